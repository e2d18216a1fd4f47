package com.veldania.souyue.live.net;

/**
 * A reply whose head status is not 200; it carries that reply.
 */
public class ResponseStatusException extends Exception
{
	private final BaseResponse response;

	public ResponseStatusException(BaseResponse response)
	{
		// response must not be null; the message reads like "status 500".
		super("status " + response.getHeadStatus());
		this.response = response;
	}

	public BaseResponse getResponse()
	{
		return response;
	}
}
