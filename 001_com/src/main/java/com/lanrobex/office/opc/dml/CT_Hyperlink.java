/*
 * Models hyperlink information: an optional relationship id, a set of string and boolean
 * attributes with defaults, and child elements. appendMember records a sound or extension-list
 * child in a typed field as well as in the ordered list. serialize writes the id only when it is
 * set, then the remaining seven attributes unconditionally, then all children in order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Hyperlink Information
 * 
 * 
 */
@NotThreadSafe
public class CT_Hyperlink extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_EmbeddedWAVAudioFile snd;

    public CT_OfficeArtExtensionList extLst;

    /**
     * Written as r:id in the relationships namespace; it has no default and is omitted when not
     * set.
     */
    @Nullable
    public String id;

    /**
     * Defaults are produced by the formatters from literals when the object is built, and all
     * seven of these fields are written on every serialize, so setting one to null makes serialize
     * throw and stop.
     */
    @Nullable
    public String invalidUrl = ITypeFormatter.StringFormatter.valueOf("");

    @Nullable
    public String action = ITypeFormatter.StringFormatter.valueOf("");

    @Nullable
    public String tgtFrame = ITypeFormatter.StringFormatter.valueOf("");

    @Nullable
    public String tooltip = ITypeFormatter.StringFormatter.valueOf("");

    @Nullable
    public Boolean history = ITypeFormatter.BooleanFormatter.valueOf("true");

    @Nullable
    public Boolean highlightClick = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nullable
    public Boolean endSnd = ITypeFormatter.BooleanFormatter.valueOf("false");


	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);

		// A later child of the same class replaces the field, while both stay in the list and are
		// written.
		if (CT_EmbeddedWAVAudioFile.class.isInstance(member)) {
			snd = (CT_EmbeddedWAVAudioFile) member;
		} else if (CT_OfficeArtExtensionList.class.isInstance(member)) {
			extLst = (CT_OfficeArtExtensionList) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_EmbeddedWAVAudioFile.class.isInstance(member)
				|| CT_OfficeArtExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement instance, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_Hyperlink info = (CT_Hyperlink) instance;
			
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);

			// id is the only attribute guarded against null and the only one placed in the
			// relationships namespace; the others are written with no namespace.
			if (info.id != null) {
				xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", info.id.toString());
			}

			xmlSerializer.attribute("", "invalidUrl", info.invalidUrl.toString());
			xmlSerializer.attribute("", "action", info.action.toString());
			xmlSerializer.attribute("", "tgtFrame", info.tgtFrame.toString());
			xmlSerializer.attribute("", "tooltip", info.tooltip.toString());
			xmlSerializer.attribute("", "history", info.history.toString());
			xmlSerializer.attribute("", "highlightClick", info.highlightClick.toString());
			xmlSerializer.attribute("", "endSnd", info.endSnd.toString());
			
			// Children follow all attributes, since the serializer cannot add attributes once
			// child content has started.
			for(Iterator<OfficeElement> iter = info.getMembers(); iter.hasNext();)
			{
				OfficeElement member = iter.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
		} 
		catch (Exception e) 
		{
			System.err.println("CT_Hyperlink");
			System.err.println(e);
		}
	}

}
