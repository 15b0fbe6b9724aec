/*
 * Models a VML background element: a few attributes plus an ordered child list, in which only a
 * fill child gets a typed field. It writes itself out through an XmlPull serializer in the order
 * start tag, non-null attributes, children in append order, then end tag.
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
public class CT_Background extends OfficeElement {
	private static final long serialVersionUID = -1L;
	
	@Nullable
	public String id; //attribute optional
	@Nullable
	public String filled; //attribute optional
	@Nullable
	public String fillcolor; //attribute optional
	@Nullable
	public String bwmode; //attribute optional
	@Nullable
	public String bwpure; //attribute optional
	@Nullable
	public String bwnormal; //attribute optional
	@Nullable
	public String targetscreensize; //attribute optional
	public CT_Fill ct_fill; //element optional
	@Nonnull
	private List<OfficeElement> members;
	
	public CT_Background() {
		members = new LinkedList<OfficeElement>();
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Any element is kept for output. Only a CT_Fill also sets ct_fill, and a second fill replaces
	 * the field while both fills stay in the list and are serialized.
	 */
	public void appendMember(OfficeElement elem) {
		members.add(elem);
		if (CT_Fill.class.isInstance(elem))
			this.ct_fill = (CT_Fill) elem;
	}
	
	/**
	 * Returns true only for CT_Fill or a subclass of it; appendMember does not consult this check.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return (CT_Fill.class.isInstance(elem));
	}
	
	/**
	 * id, filled and fillcolor are written unqualified, and the remaining attributes go in the
	 * office namespace. A non-CT_Background elem, or any error while writing, is printed to
	 * standard error and not rethrown.
	 */
	public void serialize(OfficeElement elem, XmlSerializer serializer, String tagName) {
	  try{
		CT_Background ct_background = (CT_Background)elem;
		serializer.startTag("urn:schemas-microsoft-com:vml", tagName);
		if (ct_background.id != null) serializer.attribute("", "id", ct_background.id.toString());
		if (ct_background.filled != null) serializer.attribute("", "filled", ct_background.filled.toString());
		if (ct_background.fillcolor != null) serializer.attribute("", "fillcolor", ct_background.fillcolor.toString());
		if (ct_background.bwmode != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bwmode", ct_background.bwmode.toString());
		if (ct_background.bwpure != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bwpure", ct_background.bwpure.toString());
		if (ct_background.bwnormal != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", ct_background.bwnormal.toString());
		if (ct_background.targetscreensize != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "targetscreensize", ct_background.targetscreensize.toString());
		for (Iterator<OfficeElement> i = ct_background.getMembers(); i.hasNext();) {
			OfficeElement officeElement = i.next();
			officeElement.serialize(officeElement, serializer, officeElement.getTagName());
		}
		serializer.endTag("urn:schemas-microsoft-com:vml", tagName);
		}
	  	catch(Exception e)
	  	{
	  		System.err.println("CT_Background");
	  		System.err.println(e);
	  	}
	}

}
