/*
 * Runs the chat screen for one public-account conversation. Messages come from the content
 * provider through a CursorLoader, up to three bottom menu slots open URLs, send commands or show
 * submenu popups, and text, audio and menu commands go out through MessageSender. Menus are first
 * filled from the local cache in showPlatformMenu and then from the server list that reaches the
 * handler as message 10015, after PublicAccountUtil reports onFinishInit. Pre-conversation mode
 * instead requests earlier messages page by page with getPreMessage (replies 10017 and 10018) and
 * re-reads them from the provider in steps of ten. The callbacks share address, the menu lists,
 * the load counts and the isInit flag, and setupData fills address and starts the loader.
 */
package com.welravio.rcs.ui.fragment.message.platform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.PlatformMenu;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.WebViewActivity;
import com.welravio.rcs.ui.adapter.message.platform.PublicAccountConversationAdapter;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.dialog.PublicAccountsGuideDialog;
import com.welravio.rcs.ui.fragment.callback.PublicAccountCallBack;
import com.welravio.rcs.ui.fragment.message.BaseMessageFragment;
import com.welravio.rcs.ui.fragment.message.EmojiRecentsManager;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.PlatformUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.widget.emoji.EmojiEntity;
import com.welravio.widget.emoji.EmojiManager;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.welravio.rcs.ui.fragment.OnlineHallHost;
import com.bellarix.oblenix.PublicAccountDetailActivity;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;
import com.galvenor.rcspublicaccountapi.bean.Menu;
import com.galvenor.rcspublicaccountapi.bean.MenuList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Serves as the loader callback for the message cursor, as the menu, speaker and pre-conversation
 * callback for the adapter, and as the init and subscription-status callback for
 * PublicAccountUtil; the menu slots register this fragment as their click listener.
 */
public class PublicAccountMessageEditorFrament extends BaseMessageFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, PublicAccountCallBack, PublicAccountUtil.InitObleNixFactoryInter, PublicAccountUtil.SubStatusCallback {
    private static final String TAG = "PublicAccountMessage";
    /**
     * Loader id picked once when the class loads, from a Random seeded with the clock; every
     * instance in the process shares it, and it is used for initLoader and every restartLoader
     * call.
     */
    public static final int ID = (new Random(System.currentTimeMillis())).nextInt();
    public static final String fromType = "fromType";
    /**
     * Values of the fromType extra; mFromType is compared against 1 and 2 to decide which
     * analytics event a tap records, and any other value records none for the default account.
     */
    public static final int messageType = 1;
    public static final int contactsType = 2;
    /**
     * Views of the three fixed bottom menu slots and their two dividers; initViewMenu looks them
     * up and hides them, and showPlatformMenu or handler message 10015 reveal one slot per menu
     * entry.
     */
    private TextView public_menu_name1, public_menu_name2, public_menu_name3;
    private RelativeLayout public_menu1, public_menu2, public_menu3;
    private View public_menu1_line2, public_menu1_line3;
    private ImageView public_menu_image1, public_menu_image2, public_menu_image3;
    /**
     * Root of the inflated menu bar; showPlatToolsView switches between it and mMessageEditLayout.
     */
    private View mPlatMenus;
    /**
     * 是否显示平台工具视图
     */
    private boolean mPlatformToolsShown;
    private ImageView mIv_company_work_bench;

    /**
     * Last server menu response; mMenuLists holds its filtered, reordered entries and is set to
     * null when the server sends none but cached menus exist.
     */
    private MenuList mMenuList;
    private List<Menu> mMenuLists;
    /**
     * Submenu of the server entry last tapped; makePopupWindow reads it before mLocalItemMenus, so
     * it is cleared together with mMenuLists when only cached menus are in use.
     */
    private List<Menu> mItemMenus;
    /**
     * Menus read from the local cache; the first entry's timestamp is passed to getPublicMenu in
     * handler message 0, and taps fall back to these entries when no server list is held.
     */
    private ArrayList<PlatformMenu> platformMenu;
    /**
     * One popup reused for every submenu; makePopupWindow replaces its content view each time it
     * opens.
     */
    private PopupWindow window;
    /**
     * Static, so the account name is shared by all instances and keeps its value until the next
     * setupData overwrites it.
     */
    private static String mPa_name = null;
    /**
     * Row limits for the normal and pre-conversation queries; they grow by ten per load-more and
     * feed the LIMIT clause built in onCreateLoader.
     */
    private int mMessageLoadCount = 10;
    private int mPreMessageLoadCount = 10;
    /**
     * Account type from the launch extras; type 5 with an empty name selects the fallback title
     * and it is passed on to the detail screen.
     */
    private int mAccounttype;
    private int mFromType;
    /**
     * Row count of the last cursor, left unchanged when a null cursor arrives; onFailInit and
     * onDataLoadFinish test it for zero.
     */
    private int mCount;
    /**
     * Progress dialog created only in pre-conversation mode and dismissed by message 10017 or
     * 10018, by onFailInit with no rows, or by the first load that has rows.
     */
    private DeleteProgressDialog loadingDialog;

    /**
     * Company id from the extras, or looked up by address for normal conversations; a non-empty
     * value enables the workbench icon in setupViews.
     */
    private String companyId;
    private String mPa_Icon = null;
    /**
     * Time string sent with each getPreMessage request; handler message 0 sets it in
     * pre-conversation mode before the first request.
     */
    private String mTime;
    /**
     * Buffer reused by getLocationOnScreen, x at index 0 and y at index 1.
     */
    int[] xy = new int[2];
    /**
     * Starts at 1; loadMorePreMessage raises it before asking for the next page, and message 10018
     * lowers it again after a failed request, never below 1.
     */
    private int mCurrentPage = 1; // 当前要加载的页码

    /**
     * Maps the last 11 characters of each SIM's number to its slot index; when two SIMs report the
     * same trimmed number the first one seen keeps the entry.
     */
    private HashMap<String, Integer> numSimIds = new HashMap<String, Integer>();
    /**
     * Maps each active subscription id to its slot index, including subscriptions that report no
     * number; the adapter receives the map in setupMsgList.
     */
    private HashMap<Integer, Integer> subIdSimIds = new HashMap<Integer, Integer>();
    // 登录的卡槽id
    private int loginSlot = -1;
    private String loginPhone;
    /**
     * 是否显示双卡标识
     */
    protected boolean showSimCard = false;
    /**
     * 子卡id的名字
     */
    protected String subIdColumn = "sub_id";
    /**
     * 会话加载时间
     */
    protected long loadTime = 0;
    /**
     * True when the screen was opened from a search result; onCreateLoader then filters by
     * loadTime, and the title's detail button is hidden unless the search was global.
     */
    private boolean isFromSearch = false;
    private boolean isFromGlobalSearch = false;
    /**
     * Limits the search reload in onFragmentFocusChange to once; onResume and onPause reset it to
     * 0.
     */
    private int countNum = 0;
    /**
     * True until a first load has been handled, so first-load hiding and scrolling run once;
     * message 10017 sets it again for page 1 so that result is handled as a fresh first load.
     */
    private boolean isInit = true;
    /**
     * Set when the first network page arrives, so the empty-result text appears only when the
     * network has answered and the provider still has no rows.
     */
    protected boolean isNetResult = false;
    /**
     * Counts handler message 0; only the first three make a menu or history request.
     */
    private int reCheckNum = 0;

