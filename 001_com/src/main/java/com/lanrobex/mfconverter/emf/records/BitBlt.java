/*
 * Reads a bit-block-transfer record and decodes its embedded bitmap during read. draw gives
 * ImageArtist the same width and height for both source and destination, and calls it even when
 * the image is null, because some raster ops take no source bitmap. After draw, the bitmap is
 * recycled if one was decoded.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.Rop3Enum;
import com.lanrobex.mfconverter.raster.ImageArtist;
import com.lanrobex.mfconverter.raster.ImageReadHelper;
import com.lanrobex.office.andorid.ui.BitMapOpener;

import java.io.IOException;

public class BitBlt extends EMFRecord {
	
	private int xSrc;
	private int ySrc;
	private Matrix matrix;
	private int width;
	private int height;	
	/**
	 * bitmapSize and bmiSize are kept so toString can report the total bitmap byte count.
	 */
	private int bitmapSize;
	private int bmiSize;
	
	/**
	 * Protected, so subclasses can read the background color and color usage.
	 */
	protected int bkg;
	protected int usage;
	
	private Bitmap image;
	private int x; 
	private int y;
	
	private Rop3Enum rop3;
	
	public BitBlt() {
		super(EMR_BITBLT);
	}
	
	
	@Override
	public void draw(PlaybackDevice context){
		try {
			ImageArtist bmpArt = new ImageArtist();		
			// The image may be null here for raster ops that take no source bitmap.
			bmpArt.drawImage(image, context.getBitmap(), context.getCanvas(), context.getBrushPaint(), xSrc, ySrc, width, height, 
					x, y, width, height, rop3);
		}
		catch(Exception e){
			return;
		}
		finally{
	    	// Recycles the bitmap after the first draw, so it cannot be drawn again.
	    	if (image != null){
				image.recycle();
    		}
		}
	}
	
	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException{
		// The record bounds are read only to advance the stream, and then discarded.
		wrapper.readRectL();
		x = wrapper.readLong_();
		y = wrapper.readLong_();
		width = wrapper.readLong_();
		height = wrapper.readLong_();
		rop3 = Rop3Enum.findByIndex(wrapper.readDWord());
		xSrc = wrapper.readLong_();
		ySrc = wrapper.readLong_();
		matrix = wrapper.readMatrix();
		bkg = wrapper.readColor();
		usage = wrapper.readDWord();
		
		int bmiOffset = wrapper.readDWord();
		bmiSize = wrapper.readDWord();
		
		int bitsOffset = wrapper.readDWord();
		bitmapSize = wrapper.readDWord();
		
		image = BitMapOpener.getBitmapFromArray(ImageReadHelper.getImageFromEMF(wrapper, bmiOffset, bmiSize, bitsOffset, bitmapSize, 100));
		// PATINVERT and PATCOPY use only the brush pattern and D leaves the destination as it is,
		// so a missing bitmap is expected for them and is not logged.
		if(image == null && rop3 != Rop3Enum.PATINVERT && rop3 != Rop3Enum.PATCOPY && rop3 != Rop3Enum.D){
			Log.e("IMAGE", "IMAGE IS NULL! rop3: " + rop3.name());
		}
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		// The reported length is header size plus bits size; matrix is dereferenced, so call this
		// only after read.
		sb.append(String.format("\nbitmap len: %1$d, x: %2$d, y: %3$d, width: %4$d, height: %5$d, xSrc: %6$d, ySrc: %7$d, rop: %8$s, matrix: %9$s", 
				bmiSize + bitmapSize, x, y, width, height, xSrc, ySrc, rop3, matrix.toShortString()));
		
		return sb.toString();
	}
}
