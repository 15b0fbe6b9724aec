/*
 * Collects the properties of a pPr element into one ParagraphProperties object and passes it to an
 * observer when the element ends. StartParsingTag creates a fresh object. The sequence descriptors
 * route each known child to a value handler or sub-handler, which call back into this class or
 * into the nested value consumers. Each callback stores a value under a numeric property id. The
 * observer and document are held through weak references, and the document supplies the theme for
 * borders and shading plus the mapping of style and numbering ids.
 */
package com.lanrobex.office.wio.convert.docx.RevisionsChange;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxBorderHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxIdentationHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxJustifyHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxNumPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxParagraphBorderHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxShadeHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxSpacingHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTabsHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Every setter writes into _paraSettings, so all of them assume StartParsingTag has already run;
 * called earlier, the field is still null.
 */
public class DocxRevisionsPPrHandler extends OOXMLSequenceHandler implements  DocxSpacingHandler.IDocxSpacingConsumer, DocxIdentationHandler.IDocxIdentationObserver,DocxBorderHandler.IDocxBorderObserver, DocxJustifyHandler.IJustifyObserver, DocxShadeHandler.IDocxShadeObserver, DocxNumPrHandler.INumPrObserver, DocxTabsHandler.ITabConsumer {
	protected ParagraphProperties _paraSettings;
	/**
	 * Weak references do not keep the observer or document alive, so both must be held elsewhere
	 * for the whole parse, because the callbacks dereference them directly.
	 */
	protected WeakReference<IDocxPPrObserver> _observer;
	protected WeakReference<IDocxDocument> _docx;

	/**
	 * This handler serves as the numPr observer, so numbering results reach setNumPr below.
	 */
	public DocxRevisionsPPrHandler(IDocxPPrObserver observer, IDocxDocument docx) {
		this("pPr", observer, docx);
		// This must run after the delegated constructor, because building the border and shade
		// handlers reads the theme from _docx.
		initSequenceDescriptors(this);
	}
	
	/**
	 * numPr results go to obs instead of this handler, so setNumPr here is reached from numPr only
	 * when obs is this object.
	 */
	public DocxRevisionsPPrHandler(IDocxPPrObserver observer, IDocxDocument docx, DocxNumPrHandler.INumPrObserver obs) {
		this("pPr", observer, docx);
		initSequenceDescriptors(obs);
	}

