/*
 * Shows the user's broadcast feed filtered by circle group, keeping one BroadcastListFragment per
 * group id in mFragmentMap and swapping the selected one into the layout_broadcast_id container.
 * mGroupId holds the selection: -1 (GROUP_ALL) is every group, -2 is the attention group, and
 * non-negative ids are the user's own circles. switchFragment and sendBroadcast read mGroupId, so
 * it must be set before either is called. Circle groups load from cache, then from the server,
 * into mCircleList, which backs the picker dialog. Data listeners registered in onCreate and
 * removed in onDestroy keep group names, notice badges and avatar or cover changes in step. A
 * touch and scroll listener briefly swaps the action bar for a hint title, and stops doing so once
 * a stored counter reaches 3.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.manager.BaseManager.SimpleLoadlistenerImpl;
import com.obvalin.circles.manager.CacheLoginManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.InitManager;
import com.obvalin.circles.manager.LoginAssist;
import com.obvalin.circles.manager.LoginManager;
import com.obvalin.circles.manager.PersonRecommendManager;
import com.obvalin.circles.manager.PersonalBroadcastManager;
import com.obvalin.circles.manager.UploadLogsManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.model.CirclesBroadcastRangeEntity;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.MsgNotifyCountModel;
import com.obvalin.circles.model.UserAvartarModel;
import com.obvalin.circles.ui.utils.TitleBarUtil;
import com.obvalin.circles.ui.view.BadgeView;
import com.obvalin.circles.ui.view.BroadcastCircleDialog;
import com.obvalin.circles.ui.view.menu.library.ArcMenu;
import com.obvalin.circles.ui.view.menu.library.ArcMenu.OnHintStatusListener;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageCache;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts the group-filtered feed. It also acts as the title bar's refresh and finish callback, and
 * it receives captured or picked cover images, which it hands to the current fragment for
 * cropping.
 */
