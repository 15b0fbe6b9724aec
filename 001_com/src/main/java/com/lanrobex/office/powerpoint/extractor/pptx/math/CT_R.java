/*
 * Builds the record for a run from the parsed XML, which may mix math, DrawingML and
 * WordprocessingML children. The run's property element "rPr" and text element "t" share local
 * names across namespaces. The namespace alone decides which field receives them, so the same name
 * can fill three different property slots or two different text lists. Property children occupy
 * single fields that stay null until seen. Every other child is appended to its own list, and the
 * lists are created up front so they are never null. Children are kept only in per-kind order, so
 * interleaving across kinds is lost. An unrecognised child throws a RuntimeException. Attributes
 * on the run are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextCharacterProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Br;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Drawing;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Empty;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FldChar;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FtnEdnRef;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Object;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_PTab;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Picture;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RPr;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Ruby;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Sym;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java class for CT_R complex type.
 */
public class CT_R extends ElementRecord {

	/**
	 * Filled only by an "rPr" child in the DrawingML namespace.
	 */
	public CT_TextCharacterProperties cfp;
    /**
     * Filled only by an "rPr" child in the math namespace.
     */
    public CT_RPR rPr;
    /**
     * Filled only by an "rPr" child in the WordprocessingML namespace. A run may therefore end
     * with up to three property records set at once.
     */
    public CT_RPr rPr2;
    /**
     * Each list starts empty, so callers can iterate without a null check. An empty list means the
     * element never appeared.
     */
    public List<CT_Br> br = new ArrayList<CT_Br>();
    /**
     * Holds only WordprocessingML "t" children. Math-namespace "t" children go to t2.
     */
    public List<CT_Text> t = new ArrayList<CT_Text>();
    public List<CT_Text> delText = new ArrayList<CT_Text>();
    public List<CT_Text> instrText = new ArrayList<CT_Text>();
    public List<CT_Text> delInstrText = new ArrayList<CT_Text>();
    /**
     * These marker elements all share the CT_Empty type, so a list's size is the only information
     * recorded, namely how many times that marker occurred in the run.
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
    /**
     * Holds only math-namespace "t" children. For example, a run containing one w:t and two m:t
     * elements ends with t of size 1 and t2 of size 2.
     */
    public List<CT_Text> t2 = new ArrayList<CT_Text>();

    /**
     * The run's own attributes are ignored; only child elements are recorded.
     */
    @Override
    public void setAttributes(Attributes attributes) throws SAXException { }

