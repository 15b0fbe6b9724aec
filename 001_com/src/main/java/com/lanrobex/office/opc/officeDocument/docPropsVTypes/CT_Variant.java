/*
 * Wraps a single variant value and writes it as one XML element. The value may be another
 * CT_Variant, a CT_Vector, CT_Array or CT_Vstream, CT_Empty or CT_Null, an xsd scalar, ST_CyType,
 * ST_ErrorType or ST_GuidType. appendMember stores children in insertion order and getMembers
 * reads them back. isValidateMember decides which child types fit, though appendMember stores any
 * element without asking it. serialize writes an unqualified start tag, each child under its own
 * tag name, and then the end tag, so a variant nested in a variant produces nested elements.
 */
package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_GuidType;
import com.lanrobex.office.opc.xsd.base64BinaryType;
import com.lanrobex.office.opc.xsd.booleanType;
import com.lanrobex.office.opc.xsd.byteType;
import com.lanrobex.office.opc.xsd.dateTimeType;
import com.lanrobex.office.opc.xsd.decimalType;
import com.lanrobex.office.opc.xsd.doubleType;
import com.lanrobex.office.opc.xsd.floatType;
import com.lanrobex.office.opc.xsd.intType;
import com.lanrobex.office.opc.xsd.longType;
import com.lanrobex.office.opc.xsd.shortType;
import com.lanrobex.office.opc.xsd.stringType;
import com.lanrobex.office.opc.xsd.unsignedByteType;
import com.lanrobex.office.opc.xsd.unsignedIntType;
import com.lanrobex.office.opc.xsd.unsignedLongType;
import com.lanrobex.office.opc.xsd.unsignedShortType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * The Variant Type.
 */
@NotThreadSafe
public class CT_Variant extends OfficeElement {



	private static final long serialVersionUID = -1L;








	/**
	 * This list is the backing store shared by getMembers, appendMember and serialize, and its
	 * order is the output order. A null entry makes serialize throw NullPointerException, which is
	 * then rethrown as RuntimeException.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns an iterator over the live list, so calling its remove changes this element.
	 * Appending during iteration makes the next call to next throw
	 * ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Tests the member's runtime class against each listed type with isAssignableFrom, so
	 * subclasses match too. For example, a CT_Vector returns true, while a CT_DatastoreItem
	 * matches none of the types and returns false. A null member throws NullPointerException.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		@SuppressWarnings("unchecked")
		Class<CT_Variant> c = CT_Variant.class;
		@SuppressWarnings("unchecked")
		Class<? extends OfficeElement> memberClass = (Class<? extends OfficeElement>) member.getClass();
		return c.isAssignableFrom(memberClass) || CT_Vector.class.isAssignableFrom(memberClass) || CT_Array.class.isAssignableFrom(memberClass) || base64BinaryType.class.isAssignableFrom(memberClass) || base64BinaryType.class.isAssignableFrom(memberClass) || CT_Empty.class.isAssignableFrom(memberClass) || CT_Null.class.isAssignableFrom(memberClass) || byteType.class.isAssignableFrom(memberClass) || shortType.class.isAssignableFrom(memberClass) || intType.class.isAssignableFrom(memberClass) || longType.class.isAssignableFrom(memberClass) || intType.class.isAssignableFrom(memberClass) || unsignedByteType.class.isAssignableFrom(memberClass) || unsignedShortType.class.isAssignableFrom(memberClass) || unsignedIntType.class.isAssignableFrom(memberClass) || unsignedLongType.class.isAssignableFrom(memberClass) || unsignedIntType.class.isAssignableFrom(memberClass) || floatType.class.isAssignableFrom(memberClass) || doubleType.class.isAssignableFrom(memberClass) || decimalType.class.isAssignableFrom(memberClass) || stringType.class.isAssignableFrom(memberClass) || stringType.class.isAssignableFrom(memberClass) || stringType.class.isAssignableFrom(memberClass) || dateTimeType.class.isAssignableFrom(memberClass) || dateTimeType.class.isAssignableFrom(memberClass) || booleanType.class.isAssignableFrom(memberClass) || ST_CyType.class.isAssignableFrom(memberClass) || ST_ErrorType.class.isAssignableFrom(memberClass) || base64BinaryType.class.isAssignableFrom(memberClass) || base64BinaryType.class.isAssignableFrom(memberClass) || base64BinaryType.class.isAssignableFrom(memberClass) || base64BinaryType.class.isAssignableFrom(memberClass) || CT_Vstream.class.isAssignableFrom(memberClass) || ST_GuidType.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(final OfficeElement e,final XmlSerializer serializer,final String name) {
		// Exceptions are printed to standard error and rethrown unchecked. A failing child leaves this
		// element's tag open.
		try{
			CT_Variant elem=(CT_Variant)e;
			// The empty namespace writes the tag unqualified, unlike CT_Array and CT_Vstream.
			serializer.startTag("", name);
			Iterator< OfficeElement > it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement officeelement=it.next();
				officeelement.serialize(officeelement, serializer,officeelement.getTagName() );
			}
			serializer.endTag("", name);
		}catch(Exception ex){
			System.err.println("CT_Variant");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
