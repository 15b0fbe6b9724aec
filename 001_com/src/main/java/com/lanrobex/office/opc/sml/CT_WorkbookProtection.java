/*
 * Holds workbook protection settings as public fields and writes them as the attributes of one XML
 * element, followed by any appended child elements. Every attribute is null-guarded, so only
 * assigned fields appear in the output. The three lock flags start from a formatter-parsed
 * "false", so they are written unless set to null. Password, hash and salt strings go to the
 * output as given; no hashing or encoding happens here. Children are written in append order
 * through their own serialize, and errors are printed to stderr and swallowed.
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
public class CT_WorkbookProtection extends OfficeElement {

    private static final long serialVersionUID = -1L;
    /**
     * The password and character-set fields have no default and are written verbatim when
     * non-null. The same holds for the algorithm, hash and salt strings below.
     */
    @Nullable
    public String workbookPassword;
    @Nullable
    public String workbookPasswordCharacterSet;
    @Nullable
    public String revisionsPassword;
    @Nullable
    public String revisionsPasswordCharacterSet;
    /**
     * The lock flags default to the parse of "false". A new instance therefore writes
     * lockStructure, lockWindows and lockRevision as the text of that Boolean.
     */
    @Nullable
    public Boolean lockStructure = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean lockWindows = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean lockRevision = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public String revisionsAlgorithmName;
    @Nullable
    public String revisionsHashValue;
    @Nullable
    public String revisionsSaltValue;
    /**
     * Spin counts are Long values written in decimal through toString, and a null count leaves the
     * attribute out.
     */
    @Nullable
    public Long revisionsSpinCount;
    @Nullable
    public String workbookAlgorithmName;
    @Nullable
    public String workbookHashValue;
    @Nullable
    public String workbookSaltValue;
    @Nullable
    public Long workbookSpinCount;
    /**
     * Children in append order; serialize writes them after all attributes.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();



    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }



    /**
     * Adds without consulting isValidateMember.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }


    /**
     * getClass makes a null member throw NullPointerException, and every non-null member is
     * rejected.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
        try
        {
            // A non-CT_WorkbookProtection obj throws ClassCastException, and the catch reports it.
            CT_WorkbookProtection elem = (CT_WorkbookProtection)obj;
            serializer.startTag(null, tagName);
            // Attributes are written in the order of these lines, and each is skipped when its
            // field is null. Setting a lock flag to null therefore drops the attribute instead of
            // writing false.
            if (elem.workbookPassword != null) serializer.attribute("", "workbookPassword", elem.workbookPassword.toString());
            if (elem.workbookPasswordCharacterSet != null) serializer.attribute("", "workbookPasswordCharacterSet", elem.workbookPasswordCharacterSet.toString());
            if (elem.revisionsPassword != null) serializer.attribute("", "revisionsPassword", elem.revisionsPassword.toString());
            if (elem.revisionsPasswordCharacterSet != null) serializer.attribute("", "revisionsPasswordCharacterSet", elem.revisionsPasswordCharacterSet.toString());
            if (elem.lockStructure != null) serializer.attribute("", "lockStructure", elem.lockStructure.toString());
            if (elem.lockWindows != null) serializer.attribute("", "lockWindows", elem.lockWindows.toString());
            if (elem.lockRevision != null) serializer.attribute("", "lockRevision", elem.lockRevision.toString());
            if (elem.revisionsAlgorithmName != null) serializer.attribute("", "revisionsAlgorithmName", elem.revisionsAlgorithmName.toString());
            if (elem.revisionsHashValue != null) serializer.attribute("", "revisionsHashValue", elem.revisionsHashValue.toString());
            if (elem.revisionsSaltValue != null) serializer.attribute("", "revisionsSaltValue", elem.revisionsSaltValue.toString());
            if (elem.revisionsSpinCount != null) serializer.attribute("", "revisionsSpinCount", elem.revisionsSpinCount.toString());
            if (elem.workbookAlgorithmName != null) serializer.attribute("", "workbookAlgorithmName", elem.workbookAlgorithmName.toString());
            if (elem.workbookHashValue != null) serializer.attribute("", "workbookHashValue", elem.workbookHashValue.toString());
            if (elem.workbookSaltValue != null) serializer.attribute("", "workbookSaltValue", elem.workbookSaltValue.toString());
            if (elem.workbookSpinCount != null) serializer.attribute("", "workbookSpinCount", elem.workbookSpinCount.toString());

            // Children follow the attributes, because XmlSerializer rejects attributes after
            // element content.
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
            // Errors are printed and not rethrown, so the caller cannot tell that output stopped
            // partway.
            System.err.println("CT_WorkbookProtection");
            System.err.println(e);
        }
    }

}
