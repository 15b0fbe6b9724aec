/*
 * Serves as a container element without attributes: children appended through appendMember are
 * written, in insertion order, between its start and end tag in the WordprocessingML main
 * namespace. isValidateMember recognises CT_OnOff and CT_CompatSetting children, while
 * appendMember itself stores any element. Errors during serialize are printed to System.err and
 * not rethrown, so a RuntimeException that a CT_CompatSetting child rethrows stops at this level.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Compat extends OfficeElement {
	private static final long serialVersionUID = -1L;
	public CT_Compat() {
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
	 * Each term of the chain tests one of only two classes, so the result is true exactly when
	 * element is a CT_OnOff or a CT_CompatSetting, and false for null or any other type.
	 */
	public boolean isValidateMember(OfficeElement element) {
		return CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_OnOff.class.isInstance(element) ||
				CT_CompatSetting.class.isInstance(element);
	}
	@Override
	public void serialize(OfficeElement oe, XmlSerializer writer, String tagName){
			try{
			CT_Compat ctCompat = (CT_Compat)oe;

					// No attributes are written, so the member loop follows the start tag
					// directly.
					writer.startTag(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						tagName);
// Each child writes its own tag name from getTagName, so the order of the appendMember calls
// decides the order of the child elements in the output.
Iterator<OfficeElement> iterator = ctCompat.getMembers();
					while (iterator.hasNext()) {
						OfficeElement element = iterator.next();
						element.serialize(element,writer,element.getTagName());
					}
					writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							tagName);
			}catch(Exception e){
			System.err.println("CT_Compat");
			System.err.println(e);
			}
	}
}
