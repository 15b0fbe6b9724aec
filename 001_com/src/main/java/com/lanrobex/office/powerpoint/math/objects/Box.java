/*
 * Box object whose four flag getters read BooleanProperty values from the MathOperator's map with
 * a FALSE default, while Break returns the "brk" IntProperty with no default. The single
 * MathOperand argument is kept alongside.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.Property;

public class Box extends MathElem {
    private MathOperator optr;
    private MathOperand arg;

    public Box() {
        super();
    }

    public Box(MathOperator optr, MathOperand arg) {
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
     * Reads "opEmu". Like the other getters here it needs optr set, and a stored value that is not
     * a BooleanProperty throws ClassCastException.
     */
    public BooleanProperty OptrEmulator() {
        Property prop = getProperty(optr.getOptrs(), "opEmu");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    public BooleanProperty NoBreak() {
        Property prop = getProperty(optr.getOptrs(), "noBreak");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    public BooleanProperty Differential() {
        Property prop = getProperty(optr.getOptrs(), "diff");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    /**
     * Alignment is a BooleanProperty read from "aln", defaulting to FALSE like the other flags.
     */
    public BooleanProperty Alignment() {
        Property prop = getProperty(optr.getOptrs(), "aln");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    /**
     * Unlike the flags, this returns null when "brk" is absent or the map is null or empty.
     * Casting null to IntProperty succeeds, so callers must check the result for null.
     */
    public IntProperty Break() {
        IntProperty prop = (IntProperty) getProperty(optr.getOptrs(), "brk");
        return prop;
    }

    public MathOperand getArg() {
        return arg;
    }

    public void setArg(MathOperand arg) {
        this.arg = arg;
    }
}
