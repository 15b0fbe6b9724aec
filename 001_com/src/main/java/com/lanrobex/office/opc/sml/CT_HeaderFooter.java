/*
 * Models one spreadsheet element that carries four boolean flags as attributes and an ordered list
 * of child elements. Callers set the flags, add children with appendMember, then call serialize.
 * serialize opens a tag in the spreadsheet main namespace, writes the four flags, writes each
 * child in append order under the child's own tag name, and closes the tag. Any exception raised
 * while writing is caught and printed to standard error, not thrown to the caller.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_HeaderFooter extends com.lanrobex.office.opc.OfficeElement  {


	private static final long serialVersionUID = -1L;

	/**
	 * The four flags start from the texts "false", "false", "true" and "true", parsed by the
	 * shared Boolean formatter. serialize writes every flag without a null check, so each must be
	 * non-null when it runs.
	 */
	@Nullable
	public  java.lang.Boolean  differentOddEven = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public  java.lang.Boolean  differentFirst = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public  java.lang.Boolean  scaleWithDoc = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public  java.lang.Boolean  alignWithMargins = ITypeFormatter.BooleanFormatter.valueOf("true");



	/**
	 * Children kept in insertion order. serialize writes them in exactly this order, after all
	 * attributes.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	/**
	 * The iterator is over the live list, so a remove through it changes what serialize will later
	 * write.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Adds the element without calling isValidateMember, so any OfficeElement is accepted here.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * The type check uses isAssignableFrom, so subclasses of ST_XstringType pass too. obj must be
	 * non-null because getClass is called on it.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class<?> clazz = obj.getClass();
		
		if(ST_XstringType.class.isAssignableFrom(clazz)) return true;
		if(ST_XstringType.class.isAssignableFrom(clazz)) return true;
		if(ST_XstringType.class.isAssignableFrom(clazz)) return true;
		if(ST_XstringType.class.isAssignableFrom(clazz)) return true;
		if(ST_XstringType.class.isAssignableFrom(clazz)) return true;
		if(ST_XstringType.class.isAssignableFrom(clazz)) return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement parentObj, XmlSerializer serializer, String localName)
	
 {
		try {
			// The child loops in these classes pass each item as its own parentObj, so parentObj
			// is expected to be a CT_HeaderFooter. Any other type fails the cast and ends up in
			// the catch block.
			CT_HeaderFooter elem = (CT_HeaderFooter)parentObj;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
			 {	
				
				serializer.attribute("", "differentOddEven",  elem.differentOddEven.toString());
			}
			 {	
				
				serializer.attribute("", "differentFirst",  elem.differentFirst.toString());
			}
			 {	
				
				serializer.attribute("", "scaleWithDoc",  elem.scaleWithDoc.toString());
			}
			 {	
				
				serializer.attribute("", "alignWithMargins",  elem.alignWithMargins.toString());
			}
			// Each child picks its tag through getTagName and recurses with the same serializer,
			// so nested output follows the member tree depth first.
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()) {
				OfficeElement item = iter.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
		} catch(Exception ex) {
			System.err.println("CT_HeaderFooter");
			System.err.println(ex);
		}
	}


}
