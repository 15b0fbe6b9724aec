/*
 * Models a date-time value element in the XML Schema namespace with ordered child elements.
 * serialize writes a start tag, then the date as an unnamed attribute, then each child through its
 * own serialize and tag name, and finally the end tag. On each call a new SimpleDateFormat formats
 * the date in the JVM default time zone, with whole seconds only and no zone offset, so a time
 * 30.5 seconds past 10:15 ends in T10:15:30. Exceptions are printed to standard error and
 * swallowed.
 */
package com.lanrobex.office.opc.xsd;

import com.lanrobex.office.opc.OfficeElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class dateTimeType extends OfficeElement {
	private static final long serialVersionUID = -1L;

	public dateTimeType(){
	}


	@Nonnull
	public Date unnamed = null;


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
			dateTimeType dateT = (dateTimeType)type;
			String namespace = "http://www.w3.org/2001/XMLSchema";
			serializer.startTag(namespace,tagname);
			// Writes the ISO date-time form; a null value throws and is only logged.
			serializer.attribute("", "unnamed", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(dateT.unnamed));
            // The attribute has to be written before the children, because the serializer accepts
            // attributes only directly after startTag.
            Iterator<OfficeElement> members = dateT.getMembers();
            while (members.hasNext()) {
                OfficeElement element = members.next();
                element.serialize(element, serializer, element.getTagName());
            }
            serializer.endTag(namespace,tagname);
		}catch(Exception e){
			System.err.println("dateTimeType");
			System.err.println(e);
		}
	}
}