    @Override
	public ElementRecord getHandlerWithSetMember(String uri, String member) {
        // Exactly one branch either assigns r or throws, so r is always set at the return.
        ElementRecord r;
		// The first three branches test the same name "rPr" and differ only in namespace. Matching
		// the namespace is what keeps them apart, so dropping any uriEqual test would send every
		// "rPr" to the first branch.
		if ("rPr".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/drawingml/2006/main",
						uri)) {
            this.cfp = new CT_TextCharacterProperties();
            r = this.cfp;
        } else if ("rPr".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.rPr = new CT_RPR();
            r = this.rPr;
        } else if ("rPr".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            this.rPr2 = new CT_RPr();
            r = this.rPr2;
        } else if ("br".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            // A repeatable child is appended rather than replacing anything. Two "br" elements
            // give a br list of size 2 in document order, and the new record is returned so the
            // caller can fill it.
            CT_Br newElement = new CT_Br();
            this.br.add(newElement);
            r = newElement;
        } else if ("t".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            // Text, deleted text, instruction text and deleted instruction text all use CT_Text
            // but go to four separate lists. A w:t followed by a w:delText yields one entry in t
            // and one in delText, not two entries in a single list.
            CT_Text newElement = new CT_Text();
            this.t.add(newElement);
            r = newElement;
        } else if ("delText".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Text newElement = new CT_Text();
            this.delText.add(newElement);
            r = newElement;
        } else if ("instrText".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Text newElement = new CT_Text();
            this.instrText.add(newElement);
            r = newElement;
        } else if ("delInstrText".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Text newElement = new CT_Text();
            this.delInstrText.add(newElement);
            r = newElement;
        } else if ("noBreakHyphen".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.noBreakHyphen.add(newElement);
            r = newElement;
        } else if ("softHyphen".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.softHyphen.add(newElement);
            r = newElement;
        } else if ("dayShort".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.dayShort.add(newElement);
            r = newElement;
        } else if ("monthShort".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.monthShort.add(newElement);
            r = newElement;
        } else if ("yearShort".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.yearShort.add(newElement);
            r = newElement;
        } else if ("dayLong".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.dayLong.add(newElement);
            r = newElement;
        } else if ("monthLong".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.monthLong.add(newElement);
            r = newElement;
        } else if ("yearLong".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.yearLong.add(newElement);
            r = newElement;
        } else if ("annotationRef".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.annotationRef.add(newElement);
            r = newElement;
        } else if ("footnoteRef".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.footnoteRef.add(newElement);
            r = newElement;
        } else if ("endnoteRef".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.endnoteRef.add(newElement);
            r = newElement;
        } else if ("separator".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.separator.add(newElement);
            r = newElement;
        } else if ("continuationSeparator".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.continuationSeparator.add(newElement);
            r = newElement;
        } else if ("sym".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            // A symbol child carries its own record type, unlike the CT_Empty markers above.
            CT_Sym newElement = new CT_Sym();
            this.sym.add(newElement);
            r = newElement;
        } else if ("pgNum".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.pgNum.add(newElement);
            r = newElement;
        } else if ("cr".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.cr.add(newElement);
            r = newElement;
        } else if ("tab".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Empty newElement = new CT_Empty();
            this.tab.add(newElement);
            r = newElement;
        } else if ("object".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Object newElement = new CT_Object();
            this.object.add(newElement);
            r = newElement;
        } else if ("pict".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Picture newElement = new CT_Picture();
            this.pict.add(newElement);
            r = newElement;
        } else if ("fldChar".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_FldChar newElement = new CT_FldChar();
            this.fldChar.add(newElement);
            r = newElement;
        } else if ("ruby".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Ruby newElement = new CT_Ruby();
            this.ruby.add(newElement);
            r = newElement;
        } else if ("footnoteReference".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            // Footnote and endnote references share CT_FtnEdnRef. Only the element name decides
            // which list receives them.
            CT_FtnEdnRef newElement = new CT_FtnEdnRef();
            this.footnoteReference.add(newElement);
            r = newElement;
        } else if ("endnoteReference".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_FtnEdnRef newElement = new CT_FtnEdnRef();
            this.endnoteReference.add(newElement);
            r = newElement;
        } else if ("commentReference".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            // Comment references are stored as CT_Markup records in their own list.
            CT_Markup newElement = new CT_Markup();
            this.commentReference.add(newElement);
            r = newElement;
        } else if ("drawing".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_Drawing newElement = new CT_Drawing();
            this.drawing.add(newElement);
            r = newElement;
        } else if ("ptab".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            CT_PTab newElement = new CT_PTab();
            this.ptab.add(newElement);
            r = newElement;
        } else if ("lastRenderedPageBreak".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
            // This is the last WordprocessingML branch. The next branch is the only one besides
            // "rPr" that checks the math namespace.
            CT_Empty newElement = new CT_Empty();
            this.lastRenderedPageBreak.add(newElement);
            r = newElement;
        } else if ("t".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
                    CT_Text newElement = new CT_Text();
                    this.t2.add(newElement);
                    r = newElement;
        } else {
            // This branch covers any name not listed, and also a listed name in a namespace other
            // than the one its branch checks, such as "br" in the math namespace.
            throw new RuntimeException("Element 'CT_R' "
					+ "sholdn't have child element '" + member + "'!");
        }
        return r;
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String member) {
        // This overload passes a null namespace. Every branch here requires a namespace match, so
        // the result depends on how uriEqual treats a null uri.
        return getHandlerWithSetMember(null, member);
    }

}
