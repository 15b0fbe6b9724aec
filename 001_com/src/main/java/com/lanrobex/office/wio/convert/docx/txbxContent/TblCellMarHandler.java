/*
 * Parses a tblCellMar element into a CT_TblCellMar whose members are CT_TblWidth values. Each of
 * six side tags gets a TblWidthHandler that calls addTblWidth when it is done. The widths are
 * appended in arrival order, and OnTagEnd passes the finished object to the parent.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblCellMar;
import com.lanrobex.office.opc.wml.CT_TblWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblCellMarHandler extends OOXMLFixedTagWithChildrenHandler implements TblWidthHandler.ITblWidthConsumer {
	
	public interface ITblCellMarConsumer {
		public void addTblCellMar(CT_TblCellMar e);
	}
	
	private CT_TblCellMar tblCellMar;
	
	private ITblCellMarConsumer parentConsumer;

	public TblCellMarHandler(ITblCellMarConsumer parentConsumer) {
		super("tblCellMar");
		this.parentConsumer = parentConsumer;
		tblCellMar = new CT_TblCellMar();
		tblCellMar.setTagName("tblCellMar");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTblCellMar(tblCellMar);
	}
	
	@Override
	public void StartParsingTag(String names, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(names, attributes, parser);
		
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String url, Attributes attr) throws SAXException {
		// The side names match TblBordersHandler except for insideH and insideV, which are not
		// accepted here and fall to the unknown-tag branch.
		String cur = StripTagName(url, parser);
		if ("top".equals(cur)) {
			// The side name is given only to the child handler, because addTblWidth appends
			// without recording which side a width belongs to.
			StartAndPushHandler(new TblWidthHandler(this, "top"), parser, url, attr);
		} else if ("start".equals(cur)) {
			StartAndPushHandler(new TblWidthHandler(this, "start"), parser, url, attr);
		} else if ("left".equals(cur)) {
			StartAndPushHandler(new TblWidthHandler(this, "left"), parser, url, attr);
		} else if ("bottom".equals(cur)) {
			StartAndPushHandler(new TblWidthHandler(this, "bottom"), parser, url, attr);
		} else if ("end".equals(cur)) {
			StartAndPushHandler(new TblWidthHandler(this, "end"), parser, url, attr);
		} else if ("right".equals(cur)) {
			StartAndPushHandler(new TblWidthHandler(this, "right"), parser, url, attr);
		} else {
			parser.StartUnknownTag();
		}
	}
	
	@Override
	public void addTblWidth(CT_TblWidth e) {
		// No check for a repeated side is made here; what a second width for the same side does is
		// decided by appendMember.
		tblCellMar.appendMember(e);
	}
	
}
