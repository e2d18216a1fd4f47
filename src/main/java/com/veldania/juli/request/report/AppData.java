/*
 * Reports app and ad events to a tracking server, fetches ads and drives the ad cache refresh.
 * init must run before getInstance. getMonitorData loads the per-action endpoint list and then
 * sends the app-open report. Each report method first sets the shared fields action, adFormat and
 * advertBean. getUrlByAction then resolves the URL, getMonitorParams fills the shared
 * monitorParams bean, getQuestParams builds a signed query, and executeUrl sends it, saving the
 * action and parameters through PreferenceUtils when the device is offline or the request fails.
 * Ad fetch and flush results reach the registered AppDataListener, and every call overwrites state
 * that the next call reads.
 */
package com.veldania.juli.request.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.veldania.juli.application.JuliInit;
import com.veldania.juli.bean.AdFlushBean;
import com.veldania.juli.bean.AdvertBean;
import com.veldania.juli.bean.AdvertBeanList;
import com.veldania.juli.bean.Monitor;
import com.veldania.juli.bean.MonitorList;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.bean.StatusMessage;
import com.veldania.juli.config.UrlConfig;
import com.veldania.juli.request.ConnectUrl;
import com.veldania.juli.service.RefreshService;
import com.veldania.juli.util.Connectivity;
import com.veldania.juli.util.Lg;
import com.veldania.juli.util.MD5Util;
import com.veldania.juli.util.PreferenceUtils;
import com.veldania.juli.util.TelephonyInfo;
import com.veldania.juli.util.VolleyErrorHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

/**
 * One instance holds all state, so calls interleave through its fields. The report methods read
 * uploadType: at 1 they rebuild monitorParams, at 2 they reuse the previous parameters for exactly
 * one report and reset it to 1.
 */
public class AppData {
    /**
     * 上传的类型 用来确认参数组合
     * 1:正常
     * 2:沿用当前参数
     */
    public int uploadType = 1;

    private Context context;
    private Gson gson;

    /**
     * Static and replaced on each construction. The options cache images in memory and on disk,
     * and a RoundedBitmapDisplayer with radius 0 gives square corners.
     */
    public static ImageLoader imgloader;
    public static DisplayImageOptions options;

    //监测点数据
    public List<Monitor> monitorDatas;

    //当前监测点请求参数Bean
    public MonitorParams monitorParams;
    //YDY参数bean
    private MonitorParams ydyParams;
    //请求监测点的action
    private String action;
    //当前请求要传递的广告格式参数
    private int adFormat;
    //当前请求action是adflush时要传递的参数
    private String ad_app_id;
    //接收监测点请求的广告对象
    private AdvertBean advertBean;
    //接收广告列表对象
    private List<AdvertBean> adBeans;

    /**
     * onSuccess gets a non-empty ad list. onError gets either the literal "2001" when a response
     * held no usable ads, or the text from VolleyErrorHelper on a network error.
     */
    public static interface AppDataListener {
        public void onSuccess(List adBeans);
        public void onError(String msg);
    }

    public AppDataListener appDataListener;


    /**
     * Private, so instances come only from init.
     */
    private AppData(Context context) {
        this.context = context;
        gson = new Gson();

        imgloader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .delayBeforeLoading(0).build();
    }

    /**
     * Null until init is called.
     */
    private static AppData juliMonitor;


    /**
     * Throws IllegalStateException instead of creating an instance when init has not run.
     */
    public static AppData getInstance() {
        if (juliMonitor == null) {
            throw new IllegalStateException("ConnectUrl Not initialized");
        }
        return juliMonitor;
    }

    /**
     * Each call builds a new instance. This drops the previous listener, endpoint list and
     * parameters, and resets the static image loader options.
     */
    public static void init(Context context){
        juliMonitor = new AppData(context);
    }

