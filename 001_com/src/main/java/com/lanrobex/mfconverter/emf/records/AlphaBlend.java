/*
 * Reads an alpha-blend record's destination rectangle, raster op, source origin, transform,
 * background color, bitmap layout fields and source size, then decodes the embedded bitmap during
 * read. draw passes the decoded image to ImageArtist with separate source and destination sizes.
 * The bitmap is recycled in finally after the first draw attempt, whether that attempt succeeded
 * or threw.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.DIBColorEnum;
import com.lanrobex.mfconverter.emf.enums.Rop3Enum;
import com.lanrobex.mfconverter.raster.ImageArtist;
import com.lanrobex.mfconverter.raster.ImageReadHelper;
import com.lanrobex.office.andorid.ui.BitMapOpener;

import java.io.IOException;

public class AlphaBlend extends EMFRecord {
	
	private int xSrc;
	private int ySrc;
	private Matrix matrix;
	private int width;
	private int height;
	private int bkg;
	
	private DIBColorEnum usage;	
	private Bitmap image;
	private Rect bounds;
	private int x;
	private int y;
	
	private Rop3Enum rop3;
	private int widthSrc;
	private int heightSrc;
	
	public AlphaBlend() {
		super(EMR_ALPHABLEND);
	}

	@Override
	public void draw(PlaybackDevice context){	
		// A null image means decoding in read failed, so nothing is drawn.
		if(image != null){
			try {
				ImageArtist bmpArt = new ImageArtist();		
				bmpArt.drawImage(image, context.getBitmap(), context.getCanvas(), context.getBrushPaint(), xSrc, ySrc, widthSrc, heightSrc, 
						x, y, width, height, rop3);
			}
			catch(Exception e){
				// Any drawing exception ends this record's draw without propagating; finally still
				// recycles the bitmap.
				return;
			}
			finally{
				image.recycle();
			}
		}
	}

	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException{
		bounds = wrapper.readRectL();
		x = wrapper.readLong_();
		y = wrapper.readLong_();
		width = wrapper.readLong_();
		height = wrapper.readLong_();
		rop3 = Rop3Enum.findByIndex(wrapper.readDWord());
		xSrc = wrapper.readLong_();
		ySrc = wrapper.readLong_();
		matrix = wrapper.readMatrix();
		bkg = wrapper.readColor();
	    usage = DIBColorEnum.findByVal(wrapper.readDWord());
		
	    // These four fields give where the bitmap header and pixel bits lie and how large they
	    // are; they are passed to ImageReadHelper unchanged.
	    int bmiOffset = wrapper.readDWord();
	    
	    int bmiSize = wrapper.readDWord();
	    
	    int bitsOffset = wrapper.readDWord();
	    
	    int bitmapSize = wrapper.readDWord();
	 
		// The source extent comes after the bitmap layout fields here, whereas BitBlt uses its
		// destination width and height as the source size.
		widthSrc = wrapper.readLong_();
		heightSrc = wrapper.readLong_(); 
		
		// The result may be null; that case is only logged, and draw then skips the record.
		image = BitMapOpener.getBitmapFromArray(ImageReadHelper.getImageFromEMF(wrapper, bmiOffset, bmiSize, bitsOffset, bitmapSize, 100));
		if(image == null){
			Log.e("IMAGE", "image is null in alphablend");
		}

	}	
}
