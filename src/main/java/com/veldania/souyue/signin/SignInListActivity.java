/*
 * Shows a pull-to-refresh list of sign-in entries loaded from the server and lets the user sign in
 * to or sign out of one. onCreate builds the views and sends the first list request.
 * SignActionHandler, which the adapter calls, sends a sign-in request at once, or a sign-out
 * request after a confirmation dialog. Every reply comes back through onHttpResponse or
 * onHttpError, keyed by request id. A successful sign-in or sign-out stores a message in
 * pendingMessage and reloads the list; the list reply shows that message, replaces the rows,
 * dismisses the shared progressDialog and ends the refresh gesture.
 */
package com.veldania.souyue.signin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.league.wheel.WheelPicker.OnItemSelectListener;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase.Mode;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.souyue.utils.NetworkUtil;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.ToastUtils;
import com.veldania.souyue.view.CommonDialog;
import com.veldania.souyue.ydypt.utils.YdyptViewStyler;

import http.RequestManager;
import http.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 签到列表
 * @Package com.veldania.souyue.signin
 */
public class SignInListActivity extends BaseActivity {

	/**
	 * The refresh gesture must be ended with onRefreshComplete on every list reply or error, or
	 * the header stays in its refreshing state.
	 */
	PullToRefreshListView listView;
	private LinearLayout noDataView;
	private SignInAdapter adapter;
	/**
	 * Handed to the adapter by reference, so it is cleared and refilled in place and the adapter
	 * sees new rows after notifyDataSetChanged.
	 */
	ArrayList<SignInModel> signInList = new ArrayList<SignInModel>();
	protected LoadingHelper loadingHelper;
	ProgressDialog progressDialog;
	/**
	 * Millisecond time as text, set on every reply or error; it stays null until the first one, so
	 * no last-updated label is shown before then.
	 */
	String lastRefreshTime;

	/**
	 * Carries the toast text from a successful sign-in or sign-out to the next list reply, so the
	 * message appears only once the list has reloaded; it is emptied after each list reply.
	 */
	private String pendingMessage = "";

