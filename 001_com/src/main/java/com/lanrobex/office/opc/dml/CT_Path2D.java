/*
 * Models one drawing path with five optional attributes and an ordered list of path-command
 * children, written as XML through an XmlPull serializer. appendMember stores children in
 * insertion order without checking them. serialize writes the start tag, the attributes that are
 * set, then each child under its own tag name, and then closes the tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Path element; w, h, fill, stroke and extrusionOk have no defaults, so an unset one is omitted
 * from the output by serialize.
 */
@NotThreadSafe
public class CT_Path2D extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public Long w;
	@Nullable
	public Long h;
	@Nullable
	public String fill;
	@Nullable
	public String stroke;
	@Nullable
	public String extrusionOk;
	@Nonnull
	private List<OfficeElement> members;

	/**
	 * No attribute gets a value here, so a new path serializes as a bare start and end tag until
	 * fields are set or children are appended.
	 */
	public CT_Path2D() {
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
		return (CT_Path2DClose.class.isInstance(m)||CT_Path2DMoveTo.class
				.isInstance(m)||CT_Path2DLineTo.class.isInstance(m)||CT_Path2DArcTo.class
				.isInstance(m)||CT_Path2DQuadBezierTo.class.isInstance(m)||CT_Path2DCubicBezierTo.class
				.isInstance(m));
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag){
		try{
			CT_Path2D p = (CT_Path2D)e;
			final String nsUri = "http://schemas.openxmlformats.org/drawingml/2006/main";
			s.startTag(nsUri, tag);
            // A null attribute is left out of the start tag.
            if (p.w != null) s.attribute("", "w", p.w.toString());
            if (p.h != null) s.attribute("", "h", p.h.toString());
            if (p.fill != null) s.attribute("", "fill", p.fill.toString());
            if (p.stroke != null) s.attribute("", "stroke", p.stroke.toString());
            if (p.extrusionOk != null) s.attribute("", "extrusionOk", p.extrusionOk.toString());
            // Children are written in the order appendMember received them; nothing here reorders
            // or filters them.
            Iterator<OfficeElement> itrMem = p.getMembers();
            while(itrMem.hasNext()){
            	OfficeElement mem = itrMem.next();
            	mem.serialize(mem, s, mem.getTagName());
            }
			s.endTag(nsUri, tag);
		}catch(Exception exce){
			// An exception from the cast, the serializer or a child is printed here and not
			// rethrown, so the caller does not learn that the output stopped partway.
			System.err.println("CT_Path2D");
			System.err.println(exce);
		}
	    return;
	}

}
