/*
 * Callback pair for screen-off and screen-on events.
 */
package com.system.listener;

public interface IScreenOnOffListener {
	void OnScreenOff();
	void OnScreenOn();
}
