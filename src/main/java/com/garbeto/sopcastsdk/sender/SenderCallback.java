/*
 * Callback interface with a single onStopped method that takes no arguments.
 */
package com.garbeto.sopcastsdk.sender;

public interface SenderCallback {
	void onStopped();
}
