package com.veldania.souyue.net;

/**
 * Takes the replies of SouyueApi: for a call named x, its public method
 * xCallback(String url, ApiResponse response, HttpResponseStatus status) is called.
 */
public interface ResponseHandler
{
}
