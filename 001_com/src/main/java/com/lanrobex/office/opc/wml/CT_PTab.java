/*
 * Models a single element made of three required attributes; serialize writes them in the order
 * alignment, relativeTo, leader, then writes any stored children, then closes the tag.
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
public class CT_PTab extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	/**
	 * All three are written unconditionally; a null value throws NullPointerException at toString,
	 * which the catch turns into a printed message after the start tag is already out.
	 */
	@Nonnull
	public String alignment;	//对齐状态
	@Nonnull
	public String relativeTo;	//对齐相关项
	@Nonnull
	public String leader;		//前导符
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public boolean isValidateMember(OfficeElement officeElement) {
		// This check accepts no child type, though appendMember still stores whatever it is given.
		return false;
	}
	
	@Override
	public void serialize(OfficeElement contentElement, XmlSerializer factory,
			String tagName) {
		try{
			CT_PTab elem=(CT_PTab)contentElement;
			factory.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// Attributes go out before the child loop because XmlSerializer accepts attribute
			// calls only right after startTag.
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "alignment", 
		 			  elem.alignment.toString());
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "relativeTo", 
		 			  elem.relativeTo.toString());
			factory.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leader", 
		 			  elem.leader.toString());
			
			Iterator<OfficeElement> officeElementIterator=elem.getMembers();
			while(officeElementIterator.hasNext()){
				OfficeElement elemTemp=officeElementIterator.next();
				elemTemp.serialize(elemTemp, factory, elemTemp.getTagName());
			}
			factory.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception e){
			System.err.println("CT_PTab");
			System.err.println(e);
		}	
	}
	
}
