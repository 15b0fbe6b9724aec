package com.chinamobile.precall.entity;

/**
 * The advertising slot of an incoming-call card (parsed from the card's aimJson): a picture url
 * when its type is "image", else a text.
 */
public class Aim {

    private String type;
    private String content;

    public String getContent() {
        return content;
    }

    /**
     * The match is exact and case-sensitive, so "Image" or a null type counts as text.
     */
    public boolean isImage() {
        return "image".equals(type);
    }

    @Override
    public String toString() {
        return "Aim{type=" + type + ", content=" + content + "}";
    }
}
