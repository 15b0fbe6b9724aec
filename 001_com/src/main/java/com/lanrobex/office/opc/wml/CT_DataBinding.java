/*
 * Models an element with prefixMappings, xpath and storeItemID attributes plus an ordered list of
 * child elements, and writes itself through an XmlPull serializer in the WordprocessingML main
 * namespace. Callers set the public fields and call appendMember before serialize runs; children
 * are written in the order they were added, each under its own tag name.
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
public class CT_DataBinding extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	/**
	 * Holds children in insertion order, and serialize walks this list, so the order of
	 * appendMember calls is the order of the output.
	 */
	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	
	public CT_DataBinding()
	{
	}
	
	public @Nullable String prefixMappings;

	public @Nonnull String xpath;

	public @Nonnull String storeItemID;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for any argument; appendMember does not call it, so it does not limit what can
	 * be added.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}
	
	@Override
	public void serialize(OfficeElement tag,XmlSerializer xmlSerialize, String tagsname){
		try{
			// tag is cast instead of using this, so passing another element type throws
			// ClassCastException, which the catch wraps in a RuntimeException.
			CT_DataBinding test = (CT_DataBinding) tag;
 			xmlSerialize.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
 			// prefixMappings is written only when set; xpath and storeItemID are always written,
 			// so a null in either throws and is rethrown to the caller.
 			if(test.prefixMappings != null)
 				xmlSerialize.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "prefixMappings", test.prefixMappings.toString());
 			xmlSerialize.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "xpath", test.xpath.toString());
 			xmlSerialize.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "storeItemID", test.storeItemID.toString());
			Iterator<OfficeElement> ite = test.getMembers();
			OfficeElement ele;
			while(ite.hasNext()){
				ele = ite.next();
				ele.serialize(ele, xmlSerialize, ele.getTagName());
			}
			
 			xmlSerialize.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
		}catch (Exception e){
			System.err.println("CT_DataBinding");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
