/*
 * Holds the property children of a structured document tag and writes them out as XML.
 * appendMember stores each child in members, then routes it to one named field, by class and, for
 * CT_String, CT_DecimalNumber, CT_OnOff, CT_Empty and CT_SdtDocPart, also by tag name. serialize
 * ignores these fields and writes members in append order, so assigning a field directly does not
 * change what is written. isValidateMember accepts the same set of classes that appendMember
 * routes.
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
public class CT_SdtPr extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement> ();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * The class checks run in this order and stop at the first match, so each member sets at most
	 * one field. A routed class with an unlisted tag name sets no field but is still written.
	 * Example: a CT_Empty tagged "picture" sets picture, while a CT_Empty tagged "text" sets
	 * nothing. Appending the same tag twice leaves the later member in the field and both in
	 * members.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
			 if( CT_RPr.class.isInstance( member)  ){
			rPr = (CT_RPr)member;
		}
else if( CT_String.class.isInstance( member)  ){
			 CT_String intobj = (CT_String) member;
			
if(intobj.getTagName().equals("alias")) {
	alias = intobj;
}else if(intobj.getTagName().equals("tag")) {
	tag = intobj;
}
			 
		}
else if( CT_DecimalNumber.class.isInstance( member)  ){
			 CT_DecimalNumber intobj = (CT_DecimalNumber) member;
			
if(intobj.getTagName().equals("id")) {
	id = intobj;
}else if(intobj.getTagName().equals("label")) {
	label = intobj;
}
			 
		}
else if( CT_Lock.class.isInstance( member)  ){
			lock = (CT_Lock)member;
		}
else if( CT_Placeholder.class.isInstance( member)  ){
			placeholder = (CT_Placeholder)member;
		}
else if( CT_OnOff.class.isInstance( member)  ){
			 CT_OnOff intobj = (CT_OnOff) member;
			
if(intobj.getTagName().equals("temporary")) {
	temporary = intobj;
}else if(intobj.getTagName().equals("showingPlcHdr")) {
	showingPlcHdr = intobj;
}
			 
		}
else if( CT_DataBinding.class.isInstance( member)  ){
			dataBinding = (CT_DataBinding)member;
		}
else if( CT_UnsignedDecimalNumber.class.isInstance( member)  ){
			// tabIndex is the only CT_UnsignedDecimalNumber field, so any such member lands here
			// whatever its tag name.
			tabIndex = (CT_UnsignedDecimalNumber)member;
		}
else if( CT_Empty.class.isInstance( member)  ){
			 CT_Empty intobj = (CT_Empty) member;
			
if(intobj.getTagName().equals("equation")) {
	equation = intobj;
}else if(intobj.getTagName().equals("picture")) {
	picture = intobj;
}else if(intobj.getTagName().equals("richText")) {
	richText = intobj;
}else if(intobj.getTagName().equals("citation")) {
	citation = intobj;
}else if(intobj.getTagName().equals("group")) {
	group = intobj;
}else if(intobj.getTagName().equals("bibliography")) {
	bibliography = intobj;
}
			 
		}
else if( CT_SdtComboBox.class.isInstance( member)  ){
			comboBox = (CT_SdtComboBox)member;
		}
else if( CT_SdtDate.class.isInstance( member)  ){
			date = (CT_SdtDate)member;
		}
else if( CT_SdtDocPart.class.isInstance( member)  ){
			 CT_SdtDocPart intobj = (CT_SdtDocPart) member;
			
if(intobj.getTagName().equals("docPartObj")) {
	docPartObj = intobj;
}else if(intobj.getTagName().equals("docPartList")) {
	docPartList = intobj;
}
			 
		}
else if( CT_SdtDropDownList.class.isInstance( member)  ){
			dropDownList = (CT_SdtDropDownList)member;
		}
else if( CT_SdtText.class.isInstance( member)  ){
			text = (CT_SdtText)member;
		}
		
	}

	/**
	 * Each field stays null until a matching member is appended.
	 */
	public CT_RPr rPr;
	public CT_String alias;
	public CT_String tag;
	public CT_DecimalNumber id;
	public CT_DecimalNumber label;
	public CT_Lock lock;
	public CT_Placeholder placeholder;
	public CT_OnOff temporary;
	public CT_OnOff showingPlcHdr;
	public CT_DataBinding dataBinding;
	public CT_UnsignedDecimalNumber tabIndex;
	public CT_Empty equation;
	public CT_Empty picture;
	public CT_Empty richText;
	public CT_SdtComboBox comboBox;
	public CT_SdtDropDownList dropDownList;
	public CT_SdtDocPart docPartObj;
	public CT_SdtDocPart docPartList;
	public CT_SdtDate date;
	public CT_SdtText text;
	public CT_Empty citation;
	public CT_Empty group;
	public CT_Empty bibliography;
	
	/**
	 * Returns true exactly when member is an instance of one of the classes appendMember routes.
	 * Tag names are not checked, so a CT_Empty with any tag passes. A null member fails every
	 * isInstance check and yields false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<CT_RPr> c;
	    c = CT_RPr.class;
	    
if( c.isInstance( 			member ) || CT_String.class.isInstance( member) || CT_String.class.isInstance( member) || CT_DecimalNumber.class.isInstance( member) || CT_Lock.class.isInstance( member) || CT_Placeholder.class.isInstance( member) || CT_OnOff.class.isInstance( member) || CT_OnOff.class.isInstance( member) || CT_DataBinding.class.isInstance( member) || CT_DecimalNumber.class.isInstance( member) || CT_UnsignedDecimalNumber.class.isInstance( member) || CT_Empty.class.isInstance( member) || CT_SdtComboBox.class.isInstance( member) || CT_SdtDate.class.isInstance( member) || CT_SdtDocPart.class.isInstance( member) || CT_SdtDocPart.class.isInstance( member) || CT_SdtDropDownList.class.isInstance( member) || CT_Empty.class.isInstance( member) || CT_Empty.class.isInstance( member) || CT_SdtText.class.isInstance( member) || CT_Empty.class.isInstance( member) || CT_Empty.class.isInstance( member) || CT_Empty.class.isInstance( member)) {
	return true;
}
	    else return false;
	}
	
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,  String name) {
		
		try {
			CT_SdtPr elem = (CT_SdtPr)element;
			
			 xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			 
				 		Iterator<OfficeElement> itr;
						itr = elem.getMembers ();
						while (itr.hasNext()) {
							OfficeElement e = itr.next();
							// Output follows append order, not a fixed schema order; only the
							// members list decides what is written.
							e.serialize (e, xmlSerializer, e.getTagName());

						}
				 
			 
			 
			 
			 
			 xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",name);
			
 		} catch (Exception e) {
 			System.err.println("CT_SdtPr");
 			System.err.println(e);
 		}
	}
}
