/*
 * Writes a diagram-namespace element with one Boolean attribute, val, whose default is parsed from
 * "false"; it takes no child types.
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
public class CT_BulletEnabled extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Boolean.toString renders it, so true becomes "true" and false "false"; it is written without
	 * a null check, so it must be non-null when serialize runs.
	 */
	@Nullable
	public Boolean val = ITypeFormatter.BooleanFormatter.valueOf("false");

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
				false;
	}	

	@Override
	public void serialize(OfficeElement dml2006Kind, XmlSerializer serializer, String string) {
		try {
			CT_BulletEnabled self = (CT_BulletEnabled) dml2006Kind;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
			// The attribute goes out before the child loop, while the start tag can still accept
			// attributes.
			serializer.attribute("", "val", self.val.toString());

			for(Iterator<OfficeElement> ie = self.getMembers() ; ie.hasNext() ; )
			{
			   OfficeElement oo = ie.next();
			   oo.serialize(oo, serializer, oo.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
		}
		catch(Exception e) {
			// Failures are printed with the class name and swallowed, so the caller's serialize
			// call returns normally and sees no error.
			System.err.println("CT_BulletEnabled");
			System.err.println(e);
		}
	}

}
