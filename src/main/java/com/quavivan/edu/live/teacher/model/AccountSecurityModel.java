/*
 * All four requests answer this one listener, and the request type picks the stored callback: 17
 * goes to verifyCallback, 20 to none, and every other type to resetCallback. The cookie from a
 * successful code request is stored, and resetPassword sends it as a Cookie header. A
 * resetPassword call made before verifyPhone has succeeded therefore sends no cookie. Sign-out
 * sends its request and signs the app out at once, without waiting for the answer.
 */
package com.quavivan.edu.live.teacher.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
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
 * Sign-out (type 20) and finding a password: the code sent to the phone (type 17), the code checked
 * (type 18) and the new password set (type 19), all three on the session of the code request,
 * whose cookie this model keeps.
 */
public class AccountSecurityModel extends BaseModel implements ResultListener<ApiResult> {

    /**
     * Only the last callback of each kind is kept, so a newer call takes over an older call's
     * pending answer.
     */
    private ResultCallback<Boolean> verifyCallback;
    private ResultCallback<Boolean> resetCallback;
    private ResultCallback<String> codeCallback;
    private String cookie;
    /**
     * The code last passed to resetPassword, handed back to codeCallback when the check succeeds.
     */
    private String code;

    public AccountSecurityModel(HttpService httpService, CacheStore cacheStore) {
        super(httpService, cacheStore);
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /** Ends the session at the server and signs the app out. */
    public void logout(Context context) {
        // Type 20 maps to no callback, so its answer is ignored, whether it succeeds or fails.
        PageParams pageParams = new PageParams(getRequestId(), 20);
        getHttpClient().request(Request.Method.POST, "https://api.edu.example/user/login/Logout",
                new HashMap<String, String>(), this, pageParams);
        ((AppSession) context.getApplicationContext()).setSignedInUser(null);
        // The next teacher must not see this one's header: an empty MyInfo entry shows none.
        getCacheStore().save("http://api.edu.example/user/teacher/MyInfo", "");
    }

    /** Sends a code of the type ("find", "register", "login") to the phone. */
    public void verifyPhone(String phone, String type, ResultCallback<Boolean> callback) {
        verifyCallback = callback;
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("type", type);
        PageParams pageParams = new PageParams(getRequestId(), 17);
        // handleResponse stores a cookie only from an answer whose request has keepCookie set, so
        // this flag is what keeps the code request's session.
        pageParams.keepCookie = true;
        getHttpClient().request(Request.Method.POST, "https://api.edu.example/user/login/SendCode", params, this, pageParams);
    }

    /**
     * Without a password, checks the code (codeCallback answers it); with one, sets it as the
     * phone's new password (resetCallback answers). Failures of both go to resetCallback.
     */
    public void resetPassword(String phone, String password, String code,
                              ResultCallback<Boolean> resetCallback, ResultCallback<String> codeCallback) {
        this.resetCallback = resetCallback;
        this.codeCallback = codeCallback;
        this.code = code;
        Map<String, String> header = new HashMap<String, String>();
        // Without a stored cookie no header is sent, for example when verifyPhone never succeeded.
        if (!TextUtils.isEmpty(cookie)) {
            header.put("Cookie", cookie);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("code", code);
        // A null or empty password means a code check (type 18); otherwise the hashed password
        // goes to the reset (type 19).
        boolean check = TextUtils.isEmpty(password);
        if (!check) {
            params.put("password", PasswordHasher.hash(password));
        }
        getHttpClient().requestWithBody(Request.Method.POST, check ? "https://api.edu.example/user/login/CheckCode"
                        : "https://api.edu.example/user/login/ResetPwd",
                params, header, this, new PageParams(getRequestId(), check ? 18 : 19));
    }

    @Override
    public void handleResponse(ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        JsonParser parser = new JsonParser(result.message);
        int type = result.paging.type;
        // For example, a type 18 answer picks resetCallback, so a failed check reports through
        // resetCallback even though a successful one goes to codeCallback.
        ResultCallback<?> callback = type == 17 ? verifyCallback : type == 20 ? null : resetCallback;
        if (callback == null) {
            return;
        }
        if (!parser.isSuccess()) {
            callback.onError(parser.getCode(), parser.getMessage());
        } else if (type == 17) {
            // The cookie is replaced only from a request marked keepCookie and only by a non-empty
            // value, so an answer without a cookie keeps the earlier one.
            if (result.paging.keepCookie && !TextUtils.isEmpty(result.cookie)) {
                cookie = result.cookie;
            }
            verifyCallback.onSuccess(true);
        } else if (type == 18) {
            // With no codeCallback, a successful check is reported to no one.
            if (codeCallback != null) {
                codeCallback.onSuccess(code);
            }
        } else {
            // Reached for type 19, and for any other type not matched above.
            resetCallback.onSuccess(true);
        }
    }

    @Override
    public void handleFailure(ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        int type = result.paging.type;
        // Routes the same way as handleResponse: network failures report -1 with a fixed message,
        // and sign-out failures are ignored.
        ResultCallback<?> callback = type == 17 ? verifyCallback : type == 20 ? null : resetCallback;
        if (callback != null) {
            callback.onError(-1, "网络异常");
        }
    }
}
