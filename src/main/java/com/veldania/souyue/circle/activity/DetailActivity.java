/*
 * Drives the circle post screen: onCreate parses the intent, wires the web page, the comment list
 * and the bars, then starts loading. The detail answer comes back to onHttpResponse, which fills
 * the header, tabs and share fields and, when the request was tagged, asks for the first comment
 * page; the scroll and refresh listeners ask for later pages. Menu, popup and composer clicks are
 * handled by separate listener classes in this package. They reach the private methods through the
 * static wrappers near the end and dismiss the popups this class keeps in fields. Share fields
 * start from the detail and may be replaced by the page's script bridge.
 */
package com.veldania.souyue.circle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.activity.LoadDataListener;
import com.veldania.souyue.circle.model.CommentsForCircleAndNews;
import com.veldania.souyue.circle.model.PostDetail;
import com.veldania.souyue.circle.model.ShareContent;
import com.veldania.souyue.circle.model.TemplateWidgetNavData;
import com.veldania.souyue.circle.ui.CircleHelper;
import com.veldania.souyue.circle.view.CommentEditDialog;
import com.veldania.souyue.net.ApiResponse;
import com.veldania.souyue.net.ResponseHandler;
import com.veldania.souyue.net.SouyueApi;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.PairScrollView;
import com.veldania.souyue.ui.indicator.TabPageIndicator;
import com.veldania.souyue.ui.webview.JavascriptInterface;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.TaskRunner;
import com.veldania.souyue.utils.UserManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ajax.HttpResponseStatus;
import comment.CommentAdapter;
import http.BaseRequest;
import http.RequestManager;
import request.CircleRequest;
import share.ShareContent2;
import stats.CircleStatHelper;

/**
 * A circle post's detail: the channel tabs of its circle, the post's page and under it its
 * comments, with the comment composer, the reading settings, the post menu and sharing. Opened with
 * the string extras blog_id, srp_id, keyword, interest_id and jump_to_comment ("1" scrolls to the
 * comments once loaded).
 */
public class DetailActivity extends DetailBaseActivity implements LoadDataListener, ResponseHandler
{
	/**
	 * Fixed value handed to both the comment adapter and the comment composer.
	 */
	static final int DEVICE_COME_FROM = 3;

	List<TemplateWidgetNavData> navigationBars;
	int tabJumpType;
	String interestLogo;
	String interestName;
	long interestId;
	long blogId;
	boolean canEdit;
	PostDetail postEditInfo;
	Dialog moreMenuPopup;
	Dialog tipPopup;
	Dialog bottomPopup;
	CommentEditDialog pageHelper;
	LoadingHelper webLoadingHelper;
	/**
	 * Read by the comment refresh listener: when true a retry reloads only the comments, otherwise
	 * the whole detail.
	 */
	boolean pageLoaded;
	boolean urlLoaded;
	/**
	 * 1 when the intent asked to jump to the comments, else 0; listeners may change it through
	 * setJumpToComment.
	 */
	int jumpToComment;
	View commentButton;
	View emptyCommentView;
	View commentLayout;
	/**
	 * Position of the last comment row in view, kept by the comment scroll listener to decide when
	 * to load the next page.
	 */
	int lastVisibleIndex;
	String shareTitle;
	String shareImageUrl;
	String shareUrl;
	/**
	 * Vertical scroll of the page, saved on pause and before a text zoom change.
	 */
	int webScrollY;

