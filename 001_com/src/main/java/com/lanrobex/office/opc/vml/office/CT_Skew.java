/*
 * Models an office-namespace element with six optional string attributes and an untyped child
 * list, and writes it as XML. serialize flushes the serializer, opens the tag and writes each
 * non-null attribute. It then writes the children in insertion order through their own serialize
 * and closes the tag; exceptions are printed and swallowed.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Skew extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	private @Nonnull
	List<OfficeElement > members = new LinkedList<OfficeElement> (); 

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Rejects every element. This check is separate from appendMember, which stores anything.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false; 
	}

	public @Nullable String ext;
	public @Nullable String id;
	public @Nullable String on;
	public @Nullable String offset;
	public @Nullable String origin;
	public @Nullable String matrix;

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
		try {
			CT_Skew elem = (CT_Skew)element;
			// Flushing first sends pending output to the stream; an enclosing start tag left open
			// is closed by the flush.
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			// ext goes in the VML namespace, while id, on, offset, origin and matrix are
			// unqualified.
			if(elem.ext!=null) {
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", elem.ext.toString());
			}
			if(elem.id!=null) {
				serializer.attribute("", "id", elem.id.toString());
			}
			if(elem.on!=null) {
				serializer.attribute("", "on", elem.on.toString());
			}
			if(elem.offset!=null) {
				serializer.attribute("", "offset", elem.offset.toString());
			}
			if(elem.origin!=null) {
				serializer.attribute("", "origin", elem.origin.toString());
			}
			if(elem.matrix!=null) {
				serializer.attribute("", "matrix", elem.matrix.toString());
			}
			Iterator<OfficeElement> it = elem.getMembers();
			for(;it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		}
		catch (Exception e) {
			System.err.println("CT_Skew");
			System.err.println(e);
		}
	}
}
