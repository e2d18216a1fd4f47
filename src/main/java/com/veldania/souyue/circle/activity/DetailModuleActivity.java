/*
 * Builds and drives a module post's detail screen. onCreate reads the extras, picks native or web
 * mode by whether the row's item has a URL, wires the views and listeners, and requests the
 * detail. On the first load, showDetail fills the screen and the first comment page is then
 * requested. showDetail and showComments each call finishTask on a TaskRunner created with 2 and
 * DetailModuleActivityLoadedCallback. Network replies land in onHttpResponse or onHttpError,
 * switched on the request id.
 */
package com.veldania.souyue.circle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.activity.LoadDataListener;
import com.veldania.souyue.circle.model.CommentsForCircleAndNews;
import com.veldania.souyue.circle.model.PostDetail;
import com.veldania.souyue.circle.model.TemplateWidgetNavData;
import com.veldania.souyue.circle.ui.CircleHelper;
import com.veldania.souyue.circle.view.CommentEditDialog;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.net.ApiResponse;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.PairScrollView;
import com.veldania.souyue.ui.indicator.TabPageIndicator;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import comment.CommentAdapter;
import http.BaseRequest;
import stats.CircleStatHelper;

/**
 * A module post's detail, opened from a star's feed with the extras SearchResultItem (the row's
 * post), isfromgctv, starId, starUid and dynamicId (the post's id): the channel tabs of its circle,
 * the post as its page, or shown natively when it has none, and under it its comments, with the
 * comment composer, the reading settings (images, brightness), the post menu and a page image's
 * long-press menu. The string extra jump_to_comment "1" scrolls to the comments once loaded.
 */
public class DetailModuleActivity extends DetailBaseActivity implements LoadDataListener
{
	/**
	 * Id of the request deleting one of the user's comments; its reply removes every comment whose
	 * id equals replyId.
	 */
	static final int REQUEST_DELETE_COMMENT = 40025;

	List<TemplateWidgetNavData> navDataList;
	int detailType;
	String circleLogo;
	String circleName;
	long circleId;
	long postId;
	int postType;
	/**
	 * Id of the comment being deleted: set by deleteComment before the request and matched when
	 * REQUEST_DELETE_COMMENT returns.
	 */
	long replyId;
	boolean isOwner;
	PostDetail postDetail;
	Dialog actionDialog;
	Dialog settingsDialog;
	Dialog moreDialog;
	Dialog promptDialog;
	CommentEditDialog commentHelper;
	LoadingHelper loadingHelper;
	boolean nativeMode;
	/**
	 * When true, the next comments reply clears it and hides the main loading view.
	 */
	boolean reloading;
	/**
	 * Records which load failed: 0 after a detail error, 1 after a first-page comments error in
	 * web mode.
	 */
	int requestType;
	/**
	 * 1 when the jump_to_comment extra is exactly "1", otherwise 0.
	 */
	int loadMode;
	View replyButton;
	View emptyView;
	View bottomBar;
	int lastVisibleCount;

