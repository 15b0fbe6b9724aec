package com.cmcc.sso.utils;

import java.io.Closeable;
import java.nio.channels.FileLock;

/**
 * Quiet close and unlock for finally blocks; null is ignored.
 */
public class CommonUtil {

	/**
	 * Close failures are only printed, so a finally block never throws from here. The same holds
	 * for raleaseLock.
	 */
	public static void closeItem(Closeable item) {
		if (item != null) {
			try {
				item.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void raleaseLock(FileLock lock) {
		if (lock != null) {
			try {
				lock.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
