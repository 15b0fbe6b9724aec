/*
 * Models the WordprocessingML body element: an ordered container of block-level children that
 * writes itself back as XML. appendMember only appends to the private list, and serialize walks
 * that list in insertion order. The order in which children are appended is therefore the order
 * they appear in the output. The body writes no attributes of its own.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Body extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_Body() {
    }
    
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
    }
    
    /**
     * Keeps every child whatever its class, with no typed lists and no tag-name checks. Appending
     * the same child twice adds it twice, so it is written twice.
     */
    public void appendMember(OfficeElement member) {
		this.members.add(member);


    }

    public boolean isValidateMember(OfficeElement member) {
		return CT_CustomXmlBlock.class.isInstance(member.getClass())
				|| CT_SdtBlock.class.isInstance(member.getClass())
				|| CT_P.class.isInstance(member.getClass())
				|| CT_Tbl.class.isInstance(member.getClass())
				|| CT_ProofErr.class.isInstance(member.getClass())
				|| CT_PermStart.class.isInstance(member.getClass())
				|| CT_Perm.class.isInstance(member.getClass())
				|| CT_Bookmark.class.isInstance(member.getClass())
				|| CT_MarkupRange.class.isInstance(member.getClass())
				|| CT_MoveBookmark.class.isInstance(member.getClass())
				|| CT_MarkupRange.class.isInstance(member.getClass())
				|| CT_MoveBookmark.class.isInstance(member.getClass())
				|| CT_MarkupRange.class.isInstance(member.getClass())
				|| CT_MarkupRange.class.isInstance(member.getClass())
				|| CT_MarkupRange.class.isInstance(member.getClass())
				|| CT_TrackChange.class.isInstance(member.getClass())
				|| CT_Markup.class.isInstance(member.getClass())
				|| CT_TrackChange.class.isInstance(member.getClass())
				|| CT_Markup.class.isInstance(member.getClass())
				|| CT_TrackChange.class.isInstance(member.getClass())
				|| CT_Markup.class.isInstance(member.getClass())
				|| CT_TrackChange.class.isInstance(member.getClass())
				|| CT_Markup.class.isInstance(member.getClass())
				|| CT_RunTrackChange.class.isInstance(member.getClass())
				|| CT_RunTrackChange.class.isInstance(member.getClass())
				|| CT_RunTrackChange.class.isInstance(member.getClass())
				|| CT_RunTrackChange.class.isInstance(member.getClass())
				|| CT_OMathPara.class.isInstance(member.getClass())
				|| CT_OMath.class.isInstance(member.getClass())
				|| CT_AltChunk.class.isInstance(member.getClass())
				|| CT_SectPr.class.isInstance(member.getClass());

    }

	/**
	 * Writes elem rather than this; the element name comes from tag, and each child writes itself
	 * under its own tag name between the start and end tags.
	 */
	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer,
			String tag) {
		try {
			CT_Body e = (CT_Body) elem;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);


			Iterator<OfficeElement> it = e.getMembers();

			while (it.hasNext()) {
				OfficeElement node = it.next();
				node.serialize(node, serializer, node.getTagName());
			}


			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		} catch (Exception e) {
			// Failures are printed to stderr after the class name and then swallowed; nothing is
			// rethrown to the caller.
			System.err.println("CT_Body");
			System.err.println(e);
		}

	}
}
