/*
 * Holds the state and steps that the detail screens share. Each subclass supplies its open
 * composer through composer() and calls these methods from its own request callbacks. Comments are
 * paged by lastCommentId: resetCommentPage sets it back to 0, and loadComments asks the server for
 * the page after it. showComments appends the hot list (first page only) and the page, then moves
 * lastCommentId and hasMoreComments on. Composer images come back through onActivityResult, and
 * post actions share sendPostRequest.
 */
package com.veldania.souyue.circle.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.activity.LoadDataListener;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.model.CommentsForCircleAndNews;
import com.veldania.souyue.circle.view.CommentEditDialog;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.share.ShareMenuDialog;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.PairScrollView;
import com.veldania.souyue.ui.indicator.TabPageIndicator;
import com.veldania.souyue.utils.ActivityNavigator;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.TaskRunner;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.video.CommentListRequest;

import java.util.ArrayList;
import java.util.List;

import comment.CommentAdapter;
import http.ApiRequest;
import http.RequestManager;

/**
 * What the circle and module post detail screens share: the comment list and its pages, the
 * bottom popups, the composer's add-image menu and its images, the post requests and the share menu.
 */
abstract class DetailBaseActivity extends BaseActivity implements LoadDataListener
{
	static final int REQUEST_DETAIL = 40024;
	static final int REQUEST_COMMENTS = 40018;
	static final int REQUEST_COMMENT = 40012;
	static final int REQUEST_DELETE = 40027;
	static final int REQUEST_ACTION = 40028;
	/**
	 * Page size for the hasMoreComments test: a page of 5 or more comments means another may
	 * follow, while a page of 4 ends paging.
	 */
	static final int PAGE_SIZE = 5;

	String srpId;
	String keyword;
	int editType;
	Context appContext;
	ImageView imageSwitchView;
	LoadingHelper commentLoadingHelper;
	WebView webView;
	StringBuilder detailUrl;
	PairScrollView scrollLayout;
	CommentAdapter commentAdapter;
	ListView commentListView;
	View footerView;
	TextView commentCountView;
	boolean hasMoreComments;

	/**
	 * Every comment shown, hot ones first, then the pages in order; hotComments keeps only the hot
	 * ones, so hotComments.size() is the index where regular comments begin.
	 */
	final List<CommentsForCircleAndNews> comments = new ArrayList<CommentsForCircleAndNews>();
	final List<CommentsForCircleAndNews> hotComments = new ArrayList<CommentsForCircleAndNews>();
	TaskRunner taskRunner;
	/**
	 * 0 until a non-empty page is shown, then the id of the last comment on the latest non-empty
	 * page; it is the cursor sent with each comments request.
	 */
	long lastCommentId;
	boolean canComment = true;
	TabPageIndicator tabIndicator;
	TextView circleNameView;
	private Uri imageUri;

	/** The comment composer last opened, or null. */
	abstract CommentEditDialog composer();

