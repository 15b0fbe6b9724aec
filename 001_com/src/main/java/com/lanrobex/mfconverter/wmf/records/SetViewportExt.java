/*
 * Reads a viewport-extent record, id 526, into the size rectangle inherited from the EMF
 * viewport-extent record and leaves all other behaviour to that parent class.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.SetViewportExtEx;

import java.io.IOException;

public class SetViewportExt extends SetViewportExtEx
{
    public SetViewportExt()
    {
        super(526);
    }
    @Override
    public void read(final InputStreamWrapper isw, int length) throws IOException
    {
        int height;
        int width;
        // Height comes before width in the stream, and both are signed, so a negative extent
        // passes into the rectangle unchanged.
        height = isw.readSignedShort();
        width = isw.readSignedShort();

        // The extent is stored as a rectangle anchored at 0,0, so right holds the width and bottom
        // holds the height.
        size = new Rect(0, 0, width, height);

    }
}
