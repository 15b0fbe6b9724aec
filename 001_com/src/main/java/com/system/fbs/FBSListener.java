/*
 * Callbacks that FBSControl runs on its pool thread when the app's state flips.
 */
package com.system.fbs;

public interface FBSListener {
	public void OnEnterForground();
	public void OnEnterBackground();
}
