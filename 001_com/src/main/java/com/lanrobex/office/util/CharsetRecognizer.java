package com.lanrobex.office.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Tells the charset of a plain text file: by its byte order mark, or whether its bytes are
 * UTF-8; and maps a charset name to one the platform decodes.
 */
public final class CharsetRecognizer {

	/** What recognize found: the charset's name and the length of its byte order mark. */
	public static class CharsetInfo {
		public String canonicalName;
		public int markLenBytes;
	}

	private CharsetRecognizer() {
	}

	/**
	 * Whether the stream's bytes are well-formed UTF-8 text (no NUL bytes, no UTF-16 mark). The
	 * stream is read to its end and closed.
	 */
	public static boolean isUTF8(InputStream in) throws IOException {
		try {
			int pending = 0;
			boolean first = true;
			int b;
			while ((b = in.read()) != -1) {
				// Only the first byte is tested for 0xFF or 0xFE. These start a UTF-16 mark and
				// are never valid UTF-8 anyway.
				if (first && (b == 0xFF || b == 0xFE)) {
					return false;
				}
				first = false;
				if (pending > 0) {
					if ((b & 0xC0) != 0x80) {
						return false;
					}
					pending--;
				} else if (b == 0) {
					return false;
				} else if (b < 0x80) {
					continue;
				} else if ((b & 0xE0) == 0xC0 && b >= 0xC2) {
					pending = 1;
				} else if ((b & 0xF0) == 0xE0) {
					pending = 2;
				} else if ((b & 0xF8) == 0xF0 && b <= 0xF4) {
					pending = 3;
				} else {
					return false;
				}
			}
			// A sequence cut off by the end of the stream is not UTF-8. An empty stream counts as
			// UTF-8.
			return pending == 0;
		} finally {
			in.close();
		}
	}

	/**
	 * Reads the byte order mark at the start of the file into info. Without a mark the name is
	 * the platform's default charset when useDefault is set, else null.
	 */
	public static void recognize(RandomAccessFile file, CharsetInfo info, boolean useDefault)
			throws IOException {
		byte[] mark = new byte[3];
		file.seek(0);
		// A file shorter than 3 bytes leaves its missing bytes at -1, so no mark matches. An empty
		// file gives -1 as n.
		int n = file.read(mark);
		int b0 = n > 0 ? mark[0] & 0xFF : -1;
		int b1 = n > 1 ? mark[1] & 0xFF : -1;
		int b2 = n > 2 ? mark[2] & 0xFF : -1;
		if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF) {
			info.canonicalName = "UTF-8";
			info.markLenBytes = 3;
		} else if (b0 == 0xFF && b1 == 0xFE) {
			info.canonicalName = "UTF-16LE";
			info.markLenBytes = 2;
		} else if (b0 == 0xFE && b1 == 0xFF) {
			info.canonicalName = "UTF-16BE";
			info.markLenBytes = 2;
		} else {
			info.canonicalName = useDefault ? Charset.defaultCharset().name() : null;
			info.markLenBytes = 0;
		}
		// The file is left at its start, so callers skip markLenBytes themselves before decoding.
		file.seek(0);
	}

	/**
	 * A charset to decode text given as name: its wider superset where there is one, the
	 * platform's default where the name is not supported.
	 */
	public static String getFallbackCharsetFor(String name) {
		// GB2312 is read as GBK, and Latin-1 or ASCII as windows-1252, because the wider sets
		// decode the same bytes and more.
		if ("GB2312".equalsIgnoreCase(name)) {
			name = "GBK";
		} else if ("ISO-8859-1".equalsIgnoreCase(name) || "US-ASCII".equalsIgnoreCase(name)) {
			name = "windows-1252";
		}
		try {
			if (Charset.isSupported(name)) {
				// The name is returned as the platform's canonical name, not as given.
				return Charset.forName(name).name();
			}
		} catch (IllegalArgumentException e) {
			// an illegal name falls back like an unsupported one
		}
		return Charset.defaultCharset().name();
	}
}
