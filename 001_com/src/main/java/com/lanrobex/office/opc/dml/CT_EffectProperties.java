/*
 * Holds the children of an effect-properties element and writes them as one DrawingML element.
 * appendMember lists children in order, and isValidateMember accepts an effect list or an effect
 * container. serialize wraps each child's own output in this element's tags.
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
public class CT_EffectProperties extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_EffectList.class.isInstance(member)
				|| CT_EffectContainer.class.isInstance(member);
	}

	/**
	 * Implementation from OfficeElement
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String tagName) {

		try{
			CT_EffectProperties elem = (CT_EffectProperties)element;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
						
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();){
				OfficeElement member = iter.next();
				// Each child is written under the tag name it reports for itself. tagName names
				// only this wrapper.
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_EffectProperties");
			System.err.println(e);
			// After logging, the exception is rethrown wrapped in a RuntimeException, so a failing
			// child or a wrong element type stops the whole write.
			throw new RuntimeException(e);
		}
	}
}
