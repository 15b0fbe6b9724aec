/*
 * Holds the attributes and child records of a text-body properties element. setAttributes copies
 * each attribute that is present into its field. getHandlerWithSetMember creates, stores and
 * returns a typed record for each recognized child element, and rejects any other name with a
 * RuntimeException. Fields whose attribute is absent keep their Java defaults or initializers.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextBodyProperties extends ElementRecord {
	
	public int rot;
	public boolean spcFirstLastPara;
	
	public String vertOverflow; 
	public String horzOverflow; 
	public String vert; 
	public String wrap;
	
	/**
	 * The four insets are boxed Integers, so they stay null when the attribute is absent and an
	 * explicit 0 can be told apart from "not given"; int fields such as rot, numCol and spcCol
	 * read 0 in both cases.
	 */
	public Integer lIns;
	public Integer tIns;
	public Integer rIns;
	public Integer bIns;
	
	public int numCol;
	public int spcCol;
	
	public boolean rtlCol;
	public boolean fromWordArt;
	public String anchor;
	public boolean anchorCtr;
	public boolean forceAA;
	public boolean upright =false;
	public boolean compatLnSpc;
	
	/**
	 * Each child field holds the record made for the most recent child element of that name, so a
	 * repeated child replaces the earlier record.
	 */
	public CT_PresetTextShape prstTxWarp;
	public CT_TextNoAutofit noAutofit;
	public CT_TextNormalAutofit normAutofit;
	public CT_TextShapeAutofit spAutoFit;
	public CT_Scene3D scene3d;
	public CT_Shape3D sp3d;
	public CT_FlatText flatTx;
	public CT_OfficeArtExtensionList extLst;
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// Every lookup uses the unprefixed attribute name, and a missing attribute leaves its
		// field untouched.
		String value = null;
		value = atts.getValue("rot");
		if (value != null)
			this.rot = Integer.parseInt(value);
		value = atts.getValue("spcFirstLastPara");
		if (value != null)
			this.spcFirstLastPara = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("vertOverflow");
		if (value != null)
			this.vertOverflow = new String(value);
		value = atts.getValue("horzOverflow");
		if (value != null)
			this.horzOverflow = new String(value);
		value = atts.getValue("vert");
		if (value != null)
			this.vert = new String(value);
		value = atts.getValue("wrap");
		if (value != null)
			this.wrap = new String(value);
		value = atts.getValue("lIns");
		if (value != null)
			this.lIns = Integer.parseInt(value);
		value = atts.getValue("tIns");
		if (value != null)
			this.tIns = Integer.parseInt(value);
		value = atts.getValue("rIns");
		if (value != null)
			this.rIns = Integer.parseInt(value);
		value = atts.getValue("bIns");
		if (value != null)
			this.bIns = Integer.parseInt(value);
		value = atts.getValue("numCol");
		if (value != null)
			this.numCol = Integer.parseInt(value);
		value = atts.getValue("spcCol");
		if (value != null)
			this.spcCol = Integer.parseInt(value);
		value = atts.getValue("rtlCol");
		if (value != null)
			this.rtlCol = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("fromWordArt");
		if (value != null)
			this.fromWordArt = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("anchor");
		if (value != null)
			this.anchor = new String(value);
		value = atts.getValue("anchorCtr");
		if (value != null)
			this.anchorCtr = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("forceAA");
		if (value != null)
			this.forceAA = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("upright");
		if (value != null)
			this.upright = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("compatLnSpc");
		if (value != null)
			this.compatLnSpc = Boolean.parseBoolean(value) || "1".equals(value);
		
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newRecord;
		if ("prstTxWarp".equals(localName)) {
			prstTxWarp = new CT_PresetTextShape();
			newRecord = prstTxWarp;
		} else if ("noAutofit".equals(localName)) {
			noAutofit = new CT_TextNoAutofit();
			newRecord = noAutofit;
		} else if ("normAutofit".equals(localName)) {
			normAutofit = new CT_TextNormalAutofit();
			newRecord = normAutofit;
		} else if ("spAutoFit".equals(localName)) {
			spAutoFit = new CT_TextShapeAutofit();
			newRecord = spAutoFit;
		} else if ("scene3d".equals(localName)) {
			scene3d = new CT_Scene3D();
			newRecord = scene3d;
		} else if ("sp3d".equals(localName)) {
			sp3d = new CT_Shape3D();
			newRecord = sp3d;
		} else if ("flatTx".equals(localName)) {
			flatTx = new CT_FlatText();
			newRecord = flatTx;
		} else if ("extLst".equals(localName)) {
			extLst = new CT_OfficeArtExtensionList();
			newRecord = extLst;
		} else {
			// The exception is unchecked, so it passes out of this method without a throws clause.
			throw new RuntimeException(
					"Element 'CT_TextBodyProperties' sholdn't have child element '" + localName + "'!");
		}
		return newRecord;
	}

}
