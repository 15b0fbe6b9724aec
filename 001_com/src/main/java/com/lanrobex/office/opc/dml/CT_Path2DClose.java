/*
 * Models a close-path command, an element with no attributes that writes itself as XML through an
 * XmlPull serializer. serialize emits its start tag, any appended children under their own tag
 * names, and the end tag, so a fresh instance produces an empty element.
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
public class CT_Path2DClose extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;

	public CT_Path2DClose() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers(){
		return  members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	/**
	 * Always returns false, yet appendMember does not consult it, so anything appended is still
	 * stored and serialized.
	 */
	public boolean isValidateMember(OfficeElement member){
		Class<? extends OfficeElement> m=member.getClass();
		return (false);
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag){
		try{
			CT_Path2DClose p = (CT_Path2DClose)e;
			final String nsUri = "http://schemas.openxmlformats.org/drawingml/2006/main";
			s.startTag(nsUri, tag);
            Iterator<OfficeElement> itrMem = p.getMembers();
            while(itrMem.hasNext()){
            	OfficeElement mem = itrMem.next();
            	mem.serialize(mem, s, mem.getTagName());
            }
			s.endTag(nsUri, tag);
		}catch(Exception exce){
			System.err.println("CT_Path2DClose");
			System.err.println(exce);
		}
	    return;
	}

}
