/*
 * Builds the record for a document body. Each child element kind is sent to its own list, created
 * when the child starts and appended before it is returned, so lists keep document order within a
 * kind. The section properties child is the only single-valued member. The body takes no
 * attributes, and any unrecognised child stops the parse with an unchecked exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Body extends ElementRecord {
    /**
     * Every list field is filled only by getHandlerWithSetMember; order is kept within each list,
     * but nothing here records how entries in different lists interleave, such as paragraphs and
     * tables.
     */
    public List<CT_CustomXmlBlock> customXml;
    public List<CT_SdtBlock> sdt;
    /**
     * Paragraph records.
     */
    public List<CT_P> p;
    public List<CT_Tbl> tbl;
    public List<CT_ProofErr> proofErr;
    public List<CT_PermStart> permStart;
    /**
     * The field name and its element type differ: permEnd elements are held as CT_Perm records,
     * while permStart uses CT_PermStart.
     */
    public List<CT_Perm> permEnd;
    public List<CT_Bookmark> bookmarkStart;
    /**
     * CT_MarkupRange serves bookmarkEnd, the move range ends and both comment range markers, so
     * records in these lists share one shape and are told apart only by the list holding them.
     */
    public List<CT_MarkupRange> bookmarkEnd;
    public List<CT_MoveBookmark> moveFromRangeStart;
    public List<CT_MarkupRange> moveFromRangeEnd;
    public List<CT_MoveBookmark> moveToRangeStart;
    public List<CT_MarkupRange> moveToRangeEnd;
    public List<CT_MarkupRange> commentRangeStart;
    public List<CT_MarkupRange> commentRangeEnd;
    /**
     * Custom XML range starts use CT_TrackChange and their ends use CT_Markup; each start and end
     * kind has its own list.
     */
    public List<CT_TrackChange> customXmlInsRangeStart;
    public List<CT_Markup> customXmlInsRangeEnd;
    public List<CT_TrackChange> customXmlDelRangeStart;
    public List<CT_Markup> customXmlDelRangeEnd;
    public List<CT_TrackChange> customXmlMoveFromRangeStart;
    public List<CT_Markup> customXmlMoveFromRangeEnd;
    public List<CT_TrackChange> customXmlMoveToRangeStart;
    public List<CT_Markup> customXmlMoveToRangeEnd;
    /**
     * The four run-level change kinds share CT_RunTrackChange; which list a record sits in is what
     * tells an insertion from a deletion or a move.
     */
    public List<CT_RunTrackChange> ins;
    public List<CT_RunTrackChange> del;
    public List<CT_RunTrackChange> moveFrom;
    public List<CT_RunTrackChange> moveTo;
    /**
     * Math content is held with types from the math package.
     */
    public List<CT_OMathPara> oMathPara;
    public List<CT_OMath> oMath;
    public List<CT_AltChunk> altChunk;
    /**
     * Single-valued: stays null when the body has no sectPr child.
     */
    public CT_SectPr sectPr;

    /**
     * Every list is created here so none is null, even for an empty body; sectPr is left null.
     */
    public CT_Body() {
        customXml = new ArrayList<CT_CustomXmlBlock>();
        sdt = new ArrayList<CT_SdtBlock>();
        p = new ArrayList<CT_P>();
        tbl = new ArrayList<CT_Tbl>();
        proofErr = new ArrayList<CT_ProofErr>();
        permStart = new ArrayList<CT_PermStart>();
        permEnd = new ArrayList<CT_Perm>();
        bookmarkStart = new ArrayList<CT_Bookmark>();
        bookmarkEnd = new ArrayList<CT_MarkupRange>();
        moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
        moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
        moveToRangeStart = new ArrayList<CT_MoveBookmark>();
        moveToRangeEnd = new ArrayList<CT_MarkupRange>();
        commentRangeStart = new ArrayList<CT_MarkupRange>();
        commentRangeEnd = new ArrayList<CT_MarkupRange>();
        customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
        customXmlInsRangeEnd = new ArrayList<CT_Markup>();
        customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
        customXmlDelRangeEnd = new ArrayList<CT_Markup>();
        customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
        customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
        customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
        customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
        ins = new ArrayList<CT_RunTrackChange>();
        del = new ArrayList<CT_RunTrackChange>();
        moveFrom = new ArrayList<CT_RunTrackChange>();
        moveTo = new ArrayList<CT_RunTrackChange>();
        oMathPara = new ArrayList<CT_OMathPara>();
        oMath = new ArrayList<CT_OMath>();
        altChunk = new ArrayList<CT_AltChunk>();
    }

    /**
     * The body has no attributes to keep, so this is intentionally empty.
     */
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        ElementRecord record;
        // The chain compares the child name against each known element in turn; the first match
        // creates the record, links it in, and returns it.
        if ("customXml".equals(name)) {
            CT_CustomXmlBlock tmp = new CT_CustomXmlBlock();
            customXml.add(tmp);
            record = tmp;
        } else if ("sdt".equals(name)) {
            CT_SdtBlock tmp = new CT_SdtBlock();
            sdt.add(tmp);
            record = tmp;
        } else if ("p".equals(name)) {
            CT_P tmp = new CT_P();
            p.add(tmp);
            record = tmp;
        } else if ("tbl".equals(name)) {
            CT_Tbl tmp = new CT_Tbl();
            tbl.add(tmp);
            record = tmp;
        } else if ("proofErr".equals(name)) {
            CT_ProofErr tmp = new CT_ProofErr();
            proofErr.add(tmp);
            record = tmp;
        } else if ("permStart".equals(name)) {
            CT_PermStart tmp = new CT_PermStart();
            permStart.add(tmp);
            record = tmp;
        } else if ("permEnd".equals(name)) {
            CT_Perm tmp = new CT_Perm();
            permEnd.add(tmp);
            record = tmp;
        } else if ("bookmarkStart".equals(name)) {
            CT_Bookmark tmp = new CT_Bookmark();
            bookmarkStart.add(tmp);
            record = tmp;
        } else if ("bookmarkEnd".equals(name)) {
            CT_MarkupRange tmp = new CT_MarkupRange();
            bookmarkEnd.add(tmp);
            record = tmp;
        } else if ("moveFromRangeStart".equals(name)) {
            CT_MoveBookmark tmp = new CT_MoveBookmark();
            moveFromRangeStart.add(tmp);
            record = tmp;
        } else if ("moveFromRangeEnd".equals(name)) {
            CT_MarkupRange tmp = new CT_MarkupRange();
            moveFromRangeEnd.add(tmp);
            record = tmp;
        } else if ("moveToRangeStart".equals(name)) {
            CT_MoveBookmark tmp = new CT_MoveBookmark();
            moveToRangeStart.add(tmp);
            record = tmp;
        } else if ("moveToRangeEnd".equals(name)) {
            CT_MarkupRange tmp = new CT_MarkupRange();
            moveToRangeEnd.add(tmp);
            record = tmp;
        } else if ("commentRangeStart".equals(name)) {
            CT_MarkupRange tmp = new CT_MarkupRange();
            commentRangeStart.add(tmp);
            record = tmp;
        } else if ("commentRangeEnd".equals(name)) {
            CT_MarkupRange tmp = new CT_MarkupRange();
            commentRangeEnd.add(tmp);
            record = tmp;
        } else if ("customXmlInsRangeStart".equals(name)) {
            CT_TrackChange tmp = new CT_TrackChange();
            customXmlInsRangeStart.add(tmp);
            record = tmp;
        } else if ("customXmlInsRangeEnd".equals(name)) {
            CT_Markup tmp = new CT_Markup();
            customXmlInsRangeEnd.add(tmp);
            record = tmp;
        } else if ("customXmlDelRangeStart".equals(name)) {
            CT_TrackChange tmp = new CT_TrackChange();
            customXmlDelRangeStart.add(tmp);
            record = tmp;
        } else if ("customXmlDelRangeEnd".equals(name)) {
            CT_Markup tmp = new CT_Markup();
            customXmlDelRangeEnd.add(tmp);
            record = tmp;
        } else if ("customXmlMoveFromRangeStart".equals(name)) {
            CT_TrackChange tmp = new CT_TrackChange();
            customXmlMoveFromRangeStart.add(tmp);
            record = tmp;
        } else if ("customXmlMoveFromRangeEnd".equals(name)) {
            CT_Markup tmp = new CT_Markup();
            customXmlMoveFromRangeEnd.add(tmp);
            record = tmp;
        } else if ("customXmlMoveToRangeStart".equals(name)) {
            CT_TrackChange tmp = new CT_TrackChange();
            customXmlMoveToRangeStart.add(tmp);
            record = tmp;
        } else if ("customXmlMoveToRangeEnd".equals(name)) {
            CT_Markup tmp = new CT_Markup();
            customXmlMoveToRangeEnd.add(tmp);
            record = tmp;
        } else if ("ins".equals(name)) {
            CT_RunTrackChange tmp = new CT_RunTrackChange();
            ins.add(tmp);
            record = tmp;
        } else if ("del".equals(name)) {
            CT_RunTrackChange tmp = new CT_RunTrackChange();
            del.add(tmp);
            record = tmp;
        } else if ("moveFrom".equals(name)) {
            CT_RunTrackChange tmp = new CT_RunTrackChange();
            moveFrom.add(tmp);
            record = tmp;
        } else if ("moveTo".equals(name)) {
            CT_RunTrackChange tmp = new CT_RunTrackChange();
            moveTo.add(tmp);
            record = tmp;
        } else if ("oMathPara".equals(name)) {
            CT_OMathPara tmp = new CT_OMathPara();
            oMathPara.add(tmp);
            record = tmp;
        } else if ("oMath".equals(name)) {
            CT_OMath tmp = new CT_OMath();
            oMath.add(tmp);
            record = tmp;
        } else if ("altChunk".equals(name)) {
            CT_AltChunk tmp = new CT_AltChunk();
            altChunk.add(tmp);
            record = tmp;
        } else if ("sectPr".equals(name)) {
            sectPr = new CT_SectPr();
            record = sectPr;
        } else {
            // Any other name throws, which ends the parse rather than skipping the child.
            throw new RuntimeException("Element 'CT_Body' sholdn't have child element '" + name + "'!");
        }
        return record;
    }

}
