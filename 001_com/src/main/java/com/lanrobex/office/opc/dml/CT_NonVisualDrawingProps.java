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
 * Stores child elements plus the id, name and optional descr, hidden and title attributes.
 * Hyperlinks and the extension list also get typed shortcut fields.
 */
@NotThreadSafe
public class CT_NonVisualDrawingProps extends OfficeElement {
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public CT_Hyperlink hlinkClick;
	public CT_Hyperlink hlinkHover;
	public CT_OfficeArtExtensionList extLst;

	/**
	 * The id attribute specifies a unique identifier for a given group of non-visual drawing properties.
	 */
	@Nonnull
	public String id;


	/**
	 * The name attribute specifies the name of this shape.
	 */
	@Nonnull
	public String name;


	/**
	 * The descr attribute specifies the descr associated with this non-visual DrawingML shape.
	 */
	@Nullable
	public String descr;


	/**
	 * The hidden attribute specifies whether this current non-visual shape is hidden from view in the current
	 * document.
	 */
	@Nullable
	public String hidden;


	/**
	 * The title attribute specifies the title associated with this shape.
	 */
	@Nullable
	public String title;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * A hyperlink is routed by its tag name. One with a tag other than the two known ones stays
	 * only in the list, and a repeated tag replaces the earlier field value.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_Hyperlink.class.isInstance(member)) {
			CT_Hyperlink conn = (CT_Hyperlink) member;
			if ("hlinkClick".equals(conn.getTagName())) {
				hlinkClick = conn;
			}else if ("hlinkHover".equals(conn.getTagName())) {
				hlinkHover = conn;
			}
		} else if (CT_OfficeArtExtensionList.class.isInstance(member)) {
			extLst = (CT_OfficeArtExtensionList) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		OfficeElement me = member;
		return
				CT_Hyperlink.class.isInstance(me) ||
						CT_Hyperlink.class.isInstance(me) ||
						CT_OfficeArtExtensionList.class.isInstance(me);
	}

	@Override
	public void serialize(OfficeElement input, XmlSerializer serializer, String tagName) {
		try {
			CT_NonVisualDrawingProps element = (CT_NonVisualDrawingProps) input;
			// Unlike most sibling classes, this element is started with an empty namespace.
			serializer.startTag("", tagName);

			// Attributes must be written before any child tag is started, so they come first here.
			serializer.attribute("", "id", element.id.toString());
			serializer.attribute("", "name", element.name.toString());
			// optional attributes are only written when set
			if (element.descr != null) {
				serializer.attribute("", "descr", element.descr.toString());
			}
			if (element.hidden != null) {
				serializer.attribute("", "hidden", element.hidden.toString());
			}
			if (element.title != null) {
				serializer.attribute("", "title", element.title.toString());
			}

			Iterator<OfficeElement> members = element.getMembers();
			while(members.hasNext()) {
				OfficeElement child = members.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer.endTag("", tagName);
		} catch (Exception e) {
			System.err.println("CT_NonVisualDrawingProps");
			System.err.println(e);
		}
	}


	private static final long serialVersionUID = -1L;
}
