/*
 * Copies the table-look attributes of a tblLook element onto a CT_TblLook and hands it to the
 * parent right after the start tag. Each of the seven attributes is looked up under the same
 * namespace prefix and copied as a raw string, so any combination of them may be present.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblLook;

import org.xml.sax.Attributes;

public class TblLookHandler extends OOXMLFixedTagAttrOnlyHandler {

    public interface ITblLookConsumer {
        void addTblLook(CT_TblLook TblLook);
    }

    private ITblLookConsumer parentConsumer;
    private CT_TblLook tblLook;

    public TblLookHandler(ITblLookConsumer parentConsumer) {
        super("tblLook");
        this.parentConsumer = parentConsumer;
        tblLook = new CT_TblLook();
        tblLook.setTagName("tblLook");
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attris, OOXMLParser xmlParser) throws OOXMLException {
        super.StartParsingTag(tagName, attris, xmlParser);
        // The prefix is fetched once and reused for every lookup. It is joined directly to each
        // attribute name, so only attributes written with that exact prefix are found.
        String prefix = xmlParser.GetNameSpaceByID(-1).getPrefix();

        String val = attris.getValue(prefix + "firstRow");
        if (val != null) {
            tblLook.firstRow = val;
        }

        val = attris.getValue(prefix + "lastRow");
        if (val != null) {
            tblLook.lastRow = val;
        }

        val = attris.getValue(prefix + "firstColumn");
        if (val != null) {
            tblLook.firstColumn = val;
        }

        val = attris.getValue(prefix + "lastColumn");
        if (val != null) {
            tblLook.lastColumn = val;
        }

        val = attris.getValue(prefix + "noHBand");
        if (val != null) {
            tblLook.noHBand = val;
        }

        val = attris.getValue(prefix + "noVBand");
        if (val != null) {
            tblLook.noVBand = val;
        }

        // val is read alongside the individual flags and stored separately; the two are not
        // reconciled here.
        val = attris.getValue(prefix + "val");
        if (val != null) {
            tblLook.val = val;
        }

        parentConsumer.addTblLook(tblLook);
    }
}
