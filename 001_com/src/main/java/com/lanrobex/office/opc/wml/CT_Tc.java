/*
 * Models a table cell as one ordered child list plus per-kind lists for lookup. appendMember adds
 * each child to members, then files it in the first per-kind list whose class test passes. For
 * shared classes such as CT_MarkupRange, CT_MoveBookmark, CT_TrackChange, CT_Markup and
 * CT_RunTrackChange, the tag name picks the list. tcPr is the one single-valued field. serialize
 * writes the optional id attribute and then members in append order, so the per-kind lists never
 * affect output.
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
public class CT_Tc extends OfficeElement{
	private static final long serialVersionUID = -1;
	/**
	 * Holds the full content of the cell; each append adds one entry here, whatever list the child
	 * is also filed in.
	 */
	@Nonnull
	private List<OfficeElement> members;
	@Nullable
	public String id; /* optional */
	/**
	 * Holds the most recently appended CT_TcPr; earlier ones stay in members.
	 */
	public CT_TcPr tcPr;
	/**
	 * These lists group children by kind and are created empty in the constructor, so callers can
	 * add and read without null checks. Changing them directly does not change what serialize
	 * writes.
	 */
	public List<CT_CustomXmlBlock> customXml;
	public List<CT_SdtBlock> sdt;
	public List<CT_P> p;
	public List<CT_Tbl> tbl;
	public List<CT_ProofErr> proofErr;
	public List<CT_PermStart> permStart;
	public List<CT_Perm> permEnd;
	public List<CT_Bookmark> bookmarkStart;
	public List<CT_MarkupRange> bookmarkEnd;
	public List<CT_MoveBookmark> moveFromRangeStart;
	public List<CT_MarkupRange> moveFromRangeEnd;
	public List<CT_MoveBookmark> moveToRangeStart;
	public List<CT_MarkupRange> moveToRangeEnd;
	public List<CT_MarkupRange> commentRangeStart;
	public List<CT_MarkupRange> commentRangeEnd;
	public List<CT_TrackChange> customXmlInsRangeStart;
	public List<CT_Markup> customXmlInsRangeEnd;
	public List<CT_TrackChange> customXmlDelRangeStart;
	public List<CT_Markup> customXmlDelRangeEnd;
	public List<CT_TrackChange> customXmlMoveFromRangeStart;
	public List<CT_Markup> customXmlMoveFromRangeEnd;
	public List<CT_TrackChange> customXmlMoveToRangeStart;
	public List<CT_Markup> customXmlMoveToRangeEnd;
	public List<CT_RunTrackChange> ins;
	public List<CT_RunTrackChange> del;
	public List<CT_RunTrackChange> moveFrom;
	public List<CT_RunTrackChange> moveTo;
	public List<CT_OMathPara> oMathPara;
	public List<CT_OMath> oMath;
	public List<CT_AltChunk> altChunk;
	
	/**
	 * Creating every list up front lets appendMember add to them at once.
	 */
	public CT_Tc(){
		super();
		members = new LinkedList<>();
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

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * No validity check is made here, so anyone who wants one must call isValidateMember
	 * separately. Each test returns on its first match, so an element that is an instance of two
	 * tested classes goes only to the earlier branch's list, and reordering the branches changes
	 * the routing.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
		if(CT_TcPr.class.isInstance(element)){
			tcPr = (CT_TcPr) element;
			return;
		}
		if(CT_CustomXmlBlock.class.isInstance(element)){
			customXml.add((CT_CustomXmlBlock) element);
			return;
		}
		if(CT_SdtBlock.class.isInstance(element)){
			sdt.add((CT_SdtBlock) element);
			return;
		}
		if(CT_P.class.isInstance(element)){
			p.add((CT_P) element);
			return;
		}
		if(CT_Tbl.class.isInstance(element)){
			tbl.add((CT_Tbl) element);
			return;
		}
		if(CT_ProofErr.class.isInstance(element)){
			proofErr.add((CT_ProofErr) element);
			return;
		}
		if(CT_PermStart.class.isInstance(element)){
			permStart.add((CT_PermStart) element);
			return;
		}
		if(CT_Perm.class.isInstance(element)){
			permEnd.add((CT_Perm) element);
			return;
		}
		if(CT_Bookmark.class.isInstance(element)){
			bookmarkStart.add((CT_Bookmark) element);
			return;
		}
		// Example: a CT_MarkupRange tagged "moveToRangeEnd" fails the bookmarkEnd and
		// moveFromRangeEnd tests and is added to moveToRangeEnd.
		if(CT_MarkupRange.class.isInstance(element)){
			if(((CT_MarkupRange) element).getTagName().equals("bookmarkEnd")){
				bookmarkEnd.add((CT_MarkupRange) element);
				return;
			}
			if(((CT_MarkupRange) element).getTagName().equals("moveFromRangeEnd")){
				moveFromRangeEnd.add((CT_MarkupRange) element);
				return;
			}
			if(((CT_MarkupRange) element).getTagName().equals("moveToRangeEnd")){
				moveToRangeEnd.add((CT_MarkupRange) element);
				return;
			}
			// Comment range starts share the CT_MarkupRange class with the end markers, so only
			// the tag separates commentRangeStart from commentRangeEnd.
			if(((CT_MarkupRange) element).getTagName().equals("commentRangeStart")){
				commentRangeStart.add((CT_MarkupRange) element);
				return;
			}
			if(((CT_MarkupRange) element).getTagName().equals("commentRangeEnd")){
				commentRangeEnd.add((CT_MarkupRange) element);
				return;
			}
			// A CT_MarkupRange with none of the five tags stays only in members and never reaches
			// the later class tests.
			return;
		}
		// Move range starts are routed by tag; a CT_MoveBookmark with another tag is kept only in
		// members.
		if(CT_MoveBookmark.class.isInstance(element)){
			if(((CT_MoveBookmark) element).getTagName().equals("moveFromRangeStart")){
				moveFromRangeStart.add((CT_MoveBookmark) element);
				return;
			}
			if(((CT_MoveBookmark) element).getTagName().equals("moveToRangeStart")){
				moveToRangeStart.add((CT_MoveBookmark) element);
				return;
			}
			return;
		}
		// Custom XML range starts use CT_TrackChange and their ends use CT_Markup. Each is split
		// into insert, delete, move-from and move-to lists by tag name.
		if(CT_TrackChange.class.isInstance(element)){
			if(((CT_TrackChange) element).getTagName().equals("customXmlInsRangeStart")){
				customXmlInsRangeStart.add((CT_TrackChange) element);
				return;
			}
			if(((CT_TrackChange) element).getTagName().equals("customXmlDelRangeStart")){
				customXmlDelRangeStart.add((CT_TrackChange) element);
				return;
			}
			if(((CT_TrackChange) element).getTagName().equals("customXmlMoveFromRangeStart")){
				customXmlMoveFromRangeStart.add((CT_TrackChange) element);
				return;
			}
			if(((CT_TrackChange) element).getTagName().equals("customXmlMoveToRangeStart")){
				customXmlMoveToRangeStart.add((CT_TrackChange) element);
				return;
			}
			return;
		}
		if(CT_Markup.class.isInstance(element)){
			if(((CT_Markup) element).getTagName().equals("customXmlInsRangeEnd")){
				customXmlInsRangeEnd.add((CT_Markup) element);
				return;
			}
			if(((CT_Markup) element).getTagName().equals("customXmlDelRangeEnd")){
				customXmlDelRangeEnd.add((CT_Markup) element);
				return;
			}
			if(((CT_Markup) element).getTagName().equals("customXmlMoveFromRangeEnd")){
				customXmlMoveFromRangeEnd.add((CT_Markup) element);
				return;
			}
			if(((CT_Markup) element).getTagName().equals("customXmlMoveToRangeEnd")){
				customXmlMoveToRangeEnd.add((CT_Markup) element);
				return;
			}
			return;
		}
		// CT_RunTrackChange elements are routed by tag: "ins", "del", "moveFrom" or "moveTo" picks
		// the list, and any other tag leaves the element only in members.
		if(CT_RunTrackChange.class.isInstance(element)){
			if(((CT_RunTrackChange) element).getTagName().equals("ins")){
				ins.add((CT_RunTrackChange) element);
				return;
			}
			if(((CT_RunTrackChange) element).getTagName().equals("del")){
				del.add((CT_RunTrackChange) element);
				return;
			}
			if(((CT_RunTrackChange) element).getTagName().equals("moveFrom")){
				moveFrom.add((CT_RunTrackChange) element);
				return;
			}
			if(((CT_RunTrackChange) element).getTagName().equals("moveTo")){
				moveTo.add((CT_RunTrackChange) element);
				return;
			}
			return;
		}
		// The math classes from the officeDocument.math package get one list per class, with no
		// tag check.
		if(CT_OMathPara.class.isInstance(element)){
			oMathPara.add((CT_OMathPara) element);
			return;
		}
		if(CT_OMath.class.isInstance(element)){
			oMath.add((CT_OMath) element);
			return;
		}
		if(CT_AltChunk.class.isInstance(element)){
			altChunk.add((CT_AltChunk) element);
		}
	}

	/**
	 * The repeated terms match the field list and add nothing to the result; each is given the
	 * element itself.
	 */
	public boolean isValidateMember(OfficeElement element) {
		// Unlike appendMember, this tests the element itself, so the answer follows its runtime
		// class. Null, or an element of none of these classes, gives false.
		if(CT_TcPr.class.isInstance(element) ||
				CT_CustomXmlBlock.class.isInstance(element) ||
				CT_SdtBlock.class.isInstance(element) ||
				CT_P.class.isInstance(element) ||
				CT_Tbl.class.isInstance(element) ||
				CT_ProofErr.class.isInstance(element) ||
				CT_PermStart.class.isInstance(element) ||
				CT_Perm.class.isInstance(element) ||
				CT_Bookmark.class.isInstance(element) ||
				CT_MarkupRange.class.isInstance(element) ||
				CT_MoveBookmark.class.isInstance(element) ||
				CT_MarkupRange.class.isInstance(element) ||
				CT_MoveBookmark.class.isInstance(element) ||
				CT_MarkupRange.class.isInstance(element) ||
				CT_MarkupRange.class.isInstance(element) ||
				CT_MarkupRange.class.isInstance(element) ||
				CT_TrackChange.class.isInstance(element) ||
				CT_Markup.class.isInstance(element) ||
				CT_TrackChange.class.isInstance(element) ||
				CT_Markup.class.isInstance(element) ||
				CT_TrackChange.class.isInstance(element) ||
				CT_Markup.class.isInstance(element) ||
				CT_TrackChange.class.isInstance(element) ||
				CT_Markup.class.isInstance(element) ||
				CT_RunTrackChange.class.isInstance(element) ||
				CT_RunTrackChange.class.isInstance(element) ||
				CT_RunTrackChange.class.isInstance(element) ||
				CT_RunTrackChange.class.isInstance(element) ||
				CT_OMathPara.class.isInstance(element) ||
				CT_OMath.class.isInstance(element) ||
				CT_AltChunk.class.isInstance(element)
				){
			return true;
		}
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String qualifiedName){
		try {
			// Only the element argument is read, so serialize(x, s, tag) writes x even when called
			// on another instance. A non-CT_Tc argument throws ClassCastException into the catch
			// below.
			CT_Tc object = (CT_Tc) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", qualifiedName);
			// The optional id becomes an attribute only when set, and it must come before the
			// children because XmlSerializer rejects attributes after content.
			if(object.id != null){
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", object.id.toString());
			}
			
			{
				Iterator<OfficeElement> it = object.getMembers();
				while(it.hasNext()){
					OfficeElement currentElement = it.next();
					String tag = currentElement.getTagName();
					// Each child, including CT_Tbl and CT_P children, recurses through its own
					// serialize under the tag it reports.
					currentElement.serialize(currentElement, s, tag);
				}
			}
			
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", qualifiedName);
		} catch (Exception e) {
			// Errors are printed with the class name and swallowed; the writer may be left
			// mid-element, and the caller gets no signal.
			System.err.println("CT_Tc");
			System.err.println(e);
		}
	}
	
}
