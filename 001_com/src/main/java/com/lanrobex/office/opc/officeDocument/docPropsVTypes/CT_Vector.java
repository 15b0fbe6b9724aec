/*
 * Models a vector of values, written as one unqualified XML element with a baseType string, a size
 * and an ordered list of element values. appendMember stores values in insertion order. serialize
 * writes baseType and size as attributes, then replays the children through their own serialize.
 * isValidateMember lists the accepted child types: CT_Variant, the xsd numeric, string, date-time
 * and boolean types, ST_CyType, ST_ErrorType and ST_GuidType.
 */
package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_GuidType;
import com.lanrobex.office.opc.xsd.booleanType;
import com.lanrobex.office.opc.xsd.byteType;
import com.lanrobex.office.opc.xsd.dateTimeType;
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

@NotThreadSafe
public class CT_Vector extends OfficeElement {



	private static final long serialVersionUID = -1L;


	/**
	 * Written as given; serialize does not compare it with the children's types.
	 */
	@Nonnull
	public String baseType;

	/**
	 * serialize does not compare size with the member count. For example, size 3 with two members
	 * writes size="3" followed by two children.
	 */
	@Nonnull
	public Long size;




	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Matches by runtime class with isAssignableFrom, so subclasses pass. For example, a longType
	 * member returns true, while CT_Array and CT_Vector members return false because, unlike in
	 * CT_Variant, they are not listed.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		@SuppressWarnings("unchecked")
		Class<CT_Variant> c = CT_Variant.class;
		@SuppressWarnings("unchecked")
		Class<? extends OfficeElement> memberClass = (Class<? extends OfficeElement>) member.getClass();
		return c.isAssignableFrom(memberClass) || byteType.class.isAssignableFrom(memberClass) || shortType.class.isAssignableFrom(memberClass) || intType.class.isAssignableFrom(memberClass) || longType.class.isAssignableFrom(memberClass) || unsignedByteType.class.isAssignableFrom(memberClass) || unsignedShortType.class.isAssignableFrom(memberClass) || unsignedIntType.class.isAssignableFrom(memberClass) || unsignedLongType.class.isAssignableFrom(memberClass) || floatType.class.isAssignableFrom(memberClass) || doubleType.class.isAssignableFrom(memberClass) || stringType.class.isAssignableFrom(memberClass) || stringType.class.isAssignableFrom(memberClass) || stringType.class.isAssignableFrom(memberClass) || dateTimeType.class.isAssignableFrom(memberClass) || dateTimeType.class.isAssignableFrom(memberClass) || booleanType.class.isAssignableFrom(memberClass) || ST_CyType.class.isAssignableFrom(memberClass) || ST_ErrorType.class.isAssignableFrom(memberClass) || ST_GuidType.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(final OfficeElement e,final XmlSerializer serializer,final String name) {
		// Exceptions are printed and rethrown unchecked. A null baseType or size stops the output after the
		// start tag.
		try{
			CT_Vector elem=(CT_Vector)e;
			serializer.startTag("", name);
			serializer.attribute("", "baseType", (elem.baseType).toString());
			serializer.attribute("", "size", (elem.size).toString());
			// Children must follow the attributes, because the XmlPull serializer accepts
			// attributes only before any content is written.
			Iterator< OfficeElement > it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement officeelement=it.next();
				officeelement.serialize(officeelement, serializer,officeelement.getTagName() );
			}
			serializer.endTag("", name);
		}catch(Exception ex){
			System.err.println("CT_Vector");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
