/*
 * Acts as a container for sheet parts, such as sheet properties, views, columns, cell data, page
 * setup and drawings. It writes them inside one element in the spreadsheetml main namespace, with
 * no attributes. serialize emits children strictly in the order they were appended, with no
 * sorting. A caller who needs the schema's element order must append the parts in that order.
 * isValidateMember lists the child types that may be added.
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
public class CT_Macrosheet extends OfficeElement
{
    private static final long serialVersionUID = -1L;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_Macrosheet()
    {
    }

    public Iterator<OfficeElement> getMembers()
    {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement member)
    {
        this.members.add(member);
    }

    public boolean isValidateMember(OfficeElement member)
    {
        // The check is an OR over isInstance tests, so it accepts any listed type or subclass and
        // stops at the first match. It says nothing about the order of children or how many of
        // each type appear. appendMember does not call it, so a caller must check before appending
        // if it wants that rule kept.
        return CT_SheetPr.class.isInstance(member)
         || CT_SheetDimension.class.isInstance(member)
         || CT_SheetViews.class.isInstance(member)
         || CT_SheetFormatPr.class.isInstance(member)
         || CT_Cols.class.isInstance(member)
         || CT_SheetData.class.isInstance(member)
         || CT_SheetProtection.class.isInstance(member)
         || CT_AutoFilter.class.isInstance(member)
         || CT_SortState.class.isInstance(member)
         || CT_DataConsolidate.class.isInstance(member)
         || CT_CustomSheetViews.class.isInstance(member)
         || CT_PhoneticPr.class.isInstance(member)
         || CT_ConditionalFormatting.class.isInstance(member)
         || CT_PrintOptions.class.isInstance(member)
         || CT_PageMargins.class.isInstance(member)
         || CT_PageSetup.class.isInstance(member)
         || CT_HeaderFooter.class.isInstance(member)
         || CT_PageBreak.class.isInstance(member)
         || CT_PageBreak.class.isInstance(member)
         || CT_CustomProperties.class.isInstance(member)
         || CT_Drawing.class.isInstance(member)
         || CT_LegacyDrawing.class.isInstance(member)
         || CT_LegacyDrawing.class.isInstance(member)
         || CT_DrawingHF.class.isInstance(member)
         || CT_SheetBackgroundPicture.class.isInstance(member)
         || CT_OleObjects.class.isInstance(member)
         || CT_ExtensionList.class.isInstance(member);
    }


    @Override
    public void serialize(OfficeElement abstractType, XmlSerializer xmlSerializer, String tagName)
    {
        try
        {
            CT_Macrosheet targetType = (CT_Macrosheet) abstractType;
            // No attributes are written here. Everything inside the element comes from the
            // children, each serializing itself with its own tag name.
            xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            Iterator<OfficeElement> iter = targetType.getMembers();
            while (iter.hasNext())
            {
                OfficeElement v = iter.next();
                v.serialize(v, xmlSerializer, v.getTagName());
            }
            xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
        }
        catch (Exception e)
        {
            System.err.println("CT_Macrosheet");
            System.err.println(e);
        }
    }

}
