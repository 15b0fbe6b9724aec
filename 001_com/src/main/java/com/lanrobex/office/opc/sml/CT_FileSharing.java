/*
 * Describes sharing settings: a read-only recommendation flag, a user name, reservation password,
 * algorithm name, hash and salt strings, and a spin count. serialize opens the tag with no
 * namespace and writes each non-null attribute in a fixed order. It then writes any appended
 * children and closes the tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * fileSharing (Workbook-Level Sharing Settings)
 * 
 * 
 */
@NotThreadSafe
public class CT_FileSharing extends OfficeElement {
	private static final long serialVersionUID = -1L;

	
	/**
	 * The only attribute with a default, taken from ITypeFormatter.BooleanFormatter.valueOf with
	 * "false". It is written whenever that value is non-null.
	 */
	@Nullable
	public Boolean readOnlyRecommended=ITypeFormatter.BooleanFormatter.valueOf("false");

	
	@Nullable
	public String userName;

	
	@Nullable
	public String reservationPassword;

	
	@Nullable
	public String algorithmName;

	
	@Nullable
	public String hashValue;

	
	@Nullable
	public String saltValue;

	
	/**
	 * Written as decimal text when set; for example, 100000 becomes spinCount="100000". Null
	 * leaves it out.
	 */
	@Nullable
	public Long spinCount;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Always false, so no child type is valid.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_FileSharing elem = (com.lanrobex.office.opc.sml.CT_FileSharing) obj;
			// Unlike most elements here, the tag gets a null namespace. endTag must pass the same
			// null so the serializer can match the start and end tags.
			s.startTag(null, tagName);
			
			if (elem.readOnlyRecommended != null) s.attribute("", "readOnlyRecommended", elem.readOnlyRecommended.toString());
			
			// Any still-null attribute, such as the default userName, is omitted from the
			// output.
			if (elem.userName != null) s.attribute("", "userName", elem.userName.toString());
			
			if (elem.reservationPassword != null) s.attribute("", "reservationPassword", elem.reservationPassword.toString());
			
			if (elem.algorithmName != null) s.attribute("", "algorithmName", elem.algorithmName.toString());
			
			if (elem.hashValue != null) s.attribute("", "hashValue", elem.hashValue.toString());
			
			if (elem.saltValue != null) s.attribute("", "saltValue", elem.saltValue.toString());
			
			if (elem.spinCount != null) s.attribute("", "spinCount", elem.spinCount.toString());
			
			Iterator<OfficeElement> it = elem.getMembers();
			while (it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, s, object.getTagName());
			}
			s.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_FileSharing");
			System.err.println(e);
		}
	}

}
