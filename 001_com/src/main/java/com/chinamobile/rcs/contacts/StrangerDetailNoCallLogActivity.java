/*
 * Shows the detail page for a phone number that is not a saved contact. onCreate reads intent
 * extras, then initView binds the widgets and initData strips a leading "+86". refreshData then
 * sets the title, fills the shared static sDetailContact with that single number, sets up the
 * action bar and starts a mark lookup. The mark lookup runs on MainActivity's executor and comes
 * back through refreshMark on the UI thread to set the mark label and avatar. The action buttons
 * and the top-bar menu hand calls, messages, vCard sharing, group removal and enterprise search to
 * singleton helpers, or open other activities whose results come back in onActivityResult. The
 * contacts-cache listener is registered in onResume and removed in onPause, and each changed
 * update reruns initData.
 */
package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.strangecallssdk.a.b;
import com.bumptech.rcsglide.c.b.h;
import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.request.e;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.config.GlobalConfig;
import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.MessageUtils;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.glide.ProfilePhotoListener;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.EnterpriseContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.DetailTouchListener;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ContactScrollView;
import com.chinamobile.rcs.contacts.view.ContextMenuDialog;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.ICloudFragment;
import com.chinamobile.rcs.contacts.view.StrangerDetailFragment;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopAdapter;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.chinamobile.rcs.contacts.view.widget.AspScrollView;
import com.chinamobile.rcs.contacts.view.widget.AspSubScrollView;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class StrangerDetailNoCallLogActivity extends ICloudActivity implements View.OnClickListener, OnMarkClickListener,
        CacheLoader.OnCacheUpdatedListener<ArrayList<?>>, IcloudActionBarPopNavi.OnPopNaviItemClickListener, AspSubScrollView.AspScrollListener {
    public static final String IS_FROM_GROUP_MEMBER = "IS_FROM_GROUP_MEMBER";
    /**
     * Extra key read in onCreate, but only when a "groupid" extra is present; createIntent writes
     * both extras.
     */
    public static final String IS_ADMIN = "IS_ADMIN";
    /**
     * Extra key under which callers must put the number; its value is "STRANGER_NUMBER", so the
     * constant must be used rather than the field name.
     */
    public static final String STRANGER_NUMER = "STRANGER_NUMBER";
    /**
     * Request code for the contact picker opened in add-to-existing mode; onActivityResult opens
     * the chosen contact's detail page.
     */
    private static final int ADD_TO_CONTACT = 101;
    /**
     * Request code for the new-contact editor; onActivityResult finishes this page once the editor
     * returns a valid "_id".
     */
    private static final int CREATE_NEW_CONTACT = 102;
    public static final int RINGTONE_PICKED = 1;
    /**
     * Request code whose result carries the recipient list for a vCard share.
     */
    private static final int SHARE_VCARD_CONTACT = 100;
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    /**
     * Static copy of the number, set by showMutiChanges and read by that dialog's item handler
     * when it builds the editor or picker intent.
     */
    public static String strangerNum;
    /**
     * 联系人联系方式VCard
     */
    private static DetailContact sDetailContact = null;
    /**
     * Recipients returned for a vCard share, kept static across instances.
     */
    private static List<BaseContact> baseContacts;
    /**
     * Number shown and acted on by this page, after any "+86" is removed; it stays null when the
     * STRANGER_NUMBER extra is missing.
     */
    private String strangerNumer;
    private LinearLayout left_tag;
    /**
     * Width of one tab in pixels, i.e. screen width divided by tabCount; the cursor slides by this
     * distance.
     */
    private int offset = 0;// 动画图片偏移量
    private ImageView cursor;// 动画图片
    DisplayMetrics dm;
    /**
     * get action bar
     */
    private IcloudActionBar mActionBar;
    /**
     * 头像控件
     */
    private ImageView mImgContactPhoto;
    private TextView smsbtn, phonebtn, markTag, btn_left;
    public TextView mNetwrokVideoCallLayout, mNetwrokVoiceVallLayout;
    private ImageButton btn_edit, imgbtn_ringtone, btn_more;
    /**
     * 名称文字
     */
    private TextView name_title;
    /**
     * 通讯录的滑动控件
     */
    private ContactScrollView mContactScrollView;
    /**
     * 用来区别滑动详情视图和通话记录视图
     */
    private String TAB_ACTION_CALLLOG = "calllog";
    private String TAB_ACTION_DETAIL = "detail";
    /**
     * Sets both the length of tabs and the page count MyPagerAdapter reports, so the two always
     * agree.
     */
    private int tabCount = 2;
    // 视图页管理
    private ViewPager mPager;
    // fragment,可以是detail和calllog
    private Fragment[] tabs = new Fragment[tabCount];
    // 详情页面tab
    private TextView contact_detail_tab;
    // 通话记录页面tab
    private TextView contact_calllog_tab;
    /**
     * 通话记录Fragment
     */
    private ICloudFragment mContactCallLogFragment;
    /**
     * 联系人详情Fragment
     */
    private StrangerDetailFragment mStrangerDetailFragment;
    private Context mContext;
    private ContactAccessor mAccessor;
    private String mDefaultRingTitle;
    private File mCurrentPhotoFile;
    private RelativeLayout ringtone_layout;
    private Animation bganimation;
    private ImageView headbganimation;
    private ContextMenuDialog contextDialog;
    private ContextAdapter contextAdapter;
    private ImageView ivVipId;
    private ImageView ivVipLevel;
    private CallerInfoQuery lastCallerlog;
    private String groupid, groupName;
    private ArrayList<String> moreList = new ArrayList<String>();
    private Boolean isdeletegroup = false;
    private HintsDialog hintsDialog;
    private boolean isadmin = false, fromGroup = false;
    private ProgressDialogF mloadingDialog;
    private List<HashMap<String, String>> mMsgCountListItem = new ArrayList<HashMap<String, String>>();
    private List<HashMap<String, String>> mCallCountListItem = new ArrayList<HashMap<String, String>>();
    private IcloudActionBarPopNavi morePopNavi;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views. Code 1 rebinds the mark. Codes 2, 3 and 4 are sent by the enterprise
     * search callback in startSearchEContact.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 此处可以更新UI
            switch (msg.what) {
                case 1:
                    bindMark();
                    break;
                case 2:
                    // The toast or navigation for codes 2 to 4 happens only while the loading
                    // dialog is still showing; if it was already dismissed, the result is dropped
                    // silently.
                    if (null != mloadingDialog && mloadingDialog.isShowing()) {
                        mloadingDialog.dismiss();
                        Toast.makeText(StrangerDetailNoCallLogActivity.this,
                                "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    if (null != mloadingDialog && mloadingDialog.isShowing()) {
                        mloadingDialog.dismiss();
                        // Code 3 means the search matched an enterprise contact, so the employee
                        // page opens.
                        ChinasoftInterface.getInstance().enterEmployeeActivity(StrangerDetailNoCallLogActivity.this);
                    }
                    break;
                case 4:
                    if (null != mloadingDialog && mloadingDialog.isShowing()) {
                        mloadingDialog.dismiss();
                        Toast.makeText(StrangerDetailNoCallLogActivity.this,
                                "该号码不是您的企业联系人", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Raw avatar bytes, saved in onSaveInstanceState and restored only when still null.
     */
    private byte[] headPhoto;
    boolean isDeleted = false;
    boolean isLoaded = false;
    /**
     * When the ringtone panel's animation ends, this listener hides the panel and shows the
     * ringtone button in its place.
     */
    Animation.AnimationListener aListener2 = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ringtone_layout.setVisibility(View.GONE);
            imgbtn_ringtone.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Order matters here. setContentView must run before initView calls findViewById. initView
     * must run before initData, because refreshData writes name_title and initActionBar uses
     * mActionBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config refresh is skipped when GlobalConfig.NOT_AGREEMENT is set.
        if (!GlobalConfig.NOT_AGREEMENT) {
            ApplicationUtils.updateConfig(this);
        }
        setContentView(R.layout.asp_stranger_detail_nocalllog_activity);
        initVar(this);// init mContext and mAccessor
        this.mContext = this;
        // A non-null "groupid" extra marks the page as opened from a group. Only then is the admin
        // flag read, so a caller that passes a null groupId always gets the non-admin menu.
        if (null != getIntent().getStringExtra("groupid")) {
            isdeletegroup = true;
            groupid = getIntent().getStringExtra("groupid");
            isadmin = getIntent().getBooleanExtra("IS_ADMIN", false);

        }
        initView();
        initData();
    }

    /**
     * Every ACTION_UP first reaches onAspUp with a distance of 0. The event is then always passed
     * to super, so normal view dispatch is not consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                onAspUp(ev, 0);
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On Samsung builds with a data URI, the second-to-last "/" segment is checked. For
        // "a/profile/7" the split gives ["a","profile","7"]; "profile" has length 7, not 5, so a
        // toast is shown and the page finishes.
        String uriString = getIntent().getDataString();
        if (!TextUtils.isEmpty(uriString)) {
            if (GlobalConfig.IsSamsung) {
                String[] dataOfUriString = TextUtils.split(uriString, "/");
                try {
                    if (dataOfUriString[dataOfUriString.length - 2].length() != 5
                            && dataOfUriString[dataOfUriString.length - 2].equals("profile")) {
                        BaseToast.makeText(mContext, "和通讯录暂不支持查看编辑我的名片，请用系统通讯录操作", 1000).show();
                        finish();
                    }
                } catch (NumberFormatException e) {
                    LogUtils.e("ContactDetailActivity", e.getMessage());
                } catch (ArrayIndexOutOfBoundsException e) {
                    LogUtils.e("ContactDetailActivity", e.getMessage());
                }
            }
        }
        // Paired with removeListener in onPause, so cache updates reach this page only while it is
        // in the foreground.
        addListener();
    }

    public void setCurrentSubView(View difSubView) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        removeListener();
    }

    /**
     * Removes this activity from both caches' listener lists and tears down the vCard helper's
     * dialog so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
        ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
        VcardContactUtils.getInstance().DestoryDialog();
    }

    /**
     * 注册联系人缓存更新监听，数据变化时重新加载
     */
    private void addListener() {
        ContactsCache.getInstance().addOnCacheUpdatedListener(this);
    }

    /**
     * 移除联系人缓存更新监听
     */
    private void removeListener() {
        ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
    }

    /**
     * Reads the current display metrics into dm, so dm must already be created (initView does
     * this). With a 1080-pixel width and two tabs, offset becomes 540, and the cursor's matrix is
     * translated by that amount.
     */
    private void initAnimationImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        // 获取分辨率宽度
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        offset = dm.widthPixels / tabCount;// 获取图片宽度
        // 设置默认的动画矩阵
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, offset);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    private View mScrollView;

    /**
     * 初始化视图
     */
    @SuppressLint("NewApi")
    private void initView() {
        // dm is created here so later metric reads have an object to fill.
        dm = new DisplayMetrics();
        mActionBar = getIcloudActionBar();
        mActionBar.setVisibility(View.GONE,false);
        mImgContactPhoto = (ImageView) findViewById(R.id.contact_detail_header_icon);
        ivVipId = (ImageView) findViewById(R.id.iv_vipid);
        ivVipLevel = (ImageView) findViewById(R.id.iv_viplevel);
        left_tag = (LinearLayout) findViewById(R.id.left_tag);
        findViewById(R.id.left_back_btn).setOnClickListener(this);
        btn_left = (TextView) findViewById(R.id.btn_topbar_left);
        btn_left.setOnClickListener(this);
        // Every touch on btn_left is forwarded to left_back_btn so both act as one back control. A
        // touch inside btn_left's drawing box is moved to the back button's centre first. For a
        // 100x60 box starting at 0, a touch at (80,20) passes both checks and is relocated.
        btn_left.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Rect rect = new Rect(); // 用来存放是否划出控件的区域，如果划出了就直接处理。
                v.getDrawingRect(rect);

                if (event.getY() < (rect.centerY() * 2)
                        && event.getX() < (rect.centerX() * 2)) {
                    View view = findViewById(R.id.left_back_btn);
                    Rect tempRect = new Rect();

                    view.getDrawingRect(tempRect);

                    event.setLocation(tempRect.centerX(), tempRect.centerY());
                }

                findViewById(R.id.left_back_btn).dispatchTouchEvent(event);
                // Returning false leaves the event unconsumed, so btn_left's own click listener
                // still fires too.
                return false; // 这样做了以后，能拖到边上，也就划出了控件，这事件就不会往下传递了。
            }

        });

        btn_more = (ImageButton) findViewById(R.id.btn_topbar_more);
        btn_more.setOnClickListener(this);

        name_title = (TextView) findViewById(R.id.contact_detail_center_name);
        markTag = (TextView) findViewById(R.id.mark_tag);

        // Default image height is taken from whatever width dm holds at this moment.
        mDefaultImageHeight = dm.widthPixels;

        // Default view height comes from a dimension resource; the update distance is 10dp
        // converted to pixels for this screen.
        mDefaultViewHeight = getResources().getDimensionPixelSize(R.dimen.asp_contact_icon_height);
        mUpdatViewDistance = ApplicationUtils.dip2px(this, 10);
        //头像背景动画
        bganimation = AnimationUtils.loadAnimation(this,
                R.anim.asp_contact_detail_bg_rotate_left);
        // A linear interpolator gives the header background rotation a constant speed instead of
        // easing in and out.
        LinearInterpolator lin = new LinearInterpolator();
        bganimation.setInterpolator(lin);


        ImageView topAnimationImageView = (ImageView) findViewById(R.id.contact_detail_tob_animotion);
        e options = new e()
                .b(h.c).a(Integer.MIN_VALUE, Integer.MIN_VALUE).h();
        c_2.b(mContext).a(R.drawable.asp_contact_detail_wave_animation).a(options).a(topAnimationImageView);
        mContactScrollView = (ContactScrollView) findViewById(R.id.asp_contact_detail_contactscrollview);
        smsbtn = (TextView) findViewById(R.id.contact_detail_sms_nocalllog);
        // Each action button gets a DetailTouchListener with its own code (1 to 4) and the scroll
        // view. Clicks are routed to txtClick, which picks the action by view id.
        smsbtn.setOnTouchListener(new DetailTouchListener(mContext, 1, mContactScrollView,
                new DetailTouchListener.DetailOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        txtClick(view);
                    }
                }));
        phonebtn = (TextView) findViewById(R.id.contact_detail_cscall_nocalllog);
        phonebtn.setOnTouchListener(new DetailTouchListener(mContext, 2, mContactScrollView,
                new DetailTouchListener.DetailOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        txtClick(view);
                    }
                }));
        mNetwrokVideoCallLayout = (TextView) findViewById(R.id.contact_detail_netcall_nocalllog);
        mNetwrokVideoCallLayout.setOnTouchListener(new DetailTouchListener(mContext, 3, mContactScrollView,
                new DetailTouchListener.DetailOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        txtClick(view);
                    }
                }));
        mNetwrokVoiceVallLayout = (TextView) findViewById(R.id.contact_detail_videocall_nocalllog);
        mNetwrokVoiceVallLayout.setOnTouchListener(new DetailTouchListener(mContext, 4, mContactScrollView,
                new DetailTouchListener.DetailOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        txtClick(view);
                    }
                }));
        btn_edit = (ImageButton) findViewById(R.id.btn_topbar_edit);
        btn_edit.setOnClickListener(this);
        // Fragment comes from the layout, not from a transaction. The blacklist icon and the
        // last-caller setter use it without null checks, so the layout must include it.
        mStrangerDetailFragment = (StrangerDetailFragment) getSupportFragmentManager().findFragmentById(
                R.id.contact_detail_fragment);
    }

    /**
     * 点击事件监听
     */
    private void txtClick(View view) {
        // Each branch acts only when the number is non-null and non-empty; equalsIgnoreCase("") is
        // simply an empty check.
        int id = view.getId();
        if (id == R.id.contact_detail_sms_nocalllog) {
            if (null != strangerNumer && !strangerNumer.equalsIgnoreCase("")) {
                startSendMessageActivity(strangerNumer);
            }
        } else if (id == R.id.contact_detail_cscall_nocalllog) {
            if (null != strangerNumer && !strangerNumer.equalsIgnoreCase("")) {
                startPlaceCall(strangerNumer);
            }
        } else if (id == R.id.contact_detail_netcall_nocalllog) {
            if (null != strangerNumer && !strangerNumer.equalsIgnoreCase("")) {
                startPlaceNetWorkCall(strangerNumer);
            }
        } else if (id == R.id.contact_detail_videocall_nocalllog) {
            if (null != strangerNumer && !strangerNumer.equalsIgnoreCase("")) {
                startVideoCall(strangerNumer);
            }
        }
    }

    /**
     * Starts the intent to send an sms to the contact
     * 打开短信界面，并传递联系人号码
     */
    private void startSendMessageActivity(String detailId) {
        // The shared interface singleton opens the compose screen; the activity is passed as the
        // context.
        ChinasoftInterface.getInstance().startNewMsg(this, detailId);
    }

    /**
     * Starts an intent to place a phone call to the contact
     * 打开电话界面，并传递联系人号码
     */
    private void startPlaceCall(String detailId) {
        // Same delegation as the SMS case, but for a normal circuit-switched call.
        ChinasoftInterface.getInstance().startCallNumber(this, detailId);
    }

    /**
     * Starts a network call to the number through the same singleton.
     */
    private void startPlaceNetWorkCall(String detailId) {
        ChinasoftInterface.getInstance().startNetWorkCallNumber(this, detailId);
    }

    /**
     * Starts a video call to the number through the same singleton.
     */
    private void startVideoCall(String detailId) {
        ChinasoftInterface.getInstance().startVideoCallNumber(this, detailId);
    }

    /**
     * 绑定号码标记
     */
    private void bindMark() {
        // The label is cleared before the background lookup, so an old mark never shows while the
        // new one loads.
        markTag.setText("");
        // The lookup runs off the UI thread on MainActivity's shared executor. refreshMark posts
        // the result back, and null makes it hide the label. An exception only prints a stack
        // trace, so the label stays empty.
        MainActivity.mExecutor.execute(new Runnable() {
            public void run() {
                try {
                    MarkNumberInfo markNumberInfo = MarkNumberManager.getInstance(mContext.getApplicationContext())
                            .getMarkNumberInfo(strangerNumer);
                    if (markNumberInfo != null) {
                        refreshMark(markNumberInfo);
                    } else {
                        refreshMark(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The action bar is hidden, but it still gets navigation mode 3, a back action that finishes,
     * and a title.
     */
    private void initActionBar() {

        mActionBar.setVisibility(View.GONE);
        mActionBar.setNavigationMode(3);
        // 显示返回按钮（箭头）
        mActionBar.setDisplayAsUpBack(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mActionBar.setDisplayAsUpTitle("个人资料");


        // For a SIM-account contact the method returns before the "more" button is installed, so
        // such a contact gets no menu here.
        if (sDetailContact != null && "ACCOUNT_SIM_CONTACT".equals(sDetailContact.getAccountType())) {
            return;
        }
        // The popup uses moreList as it stands when tapped; the list is rebuilt by
        // showTopbarMoreItem, so it can still be empty before that has run. Admins get the copy
        // icon set; other users get the stranger-detail icon set.
        mActionBar.setDisplayAsUpTitleIBMore(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopNavi = new IcloudActionBarPopNavi(mContext);
                IcloudActionBarPopAdapter adapter = new IcloudActionBarPopAdapter(mContext, moreList);
                if (isadmin) {
                    adapter.setShowIcon(true);
                    adapter.setStrangerDetailIconcopy(true);
                    morePopNavi.setShowIcon(true);
                    morePopNavi.setStrangerDetailIconcopy(true);
                    morePopNavi.changeDataSource(moreList);
                } else {
                    adapter.setShowIcon(true);
                    adapter.setStrangerDetailIcon(true);
                    morePopNavi.setShowIcon(true);
                    morePopNavi.setStrangerDetailIcon(true);
                    morePopNavi.changeDataSource(moreList);
                }
                morePopNavi.setOnPopNaviItemClickListener(StrangerDetailNoCallLogActivity.this);
                morePopNavi.showAsDropDown(v, ApplicationUtils.dip2px(mContext, 5), 0);
            }
        });

    }


    private void bindContactPhoto() {

        try {
            // The last two digits pick a default portrait. For "13800138000", "00" parses to 0. A
            // number with fewer than two digits makes substring throw, and the Throwable catch
            // only prints it.
            String keepDigitsNum = PhoneNumUtilsEx.onlyKeepDigits(strangerNumer, true);
            String tmpLastNum = keepDigitsNum.substring(keepDigitsNum.length() - 2);
            if (tmpLastNum != null) {
                ApplicationUtils.releaseImageViewBitmap(mImgContactPhoto);
                mImgContactPhoto.setImageResource(ApplicationUtils.getDefaultHeadPortrait(Long
                        .parseLong(tmpLastNum)));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 取出陌生人号码，构建DetailContact
     */
    private void initData() {
        // A missing STRANGER_NUMER leaves the number null; refreshData shows it as empty.
        strangerNumer = getIntent().getStringExtra(
                STRANGER_NUMER);
        // The group name is read only when FROM_GROUP is true; createIntent does not set that
        // extra, so its pages never mask the number.
        fromGroup = getIntent().getBooleanExtra(
                "FROM_GROUP", false);
        if (fromGroup) {
            groupName = getIntent().getStringExtra("groupName");
        }
        // replace removes every "+86" in the string, not only the prefix: "+8613800138000" becomes
        // "13800138000".
        if (strangerNumer != null && strangerNumer.startsWith("+86")) {
            strangerNumer = strangerNumer.replace("+86", "");
        }

        refreshData(strangerNumer);
    }


    private void refreshData(String strangerNumer) {
        // The shared contact is created only on the first call and reused afterwards, so later
        // refreshes overwrite the previous number.
        if (null == sDetailContact) {
            sDetailContact = new DetailContact();
        }
        if (!TextUtils.isEmpty(strangerNumer)) {
            // The values "-1" and "-2" are shown as an unknown-number label instead of digits.
            if (strangerNumer.equals("-1") || strangerNumer.equals("-2")) {
                name_title.setText("未知号码");
            } else {
                // Group members with 11 or more characters are masked from length-8 to length-4.
                // "13812345678" becomes "138" + "****" + "5678" = "138****5678" before
                // MessageUtils.numberFilter runs on it.
                if (fromGroup && !TextUtils.isEmpty(strangerNumer) && strangerNumer.length() >= 11) {
                    String numberFilter = strangerNumer.substring(0, strangerNumer.length() - 8) + "****" + strangerNumer.substring(strangerNumer.length() - 4);
                    String numberFilter1 = MessageUtils.numberFilter(numberFilter);
                    name_title.setText(numberFilter1);
                } else {
                    if (!TextUtils.isEmpty(strangerNumer)) {
                        // This one number gets a fixed text label in place of its digits; every
                        // other number is shown as is.
                        if (!strangerNumer.equals("10658156037")) {
                            name_title.setText(strangerNumer);
                        } else {
                            name_title.setText("OA邮件提醒");
                        }
                    }
                }
            }
        }
        // One PhoneKind of type 2 replaces the whole phone list. A null number still gets stored
        // this way, and the display name is set to the same number.
        PhoneKind phoneKind = new PhoneKind();
        phoneKind.setNumber(strangerNumer);
        phoneKind.setType(2);
        ArrayList<PhoneKind> phoneKinds = new ArrayList<PhoneKind>();
        phoneKinds.add(phoneKind);
        sDetailContact.setPhones(phoneKinds);
        sDetailContact.getStructuredName().setDisplayName(strangerNumer);
        // The action bar and the mark lookup are redone on every refresh, including ones triggered
        // by cache updates.
        initActionBar();
        PhoneNumUtilsEx.onlyKeepDigits(this.strangerNumer, true);
        bindMark();

    }


    /**
     * mContext init and mAccessor init
     *
     * @param mContext the context
     */
    private void initVar(Context mContext) {
        this.mContext = mContext;
        // The default ring title is read from a string resource; the accessor is the process-wide
        // ContactAccessor singleton.
        mDefaultRingTitle = getString(R.string.contact_detail_default_ring);

        // init ContactAccessor
        mAccessor = ContactAccessor.getInstance();
    }

    /**
     * Builds the launch intent for group-member pages. The non-null "groupid" is what makes
     * onCreate honour isAdmin. The animation extra selects left-right transitions.
     */
    public static Intent createIntent(Context context, String userId, String groupId, boolean isAdmin) {
        Intent intent = new Intent(context, StrangerDetailNoCallLogActivity.class);
        intent.putExtra(STRANGER_NUMER, userId);
        intent.putExtra("groupid", groupId);
        intent.putExtra(IS_ADMIN, isAdmin);
        intent.putExtra("ACTIVITY_ANIMATION_TYPE", ICloudActivity.ACTIVITY_ANIMATION_LEFT_RIGHT);
        return intent;
    }

    /**
     * share vcard contact to another
     */
    private void StartSendCard() {
        // Sharing a card always takes the send-by-message route.
        sendCardByRcs();
    }

    private void sendCardByRcs() {
        // The vCard is built from the shared contact, which at this point holds only the number as
        // phone and display name. It is passed on with true and -1L.
        String mData = VcardContactUtils.createdVcardString(mContext, sDetailContact);
        ChinasoftInterface.getInstance().shareVcard(this, mData, true, -1L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 99999 closes this page whatever the request was; it cannot equal RESULT_OK,
        // so no case below runs with it.
        if (resultCode == 99999) {
            finish();
        }

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case SHARE_VCARD_CONTACT:
                    if (data != null) {
                        VcardContactUtils.isEditContactCome = true;
                        // The recipient list comes back as a serializable extra. A null list shows
                        // a toast; otherwise the share starts with the share text resource.
                        baseContacts = (List<BaseContact>) data.getSerializableExtra("BASECONTACT_LIST_KEY");
                        if (baseContacts == null) {
                            BaseToast.makeText(mContext, "没有选联系人", Toast.LENGTH_SHORT).show();
                        } else {
                            if (baseContacts != null) {
                                VcardContactUtils.getInstance().startShareVcard(mContext,
                                        getResources().getString(R.string.share_content), sDetailContact,
                                        baseContacts, 0);
                            }
                        }
                    }
                    break;
                case ADD_TO_CONTACT:
                    // A returned "_id" other than -1 opens ContactDetailNoCallLogActivity for that
                    // contact and closes this page, since the number is now saved.
                    int mId = data.getIntExtra("_id", -1);
                    if (mId != -1) {
                        Intent intent2 = new Intent(this, ContactDetailNoCallLogActivity.class);
                        intent2.putExtra("_id", mId);
                        startActivity(intent2);
                        finish();
                    }

                    break;
                case CREATE_NEW_CONTACT:

                    // Any valid "_id" from the editor means a contact was created, so this page
                    // closes.
                    int mId2 = data.getIntExtra("_id", -1);
                    if (mId2 != -1) {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unchanged updates are ignored. initData re-reads the intent and writes views, so it is
     * posted to the UI thread.
     */
    @Override
    public void onCacheUpdated(final ArrayList<?> cacheList, boolean changed) {
        if (changed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every id in the left_tag, left_back_btn and btn_topbar_left group finishes the page; the
        // more and edit buttons open their own menus.
        if (id == R.drawable.asp_ibb_item_call) {
            // nothing to do
        } else if (id == R.id.left_tag || id == R.id.left_back_btn || id == R.id.btn_topbar_left) {
            finish();
        } else if (id == R.id.btn_topbar_more) {
            showTopbarMoreItem(v);
        } else if (id == R.id.btn_topbar_edit) {
            // Logs an analytics event before showing the save-number dialog.
            YoushuUtil.onEventVersionNew(getApplicationContext(), "cal", "000144");

            showMutiChanges(strangerNumer);
        }
    }

    /**
     * Drives the tab cursor and tab colours as the pager moves. Page 0 selects the call-log tab
     * and slides the cursor left by offset; page 1 slides it back and points the outer scroll view
     * at the detail list.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {

            Log.e("rcs", "index:" + index);
            Animation animation = null;
            switch (index) {
                case 0:

                    contact_calllog_tab.setSelected(true);
                    contact_detail_tab.setSelected(false);

                    animation = new TranslateAnimation(0, -offset, 0, 0);

                    break;
                case 1:
                    contact_calllog_tab.setSelected(false);
                    contact_detail_tab.setSelected(true);

                    animation = new TranslateAnimation(-offset, 0, 0, 0);
                    findViewById(R.id.cursor_left).setVisibility(View.INVISIBLE);
                    if (parentScrollView != null) {
                        parentScrollView.setSubScrollView((AspSubScrollView) (contact_detail_tab.findViewById(R.id
                                .scroll_view_items)));
                    }
                    break;
            }

            // Fill-after keeps the cursor where the 300 ms slide ends instead of snapping back.
            animation.setFillAfter(true);
            animation.setDuration(300);

            cursor.startAnimation(animation);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Text alpha cross-fades between 255 and 136 while the colour stays fixed. At
            // positionOffset 0.5 both tabs get (int)195.5 = 195. At 0 the values are 255 and 136;
            // at 1 they are 136 and 255.
            switch (position) {
                case 0:
                    // 字体由黄色-白色
                    // 255-119
                    contact_calllog_tab.setTextColor(Color.argb((int) (255 - positionOffset * 119), 253, 255, 254));
                    // 字体由白色-黄色 136-255
                    contact_detail_tab.setTextColor(Color.argb((int) (positionOffset * 119 + 136), 253, 255, 254));
                    break;
                case 1:
                    // 字体由黄色-白色
                    // 255-119
                    contact_detail_tab.setTextColor(Color.argb((int) (255 - positionOffset * 119), 253, 255, 254));
                    // 字体由白色-黄色 136-255
                    contact_calllog_tab.setTextColor(Color.argb((int) (positionOffset * 119 + 136), 253, 255, 254));
                    break;

            }
        }
    }

    /**
     * Serves pages from the tabs array. Positions outside 0 to tabs.length-1 throw
     * IllegalStateException rather than returning null to the pager.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position < 0 || position >= tabs.length) {
                throw new IllegalStateException("No fragment at position " + position);
            }
            return tabs[position];
        }

        @Override
        public int getCount() {
            return tabCount;
        }

    }

    /**
     * num must be non-null, because toString is called on it. It is kept in the static strangerNum
     * for the item handler. Position 0 opens the editor in INSERT mode; any other position opens
     * the contact picker in add mode. Both results come back in onActivityResult.
     */
    private void showMutiChanges(final String num) {
        strangerNum = num;
        final String[] type = new String[]{"新建联系人", "添加到已有联系人"};
        String content = num.toString();

        contextAdapter = new ContextAdapter(mContext, type);
        contextAdapter.setNoIcon(true);
        contextDialog = new ContextMenuDialog(mContext, contextAdapter, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent intent = EditContactActivity.createIntent(mContext);
                    intent.putExtra("phone", strangerNum);
                    intent.setAction("android.intent.action.INSERT");
                    startActivityForResult(intent, CREATE_NEW_CONTACT);

                } else {
                    Intent intent = ContactSelectActivity.createIntentForAddContact(mContext, false, false);
                    intent.putExtra("ADD_TO_CONTACT", true);
                    intent.putExtra("phone", strangerNum);
                    startActivityForResult(intent, ADD_TO_CONTACT);

                }
            }

        }, content);
        contextDialog.setCanceledOnTouchOutside(true);
        contextDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        contextDialog.show();
    }

    private void showTopbarMoreItem(View anchorView) {
        String[] more1array;
        String[] more2array;
        String moreTitle[];
        // The list is cleared and rebuilt on every tap, so it tracks the current admin flag,
        // blacklist state and enterprise membership.
        moreList.clear();
        morePopNavi = new IcloudActionBarPopNavi(mContext);
        IcloudActionBarPopAdapter adapter = new IcloudActionBarPopAdapter(mContext, moreList);
        // Admins get the admin arrays, one for not-blacklisted and one for blacklisted numbers.
        // The entry order must match the admin positions 0 to 4 in OnPopNaviClick.
        if (isadmin) {
            morePopNavi.setStrangerDetailIconcopy(true);
            adapter.setStrangerDetailIconcopy(true);
            if (!isInBlacklistOrNot(strangerNumer)) {
                moreTitle = getResources().getStringArray(R.array.ia_stranger_detail_more1admin);
                more1array = moreTitle;
                moreList.addAll(Arrays.asList(more1array));
            } else {
                moreTitle = getResources().getStringArray(R.array.ia_stranger_detail_more2admin);
                more2array = moreTitle;
                moreList.addAll(Arrays.asList(more2array));
            }
        } else {
            // This flag sends non-admin position 2 to the enterprise search in OnPopNaviClick
            // instead of card sharing.
            morePopNavi.setStrangerNocallDetailIcon(true);
            adapter.setStrangerDetailIcon(true);

            List<String> enterpriseIds = ChinasoftInterface.getInstance().getEnterpriseIds(this);
            if (null != enterpriseIds && !enterpriseIds.isEmpty()) {
                if (!isInBlacklistOrNot(strangerNumer)) {
                    moreTitle = getResources().getStringArray(R.array.ia_stranger_detail_nocall_more1);
                    more1array = moreTitle;
                    moreList.addAll(Arrays.asList(more1array));
                } else {
                    moreTitle = getResources().getStringArray(R.array.ia_stranger_detail_nocall_more2);
                    more2array = moreTitle;
                    moreList.addAll(Arrays.asList(more2array));
                }
            } else {
                // 没有企业时去掉最后一项
                if (!isInBlacklistOrNot(strangerNumer)) {
                    moreTitle = getResources().getStringArray(R.array.ia_stranger_detail_nocall_more1);
                    more1array = moreTitle;
                    ArrayList<String> strings = new ArrayList<>(Arrays.asList(more1array));
                    // With no enterprise ids, the last entry is dropped, so the enterprise-search
                    // item never appears. A two-item array ends up with one item.
                    strings.remove(strings.size() - 1);
                    moreList.addAll(strings);
                } else {
                    moreTitle = getResources().getStringArray(R.array.ia_stranger_detail_nocall_more2);
                    more2array = moreTitle;
                    ArrayList<String> strings = new ArrayList<>(Arrays.asList(more2array));
                    strings.remove(strings.size() - 1);
                    moreList.addAll(strings);
                }
            }

        }
        adapter.setShowIcon(true);
        morePopNavi.setShowIcon(true);
        morePopNavi.changeDataSource(moreList);
        morePopNavi.setOnPopNaviItemClickListener(this);
        // The x offset puts the popup's right edge 8dp left of the anchor's right edge. With a
        // 300px popup, a 100px anchor and 8dp = 24px, x is -224. The y offset lifts it 5dp.
        morePopNavi.showAsDropDown(anchorView, -morePopNavi.getWidth() + anchorView.getWidth() + ApplicationUtils.dip2px(mContext, -8), ApplicationUtils.dip2px(mContext, -5));
        // The window is dimmed to 0.4 while the popup shows; the dismiss listener restores full
        // alpha.
        backgroundAlpha(0.4f);
        morePopNavi.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                resetBackgroundAlpha();
            }
        });

    }

    /**
     * The insert runs only after the user confirms. Result 1 shows the fragment's blacklist icon,
     * 0 shows a failure toast, 2 reports the number is already listed. Other values do nothing.
     */
    @SuppressWarnings("deprecation")
    private void addContactBlack(final String number, final int contactId, final String contactName) {
        HintsDialog hintsDialog = new HintsDialog(mContext, "加入黑名单",
                "加入黑名单,将不再收到对方的所有消息和来电");
        hintsDialog.setButton(new BaseDialog.ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String content) {
                int result = BlackWhiteListDBManager.addBlackList(number, contactId, contactName);
                if (result == 0) {
                    BaseToast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT).show();
                } else if (result == 1) {
                    mStrangerDetailFragment.setBlackIcoVisibility(View.VISIBLE);
                } else if (result == 2) {
                    BaseToast.makeText(mContext, "已存在黑名单", Toast.LENGTH_SHORT).show();
                }
            }
        }, R.string.mca_add_black, R.string.cancel);
        hintsDialog.show();

        hintsDialog.setCanceledOnTouchOutside(true);
    }

    @SuppressWarnings("deprecation")
    private void deleteBlacklist(final int contactId, final String address) {
        boolean result = false;
        int id = -1;
        // The delete runs only if the number is currently intercepted. Otherwise id stays -1,
        // which is not 0, so the success path still runs.
        if (BlackWhiteListDBManager.isNeedIntercept(address)) {
            id = BlackWhiteListDBManager.deleteBlackWhiteListByNum(address, 0);
        }
        // Only a returned 0 counts as failure, with a toast that includes the number. Any other
        // value hides the icon and reports removal.
        if (id == 0) {
            result = false;
            BaseToast.makeText(mContext, String.format("号码%s移出失败", address), Toast.LENGTH_SHORT).show();

        } else {
            result = true;
        }

        if (result) {
            mStrangerDetailFragment.setBlackIcoVisibility(View.GONE);
            BaseToast.makeText(mContext, "已移出黑名单", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The photo path is saved as a string, or null when there is no file, so it survives
            // recreation along with the raw head photo bytes.
            outState.putString("filepath", mCurrentPhotoFile == null ? null : mCurrentPhotoFile.toString());
            outState.putByteArray("headPhoto", headPhoto);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String photoPath = null;
        // Restored values fill in only fields that are still null, so anything set before the
        // restore is kept.
        if (mCurrentPhotoFile == null) {
            if (savedInstanceState != null) {
                photoPath = savedInstanceState.getString("filepath");
                if (!TextUtils.isEmpty(photoPath)) {
                    mCurrentPhotoFile = new File(photoPath);
                }
            }
        }

        if (headPhoto == null) {
            if (savedInstanceState != null) {
                headPhoto = savedInstanceState.getByteArray("headPhoto");
            }
        }

    }

    /**
     * A number counts as blacklisted exactly when isNeedIntercept reports it.
     */
    private boolean isInBlacklistOrNot(String number) {
        if (BlackWhiteListDBManager.isNeedIntercept(number)) {
            return true;
        }
        return false;
    }

    /**
     * After confirmation, the number is removed from the group held in groupid through the shared
     * interface. Both button label pairs use the same resources.
     */
    private void showDeleteContactGroupDialog() {
        hintsDialog = new HintsDialog(mContext, "移出群",
                "是否将该成员移出群？");
        hintsDialog.setButton(new BaseDialog.ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String content) {
                ChinasoftInterface.getInstance().moveoutGroup(mContext, 0, strangerNumer, groupid);
            }
        }, R.string.setting_add_number, R.string.cancel,
                R.string.setting_add_number, R.string.cancel);

        hintsDialog.show();
    }


    @Override
    public void OnPopNaviClick(int position) {
        // Positions must line up with the array order loaded in showTopbarMoreItem. Admin: 0
        // remove from group, 1 new contact, 2 add to existing, 3 share card, 4 toggle blacklist.
        if (isadmin) {
            switch (position) {
                case 0:
                    showDeleteContactGroupDialog();
                    break;
                case 1:
                    Intent intent = EditContactActivity.createIntent(this);
                    intent.putExtra("phone", strangerNumer);
                    intent.setAction("android.intent.action.INSERT");
                    startActivityForResult(intent, CREATE_NEW_CONTACT);
                    break;
                case 2:
                    Intent in = ContactSelectActivity.createIntentForAddContact(mContext, false, false);
                    in.putExtra("ADD_TO_CONTACT", true);
                    in.putExtra("phone", strangerNumer);
                    startActivityForResult(in, ADD_TO_CONTACT);
                    break;
                case 3:
                    StartSendCard();
                    break;
                case 4:
                    // Blacklisting toggles: an intercepted number is removed, any other number is
                    // added, with contact id 0 and the number as its name.
                    if (!isInBlacklistOrNot(strangerNumer)) {
                        addContactBlack(strangerNumer, 0, strangerNumer);
                    } else {
                        deleteBlacklist(0, strangerNumer);
                    }
                    break;
            }
        } else {
            // Non-admin: 0 share card, 1 toggle blacklist, 2 enterprise search or share depending
            // on the popup flag, 3 toggle blacklist again.
            switch (position) {
                case 0:
                    StartSendCard();
                    break;
                case 1:
                    if (!isInBlacklistOrNot(strangerNumer)) {
                        addContactBlack(strangerNumer, 0, strangerNumer);
                    } else {
                        deleteBlacklist(0, strangerNumer);
                    }
                    break;
                case 2:
                    if (morePopNavi.getStrangerNocallDetailIcon()) {
                        YoushuUtil.onEventVersionNew(getApplicationContext(), "msg", "000493");

                        startSearchEContact();
                    } else {
                        StartSendCard();
                    }
                    break;

                case 3:
                    if (!isInBlacklistOrNot(strangerNumer)) {
                        addContactBlack(strangerNumer, 0, strangerNumer);
                    } else {
                        deleteBlacklist(0, strangerNumer);
                    }
                    break;
            }
        }
    }

    private void startSearchEContact() {
        // Without a network only a toast is shown, and no loading dialog appears.
        if (!AndroidUtil.isNetworkConnected(this)) {
            Toast.makeText(this, "请检查网络设置或稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // The loading dialog doubles as a gate: handler codes 2 to 4 act only while it is
            // showing.
            mloadingDialog = new ProgressDialogF(this);
            mloadingDialog.setMessage("请稍候...");
            mloadingDialog.show();

            //查询该号码是否是企业通讯录联系人
            List<String> enterpriseIds = ChinasoftInterface.getInstance().getEnterpriseIds(this);
            String enterpriseIdList = "";
            if (null != enterpriseIds && !enterpriseIds.isEmpty()) {
                for (String enterpriseId : enterpriseIds) {
                    // Non-empty ids are joined with a trailing ";" after each, so ["A","","B"]
                    // becomes "A;B;". With no ids the string stays empty.
                    enterpriseIdList = !TextUtils.isEmpty(enterpriseId) ? enterpriseIdList + enterpriseId + ";" : enterpriseIdList;
                }
            }
            // The callbacks do not touch views; they only post codes to the main-thread handler: 3
            // found, 4 not found, 2 failure.
            ChinasoftInterfaceImpl.getInstance().erpSearch(mContext, enterpriseIdList, strangerNumer, new ErpContactReqListener() {
                @Override
                public void onSuccess(List<EnterpriseContact> contacts) {
                    // A non-empty list whose first entry is not null counts as a match.
                    if (contacts != null && !contacts.isEmpty() && contacts.get(0) != null) {
                        Message msg = new Message();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                }

                @Override
                public void onFail(String result, String message) {
                    handler.sendEmptyMessage(2);
                }
            });
        }
    }


    /**
     * The query is stored for getLastCallerInfoQuery and forwarded to the detail fragment, which
     * must exist.
     */
    public void setLastCallerInfoQuery(CallerInfoQuery query) {
        lastCallerlog = query;
        mStrangerDetailFragment.setLastCallerInfoQuery(query);
    }

    public CallerInfoQuery getLastCallerInfoQuery() {
        return lastCallerlog;
    }

    /**
     * 点击某一条名片时传进来的id可能绑定其他的rawId，需要此处去除显示的是主ID
     */
    private int getImplicitContactId(int mContactId) {
        if (mContactId == 0) {
            String uriString = getIntent().getDataString();
            if (!TextUtils.isEmpty(uriString) && uriString.contains("profile")) {
                BaseToast.makeText(mContext, R.string.not_support_profile, Toast.LENGTH_SHORT).show();
                finish();
            }
            if (!TextUtils.isEmpty(uriString)) {
                String[] dataOfUriString = TextUtils.split(uriString, "/");
                try {
                    if (dataOfUriString[dataOfUriString.length - 1].contains("?")) {
                        mContactId = Integer.parseInt(dataOfUriString[dataOfUriString.length - 1].substring(0,
                                dataOfUriString[dataOfUriString.length - 1].indexOf("?")));
                        mContactId = ContactAccessor.getInstance().getRawContactIdFromContactId(mContactId);
                    } else {
                        //以contactId方式进入详情
                        mContactId = Integer.parseInt(dataOfUriString[dataOfUriString.length - 1]);
                        mContactId = ContactAccessor.getInstance().getRawContactIdFromContactId(mContactId);
                    }
                } catch (NumberFormatException e) {
                    // Parse failures are logged, and the method then returns whatever mContactId
                    // held at that point, usually the original 0.
                    LogUtils.e("ContactDetailActivity", e.getMessage());
                } catch (ArrayIndexOutOfBoundsException e) {
                    LogUtils.e("ContactDetailActivity", e.getMessage());
                } catch (Exception e) {
                    LogUtils.e("ContactDetailActivity", e.getMessage());
                }

            }
        }
        return mContactId;
    }


    private void refreshMark(final MarkNumberInfo markNumberInfo) {
        // Called from the executor thread in bindMark, so all view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (markNumberInfo != null) {
                    String markName = markNumberInfo.getMarkContent();
                    markTag.setVisibility(View.VISIBLE);
                    // Marks whose type equals b.k show a "marked as" label and a portrait chosen
                    // from the mark content. Other types show the plain mark text and load the
                    // profile photo by the number's digits.
                    if (markNumberInfo.getMarkType() == b.k) {
                        markTag.setText("已标记为" + markName);
                        ApplicationUtils.setMarkHeadPortrait(mContext, markNumberInfo.getMarkContent(),
                                mImgContactPhoto);
                    } else {
                        markTag.setText(markName);
                        String friendfireNum = PhoneNumUtilsEx.onlyKeepDigits(strangerNumer, true);
                        if (!TextUtils.isEmpty(friendfireNum)) {
                            GlidePhotoLoader.getInstance(mContext).loadPhotoForce(mContext, mImgContactPhoto, friendfireNum, 0, true, false, new ProfilePhotoListener() {
                                @Override
                                public void onLoadFinish(AvatarModel avatarModel) {
                                    // Once the photo load finishes, the VIP id and level icons are
                                    // set from the returned avatar model.
                                    GlidePhotoLoader.setVipIcon(GlidePhotoLoader.getVipMsg(avatarModel), ivVipId, ivVipLevel, false);
                                }
                            });
                        }
                    }
                } else {
                    // With no mark, the label is hidden and the avatar falls back to the profile
                    // photo for the number's digits.
                    markTag.setVisibility(View.GONE);

                    String friendfireNum = PhoneNumUtilsEx.onlyKeepDigits(strangerNumer, true);

                    if (!TextUtils.isEmpty(friendfireNum)) {
                        //如果fix类型不正确，有可能会load旧图，所以先set一个tag,fix类型时再把tag变了，这样就不会load旧图了
                        mImgContactPhoto.setTag(R.id.glide_image_id, friendfireNum + "0");
                        GlidePhotoLoader.getInstance(mContext).loadPhotoForce(mContext, mImgContactPhoto, friendfireNum, 0, true, false, new ProfilePhotoListener() {
                            @Override
                            public void onLoadFinish(AvatarModel avatarModel) {
                                GlidePhotoLoader.setVipIcon(GlidePhotoLoader.getVipMsg(avatarModel), ivVipId, ivVipLevel, false);
                            }
                        });
                    }
                }
            }
        });


    }


    private ArrayList<Dialog> mManagedDialogs = new ArrayList<Dialog>();

    @Override
    public void onMarkSelectedClick() {
        // Reruns the mark lookup so a mark just chosen by the user shows at once.
        bindMark();
    }

    /**
     * 根据RCS能力显示或隐藏RCS标识
     */
    public void refreshRcs(final String phone, final boolean isRcs) {
        Log.e("rcs", "refreshRcsrefreshRcs show: " + isRcs);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The RCS badge shows only when isRcs is true; the phone argument does not affect
                // it.
                findViewById(R.id.rcs_tag).setVisibility(isRcs ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void rcsCapFinished(String phone, String capInfo) {
        // Any non-empty capability string counts as RCS-capable; null or "" hides the badge.
        refreshRcs(phone, !TextUtils.isEmpty(capInfo));
    }

    private AspScrollView parentScrollView;
    /**
     * Set in initView from dm's width, the icon-height dimension and 10dp; used by the scroll
     * callbacks.
     */
    private int mDefaultImageHeight = 0;
    private int mDefaultViewHeight = 0;
    private int mUpdatViewDistance = 0;

    @Override
    public void onAspDown(MotionEvent e) {
    }

    @Override
    public void onAspScroll(MotionEvent e, int distanceY) {
        Log.e("rcs", "distanceY:" + mDefaultImageHeight);
        // Forwards the stored default image height together with the scroll distance.
        updateImageHeightView(mDefaultImageHeight, distanceY);
    }

    @Override
    public void onAspFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    }

    @Override
    public void onAspUp(MotionEvent e, int distanceY) {
    }

    public void updateImageHeightView(int distance, float distanceY) {

    }

    public void updateImageDefaultHeight(boolean bmove) {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.asp_activity_finish_in, R.anim.asp_activity_finish_out);
    }
}
