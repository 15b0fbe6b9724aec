/*
 * Models a proxy element in the office namespace. Its start and end attributes begin with default
 * values and are always written, followed by the optional idref and connectloc and then ordered
 * children. serialize opens the tag, writes the attributes, has each child write itself under its
 * own tag name, and closes the tag. Errors are printed to stderr and not rethrown.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Proxy extends OfficeElement {
	/**
	 * The default comes from ITypeFormatter.StringFormatter applied to "false". serialize writes
	 * start and end without a null check, so setting either to null makes toString throw, and the
	 * error ends in the catch block.
	 */
	@Nullable
	public String start = ITypeFormatter.StringFormatter.valueOf("false");
	@Nullable
	public String end = ITypeFormatter.StringFormatter.valueOf("false");
	@Nullable
	public String idref;
	/**
	 * Written with Integer.toString, so 2 gives "2".
	 */
	@Nullable
	public Integer connectloc;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * appendMember never calls this, so a false result does not stop a member from being added.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// uncertainty behavior, by default return false.
		// a null member still fails here
		member.getClass();
		return false;
	}

	private static final long serialVersionUID = -1L;

	@SuppressWarnings("unchecked")
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			// All values come from the node argument; a node of another class fails this cast.
			CT_Proxy real = (CT_Proxy) node;

			serializer.startTag("urn:schemas-microsoft-com:office:office", tagName);
			serializer.attribute("", "start", real.start.toString());
			serializer.attribute("", "end", real.end.toString());
			// idref and connectloc have no default, so they are written only when set.
			if (real.idref != null) {
				serializer.attribute("", "idref", real.idref.toString());
			}
			if (real.connectloc != null) {
				serializer.attribute("", "connectloc", real.connectloc.toString());
			}
			Iterator<OfficeElement> members = real.getMembers();
			while (members.hasNext()) {
				OfficeElement each = members.next();
				each.serialize(each, serializer, each.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			System.err.println("CT_Proxy");
			// The error is only printed, so the caller sees a normal return.
			System.err.println(e);
		}
	}
}
