/*
 * Common contract for on-screen danmu items: a type, a priority and timed disappearance.
 */
package com.quavivan.edu.live.teacher.view.custom.danmu;

public interface Danmu {
	
	public int getType();

	public int getPoriority();
	
	public void scheduleDisappear();

}
