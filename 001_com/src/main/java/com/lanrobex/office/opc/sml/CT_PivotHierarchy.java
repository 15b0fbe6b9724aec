/*
 * Models a hierarchy element carrying ten Boolean flags with preset starting values, an optional
 * caption and an ordered list of child elements. serialize writes the start tag in the
 * spreadsheetml main namespace, every flag as Boolean text, the caption when set, each appended
 * child in order, and the end tag. isValidateMember accepts CT_MemberProperties, CT_Members and
 * CT_ExtensionList children, but appendMember adds whatever it is given.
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
public class CT_PivotHierarchy extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * The ten flags start from the literals shown, so a new instance writes outline="false",
	 * showInFieldList="true", dragToData="false" and so on. Boolean.toString yields "true" or
	 * "false", never "1" or "0".
	 */
	@Nullable
	public Boolean outline = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean multipleItemSelectionAllowed = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean subtotalTop = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showInFieldList = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean dragToRow = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean dragToCol = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean dragToPage = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean dragToData = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean dragOff = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean includeNewItemsInFilter = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * caption has no default; if left null, serialize omits the caption attribute.
	 */
	@Nullable
	public String caption;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		return CT_MemberProperties.class.isAssignableFrom(memberClass) ||
				CT_Members.class.isAssignableFrom(memberClass) ||
				CT_ExtensionList.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_PivotHierarchy elem = (CT_PivotHierarchy)element;
			String namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespace, tagName);
			// Each flag is written without a null check, so setting any of them to null makes
			// serialize throw after the start tag. The catch block prints the error and the
			// element is left unclosed.
			serializer.attribute("", "outline",  elem.outline.toString());
			serializer.attribute("", "multipleItemSelectionAllowed",  elem.multipleItemSelectionAllowed.toString());
			serializer.attribute("", "subtotalTop",  elem.subtotalTop.toString());
			serializer.attribute("", "showInFieldList",  elem.showInFieldList.toString());
			serializer.attribute("", "dragToRow",  elem.dragToRow.toString());
			serializer.attribute("", "dragToCol",  elem.dragToCol.toString());
			serializer.attribute("", "dragToPage",  elem.dragToPage.toString());
			serializer.attribute("", "dragToData",  elem.dragToData.toString());
			serializer.attribute("", "dragOff",  elem.dragOff.toString());
			serializer.attribute("", "includeNewItemsInFilter",  elem.includeNewItemsInFilter.toString());
			if (elem.caption != null) {
				serializer.attribute("", "caption",  elem.caption.toString());
			}
			
			// Children come after all attributes because an XmlPull serializer accepts attributes
			// only between startTag and the first content of that element.
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement e = iter.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag(namespace, tagName);			
				
		} catch (Exception e) {
			System.err.println("CT_PivotHierarchy");
			System.err.println(e);			
		}
	}	
}
