/*
 * Describes a map entry and writes it in the spreadsheetml main namespace. The entry has an ID, a
 * name, a root element, a schema ID and five boolean options. serialize writes all nine attributes
 * in a fixed order with no optional branch, then the appended children in insertion order.
 * isValidateMember admits only CT_DataBinding instances.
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
public class CT_Map extends OfficeElement
{
    private static final long serialVersionUID = -1L;
    /**
     * None of the nine attribute fields has a default. Each starts as null and must be assigned
     * before serialize, since each is written through toString.
     */
    @Nonnull
    public Long ID;
    @Nonnull
    public String Name;
    @Nonnull
    public String RootElement;
    @Nonnull
    public String SchemaID;
    @Nonnull
    public Boolean ShowImportExportValidationErrors;
    @Nonnull
    public Boolean AutoFit;
    @Nonnull
    public Boolean Append;
    @Nonnull
    public Boolean PreserveSortAFLayout;
    @Nonnull
    public Boolean PreserveFormat;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_Map()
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
        return CT_DataBinding.class.isInstance(member);
    }


    @Override
    public void serialize(OfficeElement abstractType, XmlSerializer xmlSerializer, String tagName)
    {
        try
        {
            CT_Map targetType = (CT_Map) abstractType;
            xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            // Attribute names are written as string literals with the same capitalization as the
            // fields, for example ShowImportExportValidationErrors. Renaming a field does not
            // change the output, but editing one of these strings does.
            xmlSerializer.attribute("", "ID", targetType.ID.toString());
            xmlSerializer.attribute("", "Name", targetType.Name.toString());
            xmlSerializer.attribute("", "RootElement", targetType.RootElement.toString());
            xmlSerializer.attribute("", "SchemaID", targetType.SchemaID.toString());
            xmlSerializer.attribute("", "ShowImportExportValidationErrors", targetType.ShowImportExportValidationErrors.toString());
            xmlSerializer.attribute("", "AutoFit", targetType.AutoFit.toString());
            xmlSerializer.attribute("", "Append", targetType.Append.toString());
            xmlSerializer.attribute("", "PreserveSortAFLayout", targetType.PreserveSortAFLayout.toString());
            xmlSerializer.attribute("", "PreserveFormat", targetType.PreserveFormat.toString());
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
            System.err.println("CT_Map");
            System.err.println(e);
            // Unlike the sibling types, a failure here is printed and then rethrown wrapped in a
            // RuntimeException, so the caller sees it. Any partial start tag stays in the
            // serializer's output.
            throw new RuntimeException(e);
        }
    }

}
