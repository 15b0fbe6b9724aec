/*
 * Opens NewOrEditContactActivity in one of several modes for the contact module's UI interface.
 * Three methods pack a DetailContact as a serializable extra under "DetailContact", next to an
 * "IS_NEW_NOT_EDIT" flag. The two combine methods instead send ACTION_EDIT with a raw-contact URI
 * and string extras. No state is kept between calls: every method builds a fresh Intent and starts
 * it at once.
 */
package com.galratec.module_contact.activitys.proxy;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.galratec.module_contact.activitys.NewOrEditContactActivity;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.fendarel.module.proxys.modulecontact.ui.INewContactActivityUI;

import java.util.ArrayList;

public class NewContactActivityUiProxy implements INewContactActivityUI {
    @Override
    public void showForSimpleContact(Context context, SimpleContact simpleContact) {
        Intent intent = new Intent(context, NewOrEditContactActivity.class);
        Bundle b = new Bundle();
        // The flag is false in both showForSimpleContact overloads and true only in
        // showForStrangeNumber, and the activity gets it under this exact key string.
        b.putBoolean("IS_NEW_NOT_EDIT", false);
        // putSerializable takes a Serializable, so DetailContact must stay serializable or this
        // hand-off will not compile.
        DetailContact detailContact = new DetailContact(simpleContact);
        b.putSerializable("DetailContact", detailContact);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public void showForSimpleContact(Context context, String phone, String name) {
        Intent intent = new Intent(context, NewOrEditContactActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("IS_NEW_NOT_EDIT", false);
        DetailContact detailContact = new DetailContact();
        // The setters chain, and only the phone number and display name are filled in; every other
        // DetailContact field keeps its default.
        detailContact.setPhoneNumber(phone).setDisplayName(name);
        b.putSerializable("DetailContact", detailContact);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public void showForStrangeNumber(Context context, String phoneNumber) {
        Intent intent = new Intent(context, NewOrEditContactActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("IS_NEW_NOT_EDIT", true);
        DetailContact bean = new DetailContact();
        // Only the number is known for a stranger, so no name is set.
        bean.setPhoneNumber(phoneNumber);
        b.putSerializable("DetailContact", bean);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public void showForCombineContact(Context context, String file, int id) {
        //"type", "goRepeatCombine" 存在相同的联系人
        Intent intent = new Intent();
        intent.setClass(context, NewOrEditContactActivity.class);
        intent.putExtra("type", "goRepeatCombine");
        intent.putExtra("vcardString", file);
        // vcardString carries the file argument as given, and the two constant extras mark this
        // launch for the duplicate-contact path.
        intent.putExtra("openEditContact_KEY", "RecentToEdit_VALUE");

        Uri uri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
        intent.setAction(Intent.ACTION_EDIT);
        intent.setData(uri);
        // EDIT_DATA and openEditContact_KEY are sent only by this overload, not by the
        // vcardCombine one below.
        intent.putExtra("EDIT_DATA", true);
        context.startActivity(intent);
    }

    @Override
    public void showForCombineContact(Context context, String filePath, ArrayList<String> phone, ArrayList<Integer> phoneType,
                                      String piefix, String familyName, String givenName, String middleName,
                                      String suffix, int id) {
        //存在可合并的联系人
        Intent intent = new Intent();
        intent.setClass(context, NewOrEditContactActivity.class);
        intent.putExtra("type", "vcardCombine");
        intent.putStringArrayListExtra("phone", phone);
        intent.putIntegerArrayListExtra("phonetype", phoneType);
        intent.putExtra("piefix", piefix);
        intent.putExtra("familyName", familyName);
        intent.putExtra("givenName", givenName);
        intent.putExtra("suffix", suffix);
        intent.putExtra("middleName", middleName);
        // The keys are plain strings, so any reader must spell them exactly as written here,
        // including piefix and phonetype.
        intent.putExtra("vcardString", filePath);

        Uri uri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
        intent.setAction(Intent.ACTION_EDIT);
        // context is cast to Activity, so callers must pass an Activity or the cast throws
        // ClassCastException. Unlike every other method here, this one finishes the caller right
        // after the launch.
        intent.setData(uri);
        ((Activity) context).startActivity(intent);
        ((Activity) context).finish();
    }
}
