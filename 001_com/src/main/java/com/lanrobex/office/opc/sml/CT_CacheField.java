/*
 * Represents a single element with a required name, optional string and numeric attributes, and
 * child elements of four accepted kinds. Callers set the public attribute fields directly and
 * append children. serialize then writes the attributes in a fixed order, followed by the children
 * in insertion order, inside one tag in the spreadsheetml namespace. Errors during writing are
 * caught and reported on stderr rather than passed to the caller.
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

@NotThreadSafe
public class CT_CacheField extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	public String name;

	@Nullable
	public String caption;
	@Nullable
	public String propertyName;
	/**
	 * Seven attribute fields carry non-null defaults, so they are emitted even when the caller
	 * never sets them; assign null to suppress one.
	 */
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


	/**
	 * LinkedList keeps append order, which is the order in which the children appear in the
	 * output.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Accepts only the four child types checked below and rejects null, since isInstance(null) is
	 * false. appendMember does not call this check, so callers that want it must run it first.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_SharedItems.class.isInstance(member)) return true;
		if(CT_FieldGroup.class.isInstance(member)) return true;
		if(CT_X.class.isInstance(member)) return true;
		if(CT_ExtensionList.class.isInstance(member)) return true;

		return false;
	}

	/**
	 * The name attribute is written unconditionally and must be set before this runs. Optional
	 * attributes that are null are omitted.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String elementName) {
		try{
			CT_CacheField element = (CT_CacheField)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
			s.attribute("", "name", element.name.toString());
			if(element.caption != null) s.attribute("", "caption", element.caption.toString());
			if(element.propertyName != null) s.attribute("", "propertyName", element.propertyName.toString());
			if(element.serverField != null) s.attribute("", "serverField", element.serverField.toString());
			// With the defaults untouched and name = "Region", the tag gets name="Region"
			// serverField="false" uniqueList="true" sqlType="0" hierarchy="0" level="0"
			// databaseField="true" memberPropertyField="false".
			if(element.uniqueList != null) s.attribute("", "uniqueList", element.uniqueList.toString());
			if(element.numFmtId != null) s.attribute("", "numFmtId", element.numFmtId.toString());
			if(element.formula != null) s.attribute("", "formula", element.formula.toString());
			if(element.sqlType != null) s.attribute("", "sqlType", element.sqlType.toString());
			if(element.hierarchy != null) s.attribute("", "hierarchy", element.hierarchy.toString());
			if(element.level != null) s.attribute("", "level", element.level.toString());
			if(element.databaseField != null) s.attribute("", "databaseField", element.databaseField.toString());
			if(element.mappingCount != null) s.attribute("", "mappingCount", element.mappingCount.toString());
			if(element.memberPropertyField != null) s.attribute("", "memberPropertyField", element.memberPropertyField.toString());
			// Children follow all attributes because XmlSerializer accepts attribute calls only
			// directly after startTag.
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
