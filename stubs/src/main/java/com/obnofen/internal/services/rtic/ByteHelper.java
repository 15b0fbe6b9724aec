// Stand-in for the obnofen map SDK's ByteHelper (not in the source): versions packed in an int and ints read
// from bytes, in the layout DownloadInstance reads a reply's version in (two little-endian 16-bit parts).
package com.obnofen.internal.services.rtic;

public class ByteHelper {
	/** Four bytes from offset, the first the highest. */
	public static int byteArray2Int(byte[] bytes, int offset) {
		return (bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16 | (bytes[offset + 2] & 0xFF) << 8
				| (bytes[offset + 3] & 0xFF);
	}

	/** For example 0x01020304 gives "513.1027". */
	public static String getVersionByInt(int version) {
		int major = ((version & 0xFF0000) >> 8) | ((version >>> 24) & 0xFF);
		int minor = ((version & 0xFF) << 8) | ((version & 0xFF00) >> 8);
		return major + "." + minor;
	}
}
