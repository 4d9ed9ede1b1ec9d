/*
 * Callback that a danmu's disappear task calls with that item once its wait ends.
 */
package com.quavivan.edu.live.teacher.view.custom.danmu;

public interface DisappearListener {
	
	public void onDisappear(Danmu danmu);

}
