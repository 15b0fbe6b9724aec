/*
 * Models a run container that holds a mix of child elements. Each child goes into one ordered list
 * that drives output, and appendMember also files it into a public per-kind list, chosen by its
 * class and, for several shared classes, by its tag name. serialize writes an optional val
 * attribute and then every child in the order appendMember received it, so the per-kind lists
 * serve readers and play no part in output. isValidateMember reports whether a candidate is one of
 * the accepted child classes; appendMember does not call it.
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
public class CT_DirContentRun extends OfficeElement
{
	public CT_DirContentRun()
	{
	}

	private static final long serialVersionUID = -1L;

	/**
	 * The only list serialize reads; every appended element lands here first, including any that
	 * no per-kind list accepts.
	 */
	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * The per-kind lists are filled only by appendMember; adding to them directly leaves members,
	 * and so the output, unchanged.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();

	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();

	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();

	/**
	 * dir can hold nested CT_DirContentRun instances, so serialization recurses through them.
	 */
	public List<CT_DirContentRun> dir = new ArrayList<CT_DirContentRun>();

	public List<CT_BdoContentRun> bdo = new ArrayList<CT_BdoContentRun>();

	public List<CT_R> r = new ArrayList<CT_R>();

	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();

	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();

	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();

	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();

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

	public List<CT_SimpleField> fldSimple = new ArrayList<CT_SimpleField>();

	public List<CT_Hyperlink> hyperlink = new ArrayList<CT_Hyperlink>();

	public List<CT_Rel> subDoc = new ArrayList<CT_Rel>();
	
	/**
	 * Optional; it is written as an attribute only when non-null.
	 */
	public @Nullable String val;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		// Because the element is added to members before any type check, a null or unrecognized
		// element is still kept and later serialized; a null passes no isInstance test, so it
		// appears only here and makes serialize throw.
		members.add(member);
		// The checks run top to bottom and the first match wins, so if one of these classes
		// extends another that is tested later, its instances land in the earlier list.
		if(CT_CustomXmlRun.class.isInstance(member))
			customXml.add((CT_CustomXmlRun)member);
		else if(CT_SmartTagRun.class.isInstance(member))
			smartTag.add((CT_SmartTagRun)member);
		else if(CT_SdtRun.class.isInstance(member))
			sdt.add((CT_SdtRun) member);
		else if(CT_DirContentRun.class.isInstance(member))
			dir.add((CT_DirContentRun) member);
		else if(CT_BdoContentRun.class.isInstance(member))
			bdo.add((CT_BdoContentRun)member);
		else if(CT_R.class.isInstance(member))
			r.add((CT_R)member);
		else if(CT_ProofErr.class.isInstance(member))
			proofErr.add((CT_ProofErr)member);
		else if(CT_PermStart.class.isInstance(member))
			permStart.add((CT_PermStart)member);
		else if(CT_Perm.class.isInstance(member))
			permEnd.add((CT_Perm)member);
		else if(CT_Bookmark.class.isInstance(member))
			bookmarkStart.add((CT_Bookmark)member);
		else if(CT_MarkupRange.class.isInstance(member)){
			// Five tags share CT_MarkupRange, so the tag name picks the list: for example, a
			// CT_MarkupRange named commentRangeStart goes to commentRangeStart, and one with any
			// other name stays only in members.
			CT_MarkupRange ele = (CT_MarkupRange)member;
			if(ele.getTagName().equals("bookmarkEnd")) 
				bookmarkEnd.add(ele);
			else if(ele.getTagName().equals("moveFromRangeEnd")) 
				moveFromRangeEnd.add(ele);
			else if(ele.getTagName().equals("moveToRangeEnd")) 
				moveToRangeEnd.add(ele);
			else if(ele.getTagName().equals("commentRangeStart")) 
				commentRangeStart.add(ele);
			else if(ele.getTagName().equals("commentRangeEnd")) 
				commentRangeEnd.add(ele);
		}
		else if(CT_MoveBookmark.class.isInstance(member)){
			// Two tags share CT_MoveBookmark; the name chooses between moveFromRangeStart and
			// moveToRangeStart, and any other name is filed nowhere else.
			CT_MoveBookmark ele = (CT_MoveBookmark)member;
			if(ele.getTagName().equals("moveFromRangeStart")) 
				moveFromRangeStart.add(ele);
			else if(ele.getTagName().equals("moveToRangeStart")) 
				moveToRangeStart.add(ele);
		}
		else if(CT_TrackChange.class.isInstance(member)){
			// Four customXml range-start tags share CT_TrackChange and are separated by name.
			CT_TrackChange ele = (CT_TrackChange)member;
			if(ele.getTagName().equals("customXmlInsRangeStart")) 
				customXmlInsRangeStart.add(ele);
			else if(ele.getTagName().equals("customXmlDelRangeStart")) 
				customXmlDelRangeStart.add(ele);
			else if(ele.getTagName().equals("customXmlMoveFromRangeStart")) 
				customXmlMoveFromRangeStart.add(ele);
			else if(ele.getTagName().equals("customXmlMoveToRangeStart")) 
				customXmlMoveToRangeStart.add(ele);
		}
		else if(CT_Markup.class.isInstance(member)){
			// The matching range-end tags share CT_Markup and are split the same way.
			CT_Markup ele = (CT_Markup)member;
			if(ele.getTagName().equals("customXmlInsRangeEnd")) 
				customXmlInsRangeEnd.add(ele);
			else if(ele.getTagName().equals("customXmlDelRangeEnd")) 
				customXmlDelRangeEnd.add(ele);
			else if(ele.getTagName().equals("customXmlMoveFromRangeEnd")) 
				customXmlMoveFromRangeEnd.add(ele);
			else if(ele.getTagName().equals("customXmlMoveToRangeEnd")) 
				customXmlMoveToRangeEnd.add(ele);
		}
		else if(CT_RunTrackChange.class.isInstance(member)){
			// ins, del, moveFrom and moveTo all use CT_RunTrackChange; String.equals is
			// case-sensitive, so a tag named Ins would go to no typed list.
			CT_RunTrackChange ele = (CT_RunTrackChange)member;
			if(ele.getTagName().equals("ins")) 
				ins.add(ele);
			else if(ele.getTagName().equals("del")) 
				del.add(ele);
			else if(ele.getTagName().equals("moveFrom")) 
				moveFrom.add(ele);
			else if(ele.getTagName().equals("moveTo")) 
				moveTo.add(ele);
		}
		else if(CT_OMathPara.class.isInstance(member))
			oMathPara.add((CT_OMathPara)member);
		else if(CT_OMath.class.isInstance(member))
			oMath.add((CT_OMath)member);
		else if(CT_SimpleField.class.isInstance(member))
			fldSimple.add((CT_SimpleField)member);
		else if(CT_Hyperlink.class.isInstance(member))
			hyperlink.add((CT_Hyperlink) member);
		else if(CT_Rel.class.isInstance(member))
			subDoc.add((CT_Rel)member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Accepts a member that is an instance of any listed class, and the short-circuit || stops
		// at the first true check; tag names are not examined, so a CT_MarkupRange with any name
		// passes.
		if(CT_CustomXmlRun.class.isInstance(member) || CT_SmartTagRun.class.isInstance(member)||
				CT_SdtRun.class.isInstance(member) || CT_DirContentRun.class.isInstance(member)||
				CT_BdoContentRun.class.isInstance(member) || CT_R.class.isInstance(member)||
				CT_ProofErr.class.isInstance(member) || CT_PermStart.class.isInstance(member)||
				CT_Perm.class.isInstance(member) || CT_Bookmark.class.isInstance(member)||
				CT_MarkupRange.class.isInstance(member) || CT_MoveBookmark.class.isInstance(member)||
				CT_MarkupRange.class.isInstance(member) || CT_MoveBookmark.class.isInstance(member)||
				CT_MarkupRange.class.isInstance(member) || CT_MarkupRange.class.isInstance(member)||
				CT_MarkupRange.class.isInstance(member) || CT_TrackChange.class.isInstance(member)||
				CT_Markup.class.isInstance(member) || CT_TrackChange.class.isInstance(member)||
				CT_Markup.class.isInstance(member) || CT_TrackChange.class.isInstance(member)||
				CT_Markup.class.isInstance(member) || CT_TrackChange.class.isInstance(member)||
				CT_Markup.class.isInstance(member) || CT_RunTrackChange.class.isInstance(member)||
				CT_RunTrackChange.class.isInstance(member) || CT_RunTrackChange.class.isInstance(member)||
				CT_RunTrackChange.class.isInstance(member) || CT_OMathPara.class.isInstance(member)||
				CT_OMath.class.isInstance(member) || CT_SimpleField.class.isInstance(member)||
				CT_Hyperlink.class.isInstance(member) || CT_Rel.class.isInstance(member))
		{
			return true;
		}
		else{
			return false;
		}
		}
	@Override
	public void serialize(OfficeElement tag,XmlSerializer xmlSerialize, String tagsname){
		try{
			// tag is cast instead of using this; a mismatched type throws ClassCastException,
			// which the catch prints and wraps in a RuntimeException.
			CT_DirContentRun test = (CT_DirContentRun) tag;
 			xmlSerialize.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
 			// val must be written before any child, since the XmlPull serializer accepts
 			// attributes only directly after startTag.
 			if(test.val != null)
 				xmlSerialize.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", test.val.toString());
			
			// Children come from members in appendMember order, each written under its own tag
			// name.
			Iterator<OfficeElement> ite = test.getMembers();
			OfficeElement ele;
			while(ite.hasNext()){
				ele = ite.next();
				ele.serialize(ele, xmlSerialize, ele.getTagName());
			}
			
 			xmlSerialize.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
		}catch (Exception e){
			// The class name and the exception are printed and then rethrown wrapped, so a failure
			// partway through leaves the serializer with an open start tag.
			System.err.println("CT_DirContentRun");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
