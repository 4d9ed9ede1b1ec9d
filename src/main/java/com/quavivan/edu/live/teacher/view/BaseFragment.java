package com.quavivan.edu.live.teacher.view;

import android.support.v4.app.x;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.support.http.HttpService;

public abstract class BaseFragment extends x{
	
	private String tag = this.getClass().getSimpleName();
	
	private boolean visible = true;

	/**
	 * Each helper passes b() to AppSession, the way BaseActivity passes itself.
	 */
	protected HttpService getHttpService(){
		return AppSession.getInstance().getHttpService(b());
	}
	
	protected boolean isRegistered(){
		return AppSession.getInstance().isRegistered(b());
	}
	
	protected void showToast(String msg){
		AppSession.getInstance().showToast(b(), msg);
	}
	
	@Override
	public void k() {
		super.k();
	}

	@Override
	public void l() {
		super.l();
	}

}
