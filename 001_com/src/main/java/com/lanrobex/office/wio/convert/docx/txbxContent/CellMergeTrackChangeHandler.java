/*
 * Reads the attributes of one "cellMerge" element into a CT_CellMergeTrackChange and hands it to
 * the parent consumer once its start tag has been parsed. Each of id, author, date, vMerge and
 * vMergeOrig is copied as raw text only when present, with no checking or conversion, so a date is
 * stored exactly as written.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_CellMergeTrackChange;

import org.xml.sax.Attributes;

public class CellMergeTrackChangeHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface ICellMergeTrackChangeConsumer {
		public void addCellMerge(CT_CellMergeTrackChange cellMerge);
	}
	
	/**
	 * Created once in the constructor, so one handler instance yields one object; if
	 * StartParsingTag ran twice on the same instance, the same object would be filled again and
	 * reported a second time.
	 */
	private CT_CellMergeTrackChange cellMerge;
	private ICellMergeTrackChangeConsumer parentConsumer;
	
	public CellMergeTrackChangeHandler(
			ICellMergeTrackChangeConsumer parentConsumer) {
		super("cellMerge");
		this.parentConsumer = parentConsumer;
		cellMerge = new CT_CellMergeTrackChange();
		cellMerge.setTagName("cellMerge");
	}
	
    @Override
    public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);
        // Every attribute below is looked up as this prefix plus its local name.
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();
        String attribute_id = attributes.getValue(prefix + "id");
        if (attribute_id != null) {
        	cellMerge.id = attribute_id;
        }
        String attribute_author = attributes.getValue(prefix + "author");
        if (attribute_author != null) {
        	cellMerge.author = attribute_author;
        }
        String attribute_date = attributes.getValue(prefix + "date");
        if (attribute_date != null) {
        	cellMerge.date = attribute_date;
        }
        String attribute_vMerge = attributes.getValue(prefix + "vMerge");
        if (attribute_vMerge != null) {
        	cellMerge.vMerge = attribute_vMerge;
        }
        String attribute_vMergeOrig = attributes.getValue(prefix + "vMergeOrig");
        if (attribute_vMergeOrig != null) {
        	cellMerge.vMergeOrig = attribute_vMergeOrig;
        }
        parentConsumer.addCellMerge(cellMerge);
    }
}
