/*
 * Builds an in-memory record of one math-zone element while an XML stream is read through
 * SAX-style callbacks. For each child start tag, the parser asks getHandlerWithSetMember for a
 * handler. That method matches the child's local name and namespace, creates a fresh record for
 * it, and files the record in the matching typed list or single field. It then returns the record
 * so the caller can route the child's own attributes and content into it. Math-namespace
 * structural children also go into one shared ordered list, so their relative order survives,
 * while word-processing markup is kept only in per-kind lists.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Bookmark;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_CustomXmlRun;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Hyperlink;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MoveBookmark;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Perm;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_PermStart;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_ProofErr;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SdtRun;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SimpleField;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_SmartTagRun;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Instances are mutable and are filled only through getHandlerWithSetMember. All fields are
 * public, so consumers read the lists directly once parsing of the element is done.
 */
public class CT_OMath extends ElementRecord {

    /**
     * Every math-namespace structural child from acc through r, in the order its start tag
     * arrived; for example m:r, m:f, m:r gives [CT_R, CT_F, CT_R]. Each entry is the same object
     * that sits in its typed list below, so changes made through either reference are visible in
     * both. Nested oMath and oMathPara children, and all word-processing children, are not added
     * here.
     */
    public List<ElementRecord> mathElemList = new ArrayList<>();

    /**
     * Each typed list from here down to runs holds one kind of child in arrival order. For the
     * sample above, runs ends with 2 entries and f with 1, but how those kinds interleave can only
     * be read from mathElemList.
     */
    public List<CT_Acc> acc = new ArrayList<>();
    public List<CT_Bar> bar = new ArrayList<>();
    public List<CT_Box> box = new ArrayList<>();
    public List<CT_BorderBox> borderBox = new ArrayList<>();
    public List<CT_D> d = new ArrayList<>();
    public List<CT_EqArr> eqArr = new ArrayList<>();
    public List<CT_F> f = new ArrayList<>();
    public List<CT_Func> func = new ArrayList<>();
    public List<CT_GroupChr> groupChr = new ArrayList<>();
    public List<CT_LimLow> limLow = new ArrayList<>();
    public List<CT_LimUpp> limUpp = new ArrayList<>();
    /**
     * Filled by children with local name m.
     */
    public List<CT_M> matrices = new ArrayList<>();
    public List<CT_Nary> nary = new ArrayList<>();
    public List<CT_Phant> phant = new ArrayList<>();
    public List<CT_Rad> rad = new ArrayList<>();
    public List<CT_SPre> sPre = new ArrayList<>();
    public List<CT_SSub> sSub = new ArrayList<>();
    public List<CT_SSubSup> sSubSup = new ArrayList<>();
    public List<CT_SSup> sSup = new ArrayList<>();
    /**
     * Filled by children with local name r.
     */
    public List<CT_R> runs = new ArrayList<>();

    /**
     * The markup lists from here down to moveTo never feed mathElemList, so their position
     * relative to the math children is not kept: a bookmarkStart between two runs can be counted
     * but not placed.
     */
    public List<CT_ProofErr> proofErr = new ArrayList<>();
    public List<CT_PermStart> permStart = new ArrayList<>();
    /**
     * End markers are recorded as CT_Perm, so permission starts and ends are held as different
     * record types.
     */
    public List<CT_Perm> permEnd = new ArrayList<>();
    public List<CT_Bookmark> bookmarkStart = new ArrayList<>();
    /**
     * Ends of bookmarks, move ranges and comment ranges all share the CT_MarkupRange type; only
     * the list holding a record tells which kind it is.
     */
    public List<CT_MarkupRange> bookmarkEnd = new ArrayList<>();
    public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<>();
    public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<>();
    public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<>();
    public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<>();
    public List<CT_MarkupRange> commentRangeStart = new ArrayList<>();
    public List<CT_MarkupRange> commentRangeEnd = new ArrayList<>();

    /**
     * Each customXml range kind pairs a CT_TrackChange start list with a CT_Markup end list.
     * Starts are never matched to ends here, so the two sizes of a pair can differ.
     */
    public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<>();
    public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<>();

    public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<>();
    public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<>();

    public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<>();
    public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<>();

    public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<>();
    public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<>();

