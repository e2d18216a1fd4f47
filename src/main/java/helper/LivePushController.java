package helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.LivePgcEndRequest;
import com.veldania.souyue.live.net.req.LivePgcInfoRequest;
import com.veldania.souyue.live.net.resp.LivePushUrlResp;

import java.util.Locale;

import core.LiveRequestManager;
import core.UserSession;
import listener.PushListener;

/**
 * The host's push: asks the server for the push address of a foreshow, pushes the camera to it,
 * runs the wall clock, and tells the server when the live ends.
 */
public class LivePushController implements HttpCallback
{
	/** The settings the next push starts with; initPushConfig sets the back camera. */
	private static TXLivePushConfig pushConfig;

	private final Context context;
	private final TXCloudVideoView view;
	private final TXLivePusher pusher;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private PushListener listener;
	private boolean flashOn;
	/** Seconds the live has run. */
	private long wallTime;
	/**
	 * Reports the current second, then counts on, and posts itself again each second on the main
	 * thread until removed. Example: setWallTime(59) reports 59, 60, 61 and so on.
	 */
	private final Runnable tick = new Runnable()
	{
		@Override
		public void run()
		{
			// The listener must be set before setWallTime starts the clock.
			listener.updateWallTime(wallTime++);
			handler.postDelayed(this, 1000);
		}
	};

	public LivePushController(Context context, TXCloudVideoView view)
	{
		this.context = context;
		this.view = view;
		pusher = new TXLivePusher(context);
	}

	public static void initPushConfig()
	{
		pushConfig = new TXLivePushConfig();
		pushConfig.setFrontCamera(false);
	}

	/** Seconds as HH:mm:ss. */
	public static String formatTime(long time)
	{
		// Example: 3725 gives "01:02:05". Hours do not wrap, so 90000 gives "25:00:00". Locale.US
		// keeps the digits ASCII.
		return String.format(Locale.US, "%02d:%02d:%02d", time / 3600, time / 60 % 60, time % 60);
	}

	public void setListener(PushListener listener)
	{
		this.listener = listener;
	}

	/** The server's answer comes later, to the listener's getPushUrl. */
	public void requestPushUrl(int foreShowId)
	{
		// onHttpResponse matches the reply by its type, not by this id.
		LivePgcInfoRequest request = new LivePgcInfoRequest(0, this);
		request.buildParams(UserSession.getUserId(), String.valueOf(foreShowId));
		LiveRequestManager.getInstance().sendRequest(context, request);
	}

	public void startPush(String url)
	{
		if (pushConfig != null)
		{
			pusher.setConfig(pushConfig);
		}
		pusher.startCameraPreview(view);
		// A return of 0 means the push started. The listener hears only of a start, never of a
		// failure.
		if (pusher.startPusher(url) == 0 && listener != null)
		{
			listener.pushHasStart();
		}
	}

	public void switchCamera()
	{
		pusher.switchCamera();
		// The flash is taken as off after a switch, so the next toggle tries to turn it on.
		flashOn = false;
	}

	/** Whether the flash is on afterwards. */
	public boolean toggleFlash()
	{
		// The state flips only when the pusher accepts the change.
		if (pusher.turnOnFlashLight(!flashOn))
		{
			flashOn = !flashOn;
		}
		return flashOn;
	}

	/** Starts the one-second wall clock at the given seconds. */
	public void setWallTime(long time)
	{
		wallTime = time;
		// Removed first so that a second call does not run two clocks at once.
		handler.removeCallbacks(tick);
		handler.post(tick);
	}

	public void endLive(int foreShowId, int type, String reason)
	{
		// The reply to this request is not acted on, because onHttpResponse handles only
		// LivePgcInfoRequest.
		LivePgcEndRequest request = new LivePgcEndRequest(10035, this);
		request.buildParams(UserSession.getUserId(), foreShowId, type, reason);
		LiveRequestManager.getInstance().sendRequest(context, request);
	}

	public void stopPush()
	{
		// The clock stops first, so no more times are reported once the push is down.
		handler.removeCallbacks(tick);
		pusher.stopPusher();
		pusher.stopCameraPreview();
	}

	public void onResume()
	{
		// The preview is restarted only while pushing, since onStop released the camera.
		if (pusher.isPushing())
		{
			pusher.startCameraPreview(view);
		}
		pusher.resumePusher();
	}

	public void onPause()
	{
		pusher.pausePusher();
	}

	/** The camera is let go while the screen is hidden. */
	public void onStop()
	{
		pusher.stopCameraPreview();
	}

	public void onDestroy()
	{
		stopPush();
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		if (request instanceof LivePgcInfoRequest && listener != null)
		{
			// The response is taken as a LivePushUrlResp; any other type throws here.
			LivePushUrlResp resp = (LivePushUrlResp) request.getLastResponse();
			listener.getPushUrl(resp.getLiveId(), resp.getRoomId(), resp.getPushUrl());
		}
	}

	/** A refused push address leaves the screen waiting; a refused end changes nothing here. */
	@Override
	public void onHttpError(BaseRequest request)
	{
	}
}
