/*
 * Shows a profile page for one phone number reached from a group, with the number (partly masked
 * when opened with FROM_GROUP), a group nickname and a photo loaded by number. onCreate reads the
 * group extras, builds the views, then initData normalises the number into the static
 * DetailContact and configures the hidden action bar. While the activity is resumed, contact-cache
 * updates rerun initData on the UI thread. The top-bar menu and OnPopNaviClick offer removing the
 * member from the group (admins only), creating a contact, sending a card and toggling the number
 * on the block list, with menu indexes that depend on isadmin. A receiver registered in onCreate
 * and unregistered in onDestroy shows toasts for card-exchange results.
 */
package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.config.GlobalConfig;
import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.MessageUtils;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.ICloudFragment;
import com.chinamobile.rcs.contacts.view.StrangerDetailFragment;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopAdapter;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.chinamobile.rcs.contacts.view.widget.AspScrollView;
import com.chinamobile.rcs.contacts.view.widget.AspSubScrollView;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The activity registers itself as the listener for clicks, contact-cache updates, pop-up menu
 * items and custom scroll events, so each of those callbacks below runs on this instance.
 */
@SuppressLint("NewApi")
public class StrangerGroupDetailActivity extends ICloudActivity implements View.OnClickListener,
        CacheLoader.OnCacheUpdatedListener<ArrayList<?>>, IcloudActionBarPopNavi.OnPopNaviItemClickListener,
        AspSubScrollView.AspScrollListener {


    /**
     * Extra key for the stranger's number, written by createIntent and read in initData.
     */
    public static final String STRANGER_NUMER = "STRANGER_NUMBER";
    public static final String IS_FROM_GROUP_MEMBER = "IS_FROM_GROUP_MEMBER";
    /**
     * Same key value as the literal "IS_ADMIN" that onCreate reads, so intents from createIntent
     * set isadmin.
     */
    public static final String IS_ADMIN = "IS_ADMIN";
    public static final int SHARETYPE_EXVCARD = 2;
    /**
     * Request codes matched in onActivityResult; CREATE_NEW_CONTACT is used when launching
     * EditContactActivity from the pop-up menu.
     */
    private static final int SHARE_VCARD_CONTACT = 100;
    private static final int CREATE_NEW_CONTACT = 102;




    private TextView contact_calllog_tab, contact_detail_tab;



    private TextView groupStrangerNumber;
    private TextView groupNickName;





    private View mScrollView;
    private TextView  btn_left;


    private IcloudActionBar mActionBar;

    private Animation bganimation;
    private ImageView headbganimation, blackIco;

    private List<HashMap<String, String>> mMsgCountListItem = new ArrayList<HashMap<String, String>>();// 消息操作
    private List<HashMap<String, String>> mCallCountListItem = new ArrayList<HashMap<String, String>>();// 拨号操作

    private ImageButton imgbtn_ringtone;
    private RelativeLayout ringtone_layout;

    private Context mContext;
    private CallerInfoQuery lastCallerlog;


    /**
     * Set only when the intent carries a groupid; it selects the admin menu arrays, the admin
     * icons and the admin index mapping in OnPopNaviClick.
     */
    private boolean isadmin = false;

    /**
     * Read from the "FROM_GROUP" extra; when true, refreshData masks the middle digits and
     * groupName is read. createIntent never sets this extra, so intents built there leave it
     * false.
     */
    private boolean fromGroup = false;

    private ViewPager mPager;

    DisplayMetrics dm;
    private ICloudFragment mContactCallLogFragment;
    private StrangerDetailFragment mStrangerDetailFragment;




    private BroadcastReceiverHelper receiver = null;
    private LinearLayout left_tag;
    private Button btn_exchange_vcard;
    private ImageButton btn_more;

    /**
     * Runs on every refreshData call and is always reached with sDetailContact non-null, because
     * refreshData creates it first; the bar is hidden but still gets back, title and an optional
     * more button.
     */
    private void initActionBar() {

        mActionBar.setVisibility(View.GONE);
        mActionBar.setNavigationMode(3);
        mActionBar.setDisplayAsUpBack(0, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mActionBar.setDisplayAsUpTitle("个人资料");

        // The more button is skipped only for contacts whose account type is the SIM account; a
        // fresh DetailContact with no account type gets the button.
        if (sDetailContact == null || !"ACCOUNT_SIM_CONTACT".equals(sDetailContact.getAccountType())) {
            mActionBar.setDisplayAsUpTitleIBMore(0, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The pop-up is built from moreList as it is at click time, which holds
                    // whatever showTopbarMoreItem last filled in, and is empty before that method
                    // has run.
                    IcloudActionBarPopNavi navi = new IcloudActionBarPopNavi(mContext);
                    IcloudActionBarPopAdapter adapter = new IcloudActionBarPopAdapter(mContext, moreList);
                    if (isadmin) {
                        adapter.setShowIcon(true);
                        adapter.setStrangerDetailIconcopy(true);
                        navi.setShowIcon(true);
                        navi.setStrangerDetailIconcopy(true);
                        navi.changeDataSource(moreList);
                    } else {
                        adapter.setShowIcon(true);
                        adapter.setStrangerDetailIcon(true);
                        navi.setShowIcon(true);
                        navi.setStrangerDetailIcon(true);
                        navi.changeDataSource(moreList);
                    }
                    navi.setOnPopNaviItemClickListener(StrangerGroupDetailActivity.this);
                    // Drops the menu below the anchor, shifted 5dp right with no vertical shift.
                    navi.showAsDropDown(view, ApplicationUtils.dip2px(mContext, 5), 0);
                }
            });
        }
    }

    private String TAB_ACTION_CALLLOG = "calllog";
    private String TAB_ACTION_DETAIL = "detail";
    private int tabCount = 2;
    private int offset = 0;
    /**
     * Array length follows tabCount, which is 2 at construction.
     */
    private Fragment[] tabs = new Fragment[tabCount];
    private HintsDialog hintsDialog;

    /**
     * Becomes true together with groupid in onCreate when a groupid extra is present.
     */
    private Boolean isdeletegroup = false;

    private String groupid;
    /**
     * Defaults to an empty string, but getStringExtra returns null for a missing extra, so both
     * fields can be null after onCreate; the TextUtils.isEmpty checks in onClick handle both
     * cases.
     */
    private String mGroup_name = "";
    private String mGroupCard = "";


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configuration is refreshed only when the NOT_AGREEMENT flag is false.
        if (!GlobalConfig.NOT_AGREEMENT) {
            ApplicationUtils.updateConfig(this);
        }


        setContentView(R.layout.asp_stranger_group_detail_activity);
        // initVar already stores this activity in mContext; the next assignment repeats it.
        initVar(this);
        mContext = this;
        // All group-related extras are read only when groupid is present, so isadmin stays false
        // for intents without a group.
        if (getIntent().getStringExtra("groupid") != null) {
            isdeletegroup = true;
            groupid = getIntent().getStringExtra("groupid");
            isadmin = getIntent().getBooleanExtra(
                    "IS_ADMIN", false);
            mGroup_name = getIntent().getStringExtra("group");
            mGroupCard = getIntent().getStringExtra("groupCard");
        }
        // initView must run before initData, because refreshData writes into the TextViews and
        // ImageView that initView looks up.
        initView();
        initData();

        // The receiver is registered here and unregistered in onDestroy, so the two calls stay
        // paired over the activity's life.
        this.registerObserver();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP does anything here; it is forwarded to onAspUp with a distance of 0.
        // Every event then continues to super, so normal view dispatch is unchanged.
        final int actionMasked = ev.getAction();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:

                break;

            case MotionEvent.ACTION_MOVE:

                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                break;

            case MotionEvent.ACTION_POINTER_UP:

                break;

            case MotionEvent.ACTION_UP:
                onAspUp(ev, 0);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    private byte[] headPhoto;
    @Override
    protected void onResume() {
        super.onResume();
        String dataString = getIntent().getDataString();
        if (!TextUtils.isEmpty(dataString)) {
            if (GlobalConfig.IsSamsung) {
                String [] str = TextUtils.split(dataString, "/");
                try {
                    if (str[str.length - 2].length() == 5) {

                    } else if (str[str.length - 2].equals("profile")) {
                        BaseToast.makeText(
                                mContext,
                                "和通讯录暂不支持查看编辑我的名片，请用系统通讯录操作", 1000).show();
                        finish();
                    }
                } catch (NumberFormatException e) {
                    LogUtils.e("ContactDetailActivity", e.getMessage());
                } catch (ArrayIndexOutOfBoundsException e) {
                    LogUtils.e("ContactDetailActivity", e.getMessage());
                }
            }

        }
        // The cache listener is added on every resume and removed in onPause, so updates only
        // reach a visible page.
        addListener();
    }


    public void setCurrentSubView(View view) {



    }

    @Override
    protected void onPause() {
        super.onPause();
        removeListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from both caches, dismisses any card-sharing dialog and
        // unregisters the receiver from onCreate.
        GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
        ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
        VcardContactUtils.getInstance().DestoryDialog();
        mContext.unregisterReceiver(receiver);

    }

    private void addListener() {
        ContactsCache.getInstance().addOnCacheUpdatedListener(this);
    }

    private void removeListener() {
        ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
    }

    private AspScrollView parentScrollView;
    private ImageView cursor;
    private ImageView mImgContactPhoto;

    private void initView() {
        dm = new DisplayMetrics();
        mActionBar = getIcloudActionBar();
        mActionBar.setVisibility(View.GONE, false);
        mImgContactPhoto = (ImageView) findViewById(R.id.contact_detail_header_icon);
        mImgContactPhoto.setOnClickListener(this);

        // Tints the photo grey while pressed and clears the tint on release or cancel. Returning
        // false lets the image's click listener still open the large-photo dialog.
        View.OnTouchListener modifyListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                event.getActionMasked();

                switch (event.getActionMasked()) {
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
        };
        mImgContactPhoto.setOnTouchListener(modifyListener);
        left_tag=findViewById(R.id.left_tag);
        findViewById(R.id.left_back_btn).setOnClickListener(this);
        btn_left=findViewById(R.id.btn_topbar_left);
        btn_left.setOnClickListener(this);

        // forward touches on the title text to the back button
        btn_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch inside the title's drawing rect (x below twice centerX, y below twice
                // centerY, which is the width and height for a rect at 0,0) is moved to the back
                // button's centre. With a 200px wide title, centerX is 100, so any x below 200
                // qualifies. The event is then always dispatched to the back button, and returning
                // false lets the title's own click run too.
                Rect out = new Rect();
                v.getDrawingRect(out);
                if(event.getY()<out.centerY()*2&&event.getX()<out.centerX()*2){
                    View idView = findViewById(R.id.left_back_btn);
                    Rect outBounds = new Rect();

                    idView.getDrawingRect(outBounds);
                    event.setLocation(outBounds.centerX(), outBounds.centerY());
                }
                findViewById(R.id.left_back_btn).dispatchTouchEvent(event);

                return false;
            }
        });
        btn_more=findViewById(R.id.btn_topbar_more);
        // The more button is hidden on this page and the exchange-card button is always shown, so
        // the top-bar menu is not reachable from this button.
        btn_more.setVisibility(View.GONE);
        btn_more.setOnClickListener(this);
        btn_exchange_vcard = findViewById(R.id.btn_exchange_vcard);
        btn_exchange_vcard.setVisibility(View.VISIBLE);
        btn_exchange_vcard.setOnClickListener(this);
        groupStrangerNumber=findViewById(R.id.group_stranger_number) ;
        groupNickName=findViewById(R.id.group_nick_name);

        // Sizes used by the header-resize hooks; mUpdatViewDistance is 10dp converted to pixels.
        mDefaultImageHeight = dm.widthPixels;
        mDefaultViewHeight = getResources().getDimensionPixelSize(R.dimen.asp_contact_icon_height);
        mUpdatViewDistance = ApplicationUtils.dip2px(this, 10);
        // A linear interpolator keeps the background rotation at a constant speed instead of
        // easing in and out.
        bganimation = AnimationUtils.loadAnimation(this, R.anim.asp_contact_detail_bg_rotate_left);
        LinearInterpolator lirn = new LinearInterpolator();
        bganimation.setInterpolator(lirn);
    }

    private String groupName;

    private void bindContactPhoto() {
        try{
            // Picks a default portrait from the last two digits of the number: "13800138000" gives
            // "00", which parses to 0. A null number or one with fewer than two digits throws
            // inside the try, and the Throwable catch only prints it.
            String number = PhoneNumUtilsEx.onlyKeepDigits(strangerNumer, true);
            String id = number.substring(number.length() - 2);
            if (id != null) {
                ApplicationUtils.releaseImageViewBitmap(mImgContactPhoto);
                mImgContactPhoto.setImageResource(ApplicationUtils.getDefaultHeadPortrait(Long.parseLong(id)));
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }


    private void initData() {
        // Runs from onCreate and again from onCacheUpdated, so the intent extras are re-read on
        // each cache change.
        strangerNumer = getIntent().getStringExtra(STRANGER_NUMER);
        fromGroup=getIntent().getBooleanExtra("FROM_GROUP",false);
        if (fromGroup){
            groupName = getIntent().getStringExtra("groupName");
        }

        // Removes "+86" from the number, so "+8613800138000" becomes "13800138000" before display
        // and photo lookup.
        if (strangerNumer != null && strangerNumer.startsWith("+86")){
            strangerNumer = strangerNumer.replace("+86","");
        }
        refreshData(strangerNumer);

    }

    private void refreshData(String number) {
        if (sDetailContact == null) {
            sDetailContact = new DetailContact();
        }

        // The values "-1" and "-2" are treated as hidden numbers and shown with a fixed
        // unknown-number label instead of digits.
        if (!TextUtils.isEmpty(number)&&(number.equals("-1")||number.equals("-2"))){
            groupStrangerNumber.setText("未知号码");
        }else if (fromGroup){
            if (!TextUtils.isEmpty(number)&&number.length()>=11){
                // Keeps everything except four digits that end four places from the end. For
                // "13812345678" this gives "138" + "****" + "5678" = "138****5678", which is then
                // passed through numberFilter. Numbers shorter than 11 characters are shown
                // unmasked.
                String tmp = number.substring(0,number.length() - 8) + "****" + number.substring(number.length() - 4) ;
                String display = MessageUtils.numberFilter(tmp);
                groupStrangerNumber.setText(display);
            }else {
                groupStrangerNumber.setText(number);

            }
        }else {
            groupStrangerNumber.setText(number);
        }

        // groupName is only read when FROM_GROUP is true, so otherwise the nickname view is given
        // null.
        groupNickName.setText(groupName);

        PhoneKind phone = new PhoneKind();
        phone.setNumber(number);
        ArrayList<PhoneKind> phones = new ArrayList<PhoneKind>();
        phones.add(phone);
        // The shared contact's phone list is replaced with a single entry for this number, so a
        // number left over from an earlier page does not remain.
        sDetailContact.setPhones(phones);

        initActionBar();


        String tmpNum;
        if (!TextUtils.isEmpty(strangerNumer)){
            tmpNum = PhoneNumUtilsEx.onlyKeepDigits(strangerNumer, true);

        }else {
            tmpNum = PhoneNumUtilsEx.onlyKeepDigits(strangerNumer, true);
        }
        // The photo is requested only when digits remain after filtering, so an empty or null
        // number keeps the current image.
        if (!TextUtils.isEmpty(tmpNum)){
            GlidePhotoLoader.getInstance(mContext).loadPhotoForce(mContext, mImgContactPhoto, tmpNum, 0, true, false, null);
        }

    }

    private String mDefaultRingTitle;
    /**
     * Static fields outlive this activity; a later instance reuses the same DetailContact and its
     * account type, which initActionBar checks, and sharing reads the contact list stored here.
     */
    private static List<BaseContact> baseContacts;
    private static DetailContact sDetailContact;

    private ContactAccessor mAccessor;

    private void initVar(Context container) {
        mContext = container;
        mDefaultRingTitle = getString(R.string.contact_detail_default_ring);
        mAccessor = ContactAccessor.getInstance();
    }

    /**
     * The camera directory path is resolved once, when the class is loaded.
     */
    private static final File PHOTO_DIR = new File(Environment
            .getExternalStorageDirectory() + "/DCIM/Camera");

    /**
     * Builds a launch intent carrying the number, group id, admin flag and left-right animation
     * type; because groupid is always put, onCreate treats the page as group context whenever the
     * id is non-null.
     */
    public static Intent createIntent(final Context context,
                                      final String strangerNumer, String groupid,boolean isAdminBoolean) {
        final Intent intent = new Intent(context,
                StrangerGroupDetailActivity.class);

        intent.putExtra(STRANGER_NUMER, strangerNumer);
        intent.putExtra("groupid", groupid);
        intent.putExtra(IS_ADMIN, isAdminBoolean);
        intent.putExtra("ACTIVITY_ANIMATION_TYPE", ACTIVITY_ANIMATION_LEFT_RIGHT);

        return intent;
    }

    private void StartSendCard() {
        sendCardByRcs();

    }

    private void sendCardByRcs() {
        if (sDetailContact != null) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 99999 closes the page for any request; such a result never equals
        // RESULT_OK, so the switch below is skipped.
        if (resultCode == 99999) {
            finish();
        }

        if (resultCode == android.app.Activity.RESULT_OK) {

            switch (requestCode) {

                case SHARE_VCARD_CONTACT:  //选择联系人后，调用分享
                    if (data != null) {
                        VcardContactUtils.isEditContactCome = true;
                        // The picker returns the chosen contacts as a serialisable list; without
                        // it a toast is shown and nothing is shared.
                        baseContacts = (List<BaseContact>) data.getSerializableExtra(
                                "BASECONTACT_LIST_KEY");
                        if (baseContacts == null) {
                            BaseToast.makeText(
                                    mContext,
                                    "没有选联系人", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        if (baseContacts != null) {

                            // Shares the card of the static sDetailContact with the chosen
                            // contacts, using the share_content text.
                            VcardContactUtils.getInstance().startShareVcard(mContext,
                                    this.getResources().getString(R.string.share_content),
                                    sDetailContact, baseContacts,0);
                        }
                    }
                    break;
                case CREATE_NEW_CONTACT://创建新联系人
                    // The editor's result holds the new row id under "_id"; the page closes only
                    // when a real id (not -1) comes back.
                    int contactId = data.getIntExtra("_id", -1);
                    if (contactId != -1) {
                        finish();
                    }
                    break;
            }
        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public static final int RINGTONE_PICKED = 1;

    @Override
    public void onCacheUpdated(final ArrayList<?> t, final boolean changed) {
        // Only real changes reload; initData touches views, so it is posted to the UI thread
        // whatever thread delivers the callback.
        if (changed) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    initData();
                }
            });
        }
    }
    private String strangerNumer;
    @Override
    public void onClick(final View v) {
        int viewId = v.getId();
        // This first branch compares the view id with a drawable resource id and takes no action.
        if (viewId == R.drawable.asp_ibb_item_call) {
            // the call item has no action on this page
        } else if (viewId == R.id.left_tag || viewId == R.id.left_back_btn || viewId == R.id.btn_topbar_left) {

            finish();
        } else if (viewId == R.id.btn_topbar_more) {
            showTopbarMoreItem(v);
        } else if (viewId == R.id.btn_exchange_vcard) {

            // The sender's display name is the local profile's family name followed by the given
            // name. It falls back to the account from AccountManager2 when empty, and the group
            // name falls back to the "groupTitleName" extra.
            MyProfileModel profile = MyProfileUtils.readDataFromLocal(mContext);
            if (profile != null) {
                mGroupCard = profile.getFamilyName() + profile.getGivenName();
            }
            if (TextUtils.isEmpty(mGroupCard)) {
                mGroupCard = AccountManager2.getInstance().getAccount(mContext);
            }
            if (TextUtils.isEmpty(mGroup_name)) {
                mGroup_name = getIntent().getStringExtra("groupTitleName");
            }

            String content = "来自" + mGroup_name + "群的" + mGroupCard + "希望与你交换名片";
            // Type 2 matches SHARETYPE_EXVCARD; the exchange request goes to the stranger's number
            // with the composed message, and the outcome arrives later through the receiver's
            // broadcasts.
            VcardContactUtils.getInstance().startShareVcard(mContext,strangerNumer,2,content);
            YoushuUtil.onEventVersionNew(mContext,"msg","000388");

        } else if (viewId == R.id.contact_detail_header_icon) {

            Dialog dialog;
            // A full-screen dialog shows the enlarged photo; tapping its root layout dismisses it.
            dialog = new Dialog(this, android.R.style.Animation_Dialog);
            dialog.setContentView(R.layout.asp_dialog_big_header_icon);
            ImageView largeHeaderIcon = (ImageView) dialog.findViewById(R.id.show_larger_header_icon);
            RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.asp_show_photo_dialog);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            final ImageView finalLargeHeaderIcon = largeHeaderIcon;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The large image is loaded by the raw number before the dialog is shown;
                        // any exception is only logged, so a failed load leaves no dialog.
                        GlidePhotoLoader.getInstance(mContext).loadPhotoForce(mContext,
                                finalLargeHeaderIcon, strangerNumer, 0, false, false, null);
                        dialog.show();

                    } catch (Exception e) {

                        LogUtils.d("StrangerGroupDetailActivity", "StrangerGroupDetailActivity.this.runOnUiThread--" + e.getMessage());
                    }
                }
            });
        }

    }

    /**
     * Shared by showTopbarMoreItem, which fills it, and initActionBar's more handler, which shows
     * its current contents.
     */
    private ArrayList<String> moreList = new ArrayList<String>();

    private void showTopbarMoreItem(View v) {
        // The list is rebuilt on each open so the menu always reflects whether the number is
        // currently blocked.
        moreList.clear();
        IcloudActionBarPopNavi navi = new IcloudActionBarPopNavi(mContext);
        IcloudActionBarPopAdapter adapter = new IcloudActionBarPopAdapter(mContext, moreList);

        if (isadmin) {


            navi.setStrangerDetailIconcopy(true);
            adapter.setStrangerDetailIconcopy(true);

            // Admins get the admin arrays, with a leading remove-from-group item; the "1" array is
            // used when the number is not blocked and the "2" array when it is.
            if (!isInBlacklistOrNot(0, strangerNumer))
                moreList.addAll(Arrays.asList(getResources().getStringArray(
                        R.array.ia_stranger_detail_more1admin)));
            else
                moreList.addAll(Arrays.asList(getResources().getStringArray(
                        R.array.ia_stranger_detail_more2admin)));
        } else {
            navi.setStrangerDetailIcon(true);
            adapter.setStrangerDetailIcon(true);
            if (!isInBlacklistOrNot(0, strangerNumer))
                moreList.addAll(Arrays.asList(getResources().getStringArray(
                        R.array.ia_stranger_detail_more1)));
            else
                moreList.addAll(Arrays.asList(getResources().getStringArray(
                        R.array.ia_stranger_detail_more2)));
        }

        adapter.setShowIcon(true);
        navi.setShowIcon(true);
        navi.changeDataSource(moreList);
        navi.setOnPopNaviItemClickListener(this);
        // Offsets the pop-up by its width minus the anchor width plus 12dp, so its right side sits
        // near the anchor's right side, and lifts it 3dp.
        navi.showAsDropDown(v, -navi.getWidth() + v.getWidth()
                + ApplicationUtils.dip2px(mContext, 12), ApplicationUtils.dip2px(mContext, -3));

    }

    /**
     * 黑名单相关方法
     */

    private void addContactBlack(String number, int type, String label) {
        // The result code decides the feedback: 0 shows a failure toast, 1 shows the block icon, 2
        // shows an already-blocked toast, and any other value does nothing.
        int addBlack = BlackWhiteListDBManager.addBlackList(number, type, label);
        if (addBlack == 0) {
            BaseToast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
        } else if (addBlack == 1) {

            blackIco.setVisibility(View.VISIBLE);
        } else if (addBlack == 2) {
            BaseToast.makeText(this, "已存在黑名单", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteBlacklist(int type, String distest) {
        boolean isRemove = false;
        int removeId = -1;
        // Deletion is attempted only when the number is currently intercepted. Otherwise removeId
        // stays -1, which is not 0, so the code still treats it as removed and hides the icon.
        boolean needIntercept = BlackWhiteListDBManager.isNeedIntercept(distest);
        if (needIntercept) {
            removeId = BlackWhiteListDBManager.deleteBlackWhiteListByNumber(type,
                    distest, 0);
        }
        if (removeId == 0) {
            BaseToast.makeText(mContext, String.format("号码%s移出失败", distest), Toast.LENGTH_SHORT).show();
        } else {
            isRemove = true;
        }
        if (isRemove) {
            // 更新ui
            blackIco.setVisibility(View.GONE);
        }

    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saves the current photo file path (or null) and the header photo bytes so they
            // survive recreation.
            outState.putString("filepath",
                    mCurrentPhotoFile != null ? mCurrentPhotoFile.toString()
                            : null);

            outState.putByteArray("headPhoto", headPhoto);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores each value only when it is still null, so state already set in this instance is
        // kept.
        if (mCurrentPhotoFile == null && savedInstanceState != null) {
            String path = savedInstanceState.getString("filepath");
            if (!TextUtils.isEmpty(path))
                mCurrentPhotoFile = new File(path);
        }
        if (headPhoto == null && savedInstanceState != null) {
            headPhoto = savedInstanceState.getByteArray("headPhoto");
        }
    }

    private boolean isInBlacklistOrNot(int type, String distest) {
        // The type argument is not consulted; the answer comes only from whether the number is
        // intercepted.
        return BlackWhiteListDBManager.isNeedIntercept(distest);
    }

    private File mCurrentPhotoFile;




    // Move out Group
    private void showDeleteContactGroupDialog() {
        // On confirm, the member identified by strangerNumer is removed from the group groupid;
        // the same button text ids are passed for both button pairs.
        hintsDialog = new HintsDialog(mContext, "移出群", "是否将该成员移出群？");
        hintsDialog.setButton(new BaseDialog.ButtonListener() {

            @Override public void OnPositiveButtonClickListener(String tag) {
                ChinasoftInterface.getInstance()
                        .moveoutGroup(mContext,0, strangerNumer, groupid);
            }
        }, R.string.setting_add_number, R.string.cancel,
                R.string.setting_add_number, R.string.cancel);
        hintsDialog.show();
    }

    @Override
    public void OnPopNaviClick(int index) {

        // Admin menus carry an extra leading remove-from-group item, so the same actions sit one
        // index later than for other users: create contact 1 vs 0, send card 4 vs 3, block toggle
        // 5 vs 4. Other indexes do nothing.
        if(isadmin){
            switch (index) {
                case 0://移出群
                    showDeleteContactGroupDialog();
                    break;
                case 1:


                    Intent intent = EditContactActivity.createIntent(this);
                    intent.putExtra("phone", strangerNumer);
                    intent.setAction(Intent.ACTION_INSERT);
                    startActivityForResult(intent, CREATE_NEW_CONTACT);

                    break;

                case 4:

                    StartSendCard();
                    break;
                case 5:// 加入或移出黑名单
                    // The block item toggles: an unblocked number is added with itself as the
                    // label, and a blocked one is removed.
                    if (!isInBlacklistOrNot(0, strangerNumer)) {

                        addContactBlack(strangerNumer, 0,

                                strangerNumer);
                    } else {
                        deleteBlacklist(0, strangerNumer);
                    }
                    break;
                default:
                    break;
            }

        }else {
            switch (index) {
                case 0:
                    Intent intent = EditContactActivity.createIntent(this);
                    intent.putExtra("phone", strangerNumer);
                    intent.setAction(Intent.ACTION_INSERT);
                    startActivityForResult(intent, CREATE_NEW_CONTACT);

                    break;
                case 3:

                    StartSendCard();
                    break;
                case 4:// 加入或移出黑名单
                    if (!isInBlacklistOrNot(0, strangerNumer)) {
                        addContactBlack(strangerNumer, 0,
                                strangerNumer);
                    } else {
                        deleteBlacklist(0, strangerNumer);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Stores the last call-log entry and forwards it to the detail fragment, which must already be
     * set when this is called.
     */
    public void setLastCallerInfoQuery(CallerInfoQuery lastCalllog) {
        lastCallerlog = lastCalllog;
        mStrangerDetailFragment.setLastCallerInfoQuery(lastCallerlog);
    }

    public CallerInfoQuery getLastCallerInfoQuery() {
        return lastCallerlog;
    }



    /**
     * Posts the visibility change to the UI thread so it may be called from any thread; strID is
     * not consulted.
     */
    public void refreshRcs(String strID, final boolean show) {

        Log.e("rcs","refreshRcsrefreshRcs show: "+show);
        StrangerGroupDetailActivity.this.runOnUiThread(new Runnable() {
            @Override public void run() {
                findViewById(R.id.rcs_tag).setVisibility(show?View.VISIBLE:View.GONE);
            }
        });
    }


    public void rcsCapFinished(String strID, String capability) {

        // A non-empty capability string shows the RCS tag; null or empty hides it.
        refreshRcs(strID,!TextUtils.isEmpty(capability));

    }

    @Override
    public void onAspScroll(MotionEvent e, int distanceY) {
        Log.e("rcs", "distanceY:" + mDefaultImageHeight);
        // The header-resize hook always receives mDefaultImageHeight set in initView, together
        // with the scroll distance.
        updateImageHeightView(mDefaultImageHeight, distanceY);
    }

    /******************** start AspScrollListener ******************************/
    @Override
    public void onAspDown(MotionEvent e) {
    }

    @Override
    public void onAspUp(MotionEvent e, int distanceY) {
    }

    @Override
    public void onAspFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    }

    /******************* end AspScrollListener ************************************/
    private int mDefaultImageHeight = 0;
    private int mDefaultViewHeight = 0;
    /**
     * Scroll distance threshold, set to 10dp in initView.
     */
    private int mUpdatViewDistance = 0;

    public void updateImageHeightView(int srcHeight, float distance) {
    }

    public void updateImageDefaultHeight(boolean keepAnim) {


    }

    @Override
    public void finish() {
        // The exit animation is applied after every finish, including those from the back button,
        // the menu and onActivityResult.
        super.finish();
        overridePendingTransition(R.anim.asp_activity_finish_in,R.anim.asp_activity_finish_out);
    }

    public void registerObserver(){
        // Listens for the two card-exchange callback actions; the receiver is created here and
        // unregistered in onDestroy.
        receiver = new BroadcastReceiverHelper();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welravio.rcs.action.exvcard_ok_cb");
        filter.addAction("com.welravio.rcs.action.exvcard_fail_cb");
        mContext.registerReceiver(receiver, filter);
    }
    public class BroadcastReceiverHelper extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A success broadcast shows a sent toast and a failure broadcast shows a failed toast;
            // other actions are ignored.
            if(action.equals("com.welravio.rcs.action.exvcard_ok_cb")){
                BaseToast.makeText(mContext,"已发送",Toast.LENGTH_SHORT).show();

            }else if(action.equals("com.welravio.rcs.action.exvcard_fail_cb")){
                BaseToast.makeText(mContext,"发送失败",Toast.LENGTH_SHORT).show();

            }
        }
    }
    private ArrayList<Dialog> mManagedDialogs = new ArrayList<Dialog>();
    boolean isDeleted = false;
    boolean isLoaded = false;
    /**
     * When the animation it is attached to ends, the ringtone layout is hidden and the ringtone
     * button is shown in its place.
     */
    Animation.AnimationListener aListener2 = new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {

        }

        @Override public void onAnimationRepeat(Animation animation) {

        }

        @Override public void onAnimationEnd(Animation animation) {
            ringtone_layout.setVisibility(View.GONE);
            imgbtn_ringtone.setVisibility(View.VISIBLE);
        }
    };


}