    /**
     * All four revision kinds use CT_RunTrackChange, so which kind a record is comes only from the
     * list it sits in.
     */
    public List<CT_RunTrackChange> ins = new ArrayList<>();
    public List<CT_RunTrackChange> del = new ArrayList<>();
    public List<CT_RunTrackChange> moveFrom = new ArrayList<>();
    public List<CT_RunTrackChange> moveTo = new ArrayList<>();

    /**
     * Nested math paragraphs. Like oMath below, they use the math namespace but stay out of
     * mathElemList.
     */
    public List<CT_OMathPara> oMathPara = new ArrayList<>();
    /**
     * A nested oMath gets its own CT_OMath instance with its own lists. Everything inside it is
     * recorded there and never in this object's lists, so a traversal must recurse to reach it.
     */
    public List<CT_OMath> oMath = new ArrayList<>();

    // Only the most recent of each of these children is kept
    public CT_CustomXmlRun customXml;
    /**
     * Each matching child overwrites these fields. An earlier instance is still returned and
     * filled by the caller, but afterwards this record holds no reference to it.
     */
    public CT_SimpleField fldSimple;
    public CT_Hyperlink hyperlink;
    public CT_SmartTagRun smartTag;
    public CT_SdtRun sdt;


    /**
     * Does no work. Every list starts empty and non-null from its initialiser, and the five
     * single-valued fields start null, so an element without children reports empty lists rather
     * than nulls.
     */
    public CT_OMath() {
    }

