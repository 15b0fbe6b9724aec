/*
 * Base screen for picking contacts, configured entirely by Intent extras that the static factory
 * methods at the bottom fill and initData reads back into fields. onCreate runs a fixed order:
 * inflate the subclass layout, read extras, build the title bar and search bar, attach listeners,
 * then register a receiver that can close the screen from outside. Typed text flows through
 * afterTextChanged into doSrch, which runs a SearchRunnable on a worker pool and posts results
 * back to the UI thread through setSearchDataList. The confirm button's onClick branches on
 * fromWhere and the display flags to start a call, show a confirmation dialog or return the
 * selection with setResult. The selection itself is held by subclasses and the
 * SelectedContactsData singleton, which this class reads through abstract getters.
 */
package com.chinamobile.rcs.contacts.contactselect;

import a_vcard.android.syncml.pim.vcard.VCardException;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.contactSelection.model.ContactSelectorTopItem;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.contactselect.fragment.GeneralContactSelectFragment;
import com.chinamobile.rcs.contacts.contactselect.fragment.GeneralContactSelectSrchFragment;
import com.chinamobile.rcs.contacts.contactselect.view.CustomSearchBar;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.RawContactModel;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Subclasses supply the layout id, the selected contacts and raw ids, the unfiltered list to
 * search and the way results are shown. This class owns the title bar, the search bar with its
 * header of chosen contacts, the confirm button and the background search.
 */
