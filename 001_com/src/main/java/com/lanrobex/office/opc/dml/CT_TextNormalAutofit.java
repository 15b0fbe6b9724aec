/*
 * Models a DrawingML normal-autofit element with two string attributes, set at construction
 * through the string formatter from "100%" and "0%". serialize writes the namespaced start tag,
 * both attributes, any appended children in order, then the end tag. Attributes come before
 * children because XmlSerializer accepts attributes only right after startTag. Errors are printed
 * and swallowed.
 */
package com.lanrobex.office.opc.dml;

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
public class CT_TextNormalAutofit extends OfficeElement{

	private static final long serialVersionUID = -1L;

	@Nullable
	public String fontScale = ITypeFormatter.StringFormatter.valueOf("100%"); 

	@Nullable
	public String lnSpcReduction = ITypeFormatter.StringFormatter.valueOf("0%"); 

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	public boolean isValidateMember(OfficeElement member) {
		member.getClass(); // a null member throws
		return false
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer, String name) {
		try {
			CT_TextNormalAutofit me = (CT_TextNormalAutofit) elem;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			// Both attributes are written unconditionally; if either field is null, toString
			// throws and the catch abandons the element after its start tag.
			serializer.attribute("", "fontScale", me.fontScale.toString());
			serializer.attribute("", "lnSpcReduction", me.lnSpcReduction.toString());
			Iterator<OfficeElement> it1 = me.getMembers();
			while (it1.hasNext()) 
			{
				OfficeElement me_member = it1.next();
				me_member.serialize(me_member, serializer, me_member.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
		} catch (Exception te) {
			System.err.println("CT_TextNormalAutofit");
			System.err.println(te);
		}
	}

}
