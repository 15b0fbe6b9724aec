/*
 * Writes a diagram-namespace element whose single val attribute holds a string with a default
 * parsed from "none"; isValidateMember accepts no children, though appended ones are still
 * written.
 */
package com.lanrobex.office.opc.dml.diagram;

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
public class CT_AnimLvl extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * serialize writes val without a null check, so it must remain non-null; a caller that never
	 * sets it gets the default parsed from "none".
	 */
	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("none");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	/**
	 * Always false, for null as well, as this element takes no child types.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return 
				false;
	}	

	@Override
	public void serialize(OfficeElement dml2006Kind, XmlSerializer serializer, String string) {
		try {
			CT_AnimLvl self = (CT_AnimLvl) dml2006Kind;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
			// val is written verbatim, with no check against any list of allowed words.
			serializer.attribute("", "val", self.val.toString());

			for(Iterator<OfficeElement> ie = self.getMembers() ; ie.hasNext() ; )
			{
			   OfficeElement oo = ie.next();
			   oo.serialize(oo, serializer, oo.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
		}
		catch(Exception e) {
			System.err.println("CT_AnimLvl");
			System.err.println(e);
		}
	}

}
