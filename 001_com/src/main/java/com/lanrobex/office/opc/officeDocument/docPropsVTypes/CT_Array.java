/*
 * Models an array value with lower and upper bounds, a base type string and an ordered list of
 * element values, and writes it as one XML element. appendMember adds values and serialize replays
 * them in insertion order. isValidateMember accepts CT_Variant, the listed xsd scalar types,
 * ST_ErrorType or ST_CyType, but appendMember does not consult it. serialize writes the tag in the
 * docPropsVTypes namespace with its three attributes unqualified, followed by each child.
 */
package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.booleanType;
import com.lanrobex.office.opc.xsd.byteType;
import com.lanrobex.office.opc.xsd.dateTimeType;
import com.lanrobex.office.opc.xsd.decimalType;
import com.lanrobex.office.opc.xsd.doubleType;
import com.lanrobex.office.opc.xsd.floatType;
import com.lanrobex.office.opc.xsd.intType;
import com.lanrobex.office.opc.xsd.shortType;
import com.lanrobex.office.opc.xsd.stringType;
import com.lanrobex.office.opc.xsd.unsignedByteType;
import com.lanrobex.office.opc.xsd.unsignedIntType;
import com.lanrobex.office.opc.xsd.unsignedShortType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Array.
 */
@NotThreadSafe
public class CT_Array extends OfficeElement {



	private static final long serialVersionUID = -1L;


	/**
	 * The field is boxed so it can stay unset. serialize writes it through toString, so 0 becomes
	 * the attribute value "0".
	 */
	@Nonnull
	public Integer lBounds;

	@Nonnull
	public Integer uBounds;

	/**
	 * Written verbatim as the baseType attribute; nothing in this class compares it with the
	 * children's types.
	 */
	@Nonnull
	public String baseType;




	/**
	 * Live storage behind getMembers. The LinkedList keeps append order and allows the same
	 * element to be added twice.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts a member whose runtime class is CT_Variant, one of the listed xsd value types,
	 * ST_ErrorType or ST_CyType, or a subclass of any of them. For example, an intType child
	 * returns true and a CT_Vector child returns false.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		@SuppressWarnings("unchecked")
		Class<CT_Variant> c = CT_Variant.class;
		@SuppressWarnings("unchecked")
		Class<? extends OfficeElement> memberClass = (Class<? extends OfficeElement>) member.getClass();
		return c.isAssignableFrom(memberClass) || byteType.class.isAssignableFrom(memberClass) || shortType.class.isAssignableFrom(memberClass) || intType.class.isAssignableFrom(memberClass) || intType.class.isAssignableFrom(memberClass) || unsignedByteType.class.isAssignableFrom(memberClass) || unsignedShortType.class.isAssignableFrom(memberClass) || unsignedIntType.class.isAssignableFrom(memberClass) || unsignedIntType.class.isAssignableFrom(memberClass) || floatType.class.isAssignableFrom(memberClass) || doubleType.class.isAssignableFrom(memberClass) || decimalType.class.isAssignableFrom(memberClass) || stringType.class.isAssignableFrom(memberClass) || dateTimeType.class.isAssignableFrom(memberClass) || booleanType.class.isAssignableFrom(memberClass) || ST_ErrorType.class.isAssignableFrom(memberClass) || ST_CyType.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(final OfficeElement e,final XmlSerializer serializer,final String name) {
		// lBounds, uBounds and baseType are all written without a null check. A null field raises
		// NullPointerException, which is caught, printed and rethrown unchecked.
		try{
			CT_Array elem=(CT_Array)e;
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", name);
			serializer.attribute("", "lBounds", (elem.lBounds).toString());
			serializer.attribute("", "uBounds", (elem.uBounds).toString());
			serializer.attribute("", "baseType", (elem.baseType).toString());
			Iterator< OfficeElement > it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement officeelement=it.next();
				officeelement.serialize(officeelement, serializer,officeelement.getTagName() );
			}
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", name);
		}catch(Exception ex){
			System.err.println("CT_Array");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
