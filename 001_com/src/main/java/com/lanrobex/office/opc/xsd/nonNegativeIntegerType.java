package com.lanrobex.office.opc.xsd;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds a BigInteger value, written as the "unnamed" attribute, plus child elements written in
 * insertion order.
 */
@NotThreadSafe
public class nonNegativeIntegerType extends OfficeElement {
	private static final long serialVersionUID = -1L;

	public nonNegativeIntegerType(){
	}


	/**
	 * Starts as null and nothing here rejects negatives; it must be assigned before serialize is
	 * called.
	 */
	@Nonnull
	public BigInteger unnamed = null;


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
			// The type argument must be a nonNegativeIntegerType; any other class throws and the
			// exception is passed on to the caller.
			nonNegativeIntegerType nonNegativeT = (nonNegativeIntegerType)type;
			String namespace = "http://www.w3.org/2001/XMLSchema";
			serializer.startTag(namespace,tagname);
			// Writes the value as given, so -3 would be written as "-3"; a null value throws and
			// is passed on to the caller.
			serializer.attribute("", "unnamed", nonNegativeT.unnamed.toString());
            Iterator<OfficeElement> members = nonNegativeT.getMembers();
            while (members.hasNext()) {
                OfficeElement element = members.next();
                element.serialize(element, serializer, element.getTagName());
            }
            serializer.endTag(namespace,tagname);
		}catch(Exception e){
			System.err.println("nonNegativeIntegerType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