	public DocxRevisionsPPrHandler(String elementName, IDocxPPrObserver observer, IDocxDocument docx) {

		super(elementName);
		// With a null docx both weak references stay null, and a following initSequenceDescriptors
		// call fails when it reads the theme, so docx is effectively required.
		if (docx==null) {

			return;
		}
		_observer = new WeakReference<IDocxPPrObserver>(observer);
		_docx = new WeakReference<IDocxDocument>(docx);

				}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Hands over the object filled since the last StartParsingTag; the next start replaces the
		// field, so the observer keeps its own copy of this reference.
		_observer.get().OnPPrFinished(_paraSettings);
	}
	
	/**
	 * 
	 * 描述：会在调用consumeValue方法之前被调用，在这个方法中，会初始化<b>_paraSettings</b>数据成员<br>
	 * @param elementName
	 * @param atts
	 * @param parser
	 * @throws OOXMLException
	 */
	@Override
	public void StartParsingTag(String elementName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(elementName, atts, parser);
		// A new object per element keeps values from one paragraph out of the next.
		_paraSettings = new ParagraphProperties();
	}

	@Override
	public void addTab(TabsProperty tabs) {

		_paraSettings.setProperty(221, tabs);
	}

	protected void initSequenceDescriptors(DocxNumPrHandler.INumPrObserver obs) {
		// Each descriptor pairs a child element name with the handler that parses it. Simple
		// children use a String or Boolean value handler wrapped around one of the nested
		// consumers below. Structured children use dedicated handlers that report back through
		// this class's setters.
		OOXMLSequenceDescriptor[] desc = {
				new DocxSequenceDescriptor("pStyle",
						new StringValueHandler("pStyle",
								new StyleIdValueConsumer(this))),
								//keepNext
								new DocxSequenceDescriptor("keepNext",
										new BooleanValueHandler("keepNext", new KeepNextValueConsumer(this))),
										//keepLines
										new DocxSequenceDescriptor("keepLines",
												new BooleanValueHandler("keepLines", new KeepLinesValueConsumer(this))),

												new DocxSequenceDescriptor("pageBreakBefore",
														new BooleanValueHandler("pageBreakBefore", new PageBreakBeforeValueConsumer(this))),
														//numPr
														new DocxSequenceDescriptor("numPr", new DocxNumPrHandler(obs)),
														//pBdr
														new DocxSequenceDescriptor("pBdr", new DocxParagraphBorderHandler(this, _docx.get().getTheme())),
														//shd
														new DocxSequenceDescriptor("shd", new DocxShadeHandler(this, _docx.get().getTheme())),
														// tabs
														new DocxSequenceDescriptor("tabs",new DocxTabsHandler(this)),
														//bidi
														new DocxSequenceDescriptor("bidi",
																new BooleanValueHandler("bidi", new BidiValueConsumer(this))),
																//spacing
																new DocxSequenceDescriptor("spacing",
																		new DocxSpacingHandler(this)),
																		// ind
																		new DocxSequenceDescriptor("ind",
																				new DocxIdentationHandler(this)),
																				// jc
																				new DocxSequenceDescriptor("jc",
																						new DocxJustifyHandler(this))
		};
		// This replaces the descriptor array the superclass reads, so it must be set before
		// parsing starts.
		_sequenceDescription = desc;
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

		// Edge names other than these six are ignored, so such a border is dropped without error.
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
		// This shares property id 202 with setHangingIndent, so whichever of the two is called
		// last wins.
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



	public interface IDocxPPrObserver {
		public void OnPPrFinished(ParagraphProperties properties) throws OOXMLException;
	}

	/**
	 * Each nested consumer holds the handler weakly and writes one boolean into its _paraSettings,
	 * so it relies on StartParsingTag having created that object.
	 */
	protected static class BidiValueConsumer extends WeakConsumer<DocxRevisionsPPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {

		public BidiValueConsumer(DocxRevisionsPPrHandler con) {

			super(con);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._paraSettings.setProperty(220, BooleanProperty.create(value.GetValue()));
		}
	}

	protected static class KeepLinesValueConsumer extends WeakConsumer<DocxRevisionsPPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {
		public KeepLinesValueConsumer(DocxRevisionsPPrHandler con) {
			super(con);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._paraSettings.setProperty(223, BooleanProperty.create(value.GetValue()));
		}

	}

	protected static class KeepNextValueConsumer extends WeakConsumer<DocxRevisionsPPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {
		public KeepNextValueConsumer(DocxRevisionsPPrHandler con) {
			super(con);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._paraSettings.setProperty(222, BooleanProperty.create(value.GetValue()));
		}

	}

	protected static class PageBreakBeforeValueConsumer extends WeakConsumer<DocxRevisionsPPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {
		public PageBreakBeforeValueConsumer(DocxRevisionsPPrHandler con) {
			super(con);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {

			_consumer.get()._paraSettings.setProperty(224, BooleanProperty.create(value.GetValue()));
		}

	}
	protected static class StyleIdValueConsumer extends WeakConsumer<DocxRevisionsPPrHandler> implements StringValueHandler.IStringValueConsumer {

		public StyleIdValueConsumer(DocxRevisionsPPrHandler con) {
			super(con);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			// A value that reports IsDefault is rejected with an exception rather than stored.
			if (value.IsDefault()) {

				throw new OOXMLException();
			}

			//convert to common style id
			int id = _consumer.get()._docx.get().getStyleId(value.GetValue());
			// Example: a style name the document does not know maps to -1, so the id for Normal is
			// looked up and stored instead; if Normal is also unknown, -1 is stored.
			if (id==-1) {

				//use the default style
				id = _consumer.get()._docx.get().getStyleId("Normal");
			}

			_consumer.get()._paraSettings.setProperty(0, IntProperty.create(id));
		}

	}

}