    /**
     * 获取监测点数据
     */
    public void getMonitorData() {
        // Network errors go to ConnectUrl's shared error listener, so nothing is stored for retry
        // here.
        ConnectUrl.getInstance().executeRequest(UrlConfig.HOST + "adapi/init", MonitorList.class,
                new Response.Listener<MonitorList>() {
                    @Override
                    public void onResponse(MonitorList response) {
                        List<Monitor> body = response.getBody();
                        // Set before the report below, so that getUrlByAction can already find the
                        // server-given openapp URL.
                        monitorDatas = body;
                        String monitor_data = gson.toJson(body);
                        if (PreferenceUtils.getMonitorData(context) != "" && !PreferenceUtils.getMonitorData(context).equals(monitor_data)) {
                            PreferenceUtils.setMonitorData(monitor_data, context);
                        }else if (PreferenceUtils.getMonitorData(context) == ""){
                            PreferenceUtils.setMonitorData(monitor_data, context);
                        }
                        // The app-open report is sent only when the server returned at least one
                        // endpoint.
                        if (monitorDatas.size()>0)setOpenAppData();
                    }
                }, ConnectUrl.getInstance().errorListener());
    }

    //获取广告数据
    // The ads of this request arrive later and go to the listener, as the format-0 flush does:
    // onSuccess with the ads, or onError. The list returned is the one of the request before.
    public List<AdvertBean> getAdvertData(int ad_format) {
        // Both fields must be set before getUrlByAction and getMonitorParams, which read them.
        adFormat = ad_format;
        action = "adget";
        String url = getUrlByAction();
        // With no resolvable URL, or an empty app id or secret, nothing is requested and the list
        // from the earlier call is returned unchanged.
        if (!TextUtils.isEmpty(url) && !appidIsEmpty()) {
            monitorParams = getMonitorParams();
            String p_url = getQuestParams(url);
            // A JSON round trip gives a deep copy, so later reports that mutate monitorParams do
            // not alter what the error path stores.
            final MonitorParams sent_params = gson.fromJson(gson.toJson(monitorParams), MonitorParams.class);
            Log.i("lntest", p_url);
            ConnectUrl.getInstance().executeRequest(p_url, AdvertBeanList.class,
                    new Response.Listener<AdvertBeanList>() {
                        @Override
                        public void onResponse(AdvertBeanList response) {
                            // Stored even when no listener is registered; this is the list the
                            // next getAdvertData call returns.
                            adBeans = response.getBody();
                            if (getAppDataListener() != null) {
                                if (adBeans != null && adBeans.size() > 0) {
                                    getAppDataListener().onSuccess(adBeans);
                                } else {
                                    getAppDataListener().onError("2001");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the adget parameters, as sent, are stored for a later upload.
                            PreferenceUtils.setUploadData("adget", sent_params, context);
                            if (getAppDataListener() != null) {
                                getAppDataListener().onError(VolleyErrorHelper.getMessage(error, context));
                            }
                        }
                    });
        }
        return adBeans;
    }

    //广告展示监测
    public void setAdShowData(AdvertBean monitorAdBean,int ad_format) {
        // The ad's fields are copied into the parameters by getMonitorParams, so advertBean must
        // be set before that call.
        adFormat=ad_format;
        advertBean = monitorAdBean;
        action = "adshow";
        String url = getUrlByAction();
        if (!TextUtils.isEmpty(url) && !appidIsEmpty()) {
            // With uploadType 2 the parameters from the previous report, including its guid and
            // dt, are sent again under this action.
            if (uploadType == 1) {
                monitorParams = getMonitorParams();
            }else if (uploadType == 2){
                uploadType = 1;
            }
            // When offline, the parameters are saved for a later upload and no request goes out.
            if (setUploadDataByNetwork()) {
                executeUrl(url);
            }
        }
    }

    //广告点击监测
    public void setAdClickData(AdvertBean monitorAdBean,int ad_format) {
        // Same flow as setAdShowData, under the action adclick.
        adFormat=ad_format;
        advertBean = monitorAdBean;
        action = "adclick";
        String url = getUrlByAction();
        if (!TextUtils.isEmpty(url) && !appidIsEmpty()) {
            if (uploadType == 1) {
                monitorParams = getMonitorParams();
            }else if (uploadType == 2){
                uploadType = 1;
            }
            if (setUploadDataByNetwork()) {
                executeUrl(url);
            }
        }
    }

    //广告下载监测
    public void setAdDownloadData(AdvertBean monitorAdBean,int ad_format) {
        // Same flow as setAdShowData, under the action addownload.
        adFormat=ad_format;
        advertBean = monitorAdBean;
        action = "addownload";
        String url = getUrlByAction();
        if (!TextUtils.isEmpty(url) && !appidIsEmpty()) {
            if (uploadType == 1) {
                monitorParams = getMonitorParams();
            }else if (uploadType == 2){
                uploadType = 1;
            }
            if (setUploadDataByNetwork()) {
                executeUrl(url);
            }
        }
    }

    //YDY广告监测参数
    public void setYDYData(MonitorParams params){
        // Kept until replaced. While non-null, getMonitorParams takes adposition from it and
        // getQuestParams appends six extra fields; passing null turns both off.
        ydyParams=params;
    }

    //广告刷新
    public void setAdFlushData(final Context cxt,final String app_id,final int ad_format){
        adFormat=ad_format;
        // Read by getMonitorParams as the ad_app_id parameter for the adflush action.
        ad_app_id=app_id;
        action="adflush";
        String url = getUrlByAction();
        if (!TextUtils.isEmpty(url) && !appidIsEmpty()){
            if (uploadType == 1) {
                monitorParams = getMonitorParams();
            }else if (uploadType == 2){
                uploadType = 1;
            }
            // Unlike the report methods, there is no connectivity check here and a failed flush is
            // not stored for retry.
            String p_url = getQuestParams(url);
            ConnectUrl.getInstance().executeRequest(p_url, AdFlushBean.class,
                    new Response.Listener<AdFlushBean>() {
                        @Override
                        public void onResponse(AdFlushBean response) {
                            AdFlushBean flushBean=response.getBody();
                            // For format 1, a response with neither unexpired ids nor flush ads
                            // reports onError. Otherwise the expired ids and new ads go to
                            // RefreshService. An empty app_id still reports onError after that
                            // refresh has started.
                            if (ad_format == 1){
                                if (flushBean.getUnexpired_id() == null && flushBean.getFlush_ad() == null){
                                    getAppDataListener().onError("2001");
                                    Lg.d("aaaaaa======>2001");
                                }else {
                                    refreshCacheData(cxt, flushBean.getExpired_id(), flushBean.getFlush_ad());
                                    if (TextUtils.isEmpty(app_id)){
                                        getAppDataListener().onError("2001");
                                        Lg.d("aaaaaa======>2001");
                                    }
                                }
                            }else if (ad_format == 0){
                                adBeans=flushBean.getFlush_ad();
                                if (adBeans != null && adBeans.size() > 0){
                                    getAppDataListener().onSuccess(adBeans);
                                }else {
                                    getAppDataListener().onError("2001");
                                    Lg.d("aaaaaa======>2001");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            getAppDataListener().onError(VolleyErrorHelper.getMessage(error,context));
                        }
                    });
        }
    }

    //应用开启监测
    public void setOpenAppData() {
        // openapp and closeapp add no ad fields in getMonitorParams or getQuestParams.
        action = "openapp";
        String url = getUrlByAction();
        if (!TextUtils.isEmpty(url) && !appidIsEmpty()) {
            if (uploadType == 1) {
                monitorParams = getMonitorParams();
            }else if (uploadType == 2){
                uploadType = 1;
            }
            if (setUploadDataByNetwork()) {
                executeUrl(url);
            }
        }
    }

    //应用关闭监测
    public void setCloseAppData() {
        action = "closeapp";
        String url = getUrlByAction();
        if (!TextUtils.isEmpty(url) && !appidIsEmpty()) {
            if (uploadType == 1) {
                monitorParams = getMonitorParams();
            }else if (uploadType == 2){
                uploadType = 1;
            }
            if (setUploadDataByNetwork()) {
                executeUrl(url);
            }
        }
    }

    /**
     * Signs the current monitorParams under the current action. The success body is ignored.
     */
    public void executeUrl(final String url){
        final String p_url = getQuestParams(url);
        final String sent_action = action;
        final MonitorParams sent_params = gson.fromJson(gson.toJson(monitorParams), MonitorParams.class);
        ConnectUrl.getInstance().executeRequest(p_url, StatusMessage.class,
                new Response.Listener<StatusMessage>() {
                    @Override
                    public void onResponse(StatusMessage response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // action and monitorParams are shared fields that a later report changes,
                        // so the action and a copy of the parameters as sent are what get stored
                        // for retry.
                        PreferenceUtils.setUploadData(sent_action, sent_params, context);
                    }
                });
    }

    /**
     * 获取Action对应的Url
     */
    public String getUrlByAction() {
        // A server-given URL for the action wins over the fixed UrlConfig fallback. For example,
        // when the fetched list has no adflush entry, UrlConfig.AD_FLUSH is used. An unknown
        // action yields "", which every caller treats as "do not send".
        String url = "";
        Monitor monitor = getMonitorByAction();
        if (monitor != null) {
            url = monitor.getUrl();
        } else {
            if (action.equals("adshow")) {
                url = UrlConfig.AD_SHOW;
            } else if (action.equals("adclick")) {
                url = UrlConfig.AD_CLICK;
            } else if (action.equals("openapp")) {
                url = UrlConfig.OPEN_APP;
            } else if (action.equals("closeapp")) {
                url = UrlConfig.CLOSE_APP;
            }else if (action.equals("adget")){
                url=UrlConfig.AD_GET;
            }else if (action.equals("addownload")){
                url=UrlConfig.AD_DOWNLOAD;
            }else if (action.equals("adflush")){
                url=UrlConfig.AD_FLUSH;
            }
        }
        return url;
    }

    /**
     * 根据Action获取Monitor
     */
    public Monitor getMonitorByAction() {
        Monitor monitor = null;
        if(monitorDatas != null && monitorDatas.size()> 0){
            // Matches with Monitor.equals against a probe built from the action name, and takes
            // the first match.
            int index = monitorDatas.indexOf(new Monitor(action));
            if (index >= 0) {
                monitor = monitorDatas.get(index);
            }
        }
        return monitor;
    }


    //获取监测点请求参数的Bean
    public MonitorParams getMonitorParams() {
        // Device and app fields are filled once. Later calls refresh only the network fields, the
        // version, dt (current epoch milliseconds) and a new random guid, so each report gets a
        // fresh guid and timestamp.
        if (monitorParams == null) {
            monitorParams = new MonitorParams();
            monitorParams.setApp_id(JuliInit.appId);
            monitorParams.setApp_name(TelephonyInfo.getApplicationName());
            monitorParams.setPackage_name(TelephonyInfo.getPackageName());
            monitorParams.setDevice_name(TelephonyInfo.getDeviceName());
            monitorParams.setDevice_os("0");
            monitorParams.setDevice_version(TelephonyInfo.getDeviceVersion());
            monitorParams.setNetwork_type(TelephonyInfo.getNetworkTypeToInt() + "");
            // A null operator name is sent as "others".
            monitorParams.setNetwork_operator(TelephonyInfo.getSimOperatorName() == null ? "others" : TelephonyInfo.getSimOperatorName());
            monitorParams.setNetwork_ip(TelephonyInfo.IPAnalysis());
            monitorParams.setVersion(TelephonyInfo.getVersionCode() + "");
            monitorParams.setDt(System.currentTimeMillis() + "");
            monitorParams.setActive_pix(TelephonyInfo.getScreenWidthAndHeight());
            monitorParams.setImei(TelephonyInfo.getDeviceId());
            monitorParams.setMac(TelephonyInfo.getLocalMacAddress());
            monitorParams.setGuid(UUID.randomUUID().toString());
            monitorParams.setPlatform(JuliInit.platform);
        } else {
            monitorParams.setNetwork_type(TelephonyInfo.getNetworkTypeToInt() + "");
            monitorParams.setNetwork_operator(TelephonyInfo.getSimOperatorName() == null ? "others" : TelephonyInfo.getSimOperatorName());
            monitorParams.setNetwork_ip(TelephonyInfo.IPAnalysis());
            monitorParams.setVersion(TelephonyInfo.getVersionCode() + "");
            monitorParams.setDt(System.currentTimeMillis() + "");
            monitorParams.setGuid(UUID.randomUUID().toString());
        }

        // Ad fields from an earlier action are not cleared. After an adclick, an openapp bean
        // still holds ad_app_id, but getQuestParams emits ad fields only for the ad actions.
        if (action.equals("adget")){
            monitorParams.setAd_format(adFormat+"");
        }else if (action.equals("adclick") || action.equals("adshow") || action.equals("addownload")){
            monitorParams.setAd_app_id(advertBean.getAd_app_id());
            monitorParams.setAd_user_id(advertBean.getAd_user_id());
            monitorParams.setAd_format(adFormat+"");
            monitorParams.setTrans_id(advertBean.getTrans_id());
            monitorParams.setPlatform(advertBean.getPlatform());

            monitorParams.setAdposition(advertBean.getAdposition());
            monitorParams.setKey_id(advertBean.getKey_id());
            monitorParams.setKeyword(advertBean.getKeyword());
            monitorParams.setGuest_id(advertBean.getGuest_id());
            monitorParams.setArticle_id(advertBean.getArticle_id());
        }else if (action.equals("adflush")){
            monitorParams.setAd_app_id(ad_app_id);
            monitorParams.setAd_format(adFormat+"");
        }


        // A YDY adposition replaces the one copied from the ad.
        if (ydyParams!=null){
            monitorParams.setAdposition(ydyParams.getAdposition());
        }
        monitorParams.setPlatform(JuliInit.platform);

        return monitorParams;
    }


    //获取监测点请求的Url
    public String getQuestParams(String url) {
        StringBuilder q_string = new StringBuilder();
        String app_name="";
        String operator="";
        String keyword="";
        String keyword_code="";
        try {
            // The keyword comes from monitorParams, else from ydyParams, else stays empty.
            if (monitorParams.getKeyword()!=null && monitorParams.getKeyword().length()>0){
                keyword=monitorParams.getKeyword();
            }else if (ydyParams!=null && ydyParams.getKeyword()!=null && ydyParams.getKeyword().length()>0){
                keyword=ydyParams.getKeyword();
            }else{
                keyword="";
            }
            // These encoded values are not put in the query yet; they are swapped in after
            // signing.
            app_name= URLEncoder.encode(monitorParams.getApp_name(),"utf8");
            operator=URLEncoder.encode(monitorParams.getNetwork_operator(),"utf8");
            keyword_code=URLEncoder.encode(keyword,"utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The sign is computed over exactly this string, so any change to field order or spelling
        // changes the sign. The app id is sent as sdk_id.
        q_string.append("sdk_id=" + monitorParams.getApp_id() + "&");
        q_string.append("app_name=" + monitorParams.getApp_name() + "&");
        q_string.append("package_name=" + monitorParams.getPackage_name() + "&");
        // Spaces are removed from the device name rather than encoded.
        q_string.append("device_name=" + monitorParams.getDevice_name().replace(" ","") + "&");
        q_string.append("device_os=" + monitorParams.getDevice_os() + "&");
        q_string.append("device_version=" + monitorParams.getDevice_version() + "&");
        q_string.append("network_type=" + monitorParams.getNetwork_type() + "&");
        q_string.append("network_operator=" + monitorParams.getNetwork_operator() + "&");
        q_string.append("network_ip=" + monitorParams.getNetwork_ip() + "&");
        q_string.append("version=" + monitorParams.getVersion() + "&");
        q_string.append("dt=" + monitorParams.getDt() + "&");
        q_string.append("active_pix=" + monitorParams.getActive_pix() + "&");
        q_string.append("guid=" + monitorParams.getGuid() + "&");
        q_string.append("imei=" + monitorParams.getImei() + "&");
        q_string.append("mac=" + monitorParams.getMac());
        q_string.append("&platform=" + JuliInit.platform);


        if (action.equals("adget")) {
            q_string.append("&ad_format="+monitorParams.getAd_format());
        }else if (action.equals("adclick") || action.equals("adshow") || action.equals("addownload")){
            q_string.append("&ad_app_id="+monitorParams.getAd_app_id());
            q_string.append("&ad_user_id="+monitorParams.getAd_user_id());
            q_string.append("&ad_format="+monitorParams.getAd_format());
            q_string.append("&trans_id="+monitorParams.getTrans_id());
        }else if (action.equals("adflush")){
            // For adflush, ad_app_id is left out when empty, while ad_format is always sent.
            if (!TextUtils.isEmpty(monitorParams.getAd_app_id())){
                q_string.append("&ad_app_id="+monitorParams.getAd_app_id());
            }
            q_string.append("&ad_format="+monitorParams.getAd_format());
        }

        if (ydyParams != null) {
            q_string.append("&adposition=" + ydyParams.getAdposition());
            q_string.append("&key_id=" + ydyParams.getKey_id());
            // The keyword is appended unencoded here.
            q_string.append("&keyword=" + keyword);
            q_string.append("&guest_id=" + ydyParams.getGuest_id());
            q_string.append("&article_id=" + ydyParams.getArticle_id());
            q_string.append("&pfappname=" + ydyParams.getPfAppName());
        }

        String sign_url = q_string.toString();
        // The secret is appended only to the hashed text, never to the URL. For a query q, the
        // result is url?q&sign=MD5(q + "&secret=" + secret).
        String sign= MD5Util.MD5(sign_url + "&secret=" + JuliInit.secrect);
        sign_url=url + "?" + sign_url + "&sign=" + sign;

        // app_name, network_operator and keyword are URL-encoded only after signing, so the sign
        // covers their raw values. These fields sit mid-query and are always followed by "&", which
        // this match depends on. Encoding them before the hash would change the signed string.
        sign_url=sign_url.replace("app_name=" + monitorParams.getApp_name()+"&", "app_name=" + app_name + "&");
        sign_url=sign_url.replace("network_operator=" + monitorParams.getNetwork_operator() +"&", "network_operator=" + operator +"&");
        // The keyword is part of the query only when ydyParams is non-null; otherwise this replace
        // matches nothing.
        sign_url=sign_url.replace("&keyword=" + keyword + "&", "&keyword=" + keyword_code + "&");
        return sign_url;
    }


    //根据网络是否可用判断上传点数据
    public boolean setUploadDataByNetwork(){
        // Checks connectivity through JuliInit.context. When offline it stores the action with the
        // shared monitorParams object itself rather than a copy as executeUrl does, and returns
        // false so the caller skips the request.
        boolean isSend=true;
        if (!Connectivity.isConnected(JuliInit.context)){
            PreferenceUtils.setUploadData(action, monitorParams, context);
            isSend=false;
        }
        return isSend;
    }


    //开始刷新数据
    public void refreshCacheData(Context cxt, List<Integer> expired_id, List<AdvertBean> flush_ad){
        // The casts require the given lists to be Serializable, as ArrayList is. The lists reach
        // RefreshService under the keys "expired" and "flush".
        Intent intent = new Intent(cxt, RefreshService.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("expired", (Serializable) expired_id);
        bundle.putSerializable("flush", (Serializable) flush_ad);
        intent.putExtras(bundle);
        cxt.startService(intent);
    }

    /**
     * 清除缓存数据
     */
    public void removeCacheData(List<Integer> expired_id, List<AdvertBean> flush_ad){
        //先清空以前本地的缓存信息
        PreferenceUtils.removeCache(context);
        //清除ImageLoader里面的缓存信息
        imgloader.clearMemoryCache();
        imgloader.clearDiskCache();
        // With a null or empty list, the caches stay cleared and nothing new is stored.
        if (flush_ad != null && flush_ad.size() > 0) {
            setCacheData(flush_ad);
        }
    }


    //设置flush缓存的信息
    public void setCacheData(List<AdvertBean> flush_list){
        // Each image is loaded into a throwaway ImageView so ImageLoader fetches and caches it
        // under the memory and disk options. Each ad's JSON is stored under its ad_app_id, so with
        // two ads of the same id the later one is kept.
        for (int i=0;i<flush_list.size();i++){
            AdvertBean advertBean=flush_list.get(i);
            imgloader.displayImage(advertBean.getImg_url(), new ImageView(context), options);
            PreferenceUtils.setCacheData(advertBean.getAd_app_id(), gson.toJson(advertBean), context);
        }
        // Requests every image a second time with the same options.
        for (int i=0;i<flush_list.size();i++){
            AdvertBean advertBean=flush_list.get(i);
            imgloader.displayImage(advertBean.getImg_url(), new ImageView(context), options);
        }
    }


    public AppDataListener getAppDataListener() {
        return appDataListener;
    }

    /**
     * One listener serves both adget and adflush, and setting a new one replaces the previous one.
     */
    public void setAppDataListener(AppDataListener appDataListener) {
        this.appDataListener = appDataListener;
    }

    /**
     * True when the app id or the secret is null or empty. The report, adget and adflush methods
     * send nothing in that case, since the sign needs the secret.
     */
    public boolean appidIsEmpty(){
        if (TextUtils.isEmpty(JuliInit.appId) || TextUtils.isEmpty(JuliInit.secrect)) {
            return true;
        }
        return false;
    }
}
