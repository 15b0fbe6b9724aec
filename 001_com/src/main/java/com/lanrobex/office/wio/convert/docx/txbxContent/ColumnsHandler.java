/*
 * Builds a CT_Columns from a "cols" element. Its attributes are read at the start tag, and each
 * "col" child is parsed by a ColumnHandler that reports back through addCol. The parent consumer
 * is notified only in OnTagEnd, so it receives the list with every child already appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Column;
import com.lanrobex.office.opc.wml.CT_Columns;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ColumnsHandler extends OOXMLFixedTagWithChildrenHandler 
	implements ColumnHandler.IColumnConsumer{

	public interface IColumnsConsumer {
		public void addCols(CT_Columns cols);
	}
	
	private CT_Columns cols;
	private IColumnsConsumer parentConsumer;
	
	public ColumnsHandler(IColumnsConsumer parentConsumer) {
		super("cols");
		this.parentConsumer = parentConsumer;
		cols = new CT_Columns();
		cols.setTagName("cols");
	}
	
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addCols(cols);
    }
    
    @Override
    public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();
        String attribute_equalWidth = attributes.getValue(prefix + "equalWidth");
        if (attribute_equalWidth != null) {
        	cols.equalWidth = attribute_equalWidth;
        }
        String attribute_space = attributes.getValue(prefix + "space");
        if (attribute_space != null) {
        	cols.space = attribute_space;
        }
        String attribute_num = attributes.getValue(prefix + "num");
        if (attribute_num != null) {
        	// num is the only numeric field: text such as 2 becomes BigInteger 2 via
        	// Long.parseLong, while text that is not a whole number in long range, such as 2.5,
        	// throws NumberFormatException out of this method.
        	cols.num = BigInteger.valueOf(Long.parseLong(attribute_num));
        }
        String attribute_sep = attributes.getValue(prefix + "sep");
        if (attribute_sep != null) {
        	cols.sep = attribute_sep;
        }
    }
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
	    String tagName = StripTagName(name, parser);
	    if ("col".equals(tagName)) {
	    	// This handler passes itself as the consumer, so each parsed column lands in cols.
	    	StartAndPushHandler(new ColumnHandler(this), parser, name, attributes);
	    } else {
	    	// Any other child goes to the parser's unknown-tag handling, and nothing from it
	    	// reaches cols.
	    	parser.StartUnknownTag();
	    }
	}

	@Override
	public void addCol(CT_Column col) {
		cols.appendMember(col);
	}
}
