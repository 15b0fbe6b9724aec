/*
 * Accent object built from a MathOperator of named properties and a single MathOperand argument.
 * The accent character is read from the operator's "chr" entry.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.StringProperty;

public class Accent extends MathElem {
    private MathOperator optr;
    private MathOperand arg;

    public Accent() {
        super();
    }

    public Accent(MathOperator optr, MathOperand arg) {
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
     * Looks up "chr" through MathElem.getProperty and falls back to StringProperty.create of
     * U+0302 when it is absent. optr must be set first, or getOptrs throws NullPointerException. A
     * non-StringProperty stored under "chr" makes the cast throw ClassCastException.
     */
    public StringProperty Character() {
        Property prop = getProperty(optr.getOptrs(), "chr");
        if (prop != null) {
            prop = (StringProperty) prop;
        } else {
            prop = StringProperty.create("\u0302");
        }
        return (StringProperty) prop;
    }

    public MathOperand getArg() {
        return arg;
    }

    public void setArg(MathOperand arg) {
        this.arg = arg;
    }
}
