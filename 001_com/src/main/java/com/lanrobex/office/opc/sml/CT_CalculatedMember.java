/*
 * Represents a calculated member with a name and an mdx expression, optional naming attributes, a
 * solve order and a set flag, and writes it as a SpreadsheetML element. The constructor leaves the
 * string attributes null and parses defaults for solveOrder and set. serialize emits the
 * attributes and then the children in append order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CalculatedMember extends OfficeElement {//calculatedMember
	private static final long serialVersionUID = -1L;
	/**
	 * This field is null after construction, so the caller must assign name and mdx before
	 * serialize, because both are dereferenced there without checks.
	 */
	@Nonnull
	public String name;//name
	@Nonnull
	public String mdx;//mdx
	@Nullable
	public String memberName;//memberName
	@Nullable
	public String hierarchy;//hierarchy
	@Nullable
	public String parent;//parent
	@Nullable
	public Integer solveOrder;//solveOrder
	@Nullable
	public Boolean set;//set

	@Nonnull
	private List<OfficeElement> members=new LinkedList<OfficeElement>();
	
	public CT_CalculatedMember(){
		name = null;
		mdx = null;
		memberName = null;
		hierarchy = null;
		parent = null;
		solveOrder = ITypeFormatter.IntegerFormatter.valueOf("0");
		set = ITypeFormatter.BooleanFormatter.valueOf("false");
	}
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	
	/**
	 * Only CT_ExtensionList children pass this check.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz=member.getClass();
		return CT_ExtensionList.class.isInstance(clazz.cast(member));
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag){
		// The optional memberName, hierarchy and parent are written only when set; the other
		// attributes are written without null checks.
		try{
			CT_CalculatedMember elem=(CT_CalculatedMember) e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// A null name or mdx throws NullPointerException here, which is caught below after the
			// start tag has already been written.
			s.attribute("", "name", elem.name.toString());
			s.attribute("", "mdx", elem.mdx.toString());
			if(elem.memberName!=null)
				s.attribute("", "memberName", elem.memberName.toString());
			if(elem.hierarchy!=null)
				s.attribute("", "hierarchy", elem.hierarchy.toString());
			if(elem.parent!=null)
				s.attribute("", "parent", elem.parent.toString());
			s.attribute("", "solveOrder", elem.solveOrder.toString());
			// Boolean.toString is used here, so set is written as "true" or "false" rather than
			// "1" or "0"; for example, a false flag gives set="false".
			s.attribute("", "set", elem.set.toString());
			Iterator<OfficeElement> it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement t=it.next();
				t.serialize(t, s, t.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		}catch(Exception ex){
			System.err.println("CT_CalculatedMember");
			// The exception is printed and swallowed, and the caller is not told that
			// serialization stopped.
			System.err.println(ex);
		}
	}

}
