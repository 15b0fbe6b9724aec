/*
 * Models a list of drawing paths, written as XML through an XmlPull serializer. appendMember keeps
 * every child in members and also adds each CT_Path2D to path. serialize writes members in
 * insertion order, each under its own tag name, so path mirrors them for callers but plays no part
 * in the output.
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

@NotThreadSafe
public class CT_Path2DList extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;
	public List<CT_Path2D> path;

	public CT_Path2DList() {
		members = new LinkedList<OfficeElement>();
		// path stays empty until appendMember adds a CT_Path2D. With no members appended,
		// serialize writes just the start and end tag.
		path = new ArrayList<CT_Path2D>();
	}

	public Iterator<OfficeElement> getMembers(){
		return  members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
		if (CT_Path2D.class.isInstance(member))
			this.path.add((CT_Path2D)member);
	}
	public boolean isValidateMember(OfficeElement member){
		Class<? extends OfficeElement> m=member.getClass();
		return (CT_Path2D.class.isInstance(m));
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag){
		try{
			CT_Path2DList p = (CT_Path2DList)e;
			final String nsUri = "http://schemas.openxmlformats.org/drawingml/2006/main";
			s.startTag(nsUri, tag);
            Iterator<OfficeElement> itrMem = p.getMembers();
            while(itrMem.hasNext()){
            	OfficeElement mem = itrMem.next();
            	mem.serialize(mem, s, mem.getTagName());
            }
			s.endTag(nsUri, tag);
		}catch(Exception exce){
			System.err.println("CT_Path2DList");
			System.err.println(exce);
		}
	    return;
	}

}
