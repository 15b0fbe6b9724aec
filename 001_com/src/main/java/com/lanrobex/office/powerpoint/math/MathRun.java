/*
 * Holds the text of a math run as an ordered list of StringProperty pieces, plus the
 * SpanProperties that format them. Pieces are appended with addText, or the whole list is replaced
 * through setTextList.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;

import java.util.ArrayList;
import java.util.List;

public class MathRun {
    private List<StringProperty> textList = new ArrayList<StringProperty>();
    private SpanProperties spanProp;

    public MathRun() {
        super();
    }

    /**
     * Keeps the caller's list, so addText writes into it.
     */
    public MathRun(List<StringProperty> textList, SpanProperties spanProp) {
        this.textList = textList;
        this.spanProp = spanProp;
    }

    public List<StringProperty> getTextList() {
        return textList;
    }

    public void setTextList(List<StringProperty> textList) {
        this.textList = textList;
    }

    public void addText(StringProperty text) {
        this.textList.add(text);
    }

    public SpanProperties getSpanProp() {
        return spanProp;
    }

    public void setSpanProp(SpanProperties spanProp) {
        this.spanProp = spanProp;
    }
}
