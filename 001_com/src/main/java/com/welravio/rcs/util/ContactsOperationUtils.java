/*
 * Builds the Intents used to open contact screens for a phone number, using the target activities'
 * own factory methods and adding extras. Vcard saving is delegated to the VcardContactUtils
 * singleton.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.content.Intent;

import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;

public class ContactsOperationUtils {

    /**
     * 编辑联系人
     */
    public static Intent getEditContactIntent(Context context, String phone) {
        // Marks the editor for adding a contact, pre-fills the phone, and uses ACTION_INSERT.
        Intent intent = EditContactActivity.createIntent(context);
        intent.putExtra("addContact", true);
        intent.putExtra("phone", phone);
        intent.setAction(Intent.ACTION_INSERT);
        return intent;
    }

    /**
     * Same intent as getEditContactIntent, plus the "isOrContact" flag set to true.
     */
    public static Intent getEditContactIntentStranger(Context context, String phone) {
        Intent intent = EditContactActivity.createIntent(context);
        intent.putExtra("addContact", true);
        intent.putExtra("phone", phone);
        intent.putExtra("isOrContact", true);
        intent.setAction(Intent.ACTION_INSERT);
        return intent;
    }

    /**
     * 添加到已存在联系人
     */
    public static Intent getAddToContactIntent(Context context, String phone) {
        // Opens the contact picker with both factory flags false; "ADD_TO_CONTACT" and "phone"
        // tell it which number to attach to the chosen contact.
        Intent intent = ContactSelectActivity.createIntentForAddContact(context, false, false);
        intent.putExtra("ADD_TO_CONTACT", true);
        intent.putExtra("phone", phone);
        return intent;
    }

    public static void saveVcardToContact(Context context, String path, boolean isenterprisemail) {
        VcardContactUtils.getInstance().saveVcardToContact(context, path, isenterprisemail);
    }

    public static void createVcard() {
    }

    public static Intent getContactDetailIntent(Context context, String phone, String name, boolean isEnterpriseMail, String offerID) {
        return ContactDetailNoCallLogActivity.createIntent(context, phone);
    }
}
