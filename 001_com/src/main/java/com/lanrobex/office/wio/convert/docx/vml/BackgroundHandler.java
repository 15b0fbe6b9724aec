/*
 * Parses a VML background element into a CT_Background, reading its attributes and collecting a
 * fill child through addFill. The parser saves through the given saver while the element is open.
 * Saving starts at the end of StartParsingTag and stops in OnTagEnd, so the pair brackets the
 * element's children.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_Background;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BackgroundHandler extends OOXMLFixedTagWithChildrenHandler implements FillHandler.IFillConsumer {
	public CT_Background background;

	protected OOXMLParser.ISaver saver;

	/* 内容接收方 */
	protected IRunContentConsumer consumer;

	/**
	 * 复写的基类方法
	 * 
	 * @throws org.xml.sax.SAXException
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
		// Only fill under namespace -5 is handled; every other child is handed to StartUnknownTag.
		if (StripTagName(name, parser.GetNameSpaceByID(-5)).compareTo("fill") == 0) {
			StartAndPushHandler(new FillHandler(this), parser, name, attributes);
			return;
		}

		parser.StartUnknownTag();
	}

	/**
	 * 构造函数
	 */
	public BackgroundHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver) {
		// As in ArcHandler, consumer is stored only when saver is non-null.
		super(-5, "background");

		if (saver != null) {
			this.saver = saver;
			if (consumer != null) {
				this.consumer = consumer;
			}
		}

		background = new CT_Background();
	}

	/**
	 * The tag has ended, process the result.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);

		// Ends the saving begun in StartParsingTag, after the base class has finished the tag.
		parser.stopSaving();
	}

	/**
	 * Analyze the tag's attrib.
	 */
	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attr, parser);

		String s;
		// Prefixed names use the prefix of namespace -6; an absent attribute gives null and keeps
		// the current value.
		String pref = parser.GetNameSpaceByID(-6).getPrefix();

		// strings:

		s = attr.getValue(pref + "bwmode");
		if (s != null)
			background.bwmode = s;

		s = attr.getValue(pref + "bwnormal");
		if (s != null)
			background.bwnormal = s;

		s = attr.getValue(pref + "bwpure");
		if (s != null)
			background.bwpure = s;

		s = attr.getValue("fillcolor");
		if (s != null)
			background.fillcolor = s;

		s = attr.getValue("filled");
		if (s != null)
			background.filled = s;

		s = attr.getValue("id");
		if (s != null)
			background.id = s;

		s = attr.getValue(pref + "targetscreensize");
		if (s != null)
			background.targetscreensize = s;

		try {
			// Starts only after all attributes are read; an IOException from starting is rethrown
			// wrapped in OOXMLException.
			parser.startSaving(saver);
		} catch (IOException e) {
			throw new OOXMLException(e);
		}
	}

	@Override
	public void addFill(CT_Fill fill) {
		background.appendMember(fill);
	}
}
