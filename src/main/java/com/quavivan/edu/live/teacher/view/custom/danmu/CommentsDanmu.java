/*
 * A RelativeLayout danmu item that reports type 1 and priority 1, with its display time handled by
 * a private DanmuDisappearHelper. Callers set a listener and a duration, then call
 * scheduleDisappear. When the wait ends, the listener gets this view on the main thread.
 */
package com.quavivan.edu.live.teacher.view.custom.danmu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CommentsDanmu extends RelativeLayout implements Danmu {
	
	/**
	 * Each view has its own helper, so each item's listener and duration (2000 ms by default) are
	 * independent of other items.
	 */
	private DanmuDisappearHelper helper = new DanmuDisappearHelper();

	public CommentsDanmu(Context context) {
		super(context);
	}

	public CommentsDanmu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommentsDanmu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setType(int type) {
		
	}

	@Override
	public int getType() {
		return 1;
	}

	public void setPoriority(int poriority) {
		
	}

	@Override
	public int getPoriority() {
		return 1;
	}

	@Override
	public void scheduleDisappear() {
		helper.scheduleDisappear(this);
	}

	public DisappearListener getDisappearListener() {
		return helper.getDisappearListener();
	}

	public long getDuration() {
		return helper.getDuration();
	}

	public void setDisappearListener(DisappearListener disappearListener) {
		helper.setDisappearListener(disappearListener);
	}

	public void setDuration(long duration) {
		helper.setDuration(duration);
	}

}
