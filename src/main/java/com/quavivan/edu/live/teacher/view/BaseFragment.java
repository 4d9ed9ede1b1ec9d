/*
 * Fragment base offering the AppSession helpers for the HTTP service, login checks and toasts.
 */
package com.quavivan.edu.live.teacher.view;

import android.support.v4.app.Fragment;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.support.http.HttpService;

public abstract class BaseFragment extends Fragment{
	
	private String tag = this.getClass().getSimpleName();
	
	private boolean visible = true;

	/**
	 * Each helper passes getActivity() to AppSession, the way BaseActivity passes itself.
	 */
	protected HttpService getHttpService(){
		// getActivity() returns null while the fragment is detached, so these helpers belong in
		// attached lifecycle phases.
		return AppSession.getInstance().getHttpService(getActivity());
	}
	
	protected boolean isLoggedIn(){
		return AppSession.getInstance().isLoggedIn(getActivity());
	}
	
	protected void showToast(String msg){
		AppSession.getInstance().showToast(getActivity(), msg);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
