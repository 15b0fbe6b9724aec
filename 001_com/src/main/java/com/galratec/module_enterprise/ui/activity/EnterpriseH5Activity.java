package com.galratec.module_enterprise.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_enterprise.ui.fragment.WebViewController;

/**
 * The enterprise H5 app screen: a WebViewController (web page, action bar, JavaScript bridge)
 * filling the window, for the WebConfig in the intent (or a URL from a home-screen shortcut).
 */
public class EnterpriseH5Activity extends BaseActivity {
    /**
     * This key holds a parcelable WebConfig, not a URL string. A bare URL comes under
     * KEY_SHORTCUT_URL.
     */
    static final String KEY_URL = "EnterpriseH5Activity.bundle.key.url";
    static final String KEY_SHORTCUT_URL = "EnterpriseH5Activity.bundle.key.url.from.shortcut";

    private WebViewController mController;

    public static void start(Context context, WebConfig config) {
        Intent intent = new Intent(context, EnterpriseH5Activity.class);
        intent.putExtra(KEY_URL, config);
        // A context that is not an activity, such as the application or a service, can only start
        // an activity in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, WebConfig config, Bundle bundleExtra) {
        Intent intent = new Intent(activity, EnterpriseH5Activity.class);
        // The caller's extras go in first, so KEY_URL, put afterwards, cannot be overwritten by
        // them.
        if (bundleExtra != null) {
            intent.putExtras(bundleExtra);
        }
        intent.putExtra(KEY_URL, config);
        // The result returns to the caller under config.mRequestCode, so config must not be null.
        activity.startActivityForResult(intent, config.mRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebConfig config = getIntent().getParcelableExtra(KEY_URL);
        // Without a WebConfig, a shortcut URL is turned into a default config. With neither, the
        // screen closes at once and mController stays null, which every callback below checks.
        if (config == null) {
            String url = getIntent().getStringExtra(KEY_SHORTCUT_URL);
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }
            config = new WebConfig.Builder().build(url);
        }
        // The controller's view is attached to content and set as the window content before
        // onViewCreated, so the view already has its parents when the controller sets it up.
        mController = new WebViewController(this, config, true);
        FrameLayout content = new FrameLayout(this);
        View view = mController.onCreateView(getLayoutInflater(), content);
        content.addView(view);
        setContentView(content);
        mController.onViewCreated(view);
    }

    /**
     * The views are built in onCreate, so these BaseActivity hooks have nothing to do.
     */
    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mController != null) {
            mController.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mController != null) {
            mController.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down before the activity's own onDestroy runs.
        if (mController != null) {
            mController.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mController != null) {
            mController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mController != null) {
            mController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The controller gets the back key first. The activity closes only when the controller
        // returns false, or when there is no controller.
        if (mController == null || !mController.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
