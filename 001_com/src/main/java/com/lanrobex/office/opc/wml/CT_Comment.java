/*
 * Models one comment: a required numeric id and author, an optional date and initials, and a body
 * made of appended child elements, all written as one element in the WordprocessingML main
 * namespace. serialize writes the start tag, the attributes, each child in the order appendMember
 * stored it, and the end tag. A failure here is printed and then rethrown wrapped in a
 * RuntimeException, so the caller of serialize receives it; CT_Comments, for instance, catches it
 * and prints it in turn.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Comment extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * If id is null, the toString call in serialize throws NullPointerException, which is then
	 * rethrown as a RuntimeException.
	 */
	@Nonnull
	public BigInteger id;
	@Nonnull
	public String author;
	@Nullable
	public Date date;
	@Nullable
	public String initials;
	public CT_Comment() {
	}
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	public void appendMember(OfficeElement element) {
		members.add(element);
	}
	/**
	 * True when element is an instance of any listed type, such as CT_P, CT_Tbl, CT_SdtBlock,
	 * CT_Bookmark, CT_TrackChange, CT_RunTrackChange, CT_OMathPara, CT_OMath or CT_AltChunk, and
	 * false for null. appendMember does not call this check, so a caller that wants it must apply
	 * it before appending.
	 */
	public boolean isValidateMember(OfficeElement element) {
		return CT_CustomXmlBlock.class.isInstance(element) ||
				CT_SdtBlock.class.isInstance(element) ||
				CT_P.class.isInstance(element) ||
				CT_Tbl.class.isInstance(element) ||
				CT_ProofErr.class.isInstance(element) ||
				CT_PermStart.class.isInstance(element) ||
				CT_Perm.class.isInstance(element) ||
				CT_Bookmark.class.isInstance(element) ||
				CT_MarkupRange.class.isInstance(element) ||
				CT_MoveBookmark.class.isInstance(element) ||
				CT_MarkupRange.class.isInstance(element) ||
				CT_MoveBookmark.class.isInstance(element) ||
				CT_MarkupRange.class.isInstance(element) ||
				CT_MarkupRange.class.isInstance(element) ||
				CT_MarkupRange.class.isInstance(element) ||
				CT_TrackChange.class.isInstance(element) ||
				CT_Markup.class.isInstance(element) ||
				CT_TrackChange.class.isInstance(element) ||
				CT_Markup.class.isInstance(element) ||
				CT_TrackChange.class.isInstance(element) ||
				CT_Markup.class.isInstance(element) ||
				CT_TrackChange.class.isInstance(element) ||
				CT_Markup.class.isInstance(element) ||
				CT_RunTrackChange.class.isInstance(element) ||
				CT_RunTrackChange.class.isInstance(element) ||
				CT_RunTrackChange.class.isInstance(element) ||
				CT_RunTrackChange.class.isInstance(element) ||
				CT_OMathPara.class.isInstance(element) ||
				CT_OMath.class.isInstance(element) ||
				CT_AltChunk.class.isInstance(element);
	}
	@Override
	public void serialize(OfficeElement oe, XmlSerializer writer, String tagName){
			try{
			CT_Comment ctComment = (CT_Comment)oe;

					writer.startTag(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						tagName);
					// id and author are marked non-null; date and initials are nullable and
					// are only written when set.
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"id",
						ctComment.id.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"author",
						ctComment.author.toString());
					// date is written as an xsd dateTime.
					if (ctComment.date != null) {
						// A new SimpleDateFormat is built on each call, so no instance of that
						// non-thread-safe class is shared. The pattern carries no zone or
						// fraction, so the time in the JVM default zone is written to whole
						// seconds.
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"date",
							new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(ctComment.date));
					}
					if (ctComment.initials != null) {
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"initials",
							ctComment.initials.toString());
					}
Iterator<OfficeElement> iterator = ctComment.getMembers();
					while (iterator.hasNext()) {
						OfficeElement element = iterator.next();
						element.serialize(element,writer,element.getTagName());
					}
					writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							tagName);
			}catch(Exception e){
			System.err.println("CT_Comment");
			System.err.println(e);
			// Wrapping keeps the checked IOException of XmlSerializer out of the method signature
			// while still reporting the failure, with the original exception as its cause.
			throw new RuntimeException(e);
			}
	}
}
