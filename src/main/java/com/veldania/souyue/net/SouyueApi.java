/*
 * Builds parameter maps for news, favorite, subscription, category, ad and page-view endpoints and
 * sends them along three private paths. The first is a GET that merges any query string in the URL
 * into the parameters. The second is a POST that can carry an extra value back to the caller. The
 * third is an ad request sent through ApiTask with a signature header and an encoded body. The
 * first two paths return null and deliver results only by reflection: they call the handler method
 * named after the method name plus "Callback", passing the URL, the ApiResponse and the
 * HttpResponseStatus. One lazily created instance holds the request queue and the header map that
 * ad requests fill in.
 */
package com.veldania.souyue.net;

import android.util.Log;

import com.google.gson.Gson;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.PictureUtil;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.ydypt.module.CloudingConfigBean;

import http.ApiRequest;
import http.HttpCancelError;
import http.HttpError;
import http.BaseRequest;
import http.HttpListener;
import http.RequestManager;

import util.VersionUtils;

import ajax.HttpResponseStatus;

import security.SignUtils;

import json.JsonEncoder;

import com.tuita.sdk.SdkUtils;

import query.ApiTask;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;

public final class SouyueApi {
	/**
	 * The queue is fetched once, when the singleton is built, and every queued request of this
	 * class is added and cancelled through it.
	 */
	private SouyueApi() {
		requestQueue = RequestManager.getInstance();
	}
	RequestManager requestQueue;
	/**
	 * Creates the instance on the first call and returns that same instance on each later call.
	 */
	public static SouyueApi getInstance() {
		if (instance == null) {
			instance = new SouyueApi();
		}
		return instance;
	}

    private static SouyueApi instance;
   /**
    * Shared generator for the characters that encodeRequestBody inserts and for the random middle
    * part of the ad-list "time" value.
    */
   public static Random random = new Random();

	/**
	 * Turns a request method name into the name of the handler method that receives the result.
	 * For example, "share" becomes "shareCallback" and an empty name becomes "Callback".
	 */
	private static String toCallbackName(String methodName) {
		return methodName + "Callback";
	}

