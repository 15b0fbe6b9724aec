/*
 * Models a table-row revision element with an identifier, an author and an optional date, plus
 * child elements kept in the order they were appended. appendMember stores every child and also
 * keeps the latest CT_TrPrBase in trPr for direct access. serialize writes the attributes and then
 * each child under its own tag name.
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
* Transactional Revision Tracking for Table Row Changes
*/
@NotThreadSafe
public class CT_TrPrChange extends com.lanrobex.office.opc.OfficeElement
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
	/**
	 * Holds the last CT_TrPrBase passed to appendMember, and a later one replaces it while members
	 * keeps both; it stays null until one is appended.
	 */
	public CT_TrPrBase trPr;

	public CT_TrPrChange() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);

		if(CT_TrPrBase.class.isInstance(obj)) trPr = (CT_TrPrBase)obj;
	}

	/**
	 * True only for CT_TrPrBase instances; isInstance returns false for null.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		return  (CT_TrPrBase.class.isInstance(obj)) ;
	}

	@Override
	public void serialize(OfficeElement obj,XmlSerializer ser,String tagName)
	{
		// Any failure, such as a null id or author or an obj of another class, is printed to
		// System.err and not passed on, and a tag already started is left unclosed.
		try {
		CT_TrPrChange value=(CT_TrPrChange)obj;
		ser.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id",value.id.toString());
		ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author",value.author.toString());
		if (value.date != null) ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date",value.date.toString());
			Iterator<OfficeElement> iterator=value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement item=iterator.next();
				item.serialize(item, ser, item.getTagName());
			}
		ser.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_TrPrChange");
			System.err.println(ex);
		}
	}
}
