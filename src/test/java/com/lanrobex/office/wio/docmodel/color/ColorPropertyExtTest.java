package com.lanrobex.office.wio.docmodel.color;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_PositivePercentage;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;
import com.lanrobex.office.wio.convert.docx.DocxShapeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Docx shape colours (hslClr with an alphaMod child, scrgbClr) as the docx reader converts them. */
@RunWith(RobolectricTestRunner.class)
public class ColorPropertyExtTest {

	@Test
	public void hslYellowWithHalfAlphaModIsHalfTransparentYellow() {
		CT_HslColor hsl = new CT_HslColor();
		hsl.setTagName("hslClr");
		hsl.hue = "3600000";
		hsl.sat = "100000";
		hsl.lum = "50000";
		CT_PositivePercentage alphaMod = new CT_PositivePercentage();
		alphaMod.setTagName("alphaMod");
		alphaMod.val = "50000";
		hsl.appendMember(alphaMod);

		int argb = DocxShapeUtils.getColor(hsl).getARGB(null);
		assertEquals(127, Color.alpha(argb));
		assertEquals(255, Color.red(argb));
		assertEquals(255, Color.green(argb));
		assertEquals(0, Color.blue(argb));
	}

	@Test
	public void scRgbColourInPercentagesKeepsItsChannels() {
		CT_ScRgbColor scrgb = new CT_ScRgbColor();
		scrgb.setTagName("scrgbClr");
		scrgb.r = "100000";
		scrgb.g = "0";
		scrgb.b = "100000";
		assertEquals(0xFFFF00FF, DocxShapeUtils.getColor(scrgb).getARGB(null));
	}
}
