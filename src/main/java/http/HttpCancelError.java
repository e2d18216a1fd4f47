package http;

import com.veldania.souyue.net.ApiResponse;

/**
 * A request that was called off while a reply for it was already at hand: it carries that reply.
 */
public class HttpCancelError extends HttpError
{
	public HttpCancelError(String message, ApiResponse response)
	{
		// Typed as a server error with status 200, because the request failed only by being called
		// off.
		super(TYPE_SERVER, 200, message, response);
	}
}
