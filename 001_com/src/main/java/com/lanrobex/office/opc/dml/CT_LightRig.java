/*
 * Builds an element with required rig and dir attributes and child elements kept in append order.
 * appendMember stores every child in the list and also points rot at any CT_SphereCoords child.
 * serialize writes the two attributes and then each child, inside a DrawingML main-namespace tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LightRig extends OfficeElement{
	
	private static final long serialVersionUID = -1L;
	@Nonnull
	public String rig;
	@Nonnull
	public String dir;
	/**
	 * Set only by appendMember. When several CT_SphereCoords are appended it refers to the last
	 * one, while all of them stay in members.
	 */
	public CT_SphereCoords rot;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
		if(CT_SphereCoords.class.isInstance(member)){
			this.rot = (CT_SphereCoords)member;
		}
	}

	public boolean isValidateMember(OfficeElement member){
		if(CT_SphereCoords.class.isInstance(member)){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
	    	try{
	        	CT_LightRig elem = (CT_LightRig)element;
	        	serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	        	// Both attributes must be set before serializing. A null value throws here after
	        	// the start tag has been written, and the catch below only prints it.
	        	serializer.attribute("", "rig", elem.rig.toString());
	        	serializer.attribute("", "dir", elem.dir.toString());
	        	Iterator<OfficeElement> iter = elem.getMembers();
	        	while(iter.hasNext()){
	        		OfficeElement _item = iter.next();
	        		_item.serialize(_item, serializer, _item.getTagName());
	        	}
	        	serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	    	}catch(Exception e){
	    		System.err.println("CT_LightRig");
	    		System.err.println(e);
	    	}
	}


}
