/*
 * Runs the conversation-list tab: a ListView driven by ConvListAdapter over the shared ConvCache,
 * and a second ListView for search results driven by ConvListSearchAdapter. ConvCache reports
 * through the callbacks this class implements (onLoadFinished, notifyDatasetChanged,
 * notifySearchDatasetChanged, notifySmsSwitchDatasetChanged), and those only post messages to
 * mHandler, so every adapter refresh and the switch from the loading view to the list happen on
 * the main thread. A tap is routed by box-type bit tests in openItem or openSearchItem. A
 * long-press builds an options dialog whose shared listener deletes, pins, blacklists, dials or
 * saves the contact. A LoginBroadcastReceiver, registered in initData, drives a status banner
 * whose click target depends on currentNotifyType and wrongCode. The handler must exist (onAttach)
 * and the adapters must exist (initData) before getContentView binds them, and the host must call
 * setSearchBox for search to work.
 */
package com.welravio.rcs.ui.fragment.message;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.App;
import com.chinamobile.SmsParsing.SmsParsingManager;
import com.chinamobile.mp.MpgetMenuManager;
import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.cmcc.cmrcs.android.ui.activities.LoadingActivity;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.ConvSearch;
import com.welravio.rcs.business.model.Conversation;
import com.ixvono.business.model.OAList;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.account.bean.LoginBean2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.ConnectProblemActivity;
import com.welravio.rcs.ui.activity.GlobalSearchActivity;
import com.welravio.rcs.ui.activity.LoginDoubleGuideActivity;
import com.welravio.rcs.ui.activity.LoginSingleGuideActivity;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.SmsLoginActivity;
import com.welravio.rcs.ui.activity.SmsLoginNewActivity;
import com.welravio.rcs.ui.activity.message.FavoriteActivity;
import com.welravio.rcs.ui.activity.message.MailMsgListActivity;
import com.galratec.module_message.ui.activity.MailOAMsgListActivity;
import com.welravio.rcs.ui.activity.message.MailOASummaryActivity;
import com.welravio.rcs.ui.activity.message.MailSummaryActivity;
import com.welravio.rcs.ui.activity.message.NetWorkConnectionFailedActivity;
import com.welravio.rcs.ui.activity.message.PublicAccountsMsgListActivity;
import com.welravio.rcs.ui.activity.message.SettingActivity;
import com.welravio.rcs.ui.activity.setting.SettingNotice;
import com.welravio.rcs.ui.adapter.message.ConvListAdapter;
import com.welravio.rcs.ui.adapter.message.ConvListSearchAdapter;
import com.welravio.rcs.ui.control.YellowPageManager;
import com.welravio.rcs.ui.dialog.LoginDialog;
import com.welravio.rcs.ui.dialog.LoginOfflineDialog;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.ui.receiver.SmsSyncTask;
import com.welravio.rcs.ui.viewpager.TabViewPager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.BlackListUtil;
import com.welravio.rcs.util.BuglyHelper;
import com.welravio.rcs.util.ContactsOperationUtils;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MsgCache;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NumPadUtils;
import com.welravio.rcs.util.NumberUtils;
import com.ixvono.business.util.OAUtils;
import com.welravio.rcs.util.PlatformUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.widget.ConversationBottomPopup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements TextWatcher for the host-supplied search box, View.OnClickListener for the banner,
 * delete bar and popup items, and the ConvCache callbacks that feed both lists; every callback
 * ends up as a handler message or as a direct adapter refresh.
 */
