/*
 * Reads the val attribute of a tblOverlap element into a CT_TblOverlap and gives it to the parent
 * consumer when the start tag is handled, since the element carries only that attribute.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblOverlap;

import org.xml.sax.Attributes;

public class TblOverlapHandler extends OOXMLFixedTagAttrOnlyHandler {

    public interface ITblOverlapConsumer {
        void addTblOverlap(CT_TblOverlap tblOverlap);
    }

    private ITblOverlapConsumer parentConsumer;
    private CT_TblOverlap tblOverlap;

    public TblOverlapHandler(ITblOverlapConsumer parentConsumer) {
        super("tblOverlap");
        this.parentConsumer = parentConsumer;
        tblOverlap = new CT_TblOverlap();
        tblOverlap.setTagName("tblOverlap");
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attris, OOXMLParser xmlParser) throws OOXMLException {
        super.StartParsingTag(tagName, attris, xmlParser);
        String prefix = xmlParser.GetNameSpaceByID(-1).getPrefix();

        // An absent val leaves the field at its initial value. A present one is stored unchanged,
        // with no check against the allowed values.
        String val = attris.getValue(prefix + "val");
        if (val != null) {
            tblOverlap.val = val;
        }

        parentConsumer.addTblOverlap(tblOverlap);
    }
}
