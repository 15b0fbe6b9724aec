/*
 * Parses a lvlOverride element: the tag's ilvl picks the level, an optional startOverride value is
 * kept, and an optional nested lvl is parsed by a DocxLvlHandler that hands its properties back
 * through consumeLvl. When the tag closes, those level properties, with any start override added,
 * are sent to the ILvlOverrideConsumer.
 */
package com.lanrobex.office.wio.convert.docx.numbering;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;

import org.xml.sax.Attributes;

public class DocxLvlOverrideHandler extends OOXMLSequenceHandler implements
		DocxLvlHandler.IDocxLvlConsumer {

 static class StartOverrideConsumer extends
			WeakConsumer<DocxLvlOverrideHandler> implements
			IntegerValueHandler.IIntegerValueConsumer {

		public StartOverrideConsumer(DocxLvlOverrideHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue val) throws OOXMLException {
			int startOverride = val.GetValue().intValue();
			// Out-of-range values such as 70000 are ignored, so _startOverride keeps -1 and no
			// override is written.
			if (startOverride >= 0 && startOverride <= 65535) {
				_consumer.get()._startOverride = startOverride;
			}
		}
	};

	public interface ILvlOverrideConsumer {
		public void addLvlOverride(LvlDefinitionProperty props, int level)
				throws OOXMLException;

	};

	protected ILvlOverrideConsumer _consumer;

	protected int _startOverride;
	protected int _level;
	protected LvlProperties _lvl;

	public DocxLvlOverrideHandler(ILvlOverrideConsumer consumer,
			IDocxDocument docx) {
		super("lvlOverride");
		_consumer = consumer;

		OOXMLSequenceDescriptor[] descr = {
				new DocxSequenceDescriptor("startOverride",
						new IntegerValueHandler("startOverride",
								new StartOverrideConsumer(this))),
				new DocxSequenceDescriptor("lvl", new DocxLvlHandler(this,
						docx)) };

		_sequenceDescription = descr;
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// An override is reported only when a nested lvl delivered properties and ilvl was valid;
		// a startOverride without a lvl child is not reported.
		if (_consumer != null && _lvl != null && _level != -1) {
			if (_startOverride != -1) {
				_lvl.setProperty(901,
						IntProperty.create(_startOverride));
			}
			_consumer.addLvlOverride(new LvlDefinitionProperty(_lvl), _level);
		}
	}

	@Override
	public void StartParsingTag(String name, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attrs, parser);
		// -1 and null mark values not yet seen, since one instance serves every lvlOverride
		// element in turn.
		_lvl = null;
		_level = -1;
		_startOverride = -1;
		String levelStr = getAttribute(attrs, "ilvl", parser);
		if (levelStr != null) {
			// Same digit rule as in DocxLvlHandler: "2" gives level 2, and a first character
			// outside '0'..'8' throws.
			int level = levelStr.charAt(0) - '0';
			if (level >= 0 && level <= 8) {
				_level = level;
				return;
			}
		}
		throw new OOXMLException();
	}

	@Override
	public void consumeLvl(LvlProperties lvl, int level) {
		// Only the properties are kept; the level from this tag's own ilvl is used instead of the
		// nested lvl's.
		_lvl = lvl;
	}
}
