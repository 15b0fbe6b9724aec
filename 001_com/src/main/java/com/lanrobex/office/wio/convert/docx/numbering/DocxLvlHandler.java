/*
 * Parses one lvl element of a numbering definition into a LvlProperties. StartParsingTag reads
 * ilvl and starts a fresh LvlProperties; the sequence description then routes each child element
 * to a value handler or to a paragraph, run, justification or number-format handler, each writing
 * its result into _lvl under its own key. When the tag closes, the finished properties and level
 * go to the IDocxLvlConsumer given at construction, which is how abstract numbering definitions
 * and level overrides receive their levels.
 */
package com.lanrobex.office.wio.convert.docx.numbering;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxJustifyHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxNumberingFormatHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxPPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxRPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxLvlHandler extends OOXMLSequenceHandler implements
		DocxPPrHandler.IDocxPPrObserver, DocxRPrHandler.IDocxRPrObserver,
		DocxJustifyHandler.IJustifyObserver,
		DocxNumberingFormatHandler.INumberingConsumer {

	/**
	 * Like the other nested consumers, it writes into the handler's current _lvl, so values must
	 * arrive after StartParsingTag has created it.
	 */
	static class StartConsumer extends WeakConsumer<DocxLvlHandler> implements
			IntegerValueHandler.IIntegerValueConsumer {

		public StartConsumer(DocxLvlHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue aValue) throws OOXMLException {
			int value = aValue.GetValue().intValue();
			// Values outside 0..65535 are stored as 0: -3 and 70000 both become 0, while 5 stays
			// 5.
			if (value < 0 || value > 65535) {
				value = 0;
			}
			_consumer.get()._lvl.setProperty(900,
					IntProperty.create(value));
		}
	};

	static class StyleConsumer extends WeakConsumer<DocxLvlHandler> implements
			StringValueHandler.IStringValueConsumer {

		public StyleConsumer(DocxLvlHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue aValue) throws OOXMLException {
			// The pStyle name is turned into a style id, which is stored only when getStyleId does
			// not return -1.
			int styleID = _consumer.get()._docx.get().getStyleId(
					aValue.GetValue());
			if (styleID != -1) {
				_consumer.get()._lvl.setProperty(904,
						IntProperty.create(styleID));
			}
		}
	};

	static class LvlRestartConsumer extends WeakConsumer<DocxLvlHandler>
			implements IntegerValueHandler.IIntegerValueConsumer {

		public LvlRestartConsumer(DocxLvlHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue aValue) throws OOXMLException {
			// Stored as given, without the range check applied to start.
			_consumer.get()._lvl.setProperty(903,
					IntProperty.create(aValue.GetValue().intValue()));
		}
	};

	static class LvlTextConsumer extends WeakConsumer<DocxLvlHandler> implements
			StringValueHandler.IStringValueConsumer {

		public LvlTextConsumer(DocxLvlHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue aValue) throws OOXMLException {
			_consumer.get()._lvl.setProperty(907,
					new StringProperty(aValue.GetValue()));
		}
	};

	static class SuffConsumer extends WeakConsumer<DocxLvlHandler> implements
			StringValueHandler.IStringValueConsumer {

		public SuffConsumer(DocxLvlHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue aValue) throws OOXMLException {
			// tab gives 0 and space gives 1; a string matching none of the three names leaves the
			// property unset.
			String val = aValue.GetValue();
			int value = -1;
			if (val.compareTo("tab") == 0)
				value = 0;
			else if (val.compareTo("space") == 0)
				value = 1;
			else if (val.compareTo("nothing") == 0)
				value = 1;
			if (value != -1) {
				_consumer.get()._lvl.setProperty(906,
						IntProperty.create(value));
			}
		}
	};

	static class IsLglConsumer extends WeakConsumer<DocxLvlHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public IsLglConsumer(DocxLvlHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue aValue) throws OOXMLException {
			_consumer.get()._lvl.setProperty(905,
					BooleanProperty.create(aValue.GetValue().booleanValue()));
		}
	};

	/**
	 * Set only when the constructor receives a non-null value; OnTagEnd tests _consumer for null
	 * before use.
	 */
	protected WeakReference<IDocxDocument> _docx;
	protected WeakReference<IDocxLvlConsumer> _consumer;

	/**
	 * Properties of the lvl element being parsed; replaced at each StartParsingTag, so one handler
	 * instance serves successive lvl elements.
	 */
	protected LvlProperties _lvl;
	/**
	 * Level index 0..8 from ilvl, handed to the consumer together with _lvl.
	 */
	protected int _level;
	protected boolean _lvlRestart;

	public DocxLvlHandler(IDocxLvlConsumer consumer, IDocxDocument docx) {
		super("lvl");
		if (docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}
		if (consumer != null) {
			_consumer = new WeakReference<IDocxLvlConsumer>(consumer);
		}

		// lvlPicBulletId and legacy have no handler, so nothing in this class receives their
		// values. The pPr and rPr handlers get this object as observer and report back through
		// OnPPrFinished and OnRPrFinished.
		OOXMLSequenceDescriptor[] descr = {
				new DocxSequenceDescriptor("start", new IntegerValueHandler(
						"start", new StartConsumer(this))),
				new DocxSequenceDescriptor("numFmt",
						new DocxNumberingFormatHandler("numFmt", this)),
				new DocxSequenceDescriptor("lvlRestart",
						new IntegerValueHandler("lvlRestart",
								new LvlRestartConsumer(this))),
				new DocxSequenceDescriptor("pStyle", new StringValueHandler(
						"pStyle", new StyleConsumer(this))),
				new DocxSequenceDescriptor("isLgl", new BooleanValueHandler(
						"isLgl", new IsLglConsumer(this))),
				new DocxSequenceDescriptor("suff", new StringValueHandler(
						"suff", new SuffConsumer(this))),
				new DocxSequenceDescriptor("lvlText", new StringValueHandler(
						"lvlText", new LvlTextConsumer(this))),
				new DocxSequenceDescriptor("lvlPicBulletId", null),
				new DocxSequenceDescriptor("legacy", null),
				new DocxSequenceDescriptor("lvlJc", new DocxJustifyHandler(
						this)),
				new DocxSequenceDescriptor("pPr", new DocxPPrHandler(this,
						docx)),
				new DocxSequenceDescriptor("rPr", new DocxRPrHandler(this, docx)), };

		_sequenceDescription = descr;
	}

	@Override
	public void OnPPrFinished(ParagraphProperties paraSettings,
			SpanProperties paraCharSettings, SectionProperties sectionSettings)
			throws OOXMLException {
		// Only the paragraph settings are kept, wrapped in a container property; the run and
		// section settings passed here are not stored.
		_lvl.setProperty(909, new ContainerProperty(paraSettings));
	}

	@Override
	public void OnRPrFinished(SpanProperties characterSettings)
			throws OOXMLException {
		_lvl.setProperty(910, new ContainerProperty(
				characterSettings));
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Without a consumer the finished level is discarded.
		if (_consumer != null) {
			_consumer.get().consumeLvl(_lvl, _level);
		}
	}

	@Override
	public void StartParsingTag(String name, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attrs, parser);
		String levelStr = getAttribute(attrs, "ilvl", parser);
		if (levelStr != null) {
			// The level is the first character of ilvl read as a digit: "4" gives '4' - '0' = 4. A
			// missing ilvl or a first character outside '0'..'8' throws OOXMLException.
			int level = levelStr.charAt(0) - '0';
			if (level >= 0 && level < 9) {
				_lvl = new LvlProperties();
				_level = level;
				return;
			}
		}
		throw new OOXMLException();
	}

	/**
	 * Receiver of completed levels, implemented by the abstract numbering and level override
	 * handlers.
	 */
	public interface IDocxLvlConsumer {
		public void consumeLvl(LvlProperties lvl, int level);
	}

	@Override
	public void consumeNumberingType(IntProperty aNumberingType) {
		// Called by the number-format handler with the numbering type it parsed.
		_lvl.setProperty(902, aNumberingType);
	}

	@Override
	public void setJustification(IntProperty value) {
		// Called by the justification handler for lvlJc.
		_lvl.setProperty(908, value);
	}
}
