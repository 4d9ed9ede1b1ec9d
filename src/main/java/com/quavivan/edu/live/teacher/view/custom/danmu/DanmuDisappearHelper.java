package com.quavivan.edu.live.teacher.view.custom.danmu;

import android.os.AsyncTask;

public class DanmuDisappearHelper {
	
	/**
	 * Delay in milliseconds: 2000 is two seconds.
	 */
	private long duration = 2000;
	
	private DisappearListener disappearListener;
	
	public DisappearListener getDisappearListener() {
		return disappearListener;
	}
	
	public long getDuration() {
		return duration;
	}
	
	public void setDisappearListener(DisappearListener disappearListener) {
		this.disappearListener = disappearListener;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public void scheduleDisappear(Danmu danmu){
		// Each call starts a new task with the current listener and duration. Later changes don't
		// affect tasks already running. The tasks wait side by side, not one after another.
		new DisappearTask(disappearListener, danmu)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, duration);
	}
	

}
