/*
 * Handles account binding and registration. Each public method passes its arguments to the
 * AccountModel built in the constructor, along with one of two callback objects that hold this
 * presenter and relay the model's answer to the attached AccountView. Registration shows progress
 * before the request; binding does not.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.AccountView;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.AccountModel;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;

public class AccountPresenter extends BasePresenter<AccountView, AccountModel> {

    /**
     * Built once per presenter and reused for every register call, so every registration answer
     * goes through this one instance.
     */
    private ResultCallback<User> userCallback = new UserCallback(this);
    private ResultCallback<Boolean> bindCallback = new BindCallback(this);

    public AccountPresenter(HttpService httpClient, CacheStore cacheStore) {
        super(httpClient, cacheStore);
        attachModel(new AccountModel(httpClient, cacheStore));
    }

    /**
     * 绑定第三方
     */
    public void bindAccount(String unionId, String account) {
        // Skips the request once onDestroy or detachModel has cleared the model.
        if (getModel() != null) {
            getModel().bindAccount(unionId, account, bindCallback);
        }
    }

    /**
     * 用户注册
     */
    public void register(String phone, String password, String company, String truename, String invite) {
        // The request goes out whether or not a view is attached. UserCallback checks attachment
        // again when the answer arrives.
        if (isViewAttached()) {
            getView().showRegisterProgress();
        }

        if (getModel() != null) {
            getModel().register(phone, password, company, truename, invite, userCallback);
        }
    }
}
