/*
 * Reads a pattern brush record and decodes its device-independent bitmap into an Android Bitmap.
 * On draw() it hands that bitmap to the playback device as the brush pattern.
 */
package com.lanrobex.mfconverter.emf.objects;

import android.graphics.Bitmap;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.DIBColorEnum;
import com.lanrobex.mfconverter.raster.ImageReadHelper;
import com.lanrobex.office.andorid.ui.BitMapOpener;

import java.io.IOException;

public class PatternBrush
	implements ReadableObject, DrawableObject
{
	protected Bitmap dib;
	private DIBColorEnum dibColor;

	public PatternBrush(){}

	@Override
	public void draw(PlaybackDevice nPD){
		nPD.setBrushPatternBmp(dib);
	}

	@Override
	public void read(InputStreamWrapper isWrapper, int len) throws IOException{
		isWrapper.readUnsignedInt();
		// The first dword is skipped, and the second picks the DIB color usage.
		dibColor = DIBColorEnum.findByVal((int)isWrapper.readUnsignedInt());

		// the next four header values are passed through in stream order
		byte[] dibBytes = ImageReadHelper.getImageFromEMF(isWrapper,
				(int)isWrapper.readUnsignedInt(), (int)isWrapper.readUnsignedInt(),
				(int)isWrapper.readUnsignedInt(), (int)isWrapper.readUnsignedInt(), 32);

		// Java evaluates the four readUnsignedInt() arguments left to right, so they reach
		// getImageFromEMF in stream order. The decoded bytes become the Bitmap that draw() passes
		// on.
		dib = BitMapOpener.getBitmapFromArray(dibBytes);
	}

	/**
	 * Reports the bitmap's width and height, or null when no bitmap is held.
	 */
	public String toString(){
		return super.toString() + " dib len: " +
				(dib == null ? "null":(dib.getWidth() + " " + dib.getHeight()));
	}
}
