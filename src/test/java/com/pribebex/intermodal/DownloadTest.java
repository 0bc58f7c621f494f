/*
 * Tests game downloads and the app-update download against AppRunner.SERVER. Each test checks the
 * database row, the file on disk, the download button's label and the intents the app starts. A
 * test opens GameDetActivity through open and taps a download button, then runService takes the
 * service intent the app queued and runs DownLoadService, because Robolectric starts no service by
 * itself. Progress is watched by polling SQLiteDbHelper through status. Every controller built
 * along the way is kept in screens or services, so close can tear it down after each test. settle
 * adds a pause between a finished download and the next start of the same URL.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.pribebex.intermodal.db.DBGame;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.service.DownLoadService;
import com.pribebex.intermodal.service.UpDataAppService;
import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.tools.FileTools;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.view.FlikerProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Downloading games with Aria from the stand-in's file host over loopback (G7–G10, G21, E13) and the
 * app update (E4, E5). Robolectric starts no service by itself: a test starts the one the app asked
 * for, as the system would.
 */
@RunWith(AppRunner.class)
public class DownloadTest {

    private Application app;
    /**
     * Holds every detail screen that open builds, so away can find a screen's controller and close
     * can destroy it.
     */
    private final List<ActivityController<GameDetActivity>> screens = new ArrayList<>();
    /**
     * Holds the service controllers still alive. settle removes one after destroying it, so close
     * never destroys it a second time.
     */
    private final List<ServiceController<DownLoadService>> services = new ArrayList<>();

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        AppStatusManager.getInstance().setAppStatus(1); // started through the splash
        // storage as the app asks for it; INTERNET is granted at install on a phone
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // free space: Robolectric's StatFs reports none unless told, and Aria checks it
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 50000, 50000);
        // mounted storage: Aria writes its failure logs under it (else under "null" in the working directory)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The detail screen of a game, as a list row opens it, once its details have loaded. */
    private GameDetActivity open(String id) {
        // The game id goes in the "game_id" extra, as a list row passes it. setup runs create,
        // start and resume before the controller is recorded.
        ActivityController<GameDetActivity> c = Robolectric.buildActivity(GameDetActivity.class,
                new Intent(app, GameDetActivity.class).putExtra("game_id", id)).setup();
        screens.add(c);
        GameDetActivity a = c.get();
        // A non-empty name is the sign that the game's details have arrived. Labels read before
        // that would still show the layout's first values.
        TestUtil.until("detail", () -> !((TextView) a.findViewById(R.id.tv_name)).getText().toString().isEmpty());
        return a;
    }

    /** The user leaves the screen and comes back to it. */
    private void away(GameDetActivity a) {
        for (ActivityController<GameDetActivity> c : screens) {
            // Only the controller whose activity is a goes through this cycle. Pause, stop,
            // restart, start and resume are the callbacks of leaving the screen and coming back,
            // and the tests that call away expect the screen to re-read its row there.
            if (c.get() == a) c.pause().stop().restart().start().resume();
        }
    }

    @After
    public void close() {
        // Every leftover screen and service is destroyed, so no screen or running download carries
        // into the next test.
        for (ActivityController<GameDetActivity> c : screens) {
            c.pause().stop().destroy();
        }
        for (ServiceController<DownLoadService> c : services) {
            c.destroy();
        }
    }

    private static String label(GameDetActivity a) {
        // The download button is a FlikerProgressBar, so its label is read through that class's
        // own getText rather than as a TextView.
        return ((FlikerProgressBar) a.findViewById(R.id.btn_dowm_progress)).getText();
    }

    private static String text(GameDetActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int status(String id) {
        // -1 stands for a missing row. It differs from every status the tests wait on, so a
        // deleted row never satisfies a wait.
        DBGame g = SQLiteDbHelper.getGame(id);
        return g == null ? -1 : g.status;
    }

    /** The service the app asked to start, started as the system would. */
    private ServiceController<DownLoadService> runService() {
        // The start request is polled for until it is queued. Taking it with getNextStartedService
        // removes it from the queue, so a later runService sees only the next request.
        TestUtil.until("download service", () -> shadowOf(app).peekNextStartedService() != null);
        Intent svc = shadowOf(app).getNextStartedService();
        // The check fails the test if the app asked for a different service, for example the
        // update service.
        assertEquals(DownLoadService.class.getName(), svc.getComponent().getClassName());
        // startCommand(0, 1) delivers the captured intent with flags 0 and start id 1, as the
        // system's first start of the service would.
        ServiceController<DownLoadService> c = Robolectric.buildService(DownLoadService.class, svc).create().startCommand(0, 1);
        services.add(c);
        return c;
    }

    /** A row as a finished download leaves it, with the package file in place. */
    private static void downloaded(String id) throws Exception {
        // Builds the row a finished download leaves behind: status 2, a task id, cloudStatus "0"
        // and the package name. The screen can then show a completed download without any
        // transfer.
        DBGame g = new DBGame();
        g.id = id;
        g.name = "game" + id;
        // The url uses the same /download/<id>.apk path as a real download, so a later re-download
        // from this row goes to the server.
        g.url = AppRunner.SERVER.abs("/download/" + id + ".apk");
        g.taskid = "7";
        g.status = 2;
        g.cloudStatus = "0";
        g.packageName = "com.standin.game" + id;
        SQLiteDbHelper.addGame(g);
        // The bytes come from StubServer.packageFile for the same path the url names, so the file
        // equals what downloading that url writes.
        Files.write(new File(FileTools.getInstance().getGamePath(id)).toPath(), StubServer.packageFile("/download/" + id + ".apk"));
    }

    private void install(String pkg) {
        // Registers the package with the shadow package manager, so the app sees the game as
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Also registers a launcher activity named pkg + ".Main", so the app's launch intent for
        // the package resolves; G7_installedOpensAndDropsThePackageFile checks that class name.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /**
     * A user's pause before the next tap. Aria's loader looks at its threads once a second and, once
     * its task has stopped or finished, ends every thread under the task's URL, so a new start of the
     * same URL within that second would be cut off.
     */
    private void settle(ServiceController<DownLoadService> finished) throws InterruptedException {
        // 1200 ms is longer than the loader's one-second check, with 200 ms to spare.
        Thread.sleep(1200);
        finished.destroy(); // as the system does once a service has stopped itself
        // Once removed from the list, the controller is not destroyed again by close.
        services.remove(finished);
    }

    private Intent nextActivity() {
        TestUtil.until("next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static int count(String label) {
        // Strips every non-digit and parses what is left; a label "1234人下载" gives 1234. A label
        // with no digits makes parseInt throw.
        return Integer.parseInt(label.replaceAll("\\D", ""));
    }

    @Test
    public void G7_downloadFromDetailIntoDownloadFolderThenInstallPrompt() throws Exception {
        TestUtil.login("dlgame7");
        GameDetActivity a = open("3");
        // The count is read before downloading, because a fresh detail screen opened at the end
        // must show exactly one more.
        int before = count(text(a, R.id.tv_downNum));
        assertEquals("立即下载", label(a));

        a.findViewById(R.id.btn_dowm_progress).performClick();
        runService();
        // The test waits for status 2 before checking the file and the stored package name.
        TestUtil.until("downloaded", () -> status("3") == 2);

        File f = new File(FileTools.getInstance().getGamePath("3"));
        // The file is named after the game id inside the download folder; game 3 lands at
        // <downDir>/3.apk.
        assertEquals(FileTools.getInstance().getDownDir() + "/3.apk", f.getPath());
        assertArrayEquals(StubServer.packageFile("/download/3.apk"), Files.readAllBytes(f.toPath()));
        assertEquals("com.standin.game3", SQLiteDbHelper.getGame("3").packageName);
        assertEquals("准备", label(a)); // the screen's own Aria events (onPre) reached it
        // Once the download ends, the app starts a VIEW intent with the package-archive MIME type
        // for the downloaded file.
        Intent installer = nextActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(f.getPath(), installer.getData().getPath());
        // the download was reported for the logged-in user
        assertEquals(before + 1, count(text(open("3"), R.id.tv_downNum)));
    }

    @Test
    public void G7_E13_pauseWhileDownloadingThenResume_eventsReachScreenAndService() throws Exception {
        GameDetActivity a = open("4");
        a.findViewById(R.id.btn_dowm_progress).performClick();
        ServiceController<DownLoadService> svc = runService();
        // The second tap is made only once the row reads 4, so there is a running task for it to
        // pause.
        TestUtil.until("downloading", () -> status("4") == 4);

        a.findViewById(R.id.btn_dowm_progress).performClick();
        TestUtil.until("paused", () -> status("4") == 1);
        assertEquals("继续下载", label(a));
        // With its only task paused, the service stops itself.
        assertTrue(shadowOf(svc.get()).isStoppedBySelf());
        settle(svc);
        File f = new File(FileTools.getInstance().getGamePath("4"));
        // The file is either absent or shorter than the full package, which shows the transfer
        // stopped before the end.
        assertFalse(f.exists() && f.length() == StubServer.packageFile("/download/4.apk").length);

        away(a);
        assertEquals("继续下载", label(a));
        a.findViewById(R.id.btn_dowm_progress).performClick();
        // The intent is only peeked, so runService can still take it. Its taskid must match the
        // row's, so the service carries on the stored task instead of starting a new one.
        Intent resume = shadowOf(app).peekNextStartedService();
        assertEquals(SQLiteDbHelper.getGame("4").taskid, resume.getStringExtra("taskid"));
        runService();
        TestUtil.until("resumed to the end", () -> status("4") == 2);
        // The resumed download must leave the complete package, byte for byte.
        assertArrayEquals(StubServer.packageFile("/download/4.apk"), Files.readAllBytes(f.toPath()));
    }

    @Test
    public void G7_downloadedInstalls() throws Exception {
        downloaded("5");
        GameDetActivity a = open("5");
        // With the row and file from downloaded in place, the screen opens in its install state
        // and also shows the re-download button.
        assertEquals("安装", label(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_re_dowm).getVisibility());

        a.findViewById(R.id.btn_dowm_progress).performClick();
        Intent installer = nextActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(FileTools.getInstance().getGamePath("5"), installer.getData().getPath());
    }

    @Test
    public void G7_installedOpensAndDropsThePackageFile() throws Exception {
        downloaded("6");
        install("com.standin.game6");
        GameDetActivity a = open("6");
        assertEquals("打开", label(a));
        // For an installed game, opening the screen moves the row to status 3 and deletes the
        // package file.
        assertEquals(3, status("6"));
        assertFalse(new File(FileTools.getInstance().getGamePath("6")).exists());

        a.findViewById(R.id.btn_dowm_progress).performClick();
        Intent game = nextActivity();
        // The launch intent resolves to the launcher activity that install registered.
        assertEquals("com.standin.game6", game.getComponent().getPackageName());
        assertEquals("com.standin.game6.Main", game.getComponent().getClassName());
    }

    @Test
    public void G7_fileMissingDownloadsAgain() throws Exception {
        downloaded("7");
        // The row still says downloaded but the file is gone; the screen then sets status 6 and
        // offers a fresh download.
        new File(FileTools.getInstance().getGamePath("7")).delete();
        GameDetActivity a = open("7");
        assertEquals("下载游戏", label(a));
        assertEquals(6, status("7"));

        a.findViewById(R.id.btn_dowm_progress).performClick();
        TestUtil.until("download service", () -> shadowOf(app).peekNextStartedService() != null);
        Intent svc = shadowOf(app).peekNextStartedService();
        // The service intent carries the row's url. It is only peeked and never run, so no
        // transfer starts.
        assertEquals(AppRunner.SERVER.abs("/download/7.apk"), svc.getStringExtra("url"));

        // a later return to the screen drops the row, so the next tap starts afresh
        away(a);
        // After the return, the row is gone rather than reset.
        assertNull(SQLiteDbHelper.getGame("7"));
        assertEquals("立即下载", label(a));
    }

    @Test
    public void G8_microClientDownloads() {
        GameDetActivity a = open("13");
        // The micro-client button is a separate TextView. Like the main button in G7, it takes its
        // label from the download's events.
        TextView weiduan = a.findViewById(R.id.btn_weiduan);
        assertEquals(View.VISIBLE, weiduan.getVisibility());
        assertEquals("下载微端", weiduan.getText().toString());

        weiduan.performClick();
        runService();
        TestUtil.until("downloaded", () -> status("13") == 2);
        assertTrue(new File(FileTools.getInstance().getGamePath("13")).isFile());
        assertEquals("准备", weiduan.getText().toString());
    }

    @Test
    public void G9_cloudMicroClientIsStoredAsCloud() {
        GameDetActivity a = open("2");
        View cloud = a.findViewById(R.id.btn_cloudgame_dowm);
        assertEquals(View.VISIBLE, cloud.getVisibility());

        cloud.performClick();
        runService();
        TestUtil.until("downloaded", () -> status("2") == 2);
        // The cloud button's download is stored with cloudStatus "1", where the downloaded helper
        // writes "0".
        assertEquals("1", SQLiteDbHelper.getGame("2").cloudStatus);
    }

    @Test
    public void G10_downloadAgainAfterInstall() throws Exception {
        GameDetActivity a = open("8");
        a.findViewById(R.id.btn_dowm_progress).performClick();
        ServiceController<DownLoadService> first = runService();
        TestUtil.until("downloaded", () -> status("8") == 2);
        // settle must run before the same URL is started a second time; see its comment.
        settle(first);
        // The first download's task id is kept, so the test can check that the re-download reuses
        // it.
        String task = SQLiteDbHelper.getGame("8").taskid;
        install("com.standin.game8");
        away(a);
        assertEquals("打开", label(a));
        File f = new File(FileTools.getInstance().getGamePath("8"));
        // The installed game's screen has removed the package file, so the file existing later
        // shows that a new one was written.
        assertFalse(f.exists());
        View again = a.findViewById(R.id.btn_re_dowm);
        assertEquals(View.VISIBLE, again.getVisibility());

        again.performClick();
        TestUtil.until("download service", () -> shadowOf(app).peekNextStartedService() != null);
        Intent svc = shadowOf(app).peekNextStartedService();
        assertEquals(AppRunner.SERVER.abs("/download/8.apk"), svc.getStringExtra("url"));
        assertEquals(task, svc.getStringExtra("taskid"));
        runService();
        // Both conditions must hold, since the file was deleted when the installed game's screen
        // came back.
        TestUtil.until("downloaded again", () -> f.exists() && status("8") == 2);
        assertArrayEquals(StubServer.packageFile("/download/8.apk"), Files.readAllBytes(f.toPath()));
    }

    @Test
    public void G21_serviceRunsInForegroundRecordsTheTaskAndStopsWhenDone() {
        // The row exists before the service starts, with an empty task id and status 0. The
        // service is started directly with the same url, id and empty taskid, with no screen open.
        DBGame g = new DBGame();
        g.id = "10";
        g.url = AppRunner.SERVER.abs("/download/10.apk");
        g.taskid = "";
        g.status = 0;
        SQLiteDbHelper.addGame(g);
        ServiceController<DownLoadService> c = Robolectric.buildService(DownLoadService.class, new Intent(app, DownLoadService.class)
                .putExtra("url", g.url).putExtra("id", "10").putExtra("taskid", "")).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The service posts notification id 1 and uses that same notification to run in the
        // foreground.
        Notification n = shadowOf(nm).getNotification(1);
        assertNotNull(n);
        assertEquals(n, shadowOf(c.get()).getLastForegroundNotification());
        assertEquals("正在下载游戏中...", shadowOf(n).getContentText());
        // The empty task id is replaced by the new task's id as soon as the service has started.
        assertFalse(SQLiteDbHelper.getGame("10").taskid.isEmpty());
        TestUtil.until("downloaded", () -> status("10") == 2);
        // After its last task finishes, the service stops itself. Destroying it then removes
        // notification 1.
        assertTrue(shadowOf(c.get()).isStoppedBySelf());

        c.destroy();
        assertNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void G21_serviceStaysWhileAQueuedDownloadWaits() {
        // One controller takes all three start commands, as the system reuses a running service;
        // withIntent swaps in each game's intent.
        ServiceController<DownLoadService> c = Robolectric.buildService(DownLoadService.class).create();
        services.add(c);
        for (String id : new String[]{"1", "9", "12"}) { // Aria runs two at a time: the third waits
            DBGame g = new DBGame();
            g.id = id;
            g.url = AppRunner.SERVER.abs("/download/" + id + ".apk");
            g.taskid = "";
            SQLiteDbHelper.addGame(g);
            c.withIntent(new Intent(app, DownLoadService.class).putExtra("url", g.url).putExtra("id", id)
                    .putExtra("taskid", "")).startCommand(0, 1);
        }
        TestUtil.until("first two downloaded", () -> status("1") == 2 && status("9") == 2);
        // Two tasks have finished but the third is still queued, so the service must keep running.
        assertFalse(shadowOf(c.get()).isStoppedBySelf());
        TestUtil.until("third downloaded", () -> status("12") == 2);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
    }

    @Test
    public void G21_E4_servicesRestartedWithoutAnIntentStop() {
        ServiceController<DownLoadService> d = Robolectric.buildService(DownLoadService.class).create();
        services.add(d);
        // A null intent with start id 2 is how the system restarts a sticky service. Both services
        // must stop themselves when they receive it.
        d.get().onStartCommand(null, 0, 2); // as the system restarts a sticky service
        assertTrue(shadowOf(d.get()).isStoppedBySelf());
        ServiceController<UpDataAppService> u = Robolectric.buildService(UpDataAppService.class).create();
        u.get().onStartCommand(null, 0, 2);
        assertTrue(shadowOf(u.get()).isStoppedBySelf());
        u.destroy();
    }

    @Test
    public void E4_updateOutlastsAGameDownloadThatEndsFirst() throws Exception {
        DBGame g = new DBGame();
        g.id = "14";
        g.url = AppRunner.SERVER.abs("/download/14.apk");
        g.taskid = "";
        SQLiteDbHelper.addGame(g);
        services.add(Robolectric.buildService(DownLoadService.class, new Intent(app, DownLoadService.class)
                .putExtra("url", g.url).putExtra("id", "14").putExtra("taskid", "")).create().startCommand(0, 1));
        // Status 4 shows the game's transfer is under way before the update service is built.
        TestUtil.until("game downloading", () -> status("14") == 4);
        Thread.sleep(250); // the game is partway when the update starts
        // The update runs alongside the game download. After the game finishes first, the update
        // service must still be running.
        ServiceController<UpDataAppService> c = Robolectric.buildService(UpDataAppService.class, new Intent(app, UpDataAppService.class)
                .putExtra("url", AppRunner.SERVER.abs("/download/app.apk"))).create().startCommand(0, 1);

        TestUtil.until("game downloaded", () -> status("14") == 2);
        assertFalse(shadowOf(c.get()).isStoppedBySelf());
        TestUtil.until("update downloaded", () -> shadowOf(c.get()).isStoppedBySelf());
        // The update is written as updata.apk in the update directory.
        File f = new File(FileTools.getInstance().getUpDataAppDir(), "updata.apk");
        assertArrayEquals(StubServer.packageFile("/download/app.apk"), Files.readAllBytes(f.toPath()));
        c.destroy();
    }

    @Test
    public void E5_E4_updatePromptDownloadsTheNewVersion() throws Exception {
        // Building MainActivity is enough to bring up the update prompt. The poll looks for a
        // dialog containing tv_updata_msg, which tells the prompt apart from any other dialog.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.until("update prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_updata_msg) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The message must begin with version 1.2.0, as the server reports it.
        assertTrue(((TextView) d.findViewById(R.id.tv_updata_msg)).getText().toString().startsWith("1.2.0 版本更新"));

        d.findViewById(R.id.btn_ok).performClick();
        // The OK tap closes the prompt, then the app asks for UpDataAppService with the update
        // url.
        assertFalse(d.isShowing());
        TestUtil.until("update service", () -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpDataAppService.class.getName(), start.getComponent().getClassName());
        assertEquals(AppRunner.SERVER.abs("/download/app.apk"), start.getStringExtra("url"));

        ServiceController<UpDataAppService> c = Robolectric.buildService(UpDataAppService.class, start).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The update service posts notification 66 on the "updata" channel.
        assertNotNull(shadowOf(nm).getNotification(66));
        assertEquals("updata", shadowOf(nm).getNotification(66).getChannelId());
        // The installer prompt for updata.apk is started before the service stops itself.
        Intent installer = nextActivity();
        File f = new File(FileTools.getInstance().getUpDataAppDir(), "updata.apk");
        assertEquals(f.getPath(), installer.getData().getPath());
        assertArrayEquals(StubServer.packageFile("/download/app.apk"), Files.readAllBytes(f.toPath()));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        c.destroy();
        // Destroying the service removes notification 66.
        assertNull(shadowOf(nm).getNotification(66));
        // This controller was never put in a list, so the test destroys it itself.
        main.pause().stop().destroy();
    }
}
