/*
 * Models an element with a required numeric id attribute and ordered children, serialized through
 * an XmlPull serializer in the WordprocessingML main namespace: id first, then each appended child
 * under its own tag name.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Div extends OfficeElement
{
	public CT_Div()
	{
	}

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	/**
	 * Written with BigInteger.toString, so an id of 42 becomes "42"; a null id throws inside
	 * serialize.
	 */
	public @Nonnull BigInteger id;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Uses the non-short-circuit |, so every test runs; the result is true when member is a
		// CT_OnOff, CT_SignedTwipsMeasure, CT_DivBdr or CT_Divs, and appendMember does not call
		// it.
		if( CT_OnOff.class.isInstance(member)  |
				CT_OnOff.class.isInstance(member)  |
				CT_SignedTwipsMeasure.class.isInstance(member)  |
				CT_SignedTwipsMeasure.class.isInstance(member)  |
				CT_SignedTwipsMeasure.class.isInstance(member)  |
				CT_SignedTwipsMeasure.class.isInstance(member)  |
				CT_DivBdr.class.isInstance(member)  |
				CT_Divs.class.isInstance(member)) 
		{
			return true;
		}
		else{
			return false;
		}
	}
	@Override
	public void serialize(OfficeElement tag,XmlSerializer xmlSerialize, String tagsname){
		try{
			CT_Div test = (CT_Div) tag;
 			xmlSerialize.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
 			xmlSerialize.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", test.id.toString());
			Iterator<OfficeElement> ite = test.getMembers();
			OfficeElement ele;
			while(ite.hasNext()){
				ele = ite.next();
				ele.serialize(ele, xmlSerialize, ele.getTagName());
			}
			
 			xmlSerialize.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
		}catch (Exception e){
			// The exception is printed to standard error and not rethrown, so the caller returns
			// normally.
			System.err.println("CT_Div");
			System.err.println(e);
		}
	}
}
