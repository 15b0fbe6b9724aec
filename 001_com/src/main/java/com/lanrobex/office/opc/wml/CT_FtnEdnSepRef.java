/*
 * Writes one WordprocessingML element whose single attribute is the required id, followed by any
 * appended children in insertion order under their own tag names. CT_FtnDocProps lists this type
 * among the children it accepts. Failures are printed to standard error and not rethrown.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FtnEdnSepRef extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * serialize writes this unconditionally, so it must be set before calling serialize.
	 */
	@Nonnull
	public BigInteger id;


	public Iterator<OfficeElement> getMembers() { return members.iterator(); }

	public void appendMember(OfficeElement member) { members.add(member); }

	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz = member.getClass();
		boolean ret = false;
		return ret;
	}

	@Override
	public void serialize(OfficeElement rawObj, XmlSerializer serializer, String name) {
		try {
			final CT_FtnEdnSepRef obj = (CT_FtnEdnSepRef)rawObj;

				serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
				// For example, an id of 0 is written as id="0". A null id throws here, which skips
				// the children and the end tag.
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", obj.id.toString());
	
				Iterator<OfficeElement> itrMember = obj.getMembers();
				while( itrMember.hasNext() ){
					OfficeElement member = itrMember.next();
					member.serialize(member, serializer, member.getTagName());
				}
				serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch(Exception e) {
			System.err.println("CT_FtnEdnSepRef");
			System.err.println(e);
		}
	}

}
