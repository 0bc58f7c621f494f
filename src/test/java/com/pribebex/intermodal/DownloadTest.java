package com.pribebex.intermodal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.pribebex.intermodal.db.DBGame;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.service.DownLoadService;
import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.tools.FileTools;
import com.pribebex.intermodal.ui.activity.GameDetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Downloading a game from its detail screen (G7–G10, G21, E13). */
@RunWith(AppRunner.class)
public class DownloadTest {

    private Application app;

    @Before
    public void grant() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // a phone with free space: Robolectric's StatFs reports none unless told
        org.robolectric.shadows.ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 50000, 50000);
    }

    private ActivityController<GameDetActivity> open(String id) {
        ActivityController<GameDetActivity> c = Robolectric.buildActivity(GameDetActivity.class,
                new Intent(app, GameDetActivity.class).putExtra("game_id", id)).setup();
        GameDetActivity a = c.get();
        TestUtil.until("detail", () -> a.findViewById(R.id.btn_dowm_progress).getVisibility() == 0);
        return c;
    }

    @Test
    public void G7_downloadApkFromStandIn() {
        GameDetActivity a = open("3").get();
        a.findViewById(R.id.btn_dowm_progress).performClick();
        TestUtil.until("service started", () -> shadowOf(app).peekNextStartedService() != null);
        Intent svc = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), svc.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, svc).create().startCommand(0, 1);
        TestUtil.until("downloaded", () -> SQLiteDbHelper.getGame("3") != null && SQLiteDbHelper.getGame("3").status == 2);
        File f = new File(FileTools.getInstance().getGamePath("3"));
        assertTrue(f.isFile());
        assertEquals(4096, f.length());
    }
}
