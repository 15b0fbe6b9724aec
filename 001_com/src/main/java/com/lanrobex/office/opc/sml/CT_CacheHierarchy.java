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
 * Several fields start out null: uniqueName, count, caption, parentSet, the unique-name, caption,
 * folder and group strings, memberValueDatatype, unbalanced and unbalancedGroup. All of them must
 * be set before serializing.
 */
@NotThreadSafe
public class CT_CacheHierarchy extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	public String uniqueName;
	@Nullable
	public String caption;
	@Nullable
	public Boolean measure = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean set = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Long parentSet;
	@Nullable
	public Integer iconSet = ITypeFormatter.IntegerFormatter.valueOf("0");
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


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Accepted children are field usages, group levels and extension lists.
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
			s.attribute("", "uniqueName", element.uniqueName.toString());
			s.attribute("", "caption", element.caption.toString());
			s.attribute("", "measure", element.measure.toString());
			s.attribute("", "set", element.set.toString());
			s.attribute("", "parentSet", element.parentSet.toString());
			s.attribute("", "iconSet", element.iconSet.toString());
			s.attribute("", "attribute", element.attribute.toString());
			s.attribute("", "time", element.time.toString());
			s.attribute("", "keyAttribute", element.keyAttribute.toString());
			s.attribute("", "defaultMemberUniqueName", element.defaultMemberUniqueName.toString());
			s.attribute("", "allUniqueName", element.allUniqueName.toString());
			s.attribute("", "allCaption", element.allCaption.toString());
			s.attribute("", "dimensionUniqueName", element.dimensionUniqueName.toString());
			s.attribute("", "displayFolder", element.displayFolder.toString());
			s.attribute("", "measureGroup", element.measureGroup.toString());
			s.attribute("", "measures", element.measures.toString());
			s.attribute("", "count", element.count.toString());
			s.attribute("", "oneField", element.oneField.toString());
			s.attribute("", "memberValueDatatype", element.memberValueDatatype.toString());
			s.attribute("", "unbalanced", element.unbalanced.toString());
			s.attribute("", "unbalancedGroup", element.unbalancedGroup.toString());
			s.attribute("", "hidden", element.hidden.toString());
			// Children follow the attributes in the order they were appended. Each child
			// serializes itself under its own tag name.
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
