/*
 * Carries the named properties of one math object in a map, keyed by names such as "chr" or "pos",
 * together with SpanProperties for its text. The objects read these keys through
 * MathElem.getProperty and fall back to their own defaults when a key is absent.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;

import java.util.HashMap;
import java.util.Map;

public class MathOperator {

    private Map<String, Property> optrs = new HashMap<String, Property>();
    private SpanProperties spanProp;

    public MathOperator() {
        super();
    }

    public MathOperator(Map<String, Property> optrs, SpanProperties spanProp) {
        this.optrs = optrs;
        this.spanProp = spanProp;
    }

    public Map<String, Property> getOptrs() {
        return optrs;
    }

    public void setOptrs(Map<String, Property> optrs) {
        this.optrs = optrs;
    }

    /**
     * Map.put replaces any earlier property stored under the same name, so the last value added
     * for a name is the one read back.
     */
    public void addProp(String name, Property prop) {
        this.optrs.put(name, prop);
    }

    public SpanProperties getSpanProp() {
        return spanProp;
    }

    public void setSpanProp(SpanProperties spanProp) {
        this.spanProp = spanProp;
    }
}
