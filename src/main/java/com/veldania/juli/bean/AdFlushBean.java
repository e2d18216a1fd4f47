package com.veldania.juli.bean;

import java.util.List;

/**
 * An adflush reply: its body holds the ads to cache and the sent ids, split into expired and
 * unexpired.
 */
public class AdFlushBean extends StatusMessage<AdFlushBean>
{
	/**
	 * A list the reply lacks is left null.
	 */
	private List<Integer> expired_id;
	private List<Integer> unexpired_id;
	private List<AdvertBean> flush_ad;

	public List<Integer> getExpired_id()
	{
		return expired_id;
	}

	public List<Integer> getUnexpired_id()
	{
		return unexpired_id;
	}

	public List<AdvertBean> getFlush_ad()
	{
		return flush_ad;
	}
}
