/*
 * Permission node holding both READ_CONTACTS and WRITE_CONTACTS, so a query for either matches;
 * its request and rejection texts load from string resources.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

/**
 * description:联系人权限组
 */

public class ContactsNode extends PermissionGroupNode {


    public ContactsNode() {
        proPermissionArray = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_contact_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_contact_permission);
    }
}
