/*
 * Holds the parsed children of a text-box content element, with one list per child element name.
 * Content arrives only through getHandlerWithSetMember: for each child name it builds a fresh
 * record of the matching type, appends it to that name's list and returns the same instance so the
 * caller can fill it. Order is kept within each list, but the order across different lists is not
 * recorded. setAttributes ignores its input, so attributes on this element are not stored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TxbxContent extends ElementRecord {

    /**
     * Each list starts empty and is not reassigned in this class, so readers can iterate without
     * null checks. A list stays empty when its child name never occurs.
     */
    public List<CT_CustomXmlBlock> customXml = new ArrayList<CT_CustomXmlBlock> ();
    public List<CT_SdtBlock> sdt = new ArrayList<CT_SdtBlock> ();
    public List<CT_P> p = new ArrayList<CT_P> ();
    public List<CT_Tbl> tbl = new ArrayList<CT_Tbl> ();
    public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr> ();
    public List<CT_PermStart> permStart = new ArrayList<CT_PermStart> ();
    /**
     * The start and end lists for one kind of range can use different record types. For example,
     * permStart holds CT_PermStart but permEnd holds CT_Perm, and bookmarkStart holds CT_Bookmark
     * while bookmarkEnd holds CT_MarkupRange.
     */
    public List<CT_Perm> permEnd = new ArrayList<CT_Perm> ();
    public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark> ();
    public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange> ();
    public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark> ();
    public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange> ();
    public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark> ();
    public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange> ();
    public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange> ();
    public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange> ();
    /**
     * Each customXml range Start list takes CT_TrackChange, while its matching End list takes the
     * plainer CT_Markup.
     */
    public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange> ();
    public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup> ();
    public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange> ();
    public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup> ();
    public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange> ();
    public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup> ();
    public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange> ();
    public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup> ();
    /**
     * The four revision lists share the CT_RunTrackChange type, so only the list an entry sits in
     * tells ins, del, moveFrom and moveTo apart.
     */
    public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange> ();
    public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange> ();
    public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange> ();
    public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange> ();
    /**
     * The two math types come from the imported math package rather than from this word package.
     */
    public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara> ();
    public List<CT_OMath> oMath = new ArrayList<CT_OMath> ();
    public List<CT_AltChunk> altChunk = new ArrayList<CT_AltChunk> ();

    /**
     * Matches memberName exactly and case-sensitively against each child name. For example, "p"
     * creates a CT_P, appends it to p and returns it, so p grows by one per call. Repeated names
     * are all kept: a second "p" adds a second entry rather than replacing the first.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String memberName) {
        // Every branch either assigns member or throws, so the method never returns null.
        ElementRecord member = null;

        if ("customXml".equals(memberName)) {
            member = new CT_CustomXmlBlock();
            // The cast is needed only because member is typed as ElementRecord. It cannot fail,
            // since the object was created on the line above.
            customXml.add((CT_CustomXmlBlock) member);
        } else if ("sdt".equals(memberName)) {
            member = new CT_SdtBlock();
            sdt.add((CT_SdtBlock) member);
        } else if ("p".equals(memberName)) {
            member = new CT_P();
            p.add((CT_P) member);
        } else if ("tbl".equals(memberName)) {
            member = new CT_Tbl();
            tbl.add((CT_Tbl) member);
        } else if ("proofErr".equals(memberName)) {
            member = new CT_ProofErr();
            proofErr.add((CT_ProofErr) member);
        } else if ("permStart".equals(memberName)) {
            member = new CT_PermStart();
            permStart.add((CT_PermStart) member);
        } else if ("permEnd".equals(memberName)) {
            member = new CT_Perm();
            permEnd.add((CT_Perm) member);
        } else if ("bookmarkStart".equals(memberName)) {
            member = new CT_Bookmark();
            bookmarkStart.add((CT_Bookmark) member);
        } else if ("bookmarkEnd".equals(memberName)) {
            member = new CT_MarkupRange();
            bookmarkEnd.add((CT_MarkupRange) member);
        } else if ("moveFromRangeStart".equals(memberName)) {
            member = new CT_MoveBookmark();
            moveFromRangeStart.add((CT_MoveBookmark) member);
        } else if ("moveFromRangeEnd".equals(memberName)) {
            member = new CT_MarkupRange();
            moveFromRangeEnd.add((CT_MarkupRange) member);
        } else if ("moveToRangeStart".equals(memberName)) {
            member = new CT_MoveBookmark();
            moveToRangeStart.add((CT_MoveBookmark) member);
        } else if ("moveToRangeEnd".equals(memberName)) {
            member = new CT_MarkupRange();
            moveToRangeEnd.add((CT_MarkupRange) member);
        } else if ("commentRangeStart".equals(memberName)) {
            member = new CT_MarkupRange();
            commentRangeStart.add((CT_MarkupRange) member);
        } else if ("commentRangeEnd".equals(memberName)) {
            member = new CT_MarkupRange();
            commentRangeEnd.add((CT_MarkupRange) member);
        } else if ("customXmlInsRangeStart".equals(memberName)) {
            member = new CT_TrackChange();
            customXmlInsRangeStart.add((CT_TrackChange) member);
        } else if ("customXmlInsRangeEnd".equals(memberName)) {
            member = new CT_Markup();
            customXmlInsRangeEnd.add((CT_Markup) member);
        } else if ("customXmlDelRangeStart".equals(memberName)) {
            member = new CT_TrackChange();
            customXmlDelRangeStart.add((CT_TrackChange) member);
        } else if ("customXmlDelRangeEnd".equals(memberName)) {
            member = new CT_Markup();
            customXmlDelRangeEnd.add((CT_Markup) member);
        } else if ("customXmlMoveFromRangeStart".equals(memberName)) {
            member = new CT_TrackChange();
            customXmlMoveFromRangeStart.add((CT_TrackChange) member);
        } else if ("customXmlMoveFromRangeEnd".equals(memberName)) {
            member = new CT_Markup();
            customXmlMoveFromRangeEnd.add((CT_Markup) member);
        } else if ("customXmlMoveToRangeStart".equals(memberName)) {
            member = new CT_TrackChange();
            customXmlMoveToRangeStart.add((CT_TrackChange) member);
        } else if ("customXmlMoveToRangeEnd".equals(memberName)) {
            member = new CT_Markup();
            customXmlMoveToRangeEnd.add((CT_Markup) member);
        } else if ("ins".equals(memberName)) {
            member = new CT_RunTrackChange();
            ins.add((CT_RunTrackChange) member);
        } else if ("del".equals(memberName)) {
            member = new CT_RunTrackChange();
            del.add((CT_RunTrackChange) member);
        } else if ("moveFrom".equals(memberName)) {
            member = new CT_RunTrackChange();
            moveFrom.add((CT_RunTrackChange) member);
        } else if ("moveTo".equals(memberName)) {
            member = new CT_RunTrackChange();
            moveTo.add((CT_RunTrackChange) member);
        } else if ("oMathPara".equals(memberName)) {
            member = new CT_OMathPara();
            oMathPara.add((CT_OMathPara) member);
        } else if ("oMath".equals(memberName)) {
            member = new CT_OMath();
            oMath.add((CT_OMath) member);
        } else if ("altChunk".equals(memberName)) {
            member = new CT_AltChunk();
            altChunk.add((CT_AltChunk) member);
        } else {
            // Any unlisted name, including null, ends here before any list is changed. The
            // exception is unchecked, so it passes through callers that only declare SAXException.
            throw new RuntimeException("Element 'CT_TxbxContent' sholdn't have child element '" + memberName + "'!");
        }
        return member;
    }

    /**
     * Ignores attrs entirely, so no attribute of this element is kept.
     */
    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
    }

}
