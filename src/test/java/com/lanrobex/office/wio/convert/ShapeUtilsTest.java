package com.lanrobex.office.wio.convert;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** Conversions between a Word file's legacy shape and image data and the document model. */
public class ShapeUtilsTest {

	@Test
	public void bmpHeaderOfADibWithoutImageSizePointsAtItsPixels() throws Exception {
		// a 2x2 24-bit DIB: 40-byte info header, two 8-byte rows, image size left 0
		byte[] dib = new byte[56];
		LittleEndian.putInt(dib, 0, 40);
		LittleEndian.putInt(dib, 4, 2);
		LittleEndian.putInt(dib, 8, 2);
		LittleEndian.putShort(dib, 12, (short) 1);
		LittleEndian.putShort(dib, 14, (short) 24);
		byte[] bmp = ShapeUtils.addBMPHeaderForDIB(new ByteArrayInputStream(dib));
		assertEquals(14 + 40, LittleEndian.getInt(bmp, 10));
	}

	@Test
	public void trapezoidAdjustValueComesBackWhenWrittenAgain() {
		WidthProperty width = new WidthProperty(WidthProperty.TWIPS, 1440);
		WidthProperty height = new WidthProperty(WidthProperty.TWIPS, 1440);
		Map<String, Double> adjs = ShapeUtils.getAdjustMapForShape("Trapezoid",
				Arrays.asList(3000d, null, null, null, null, null, null, null), width, height);
		assertEquals(3000, ShapeUtils.getAdjustMapFromShape("Trapezoid", adjs, width, height).get("adj1"), 1);
	}
}
