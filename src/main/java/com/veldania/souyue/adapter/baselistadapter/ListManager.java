/*
 * Handles the row actions of a feed list. bindAdapter must run before any action, because every
 * action reads the adapter. Up, down and favourite clicks send an ItemActionRequest tagged with
 * the strip render, the row's foot data and the position. onHttpResponse writes the returned count
 * and state into that foot data and redraws the strip only while it still shows the same foot. Row
 * taps open a video, an invoke target or a page. Channel taps open the circle, and share and menu
 * taps open a share chooser.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.module.listmodule.FootItemBean;
import com.veldania.souyue.module.listmodule.SigleBigImgBean;
import com.veldania.souyue.net.ApiResponse;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.utils.ActivityNavigator;
import com.veldania.souyue.utils.InvokeUtils;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.video.VideoPlayState;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import http.BaseRequest;
import http.HttpListener;
import http.RequestManager;
import request.ItemActionRequest;

/**
 * Takes a feed list's row actions: up, down and favourite go to the server and the strip shows
 * the new state and count; taps open the row's target, the circle or the share chooser. It keeps
 * an inline video's place and the photos handed to the list.
 */
public class ListManager implements HttpListener, VideoPlayState
{
	/**
	 * Request ids that onHttpResponse switches on; any id other than UP or DOWN is handled as
	 * FAVORITE.
	 */
	private static final int UP = 1;
	private static final int DOWN = 2;
	private static final int FAVORITE = 3;

	private final Activity activity;
	private BaseListAdapter adapter;
	private ListView listView;
	private DataCallback dataCallback;
	private Uri imageUri;
	private final ImageHandler imageHandler = new ImageHandler();
	/**
	 * -1 means no position has been saved yet.
	 */
	private int savedPosition = -1;
	private boolean autoPlay;

	public ListManager(Activity activity)
	{
		this.activity = activity;
	}

	public void bindAdapter(BaseListAdapter adapter, ListView listView)
	{
		this.adapter = adapter;
		this.listView = listView;
	}

	public void setDataCallback(DataCallback dataCallback)
	{
		this.dataCallback = dataCallback;
	}

	public float getTextSize()
	{
		// Read from preferences on every call, so a changed font size shows on the next bind.
		return PreferenceUtils2.getFontSize(activity);
	}

	public boolean isShowRecommendMargin()
	{
		return false;
	}

	public boolean isShowDivider()
	{
		return true;
	}

	public void prepareItem()
	{
	}

	public void prepareTitle()
	{
	}

	public void prepareBottom()
	{
	}

	public void prepareMedia()
	{
	}

	public void onUpClick(BaseBottomItem render, View view, int position)
	{
		send(UP, "up", render, position);
	}

	public void onDownClick(BaseBottomItem render, int position)
	{
		send(DOWN, "down", render, position);
	}

	public void onFavoriteClick(BaseBottomItem render, int position)
	{
		send(FAVORITE, "favorite", render, position);
	}

