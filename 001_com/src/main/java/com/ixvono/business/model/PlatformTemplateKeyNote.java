package com.ixvono.business.model;

/**
 * One key note of a public platform's template message: a name, and its value text and colour.
 */
public class PlatformTemplateKeyNote {

    /**
     * A plain bean: every field stays null until its setter is called, and nothing is checked or
     * trimmed on the way in.
     */
    private String name;
    private String value_text;
    private String value_color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue_text() {
        return value_text;
    }

    public void setValue_text(String value_text) {
        this.value_text = value_text;
    }

    public String getValue_color() {
        return value_color;
    }

    public void setValue_color(String value_color) {
        this.value_color = value_color;
    }
}
