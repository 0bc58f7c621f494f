/*
 * Runs game APK downloads as a foreground service through Aria. onStartCommand records each game
 * id and URL in two parallel lists, then creates or resumes an Aria task. Aria callbacks arrive
 * through the listener proxy, look up the task key in urlList and write that game's status to
 * SQLite. After a stop, cancel, fail or complete, isStop scans the database and ends the service
 * once no game is in status 4, 7 or 8.
 */
package com.pribebex.intermodal.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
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
 * @Description: Aria框架下载服务
 */

public class DownLoadService extends Service {

    private static final String TAG = "DownLoadService";
    //下载id列表  下载链接列表 对应的数据库和 和Aria中
    ArrayList<String> idList = new ArrayList<>();
    /**
     * idList and urlList are parallel, so index i pairs a game id with its URL. Entries are
     * appended on every start command and never removed, so a URL can appear twice and every
     * matching index is then updated.
     */
    ArrayList<String> urlList = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Registering first lets Aria deliver task events to this instance. SettingNotice then
     * promotes the service to the foreground.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //使用前注册Aria框架
        Aria.download(this).register();
        //通知栏常驻
        SettingNotice();

    }


    /**
     * Kept so onDestroy can cancel notification id 1, the same id passed to startForeground.
     */
    NotificationManager notificationManager;
    Notification notification;

    /**
     * 设置通知栏
     */
    private void SettingNotice() {
        // The intent names no component and carries only the extra pos=1. It becomes the tap
        // action of the persistent notification.
        Intent notificationIntent = new Intent();
        notificationIntent.putExtra("pos", 1);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        //适配8.0通知栏 设置前台服务
        notification = new NotificationCompat.Builder(this, "foreground")
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("正在下载游戏中...")
                .setWhen(System.currentTimeMillis())
                // 设置前景通知的小图标
                .setSmallIcon(R.mipmap.app_icon)
                // 点击的意图就是点击通知后应该执行的动作
                .setContentIntent(pendingIntent)
                .build();
        //开启前台服务
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //8.0需要设置 NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the builder's "foreground" id, because on Android 8.0 and
            // later a notification posted to a missing channel is not shown.
            NotificationChannel channel = new NotificationChannel("foreground", "foregroundName", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        startForeground(1, notification);
    }

    /**
     * A null intent means the system restarted the service with nothing to do, so it stops and
     * asks not to be restarted. Otherwise an empty taskid creates a new task from url and id, and
     * any other taskid is parsed as a long and resumed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {//系统重启服务时没有下载任务
            stopSelf();
            return START_NOT_STICKY;
        }
        //开始通过安卓服务下载游戏
        String downLoadUrl = intent.getStringExtra("url");
        String downLoadId = intent.getStringExtra("id");
        String downTaskId = intent.getStringExtra("taskid");
        MCLog.e(TAG, "url = " + downLoadUrl + "，id = " + downLoadId + "，taskid + " + downTaskId);
        //存储对应的URL id
        idList.add(downLoadId);
        urlList.add(downLoadUrl);
        if (downTaskId.equals("")) {//无任务id
            //创建任务，参数为下载地址和存储路径
            long task_id = Aria.download(this)
                    .load(downLoadUrl)     //读取下载地址
                    .setFilePath(FileTools.getInstance().getDownDir() + "/" + downLoadId + ".apk")
                    .create();
            MCLog.w("安装包下载存放路径", FileTools.getInstance().getDownDir() + "/" + downLoadId + ".apk");
            MCLog.w(TAG, "生成的task_id = " + task_id);
            // create returns -1 when no task was made, and only a real id is saved against the
            // game row. For id 42 the file is <downDir>/42.apk.
            if (task_id != -1) {
                //保存任务id到数据库
                SQLiteDbHelper.updateGameTask(downLoadId, task_id);
            }
        } else {//有任务id 直接恢复任务
            Aria.download(this)
                    .load(Long.parseLong(downTaskId))     //读取任务id
                    .resume();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    //任务进入等待
    void onWait(DownloadTask task) {
        // Compares the task key with each stored URL. With urlList [a, b] and idList [1, 2], a
        // task keyed b sets game 2 to status 7.
        MCLog.e(TAG, "下载状态===>wait ==> " + task.getDownloadEntity().getFileName());
        for (int i = 0; i < urlList.size(); i++) {
            String key = urlList.get(i);
            if (key.equals(task.getKey())) {
                SQLiteDbHelper.updateGameStatus(idList.get(i), 7);
            }
        }
    }

    //任务执行之前
    protected void onPre(DownloadTask task) {
        // Uses the same URL lookup as onWait and writes status 8.
        MCLog.e(TAG, "下载状态===>onPre");
        for (int i = 0; i < urlList.size(); i++) {
            String key = urlList.get(i);
            if (key.equals(task.getKey())) {
                SQLiteDbHelper.updateGameStatus(idList.get(i), 8);
            }
        }

    }


    //任务开始下载
    void taskStart(DownloadTask task) {
        // Writes status 4, the same value taskResume writes.
        MCLog.e(TAG, "下载状态===>onStart");
        for (int i = 0; i < urlList.size(); i++) {
            String key = urlList.get(i);
            if (key.equals(task.getKey())) {
                SQLiteDbHelper.updateGameStatus(idList.get(i), 4);
            }
        }
    }


    //任务执行中
    protected void running(DownloadTask task) {
        // Progress events are only logged, and no row changes here.
        MCLog.w(TAG, "下载状态===>running");
    }

    void taskResume(DownloadTask task) {
        MCLog.e(TAG, "下载状态===>taskResume");
        for (int i = 0; i < urlList.size(); i++) {
            String key = urlList.get(i);
            if (key.equals(task.getKey())) {
                SQLiteDbHelper.updateGameStatus(idList.get(i), 4);
            }
        }
    }

    /**
     * Writes status 1, which is not one of the statuses isStop treats as active.
     */
    void taskStop(DownloadTask task) {
        MCLog.e(TAG, "下载状态===>taskStop");
        for (int i = 0; i < urlList.size(); i++) {
            String key = urlList.get(i);
            if (key.equals(task.getKey())) {
                SQLiteDbHelper.updateGameStatus(idList.get(i), 1);
            }
        }
        isStop();
    }

    /**
     * For each match, deletes the game row and cancels the Aria task by its entity id, then
     * rechecks whether to stop.
     */
    void taskCancel(DownloadTask task) {
        MCLog.e(TAG, "下载状态===>taskCancel");
        for (int i = 0; i < urlList.size(); i++) {
            String key = urlList.get(i);
            if (key.equals(task.getKey())) {
                String gameId = idList.get(i);
                SQLiteDbHelper.deleteGame(gameId);//删除更新数据库 并停止下载
                Aria.download(this)
                        .load(task.getDownloadEntity().getId())     //读取任务id
                        .cancel();
            }
        }
        isStop();
    }

    /**
     * Unlike the other handlers, this matches on the entity key, skips a null task and writes
     * status 5. The offline toast shows whatever the match. Any exception is logged, and isStop is
     * attempted on both paths.
     */
    void taskFail(DownloadTask task) {
        try {
            MCLog.e(TAG, "下载状态===>taskFail");

            if (!NetworkUtils.isConnected()) {
                MCUtils.TS("网络异常请检查网络");
            }
            for (int i = 0; i < urlList.size(); i++) {
                String key = urlList.get(i);
                if (task != null && key.equals(task.getDownloadEntity().getKey())) {
                    SQLiteDbHelper.updateGameStatus(idList.get(i), 5);
                }
            }
            isStop();
        } catch (Exception e) {
            MCLog.e(TAG, "下载异常：" + e.toString());
            isStop();

        }


    }

    /**
     * For each match, gets the APK path from FileTools by game id, records status 2 with that
     * path, and starts installation.
     */
    void taskComplete(DownloadTask task) {
        MCLog.e(TAG, "下载状态===>taskComplete ==> ");
        for (int i = 0; i < urlList.size(); i++) {
            String key = urlList.get(i);
            if (key.equals(task.getKey())) {
                String gameId = idList.get(i);
                String filePath = FileTools.getInstance().getGamePath(gameId);
                SQLiteDbHelper.updateGamePackage(gameId, 2, filePath);
                MCUtils.installAPK(filePath);
            }
        }
        isStop();
    }

    /**
     * Stops the service only when no row has status 4, 7 or 8, which are written on start or
     * resume, wait and pre-start. An empty table also lets it stop.
     */
    private void isStop() {
        boolean isHave = false;//判断数据库总有没有游戏在下载，没有则停止服务
        ArrayList<DBGame> all = SQLiteDbHelper.getAllGame();
        for (int i = 0; i < all.size(); i++) {
            DBGame game = all.get(i);
            if (game.status == 4 || game.status == 7 || game.status == 8) {//有游戏在下载、等待或准备中
                isHave = true;
            }
        }
        if (!isHave) {//都没有游戏在下载了，结束该服务
            MCLog.e(TAG, "结束下载服务");
            stopSelf();
        }
    }

    /**
     * Unregistering stops Aria from calling this instance, and cancelling id 1 removes the
     * notification posted in SettingNotice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //使用后销毁Aria框架
        Aria.download(this).unRegister();
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }


}
