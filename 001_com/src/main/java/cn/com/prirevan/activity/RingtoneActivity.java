/*
 * Shows the ringtone screen: three tabs kept in step with a ViewPager that holds two
 * RingtoneListFragment pages and one MyRingtoneFragment page, plus a title button that opens
 * RingtoneBusiActivity. On creation it requests the ringtone user info under message id 1110. The
 * reply comes back through onReceiverNotify, which is registered for ids 1110 and 1113, and is
 * saved to per-user SharedPreferences. A successful reply then sends a query for the user's own
 * ringtones under id 1113, and that reply refills myRingtoneMap (ringtone id to status), which
 * callers read through getMyRingtoneMap. Observers are removed in onDestroy.
 */
package cn.com.prirevan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.logic.BusiRequester;
import cn.com.prirevan.logic.UserInfoRequester;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.bean.resp.RingtoneBusiInfo;
import cn.com.prirevan.bean.resp.RingtoneInfo;
import cn.com.prirevan.fragment.MyRingtoneFragment;
import cn.com.prirevan.fragment.RingtoneListFragment;

import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 彩铃界面
 */
public class RingtoneActivity extends BaseActivity
{
    /**
     * Log tag used when every observer notification arrives in onReceiverNotify.
     */
    private static final String TAG = "online.RingtoneActivity";
    private View mTitleViewLeft;
    private View mTitleViewRight;
    private FragmentTabHost mFragmentTabHost;
    private ViewPager mViewpager;
    /**
     * Index of the page selected last, starting at 0 to match the first tab; onPageSelected
     * compares it with the new index to choose a transition event.
     */
    private int preTabId = 0;
    private ImageView button;
    /**
     * Ringtone id to status, written only from a 1113 reply through updateRingtoneMap and
     * setMyRingtoneMap.
     */
    private HashMap<String, String> myRingtoneMap;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 查询彩铃用户信息，为成功开通彩铃商用
        getRingtoneUserInfo();
        // The map is built after the 1110 request is sent, but it is only written from the 1113
        // reply, and that query is sent only after a successful 1110 reply.
        myRingtoneMap = new HashMap<>();
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_ringtone);
        setTitle(getResources().getString(R.string.online_busi_ringtone));
        // 标题左箭头布局
        mTitleViewLeft = findViewById(R.id.linearlayout_left);
        // 右箭头布局
        mTitleViewRight = findViewById(R.id.linearlayout_right);
        mTitleViewLeft.setVisibility(View.VISIBLE);
        mTitleViewRight.setVisibility(View.VISIBLE);
        button = (ImageView) findViewById(R.id.imageview_right);
        button.setBackgroundResource(R.drawable.online_ringtone_busi_select);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels; the 24 on the right keeps the button away from the title's edge.
        lParams.setMargins(0, 0, 24, 0);
        button.setLayoutParams(lParams);
        mViewpager = (ViewPager) findViewById(R.id.ringtone_viewpager);
        mFragmentTabHost = (FragmentTabHost) findViewById(R.id.ringtone_tab);
    }

    /**
     * 初始化Tab
     */
    private void initTab()
    {
        List<Fragment> nList = new ArrayList<>();
        // 新品和热门两个Tab对应同一个Fragment第3个Tab有个单独的Fragment
        String[] tabNames = new String[] {
                getResources().getString(R.string.online_ringtone_tab_new),
                getResources().getString(R.string.online_ringtone_tab_hot),
                getResources().getString(R.string.online_ringtone_tab_my) };
        // The host must be set up before any addTab call; ringtone_content is the container the
        // tab host switches fragments in.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.ringtone_content);

        for (int i = 0, len = tabNames.length; i < len; i++)
        {
            String tabName = tabNames[i];
            // 把tabid发送给fragment
            Bundle tabidBundle = new Bundle();
            // Tab ids are the strings "0", "1" and "2", the same as the tab tags below, so each
            // fragment can tell from its arguments which tab it serves.
            tabidBundle.putString("tabId", i + "");
            TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(i + "");
            View tabV = LayoutInflater.from(this).inflate(R.layout.ringtone_tab_layout, null);
            TextView nameTv = (TextView) tabV.findViewById(R.id.tab_name);
            nameTv.setText(tabName);
            tabSpec.setIndicator(tabV);
            // Only the third tab (index 2) gets MyRingtoneFragment; tabs 0 and 1 both use
            // RingtoneListFragment and differ only by the tabId argument.
            if (i == 2)
            {
                MyRingtoneFragment mrFragment = new MyRingtoneFragment();
                mrFragment.setArguments(tabidBundle);
                nList.add(mrFragment);
            }
            else
            {
                RingtoneListFragment clfFragment = new RingtoneListFragment();
                clfFragment.setArguments(tabidBundle);
                nList.add(clfFragment);
            }
            // 将tabid设置到fragment
            mFragmentTabHost.addTab(tabSpec, RingtoneListFragment.class, tabidBundle);
        }
        mFragmentTabHost.getTabWidget().setVisibility(View.VISIBLE);
        mFragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId)
            {
                PerformanceLogF.d("Ringtone", PerformanceLogF.StartEndEnum.start, System.currentTimeMillis());
                // Uses the current tab index rather than the tabId string, and moves the pager to
                // it so both widgets show the same page; each of the three indexes records its own
                // event.
                int index = mFragmentTabHost.getCurrentTab();
                mViewpager.setCurrentItem(index);
                if (index == 0)
                {
                    YoushuUtil.onEventVersionNewScan(RingtoneActivity.this, "bus00000024");
                }
                else if (index == 1)
                {
                    YoushuUtil.onEventVersionNewScan(RingtoneActivity.this, "bus00000031");
                }
                else if (index == 2)
                {
                    YoushuUtil.onEventVersionNewScan(RingtoneActivity.this, "bus00000038");
                }

            }

        });

        // nList was filled in tab order, so pager item i is the fragment for tab i.
        mViewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), nList));
        mViewpager.setOnPageChangeListener(new TabPageChangeListener());
    }

    /**
     * ViewPage变化监听
     */
    class TabPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int arg0)
        {

        }

        @Override
        public void onPageScrolled(int index, float arg1, int arg2)
        {

        }

        @Override
        public void onPageSelected(int index)
        {
            // Mirrors a swipe onto the tab strip, the reverse of onTabChanged.
            mFragmentTabHost.setCurrentTab(index);
            // Only the four neighbouring moves record an event: for example, from 0 to 1 records
            // one, while a jump from 0 to 2 records none but still sets preTabId to 2.
            if (preTabId == 0 && index == 1)
            {
                YoushuUtil.onEventVersionNewScan(RingtoneActivity.this, "bus00000048");
            }
            else if (preTabId == 1 && index == 2)
            {
                YoushuUtil.onEventVersionNewScan(RingtoneActivity.this, "bus00000049");
            }
            else if (preTabId == 2 && index == 1)
            {
                YoushuUtil.onEventVersionNewScan(RingtoneActivity.this, "bus00000050");
            }
            else if (preTabId == 1 && index == 0)
            {
                YoushuUtil.onEventVersionNewScan(RingtoneActivity.this, "bus00000051");
            }
            // Updated after the comparison so the next selection sees this page as the previous
            // one.
            preTabId = index;
        }
    }

    @Override
    protected void regListener()
    {
        // The right title image records an event, then opens the ringtone business screen.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0)
            {
                // Intent to 彩铃营业厅
                YoushuUtil.onEventVersionNewScan(RingtoneActivity.this, "bus00000052");
                Intent i = new Intent(RingtoneActivity.this, RingtoneBusiActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void initData()
    {
        initTab();
    }

    @Override
    public void registerObserver()
    {
        // These ids must match the ones passed in getRingtoneUserInfo (1110) and getMyRingtone
        // (1113), or the replies are not routed here.
        ObserverRegistry.getInstance().registerObserver(1110, this);
        ObserverRegistry.getInstance().registerObserver(1113, this);
    }

    @Override
    public void onReceiverNotify(int msgWhat, int resultCode, Object obj)
    {
        LogF.d(TAG, "action=" + msgWhat + ",code=" + resultCode);
        switch (msgWhat)
        {
            case 1110:
                // The preferences file is named after the logged-in user, so each account keeps
                // its own ringtone flags.
                SharedPreferences preferences = getSharedPreferences(LoginStateManager.getInstance().getUserName(),
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Result 1 with a RingtoneBusiInfo stores the open flag, price and prompt, then
                // asks for the user's ringtone list; result 1 with a null object stores nothing.
                if (1 == resultCode)
                {
                    if (obj != null)
                    {
                        // 开通了彩铃商用，保留标志位
                        RingtoneBusiInfo busiInfo = (RingtoneBusiInfo) obj;
                        String price = busiInfo.getPrice();
                        String prompt = busiInfo.getPrompt();
                        editor.putBoolean("isOpenRingtoneBusi", true);
                        editor.putString("ringtoneBusiPrice", price);
                        editor.putString("ringtoneBusiprompt", prompt);
                        // 先获取我的彩铃列表
                        getMyRingtone();
                    }
                }
                else if (3 == resultCode || -100 == resultCode || -10000 == resultCode)
                {
                    // Codes 3, -100 and -10000 start a login only when the center state is not 1,
                    // resetting it to 0 first.
                    if (LoginStateManager.getInstance().getCenterState() != 1)
                    {
                        // 需要登录
                        LoginStateManager.getInstance().setCenterState(0);
                        login();
                    }
                }
                else if (5 == resultCode)
                {
                    LogF.d("xxx", "非彩铃用户！");
                    editor.putBoolean("isOpenRingtoneBusi", false);
                }
                // Commit runs for every result code, so an unmatched code just commits an edit
                // that holds no changes.
                editor.commit();
                break;

            case 1113:
                // 接收彩铃列表
                if (1 == resultCode && obj != null)
                {
                    @SuppressWarnings("unchecked")
                    List<RingtoneInfo> myRingtoneList = (List<RingtoneInfo>) obj;
                    // 更新myRingtoneMap
                    updateRingtoneMap(myRingtoneList);
                }
                break;
        }
    }

    /**
     * 获取我的彩铃
     */
    private void getMyRingtone()
    {
        // The reply arrives in onReceiverNotify as msgWhat 1113.
        BusiRequester.getInstance().queryMyRingtone(this, 1113, "getMyRingtoneInfo");
    }

    /**
     * 获取我的彩铃
     * 
     * @return 彩铃id到彩铃状态的映射
     */
    public HashMap<String, String> getMyRingtoneMap()
    {
        // Returns the same map instance this activity keeps updating, not a snapshot.
        return myRingtoneMap;
    }

    /**
     * 更新myRingtone的数据
     * 
     * @param list
     *            彩铃列表数据
     */
    public void updateRingtoneMap(List<RingtoneInfo> list)
    {
        // A null list keeps the previous entries; an empty one clears them, as the user then has
        // no ringtones.
        if (null != list)
        {
            myRingtoneMap.clear();
            for (RingtoneInfo info : list)
            {
                // Entries with an empty id are skipped, and a repeated id keeps the last status:
                // [(a,1),("",2),(a,3)] gives {a=3}.
                if (!TextUtils.isEmpty(info.getRingtoneId()))
                {
                    setMyRingtoneMap(info.getRingtoneId(), info.getStatus());
                }
            }
        }
    }

    /**
     * 设置myRingtoneMap
     * 
     * @param ringtoneId
     *            彩铃id
     * @param status
     *            彩铃状态
     */
    public void setMyRingtoneMap(String ringtoneId, String status)
    {
        // put replaces any earlier status stored for the same id.
        myRingtoneMap.put(ringtoneId, status);
    }

    @Override
    protected void onFinish()
    {

    }

    @Override
    protected void onDestroy()
    {
        // 解除观察者
        ObserverRegistry.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * 获取彩铃用户信息，查询是否开通彩铃
     */
    private void getRingtoneUserInfo()
    {
        UserInfoRequester.getInstance().getRingtoneUserInfo(this, 1110,
                "getRingtoneUserInfo");
    }

    /**
     * viewpage的fragment适配器
     */
    class TabPagerAdapter extends FragmentPagerAdapter
    {
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragmentList)
        {
            super(fm);
            // Keeps the caller's list itself, so the pager shows the fragments in the order
            // initTab added them.
            fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int index)
        {
            // With a null list getCount returns 0, so the pager never asks for an item.
            if (fragments != null)
            {
                return fragments.get(index);
            }
            LogF.d("online.FragmentAdapter", "nList is null!");
            return null;

        }

        @Override
        public int getCount()
        {
            if (fragments != null)
            {
                // Three fragments from initTab, one per tab.
                return fragments.size();
            }
            LogF.d("online.FragmentAdapter", "nList is null!");
            return 0;

        }

    }
}
