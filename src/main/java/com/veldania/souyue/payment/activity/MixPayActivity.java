/*
 * Pays the order handed in as payInfo through the WeChat channel and, if that call succeeds, posts
 * the purchase to the server. The request's reply or error then decides what result the screen
 * returns before it closes.
 */
package com.veldania.souyue.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.depushuyuan.modules.NativePayInfo;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.UserManager;
import com.veldania.standin.PayStandIn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import http.ApiRequest;
import http.BaseRequest;
import http.RequestManager;

/**
 * The pay screen: pays the order it is handed through the payment service; once paid, the
 * server keeps the purchase, and the screen answers 10001 with paySuccess.
 */
public class MixPayActivity extends BaseActivity
{
	public static final int PAY_RESULT = 10001;
	private static final AtomicInteger sequence = new AtomicInteger();

	/** A new order number: the time to the millisecond and a running count. */
	public static String createOrderNum()
	{
		// Seventeen digits of local time followed by the count, which grows for the whole process:
		// two orders made in one millisecond end in 1 and 2.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + sequence.incrementAndGet();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		NativePayInfo info = (NativePayInfo) getIntent().getSerializableExtra("payInfo");
		// The caller must put a NativePayInfo under payInfo; a false return from the payment call
		// stops here, before any request is made.
		if (!PayStandIn.pay(this, info.getOut_trade_no(), PayStandIn.CHANNEL_WEIXIN))
		{
			Toast.makeText(this, R.string.pay_not_done, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		ApiRequest request = new ApiRequest(PAY_RESULT, this);
		request.setUrl(UrlConfig.HOST + "video/detail/buy");
		request.setMethod(BaseRequest.METHOD_POST);
		request.addParam("token", UserManager.getInstance().getToken());
		request.addParam("goodsId", info.getPay_goods_id());
		request.addParam("orderId", info.getOut_trade_no());
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		// The caller sees result code 10001 with paySuccess true; the error path sets no result,
		// so there it gets the default RESULT_CANCELED.
		setResult(PAY_RESULT, new Intent().putExtra("paySuccess", true));
		finish();
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		Toast.makeText(this, R.string.pay_not_done, Toast.LENGTH_SHORT).show();
		finish();
	}
}
