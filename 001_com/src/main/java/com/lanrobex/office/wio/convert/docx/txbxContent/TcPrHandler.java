/*
 * Assembles a CT_TcPr table-cell property set from a tcPr element. As each child element starts,
 * handleStartElement picks a handler from the child's local name and pushes it onto the parser.
 * When that handler finishes, it calls back one of the add methods here, which append the built
 * object to tcPr in the order the children complete. Several handler classes serve more than one
 * element and are given the element name. When tcPr itself ends, the assembled object is passed to
 * the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_CellMergeTrackChange;
import com.lanrobex.office.opc.wml.CT_Cnf;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_HMerge;
import com.lanrobex.office.opc.wml.CT_Headers;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_Shd;
import com.lanrobex.office.opc.wml.CT_TblWidth;
import com.lanrobex.office.opc.wml.CT_TcBorders;
import com.lanrobex.office.opc.wml.CT_TcMar;
import com.lanrobex.office.opc.wml.CT_TcPr;
import com.lanrobex.office.opc.wml.CT_TcPrChange;
import com.lanrobex.office.opc.wml.CT_TextDirection;
import com.lanrobex.office.opc.wml.CT_TrackChange;
import com.lanrobex.office.opc.wml.CT_VMerge;
import com.lanrobex.office.opc.wml.CT_VerticalJc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements every child consumer interface itself so that each pushed child handler can report
 * straight back into the one tcPr being built.
 */
