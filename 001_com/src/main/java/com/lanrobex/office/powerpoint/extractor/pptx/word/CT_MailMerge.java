/*
 * Collects the children of a mail-merge settings element; the element's own attributes are not
 * read. getHandlerWithSetMember maps each of sixteen child names to a new typed record, stores it
 * in the same-named field and returns it. Nested content such as the CT_Odso child is held by
 * those child records, and this class keeps only references to them.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MailMerge extends ElementRecord {
	public CT_MailMergeDocType mainDocumentType;
	public CT_OnOff linkToQuery;
	public CT_MailMergeDataType dataType;
	public CT_String connectString;
	public CT_String query;
	public CT_Rel dataSource;
	public CT_Rel headerSource;
	public CT_OnOff doNotSuppressBlankLines;
	public CT_MailMergeDest destination;
	public CT_String addressFieldName;
	public CT_String mailSubject;
	public CT_OnOff mailAsAttachment;
	public CT_OnOff viewMergedData;
	public CT_DecimalNumber activeRecord;
	public CT_DecimalNumber checkErrors;
	public CT_Odso odso;
	
	/**
	 * Left empty, so any attributes on this element are ignored and nothing is read or validated.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Fields start null and are set only when the matching child appears, so absent settings
		// stay null and a repeated child overwrites the earlier record. Types are shared: four
		// CT_OnOff, four CT_String, two CT_Rel and two CT_DecimalNumber fields are told apart only
		// by element name.
		ElementRecord eRecord = null;
		if("mainDocumentType".equals(name)) {
			this.mainDocumentType = new CT_MailMergeDocType();
			eRecord = this.mainDocumentType;
		}
		else if("linkToQuery".equals(name)) {
			this.linkToQuery = new CT_OnOff();
			eRecord = this.linkToQuery;
		}
		else if("dataType".equals(name)) {
			this.dataType = new CT_MailMergeDataType();
			eRecord = this.dataType;
		}
		else if("connectString".equals(name)) {
			this.connectString = new CT_String();
			eRecord = this.connectString;
		}
		else if("query".equals(name)) {
			this.query = new CT_String();
			eRecord = this.query;
		}
		else if("dataSource".equals(name)) {
			this.dataSource = new CT_Rel();
			eRecord = this.dataSource;
		}
		else if("headerSource".equals(name)) {
			this.headerSource = new CT_Rel();
			eRecord = this.headerSource;
		}
		else if("doNotSuppressBlankLines".equals(name)) {
			this.doNotSuppressBlankLines = new CT_OnOff();
			eRecord = this.doNotSuppressBlankLines;
		}
		else if("destination".equals(name)) {
			this.destination = new CT_MailMergeDest();
			eRecord = this.destination;
		}
		else if("addressFieldName".equals(name)) {
			this.addressFieldName = new CT_String();
			eRecord = this.addressFieldName;
		}
		else if("mailSubject".equals(name)) {
			this.mailSubject = new CT_String();
			eRecord = this.mailSubject;
		}
		else if("mailAsAttachment".equals(name)) {
			this.mailAsAttachment = new CT_OnOff();
			eRecord = this.mailAsAttachment;
		}
		else if("viewMergedData".equals(name)) {
			this.viewMergedData = new CT_OnOff();
			eRecord = this.viewMergedData;
		}
		else if("activeRecord".equals(name)) {
			this.activeRecord = new CT_DecimalNumber();
			eRecord = this.activeRecord;
		}
		else if("checkErrors".equals(name)) {
			this.checkErrors = new CT_DecimalNumber();
			eRecord = this.checkErrors;
		}
		else if("odso".equals(name)) {
			this.odso = new CT_Odso();
			eRecord = this.odso;
		}
		else {
			// An unknown child stops the parse with a RuntimeException that names the child, so a
			// new child needs its own branch above.
			throw new RuntimeException("Element 'CT_MailMerge' sholdn't have child element '" + name + "'!");
		}
		return eRecord;
	}
}
