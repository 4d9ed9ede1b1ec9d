/*
 * Handles logout, phone verification and password reset for a PhoneView by passing each call to
 * the AccountSecurityModel built in the constructor. Verification and reset each answer through
 * their own callback object that holds this presenter. Reset also gives the model a second
 * callback that delivers a code string, so one reset request can reach both showCode and
 * showResetResult on the view.
 */
package com.quavivan.edu.live.teacher.presenter;

import android.content.Context;

import com.quavivan.edu.live.teacher.contract.PhoneView;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.AccountSecurityModel;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;

public class AccountSecurityPresenter extends BasePresenter<PhoneView, AccountSecurityModel> {

    private ResultCallback<Boolean> verifyCallback = new VerifyCallback(this);

    private ResultCallback<String> codeCallback = new PhoneCodeCallback(this);

    private ResultCallback<Boolean> resetCallback = new ResetCallback(this);

    public AccountSecurityPresenter(HttpService httpClient, CacheStore cacheStore) {
        super(httpClient, cacheStore);
        attachModel(new AccountSecurityModel(httpClient, cacheStore));
    }

    /**
     * 退出登录
     */
    public void logout(final Context context) {
        // Logout takes a Context and no callback, so no result reaches the view from this path.
        if (getModel() != null) {
            getModel().logout(context);
        }
    }

    /**
     * The phone and type strings go to the model unchanged, and VerifyCallback routes the Boolean
     * answer.
     */
    public void verifyPhone(String phone, String type) {
        if (getModel() != null) {
            getModel().verifyPhone(phone, type, verifyCallback);
        }
    }

    /**
     * 重置密码及获取验证码
     */
    public void resetPassword(String username, String password, String appId) {
        // ResetCallback calls hideProgress on both success and error; PhoneCodeCallback does not.
        if (isViewAttached()) {
            getView().showResetProgress();
        }

        if (getModel() != null) {
            getModel().resetPassword(username, password, appId, resetCallback, codeCallback);
        }
    }
}
