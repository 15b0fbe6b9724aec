/*
 * Writes one WordprocessingML element with an optional type attribute and a required id attribute,
 * then the appended block-level children in insertion order. isValidateMember accepts paragraphs,
 * tables, custom XML and structured blocks, proofing, permission, bookmark and range markers,
 * tracked-change markers, math elements from the imported math package, and alt chunks. Each child
 * writes itself under its own tag name. Any exception is printed to standard error and not
 * rethrown.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FtnEdn extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	@Nullable
	public String type;
	/**
	 * serialize writes this attribute unconditionally. A null id throws inside the try, so the
	 * children and end tag are skipped and the exception is only printed.
	 */
	@Nonnull
	public BigInteger id;


	public Iterator<OfficeElement> getMembers() { return members.iterator(); }

	public void appendMember(OfficeElement member) { members.add(member); }

	public boolean isValidateMember(OfficeElement member) {
		// The whole check is a chain of isInstance tests, so a subclass of any listed type also
		// yields true, and a null member yields false.
		boolean ret = CT_CustomXmlBlock.class.isInstance(member) ||
			CT_SdtBlock.class.isInstance(member) ||
			CT_P.class.isInstance(member) ||
			CT_Tbl.class.isInstance(member) ||
			CT_ProofErr.class.isInstance(member) ||
			CT_PermStart.class.isInstance(member) ||
			CT_Perm.class.isInstance(member) ||
			CT_Bookmark.class.isInstance(member) ||
			CT_MarkupRange.class.isInstance(member) ||
			CT_MoveBookmark.class.isInstance(member) ||
			CT_MarkupRange.class.isInstance(member) ||
			CT_MoveBookmark.class.isInstance(member) ||
			CT_MarkupRange.class.isInstance(member) ||
			CT_MarkupRange.class.isInstance(member) ||
			CT_MarkupRange.class.isInstance(member) ||
			CT_TrackChange.class.isInstance(member) ||
			CT_Markup.class.isInstance(member) ||
			CT_TrackChange.class.isInstance(member) ||
			CT_Markup.class.isInstance(member) ||
			CT_TrackChange.class.isInstance(member) ||
			CT_Markup.class.isInstance(member) ||
			CT_TrackChange.class.isInstance(member) ||
			CT_Markup.class.isInstance(member) ||
			CT_RunTrackChange.class.isInstance(member) ||
			CT_RunTrackChange.class.isInstance(member) ||
			CT_RunTrackChange.class.isInstance(member) ||
			CT_RunTrackChange.class.isInstance(member) ||
			CT_OMathPara.class.isInstance(member) ||
			CT_OMath.class.isInstance(member) ||
			CT_AltChunk.class.isInstance(member);
		return ret;
	}

	@Override
	public void serialize(OfficeElement rawObj, XmlSerializer serializer, String name) {
		try {
			final CT_FtnEdn obj = (CT_FtnEdn)rawObj;

				serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
				if (obj.type != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type", obj.type.toString());
				// The attributes are written with type first and then id. The id appears as
				// BigInteger decimal text, so an id of 5 becomes id="5".
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", obj.id.toString());
	
				Iterator<OfficeElement> itrMember = obj.getMembers();
				while( itrMember.hasNext() ){
					OfficeElement member = itrMember.next();
					member.serialize(member, serializer, member.getTagName());
				}
				serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch(Exception e) {
			// Tags already written stay in the serializer's output, and the caller gets no
			// exception.
			System.err.println("CT_FtnEdn");
			System.err.println(e);
		}
	}

}
