/*
 * Sends a live-status request on a timer and ends the live view when a response carries status
 * 101. One lazily created instance holds the context, the LiveView, a daemon Timer and its task.
 * start schedules the task, pause and resume only gate whether a tick sends, and release cancels
 * both and clears the instance.
 */
package com.veldania.souyue.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.StatusRequest;
import com.veldania.souyue.live.net.resp.LiveStatusResp;

import java.util.Timer;
import java.util.TimerTask;

import contract.LiveView;
import core.LiveRequestManager;

public class LiveHeartbeatManager
{
  private static final String TAG = LiveHeartbeatManager.class.getName();
  private static LiveHeartbeatManager instance;
  private Context context;
  private boolean heartbeatEnabled;
  private HeartbeatTask task;
  private Timer timer;
  private LiveView liveView;

  /**
   * The arguments matter only on first creation; later calls get the existing instance until
   * release clears it.
   */
  public static LiveHeartbeatManager getInstance(Context context, LiveView liveView)
  {
    if (instance == null) {
      instance = new LiveHeartbeatManager(context, liveView);
    }

    return instance;
  }

  private LiveHeartbeatManager(Context context, LiveView liveView) {
    this.context = context;
    this.liveView = liveView;
  }

  public final void pause()
  {
    this.heartbeatEnabled = false;
  }

  public final void resume() {
    this.heartbeatEnabled = true;
  }

  /**
   * A cancelled Timer cannot be reused, so both are nulled and the next start builds new ones.
   */
  public final void release() {
    if (this.timer != null) {
      this.timer.cancel();
      this.timer = null;
    }

    if (this.task != null) {
      this.task.cancel();
      this.task = null;
    }

    if (instance != null) {
      this.liveView = null;
      instance = null;
    }
  }

  public final void start() {
    // A second start does nothing while both exist. The first tick is 10 s away and later ones 5 s
    // apart; heartbeatEnabled starts false, so nothing is sent until resume.
    if ((this.task == null) && (this.timer == null)) {
      this.timer = new Timer(true);
      this.task = new HeartbeatTask();
      this.timer.schedule(this.task, 10000L, 5000L);
    }
  }

  private final class HeartbeatTask extends TimerTask
  {
    @Override
    public final void run()
    {
      // Runs on the Timer thread. An empty live id first triggers CurLiveInfo.getCache with the
      // stored context.
      if (LiveHeartbeatManager.this.heartbeatEnabled) {
        if (TextUtils.isEmpty(CurLiveInfo.getLiveId())) {
          CurLiveInfo.getCache(LiveHeartbeatManager.this.context);
        }
        StatusRequest req = new StatusRequest(1001, new HttpCallback()
        {
          @Override
          public final void onHttpResponse(BaseRequest request) {
            LiveStatusResp resp = (LiveStatusResp)request.getLastResponse();
            if ((resp != null) && (resp.getStatus() == 101) && (LiveHeartbeatManager.this.liveView != null)) {
              SxbLog.log(LiveHeartbeatManager.TAG, "心跳强制解散房间");
              LiveHeartbeatManager.this.liveView.forceEnd(true);
            }
          }

          @Override
          public final void onHttpError(BaseRequest request)
          {
          }
        });
        // Reads liveView.getSecond(), so liveView must still be set when a tick sends.
        req.setParams(CurLiveInfo.getLiveId(), CurLiveInfo.getHostID(), CurLiveInfo.getRoomNum(), LiveHeartbeatManager.this.liveView.getSecond());
        LiveRequestManager.getInstance().sendRequest(LiveHeartbeatManager.this.context, req);
      }
    }
  }
}
