/*
 * Copies a bitmap's info block and pixel block from a stream into one array, info first, skipping
 * any gap before each block; the stream must start at BMI_NORMAL_OFFSET.
 */
package com.lanrobex.mfconverter.raster;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class ImageReadHelper {

	public static byte[] getImageFromEMF(InputStreamWrapper emf,
			int bmiOffset, int bmiSize, int bitsOffset, int bitsSize, int BMI_NORMAL_OFFSET) throws IOException {
		
		if(bmiOffset - BMI_NORMAL_OFFSET > 0){
			emf.skip(bmiOffset - BMI_NORMAL_OFFSET);
		}
		// Summing as long keeps this size check itself from overflowing.
		if (bmiSize < 0 || bitsSize < 0
				|| (long) bmiSize + (long) bitsSize > Integer.MAX_VALUE) {
			throw new IOException("Invalid bitmap size: bmiSize=" + bmiSize
					+ ", bitsSize=" + bitsSize);
		}
		byte[] BITMAPINFO = new byte[bmiSize + bitsSize];
		for(int i= 0; i<bmiSize; i++){
			BITMAPINFO[i] = emf.readByte();
		}
		
		// Example: bmiOffset 80, bmiSize 40 and bitsOffset 128 skip 8 bytes, while a bitsOffset of
		// 120 or less skips nothing.
		int BITMAP_NORMAL_OFFSET = (bmiOffset + bmiSize);
		if(bitsOffset - BITMAP_NORMAL_OFFSET > 0){
			emf.skip(bitsOffset - BITMAP_NORMAL_OFFSET);
		}
		
		emf.readByte(bitsSize, BITMAPINFO, bmiSize);
		
		return BITMAPINFO;
	}
}
