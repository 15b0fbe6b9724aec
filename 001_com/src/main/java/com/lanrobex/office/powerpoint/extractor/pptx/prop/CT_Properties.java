/*
 * Holds the extended document properties. Counters such as Pages, Slides or TotalTime are intType,
 * flags such as ScaleCrop are booleanType, and text such as Company or Application is stringType.
 * Vector-valued children are wrapped in CT_VectorVariant or CT_VectorLpstr, and there is one
 * CT_DigSigBlob. No attributes are read. getHandlerWithSetMember maps each child name to its
 * field, creates the record, stores it and returns it. The returned wrapper records each accept
 * only one child name of their own: vector or blob.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.booleanType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.intType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Properties extends ElementRecord {

	public stringType Template;
	public stringType Manager;
	public stringType Company;
	public intType Pages;
	public intType Words;
	public intType Characters;
	public stringType PresentationFormat;
	public intType Lines;
	public intType Paragraphs;
	public intType Slides;
	public intType Notes;
	public intType TotalTime;
	public intType HiddenSlides;
	public intType MMClips;
	public booleanType ScaleCrop;
	/**
	 * HeadingPairs and HLinks share the CT_VectorVariant wrapper, while TitlesOfParts uses
	 * CT_VectorLpstr; each wrapper holds a single CT_Vector.
	 */
	public CT_VectorVariant HeadingPairs;
	public CT_VectorLpstr TitlesOfParts;
	public booleanType LinksUpToDate;
	public intType CharactersWithSpaces;
	public booleanType SharedDoc;
	public stringType HyperlinkBase;
	public CT_VectorVariant HLinks;
	public booleanType HyperlinksChanged;
	public CT_DigSigBlob DigSig;
	public stringType Application;
	public stringType AppVersion;
	public intType DocSecurity;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// blank
	}

	/**
	 * Child names must match the capitalised field names exactly, so pages instead of Pages
	 * throws. Each match allocates a new record and overwrites the field, so a repeated child
	 * keeps only its last occurrence. A property that never appears leaves its field null, which
	 * readers must check before use.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord rec = null;
		if ("Template".equals(name)) {
			this.Template= new stringType();
			rec = this.Template;
		} else if ("Manager".equals(name)) {
			this.Manager= new stringType();
			rec = this.Manager;
		} else if ("Company".equals(name)) {
			this.Company= new stringType();
			rec = this.Company;
		} else if ("Pages".equals(name)) {
			this.Pages= new intType();
			rec = this.Pages;
		} else if ("Words".equals(name)) {
			this.Words= new intType();
			rec = this.Words;
		} else if ("Characters".equals(name)) {
			this.Characters= new intType();
			rec = this.Characters;
		} else if ("PresentationFormat".equals(name)) {
			this.PresentationFormat= new stringType();
			rec = this.PresentationFormat;
		} else if ("Lines".equals(name)) {
			this.Lines= new intType();
			rec = this.Lines;
		} else if ("Paragraphs".equals(name)) {
			this.Paragraphs= new intType();
			rec = this.Paragraphs;
		} else if ("Slides".equals(name)) {
			this.Slides= new intType();
			rec = this.Slides;
		} else if ("Notes".equals(name)) {
			this.Notes= new intType();
			rec = this.Notes;
		} else if ("TotalTime".equals(name)) {
			this.TotalTime= new intType();
			rec = this.TotalTime;
		} else if ("HiddenSlides".equals(name)) {
			this.HiddenSlides= new intType();
			rec = this.HiddenSlides;
		} else if ("MMClips".equals(name)) {
			this.MMClips= new intType();
			rec = this.MMClips;
		} else if ("ScaleCrop".equals(name)) {
			this.ScaleCrop= new booleanType();
			rec = this.ScaleCrop;
		} else if ("HeadingPairs".equals(name)) {
			this.HeadingPairs= new CT_VectorVariant();
			rec = this.HeadingPairs;
		} else if ("TitlesOfParts".equals(name)) {
			this.TitlesOfParts= new CT_VectorLpstr();
			rec = this.TitlesOfParts;
		} else if ("LinksUpToDate".equals(name)) {
			this.LinksUpToDate= new booleanType();
			rec = this.LinksUpToDate;
		} else if ("CharactersWithSpaces".equals(name)) {
			this.CharactersWithSpaces= new intType();
			rec = this.CharactersWithSpaces;
		} else if ("SharedDoc".equals(name)) {
			this.SharedDoc= new booleanType();
			rec = this.SharedDoc;
		} else if ("HyperlinkBase".equals(name)) {
			this.HyperlinkBase= new stringType();
			rec = this.HyperlinkBase;
		} else if ("HLinks".equals(name)) {
			this.HLinks= new CT_VectorVariant();
			rec = this.HLinks;
		} else if ("HyperlinksChanged".equals(name)) {
			this.HyperlinksChanged= new booleanType();
			rec = this.HyperlinksChanged;
		} else if ("DigSig".equals(name)) {
			this.DigSig= new CT_DigSigBlob();
			rec = this.DigSig;
		} else if ("Application".equals(name)) {
			this.Application= new stringType();
			rec = this.Application;
		} else if ("AppVersion".equals(name)) {
			this.AppVersion= new stringType();
			rec = this.AppVersion;
		} else if ("DocSecurity".equals(name)) {
			this.DocSecurity= new intType();
			rec = this.DocSecurity;
		} else {
			// Unknown children are fatal rather than ignored, so supporting another property needs
			// both a field and a branch here.
			throw new RuntimeException("Element 'CT_Properties' sholdn't have child element '" + name + "'!");
		}
		return rec;
	}

}
