package com.chinamobile.precall.entity;

/** One hang-up card template the server offers: its id, its picture's link, and whether it is the user's choice ("Y"/"N"). */
public class HandupCardTemplateEntity {
    private int cardId;
    private String cardUrl;
    private String selected;

    public int getCardId() {
        return cardId;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    /**
     * This is the text "Y" or "N", not a boolean. Compare it with equals, since it is null when
     * absent.
     */
    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