    /**
     * Namespace-less entry point that forwards with a null uri, leaving each branch's namespace
     * test to uriEqual.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

    /**
     * Branches are tested top to bottom, and the first whose local name and uriEqual check both
     * pass wins. Names are compared exactly, so customXml does not catch customXmlInsRangeStart.
     * Each call creates exactly one new record, so a repeated child yields a new list entry each
     * time. The caller then fills the returned record with that child's content.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        // Every path either assigns this or throws, so the method never returns null.
        ElementRecord handler = null;
        // Math structural children: each branch adds the record to its typed list and to
        // mathElemList together, which keeps the two in step. A new kind added here needs both
        // adds, or mathElemList silently omits it.
        if ("acc".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_Acc();
            acc.add((CT_Acc) handler);
            mathElemList.add(handler);
        } else if ("bar".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_Bar();
            bar.add((CT_Bar) handler);
            mathElemList.add(handler);
        } else if ("box".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_Box();
            box.add((CT_Box) handler);
            mathElemList.add(handler);
        } else if ("borderBox".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_BorderBox();
            borderBox.add((CT_BorderBox) handler);
            mathElemList.add(handler);
        } else if ("d".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_D();
            d.add((CT_D) handler);
            mathElemList.add(handler);
        } else if ("eqArr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_EqArr();
            eqArr.add((CT_EqArr) handler);
            mathElemList.add(handler);
        } else if ("f".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_F();
            f.add((CT_F) handler);
            mathElemList.add(handler);
        } else if ("func".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_Func();
            func.add((CT_Func) handler);
            mathElemList.add(handler);
        } else if ("groupChr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_GroupChr();
            groupChr.add((CT_GroupChr) handler);
            mathElemList.add(handler);
        } else if ("limLow".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_LimLow();
            limLow.add((CT_LimLow) handler);
            mathElemList.add(handler);
        } else if ("limUpp".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_LimUpp();
            limUpp.add((CT_LimUpp) handler);
            mathElemList.add(handler);
        } else if ("m".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_M();
            matrices.add((CT_M) handler);
            mathElemList.add(handler);
        } else if ("nary".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_Nary();
            nary.add((CT_Nary) handler);
            mathElemList.add(handler);
        } else if ("phant".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_Phant();
            phant.add((CT_Phant) handler);
            mathElemList.add(handler);
        } else if ("rad".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_Rad();
            rad.add((CT_Rad) handler);
            mathElemList.add(handler);
        } else if ("sPre".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_SPre();
            sPre.add((CT_SPre) handler);
            mathElemList.add(handler);
        } else if ("sSub".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_SSub();
            sSub.add((CT_SSub) handler);
            mathElemList.add(handler);
        } else if ("sSubSup".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_SSubSup();
            sSubSup.add((CT_SSubSup) handler);
            mathElemList.add(handler);
        } else if ("sSup".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_SSup();
            sSup.add((CT_SSup) handler);
            mathElemList.add(handler);
        } else if ("r".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            handler = new CT_R();
            runs.add((CT_R) handler);
            mathElemList.add(handler);
        } else if ("customXml".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            // The chained assignment stores the new record in its field and returns it in one
            // step, replacing any previous value of that field.
            handler = customXml = new CT_CustomXmlRun();
        } else if ("fldSimple".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = fldSimple = new CT_SimpleField();
        } else if ("hyperlink".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = hyperlink = new CT_Hyperlink();
        } else if ("smartTag".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = smartTag = new CT_SmartTagRun();
        } else if ("sdt".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = sdt = new CT_SdtRun();
        } else if ("proofErr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_ProofErr();
            proofErr.add((CT_ProofErr) handler);
        } else if ("permStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_PermStart();
            permStart.add((CT_PermStart) handler);
        } else if ("permEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_Perm();
            permEnd.add((CT_Perm) handler);
        } else if ("bookmarkStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_Bookmark();
            bookmarkStart.add((CT_Bookmark) handler);
        } else if ("bookmarkEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_MarkupRange();
            bookmarkEnd.add((CT_MarkupRange) handler);
        } else if ("moveFromRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_MoveBookmark();
            moveFromRangeStart.add((CT_MoveBookmark) handler);
        } else if ("moveFromRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_MarkupRange();
            moveFromRangeEnd.add((CT_MarkupRange) handler);
        } else if ("moveToRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_MoveBookmark();
            moveToRangeStart.add((CT_MoveBookmark) handler);
        } else if ("moveToRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_MarkupRange();
            moveToRangeEnd.add((CT_MarkupRange) handler);
        } else if ("commentRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_MarkupRange();
            commentRangeStart.add((CT_MarkupRange) handler);
        } else if ("commentRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_MarkupRange();
            commentRangeEnd.add((CT_MarkupRange) handler);
        } else if ("customXmlInsRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_TrackChange();
            customXmlInsRangeStart.add((CT_TrackChange) handler);
        } else if ("customXmlInsRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_Markup();
            customXmlInsRangeEnd.add((CT_Markup) handler);
        } else if ("customXmlDelRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_TrackChange();
            customXmlDelRangeStart.add((CT_TrackChange) handler);
        } else if ("customXmlDelRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_Markup();
            customXmlDelRangeEnd.add((CT_Markup) handler);
        } else if ("customXmlMoveFromRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_TrackChange();
            customXmlMoveFromRangeStart.add((CT_TrackChange) handler);
        } else if ("customXmlMoveFromRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_Markup();
            customXmlMoveFromRangeEnd.add((CT_Markup) handler);
        } else if ("customXmlMoveToRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_TrackChange();
            customXmlMoveToRangeStart.add((CT_TrackChange) handler);
        } else if ("customXmlMoveToRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_Markup();
            customXmlMoveToRangeEnd.add((CT_Markup) handler);
        } else if ("ins".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_RunTrackChange();
            ins.add((CT_RunTrackChange) handler);
        } else if ("del".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_RunTrackChange();
            del.add((CT_RunTrackChange) handler);
        } else if ("moveFrom".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_RunTrackChange();
            moveFrom.add((CT_RunTrackChange) handler);
        } else if ("moveTo".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            handler = new CT_RunTrackChange();
            moveTo.add((CT_RunTrackChange) handler);
        } else if ("oMathPara".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            // Same math namespace as the first group, but the record is added only to oMathPara.
            handler = new CT_OMathPara();
            oMathPara.add((CT_OMathPara) handler);
        } else if ("oMath".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            // Recursion point: the new CT_OMath takes over dispatch for its own children.
            handler = new CT_OMath();
            oMath.add((CT_OMath) handler);
        } else {
            // Any unmatched child, including a known local name in another namespace, raises an
            // unchecked RuntimeException rather than SAXException. It therefore escapes without a
            // throws clause, and no record is added for that child.
            throw new RuntimeException("Element 'CT_OMath' sholdn't have child element '" + localName + "'!");
        }
        return handler;
    }

    /**
     * No attribute is read, so all of this record's state comes from the child records created in
     * getHandlerWithSetMember.
     */
    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
    }
}
