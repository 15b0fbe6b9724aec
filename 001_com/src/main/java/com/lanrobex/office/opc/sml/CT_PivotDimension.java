/*
 * Models a pivot dimension element that has four attributes and a child list. serialize opens the
 * tag in the spreadsheetml main namespace and writes measure, name, uniqueName and caption in that
 * order, with no null checks. It then writes any appended children and closes the tag; errors are
 * printed to stderr and not rethrown.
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
public class CT_PivotDimension extends OfficeElement {
	private static final long serialVersionUID = -1L; 
	/**
	 * Defaults to false and is always written, so an untouched object yields measure="false".
	 */
	@Nullable
	public Boolean measure = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * name, uniqueName and caption have no default. Until all three are set, serialize throws at
	 * the first null one and prints the error, leaving that attribute and later ones unwritten.
	 */
	@Nonnull
	public String name;
	@Nonnull
	public String uniqueName;
	@Nonnull
	public String caption;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement m) {
		members.add(m);
	}

	/**
	 * No child type is accepted: any non-null element yields false.
	 */
	public boolean isValidateMember(OfficeElement m) {
		m.getClass(); // rejects a null member
		return false ;
	}
	
	
	@Override

	public void serialize(OfficeElement parent, XmlSerializer serializer,
			String tagname) {
		
	
        try {
        	CT_PivotDimension obj = (CT_PivotDimension)parent;
			
		
			serializer.startTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			
			
				serializer.attribute("", "measure", obj.measure.toString());
			
				serializer.attribute("", "name", obj.name.toString());
			
				serializer.attribute("", "uniqueName", obj.uniqueName.toString());
			
				serializer.attribute("", "caption", obj.caption.toString());
			
			Iterator<OfficeElement> iter = obj.getMembers();
	 		while (iter.hasNext()) {
	 			OfficeElement x = iter.next();
	 			// Children still write themselves here if appended directly, since appendMember
	 			// skips isValidateMember.
	 			x.serialize(x, serializer, x.getTagName());
	 		}
			serializer.endTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
		}
        catch (Exception e) {
        	
        	System.err.println("CT_PivotDimension");
        	System.err.println(e);
        }
	}
}
