package com.lanrobex.mfconverter.emf;

import android.graphics.Rect;

import com.lanrobex.mfconverter.base.Header;
import com.lanrobex.mfconverter.common.CONST;

import java.io.IOException;

/**
 * Header of an EMF stream, keeping only the bounding rectangle from the header record.
 */
public class EMFHeader implements CONST, Header {

	private Rect bounds;

	public EMFHeader(EMFInputStream in) throws IOException, IllegalArgumentException {

		int size = in.readDWord();

		/* rclBounds: The rclBounds member contains the coordinates of the bounding rectangle in the playable output of the metafile, in device units.
         The left, top, right, and bottom members of the RectL structure are set, respectively, to the x-coordinate of the upper-left corner, the y-coordinate of the upper-left corner, the x-coordinate of the lower-right corner,
         and the y-coordinate of the lower-right corner of the bounding rectangle of all drawings that are in the enhanced metafile.
         Metafile applications should use this information to determine the optimum ratio and placement of the metafile. The coordinates in this field do not count toward the size limit of the metafile.*/
		this.bounds = in.readRectL();
		
		// if the record contains more data, read past it
		if (24 < size) {
			// The first 24 bytes of size are treated as already consumed; the rest is skipped in
			// reads of at most 4096 bytes. Example: size 108 skips 84 bytes in one chunk.
			int remaining = size - 24;
			while (remaining > 0) {
				int chunk = Math.min(remaining, 4096);
				in.readByte(chunk);
				remaining -= chunk;
			}
		}
	}

	@Override
	public Rect getBounds() {
		return bounds;
	}


	@Override
	public int getInchSize() {
		return 0;
	}

}
