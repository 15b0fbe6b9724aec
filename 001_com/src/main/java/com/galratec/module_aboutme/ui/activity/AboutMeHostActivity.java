package com.galratec.module_aboutme.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_aboutme.R;

/**
 * Base of the Me tab's screens that show one fragment under a title bar with a back button.
 */
public abstract class AboutMeHostActivity extends BaseActivity {
    private Toolbar mToolbar;

    /** The screen's fragment, made once when the screen is first created. */
    protected abstract Fragment createFragment();

    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutme_host);
        // Only on first creation. After a restore, the fragment manager brings back the old
        // fragment, and adding another would stack a second one in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, createFragment()).commit();
        }
    }

    @Override
    protected void findViews() {
        mToolbar = (Toolbar) findViewById(R.id.aboutme_host_toolbar);
    }

    @Override
    protected void init() {
        // Needs mToolbar from findViews(); it is null before that.
        mToolbar.setTitle(getTitleRes());
        mToolbar.setNavigationIcon(R.drawable.p3_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed(), so subclasses' overrides of it
                // apply to the arrow as well as the back key.
                onBackPressed();
            }
        });
    }

    public View getToolBar() {
        return mToolbar;
    }

    public void showTitleBar(boolean show) {
        // GONE rather than INVISIBLE, so the content takes over the bar's space.
        mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
