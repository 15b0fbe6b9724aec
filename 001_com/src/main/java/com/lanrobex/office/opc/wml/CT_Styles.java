/*
 * Writes a WordprocessingML container element, in the main namespace, that has no attributes. Its
 * only content is the appended children, each written in append order under its own tag name.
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
public class CT_Styles extends OfficeElement{
	private static final long serialVersionUID = -1L;


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){ return members.iterator(); }

	public void appendMember(OfficeElement e){members.add(e);}

	/**
	 * True only for CT_DocDefaults, CT_LatentStyles or CT_Style instances. isInstance also matches
	 * subclasses and returns false for null. appendMember does not call this check.
	 */
	public boolean isValidateMember(OfficeElement e){return 
	CT_DocDefaults.class.isInstance(e)||CT_LatentStyles.class.isInstance(e)||CT_Style.class.isInstance(e);}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_Styles e = (CT_Styles)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// Children are written in append order; serialize does not group or reorder them by
			// type.
			Iterator<OfficeElement> ie = e.getMembers();
			while (ie.hasNext())
			{
				OfficeElement ele = ie.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch (Exception e)
		{
			// Failures go to standard error and are not rethrown, so the caller gets no exception.
			System.err.println("CT_Styles");
			System.err.println(e);
		}
	}

}
