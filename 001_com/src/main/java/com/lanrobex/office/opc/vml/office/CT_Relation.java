/*
 * Models an office-namespace element with four optional attributes, plus a child list for which
 * isValidateMember accepts no type. ext goes in the VML namespace, while idsrc, iddest and idcntr
 * are unqualified. serialize writes the tag, then the attributes, then the children in insertion
 * order, each through its own serialize and tag name.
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
public class CT_Relation extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	private @Nonnull
	List<OfficeElement > members = new LinkedList<OfficeElement> (); 

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Stores any element and has no typed field to update, so children reach the output only
	 * through the list.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every element. member.getClass() throws NullPointerException on a null
	 * member, so a null argument fails instead of returning false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false; 
	}

	public @Nullable String ext;
	public @Nullable String idsrc;
	public @Nullable String iddest;
	public @Nullable String idcntr;

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
		// Exceptions are printed to stderr and rethrown, so callers see a failure.
		try {
			CT_Relation elem = (CT_Relation)element;
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			// Each attribute is written only when its field is set.
			if (elem.ext != null) serializer.attribute("urn:schemas-microsoft-com:vml", "ext", elem.ext.toString());
			if (elem.idsrc != null) serializer.attribute("", "idsrc", elem.idsrc.toString());
			if (elem.iddest != null) serializer.attribute("", "iddest", elem.iddest.toString());
			if (elem.idcntr != null) serializer.attribute("", "idcntr", elem.idcntr.toString());
			Iterator<OfficeElement> it = elem.getMembers();
			for(;it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		}
		catch (Exception e) {
			System.err.println("CT_Relation");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
