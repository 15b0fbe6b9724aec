package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Maps each theme color slot (bg1, t1, bg2, t2, accent1 to accent6, hyperlink, followedHyperlink)
 * to a string value. Each slot is written as an attribute in the wordprocessingml namespace.
 */
@NotThreadSafe
public class CT_ColorSchemeMapping extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public String bg1;
	@Nullable
	public String t1;
	@Nullable
	public String bg2;
	@Nullable
	public String t2;
	@Nullable
	public String accent1;
	@Nullable
	public String accent2;
	@Nullable
	public String accent3;
	@Nullable
	public String accent4;
	@Nullable
	public String accent5;
	@Nullable
	public String accent6;
	@Nullable
	public String hyperlink;
	@Nullable
	public String followedHyperlink;
	public CT_ColorSchemeMapping() {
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
	 * Always returns false, so no child type counts as valid. A null element throws from the
	 * getClass call.
	 */
	public boolean isValidateMember(OfficeElement element) {
		element.getClass();
		return false;
	}
	@Override
	public void serialize(OfficeElement oe, XmlSerializer writer, String tagName){
			try{
			// Any exception, including a failed cast when oe is not this type, is swallowed and
			// printed to System.err rather than passed on to the caller.
			CT_ColorSchemeMapping ctColorSchemeMapping = (CT_ColorSchemeMapping)oe;

					writer.startTag(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						tagName);
					// The twelve attributes are written in a fixed order, and every one is
					// dereferenced without a null check. If any field is null, a
					// NullPointerException is thrown partway through, and the output is left with
					// an open start tag and only the attributes written before that point.
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"bg1",
						ctColorSchemeMapping.bg1.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"t1",
						ctColorSchemeMapping.t1.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"bg2",
						ctColorSchemeMapping.bg2.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"t2",
						ctColorSchemeMapping.t2.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent1",
						ctColorSchemeMapping.accent1.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent2",
						ctColorSchemeMapping.accent2.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent3",
						ctColorSchemeMapping.accent3.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent4",
						ctColorSchemeMapping.accent4.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent5",
						ctColorSchemeMapping.accent5.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent6",
						ctColorSchemeMapping.accent6.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"hyperlink",
						ctColorSchemeMapping.hyperlink.toString());
					writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"followedHyperlink",
						ctColorSchemeMapping.followedHyperlink.toString());
// Members are serialized in insertion order after all attributes, and each child picks its own tag
// name.
Iterator<OfficeElement> iterator = ctColorSchemeMapping.getMembers();
					while (iterator.hasNext()) {
						OfficeElement element = iterator.next();
						element.serialize(element,writer,element.getTagName());
					}
					writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							tagName);
			}catch(Exception e){
			System.err.println("CT_ColorSchemeMapping");
			System.err.println(e);
			}
	}
}
