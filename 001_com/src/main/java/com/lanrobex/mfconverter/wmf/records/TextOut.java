/*
 * Handles a text-output record, id 1313. Read takes a signed string length, the string bytes, one
 * padding byte when the length is odd, and then y and x. Draw wraps the bytes and the start point
 * in a TextA and passes it to the device's drawText.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.TextA;

import java.io.IOException;

public class TextOut extends EMFRecord
{
    public TextOut()
    {
        super(1313);
    }

    @Override
    public void draw(PlaybackDevice device) {
        TextA ta = new TextA();
        ta.setPos(new Point(xStart, yStart));
        ta.setStringBytes(string);
        device.drawText(ta, 2, 1.0f, 1.0f);
    }

    @Override
    public void read(InputStreamWrapper isw, int length) throws IOException
    {

        // The length is signed; a zero or negative value is treated by its absolute value.
        sLen = isw.readSignedShort();
        if (sLen <= 0)
        {
            sLen = Math.abs(sLen);
            // An absolute length that reaches length - 6 or more yields an empty string and reads
            // no bytes. For example, with length 10 and sLen -4, 4 >= 4, so the string is empty.
            if (sLen >= length - 6)
            {
                string = new byte[0];
            } else
            {
                string = isw.readByte_(sLen);
            }
        } else
        {
            string = isw.readByte_(sLen);
        }

        // read padding
        if (sLen % 2 == 1)
        {
            // An odd length is followed by one padding byte, so the coordinates start on a 2-byte
            // boundary; the test uses sLen even when the string was emptied.
            isw.readByte();
        }
        yStart = isw.readSignedShort();
        xStart = isw.readSignedShort();
    }

    @Override
    public String toString() {
        // new String(byte[]) decodes the bytes with the platform's default charset.
        return super.toString() + " text: " + new String(string) + " x: " + xStart + " y: " + yStart;
    }

    private int sLen;
    private byte[] string;
    private int yStart;
    private int xStart;
}