public abstract class BaseContactSelectActivity extends ICloudActivity
        implements TextWatcher, OnClickListener {
    /**
     * Result extra key for the selected BaseContact list. onClick puts it in three of the four
     * flag combinations; with multiple numbers shown but no checkbox, no list extra is put at all.
     */
    public static final String BASECONTACT_LIST_KEY = "BASECONTACT_LIST_KEY";
    /**
     * Result extra key for the selected raw contact ids, filled by onClick only when multiple
     * numbers per contact are not shown.
     */
    public static final String RAW_CONTACT_ID_LIST_KEY = "RAW_CONTACT_ID_LIST_KEY";
    // 调用默认界面传回来的数据和显示
    public static final String SELECT_ONE_ITEM = "SELECT_ONE_ITEM";
    /**
     * Read with default true. Together with IS_SHOW_MUCH_NUMBER it decides whether the confirm
     * button is shown, whether updateSelectCount does anything, and which extras onClick returns.
     */
    public static final String IS_SHOW_CHECKBOX = "IS_SHOW_CHECKBOX";
    /**
     * Read with default false; when true, onCreate ends by trying to show the one-time call guide
     * dialog.
     */
    public static final String IS_SHOW_GUIDE_DIALOG = "IS_SHOW_GUIDE_DIALOG";
    /**
     * Read with default false. When true, the confirm button label uses the size/limit form, the
     * multi-conference broadcast returns to the call, and confirm starts a voice meeting instead
     * of returning a result.
     */
    public static final String IS_CALL_MEET = "IS_CALL_MEET";
    /**
     * Read with default true. When true the selection is counted per number through
     * getSelectContacts; when false it is counted per raw contact through getSelectRaw, and header
     * matching switches from number to raw id.
     */
    public static final String IS_SHOW_MUCH_NUMBER = "IS_SHOW_MUCH_NUMBER";
    /**
     * Read with default true into isShowStarContact; among the factories here only the
     * add-to-starred one sets it to false.
     */
    public static final String IS_SHOW_STAR_CONTACT = "IS_SHOW_STAR_CONTACT";
    /**
     * Read with default false into isShowSearchbar; no factory in this class sets it.
     */
    public static final String IS_SHOW_SEARCH_BAR = "IS_SHOW_SEARCH_BAR";
    /**
     * Read with default false. When true the default confirm path opens the group editing page
     * with the selection right after setting the result.
     */
    public static final String IS_TO_EDIT_GROUP_PAGE = "IS_TO_EDIT_GROUP_PAGE";
    /**
     * Read with default false into isShowContactSize; many factories set it to true.
     */
    public static final String IS_SHOW_CONTACT_SIZE = "IS_SHOW_CONTACT_SIZE";
    /**
     * Read with default true. While true, a search that matches nothing and looks like a phone
     * number adds a synthetic stranger row built from the query.
     */
    public static final String IS_STRANGER_ADD = "IS_STRANGER_ADD";
    // 是否为转发vcard
    public static final String VCARD_STRING = "VCARD_STRING";
    /**
     * When true, confirm shares a vCard to the selected numbers: the user's own saved profile if
     * VCARD_STRING is empty, otherwise the contact parsed from that string.
     */
    public static final String IS_FORWARD_VCARD = "IS_FORWARD_VCARD";
    /**
     * Read as a long defaulting to 0; any positive value makes confirm forward that message to the
     * selected numbers before the rest of the confirm logic runs.
     */
    public static final String MMS_PDU_ID = "mms_pdu_id";
    // 用于过滤的号码和号码正则表达式
    public static final String FILTER_NUMBERS = "FILTER_NUMBERS";
    /**
     * Many factories pass the same pattern literal as NUMBER_REG here, which limits the list to
     * entries with plain numeric numbers.
     */
    public static final String FILTER_REGEX = "FILTER_REGEX";
    /**
     * Raw contact ids to leave out of the list, read into filterRawIds as an Integer list.
     */
    public static final String FILTER_RAW_CONTACTS_IDS = "FILTER_RAW_CONTACTS_IDS";
    /**
     * Group identifier handed on to startMultiVideoCall when a video call is started from confirm.
     */
    public static final String GROUP_ID = "GROUP_ID";
    // 群组成员的号码 list
    public static final String GROUP_NUMBERS = "GROUP_NUMBERS";
    /**
     * Local group id read with default 0 and echoed back in the result for the single-number
     * checkbox mode.
     */
    public static final String LOCAL_GROUP_ID = "LOCAL_GROUP_ID";
    // 需接收的人-接收号码和接收的rawcontactid list
    public static final String RECEIVE_NUMBERS = "RECEIVE_NUMBERS";
    /**
     * Raw contact ids to preselect; initChooseContacts looks each one up in the contact cache and
     * stores it in the shared selection array.
     */
    public static final String RECEIVE_CONTACTS_IDS = "RECEIVE_CONTACTS_IDS";
    public static final String RECEIVE_CONTACTS = "RECEIVE_CONTACTS";
    /**
     * Static hand-off list: callers fill it before launching, initChooseContacts copies each entry
     * into the chosen-contacts map keyed by its min-match number and then clears it, so entries
     * are consumed once. Being static, it is shared by every instance of every subclass.
     */
    public static List<BaseContact> receiveContacts = new ArrayList<BaseContact>();
    // 不可改变的号码的ContactId和号码
    public static final String NO_CHANGE_RAWIDS = "NO_CHANGE_RAWIDS";
    /**
     * Numbers the user cannot toggle. In call-meet mode they let confirm go ahead with nothing
     * else selected, and for group chat invites onClick turns each one into a contact and appends
     * it to the returned list.
     */
    public static final String NO_CHANGE_NUMBERS = "NO_CHANGE_NUMBERS";
    /**
     * Selection cap read with default 0; updateSelectCount shows it as the denominator in labels
     * like "(3/8)", so a missing extra yields "(n/0)".
     */
    public static final String MAX_CONTACT_COUNT = "MAX_CONTACT_COUNT";
    public static final String EXTRA_SELECTED_CONTACTS_INTO_LOCAL_GROUP = "EXTRA_SELECTED_CONTACTS_INTO_LOCAL_GROUP";
    public static final String EXTRA_SELECTED_RAW_ID_INTO_LOCAL_GROUP = "EXTRA_SELECTED_RAW_ID_INTO_LOCAL_GROUP";
    public static final String EXTRA_SELECTED_CONTACTS_AS_RESULT = "EXTRA_SELECTED_CONTACTS_AS_RESULT";
    // FROM_WHERE
    public static final String FROM_WHERE = "FROM_WHERE";
    public static final int FROM_DEFAULT = 0;
    // 分享
    public static final int FROM_SHARE_VCARD = 1;
    public static final int FROM_SEND_VCARD = 2;

    // 添加通讯录
    public static final int FROM_STRANGER_TO_ADD_CONTACT = 3;
    // 本地分组
    public static final int FROM_LOCAL_GROUP = 4;
    // 添加黑名单
    public static final int FROM_ADD_BLACKLIST = 5;
    // 创建群
    public static final int FROM_CREATE_GROUP = 6;
    public static final int FROM_ADD_TO_GROUP = 7;
    public static final int FROM_TRANSFER_GROUP = 8;
    public static final int FROM_CREATE_MESSAGE = 9;
    public static final int FROM_MESSAGE_TO_GROUPCHAT = 10;
    public static final int FROM_MESSAGE_FORWARD = 11;
    public static final int FROM_MMS_FORWARD = 12;
    // 多方电话
    public static final int FROM_MULTI_CALL = 13;
    public static final int FROM_MULTI_CALL_ADD = 14;
    public static final int FROM_GROUP_CALL = 15;
    public static final int FROM_ENTERPRISE_GROUP_CALL = 16;
    //表情
    public static final int FROM_SEND_EMOJI = 17;
    // 铃音
    public static final int FROM_RINGTONE = 18;
    // 定时消息
    public static final int FROM_TIME_MESSAGE = 19;
    public static final int FROM_SHARE_APP = 20;
    //添加收藏
    public static final int FROM_ADD_TO_START_CONTACT = 21;
    //外部接口-新产品形态
    public static final int FROM_OUT_INTERFACE_NEW = 22;
    //外部接口-老产品形态
    public static final int FROM_OUT_INTERFACE_OLD = 23;

    //拨打预览
    public static final int FROM_CALL_PREVIEW = 24;
    //呼出详情多方电话
    public static final int FROM_CALL_DETAIL = 25;
    public static final int FROM_MULTI_VIDEO = 26;
    public static final int FROM_MULTI_VIDEO_ADD = 27;
    public static final int FROM_MULTI_VIDEO_GROUP = 28;
    public static final int FROM_MULTI_VIDEO_ENTERPRISE_GROUP = 29;
    //网上营业厅充值
    public static final int FROM_ONLINEHALL_RECHANGE = 30;

    public static String KEY_ONLINEHALL = "EXTRA_SELECT_RCS_CONTACT";
    /**
     * Confirm label used whenever no RIGHT_BTN_TEXT extra is given; updateSelectCount appends
     * "(n)" to it once something is selected.
     */
    public static final String DEFAULT_RIGHT_BTN_TEXT = "确定";

    public static final String MSG_FORWARD_FROM = "MSG_FORWARD_FROM";
    public static final String MSG_FORWARD_COUNT = "MSG_FORWARD_COUNT";
    public static final String ENTERPRISE_ID = "ENTERPRISE_ID";

    /**
     * onActivityResult finishes this screen for this request code, forwarding the child's result
     * only when it carries data. The same value as FROM_OUT_INTERFACE_OLD is harmless because
     * request codes and entry codes are never compared.
     */
    public static final int REQUEST_CODE_ADD_TO_CONTACT = 23;

    public static final String VCARD_EXPORT = "vcard_export";

    public static final String VCARD_SELECT_CONTACT = "vcard_select_contact";
    public static final String VCARD_INPORT_COMBINE = "vcard_inport_combine";

    /**
     * Custom confirm label; its presence switches updateSelectCount from the plain "(n)" format to
     * the branch that may show "(n/limit)".
     */
    public static final String RIGHT_BTN_TEXT = "RIGHT_BTN_TEXT";
    /**
     * Tip text for when the cap is reached, stored in limitTipText for subclasses; this class only
     * reads and stores it.
     */
    public static final String LIMIT_TIP_TEXT = "LIMIT_TIP_TEXT";
    public static final String LIMIT_TIP_BUTTON_TEXT = "LIMIT_TIP_BUTTON_TEXT";

    private final String TAG = "BaseContactSelectActivity";

    public static final String FROM_COMMON_CONTACT_SELECTOR = "FROM_COMMON_CONTACT_SELECTOR";

    /**
     * Format with a single %d for the cap, e.g. a cap of 8 fills it to the eight-person message.
     */
    public static final String DEFAULT_LIMIT_TIP_TEXT = "最多只能选择%d人";

    // 收到关闭广播时结束选择页面，或在多方会议挂断时返回
    private BroadcastReceiver closeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Back here goes through onBackPressed, so if the search page is showing the
            // multi-conference broadcast only clears the search text. Intents with a null or other
            // action fall through both tests and are ignored.
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("com.welravio.rcs.action.finish.selectionActivity")) {
                BaseContactSelectActivity.this.finish();
            } else if (!TextUtils.isEmpty(action)
                    && action.equals("com.welravio.rcs.action.finish.ContactSelectionActivity.MultiConfCall")) {
                if (isCallMeet) {
                    backToCallMeet();
                } else {
                    onBackPressed();
                }
            }
        }
    };

    /**
     * Snapshot of the selected list taken by initHeaderSearch. getHeaderSearchPosition indexes
     * into it, so header positions only line up while this list keeps the same order as the bar's
     * items.
     */
    protected List<BaseContact> mHeaderContacts;

    /**
     * Most recent search task. doSrch cancels it before submitting a new one, and the UI step of
     * SearchRunnable reads this field, that is the newest task, to decide whether to publish.
     */
    protected Future<?> searchFuture;

    protected Context mContext;
    /**
     * afterTextChanged only searches from the main page once this fragment is added, so it must be
     * assigned before typing starts there.
     */
    protected GeneralContactSelectSrchFragment mGeneralContactSelectSrchFragment;

    protected boolean isShowSearchbar;
    /**
     * Numbers to leave out of the list, read from FILTER_NUMBERS; the multi call factories put the
     * user's own number here.
     */
    protected List<String> filterNumbers;
    protected String filterRegex;
    protected List<Integer> filterRawIds;
    protected CustomSearchBar mSearchBar;
    protected String groupId;
    protected int localGroupId;
    protected List<String> groupNumbers;
    /**
     * Numbers to preselect, read from RECEIVE_NUMBERS; initChooseContacts removes entries that are
     * not numeric from this very list.
     */
    protected List<String> receiveNumbers;
    protected List<Integer> receiveRawIds;
    protected List<String> noChangeNumbers;
    // 如果有些不能改变号码已经存在于rawIds中，不能让其他地方改变这些rawids的状态。
    protected List<Integer> noChangeRawIds;
    protected boolean isStrangerAdd;
    protected boolean isMainPage;
    /**
     * Number passed under the plain "phone" extra key.
     */
    protected String strangePhone;
    //保存下从其他应用传过来的分享名片信息
    protected String vcardString;
    /**
     * Contact hint passed by the vCard send factory under VCARD_SELECT_CONTACT.
     */
    protected String extraVcardString;
    protected int limitCount;
    /**
     * A positive count routes confirm to the forward confirmation dialog, whose message shows this
     * count.
     */
    private int msgForwardCount;
    /**
     * When non-empty, the forward dialog gets a checkbox and the analytics events depend on the
     * saved checkbox state.
     */
    private String msgForwardFrom;
    protected int fromWhere;
    /**
     * Chooses between the two generic titles in initTitle when no more specific title applies.
     */
    protected boolean fromCommonContactSelector;
    protected boolean isForwardVcard;
    protected boolean isShowCallGuideDialog;

    protected boolean isShowCheckBox;
    protected boolean isToEditGroupPage;
    protected boolean isCallMeet;
    protected boolean isShowMuchNumber;

    protected boolean isShowContactSize;
    /**
     * Pool of five worker threads that runs SearchRunnable tasks. Cancelling a task interrupts it,
     * but a task that already finished its search has posted to the UI thread, where the checks in
     * SearchRunnable decide whether the result is still wanted.
     */
    protected ExecutorService mExecutorService = Executors
            .newFixedThreadPool(5);
    /**
     * Trimmed current query, written on the UI thread in afterTextChanged and compared in the
     * search callback so results for older queries are dropped.
     */
    private String mSearchWord;

    protected IcloudActionBar mIcloudActionBar;
    protected long mmsId;

    /**
     * When true, Back clears the search text instead of leaving the screen.
     */
    protected boolean isInSrchPage;
    protected boolean isShowStarContact;

    /**
     * Custom confirm label from RIGHT_BTN_TEXT; null or empty selects the default label and the
     * simpler count format.
     */
    private String rightBtnText;

    protected String limitTipText;
    protected String limitTipButtonText;

    /**
     * Optional 86 or +86 prefix followed by one or more digits. For example "+86123" and "12345"
     * match, while "12a45" or "123-45" do not. initChooseContacts drops receive numbers that fail
     * it.
     */
    public static final String NUMBER_REG = "^((86)|(\\+86)){0,1}\\d{1,}$";
    /**
     * Optional 86 or +86 prefix, then a mobile-style prefix of 13, 15, 17 or 18 with the third
     * digit limited by the character classes, then exactly eight more digits. It is not referenced
     * elsewhere in this class.
     */
    public static final String PHONE_REG = "^((86)|(\\+86)){0,1}((13[0-9])|(15[^4,\\D])|(17[0|7|8])|(18[0-9]))\\d{8}$";
    /**
     * Optional leading + and then digits only. A query matching it may become a stranger row:
     * "+12345" passes, "12a" and "+" alone do not.
     */
    public static final String STRANGER_REG = "^\\+?\\d+$";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView reads flags set by initData and looks up views in the layout set
        // here, and initTitle inside it reads fromWhere and rightBtnText.
        setContentView(getContentViewId());
        initData();
        initView();
        initEvents();
        // Registered here and unregistered in onDestroy, so the two calls bracket the activity's
        // life and must stay paired.
        registerBroadcastReceiver();
        if (isShowCallGuideDialog) {
            showMutiCallGuideDialog();
        }

    }

    /**
     * Shows the call guide at most once while its preference stays stored. Login state is read by
     * reflection and any failure there counts as not logged in; the "call" flag in the
     * SHARE_NAME_GUIDE preferences is cleared only after the dialog is really shown.
     */
    private void showMutiCallGuideDialog() {
        boolean islogined = false;
        try {
            // The login class is named by string, so only its presence at run time matters; a null
            // or non-Boolean return fails the cast and is swallowed by the catch, leaving
            // islogined false.
            Object object = AndroidUtil.invokeMethodRef(
                    "com.welravio.rcs.ui.logic.UILoginLogic", "isLogined", Class.forName("com.welravio.rcs.ui.logic.UILoginLogic"), new Object[0]);
            islogined = (Boolean) object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (islogined) {
            SharedPreferences mSharedPreferences = this.getSharedPreferences("SHARE_NAME_GUIDE", Context.MODE_PRIVATE);
            // Defaults to true so the guide is shown on the first eligible launch.
            boolean isNeedShow = mSharedPreferences.getBoolean("call", true);
            LogF.d("BaseContactSelectActivity", "引导弹框---isNeedShow=" + isNeedShow);
            //是否需要弹出
            if (isNeedShow) {
                final Dialog dialog = new Dialog(this, R.style.dialog_style);
                dialog.setContentView(R.layout.dialog_guide);
                dialog.setCanceledOnTouchOutside(false);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_content);
                imageView.setImageResource(R.drawable.dialog_guide_content_call);

                dialog.findViewById(R.id.iv_btn_close).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.iv_btn_detail).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // The web view activity is addressed by a class name built from this app's
                        // package name, with the guide URL and a flag passed as extras.
                        intent.setComponent(new ComponentName(mContext, mContext.getPackageName() + ".ui.activity.MOAWebviewActivity"));
                        intent.putExtra("INTENT_SHOW_RECEIVE_URL", true);
                        intent.putExtra("INTENT_URL", getString(R.string.guide_url_call));
                        startActivity(intent);
                    }
                });

                // Nothing is shown on a finishing activity. Because the flag is written only on
                // the show path, a skipped show leaves it true and the guide is tried again next
                // time.
                if (!isFinishing() && !dialog.isShowing()){
                    dialog.show();
                    mSharedPreferences.edit().putBoolean("call", false).commit();
                }
            }
        } else {
            LogF.d("BaseContactSelectActivity", "引导弹框---未登录");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so both the header and the button label are rebuilt from the
        // subclass's current selection each time the screen comes back.
        initHeaderSearch();
        if (isShowMuchNumber) {
            updateSelectCount(getSelectContacts().size());

        } else {
            updateSelectCount(getSelectRaw().size());
        }
    }

    /**
     * Empty hook called after initView and before the receiver is registered; subclasses override
     * it to attach their own listeners.
     */
    protected void initEvents() {

    }

    /**
     * Copies the launch extras into fields. Absent flags fall back to the defaults given here,
     * e.g. a missing IS_SHOW_CHECKBOX means true and a missing MAX_CONTACT_COUNT means 0, while
     * absent list extras stay null, which initChooseContacts and onClick check before use.
     */
    protected void initData() {
        // Set first because later setup, the receiver registration and every dialog use mContext.
        mContext = this;
        Intent intent = getIntent();
        isShowCallGuideDialog = getIntent().getBooleanExtra(IS_SHOW_GUIDE_DIALOG, false);
        isShowCheckBox = intent.getBooleanExtra(IS_SHOW_CHECKBOX, true);
        isCallMeet = intent.getBooleanExtra(IS_CALL_MEET, false);
        isShowMuchNumber = intent.getBooleanExtra(IS_SHOW_MUCH_NUMBER, true);
        isShowStarContact = intent.getBooleanExtra(IS_SHOW_STAR_CONTACT, true);
        isShowSearchbar = intent.getBooleanExtra(IS_SHOW_SEARCH_BAR, false);
        isToEditGroupPage = intent.getBooleanExtra(IS_TO_EDIT_GROUP_PAGE, false);
        isShowContactSize = intent.getBooleanExtra(IS_SHOW_CONTACT_SIZE, false);
        isStrangerAdd = intent.getBooleanExtra(IS_STRANGER_ADD, true);
        vcardString = intent.getStringExtra(VCARD_STRING);

        filterNumbers = intent.getStringArrayListExtra(FILTER_NUMBERS);
        filterRegex = intent.getStringExtra(FILTER_REGEX);
        filterRawIds = intent.getIntegerArrayListExtra(FILTER_RAW_CONTACTS_IDS);
        groupId = intent.getStringExtra(GROUP_ID);
        localGroupId = intent.getIntExtra(LOCAL_GROUP_ID, 0);
        groupNumbers = intent.getStringArrayListExtra(GROUP_NUMBERS);
        receiveNumbers = intent.getStringArrayListExtra(RECEIVE_NUMBERS);
        receiveRawIds = intent.getIntegerArrayListExtra(RECEIVE_CONTACTS_IDS);
        noChangeNumbers = intent.getStringArrayListExtra(NO_CHANGE_NUMBERS);
        noChangeRawIds = intent.getIntegerArrayListExtra(NO_CHANGE_RAWIDS);
        strangePhone = intent.getStringExtra("phone");

        extraVcardString = intent.getStringExtra(VCARD_SELECT_CONTACT);
        mmsId = intent.getLongExtra(MMS_PDU_ID, 0);
        limitCount = intent.getIntExtra(MAX_CONTACT_COUNT, 0);
        msgForwardCount = intent.getIntExtra(MSG_FORWARD_COUNT, 0);
        msgForwardFrom = intent.getStringExtra(MSG_FORWARD_FROM);
        isForwardVcard = intent.getBooleanExtra(IS_FORWARD_VCARD, false);
        fromWhere = intent.getIntExtra(FROM_WHERE, FROM_DEFAULT);
        fromCommonContactSelector = intent.getBooleanExtra(FROM_COMMON_CONTACT_SELECTOR, false);


        rightBtnText = intent.getStringExtra(RIGHT_BTN_TEXT);
        limitTipText = intent.getStringExtra(LIMIT_TIP_TEXT);
        limitTipButtonText = intent.getStringExtra(LIMIT_TIP_BUTTON_TEXT);

    }

    /**
     * Seeds the shared selection from the launch data: receive numbers go into the chosen-contacts
     * map keyed by min-match number, receive raw ids into the selection array keyed by raw id, and
     * the static receiveContacts list is drained into the chosen map.
     */
    public void initChooseContacts() {
        Map<String, BaseContact> choosedContacts = SelectedContactsData
                .getInstance().getChoosedContacts();
        Map<Long, BaseContact> selectArray = SelectedContactsData.getInstance().getmSelectionArray();
        ContactsCache cachedContacts = ContactsCache.getInstance();
        if (null != receiveNumbers) {
            // An explicit iterator lets rejected entries be removed from receiveNumbers itself
            // during the loop, so the field keeps only numeric entries afterwards.
            Iterator<String> iter = receiveNumbers.iterator();
            while (iter.hasNext()) {
                String number = iter.next();
                if (!number.matches(NUMBER_REG)) {
                    //非号码不显示到搜索头部
                    iter.remove();
                    continue;
                }
                // Keying by the min-match form means two receive numbers that reduce to the same
                // form share one entry, the later one overwriting the earlier.
                String minMatchNum = PhoneNumUtilsEx.getMinMatchNumber(number);
                // Lookup order is the local contact cache, then the enterprise directory, and last
                // a stranger entry whose name and number are both the raw input, with id and raw
                // id 0.
                SimpleContact contact = cachedContacts.searchContactByNumber(minMatchNum);
                if (contact != null) {
                    // The cached contact is converted with the original number, not the min-match
                    // form, so the displayed number keeps any prefix the caller passed.
                    choosedContacts.put(minMatchNum, ContactUtils.buildBaseContactFromSimpleContact(contact, number));
                } else {
                    BaseContact baseContact = ChinasoftInterface.getInstance().getEnterpriseEmployee(mContext, minMatchNum);
                    if (baseContact != null) {
                        baseContact.setNumber(number);
                        choosedContacts.put(minMatchNum, baseContact);
                    } else {
                        BaseContact strangerContact = new BaseContact();
                        strangerContact.setId(0L);
                        strangerContact.setName(number);
                        strangerContact.setNumber(number);
                        strangerContact.setRawId(0L);
                        choosedContacts.put(minMatchNum, strangerContact);
                    }
                }
            }
        }
        if (null != receiveRawIds) {
            for (Integer rawId : receiveRawIds) {
                SimpleContact contact = cachedContacts.searchContactByRawId(rawId);
                // The looked-up contact is stored unchecked under the raw id widened to Long,
                // matching the Long keys of the selection array.
                selectArray.put(Long.valueOf(rawId), contact);
            }
        }
        if (receiveContacts != null) {
            for (BaseContact baseContact : receiveContacts) {
                // Keyed the same way as receive numbers, so a handed-over contact whose number
                // matches an earlier receive number replaces that entry.
                String number = PhoneNumUtilsEx.getMinMatchNumber(baseContact.getNumber());
                choosedContacts.put(number, baseContact);
            }
            // Cleared after copying so the static hand-off list is not applied twice, by this or
            // another instance.
            receiveContacts.clear();
        }
    }

    public void initHeaderSearch() {
        // 设置已有联系人头部的搜索条件
        if (isShowMuchNumber) {
            // Uses the same flag as onResume's count, so header entries and the button count come
            // from the same kind of list.
            mHeaderContacts = getSelectContacts();

        } else {
            mHeaderContacts = getSelectRaw();
        }
        // getSelectRaw returns null in this base class; in that case the bar keeps whatever
        // contacts it had and only the hint is refreshed.
        if (mHeaderContacts != null) {
            mSearchBar.setmContacts(mHeaderContacts);

        }
        mSearchBar.setHint();
    }

    /**
     * Joins names with commas and no trailing comma; e.g. names A, B and C give "A,B,C" and an
     * empty list gives an empty string. Used as the body of the forward confirmation dialog.
     */
    private String getSelectContactsName(List<BaseContact> contacts) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < contacts.size(); i++) {
            sb.append(contacts.get(i).getName());
            if (i < contacts.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Layout passed to setContentView; it must contain the search bar and the content container
     * ids looked up in this class.
     */
    public abstract int getContentViewId();

    protected void initView() {
        // initTitle runs first so the action bar is configured before the search bar is wired.
        // This activity registers itself as the text watcher, which is how typing reaches
        // afterTextChanged.
        initTitle();
        // 初始化搜索框
        mSearchBar = (CustomSearchBar) findViewById(R.id.select_customsearchbar);
        mSearchBar.addTextChangedListener(this);
        mSearchBar.setShowMuchNumber(isShowMuchNumber);
        // Online hall mode tells the search bar it is in that selection style, matching the hidden
        // confirm button set in initTitle.
        if (fromWhere == FROM_ONLINEHALL_RECHANGE) {
            mSearchBar.setIsOnlineHallContactSelect(true);
        }
    }

    /**
     * Two colour lists: csl styles the idle confirm button and cslwhite the active one once
     * something is selected.
     */
    private ColorStateList csl;
    private ColorStateList cslwhite;

    /**
     * The title is chosen in priority order: multi video, call detail, existing group members,
     * call-meet or group video, then the generic titles. The first match wins, so for example
     * FROM_CALL_DETAIL with group numbers still gets the multi-call title.
     */
    protected void initTitle() {
        final Resources res = getResources();
        csl = res.getColorStateList(R.color.tab_bar_text_white1);
        cslwhite = res.getColorStateList(R.drawable.asp_selector_txt_color);
        mIcloudActionBar = getIcloudActionBar();
        mIcloudActionBar.setNavigationMode(2);
        //多方视频相关界面的标题
        if (fromWhere == FROM_MULTI_VIDEO) {
            mIcloudActionBar.setDisplayAsUpTitle("多方视频");
        } else if (fromWhere == FROM_CALL_DETAIL) {
            mIcloudActionBar.setDisplayAsUpTitle("多方电话");
        } else if (groupNumbers != null && groupNumbers.size() > 0) { //已有群组的相关界面标题
            mIcloudActionBar.setDisplayAsUpTitle("选择群成员");
            mIcloudActionBar.setDisplayAsUpTitleBtnVisibility(View.GONE);
        } else if (isCallMeet || fromWhere == FROM_MULTI_VIDEO_GROUP) {
            //群聊开始音视频会议相关界面标题
            if (fromWhere == FROM_GROUP_CALL || fromWhere == FROM_MULTI_VIDEO_GROUP) {
                mIcloudActionBar.setDisplayAsUpTitle("选择群成员");
            } else {
                if (fromCommonContactSelector) {
                    mIcloudActionBar.setDisplayAsUpTitle("手机通讯录");
                } else {
                    mIcloudActionBar.setDisplayAsUpTitle("选择联系人");
                }
            }
        } else {
            if (fromCommonContactSelector) {
                mIcloudActionBar.setDisplayAsUpTitle("手机通讯录");
            } else {
                mIcloudActionBar.setDisplayAsUpTitle("选择联系人");
            }
        }

        // 返回
        mIcloudActionBar.displayImageBack(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseContactSelectActivity.this.onBackPressed();
                Fragment frag = getSupportFragmentManager().findFragmentById(
                        R.id.asp_contact_select_activity_content);
                if (fromWhere == FROM_ONLINEHALL_RECHANGE && frag != null && frag instanceof GeneralContactSelectFragment) {
                    YoushuUtil.onEventVersionNew(getApplicationContext(), "bus", "000057");
                } else {
                    YoushuUtil.onEventVersionNew(getApplicationContext(), "cal", "000098");
                }
            }
        });
        // 确定
        mIcloudActionBar.getDisplayAsUpTitleBtn().setOnClickListener(this);
        // With neither multiple numbers nor checkboxes there is nothing to confirm, so the button
        // is hidden. Otherwise it gets the default or custom label in the idle colour, except call
        // preview, which starts in the active colour and clickable.
        if (!isShowMuchNumber && !isShowCheckBox) {
            mIcloudActionBar.setDisplayAsUpTitleBtnVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(rightBtnText)) {
                mIcloudActionBar.setDisplayAsUpTitleBtnTextColor(
                        DEFAULT_RIGHT_BTN_TEXT, csl);
            } else {
                if (fromWhere == FROM_CALL_PREVIEW) {
                    mIcloudActionBar.setDisplayAsUpTitleBtnTextColor(
                            rightBtnText, cslwhite);
                    mIcloudActionBar.getDisplayAsUpTitleBtn().setClickable(true);
                } else {
                    mIcloudActionBar.setDisplayAsUpTitleBtnTextColor(
                            rightBtnText, csl);
                }
            }
        }

        // Online hall mode hides the button but keeps its space; updateSelectCount repeats this
        // after restyling the button.
        if (fromWhere == FROM_ONLINEHALL_RECHANGE) {
            mIcloudActionBar.getDisplayAsUpTitleBtn().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back has three outcomes: clear the search text while the search page is showing, restart
        // the call meeting with an empty list when adding members to a multi call, or the normal
        // back. The soft keyboard is closed on the last two paths.
        if (isInSrchPage) {
            mSearchBar.setText("");
        } else {
            ApplicationUtils.closeSoftInput(this);
            if (fromWhere == FROM_MULTI_CALL_ADD) {
                ArrayList<BaseContact> selectedContacts = new ArrayList<>();
                // The call meeting is started with an empty list and this activity is not finished
                // here, the same as backToCallMeet.
                ChinasoftInterfaceImpl.getInstance().startCallMeet(mContext, selectedContacts);
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * Shared by the close receiver; it passes no new members and, like the Back path for adding
     * members, does not finish this activity.
     */
    protected void backToCallMeet() {
        ArrayList<BaseContact> selectedContacts = new ArrayList<>();
        ChinasoftInterfaceImpl.getInstance().startCallMeet(mContext, selectedContacts);
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welravio.rcs.action.finish.selectionActivity");
        filter.addAction("com.welravio.rcs.action.finish.ContactSelectionActivity.MultiConfCall");

        // Registered on mContext, which is this activity, so onDestroy must unregister through the
        // same context.
        mContext.registerReceiver(closeBroadcastReceiver, filter);
    }

    /**
     * Recomputes the confirm label and colour from the selected count. Without custom text it
     * shows "OK(n)" active when n > 0 and the plain idle label at 0. With custom text in call-meet
     * mode, n from 1 to limitCount shows "text(n/limit)", e.g. n=3 and limit=8 give "Call(3/8)".
     * Otherwise custom text gets "(n)" or, for call preview and multi video codes, "(n/limit)".
     */
    public void updateSelectCount(int size) {
        if (isShowMuchNumber || isShowCheckBox) {
            if (TextUtils.isEmpty(rightBtnText)) {
                if (size > 0) {
                    mIcloudActionBar.setDisplayAsUpTitleBtnTextColor(
                            DEFAULT_RIGHT_BTN_TEXT + "(" + size + ")", cslwhite);
                    mIcloudActionBar.getDisplayAsUpTitleBtn().setClickable(true);
                } else {
                    mIcloudActionBar.setDisplayAsUpTitleBtnTextColor(
                            DEFAULT_RIGHT_BTN_TEXT, csl);
                }
            } else {
                if (isCallMeet) {
                    // In call-meet mode a count above limitCount matches none of these branches,
                    // so the previous label and colour stay as they were.
                    if (size > 1 && size <= limitCount) {
                        mIcloudActionBar.setDisplayAsUpTitleBtnTextColor(
                                rightBtnText + "(" + size + "/" + limitCount + ")", cslwhite);
                        mIcloudActionBar.getDisplayAsUpTitleBtn().setClickable(true);
                    } else if (size == 0) {
                        //定义查询结果为多方电话相关界面，未选择联系人的情况
                        mIcloudActionBar.setDisplayAsUpTitleBtnTextColor(
                                rightBtnText, csl);
                    } else if (size == 1) {
                        //定义查询结果为多方电话相关界面，有选择联系人的情况
                        mIcloudActionBar.setDisplayAsUpTitleBtnTextColor(
                                rightBtnText + "(" + size + "/" + limitCount + ")", cslwhite);
                        mIcloudActionBar.getDisplayAsUpTitleBtn().setClickable(true);
                    }
                } else {
                    if (size > 0) {
                        // FROM_MULTI_VIDEO to FROM_MULTI_VIDEO_ENTERPRISE_GROUP is the contiguous
                        // range 26 to 29, so any code inserted into that range would also get the
                        // "(n/limit)" form.
                        if (fromWhere == FROM_CALL_PREVIEW || (fromWhere >= FROM_MULTI_VIDEO && fromWhere <= FROM_MULTI_VIDEO_ENTERPRISE_GROUP)) {
                            mIcloudActionBar.setDisplayAsUpTitleBtnTextColor(
                                    rightBtnText + "(" + size + "/" + limitCount + ")", cslwhite);
                        } else {
                            mIcloudActionBar.setDisplayAsUpTitleBtnTextColor(
                                    rightBtnText + "(" + size + ")", cslwhite);
                        }
                        mIcloudActionBar.getDisplayAsUpTitleBtn().setClickable(true);
                    } else {
                        mIcloudActionBar.setDisplayAsUpTitleBtnTextColor(
                                rightBtnText, csl);
                    }
                }
            }

            // The search bar's left drawable is refreshed with the same count; when both flags are
            // false the whole method does nothing.
            mSearchBar.refreshDrawableLeft(size);
            if (fromWhere == FROM_ONLINEHALL_RECHANGE) {
                mIcloudActionBar.getDisplayAsUpTitleBtn().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled. After analytics, the selection is fetched once and
        // routed: call-meet starts a call, the multi video codes start or extend a video call, and
        // everything else builds a result Intent and then forwards, shares, confirms, stars or
        // returns.
        if (v.getId() == R.id.iab_btn) {
            //由确定点击产生的youshu
            if (BaseContactSelectActivity.this instanceof ContactSelectActivity) {
                Intent baseIntent = getIntent();
                if (baseIntent.getBooleanExtra(IS_FORWARD_VCARD, false)) {
                    YoushuUtil.onEventVersionNew(BaseContactSelectActivity.this, "set", "000060");
                }
            }

            if (BaseContactSelectActivity.this instanceof ContactSelectActivity) {
                Intent baseIntent = getIntent();
                if ("ManageBlackListActivity".equals(baseIntent.getStringExtra("ManageBlackListActivity"))) {
                    YoushuUtil.onEventVersionNew(BaseContactSelectActivity.this, "set", "000187");
                }
            }

            //多方电话
            if (fromWhere == FROM_MULTI_CALL || fromWhere == FROM_MULTI_CALL_ADD) {
                YoushuUtil.onEventVersionNew(mContext, "cal", "000096");
            } else if (fromWhere == FROM_MULTI_CALL_ADD) {
                YoushuUtil.onEventVersionNew(mContext, "cal", "000152");
            } else if (fromWhere == FROM_GROUP_CALL || fromWhere == FROM_ENTERPRISE_GROUP_CALL) {
                YoushuUtil.onEventVersionNew(mContext, "msg", "000035");
            }

            // The cast requires getSelectContacts to return an ArrayList. The same list object is
            // passed to the call starters and the result extras, and may be appended to below for
            // group chat invites.
            final ArrayList<BaseContact> selectBasecontacts = (ArrayList<BaseContact>) getSelectContacts();
            if (isCallMeet) {

                // With nothing selected and no fixed numbers there is nobody to call, so the click
                // is ignored.
                if (selectBasecontacts.size() < 1 && (noChangeNumbers == null || noChangeNumbers.size() <= 0)) {
                    return;
                }
                //选择多方电话或多方视频
                if (FROM_MULTI_CALL == fromWhere || FROM_GROUP_CALL == fromWhere || FROM_ENTERPRISE_GROUP_CALL == fromWhere) {
                    final String[] items = new String[]{"多方电话", "多方视频"};
                    // Kept in a field so the anonymous item listener can dismiss it.
                    messageOprationDialog = new MessageOprationDialog(mContext, "呼叫", items, "");
                    MessageOprationDialog.MessageOprationClickListener listener = new MessageOprationDialog.MessageOprationClickListener() {
                        @Override
                        public void onClick(String value, int tag, String titile) {
                            if ("多方电话".equalsIgnoreCase(value)) {
                                messageOprationDialog.dismiss();
                                if (FROM_MULTI_CALL == fromWhere) {
                                    YoushuUtil.onEventVersionNew(mContext, "cal", "000227");
                                } else if (FROM_GROUP_CALL == fromWhere) {
                                    YoushuUtil.onEventVersionNew(mContext, "msg", "000519");
                                }
                                ChinasoftInterfaceImpl.getInstance().startCallMeet(mContext, selectBasecontacts);
                            } else if ("多方视频".equalsIgnoreCase(value)) {
                                messageOprationDialog.dismiss();
                                if (FROM_MULTI_CALL == fromWhere) {
                                    YoushuUtil.onEventVersionNew(mContext, "cal", "000228");
                                } else if (FROM_GROUP_CALL == fromWhere) {
                                    YoushuUtil.onEventVersionNew(mContext, "msg", "000520");
                                }

                                // Video needs camera and microphone. Both callbacks start the same
                                // call, covering the case where permission was already held and
                                // the case where the user has just granted it.
                                checkPermissionStatus(
                                        new String[]{Manifest.permission.CAMERA,
                                                Manifest.permission.RECORD_AUDIO},
                                        new String[]{getString(R.string.permission_camera),
                                                getString(R.string.permission_record_audio)}, new int[]{1025, 1025}, new PermissionCallback2() {
                                            @Override
                                            public void onPermissionGrantedByUser() {
                                                LogF.d(TAG, "onPermissionGrantedByUser");
                                                ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(mContext, selectBasecontacts, groupId);
                                            }

                                            @Override
                                            public void onPermissionGranted() {
                                                LogF.d(TAG, "onPermissionGranted");
                                                ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(mContext, selectBasecontacts, groupId);
                                            }
                                        });
                            }
                        }
                    };
                    messageOprationDialog.setOnMessageItemClickListener(listener);
                    messageOprationDialog.show();
                } else {
                    ChinasoftInterfaceImpl.getInstance().startCallMeet(mContext, selectBasecontacts);
                }

            } else if (fromWhere == FROM_MULTI_VIDEO || fromWhere == FROM_MULTI_VIDEO_ADD || fromWhere == FROM_MULTI_VIDEO_GROUP || fromWhere == FROM_MULTI_VIDEO_ENTERPRISE_GROUP) {
                // Adding to a running video call hands the selection over and returns RESULT_OK at
                // once; starting a new video call waits for permissions and does not finish or set
                // a result here.
                if (fromWhere == FROM_MULTI_VIDEO_ADD) {
                    ChinasoftInterfaceImpl.getInstance().addMultiVideoCallMember(selectBasecontacts);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    checkPermissionStatus(
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO},
                            new String[]{getString(R.string.permission_camera),
                                    getString(R.string.permission_record_audio)}, new int[]{1025, 1025}, new PermissionCallback2() {
                                @Override
                                public void onPermissionGrantedByUser() {
                                    LogF.d(TAG, "onPermissionGrantedByUser");
                                    ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(mContext, selectBasecontacts, groupId);
                                }

                                @Override
                                public void onPermissionGranted() {
                                    LogF.d(TAG, "onPermissionGranted");
                                    ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(mContext, selectBasecontacts, groupId);
                                }
                            });
                }
            } else {
                Intent intent = new Intent();
                final ArrayList<Integer> selectRawIds = (ArrayList<Integer>) getSelectRawIds();
                // Which extras go into the result depends on the two flags; the raw id list is
                // only returned when multiple numbers are not shown.
                if (isShowMuchNumber && isShowCheckBox) { //多号码
                    // For group chat invites each fixed number becomes a contact, added both to
                    // the shared selection and to the returned list. A number not in the cache
                    // gets itself as name and its min-match form parsed as raw id, e.g. a
                    // min-match of "12345678" gives raw id 12345678.
                    if (fromWhere == FROM_MESSAGE_TO_GROUPCHAT && noChangeNumbers != null) {
                        for (String changeNumber : noChangeNumbers) {
                            SimpleContact baseContact = ContactsCache.getInstance().searchContactByNumber(changeNumber);
                            BaseContact selectBaseBontact = new BaseContact();
                            if (baseContact != null) {
                                selectBaseBontact.setId(baseContact.getId());
                                selectBaseBontact.setName(baseContact.getName());
                                selectBaseBontact.setNumber(changeNumber);
                                selectBaseBontact.setRawId(baseContact.getRawId());
                            } else {
                                selectBaseBontact.setId(0L);
                                selectBaseBontact.setName(changeNumber);
                                selectBaseBontact.setNumber(changeNumber);
                                String number = PhoneNumUtilsEx.getMinMatchNumber(changeNumber);
                                selectBaseBontact.setRawId(Long.valueOf(number));
                            }
                            SelectedContactsData.getInstance().addSelectedContact(selectBaseBontact);
                            selectBasecontacts.add(selectBaseBontact);
                        }

                    }
                    intent.putExtra(BASECONTACT_LIST_KEY,
                            selectBasecontacts);
                } else if (!isShowMuchNumber && isShowCheckBox) { //单号码
                    intent.putExtra(RAW_CONTACT_ID_LIST_KEY, selectRawIds);
                    intent.putExtra(BASECONTACT_LIST_KEY,
                            selectBasecontacts);
                    intent.putExtra(LOCAL_GROUP_ID, localGroupId);
                } else if (!isShowMuchNumber && !isShowCheckBox) {
                    intent.putExtra(RAW_CONTACT_ID_LIST_KEY, selectRawIds);
                    intent.putExtra(BASECONTACT_LIST_KEY,
                            selectBasecontacts);
                }

                // MMS forwarding does not end the method: the selected numbers, joined by ';',
                // receive the message, a toast is shown, and the exclusive chain below still runs.
                if (mmsId > 0) {//如果是转发彩信
                    String forwardContactStr = getSelectContactString(selectBasecontacts);
                    ChinasoftInterface.getInstance().forwardMms(this, mmsId, forwardContactStr);
                    Toast.makeText(mContext, "已转发", Toast.LENGTH_SHORT).show();
                }
                // The branches below are exclusive and checked in this order, so a vCard forward
                // wins over blacklist, starring, message forward and plain return. The vCard
                // branch neither sets a result nor finishes the activity.
                if (isForwardVcard) {
                    String forwardNumber = getSelectContactString(selectBasecontacts);
                    //表示可以转发联系人名片
                    if (TextUtils.isEmpty(vcardString)) {
                        MyProfileModel myProfileModel = MyProfileUtils.readDataFromLocal(mContext);
                        com.chinamobile.icloud.im.sync.model.RawContact mprofileModelToRawContact = MyProfileUtils.mprofileModelToRawContact(myProfileModel);
                        VcardContactUtils.getInstance().startShareVcard1(mContext,
                                getResources().getString(R.string.share_content), mprofileModelToRawContact, forwardNumber, 4);
                    } else {
                        //先解析vcardString，再按照刚才的流程转发
                        try {
                            RawContactModel rawContact = VcardContactUtils.parseVcardString(vcardString);
                            VcardContactUtils.getInstance().startShareVcard1(mContext,
                                    rawContact.getDisplayString(), rawContact, forwardNumber, 4);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (VCardException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (fromWhere == FROM_ADD_BLACKLIST) {
                    // Adding to the blacklist needs an extra confirmation; the result and finish
                    // happen only on that dialog's positive button.
                    createHitsDialogForDelete(intent);
                } else if (fromWhere == FROM_ADD_TO_START_CONTACT) {
                    // Starring needs WRITE_CONTACTS; once granted, the selected raw ids are saved
                    // as starred and the screen finishes without setting a result.
                    checkPermissionStatus(
                            new String[]{Manifest.permission.WRITE_CONTACTS},
                            new String[]{getString(R.string.permission_add_update_contacts)}, new int[]{1026}, new PermissionCallback2() {
                                @Override
                                public void onPermissionGranted() {
                                    ContactUtils.saveStarred(selectRawIds, 0);
                                    finish();
                                }

                                @Override
                                public void onPermissionGrantedByUser() {
                                    ContactUtils.saveStarred(selectRawIds, 0);
                                    finish();
                                }
                            });
                } else if (msgForwardCount > 0) {
                    // Forwarding chat messages first shows a confirmation listing the recipients'
                    // names and the message count.
                    createHitsDialogForMsg(intent, selectBasecontacts);
                } else {
                    // Default path: the result is set first, then the edit group page may open
                    // with the selection; finish follows either way.
                    setResult(RESULT_OK, intent);
                    if (isToEditGroupPage) {
                        ChinasoftInterface.getInstance().enterEditGroupPage(this, selectBasecontacts);
                        finish();
                    } else {
                        finish();
                    }
                }


            }

        }
    }

    /**
     * Latest voice or video choice dialog, kept package-private so the listener created in onClick
     * can dismiss it.
     */
    MessageOprationDialog messageOprationDialog;

    /**
     * Joins non-empty numbers with ';' and then drops the leading separator; e.g. numbers "111",
     * empty and "222" give "111;222", and an empty list gives "". Used as the recipient string for
     * MMS and vCard forwarding.
     */
    public static String getSelectContactString(List<BaseContact> contactList) {
        StringBuffer sb = new StringBuffer();
        for (BaseContact u : contactList) {
            String number = u.getNumber();
            if (!TextUtils.isEmpty(number)) {
                sb.append(';').append(number);
            }
        }
        if (sb.length() > 0)
            sb.deleteCharAt(0);
        return sb.toString();
    }

    /**
     * List dialog titled with the contact's name, offering a normal call, a network voice call or
     * a network video call to the contact's number by positions 0, 1 and 2; each choice logs its
     * own analytics event first.
     */
    private void showDialog(final BaseContact contact) {
        List<String> data = new ArrayList<String>();
        data = Arrays.asList("拨打电话", "网络语音通话", "网络视频通话");
        MyListDialog dialog = new MyListDialog(mContext, data,
                contact.getName());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setListener(new MyListDialog.MyItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                switch (position) {
                    case 0:
                        YoushuUtil.onEventVersionNew(mContext, "msg", "000032");
                        //在线沟通---拨打电话
                        ChinasoftInterface.getInstance().startCallNumber(
                                mContext, contact.getNumber());
                        break;
                    case 1:
                        YoushuUtil.onEventVersionNew(mContext, "msg", "000033");
                        //在线沟通--网络语音通话
                        ChinasoftInterface.getInstance().startNetWorkCallNumber(
                                mContext, contact.getNumber());
                        break;
                    case 2:
                        YoushuUtil.onEventVersionNew(mContext, "msg", "000034");
                        //在线沟通-网络视频通话
                        ChinasoftInterface.getInstance().startVideoCallNumber(
                                mContext, contact.getNumber());
                        break;

                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Reads the airplane mode setting with 0 as the default, so a missing value counts as off and
     * any non-zero value as on.
     */
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * 弹出加入黑名单的提示对话框
     *
     * @param intent 确认后返回的结果数据
     */
    public void createHitsDialogForDelete(final Intent intent) {
        String messageTitile = "加入黑名单";
        final HintsDialog createHintsDialog = new HintsDialog(mContext,
                messageTitile, "将选中的联系人加入黑名单？");
        // Only the positive button sets RESULT_OK with the prepared Intent and finishes;
        // cancelling or touching outside leaves the screen open with the selection intact.
        createHintsDialog.setButton(new BaseDialog.ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String titile) {
                setResult(RESULT_OK, intent);
                finish();
            }
        }, R.string.join, R.string.cancel);
        createHintsDialog.setCanceledOnTouchOutside(true);
        createHintsDialog.getWindow().setWindowAnimations(
                R.style.asp_menuAnimation);
        createHintsDialog.show();
    }

    /**
     * Confirms a message forward, listing recipient names and the message count. When
     * msgForwardFrom is set the dialog uses style 3 with a checkbox whose state is saved to
     * isShowForward in rcs_sp as soon as it changes, so the analytics on either button read the
     * current box. Only the positive button returns the result and finishes.
     */
    protected void createHitsDialogForMsg(final Intent intent, final List<BaseContact> selectBasecontacts) {
        final SharedPreferences sharedPreferences = mContext.getSharedPreferences("rcs_sp", MODE_MULTI_PROCESS);
        String messageTitile = "确认发送给：";
        final HintsDialog hintsDialog = new HintsDialog(mContext,
                messageTitile, getSelectContactsName(selectBasecontacts), "[逐条转发]共" + msgForwardCount + "条消息");
        if (!TextUtils.isEmpty(msgForwardFrom)) {
            hintsDialog.setStyle(3);
            hintsDialog.setCheckBoxState(sharedPreferences.getBoolean("isShowForward", true));
            hintsDialog.setCheckboxChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @SuppressLint("NewApi")
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    sharedPreferences.edit().putBoolean("isShowForward", isChecked).apply();
                }
            });
        }
        hintsDialog.setButton(new BaseDialog.ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String titile) {
                if (!TextUtils.isEmpty(msgForwardFrom)) {
                    if (sharedPreferences.getBoolean("isShowForward", false)) {
                        YoushuUtil.onEventVersionNew(mContext, "msg", "000453");
                    } else {
                        YoushuUtil.onEventVersionNew(mContext, "msg", "000455");
                    }
                } else {
                    YoushuUtil.onEventVersionNew(mContext, "msg", "000457");
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new BaseDialog.ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String titile) {
                if (!TextUtils.isEmpty(msgForwardFrom)) {
                    if (sharedPreferences.getBoolean("isShowForward", false)) {
                        YoushuUtil.onEventVersionNew(mContext, "msg", "000454");
                    } else {
                        YoushuUtil.onEventVersionNew(mContext, "msg", "000456");
                    }
                } else {
                    YoushuUtil.onEventVersionNew(mContext, "msg", "000458");
                }
            }
        }, R.string.transpond, R.string.cancel);

        hintsDialog.setPositiveBtnColor(getResources().getColor(R.color.common_action_bar_bg));
        hintsDialog.setCanceledOnTouchOutside(true);
        hintsDialog.getWindow().setWindowAnimations(
                R.style.asp_menuAnimation);
        hintsDialog.show();
    }

    /**
     * 更新联系人头部
     *
     * @param baseContact 需要更新的联系人
     * @param add         是否添加true为添加，false为删除
     * @param size        目前的人数
     */
    public void updateHeaderSearch(BaseContact baseContact, int size, boolean add) {
        if (isShowMuchNumber || isShowCheckBox) {
            // Adding clears any typed query so the list goes back to full; removal looks up the
            // entry by number or raw id, matching the selection mode, in mHeaderContacts.
            if (add) {
                mSearchBar.adapterAddItem(baseContact);
                if (!TextUtils.isEmpty(mSearchBar.getText())) {
                    mSearchBar.setText("");
                }
            } else {
                // A contact not found in mHeaderContacts yields position -1, which is passed to
                // the bar unchanged.
                mSearchBar.adapterRemoveItem(getHeaderSearchPosition(baseContact));
            }
        }
    }


    /**
     * 更新联系人头部
     *
     * @param baseContact 需要更新的联系人
     * @param add         是否添加true为添加，false为删除
     * @param size        目前的人数
     */
    public void updateHeaderSearch(BaseContact baseContact, boolean add, int size) {
        if (isShowMuchNumber || isShowCheckBox) {
            // Unlike the other overload, the header list view is fetched first and the return
            // value discarded; the add and remove steps are otherwise the same.
            mSearchBar.getHeaderListView();
            if (add) {
                mSearchBar.adapterAddItem(baseContact);
                if (!TextUtils.isEmpty(mSearchBar.getText())) {
                    mSearchBar.setText("");
                }
            } else {
                mSearchBar.adapterRemoveItem(getHeaderSearchPosition(baseContact));
            }
        }
    }

    // 获取头部联系人的相对应的联系人得位置
    private int getHeaderSearchPosition(BaseContact baseContact) {
        // Matching follows the selection mode: by min-match number when multiple numbers are
        // shown, since a contact may appear once per number, otherwise by raw id. Returns the
        // first match or -1, and needs initHeaderSearch to have set mHeaderContacts.
        if (isShowMuchNumber) {
            for (int i = 0; i < mHeaderContacts.size(); i++) {
                String sourceNumber = PhoneNumUtilsEx
                        .getMinMatchNumber(baseContact.getNumber());
                String settingNumber = PhoneNumUtilsEx
                        .getMinMatchNumber(mHeaderContacts.get(i).getNumber());
                if (settingNumber.equals(sourceNumber)) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < mHeaderContacts.size(); i++) {
                if (baseContact.getRawId() == mHeaderContacts.get(i).getRawId()) {
                    return i;

                }
            }
        }
        return -1;
    }

    /**
     * Must return an ArrayList because onClick casts it; it feeds the counts, the header and the
     * result list.
     */
    protected abstract List<BaseContact> getSelectContacts();

    /**
     * Returns null here; subclasses that hide multiple numbers must override it, because onResume
     * calls size() on the result in that mode.
     */
    protected List<BaseContact> getSelectRaw() {
        return null;
    }

    /**
     * Must return an ArrayList, as onClick casts it before putting it into the result.
     */
    protected abstract List<Integer> getSelectRawIds();

    /**
     * Source list for searches; it is called from a worker thread and copied before searching, so
     * implementations must be readable off the UI thread.
     */
    protected abstract ContactList getOrinContactList();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Caps input at 100 characters: longer text is cut to its first 100 and the cursor moved
        // to the end, which fires this callback again with the shorter text. Otherwise the trimmed
        // text becomes mSearchWord; empty notifies the subclass, non-empty may open the search
        // view and starts a search.
        if (s.toString().length() > 100) {
            BaseToast.makeText(mContext, "你输入的字符已达到上限", 1000).show();
            mSearchBar.setText(s.toString().substring(0, 100));
            mSearchBar.setSelection(100);
        } else {
            mSearchWord = s.toString().trim();
            if (TextUtils.isEmpty(mSearchWord)) {
                notifyNoSearchWord();
            } else {
                // On the main page, the subclass first switches to its search view, which is what
                // gets the search fragment added.
                if (isMainPage && this instanceof ContactSelectActivity) {
                    ((ContactSelectActivity) this).showGeneralSrchView();
                }
                // On the main page this reads mGeneralContactSelectSrchFragment, so it must be
                // non-null there; if it is not yet added, this keystroke runs no search.
                if (!isMainPage || mGeneralContactSelectSrchFragment.isAdded()) {// 现在搜索的时候采用的搜索原始联系人
                    // 如果正在主页上，并且搜索界面没有加载上的话、就不进入搜索流程
                    doSrch();
                }
            }
        }
    }


    /**
     * Called for empty or whitespace-only queries, e.g. "  " trims to empty.
     */
    protected abstract void notifyNoSearchWord();

    /**
     * Captures the query at submit time so the UI step can tell whether it is still current. The
     * search runs on the worker thread over a fresh copy of the original list; the result is
     * applied on the UI thread.
     */
    private class SearchRunnable implements Runnable {
        private String mQueryString;

        public SearchRunnable(String queryString) {
            this.mQueryString = queryString;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(mQueryString)) {
                ContactList list = new ContactList();
                list.CopyFromContactList(getOrinContactList());
                Log.e(TAG, "orginContactList size:" + list.size());
                final ContactList result;
                // Group transfer and the enterprise group call and video modes use the group
                // member search; every other mode uses the advanced search, which also receives
                // the multiple-number flag.
                if (fromWhere == FROM_TRANSFER_GROUP || fromWhere == FROM_ENTERPRISE_GROUP_CALL
                        || fromWhere == FROM_MULTI_VIDEO_ENTERPRISE_GROUP) {
                    result = SearchUtility.searchGroupMember(mQueryString, list);
                } else {
                    result = SearchUtility.searchContactAdvanced(mContext, mQueryString, list, isShowMuchNumber);
                }

                Log.e(TAG, "搜索结果 size :" + result.size());
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // This reads the field, so it reflects the newest task; an older task
                        // whose successor is still running passes this check and is stopped by the
                        // query comparison below.
                        if (searchFuture.isCancelled()) {
                            // 如果这个查询已经被取消了
                            return;
                        }
                        if (mSearchWord == null
                                || !mSearchWord.equals(mQueryString)) {
                            // 如果查询的字段已经不是现在搜索的字段的话、也不在刷新
                            return;
                        }

                        // In multiple-number mode the results are spread so each number becomes
                        // its own row, with a flag for enterprise group calls.
                        if (result.size() > 0) {// 如果找到联系人的话、显示联系人
                            ContactList newResutList = result;
                            if (isShowMuchNumber) {
                                newResutList = ContactUtils.spreadMuchNumber(result,
                                        isShowMuchNumber, fromWhere == FROM_ENTERPRISE_GROUP_CALL);
                            }

                            setSearchDataList(newResutList, mQueryString);
                        } else {
                            // 允许添加陌生人时，把输入的号码作为陌生人条目
                            if (isStrangerAdd) {
                                // Only when nothing matched: a query of digits with an optional
                                // leading + becomes a synthetic contact with id 0, the query as
                                // number and single phone entry, and a pinyin key built from its
                                // display name. For example "+12345" yields one row named "+12345"
                                // plus the stranger suffix; one specific number gets a fixed name
                                // instead.
                                if (ApplicationUtils.isMatcheReg(mQueryString,
                                        STRANGER_REG)) {// 添加陌生人
                                    SimpleContact basContact = new SimpleContact();
                                    basContact.setId(0L);
                                    String editCharNum = PhoneNumUtilsEx
                                            .getMinMatchNumber(mQueryString);
                                    String newName = "";
                                    if (mQueryString.equals("10658156037")) {
                                        newName = "OA邮件提醒";
                                    } else {
                                        newName = mQueryString
                                                + getResources()
                                                .getString(
                                                        R.string.contact_selector_stranger_txt);
                                    }
                                    basContact.setName(newName);

                                    basContact.setNumber(mQueryString);
                                    List<PhoneKind> phoneNumbers = new ArrayList<PhoneKind>();
                                    PhoneKind kind = new PhoneKind();
                                    kind.setValue(mQueryString);
                                    phoneNumbers.add(kind);
                                    basContact.setAddressList(phoneNumbers);
                                    basContact.setPinyin(PinYin.buildPinYin(basContact.getName()));
                                    result.add(basContact);
                                }
                            }
                            // The list is published even when it stays empty, so the subclass can
                            // show its no-result state.
                            setSearchDataList(result, mQueryString);

                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the final rows and the query they belong to; always called on the UI thread.
     */
    protected abstract void setSearchDataList(ContactList searchList, String queryString);

    /**
     * Empty hook subclasses can override to change the no-result view for a query and entry point.
     */
    public void changeNoSearResultView(String searchWord, int fromWhere) {

    }

    /**
     * cancel(true) may interrupt the worker; a null or already finished future is left alone.
     */
    private void cancelSearchFuture() {
        if (searchFuture != null && !searchFuture.isDone()) {
            searchFuture.cancel(true);
        }
    }

    /**
     * Always searches mSearchWord as it is now; the previous unfinished task is cancelled first so
     * normally only the newest query publishes.
     */
    public void doSrch() {
        cancelSearchFuture();
        searchFuture = mExecutorService.submit(new SearchRunnable(mSearchWord));
    }

    /**
     * Hides from and shows to inside the content container: a fragment not yet added is added, an
     * added one is shown, and a re-shown general list fragment is told to refresh. commit is
     * asynchronous, so the change takes effect after the current message.
     */
    protected void switchFragment(final Fragment from, final Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.asp_contact_select_activity_content, to).commit();
        } else {
            transaction.hide(from).show(to).commit();
            if (to instanceof GeneralContactSelectFragment) {
                ((GeneralContactSelectFragment) to).notifyDataChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the add-to-contact request the child's result is forwarded only when it carries
        // data, and the screen finishes either way; other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_ADD_TO_CONTACT:
                LogUtils.e(TAG, "添加到已有联系人REQUEST_CODE_ADD_TO_CONTACT");
                if (data != null) {
                    setResult(resultCode, data);
                }

                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any vCard dialog the shared utility holds, then removes the receiver from
        // onCreate; unregistering a receiver that is not registered throws, so registration and
        // this call must stay paired.
        VcardContactUtils.getInstance().DestoryDialog();
        mContext.unregisterReceiver(closeBroadcastReceiver);
    }

    /**
     * 分享联系人名片Intent,联系人人数多选
     *
     * @param context
     * @param rawContactsIds 未使用
     * @return
     */
    public static Intent createIntentForShareCard(Context context,
                                                  List<Integer> rawContactsIds) {
        // Every factory targets ContactSelectActivity, and the screen's behaviour comes only from
        // the extras set after this line; flags a factory leaves out take the defaults in
        // initData.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$"); // 过滤非本地联系人(+86,13等)的号码
        intent.putExtra(IS_SHOW_CONTACT_SIZE, true);
        intent.putExtra(FROM_WHERE, FROM_SHARE_VCARD);
        intent.putExtra(RIGHT_BTN_TEXT,"分享");
        return intent;
    }

    /**
     * 分享vcard的Intent，联系人人数单选
     *
     * @param context
     * @param selectContact 需过滤的号码
     * @param vcardString   分享的vcard字符串
     * @return
     */
    public static Intent createIntentForVcardSend(Context context,
                                                  String selectContact, String vcardString) {
        // Single pick: multiple numbers, checkboxes and strangers are off, so the confirm button
        // is hidden. VCARD_STRING is stored, but onClick only uses it when IS_FORWARD_VCARD is
        // also set, which this factory does not do.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, false);
        intent.putExtra(IS_SHOW_CHECKBOX, false);
        intent.putExtra(IS_STRANGER_ADD, false);
        intent.putExtra(IS_SHOW_CONTACT_SIZE, true); // 显示联系人个数
        intent.putExtra(VCARD_SELECT_CONTACT, selectContact);
        intent.putExtra(VCARD_STRING, vcardString);
        intent.putExtra(FROM_WHERE, FROM_SEND_VCARD);
        return intent;
    }

    /**
     * 添加通讯录的Intent
     *
     * @param context
     * @param showMuchNumber
     * @param showCheckbox
     * @return
     */
    public static Intent createIntentForAddContact(Context context,
                                                   boolean showMuchNumber, boolean showCheckbox) {
        // Strangers are off, so a number that matches no contact never becomes a selectable row.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, showMuchNumber);
        intent.putExtra(IS_SHOW_CHECKBOX, showCheckbox);
        intent.putExtra(IS_SHOW_CONTACT_SIZE, true); // 显示联系人个数
        intent.putExtra(IS_STRANGER_ADD, false);
        intent.putExtra(FROM_WHERE, FROM_STRANGER_TO_ADD_CONTACT);
        return intent;
    }


    /**
     * 本地通迅录的Intent
     *
     * @param context
     * @param showMuchNumber
     * @param showCheckbox
     * @return
     */
    public static Intent createIntentForLocalGroup(Context context,
                                                   boolean showMuchNumber, boolean showCheckbox) {
        // No LOCAL_GROUP_ID is put, so a single-number checkbox result from this entry echoes 0
        // for it.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, showMuchNumber);
        intent.putExtra(IS_SHOW_CHECKBOX, showCheckbox);
        intent.putExtra(IS_SHOW_CONTACT_SIZE, true); // 显示联系人个数
        intent.putExtra(IS_STRANGER_ADD, false);
        intent.putExtra(FROM_WHERE, FROM_LOCAL_GROUP);
        return intent;
    }


    /**
     * 添加黑名单的Intent
     *
     * @param context
     * @param showMuchNumber
     * @param showCheckbox
     * @return
     */
    public static Intent createIntentForAddBlack(Context context,
                                                 ArrayList<String> blacklist,
                                                 ArrayList<Integer> rawIds,
                                                 boolean showMuchNumber, boolean showCheckbox) {
        // Existing blacklist numbers and raw ids become fixed selections; confirm then goes
        // through the blacklist confirmation dialog before returning.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, showMuchNumber);
        intent.putExtra(IS_SHOW_CHECKBOX, showCheckbox);
        intent.putExtra(IS_SHOW_CONTACT_SIZE, true); // 显示联系人个数
        intent.putStringArrayListExtra(NO_CHANGE_NUMBERS, blacklist);
        intent.putIntegerArrayListExtra(NO_CHANGE_RAWIDS, rawIds);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$"); // 过滤非本地联系人(+86,13等)的号码
        intent.putExtra(IS_STRANGER_ADD, false);
        intent.putExtra(FROM_WHERE, FROM_ADD_BLACKLIST);
        return intent;
    }

    /**
     * 创建群组的intent
     *
     * @param context
     * @param roomNumber
     * @param showSelectGroup
     * @return
     */
    public static Intent createIntentForCreateGroup(Context context, String roomNumber,
                                                    boolean showSelectGroup, boolean isMoaCall) {
        // Top items depend first on whether the room number belongs to an enterprise user, then on
        // showSelectGroup, with the group entry last. The room number is fixed, the cap is 500,
        // and isMoaCall sends confirm to the group edit page.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        if (ChinasoftInterface.getInstance().isEnterpriseUser(context, roomNumber)) {
            topItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
            topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
        }
        if (showSelectGroup) {
            topItems.add(ContactSelectorTopItem.build("选择一个群", 1));
        }
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, true);
        intent.putExtra(IS_SHOW_CHECKBOX, true);
        intent.putExtra(IS_TO_EDIT_GROUP_PAGE, isMoaCall);
        ArrayList<String> noChangeNumbers = new ArrayList<String>();
        noChangeNumbers.add(roomNumber);
        intent.putStringArrayListExtra(NO_CHANGE_NUMBERS, noChangeNumbers);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(MAX_CONTACT_COUNT, 500);
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        intent.putExtra(FROM_WHERE, FROM_CREATE_GROUP);
        intent.putExtra(RIGHT_BTN_TEXT, "建群");
        intent.putExtra(LIMIT_TIP_TEXT, "邀请群聊人数已达上限");
        intent.putExtra(LIMIT_TIP_BUTTON_TEXT, "知道了");
        return intent;
    }

    /**
     * 添加成员到群组的intent
     *
     * @param context
     * @param roomNumber
     * @param showMuchNumber
     * @param showCheckbox
     * @param isMoaCall
     * @return
     */
    public static Intent createIntentForAddToGroup(Context context, ArrayList<String> roomNumber,
                                                   boolean showMuchNumber,
                                                   boolean showCheckbox, boolean isMoaCall) {
        // The existing member numbers are fixed; no MAX_CONTACT_COUNT is set, so limitCount reads
        // 0 on this entry.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        String myNumber = AccountManager2.getInstance().getUserNumber(context);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        if (ChinasoftInterface.getInstance().isEnterpriseUser(context, myNumber)) {
            topItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
            topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
        }
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, showMuchNumber);
        intent.putExtra(IS_SHOW_CHECKBOX, showCheckbox);
        intent.putExtra(IS_TO_EDIT_GROUP_PAGE, isMoaCall);
        intent.putStringArrayListExtra(NO_CHANGE_NUMBERS, roomNumber);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        intent.putExtra(FROM_WHERE, FROM_ADD_TO_GROUP);
        intent.putExtra(RIGHT_BTN_TEXT, "加人");
        intent.putExtra(LIMIT_TIP_TEXT, "邀请群聊人数已达上限");
        intent.putExtra(LIMIT_TIP_BUTTON_TEXT, "知道了");
        return intent;
    }

    /**
     * 转让群组的intent
     *
     * @param context
     * @param groupId
     * @param groupNumbers
     * @param showMuchNumber
     * @param showCheckbox
     * @return
     */
    public static Intent createIntentForTransferGroup(Context context, String groupId, ArrayList<String> groupNumbers,
                                                      boolean showMuchNumber,
                                                      boolean showCheckbox) {
        // Putting GROUP_NUMBERS gives the member-picking title in initTitle, and
        // FROM_TRANSFER_GROUP makes searches use the group member search.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putStringArrayListExtra(GROUP_NUMBERS, groupNumbers);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, showMuchNumber);
        intent.putExtra(IS_SHOW_CHECKBOX, showCheckbox);
        intent.putExtra(IS_SHOW_CONTACT_SIZE, true);
        intent.putExtra(IS_STRANGER_ADD, false);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        intent.putExtra(FROM_WHERE, FROM_TRANSFER_GROUP);
        return intent;
    }

    /**
     * 短信新建群发
     *
     * @param context
     * @param receiveNumber
     * @param limitCount
     * @param showMuchNumber
     * @param showCheckbox
     * @return
     */
    public static Intent createIntentForCreateMessage(Context context, ArrayList<String> receiveNumber, int limitCount,
                                                      boolean showMuchNumber,
                                                      boolean showCheckbox) {
        // The receive numbers become preselected entries once initChooseContacts runs, and the
        // caller's limit becomes the cap.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putStringArrayListExtra(RECEIVE_NUMBERS, receiveNumber);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, showMuchNumber);
        intent.putExtra(IS_SHOW_CHECKBOX, showCheckbox);
        intent.putExtra(MAX_CONTACT_COUNT, limitCount);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(FROM_WHERE, FROM_CREATE_MESSAGE);
        intent.putExtra(LIMIT_TIP_TEXT, "群发人数已达上限");
        intent.putExtra(LIMIT_TIP_BUTTON_TEXT, "知道了");
        return intent;
    }

    /*
     * 发消息--邀请群聊
     */
    public static Intent createIntentForMessageToGroupChat(Context context,
                                                           ArrayList<String> groupNumbers) {
        // The group's numbers are fixed; on confirm onClick converts each one into a contact and
        // appends it to the returned list.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        String myNumber = AccountManager2.getInstance().getUserNumber(context);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        if (ChinasoftInterface.getInstance().isEnterpriseUser(context, myNumber)) {
            topItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
            topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
        }
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putStringArrayListExtra(NO_CHANGE_NUMBERS, groupNumbers);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, true);
        intent.putExtra(IS_SHOW_CHECKBOX, true);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(FROM_WHERE, FROM_MESSAGE_TO_GROUPCHAT);
        intent.putExtra(RIGHT_BTN_TEXT, "建群");
        intent.putExtra(LIMIT_TIP_TEXT, "邀请群聊人数已达上限");
        intent.putExtra(LIMIT_TIP_BUTTON_TEXT, "知道了");
        return intent;
    }

    /**
     * 消息转发的Intent
     *
     * @param context
     * @param showMuchNumber
     * @param showCheckbox
     * @return
     */
    public static Intent createIntentForMessageForward(Context context,
                                                       boolean showMuchNumber, boolean showCheckbox) {
        // The group entry is added only for non-enterprise users, so enterprise users get an empty
        // top item list.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        String myNumber = AccountManager2.getInstance().getUserNumber(context);
        if (!ChinasoftInterface.getInstance().isEnterpriseUser(context,
                myNumber)) {
            topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        }
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, showMuchNumber);
        intent.putExtra(IS_SHOW_CHECKBOX, showCheckbox);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(FROM_WHERE, FROM_MESSAGE_FORWARD);
        intent.putExtra(RIGHT_BTN_TEXT, "转发");
        return intent;
    }

    /**
     * 彩信转发的Intent
     * @param context
     * @param showMuchNumber
     * @param showCheckbox
     * @return
     */
    public static Intent createIntentForMmsForward(Context context,
                                                       boolean showMuchNumber, boolean showCheckbox) {
        // No RIGHT_BTN_TEXT is set, so the button uses the default label with "(n)"; MMS_PDU_ID is
        // not set here either.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        String myNumber = AccountManager2.getInstance().getUserNumber(context);
        if (ChinasoftInterface.getInstance().isEnterpriseUser(context, myNumber)) {
            topItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
            topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
        }
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, showMuchNumber);
        intent.putExtra(IS_SHOW_CHECKBOX, showCheckbox);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(FROM_WHERE, FROM_MMS_FORWARD);
        return intent;
    }


    /**
     * 多方通话---通话-多方通话
     *
     * @param numbers
     * @param myNumber
     * @param isCallMeet
     * @return
     */
    public static Intent createIntentForMultiCall(Context context, String myNumber, ArrayList<String> numbers, int maxCount, boolean isCallMeet) {
        // A null or empty numbers list means a new multi call: the user's own number becomes the
        // only fixed entry, and an empty list is filled in place, changing the caller's list. A
        // non-empty list means adding members. myNumber is filtered out of the pickable list, and
        // enterprise top items appear only for a new call.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        if (numbers == null || numbers.size() == 0) {
            if (ChinasoftInterface.getInstance().isEnterpriseUser(context,
                    myNumber)) {
                topItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
                topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
            }
        }
        //表示来自多方电话
        if (numbers == null) {
            intent.putExtra(FROM_WHERE, FROM_MULTI_CALL);
            numbers = new ArrayList<>();
            numbers.add(AccountManager2.getInstance().getUserNumber(context));
        } else if (numbers.size() == 0) {
            intent.putExtra(FROM_WHERE, FROM_MULTI_CALL);
            numbers.add(AccountManager2.getInstance().getUserNumber(context));
        } else {
            //添加成员
            intent.putExtra(FROM_WHERE, FROM_MULTI_CALL_ADD);
        }
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        ArrayList<String> filterNumbers = new ArrayList<>();
        filterNumbers.add(myNumber);
        intent.putStringArrayListExtra(FILTER_NUMBERS, filterNumbers);
        intent.putStringArrayListExtra(NO_CHANGE_NUMBERS, numbers);
        intent.putExtra(MAX_CONTACT_COUNT, maxCount);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, true);
        intent.putExtra(IS_SHOW_CHECKBOX, true);
        intent.putExtra(IS_CALL_MEET, isCallMeet);
        intent.putExtra(RIGHT_BTN_TEXT, "呼叫");
        intent.putExtra(LIMIT_TIP_TEXT, "人数已达上限");
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        return intent;
    }

    /**
     * 多方通话---群成员-多方通话
     *
     * @param context
     * @param groupId
     * @param groupNumbers
     * @param showMuchNumber
     * @param showCheckbox
     * @param isCallMeet
     * @return
     */
    public static Intent createIntentForGroupCall(Context context, String groupId, ArrayList<String> groupNumbers,
                                                  boolean showMuchNumber,
                                                  boolean showCheckbox, boolean isCallMeet) {
        // Group call with a fixed cap of 8 and a call label; the entry code is always
        // FROM_GROUP_CALL, so confirm offers the voice or video choice.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putStringArrayListExtra(GROUP_NUMBERS, groupNumbers);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, showMuchNumber);
        intent.putExtra(IS_SHOW_CHECKBOX, showCheckbox);
        intent.putExtra(IS_CALL_MEET, isCallMeet);
        intent.putExtra(IS_SHOW_CONTACT_SIZE, true);
        intent.putExtra(IS_STRANGER_ADD, false);
        intent.putExtra(MAX_CONTACT_COUNT, 8);
        intent.putExtra(RIGHT_BTN_TEXT, "呼叫");
        intent.putExtra(LIMIT_TIP_TEXT, "人数已达上限");
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        intent.putExtra(FROM_WHERE, FROM_GROUP_CALL);
        return intent;
    }

    /**
     * 多方通话---群成员-多方通话
     *
     * @param context
     * @param groupId
     * @param groupNumbers
     * @param showMuchNumber
     * @param showCheckbox
     * @param isCallMeet
     * @param isEnterpriseGroup
     * @return
     */
    public static Intent createIntentForGroupCall(Context context, String groupId, ArrayList<String> groupNumbers,
                                                  boolean showMuchNumber,
                                                  boolean showCheckbox, boolean isCallMeet, boolean isEnterpriseGroup) {
        // Same as the overload above, except the enterprise flag selects
        // FROM_ENTERPRISE_GROUP_CALL, which also switches searches to the group member search.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putStringArrayListExtra(GROUP_NUMBERS, groupNumbers);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, showMuchNumber);
        intent.putExtra(IS_SHOW_CHECKBOX, showCheckbox);
        intent.putExtra(IS_CALL_MEET, isCallMeet);
        intent.putExtra(IS_SHOW_CONTACT_SIZE, true);
        intent.putExtra(IS_STRANGER_ADD, false);
        intent.putExtra(MAX_CONTACT_COUNT, 8);
        intent.putExtra(RIGHT_BTN_TEXT, "呼叫");
        intent.putExtra(LIMIT_TIP_TEXT, "人数已达上限");
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        if (isEnterpriseGroup) {
            intent.putExtra(FROM_WHERE, FROM_ENTERPRISE_GROUP_CALL);
        } else {
            intent.putExtra(FROM_WHERE, FROM_GROUP_CALL);
        }
        return intent;
    }

    /**
     * 发送表情的Activity
     *
     * @param context
     * @param receiveNumber
     * @return
     */
    public static Intent createIntentForEmoji(Context context, ArrayList<String> receiveNumber) {
        // Receive numbers are preselected; no label, cap or display flags are set, so initData's
        // defaults apply.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        String myNumber = AccountManager2.getInstance().getUserNumber(context);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        if (ChinasoftInterface.getInstance().isEnterpriseUser(context, myNumber)) {
            topItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
            topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
        }
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putStringArrayListExtra(RECEIVE_NUMBERS, receiveNumber);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(FROM_WHERE, FROM_SEND_EMOJI);
        return intent;
    }

    /**
     * 设置铃音的联系人选择
     *
     * @param context
     * @param filterNumbers
     * @param receiveNumber
     * @return
     */
    public static Intent createIntentForRingtone(Context context, ArrayList<String> filterNumbers,
                                                 ArrayList<String> receiveNumber) {
        // The numbers to leave out are put with plain putExtra while the others use the typed list
        // setters; receive numbers are preselected.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(FILTER_NUMBERS, filterNumbers);
        intent.putStringArrayListExtra(RECEIVE_NUMBERS, receiveNumber);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(FROM_WHERE, FROM_RINGTONE);
        return intent;
    }

    /**
     * 设置定时消息的intent
     *
     * @param context
     * @param receiveNumber
     * @return
     */
    public static Intent createIntentForTimeMsg(Context context, ArrayList<String> receiveNumber) {
        // Only the group entry, the receive numbers, the number pattern and the entry code are
        // set; everything else uses initData's defaults.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putStringArrayListExtra(RECEIVE_NUMBERS, receiveNumber);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(FROM_WHERE, FROM_TIME_MESSAGE);
        return intent;
    }

    /**
     * 分享APP应用的分享
     *
     * @param context
     * @param filterNumbers
     * @return
     */
    public static Intent createIntentForShareApp(Context context, ArrayList<String> filterNumbers) {
        // The numbers to leave out are hidden from the list and the confirm button is labelled for
        // sharing.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putStringArrayListExtra(FILTER_NUMBERS, filterNumbers);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(FROM_WHERE, FROM_SHARE_APP);
        intent.putExtra(RIGHT_BTN_TEXT, "分享");
        return intent;
    }

    /**
     * 添加收藏联系人
     *
     * @param context
     * @return
     */
    public static Intent createIntentForAddStartedContact(Context context) {
        // One row per contact with checkboxes; already starred contacts are fixed through their
        // raw ids, and confirm stars the new picks after the write permission check.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, false);
        intent.putExtra(IS_SHOW_CHECKBOX, true);
        intent.putExtra(IS_SHOW_CONTACT_SIZE, true);
        intent.putExtra(IS_STRANGER_ADD, false);
        intent.putExtra(IS_SHOW_STAR_CONTACT, false);

        //已经收藏的联系人不可改变
        intent.putIntegerArrayListExtra(NO_CHANGE_RAWIDS,
                (ContactsCache.getInstance().getStarredContacts()).getAllRawId());
        intent.putExtra(FROM_WHERE, FROM_ADD_TO_START_CONTACT);
        return intent;
    }

    /**
     * 处理外部界面的联系人选择，新产品形态使用新的，老的使用老的
     *
     * @param context
     * @param limitCount
     * @param isNewInterface
     * @return
     */
    public static Intent creatIntentForInterface(Context context, ArrayList<String> receiveNumbers,
                                                 int limitCount, boolean isNewInterface, String enterpriseId) {
        // The new and old interface variants differ only in the enterprise top items and the entry
        // code. The user's own number is fixed, and ENTERPRISE_ID is added only when non-empty.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        String number = AccountManager2.getInstance().getUserNumber(context);
        if (isNewInterface) {
            if (ChinasoftInterface.getInstance().isEnterpriseUser(context, number)) {
                topItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
                topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
            }
        }
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, true);
        intent.putExtra(IS_SHOW_CHECKBOX, true);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(MAX_CONTACT_COUNT, limitCount);
        intent.putStringArrayListExtra(RECEIVE_NUMBERS, receiveNumbers);
        ArrayList<String> noChangeNumbers = new ArrayList<String>();
        noChangeNumbers.add(number);
        intent.putStringArrayListExtra(NO_CHANGE_NUMBERS, noChangeNumbers);
        if (isNewInterface) {
            intent.putExtra(FROM_WHERE, FROM_OUT_INTERFACE_NEW);
        } else {
            intent.putExtra(FROM_WHERE, FROM_OUT_INTERFACE_OLD);
        }
        if (!TextUtils.isEmpty(enterpriseId)) {
            intent.putExtra(ENTERPRISE_ID, enterpriseId);
        }
        return intent;
    }

    /**
     * 拨打预览
     * @param context
     * @param receiveNumber
     * @param limitCount
     * @return
     */
    public static Intent createIntentForCallPreview(Context context, ArrayList<String> receiveNumber, int limitCount) {
        // The label is passed explicitly even though it matches the default, so updateSelectCount
        // takes the custom-text branch and shows "(n/limit)"; IS_CALL_MEET is not set, so confirm
        // returns a result.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        String myNumber = AccountManager2.getInstance().getUserNumber(context);
        if (ChinasoftInterface.getInstance().isEnterpriseUser(context, myNumber)) {
            topItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
            topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
        }
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, true);
        intent.putExtra(IS_SHOW_CHECKBOX, true);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(MAX_CONTACT_COUNT, limitCount);
        intent.putStringArrayListExtra(RECEIVE_NUMBERS, receiveNumber);
        ArrayList<String> noChangeNumbers = new ArrayList<String>();
        noChangeNumbers.add(myNumber);
        intent.putStringArrayListExtra(NO_CHANGE_NUMBERS, noChangeNumbers);
        intent.putExtra(FROM_WHERE, FROM_CALL_PREVIEW);
        intent.putExtra(RIGHT_BTN_TEXT, "确定");
        intent.putExtra(LIMIT_TIP_TEXT, "人数已达上限");
        return intent;
    }

    /**
     * 多方电话
     * @param context
     * @param receiveNumber
     * @param limitCount
     * @return
     */
    public static Intent createIntentForMultiCallNew(Context context, ArrayList<String> receiveNumber, int limitCount) {
        // Like call preview but with FROM_CALL_DETAIL, a call label and IS_CALL_MEET true, so
        // confirm goes straight to a voice meeting without the voice or video choice.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        String myNumber = AccountManager2.getInstance().getUserNumber(context);
        if (ChinasoftInterface.getInstance().isEnterpriseUser(context, myNumber)) {
            topItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
            topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
        }
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, true);
        intent.putExtra(IS_SHOW_CHECKBOX, true);
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        intent.putExtra(MAX_CONTACT_COUNT, limitCount);
        intent.putStringArrayListExtra(RECEIVE_NUMBERS, receiveNumber);
        ArrayList<String> noChangeNumbers = new ArrayList<String>();
        noChangeNumbers.add(myNumber);
        intent.putStringArrayListExtra(NO_CHANGE_NUMBERS, noChangeNumbers);
        intent.putExtra(FROM_WHERE, FROM_CALL_DETAIL);
        intent.putExtra(RIGHT_BTN_TEXT, "呼叫");
        intent.putExtra(LIMIT_TIP_TEXT, "人数已达上限");
        intent.putExtra(IS_CALL_MEET,true);
        return intent;
    }

    /**
     * 多方视频通话---通话-多方视频
     *
     * @param context
     * @param myNumber
     * @param idList
     * @param maxCOunt
     * @return
     */
    public static Intent createIntentForMultiVideo(Context context, String myNumber, ArrayList<String> idList, ArrayList<String> noChangeList, int maxCOunt) {
        // A non-empty noChangeList means the call comes from a group or an existing session: no
        // enterprise top items and FROM_MULTI_VIDEO_ADD. A null list becomes just the account
        // number, while an empty list is passed as is with FROM_MULTI_VIDEO. idList is preselected
        // only when non-empty.
        String accountNumber = AccountManager2.getInstance().getUserNumber(context);
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        //多方视频相关界面如果来自群，则无需添加企业通讯录
        if (noChangeList == null || noChangeList.size() == 0) {
            if (ChinasoftInterface.getInstance().isEnterpriseUser(context,
                    myNumber)) {
                topItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
                topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
            }
        }

        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        //群多方视频和发消息多方视频user需要排除在外
        if (noChangeList != null && noChangeList.size() > 0) {
            intent.putExtra(FROM_WHERE, FROM_MULTI_VIDEO_ADD);
        } else {
            intent.putExtra(FROM_WHERE, FROM_MULTI_VIDEO);
        }
        if (noChangeList == null) {
            noChangeList = new ArrayList<>();
            noChangeList.add(accountNumber);
        }
        intent.putStringArrayListExtra(NO_CHANGE_NUMBERS, noChangeList);
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        ArrayList<String> filterNumbers = new ArrayList<>();
        filterNumbers.add(myNumber);
        intent.putStringArrayListExtra(FILTER_NUMBERS, filterNumbers);
        if (idList != null && idList.size() > 0) {
            intent.putStringArrayListExtra(RECEIVE_NUMBERS, idList);
        }
        intent.putExtra(MAX_CONTACT_COUNT, maxCOunt);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, true);
        intent.putExtra(IS_SHOW_CHECKBOX, true);
        intent.putExtra(RIGHT_BTN_TEXT, "呼叫");
        intent.putExtra(LIMIT_TIP_TEXT, "人数已达上限");
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        return intent;
    }

    /**
     * 多方视频通话---通话-多方视频
     *
     * @param context
     * @param myNumber
     * @param idList
     * @param maxCOunt
     * @return
     */
    public static Intent createIntentForMultiVideo(Context context, String myNumber, ArrayList<String> idList, int maxCOunt) {
        // Enterprise users get only the enterprise entry here. A null or empty idList means a new
        // video call, otherwise adding members, and idList is passed as the fixed numbers even
        // when null.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        {
            if (ChinasoftInterface.getInstance().isEnterpriseUser(context, myNumber)) {
                topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
            }
        }
        if (idList == null || idList.size() == 0) {
            intent.putExtra(FROM_WHERE, FROM_MULTI_VIDEO);
        } else {
            intent.putExtra(FROM_WHERE, FROM_MULTI_VIDEO_ADD);
        }
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        ArrayList<String> filterNumbers = new ArrayList<>();
        filterNumbers.add(myNumber);
        intent.putStringArrayListExtra(FILTER_NUMBERS, filterNumbers);
        intent.putStringArrayListExtra(NO_CHANGE_NUMBERS, idList);
        intent.putExtra(MAX_CONTACT_COUNT, maxCOunt);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, true);
        intent.putExtra(IS_SHOW_CHECKBOX, true);
        intent.putExtra(RIGHT_BTN_TEXT, "呼叫");
        intent.putExtra(LIMIT_TIP_TEXT, "人数已达上限");
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        return intent;
    }

    /**
     * 多方视频通话---通话-多方视频
     *
     * @param context
     * @param myNumber
     * @param idList
     * @param maxCOunt
     * @return
     */
    public static Intent createIntentForMultiVideoAddMember(Context context, String myNumber, ArrayList<String> idList, int maxCOunt) {
        // Always FROM_MULTI_VIDEO_ADD, so confirm hands the selection to the running call and
        // returns at once; a null idList is replaced by a list holding only myNumber.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        intent.putExtra(FROM_WHERE, FROM_MULTI_VIDEO_ADD);
        if (idList == null) {
            idList = new ArrayList<>();
            idList.add(myNumber);
        }
        intent.putStringArrayListExtra(NO_CHANGE_NUMBERS, idList);
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        ArrayList<String> filterNumbers = new ArrayList<>();
        filterNumbers.add(myNumber);
        intent.putStringArrayListExtra(FILTER_NUMBERS, filterNumbers);
        intent.putExtra(MAX_CONTACT_COUNT, maxCOunt);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, true);
        intent.putExtra(IS_SHOW_CHECKBOX, true);
        intent.putExtra(RIGHT_BTN_TEXT, "呼叫");
        intent.putExtra(LIMIT_TIP_TEXT, "人数已达上限");
        intent.putExtra(FILTER_REGEX, "^((86)|(\\+86)){0,1}\\d{1,}$");
        return intent;
    }

    /**
     * 多方视频通话---通话-多方视频),群多方视频调用
     *
     * @param context
     * @param groupId
     * @param groupNumbers
     * @param showMuchNumber
     * @param showCheckbox
     * @return
     */
    public static Intent createIntentForGroupVideoCall(Context context, String groupId, ArrayList<String> groupNumbers,
                                                       boolean showMuchNumber,
                                                       boolean showCheckbox, boolean isEnterpriseGroup) {
        // IS_CALL_MEET is not set, so confirm takes the multi video branch with its permission
        // check; the cap is 8 and the enterprise flag picks the entry code.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putStringArrayListExtra(GROUP_NUMBERS, groupNumbers);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, showMuchNumber);
        intent.putExtra(IS_SHOW_CHECKBOX, showCheckbox);
        intent.putExtra(IS_SHOW_CONTACT_SIZE, true);
        intent.putExtra(IS_STRANGER_ADD, false);
        intent.putExtra(MAX_CONTACT_COUNT, 8);
        intent.putExtra(RIGHT_BTN_TEXT, "呼叫");
        intent.putExtra(LIMIT_TIP_TEXT, "人数已达上限");
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        if (isEnterpriseGroup) {
            intent.putExtra(FROM_WHERE, FROM_MULTI_VIDEO_ENTERPRISE_GROUP);
        } else {
            intent.putExtra(FROM_WHERE, FROM_MULTI_VIDEO_GROUP);
        }
        return intent;
    }

    public static Intent createIntentForOnlinehallRechange(Context context) {
        // The phone contacts entry always comes first; enterprise users also get the enterprise
        // and group entries. Checkboxes are off with multiple numbers on, so the confirm button
        // stays invisible and onClick would put no list extras.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        List<ContactSelectorTopItem> topItems = new ArrayList<ContactSelectorTopItem>();
        String myNumber = AccountManager2.getInstance().getUserNumber(context);
        topItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
        if (ChinasoftInterface.getInstance().isEnterpriseUser(context, myNumber)) {
            topItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
            topItems.add(ContactSelectorTopItem.build("联系人分组", 2));
        }
        intent.putExtra(SELECT_ONE_ITEM, (Serializable) topItems);
        intent.putExtra(IS_SHOW_MUCH_NUMBER, true);
        intent.putExtra(IS_SHOW_CHECKBOX, false);
        intent.putExtra(FROM_WHERE, FROM_ONLINEHALL_RECHANGE);
        return intent;
    }

}
