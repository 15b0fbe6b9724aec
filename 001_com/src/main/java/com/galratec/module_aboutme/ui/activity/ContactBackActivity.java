package com.galratec.module_aboutme.ui.activity;

import android.support.v4.app.Fragment;

import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.presenter.ContactBackPresenter;
import com.galratec.module_aboutme.ui.fragment.ContactBackFragment;

/**
 * Contact backup and restore: ContactBackFragment; while its upload/download page is open the
 * title bar is hidden and the page is remembered (so no sync dialog interrupts it).
 */
public class ContactBackActivity extends AboutMeHostActivity {
    /** Where the screen was opened from: 1 the contacts home's pop-up, else the settings. */
    public static int from;
    /**
     * Null while the main page shows; cleared again once the back stack empties (see
     * onBackPressed).
     */
    private String mCurrentFragmentFlg;

    @Override
    protected Fragment createFragment() {
        return new ContactBackFragment();
    }

    @Override
    protected void init() {
        super.init();
        // the presenter works on this screen; its fragment asks it for the counts
        ContactBackPresenter.getInstance().init(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.p3_title_contact_backup;
    }

    public void setCurrentFragmentFlg(String flag) {
        mCurrentFragmentFlg = flag;
    }

    public String getCurrentFragmentFlg() {
        return mCurrentFragmentFlg;
    }

    @Override
    public void onBackPressed() {
        // Pops first, then checks. Only when the back stack is empty again, meaning the main page
        // is back, is the flag cleared and the title bar shown.
        super.onBackPressed();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mCurrentFragmentFlg = null;
            showTitleBar(true);
        }
    }
}
