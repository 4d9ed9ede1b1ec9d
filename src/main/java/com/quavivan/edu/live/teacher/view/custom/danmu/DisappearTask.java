/*
 * Sleeps for params[0] milliseconds on a pool thread, then passes the danmu to the listener on the
 * main thread, if a listener was given.
 */
package com.quavivan.edu.live.teacher.view.custom.danmu;

import android.os.AsyncTask;

class DisappearTask extends AsyncTask<Long, Void, String>{

	private DisappearListener listener;
	
	private Danmu danmu;
	
	public DisappearTask(DisappearListener listener, Danmu danmu){
		this.listener = listener;
		this.danmu = danmu;
	}

	@Override
	protected String doInBackground(Long... params) {
		try {
			Thread.sleep(params[0]);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short, and the listener still fires.
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(listener != null)
			listener.onDisappear(danmu);
	}
	
}
