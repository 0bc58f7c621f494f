package com.pribebex.intermodal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.SplashActivity;
import com.pribebex.intermodal.ui.activity.WelcomeGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start as a user sees it: splash, privacy dialog, guide, main screen. Each screen it
 * reaches is saved as target/screens/NN-name.png (the README's start command runs this class).
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void S2_startReachesMainScreenWithItsTabs() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash.getWindow().getDecorView(), "01-splash");

        TestUtil.until("privacy dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        shot(privacy.getWindow().getDecorView(), "02-privacy");
        privacy.findViewById(R.id.btn_ok).performClick();

        Activity guide = follow(splash, WelcomeGuideActivity.class);
        shot(guide.getWindow().getDecorView(), "03-guide");
        guide.findViewById(R.id.btn_jump).performClick();

        Activity main = follow(guide, MainActivity.class);
        TestUtil.until("main tabs", () -> ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter() != null);
        ViewPager pager = main.findViewById(R.id.view_pager);
        TestUtil.until("home lists", () -> pager.getChildCount() > 0);
        shot(main.getWindow().getDecorView(), "04-main");
        assertEquals(4, pager.getAdapter().getCount());
    }

    /** Waits for the activity to start the next screen, checks it is the expected one and starts it. */
    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        TestUtil.until(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void shot(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(root);
    }
}
