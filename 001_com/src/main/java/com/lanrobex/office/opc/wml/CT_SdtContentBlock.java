/*
 * Represents the block-level content of a structured document tag: an ordered list of child
 * elements plus one public list per kind of child, such as paragraphs, tables, bookmarks and
 * tracked changes. appendMember fills both the ordered list and the matching typed list. Adding to
 * a public list directly skips the ordered list, and so skips serialization. serialize writes the
 * start tag, then each child in insertion order under its own tag name, then the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SdtContentBlock extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * This list is the source of document order and the only input to serialize; the typed lists
	 * below are secondary indexes holding the same object references.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public List<CT_CustomXmlBlock> customXml = new ArrayList<CT_CustomXmlBlock>();

	public List<CT_SdtBlock> sdt = new ArrayList<CT_SdtBlock>();

	public List<CT_P> p = new ArrayList<CT_P>();

	public List<CT_Tbl> tbl = new ArrayList<CT_Tbl>();

	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();

	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();

	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();

	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();

	/**
	 * Several of these lists share the CT_MarkupRange, CT_Markup, CT_TrackChange or
	 * CT_MoveBookmark types, so appendMember chooses among them by the element's tag name, not its
	 * class.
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

	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();

	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();

	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();

	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();
	
	/**
	 * Iterates the live member list in insertion order; removing an element through this iterator
	 * leaves it in whichever typed list holds it.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Always appends to the ordered list first, then files the element into at most one typed
	 * list. Because this is an else-if chain, the first matching class test wins: if one of these
	 * classes extends another, the element is routed by whichever test comes first.
	 */
	public void appendMember(OfficeElement o) {
		members.add(o);

		if (CT_CustomXmlBlock.class.isInstance(o)) {
			customXml.add((CT_CustomXmlBlock) o);
		} 
		else if (CT_SdtBlock.class.isInstance(o)) {
			sdt.add((CT_SdtBlock) o);
		}
		else if (CT_P.class.isInstance(o)) {
			p.add((CT_P) o);
		}
		else if (CT_Tbl.class.isInstance(o)) {
			tbl.add((CT_Tbl) o);
		}
		else if (CT_ProofErr.class.isInstance(o)) {
			proofErr.add((CT_ProofErr) o);
		}
		else if (CT_PermStart.class.isInstance(o)) {
			permStart.add((CT_PermStart) o);
		}
		else if (CT_Perm.class.isInstance(o)) {
			permEnd.add((CT_Perm) o);
		}
		else if (CT_Bookmark.class.isInstance(o)) {
			bookmarkStart.add((CT_Bookmark) o);
		}
		else if (CT_MarkupRange.class.isInstance(o)) {
			// CT_MarkupRange covers five element kinds, told apart by tag name. For example, a tag
			// name of commentRangeEnd fails the first four comparisons and lands in
			// commentRangeEnd; a tag name matching none of the five is kept only in the member
			// list.
			CT_MarkupRange ctmarkupRange =  (CT_MarkupRange) o;
			if(ctmarkupRange.getTagName().equals("bookmarkEnd")){
				bookmarkEnd.add((CT_MarkupRange) o);
			}else if(ctmarkupRange.getTagName().equals("moveFromRangeEnd")){
				moveFromRangeEnd.add((CT_MarkupRange) o);
			}else if(ctmarkupRange.getTagName().equals("moveToRangeEnd")){
				moveToRangeEnd.add((CT_MarkupRange) o);
			}else if(ctmarkupRange.getTagName().equals("commentRangeStart")){
				commentRangeStart.add((CT_MarkupRange) o);
			}else if(ctmarkupRange.getTagName().equals("commentRangeEnd")){
				commentRangeEnd.add((CT_MarkupRange) o);
			}
		}
		else if (CT_MoveBookmark.class.isInstance(o)) {
			// Only the two move-range start tags are indexed; any other tag name leaves the
			// element in the member list alone.
			CT_MoveBookmark ctmoveBookmark =  (CT_MoveBookmark) o;
			if(ctmoveBookmark.getTagName().equals("moveFromRangeStart")){
				moveFromRangeStart.add((CT_MoveBookmark) o);
			}else if(ctmoveBookmark.getTagName().equals("moveToRangeStart")){
				moveToRangeStart.add((CT_MoveBookmark) o);
			}
		}
		else if (CT_TrackChange.class.isInstance(o)) {
			// Uses the same tag-name dispatch for the four custom XML range starts; the matching
			// ends are handled by the CT_Markup branch below.
			CT_TrackChange cttrackChange =  (CT_TrackChange) o;
			if(cttrackChange.getTagName().equals("customXmlInsRangeStart")){
				customXmlInsRangeStart.add((CT_TrackChange) o);
			}else if(cttrackChange.getTagName().equals("customXmlDelRangeStart")){
				customXmlDelRangeStart.add((CT_TrackChange) o);
			}else if(cttrackChange.getTagName().equals("customXmlMoveFromRangeStart")){
				customXmlMoveFromRangeStart.add((CT_TrackChange) o);
			}else if(cttrackChange.getTagName().equals("customXmlMoveToRangeStart")){
				customXmlMoveToRangeStart.add((CT_TrackChange) o);
			}
		}
		else if (CT_Markup.class.isInstance(o)) {
			CT_Markup ctmarkup =  (CT_Markup) o;
			if(ctmarkup.getTagName().equals("customXmlInsRangeEnd")){
				customXmlInsRangeEnd.add((CT_Markup) o);
			}else if(ctmarkup.getTagName().equals("customXmlDelRangeEnd")){
				customXmlDelRangeEnd.add((CT_Markup) o);
			}else if(ctmarkup.getTagName().equals("customXmlMoveFromRangeEnd")){
				customXmlMoveFromRangeEnd.add((CT_Markup) o);
			}else if(ctmarkup.getTagName().equals("customXmlMoveToRangeEnd")){
				customXmlMoveToRangeEnd.add((CT_Markup) o);
			}
		}
		else if (CT_RunTrackChange.class.isInstance(o)) {
			// ins, del, moveFrom and moveTo share one class, so the tag name decides the list.
			CT_RunTrackChange ctrunTrackChange =  (CT_RunTrackChange) o;
			if(ctrunTrackChange.getTagName().equals("ins")){
				ins.add((CT_RunTrackChange) o);
			}else if(ctrunTrackChange.getTagName().equals("del")){
				del.add((CT_RunTrackChange) o);
			}else if(ctrunTrackChange.getTagName().equals("moveFrom")){
				moveFrom.add((CT_RunTrackChange) o);
			}else if(ctrunTrackChange.getTagName().equals("moveTo")){
				moveTo.add((CT_RunTrackChange) o);
			}
		}
		else if (CT_OMathPara.class.isInstance(o)) {
			oMathPara.add((CT_OMathPara) o);
		}
		else if (CT_OMath.class.isInstance(o)) {
			oMath.add((CT_OMath) o);
		}
	}

	/**
	 * Returns true when o is an instance of any class that appendMember can route; the repeated
	 * class tests do not change the result. A true answer does not guarantee a typed-list entry,
	 * since tag-name routing can still leave the element only in the member list.
	 */
	public boolean isValidateMember(OfficeElement o) {
		return CT_CustomXmlBlock.class.isInstance(o)
				|| CT_SdtBlock.class.isInstance(o)
				|| CT_P.class.isInstance(o)
				|| CT_Tbl.class.isInstance(o)
				|| CT_ProofErr.class.isInstance(o)
				|| CT_PermStart.class.isInstance(o)
				|| CT_Perm.class.isInstance(o)
				|| CT_Bookmark.class.isInstance(o)
				|| CT_MarkupRange.class.isInstance(o)
				|| CT_MoveBookmark.class.isInstance(o)
				|| CT_MarkupRange.class.isInstance(o)
				|| CT_MoveBookmark.class.isInstance(o)
				|| CT_MarkupRange.class.isInstance(o)
				|| CT_MarkupRange.class.isInstance(o)
				|| CT_MarkupRange.class.isInstance(o)
				|| CT_TrackChange.class.isInstance(o)
				|| CT_Markup.class.isInstance(o)
				|| CT_TrackChange.class.isInstance(o)
				|| CT_Markup.class.isInstance(o)
				|| CT_TrackChange.class.isInstance(o)
				|| CT_Markup.class.isInstance(o)
				|| CT_TrackChange.class.isInstance(o)
				|| CT_Markup.class.isInstance(o)
				|| CT_RunTrackChange.class.isInstance(o)
				|| CT_RunTrackChange.class.isInstance(o)
				|| CT_RunTrackChange.class.isInstance(o)
				|| CT_RunTrackChange.class.isInstance(o)
				|| CT_OMathPara.class.isInstance(o)
				|| CT_OMath.class.isInstance(o) ;
	}
	
	//序列化，完成导出文档功能
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String name) {
		try {
			// Reads children from e, not from this, so any instance can be written through this
			// method; an e of another class fails here and is wrapped below.
			CT_SdtContentBlock cT_SdtContentBlock = (CT_SdtContentBlock) e;
			// name becomes this element's tag, while each child is written under its own
			// getTagName value, in the order appendMember received it.
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			
			Iterator<OfficeElement> members = cT_SdtContentBlock.getMembers();
			while(members.hasNext()){
				OfficeElement next = members.next();
				next.serialize(next, s, next.getTagName());
			}
			
			
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		}catch(Exception exception) {
			// The failure is printed to stderr and then rethrown unchecked, so the caller sees it
			// instead of a normal return.
			System.err.println("CT_SdtContentBlock");
		    System.err.println(exception);
		    throw new RuntimeException(exception);
		}
	}
}
