/*
 * Shows the call-records screen: a two-page pager holding a call-records fragment at index 0 and a
 * contact list at index 1, with swiping turned off and a cursor image sliding under the tabs. A
 * number taken from the launching intent's URI is handed to the records fragment, both at setup
 * and on each new intent. Choosing bulk delete from the "more" popup enters edit mode, which swaps
 * the top bar for a custom action bar whose menu text's tag holds the select-all state. The back
 * key is split across key-down and key-up: key-down leaves edit mode and sets a flag, and key-up
 * either consumes that flag or sends the user to the home screen.
 */
package com.welravio.rcs.ui.activity.call;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.view.ContactListFragment;
import com.welravio.rcs.MissCallRecordsActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.fragment.CallRecordsFragment;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.widget.view.NoneScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CallRecordsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public TextView tvTitle;
    public View mCustomActionBar;
    public View mTopBar;
    private TextView tabView1;

    private ImageView imgYellowpage;

    private ImageView imgMore;

    private ImageView cursorMain;

    public NoneScrollViewPager mViewPager;

    private int offset;

    private CallRecordsFragment mCallRecordsFragment;

    private ContactListFragment mContactListFragment;

    private FragmentPagerAdapter mRecordAdapter;

    private boolean mConsumeBackPress;

    private PopupWindow popupWindow;

    private String mNumber;

    private View missdeCall, bulk_delete, multi_call, setup;

    private TextView btnBack;

    public TextView tvMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved bundle means the fragment support library has no state
        // to restore, so the pager's fragments are always the fresh instances created in initView.
        super.onCreate(null);
    }

    @Override
    public int getContentViewId() {
        return R.layout.call_main_layout;
    }

    @Override
    public void initView() {
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        mCustomActionBar = findViewById(R.id.actionBar);
        btnBack = (TextView) findViewById(R.id.btn_action_bar_base_back);
        tvMenu = (TextView) findViewById(R.id.tvMenu);

        tvTitle = (TextView) findViewById(R.id.textview_action_bar_title);
        cursorMain = (ImageView) findViewById(R.id.cursor_main);
        mTopBar = findViewById(R.id.topBar);
        tabView1 = (TextView) findViewById(R.id.tab1);

        imgYellowpage = (ImageView) findViewById(R.id.yellowpage);
        // Menu
        imgMore = (ImageView) findViewById(R.id.more);

        btnBack.setOnClickListener(this);
        tvMenu.setOnClickListener(this);
        tabView1.setOnClickListener(this);

        imgYellowpage.setOnClickListener(this);

        imgMore.setOnClickListener(this);
        imgMore.setEnabled(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Half the screen width is the cursor's travel between the two tabs; on a 1080-pixel-wide
        // display the cursor slides between x=0 and x=540.
        offset = dm.widthPixels / 2;

        mContactListFragment = new ContactListFragment();
        mCallRecordsFragment = new CallRecordsFragment();
        // The number is pushed here as well as in parseNumber, because parseNumber skips the
        // fragment while it is still null; either call order leaves the fragment with the parsed
        // number.
        mCallRecordsFragment.setNumber(mNumber);

        mRecordAdapter = new RecordPagerAdapter(getSupportFragmentManager());

        mViewPager = (NoneScrollViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mRecordAdapter);
        mViewPager.setOnPageChangeListener(this);

        tabView1.setSelected(true);
        // With scrolling off, pages change only through setCurrentItem, such as the tab click in
        // onClick.
        mViewPager.setCanScroll(false);
    }

    /**
     * Leaves edit mode on the activity side: the custom bar is hidden, the normal top bar shown,
     * and the fragment's edit flag cleared.
     */
    public void restoreDefault() {
        mCustomActionBar.setVisibility(View.INVISIBLE);
        mTopBar.setVisibility(View.VISIBLE);
        mViewPager.setCanScroll(false);
        mCallRecordsFragment.setEditStatus(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        CallStateManager.getInstance().onCallRecordsResume();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any posted notification with id 222 each time the screen comes to the front.
        notificationManager.cancel(222);
    }

    private void parseNumber() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            // For a URI such as tel:12345 the scheme-specific part is 12345, and that becomes
            // mNumber.
            mNumber = uri.getSchemeSpecificPart();
            if (mCallRecordsFragment != null) {
                mCallRecordsFragment.setNumber(mNumber);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets parseNumber read the new URI instead of the one the
        // activity was first started with.
        setIntent(intent);
        parseNumber();
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int refreshAction, Object object, int msgCode) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        parseNumber();/* 解析传进来的号码数据 */

        // 关于性能测试 - 记录到通话记录界面的开始时间节点
        if (getIntent() != null) {
            // A missing extra yields 0, and 0 means no timing broadcast is sent.
            long startTime = getIntent().getLongExtra("start_time", 0);
            if (startTime != 0) {
                Intent intent = new Intent();
                intent.setAction("PerformanceCallLoadLogAction");
                intent.putExtra("start_time", startTime);
                intent.putExtra("MessageType", 0);
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        if (v == btnBack) {/* 编辑状态、标题栏返回事件 */

            onActionBack();

        } else if (v == tvMenu) {/* 编辑状态、标题栏全选事件 */
            // The tag is the Boolean last stored by the select methods; before any is stored it is
            // null, String.valueOf gives "null", which parses as false, so the first click selects
            // all.
            if (Boolean.parseBoolean(String.valueOf(tvMenu.getTag()))) {
                changeCancelAll();
            } else {
                changeSelectAll();
            }

        } else if (v == tabView1) {/* 通话纪录界面 */
            mViewPager.setCurrentItem(0, true);

        } else if (v == imgMore) {/* 通话记录右上角更多 */
            // Any open popup is dropped and a new one is built, so the enabled states inside it
            // reflect the current missed-call cache and record count.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            if (mCallRecordsFragment.mNumpad.isShown()) {
                mCallRecordsFragment.mNumpad.hide();
            }
            if (popupWindow == null) {
                createPoupWindow(v);
            }

        } else if (v.getId() == R.id.missed_calls) {/* 通话记录右上角更多弹出框--未接来电 */

            Intent intent = new Intent(this, MissCallRecordsActivity.class);
            startActivity(intent);
            // These popup items exist only inside the popup's view, so popupWindow is set whenever
            // one of these branches runs.
            popupWindow.dismiss();

        } else if (v.getId() == R.id.bulk_delete) {/* 通话记录右上角更多弹出框--批量删除 */

            // Switches the adapter into selection mode before onToggleTabs shows the edit bar.
            mCallRecordsFragment.mCallRecordsAdapter.changeModle(true);
            mCallRecordsFragment.setEditStatus(true);
            onToggleTabs();
            popupWindow.dismiss();

        } else if (v.getId() == R.id.multi_call) {/* 通话记录右上角更多弹出框--多方通话 */
            popupWindow.dismiss();
            List<String> numberList = new ArrayList<>();
            numberList.add(UILoginLogic.getLoginUserName());
            CallStateManager.getInstance().startMultiCall(this, new String[0]);

        } else if (v.getId() == R.id.setup) {/* 通话记录右上角更多弹出框--设置 */
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
            popupWindow.dismiss();
        }
    }

    /**
     * Flips between the normal top bar and the edit bar by reading the custom bar's visibility.
     * Entering edit mode resets the menu to the select-all label with tag false, so the next menu
     * click selects everything.
     */
    public void onToggleTabs() {
        if (mCustomActionBar.getVisibility() == View.INVISIBLE) {
            mTopBar.setVisibility(View.INVISIBLE);
            mCustomActionBar.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.select_call_record);
            tvMenu.setVisibility(View.VISIBLE);
            tvMenu.setText("全选");
            tvMenu.setTag(false);
            mViewPager.setCanScroll(false);
        } else {
            mCustomActionBar.setVisibility(View.INVISIBLE);
            mTopBar.setVisibility(View.VISIBLE);
            mViewPager.setCanScroll(false);
        }
    }

    /**
     * 标题栏返回方法
     */
    public void onActionBack() {
        // In edit mode only the adapter's selection mode is turned off. Otherwise any typed dial
        // input is cleared and the list redrawn. Either way restoreDefault then resets the bars
        // and the edit flag.
        if (mCallRecordsFragment.isEditStatus()) {
            mCallRecordsFragment.mCallRecordsAdapter.changeModle(false);
        } else {
            if (mCallRecordsFragment.mNumpad.getInputView().getText().length() > 0) {
                Editable editable = mCallRecordsFragment.mNumpad.getInputView().getText();
                int len = editable.length();
                editable.delete(0, len);
                mCallRecordsFragment.mCallRecordsAdapter.notifyDataSetInvalidated();
            }
        }
        restoreDefault();
    }

    /**
     * 更改标题栏全选按钮文后为取消全选并设置相关状态
     */
    public void changeSelectAll() {
        mCallRecordsFragment.mCallRecordsAdapter.selectAll();
        tvMenu.setText("取消全选");
        tvMenu.setTag(true);
    }

    /**
     * 更改标题栏取消全选按钮文后为全选并设置相关状态
     */
    public void changeCancelAll() {
        mCallRecordsFragment.mCallRecordsAdapter.selectCancel();
        tvMenu.setText("全选");
        tvMenu.setTag(false);
    }

    /**
     * 完全选择事件触发更改标题栏全选按钮文后为取消全选
     */
    public void setMenuIconAllSelected() {
        tvMenu.setText("取消全选");
        tvMenu.setTag(true);
    }

    /**
     * 完全选择事件未触发设置标题栏全选按钮文后保持不变
     */
    public void setMenuIconNoAllSelected() {
        tvMenu.setText("全选");
        tvMenu.setTag(false);
    }

    /**
     * Has a fixed count of two and returns the same two fragment fields on every call, so the
     * pager always shows the instances built in initView.
     */
    class RecordPagerAdapter extends FragmentPagerAdapter {
        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            if (index == 0) {
                return mCallRecordsFragment;
            } else {
                return mContactListFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.call_main_tab1);
            } else {
                return getString(R.string.call_main_tab2);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        Animation animation = null;
        switch (arg0) {
            case 0:/***写微信记录搜索bar一直显示的代码**/
                tabView1.setSelected(true);
                // Moving to page 0 slides the cursor from offset back to 0; page 1 does the
                // reverse.
                animation = new TranslateAnimation(offset, 0, 0, 0);
                View view = getCurrentFocus();
                // The keyboard is hidden when returning to the records page. The contact search
                // bar gets focus again if that list is still in search mode.
                if (view != null) {
                    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                if (mContactListFragment.isSearching()) {
                    mContactListFragment.searchInputBarRequestFocus();
                }
                break;
            case 1:
                tabView1.setSelected(false);
                animation = new TranslateAnimation(0, offset, 0, 0);
                break;

            default:
                break;
        }

        // Fill-after keeps the cursor at its end position once the 300 ms slide finishes, instead
        // of snapping back.
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursorMain.startAnimation(animation);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handleBack;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The custom bar is visible only in edit mode, so back first leaves edit mode. The
            // flag tells onKeyUp to swallow the matching release.
            if (mCustomActionBar.isShown()) {
                onActionBack();
                mConsumeBackPress = true;
                handleBack = true;
            } else {
                // Outside edit mode, back clears the dial input and hides the numpad before the
                // default handling runs.
                mCallRecordsFragment.mNumpad.getInputView().setText("");
                if (mCallRecordsFragment.mNumpad.isShown()) {
                    mCallRecordsFragment.mNumpad.hide();
                }
                handleBack = super.onKeyDown(keyCode, event);
            }
        } else {
            handleBack = super.onKeyDown(keyCode, event);
        }
        return handleBack;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handleBack;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Each flagged press is consumed once and the flag reset, so the next back release is
            // handled normally.
            if (mConsumeBackPress) {
                mConsumeBackPress = false;
                handleBack = true;
            } else {
                // An unflagged back release launches the home screen rather than finishing this
                // activity, so the activity stays in its task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.putExtra("ACTIVITY_ANIMATION_TYPE", -2);
                startActivity(intent);
                handleBack = true;
            }
        } else {
            handleBack = super.onKeyUp(keyCode, event);
        }
        return handleBack;
    }




    /**
     * 创建popwindow
     */
    private void createPoupWindow(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.call_main_more_layout, null, false);
        missdeCall = view.findViewById(R.id.missed_calls);
        TextView tv_mis = (TextView) view.findViewById(R.id.tv_missed_calls);
        TextView tv_bts = (TextView) view.findViewById(R.id.tv_bulk_delete);
        ImageView img_mc = (ImageView) view.findViewById(R.id.img_misscall_n);
        // With no cached missed calls the item gets no click listener and is shown disabled with
        // grey text and icon.
        if (CallRecordsCacheUtils.getInstance().getMissedCallRecords().isEmpty()) {
            missdeCall.setClickable(false);
            missdeCall.setEnabled(false);
            tv_mis.setTextColor(getResources().getColor(R.color.common_text_999999));
            img_mc.setImageResource(R.drawable.common_menu_icon_misscall_disabled);
        } else {
            missdeCall.setOnClickListener(this);
            missdeCall.setClickable(true);
            missdeCall.setEnabled(true);
            tv_mis.setTextColor(getResources().getColor(R.color.common_black));
            img_mc.setImageResource(R.drawable.common_menu_icon_misscall);
        }
        bulk_delete = view.findViewById(R.id.bulk_delete);
        bulk_delete.setOnClickListener(this);
        ImageView img_del = (ImageView) view.findViewById(R.id.img_bulkdelete_n);
        // An empty records adapter disables bulk delete; its listener is still attached, but a
        // disabled view does not deliver clicks.
        if (mCallRecordsFragment.mCallRecordsAdapter.getCount() == 0) {
            bulk_delete.setEnabled(false);
            tv_bts.setTextColor(getResources().getColor(R.color.common_text_999999));
            img_del.setImageResource(R.drawable.common_menu_icon_delete_disabled);
        } else {
            bulk_delete.setClickable(true);
            bulk_delete.setEnabled(true);
            tv_bts.setTextColor(getResources().getColor(R.color.common_black));
            img_del.setImageResource(R.drawable.common_menu_icon_delete);
        }

        multi_call = view.findViewById(R.id.multi_call);
        multi_call.setOnClickListener(this);

        setup = view.findViewById(R.id.setup);
        setup.setOnClickListener(this);

        view.findViewById(R.id.yellow_page).setOnClickListener(this);

        // The focusable popup takes key events, which the back-key listener below depends on.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.asp_menuAnimation);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the first back event of a press, repeat count 0, closes the popup, and it
                // is reported as handled only when the popup was showing.
                if ((i == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0)) {
                    if ((popupWindow != null) && popupWindow.isShowing()) {
                        if ((popupWindow != null) && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        handled = true;
                    }
                }

                return handled;
            }
        });

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // For an anchor at screen x=1000, y=50 with width 80 and height 100, the popup is placed
        // at x=500+40+20=560 and y=50+100-7=143.
        popupWindow.showAtLocation(v, Gravity.TOP,
                location[0] / 2 + v.getWidth() / 2 + 20,
                location[1] + v.getHeight() - 7);

        popupWindow.update();
    }
}
