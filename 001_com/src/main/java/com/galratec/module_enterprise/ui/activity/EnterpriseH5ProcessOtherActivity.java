/*
 * Offers a single static start that sends a WebConfig under the shared url extra key to this
 * EnterpriseH5Activity subclass.
 */
package com.galratec.module_enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.RestrictTo;

import com.cmcc.cmrcs.android.ui.WebConfig;

/**
 * Webview子系统 前置Activity
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EnterpriseH5ProcessOtherActivity extends EnterpriseH5Activity {
    public static void start(Context context, WebConfig url) {
        Intent intent = new Intent();
        intent.setClass(context, EnterpriseH5ProcessOtherActivity.class);
        intent.putExtra("EnterpriseH5Activity.bundle.key.url", url);
        context.startActivity(intent);
    }
}
