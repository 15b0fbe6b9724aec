// Stand-in for the obnofen map SDK's RTICThread (not in the source): the thread that would fetch real-time
// traffic for the map. No traffic service is known, so it ends at once and the map shows none.
package com.obnofen.internal.services.rtic;

public class RTICThread extends Thread {
	private static final RTICThread INSTANCE = new RTICThread();

	private boolean use;

	public static RTICThread GetInstance() {
		return INSTANCE;
	}

	public void SetRTICUse(boolean use) {
		this.use = use;
	}
}
