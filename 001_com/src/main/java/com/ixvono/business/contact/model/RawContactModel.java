package com.ixvono.business.contact.model;

import com.chinamobile.icloud.im.sync.model.RawContact;

/**
 * A contact read from a vCard (a card message): the contact's kinds of data, with the card's photo (bytes and
 * type) and its text as the card showed it.
 */
public class RawContactModel extends RawContact {

    private byte[] photo;
    private String photoType;
    private String displayString;

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }
}
