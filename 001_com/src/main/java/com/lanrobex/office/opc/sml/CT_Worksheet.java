/*
 * Builds the root element of a worksheet: it has no data attributes, only namespace declarations,
 * and its content is held as appended child elements. serialize opens the tag, writes the main and
 * relationships namespace declarations as literal attributes, then serializes each child in append
 * order under the child's own tag name. isValidateMember reports whether a child is one of the
 * accepted content types, but appendMember does not call it, and nothing checks order. Errors are
 * printed to stderr and not rethrown.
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
public class CT_Worksheet extends OfficeElement {

    private static final long serialVersionUID = -1L;
    /**
     * Append order is output order, and nothing here reorders the children.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();



    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }



    /**
     * Adds any element without checking isValidateMember.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }


    /**
     * Uses isInstance, so a subclass of any listed class is accepted and null yields false. Only
     * the type is checked, never the count or position of members.
     */
    public boolean isValidateMember(OfficeElement member) {
        return CT_SheetPr.class.isInstance(member)
                || CT_SheetDimension.class.isInstance(member)
                || CT_SheetViews.class.isInstance(member)
                || CT_SheetFormatPr.class.isInstance(member)
                || CT_Cols.class.isInstance(member)
                || CT_SheetData.class.isInstance(member)
                || CT_SheetCalcPr.class.isInstance(member)
                || CT_SheetProtection.class.isInstance(member)
                || CT_ProtectedRanges.class.isInstance(member)
                || CT_Scenarios.class.isInstance(member)
                || CT_AutoFilter.class.isInstance(member)
                || CT_SortState.class.isInstance(member)
                || CT_DataConsolidate.class.isInstance(member)
                || CT_CustomSheetViews.class.isInstance(member)
                || CT_MergeCells.class.isInstance(member)
                || CT_PhoneticPr.class.isInstance(member)
                || CT_ConditionalFormatting.class.isInstance(member)
                || CT_DataValidations.class.isInstance(member)
                || CT_Hyperlinks.class.isInstance(member)
                || CT_PrintOptions.class.isInstance(member)
                || CT_PageMargins.class.isInstance(member)
                || CT_PageSetup.class.isInstance(member)
                || CT_HeaderFooter.class.isInstance(member)
                || CT_PageBreak.class.isInstance(member)
                || CT_PageBreak.class.isInstance(member)
                || CT_CustomProperties.class.isInstance(member)
                || CT_CellWatches.class.isInstance(member)
                || CT_IgnoredErrors.class.isInstance(member)
                || CT_SmartTags.class.isInstance(member)
                || CT_Drawing.class.isInstance(member)
                || CT_LegacyDrawing.class.isInstance(member)
                || CT_LegacyDrawing.class.isInstance(member)
                || CT_DrawingHF.class.isInstance(member)
                || CT_SheetBackgroundPicture.class.isInstance(member)
                || CT_OleObjects.class.isInstance(member)
                || CT_Controls.class.isInstance(member)
                || CT_WebPublishItems.class.isInstance(member)
                || CT_TableParts.class.isInstance(member)
                || CT_ExtensionList.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
        try
        {
            // A non-CT_Worksheet obj throws ClassCastException, and the catch reports it.
            CT_Worksheet elem = (CT_Worksheet)obj;
            // The tag is opened with a null namespace, so it is written unprefixed. The namespaces
            // are then declared by writing attributes literally named xmlns and xmlns:r, not
            // through setPrefix.
            serializer.startTag(null, tagName);
            serializer.attribute("", "xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            serializer.attribute("", "xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

            // Children come after the namespace attributes, because XmlSerializer rejects
            // attributes once content has begun.
            Iterator<OfficeElement> iter1 = elem.getMembers();
            while (iter1.hasNext())
            {
                OfficeElement e = iter1.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag(null, tagName);
        }
        catch (Exception e)
        {
            // Errors are printed and swallowed, so a failing child can leave the document
            // incomplete without the caller knowing.
            System.err.println("CT_Worksheet");
            System.err.println(e);
        }
    }

}
