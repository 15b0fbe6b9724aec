/*
 * Writes one VML formula element: serialize opens a tag in the VML namespace under the caller's
 * name, adds the eqn attribute only when it is set, writes each child from members in the order
 * appendMember added them, then closes the tag.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_F extends OfficeElement {


	public CT_F(){}

	/**
	 * Specifies a formula to be evaluated in the generic equation-evaluation engine
	 */
	@Nullable
	public String eqn;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	/**
	 * Returns false for every object, so a caller that checks this before appendMember adds no
	 * children; appendMember itself stores whatever it is given.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String name) 
	{
		try{
			CT_F elem = (CT_F) obj;
			// Pending output is pushed out before this element's start tag is written.
			serializer.flush();
			// start tag
			serializer.startTag("urn:schemas-microsoft-com:vml",name);
			// attributes
			// Specifies a formula to be evaluated in the generic
			// equation-evaluation engine
			if(elem.eqn!=null)
			serializer.attribute("", "eqn", elem.eqn.toString());
			
			// children
			Iterator<OfficeElement> it = elem.getMembers();
			while(it.hasNext())
			{
				OfficeElement oelem = it.next();
				// Each child writes itself under its own tag name.
				oelem.serialize(oelem,serializer,oelem.getTagName());
			}
			// end tag
			serializer.endTag("urn:schemas-microsoft-com:vml",name);

		} catch (Exception e) {
			// The exception is printed and swallowed, so the caller is not told, and the end tag
			// may never be written.
			System.err.println("CT_F");
			System.err.println(e);
		}
	}

	private static final long serialVersionUID = -1L;



}
