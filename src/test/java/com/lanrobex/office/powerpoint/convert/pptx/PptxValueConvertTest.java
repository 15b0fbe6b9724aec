package com.lanrobex.office.powerpoint.convert.pptx;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Color;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_HslColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ScRgbColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SystemColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableStyleTextStyle;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** Values of a .pptx's slides (table style text colours, guide formulas, font families) as converted. */
@RunWith(RobolectricTestRunner.class)
public class PptxValueConvertTest {

	@Test
	public void tableStyleTextInASystemColourIsOpaque() {
		CT_TableStyleTextStyle text = new CT_TableStyleTextStyle();
		text.sysClr = new CT_SystemColor();
		text.sysClr.val = "windowText";
		text.sysClr.lastClr = "FF0000".getBytes(StandardCharsets.US_ASCII);
		assertEquals(0xFFFF0000, ColorConvertor.convertTableStyleText(text).getARGB(null));
	}

	@Test
	public void at2GuideKeepsItsQuadrantAndPitchFamilyTakesTheHighNibble() {
		assertEquals(Math.PI, Utils.getAdjustValueByCommand("at2 -1 0".split(" ")), 1e-9);
		FontProperties font = new FontProperties();
		Utils.setPitchFamily(0x22, font); // variable pitch, FF_SWISS
		assertEquals(2, ((IntProperty) font.getProperty(FontProperties.Family)).getValue());
	}

	@Test
	public void scRgbColourInPercentagesKeepsItsChannels() {
		CT_Color color = new CT_Color();
		color.scrgbClr = new CT_ScRgbColor();
		color.scrgbClr.r2 = 100000; // 100%
		color.scrgbClr.g = 0;
		color.scrgbClr.b = 100000;
		assertEquals(0xFFFF00FF, ColorConvertor.convertCTColor(color).getARGB(null));
	}

	@Test
	public void hslGreyOfFullLightnessIsWhite() {
		CT_Color color = new CT_Color();
		color.hslClr = new CT_HslColor();
		color.hslClr.lum = 100000;
		assertEquals(0xFFFFFFFF, ColorConvertor.convertCTColor(color).getARGB(null));
	}
}
