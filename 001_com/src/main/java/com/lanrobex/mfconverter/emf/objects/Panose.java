/*
 * Holds the ten classification values of a font's panose block, read one byte each from the stream
 * and exposed through plain getters and setters. The values are stored as read, nothing here
 * interprets them, and toString() reports only xHeight.
 */
package com.lanrobex.mfconverter.emf.objects;

import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class Panose
    implements ReadableObject
{
	public int getArmStyle() {
		return armStyle;
	}

	public int getContrast() {
		return contrast;
	}

	public int getFamilyType() {
		return familyType;
	}

	public int getLetterForm() {
		return letterForm;
	}

	public int getMidLine() {
		return midLine;
	}

	public int getProportion() {
		return proportion;
	}

	public int getSerifStyle() {
		return serifStyle;
	}
	public int getStrokeVariation() {
		return strokeVariation;
	}

	public int getWeight() {
		return weight;
	}

	public int getXHeight() {
		return xHeight;
	}

	public void setArmStyle(int armStyle) {
		this.armStyle = armStyle;
	}

	public void setContrast(int contrast) {
		this.contrast = contrast;
	}

	public void setFamilyType(int familyType) {
		this.familyType = familyType;
	}

	public void setLetterForm(int letterForm) {
		this.letterForm = letterForm;
	}

	public void setMidLine(int midLine) {
		this.midLine = midLine;
	}

	public void setProportion(int proportion) {
		this.proportion = proportion;
	}

	public void setSerifStyle(int serifStyle) {
		this.serifStyle = serifStyle;
	}

	public void setStrokeVariation(int strokeVariation) {
		this.strokeVariation = strokeVariation;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setXHeight(int xHeight) {
		this.xHeight = xHeight;
	}

	/**
	 * Field declaration order matches the byte order that read() consumes.
	 */
	private	int familyType;
	private	int serifStyle;
	private	int proportion;
	private	int weight;
	private	int contrast;
	private	int strokeVariation;
	private	int armStyle;
	private	int letterForm;
	private	int midLine;
	private	int xHeight;


   	/**
   	 * Reads exactly ten bytes in fixed order and ignores len. LogFontPanose calls this with len 0
   	 * in the middle of its own record, so this must keep taking ten bytes for the fields read
   	 * after it to line up.
   	 */
   	@Override
    public void read(InputStreamWrapper isWrapper, int len) throws IOException {
    	familyType 			= isWrapper.readByte();
    	serifStyle 			= isWrapper.readByte();
    	proportion 			= isWrapper.readByte();
    	weight 				= isWrapper.readByte();
    	contrast 			= isWrapper.readByte();
    	strokeVariation 	= isWrapper.readByte();
    	armStyle 			= isWrapper.readByte();
    	letterForm 			= isWrapper.readByte();
    	midLine 			= isWrapper.readByte();
    	xHeight 			= isWrapper.readByte();
    }

	@Override
	public String toString(){
		return "Panose: " + "xHeight" + xHeight;
	}
}
