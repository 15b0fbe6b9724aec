/*
 * Declares only a log tag and a Context field, with no methods.
 */
package com.galratec.module_contact.enterprise;

import android.content.Context;

public class EmployeeSelectShowHelper {

    public static final String TAG = "EmployeeSelectShowHelper";
    private Context context;
}
