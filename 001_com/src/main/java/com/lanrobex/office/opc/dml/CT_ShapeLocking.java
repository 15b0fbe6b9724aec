/*
 * Models shape-locking flags: eleven Boolean attributes, each defaulting to the formatter's value
 * for "false", plus an optional extension-list child. appendMember stores every child in the list
 * and links extension lists to extLst. serialize writes all eleven flags and then the children in
 * insertion order, under the DrawingML main namespace.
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

/**
 *Shape Locking Properties (on DrawingML Shape)
 *
 */
@NotThreadSafe
public class CT_ShapeLocking extends OfficeElement{

	private static final long serialVersionUID = -1L;

	/**
	 * Points at the most recently appended extension list; earlier ones remain in members and are
	 * still written.
	 */
	public CT_OfficeArtExtensionList extLst;



	//Attributes
	@Nullable
	public Boolean noGrp=ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Each flag from noGrp onward is written by serialize without a null check, so setting one to
	 * null makes that call fail before any children are written.
	 */
	@Nullable
	public Boolean noSelect=ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noRot=ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noChangeAspect=ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noMove=ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noResize=ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noEditPoints=ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noAdjustHandles=ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noChangeArrowheads=ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noChangeShapeType=ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noTextEdit=ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	private List<OfficeElement> members=new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds the member to the list whatever its type; only extension lists also update extLst.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_OfficeArtExtensionList.class.isInstance(member))
		{
			this.extLst=(CT_OfficeArtExtensionList)member;
		}
	}

	/**
	 * Only extension lists pass. appendMember itself accepts any element, so a caller that skips
	 * this test can add children of other types, and those are written too.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_OfficeArtExtensionList.class.isInstance(member)
		;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagname) {
		try {
			CT_ShapeLocking  elem=(CT_ShapeLocking)element;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagname);

			// Attributes are written in this fixed order, each as the Boolean's toString text,
			// true or false.
			serializer.attribute("", "noGrp", elem.noGrp.toString());
			serializer.attribute("", "noSelect", elem.noSelect.toString());
			serializer.attribute("", "noRot", elem.noRot.toString());
			serializer.attribute("", "noChangeAspect", elem.noChangeAspect.toString());
			serializer.attribute("", "noMove", elem.noMove.toString());
			serializer.attribute("", "noResize", elem.noResize.toString());
			serializer.attribute("", "noEditPoints", elem.noEditPoints.toString());
			serializer.attribute("", "noAdjustHandles", elem.noAdjustHandles.toString());
			serializer.attribute("", "noChangeArrowheads", elem.noChangeArrowheads.toString());
			serializer.attribute("", "noChangeShapeType", elem.noChangeShapeType.toString());
			serializer.attribute("", "noTextEdit", elem.noTextEdit.toString());

			Iterator<OfficeElement> iterator=elem.getMembers();
			while (iterator.hasNext())
			{
				OfficeElement item=iterator.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagname);
		} catch (Exception e) {
			// Failures are printed with the class name and not rethrown.
			System.err.println("CT_ShapeLocking");
			System.err.println(e);
		}

	}
}
