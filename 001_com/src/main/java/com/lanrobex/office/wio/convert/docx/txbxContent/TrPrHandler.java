/*
 * Builds a CT_TrPr from a trPr element, including revision marks. handleStartElement gives each
 * recognized child a handler constructed with this object as its consumer. That handler reports
 * its result through the matching add method, which appends it to trPr in document order. The tag
 * set is that of TrPrBaseHandler plus ins, del and trPrChange; TrPrChangeHandler in turn parses
 * its own trPr with TrPrBaseHandler. OnTagEnd delivers the finished object to the parent consumer.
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
import com.lanrobex.office.opc.wml.CT_TrPr;
import com.lanrobex.office.opc.wml.CT_TrPrChange;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TrPrHandler extends OOXMLFixedTagWithChildrenHandler implements
        CnfHandler.ICnfConsumer, DecimalNumberHandler.IDecimalNumberConsumer,
        TblWidthHandler.ITblWidthConsumer, OnOffHandler.IOnOffConsumer,
        HeightHandler.IHeightConsumer, JcTableHandler.IJcTableConsumer,
        TrackChangeHandler.ITrackChangeConsumer,
        TrPrChangeHandler.ITrPrChangeConsumer {
    public interface ITrPrConsumer {
        void addTrPr(CT_TrPr trPr);
    }
    private ITrPrConsumer parentConsumer;
    /**
     * Filled only through the add callbacks and handed up once, in OnTagEnd.
     */
    private CT_TrPr trPr;

    public TrPrHandler(ITrPrConsumer parentConsumer) {
        super("trPr");
        this.parentConsumer = parentConsumer;
        trPr = new CT_TrPr();
        trPr.setTagName("trPr");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Attribute-only children such as ins and del report during their own start tag, so every
        // child has already been appended by the time this end tag arrives.
        parentConsumer.addTrPr(trPr);
    }

    @Override
    public void StartParsingTag(String nodeName, Attributes attr,OOXMLParser parser) throws OOXMLException {
        // No attributes of trPr are read, so the override just forwards to the base class.
        super.StartParsingTag(nodeName, attr, parser);
    }

    @Override
    public void handleStartElement(OOXMLParser reader, String uri, Attributes attr)throws SAXException {
        String tagName = StripTagName(uri, reader);
        if ("cnfStyle".equals(tagName)) {
            StartAndPushHandler(new CnfHandler(this), reader, uri, attr);
        } else if ("divId".equals(tagName)) {
            // DecimalNumberHandler, TblWidthHandler and OnOffHandler each serve several tags. The
            // tag name given here is what distinguishes, for instance, divId from gridAfter, since
            // both arrive through addDecimalNumber.
            StartAndPushHandler(new DecimalNumberHandler(this, "divId"), reader, uri, attr);
        } else if ("gridBefore".equals(tagName)) {
            StartAndPushHandler(new DecimalNumberHandler(this, "gridBefore"), reader, uri, attr);
        } else if ("gridAfter".equals(tagName)) {
            StartAndPushHandler(new DecimalNumberHandler(this, "gridAfter"), reader, uri, attr);
        } else if ("wBefore".equals(tagName)) {
            StartAndPushHandler(new TblWidthHandler(this, "wBefore"), reader, uri, attr);
        } else if ("wAfter".equals(tagName)) {
            StartAndPushHandler(new TblWidthHandler(this, "wAfter"), reader, uri, attr);
        } else if ("cantSplit".equals(tagName)) {
            StartAndPushHandler(new OnOffHandler(this, "cantSplit"), reader, uri, attr);
        } else if ("trHeight".equals(tagName)) {
            StartAndPushHandler(new HeightHandler(this), reader, uri, attr);
        } else if ("tblHeader".equals(tagName)) {
            StartAndPushHandler(new OnOffHandler(this, "tblHeader"), reader, uri, attr);
        } else if ("tblCellSpacing".equals(tagName)) {
            StartAndPushHandler(new TblWidthHandler(this, "tblCellSpacing"), reader, uri, attr);
        } else if ("jc".equals(tagName)) {
            StartAndPushHandler(new JcTableHandler(this), reader, uri, attr);
        } else if ("hidden".equals(tagName)) {
            StartAndPushHandler(new OnOffHandler(this, "hidden"), reader, uri, attr);
        } else if ("ins".equals(tagName)) {
            // ins and del share TrackChangeHandler and addTrackChange, and the tag name passed is
            // the only difference between them.
            StartAndPushHandler(new TrackChangeHandler(this, "ins"), reader, uri, attr);
        } else if ("del".equals(tagName)) {
            StartAndPushHandler(new TrackChangeHandler(this, "del"), reader, uri, attr);
        } else if ("trPrChange".equals(tagName)) {
            // trPrChange reports from its OnTagEnd rather than its start tag, because its nested
            // trPr must be parsed first.
            StartAndPushHandler(new TrPrChangeHandler(this), reader, uri, attr);
        } else {
            // Children outside this list go to StartUnknownTag and add nothing to trPr.
            reader.StartUnknownTag();
        }
    }

    @Override
    public void addCnfSytle(CT_Cnf cnfStyle) {
        // Every add method appends, so children keep document order and duplicates are kept as
        // separate members.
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

    @Override
    public void addTrackChange(CT_TrackChange trackChange) {
        trPr.appendMember(trackChange);
    }

    @Override
    public void addTrPrChange(CT_TrPrChange trPrChange) {
        trPr.appendMember(trPrChange);
    }

}
