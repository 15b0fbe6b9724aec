package com.lanrobex.office.opc.xsd;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds one optional value, written as the "unnamed" attribute, plus child elements written in
 * insertion order.
 */
@NotThreadSafe
public class anyType extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public String unnamed;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		// Rejects null; no member type is accepted.
		element.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement type, XmlSerializer serializer, String tagname) {
		try{
			// The type argument must be an anyType; any other class throws here and the exception
			// is logged and passed on to the caller.
			anyType anyT = (anyType)type;
			String namespace = "http://www.w3.org/2001/XMLSchema";
			serializer.startTag(namespace,tagname);
			// unnamed is optional; the attribute is written only when a value is set.
			if (anyT.unnamed != null) {
				serializer.attribute("", "unnamed", anyT.unnamed.toString());
			}
            Iterator<OfficeElement> members = anyT.getMembers();
            while (members.hasNext()) {
                OfficeElement element = members.next();
                // Each child is written under its own tag name.
                element.serialize(element, serializer, element.getTagName());
            }
            serializer.endTag(namespace,tagname);
		}catch(Exception e){
			System.err.println("anyType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
