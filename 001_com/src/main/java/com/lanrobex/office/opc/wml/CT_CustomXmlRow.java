/*
 * Models a custom XML element whose children include CT_Row, CT_SdtRow, nested CT_CustomXmlRow and
 * markup elements. appendMember keeps each child in members in arrival order. When a type matches,
 * it also files the child into a typed public list or the single customXmlPr field, chosen by Java
 * type and, for types shared by several lists, by tag name. serialize writes the start tag, the
 * optional uri and required element attributes, and then every member in arrival order, each child
 * serializing itself under its own tag name. Only members reaches the output, and isValidateMember
 * is a separate type check.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CustomXmlRow extends OfficeElement {
	private static final long serialVersionUID = -1;
	
	/**
	 * Written as the element attribute by serialize. It must be set beforehand, because a null
	 * value throws inside serialize's try block.
	 */
	@Nonnull
	public String element;
	
	
	@Nullable
	public String uri;
	
	
	/**
	 * The typed lists are filled only by appendMember. Adding to them directly leaves members
	 * unchanged, so such entries are never serialized.
	 */
	public List<CT_PermStart> permStart;
	
	
	
	public List<CT_MoveBookmark> moveFromRangeStart;
	
	
	
	public List<CT_MoveBookmark> moveToRangeStart;
	
	
	
	public List<CT_TrackChange> customXmlInsRangeStart;
	
	
	
	public List<CT_TrackChange> customXmlMoveFromRangeStart;
	
	
	
	public List<CT_TrackChange> customXmlMoveToRangeStart;
	
	
	
	public List<CT_CustomXmlRow> customXml;
	
	
	
	public List<CT_Perm> permEnd;
	
	
	
	public List<CT_MarkupRange> moveFromRangeEnd;
	
	
	
	public List<CT_MarkupRange> moveToRangeEnd;
	
	
	
	public List<CT_Markup> customXmlInsRangeEnd;
	
	
	
	public List<CT_Markup> customXmlMoveFromRangeEnd;
	
	
	
	public List<CT_Markup> customXmlMoveToRangeEnd;
	
	

	public List<CT_RunTrackChange> moveFrom;
	

	public List<CT_RunTrackChange> moveTo;
	
	public List<CT_Bookmark> bookmarkStart;
	
	
	public List<CT_MarkupRange> bookmarkEnd;
	
	
	public List<CT_Row> tr;
	
	
	public List<CT_ProofErr> proofErr;
	
	
	public List<CT_TrackChange> customXmlDelRangeStart;
	
	
	
	public List<CT_Markup> customXmlDelRangeEnd;
	
	
	
	public List<CT_RunTrackChange> ins;
	
	
	
	public List<CT_RunTrackChange> del;
	
	
	public List<CT_SdtRow> sdt;
	
	
	public List<CT_MarkupRange> commentRangeStart;
	
	
	public List<CT_MarkupRange> commentRangeEnd;
	
	
	public List<CT_OMathPara> oMathPara;
	
	
	public List<CT_OMath> oMath;
	
	
	/**
	 * Holds the most recent CT_CustomXmlPr appended. An earlier one is replaced here but stays in
	 * members and is still written.
	 */
	public CT_CustomXmlPr customXmlPr;
	
	
	
	/**
	 * The single ordered record of children, which serialize writes exactly in the order
	 * appendMember received them.
	 */
	@Nonnull
	private List<OfficeElement> members;
	
	/**
	 * Removing through this iterator changes members only, not the typed fields that reference the
	 * same element.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Every list starts empty rather than null, so readers can iterate without checks. customXmlPr
	 * stays null until one is appended.
	 */
	public CT_CustomXmlRow(){
		members=new LinkedList<OfficeElement>();
		permStart=new LinkedList<CT_PermStart>();
		
		
		moveFromRangeStart=new LinkedList<CT_MoveBookmark>();
		
		
		moveToRangeStart=new LinkedList<CT_MoveBookmark>();
		
		
		customXmlInsRangeStart=new LinkedList<CT_TrackChange>();
		
		
		customXmlMoveFromRangeStart=new LinkedList<CT_TrackChange>();
		
		
		customXmlMoveToRangeStart=new LinkedList<CT_TrackChange>();
		
		
		customXml=new LinkedList<CT_CustomXmlRow>();
				
		permEnd=new LinkedList<CT_Perm>();
		
		
		moveFromRangeEnd=new LinkedList<CT_MarkupRange>();
		
		
		moveToRangeEnd=new LinkedList<CT_MarkupRange>();
		
		
		customXmlInsRangeEnd=new LinkedList<CT_Markup>();
		
		
		customXmlMoveFromRangeEnd=new LinkedList<CT_Markup>();
		
		
		customXmlMoveToRangeEnd=new LinkedList<CT_Markup>();
		

		moveFrom=new LinkedList<CT_RunTrackChange>();
		

		moveTo=new LinkedList<CT_RunTrackChange>();
		
		bookmarkStart=new LinkedList<CT_Bookmark>();
		
		
		bookmarkEnd=new LinkedList<CT_MarkupRange>();
		
		
		tr=new LinkedList<CT_Row>();
		
		
		proofErr=new LinkedList<CT_ProofErr>();
		
		
		customXmlDelRangeStart=new LinkedList<CT_TrackChange>();
		
		
		customXmlDelRangeEnd=new LinkedList<CT_Markup>();
		
		
		ins=new LinkedList<CT_RunTrackChange>();
		
		
		del=new LinkedList<CT_RunTrackChange>();
		
		
		sdt=new LinkedList<CT_SdtRow>();
		
		
		commentRangeStart=new LinkedList<CT_MarkupRange>();
		
		
		commentRangeEnd=new LinkedList<CT_MarkupRange>();
		
		
		oMathPara=new LinkedList<CT_OMathPara>();
		
		
		oMath=new LinkedList<CT_OMath>();
		
	}
    /**
     * The element is recorded in members before any type test. So a child that matches no branch,
     * or whose tag name matches no case inside its branch, is still serialized. Tests run top to
     * bottom and the first match returns, so an object passing several isInstance checks lands
     * only in the earliest one.
     */
    public void appendMember(OfficeElement e) {
		members.add(e);

		if(CT_CustomXmlPr.class.isInstance(e)){
			customXmlPr=(CT_CustomXmlPr)e;
			
			return ;
		} else if(CT_Row.class.isInstance(e)){
			tr.add((CT_Row)e);
			
			return ;
		} else if(CT_CustomXmlRow.class.isInstance(e)){
			customXml.add((CT_CustomXmlRow)e);
			
			return ;
		} else if(CT_SdtRow.class.isInstance(e)){
			sdt.add((CT_SdtRow)e);
			
			return ;
		} else if(CT_Bookmark.class.isInstance(e)){
			bookmarkStart.add((CT_Bookmark)e);
			
			return ;
		} else if(CT_MarkupRange.class.isInstance(e)){
			if(e.getTagName().equals("bookmarkEnd")){
				bookmarkEnd.add((CT_MarkupRange)e);
			} else if(e.getTagName().equals("moveFromRangeEnd")){
				moveFromRangeEnd.add((CT_MarkupRange)e);
			} else if(e.getTagName().equals("moveToRangeEnd")){
				moveToRangeEnd.add((CT_MarkupRange)e);
			} else if(e.getTagName().equals("commentRangeStart")){
				commentRangeStart.add((CT_MarkupRange)e);
			} else if(e.getTagName().equals("commentRangeEnd")){
				commentRangeEnd.add((CT_MarkupRange)e);
			}
			
			return ;
		} else if(CT_MoveBookmark.class.isInstance(e)){
			if(e.getTagName().equals("moveFromRangeStart")){
				moveFromRangeStart.add((CT_MoveBookmark)e);
			} else if(e.getTagName().equals("moveToRangeStart")){
				moveToRangeStart.add((CT_MoveBookmark)e);
			}
			
			return ;
		} else if(CT_TrackChange.class.isInstance(e)){
			if(e.getTagName().equals("customXmlInsRangeStart")){
				customXmlInsRangeStart.add((CT_TrackChange)e);
			} else if(e.getTagName().equals("customXmlDelRangeStart")){
				customXmlDelRangeStart.add((CT_TrackChange)e);
			} else if(e.getTagName().equals("customXmlMoveFromRangeStart")){
				customXmlMoveFromRangeStart.add((CT_TrackChange)e);
			} else if(e.getTagName().equals("customXmlMoveToRangeStart")){
				customXmlMoveToRangeStart.add((CT_TrackChange)e);
			}
			
			return ;
		} else if(CT_Markup.class.isInstance(e)){
			if(e.getTagName().equals("customXmlInsRangeEnd")){
				customXmlInsRangeEnd.add((CT_Markup)e);
			} else if(e.getTagName().equals("customXmlDelRangeEnd")){
				customXmlDelRangeEnd.add((CT_Markup)e);
			} else if(e.getTagName().equals("customXmlMoveFromRangeEnd")){
				customXmlMoveFromRangeEnd.add((CT_Markup)e);
			} else if(e.getTagName().equals("customXmlMoveToRangeEnd")){
				customXmlMoveToRangeEnd.add((CT_Markup)e);
			}
			
			return ;
		} else if(CT_RunTrackChange.class.isInstance(e)){
			if(e.getTagName().equals("ins")){
				ins.add((CT_RunTrackChange)e);
			} else if(e.getTagName().equals("del")){
				del.add((CT_RunTrackChange)e);
			} else if(e.getTagName().equals("moveFrom")){
				moveFrom.add((CT_RunTrackChange)e);
			} else if(e.getTagName().equals("moveTo")){
				moveTo.add((CT_RunTrackChange)e);
			}
			
			return ;
		}  else if(CT_OMathPara.class.isInstance(e)){
			oMathPara.add((CT_OMathPara)e);
			
			return ;
		} else if(CT_OMath.class.isInstance(e)){
			oMath.add((CT_OMath)e);
			
			return ;
		} 
	}

	/**
	 * Checks by type only, never by tag name, and leaves members untouched. A null argument gives
	 * false because isInstance(null) is false. appendMember does not call this, so a caller
	 * wanting the check must make it before appending.
	 */
	public boolean isValidateMember(OfficeElement e) {
		if(CT_CustomXmlPr.class.isInstance(e)){
			return true;
		} else if(CT_Row.class.isInstance(e)){
			return true;
		} else if(CT_CustomXmlRow.class.isInstance(e)){
			return true;
		} else if(CT_SdtRow.class.isInstance(e)){
			return true;
		} else if(CT_ProofErr.class.isInstance(e)){
			return true;
		} else if(CT_PermStart.class.isInstance(e)){
			return true;
		} else if(CT_Perm.class.isInstance(e)){
			return true;
		} else if(CT_Bookmark.class.isInstance(e)){
			return true;
		} else if(CT_MarkupRange.class.isInstance(e)){
			return true;
		} else if(CT_MoveBookmark.class.isInstance(e)){
			return true;
		} else if(CT_MarkupRange.class.isInstance(e)){
			return true;
		} else if(CT_MoveBookmark.class.isInstance(e)){
			return true;
		} else if(CT_MarkupRange.class.isInstance(e)){
			return true;
		} else if(CT_MarkupRange.class.isInstance(e)){
			return true;
		} else if(CT_MarkupRange.class.isInstance(e)){
			return true;
		} else if(CT_TrackChange.class.isInstance(e)){
			return true;
		} else if(CT_Markup.class.isInstance(e)){
			return true;
		} else if(CT_TrackChange.class.isInstance(e)){
			return true;
		} else if(CT_Markup.class.isInstance(e)){
			return true;
		} else if(CT_TrackChange.class.isInstance(e)){
			return true;
		} else if(CT_Markup.class.isInstance(e)){
			return true;
		} else if(CT_TrackChange.class.isInstance(e)){
			return true;
		} else if(CT_Markup.class.isInstance(e)){
			return true;
		} else if(CT_RunTrackChange.class.isInstance(e)){
			return true;
		} else if(CT_RunTrackChange.class.isInstance(e)){
			return true;
		} else if(CT_RunTrackChange.class.isInstance(e)){
			return true;
		} else if(CT_RunTrackChange.class.isInstance(e)){
			return true;
		} else if(CT_OMathPara.class.isInstance(e)){
			return true;
		} else if(CT_OMath.class.isInstance(e)){
			return true;
		} 

		return false;
	}
	
	
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		// Any exception is caught, printed to System.err with the class name, and not rethrown, so
		// the caller is not told and the output may hold an unclosed tag. Examples include a
		// ClassCastException when obj is not a CT_CustomXmlRow, or a null element.
		try {
			CT_CustomXmlRow obj2=(CT_CustomXmlRow)obj;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// uri is optional
			if(obj2.uri!=null){
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri", obj2.uri.toString());
			}
			// An XmlPull serializer accepts attributes only right after startTag and before any
			// child content, so both attributes are written ahead of the member loop.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element", obj2.element.toString());
			
			// Each child is passed itself as obj and names its own tag, so output order is arrival
			// order, not the grouping of the typed lists.
			Iterator<OfficeElement> itor=obj2.getMembers();
			while(itor.hasNext()){
				OfficeElement next=itor.next();
				next.serialize(next,serializer,next.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_CustomXmlRow");
			System.err.println(e);
		}
	}
	
}
