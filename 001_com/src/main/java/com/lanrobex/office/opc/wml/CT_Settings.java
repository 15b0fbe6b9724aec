/*
 * Models the WordprocessingML document settings element as an ordered list of child elements that
 * is later written out as XML. Callers add children with appendMember, can test a candidate with
 * isValidateMember and read the children back with getMembers. serialize opens a tag in the
 * WordprocessingML main namespace, has each child write itself in insertion order and then closes
 * the tag. All state is the member list, and it is not guarded for use by several threads.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_MathPr;
import com.lanrobex.office.opc.schemaLibrary.CT_SchemaLibrary;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Document Settings.
 */
@NotThreadSafe
public class CT_Settings extends OfficeElement {
    /**
     * Fixed serialization version; changing the fields without changing this value keeps old
     * serialized forms readable only if they stay compatible.
     */
    private static final long serialVersionUID = -1L;

    /**
     * complex type members
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * get members Iterator
     *
     * @return the members iterator
     */
    public Iterator<OfficeElement> getMembers() {
        // The iterator walks the live list, so its remove() changes this object, and adding
        // members while iterating throws ConcurrentModificationException.
        return members.iterator();
    }

    /**
     * add member to this type complex
     *
     * @param member of OfficeElement for insert
     */
    public void appendMember(OfficeElement member) {
        // The member is appended without any call to isValidateMember, so any OfficeElement,
        // including null, is accepted, and insertion order becomes output order in serialize.
        members.add(member);
    }

    /**
     * is validate member
     *
     * @param member OfficeElement for validate member
     * @return a boolean value of the validate result
     */
    public boolean isValidateMember(OfficeElement member) {
        // Returns true when the member is an instance, or a subclass instance, of any class in the
        // chain, and false for null because Class.isInstance returns false on null.
        Class<CT_WriteProtection> memClass = CT_WriteProtection.class;
        // Each check is evaluated left to right and stops at the first match; a class named
        // several times gives the same answer as naming it once, so, for example, any CT_OnOff
        // instance passes.
        return memClass.isInstance(member) ||
                CT_View.class.isInstance(member) ||
                CT_Zoom.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_WritingStyle.class.isInstance(member) ||
                CT_Proof.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_Rel.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_StylePaneFilter.class.isInstance(member) ||
                CT_StyleSort.class.isInstance(member) ||
                CT_DocType.class.isInstance(member) ||
                CT_MailMerge.class.isInstance(member) ||
                CT_TrackChangesView.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_DocProtect.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_TwipsMeasure.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_DecimalNumber.class.isInstance(member) ||
                CT_TwipsMeasure.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_DecimalNumberOrPrecent.class.isInstance(member) ||
                CT_String.class.isInstance(member) ||
                CT_String.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_DecimalNumber.class.isInstance(member) ||
                CT_TwipsMeasure.class.isInstance(member) ||
                CT_TwipsMeasure.class.isInstance(member) ||
                CT_DecimalNumber.class.isInstance(member) ||
                CT_DecimalNumber.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_TwipsMeasure.class.isInstance(member) ||
                CT_TwipsMeasure.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_CharacterSpacing.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_Kinsoku.class.isInstance(member) ||
                CT_Kinsoku.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_SaveThroughXslt.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_ShapeDefaults.class.isInstance(member) ||
                CT_FtnDocProps.class.isInstance(member) ||
                CT_EdnDocProps.class.isInstance(member) ||
                CT_Compat.class.isInstance(member) ||
                CT_DocVars.class.isInstance(member) ||
                CT_DocRsids.class.isInstance(member) ||
                CT_MathPr.class.isInstance(member) ||
                CT_String.class.isInstance(member) ||
                CT_Language.class.isInstance(member) ||
                CT_ColorSchemeMapping.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_Empty.class.isInstance(member) ||
                CT_Captions.class.isInstance(member) ||
                CT_ReadingModeInkLockDown.class.isInstance(member) ||
                CT_SmartTagType.class.isInstance(member) ||
                CT_SchemaLibrary.class.isInstance(member) ||
                CT_ShapeDefaults.class.isInstance(member) ||
                CT_OnOff.class.isInstance(member) ||
                CT_String.class.isInstance(member) ||
                CT_String.class.isInstance(member);
    }

    /**
     * Writes the element passed in, not necessarily this object, so the members read are those of
     * element.
     */
    @Override
    public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String namespace_name) {
        // Any exception from casting, writing or a child's serialize ends the method early; what
        // was written before the failure stays in the serializer's output.
        try {
            // An argument that is not a CT_Settings throws ClassCastException here, so nothing is
            // written and the catch only prints it.
            CT_Settings elem = (CT_Settings) element;
            // namespace_name is used as the tag's local name, for example "settings" gives a
            // settings element in the main namespace.
            xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace_name);
            // A settings object with no members produces an empty element with only start and end
            // tags.
            Iterator<OfficeElement> mIt = elem.getMembers();
            while (mIt.hasNext()) {
                OfficeElement mem = mIt.next();
                // Each child is handed itself and its own tag name, so each child type decides its
                // element name and attributes.
                mem.serialize(mem, xmlSerializer, mem.getTagName());
            }
            // The end tag must use the same namespace and name as the start tag for the serializer
            // to close the element.
            xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace_name);
        } catch (Exception e) {
            // The class name is printed before the exception so the failing element can be
            // located; the exception is not rethrown, so the caller is not told the output is
            // incomplete.
            System.err.println("CT_Settings");
            System.err.println(e);
        }
    }
}
