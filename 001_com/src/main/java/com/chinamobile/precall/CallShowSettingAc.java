/*
 * Empty activity on the support-library FragmentActivity with no behaviour of its own.
 */
package com.chinamobile.precall;

import android.support.v4.app.FragmentActivity;

public class CallShowSettingAc extends FragmentActivity {
}
