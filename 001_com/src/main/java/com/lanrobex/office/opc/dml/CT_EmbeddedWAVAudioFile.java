/*
 * Represents an embedded WAV audio reference. It has a required embed attribute in the
 * relationships namespace, an optional name attribute, and an ordered child list. serialize writes
 * the start tag, both attributes, the children, then the end tag.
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

@NotThreadSafe
public class CT_EmbeddedWAVAudioFile extends OfficeElement {

	
	private static final long serialVersionUID = -1L;
	
	/**
	 * Written as the embed attribute in the relationships namespace. It must be set before
	 * serialize, since a null value throws at toString.
	 */
	@Nonnull
	public String embed;
	
	/**
	 * Starts with the value returned by ITypeFormatter.StringFormatter.valueOf, so the attribute
	 * is written unless a caller sets this field to null.
	 */
	@Nullable
	public String name = ITypeFormatter.StringFormatter.valueOf("");


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// fails fast on a null member
		member.getClass();
		// Returns false for every non-null member, so no child type is reported valid.
		return false;
	}

	/**
	 * Implementation from OfficeElement
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String tagName) {

		try{
			CT_EmbeddedWAVAudioFile elem = (CT_EmbeddedWAVAudioFile)element;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		
			// attributes
			s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed", elem.embed.toString());
			// A null name leaves the attribute out. Any non-null name, whatever its content, is
			// written after embed and before any child.
			if (elem.name != null) {
				s.attribute("", "name", elem.name.toString());
			}

			// members
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();){
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_EmbeddedWAVAudioFile");
			System.err.println(e);
			// The exception is rethrown wrapped, so a missing embed value stops the whole write.
			throw new RuntimeException(e);
		}
	}

}
