package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Root of the shared string table; count and uniqueCount have no defaults. count is left out while
 * null; uniqueCount must be set before serialize.
 */
@NotThreadSafe
public class CT_Sst extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nullable
	public Long uniqueCount;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Sst() {
		members = new LinkedList<OfficeElement>();
	}

	/*
	 * Children can have two types.
	 * 
	 * 1. CT_Rst si
	 * 
	 * 2. element extLst { CT_ExtensionList }
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Valid children are CT_Rst si items and CT_ExtensionList.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_Rst.class.isInstance(member)
				|| CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer out, String  name) {
		try {
			CT_Sst tmp = (CT_Sst)obj;
			// Starts the tag with no namespace and declares the default namespace as a plain xmlns
			// attribute, so this element acts as a document root.
			out.startTag(null, name);
			out.attribute("", "xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			

			// count is optional and written only when set; uniqueCount is written through toString,
			// so a null uniqueCount aborts serialization at this point.
			if (tmp.count != null)
				out.attribute("", "count", tmp.count.toString()); 
			out.attribute("", "uniqueCount", tmp.uniqueCount.toString()); 
					
			Object member;
			Iterator<OfficeElement> it = tmp.getMembers();
			while(it.hasNext()){
				member = it.next();
				((OfficeElement)member).serialize((OfficeElement)member, out, ((OfficeElement)member).getTagName());
			}

			// The end tag also uses a null namespace, matching startTag.
			out.endTag(null, name);
		}
		catch(Exception e) {
			System.err.println("CT_Sst");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
