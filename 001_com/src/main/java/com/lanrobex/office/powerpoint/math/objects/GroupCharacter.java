/*
 * Group character object holding a MathOperator of named properties and one MathOperand argument.
 * Its character, position and vertical justification are read from the operator's "chr", "pos" and
 * "vertJc" entries.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.StringProperty;

/**
 * Character defaults to U+23DF, but position and vertical alignment have no defaults.
 */
public class GroupCharacter extends MathElem {
    private MathOperator optr;
    private MathOperand arg;

    public GroupCharacter() {
        super();
    }

    public GroupCharacter(MathOperator optr, MathOperand arg) {
        this.optr = optr;
        this.arg = arg;
    }

    public MathOperator getOptr() {
        return optr;
    }

    public void setOptr(MathOperator optr) {
        this.optr = optr;
    }

    /**
     * Defaults to the bottom curly bracket when "chr" is absent.
     */
    public StringProperty Character() {
        // Requires optr to be set; a "chr" value that is not a StringProperty throws
        // ClassCastException at the final cast.
        Property prop = getProperty(optr.getOptrs(), "chr");
        if (prop != null) {
            prop = (StringProperty) prop;
        } else {
            prop = StringProperty.create("\u23DF");
        }
        return (StringProperty) prop;
    }

    /**
     * Returns null when "pos" is absent or the map is null or empty, so callers must supply their
     * own position in that case.
     */
    public EnumProperty Position() {
        Property prop = getProperty(optr.getOptrs(), "pos");
        if (prop != null) {
            prop = (EnumProperty) prop;
        } else {
            prop = null;
        }
        return (EnumProperty) prop;
    }

    /**
     * Works the same way as Position, but for "vertJc": it returns the stored EnumProperty or
     * null.
     */
    public EnumProperty VerticalJc() {
        Property prop = getProperty(optr.getOptrs(), "vertJc");
        if (prop != null) {
            prop = (EnumProperty) prop;
        } else {
            prop = null;
        }
        return (EnumProperty) prop;
    }

    public MathOperand getArg() {
        return arg;
    }

    public void setArg(MathOperand arg) {
        this.arg = arg;
    }
}
