/*
 * Represents an element with no attributes. It is written to an XmlPull serializer as a start tag
 * in the DrawingML main namespace, then its children in insertion order, then an end tag. Children
 * are appended without checks, and isValidateMember accepts none of them.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GammaTransform extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// The getClass call makes a null argument throw NullPointerException; every non-null
		// argument returns false.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String nodeName){
		try { 
			CT_GammaTransform el = (CT_GammaTransform)element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
			{
				// With no children appended, the element is written empty.
				for(Iterator<OfficeElement> iterator = el.getMembers();iterator.hasNext();)
				{
					OfficeElement e = iterator.next();
					e.serialize(e, s,e.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);

		}catch (Exception e) {
			System.err.println("CT_GammaTransform");
			System.err.println(e);
		}
	}


}
