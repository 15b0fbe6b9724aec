/*
 * Declares the operations that open a contact detail screen from several kinds of contact data. It
 * also declares one operation that returns a shortcut Intent instead of opening anything. Each
 * call receives a Context from the caller, and most also carry an int from value alongside the
 * contact.
 */
package com.fendarel.module.proxys.modulecontact.ui;

import android.content.Context;
import android.content.Intent;

import com.ixvono.business.contact.model.CallSearchContact;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.VoiceCallLog;

import java.util.ArrayList;

public interface IContactDetailActivityUI {
    /**
     * There are three showForSimpleContact overloads, split by the contact type passed in, so the
     * compile-time type of the argument picks which one runs.
     */
    void showForSimpleContact(Context c, SimpleContact contact, int from);

    void showForSimpleContact(Context c, DetailContact contact, int from);

    void showForSimpleContact(Context c, final CallSearchContact contacts, int from);

    void showForSimpleContactWithVCardString(Context c, SimpleContact contact, String vcardStringData);

    void showForEmployee(Context c, Employee em);

    void showForEmployee(Context c, Employee em, int from, boolean usePregroup);

    Intent createIntentForShortcut(Context c, int id, String key, int from);

    void showForCallRecords(Context c, ArrayList<VoiceCallLog> records);

    public void goToContactsActivity(Context c);
}
