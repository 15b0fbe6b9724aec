/*
 * Reads the docDefaults element of the styles part. The element is a sequence of rPrDefault then
 * pPrDefault, and each is handled by a run or paragraph property handler that reports back to this
 * object as its observer. When the element ends, the collected character and paragraph properties
 * become the loader's document defaults. An empty object replaces any property set that was not
 * present.
 */
package com.lanrobex.office.wio.convert.docx.styles;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.OOXMLSingleChildHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxPPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxRPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.lang.ref.WeakReference;

public class DocxDocDefaultsHandler extends OOXMLSequenceHandler implements
		DocxRPrHandler.IDocxRPrObserver, DocxPPrHandler.IDocxPPrObserver {

	public DocxDocDefaultsHandler(IDocxDocument docx) {
		super("docDefaults");
		if (docx != null) {
			_loader = new WeakReference<IDocumentLoader>(docx.getLoader());
			// Sequence descriptors are only set up when a document is supplied, since both child
			// handlers and the loader reference need it.
			OOXMLSequenceDescriptor[] od = new OOXMLSequenceDescriptor[] {
					new DocxSequenceDescriptor("rPrDefault",
							new OOXMLSingleChildHandler("rPrDefault",
									new DocxRPrHandler(this, docx))),
					new DocxSequenceDescriptor("pPrDefault",
							new OOXMLSingleChildHandler("pPrDefault",
									new DocxPPrHandler(this, docx))) };
			_sequenceDescription = od;
		}
	}

	protected WeakReference<IDocumentLoader> _loader;

	protected SpanProperties _characterSettings;

	protected ParagraphProperties _paraSettings;

	@Override
	public void OnPPrFinished(ParagraphProperties para,
			SpanProperties spacing, SectionProperties secProps) {
		// Only the paragraph properties are kept; the span and section properties passed along
		// with them are not used here.
		_paraSettings = para;
	}

	@Override
	public void OnRPrFinished(SpanProperties props) throws OOXMLException {
		_characterSettings = props;
	}

	/**
	 * Runs after both optional children have been read, so by this point each field holds either a
	 * reported set of properties or null.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser reader) throws OOXMLException {
		super.OnTagEnd(reader);
		if (_characterSettings == null) {
			_characterSettings = new SpanProperties();
		}
		if (_paraSettings == null) {
			_paraSettings = new ParagraphProperties();
		}
		_loader.get().setDefaultSpanProperties(_characterSettings);
		_loader.get().setDefaultParagraphProperties(_paraSettings);
	}
}
