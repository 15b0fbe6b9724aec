/*
 * Records a change to table properties as an element with required id and author, an optional
 * date, and children. appendMember keeps every child in order and also stores the last
 * CT_TblPrBase child in tblPr. serialize writes id, author and then date when present, followed by
 * every child and the end tag.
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
public class CT_TblPrChange extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * author and id must be set before serialize, since both are written without a null check. A
	 * null value throws after the start tag, and the error goes only to standard error.
	 */
	@Nonnull
	public String author;
	@Nullable
	public String date;
	@Nonnull
	public String id;
	public CT_TblPrBase tblPr;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {return members.iterator();}
	public void appendMember(OfficeElement member) {
		members.add(member);
		if(CT_TblPrBase.class.isInstance(member))
			this.tblPr=(CT_TblPrBase)member;
	}
	@SuppressWarnings("rawtypes")
	public boolean isValidateMember(OfficeElement member) {
		// The runtime class is tested with isAssignableFrom, so CT_TblPrBase and its subclasses
		// are accepted. A null member throws here rather than giving false.
		Class c=member.getClass();
        return CT_TblPrBase.class.isAssignableFrom(c)   
		;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer writer, String name) {
		try{
			CT_TblPrChange elem=(CT_TblPrChange)element;
			writer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","id",elem.id.toString());
			writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","author",elem.author.toString());
			if(elem.date!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","date",elem.date.toString());
			for(Iterator<OfficeElement> i=elem.getMembers();i.hasNext();){
				OfficeElement e=i.next();
				e.serialize(e, writer, e.getTagName());
			}
			writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		}catch(Exception ex){System.err.println("CT_TblPrChange");System.err.println(ex);}		
	}
}
