/*
 * Models an office-namespace element that groups CT_Relation children and carries one ext
 * attribute in the VML namespace. appendMember keeps every child in insertion order and points
 * ct_relation at the most recent CT_Relation. serialize emits the tag, then ext, then each child
 * under its own tag name.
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
public class CT_RelationTable extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	private @Nonnull
	List<OfficeElement > members = new LinkedList<OfficeElement> (); 

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		if( CT_Relation.class.isInstance(member) ) {
			ct_relation = (CT_Relation)member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		return false
			|| (CT_Relation.class.isInstance(member)); 
	}

	/**
	 * Holds only the last CT_Relation appended; earlier ones stay reachable through getMembers.
	 */
	public CT_Relation ct_relation;
	public @Nullable String ext;

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
		try {
			// The cast assumes element is a CT_RelationTable. Anything else throws
			// ClassCastException, which the catch prints before any tag is written.
			CT_RelationTable elem = (CT_RelationTable)element;
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			serializer.attribute("urn:schemas-microsoft-com:vml", "ext", elem.ext.toString());
			Iterator<OfficeElement> it = elem.getMembers();
			for(;it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		}
		catch (Exception e) {
			System.err.println("CT_RelationTable");
			System.err.println(e);
		}
	}
}
