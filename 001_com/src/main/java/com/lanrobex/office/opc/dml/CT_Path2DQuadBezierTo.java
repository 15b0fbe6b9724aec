/*
 * Models a quadratic Bézier path command whose children are adjusted points, written as XML
 * through an XmlPull serializer. appendMember stores each child in members and also adds each
 * CT_AdjPoint2D to pt. serialize writes only members, under each child's own tag name, so pt
 * serves callers and changes to it do not reach the output.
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
public class CT_Path2DQuadBezierTo extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;
	public List<CT_AdjPoint2D> pt;

	public CT_Path2DQuadBezierTo() {
		members = new LinkedList<OfficeElement>();
		// The 2 sets the initial capacity only, so a third appended point still enters pt.
		pt = new ArrayList<CT_AdjPoint2D>(2);
	}

	public Iterator<OfficeElement> getMembers(){
		return  members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
		if (CT_AdjPoint2D.class.isInstance(member))
			this.pt.add((CT_AdjPoint2D)member);
	}
	public boolean isValidateMember(OfficeElement member){
		Class<? extends OfficeElement> m=member.getClass();
		return (CT_AdjPoint2D.class.isInstance(m));
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag){
		try{
			CT_Path2DQuadBezierTo p = (CT_Path2DQuadBezierTo)e;
			final String nsUri = "http://schemas.openxmlformats.org/drawingml/2006/main";
			s.startTag(nsUri, tag);
            Iterator<OfficeElement> itrMem = p.getMembers();
            while(itrMem.hasNext()){
            	OfficeElement mem = itrMem.next();
            	mem.serialize(mem, s, mem.getTagName());
            }
			s.endTag(nsUri, tag);
		}catch(Exception exce){
			System.err.println("CT_Path2DQuadBezierTo");
			System.err.println(exce);
		}
	    return;
	}

}
