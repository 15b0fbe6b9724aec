/*
 * Parses one tblStylePr element into a conditional table format. StartParsingTag records its type
 * attribute and creates a fresh TableStyle.TableFormat. The pPr, rPr, tblPr, trPr and tcPr
 * children fill that format through the callbacks here. OnTagEnd then hands the format and type to
 * the observer, which in this code is DocxStyleHandler. _format is therefore meaningful only
 * between the start and end of one element.
 */
package com.lanrobex.office.wio.convert.docx.styles;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxPPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxRPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTblPrExHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTblPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTblTrPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTcPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.style.TableStyle;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxTblStylePrHandler extends OOXMLSequenceHandler implements
		DocxPPrHandler.IDocxPPrObserver, DocxRPrHandler.IDocxRPrObserver, DocxTblPrExHandler.IDocxTblPrConsumer, DocxTblTrPrHandler.IDocxTblTrPrConsumer, DocxTcPrHandler.IDocxTcPrConsumer  {

	protected TableStyle.TableFormat _format;
	String _type;
	
	public static interface IDocxTblStylePrObserver
	{
		public void setTblStyleProperties(TableStyle.TableFormat format, String type);
	}
	
	/**
	 * Held weakly, and left null when no observer is given.
	 */
	protected WeakReference<IDocxTblStylePrObserver> _observer;

	public DocxTblStylePrHandler(IDocxTblStylePrObserver observer, IDocxDocument docx)
	{
		super("tblStylePr");

		if (observer != null)
			_observer = new WeakReference<IDocxTblStylePrObserver>(observer);
		
		final OOXMLSequenceDescriptor[] descriptors =
			{
				new DocxSequenceDescriptor("pPr", new DocxPPrHandler(this,docx)),
				new DocxSequenceDescriptor("rPr", new DocxRPrHandler(this,docx)),
				new DocxSequenceDescriptor("tblPr", new DocxTblPrHandler(this,docx)),
				new DocxSequenceDescriptor("trPr", new DocxTblTrPrHandler(this)),
				new DocxSequenceDescriptor("tcPr", new DocxTcPrHandler(this,docx))
			};

		_sequenceDescription = descriptors;
	}

	@Override
	public void OnPPrFinished(ParagraphProperties paraSettings,
			SpanProperties paraCharSettings, SectionProperties sectionSettings) throws OOXMLException {
		// Only the paragraph settings go into the format; the character and section settings are
		// not stored.
		_format.setPragraphProps(paraSettings);
	}

	@Override
	public void OnRPrFinished(SpanProperties spanProps) throws OOXMLException {
		_format.setSpanProps(spanProps);
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException 
	{
		super.OnTagEnd(parser);
		// Because child elements close before this end tag, the observer receives a format that
		// every child callback has already filled.
		_observer.get().setTblStyleProperties(_format, _type);
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, parser);
		
		// May be null when the attribute is absent; the observer then discards the format.
		_type = 
				getAttribute(attributes,"type",parser);
		
		// A new object for each element, so a format already passed to the observer is never
		// filled again by the next tblStylePr.
		_format = new TableStyle.TableFormat();
	}

	@Override
	public void setTableProperties(TableProperties props) {
		_format.setTableProps(props);
	}

	@Override
	public void setTableRowProperties(TableRowProperties props) {
		_format.setRowProps(props);
	}

	@Override
	public void setTcProperties(CellProperties props) {
		_format.setCellProps(props);
	}


}
