/*
 * Stores a single setting as three optional strings, name, uri and val, and writes them as
 * attributes of one element in the WordprocessingML main namespace, followed by any appended
 * children in insertion order. Unlike CT_Compat, which accepts it as a child, its serialize prints
 * a failure and then rethrows it as a RuntimeException, so the caller sees the error.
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
public class CT_CompatSetting extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public String name;
	@Nullable
	public String uri;
	@Nullable
	public String val;
	public CT_CompatSetting() {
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
	 * Returns false for any non-null element; the getClass call throws NullPointerException if
	 * element is null.
	 */
	public boolean isValidateMember(OfficeElement element) {
		element.getClass();
		return false;
	}
	@Override
	public void serialize(OfficeElement oe, XmlSerializer writer, String tagName){
			try{
			CT_CompatSetting ctCompatSetting = (CT_CompatSetting)oe;

					writer.startTag(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						tagName);
					// Every field is nullable; a missing name, uri or val is left out of the
					// output rather than dereferenced.
					if (ctCompatSetting.name != null)
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"name",
							ctCompatSetting.name.toString());
					if (ctCompatSetting.uri != null)
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"uri",
							ctCompatSetting.uri.toString());
					if (ctCompatSetting.val != null)
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val",
							ctCompatSetting.val.toString());
// An element with all three fields null is still written, as a start tag without attributes and an
// end tag around any children.
Iterator<OfficeElement> iterator = ctCompatSetting.getMembers();
					while (iterator.hasNext()) {
						OfficeElement element = iterator.next();
						element.serialize(element,writer,element.getTagName());
					}
					writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							tagName);
			}catch(Exception e){
			System.err.println("CT_CompatSetting");
			System.err.println(e);
			// The RuntimeException carries the original exception as its cause, so its stack trace
			// is kept.
			throw new RuntimeException(e);
			}
	}
}
