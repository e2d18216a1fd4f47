/*
 * Builds GET requests for the sign-in endpoints. Each request method sets url to one path under
 * getBaseUrl() and adds its query parameters, so one of them must be called before getUrl is read;
 * until then getUrl returns null. The user is looked up once in the constructor, and its name, id
 * and sex fill the parameters. parse turns the raw response into a JsonObject, stores it on the
 * request and passes the request to handleResult, then returns the original string.
 */
package com.veldania.souyue.signin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.UserManager;

import http.ApiRequest;
import http.BaseApiRequest;
import http.HttpListener;

/**
 * 接口请求类,请求签到列表,签到详情信息等api
 */
public final class SignInApi extends BaseApiRequest {
    private User user;
    private String url;
    

    public SignInApi(int what, HttpListener listener) {
        super(what, listener);
        // Captured once, so a user change after construction is not seen by this request.
        user = UserManager.getInstance().getUser();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    public void requestActiveList(){
        setNeedCache(1 , false);
        url = getBaseUrl() + "SignApi/activelists";
        addParams("syname", user.userName());
    }
    
    /**
     * 获取签到列表详情
     */
    public void requestActiveDetail(String aid){
        url = getBaseUrl() + "SignApi/activedetail";
        setNeedCache(1 , false);
        addParams("aid", aid);
        addParams("syname", user.userName());
    }
    
    /**
     * 签到
     */
    public void requestSignIn(String aid){
        url = getBaseUrl() + "SignApi/signin";
        setNeedCache(1 , false);
        addParams("aid", aid);
        addParams("name", user.name());
        addParams("sex", user.getSex()+"");
        // tel is always sent empty; addr comes from the stored sign-in address, and is empty if
        // none was saved.
        addParams("tel", "");
        addParams("userid", user.userId()+"");
        addParams("nickname", user.name());
        addParams("syname", user.userName());
        addParams("addr", PreferenceUtils2.getInstance().getString("KEY_ADDRESS_SIGNIN", ""));
    }
    
    /**
     * 签退
     */
    public void requestSignOut(String aid){
        url = getBaseUrl() + "SignApi/signout";
        setNeedCache(1 , false);
        addParams("aid", aid);
        addParams("name", user.name());
        addParams("sex", user.getSex()+"");
        addParams("tel", "");
        addParams("userid", user.userId()+"");
        addParams("nickname", user.name());
        addParams("syname", user.userName());
        //addr: 签退地址
        addParams("addr", PreferenceUtils2.getInstance().getString("KEY_ADDRESS_SIGNIN", ""));
    }
    
    /**
     * 获取员工签到、签退列表
     */
    public void requestSignLists(String aid){
        // Only the activity id is sent here; the other requests also send the user name.
        url = getBaseUrl() + "SignApi/signlists";
        setNeedCache(1 , false);
        addParams("aid", aid);
    }
    
    
    @Override
    public Object parse(ApiRequest request, String response) throws Exception {
        if (response == null){
            throw new Exception("response is null");
        }
        JsonParser parser = new JsonParser();
        // The cast needs the body to be a JSON object; an array or primitive fails with
        // ClassCastException, and malformed text makes the parser throw.
        JsonObject object = (JsonObject) parser.parse(response);
        request.setResponseJson(object);
        handleResult(request);
        return response;
    }
}
