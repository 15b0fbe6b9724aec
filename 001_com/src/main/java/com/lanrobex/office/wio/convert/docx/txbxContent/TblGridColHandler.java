/*
 * Turns one gridCol element into a CT_TblGridCol and passes it to its parent consumer as soon as
 * the start tag is read, because the element carries only attributes. Each handler builds its own
 * object, so columns never share one.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblGridCol;

import org.xml.sax.Attributes;

/**
 * <pre>
 * The gridCol element specifies the width of a particular column within the table grid.
 * </pre>
 */
public class TblGridColHandler extends OOXMLFixedTagAttrOnlyHandler {

    public interface ITblGridColConsumer {
        void addGridCol(CT_TblGridCol gridCol);
    }

    private ITblGridColConsumer parentConsumer;
    private CT_TblGridCol gridCol;

    public TblGridColHandler(ITblGridColConsumer parentConsumer) {
        super("gridCol");
        this.parentConsumer = parentConsumer;
        gridCol = new CT_TblGridCol();
        gridCol.setTagName("gridCol");
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attris, OOXMLParser xmlParser) throws OOXMLException {
        super.StartParsingTag(tagName, attris, xmlParser);
        String prefix = xmlParser.GetNameSpaceByID(-1).getPrefix();

        // The namespace prefix is joined to "w" with no separator added here; for a prefix "w:"
        // the key would be "w:w". When the attribute is absent the width keeps its initial value.
        String val = attris.getValue(prefix+"w");
        if (val != null) {
            gridCol.w = val;
        }
        parentConsumer.addGridCol(gridCol);
    }

}
