/*
 * Reads a window-extent record, id 524, into the size rectangle inherited from the EMF
 * window-extent record, reusing the parent for everything past parsing.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.SetWindowExtEx;

import java.io.IOException;

public class SetWindowExt extends SetWindowExtEx
{
    public SetWindowExt()
    {
        super(524);
    }
    @Override
    public void read(final InputStreamWrapper isw, int length) throws IOException
    {
        int height;
        int width;
        // Height comes before width in the stream, and both are signed values.
        height = isw.readSignedShort();
        width = isw.readSignedShort();

        // Anchored at 0,0, so right is the width and bottom is the height.
        size = new Rect(0, 0, width, height);
    }
}