    /**
     * Handler() binds to the looper of the thread that creates the fragment; it receives message 0
     * from onFinishInit and the result codes that PublicAccountUtil posts back for menu and
     * history requests.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by onFinishInit. Pre-conversation mode requests history; otherwise the
                // menu is requested with the timestamp of platformMenu, then of a fresh cache
                // read, and "0" when neither holds an entry.
                case 0:
                    mAdapter.setFinishedInit(true);
                    if (reCheckNum < 3) {
                        if (isPreConversation) {
                            // Formats the current time in the device's default time zone and
                            // appends the literal +8:00 offset; the result is the mTime sent with
                            // getPreMessage.
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date date = new Date();
                            mTime = sf.format(date) + "+8:00";
                            LogF.d("cxh", "time==" + mTime);
                            queryPreMessage(address);
                        } else {
                            if (platformMenu != null && platformMenu.size() != 0) {
                                PublicAccountUtil.getInstance().getPublicMenu(address, platformMenu.get(0).getMenuTimestamp(), handler);
                            } else {
                                ArrayList<PlatformMenu> platMenus = MessageUtils.getPlatformMenuById(baseActivity, address);
                                if (platMenus != null && platMenus.size() != 0) {
                                    PublicAccountUtil.getInstance().getPublicMenu(address, platMenus.get(0).getMenuTimestamp(), handler);

                                } else {
                                    PublicAccountUtil.getInstance().getPublicMenu(address, "0", handler);
                                }
                            }

                        }
                    }
                    // Incremented past the limit too, so a fourth or later init success only marks
                    // the adapter finished and makes no request.
                    reCheckNum++;

                    break;

                // Server menu list. Entries that are null or carry a null or empty title are
                // removed first; the index steps back after each removal so the entry that moved
                // into that position is checked as well.
                case 10015:
                    mMenuList = (MenuList) msg.obj;
                    LogF.d("platformEditro", "platformMenu-----menuTimestamp" + mMenuList.getMenuTimestamp());
                    mMenuLists = mMenuList.getMenuList();

                    for (int i = 0; i < mMenuLists.size(); i++) {
                        if (mMenuLists.get(i) == null || mMenuLists.get(i).getTitle() == null
                                || "".equals(mMenuLists.get(i).getTitle())) {
                            mMenuLists.remove(i);
                            i--;
                        }

                    }

                    // A single pass rather than a full sort: whenever an entry's priority is
                    // greater than the next one's, the next entry is moved to the end. With
                    // priorities 2,1,3 the 1 moves to the end giving 2,3,1, then 3 > 1 moves the 1
                    // again and the list stays 2,3,1.
                    for (int i = 0; i < mMenuLists.size(); i++) {
                        if (mMenuLists.size() != i + 1) {
                            if (mMenuLists.get(i).getPriority() > mMenuLists.get(i + 1).getPriority()) {
                                mMenuLists.add(mMenuLists.remove(i + 1));
                            }
                        } else {
                            break;
                        }
                    }

                    // All three slots and their dividers are hidden first, unless the server list
                    // is empty and cached menus are shown, so a shorter list than before leaves no
                    // stale slot visible.
                    if (mMenuLists.size() > 0 || platformMenu == null || platformMenu.size() == 0) {
                        public_menu1_line2.setVisibility(View.GONE);
                        public_menu1_line3.setVisibility(View.GONE);
                        public_menu1.setVisibility(View.GONE);
                        public_menu2.setVisibility(View.GONE);
                        public_menu3.setVisibility(View.GONE);
                    }
                    // Each slot is filled only when the list reaches its index. Types 0 to 3 get a
                    // transparent arrow background and any other type shows the arrow drawable,
                    // matching setOnClick, which opens a submenu popup only for types outside 0 to
                    // 3.
                    if (mMenuLists.size() > 0 && mMenuLists.get(0) != null) {

                        public_menu_name1.setText(mMenuLists.get(0).getTitle());
                        public_menu1.setVisibility(View.VISIBLE);
                        public_menu1.setOnClickListener(PublicAccountMessageEditorFrament.this);

                        if (mMenuLists.get(0).getType() == 0 ||
                                mMenuLists.get(0).getType() == 1 ||
                                mMenuLists.get(0).getType() == 2 ||
                                mMenuLists.get(0).getType() == 3) {
                            public_menu_image1.setBackgroundResource(R.color.transparent);

                        } else {
                            public_menu_image1.setBackgroundResource(R.drawable.selector_arrow_public_conversation_bottom_menu);

                        }

                        // The first divider appears with slot 1; the second is shown by slot 2 or
                        // slot 3.
                        public_menu1_line2.setVisibility(View.VISIBLE);
                    }
                    if (mMenuLists.size() > 1 && mMenuLists.get(1) != null) {
                        public_menu_name2.setText(mMenuLists.get(1).getTitle());
                        public_menu2.setVisibility(View.VISIBLE);
                        public_menu2.setOnClickListener(PublicAccountMessageEditorFrament.this);
                        public_menu1_line3.setVisibility(View.VISIBLE);
                        if (mMenuLists.get(1).getType() == 0 ||
                                mMenuLists.get(1).getType() == 1 ||
                                mMenuLists.get(1).getType() == 2 ||
                                mMenuLists.get(1).getType() == 3) {
                            public_menu_image2.setBackgroundResource(R.color.transparent);

                        } else {
                            public_menu_image2.setBackgroundResource(R.drawable.selector_arrow_public_conversation_bottom_menu);

                        }

                    }
                    if (mMenuLists.size() > 2 && mMenuLists.get(2) != null) {
                        public_menu3.setVisibility(View.VISIBLE);
                        public_menu3.setOnClickListener(PublicAccountMessageEditorFrament.this);
                        public_menu_name3.setText(mMenuLists.get(2).getTitle());
                        public_menu1_line3.setVisibility(View.VISIBLE);
                        if (mMenuLists.get(2).getType() == 0 ||
                                mMenuLists.get(2).getType() == 1 ||
                                mMenuLists.get(2).getType() == 2 ||
                                mMenuLists.get(2).getType() == 3) {
                            public_menu_image3.setBackgroundResource(R.color.transparent);

                        } else {
                            public_menu_image3.setBackgroundResource(R.drawable.selector_arrow_public_conversation_bottom_menu);

                        }

                    }
                    // With server entries the menu button and left area are shown, and the menu
                    // bar is opened here only when no cached menus exist, since showPlatformMenu
                    // has already opened it in that case.
                    if (mMenuLists != null && mMenuLists.size() > 0) {
                        mRelLeftView.setVisibility(View.VISIBLE);
                        mPublicPlatMenuBtn.setVisibility(View.VISIBLE);

                        if (platformMenu == null || platformMenu.size() == 0) {
                            showPlatToolsView();
                        }
                    } else {
                        // No server entries but cached ones exist: both server lists are cleared
                        // so taps fall back to platformMenu, and the menu bar is shown only if the
                        // menu button was not already visible.
                        if (platformMenu != null && platformMenu.size() != 0) {
                            mMenuLists = null;
                            mItemMenus = null;
                            if (mPublicPlatMenuBtn.getVisibility() != View.VISIBLE) {
                                mPublicPlatMenuBtn.setVisibility(View.VISIBLE);
                                mRelLeftView.setVisibility(View.VISIBLE);
                                if (mPlatMenus != null) {
                                    mPlatMenus.setVisibility(View.VISIBLE);
                                }
                                mMessageEditLayout.setVisibility(View.GONE);

                            }
                        } else {

                            // No menus from either source: the menu button, left area and menu bar
                            // are hidden and the text editor is shown.
                            mPublicPlatMenuBtn.setVisibility(View.GONE);
                            mRelLeftView.setVisibility(View.GONE);
                            if (mPlatMenus != null) {
                                mPlatMenus.setVisibility(View.GONE);
                                mRelLeftView.setVisibility(View.GONE);
                            }
                            mMessageEditLayout.setVisibility(View.VISIBLE);
                        }

                    }
                    break;
                // History page received. For page 1 the dialog closes and isInit and isNetResult
                // are set before onPulldownRefresh, so onDataLoadFinish treats the reload as a
                // first load; later pages continue through loadMorePreMessage, which either
                // rereads the provider or requests another page.
                case 10017:
                    if(mCurrentPage == 1){
                        if(loadingDialog != null && loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        isInit = true;
                        isNetResult = true;
                        onPulldownRefresh();

                    }else {
                        loadMorePreMessage();
                    }


                    break;

                // History request failed: the dialog and pull-up spinner stop and mCurrentPage
                // steps back, so the next load-more asks for the same page again.
                case 10018:
                    if(loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    mListView.donePullupRefresh();
                    if(mCurrentPage > 1){
                        mCurrentPage --;
                    }
                    break;

            }
        }

    };

    private boolean isLoadMore = false;

    /**
     * Runs on exec from onPause. For a non-empty address it sends a sync report with the timestamp
     * and address of the newest message, if one exists, and then marks the conversation as seen.
     */
    private Runnable onBgRunnable = new Runnable() {
        @Override
        public void run() {
            LogF.d(TAG, "onRunnable start address:" + address);
            if (!StringUtil.isEmpty(address)) {
                // 统计已读报告
                com.welravio.rcs.business.model.Message item = PlatformUtils.getLastMessage(baseActivity, address);
                if (null != item) {
                    RcsMsgUtil.sendSyncMessage(item.getTimestamp(), item.getAddress(), "PublicMsg");
                }
                // 更新未读消息状态
                ConversationUtils.updateSeen(baseActivity, 32, address);
            }
            LogF.d(TAG, "onRunnable end");
        }
    };

    /**
     * Makes sure the list is hidden only on the first pre-conversation load that returns rows.
     */
    private boolean isShowListView = false;

