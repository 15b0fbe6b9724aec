/*
 * Plain holder for one mail's display strings: body text, sender name, address, title and label.
 * Each field has a matching getter and setter and no checks.
 */
package com.chinamobile.email.adapter;

public class MailInfo {
    /**
     * Text starts as an empty string, while the other four fields start as null until set.
     */
    private String text = "";
    private String name;
    private String address;
    private String title;
    private String label;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String from) {
        this.name = from;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
