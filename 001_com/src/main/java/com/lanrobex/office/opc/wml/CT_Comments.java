/*
 * Acts as the container of comments: it writes one element in the WordprocessingML main namespace
 * with no attributes and serializes each appended child inside it in insertion order.
 * isValidateMember accepts only CT_Comment, but appendMember stores any element. A
 * RuntimeException rethrown by a child CT_Comment is caught here and printed, so it goes no
 * further up.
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
public class CT_Comments extends OfficeElement {
	private static final long serialVersionUID = -1L;
	public CT_Comments() {
	}
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	public void appendMember(OfficeElement element) {
		members.add(element);
	}
	public boolean isValidateMember(OfficeElement element) {
		return CT_Comment.class.isInstance(element);
	}
	@Override
	public void serialize(OfficeElement oe, XmlSerializer writer, String tagName){
			try{
			CT_Comments ctComments = (CT_Comments)oe;

					writer.startTag(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						tagName);
Iterator<OfficeElement> iterator = ctComments.getMembers();
					while (iterator.hasNext()) {
						OfficeElement element = iterator.next();
						element.serialize(element,writer,element.getTagName());
					}
					writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							tagName);
			}catch(Exception e){
			System.err.println("CT_Comments");
			System.err.println(e);
			}
	}
}
