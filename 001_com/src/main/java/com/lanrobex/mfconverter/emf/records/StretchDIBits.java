/*
 * Parses a stretched device-independent-bitmap record into a destination rectangle, a source
 * rectangle, a raster operation and a decoded Bitmap, then draws the source area scaled into the
 * destination area on the playback canvas. read must run before draw or toString, because it fills
 * every field they use. draw recycles the bitmap once it has been drawn.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Bitmap;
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

/**
 * Writes the rectangle of pixels for specified source rectangle in the
 * source buffer to the destination rectangle in the playback device
 * logical rectangle.
 */
public class StretchDIBits extends EMFRecord {
    public static final int size = 80;
    protected int x, y, xSrc, ySrc, widthSrc, heightSrc, width, height;
    protected DIBColorEnum usage;
    protected Rop3Enum rop3;

    protected Bitmap image;

    protected StretchDIBits(int code) {
        super(code);
    }

    public StretchDIBits() {
        this(81);
    }

    @Override
    public void read(InputStreamWrapper input, int length) throws IOException {
        // Skip bounds
        input.readRectL();
        x = input.readLong_();
        y = input.readLong_();
        xSrc = input.readLong_();
        ySrc = input.readLong_();
        widthSrc = input.readLong_();
        heightSrc = input.readLong_();
        
        // These offsets and byte counts locate the bitmap header and pixel bits within the record.
        // They are not kept on the record; they go to ImageReadHelper together with size.
        int offBmiSrc =  input.readDWord();
        int cbBmiSrc = input.readDWord();
        int offBitsSrc = input.readDWord();
        int cbBitsSrc = input.readDWord();
        usage = DIBColorEnum.findByVal(input.readDWord());
        rop3 = Rop3Enum.findByIndex(input.readDWord());
        width = input.readLong_();
        height = input.readLong_();
        image = BitMapOpener.getBitmapFromArray(ImageReadHelper.getImageFromEMF(input, offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, size));
    }

    @Override
    public void draw(PlaybackDevice playback) {
        // A bitmap that failed to decode is logged, and nothing is drawn.
        if (image == null) {
            Log.e("RENDER", "image is null!!! for stretchDIBits: \n" + toString());
        } else {
            new ImageArtist().drawImage(image, playback.getBitmap(), playback.getCanvas(), playback.getBrushPaint(),
                    xSrc, ySrc, widthSrc, heightSrc, x, y, width, height, rop3);
            // Frees the bitmap's pixel memory as soon as it has been drawn.
            image.recycle();
        }
    }

    @Override
    public String toString() {
        return super.toString() + String.format("\n x: %1$d, y: %2$d, width: %3$d, height: %4$d, \n xSrc: %5$d, ySrc: %6$d, widthSrc: %7$d, heightSrc: %8$d, rop3: %9$S, usage: %10$s",
                x, y, width, height, xSrc, ySrc, widthSrc, heightSrc, rop3.name(), usage.name());
    }
}
