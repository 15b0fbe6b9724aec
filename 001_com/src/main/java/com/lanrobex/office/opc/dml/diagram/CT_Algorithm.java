/*
 * Models a diagram-namespace element with a required type attribute, a rev attribute whose default
 * is parsed from "0", and ordered children that should be CT_Parameter or
 * CT_OfficeArtExtensionList. serialize writes both attributes, then each child in append order.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Algorithm extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Required and written as-is, so it must be non-null before serialize runs.
	 */
	@Nonnull
	public String type;

	/**
	 * serialize writes rev unconditionally, so it must stay non-null; the default parsed from "0"
	 * covers callers that never set it.
	 */
	@Nullable
	public Long rev = ITypeFormatter.LongFormatter.valueOf("0");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	public boolean isValidateMember(OfficeElement member) {
		return 
				CT_Parameter.class.isInstance(member) ||
				CT_OfficeArtExtensionList.class.isInstance(member);
	}	

	@Override
	public void serialize(OfficeElement dml2006Kind, XmlSerializer serializer, String string) {
		try {
			CT_Algorithm self = (CT_Algorithm) dml2006Kind;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
			// type comes before rev, and both precede the children, since attributes can only
			// follow the open start tag.
			serializer.attribute("", "type", self.type.toString());
			serializer.attribute("", "rev", self.rev.toString());

			for(Iterator<OfficeElement> ie = self.getMembers() ; ie.hasNext() ; )
			{
			   OfficeElement oo = ie.next();
			   oo.serialize(oo, serializer, oo.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
		}
		catch(Exception e) {
			System.err.println("CT_Algorithm");
			System.err.println(e);
		}
	}

}
