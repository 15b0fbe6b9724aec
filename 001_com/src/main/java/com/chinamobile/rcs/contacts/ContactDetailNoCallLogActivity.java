/*
 * Shows one stored contact with its numbers, short number, emails, addresses, events, notes,
 * groups, organization, star and blacklist state, and offers actions to call, message, share,
 * edit, star, blacklist or delete it. The id comes from the "_id" extra or, failing that, from the
 * data URI. After a 150 ms handler delay, initData binds whatever ContactsCache or Top20DataCache
 * already holds. LoadContactInfoTask then fetches the full record off the UI thread and rebinds
 * it. The sections read the shared sDetailContact and mPhoneList, and call-log observers queue
 * newest-call lookups on one static single-thread executor.
 */
package com.chinamobile.rcs.contacts;

import app.common.log.AppLog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.rcsglide.Glide;
import com.bumptech.rcsglide.load.engine.DiskCacheStrategy;
import com.bumptech.rcsglide.request.RequestOptions;
import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.icloud.im.sync.model.ComingCallShowKind;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.rcs.contacts.config.GlobalConfig;
import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.data.Top20DataCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.glide.ProfilePhotoListener;
import com.chinamobile.rcs.contacts.interfaces.DataSetnotify;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.DetailTouchListener;
import com.chinamobile.rcs.contacts.utils.DialogListAdapter;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.chinamobile.rcs.contacts.utils.SubNumSelectAdapter;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ContactScrollView;
import com.chinamobile.rcs.contacts.view.ContextMenuDialog;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.ListDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.chinamobile.rcs.contacts.view.widget.AspScrollFade;
import com.chinamobile.rcs.contacts.view.widget.AspSubScrollView;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 联系人详细页面
 */
