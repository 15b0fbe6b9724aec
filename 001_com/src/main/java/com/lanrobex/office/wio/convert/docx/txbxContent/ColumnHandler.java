/*
 * Reads the w and space attributes of one attribute-only "col" element into a CT_Column and hands
 * it to the consumer; in ColumnsHandler that consumer appends it to the enclosing column list.
 * Both values are kept as strings.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Column;

import org.xml.sax.Attributes;

public class ColumnHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IColumnConsumer {
		public void addCol(CT_Column col);
	}
	
	private CT_Column col;
	private IColumnConsumer parentConsumer;
	
	public ColumnHandler(IColumnConsumer parentConsumer) {
		super("col");
		this.parentConsumer = parentConsumer;
		col = new CT_Column();
		col.setTagName("col");
	}
	
    @Override
    public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);
        // Keys are built from the prefix of namespace ID -1, matching SAX's lookup by qualified
        // name; attributes missing from the element leave their fields untouched.
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();
        String attribute_w = attributes.getValue(prefix + "w");
        if (attribute_w != null) {
        	col.w = attribute_w;
        }
        String attribute_space = attributes.getValue(prefix + "space");
        if (attribute_space != null) {
        	col.space = attribute_space;
        }
        parentConsumer.addCol(col);
    }
}
