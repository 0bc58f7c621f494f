/*
 * Downloads a new app APK to a fixed path with Aria and shows its progress in notification 66 on
 * channel "updata". onStartCommand creates the task and keeps its id in task_id. Callbacks arrive
 * through the listener proxy, and only those whose entity id equals task_id update progress,
 * cancel, install or stop. isStop ends the service once the update task is not running and no game
 * row has status 4.
 */
package com.pribebex.intermodal.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.NetworkUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.db.DBGame;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.tools.FileTools;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;

/**
 * @Description: 更新App服务
 */

public class UpDataAppService extends Service {

    private static final String TAG = "UpDataAppService";

    /**
     * Holds only the latest start command's task id, so events for any other task are ignored.
     */
    private long task_id;

    /**
     * Shared across instances and created lazily from whichever context calls first.
     */
    private static NotificationManager manager;


    private static NotificationManager getManager(Context mContext) {
        if (manager == null) {
            manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * On Android 8.0 and later the channel is created on every call before building, so chanId is
     * always usable. setAutoCancel removes the notification when it is tapped.
     */
    private static NotificationCompat.Builder getNotificationBuilder(Context mContext, String title, String text, String chanId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(chanId, mContext.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
            channel.canBypassDnd();
            channel.enableLights(true);//开启指示灯，如果设备有的话。
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setLightColor(Color.RED);
            channel.canShowBadge();
            channel.enableVibration(true);
            channel.setSound(null, null);
            channel.getGroup();

            channel.setBypassDnd(true);//设置绕过免打扰模式
            channel.setVibrationPattern(new long[]{100, 100, 200});//设置震动模式
            channel.shouldShowLights();//是否会闪光
            getManager(mContext).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(mContext, chanId).setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    /**
     * 显示通知栏样式
     *
     * @param notifyId 通知id
     */
    public static void showNotificationProgress(Context mContext, String title, String text, int notifyId, String chanId, int progress, int max) {
        // setOnlyAlertOnce lets repeated posts under one notifyId update the bar silently.
        // setProgress takes max first, so progress 37 with max 100 draws a bar 37% full.
        NotificationCompat.Builder builder = getNotificationBuilder(mContext, title, text, chanId);
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE);
        builder.setProgress(max, progress, false);
        builder.setWhen(System.currentTimeMillis());
        getManager(mContext).notify(notifyId, builder.build());
    }

    /**
     * 取消通知
     *
     * @param notifyId 通知id
     */
    public static void cancleNotification(Context mContext, int notifyId) {
        getManager(mContext).cancel(notifyId);
    }


    @Override
    public void onCreate() {
        // Shows a 0% bar at once, before any task exists.
        super.onCreate();
        //使用前注册Aria框架
        Aria.download(this).register();
        //显示更新进度通知
        showNotificationProgress(this, "版本更新", "更新进度：" + "0" + "%", 66, "updata", 0, 100);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null intent is a system restart with no URL, so the service stops and is not restarted.
     * Otherwise each start command creates a task for the url extra, and every task writes to the
     * same updata.apk.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {//系统重启服务时没有下载地址
            stopSelf();
            return START_NOT_STICKY;
        }
        //开始下载新版本安装包
        String downLoadUrl = intent.getStringExtra("url");
        //创建任务，参数为下载地址和存储路径
        task_id = Aria.download(this)
                .load(downLoadUrl)     //读取下载地址
                .setFilePath(FileTools.getInstance().getUpDataAppDir() + "/" + "updata.apk")
                .create();
        return super.onStartCommand(intent, flags, startId);
    }


    //任务进入等待
    void onWait(DownloadTask task) {
        // Wait, pre-start, start and resume are only logged.
        MCLog.e(TAG, "下载状态===>wait ==> " + task.getDownloadEntity().getFileName());
    }

    //任务执行之前
    protected void onPre(DownloadTask task) {
        MCLog.e(TAG, "下载状态===>onPre");
    }


    //任务开始下载
    void taskStart(DownloadTask task) {
        MCLog.e(TAG, "下载状态===>onStart");
    }


    //更新进度
    protected void running(DownloadTask task) {
        // getPercent feeds both the text and the bar, so at 42 the text shows 42% and the bar is
        // 42 out of 100.
        MCLog.w(TAG, "下载状态===>running");
        if (task.getDownloadEntity().getId() == task_id) {
            showNotificationProgress(this, "版本更新", "更新进度：" + task.getDownloadEntity().getPercent() + "%", 66, "updata", task.getDownloadEntity().getPercent(), 100);
        }
    }

    void taskResume(DownloadTask task) {
        MCLog.e(TAG, "下载状态===>taskResume");
    }

    void taskStop(DownloadTask task) {
        MCLog.e(TAG, "下载状态===>taskStop");
        // Stop and cancel of the update task only trigger the stop check.
        if (task.getDownloadEntity().getId() == task_id) {
            isStop();
        }
    }

    void taskCancel(DownloadTask task) {
        MCLog.e(TAG, "下载状态===>taskCancel");
        if (task.getDownloadEntity().getId() == task_id) {
            isStop();
        }
    }

    void taskFail(DownloadTask task) {
        MCLog.e(TAG, "下载状态===>taskFail");
        // The offline toast shows for any failing task, but only the update task is cancelled with
        // true and followed by isStop.
        if (!NetworkUtils.isConnected()) {
            MCUtils.TS("网络异常请检查网络");
        }
        if (task.getDownloadEntity().getId() == task_id) {
            Aria.download(this)
                    .load(task.getDownloadEntity().getId())     //读取任务id
                    .cancel(true);
            isStop();
        }

    }

    void taskComplete(DownloadTask task) {
        MCLog.e(TAG, "下载状态===>taskComplete ==> ");
        // Installs from the fixed path, then cancels the finished task and checks for stopping.
        // isStop also runs for other tasks.
        if (task.getDownloadEntity().getId() == task_id) {
            //下载完成后安装并移除任务
            MCUtils.installAPK(FileTools.getInstance().getUpDataAppDir() + "/" + "updata.apk");
            Aria.download(this)
                    .load(task.getDownloadEntity().getId())     //读取任务id
                    .cancel();
            isStop();
        }
        isStop();
    }

    private void isStop() {
        boolean isHave = false;//判断数据库总有没有游戏在下载，没有则停止服务
        ArrayList<DBGame> all = SQLiteDbHelper.getAllGame();
        for (int i = 0; i < all.size(); i++) {
            DBGame game = all.get(i);
            if (game.status == 4) {//有游戏在下载
                isHave = true;
            }
        }
        // Stops only when no game row has status 4 and the task under task_id is not running, so a
        // game download recorded in the database keeps this service alive.
        if (!isHave && !Aria.download(this).load(task_id).isRunning()) {//都没有游戏在下载，更新包也不在下载了，结束该服务
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops Aria callbacks to this instance, and cancelling id 66 removes the
        // progress notification.
        super.onDestroy();
        //使用后销毁Aria框架
        Aria.download(this).unRegister();
        cancleNotification(this, 66);

    }


}
