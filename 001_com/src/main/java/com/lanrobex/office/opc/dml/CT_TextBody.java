/*
 * Holds the contents of a DrawingML text body as an ordered list of children: body properties, a
 * list style and paragraphs. It writes them inside one element that has no attributes. Output
 * order is exactly the order of the appendMember calls, and nothing here reorders children to
 * match the schema sequence.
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
public class CT_TextBody extends OfficeElement {

	private static final long serialVersionUID = -1;


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	public boolean isValidateMember(OfficeElement elem) {
		Class<?> cls = elem.getClass();
		return 
		CT_TextBodyProperties.class.isAssignableFrom(cls) ||CT_TextListStyle.class.isAssignableFrom(cls) ||CT_TextParagraph.class.isAssignableFrom(cls)
;
	};

	@Override
	public void serialize(OfficeElement __e, XmlSerializer __s, String tagName) {
		try {
			CT_TextBody __src = (CT_TextBody) __e;
			__s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// The iterator reads the list directly. Appending to this element while the loop runs
			// makes the LinkedList iterator throw ConcurrentModificationException, which the catch
			// only prints.
			Iterator<OfficeElement> __m = __src.getMembers();
			while (__m.hasNext()) {
				OfficeElement src = __m.next();
				src.serialize(src, __s, src.getTagName());
			}
			__s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextBody");
			System.err.println(e);
		}
	}
}
