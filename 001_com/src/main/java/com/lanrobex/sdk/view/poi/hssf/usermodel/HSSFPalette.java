package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;

/**
 * The workbook's colour palette: indexes 8..63 hold the 56 colours (Excel's default set until a
 * file's PALETTE or an xlsx's indexedColors changes them), 0..7 the eight fixed colours, and 64
 * the automatic colour.
 */
public final class HSSFPalette {

	private static final int FIRST_COLOR = 8;

	/** Excel's default palette, indexes 8 to 63, as 0xRRGGBB. */
	private static final int[] DEFAULT_COLORS = {
		0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
		0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
		0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
		0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
		0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
		0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
		0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333,
	};

	/**
	 * Cloned so that setColorAtIndex changes this palette only, never the shared defaults.
	 */
	private final int[] colors = DEFAULT_COLORS.clone();

	/** The colour at an index, or null for an index the palette does not hold (such as 0x7FFF). */
	public HSSFColor getColor(short index) {
		if (index == HSSFColor.AUTOMATIC.index) {
			return HSSFColor.AUTOMATIC.getInstance();
		}
		int rgb;
		if (index >= 0 && index < FIRST_COLOR) {
			// Indexes 0..7 take the first eight defaults, the colours 8..15 start with, and never
			// change with setColorAtIndex.
			rgb = DEFAULT_COLORS[index];
		} else if (index >= FIRST_COLOR && index < FIRST_COLOR + colors.length) {
			rgb = colors[index - FIRST_COLOR];
		} else {
			return null;
		}
		// 0x993366 gives red 153, green 51, blue 102.
		return new HSSFColor(index, (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
	}

	/** Replaces the colour at an index (8..63); the bytes are taken unsigned. */
	public void setColorAtIndex(short index, byte red, byte green, byte blue) {
		if (index < FIRST_COLOR || index >= FIRST_COLOR + colors.length) {
			throw new IllegalArgumentException("palette index " + index + " out of range");
		}
		// Masking makes the bytes unsigned: (byte) 0xCC is -52, and & 0xFF gives 204.
		colors[index - FIRST_COLOR] = ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
	}

	/** The palette colour nearest to an RGB colour (by the sum of the channels' differences). */
	public HSSFColor findSimilarColor(int red, int green, int blue) {
		int best = 0;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < colors.length; i++) {
			int c = colors[i];
			// Sum of the channel differences: (250, 0, 0) is 5 away from 0xFF0000.
			int distance = Math.abs(red - ((c >> 16) & 0xFF)) + Math.abs(green - ((c >> 8) & 0xFF))
					+ Math.abs(blue - (c & 0xFF));
			// Strict < lets the lowest index win a tie. Only 8..63 are searched, with any replaced
			// colours.
			if (distance < bestDistance) {
				bestDistance = distance;
				best = i;
			}
		}
		return getColor((short) (best + FIRST_COLOR));
	}
}
