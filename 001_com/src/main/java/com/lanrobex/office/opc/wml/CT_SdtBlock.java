/*
 * Models a block-level structured document tag made of an optional properties part, an optional
 * end properties part and block content. appendMember keeps each child in order and also points
 * the matching typed field at it. serialize writes the start tag without attributes, then every
 * appended child in order, then the end tag.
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
public class CT_SdtBlock extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Points at the most recently appended properties child; an earlier one is dropped from this
	 * field but stays in members and is still serialized.
	 */
	public CT_SdtPr sdtPr;

	public CT_SdtEndPr sdtEndPr;

	/**
	 * Holds the block-level content class; CT_SdtCell uses the cell-level one in the same place.
	 */
	public CT_SdtContentBlock sdtContent;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_SdtBlock() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Children of other types are still kept in members and written out, even though no field
	 * refers to them.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);

		if (CT_SdtPr.class.isInstance(member)) {
			this.sdtPr = (CT_SdtPr) member;
		} else if (CT_SdtEndPr.class.isInstance(member)) {
			this.sdtEndPr = (CT_SdtEndPr) member;
		} else if (CT_SdtContentBlock.class.isInstance(member)) {
			this.sdtContent = (CT_SdtContentBlock) member;
		}
	}

	/**
	 * Each check is passed member itself.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return (CT_SdtPr.class.isInstance(member)
				|| CT_SdtEndPr.class.isInstance(member) || CT_SdtContentBlock.class
					.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer serializer, String tagname){
		try{
			CT_SdtBlock r = (CT_SdtBlock)member;
			// No attributes are written, so the start tag is followed directly by the children.
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			// Writes members, not the three fields, so duplicates and unrecognised children appear
			// in the output in append order.
			Iterator<OfficeElement> iterMembers = r.getMembers();
			while (iterMembers.hasNext()){
				OfficeElement oe = iterMembers.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		}catch(Exception e){
			// Exceptions, including a failed cast of member, are printed and not rethrown.
			System.err.println("CT_SdtBlock");
			System.err.println(e);
		}
		
	}
}
