/*
 * Models a move-to path command holding a point child, written as XML through an XmlPull
 * serializer. Every child goes into members and is serialized from there in insertion order. pt
 * only tracks the most recently appended CT_AdjPoint2D for callers that read the point.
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
public class CT_Path2DMoveTo extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;
	/**
	 * Null until a point is appended. A later point replaces this reference, while the earlier one
	 * stays in members and is still written.
	 */
	public CT_AdjPoint2D pt;

	public CT_Path2DMoveTo() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers(){
		return  members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
		if (CT_AdjPoint2D.class.isInstance(member))
			this.pt = ((CT_AdjPoint2D)member);
	}
	public boolean isValidateMember(OfficeElement member){
		Class<? extends OfficeElement> m=member.getClass();
		return (CT_AdjPoint2D.class.isInstance(m));
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag){
		try{
			CT_Path2DMoveTo p = (CT_Path2DMoveTo)e;
			final String nsUri = "http://schemas.openxmlformats.org/drawingml/2006/main";
			s.startTag(nsUri, tag);
            Iterator<OfficeElement> itrMem = p.getMembers();
            while(itrMem.hasNext()){
            	OfficeElement mem = itrMem.next();
            	mem.serialize(mem, s, mem.getTagName());
            }
			s.endTag(nsUri, tag);
		}catch(Exception exce){
			System.err.println("CT_Path2DMoveTo");
			System.err.println(exce);
		}
	    return;
	}

}
