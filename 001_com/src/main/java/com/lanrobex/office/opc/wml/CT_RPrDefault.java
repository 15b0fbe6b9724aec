/*
 * Wraps the default run properties: every child is kept only in members, with no typed fields, and
 * serialize writes the tag followed by the members in order.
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
public class CT_RPrDefault extends OfficeElement {
	private static final long serialVersionUID = -1;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	/**
	 * Accepts any element without a check; validation is left to isValidateMember.
	 */
	public void appendMember(OfficeElement e){
		members.add(e);
	}

	public boolean isValidateMember(OfficeElement e){
		// Uses e's runtime class, so CT_RPr and any subclass pass, and a null e throws
		// NullPointerException here instead of returning false.
		Class clazz = e.getClass();
		if(CT_RPr.class.isAssignableFrom(clazz)
			){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer, String desc){
		try{
			CT_RPrDefault elem = (CT_RPrDefault)e;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",desc);
	
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()){
				OfficeElement pp = iter.next();
				pp.serialize(pp, serializer, pp.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", desc);
		}catch(Exception ex){
			System.err.println("CT_RPrDefault");
			System.err.println(ex);
		}
	}

}
