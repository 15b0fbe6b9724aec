/*
 * Builds a CT_Tbl from a tbl element. Each recognised child starts its own handler, pushed on the
 * parser with this handler as consumer. The child's finished object comes back through one of the
 * add methods, all of which append to the same table object. Members therefore sit in the table in
 * the order their callbacks arrive, with properties, grid, rows and range markup mixed in one
 * list. The whole table reaches the parent only when the tbl element ends, and children not listed
 * in the dispatch leave no trace in it.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_Row;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtRow;
import com.lanrobex.office.opc.wml.CT_Tbl;
import com.lanrobex.office.opc.wml.CT_TblGrid;
import com.lanrobex.office.opc.wml.CT_TblPr;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <pre>
 * Handles a table (tbl) within a WordprocessingML document.
 * 
 * Tables are defined with a single tag to start and one to end, with all
 * intermediate data being contained within the table. The table properties,
 * grid, rows and the surrounding markup are collected into a CT_Tbl.
 * </pre>
 */
public class TblHandler extends OOXMLFixedTagWithChildrenHandler implements
        TblPrHandler.ITblPrConsmer, TblGridHandler.ITblGridConsumer,
        RowHandler.IRowConsumer, SdtRowHandler.ISdtRowConsumer,
        ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer,
        PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer,
        MarkupRangeHandler.IMarkupRangeConsumer,
        MoveBookmarkHandler.IMoveBookmarkConsumer,
        TrackChangeHandler.ITrackChangeConsumer,
        MarkupHandler.IMarkupConsumer,
        IRunTrackChangeConsumer,
        OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer {

    /**
     * Receives the completed table once, at the end of the tbl element.
     */
    private ITblConsumer parentConsumer;
    /**
     * Filled by every add method below and handed to the parent in OnTagEnd.
     */
    private CT_Tbl tbl;

    public TblHandler(ITblConsumer parentConsumer) {
        super("tbl");
        this.parentConsumer = parentConsumer;
        tbl = new CT_Tbl();
        tbl.setTagName("tbl");
    }

    @Override
    protected void OnTagEnd(OOXMLParser xmlParser) throws OOXMLException {
        // Base end handling runs before the hand-off, so all child members have been appended when
        // the parent receives the table.
        super.OnTagEnd(xmlParser);
        parentConsumer.addTbl(tbl);
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attris,
            OOXMLParser xmlParser) throws OOXMLException {
        // Only delegates to the base class; no tbl attributes are read here.
        super.StartParsingTag(tagName, attris, xmlParser);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String uri,
            Attributes attris) throws SAXException {
        // The name returned by StripTagName is compared with plain element names using
        // String.equals, so matching is case-sensitive and the first match wins.
        final String tag = StripTagName(uri, parser);
        if ("tblPr".equals(tag)) {
            StartAndPushHandler(new TblPrHandler(this), parser, uri, attris);
        } else if ("tblGrid".equals(tag)) {
            StartAndPushHandler(new TblGridHandler(this), parser, uri, attris);
        } else if ("tr".equals(tag)) {
            StartAndPushHandler(new RowHandler(this), parser, uri, attris);
        } else if ("sdt".equals(tag)) {
            // An sdt directly inside a table is parsed by SdtRowHandler and comes back through
            // addSdt as a CT_SdtRow.
            StartAndPushHandler(new SdtRowHandler(this), parser, uri, attris);
        } else if ("proofErr".equals(tag)) {
            StartAndPushHandler(new ProofErrHandler(this), parser, uri, attris);
        } else if ("permStart".equals(tag)) {
            StartAndPushHandler(new PermStartHandler(this), parser, uri, attris);
        } else if ("permEnd".equals(tag)) {
            // permEnd uses PermHandler and returns through addPermEnd as a CT_Perm, while
            // permStart yields a CT_PermStart.
            StartAndPushHandler(new PermHandler(this), parser, uri, attris);
        } else if ("bookmarkStart".equals(tag)) {
            StartAndPushHandler(new BookmarkHandler(this), parser, uri, attris);
        } else if ("bookmarkEnd".equals(tag)) {
            // End markers share MarkupRangeHandler, and the tag name passed in tells apart
            // bookmarkEnd, moveFromRangeEnd, moveToRangeEnd and both comment range markers. All of
            // them come back through addMarkupRange.
            StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"),
                    parser, uri, attris);
        } else if ("moveFromRangeStart".equals(tag)) {
            // Both move range starts share MoveBookmarkHandler, told apart by the tag name given
            // to it, and return through addMoveBookmark.
            StartAndPushHandler(new MoveBookmarkHandler(this,
                    "moveFromRangeStart"), parser, uri, attris);
        } else if ("moveFromRangeEnd".equals(tag)) {
            StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"),
                    parser, uri, attris);
        } else if ("moveToRangeStart".equals(tag)) {
            StartAndPushHandler(new MoveBookmarkHandler(this,
                    "moveToRangeStart"), parser, uri, attris);
        } else if ("moveToRangeEnd".equals(tag)) {
            StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"),
                    parser, uri, attris);
        } else if ("commentRangeStart".equals(tag)) {
            StartAndPushHandler(new MarkupRangeHandler(this,
                    "commentRangeStart"), parser, uri, attris);
        } else if ("commentRangeEnd".equals(tag)) {
            StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"),
                    parser, uri, attris);
        } else if ("customXmlInsRangeStart".equals(tag)) {
            // The four customXml range starts share TrackChangeHandler and return through
            // addTrackChange. Their matching ends go to MarkupHandler and return through
            // addMarkup. Each handler is given the tag name it stands for.
            StartAndPushHandler(new TrackChangeHandler(this,
                    "customXmlInsRangeStart"), parser, uri, attris);
        } else if ("customXmlInsRangeEnd".equals(tag)) {
            StartAndPushHandler(new MarkupHandler(this,
                    "customXmlInsRangeEnd"), parser, uri, attris);
        } else if ("customXmlDelRangeStart".equals(tag)) {
            StartAndPushHandler(new TrackChangeHandler(this,
                    "customXmlDelRangeStart"), parser, uri, attris);
        } else if ("customXmlDelRangeEnd".equals(tag)) {
            StartAndPushHandler(new MarkupHandler(this,
                    "customXmlDelRangeEnd"), parser, uri, attris);
        } else if ("customXmlMoveFromRangeStart".equals(tag)) {
            StartAndPushHandler(new TrackChangeHandler(this,
                    "customXmlMoveFromRangeStart"), parser, uri, attris);
        } else if ("customXmlMoveFromRangeEnd".equals(tag)) {
            StartAndPushHandler(new MarkupHandler(this,
                    "customXmlMoveFromRangeEnd"), parser, uri, attris);
        } else if ("customXmlMoveToRangeStart".equals(tag)) {
            StartAndPushHandler(new TrackChangeHandler(this,
                    "customXmlMoveToRangeStart"), parser, uri, attris);
        } else if ("customXmlMoveToRangeEnd".equals(tag)) {
            StartAndPushHandler(new MarkupHandler(this,
                    "customXmlMoveToRangeEnd"), parser, uri, attris);
        } else if ("ins".equals(tag)) {
            // ins, del, moveFrom and moveTo all use RunTrackChangeHandler with their own tag name
            // and return through addRunTrackChange.
            StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser,
                    uri, attris);
        } else if ("del".equals(tag)) {
            StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser,
                    uri, attris);
        } else if ("moveFrom".equals(tag)) {
            StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"),
                    parser, uri, attris);
        } else if ("moveTo".equals(tag)) {
            StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"),
                    parser, uri, attris);
        } else if ("oMathPara".equals(tag)) {
            // Math content may appear here either as an oMathPara or as a bare oMath, each with
            // its own handler and callback.
            StartAndPushHandler(new OMathParaHandler(this), parser, uri, attris);
        } else if ("oMath".equals(tag)) {
            StartAndPushHandler(new OMathHandler(this), parser, uri, attris);
        } else {
            // Any other child is passed to the parser's unknown-tag handling, and nothing is
            // appended to the table for it.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addTblPr(CT_TblPr tblPr) {
        // Properties are appended like any other member, so their position among the members is
        // the order the callback arrives in, not a fixed slot.
        tbl.appendMember(tblPr);
    }

    @Override
    public void addTblGrid(CT_TblGrid tblGrid) {
        tbl.appendMember(tblGrid);
    }

    @Override
    public void addRow(CT_Row tr) {
        // Each tr adds one CT_Row; a table with no tr children ends up with none.
        tbl.appendMember(tr);
    }

    @Override
    public void addSdt(CT_SdtRow sdt) {
        tbl.appendMember(sdt);
    }

    @Override
    public void addProofErr(CT_ProofErr proofErr) {
        tbl.appendMember(proofErr);
    }

    @Override
    public void addPermStart(CT_PermStart permStart) {
        tbl.appendMember(permStart);
    }

    @Override
    public void addPermEnd(CT_Perm permEnd) {
        tbl.appendMember(permEnd);
    }

    @Override
    public void addBookmarkStart(CT_Bookmark bookmarkStart) {
        tbl.appendMember(bookmarkStart);
    }

    /**
     * Called for every end marker and for both comment range markers, so one table can hold
     * several CT_MarkupRange members with different tag names.
     */
    @Override
    public void addMarkupRange(CT_MarkupRange markupRange) {
        tbl.appendMember(markupRange);
    }

    @Override
    public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
        tbl.appendMember(moveBookmark);
    }

    @Override
    public void addTrackChange(CT_TrackChange trackChange) {
        tbl.appendMember(trackChange);
    }

    @Override
    public void addMarkup(CT_Markup markup) {
        tbl.appendMember(markup);
    }

    @Override
    public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
        tbl.appendMember(runTrackChange);
    }

    @Override
    public void addOMathPara(CT_OMathPara oMathPara) {
        tbl.appendMember(oMathPara);
    }

    @Override
    public void addOMath(CT_OMath oMath) {
        tbl.appendMember(oMath);
    }
}
