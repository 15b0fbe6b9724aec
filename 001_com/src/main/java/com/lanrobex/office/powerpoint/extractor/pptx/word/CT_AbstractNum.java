/*
 * Models one abstract numbering definition: a required numeric id from the attributes, several
 * single-valued child settings, and an ordered list of level records. Single-valued children are
 * created when their element is met and replace any earlier one; lvl children accumulate.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AbstractNum extends ElementRecord {
    /**
     * Held as BigInteger but parsed through long, so an id above Long.MAX_VALUE throws
     * NumberFormatException instead of being stored.
     */
    public BigInteger abstractNumId;
    public CT_LongHexNumber nsid;
    public CT_MultiLevelType multiLevelType;
    public CT_LongHexNumber tmpl;
    public CT_String name;
    public CT_String styleLink;
    public CT_String numStyleLink;
    public List<CT_Lvl> lvl;

    public CT_AbstractNum() {
        lvl = new ArrayList<CT_Lvl>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String tmp;
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "abstractNumId");
        // Required: a missing attribute gives null, and Long.parseLong(null) throws
        // NumberFormatException. For example "3" becomes BigInteger 3, and "-1" is accepted as -1.
        abstractNumId = BigInteger.valueOf(Long.parseLong(tmp));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        ElementRecord record;
        // If a single-valued child such as nsid appears twice, the second record replaces the
        // first, so only the last occurrence is kept.
        if ("nsid".equals(name)) {
            nsid = new CT_LongHexNumber();
            record = nsid;
        } else if ("multiLevelType".equals(name)) {
            multiLevelType = new CT_MultiLevelType();
            record = multiLevelType;
        } else if ("tmpl".equals(name)) {
            tmpl = new CT_LongHexNumber();
            record = tmpl;
        } else if ("name".equals(name)) {
            // The parameter name shadows the field, so the field has to be reached through this.
            this.name = new CT_String();
            record = this.name;
        } else if ("styleLink".equals(name)) {
            styleLink = new CT_String();
            record = styleLink;
        } else if ("numStyleLink".equals(name)) {
            numStyleLink = new CT_String();
            record = numStyleLink;
        } else if ("lvl".equals(name)) {
            // Levels are appended in document order, so list positions follow element order rather
            // than any level number a child may carry.
            CT_Lvl tmp = new CT_Lvl();
            lvl.add(tmp);
            record = tmp;
        } else {
            throw new RuntimeException("Element 'CT_AbstractNum' sholdn't have child element '" + name + "'!");
        }
        return record;
    }

}
