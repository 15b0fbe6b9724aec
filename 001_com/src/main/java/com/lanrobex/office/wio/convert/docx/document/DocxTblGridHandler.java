/*
 * Gathers the widths of the gridCol children of a tblGrid element into a list. When the element
 * ends, that list is stored as the raw grid of the TableProperties obtained from the consumer at
 * construction. Each gridCol is parsed by an inner handler that appends to the outer list, and all
 * other children are skipped.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLAdvancedTagHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxTblGridHandler extends OOXMLAdvancedTagHandler {

	private List<Integer> mRawGrid;
	private TableProperties mTableProperties;

	public DocxTblGridHandler(IDocxTblGridConsumer consumer, IDocxDocument docx) {
		super("tblGrid");
		// The properties object is fetched once, here, so the grid is stored into whatever the
		// consumer held at construction; if that was null, the grid is read but discarded.
		mTableProperties = consumer.tableProperties();
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		if (mTableProperties != null) {
			// If no gridCol was seen, the list is still null and null is stored; for two gridCol
			// widths of 2880, the stored list is [2880, 2880].
			mTableProperties.setRawGrid(mRawGrid);
		}
		// Cleared so that a later tblGrid parsed by this handler starts a new list.
		mRawGrid = null;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String namespace,
			Attributes attributes) throws SAXException {
		String tagName = StripTagName(namespace, parser);
		if ("gridCol".equals(tagName)) {
			StartAndPushHandler(new GridColHandler("gridCol"), parser,
					namespace, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	private class GridColHandler extends OOXMLFixedTagAttrOnlyHandler {

		public GridColHandler(String aTagName) {
			super("gridCol");
		}

		@Override
		public void StartParsingTag(String namespace, Attributes attributes,
				OOXMLParser parser) throws OOXMLException {
			super.StartParsingTag(namespace, attributes, parser);
			// The list is created by the first gridCol of each grid.
			if (mRawGrid == null) {
				mRawGrid = new ArrayList<Integer>();
			}
			// The width is read from the attribute named "w"; a gridCol without it adds no width,
			// and a non-numeric value throws NumberFormatException.
			String value = attributes.getValue(parser.GetNameSpaceByID(-1).getPrefix() + "w");
			if (value != null) {
				int width = Integer.valueOf(value);
				mRawGrid.add(width);
			}
		}
	}

	public interface IDocxTblGridConsumer {
		TableProperties tableProperties();

		void setTableProperties(TableProperties theProperties);
	}
}
