package com.brinofen.ipos2.sys;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Blank-string tests and reading a stream whole.
 */
public class StreamsUtils {

	/**
	 * trim drops spaces and control characters, so null, "" and "  \t" all count as blank.
	 */
	public static boolean isStrBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isStrNotBlank(String str) {
		return !isStrBlank(str);
	}

	/**
	 * Reads until end of stream and leaves closing the stream to the caller.
	 */
	public static byte[] readByteArrayFromStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
