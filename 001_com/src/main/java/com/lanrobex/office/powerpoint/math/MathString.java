package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.properties.SpanProperties;

/**
 * A string drawn as part of a math object (an n-ary operator's character), with its formatting.
 */
public class MathString {

    private final String strVal;
    private final SpanProperties spanProp;

    /**
     * Fixed once built: both fields are final and there are no setters.
     */
    public MathString(String strVal, SpanProperties spanProp) {
        this.strVal = strVal;
        this.spanProp = spanProp;
    }

    public String getStrVal() {
        return strVal;
    }

    public SpanProperties getSpanProp() {
        return spanProp;
    }
}
