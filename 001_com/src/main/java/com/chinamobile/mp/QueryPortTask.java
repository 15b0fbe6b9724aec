package com.chinamobile.mp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the menus of the ports queued by MpgetMenuManager.query: waits until no port was queued for a moment, so
 * that the ports of a list go in one request, then asks for them all; no other task starts meanwhile.
 */
final class QueryPortTask implements Runnable {
	private static final long QUIET_MS = 500;
	private final Context context;

	QueryPortTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// The flag is taken here and put back in finally, so a task started while one runs returns
		// at once.
		if (!MpgetMenuManager.sIsCall.compareAndSet(true, false)) {
			return;
		}
		try {
			// Each sleep is a full 500 ms, so the fetch starts 500 to about 1000 ms after the last
			// queued port.
			while (System.currentTimeMillis() - MpgetMenuManager.sLastOperateTime.get() < QUIET_MS) {
				Thread.sleep(QUIET_MS);
			}
			// The copy is what gets asked for; a port queued after the copy stays for the next
			// task.
			Map<String, Long> ports = new HashMap<>(MpgetMenuManager.sPortMap);
			for (String port : ports.keySet()) {
				MpgetMenuManager.sPortMap.remove(port);
			}
			MpgetMenuManager.getPortsMenu(context, ports);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			MpgetMenuManager.sIsCall.set(true);
		}
	}
}
