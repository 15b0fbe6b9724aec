/*
 * Parses one w:num numbering instance. When its start tag is seen, it reads the numId attribute,
 * creates a new ListProperties and registers it with the document under that id. It then sends
 * w:abstractNumId and w:lvlOverride children to child handlers, which call back into consumeValue
 * and addLvlOverride to fill that same properties object. Any other child, or a missing or
 * non-integer numId, raises OOXMLException. One instance serves every w:num element, so its
 * per-element state is reset in StartParsingTag.
 */
package com.lanrobex.office.wio.convert.docx.numbering;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxNumHandler extends OOXMLFixedTagWithChildrenHandler implements
		IntegerValueHandler.IIntegerValueConsumer, DocxLvlOverrideHandler.ILvlOverrideConsumer {

	/**
	 * Held as a weak reference, so this handler does not keep the document alive.
	 */
	protected WeakReference<IDocxDocument> _docx;
	protected IntegerValueHandler _abstractNumIDHandler;
	protected DocxLvlOverrideHandler _lvlOverrideHandler;

	protected ListProperties _props;
	
	protected boolean _abstractNumIdHandled;

	public DocxNumHandler(IDocxDocument docx) {
		super("num");
		if (docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}
		_abstractNumIDHandler = new IntegerValueHandler("abstractNumId", this);
		// w:lvlOverride
		_lvlOverrideHandler = new DocxLvlOverrideHandler(this, _docx.get());
	}

	@Override
	public void StartParsingTag(String name,
			Attributes attributes, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		// Reset for each w:num, because this handler object is reused across sibling elements.
		_abstractNumIdHandled = false;
		_props = new ListProperties();
		String numIdStr = getAttribute(attributes, "numId",
				parser);
		if (numIdStr == null)
			throw new OOXMLException();
		try {
			Integer numberingID = new Integer(numIdStr);
			// Registered before the children are parsed; the child callbacks then set properties
			// on this same _props instance. For example, numId="3" registers it under 3.
			_docx.get().addListNumbering(_props, numberingID);
		} catch (NumberFormatException err) {
			throw new OOXMLException();
		}

	}

	@Override
	public void addLvlOverride(LvlDefinitionProperty lvl, int level)
			throws OOXMLException {
		// Only levels 0 to 8 are stored; a level of 9 or more is dropped silently.
		if (level < 9) {
			_props.setProperty(ListProperties.Lvl[level], lvl);
		}
	}

	@Override
	public void consumeValue(OOXMLIntegerValue val) throws OOXMLException {
		// The raw abstractNumId is translated through the document's mapping before it is stored
		// under property key 800.
		int id = _docx.get().getAbstractNumberingID(val.GetValue());
		_props.setProperty(800, IntProperty.create(id));
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String name, Attributes attributes) throws SAXException {
		// Children are matched by the prefix of the namespace with ID -1 joined directly to the
		// local name.
		String pref = parser.GetNameSpaceByID(-1).getPrefix();
		// Once this flag is set, any further child element is rejected.
		if (_abstractNumIdHandled) {
			throw new OOXMLException();
		}
		if (name.compareTo(pref + "abstractNumId") == 0) {
			StartAndPushHandler(_abstractNumIDHandler, parser,
					name, attributes);
		} else if (name.compareTo(pref + "lvlOverride") == 0) {
			StartAndPushHandler(_lvlOverrideHandler, parser, name,
					attributes);
		} else {
			throw new OOXMLException();
		}
	}

}
