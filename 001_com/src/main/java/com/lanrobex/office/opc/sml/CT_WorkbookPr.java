/*
 * Holds workbook-wide settings as public fields and writes them as the attributes of one XML
 * element, followed by any child elements in an insertion-ordered list. Callers set fields
 * directly, add children with appendMember, then call serialize. serialize opens the tag, emits
 * the attributes, hands each child to that child's own serialize under the child's tag name, and
 * closes the tag. Most fields start from a formatter-parsed default, so a fresh instance already
 * yields a full attribute set. isValidateMember accepts no child type, and appendMember does not
 * consult it.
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
public class CT_WorkbookPr extends OfficeElement {

    private static final long serialVersionUID = -1L;
    /**
     * Each defaulted field below is initialised by parsing a literal through the ITypeFormatter
     * helpers. A new instance therefore already holds the values serialize will write, without any
     * assignment.
     */
    @Nullable
    public Boolean date1904 = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public String showObjects = ITypeFormatter.StringFormatter.valueOf("all");
    @Nullable
    public Boolean showBorderUnselectedTables = ITypeFormatter.BooleanFormatter.valueOf("true");
    @Nullable
    public Boolean filterPrivacy = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean promptedSolutions = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean showInkAnnotation = ITypeFormatter.BooleanFormatter.valueOf("true");
    @Nullable
    public Boolean backupFile = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean saveExternalLinkValues = ITypeFormatter.BooleanFormatter.valueOf("true");
    @Nullable
    public String updateLinks = ITypeFormatter.StringFormatter.valueOf("userSet");
    /**
     * codeName has no initialiser and stays null until assigned. The same holds for
     * defaultThemeVersion below.
     */
    @Nullable
    public String codeName;
    @Nullable
    public Boolean hidePivotFieldList = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean showPivotChartFilter = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean allowRefreshQuery = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean publishItems = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean checkCompatibility = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean autoCompressPictures = ITypeFormatter.BooleanFormatter.valueOf("true");
    @Nullable
    public Boolean refreshAllConnections = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Long defaultThemeVersion;
    /**
     * Children are kept in the order they were appended, and serialize emits them in that order
     * after the attributes.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();



    /**
     * Returns an iterator over the live list, not a snapshot. Adding a member while iterating
     * makes the next call to next throw ConcurrentModificationException.
     */
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }



    /**
     * Appends without calling isValidateMember, so any element, including null, is accepted here.
     * A null member later makes the loop in serialize throw NullPointerException, which the catch
     * reports.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }


    /**
     * getClass makes a null member throw NullPointerException. Every non-null member gets false,
     * because no child type is listed.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
        try
        {
            // The cast requires obj to be a CT_WorkbookPr. Any other type throws
            // ClassCastException before the tag opens, and the catch reports it.
            CT_WorkbookPr elem = (CT_WorkbookPr)obj;
            // The tag is opened with a null namespace, so tagName is written as given. The
            // attributes that follow have no null check, so each defaulted field must be non-null;
            // otherwise toString throws and the catch returns before endTag is reached.
            serializer.startTag(null, tagName);
            // Fields with defaults are read through toString; codeName and defaultThemeVersion are written only when set.
            serializer.attribute("", "date1904", elem.date1904.toString());
            serializer.attribute("", "showObjects", elem.showObjects.toString());
            serializer.attribute("", "showBorderUnselectedTables", elem.showBorderUnselectedTables.toString());
            serializer.attribute("", "filterPrivacy", elem.filterPrivacy.toString());
            serializer.attribute("", "promptedSolutions", elem.promptedSolutions.toString());
            serializer.attribute("", "showInkAnnotation", elem.showInkAnnotation.toString());
            serializer.attribute("", "backupFile", elem.backupFile.toString());
            serializer.attribute("", "saveExternalLinkValues", elem.saveExternalLinkValues.toString());
            serializer.attribute("", "updateLinks", elem.updateLinks.toString());
            if (elem.codeName != null) {
                serializer.attribute("", "codeName", elem.codeName.toString());
            }
            serializer.attribute("", "hidePivotFieldList", elem.hidePivotFieldList.toString());
            serializer.attribute("", "showPivotChartFilter", elem.showPivotChartFilter.toString());
            serializer.attribute("", "allowRefreshQuery", elem.allowRefreshQuery.toString());
            serializer.attribute("", "publishItems", elem.publishItems.toString());
            serializer.attribute("", "checkCompatibility", elem.checkCompatibility.toString());
            serializer.attribute("", "autoCompressPictures", elem.autoCompressPictures.toString());
            serializer.attribute("", "refreshAllConnections", elem.refreshAllConnections.toString());
            if (elem.defaultThemeVersion != null) {
                serializer.attribute("", "defaultThemeVersion", elem.defaultThemeVersion.toString());
            }

            // Children must come after every attribute, because XmlSerializer does not allow
            // attributes once element content has started. Keep this loop below the attribute
            // calls.
            Iterator<OfficeElement> iter1 = elem.getMembers();
            while (iter1.hasNext())
            {
                OfficeElement e = iter1.next();
                // Each child is passed as both receiver and obj, and it is named by its own
                // getTagName.
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag(null, tagName);
        }
        catch (Exception e)
        {
            // Errors are printed to stderr and swallowed, so the caller gets no signal and the
            // serializer may be left inside this element.
            System.err.println("CT_WorkbookPr");
            System.err.println(e);
        }
    }

}
