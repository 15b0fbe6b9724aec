package com.lanrobex.sdk.view.poi.hssf.util;

/**
 * A colour of the workbook's palette: its index and its red, green and blue (0..255).
 */
public class HSSFColor {

	private final short index;
	private final short[] triplet;

	public HSSFColor(int index, int red, int green, int blue) {
		this.index = (short) index;
		// Each channel is masked to its low byte, so 256 becomes 0 and -1 becomes 255.
		this.triplet = new short[] { (short) (red & 0xFF), (short) (green & 0xFF), (short) (blue & 0xFF) };
	}

	public short getIndex() {
		return index;
	}

	/** Red, green and blue, each 0..255. */
	public short[] getTriplet() {
		return triplet;
	}

	/** The colour as "RRRR:GGGG:BBBB", each channel doubled to 16 bits (white is "FFFF:FFFF:FFFF"). */
	public String getHexString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				sb.append(':');
			}
			// Multiplying by 0x101 repeats the byte, so 0xAB becomes 0xABAB. There is no zero
			// padding, so 1 gives "101".
			String h = Integer.toHexString(triplet[i] * 0x101).toUpperCase();
			if (triplet[i] == 0) {
				h = "0";
			}
			sb.append(h);
		}
		return sb.toString();
	}

	/** The colour as an opaque ARGB int; no colour (null) is black. */
	public static int ColorToInt(HSSFColor color) {
		if (color == null) {
			return 0xff000000;
		}
		short[] t = color.getTriplet();
		// Channels are 0..255, so the shifts never reach the alpha byte; red 255, green 128, blue
		// 0 gives 0xFFFF8000.
		return 0xff000000 | (t[0] << 16) | (t[1] << 8) | t[2];
	}

	/** A fill colour as an opaque ARGB int; no colour (null) is white. */
	public static int BackColorToInt(HSSFColor color) {
		if (color == null) {
			return 0xffffffff;
		}
		return ColorToInt(color);
	}

	/** Black, palette index 8. */
	public static class BLACK extends HSSFColor {
		public static final short index = 0x8;

		public BLACK() {
			super(index, 0, 0, 0);
		}
	}

	/** The automatic colour (index 64): the system's window text colour, black. */
	public static final class AUTOMATIC extends HSSFColor {
		public static final short index = 0x40;
		/**
		 * One shared instance; the private constructor keeps it the only one.
		 */
		private static final AUTOMATIC instance = new AUTOMATIC();

		private AUTOMATIC() {
			super(index, 0, 0, 0);
		}

		public static AUTOMATIC getInstance() {
			return instance;
		}
	}
}
