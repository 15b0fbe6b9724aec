/*
 * Empty plain Activity with no behaviour of its own.
 */
package com.chinamobile.precall;

import android.app.Activity;

public class PictureUploadActivity extends Activity {
}
