package videoinfo;

import com.veldania.souyue.utils.UserManager;

import http.BaseApiRequest;
import http.HttpListener;
import http.RequestManager;

/**
 * A video's pay info for the user: whether it is paid, whether the user bought it, its fee, and
 * the signed URL it plays from (safetyChainUrl).
 */
public class VideoInfoRequest extends BaseApiRequest
{
	public VideoInfoRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "video/detail/info";
	}

	/**
	 * This builds and queues the request in one step, and the reply goes to the listener under
	 * requestId. The token is that of the user signed in at call time.
	 */
	public static void send(int requestId, HttpListener listener, String typeId, String videoId, String videoUrl,
			String duration)
	{
		VideoInfoRequest request = new VideoInfoRequest(requestId, listener);
		request.addParams("token", UserManager.getInstance().getToken());
		request.addParams("typeId", typeId);
		request.addParams("videoId", videoId);
		request.addParams("videoUrl", videoUrl);
		request.addParams("duration", duration);
		RequestManager.getInstance().addRequest(request);
	}
}
