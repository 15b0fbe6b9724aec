/*
 * Holds a preset color element read from SAX events: setAttributes keeps the val attribute as
 * text, and getHandlerWithSetMember turns each child element name into a color-transform record,
 * appends it to colorTransformList and returns it. The same record object is both stored and
 * returned, so whatever is later set on the returned record is visible through the list. The list
 * keeps the transforms in the order their children arrive. Any child name outside the recognized
 * transform set stops parsing with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PresetColor extends ElementRecord {
	/**
	 * Stays null when the element has no val attribute, because setAttributes assigns it only when
	 * the attribute is present.
	 */
	public String val;
	/**
	 * One entry per transform child, in arrival order; a repeated child such as two alpha elements
	 * yields two separate entries rather than replacing the first.
	 */
	public List<ElementRecord> colorTransformList = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpAttr0 = null;


		tmpAttr0 = attributes.getValue("val");
		if (tmpAttr0 != null) {
			val = new String(tmpAttr0);
		}


	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {

		// Every matching branch assigns a new record and the final else throws, so this method
		// never returns null.
		ElementRecord ret = null;
		if ("tint".equals(qName)) {

			// Tint and shade share the CT_PositiveFixedPercentage record type; the
			// ColorTransformEnum passed to the constructor is what tells them apart once they sit
			// in the list.
			ret = new CT_PositiveFixedPercentage(ColorTransformEnum.Tint);
			colorTransformList.add(ret);

		} else if ("shade".equals(qName)) {

			ret = new CT_PositiveFixedPercentage(ColorTransformEnum.Shade);
			colorTransformList.add(ret);

		} else if ("comp".equals(qName)) {

			ret = new CT_ComplementTransform(ColorTransformEnum.Complement);
			colorTransformList.add(ret);

		} else if ("inv".equals(qName)) {

			ret = new CT_InverseTransform(ColorTransformEnum.Inverse);
			colorTransformList.add(ret);

		} else if ("gray".equals(qName)) {

			ret = new CT_GrayscaleTransform(ColorTransformEnum.Gray);
			colorTransformList.add(ret);

		} else if ("alpha".equals(qName)) {

			ret = new CT_PositiveFixedPercentage(ColorTransformEnum.Alpha);
			colorTransformList.add(ret);

		} else if ("alphaOff".equals(qName)) {

			// The record class differs within the alpha group: alphaOff takes a
			// CT_FixedPercentage, while alpha uses CT_PositiveFixedPercentage and alphaMod uses
			// CT_PositivePercentage.
			ret = new CT_FixedPercentage(ColorTransformEnum.AlphaOffset);
			colorTransformList.add(ret);

		} else if ("alphaMod".equals(qName)) {

			ret = new CT_PositivePercentage(ColorTransformEnum.AlphaModulation);
			colorTransformList.add(ret);

		} else if ("hue".equals(qName)) {

			ret = new CT_PositiveFixedAngle(ColorTransformEnum.Hue);
			colorTransformList.add(ret);

		} else if ("hueOff".equals(qName)) {

			ret = new CT_Angle(ColorTransformEnum.HueOffset);
			colorTransformList.add(ret);

		} else if ("hueMod".equals(qName)) {

			ret = new CT_PositivePercentage(ColorTransformEnum.HueModulation);
			colorTransformList.add(ret);

		} else if ("sat".equals(qName)) {

			// From sat through blueMod every transform uses the same CT_Percentage record,
			// distinguished only by its enum tag.
			ret = new CT_Percentage(ColorTransformEnum.Saturation);
			colorTransformList.add(ret);

		} else if ("satOff".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.SaturationOffset);
			colorTransformList.add(ret);

		} else if ("satMod".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.SaturationModulation);
			colorTransformList.add(ret);

		} else if ("lum".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.Luminance);
			colorTransformList.add(ret);

		} else if ("lumOff".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.LuminanceOffset);
			colorTransformList.add(ret);

		} else if ("lumMod".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.LuminanceModulation);
			colorTransformList.add(ret);

		} else if ("red".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.Red);
			colorTransformList.add(ret);

		} else if ("redOff".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.RedOffset);
			colorTransformList.add(ret);

		} else if ("redMod".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.RedModulation);
			colorTransformList.add(ret);

		} else if ("green".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.Green);
			colorTransformList.add(ret);

		} else if ("greenOff".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.GreenOffset);
			colorTransformList.add(ret);

		} else if ("greenMod".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.GreenModulation);
			colorTransformList.add(ret);

		} else if ("blue".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.Blue);
			colorTransformList.add(ret);

		} else if ("blueOff".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.BlueOffset);
			colorTransformList.add(ret);

		} else if ("blueMod".equals(qName)) {

			ret = new CT_Percentage(ColorTransformEnum.BlueModulation);
			colorTransformList.add(ret);

		} else if ("gamma".equals(qName)) {

			ret = new CT_GammaTransform(ColorTransformEnum.Gamma);
			colorTransformList.add(ret);

		} else if ("invGamma".equals(qName)) {

			ret = new CT_InverseGammaTransform(ColorTransformEnum.InverseGamma);
			colorTransformList.add(ret);

		} else {

			// The message names this element type and the rejected name, so a child called lumx
			// reports child element 'lumx'.
			throw new RuntimeException("Element 'CT_PresetColor' sholdn't have child element '" + qName + "'!");

		}

		return ret;
	}

}