    /**
     * 检查是否显示双卡发送能力标识
     */
    private void checkShowSimCard() {
        // Runs only on API levels above LOLLIPOP. With two or more active subscriptions the
        // dual-SIM badge is turned on and both maps are built; any exception from the subscription
        // APIs turns the badge off again.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(baseActivity);
                List<SubscriptionInfo> sil = subscriptionManager.getActiveSubscriptionInfoList();
                if (sil != null && sil.size() >= 2) {
                    showSimCard = true;
                    loginPhone = AccountManager2.getInstance().getLoginPhone(baseActivity);
                    for (SubscriptionInfo subscriptionInfo : sil) {
                        String number = subscriptionInfo.getNumber();
                        if (number != null && number.length() > 0) {
                            // Numbers longer than 11 characters keep only their last 11, so a
                            // 14-character value keeps characters 4 to 14 and can be compared with
                            // the login phone below.
                            if (number.length() > 11) {
                                number = number.substring(number.length() - 11);
                            }
                            if (!numSimIds.containsKey(number)) {
                                numSimIds.put(number, subscriptionInfo.getSimSlotIndex());
                            }
                        }
                        subIdSimIds.put(subscriptionInfo.getSubscriptionId(), subscriptionInfo.getSimSlotIndex());
                    }

                    // loginSlot becomes the slot whose trimmed number equals the login phone, or
                    // -1 when none does; with a null login phone it keeps its previous value.
                    if (loginPhone != null) {
                        Integer slotId = numSimIds.get(loginPhone);
                        if (slotId != null) {
                            loginSlot = slotId;
                        } else {
                            loginSlot = -1;
                        }
                    }

                }
            } catch (Exception e) {
                showSimCard = false;
            }
        } else {
            showSimCard = false;
        }
    }

    /**
     * 构建消息列表
     */
    @Override
    protected void setupMsgList() {
        // Builds the adapter from the static name and icon set in setupData. SIM data is gathered
        // before the setters so the adapter receives the final badge flag, map and slot.
        mAdapter = new PublicAccountConversationAdapter(getActivity(), mPa_name, mPa_Icon, this, mListView);
        checkShowSimCard();
        mAdapter.setShowSimCard(showSimCard);
        mAdapter.setSubIdSimId(subIdSimIds);
        mAdapter.setLoginSlot(loginSlot);
        mAdapter.setConversationType(22);
        mAdapter.setCallback(this);
        mAdapter.setPublicAccountCallBack(this);
        mAdapter.setChangeSpeakerCallback(this);
        if (isPreConversation) {
            mAdapter.setPreCallBack(true);
        } else {
            mAdapter.setPreCallBack(false);
        }
        mListView.getListView().setAdapter(mAdapter);
        // The sub-status callback is set before initObleNixFactory starts; the init reports back
        // through onFinishInit or onFailInit, and onFinishInit posts handler message 0, which
        // makes the first network request.
        PublicAccountUtil.getInstance().setSubStatusCallback(this);
        PublicAccountUtil.getInstance().initObleNixFactory(baseActivity, this);
    }

    /**
     * 获取时间戳
     */
    private String getMonthFirstDay() {
        // Moves today's calendar to the smallest day of the month and formats it as yyyy-MM-dd
        // with T00:00:00+8:00 appended, the same shape as mTime but at midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String firstDayOfMonth = sf.format(calendar.getTime());
        return firstDayOfMonth + "T00:00:00+8:00";
    }

    /**
     * 初始化控件
     */
    @Override
    protected void setupViews() {
        // initViewMenu must run before showPlatformMenu, which writes into the slot views it looks
        // up, and setupPlatformTitle before anything that uses imageView_receiver.
        super.setupViews();
        initViewMenu();
        setupPlatformTitle();
        // The workbench icon exists only for normal conversations with a company id. The guide
        // dialog is shown once: its flag is saved right after show, so later visits show the icon
        // at once, while on the first visit the icon appears only after the user confirms the
        // guide.
        if (!isPreConversation && !TextUtils.isEmpty(companyId)) {
            mIv_company_work_bench = (ImageView) mRootView.findViewById(R.id.iv_company_work_bench);
            mIv_company_work_bench.setOnClickListener(this);
            //提示用户可以回到以前
            SharedPreferences preferences = getActivity().getSharedPreferences("publicaccountsguide", Context.MODE_PRIVATE);
            boolean status = preferences.getBoolean("guide", false);
            if (!status) {
                PublicAccountsGuideDialog publicAccountsGuideDialog = new PublicAccountsGuideDialog(getActivity());
                publicAccountsGuideDialog.setShowEntry(new PublicAccountsGuideDialog.ShowEntryListener() {
                    @Override
                    public void onKnow() {
                        mIv_company_work_bench.setVisibility(View.VISIBLE);
                    }
                });
                publicAccountsGuideDialog.show();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("guide", true);
                editor.commit();
            } else {
                mIv_company_work_bench.setVisibility(View.VISIBLE);
            }

        }


        mPublicPlatMenuBtn.setOnClickListener(this);

        // A stored draft is restored with emoji spans and the cursor at its end; draftMessage is
        // kept so sending and saving can delete the draft or compare against it.
        draftMessage = MessageUtils.getPlatformDraf(baseActivity, address);
        if (draftMessage != null) {
            CharSequence charSequence = EmojiManager.getInstance().getEmojiText((Context) baseActivity, (CharSequence) draftMessage.getBody(), mEmojiconSize);
            mContentEditText.setText(charSequence);
            mContentEditText.setSelection(mContentEditText.getText().length());
            mContentEditText.requestFocus();
        }

        showPlatformMenu();

        // Posted so the full-screen button checks run after the editor has been laid out and has a
        // line count.
        mContentEditText.post(new Runnable() {

            @Override
            public void run() {
                showFullScreenButton();
            }
        });

    }

    /**
     * Requests page mCurrentPage with mTime and the value 30, the same 30 that loadMorePreMessage
     * tests; the reply arrives on handler as 10017, or as 10018, after which the page number is
     * stepped back.
     */
    private void queryPreMessage(String address) {
        PublicAccountUtil.getInstance().getPreMessage(getActivity(), address, mTime, 1, 30, mCurrentPage, handler);

    }

    public void openBrowser(String url, String title) {
        // Null or empty URLs do nothing. The appid query parameter picks the path: two appid
        // values open the SDK web view for three specific account names with mode 1 or 2; for the
        // first appid every other name returns without opening anything, while for the second,
        // other names fall through to WebViewActivity, as does every other URL.
        if (url != null && !"".equals(url)) {
            LogF.d("-----", "openBrowser: url=" + url);
            String appid = AndroidUtil.parseUrlToMap(url).get("appid");
            // SdkManager is initialised on every call before any branch, including calls that end
            // in WebViewActivity.
            SdkManager.getInstance().init(baseActivity, new OnlineHallHost(baseActivity));
            if (appid != null) {
                if (appid.equals("11355")) {
                    if ("和飞信".equals(mPa_name) || "服务号测试1".equals(mPa_name)) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000403");
                        SdkManager.getInstance().startWebViewActivity(baseActivity,
                                AccountManager2.getInstance().getLoginPhone(baseActivity),
                                1,
                                "002");
                        return;
                    } else if ("和飞信团队".equals(mPa_name)) {
                        SdkManager.getInstance().startWebViewActivity(baseActivity,
                                AccountManager2.getInstance().getLoginPhone(baseActivity),
                                1,
                                "003");
                    }
                    return;
                } else if (appid.equals("11354")) {
                    if ("和飞信".equals(mPa_name) || "服务号测试1".equals(mPa_name)) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000403");
                        SdkManager.getInstance().startWebViewActivity(baseActivity, AccountManager2.getInstance().getLoginPhone(baseActivity), 2, "002");
                        return;
                    } else if ("和飞信团队".equals(mPa_name)) {
                        SdkManager.getInstance().startWebViewActivity(baseActivity, AccountManager2.getInstance().getLoginPhone(baseActivity), 2, "003");
                        return;
                    }

                }
            }
            Intent intent = new Intent(baseActivity, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isSend", 1);
            intent.putExtra("boxType", 32);
            // The URL is also passed as msg_id and the account address as pa_uuid.
            intent.putExtra("msg_id", url);
            intent.putExtra("address", address);
            intent.putExtra("pa_uuid", address);

            // This second isSend replaces the 1 put above, so WebViewActivity receives 177.
            intent.putExtra("isSend", 177);
            intent.putExtra("name", title);
            intent.putExtra("author", mPa_name);
            intent.putExtra("img_path", mPa_Icon);
            intent.putExtra("iconPath", mPa_Icon);

            startActivity(intent);
        }
    }

    /**
     * 统计菜单点击事件
     */
    private void defaultAccountMenu(String title) {
        // Records one analytics event for a submenu tap. An empty title or any account other than
        // the default one records the generic event; for the default account the event depends on
        // which of seven known titles matched and on mFromType, and an unknown title or a fromType
        // other than 1 or 2 records nothing.
        if (TextUtils.isEmpty(title)) {
            YoushuUtil.onEventVersionNew(baseActivity, "pub", "000010");
        } else {
            if (!TextUtils.isEmpty(mPa_name) && mPa_name.equals(getString(R.string.rcs_default_platform_account))) {
                if (getString(R.string.rcs_default_platform_account_menu_help_service).equals(title)) {
                    if (mFromType == 1) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000378");
                    } else if (mFromType == 2) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000395");
                    }

                } else if (getString(R.string.rcs_default_platform_account_menu_help_notice).equals(title)) {
                    if (mFromType == 1) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000379");
                    } else if (mFromType == 2) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000370");
                    }

                } else if (getString(R.string.rcs_default_platform_account_menu_help_guidelines).equals(title)) {
                    if (mFromType == 1) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000380");
                    } else if (mFromType == 2) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000369");
                    }

                } else if (getString(R.string.rcs_default_platform_account_menu_help_problem).equals(title)) {
                    if (mFromType == 1) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000381");
                    } else if (mFromType == 2) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000368");
                    }

                } else if (getString(R.string.rcs_default_platform_account_menu_activities_sign).equals(title)) {
                    if (mFromType == 1) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000384");
                    } else if (mFromType == 2) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000398");
                    }

                } else if (getString(R.string.rcs_default_platform_account_menu_activities_recommend).equals(title)) {
                    if (mFromType == 1) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000385");
                    } else if (mFromType == 2) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000399");
                    }

                } else if (getString(R.string.rcs_default_platform_account_menu_activities_feedback).equals(title)) {
                    if (mFromType == 1) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000386");
                    } else if (mFromType == 2) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000400");
                    }

                }
            } else {
                YoushuUtil.onEventVersionNew(baseActivity, "pub", "000010");
            }

        }

    }

    /**
     * Submenu of the cached entry last tapped, set by isShowSubMenu; makePopupWindow uses it only
     * while mItemMenus is null.
     */
    private ArrayList<PlatformMenu> mLocalItemMenus;

    /**
     * Works as a toggle: an open popup is closed, otherwise a new content view is built and shown
     * below the tapped slot. At most five submenu entries appear, and each visible row carries its
     * list index as a tag for the shared click listener.
     */
    private void makePopupWindow(View view) {

        // Created on first use and kept for the fragment's life.
        if (window == null) {
            window = new PopupWindow(getActivity());
        }
        if (window.isShowing()) {
            window.dismiss();

        } else {
            View.OnClickListener click = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the same list that built the rows, mItemMenus when set, else
                    // mLocalItemMenus. Type 1 opens the command id as a URL, type 0 sends it as a
                    // menu command after a toast, and other types only record analytics before the
                    // popup closes.
                    int position = (Integer) v.getTag();
                    String title;
                    if (mItemMenus != null) {
                        title = mItemMenus.get(position).getTitle();

                        if (mItemMenus.get(position).getType() == 1) {
                            openBrowser(mItemMenus.get(position).getCommandid(), mItemMenus.get(position)
                                    .getTitle());
                        } else if (mItemMenus.get(position).getType() == 0) {
                            ToastHelper.show(baseActivity, getString(R.string.message_receiving));
                            MessageSender.sendMenuCommand(address, mItemMenus.get(position).getCommandid());
                        }
                    } else {
                        title = mLocalItemMenus.get(position).getMenu_title();
                        if (mLocalItemMenus.get(position).getMenu_type() == 1) {
                            openBrowser(mLocalItemMenus.get(position).getMenu_commandid(), mLocalItemMenus.get(position)
                                    .getMenu_title());
                        } else if (mLocalItemMenus.get(position).getMenu_type() == 0) {
                            ToastHelper.show(baseActivity, getString(R.string.message_receiving));
                            MessageSender.sendMenuCommand(address, mLocalItemMenus.get(position).getMenu_commandid());
                        }
                    }
                    defaultAccountMenu(title);
                    if (window.isShowing()) {
                        window.dismiss();
                    }
                }
            };
            LinearLayout listView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                    R.layout.public_menu_listview, null);
            TextView item_menu_name1 = (TextView) listView.findViewById(R.id.public_item_menu_name1);
            TextView item_menu_name2 = (TextView) listView.findViewById(R.id.public_item_menu_name2);
            TextView item_menu_name3 = (TextView) listView.findViewById(R.id.public_item_menu_name3);
            TextView item_menu_name4 = (TextView) listView.findViewById(R.id.public_item_menu_name4);
            TextView item_menu_name5 = (TextView) listView.findViewById(R.id.public_item_menu_name5);
            View public_menu_line1 = listView.findViewById(R.id.public_menu_line1);
            View public_menu_line2 = listView.findViewById(R.id.public_menu_line2);
            View public_menu_line3 = listView.findViewById(R.id.public_menu_line3);
            View public_menu_line4 = listView.findViewById(R.id.public_menu_line4);
            LinearLayout item_menu_name1_ll = (LinearLayout) listView.findViewById(R.id.public_item_menu_name1_ll);
            LinearLayout item_menu_name2_ll = (LinearLayout) listView.findViewById(R.id.public_item_menu_name2_ll);
            LinearLayout item_menu_name3_ll = (LinearLayout) listView.findViewById(R.id.public_item_menu_name3_ll);
            LinearLayout item_menu_name4_ll = (LinearLayout) listView.findViewById(R.id.public_item_menu_name4_ll);
            LinearLayout item_menu_name5_ll = (LinearLayout) listView.findViewById(R.id.public_item_menu_name5_ll);
            // -默认隐藏

            item_menu_name1_ll.setVisibility(View.GONE);
            item_menu_name2_ll.setVisibility(View.GONE);
            item_menu_name3_ll.setVisibility(View.GONE);
            item_menu_name4_ll.setVisibility(View.GONE);
            item_menu_name5_ll.setVisibility(View.GONE);
            if (mItemMenus != null) {
                if (mItemMenus.size() > 0 && mItemMenus.get(0) != null) {
                    item_menu_name1.setText(mItemMenus.get(0).getTitle());
                    item_menu_name1_ll.setVisibility(View.VISIBLE);
                    item_menu_name1_ll.setTag(0);
                    item_menu_name1_ll.setOnClickListener(click);
                }
                if (mItemMenus.size() > 1 && mItemMenus.get(1) != null) {
                    item_menu_name2.setText(mItemMenus.get(1).getTitle());
                    item_menu_name2_ll.setVisibility(View.VISIBLE);
                    item_menu_name2_ll.setTag(1);
                    item_menu_name2_ll.setOnClickListener(click);
                }
                if (mItemMenus.size() > 2 && mItemMenus.get(2) != null) {
                    item_menu_name3.setText(mItemMenus.get(2).getTitle());
                    item_menu_name3_ll.setVisibility(View.VISIBLE);
                    item_menu_name3_ll.setTag(2);
                    item_menu_name3_ll.setOnClickListener(click);
                }
                if (mItemMenus.size() > 3 && mItemMenus.get(3) != null) {
                    item_menu_name4.setText(mItemMenus.get(3).getTitle());
                    item_menu_name4_ll.setVisibility(View.VISIBLE);
                    item_menu_name4_ll.setTag(3);
                    item_menu_name4_ll.setOnClickListener(click);
                }
                if (mItemMenus.size() > 4 && mItemMenus.get(4) != null) {
                    item_menu_name5.setText(mItemMenus.get(4).getTitle());
                    item_menu_name5_ll.setVisibility(View.VISIBLE);
                    item_menu_name5_ll.setTag(4);
                    item_menu_name5_ll.setOnClickListener(click);
                }

                // --setLineVisibility
                switch (mItemMenus.size()) {

                    // The cases fall through, so a size of 4 shows dividers 3, 2 and 1; the if
                    // chain below then sets every divider explicitly, which also hides all of them
                    // for a single entry.
                    case 5:
                        public_menu_line4.setVisibility(View.VISIBLE);
                    case 4:
                        public_menu_line3.setVisibility(View.VISIBLE);

                    case 3:
                        public_menu_line2.setVisibility(View.VISIBLE);
                    case 2:
                        public_menu_line1.setVisibility(View.VISIBLE);
                        break;
                }
                // 隐藏下边线
                if (mItemMenus.size() == 1) {
                    public_menu_line1.setVisibility(View.GONE);
                    public_menu_line2.setVisibility(View.GONE);
                    public_menu_line3.setVisibility(View.GONE);
                    public_menu_line4.setVisibility(View.GONE);

                } else if (mItemMenus.size() == 2) {
                    public_menu_line1.setVisibility(View.VISIBLE);
                    public_menu_line2.setVisibility(View.GONE);
                    public_menu_line3.setVisibility(View.GONE);
                    public_menu_line4.setVisibility(View.GONE);

                } else if (mItemMenus.size() == 3) {
                    public_menu_line1.setVisibility(View.VISIBLE);
                    public_menu_line2.setVisibility(View.VISIBLE);
                    public_menu_line3.setVisibility(View.GONE);
                    public_menu_line4.setVisibility(View.GONE);

                } else if (mItemMenus.size() == 4) {
                    public_menu_line1.setVisibility(View.VISIBLE);
                    public_menu_line2.setVisibility(View.VISIBLE);
                    public_menu_line3.setVisibility(View.VISIBLE);
                    public_menu_line4.setVisibility(View.GONE);

                } else if (mItemMenus.size() == 5) {
                    public_menu_line1.setVisibility(View.VISIBLE);
                    public_menu_line2.setVisibility(View.VISIBLE);
                    public_menu_line3.setVisibility(View.VISIBLE);
                    public_menu_line4.setVisibility(View.VISIBLE);

                }

                // Each row is height tall; a single entry adds the public_pupwindow_offset, so one
                // entry gives height plus that offset, while three entries give exactly three
                // heights.
                int height = getResources().getDimensionPixelSize(R.dimen.public_pupwindow_menu_item_height);
                getResources().getDimensionPixelSize(R.dimen.public_pupwindow_menu_item_height_p);
                int offsetY = getResources().getDimensionPixelSize(R.dimen.public_pupwindow_offset);
                int offsetX = getResources().getDimensionPixelSize(R.dimen.public_pupwindow_offset1);
                int offsetD = getResources().getDimensionPixelSize(R.dimen.dip_2);
                // The popup is as wide as the first slot, whichever slot was tapped.
                window.setWidth(public_menu1.getWidth());
                if (mItemMenus.size() == 1) {
                    window.setHeight(height * mItemMenus.size() + offsetY);
                } else {
                    window.setHeight(height * mItemMenus.size());
                }
                window.setBackgroundDrawable(getResources().getDrawable(R.drawable.public_menu_bg));// 设置背景drawable
                window.setContentView(listView);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {

                    }
                });

                // Focusable and outside-touchable with a background drawable let a touch outside
                // the popup dismiss it.
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.setAnimationStyle(R.style.PopupAnimation);// 动画

                view.getLocationOnScreen(xy);
                if (mMenuLists.size() == 1) {
                    offsetX = xy[0] - offsetX - offsetD;


                } else if (mMenuLists.size() == 2) {
                    offsetX = xy[0] - public_menu1.getWidth() / 2 - offsetX - offsetD;

                } else if (mMenuLists.size() == 3) {
                    offsetX = xy[0] - public_menu1.getWidth() / 2;

                }

                if (mItemMenus.size() == 1) {

                    offsetY = xy[1] - height * mItemMenus.size() - offsetY;
                } else {
                    offsetY = xy[1] - height * mItemMenus.size();
                }
                // Anchored directly under the tapped slot, with no extra offset.
                window.showAsDropDown(view, 0, 0);

            } else if (mLocalItemMenus != null) {
                // Same layout for cached submenus, reading the PlatformMenu getters instead of the
                // Menu ones.
                if (mLocalItemMenus.size() > 0 && mLocalItemMenus.get(0) != null) {
                    item_menu_name1.setText(mLocalItemMenus.get(0).getMenu_title());
                    item_menu_name1_ll.setVisibility(View.VISIBLE);
                    item_menu_name1_ll.setTag(0);
                    item_menu_name1_ll.setOnClickListener(click);
                }
                if (mLocalItemMenus.size() > 1 && mLocalItemMenus.get(1) != null) {
                    item_menu_name2.setText(mLocalItemMenus.get(1).getMenu_title());
                    item_menu_name2_ll.setVisibility(View.VISIBLE);
                    item_menu_name2_ll.setTag(1);
                    item_menu_name2_ll.setOnClickListener(click);
                }
                if (mLocalItemMenus.size() > 2 && mLocalItemMenus.get(2) != null) {
                    item_menu_name3.setText(mLocalItemMenus.get(2).getMenu_title());
                    item_menu_name3_ll.setVisibility(View.VISIBLE);
                    item_menu_name3_ll.setTag(2);
                    item_menu_name3_ll.setOnClickListener(click);
                }
                if (mLocalItemMenus.size() > 3 && mLocalItemMenus.get(3) != null) {
                    item_menu_name4.setText(mLocalItemMenus.get(3).getMenu_title());
                    item_menu_name4_ll.setVisibility(View.VISIBLE);
                    item_menu_name4_ll.setTag(3);
                    item_menu_name4_ll.setOnClickListener(click);
                }
                if (mLocalItemMenus.size() > 4 && mLocalItemMenus.get(4) != null) {
                    item_menu_name5.setText(mLocalItemMenus.get(4).getMenu_title());
                    item_menu_name5_ll.setVisibility(View.VISIBLE);
                    item_menu_name5_ll.setTag(4);
                    item_menu_name5_ll.setOnClickListener(click);
                }

                // --setLineVisibility
                switch (mLocalItemMenus.size()) {

                    case 5:
                        public_menu_line4.setVisibility(View.VISIBLE);
                    case 4:
                        public_menu_line3.setVisibility(View.VISIBLE);

                    case 3:
                        public_menu_line2.setVisibility(View.VISIBLE);
                    case 2:
                        public_menu_line1.setVisibility(View.VISIBLE);
                        break;
                }
                // 隐藏下边线
                if (mLocalItemMenus.size() == 1) {
                    public_menu_line1.setVisibility(View.GONE);
                    public_menu_line2.setVisibility(View.GONE);
                    public_menu_line3.setVisibility(View.GONE);
                    public_menu_line4.setVisibility(View.GONE);

                } else if (mLocalItemMenus.size() == 2) {
                    public_menu_line1.setVisibility(View.VISIBLE);
                    public_menu_line2.setVisibility(View.GONE);
                    public_menu_line3.setVisibility(View.GONE);
                    public_menu_line4.setVisibility(View.GONE);

                } else if (mLocalItemMenus.size() == 3) {
                    public_menu_line1.setVisibility(View.VISIBLE);
                    public_menu_line2.setVisibility(View.VISIBLE);
                    public_menu_line3.setVisibility(View.GONE);
                    public_menu_line4.setVisibility(View.GONE);

                } else if (mLocalItemMenus.size() == 4) {
                    public_menu_line1.setVisibility(View.VISIBLE);
                    public_menu_line2.setVisibility(View.VISIBLE);
                    public_menu_line3.setVisibility(View.VISIBLE);
                    public_menu_line4.setVisibility(View.GONE);

                } else if (mLocalItemMenus.size() == 5) {
                    public_menu_line1.setVisibility(View.VISIBLE);
                    public_menu_line2.setVisibility(View.VISIBLE);
                    public_menu_line3.setVisibility(View.VISIBLE);
                    public_menu_line4.setVisibility(View.VISIBLE);

                }
                int height = getResources().getDimensionPixelSize(R.dimen.public_pupwindow_menu_item_height);
                getResources().getDimensionPixelSize(R.dimen.public_pupwindow_menu_item_height_p);
                int offsetY = getResources().getDimensionPixelSize(R.dimen.public_pupwindow_offset);
                int offsetX = getResources().getDimensionPixelSize(R.dimen.public_pupwindow_offset1);
                int offsetD = getResources().getDimensionPixelSize(R.dimen.dip_2);
                window.setWidth(public_menu1.getWidth());
                if (mLocalItemMenus.size() == 1) {
                    window.setHeight(height * mLocalItemMenus.size() + offsetY);
                } else {
                    window.setHeight(height * mLocalItemMenus.size());
                }
                window.setBackgroundDrawable(getResources().getDrawable(R.drawable.public_menu_bg));// 设置背景drawable
                window.setContentView(listView);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {

                    }
                });

                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.setAnimationStyle(R.style.PopupAnimation);// 动画

                view.getLocationOnScreen(xy);
                if (platformMenu.size() == 1) {
                    offsetX = xy[0] - offsetX - offsetD;


                } else if (platformMenu.size() == 2) {
                    offsetX = xy[0] - public_menu1.getWidth() / 2 - offsetX - offsetD;

                } else if (platformMenu.size() == 3) {
                    offsetX = xy[0] - public_menu1.getWidth() - offsetX - offsetD;

                }

                if (platformMenu.size() == 1) {

                    offsetY = xy[1] - height * mLocalItemMenus.size() - offsetY;
                } else {
                    offsetY = xy[1] - height * mLocalItemMenus.size();
                }
                window.showAsDropDown(view, 0, 0);


            }
        }
    }

    /**
     * Title-bar icon that is visible while audio is routed to the earpiece and hidden for the
     * speaker, set here and in showSpeaker.
     */
    private ImageView imageView_receiver;

    private void initViewMenu() {
        // The ViewStub is inflated once and its reference dropped, since a stub cannot be inflated
        // a second time.
        mPlatMenus = mPublicPlatToolsView.inflate();
        mPublicPlatToolsView = null;
        public_menu_name1 = (TextView) mRootView.findViewById(R.id.public_menu_name1);
        public_menu_name2 = (TextView) mRootView.findViewById(R.id.public_menu_name2);
        public_menu_name3 = (TextView) mRootView.findViewById(R.id.public_menu_name3);
        public_menu_image1 = (ImageView) mRootView.findViewById(R.id.public_menu_image1);
        public_menu_image2 = (ImageView) mRootView.findViewById(R.id.public_menu_image2);
        public_menu_image3 = (ImageView) mRootView.findViewById(R.id.public_menu_image3);
        public_menu1_line2 = mRootView.findViewById(R.id.public_menu1_line2);
        public_menu1_line3 = mRootView.findViewById(R.id.public_menu1_line3);
        public_menu1 = (RelativeLayout) mRootView.findViewById(R.id.public_menu1);
        public_menu2 = (RelativeLayout) mRootView.findViewById(R.id.public_menu2);
        public_menu3 = (RelativeLayout) mRootView.findViewById(R.id.public_menu3);
        public_menu1_line2.setVisibility(View.GONE);
        public_menu1_line3.setVisibility(View.GONE);
        public_menu1.setVisibility(View.GONE);
        public_menu2.setVisibility(View.GONE);
        public_menu3.setVisibility(View.GONE);
        // Each slot gets a false Boolean under the R.id.public_menu1 key; setOnClick and
        // isShowSubMenu unbox that tag, so it must exist before the first popup toggle.
        public_menu1.setTag(R.id.public_menu1, false);
        public_menu2.setTag(R.id.public_menu1, false);
        public_menu3.setTag(R.id.public_menu1, false);

    }

    /**
     * 根据不同组态显示对应的视图
     */
    private void showPlatToolsView() {
        // 隐藏键盘与富文本框
        hideFragment();

        //--添加消息输入框
        if (mPlatformToolsShown) {
            // mPlatformToolsShown true means the menu bar is up: it is replaced by the editor and
            // the fold icon, and the left full-screen button shows from three lines. The flag
            // flips at the end, so calls alternate, starting with the menu bar because the flag
            // begins false.
            if (mPlatMenus != null) {
                mPlatMenus.setVisibility(View.GONE);
            }
            mMessageEditLayout.setVisibility(View.VISIBLE);
            mPublicPlatMenuBtn.setImageResource(R.drawable.message_sendmsg_icon_fold);
            if (mPublicPlatMenuBtn.getVisibility() == View.VISIBLE && mPlatMenus.getVisibility() == View.GONE) {
                if (mContentEditText.getLineCount() >= 3) {
                    leftFullScreen.setVisibility(View.VISIBLE);
                    rightFullScreen.setVisibility(View.GONE);
                } else if (mContentEditText.getLineCount() < 3) {

                    leftFullScreen.setVisibility(View.GONE);
                    rightFullScreen.setVisibility(View.GONE);

                }

            }

        } else {

            // Menu bar mode: the editor and left full-screen button are hidden and the open icon
            // is shown.
            mMessageEditLayout.setVisibility(View.GONE);
            if (mPlatMenus != null) {
                mPlatMenus.setVisibility(View.VISIBLE);

            }
            mPublicPlatMenuBtn.setImageResource(R.drawable.message_sendmsg_icon_open);
            leftFullScreen.setVisibility(View.GONE);
        }
        mPlatformToolsShown = !mPlatformToolsShown;
    }

    /**
     * 显示平台菜单,无工具条
     */
    protected void showPlatformMenu() {
        // 获取平台菜单
        platformMenu = MessageUtils.getPlatformMenuById(baseActivity, address);
        // An empty cache returns early, leaving the slots hidden and the menu button untouched
        // until the server list arrives in message 10015.
        if (platformMenu == null || platformMenu.size() == 0) {
            return;
        }

        // Fills the same three slots as message 10015 from the cached entries, with the same arrow
        // rule for types 0 to 3.
        if (platformMenu.size() > 0 && platformMenu.get(0) != null) {
            public_menu_name1.setText(platformMenu.get(0).getMenu_title());
            public_menu1.setVisibility(View.VISIBLE);
            public_menu1.setOnClickListener(this);
            if (platformMenu.get(0).getMenu_type() == 0 ||
                    platformMenu.get(0).getMenu_type() == 1 ||
                    platformMenu.get(0).getMenu_type() == 2 ||
                    platformMenu.get(0).getMenu_type() == 3) {
                public_menu_image1.setBackgroundResource(R.color.transparent);

            } else {
                public_menu_image1.setBackgroundResource(R.drawable.selector_arrow_public_conversation_bottom_menu);

            }

            public_menu1_line2.setVisibility(View.VISIBLE);
        }
        if (platformMenu.size() > 1 && platformMenu.get(1) != null) {
            public_menu_name2.setText(platformMenu.get(1).getMenu_title());
            public_menu2.setVisibility(View.VISIBLE);
            public_menu2.setOnClickListener(this);
            public_menu1_line3.setVisibility(View.VISIBLE);
            if (platformMenu.get(1).getMenu_type() == 0 ||
                    platformMenu.get(1).getMenu_type() == 1 ||
                    platformMenu.get(1).getMenu_type() == 2 ||
                    platformMenu.get(1).getMenu_type() == 3) {
                public_menu_image2.setBackgroundResource(R.color.transparent);

            } else {
                public_menu_image2.setBackgroundResource(R.drawable.selector_arrow_public_conversation_bottom_menu);

            }

        }
        if (platformMenu.size() > 2 && platformMenu.get(2) != null) {
            public_menu3.setVisibility(View.VISIBLE);
            public_menu3.setOnClickListener(this);
            public_menu_name3.setText(platformMenu.get(2).getMenu_title());
            public_menu1_line3.setVisibility(View.VISIBLE);
            if (platformMenu.get(2).getMenu_type() == 0 ||
                    platformMenu.get(2).getMenu_type() == 1 ||
                    platformMenu.get(2).getMenu_type() == 2 ||
                    platformMenu.get(2).getMenu_type() == 3) {
                public_menu_image3.setBackgroundResource(R.color.transparent);

            } else {
                public_menu_image3.setBackgroundResource(R.drawable.selector_arrow_public_conversation_bottom_menu);

            }

        }
        // 平台菜单的显示
        mPublicPlatMenuBtn.setVisibility(View.VISIBLE);
        mRelLeftView.setVisibility(View.VISIBLE);

        // Posted rather than called, so showPlatToolsView runs after setupViews finishes; with the
        // flag still false it opens the menu bar.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showPlatToolsView();
            }
        });


    }

    /**
     * 初始化数据
     */
    @Override
    protected void setupData() {
        super.setupData();
        if (baseActivity != null) {
            // 标题设置
            initTitle();
            // Reads the launch extras into the fields that the title, menus and loader depend on;
            // initLoader comes last so onCreateLoader sees address, isFromSearch, loadTime and
            // isPreConversation.
            Intent intent = baseActivity.getInfoByIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                // 上个界面传递的参数
                address = extras.getString("address");
                mAccounttype = extras.getInt("accounttype");
                mFromType = extras.getInt(PublicAccountMessageEditorFrament.fromType);
                companyId = extras.getString("companyId");
                // 会话加载时间
                loadTime = extras.getLong("load_time");
                // 添加消息是否从指定位置开始显示
                mLocAtTop = extras.getBoolean("loc_top",false);
                isFromSearch = extras.getBoolean("isFromSearch", false);
                isFromGlobalSearch = extras.getBoolean("isFromGlobalSearch", false);

                LogF.d("cxh", "mAccounttype=========" + mAccounttype);
                isPreConversation = extras.getBoolean("preConversation", false);
                mPa_Icon = extras.getString("iconpath");
                mPa_name = extras.getString("name");
                // A missing name is looked up by address; the company id is looked up only for
                // normal conversations.
                if (TextUtils.isEmpty(mPa_name)) {
                    mPa_name = PlatformUtils.getPlatformName(baseActivity, address);
                }
                if (!isPreConversation && TextUtils.isEmpty(companyId)) {
                    companyId = PlatformUtils.getPlatformCompanyId(baseActivity, address);
                }
                LogF.d("cxh", "address=========" + address);
                if (isPreConversation) {
                    isInit = true;
                }

                // address为空的一种保护
                if (StringUtil.isEmpty(address)) {
                    // The literal string "null" is stored, so the LIKE pattern in onCreateLoader
                    // becomes %null%.
                    address = "null";
                }
                LogF.v("cxh", "getAddress() == " + address);
                // The dialog stays up until message 10017 or 10018, onFailInit with no rows, or
                // the first load with rows closes it.
                if (isPreConversation) {
                    loadingDialog = new DeleteProgressDialog(baseActivity, null);
                    loadingDialog.show();
                }
                getLoaderManager().initLoader(ID, null, this);

            }
        }
    }

    /**
     * 设置标题栏
     */
    private void setupPlatformTitle() {
        // Inflating with attachToRoot true returns fl_title_bar itself, so the lookups below
        // search the whole title container.
        View inflate = this.getActivity().getLayoutInflater().inflate(R.layout.sdk_widget_title_bar, fl_title_bar,
                true);

        // Below LOLLIPOP the title bar is forced to 49dp with no padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout viewById = (RelativeLayout) inflate.findViewById(R.id.title_main_layout);
            ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
            layoutParams.height = AndroidUtil.dp2px(49);
            viewById.setLayoutParams(layoutParams);
            viewById.setPadding(0, 0, 0, 0);
        }

        // 左侧按钮
        inflate.findViewById(R.id.imageview_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back navigation runs before the analytics event, which differs between
                // pre-conversation and normal mode.
                baseActivity.onBackPressed();
                if (isPreConversation) {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000011");
                } else {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000006");
                }

            }
        });
        // 标题
        TextView textview_title = (TextView) inflate.findViewById(R.id.textview_title);
        // An empty name with account type 5 falls back to a fixed title string.
        if (TextUtils.isEmpty(mPa_name) && mAccounttype == 5) {
            textview_title.setText("和飞信团队");
        } else {
            textview_title.setText(mPa_name);
        }

        imageView_receiver = (ImageView) inflate.findViewById(R.id.imageView_receiver);
        // 右侧按钮

        final ImageView imageview_right = (ImageView) inflate.findViewById(R.id.imageview_right);
        imageview_right.setImageResource(R.drawable.sdk_conversation_photo_selector);
        imageview_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPlatformDetail();
                if (!TextUtils.isEmpty(mPa_name) && mPa_name.equals(getString(R.string.rcs_default_platform_account))) {
                    if (mFromType == 1) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000374");
                    } else if (mFromType == 2) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000392");
                    }
                } else {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000007");
                }

            }
        });
        // The detail button is hidden for non-global search entries, kept for global search, and
        // hidden in pre-conversation mode, which also hides the bottom input area.
        if (isFromSearch && !isFromGlobalSearch) {
            imageview_right.setVisibility(View.GONE);
        } else {
            imageview_right.setVisibility(View.VISIBLE);
        }
        View layout = inflate.findViewById(R.id.layout_contact_panel);
        if (layout != null) {
            layout.setVisibility(View.GONE);

        }

        if (isPreConversation) {
            imageview_right.setVisibility(View.GONE);
            mBottom_layout.setVisibility(View.GONE);
        }
        //创建界面确定是扬声器，标题栏右侧图标显示隐藏
        SharedPreferences sharedPreferences = baseActivity.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
        // The preference defaults to true, so the earpiece icon stays hidden until earpiece mode
        // has been saved.
        boolean isSpeaker = sharedPreferences.getBoolean("isSpeaker", true);
        if (isSpeaker) {
            imageView_receiver.setVisibility(View.GONE);
        } else {
            imageView_receiver.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void sendAudioMsg(String path, long duration) {
        // Refuses to send while logged out. The address gets a sip: prefix, and the length sent
        // and logged is measured from the file by FileUtil.getDuring rather than taken from the
        // duration argument.
        if (!UILoginLogic.isLogined()) {
            ToastHelper.show(baseActivity, getString(R.string.network_status_error_toast));
        } else {
            MessageSender.sendAudio("sip:" + address, path,
                    FileUtil.getDuring(path));
            YoushuUtil.onEventVersionNew(baseActivity, "abi", "000006", "" + FileUtil.getDuring(path));
        }
    }

    @Override
    protected void updateConversationType(int arg0) {
        // Always 22, whatever value is passed.
        conversationType = 22;
    }

    @Override
    protected void setOnClick(View view) {
        // Dispatches clicks by view id. The menu toggle records an event and switches between menu
        // bar and editor only when server or cached menus are held.
        if (view.getId() == R.id.conversation_bottom_showCustomMenuView) {
            // 公众账号添加消息输入框
            YoushuUtil.onEventVersionNew(baseActivity, "pub", "000008");
            // 切换
            if (mMenuLists != null || platformMenu != null) {
                showPlatToolsView();
            }

        } else if (view.getId() == R.id.tv_cancel_att) {
            showPlatformDetail();

        } else if (view.getId() == R.id.layout_platform_service) {
            // 去评价
            showPlatformDetail();

        } else if (view.getId() == R.id.public_menu1) {

            // Slot 1 uses the server entry when the server list is non-empty, otherwise the cached
            // one through isShowSubMenu. Type 1 opens a URL, type 0 sends a command, types 2 and 3
            // do nothing here, and any other type opens its submenu.
            ImageView arrow = (ImageView) view.findViewById(R.id.public_menu_image1);
            arrow.setVisibility(View.VISIBLE);

            if (mMenuLists != null && mMenuLists.size() != 0) {
                Menu menu = mMenuLists.get(0);
                if (menu.getType() == 1) {
                    openBrowser(menu.getCommandid(), menu.getTitle());
                } else if (menu.getType() == 0) {
                    ToastHelper.show(baseActivity, getString(R.string.message_receiving));
                    MessageSender.sendMenuCommand(address, mMenuLists.get(0).getCommandid());
                } else if (menu.getType() != 2 && menu.getType() != 3) {

                    // The submenu goes through the same removal of untitled entries and the same
                    // one-pass priority reorder as the main list before it is shown.
                    mItemMenus = menu.getSubmenu();
                    for (int i = 0; i < mItemMenus.size(); i++) {
                        if (mItemMenus.get(i) == null || mItemMenus.get(i).getTitle() == null
                                || "".equals(mItemMenus.get(i).getTitle())) {
                            mItemMenus.remove(i);
                            i--;
                        }

                    }
                    // 根据优先级重排列
                    for (int i = 0; i < mItemMenus.size(); i++) {
                        if (mItemMenus.size() != i + 1) {
                            if (mItemMenus.get(i).getPriority() > mItemMenus.get(i + 1).getPriority()) {
                                mItemMenus.add(mItemMenus.remove(i + 1));
                            }
                        } else {
                            break;
                        }

                    }
                    if (mItemMenus == null || mItemMenus.isEmpty()) {
                        return;
                    }

                    // An open popup is closed and reopened only when this slot was not the last
                    // one tapped, so a second tap on the same slot just closes it, while a tap on
                    // another slot swaps the popup.
                    if (window != null && window.isShowing()) {
                        window.dismiss();
                        boolean click3 = (boolean) view.getTag(R.id.public_menu1);
                        if (!click3) {
                            makePopupWindow(view);
                        }
                    } else {
                        makePopupWindow(view);
                    }
                }
            } else if (platformMenu != null && platformMenu.size() != 0) {
                isShowSubMenu(platformMenu, 0, view);

            }

            // Marks slot 1 as the last one tapped for the toggle test above.
            public_menu1.setTag(R.id.public_menu1, true);
            public_menu2.setTag(R.id.public_menu1, false);
            public_menu3.setTag(R.id.public_menu1, false);
            if (!TextUtils.isEmpty(mPa_name) && mPa_name.equals(getString(R.string.rcs_default_platform_account))) {
                if (mFromType == 1) {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000367");
                } else if (mFromType == 2) {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000377");
                }
            } else {
                YoushuUtil.onEventVersionNew(baseActivity, "pub", "000009");
            }

        } else if (view.getId() == R.id.public_menu2) {
            // Slot 2 follows the slot 1 rules, except that it uses the server list whenever it is
            // non-null and returns right after opening a URL, which skips the tag update and
            // analytics below.
            ImageView arrow = (ImageView) view.findViewById(R.id.public_menu_image2);
            arrow.setVisibility(View.VISIBLE);
            if (mMenuLists != null) {
                Menu menu = mMenuLists.get(1);
                if (menu.getType() == 1) {
                    openBrowser(menu.getCommandid(), menu.getTitle());
                    return;
                }
                // 点击发送文本
                if (menu.getType() == 0) {
                    ToastHelper.show(baseActivity, getString(R.string.message_receiving));
                    MessageSender.sendMenuCommand(address, mMenuLists.get(1).getCommandid());
                } else if (menu.getType() != 2 && menu.getType() != 3) {
                    mItemMenus = menu.getSubmenu();
                    for (int i = 0; i < mItemMenus.size(); i++) {
                        if (mItemMenus.get(i) == null || mItemMenus.get(i).getTitle() == null
                                || "".equals(mItemMenus.get(i).getTitle())) {
                            mItemMenus.remove(i);
                            i--;
                        }

                    }
                    // 根据优先级重排列
                    for (int i = 0; i < mItemMenus.size(); i++) {
                        if (mItemMenus.size() != i + 1) {
                            if (mItemMenus.get(i).getPriority() > mItemMenus.get(i + 1).getPriority()) {
                                mItemMenus.add(mItemMenus.remove(i + 1));
                            }
                        } else {
                            break;
                        }

                    }
                    if (mItemMenus == null || mItemMenus.isEmpty()) {
                        return;
                    }

                    if (window != null && window.isShowing()) {
                        window.dismiss();
                        boolean click3 = (boolean) view.getTag(R.id.public_menu1);
                        if (!click3) {
                            makePopupWindow(view);
                        }
                    } else {
                        makePopupWindow(view);
                    }

                }
            } else {
                isShowSubMenu(platformMenu, 1, view);
            }

            public_menu1.setTag(R.id.public_menu1, false);
            public_menu2.setTag(R.id.public_menu1, true);
            public_menu3.setTag(R.id.public_menu1, false);

            if (!TextUtils.isEmpty(mPa_name) && mPa_name.equals(getString(R.string.rcs_default_platform_account))) {
                if (mFromType == 1) {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000382");
                } else if (mFromType == 2) {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000396");
                }
            } else {
                YoushuUtil.onEventVersionNew(baseActivity, "pub", "000009");
            }


        } else if (view.getId() == R.id.public_menu3) {
            // Slot 3 repeats the slot 2 logic for index 2, including the early return after
            // opening a URL.
            ImageView arrow = (ImageView) view.findViewById(R.id.public_menu_image3);
            arrow.setVisibility(View.VISIBLE);

            if (mMenuLists != null) {
                Menu menu = mMenuLists.get(2);
                if (menu.getType() == 1) {
                    openBrowser(menu.getCommandid(), menu.getTitle());
                    return;
                }
                // 点击发送文本
                if (menu.getType() == 0) {
                    ToastHelper.show(baseActivity, getString(R.string.message_receiving));
                    MessageSender.sendMenuCommand(address, mMenuLists.get(2).getCommandid());
                } else if (menu.getType() != 2 && menu.getType() != 3) {
                    mItemMenus = menu.getSubmenu();
                    for (int i = 0; i < mItemMenus.size(); i++) {
                        if (mItemMenus.get(i) == null || mItemMenus.get(i).getTitle() == null
                                || "".equals(mItemMenus.get(i).getTitle())) {
                            mItemMenus.remove(i);
                            i--;
                        }

                    }
                    // 根据优先级重排列
                    for (int i = 0; i < mItemMenus.size(); i++) {
                        if (mItemMenus.size() != i + 1) {
                            if (mItemMenus.get(i).getPriority() > mItemMenus.get(i + 1).getPriority()) {
                                mItemMenus.add(mItemMenus.remove(i + 1));
                            }
                        } else {
                            break;
                        }

                    }

                    if (mItemMenus == null || mItemMenus.isEmpty()) {
                        return;
                    }

                    if (window != null && window.isShowing()) {
                        window.dismiss();

                        boolean click3 = (boolean) view.getTag(R.id.public_menu1);
                        if (!click3) {
                            makePopupWindow(view);
                        }
                    } else {
                        makePopupWindow(view);
                    }


                }
            } else {
                isShowSubMenu(platformMenu, 2, view);
            }

            public_menu1.setTag(R.id.public_menu1, false);
            public_menu2.setTag(R.id.public_menu1, false);
            public_menu3.setTag(R.id.public_menu1, true);
            if (!TextUtils.isEmpty(mPa_name) && mPa_name.equals(getString(R.string.rcs_default_platform_account))) {
                if (mFromType == 1) {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000383");
                } else if (mFromType == 2) {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000397");
                }
            } else {
                YoushuUtil.onEventVersionNew(baseActivity, "pub", "000009");
            }
        } else if (view.getId() == R.id.iv_company_work_bench) {
            // Opens MainRCSActivity with the company id and finishes the current activity.
            YoushuUtil.onEventVersionNew(baseActivity, "pub", "000371");
            Intent intent = new Intent(getActivity(), MainRCSActivity.class);
            intent.putExtra("companyId", companyId);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * 点击menu后是否还有子menu, i：menu的下标
     */
    private void isShowSubMenu(ArrayList<PlatformMenu> menus, int i, View view) {
        // Applies the slot rules to cached entry i: type 1 opens a URL and returns, type 0 sends
        // its command, and types outside 0 to 3 store the submenu in mLocalItemMenus and toggle
        // the popup; an empty or null submenu shows nothing.
        PlatformMenu menu = menus.get(i);
        if (menu.getMenu_type() == 1) {
            openBrowser(menu.getMenu_commandid(), menu.getMenu_title());
            return;
        }
        // 点击发送文本
        if (menu.getMenu_type() == 0) {
            ToastHelper.show(baseActivity, getString(R.string.message_receiving));
            MessageSender.sendMenuCommand(address, menu.getMenu_commandid());
        } else if (menu.getMenu_type() != 2 && menu.getMenu_type() != 3) {
            mLocalItemMenus = menu.getSubMenuList();
            if (mLocalItemMenus == null || mLocalItemMenus.isEmpty()) {
                return;
            }

            if (window != null && window.isShowing()) {
                window.dismiss();

                boolean click3 = (boolean) view.getTag(R.id.public_menu1);
                if (!click3) {
                    makePopupWindow(view);
                }
            } else {
                makePopupWindow(view);
            }


        }
    }

    /**
     * 加载更多消息
     */
    @Override
    protected void loadMoreMessage() {
        // Normal mode widens the read by ten rows each time, 10 then 20 then 30, and requeries;
        // pre-conversation mode resets its count to 10 first. Exceptions from the loader manager
        // are swallowed.
        try {
            if (isPreConversation) {
                mPreMessageLoadCount = 10;
                getLoaderManager().restartLoader(ID, null, this);

            } else {
                mMessageLoadCount += 10;
                getLoaderManager().restartLoader(ID, null, this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void loadMorePreMessage() {
        try {
            // Integer division of the row count by the page decides between a new page and a wider
            // provider read. On page 1 the count grows 10, 20, 30; at 30 page 2 is requested, its
            // 10017 reply re-enters here with 30/2 = 15 and widens to 40, and later pulls give 50
            // and 60 until 60/2 = 30 requests page 3.
            if ((mPreMessageLoadCount/mCurrentPage)==30) {
                mCurrentPage ++;
                queryPreMessage(address);
            } else {
                // isLoadMore tells onDataLoadFinish to reposition the list after the wider read.
                isLoadMore = true;
                mPreMessageLoadCount += 10;
                getLoaderManager().restartLoader(ID, null, this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void sendMessageClick() {
        // Trims the text; an empty result shows a toast instead of sending. On send the stored
        // draft is deleted, emoji use is recorded from the editor before it is cleared, and the
        // list scrolls down after 300 ms.
        String content = StringUtil.trim(mContentEditText.getText().toString());
        if (TextUtils.isEmpty(content) || content.length() <= 0) {
            ToastHelper.show(baseActivity, "不能发送纯空格");
        } else {
            if (draftMessage != null) {
                MessageUtils.deletePaltFormDraf(baseActivity,
                        getAddress());
            }
            MessageSender.sendText(address, content, content);
            addRecent(mContentEditText.getText());
            mContentEditText.setText("");
            mAdapter.notifyDataSetChanged();

            handler.postDelayed (new Runnable() {
                @Override
                public void run() {
                    mListView.setSelection(mListView.getListView().getBottom());
                }
            },300);


        }
    }

    public void addRecent(final Spannable input) {
        new Thread() {
            @Override
            public void run() {
                // Walks the text by code point on a new thread, advancing by charCount, so a
                // surrogate-pair emoji moves the index by 2. Code points above 0xFF that map to an
                // emoji resource are pushed to the recents; the seven listed values lie below
                // 0x10000 and go through fromChar with a char cast, all others through
                // fromCodePoint.
                int length = input.length();
                int count = 0;
                while (count < length) {
                    final int codePoint = Character.codePointAt(input, count);
                    int charCount = Character.charCount(codePoint);
                    if (codePoint > 0xFF && EmojiManager.getEmojiResId(codePoint) > 0) {

                        if (codePoint == 0x263A || codePoint == 0x2728 || codePoint == 0x270A || codePoint == 0x270C
                                || codePoint == 0x270B || codePoint == 0x261D || codePoint == 0x2764) {
                            EmojiRecentsManager.getInstance(baseActivity).push(EmojiEntity.fromChar((char) codePoint));

                        } else {
                            EmojiRecentsManager.getInstance(baseActivity).push(EmojiEntity.fromCodePoint(codePoint));

                        }
                    }
                    count += charCount;
                }
            }
        }.start();
    }

    /**
     * 保存草稿
     */
    @Override
    protected boolean storeDraftMessage() {
        // Nothing is saved while mCancelTV is visible or in pre-conversation mode. Non-empty text
        // shows a toast and is inserted only when it differs from the loaded draft; empty text
        // deletes an existing draft. Every path returns false.
        if (mCancelTV!=null&&mCancelTV.getVisibility()==View.VISIBLE){
            return false;
        }

        if (!isPreConversation) {
            String text = mContentEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                ToastHelper.show(baseActivity, getString(R.string.store_draft));
                if (draftMessage == null || !draftMessage.getBody().equals(text)) {
                    MessageUtils.insertPlatformDraft(baseActivity,
                            address, text, 3,
                            true);
                }

            } else {
                if (draftMessage != null) {
                    MessageUtils.deletePaltFormDraf(baseActivity,
                            getAddress());
                }
            }
        }

        return false;
    }

    /**
     * 设置地址
     */
    @Override
    protected void setAddress(String address_) {
        // Stores the literal "null" for an empty address, as setupData does.
        address = StringUtil.isEmpty(address_) ? "null" : address_;

    }

    /**
     * Static because address is static, so it returns the address last set by any instance.
     */
    public static String getAddress() {
        return address;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转发
        if (requestCode == MessageForwardUtil.REQUEST_CODE_FOR_ADD_CONTACT_FORWARD) {
            mMessageForwardUtil.doExcute(data);
        }
        // Request codes 2, 4 and 16 scroll the list down 300 ms after the result arrives.
        switch (requestCode) {
            case 2:
            case 4:
            case 16:

                handler.postDelayed (new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(mListView.getListView().getBottom());
                    }
                },300);

                break;

            default:
                break;
        }
    }

    /**
     * 返回页面重新加载
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registers for public-account events and rereads address from the launch intent, ignoring
        // any failure so the earlier address stays.
        countNum = 0;
        ObserverRegistry.getInstance().register(LogicEventCodes.PUBLIC_ACCOUNT_EVENT, this);


        try {
            address = baseActivity.getInfoByIntent().getExtras().getString("address");
            setAddress(address);
        } catch (Exception e) {
        }

        // 显示取消关注按钮
        if (!isPreConversation && !TextUtils.isEmpty(address)) {
            // A non-zero active value shows mCancelTV over the mask, with one text when status is
            // 0 and another otherwise; an inactive account with status 1 hides both, and with
            // status 0 shows the evaluation layout for service accounts or the cancel text for
            // others. A null mCancelTV returns before the conversation type and
            // send_editMsgContent below.
            int active = MessageUtils.getPlatformAccountActiveStatusById(baseActivity, address);
            int status = MessageUtils.getPlatformAccountStatusById(baseActivity, address);
            if (mCancelTV == null) {
                return;
            }
            if ((active != 0 && status == 0)) {
                mCancelTV.setVisibility(View.VISIBLE);
                mBottom_mask_layer.setVisibility(View.VISIBLE);
                mCancelTV.setText(getString(R.string.public_account_stop_cancel));

            } else if (active != 0) {
                mCancelTV.setVisibility(View.VISIBLE);
                mBottom_mask_layer.setVisibility(View.VISIBLE);
                mCancelTV.setText(getString(R.string.public_account_stop));

            } else if (status == 1) {
                mCancelTV.setVisibility(View.GONE);
                mBottom_mask_layer.setVisibility(View.GONE);
                mPlatformServiceLayout.setVisibility(View.GONE);
            } else if (status == 0) {

                if (PlatformUtils.isPlatformServiceAccount(baseActivity, address)) {
                    // 如果是平台服务号,显示“去评价”按钮和默认隐藏输入框
                    mBottom_mask_layer.setVisibility(View.GONE);
                    mPlatformServiceLayout.setVisibility(View.VISIBLE);
                } else {
                    mCancelTV.setVisibility(View.VISIBLE);
                    mBottom_mask_layer.setVisibility(View.VISIBLE);
                    mCancelTV.setText(getString(R.string.public_account_cancel));
                }
            }
        }
        // Reapplied on every resume and pushed to the adapter when it exists.
        conversationType = 22;
        if (mAdapter != null) {
            // 重新设置会话类型
            mAdapter.setConversationType(conversationType);
        }

        send_editMsgContent();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the search reload guard and queues onBgRunnable on exec, so the read report and
        // seen update run off the calling thread.
        countNum = 0;
        exec.execute(onBgRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The draft is saved when the fragment is destroyed.
        storeDraftMessage();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (null != mAdapter) {
            // 页面不可见，需要停止播放录音或对方的音频
            if (mAdapter.mPlayingRecAudio != null) {
                mAdapter.animationDrawableRecv.stop();
                mAdapter.mPlayingRecAudio.setImageResource(R.drawable.chat_audio_playing);
                mAdapter.mPlayingRecAudio = null;
            }
            if (mAdapter.mPlayingSendAudio != null) {
                mAdapter.animationDrawable.stop();

                mAdapter.mPlayingSendAudio.setImageResource(R.drawable.chat_audio_send_playing);
                mAdapter.mPlayingSendAudio = null;
            }
            mAdapter.stopAudio();
            mAdapter.isPlaying = -1;
        }

        // An open delete confirmation is dismissed when the screen stops.
        if (deleteOprationDialog != null && deleteOprationDialog.isShowing()) {
            deleteOprationDialog.dismiss();

        }

    }

    /**
     * 异步加载消息
     */
    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        CursorLoader loader = null;
        String sortOrder;
        String where_address;
        // The address is wrapped in % so the LIKE clause matches any stored address containing it.
        String[] selectionArgs = new String[]{"%" + address + "%"};
        // Search mode with loadTime above 0 reads every row from loadTime on without a limit; with
        // loadTime 0 the date test passes all rows and LIMIT mMessageLoadCount applies. The filter
        // excludes type 3, and the format yields (pre_message=0 OR pre_message is null).
        if (isFromSearch) {
            sortOrder = (loadTime > 0 ? "date DESC" :
                    String.format("date DESC LIMIT %s", mMessageLoadCount));
            where_address = String.format("address like ? AND type<>%s AND " +
                    "(pre_message=%s) AND date>=%s", 3, "0 OR pre_message is null", loadTime);

            // Every projection adds the constant column 32 AS box_type, so the adapter sees that
            // value on each row.
            loader = new CursorLoader(baseActivity, Conversations.PublicAccountMessages.CONTENT_URI, new String[]{
                    "_id",
                    "msg_id",
                    "thread_id",
                    "address",
                    "person",
                    "body",
                    "date",
                    "type",
                    "32 AS box_type",
                    "status",
                    "locked",
                    "error_code",
                    "ext_url",
                    "ext_short_url",
                    "ext_title",
                    "read",
                    "ext_file_name",
                    "ext_file_path",
                    "ext_thumb_path",
                    "ext_size_descript",
                    "ext_file_size",
                    "ext_down_size",
                    "sub_body",
                    "sub_img_path",
                    "sub_title",
                    "sub_url",
                    "pa_uuid",
                    "author",
                    "template_top_color",
                    "template_title",
                    "template_first_text",
                    "template_first_color",
                    "template_last_text",
                    "template_last_color",
                    "template_url",
                    "template_name",
                    "template_value_text",
                    "template_value_color",
                    "appname",
                    "appurl",
            }, where_address, selectionArgs, sortOrder);

        } else {
            // Outside search, pre_message=1 selects pre-conversation rows and the other form
            // selects regular rows; each mode has its own LIMIT, newest first.
            where_address = String.format("address like ? AND type<>%s AND " +
                    "(pre_message=%s)", 3, isPreConversation ? "1" : "0 OR pre_message is null");

            if (isPreConversation) {
                loader = new CursorLoader(baseActivity, Conversations.PublicAccountMessages.CONTENT_URI, new String[]{
                        "_id",
                        "msg_id",
                        "thread_id",
                        "address",
                        "person",
                        "body",
                        "date",
                        "type",
                        "32 AS box_type",
                        "status",
                        "locked",
                        "error_code",
                        "ext_url",
                        "ext_short_url",
                        "ext_title",
                        "read",
                        "ext_file_name",
                        "ext_file_path",
                        "ext_thumb_path",
                        "ext_size_descript",
                        "ext_file_size",
                        "ext_down_size",
                        "sub_body",
                        "sub_img_path",
                        "sub_title",
                        "sub_url",
                        "pa_uuid",
                        "author",
                        "template_top_color",
                        "template_title",
                        "template_first_text",
                        "template_first_color",
                        "template_last_text",
                        "template_last_color",
                        "template_url",
                        "template_name",
                        "template_value_text",
                        "template_value_color",
                        "appname",
                        "appurl",
                }, where_address, selectionArgs, String.format("date DESC LIMIT %s", mPreMessageLoadCount));
            } else {
                loader = new CursorLoader(baseActivity, Conversations.PublicAccountMessages.CONTENT_URI, new String[]{
                        "_id",
                        "msg_id",
                        "thread_id",
                        "address",
                        "person",
                        "body",
                        "date",
                        "type",
                        "32 AS box_type",
                        "status",
                        "locked",
                        "error_code",
                        "ext_url",
                        "ext_short_url",
                        "ext_title",
                        "read",
                        "ext_file_name",
                        "ext_file_path",
                        "ext_thumb_path",
                        "ext_size_descript",
                        "ext_file_size",
                        "ext_down_size",
                        "sub_body",
                        "sub_img_path",
                        "sub_title",
                        "sub_url",
                        "pa_uuid",
                        "author",
                        "template_top_color",
                        "template_title",
                        "template_first_text",
                        "template_first_color",
                        "template_last_text",
                        "template_last_color",
                        "template_url",
                        "template_name",
                        "template_value_text",
                        "template_value_color",
                        "appname",
                        "appurl",
                }, where_address, selectionArgs, String.format("date DESC LIMIT %s", mMessageLoadCount));
            }
            LogF.d(TAG, "WHERE_ADDRESS_PUBLICACCOUNT = " + where_address);
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A search opening hides the list on its first load only.
        if (isFromSearch && isInit) {
            isInit = false;
            mListView.setVisibility(View.INVISIBLE);
        }
        mListView.donePulldownRefresh();
        // Pre-conversation mode passes the row limit to the adapter and ends the pull-up spinner.
        if (isPreConversation) {
            mAdapter.setShowCount(mPreMessageLoadCount);
            mListView.donePullupRefresh();
        }
        // changeCursor swaps in the new cursor; mCount keeps its old value when the cursor is
        // null.
        mAdapter.changeCursor(data);
        if (data != null) {
            mCount = data.getCount();
        }

        LogF.d(TAG, "onLoadFinished count=" + mCount);

    }

    public void onFragmentFocusChange(boolean isHidden) {
        // After 80 ms compares visible rows with the adapter count: with first 0, last 4 and 5
        // items the screen is not full. A search opening that does not fill the screen is reloaded
        // once at 10 rows with loadTime 0, if the fragment is still attached.
        mListView.getListView().postDelayed(new Runnable() {

            @Override
            public void run() {
                int first = mListView.getFirstVisiblePosition();
                int last = mListView.getLastVisiblePosition();
                int count = mAdapter.getCount();
                LogF.d(TAG, "firstVisiblePosition:" + first
                        + ",lastVisiblePosition:" + last + "count:" + count);
                if ((last - first + 1) < count) {
                    LogF.d(TAG, "lpf:满屏幕");
                } else {
                    LogF.d(TAG, "lpf:未满屏幕+isFromSearch:" + isFromSearch + "countNum:" + countNum);
                    if (isFromSearch && countNum < 1) {
                        countNum = 1;
                        loadTime = 0;
                        mMessageLoadCount = 10;
                        LogF.d(TAG, "lpf:重新去数据执行");
                        if (isAdded()) {
                            getLoaderManager().restartLoader(ID, null,
                                    PublicAccountMessageEditorFrament.this);
                        }
                    }
                }
            }
        }, 80);
    }



    @Override
    public void onDataLoadFinish() {
        super.onDataLoadFinish();
        // Pre-conversation first load: the list is hidden while rows exist, the empty text shows
        // only after the network has answered with no rows, and 500 ms later the dialog closes and
        // the list reappears at the top.
        if (isPreConversation) {
            if (isInit) {
                isInit = false;
                if (mCount != 0 && !isShowListView) {
                    mListView.setVisibility(View.INVISIBLE);
                    isShowListView = true;
                }
                if (mCount == 0 && isNetResult) {
                    textview_no_result.setVisibility(View.VISIBLE);
                } else {
                    textview_no_result.setVisibility(View.GONE);

                }

                if (mListView.getVisibility() != View.VISIBLE && mCount != 0) {
                    mListView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if(loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            mListView.setSelection(0);
                            mListView.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }

            } else if (isLoadMore) {
                // After a wider history read the list selects the row count minus 11, so with 20
                // rows it selects position 9, and 0 when the count is 10 or less.
                isLoadMore = false;
                mListView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (mPreMessageLoadCount > 10) {
                            mListView.setSelection(mPreMessageLoadCount - 11);
                        } else {
                            mListView.setSelection(0);
                        }
                    }
                });
            }
        } else {
            // Normal mode scrolls to the end on the first load, and afterwards only when the last
            // visible position equals the adapter count; search mode does neither.
            if (!isFromSearch) {
                if (isInit) {
                    isInit = false;
                    mListView.post(new Runnable() {

                        @Override
                        public void run() {
                            mListView.setSelection(mListView.getListView().getBottom());
                        }
                    });
                } else {
                    if (mListView.getListView().getLastVisiblePosition() == mAdapter.getCount()) {
                        mListView.post(new Runnable() {

                            @Override
                            public void run() {
                                mListView.setSelection(mListView.getListView().getBottom());
                            }
                        });

                    }
                }
            }
        }

        // Runs after every load, whatever branch was taken.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadFinished(Cursor cursor) {

    }

    @Override
    public void notifyDatasetChanged() {

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        loader.reset();
    }

    @Override
    public void showPlatformDetail() {
        // Hides the keyboard and rich panel, then opens the detail screen for this address with
        // request code 100, passing name, fromType and account type.
        hideFragment();
        Intent intent = new Intent(getActivity(), PublicAccountDetailActivity.class);
        intent.putExtra("pa_uuid", address);
        intent.putExtra("name", mPa_name);
        intent.putExtra(PublicAccountMessageEditorFrament.fromType, mFromType);
        intent.putExtra("accounttype", mAccounttype);
        startActivityForResult(intent, 100);
    }

    /**
     * 隐藏界面元素
     */
    private void hideFragment() {
        hideKeyboard();
        hideRichFragment();
    }

    @Override
    public void onFailInit() {
        // The dialog closes only when no rows have been loaded; the adapter is marked not
        // initialised, and pre-conversation mode shows a network toast.
        LogF.d("platformEditro", "onFailInit" + mCount);
        if (mCount == 0 && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mAdapter.setFinishedInit(false);
        if (isPreConversation) {
            ToastHelper.show(baseActivity, getString(R.string.public_net_exception));
        }

    }


    @Override
    public void onFinishInit() {
        LogF.d("cxh", "onFinishInit success");
        // Hands control to handler message 0, which makes the menu or history request.
        handler.sendEmptyMessage(0);

    }

    @Override
    public void callback() {

    }

    @Override
    protected void deleteMulitMsgDialog() {
        // The confirmation shows the number of chosen messages; on confirm a progress dialog opens
        // and BatchDeleteTask starts only while the fragment is attached.
        deleteOprationDialog = new DeleteOprationDialog(baseActivity,
                getString(R.string.delete),
                getString(R.string.conversation_delete_msg_dialog,
                        mAdapter.getChooseSize()));
        deleteOprationDialog.setPositiveName(getString(R.string.delete));
        deleteOprationDialog
                .setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                    @Override
                    public void onClick() {
                        deleteProgressDialog = new DeleteProgressDialog(
                                baseActivity, null);
                        deleteProgressDialog.show();
                        if (isAdded())
                            new BatchDeleteTask().execute();
                    }
                });
        deleteOprationDialog.show();

    }

    @Override
    protected void changeMsgFragment(com.welravio.rcs.business.model.Message msg) {
    }

    @Override
    protected void showSpeaker(boolean isSpeaker) {
        if (isSpeaker) {// 扬声器
            imageView_receiver.setVisibility(View.GONE);
        } else {// 听筒
            imageView_receiver.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeSpeakerCallBack(boolean isSpeaker) {
        showSpeaker(isSpeaker);
        // Earpiece mode queues a notice message with box type 144 and an empty address and wakes
        // mNotifyHandler, creating the queue on first use; speaker mode hides the notice text.
        if (!isSpeaker) {// 听筒
            com.welravio.rcs.business.model.Message notifyMsg = new com.welravio.rcs.business.model.Message();
            notifyMsg.setAddress("");
            notifyMsg.setBoxType(144);
            if (mNotifyMsgQueue == null) {
                mNotifyMsgQueue = new LinkedList<>();
            }
            mNotifyMsgQueue.offer(notifyMsg);
            mNotifyHandler.sendEmptyMessage(0);
        } else {
            mNotifyMsgTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void showFullScreenButton() {
        Log.i(TAG,"mPublicPlatMenuBtn--->visibility:" + mPublicPlatMenuBtn.getVisibility()
                + "||mPlatMenus--->visibility:" + mPlatMenus.getVisibility() + "||mContentEditText:" + mContentEditText.getLineCount());
        getActivity();
        // Adds a pre-draw listener that re-checks the buttons before every frame with a four-line
        // threshold. With the menu button shown and the menu bar hidden the left button appears;
        // with no menu button the right one appears unless the audio layout is showing. Returning
        // true lets each draw go ahead.
        mContentEditText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (mPublicPlatMenuBtn.getVisibility() == View.VISIBLE && mPlatMenus.getVisibility() == View.GONE) {
                    if (mContentEditText.getLineCount() >= 4) {
                        leftFullScreen.setVisibility(View.VISIBLE);
                        rightFullScreen.setVisibility(View.GONE);
                    } else if (mContentEditText.getLineCount() < 4) {
                        leftFullScreen.setVisibility(View.GONE);
                        rightFullScreen.setVisibility(View.GONE);
                    }
                }

                if (mPublicPlatMenuBtn.getVisibility() == View.GONE) {
                    if (mContentEditText.getLineCount() >= 4) {
                        leftFullScreen.setVisibility(View.GONE);
                        if (isShowBottomAudioLayout) {
                            rightFullScreen.setVisibility(View.GONE);
                        } else {
                            rightFullScreen.setVisibility(View.VISIBLE);
                        }
                    } else if (mContentEditText.getLineCount() < 4) {
                        leftFullScreen.setVisibility(View.GONE);
                        rightFullScreen.setVisibility(View.GONE);

                    }
                }
                return true;
            }
        });

    }

    /**
     * 异步删除消息
     */
    private class BatchDeleteTask extends AsyncTask<Object, Object, Object> {

        /**
         * Filled on the UI thread in onPreExecute, so the background pass reads only this list and
         * not the adapter.
         */
        private List<com.welravio.rcs.business.model.Message> mSelected = new ArrayList<com.welravio.rcs.business.model.Message>();

        @Override
        protected Object doInBackground(Object... params) {
            MsgPerformenceLog.start("BatchDelete");
            List<String> uris = new LinkedList<String>();
            List<String> draftUri = new LinkedList<String>();
            com.welravio.rcs.business.model.Message item = null;
            // The selected rows collected before the task started are deleted one by one.
            for (int i = 0; i < mSelected.size(); i++) {
                item = mSelected.get(i);
                if (item != null) {

                    // Each selected row is deleted through MessageUtils by its id and address;
                    // null entries are skipped.
                    MessageUtils.deletePaltForm(baseActivity, item.getId(), item.getAddress());

                }

            }
            MsgPerformenceLog.end("BatchDelete");
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Scans the adapter from the last row to the first, so selected rows are collected and
            // deleted in reverse list order.
            for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                com.welravio.rcs.business.model.Message row = mAdapter.getItem(i);
                if (row != null && row.isSelect()) {
                    mSelected.add(row);
                }
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Results are applied only while the fragment is attached: the progress dialog closes,
            // choose mode ends and a success toast shows.
            if (isAdded()) {
                if (deleteProgressDialog != null) {
                    deleteProgressDialog.dismiss();
                }
                if (baseActivity != null) {
                    mAdapter.setChooseModel(false);
                }
                mAdapter.notifyDataSetChanged();
                if (baseActivity != null) {
                    ToastHelper.show(baseActivity, getString(R.string.delete_success));
                }
            }
        }
    }

}
