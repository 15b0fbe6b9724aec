/*
 * Models a tracked change to run properties: it holds at most one indexed CT_RPrOriginal child,
 * and serialize writes the id, author and optional date attributes before the members.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RPrChange extends OfficeElement {
	private static final long serialVersionUID = -1;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	public void appendMember(OfficeElement e){
		members.add(e);
		if(CT_RPrOriginal.class.isInstance(e)){
			// A second CT_RPrOriginal replaces rPr, but both stay in members and are serialized.
			rPr = (CT_RPrOriginal)e;
		}
	}

	public boolean isValidateMember(OfficeElement e){
		if(CT_RPrOriginal.class.isInstance(e)
			){
			return true;
		}
		return false;
	}

				public CT_RPrOriginal rPr;
	// Attribute
		@Nonnull
	public String id;
	@Nonnull
	public String author;
	@Nullable
	public String date;

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer, String desc){
		try{
			CT_RPrChange elem = (CT_RPrChange)e;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",desc);
	
			// id and author are written unconditionally, so both must be set before serialize is
			// called.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", elem.id.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", elem.author.toString());
			// date is left out of the output when it is null.
			if(elem.date != null){
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", elem.date.toString());
			}

			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()){
				OfficeElement pp = iter.next();
				pp.serialize(pp, serializer, pp.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", desc);
		}catch(Exception ex){
			System.err.println("CT_RPrChange");
			System.err.println(ex);
		}
	}

}