public class AllBroadcastListActivity extends BaseAllBroadcastListActivity implements OnClickListener,
        TitleBarUtil.OnRrefreshClick
{

    /**
     * Used only as the tag of the debug log written when a group is picked in the circle dialog.
     */
    private final String TAG = AllBroadcastListActivity.class.getSimpleName();

    /**
     * Intent extra key under which sendBroadcast passes SEND_PHOTO, SEND_VIDEO or SEND_TEXT to
     * CirclesSendBroadcastActivity.
     */
    public static final String                SEND_TYPE         = "broadcast_send_type";
    public static final int                   SEND_PHOTO        = 10001;
    public static final int                   SEND_VIDEO        = 10002;
    public static final int                   SEND_TEXT         = 10003;

    /**
     * Id used for the "all circles" selection. In this class -2 means the attention group and -99,
     * coming from the dialog, means a request to create a circle.
     */
    public static final long                  GROUP_ALL         = -1L;
    /**
     * Key of the current fragment in mFragmentMap. switchToAllGroup and the dialog's item handler
     * change it, and CircleGroupDataListener.onDelete resets it when the selected group is
     * deleted.
     */
    private long                              mGroupId          = GROUP_ALL;
    private TextView                          mCurrentCircle;
    private ImageView                         mNoticeRedView;
    private ImageView                         mTipImageView;
    private ImageView                         mTip2ImageView;
    /**
     * The list object is handed to the BroadcastCircleDialog constructor and is never reassigned
     * here. Loads change its contents in place with clear and addAll, and onUpdate changes it with
     * set.
     */
    private List<CircleGroup>                 mCircleList       = new ArrayList<CircleGroup>();
    private BroadcastCircleDialog             circleDialog;
    /**
     * Set when the user opens the attention group while its red dot is showing. switchFragment
     * reads it once, to mark that fragment as isFirst, and then clears it.
     */
    private boolean                           isHaveNotice      = false;
    public ArcMenu                            mSendView;
    private View                              loadingView;
    private CircleManager                     mCircleManager;
    private CircleContext.DataListener        mCircleGroupListener;
    private CircleContext.DataListener        mNotifyListener;
    private CircleContext.DataListener        mDataListener4UserAvartar;
    private View                              mListShadow;
    private View                              mGroupShadow;
    private View                              mActionBarShadow;
    private View                              circleListLayout;
    private View                              mGroupDivider;
    private View                              mGroupIcon;
    private PopupWindow                       mPopupwinow       = null;
    private TextView                          mActionBarTitle;
    private TextView                          mActionDoubleTitle;
    private ImageButton                       mActionBarback;
    private ImageView                         mActionBarCircle;
    private ImageView                         mActionBarContacts;
    private ImageView                         mAcitonbarPortrait;

    /**
     * Both flags go to the image-loader scroll listener built in onCreate, and both are saved to
     * and restored from the instance state bundle.
     */
    protected boolean                         pauseOnScroll     = false;
    protected boolean                         pauseOnFling      = true;

    protected static final String             STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
    protected static final String             STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
    /**
     * When an activity result arrives with this request code and is not RESULT_OK,
     * onActivityResult finishes this activity.
     */
    private static final int                  requestCode_firstUseing_App = 999;
    /**
     * Keeps each group's fragment so that switching back to a group reuses its fragment instead of
     * building a new one. A group's entry is removed when CircleGroupDataListener.onDelete reports
     * that group deleted.
     */
    private Map<Long, BroadcastListFragment> mFragmentMap         = new HashMap<Long, BroadcastListFragment>();
    /**
     * Assigned by the first switchFragment call in onCreate. The refresh, back, touch, image and
     * listener handlers all dereference it after that.
     */
    private BroadcastListFragment             mCurrentFragment;
    /**
     * Built in onCreate with the shared ImageFetcher's loader. Besides pausing image loading, it
     * tracks the drag direction that onScroll uses to decide on the hint title.
     */
    public BroadcastListViewTouchListener     mTouchListener;
    /**
     * Created with the daemon flag set, so it does not keep the process alive. Its only job is to
     * re-show the action bar 3000 ms after onScroll hides it.
     */
    private Timer                             mTimer;
    /**
     * True while the counter "show_double_count" in the user preferences is below 3. For example,
     * a stored value of 2 leaves it true and a stored 3 makes it false. hideActionbar clears it
     * once the counter reaches 3.
     */
    private boolean                           isShowDouble;
    /**
     * Badge on the circle button, showing the attention count.
     */
    private BadgeView                         mAttentionBadgeView;
    private View                              view4MsgNotice;
    private View                              view4PersonalPage;
    private View                              view4Refresh;
    private View                              llyPopView;
    /**
     * Badge on the contacts button, showing the count in fnum.
     */
    private BadgeView                         badgeView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circles_activity_dynamic_list);

        String manufacturer = Build.MANUFACTURER;
        // The comparison is exact and case-sensitive, so only a manufacturer string of exactly
        // "vivo" switches the window to pan mode when the keyboard opens.
        if(!TextUtils.isEmpty(manufacturer) && manufacturer.equals("vivo"))
        {
            // 只对vivo手机调整输入法弹出时的界面方式
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Must be set before setCustomActionBar, because the badges and the preference lookup
        // below use mContext.
        mContext = this;

        setCustomActionBar();
        SharedPreferences mSharedPreferences = Account
                .getUserInfoSharedPreferences(mContext);
        int count = mSharedPreferences.getInt("show_double_count", 0);
        // The hint title is allowed only for the first three counted appearances. With a stored 0,
        // 1 or 2 it stays enabled.
        isShowDouble = count<3 ;
        checkIsFisrstUsingAndStartCallBack();

        mCurrentCircle = (TextView) findViewById(R.id.circle_list_id);
        mNoticeRedView = (ImageView) findViewById(R.id.circle_all_red);

        // The order of these calls matters. switchToAllGroup uses mActionBarTitle from
        // setCustomActionBar, mTip2ImageView from initView, and mGroupIcon, mGroupDivider and
        // circleDialog from initCircleDialog.
        initView();
        changeTheme();
        initCircleDialog();

        // Sets mGroupId to -1 before the first switchFragment call, so the first fragment is
        // created and cached under GROUP_ALL.
        switchToAllGroup();

        mTimer = new Timer(true);

        // Runs only after circleDialog and both badges exist, because cached or fetched counts are
        // written straight into them.
        requestMsgCountFromCacheOrServer();

        // Captures pauseOnScroll and pauseOnFling as they stand now. Later changes to these fields
        // do not reach this listener.
        mTouchListener = new BroadcastListViewTouchListener(
                ImageFetcher.getFetcherInstance(mContext).getImageLoader(),
                pauseOnScroll, pauseOnFling);
        // mGroupId is -1 and no fragment is current yet, so this builds the "all" fragment, caches
        // it and commits it. From here on mCurrentFragment is non-null.
        switchFragment(false, 0);

        // 监听头像等信息的修改
        mDataListener4UserAvartar = new UserAvartarDataListener();
        mCircleGroupListener = new CircleGroupDataListener();
        mNotifyListener = new NotifyDataListener();
        // Registers three listeners keyed by model class. onDestroy unregisters each of them.
        mCircleContext
                .registDataListener(UserAvartarModel.class, mDataListener4UserAvartar);
        mCircleContext
                .registDataListener(CircleGroup.class, mCircleGroupListener);
        mCircleContext
                .registDataListener(MsgNotifyCountModel.class, mNotifyListener);

        // mCircleManager has to be assigned before getCircleData runs. Passing false fills
        // mCircleList without opening the dialog.
        mCircleManager = mCircleContext.getManager(CircleManager.class);
        getCircleData(false);

        uploadLogFile();
    }

    private void changeTheme()
    {
    }

    /**
     * 加载可用手机号数据；判断缓存自动登陆，是！回调登陆成功的回调
     */
    private void checkIsFisrstUsingAndStartCallBack()
    {
        mCircleContext.getManager(PersonRecommendManager.class).loadFromServer4AvailablePerPhoneNum(PersonRecommendManager.RequestType.ONLY_PHONE_DATAS, null);

        //是否是缓存自动登陆
        if(getIntent().getBooleanExtra("is_cache_login_flag", false))
        {
            InitManager.getInitManager().executeLoginSuccessCallBack(LoginAssist.getInstance(), this);
        }

    }


    private void setCustomActionBar()
    {
        // The custom view fills the action bar and is centred vertically. The empty title and
        // disabled home-as-up leave only this view visible.
        android.app.ActionBar.LayoutParams lp = new android.app.ActionBar.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;

        getActionBar().setTitle("");
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        View customView = LayoutInflater.from(this).inflate(
                R.layout.activity_broadcastlist_new_actionbar, null);

        mActionBarCircle = (ImageView) customView
                .findViewById(R.id.broadcast_actionbar_circle_btn);
        mActionBarCircle.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Passing true opens the circle dialog once the list has loaded, whether it came
                // from cache or from the server.
                getCircleData(true);
            }
        });

        mActionBarContacts = (ImageView) customView
                .findViewById(R.id.broadcast_actionbar_contacts);
        mActionBarback = (ImageButton) customView
                .findViewById(R.id.actionbar_back);
        mActionBarback.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                AllBroadcastListActivity.this.finish();
            }
        });

        mActionDoubleTitle = (TextView) customView.findViewById(R.id.actionbar_double_title);
        mActionBarTitle = (TextView) customView
                .findViewById(R.id.actionbar_title);
        mActionBarTitle.setText(R.string.activity_circle_start_friend);
        customView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // A single tap does nothing. Only a second tap within 800 ms refreshes the current
                // fragment's list.
                if(doubleClick())
                {
                    mCurrentFragment.refreshListData();
                    showSendBtn();
                }

            }
        });

        badgeView = new BadgeView(mContext, mActionBarContacts);
        badgeView.setTextSize(11); // 字体大小
        badgeView.setBadgePosition(2);
        badgeView.setBadgeBackgroundColor(Color.parseColor("#D60D13"));
        // Starts both badges hidden until the notice counts arrive.
        setNoticViewCount(0);

        mAttentionBadgeView = new BadgeView(mContext, mActionBarCircle);
        mAttentionBadgeView.setTextSize(11); // 字体大小
        mAttentionBadgeView.setBadgePosition(2);
        mAttentionBadgeView.setBadgeBackgroundColor(Color.parseColor("#D60D13"));
        setAttentionViewCount(0);

        // Inflates the title-bar menu layout and wires its items. The items reference mPopupwinow.
        llyPopView = this.getLayoutInflater().inflate(
                R.layout.title_bar_menu, null);
        set4MoreActionbarEvent(llyPopView);
        mActionBarContacts.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                BehaviorUtils.reportWrapper(mContext, "CIRCLE_NAVBAR_CONTACT");
                Intent intent = new Intent();
                // Clears the contacts badge before opening the contacts screen.
                setNoticViewCount(0);
                intent.setClass(mContext, ContactsNewActivity.class);
                mContext.startActivity(intent);
            }
        });
        getActionBar().setCustomView(customView, lp);

    }

    /**
     * Shows the count as text when it is positive, for example 5 becomes "5". Zero or negative
     * hides the badge.
     */
    private void setAttentionViewCount(int count)
    {
        if (count > 0)
        {
            this.mAttentionBadgeView.setText(count + "");
            this.mAttentionBadgeView.show();
        } else
        {
            this.mAttentionBadgeView.hide();
        }
    }

    /**
     * 泡泡头像加载
     */
    private void setActionbarPortrait()
    {
        // Loads the account portrait URL into mAcitonbarPortrait as a small rounded image, with
        // the default contact photo as placeholder.
        ImageFetcher fetcher = ImageFetcher.getFetcherInstance(mContext);
        DisplayImageOptions options = fetcher
                .getSmallRoundedOptions(R.drawable.circle_contact_default_photo);
        fetcher.loadImage(Account.getProtraiturl(), mAcitonbarPortrait, options, null);
    }


    /**
     * Counts this appearance of the hint title and swaps the normal controls for it. A stored 0
     * becomes 1. The call that writes 3 turns isShowDouble off, so onScroll stops triggering the
     * hint.
     */
    private void hideActionbar()
    {
        SharedPreferences mSharedPreferences = Account
                .getUserInfoSharedPreferences(mContext);
        int count = mSharedPreferences.getInt("show_double_count", 0);
        LogF.d("hdhd","count = "+count);
        count++;
        if (count >= 3)
        {
            isShowDouble = false;
        }
        // 2次以内自计数
        mSharedPreferences.edit().putInt("show_double_count", count).commit();

        mActionBarCircle.setVisibility(View.GONE);
        mActionBarContacts.setVisibility(View.GONE);
        mActionBarback.setVisibility(View.GONE);
        mActionBarTitle.setVisibility(View.GONE);
        mActionDoubleTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses hideActionbar's view changes and leaves the stored counter untouched. The timer
     * path calls it on the UI thread.
     */
    private void showActionbar()
    {
        mActionBarCircle.setVisibility(View.VISIBLE);
        mActionDoubleTitle.setVisibility(View.GONE);
        mActionBarContacts.setVisibility(View.VISIBLE);
        mActionBarback.setVisibility(View.VISIBLE);
        mActionBarTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Each menu item reports a behaviour event where shown, performs its action and then dismisses
     * the popup.
     */
    private void set4MoreActionbarEvent(View view)
    {
        this.view4PersonalPage = view
                .findViewById(R.id.title_bar_menu_personal_page);
        this.view4MsgNotice = view.findViewById(R.id.title_bar_menu_notice_rl);
        this.view4Refresh = view.findViewById(R.id.title_bar_menu_refresh);

        this.view4PersonalPage.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                goPersonalPage();
                mPopupwinow.dismiss();
            }

        });
        this.view4MsgNotice.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_NAVBAR_MORE_MESSAGE");
                Intent it = new Intent();
                it.setClass(mContext, MessageNotifyActivity.class);
                it.putExtra("refreshFlag", true);
                mContext.startActivity(it);
                mPopupwinow.dismiss();
            }
        });
        this.view4Refresh.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_NAVBAR_MORE_REFRESH");
                mCurrentFragment.refreshListData();
                showSendBtn();
                mPopupwinow.dismiss();
            }
        });
    }


    /**
     * Uses reflection to call the platform-internal MenuBuilder.setOptionalIconsVisible so
     * overflow items show their icons. Any exception, such as a missing class or method, is
     * printed and ignored, leaving the menu as it was.
     */
    private void setIconEnable(Menu menu, boolean enable)
    {
        try
        {
            Class<?> clazz = Class
                    .forName("com.android.internal.view.menu.MenuBuilder");
            Method m = clazz.getDeclaredMethod("setOptionalIconsVisible",
                    boolean.class);
            m.setAccessible(true);

            // MenuBuilder实现Menu接口，创建菜单时，传进来的menu其实就是MenuBuilder对象(java的多态特征)
            m.invoke(menu, enable);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the personal page for the logged-in account, using the id, portrait URL and name from
     * Account.
     */
    public void goPersonalPage()
    {
        BehaviorUtils.reportWrapper(mContext, "CIRCLE_NAVBAR_MORE_PERSONALPAGE");
        UIUtils.startPersonalPageActivity(mContext, Account.getUserId(),
                Account.getProtraiturl(), Account.getUsername());
    }

    /**
     * Same rule as setAttentionViewCount, applied to the contacts badge: positive counts show,
     * zero or below hides.
     */
    private void setNoticViewCount(int count)
    {
        if (count > 0)
        {
            this.badgeView.setText(count + "");
            this.badgeView.show();
        } else
        {
            this.badgeView.hide();
        }
    }

    /**
     * 切换Fragment 如果切换到的是关注组且有新通知，则标记该Fragment为首次显示
     *
     * @param remove        用来区分是移除某个Group，还是切换Group。
     * @param circleGroupId 被移除的Group ID
     */
    private void switchFragment(boolean remove, long circleGroupId)
    {

        // Callers must set mGroupId first. In the remove case it must already point at the group
        // that stays visible.
        FragmentManager fragmentManager = this.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        BroadcastListFragment fragment;

        // old is the cached fragment for the current selection, or null if that group has not been
        // shown yet.
        BroadcastListFragment old = mFragmentMap.get(mGroupId);
        {
            if (remove)
            {
                // Example: while viewing group 7, that group is deleted. onDelete has already set
                // mGroupId to -1, so the "all" fragment is shown, map entry 7 is dropped, and
                // fragment 7 is removed in the same transaction.
                fragment = old;
                BroadcastListFragment need2Delete = null;
                for (Iterator<Entry<Long, BroadcastListFragment>> it = mFragmentMap.entrySet().iterator(); it.hasNext(); )
                {
                    Entry<Long, BroadcastListFragment> entry = it.next();
                    // The Long key is unboxed, so this is a numeric comparison and not a reference
                    // comparison.
                    if (entry.getKey() == circleGroupId)
                    {
                        need2Delete = entry.getValue();
                        // Removing through the iterator avoids ConcurrentModificationException
                        // while walking the map.
                        it.remove();
                    }

                }
                fragmentTransaction.replace(R.id.layout_broadcast_id, fragment);
                mCurrentFragment = fragment;
                if (need2Delete != null)
                {
                    fragmentTransaction.remove(need2Delete);
                }
            } else
            {
                if (old == null)
                {
                    fragment = new BroadcastListFragment(mGroupId);
                } else
                {
                    fragment = old;
                }

                // Reselecting the fragment already shown ends here. The begun transaction is never
                // committed, so nothing changes.
                if (mCurrentFragment == fragment)
                    return;

                // The attention group (-2) with a pending notice is marked isFirst once, and the
                // flag is cleared so later switches do not mark it again.
                if (mGroupId == -2L && isHaveNotice)
                {
                    fragment.isFirst = true;
                    isHaveNotice = false;
                }
                fragmentTransaction.replace(R.id.layout_broadcast_id, fragment);
                mFragmentMap.put(mGroupId, fragment);
                mCurrentFragment = fragment;
                fragmentTransaction.show(fragment);

            }
        }
        // Allows the commit even after the state has been saved, for example when it comes from a
        // data-listener callback. The change can then be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void uploadLogFile()
    {
        new Object()
        {
            public void upload()
            {
                // 估计用不到
                UploadLogsManager uploadLogsManager = mCircleContext.getManager(UploadLogsManager.class);
                uploadLogsManager.upload();
            }
        };
    }

    /**
     * Puts the dialog in mode 3 while the create request runs and returns it to mode 2 on both
     * success and failure. On success the returned list replaces mCircleList.
     */
    private void addCircle(final String name)
    {
        circleDialog.setMode(3);
        mCircleManager.createCircleGroup(name, new LoadDataListener<CircleGroup>()
        {

            @Override
            public void onFinish(List<CircleGroup> datas, LoadFrom loadfrom)
            {
                mCircleList.clear();
                mCircleList.addAll(datas);
                circleDialog.setMode(2);
            }

            @Override
            public void onFailed(String statusCode)
            {
                circleDialog.setMode(2);
                // statusCode must be numeric text. Integer.parseInt throws NumberFormatException
                // for anything else.
                String text = Constant.getStrByStatusCodeCreateCircle(mContext, Integer.parseInt(statusCode));
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Resets the labels and icons to the "all" state and syncs the dialog's selection to -1. It
     * does not switch fragments itself; callers either follow with switchFragment or are in
     * onCreate, where the first switch comes later.
     */
    private void switchToAllGroup()
    {
        mCurrentCircle.setText(R.string.broadcast_circle_all);
        mActionBarTitle.setText(R.string.activity_circle_start_friend);
        mGroupDivider.setVisibility(View.INVISIBLE);
        mGroupIcon.setVisibility(View.INVISIBLE);
        mTip2ImageView.setVisibility(View.VISIBLE);
        mTipImageView.setVisibility(View.INVISIBLE);
        mGroupId = -1;
        circleDialog.setSelectedId(mGroupId);
    }

    /**
     * Starts the periodic notice check first, then fills the badges. A cached count is used on its
     * own, and the server is asked only when the cache returns null.
     */
    private void requestMsgCountFromCacheOrServer()
    {
        startNoticAlarm();
        MsgNotifyCountModel noticeCount = noticeManager
                .loadFromCache4MsgCount();
        if (noticeCount != null)
        {
            // A negative cached fnum hides the contacts badge here. The server branch below skips
            // negative values instead.
            setNoticViewCount(noticeCount.fnum);

            // A positive attention count lights the red dot, the dialog's count and the circle
            // badge together. Zero only clears the dot and the dialog count and leaves the circle
            // badge as it is.
            if (noticeCount.attention > 0)
            {
                this.mNoticeRedView.setVisibility(View.VISIBLE);
                circleDialog.setNoticCount(noticeCount.attention);
                setAttentionViewCount(noticeCount.attention);
            } else
            {
                this.mNoticeRedView.setVisibility(View.GONE);
                circleDialog.setNoticCount(0);
            }
        } else
        {
            noticeManager
                    .loadFromServer4MsgCount(new BaseManager.LoadDataListener<MsgNotifyCountModel>()
                    {

                        @Override
                        public void onFinish(List<MsgNotifyCountModel> result, LoadFrom loadFrom)
                        {
                            if (result != null && result.size() > 0)
                            {
                                if (result.get(0).fnum >= 0)
                                {
                                    setNoticViewCount(result.get(0).fnum);// 更新状态
                                }
                                int favecomment = result.get(0).favecomment;
                                if (result.get(0).attention > 0)
                                {
                                    mNoticeRedView.setVisibility(View.VISIBLE);
                                    circleDialog.setNoticCount(result.get(0).attention);
                                    setAttentionViewCount(result.get(0).attention);
                                } else
                                {
                                    mNoticeRedView.setVisibility(View.GONE);
                                    circleDialog.setNoticCount(0);
                                }
                            } else
                            {
                                // A null or empty server result, and any failure, hide the
                                // contacts badge.
                                setNoticViewCount(0);
                            }
                        }

                        @Override
                        public void onFailed(String statusCode)
                        {
                            setNoticViewCount(0);
                        }
                    });
        }

    }



    /**
     * Unregisters the three listeners added in onCreate, stops the notice check, clears contact
     * data and removes the saved search keyword from the user preferences.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mCircleContext.unRegistDataListener(mNotifyListener);
        mCircleContext.unRegistDataListener(mCircleGroupListener);
        mCircleContext.unRegistDataListener(mDataListener4UserAvartar);
        sdkClearData();
        SharedPreferences    userInfoSharedPreferences = Account.getUserInfoSharedPreferences(mContext);
        Editor editor = userInfoSharedPreferences.edit();
        editor.remove("save_user_input_keyword");
        editor.commit();
    }

    /**
     * 停止消息提示并清理联系人数据
     */
    private void sdkClearData()
    {
        stopNoticAlarm();
        clearContactsData();
    }

    /**
     * 清理联系人缓存及数据
     */
    private void clearContactsData()
    {
        PersonRecommendManager mContactsManager = mCircleContext.getManager(PersonRecommendManager.class);
        mContactsManager.clearData();

    }

    /**
     * 停止对消息通知的定时检查
     */
    private void stopNoticAlarm()
    {
        noticeManager.stopNoticeAlarm();
    }

    /**
     * 开始对消息通知的定时检查
     */
    private void startNoticAlarm()
    {
        noticeManager.startNoticeAlarm();
    }

    private void exit()
    {
        mCircleContext.exit();
        LoginManager.clear();
        CacheLoginManager.clear();
        LoginAssist.clear();
    }

    /**
     * Finds the loading and tip views and the ArcMenu, then builds its items. Must run before
     * switchToAllGroup, which uses mTip2ImageView.
     */
    private void initView()
    {
        loadingView = findViewById(R.id.loading_progress);

        mTipImageView = (ImageView) findViewById(R.id.circle_tip_image_id);
        mTip2ImageView = (ImageView) findViewById(R.id.circle_tip2_image_id);
        mSendView = (ArcMenu) findViewById(R.id.send_broadcast_id);
        initArcMenu();
    }

    /**
     * Three shadow views dim the list, the group bar and the action bar while the menu is
     * unfolded. Tapping any of them folds the menu and hides all three.
     */
    private void initArcMenu()
    {

        mListShadow = findViewById(R.id.allbroadcast_shadow);
        mListShadow.setVisibility(View.GONE);
        mListShadow.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                mSendView.setFold();
                setShadowVisible(false);
            }
        });
        mGroupShadow = findViewById(R.id.group_allbroadcast_shadow);
        mGroupShadow.setVisibility(View.GONE);
        mGroupShadow.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                mSendView.setFold();
                setShadowVisible(false);
            }
        });
        mActionBarShadow = findViewById(R.id.actionbar_allbroadcast_shadow);
        mActionBarShadow.setVisibility(View.GONE);
        mActionBarShadow.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                mSendView.setFold();
                setShadowVisible(false);
            }
        });
        // Folding and unfolding drive the shadows. Both callbacks return false.
        mSendView.setHintListener(new OnHintStatusListener()
        {

            @Override
            public boolean onStatusfold()
            {
                setShadowVisible(false);
                return false;
            }

            @Override
            public boolean onStatusUnfold()
            {
                setShadowVisible(true);
                return false;
            }
        });

        // Items are added in this order: photo, video, text, request, red packet. Each hides the
        // shadows before leaving the screen.
        ImageView item1 = new ImageView(this);
        item1.setImageResource(R.drawable.circle_dynamic_picture);
        mSendView.addItem(item1, new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                setShadowVisible(false);
                sendBroadcast(SEND_PHOTO);
            }
        });
        ImageView item2 = new ImageView(this);
        item2.setImageResource(R.drawable.circle_dynamic_video);
        mSendView.addItem(item2, new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                setShadowVisible(false);
                sendBroadcast(SEND_VIDEO);
            }
        });
        ImageView item3 = new ImageView(this);
        item3.setImageResource(R.drawable.circle_dynamic_character);
        mSendView.addItem(item3, new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                setShadowVisible(false);
                sendBroadcast(SEND_TEXT);
            }
        });
        final ImageView item4 = new ImageView(mContext);
        item4.setImageResource(R.drawable.circle_dynamic_request);
        mSendView.addItem(item4, new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                setShadowVisible(false);
                Intent intent = new Intent(mContext, BegRedPacketActivity.class);
                startActivity(intent);
            }
        });
        final ImageView item5 = new ImageView(mContext);
        item5.setImageResource(R.drawable.circle_dynamic_redpacket);
        mSendView.addItem(item5, new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                setShadowVisible(false);
                Intent intent = new Intent(mContext, SendRedpacketActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Keeps the three shadows in the same state, all visible or all gone.
     */
    private void setShadowVisible(boolean isVisible)
    {
        if (isVisible)
        {
            mListShadow.setVisibility(View.VISIBLE);
            mGroupShadow.setVisibility(View.VISIBLE);
            mActionBarShadow.setVisibility(View.VISIBLE);
        } else
        {
            mListShadow.setVisibility(View.GONE);
            mGroupShadow.setVisibility(View.GONE);
            mActionBarShadow.setVisibility(View.GONE);
        }
    }

    /**
     * Pre-selects the current group as the broadcast range only when the dialog finds a group for
     * mGroupId. Otherwise the compose screen gets no range extra and only the anim flag 2 and the
     * send type.
     */
    private void sendBroadcast(int sendtype)
    {
        BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_CLICK_WRITE");
        Intent intent = new Intent(AllBroadcastListActivity.this,
                CirclesSendBroadcastActivity.class);

        List<CirclesBroadcastRangeEntity> selectedRanges = new ArrayList<CirclesBroadcastRangeEntity>();
        CirclesBroadcastRangeEntity rangeEntity = new CirclesBroadcastRangeEntity();
        CircleGroup group = circleDialog.getGroupInfo(mGroupId);
        if (group != null)
        {
            rangeEntity.circlesid = group.circlesid;
            rangeEntity.circlesname = group.circlesname;
            rangeEntity.prots = group.prots;
            rangeEntity.memberCount = group.memberCount;
            rangeEntity.isSelected = true;
            selectedRanges.add(rangeEntity);
            intent.putExtra(CirclesSelectRangeActivity.RESULT_ADD_RANGE,
                    (Serializable) selectedRanges);
        }
        intent.putExtra("extra_activity_anim", 2);
        intent.putExtra(SEND_TYPE, sendtype);
        startActivity(intent);
    }


    /**
     * Looks up the title layout on each call and changes it only when it is currently gone.
     * hideCircleTitle mirrors this for the visible case.
     */
    public void showCircleTitle()
    {
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        if (titleLayout.getVisibility() == View.GONE)
        {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideCircleTitle()
    {
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        if (titleLayout.getVisibility() == View.VISIBLE)
        {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the circle picker over mCircleList and wires the group bar, the group icon, dismissal
     * and item selection. The group bar layout starts hidden.
     */
    private void initCircleDialog()
    {
        mGroupDivider = findViewById(R.id.circle_group_icon_divider);
        mGroupIcon = findViewById(R.id.circle_group_icon);
        circleListLayout = findViewById(R.id.circle_list_layout_id);
        circleListLayout.setVisibility(View.GONE);
        circleDialog = new BroadcastCircleDialog(this, mCircleList);

        View contentView = getLayoutInflater().inflate(
                R.layout.broadcast_circle_dialog, null);
        circleDialog.setContentView(contentView);

        circleListLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_MENU_OPEN");
                // 得到列表或Loading
                getCircleData(true);
            }
        });

        mGroupIcon.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_ONE_CIRCLE");

                // The attention group opens its attention list. A real circle (id 0 or above)
                // opens its member list only when the dialog has info for it. -1 does nothing
                // here, and switchToAllGroup hides the icon in that case.
                if (mGroupId == -2L)
                {
                    // 关注列表
                    Intent intent = new Intent();
                    intent.setClass(mContext, AttentionListActivity.class);
                    startActivity(intent);
                } else if (mGroupId >= 0)
                {
                    Intent intent = new Intent(mContext,
                            CircleMembersListActivity.class);

                    CircleGroup group = circleDialog.getGroupInfo(mGroupId);
                    if (group != null)
                    {
                        intent.putExtra("circle_group_id",
                                group.circlesid);
                        intent.putExtra(
                                "circle_group_name",
                                group.circlesname);
                        intent.putExtra(
                                "circle_group_member_count",
                                group.memberCount);

                        startActivity(intent);
                    }

                }
            }
        });

        // Closing the dialog restores the "show" arrow on both tip images. showCircleDialog sets
        // them to "dismiss".
        circleDialog.setOnDismissListener(new OnDismissListener()
        {

            @Override
            public void onDismiss(DialogInterface dialog)
            {
                mTipImageView
                        .setImageResource(R.drawable.circle_dynamic_filtertype_show);
                mTip2ImageView
                        .setImageResource(R.drawable.circle_dynamic_filtertype_show);
            }
        });
        circleDialog
                .setItemClickListener(new BroadcastCircleDialog.CircleItemClickListener()
                {

                    @Override
                    public void onClick(long gourpId, String name)
                    {
                        // -99 is the dialog's create-circle entry, and name is the new circle's
                        // name. The dialog stays open, and addCircle changes its mode.
                        if (gourpId == -99)
                        {
                            BehaviorUtils.reportWrapper(mContext, "CIRCLE_MENU_CREATE_CIRCLE_OK");
                            // create circle group.
                            addCircle(name);
                        } else
                        {
                            circleDialog.dismiss();
                            // Picking the group already selected only closes the dialog.
                            if (gourpId == mGroupId)
                                return;

                            if (gourpId == GROUP_ALL)
                            {
                                // switch all
                                switchToAllGroup();
                            } else
                            {
                                // change standar
                                mCurrentCircle.setText(name);
                                mActionBarTitle.setText(name);
                                mGroupIcon.setVisibility(View.VISIBLE);
                                mGroupDivider.setVisibility(View.VISIBLE);
                                mTip2ImageView.setVisibility(View.GONE);
                                mTipImageView.setVisibility(View.VISIBLE);

                                // Entering the attention group uses up its red dot. isHaveNotice
                                // is set so switchFragment marks the fragment isFirst, and the
                                // circle badge is cleared.
                                if (gourpId == -2L)
                                {
                                    if (mNoticeRedView.getVisibility() == View.VISIBLE)
                                    {
                                        mNoticeRedView.setVisibility(View.GONE);
                                        isHaveNotice = true;
                                    }

                                    if (mAttentionBadgeView.isShown())
                                    {
                                        setAttentionViewCount(0);
                                    }
                                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_MENU_ATTENTION");
                                }
                            }
                            // Assigned before switchFragment because switchFragment looks up and
                            // caches the fragment under mGroupId.
                            mGroupId = gourpId;
                            if (LogF.DEBUG)
                            {
                                LogF.d(TAG, "mGroupId = " + mGroupId + "  groupName = " + name);
                            }
                            switchFragment(false, 0);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v)
    {

    }

    /**
     * Tries the cache first and goes to the server only when the cache returns null or an empty
     * list. In both paths the list is replaced in place, the dialog is refreshed, and the dialog
     * opens only when isShow is true.
     */
    private void getCircleData(final boolean isShow)
    {
        loadingView.setVisibility(View.INVISIBLE);
        mCircleManager.loadFromCache(new SimpleLoadlistenerImpl<CircleGroup>()
        {

            @Override
            public void onFinish(List<CircleGroup> datas, LoadFrom loadfrom)
            {
                loadingView.setVisibility(View.INVISIBLE);
                if (datas != null && !datas.isEmpty())
                {
                    mCircleList.clear();
                    mCircleList.addAll(datas);
                    circleDialog.refreshData();
                    loadingView.setVisibility(View.INVISIBLE);
                    if (isShow)
                    {
                        showCircleDialog();
                    }
                } else
                {
                    mCircleManager.getCricleGroupFromServer(new LoadDataListener<CircleGroup>()
                    {
                        @Override
                        public void onFinish(List<CircleGroup> datas, LoadFrom loadfrom)
                        {
                            loadingView.setVisibility(View.INVISIBLE);
                            mCircleList.clear();
                            mCircleList.addAll(datas);
                            circleDialog.refreshData();
                            if (isShow)
                            {
                                showCircleDialog();
                            }
                        }

                        @Override
                        public void onFailed(String statusCode)
                        {
                            loadingView.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Any result other than RESULT_OK for request code 999 closes this activity. Other request
     * codes are only passed to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==requestCode_firstUseing_App)
        {
            if(resultCode!= Activity.RESULT_OK)
            {
                this.finish();
            }
        }
    }

    /**
     * The isFinishing check stops the dialog from opening on an activity that is closing, which
     * matters when a load finishes late. Mode 2 is set after show, and both tip images switch to
     * the "dismiss" arrow.
     */
    private void showCircleDialog()
    {
        if (!isFinishing())
        {
            this.circleDialog.setLoctaionDown(circleListLayout);
            this.circleDialog.show();
            circleDialog
                    .setMode(2);
            mTipImageView
                    .setImageResource(R.drawable.circle_dynamic_filtertype_dimiss);
            mTip2ImageView
                    .setImageResource(R.drawable.circle_dynamic_filtertype_dimiss);
        }
    }

    private void showSendBtn()
    {
    }

    private void hideSendBtn()
    {
    }

    /**
     * Closes the dialog 200 ms later, through a Handler on the thread that runs onStop.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                circleDialog.dismiss();
            }
        }, 200);

    }

    /**
     * Title-bar refresh callback: reloads the current fragment's list, like the double-tap and the
     * menu refresh item.
     */
    @Override
    public void refresh()
    {
        mCurrentFragment.refreshListData();
        showSendBtn();
    }

    @Override
    public void titleBarFinish()
    {
        finish();
    }

    /**
     * Keeps the dialog list, the fragment cache and the titles in step with circle-group changes
     * reported through mCircleContext.
     */
    private class CircleGroupDataListener implements
            CircleContext.DataListener
    {

        @Override
        public void onAdd(List<? extends BaseModel> dataList)
        {
        }

        @Override
        public void onDelete(long id, BaseModel data)
        {
            // The deleted group must stop being the selection before switchFragment(true, id), so
            // the "all" fragment becomes the one shown.
            if (mGroupId == id)
            {
                mGroupId = GROUP_ALL;
                switchToAllGroup();
            }
            switchFragment(true, id);

            // Runs after the switch, so it calls through the fragment now current and clears that
            // group's data by id.
            mCurrentFragment.mManager.clearGroup4Id(id);
        }

        @Override
        public void onUpdate(long id, BaseModel data)
        {
            // Finds the entry with the same circlesid and replaces it. For example, if group 12 is
            // renamed while at index 3, index 3 gets the new object and, if 12 is selected, both
            // titles show the new name. A group not in the list is not added.
            CircleGroup group = (CircleGroup) data;
            int position = -1;
            for (int i = 0; i < mCircleList.size(); i++)
            {
                if (group.circlesid == mCircleList.get(i).circlesid)
                {
                    position = i;
                    break;
                }
            }
            if (position != -1)
            {
                mCircleList.set(position, group);
            }
            if (mGroupId == id)
            {
                mCurrentCircle.setText(group.circlesname);
                mActionBarTitle.setText(group.circlesname);
            }
        }

    }

    /**
     * Mirrors notice-count changes into the red dot, the dialog and both badges.
     */
    private class NotifyDataListener implements CircleContext.DataListener
    {

        @Override
        public void onAdd(List<? extends BaseModel> dataList)
        {
        }

        @Override
        public void onDelete(long id, BaseModel data)
        {
            mNoticeRedView.setVisibility(View.GONE);
            circleDialog.setNoticCount(0);

            // Each cached fragment drops its notice header, not only the one on screen.
            for (Entry<Long, BroadcastListFragment> entry : mFragmentMap.entrySet())
            {
                entry.getValue().removeNoticeHeader();
            }
        }

        @Override
        public void onUpdate(long id, BaseModel data)
        {
            MsgNotifyCountModel newNotice = (MsgNotifyCountModel) data;

            // A null model is ignored. Otherwise the same rules apply as for the server result in
            // requestMsgCountFromCacheOrServer.
            if (newNotice == null)
            {
                return;
            }
            int favecomment = newNotice.favecomment;
            if (newNotice.fnum >= 0)
            {
                setNoticViewCount(newNotice.fnum);// 更新状态
            }
            if (newNotice.attention > 0)
            {
                mNoticeRedView.setVisibility(View.VISIBLE);
                circleDialog.setNoticCount(newNotice.attention);
                setAttentionViewCount(newNotice.attention);
            } else
            {
                // 不存在注意消息，红点消失
                mNoticeRedView.setVisibility(View.GONE);
                circleDialog.setNoticCount(0);
            }

        }

    }

    @Override
    public void onBackPressed()
    {
        // Back first closes the reply view of the current fragment when it is open. Only after
        // that does it leave the activity.
        if (mCurrentFragment.getResponseView().isResponseViewShow())
        {
            mCurrentFragment.getResponseView().hideResponseView();
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
        outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // The defaults match the fields' initial values, false and true.
        pauseOnScroll = savedInstanceState.getBoolean(STATE_PAUSE_ON_SCROLL, false);
        pauseOnFling = savedInstanceState.getBoolean(STATE_PAUSE_ON_FLING, true);
    }

    /**
     * Reacts to profile changes by id: 1 means the user's portrait and nickname, 2 means the
     * cover. Other ids only refresh the list adapter, which every update does first.
     */
    public class UserAvartarDataListener implements CircleContext.DataListener
    {

        @Override
        public void onDelete(long id, BaseModel data)
        {

        }

        @Override
        public void onUpdate(long id, BaseModel mode)
        {
            mCurrentFragment.refreshListAdapter();
            if (id == 1)
            { // 个人头像和昵称
                mCurrentFragment.updataPortraitImage(Account.getProtraiturl());
                mCurrentFragment.updataNickname(Account.getUsername());
            } else if (id == 2)
            { // 封面
                // The cover comes from the personal broadcast manager's own-user record.
                Friend personalItem = mCircleContext.getManager(PersonalBroadcastManager.class).getSelfInfo();
                mCurrentFragment.updataCoverImage(personalItem);
            }
        }

        @Override
        public void onAdd(List<? extends BaseModel> dataList)
        {

        }

    }

    @Override
    public void handleCaptureImage(String[] data)
    {
        // Needs a non-null array whose first entry is a non-empty path. Otherwise nothing happens.
        if (data == null || data.length <= 0 || TextUtils.isEmpty(data[0]))
        {
            return;
        }
        // Creates the output file in the external image cache directory and stores its path on the
        // fragment, which then crops the captured image into it.
        mCurrentFragment.mCoverImageSavePath = FileUtils.createCompressImageFile(
                ImageCache.getExternalCacheDir(this), 5, false);
        mCurrentFragment.gotoCropImage(data[0], mCurrentFragment.mCoverImageSavePath);
    }

    @Override
    public void handleLocalImage(ArrayList<String> originalBitmapList, ArrayList<String> thumbnailBitmapList,
                                 ArrayList<String> originalPathList)
    {
        // Only the first original path is used. Null, empty or blank input returns without action.
        if (originalPathList == null || originalPathList.size() <= 0 || TextUtils.isEmpty(originalPathList.get(0)))
        {
            return;
        }
        mCurrentFragment.mCoverImageSavePath = FileUtils.createCompressImageFile(
                ImageCache.getExternalCacheDir(mContext), 5, false);
        mCurrentFragment.gotoCropImage(originalPathList.get(0), mCurrentFragment.mCoverImageSavePath);
    }

    private enum PullDirection
    {
        UP, DOWN
    }

    /**
     * mHits keeps the uptimes of the last two taps. The older entry moves left and now is written
     * last. Example: taps at 1000 ms and 1500 ms leave [1000, 1500], and 1000 >= 700 returns true.
     * The first tap fails because the slot still holds 0, unless uptime is 800 ms or less. A third
     * tap within 800 ms of the second also returns true.
     */
    private boolean doubleClick()
    {
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间相差不超过800毫秒，即为双击
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            return mHits[0] >= SystemClock.uptimeMillis()-800;
    }

    /**
     * Two slots, so it compares only the current and the previous tap.
     */
    long[] mHits = new long[2];


    /**
     * Handles both the list's touch events and its scroll events. The superclass pauses and
     * resumes the image loader while the list scrolls.
     */
    class BroadcastListViewTouchListener extends PauseOnScrollListener implements
            OnTouchListener, OnScrollListener
    {

        int                      mMotionY        = 0;
        int                      deltaY          = 0;
        private PullDirection    direction;
        private boolean          isHideActionbar;

        public BroadcastListViewTouchListener(ImageLoader imageLoader,
                                              boolean pauseOnScroll, boolean pauseOnFling)
        {
            super(imageLoader, pauseOnScroll, pauseOnFling, null);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Returns true, consuming the event, only while the reply view is open. In that case
            // ACTION_UP closes the reply view. Otherwise it returns false so the list handles the
            // touch normally.
            boolean mIsIntercept = true;
            final int y = (int) event.getY();
            if (mCurrentFragment.getResponseView().isResponseViewShow())
            {
                // 当回复视图显示的时候
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_UP:
                        mCurrentFragment.getResponseView().hideResponseView();
                        break;
                }
            } else
            {
                // 当回复视图未显示的时候
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        mMotionY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Measured from the y of the last ACTION_DOWN. A negative delta means the
                        // finger moved up. Zero counts as DOWN.
                        deltaY = y - mMotionY;
                        if (deltaY < 0)
                        {
                            direction = PullDirection.UP;
                        } else
                        {
                            direction = PullDirection.DOWN;
                        }
                        break;
                    default:
                        break;
                }
                mIsIntercept = false;
            }
            return mIsIntercept;
        }


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            super.onScrollStateChanged(view, scrollState);

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount)
        {
            // Shows the hint only when it is still allowed, it is not already showing, the last
            // drag was DOWN, the list has at least 25 items, and exactly 7 items lie from the
            // first visible one to the end. For example, 30 items with the first visible at 23
            // triggers it.
            if(isShowDouble && !isHideActionbar && direction == PullDirection.DOWN && totalItemCount>=25 && totalItemCount-firstVisibleItem ==7)
            {
                // Set before scheduling so that later scroll callbacks do not stack more timers
                // during the 3-second window.
                isHideActionbar = true;
                hideActionbar();
                mTimer.schedule(new TimerTask()
                {

                    @Override
                    public void run()
                    {
                        // The TimerTask runs on the timer's thread, so the flag reset and the view
                        // changes are posted back to the UI thread.
                        runOnUiThread(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                isHideActionbar = false;
                                showActionbar();
                            }
                        });
                    }

                }, 3000);
            }
        }

    }

}
