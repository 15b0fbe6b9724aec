package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * The name field has no default. Neither do caption, propertyName, numFmtId, formula or
 * mappingCount.
 */
@NotThreadSafe
public class CT_CacheField extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	public String name;

	@Nullable
	public String caption;
	@Nullable
	public String propertyName;
	@Nullable
	public Boolean serverField = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean uniqueList = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Long numFmtId;
	@Nullable
	public String formula;
	@Nullable
	public Integer sqlType = ITypeFormatter.IntegerFormatter.valueOf("0");
	@Nullable
	public Integer hierarchy = ITypeFormatter.IntegerFormatter.valueOf("0");
	@Nullable
	public Long level = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Boolean databaseField = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Long mappingCount;
	@Nullable
	public Boolean memberPropertyField = ITypeFormatter.BooleanFormatter.valueOf("false");


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Accepted children are shared items, field groups, CT_X and extension lists. Any other member
	 * is rejected.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_SharedItems.class.isInstance(member)) return true;
		if(CT_FieldGroup.class.isInstance(member)) return true;
		if(CT_X.class.isInstance(member)) return true;
		if(CT_ExtensionList.class.isInstance(member)) return true;

		return false;
	}

	/**
	 * Every attribute is written unconditionally. Before this runs, name, caption, propertyName,
	 * numFmtId, formula and mappingCount must all be set, because they start out null. When one of
	 * them is null, output stops at that attribute, the exception is caught and printed, and the
	 * end tag is not written.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String elementName) {
		try{
			CT_CacheField element = (CT_CacheField)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
			s.attribute("", "name", element.name.toString());
			s.attribute("", "caption", element.caption.toString());
			s.attribute("", "propertyName", element.propertyName.toString());
			s.attribute("", "serverField", element.serverField.toString());
			s.attribute("", "uniqueList", element.uniqueList.toString());
			s.attribute("", "numFmtId", element.numFmtId.toString());
			s.attribute("", "formula", element.formula.toString());
			s.attribute("", "sqlType", element.sqlType.toString());
			s.attribute("", "hierarchy", element.hierarchy.toString());
			s.attribute("", "level", element.level.toString());
			s.attribute("", "databaseField", element.databaseField.toString());
			s.attribute("", "mappingCount", element.mappingCount.toString());
			s.attribute("", "memberPropertyField", element.memberPropertyField.toString());
			// Children are written after every attribute, in the order they were appended.
			for(Iterator<OfficeElement> i = element.getMembers();i.hasNext();) {
				OfficeElement e1 = i.next();
				e1.serialize(e1, s, e1.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

		} catch (Exception ex) {
			System.err.println("CT_CacheField");
			System.err.println(ex);
		}
	}
}