public class TcPrHandler extends OOXMLFixedTagWithChildrenHandler implements
        CnfHandler.ICnfConsumer, TblWidthHandler.ITblWidthConsumer,
        DecimalNumberHandler.IDecimalNumberConsumer,
        HMergeHandler.IHMergeConsumer, VMergeHandler.IVMergeConsumer,
        TcBordersHandler.ITcBordersConsumer, ShdHandler.IShdConsumer,
        OnOffHandler.IOnOffConsumer, TcMarHandler.ITcMarConsumer,
        TextDirectionHandler.ITextDirectionConsumer,
        HeadersHandler.IHeadersConsumer,
        TrackChangeHandler.ITrackChangeConsumer,
        CellMergeTrackChangeHandler.ICellMergeTrackChangeConsumer,
        VerticalJcHandler.IVerticalJcConsumer,
        TcPrChangeHandler.ITcPrChangeConsumer {

    /**
     * Receives the finished tcPr. It must be non-null, because OnTagEnd calls it without a check.
     */
    private ITcPrConsumer parentConsumer;
    private CT_TcPr tcPr;

    public interface ITcPrConsumer {
        void addTcPr(CT_TcPr tcPr);
    }

    public TcPrHandler(ITcPrConsumer consumer) {
        super("tcPr");
        this.parentConsumer = consumer;
        this.tcPr = new CT_TcPr();
        tcPr.setTagName("tcPr");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Called only after super.OnTagEnd, by which time each pushed child has already delivered
        // its result through the add methods.
        parentConsumer.addTcPr(tcPr);
    }

    @Override
    public void StartParsingTag(String uri, Attributes attributes,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, attributes, parser);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String uri,
            Attributes attributes) throws SAXException {
        // The local name decides which handler is pushed, and any name that no branch accepts
        // falls to StartUnknownTag.
        String localName = StripTagName(uri, parser);
        if ("cnfStyle".equals(localName)) {
            StartAndPushHandler(new CnfHandler(this), parser, uri, attributes);
        } else if ("tcW".endsWith(localName)) {
            // TblWidthHandler also serves the margin sides in TcMarHandler, and here it is given
            // the name tcW.
            StartAndPushHandler(new TblWidthHandler(this, "tcW"), parser, uri,
                    attributes);
        } else if ("gridSpan".endsWith(localName)) {
            StartAndPushHandler(new DecimalNumberHandler(this, "gridSpan"),
                    parser, uri, attributes);
        } else if ("hMerge".endsWith(localName)) {
            StartAndPushHandler(new HMergeHandler(this), parser, uri, attributes);
        } else if ("vMerge".endsWith(localName)) {
            StartAndPushHandler(new VMergeHandler(this), parser, uri, attributes);
        } else if ("tcBorders".endsWith(localName)) {
            StartAndPushHandler(new TcBordersHandler(this), parser, uri,
                    attributes);
        } else if ("shd".endsWith(localName)) {
            StartAndPushHandler(new ShdHandler(this), parser, uri, attributes);
        } else if ("noWrap".endsWith(localName)) {
            // OnOffHandler serves noWrap, tcFitText and hideMark alike, each with its own element
            // name, and all three report through addOnOff.
            StartAndPushHandler(new OnOffHandler(this, "noWrap"), parser, uri,
                    attributes);
        } else if ("tcMar".endsWith(localName)) {
            StartAndPushHandler(new TcMarHandler(this), parser, uri, attributes);
        } else if ("textDirection".endsWith(localName)) {
            StartAndPushHandler(new TextDirectionHandler(this), parser, uri,
                    attributes);
        } else if ("tcFitText".endsWith(localName)) {
            StartAndPushHandler(new OnOffHandler(this, "tcFitText"), parser,
                    uri, attributes);
        } else if ("vAlign".endsWith(localName)) {
            StartAndPushHandler(new VerticalJcHandler(this), parser, uri,
                    attributes);
        } else if ("hideMark".endsWith(localName)) {
            StartAndPushHandler(new OnOffHandler(this, "hideMark"), parser,
                    uri, attributes);
        } else if ("headers".endsWith(localName)) {
            StartAndPushHandler(new HeadersHandler(this), parser, uri,
                    attributes);
        } else if ("cellIns".endsWith(localName)) {
            // cellIns and cellDel share TrackChangeHandler, and both arrive through addTrackChange
            // with the name passed here.
            StartAndPushHandler(new TrackChangeHandler(this, "cellIns"),
                    parser, uri, attributes);
        } else if ("cellDel".endsWith(localName)) {
            StartAndPushHandler(new TrackChangeHandler(this, "cellDel"),
                    parser, uri, attributes);
        } else if ("cellMerge".endsWith(localName)) {
            StartAndPushHandler(new CellMergeTrackChangeHandler(this), parser,
                    uri, attributes);
        } else if ("tcPrChange".endsWith(localName)) {
            // Only this outer handler accepts tcPrChange, and the properties recorded inside it
            // are parsed by TcPrInnerHandler.
            StartAndPushHandler(new TcPrChangeHandler(this), parser, uri,
                    attributes);
        } else {
            // Unrecognised children go to the parser's unknown-tag handling and add no member
            // here.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addCnfSytle(CT_Cnf cnfStyle) {
        tcPr.appendMember(cnfStyle);
    }

    @Override
    public void addTblWidth(CT_TblWidth tblWidth) {
        // Only tcW reaches this method, because margin sides are collected inside their own
        // CT_TcMar first.
        tcPr.appendMember(tblWidth);
    }

    @Override
    public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
        // Receives the gridSpan value.
        tcPr.appendMember(decimalNumber);
    }

    @Override
    public void addHMerge(CT_HMerge hMerge) {
        tcPr.appendMember(hMerge);
    }

    @Override
    public void addVMerge(CT_VMerge vMerge) {
        tcPr.appendMember(vMerge);
    }

    @Override
    public void addTcBorders(CT_TcBorders tcBorders) {
        tcPr.appendMember(tcBorders);
    }

    @Override
    public void addShd(CT_Shd shd) {
        tcPr.appendMember(shd);
    }

    @Override
    public void addOnOff(CT_OnOff onOff) {
        // Called once per noWrap, tcFitText or hideMark element, and each one is appended as a
        // separate member.
        tcPr.appendMember(onOff);
    }

    @Override
    public void addTcMar(CT_TcMar tcMar) {
        tcPr.appendMember(tcMar);
    }

    @Override
    public void addTextDirection(CT_TextDirection textDirection) {
        tcPr.appendMember(textDirection);
    }

    @Override
    public void addHeaders(CT_Headers headers) {
        tcPr.appendMember(headers);
    }

    @Override
    public void addTrackChange(CT_TrackChange trackChange) {
        // Receives both the cellIns and the cellDel results.
        tcPr.appendMember(trackChange);
    }

    @Override
    public void addCellMerge(CT_CellMergeTrackChange cellMerge) {
        tcPr.appendMember(cellMerge);
    }

    @Override
    public void addVerticalJc(CT_VerticalJc vAlign) {
        tcPr.appendMember(vAlign);
    }

    @Override
    public void addTcPrChange(CT_TcPrChange tcPrChange) {
        // Appended like any other member, at the position where the tcPrChange element closed
        // among its siblings.
        tcPr.appendMember(tcPrChange);
    }

}
