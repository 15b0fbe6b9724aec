/*
 * Reads a WMF chord record into the enhanced-metafile chord type, whose constructor starts with
 * null geometry that read later fills through set.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Instances of this class represents MS-WMF records of type META_CHORD
 */
public class Chord extends com.lanrobex.mfconverter.emf.records.Chord {

	public Chord() {
		super(2096, null, null, null);
	}
	
	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {		
		// Values come unsigned (0 to 65535): end radial first, then start radial, then bottom,
		// right, top, left, the reverse of RectF's argument order.
		int yEndRadial = wmf.readUnsignedShort();
		int xEndRadial = wmf.readUnsignedShort();
		int yStartRadial = wmf.readUnsignedShort();
		int xStartRadial = wmf.readUnsignedShort();		
		int bottom = wmf.readUnsignedShort();
		int right = wmf.readUnsignedShort();		
		int top = wmf.readUnsignedShort();
		int left = wmf.readUnsignedShort();				
		super.set(new RectF(left, top, right, bottom), new Point(xStartRadial, yStartRadial), new Point(xEndRadial, yEndRadial));
	}
}
