package com.veldania.juli.bean;

import java.io.Serializable;

/**
 * The ad server's reply: {code, msg, body}.
 */
public class StatusMessage<T> implements Serializable
{
	private int code;
	private String msg;
	/**
	 * The subclass fixes the body's type, and the body is null when the reply has none.
	 */
	private T body;

	public int getCode()
	{
		return code;
	}

	public String getMsg()
	{
		return msg;
	}

	public T getBody()
	{
		return body;
	}
}
