/*
 * Holds the attributes of one SpreadsheetML connection element and an ordered list of child
 * property elements, and writes them as a single element through an XmlPull serializer. Optional
 * attributes start out with a default or null. serialize writes the attributes in a fixed
 * sequence, then each child in insertion order under the child's own tag. Failures are printed to
 * standard error and not rethrown, so the caller carries on.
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
public class CT_Connection extends OfficeElement {

	/**
	 * Required attribute with no default and no null check when written. It must be set before
	 * serialize; a null value throws NullPointerException, which the catch prints and swallows.
	 */
	@Nonnull public Long id;

	@Nullable public String sourceFile;

	@Nullable public String odcFile;

	@Nullable public Boolean keepAlive = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable public Long interval = ITypeFormatter.LongFormatter.valueOf("0");
	
	@Nullable public String name;
	
	@Nullable public String description;
	
	@Nullable public Long type;
	
	@Nullable public Long reconnectionMethod = ITypeFormatter.LongFormatter.valueOf("1");
	
	/**
	 * Required like id and starts out null. A null value stops serialize at this attribute, after
	 * the start tag and the earlier attributes have already been written.
	 */
	@Nonnull public Short refreshedVersion;

	@Nullable public Short minRefreshableVersion = ITypeFormatter.ShortFormatter.valueOf("0");

	@Nullable public Boolean savePassword = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * new is a reserved word in Java, so the field cannot carry the attribute's own name.
	 */
	@Nullable public Boolean new2 = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable public Boolean deleted = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable public Boolean onlyUseConnectionFile = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable public Boolean background = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable public Boolean refreshOnLoad = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable public Boolean saveData = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * The credentials mode defaults to the string "integrated"; setting it to null removes the
	 * attribute from the output.
	 */
	@Nullable public String credentials = ITypeFormatter.StringFormatter.valueOf("integrated");
	
	@Nullable public String singleSignOnId;
	@Nonnull private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() { return members.iterator(); }
	public void appendMember(OfficeElement item) { members.add(item); }
	/**
	 * Accepts CT_DbPr, CT_OlapPr, CT_WebPr, CT_TextPr, CT_Parameters or CT_ExtensionList, and
	 * their subclasses. No order among these types is enforced, so children are written in
	 * whatever order they were appended.
	 */
	public boolean isValidateMember(OfficeElement item) {
		Class<? extends OfficeElement> itemClass = item.getClass();
		return CT_DbPr.class.isAssignableFrom(itemClass) || CT_OlapPr.class.isAssignableFrom(itemClass) || CT_WebPr.class.isAssignableFrom(itemClass) || CT_TextPr.class.isAssignableFrom(itemClass) || CT_Parameters.class.isAssignableFrom(itemClass) || CT_ExtensionList.class.isAssignableFrom(itemClass);
	}
	private static final long serialVersionUID = -1;
	@Override
	public void serialize(OfficeElement o, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_Connection casted = (CT_Connection)o;

			// Required attributes are always written; optional attributes that are null are
			// omitted.
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Only id and refreshedVersion skip the null check, matching their @Nonnull marking.
			xmlSerializer.attribute("", "id", casted.id.toString());
			if (casted.sourceFile != null) xmlSerializer.attribute("", "sourceFile", casted.sourceFile.toString());
			if (casted.odcFile != null) xmlSerializer.attribute("", "odcFile", casted.odcFile.toString());
			if (casted.keepAlive != null) xmlSerializer.attribute("", "keepAlive", casted.keepAlive.toString());
			if (casted.interval != null) xmlSerializer.attribute("", "interval", casted.interval.toString());
			if (casted.name != null) xmlSerializer.attribute("", "name", casted.name.toString());
			if (casted.description != null) xmlSerializer.attribute("", "description", casted.description.toString());
			if (casted.type != null) xmlSerializer.attribute("", "type", casted.type.toString());
			if (casted.reconnectionMethod != null) xmlSerializer.attribute("", "reconnectionMethod", casted.reconnectionMethod.toString());
			xmlSerializer.attribute("", "refreshedVersion", casted.refreshedVersion.toString());
			if (casted.minRefreshableVersion != null) xmlSerializer.attribute("", "minRefreshableVersion", casted.minRefreshableVersion.toString());
			if (casted.savePassword != null) xmlSerializer.attribute("", "savePassword", casted.savePassword.toString());
			// The Java field new2 is written under the attribute name "new".
			if (casted.new2 != null) xmlSerializer.attribute("", "new", casted.new2.toString());
			if (casted.deleted != null) xmlSerializer.attribute("", "deleted", casted.deleted.toString());
			if (casted.onlyUseConnectionFile != null) xmlSerializer.attribute("", "onlyUseConnectionFile", casted.onlyUseConnectionFile.toString());
			if (casted.background != null) xmlSerializer.attribute("", "background", casted.background.toString());
			if (casted.refreshOnLoad != null) xmlSerializer.attribute("", "refreshOnLoad", casted.refreshOnLoad.toString());
			if (casted.saveData != null) xmlSerializer.attribute("", "saveData", casted.saveData.toString());
			if (casted.credentials != null) xmlSerializer.attribute("", "credentials", casted.credentials.toString());
			if (casted.singleSignOnId != null) xmlSerializer.attribute("", "singleSignOnId", casted.singleSignOnId.toString());
			
			// Children come after all attributes because XmlSerializer accepts attributes only
			// before any content of the open start tag.
			Iterator<OfficeElement> it = casted.getMembers();
			while(it.hasNext()){
				OfficeElement e = it.next();
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Connection");
			System.err.println(e);
		}
	}
}
