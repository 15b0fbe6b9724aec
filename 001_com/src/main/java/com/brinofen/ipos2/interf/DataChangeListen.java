/*
 * Callback interface that tells a listener data changed, passing a success flag.
 */
package com.brinofen.ipos2.interf;

public interface DataChangeListen {
	public void noticeDatachange(boolean isok);
}
