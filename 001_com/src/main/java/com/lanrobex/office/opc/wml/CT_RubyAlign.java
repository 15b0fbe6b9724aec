/*
 * Holds a ruby alignment element whose val attribute is required, and writes it back out as XML.
 * isValidateMember returns false for every candidate; appendMember stores whatever it is given,
 * and serialize writes val and then any stored children.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**   
 * **自动生成** OOXML CT_RubyAlign节点的映射类。
 */
@NotThreadSafe
public class CT_RubyAlign extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Must be set before serialize runs; the field has no default value and starts as null.
	 */
	@Nonnull
	public String val;
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * Returns false for every input, including null.
	 */
	public boolean isValidateMember(OfficeElement root){
	
		return false;
	}
	
	public void serialize(OfficeElement root, XmlSerializer serializer, String tag){
		
		try {
			CT_RubyAlign element = (CT_RubyAlign) root;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
			// A null val makes toString throw a NullPointerException. The catch below rethrows it
			// so the incomplete output is not silently accepted.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", element.val.toString());

			// Children are written in append order under their own tag names, after the val
			// attribute, because attributes must precede child tags.
			Iterator<OfficeElement> iter = element.getMembers();
			while (iter.hasNext()) {
				OfficeElement oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch(Exception ex){
			System.err.println("CT_RubyAlign");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
