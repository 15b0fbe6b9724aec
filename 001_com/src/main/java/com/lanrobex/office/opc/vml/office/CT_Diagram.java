/*
 * Holds an Office-namespace diagram element: ten optional attributes, five of them BigInteger
 * numbers, and an ordered child list. A CT_RelationTable among the children is also kept in a
 * dedicated field. appendMember stores every child in the list and additionally records relation
 * tables. serialize writes the non-null attributes in field order and then every child, so a
 * relation table appears once, at its list position.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Class for Diagram
 *
 */

@NotThreadSafe
public class CT_Diagram extends OfficeElement {
	private static final long serialVersionUID = -1L;
	public
	@Nullable
	java.lang.String ext;
	/**
	 * Numeric attributes are held as BigInteger and written with toString. A value of 120 becomes
	 * "120" and a negative value keeps its minus sign; no range check is made.
	 */
	public
	@Nullable
	java.math.BigInteger dgmstyle;
	public
	@Nullable
	java.lang.String autoformat;
	public
	@Nullable
	java.lang.String reverse;
	public
	@Nullable
	java.lang.String autolayout;
	public
	@Nullable
	java.math.BigInteger dgmscalex;
	public
	@Nullable
	java.math.BigInteger dgmscaley;
	public
	@Nullable
	java.math.BigInteger dgmfontsize;
	public
	@Nullable
	java.lang.String constrainbounds;
	public
	@Nullable
	java.math.BigInteger dgmbasetextscale;
	/**
	 * Holds the most recently appended CT_RelationTable, or null until one is appended. It is
	 * never serialized on its own, only through members.
	 */
	public CT_RelationTable ct_relationTable;
	@Nonnull
	private List<OfficeElement> members;

	{
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// If two relation tables are appended, both stay in members and are written, while this
		// field keeps only the second.
		if (CT_RelationTable.class.isInstance(member))
			ct_relationTable = (CT_RelationTable) member;
	}

	public boolean isValidateMember(OfficeElement member) {
		// Only CT_RelationTable instances, including subclasses, pass; null and any other type
		// give false.
		return (CT_RelationTable.class.isInstance(member));
	}

	/**
	 * Each of the ten attributes is written only when its field is set; null fields, including
	 * the BigInteger ones, are omitted.
	 */
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String name) {
		try {
			CT_Diagram self = (CT_Diagram) obj;
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			if (self.ext != null)
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", self.ext.toString());
			if (self.dgmstyle != null)
				serializer.attribute("", "dgmstyle", self.dgmstyle.toString());
			if (self.autoformat != null)
				serializer.attribute("", "autoformat", self.autoformat.toString());
			if (self.reverse != null)
				serializer.attribute("", "reverse", self.reverse.toString());
			if (self.autolayout != null)
				serializer.attribute("", "autolayout", self.autolayout.toString());
			if (self.dgmscalex != null)
				serializer.attribute("", "dgmscalex", self.dgmscalex.toString());
			if (self.dgmscaley != null)
				serializer.attribute("", "dgmscaley", self.dgmscaley.toString());
			if (self.dgmfontsize != null)
				serializer.attribute("", "dgmfontsize", self.dgmfontsize.toString());
			if (self.constrainbounds != null)
				serializer.attribute("", "constrainbounds", self.constrainbounds.toString());
			if (self.dgmbasetextscale != null)
				serializer.attribute("", "dgmbasetextscale", self.dgmbasetextscale.toString());

			Iterator<OfficeElement> it = self.getMembers();
			while (it.hasNext())
			{
				// Children, the relation table included, are written in append order after all
				// attributes.
				OfficeElement elem = it.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		} catch (Exception e) {
			// The exception is printed with the class name and not rethrown, so a partly written
			// element goes unreported to the caller.
			System.err.println("CT_Diagram");
			System.err.println(e);
		}
	}
}
