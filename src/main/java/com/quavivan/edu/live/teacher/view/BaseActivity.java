/*
 * Common base for activities. It delegates toasts, HTTP service lookup and login checks to the
 * AppSession singleton, passing itself as context. Subclasses can block the back key by overriding
 * canGoBack.
 */
package com.quavivan.edu.live.teacher.view;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.support.http.HttpService;

public abstract class BaseActivity extends AppCompatActivity{
	
	private String tag = this.getClass().getSimpleName();
	
	/**
	 * Sets or clears the translucent status bar flag and leaves the window's other flags as they
	 * are; the flag exists from API 19.
	 */
	@TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
	
	public void showToast(String msg){
		AppSession.getInstance().showToast(this, msg);
	}
	
	protected HttpService getHttpService(){
		return AppSession.getInstance().getHttpService(this);
	}
	
	protected boolean isLoggedIn(){
		return AppSession.getInstance().isLoggedIn(this);
	}
	
	protected boolean canGoBack(){
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// When canGoBack returns false, back presses are ignored and the activity stays open.
		if(canGoBack()){
			super.onBackPressed();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}	
	
}
