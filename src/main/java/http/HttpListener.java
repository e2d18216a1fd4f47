package http;

/**
 * Hears a request's start, its parsed response, or its error.
 */
public interface HttpListener
{
	/**
	 * Called on the adding thread, before the request is queued.
	 */
	void onHttpStart(BaseRequest request);

	void onHttpResponse(BaseRequest request);

	void onHttpError(BaseRequest request);
}
