/*
 * Pages a user's replays into a list it owns: a first page replaces the rows, a next page appends
 * those after a cursor taken from the last row. Replies and failures go back to the activity as
 * refresh or load-more completion, an empty view or a net-error view, and a tapped row opens the
 * replay player with its live id and title.
 */
package presenters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.souyue.live.activity.LiveReViewPlayActivity;
import com.veldania.souyue.live.activity.LiveReviewActivity;
import com.veldania.souyue.live.model.LiveForshow;
import com.veldania.souyue.live.model.LiveReviewInfo;
import com.veldania.souyue.live.model.LiveSortInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.LiveMyReviewListRequest;
import com.veldania.souyue.live.net.resp.LiveMyReviewListResp;

import java.util.ArrayList;
import java.util.List;

import core.LiveRequestManager;
import http.RequestManager;

/**
 * Loads a user's replays for LiveReviewActivity through LiveMyReviewListRequest: 10017 the first
 * page, 10018 the page after the row of the given last id. A row opens its replay.
 */
public class LiveReviewPresenter implements HttpCallback
{
	private static final int NEXT_PAGE = 10018;

	private final LiveReviewActivity activity;
	private final List<LiveForshow> rows = new ArrayList<LiveForshow>();
	private final ReviewAdapter adapter = new ReviewAdapter();

	public LiveReviewPresenter(LiveReviewActivity activity)
	{
		this.activity = activity;
	}

	public void loadData(int requestId, String userId, String lastId)
	{
		// Offline, no request is sent and the same failure path runs as for an error reply.
		if (!RequestManager.isNetworkAvailable(activity))
		{
			failed(requestId);
			return;
		}
		LiveMyReviewListRequest request = new LiveMyReviewListRequest(requestId, this);
		LiveSortInfo sortInfo = null;
		// The last id is wrapped as {"id": lastId} and read into LiveSortInfo; a null lastId sends
		// no cursor, which asks for the first page.
		if (lastId != null)
		{
			JsonObject cursor = new JsonObject();
			cursor.addProperty("id", lastId);
			sortInfo = new Gson().fromJson(cursor, LiveSortInfo.class);
		}
		request.buildParams(userId, sortInfo);
		LiveRequestManager.getInstance().sendRequest(activity, request);
	}

	public BaseAdapter getAdapter()
	{
		return adapter;
	}

	/** The cursor of the last row shown, or null before any. */
	public String getLastId()
	{
		// Reads the "id" of the last row's sort info; callers pass this back as loadData's lastId
		// for the next page.
		return rows.isEmpty() ? null : rows.get(rows.size() - 1).getSortInfo().get("id").getAsString();
	}

	public void openItem(int index)
	{
		LiveForshow row = rows.get(index);
		LiveReviewInfo info = new LiveReviewInfo();
		info.setLiveId(row.getLiveId());
		info.setTitle(row.getTitle());
		LiveReViewPlayActivity.invoke(activity, info);
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		List<LiveForshow> page = ((LiveMyReviewListResp) request.getLastResponse()).getLiveList();
		// Any id other than 10018 is a first page or reload, so earlier rows are dropped before
		// the new ones go in.
		if (request.getRequestId() != NEXT_PAGE)
		{
			rows.clear();
		}
		rows.addAll(page);
		adapter.notifyDataSetChanged();
		if (request.getRequestId() == NEXT_PAGE)
		{
			activity.loadMoreComplite();
			return;
		}
		activity.freshComplite();
		// An empty list is reported only for a first page; an empty next page just ends the
		// load-more.
		if (rows.isEmpty())
		{
			activity.showNoData();
		}
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		failed(request.getRequestId());
	}

	/** A next page that failed just takes its footer off; a first page shows the retry view. */
	private void failed(int requestId)
	{
		if (requestId == NEXT_PAGE)
		{
			activity.loadMoreComplite();
			return;
		}
		activity.freshComplite();
		activity.showNetError();
	}

	/** One row a replay, by its title. */
	private final class ReviewAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return rows.size();
		}

		@Override
		public Object getItem(int position)
		{
			return rows.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses the recycled row when it is a TextView; the padding is in pixels.
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
			view.setPadding(24, 24, 24, 24);
			view.setText(rows.get(position).getTitle());
			return view;
		}
	}
}
