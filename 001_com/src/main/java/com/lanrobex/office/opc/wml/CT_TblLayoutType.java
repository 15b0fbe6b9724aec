/*
 * Models an element with one optional type attribute and any number of child elements, and writes
 * it through an XmlSerializer in the WordprocessingML main namespace. Children are kept in the
 * order they are appended, and serialize writes them in that order after the attribute, each under
 * its own tag name.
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
public class CT_TblLayoutType extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	@Nullable
	public String type;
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
			CT_TblLayoutType elem=(CT_TblLayoutType)element;
			writer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			if(elem.type!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","type",elem.type.toString());
			for(Iterator<OfficeElement> i=elem.getMembers();i.hasNext();){
				OfficeElement e=i.next();
				e.serialize(e, writer, e.getTagName());
			}
			writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		}catch(Exception ex){System.err.println("CT_TblLayoutType");System.err.println(ex);}		
	}
}
