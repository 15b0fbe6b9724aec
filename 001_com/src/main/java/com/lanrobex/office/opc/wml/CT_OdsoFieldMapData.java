/*
 * Keeps child elements in the order they were appended and writes them inside one element in the
 * WordprocessingML main namespace, where each child writes itself under its own tag name.
 * appendMember does not filter its input. isValidateMember gives a separate type test that callers
 * can run first.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OdsoFieldMapData extends OfficeElement{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public CT_OdsoFieldMapData() {
		
	}

	public Iterator<OfficeElement> getMembers() {
		return (members.iterator());
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Returns true only for instances of the listed classes, and false for null.
		return CT_MailMergeOdsoFMDFieldType.class.isInstance(member) || CT_String.class.isInstance(member) 
				|| CT_String.class.isInstance(member) || CT_DecimalNumber.class.isInstance(member) 
				|| CT_Lang.class.isInstance(member) || CT_OnOff.class.isInstance(member) 
				;
	}

	@Override
	public void serialize(OfficeElement wmlObject, XmlSerializer s, String tagName) {
		try {
			// The argument is cast, not this, so a wrong type fails here and lands in the catch.
			CT_OdsoFieldMapData wmlT = (CT_OdsoFieldMapData)wmlObject;

			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			Iterator<OfficeElement> its = wmlT.getMembers();
			while(its.hasNext()) {
				OfficeElement subWmlObject = its.next();
				subWmlObject.serialize(subWmlObject, s, subWmlObject.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Any exception, from the cast or from the serializer, ends up here. It is printed to
			// standard error and not rethrown, so the output may hold a start tag without its end
			// tag.
			System.err.println("CT_OdsoFieldMapData");
			System.err.println(e);			
		}
	}

}
