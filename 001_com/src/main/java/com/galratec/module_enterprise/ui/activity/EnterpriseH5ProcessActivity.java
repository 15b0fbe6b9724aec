/*
 * Provides static starters that build intents for the enterprise web activities. Each one puts the
 * WebConfig under the same url extra key. The shortcut intent instead targets the parent
 * EnterpriseH5Activity and stores a plain URL string under a separate shortcut key.
 */
package com.galratec.module_enterprise.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import com.cmcc.cmrcs.android.ui.WebConfig;
import com.galratec.module_enterprise.R;

/**
 * Webview子系统 前置Activity
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EnterpriseH5ProcessActivity extends EnterpriseH5Activity {

    /**
     * Builds a launcher-style intent (ACTION_MAIN, CATEGORY_DEFAULT) addressed to
     * EnterpriseH5Activity, not to this subclass.
     */
    public static Intent createShortcutIntent(Context context, String url) {
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shortcutIntent.setClass(context, EnterpriseH5Activity.class);
        shortcutIntent.putExtra("EnterpriseH5Activity.bundle.key.url.from.shortcut", url);
        return shortcutIntent;
    }

    public static void start(Activity context, WebConfig url, Bundle bundleExtra) {
        Intent intent = new Intent();
        intent.setClass(context, EnterpriseH5ProcessActivity.class);
        intent.putExtra("EnterpriseH5Activity.bundle.key.url", url);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, WebConfig url, Bundle bundleExtra) {
        // A null bundle is replaced, so the WebConfig can always be stored alongside any extras
        // the caller passed.
        if (bundleExtra == null) {
            bundleExtra = new Bundle();
        }
        Intent intent = new Intent();
        intent.setClass(context, EnterpriseH5ProcessActivity.class);
        // putParcelable requires WebConfig to be Parcelable. url must be non-null because
        // mRequestCode is read next.
        bundleExtra.putParcelable("EnterpriseH5Activity.bundle.key.url", url);
        intent.putExtras(bundleExtra);
        context.startActivityForResult(intent, url.mRequestCode);
        if (url.mFromDescription != null && url.mFromDescription.contains("for_qr_login")){
            // overridePendingTransition is called right after startActivityForResult so that the
            // slide-in animation applies to this launch.
            context.overridePendingTransition(R.animator.qr_login_slide_in_bottom, R.animator.qr_login_slide_silence_bottom);
        }
    }

    public static void start(Context context, WebConfig url) {
        Intent intent = new Intent();
        intent.setClass(context, EnterpriseH5ProcessActivity.class);
        intent.putExtra("EnterpriseH5Activity.bundle.key.url", url);
        context.startActivity(intent);
    }
}
