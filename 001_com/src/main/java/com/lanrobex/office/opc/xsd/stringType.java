/*
 * Models an element whose content is a string, written without a namespace. serialize writes a
 * start tag, then the unnamed text, then the end tag. The members list is filled through
 * appendMember and read through getMembers, but serialize does not write it. Serializer exceptions
 * are printed to standard error and rethrown as RuntimeException.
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
public class stringType extends OfficeElement {
	private static final long serialVersionUID = -1L;

	public stringType(){
	}


	@Nonnull
	public String unnamed = null;


	public String attr = null;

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
			stringType stringT = (stringType)type;
			// A null namespace writes a plain tag, unlike the other value types, which use the XML
			// Schema namespace.
			serializer.startTag(null,tagname);
			// A null unnamed is passed straight to text(); any exception from the serializer is
			// logged and rethrown.
			serializer.text(unnamed);

            serializer.endTag(null,tagname);
		}catch(Exception e){
			System.err.println("stringType");
			System.err.println(e);
			// The unchecked wrapper carries checked serializer exceptions out of a method that
			// declares none.
			throw new RuntimeException(e);
		}
	}
}
