/*
 * Forwards Aria download-task events to a GameDetActivity. Each override calls the matching
 * package-private handler on the activity given to setListener. The failure callback drops its
 * exception before forwarding.
 */
package com.pribebex.intermodal.ui.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class GameDetActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  /**
   * Stays null until setListener runs, so setListener must come before any callback. The cast in
   * setListener throws for anything but a GameDetActivity.
   */
  private GameDetActivity obj;

  public void onTaskResume(DownloadTask task) {
    obj.taskResume(task);
  }

  public void onTaskCancel(DownloadTask task) {
    obj.taskCancel(task);
  }

  public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task);
  }

  public void onWait(DownloadTask task) {
    obj.onWait(task);
  }

  public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

  public void onTaskStop(DownloadTask task) {
    obj.taskStop(task);
  }

  public void setListener(Object obj) {
    this.obj = (GameDetActivity) obj;
  }
}
