/*
 * Holds one smart-tag run element as a mutable tree node and writes it back out as XML.
 * appendMember records each child in the ordered members list. It also files the child into one
 * typed public list, or into the single smartTagPr field, chosen by the child's class and, where
 * classes are shared, by its tag name. serialize emits the start tag with the uri and element
 * attributes, then each child in members order through the child's own serialize, then the end
 * tag. The typed lists are lookup views only: what gets written depends on members alone.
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
public class CT_SmartTagRun extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * Optional, and written as the uri attribute only when it is non-null.
	 */
	@Nullable  public String uri;
	/**
	 * serialize writes this with no null check, so a null value makes toString throw; that reaches
	 * the caller wrapped in a RuntimeException.
	 */
	@Nonnull  public String element;
	/**
	 * Holds the most recently appended CT_SmartTagPr. An earlier one is replaced here but stays in
	 * members and is still serialized.
	 */
	public CT_SmartTagPr smartTagPr;
	/**
	 * The typed lists are filled only by appendMember. Adding to one directly changes nothing in
	 * the output, because serialize walks members only.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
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
	 * Every appended child, in insertion order. This list, not the typed lists, decides what
	 * serialize writes and in what order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Returns a live iterator, so removing through it changes the serialized output but leaves the
	 * typed lists untouched.
	 */
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Always appends o to members, then files it into at most one typed target. The class checks
	 * run top to bottom and the first match wins, so an object matching several classes is filed
	 * only under the earliest. An object matching none of them, or a shared class with an unlisted
	 * tag name, stays only in members. A null o is added to members and to no typed list, since
	 * isInstance(null) is false.
	 */
	public void appendMember(OfficeElement o){
		members.add(o);
		if(CT_SmartTagPr.class.isInstance(o)){ smartTagPr=(CT_SmartTagPr)o; }
		else if(CT_CustomXmlRun.class.isInstance(o)) customXml.add((CT_CustomXmlRun)o);
		else if(CT_SmartTagRun.class.isInstance(o)) smartTag.add((CT_SmartTagRun)o);
		else if(CT_SdtRun.class.isInstance(o)) sdt.add((CT_SdtRun)o);
		else if(CT_DirContentRun.class.isInstance(o)) dir.add((CT_DirContentRun)o);
		else if(CT_BdoContentRun.class.isInstance(o)) bdo.add((CT_BdoContentRun)o);
		else if(CT_R.class.isInstance(o)) r.add((CT_R)o);
		else if(CT_ProofErr.class.isInstance(o)) proofErr.add((CT_ProofErr)o);
		else if(CT_PermStart.class.isInstance(o)) permStart.add((CT_PermStart)o);
		else if(CT_Perm.class.isInstance(o)) permEnd.add((CT_Perm)o);
		else if(CT_Bookmark.class.isInstance(o)) bookmarkStart.add((CT_Bookmark)o);
		else if(CT_MarkupRange.class.isInstance(o)){
			// Five tags share CT_MarkupRange, so the tag name picks the list. A range whose
			// getTagName() returns "commentRangeEnd" fails the first four equals checks and lands
			// in commentRangeEnd. A null tag name throws NullPointerException here.
			CT_MarkupRange temp=(CT_MarkupRange)o;
			if(temp.getTagName().equals("bookmarkEnd")) bookmarkEnd.add(temp);
			else if(temp.getTagName().equals("moveFromRangeEnd")) moveFromRangeEnd.add(temp);
			else if(temp.getTagName().equals("moveToRangeEnd")) moveToRangeEnd.add(temp);
			else if(temp.getTagName().equals("commentRangeStart")) commentRangeStart.add(temp);
			else if(temp.getTagName().equals("commentRangeEnd")) commentRangeEnd.add(temp);
		}
		else if(CT_MoveBookmark.class.isInstance(o)){
			// Only the two move range start tags are recognised for CT_MoveBookmark. Any other tag
			// name keeps the object out of both lists.
			CT_MoveBookmark temp=(CT_MoveBookmark)o;
			if(temp.getTagName().equals("moveFromRangeStart")) moveFromRangeStart.add(temp);
			else if(temp.getTagName().equals("moveToRangeStart")) moveToRangeStart.add(temp);
		}
		else if(CT_TrackChange.class.isInstance(o)){
			// CT_TrackChange serves the four custom XML range start tags, and the tag name routes
			// each one to its list.
			CT_TrackChange temp=(CT_TrackChange)o;
			if(temp.getTagName().equals("customXmlInsRangeStart")) customXmlInsRangeStart.add(temp);
			else if(temp.getTagName().equals("customXmlDelRangeStart")) customXmlDelRangeStart.add(temp);
			else if(temp.getTagName().equals("customXmlMoveFromRangeStart")) customXmlMoveFromRangeStart.add(temp);
			else if(temp.getTagName().equals("customXmlMoveToRangeStart")) customXmlMoveToRangeStart.add(temp);
		}
		else if(CT_Markup.class.isInstance(o)){
			// CT_Markup serves the matching four custom XML range end tags, routed the same way by
			// tag name.
			CT_Markup temp=(CT_Markup)o;
			if(temp.getTagName().equals("customXmlInsRangeEnd")) customXmlInsRangeEnd.add(temp);
			else if(temp.getTagName().equals("customXmlDelRangeEnd")) customXmlDelRangeEnd.add(temp);
			else if(temp.getTagName().equals("customXmlMoveFromRangeEnd")) customXmlMoveFromRangeEnd.add(temp);
			else if(temp.getTagName().equals("customXmlMoveToRangeEnd")) customXmlMoveToRangeEnd.add(temp);
		}
		else if(CT_RunTrackChange.class.isInstance(o)){
			// One class carries the ins, del, moveFrom and moveTo wrappers, and the tag name
			// decides which list receives it.
			CT_RunTrackChange temp=(CT_RunTrackChange)o;
			if(temp.getTagName().equals("ins")) ins.add(temp);
			else if(temp.getTagName().equals("del")) del.add(temp);
			else if(temp.getTagName().equals("moveFrom")) moveFrom.add(temp);
			else if(temp.getTagName().equals("moveTo")) moveTo.add(temp);
		}
		else if(CT_OMathPara.class.isInstance(o)) oMathPara.add((CT_OMathPara)o);
		else if(CT_OMath.class.isInstance(o)) oMath.add((CT_OMath)o);
		else if(CT_SimpleField.class.isInstance(o)) fldSimple.add((CT_SimpleField)o);
		else if(CT_Hyperlink.class.isInstance(o)) hyperlink.add((CT_Hyperlink)o);
		else if(CT_Rel.class.isInstance(o)) subDoc.add((CT_Rel)o);
	}
	/**
	 * Reports whether o has one of the classes appendMember knows. It checks class only, so a
	 * CT_MarkupRange with an unlisted tag name passes here yet reaches no typed list. appendMember
	 * does not call this method.
	 */
	public boolean isValidateMember(OfficeElement o){
		return CT_SmartTagPr.class.isInstance(o)|| CT_CustomXmlRun.class.isInstance(o)
				|| CT_SmartTagRun.class.isInstance(o)
				|| CT_SdtRun.class.isInstance(o)
				|| CT_DirContentRun.class.isInstance(o)
				|| CT_BdoContentRun.class.isInstance(o)
				|| CT_R.class.isInstance(o)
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
				|| CT_OMath.class.isInstance(o)
				|| CT_SimpleField.class.isInstance(o)
				|| CT_Hyperlink.class.isInstance(o)
				|| CT_Rel.class.isInstance(o);
	}
	/**
	 * Casts elem rather than using this, so elem must be a CT_SmartTagRun; otherwise the
	 * ClassCastException is caught and rethrown wrapped. The caller chooses the element name
	 * through tagName.
	 */
	@Override
	public void serialize(OfficeElement elem,XmlSerializer serializer, String tagName) {
		try{
			CT_SmartTagRun gElem=(CT_SmartTagRun)elem;
			// Both attributes must be written before any child start tag, because an XmlSerializer
			// accepts attributes only directly after startTag.
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
			if(gElem.uri!=null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri", gElem.uri.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element", gElem.element.toString());
			Iterator<OfficeElement> it = gElem.getMembers();
			while (it.hasNext()) {
				OfficeElement el = it.next();
				// Each child is written with its own serialize and its own tag name, so nested
				// elements are written depth-first in members order.
				el.serialize(el,serializer,el.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
		}catch(Exception e){
			System.err.println("CT_SmartTagRun");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
