/*
 * Models a WordprocessingML element that holds a sequence of run-level content and an optional val
 * attribute, and writes it back as XML. appendMember stores every child in one ordered private
 * list, which is the only thing serialize walks. It also files the child into at most one typed
 * public list, chosen by its class and, for classes shared by several element kinds, by its tag
 * name. The typed lists are lookup views only: serialize never reads them, so editing them
 * directly changes nothing in the output. Adding to them without appendMember leaves them out of
 * step with the ordered list. Instances are marked as not for use by several threads at once.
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
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BdoContentRun extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_BdoContentRun() {
    }
     /**
      * Written as the val attribute only when non-null; a null value simply leaves the attribute
      * out of the start tag.
      */
     @Nullable
     public String val;
	
	/**
	 * Holds children in insertion order, and that order is exactly the order serialize writes them
	 * in. The list is only appended to and walked front to back here.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns a live iterator over the ordered children. Calling remove on it drops the child from
	 * the output but leaves it in whichever typed list appendMember filed it into.
	 */
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
    }
    
    /**
     * Appends the child to the ordered list first, so every appended member is serialized, then
     * tests the class chain from the top. The chain stops at the first match, so a member lands in
     * at most one typed list, and a class earlier in the chain wins over a later one it may also
     * match. Children of any class not listed are kept only in the ordered list.
     */
    public void appendMember(OfficeElement member) {
		this.members.add(member);

		if (CT_CustomXmlRun.class.isInstance(member)) {
			this.customXml.add((CT_CustomXmlRun) member);
		} else if (CT_SmartTagRun.class.isInstance(member)) {
			this.smartTag.add((CT_SmartTagRun) member);
		} else if (CT_SdtRun.class.isInstance(member)) {
			this.sdt.add((CT_SdtRun) member);
		} else if (CT_DirContentRun.class.isInstance(member)) {
			this.dir.add((CT_DirContentRun) member);
		  } else if (CT_BdoContentRun.class.isInstance(member)) {
			this.bdo.add((CT_BdoContentRun) member);
		  } else if (CT_R.class.isInstance(member)) {
			this.r.add((CT_R) member);
		  } else if (CT_ProofErr.class.isInstance(member)) {
			this.proofErr.add((CT_ProofErr) member);
		  } else if (CT_PermStart.class.isInstance(member)) {
			this.permStart.add((CT_PermStart) member);
		  } else if (CT_Perm.class.isInstance(member)) {
			this.permEnd.add((CT_Perm) member);
		  } else if (CT_Bookmark.class.isInstance(member)) {
			this.bookmarkStart.add((CT_Bookmark) member);
		  } else if (CT_MarkupRange.class.isInstance(member)) {
			// Several end markers and the comment range markers share this class, so the tag name
			// picks the list. For example, a CT_MarkupRange whose tag name is commentRangeEnd goes
			// to commentRangeEnd, while one with a tag name not listed stays only in the ordered
			// list.
			CT_MarkupRange markupRange = (CT_MarkupRange) member;
			if(markupRange.getTagName().equals("bookmarkEnd"))
				this.bookmarkEnd.add(markupRange);
			else
				if(markupRange.getTagName().equals("moveFromRangeEnd"))
					this.moveFromRangeEnd.add(markupRange);
			else
				if(markupRange.getTagName().equals("moveToRangeEnd"))
					this.moveToRangeEnd.add(markupRange);
			else
				if(markupRange.getTagName().equals("commentRangeStart"))
					this.commentRangeStart.add(markupRange);
			else
				if(markupRange.getTagName().equals("commentRangeEnd"))
					this.commentRangeEnd.add(markupRange);
		  } else if (CT_MoveBookmark.class.isInstance(member)) {
			  CT_MoveBookmark moveBookmark = (CT_MoveBookmark) member;
			  // Move range starts share one class and are split by tag name; any other tag name
			  // leaves the member only in the ordered list.
			  if(moveBookmark.getTagName().equals("moveFromRangeStart"))
					this.moveFromRangeStart.add(moveBookmark);
			  else if(moveBookmark.getTagName().equals("moveToRangeStart"))
					this.moveToRangeStart.add(moveBookmark);
		  } else if (CT_TrackChange.class.isInstance(member)) {
			  CT_TrackChange trackChange = (CT_TrackChange) member;
			  // The four custom XML range-start kinds all use CT_TrackChange and are told apart by
			  // tag name alone.
			  if(trackChange.getTagName().equals("customXmlInsRangeStart"))
					this.customXmlInsRangeStart.add(trackChange);
			  else if(trackChange.getTagName().equals("customXmlDelRangeStart"))
					this.customXmlDelRangeStart.add(trackChange);
			  else if(trackChange.getTagName().equals("customXmlMoveFromRangeStart"))
					this.customXmlMoveFromRangeStart.add(trackChange);
			  else if(trackChange.getTagName().equals("customXmlMoveToRangeStart"))
					this.customXmlMoveToRangeStart.add(trackChange);
		  } else if (CT_Markup.class.isInstance(member)) {
			  CT_Markup markup = (CT_Markup) member;
			  // The matching custom XML range ends are split the same way, through CT_Markup and
			  // the tag name.
			  if(markup.getTagName().equals("customXmlInsRangeEnd"))
					this.customXmlInsRangeEnd.add(markup);
			  else if(markup.getTagName().equals("customXmlDelRangeEnd"))
					this.customXmlDelRangeEnd.add(markup);
			  else if(markup.getTagName().equals("customXmlMoveFromRangeEnd"))
					this.customXmlMoveFromRangeEnd.add(markup);
			  else if(markup.getTagName().equals("customXmlMoveToRangeEnd"))
					this.customXmlMoveToRangeEnd.add(markup);
		  } else if (CT_RunTrackChange.class.isInstance(member)) {
			  CT_RunTrackChange runTrackChange = (CT_RunTrackChange) member;
			  // The run-level wrappers ins, del, moveFrom and moveTo share one class; the tag name
			  // chooses which of the four lists receives the member.
			  if(runTrackChange.getTagName().equals("ins"))
					this.ins.add(runTrackChange);
			  else if(runTrackChange.getTagName().equals("del"))
					this.del.add(runTrackChange);
			  else if(runTrackChange.getTagName().equals("moveFrom"))
					this.moveFrom.add(runTrackChange);
			  else if(runTrackChange.getTagName().equals("moveTo"))
					this.moveTo.add(runTrackChange);
		  } else if (CT_OMathPara.class.isInstance(member)) {
			this.oMathPara.add((CT_OMathPara) member);
	      } else if (CT_OMath.class.isInstance(member)) {
				this.oMath.add((CT_OMath) member);
	      } else if (CT_SimpleField.class.isInstance(member)) {
				this.fldSimple.add((CT_SimpleField) member);
	      } else if (CT_Hyperlink.class.isInstance(member)) {
			this.hyperlink.add((CT_Hyperlink) member);
	      } else if (CT_Rel.class.isInstance(member)) {
			this.subDoc.add((CT_Rel) member);
	      }
    }

    public boolean isValidateMember(OfficeElement member) {
		return CT_CustomXmlRun.class.isInstance(member.getClass())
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
				|| CT_SimpleField.class.isInstance(member.getClass())
				|| CT_Hyperlink.class.isInstance(member.getClass())
				|| CT_Rel.class.isInstance(member.getClass());
    }
     /**
      * Typed views filled only by appendMember, one list per child kind. Each is an ArrayList, so
      * callers can index into it: for example, r.get(0) is the first CT_R appended. The child's
      * true position among all children is known only from the ordered list.
      */
     public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
     public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
     public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
     public List<CT_DirContentRun> dir = new ArrayList<CT_DirContentRun>();
     public List<CT_BdoContentRun> bdo = new ArrayList<CT_BdoContentRun>();
     public List<CT_R> r = new ArrayList<CT_R>();
     public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
     public List<CT_PermStart> permStart= new ArrayList<CT_PermStart>();
     public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
     public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
     public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
     public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
     public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
     public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
     public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
     public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
     public  List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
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
     public List<CT_SimpleField> fldSimple = new ArrayList<CT_SimpleField>();
     public List<CT_Hyperlink> hyperlink = new ArrayList<CT_Hyperlink>();
     public List<CT_Rel> subDoc = new ArrayList<CT_Rel>();

	/**
	 * Writes the start tag in the WordprocessingML main namespace under the caller-given name,
	 * then the optional val attribute, then each child in insertion order under the child's own
	 * tag name, then the end tag. val must come before the child loop because XmlSerializer
	 * accepts attributes only directly after startTag.
	 */
	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer,
			String tag) {
		try {
			// The element written is the elem argument, not this. The cast fails for any other
			// class, and that failure lands in the catch below.
			CT_BdoContentRun e = (CT_BdoContentRun) elem;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);

			if (e.val != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", e.val.toString());
			Iterator<OfficeElement> it = e.getMembers();

			while (it.hasNext()) {
				OfficeElement node = it.next();
				node.serialize(node, serializer, node.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_BdoContentRun");
			System.err.println(e);
		}

	}
}
