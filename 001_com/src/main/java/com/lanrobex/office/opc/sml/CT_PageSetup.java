/*
 * Models a page-setup element with nineteen attributes and a child list, and writes each attribute
 * in declaration order before the children. Numeric and string values are emitted with toString
 * behind a null check. The four boolean flags are written as "1" only when true. The element is
 * opened and closed with no namespace.
 */
package com.lanrobex.office.opc.sml;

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
public class CT_PageSetup extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Most fields start from values that ITypeFormatter parses from the literals shown, so a
	 * freshly built object already writes attributes such as paperSize, scale and copies. Set a
	 * field to null to omit it.
	 */
	@Nullable
	public Long paperSize = ITypeFormatter.LongFormatter.valueOf("1");
	/**
	 * paperHeight, paperWidth and id have no default and stay out of the output until set.
	 */
	@Nullable
	public String paperHeight;
	@Nullable
	public String paperWidth;
	@Nullable
	public Long scale = ITypeFormatter.LongFormatter.valueOf("100");
	@Nullable
	public Long firstPageNumber = ITypeFormatter.LongFormatter.valueOf("1");
	@Nullable
	public Long fitToWidth = ITypeFormatter.LongFormatter.valueOf("1");
	@Nullable
	public Long fitToHeight = ITypeFormatter.LongFormatter.valueOf("1");
	/**
	 * String values are written exactly as given. Nothing here checks them against an allowed
	 * list, so any text set here reaches the output.
	 */
	@Nullable
	public String pageOrder = ITypeFormatter.StringFormatter.valueOf("downThenOver");
	@Nullable
	public String orientation = ITypeFormatter.StringFormatter.valueOf("default");
	/**
	 * Only a true value produces an attribute, usePrinterDefaults="1". Setting it to false removes
	 * the attribute rather than writing "0".
	 */
	@Nullable
	public Boolean usePrinterDefaults = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean blackAndWhite = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean draft = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public String cellComments = ITypeFormatter.StringFormatter.valueOf("none");
	@Nullable
	public Boolean useFirstPageNumber = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public String errors = ITypeFormatter.StringFormatter.valueOf("displayed");
	@Nullable
	public Long horizontalDpi = ITypeFormatter.LongFormatter.valueOf("600");
	@Nullable
	public Long verticalDpi = ITypeFormatter.LongFormatter.valueOf("600");
	@Nullable
	public Long copies = ITypeFormatter.LongFormatter.valueOf("1");
	@Nullable
	public String id;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		// fails on a null member
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String name) {
		try {
			CT_PageSetup object = (CT_PageSetup) obj;
			// No namespace is given, which matches endTag below. The spreadsheetml namespace used
			// by sibling classes is not applied to this tag.
			s.startTag(null, name);
			{
				// paperSize
				if ( object.paperSize != null )
{
					s.attribute("", "paperSize", object.paperSize.toString());
}
			}
			{
				// paperHeight
				if ( paperHeight != null )
{
					s.attribute("", "paperHeight", object.paperHeight.toString());
}
			}
			{
				// paperWidth
				if ( paperWidth != null )
{
					s.attribute("", "paperWidth", object.paperWidth.toString());
}
			}
			{
				// scale
				if ( scale != null )
{
					s.attribute("", "scale", object.scale.toString());
}
			}
			{
				// firstPageNumber
				if ( firstPageNumber != null )
{
					s.attribute("", "firstPageNumber", object.firstPageNumber.toString());
}
			}
			{
				// fitToWidth
				if ( fitToWidth != null )
{
					s.attribute("", "fitToWidth", object.fitToWidth.toString());
}
			}
			{
				// fitToHeight
				if ( fitToHeight != null )
{
					s.attribute("", "fitToHeight", object.fitToHeight.toString());
}
			}
			{
				// pageOrder
				if ( pageOrder != null )
{
					s.attribute("", "pageOrder", object.pageOrder.toString());
}
			}
			{
				// orientation
				if ( orientation != null )
{
					s.attribute("", "orientation", object.orientation.toString());
}
			}
			{
				// usePrinterDefaults
				if ( usePrinterDefaults != null && usePrinterDefaults ) {
					s.attribute("", "usePrinterDefaults", "1");
				}
			}
			{
				// blackAndWhite
				if ( blackAndWhite != null && blackAndWhite ) {
					s.attribute("", "blackAndWhite", "1");
				}
			}
			{
				// draft
				if ( draft != null && draft ) {
					s.attribute("", "draft", "1");
				}
			}
			{
				// cellComments
				if ( cellComments != null )
{
					s.attribute("", "cellComments", object.cellComments.toString());
}
			}
			{
				// useFirstPageNumber
				if ( useFirstPageNumber != null && useFirstPageNumber ) {
					s.attribute("", "useFirstPageNumber", "1");
				}
			}
			{
				// errors
				if ( errors != null )
{
					s.attribute("", "errors", object.errors.toString());
}
			}
			{
				// horizontalDpi
				if ( horizontalDpi != null )
{
					// Example: with horizontalDpi set to 300 and verticalDpi set to 1200, the
					// output holds horizontalDpi="300" verticalDpi="1200", in that order.
					s.attribute("", "horizontalDpi", object.horizontalDpi.toString());
}
			}
			{
				// verticalDpi
				if ( verticalDpi != null )
{
					s.attribute("", "verticalDpi", object.verticalDpi.toString());
}
			}
			{
				// copies
				if ( copies != null )
{
					s.attribute("", "copies", object.copies.toString());
}
			}
			{
				// id
				if ( id != null )
{
					// The attribute name carries the r: prefix literally with an empty namespace.
					// No binding for that prefix is declared here, so r:id appears verbatim in the
					// output.
					s.attribute("", "r:id", object.id.toString());
}
			}
			{
				Iterator<OfficeElement> i = object.getMembers();
				while (i.hasNext()) {
					OfficeElement v = i.next();
					// Children come after every attribute, because XmlSerializer accepts
					// attributes only before a tag's first nested content.
					v.serialize(v, s, v.getTagName());
				}
			}
			s.endTag(null, name);
		} catch (Exception ex) {
			// Unlike its sibling classes, this prints the full stack trace. Any attributes already
			// written stay in the output.
			ex.printStackTrace();
		}
	}
}
