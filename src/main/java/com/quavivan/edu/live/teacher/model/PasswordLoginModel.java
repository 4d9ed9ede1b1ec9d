/*
 * Sends a password login as a POST with a form body and turns the reply into a User for one stored
 * callback. loginByPassword stores the callback, builds an optional Cookie header and the
 * parameters, and tags the request with type 16 and keepCookie. The HTTP service then reports back
 * through handleResponse or handleFailure, with this object as the listener. Both handlers drop
 * results that lack paging data and act only on type 16. They read the callback through
 * getPasswordCallback when the reply arrives, so a later login call replaces the callback that an
 * earlier reply will reach.
 */
package com.quavivan.edu.live.teacher.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.util.PasswordHasher;
import com.quavivan.edu.live.teacher.model.parser.JsonParser;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.HttpService;
import com.quavivan.edu.live.teacher.support.http.PageParams;
import com.quavivan.edu.live.teacher.support.http.ResultListener;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginModel extends BaseModel implements ResultListener<ApiResult> {

    /**
     * Holds only the latest caller's callback and is null until a login call or setter runs; while
     * it is null, replies of type 16 are dropped.
     */
    private ResultCallback<User> passwordCallback;

    public PasswordLoginModel(HttpService httpService, CacheStore cacheStore) {
        super(httpService, cacheStore);
    }

    public void setPasswordCallback(final ResultCallback<User> passwordCallback) {
        this.passwordCallback = passwordCallback;
    }

    @Override
    public void handleResponse(final ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        JsonParser parser = new JsonParser(result.message);
        switch (result.paging.type) {
            case 16:
                if(getPasswordCallback() == null) {
                    return;
                }
                if (parser.isSuccess()) {
                    // The User comes from the reply's data field and may be null, as the check
                    // below allows; it is passed to onSuccess as is.
                    User user = parser.parseObject(parser.getField("data"), User.class);
                    // The cookie is attached only when keepCookie was set, result.cookie is non-empty
                    // and parsing produced a User.
                    if (result.paging.keepCookie &&
                            !TextUtils.isEmpty(result.cookie) &&
                            user != null) {
                        user.setCookie(result.cookie);
                    }
                    getPasswordCallback().onSuccess(user);
                    return;
                }
                // A rejected login passes on the server's own code and message, whereas
                // handleFailure always reports -1.
                int code = parser.getCode();
                String msg = parser.getMessage();
                getPasswordCallback().onError(code, msg);
                break;
            default:
                break;
        }
    }

    public void loginByPassword(final String mobile, final String password, final String serial_no, final String cookie, final ResultCallback<User> callback) {
        // A null or empty password ends the call before the callback is stored, so that callback
        // is never answered.
        if(TextUtils.isEmpty(password)) {
            return;
        }
        setPasswordCallback(callback);
        Map<String, String> header = new HashMap<String, String>();
        if (!TextUtils.isEmpty(cookie)) {
            header.put("Cookie", cookie);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // Only the output of PasswordHasher.hash is put into the parameters, never the raw
        // password.
        params.put("password", PasswordHasher.hash(password));
        if (!TextUtils.isEmpty(serial_no)) {
            params.put("serial_no", serial_no);
        }
        // Type 16 is the tag that both handlers switch on, and keepCookie lets handleResponse copy
        // the reply's cookie onto the User.
        PageParams pageParams = new PageParams(getRequestId(), 16);
        pageParams.keepCookie = true;
        getHttpClient().requestWithBody(
                Request.Method.POST,
                "https://api.edu.example/user/login/GetPwd",
                params, header, this, pageParams);
    }

    public ResultCallback<User> getPasswordCallback() {
        return passwordCallback;
    }

    @Override
    public void handleFailure(ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        switch (result.paging.type) {
            case 16:
                if (getPasswordCallback() != null) {
                    // A transport failure carries no server code, so -1 and a fixed message are
                    // reported.
                    getPasswordCallback().onError(-1, "网络异常");
                }
                break;
            default:
                break;
        }
    }
}
