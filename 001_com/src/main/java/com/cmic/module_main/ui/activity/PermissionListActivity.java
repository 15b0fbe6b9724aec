package com.cmic.module_main.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_main.R;

/**
 * Tells the user which permissions the app asks for and why, then asks for them; the caller gets
 * RESULT_OK once they were asked, whatever the user chose.
 */
public class PermissionListActivity extends BaseActivity {

    /**
     * Package-private, so other classes of this package read the same list.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Button mNextButton;

    /**
     * The result comes back to the caller's onActivityResult with this requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PermissionListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_list);
    }

    @Override
    protected void findViews() {
        mNextButton = findViewById(R.id.btn_permission_next);
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_permission_list)).setText(R.string.permission_list_text);
        // A denial also ends with RESULT_OK. Callers learn only that the request was made and must
        // check each permission themselves.
        mNextButton.setOnClickListener(v -> requestPermissions(new OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
                done();
            }

            @Override
            public void onAnyDenied(String[] permissions) {
                done();
            }
        }, PERMISSIONS));
    }

    private void done() {
        setResult(RESULT_OK);
        finish();
    }
}
