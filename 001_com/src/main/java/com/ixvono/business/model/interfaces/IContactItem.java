/*
 * Contract for a contact entry giving its name, phone numbers and whether calling it is enabled.
 */
package com.ixvono.business.model.interfaces;

public interface IContactItem {
    CharSequence name();
    CharSequence phone();
    CharSequence otherPhone();
    CharSequence callPhone();
    boolean enableCall();

}
