/*
 * Holds the children of an area series, such as its text, shape properties, data points, labels,
 * trendlines, error bars and data sources. serialize writes them in append order inside a
 * DrawingML chart-namespace element. Shape properties come from the main DrawingML package, and
 * the other accepted types come from this chart package.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Area Series
 * 
 * 
 */
@NotThreadSafe
public class CT_AreaSer extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_AreaSer() {
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Accepts any instance of the listed types, and null yields false. Neither this check nor
		// appendMember enforces child order, so serialize reproduces whatever order the caller
		// appended.
		return CT_UnsignedInt.class.isInstance(member)
				|| CT_UnsignedInt.class.isInstance(member)
				|| CT_SerTx.class.isInstance(member)
				|| CT_ShapeProperties.class.isInstance(member)
				|| CT_PictureOptions.class.isInstance(member)
				|| CT_DPt.class.isInstance(member)
				|| CT_DLbls.class.isInstance(member)
				|| CT_Trendline.class.isInstance(member)
				|| CT_ErrBars.class.isInstance(member)
				|| CT_AxDataSource.class.isInstance(member)
				|| CT_NumDataSource.class.isInstance(member)
				|| CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_AreaSer elem = (CT_AreaSer) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			// Children
			Iterator<OfficeElement> iterator =elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement obj = iterator.next();
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			return ;
		} catch (Exception e) {
			System.err.println("CT_AreaSer");
			System.err.println(e);
		}
	}
}
