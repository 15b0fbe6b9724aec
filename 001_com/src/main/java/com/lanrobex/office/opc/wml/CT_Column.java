/*
 * Represents one column with an optional width w and spacing, both stored as strings and written
 * without conversion, plus any appended children, serialized as a single element in the
 * WordprocessingML main namespace. It is the child type that CT_Columns collects into its col
 * list. serialize writes attributes first, then each child in insertion order, then closes the
 * tag.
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

@NotThreadSafe
public class CT_Column extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public String w;
	@Nullable
	public String space;
	public CT_Column() {
	}
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	public void appendMember(OfficeElement element) {
		members.add(element);
	}
	/**
	 * Always false for a non-null element; getClass is called first, so a null element throws
	 * NullPointerException instead.
	 */
	public boolean isValidateMember(OfficeElement element) {
		element.getClass();
		return false;
	}
	@Override
	public void serialize(OfficeElement oe, XmlSerializer writer, String tagName){
			try{
			CT_Column ctColumn = (CT_Column)oe;

					writer.startTag(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						tagName);
					// w and space are optional, and each is written only when it is set.
					if (ctColumn.w != null) {
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"w",
							ctColumn.w.toString());
					}
					if (ctColumn.space != null) {
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"space",
							ctColumn.space.toString());
					}
Iterator<OfficeElement> iterator = ctColumn.getMembers();
					while (iterator.hasNext()) {
						OfficeElement element = iterator.next();
						element.serialize(element,writer,element.getTagName());
					}
					writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							tagName);
			}catch(Exception e){
			// Errors are only printed, with the class name as a label line, so serialize returns
			// normally after any failure.
			System.err.println("CT_Column");
			System.err.println(e);
			}
	}
}
