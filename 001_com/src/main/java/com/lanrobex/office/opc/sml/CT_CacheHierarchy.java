/*
 * Represents one element made of many public attribute fields plus optional children of three
 * accepted kinds. Callers fill the fields and append children. serialize then writes the
 * attributes in a fixed order, with uniqueName first and count in the middle, followed by the
 * children. Any exception, including a NullPointerException from an unset required field, is
 * caught, printed to stderr, and leaves the output partly written.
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
 * Several fields start out null: uniqueName, count, caption, parentSet, the unique-name, caption,
 * folder and group strings, memberValueDatatype, unbalanced and unbalancedGroup. uniqueName and
 * count must be set before serializing; optional attributes left null are omitted.
 */
@NotThreadSafe
public class CT_CacheHierarchy extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	public String uniqueName;
	@Nullable
	public String caption;
	/**
	 * measure, set, iconSet, attribute, time, keyAttribute, measures, oneField and hidden have
	 * non-null defaults, so all nine are emitted on every call unless they are set to null.
	 */
	@Nullable
	public Boolean measure = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean set = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Long parentSet;
	@Nullable
	public Integer iconSet = ITypeFormatter.IntegerFormatter.valueOf("0");
	/**
	 * This Boolean field is separate from the XmlSerializer.attribute method called in serialize,
	 * despite the shared name.
	 */
	@Nullable
	public Boolean attribute = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean time = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean keyAttribute = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public String defaultMemberUniqueName;
	@Nullable
	public String allUniqueName;
	@Nullable
	public String allCaption;
	@Nullable
	public String dimensionUniqueName;
	@Nullable
	public String displayFolder;
	@Nullable
	public String measureGroup;
	@Nullable
	public Boolean measures = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public Long count;
	@Nullable
	public Boolean oneField = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Integer memberValueDatatype;
	@Nullable
	public Boolean unbalanced;
	@Nullable
	public Boolean unbalancedGroup;
	@Nullable
	public Boolean hidden = ITypeFormatter.BooleanFormatter.valueOf("false");


	/**
	 * Holds children in append order; nothing here checks them against isValidateMember.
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
	 * Returns true for the three accepted child types and false otherwise, including for null,
	 * since isInstance(null) is false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_FieldsUsage.class.isInstance(member)) return true;
		if(CT_GroupLevels.class.isInstance(member)) return true;
		if(CT_ExtensionList.class.isInstance(member)) return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String elementName) {
		try{
			CT_CacheHierarchy element = (CT_CacheHierarchy)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
			// Written first and without a null check, so a null uniqueName throws before any other
			// attribute is emitted.
			s.attribute("", "uniqueName", element.uniqueName.toString());
			if(element.caption != null) s.attribute("", "caption", element.caption.toString());
			if(element.measure != null) s.attribute("", "measure", element.measure.toString());
			if(element.set != null) s.attribute("", "set", element.set.toString());
			if(element.parentSet != null) s.attribute("", "parentSet", element.parentSet.toString());
			if(element.iconSet != null) s.attribute("", "iconSet", element.iconSet.toString());
			if(element.attribute != null) s.attribute("", "attribute", element.attribute.toString());
			if(element.time != null) s.attribute("", "time", element.time.toString());
			if(element.keyAttribute != null) s.attribute("", "keyAttribute", element.keyAttribute.toString());
			if(element.defaultMemberUniqueName != null) s.attribute("", "defaultMemberUniqueName", element.defaultMemberUniqueName.toString());
			if(element.allUniqueName != null) s.attribute("", "allUniqueName", element.allUniqueName.toString());
			if(element.allCaption != null) s.attribute("", "allCaption", element.allCaption.toString());
			if(element.dimensionUniqueName != null) s.attribute("", "dimensionUniqueName", element.dimensionUniqueName.toString());
			if(element.displayFolder != null) s.attribute("", "displayFolder", element.displayFolder.toString());
			if(element.measureGroup != null) s.attribute("", "measureGroup", element.measureGroup.toString());
			if(element.measures != null) s.attribute("", "measures", element.measures.toString());
			// With count = 4 and every other field at its default, this writes count="4" after
			// measures="false" and before oneField="false" and hidden="false".
			s.attribute("", "count", element.count.toString());
			if(element.oneField != null) s.attribute("", "oneField", element.oneField.toString());
			// memberValueDatatype, unbalanced and unbalancedGroup have no default, so they appear
			// in the output only when the caller sets them.
			if(element.memberValueDatatype != null) s.attribute("", "memberValueDatatype", element.memberValueDatatype.toString());
			if(element.unbalanced != null) s.attribute("", "unbalanced", element.unbalanced.toString());
			if(element.unbalancedGroup != null) s.attribute("", "unbalancedGroup", element.unbalancedGroup.toString());
			if(element.hidden != null) s.attribute("", "hidden", element.hidden.toString());
			// Children are written only after every attribute, because XmlSerializer rejects
			// attributes once element content has started.
			for(Iterator<OfficeElement> i = element.getMembers();i.hasNext();) {
				OfficeElement e1 = i.next();
				e1.serialize(e1, s, e1.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

		} catch (Exception ex) {
			System.err.println("CT_CacheHierarchy");
			System.err.println(ex);
		}
	}
}
