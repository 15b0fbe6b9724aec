/*
 * Holds a ruby annotation with its properties, annotation text and base text, and writes them back
 * out as XML. appendMember keeps children in order for serialize and also sets one reference per
 * kind. isValidateMember accepts CT_RubyPr and CT_RubyContent.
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
 * **自动生成** OOXML CT_Ruby节点的映射类。
 */
@NotThreadSafe
public class CT_Ruby extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public CT_RubyPr rubyPr;
	/**
	 * rt and rubyBase share the CT_RubyContent class and are told apart only by tag name; a later
	 * child with the same tag replaces the reference, while both stay in the ordered list.
	 */
	public CT_RubyContent rt;
	public CT_RubyContent rubyBase;
	
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_RubyPr.class.isInstance(member)) {
			rubyPr = (CT_RubyPr)member;
		} else if (CT_RubyContent.class.isInstance(member)) {
			if (member.getTagName().equals("rt")){
				rt = (CT_RubyContent)member;
			} else if (member.getTagName().equals("rubyBase")){
				rubyBase = (CT_RubyContent)member;
			}
		}
	}
	
	public boolean isValidateMember(OfficeElement root){
		if(CT_RubyPr.class.isInstance(root)) 
			return true; 
		else if(CT_RubyContent.class.isInstance(root)) 
			return true; 
		else if(CT_RubyContent.class.isInstance(root)) 
			return true; 
	
		return false;
	}
	
	public void serialize(OfficeElement root, XmlSerializer serializer, String tag){
		
		try {
			CT_Ruby element = (CT_Ruby) root;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);

			Iterator<OfficeElement> iter = element.getMembers();
			while (iter.hasNext()) {
				OfficeElement oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch(Exception ex){
			System.err.println("CT_Ruby");
			System.err.println(ex);
		}
	}
}
