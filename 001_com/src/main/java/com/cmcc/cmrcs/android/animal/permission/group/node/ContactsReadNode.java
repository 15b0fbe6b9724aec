/*
 * Permission node holding only READ_CONTACTS, with texts from string resources, and narrowed so
 * that it only matches single-permission queries.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

/**
 * description: 联系人读取权限
 */

public class ContactsReadNode extends PermissionGroupNode {
    public ContactsReadNode() {
        proPermissionArray = new String[]{Manifest.permission.READ_CONTACTS};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_contact_read_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_contact_read_permission);
    }

    @Override
    public boolean isContainPermission(String[] permissions) {
        // For example, {READ_CONTACTS} goes through to the base test, but {READ_CONTACTS,
        // WRITE_CONTACTS} returns false here even though READ_CONTACTS is in it.
        if (permissions.length == 1) {
            return super.isContainPermission(permissions);
        }
        return false;
    }
}
