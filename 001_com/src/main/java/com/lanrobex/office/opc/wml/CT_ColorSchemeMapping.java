/*
 * Carries twelve optional string attributes and writes them as one element in the WordprocessingML
 * main namespace: bg1 and t1, bg2 and t2, the six accents, and the two hyperlink entries. The
 * caller sets whichever fields apply and may add child elements with appendMember. serialize then
 * emits the start tag, the non-null attributes, every child in the order it was appended, and the
 * end tag. Failures inside serialize are printed to System.err after the class name and are not
 * passed on to the caller.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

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
	/**
	 * Child elements are kept in the order appendMember received them, and serialize writes them
	 * in that same order after the attributes.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	/**
	 * Adds any element without consulting isValidateMember and accepts the same element more than
	 * once, in which case it is written once per entry.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
	}
	/**
	 * Returns false for every non-null element; getClass runs first, so a null element throws
	 * NullPointerException instead.
	 */
	public boolean isValidateMember(OfficeElement element) {
		element.getClass();
		return false;
	}
	@Override
	public void serialize(OfficeElement oe, XmlSerializer writer, String tagName){
			try{
			CT_ColorSchemeMapping ctColorSchemeMapping = (CT_ColorSchemeMapping)oe;

					// XmlSerializer only accepts attribute calls right after startTag and before
					// any child content, which is why all attributes are written before the member
					// loop.
					writer.startTag(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						tagName);
					// The twelve attributes are written in a fixed order, and any field that is
					// null is left out.
					if (ctColorSchemeMapping.bg1 != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"bg1",
						ctColorSchemeMapping.bg1.toString());
					if (ctColorSchemeMapping.t1 != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"t1",
						ctColorSchemeMapping.t1.toString());
					if (ctColorSchemeMapping.bg2 != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"bg2",
						ctColorSchemeMapping.bg2.toString());
					if (ctColorSchemeMapping.t2 != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"t2",
						ctColorSchemeMapping.t2.toString());
					if (ctColorSchemeMapping.accent1 != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent1",
						ctColorSchemeMapping.accent1.toString());
					if (ctColorSchemeMapping.accent2 != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent2",
						ctColorSchemeMapping.accent2.toString());
					if (ctColorSchemeMapping.accent3 != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent3",
						ctColorSchemeMapping.accent3.toString());
					if (ctColorSchemeMapping.accent4 != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent4",
						ctColorSchemeMapping.accent4.toString());
					if (ctColorSchemeMapping.accent5 != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent5",
						ctColorSchemeMapping.accent5.toString());
					if (ctColorSchemeMapping.accent6 != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"accent6",
						ctColorSchemeMapping.accent6.toString());
					if (ctColorSchemeMapping.hyperlink != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"hyperlink",
						ctColorSchemeMapping.hyperlink.toString());
					if (ctColorSchemeMapping.followedHyperlink != null) writer.attribute(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"followedHyperlink",
						ctColorSchemeMapping.followedHyperlink.toString());
// Each child is passed itself as the element to write and names its own tag through getTagName, so
// the tagName argument here only names this element.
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
