/*
 * Models a cell-level structured document tag that has the same three-part layout as the block
 * form but holds cell content. Children are appended in order, and each of the three recognised
 * kinds also sets its field, the latest one replacing the earlier. serialize writes an
 * attribute-less start tag, each appended child under its own tag name and the end tag.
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
public class CT_SdtCell extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Set by appendMember; a second properties child replaces this reference but is kept in
	 * members for output.
	 */
	public CT_SdtPr sdtPr;

	public CT_SdtEndPr sdtEndPr;

	/**
	 * Typed as the cell-level content class, so block-level content appended here matches no
	 * branch and is only recorded in members.
	 */
	public CT_SdtContentCell sdtContent;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_SdtCell() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * The first matching type sets its field; an unmatched child is kept in members without error.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);

		if (CT_SdtPr.class.isInstance(member)) {
			this.sdtPr = (CT_SdtPr) member;
		} else if (CT_SdtEndPr.class.isInstance(member)) {
			this.sdtEndPr = (CT_SdtEndPr) member;
		} else if (CT_SdtContentCell.class.isInstance(member)) {
			this.sdtContent = (CT_SdtContentCell) member;
		}
	}

	/**
	 * Each check is passed member itself.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return (CT_SdtPr.class.isInstance(member)
				|| CT_SdtEndPr.class.isInstance(member) || CT_SdtContentCell.class
					.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer serializer, String tagname){
		try{
			CT_SdtCell r = (CT_SdtCell)member;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			// Output order is append order across all members, not the order of the three fields.
			Iterator<OfficeElement> iterMembers = r.getMembers();
			while (iterMembers.hasNext()){
				OfficeElement oe = iterMembers.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		}catch(Exception e){
			// Failures are reported on standard error only; the caller is not told that writing
			// stopped part way.
			System.err.println("CT_SdtCell");
			System.err.println(e);
		}
		
	}
}
