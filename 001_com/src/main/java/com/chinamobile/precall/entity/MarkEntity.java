package com.chinamobile.precall.entity;

/** One mark type on the mark screen: its text and whether it is checked. */
public class MarkEntity {

    private String content;
    /**
     * Starts false until setChecked is called; content starts null.
     */
    private boolean checked;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
