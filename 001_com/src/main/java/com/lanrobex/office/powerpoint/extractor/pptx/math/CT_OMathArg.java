/*
 * Holds one math argument element while an XML document is read. For each child element name it is
 * given, getHandlerWithSetMember creates the matching record, files it in this object and returns
 * it so the caller can fill it. Math-namespace content such as runs, fractions and radicals goes
 * both into its own typed list and into argElemList, which keeps the mixed order. Word-processing
 * markers, nested oMath and oMathPara blocks, and the two property children are stored only in
 * their own fields. Attributes on the element itself are ignored, and a child not named here makes
 * the lookup throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Bookmark;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MoveBookmark;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Perm;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_PermStart;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_ProofErr;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OMathArg extends ElementRecord {
	/**
	 * Content children from the math namespace, acc through r, in the order they were met. For
	 * example, m:r then w:bookmarkStart then m:f gives [CT_R, CT_F] here, while bookmarkStart
	 * still gets its own entry. Code that needs the layout order should read this list, because
	 * the typed lists below only keep order within one kind.
	 */
	public List<ElementRecord> argElemList = new ArrayList<ElementRecord>();

	/**
	 * Set when an argPr child arrives and null when there is none; a second argPr replaces the
	 * first.
	 */
	public CT_OMathArgPr argPr;

	public List<CT_Acc> acc = new ArrayList<CT_Acc>();

	public List<CT_Bar> bar = new ArrayList<CT_Bar>();

	public List<CT_Box> box = new ArrayList<CT_Box>();

	public List<CT_BorderBox> borderBox = new ArrayList<CT_BorderBox>();

	public List<CT_D> d = new ArrayList<CT_D>();

	public List<CT_EqArr> eqArr = new ArrayList<CT_EqArr>();

	public List<CT_F> f = new ArrayList<CT_F>();

	public List<CT_Func> func = new ArrayList<CT_Func>();

	public List<CT_GroupChr> groupChr = new ArrayList<CT_GroupChr>();

	public List<CT_LimLow> limLow = new ArrayList<CT_LimLow>();

	public List<CT_LimUpp> limUpp = new ArrayList<CT_LimUpp>();

	/**
	 * Filled from children named m, not mList; rList below likewise takes children named r.
	 */
	public List<CT_M> mList = new ArrayList<CT_M>();

	public List<CT_Nary> nary = new ArrayList<CT_Nary>();

	public List<CT_Phant> phant = new ArrayList<CT_Phant>();

	public List<CT_Rad> rad = new ArrayList<CT_Rad>();

	public List<CT_SPre> sPre = new ArrayList<CT_SPre>();

	public List<CT_SSub> sSub = new ArrayList<CT_SSub>();

	public List<CT_SSubSup> sSubSup = new ArrayList<CT_SSubSup>();

	public List<CT_SSup> sSup = new ArrayList<CT_SSup>();

	public List<CT_R> rList = new ArrayList<CT_R>();

	/**
	 * From here to moveTo the lists take children in the word-processing namespace. None of them
	 * is added to argElemList, and each start marker and end marker goes to a separate list with
	 * no pairing done here.
	 */
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();

	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();

	/**
	 * permEnd records are typed CT_Perm, while permStart uses CT_PermStart.
	 */
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();

	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();

	/**
	 * bookmarkEnd, the two move range ends and both comment range markers all share
	 * CT_MarkupRange, so only the list tells them apart.
	 */
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();

	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();

	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();

	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();

	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();

	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();

	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();

	/**
	 * The customXml range starts are CT_TrackChange records and their ends are plain CT_Markup.
	 */
	public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();

	public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup>();

	public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange>();

	public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup>();

	public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();

	public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();

	public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();

	public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();

	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();

	/**
	 * Follows the same rule as argPr: the last ctrlPr wins, and the field is null if there is
	 * none.
	 */
	public CT_CtrlPr ctrlPr;

	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();

	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();

	/**
	 * Attributes of the argument element itself are not read.
	 */
	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		ElementRecord r;
		// Each branch tests the local name and then the namespace, so r only matches when uriEqual
		// accepts the math namespace, and bookmarkStart only when it accepts the word-processing
		// one. Whenever uriEqual rejects the namespace, the branch is skipped.
		if ("argPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// The new property record is stored before it is returned, so filling the returned
			// object later changes this.argPr itself.
			this.argPr = new CT_OMathArgPr();
			r = this.argPr;
		} else if ("acc".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// Content branches add the same instance to its typed list and to argElemList. The
			// order of the two adds differs between branches (bar, sPre and sSub add to
			// argElemList first), but this has no effect on the result.
			r = new CT_Acc();
			this.acc.add((CT_Acc) r);
			this.argElemList.add(r);
		} else if ("bar".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_Bar();
			this.argElemList.add(r);
			this.bar.add((CT_Bar) r);
		} else if ("box".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_Box();
			this.box.add((CT_Box) r);
			this.argElemList.add(r);
		} else if ("borderBox".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_BorderBox();
			this.borderBox.add((CT_BorderBox) r);
			this.argElemList.add(r);
		} else if ("d".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_D();
			this.d.add((CT_D) r);
			this.argElemList.add(r);
		} else if ("eqArr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_EqArr();
			this.eqArr.add((CT_EqArr) r);
			this.argElemList.add(r);
		} else if ("f".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_F();
			this.f.add((CT_F) r);
			this.argElemList.add(r);
		} else if ("func".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_Func();
			this.func.add((CT_Func) r);
			this.argElemList.add(r);
		} else if ("groupChr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_GroupChr();
			this.groupChr.add((CT_GroupChr) r);
			this.argElemList.add(r);
		} else if ("limLow".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_LimLow();
			this.limLow.add((CT_LimLow) r);
			this.argElemList.add(r);
		} else if ("limUpp".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_LimUpp();
			this.limUpp.add((CT_LimUpp) r);
			this.argElemList.add(r);
		} else if ("m".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_M();
			this.mList.add((CT_M) r);
			this.argElemList.add(r);
		} else if ("nary".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_Nary();
			this.nary.add((CT_Nary) r);
			this.argElemList.add(r);
		} else if ("phant".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_Phant();
			this.phant.add((CT_Phant) r);
			this.argElemList.add(r);
		} else if ("rad".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_Rad();
			this.rad.add((CT_Rad) r);
			this.argElemList.add(r);
		} else if ("sPre".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_SPre();
			this.argElemList.add(r);
			this.sPre.add((CT_SPre) r);
		} else if ("sSub".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_SSub();
			this.argElemList.add(r);
			this.sSub.add((CT_SSub) r);
		} else if ("sSubSup".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_SSubSup();
			this.sSubSup.add((CT_SSubSup) r);
			this.argElemList.add(r);
		} else if ("sSup".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_SSup();
			this.sSup.add((CT_SSup) r);
			this.argElemList.add(r);
		} else if ("r".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_R();
			this.rList.add((CT_R) r);
			this.argElemList.add(r);
		} else if ("proofErr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			// Markers from the word-processing namespace are kept only in their typed lists, so
			// they never show up when argElemList is walked.
			r = new CT_ProofErr();
			this.proofErr.add((CT_ProofErr) r);
		} else if ("permStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_PermStart();
			this.permStart.add((CT_PermStart) r);
		} else if ("permEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_Perm();
			this.permEnd.add((CT_Perm) r);
		} else if ("bookmarkStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_Bookmark();
			this.bookmarkStart.add((CT_Bookmark) r);
		} else if ("bookmarkEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_MarkupRange();
			this.bookmarkEnd.add((CT_MarkupRange) r);
		} else if ("moveFromRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_MoveBookmark();
			this.moveFromRangeStart.add((CT_MoveBookmark) r);
		} else if ("moveFromRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_MarkupRange();
			this.moveFromRangeEnd.add((CT_MarkupRange) r);
		} else if ("moveToRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_MoveBookmark();
			this.moveToRangeStart.add((CT_MoveBookmark) r);
		} else if ("moveToRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_MarkupRange();
			this.moveToRangeEnd.add((CT_MarkupRange) r);
		} else if ("commentRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_MarkupRange();
			this.commentRangeStart.add((CT_MarkupRange) r);
		} else if ("commentRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_MarkupRange();
			this.commentRangeEnd.add((CT_MarkupRange) r);
		} else if ("customXmlInsRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_TrackChange();
			this.customXmlInsRangeStart.add((CT_TrackChange) r);
		} else if ("customXmlInsRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_Markup();
			this.customXmlInsRangeEnd.add((CT_Markup) r);
		} else if ("customXmlDelRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_TrackChange();
			this.customXmlDelRangeStart.add((CT_TrackChange) r);
		} else if ("customXmlDelRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_Markup();
			this.customXmlDelRangeEnd.add((CT_Markup) r);
		} else if ("customXmlMoveFromRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_TrackChange();
			this.customXmlMoveFromRangeStart.add((CT_TrackChange) r);
		} else if ("customXmlMoveFromRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_Markup();
			this.customXmlMoveFromRangeEnd.add((CT_Markup) r);
		} else if ("customXmlMoveToRangeStart".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_TrackChange();
			this.customXmlMoveToRangeStart.add((CT_TrackChange) r);
		} else if ("customXmlMoveToRangeEnd".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_Markup();
			this.customXmlMoveToRangeEnd.add((CT_Markup) r);
		} else if ("ins".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			// The ins, del, moveFrom and moveTo wrappers all use CT_RunTrackChange; the list a
			// record lands in is the only thing telling them apart.
			r = new CT_RunTrackChange();
			this.ins.add((CT_RunTrackChange) r);
		} else if ("del".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_RunTrackChange();
			this.del.add((CT_RunTrackChange) r);
		} else if ("moveFrom".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_RunTrackChange();
			this.moveFrom.add((CT_RunTrackChange) r);
		} else if ("moveTo".equals(localName) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			r = new CT_RunTrackChange();
			this.moveTo.add((CT_RunTrackChange) r);
		} else if ("oMathPara".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// A nested oMathPara or oMath gets its own record but is left out of argElemList.
			r = new CT_OMathPara();
			this.oMathPara.add((CT_OMathPara) r);
		} else if ("oMath".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			r = new CT_OMath();
			this.oMath.add((CT_OMath) r);
		} else if ("ctrlPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			this.ctrlPr = new CT_CtrlPr();
			r = this.ctrlPr;
		} else {
			// An unrecognised child throws an unchecked RuntimeException instead of being skipped,
			// so each further child type needs its own branch above.
			throw new RuntimeException("Element 'CT_OMathArg' sholdn't have child element '" + localName + "'!");
		}
		// r is assigned on every path that reaches here, since the final else throws.
		return r;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Delegates with a null namespace, so whether any branch matches then rests on how
		// uriEqual treats a null uri.
		return getHandlerWithSetMember(null, localName);
	}
}
