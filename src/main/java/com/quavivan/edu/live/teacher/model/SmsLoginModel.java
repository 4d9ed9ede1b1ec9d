/*
 * Drives a two-step SMS login. sendVerifyCode asks the server to send a code, and loginByCode
 * posts the mobile, code and device serial to log in or register. Requests are tagged with type 12
 * for the code and type 13 for the login, and handleResponse and handleFailure route each reply by
 * that type to the matching stored callback. The cookie returned by a successful code request is
 * kept in the cookie field and sent as the Cookie header of the next loginByCode, so calling
 * sendVerifyCode first lets the login share that session. A login reply's cookie goes onto the
 * returned User instead.
 */
package com.quavivan.edu.live.teacher.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.parser.JsonParser;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.HttpService;
import com.quavivan.edu.live.teacher.support.http.PageParams;
import com.quavivan.edu.live.teacher.support.http.ResultListener;

import java.util.HashMap;
import java.util.Map;

public class SmsLoginModel extends BaseModel implements ResultListener<ApiResult> {

    /**
     * Answers type 13 replies; each loginByCode call that passes the empty-input check replaces
     * it.
     */
    private ResultCallback<User> loginCallback;
    /**
     * Answers type 12 replies; each sendVerifyCode call replaces it.
     */
    private ResultCallback<Boolean> codeCallback;
    /**
     * Cookie from the last successful code reply that carried one; it stays null until then, and
     * no code here clears it.
     */
    private String cookie;

    public SmsLoginModel(HttpService httpService, CacheStore cacheStore) {
        super(httpService, cacheStore);
    }

    private void setCookie(final String cookie) {
        this.cookie = cookie;
    }

    private String getCookie() {
        return cookie;
    }

    public void setCodeCallback(final ResultCallback<Boolean> codeCallback) {
        this.codeCallback = codeCallback;
    }

    @Override
    public void handleResponse(final ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        JsonParser parser = new JsonParser(result.message);
        switch (result.paging.type) {
            case 12:
                if(getCodeCallback() == null) {
                    return;
                }
                if (!parser.isSuccess()) {
                    String msg = parser.getMessage();
                    // A failed code request reports 12 as its code, in place of the server's code.
                    getCodeCallback().onError(12, msg);
                    return;
                }
                // The cookie is kept only when the request set keepCookie and result.cookie is
                // non-empty. Otherwise any earlier cookie is left unchanged.
                if (result.paging.keepCookie &&
                        !TextUtils.isEmpty(result.cookie)) {
                    setCookie(result.cookie);
                }
                getCodeCallback().onSuccess(true);
                break;
            case 13:
                if(getLoginCallback() == null) {
                    return;
                }
                if (parser.isSuccess()) {
                    User user = parser.parseObject(parser.getField("data"), User.class);
                    if (result.paging.keepCookie &&
                            !TextUtils.isEmpty(result.cookie) &&
                            user != null) {
                        user.setCookie(result.cookie);
                    }
                    getLoginCallback().onSuccess(user);
                    return;
                }
                String msg = parser.getMessage();
                // A rejected login reports 13 with the server's message; the server's own code is
                // not passed on.
                getLoginCallback().onError(13, msg);
                break;
            default:
                break;
        }
    }

    public void sendVerifyCode(final String mobile, final String type, final ResultCallback<Boolean> callback) {
        setCodeCallback(callback);
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // A null or empty type leaves the parameter out of the request entirely.
        if(type != null && !type.equals("")) {
            params.put("type", type);
        }
        // Type 12 together with keepCookie makes handleResponse store the reply's cookie for the
        // later loginByCode.
        PageParams pageParams = new PageParams(getRequestId(), 12);
        pageParams.keepCookie = true;
        // Uses request with no header map, so the stored cookie is not sent with the code request.
        getHttpClient().request(
                Request.Method.POST,
                "https://api.edu.example/user/login/SendCode",
                params, this, pageParams);
    }

    public void loginByCode(final String mobile, final String code, final String serial_no, final ResultCallback<User> callback) {
        // The call is skipped only when all three values are empty strings. If any one of them is
        // non-empty, the request is sent, and the empty values are still included as parameters.
        if(mobile.equals("") && code.equals("") && serial_no.equals(""))
        {
            return;
        }
        setLoginCallback(callback);
        Map<String, String> header = new HashMap<String, String>();
        // Sends the cookie kept from sendVerifyCode if there is one; without an earlier successful
        // code request, no Cookie header is added.
        if (!TextUtils.isEmpty(getCookie())) {
            header.put("Cookie", getCookie());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("serial_no",serial_no);
        PageParams pageParams = new PageParams(getRequestId(), 13);
        pageParams.keepCookie = true;
        getHttpClient().requestWithBody(
                Request.Method.POST,
                "https://api.edu.example/user/login/RegisterLoginByCode",
                params, header, this, pageParams);
    }

    public ResultCallback<Boolean> getCodeCallback(){
        return codeCallback;
    }
        public void setLoginCallback(final ResultCallback<User> loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void handleFailure(ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        switch (result.paging.type) {
            case 12:
                if (getCodeCallback() != null) {
                    // A network failure on the code request reports 12, while the login case below
                    // reports -1.
                    getCodeCallback().onError(12, "网络异常");
                }
                break;
            case 13:
                if (getLoginCallback() != null) {
                    getLoginCallback().onError(-1, "网络异常");
                }
                break;
            default:
                break;
        }
    }

    public ResultCallback<User> getLoginCallback() {
        return loginCallback;
    }
}
