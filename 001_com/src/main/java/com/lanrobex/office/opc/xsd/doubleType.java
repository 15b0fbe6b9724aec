/*
 * Models a double value element in the XML Schema namespace with an ordered list of child
 * elements. serialize writes a start tag carrying the value as an unnamed attribute, then each
 * child in insertion order through the child's own serialize and tag name, and finally the end
 * tag. Exceptions are printed to standard error and swallowed, so the caller returns normally.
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
public class doubleType extends OfficeElement {
	private static final long serialVersionUID = -1L;

	public doubleType(){
	}


	@Nonnull
	public Double unnamed = null;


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
			doubleType doubleT = (doubleType)type;
			String namespace = "http://www.w3.org/2001/XMLSchema";
			serializer.startTag(namespace,tagname);
			// Double.toString may write exponent forms such as 1.0E10, or NaN and Infinity; a null
			// value throws and is only logged.
			serializer.attribute("", "unnamed", doubleT.unnamed.toString());
            Iterator<OfficeElement> members = doubleT.getMembers();
            while (members.hasNext()) {
                OfficeElement element = members.next();
                element.serialize(element, serializer, element.getTagName());
            }
            serializer.endTag(namespace,tagname);
		}catch(Exception e){
			System.err.println("doubleType");
			System.err.println(e);
		}
	}
}
