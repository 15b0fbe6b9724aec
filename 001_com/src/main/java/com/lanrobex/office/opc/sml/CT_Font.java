/*
 * Models a font as a container with no attributes of its own, holding all of its settings as child
 * elements such as name, size, color and scheme. serialize opens an unqualified tag, hands each
 * child its own tag name in insertion order, and closes the tag. The order of appendMember calls
 * is therefore the order of the output.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Font extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Accepts the listed property types. Every CT_BooleanProperty child passes the same check
	 * whichever flag it stands for, because the written tag name comes from the child's
	 * getTagName.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return 	CT_FontName.class.isInstance(member)
			|| 	CT_IntProperty.class.isInstance(member)
			||	CT_FontFamily.class.isInstance(member)
			||	CT_BooleanProperty.class.isInstance(member)
			||	CT_BooleanProperty.class.isInstance(member)
			||	CT_BooleanProperty.class.isInstance(member)
			||	CT_BooleanProperty.class.isInstance(member)
			||	CT_BooleanProperty.class.isInstance(member)
			||	CT_BooleanProperty.class.isInstance(member)
			||	CT_BooleanProperty.class.isInstance(member)
			||	CT_Color.class.isInstance(member)
			||	CT_FontSize.class.isInstance(member)
			||	CT_UnderlineProperty.class.isInstance(member)
			||	CT_VerticalAlignFontProperty.class.isInstance(member)
			||	CT_FontScheme.class.isInstance(member);
	}
	
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_Font anElement = (CT_Font) officeElement;
			// Passes a null namespace, unlike the filter classes, so the tag is written without a
			// namespace URI.
			serializer.startTag(null, tagName);
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_Font");
			System.err.println(e);
		}
	}
	
}
