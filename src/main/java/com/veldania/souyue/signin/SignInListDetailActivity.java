/*
 * Shows who has and has not signed in to one entry, which arrives in the "SignInModel" intent
 * extra, on two tabs backed by two fragments. onCreate links the radio group to hide one fragment
 * and show the other, adds both fragments once, clears the two static lists and sends one detail
 * request. onHttpResponse fills the static signLists and unSignList, which the fragments' adapters
 * read directly. It then updates the tab counts and asks each fragment to refresh, so the lists
 * must be filled before refresh is called.
 */
package com.veldania.souyue.signin;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ydypt.utils.YdyptViewStyler;

import http.RequestManager;
import http.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInListDetailActivity extends BaseActivity {

	FragmentManager fragmentManager;
	SignInListDetailNoneFragment noneFragment;
	SignInListDetailSignFragment signFragment;
	/**
	 * Static so the fragments' adapters can bind to them without a reference to the activity;
	 * onCreate clears both for each new detail page.
	 */
	public static ArrayList<SignInModel> signLists = new ArrayList<SignInModel>();
	public static ArrayList<SignInModel> unSignList = new ArrayList<SignInModel>();
	private RadioButton leftButton, rightButton;
	private RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydy_sign_in_list_detail_activity);
		// Expects the "SignInModel" extra; its id is sent with the detail request below.
		final SignInModel signInModel = (SignInModel) getIntent().getSerializableExtra("SignInModel");
		String titleText = "";
		// titleText is always empty at this point, so the title is always "签到详情页".
		titleText = titleText.length() == 0 ? "签到详情页" : "";
		TextView title = (TextView) findViewById(R.id.activity_bar_title);
		headLayout = (RelativeLayout) findViewById(R.id.ydy_sign_in_head);
		YdyptViewStyler.applyHeadBackground(headLayout);
		YdyptViewStyler.applyTitleColor(title);
		dataLoadingHelper = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
		((TextView) findViewById(R.id.activity_bar_title)).setText(titleText);
		rightButton = (RadioButton) findViewById(R.id.sign_in_detail_list_right_btn);
		leftButton = (RadioButton) findViewById(R.id.sign_in_detail_list_left_btn);
		radioGroup = (RadioGroup) findViewById(R.id.ydy_sign_in_title);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				switch (checkId) {
				// The right button is the not-signed tab and the left one the signed tab. Each
				// case hides the other fragment, and commitAllowingStateLoss lets the switch run
				// even after state has been saved.
				case R.id.sign_in_detail_list_right_btn:// 未签到
					fragmentManager
							.beginTransaction()
							.hide(signFragment)
							.show(noneFragment)
							.commitAllowingStateLoss();
					break;
				case R.id.sign_in_detail_list_left_btn:// 已签到
					fragmentManager
							.beginTransaction()
							.hide(noneFragment)
							.show(signFragment)
							.commitAllowingStateLoss();
					break;
				default:
					break;
				}
			}
		});
		fragmentManager = getSupportFragmentManager();
		// The tags "signIn" and "none" must match the ones used in the add below, so a recreated
		// activity finds its existing fragments.
		signFragment = (SignInListDetailSignFragment) fragmentManager.findFragmentByTag("signIn");
		noneFragment = (SignInListDetailNoneFragment) fragmentManager.findFragmentByTag("none");
		// Both fragments sit in the same container, and switching tabs is done with hide and show.
		// A recreated activity gets both back from the fragment manager, so they are added once.
		if (signFragment == null || noneFragment == null) {
			signFragment = new SignInListDetailSignFragment();
			noneFragment = new SignInListDetailNoneFragment();
			fragmentManager.beginTransaction().add(R.id.content, noneFragment, "none")
					.add(R.id.content, signFragment, "signIn").commitAllowingStateLoss();
		}
		// Cleared before the request so people from a previously opened entry are not shown; the
		// fragments may already be bound to these lists.
		signLists.clear();
		unSignList.clear();
		SignInApi http_detail = new SignInApi(221005, this);
		http_detail.requestSignLists(signInModel.id);
		RequestManager.getInstance().addRequest(http_detail);
		// The loading view is hidden by whichever handler receives the reply.
		dataLoadingHelper.showLoading();
	}

	@Override
	public void onHttpError(BaseRequest request) {
		super.onHttpError(request);
		try {
			dataLoadingHelper.hideLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpResponse(BaseRequest request) {
		try {
			if (request.getResponse() instanceof String) {
				dataLoadingHelper.hideLoading();
				String json = (String) request.getResponse();
				switch (request.getRequestId()) {
				case 221005:// 签到列表
					try {
						JSONObject reply = new JSONObject(json);
						JSONObject dtoData = reply.getJSONObject("data");
						// The end time and the current time come from the top-level data object
						// and are stamped onto every person row.
						String a_end_time = dtoData.getString("a_end_time");
						String curr_time = dtoData.getString("curr_time");
						JSONArray signInArray = dtoData.getJSONArray("sign");
						// An empty "sign" array leaves signLists as onCreate cleared it, so the
						// tab reads zero; with 3 entries it reads "已签到（3）人".
						if (signInArray != null && signInArray.length() > 0) {
							signLists.clear();
							List<SignInModel> tempList = getJsonData(signInArray, a_end_time, curr_time);
							signLists.addAll(tempList);
						}
						leftButton.setText("已签到（" + signLists.size() + "）人");
						if (signFragment != null) {
							signFragment.refresh();
						}

						// A missing "unsign" key throws here and is logged, so the not-signed tab
						// and its fragment are not updated.
						JSONArray unsignInArray = dtoData.getJSONArray("unsign");
						if (unsignInArray != null && unsignInArray.length() > 0) {
							unSignList.clear();
							List<SignInModel> tempList = getJsonData(unsignInArray, a_end_time, curr_time);
							unSignList.addAll(tempList);
						}
						rightButton.setText("未签到（" + unSignList.size() + "）人");
						if (signFragment != null) {
							noneFragment.refresh();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like the list screen's parser, but it also stamps a_end_time on each row. A bad element
	 * stops the loop, and the rows built so far are returned.
	 */
	public List<SignInModel> getJsonData(JSONArray jsonArray, String a_end_time, String curr_time) {
		List<SignInModel> objArray = new ArrayList<SignInModel>();
		try {
			for (int index = 0; index < jsonArray.length(); index++) {
				SignInModel vo = SignInModel.newInstanceWithStr(jsonArray.getJSONObject(index));
				vo.a_end_time = a_end_time;
				vo.curr_time = curr_time;
				objArray.add(vo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objArray;
	}

}