	/**
	 * Returns the UTF-8 URL encoding of the value's string form, an empty string for null, or the
	 * raw string if UTF-8 is reported unsupported.
	 */
	private static String urlEncode(Object value) {
		try {
			if (value != null && value.toString().trim() != "")
				return URLEncoder.encode(value.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return value.toString();
		}
		return "";
	}

	/**
	 * Sends a GET whose parameters are params plus any name=value pairs found after "?" in url,
	 * and answers through the handler's method+"Callback" method. The merge writes into params
	 * itself, so the caller's map is changed. Always returns null.
	 */
	private  ApiTask requestSigned(final ResponseHandler http, final String url, final String method, Map<String, Object> params, boolean refresh) {
	        // Only the text before "?" is used as the address; for "h/p?a=1&b", urls[0] is "h/p"
	        // and urls[1] is "a=1&b".
	        String[] urls = url.split("\\?");
	        if (urls.length > 1) {
	        	String[] tempParams = urls[1].split("\\&");
				for (int i = 0; i < tempParams.length; i++) {
					// A pair without a value is skipped, and a value containing "=" keeps only the
					// part before the next "=". From "a=1&b" only a=1 is merged, and it overwrites
					// any "a" already in params.
					String[] tempParam = tempParams[i].split("=");
					if (tempParam.length > 1)
						params.put(tempParam[0], tempParam[1]);
				}
			}
	        // realUrl encodes the merged parameters, so it must be built after the merge; it is
	        // stored on the status and later used as the request tag.
	        String realUrl = urls[0] + "?" + PictureUtil.encode(PictureUtil.toQuery(params), false);

		// Each request gets its own status object, which the listener captures and passes to the
		// callback. It records the given URL, the rebuilt URL and the refresh flag, and clears
		// extra.
		final HttpResponseStatus responseStatus = new HttpResponseStatus();
		responseStatus.setUrl(url).refresh(refresh).extra = null;
		responseStatus.requestUrl = realUrl;
		responseStatus.baseUrl = url;

        // Null parameter values are left out, and every other value is sent in its toString form.
        ApiRequest apiRequest = new ApiRequest(0, null);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                apiRequest.addParam(entry.getKey(), entry.getValue().toString());
            }
        }
		apiRequest.setListener(new HttpListener()
		{
			@Override
			public void onHttpError(BaseRequest request)
			{
				try {
					HttpError error = request.getError();
					ApiResponse apiResponse = null;
					// A cancelled request is reported as code 200 with whatever response the
					// cancel error carries. Any other failure is reported as -101 with a null
					// response, so a callback must check both the code and the response.
					if (error instanceof HttpCancelError) {
						responseStatus.setCode(200).finish();
						apiResponse = error.getResponse();
					} else {
						responseStatus.setCode(-101).finish();
						apiResponse = null;
					}
					// The error's message is stored first and replaced by "timeout" when the error
					// type is the timeout type.
					responseStatus.setMessage(error.getMessage());
					// 2 为超时
					if(error.getType() == HttpError.TYPE_TIMEOUT)
					responseStatus.setMessage("timeout");
					// The handler method is found at run time by name and by the parameter types
					// String, ApiResponse and HttpResponseStatus, and getMethod sees only public
					// methods. If the method is missing or throws, the exception is only printed
					// and the handler is not called.
					http.getClass().getMethod(toCallbackName(method),url.getClass(), ApiResponse.class, responseStatus.getClass())
                            .invoke(http,url, apiResponse, responseStatus);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onHttpStart(BaseRequest request)
			{
			}

			@Override
			public void onHttpResponse(BaseRequest request)
			{
				try {
					ApiResponse apiResponse = (ApiResponse) request.getResponse();
					// A head status other than 200 makes the queue cancel by this request's tag,
					// which is realUrl. That includes the -1 that getStatus returns when no status
					// field can be read. The callback below still runs with the response.
					if (apiResponse.getStatus() != HttpStatus.SC_OK) {
						requestQueue.cancel(request.getTag());
					}

					http.getClass().getMethod(toCallbackName(method),url.getClass(), apiResponse.getClass(), responseStatus.getClass())
							.invoke(http,url, apiResponse, responseStatus);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			}
		});

        // setRefresh is called only when refresh is true, so a false flag leaves the request's own
        // default.
        apiRequest.setShouldCache(true);
        apiRequest.setUrl(urls[0]);
        apiRequest.setMethod(BaseRequest.METHOD_GET);
        // The GET timeout is 800 * 1000, a hundred times the 8 * 1000 used by the POST path.
        apiRequest.setTimeout(800 * 1000);
        if(refresh)
             apiRequest.setRefresh(true);

        //设置请求tag
        apiRequest.setTag(realUrl);

        // The request runs through the queue, and its result comes back only through the listener
        // above.
        requestQueue.addRequest(apiRequest);

		return null;

	}

	/**请求http*/
	private ApiTask request(final ResponseHandler http, String url,
			final String method, Map<String, Object> params) {
		// Plain POST with no extra value; the trailing 0 fills requestWithCallback's timeoutMS
		// argument.
		return requestWithCallback(http, url, method, params , "", 0);
	}

	/**
	 * Sends a POST to url with params, which may be null, and reports through the handler's
	 * method+"Callback" method. extra is placed on the status so the callback can read it back;
	 * srpSubscribe uses this to pass its position. Always returns null.
	 */
	private ApiTask requestWithCallback(final ResponseHandler http, String url, final String method, Map<String, Object> params, String extra, int timeoutMS) {
		final HttpResponseStatus responseStatus = new HttpResponseStatus();
		responseStatus.setUrl(url).extra = extra;
		responseStatus.baseUrl = url;

        ApiRequest apiRequest = new ApiRequest(0, null);
        if(params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    apiRequest.addParam(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        // A final copy of url, for use inside the anonymous listener.
        final String finalUrl = url;
        apiRequest.setListener(new HttpListener()
        {
            @Override
            public void onHttpError(BaseRequest request)
            {
                try {
                    HttpError error = request.getError();
                    // Unlike the GET path, this path passes the error's response on for every
                    // error type; the code is still 200 for a cancel and -101 otherwise.
                    ApiResponse apiResponse = error.getResponse();
                    if (error instanceof HttpCancelError) {
                        responseStatus.setCode(200).finish();
                    } else {
                        responseStatus.setCode(-101).finish();
                    }
                    responseStatus.setMessage(error.getMessage());
                    // 2 为超时
                    if(error.getType() == HttpError.TYPE_TIMEOUT)
                        responseStatus.setMessage("timeout");
                    http.getClass().getMethod(toCallbackName(method),finalUrl.getClass(), ApiResponse.class, responseStatus.getClass())
                            .invoke(http,finalUrl, apiResponse, responseStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onHttpStart(BaseRequest request)
            {
            }

            @Override
            public void onHttpResponse(BaseRequest request)
            {
                try {
                    ApiResponse apiResponse = (ApiResponse) request.getResponse();
                    // Same rule as the GET path: a head status other than 200 makes the queue
                    // cancel by whatever tag the request carries, before the callback runs.
                    if (apiResponse.getStatus() != HttpStatus.SC_OK) {
                        requestQueue.cancel(request.getTag());
                    }
                    http.getClass().getMethod(toCallbackName(method),finalUrl.getClass(), apiResponse.getClass(), responseStatus.getClass())
                            .invoke(http,finalUrl, apiResponse, responseStatus);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // When the handler method itself throws, the URL is logged before the stack
                    // trace so the failing request can be told apart.
                    Log.e(this.getClass().getName(), "url " + finalUrl);
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });

        apiRequest.setShouldCache(true);
        apiRequest.setUrl(url);
        // POST with an 8 * 1000 timeout, sent to the URL as given, with no query merge.
        apiRequest.setMethod(BaseRequest.METHOD_POST);
        apiRequest.setTimeout(8 * 1000);

        requestQueue.addRequest(apiRequest);

		return null;
	}

    /**请求http*/
	private ApiTask requestAd(final ResponseHandler http, String url, final String method, Map<String, Object> params, String srpKeyword) {
        // The ad host string serves as the signing secret: the Accept-Sign header is the MD5 of
        // the parameters' JSON followed by this value.
        String secret = UrlConfig.getSouyueADHost();
        String encode_str;

        Map<String, Object> mapEntity = new HashMap<String, Object>();
		String ua = "";
		try {
            Object objAppName = params.get("app_name");
            String appName = objAppName != null ? (String) objAppName : "";
			encode_str = encodeRequestBody(params, secret);
			// Headers go into the instance-wide map, so a value set by one ad request stays for
			// later ones until it is overwritten.
			putHeader("Accept-Sign", encode_str);
			String refererInfo;
			// With no keyword, the Referer is a custom URI built from the app name and the current
			// time in whole seconds. The time is made by cutting the last three digits off the
			// millisecond string, so 98765432100 gives dt=98765432.
			if(StringUtils.isEmpty(srpKeyword)) {
				String timeStamp = String.valueOf(System.currentTimeMillis());
				refererInfo = "custom://app=" + urlEncode(appName) + "&localtion=1&dt=" + timeStamp.substring(0, timeStamp.length() - 3);
			} else {
				// Otherwise the Referer is the URL-encoded keyword, which getAdList fills from its
				// channel argument.
				refererInfo = urlEncode(srpKeyword);
			}
			putHeader("Referer", refererInfo);
			// The body is the output of the one-argument encodeRequestBody, wrapped as a UTF-8
			// entity under the "%entity" key of the map that ApiTask receives.
			mapEntity.put("%entity", (new StringEntity(encodeRequestBody(params), "UTF-8")));
            // ua becomes "souyue" only when app_id equals VersionUtils.getAppId(); any other id,
            // or no id at all, leaves it empty.
            Object objAppId = params.get("app_id");
            if (objAppId != null) {
                String appId = (String) objAppId;
                if (appId.equals(VersionUtils.getAppId())) {
                    ua = "souyue";
                } else if (appId.equals(VersionUtils.getAppId())) {
                    ua = "superapp";
                } else {
                    ua = "";
                }
            }
		} catch (Exception e) {
			// A failure anywhere above is only printed. The request still goes out with the
			// headers and entity set before the failure, and ua stays empty if it had not been set
			// yet.
			e.printStackTrace();
		}

		// Ad requests skip the request queue. A new ApiTask parses with the shared JSON parser,
		// calls method+"Callback" on the handler, and passes the header map and ua along; its
		// return value goes back to the caller.
		ApiTask task = new ApiTask(MainApplication.getInstance());
		task.setParser(JsonResponseParser.getInstance());
		return task.ajax(url, mapEntity, ApiResponse.class, http, toCallbackName(method), false, headers, ua);
	}

	/**
	 * Signature helper: JSON-encodes the map and returns the MD5 of that JSON with secret
	 * appended. It returns null for a null map or when encoding throws.
	 */
	private static String encodeRequestBody(Map<String, Object> requestJson,String secret) {
        String encode_data = null;
        try {
            encode_data = requestJson != null ? JsonEncoder.toJson(requestJson).toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
		String encode_str = encode_data != null ? PictureUtil.md5(encode_data+ secret) : null;
		return encode_str;
	}

	/**
	 * Body encoder: JSON-encodes the map, then URL-encodes and Base64-encodes it and inserts up to
	 * eight random characters. It then prefixes the insertion count and URL-encodes the result. A
	 * null map gives an empty string, and an encoding failure gives null.
	 */
	private static String encodeRequestBody(Map<String, Object> requestJson) {
        String encode_data = null;
        try {
            encode_data = requestJson != null ? JsonEncoder.toJson(requestJson).toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

		String encode_str = null;
		if (encode_data != null) {
			encode_str = PictureUtil.encodeBase64(urlEncode(encode_data));
			// The inserted characters come from the MD5 of the Base64 text, at a random index from
			// 0 to 30.
			String encodeMd5 = PictureUtil.md5(encode_str);

			int strlength = encode_str.length();
			int i;
			// Round i inserts one character at offset 2^i (2, 4, 8 and so on up to 256) while the
			// string, which grows by one each round, is longer than that offset. For a
			// 10-character string it inserts at 2 (length 11), at 4 (length 12) and at 8 (length
			// 13); 13 is not more than 16, so the loop stops with i = 4.
			for (i = 1; i <= 8; i++) {
				int key = (int) Math.pow(2, i);
				if (strlength > key) {
					String start = encode_str.substring(0, key);
					String end = encode_str.substring(key);
					encode_str = start + encodeMd5.charAt(random.nextInt(31))
							+ end;
				} else {
					break;
				}
			}
			// i - 1 is the number of insertions, 3 in that example and 8 if the loop never breaks.
			// The prefix is the digit count of that number followed by the number itself, so 3
			// insertions give "13".
			int bytesSize = String.valueOf(i - 1).length();
			encode_str = urlEncode(bytesSize + "" + (i - 1) + encode_str);
		} else {
			encode_str = "";
		}

		return encode_str;
	}

	/**
	 * Created on first use and kept for the life of the singleton; only requestAd fills it and
	 * hands it to ApiTask.
	 */
	private Map<String, String> headers;

	/**
	 * Adds or replaces one header and returns the shared map.
	 */
	private Map<String, String> putHeader(String key, String value) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put(key, value);
		return headers;
	}

	/**
	 * Sends the favorite's details as a POST and reports to favoriteAddCallback; the date is sent
	 * as its decimal string.
	 */
	public ApiTask favoriteAdd(final ResponseHandler http, String token,
			String url, String title, String image, String description,
			long date, String source, String keyword, String srpToken) {
		Map<String, Object> mapEntity = new HashMap<String, Object>();
		mapEntity.put("token", token);
		mapEntity.put("url", url);
		mapEntity.put("title", title);
		mapEntity.put("image", image);
		mapEntity.put("description", description);
		mapEntity.put("date", String.valueOf(date));
		mapEntity.put("source", source);
		mapEntity.put("keyword", keyword);
		mapEntity.put("", srpToken);
		
		return request(http,
				UrlConfig.favoriteAdd,
				"favoriteAdd", mapEntity);
	}

	/**
	 * Goes through the GET path with refresh set and reports to favoriteDeleteCallback, not to a
	 * callback named after this method.
	 */
	public ApiTask cancelCollect(final ResponseHandler http, String token,
			String url, int type, long newsId) {
		Map<String, Object> mapEntity = new HashMap<String, Object>();
		mapEntity.put("token", token);
		mapEntity.put("url", url);
		if(0L != 0L){
			mapEntity.put("newsId", 0L);
		}
		return requestSigned(http, UrlConfig.cancelCollect,
				"favoriteDelete", mapEntity, true);
	}


	/**
	 * The ts argument is sent as "token" and sig as "url"; results go to newsCountCallback.
	 */
	public ApiTask getNewsCount(final ResponseHandler http, String ts, String sig) {
		Map<String, Object> mapEntity = new HashMap<String, Object>();
		mapEntity.put("token", ts);
		mapEntity.put("url", sig);
		
		return requestSigned(http,
                UrlConfig.newsCount,
				"newsCount", mapEntity, true);
	}

	/**
	 * Uses the GET path without refresh and adds the current user id from UserManager; results go
	 * to newsDetailCallback.
	 */
	public ApiTask getNewsDetail(final ResponseHandler http, String keyword, String srpToken, long pushId) {
        Map<String, Object> mapEntity = new HashMap<String, Object>();
        mapEntity.put("keyword", keyword);
        mapEntity.put("", srpToken);
        mapEntity.put("pushId", String.valueOf(pushId));
        mapEntity.put("uid", UserManager.getInstance().getUserId());

        return requestSigned(http,
                UrlConfig.newsDetail,
                "newsDetail", mapEntity, false);
    }

    /**
     * Shares by news id through the GET path, while shareArticle sends a POST to the same
     * endpoint. Both report to shareCallback, which therefore receives both kinds of request.
     */
    public ApiTask shareNews(final ResponseHandler http, String token, long newsId) {
		Map<String, Object> mapEntity = new HashMap<String, Object>();
		mapEntity.put("token", token);
		mapEntity.put("newsId", String.valueOf(newsId));

		return requestSigned(http,
                UrlConfig.share,
				"share", mapEntity, true);
	}

	public ApiTask shareArticle(final ResponseHandler http, String token, String url, String title, String image, String description, String date, String source, String keyword, String srpToken) {
		Map<String, Object> mapEntity = new HashMap<String, Object>();
		mapEntity.put("token", token);
		mapEntity.put("url", url);
		mapEntity.put("title", title);
		mapEntity.put("image", image);
		mapEntity.put("description", description);
		mapEntity.put("date", date);
		mapEntity.put("source", source);
		mapEntity.put("keyword", keyword);
		mapEntity.put("", srpToken);

		return request(http, UrlConfig.share, "share", mapEntity);
	}

	/**
	 * Passes an empty method name, so the handler must have a public method named "Callback"; the
	 * device IMEI is added to the parameters.
	 */
	public ApiTask upNews(final ResponseHandler http, String token, long newsId) {
		Map<String, Object> mapEntity = new HashMap<String, Object>();
        mapEntity.put("token", token);
		mapEntity.put("newsId", String.valueOf(newsId));
		String imei = DeviceInfo.getImei();
		mapEntity.put("imei", imei);

		return requestSigned(http,
                UrlConfig.up,
				"", mapEntity, true);
	}

	/**
	 * Uses the same empty method name as upNews, so this result also goes to the handler's
	 * "Callback" method, here through the POST path.
	 */
	public ApiTask upArticle(final ResponseHandler http, String token, String url, String title, String image, String description, long date, String source, String keyword, String srpToken) {
		Map<String, Object> mapEntity = new HashMap<String, Object>();
		mapEntity.put("token", token);
		mapEntity.put("url", url);
		mapEntity.put("title", title);
		mapEntity.put("image", image);
		mapEntity.put("description", description);
		mapEntity.put("date", String.valueOf(date));
		mapEntity.put("source", source);
		mapEntity.put("keyword", keyword);
		mapEntity.put("", srpToken);
		mapEntity.put("imei", DeviceInfo.getImei());

		return request(http, UrlConfig.up, "", mapEntity);
	}

	/**
	 * Asks the short URL service to store longUrl, using method "set"; results go to
	 * shortURLCallback.
	 */
	public ApiTask getShortUrl(final ResponseHandler http, String longUrl) {
		Map<String, Object> mapEntity = new HashMap<String, Object>();
		mapEntity.put("method", "set");
		mapEntity.put("url", longUrl);
		return request(http, UrlConfig.shortURL, "shortURL", mapEntity);
	}

	public ApiTask getAdListInfo(ResponseHandler http, String keyword,
			String srpKeyword, int tag) {
		String secret = "";
		// The millisecond time string is used twice: passed through SignUtils to make "sign", and
		// rearranged to make "time".
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appName", DeviceInfo.appName);
		map.put("appVersion", DeviceInfo.getAppVersion());
		map.put("deviceName", DeviceInfo.deviceName);
		map.put("osName", DeviceInfo.osName);
		map.put("osVersion", DeviceInfo.osVersion);
		map.put("longitude", String.valueOf(DeviceInfo.getLocation()[0]));
		map.put("latitude", String.valueOf(DeviceInfo.getLocation()[1]));
		map.put("networkOperator", DeviceInfo.getNetworkOperator());
		map.put("networkType", DeviceInfo.getNetworkType());
		map.put("imei", DeviceInfo.getImei());
		map.put("sign", SignUtils.sign(time + secret));
		// "time" is the last five digits of the milliseconds, then a random number below 99999999,
		// then the first five digits. For the time string 12345678901234 and a random 42, it is
		// "01234" + "42" + "12345".
		map.put("time", new StringBuffer(time.substring(time.length() - 5, time.length()))
				.append(random.nextInt(99999999)).append(time.substring(0, 5)).toString());
		map.put("", keyword);
		map.put("", srpKeyword);
		map.put("page", "0");
		return requestSigned(http, UrlConfig.adList, "adList", map, false);
	}

	/**
	 * Collects app, device, network and location details under the ad service's field names and
	 * sends them through requestAd. The channel argument becomes the Referer keyword, and mAppId
	 * is sent as srp_key_word.
	 */
	public ApiTask getAdList(ResponseHandler httpResponseHandle, String mAppId,
			String srpKeyword, int positon, String channel) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("app_id", VersionUtils.getAppId());
		map.put("app_name", DeviceInfo.appName);
		map.put("ad_format", "banner");
		map.put("ad_location", "3");
		map.put("srp_key_word", mAppId);
		map.put("", srpKeyword);
		map.put("device_id", DeviceInfo.getImei());
		map.put("device_name", DeviceInfo.deviceName);
		map.put("device_os", DeviceInfo.osName.toLowerCase(Locale.CHINA));
		map.put("device_version", DeviceInfo.osVersion);
		// A null network type is sent as an empty string; any other value is lower-cased with a
		// fixed locale, so the result does not depend on the device language.
		map.put("network_type", DeviceInfo.getNetworkType() == null ? "" : DeviceInfo.getNetworkType().toLowerCase(Locale.CHINA));
		map.put("network_operator", DeviceInfo.getNetworkOperator());
		map.put("network_ip", DeviceInfo.getNetworkIp());
		map.put("active_pix", DeviceInfo.getActivePix());
		map.put("active_longitude", String.valueOf(DeviceInfo.getLocation()[0]));
		map.put("active_latitude", String.valueOf(DeviceInfo.getLocation()[1]));
		map.put("version", "1.0.1");
		return requestAd(httpResponseHandle, UrlConfig.getAdList, "getAdList", map, channel);
	}

	/**
	 * Requests the top level of the category tree (parent_id 0, type 1) through the GET path with
	 * refresh set, and reports to cateTree30Callback.
	 */
	public ApiTask getCateTree(ResponseHandler httpResponseHandle) {
		Map<String, Object> mapEntity = new HashMap<String, Object>();
		mapEntity.put("parent_id", Long.valueOf(0));
		mapEntity.put("type", 1);
		mapEntity.put("imei", DeviceInfo.getImei());
		mapEntity.put("", DeviceInfo.getAppVersion());
		mapEntity.put("appName",SdkUtils.getAppName(MainApplication.getInstance()));
		mapEntity.put("pfAppName",SdkUtils.getAppName(MainApplication.getInstance()));
		mapEntity.put("", DeviceInfo.getDeviceModel());
		mapEntity.put("token", UserManager.getInstance().getToken());
		return requestSigned(httpResponseHandle, UrlConfig.cateTree30, "cateTree30", mapEntity, true);
	}

	/**
	 * @param httpResponseHandle
	 * @param parentId
	 */
	public ApiTask getChildCateTree(ResponseHandler httpResponseHandle, long parentId, int pos) {
		// Requests the children of parentId (type 2) from the same endpoint as getCateTree, but
		// with an empty method name, so the result goes to the handler's "Callback" method.
		Map<String, Object> mapEntity = new HashMap<String, Object>();
		mapEntity.put("parent_id", parentId);
		mapEntity.put("type", 2);
		mapEntity.put("imei", DeviceInfo.getImei());
		mapEntity.put("", DeviceInfo.getAppVersion());
		mapEntity.put("appName",SdkUtils.getAppName(MainApplication.getInstance()));
		mapEntity.put("pfAppName",SdkUtils.getAppName(MainApplication.getInstance()));
		mapEntity.put("", DeviceInfo.getDeviceModel());
		mapEntity.put("token", UserManager.getInstance().getToken());
		return requestSigned(httpResponseHandle, UrlConfig.cateTree30, "", mapEntity, true);
	}


	/**
	 * A missing token is sent as an empty string. The add and del lists are sent as Gson JSON
	 * arrays, or as empty strings when null, and pos is stored as the status extra that
	 * srpSubscribe30Callback receives.
	 */
	public ApiTask srpSubscribe(final ResponseHandler http, List add, List del, String pos) {
		Map<String, Object> mapEntity = new HashMap<String, Object>();
        String token = UserManager.getInstance().getToken();
        if (token == null) {
            token = "";
        }
        mapEntity.put("token", token);
        Gson gson = new Gson();
		try {
            mapEntity.put("add", add != null ? gson.toJson(add) : "");
            mapEntity.put("del", del != null ? gson.toJson(del) : "");
		} catch (Exception e) {
		}

		return requestWithCallback(http, UrlConfig.srpSubscribe30, "srpSubscribe30", mapEntity, pos, 0);
	}

	/**
	 * PV上报
	 * @param httpResponseHandle
	 * @param type
	 * @param taget
	 * @param sou
	 */
	public ApiTask reportPv(ResponseHandler httpResponseHandle, String type, String taget, String sou) {
		// Sent as a POST with the current user id and a fixed client value; the empty method name
		// routes the result to the handler's "Callback" method.
		Map<String, Object> mapEntity = new HashMap<String, Object>();
		String uid = UserManager.getInstance().getUserId();;
		mapEntity.put("type", type);
		mapEntity.put("taget", taget);
		mapEntity.put("uid", uid);
		mapEntity.put("url", sou);
		mapEntity.put("client", "android");
		return requestWithCallback(httpResponseHandle, UrlConfig.pv, "", mapEntity,"", 0);
	}

	/**获取配置的tab数据
	 * @param httpResponseHandle
	 * @param hostUrl
	 * @param token
	 * @param parentId
	 */
	public ApiTask getSettingList(ResponseHandler httpResponseHandle, String hostUrl, String token, boolean needCanceled, int parentId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("token", token);
		
		map.put("imei", DeviceInfo.getImei());
		map.put("parent_id", parentId);
		map.put("", DeviceInfo.getAppVersion());
		map.put("", "android");
		map.put("appName", SdkUtils.getAppName(MainApplication.getInstance()));
		map.put("pfAppName", SdkUtils.getAppName(MainApplication.getInstance()));
		map.put("", DeviceInfo.getDeviceModel());
		// module_uuid is the stored preference value, or "0" when none is stored.
		PreferenceUtils2.init();
	    String maps = PreferenceUtils2.getString("", "0");
		map.put("module_uuid", maps);
		// needCanceled is passed as the GET path's refresh flag; results go to
		// getSettingListCallback.
		return requestSigned(httpResponseHandle,hostUrl, "getSettingList", map, needCanceled);
	}
	
	/**
	 * @param httpResponseHandle
	 * @param hostUrl
	 * @param token
	 * @param parentId
	 */
	public ApiTask getRecommendList(ResponseHandler httpResponseHandle,String hostUrl, String token, boolean needCanceled, int parentId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("imei", DeviceInfo.getImei());
		map.put("parent_id", 0);
		map.put("", DeviceInfo.getAppVersion());
		// module_uuid is read the same way as in getSettingList, defaulting to "0"; results go to
		// getRecommendListCallback.
		PreferenceUtils2.init();
	    String maps = PreferenceUtils2.getString("", "0");
		map.put("module_uuid", maps);
		map.put("pfAppName", SdkUtils.getAppName(MainApplication.getInstance()));
		map.put("", DeviceInfo.getDeviceModel());
		return requestSigned(httpResponseHandle, hostUrl, "getRecommendList", map, true);
	}

    public ApiTask getSudokuUpdateTime(ResponseHandler http, String hostUrl, boolean needCanceled){
        Map<String, Object> map = new HashMap<String, Object>();
        // The UUID of the first configured tab becomes module_uuid, so the tab list must hold at
        // least one entry or get(0) throws.
        List<CloudingConfigBean.CloudingTab> cloudingTabList = CloudingConfigBean.getInstance(MainApplication.getInstance()).getTitleConfigList();
        CloudingConfigBean.CloudingTab cloudingTab = cloudingTabList.get(0);
        String uuid = cloudingTab.getTabUUID();
        map.put("module_uuid", uuid);
        map.put("pfAppName", SdkUtils.getAppName(MainApplication.getInstance()));
        map.put("", DeviceInfo.getDeviceModel());

        // GET path with refresh set; results go to getSudokuUpdateTimeCallback.
        return requestSigned(http, hostUrl, "getSudokuUpdateTime", map, true);
    }
}
