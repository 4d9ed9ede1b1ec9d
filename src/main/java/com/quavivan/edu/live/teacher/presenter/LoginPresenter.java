/*
 * Logs in with app id, phone and password. It shows login progress on an attached view, then asks
 * the PasswordLoginModel to log in, and UserLoginCallback later hides progress and shows the user
 * or the error.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.LoginView;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.PasswordLoginModel;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<LoginView, PasswordLoginModel> {

    private ResultCallback<User> userCallback = new UserLoginCallback(this);

    public LoginPresenter(HttpService httpClient, CacheStore cacheStore) {
        super(httpClient, cacheStore);
        attachModel(new PasswordLoginModel(httpClient, cacheStore));
    }

    /**
     * 登录
     */
    public void login(String appId, String phone, String password) {
        if (isViewAttached()) {
            getView().showLoginProgress();
        }

        if (getModel() != null) {
            // The order differs from login's own parameters: phone and password come before appId,
            // and the fourth argument is passed as null.
            getModel().loginByPassword(phone, password, appId, null, userCallback);
        }
    }
}
