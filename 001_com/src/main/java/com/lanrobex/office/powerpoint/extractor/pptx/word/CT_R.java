/*
 * Builds the in-memory record of a WordprocessingML run as its XML is parsed. setAttributes copies
 * the three optional revision-id attributes, and getHandlerWithSetMember is called once per child
 * element. It creates a record of the matching type, stores it in the field or list for that name,
 * and returns it so the caller can populate it in turn. Run properties are kept singly, while each
 * content child kind gets its own list, so the object mirrors the run's children grouped by
 * element name. An unknown child name ends the call with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_R extends ElementRecord {
	/**
	 * Revision ids are kept as the raw bytes of the attribute text, not as parsed numbers. Each
	 * stays null when its attribute is absent.
	 */
	public byte[] rsidRPr;	// [optional]
	public byte[] rsidDel;	// [optional]
	public byte[] rsidR;	// [optional]
	public CT_RPr rPr;	// [optional]
	/**
	 * Each list is created with the object, so it is empty rather than null when the run has no
	 * such child. Entries are appended in the order getHandlerWithSetMember is called for them.
	 */
	public List<CT_Br> br = new ArrayList<CT_Br>();
	public List<CT_Text> t = new ArrayList<CT_Text>();
	/**
	 * Deleted text, field instruction text and deleted instruction text share CT_Text with t, so
	 * only the list a record sits in tells them apart.
	 */
	public List<CT_Text> delText = new ArrayList<CT_Text>();
	public List<CT_Text> instrText = new ArrayList<CT_Text>();
	public List<CT_Text> delInstrText = new ArrayList<CT_Text>();
	/**
	 * Marker elements with no content of their own all use CT_Empty. Again the containing list
	 * carries the meaning, and its size counts the occurrences.
	 */
	public List<CT_Empty> noBreakHyphen = new ArrayList<CT_Empty>();
	public List<CT_Empty> softHyphen = new ArrayList<CT_Empty>();
	public List<CT_Empty> dayShort = new ArrayList<CT_Empty>();
	public List<CT_Empty> monthShort = new ArrayList<CT_Empty>();
	public List<CT_Empty> yearShort = new ArrayList<CT_Empty>();
	public List<CT_Empty> dayLong = new ArrayList<CT_Empty>();
	public List<CT_Empty> monthLong = new ArrayList<CT_Empty>();
	public List<CT_Empty> yearLong = new ArrayList<CT_Empty>();
	public List<CT_Empty> annotationRef = new ArrayList<CT_Empty>();
	public List<CT_Empty> footnoteRef = new ArrayList<CT_Empty>();
	public List<CT_Empty> endnoteRef = new ArrayList<CT_Empty>();
	public List<CT_Empty> separator = new ArrayList<CT_Empty>();
	public List<CT_Empty> continuationSeparator = new ArrayList<CT_Empty>();
	public List<CT_Sym> sym = new ArrayList<CT_Sym>();
	public List<CT_Empty> pgNum = new ArrayList<CT_Empty>();
	public List<CT_Empty> cr = new ArrayList<CT_Empty>();
	public List<CT_Empty> tab = new ArrayList<CT_Empty>();
	public List<CT_Object> object = new ArrayList<CT_Object>();
	public List<CT_Picture> pict = new ArrayList<CT_Picture>();
	public List<CT_FldChar> fldChar = new ArrayList<CT_FldChar>();
	public List<CT_Ruby> ruby = new ArrayList<CT_Ruby>();
	public List<CT_FtnEdnRef> footnoteReference = new ArrayList<CT_FtnEdnRef>();
	public List<CT_FtnEdnRef> endnoteReference = new ArrayList<CT_FtnEdnRef>();
	public List<CT_Markup> commentReference = new ArrayList<CT_Markup>();
	public List<CT_Drawing> drawing = new ArrayList<CT_Drawing>();
	public List<CT_PTab> ptab = new ArrayList<CT_PTab>();
	public List<CT_Empty> lastRenderedPageBreak = new ArrayList<CT_Empty>();
	public CT_R(){
		 
	}
	
	public void setAttributes(Attributes attributes) throws SAXException{
		String rsidRPrIn = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr");
		if(rsidRPrIn!=null)
			this.rsidRPr		= new String(rsidRPrIn).getBytes();
		String rsidDelIn = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel");
		if(rsidDelIn!=null)
			this.rsidDel		= new String(rsidDelIn).getBytes();
		String rsidRIn = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR");
		if(rsidRIn!=null)
			this.rsidR		= new String(rsidRIn).getBytes();
	}
	
 
	public ElementRecord getHandlerWithSetMember(String name) {
		// A second rPr child replaces the first, since the field holds one record, whereas the
		// repeated content children below are appended.
		if("rPr".equals(name)) {
			rPr	= new CT_RPr();
			return rPr;
		}
		if("br".equals(name)) {
			CT_Br newOne	= new CT_Br();
			br.add(newOne);
			return newOne;
		}
		// Grouping by kind drops the interleaving across lists. Children t, tab, t yield t of size
		// 2 and tab of size 1, and nothing records that the tab came between them.
		if("t".equals(name)) {
			CT_Text newOne	= new CT_Text();
			t.add(newOne);
			return newOne;
		}
		if("delText".equals(name)) {
			CT_Text newOne	= new CT_Text();
			delText.add(newOne);
			return newOne;
		}
		if("instrText".equals(name)) {
			CT_Text newOne	= new CT_Text();
			instrText.add(newOne);
			return newOne;
		}
		if("delInstrText".equals(name)) {
			CT_Text newOne	= new CT_Text();
			delInstrText.add(newOne);
			return newOne;
		}
		if("noBreakHyphen".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			noBreakHyphen.add(newOne);
			return newOne;
		}
		if("softHyphen".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			softHyphen.add(newOne);
			return newOne;
		}
		if("dayShort".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			dayShort.add(newOne);
			return newOne;
		}
		if("monthShort".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			monthShort.add(newOne);
			return newOne;
		}
		if("yearShort".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			yearShort.add(newOne);
			return newOne;
		}
		if("dayLong".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			dayLong.add(newOne);
			return newOne;
		}
		if("monthLong".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			monthLong.add(newOne);
			return newOne;
		}
		if("yearLong".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			yearLong.add(newOne);
			return newOne;
		}
		if("annotationRef".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			annotationRef.add(newOne);
			return newOne;
		}
		if("footnoteRef".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			footnoteRef.add(newOne);
			return newOne;
		}
		if("endnoteRef".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			endnoteRef.add(newOne);
			return newOne;
		}
		if("separator".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			separator.add(newOne);
			return newOne;
		}
		if("continuationSeparator".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			continuationSeparator.add(newOne);
			return newOne;
		}
		if("sym".equals(name)) {
			CT_Sym newOne	= new CT_Sym();
			sym.add(newOne);
			return newOne;
		}
		if("pgNum".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			pgNum.add(newOne);
			return newOne;
		}
		if("cr".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			cr.add(newOne);
			return newOne;
		}
		if("tab".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			tab.add(newOne);
			return newOne;
		}
		if("object".equals(name)) {
			CT_Object newOne	= new CT_Object();
			object.add(newOne);
			return newOne;
		}
		if("pict".equals(name)) {
			CT_Picture newOne	= new CT_Picture();
			pict.add(newOne);
			return newOne;
		}
		if("fldChar".equals(name)) {
			CT_FldChar newOne	= new CT_FldChar();
			fldChar.add(newOne);
			return newOne;
		}
		if("ruby".equals(name)) {
			CT_Ruby newOne	= new CT_Ruby();
			ruby.add(newOne);
			return newOne;
		}
		if("footnoteReference".equals(name)) {
			// Footnote and endnote references use the same record type and differ only by the list
			// they land in.
			CT_FtnEdnRef newOne	= new CT_FtnEdnRef();
			footnoteReference.add(newOne);
			return newOne;
		}
		if("endnoteReference".equals(name)) {
			CT_FtnEdnRef newOne	= new CT_FtnEdnRef();
			endnoteReference.add(newOne);
			return newOne;
		}
		if("commentReference".equals(name)) {
			CT_Markup newOne	= new CT_Markup();
			commentReference.add(newOne);
			return newOne;
		}
		if("drawing".equals(name)) {
			CT_Drawing newOne	= new CT_Drawing();
			drawing.add(newOne);
			return newOne;
		}
		if("ptab".equals(name)) {
			CT_PTab newOne	= new CT_PTab();
			ptab.add(newOne);
			return newOne;
		}
		if("lastRenderedPageBreak".equals(name)) {
			CT_Empty newOne	= new CT_Empty();
			lastRenderedPageBreak.add(newOne);
			return newOne;
		}
		// Matching is exact and case-sensitive, so any other name, a differently cased one
		// included, ends here. The RuntimeException needs no throws clause and propagates to
		// whoever called this method.
		throw new RuntimeException("Element 'CT_R' sholdn't have child element '"+name+"'!");
	}
}
