package com.welravio.rcs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.ui.viewpager.TabViewPager;

/**
 * The older client's main screen (absent from the sources; written from its callers): the tab pager with the
 * messages, calls, contacts and "me" tabs, each page one of the older client's tab fragments, made by name as the
 * older client opens its fragments ({@link BaseActivity#startFragment}); a tab whose fragment is not in the build
 * stays empty. The page to show comes with the intent's {@link #PAGE_SELECTED} (the shortcuts and notifications
 * set it), else the messages.
 */
public class MainRCSActivity extends BaseActivity implements TabViewPager.TabSelectListener {

    /** Extra: index of the tab to show (0 messages, 1 calls, 2 contacts, 3 me). */
    public static final String PAGE_SELECTED = "page_selected";

    /** The tabs' fragments, in tab order. */
    private static final String[] TAB_FRAGMENTS = {"com.welravio.rcs.ui.fragment.RcsConvListFragment",
            "com.welravio.rcs.ui.fragment.RcsCallRecordsFragment", "com.welravio.rcs.ui.fragment.MainContactFragment",
            "com.welravio.rcs.ui.fragment.MyPrinofenFragment"};

    /** The screen's tab pager and its view pager, which the tab fragments reach. */
    /** The screen was made again after the login changed; the dial pad then hides the sub-number choice. */
    public static boolean hasReload = false;
    public static TabViewPager mTabView;
    public static ViewPager mPager;

    /** Whether the messages are the page shown first, and whether their first load is still to be logged. */
    public static boolean isDefpageMsg;
    public static boolean isLoadMsg;

    /** The conversation list, which sets itself here when it enters its choose mode. */
    public Fragment mConvListFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        RcsApplication.redirectedToMain = true;
        RcsApplication.addActivity(this);
        isLoadMsg = true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_rcs;
    }

    @Override
    public void initView() {
        mTabView = (TabViewPager) findViewById(R.id.main_tab_view);
        mPager = mTabView.getViewPager();
        final Fragment[] pages = new Fragment[TAB_FRAGMENTS.length];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = tabFragment(TAB_FRAGMENTS[i]);
        }
        mPager.setOffscreenPageLimit(pages.length - 1);
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        String[] titles = getResources().getStringArray(R.array.main_rcs_tabs);
        mTabView.initTitle(titles);
        mTabView.setTexts(titles);
        mTabView.hideActionBar();
        showPage(getIntent());
    }

    private Fragment tabFragment(String name) {
        try {
            return Fragment.instantiate(this, name);
        } catch (Fragment.InstantiationException e) {
            return new Fragment();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showPage(intent);
    }

    private void showPage(Intent intent) {
        int page = intent.getIntExtra(PAGE_SELECTED, 0);
        isDefpageMsg = page == 0;
        if (page >= 0 && page < mPager.getAdapter().getCount()) {
            mPager.setCurrentItem(page);
        }
    }

    /** The title bar follows the list's choose mode: the delete bar while choosing, its "select all" or "deselect all". */
    @Override
    public void onChange(int mode) {
        if (mode == 0) {
            mTabView.hideDeleteBar();
            return;
        }
        if (mode == 1) {
            mTabView.showDeleteBar();
        }
        mTabView.setSelectView(getString(R.string.cancel), "",
                getString(mode == 3 ? R.string.conversation_list_select_cancel : R.string.conversation_list_select_all));
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int action, Object obj, int result) {
    }
}
