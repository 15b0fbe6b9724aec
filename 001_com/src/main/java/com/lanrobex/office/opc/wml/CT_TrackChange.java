/*
 * Models a tracked-change element with an identifier, an author and an optional date, plus child
 * elements kept in append order. appendMember adds children without any check. serialize writes
 * the attributes, then each child under its own tag name.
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
* Tracked Change
*
*/
@NotThreadSafe
public class CT_TrackChange extends com.lanrobex.office.opc.OfficeElement
{
	private static final long serialVersionUID = -1L;
	@Nonnull
	public java.lang.String id;
	@Nonnull
	public java.lang.String author;
	@Nullable
	public java.lang.String date;
	@Nonnull
	private List<OfficeElement> members ;

	public CT_TrackChange() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	/**
	 * Returns false for every non-null argument, so no child passes this check; appendMember does
	 * not call it.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// a null member fails with NullPointerException
		obj.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement obj,XmlSerializer ser,String tagName)
	{
		// Exceptions, including the NullPointerException from a null id or author, are printed to
		// System.err and swallowed, so the caller is not told and any started tag stays open.
		try {
		CT_TrackChange value=(CT_TrackChange)obj;
		ser.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id",value.id.toString());
		ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author",value.author.toString());
		if (value.date != null)
			ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date",value.date.toString());
			Iterator<OfficeElement> iterator=value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement item=iterator.next();
				item.serialize(item, ser, item.getTagName());
			}
		ser.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_TrackChange");
			System.err.println(ex);
		}
	}
}
