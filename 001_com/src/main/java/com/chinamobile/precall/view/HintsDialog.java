/*
 * Declares a dialog that only forwards its context to the BaseDialog constructor.
 */
package com.chinamobile.precall.view;

import android.content.Context;

import com.chinamobile.rcs.contacts.view.BaseDialog;

//提示 对话框
public class HintsDialog extends BaseDialog
{
    HintsDialog(Context context)
    {
        super(context);
    }

}
