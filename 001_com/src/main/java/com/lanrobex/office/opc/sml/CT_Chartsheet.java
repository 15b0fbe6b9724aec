/*
 * Models a chartsheet element with no attributes, only an ordered list of child elements.
 * isValidateMember accepts the chartsheet-level element types listed in it, while appendMember
 * stores whatever it is given. serialize writes the start tag in the spreadsheetml namespace, then
 * each child in the order it was appended, each through its own serialize under its own tag name,
 * then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Chartsheet extends OfficeElement
{
	private static final long serialVersionUID = -1L;


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member)
	{
		return CT_ChartsheetPr.class.isInstance(member)
		||CT_ChartsheetViews.class.isInstance(member)
		||CT_ChartsheetProtection.class.isInstance(member)
		||CT_CustomChartsheetViews.class.isInstance(member)
		||CT_PageMargins.class.isInstance(member)
		||CT_CsPageSetup.class.isInstance(member)
		||CT_HeaderFooter.class.isInstance(member)
		||CT_Drawing.class.isInstance(member)
		||CT_LegacyDrawing.class.isInstance(member)
		||CT_LegacyDrawing.class.isInstance(member)
		||CT_DrawingHF.class.isInstance(member)
		||CT_SheetBackgroundPicture.class.isInstance(member)
		||CT_WebPublishItems.class.isInstance(member)
		||CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(final OfficeElement member, final XmlSerializer serializer, final String NodeName){

		try {
			
			// The values written come from the member argument, which the child loops pass as the
			// element itself.
			CT_Chartsheet formelement = (CT_Chartsheet) member;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
			// Children are written in append order with no sorting, so a caller that needs a
			// particular child order must append them in that order.
			for(Iterator<OfficeElement> i = formelement.getMembers(); i.hasNext();)
			{
				final OfficeElement ele = i.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
		} catch (final Exception e) {
			System.err.println("CT_Chartsheet");
			System.err.println(e);
		}

	}
}
