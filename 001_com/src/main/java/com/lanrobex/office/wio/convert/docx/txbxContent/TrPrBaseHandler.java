/*
 * Builds a CT_TrPrBase from a trPr element whose children include no revision marks.
 * handleStartElement maps each known child tag to a handler that reports back through one of the
 * consumer interfaces this class implements. Every callback appends to trPr, so members keep the
 * order they appear in the document. OnTagEnd passes the finished object to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Cnf;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_Height;
import com.lanrobex.office.opc.wml.CT_JcTable;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_TblWidth;
import com.lanrobex.office.opc.wml.CT_TrPrBase;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TrPrBaseHandler extends OOXMLFixedTagWithChildrenHandler implements
        CnfHandler.ICnfConsumer, DecimalNumberHandler.IDecimalNumberConsumer,
        TblWidthHandler.ITblWidthConsumer, OnOffHandler.IOnOffConsumer,
        HeightHandler.IHeightConsumer, JcTableHandler.IJcTableConsumer {

    public static interface ITrPrBaseConsumer {
        void addTrPrBase(CT_TrPrBase trPrBase);
    }
    private ITrPrBaseConsumer parentConsumer;
    /**
     * Accumulates every child value and is reported only once, after all children have been
     * appended.
     */
    private CT_TrPrBase trPr;

    public TrPrBaseHandler(ITrPrBaseConsumer parentConsumer) {
        super("trPr");
        this.parentConsumer = parentConsumer;
        trPr = new CT_TrPrBase();
        trPr.setTagName("trPr");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        // The base class end handling runs first, and the object is handed up after it.
        super.OnTagEnd(parser);
        parentConsumer.addTrPrBase(trPr);
    }

    @Override
    public void StartParsingTag(String nodeName, Attributes attr,OOXMLParser parser) throws OOXMLException {
        // No attributes of trPr itself are read here, so only the base class start handling runs.
        super.StartParsingTag(nodeName, attr, parser);
    }

    @Override
    public void handleStartElement(OOXMLParser reader, String uri, Attributes attr)throws SAXException {
        String tagName = StripTagName(uri, reader);
        if ("cnfStyle".equals(tagName)) {
            StartAndPushHandler(new CnfHandler(this), reader, uri, attr);
        } else if ("divId".equals(tagName)) {
            // divId, gridBefore and gridAfter all come back through addDecimalNumber, so the tag
            // name passed here is the only thing that tells them apart.
            StartAndPushHandler(new DecimalNumberHandler(this, "divId"), reader, uri, attr);
        } else if ("gridBefore".equals(tagName)) {
            StartAndPushHandler(new DecimalNumberHandler(this,
                    "gridBefore"), reader, uri, attr);
        } else if ("gridAfter".equals(tagName)) {
            StartAndPushHandler(new DecimalNumberHandler(this,
                    "gridAfter"), reader, uri, attr);
        } else if ("wBefore".equals(tagName)) {
            // wBefore, wAfter and tblCellSpacing likewise share TblWidthHandler and addTblWidth,
            // told apart only by tag name.
            StartAndPushHandler(new TblWidthHandler(this, "wBefore"), reader, uri, attr);
        } else if ("wAfter".equals(tagName)) {
            StartAndPushHandler(new TblWidthHandler(this, "wAfter"), reader, uri, attr);
        } else if ("cantSplit".equals(tagName)) {
            // cantSplit, tblHeader and hidden share OnOffHandler in the same way.
            StartAndPushHandler(new OnOffHandler(this, "cantSplit"), reader, uri, attr);
        } else if ("trHeight".equals(tagName)) {
            StartAndPushHandler(new HeightHandler(this), reader, uri, attr);
        } else if ("tblHeader".equals(tagName)) {
            StartAndPushHandler(new OnOffHandler(this, "tblHeader"), reader, uri, attr);
        } else if ("tblCellSpacing".equals(tagName)) {
            StartAndPushHandler(new TblWidthHandler(this,
                    "tblCellSpacing"), reader, uri, attr);
        } else if ("jc".equals(tagName)) {
            StartAndPushHandler(new JcTableHandler(this), reader, uri, attr);
        } else if ("hidden".equals(tagName)) {
            StartAndPushHandler(new OnOffHandler(this, "hidden"), reader, uri, attr);
        }else{
            // Any other child, such as ins, del or trPrChange, goes to StartUnknownTag; no handler
            // of this class sees it, so nothing is appended for it.
            reader.StartUnknownTag();
        }
    }

    @Override
    public void addCnfSytle(CT_Cnf cnfStyle) {
        // Each callback appends rather than replaces, so two gridBefore children yield two
        // members.
        trPr.appendMember(cnfStyle);
    }

    @Override
    public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
        trPr.appendMember(decimalNumber);
    }

    @Override
    public void addTblWidth(CT_TblWidth tblWidth) {
        trPr.appendMember(tblWidth);
    }

    @Override
    public void addOnOff(CT_OnOff onOff) {
        trPr.appendMember(onOff);
    }

    @Override
    public void addTrHeight(CT_Height trHeight) {
        trPr.appendMember(trHeight);
    }

    @Override
    public void addJc(CT_JcTable jc) {
        trPr.appendMember(jc);
    }

}
