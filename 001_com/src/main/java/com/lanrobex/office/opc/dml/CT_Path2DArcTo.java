/*
 * Models an arc-to path command with four string attributes, written as XML through an XmlPull
 * serializer. serialize emits wR, hR, stAng and swAng in that order, then any appended children
 * under their own tag names.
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
public class CT_Path2DArcTo extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * None of the four is initialised, so each must be assigned before serialize. A null one makes
	 * toString throw inside the try, and the catch prints the error instead of propagating it.
	 */
	@Nonnull
	public String wR;
	@Nonnull
	public String hR;
	@Nonnull
	public String stAng;
	@Nonnull
	public String swAng;
	@Nonnull
	private List<OfficeElement> members;

	public CT_Path2DArcTo() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers(){
		return  members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member){
		Class<? extends OfficeElement> m=member.getClass();
		return (false);
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag){
		try{
			CT_Path2DArcTo p = (CT_Path2DArcTo)e;
			final String nsUri = "http://schemas.openxmlformats.org/drawingml/2006/main";
			s.startTag(nsUri, tag);
            s.attribute("", "wR", p.wR.toString());
            s.attribute("", "hR", p.hR.toString());
            s.attribute("", "stAng", p.stAng.toString());
            s.attribute("", "swAng", p.swAng.toString());
            Iterator<OfficeElement> itrMem = p.getMembers();
            while(itrMem.hasNext()){
            	OfficeElement mem = itrMem.next();
            	mem.serialize(mem, s, mem.getTagName());
            }
			s.endTag(nsUri, tag);
		}catch(Exception exce){
			System.err.println("CT_Path2DArcTo");
			System.err.println(exce);
		}
	    return;
	}

}