	/** Comments start again from the first page. */
	void resetCommentPage()
	{
		lastCommentId = 0;
		comments.clear();
		hotComments.clear();
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * nextPage only decides whether the loading footer shows; the request always starts after
	 * lastCommentId, so the first page is asked for only when resetCommentPage ran first.
	 */
	void loadComments(boolean nextPage, long postId)
	{
		if (nextPage && commentListView.getFooterViewsCount() == 0)
		{
			commentListView.addFooterView(footerView);
		}
		CommentListRequest request = new CommentListRequest(REQUEST_COMMENTS, this);
		request.setParams(detailUrl.toString(), DetailActivity.DEVICE_COME_FROM, lastCommentId, srpId, keyword, 1,
				String.valueOf(postId));
		RequestManager.getInstance().addRequest(request);
	}

	void showComments(List<CommentsForCircleAndNews> page, List<CommentsForCircleAndNews> hot, View emptyView)
	{
		commentLoadingHelper.hideLoading();
		commentListView.removeFooterView(footerView);
		// Only the first page brings in the hot list: it goes into hotComments and to the head of
		// comments, ahead of the page.
		if (lastCommentId == 0)
		{
			hotComments.addAll(hot);
			comments.addAll(hot);
		}
		comments.addAll(page);
		if (!page.isEmpty())
		{
			// Example: a page of ids 90, 88 and 85 moves lastCommentId to 85; an empty page leaves
			// the cursor where it was.
			lastCommentId = page.get(page.size() - 1).getComment_id();
		}
		// A full page of 5 keeps paging on; a page of 3 turns it off.
		hasMoreComments = page.size() >= PAGE_SIZE;
		commentAdapter.notifyDataSetChanged();
		emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
		taskRunner.finishTask();
	}

	/** The comment was stored: it shows after the hot ones, the count goes up and the draft is cleared. */
	void commentSent(long commentId, View emptyView)
	{
		CommentsForCircleAndNews comment = composer().getComment();
		comment.setComment_id(commentId);
		comment.setUser_id(Long.parseLong(UserManager.getInstance().getUserId()));
		comment.setNickname(UserManager.getInstance().getNickname());
		PreferenceUtils2.putString(detailUrl + "_text", "");
		PreferenceUtils2.putString(detailUrl + "_img", "");
		// Example: with 2 hot comments the new one goes to index 2, first among the regular
		// comments.
		comments.add(hotComments.size(), comment);
		commentAdapter.notifyDataSetChanged();
		// The count text must hold a plain integer: "12" becomes "13".
		commentCountView.setText(String.valueOf(Integer.parseInt(commentCountView.getText().toString()) + 1));
		emptyView.setVisibility(View.GONE);
		composer().finishSending();
		composer().dismiss();
	}

	/**
	 * Shows the content in a plain Dialog anchored to the window's bottom and returns it, so the
	 * caller can keep it and dismiss it later.
	 */
	Dialog showPopup(View content)
	{
		Dialog dialog = new Dialog(this);
		dialog.setContentView(content);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		return dialog;
	}

	/** The add-image menu of the comment composer: album, camera or close. */
	Dialog showAddImageMenu(View.OnClickListener album, View.OnClickListener camera, View.OnClickListener close)
	{
		View content = LayoutInflater.from(this).inflate(R.layout.circle_detail_popup, null);
		((Button) content.findViewById(R.id.popup_first)).setText(R.string.detail_album);
		content.findViewById(R.id.popup_first).setOnClickListener(album);
		((Button) content.findViewById(R.id.popup_second)).setText(R.string.detail_camera);
		content.findViewById(R.id.popup_second).setOnClickListener(camera);
		content.findViewById(R.id.popup_close).setOnClickListener(close);
		return showPopup(content);
	}

	void takePhoto()
	{
		// An empty row is inserted into the external images table to get a URI for the camera app
		// to write to; request code 2 marks the result for onActivityResult.
		imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri), 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || composer() == null)
		{
			return;
		}
		List<String> images = new ArrayList<String>();
		// For the camera the stored imageUri is used; a null URI adds nothing.
		if (requestCode == 2)
		{
			if (imageUri != null)
			{
				images.add(imageUri.toString());
			}
		}
		else if (data != null && data.getClipData() != null)
		{
			// A multi-select ClipData wins over the single data URI; each item's URI is added in
			// order.
			for (int i = 0; i < data.getClipData().getItemCount(); i++)
			{
				images.add(data.getClipData().getItemAt(i).getUri().toString());
			}
		}
		else if (data != null && data.getData() != null)
		{
			images.add(data.getData().toString());
		}
		// addImages runs even with an empty list, for example a camera result with no stored URI.
		composer().addImages(images);
	}

	/** A post request of the signed-in user, who is named by userKey (user_id or token). */
	void sendPostRequest(int requestId, String path, long postId, String userKey, String user, int type)
	{
		ApiRequest request = new ApiRequest(requestId, this);
		request.setUrl(UrlConfig.HOST + path);
		request.setMethod(ApiRequest.METHOD_POST);
		request.addParam("blog_id", String.valueOf(postId));
		request.addParam(userKey, user);
		request.addParam("type", String.valueOf(type));
		RequestManager.getInstance().addRequest(request);
	}

	void showShareMenu()
	{
		new ShareMenuDialog(this, this, "circle").show();
	}

	void startActivityToSrp(String url, String title, String md5)
	{
		ActivityNavigator.openUrl(this, url, title);
	}
}
