/*
 * Shows one video with its player, a grid of related videos, a paged comment list and a bottom
 * toolbar for commenting, upvoting, favoriting and sharing. onCreate reads a VideoDetailItem from
 * the intent, derives signId and shareUrl from it, and then queues the video-info (2021),
 * related-video (40023), comment-list (40018) and comment-count (40002) requests, plus a visit
 * request (40026) unless visit counts are hidden. Every reply comes back through onHttpResponse or
 * onHttpError, which switch on the request id. Playback starts only after the 2021 reply shows the
 * video is free or already paid; otherwise a PayViewHelper prompt leads to payment or login, and
 * the result returns through onActivityResult. Lifecycle callbacks, a broadcast receiver, a
 * home-key watcher and a screen-off listener all pause the player through pausePlayer or
 * player.pause.
 */
package com.veldania.souyue.video;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.SdkUtils;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.adapter.baselistadapter.ListItemUtils;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.LoadDataListener;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.model.CommentsForCircleAndNews;
import com.veldania.souyue.circle.model.Reply;
import com.veldania.souyue.circle.model.ShareContent;
import com.veldania.souyue.circle.ui.CPairSecondListView;
import com.veldania.souyue.circle.ui.CircleHelper;
import com.veldania.souyue.circle.view.CommentEditDialog;
import com.veldania.souyue.depushuyuan.modules.NativePayInfo;
import com.veldania.souyue.depushuyuan.modules.VideoDetailPayInfo;
import com.veldania.souyue.im.util.DisplayOptions;
import com.veldania.souyue.im.util.PhotoUtils;
import com.veldania.souyue.media.ijk.ZSVideoPlayer;
import com.veldania.souyue.media.utils.NetChangeDialog;
import com.veldania.souyue.module.listmodule.FootItemBean;
import com.veldania.souyue.net.NetworkState;
import com.veldania.souyue.net.ApiResponse;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.payment.activity.MixPayActivity;
import com.veldania.souyue.share.QQFriendShareHelper;
import com.veldania.souyue.share.QZoneShareHelper;
import com.veldania.souyue.share.ShareMenuDialog;
import com.veldania.souyue.share.SinaShareHelper;
import com.veldania.souyue.share.WeixinShareHelper;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.PairScrollView;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.uikit.ConfirmDialog;
import com.veldania.souyue.utils.ActivityNavigator;
import com.veldania.souyue.utils.AnonymousUtils;
import com.veldania.souyue.utils.BitmapUtils;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.PictureUtil;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.TaskRunner;
import com.veldania.souyue.utils.UserManager;

import comment.CommentAdapter;

import callback.DataCallback;

import share.ShareContent2;

import config.AppConfig;
import config.AppConstants;

import detail.CommentCountRequest;
import detail.DownRequest;
import detail.FavoriteRequest;
import detail.UpRequest;

import favorite.CancelFavoriteRequest;

import http.BaseRequest;
import http.HttpError;
import http.RequestManager;

import login.LoginChecker;

import pay.PayViewHelper;

import stats.CircleStatHelper;

import videoinfo.VideoInfoRequest;

