/*
 * Holds a set of WordprocessingML table row properties as child elements. Every appended element
 * is kept in one ordered members list used for output, and is also sorted by class and tag name
 * into typed lists for lookup. serialize writes a start tag with no attributes, then the children
 * in append order, then the end tag. It prints any failure to standard error without rethrowing
 * it. Unlike CT_TrPr, it has no ins, del or trPrChange fields.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TrPrBase extends OfficeElement{

	private static final long serialVersionUID = -1;
	
	/**
	 * These lists are filled only through appendMember. Changing them directly does not alter the
	 * output, which is read from members.
	 */
	public List<CT_Cnf> cnfStyle;		// w:cnfStyle
	
		public List<CT_DecimalNumber> divId;		// w:divId
		public List<CT_DecimalNumber> gridBefore;	// w:gridBefore
		public List<CT_DecimalNumber> gridAfter;	// w:gridAfter
		
		public List<CT_TblWidth> wBefore;	// w:wBefore
		public List<CT_TblWidth> wAfter;	// w:wAfter
		
		public List<CT_OnOff> cantSplit;	// w:cantSplit
		public List<CT_Height> trHeight;	// w:trHeight
		public List<CT_OnOff> tblHeader;	// w:tblHeader
		
		public List<CT_TblWidth> tblCellSpacing;	// w:tblCellSpacing
		public List<CT_JcTable> jc;		// w:jc
		public List<CT_OnOff> hidden;	// w:hidden
	
		
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	
	/**
	 * Adds to members first, so every element is serialized even when no typed branch matches.
	 * Shared classes are split by tag name: a CT_TblWidth tagged "wAfter" goes to wAfter, while
	 * one tagged "tblW" stays only in members. CT_Height and CT_JcTable need no tag test, since
	 * each maps to a single list.
	 */
	@SuppressWarnings("unchecked")
	public void appendMember(OfficeElement member) {
		
		// Add the member to the member list.
		members.add(member);
		
		if (CT_Cnf.class.isInstance(member)) {
			cnfStyle.add((CT_Cnf) member);
			
		} else if (CT_DecimalNumber.class.isInstance(member)) {
			CT_DecimalNumber dn = (CT_DecimalNumber) member;
			if (dn.getTagName().equals("divId")){ 		// w:divId
				divId.add(dn);
			}else if (dn.getTagName().equals("gridBefore")){
				gridBefore.add(dn);
			}else if (dn.getTagName().equals("gridAfter")){	// w:gridAfter
				gridAfter.add(dn);
			}
			
		} else if (CT_TblWidth.class.isInstance(member)) {
			CT_TblWidth tbw = (CT_TblWidth) member;
			if (tbw.getTagName().equals("wBefore")){		// w:wBefore
				wBefore.add(tbw);
			}else if (tbw.getTagName().equals("wAfter")){	// w:wAfter
				wAfter.add(tbw);
			}else if (tbw.getTagName().equals("tblCellSpacing")){	// w:tblCellSpacing
				tblCellSpacing.add(tbw);
			}
		} else if (CT_OnOff.class.isInstance(member)) {
			CT_OnOff co = (CT_OnOff) member;
			if (co.getTagName().equals("cantSplit")){		// w:cantSplit
				cantSplit.add(co);
			}else if (co.getTagName().equals("tblHeader")){ // w:tblHeader
				tblHeader.add(co);
			}else if (co.getTagName().equals("hidden")){	// w:hidden
				hidden.add(co);
			}
			
		} else if (CT_Height.class.isInstance(member)) {
			trHeight.add((CT_Height) member);
		
		} else if (CT_JcTable.class.isInstance(member)) {
			jc.add((CT_JcTable) member);
		}
		
	}

	/**
	 * Decides by class alone and leaves tag names to appendMember. An element of any class outside
	 * the listed ones yields false.
	 */
	@SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement member) {
		return CT_Cnf.class.isInstance(member) 
				|| CT_DecimalNumber.class.isInstance(member)  	// w:divId
				|| CT_DecimalNumber.class.isInstance(member)		// w:gridBefore
				|| CT_DecimalNumber.class.isInstance(member)		// w:gridAfter
				|| CT_TblWidth.class.isInstance(member)	// w:wBefore
				|| CT_TblWidth.class.isInstance(member)	// w:wAfter
				|| CT_OnOff.class.isInstance(member)		// w:cantSplit
				|| CT_Height.class.isInstance(member)	// w:trHeight
				|| CT_OnOff.class.isInstance(member)		// w:tblHeader
				|| CT_TblWidth.class.isInstance(member)	// w:tblCellSpacing
				|| CT_JcTable.class.isInstance(member)	// w:jc
				|| CT_OnOff.class.isInstance(member)		// w:hidden
				
				;
	}
	

	
	/**
	 * Output order is the append order from members, not the grouping of the typed lists. A child
	 * exception is caught here, printed and not rethrown, so the caller carries on with the end
	 * tag possibly missing.
	 */
	public void serialize(OfficeElement value, XmlSerializer s, String tagName) {
		try {
			CT_TrPrBase v = (CT_TrPrBase) value;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
	
			Iterator<OfficeElement> memberIt;
			memberIt = v.getMembers();
			OfficeElement member;
			while (memberIt.hasNext()){
				member = memberIt.next();
				member.serialize(member, s, member.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
		    System.err.println("CT_TrPrBase");
            System.err.println(e);
		}
		
	}
	
	@Nonnull
	private List<OfficeElement> members;

	
	/**
	 * Creating every list here lets appendMember add without null checks.
	 */
	public CT_TrPrBase() {
		super();
		this.members = new LinkedList<OfficeElement>();

		this.cnfStyle = new ArrayList<CT_Cnf>();
		this.divId = new ArrayList<CT_DecimalNumber>();
		this.gridBefore = new ArrayList<CT_DecimalNumber>();
		this.gridAfter = new ArrayList<CT_DecimalNumber>();
		this.wBefore = new ArrayList<CT_TblWidth>();
		this.wAfter = new ArrayList<CT_TblWidth>();
		this.cantSplit = new ArrayList<CT_OnOff>();
		this.trHeight = new ArrayList<CT_Height>();
		this.tblHeader = new ArrayList<CT_OnOff>();
		this.tblCellSpacing = new ArrayList<CT_TblWidth>();
		this.jc = new ArrayList<CT_JcTable>();
		this.hidden = new ArrayList<CT_OnOff>();
		
	}
}
