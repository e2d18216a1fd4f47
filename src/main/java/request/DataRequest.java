package request;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * A page of a home channel's rows, with the channel's ad image.
 */
public class DataRequest extends BaseApiRequest
{
	public DataRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
		// Cached replies are allowed by default. setForceRefresh(true) turns this off for one
		// request.
		setShouldCache(true);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "channel/rows";
	}

	/** A forced request takes no cached reply. */
	public void setForceRefresh(boolean force)
	{
		setShouldCache(!force);
	}

	public void setParams(String keyword, String srpId, String channelUrl, int startIndex, int pageSize, long lastUpdateTime,
			int refreshType)
	{
		addParams("keyword", keyword);
		addParams("srpId", srpId);
		addParams("url", channelUrl);
		// startIndex counts rows, not pages. For example, startIndex 20 with pageSize 10 asks for
		// rows 20 to 29.
		addParams("startIndex", String.valueOf(startIndex));
		addParams("pageSize", String.valueOf(pageSize));
		addParams("lastUpdateTime", String.valueOf(lastUpdateTime));
		addParams("refreshType", String.valueOf(refreshType));
	}
}
