/*
 * Collects the floating-table positioning attributes of a tblpPr element into a CT_TblPPr and
 * hands it to the parent once the start tag is read. Each of the ten attributes is optional and
 * copied as an unparsed string, so a distance such as "1440" stays text for later code to convert.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblPPr;

import org.xml.sax.Attributes;

public class TblPPrHandler extends OOXMLFixedTagAttrOnlyHandler {

    public interface ITblPPrConsumer {
        void addTblPPr(CT_TblPPr tblpPr);
    }

    private ITblPPrConsumer parentConsumer;
    private CT_TblPPr tblpPr;

    public TblPPrHandler(ITblPPrConsumer parentConsumer) {
        // Both the handler and its object are registered under tblpPr, the element name this class
        // matches.
        super("tblpPr");
        this.parentConsumer = parentConsumer;
        tblpPr = new CT_TblPPr();
        tblpPr.setTagName("tblpPr");
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attris, OOXMLParser xmlParser) throws OOXMLException {
        super.StartParsingTag(tagName, attris, xmlParser);
        // One prefix serves all ten lookups. It is joined directly to each name, so for a prefix
        // "w:" the first key would be "w:leftFromText".
        String prefix = xmlParser.GetNameSpaceByID(-1).getPrefix();

        String val = attris.getValue(prefix + "leftFromText");
        if (val != null) {
            tblpPr.leftFromText = val;
        }

        val = attris.getValue(prefix + "rightFromText");
        if (val != null) {
            tblpPr.rightFromText = val;
        }

        val = attris.getValue(prefix + "topFromText");
        if (val != null) {
            tblpPr.topFromText = val;
        }

        val = attris.getValue(prefix + "bottomFromText");
        if (val != null) {
            tblpPr.bottomFromText = val;
        }

        val = attris.getValue(prefix + "vertAnchor");
        if (val != null) {
            tblpPr.vertAnchor = val;
        }

        val = attris.getValue(prefix + "horzAnchor");
        if (val != null) {
            tblpPr.horzAnchor = val;
        }

        // Each axis has a Spec attribute and a plain coordinate attribute. Both are read
        // independently, so a document may supply either, both or neither.
        val = attris.getValue(prefix + "tblpXSpec");
        if (val != null) {
            tblpPr.tblpXSpec = val;
        }

        val = attris.getValue(prefix + "tblpX");
        if (val != null) {
            tblpPr.tblpX = val;
        }

        val = attris.getValue(prefix + "tblpYSpec");
        if (val != null) {
            tblpPr.tblpYSpec = val;
        }

        val = attris.getValue(prefix + "tblpY");
        if (val != null) {
            tblpPr.tblpY = val;
        }

        parentConsumer.addTblPPr(tblpPr);
    }
}