	/**
	 * Kept so that tapping sign-out again while the confirmation is open does not stack a second
	 * dialog.
	 */
	private CommonDialog exitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydy_sign_in_list_activity);

		// Falls back to the default title when the caller passes no "title" extra or an empty one.
		String titleText = getIntent().getStringExtra("title");
		TextView title = (TextView) findViewById(R.id.activity_bar_title);
		title.setText(StringUtils.isEmpty(titleText) ? "签到" : titleText);
		TextView titleView = (TextView) findViewById(R.id.activity_bar_title);
		headLayout = (RelativeLayout) findViewById(R.id.ydy_sign_in_head);
		YdyptViewStyler.applyHeadBackground(headLayout);
		YdyptViewStyler.applyTitleColor(titleView);

		noDataView = (LinearLayout) findViewById(R.id.ydy_sign_in_no_data_iv);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		loadingHelper = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
		listView = (PullToRefreshListView) findViewById(R.id.ydy_sign_in_lv);
		adapter = new SignInAdapter(this, signInList, new SignActionHandler(this));
		listView.setAdapter(adapter);
		// Only pulling down is enabled; the pull-up callback below just ends the gesture.
		listView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		listView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// With no network the gesture is ended at once so the header does not hang;
				// otherwise the reply or error handler ends it.
				if (NetworkUtil.isNetworkAvailable()) {
					requestSignInList();
				} else {
					listView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				listView.onRefreshComplete();
			}
		});

		listView.setOnPullStartListener(new PullToRefreshBase.OnPullStartListener() {
			@Override
			public void onPullStart() {
				// The label is updated only after a reply or error has set lastRefreshTime.
				if (null != lastRefreshTime && null != listView) {
					listView.setLastUpdatedLabel(StringUtils.formatTime(lastRefreshTime));
				}
			}
		});
		// Cleared so that no stale success toast appears with the first list reply; whichever
		// handler gets that reply hides the loading view.
		pendingMessage = "";
		requestSignInList();
		loadingHelper.showLoading();
		PreferenceUtils2.init();
		// Sends the location start broadcast only when the stored "LOCATION_FUNCTION" flag is off
		// or missing, because it defaults to false.
		boolean switchOn = PreferenceUtils2.getBoolean("LOCATION_FUNCTION", false);
		if(!switchOn){
			Intent intent = new Intent("com.veldania.souyue.start.location");
			sendBroadcast(intent);
		}
		
	}

	/**
	 * The row's a_desc text picks the action: "签到" sends a sign-in at once, "签退" asks for
	 * confirmation first, and any other text does nothing. It returns early once the weak
	 * reference has been cleared.
	 */
	private final class SignActionHandler implements OnItemSelectListener {

		private final WeakReference<SignInListActivity> activityRef;

		public SignActionHandler(SignInListActivity activity) {
			activityRef = new WeakReference<SignInListActivity>(activity);
		}

		@Override
		public void onItemSelected(Object item) {
			if (activityRef.get() == null) {
				return;
			}
			try {
				final SignInModel signInModel = (SignInModel) item;
				final String status = signInModel.a_desc;
				if ("签到".equals(status)) {
					// The progress dialog is shown only if it is not already up. It is dismissed
					// when the list reload after a success arrives, or when the action fails.
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.setMessage("正在签到，请稍后...");
						progressDialog.show();
					}
					// Id 221003 marks the sign-in call, and both reply handlers switch on it.
					SignInApi http_SignIn = new SignInApi(221003, SignInListActivity.this);
					http_SignIn.requestSignIn(signInModel.id);
					RequestManager.getInstance().addRequest(http_SignIn);
				} else if ("签退".equals(status)) {
					// 处理签退
					if (null == exitDialog || !exitDialog.isShowing()) {
						// Builds a new confirmation only when none is open, so repeated taps do
						// not stack dialogs.
						exitDialog = new CommonDialog(SignInListActivity.this, R.layout.ydy_sign_in_exit_dialog,
								new OnItemSelectListener() {
									@Override
									public void onItemSelected(Object item) {
										if (progressDialog != null && !progressDialog.isShowing()) {
											progressDialog.setMessage("正在签退，请稍后...");
											progressDialog.show();
										}
										// Callback from the confirmation dialog; it sends the
										// sign-out for the same row under id 221004.
										SignInApi http_SignOut = new SignInApi(221004, SignInListActivity.this);
										http_SignOut.requestSignOut(signInModel.id);
										RequestManager.getInstance().addRequest(http_SignOut);
									}
								});
						exitDialog.show();
					}
				}
			} catch (Exception e) {
				// Any failure here, such as an item that is not a SignInModel, is only logged.
				e.printStackTrace();
			}
		}

	}

	/**
	 * 请求签到数据
	 */
	final void requestSignInList() {
		// Id 221001 marks the list request; its reply replaces the rows in onHttpResponse.
		SignInApi http_list = new SignInApi(221001, SignInListActivity.this);
		http_list.requestActiveList();
		RequestManager.getInstance().addRequest(http_list);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the screen started with request code 11 returns RESULT_OK with
		// "ISCHANGE" set to true.
		if (resultCode == RESULT_OK && requestCode == 11) {
			if (data.getBooleanExtra("ISCHANGE", false)) {
				if (progressDialog != null) {
					progressDialog.setMessage("正在加载，请稍后...");
					progressDialog.show();
				}
				requestSignInList();
			}
		}
	}

	@Override
	public void onHttpError(BaseRequest request) {
		super.onHttpError(request);
		// The time is recorded on errors too, so the pull header's label shows the last attempt.
		lastRefreshTime = new Date().getTime() + "";
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		try {
			loadingHelper.hideLoading();
			switch (request.getRequestId()) {
			case 221001:
				// A failed list load keeps the old rows; the empty view appears only if there were
				// none.
				if (signInList != null && signInList.size() > 0) {
					noDataView.setVisibility(View.GONE);
				} else {
					noDataView.setVisibility(View.VISIBLE);
				}
				listView.onRefreshComplete();
				break;
			case 221003:
				ToastUtils.show(this, "签到失败");
				break;
			case 221004:
				ToastUtils.show(this, "签退失败");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onHttpResponse(BaseRequest request) {
		try {
			lastRefreshTime = new Date().getTime() + "";
			if (request.getResponse() instanceof String) {
				loadingHelper.hideLoading();
				String json = (String) request.getResponse();
				switch (request.getRequestId()) {
				case 221001:// 签到列表
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// Shows the success message queued by the previous sign-in or sign-out reply,
					// then clears it.
					if (pendingMessage.length() > 0) {
						ToastUtils.show(this, pendingMessage);
					}
					pendingMessage = "";
					try {
						JSONObject dtoData = new JSONObject(json);
						JSONArray signInArray = dtoData.getJSONArray("data");
						String curr_time = dtoData.getString("curr_time");
						// Only a non-empty "data" array replaces the rows; an empty one keeps the
						// previous rows. A missing key throws, is logged here, and still reaches
						// the visibility update and onRefreshComplete below.
						if (signInArray != null && signInArray.length() > 0) {
							signInList.clear();
							// Every row is stamped with the reply's shared curr_time.
							List<SignInModel> tempList = getJsonData(signInArray, curr_time);
							signInList.addAll(tempList);
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (signInList != null && signInList.size() > 0) {
						noDataView.setVisibility(View.GONE);
					} else {
						noDataView.setVisibility(View.VISIBLE);
					}
					listView.onRefreshComplete();
					break;
				case 221003:// 签到
					JSONObject signInObj = new JSONObject(json);
					String code = signInObj.getString("code");
					// On code "200" the progress dialog is left up and the list is reloaded; the
					// list reply then dismisses the dialog and shows pendingMessage.
					if (code.equals("200")) {
						pendingMessage = "签到完成";
						requestSignInList();
					} else {
						ToastUtils.show(this, "签到失败");
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
					break;
				case 221004:// 签退
					JSONObject signOutObj = new JSONObject(json);
					String codeOut = signOutObj.getString("code");
					if (codeOut.equals("200")) {
						pendingMessage = "签退完成";
						requestSignInList();
					} else {
						ToastUtils.show(this, "签退失败");
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure in the sign-in or sign-out branch, such as a missing "code", goes to
			// onHttpError, which dismisses the dialog and shows that id's failure toast. List
			// parse errors are caught inside their own branch and never reach here.
			onHttpError(request);
		}
	}

	/**
	 * Builds one SignInModel per array element, each with curr_time copied in. A bad element stops
	 * the loop, and the rows built so far are returned.
	 */
	public List<SignInModel> getJsonData(JSONArray jsonArray, String curr_time) {
		List<SignInModel> objArray = new ArrayList<SignInModel>();
		try {
			for (int index = 0; index < jsonArray.length(); index++) {
				SignInModel vo = SignInModel.newInstanceWithStr(jsonArray.getJSONObject(index));
				vo.curr_time = curr_time;
				objArray.add(vo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objArray;
	}

}
