/*
 * Describes one cell format record: ids into the number-format, font, fill and border tables, plus
 * flags. These are written as the attributes of one element, followed by optional alignment,
 * protection or extension children. serialize writes the four table ids unconditionally and xfId
 * when present. Each flag is written only as "1" when true, so false and null flags are both left
 * out. The null checks read this instance's fields while the values come from obj, so the two
 * agree when obj is this, as the child loops here pass it. Errors are printed and swallowed.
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
public class CT_Xf extends OfficeElement {

    private static final long serialVersionUID = -1L;
    /**
     * numFmtId, fontId, fillId and borderId have no default and are written without checks. All
     * four must be set before serialize, or toString throws and the catch returns before endTag.
     */
    @Nullable
    public Long numFmtId;
    @Nullable
    public Long fontId;
    @Nullable
    public Long fillId;
    @Nullable
    public Long borderId;
    @Nullable
    public Long xfId;
    /**
     * quotePrefix and pivotButton default to the parse of "false" and are written only when true,
     * so by default neither appears.
     */
    @Nullable
    public Boolean quotePrefix = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean pivotButton = ITypeFormatter.BooleanFormatter.valueOf("false");
    /**
     * The apply flags are tri-state: null and false both omit the attribute, and true writes "1".
     */
    @Nullable
    public Boolean applyNumberFormat;
    @Nullable
    public Boolean applyFont;
    @Nullable
    public Boolean applyFill;
    @Nullable
    public Boolean applyBorder;
    @Nullable
    public Boolean applyAlignment;
    @Nullable
    public Boolean applyProtection;
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();




    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }



    /**
     * Adds without calling isValidateMember, so child order and type are up to the caller.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }


    /**
     * Accepts alignment, protection and extension-list members, including their subclasses, via
     * isInstance. Null yields false, and the count or order of members is not checked.
     */
    public boolean isValidateMember(OfficeElement member) {
        return CT_CellAlignment.class.isInstance(member)
                || CT_CellProtection.class.isInstance(member)
                || CT_ExtensionList.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
        try
        {
            // A non-CT_Xf obj throws ClassCastException, and the catch reports it.
            CT_Xf elem = (CT_Xf)obj;
            serializer.startTag(null, tagName);
            serializer.attribute("", "numFmtId", elem.numFmtId.toString());
            serializer.attribute("", "fontId", elem.fontId.toString());
            serializer.attribute("", "fillId", elem.fillId.toString());
            serializer.attribute("", "borderId", elem.borderId.toString());
            // Example: with xfId null, applyFont TRUE and every other flag null or false, the
            // output holds numFmtId, fontId, fillId, borderId and applyFont="1" only.
            if (xfId != null)
                serializer.attribute("", "xfId", elem.xfId.toString());
            if(applyNumberFormat != null && elem.applyNumberFormat)
                serializer.attribute("", "applyNumberFormat", "1");
            if(applyFont != null && elem.applyFont)
                serializer.attribute("", "applyFont", "1");
            if(applyFill != null && elem.applyFill)
                serializer.attribute("", "applyFill", "1");
            if(applyBorder != null && elem.applyBorder)
                serializer.attribute("", "applyBorder", "1");
            if(applyAlignment != null && elem.applyAlignment)
                serializer.attribute("", "applyAlignment", "1");
            if(applyProtection != null && elem.applyProtection)
                serializer.attribute("", "applyProtection", "1");
            // quotePrefix and pivotButton use the same true-only rule, so their false defaults
            // write nothing.
            if(quotePrefix != null && elem.quotePrefix)
                serializer.attribute("", "quotePrefix", "1");
            if(pivotButton != null && elem.pivotButton)
                serializer.attribute("", "pivotButton", "1");

            // Children come after every attribute, because XmlSerializer rejects attributes once
            // content starts.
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
            // Errors are printed and not rethrown.
            System.err.println("CT_Xf");
            System.err.println(e);
        }
    }

}
