/*
 * Bar object pairing a MathOperator of named properties with one MathOperand argument. Its
 * position comes from the operator's "pos" entry.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.math.objects.ext.TopBot;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.Property;

public class Bar extends MathElem {
    private MathOperator optr;
    private MathOperand arg;

    public Bar() {
        super();
    }

    public Bar(MathOperator optr, MathOperand arg) {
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
     * Returns the "pos" EnumProperty, or one created from TopBot.bot when the key is missing,
     * including for a null or empty map. optr must be non-null. A "pos" value of another Property
     * type fails the cast with ClassCastException.
     */
    public EnumProperty Position() {
        Property prop = getProperty(optr.getOptrs(), "pos");
        if (prop != null) {
            prop = (EnumProperty) prop;
        } else {
            prop = EnumProperty.create(TopBot.bot);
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