public class ConvListFragment extends BaseFragment implements TextWatcher,
        View.OnClickListener, ConvListCallback, ConvCache.SearchCallBack, ConvCache.ShowSmsSwitchCallBack {
    private static final String TAG = "ConvListFragment";
    private static final String TAG_DEBUG = ".debug";
    /**
     * Request code used for both "new contact" and "add to existing contact"; on RESULT_OK,
     * onActivityResult reads the "_id" extra and opens the contact detail screen when it is not
     * -1.
     */
    public static final int TYPE_CREATE_CONTACT = 16;
    /**
     * REQUEST_CODE_FOR_CREATE_GROUP is excluded from the unread write-back in onActivityResult,
     * while 200 and 300 read an "unreadCount" extra back into the cached "Platform" and
     * "MailAssistant" conversations.
     */
    public static final int REQUEST_CODE_FOR_CREATE_GROUP = 100;
    public static final int REQUEST_CODE_FOR_OPEN_PLATFORM = 200;
    public static final int REQUEST_CODE_FOR_OPEN_MAILASSISTANT = 300;
    public static final int REQUEST_CODE_FOR_OPEN_MAILOA = 400;
    public ConvListAdapter mAdapter;
    public ConvListSearchAdapter mSearchAdapter;
    private ListView mListView;
    private ListView mListViewSearch;
    private BaseActivity mMessageActivity;
    private CheckAllListener mBtnListener;
    private TabViewPager.IndexChangeListener mModeListener;
    private FrameLayout mBottomMoreMenu;
    private TextView mTvDelete;
    private LinearLayout mLLDelete;
    private PopupWindow mPopupWindow;
    private View mSearchLayout;
    private EditText searchBox;
    private ConversationBottomPopup conversationBottomPopup;
    /**
     * Static flag that the login dialog buttons set: true on "use", false just before the process
     * exits on cancel; it is shared by every instance of this fragment.
     */
    public  static boolean isUsedCurrentNumber;
    private LoginDialog mLoginDialog;
    private String mLastPhoneNumber;
    /**
     * Set to true only by notifySmsSwitchDatasetChanged and to false by notifyDatasetChanged;
     * while it is true, tryInitListViewByData hides the loading view only if the adapter is empty.
     */
    private boolean notifySwitch = false;
    private View search_result_layout_no_data;
    private View mRootView;
    private View mPermissionView;
    private TextView tv_permission ;
    private ImageView mQuestionIv;
    private ImageView actionbarAdd;
    private View mFootView;
    private Handler mHandler;
    private ProgressBar loadingProgress;
    private ImageView mCloseMsgAndMsm;
    private View mMsgAndMsmView;
    private TextView mTvMsgAndMsm;
    private SharedPreferences msgAndMsmSpf;
    private SpannableString mHighLightKeyWord;
    private BroadcastReceiver loginStateBroadcastReceiver;
    /**
     * Last "result_code" taken from a login-failure or network-failure broadcast; the banner click
     * handler uses it to pick the login screen and passes it on as the "wrong_code" extra.
     */
    private int wrongCode;

    /**
     * Comes from the broadcast "fail_type" extra, or is forced to 6 for the other-login action and
     * to -1 for the no-SIM action; onClick uses it to choose the banner's destination, and
     * onResume hides the banner when it is 4 and the network is back.
     */
    private int currentNotifyType = -1; //当前登录状态的类型 默认为-1；

    /**
     * Message codes handled by mHandler: the two refresh codes repaint the conversation list,
     * H_SEARCH runs a query for the search box text, and H_SEARCH_NOTIFY repaints the search list
     * and its no-data view.
     */
    public static final int H_REFLESH_INIT = 254;
    public static final int H_REFLESH = 255;
    /**
     * Handled in the scroll listener like SCROLL_STATE_TOUCH_SCROLL, so a scroll state of 10 also
     * clears focus from the activity's focused view.
     */
    public static final int SCROLL_DEFAULT = 10;
    public static final int H_CLICKABLE = 15;
    public static final int H_SEARCH = 252;
    public static final int H_SEARCH_NOTIFY = 253;

    private long lastNotifyDate;

    private View loadingView;

    private long debugTime = 0;
    /**
     * The first notifyDatasetChanged after initData sends H_REFLESH_INIT and a performance
     * broadcast with MessageType 2; every later call sends a plain H_REFLESH.
     */
    private boolean isFirstStart = true;
    /**
     * While true, each H_REFLESH reposts itself 300 ms later, so the list keeps repainting until a
     * load-finish callback clears the flag; H_REFLESH_INIT sets it back to true, which restarts
     * that polling until the next load-finish callback.
     */
    private boolean isFirstLoading = true;
    private MessageOprationDialog mMessageOprationDialog;
    private DeleteOprationDialog deleteOprationDialog;
    private DeleteOprationDialog deleteDialog;
    /**
     * Rebuilt in getContentView from the action and failure extras saved in the "ZenrimexDelegate"
     * preferences, so a login failure recorded before the view existed is replayed into the
     * banner.
     */
    private Intent mUpViewIntent;
    /**
     * Counts how many times the tab became visible; only the second and later counts trigger a
     * refresh in setUserVisibleHint.
     */
    private int visibleCount=0;

    /**
     * Compares the number of chosen rows with the row count, so an empty adapter counts as all
     * selected (0 >= 0), and a null adapter returns false.
     */
    public boolean isCheckAll() {
        return mAdapter!=null && mAdapter.getChooseSize() >= mAdapter.getCount();
    }

    /**
     * Toggles selection: when every row is already chosen it calls setChoose(false), otherwise
     * setChoose(true), and compares setChoose's return value with the row count; for example, with
     * 5 rows and 2 chosen it selects all, and the delete button then shows whatever chosen count
     * the adapter reports.
     */
    public boolean noticeCheckAll() {
        boolean allSelected = mAdapter.setChoose(!isCheckAll()) >= mAdapter.getCount();
        setDeleteBtnStatus(mAdapter.getChooseSize());
        return allSelected;
    }

    public boolean isCheckModel() {
        if (mAdapter != null) {
            return mAdapter.isChooseModel();
        }
        return false;
    }

    public boolean hasData() {
        if (mAdapter != null) {
            return mAdapter.getCount() > 0;
        }
        return false;
    }

    /**
     * 是否有未读消息
     */
    public boolean hasMarkRead() {
        return ConvCache.getUnreadCount(ConvCache.CacheType.CT_ALL) > 0;
    }
    /**
     * Flags the adapter during a fling; H_REFLESH and H_REFLESH_INIT skip notifyDataSetChanged
     * while isScrollFling is set, so updates that arrive mid-fling show up on the next refresh
     * after the list goes idle.
     */
    private AbsListView.OnScrollListener mListViewScrollListener=new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            LogF.d(TAG,"mListViewScrollListener onScrollStateChanged scrollState = "+scrollState);
            switch (scrollState){
                case SCROLL_STATE_FLING:
                    if (mAdapter !=null){
                        mAdapter.setScrollFling(true);
                    }
                    break;
                case SCROLL_STATE_IDLE:
                    if (mAdapter !=null){
                        mAdapter.setScrollFling(false);
                    }
                    break;
                case SCROLL_DEFAULT:
                case SCROLL_STATE_TOUCH_SCROLL:
                    // mMessageActivity is assigned in onStart, so this relies on onStart having
                    // run before the user can scroll; clearing focus takes the cursor out of the
                    // search box as soon as the list is dragged.
                    View view1 = mMessageActivity.getCurrentFocus();
                    if(null!=view1) {
                        view1.clearFocus();
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The list has one non-selectable header added in getContentView, so adapter positions
            // are the list positions minus the header count; a position past the adapter's end is
            // consumed without action.
            position -= mListView.getHeaderViewsCount();
            if (position >= mAdapter.getCount()) {
                return true;
            }
            Conversation conv = mAdapter.getItem(position);
            // Returning false for a missing item leaves the long-press unconsumed, so the list can
            // still treat it as a normal press.
            if (conv == null)
                return false;

            int boxTypeTemp;
            String address = conv.getAddress();
            String person;
            person = conv.getPerson();
            boxTypeTemp = conv.getBoxType();

            // Falls back to NickNameUtils for the dialog title when the conversation has no stored
            // person name.
            if (TextUtils.isEmpty(person)) {
                String name = NickNameUtils.getPerson(baseActivity,
                        boxTypeTemp, address);
                person = name;
            }
            LogF.d(TAG_DEBUG, "item.onLongClick:" + address + ":" + conv);

            // Logs one event per kind of conversation; the first two tests are exact equality on
            // the box type, and the bit tests that follow use the first match, so a box type with
            // several bits only logs the event of the earliest matching test.
            if (boxTypeTemp == 0x0000001000) {
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000323");
            } else if (boxTypeTemp == 0x00000020) {
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000345");
            } else if ((boxTypeTemp & 0x00000001) > 0
                    || boxTypeTemp == 0x0000000400
                    || boxTypeTemp == 0x0000000200) {
                // Addresses containing ';' get their own event here, and the same ';' test recurs
                // in the delete listeners and in openItem.
                if (!TextUtils.isEmpty(address) && address.contains(";")) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000339");
                } else {
                    if (ContactsCache.getInstance().searchContactByNumber(address) == null) {
                        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000274");
                    } else {
                        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000286");
                    }
                }
            } else {
                if (!TextUtils.isEmpty(address) && address.equals("@pc")) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000412");
                } else if ((boxTypeTemp & 0x00000008) > 0) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000268");
                } else if ((boxTypeTemp & 0x00000010) > 0) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000294");
                } else if ((boxTypeTemp & 0x00000004) > 0) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000307");
                } else if (!TextUtils.isEmpty(address) && (address.equals("125200400002") || address.equals("125200400001"))) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000471");
                } else if ((boxTypeTemp & 0x0000008000) > 0
                        || (boxTypeTemp &  0x0000004000) > 0) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000471");
                }
            }
            // These bit tests override the dialog title in order, so a later match wins; for a box
            // type with both 0x20 and 0x1000 set, the title ends up as the 0x1000 text.
            if ((boxTypeTemp & 0x00000020) > 0) {
                person = "订阅号";
            }
            if ((boxTypeTemp & 0x00001000) > 0) {
                person = "139邮箱助手";
            }
            // For the three OA-style bits the title comes from OAUtils, looked up by the part of
            // the address before '@'; for example, "abc@host" is looked up as "abc", an OA entry
            // with an empty name shows "abc", and no entry at all leaves the earlier title in
            // place.
            if ((boxTypeTemp & 0x00004000) > 0 || (boxTypeTemp & 0x00008000) > 0 || (boxTypeTemp & 0x00010000) > 0) {
                String mailAddressTag = address;
                if (address.contains("@")) {
                    mailAddressTag = address.substring(0, address.indexOf("@"));
                }
                OAList oa = OAUtils.getOA(baseActivity, mailAddressTag);
                if (oa != null) {
                    String name = oa.getName();
                    if (!TextUtils.isEmpty(name)) {
                        person = name;
                    } else {
                        person = mailAddressTag;
                    }
                }
            }
            boolean isShowAddContanctDialog = false;
            // A conversation counts as pinned when its top date is positive; pinned rows get the
            // "_cancle" variant of each menu, which offers unpinning instead of pinning.
            boolean isTop = false;
            if (conv.getTopDate() > 0) {
                isTop = true;
            }

            int res = R.array.conversation_dialog_item_other;
            if (isTop) {
                res = R.array.conversation_dialog_item_other_cancle;
            }
            // Bits 0x2 or 0x4, or a box type of exactly 0x20, force the default menu whether the
            // row is pinned or not; 0x2000 does the same only for the platform's default system
            // account.
            if ((boxTypeTemp & 0x00000002) > 0
                    || (boxTypeTemp & 0x00000004) > 0
                    || boxTypeTemp == 0x0000000020) {
                res = R.array.conversation_dialog_item_default;
            } else if ((boxTypeTemp & 0x00002000) > 0) {
                if (PlatformUtils.isPlatformDefaultSysAccount(baseActivity,
                        address)) {
                    res = R.array.conversation_dialog_item_default;
                }
            }
            // For non-group single-chat kinds, contact presence and blacklist state pick among
            // four menu pairs; for example, box type 0x1 for a number that is not a contact and is
            // intercepted, while pinned, yields
            // conversation_dialog_item_no_contact_isblack_cancle.
            if (!NumberUtils.isGroup(address)) {
                if ((boxTypeTemp & 0x00000001) > 0
                        || boxTypeTemp == 0x0000000400
                        || boxTypeTemp == 0x0000000200) {
                    if (ContactsCache.getInstance().searchContactByNumber(
                            address) == null) {
                        isShowAddContanctDialog = true;
                        if (BlackWhiteListDBManager.isNeedIntercept(address)) {
                            res = isTop ? R.array.conversation_dialog_item_no_contact_isblack_cancle
                                    : R.array.conversation_dialog_item_no_contact_isblack;
                        } else {
                            res = isTop ? R.array.conversation_dialog_item_no_contact_cancle
                                    : R.array.conversation_dialog_item_no_contact;
                        }
                    } else {
                        if (BlackWhiteListDBManager.isNeedIntercept(address)) {
                            res = isTop ? R.array.conversation_dialog_item_contact_isblack_cancle
                                    : R.array.conversation_dialog_item_contact_isblack;
                        } else {
                            res = isTop ? R.array.conversation_dialog_item_contact_cancle
                                    : R.array.conversation_dialog_item_contact;
                        }
                    }
                }
            }
            // The option listener is one shared instance that reads boxType, address and threadId
            // from these fields when an option is picked, so they must be set before the dialog is
            // shown; the thread id comes from ConvCache by address rather than from the row.
            mOnMessageItemClickListener.boxType = boxTypeTemp;
            mOnMessageItemClickListener.address = address;
            mOnMessageItemClickListener.threadId = ConvCache.get().getThreadId(address);
            String[] strings = getResources().getStringArray(res);

            mMessageOprationDialog = new MessageOprationDialog(baseActivity,
                    person, strings, address);
            // Only rows that are not contacts get the expandable "保存联系人" header; choosing it opens
            // addContanctDialog, whose header arrow points the other way.
            if (isShowAddContanctDialog) {
                View headView = LayoutInflater.from(baseActivity).inflate(
                        R.layout.message_opration_list_header_add_contanct,
                        null);
                ((TextView) headView.findViewById(R.id.tv_view)).setText("保存联系人");
                ((ImageView) headView.findViewById(R.id.image_arraw))
                        .setBackgroundResource(R.drawable.arrow_open_down);
                mMessageOprationDialog.addHeadView(headView);
            }

            mMessageOprationDialog
                    .setOnMessageItemClickListener(mOnMessageItemClickListener);
            mMessageOprationDialog.show();
            return true;
        }
    };
    /**
     * Dispatches on the visible option label, which must match the strings in the menu array
     * resources exactly; changing a label in the resources without changing it here silently
     * disables that option.
     */
    private MessageOprationDialog.MessageOprationClickListener mOnMessageItemClickListener = new MessageOprationDialog.MessageOprationClickListener() {
        @Override
        public void onClick(String values, int i, final String address) {
            if ("删除该聊天".equalsIgnoreCase(values)) {
                // Logs events for the delete choice first; the actual deletion path is chosen
                // further down by default-SMS state and box type.
                if ((boxType & 0x0000000008) > 0) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000269");
                } else if ((boxType & 0x00000001) > 0
                        || boxType == 0x0000000400
                        || boxType == 0x0000000200) {// 是会话 数字
                    if (!TextUtils.isEmpty(address) && address.contains(";")) {
                        YoushuUtil.onEventVersionNew(baseActivity, "msg",
                                "000340");
                    } else {
                        if (ContactsCache.getInstance().searchContactByNumber(
                                address) == null) {
                            YoushuUtil.onEventVersionNew(getActivity(), "msg",
                                    "000281");
                        } else {
                            YoushuUtil.onEventVersionNew(getActivity(), "msg",
                                    "000289");
                        }
                    }

                }
                if ((boxType & 0x00000010) > 0) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000295");
                }
                if ((boxType & 0x00000004) > 0) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000308");
                }
                if ((boxType & 0x00000002) > 0) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000324");
                }
                if (boxType == 0x0000001000) {// 会话
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000333");
                } else if (boxType == 0x00000020) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000346");
                }

                if (!TextUtils.isEmpty(address) && address.equals("@pc")) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000413");
                } else if (!TextUtils.isEmpty(address) && (address
                        .equals("125200400002") || address.equals("125200400001"))) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000472");
                } else if ((boxType & 0x0000008000) > 0
                        || (boxType & 0x0000004000) > 0) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000472");
                }
                // When the default-SMS model is not supported, rows with bits 0x400, 0x4 or 0x2,
                // or with a thread id, go to deleteOnlyMsgDialog and the rest get the full
                // confirmation; when it is supported but this app is not the default SMS app,
                // those same rows only trigger the request to become the default SMS app and
                // nothing is deleted.
                boolean isSupportModel = DefaultSmsModelUtils.isDefaultModelSms(baseActivity);
                if (!isSupportModel) {
                    if ((boxType & 0x00000400) > 0
                            || (boxType & 0x00000004) > 0
                            || (boxType & 0x00000002) > 0
                            || !TextUtils.isEmpty(threadId)) {
                        deleteOnlyMsgDialog(address);
                    } else {
                        deleteMuliteConversationDialog(baseActivity,address,boxType,threadId);
                    }

                } else {
                    boolean isDefaultSms = AndroidUtil.isDefaultSms(baseActivity);
                    if (!isDefaultSms) {
                        if ((boxType & 0x00000400) > 0
                                || (boxType & 0x00000004) > 0
                                || (boxType & 0x00000002) > 0
                                || !TextUtils.isEmpty(threadId)) {
                            AndroidUtil.applyForDefaultSms(baseActivity);
                        }else {
                            deleteMuliteConversationDialog(baseActivity,
                                    address, boxType, threadId);
                        }
                    } else {
                        deleteMuliteConversationDialog(baseActivity,
                                address, boxType, threadId);
                    }
                }
            } else if ("新建联系人".equalsIgnoreCase(values)) {
                // Both contact options start the contact editor with TYPE_CREATE_CONTACT, so
                // onActivityResult can open the saved contact's detail screen afterwards.
                if (ContactsCache.getInstance().searchContactByNumber(address) == null) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000276");
                }

                Intent intent = ContactsOperationUtils.getEditContactIntent(
                        baseActivity, address);
                intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                startActivityForResult(intent, TYPE_CREATE_CONTACT);
            } else if ("添加到已有联系人".equalsIgnoreCase(values)) {

                if (ContactsCache.getInstance().searchContactByNumber(address) == null) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000277");
                }
                Intent intent = ContactsOperationUtils.getAddToContactIntent(
                        baseActivity, address);
                intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                startActivityForResult(intent, TYPE_CREATE_CONTACT);

            } else if ("加入黑名单".equalsIgnoreCase(values)) {

                if (ContactsCache.getInstance().searchContactByNumber(address) == null) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000279");
                } else {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000287");
                }
                // BlackListUtil returns the message to show, so the toast reports success or
                // failure exactly as that helper words it.
                String result = BlackListUtil.addBlackList(address);
                BaseToast.makeText(mMessageActivity, result, Toast.LENGTH_SHORT)
                        .show();

            } else if ("移出黑名单".equalsIgnoreCase(values)) {

                if (ContactsCache.getInstance().searchContactByNumber(address) == null) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000280");
                } else {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000288");
                }
                String result = BlackListUtil.moveBlackList(address);
                BaseToast.makeText(mMessageActivity, result, Toast.LENGTH_SHORT)
                        .show();
            } else if ("拨打电话".equalsIgnoreCase(values)) {
                // Dialing runs only after CALL_PHONE is granted, whether it was already granted or
                // the user grants it now; 1025 is the request code handed to the permission check.
                baseActivity.checkPermissionStatus(Manifest.permission.CALL_PHONE,
                        getResources().getString(R.string.permission_call),
                        1025,
                        new PermissionCallback2() {
                            @Override
                            public void onPermissionGrantedByUser() {
                                NumPadUtils.startComposeCall(address, baseActivity);
                            }

                            @Override
                            public void onPermissionGranted() {
                                NumPadUtils.startComposeCall(address, baseActivity);
                            }
                        });

            } else if ("批量删除".equalsIgnoreCase(values)) {
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000261");
                // Batch delete is blocked with a default-SMS request only when the app is not the
                // default SMS app and the model is not supported; in every other case selection
                // mode is entered.
                if (!AndroidUtil.isDefaultSms(baseActivity)) {
                    boolean isSupportModel = DefaultSmsModelUtils
                            .isSupportModel(baseActivity);
                    if (!isSupportModel) {
                        AndroidUtil.applyForDefaultSms(baseActivity);
                        return;
                    }
                }
                // If no mode listener was injected, the host MainRCSActivity becomes the listener
                // and gets a back-reference to this fragment; onChange(1) is then sent to the
                // host, and when the host is not a MainRCSActivity nothing happens.
                if (mModeListener == null) {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity != null
                            && fragmentActivity instanceof MainRCSActivity) {
                        mModeListener = (MainRCSActivity) fragmentActivity;
                        ((MainRCSActivity) mModeListener).mConvListFragment = ConvListFragment.this;
                    }
                }
                if (mModeListener != null) {
                    mModeListener.onChange(1);
                }
            } else if ("全部已读".equalsIgnoreCase(values)) {
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000429");
                MsgPerformenceLog.start("MarkReaded");
                int unreadCount = ConvCache
                        .getUnreadCount(ConvCache.CacheType.CT_ALL);
                LogF.d(TAG, "unreadCount=" + unreadCount);
                // Unread counts are cleared only when at least one conversation has unread
                // messages; otherwise a "no unread messages" toast is shown, and the list is
                // repainted either way.
                if (unreadCount > 0) {
                    ConvCache.get().cleanReadCount(null);
                    NotificationBrodcastReceiver.clearUnreadMessage(baseActivity);
                }else{
                    BaseToast.makeText(baseActivity, "没有未读消息", Toast.LENGTH_SHORT).show();
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                MsgPerformenceLog.end("MarkReaded");
            }else if ("保存联系人".equalsIgnoreCase(values)) {
                // Opens the secondary save-contact menu; its header row re-shows
                // mMessageOprationDialog, so the user can step back to this menu.
                if (ContactsCache.getInstance().searchContactByNumber(address) == null) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000275");
                }

                addContanctDialog(address);
            } else if ("置顶".equalsIgnoreCase(values)) {
                // Pinning writes through ConversationUtils.setTop; the list is not repainted here,
                // so the new order appears when the cache's next load reaches the adapter.
                ConversationUtils.setTop(baseActivity, address, true);
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000502");
            } else if ("取消置顶".equalsIgnoreCase(values)) {
                ConversationUtils.setTop(baseActivity, address, false);
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000503");
            }
        }
    };
    /**
     * 添加联系人
     */
    private MessageOprationDialog.MessageOprationClickListener mOnAddContanctItemClickListener = new MessageOprationDialog.MessageOprationClickListener() {
        // Listener for the secondary save-contact menu built in addContanctDialog; its own header
        // row re-shows the main options dialog, and the other two rows start the contact editor
        // with TYPE_CREATE_CONTACT.
        @Override
        public void onClick(final String values, int i, final String address) {
            if ("保存联系人".equalsIgnoreCase(values)) {
                if (ContactsCache.getInstance().searchContactByNumber(address) == null) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000278");
                }
                mMessageOprationDialog.show();
            } else if ("新建联系人".equalsIgnoreCase(values)) {
                Intent intent = ContactsOperationUtils.getEditContactIntent(
                        baseActivity, address);
                intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                startActivityForResult(intent, TYPE_CREATE_CONTACT);

                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000276");

            } else if ("添加到已有联系人".equalsIgnoreCase(values)) {
                Intent intent = ContactsOperationUtils.getAddToContactIntent(
                        baseActivity, address);
                intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                startActivityForResult(intent, TYPE_CREATE_CONTACT);
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000277");
            }
        }
    };

    /**
     * Creates the handler once per instance; Handler() binds to the looper of the calling thread,
     * which for onAttach is the main thread, so every message below runs there and may touch
     * views.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mHandler == null)
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // Repaints unless a fling is in progress, queues a normal refresh, tries
                        // to swap the loading view for the list, and re-arms the 300 ms polling by
                        // setting isFirstLoading.
                        case H_REFLESH_INIT: {
                            if(mAdapter !=null && !mAdapter.isScrollFling) {
                                mAdapter.notifyDataSetChanged();
                            }
                            this.sendEmptyMessage(H_REFLESH);
                            tryInitListViewByData();
                            isFirstLoading = true;
                        }
                        break;
                        case H_REFLESH: {
                            // Removing queued H_REFLESH messages first merges bursts of refresh
                            // requests into one; while the first load is still running the message
                            // reposts itself every 300 ms.
                            this.removeMessages(H_REFLESH);
                            if (isFirstLoading) {
                                this.sendEmptyMessageDelayed(H_REFLESH, 300);
                                lastNotifyDate = 0;
                            }
                            if(mAdapter !=null && !mAdapter.isScrollFling) {
                                mAdapter.notifyDataSetChanged();
                                tryInitListViewByData();
                            }
                            // The search bar is visible only while the conversation list has at
                            // least one row.
                            if (mSearchLayout != null) {
                                if (mAdapter != null && mAdapter.getCount() > 0) {
                                    mSearchLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mSearchLayout.setVisibility(View.GONE);
                                }
                            }

                            // In selection mode each refresh re-reports the check-all state, since
                            // rows may have been added or removed: onChange(3) when every row is
                            // chosen and onChange(2) otherwise.
                            if (isCheckModel()) {
                                boolean isAll = isCheckAll();
                                if (mBtnListener != null) {
                                    mBtnListener.onCheckAllChanged(isAll);
                                }
                                if (isAll) {
                                    if (mModeListener != null) {
                                        mModeListener.onChange(3);
                                    }
                                } else {
                                    if (mModeListener != null) {
                                        mModeListener.onChange(2);
                                    }
                                }
                            }
                        }
                        break;
                      // Runs the query for whatever text the box holds when the message fires;
                      // onTextChanged delays it by 500 ms and drops earlier pending ones, so
                      // typing "abc" quickly triggers one search for "abc".
                      case H_SEARCH: {
                          if (searchBox != null) {
                              String keyWord = searchBox.getText().toString();
                              mSearchAdapter.setKeyWord(keyWord);
                              ConvCache.get().search(baseActivity, keyWord);
                          }
                      }
                      break;
                      case H_SEARCH_NOTIFY: {
                          // The no-data view appears only when a search has finished with zero
                          // results.
                          mSearchAdapter.notifyDataSetChanged();
                          if (mSearchAdapter.getCount() > 0) {
                              search_result_layout_no_data.setVisibility(View.GONE);

                          } else {
                              search_result_layout_no_data.setVisibility(View.VISIBLE);
                          }
                      }
                      break;

                    }
                }
            };
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            LogF.d(TAG,"----->setUserVisibleHint() visibleCount:"+visibleCount);
            visibleCount++;
            if (visibleCount > 1) {
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 当消息设置为默认通信工具后，开启短信通知
     */
    @Override
    public void onResume() {
        super.onResume();
        // Deferred until the main queue is idle, so it does not slow the resume itself; returning
        // false removes the idle handler after a single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                // 增加跨进程同步短信失败场景处理
                final SharedPreferences pref = baseActivity.getSharedPreferences(
                        "rcs_sp", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
                // The "rcs_sync_sms_exception" flag is shared across processes through
                // MODE_MULTI_PROCESS; it is cleared before the sync starts, so a failing sync is
                // not retried on the next resume unless the flag is set again.
                boolean isNeedSync = pref.getBoolean("rcs_sync_sms_exception", false);
                if (isNeedSync) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("rcs_sync_sms_exception", false);
                    editor.commit();
                    SmsSyncTask smsSyncTask = new SmsSyncTask();
                    smsSyncTask.execute(baseActivity);
                }
                LogF.d(TAG,"----->onResume() isNeedSync:"+isNeedSync);
                return false;
            }
        });

        // When the last failure type was 4 and the network is connected again, the saved failure
        // state is wiped so getContentView will not replay it, and the banner and spinner are
        // hidden.
        if(currentNotifyType == 4 && AndroidUtil.isNetworkConnected(baseActivity.getApplicationContext())){
            LogF.e(TAG, "----->onResume()..hint message");
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ZenrimexDelegate", Context.MODE_MULTI_PROCESS);
            sharedPreferences.edit().clear().commit();
            mPermissionView.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
        }
        // Re-runs the current search on resume so results reflect changes made while the fragment
        // was paused.
        if (searchBox != null
                && !TextUtils.isEmpty(searchBox.getText().toString())
                && mHandler != null) {
            mHandler.sendEmptyMessage(H_SEARCH);
        }

        ConvCache.get().setShowSmsSwitchCallBack(this);
        // Turns SMS notifications on, and refreshes the badge, only when this app is the default
        // SMS app and notifications are still disabled.
        if (AndroidUtil.isDefaultSms(baseActivity)) {
            if (!RcsApplication.isSmsNotifyEnabled()) {
                RcsApplication.enableSmsNotify();
                RcsApplication.updateUnreadBadge(baseActivity);
            }
        }

        // Logs the startup-to-message-list time once; clearing isLoadMsg stops later resumes from
        // logging it again.
        if (MainRCSActivity.isDefpageMsg && MainRCSActivity.isLoadMsg) {
            MainRCSActivity.isLoadMsg = false;
            YoushuUtil.onEventVersionTimeNew(baseActivity, "abi", "000009",
                    (System.currentTimeMillis() - RcsApplication.startTime));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Schedules a refresh 500 ms after start so the list repaints once the fragment is
        // visible, and records the message-load performance point with MessageType 1.
        if (mHandler != null)
            mHandler.sendEmptyMessageDelayed(H_REFLESH, 500);
        Intent mIntent = new Intent();
        mIntent.setAction("PerformanceMessageLoadLogAction");
        mIntent.putExtra("CurrentTime", System.currentTimeMillis());
        mIntent.putExtra("MessageType", 1);
        getActivity().sendBroadcast(mIntent);
        // mMessageActivity is set here rather than at attach time; the scroll listener, the
        // batch-delete task and several toasts read it later.
        mMessageActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets ConvCache's last cursor count whenever the fragment stops.
        ConvCache.get().resetLstCursorCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping every pending message stops the self-reposting H_REFLESH loop from touching
        // views after destroy; the receiver unregistered next is the one registered in initData.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        getActivity().unregisterReceiver(loginStateBroadcastReceiver);
    }

    /**
     * Initializes the SMS parsing libraries in a fixed order: App.init, logging off, SIM cards,
     * the parsing manager, menu data, a rules-update mark only on Wi-Fi, and finally the daily
     * check for whether classification marks need updating.
     */
    private void initSmartSdk() {
        App.init(getActivity(), "");//初始化短信智能分类函数
        App.setLogEnabled(false);
        App.setSimCards(getActivity(), SimInfoManager.sim1, SimInfoManager.sim2, "010001");
        SmsParsingManager.getInstance(getActivity()).initData(getActivity(), new SmsParsingManager.Option()
                .setShowViewTime(false));

        MpgetMenuManager.initMpData(getActivity());

        if(AndroidUtil.isNetworkConnectedByWifi(getActivity())){
            App.markRulesUpdated(getActivity());
        }
        //判断当前时间段是否需要更新短信智能分类标记
        RcsMsgUtil.getDayDiffToUpdate(getActivity());
    }

    @Override
    public void initData() {
        // The parsing libraries are initialized here only below Lollipop.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            Log.i(TAG,"----Build.VERSION.SDK_INT------->>>"+Build.VERSION.SDK_INT);
            initSmartSdk();
        }
        debugTime = SystemClock.uptimeMillis();
        isFirstStart = true;
        // Registers the conversation loader with this fragment as its callback; the list and
        // search adapters read the CT_ALL and CT_SEARCH caches that this loader fills.
        ConvCache.get().initLoader(getLoaderManager(), this);
        // Adapters are created once and kept across view re-creation; getContentView binds
        // whatever instances exist at that moment.
        if (mAdapter == null)
            mAdapter = new ConvListAdapter(ConvCache.CacheType.CT_ALL);
        if (mSearchAdapter == null)
            mSearchAdapter = new ConvListSearchAdapter(
                    ConvCache.CacheType.CT_SEARCH);
        ConvCache.get().setSearchCallBack(this);
        ConvCache.get().setShowSmsSwitchCallBack(this);

        LogF.e("ConvListFragment", "    initDate....");
        // The receiver is registered only once and unregistered in onDestroy; every action listed
        // here ends up in updateLoginStateView, which branches on the exact action string.
        if (loginStateBroadcastReceiver == null) {
            loginStateBroadcastReceiver = new LoginBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.inTheLoginState");
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginFailedState");//登录失败,获取失败的action和reasoncode
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.netWorkFailedState");//网络错误
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.netWorkSucceedState");//网络正常
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState");//登录成功
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginNumber");
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.offline;");
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex_other_LOGIN");
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.SimChanged");//切卡
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.FirstLoginChanged");
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.START_DOUBLE");
            intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.START_SINGLE");//单卡启动
            intentFilter.addAction("com.welravio.rcs.NO_SIM_CARD");//无sim卡
            intentFilter.addAction("com.welravio.rcs_HAS_SIM_CARD");//有sim卡
            getActivity().registerReceiver(loginStateBroadcastReceiver, intentFilter);
        }
        // Preferences behind the one-time tip row; "msg_and_msm_first_show" and "msg_and_msm_show"
        // are read and written in updateLoginStateView and editMsgAndMsmView.
        if (msgAndMsmSpf == null) {
            msgAndMsmSpf = baseActivity.getSharedPreferences("msg_and_msm_share_show", Context.MODE_PRIVATE);
        }

    }

    @Override
    public void registerObserver() {
        super.registerObserver();
        // Only CONV_LIST_UPDATE and GROUP_CHAT_EXPELLED are registered here; onReceiverNotify also
        // accepts the deleted and error codes if they are delivered.
        ObserverRegistry.getInstance().register(
                LogicEventCodes.CONV_LIST_UPDATE, this);
        ObserverRegistry.getInstance().register(
                LogicEventCodes.GROUP_CHAT_EXPELLED, this);
    }

    @Override
    public void onReceiverNotify(int eventCode, Object data, int requestCode) {
        super.onReceiverNotify(eventCode, data, requestCode);
        if (eventCode == LogicEventCodes.CONV_LIST_UPDATE) {
        } else if (eventCode == LogicEventCodes.GROUP_CHAT_EXPELLED
                || eventCode == LogicEventCodes.GROUP_CHAT_DELETED
                || eventCode == LogicEventCodes.GROUP_CHAT_ERROR) { // 群聊解散
            // Group events carry an Intent whose "GROUP_CHAT_ID" is the conversation address, and
            // removing it from ConvCache drops the row from the list.
            Intent intent = (Intent) data;
            String groupId = intent
                    .getStringExtra("GROUP_CHAT_ID");
            ConvCache.get().remove(groupId);
            LogF.e("ConvListFragment", "  onReceive..GROUP_CHAT_ERROR_EXPELLED groupId: " + groupId);
        }
    }
    /**
     * Offline dialog whose only button dismisses it and ends the whole process with
     * System.exit(0).
     */
    private void createOfflineDialog(){

        final LoginOfflineDialog dialog = new LoginOfflineDialog(baseActivity);
        dialog.setOnKnowListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                System.exit(0);
            }
        });
        dialog.show();
    }

    /**
     * Builds the login dialog with String.format(formate, mLastPhoneNumber), so the format needs
     * one placeholder for the number; cancel exits the process and "use" records the choice in
     * isUsedCurrentNumber and dismisses.
     */
    private void createDialog(String formate){

        YoushuUtil.onEventVersionNew(baseActivity.getApplicationContext(), "pas", "000004");
        mLoginDialog = new LoginDialog(baseActivity);
        String format = formate;
        mLoginDialog.setContent("" + String.format(format,mLastPhoneNumber));
        mLoginDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogF.e("ConvListFragment", "*********cancel*****exit**app****");
                isUsedCurrentNumber = false;
                System.exit(0);
                YoushuUtil.onEventVersionNew(baseActivity.getApplicationContext(), "pas", "000006");
            }
        });
        mLoginDialog.setOnUseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isUsedCurrentNumber = true;
                mLoginDialog.dismiss();
                YoushuUtil.onEventVersionNew(baseActivity.getApplicationContext(), "pas", "000006");
            }
        });
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        LogF.e("ConvListFragment", "    getContentView()..");

        // The root view is inflated and wired once and cached; later calls reuse it, which keeps
        // the list, adapters and listeners but means the setup below runs only the first time.
        if (mRootView == null) {
            mRootView = inflater
                    .inflate(R.layout.conversation_list_screen, container, false);
            mPermissionView = mRootView.findViewById(R.id.view_permision);
            mPermissionView.setOnClickListener(this);
            tv_permission = (TextView) mRootView.findViewById(R.id.tv_permission);
            loadingProgress = (ProgressBar) mRootView.findViewById(R.id.tv_permission_progress);
            mQuestionIv = (ImageView) mRootView.findViewById(R.id.iv_question);
            mQuestionIv.setVisibility(View.GONE);

            mMsgAndMsmView = mRootView.findViewById(R.id.rtl_msg_and_msm);
            mTvMsgAndMsm = (TextView) mRootView.findViewById(R.id.tv_into_settings);
            mHighLightKeyWord = getHighLightKeyWord(baseActivity.getResources().getColor(R.color.message_receipt_background),baseActivity.getString(R.string.msg_and_sms_top_str),baseActivity.getString(R.string.string_button_into_settings));
            mCloseMsgAndMsm = (ImageView) mRootView.findViewById(R.id.iv_close_msg_and_msm);
            mTvMsgAndMsm.setOnClickListener(this);
            mCloseMsgAndMsm.setOnClickListener(this);


            mListView = (ListView) mRootView.findViewById(R.id.lv_conversation_list);

            View view = inflater.inflate(R.layout.conv_listview_header, null);
            // The header is added as non-selectable, and that one header is why the click handlers
            // subtract getHeaderViewsCount from positions.
            mListView.addHeaderView(view,null,false);
            mBottomMoreMenu = (FrameLayout) mRootView.findViewById(R.id.conv_main);

            mTvDelete = (TextView) mRootView.findViewById(R.id.tv_delete);
            mLLDelete = (LinearLayout) mRootView.findViewById(R.id.ll_delete);
            mBottomMoreMenu.setOnClickListener(this);
            mTvDelete.setOnClickListener(this);

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                LogF.e("ConvListFragment", "!! loadView again,try fix loadingView: should not be there");
            }
            loadingView = mRootView.findViewById(R.id.ll_loading);
            // The list starts hidden behind the loading view; tryInitListViewByData later sets the
            // empty view, and AdapterView then shows either the list or the empty view depending
            // on whether the adapter has rows.
            mListView.setVisibility(View.GONE);
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mListView.setOnItemClickListener(mOnItemClickListener);
            mListView.setOnItemLongClickListener(mOnItemLongClickListener);
            mListView.setOnScrollListener(mListViewScrollListener);

            mListView.setAdapter(mAdapter);

            mListViewSearch = (ListView) mRootView.findViewById(R.id.lv_search_list);

            mListViewSearch.setOnItemClickListener(mOnItemSearchClickListener);
            mListViewSearch.setAdapter(mSearchAdapter);
            mLLDelete.setVisibility(View.GONE);
            search_result_layout_no_data = mRootView
                    .findViewById(R.id.search_result_layout_no_data);
            mSearchLayout = mRootView.findViewById(R.id.search_bar_layout);

            // Touching the list closes the bottom popup, drops focus from the search box and hides
            // the keyboard; returning false lets the list still handle the touch.
            mListView.setOnTouchListener(new View.OnTouchListener() {// 触摸list view
                        // 隐藏
                        // popupwindow,
                        // 取消搜索框焦点，隐藏键盘
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (conversationBottomPopup != null && conversationBottomPopup.isOpened()) {
                                closeMenu();
                            }
                            try {
                                if (searchBox != null && searchBox.isCursorVisible()) {
                                    searchBox.clearFocus();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AndroidUtil.hideSoftInput(baseActivity, searchBox);
                            return false;
                        }
                    }
            );

            mListViewSearch.setOnTouchListener(new View.OnTouchListener() {
                        // 触摸list view 隐藏键盘
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (searchBox.isCursorVisible()) {
                                searchBox.clearFocus();
                            }
                            AndroidUtil.hideSoftInput(baseActivity, searchBox);
                            return false;
                        }
                    }
            );
            mListView.setOnScrollListener(mListViewScrollListener);
            mListView.setAdapter(mAdapter);
        }
        mLLDelete.setVisibility(View.GONE);

        // A cached root view may still be attached to the container from an earlier view creation,
        // and a view cannot be added to a second parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // Login state 2 wipes the saved failure record and replays success with an empty Intent;
        // its null action reaches the final branch of updateLoginStateView, which hides the
        // banner.
        int loginState = AccountManager2.getInstance().getLoginState(baseActivity.getApplicationContext());
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ZenrimexDelegate", Context.MODE_MULTI_PROCESS);
        LogF.e("ConvListFragment","   getContentView()..loginState:"+loginState);
        if(loginState == 2){
            sharedPreferences.edit().clear().commit();
            //还需要调一次登陆成功的状态
            updateLoginStateView(new Intent());
        }else{
            // Otherwise the saved failure is replayed into the banner; for example, action
            // loginFailedState with fail_type 2 and result_code 57347 goes through handleDMError,
            // which shows the connect-fail text, and the banner becomes visible.
            String action = sharedPreferences.getString("action", "");
            int failType = sharedPreferences.getInt("fail_type",-1);
            int wrongCode = sharedPreferences.getInt("result_code",-1);
            Log.e(TAG,"getContentView() : failType:"+failType+",wrongCode:"+wrongCode+",action:"+action);
            if(!TextUtils.isEmpty(action)){
                // A saved failure of type 4 is dropped once the network is connected, so a stale
                // network banner is not shown again.
                if(failType == 4 && AndroidUtil.isNetworkConnected(baseActivity.getApplicationContext())){
                    sharedPreferences.edit().clear().commit();
                    action = null;
                }
                if(!TextUtils.isEmpty(action)){
                    mUpViewIntent = new Intent();
                    mUpViewIntent.setAction(action);
                    mUpViewIntent.putExtra("fail_type",failType);
                    mUpViewIntent.putExtra("result_code",wrongCode);
                    updateLoginStateView(mUpViewIntent);
                }
            }
        }

        mRootView.findViewById(R.id.action_bar_global_search_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000516");
                Intent intent = GlobalSearchActivity.createIntent(baseActivity);
                intent.setAction(Intent.ACTION_INSERT);
                intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG, ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
                intent.putExtra("addContact", true);
                baseActivity.startActivity(intent);
            }
        });

        return mRootView;
    }

    /**
     * Plays the close animation and marks the popup closed; it does nothing when the popup is
     * missing or already closed.
     */
    public void closeMenu() {
        if (conversationBottomPopup != null && conversationBottomPopup.isOpened()) {
            conversationBottomPopup.getCloseAnimator().start();
            conversationBottomPopup.setOpened(false);
        }
    }

    /**
     * Builds the bottom popup with two items whose ids 0 and 1 are the cases of the shared click
     * listener; the popup closes after either choice.
     */
    private void addView() {
        conversationBottomPopup = new ConversationBottomPopup();
        conversationBottomPopup.init(baseActivity, mBottomMoreMenu);
        mAdapter.setListView(mListView);
        View.OnClickListener conversationBottomPopupListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                switch (id) {
                    case 0:// 跳转群聊
                        ArrayList<String> phoneList = new ArrayList<String>();
                        String number1 = UILoginLogic.getLoginUserName();
                        phoneList.add(number1);
                        Intent i = ContactSelectActivity.createIntentForCreateGroup(baseActivity,
                                number1, true,
                                true);
                        i.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                        i.putExtra("MAX_CONTACT_COUNT", 500);
                        i.putExtra("NOT_CLOSE_SELF", true);
                        i.putExtra("IS_STRANGER_ADD", true);
                        // When the fragment is not attached to an activity, the result request is
                        // started through baseActivity with this fragment as the target, so
                        // onActivityResult still receives REQUEST_CODE_FOR_CREATE_GROUP.
                        if (getActivity() != null) {
                            startActivityForResult(i, REQUEST_CODE_FOR_CREATE_GROUP);
                        } else {
                            baseActivity.startActivityForResult(i,
                                    REQUEST_CODE_FOR_CREATE_GROUP,
                                    ConvListFragment.this);
                        }
                        break;
                    case 1:// 跳转一对一聊天
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isCreate", true);
                        bundle.putBoolean("isNeedBack", true);
                        bundle.putInt("ACTIVITY_ANIMATION_TYPE",
                                0);
                        baseActivity.startMessageFragment(
                                MessageEditorFrament.class.getName(), bundle);
                        break;
                }
                closeMenu();
            }
        };
        conversationBottomPopup.addItem(0, "群聊", conversationBottomPopupListener);
        conversationBottomPopup.addItem(1, "消息", conversationBottomPopupListener);
        conversationBottomPopup.show();
    }

    /**
     * 删除会话的确认框
     * @param context
     * @param address 号码
     * @param boxType 会话类型
     * @param threadId 会话编号
     */
    private void deleteMuliteConversationDialog(Context context,
                                                final String address, final int boxType,
                                                final String threadId) {

        deleteDialog = new DeleteOprationDialog(baseActivity, null,
                null);
        deleteDialog.setPositiveName(getString(R.string.delete));
        deleteDialog.show();

        deleteDialog
                .setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                    @Override
                    public void onClick() {

                        if ((boxType & 0x0000000008) > 0) {
                            YoushuUtil.onEventVersionNew(getActivity(),
                                    "msg", "000270");
                        } else if ((boxType & 0x00000001) > 0
                                || boxType == 0x0000000400
                                || boxType == 0x0000000200) {
                            if (!TextUtils.isEmpty(address)
                                    && address.contains(";")) {
                                YoushuUtil.onEventVersionNew(baseActivity,
                                        "msg", "000341");
                            } else {
                                if (ContactsCache.getInstance().searchContactByNumber(address) == null) {
                                    YoushuUtil.onEventVersionNew(getActivity(),
                                            "msg", "000282");
                                } else {
                                    YoushuUtil.onEventVersionNew(getActivity(),
                                            "msg", "000290");
                                }
                            }
                        }
                        if ((boxType & 0x00000010) > 0) {
                            YoushuUtil.onEventVersionNew(getActivity(),
                                    "msg", "000296");
                        }
                        if ((boxType & 0x00000004) > 0) {
                            YoushuUtil.onEventVersionNew(getActivity(),
                                    "msg", "000309");
                        }
                        // The two aggregate rows "@106" and "@10658139" stand for whole caches
                        // (notify and mail), so they are deleted in the background by
                        // SpecialConvDeleteTask; any other address is removed from the cache first
                        // and then deleted synchronously on the main thread.
                        if ("@106".equals(address) || "@10658139".equals(address)) {
                            new SpecialConvDeleteTask()
                                    .executeOnExecutor(exec, boxType);
                        } else {
                            ConvCache.get().remove(address);
                            ConversationUtils.delete(getActivity(),
                                    boxType, address, threadId, false);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        // Clears the notification area's unread messages only when the deleted
                        // address is in mPersons.
                        if (NotificationBrodcastReceiver.mPersons
                                .contains(address)) {
                            NotificationBrodcastReceiver
                                    .clearUnreadMessage(baseActivity);
                        }
                        if (boxType == 0x0000001000) {
                            YoushuUtil.onEventVersionNew(baseActivity, "msg",
                                    "000334");
                        } else if (boxType == 0x00000020) {
                            YoushuUtil.onEventVersionNew(baseActivity, "msg",
                                    "000347");
                        }
                        if (!TextUtils.isEmpty(address)
                                && address.equals("@pc")) {
                            YoushuUtil.onEventVersionNew(baseActivity, "msg",
                                    "000469");
                        }else if (!TextUtils.isEmpty(address) && (address
                                .equals("125200400002") || address.equals("125200400001"))) {
                            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000473");

                        } else if ((boxType & 0x0000008000) > 0
                                || (boxType & 0x0000004000) > 0) {
                            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000473");
                        }
                    }
                });
        deleteDialog
                .setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                    @Override
                    public void onClick() {
                        // Cancel only dismisses the dialog and logs events; nothing is deleted.
                        deleteDialog.dismiss();
                        if (!TextUtils.isEmpty(address)
                                && address.equals("@pc")) {
                            YoushuUtil.onEventVersionNew(baseActivity, "msg",
                                    "000470");
                        } else if (boxType == 0x00000020) {
                            YoushuUtil.onEventVersionNew(baseActivity, "msg",
                                    "000348");
                        } else if ((boxType & 0x00000001) > 0
                                || boxType == 0x0000000400
                                || boxType == 0x0000000200) {
                            if (!TextUtils.isEmpty(address)
                                    && address.contains(";")) {
                                YoushuUtil.onEventVersionNew(baseActivity,
                                        "msg", "000342");
                            } else {
                                if (ContactsCache.getInstance()
                                        .searchContactByNumber(address) == null) {
                                    YoushuUtil.onEventVersionNew(getActivity(),
                                            "msg", "000283");
                                } else {
                                    YoushuUtil.onEventVersionNew(getActivity(),
                                            "msg", "000291");
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(address) && (address
                                .equals("125200400002") || address.equals("125200400001"))) {
                            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000421");
                        }
                        if ((boxType & 0x00000008) > 0) {
                            YoushuUtil.onEventVersionNew(getActivity(),
                                    "msg", "000271");
                        }
                        if ((boxType & 0x00000010) > 0) {
                            YoushuUtil.onEventVersionNew(getActivity(),
                                    "msg", "000297");
                        }
                        if ((boxType & 0x00000004) > 0) {
                            YoushuUtil.onEventVersionNew(getActivity(),
                                    "msg", "000310");
                        }
                    }
                });

    }

    /**
     * 保存联系人的选项框
     * @param address 号码
     */
    private void addContanctDialog(final String address) {
        String [] strArrs = getResources().getStringArray(R.array.conversation_dialog_item_add_contact);
        MessageOprationDialog messageOprationDialog = new MessageOprationDialog(baseActivity, address, strArrs, address);
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.message_opration_list_header_add_contanct, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_view);
        textView.setText("保存联系人");

        ImageView imageArraw = (ImageView) view.findViewById(R.id.image_arraw);
        imageArraw.setBackgroundResource(R.drawable.arrow_open_up);
        messageOprationDialog.addHeadView(view);
        messageOprationDialog
        .setOnMessageItemClickListener(mOnAddContanctItemClickListener);
        messageOprationDialog.show();

    }

    /**
     * 删除单条会话的dialog框
     */
    private void deleteOnlyMsgDialog(final String address) {
        DeleteOprationDialog dialog = new DeleteOprationDialog(baseActivity, getString(R.string.delete), getString(R.string.conversation_remove_only_msg_sure_dialog));
        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {

                int deletedCount = ConversationUtils.delete(baseActivity, 1, address, null, false);
                if (deletedCount > 0) {
                    ConvCache.get().remove(address);
                }

                if (!TextUtils.isEmpty(address) && address.equals("Mail")) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000325");
                }

            }
        });
        dialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                if (!TextUtils.isEmpty(address) && address.equals("Mail")) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000326");
                }
            }
        });
        dialog.show();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            // Same header offset as the long-press; a position past the adapter's end is logged
            // and ignored.
            position -= mListView.getHeaderViewsCount();
            if (position >= mAdapter.getCount()) {
                LogF.e(TAG, "err!! position large than count: pos="
                        + position + "headCount=" + mListView.getHeaderViewsCount()
                        + " count=" + mAdapter.getCount());
                return;
            }

            // While search results cover the list, taps on the underlying list are ignored.
            if (mListViewSearch != null
                    && mListViewSearch.getVisibility() == View.VISIBLE) {
                LogF.d(TAG, "isSearching");
            } else if (mAdapter.isChooseModel()) {
                // In selection mode the tap toggles that row; only a non-negative chosen count
                // updates the delete bar and the host, for example 4 of 4 chosen sends onChange(3)
                // and 3 of 4 sends onChange(2).
                int lastCount = mAdapter.setChoose(position);
                if (lastCount >= 0) {
                    boolean isCheckAll = lastCount >= mAdapter.getCount();
                    setDeleteBtnStatus(lastCount);
                    if (mBtnListener != null) {
                        mBtnListener.onCheckAllChanged(isCheckAll);
                    }
                    if (isCheckAll) {
                        if (mModeListener != null) {
                            mModeListener.onChange(3);
                        }
                    } else {
                        if (mModeListener != null) {
                            mModeListener.onChange(2);
                        }
                    }
                }
            } else {
                openItem(position);
            }
        }
    };
    private AdapterView.OnItemClickListener mOnItemSearchClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            position -= mListViewSearch.getHeaderViewsCount();

            if (position < mSearchAdapter.getCount()) {
                ConvSearch conv = mSearchAdapter.getItem(position);
                if (conv != null) {
                    int count = conv.count;
                    // A result that matches more than one message opens MessageSearchFragment with
                    // the keyword and count, and a single match opens the conversation directly
                    // through openSearchItem.
                    if (count > 1) {
                        String address = conv.address;
                        int bType = conv.boxType;
                        String person = mSearchAdapter.getPerson(address, conv.boxType);
                        Bundle bundle = new Bundle();
                        bundle.putInt("ACTIVITY_ANIMATION_TYPE",
                                -1);
                        bundle.putString("address", address);
                        bundle.putString("keyword",
                                mSearchAdapter.getKeyWord());
                        bundle.putString("person", person);
                        bundle.putInt("count", count);
                        bundle.putBoolean("extra_converstion_search_type", true);

                        // The first matching bit sets extra_converstion_type: 0x8 gives 1, 0x20
                        // gives 2, 0x1000 gives 3, 0x4000 gives 4, otherwise 0 with the thread id;
                        // for type 4 the person name replaces the address and the real address
                        // moves to extra_converstion_address.
                        if ((bType & 0x00000008) > 0) {
                            bundle.putInt("extra_converstion_type", 1);
                        } else if ((bType & 0x00000020) > 0) {
                            bundle.putInt("extra_converstion_type", 2);
                        } else if ((bType & 0x00001000) > 0) {
                            bundle.putInt("extra_converstion_type", 3);
                        } else if ((bType & 0x00004000) > 0) {
                            bundle.putInt("extra_converstion_type", 4);
                            bundle.putString("address",conv.getPerson());
                            bundle.putString("extra_converstion_address", address);
                            bundle.putString("person",conv.getPerson());
                        }
                        else {
                            bundle.putInt("extra_converstion_type", 0);
                            bundle.putString("thread_id", conv.getThread_id());
                        }

                        baseActivity.startFragment(
                                MessageSearchFragment.class.getName(), bundle);
                    } else {
                        openSearchItem(position);
                    }
                }
            }

        }
    };

    /**
     * Opens a conversation by testing box-type bits in a fixed order, so the first match wins; for
     * example, bits 0x100 and 0x1 together open the PC editor. handleType then chooses
     * startFragment (0), startMessageFragment with animation -1 (1), or nothing (-1, where the
     * branch already launched an activity).
     */
    private void openItem(int position) {

        Conversation conv = mAdapter.getItem(position);
        if (conv != null) {
            String address = conv.getAddress();
            int bType = conv.getBoxType();
            int type = conv.getType();// 草稿信息
            Bundle bundle = new Bundle();
            String fragmentName = null;
            int handleType = 0;// 0=直接启动fragment, 1=传统 open one Activity, -1=忽略
            if ((bType & 0x00000100) > 0) {
                bundle.putString("address", address);
                bundle.putString("contactName", conv.getPerson());
                fragmentName = PcMessageEditFragment.class.getName();
                handleType = 1;
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000117");
            } else if ((bType & 0x00000001) > 0
                    || bType == 0x00000400
                    || bType == 0x00000200) {
                // Single-chat rows open the editor in "create" mode when the address is empty; a
                // draft row (type 3) passes its body as draft_text, and the two fixed OA numbers
                // open the OA editor instead.
                bundle.putBoolean("isCreate", StringUtil.isEmpty(address));
                bundle.putString("address", address);
                bundle.putString("contactName", conv.getPerson());
                if (type == 3) {
                    bundle.putString("draft_text", conv.getBody());
                }
                if (address.equals("125200400002") || address.equals("125200400001")) {
                    fragmentName = OAMessageEditFragment.class.getName();
                    handleType = 1;
                    YoushuUtil.onEventVersionNew(baseActivity, "oa", "000001");
                } else {
                    fragmentName = MessageEditorFrament.class.getName();
                    if (!TextUtils.isEmpty(address) && address.contains(";")) {
                        YoushuUtil.onEventVersionNew(baseActivity, "msg",
                                "000103");
                    } else {
                        YoushuUtil.onEventVersionNew(baseActivity, "msg",
                                "000013");
                    }
                    handleType = 1;
                }

            } else if ((bType & 0x00000002) > 0) {
                // The address is replaced by "Mail" here, and by "Notify" below, so the
                // unread-reset step at the end skips these aggregate rows.
                address = "Mail";
                bundle.putString("showtitle", "139邮件提醒");
                bundle.putInt("unReadCount", conv.getUnReadCount());
                fragmentName = SecondaryMailConversationListFragment.class
                        .getName();
                YoushuUtil.onEventVersionNew(baseActivity, "msg",
                        "000419");
            } else if ((bType & 0x00001000) > 0) {
                YoushuUtil.onEventVersionNew(baseActivity, "139",
                        "000001");
                Intent intent = new Intent(baseActivity, MailMsgListActivity.class);
                // Opened for result with REQUEST_CODE_FOR_OPEN_MAILASSISTANT so onActivityResult
                // can copy the returned unread count back to the "MailAssistant" row.
                baseActivity.startActivityForResult(intent, REQUEST_CODE_FOR_OPEN_MAILASSISTANT,
                        this);
                handleType = -1;

            } else if ((bType & 0x00010000) > 0) {

                Intent intent = new Intent(baseActivity, MailOASummaryActivity.class);
                intent.putExtra("address", conv.getAddress());
                intent.putExtra("send_address", conv.getSendAddress());
                intent.putExtra("isFromSecond", false);
                intent.putExtra("boxtype", bType);
                baseActivity.startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
                // This branch clears the row's three unread counters in memory at once, persists
                // the change on exec, and returns before the shared unread-reset step.
                conv.unReadCount = 0;
                conv.unReadCountExt = 0;
                conv.unReadCountMMS = 0;
                Runnable r = new Runnable() {

                    @Override
                    public void run() {
                        String adr = conv.getAddress();
                        ConversationUtils
                                .updateUnreadCount(baseActivity, adr);
                    }
                };
                exec.execute(r);

                mAdapter.notifyDataSetChanged();
                return;

            } else if ((bType & 0x00004000) > 0 || (bType & 0x00008000) > 0) {
                Intent intent = new Intent(baseActivity, MailOAMsgListActivity.class);
                intent.putExtra("address", address);
                intent.putExtra("box_type", bType);
                baseActivity.startActivity(intent);
                if ((bType & 0x00008000) > 0) {
                    YoushuUtil.onEventVersionNew(baseActivity, "oa", "000001");

                } else {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000437");
                }
                // Returns early, so this branch leaves the row's unread counters untouched.
                return;
            } else if ((bType & 0x00000004) > 0) {
                address = "Notify";
                bundle.putString("showtitle", "通知类消息");
                bundle.putInt("unReadCount", conv.getUnReadCount());
                fragmentName = SecondaryConversationListFragment.class.getName();
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000091");
            } else if ((bType & 0x00000080) > 0) {
                handleType = -1;
            } else if ((bType & 0x00000008) > 0) {//群聊
                handleType = 1;
                String person = conv.getPerson();
                bundle.putString("GROUP_CHAT_ID", address);
                bundle.putString("GROPU_CHAT_SUBJECT", person);
                long notifyDate = conv.getNotifyDate();
                bundle.putLong("GROUP_CHAT_EXT_NOTIFY", notifyDate);
                int unreadCount = conv.getUnReadCount();
                bundle.putInt("GROUP_CHAT_UNREAD_COUNT",
                        unreadCount);

                if (type == 3) {
                    bundle.putString("draft_text", conv.getBody());
                }
                long starredTime = GroupChatUtils.getLasetStarred(baseActivity,
                        address);
                bundle.putLong("GROUP_CHAT_STARRED_TIME",
                        starredTime);// 收藏时间
                fragmentName = GroupChatFragment.class.getName();
                // Starts the message loader for the group (type 8, with its notify date) before
                // the chat fragment opens, so its messages begin loading ahead of time.
                MsgCache.get().initLoader(getLoaderManager(), 8,
                        address, notifyDate);

            } else if ((bType & 0x00000010) > 0) {// 系统消息
                address = "SysMsg";
                fragmentName = SystemMsgFragment.class.getName();
            } else if ((bType & 0x00000020) > 0) {// 公众号
                // The public-account list opens only with a ready SIM and a logged-in user;
                // otherwise a toast or the loading screen is shown and the unread counters stay as
                // they are.
                if (!AndroidUtil.isSIMReady(getActivity())) {
                    BaseToast.makeText(baseActivity, "请插入SIM卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!UILoginLogic.isLogined()) {
                    baseActivity.startActivity(new Intent(baseActivity, LoadingActivity.class).putExtra("TITLE", "订阅号"));
                    return;
                }
                handleType = -1;
                Intent intent = new Intent(baseActivity,
                        PublicAccountsMsgListActivity.class);
                baseActivity.startActivityForResult(intent, REQUEST_CODE_FOR_OPEN_PLATFORM, this);
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000488");

            } else if ((bType & 0x00000040) > 0) {// 其他
                handleType = 0;
            } else if ((bType & 0x00002000) > 0) {
                bundle.putBoolean("isCreate", false);
                bundle.putBoolean("platform", true);
                bundle.putString("address", address);
                bundle.putInt("fromType", 1);
                bundle.putInt("accounttype", 5);
                String iconpath = PlatformUtils.getPlatformIcon(baseActivity,
                        address);

                bundle.putString("iconpath", iconpath);
                fragmentName = PublicAccountMessageEditorFrament.class
                        .getName();
                String person = conv.getPerson();
                if (!TextUtils.isEmpty(person) && person.equals(this.getResources().getString(R.string.rcs_default_platform_account))) {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub",
                            "000373");
                } else {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub",
                            "000401");
                }
            }

            switch (handleType) {
                case 0:
                    baseActivity.startFragment(fragmentName, bundle);
                    break;
                case 1:
                    bundle.putInt("ACTIVITY_ANIMATION_TYPE", -1);
                    baseActivity.startMessageFragment(fragmentName, bundle);
                    break;
            }

            LogF.w(TAG, "openItem:address=" + address + " bType=" + bType);
            // Unread counters are zeroed in memory first so the repaint shows no badge, then the
            // database update runs on exec; addresses starting with '@' and the Notify, Mail and
            // MailAssistant aggregates are skipped, but the repaint still happens whenever the row
            // had unread messages.
            if (conv.getUnReadCount() > 0) {
                if (!(address.startsWith("@") || address
                        .equals("Notify")
                        || address.equals("Mail") || address
                        .equals("MailAssistant"))) {
                    int unReadCount = conv.getUnReadCount();
                    conv.unReadCount = 0;
                    conv.unReadCountExt = 0;
                    conv.unReadCountMMS = 0;

                    Runnable r = new Runnable() {

                        @Override
                        public void run() {
                            String adr = conv.getAddress();
                            ConversationUtils
                                    .updateUnreadCount(baseActivity, adr);
                        }
                    };
                    exec.execute(r);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens a search hit with the same bit order as openItem; a hit of type 14 adds load_time and
     * loc_top so the target screen positions itself at the matched message's date.
     */
    private void openSearchItem(int position) {
        ConvSearch conv = mSearchAdapter.getItem(position);
        if (conv != null) {
            String address = conv.address;
            int type = conv.type;
            int bType = conv.boxType;
            long loadTime = conv.date;
            Bundle bundle = new Bundle();
            String fragmentName = null;
            int handleType = 0;
            // The PC editor is chosen either by bit 0x100 or by the literal address "@pc",
            // whatever bits the row has.
            if ((bType & 0x00000100) > 0 || address.equals("@pc")) {
                bundle.putString("address", address);
                bundle.putString("contactName", conv.getPerson());
                fragmentName = PcMessageEditFragment.class.getName();
                handleType = 1;
            } else if ((bType & 0x00000001) > 0
                    || bType == 0x00000400
                    || bType == 0x00000200) {
                bundle.putBoolean("isCreate", StringUtil.isEmpty(address));
                bundle.putString("address", address);
                bundle.putString("contactName", conv.getPerson());
                if (type == 14) {
                    bundle.putLong("load_time", loadTime);
                    bundle.putBoolean("loc_top", true);
                }
                bundle.putString("notification_thread_id", conv.getThread_id());
                fragmentName = MessageEditorFrament.class.getName();
                // Starts the single-chat message loader (type 1) before the editor opens.
                MsgCache.get().initLoader(getLoaderManager(),
                        1, address, 0);
                handleType = 1;
            } else if ((bType & 0x00000002) > 0) {
                bundle.putString("showtitle", "139邮件提醒");
                fragmentName = SecondaryMailConversationListFragment.class
                        .getName();
            } else if ((bType & 0x00000004) > 0) {
                bundle.putString("showtitle", "通知类消息");
                fragmentName = SecondaryConversationListFragment.class.getName();
            } else if ((bType & 0x00000080) > 0) {
                return;
            } else if ((bType & 0x00000008) > 0) {
                String person = conv.getPerson();
                bundle.putString("GROUP_CHAT_ID", address);
                bundle.putString("GROPU_CHAT_SUBJECT", person);
                fragmentName = GroupChatFragment.class.getName();
                handleType = 1;
                if (type == 14) {
                    bundle.putLong("load_time", loadTime);
                    bundle.putBoolean("loc_top", true);
                }
            } else if ((bType & 0x00000010) > 0) {
                fragmentName = SystemMsgFragment.class.getName();
            } else if ((bType & 0x00000020) > 0) {
                // Public accounts open through an implicit intent action, with the editor
                // fragment's class name passed in the "fragmentName" extra.
                Intent intent = new Intent();
                intent.setAction("com.bellarix.activity.SHOWDETAILACTIVITY");
                bundle.putBoolean("isCreate", false);
                bundle.putBoolean("platform", true);
                bundle.putString("fragmentName",
                        "com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament");
                bundle.putString("address", conv.address);
                bundle.putString("name", conv.getPerson());
                bundle.putString("iconpath", conv.getLogo());
                intent.putExtras(bundle);
                baseActivity.startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
                return;

            } else if ((bType & 0x00002000) > 0) {// 专属消息
                bundle.putBoolean("isCreate", false);
                bundle.putBoolean("platform", true);
                bundle.putString("address", address);
                bundle.putInt("accounttype", 5);
                String iconpath = PlatformUtils.getPlatformIcon(baseActivity,
                        address);

                bundle.putString("iconpath", iconpath);
                fragmentName = PublicAccountMessageEditorFrament.class
                        .getName();
            } else if ((bType & 0x00000040) > 0) {// 其他
                handleType = 0;
            } else if ((bType & 0x00001000) > 0) {// 139邮箱
                // Mail and OA hits start their summary activities directly and return, skipping
                // the handleType dispatch below.
                Intent intent = new Intent(baseActivity, MailSummaryActivity.class);
                bundle.putString("address", conv.address);
                if (type == 14) {
                    bundle.putLong("load_time", loadTime);
                    bundle.putBoolean("loc_top", true);
                }
                intent.putExtras(bundle);
                baseActivity.startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
                return;

            } else if ((bType & 0x00004000) > 0
                    || (bType & 0x00008000) > 0) {// OA
                Intent intent = new Intent(baseActivity, MailOASummaryActivity.class);
                bundle.putString("address", conv.address);
                if ((bType & 0x00004000) > 0) {
                    bundle.putInt("mailoarecrtype", 4);
                }
                if (type == 14) {
                    bundle.putLong("load_time", loadTime);
                    bundle.putBoolean("loc_top", true);
                }
                intent.putExtras(bundle);
                baseActivity.startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
                return;
            }

            switch (handleType) {
                case 0:
                    baseActivity.startFragment(fragmentName, bundle);
                    break;
                case 1:
                    bundle.putInt("ACTIVITY_ANIMATION_TYPE", -1);
                    baseActivity.startMessageFragment(fragmentName, bundle);
                    break;
            }
        }
    }

    @Deprecated
    private void showPopupWidow(View anchor) {
        View view = LayoutInflater.from(baseActivity).inflate(
                R.layout.conversation_popup, null);
        LinearLayout markReaded = (LinearLayout) view
                .findViewById(R.id.ll_markread);
        LinearLayout batchDelete = (LinearLayout) view
                .findViewById(R.id.ll_batchdelete);
        LinearLayout disturb = (LinearLayout) view
                .findViewById(R.id.ll_disturb);
        LinearLayout settings = (LinearLayout) view
                .findViewById(R.id.ll_setting);
        LinearLayout favorite = (LinearLayout) view
                .findViewById(R.id.ll_favorite);

        markReaded.setOnClickListener(this);
        batchDelete.setOnClickListener(this);
        disturb.setOnClickListener(this);
        settings.setOnClickListener(this);
        favorite.setOnClickListener(this);

        mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.asp_popupAnimation);
        anchor = (View) mRootView.findViewById(R.id.btn_more).getParent();
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 0,
                anchor.getHeight()
                        - getResources().getDimensionPixelOffset(R.dimen.dip_20));
        mPopupWindow.update();
    }

    @Override
    public void onClick(View view) {
        // Any click handled here first closes the legacy popup, so choosing one of its items also
        // dismisses it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        int id = view.getId();

        if (id == R.id.btn_new_message) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCreate", true);
            baseActivity.startMessageFragment(
                    MessageEditorFrament.class.getName(), bundle);
        } else if (id == R.id.btn_initiate_group_chat) {
            ArrayList<String> phoneList = new ArrayList<String>();
            String number = UILoginLogic.getLoginUserName();
            phoneList.add(number);
            startActivityForResult(
                    ContactSelectActivity.createIntentForCreateGroup(
                            baseActivity, number, true, true),
                    REQUEST_CODE_FOR_CREATE_GROUP);
        } else if (id == R.id.btn_more) {
            showPopupWidow(view);
        } else if (id == R.id.ll_markread) {
            // Mark-read asks to become the default SMS app when it is not, but clears unread
            // counts either way.
            if (!AndroidUtil.isDefaultSms(baseActivity)) {
                AndroidUtil.applyForDefaultSms(baseActivity);
            }
            MsgPerformenceLog.start("MarkReaded");
            ConvCache.get().cleanReadCount(null);
            MsgPerformenceLog.end("MarkReaded");
        } else if (id == R.id.ll_batchdelete) {
            // Selection mode is entered only when the list has rows; an empty list shows a toast
            // instead.
            if(mAdapter.getCount()!=0){
                setChooseModel(true);
            }else {
                BaseToast.makeText(mMessageActivity,this.getString(R.string.conversation_list_nothing), Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.ll_disturb) {
            startActivity(BlackListMainActivity.createIntent(baseActivity,
                    1));
        } else if (id == R.id.ll_setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (id == R.id.tv_delete) {
            YoushuUtil.onEventVersionNew(getActivity(), "msg", "000265");
            // The delete bar acts only in selection mode with at least one row chosen.
            if (isCheckModel() && mAdapter.getChooseSize() > 0) {
                deleteMsgDialog();
            }
        } else if (id == R.id.btn_search_clear) {
            searchBox.setText("");
        } else if (id == R.id.ll_favorite) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), FavoriteActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.conv_main) {
            closeMenu();
        }else if (id == R.id.view_permision){

            LogF.e(TAG, "  onclick()  currentNotifyType:"+currentNotifyType);
            // Failure type 1 picks the SMS-login screen from the last result code: 102101, 102102
            // and 102208 open SmsLoginActivity, 103204 opens SmsLoginActivity in airplane mode and
            // SmsLoginNewActivity otherwise, and any other code opens SmsLoginNewActivity.
            if(currentNotifyType == 1){

                switch (wrongCode){
                    case 102101:
                    case 102102:
                    case 102208:
                        Intent smsintent = new Intent(getActivity(), SmsLoginActivity.class);
                        smsintent.putExtra("wrong_code",wrongCode);
                        startActivity(smsintent);
                        break;
                    case 103204://缓存随机数不存在
                        boolean mobileAirplaneMode = AndroidUtil
                                .isAirplaneModeOn(baseActivity.getApplicationContext());
                        if (mobileAirplaneMode) {
                            Intent airIntent = new Intent(getActivity(), SmsLoginActivity.class);
                            airIntent.putExtra("wrong_code",wrongCode);
                            startActivity(airIntent);
                        } else {
                            Intent newSms = new Intent(getActivity(), SmsLoginNewActivity.class);
                            newSms.putExtra("wrong_code",wrongCode);
                            startActivity(newSms);

                        }
                        break;
                    default:
                        Intent intent = new Intent(getActivity(), SmsLoginNewActivity.class);
                        intent.putExtra("wrong_code",wrongCode);
                        startActivity(intent);
                        break;
                }

            }else if(currentNotifyType == 2 || currentNotifyType == 3
                    || currentNotifyType == 7 || currentNotifyType == 9
                    || currentNotifyType == 10 || currentNotifyType == -1){
                Intent intent = new Intent(getActivity(), ConnectProblemActivity.class);
                intent.putExtra("wrong_code",wrongCode);
                intent.putExtra("type",currentNotifyType);
                startActivity(intent);
            }else if(currentNotifyType == 4){
                startActivity(new Intent(getActivity(), ConnectProblemActivity.class));
            }else if (currentNotifyType == 5){
                Intent intent = new Intent(getActivity(), SmsLoginActivity.class);
                intent.putExtra("wrong_code",wrongCode);
                startActivity(intent);
            }else if(currentNotifyType == 6){
                startActivity(new Intent(getActivity(), com.cmic.module_main.ui.activity.SmsLoginActivity.class));
            }else if(currentNotifyType == 8){
                startActivity(new Intent(getActivity(), NetWorkConnectionFailedActivity.class));
            }

        }else if (id == R.id.tv_into_settings){
            startActivity(new Intent(getActivity(), SettingNotice.class));
            editMsgAndMsmView();
        }else if (id == R.id.iv_close_msg_and_msm){
            editMsgAndMsmView();
        }
    }

    /**
     * Retires the tip only after it has been shown once ("msg_and_msm_first_show"): it stores
     * "msg_and_msm_show" so loginSuccess never shows it again, and hides the view only if that
     * commit succeeded.
     */
    private void editMsgAndMsmView() {
        boolean isShow = msgAndMsmSpf.getBoolean("msg_and_msm_first_show", false);
        if (isShow) {
            boolean commit = msgAndMsmSpf.edit().putBoolean("msg_and_msm_show", true).commit();
            if (mMsgAndMsmView != null && commit) {
                mMsgAndMsmView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Write-back of unread counts returned by the public-account and mail-assistant screens;
        // for mail, the loader is restarted even when no "MailAssistant" row is cached.
        if(requestCode != REQUEST_CODE_FOR_CREATE_GROUP){
            if(requestCode == REQUEST_CODE_FOR_OPEN_PLATFORM){
                if(data != null){
                    int unReadCount = data.getIntExtra("unreadCount", 0);
                    Conversation conversation = ConvCache.get().get("Platform");
                    if(conversation != null){
                        conversation.setUnReadCount(unReadCount);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }else if(requestCode == REQUEST_CODE_FOR_OPEN_MAILASSISTANT){
                if(data != null){
                    int unReadCount = data.getIntExtra("unreadCount", 0);
                    Conversation conversation = ConvCache.get().get("MailAssistant");
                    ConvCache.get().restartLoader();
                    if(conversation != null){
                        conversation.setUnReadCount(unReadCount);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TYPE_CREATE_CONTACT:

                    // The contact editor returns the saved raw contact's "_id"; -1 means nothing
                    // to show.
                    int rawContactId = data.getIntExtra("_id", -1);
                    if (rawContactId != -1) {
                        Intent intent = new Intent(baseActivity,
                                ContactDetailNoCallLogActivity.class);
                        intent.putExtra("_id", rawContactId);
                        startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Selection mode turns off long-press so it cannot open the options dialog over the
     * checkboxes; leaving it restores the listener, clears every choice and hides the delete bar.
     */
    public void setChooseModel(boolean isChooseModel) {
        if (mAdapter != null) {
            mAdapter.setChooseModel(isChooseModel);
            onToggleTabs(isChooseModel);
            if (isChooseModel) {
                mListView.setOnItemLongClickListener(null);
                setDeleteBtnStatus(0);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            } else {
                mListView.setOnItemLongClickListener(mOnItemLongClickListener);
                mAdapter.setChoose(false);
                if (mLLDelete != null) {
                    mLLDelete.setVisibility(View.GONE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the bottom popup while selecting and shows it again afterwards, then reports the mode
     * change to the check-all listener.
     */
    public void onToggleTabs(boolean isChooseModel) {
        if (conversationBottomPopup != null) {
            if (isChooseModel) {
                // 隐藏群聊1对1弹窗
                conversationBottomPopup.setVisibility(View.GONE);
            } else {
                // 显示群聊1对1弹窗
                conversationBottomPopup.setVisibility(View.VISIBLE);
            }
        }
        if (mBtnListener != null) {
            mBtnListener.onChooseModeChanged(isChooseModel);
        }
    }

    /**
     * With 3 chosen rows in selection mode the bar shows an enabled button with the delete label
     * plus "(3)"; with 0 chosen the bar stays visible but disabled and every choice is cleared;
     * outside selection mode the bar is hidden.
     */
    private void setDeleteBtnStatus(int count) {
        if (mAdapter.isChooseModel()) {
            if (count > 0) {
                mLLDelete.setVisibility(View.VISIBLE);
                mTvDelete.setEnabled(true);
                mTvDelete.setText(baseActivity.getResources().getString(R.string.delete) + "("
                        + count + ")");
                mTvDelete.setBackgroundResource(R.drawable.common_btn_delete_selector);
            } else {
                mLLDelete.setVisibility(View.VISIBLE);
                mAdapter.setChoose(false);
                mTvDelete.setEnabled(false);
                mTvDelete.setText(R.string.delete);
                mTvDelete.setBackgroundResource(R.drawable.delete_not_enable);
            }
        } else {
            mLLDelete.setVisibility(View.GONE);
            mAdapter.setChoose(false);
            mTvDelete.setEnabled(false);
            mTvDelete.setText(R.string.delete);
        }
    }

    /**
     * When the model is supported but this app is not the default SMS app, the rows are scanned
     * from the last up, and the first chosen row that has a thread id switches the text to the
     * "only messages" warning; confirming runs SelectedConvDeleteTask on exec.
     */
    private void deleteMsgDialog() {
        String message = getString(R.string.batch_delete_msg_dialog);

        boolean isSupportModel = DefaultSmsModelUtils.isSupportModel(baseActivity);
        if (isSupportModel && !AndroidUtil.isDefaultSms(baseActivity)) {

            int position = mAdapter.getCount() - 1;
            for (int i = position; i >= 0; i--) {
                Conversation conv = mAdapter.getItem(i);
                if (conv != null && conv.isSelect()){
                    String threadId = conv.getThreadId();
                    if (!TextUtils.isEmpty(threadId)){
                        message = getString(R.string.conversation_remove_only_msg_sure_dialog);
                        break;
                    }
                }
            }

        }

        deleteOprationDialog = new DeleteOprationDialog(baseActivity,
                getString(R.string.delete), message);
        deleteOprationDialog.setPositiveName(getString(R.string.delete));
        deleteOprationDialog
                .setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                    @Override
                    public void onClick() {
                        YoushuUtil.onEventVersionNew(getActivity(), "msg",
                                "000266");
                        new SelectedConvDeleteTask().executeOnExecutor(exec, 0);
                    }
                });
        deleteOprationDialog
                .setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                    @Override
                    public void onClick() {
                        YoushuUtil.onEventVersionNew(getActivity(), "msg",
                                "000267");
                        deleteOprationDialog.dismiss();
                    }
                });

        deleteOprationDialog.show();
    }

    /**
     * Back first leaves selection mode, then clears a non-blank search, and only otherwise goes to
     * the base class; the first two cases report the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        boolean result = true;
        if (mAdapter != null && mAdapter.isChooseModel()) {
            setChooseModel(false);
        } else {
            if (!TextUtils
                    .isEmpty(searchBox.getText().toString().trim())) {
                searchBox.setText("");
                searchBox.clearFocus();
            } else {
                result = super.onBackPressed();
            }
        }
        return result;
    }


    @Override
    public void onPause() {
        dismissDialog();
        super.onPause();
    }


    /**
     * Counterpart of setSearchBox: detaches this fragment from the search box so typing no longer
     * schedules searches.
     */
    public void removeTextWatcher() {
        if(searchBox != null){
            searchBox.removeTextChangedListener(this);
        }

    }

    public void dismissDialog() {
        if (mMessageOprationDialog != null && mMessageOprationDialog.isShowing()) {
            mMessageOprationDialog.dismiss();
        }
        if (deleteOprationDialog != null && deleteOprationDialog.isShowing()) {
            deleteOprationDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }

    }

    @Override
    public void onLoadFinished(Cursor cursor) {
        isFirstLoading = false;
        if (mHandler != null) {
            tryInitListViewByData();
            mHandler.sendEmptyMessage(H_REFLESH);
        }
    }

    /**
     * Acts only while the loading view is visible, so once it is hidden later calls return without
     * changes; setting the empty view hands visibility of the list and empty view over to
     * AdapterView.
     */
    private void tryInitListViewByData() {
        if (mListView == null || mRootView == null){
            return;
        }
        if(loadingView== null){
            return;
        }
        if (loadingView.getVisibility() == View.VISIBLE) {
            Log.i(TAG, "tryInitListViewByData>>notifySwitch:" + notifySwitch);
            // During an SMS-switch reload the loading view is removed only if the adapter is
            // empty; otherwise it stays until notifyDatasetChanged clears notifySwitch and a later
            // refresh lands here.
            if (notifySwitch) {
                if (mAdapter != null && mAdapter.getCount() == 0) {
                    mListView.setEmptyView(mRootView.findViewById(R.id.list_empty));
                    loadingView.setVisibility(View.GONE);
                }
            } else {
                mListView.setEmptyView(mRootView.findViewById(R.id.list_empty));
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDataLoadFinish() {
        // Refreshes before clearing isFirstLoading; the refresh itself is queued, so on the very
        // first load the queued H_REFLESH_INIT turns the flag back on when it runs.
        notifyDatasetChanged();
        isFirstLoading = false;
    }

    @Override
    public void notifyDatasetChanged() {
        // Any normal data change ends the SMS-switch wait; the first call after initData sends
        // H_REFLESH_INIT and the performance broadcast with MessageType 2, and later calls send
        // H_REFLESH.
        this.notifySwitch = false;
        Log.i(TAG, "notifyDatasetChanged>>notifySwitch:" + notifySwitch);
        if (mHandler != null) {
            if (isFirstStart) {
                mHandler.sendEmptyMessage(H_REFLESH_INIT);
                Intent mIntent = new Intent();
                mIntent.setAction("PerformanceMessageLoadLogAction");
                mIntent.putExtra("CurrentTime", System.currentTimeMillis());
                mIntent.putExtra("MessageType", 2);
                baseActivity.sendBroadcast(mIntent);
                isFirstStart = false;
            } else {
                mHandler.sendEmptyMessage(H_REFLESH);
            }
        } else {
            LogF.e(TAG, "notifyDatesetChanged:mHandler is null");
        }
    }

    /**
     * Implemented by the host to mirror selection state: onCheckAllChanged after each toggle or
     * refresh, and onChooseModeChanged when selection mode starts or ends.
     */
    public interface CheckAllListener {
        void onCheckAllChanged(boolean isCheckAll);

        void onChooseModeChanged(boolean isChooseModel);
    }

    /**
     * Background deletion of an aggregate row: params[0] is the box type, boxed when execute is
     * called; bit 0x4 deletes every address in the notify cache and bit 0x2 every address in the
     * mail cache, and the progress dialog spans the work on the main thread.
     */
    private class SpecialConvDeleteTask extends
            AsyncTask<Object, Object, Object> {

        private DeleteProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new DeleteProgressDialog(baseActivity, null);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            MsgPerformenceLog.start("BatchDelete");
            ConvCache cache = ConvCache.get();
            LinkedList<String> addressList = new LinkedList<String>();
            LinkedList<String> threadIdList = new LinkedList<String>();

            int boxType = (Integer) params[0];
            if ((boxType & 0x00000004) > 0) {
                String address = null;
                ArrayList<String> list = cache
                        .getCache(ConvCache.CacheType.CT_NOTIFY);
                // The cache list is cloned before the loop because clearCache runs right after,
                // and the copy keeps the addresses for the database delete; each address is paired
                // with its thread id at the same index.
                ArrayList<String> clones = (ArrayList<String>) list.clone();
                int length = clones.size();
                for (int i = 0; i < length; i++) {
                    address = clones.get(i);
                    threadIdList.add(cache.getThreadId(address));
                    addressList.add(address);
                }
                cache.clearCache(ConvCache.CacheType.CT_NOTIFY);
                cache.remove("@106");

            } else if ((boxType & 0x00000002) > 0) {
                String address = null;
                ArrayList<String> list = cache
                        .getCache(ConvCache.CacheType.CT_MAIL);
                ArrayList<String> clones = (ArrayList<String>) list.clone();
                int length = clones.size();
                for (int i = 0; i < length; i++) {
                    address = clones.get(i);
                    threadIdList.add(cache.getThreadId(address));
                    addressList.add(address);
                }
                cache.clearCache(ConvCache.CacheType.CT_MAIL);
                cache.remove("@10658139");
            }
            // With neither bit set both lists stay empty and deleteMulit is called with nothing to
            // delete.
            ConversationUtils.deleteMulit(baseActivity, boxType, addressList,
                    threadIdList, false);
            MsgPerformenceLog.end("BatchDelete");
            return true;
        }
    }

    /**
     * Deletes the rows chosen in selection mode; ConvCache is paused before the background work
     * and resumed after it, and the post-step leaves selection mode and sends onChange(0) to the
     * host.
     */
    private class SelectedConvDeleteTask extends
            AsyncTask<Object, Object, Object> {

        private DeleteProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new DeleteProgressDialog(baseActivity, null);
            progressDialog.show();
            ConvCache.get().pause(true);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (mMessageActivity != null) {
                setChooseModel(false);
            }
            if (mModeListener != null) {
                mModeListener.onChange(0);
            }
            ConvCache.get().pause(false);
        }

        @Override
        protected Object doInBackground(Object... params) {
            MsgPerformenceLog.start("BatchDelete");
            ConvCache cache = ConvCache.get();
            LinkedList<String> addressList = new LinkedList<String>();
            LinkedList<String> threadIdList = new LinkedList<String>();
            String address = null;
            String threadId = null;
            int boxType = 0;
            int position = mAdapter.getCount() - 1;
            // Walks the rows from last to first and ORs their box types, so choosing rows of types
            // 0x1 and 0x8 passes 0x9 to the single deleteMulit call at the end.
            for (int i = position; i >= 0; i--) {
                Conversation conv = mAdapter.getItem(i);
                if (conv != null && conv.isSelect()) {// 选中的会话
                    address = conv.getAddress();
                    threadId = conv.getThreadId();
                    boxType |= conv.getBoxType();
                    // Aggregate '@' rows expand into their cache buckets; the bucket is cleared
                    // from the cache unless a non-empty thread id was collected and this app is
                    // not the default SMS app, and that check covers every id collected so far,
                    // including ids from rows handled earlier in the loop.
                    if (address != null && address.startsWith("@")) {
                        if ("@106".equals(address)) {
                            String addressTemp = null;
                            ArrayList<String> list = cache.getCache(ConvCache.CacheType.CT_NOTIFY);
                            ArrayList<String> clones = (ArrayList<String>) list.clone();
                            for (int k = 0, length = clones.size(); k < length; k++) {
                                addressTemp = clones.get(k);
                                threadIdList.add(cache.getThreadId(addressTemp));
                                addressList.add(addressTemp);
                            }
                            boolean isHasPermission = false;
                            for (String string : threadIdList) {
                                if (string != null && string.length() > 0) {
                                    isHasPermission = true;
                                    break;
                                }
                            }
                            if (isHasPermission) {
                                if (AndroidUtil.isDefaultSms(baseActivity)) {
                                    cache.remove("@106");
                                    cache.clearCache(ConvCache.CacheType.CT_NOTIFY);
                                }
                            } else {
                                cache.remove("@106");
                                cache.clearCache(ConvCache.CacheType.CT_NOTIFY);
                            }

                        } else if ("@10658139".equals(address)) {
                            String addressTemp = null;
                            ArrayList<String> list = cache
                                    .getCache(ConvCache.CacheType.CT_MAIL);
                            ArrayList<String> clones = (ArrayList<String>) list
                                    .clone();

                            for (int k = 0, length = clones.size(); k < length; k++) {
                                addressTemp = clones.get(k);
                                threadIdList.add(cache.getThreadId(addressTemp));
                                addressList.add(addressTemp);
                            }
                            boolean isHasPermission = false;
                            for (String string : threadIdList) {
                                if (string != null && string.length() > 0) {
                                    isHasPermission = true;
                                    break;
                                }
                            }
                            if (isHasPermission) {
                                if (AndroidUtil.isDefaultSms(baseActivity)) {
                                    cache.clearCache(ConvCache.CacheType.CT_MAIL);
                                    cache.remove("@10658139");
                                }
                            } else {
                                cache.clearCache(ConvCache.CacheType.CT_MAIL);
                                cache.remove("@10658139");
                            }

                        } else if ("@pc".equals(address)) {
                            // PC消息处理
                            cache.remove("@pc");
                            ConversationUtils.delete(baseActivity,
                                    0x00000100, "@pc", null, false);
                        }
                    } else {
                        // A missing thread id is looked up in ConvCache by address, and only a
                        // non-empty id joins the batch list, so the address and thread-id lists
                        // can differ in length.
                        if (StringUtil.isEmpty(threadId)) {
                            threadId = ConvCache.get().getThreadId(address);
                            LogF.d(TAG,
                                    String.format(
                                            "conv.threadId==null!! fixed  address=%s,threadId=%s",
                                            address, threadId));
                        }
                        if (!TextUtils.isEmpty(threadId)) {
                            threadIdList.add(threadId);
                        }

                        int convBoxType = conv.getBoxType();
                        // Platform (0x2000) and OA-style rows are also deleted individually here,
                        // in addition to being passed to the batch delete.
                        if ((convBoxType & 0x00002000) > 0) {
                            ConversationUtils.delete(baseActivity, convBoxType,
                                    address, null, false);
                        }else if (((convBoxType & 0x00004000) > 0)
                                || ((convBoxType & 0x00008000) > 0)) {
                            ConversationUtils.delete(baseActivity, convBoxType,
                                    address, null, false);
                        }
                        addressList.add(address);

                        // The row leaves the cache unless it has a thread id and this app is not
                        // the default SMS app; for example, a thread id of "12" while another app
                        // is the default SMS app keeps the row listed.
                        boolean isDelete = false;
                        boolean isHasPermission = false;
                        if (!TextUtils.isEmpty(threadId)) {
                            isHasPermission = true;
                        }
                        if (isHasPermission) {
                            if (AndroidUtil.isDefaultSms(baseActivity)) {
                                isDelete = true;
                            } else {
                                isDelete = false;
                            }
                        } else {
                            isDelete = true;
                        }

                        if (isDelete) {
                            cache.remove(address);
                        }
                    }
                }
            }
            ConversationUtils.deleteMulit(baseActivity, boxType, addressList,
                    threadIdList, false);
            MsgPerformenceLog.end("BatchDelete");
            return true;
        }
    }

    public void setCheckAllBtnListener(CheckAllListener btnListener) {
        mBtnListener = btnListener;
    }

    public void setModeChangeListener(TabViewPager.IndexChangeListener modeListener) {
        this.mModeListener = modeListener;
    }


    private class LoginBroadcastReceiver extends BroadcastReceiver{

        /**
         * Every registered action goes to updateLoginStateView, which returns without changes
         * until the root view exists.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            LogF.e("ConvListFragment", "  onReceive..action: "+intent.getAction());
            updateLoginStateView(intent);
        }
    }

    /**
     * Maps login broadcasts to the banner. The handled actions set text through tv_permission and
     * show the banner through setViewState; success, network recovery and an empty action hide it,
     * and SIM and start actions run their own side effects.
     */
    private void updateLoginStateView(Intent intent){
        if(mRootView == null){
            return;
        }
        String action = intent.getAction();
        LogF.e("ConvListFragment","   updateLoginStateView()  action:"+intent.getAction());
        if("com.welravio.rcs.core.wrapper.impl.zenrimex.inTheLoginState".equals(action)){
        }else if("com.welravio.rcs.core.wrapper.impl.zenrimex.loginFailedState".equals(action)){
            LogF.d(TAG, "message"+"--login failure");
            // fail_type becomes currentNotifyType: 1 goes to handleAuthError, 2 to handleDMError,
            // and 10, 9 and 3 set text by code. setViewState runs for every failure type, so a
            // type with no branch shows the banner with its previous text.
            int failType = intent.getIntExtra("fail_type",-1);
            wrongCode = intent.getIntExtra("result_code",-1);
            LogF.d(TAG, "failType:"+failType+"wrongCode:"+wrongCode);
            currentNotifyType = failType;
            if(failType == 1){//sip认证失败
                handleAuthError(wrongCode);
            }else if(failType == 2){
                handleDMError(wrongCode);
            }else if(currentNotifyType == 10){
                if(wrongCode == 57345 || wrongCode == 57346 || wrongCode == 57605){
                    BuglyHelper.reportThrowabel("002",""+wrongCode,getResources().getString(R.string.login_problem_reminder_no_wifi));
                }else if(wrongCode == 57610 || wrongCode == 57611){
                    BuglyHelper.reportThrowabel("000",""+wrongCode,getResources().getString(R.string.login_problem_reminder_no_wifi));
                }
                tv_permission.setText(getResources().getString(R.string.login_problem_reminder_no_wifi));

            }else if (currentNotifyType == 9){
                if(wrongCode == 57345 || wrongCode == 57346 || wrongCode == 57605){
                    BuglyHelper.reportThrowabel("002",""+wrongCode,getResources().getString(R.string.login_problem_reminder_retry));
                }else if(wrongCode == 57610 || wrongCode == 57611){
                    BuglyHelper.reportThrowabel("000",""+wrongCode,getResources().getString(R.string.login_problem_reminder_retry));
                }
                tv_permission.setText(getResources().getString(R.string.login_problem_reminder_retry));
            }else if(currentNotifyType == 3){
                // For type 3, codes 57608 and 57603 get the connect-fail text; every other code
                // gets the connect title.
                if(wrongCode != 57608 && wrongCode != 57603){
                    BuglyHelper.reportThrowabel("000",""+wrongCode,getResources().getString(R.string.login_problem_title_connect));
                    tv_permission.setText(getResources().getString(R.string.login_problem_title_connect));
                }else{
                    BuglyHelper.reportThrowabel("000",""+wrongCode,getResources().getString(R.string.login_problem_reminder_connect_fail));
                    tv_permission.setText(getResources().getString(R.string.login_problem_reminder_connect_fail));
                }

            }

            setViewState();
        }else if("com.welravio.rcs.core.wrapper.impl.zenrimex.netWorkFailedState".equals(action)){
            LogF.d(TAG, "message"+"---netWork error");
            BuglyHelper.reportThrowabel("003",""+wrongCode,getResources().getString(R.string.login_problem_reminder_no_wifi));
            // The sticky copy of the broadcast is removed so it is not delivered again on the next
            // registration, and the state changes only if the device really has no network now.
            baseActivity.removeStickyBroadcast(intent);
            if(!AndroidUtil.isNetworkConnected(baseActivity)){
                int failType = intent.getIntExtra("fail_type",-1);
                wrongCode = intent.getIntExtra("result_code",-1);
                LogF.d(TAG, "failType:"+failType+"    wrongCode:"+wrongCode);
                currentNotifyType = failType;
                if (DefaultSmsModelUtils.isSupportModel(baseActivity)) {
                    tv_permission.setText(getResources().getString(R.string.network_error));
                } else {
                    tv_permission.setText(getResources().getString(R.string.login_problem_reminder_network_error));
                }
                setViewState();
            }

        }else if ("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState".equals(action)){
            LogF.e("ConvListFragment", "login success");
            mPermissionView.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            String mLoginNumber=AccountManager2.getInstance().getLoginNumber(baseActivity.getApplicationContext());
            if (mLoginNumber==null||mLoginNumber.isEmpty()){
                LogF.e("ConvListFragment", " ---login user Number is null---");

            }else {
                boolean isCMCCPhoneNumber = AndroidUtil.isCMCCMobileByNumber(mLoginNumber);
                // The tip row appears only for a login number that
                // AndroidUtil.isCMCCMobileByNumber accepts and only if it was never retired;
                // marking it first-shown lets the 10-second timer and the close button retire it
                // for good.
                if (isCMCCPhoneNumber && !msgAndMsmSpf.getBoolean("msg_and_msm_show", false) && null!=mMsgAndMsmView) {
                    mMsgAndMsmView.setVisibility(View.VISIBLE);
                    mTvMsgAndMsm.setText(mHighLightKeyWord);
                    msgAndMsmSpf.edit().putBoolean("msg_and_msm_first_show", true).commit();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editMsgAndMsmView();
                        }
                    }, 10000);
                }
            }
        }else if(!TextUtils.isEmpty(action)
                && !"com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState".equals(action)){
               if ("com.welravio.rcs.core.wrapper.impl.zenrimex.offline;".equals(action)) {
                    createOfflineDialog();
               }else if("com.welravio.rcs.core.wrapper.impl.zenrimex_other_LOGIN".equals(action)){
                   currentNotifyType = 6;
                   baseActivity.removeStickyBroadcast(intent);
                   tv_permission.setText(getResources().getString(R.string.login_problem_reminder_dn));
                   setViewState();
               }else if("com.welravio.rcs.core.wrapper.impl.zenrimex.SimChanged".equals(action)){
                   // A SIM change detaches the list, starts an SMS sync, resets the cache's cursor
                   // count and binds a fresh CT_ALL adapter, then refreshes the unread badge,
                   // notifications and yellow pages.
                   mListView.setAdapter(null);
                   SmsSyncTask smsSyncTask = new SmsSyncTask();
                   smsSyncTask.execute(baseActivity);
                   ConvCache.get().resetCursorCount();
                   mAdapter = new ConvListAdapter(ConvCache.CacheType.CT_ALL);
                   mListView.setAdapter(mAdapter);
                   RcsApplication.updateUnreadBadge( getActivity());
                   NotificationBrodcastReceiver.clearUnreadMessage(baseActivity.getApplicationContext());
                   YellowPageManager.getInstance().refresh(baseActivity, false);
               }else if ("com.welravio.rcs.core.wrapper.impl.zenrimex.FirstLoginChanged".equals(action)){
                   SmsSyncTask smsSyncTask = new SmsSyncTask();
                   smsSyncTask.execute(baseActivity);
               }else if ("com.welravio.rcs.core.wrapper.impl.zenrimex.START_DOUBLE".equals(action)){
                   LogF.e(TAG,"  double  isForegreound:"+ LoginDoubleGuideActivity.isActivityLive);
                   baseActivity.removeStickyBroadcast(intent);
                   // The guide screen opens only if it is not already live and the app is in the
                   // foreground; otherwise the start request is stored in LoginBean2 through
                   // AccountManager2 for later.
                   if(!LoginDoubleGuideActivity.isActivityLive){
                       if(AndroidUtil.isAppOnForeground(baseActivity)){
                           Intent in = new Intent(baseActivity, LoginDoubleGuideActivity.class);
                           in.putExtra("simInfo",intent.getSerializableExtra("simInfo"));
                           startActivity(in);
                       }else{
                           LoginBean2 bean = new LoginBean2();
                           bean.setDoubleStart("true");
                           AccountManager2.getInstance().updateLoginBean(baseActivity, bean);
                       }
                   }
               }else if("com.welravio.rcs.core.wrapper.impl.zenrimex.START_SINGLE".equals(action)){
                   LogF.e(TAG,"  single isForegreound:"+LoginSingleGuideActivity.isActivityLive);
                   baseActivity.removeStickyBroadcast(intent);
                   if(!LoginSingleGuideActivity.isActivityLive){
                       if(AndroidUtil.isAppOnForeground(baseActivity)){
                           Log.e(TAG," single start single activity");
                           Intent in = new Intent(baseActivity, LoginSingleGuideActivity.class);
                           in.putExtra("simInfo",intent.getSerializableExtra("simInfo"));
                           startActivity(in);
                       }else{
                           Log.e(TAG," single else startSingle true");
                           LoginBean2 bean = new LoginBean2();
                           bean.setSingleStart("true");
                           AccountManager2.getInstance().updateLoginBean(baseActivity, bean);
                       }
                   }

               }else if("com.welravio.rcs.core.wrapper.impl.zenrimex.netWorkSucceedState".equals(action)){
                   mPermissionView.setVisibility(View.GONE);
                   loadingProgress.setVisibility(View.GONE);
               }else if("com.welravio.rcs.NO_SIM_CARD".equals(action)){
                   currentNotifyType = -1;
                   baseActivity.removeStickyBroadcast(intent);
                   tv_permission.setText(getResources().getString(R.string.login_no_sim));
                   setViewState();
               }else if("com.welravio.rcs_HAS_SIM_CARD".equals(action)){
                   baseActivity.removeStickyBroadcast(intent);
                   // Having a SIM again hides the banner only when it still shows the no-SIM text,
                   // so a banner for another failure stays visible.
                   String tvContent = tv_permission.getText().toString();
                   String noSim = getResources().getString(R.string.login_no_sim);
                   LogF.e(TAG, "   tvContent:"+tvContent);
                   if(tvContent.equals(noSim)){
                       mPermissionView.setVisibility(View.GONE);
                       loadingProgress.setVisibility(View.GONE);
                   }
               }
        }else{
            LogF.e("ConvListFragment", "    login success  hint");
            mPermissionView.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
        }
    }

    //鉴权接口错误
    private void handleAuthError(int wrongCode){
           LogF.e("ConvListFragment","   handleAuthError()..errorCode:"+wrongCode);
        if(wrongCode == 102101){
            tv_permission.setText(getResources().getString(R.string.login_problem_reminder_no_wifi));
            BuglyHelper.reportThrowabel("001",""+wrongCode,getResources().getString(R.string.login_problem_reminder_no_wifi));
        }else if(wrongCode == 102102){
            tv_permission.setText(getResources().getString(R.string.login_problem_reminder_retry));
            BuglyHelper.reportThrowabel("001",""+wrongCode,getResources().getString(R.string.login_problem_reminder_retry));
        }else if(wrongCode == 102208){
            tv_permission.setText(getResources().getString(R.string.login_problem_reminder_connect_fail));
            BuglyHelper.reportThrowabel("001",""+wrongCode,getResources().getString(R.string.login_sip_auth_sms));
        }else if(wrongCode == 103204){
            BuglyHelper.reportThrowabel("001",""+wrongCode,"缓存随机数不存");
            boolean mobileAirplaneMode = AndroidUtil
                    .isAirplaneModeOn(baseActivity.getApplicationContext());
            if (mobileAirplaneMode) {
                tv_permission.setText(getResources().getString(R.string.login_problem_reminder_connect_fail));
            }else{
                tv_permission.setText(getResources().getString(R.string.login_problem_reminder_sms));
            }
        }else{
            tv_permission.setText(getResources().getString(R.string.login_problem_reminder_sms));
        }

    }

    /**
     * Every listed code gets the same connect-fail text and a report tagged "002" with its own
     * message; an unlisted code leaves the banner text unchanged.
     */
    private void handleDMError(int wrongCode){
        switch (wrongCode){
            case 57347://请求被拒绝
                tv_permission.setText(getResources().getString(R.string.login_problem_reminder_connect_fail));
                BuglyHelper.reportThrowabel("002",""+wrongCode,"请求被拒绝");
                break;
            case 57357://大boss返回错误
                tv_permission.setText(getResources().getString(R.string.login_problem_reminder_connect_fail));
                BuglyHelper.reportThrowabel("002", ""+wrongCode,"大boss返回错误");

                break;
            case 57358://用户不在白名单
                tv_permission.setText(getResources().getString(R.string.login_problem_reminder_connect_fail));
                BuglyHelper.reportThrowabel("002",""+wrongCode,"用户不在白名单");
                break;
            case 57359://大boss超时
                tv_permission.setText(getResources().getString(R.string.login_problem_reminder_connect_fail));
                BuglyHelper.reportThrowabel("002",""+wrongCode,"大boss超时");
                break;
            case 57544://其他错误
                tv_permission.setText(getResources().getString(R.string.login_problem_reminder_connect_fail));
                BuglyHelper.reportThrowabel("002",""+wrongCode,"其他错误");
                break;
            case 57350://暂时禁止使用RCS业务
                tv_permission.setText(getResources().getString(R.string.login_problem_reminder_connect_fail));
                BuglyHelper.reportThrowabel("002",""+wrongCode,"暂时禁止使用RCS业务");
                break;
            case 57351://永久禁止使用RCS业务
                tv_permission.setText(getResources().getString(R.string.login_problem_reminder_connect_fail));
                BuglyHelper.reportThrowabel("002",""+wrongCode,"永久禁止使用RCS业务");
                break;
            default:
                break;
        }
    }


    /**
     * Makes the banner visible, clickable and vertically centered with its question icon, stops
     * the spinner and retires the tip row so the two never show together.
     */
    private void setViewState(){
         tv_permission.setGravity(Gravity.CENTER_VERTICAL);//使得长文本TextView中的内容垂直居中
        mQuestionIv.setVisibility(View.VISIBLE);
        mPermissionView.setClickable(true);
        mPermissionView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        editMsgAndMsmView();// do not show  msgAndMsmTipsView
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the text hides the results and the no-data view at once; any non-empty text
        // shows the results list straight away, with old results until the debounced search
        // finishes.
        if (s.length() == 0) {
            resetSearchState();
        } else {
            mListViewSearch.setVisibility(View.VISIBLE);
            mSearchAdapter.notifyDataSetChanged();
        }

        // Each keystroke replaces the pending search with one 500 ms later, and empty text still
        // schedules a search for "".
        if (mHandler != null) {
            mHandler.removeMessages(H_SEARCH);
            mHandler.sendEmptyMessageDelayed(H_SEARCH, 500);
        }
    }

    private void resetSearchState() {
        if (mListViewSearch != null) {
            mListViewSearch.setVisibility(View.GONE);
        }
        if (search_result_layout_no_data != null) {
            search_result_layout_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifySearchDatasetChanged() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(H_SEARCH_NOTIFY);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {


    }

    /**
     * Must be called by the host with its search field; touching the field shows the cursor, which
     * the list's touch handler checks before clearing focus.
     */
    public void setSearchBox(EditText editText) {
        searchBox = editText;
        searchBox.setHint("搜索");
        searchBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchBox.setCursorVisible(true);
                return false;
            }
        });
        searchBox.addTextChangedListener(this);
    }
    /**
     * keyWord is compiled as a regular expression, so characters such as '.' or '(' act as regex
     * syntax; every match is colored, for example source "a b a" with keyword "a" gets spans [0,1)
     * and [4,5).
     */
    public static SpannableString getHighLightKeyWord(int color, String sourceString, String keyWord) {
        SpannableString spannableString = new SpannableString(sourceString);
        Pattern p = Pattern.compile(keyWord);
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Called when the SMS switch changes: shows the loading view, hides the list and sets
     * notifySwitch, then with ConvCache paused re-registers the loader and rebinds the adapter to
     * the CT_ALL cache before resuming and refreshing the unread badge.
     */
    @Override
    public void notifySmsSwitchDatasetChanged() {
        loadingView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        this.notifySwitch = true;
        ConvCache.get().pause(true);
        ConvCache.get().initLoader(getLoaderManager(), this);
        mAdapter.setDataList(ConvCache.get().getCache(ConvCache.CacheType.CT_ALL));
        mAdapter.notifyDataSetChanged();
        ConvCache.get().pause(false);
        RcsApplication.updateUnreadBadge(baseActivity);
    }
}
