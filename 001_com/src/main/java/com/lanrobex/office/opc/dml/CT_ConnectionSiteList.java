/*
 * Collects a shape's connection sites and writes them back as DrawingML XML. appendMember records
 * every child in members, in order, and also copies each CT_ConnectionSite into the typed cxn
 * list, so cxn is a filtered view built at append time. serialize walks only members, so cxn has
 * no effect on the written output.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class specifies a list of connection sites which are
 * available on a shape.
 */
@NotThreadSafe
public class CT_ConnectionSiteList extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * The expected members of the parent collection 
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	/**
	 * Filled only by appendMember; sites added straight to this list are never serialized, because
	 * serialize reads members.
	 */
	public List<CT_ConnectionSite> cxn = new ArrayList<CT_ConnectionSite>();
	
	/*
	 * Abstraction methods for CT_ConnectionSiteList
	 */
	public Iterator<OfficeElement> getMembers() 
	{
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) 
	{
		members.add(member);
		
		if (CT_ConnectionSite.class.isInstance(member)) {
			
			cxn.add((CT_ConnectionSite)member);
			
		} 
		
	}
	
	public boolean isValidateMember(OfficeElement member) 
	{
		return false ||
			CT_ConnectionSite.class.isInstance(member)
		;
	}
	@Override
	public void serialize(OfficeElement thisElement,XmlSerializer serializer, String type)
	{
		try{
			CT_ConnectionSiteList e =(CT_ConnectionSiteList)thisElement;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
			
			///members 
			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext()){
			
				OfficeElement  ele = iter.next();
				// Each child takes its tag from getTagName, so the type argument names only this
				// outer element.
				ele.serialize(ele,serializer,ele.getTagName());
			
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
		}catch(Exception ex){
			System.err.println("CT_ConnectionSiteList");
			System.err.println(ex);
		
		}
	}
}
