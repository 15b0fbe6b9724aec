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

/**
 * Handles one w:num element: builds a ListProperties for its numId, links it to an abstract
 * numbering and applies any per-level overrides.
 */
public class DocxNumHandler extends OOXMLFixedTagWithChildrenHandler implements
		IntegerValueHandler.IIntegerValueConsumer, DocxLvlOverrideHandler.ILvlOverrideConsumer {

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
	public void StartParsingTag(String paramString,
			Attributes paramAttributes, OOXMLParser paramParser)
			throws OOXMLException {
		super.StartParsingTag(paramString, paramAttributes, paramParser);
		// Reset per element, since this handler instance is reused for every w:num in the
		// numbering part.
		_abstractNumIdHandled = false;
		_props = new ListProperties();
		String numIdStr = getAttribute(paramAttributes, "numId",
				paramParser);
		if (numIdStr == null)
			throw new OOXMLException();
		try {
			Integer numberingID = new Integer(numIdStr);
			// The properties object is registered before its children are parsed, so the
			// abstractNumId and lvlOverride values are filled into the registered instance.
			_docx.get().addListNumbering(_props, numberingID);
		} catch (NumberFormatException err) {
			throw new OOXMLException();
		}

	}

	@Override
	public void addLvlOverride(LvlDefinitionProperty lvl, int level)
			throws OOXMLException {
		// Levels 9 and above are ignored rather than indexing past the Lvl table.
		if (level < 9) {
			_props.setProperty(ListProperties.Lvl[level], lvl);
		}
	}

	@Override
	public void consumeValue(OOXMLIntegerValue val) throws OOXMLException {
		// The raw abstractNumId from the file is mapped through the document to the id it assigned
		// for that abstract numbering.
		int id = _docx.get().getAbstractNumberingID(val.GetValue());
		_props.setProperty(800, IntProperty.create(id));
	}

	@Override
	public void handleStartElement(OOXMLParser paramParser,
			String paramString, Attributes paramAttributes) throws SAXException {
		String pref = paramParser.GetNameSpaceByID(-1).getPrefix();
		// Any child element after abstractNumId is rejected, so the reference must come last.
		if (_abstractNumIdHandled) {
			throw new OOXMLException();
		}
		if (paramString.compareTo(pref + "abstractNumId") == 0) {
			StartAndPushHandler(_abstractNumIDHandler, paramParser,
					paramString, paramAttributes);
		} else if (paramString.compareTo(pref + "lvlOverride") == 0) {
			StartAndPushHandler(_lvlOverrideHandler, paramParser, paramString,
					paramAttributes);
		} else {
			throw new OOXMLException();
		}
	}

}
