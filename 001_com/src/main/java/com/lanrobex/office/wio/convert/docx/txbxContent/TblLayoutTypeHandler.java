/*
 * Reads the type attribute of a tblLayout element into a CT_TblLayoutType and passes it to the
 * parent as soon as the start tag is handled; the element has no children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblLayoutType;

import org.xml.sax.Attributes;

public class TblLayoutTypeHandler extends OOXMLFixedTagAttrOnlyHandler {

    public interface ITblLayoutTypeConsumer {
        void addTblLayout(CT_TblLayoutType tblLayout);
    }

    private ITblLayoutTypeConsumer parentConsumer;
    private CT_TblLayoutType tblLayout;

    public TblLayoutTypeHandler(ITblLayoutTypeConsumer parentConsumer) {
        super("tblLayout");
        this.parentConsumer = parentConsumer;
        tblLayout = new CT_TblLayoutType();
        tblLayout.setTagName("tblLayout");
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attris, OOXMLParser xmlParser) throws OOXMLException {
        super.StartParsingTag(tagName, attris, xmlParser);

        String prefix = xmlParser.GetNameSpaceByID(-1).getPrefix();
        // The value is stored as the raw string and is not checked against allowed layout types.
        // Without the attribute the field keeps its initial value.
        String val = attris.getValue(prefix + "type");
        if (val != null) {
            tblLayout.type = val;
        }
        parentConsumer.addTblLayout(tblLayout);
    }
}
