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
 * Every string field below is written out as a WordprocessingML attribute of the element; there is
 * no per-field null check here.
 */
@NotThreadSafe
public class CT_StylePaneFilter extends OfficeElement{
	private static final long serialVersionUID = -1L;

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

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers(){ return members.iterator(); }

	public void appendMember(OfficeElement e){members.add(e);}

	public boolean isValidateMember(OfficeElement e){return 
	false;}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_StylePaneFilter e = (CT_StylePaneFilter)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// Each attribute calls toString on its field, so one null field throws, and the catch
			// below then swallows it, leaving the start tag open and the remaining attributes
			// unwritten.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "allStyles", e.allStyles.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customStyles", e.customStyles.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "latentStyles", e.latentStyles.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "stylesInUse", e.stylesInUse.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "headingStyles", e.headingStyles.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numberingStyles", e.numberingStyles.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tableStyles", e.tableStyles.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "directFormattingOnRuns", e.directFormattingOnRuns.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "directFormattingOnParagraphs", e.directFormattingOnParagraphs.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "directFormattingOnNumbering", e.directFormattingOnNumbering.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "directFormattingOnTables", e.directFormattingOnTables.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "clearFormatting", e.clearFormatting.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top3HeadingStyles", e.top3HeadingStyles.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "visibleStyles", e.visibleStyles.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "alternateStyleNames", e.alternateStyleNames.toString());
			// Attribute order in the output follows these calls, not the field declaration order
			// above.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", e.val.toString());

			// Children are written after all attributes, because an XmlSerializer rejects
			// attributes once content has started.
			Iterator<OfficeElement> ie = e.getMembers();
			while (ie.hasNext())
			{
				OfficeElement ele = ie.next();
				// Each child supplies its own tag name, so the name used here is whatever the
				// child carries.
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch (Exception e)
		{
			System.err.println("CT_StylePaneFilter");
			System.err.println(e);
		}
	}

}
