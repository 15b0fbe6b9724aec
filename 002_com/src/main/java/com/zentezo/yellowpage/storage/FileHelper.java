/*
 * Reads and writes whole text files in the app's private files directory through one shared
 * instance; a missing file or a read error comes back as an empty string.
 */
package com.zentezo.yellowpage.storage;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public final class FileHelper {
	public static final String DATA_DIR = Environment
			.getExternalStorageDirectory().toString() + "/data/";

	private static FileHelper instance;
	private Context context;

	private FileHelper(Context context) {
		this.context = context;
	}

	public static FileHelper getInstance(Context context) {
		if (instance == null) {
			instance = new FileHelper(context);
		}
		return instance;
	}

	public final String readFile(String fileName) {
		// Stays "" when the file does not exist or an IOException occurs.
		String res = "";

		try {
			File file = new File(context.getFilesDir() + "/" + fileName);
			if (file.exists()) {
				FileInputStream fis = context.openFileInput(fileName);

				byte[] buf = new byte[1024];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int readLen = 0;
				while ((readLen = fis.read(buf)) > 0) {
					// The 1024-byte chunks are collected and decoded together with the default
					// charset once reading ends.
					bos.write(buf, 0, readLen);
				}
				res = new String(bos.toByteArray());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	public final void writeFile(String fileName, String content) {
		try {
			// MODE_PRIVATE replaces any existing file instead of appending to it.
			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);

			PrintStream ps = new PrintStream(fos);
			// Every file except city.txt gets an empty line before the content, and println adds a
			// line separator after it. Writing "x" to a.txt and reading it back therefore gives x
			// with a line separator before and after it.
			if (!fileName.equals("city.txt")) {
				ps.println("");
			}
			ps.println(content);
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
