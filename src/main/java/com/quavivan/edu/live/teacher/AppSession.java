/*
 * Application subclass that builds the shared services once in onCreate and exposes them through
 * the static instance. At start the signed-in user is restored from private preferences, where it
 * is kept as JSON. Every sign-in change pushes the user's cookie into the request manager and
 * rewrites the stored copy, so memory, requests and disk stay in step.
 */
package com.quavivan.edu.live.teacher;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;
import com.quavivan.edu.live.teacher.support.http.RequestManager;
import com.quavivan.edu.live.teacher.support.http.RequestQueueFactory;

import org.xutils.x;

/**
 * The app: one request queue, the disk cache, a main-thread handler and the signed-in user, whose
 * session cookie every later request carries. The user is kept in preferences across starts.
 */
public class AppSession extends Application {

    /**
     * Null until onCreate runs; it is set first there, so code reached from onCreate can already
     * call getInstance.
     */
    private static AppSession instance;

    private RequestQueue queue;
    private RequestManager requestManager;
    private CacheStore cacheStore;
    private Handler handler;
    private User user;

    public static AppSession getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        handler = new Handler(Looper.getMainLooper());
        queue = RequestQueueFactory.createQueue();
        // The request manager must exist before setSignedInUser below, which hands it the restored
        // cookie.
        requestManager = new RequestManager(queue);
        cacheStore = new CacheStore(this);
        // No saved entry means signed out; setSignedInUser(null) then clears the cookie and
        // removes the absent key.
        String saved = prefs().getString("user", null);
        setSignedInUser(saved == null ? null : JSON.parseObject(saved, User.class));
    }

    @Override
    public void onTerminate() {
        queue.stop();
        super.onTerminate();
    }

    /**
     * Always returns the one request manager; the context is not used.
     */
    public HttpService getHttpService(Context context) {
        return requestManager;
    }

    public CacheStore getCacheStore() {
        return cacheStore;
    }

    public Handler getHandler() {
        return handler;
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isLoggedIn(Context context) {
        return user != null;
    }

    public User getSignedInUser() {
        return user;
    }

    /** Signs the user in (its cookie goes with every request) or, with null, out; kept across starts. */
    public void setSignedInUser(User user) {
        this.user = user;
        requestManager.setCookie(user == null ? null : user.getCookie());
        // apply writes in the background, so the stored copy can briefly lag the user held in
        // memory.
        if (user == null) {
            prefs().edit().remove("user").apply();
        } else {
            prefs().edit().putString("user", JSON.toJSONString(user)).apply();
        }
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("session", Context.MODE_PRIVATE);
    }
}
