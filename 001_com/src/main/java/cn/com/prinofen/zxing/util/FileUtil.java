package cn.com.prinofen.zxing.util;

import java.util.Locale;

/** File sizes as the logs show them. */
public class FileUtil {

	/** The size in B, KB or MB. */
	public static String formatSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		if (size < 1024 * 1024) {
			// 1536 bytes gives "1.5KB". Locale.US keeps the dot as the decimal sign.
			return String.format(Locale.US, "%.1fKB", size / 1024f);
		}
		return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
	}
}
