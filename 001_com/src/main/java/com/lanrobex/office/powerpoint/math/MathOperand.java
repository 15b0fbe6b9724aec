package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.SpanProperties;

/**
 * An argument of a math object (m:e, m:num, m:sub ...): the elements it holds, its formatting and
 * its argument size (m:argSz), null where the file sets none.
 */
public class MathOperand {

    /**
     * Each field stays null until its setter is called.
     */
    private EquationElem equationElem;
    private SpanProperties spanProp;
    private IntProperty argumentSize;

    public EquationElem getEquationElem() {
        return equationElem;
    }

    public void setEquationElem(EquationElem equationElem) {
        this.equationElem = equationElem;
    }

    public SpanProperties getSpanProp() {
        return spanProp;
    }

    public void setSpanProp(SpanProperties spanProp) {
        this.spanProp = spanProp;
    }

    /**
     * ArgumentSize() reads and ArgumentSize(IntProperty) writes the same field; null means the
     * file sets no argument size.
     */
    public IntProperty ArgumentSize() {
        return argumentSize;
    }

    public void ArgumentSize(IntProperty argumentSize) {
        this.argumentSize = argumentSize;
    }
}
