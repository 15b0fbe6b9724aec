/*
 * Models revision view settings as up to five optional display attributes, plus child elements
 * kept in append order. serialize writes only the non-null attributes, in a fixed order, and then
 * each child under its own tag name. A fresh instance therefore serializes as an empty element.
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
* Revision View Settings
*
*/
@NotThreadSafe
public class CT_TrackChangesView extends com.lanrobex.office.opc.OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	* Display Revision Markings
	*
	*/
	@Nullable
	public java.lang.String markup;
	/**
	* Display Revision Comments
	*
	*/
	@Nullable
	public java.lang.String comments;
	/**
	* Display Revision Insertion and Deletion
	*
	*/
	@Nullable
	public java.lang.String insDel;
	/**
	* Display Revision Formatting
	*
	*/
	@Nullable
	public java.lang.String formatting;
	/**
	* Display Revision Inking
	*
	*/
	@Nullable
	public java.lang.String inkAnnotations;
	@Nonnull
	private List<OfficeElement> members ;

	/**
	 * members starts empty and is never null, so serialize can iterate it without a null check.
	 */
	public CT_TrackChangesView() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	/**
	 * Returns false for any non-null argument; appendMember accepts children without calling it.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// a null member fails with NullPointerException
		obj.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement obj,XmlSerializer ser,String tagName)
	{
		// Any exception, for instance a ClassCastException when obj is of another class, is
		// printed to System.err and swallowed, so the caller is not told and a started tag stays
		// open.
		try {
		CT_TrackChangesView value=(CT_TrackChangesView)obj;
		ser.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		// Attributes come out in this order no matter which were set, and each value is written as
		// given.
		if (value.markup != null) ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "markup",value.markup.toString());
		if (value.comments != null) ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "comments",value.comments.toString());
		if (value.insDel != null) ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insDel",value.insDel.toString());
		if (value.formatting != null) ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "formatting",value.formatting.toString());
		if (value.inkAnnotations != null) ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "inkAnnotations",value.inkAnnotations.toString());
			Iterator<OfficeElement> iterator=value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement item=iterator.next();
				item.serialize(item, ser, item.getTagName());
			}
		ser.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_TrackChangesView");
			System.err.println(ex);
		}
	}
}
