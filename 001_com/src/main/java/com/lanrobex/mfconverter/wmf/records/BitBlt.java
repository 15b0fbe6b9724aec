/*
 * Holds one bitmap block-transfer record: raster operation, source and destination coordinates,
 * size, and an optional Bitmap16. read() uses the record length to choose between the layout with
 * an embedded bitmap and the one without, and the two layouts differ in a reserved word.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.objects.Bitmap16;

import java.io.IOException;

public class BitBlt extends EMFRecord {

	private int rasterOperation;
	private int ySrc;
	private int xSrc;
	private int height;
	private int yDest;
	private int xDest;
	private Bitmap16 target;
	private int width;
	private boolean withBmp;

	public BitBlt() {
		// The record type number is fixed here, and the full constructor reuses it through this().
		super(2338);
	}
	
	public BitBlt(int rasterOperation, int ySrc, int xSrc, int height, int width,
			int yDest, int xDest, Bitmap16 target) {
		this();
		this.rasterOperation = rasterOperation;
		this.ySrc = ySrc;
		this.xSrc = xSrc;
		this.height = height;
		this.width = width;
		this.yDest = yDest;
		this.xDest = xDest;
		this.target = target;
		// withBmp always mirrors whether a bitmap was supplied, so both constructors and read()
		// keep the flag consistent with target.
		if (target != null) {
			this.withBmp = true;
		} else {
			this.withBmp = false;
		}
	}

	
	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		// without a bitmap the record is 12 words: 18 bytes after the 6-byte record header
		withBmp = (len != 18) ? true : false;
		rasterOperation = wmf.readLong_();
		ySrc = wmf.readUnsignedShort();
		xSrc = wmf.readUnsignedShort();
		// Only the bitmapless layout has the extra word, so every later field shifts by one word
		// between the two layouts.
		if (!withBmp) {
			// reserved field, skipped
			wmf.readUnsignedShort();
		}
		height = wmf.readUnsignedShort();
		width = wmf.readUnsignedShort();
		yDest = wmf.readUnsignedShort();
		xDest = wmf.readUnsignedShort();
		// Cleared first so a reused instance never keeps a bitmap from an earlier read.
		target = null;
		if (withBmp) {
			target = new Bitmap16(wmf);			
		}
	}

}
