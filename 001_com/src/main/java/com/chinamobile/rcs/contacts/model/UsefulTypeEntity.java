package com.chinamobile.rcs.contacts.model;

import android.graphics.drawable.Drawable;

/** One type of the useful (public-service) numbers: its id, icon and title. */
public class UsefulTypeEntity {

    private final long id;
    private final Drawable icon;
    private final String title;

    /**
     * All fields are set once here and never reassigned, though the Drawable itself can still
     * change state.
     */
    public UsefulTypeEntity(long id, Drawable icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
