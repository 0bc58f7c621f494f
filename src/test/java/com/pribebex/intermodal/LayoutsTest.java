/*
 * Inflates every app layout whose resource name has one of the listed prefixes into a fresh parent
 * inside a plain Activity, and fails with the layout's name on the first inflation error.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pribebex.intermodal.testing.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Every layout of the app inflates: each view class it names exists and takes its attributes. */
@RunWith(AppRunner.class)
public class LayoutsTest {

    @Test
    public void everyAppLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // Only names with these prefixes are tried, so other layouts in the merged R.layout
            // are skipped.
            if (!field.getName().matches("(act|activity|dialog|fm|item|mch|popu|popupwindow|view)_.*")) {
                continue;
            }
            FrameLayout parent = new FrameLayout(activity);
            try {
                LayoutInflater.from(activity).inflate(field.getInt(null), parent, true);
            } catch (RuntimeException e) {
                throw new AssertionError(field.getName(), e);
            }
            count++;
        }
        // The floor of 85 catches a prefix filter or R class that silently skipped most layouts.
        assertTrue(count > 84);
    }
}
