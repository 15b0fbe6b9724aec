/*
 * Models an element with one required val attribute and optional children. serialize writes the
 * start tag, then val, then each child in append order under its own tag name, then the end tag.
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
public class CT_TblOverlap extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * Must be set before serialize, because it is written without a null check. A null here throws
	 * after the start tag is written, and the error goes only to standard error.
	 */
	@Nonnull
	public String val;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {return members.iterator();}
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	@SuppressWarnings("rawtypes")
	public boolean isValidateMember(OfficeElement member) {
		@SuppressWarnings("unused")
		Class c=member.getClass();
		return false ;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer writer, String name) {
		try{
			CT_TblOverlap elem=(CT_TblOverlap)element;
			writer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val",elem.val.toString());
			for(Iterator<OfficeElement> i=elem.getMembers();i.hasNext();){
				OfficeElement e=i.next();
				e.serialize(e, writer, e.getTagName());
			}
			writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		}catch(Exception ex){System.err.println("CT_TblOverlap");System.err.println(ex);}		
	}
}
