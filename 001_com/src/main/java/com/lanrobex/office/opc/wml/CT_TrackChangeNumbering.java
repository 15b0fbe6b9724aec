/*
 * Models a numbering revision element with an identifier, an author, and optional date and
 * original attributes, plus child elements kept in append order. appendMember adds any child
 * unchecked. serialize writes the two required attributes, then whichever optional ones are
 * non-null, then each child under its own tag name.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
* Tracked Numbering Change
*
*/
@NotThreadSafe
public class CT_TrackChangeNumbering extends com.lanrobex.office.opc.OfficeElement
{
	private static final long serialVersionUID = -1L;
	@Nonnull
	public java.lang.String id;
	@Nonnull
	public java.lang.String author;
	@Nullable
	public java.lang.String date;
	/**
	 * Written as the original attribute only when non-null; its text is passed through as given.
	 */
	@Nullable
	public java.lang.String original;
	@Nonnull
	private List<OfficeElement> members ;

	public CT_TrackChangeNumbering() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	/**
	 * Returns false for any non-null argument; appendMember does not call it.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// a null member fails with NullPointerException
		obj.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement obj,XmlSerializer ser,String tagName)
	{
		// id and author are written first and throw NullPointerException when null; that and any
		// other exception is printed to System.err and not rethrown, leaving a started tag open.
		try {
		CT_TrackChangeNumbering value=(CT_TrackChangeNumbering)obj;
		ser.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id",value.id.toString());
		ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author",value.author.toString());
		if (value.date != null) ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date",value.date.toString());
		if (value.original != null) ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "original",value.original.toString());
			Iterator<OfficeElement> iterator=value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement item=iterator.next();
				item.serialize(item, ser, item.getTagName());
			}
		ser.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_TrackChangeNumbering");
			System.err.println(ex);
		}
	}
}