	/**
	 * The loadDetail argument, kept until REQUEST_DETAIL returns; a second loadDetail before that
	 * reply overwrites it.
	 */
	private boolean detailWithComments;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_detail_activity);
		appContext = getApplicationContext();
		DetailItem item = (DetailItem) getIntent().getSerializableExtra("SearchResultItem");
		// dynamicId must be a numeric string; a missing or non-numeric value makes parseLong throw
		// and onCreate fail.
		postId = Long.parseLong(getIntent().getStringExtra("dynamicId"));
		srpId = item.getSrpId();
		keyword = item.getKeyword();
		loadMode = "1".equals(getIntent().getStringExtra("jump_to_comment")) ? 1 : 0;
		// An empty item URL means native mode: the detail URL becomes HOST +
		// "circle/page?blog_id=" + postId, so postId 123 ends in "blog_id=123", and it still keys
		// comment requests and drafts.
		nativeMode = StringUtils.isEmpty(item.getUrl());
		detailUrl = new StringBuilder(nativeMode ? UrlConfig.HOST + "circle/page?blog_id=" + postId : item.getUrl());
		// The manager is started on a new thread so onCreate does not wait for it.
		new Thread(new DetailModuleActivityManagerStartTask(this)).start();

		circleNameView = (TextView) findViewById(R.id.detail_circle_name);
		tabIndicator = (TabPageIndicator) findViewById(R.id.detail_tabs);
		tabIndicator.setOnTabReselectedListener(new DetailModuleActivityTabReselectListener(this));
		scrollLayout = (PairScrollView) findViewById(R.id.detail_scroll);
		scrollLayout.setScrollEnabled(true);
		webView = (WebView) findViewById(R.id.detail_web);
		webView.setOnLongClickListener(new DetailModuleActivityImageLongClickListener(this));

		loadingHelper = new LoadingHelper(this, findViewById(R.id.detail_web_loading));
		loadingHelper.setLoadingListener(new DetailModuleActivityWebRefreshListener(this));
		commentLoadingHelper = new LoadingHelper(this, findViewById(R.id.detail_comment_loading));
		commentLoadingHelper.setLoadingListener(new DetailModuleActivityCommentRefreshListener(this));

		commentListView = (ListView) findViewById(R.id.detail_comment_list);
		View header = getLayoutInflater().inflate(R.layout.circle_detail_comment_header, commentListView, false);
		commentCountView = (TextView) header.findViewById(R.id.detail_comment_count);
		commentListView.addHeaderView(header);
		footerView = getLayoutInflater().inflate(R.layout.circle_detail_loading, commentListView, false);
		// The loading footer gets a fixed 120-pixel height as a list row.
		footerView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
		commentAdapter = new CommentAdapter(this, comments, hotComments, postId, 0, DetailActivity.DEVICE_COME_FROM);
		commentAdapter.setDeleteHandler(comment -> deleteComment((CommentsForCircleAndNews) comment));
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnScrollListener(new DetailModuleActivityCommentScrollListener(this));
		emptyView = findViewById(R.id.detail_no_comment);
		// The empty view starts disabled; once enabled, a tap opens the composer only while
		// canComment is true, and openCommentDialog sets it false.
		emptyView.setEnabled(false);
		emptyView.setOnClickListener(v -> {
			if (canComment)
			{
				openCommentDialog();
			}
		});

		bottomBar = findViewById(R.id.detail_bottom_bar);
		replyButton = findViewById(R.id.detail_comment_button);
		replyButton.setOnClickListener(v -> openCommentDialog());
		findViewById(R.id.detail_bottom_more).setOnClickListener(v -> showActionDialog());
		findViewById(R.id.detail_settings).setOnClickListener(v -> showSettings());
		findViewById(R.id.detail_more).setOnClickListener(v -> showMoreDialog());

		// The runner is created with 2, to match its two finishTask calls from showDetail and
		// showComments.
		taskRunner = new TaskRunner(2, new DetailModuleActivityLoadedCallback(this));
		// Loading shows in both modes: native mode hides the web view and shows the native layout,
		// web mode also loads the page, and the detail is requested either way.
		loadingHelper.showLoading();
		if (nativeMode)
		{
			webView.setVisibility(View.GONE);
			findViewById(R.id.module_native).setVisibility(View.VISIBLE);
		}
		else
		{
			webView.loadUrl(detailUrl.toString());
		}
		requestDetail();
	}

	/** The post's detail, then the first page of its comments. */
	void requestDetail()
	{
		loadDetail(true);
	}

	/** The comments again from the first page. */
	void requestComments()
	{
		// The cursor and lists are reset first, so the request asks for the first page, without
		// the footer.
		resetCommentPage();
		loadComments(false, postId);
	}

	private void loadDetail(boolean withComments)
	{
		detailWithComments = withComments;
		// The flag is stored before the request starts, since the reply reads it.
		new DetailModuleActivityDetailRequestTask(this).onExecute();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onHttpResponse(BaseRequest request)
	{
		switch (request.getRequestId())
		{
			case REQUEST_DETAIL:
				// The reply body is JSON mapped onto PostDetail by Gson.
				PostDetail detail = new Gson().fromJson(((ApiResponse) request.getResponse()).getBody(), PostDetail.class);
				// A deleted post skips showDetail, so neither the detail's finishTask nor the
				// comment request happens; the notice cannot be cancelled, and its sure button
				// runs DetailModuleActivityDeletedNoticeSureListener.
				if (detail.isDeleted())
				{
					loadingHelper.hideLoading();
					new AlertDialog.Builder(this).setMessage(R.string.detail_deleted).setCancelable(false)
							.setPositiveButton(R.string.common_dialog_sure, new DetailModuleActivityDeletedNoticeSureListener(this)).show();
					return;
				}
				showDetail(detail);
				// Comments follow only when loadDetail got true, as on the first load; a refresh
				// with false only shows the detail again.
				if (detailWithComments)
				{
					requestComments();
				}
				break;
			case REQUEST_COMMENTS:
				// The reply is a two-element list: index 0 holds the page, index 1 the hot
				// comments.
				List<Object> lists = (List<Object>) request.getResponse();
				if (reloading)
				{
					reloading = false;
					loadingHelper.hideLoading();
				}
				showComments((List<CommentsForCircleAndNews>) lists.get(0), (List<CommentsForCircleAndNews>) lists.get(1),
						emptyView);
				break;
			case REQUEST_COMMENT:
				commentSent(((ApiResponse) request.getResponse()).getBodyObject().get("comment_id").getAsLong(), emptyView);
				break;
			case REQUEST_DELETE_COMMENT:
				// Iterates over a copy because matching comments are removed during the loop; each
				// match leaves both lists and is passed to
				// DetailModuleActivityCommentDeletedCallback.
				for (CommentsForCircleAndNews comment : new ArrayList<CommentsForCircleAndNews>(comments))
				{
					if (comment.getComment_id() == replyId)
					{
						comments.remove(comment);
						hotComments.remove(comment);
						commentAdapter.notifyDataSetChanged();
						new DetailModuleActivityCommentDeletedCallback(this).onResult(comment);
					}
				}
				break;
			case REQUEST_DELETE:
				finish();
				break;
			// Any other id, such as REQUEST_ACTION for pin, best or hide, just confirms with a
			// toast.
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
				requestType = 0;
				loadingHelper.showNetError();
				break;
			case REQUEST_COMMENTS:
				commentListView.removeFooterView(footerView);
				// A positive cursor means a later page failed: hasMoreComments is set back to true
				// and a toast shown. A first-page failure shows the comment area's error in native
				// mode, or the main error with requestType 1 in web mode.
				if (lastCommentId > 0)
				{
					hasMoreComments = true;
					CircleHelper.showToast(this, R.string.cricle_manage_networkerror);
				}
				else if (nativeMode)
				{
					commentLoadingHelper.showNetError();
				}
				else
				{
					requestType = 1;
					loadingHelper.showNetError();
				}
				break;
			case REQUEST_COMMENT:
				// The composer stays open; finishSending is called on it and the server's error
				// message is shown.
				commentHelper.finishSending();
				CircleHelper.showToast(this, request.getError().getMessage());
				break;
			default:
				CircleHelper.showToast(this, request.getError().getMessage());
				break;
		}
	}

	private void showDetail(PostDetail detail)
	{
		postDetail = detail;
		circleId = detail.getInterestId();
		circleName = detail.getInterestName();
		circleLogo = detail.getInterestLogo();
		// srpId and keyword from the intent win; the detail's values only fill them when null.
		srpId = srpId == null ? detail.getSrpId() : srpId;
		keyword = keyword == null ? detail.getKeyword() : keyword;
		commentAdapter.setCircle(keyword, srpId);
		editType = detail.getEditType();
		isOwner = detail.isCanEdit();
		postType = detail.getPostType();
		detailType = detail.getDetailType();
		circleNameView.setText(circleName);
		commentCountView.setText(String.valueOf(detail.getCommentCount()));
		// Null navigation bars become an empty list, so navDataList is never null after
		// showDetail.
		navDataList = detail.getNavigationBars() == null ? Collections.<TemplateWidgetNavData> emptyList()
				: detail.getNavigationBars();
		tabIndicator.setAdapter(new DetailActivity.NavAdapter(navDataList));
		if (nativeMode)
		{
			((TextView) findViewById(R.id.module_title)).setText(detail.getTitle());
			((TextView) findViewById(R.id.module_text)).setText(detail.getContent());
			LinearLayout body = (LinearLayout) findViewById(R.id.module_images);
			// Everything after the first two children is removed before images are added, so
			// showing the detail again does not stack images; with 5 children, 3 are removed.
			body.removeViews(2, body.getChildCount() - 2);
			for (String url : detail.getImages() == null ? Collections.<String> emptyList() : detail.getImages())
			{
				ImageView image = new ImageView(this);
				image.setAdjustViewBounds(true);
				body.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				ImageLoader.getInstance().displayImage(url, image);
			}
		}
		loadingHelper.hideLoading();
		// Reports the detail as loaded to the task runner.
		taskRunner.finishTask();
	}

	/** One of the user's own comments is deleted on the server, then leaves the list. */
	private void deleteComment(CommentsForCircleAndNews comment)
	{
		// replyId is set before the request runs, because the delete reply finds the comment by
		// it.
		replyId = comment.getComment_id();
		new DetailModuleActivityDeleteCommentTask(this).onExecute();
	}

	private void openCommentDialog()
	{
		// The comments are scrolled into view and the bottom bar hidden before the composer opens.
		scrollLayout.scrollToSecondChild();
		bottomBar.setVisibility(View.INVISIBLE);
		// A new composer is built on each open; from now on composer() returns this one, even
		// after it closes.
		commentHelper = new CommentEditDialog(this, this, detailUrl.toString(), DetailActivity.DEVICE_COME_FROM, srpId,
				keyword, String.valueOf(postId));
		commentHelper.setOnCancelListener(new DetailModuleActivityComposerCancelListener(this));
		commentHelper.setOnAlbumListener(new DetailModuleActivityComposerAlbumCallback(this));
		commentHelper.setOnCameraListener(new DetailModuleActivityComposerCameraCallback(this));
		commentHelper.setOnAddImageListener(new DetailModuleActivityComposerAddImageCallback(this));
		commentHelper.setOnDismissListener(new DetailModuleActivityComposerDismissListener(this));
		// canComment is cleared and scroll measuring turned off before the dialog shows.
		canComment = false;
		scrollLayout.setMeasureDisabled(true);
		commentHelper.showDialog();
		// The draft is restored after showDialog: the text from detailUrl + "_text", and the
		// images from detailUrl + "_img" when that string is not empty.
		commentHelper.setDraftText(PreferenceUtils2.getString(detailUrl + "_text", ""));
		String draftImages = PreferenceUtils2.getString(detailUrl + "_img", "");
		if (!draftImages.isEmpty())
		{
			// The image draft is stored as JSON and read back as a list of strings with the type
			// from DetailModuleActivityImageListType.
			List<String> images = new Gson().fromJson(draftImages, new DetailModuleActivityImageListType(this).getType());
			commentHelper.addImages(images);
		}
	}

	private void showSettings()
	{
		View content = LayoutInflater.from(this).inflate(R.layout.module_detail_settings, null);
		imageSwitchView = (ImageView) content.findViewById(R.id.settings_image_switch);
		imageSwitchView.setImageResource(PreferenceUtils2.isImageSwitchOn(this) ? R.drawable.detail_switch_open
				: R.drawable.detail_switch_close);
		imageSwitchView.setOnClickListener(new DetailModuleActivityImageSwitchClickListener(this));
		content.findViewById(R.id.settings_close).setOnClickListener(new DetailModuleActivitySettingsCloseClickListener(this));
		SeekBar brightness = (SeekBar) content.findViewById(R.id.settings_brightness);
		// The slider starts at the system brightness, or at 255 when the setting is absent.
		brightness.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255));
		brightness.setOnSeekBarChangeListener(new DetailModuleActivityBrightnessChangeListener(this));
		settingsDialog = showPopup(content);
	}

	private boolean isAutoBrightness()
	{
		// A missing brightness mode reads as 0, the manual value, so it counts as not automatic.
		return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	private void stopAutoBrightness()
	{
		// Writing a system setting needs the write-settings permission granted to the app.
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	private void showMoreDialog()
	{
		View content = LayoutInflater.from(this).inflate(R.layout.module_detail_menu, null);
		content.findViewById(R.id.menu_close).setOnClickListener(new DetailModuleActivityMoreMenuCloseClickListener(this));
		content.findViewById(R.id.menu_edit).setOnClickListener(new DetailModuleActivityEditClickListener(this));
		content.findViewById(R.id.menu_share).setOnClickListener(new DetailModuleActivityShareClickListener(this));
		content.findViewById(R.id.menu_delete).setOnClickListener(new DetailModuleActivityDeleteClickListener(this));
		content.findViewById(R.id.menu_pin).setOnClickListener(new DetailModuleActivityPinClickListener(this));
		content.findViewById(R.id.menu_best).setOnClickListener(new DetailModuleActivityBestClickListener(this));
		content.findViewById(R.id.menu_hide).setOnClickListener(new DetailModuleActivityHideClickListener(this));
		content.findViewById(R.id.menu_report).setOnClickListener(new DetailModuleActivityReportClickListener(this));
		// Each of the eight menu items gets its own listener, and the dialog is kept in
		// moreDialog.
		moreDialog = showPopup(content);
	}

	private void showActionDialog()
	{
		View content = LayoutInflater.from(this).inflate(R.layout.circle_detail_popup, null);
		((Button) content.findViewById(R.id.popup_first)).setText(R.string.detail_best);
		content.findViewById(R.id.popup_first).setOnClickListener(new DetailModuleActivityActionBestClickListener(this));
		// The shared popup is cut to one action: the first button becomes best and the second is
		// hidden.
		content.findViewById(R.id.popup_second).setVisibility(View.GONE);
		// The close lambda reads actionDialog when tapped, by which time it holds the dialog just
		// shown.
		content.findViewById(R.id.popup_close).setOnClickListener(v -> actionDialog.dismiss());
		actionDialog = showPopup(content);
	}

	/** The add-image prompt of the comment composer: album, camera or close. */
	private void showPromptDialog()
	{
		promptDialog = showAddImageMenu(new DetailModuleActivityAlbumClickListener(this), new DetailModuleActivityCameraClickListener(this),
				new DetailModuleActivityAddImageCloseClickListener(this));
	}

	@Override
	CommentEditDialog composer()
	{
		// Null until the first openCommentDialog, then the latest composer, even after it is
		// dismissed.
		return commentHelper;
	}

	/** A post action of the signed-in user on the post (1 pin, 2 best, 4 hide). */
	private void postAction(long postId, String token, int type)
	{
		// Actions name the user by token, not user_id.
		sendPostRequest(REQUEST_ACTION, "circle/action", postId, "token", token, type);
	}

	/** The post's owner deletes it; the screen closes once it is gone. */
	private void deletePost(long postId, String token)
	{
		sendPostRequest(REQUEST_DELETE, "circle/delete", postId, "token", token, 0);
	}

	/** A share choice of the share menu: counted, then out of the app through the phone's chooser. */
	@Override
	public void loadData(int index)
	{
		// postDetail must already be set by showDetail, or this throws a NullPointerException.
		String title = postDetail.getTitle();
		CircleStatHelper.statShare(this, title, keyword, srpId, postDetail.getImageUrl(), postDetail.getShareUrl(),
				String.valueOf(index));
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, postDetail.getShareUrl());
		startActivity(Intent.createChooser(send, title));
	}

	private void showDeleteConfirm()
	{
		new AlertDialog.Builder(this).setMessage(R.string.detail_delete_confirm)
				.setPositiveButton(R.string.common_dialog_sure, new DetailModuleActivityDeleteConfirmListener(this))
				.setNegativeButton(R.string.common_dialog_cancel, new DetailModuleActivityDeleteCancelListener(this)).show();
	}

	/** The circle's home. */
	void showCircleIndex(Activity activity, String srpId, String keyword, String title, String logo, String tabTitle,
			String md5, int from)
	{
		// The circle id comes from the last showDetail, and from is passed on as a string.
		InCommunityActivity.invoke(activity, srpId, keyword, logo, tabTitle, md5, String.valueOf(from), circleId);
	}

	/**
	 * These static helpers let other classes of the package call private members of a given
	 * activity and set its fields.
	 */
	static void postAction(DetailModuleActivity activity, long postId, String token, int type)
	{
		activity.postAction(postId, token, type);
	}

	static boolean isAutoBrightness(DetailModuleActivity activity)
	{
		return activity.isAutoBrightness();
	}

	static void stopAutoBrightness(DetailModuleActivity activity)
	{
		activity.stopAutoBrightness();
	}

	static void showShareMenu(DetailModuleActivity activity)
	{
		activity.showShareMenu();
	}

	static void showDeleteConfirm(DetailModuleActivity activity)
	{
		activity.showDeleteConfirm();
	}

	static void pinPost(DetailModuleActivity activity, long postId, String token)
	{
		activity.postAction(postId, token, 1);
	}

	static void markPostBest(DetailModuleActivity activity, long postId, String token)
	{
		activity.postAction(postId, token, 2);
	}

	static void hidePost(DetailModuleActivity activity, long postId, String token)
	{
		activity.postAction(postId, token, 4);
	}

	static void takePhoto(DetailModuleActivity activity)
	{
		activity.takePhoto();
	}

	static void setLoadMode(DetailModuleActivity activity, int loadMode)
	{
		activity.loadMode = loadMode;
	}

	static void loadDetail(DetailModuleActivity activity, boolean withComments)
	{
		activity.loadDetail(withComments);
	}

	/**
	 * The activity's own postId is used; nextPage only decides the footer.
	 */
	static void loadComments(DetailModuleActivity activity, boolean nextPage)
	{
		activity.loadComments(nextPage, activity.postId);
	}

	static void setHasMoreComments(DetailModuleActivity activity, boolean hasMoreComments)
	{
		activity.hasMoreComments = hasMoreComments;
	}

	static void deletePost(DetailModuleActivity activity, long postId, String token)
	{
		activity.deletePost(postId, token);
	}

	static void showPromptDialog(DetailModuleActivity activity)
	{
		activity.showPromptDialog();
	}

	static void setCanComment(DetailModuleActivity activity, boolean canComment)
	{
		activity.canComment = canComment;
	}

	static void finish(DetailModuleActivity activity)
	{
		activity.finish();
	}
}
