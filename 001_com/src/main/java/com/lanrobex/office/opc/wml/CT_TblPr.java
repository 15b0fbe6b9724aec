/*
 * Collects a table's property child elements in append order. It also files each child into a
 * typed field, chosen by the child's runtime class and, for strings, decimal numbers and widths,
 * by its tag name. The fields are a lookup for callers: serialize never reads them and writes only
 * the members list, first to last, between its start and end tags. isValidateMember lists the
 * accepted classes, but appendMember does not call it, so any check before appending is up to the
 * caller.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TblPr extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * Each typed field points to the most recently appended member of its kind, or stays null if
	 * none was appended. Assigning a field directly adds nothing to the output.
	 */
	public CT_OnOff bidiVisual;
	public CT_JcTable jc;
	public CT_Shd shd;
	public CT_TblBorders tblBorders;
	public CT_String tblCaption;
	public CT_TblCellMar tblCellMar;
	public CT_TblWidth tblCellSpacing;
	public CT_String tblDescription;
	public CT_TblWidth tblInd;
	public CT_TblLayoutType tblLayout;
	public CT_TblLook tblLook;
	public CT_TblOverlap tblOverlap;
	public CT_TblPrChange tblPrChange;
	public CT_String tblStyle;
	public CT_DecimalNumber tblStyleColBandSize;
	public CT_DecimalNumber tblStyleRowBandSize;
	public CT_TblWidth tblW;
	public CT_TblPPr tblpPr;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {return members.iterator();}
	/**
	 * The member goes into the list before any field is set, so a member that matches no branch is
	 * still written. A CT_String, CT_DecimalNumber or CT_TblWidth whose tag name is none of those
	 * tested stays in the list with no field. A null tag name on one of them throws here.
	 * Appending two CT_TblWidth members tagged tblW leaves the field on the second, while
	 * serialize writes both.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		// Branches are tested top to bottom and only the first matching class is used. A null
		// member matches none but has already been stored.
		if(CT_String.class.isInstance(member)){
			CT_String _member=(CT_String)member;
			if(_member.getTagName().equals("tblStyle"))
				this.tblStyle=_member;
			else if(_member.getTagName().equals("tblCaption"))
				this.tblCaption=_member;
			else if(_member.getTagName().equals("tblDescription"))
				this.tblDescription=_member;
		}else if(CT_TblPPr.class.isInstance(member))
			this.tblpPr=(CT_TblPPr)member;
		else if(CT_TblOverlap.class.isInstance(member))
			this.tblOverlap=(CT_TblOverlap)member;
		else if(CT_OnOff.class.isInstance(member))
			this.bidiVisual=(CT_OnOff)member;
		else if(CT_DecimalNumber.class.isInstance(member)){
			CT_DecimalNumber _member=(CT_DecimalNumber)member;
			if(_member.getTagName().equals("tblStyleRowBandSize"))
				this.tblStyleRowBandSize=_member;
			else if(_member.getTagName().equals("tblStyleColBandSize"))
				this.tblStyleColBandSize=_member;
		}else if(CT_TblWidth.class.isInstance(member)){
			CT_TblWidth _member=(CT_TblWidth)member;
			if(_member.getTagName().equals("tblW"))
				this.tblW=_member;
			else if(_member.getTagName().equals("tblCellSpacing"))
				this.tblCellSpacing=_member;
			else if(_member.getTagName().equals("tblInd"))
				this.tblInd=_member;
		}else if(CT_JcTable.class.isInstance(member))
			this.jc=(CT_JcTable)member;
		else if(CT_TblBorders.class.isInstance(member))
			this.tblBorders=(CT_TblBorders)member;
		else if(CT_Shd.class.isInstance(member))
			this.shd=(CT_Shd)member;
		else if(CT_TblLayoutType.class.isInstance(member))
			this.tblLayout=(CT_TblLayoutType)member;
		else if(CT_TblCellMar.class.isInstance(member))
			this.tblCellMar=(CT_TblCellMar)member;
		else if(CT_TblLook.class.isInstance(member))
			this.tblLook=(CT_TblLook)member;
		else if(CT_TblPrChange.class.isInstance(member))
			this.tblPrChange=(CT_TblPrChange)member;
        
	}
	public boolean isValidateMember(OfficeElement member) 
	{
        // True for an instance of any listed class. The repeated entries do not change the result,
        // and null gives false.
        return CT_String.class.isInstance(member)
				||CT_TblPPr.class.isInstance(member)
				||CT_TblOverlap.class.isInstance(member)
				||CT_OnOff.class.isInstance(member)
				||CT_DecimalNumber.class.isInstance(member)
				||CT_DecimalNumber.class.isInstance(member)
				||CT_TblWidth.class.isInstance(member)
				||CT_JcTable.class.isInstance(member)
				||CT_TblWidth.class.isInstance(member)
				||CT_TblWidth.class.isInstance(member)
				||CT_TblBorders.class.isInstance(member)
				||CT_Shd.class.isInstance(member)
				||CT_TblLayoutType.class.isInstance(member)
				||CT_TblCellMar.class.isInstance(member)
				||CT_TblLook.class.isInstance(member)
				||CT_String.class.isInstance(member)   
				||CT_String.class.isInstance(member)   
				||CT_TblPrChange.class.isInstance(member)
				;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer writer, String name) {
		try{
			CT_TblPr elem=(CT_TblPr)element;
			writer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			for(Iterator<OfficeElement> i=elem.getMembers();i.hasNext();){
				OfficeElement e=i.next();
				e.serialize(e, writer, e.getTagName());
			}
			writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		}catch(Exception ex){System.err.println("CT_TblPr");System.err.println(ex);}		
	}
}
