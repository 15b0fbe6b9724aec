/*
 * Holds a paragraph-properties container that collects child elements in an ordered list and
 * writes them back out as one XML element. Children are added with appendMember, isValidateMember
 * answers whether an element is of an accepted property type, and serialize opens the tag, asks
 * each child to write itself, then closes the tag. The member list is the only state, and nothing
 * guards it against concurrent use.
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
public class CT_PPrGeneral extends OfficeElement{

	private static final long serialVersionUID = -1L;
	/**
	 * Children in insertion order; serialize writes them in this same order, so the order of
	 * appendMember calls decides the order in the XML.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	/**
	 * Adds without consulting isValidateMember, so any element is stored, including null; a null
	 * entry would fail later inside serialize.
	 */
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public boolean isValidateMember(OfficeElement officeElement) {
		// True when the element is an instance of any listed class, subclasses included; a null
		// argument yields false because isInstance(null) is false.
		return CT_String.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_FramePr.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_NumPr.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_PBdr.class.isInstance(officeElement)||
		CT_Shd.class.isInstance(officeElement)||
		CT_Tabs.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_Spacing.class.isInstance(officeElement)||
		CT_Ind.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_OnOff.class.isInstance(officeElement)||
		CT_Jc.class.isInstance(officeElement)||
		CT_TextDirection.class.isInstance(officeElement)||
		CT_TextAlignment.class.isInstance(officeElement)||
		CT_TextboxTightWrap.class.isInstance(officeElement)||
		CT_DecimalNumber.class.isInstance(officeElement)||
		CT_DecimalNumber.class.isInstance(officeElement)||
		CT_Cnf.class.isInstance(officeElement)||
		CT_PPrChange.class.isInstance(officeElement)
		;
	}
	
	@Override
	public void serialize(OfficeElement contentElement, XmlSerializer factory,
			String tagName) {
		try{
		    // The element written is the argument, not this; passing another type throws
		    // ClassCastException, which the catch below handles.
		    CT_PPrGeneral elem=(CT_PPrGeneral) contentElement;
			factory.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			
			Iterator<OfficeElement> officeElementIterator=elem.getMembers();
			while(officeElementIterator.hasNext()){
				OfficeElement elemTemp=officeElementIterator.next();
				// Each child supplies its own tag name from getTagName, so a child is written
				// under whatever tag it was given when it was built.
				elemTemp.serialize(elemTemp, factory, elemTemp.getTagName());
			}
			factory.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception e){
			// Failures are printed and not rethrown; if one happens after startTag, the element is
			// left open in the output.
			System.err.println("CT_PPrGeneral");
			System.err.println(e);
		}		
	}

	
}
