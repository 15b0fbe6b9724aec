package com.ixvono.business.contact.model;

import com.chinamobile.icloud.im.sync.model.RawContact;

/** A contact read from a vCard (a received card, a profile): the contact's data, with the card's photo and its display text. */
public class RawContactModel extends RawContact {

    private byte[] photo;
    private String photoType;
    private String displayString;

    public byte[] getPhoto() {
        return photo;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getPhoto.
     */
    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getDisplayString() {
        return displayString;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }
}
