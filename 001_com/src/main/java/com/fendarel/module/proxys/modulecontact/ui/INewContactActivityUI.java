/*
 * Declares the entry points that open the new-contact screen, each prefilled from a different
 * source: a caller and number, a name, a full set of phone and profile fields, a lone number, or a
 * SimpleContact.
 */
package com.fendarel.module.proxys.modulecontact.ui;

import android.content.Context;

import com.ixvono.business.contact.model.SimpleContact;

import java.util.ArrayList;

public interface INewContactActivityUI {
    void showForSimpleContact(Context c, String caller, String number);

    void showForCombineContact(Context c, String name, int from);

    void showForCombineContact(Context c, String name, ArrayList<String> phones, ArrayList<Integer> phonetypes, String title, String rcsnumber, String rcsnick, String phonearea, String rcsportait, int from);

    void showForStrangeNumber(Context c, String number);

    void showForSimpleContact(Context c, SimpleContact simpleContact);
}
