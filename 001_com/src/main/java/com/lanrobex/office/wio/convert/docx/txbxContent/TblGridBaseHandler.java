/*
 * Parses a tblGrid element into a CT_TblGridBase. It pushes a TblGridColHandler for each gridCol
 * child and appends every CT_TblGridCol that handler reports through addGridCol. The grid goes to
 * the parent in OnTagEnd, after all columns have been added.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblGridBase;
import com.lanrobex.office.opc.wml.CT_TblGridCol;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblGridBaseHandler extends OOXMLFixedTagWithChildrenHandler implements TblGridColHandler.ITblGridColConsumer {
	
	public interface ITblGridBaseConsumer {
		public void addTblGridBase(CT_TblGridBase e);
	}
	
	private CT_TblGridBase tblGrid;
	
	private ITblGridBaseConsumer parentConsumer;

	public TblGridBaseHandler(ITblGridBaseConsumer parentConsumer) {
		// The tag name is tblGrid even though the class and type are named for a grid base;
		// TblGridChangeHandler matches tblGrid children to this handler.
		super("tblGrid");
		this.parentConsumer = parentConsumer;
		tblGrid = new CT_TblGridBase();
		tblGrid.setTagName("tblGrid");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTblGridBase(tblGrid);
	}
	
	@Override
	public void StartParsingTag(String names, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(names, attributes, parser);
		
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String url, Attributes attr) throws SAXException {
		String cur = StripTagName(url, parser);
		if ("gridCol".equals(cur)) {
			StartAndPushHandler(new TblGridColHandler(this), parser, url, attr);
		} else {
			parser.StartUnknownTag();
		}
	}
	
	@Override
	public void addGridCol(CT_TblGridCol e) {
		// Columns keep their arrival order, which follows the order of the gridCol elements.
		tblGrid.appendMember(e);
	}
	
}