	/**
	 * The request carries the row's id and the current user's token. The tag holds the render at
	 * index 0 and the foot data object at index 1 for onHttpResponse. Because the foot object
	 * itself is held, the reply updates the right row's data even if the strip has since been
	 * reused.
	 */
	private void send(int requestId, String action, BaseBottomItem render, int position)
	{
		BaseListData item = (BaseListData) adapter.getItem(position);
		ItemActionRequest request = new ItemActionRequest(requestId, this, action);
		request.setParams(item.getId(), UserManager.getInstance().getToken());
		request.setTag(new Object[] {render, item.getFootView(), position});
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public void onHttpStart(BaseRequest request)
	{
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		Object[] tag = (Object[]) request.getTag();
		FootItemBean foot = (FootItemBean) tag[1];
		ApiResponse response = (ApiResponse) request.getResponse();
		// The reply body must hold "count" and "state", and state true is stored as 1, false as 0.
		// For example, {count: 5, state: true} on an UP request sets upCount to 5 and isUp to 1.
		int count = response.getBodyObject().get("count").getAsInt();
		int state = response.getBodyObject().get("state").getAsBoolean() ? 1 : 0;
		switch (request.getRequestId())
		{
			case UP:
				foot.setUpCount(count);
				foot.setIsUp(state);
				break;
			case DOWN:
				foot.setDownCount(count);
				foot.setIsDown(state);
				break;
			// For FAVORITE only the state is stored; the count is read but not kept.
			default:
				foot.setIsFavorator(state);
				break;
		}
		BaseBottomItem render = (BaseBottomItem) tag[0];
		// The strip may show another row by now; that row's next bind shows the new state.
		if (render.getItemData() != foot)
		{
			return;
		}
		// VoteBottomItem gets all three states and both counts. CircleBottomRender gets only the
		// up state, through setFavorState, and plays its add-one animation. Any other render type
		// is not redrawn.
		if (render instanceof VoteBottomItem)
		{
			VoteBottomItem vote = (VoteBottomItem) render;
			vote.setUpState(foot.getIsUp() == 1);
			vote.setDownState(foot.getIsDown() == 1);
			vote.setFavoriteState(foot.getIsFavorator() == 1);
			vote.refreshUpCount();
			vote.refreshDownCount();
		}
		else if (render instanceof CircleBottomRender)
		{
			CircleBottomRender circle = (CircleBottomRender) render;
			circle.setFavorState(foot.getIsUp() == 1);
			circle.refreshUpCount();
			circle.playAddOneAnimation();
		}
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		// Every failed action shows the same network-error toast and leaves the foot data
		// unchanged.
		ToastHelper.makeText(activity, R.string.cricle_manage_networkerror, Toast.LENGTH_SHORT);
		ToastHelper.show();
	}

	/** Opens the row's post: a video's detail, else its invoke target, else its page. */
	public void onItemClick(Object item)
	{
		BaseListData data = (BaseListData) item;
		// The row is marked read first, and notifyDataSetChanged at the end redraws the list
		// whichever branch ran, even when none did.
		data.setHasRead(true);
		// A row of view type 80 opens through openVideo and must be a SigleBigImgBean, or the cast
		// throws.
		if (data.getViewType() == 80)
		{
			ActivityNavigator.openVideo(activity, null, (SigleBigImgBean) data, false);
		}
		else if (data.getInvoke() != null)
		{
			InvokeUtils.invoke(activity, data.getInvoke());
		}
		else if (StringUtils.isNotEmpty(data.getUrl()))
		{
			ActivityNavigator.openUrl(activity, data.getUrl(), data.getTitle());
		}
		adapter.notifyDataSetChanged();
	}

	public void onCommentClick(int position)
	{
		// A comment tap opens the post in the same way as a row tap.
		onItemClick(adapter.getItem(position));
	}

	public void onBannerClick(SigleBigImgBean item)
	{
		onItemClick(item);
	}

	public void onChannelClick(int position)
	{
		BaseListData item = (BaseListData) adapter.getItem(position);
		// Opens the circle with the row's srpId and its channel name as the keyword. The logo,
		// title, md5 and from extras are empty, and the interest id is 0.
		InCommunityActivity.invoke(activity, item.getSrpId(), item.getFootView().getChannelName(), "", "", "", "", 0L);
	}

	public void onShareClick(int position)
	{
		BaseListData item = (BaseListData) adapter.getItem(position);
		// Shares the title as the subject and the address as the text, and the chooser is titled
		// with the same title.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, item.getTitle())
				.putExtra(Intent.EXTRA_TEXT, item.getUrl());
		activity.startActivity(Intent.createChooser(send, item.getTitle()));
	}

	public void showItemMenu(View view, int position, int item)
	{
		// The item menu and the bubble menu both go straight to sharing the row.
		onShareClick(position);
	}

	public void showBubbleMenu(View view, int position, int item)
	{
		onShareClick(position);
	}

	public Uri getImageUri()
	{
		return imageUri;
	}

	public ImageHandler getImageHandler()
	{
		return imageHandler;
	}

	@Override
	public int getSavedPosition()
	{
		return savedPosition;
	}

	@Override
	public void setSavedPosition(int savedPosition)
	{
		// Kept for VideoPlayState callers; the value is -1 until set.
		this.savedPosition = savedPosition;
	}

	@Override
	public void setAutoPlay(boolean autoPlay)
	{
		this.autoPlay = autoPlay;
	}

	/** The photos taken or picked for the list. */
	public static class ImageHandler
	{
		/**
		 * Photos accumulate: addImages appends, nothing here clears the list, and getImages
		 * returns the live list itself, so changes made by callers show up here.
		 */
		private final List<String> images = new ArrayList<String>();

		public void addImages(List<String> paths)
		{
			images.addAll(paths);
		}

		public List<String> getImages()
		{
			return images;
		}
	}
}
