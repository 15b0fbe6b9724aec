/*
 * Parses a pattern-brush record with type code 505: a Bitmap16 header, then 18 reserved bytes,
 * then as many unsigned pattern bytes as the header's bits length reports.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.objects.Bitmap16;

import java.io.IOException;

public class CreatePatternBrush extends EMFRecord {

	private Bitmap16 bmp16;
	private int[] pattern;
	private byte[] reserved;

	public CreatePatternBrush() {
		super(505);		
	}	

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		bmp16 = new Bitmap16(wmf);
		int bits = bmp16.getBitsLength();
		reserved = wmf.readByte_(18);
		pattern = wmf.readUnsignedByte(bits);		
	}

}
