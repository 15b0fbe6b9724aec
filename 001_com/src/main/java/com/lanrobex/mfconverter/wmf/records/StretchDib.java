/*
 * Parses a stretched device-independent bitmap record into the fields of the EMF stretch-bits
 * record. It reads the raster operation, colour usage, source rectangle and destination rectangle,
 * widens the stream's tracked min/max bounds by the destination's two corners, and decodes all
 * remaining bytes of the record as a bitmap.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.common.InputStreamWrapperImpl;
import com.lanrobex.mfconverter.emf.enums.DIBColorEnum;
import com.lanrobex.mfconverter.emf.enums.Rop3Enum;
import com.lanrobex.mfconverter.emf.records.StretchDIBits;
import com.lanrobex.office.andorid.ui.BitMapOpener;

import java.io.IOException;

public class StretchDib extends StretchDIBits
{
    public static final int size = 28;
    @Override
    public void read(InputStreamWrapper isw, int length) throws IOException{
        rop3 = Rop3Enum.findByIndex(isw.readDWord());
        usage = DIBColorEnum.findByVal(isw.readShort());
        // Each rectangle is stored in reverse order: height, width, y, x, with the source
        // rectangle before the destination rectangle.
        heightSrc = isw.readShort();
        widthSrc = isw.readShort();
        ySrc = isw.readShort();
        xSrc = isw.readShort();
        height = isw.readShort();
        width = isw.readShort();
        y = isw.readShort();
        x = isw.readShort();
        ((InputStreamWrapperImpl)isw).updateMinMaxValues(x, y);
        ((InputStreamWrapperImpl)isw).updateMinMaxValues(x+width, y+height);
        // The fixed fields read above take 22 bytes: a 4-byte raster operation plus nine 2-byte
        // shorts. For example, a length of 122 leaves 100 bytes of image data.
        int array_size = length - 22;
        // A length below 22 cannot hold the fixed fields, so the record is rejected instead of
        // asking the stream for a negative byte count.
        if (array_size < 0)
        {
            throw new IOException("Invalid StretchDib record length: " + length);
        }
        // The leftover bytes go to BitMapOpener, and the result becomes the image that the parent
        // record draws.
        image = BitMapOpener.getBitmapFromArray(isw.readByte(array_size));
    }
}
