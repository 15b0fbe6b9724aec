/*
 * Collects geometry guides for a shape and writes them as one element to an XmlPull serializer.
 * appendMember records every child in an ordered list that serialize uses. It also copies each
 * CT_GeomGuide into the public gd list, so gd holds only the guides while the member list holds
 * everything appended.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * The guide list is written in the DrawingML main namespace, like its siblings.
 */
@NotThreadSafe
public class CT_GeomGuideList extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
		// A null or non-guide member is kept in members but not added to gd, so the two lists can
		// differ in length.
		if(CT_GeomGuide.class.isInstance(member))
			this.gd.add((CT_GeomGuide)member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_GeomGuide.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String nodeName){
		try { 
			CT_GeomGuideList el = (CT_GeomGuideList)element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
			{
				for(Iterator<OfficeElement> iterator = el.getMembers();iterator.hasNext();)
				{
					OfficeElement e = iterator.next();
					e.serialize(e, s,e.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);

		}catch (Exception e) {
			System.err.println("CT_GeomGuideList");
			System.err.println(e);
		}
	}

	public List<CT_GeomGuide> gd = new ArrayList<CT_GeomGuide>();

}
