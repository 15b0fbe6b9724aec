/*
 * Parses an HSL colour: its three integer attributes and an ordered list of colour transform
 * children. getHandlerWithSetMember maps each transform element name to a record of the value kind
 * that transform uses and tags it with a ColorTransformEnum constant. The record is then appended
 * to colorTransformList and returned. Unlike the single-field records elsewhere, repeated or mixed
 * transforms are all kept in arrival order, so the list mirrors the child sequence exactly.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HslColor extends ElementRecord{

	public int hue;
	public int sat;
	public int lum;
	/**
	 * Every transform branch below appends here. The list starts empty and only grows, so a colour
	 * with no transform children leaves it empty rather than null.
	 */
	public List<ElementRecord> colorTransformList = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
		// All three attributes are required: if any is missing, getValue returns null and
		// Integer.parseInt throws NumberFormatException.
		hue = Integer.parseInt( attributes.getValue("hue") );
		sat = Integer.parseInt( attributes.getValue("sat") );
		lum = Integer.parseInt( attributes.getValue("lum") );

	}
	
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord temp = null;
		// The transform names hue, sat and lum repeat the attribute names. As child elements they
		// become list entries, separate from the fields set in setAttributes.
		if("tint".equals(name)){
			// tint, shade and alpha all use CT_PositiveFixedPercentage and are told apart only by
			// the enum constant passed in.
			temp = new CT_PositiveFixedPercentage(ColorTransformEnum.Tint);
			// For example, children tint then alpha give a two-entry list with the Tint entry
			// first.
			colorTransformList.add(temp);
		}else if("shade".equals(name)){
			temp = new CT_PositiveFixedPercentage(ColorTransformEnum.Shade);
			colorTransformList.add(temp);
		}else if("comp".equals(name)){
			temp = new CT_ComplementTransform(ColorTransformEnum.Complement);
			colorTransformList.add(temp);
		}else if("inv".equals(name)){
			temp = new CT_InverseTransform(ColorTransformEnum.Inverse);
			colorTransformList.add(temp);
		}else if("gray".equals(name)){
			temp = new CT_GrayscaleTransform(ColorTransformEnum.Gray);
			colorTransformList.add(temp);
		}else if("alpha".equals(name)){
			temp = new CT_PositiveFixedPercentage(ColorTransformEnum.Alpha);
			colorTransformList.add(temp);
		}else if("alphaOff".equals(name)){
			// The alpha family uses three different value records: alpha a positive fixed
			// percentage, alphaOff CT_FixedPercentage and alphaMod CT_PositivePercentage.
			temp = new CT_FixedPercentage(ColorTransformEnum.AlphaOffset);
			colorTransformList.add(temp);
		}else if("alphaMod".equals(name)){
			temp = new CT_PositivePercentage(ColorTransformEnum.AlphaModulation);
			colorTransformList.add(temp);
		}else if("hue".equals(name)){
			// hue uses a positive fixed angle, hueOff a plain CT_Angle and hueMod a positive
			// percentage. From sat onward, every channel transform, including the red, green and
			// blue groups, uses CT_Percentage.
			temp = new CT_PositiveFixedAngle(ColorTransformEnum.Hue);
			colorTransformList.add(temp);
		}else if("hueOff".equals(name)){
			temp = new CT_Angle(ColorTransformEnum.HueOffset);
			colorTransformList.add(temp);
		}else if("hueMod".equals(name)){
			temp = new CT_PositivePercentage(ColorTransformEnum.HueModulation);
			colorTransformList.add(temp);
		}else if("sat".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.Saturation);
			colorTransformList.add(temp);
		}else if("satOff".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.SaturationOffset);
			colorTransformList.add(temp);
		}else if("satMod".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.SaturationModulation);
			colorTransformList.add(temp);
		}else if("lum".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.Luminance);
			colorTransformList.add(temp);
		}else if("lumOff".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.LuminanceOffset);
			colorTransformList.add(temp);
		}else if("lumMod".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.LuminanceModulation);
			colorTransformList.add(temp);
		}else if("red".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.Red);
			colorTransformList.add(temp);
		}else if("redOff".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.RedOffset);
			colorTransformList.add(temp);
		}else if("redMod".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.RedModulation);
			colorTransformList.add(temp);
		}else if("green".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.Green);
			colorTransformList.add(temp);
		}else if("greenOff".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.GreenOffset);
			colorTransformList.add(temp);
		}else if("greenMod".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.GreenModulation);
			colorTransformList.add(temp);
		}else if("blue".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.Blue);
			colorTransformList.add(temp);
		}else if("blueOff".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.BlueOffset);
			colorTransformList.add(temp);
		}else if("blueMod".equals(name)){
			temp = new CT_Percentage(ColorTransformEnum.BlueModulation);
			colorTransformList.add(temp);
		}else if("gamma".equals(name)){
			temp = new CT_GammaTransform(ColorTransformEnum.Gamma);
			colorTransformList.add(temp);
		}else if("invGamma".equals(name)){
			// The inverse gamma record stores only its enum type and takes no attributes or
			// children.
			temp = new CT_InverseGammaTransform(ColorTransformEnum.InverseGamma);
			colorTransformList.add(temp);
		}else{
			throw new RuntimeException("Element 'CT_"+"HslColor"+"' sholdn't have child element '"+name+"'!");
		}
		return temp;
	}

}
