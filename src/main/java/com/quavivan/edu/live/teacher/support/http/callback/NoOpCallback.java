package com.quavivan.edu.live.teacher.support.http.callback;

import org.xutils.common.Callback;

/**
 * Every method of Callback.ProgressCallback has an empty body, so subclasses override only the callbacks they need.
 */
public class NoOpCallback<ResultType> implements Callback.ProgressCallback<ResultType> {

	
	@Override
	public void onFinished() {
		
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		
	}

	@Override
	public void onSuccess(ResultType result) {
		
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		
	}

	@Override
	public void onWaiting() {
		
	}

	@Override
	public void onStarted() {
		
	}

}
