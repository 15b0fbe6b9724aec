/*
 * Holds a WordprocessingML hyperlink's attributes and its ordered child elements, and writes them
 * back out as XML through an XmlPull serializer. Callers add children through appendMember, which
 * keeps every child in one ordered list and also files it into a public per-kind list chosen by
 * its runtime type and, for types shared by several tags, by its tag name. serialize reads only
 * the ordered list, so document order comes from the order of appendMember calls, while the
 * per-kind lists serve lookups by kind. No member synchronizes, so one instance must not be
 * changed and serialized from several threads at once.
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
public class CT_Hyperlink extends OfficeElement {
	
	private static final long serialVersionUID = -1L;

	/**
	 * Written as the id attribute in the relationships namespace rather than the main namespace; a
	 * null value leaves the attribute out, as it does for the other five String attributes.
	 */
	@Nullable public String id;
	@Nullable public String tgtFrame;
	@Nullable public String tooltip;
	@Nullable public String docLocation;
	@Nullable public String history;
	@Nullable public String anchor;

    /**
     * Every appended child, in call order; serialize iterates this list and no other, so its order
     * is the order of the child elements in the output XML.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    /**
     * Per-kind views filled only by appendMember; adding straight to one of these lists does not
     * touch members, so such an element never reaches the serialized output.
     */
    public java.util.List<CT_CustomXmlRun> customXml =new ArrayList<CT_CustomXmlRun>();
    public java.util.List<CT_SmartTagRun> smartTag =new ArrayList<CT_SmartTagRun>();
    public java.util.List<CT_SdtRun> sdt =new ArrayList<CT_SdtRun>();
    public java.util.List<CT_DirContentRun> dir =new ArrayList<CT_DirContentRun>();
    public java.util.List<CT_BdoContentRun> bdo =new ArrayList<CT_BdoContentRun>();
    public java.util.List<CT_R> r =new ArrayList<CT_R>();
    public java.util.List<CT_ProofErr> proofErr =new ArrayList<CT_ProofErr>();
    public java.util.List<CT_PermStart> permStart =new ArrayList<CT_PermStart>();
    public java.util.List<CT_Perm> permEnd =new ArrayList<CT_Perm>();
    public java.util.List<CT_Bookmark> bookmarkStart =new ArrayList<CT_Bookmark>();
    public java.util.List<CT_MarkupRange> bookmarkEnd =new ArrayList<CT_MarkupRange>();
    public java.util.List<CT_MoveBookmark> moveFromRangeStart =new ArrayList<CT_MoveBookmark>();
    public java.util.List<CT_MarkupRange> moveFromRangeEnd =new ArrayList<CT_MarkupRange>();
    public java.util.List<CT_MoveBookmark> moveToRangeStart =new ArrayList<CT_MoveBookmark>();
    public java.util.List<CT_MarkupRange> moveToRangeEnd =new ArrayList<CT_MarkupRange>();
    public java.util.List<CT_MarkupRange> commentRangeStart =new ArrayList<CT_MarkupRange>();
    public java.util.List<CT_MarkupRange> commentRangeEnd =new ArrayList<CT_MarkupRange>();
    public java.util.List<CT_TrackChange> customXmlInsRangeStart =new ArrayList<CT_TrackChange>();
    public java.util.List<CT_Markup> customXmlInsRangeEnd =new ArrayList<CT_Markup>();
    public java.util.List<CT_TrackChange> customXmlDelRangeStart =new ArrayList<CT_TrackChange>();
    public java.util.List<CT_Markup> customXmlDelRangeEnd =new ArrayList<CT_Markup>();
    public java.util.List<CT_TrackChange> customXmlMoveFromRangeStart =new ArrayList<CT_TrackChange>();
    public java.util.List<CT_Markup> customXmlMoveFromRangeEnd =new ArrayList<CT_Markup>();
    public java.util.List<CT_TrackChange> customXmlMoveToRangeStart =new ArrayList<CT_TrackChange>();
    public java.util.List<CT_Markup> customXmlMoveToRangeEnd =new ArrayList<CT_Markup>();
    public java.util.List<CT_RunTrackChange> ins =new ArrayList<CT_RunTrackChange>();
    public java.util.List<CT_RunTrackChange> del =new ArrayList<CT_RunTrackChange>();
    public java.util.List<CT_RunTrackChange> moveFrom =new ArrayList<CT_RunTrackChange>();
    public java.util.List<CT_RunTrackChange> moveTo =new ArrayList<CT_RunTrackChange>();
    public java.util.List<CT_OMathPara> oMathPara =new ArrayList<CT_OMathPara>();
    public java.util.List<CT_OMath> oMath =new ArrayList<CT_OMath>();
    public java.util.List<CT_SimpleField> fldSimple =new ArrayList<CT_SimpleField>();
    /**
     * Nested hyperlinks are held as further instances of this same class and serialize themselves
     * the same way.
     */
    public java.util.List<CT_Hyperlink> hyperlink =new ArrayList<CT_Hyperlink>();
    public java.util.List<CT_Rel> subDoc =new ArrayList<CT_Rel>();

    /**
     * Returns a live iterator over members; calling its remove drops a child from the output but
     * leaves it in whichever per-kind list it was filed in.
     */
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

	/**
	 * Always appends to members first, then walks a chain of isInstance tests in which the first
	 * match files the element and returns, so an object that is an instance of two tested types
	 * lands only in the earlier one's list. A null member is added to members and matches no test,
	 * since isInstance(null) is false. This method does not call isValidateMember, so an element
	 * of an untested type is still written out but filed in no list.
	 */
	public void appendMember(OfficeElement member) {
        members.add(member);
		if(CT_CustomXmlRun.class.isInstance(member)){
			customXml.add((CT_CustomXmlRun)member);
			return;
		}
		if(CT_SmartTagRun.class.isInstance(member)){
			smartTag.add((CT_SmartTagRun)member);
			return;
		}
		if(CT_SdtRun.class.isInstance(member)){
			sdt.add((CT_SdtRun)member);
			return;
		}
		if(CT_DirContentRun.class.isInstance(member)){
			dir.add((CT_DirContentRun)member);
			return;
		}
		if(CT_BdoContentRun.class.isInstance(member)){
			bdo.add((CT_BdoContentRun)member);
			return;
		}
		if(CT_R.class.isInstance(member)){
			r.add((CT_R)member);
			return;
		}
		if(CT_ProofErr.class.isInstance(member)){
			proofErr.add((CT_ProofErr)member);
			return;
		}
		if(CT_PermStart.class.isInstance(member)){
			permStart.add((CT_PermStart)member);
			return;
		}
		if(CT_Perm.class.isInstance(member)){
			permEnd.add((CT_Perm)member);
			return;
		}
		if(CT_Bookmark.class.isInstance(member)){
			bookmarkStart.add((CT_Bookmark)member);
			return;
		}
		// tagged elements sharing one type are sorted by tag name
		if(CT_MarkupRange.class.isInstance(member)){
			// For example, a CT_MarkupRange tagged commentRangeEnd goes to commentRangeEnd; a tag
			// matching none of the five names stays in members only, and the return keeps it from
			// reaching the later type tests.
			CT_MarkupRange elem=(CT_MarkupRange)member;
			// equals is called on the getTagName result, so a member of this type with a null tag
			// name throws NullPointerException here, after it has already been added to members.
			if(elem.getTagName().equals("bookmarkEnd")){
				bookmarkEnd.add(elem);
			} else if(elem.getTagName().equals("moveFromRangeEnd")){
				moveFromRangeEnd.add(elem);
			} else if(elem.getTagName().equals("moveToRangeEnd")){
				moveToRangeEnd.add(elem);
			} else if(elem.getTagName().equals("commentRangeStart")){
				commentRangeStart.add(elem);
			} else if(elem.getTagName().equals("commentRangeEnd")){
				commentRangeEnd.add(elem);
			}
			return;
		}
		if(CT_MoveBookmark.class.isInstance(member)){
			CT_MoveBookmark elem=(CT_MoveBookmark)member;
			if(elem.getTagName().equals("moveFromRangeStart")){
				moveFromRangeStart.add(elem);
			} else if(elem.getTagName().equals("moveToRangeStart")){
				moveToRangeStart.add(elem);
			}
			return;
		}
		if(CT_TrackChange.class.isInstance(member)){
			CT_TrackChange elem=(CT_TrackChange)member;
			if(elem.getTagName().equals("customXmlInsRangeStart")){
				customXmlInsRangeStart.add(elem);
			} else if(elem.getTagName().equals("customXmlDelRangeStart")){
				customXmlDelRangeStart.add(elem);
			} else if(elem.getTagName().equals("customXmlMoveFromRangeStart")){
				customXmlMoveFromRangeStart.add(elem);
			} else if(elem.getTagName().equals("customXmlMoveToRangeStart")){
				customXmlMoveToRangeStart.add(elem);
			}
			return;
		}
		if(CT_Markup.class.isInstance(member)){
			CT_Markup elem=(CT_Markup)member;
			if(elem.getTagName().equals("customXmlInsRangeEnd")){
				customXmlInsRangeEnd.add(elem);
			} else if(elem.getTagName().equals("customXmlDelRangeEnd")){
				customXmlDelRangeEnd.add(elem);
			} else if(elem.getTagName().equals("customXmlMoveFromRangeEnd")){
				customXmlMoveFromRangeEnd.add(elem);
			} else if(elem.getTagName().equals("customXmlMoveToRangeEnd")){
				customXmlMoveToRangeEnd.add(elem);
			}
			return;
		}
		// ins, del, moveFrom and moveTo share one type and are told apart only by tag name, so the
		// tag must be set before the element is appended.
		if(CT_RunTrackChange.class.isInstance(member)){
			CT_RunTrackChange elem=(CT_RunTrackChange)member;
			if(elem.getTagName().equals("ins")){
				ins.add(elem);
			} else if(elem.getTagName().equals("del")){
				del.add(elem);
			} else if(elem.getTagName().equals("moveFrom")){
				moveFrom.add(elem);
			} else if(elem.getTagName().equals("moveTo")){
				moveTo.add(elem);
			}
			return;
		}
		if(CT_OMathPara.class.isInstance(member)){
			oMathPara.add((CT_OMathPara)member);
			return;
		}
		if(CT_OMath.class.isInstance(member)){
			oMath.add((CT_OMath)member);
			return;
		}
		if(CT_SimpleField.class.isInstance(member)){
			fldSimple.add((CT_SimpleField)member);
			return;
		}
		if(CT_Hyperlink.class.isInstance(member)){
			hyperlink.add((CT_Hyperlink)member);
			return;
		}
		if(CT_Rel.class.isInstance(member)){
			subDoc.add((CT_Rel)member);
			return;
		}
	}

	/**
	 * True when the runtime type of member is one of the types appendMember tests; the
	 * non-short-circuit | evaluates every test, and null yields false. The result is the same for
	 * any tag name, so a typed element with an unlisted tag still passes.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_CustomXmlRun.class.isInstance(member)|CT_SmartTagRun.class.isInstance(member)|CT_SdtRun.class.isInstance(member)|CT_DirContentRun.class.isInstance(member)|CT_BdoContentRun.class.isInstance(member)|CT_R.class.isInstance(member)|CT_ProofErr.class.isInstance(member)|CT_PermStart.class.isInstance(member)|CT_Perm.class.isInstance(member)|CT_Bookmark.class.isInstance(member)|CT_MarkupRange.class.isInstance(member)|CT_MoveBookmark.class.isInstance(member)|CT_MarkupRange.class.isInstance(member)|CT_MoveBookmark.class.isInstance(member)|CT_MarkupRange.class.isInstance(member)|CT_MarkupRange.class.isInstance(member)|CT_MarkupRange.class.isInstance(member)|CT_TrackChange.class.isInstance(member)|CT_Markup.class.isInstance(member)|CT_TrackChange.class.isInstance(member)|CT_Markup.class.isInstance(member)|CT_TrackChange.class.isInstance(member)|CT_Markup.class.isInstance(member)|CT_TrackChange.class.isInstance(member)|CT_Markup.class.isInstance(member)|CT_RunTrackChange.class.isInstance(member)|CT_RunTrackChange.class.isInstance(member)|CT_RunTrackChange.class.isInstance(member)|CT_RunTrackChange.class.isInstance(member)|CT_OMathPara.class.isInstance(member)|CT_OMath.class.isInstance(member)|CT_SimpleField.class.isInstance(member)|CT_Hyperlink.class.isInstance(member)|CT_Rel.class.isInstance(member);
	}

	/**
	 * Writes elem, not this, under the given tag name: it starts the tag in the main namespace,
	 * emits each non-null attribute, serializes each member in append order under the member's own
	 * tag name, then closes the tag. Any exception, including a ClassCastException when e is not a
	 * CT_Hyperlink, is caught, so once startTag has run, a failure leaves the tag unclosed in the
	 * output.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer out, String name) {
		try {
			final String NAMESPACE = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			final String EP_REF_NAMESPACE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
			final CT_Hyperlink elem = (CT_Hyperlink) e;
			out.startTag(NAMESPACE, name);
			// attributes
			if (elem.tgtFrame != null) out.attribute(NAMESPACE, "tgtFrame", elem.tgtFrame.toString());
			// Attributes must all be written before the first child, since XmlSerializer accepts
			// attribute calls only right after startTag; their order here fixes their order in the
			// output.
			if (elem.tooltip != null) out.attribute(NAMESPACE, "tooltip", elem.tooltip.toString());
			if (elem.docLocation != null) out.attribute(NAMESPACE, "docLocation", elem.docLocation.toString());
			if (elem.history != null) out.attribute(NAMESPACE, "history", elem.history.toString());
			if (elem.anchor != null) out.attribute(NAMESPACE, "anchor", elem.anchor.toString());
			// Only id uses the relationships namespace; the other five attributes are qualified
			// with the main namespace.
			if (elem.id != null) out.attribute(EP_REF_NAMESPACE, "id", elem.id.toString());

			// end attributes
			final Iterator<OfficeElement> siter = elem.getMembers();
			// Each child writes itself with its own tag name, so nested hyperlinks, runs and
			// fields recurse through this same pattern.
			while (siter.hasNext()) {
				OfficeElement item = siter.next();
				item.serialize(item, out, item.getTagName());
			}
			out.endTag(NAMESPACE, name);
		} catch (Exception ee) {
            // Only the class name and the exception text are printed; nothing is rethrown, so the
            // caller gets no signal that the output is incomplete.
            System.err.println("CT_Hyperlink");
			System.err.println(ee);
		}
	}
}
