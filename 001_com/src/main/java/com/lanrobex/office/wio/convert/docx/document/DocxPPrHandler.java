package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Collects a paragraph's properties (pPr) into a fresh ParagraphProperties, with the run
 * properties of its paragraph mark (rPr) and the section it ends (sectPr), and hands them to the
 * observer when the tag ends.
 */
public class DocxPPrHandler extends OOXMLSequenceHandler implements DocxSpacingHandler.IDocxSpacingConsumer,
		DocxIdentationHandler.IDocxIdentationObserver, DocxBorderHandler.IDocxBorderObserver,
		DocxJustifyHandler.IJustifyObserver, DocxShadeHandler.IDocxShadeObserver, DocxNumPrHandler.INumPrObserver,
		DocxTabsHandler.ITabConsumer, DocxRPrHandler.IDocxRPrObserver, DocxSectPrHandler.IDocxSectPrObserver {

	/** Told a paragraph's properties, its mark's run properties and its section's (or nulls). */
	public interface IDocxPPrObserver {
		void OnPPrFinished(ParagraphProperties paraSettings, SpanProperties paraCharSettings,
				SectionProperties sectionSettings) throws OOXMLException;
	}

	protected ParagraphProperties _paraSettings;
	protected SpanProperties _paraCharSettings;
	protected SectionProperties _sectionSettings;
	protected WeakReference<IDocxPPrObserver> _observer;
	protected WeakReference<IDocxDocument> _docx;

	public DocxPPrHandler(IDocxPPrObserver observer, IDocxDocument docx) {
		this(observer, docx, null);
	}

	/** Numbering (numPr) goes to numPrObserver when given, else to this handler. */
	public DocxPPrHandler(IDocxPPrObserver observer, IDocxDocument docx, DocxNumPrHandler.INumPrObserver numPrObserver) {
		super("pPr");
		_observer = new WeakReference<IDocxPPrObserver>(observer);
		_docx = new WeakReference<IDocxDocument>(docx);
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
		_sequenceDescription = desc;
	}

	@Override
	public void StartParsingTag(String elementName, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(elementName, atts, parser);
		// Fresh settings for each pPr, so nothing carries over between paragraphs.
		_paraSettings = new ParagraphProperties();
		_paraCharSettings = null;
		_sectionSettings = null;
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		IDocxPPrObserver observer = _observer.get();
		if (observer != null) {
			observer.OnPPrFinished(_paraSettings, _paraCharSettings, _sectionSettings);
		}
	}

	@Override
	public void OnRPrFinished(SpanProperties properties) throws OOXMLException {
		_paraCharSettings = properties;
	}

	@Override
	public void SectPrFinished(OOXMLParser parser, SectionProperties sectPrProperties) throws OOXMLException {
		_sectionSettings = sectPrProperties;
	}

	@Override
	public void addTab(TabsProperty tabs) {
		_paraSettings.setProperty(221, tabs);
	}

	@Override
	public void setAfterIndent(IntProperty val) {
		_paraSettings.setProperty(204, val);
	}

	@Override
	public void setBeforeIndent(IntProperty val) {
		_paraSettings.setProperty(203, val);
	}



	@Override
	public void setBorder(String edge, BorderProperty border) {

		// Each border edge maps to its own property id from 214 to 219; any other edge name is
		// ignored.
		if (edge.compareTo("top")==0) {
			_paraSettings.setProperty(214, border);
		}else if (edge.compareTo("bottom")==0) {
			_paraSettings.setProperty(215, border);
		}else if (edge.compareTo("left")==0) {
			_paraSettings.setProperty(216, border);
		}else if (edge.compareTo("right")==0) {
			_paraSettings.setProperty(217, border);
		}else if (edge.compareTo("between")==0) {
			_paraSettings.setProperty(218, border);
		}else if (edge.compareTo("bar")==0) {
			_paraSettings.setProperty(219, border);
		}

	}

	@Override
	public void setFirstLineIndent(IntProperty val) {
		// First-line and hanging indents share id 202, so whichever one comes last wins.
		_paraSettings.setProperty(202, val);
	}

	@Override
	public void setHangingIndent(IntProperty val) {
		_paraSettings.setProperty(202, val);
	}

	@Override
	public void setJustification(IntProperty val) {
		_paraSettings.setProperty(208, val);
	}

	@Override
	public void setLeftIndent(IntProperty val) {
		_paraSettings.setProperty(200, val);

	}

	@Override
	public void setLineRule(IntProperty val) {
		_paraSettings.setProperty(205, val);
	}

	@Override
	public void setLineValue(IntProperty val) {
		_paraSettings.setProperty(206, val);
	}


	@Override
	public void setNumPr(int ilvl, int numId) {
		//convert to common id
		int cid = _docx.get().getNumberingID(numId);

		_paraSettings.setProperty(209, IntProperty.create(cid));
		_paraSettings.setProperty(210, IntProperty.create(ilvl));
	}

	@Override
	public void setRightIndent(IntProperty val) {
		_paraSettings.setProperty(201, val);
	}


	@Override
	public void setShadeColor(ColorProperty color) {
		_paraSettings.setProperty(211, color);

	}

	@Override
	public void setShadeFill(ColorProperty fill) {
		_paraSettings.setProperty(212, fill);

	}

	@Override
	public void setShadePattern(IntProperty value) {
		_paraSettings.setProperty(213, value);
	}



	static class BidiValueConsumer extends WeakConsumer<DocxPPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {

		public BidiValueConsumer(DocxPPrHandler con) {

			super(con);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			// Each weak consumer reaches the handler through _consumer and writes into its current
			// _paraSettings.
			_consumer.get()._paraSettings.setProperty(220, BooleanProperty.create(value.GetValue()));
		}
	}

	static class KeepLinesValueConsumer extends WeakConsumer<DocxPPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {
		public KeepLinesValueConsumer(DocxPPrHandler con) {
			super(con);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._paraSettings.setProperty(223, BooleanProperty.create(value.GetValue()));
		}

	}

	static class KeepNextValueConsumer extends WeakConsumer<DocxPPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {
		public KeepNextValueConsumer(DocxPPrHandler con) {
			super(con);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._paraSettings.setProperty(222, BooleanProperty.create(value.GetValue()));
		}

	}

	static class PageBreakBeforeValueConsumer extends WeakConsumer<DocxPPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {
		public PageBreakBeforeValueConsumer(DocxPPrHandler con) {
			super(con);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {

			_consumer.get()._paraSettings.setProperty(224, BooleanProperty.create(value.GetValue()));
		}

	}
	static class StyleIdValueConsumer extends WeakConsumer<DocxPPrHandler> implements StringValueHandler.IStringValueConsumer {

		public StyleIdValueConsumer(DocxPPrHandler con) {
			super(con);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			// A pStyle with no explicit value is treated as an error.
			if (value.IsDefault()) {

				throw new OOXMLException();
			}

			//convert to common style id
			int id = _consumer.get()._docx.get().getStyleId(value.GetValue());
			// An unknown style id of -1 falls back to the id of the "Normal" style.
			if (id==-1) {

				//use the default style
				id = _consumer.get()._docx.get().getStyleId("Normal");
			}

			// The style id is stored under property 0.
			_consumer.get()._paraSettings.setProperty(0, IntProperty.create(id));
		}

	}

	static class ContextualSpacingValueConsumer extends WeakConsumer<DocxPPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {
		public ContextualSpacingValueConsumer(DocxPPrHandler con) {
			super(con);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._paraSettings.setProperty(ParagraphProperties.ContextualSpacing,
					BooleanProperty.create(value.GetValue()));
		}
	}
}
