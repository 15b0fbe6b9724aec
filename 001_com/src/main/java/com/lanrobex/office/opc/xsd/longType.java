/*
 * Models a long value element in the XML Schema namespace with an ordered list of child elements.
 * serialize writes a start tag carrying the value as an unnamed attribute, then each child in
 * insertion order through the child's own serialize and tag name, and finally the end tag. Any
 * failure is printed to standard error and then rethrown unchecked, so a caller sees the error and
 * can stop writing.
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
public class longType extends OfficeElement {
	private static final long serialVersionUID = -1L;

	public longType(){
	}


	@Nonnull
	public Long unnamed = null;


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
			// The type argument must be a longType; any other class throws.
			longType longT = (longType)type;
			String namespace = "http://www.w3.org/2001/XMLSchema";
			serializer.startTag(namespace,tagname);
			// Writes the decimal form; a null value throws here.
			serializer.attribute("", "unnamed", longT.unnamed.toString());
            // Children are written after the attribute, since the serializer accepts attributes
            // only directly after startTag.
            Iterator<OfficeElement> members = longT.getMembers();
            while (members.hasNext()) {
                OfficeElement element = members.next();
                element.serialize(element, serializer, element.getTagName());
            }
            serializer.endTag(namespace,tagname);
		}catch(Exception e){
			System.err.println("longType");
			System.err.println(e);
			// Wrapping in RuntimeException lets checked serializer exceptions leave a method whose
			// signature declares none, with the original as the cause.
			throw new RuntimeException(e);
		}
	}
}
