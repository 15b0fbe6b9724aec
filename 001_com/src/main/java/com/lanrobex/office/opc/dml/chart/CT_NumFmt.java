/*
 * Carries a format code string and an optional sourceLinked flag and writes them as attributes of
 * one XML element, followed by any appended children. isValidateMember accepts no element, yet
 * appendMember still stores whatever is passed, and serialize writes those children. The fields
 * are public and are set directly before serialize is called.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NumFmt extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Formatting Code
	 */
	@Nonnull
	public String formatCode;
	/**
	 * Source Linked To Data
	 */
	@Nullable
	public Boolean sourceLinked;
	@Nonnull private List<OfficeElement> members=new LinkedList<OfficeElement>();


	public CT_NumFmt()
	{
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement newMember) {
		// Calling getClass makes a null argument throw NullPointerException; any other argument
		// yields false.
		newMember.getClass();
		return false;
	}

	public void appendMember(OfficeElement newMember)
	{
		members.add(newMember);
	}

	/**
	 * XMLSerializable对象接口
	 */
	@Override
	public  void serialize(OfficeElement content, XmlSerializer serializer,String value)
	{
		try {
			CT_NumFmt currentColor = (CT_NumFmt) content;
			String nsString = "http://schemas.openxmlformats.org/drawingml/2006/chart";

			// formatCode must be non-null before serializing; sourceLinked is optional. Calling
			// toString() on a null formatCode aborts the write after the start tag, through the catch below.
			serializer.startTag(nsString, value);
			
			//Attributes
			//formatCode
			serializer.attribute("", "formatCode", currentColor.formatCode.toString());
			//sourceLinked
			if (currentColor.sourceLinked != null) {
				// Boolean.toString gives "true" or "false", so a set flag appears as
				// sourceLinked="true" or sourceLinked="false"; null leaves the attribute out.
				serializer.attribute("", "sourceLinked", currentColor.sourceLinked.toString());
			}
			
			//members
			Iterator<OfficeElement> iter = currentColor.getMembers();
			for(;iter.hasNext();)
			{
				OfficeElement current = iter.next();
				current.serialize(current, serializer, current.getTagName());
			}
			
			serializer.endTag(nsString, value);
		} catch (Exception ex) {
			// On any exception the class name and exception go to standard error and the method
			// returns normally; endTag is not reached, so the start tag is left without its end
			// tag.
			System.err.println("CT_NumFmt");
			System.err.println(ex);
		}
	}
}
