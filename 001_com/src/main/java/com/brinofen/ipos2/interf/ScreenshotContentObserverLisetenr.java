/*
 * Listener interface told of screenshot changes, receiving the paths as one string.
 */
package com.brinofen.ipos2.interf;

/**截屏监听
 * */
public interface ScreenshotContentObserverLisetenr {
	public void onScreenshotChange(String paths);
}
