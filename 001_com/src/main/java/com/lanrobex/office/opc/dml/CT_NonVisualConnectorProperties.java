/*
 * Holds the non-visual children of a connector and writes them back as XML. appendMember keeps
 * every child in append order and also points a typed field at the locking, start-connection,
 * end-connection or extension child. serialize opens the element in the DrawingML main namespace,
 * has each stored child write itself under its own tag name, then closes the element.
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
public class CT_NonVisualConnectorProperties extends OfficeElement {
	/**
	 * Every appended child in append order; serialize walks this list, not the typed fields, so
	 * output order is append order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public CT_ConnectorLocking cxnSpLocks;
	public CT_Connection stCxn;
	public CT_Connection endCxn;
	public CT_OfficeArtExtensionList extLst;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_ConnectorLocking.class.isInstance(member)) {
			cxnSpLocks = (CT_ConnectorLocking) member;
		} else if (CT_Connection.class.isInstance(member)) {
			CT_Connection conn = (CT_Connection) member;
			// Both connection fields share one type, so the child's tag name picks the field. A
			// CT_Connection tagged anything but "stCxn" or "endCxn" stays only in members. A
			// second "stCxn" replaces the field, but both copies stay in members and both are
			// written.
			if ("stCxn".equals(conn.getTagName())) {
				stCxn = conn;
			}else if ("endCxn".equals(conn.getTagName())) {
				endCxn = conn;
			}
		} else if (CT_OfficeArtExtensionList.class.isInstance(member)) {
			extLst = (CT_OfficeArtExtensionList) member;
		}
	}

	/**
	 * Checks runtime type only, so it cannot tell a start connection from an end one; a null
	 * member gives false. appendMember never calls it, so callers must check before appending.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return
				CT_ConnectorLocking.class.isInstance(member) ||
						CT_Connection.class.isInstance(member) ||
						CT_Connection.class.isInstance(member) ||
						CT_OfficeArtExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement input, XmlSerializer serializer, String tagName) {
		try {
			CT_NonVisualConnectorProperties element = (CT_NonVisualConnectorProperties) input;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			Iterator<OfficeElement> members = element.getMembers();
			while(members.hasNext()) {
				OfficeElement child = members.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_NonVisualConnectorProperties");
			System.err.println(e);
		}
	}

	private static final long serialVersionUID = -1L;
}
