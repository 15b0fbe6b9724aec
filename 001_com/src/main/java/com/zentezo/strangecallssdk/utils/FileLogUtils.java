package com.zentezo.strangecallssdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Keeps the logs that could not be uploaded: each goes, one a line, at the end of its file in the SDK's folder. */
public class FileLogUtils {

	public static final String LOGFILE = "strange_calls_log.txt";
	public static final String USERAMOUNT_LOGFILE = "strange_calls_user_amount.txt";

	/**
	 * A null or empty log writes nothing. The file is opened for appending and never truncated, so
	 * it only grows here. I/O errors are logged, not thrown.
	 */
	public static void writeToFile(Context context, String log, String fileName) {
		if (log == null || log.isEmpty()) {
			return;
		}
		File file = new File(context.getFilesDir(), fileName);
		try (FileOutputStream out = new FileOutputStream(file, true)) {
			out.write((log + "\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			StrangeLog.e("FileLogUtils", "writeToFile: " + e.getMessage());
		}
	}
}
