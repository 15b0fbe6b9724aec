/*
 * Models a polar adjust-handle node with six optional attributes and a position child.
 * appendMember stores every child and keeps the latest CT_AdjPoint2D in pos. serialize writes the
 * set attributes in a fixed order, then every child in append order, inside a DrawingML
 * main-namespace tag.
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

@NotThreadSafe
public class CT_PolarAdjustHandle extends OfficeElement {

	/**
	 * Points at the last CT_AdjPoint2D appended and is null until then; an earlier position stays
	 * in the member list.
	 */
	public CT_AdjPoint2D	  pos;

	@Nullable
	public String gdRefR;

	@Nullable
	public String minR;

	@Nullable
	public String maxR;

	@Nullable
	public String gdRefAng;

	@Nullable
	public String minAng;

	@Nullable
	public String maxAng;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PolarAdjustHandle() {
		super();

		members = new LinkedList<OfficeElement>();
	}

	@SuppressWarnings("unused")
	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Stores any child type, because validity is checked only by isValidateMember.
	 */
	public void appendMember(OfficeElement newChild) {
		members.add(newChild);
		if (CT_AdjPoint2D.class.isInstance(newChild)) {
			pos = (CT_AdjPoint2D) newChild;
		}
	}

	public boolean isValidateMember(OfficeElement newChild) {
		return CT_AdjPoint2D.class.isInstance(newChild);
	}

	@Override
	public void serialize(OfficeElement root, XmlSerializer serializer,
			String parentTagName) {
		try {
			// root must be a CT_PolarAdjustHandle; exceptions are printed to standard error.
			CT_PolarAdjustHandle Obj = (CT_PolarAdjustHandle) root;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);

			// Each of the six attributes is written only when it is set.
			if (Obj.gdRefR != null)
			serializer.attribute(
					"",
					"gdRefR",
					Obj.gdRefR.toString());

			if (Obj.minR != null)
			serializer.attribute(
					"",
					"minR",
					Obj.minR.toString());

			if (Obj.maxR != null)
			serializer.attribute(
					"",
					"maxR",
					Obj.maxR.toString());

			if (Obj.gdRefAng != null)
			serializer.attribute(
					"",
					"gdRefAng",
					Obj.gdRefAng.toString());

			if (Obj.minAng != null)
			serializer.attribute(
					"",
					"minAng",
					Obj.minAng.toString());

			if (Obj.maxAng != null)
			serializer.attribute(
					"",
					"maxAng",
					Obj.maxAng.toString());

			Iterator<OfficeElement> iterator = Obj.getMembers();
			while (iterator.hasNext()) {
				OfficeElement e = iterator.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);
		} catch (Exception e) {
			System.err.println("CT_PolarAdjustHandle");
			System.err.println(e);
		}
	}
}
