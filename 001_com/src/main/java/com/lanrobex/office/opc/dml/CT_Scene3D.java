/*
 * Holds the children of a 3-D scene element as an ordered list and writes them back out as XML.
 * appendMember keeps every child in the list and also points the matching typed field at it.
 * serialize opens a tag in the DrawingML main namespace and asks each child to write itself under
 * its own tag name, in insertion order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *Scene Container for 3-D Information
 *
 */
@NotThreadSafe
public class CT_Scene3D extends OfficeElement{

	private static final long serialVersionUID = -1L;

	public CT_Camera camera;

	public CT_LightRig lightRig;

	public CT_Backdrop backdrop;

	public CT_OfficeArtExtensionList extLst;

	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * A second child of an already seen type replaces the field, but both children stay in the
	 * list, so both are written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_Camera.class.isInstance(member))
		{
			this.camera=(CT_Camera)member;
		}
		else if (CT_LightRig.class.isInstance(member))
		{
			this.lightRig=(CT_LightRig)member;
		}
		else if (CT_Backdrop.class.isInstance(member))
		{
			this.backdrop=(CT_Backdrop)member;
		}
		else if (CT_OfficeArtExtensionList.class.isInstance(member))
		{
			this.extLst=(CT_OfficeArtExtensionList)member;
		}
	}

	/**
	 * Returns true for any of the four child types; appendMember does not call this test, so a
	 * caller must use it first to reject other types.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_Camera.class.isInstance(member)||
			   CT_LightRig.class.isInstance(member)||
			   CT_Backdrop.class.isInstance(member)||
			   CT_OfficeArtExtensionList.class.isInstance(member)
		;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagname) 
	{
		try {
			CT_Scene3D elem=(CT_Scene3D)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagname);

			Iterator<OfficeElement> iterator=elem.getMembers();
			while (iterator.hasNext())
			{
				OfficeElement item=iterator.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagname);
		} catch (Exception e) {
			// Failures are printed to standard error with the class name and are not passed on, so
			// the caller sees a normal return.
			System.err.println("CT_Scene3D");
			System.err.println(e);
		}

	}
}
