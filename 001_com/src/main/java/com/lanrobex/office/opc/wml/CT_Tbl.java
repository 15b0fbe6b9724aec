/*
 * Holds one WordprocessingML table element and writes it back out as XML. Children enter only
 * through appendMember, which keeps every child in one ordered list and also files it by class
 * into a public field or typed list for direct lookup. Where several kinds share a class, the tag
 * name picks the list. serialize walks only the ordered list, so output order is append order, and
 * the typed fields are lookup views that do not change what is written. isValidateMember is a
 * separate type check that appendMember never calls, so callers that want filtering must call it
 * first.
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

/**
 * appendMember updates the ordered list and then a typed field in separate steps with no locking,
 * so shared use across threads can leave the two out of step.
 */
@NotThreadSafe
public class CT_Tbl extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_Tbl(){

	}

	/**
	 * Source of output: a LinkedList in insertion order that holds every appended child. This
	 * includes children whose class or tag name matches no typed field below.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Returns a live iterator over the ordered list, so appending while iterating makes its next
	 * step throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * The child is stored in members before any type test, so it is written even when no branch
	 * matches. The chain stops at the first class that matches, so each child reaches at most one
	 * typed field.
	 */
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
		// tblPr and tblGrid hold one element each. A second CT_TblPr replaces the first here, yet
		// both stay in members and both are written.
		if(CT_TblPr.class.isInstance(officeElement)){
			tblPr = (CT_TblPr)officeElement;
		}
		else if(CT_TblGrid.class.isInstance(officeElement)){
			tblGrid = (CT_TblGrid)officeElement;
		}
		else if(CT_Row.class.isInstance(officeElement)){
			tr.add((CT_Row)officeElement);
		}
		else if(CT_CustomXmlRow.class.isInstance(officeElement)){
			customXml.add((CT_CustomXmlRow)officeElement);
		}
		else if(CT_SdtRow.class.isInstance(officeElement)){
			sdt.add((CT_SdtRow)officeElement);
		}
		else if(CT_ProofErr.class.isInstance(officeElement)){
			proofErr.add((CT_ProofErr)officeElement);
		}
		else if(CT_PermStart.class.isInstance(officeElement)){
			permStart.add((CT_PermStart)officeElement);
		}
		else if(CT_Perm.class.isInstance(officeElement)){
			permEnd.add((CT_Perm)officeElement);
		}
		else if(CT_RunTrackChange.class.isInstance(officeElement)){
			// A CT_RunTrackChange whose tag name is none of these four is kept only in members.
			CT_RunTrackChange officeElement2 = (CT_RunTrackChange)officeElement;
			if(officeElement2.getTagName().equals("ins")){
				ins.add((CT_RunTrackChange)officeElement);
			}
			else if(officeElement2.getTagName().equals("del")){
				del.add((CT_RunTrackChange)officeElement);
			}
			else if(officeElement2.getTagName().equals("moveFrom")){
				moveFrom.add((CT_RunTrackChange)officeElement);
			}
			else if(officeElement2.getTagName().equals("moveTo")){
				moveTo.add((CT_RunTrackChange)officeElement);
			}
		}
		else if(CT_OMathPara.class.isInstance(officeElement)){
			oMathPara.add((CT_OMathPara)officeElement);
		}
		else if(CT_OMath.class.isInstance(officeElement)){
			oMath.add((CT_OMath)officeElement);
		}
		else if(CT_Bookmark.class.isInstance(officeElement)){
			bookmarkStart.add((CT_Bookmark)officeElement);
		}
		else if(CT_MarkupRange.class.isInstance(officeElement)){
			// Tag names are matched exactly and case-sensitively, so a CT_MarkupRange tagged
			// "BookmarkEnd" matches no branch and stays only in members.
			CT_MarkupRange officeElement2 = (CT_MarkupRange)officeElement;
			if(officeElement2.getTagName().equals("bookmarkEnd")){
				bookmarkEnd.add((CT_MarkupRange)officeElement);
			}
			else if(officeElement2.getTagName().equals("moveFromRangeEnd")){
				moveFromRangeEnd.add((CT_MarkupRange)officeElement);
			}
			else if(officeElement2.getTagName().equals("moveToRangeEnd")){
				moveToRangeEnd.add((CT_MarkupRange)officeElement);
			}
			else if(officeElement2.getTagName().equals("commentRangeStart")){
				commentRangeStart.add((CT_MarkupRange)officeElement);
			}
			else if(officeElement2.getTagName().equals("commentRangeEnd")){
				commentRangeEnd.add((CT_MarkupRange)officeElement);
			}
		}
		else if(CT_MoveBookmark.class.isInstance(officeElement)){
			CT_MoveBookmark officeElement2 = (CT_MoveBookmark)officeElement;
			if(officeElement2.getTagName().equals("moveFromRangeStart")){
				moveFromRangeStart.add((CT_MoveBookmark)officeElement);
			}
			else if(officeElement2.getTagName().equals("moveToRangeStart")){
				moveToRangeStart.add((CT_MoveBookmark)officeElement);
			}
		}
		else if(CT_TrackChange.class.isInstance(officeElement)){
			// Custom XML range starts arrive as CT_TrackChange and their ends as CT_Markup in the
			// next branch. A start and its end therefore land in paired lists such as
			// customXmlInsRangeStart and customXmlInsRangeEnd.
			CT_TrackChange officeElement2 = (CT_TrackChange)officeElement;
			if(officeElement2.getTagName().equals("customXmlInsRangeStart")){
				customXmlInsRangeStart.add((CT_TrackChange)officeElement);
			}
			else if(officeElement2.getTagName().equals("customXmlDelRangeStart")){
				customXmlDelRangeStart.add((CT_TrackChange)officeElement);
			}
			else if(officeElement2.getTagName().equals("customXmlMoveFromRangeStart")){
				customXmlMoveFromRangeStart.add((CT_TrackChange)officeElement);
			}
			else if(officeElement2.getTagName().equals("customXmlMoveToRangeStart")){
				customXmlMoveToRangeStart.add((CT_TrackChange)officeElement);
			}
		}
		else if(CT_Markup.class.isInstance(officeElement)){
			CT_Markup officeElement2 = (CT_Markup)officeElement;
			if(officeElement2.getTagName().equals("customXmlInsRangeEnd")){
				customXmlInsRangeEnd.add((CT_Markup)officeElement);
			}
			else if(officeElement2.getTagName().equals("customXmlDelRangeEnd")){
				customXmlDelRangeEnd.add((CT_Markup)officeElement);
			}
			else if(officeElement2.getTagName().equals("customXmlMoveFromRangeEnd")){
				customXmlMoveFromRangeEnd.add((CT_Markup)officeElement);
			}
			else if(officeElement2.getTagName().equals("customXmlMoveToRangeEnd")){
				customXmlMoveToRangeEnd.add((CT_Markup)officeElement);
			}
		}
	}
	/**
	 * True when the element is an instance of any class appendMember routes. It checks class only,
	 * never tag name, so a CT_Markup tagged "x" passes here yet would end up only in members. Null
	 * gives false, because isInstance is false for null.
	 */
	public boolean isValidateMember(OfficeElement officeElement) {
		return CT_Bookmark.class.isInstance(officeElement)||
				CT_MarkupRange.class.isInstance(officeElement)||
				CT_MoveBookmark.class.isInstance(officeElement)||
				CT_MarkupRange.class.isInstance(officeElement)||
				CT_MoveBookmark.class.isInstance(officeElement)||
				CT_MarkupRange.class.isInstance(officeElement)||
				CT_MarkupRange.class.isInstance(officeElement)||
				CT_MarkupRange.class.isInstance(officeElement)||
				CT_TrackChange.class.isInstance(officeElement)||
				CT_Markup.class.isInstance(officeElement)||
				CT_TrackChange.class.isInstance(officeElement)||
				CT_Markup.class.isInstance(officeElement)||
				CT_TrackChange.class.isInstance(officeElement)||
				CT_Markup.class.isInstance(officeElement)||
				CT_TrackChange.class.isInstance(officeElement)||
				CT_Markup.class.isInstance(officeElement)||

				CT_TblPr.class.isInstance(officeElement)||
				CT_TblGrid.class.isInstance(officeElement)||
				CT_Row.class.isInstance(officeElement)||
				CT_CustomXmlRow.class.isInstance(officeElement)||
				CT_SdtRow.class.isInstance(officeElement)||
				CT_ProofErr.class.isInstance(officeElement)||
				CT_PermStart.class.isInstance(officeElement)||
				CT_Perm.class.isInstance(officeElement)||
				CT_RunTrackChange.class.isInstance(officeElement)||
				CT_RunTrackChange.class.isInstance(officeElement)||
				CT_RunTrackChange.class.isInstance(officeElement)||
				CT_RunTrackChange.class.isInstance(officeElement)||
				CT_OMathPara.class.isInstance(officeElement)||
				CT_OMath.class.isInstance(officeElement)||
				false;

	}
	/**
	 * Writes the argument, not this, after casting it to CT_Tbl. It emits a start tag in the
	 * WordprocessingML main namespace under the caller's tagname, then each member under its own
	 * tag name in append order, then the end tag. Any exception, including a ClassCastException
	 * for a non-table argument, is printed to standard error with the class name and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tagname) {
		try{
			CT_Tbl officeElement2 =(CT_Tbl) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			Iterator<OfficeElement> iter2=officeElement2.getMembers();
			while(iter2.hasNext()){
				OfficeElement each = iter2.next();
				each.serialize(each,xmlSerializer,each.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		}
		catch(Exception e){
			System.err.println("CT_Tbl");
			System.err.println(e);
		}
	}

	/**
	 * Last CT_TblPr or CT_TblGrid appended, or null if none was.
	 */
	public CT_TblPr tblPr;
	public CT_TblGrid tblGrid;

	// Elements sharing a class are told apart by tag name and collected into separate lists.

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

	

	/**
	 * Holds only direct CT_Row children. CT_CustomXmlRow and CT_SdtRow children go to customXml
	 * and sdt, so tr.size() does not count those.
	 */
	public List<CT_Row> tr = new ArrayList<CT_Row>();
	
	
	public List<CT_CustomXmlRow> customXml = new ArrayList<CT_CustomXmlRow>();
    public List<CT_SdtRow> sdt= new ArrayList<CT_SdtRow>();

	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();

	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	
	/**
	 * Filled from CT_RunTrackChange children by tag name. Adding to these lists directly changes
	 * nothing that serialize writes.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom  = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo  = new ArrayList<CT_RunTrackChange>();

	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();

}
