/*
 * Empty abstract FragmentActivity base that the call-show shop and theme activities extend.
 */
package com.chinamobile.precall;

import android.support.v4.app.FragmentActivity;

public abstract class BaseCallProductActivity extends FragmentActivity {
}
