package com.lanrobex.office.opc.xsd;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds the value in a Short, so 0 to 255 fits, written as the "unnamed" attribute, plus child
 * elements in order.
 */
@NotThreadSafe
public class unsignedByteType extends OfficeElement {
	private static final long serialVersionUID = -1L;

	public unsignedByteType(){
	}


	/**
	 * Starts as null and is not range-checked; it must be assigned before serialize is called.
	 */
	@Nonnull
	public Short unnamed = null;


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
			// The type argument must be an unsignedByteType; any other class throws and the
			// exception is logged and rethrown.
			unsignedByteType uByteT = (unsignedByteType)type;
			String namespace = "http://www.w3.org/2001/XMLSchema";
			serializer.startTag(namespace,tagname);
			// Writes the decimal form, for example 200; a null value throws and is logged and rethrown.
			serializer.attribute("", "unnamed", uByteT.unnamed.toString());
            Iterator<OfficeElement> members = uByteT.getMembers();
            while (members.hasNext()) {
                OfficeElement element = members.next();
                element.serialize(element, serializer, element.getTagName());
            }
            serializer.endTag(namespace,tagname);
		}catch(Exception e){
			System.err.println("unsignedByteType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
