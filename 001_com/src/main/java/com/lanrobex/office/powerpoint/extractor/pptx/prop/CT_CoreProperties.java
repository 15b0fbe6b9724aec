/*
 * Holds the parsed children of a core document-properties element. Each child kind has one public
 * field, typed by the value class that child carries: SimpleLiteral, stringType, DateTimeType or
 * the keyword list. The element has no attributes, so setAttributes does nothing. All the work
 * happens in getHandlerWithSetMember: for each child name the caller passes, it builds a fresh
 * record, stores it in the matching field and hands it back. Fields for children that never appear
 * stay null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.SimpleLiteral;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CoreProperties extends ElementRecord {

	public SimpleLiteral creator;
	public SimpleLiteral description;
	public SimpleLiteral alternative;
	public SimpleLiteral modified;
	public stringType category;
	public stringType contentStatus;
	public SimpleLiteral created;
	// "abstract" is a Java keyword
	public SimpleLiteral abstract2;
	public SimpleLiteral tableOfContents;
	public SimpleLiteral identifier;
	public SimpleLiteral bibliographicCitation;
	/**
	 * keywords is the only field here whose record collects repeated entries; see CT_Keywords.
	 */
	public CT_Keywords keywords;
	public SimpleLiteral language;
	public stringType lastModifiedBy;
	public DateTimeType lastPrinted;
	public SimpleLiteral subject;
	public SimpleLiteral title;
	public stringType revision;
	public stringType version;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	/**
	 * Names are compared exactly and case-sensitively. A second child with the same name replaces
	 * the first record, so only the last one is kept: two creator children leave creator pointing
	 * at the second SimpleLiteral. rec starts null, but every branch either assigns it or throws,
	 * so the returned value is never null.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord rec = null;
		if ("category".equals(name)) {
			this.category= new stringType();
			rec = this.category;
		} else if ("contentStatus".equals(name)) {
			contentStatus= new stringType();
			rec = contentStatus;
		}  else if ("created".equals(name)) {
			this.created= new SimpleLiteral();
			rec = this.created;
		} else if ("creator".equals(name)) {
			this.creator= new SimpleLiteral();
			rec = this.creator;
		} else if ("description".equals(name)) {
			this.description= new SimpleLiteral();
			rec = this.description;
		} else if ("abstract".equals(name)) {
			this.abstract2= new SimpleLiteral();
			rec = this.abstract2;
		} else if ("tableOfContents".equals(name)) {
			this.tableOfContents= new SimpleLiteral();
			rec = this.tableOfContents;
		} else if ("identifier".equals(name)) {
			this.identifier= new SimpleLiteral();
			rec = this.identifier;
		} else if ("bibliographicCitation".equals(name)) {
			this.bibliographicCitation= new SimpleLiteral();
			rec = this.bibliographicCitation;
		} else if ("keywords".equals(name)) {
			this.keywords= new CT_Keywords();
			rec = this.keywords;
		} else if ("language".equals(name)) {
			this.language= new SimpleLiteral();
			rec = this.language;
		} else if ("lastModifiedBy".equals(name)) {
			this.lastModifiedBy = new stringType();
			rec = this.lastModifiedBy;
		} else if ("lastPrinted".equals(name)) {
			this.lastPrinted = new DateTimeType();
			rec = this.lastPrinted;
		} else if ("modified".equals(name)) {
			this.modified= new SimpleLiteral();
			rec = this.modified;
		} else if ("revision".equals(name)) {
			this.revision = new stringType();
			rec = this.revision;
		} else if ("subject".equals(name)) {
			this.subject = new SimpleLiteral();
			rec = this.subject;
		} else if ("title".equals(name)) {
			this.title = new SimpleLiteral();
			rec = this.title;
		} else if ("alternative".equals(name)) {
			this.alternative = new SimpleLiteral();
			rec = this.alternative;
		} else if ("version".equals(name)) {
			this.version = new stringType();
			rec = this.version;
		} else {
			// Any name not listed, including a differently cased one such as Title, stops parsing
			// with an unchecked exception instead of being skipped.
			throw new RuntimeException("Element 'CT_CoreProperties' sholdn't have child element '" + name + "'!");
		}
		return rec;
	}

}
