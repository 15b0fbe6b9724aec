/*
 * Shows a two-page pager, available flow and bill record, with a tab indicator kept in step with
 * the pages. initViews finds the indicator and pager and routes tab taps to the pager. initDatas
 * then fills the titles, fragments and adapter. initEvents recolors the tabs and moves the
 * indicator as pages are selected or swiped.
 */
package com.obvalin.redpaper.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.fragment.FragmentBillRecord;
import com.obvalin.redpaper.fragment.TabFragmentFlowAvailable;
import com.obvalin.redpaper.views.SimpleViewPagerIndicator;

public class Activity4PaperDetail extends BaseActivity
{
    private SimpleViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    
    private String[] mTitles =new String[2];
    /**
     * Sized from mTitles during field setup, so both arrays have two slots and a tab index maps to
     * the same page index.
     */
    private Fragment[] mFragments= new Fragment[mTitles.length];
    private FragmentPagerAdapter mAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_redpaper_detail);
        
        initViews();
        
        // Must follow initViews, because it uses the indicator and pager that initViews looks up.
        initDatas();
        
        initEvents();
        
    }

    private void initEvents()
    {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
        
            @Override
            public void onPageSelected(int arg0)
            {
                // The selected tab gets #fd4e4e and the other #222222, the same scheme the posted
                // runnable in initDatas applies at start.
                TextView tabOne = (TextView)mIndicator.getChildAt(0);
                TextView tabTwo = (TextView)mIndicator.getChildAt(1);
                if(arg0 == 0){
                    tabOne.setTextColor(Color.parseColor("#fd4e4e"));
                    tabTwo.setTextColor(Color.parseColor("#222222"));
                }else{
                    
                    tabOne.setTextColor(Color.parseColor("#222222"));
                    tabTwo.setTextColor(Color.parseColor("#fd4e4e"));
                }
            }
        
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
                // Moves the indicator by the page index plus the fraction scrolled, so it tracks a
                // swipe in progress.
                mIndicator.scroll(arg0, arg1);
            }
        
            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }
        });
    }

    private void initDatas() 
    {
        mTitles[0] = getString(R.string.tab_detail_fragment_title_useful);
        mTitles[1] = getString(R.string.tab_detail_fragment_title_bill_list);
        
        // Titles go to the indicator before any page exists; the tabs are built from this array.
        mIndicator.setTitles(mTitles);
        
        // Each fragment receives its tab title as its argument.
        mFragments[0] = TabFragmentFlowAvailable.newInstance(mTitles[0]);
        mFragments[1] = FragmentBillRecord.newInstance(mTitles[1]);
        
        // Posted, so it runs after onCreate returns, once the adapter is set, current item 0 is
        // selected and the tabs exist to recolor.
        mIndicator.post(new Runnable() 
        {
        
            public void run()
            {
        
                // 设置tab指示器的选中颜色
                TextView tabOne = (TextView)mIndicator.getChildAt(0);
                TextView tabTwo = (TextView)mIndicator.getChildAt(1);
                int position =  mViewPager.getCurrentItem();
                if(position == 0){
                    tabOne.setTextColor(Color.parseColor("#fd4e4e"));
                    tabTwo.setTextColor(Color.parseColor("#222222"));
                }else{
                    
                    tabOne.setTextColor(Color.parseColor("#222222"));
                    tabTwo.setTextColor(Color.parseColor("#fd4e4e"));
                }
                mIndicator.setCurrentPosition(position);
            }
          
        });
        
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
        {
        
            @Override
            public int getCount()
            {
                // Counted from mTitles, which has the same length as mFragments, so every position
                // has a fragment.
                return mTitles.length;
            }
        
            @Override
            public Fragment getItem(int position)
            {
                return mFragments[position];
            }
        };
        
        mViewPager.setAdapter(mAdapter);
        
        mViewPager.setCurrentItem(0);
        
    }
    
    private void initViews()
    {
        actionBarTitle.setText(R.string.activity_paper_detail);
        
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        
       
        // A tab tap selects the matching page, and onPageSelected then updates the tab colors.
        mIndicator.setTabChangeListener(new SimpleViewPagerIndicator.ChaneTabListener()
        {
            
            @Override
            public void changeTab(int itemIndex)
            {
                mViewPager.setCurrentItem(itemIndex);
            }
        });
       
        
    }
    
}
