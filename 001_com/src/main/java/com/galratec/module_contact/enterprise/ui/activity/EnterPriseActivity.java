package com.galratec.module_contact.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.ui.fragment.EnterpriseContactFragment;
import com.ixvono.business.model.Department;

/**
 * One enterprise's address book: hosts EnterpriseContactFragment for a department (the top level,
 * "0", unless the intent names one), and opens a sub-department, which the fragment hands on with
 * what 555, over it on the back stack.
 */
public class EnterPriseActivity extends BaseActivity {

    public static final String TITLE_STR = "TITLE";
    public static final String CRUMB_TITLE = "CRUMB_TITLE";
    public static final int ADD_FRAGMENT = 555;

    private String mEnterpriseId;

    /**
     * Main-looper handler handed to every fragment this activity shows. A Department sent with
     * what ADD_FRAGMENT opens over the current one.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive once the activity is finishing are dropped, so no fragment
            // transaction is committed on a closing activity.
            if (msg.what == ADD_FRAGMENT && msg.obj instanceof Department && !isFinishing()) {
                Department department = (Department) msg.obj;
                showDepartment(department.departmentId, department.name, true);
            }
        }
    };

    /** An enterprise's top level. */
    public static Intent start(Context context, String enterpriseId) {
        Intent intent = new Intent(context, EnterPriseActivity.class);
        intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
        return intent;
    }

    /**
     * A department of an enterprise, given by the paths of ids and names from the top down: the
     * last of each is the department opened.
     */
    public static Intent start(Context context, String enterpriseId, String enterpriseName, String[] idPath, String[] namePath) {
        Intent intent = start(context, enterpriseId);
        intent.putExtra(TITLE_STR, enterpriseName);
        // A null or empty path leaves its extra out. init then falls back to the top level "0" and
        // no crumb title.
        if (idPath != null && idPath.length > 0) {
            intent.putExtra("INTENT_DEPARTMENT_ID", idPath[idPath.length - 1]);
        }
        if (namePath != null && namePath.length > 0) {
            intent.putExtra(CRUMB_TITLE, namePath[namePath.length - 1]);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_home_list);
        findViews();
        init();
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // This is set before showDepartment runs, because every fragment is built with it.
        mEnterpriseId = intent.getStringExtra("INTENT_ENTERPRISE_ID");
        String departmentId = intent.getStringExtra("INTENT_DEPARTMENT_ID");
        String title = intent.getStringExtra(TITLE_STR);
        if (title != null) {
            setTitle(title);
        }
        // After a recreate, the fragment manager restores the shown fragment and its back stack.
        // Showing the first department again here would lay a duplicate over it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_enterprise_home_list) == null) {
            // The first department is not put on the back stack, so Back from it finishes the
            // activity.
            showDepartment(departmentId == null ? "0" : departmentId, intent.getStringExtra(CRUMB_TITLE), false);
        }
    }

    private void showDepartment(String departmentId, String name, boolean stack) {
        EnterpriseContactFragment fragment = EnterpriseContactFragment.newInstance(mEnterpriseId, departmentId, name, mHandler);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_enterprise_home_list, fragment);
        if (stack) {
            // Each sub-department is put on the back stack under its id, so Back returns to the
            // department it was opened from.
            transaction.addToBackStack(departmentId);
        }
        transaction.commit();
    }
}
