/*
 * Models a value element in the XML Schema namespace that holds one string and an ordered list of
 * child elements. serialize writes a start tag, then the string as an attribute named unnamed,
 * then each child in insertion order through that child's own serialize and tag name, and finally
 * the end tag. Any exception raised while writing is printed to standard error and not rethrown,
 * so the caller returns normally.
 */
package com.lanrobex.office.opc.xsd;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class base64BinaryType extends OfficeElement {
	private static final long serialVersionUID = -1L;

	public base64BinaryType(){
	}

	@Nonnull
	public String unnamed = null;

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
			base64BinaryType base64T = (base64BinaryType)type;
			String namespace = "http://www.w3.org/2001/XMLSchema";
			serializer.startTag(namespace,tagname);
			// The string is written as given, with no encoding applied here; a null value throws
			// and the exception is only logged.
			serializer.attribute("", "unnamed", base64T.unnamed.toString());
            Iterator<OfficeElement> members = base64T.getMembers();
            while (members.hasNext()) {
                OfficeElement element = members.next();
                element.serialize(element, serializer, element.getTagName());
            }
            serializer.endTag(namespace,tagname);
		}catch(Exception e){
			System.err.println("base64BinaryType");
			System.err.println(e);
		}
	}
}
