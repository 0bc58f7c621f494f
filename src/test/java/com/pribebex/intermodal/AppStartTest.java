/*
 * Drives the app's launch from the splash activity through the privacy dialog and the welcome
 * guide to the main activity, saving a PNG of each screen it reaches. follow carries the test from
 * one screen to the next: it takes the intent the previous activity queued and builds the expected
 * activity from it. draw lays a view out at a fixed 1080x1920 and paints it into a bitmap.
 * shotDialog paints a dialog over such a bitmap, and save writes the bitmap under target/screens.
 * Each step first waits through TestUtil.until for the state its screenshot needs.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.SplashActivity;
import com.pribebex.intermodal.ui.activity.WelcomeGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start as a user sees it: splash, privacy dialog, guide, main screen. Each screen it
 * reaches is saved as target/screens/NN-name.png (the README's start command runs this class), on a
 * 1080x1920 phone screen.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStartTest {

    @Test
    public void S2_startReachesMainScreenWithItsTabs() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash.getWindow().getDecorView(), "01-splash");

        // The null check runs first so that isShowing is never called on a missing dialog; the
        // poll ends only once the dialog has appeared over the splash.
        TestUtil.until("privacy dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        shotDialog(splash.getWindow().getDecorView(), privacy, "02-privacy");
        // The test then expects the splash to start the welcome guide, which follow waits for and
        // checks.
        privacy.findViewById(R.id.btn_ok).performClick();

        Activity guide = follow(splash, WelcomeGuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.view_pager);
        // The guide is photographed only once the pager's first page holds a BitmapDrawable, so
        // the image is in the shot; the cast assumes that page is an ImageView.
        TestUtil.until("guide image", () -> pages.getChildCount() > 0
                && ((ImageView) pages.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        shot(guide.getWindow().getDecorView(), "03-guide");
        guide.findViewById(R.id.btn_jump).performClick();

        Activity main = follow(guide, MainActivity.class);
        // The pager is looked up again on every poll, and the adapter is waited for separately
        // from the page children. The count of 4 tabs is asserted after the screenshot, so the
        // picture is saved even if the assertion fails.
        TestUtil.until("main tabs", () -> ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter() != null);
        ViewPager pager = main.findViewById(R.id.view_pager);
        TestUtil.until("home lists", () -> pager.getChildCount() > 0);
        shot(main.getWindow().getDecorView(), "04-main");
        assertEquals(4, pager.getAdapter().getCount());
    }

    /** Waits for the activity to start the next screen, checks it is the expected one and starts it. */
    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        // peek leaves the intent queued so getNextStartedActivity can take it. The class-name
        // check fails the test at once if a different screen was started.
        TestUtil.until(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Robolectric does not launch started activities by itself, so the next screen is built
        // from the captured intent and taken through setup.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void shot(View root, String name) throws Exception {
        save(draw(root), name);
    }

    /** A dialog as it shows: centred over the dimmed screen behind it. */
    private static void shotDialog(View behind, Dialog dialog, String name) throws Exception {
        Bitmap bitmap = draw(behind);
        Canvas canvas = new Canvas(bitmap);
        // 0x99000000 is black with alpha 0x99 (153 of 255, about 60% opacity), drawn over the
        // whole screen to dim it behind the dialog.
        canvas.drawColor(0x99000000);
        View root = dialog.getWindow().getDecorView();
        // AT_MOST lets the dialog keep its own size, up to the screen size. The centring offsets
        // below use that size; for example, a 900x600 dialog is drawn from (90, 660).
        root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        canvas.translate((W - root.getMeasuredWidth()) / 2f, (H - root.getMeasuredHeight()) / 2f);
        root.draw(canvas);
        save(bitmap, name);
    }

    /**
     * These pixel sizes match the class's w360dp-h640dp-xxhdpi qualifiers at 3x density: 360*3 =
     * 1080 and 640*3 = 1920.
     */
    private static final int W = 1080;
    private static final int H = 1920;

    private static Bitmap draw(View root) {
        // EXACTLY makes the decor view fill the whole screen whatever its layout params are, so
        // every image has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, W, H);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        File dir = new File("target/screens");
        // mkdirs creates the folder on first use and leaves an existing one alone; its result is
        // not checked.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
