/*
 * Both requests answer this same listener, and the request type in PageParams, 14 or 15, picks
 * which stored callback gets the parsed answer. A register answer's cookie is attached to the
 * returned user. A bind answer's cookie replaces the one the next register sends, so a register
 * that follows a bind carries that bind's session.
 */
package com.quavivan.edu.live.teacher.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.model.parser.JsonParser;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.HttpService;
import com.quavivan.edu.live.teacher.support.http.PageParams;
import com.quavivan.edu.live.teacher.support.http.ResultListener;
import com.quavivan.edu.live.teacher.util.PasswordHasher;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a teacher (request type 14: sets the password of the phone the cookie's session
 * verified by code) and binds a WeChat/Weibo account (type 15: bound to the signed-in teacher, or,
 * signed out, signs the session in as the teacher the account is bound to).
 */
public class AccountModel extends BaseModel implements ResultListener<ApiResult> {

    /**
     * Only the latest callback of each kind is kept: if a second register starts before the first
     * answers, both answers go to the second callback.
     */
    private ResultCallback<User> registerCallback;
    private ResultCallback<Boolean> bindCallback;
    /** Sent with register when set; holds the session cookie of the last bind answer. */
    private String cookie;

    public AccountModel(HttpService httpService, CacheStore cacheStore) {
        super(httpService, cacheStore);
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void register(String phone, String password, String company, String truename, String invite,
                         ResultCallback<User> callback) {
        registerCallback = callback;
        Map<String, String> header = new HashMap<String, String>();
        // The header is sent only for a non-empty cookie; a null or empty cookie sends none.
        if (!TextUtils.isEmpty(cookie)) {
            header.put("Cookie", cookie);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        // Only the hashed password is sent.
        params.put("password", PasswordHasher.hash(password));
        // Optional fields that are null or empty are left out rather than sent empty.
        putIfSet(params, "company", company);
        putIfSet(params, "truename", truename);
        putIfSet(params, "invite", invite);
        PageParams pageParams = new PageParams(getRequestId(), 14);
        pageParams.keepCookie = true;
        getHttpClient().requestWithBody(Request.Method.POST, "https://api.edu.example/user/login/Register",
                params, header, this, pageParams);
    }

    public void bindAccount(String unionId, String account, ResultCallback<Boolean> callback) {
        bindCallback = callback;
        Map<String, String> params = new HashMap<String, String>();
        params.put("unionId", unionId);
        params.put("account", account);
        PageParams pageParams = new PageParams(getRequestId(), 15);
        pageParams.keepCookie = true;
        getHttpClient().request(Request.Method.POST, "https://api.edu.example/user/account/Bind", params, this, pageParams);
    }

    private static void putIfSet(Map<String, String> params, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(name, value);
        }
    }

    @Override
    public void handleResponse(ApiResult result) {
        // Answers without paging cannot be matched to a request, so they are dropped.
        if (result == null || result.paging == null) {
            return;
        }
        JsonParser parser = new JsonParser(result.message);
        // Any type other than 14 is treated as a bind answer.
        ResultCallback<?> callback = result.paging.type == 14 ? registerCallback : bindCallback;
        if (callback == null) {
            return;
        }
        // A failure reported by the server passes on the server's own code and message, unlike the
        // fixed -1 of handleFailure.
        if (!parser.isSuccess()) {
            callback.onError(parser.getCode(), parser.getMessage());
        } else if (result.paging.type == 14) {
            User user = parser.parseObject(parser.getField("data"), User.class);
            // The cookie is set only when a user was parsed and a non-empty cookie came back; a
            // null user still reaches onSuccess.
            if (user != null && !TextUtils.isEmpty(result.cookie)) {
                user.setCookie(result.cookie);
            }
            registerCallback.onSuccess(user);
        } else {
            // Replaced even when the answer has no cookie; if that leaves it null or empty, the
            // next register sends no Cookie header.
            cookie = result.cookie;
            // Boolean.valueOf is true only for the text true, in any letter case; "1", "false" or
            // a missing field all give false.
            bindCallback.onSuccess(Boolean.valueOf(parser.getField("data")));
        }
    }

    @Override
    public void handleFailure(ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        // Network failures use code -1 with a fixed message.
        ResultCallback<?> callback = result.paging.type == 14 ? registerCallback : bindCallback;
        if (callback != null) {
            callback.onError(-1, "网络异常");
        }
    }
}
