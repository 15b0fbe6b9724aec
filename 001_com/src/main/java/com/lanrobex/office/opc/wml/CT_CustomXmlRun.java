/*
 * Collects the children of a custom XML element holding run-level content such as CT_R,
 * CT_Hyperlink, CT_SimpleField and CT_SmartTagRun, and writes them back out. appendMember stores
 * every child in members in arrival order. It also files the child into a typed public list or the
 * single customXmlPr field, choosing by Java type and, where several lists share a type, by tag
 * name. serialize emits the start tag, the optional uri and required element attributes, each
 * member in arrival order through the child's own serialize, and the end tag. Only members reaches
 * the output; isValidateMember is a separate type check that appendMember does not consult.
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
public class CT_CustomXmlRun extends OfficeElement {
	private static final long serialVersionUID = -1;
	
	
	@Nullable
	public String uri;
	
	
	/**
	 * Always written as the element attribute. It must be non-null before serialize, or the call
	 * fails inside its try block and leaves the tag open.
	 */
	@Nonnull
	public String element;
	
	
	
	/**
	 * These lists are typed views filled only by appendMember. Entries added to them directly
	 * bypass members and are never serialized.
	 */
	public List<CT_PermStart> permStart;
	
	
	
	public List<CT_MoveBookmark> moveFromRangeStart;
	
	
	
	public List<CT_MoveBookmark> moveToRangeStart;
	
	
	
	public List<CT_TrackChange> customXmlInsRangeStart;
	
	
	
	public List<CT_TrackChange> customXmlMoveFromRangeStart;
	

	public List<CT_TrackChange> customXmlMoveToRangeStart;
	

	/**
	 * Keeps the last CT_CustomXmlPr appended; a replaced one still sits in members and is written
	 * too.
	 */
	public CT_CustomXmlPr customXmlPr;
	
	
	
	public List<CT_CustomXmlRun> customXml;
	
	
	

	public List<CT_Perm> permEnd;
	
	
	
	public List<CT_MarkupRange> moveFromRangeEnd;
	
	
	
	public List<CT_MarkupRange> moveToRangeEnd;
	
	
	
	public List<CT_Markup> customXmlInsRangeEnd;
	
	
	
	public List<CT_Markup> customXmlMoveFromRangeEnd;
	
	
	
	public List<CT_Markup> customXmlMoveToRangeEnd;
	
	

	public List<CT_RunTrackChange> moveFrom;
	

	public List<CT_RunTrackChange> moveTo;
	
	public List<CT_SmartTagRun> smartTag;
	
	
	public List<CT_Bookmark> bookmarkStart;
	
	
	public List<CT_MarkupRange> bookmarkEnd;
	
	
	/**
	 * CT_R is tested after smartTag, sdt, dir and bdo, so an object that also passes one of those
	 * earlier tests never reaches r.
	 */
	public List<CT_R> r;
	
	
	public List<CT_ProofErr> proofErr;
	
	
	public List<CT_TrackChange> customXmlDelRangeStart;
	
	
	
	public List<CT_Markup> customXmlDelRangeEnd;
	
	
	
	public List<CT_RunTrackChange> ins;

	public List<CT_RunTrackChange> del;
	

	public List<CT_SdtRun> sdt;
	
	
	public List<CT_MarkupRange> commentRangeStart;
	
	
	public List<CT_MarkupRange> commentRangeEnd;
	
	
	public List<CT_OMathPara> oMathPara;
	
	
	public List<CT_OMath> oMath;
	
	
	
	public List<CT_SimpleField> fldSimple;
	
	
	public List<CT_Hyperlink> hyperlink;
	
	
	public List<CT_DirContentRun> dir;
	
	
	public List<CT_BdoContentRun> bdo;
	
	
	/**
	 * Receives any CT_Rel appended, whatever its tag name.
	 */
	public List<CT_Rel> subDoc;
	
	
	/**
	 * The ordered record of all children and the sole source for serialize.
	 */
	@Nonnull
	private List<OfficeElement> members;
	
	/**
	 * Removal through the iterator edits members only; the typed lists and customXmlPr keep their
	 * references.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * All lists are created empty, so they are never null, while customXmlPr starts null.
	 */
	public CT_CustomXmlRun(){
		members=new LinkedList<OfficeElement>();
		permStart=new ArrayList<CT_PermStart>();
		
		
		moveFromRangeStart=new ArrayList<CT_MoveBookmark>();
		
		
		moveToRangeStart=new ArrayList<CT_MoveBookmark>();
		
		
		customXmlInsRangeStart=new ArrayList<CT_TrackChange>();
		
		
		customXmlMoveFromRangeStart=new ArrayList<CT_TrackChange>();
		
		
		customXmlMoveToRangeStart=new ArrayList<CT_TrackChange>();
				
		
		customXml=new ArrayList<CT_CustomXmlRun>();
		
		
		permEnd=new ArrayList<CT_Perm>();
		
		
		moveFromRangeEnd=new ArrayList<CT_MarkupRange>();
		
		
		moveToRangeEnd=new ArrayList<CT_MarkupRange>();
		
		
		customXmlInsRangeEnd=new ArrayList<CT_Markup>();
		
		
		customXmlMoveFromRangeEnd=new ArrayList<CT_Markup>();
		
		
		customXmlMoveToRangeEnd=new ArrayList<CT_Markup>();
		

		moveFrom=new ArrayList<CT_RunTrackChange>();
		

		moveTo=new ArrayList<CT_RunTrackChange>();
		
		smartTag=new ArrayList<CT_SmartTagRun>();
		
		
		bookmarkStart=new ArrayList<CT_Bookmark>();
		
		
		bookmarkEnd=new ArrayList<CT_MarkupRange>();
		
		
		r=new ArrayList<CT_R>();
		
		
		proofErr=new ArrayList<CT_ProofErr>();
		
		
		customXmlDelRangeStart=new ArrayList<CT_TrackChange>();
		
		
		customXmlDelRangeEnd=new ArrayList<CT_Markup>();
		
		
		ins=new ArrayList<CT_RunTrackChange>();
		
		
		del=new ArrayList<CT_RunTrackChange>();
		
		
		sdt=new ArrayList<CT_SdtRun>();
		
		
		commentRangeStart=new ArrayList<CT_MarkupRange>();
		
		
		commentRangeEnd=new ArrayList<CT_MarkupRange>();
		
		
		oMathPara=new ArrayList<CT_OMathPara>();
		
		
		oMath=new ArrayList<CT_OMath>();
		
		
		fldSimple=new ArrayList<CT_SimpleField>();
		
		
		hyperlink=new ArrayList<CT_Hyperlink>();
		
		
		dir=new ArrayList<CT_DirContentRun>();
		
		
		bdo=new ArrayList<CT_BdoContentRun>();
		
		
		subDoc=new ArrayList<CT_Rel>();
		
	}
    /**
     * Recording in members comes first, so every element is serialized, including one that no
     * branch or tag case claims. A null is stored too and matches nothing here. Checks run in
     * order and return on the first match, so each element lands in at most one typed field.
     */
    public void appendMember(OfficeElement e) {
		members.add(e);

		if(CT_CustomXmlPr.class.isInstance(e)){
			customXmlPr=(CT_CustomXmlPr)e;
			
			return ;
		} else if(CT_CustomXmlRun.class.isInstance(e)){
			customXml.add((CT_CustomXmlRun)e);
			
			return ;
		} else if(CT_SmartTagRun.class.isInstance(e)){
			smartTag.add((CT_SmartTagRun)e);
			
			return ;
		} else if(CT_SdtRun.class.isInstance(e)){
			sdt.add((CT_SdtRun)e);
			
			return ;
		} else if(CT_DirContentRun.class.isInstance(e)){
			dir.add((CT_DirContentRun)e);
			
			return ;
		} else if(CT_BdoContentRun.class.isInstance(e)){
			bdo.add((CT_BdoContentRun)e);
			
			return ;
		} else if(CT_R.class.isInstance(e)){
			r.add((CT_R)e);
			
			return ;
		} else if(CT_ProofErr.class.isInstance(e)){
			proofErr.add((CT_ProofErr)e);
			
			return ;
		} else if(CT_PermStart.class.isInstance(e)){
			permStart.add((CT_PermStart)e);
			
			return ;
		} else if(CT_Perm.class.isInstance(e)){
			permEnd.add((CT_Perm)e);
			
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
		} else if(CT_OMathPara.class.isInstance(e)){
			oMathPara.add((CT_OMathPara)e);
			
			return ;
		} else if(CT_OMath.class.isInstance(e)){
			oMath.add((CT_OMath)e);
			
			return ;
		} else if(CT_SimpleField.class.isInstance(e)){
			fldSimple.add((CT_SimpleField)e);
			
			return ;
		} else if(CT_Hyperlink.class.isInstance(e)){
			hyperlink.add((CT_Hyperlink)e);
			
			return ;
		} else if(CT_Rel.class.isInstance(e)){
			subDoc.add((CT_Rel)e);
			
			return ;
		} 
	}

	/**
	 * Type-only check: the tag name is ignored, members is left unchanged, and null yields false
	 * because isInstance(null) is false. A true result does not mean appendMember routes every tag
	 * name of that type to a list.
	 */
	public boolean isValidateMember(OfficeElement e) {
		if(CT_CustomXmlPr.class.isInstance(e)){
			return true;
		} else if(CT_CustomXmlRun.class.isInstance(e)){
			return true;
		} else if(CT_SmartTagRun.class.isInstance(e)){
			return true;
		} else if(CT_SdtRun.class.isInstance(e)){
			return true;
		} else if(CT_DirContentRun.class.isInstance(e)){
			return true;
		} else if(CT_BdoContentRun.class.isInstance(e)){
			return true;
		} else if(CT_R.class.isInstance(e)){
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
		} else if(CT_SimpleField.class.isInstance(e)){
			return true;
		} else if(CT_Hyperlink.class.isInstance(e)){
			return true;
		} else if(CT_Rel.class.isInstance(e)){
			return true;
		} 

		return false;
	}
	
	
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		// Any exception inside is printed to System.err with the class name and swallowed, so the
		// caller is not told and the writer may hold an unclosed start tag. This includes a
		// ClassCastException when obj is not a CT_CustomXmlRun.
		try {
			CT_CustomXmlRun obj2=(CT_CustomXmlRun)obj;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// uri is optional
			if(obj2.uri!=null){
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri", obj2.uri.toString());
			}
			// XmlPull accepts attributes only straight after startTag and before any child output,
			// which is why uri and element precede the member loop; uri goes first when present.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element", obj2.element.toString());
			
			// Children are written in the order they were appended, each under its own getTagName,
			// so the typed lists' grouping has no effect on output order. For example, appending
			// an r, then a hyperlink, then another r writes them in exactly that sequence.
			Iterator<OfficeElement> itor=obj2.getMembers();
			while(itor.hasNext()){
				OfficeElement next=itor.next();
				next.serialize(next,serializer,next.getTagName());
			}
			
			// Closing with the same namespace and tagName as startTag keeps the element balanced
			// when no exception occurred.
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_CustomXmlRun");
			System.err.println(e);
		}
	}
	
}
