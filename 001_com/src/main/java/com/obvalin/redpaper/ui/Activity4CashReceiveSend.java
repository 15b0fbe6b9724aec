/*
 * Hosts a two-tab ViewPager for cash red packets, with a receive tab and a send tab. initView,
 * initData and setWidgetListener run in that order from onCreate, because initData fills the
 * indicator and adapter that the listeners then use. SimpleViewPagerIndicator and the ViewPager
 * are kept in step both ways: page scrolls and selections recolor and move the indicator, and tab
 * taps switch the page and record an analytics event.
 */
package com.obvalin.redpaper.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.fragment.TabFragmentCashReceive;
import com.obvalin.redpaper.fragment.TabFragmentCashSend;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.views.SimpleViewPagerIndicator;

public class Activity4CashReceiveSend extends BaseActivity implements View.OnClickListener {

    private final String TAG = "RP_SDK_" + Activity4CashReceiveSend.class.getSimpleName();
    /**
     * Replaced by the intent extra in initData; getStringExtra returns null when the extra is
     * absent, so the value can become null.
     */
    private String mCurrentLoginUserName = "";
    private SimpleViewPagerIndicator mIndicator;
    private String[] mTitles;
    /**
     * Both fragments are built once in initData and held here; the adapter hands back these same
     * instances instead of creating new ones.
     */
    private Fragment[] mFragments;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_cash_receive_and_send);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initView();
        initData();
        setWidgetListener();
    }

    private void initView() {
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    private void initData() {
        Intent i = getIntent();
        if (i != null) {

            mCurrentLoginUserName = i.getStringExtra("Current_login_UserName");
        }
        actionBarTitle.setText("现金红包");

        // Tab count comes from mTitles: getCount returns its length, 2, and mFragments is sized to
        // match, so getItem positions 0 and 1 index both arrays.
        mTitles = new String[2];
        mTitles[0] = getString(R.string.tab_fragment_title_get);
        mTitles[1] = getString(R.string.tab_fragment_title_send);
        mFragments = new Fragment[mTitles.length];

        // The receive tab gets the login user name and this activity; the send tab takes no
        // arguments.
        Fragment get = TabFragmentCashReceive.newInstance(
                mCurrentLoginUserName, this);
        Fragment send = TabFragmentCashSend.newInstance();
        mFragments[0] = get;
        mFragments[1] = send;

        mIndicator.setTitles(mTitles);

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
    }

    private void setWidgetListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Recolors by selected index: position 0 highlights the first tab, any other position
            // highlights the second.
            public void onPageSelected(int position) {
                TextView mTab1 = (TextView) mIndicator.getChildAt(0);
                TextView mTab2 = (TextView) mIndicator.getChildAt(1);
                if (position == 0) {
                    mTab1.setTextColor(Color.parseColor("#ff635d"));
                    mTab2.setTextColor(Color.parseColor("#222222"));
                } else {
                    mTab1.setTextColor(Color.parseColor("#222222"));
                    mTab2.setTextColor(Color.parseColor("#ff635d"));
                }
            }

            public void onPageScrolled(int position, float arg1, int arg2) {
                // Passes the page index and the 0 to 1 scroll offset to the indicator so it can
                // follow a swipe.
                mIndicator.scroll(position, arg1);
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Posted so the initial coloring and position run later from the indicator's message queue
        // rather than inside onCreate; it highlights with a different shade than onPageSelected.
        mIndicator.post(new Runnable() {
            public void run() {
                TextView mTab1 = (TextView) mIndicator.getChildAt(0);
                TextView mTab2 = (TextView) mIndicator.getChildAt(1);
                int position = mViewPager.getCurrentItem();

                if (position == 0) {
                    mTab1.setTextColor(Color.parseColor("#fd4e4e"));
                    mTab2.setTextColor(Color.parseColor("#222222"));
                } else {
                    mTab1.setTextColor(Color.parseColor("#222222"));
                    mTab2.setTextColor(Color.parseColor("#fd4e4e"));
                }
                // Syncs the indicator to the current item, which initData set to 0.
                mIndicator.setCurrentPosition(position);
            }
        });
        mIndicator.setTabChangeListener(new SimpleViewPagerIndicator.ChaneTabListener() {

            // Setting the current item fires onPageSelected when the page changes, which recolors
            // the tabs; index 0 logs the receive event, any other index the send event.
            public void changeTab(int index) {
                mViewPager.setCurrentItem(index);
                if (index == 0) {

                    BuryingPointUtil.buryintPoint(Activity4CashReceiveSend.this, "RED_CASH_ENTRANCE_RECEIVER_PACKET_CLICK");
                } else {
                    BuryingPointUtil.buryintPoint(Activity4CashReceiveSend.this, "RED_CASH_ENTRANCE_SEND_PACKET_CLICK");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}
