/*
 * Parses a table row element by swapping start-element handlers as children arrive. First, tblPrEx
 * and trPr are taken as row-level properties. The first other child then switches to cell content,
 * where tc elements, bookmarks and customXml and sdt wrappers are handled. Properties and the end
 * of the row reach the weakly held IDocxDocument through the consumer callbacks. When trPr marks
 * the row as deleted, its later children are skipped and no properties or endRow call are sent for
 * it.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.IStartElementHandler;
import com.lanrobex.office.OOXML.OOXMLAdvancedTagHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;

import java.lang.ref.WeakReference;

import com.google.common.base.Preconditions;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxTRHandler extends OOXMLAdvancedTagHandler implements
		DocxTblTrPrHandler.IDocxTblTrPrConsumer,
		DocxTblPrExHandler.IDocxTblPrConsumer {
	protected WeakReference<IDocxDocument> _docx;
	/**
	 * Set from the Deleted entry of the row properties; while it is true, the rest of the row is
	 * dropped.
	 */
	protected boolean m_TableRowDeleted;

	public DocxTRHandler(IDocxDocument theDocx) {
		super("tr");
		_docx = new WeakReference<IDocxDocument>(Preconditions.checkNotNull(theDocx));
	}

	@Override
	public void StartParsingTag(String theNamespace,
			Attributes theAttributes, OOXMLParser theParser)
			throws OOXMLException {
		super.StartParsingTag(theNamespace, theAttributes, theParser);
		m_TableRowDeleted = false;
		// A fresh start handler is created for each row, so every row begins in the properties
		// state even after the previous row moved on to cell content.
		m_StartHandler = new DocxTRStartHandler(this);
	}

	@Override
	public void OnTagEnd(OOXMLParser theParser) throws OOXMLException {
		if (!m_TableRowDeleted)
			_docx.get().endRow();
	}

	@Override
	public void setTableProperties(TableProperties theTableProperties) {
		if (!m_TableRowDeleted)
			_docx.get().setTableExProperties(theTableProperties);
	}

	@Override
	public void setTableRowProperties(
			TableRowProperties theTableRowProperties) {
		// Only a Deleted property that is present changes the flag, and its boolean value is taken
		// as is; a row without that property keeps the false set at tag start.
		Property lProp = theTableRowProperties
				.getProperty(TableRowProperties.Deleted);
		if (null != lProp) {
			BooleanProperty lBoolProp = (BooleanProperty) lProp;
			m_TableRowDeleted = lBoolProp.getBooleanValue();
		}
		if (!m_TableRowDeleted)
			_docx.get().setTableRowProperties(theTableRowProperties);
	}

	static class DocxTRStartHandler extends WeakConsumer<DocxTRHandler>
			implements
				IStartElementHandler {
		public DocxTRStartHandler(DocxTRHandler p) {
			super(p);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String namespace,
				Attributes attributes) throws SAXException {
			DocxTRHandler parent = _consumer.get();
			// Children of a deleted row, its cells included, are skipped as unknown tags.
			if (parent.m_TableRowDeleted)
				parser.StartUnknownTag();
			else {
				String lTag = parent.StripTagName(namespace, parser);
				if (lTag.compareTo("tblPrEx") == 0) {
					parent.StartAndPushHandler(new DocxTblPrExHandler(parent,
							parent._docx.get()), parser, namespace, attributes);
					return;
				} else if (lTag.compareTo("trPr") == 0) {
					parent.StartAndPushHandler(new DocxTblTrPrHandler(parent),
							parser, namespace, attributes);
					return;
				}
				// The first child that is neither tblPrEx nor trPr ends the properties phase. That
				// same element is forwarded to the new handler so that it is not lost.
				parent.m_StartHandler = new HandleContentCellContent(parent);
				parent.m_StartHandler.handleStartElement(parser, namespace,
						attributes);
			}

		}
	}

	static class HandleContentCellContent implements IStartElementHandler {
		WeakReference<DocxTRHandler> _parent;

		public HandleContentCellContent(DocxTRHandler parent) {
			_parent = new WeakReference<DocxTRHandler>(parent);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String namespace,
				Attributes attributes) throws SAXException {
			DocxTRHandler parent = _parent.get();
			String tagName = parent.StripTagName(namespace, parser);
			if (tagName.compareTo("tc") == 0) {
				DocxTCHandler handler = new DocxTCHandler(parent._docx.get());
				parent.StartAndPushHandler(handler, parser, namespace,
						attributes);
			} else if (tagName.compareTo("customXml") == 0) {
				// Only an end handler is set and the start handler is left in place, so later
				// start tags, including those inside customXml, go through this same dispatch.
				parent.setEndTagHandler(new EndTagHandler(parent, "customXml"));
			} else if (tagName.compareTo("sdt") == 0) {
				// For sdt, the start handler moves to HandleSdtContent, which waits for sdtContent
				// before returning to cell-content dispatch.
				parent.setEndTagHandler(new EndTagHandler2(parent, "sdt"));
				parent.setStartTagHandler(new HandleSdtContent(parent));
			} else if (tagName.compareTo("bookmarkStart") == 0) {
				DocxBookmarkStartHandler handler = new DocxBookmarkStartHandler(
						parent._docx.get());
				parent.StartAndPushHandler(handler, parser, namespace,
						attributes);
			} else if (tagName.compareTo("bookmarkEnd") == 0) {
				DocxBookmarkEndHandler handler = new DocxBookmarkEndHandler(
						parent._docx.get());
				parent.StartAndPushHandler(handler, parser, namespace,
						attributes);
			} else
				parser.StartUnknownTag();
		}
	}

	static class HandleSdtContent implements IStartElementHandler {
		WeakReference<DocxTRHandler> _parent;

		public HandleSdtContent(DocxTRHandler parent) {
			_parent = new WeakReference<DocxTRHandler>(parent);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String namespace,
				Attributes attributes) throws SAXException {
			DocxTRHandler parent = _parent.get();
			String tagName = parent.StripTagName(namespace, parser);
			// Inside sdt, only sdtContent is acted on. It restores cell-content dispatch, so cells
			// wrapped in sdt are parsed like direct children of the row; other children of sdt are
			// skipped.
			if (tagName.compareTo("sdtContent") == 0) {
				parent.setEndTagHandler(new EndTagHandler2(parent,
						"sdtContent"));
				parent.setStartTagHandler(new HandleContentCellContent(parent));
			} else
				parser.StartUnknownTag();
		}
	}
}