@SuppressLint("NewApi")
public class ContactDetailNoCallLogActivity extends ICloudActivity implements View.OnClickListener,
        View.OnTouchListener, CacheLoader.OnCacheUpdatedListener<ArrayList<?>>,
        IcloudActionBarPopNavi.OnPopNaviItemClickListener, AspScrollFade.OnScrollChangeListener,
        AspSubScrollView.AspScrollListener, DataSetnotify, RcsCapQueryUtil.RcsCallback {

    /**
     * Values expected in the "action_tab" extra. onCreate stores the extra in tab_action and falls
     * back to TAB_ACTION_DETAIL when the caller supplied none.
     */
    public static final String TAB_ACTION_CALLLOG = "calllog";
    public static final String TAB_ACTION_DETAIL = "detail";

    /**
     * Boolean extra that onCreate reads only when the "groupid" extra is present. It picks the
     * admin menu array in showTopbarMoreItem and keeps OnPopNaviClick positions unshifted in group
     * mode.
     */
    public static final String IS_ADMIN = "IS_ADMIN";
    /**
     * Put by the group-member createIntent overload and forwarded unchanged by
     * startEditContactActivity, so the edit screen receives the same flag this screen was opened
     * with.
     */
    public static final String IS_FROM_GROUP_MEMBER = "IS_FROM_GROUP_MEMBER";

    /**
     * Request code for the edit screen. A RESULT_OK for it breaks out of the switch in
     * onActivityResult and reloads the contact through initData.
     */
    private static final int REQUEST_CODE_EDIT_CONTACT = 2;
    /**
     * Request code that doCropPhoto uses for the crop activity. onActivityResult answers it by
     * calling saveContactPhoto.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;// 选中图库
    /**
     * Request code for a camera capture. onActivityResult answers it by starting a crop of
     * mCurrentPhotoFile, whose result comes back as PHOTO_PICKED_WITH_DATA.
     */
    private static final int CAMERA_WITH_DATA = 22;// 拍照
    public static final int RINGTONE_PICKED = 1;// 铃声选中
    private static final String TAG = "ContactDetailNoCallLogActivity";
    private static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    private static final String NUMBER_KEY = "number";
    private static final String LOCATION_KEY = "location";

    /**
     * Map keys of the rows that loadRecentCallCount builds. DialogListAdapter shows PHONENUMBER,
     * LOCATION and CALLCNT as columns, and CONTACTNAME is handed on together with the number when
     * a row is opened.
     */
    private static final String PHONENUMBER = "phonenumber";
    private static final String LOCATION = "loc";
    private static final String CALLCNT = "callcnt";
    private static final String CONTACTNAME = "contactname";
    private static final int REQUEST_CODE_SELECT_GROUP = 5;
    /**
     * Request code of the vCard contact picker. Its result list is kept in baseContacts and passed
     * to VcardContactUtils, and then the contact is reloaded.
     */
    private static final int SHARE_VCARD_CONTACT = 100;
    private static final int PICK_PHOTO = 3028;
    private static final int ICON_SIZE = 96;

    /**
     * sDetailContact belongs to this instance of the screen. onDestroy sets it to null, and
     * LoadContactInfoTask replaces it on the UI thread once its background load finishes.
     */
    private DetailContact sDetailContact;

    /**
     * Raw contact id that initData resolves from the "_id" extra or, when that extra is 0, from
     * the data URI. sendCardByRcs passes it along with the vCard text.
     */
    private int rawContactId;

    private ScrollView mScrollView;

    private LinearLayout mPhonesLayout;

    private LinearLayout mEventsLayout;

    private LinearLayout mPhonesGoneLayout;

    private LinearLayout mEventsGoneLayout;

    private LinearLayout mEmailsLayout;

    private LinearLayout mEmailsGoneLayout;

    private LinearLayout mStructuredPostalsLayout;

    private LinearLayout mStructuredPostalsGoneLayout;

    private ContactAccessor mAccessor;

    private IcloudActionBar mActionBar;

    private LinearLayout mGroupLayout;

    private LinearLayout mGroupGoneLayout;

    private LinearLayout mFromRCSgroupLayout;

    private LinearLayout mFromRCSgroupLayoutGone;

    private TextView mTxtGroupsName;

    private TextView mTxtGroupsNameGone;

    private ImageView mImgContactPhoto;

    private TextView mTxtJob;

    private TextView mTxtCompanyName;

    private ImageView ivVipId;

    private ImageView ivVipLevel;

    public TextView mNetwrokVideoCallLayout;

    public TextView mNetwrokVoiceVallLayout;

    private LinearLayout mJobsLayout;

    private LinearLayout mCompanyLayout;

    /**
     * Set when the user taps the expand control. From then on, checkLayout keeps the extra block
     * open instead of offering the expand control again when more than five items are counted.
     */
    private boolean isShowMoreView = false;

    private LinearLayout mContactDetailMoreLayout;

    private View mDisplayMoreLayout;

    private LinearLayout mNoteGoneLayout;

    private TextView mTxtNote;

    private TextView tab_star_txt;

    private TextView mTxtNoteGone;

    private LinearLayout left_tag;

    private View btn_more;

    private LinearLayout mNoteLayout;

    private ImageView black_flag;

    private ImageView tab_star;

    private ImageView black_icon;

    private TextView tab_black_txt;

    private TextView name_txt;

    private View btn_edit;

    /**
     * Filled with the default display's metrics in initView. Its width in pixels becomes
     * mDefaultImageHeight.
     */
    DisplayMetrics dm;

    private RelativeLayout ringtone_layout;

    private View mTitleBar;

    private View mHeaderLayoutView;

    private ImageView star_img;

    private ImageButton imgbtn_ringtone;

    private ImageView img_star_marked;

    private LayoutInflater mInflater;

    /**
     * While true, the overflow menu is built from the group-member arrays (admin or not).
     * OnPopNaviClick then interprets clicked positions against those arrays instead of the normal
     * ones.
     */
    private Boolean isdeletegroup = false;

    private boolean fromGroup = false;

    private boolean starred = false;

    /**
     * Group id and the member's number, taken from the intent only when the "groupid" extra
     * exists. showDeleteContactGroupDialog passes both, with contact_id, to moveoutGroup.
     */
    private String groupid;

    private String numberofgroup;

    /**
     * Raw contact id, resolved in onCreate the same way as rawContactId. The enlarged-photo dialog
     * and moveoutGroup rely on it.
     */
    private int contact_id;

    private boolean isadmin;

    private boolean hasShowRCS = false;

    /**
     * Count that checkLayout compares against 5 to choose between the expand control and the extra
     * block. detailbindview resets it to 0 whenever it rebinds the phone section.
     */
    private int viewtruesize = 0;

    /**
     * Passed to bindContactPhoto by initData. onActivityResult sets it to false before reloading
     * after a returning activity.
     */
    private boolean isdeletephotocache = true;

    /**
     * Parallel lists. Each number bound into the phone section appears once in
     * enhscreen_phoneList, with enhscreen_name at the same index in enhscreen_nameList. Menu
     * position 3 hands both lists to enterEnhanceScreenSetting.
     */
    private ArrayList<String> enhscreen_phoneList = new ArrayList<String>();

    private ArrayList<String> enhscreen_nameList = new ArrayList<String>();

    /**
     * Maps each bound number to its row view, so refreshRcs can reach that row's RCS icon without
     * walking mPhonesLayout, whose children also include separators. A number that appears twice
     * keeps only the later row.
     */
    public HashMap<String, View> phoneViewMap = new HashMap<String, View>();

    /**
     * Groups the contact belongs to, loaded by LoadContactInfoTask off the UI thread.
     * detailbindview joins their names, and onActivityResult diffs a new group selection against
     * this list.
     */
    private GroupList groupList = null;

    /**
     * When true, onPause writes headPhoto into the contacts provider through saveContactPhoto.
     */
    private boolean isSavePhoto = false;

    /**
     * Becomes true at the first star toggle. From then on, bindStarred leaves starred and the
     * marker alone instead of copying them from freshly loaded data, so a reload cannot undo the
     * user's toggle on screen.
     */
    private boolean isSaveStarred = false;

    /**
     * Photo bytes that saveContactPhoto writes and then clears. onSaveInstanceState keeps them
     * across activity recreation, and onRestoreInstanceState only fills the field if it is still
     * null.
     */
    private byte[] headPhoto;

    /**
     * Rows for the multi-number message and call-log chooser dialogs. They are filled on the
     * background thread of LoadCallCountAndMsgCountTask and read afterwards on the UI thread.
     */
    private List<HashMap<String, String>> mMsgCountListItem = new ArrayList<HashMap<String, String>>();

    private List<HashMap<String, String>> mCallCountListItem = new ArrayList<HashMap<String, String>>();

    private String tab_action = null;

    /**
     * Chooses the downward exit transition in finish(). It is set from the "DOWN_ANIMOTION" extra
     * when a child activity returns result code 99999.
     */
    private boolean isDownAnimotion = false;

    /**
     * Set by startPlaceCall. Once a call has been placed from this screen, handler message 1 no
     * longer triggers initData, while message 2 still does.
     */
    private boolean isCallLogChanged = false;

    private TextView btn_left;

    private BlackListCache blackCache;

    /**
     * Closes this screen when the contact-deleted broadcast registered in onCreate arrives.
     * onDestroy unregisters it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            ContactDetailNoCallLogActivity.this.finish();
        }

    };

    /**
     * Both flags are forwarded to startNewMsg, so the message screen learns whether this screen
     * was reached from a search.
     */
    private boolean fromSearch = false;
    private boolean fromGlobalSearch = false;

    /**
     * Both star views toggle through contactStar. Any other id reaching this listener is ignored.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.contact_detail_star_titlebar || id == R.id.contact_detail_star_marked) {
                contactStar();
            }
        }
    };

    /**
     * Newest call record found by AsyncLoadCallLogRunnable, or a record carrying missedPhone when
     * detailbindview finds that extra.
     */
    private CallerInfoQuery lastCallerlog;

    private TextView smsbtn;

    private TextView phonebtn;

    private Future<?> loadFuture = null;

    /**
     * Labels for the overflow menu, cleared and rebuilt each time it opens. OnPopNaviClick maps
     * the clicked position back onto the array chosen here.
     */
    private ArrayList<String> moreList = new ArrayList<String>();

    /**
     * Display name set by bindName. detailbindview stores it next to each number in
     * enhscreen_nameList, so rows bound before a name is known receive the empty string that
     * initView sets.
     */
    private String enhscreen_name;

    boolean isDeleted = false;
    boolean isLoaded = false;
    /**
     * Contacts returned by the vCard share picker. The field is static, so every instance of this
     * screen shares the last list received.
     */
    private static List<BaseContact> baseContacts;

    private ContactScrollView mContactScrollView;
    /**
     * True after LoadCallCountAndMsgCountTask has filled the count lists. onPause clears it, so
     * the counts are queried again after the screen comes back.
     */
    private boolean mIsCountDataLoaded = false;
    /**
     * Number from the "missedPhone" extra. When it is non-empty, detailbindview stores it in
     * lastCallerlog.
     */
    private String missedPhone;
    /**
     * While false, refreshData skips rebinding from the cache, and LoadContactInfoTask keeps the
     * current sDetailContact instead of fetching it again. onActivityResult clears it after a
     * group change, and LoadContactInfoTask.onPostExecute sets it back to true.
     */
    private boolean isRefreshData = true;

    /** 单线程执行通话记录查询，避免阻塞UI */
    private static ExecutorService mExecutorSingleService = Executors.newSingleThreadExecutor();

    private Message msg;

    /**
     * Created during field initialization on the UI thread, so handleMessage runs there. Message
     * 2, sent from onCreate, always rebinds through initData. Message 1 rebinds only while
     * isCallLogChanged is still false.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogUtils.e(TAG, "mHandler处理时间--" + "时间："
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

            switch (msg.what) {
                case 1:
                    LogUtils.e(TAG, "handleMessage -----" + 1);
                    if (!isCallLogChanged) {
                        initData();
                    }
                    break;
                case 2:
                    LogUtils.e(TAG, "handleMessage -----" + 2);
                    initData();
                    break;
                default:
                    break;
            }

        }
    };

    private boolean mHasPhoto = false;

    private ArrayList<Dialog> mManagedDialogs = new ArrayList<Dialog>();

    /**
     * Screen width in pixels, set in initView and handed to updateImageHeightView on every scroll
     * callback.
     */
    private int mDefaultImageHeight = 0;
    private int mDefaultViewHeight = 0;
    /**
     * 10 dp converted to pixels in initView.
     */
    private int mUpdatViewDistance = 0;

    private Animation bganimation;

    private ImageView headbganimation;

    /**
     * Chains the collapse of the ringtone hint. When the first animation ends, this listener
     * pauses one second and then shrinks ringtone_layout; aListener2 completes the swap.
     */
    Animation.AnimationListener alistener = new Animation.AnimationListener() {

        Animation scaleAnimation;

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 动画消失
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Scales the width from 1 to 0 while the height stays at 1, pivoting on the right edge
            // (RELATIVE_TO_SELF 1f), over 1000 ms.
            scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 1f);
            scaleAnimation.setDuration(1000);
            scaleAnimation.setAnimationListener(aListener2);
            ringtone_layout.startAnimation(scaleAnimation);
        }

    };

    Animation.AnimationListener aListener2 = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // After the shrink, the layout is removed from the layout pass and the ringtone button
            // takes its place.
            ringtone_layout.setVisibility(View.GONE);
            imgbtn_ringtone.setVisibility(View.VISIBLE);
        }

    };
    /**
     * Kept in a field because the item listeners built in detailbindview must dismiss it
     * themselves. showSubNumSelectDialog turns auto-dismiss off.
     */
    ContextMenuDialog subNumSelectDialog = null;

    /**
     * Clears the selected highlight that a long press placed on the parent row once the finger
     * lifts or the gesture is cancelled. Returning false lets click and long-click handling go on.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ((View) v.getParent()).setSelected(false);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Reads the extras, resolves contact_id and builds the views, then defers the first data bind
     * by 150 ms through mHandler. The call-log observers and the contact-deleted receiver are
     * registered here and released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!GlobalConfig.NOT_AGREEMENT) {
            ApplicationUtils.updateConfig(this);
        }
        setContentView(R.layout.asp_contact_detail_nocalllog_activity);

        String tag = getIntent().getStringExtra("groupid");
        tab_action = getIntent().getStringExtra("action_tab");

        fromSearch = getIntent().getBooleanExtra("isFromSearch", false);
        fromGlobalSearch = getIntent().getBooleanExtra("isFromGlobalSearch", false);

        if (tab_action == null) {
            tab_action = TAB_ACTION_DETAIL;
        }

        // The group id, member number and admin flag are read only when the caller supplied
        // "groupid". Without it they stay null and false.
        if (tag != null) {
            this.groupid = tag;
            this.numberofgroup = getIntent().getStringExtra("phonenumber");
            isadmin = getIntent().getBooleanExtra(IS_ADMIN, false);
        }

        initVar(this);

        mContext = this;

        Intent intent = getIntent();
        contact_id = intent.getIntExtra("_id", 0);
        // A 0 "_id" makes getImplicitContactId parse the id from the data URI. For a profile URI
        // it shows a toast and requests finish.
        contact_id = getImplicitContactId(contact_id);

        initView();
        // The first bind is deferred to a handler message so that it runs after onCreate returns.
        // By then mInflater and blackCache, which are assigned at the end of this method and used
        // while binding, are set.
        Message message = new Message();
        message.what = 2;
        mHandler.sendMessageDelayed(message, 150);

        LogUtils.e(TAG, "mHandler.sendMessageDelayed(msg, 150)" + "--时间："
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        // notifyForDescendants is true, so a change anywhere under the call-log URI starts a fresh
        // newest-call query.
        mContext.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
                callLogObserver);

        // Second observer, on the conversation provider's multi-party call-log URI. It starts the
        // same query as callLogObserver.
        mContext.getContentResolver().registerContentObserver(
                Uri.parse("content://com.bellarix.conversation/multicalllog"), true, rcsCallLogObserver);
        // Reset here so that handler message 1 may rebind until the user places a call from this
        // screen.
        isCallLogChanged = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.chinamobile.rcs.contacts.ACTION_CONTACT_DELETED");
        this.registerReceiver(receiver, filter);
        blackCache = BlackListCache.getInstance();
        mInflater = getLayoutInflater();
    }

    /**
     * Every ACTION_UP the window sees goes to onAspUp with a scroll of 0 before normal dispatch,
     * so the callback also runs for touches that child views consume.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            onAspUp(ev, 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Queries the newest call again, closes the screen for profile URIs when
     * GlobalConfig.IsSamsung is set, refreshes the blacklist and star labels of a loaded contact,
     * and registers the cache and RCS callbacks that onPause removes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startCallLogQuery();
        String s = getIntent().getDataString();
        if (!TextUtils.isEmpty(s) && GlobalConfig.IsSamsung) {
            String arr[] = TextUtils.split(s, "/");

            try {
                if (arr[arr.length - 2].length() != 5 && arr[arr.length - 2].equals("profile")) {
                    BaseToast.makeText(mContext, "和飞信暂不支持查看编辑我的名片，请用系统通讯录操作", 1000).show();
                    this.finish();
                }
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, e.getMessage());
            } catch (ArrayIndexOutOfBoundsException e) {
                LogUtils.e(TAG, e.getMessage());
            }

        }

        // Rebinds blacklist text and star on each resume, so changes made while the screen was
        // paused become visible. Exceptions here are only printed.
        if (sDetailContact != null) {
            try {
                if (sDetailContact.getContactId() != 0) {
                    bindBlackText();
                    bindStarred();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            rcsCapFinish("", "");
        }

        addListener();

        // isNeedPrintLog comes from the base activity. The performance log is written only while
        // it is false.
        if (!isNeedPrintLog) {
            ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_detail", 1);
        }
        LogUtils.e(TAG, "onResume()===========end");
    }

    /**
     * Persists a pending photo before the screen goes away, lets the scroll view run its
     * animation, and unregisters the cache and RCS callbacks so they stop reaching a paused
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isSavePhoto) {
            saveContactPhoto();
        }

        ((AspScrollFade) findViewById(R.id.edit_contact_scrollview)).animation();
        // Forces the call and message counts to be queried again on the next request.
        mIsCountDataLoaded = false;

        LogUtils.e(TAG, "onPause view.....");
        removeListener();
        onAspUp(null, 0);
    }

    /**
     * Unregisters the cache listeners, both observers and the receiver, and drops the contact.
     * VcardContactUtils is asked to destroy its dialog so it does not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
        ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
        sDetailContact = null;

        mContext.getContentResolver().unregisterContentObserver(callLogObserver);
        mContext.getContentResolver().unregisterContentObserver(rcsCallLogObserver);
        VcardContactUtils.getInstance().DestoryDialog();
        this.unregisterReceiver(receiver);
    }

    /**
     * Paired with removeListener: onResume adds and onPause removes, so cache and capability
     * callbacks only arrive while the screen is in front.
     */
    private void addListener() {
        ContactsCache.getInstance().addOnCacheUpdatedListener(this);
        RcsCapQueryUtil.getInstance().addRcsCapCallback(this);
    }

    private void removeListener() {
        ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
        RcsCapQueryUtil.getInstance().removeRcsCapCallback(this);
    }

    private Context mContext;

    @SuppressLint("NewApi")
    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.edit_contact_scrollview);
        mScrollView.setOnTouchListener(this);

        mActionBar = getIcloudActionBar();
        mActionBar.setVisibility(View.GONE, false);

        mImgContactPhoto = ((ImageView) findViewById(R.id.contact_detail_header_icon));

        ivVipId = (ImageView) findViewById(R.id.iv_vipid);
        ivVipLevel = (ImageView) findViewById(R.id.iv_viplevel);
        Intent intent = getIntent();
        int _id = intent.getIntExtra("_id", 0);
        mImgContactPhoto.setOnClickListener(this);
        mImgContactPhoto.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent motionEvent) {
                // Darkens the photo with a light-grey multiply filter while it is pressed and
                // clears the filter on release or cancel. Returning false keeps the click that
                // opens the enlarged photo.
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mImgContactPhoto.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mImgContactPhoto.clearColorFilter();
                        break;
                }
                return false;
            }
        });

        bganimation = AnimationUtils.loadAnimation(this, R.anim.asp_contact_detail_bg_rotate_left);
        LinearInterpolator lin1 = new LinearInterpolator();
        // A linear interpolator keeps the loaded rotation at constant speed.
        bganimation.setInterpolator(lin1);

        btn_left = (TextView) findViewById(R.id.btn_topbar_left);
        btn_left.setOnClickListener(this);
        btn_left.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 把点击位置转到返回按钮的中心再分发
                Rect frame = new Rect();

                v.getDrawingRect(frame);
                // A point inside the drawing rect (x below twice centerX, y below twice centerY)
                // is moved to the back button's center. Example: a 100 by 50 rect has center (50,
                // 25), so a touch at (80, 30) is redirected. Either way the event goes to
                // left_back_btn and false is returned.
                if (event.getY() < frame.centerY() * 2 && event.getX() < frame.centerX() * 2) {
                    View view = findViewById(R.id.left_back_btn);
                    Rect f = new Rect();
                    view.getDrawingRect(f);
                    event.setLocation(f.centerX(), f.centerY());
                }
                findViewById(R.id.left_back_btn).dispatchTouchEvent(event);
                return false;
            }
        });
        name_txt = ((TextView) findViewById(R.id.contact_detail_center_name));
        // The name stays blank until bindName supplies it. enhscreen_name starts empty for the
        // same reason.
        name_txt.setText("");
        enhscreen_name = "";

        left_tag = (LinearLayout) findViewById(R.id.left_tag);

        findViewById(R.id.left_back_btn).setOnClickListener(this);

        btn_more = findViewById(R.id.btn_topbar_more);
        btn_more.setOnClickListener(this);

        btn_edit = findViewById(R.id.btn_topbar_edit);
        btn_edit.setOnClickListener(this);
        mTxtJob = (TextView) findViewById(R.id.asp_contact_job);
        mTxtCompanyName = (TextView) findViewById(R.id.asp_contact_company);
        tab_black_txt = ((TextView) findViewById(R.id.tab_black_txt));
        mPhonesLayout = (LinearLayout) findViewById(R.id.contact_detail_phone_layout);

        mPhonesGoneLayout = (LinearLayout) findViewById(R.id.contact_detail_phone_layout_gone);

        mEventsLayout = (LinearLayout) findViewById(R.id.contact_detail_event_layout);
        mEventsGoneLayout = (LinearLayout) findViewById(R.id.contact_detail_event_layout_gone);
        mJobsLayout = (LinearLayout) findViewById(R.id.asp_contact_job_layout);

        mCompanyLayout = (LinearLayout) findViewById(R.id.asp_contact_company_layout);

        // The expand control gets its label here. The extra block starts hidden until checkLayout
        // or a tap decides otherwise.
        mDisplayMoreLayout = findViewById(R.id.asp_display_more);
        ((TextView) mDisplayMoreLayout.findViewById(R.id.btn_contact_detail_more)).setText("展开更多");
        mContactDetailMoreLayout = ((LinearLayout) findViewById(R.id.asp_contact_detail_more));
        mDisplayMoreLayout.setOnClickListener(this);
        mContactDetailMoreLayout.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.btn_contact_detail_more)).setOnClickListener(this);
        mEmailsLayout = ((LinearLayout) findViewById(R.id.contact_detail_email_layout));
        mEmailsGoneLayout = ((LinearLayout) findViewById(R.id.contact_detail_email_layout_gone));
        mTxtGroupsName = ((TextView) findViewById(R.id.contact_detail_groups_name));
        mTxtGroupsNameGone = ((TextView) findViewById(R.id.contact_detail_groups_name_gone));
        mGroupLayout = ((LinearLayout) findViewById(R.id.contact_detail_group_layout));
        mGroupGoneLayout = ((LinearLayout) findViewById(R.id.contact_detail_group_layout_gone));
        mStructuredPostalsLayout = ((LinearLayout) findViewById(R.id.contact_detail_address_layout));

        mStructuredPostalsGoneLayout = ((LinearLayout) findViewById(R.id.contact_detail_address_layout_gone));
        mFromRCSgroupLayout = ((LinearLayout) findViewById(R.id.rcscontact_group_tag));
        mFromRCSgroupLayoutGone = ((LinearLayout) findViewById(R.id.rcscontact_group_tag_gone));

        mNoteLayout = (LinearLayout) findViewById(R.id.asp_contact_note_layout);
        mNoteGoneLayout = (LinearLayout) findViewById(R.id.asp_contact_note_layout_gone);
        mTxtNote = (TextView) findViewById(R.id.asp_contact_note_txt);
        mTxtNoteGone = (TextView) findViewById(R.id.asp_contact_note_txt_gone);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width in pixels also serves as the default header image height.
        mDefaultImageHeight = dm.widthPixels;

        mUpdatViewDistance = ApplicationUtils.dip2px(this, 10);

        mTitleBar = findViewById(R.id.top_bar_title);
        mHeaderLayoutView = findViewById(R.id.edit_contact_header_icon_layout);
        star_img = (ImageView) findViewById(R.id.contact_detail_star_titlebar);

        ImageView headbganimation = (ImageView) findViewById(R.id.contact_detail_tob_animotion);

        RequestOptions op = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.c)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE).h();
        Glide.with(mContext).load(Integer.valueOf(R.drawable.asp_contact_detail_wave_animation))
                .apply(op).into(headbganimation);
        mContactScrollView = (ContactScrollView) findViewById(R.id.asp_contact_detail_contactscrollview);

        // 底部4个按钮
        smsbtn = (TextView) findViewById(R.id.contact_detail_sms_nocalllog);
        // Each of the four bottom buttons gets a DetailTouchListener with its own index, 1 to 4,
        // plus the scroll view. The listener's click callback goes to txtClick, which picks the
        // action by view id.
        smsbtn.setOnTouchListener(new DetailTouchListener(mContext, 1,mContactScrollView ,new DetailTouchListener.DetailOnClickListener(){
            @Override
            public void onClick(View view) {
                txtClick(view);
            }
        }));
        phonebtn = (TextView) findViewById(R.id.contact_detail_cscall_nocalllog);
        phonebtn.setOnTouchListener(new DetailTouchListener(mContext, 2,mContactScrollView ,new DetailTouchListener.DetailOnClickListener(){
            @Override
            public void onClick(View view) {
                txtClick(view);
            }
        }));
        mNetwrokVideoCallLayout = (TextView) findViewById(R.id.contact_detail_netcall_nocalllog);
        mNetwrokVideoCallLayout.setOnTouchListener(new DetailTouchListener(mContext, 3,mContactScrollView ,new DetailTouchListener.DetailOnClickListener(){
            @Override
            public void onClick(View view) {
                txtClick(view);
            }
        }));
        mNetwrokVoiceVallLayout = (TextView) findViewById(R.id.contact_detail_videocall_nocalllog);
        mNetwrokVoiceVallLayout.setOnTouchListener(new DetailTouchListener(mContext, 4,mContactScrollView ,new DetailTouchListener.DetailOnClickListener(){
            @Override
            public void onClick(View view) {
                txtClick(view);
            }
        }));
        // Both the title-bar star and the star marker share mListener, so either one toggles the
        // star.
        star_img.setOnClickListener(mListener);

        img_star_marked = (ImageView) findViewById(R.id.contact_detail_star_marked);
        img_star_marked.setOnClickListener(mListener);
    }

    /**
     * Picks the action from the button id. With more than one number, a chooser opens with the
     * matching typeOption; with exactly one, the action runs on that number; with an empty list,
     * nothing happens. Example: two numbers and the SMS button give showMutiPhoneNumber(list, 3).
     */
    private void txtClick(View view){
        int j = view.getId();
        // mPhoneList stays null until detailbindview first runs, so taps before the first bind
        // only log.
        if(null != mPhoneList){
            if (j == R.id.contact_detail_sms_nocalllog) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000153");
                if (mPhoneList.size() > 1) {
                    showMutiPhoneNumber(mPhoneList, 3);
                } else if (mPhoneList.size() == 1) {
                    startSendMessageActivity(mPhoneList.get(0).value);
                }
            } else if (j == R.id.contact_detail_cscall_nocalllog) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000222");
                if (mPhoneList.size() > 1) {
                    showMutiPhoneNumber(mPhoneList, 4);
                } else if (mPhoneList.size() == 1) {
                    startPlaceCall(mPhoneList.get(0).value, -1, true);
                }

            } else if (j == R.id.contact_detail_netcall_nocalllog) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000223");
                if (mPhoneList.size() > 1) {
                    showMutiPhoneNumber(mPhoneList, 1);
                } else if (mPhoneList.size() == 1) {
                    startPlaceNetWorkCall(mPhoneList.get(0).value);
                }
            }else if (j == R.id.contact_detail_videocall_nocalllog) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000224");
                if (mPhoneList.size() > 1) {
                    showMutiPhoneNumber(mPhoneList, 0);
                } else if (mPhoneList.size() == 1) {
                    startVideoCall(mPhoneList.get(0).value);
                }
            }
        }else{
            LogF.d(TAG, "该联系人无号码!");
        }
    }
    /**
     * Marks the star as user-controlled and logs an event for the current state. After the
     * WRITE_CONTACTS permission check it flips starred and the marker and stores the new value.
     * Both permission callbacks run the same toggle, and nothing happens while sDetailContact is
     * null.
     */
    private void contactStar() {
        AppLog.d("Contacts", "starred = " + starred);
        // Set before the permission check, so bindStarred stops overwriting starred even when the
        // permission is then refused.
        isSaveStarred = true;

        if (starred) {
            YoushuUtil.onEventVersionNew(mContext, "con", "000120");
        } else {
            YoushuUtil.onEventVersionNew(mContext, "con", "000119");
        }

        if (sDetailContact != null) {
            checkPermissionStatus(new String[]{Manifest.permission.WRITE_CONTACTS},
                    new String[]{getString(R.string.permission_add_update_contacts)},
                    new int[]{1026}, new PermissionCallback2() {
                        @Override
                        public void onPermissionGranted() {

                            if (starred) {
                                starred = false;
                                img_star_marked.setVisibility(View.GONE);
                            } else {
                                starred = true;

                                img_star_marked.setVisibility(View.VISIBLE);
                            }

                            ContactUtils.saveStarred((int) sDetailContact.getContactId(),
                                    starred ? 0 : 1);
                        }

                        @Override
                        public void onPermissionGrantedByUser() {
                            if (starred) {
                                starred = false;
                                img_star_marked.setVisibility(View.GONE);
                            } else {
                                starred = true;

                                img_star_marked.setVisibility(View.VISIBLE);
                            }

                            ContactUtils.saveStarred((int) sDetailContact.getContactId(),
                                    starred ? 0 : 1);
                        }
                    });
        }

    }

    /**
     * Re-reads the extras each time it runs, whether from the handler or after a returning
     * activity, so a reload uses the id the screen was opened with. It then binds the photo and
     * refreshes the data.
     */
    private void initData() {

        long test = System.currentTimeMillis();
        Intent intent = getIntent();

        // Same resolution as contact_id in onCreate. The result is kept in rawContactId for
        // sendCardByRcs.
        rawContactId = intent.getIntExtra("_id", 0);

        rawContactId = getImplicitContactId(rawContactId);

        fromGroup = intent.getBooleanExtra("FROM_GROUP", false);

        missedPhone = intent.getStringExtra("missedPhone");

        bindContactPhoto(mImgContactPhoto, rawContactId, isdeletephotocache);
        refreshData(rawContactId);
        LogUtils.e(TAG, "initData()--耗时毫秒数：" + (System.currentTimeMillis() - test));

    }

    /**
     * Two-stage load. The cached summary is bound first, so the name and numbers appear at once;
     * LoadContactInfoTask then fetches the full record. The task is started even when neither
     * cache knows the id.
     */
    private void refreshData(int rawId) {

        List<Integer> ids = new ArrayList<Integer>();
        ids.add(rawId);

        // ContactsCache is tried first. Top20DataCache is consulted only when ContactsCache has no
        // entry for this raw id.
        SimpleContact contactact = ContactsCache.getInstance().getContactList().getByRawId(rawId);

        if (contactact == null) {
            contactact = Top20DataCache.getInstance().getContactList().getByRawId(rawId);
        }

        if (contactact != null) {
            LogUtils.e(TAG, "  contact:id-" + rawId + "  name-" + contactact.getName() + " phones -"
                    + contactact.getAddressList().size());

            // An existing DetailContact is reused, so fields filled by an earlier full load, such
            // as emails, events and notes, are kept while the cached fields below overwrite their
            // counterparts.
            if (sDetailContact == null) {
                sDetailContact = new DetailContact();
            }
            LogUtils.e(TAG, " refreshData() isRefreshData-" + isRefreshData);
            // Skipped while isRefreshData is false, which keeps a contact whose group membership
            // was just edited from being reset to the cached values.
            if (isRefreshData) {
                sDetailContact.setContactId(contactact.getRawId());
                sDetailContact.getStructuredName().setDisplayName(contactact.getName());
                sDetailContact.setPhones(contactact.getAddressList());
                sDetailContact.setStarred(contactact.getStarred());
                sDetailContact.setAccountType(contactact.getAccountType());

                bindName(true);
                detailbindview(true);
                checkLayout();
                LogUtils.e(TAG, "refreshData checkLayout() finish");

                // Both the expand control and the extra block are hidden right after checkLayout.
                // LoadContactInfoTask runs checkLayout again once the full record is bound.
                mDisplayMoreLayout.setVisibility(View.GONE);
                mContactDetailMoreLayout.setVisibility(View.GONE);

                String address = contactact.getNumber();
                long rawId1 = contactact.getRawId();
                GlidePhotoLoader glidePhotoLoader = GlidePhotoLoader.getInstance(mContext);
                // A cached contact without a main number is loaded with an empty address; rawId1
                // is still passed to the loader.
                if (address == null) {
                    address = "";
                }
                mImgContactPhoto.setTag(null);
                // The listener sets the VIP id and level icons from the avatar model once the
                // photo load finishes.
                glidePhotoLoader.loadPhotoForce(mContext, mImgContactPhoto, address,
                        rawId1, true, false, new ProfilePhotoListener() {
                            @Override
                            public void onLoadFinish(AvatarModel avatarModel) {
                                GlidePhotoLoader.setVipIcon(GlidePhotoLoader.getVipMsg(avatarModel), ivVipId, ivVipLevel,false);
                            }
                        });
                isLoaded = true;
            }
            // The four bottom buttons are enabled only when the cached contact has at least one
            // number. A contact found in neither cache leaves them as they were.
            if(contactact.getAddressList() == null || contactact.getAddressList().size() == 0){
                smsbtn.setEnabled(false);
                phonebtn.setEnabled(false);
                mNetwrokVideoCallLayout.setEnabled(false);
                mNetwrokVoiceVallLayout.setEnabled(false);
            }else{
                smsbtn.setEnabled(true);
                phonebtn.setEnabled(true);
                mNetwrokVideoCallLayout.setEnabled(true);
                mNetwrokVoiceVallLayout.setEnabled(true);
            }

        }

        // Runs whether or not a cached entry was found, so contacts missing from both caches are
        // still loaded by id in the background.
        LogUtils.e(TAG, "LoadContactInfoTask start-------");
        new LoadContactInfoTask(rawId).execute();
    }

    private void checkLayout() {
        LogUtils.e(TAG, "checkLayoutcheckLayoutcheckLayout" + isShowMoreView + " viewtruesize:"
                + viewtruesize);
        // Rule: fewer than 5 counted items hide both the expand control and the extra block, and
        // exactly 5 show the extra block. More than 5 show the extra block once the user has
        // expanded it and otherwise only the expand control. Example: 7 items with isShowMoreView
        // false show the control and hide the block.
        if (isShowMoreView) {
            LogUtils.e(TAG, "rcs visiable 0 111" + isShowMoreView + " viewtruesize:"
                    + viewtruesize);
            if (viewtruesize < 5) {

                mDisplayMoreLayout.setVisibility(View.GONE);
                mContactDetailMoreLayout.setVisibility(View.GONE);

                LogUtils.e(TAG, "rcs visiable 1" + isShowMoreView);
            } else if (viewtruesize == 5) {

                mDisplayMoreLayout.setVisibility(View.GONE);
                mContactDetailMoreLayout.setVisibility(View.VISIBLE);

                LogUtils.e(TAG, "rcs visiable 2" + isShowMoreView);
            } else {

                mDisplayMoreLayout.setVisibility(View.GONE);
                mContactDetailMoreLayout.setVisibility(View.VISIBLE);

                LogUtils.e(TAG, "rcs visiable 3" + isShowMoreView);
            }

        } else {
            LogUtils.e(TAG, "rcs visiable 4" + isShowMoreView);
            if (viewtruesize < 5) {

                mDisplayMoreLayout.setVisibility(View.GONE);
                mContactDetailMoreLayout.setVisibility(View.GONE);

                LogUtils.e(TAG, "rcs visiable 1" + isShowMoreView);
            } else if (viewtruesize == 5) {

                mDisplayMoreLayout.setVisibility(View.GONE);
                mContactDetailMoreLayout.setVisibility(View.VISIBLE);

                LogUtils.e(TAG, "rcs visiable 2" + isShowMoreView);
            } else {
                mDisplayMoreLayout.setVisibility(View.VISIBLE);
                mContactDetailMoreLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Answers from the capability cache: true only for a non-empty phone with a non-empty cached
     * capability. A miss starts queryRcsCap and returns false. When the answer arrives,
     * rcsCapFinished passes it through rcsCapFinish to refreshRcs, which shows the row's icon.
     */
    public boolean checkCapRCS(String phone) {
        String u = RcsCapQueryUtil.getInstance().getRcsCap(phone);

        LogUtils.d_(TAG, "phone:" + phone + ";checkCapRCS " + u);
        if (!TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(u)) {
                return true;
            }
            RcsCapQueryUtil.getInstance().queryRcsCap(phone);
        }
        return false;
    }

    /**
     * 绑定主号码，邮箱，备注等等信息
     */
    private void detailbindview(boolean isfromcache) {

        // isfromcache gates only the phone and short-number rows. Emails, addresses, events, notes
        // and groups are rebuilt on every call. All callers shown here pass true.
        LogUtils.e(TAG, "refreshData detailbindview() start");
        List<EmailKind> emailList = sDetailContact.getEmails();
        int emailssize = emailList.size();
        // Becomes 1 once the first phone, email, address, event or note row is reached. At the end
        // it decides whether the "other" block is shown.
        int flag = 0;
        if (isfromcache) {

            // Views, the number map and both enhanced-screen lists are cleared first, so rebinding
            // after a full load or a blacklist change does not duplicate rows.
            mPhonesLayout.removeAllViews();

            mPhonesGoneLayout.removeAllViews();

            phoneViewMap.clear();

            mPhonesLayout.setVisibility(View.GONE);

            mPhonesGoneLayout.setVisibility(View.GONE);
            mFromRCSgroupLayout.setVisibility(View.GONE);
            mFromRCSgroupLayoutGone.setVisibility(View.GONE);
            enhscreen_phoneList.clear();
            enhscreen_nameList.clear();
            int phonessize = 0;
            int phoneLineNum = 0;
            viewtruesize = 0;
            // Shared with txtClick, onClick and refreshRcs, which read it to decide between a
            // direct action and a chooser.
            mPhoneList = sDetailContact.getPhones();

            phonessize = mPhoneList.size();
            LogUtils.d(TAG, "mPhoneList.size=" + phonessize);


            LogUtils.e(TAG, "refreshData detailbindview phone add start");
            for (int i = 0; i < phonessize; i++) {
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.asp_contact_detail_phone_item, mPhonesLayout, false);

                // Each row is tagged with its number.
                view.setTag(mPhoneList.get(i).getValue());

                if (i == 0) {
                    flag = 1;
                }

                LinearLayout mCscallLayout = (LinearLayout) view
                        .findViewById(R.id.contact_detail_phone_layout);
                LinearLayout mCscallSms = (LinearLayout) view
                        .findViewById(R.id.contact_detail_sms_layout);
                LinearLayout mCscallHDCall = (LinearLayout) view
                        .findViewById(R.id.contact_detail_hd_call_layout);

                final PhoneKind pkang = mPhoneList.get(i);

                final TextView tvPhone = ((TextView) view
                        .findViewById(R.id.contact_detail_phone_number));
                TextView phoneType = ((TextView) view
                        .findViewById(R.id.contact_detail_phone_type_name));


                ImageView img_rcs_icon = ((ImageView) view.findViewById(R.id.contact_rcs_icon));
                black_icon = ((ImageView) view.findViewById(R.id.black_list_icon));
                ImageView iv_sub_number = (ImageView) view.findViewById(R.id.sub_number_select);

                final String phone = pkang.getValue();
                // Chooser for calling out through one of the user's own numbers. Position 0 dials
                // this number directly. Position p above 0 dials only if ARRAY_SUB_NUMBER entry p
                // - 1 is on, using "12583", then p, then the number; for example, position 2 with
                // 5550100 dials 1258325550100. An off entry leaves the dialog open because
                // auto-dismiss is disabled.
                AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        switch (position) {
                            case 0:
                                LogF.e(TAG, "主号拨打:" + phone);

                                ContactDetailNoCallLogActivity.this.startPlaceCall(phone.toString(),
                                        -1, false);
                                subNumSelectDialog.dismiss();
                                break;
                            default:
                                if (ContactDetailActivity.ARRAY_SUB_NUMBER.get(position - 1).getState()) {
                                    LogF.e(TAG, "onClick:副号拨打 " + phone + ",position: " + position);
                                    ContactDetailNoCallLogActivity.this.startPlaceCall(
                                            "12583" + position + phone.toString(), -1, false);
                                    subNumSelectDialog.dismiss();
                                }
                                break;
                        }
                        YoushuUtil.onEventVersionNew(mContext, "hcon", "000002");
                    }
                };
                // The sub-number button is shown only when the logged-in user's number passes the
                // operator check in ContactUtils and the switch read by getHeDuoHaoState is on.
                if (ContactUtils.isCMCCMobileByNumber(ContactDetailActivity.getLoginUser(this))) {//登陆者是否移动
                    if (ContactDetailActivity.getHeDuoHaoState(this)) {//是否设置开关为开
                        iv_sub_number.setVisibility(View.VISIBLE);//显示按钮
                    } else {
                        iv_sub_number.setVisibility(View.GONE);
                    }
                } else {
                    iv_sub_number.setVisibility(View.GONE);

                }
                // Falls back to a plain call when the switch is off, when the user's numbers stay
                // null after initSubNumbers, or when there is at most one of them. Otherwise it
                // labels the numbers and opens the chooser.
                iv_sub_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        YoushuUtil.onEventVersionNew(mContext, "hcon", "000001");
                        if (ContactDetailActivity.getHeDuoHaoState(mContext)) {
                            if (ContactDetailActivity.NUMBERS == null) {
                                ContactDetailActivity.initSubNumbers(mContext);
                            }
                            if (ContactDetailActivity.NUMBERS == null) {
                                AppLog.e(TAG, "onClick:" + phone);
                                startPlaceCall(phone.toString(), -1, false);

                            } else {
                                if (ContactDetailActivity.NUMBERS.length <= 1) {
                                    startPlaceCall(phone.toString(), -1, false);
                                } else {
                                    // Labels: index 0 is marked as the main number and index i
                                    // above 0 as sub number i, with an extra suffix when
                                    // ARRAY_SUB_NUMBER entry i - 1 is off. Example: three numbers
                                    // with the second sub number off give a main label, a "1" sub
                                    // label and a "2" sub label with the suffix.
                                    String[] numbers = new String[ContactDetailActivity.NUMBERS.length];
                                    for (int i = 0; i < ContactDetailActivity.NUMBERS.length; i++) {
                                        if (i == 0) {
                                            numbers[i] = "主号" + "   " + ContactDetailActivity.NUMBERS[i];
                                        } else if (ContactDetailActivity.ARRAY_SUB_NUMBER.get(i - 1).getState()) {
                                            numbers[i] = "副号" + i + "  " + ContactDetailActivity.NUMBERS[i];
                                        } else {
                                            numbers[i] = "副号" + i + "  " + ContactDetailActivity.NUMBERS[i] + "  已关机";
                                        }
                                    }

                                    showSubNumSelectDialog(mItemClickListener, numbers);
                                }
                            }
                        } else {
                            ContactDetailNoCallLogActivity.this.startPlaceCall(phone.toString(), -1, false);
                        }
                    }
                });

                tvPhone.setText(phone);

                // The missed-call number goes into lastCallerlog while rows are built. The same
                // value is set again for each row.
                if (!TextUtils.isEmpty(missedPhone)) {
                    if (lastCallerlog == null) {
                        lastCallerlog = new CallerInfoQuery();
                    }
                    lastCallerlog.setNumber(missedPhone);
                }

                // Registered for refreshRcs before the code checks whether the number is empty.
                phoneViewMap.put(pkang.getValue(), view);

                // Tapping the call area dials the number shown in the row's text view, with the
                // RCS flag set.
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtils.e(TAG, "onClick:" + tvPhone.getText());
                        YoushuUtil.onEventVersionNew(mContext, "con", "000159");
                        startPlaceCall(tvPhone.getText().toString(), -1, true);
                    }
                };
                // The copy menu has one entry; position 0 copies this row's number.
                AdapterView.OnItemClickListener contextlistener = new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View convertView, int position,
                                            long id) {

                        switch (position) {
                            case 0:

                                copyAndShowTip(phone);
                                break;

                        }
                    }
                };

                // Shows the copy menu. For the SMS and HD-call buttons it also marks the whole row
                // selected, and mTouchListener removes that highlight on release.
                View.OnLongClickListener mClickListener = new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (pkang.isMajor() || pkang.isCloud() || isOnlyOnePhone()) {
                            showCopyMenuDialog(contextlistener);
                        } else {
                            showCopyMenuDialog(contextlistener);
                        }

                        if (v != mCscallLayout) {
                            ((View) v.getParent()).setSelected(true);
                        }

                        return true;
                    }
                };

                View.OnClickListener listenersms = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (phone != null) {
                            startSendMessageActivity(phone);
                        }
                    }
                };

                View.OnClickListener listenerhdcall = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (phone != null) {
                            startPlaceHDCall(phone);
                        }
                    }
                };

                // The call area gets click and long click. The SMS and HD-call areas also get
                // mTouchListener, so the highlight set by a long press is cleared.
                mCscallLayout.setOnLongClickListener(mClickListener);
                mCscallLayout.setOnClickListener(listener);
                mCscallSms.setOnTouchListener(mTouchListener);
                mCscallHDCall.setOnTouchListener(mTouchListener);
                mCscallSms.setOnClickListener(listenersms);
                mCscallSms.setOnLongClickListener(mClickListener);
                mCscallHDCall.setOnLongClickListener(mClickListener);
                mCscallHDCall.setOnClickListener(listenerhdcall);

                tvPhone.setClickable(false);

                // Each number row is a fixed 60 dp tall and fills the width.
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        ApplicationUtils.dip2px(mContext, 60));
                view.setClickable(true);
                // A row with an empty number is not added. Only its type label is filled, and a
                // toast is shown.
                if (!TextUtils.isEmpty(phone)) {
                    LogUtils.e(TAG, phone + " 不为空，显示手机号view");
                    if (i == 0 || mPhonesLayout.getVisibility() == View.GONE) {
                        LogUtils.e(TAG, "mPhonesLayout.setVisibility(View.VISIBLE)");
                        mPhonesLayout.setVisibility(View.VISIBLE);
                    }
                    mPhonesLayout.addView(view, layoutparams);
                    // Separator rule: with no emails, a line goes between rows but not after the
                    // last one; with emails, every row is followed by one. Example: three numbers
                    // give two lines without emails and three lines with them.
                    if (emailssize <= 0) {
                        if (i < phonessize - 1) {
                            addLine(mPhonesLayout);
                        }
                    } else {
                        addLine(mPhonesLayout);
                    }

                    // The operator lookup receives the number reduced to digits by onlyKeepDigits.
                    // checkPhoneAddres combines its answer with the location into the type label.
                    String area = ContactUtils.queryMobileOperators(PhoneNumUtilsEx.onlyKeepDigits(phone, true));
                    checkPhoneAddres(pkang, phoneType, phone, area);

                    LogUtils.e(TAG, "start checkCapRCS");
                    // On a cache miss the icon is hidden now. refreshRcs shows it later if the
                    // capability query returns a result.
                    if (checkCapRCS(pkang.getValue())) {
                        img_rcs_icon.setVisibility(View.VISIBLE);
                    } else {
                        img_rcs_icon.setVisibility(View.GONE);
                    }

                    // black_icon is a field, so after the loop it refers to the icon of the last
                    // bound row. bindBlackText and the blacklist tasks toggle that view.
                    if (BlackWhiteListDBManager.isNeedIntercept(phone)) {
                        black_icon.setVisibility(View.VISIBLE);
                    } else {
                        black_icon.setVisibility(View.GONE);
                    }

                    phoneLineNum += 1;
                    // A number enters the enhanced-screen lists once; a repeated number is skipped
                    // together with its name.
                    if (!enhscreen_phoneList.contains(phone)) {
                        enhscreen_phoneList.add(phone);
                        enhscreen_nameList.add(enhscreen_name);
                    }
                } else {
                    phoneType.setText(getResources().getString(
                            getPhoneTypeLabel(pkang.getType())));

                    BaseToast.makeText(mContext, "号码为空，phone view 未添加！", Toast.LENGTH_LONG).show();
                }

            }

            // Short-number row, built like a phone row but labeled as a short number with the vnet
            // flag shown. It gets no RCS check and no separator, and its blacklist state comes
            // from blackCache rather than BlackWhiteListDBManager.
            if (!TextUtils.isEmpty(sDetailContact.getVNumber())) {
                final View view = LayoutInflater.from(mContext).inflate(
                        R.layout.asp_contact_detail_phone_item, mPhonesLayout, false);

                view.setTag(sDetailContact.getVNumber());

                final LinearLayout mCscallLayout = (LinearLayout) view
                        .findViewById(R.id.contact_detail_phone_layout);
                LinearLayout mCscallSms = (LinearLayout) view
                        .findViewById(R.id.contact_detail_sms_layout);
                LinearLayout mCscallHDCall = (LinearLayout) view
                        .findViewById(R.id.contact_detail_hd_call_layout);

                final TextView tvPhone = ((TextView) view
                        .findViewById(R.id.contact_detail_phone_number));
                TextView phoneType = ((TextView) view
                        .findViewById(R.id.contact_detail_phone_type_name));

                phoneType.setText("短号");

                ImageView img_rcs_icon = ((ImageView) view.findViewById(R.id.contact_rcs_icon));

                ImageView vnumberFlag = (ImageView) view.findViewById(R.id.img_vnet);
                vnumberFlag.setVisibility(View.VISIBLE);
                ImageView blackListFlag = (ImageView) view.findViewById(R.id.black_list_icon);
                ImageView iv_sub_number = (ImageView) view.findViewById(R.id.sub_number_select);

                // Same chooser as for the phone rows, applied to the short number, which is read
                // from sDetailContact at click time.
                AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        switch (position) {
                            case 0:
                                LogF.e(TAG, "短号拨打:" + sDetailContact.getVNumber());
                                ContactDetailNoCallLogActivity.this.startPlaceCall(sDetailContact.getVNumber(),
                                        -1, false);
                                subNumSelectDialog.dismiss();
                                break;
                            default:
                                if (ContactDetailActivity.ARRAY_SUB_NUMBER.get(position - 1).getState()) {
                                    LogF.e(TAG, "onClick:副号拨打 " + sDetailContact.getVNumber() + ",position: " + position);
                                    ContactDetailNoCallLogActivity.this.startPlaceCall(
                                            "12583" + position + sDetailContact.getVNumber().toString(), -1, false);
                                    subNumSelectDialog.dismiss();
                                }
                                break;
                        }
                        YoushuUtil.onEventVersionNew(mContext, "hcon", "000002");
                    }
                };
                if (ContactUtils.isCMCCMobileByNumber(ContactDetailActivity.getLoginUser(this))) {//登陆者是否移动
                    if (ContactDetailActivity.getHeDuoHaoState(this)) {//是否设置开关为开
                        iv_sub_number.setVisibility(View.VISIBLE);//显示按钮
                    } else {
                        iv_sub_number.setVisibility(View.GONE);
                    }
                } else {
                    iv_sub_number.setVisibility(View.GONE);

                }
                iv_sub_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        YoushuUtil.onEventVersionNew(mContext, "hcon", "000001");
                        if (ContactDetailActivity.getHeDuoHaoState(mContext)) {
                            if (ContactDetailActivity.NUMBERS == null) {
                                ContactDetailActivity.initSubNumbers(mContext);
                            }
                            if (ContactDetailActivity.NUMBERS == null) {
                                AppLog.e(TAG, "onClick:" + sDetailContact.getVNumber());
                                startPlaceCall(sDetailContact.getVNumber(), -1, false);

                            } else {
                                if (ContactDetailActivity.NUMBERS.length <= 1) {
                                    startPlaceCall(sDetailContact.getVNumber(), -1, false);
                                } else {
                                    String[] numbers = new String[ContactDetailActivity.NUMBERS.length];
                                    for (int i = 0; i < ContactDetailActivity.NUMBERS.length; i++) {
                                        if (i == 0) {
                                            numbers[i] = "主号"  + "   " + ContactDetailActivity.NUMBERS[i];
                                        } else if (ContactDetailActivity.ARRAY_SUB_NUMBER.get(i - 1).getState()) {
                                            numbers[i] = "副号" + i + "  " + ContactDetailActivity.NUMBERS[i];
                                        } else {
                                            numbers[i] = "副号" + i + "  " + ContactDetailActivity.NUMBERS[i] + "  已关机";
                                        }
                                    }

                                    showSubNumSelectDialog(mItemClickListener, numbers);
                                }
                            }
                        } else {
                            ContactDetailNoCallLogActivity.this.startPlaceCall(sDetailContact.getVNumber(), -1, false);
                        }
                    }
                });
                tvPhone.setText(sDetailContact.getVNumber());

                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtils.e(TAG, "onClick:" + tvPhone.getText());
                        YoushuUtil.onEventVersionNew(
                                ContactDetailNoCallLogActivity.this, "con", "000219");
                        startPlaceCall(tvPhone.getText().toString(), -1, true);
                    }
                };
                AdapterView.OnItemClickListener contextlistener = new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View convertView, int position,
                                            long id) {

                        switch (position) {
                            case 0:
                                copyAndShowTip(sDetailContact.getVNumber());
                                break;

                        }
                    }
                };

                // Unlike the phone rows, the long press here always offers copying the short
                // number, with no check on the number's kind.
                View.OnLongClickListener mClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        showCopyMenuDialog(contextlistener);

                        if (v != mCscallLayout) {
                            ((View) v.getParent()).setSelected(true);
                        }

                        return true;
                    }
                };

                View.OnClickListener listenersms = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The short number is read when the button is clicked, so a value set by a
                        // later reload is used.
                        if (sDetailContact.getVNumber() != null) {
                            startSendMessageActivity(sDetailContact.getVNumber());
                        }
                    }
                };

                View.OnClickListener listenerhdcall = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sDetailContact.getVNumber() != null) {
                            startPlaceHDCall(sDetailContact.getVNumber());
                        }

                    }
                };

                mCscallLayout.setOnLongClickListener(mClickListener);
                mCscallLayout.setOnClickListener(listener);

                mCscallSms.setOnTouchListener(mTouchListener);
                mCscallHDCall.setOnTouchListener(mTouchListener);
                mCscallSms.setOnClickListener(listenersms);
                mCscallSms.setOnLongClickListener(mClickListener);
                mCscallHDCall.setOnLongClickListener(mClickListener);
                mCscallHDCall.setOnClickListener(listenerhdcall);

                tvPhone.setClickable(false);
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        ApplicationUtils.dip2px(mContext, 60));
                view.setClickable(true);
                if (!TextUtils.isEmpty(sDetailContact.getVNumber())) {
                    LogUtils.e(TAG, sDetailContact.getVNumber() + " 不为空，显示手机号view");
                    mPhonesLayout.setVisibility(View.VISIBLE);

                    mPhonesLayout.addView(view, layoutparams);

                    if (blackCache.isInBlack(sDetailContact.getVNumber())) {
                        blackListFlag.setVisibility(View.VISIBLE);

                    } else {
                        blackListFlag.setVisibility(View.GONE);
                    }

                    phoneLineNum += 1;
                    if (!enhscreen_phoneList.contains(sDetailContact.getVNumber())) {
                        enhscreen_phoneList.add(sDetailContact.getVNumber());
                        enhscreen_nameList.add(enhscreen_name);
                    }
                }
            }

        }

        // Email rows are removed and rebuilt on every call. Lines go only between entries, not
        // after the last one.
        mEmailsLayout.removeAllViews();
        mEmailsGoneLayout.removeAllViews();

        mEmailsLayout.setVisibility(View.GONE);

        mEmailsGoneLayout.setVisibility(View.GONE);

        AppLog.e(TAG, "refreshData detailbindview email add start");
        for (int j = 0; j < emailssize; j++) {

            // Email rows are inflated without a parent, so their layout params come from the
            // addView call below.
            View view = mInflater.inflate(R.layout.asp_contact_detail_common_item, null, false);
            if (j == 0) {
                flag = 1;

                mEmailsLayout.setVisibility(View.VISIBLE);
            }
            LinearLayout email_layout = (LinearLayout) view
                    .findViewById(R.id.contact_detail_email_line);

            final EmailKind email = emailList.get(j);
            TextView infoTxt = ((TextView) view.findViewById(R.id.contact_detail_email_info));
            infoTxt.setTextColor(getResources().getColor(R.color.common_action_bar_bg));
            infoTxt.setText(email.getValue());
            ((TextView) view.findViewById(R.id.contact_detail_email_type_name)).setText(getResources()
                    .getString(getEmailTypeLabel(email.getType())));

            final String emailcontent = infoTxt.getText().toString();

            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    YoushuUtil.onEventVersionNew(mContext, "con", "000227");
                    long currentTime = System.currentTimeMillis();
                    // Debounce: a click within 500 ms of the last accepted one is dropped.
                    // Example: accepted at 1000, ignored at 1300, accepted at 1600. lastClickTime
                    // is a single field shared by all email rows.
                    if ((currentTime - lastClickTime) >= 500) {
                        lastClickTime = currentTime;
                        if (emailcontent != null) {
                            startSendEmail(emailcontent);
                        }
                    }
                }
            };
            email_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Any item of the one-entry copy menu copies the address.
                    showCopyMenuDialog(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            copyAndShowTip(emailcontent);
                        }
                    });
                    return true;
                }
            });
            email_layout.setOnClickListener(listener);

            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

            mEmailsLayout.addView(view, layoutparams);

            if (j < (emailssize - 1)) {

                addLine(mEmailsLayout);
            }

        }

        // Addresses: a blank street produces no row, and every added address is followed by a
        // separator.
        mStructuredPostalsLayout.removeAllViews();
        mStructuredPostalsGoneLayout.removeAllViews();

        mStructuredPostalsLayout.setVisibility(View.GONE);

        mStructuredPostalsGoneLayout.setVisibility(View.GONE);

        List<StructuredPostalKind> addresslist = sDetailContact.getStructuredPostals();
        int addresssize = addresslist.size();
        for (int j = 0; j < addresssize; j++) {

            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.asp_contact_detail_common_item, null);

            StructuredPostalKind structuredPostal = addresslist.get(j);
            String street = structuredPostal.getValue();

            if (!TextUtils.isEmpty(street)) {
                if (j == 0) {
                    flag = 1;

                    mStructuredPostalsLayout.setVisibility(View.VISIBLE);
                }

                // The label is picked by the type's index in EditContactActivity.TYPE_POSTAL
                // through getLabelType. Any exception leaves the item's default label text.
                try {
                    ((TextView) view.findViewById(R.id.contact_detail_email_info)).setText(street);
                    ((TextView) view.findViewById(R.id.contact_detail_email_type_name))
                            .setText(EditContactActivity.getLabelsForKind(mContext,
                                    "vnd.android.cursor.item/postal-address_v2")[getLabelType(
                                    structuredPostal.getType(),
                                    EditContactActivity.TYPE_POSTAL)]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                mStructuredPostalsLayout.addView(view, layoutparams);

                addLine(mStructuredPostalsLayout);
            }
        }

        // Events: every row, including the last, is followed by a separator. A failed label lookup
        // is only printed.
        mEventsLayout.removeAllViews();
        mEventsGoneLayout.removeAllViews();
        mEventsLayout.setVisibility(View.GONE);
        mEventsGoneLayout.setVisibility(View.GONE);

        List<EventKind> eventList = sDetailContact.getEvents();
        int eventssize = eventList.size();
        for (int n = 0; n < eventssize; n++) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.asp_contact_detail_common_item, null);
            if (n == 0) {
                mEventsLayout.setVisibility(View.VISIBLE);
                flag = 1;
            }
            final EventKind event = eventList.get(n);
            String value = event.getValue();

            ((TextView) view.findViewById(R.id.contact_detail_email_info)).setText(value);

            TextView eventType = ((TextView) view
                    .findViewById(R.id.contact_detail_email_type_name));
            try {
                eventType.setText(EditContactActivity.getLabelsForKind(mContext,
                        "vnd.android.cursor.item/contact_event")[getLabelType(event.getType(),
                        EditContactActivity.TYPE_EVENT)]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

            mEventsLayout.addView(view, layoutparams);

            addLine(mEventsLayout);

        }

        mNoteLayout.setVisibility(View.GONE);
        mNoteGoneLayout.setVisibility(View.GONE);

        // Notes are concatenated without separators; for example, "a" and "b" become "ab". The
        // section is shown only if the result is non-empty.
        List<NoteKind> noteList = sDetailContact.getNotes();
        int notessize = noteList.size();
        String notes = "";
        for (int i = 0; i < notessize; i++) {
            notes += noteList.get(i).getValue();
        }

        if (notessize > 0 && !TextUtils.isEmpty(notes)) {
            flag = 1;
            mTxtNote.setText(notes.toString());
            mNoteLayout.setVisibility(View.VISIBLE);

        }

        // The "other" block wraps the optional sections and is shown when any of them set flag.
        View otherblock = findViewById(R.id.contact_detail_other_block);
        View otherblockGone = findViewById(R.id.contact_detail_other_block_gone);
        otherblock.setVisibility(View.GONE);
        otherblockGone.setVisibility(View.GONE);

        if (flag != 0) {
            otherblock.setVisibility(View.VISIBLE);
        }

        mGroupLayout.setVisibility(View.GONE);
        mGroupGoneLayout.setVisibility(View.GONE);
        // Filtered group names are joined with "、"; for example, "Family" and "Work" become
        // "Family、Work". An exception while reading groups, such as before LoadContactInfoTask has
        // filled groupList, is logged and leaves the section hidden.
        StringBuilder groups = new StringBuilder();

        try {

            int groupsSize = groupList.size();

            if (groupList != null && groupsSize > 0) {
                for (int j = 0; j < groupsSize; j++) {
                    groups.append(GroupUtils.filterName(groupList.get(j).getName()));
                    if (j != groupsSize - 1) {
                        groups.append("、");
                    }
                }

                // If every filtered name is empty, the default group name is set but the section
                // stays hidden.
                if (TextUtils.isEmpty(groups)) {
                    mTxtGroupsName.setText(getString(R.string.contact_detail_default_group_name));
                    mGroupLayout.setVisibility(View.GONE);
                    mGroupGoneLayout.setVisibility(View.GONE);
                    findViewById(R.id.contact_detail_group_line).setVisibility(View.GONE);
                } else {
                    mTxtGroupsName.setText(groups.toString());
                    mGroupLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.contact_detail_group_line).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "bind groups ....." + e);

        }
        LogUtils.e(TAG, "refreshData detailbindview() finish");

    }

    /**
     * Without both a location (looked up only once the SDK is initialised) and an operator area,
     * the label is the plain type label. Otherwise the location is cut at its first "-" and joined
     * with the area. Example: location "A-B" and area "C" give the type label followed by "  A
     * C".
     */
    private void checkPhoneAddres(PhoneKind pkang, TextView phoneType, String phoneNum, String area) {
        String phoneAddres = "";
        String loc = "";

        if (ChinasoftInterface.getInstance().hasInitSdk(mContext)) {
            loc = Jni.findLoc(phoneNum);
        }

        if (TextUtils.isEmpty(loc) || TextUtils.isEmpty(area)) {
            phoneType.setText(mContext.getResources().getString(
                    getPhoneTypeLabel(pkang.getType())));
        } else {
            if (loc.indexOf("-") != -1) {
                loc = loc.substring(0, loc.indexOf("-"));
            }
            phoneAddres = loc + "  " + area;

            phoneType.setText(mContext.getResources().getString(
                    getPhoneTypeLabel(pkang.getType())) + "  " + phoneAddres);
        }
    }

    /**
     * Used for SIM contacts. INVISIBLE hides the group and organization rows but keeps their space
     * in the layout.
     */
    private void hideSomeView() {

        findViewById(R.id.contact_detail_group_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.conatct_detail_org_tag).setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a minimal record from ContactsCache with the name, numbers and account type but no
     * contact id. Returns null when the raw id is not cached.
     */
    private DetailContact getSimContactInfo(int rawId) {
        SimpleContact contact = ContactsCache.getInstance().getContactList().getByRawId(rawId);
        DetailContact deta = null;
        if (contact != null) {
            deta = new DetailContact();
            deta.getStructuredName().setDisplayName(contact.getName());
            deta.setPhones(contact.getAddressList());
            deta.setAccountType(contact.getAccountType());
        }
        return deta;
    }

    /**
     * With one number the intercept table is checked directly, with several blackCache judges the
     * whole contact, and with none the add label is shown. black_icon is touched only after a
     * phone row has been bound.
     */
    private void bindBlackText() {
        if (sDetailContact != null) {
            if (sDetailContact.getPhones().size() == 1) {
                if (BlackWhiteListDBManager
                        .isNeedIntercept((sDetailContact.getPhones().get(0).getValue()))) {
                    tab_black_txt.setText("移出黑名单");
                    if (black_icon != null) {
                        black_icon.setVisibility(View.VISIBLE);
                    }
                } else {
                    tab_black_txt.setText("加入黑名单");
                    if (black_icon != null) {
                        black_icon.setVisibility(View.GONE);
                    }
                }

            } else if (sDetailContact.getPhones().size() > 1) {
                if (this.isInBlackList()) {
                    tab_black_txt.setText("移出黑名单");
                    if (black_icon != null) {
                        black_icon.setVisibility(View.VISIBLE);
                    }
                } else {
                    tab_black_txt.setText("加入黑名单");
                    if (black_icon != null) {
                        black_icon.setVisibility(View.GONE);
                    }
                }
            } else {
                tab_black_txt.setText("加入黑名单");
                if (black_icon != null) {
                    black_icon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called from notifyDataSet when the blacklist data changes. It asks blackCache about the
     * whole contact and sets the icon and label to match.
     */
    private void bindBackIcon() {
        if (this.isInBlackList()) {
            if (black_icon != null) {
                black_icon.setVisibility(View.VISIBLE);
            }
            tab_black_txt.setText("移出黑名单");
        } else {
            if (black_icon != null) {
                black_icon.setVisibility(View.GONE);
            }

            tab_black_txt.setText("加入黑名单");
        }
    }

    /**
     * Copies the loaded starred flag, where 1 means starred, into starred and the marker until the
     * user has toggled the star.
     */
    private void bindStarred() {
        if (!isSaveStarred) {
            if ((sDetailContact != null)) {
                boolean stared = sDetailContact.getStarred() == 1;

                if (stared) {
                    starred = true;
                    img_star_marked.setVisibility(View.VISIBLE);
                } else {
                    starred = false;
                    img_star_marked.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * A non-zero id is returned unchanged. Otherwise the last path segment of the data URI, cut
     * before any "?", is parsed as a contact id and mapped to a raw contact id. Example:
     * ".../contacts/42?x=1" gives 42 before mapping. Parse errors are logged, and 0 is returned.
     */
    private int getImplicitContactId(int id) {
        if (id != 0) {
            return id;
        }
        String data_string = getIntent().getDataString();
        if (!TextUtils.isEmpty(data_string) && data_string.contains("profile")) {
            // A profile URI shows a toast and requests finish, but parsing continues and a value
            // is still returned.
            BaseToast.makeText(mContext, R.string.not_support_profile, Toast.LENGTH_SHORT).show();
            this.finish();
        }
        id = 0;
        if (!TextUtils.isEmpty(data_string)) {
            String arr[] = TextUtils.split(data_string, "/");

            try {
                if (arr[arr.length - 1].contains("?")) {
                    int a = Integer.parseInt(arr[arr.length - 1].substring(0,
                            arr[arr.length - 1].indexOf("?")));
                    id = ContactAccessor.getInstance().getRawContactIdFromContactId(a);
                } else {
                    int a = Integer.parseInt(arr[arr.length - 1]);
                    id = ContactAccessor.getInstance().getRawContactIdFromContactId(a);
                }

            } catch (NumberFormatException e) {
                LogUtils.e("ContactDetailActivity", e.getMessage());
            } catch (ArrayIndexOutOfBoundsException e) {
                LogUtils.e("ContactDetailActivity", e.getMessage());
            } catch (Exception e) {
                LogUtils.e("ContactDetailActivity", e.getMessage());
            }
        }
        return id;
    }

    private void bindStore() {
    }

    private void bindContactPhoto(ImageView imageview, long rawId, boolean removeCache) {

    }

    private void bindCallshow() {
        List<ComingCallShowKind> callShowLabel = sDetailContact.getComingCallShow();
        if (!callShowLabel.isEmpty()) {
            if (callShowLabel.get(0).getValue() != null) {
                Integer.valueOf(callShowLabel.get(0).getValue());
            }
        }

    }

    private void initVar(Context context) {
        LogUtils.e(TAG, "initVar==============starat");
        mContext = context;
        mAccessor = ContactAccessor.getInstance();
        LogUtils.e(TAG, "initVar==============end");
    }

    /**
     * Minimal intent carrying only the raw contact id in "_id".
     */
    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, ContactDetailNoCallLogActivity.class);
        intent.putExtra("_id", id);
        return intent;
    }

    /**
     * @param mIsFromGroupMember
     *            是否从群成员界面跳转
     */
    public static Intent createIntent(Context context, int id, int group_id,
                                      boolean mIsFromGroupMember) {
        // The group-member variant adds the flag and the group id and asks for the left-right
        // transition.
        Intent intent = createIntent(context, id);
        intent.putExtra(IS_FROM_GROUP_MEMBER, mIsFromGroupMember);
        intent.putExtra("group_id", group_id);
        intent.putExtra(ACTIVITY_ANIMATION_TYPE, ACTIVITY_ANIMATION_LEFT_RIGHT);
        return intent;

    }

    /**
     * A number known to ContactsCache opens this screen with the group extras. An unknown number
     * opens StrangerDetailNoCallLogActivity with the number instead.
     */
    public static Intent createIntent(Context context, String number, String groupid,
                                      boolean isadmin) {
        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);

        Intent intent;
        if (contact != null) {
            intent = new Intent(context, ContactDetailNoCallLogActivity.class);
            int id = (int) contact.getRawId();
            intent.putExtra("groupid", groupid);
            intent.putExtra("phonenumber", number);
            intent.putExtra("_id", id);
            intent.putExtra("IS_ADMIN", isadmin);
        } else {
            intent = new Intent(context, StrangerDetailNoCallLogActivity.class);
            intent.putExtra("STRANGER_NUMBER", number);
            intent.putExtra("groupid", groupid);
            intent.putExtra("IS_ADMIN", isadmin);
        }

        return intent;
    }

    public static Intent createIntent(Context context, String number) {
        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);

        if (contact == null) {
            // A number that is not found is retried with "+86" prepended; for example, "5550100"
            // is looked up again as "+865550100".
            contact = ContactsCache.getInstance().searchContactByNumber("+86".concat(number));
        }
        Intent intent;
        if (contact != null) {
            intent = new Intent(context, ContactDetailNoCallLogActivity.class);
            int id = (int) contact.getRawId();
            intent.putExtra("_id", id);
            intent.putExtra("from_conversition_number", number);
            LogUtils.e_(TAG, "黑名单调用 number:" + number);
        } else {
            intent = new Intent(context, StrangerDetailNoCallLogActivity.class);
            intent.putExtra("STRANGER_NUMBER", number);
            LogUtils.e(TAG, "黑名单调用 陌生人");
        }

        return intent;
    }

    /**
     * Opens the edit screen for the raw contact's URI and forwards the group-member flag, the
     * group id (default -1) and the conversation number. Its RESULT_OK comes back under
     * REQUEST_CODE_EDIT_CONTACT and reloads the contact.
     */
    public void startEditContactActivity() {
        if (sDetailContact != null) {
            Uri rawContactUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI,
                    sDetailContact.getContactId());
            Intent intent = new Intent(mContext, EditContactActivity.class);
            intent.setAction(Intent.ACTION_EDIT);
            intent.setData(rawContactUri);
            intent.putExtra("EDIT_DATA", true);
            intent.setClass(mContext, EditContactActivity.class);
            intent.putExtra(IS_FROM_GROUP_MEMBER,
                    getIntent().getBooleanExtra(IS_FROM_GROUP_MEMBER, false));
            intent.putExtra("group_id", getIntent().getIntExtra("group_id", -1));
            intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
            intent.putExtra("from_conversition_number", getIntent().getStringExtra("from_conversition_number"));

            if (!getIntent().getBooleanExtra(IS_FROM_GROUP_MEMBER, false)) {
                this.startActivityForResult(intent, REQUEST_CODE_EDIT_CONTACT);
            } else {
                this.startActivityForResult(intent, REQUEST_CODE_EDIT_CONTACT);
            }

        }
    }

    private void startSelectGroups() {
        if (groupList == null) {
            if (sDetailContact != null)
                groupList = mAccessor.getContactInGroups((int) sDetailContact.getContactId());
        }

        if (groupList == null) {
            return;
        }
    }

    private void StartSendCard() {
        sendCardByRcs();
    }

    /**
     * The vCard text is built from sDetailContact at the moment of the tap.
     */
    private void sendCardByRcs() {
        String vcardString = VcardContactUtils.createdVcardString(mContext, sDetailContact);
        ChinasoftInterface.getInstance().shareVcard(ContactDetailNoCallLogActivity.this,vcardString, true, rawContactId);
    }

    /**
     * With no numbers a tip is shown, and with numbers but no call rows the empty-log tip. One row
     * opens that number's call log directly, and several rows open a chooser.
     */
    private void startSeeRecentCall() {
        if (sDetailContact == null || null == sDetailContact.getPhones())
            return;
        if (sDetailContact.getPhones().size() > 0) {
            if ((mCallCountListItem != null) && (mCallCountListItem.size() > 0)) {
                if (mCallCountListItem.size() > 1) {
                    Dialog dialog = createMultiCountDialog();
                    dialog.show();
                } else {
                    startCallLogActivity(mCallCountListItem.get(0).get(PHONENUMBER), mCallCountListItem.get(0).get(CONTACTNAME));
                }
            } else {
                showToastTips(getString(R.string.recentCalls_empty));
            }
        } else {
            showToastTips(getString(R.string.contact_no_phone_tips));
        }
    }

    /**
     * 最近短信
     */
    private void startSeeRecentMessage() {
        // Same decisions as startSeeRecentCall, applied to mMsgCountListItem. One row starts a
        // message to that number directly.
        if (sDetailContact == null || null == sDetailContact.getPhones())
            return;
        if (sDetailContact.getPhones().size() > 0) {
            if (mMsgCountListItem.size() > 0) {
                if (mMsgCountListItem.size() > 1) {
                    Dialog dialog = createMultiMsgCountDialog();
                    dialog.show();
                } else {
                    startSendMessageActivity(mMsgCountListItem.get(0).get(PHONENUMBER));
                }
            } else {
                showToastTips(getString(R.string.contact_detail_no_message_count));
            }

        } else {
            showToastTips(getString(R.string.contact_no_phone_tips));
        }
    }

    /**
     * Every message-start path goes through here, so the search flags are forwarded the same way
     * each time.
     */
    private void startSendMessageActivity(String address) {
        ChinasoftInterface.getInstance().startNewMsg(this, address,fromSearch,fromGlobalSearch);
    }

    /**
     * The chooser lists number, location and count columns. Tapping a row opens that number's call
     * log.
     */
    private Dialog createMultiCountDialog() {
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startCallLogActivity(mCallCountListItem.get(position).get(PHONENUMBER),
                        mCallCountListItem.get(position).get(CONTACTNAME));
            }
        };
        Dialog dialog = new ListDialog(mContext, new DialogListAdapter(mContext,
                mCallCountListItem, new String[]{PHONENUMBER, LOCATION, CALLCNT}),
                itemClickListener, mContext.getResources()
                .getString(R.string.contact_call_log_tips));

        return dialog;
    }

    private Dialog createMultiMsgCountDialog() {
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startSendMessageActivity(mMsgCountListItem.get(position).get(PHONENUMBER));
            }
        };
        Dialog dialog = new ListDialog(mContext, new DialogListAdapter(mContext,
                mMsgCountListItem, new String[]{PHONENUMBER, LOCATION, CALLCNT}),
                itemClickListener, mContext.getResources()
                .getString(R.string.contact_call_log_tips));
        return dialog;
    }

    private void showToastTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            BaseToast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 查找联系人的通话记录
     */
    private void loadRecentCallCount() {
        // Runs on the background thread of LoadCallCountAndMsgCountTask. One row is added per
        // number with at least one call record.
        if (mCallCountListItem == null || sDetailContact == null
                || sDetailContact.getPhones().isEmpty()) {
            return;
        }
        String num;
        String loc;

        mCallCountListItem.clear();

        for (PhoneKind pk : sDetailContact.getPhones()) {
            num = pk.getValue();
            int cnts = mAccessor.getCallRecordCount(num);
            if (cnts > 0) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put(PHONENUMBER, num);
                loc = Jni.findLoc(num);
                item.put(LOCATION, loc);
                // The count text comes from a resource string formatted with cnts.
                item.put(CALLCNT,
                        String.format(getResources().getString(R.string.contact_call_cnt, cnts)));
                item.put(CONTACTNAME, sDetailContact.getStructuredName().getDisplayName());
                mCallCountListItem.add(item);
            }
        }
        LogUtils.e(TAG, "loadRecentCallCount:" + mCallCountListItem.size());
    }

    private void loadRecentMessageCount() {
        if (mMsgCountListItem == null || sDetailContact == null
                || sDetailContact.getPhones().isEmpty()) {
            return;
        }

        LogUtils.e(TAG, "loadRecentMessageCount");
        mMsgCountListItem.clear();

        for (PhoneKind pk : sDetailContact.getPhones()) {
            int cnts = 0;
            LogUtils.e(TAG, "address:" + pk.getValue() + " | count:" + cnts);
        }

        LogUtils.e(TAG, "loadRecentMessageCount:" + mMsgCountListItem.size());
    }

    /**
     * Returns null when the URI cannot be opened. The bitmap's size is whatever the stream holds.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 99999 from a child closes this screen too. The finish is posted 10 ms later
        // so it runs after this callback returns, with the downward transition when DOWN_ANIMOTION
        // is set.
        if (resultCode == 99999) {
            isDownAnimotion = data.getBooleanExtra("DOWN_ANIMOTION", false);
            this.mScrollView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 10);

        }

        // Only RESULT_OK results are handled. Cases that return skip the reload, while the edit
        // and vCard results break out of the switch and reload through initData.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CODE_EDIT_CONTACT:
                    break;
                case REQUEST_CODE_SELECT_GROUP:
                    if (data != null) {
                        // With isRefreshData false, the next LoadContactInfoTask keeps the current
                        // contact and only reloads groups and the short number.
                        isRefreshData = false;
                        ArrayList<Integer> groupids = data
                                .getIntegerArrayListExtra("dddd");

                        if (groupids == null) {
                            return;
                        }

                        if (sDetailContact == null) {
                            return;
                        }
                        // Group diff: groups no longer selected are removed and newly selected
                        // ones are added, each through its own task with a success toast. The
                        // method returns without reloading.
                        ArrayList<Integer> contactids = new ArrayList<Integer>();
                        contactids.add((int) sDetailContact.getContactId());

                        // 删除不需要的分组
                        ArrayList<Integer> deletegroups = GroupUtils.filterDeletedGroupIds(groupids,
                                (int) sDetailContact.getContactId(), groupList);
                        if (!deletegroups.isEmpty()) {

                            new ContactUtils.DeleteContactsFromGroupTask(mContext, contactids,
                                    deletegroups, BaseToast.makeText(mContext, "移出分组成功",
                                    Toast.LENGTH_SHORT)).execute();
                        }

                        // 添加新选的分组
                        ArrayList<Integer> addgroups =
                                GroupUtils.filterDuplicateGroupIds(groupids, (int) sDetailContact
                                        .getContactId(), groupList);
                        if (!addgroups.isEmpty()) {
                            new ContactUtils.AddContactsIntoGroupTask(mContext, contactids, addgroups,
                                    BaseToast.makeText(mContext, "移至分组成功", Toast.LENGTH_SHORT),
                                    new RCSProgressDialog(mContext, "正在添加组成员...")).execute();
                        }
                    }
                    return;

                case PHOTO_PICKED_WITH_DATA:

                    if (data != null) {

                        Bitmap mPhoto = null;
                        // For the devices in this list, getCropImageIntent asks the crop tool to
                        // write into mCurrentPhotoFile1, so the bitmap is decoded from that file.
                        // Other devices return it in the "data" extra.
                        if ("Lenovo K920".equals(Build.MODEL) || "X9077".equals(Build.MODEL)
                                || "vivo Y22iL".equals(Build.MODEL) || "H300".equals(Build.MODEL)
                                || "R7007".equals(Build.MODEL) || "Coolpad 8021".equals(Build.MODEL)
                                || "Lenovo Z2".equals(Build.MODEL)) {
                            mPhoto = decodeUriAsBitmap(Uri.fromFile(mCurrentPhotoFile1));
                        } else {
                            mPhoto = data.getParcelableExtra("data");
                        }

                        // Writes headPhoto into the contacts provider.
                        saveContactPhoto();
                    }
                    return;
                case ContactDetailNoCallLogActivity.CAMERA_WITH_DATA:

                    // A camera result goes straight to cropping; the crop comes back as
                    // PHOTO_PICKED_WITH_DATA.
                    doCropPhoto(mCurrentPhotoFile);

                    return;

                case SHARE_VCARD_CONTACT: {
                    if (data != null) {
                        VcardContactUtils.isEditContactCome = true;
                        // A missing list means no contact was chosen. The toast is shown and no
                        // reload happens.
                        baseContacts = (List<BaseContact>)data.getSerializableExtra("BASECONTACT_LIST_KEY");
                        if(null == baseContacts){
                            BaseToast.makeText(mContext, "没有选联系人", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        if (sDetailContact != null) {
                            VcardContactUtils.getInstance().startShareVcard(
                                    mContext,
                                    getResources().getString(
                                            R.string.share_content),
                                    sDetailContact, baseContacts, 0);
                        }
                    }
                    break;
                }
                default:
                    return;
            }

            if (resultCode == RESULT_CANCELED) {

                if (data != null) {

                    if (data.getBooleanExtra(IS_FROM_GROUP_MEMBER, false)) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        }, 10);
                    } else {
                        isdeletephotocache = false;
                        initData();
                    }
                }
            } else {
                isdeletephotocache = false;
                initData();
            }

        }

    }

    private void startCallLogActivity(String... args) {
    }

    public static int getEmailTypeLabel(int type) {

        int label = R.string.editEmail;
        return label;
    }

    /**
     * Types 1, 2, 3, 4 and 7 map to home, mobile, work, work fax and other. Any other type, for
     * example 5, also gets the other label.
     */
    public static int getPhoneTypeLabel(int type) {
        int label = R.string.asp_otherPhone;
        switch (type) {
            case 1:
                label = R.string.asp_home_phone;// home
                break;
            case 2:
                label = R.string.asp_mobilePhone;// mobile
                break;
            case 3:
                label = R.string.asp_work_phone;// work
                break;
            case 4:
                label = R.string.asp_workFax;// fax_work
                break;
            case 7:
                label = R.string.asp_otherPhone;
                break;
        }
        return label;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A successful update cancels a pending message 1 that is still due in the future and queries
     * the newest call again. Failed updates are ignored.
     */
    @Override
    public void onCacheUpdated(ArrayList<?> data, boolean isSuccess) {
        if (isSuccess) {
            if (msg != null) {
                LogUtils.e(TAG, "" + (msg.getWhen() - SystemClock.uptimeMillis()));
            }
            if (msg != null && (msg.getWhen() - SystemClock.uptimeMillis()) > 0) {
                mHandler.removeMessages(1);
            }
            LogUtils.e(TAG, "onCacheUpdated " + isSuccess);
            startCallLogQuery();
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contact_detail_group || id == R.id.contact_detail_group_gone) {
            startSelectGroups();

        } else if (id == R.drawable.asp_ibb_item_call) {
            callPhone();

        } else if (id == R.id.btn_top_more) {
            startContactEditActivity();

        } else if (id == R.id.left_tag) {
            this.finish();
        } else if (id == R.id.left_back_btn) {
            YoushuUtil.onEventVersionNew(mContext, "con", "000118");
            this.finish();
        } else if (id == R.id.btn_topbar_left) {

            this.finish();

        } else if (id == R.id.btn_topbar_more) {
            showTopbarMoreItem(v);

        } else if (id == R.id.editLayout || id == R.id.btn_topbar_edit) {
            YoushuUtil.onEventVersionNew(mContext, "con", "000121");
            AppLog.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000121");
            startEditContactActivity();
        } else if (id == R.id.shareLayout) {
            StartSendCard();

        } else if (id == R.id.btn_contact_detail_more || id == R.id.asp_display_more) {
            // The expand tap shows the block, hides the control and sets isShowMoreView, so later
            // checkLayout calls keep the block open.
            mContactDetailMoreLayout.setVisibility(View.VISIBLE);
            mDisplayMoreLayout.setVisibility(View.GONE);
            this.isShowMoreView = true;

        } else if (id == R.id.asp_netwrok_video_call_rl_tag
                || id == R.id.asp_netwrok_video_call_rl_tag_gone) {
            // Same rule as txtClick: a chooser for several numbers, a direct action for one, and
            // nothing for none.
            if (mPhoneList != null && mPhoneList.size() > 1) {
                showMutiPhoneNumber(mPhoneList, 0);
            } else if (mPhoneList != null && mPhoneList.size() > 0) {
                startVideoCall(mPhoneList.get(0).value);
            }

        } else if (id == R.id.asp_netwrok_voice_call_rl_tag
                || id == R.id.asp_netwrok_voice_call_rl_tag_gone) {

            if (mPhoneList != null && mPhoneList.size() > 1) {
                showMutiPhoneNumber(mPhoneList, 1);
            } else if (mPhoneList != null && mPhoneList.size() > 0) {
                startPlaceNetWorkCall(mPhoneList.get(0).value);
            }

        } else if (id == R.id.contact_detail_header_icon) {
            YoushuUtil.onEventVersionNew(mContext, "con", "000117");
            // The enlarged photo dialog closes on a tap anywhere in its layout. It is shown only
            // when contact_id is found in ContactsCache, and exceptions are only logged.
            final Dialog dialog = new Dialog(this, android.R.style.Animation_Dialog);
            dialog.setContentView(R.layout.asp_dialog_big_header_icon);

            final ImageView imgIcon = (ImageView) dialog
                    .findViewById(R.id.show_larger_header_icon);

            RelativeLayout mShowPhoto = (RelativeLayout) dialog
                    .findViewById(R.id.asp_show_photo_dialog);
            mShowPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SimpleContact contact = ContactsCache.getInstance().getContactList()
                                .getByRawId(contact_id);

                        if (contact != null) {
                            String address = contact.getNumber();
                            GlidePhotoLoader.getInstance(mContext)
                                    .loadPhotoForce(mContext, imgIcon, address, contact_id, false, false, null);
                            dialog.show();
                        }
                    } catch (Exception e) {
                        LogUtils.d(TAG, TAG + ".this.runOnUiThread--" + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * A blacklisted contact is removed at once by DeleteBlackAsk. Otherwise a confirmation dialog
     * comes first, and a contact without numbers only gets a toast.
     */
    private void doAddBlack() {

        if (sDetailContact != null) {
            if (sDetailContact.getPhones().size() > 0) {
                if (sDetailContact.getPhones().size() > 0) {
                    if (isInBlackList()) {
                        YoushuUtil.onEventVersionNew(mContext, "con", "000172");
                        new DeleteBlackAsk().execute();
                    } else {
                        YoushuUtil.onEventVersionNew(mContext, "con", "000169");
                        addBlackContactDialog();
                    }
                } else if (sDetailContact != null) {
                }
            } else {
                tab_black_txt.setText("加入黑名单");
                BaseToast.makeText(mContext, "联系人无号码，不能加入黑名单", Toast.LENGTH_SHORT).show();

            }
        }
    }

    private HintsDialog hintsDialog;

    /**
     * The positive button logs an event and starts AddBlackAsk when the contact has numbers. The
     * negative button only logs.
     */
    public void addBlackContactDialog() {
        if (sDetailContact != null) {
            hintsDialog = new HintsDialog(mContext, "加入黑名单", "加入黑名单,将不再收到对方的所有消息和来电");
            hintsDialog.setButton(new BaseDialog.ButtonListener() {
                @Override
                public void OnPositiveButtonClickListener(String n) {
                    YoushuUtil.onEventVersionNew(mContext, "con", "000171");
                    if (sDetailContact != null) {
                        if (sDetailContact.getPhones().size() > 0) {
                            if (sDetailContact.getPhones().size() > 0) {
                                new AddBlackAsk().execute();
                            }
                        } else if (sDetailContact != null) {
                            BaseToast.makeText(mContext, "该联系人没号码", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new BaseDialog.ButtonListener() {
                @Override
                public void OnPositiveButtonClickListener(String n) {
                    YoushuUtil.onEventVersionNew(mContext, "con", "000170");

                }
            }, R.string.mca_add_black, R.string.cancel);

            hintsDialog.show();
            hintsDialog.setCanceledOnTouchOutside(true);


        }

    }

    /**
     * Adds only while list type 0 holds fewer than 1000 entries. Example: at 999 entries the add
     * proceeds; at 1000 a full-list toast is shown and 0 is returned. An empty number or a failed
     * insert also returns 0.
     */
    private int addBlackList(String pkNumber, int compactid, String name) {
        int mID = 0;

        if (!TextUtils.isEmpty(pkNumber)) {
            int size = BlackWhiteListDBManager.getBlackWhiteListSize(0);
            if (size < 1000) {
                mID = BlackWhiteListDBManager.addBlackList(pkNumber, compactid, name);
                if (mID == 0) {
                    BaseToast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                BaseToast.makeText(this, "黑名单人数已满", Toast.LENGTH_SHORT).show();
            }

        }

        return mID;
    }

    /**
     * Returns the manager's result for list type 0, or 0 for an empty number.
     */
    private int deleteBlackList(String pkNumber) {
        int result = 0;
        if (!TextUtils.isEmpty(pkNumber)) {
            result = BlackWhiteListDBManager.deleteBlackWhiteListByNum(pkNumber, 0);
        }

        return result;
    }

    /* 是否是黑名单 */
    private boolean isInBlackList() {
        // Delegates to blackCache with the whole contact rather than checking each number here.
        return blackCache.isInBlack(sDetailContact);
    }

    /* 是否是黑名单 */
    private boolean isInBlackListOrNot() {
        // True as soon as any number is intercepted. False when no number is intercepted, when
        // there are no numbers, or when no contact is loaded.
        boolean res = false;
        if (sDetailContact != null) {
            int size = sDetailContact.getPhones().size();
            if (size > 0) {
                res = true;
                for (int i = 0; i < size; i++) {
                    if (BlackWhiteListDBManager.isNeedIntercept(sDetailContact.getPhones().get(i)
                            .getValue())) {
                        return true;
                    }
                    res = false;
                }
            } else {
                res = false;
            }
        }

        return res;

    }

    /**
     * Group mode picks the admin or non-admin array. Otherwise a contact with numbers gets one of
     * four arrays chosen by star and blacklist state, and one without numbers gets the first
     * array.
     */
    private void showTopbarMoreItem(View v) {
        moreList.clear();
        IcloudActionBarPopNavi navi = new IcloudActionBarPopNavi(mContext);
        // Dims the window to 0.4 alpha. The dismiss listener restores 1.0 and resets the alpha.
        backgroundAlpha(0.4f);
        if (isdeletegroup) {
            if (isadmin) {
                navi.setContactDetailIconcopyadmin(true);
                moreList.addAll(Arrays.asList(getResources().getStringArray(
                        R.array.ia_contact_detail_moreadmin)));
            } else {
                navi.setContactDetailIconcopy(true);
                moreList.addAll(Arrays.asList(getResources().getStringArray(
                        R.array.ia_contact_detail_more2)));
            }
        } else {
            navi.setContactDetailIcon(true);
            if (sDetailContact != null && sDetailContact.getPhones() != null
                    && sDetailContact.getPhones().size() > 0) {
                if (!starred) {
                    if (!isInBlackList()) {
                        moreList.addAll(Arrays.asList(getResources().getStringArray(
                                R.array.ia_contact_detail_more3)));
                    } else {
                        moreList.addAll(Arrays.asList(getResources().getStringArray(
                                R.array.ia_contact_detail_more5)));
                    }
                } else {
                    if (!isInBlackList()) {
                        moreList.addAll(Arrays.asList(getResources().getStringArray(
                                R.array.ia_contact_detail_more11)));
                    } else {
                        moreList.addAll(Arrays.asList(getResources().getStringArray(
                                R.array.ia_contact_detail_more12)));
                    }
                }

            } else {
                moreList.addAll(Arrays.asList(getResources().getStringArray(
                        R.array.ia_contact_detail_more3)));
            }
        }

        navi.setOnPopNaviItemClickListener(this);

        if (sDetailContact != null) {
            navi.isPhoneEmpty = sDetailContact.getPhones().size() == 0;
        } else {
            navi.isPhoneEmpty = true;
        }
        navi.setShowIcon(true);
        navi.changeDataSource(moreList);

        navi.setAnimationStyle(R.style.asp_popupAnimation);
        // The x offset of minus the popup width, plus the anchor width, minus 10 dp puts the
        // popup's right edge 10 dp left of the anchor's right edge. The y offset lifts it 5 dp.
        navi.showAsDropDown(v,
                -navi.getWidth() + v.getWidth() + ApplicationUtils.dip2px(mContext, -10),
                ApplicationUtils.dip2px(mContext, -5));
        navi.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ContactDetailNoCallLogActivity.this.backgroundAlpha(1f);
                ContactDetailNoCallLogActivity.this.resetBackgroundAlpha();
            }
        });

    }

    /**
     * The first request loads the counts behind a progress dialog. Later requests reuse the counts
     * until onPause clears mIsCountDataLoaded.
     */
    private void seeRecentMessage() {
        if (mIsCountDataLoaded) {
            startSeeRecentMessage();
        } else {
            new LoadCallCountAndMsgCountTask().execute(1);
        }
    }

    /**
     * Each number is inserted into list type 1 under the contact's id. A contact without numbers
     * only gets a toast.
     */
    private void addContactWhite(DetailContact mDetailContact) {

        if (mDetailContact != null && !mDetailContact.getPhones().isEmpty()) {
            int size = mDetailContact.getPhones().size();

            for (int i = 0; i < size; i++) {

                BlackWhiteListDBManager.insertBlackWhiteList(Integer
                        .parseInt(String.valueOf(mDetailContact.getContactId())), mDetailContact
                        .getPhones().get(i).getNumber(), null, 1);

            }
        } else {
            BaseToast.makeText(mContext, "联系人无号码", Toast.LENGTH_SHORT).show();
        }
    }

    private void callPhone() {
        DetailContact data = sDetailContact;

        if (data != null) {

            if (data.getAccountType() != null
                    && data.getAccountType().equals("ACCOUNT_SIM_CONTACT")) {

                if (data.isHasAddress()) {

                }

            } else {
                List<PhoneKind> phones = data.getPhones();

                if (phones.isEmpty()) {
                    showToastTips("该联系人无号码");
                } else {

                    if (phones.size() > 1) {

                        ArrayList<HashMap<String, String>> listdata = new ArrayList<HashMap<String, String>>();
                        HashMap<String, String> mapitem;

                        for (int i = 0; i < phones.size(); i++) {
                            mapitem = new HashMap<String, String>();
                            mapitem.put(NUMBER_KEY, phones.get(i).getValue());
                            mapitem.put(LOCATION_KEY, "1112231");
                            listdata.add(mapitem);
                        }

                        String[] keys = {NUMBER_KEY, LOCATION_KEY};

                    }
                }

            }

        }
    }

    /**
     * Saves the current photo path and bytes. onRestoreInstanceState fills them back only if the
     * fields are still null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("filepath", mCurrentPhotoFile != null ? mCurrentPhotoFile.toString()
                    : null);
            outState.putByteArray("headPhoto", headPhoto);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if ((mCurrentPhotoFile == null) && (savedInstanceState != null)) {
            String filename = savedInstanceState.getString("filepath");
            if (!TextUtils.isEmpty(filename)) {
                mCurrentPhotoFile = new File(filename);
            }
        }

        if ((headPhoto == null) && (savedInstanceState != null)) {
            headPhoto = savedInstanceState.getByteArray("headPhoto");
        }
    }

    public void setPhotoBitmap(Bitmap aBitmap) {

        /** The height of the photo layout */
        final int mHeight = 70;
        /** The width of the photo layout */
        final int mWeight = 70;

        LogUtils.e(TAG, "setPhotoBitmap");
        boolean mHasPhoto = false;
        if (mHasPhoto) {
            try {
                mImgContactPhoto.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                        ApplicationUtils.dip2px(mContext, mHeight),
                        ApplicationUtils.dip2px(mContext, mWeight));
                layoutparams.topMargin = ApplicationUtils.dip2px(mContext, 10);
                layoutparams.leftMargin = ApplicationUtils.dip2px(mContext, 10);
                layoutparams.rightMargin = ApplicationUtils.dip2px(mContext, 0);

                mHasPhoto = true;
            } catch (Exception e) {
                LogUtils.w(TAG, "Unable to serialize photo: " + e.toString());
            }
        }

    }

    private File mCurrentPhotoFile;

    private File mCurrentPhotoFile1;

    /**
     * Names follow the pattern 'IMG'_yyyyMMdd_HHmmss with ".jpg" appended, and the quoted IMG is
     * kept literally.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat date_format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return date_format.format(date) + ".jpg";
    }

    /**
     * Camera capture intent that writes the full image into f.
     */
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    /**
     * 唤出照片选择器
     */
    public Intent getPhotoPickIntent() {
        // Picker with a 1:1, 96 by 96 crop request. Three listed models use ACTION_PICK on
        // internal images. Models in the second list get file output to mCurrentPhotoFile1 instead
        // of returned data.
        Intent intent;
        if ("vivo Y22iL".equals(Build.MODEL) || "H300".equals(Build.MODEL)
                || "S55t".equals(Build.MODEL)) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
        }
        intent.putExtra("crop", "true");
        // aspectX _aspectY 是裁剪框的宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX _outputY 是裁剪后生成图片的宽高
        intent.putExtra("outputX", 96);
        intent.putExtra("outputY", 96);

        // 这些机型使用保存文件的方式
        if ("Lenovo K920".equals(Build.MODEL) || "R7007".equals(Build.MODEL)
                || "vivo Y22iL".equals(Build.MODEL) || "H300".equals(Build.MODEL)
                || "X9077".equals(Build.MODEL) || "Coolpad 8021".equals(Build.MODEL)
                || "Lenovo Z2".equals(Build.MODEL)) {
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile1));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // 关闭人脸识别
        } else {
            intent.putExtra("return-data", true);// 直接在data中获取图片
        }
        return intent;
    }

    /**
     * Constructs an intent for image cropping. 调用图片剪辑程序
     */
    @SuppressLint("NewApi")
    private void doCropPhoto(File f) {

        // Scans the file so the media store indexes it, then starts the crop. Any failure shows
        // the picker-not-found toast.
        try {

            MediaScannerConnection.scanFile(ContactDetailNoCallLogActivity.this,
                    new String[]{f.getAbsolutePath()}, new String[]{null}, null);
            this.startActivityForResult(getCropImageIntent(Uri.fromFile(f)), PHOTO_PICKED_WITH_DATA);

        } catch (Exception e) {
            LogUtils.e(TAG, "Cannot crop image", e);
            Toast.makeText(ContactDetailNoCallLogActivity.this, R.string.photoPickerNotFoundText,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 构造一个意图通过路径传递给图片剪切程序
     */
    public Intent getCropImageIntent(Uri uri) {
        // The same file-output list as the picker, plus one more model, writes to
        // mCurrentPhotoFile1. Two further models get neither extra, and all remaining models
        // return data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 96);
        intent.putExtra("outputY", 96);

        // 这些机型使用保存文件的方式
        if ("Lenovo K920".equals(Build.MODEL) || "X9077".equals(Build.MODEL)
                || "vivo Y22iL".equals(Build.MODEL) || "H300".equals(Build.MODEL)
                || "R7007".equals(Build.MODEL) || "Coolpad 8021".equals(Build.MODEL)
                || "LG-D858".equals(Build.MODEL) || "Lenovo Z2".equals(Build.MODEL)) {
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile1));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // 关闭人脸识别
        } else if ("AOLE T309".equals(Build.MODEL) || "R819T".equals(Build.MODEL)) {

        } else {
            intent.putExtra("return-data", true);
        }

        return intent;

    }

    /**
     * Replaces the photo row: existing photo rows of the raw contact are deleted, then one row
     * with headPhoto is inserted. Provider errors are swallowed, and headPhoto is cleared
     * afterwards.
     */
    private void saveContactPhoto() {
        if (sDetailContact != null) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, sDetailContact.getContactId());
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, headPhoto);
            String where = "raw_contact_id=? and mimetype='vnd.android.cursor.item/photo'";
            String[] selectionArgs = {String.valueOf(sDetailContact.getContactId())};
            try {
                getContentResolver().delete(ContactsContract.Data.CONTENT_URI, where, selectionArgs);
                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            } catch (Exception e) {
            }

            values.clear();
            headPhoto = null;
        }

    }

    /**
     * Returns the index of type in labels, or the last index when it is absent. Example with {1,
     * 2, 3}: type 2 gives 1 and type 9 gives 2. An empty array gives -1.
     */
    private int getLabelType(int type, int labels[]) {
        for (int i = 0; i < labels.length; i++) {
            if (type == labels[i])
                return i;
        }

        return (labels.length - 1);
    }

    @Override
    public void OnPopNaviClick(int position) {
        if (isdeletegroup) {

            // In group mode, non-admin positions are shifted by one; for example, non-admin
            // position 0 runs case 1 and opens the edit screen.
            switch (isadmin ? position : position + 1) {
                case 0:
                    showDeleteContactGroupDialog();

                    break;
                case 1:
                    startEditContactActivity();
                    break;
                case 2:
                    StartSendCard();
                    break;
                case 3:
                    startSelectGroups();
                    break;
                case 4:
                    addContactWhite(sDetailContact);
                    break;
                default:
                    break;
            }

        } else {
            // Normal menu: 0 shares the card, 1 adds to or removes from the blacklist, 2 deletes,
            // and 3 opens the enhanced-screen settings when any number was bound.
            switch (position) {

                case 0:
                    YoushuUtil.onEventVersionNew(mContext, "con", "000161");
                    StartSendCard();

                    break;
                case 1:
                    doAddBlack();
                    break;
                case 2:
                    showDeleteContactDialog();
                    break;
                case 3:
                    if (enhscreen_phoneList.size() > 0) {
                        ChinasoftInterface.getInstance().enterEnhanceScreenSetting(this, enhscreen_phoneList,
                                enhscreen_nameList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The positive button removes the member through moveoutGroup with contact_id, the member's
     * number and the group id.
     */
    private void showDeleteContactGroupDialog() {
        hintsDialog = new HintsDialog(mContext, "移出群", "是否将该成员移出群？");
        hintsDialog.setButton(new BaseDialog.ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String n) {
                ChinasoftInterface.getInstance().moveoutGroup(mContext, contact_id, numberofgroup, groupid);
            }
        }, R.string.setting_add_number, R.string.cancel, R.string.setting_add_number,
                R.string.cancel);
        hintsDialog.show();
    }

    /**
     * Builds the confirmation from the shown name and applies style 0 when the contact has
     * numbers. The positive button passes through the WRITE_CONTACTS permission check before
     * DeleteContactTask runs.
     */
    private void showDeleteContactDialog() {
        YoushuUtil.onEventVersionNew(mContext, "con", "000173");
        if (sDetailContact != null) {
            hintsDialog = new HintsDialog(mContext, "删除联系人",
                    "将" + name_txt.getText() + "从手机通讯录中删除?");
            if (!sDetailContact.getPhones().isEmpty()) {
                hintsDialog.setStyle(0);
            }
            hintsDialog.setButton(new BaseDialog.ButtonListener() {
                @Override
                public void OnPositiveButtonClickListener(String n) {
                    YoushuUtil.onEventVersionNew(mContext, "con", "000175");
                    checkPermissionStatus(new String[]{Manifest.permission.WRITE_CONTACTS},
                            new String[]{getString(R.string.permission_delete_contacts)},
                            new int[]{1026}, new PermissionCallback2() {
                                @Override
                                public void onPermissionGranted() {
                                    DeleteContactTask task = new DeleteContactTask();
                                    task.execute();
                                }

                                @Override
                                public void onPermissionGrantedByUser() {
                                    DeleteContactTask task = new DeleteContactTask();
                                    task.execute();
                                }
                            });
                }
            }, new BaseDialog.ButtonListener() {
                @Override
                public void OnPositiveButtonClickListener(String n) {
                    YoushuUtil.onEventVersionNew(mContext, "con", "000174");
                }
            }, R.string.asp_delete_bt, R.string.cancel);

            hintsDialog.show();
            hintsDialog.setCanceledOnTouchOutside(true);
        }
    }

    private class DeleteContactTask extends AsyncTask<Void, Integer, Integer> {
        private RCSProgressDialog waittingDialog;
        /**
         * Captured when the task object is created, so it holds the numbers of sDetailContact at
         * confirmation time.
         */
        List<PhoneKind> phones = sDetailContact.getPhones();

        @Override
        protected Integer doInBackground(Void... params) {
            // Each blacklisted number is moved off the contact: its entry is deleted and, if that
            // succeeded, re-inserted with contact id 0 and the number as name, so the entry
            // outlives the contact.
            for (PhoneKind phone : phones) {
                if (blackCache.isInBlack(phone.getValue())) {
                    int result = BlackWhiteListDBManager.deleteBlackWhiteListByNumber(
                            (int) sDetailContact.getContactId(), phone.getValue(), 0);
                    if (result > 0) {
                        BlackWhiteListDBManager.insertBlackWhiteList(0, phone.getValue(),
                                phone.getValue(), 0);
                    }
                }
            }
            DetailContact contact = null;
            contact = sDetailContact;
            if (contact != null) {
                String vNUmber = contact.getVNumber();
                if (!TextUtils.isEmpty(vNUmber)) {
                    if (blackCache.isInBlack(vNUmber)) {
                        int result = BlackWhiteListDBManager.deleteBlackWhiteListByNumber(
                                (int) sDetailContact.getContactId(), vNUmber, 0);
                        if (result > 0) {
                            BlackWhiteListDBManager.insertBlackWhiteList(0, vNUmber,
                                    vNUmber, 0);
                        }
                    }
                }
            }
            List<Integer> deleteList = new ArrayList<Integer>();
            deleteList.add((int) sDetailContact.getContactId());
            // The contact is deleted through ContactsCache, which is given the content resolver.
            ContactsCache.getInstance().deleteContacts(getContentResolver(), deleteList);
            if (phones != null && phones.size() > 0) {
                // Only the first number's hash entry is removed, and only if the cache still finds
                // it.
                if (ContactsCache.getInstance().searchContactByNumber(phones.get(0).getValue()) != null) {
                    ContactsCache.getInstance().deleteContactHash(phones.get(0).getValue());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Reports RESULT_OK to the caller and closes the screen once the delete finishes.
            setResult(RESULT_OK);
            if (waittingDialog != null && waittingDialog.isShowing()) {
                try {
                    waittingDialog.setCancelable(true);
                    waittingDialog.dismiss();
                } catch (Exception e) {
                }
            }
            ContactDetailNoCallLogActivity.this.finish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isDeleted is set and a non-cancellable progress dialog is shown before the
            // background work starts.
            isDeleted = true;
            try {
                if (waittingDialog == null) {
                    waittingDialog = new RCSProgressDialog(mContext, "正在删除...");
                    waittingDialog.setCancelable(false);
                    if (!waittingDialog.isShowing()) {
                        waittingDialog.show();
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    public void startContactEditActivity() {
        Intent intent1 = getIntent();
        int id = intent1.getIntExtra("_id", 0);
        id = getImplicitContactId(id);
        Intent intent = new Intent(this, EditContactActivity.class);
        intent.setAction(Intent.ACTION_EDIT);
        startActivity(intent);
    }

    static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int heigh = drawable.getIntrinsicHeight();
        // The bitmap uses the drawable's intrinsic size. ARGB_8888 is used unless the drawable is
        // opaque, in which case RGB_565 is used.
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                heigh,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, heigh);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * An empty name keeps the previous text and enhscreen_name. A false refresh does nothing.
     */
    private void bindName(boolean refresh) {
        if (refresh) {
            String name = sDetailContact.getStructuredName().getDisplayName();
            if (!TextUtils.isEmpty(name)) {
                name_txt.setVisibility(View.VISIBLE);
                name_txt.setText(name);
                enhscreen_name = name;
            }

            LogUtils.e(TAG, "bindName finish  name:" + name);
        }
    }

    /**
     * Counts only non-cloud numbers and returns true when exactly one exists. Example: one local
     * and two cloud numbers give true.
     */
    private boolean isOnlyOnePhone() {
        List<PhoneKind> phone = sDetailContact.getPhones();
        int count = 0;

        for (int i = 0; i < phone.size(); i++) {
            if (!phone.get(i).isCloud()) {
                count++;
            }
        }

        if (count == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called from the executor thread, so UI work is posted with runOnUiThread. The record is
     * stored first.
     */
    private void setLastCallerInfoQuery(CallerInfoQuery lastCallerlog) {
        this.lastCallerlog = lastCallerlog;
        if (this == null || sDetailContact == null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }

            });
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sDetailContact != null) {
                    changeLastCallPhoneColor();
                }
            }
        });
    }

    private void changeLastCallPhoneColor() {
    }

    /**
     * Only the first organization is read. A company name over 100 characters becomes its first 99
     * characters plus "...", so 150 characters show as 102. An empty job title hides the job row.
     */
    private void bindOrgs(boolean refresh) {
        String work = null;
        String job_title = null;
        String company_name = null;

        if (refresh && sDetailContact != null) {
            List<OrganizationKind> organizations = sDetailContact.getOrganizations();

            boolean hasOrg = !organizations.isEmpty();

            if (hasOrg) {
                company_name = sDetailContact.getOrganizations().get(0).getCompany();

                work = sDetailContact.getOrganizations().get(0).getDepartment();

                job_title = sDetailContact.getOrganizations().get(0).getTitle();
            }

            if (job_title == null) {
                job_title = "";
            }
            if (!TextUtils.isEmpty(company_name)) {
                mCompanyLayout.setVisibility(View.VISIBLE);

                if (company_name.length() > 100) {
                    mTxtCompanyName.setText(company_name.substring(0, 99) + "...");
                } else {
                    mTxtCompanyName.setText(company_name);
                }
            } else {
                mCompanyLayout.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(job_title)) {
                mJobsLayout.setVisibility(View.GONE);
            } else {
                mJobsLayout.setVisibility(View.VISIBLE);
            }
            mTxtJob.setText(job_title);
            LogUtils.e(TAG, "bindOrgs finish job" + job_title);
        }
    }

    /**
     * Sends through a chooser with the "plain/text" type and the address in EXTRA_EMAIL.
     */
    private void startSendEmail(String email) {

        Intent email_intent = new Intent(Intent.ACTION_SEND);
        email_intent.setType("plain/text");

        email_intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
        startActivity(Intent.createChooser(email_intent, "发邮件"));
    }

    private void addLine(LinearLayout linearlayout) {
        addLine(linearlayout, false);
    }

    /**
     * Adds a divider line. By default it fills the width with a 25 dp left indent; matchParent
     * fills both directions.
     */
    public void addLine(LinearLayout linearlayout, final boolean matchParent) {
        ImageView view = new ImageView(mContext);
        view.setBackgroundResource(R.drawable.asp_list_line);

        if (!matchParent) {
            LinearLayout.LayoutParams linearlayoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearlayoutparams.leftMargin = ApplicationUtils.dip2px(mContext, 25);

            linearlayout.addView(view, linearlayoutparams);
        } else {
            linearlayout.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        }
    }

    private void startVideoCall(String address) {
        ChinasoftInterface.getInstance().startVideoCallNumber(this, address);
    }

    private void startPlaceHDCall(String address) {
        ChinasoftInterface.getInstance().startHDCallNumber(this, address);
    }

    private long lastClickTime;

    /**
     * One-entry copy menu. createContextMenu titles it with the contact's display name.
     */
    private void showCopyMenuDialog(AdapterView.OnItemClickListener listener) {
        ContextAdapter contextadapter = new ContextAdapter(mContext, new String[]{"复制到剪切板"});
        Dialog dialog = createContextMenu(contextadapter, listener);
        dialog.show();
    }


    /**
     * With auto-dismiss off, the item listener decides when the dialog closes, so choosing an off
     * sub number keeps it open.
     */
    private void showSubNumSelectDialog(AdapterView.OnItemClickListener listener, String[] numbers) {
        SubNumSelectAdapter contextadapter = new SubNumSelectAdapter(mContext, numbers);
        String[] title = {"选择呼出号码", null};
        subNumSelectDialog = new ContextMenuDialog(mContext, contextadapter, listener, title);
        subNumSelectDialog.auto_dismiss = false;
        subNumSelectDialog.setCanceledOnTouchOutside(true);
        Window window = subNumSelectDialog.getWindow();
        window.setWindowAnimations(R.style.asp_menuAnimation); // 添加动画
        subNumSelectDialog.show();
    }

    private Dialog createContextMenu(ContextAdapter contextadapter, AdapterView.OnItemClickListener listener) {
        String[] strings = {sDetailContact.getStructuredName().getDisplayName(), null
        };
        Dialog dialog = new ContextMenuDialog(mContext, contextadapter, listener, strings);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.asp_menuAnimation); // 添加动画
        return dialog;
    }

    /**
     * Empty text is skipped without a toast.
     */
    private void copyAndShowTip(String text) {
        if (!TextUtils.isEmpty(text)) {
            copyData(text);
            BaseToast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the legacy android.text.ClipboardManager, replacing the clipboard text.
     */
    @SuppressWarnings("deprecation")
    public void copyData(String text) {
        ClipboardManager cm = (android.text.ClipboardManager) getSystemService(ContactDetailNoCallLogActivity.CLIPBOARD_SERVICE);

        cm.setText(text);

    }

    /**
     * Marks isCallLogChanged so handler message 1 no longer reloads. phone_card is passed through
     * as given.
     */
    private void startPlaceCall(String address, int phone_card, boolean is_rcs_call) {
        isCallLogChanged = true;

        ChinasoftInterface.getInstance().startCallNumber(this, address, phone_card);
    }

    public void updateImageDefaultHeight(boolean isDown) {
    }

    /**
     * Called from the RCS capability callback path, so the row update is posted to the UI thread.
     * Without capability the icon is set INVISIBLE.
     */
    public void refreshRcs(final String phone, final boolean isRcs) {
        LogUtils.e_(TAG, "refreshRcs-----------phone:" + phone + ",show:" + isRcs);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mPhonesLayout != null && mPhonesLayout.getChildCount() > 0) {

                    // This walks mPhoneList and finds the matching row through phoneViewMap, so
                    // separator lines from addLine in mPhonesLayout do not affect the lookup.
                    for (int i = 0; i < mPhoneList.size(); i++) {

                        if (!TextUtils.isEmpty(phone) && (phone.equals(mPhoneList.get(i).getValue()))) {

                            ImageView child = null;
                            // detailbindview registers every phone row in phoneViewMap under its
                            // number.
                            View row = phoneViewMap.get(phone);
                            if (row != null) {
                                child = (ImageView) row.findViewById(R.id.contact_rcs_icon);
                            }

                            if (child == null) {
                                return;
                            }
                            if (isRcs) {
                                child.setVisibility(View.VISIBLE);
                            } else {
                                child.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                }

            }
        });

    }

    @Override
    public void notifyDataSet() {

        bindBackIcon();

    }

    /**
     * An empty capability is ignored; exceptions are printed.
     */
    @Override
    public void rcsCapFinished(final String uri, final String u) {
        AppLog.e(TAG, "rcsCapFinished-------uri:" + uri + ",cap:" + u);
        try {
            if (!TextUtils.isEmpty(u)) {
                rcsCapFinish(uri, u);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rcsCapFinish(final String uri, final String u) {
        LogUtils.e_(TAG, "rcsCapFinish------------phone:" + uri + "cap:" + u);
        if (!TextUtils.isEmpty(uri)) {
            // A uri containing "tel" is reduced by getMinMatchNumber before matching against
            // mPhoneList; other uris are used as is. An empty uri is ignored.
            String phone = uri.contains("tel") ? PhoneNumUtilsEx.getMinMatchNumber(uri) : uri;
            refreshRcs(phone, !TextUtils.isEmpty(u));
        }
    }

    private ContextAdapter contextAdapter;

    private ContextMenuDialog contextDialog;

    private List<PhoneKind> mPhoneList;

    /**
     * typeOption 0 starts video, 1 network voice, 2 HD call, 3 message and 4 a normal call. The
     * title follows the type, and type 2 keeps the default. Only lists with more than one number
     * open the dialog.
     */
    private void showMutiPhoneNumber(List<PhoneKind> phoneList, final int typeOption) {
        if (phoneList.size() > 1) {
            final String[] phoneStr = new String[phoneList.size()];
            for (int i = 0; i < phoneList.size(); i++) {
                phoneStr[i] = phoneList.get(i).value;
            }

            AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (typeOption == 0) {
                        startVideoCall(phoneStr[position]);
                    } else if (typeOption == 1) {
                        startPlaceNetWorkCall(phoneStr[position]);
                    } else if (typeOption == 2) {
                        startPlaceHDCall(phoneStr[position]);
                    } else if (typeOption == 3) {
                        startSendMessageActivity(phoneStr[position]);
                    } else if (typeOption == 4) {
                        startPlaceCall(phoneStr[position], -1, true);
                    }
                }
            };

            String title = "选择号码";
            if (typeOption == 0) {
                title = "网络视频通话";
            } else if (typeOption == 1) {
                title = "网络语音通话";
            } else if (typeOption == 3) {
                title = "消息";
            } else if (typeOption == 4) {
                title = "电话";
            }
            contextAdapter = new ContextAdapter(mContext, phoneStr);

            contextAdapter.setNoIcon(true);
            contextDialog = new ContextMenuDialog(mContext, contextAdapter,
                    mItemClickListener, title);
            contextDialog.setCanceledOnTouchOutside(true);
            Window window = contextDialog.getWindow();
            window.setWindowAnimations(R.style.asp_menuAnimation); // 添加动画
            contextDialog.show();

        }
    }

    private void startPlaceNetWorkCall(String address) {
        ChinasoftInterface.getInstance().startNetWorkCallNumber(this, address);
    }

    /**
     * Cancels loadFuture if it is still running and queues a fresh runnable on the shared
     * executor, so queries run one after another in order.
     */
    public void startCallLogQuery() {
        cancelLoadFuture();
        mExecutorSingleService.submit(new AsyncLoadCallLogRunnable());
    }

    private void cancelLoadFuture() {
        if (loadFuture != null && !loadFuture.isDone()) {
            loadFuture.cancel(true);
        }
    }

    /**
     * Sorts newest first: the larger date comes earlier. Example: dates 5 and 9 sort as 9, then 5.
     */
    protected Comparator<CallerInfoQuery> callLogComparator = new Comparator<CallerInfoQuery>() {

        @Override
        public int compare(CallerInfoQuery lhs, CallerInfoQuery rhs) {
            int result = 0;
            if (lhs.getDate() < rhs.getDate()) {
                result = 1;
            } else if (lhs.getDate() == rhs.getDate()) {
                result = 0;
            } else {
                result = -1;
            }
            return result;
        }

    };

    private CallerInfoQuery olderCallerInfo;

    private class AsyncLoadCallLogRunnable implements Runnable {
        /**
         * A new runnable is created per query, so mData starts empty each time.
         */
        ArrayList<CallerInfoQuery> mData = new ArrayList<CallerInfoQuery>();

        public AsyncLoadCallLogRunnable() {
        }

        private void loadCallLogs() {
            DetailContact contact = sDetailContact;
            if (null == contact) {
                // Both call-log queries run from run(), on the single-thread executor.
                return;
            }
            // Builds a comma-separated list of SQL-quoted numbers; two numbers a and b give
            // 'a','b' with no trailing comma.
            StringBuffer sb = new StringBuffer();
            List<PhoneKind> phoneNumberList = contact.getPhones();
            int cont = 0;
            for (PhoneKind ss : phoneNumberList) {
                sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(ss.getNumber())));
                if (cont < (phoneNumberList.size() - 1)) {
                    sb.append( ",");
                }
                cont++;
            }

            // Results from both providers are merged before sorting.
            ArrayList<CallerInfoQuery> logs = ContactAccessor.getInstance().getSystemCallLogs(
                    mContext, "number", sb.toString());
            mData.addAll(logs);
            ArrayList<CallerInfoQuery> rcsLogs = ContactAccessor.getInstance().getRcsCallLogs(
                    mContext, "number", sb.toString());
            mData.addAll(rcsLogs);
        }

        @Override
        public void run() {
            loadCallLogs();
            if (mData != null && mData.size() > 0) {
                Collections.sort(mData, callLogComparator);
                // The newest record is taken. When nothing was found, olderCallerInfo stays null
                // and setLastCallerInfoQuery receives null.
                olderCallerInfo = mData.get(0);
            }

            setLastCallerInfoQuery(olderCallerInfo);
            // Reset so that a later run finding nothing does not reuse this result.
            olderCallerInfo = null;
        }

    }

    /**
     * The Handler is created during field initialization on the UI thread, so onChange runs there
     * and only queues the query.
     */
    private ContentObserver callLogObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            startCallLogQuery();
        }
    };

    private ContentObserver rcsCallLogObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            startCallLogQuery();
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onAspScroll(MotionEvent e, int y) {
        updateImageHeightView(mDefaultImageHeight, y);
    }

    @Override
    public void onAspFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    }

    @Override
    public void onAspDown(MotionEvent e) {

    }

    @Override
    public void onAspUp(MotionEvent e, int scrollY) {
    }

    public void updateImageHeightView(int height, float y) {

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    /**
     * Picks the exit transition and removes every pending handler message, so a deferred initData
     * cannot run after finish.
     */
    @Override
    public void finish() {
        super.finish();
        if (isDownAnimotion) {
            overridePendingTransition(R.anim.asp_activity_finish_down_in,
                    R.anim.asp_activity_finish_down_out);
        } else {
            overridePendingTransition(R.anim.asp_activity_finish_in,
                    R.anim.asp_activity_finish_out);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Adds each number and then the short number in the background. The result is that of the last
     * add. onPostExecute treats 1 as success and rebinds the rows.
     */
    private class AddBlackAsk extends AsyncTask<String, Integer, Integer> {

        private RCSProgressDialog waittingDialog;

        @Override
        protected void onPreExecute() {
            try {
                if (waittingDialog == null) {
                    // 耗时任务开始执行前，先显示进度条然后做一个简单提示
                    waittingDialog = new RCSProgressDialog(mContext, "正在加入黑名单...");
                    waittingDialog.setCancelable(false);
                    if (!waittingDialog.isShowing()) {
                        waittingDialog.show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Integer result) {

            if (result == 1) {
                tab_black_txt.setText("移出黑名单");
                black_icon.setVisibility(View.VISIBLE);
            } else {
                tab_black_txt.setText("加入黑名单");
                black_icon.setVisibility(View.GONE);
            }
            ContactDetailNoCallLogActivity.this.detailbindview(true);

            if (waittingDialog != null && waittingDialog.isShowing()) {
                try {
                    waittingDialog.setCancelable(true);
                    waittingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            int result = 0;
            // Each add's result overwrites the previous one, so only the last number decides the
            // label.
            for (PhoneKind ss : sDetailContact.getPhones()) {
                result = addBlackList(ss.getValue(), (int) sDetailContact.getContactId(),
                        sDetailContact.getStructuredName().getDisplayName());
            }
            DetailContact contact = null;
            contact = sDetailContact;
            if (contact != null) {
                String vNUmber = contact.getVNumber();
                if (!TextUtils.isEmpty(vNUmber)) {
                    result = addBlackList(vNUmber, (int) sDetailContact.getContactId(),
                            sDetailContact.getStructuredName().getDisplayName());
                }
            }
            return result;
        }
    }

    /**
     * Deletes each number and then the short number. A final result of 1 shows the removed toast;
     * other values restore the blacklisted label.
     */
    private class DeleteBlackAsk extends AsyncTask<String, Integer, Integer> {
        private RCSProgressDialog waittingDialog;

        @Override
        protected void onPreExecute() {
            try {
                if (waittingDialog == null) {
                    // 耗时任务开始执行前，先显示进度条然后做一个简单提示
                    waittingDialog = new RCSProgressDialog(mContext, "正在移除黑名单...");
                    waittingDialog.setCancelable(false);
                    if (!waittingDialog.isShowing()) {
                        waittingDialog.show();
                    }

                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(Integer result) {

            if (result == 1) {
                tab_black_txt.setText("加入黑名单");
                black_icon.setVisibility(View.GONE);
                BaseToast.makeText(mContext, "已移出黑名单", Toast.LENGTH_SHORT).show();
            } else {
                tab_black_txt.setText("移出黑名单");
                black_icon.setVisibility(View.VISIBLE);
            }

            ContactDetailNoCallLogActivity.this.detailbindview(true);
            if (waittingDialog != null && waittingDialog.isShowing()) {
                try {
                    waittingDialog.setCancelable(true);
                    waittingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            int result = 0;
            for (PhoneKind ss : sDetailContact.getPhones()) {
                result = deleteBlackList(ss.getValue());
            }
            DetailContact contact = null;
            contact = sDetailContact;
            if (contact != null) {
                String vNUmber = contact.getVNumber();
                if (!TextUtils.isEmpty(vNUmber)) {
                    result = deleteBlackList(vNUmber);
                }
            }
            return result;
        }
    }

    /**
     * Orders numbers mobile, home, work, other, work fax. Unknown types rank together with mobile.
     */
    class ComparatorPhoneKind implements Comparator<PhoneKind> {
        @Override
        public int compare(PhoneKind os1, PhoneKind os2) {
            int result = 0;
            if (getTypeIndex(os1) > getTypeIndex(os2)) {
                result = 1;
            } else if (getTypeIndex(os1) < getTypeIndex(os2)) {
                result = -1;
            }
            return result;
        }

        public int getTypeIndex(PhoneKind ss) {
            int type = 0;
            if (ss.getType() == 2) {// mobile
                type = 0;
            } else if (ss.getType() == 1) {// home
                type = 1;
            } else if (ss.getType() == 3) {// work
                type = 2;
            } else if (ss.getType() == 7) {// other
                type = 3;
            } else if (ss.getType() == 4) {// work_fax
                type = 4;
            }
            return type;
        }
    }

    /**
     * Parameter 0 ends in startSeeRecentCall and 1 in startSeeRecentMessage. A progress dialog
     * covers the background counting.
     */
    @SuppressWarnings("deprecation")
    private class LoadCallCountAndMsgCountTask extends AsyncTask<Integer, Void, Void> {
        private RCSProgressDialog dialog;

        private int type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new RCSProgressDialog(mContext, "正在查询，请稍候..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            type = params[0];
            loadRecentCallCount();
            loadRecentMessageCount();
            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mIsCountDataLoaded = true;
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (type == 0) {
                startSeeRecentCall();
            } else if (type == 1) {
                startSeeRecentMessage();
            }
        }
    }

    private class LoadContactInfoTask extends AsyncTaskEx {
        private int rawId;

        public LoadContactInfoTask(int rawId) {
            this.rawId = rawId;
        }

        @Override
        protected Object doInBackground() {
            DetailContact contact = sDetailContact;
            try {
                mAccessor = ContactAccessor.getInstance();
                // When refreshing, a positive raw id loads through the accessor and any other id
                // through getSimContactInfo. A null result returns null, and onPostExecute then
                // clears sDetailContact.
                if (isRefreshData) {
                    if (rawId > 0) {
                        contact = mAccessor.getDetailContact(rawId);
                    } else {
                        contact = getSimContactInfo(rawId);
                    }

                    if (contact == null) {
                        return null;
                    }
                }
                if (contact != null) {
                    // Group membership and the short number are reloaded even when isRefreshData
                    // is false.
                    groupList = mAccessor.getContactInGroups((int) contact.getContactId());

                    List<String> numberList = new ArrayList<String>();
                    if (null != contact.getPhones() && !contact.getPhones().isEmpty()) {
                        for (PhoneKind pk : contact.getPhones()) {
                            if (!TextUtils.isEmpty(pk.getValue())) {
                                numberList.add(pk.getValue());
                            }
                        }

                        // The short number is queried from the non-empty numbers only.
                        String vNumber = ChinasoftInterface.getInstance().queryEmployeeVNumber(
                                ContactDetailNoCallLogActivity.this, numberList);
                        contact.setVNumber(vNumber);

                    }
                }
            } catch (Exception e) {
                // Exceptions are logged, and the contact is returned as far as it was built.
                LogUtils.e(TAG, e.getMessage());
            }
            return contact;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            sDetailContact = (DetailContact) result;
            try {
                if (sDetailContact != null) {
                    // SIM contacts only hide views and reset the action bar. Other contacts are
                    // bound only when isRefreshData is true.
                    if (!TextUtils.isEmpty(sDetailContact.getAccountType())
                            && sDetailContact.getAccountType().equals("ACCOUNT_SIM_CONTACT")) {
                        LogUtils.e(TAG, "LoadContactInfoTask onPostExecute sim 卡联系人");
                        hideSomeView();
                        mActionBar.setDisplayAsUpTitleIBAction(-1, null);
                    } else if (isRefreshData) {
                        LogUtils.e(TAG, "LoadContactInfoTask onPostExecute start bind");
                        bindName(true);
                        bindOrgs(true);
                        bindCallshow();
                        bindStarred();
                        bindBlackText();
                        bindStore();

                        LogUtils.e(TAG, "LoadContactInfoTask detailbindview");
                        detailbindview(true);
                        checkLayout();

                        bindContactPhoto(mImgContactPhoto, sDetailContact.getContactId(), false);
                    }
                }
                // Reset so the next reload rebinds fully.
                isRefreshData = true;

            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isLoaded is set before the background work starts.
            isLoaded = true;
        }
    }
}
