/*
 * Models a tracked run-level change element in WordprocessingML (the tag name supplied at write
 * time) that holds an author, an optional date, an id and an ordered list of child elements. Each
 * child goes through appendMember, which records it in the ordered members list and also files it
 * into one public list per child kind, so callers can look children up by kind. serialize then
 * writes the start tag with its attributes, writes each child from members in the order appended
 * under its own tag name, and closes the tag. Children of this same class can be nested, so
 * serialization recurses through nested changes.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_Acc;
import com.lanrobex.office.opc.officeDocument.math.CT_Bar;
import com.lanrobex.office.opc.officeDocument.math.CT_BorderBox;
import com.lanrobex.office.opc.officeDocument.math.CT_Box;
import com.lanrobex.office.opc.officeDocument.math.CT_D;
import com.lanrobex.office.opc.officeDocument.math.CT_EqArr;
import com.lanrobex.office.opc.officeDocument.math.CT_F;
import com.lanrobex.office.opc.officeDocument.math.CT_Func;
import com.lanrobex.office.opc.officeDocument.math.CT_GroupChr;
import com.lanrobex.office.opc.officeDocument.math.CT_LimLow;
import com.lanrobex.office.opc.officeDocument.math.CT_LimUpp;
import com.lanrobex.office.opc.officeDocument.math.CT_M;
import com.lanrobex.office.opc.officeDocument.math.CT_Nary;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.officeDocument.math.CT_Phant;
import com.lanrobex.office.opc.officeDocument.math.CT_Rad;
import com.lanrobex.office.opc.officeDocument.math.CT_SPre;
import com.lanrobex.office.opc.officeDocument.math.CT_SSub;
import com.lanrobex.office.opc.officeDocument.math.CT_SSubSup;
import com.lanrobex.office.opc.officeDocument.math.CT_SSup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RunTrackChange extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Always written as the author attribute; if it is null, toString throws inside serialize and
	 * the exception is swallowed there.
	 */
	@Nonnull
	public String author;

	/**
	 * Optional: serialize omits the date attribute entirely when this is null.
	 */
	@Nullable
	public String date;

	/**
	 * Always written as the id attribute, with the same null behaviour as author.
	 */
	@Nonnull
	public String id;

	/**
	 * The single ordered record of every appended child, including kinds that match no typed list
	 * below; serialize reads only this list, so it decides what is written and in what order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * These public lists are filled only by appendMember; an element added to one of them directly
	 * never reaches members and so is not serialized, and removing from them does not remove it
	 * from the output.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
	public List<CT_DirContentRun> dir = new ArrayList<CT_DirContentRun>();
	public List<CT_BdoContentRun> bdo = new ArrayList<CT_BdoContentRun>();
	public List<CT_R> r = new ArrayList<CT_R>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	/**
	 * End markers for permissions are held as CT_Perm, while start markers use the richer
	 * CT_PermStart.
	 */
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	/**
	 * Several of these lists share one element type, so appendMember tells them apart only by the
	 * element's tag name, not by its class.
	 */
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
	/**
	 * Nested changes of this same class, for example a del inside an ins, sorted by tag name into
	 * one of these four lists.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();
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
	public List<CT_M> m = new ArrayList<CT_M>();
	public List<CT_Nary> nary = new ArrayList<CT_Nary>();
	public List<CT_Phant> phant = new ArrayList<CT_Phant>();
	public List<CT_Rad> rad = new ArrayList<CT_Rad>();
	public List<CT_SPre> sPre = new ArrayList<CT_SPre>();
	public List<CT_SSub> sSub = new ArrayList<CT_SSub>();
	public List<CT_SSubSup> sSubSup = new ArrayList<CT_SSubSup>();
	public List<CT_SSup> sSup = new ArrayList<CT_SSup>();
	/**
	 * Holds runs from the math package, a different class from the CT_R held in r.
	 */
	public List<com.lanrobex.office.opc.officeDocument.math.CT_R> r2 = new ArrayList<com.lanrobex.office.opc.officeDocument.math.CT_R>();

	public CT_RunTrackChange() {
		super();
	}

	/**
	 * Returns a live iterator over members; appending while iterating fails fast in the LinkedList
	 * iterator, and removing through it leaves the element in its typed list.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds to members first, so a child is kept for output even when no branch below matches it or
	 * a tag-name check throws.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);

		// This is a single if/else chain, so the first matching type wins and a child lands in at
		// most one typed list.
		if (CT_CustomXmlRun.class.isInstance(member)) {
			customXml.add((CT_CustomXmlRun) member);
		} else if (CT_SmartTagRun.class.isInstance(member)) {
			smartTag.add((CT_SmartTagRun) member);
		} else if (CT_SdtRun.class.isInstance(member)) {
			sdt.add((CT_SdtRun) member);
		} else if (CT_DirContentRun.class.isInstance(member)) {
			dir.add((CT_DirContentRun) member);
		} else if (CT_BdoContentRun.class.isInstance(member)) {
			bdo.add((CT_BdoContentRun) member);
		} else if (CT_R.class.isInstance(member)) {
			r.add((CT_R) member);
		} else if (CT_ProofErr.class.isInstance(member)) {
			proofErr.add((CT_ProofErr) member);
		} else if (CT_PermStart.class.isInstance(member)) {
			permStart.add((CT_PermStart) member);
		} else if (CT_Perm.class.isInstance(member)) {
			permEnd.add((CT_Perm) member);
		} else if (CT_Bookmark.class.isInstance(member)) {
			bookmarkStart.add((CT_Bookmark) member);
		} else if (CT_MarkupRange.class.isInstance(member)) {
			// Filed by tag name: a range with tag moveFromRangeEnd goes to moveFromRangeEnd, while
			// one with a tag not listed here stays only in members.
			CT_MarkupRange markupRange = (CT_MarkupRange) member;
			// If getTagName returns null, this equals call throws after the child is already in
			// members.
			if (markupRange.getTagName().equals("bookmarkEnd")) {
				bookmarkEnd.add(markupRange);
			} else if (markupRange.getTagName().equals("moveFromRangeEnd")) {
				moveFromRangeEnd.add(markupRange);
			} else if (markupRange.getTagName().equals("moveToRangeEnd")) {
				moveToRangeEnd.add(markupRange);
			} else if (markupRange.getTagName().equals("commentRangeStart")) {
				commentRangeStart.add(markupRange);
			} else if (markupRange.getTagName().equals("commentRangeEnd")) {
				commentRangeEnd.add(markupRange);
			}
		} else if (CT_MoveBookmark.class.isInstance(member)) {
			// Only the two move-range start tags are recognised; any other tag leaves the child
			// only in members.
			CT_MoveBookmark moveBookmark = (CT_MoveBookmark) member;
			if (moveBookmark.getTagName().equals("moveFromRangeStart")) {
				moveFromRangeStart.add(moveBookmark);
			} else if (moveBookmark.getTagName().equals("moveToRangeStart")) {
				moveToRangeStart.add(moveBookmark);
			}
		} else if (CT_TrackChange.class.isInstance(member)) {
			// Split by tag name across four custom-XML range-start lists, with the same fallback
			// to members alone.
			CT_TrackChange trackChange = (CT_TrackChange) member;
			if (trackChange.getTagName().equals("customXmlInsRangeStart")) {
				customXmlInsRangeStart.add(trackChange);
			} else if (trackChange.getTagName().equals(
					"customXmlDelRangeStart")) {
				customXmlDelRangeStart.add(trackChange);
			} else if (trackChange.getTagName().equals(
					"customXmlMoveFromRangeStart")) {
				customXmlMoveFromRangeStart.add(trackChange);
			} else if (trackChange.getTagName().equals(
					"customXmlMoveToRangeStart")) {
				customXmlMoveToRangeStart.add(trackChange);
			}
		} else if (CT_Markup.class.isInstance(member)) {
			// The matching custom-XML range-end markers, split by tag name in the same way.
			CT_Markup markup = (CT_Markup) member;
			if (markup.getTagName().equals("customXmlInsRangeEnd")) {
				customXmlInsRangeEnd.add(markup);
			} else if (markup.getTagName().equals("customXmlDelRangeEnd")) {
				customXmlDelRangeEnd.add(markup);
			} else if (markup.getTagName().equals("customXmlMoveFromRangeEnd")) {
				customXmlMoveFromRangeEnd.add(markup);
			} else if (markup.getTagName().equals("customXmlMoveToRangeEnd")) {
				customXmlMoveToRangeEnd.add(markup);
			}
		} else if (CT_RunTrackChange.class.isInstance(member)) {
			// A nested change is filed under ins, del, moveFrom or moveTo according to its tag;
			// other tags keep it only in members.
			CT_RunTrackChange runTrackChange = (CT_RunTrackChange) member;
			if (runTrackChange.getTagName().equals("ins")) {
				ins.add(runTrackChange);
			} else if (runTrackChange.getTagName().equals("del")) {
				del.add(runTrackChange);
			} else if (runTrackChange.getTagName().equals("moveFrom")) {
				moveFrom.add(runTrackChange);
			} else if (runTrackChange.getTagName().equals("moveTo")) {
				moveTo.add(runTrackChange);
			}
		} else if (CT_OMathPara.class.isInstance(member)) {
			oMathPara.add((CT_OMathPara) member);
		} else if (CT_OMath.class.isInstance(member)) {
			oMath.add((CT_OMath) member);
		} else if (CT_Acc.class.isInstance(member)) {
			acc.add((CT_Acc) member);
		} else if (CT_Bar.class.isInstance(member)) {
			bar.add((CT_Bar) member);
		} else if (CT_Box.class.isInstance(member)) {
			box.add((CT_Box) member);
		} else if (CT_BorderBox.class.isInstance(member)) {
			borderBox.add((CT_BorderBox) member);
		} else if (CT_D.class.isInstance(member)) {
			d.add((CT_D) member);
		} else if (CT_EqArr.class.isInstance(member)) {
			eqArr.add((CT_EqArr) member);
		} else if (CT_F.class.isInstance(member)) {
			f.add((CT_F) member);
		} else if (CT_Func.class.isInstance(member)) {
			func.add((CT_Func) member);
		} else if (CT_GroupChr.class.isInstance(member)) {
			groupChr.add((CT_GroupChr) member);
		} else if (CT_LimLow.class.isInstance(member)) {
			limLow.add((CT_LimLow) member);
		} else if (CT_LimUpp.class.isInstance(member)) {
			limUpp.add((CT_LimUpp) member);
		} else if (CT_M.class.isInstance(member)) {
			m.add((CT_M) member);
		} else if (CT_Nary.class.isInstance(member)) {
			nary.add((CT_Nary) member);
		} else if (CT_Phant.class.isInstance(member)) {
			phant.add((CT_Phant) member);
		} else if (CT_Rad.class.isInstance(member)) {
			rad.add((CT_Rad) member);
		} else if (CT_SPre.class.isInstance(member)) {
			sPre.add((CT_SPre) member);
		} else if (CT_SSub.class.isInstance(member)) {
			sSub.add((CT_SSub) member);
		} else if (CT_SSubSup.class.isInstance(member)) {
			sSubSup.add((CT_SSubSup) member);
		} else if (CT_SSup.class.isInstance(member)) {
			sSup.add((CT_SSup) member);
		} else if (com.lanrobex.office.opc.officeDocument.math.CT_R.class
				.isInstance(member)) {
			r2.add((com.lanrobex.office.opc.officeDocument.math.CT_R) member);
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		return (CT_CustomXmlRun.class.isInstance(member.getClass())
				|| CT_SmartTagRun.class.isInstance(member.getClass())
				|| CT_SdtRun.class.isInstance(member.getClass())
				|| CT_DirContentRun.class.isInstance(member.getClass())
				|| CT_BdoContentRun.class.isInstance(member.getClass())
				|| CT_R.class.isInstance(member.getClass())
				|| CT_ProofErr.class.isInstance(member.getClass())
				|| CT_PermStart.class.isInstance(member.getClass())
				|| CT_Perm.class.isInstance(member.getClass())
				|| CT_Bookmark.class.isInstance(member.getClass())
				|| CT_MarkupRange.class.isInstance(member.getClass())
				|| CT_MoveBookmark.class.isInstance(member.getClass())
				|| CT_MarkupRange.class.isInstance(member.getClass())
				|| CT_MoveBookmark.class.isInstance(member.getClass())
				|| CT_MarkupRange.class.isInstance(member.getClass())
				|| CT_MarkupRange.class.isInstance(member.getClass())
				|| CT_MarkupRange.class.isInstance(member.getClass())
				|| CT_TrackChange.class.isInstance(member.getClass())
				|| CT_Markup.class.isInstance(member.getClass())
				|| CT_TrackChange.class.isInstance(member.getClass())
				|| CT_Markup.class.isInstance(member.getClass())
				|| CT_TrackChange.class.isInstance(member.getClass())
				|| CT_Markup.class.isInstance(member.getClass())
				|| CT_TrackChange.class.isInstance(member.getClass())
				|| CT_Markup.class.isInstance(member.getClass())
				|| CT_RunTrackChange.class.isInstance(member.getClass())
				|| CT_RunTrackChange.class.isInstance(member.getClass())
				|| CT_RunTrackChange.class.isInstance(member.getClass())
				|| CT_RunTrackChange.class.isInstance(member.getClass())
				|| CT_OMathPara.class.isInstance(member.getClass())
				|| CT_OMath.class.isInstance(member.getClass())
				|| CT_Acc.class.isInstance(member.getClass())
				|| CT_Bar.class.isInstance(member.getClass())
				|| CT_Box.class.isInstance(member.getClass())
				|| CT_BorderBox.class.isInstance(member.getClass())
				|| CT_D.class.isInstance(member.getClass())
				|| CT_EqArr.class.isInstance(member.getClass())
				|| CT_F.class.isInstance(member.getClass())
				|| CT_Func.class.isInstance(member.getClass())
				|| CT_GroupChr.class.isInstance(member.getClass())
				|| CT_LimLow.class.isInstance(member.getClass())
				|| CT_LimUpp.class.isInstance(member.getClass())
				|| CT_M.class.isInstance(member.getClass())
				|| CT_Nary.class.isInstance(member.getClass())
				|| CT_Phant.class.isInstance(member.getClass())
				|| CT_Rad.class.isInstance(member.getClass())
				|| CT_SPre.class.isInstance(member.getClass())
				|| CT_SSub.class.isInstance(member.getClass())
				|| CT_SSubSup.class.isInstance(member.getClass())
				|| CT_SSup.class.isInstance(member.getClass()) || com.lanrobex.office.opc.officeDocument.math.CT_R.class
					.isInstance(member.getClass()));
	}

	/**
	 * Writes the element passed as member rather than this, using tagname for the outer tag and
	 * each child's own getTagName for the inner ones.
	 */
	@Override
	public void serialize(OfficeElement member, XmlSerializer serializer,
			String tagname) {
		try {
			// If member is not this class, the cast throws before anything is written and the
			// catch below reports it.
			CT_RunTrackChange r = (CT_RunTrackChange) member;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							tagname);
			// Attributes have to follow startTag directly and come before any child content,
			// because the XmlSerializer API accepts attributes only while a start tag is still
			// open.
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"id", r.id.toString());
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"author", r.author.toString());
			// date is optional
			if (r.date != null) {
				serializer
						.attribute(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
								"date", r.date.toString());
			}
			// Iterates members, not the typed lists, so children come out in append order. For
			// example, appending a run, then a bookmarkStart, then a run writes them in that
			// order, even though they sit in separate typed lists.
			Iterator<OfficeElement> iterMembers = r.getMembers();
			while (iterMembers.hasNext()) {
				OfficeElement oe = iterMembers.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer
					.endTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							tagname);
		} catch (Exception e) {
			// Every exception is printed to standard error and not rethrown, so output already
			// written before the failure, such as an open start tag, stays in the serializer.
			System.err.println("CT_RunTrackChange");
			System.err.println(e);
		}

	}
}