import visit.VisitRequest;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, LoadDataListener {

	/**
	 * A comment page with at least this many items means another page may exist. A shorter page
	 * marks the list as finished in getCommentListSuccess.
	 */
	public static final long PAGE_SIZE_5 = 5L;
	private HeaderGridView gridView;
	private VideoAboutAdapter aboutAdapter;
	private VideoDetailGridView videoGrid;
	private View headView;
	private TextView sourceView;
	private TextView createTimeView;
	private TextView visitCountView;
	private CPairSecondListView pairSecondList;
	/**
	 * This comes from the "VideoDetailItem" intent extra and is dereferenced in onCreate without a
	 * null check, so the activity cannot start without it.
	 */
	private VideoDetailItem videoItem;
	private RelativeLayout videoLayout;
	/**
	 * This runner is created with a count of 1, and getCommentListSuccess calls finishTask on it.
	 * Its callback in onCreate handles the one-shot scroll to comments and enables the no-comment
	 * view.
	 */
	private TaskRunner delayHelper; // 延迟运行
	private ImageButton collectButton;
	private ImageButton upButton;
	private ImageButton shareButton;
	private TextView commentCountView;
	private TextView upCountView;
	LoadingHelper loadingHelper;
	private View loadingView;
	/**
	 * The count fields are filled by applyFootData. upCount is also bumped locally when an up
	 * request succeeds, so the label changes without refetching the counts.
	 */
	private int commentCount;
	private int upCount;
	/**
	 * pausePlayer and the other pause paths clear this flag. onResume and onPause read it to
	 * decide whether to pause again.
	 */
	boolean isPlaying = false;
	/**
	 * Blocks a second up request while one is in flight. It is cleared on success (40009) and on
	 * the error of 40009 or 40010.
	 */
	private boolean isDinging;
	CommentAdapter commentAdapter;
	/**
	 * Holds the list in display order: hot comments first, then normal ones. Because hotComments
	 * holds only the hot entries, hotComments.size() is the index of the first normal comment.
	 */
	private List<CommentsForCircleAndNews> comments;
	private List<CommentsForCircleAndNews> hotComments;

	/**
	 * Built once by entryGetUrl in onCreate. It is sent as the content key with the comment, up,
	 * down, favorite and count requests.
	 */
	public String shareUrl;
	private String netUrl;
	private long blogId; // 底部工具条须要的参数
	String videoId;
	long interestId;

	LinearLayout bottomBar;
	ListView listView;
	View footerView;
	private long itemId;
	ZSVideoPlayer player;
	PairScrollView scrollView;
	LinearLayout noCommentView;
	private String typeId;
	private String md5;
	private String duration;
	private String signId;
	Uri imageUri;
	CommentEditDialog commentDialog;
	/**
	 * These request codes go to startPay and startLogin and are matched again in onActivityResult.
	 */
	public static final int GO_TO_PAY = 10001;
	public static final int GO_LOGIN = 10002;
	public static final int DEVICE_COME_FROM = 3;
	/**
	 * Once this is true, loadComments sends no more list requests. It is set when the adapter is
	 * empty or a page returns fewer than PAGE_SIZE_5 items.
	 */
	private boolean loadFinished;
	/**
	 * Set after a full page arrives. The scroll listener clears it before loading, so one idle
	 * scroll triggers at most one page request.
	 */
	boolean hasMore;
	int lastVisibleIndex;
	/**
	 * The comment_id of the last item on the most recent page, sent as the cursor for the next
	 * page. It is 0 for the first page.
	 */
	private long latestCommentId;
	private String createTime;
	private String source;
	private String noShareFlag;
	private int playPosition;
	private String videoUrl;
	/**
	 * Starts at 1 and grows by one for each non-empty page. onHttpError uses it to tell a
	 * first-page failure, which shows the net-error view, from a later-page failure, which shows a
	 * toast and retries.
	 */
	private int pageIndex = 1;
	private int downCount;
	private boolean hasUp;
	private boolean hasDown;
	private boolean isFavorite;
	private PayViewHelper payHelper;
	private VideoDetailPayInfo payInfo;
	String title;
	String imageUrl;
	/**
	 * Set when the related videos arrive. The receiver reloads the lists after a network change
	 * only while this is still false.
	 */
	boolean dataLoaded = false;
	/**
	 * Holds signId. The preference keys commentKey + "_text" and commentKey + "_img" store the
	 * comment draft for this video.
	 */
	StringBuilder commentKey = new StringBuilder();
	VideoUpdateBroadCastRecever receiver;
	private HomeKeyWatcher homeListener;
	private ScreenStateReceiver screenListener;
	String channel = "";
	private Bitmap shareBitmap;
	private ShareMenuDialog shareHelper;// 分享帮助类
	String srpId;

	public boolean isFromH5Video;
	String keyword;
	/**
	 * False while the comment dialog is open and true again 500 ms after it is dismissed. This
	 * stops the no-comment view from opening a second dialog.
	 */
	boolean canComment;
	ViewGroup menuView;
	Dialog menuDialog;

	/**
	 * Builds a new Dialog on each call that wraps the given view, places it with the given
	 * gravity, makes it full width with wrapped height, and dismisses it on an outside touch.
	 */
	public static Dialog showAlert(final Context ctx, ViewGroup content, int gravity) {
		// menuView is reused across calls. Android refuses to add a view that still has a parent,
		// so the view is detached from the previous dialog first.
		if (content.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		final Dialog dlg = new Dialog(ctx, R.style.MMTheme_DataSheet);
		// set up dialog
		WindowManager.LayoutParams layoutParams = dlg.getWindow().getAttributes();
		layoutParams.x = 0;
		layoutParams.y = -1000;
		layoutParams.gravity = gravity;
		dlg.onWindowAttributesChanged(layoutParams);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(content);
		dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dlg.show();
		return dlg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen awake for as long as this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ydy_videodetail_activity);

		videoLayout = (RelativeLayout) findViewById(R.id.videolayout);
		player = (ZSVideoPlayer) findViewById(R.id.videoView);
		listView = (ListView) findViewById(R.id.listView);
		pairSecondList = (CPairSecondListView) findViewById(R.id.pair_second);
		pairSecondList.setHost(this);
		videoGrid = (VideoDetailGridView) findViewById(R.id.videoGridview);
		videoGrid.setHost(this);
		gridView = (HeaderGridView) findViewById(R.id.gridView);


		loadingView = findViewById(R.id.list_loading);
		loadingView.setBackgroundColor(Color.TRANSPARENT);
		loadingHelper = new LoadingHelper(this, loadingView);
		loadingHelper.setLoadingListener(new LoadingHelper.LoadingListener() {

			@Override
			public void clickRefresh() {
				loadingHelper.showLoading();
				loadComments(false);
			}
		});
		loadingHelper.hideLoading();

		noCommentView = (LinearLayout)findViewById(R.id.detail_have_no_comment);
		noCommentView.setOnClickListener(this);
		noCommentView.setVisibility(View.INVISIBLE);
		noCommentView.setEnabled(false);
		scrollView = (PairScrollView) findViewById(R.id.pair_scroll);
		scrollView.setScrollEnabled(true);
		scrollView.setVisibility(View.VISIBLE);

		bottomBar = (LinearLayout) findViewById(R.id.ll_circle_post_bottom_bar);
		commentCountView = (TextView) findViewById(R.id.follow_post_count);
		collectButton = (ImageButton) findViewById(R.id.collect_imagebutton);
		upButton = (ImageButton) findViewById(R.id.ding_imagebutton);
		shareButton = (ImageButton) findViewById(R.id.share_imagebutton);
		upCountView = (TextView) findViewById(R.id.ding_count);
		try {
			// The extra is cast to a boxed Boolean. If it is absent, unboxing null throws, the
			// exception is caught, and isFromH5Video stays false.
			isFromH5Video = (Boolean) getIntent().getSerializableExtra("isFromH5Video");
		} catch (Exception e) {
			e.printStackTrace();
		}
		videoItem = (VideoDetailItem) getIntent().getSerializableExtra("VideoDetailItem");

		videoUrl = videoItem.getVideoUrl();
		netUrl = videoItem.getNetUrl();
		// The local video URL is preferred. netUrl is used only when the local URL is empty.
		if (StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(netUrl)) {
			videoUrl = netUrl;
		}
		playPosition = videoItem.getPalyPosition();
		keyword = videoItem.getKeyword();
		srpId = videoItem.getSrpId();
		blogId = videoItem.getmBlogId();
		title = videoItem.getTitle();
		imageUrl = videoItem.getImageUrl();
		interestId = videoItem.getmInterestId();
		skipType = videoItem.getSkip();
		itemId = videoItem.getId();
		md5 = videoItem.getMd5();
		typeId = videoItem.getTypeid();
		// The type id falls back to "11" when empty, the same default that getWebUrlMD5 applies.
		if (StringUtils.isEmpty(typeId)) {
			typeId = "11";
		}
		duration = videoItem.getDuration();
		signId = videoItem.getSignId();
		videoId = videoItem.getVideoId();
		// When the item has no signId, one is derived by hashing a fixed share URL. It is written
		// back to the item so that the later videoItem.getSignId() calls in requests see the same
		// value.
		if (StringUtils.isEmpty(signId)) {
			signId = getWebUrlMD5(videoItem);
			videoItem.setSignId(signId);
		}
		commentKey.append(signId);
		source = videoItem.getFootView().getSource();
		// H5 items already carry a display time. Other items format the ctime from their foot
		// data.
		if (isFromH5Video) {
			createTime = videoItem.getCreateTime();
		} else {
			createTime = StringUtils.formatTime(videoItem.getFootView().getCtime());
		}
		canComment = true;
		delayHelper = new TaskRunner(1, new TaskRunner.TaskCallback() {

			@Override
			public void onExecute() {

				// A skip value of 1 asks this screen to open scrolled to the comments. The value
				// is reset to 0 so the scroll happens only once, 300 ms after the callback runs.
				if (skipType == 1) {
					skipType = 0;
					listView.postDelayed(new Runnable() {

						@Override
						public void run() {
							scrollView.scrollToSecondChild();
						}
					}, 300l);
				}

				// The no-comment view stays disabled until this callback runs, so taps made before
				// the first comment page arrives are ignored.
				noCommentView.setEnabled(true);
			}
		});

		// Every later request sends shareUrl, so it has to be built here, after all the videoItem
		// fields are read and before any request is queued.
		shareUrl = entryGetUrl(UrlConfig.shareVideoUrl, keyword, srpId, videoUrl, typeId, videoId);
		noShareFlag = getIntent().getStringExtra("noshare");
		// A "noshare" extra equal to "1" hides the share button.
		if ("1".equals(noShareFlag)) {
			shareButton.setVisibility(View.GONE);
		}
		// Playback is started only from the 2021 reply, after the payment state is known.
		getVideoInfo();

		if (headView == null) {
			headView = View.inflate(this, R.layout.ydy_videodetail_headview, null);
			sourceView = (TextView) headView.findViewById(R.id.tv_source);// 来源
			createTimeView = (TextView) headView.findViewById(R.id.tv_create_time);// 创建时间
			visitCountView = (TextView) headView.findViewById(R.id.tv_visit_count);// 查看量
			// When visit counts are hidden, the label and the count are blanked, and the visit
			// request at the end of onCreate is skipped.
			if (AppConfig.isVisitCountHidden()) {
				((TextView) headView.findViewById(R.id.tv2)).setText("");
				visitCountView.setText("");
			}

			// 视频标题
			title = Html.fromHtml(title).toString();
			((TextView) headView.findViewById(R.id.videod_title)).setText(title);
			// 来源
			if (!StringUtils.isEmpty(source)) {
				// Long sources are cut to 8 characters. For example, a 12-character source shows
				// only its first 8.
				if (source.length() > 8) {
					source = source.substring(0, 8);
				}
				sourceView.setText(source);
				sourceView.setVisibility(View.VISIBLE);
			} else {
				sourceView.setVisibility(View.GONE);
			}

			// 时间
			createTimeView.setText(createTime);
			gridView.addHeaderView(headView);
			// 添加空的footerview
			View view = new View(this);
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
			gridView.addFooterView(view);
		}

		aboutAdapter = new VideoAboutAdapter();
		gridView.setAdapter(aboutAdapter);
		loadAboutVideos();

		comments = new ArrayList<CommentsForCircleAndNews>();
		hotComments = new ArrayList<CommentsForCircleAndNews>();
		// The adapter is given this activity's two lists. The activity changes those lists
		// directly and then calls notifyDataSetChanged.
		commentAdapter = new CommentAdapter(this, comments, hotComments, blogId, interestId, DEVICE_COME_FROM);
		listView.setAdapter(commentAdapter);
		commentAdapter.setTitle(title);

		commentAdapter.setUrl(shareUrl);
		// For user type "0", the same type that gets the guest name on a new comment, the adapter
		// receives a blank nickname.
		if (UserManager.getInstance().getUserType().equals("0")) {
			commentAdapter.setNickname("");
		} else {
			commentAdapter.setNickname(UserManager.getInstance().getNickname());
		}

		loadComments(true);


		// 添加监听器
		findViewById(R.id.backIv).setOnClickListener(this);
		findViewById(R.id.follow_post_layout).setOnClickListener(this);
		findViewById(R.id.ding_layout).setOnClickListener(this);
		findViewById(R.id.collect_imagebutton).setOnClickListener(this);
		findViewById(R.id.share_imagebutton).setOnClickListener(this);
		// Whenever the adapter reports back and has no rows left, the empty-state view is shown
		// and the loading footer is removed.
		commentAdapter.setDataCallback(new DataCallback() {

			@Override
			public void onResult(Object msg) {
				if (commentAdapter.getCount() == 0) {
					noCommentView.setVisibility(View.VISIBLE);
					listView.removeFooterView(footerView);
				}

			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int adapterCount = commentAdapter.getCount();
				// More comments load only when scrolling stops, the last visible position equals
				// the adapter count, and hasMore is set. For example, with 5 comments, positions 0
				// to 4 are comments and position 5 is the footer. lastVisibleIndex reaches 5 only
				// when the footer is on screen.
				if (adapterCount >= 0 && scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == adapterCount && hasMore) {
					hasMore = false;
					loadComments(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (listView.getFooterViewsCount() == 0) {
					// This is the absolute position of the last visible row, so footer rows count
					// as positions.
					lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
				} else {
					lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

				}

			}
		});
		loadCommentCount();
		registerVideoReceiver();
		setHomeListener();
		setScreenListener();

		// The visit is reported under the token and signId, and its reply fills visitCountView
		// through getVisitCountSuccess.
		if (!AppConfig.isVisitCountHidden()) {
			String token = UserManager.getInstance().getToken();
			VisitRequest request = new VisitRequest(40026, this);
			request.setParams(token, signId);
			RequestManager.getInstance().addRequest(request);
		}
		RequestManager.getInstance().onEvent("8");
	}

	/**
	 * Stops any video playing through the shared VideoPlayerManager first. It then sets up this
	 * player with the current videoUrl, cover image and duration, and starts playback subject to a
	 * network check.
	 */
	private void startPlayer() {
		VideoPlayerManager.getInstance(VideoDetailActivity.this).stop();
		player.setVisibility(View.VISIBLE);
		player.setUp(videoUrl, "", imageUrl, duration);

		player.setPlayerListener(new ZSVideoPlayer.PlayerListener() {

			@Override
			public boolean onFullScreen() {
				// The full-screen button toggles between modes. In landscape it leaves full
				// screen. In portrait it rotates to landscape, stretches videoLayout to fill the
				// window, sets the full-screen window flags and hides the bottom bar.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					exitFullScreen();
				} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					videoLayout.setLayoutParams(layoutParams);
					videoLayout.requestLayout();
					ZSVideoPlayer.startFullScreen();
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					getWindow().setAttributes(params);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
					bottomBar.setVisibility(View.GONE);
				}
				return true;
			}

			// The player's own back control always pauses. In landscape it also restores the
			// half-screen layout.
			@Override
			public void onBack() {
				pausePlayer();
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					exitFullScreen();
				} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					player.pause();

				}

			}

			@Override
			public void onStart() {
			}

		});
		// 检查网络,播放
		if (RequestManager.getInstance().isNetworkAvailable(context)) {
			// When the device is off Wi-Fi, NetChangeDialog asks the user before streaming.
			// Continue starts the player, and cancel keeps it paused.
			if (!NetworkState.isWifi(MainApplication.getInstance()) && RequestManager.getInstance().isNetworkAvailable(context)) {
				NetChangeDialog.create(context, new NetChangeDialog.OnChoiceListener() {

					@Override
					public void onContinue() {
						player.start();
					}

					@Override
					public void onCancel() {
						pausePlayer();
					}
				}).show();
			} else {
				player.start();// 开始播放
			}
		} else {
			ToastHelper.makeText(context, R.string.nonetworkerror, Toast.LENGTH_SHORT);
			ToastHelper.show();
		}
	}

	/**
	 * The toolbar is disabled until the counts arrive, so a tap cannot act on the default hasUp
	 * and isFavorite values. getCommentCountSuccess enables it again.
	 */
	private void loadCommentCount() {
		setLayoutEnabled(false);
		CommentCountRequest reqDetail = new CommentCountRequest(40002, this);
		reqDetail.setParams(UserManager.getInstance().getToken(), shareUrl, videoItem.getSignId());
		RequestManager.getInstance().addRequest(reqDetail);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 2 is the camera capture launched from the comment dialog or the add-image
		// menu. imageUri is the MediaStore row created just before the launch, and the resolved
		// file path is added to the comment dialog.
		if (requestCode == 2 && resultCode != RESULT_CANCELED) {
			if (imageUri != null) {
				String path = PictureUtil.getPath(imageUri, this);
				int degree = 0;
				if (!StringUtils.isEmpty(path)) {
					degree = BitmapUtils.getRotationDegree(path);
				}
				Matrix matrix = new Matrix();
				if (degree != 0) {
					matrix.preRotate(degree);
				}
				ArrayList<String> paths = new ArrayList<String>();
				paths.add(path);
				commentDialog.addImages(paths);
			} else {
				Toast.makeText(this, R.string.self_get_image_error, Toast.LENGTH_LONG).show();
			}
		}

		// Result code 400 carries a comment_id and a new reply list. The matching comment in the
		// list gets the new replies, and the list redraws.
		if ((resultCode) == 400) {
			long comment_id = data.getLongExtra("comment_id", 0);
			ArrayList<Reply> newReplyList = (ArrayList<Reply>) data.getSerializableExtra("newReplyList");
			for (CommentsForCircleAndNews comment : comments) {
				if (comment.getComment_id() == comment_id) {
					comment.setReplyList(newReplyList);
					commentAdapter.notifyDataSetChanged();
				}
			}
		}

		// Result code 512 carries the image selector's paths under "imgseldata", which are added
		// to the open comment dialog.
		if (resultCode == 512) {
			List<String> list = data.getStringArrayListExtra("imgseldata");
			commentDialog.addImages(list);
		}

		// After a successful payment, the pay prompt is hidden and playback starts with the
		// current videoUrl.
		if(requestCode == GO_TO_PAY && data != null){
			if(resultCode == GO_TO_PAY && data.getBooleanExtra("paySuccess", false)){
				payHelper.hide();
				startPlayer();
			}
		}
		
		// After the login screen returns, the video info is requested again so the payment state
		// is rechecked for the user who may now be logged in.
		if(requestCode == GO_LOGIN){
			getVideoInfo();
		}
		
	}

	/**
	 * Reverses the landscape branch of onFullScreen. It restores portrait, sets the video area to
	 * a fixed 200 dp height, and shows the bottom bar again.
	 */
	private void exitFullScreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(this, 200));// 半屏模式
		videoLayout.setLayoutParams(relativeLayout);
		videoLayout.requestLayout();
		ZSVideoPlayer.quitFullScreen();// 退出全屏
		bottomBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 暂停播放
	 */
	private void pausePlayer() {
		// Clearing the flag here keeps onResume and onPause from pausing again later.
		isPlaying = false;
		player.pause();
	}

	/**
	 * The reply is handled under 40023 in onHttpResponse, which merges three result lists into the
	 * grid. The module_uuid key is used only when md5 is empty.
	 */
	private void loadAboutVideos() {
		HomeModuleRequest reqAbout = new HomeModuleRequest(40023, this);
		if (StringUtils.isEmpty(md5)) {
			reqAbout.putParams("module_uuid", signId);
		} else {
			reqAbout.putParams(md5, signId);
		}
		RequestManager.getInstance().addRequest(reqAbout);
	}

	/**
	 * 加载评论列表
	 * 
	 * @param isPull
	 *            是否是下拉
	 */
	private void loadComments(boolean isPull) {

		// After the last page has loaded, no request is sent, and any loading view is hidden.
		if (loadFinished) {
			if (loadingHelper.isShowing) {
				loadingHelper.hideLoading();
			}
			CircleHelper.showToast(this, "");
			hasMore = false;
		}else{
			// The footer is inflated once and reused. It is added only for pull loads and only if
			// no footer is attached yet, so it is never added twice.
			if (listView.getFooterViewsCount() == 0 && isPull) {
				if (footerView == null) {
					footerView = getLayoutInflater().inflate(R.layout.ent_refresh_footer, null);
					footerView.setBackgroundColor(Color.WHITE);
				}
				footerView.setVisibility(View.VISIBLE);
				listView.addFooterView(footerView);
			}
			CommentListRequest reqCommentsList = new CommentListRequest(40018, this);
			// latestCommentId acts as the paging cursor: 0 on the first call, then the id of the
			// last comment on the latest page.
			reqCommentsList.setParams(shareUrl, 3, latestCommentId, srpId, keyword, 1, videoItem.getSignId());
			RequestManager.getInstance().addRequest(reqCommentsList);
		}
	}

	@Override
	public void finish() {
		// Unless the user left by opening a related video, the player's current position is
		// returned with RESULT_OK so the caller can resume from it. VideoItemHolder sets
		// finishedByUser.
		if (!finishedByUser) {
			Intent data = new Intent();
			data.putExtra("position", VideoPlayerManager.getInstance(VideoDetailActivity.this).getCurrentPosition());
			setResult(RESULT_OK, data);
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
		super.finish();
	}
	/**
	 * Read from the item in onCreate. The value 1 triggers the one-shot scroll to comments in the
	 * delayHelper callback.
	 */
	int skipType;

	@Override
	protected void onResume() {
		super.onResume();
		if (isPlaying) {
			player.pause();
		}

		// If the shared manager is not playing, the player view refreshes its state. The receiver
		// is registered again because onPause removes it.
		if(!VideoPlayerManager.getInstance(this).isPlaying()){
			player.refreshState();
		}
		registerVideoReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The activity leaves full screen before pausing, so it comes back in portrait. Broadcasts
		// that arrive while it is paused are not received.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			exitFullScreen();
		}
		unregisterVideoReceiver();
		if (isPlaying) {
			try {
				pausePlayer();
			} catch (Exception e) {
				e.printStackTrace();
				pausePlayer();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each listener is stopped here. The second unregisterVideoReceiver call does nothing,
		// because the first one already set receiver to null.
		if (!finishedByUser) {
			player.pause();
		}
		cancelHomeListener();
		unregisterVideoReceiver();
		cancelScreenListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape, back only leaves full screen and consumes the key. In portrait, it pauses
		// the player and lets the default handling finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				exitFullScreen();
				return true;
			} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				player.pause();
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backIv:
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				exitFullScreen();
			} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				player.pause();
				finish(); // 回退按钮
			}
			break;
		// The ding layout falls through to the same up-vote logic as detail_up.
		case R.id.ding_layout:
		// 顶
		case R.id.detail_up:
			// Only one up vote is allowed. A repeat shows a notice, and isDinging stops duplicate
			// requests while one is in flight.
			if (hasUp) {
				Toast.makeText(VideoDetailActivity.this, R.string.detail_have_ding, Toast.LENGTH_SHORT).show();
			} else {
				if (!isDinging) {
					isDinging = true;
					UpRequest req = new UpRequest(40009, VideoDetailActivity.this);
					req.setParams(keyword, srpId, shareUrl, UserManager.getInstance().getToken(), DEVICE_COME_FROM, 1, 0, title, "", "", "", "", blogId);
					req.setSignId(videoItem.getSignId());
					RequestManager.getInstance().addRequest(req);
				}
			}

			break;
		case R.id.detail_down:
			if (hasDown) {
				Toast.makeText(VideoDetailActivity.this, R.string.detail_have_cai, Toast.LENGTH_SHORT).show();
			} else {
				// 踩
				DownRequest reqDt = new DownRequest(40010, VideoDetailActivity.this);
				reqDt.setParams(keyword, srpId, shareUrl, UserManager.getInstance().getToken(), DEVICE_COME_FROM, 1, title, "", "", "", "");
				RequestManager.getInstance().addRequest(reqDt);
			}
			break;
		// 分享
		case R.id.share_imagebutton:
			// The dialog receives this activity, which implements LoadDataListener. loadData below
			// switches on the chosen share target's index.
			shareHelper = new ShareMenuDialog(context, this,"17");
			shareHelper.show();
			break;
		case R.id.collect_imagebutton:
			// The request depends on isFavorite: add when false, cancel when true. The flag
			// changes only when the matching success reply (40011 or 10010) arrives.
			if (shareUrl != null) {
				if (isFavorite == false) {
					// 收藏
					FavoriteRequest req = new FavoriteRequest(40011, VideoDetailActivity.this);
					req.setParams("1", shareUrl, UserManager.getInstance().getToken(), DEVICE_COME_FROM, srpId, keyword, title, imageUrl);
					RequestManager.getInstance().addRequest(req);
				} else if (isFavorite == true) {
					// 取消收藏
					CancelFavoriteRequest requ = new CancelFavoriteRequest(10010, VideoDetailActivity.this);
					requ.setParams(UserManager.getInstance().getToken(), shareUrl, 1, DEVICE_COME_FROM);
					RequestManager.getInstance().addRequest(requ);
				}
			}
			break;

		// 评论点击
		case R.id.follow_post_layout:
			scrollToComments();
			// 发表评论
			break;
		// The empty-state view opens the editor only while no comment dialog is open.
		case R.id.detail_have_no_comment:
			if (canComment) {
				scrollToComments();
			}
			break;
		case R.id.controller:
			if (StringUtils.isNotEmpty(videoUrl)) {
				// 检查网络,播放
				if (RequestManager.getInstance().isNetworkAvailable(context)) {
				}
			}
			break;
		}
	}

	/**
	 * Scrolls the comment list to the top and the pair view to its second child, and hides the
	 * toolbar. It then builds the comment dialog in a post to the UI loop, which is skipped if the
	 * activity is finishing.
	 */
	private void scrollToComments() {
		listView.setSelection(0);
		listView.invalidate();
		scrollView.scrollToSecondChild();
		bottomBar.setVisibility(View.INVISIBLE);
		listView.post(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing()) {
					commentDialog = new CommentEditDialog(context, VideoDetailActivity.this,
							shareUrl, DEVICE_COME_FROM, srpId, keyword, null);
					commentDialog.setNewsTitle(title);
					commentDialog.setImageUrl(imageUrl);
					commentDialog.setSignId(videoItem.getSignId());
					// Cancelling the dialog saves the draft under commentKey, so it is restored
					// the next time the editor opens.
					commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if(commentDialog != null){
								commentDialog.saveDraft(commentKey.toString());								
							}
						}
					});
					commentDialog.setOnAlbumListener(new DataCallback() {

						@Override
						public void onResult(Object msg) {
							// The album is opened only when the dialog has no images yet. The
							// player is paused first because another activity takes over.
							if (commentDialog.getImageCount() == 0) {
								isPlaying = false;
								player.pause();
								ActivityNavigator.openImageSelector(VideoDetailActivity.this, commentDialog.getImageCount());
							}

						}
					});
					commentDialog.setOnCameraListener(new DataCallback() {

						@Override
						public void onResult(Object msg) {
							// At most 9 images are allowed per comment. When the limit is reached,
							// a notice is shown instead of the camera.
							if (commentDialog.getImageCount() >= 9) {
								Toast.makeText(VideoDetailActivity.this, "最多选择9张图片", Toast.LENGTH_LONG).show();
							} else {
								try {
									// An empty MediaStore row gives the camera a URI to write
									// into. onActivityResult reads the same imageUri back under
									// request code 2.
									imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
									if (imageUri != null) {
										Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
										intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
										if (PictureUtil.canResolveIntent(VideoDetailActivity.this, intent)) {
											startActivityForResult(intent, 2);
										} else {
											// 对不起，未找到您要操作的应用。
											ToastHelper.makeText(VideoDetailActivity.this, getString(R.string.dont_have_camera_app),
													Toast.LENGTH_SHORT);
											ToastHelper.show();
										}
									} else {
										ToastHelper.makeText(VideoDetailActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
										ToastHelper.show();
									}
								} catch (Exception e) {
									ToastHelper.makeText(VideoDetailActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
									ToastHelper.show();
								}

							}
						}
					});
					commentDialog.setOnAddImageListener(new DataCallback() {

						@Override
						public void onResult(Object msg) {
							showMenu();
						}

					});
					// On dismiss, onClosed runs at once. The toolbar, measuring, the adapter and
					// the empty-state view are restored 500 ms later, and canComment becomes true
					// again.
					commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						public void onDismiss(DialogInterface dialog) {
							scrollView.postDelayed(new Runnable() {

								public void run() {
									canComment = true;
									bottomBar.setVisibility(View.VISIBLE);
									scrollView.setMeasureDisabled(false);
									commentAdapter.notifyDataSetChanged();
									if (commentAdapter.getCount() == 0) {
										noCommentView.setVisibility(View.VISIBLE);
									}else{
										noCommentView.setVisibility(View.GONE);
									}
								}
							}, 500);
							commentDialog.onClosed();
						}
					});
					// While the dialog is open, commenting is blocked and the scroll view stops
					// remeasuring.
					canComment = false;
					scrollView.setMeasureDisabled(true);
					commentDialog.showDialog();

					// The draft text is restored from preferences. The images are stored as a JSON
					// array of path strings that Gson parses back into a list.
					commentDialog.setDraftText(PreferenceUtils2.getInstance().getString(commentKey + "_text", ""));
					String imgStrJson = PreferenceUtils2.getInstance().getString(commentKey + "_img", "");
					if (imgStrJson != null && !imgStrJson.equals("")) {
						List<String> imgList = new Gson().fromJson(imgStrJson, new TypeToken<List<String>>(){}.getType());
						if (imgList != null && imgList.size() != 0) {
							commentDialog.addImages(imgList);
						}
					}
				}
			}
		});

	}

	/**
	 * The add-image menu view is inflated once and reused. Each call wraps it in a new bottom
	 * dialog through showAlert, and the dialog is kept in menuDialog so the buttons can dismiss
	 * it.
	 */
	private void showMenu() {
		// 兴趣拍照添加图片弹窗
		if (menuView == null) {
			menuView = (ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.circle_follow_add_img_menu, null, false);
			TextView local = (TextView) menuView.findViewById(R.id.textView_xiangce);
			TextView camera = (TextView) menuView.findViewById(R.id.textView_photo);
			TextView cancel = (TextView) menuView.findViewById(R.id.textView_cancel);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					menuDialog.dismiss();
				}
			});
			local.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					menuDialog.dismiss();
					isPlaying = false;
					player.pause();
		
					ActivityNavigator.openImageSelector(VideoDetailActivity.this, commentDialog.getImageCount());
				}
			});

			camera.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					menuDialog.dismiss();
					if (commentDialog.getImageCount() >= 9) {
						Toast.makeText(VideoDetailActivity.this, "最多选择9张图片", Toast.LENGTH_LONG).show();
					} else {
						try {
							imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
							if (imageUri != null) {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
								if (PictureUtil.canResolveIntent(VideoDetailActivity.this, intent)) {
									startActivityForResult(intent, 2);
								} else {
									// 对不起，未找到您要操作的应用。
									ToastHelper.makeText(VideoDetailActivity.this, getString(R.string.dont_have_camera_app),
											Toast.LENGTH_SHORT);
									ToastHelper.show();
								}
							} else {
								ToastHelper.makeText(VideoDetailActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
								ToastHelper.show();
							}
						} catch (Exception e) {
							ToastHelper.makeText(VideoDetailActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
							ToastHelper.show();
						}
					}
				}
			});
		}
		menuDialog = showAlert(VideoDetailActivity.this, menuView, Gravity.BOTTOM);
	}

	boolean finishedByUser = false;

	@Override
	public void loadData(int index) {
		// The share needs external storage. Without it, nothing is shared and the player is not
		// paused.
		if (!PictureUtil.isSdcardExist()) {
			Toast.makeText(MainApplication.getInstance(), getString(R.string.sdcard_exist),
					Toast.LENGTH_SHORT).show();
			return;
		}

		pausePlayer();
		if (RequestManager.getInstance().isNetworkAvailable(context)) {
			ShareContent2 share = getNewsShareContent();
			pausePlayer();
			// The index selects the share target, and each target records a share statistic first.
			// Indexes 2 and 3 go to the WeChat helper with the flag false and true respectively, 1
			// to Sina, 11 to QQ friends, 12 to QZone, and 10 to a confirm dialog for sharing into
			// a circle.
			switch (index) {
			case 2:
				CircleStatHelper.statShare(VideoDetailActivity.this, title, keyword, srpId, imageUrl, videoUrl, "");
				WeixinShareHelper.getInstance().share(share, false);
				break;
			case 3:
				String momentUrl = share.getUrl();
				// The "urlContent.groovy?" marker is rewritten so the encoded keyword and srpId
				// lead the query. For example, "urlContent.groovy?a=b" becomes
				// "urlContent.groovy?keyword=" + encoded keyword + srpId + "&a=b".
				if (momentUrl != null && momentUrl.contains("urlContent.groovy?")) {
					momentUrl = momentUrl.replace("urlContent.groovy?", "urlContent.groovy?keyword=" + StringUtils.encode(keyword) + ""
							+ srpId + "&");
				}
				share.setUrl(momentUrl);
				CircleStatHelper.statShare(VideoDetailActivity.this, title, keyword, srpId, imageUrl, videoUrl, "friend");
				WeixinShareHelper.getInstance().share(share, true);
				break;
			case 1:
				CircleStatHelper.statShare(VideoDetailActivity.this, title, keyword, srpId, imageUrl, videoUrl, "sina_wb");
				SinaShareHelper.getInstance().share(VideoDetailActivity.this, share);
				break;
			case 11:
				CircleStatHelper.statShare(VideoDetailActivity.this, title, keyword, srpId, imageUrl, videoUrl, "qfriend");
				share.setContent("");
				QQFriendShareHelper.getInstance().share(this, share);
				break;
			case 12:
				CircleStatHelper.statShare(VideoDetailActivity.this, title, keyword, srpId, imageUrl, videoUrl, "qzone");
				share.setContent("");
				QZoneShareHelper.getInstance().share(VideoDetailActivity.this, share);
				break;
			case 10:
				new ConfirmDialog(context, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ShareContent interestmodel = new ShareContent();
						interestmodel.setTitle(title);
						List<String> images = new ArrayList<String>();
						images.add(imageUrl);
						interestmodel.setImages(images);
						interestmodel.setKeyword(keyword);
						interestmodel.setSrpId(srpId);
						interestmodel.setChannel(channel);
						interestmodel.setBrief(title);
						interestmodel.setTextType(1);
						interestmodel.setNewsUrl(shareUrl);
						CircleHelper.shareToCircle(context, interestmodel, interestId);
					}

				}, AppConstants.CIRCLE_DIALOG_TYPE, 0).show();
				break;

			}

		} else {
			ToastHelper.makeText(context, getString(R.string.nonetworkerror), Toast.LENGTH_SHORT);
			ToastHelper.show();
		}
	}

	/**
	 * Looks for the share thumbnail first in the in-memory image cache, then in the Universal
	 * Image Loader disk cache, and keeps it in shareBitmap for later shares. It then builds share
	 * content with a cleaned share URL.
	 */
	public ShareContent2 getNewsShareContent() {
		if (!TextUtils.isEmpty(imageUrl)) {
			if (shareBitmap == null) {
				shareBitmap = ZSImageView.getCachedBitmap(imageUrl);
			}
			if (shareBitmap == null) { // 如果内存中不存在,去缓存中取
				// A throwaway ImageView is given to PhotoUtils.showImage before the disk cache is
				// read. Any failure while reading or decoding leaves shareBitmap null.
				PhotoUtils.showImage(PhotoUtils.UriType.HTTP, imageUrl, new ImageView(this), DisplayOptions.defaultOptions);
				try {
					File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
					shareBitmap = BitmapFactory.decodeFile(file != null ? file.getAbsolutePath() : "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The app-version suffix is removed and "typeid=null" becomes "typeid=11". For example,
		// "…typeid=null&pfAppVersion=1.0" becomes "…typeid=11".
		ShareContent2 share = new ShareContent2(title,shareUrl.replace("&pfAppVersion=1.0", "")
				.replace("typeid=null", "typeid=11"),
				shareBitmap, title, imageUrl);

		share.setNewsUrl(shareUrl==null?"":shareUrl.replace("&pfAppVersion=1.0", ""));
		share.setKeyword(keyword);
		share.setSrpId(srpId);
		return share;
	}

	public void getVideoInfo() {
		// The reply arrives as 2021 in onHttpResponse, which decides between the pay prompt and
		// playback.
		VideoInfoRequest.send(2021, VideoDetailActivity.this, typeId, videoId, videoUrl, duration);
	}

	@Override
	public void onHttpError(BaseRequest request) {
		super.onHttpError(request);
		HttpError error = request.getError();

		switch (request.getRequestId()) {
		case 2021:
			ToastHelper.showMessage(VideoDetailActivity.this, "");
			break;
		// 顶
		case 40009:
		// Errors on both up (40009) and down (40010) requests clear isDinging. Code 700 shows the
		// server's message, and any other code shows a generic network error.
		case 40010:
		isDinging = false;
			if (error.getCode() == 700) {
				ToastHelper.makeText(this, error.getMessage(), Toast.LENGTH_LONG);
				ToastHelper.show();
			} else {
				ToastHelper.makeText(this, R.string.networkerror, Toast.LENGTH_LONG);
				ToastHelper.show();
			}
			break;
		// 收藏
		case 40011:
			if (error.getCode() < 700) {
				CircleHelper.showToast(this, "");
			}
			break;
		// A failed comment post takes the dialog out of its sending state so the user can try
		// again.
		case 40012:
			if (commentDialog != null) {
				commentDialog.finishSending();
			}
			if (error.getCode() < 700) {
				Toast.makeText(VideoDetailActivity.this, "", Toast.LENGTH_SHORT).show();
			}

			break;

		case 40018:
			// If a later page fails, hasMore is re-armed so the next idle scroll at the end
			// retries. If the first page fails, the net-error view is shown, and its refresh
			// button calls loadComments(false).
			listView.removeFooterView(footerView);
			if (pageIndex > 1) {
				ToastHelper.makeText(this, "", Toast.LENGTH_SHORT);
				ToastHelper.show();
				hasMore = true;
			} else {
				loadingHelper.showNetError();
			}
		}

	}

	@Override
	@SuppressWarnings("unchecked")
	public void onHttpResponse(BaseRequest request) {
		switch (request.getRequestId()) {
		// The response is a list of three lists: index 0 is focus items, 1 is top items and 2 is
		// news items. They are merged as top, then focus, then news, and capped at 8. For example,
		// 2 top, 3 focus and 6 news make 11 items, and the grid shows all top and focus items plus
		// the first 3 news items.
		case 40023:
			dataLoaded = true;
			List<Object> list = (List<Object>) request.getResponse();
			List<VideoAboutResult> topList = (List<VideoAboutResult>) list.get(1);
			List<VideoAboutResult> focusList = (List<VideoAboutResult>) list.get(0);
			List<VideoAboutResult> newsList = (List<VideoAboutResult>) list.get(2);
			// 把推荐 和顶部推广结果给上面
			newsList.addAll(0, topList);
			newsList.addAll(topList.size(), focusList);
			if (newsList.size() > 8) {
				showAboutVideos(newsList.subList(0, 8));
			} else {
				showAboutVideos(newsList);
			}
			gridView.postInvalidate();
			break;
		case 40002:
			getCommentCountSuccess((ApiResponse) request.getResponse());
			break;

		case 40018:
			// The list response holds the normal comments at index 0 and the hot comments at index
			// 1.
			List<Object> results = (List<Object>) request.getResponse();
			getCommentListSuccess((List<CommentsForCircleAndNews>) results.get(0), (List<CommentsForCircleAndNews>) results.get(1));
			listView.postInvalidate();
			break;

		case 40009:
			request.getParam("render");
			request.getParam("data");
			hasUp = true;
			// The vote is counted locally, and the button switches to its voted image, so no
			// refetch is needed.
			upCount += 1;
			isDinging = false;
			upCountView.setVisibility(View.VISIBLE);
			upCountView.setText(upCount + "");
			upButton.setImageDrawable(getResources().getDrawable(R.drawable.circle_up_unnormal));
			RequestManager.getInstance().onEvent("19");
			break;
		case 40010:
			hasDown = true;
			downCount += 1;
			break;
		// 提交成功 收藏
		case 40011:
			ToastHelper.makeText(this, "", Toast.LENGTH_SHORT);
			ToastHelper.show();
			// The favorite state flips only when this reply arrives. A broadcast then announces
			// the change.
			isFavorite = true;
			collectButton.setImageDrawable(getResources().getDrawable(R.drawable.circle_collect_unnormal));
			sendFavoriteBroadcast();
			RequestManager.getInstance().onEvent("7");
			break;
		case 40026:
			getVisitCountSuccess((ApiResponse) request.getResponse());
			break;
		// A comment was posted. The draft is cleared, and the new comment is built locally from
		// the dialog's content and the comment_id the server returned. If that id cannot be read,
		// the dialog leaves its sending state and the comment is not added.
		case 40012:
			ApiResponse response = (ApiResponse) request.getResponse();
			CircleHelper.showToast(this, R.string.comment_detail_success);

			PreferenceUtils2.getInstance().putString(commentKey + "_text", "");
			PreferenceUtils2.getInstance().putString(commentKey + "_img", "");

			final CommentsForCircleAndNews news = commentDialog.getComment();

			long commentId;
			try {
				commentId = response.getBodyObject().get("comment_id").getAsLong();
			} catch (Exception e1) {
				CircleHelper.showToast(this, "");
				commentDialog.finishSending();
				break;
			}

			news.setContent(commentDialog.getComment().getContent());
			news.setCreate_time(commentDialog.getComment().getCreate_time());
			news.setComment_id(commentId);

			commentCountView.setVisibility(View.VISIBLE);
			// The count label holds the number written by applyFootData, so it parses and is
			// increased by one. For example, "3" becomes "4".
			commentCountView.setText(Integer.parseInt(commentCountView.getText().toString()) + 1 + "");

			news.setImage_url(UserManager.getInstance().getImage());
			// For anonymous interests, the nickname and avatar are blanked and the comment is
			// flagged as anonymous. Otherwise, guests get the guest name and other users get their
			// nickname.
			if (AnonymousUtils.isAnonymous("" + interestId)) {
				news.setNickname("");
				news.setIs_anonymity(1);
				news.setImage_url("");
			} else {
				if (UserManager.getInstance().getUserType().equals("0")) {
					news.setNickname(getResources().getString(R.string.user_guest));
				} else {
					news.setNickname(UserManager.getInstance().getNickname());
				}

			}
			news.setGood_num("0");
			news.setSrp_id(srpId);
			news.setType(1);
			news.setRole(LoginChecker.isAdmin() ? 2 : 3);
			news.setIs_current_comment(1);
			commentDialog.finishSending();
			// The comment is inserted at hotComments.size(), the first position after the hot
			// comments. For example, with 2 hot comments it lands at index 2, at the top of the
			// normal section.
			comments.add(hotComments.size(), news);
			commentAdapter.notifyDataSetChanged();
			noCommentView.setVisibility(View.INVISIBLE);

			CircleStatHelper.onComment(VideoDetailActivity.this, channel, keyword, srpId, title, videoUrl);
			RequestManager.getInstance().onEvent("2");
			break;

		// The body is parsed into VideoDetailPayInfo. For a paid video that is not yet bought, a
		// PayViewHelper is created and shown only while payHelper is still null. Otherwise any
		// prompt is hidden, and the video plays from the URL the server returned.
		case 2021:
			JsonObject obj = ((ApiResponse) request.getResponse()).getBodyObject();
			payInfo = new Gson().fromJson(obj, VideoDetailPayInfo.class);
			if (payInfo != null) {
				if(payInfo.isPayVideo() && !payInfo.hasPayVideo()){
					if (payHelper == null) {
						payHelper =  new PayViewHelper(VideoDetailActivity.this, new PayViewHelper.OnPayListener() {
							@Override
							public void onPay(String feeTotal) {
								// Paying requires login. The order carries a fresh order number
								// used as both out_trade_no and the body suffix, with the video id
								// as the item and a detail built from the user id, title and fee.
								// Users who are not logged in go to login under GO_LOGIN.
								if(ActivityNavigator.isLogin()){
									NativePayInfo info =new NativePayInfo();
									info.setPay_goods_id(videoId);
									info.setPay_goods_type(1);
									info.setTotal_fee(feeTotal);
									String payId = MixPayActivity.createOrderNum();
									StringBuilder body = new StringBuilder(AppConstants.PAY_BODY_PREFIX);
									body.append("").append(payId);
									info.setBody(body.toString());
									info.setOut_trade_no(payId);
									info.setSubject(title);
									StringBuilder stringBuilder = new StringBuilder();
									stringBuilder.append("");
									stringBuilder.append(UserManager.getInstance().getUserId());
									stringBuilder.append("");
									stringBuilder.append(title);
									stringBuilder.append("");
									stringBuilder.append(feeTotal);
									info.setDetail(stringBuilder.toString());
									ActivityNavigator.startPay(VideoDetailActivity.this, info,GO_TO_PAY);
								}else{
									ActivityNavigator.startLogin(VideoDetailActivity.this,GO_LOGIN);
								}
							}
						} , videoLayout);
						payInfo.setDuration(duration);
						payInfo.setImageUrl(imageUrl);
						payHelper.show(payInfo);
					}
				}else{
					if (payHelper != null) {
						payHelper.hide();
					}
					// Playback switches to the URL from the server reply, replacing the one read
					// from the intent.
					videoUrl = payInfo.getSafetyChainUrl();
					startPlayer();
				}
			} else {
				ToastHelper.showMessage(VideoDetailActivity.this, "");
			}
			break;

		// 取消收藏
		case 10010:
			ToastHelper.makeText(this, "", Toast.LENGTH_SHORT);
			ToastHelper.show();
			// The favorite was cancelled. The button is enabled again, its image is restored, and
			// the change is broadcast.
			isFavorite = false;
			collectButton.setEnabled(true);
			collectButton.setImageDrawable(getResources().getDrawable(R.drawable.circle_collect_normal));
			sendFavoriteBroadcast();
			break;

		}

	}

	/**
	 * Sent after every favorite change as the "favorite_refresh_action" broadcast.
	 */
	private void sendFavoriteBroadcast() {
		Intent it = new Intent();
		it.setAction("favorite_refresh_action");
		sendBroadcast(it);

	}

	/**
	 * Copies the counts and flags into the fields and shows the matching labels and images. Zero
	 * or negative counts hide their label. The up button shows its voted image when hasUp is true
	 * and its normal image when neither vote is set. Any exception is only logged.
	 */
	private void applyFootData(FootItemBean footview) {
		try {
			upCount = footview.getUpCount();
			downCount = footview.getDownCount();
			commentCount = footview.getCommentCount();
			hasUp = footview.getIsUp() == 1;
			hasDown = footview.getIsDown() == 1;
			isFavorite = footview.getIsFavorator() == 1;
			commentCountView.setText(commentCount + "");
			upCountView.setText(upCount + "");

			if (commentCount <= 0) {
				commentCountView.setVisibility(View.GONE);
			} else {
				commentCountView.setVisibility(View.VISIBLE);
			}

			if (upCount <= 0) {
				upCountView.setVisibility(View.GONE);
			} else {
				upCountView.setVisibility(View.VISIBLE);
			}
			// 收藏
			if (isFavorite) {
				collectButton.setImageDrawable(getResources().getDrawable(R.drawable.circle_collect_unnormal));
			} else {
				collectButton.setImageDrawable(getResources().getDrawable(R.drawable.circle_collect_normal));

			}
			// 顶
			if (hasUp) {
				upButton.setImageDrawable(getResources().getDrawable(R.drawable.circle_up_unnormal));
			}

			if (!(hasDown) && !(hasUp)) {
				upButton.setImageDrawable(getResources().getDrawable(R.drawable.circle_up_normal));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null or empty list leaves the grid's current items in place.
	 */
	private void showAboutVideos(List<VideoAboutResult> list) {
		if (list == null || list.size() <= 0) {

		} else {
			aboutAdapter.items = list;
			aboutAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Adapter for the related-video grid. getView reuses each row's VideoItemHolder through the
	 * view tag, and the holder also handles clicks.
	 */
	private final class VideoAboutAdapter extends BaseAdapter {
		List<VideoAboutResult> items = new ArrayList<VideoAboutResult>();

		public VideoAboutAdapter() {
			super();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VideoItemHolder holder;
			if (convertView == null) {
				holder = new VideoItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.ydy_video_grid_item, null);
				holder.image = (ZSImageView) convertView.findViewById(R.id.image);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.aboutVideos = (TextView) convertView.findViewById(R.id.aboutvideos);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.playCount = (CheckBox) convertView.findViewById(R.id.videopalycount);
				holder.clickView = convertView.findViewById(R.id.clickView);
				holder.clickView.setOnClickListener(holder);
				holder.source = (TextView) convertView.findViewById(R.id.source);
				holder.payIcon = convertView.findViewById(R.id.icon_pay);
				convertView.setTag(holder);
			} else {
				holder = (VideoItemHolder) convertView.getTag();
			}

			VideoAboutResult contentItem = items.get(position);
			holder.video = contentItem;

			float textSize = PreferenceUtils2.getInstance().getFontSize(context);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			holder.title.setText(contentItem.getTitle());
			holder.time.setText(StringUtils.formatDuration(contentItem.getDuration()));
			String img = contentItem.getBigImgUrl();
			// 设置图片
			boolean isWifi = NetworkState.isWifi(MainApplication.getInstance());
			// In no-image mode, thumbnails load only on Wi-Fi. Otherwise the placeholder is shown.
			// Outside that mode, thumbnails always load.
			if (PreferenceUtils2.getInstance().isNoImageMode(MainApplication.getInstance())) {
				if (isWifi) {
					holder.image.setImageUrl(img, ZSImageOptions.withPlaceholder(context, R.drawable.default_small), null);
				} else {
					holder.image.setImageResource(R.drawable.default_small);
				}
			} else {
				holder.image.setImageUrl(img, ZSImageOptions.withPlaceholder(context, R.drawable.default_small), null);
			}
			// Thumbnails have a 1.6 width-to-height ratio, so a 160 px wide cell is 100 px tall.
			holder.image.setAspectRatio((float) 1.6);
			FootItemBean footBean = contentItem.getFootView();
			String time = StringUtils.formatTime(footBean.getCtime());
			String source = footBean.getSource();
			if (!StringUtils.isEmpty(source)) {
				if (source.length() > 8) {
					source = source.substring(0, 8);
				}
				holder.source.setText(source + "    " + time);
			} else {
				holder.source.setText(time);
			}

			holder.payIcon.setVisibility(contentItem.isPayVideo()?View.VISIBLE:View.INVISIBLE);
			// Only the first cell shows the related-videos label, so the label appears once above
			// the grid.
			if (position == 0) {
				holder.aboutVideos.setVisibility(View.VISIBLE);
			} else {
				holder.aboutVideos.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * Holds a grid cell's views and its VideoAboutResult. A click opens that video, pauses this
	 * player, and finishes with finishedByUser set, so finish returns no position and onDestroy
	 * does not pause again.
	 */
	final class VideoItemHolder implements View.OnClickListener {
		ZSImageView image;
		TextView title;
		TextView aboutVideos;
		TextView time;
		CheckBox playCount;
		VideoAboutResult video;
		View clickView;
		TextView source;
		View payIcon;

		@Override
		public void onClick(View v) {
			if (video != null) {
				ActivityNavigator.openVideo(context, null, video, false);
				isPlaying = false;
				player.pause();
				finishedByUser = true;
				finish();
			}
		}
	}

	/**
	 * Enables the toolbar again, reads each count and flag with a default of 0 or false, and packs
	 * them into a FootItemBean so applyFootData can update the views in one place. A parse failure
	 * is only logged, and the toolbar stays enabled.
	 */
	public void getCommentCountSuccess(ApiResponse response) {
		setLayoutEnabled(true);
		try {
			JsonObject obj = response.getBodyObject();
			upCount = PictureUtil.getJsonInt(obj, "upCount", 0);
			downCount = PictureUtil.getJsonInt(obj, "downCount", 0);
			commentCount = PictureUtil.getJsonInt(obj, "commentsCount", 0);
			hasUp = PictureUtil.getJsonBoolean(obj, "hasUp", false);
			hasDown = PictureUtil.getJsonBoolean(obj, "hasDown", false);
			isFavorite = PictureUtil.getJsonBoolean(obj, "hasFavorited", false);
			FootItemBean footview = new FootItemBean();
			footview.setCommentCount(commentCount);
			footview.setUpCount(upCount);
			footview.setDownCount(downCount);
			footview.setIsUp(hasUp ? 1 : 0);
			footview.setIsDown(hasDown ? 1 : 0);
			footview.setIsFavorator(isFavorite ? 1 : 0);
			applyFootData(footview);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the hot comments to both lists, then the normal page, and moves the cursor to the last
	 * normal comment. It then decides whether paging continues and signals delayHelper.
	 */
	public void getCommentListSuccess(List<CommentsForCircleAndNews> data, List<CommentsForCircleAndNews> hotData) {
		loadingHelper.hideLoading();
		if (!hotData.isEmpty()) {
			comments.addAll(hotData);
			hotComments.addAll(hotData);
		}

		if (!data.isEmpty()) {
			latestCommentId = data.get(data.size() - 1).getComment_id();
			comments.addAll(data);
			commentAdapter.notifyDataSetChanged();
			pageIndex++;
		}

		if (commentAdapter.getCount() == 0) {

			noCommentView.setVisibility(View.VISIBLE);
			listView.removeFooterView(footerView);
			loadFinished = true;
			hasMore = false;
		} else {
			// A page of 5 or more normal comments keeps paging on. For example, a page of 3 sets
			// loadFinished and removes the footer.
			if (!ListItemUtils.isListEmpty(data) && data.size() >= PAGE_SIZE_5) {
				hasMore = true;
			} else {
				loadFinished = true;
				hasMore = false;
				listView.removeFooterView(footerView);
			}
			noCommentView.setVisibility(View.GONE);
		}
		delayHelper.finishTask();

	}

	public void getVisitCountSuccess(ApiResponse response) {
		try {
			JsonObject obj = response.getBodyObject();
			// A missing visitNum shows as 0.
			int visitNum = PictureUtil.getJsonInt(obj, "visitNum", 0);
			visitCountView.setText(String.valueOf(visitNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles clicks on the comment and up-vote layouts and enables or disables the favorite and
	 * share buttons. loadCommentCount turns them off, and getCommentCountSuccess turns them back
	 * on.
	 */
	public void setLayoutEnabled(boolean enabled) {
		findViewById(R.id.follow_post_layout).setClickable(enabled);
		findViewById(R.id.ding_layout).setClickable(enabled);
		findViewById(R.id.collect_imagebutton).setEnabled(enabled);
		findViewById(R.id.share_imagebutton).setEnabled(enabled);
	}

	/**
	 * Builds the share URL by appending query pairs to the base URL. Null keyword and srpId become
	 * empty, the title is HTML-stripped, the video URL is UTF-8 encoded, and the URL always ends
	 * with "pfAppVersion=1.0", which getNewsShareContent later strips.
	 */
	public String entryGetUrl(String url, String mKeyword, String mSrpId, String videoUrl, String typeid, String videoId) {
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		sb.append("keyword=").append(mKeyword == null ? "" : mKeyword).append("&");
		sb.append("").append(mSrpId == null ? "" : mSrpId).append("&");
		sb.append("video_title=").append(StringUtils.isEmpty(videoItem.getTitle()) ? "" : Html.fromHtml(videoItem.getTitle()).toString()).append("&");
		sb.append("video_date=").append(StringUtils.isEmpty(videoItem.getCreateTime()) ? "" : videoItem.getCreateTime()).append("&");
		String encodevideourl = "";
		try {
			// Encoding a null video URL throws. The exception is caught, and the url pair is then
			// left empty.
			encodevideourl = URLEncoder.encode(videoUrl, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		sb.append("url=").append(encodevideourl).append("&");
		sb.append("pfAppName=").append(SdkUtils.getAppName(MainApplication.getInstance())).append("&");
		sb.append("typeid=").append(typeid).append("&");
		sb.append("pfAppVersion=1.0");
		return sb.toString();
	}

	/**
	 * Handles two actions. "refresh_video" seeks the shared player or pauses this one, depending
	 * on its status extra. "net_status_action" reacts to the phone, no-network or Wi-Fi states,
	 * and reloads the lists if the related videos have not loaded yet.
	 */
	public class VideoUpdateBroadCastRecever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String status;
			if (action.equals("refresh_video")) {
				status = intent.getStringExtra("status");
				int palyPosition = intent.getIntExtra("palyPosition", 0);
				if (status.equals("video_status_play")) {
					VideoPlayerManager.getInstance(VideoDetailActivity.this).seekTo(palyPosition);
				} else if (status.equals("video_status_pause")) {
					pausePlayer();
				} else if (status.equals("video_status_stop")) {
					pausePlayer();
				}
			}
			if (action.equals("net_status_action")) {
				status = intent.getStringExtra("net_status");
				if (status.equalsIgnoreCase("net_status_phone")) {
					showNetChangeDialog();
					// abortBroadcast only has an effect on ordered broadcasts. There it stops
					// lower-priority receivers, since this one is registered at priority 111120.
					abortBroadcast();
					if (!dataLoaded) {
						loadAboutVideos();
						loadComments(true);
						// H5 items fetch their counts from the server. Other items reuse the foot
						// data carried in the intent.
						if (isFromH5Video) {
							loadCommentCount();
						} else {
							applyFootData(videoItem.getFootView());
						}
					}
				} else if (status.equalsIgnoreCase("net_status_no")) {
					dealWithNoNet();
				} else if (status.equalsIgnoreCase("net_status_wifi")) {
					if (!dataLoaded) {
						loadAboutVideos();
						loadComments(true);
						if (isFromH5Video) {
							loadCommentCount();
						} else {
							applyFootData(videoItem.getFootView());
						}
					}
				}
			}

		}
	}

	/**
	 * Pauses only when the shared player's position is 0 or less, meaning playback has not moved
	 * yet.
	 */
	public void dealWithNoNet() {
		if (player != null) {
			long position = VideoPlayerManager.getInstance(this).getCurrentPosition();
			if (position <= 0) {
				pausePlayer();
			}
		}

	}

	public void showNetChangeDialog() {
		// The dialog appears only when something is playing. Playback is interrupted first, and
		// the dialog is skipped if the activity is finishing.
		boolean playing = VideoPlayerManager.getInstance(this).isPlaying();
		if (playing) {
			player.interrupt();
			NetChangeDialog dialog = NetChangeDialog.create(this, new NetChangeDialog.OnChoiceListener() {
				@Override
				public void onContinue() {
					player.start();
				}

				@Override
				public void onCancel() {
					pausePlayer();
				}
			});
			if (!isFinishing()) {
				dialog.show();
			}
		}
	}

	/**
	 * The null check prevents a double registration when both onCreate and onResume call this
	 * method.
	 */
	private void registerVideoReceiver() {
		if (receiver == null) {
			IntentFilter inf = new IntentFilter();
			inf.addAction("refresh_video");
			inf.addAction("net_status_action");
			inf.setPriority(111120);
			receiver = new VideoUpdateBroadCastRecever();
			context.registerReceiver(receiver, inf);
		}
	}

	/**
	 * Setting receiver to null lets onResume register a fresh receiver and makes a repeated call
	 * do nothing.
	 */
	private void unregisterVideoReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	protected void onUserLeaveHint() {
		// Leaving through home or the recent-apps screen pauses playback before the activity goes
		// into the background.
		pausePlayer();
		super.onUserLeaveHint();
	}

	/**
	 * Home, long home and recent-apps presses all leave full screen if it is active, then pause
	 * the player. The watch is stopped in onDestroy.
	 */
	public void setHomeListener() {
		homeListener = new HomeKeyWatcher(this);
		homeListener.setOnHomeListener(new HomeKeyWatcher.OnHomeListener() {
			@Override
			public void onHomePressed() {
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					exitFullScreen();
				}
				isPlaying = false;
				player.pause();

			}

			@Override
			public void onHomeLongPressed() {
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					exitFullScreen();
				}
				isPlaying = false;
				player.pause();

			}

			@Override
			public void onRecentApps() {
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					exitFullScreen();
				}
				isPlaying = false;
				player.pause();
			}
		});
		homeListener.startWatch();
	}

	public void cancelHomeListener() {
		if (homeListener != null) {
			homeListener.stopWatch();
		}

	}

	/**
	 * Turning the screen off pauses playback. The listener is removed in onDestroy.
	 */
	public void setScreenListener() {
		screenListener = new ScreenStateReceiver(this);
		screenListener.setScreenListener(new ScreenStateReceiver.ScreenStateListener() {
			@Override
			public void onScreenOff() {
				pausePlayer();
			}
		});
		screenListener.register();
	}

	public void cancelScreenListener() {
		if (screenListener != null) {
			screenListener.unregister();
		}
	}

	/**
	 * Derives a fallback signId by hashing the base share URL, with one substring replaced,
	 * together with empty keyword and srpId, the item's netUrl, the app name and the type id. An
	 * empty or literal "null" type id becomes "11", so the same item always hashes to the same id.
	 */
	public String getWebUrlMD5(VideoDetailItem videoItem) {
		String typeid = videoItem.getTypeid();
		if (StringUtils.isEmpty(typeid) || typeid.equals("null")) {
			typeid = "11";
		}
		return PictureUtil.md5(UrlConfig.shareVideoUrl.replace("gedoushijie", "veldania")
				+ "keyword=" + "&srpId=" + "&url=" + videoItem.getNetUrl() + "&pfAppName=" + SdkUtils.getAppName(MainApplication.getInstance())
				+ "&typeid=" + typeid + "&pfAppVersion=1.0");
	}

}
