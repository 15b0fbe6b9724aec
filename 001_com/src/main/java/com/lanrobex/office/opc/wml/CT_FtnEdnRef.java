/*
 * Writes one WordprocessingML element with an optional customMarkFollows attribute and a required
 * id attribute. Any appended children follow in insertion order, each under its own tag name.
 * Failures are printed to standard error and not rethrown.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FtnEdnRef extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * Null means the attribute is left out. Otherwise the string is written unchanged, with no
	 * check of its value.
	 */
	@Nullable
	public String customMarkFollows;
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
			final CT_FtnEdnRef obj = (CT_FtnEdnRef)rawObj;

				serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
				// customMarkFollows is written before id, so the attribute order in the output
				// matches the order of these lines.
				if (obj.customMarkFollows != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customMarkFollows", obj.customMarkFollows.toString());
				// A null id throws here, and the catch only prints it, so the element is left
				// without its end tag.
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", obj.id.toString());
	
				Iterator<OfficeElement> itrMember = obj.getMembers();
				while( itrMember.hasNext() ){
					OfficeElement member = itrMember.next();
					member.serialize(member, serializer, member.getTagName());
				}
				serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch(Exception e) {
			System.err.println("CT_FtnEdnRef");
			System.err.println(e);
		}
	}

}
