/*
 * Builds the list properties of one abstractNum element. When the tag opens, a fresh
 * ListProperties is created and, if abstractNumId is present, registered with the document under
 * that id. Child elements are then dispatched through the sequence description: string consumers
 * write the multi-level type and linked style ids into it, and a DocxLvlHandler delivers each
 * parsed level back through consumeLvl. Every consumer reaches this handler through its own
 * reference and writes into its current _listProps.
 */
package com.lanrobex.office.wio.convert.docx.numbering;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxAbstractNumHandler extends OOXMLSequenceHandler implements
		DocxLvlHandler.IDocxLvlConsumer {

	protected WeakReference<IDocxDocument> _docx;
	protected ListProperties _listProps;

	protected String _numStyleLink;

	public DocxAbstractNumHandler(IDocxDocument docx) {
		super("abstractNum");
		if (docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}

		// Each descriptor pairs a child element name with its handler; entries with a null handler
		// pass nothing into _listProps. _docx.get() is called here, so the constructor needs a
		// non-null document.
		OOXMLSequenceDescriptor[] descr = { new DocxSequenceDescriptor("nsid",
				null), new DocxSequenceDescriptor("multiLevelType",
				new StringValueHandler("multiLevelType",
						new MultiLevelTypeConsumer(this))),
				new DocxSequenceDescriptor("tmpl", null),
				new DocxSequenceDescriptor("name", null),
				new DocxSequenceDescriptor("styleLink",
						new StringValueHandler("styleLink",
								new StyleLinkConsumer(this))),
				new DocxSequenceDescriptor("numStyleLink",
						new StringValueHandler("numStyleLink",
								new NumStyleLinkConsumer(this))),
				new DocxSequenceDescriptor("lvl", new DocxLvlHandler(this,
						_docx.get())), };
		_sequenceDescription = descr;
	}

	@Override
	public void StartParsingTag(String name, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attrs, parser);
		// Replaced at each abstractNum so the levels and properties of one element never mix with
		// those of the previous one.
		_listProps = new ListProperties();
		final String absIdStr = getAttribute(attrs, "abstractNumId", parser);
		if (absIdStr != null) {
			try {
				// A non-numeric id such as "x" makes new Integer throw NumberFormatException,
				// which is reported as OOXMLException; with no id the properties are still filled
				// but not registered here.
				final Integer absId = new Integer(absIdStr);
				_docx.get().addAbstractListNumbering(_listProps, absId);
			} catch (NumberFormatException e) {
				throw new OOXMLException();
			}
		}
		// Ignore the rest.
	}

	@Override
	public void consumeLvl(LvlProperties lvl, int level) {
		// Levels 0 to 8 are stored under the property key that ListProperties.Lvl holds for that
		// index; any other level is dropped.
		if (level < 9) {
			int id = ListProperties.Lvl[level];
			_listProps
					.setProperty(id, new LvlDefinitionProperty(lvl));
		}
	}
	static class MultiLevelTypeConsumer extends
			WeakConsumer<DocxAbstractNumHandler> implements
			StringValueHandler.IStringValueConsumer {

		public MultiLevelTypeConsumer(DocxAbstractNumHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			String type = val.GetValue();
			int intVal = -1;
			// Maps singleLevel to 0, multilevel to 1 and hybridMultilevel to 2; any other value
			// throws AssertionError.
			if (type.compareTo("singleLevel") == 0) {
				intVal = 0;
			} else if (type.compareTo("multilevel") == 0) {
				intVal = 1;
			} else if (type.compareTo("hybridMultilevel") == 0) {
				intVal = 2;
			}
			if (intVal == -1) {
				throw new AssertionError();
			}
			_consumer.get()._listProps.setProperty(801,
					IntProperty.create(intVal));
		}
	};

	static class NumStyleLinkConsumer extends
			WeakConsumer<DocxAbstractNumHandler> implements
			StringValueHandler.IStringValueConsumer {

		public NumStyleLinkConsumer(DocxAbstractNumHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			final String styleName = val.GetValue();
			// A style id of -1 from getStyleId leaves the property unset; styleLink below follows
			// the same rule.
			int styleId = _consumer.get()._docx.get().getStyleId(styleName);
			if (styleId != -1)
				_consumer.get()._listProps.setProperty(803,
						IntProperty.create(styleId));
		}
	};

	static class StyleLinkConsumer extends
			WeakConsumer<DocxAbstractNumHandler> implements
			StringValueHandler.IStringValueConsumer {

		public StyleLinkConsumer(DocxAbstractNumHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			final String styleName = val.GetValue();
			final int styleId = _consumer.get()._docx.get().getStyleId(
					styleName);
			if (styleId != -1) {
				_consumer.get()._listProps.setProperty(802,
						IntProperty.create(styleId));
			}
		}
	}

	;

}
