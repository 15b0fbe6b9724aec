/*
 * Writes one WordprocessingML element, in the main namespace, whose attributes are taken from the
 * string fields, followed by any appended child elements, through an XmlPull XmlSerializer.
 * Callers set the public fields and may add children with appendMember. serialize then opens the
 * tag under the name the caller passes, emits each set field as an attribute, hands each child to
 * its own serialize, and closes the tag. The fields and the child list are plain mutable state
 * with no synchronization.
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

/**
 * Every string field below that is set is written out as a WordprocessingML attribute of the element;
 * unset fields are omitted.
 */
@NotThreadSafe
public class CT_StylePaneFilter extends OfficeElement{
	private static final long serialVersionUID = -1L;

	/**
	 * Each value is written verbatim as attribute text; nothing here checks its form, so callers
	 * must supply the lexical value the schema expects.
	 */
	@Nullable public String visibleStyles;
	@Nullable public String alternateStyleNames;
	@Nullable public String val;
	@Nullable public String allStyles;
	@Nullable public String customStyles;
	@Nullable public String latentStyles;
	@Nullable public String stylesInUse;
	@Nullable public String headingStyles;
	@Nullable public String numberingStyles;
	@Nullable public String tableStyles;
	@Nullable public String directFormattingOnRuns;
	@Nullable public String directFormattingOnParagraphs;
	@Nullable public String directFormattingOnNumbering;
	@Nullable public String directFormattingOnTables;
	@Nullable public String clearFormatting;
	@Nullable public String top3HeadingStyles;

	/**
	 * Child elements kept in the order they were appended, which is the order serialize writes
	 * them.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * Returns an iterator over the live list; appending while iterating makes the LinkedList
	 * iterator throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers(){ return members.iterator(); }

	/**
	 * Adds any element without consulting isValidateMember, so whatever is added here is later
	 * serialized.
	 */
	public void appendMember(OfficeElement e){members.add(e);}

	/**
	 * Always false: no child type is listed as valid for this element.
	 */
	public boolean isValidateMember(OfficeElement e){return 
	false;}

	/**
	 * The element is cast to CT_StylePaneFilter, so passing another type raises
	 * ClassCastException, which the catch wraps. The tag name comes from the caller rather than
	 * getTagName, so the parent chooses the element name.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_StylePaneFilter e = (CT_StylePaneFilter)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// Each attribute is written only when its field is set; unset optional fields are
			// omitted.
			if (e.allStyles != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "allStyles", e.allStyles.toString());
			if (e.customStyles != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customStyles", e.customStyles.toString());
			if (e.latentStyles != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "latentStyles", e.latentStyles.toString());
			if (e.stylesInUse != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "stylesInUse", e.stylesInUse.toString());
			if (e.headingStyles != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "headingStyles", e.headingStyles.toString());
			if (e.numberingStyles != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numberingStyles", e.numberingStyles.toString());
			if (e.tableStyles != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tableStyles", e.tableStyles.toString());
			if (e.directFormattingOnRuns != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "directFormattingOnRuns", e.directFormattingOnRuns.toString());
			if (e.directFormattingOnParagraphs != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "directFormattingOnParagraphs", e.directFormattingOnParagraphs.toString());
			if (e.directFormattingOnNumbering != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "directFormattingOnNumbering", e.directFormattingOnNumbering.toString());
			if (e.directFormattingOnTables != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "directFormattingOnTables", e.directFormattingOnTables.toString());
			if (e.clearFormatting != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "clearFormatting", e.clearFormatting.toString());
			if (e.top3HeadingStyles != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top3HeadingStyles", e.top3HeadingStyles.toString());
			// visibleStyles, alternateStyleNames and val are declared first but written last; the
			// attribute order in the output follows these calls, not the field order.
			if (e.visibleStyles != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "visibleStyles", e.visibleStyles.toString());
			if (e.alternateStyleNames != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "alternateStyleNames", e.alternateStyleNames.toString());
			if (e.val != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", e.val.toString());

			// Children are written only after every attribute, because XmlSerializer accepts
			// attributes only directly after startTag and before any content.
			Iterator<OfficeElement> ie = e.getMembers();
			while (ie.hasNext())
			{
				OfficeElement ele = ie.next();
				// Each child names itself through getTagName, unlike this element, whose name is
				// passed in by its parent.
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch (Exception e)
		{
			// On any failure the class name and exception go to standard error and the exception
			// is rethrown wrapped in RuntimeException, so the caller sees it; the other element
			// classes in this package only log.
			System.err.println("CT_StylePaneFilter");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
