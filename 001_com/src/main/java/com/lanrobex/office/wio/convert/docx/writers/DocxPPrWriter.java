/*
 * Writes a paragraph's properties as a WordprocessingML pPr element. A caller first passes the
 * paragraph, run and section property sets to setProperties; the base tag writer then calls
 * writeContent, which reads numbered entries from the paragraph set and writes each child element
 * only when its property is present. Indents, spacing and tabs go through private helpers.
 * Booleans, borders, shading, alignment, run and section properties and the revision record are
 * handed to DocxStreamWriter, so the writer given to writeContent must be one. After a write with
 * paragraph properties, all three fields are cleared, so they must be set again before the next
 * paragraph.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.TabElement;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;

import java.io.IOException;

public class DocxPPrWriter extends DocxCommonTagWriter
{
	/**
	 * Indexed by a tab's alignment code from 0 to 6, and writeTabs checks that range before
	 * indexing; for example, code 4 yields val="decimal".
	 */
	private static final byte[][] _tabAlignments = {
		DocxStrings.DOCXB_clear,
		DocxStrings.DOCXB_left,
		DocxStrings.DOCXB_center,
		DocxStrings.DOCXB_right,
		("decimal".getBytes()),
		DocxStrings.DOCXB_bar,
		DocxStrings.DOCXB_num,
	};
	
	/**
	 * Indexed by a tab's leader code; writeTabs skips code 0, and codes outside 1 to 6 write no
	 * leader attribute.
	 */
	private static final byte[][] _tabLeaders = {
		("none".getBytes()),
		("none".getBytes()),
		("dot".getBytes()),
		("hyphen".getBytes()),
		("underscore".getBytes()),
		("heavy".getBytes()),
		("middleDot".getBytes()),
	};
	
	/**
	 * Paragraph property set read by writeContent; while it is null, writeContent writes nothing.
	 */
	protected ElementProperties _pp;
	/**
	 * Run property set handed to writeSpanProperties, skipped when null or empty.
	 */
	protected ElementProperties _sp;
	/**
	 * Section property set handed to writeSectionProperties, skipped when null or empty.
	 */
	protected ElementProperties _sectp;
	
	public DocxPPrWriter(IDocxDocumentProvider docx) 
	{
		super("pPr".getBytes(), docx);
	}
	
	/**
	 * Writes one self-closing ind element holding only the indents that are set; when none is set,
	 * nothing is written.
	 */
	private void writeIndents(OOXMLStreamWriter w) throws IOException
	{
		IntProperty indentLeft = (IntProperty)_pp.getProperty(200);
		IntProperty indentRight = (IntProperty)_pp.getProperty(201);
		IntProperty indentFirstLine = (IntProperty)_pp.getProperty(202);

		if (indentLeft != null || indentRight != null || indentFirstLine != null)
		{
			w.startAttributedTag(DocxStrings.DOCXB_ind);
			
			if (indentLeft != null)
			{
				w.writeAttribute(DocxStrings.DOCXB_left, String.valueOf(indentLeft.getValue()).getBytes());
			}
			if (indentRight != null)
			{
				w.writeAttribute(DocxStrings.DOCXB_right, String.valueOf(indentRight.getValue()).getBytes());
			}
			if (indentFirstLine != null)
			{
				int val = indentFirstLine.getValue();
				
				// negative first-line indent is written as a hanging indent
				if (val >= 0)
				{
					w.writeAttribute(DocxStrings.DOCXB_firstLine, String.valueOf(val).getBytes());
				}
				else
				{
					// Example: a first-line value of -360 becomes hanging="360", since the hanging
					// attribute takes a positive amount.
					w.writeAttribute(DocxStrings.DOCXB_hanging, String.valueOf((-val)).getBytes());
				}
			}
			
			w.endAttributesOnlyTag();
		}
	}
	
	/**
	 * Writes one self-closing spacing element from whichever of the before, after, line and
	 * line-rule values exist; when none of them exists, the element is left out.
	 */
	private void writeSpacind(OOXMLStreamWriter w) throws IOException
	{
		IntProperty spacingBefore = (IntProperty)_pp.getProperty(203);
		IntProperty spacingAfter = (IntProperty)_pp.getProperty(204);
		IntProperty spacingLine = (IntProperty)_pp.getProperty(206);
		IntProperty ruleLine = (IntProperty)_pp.getProperty(205);

		if (spacingBefore != null || spacingAfter != null
				|| spacingLine != null || ruleLine != null)
		{
			w.startAttributedTag(DocxStrings.DOCXB_spacing);
			
			if (spacingBefore != null)
			{
				w.writeAttribute(DocxStrings.DOCXB_before, String.valueOf(spacingBefore.getValue()).getBytes());
			}
			if (spacingAfter != null)
			{
				w.writeAttribute(DocxStrings.DOCXB_after, String.valueOf(spacingAfter.getValue()).getBytes());
			}					
			if (spacingLine != null)
			{
				w.writeAttribute(DocxStrings.DOCXB_line, String.valueOf(spacingLine.getValue()).getBytes());
			}
					
			if (ruleLine != null)
			{
				byte[] rule;
				
				// Rule code 1 maps to atLeast and 2 to exact; 0 and any other code, say 5, fall
				// back to auto, so lineRule is always written once the rule property exists.
				switch (ruleLine.getValue())
				{
					case 1:
						rule = DocxStrings.DOCXB_atLeast;
						break;

					case 2:
						rule = DocxStrings.DOCXB_exact;
						break;

					case 0:
					default:
						rule = DocxStrings.DOCXB_auto;
						break;
				}
				w.writeAttribute(DocxStrings.DOCXB_lineRule, rule);
			}
			
			w.endAttributesOnlyTag();
		}
	}
	
	/**
	 * Writes a tabs container with one tab child per stored element, in list order; an empty list
	 * still produces an empty tabs element.
	 */
	private void writeTabs(OOXMLStreamWriter w) throws IOException
	{
		TabsProperty tabsProp = (TabsProperty)_pp.getProperty(221);

		if (tabsProp != null)
		{
			w.startTag(DocxStrings.DOCXB_tabs);
			
			for (int i = 0; i < tabsProp.size(); i++)
			{
				TabElement tab = (TabElement)tabsProp.getElement(i);
				
				w.startAttributedTag(DocxStrings.DOCXB_tab);

				int algn = tab.getAlignment();
				// An alignment outside 0 to 6 writes no val attribute rather than indexing past
				// the table.
				if ((algn >= 0) && (algn <= 6))
				{
					w.writeAttribute(OOXMLStrings.XMLB_val, _tabAlignments[algn]);
				}
				
				int lead = tab.getLeader();
				if ((lead != 0) && (lead > 0) && (lead <= 6))
				{
					w.writeAttribute(DocxStrings.DOCXB_leader, _tabLeaders[lead]);
				}

				// The position is written for every tab, whatever its alignment and leader.
				w.writeAttribute(DocxStrings.DOCXB_pos, String.valueOf(tab.getPosition()).getBytes());
				
				w.endAttributesOnlyTag();
			}

			w.endTag(DocxStrings.DOCXB_tabs);
		}
	}
	
	/**
	 * Stores the three property sets for the next writeContent call; any of them may be null.
	 */
	public void setProperties(ElementProperties pp, ElementProperties sp, ElementProperties sectp) throws IOException
	{
		_pp = pp;
		_sp = sp;
		_sectp = sectp;
	}

	/**
	 * Child elements are written in the sequence the WordprocessingML schema requires inside pPr,
	 * from pStyle through pPrChange; moving a block can produce output that strict readers reject.
	 */
	@Override
	public void writeContent(OOXMLStreamWriter w) throws IOException, OOXMLException 
	{
		if (_pp != null)
		{
			IntProperty styleId = (IntProperty)_pp.getProperty(0);
			if (styleId != null)
			{
				// The model's numeric style index is turned into the document's style identifier;
				// when the provider returns null, pStyle is left out.
				String ident = _docx.getDocxStyleIdent(styleId.getValue());
				if (ident != null)
					w.writeStringValue(DocxStrings.DOCXB_pStyle, ident);
			}
			
			BooleanProperty keepNext = (BooleanProperty)_pp.getProperty(222);
			if (keepNext != null)
			{
				((DocxStreamWriter)w).writeBooleanValue(DocxStrings.DOCXB_keepNext, keepNext.getBooleanValue());
			}
			
			BooleanProperty keepLines = (BooleanProperty)_pp.getProperty(223);
			if (keepLines != null)
			{
				((DocxStreamWriter)w).writeBooleanValue(DocxStrings.DOCXB_keepLines, keepLines.getBooleanValue());
			}
			
			BooleanProperty pageBreakBefore = (BooleanProperty)_pp.getProperty(224);
			if (pageBreakBefore != null)
			{
				((DocxStreamWriter)w).writeBooleanValue(DocxStrings.DOCXB_pageBreakBefore, pageBreakBefore.getBooleanValue());
			}
			
			
			IntProperty indentsNumberId = (IntProperty)_pp.getProperty(209);			
			// A stored value of -1 leaves out numPr entirely. Otherwise the list number is
			// translated through the provider, and ilvl is written before numId, as the schema
			// orders them.
			if (indentsNumberId != null && indentsNumberId.getValue() != -1)
			{
				int numId = _docx.getDocxNumID(indentsNumberId.getValue());
				
				w.startTag(DocxStrings.DOCXB_numPr);
				
				IntProperty nlevel = (IntProperty)_pp.getProperty(210);
				if (nlevel != null)
				{
					w.writeIntValue(DocxStrings.DOCXB_ilvl, nlevel.getValue());
				}
				
				w.writeIntValue(DocxStrings.DOCXB_numId, numId);
				
				w.endTag(DocxStrings.DOCXB_numPr);
			}
			
			BorderProperty topBorder = (BorderProperty)_pp.getProperty(214);
			BorderProperty leftBorder = (BorderProperty)_pp.getProperty(216);
			BorderProperty bottomBorder = (BorderProperty)_pp.getProperty(215);
			BorderProperty rightBorder = (BorderProperty)_pp.getProperty(217);
			BorderProperty innerBorder = (BorderProperty)_pp.getProperty(218);
			BorderProperty barBorder = (BorderProperty)_pp.getProperty(219);
			// Once any side is set, all six slots are passed, including the null ones, in the
			// order top, left, bottom, right, between, bar.
			if ((topBorder != null) || (leftBorder != null)
				|| (bottomBorder != null) || (rightBorder != null)
				|| (innerBorder != null) || (barBorder != null))
			{
				DocxStreamWriter.Border[] borders = new DocxStreamWriter.Border[] {
						new DocxStreamWriter.Border(DocxStrings.DOCXB_top, topBorder),
						new DocxStreamWriter.Border(DocxStrings.DOCXB_left, leftBorder),
						new DocxStreamWriter.Border(DocxStrings.DOCXB_bottom, bottomBorder),
						new DocxStreamWriter.Border(DocxStrings.DOCXB_right, rightBorder),
						new DocxStreamWriter.Border(DocxStrings.DOCXB_between, innerBorder),
						new DocxStreamWriter.Border(DocxStrings.DOCXB_bar, barBorder)						
				};
				
				((DocxStreamWriter)w).writeBorderGroup(DocxStrings.DOCXB_pBdr, borders);
			}
			
			// Shading is handed over even when all three values are null, so any decision to skip
			// shd rests with writeShade.
			ColorProperty fgColor = (ColorProperty)_pp.getProperty(211);
			ColorProperty bgColor = (ColorProperty)_pp.getProperty(212);
			IntProperty shadeMask = (IntProperty)_pp.getProperty(213);
			((DocxStreamWriter)w).writeShade(DocxStrings.DOCXB_shd, fgColor, bgColor, shadeMask);
			
			writeTabs(w);

			BooleanProperty rtl = (BooleanProperty)_pp.getProperty(220);
			if (rtl != null)
			{
				((DocxStreamWriter)w).writeBooleanValue(DocxStrings.DOCXB_bidi, rtl.getBooleanValue());
			}
			
			writeSpacind(w);
			
			writeIndents(w);
			
			IntProperty jc = (IntProperty)_pp.getProperty(208);
			if (jc != null)
			{
				((DocxStreamWriter)w).writeAlignment(DocxStrings.DOCXB_jc, jc.getValue());
			}

			if (_sp != null && !_sp.isEmpty())
			{
				((DocxStreamWriter)w).writeSpanProperties(_sp);
			}
			
			if (_sectp != null && !_sectp.isEmpty())
			{
				((DocxStreamWriter)w).writeSectionProperties(_sectp);
			}
			
			// The stored change goes out last, since the schema places pPrChange at the end of
			// pPr, together with two string entries read from the paragraph set.
			ContainerProperty pPrChange = (ContainerProperty)_pp.getProperty(296);
			
			if(pPrChange != null)
			{
				RevisionsProperties revProps = (RevisionsProperties)	pPrChange.getProperties();				
				((DocxStreamWriter)w).writePPrChangeProperties(revProps,(StringProperty)_pp.getProperty(298),(StringProperty)_pp.getProperty(297));
				
			}
			
			// Clearing the fields makes each setProperties call serve one paragraph; when _pp was
			// null this block is skipped, and _sp and _sectp keep their values.
			_pp = null;
			_sp = null;
			_sectp = null;
		}
	}
}
