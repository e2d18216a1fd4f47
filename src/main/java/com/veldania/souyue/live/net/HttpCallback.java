/*
 * Receives a finished BaseRequest; its result is read back through getLastResponse.
 */
package com.veldania.souyue.live.net;

public interface HttpCallback {
	public void onHttpError(BaseRequest request);

	public void onHttpResponse(BaseRequest request);
}
