/*
 * Holds a required thresh attribute string and an ordered list of child elements, and writes them
 * as one DrawingML element. The output is the start tag, the thresh attribute, each child under
 * its own tag name in insertion order, and then the end tag. Children go in through appendMember,
 * which adds them without consulting isValidateMember.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Alpha Bi-Level Effect.
 */
@NotThreadSafe
public class CT_AlphaBiLevelEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Threshold.
	 */
	@Nonnull
	public String thresh;

	@Nonnull
	private List<OfficeElement> members;

	public CT_AlphaBiLevelEffect() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Rejects every member type.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	@Override
	public void serialize(OfficeElement source, XmlSerializer stream,
			String chlidName) {
		try {
			CT_AlphaBiLevelEffect item = (CT_AlphaBiLevelEffect) source;
			stream.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
			/*
			 * Generating attribute: thresh
			 */
			{
				// The threshold is required; a null value throws and is passed on to the caller.
				String attrStr = item.thresh.toString();
				stream.attribute("", "thresh", attrStr);
			}
			// Children come after the attribute, because XmlSerializer accepts attributes only
			// right after startTag.
			Iterator<OfficeElement> members = item.getMembers();

			while (members.hasNext()) {
				OfficeElement element = members.next();
				element.serialize(element, stream, element.getTagName());
			}
			stream.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
		} catch (Exception e) {
			System.err.println("CT_AlphaBiLevelEffect");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
