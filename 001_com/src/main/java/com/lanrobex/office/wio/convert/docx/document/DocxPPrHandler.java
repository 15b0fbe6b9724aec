package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.RevisionsChange.DocxRevisionsPPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Collects a paragraph's properties (pPr) as DocxRevisionsPPrHandler does, with the run properties of
 * its paragraph mark (rPr) and the section it ends (sectPr), and hands them to the observer when the
 * tag ends.
 */
public class DocxPPrHandler extends DocxRevisionsPPrHandler implements DocxRPrHandler.IDocxRPrObserver,
		DocxSectPrHandler.IDocxSectPrObserver {

	/** Told a paragraph's properties, its mark's run properties and its section's (or nulls). */
	public interface IDocxPPrObserver {
		void OnPPrFinished(ParagraphProperties paraSettings, SpanProperties paraCharSettings,
				SectionProperties sectionSettings) throws OOXMLException;
	}

	protected SpanProperties _paraCharSettings;
	protected SectionProperties _sectionSettings;
	/**
	 * Weak, so the handler doesn't keep its observer alive; once the observer is gone, results are
	 * dropped.
	 */
	protected WeakReference<IDocxPPrObserver> _pPrObserver;

	public DocxPPrHandler(IDocxPPrObserver observer, IDocxDocument docx) {
		// Numbering goes to this handler.
		this(observer, docx, null);
	}

	/** Numbering (numPr) goes to numPrObserver when given, else to this handler. */
	public DocxPPrHandler(IDocxPPrObserver observer, IDocxDocument docx, DocxNumPrHandler.INumPrObserver numPrObserver) {
		super("pPr", null, docx);
		_pPrObserver = new WeakReference<IDocxPPrObserver>(observer);
		DocxNumPrHandler.INumPrObserver obs = numPrObserver != null ? numPrObserver : this;
		// In the schema's order; children the document model has no place for are skipped.
		OOXMLSequenceDescriptor[] desc = {
				new DocxSequenceDescriptor("pStyle", new StringValueHandler("pStyle", new StyleIdValueConsumer(this))),
				new DocxSequenceDescriptor("keepNext", new BooleanValueHandler("keepNext", new KeepNextValueConsumer(this))),
				new DocxSequenceDescriptor("keepLines", new BooleanValueHandler("keepLines", new KeepLinesValueConsumer(this))),
				new DocxSequenceDescriptor("pageBreakBefore", new BooleanValueHandler("pageBreakBefore", new PageBreakBeforeValueConsumer(this))),
				new DocxSequenceDescriptor("framePr", null),
				new DocxSequenceDescriptor("widowControl", null),
				new DocxSequenceDescriptor("numPr", new DocxNumPrHandler(obs)),
				new DocxSequenceDescriptor("suppressLineNumbers", null),
				new DocxSequenceDescriptor("pBdr", new DocxParagraphBorderHandler(this, docx.getTheme())),
				new DocxSequenceDescriptor("shd", new DocxShadeHandler(this, docx.getTheme())),
				new DocxSequenceDescriptor("tabs", new DocxTabsHandler(this)),
				new DocxSequenceDescriptor("suppressAutoHyphens", null),
				new DocxSequenceDescriptor("kinsoku", null),
				new DocxSequenceDescriptor("wordWrap", null),
				new DocxSequenceDescriptor("overflowPunct", null),
				new DocxSequenceDescriptor("topLinePunct", null),
				new DocxSequenceDescriptor("autoSpaceDE", null),
				new DocxSequenceDescriptor("autoSpaceDN", null),
				new DocxSequenceDescriptor("bidi", new BooleanValueHandler("bidi", new BidiValueConsumer(this))),
				new DocxSequenceDescriptor("adjustRightInd", null),
				new DocxSequenceDescriptor("snapToGrid", null),
				new DocxSequenceDescriptor("spacing", new DocxSpacingHandler(this)),
				new DocxSequenceDescriptor("ind", new DocxIdentationHandler(this)),
				new DocxSequenceDescriptor("contextualSpacing", new BooleanValueHandler("contextualSpacing", new ContextualSpacingValueConsumer(this))),
				new DocxSequenceDescriptor("mirrorIndents", null),
				new DocxSequenceDescriptor("suppressOverlap", null),
				new DocxSequenceDescriptor("jc", new DocxJustifyHandler(this)),
				new DocxSequenceDescriptor("textDirection", null),
				new DocxSequenceDescriptor("textAlignment", null),
				new DocxSequenceDescriptor("textboxTightWrap", null),
				new DocxSequenceDescriptor("outlineLvl", null),
				new DocxSequenceDescriptor("divId", null),
				new DocxSequenceDescriptor("cnfStyle", null),
				new DocxSequenceDescriptor("rPr", new DocxRPrHandler(this, docx)),
				new DocxSequenceDescriptor("sectPr", new DocxSectPrHandler(docx, this)),
				new DocxSequenceDescriptor("pPrChange", null) };
		// Replaces whatever sequence the parent constructor set, so this list drives the parse.
		_sequenceDescription = desc;
	}

	@Override
	public void StartParsingTag(String elementName, Attributes atts, OOXMLParser parser) throws OOXMLException {
		// The parent's start runs first, so the fresh ParagraphProperties replaces anything it
		// set.
		super.StartParsingTag(elementName, atts, parser);
		// Fresh settings for each pPr, so nothing carries over between paragraphs.
		_paraSettings = new ParagraphProperties();
		// Null until an rPr or sectPr child reports; the observer gets null for whatever the pPr
		// lacks.
		_paraCharSettings = null;
		_sectionSettings = null;
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// If the observer is gone, the finished properties go nowhere.
		IDocxPPrObserver observer = _pPrObserver.get();
		if (observer != null) {
			observer.OnPPrFinished(_paraSettings, _paraCharSettings, _sectionSettings);
		}
	}

	@Override
	public void OnRPrFinished(SpanProperties properties) throws OOXMLException {
		// Stored as given; a later rPr in the same pPr replaces it.
		_paraCharSettings = properties;
	}

	@Override
	public void SectPrFinished(OOXMLParser parser, SectionProperties sectPrProperties) throws OOXMLException {
		// Kept until the pPr ends, then passed on with the paragraph's properties.
		_sectionSettings = sectPrProperties;
	}

	/**
	 * Weak, so value consumers don't keep the handler alive.
	 */
	static class ContextualSpacingValueConsumer extends WeakConsumer<DocxPPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {
		public ContextualSpacingValueConsumer(DocxPPrHandler con) {
			super(con);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			// The value lands on the current pPr's settings, which StartParsingTag made fresh.
			_consumer.get()._paraSettings.setProperty(ParagraphProperties.ContextualSpacing,
					BooleanProperty.create(value.GetValue()));
		}
	}
}
