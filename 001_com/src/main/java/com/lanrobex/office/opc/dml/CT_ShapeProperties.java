/*
 * Models a shape properties element with up to fifteen kinds of child, plus an optional bwMode
 * attribute. The children cover transform, geometry, fill, line, effect, 3-D and extension-list
 * types. appendMember keeps each child in insertion order and links it to the field for its type.
 * serialize writes the tag, then bwMode when present, then the children in list order; this
 * element's own start and end tags use an empty namespace, while each child writes its own.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *DrawingML Shape Properties
 *
 */

@NotThreadSafe
public class CT_ShapeProperties extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_Transform2D xfrm;

	/**
	 * custGeom and prstGeom are separate fields; appending both sets both, and each appended one
	 * is written.
	 */
	public CT_CustomGeometry2D custGeom;

	public CT_PresetGeometry2D prstGeom;

	/**
	 * The five fill fields from noFill to grpFill are set independently, so several fills can be
	 * present at once and all are written in insertion order.
	 */
	public CT_NoFillProperties noFill;

	public CT_SolidColorFillProperties solidFill;

	public CT_GradientFillProperties gradFill;

	public CT_BlipFillProperties blipFill;

	public CT_PatternFillProperties pattFill;

	public CT_GroupFillProperties grpFill;

	public CT_LineProperties ln;

	public CT_EffectList effectLst;

	public CT_EffectContainer effectDag;

	public CT_Scene3D scene3d;

	public CT_Shape3D sp3d;

	public CT_OfficeArtExtensionList extLst;

	//Attribute
	@Nullable 
	public String bwMode;

	/**
	 * Output order is exactly append order, so children must be appended in the sequence the XML
	 * needs.
	 */
	@Nonnull 
	private List<OfficeElement>members=new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * No tag names are checked here: each type maps to exactly one field. A repeated type
	 * overwrites its field while the earlier child stays in the list and is still written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_Transform2D.class.isInstance(member))
		{
			this.xfrm=(CT_Transform2D)member;
		}
		else if (CT_CustomGeometry2D.class.isInstance(member))
		{
			this.custGeom=(CT_CustomGeometry2D)member;
		}
		else if (CT_PresetGeometry2D.class.isInstance(member))
		{
			this.prstGeom=(CT_PresetGeometry2D)member;
		}
		else if (CT_NoFillProperties.class.isInstance(member))
		{
			this.noFill=(CT_NoFillProperties)member;
		}
		else if (CT_SolidColorFillProperties.class.isInstance(member))
		{
			this.solidFill=(CT_SolidColorFillProperties)member;
		}
		else if (CT_GradientFillProperties.class.isInstance(member))
		{
			this.gradFill=(CT_GradientFillProperties)member;
		}
		else if (CT_BlipFillProperties.class.isInstance(member))
		{
			this.blipFill=(CT_BlipFillProperties)member;
		}
		else if (CT_PatternFillProperties.class.isInstance(member))
		{
			this.pattFill=(CT_PatternFillProperties)member;
		}
		else if (CT_GroupFillProperties.class.isInstance(member))
		{
			this.grpFill=(CT_GroupFillProperties)member;
		}
		else if (CT_LineProperties.class.isInstance(member))
		{
			this.ln=(CT_LineProperties)member;
		}
		else if (CT_EffectList.class.isInstance(member))
		{
			this.effectLst=(CT_EffectList)member;
		}
		else if (CT_EffectContainer.class.isInstance(member))
		{
			this.effectDag=(CT_EffectContainer)member;
		}
		else if (CT_Scene3D.class.isInstance(member))
		{
			this.scene3d=(CT_Scene3D)member;
		}
		else if (CT_Shape3D.class.isInstance(member))
		{
			this.sp3d=(CT_Shape3D)member;
		}
		else if (CT_OfficeArtExtensionList.class.isInstance(member))
		{
			this.extLst=(CT_OfficeArtExtensionList)member;
		}
	}

	/**
	 * Accepts the same fifteen types that appendMember recognises; appendMember does not call it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_Transform2D.class.isInstance(member)||
				CT_CustomGeometry2D.class.isInstance(member)||
				CT_PresetGeometry2D.class.isInstance(member)||
				CT_NoFillProperties.class.isInstance(member)||
				CT_SolidColorFillProperties.class.isInstance(member)||
				CT_GradientFillProperties.class.isInstance(member)||
				CT_BlipFillProperties.class.isInstance(member)||
				CT_PatternFillProperties.class.isInstance(member)||
				CT_GroupFillProperties.class.isInstance(member)||
				CT_LineProperties.class.isInstance(member)||
				CT_EffectList.class.isInstance(member)||
				CT_EffectContainer.class.isInstance(member)||
				CT_Scene3D.class.isInstance(member)||
				CT_Shape3D.class.isInstance(member)||
				CT_OfficeArtExtensionList.class.isInstance(member)
		;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagname) {
		try {
			CT_ShapeProperties elem=(CT_ShapeProperties)element;

			// The passed element, not this instance, supplies bwMode and the children.
			serializer.startTag("", tagname);
			// bwMode is optional
			if (elem.bwMode != null)
			{
				serializer.attribute("", "bwMode", elem.bwMode.toString());
			}

			Iterator<OfficeElement> iterator=elem.getMembers();
			while (iterator.hasNext())
			{
				OfficeElement item=iterator.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("", tagname);
		} catch (Exception e) {
			// Failures are printed with the class name and not rethrown, so the caller sees a
			// normal return.
			System.err.println("CT_ShapeProperties");
			System.err.println(e);
		}

	}

}
