/*
 * Permission node holding only WRITE_CONTACTS, with texts from string resources, and narrowed so
 * that it only matches single-permission queries.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

/**
 * description:联系人写入权限权限
 */

public class ContactsWriteNode extends PermissionGroupNode {


    public ContactsWriteNode() {
        proPermissionArray = new String[]{Manifest.permission.WRITE_CONTACTS};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_contact_write_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_contact_write_permission);
    }

    @Override
    public boolean isContainPermission(String[] permissions) {
        // For example, {WRITE_CONTACTS} goes through to the base test, but any array of two or
        // more permissions returns false, even if it includes WRITE_CONTACTS.
        if (permissions.length == 1) {
            return super.isContainPermission(permissions);
        }
        return false;
    }
}