	private View fontBigView;
	private View fontMiddleView;
	/**
	 * Index of the last share choice, recorded with the stats of an outside share.
	 */
	private int shareType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_detail_activity);
		appContext = getApplicationContext();
		Intent intent = getIntent();
		// blog_id is required: a missing or non-numeric value makes parseLong throw, and the
		// screen fails to open. interest_id may be absent or empty, and then becomes 0.
		blogId = Long.parseLong(intent.getStringExtra("blog_id"));
		srpId = intent.getStringExtra("srp_id");
		keyword = intent.getStringExtra("keyword");
		interestId = StringUtils.isEmpty(intent.getStringExtra("interest_id")) ? 0
				: Long.parseLong(intent.getStringExtra("interest_id"));
		// Only the exact string "1" turns the jump on; any other value, or none, leaves 0.
		jumpToComment = "1".equals(intent.getStringExtra("jump_to_comment")) ? 1 : 0;
		// For blogId 42 this is HOST followed by circle/page?blog_id=42; the same text also keys
		// the comment drafts in preferences.
		detailUrl = new StringBuilder(UrlConfig.HOST).append("circle/page?blog_id=").append(blogId);
		new Thread(new DetailActivityManagerStartTask(this)).start();

		circleNameView = (TextView) findViewById(R.id.detail_circle_name);
		tabIndicator = (TabPageIndicator) findViewById(R.id.detail_tabs);
		tabIndicator.setOnTabReselectedListener(new DetailActivityTabReselectListener(this));
		scrollLayout = (PairScrollView) findViewById(R.id.detail_scroll);
		scrollLayout.setScrollEnabled(true);
		webView = (WebView) findViewById(R.id.detail_web);
		webView.getSettings().setJavaScriptEnabled(true);
		JavascriptInterface bridge = new JavascriptInterface();
		// The page's script may replace the share title, image and link; whichever of this and
		// showDetail runs last decides what is shared.
		bridge.setJSClickListener(jsc -> {
			shareTitle = jsc.title();
			shareImageUrl = jsc.image();
			shareUrl = jsc.url();
		});
		webView.addJavascriptInterface(bridge, "JavascriptInterface");
		webView.setWebViewClient(new DetailActivityWebViewClient(this));
		applyFontSize();

		webLoadingHelper = new LoadingHelper(this, findViewById(R.id.detail_web_loading));
		webLoadingHelper.setLoadingListener(new DetailActivityWebRefreshListener(this));
		commentLoadingHelper = new LoadingHelper(this, findViewById(R.id.detail_comment_loading));
		commentLoadingHelper.setLoadingListener(new DetailActivityCommentRefreshListener(this));

		commentListView = (ListView) findViewById(R.id.detail_comment_list);
		View header = getLayoutInflater().inflate(R.layout.circle_detail_comment_header, commentListView, false);
		commentCountView = (TextView) header.findViewById(R.id.detail_comment_count);
		commentListView.addHeaderView(header);
		footerView = getLayoutInflater().inflate(R.layout.circle_detail_loading, commentListView, false);
		// The footer is 120 pixels tall and fills the width; it is removed when a comments request
		// fails or no comments remain.
		footerView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
		commentAdapter = new CommentAdapter(this, comments, hotComments, blogId, interestId, DEVICE_COME_FROM);
		commentAdapter.setDataCallback(new DetailActivityCommentDeletedCallback(this));
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnScrollListener(new DetailActivityCommentScrollListener(this));
		emptyCommentView = findViewById(R.id.detail_no_comment);
		// Disabled at first; even when clicked, the composer opens only while canComment is true.
		emptyCommentView.setEnabled(false);
		emptyCommentView.setOnClickListener(v -> {
			if (canComment)
			{
				openCommentDialog();
			}
		});

		commentLayout = findViewById(R.id.detail_bottom_bar);
		commentButton = findViewById(R.id.detail_comment_button);
		commentButton.setOnClickListener(v -> openCommentDialog());
		findViewById(R.id.detail_bottom_more).setOnClickListener(v -> showBottomPopup());
		findViewById(R.id.detail_settings).setOnClickListener(v -> showSettings());
		findViewById(R.id.detail_more).setOnClickListener(v -> showMoreMenu());

		// Built before the first request is sent, since showDetail calls finishTask on it when the
		// detail arrives.
		taskRunner = new TaskRunner(2, new DetailActivityLoadedCallback(this));
		prepareLoading();
		webView.loadUrl(detailUrl.toString());
		urlLoaded = true;
	}

	/** Shows the loading view and asks for the detail, then the first page of comments. */
	void prepareLoading()
	{
		webLoadingHelper.showLoading();
		// Comment paging starts over, so the comments fetched after the detail are the first page.
		resetCommentPage();
		loadDetail(true);
	}

	private void loadDetail(boolean withComments)
	{
		CircleRequest request = new CircleRequest(REQUEST_DETAIL, this);
		request.setParams(String.valueOf(blogId), srpId, 0);
		// The flag rides on the request's tag and is read back when the detail answers, deciding
		// whether comments follow.
		request.setTag(withComments);
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onHttpResponse(BaseRequest request)
	{
		switch (request.getRequestId())
		{
			case REQUEST_DETAIL:
				// The body is JSON parsed into PostDetail; a deleted post stops here, so no
				// comments are asked for and the task runner is not advanced.
				PostDetail detail = new Gson().fromJson(((ApiResponse) request.getResponse()).getBody(), PostDetail.class);
				if (detail.isDeleted())
				{
					showDeletedNotice();
					return;
				}
				showDetail(detail);
				// The Boolean cast relies on loadDetail having set the tag.
				if ((Boolean) request.getTag())
				{
					loadComments(false, blogId);
				}
				break;
			case REQUEST_COMMENTS:
				// The comments answer is a list whose first two entries are comment lists, passed
				// to showComments in that order along with the empty view.
				List<Object> lists = (List<Object>) request.getResponse();
				showComments((List<CommentsForCircleAndNews>) lists.get(0), (List<CommentsForCircleAndNews>) lists.get(1),
						emptyCommentView);
				break;
			case REQUEST_COMMENT:
				// The new comment's id comes from comment_id in the body object.
				commentSent(((ApiResponse) request.getResponse()).getBodyObject().get("comment_id").getAsLong(), emptyCommentView);
				break;
			case REQUEST_DELETE:
				finish();
				break;
			// Any other request id ends in the generic done toast.
			default:
				CircleHelper.showToast(this, R.string.detail_action_done);
				break;
		}
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		switch (request.getRequestId())
		{
			case REQUEST_DETAIL:
				webLoadingHelper.showNetError();
				break;
			case REQUEST_COMMENTS:
				commentListView.removeFooterView(footerView);
				// A positive lastCommentId means a later page failed: hasMoreComments is restored
				// so scrolling can retry, and only a toast is shown. A failed first page shows the
				// retry view instead.
				if (lastCommentId > 0)
				{
					hasMoreComments = true;
					CircleHelper.showToast(this, R.string.cricle_manage_networkerror);
				}
				else
				{
					commentLoadingHelper.showNetError();
				}
				break;
			case REQUEST_COMMENT:
				// The composer is told the send has ended before the error message is shown.
				pageHelper.finishSending();
				CircleHelper.showToast(this, request.getError().getMessage());
				break;
			default:
				CircleHelper.showToast(this, request.getError().getMessage());
				break;
		}
	}

	private void showDetail(PostDetail detail)
	{
		postEditInfo = detail;
		interestId = detail.getInterestId();
		interestName = detail.getInterestName();
		interestLogo = detail.getInterestLogo();
		// Intent values win: the detail's srp id and keyword fill in only when the intent gave
		// null, and an empty string is kept.
		srpId = srpId == null ? detail.getSrpId() : srpId;
		keyword = keyword == null ? detail.getKeyword() : keyword;
		commentAdapter.setCircle(keyword, srpId);
		editType = detail.getEditType();
		canEdit = detail.isCanEdit();
		tabJumpType = detail.getTabJumpType();
		shareTitle = detail.getTitle();
		shareImageUrl = detail.getImageUrl();
		shareUrl = detail.getShareUrl();
		webLoadingHelper.hideLoading();
		circleNameView.setText(interestName);
		// The count is written as a plain integer, which the comment callback later parses and
		// decrements.
		commentCountView.setText(String.valueOf(detail.getCommentCount()));
		// A null tab list becomes empty, so the tab adapter's count is 0 instead of failing.
		navigationBars = detail.getNavigationBars() == null ? Collections.<TemplateWidgetNavData> emptyList()
				: detail.getNavigationBars();
		tabIndicator.setAdapter(new NavAdapter(navigationBars));
		// Reports the detail as one finished task to the runner built in onCreate.
		taskRunner.finishTask();
	}

	private void showDeletedNotice()
	{
		webLoadingHelper.hideLoading();
		// Not cancelable: the user must choose one of the two buttons.
		new AlertDialog.Builder(this).setMessage(R.string.detail_deleted).setCancelable(false)
				.setPositiveButton(R.string.common_dialog_sure, new DetailActivityDeletedNoticeSureListener(this))
				.setNegativeButton(R.string.common_dialog_cancel, new DetailActivityDeletedNoticeCancelListener(this)).show();
	}

	private void openCommentDialog()
	{
		// Scrolls to the comment part and hides the bottom bar while composing; a new composer is
		// built on each call.
		scrollLayout.scrollToSecondChild();
		commentLayout.setVisibility(View.INVISIBLE);
		pageHelper = new CommentEditDialog(this, this, detailUrl.toString(), DEVICE_COME_FROM, srpId, keyword,
				String.valueOf(blogId));
		pageHelper.setOnCancelListener(new DetailActivityComposerCancelListener(this));
		pageHelper.setOnAlbumListener(new DetailActivityComposerAlbumCallback(this));
		pageHelper.setOnCameraListener(new DetailActivityComposerCameraCallback(this));
		pageHelper.setOnAddImageListener(new DetailActivityComposerAddImageCallback(this));
		pageHelper.setOnDismissListener(new DetailActivityComposerDismissListener(this));
		// Comment entry stays blocked until a listener sets canComment again, and the scroll
		// layout stops measuring meanwhile.
		canComment = false;
		scrollLayout.setMeasureDisabled(true);
		pageHelper.showDialog();
		// Drafts are read from preferences keyed by the page address plus _text or _img.
		pageHelper.setDraftText(PreferenceUtils2.getString(detailUrl + "_text", ""));
		String draftImages = PreferenceUtils2.getString(detailUrl + "_img", "");
		// Images are stored as a JSON string array; an empty value becomes [] so Gson yields an
		// empty array rather than null.
		pageHelper.addImages(Arrays.asList(new Gson().fromJson(draftImages.isEmpty() ? "[]" : draftImages, String[].class)));
	}

	private void showSettings()
	{
		View content = LayoutInflater.from(this).inflate(R.layout.circle_detail_settings, null);
		imageSwitchView = (ImageView) content.findViewById(R.id.settings_image_switch);
		imageSwitchView.setImageResource(PreferenceUtils2.isImageSwitchOn(this) ? R.drawable.detail_switch_open
				: R.drawable.detail_switch_close);
		imageSwitchView.setOnClickListener(new DetailActivityImageSwitchClickListener(this));
		fontBigView = content.findViewById(R.id.settings_font_big);
		fontBigView.setOnClickListener(new DetailActivityFontBigClickListener(this));
		fontMiddleView = content.findViewById(R.id.settings_font_middle);
		fontMiddleView.setOnClickListener(new DetailActivityFontMiddleClickListener(this));
		// A stored size above 16 counts as big, so exactly one of the two options is selected.
		fontBigView.setSelected(PreferenceUtils2.getFontSize(this) > 16);
		fontMiddleView.setSelected(!fontBigView.isSelected());
		showPopup(content);
	}

	/**
	 * Only the settings' selected states change here; these views exist only after showSettings
	 * has run.
	 */
	void setFontSizeBig()
	{
		fontBigView.setSelected(true);
		fontMiddleView.setSelected(false);
	}

	void setFontSizeMiddle()
	{
		fontBigView.setSelected(false);
		fontMiddleView.setSelected(true);
	}

	/** The page's text follows the stored font size; the reading place is kept. */
	private void applyFontSize()
	{
		webScrollY = webView.getScrollY();
		// A stored size of 18 gives text zoom 120, and 16 or less gives 100.
		webView.getSettings().setTextZoom(PreferenceUtils2.getFontSize(this) > 16 ? 120 : 100);
	}

	private void showMoreMenu()
	{
		View content = LayoutInflater.from(this).inflate(R.layout.circle_detail_menu, null);
		content.findViewById(R.id.menu_edit).setOnClickListener(new DetailActivityEditClickListener(this));
		content.findViewById(R.id.menu_share).setOnClickListener(new DetailActivityShareClickListener(this));
		content.findViewById(R.id.menu_delete).setOnClickListener(new DetailActivityDeleteClickListener(this));
		content.findViewById(R.id.menu_pin).setOnClickListener(new DetailActivityPinClickListener(this));
		content.findViewById(R.id.menu_best).setOnClickListener(new DetailActivityBestClickListener(this));
		content.findViewById(R.id.menu_hide).setOnClickListener(new DetailActivityHideClickListener(this));
		content.findViewById(R.id.menu_report).setOnClickListener(new DetailActivityReportClickListener(this));
		// Stored so the menu's click listeners can dismiss it after acting.
		moreMenuPopup = showPopup(content);
	}

	private void showBottomPopup()
	{
		View content = LayoutInflater.from(this).inflate(R.layout.circle_detail_popup, null);
		((Button) content.findViewById(R.id.popup_first)).setText(R.string.detail_block);
		// The shared popup layout is reused: the first button becomes block and the second is
		// hidden. The dialog is stored for the block and close listeners.
		content.findViewById(R.id.popup_first).setOnClickListener(new DetailActivityBlockClickListener(this));
		content.findViewById(R.id.popup_second).setVisibility(View.GONE);
		content.findViewById(R.id.popup_close).setOnClickListener(new DetailActivityBottomPopupCloseClickListener(this));
		bottomPopup = showPopup(content);
	}

	/** The add-image menu of the comment composer: album, camera or close. */
	private void showAddImageMenu()
	{
		// Stored in tipPopup so the album, camera and close listeners can dismiss it.
		tipPopup = showAddImageMenu(new DetailActivityAlbumClickListener(this), new DetailActivityCameraClickListener(this), new DetailActivityAddImageCloseClickListener(this));
	}

	@Override
	CommentEditDialog composer()
	{
		// Null until the first openCommentDialog call; each later call replaces it.
		return pageHelper;
	}

	/** The post's owner deletes it; the screen closes once it is gone. */
	private void deletePost(long blogId, String userId)
	{
		// Delete goes with type 0; its success finishes the screen through the REQUEST_DELETE
		// branch.
		sendPostRequest(REQUEST_DELETE, "circle/delete", blogId, "user_id", userId, 0);
	}

	/** A post action of the signed-in user on the post (1 pin, 2 best, 3 block the author, 4 hide). */
	private void postAction(long blogId, String userId, int type)
	{
		sendPostRequest(REQUEST_ACTION, "circle/action", blogId, "user_id", userId, type);
	}

	private void showDeleteConfirm()
	{
		new AlertDialog.Builder(this).setMessage(R.string.detail_delete_confirm)
				.setPositiveButton(R.string.common_dialog_sure, new DetailActivityDeleteConfirmListener(this))
				.setNegativeButton(R.string.common_dialog_cancel, null).show();
	}

	/** A share choice of the share menu, each asked to be confirmed first. */
	@Override
	public void loadData(int index)
	{
		// Kept for confirmShare's stats. The content uses the current share fields, with the title
		// also as the text: 8 confirms to friends, 0 to the recommendation area, 10 to a circle,
		// and any other index to the outside chooser.
		shareType = index;
		ShareContent2 content = new ShareContent2(shareTitle, shareUrl, null, shareTitle, shareImageUrl);
		DialogInterface.OnClickListener confirm;
		switch (index)
		{
			case 8:
				confirm = new DetailActivityShareToFriendsConfirmListener(this, content);
				break;
			case 0:
				confirm = new DetailActivityShareToWangyouTuiJianConfirmListener(this);
				break;
			case 10:
				confirm = new DetailActivityShareToCircleConfirmListener(this, content);
				break;
			default:
				confirm = new DetailActivityShareOutConfirmListener(this);
				break;
		}
		new AlertDialog.Builder(this).setMessage(R.string.detail_share_confirm)
				.setPositiveButton(R.string.common_dialog_sure, confirm).setNegativeButton(R.string.common_dialog_cancel, null)
				.show();
	}

	/** To a friend in the app, through the friends share screen. */
	private void shareToFriends(ShareContent2 content)
	{
		// Opened by class name; the title, link and text come from the content, and the srp id and
		// keyword from this screen.
		startActivity(new Intent().setClassName(this, "com.veldania.souyue.dialog.ShareToSouyueFriendsDialog")
				.putExtra("title", content.getTitle()).putExtra("url", content.getUrl())
				.putExtra("content", content.getContent()).putExtra("srp_id", srpId).putExtra("keyword", keyword));
	}

	/** Into the netizens' recommendation area: the content API's share of the post. */
	void shareToWangyouTuiJian()
	{
		SouyueApi.getInstance().shareNews(this, UserManager.getInstance().getToken(), blogId);
	}

	public void shareCallback(String url, ApiResponse response, HttpResponseStatus status)
	{
		// A null response counts as a network failure; any other response, whatever its status,
		// shows the done toast.
		CircleHelper.showToast(this, response == null ? R.string.cricle_manage_networkerror : R.string.detail_action_done);
	}

	/** Into a circle, through the publish screen with the post's link. */
	private void shareToCircle(ShareContent2 content)
	{
		// Recorded in stats with the channel circle before the publish screen opens.
		CircleStatHelper.statShare(this, shareTitle, keyword, srpId, shareImageUrl, shareUrl, "circle");
		ShareContent share = new ShareContent();
		share.setTitle(content.getTitle());
		share.setBrief(content.getContent());
		// The single image is the content's image address.
		share.setImages(Collections.singletonList(content.getImageUrl()));
		share.setKeyword(keyword);
		share.setSrpId(srpId);
		share.setNewsUrl(content.getUrl());
		CircleHelper.shareToCircle(this, share, interestId);
	}

	/** Out of the app, through the phone's share chooser. */
	void confirmShare()
	{
		// The share index goes to stats as text, so 3 becomes "3". The chooser's subject and title
		// are the share title, and the text is the link.
		CircleStatHelper.statShare(this, shareTitle, keyword, srpId, shareImageUrl, shareUrl, String.valueOf(shareType));
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, shareTitle)
				.putExtra(Intent.EXTRA_TEXT, shareUrl);
		startActivity(Intent.createChooser(send, shareTitle));
	}

	/** The circle's home. */
	void showCircleIndex(Activity activity, String srpId, String keyword, String title, String logo, String tabTitle,
			String md5, int from)
	{
		// from is passed as text, and this screen's own interestId is used.
		InCommunityActivity.invoke(activity, srpId, keyword, logo, tabTitle, md5, String.valueOf(from), interestId);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The page's scroll is saved whenever the screen leaves the foreground.
		webScrollY = webView.getScrollY();
	}

	/**
	 * Static package-level entry points for this package's listener classes, which cannot call
	 * this class's private methods directly.
	 */
	static void applyFontSize(DetailActivity activity)
	{
		activity.applyFontSize();
	}

	static void showShareMenu(DetailActivity activity)
	{
		activity.showShareMenu();
	}

	static void showDeleteConfirm(DetailActivity activity)
	{
		activity.showDeleteConfirm();
	}

	/**
	 * The fixed action numbers live in these wrappers; block passes 3 through postAction.
	 */
	static void pinPost(DetailActivity activity, long blogId, String userId)
	{
		activity.postAction(blogId, userId, 1);
	}

	static void markPostBest(DetailActivity activity, long blogId, String userId)
	{
		activity.postAction(blogId, userId, 2);
	}

	static void hidePost(DetailActivity activity, long blogId, String userId)
	{
		activity.postAction(blogId, userId, 4);
	}

	static void postAction(DetailActivity activity, long blogId, String userId, int type)
	{
		activity.postAction(blogId, userId, type);
	}

	static void takePhoto(DetailActivity activity)
	{
		activity.takePhoto();
	}

	static void showAddImageMenu(DetailActivity activity)
	{
		activity.showAddImageMenu();
	}

	static void loadDetail(DetailActivity activity, boolean withComments)
	{
		activity.loadDetail(withComments);
	}

	static void loadComments(DetailActivity activity, boolean nextPage)
	{
		// Always uses this screen's blogId.
		activity.loadComments(nextPage, activity.blogId);
	}

	static void setJumpToComment(DetailActivity activity, int jumpToComment)
	{
		activity.jumpToComment = jumpToComment;
	}

	static void setHasMoreComments(DetailActivity activity, boolean hasMoreComments)
	{
		// The scroll listener clears this before asking for the next page, so only one page load
		// runs at a time.
		activity.hasMoreComments = hasMoreComments;
	}

	static void deletePost(DetailActivity activity, long blogId, String userId)
	{
		activity.deletePost(blogId, userId);
	}

	static void setCanComment(DetailActivity activity, boolean canComment)
	{
		activity.canComment = canComment;
	}

	static void finish(DetailActivity activity)
	{
		activity.finish();
	}

	static void shareToFriends(DetailActivity activity, ShareContent2 content)
	{
		activity.shareToFriends(content);
	}

	static void shareToCircle(DetailActivity activity, ShareContent2 content)
	{
		activity.shareToCircle(content);
	}

	/** The circle's channel tabs, each a title in a box. */
	static final class NavAdapter extends BaseAdapter
	{
		/**
		 * Never null here: showDetail passes an empty list in place of null.
		 */
		private final List<TemplateWidgetNavData> bars;

		NavAdapter(List<TemplateWidgetNavData> bars)
		{
			this.bars = bars;
		}

		@Override
		public int getCount()
		{
			return bars.size();
		}

		@Override
		public Object getItem(int position)
		{
			return bars.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A fresh tab view is inflated for each position.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_detail_tab, parent, false);
			((TextView) view.findViewById(R.id.navi_title)).setText(bars.get(position).getTitle());
			return view;
		}
	}
}
