/*
 * Builds a CT_TcPrInner from a tcPr element, as TcPrChangeHandler uses it for the properties
 * nested in tcPrChange. It uses the same child routing as TcPrHandler: each child's local name
 * picks a handler that is pushed onto the parser. That handler later reports through one of the
 * add methods here, which append results to tcPr in completion order. There is no tcPrChange
 * branch, so a change record cannot contain another one. The finished object is passed to the
 * parent consumer when the element ends.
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
import com.lanrobex.office.opc.wml.CT_TcPrInner;
import com.lanrobex.office.opc.wml.CT_TextDirection;
import com.lanrobex.office.opc.wml.CT_TrackChange;
import com.lanrobex.office.opc.wml.CT_VMerge;
import com.lanrobex.office.opc.wml.CT_VerticalJc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements each child consumer interface so that pushed child handlers report straight back into
 * this one object.
 */
public class TcPrInnerHandler extends OOXMLFixedTagWithChildrenHandler
        implements CnfHandler.ICnfConsumer,
        TblWidthHandler.ITblWidthConsumer,
        DecimalNumberHandler.IDecimalNumberConsumer,
        HMergeHandler.IHMergeConsumer, VMergeHandler.IVMergeConsumer,
        TcBordersHandler.ITcBordersConsumer, ShdHandler.IShdConsumer,
        OnOffHandler.IOnOffConsumer, TcMarHandler.ITcMarConsumer,
        TextDirectionHandler.ITextDirectionConsumer,
        HeadersHandler.IHeadersConsumer,
        TrackChangeHandler.ITrackChangeConsumer,
        CellMergeTrackChangeHandler.ICellMergeTrackChangeConsumer,
        VerticalJcHandler.IVerticalJcConsumer {

    /**
     * Receives the finished object. OnTagEnd calls it without a check, so it must be non-null.
     */
    private ITcPrInnerConsumer parentConsumer;
    /**
     * Created at field initialisation, so each handler instance builds one CT_TcPrInner and should
     * serve a single element.
     */
    private CT_TcPrInner tcPr = new CT_TcPrInner();

    public interface ITcPrInnerConsumer {
        void addTcPrInner(CT_TcPrInner tcPr);
    }

    public TcPrInnerHandler(ITcPrInnerConsumer consumer) {
        // Registers under the same tag name, tcPr, as the outer handler; which class is used
        // depends only on the parent that pushes it.
        super("tcPr");
        this.parentConsumer = consumer;
        tcPr.setTagName("tcPr");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Called after super.OnTagEnd, once all children have reported, so the change record
        // receives complete properties.
        parentConsumer.addTcPrInner(tcPr);
    }

    @Override
    public void StartParsingTag(String uri, Attributes attributes,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, attributes, parser);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String uri,
            Attributes attributes) throws SAXException {
        // Same branch order as TcPrHandler, and any name that no branch matches goes to
        // StartUnknownTag.
        String localName = StripTagName(uri, parser);
        if ("cnfStyle".equals(localName)) {
            StartAndPushHandler(new CnfHandler(this), parser, uri, attributes);
        } else if ("tcW".endsWith(localName)) {
            StartAndPushHandler(new TblWidthHandler(this, "tcW"), parser, uri,
                    attributes);
        } else if ("gridSpan".endsWith(localName)) {
            // DecimalNumberHandler is given the element name gridSpan, and its result arrives
            // through addDecimalNumber.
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
            // noWrap, tcFitText and hideMark share OnOffHandler, and all three report through
            // addOnOff.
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
            // cellIns and cellDel share TrackChangeHandler, and both report through
            // addTrackChange.
            StartAndPushHandler(new TrackChangeHandler(this, "cellIns"),
                    parser, uri, attributes);
        } else if ("cellDel".endsWith(localName)) {
            StartAndPushHandler(new TrackChangeHandler(this, "cellDel"),
                    parser, uri, attributes);
        } else if ("cellMerge".endsWith(localName)) {
            // cellMerge is the last branch here. A tcPrChange child, which TcPrHandler accepts,
            // falls through to the unknown-tag path.
            StartAndPushHandler(new CellMergeTrackChangeHandler(this), parser,
                    uri, attributes);
        } else {
            // Unrecognised children add no member to tcPr.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addCnfSytle(CT_Cnf cnfStyle) {
        tcPr.appendMember(cnfStyle);
    }

    @Override
    public void addTblWidth(CT_TblWidth tblWidth) {
        // Only tcW reports here, because TcMarHandler gathers margin sides into a CT_TcMar before
        // they reach addTcMar.
        tcPr.appendMember(tblWidth);
    }

    @Override
    public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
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
        // Called once per noWrap, tcFitText or hideMark element, and each one is appended as its
        // own member.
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
        tcPr.appendMember(trackChange);
    }

    @Override
    public void addCellMerge(CT_CellMergeTrackChange cellMerge) {
        tcPr.appendMember(cellMerge);
    }

    @Override
    public void addVerticalJc(CT_VerticalJc vAlign) {
        // Receives the vAlign result built by VerticalJcHandler.
        tcPr.appendMember(vAlign);
    }

}
