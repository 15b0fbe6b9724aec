package com.chinamobile.precall.entity;

/** A template's text element style ("textInfo"): font type, size, colour, alignment, decoration, transparency. */
public class TextFormEntity {
    /**
     * Every style value, even size and transparency, is kept as the server's text; parse each one
     * before use.
     */
    private String type;
    private String size;
    private String color;
    private String align;
    private String decoration;
    private String transparent;

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getAlign() {
        return align;
    }

    public String getDecoration() {
        return decoration;
    }

    public String getTransparent() {
        return transparent;
    }
}
