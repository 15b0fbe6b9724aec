package com.galratec.module_contact.activitys;

import android.content.Context;
import android.content.Intent;

import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;

/**
 * The contact picker: what it is for comes from the intent's "SOURCE" (ContactSelectorUtil picks the
 * presenter by it), how many may be picked from "MAX_CONTACT_COUNT".
 */
public class ContactSelectorActivity extends BaseActivity {

    public static Intent creatIntent(Context context, int source, int maxCount) {
        Intent intent = new Intent(context, ContactSelectorActivity.class);
        intent.putExtra("SOURCE", source);
        intent.putExtra("MAX_CONTACT_COUNT", maxCount);
        return intent;
    }

    /** Forgets the picked contacts, which the picker keeps for the whole program. */
    public static void clearAllSelectedContacts() {
        SelectedContactsData.getInstance().clearSelectedContacts();
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
