/*
 * Collects the children of a custom XML properties element and writes them back out. appendMember
 * keeps every child in members in arrival order, and also exposes a CT_String as placeholder and
 * each CT_Attr in attr. serialize writes the start tag, then each member in that order under the
 * member's own tag name, then the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CustomXmlPr extends OfficeElement {
	private static final long serialVersionUID = -1;
	
	
	
	public List<CT_Attr> attr;
	
	
	
	public CT_String placeholder;
	
	
	@Nonnull
	private List<OfficeElement> members;
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public CT_CustomXmlPr(){
		members=new LinkedList<OfficeElement>();
		attr=new ArrayList<CT_Attr>();
	}
    /**
     * Every element goes into members, and only members drives serialize. A second CT_String
     * replaces placeholder, but both stay in members and both are written.
     */
    public void appendMember(OfficeElement e) {
		members.add(e);

		if(CT_String.class.isInstance(e)){
			placeholder=(CT_String)e;
			
			return ;
		} else if(CT_Attr.class.isInstance(e)){
			attr.add((CT_Attr)e);
			
			return ;
		} 
	}

	public boolean isValidateMember(OfficeElement e) {
		if(CT_String.class.isInstance(e)){
			return true;
		} else if(CT_Attr.class.isInstance(e)){
			return true;
		} 

		return false;
	}
	
	
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		// Any exception is printed to System.err and swallowed, including a failed cast of obj, so
		// the output may be left with an open start tag.
		try {
			CT_CustomXmlPr obj2=(CT_CustomXmlPr)obj;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			
			Iterator<OfficeElement> itor=obj2.getMembers();
			while(itor.hasNext()){
				OfficeElement next=itor.next();
				next.serialize(next,serializer,next.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_CustomXmlPr");
			System.err.println(e);
		}
	}
	
}
