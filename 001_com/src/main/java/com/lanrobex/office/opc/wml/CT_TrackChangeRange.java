/*
 * Models the start or end marker of a tracked range: a numeric identifier, an author, an optional
 * timestamp and an optional displacement value, plus child elements in append order. serialize
 * writes the attributes and then each child under its own tag name. It rethrows any failure as a
 * RuntimeException after printing it.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
* Tracked Element Range
*
* <p>This element specifies the start or end of a range of elements with a
* revision tracking marker specified.
*
*/
@NotThreadSafe
public class CT_TrackChangeRange extends com.lanrobex.office.opc.OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	* Annotation Identifier
	*
	*/
	@Nonnull
	public BigInteger id;
	/**
	* Author
	*
	*/
	@Nonnull
	public java.lang.String author;
	/**
	* Tracked Change Date-Time
	*
	*/
	@Nullable
	public Date date;
	/**
	* Custom XML Displacement Location
	*
	*/
	@Nullable
	public java.lang.String displacedByCustomXml;
	@Nonnull
	private List<OfficeElement> members ;

	public CT_TrackChangeRange() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public boolean isValidateMember(OfficeElement obj) {
		// a null member fails with NullPointerException
		obj.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement obj,XmlSerializer ser,String tagName)
	{
		try {
		CT_TrackChangeRange value=(CT_TrackChangeRange)obj;
		ser.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id",value.id.toString());
		ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author",value.author.toString());
		// A new SimpleDateFormat is built on each call because that class is not thread-safe; the
		// pattern uses the JVM default time zone, a 24-hour clock, and no milliseconds or zone
		// offset.
		if (value.date != null) {
			ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date",new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(value.date));
		}
		if (value.displacedByCustomXml != null) {
			ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml",value.displacedByCustomXml.toString());
		}
			Iterator<OfficeElement> iterator=value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement item=iterator.next();
				item.serialize(item, ser, item.getTagName());
			}
		ser.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception ex){
			// Wrapping the exception lets callers see the failure, but a tag started above is not
			// closed.
			System.err.println("CT_TrackChangeRange");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
