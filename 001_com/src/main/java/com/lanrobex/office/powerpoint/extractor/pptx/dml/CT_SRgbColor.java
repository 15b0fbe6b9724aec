/*
 * Holds an sRGB color element. setAttributes keeps the required val attribute as the bytes of its
 * text, and getHandlerWithSetMember maps each transform child name to a new record that is
 * appended to colorTransformList and returned. The list therefore mirrors the transform children
 * in document order, and the records it holds are the same objects returned to the caller. An
 * unrecognized child name ends parsing with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SRgbColor extends ElementRecord {
	/**
	 * Holds the characters of val encoded with the platform default charset rather than numeric
	 * channel values, so a val of FF0000 becomes six bytes, one per hex digit.
	 */
	public byte[] val;

	/**
	 * Duplicate transform children are each kept as separate entries; nothing is merged or
	 * replaced.
	 */
	public List<ElementRecord> colorTransformList = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

		String tmpAttr0 = null;

		tmpAttr0 = attributes.getValue("val");
		// val has no null check, so the element must carry it; a missing attribute makes new
		// String throw NullPointerException.
		val = new String(tmpAttr0).getBytes();

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {

		// Every matching branch assigns a fresh record, so the method either returns a non-null
		// value or throws.
		ElementRecord ret = null;
		if ("tint".equals(qName)) {

			// tint, shade and alpha all use CT_PositiveFixedPercentage; the enum constant given to
			// the constructor is what keeps them apart in the list.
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

			ret = new CT_FixedPercentage(ColorTransformEnum.AlphaOffset);
			colorTransformList.add(ret);

		} else if ("alphaMod".equals(qName)) {

			ret = new CT_PositivePercentage(ColorTransformEnum.AlphaModulation);
			colorTransformList.add(ret);

		} else if ("hue".equals(qName)) {

			ret = new CT_PositiveFixedAngle(ColorTransformEnum.Hue);
			colorTransformList.add(ret);

		} else if ("hueOff".equals(qName)) {

			// hue and hueOff take different angle record types, CT_PositiveFixedAngle and
			// CT_Angle, while hueMod uses CT_PositivePercentage like alphaMod.
			ret = new CT_Angle(ColorTransformEnum.HueOffset);
			colorTransformList.add(ret);

		} else if ("hueMod".equals(qName)) {

			ret = new CT_PositivePercentage(ColorTransformEnum.HueModulation);
			colorTransformList.add(ret);

		} else if ("sat".equals(qName)) {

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

			// gamma and invGamma each get their own record class, as do comp, inv and gray.
			ret = new CT_GammaTransform(ColorTransformEnum.Gamma);
			colorTransformList.add(ret);

		} else if ("invGamma".equals(qName)) {

			ret = new CT_InverseGammaTransform(ColorTransformEnum.InverseGamma);
			colorTransformList.add(ret);

		} else {

			// The message names this element type and the rejected child name.
			throw new RuntimeException("Element 'CT_SRgbColor' sholdn't have child element '" + qName + "'!");

		}

		return ret;
	}
}
