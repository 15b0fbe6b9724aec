/*
 * Holds the settings of a top-ten style filter and writes them as one spreadsheetml element with
 * top, percent, val and an optional filterVal attribute. top and percent start from formatter
 * defaults, while val and filterVal start null, so val must be set before serialize is called.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_Top10 extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Boolean top = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean percent = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public Double val;
	@Nullable
	public Double filterVal;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member ) {
		// Rejects every element, so no child passes this check even though appendMember still
		// stores any.
		return false;
	}
	
	@Override
	public void serialize(OfficeElement element, org.xmlpull.v1.XmlSerializer	serializer, String tagName) {
		try {
			CT_Top10 elem = (CT_Top10)element;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			serializer.attribute("", "top", elem.top.toString());
			serializer.attribute("", "percent", elem.percent.toString());
			// val is written with Double.toString, so 10 appears as "10.0"; a null val throws here
			// and the catch leaves the tag open.
			serializer.attribute("", "val", elem.val.toString());
			if (elem.filterVal != null) {
				serializer.attribute("", "filterVal", elem.filterVal.toString());
			}

			java.util.Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
						child.serialize(child, serializer, child.getTagName());

			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception e) {
			java.lang.System.err.println("CT_Top10");
			java.lang.System.err.println(e);
		}
	}
}
