package http;

import com.veldania.souyue.net.ApiResponse;

/**
 * Why a request failed: a server status other than 200 (code and message from the reply's head),
 * a network error, or a timeout (type 2).
 */
public class HttpError extends Exception
{
	public static final int TYPE_SERVER = 1;
	public static final int TYPE_TIMEOUT = 2;
	public static final int TYPE_NETWORK = 3;

	private final int code;
	private final int type;
	private final ApiResponse response;

	/**
	 * code is -1 when no status was received, and response is null for errors built without a
	 * reply.
	 */
	public HttpError(int type, int code, String message, ApiResponse response)
	{
		super(message);
		this.type = type;
		this.code = code;
		this.response = response;
	}

	public int getCode()
	{
		return code;
	}

	public int getType()
	{
		return type;
	}

	public ApiResponse getResponse()
	{
		return response;
	}
}
