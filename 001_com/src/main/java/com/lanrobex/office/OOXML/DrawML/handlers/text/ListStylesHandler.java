/*
 * Collects paragraph properties for each list level from a list-style element and stores them on
 * the consumer, keyed by the element name being parsed and a level number. The sequence maps
 * defPPr and lvl1pPr to level 0 and each lvlNpPr to level N-1. Each level has its own
 * TextParagraphPropertiesHandler and ParPropsConsumer. StartParsingTag records the outer element's
 * local name in _currentTag. Every ParPropsConsumer reads that name when it stores results or asks
 * for defaults, so results are filed under whichever element name the handler was started with.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

import org.xml.sax.Attributes;

/**
 * 
 * contents of lstStyle tag (listStyle)
 * 
 *
 */
public class ListStylesHandler extends OOXMLSequenceHandler {

	IListStylesPropertiesConsumer _builder;
	/**
	 * Shared by all ten level consumers. It must be set before any child is parsed, which
	 * StartParsingTag does before handing over to the sequence.
	 */
	String _currentTag;


	public interface IListStylesPropertiesConsumer extends IThemeGetter  {
		public void setParagraphPropertiesForLevel(String tagName, int level, ParagraphProperties ppr);
		public ParagraphProperties getDefaultForLevel(String tagName,
				int level);
		public boolean isPlaceholderShape();
	}

	class ParPropsConsumer  implements TextParagraphPropertiesHandler.IParagraphPropertiesConsumer {

		/**
		 * Fixed at construction; it decides which level slot this consumer reads and writes.
		 */
		int _level;

		public ParPropsConsumer(int level) {
			_level = level;
		}

		@Override
		public void consumePpr(ParagraphProperties ppr) {
			_builder.setParagraphPropertiesForLevel(_currentTag, _level, ppr);

		}

		@Override
		public ParagraphProperties getDefaultForLevel(int lvl) {
			// Defaults are looked up for this consumer's own level and the current element name.
			return _builder.getDefaultForLevel(_currentTag, _level);
		}

		@Override
		public DrawMLTheme getTheme() {
			return _builder.getTheme();
		}

		@Override
		public boolean isPlaceholderShape() {
			return _builder.isPlaceholderShape();
		}

	}

	public ListStylesHandler(IListStylesPropertiesConsumer builder) {
		super(null);
		_builder = builder;
		// Both defPPr and lvl1pPr report level 0, so when both are present the consumer receives
		// two property sets for the same element name and level, in document order.
		OOXMLSequenceDescriptor[] _den = {
				new DMLSequenceDescriptor("defPPr",
						new TextParagraphPropertiesHandler(new ParPropsConsumer(0))),
				new DMLSequenceDescriptor("lvl1pPr",
						new TextParagraphPropertiesHandler(new ParPropsConsumer(0))),
				new DMLSequenceDescriptor("lvl2pPr",
						new TextParagraphPropertiesHandler(new ParPropsConsumer(1))),
				new DMLSequenceDescriptor("lvl3pPr",
						new TextParagraphPropertiesHandler(new ParPropsConsumer(2))),
				new DMLSequenceDescriptor("lvl4pPr",
						new TextParagraphPropertiesHandler(new ParPropsConsumer(3))),
				new DMLSequenceDescriptor("lvl5pPr",
						new TextParagraphPropertiesHandler(new ParPropsConsumer(4))),
				new DMLSequenceDescriptor("lvl6pPr",
						new TextParagraphPropertiesHandler(new ParPropsConsumer(5))),
				new DMLSequenceDescriptor("lvl7pPr",
						new TextParagraphPropertiesHandler(new ParPropsConsumer(6))),
				new DMLSequenceDescriptor("lvl8pPr",
						new TextParagraphPropertiesHandler(new ParPropsConsumer(7))),
				new DMLSequenceDescriptor("lvl9pPr",
						new TextParagraphPropertiesHandler(new ParPropsConsumer(8))),

		};
		_sequenceDescription = _den;

	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// This must run before the inherited start processing, because child handlers read
		// _currentTag as soon as they report.
		_currentTag = StripTagName(name, parser);
		super.StartParsingTag(name, attributes, parser);
	}


}
