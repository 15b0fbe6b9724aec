/*
 * Lets the user pick where to send a forwarded message, a business card or content shared in from
 * another app. Targets come from recent conversations, a search box, or header entries that open
 * contact, group and enterprise pickers. Recent conversations arrive through the ConvCache loader
 * callbacks, are filtered into contactList and drawn by MgForwardSelectionAdapter; typed text is
 * debounced through mHandler and passed to ConvCache.search, whose results fill mSearchListView.
 * Every selection ends in a confirmation dialog, a card share, an editor screen for an emotion
 * package, or forward, which posts a SHARE_MSG for shared content or hands the target to
 * MessageForwardUtil. getContentView relies on contactList and mContactSelectorTopItems having
 * been set by initData, and mHandler reports completion with a toast or follow-up dialog before
 * finishing the host activity.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.contactSelection.model.ContactSelectorTopItem;
import com.chinamobile.rcs.contacts.contactselect.BaseContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactLocalGroupSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.ixvono.business.contact.model.RawContactModel;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.ConvSearch;
import com.welravio.rcs.business.model.Conversation;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.mms.utils.ShareResultCoder;
import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.activity.enterprise.EnterPriseContactSelectActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.message.MgForwardSelectionAdapter;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.control.HtmlMessageControl;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.widget.view.ContactSelectGlobalSrchListView;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.GsonUtil;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;

import vcard.lib.parse.core.exception.VcardParseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jsoup.helper.StringUtil;

public class MgForwardFragment extends BaseFragment implements TextWatcher, View.OnClickListener, AbsListView.OnScrollListener, ConvListCallback, ConvCache.MgForwardSearchCallBack {
    private String TAG = "MgForwardFragment";

    /**
     * Handler message code that forward posts in share mode; handleMessage then reads the shared
     * payload from the argument bundle and sends it.
     */
    private static final int SHARE_MSG = 10000;

    /**
     * Dialog mode of createShareDialog shown after a share completes: positive finishes all
     * activities, negative opens the conversation with the target.
     */
    private static final int DIALOG_SHARE = 10;

    /**
     * Dialog mode of createShareDialog that asks for confirmation; positive calls forward for the
     * chosen address.
     */
    private static final int DIALOG_MESSAGE = 20;

    private static final String SHARE_SUCCESS = "40001";    //分享成功
    public static final String SHARE_CANCEL = "44012";  //分享被取消
    /**
     * Static single-thread executor shared by every instance of this fragment, so multi-contact
     * forwards from onActivityResult run off the UI thread and one after another in submission
     * order.
     */
    private static final ExecutorService exec  = Executors.newSingleThreadExecutor();

    //1M=1048576byte
    private static final long MAX_IMAGE_LENGTH = 10 * 1048576l;    //发送图片的最大限制:10M
    /**
     * 500 * 1048576 = 524288000 bytes; size checks use >=, so a video or file of exactly this
     * length is rejected, as is an image of exactly 10485760 bytes against MAX_IMAGE_LENGTH.
     */
    private static final long MAX_FILE_LENGTH = 500 * 1048576l;    //发送文件的最大限制:500M
    /**
     * what codes handled by mHandler; some are posted from worker threads and from ConvCache
     * callbacks, and all are processed on the looper the handler was created on.
     */
    public static final int MESSAGE_FORWARD_LIST_NOTIFY = 0x200;
    public static final int MESSAGE_FORWARD_SEARCH_NOTIFY = 0x201;
    public static final int MESSAGE_FORWARD_FINISH = 0x202;
    public static final int MESSAGE_SHARE_FINISH = 0x203;
    public static final int IMAGE_MESSAGE_OVERSIZE = 0x204;
    public static final int FILE_MESSAGE_OVERSIZE = 0x205;
    public static final int MESSAGE_SEARCH = 0x206;
    /**
     * Request codes passed to startActivityForResult in onClick and matched in onActivityResult;
     * the first three lead to a multi-recipient one-to-one forward, ONE_GROUP to a group forward.
     */
    public static final int MESSAGE_FORWARD_REQUEST_CODE_LOCAL_CONTACTS = 0x100;
    public static final int MESSAGE_FORWARD_REQUEST_CODE_LOCAL_GROUP = 0x101;
    public static final int MESSAGE_FORWARD_REQUEST_CODE_ENTERPRISE_CONTACTS = 0x102;
    public static final int MESSAGE_FORWARD_REQUEST_CODE_ONE_GROUP = 0x103;
    private ListView mListView;
    private MgForwardSelectionAdapter mAdapter;
    private EditText mSearchInputBar;
    /**
     * Conversation numbers copied from the CT_ALL cache in onDataLoadFinish; guarded by lock while
     * cleared, refilled and scanned.
     */
    private List<String> dataList = new ArrayList<String>();
    /**
     * List the adapter is built over; it is only replaced in place (clear and addAll on the
     * handler thread) so the adapter keeps its reference.
     */
    private List<Conversation> contactList;
    /**
     * Search results from the CT_SEARCH cache; msgSearchForward indexes it with the local part of
     * the search list positions, and it is cleared when the search box is emptied.
     */
    private List<ConvSearch> searchList;
    /**
     * Header entries above the recent list; each entry's type (1 group, 2 local group, 3 phone
     * contacts, 4 enterprise) becomes a view tag that onClick dispatches on.
     */
    private List<ContactSelectorTopItem> mContactSelectorTopItems;
    /**
     * Latest search text; the search-notify handler compares the result's keyword with it and
     * ignores results for text that has since changed.
     */
    private String keyword;
    private Object lock = new Object();
    private TextView emptyView;
    private ConvCache cache = ConvCache.get();
    /**
     * A value above 0 makes a one-to-one forward go through forwardMms instead of doExcute.
     */
    private Long mmsId;
    private String emotionPackageId;
    /**
     * 是否是分享
     */
    private boolean isShare;
    /**
     * 是否是系统分享
     */
    private boolean isSystemShare = false;
    /**
     * 分享的目标页面
     */
    private String shareAppPageName = "";
    /**
     * 分享的目标APP的名称
     */
    private String shareAppName = "";
    /**
     * 返回时的时间
     */
    private long shareTime = -1;
    /**
     * Mobile-data warning dialog created per media send in the SHARE_MSG branch; its confirm
     * button performs the send.
     */
    private DeleteOprationDialog deleteDialog;

    /**
     * 是否是分享名片
     */
    private boolean isForwardVcard;
    /**
     * Serialized card text; when empty, card sharing falls back to the user's own profile read
     * from local storage.
     */
    private String vcardString;
    /**
     * 分享名片的id
     */
    private int rawContactId;

    /**
     * Created in initData; carries the forwarded content and performs the actual sends in forward.
     */
    private MessageForwardUtil mMessageForwardUtil;
    private boolean isEnableSrchErp = false;
    private ContactSelectGlobalSrchListView mSearchListView;   //全局搜索联系人的listview
    /**
     * Source shown on the forwarded message; createDialog and onActivityResult rewrite it to a
     * contact name, the bare number or an empty string just before forwarding.
     */
    private String mAddress;
    private int mMsgCount;
    private boolean isMsgForwardList;   //是否为逐条转发
    /**
     * Entry-point label; only its equality with a fixed string selects which event codes
     * createDialog records.
     */
    private String forWardCome;
    /**
     * Last chosen target (or a semicolon-joined list); it is the DIALOG_SHARE target address and
     * part of the share result broadcast.
     */
    private String account_number;
    private String account_name;
    /**
     * Set in forward when sharing so MESSAGE_SHARE_FINISH can pass it to the DIALOG_SHARE dialog.
     */
    private int share_Type;//分享模式，用于判断是否为群聊（607：群聊分享，其他：点对点分享）

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reads the launch arguments into fields, decides whether this is a share, prepares
     * MessageForwardUtil, starts the conversation loader and builds the header entries.
     */
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // argument bundle.
        forWardCome = bundle.getString("forWardCome","");
        isMsgForwardList = bundle.getBoolean("isMsgForwardList", false);
        mmsId = bundle.getLong("mms_pdu_id", 0);
        emotionPackageId = bundle.getString("emotion_package_id");
        isForwardVcard = bundle.getBoolean("IS_FORWARD_VCARD");
        vcardString = bundle.getString("VCARD_STRING");
        mAddress = bundle.getString("IS_FORWARD_ADDRESS");
        rawContactId = bundle.getInt("VCARD_RAW_ID");
        mMsgCount = bundle.getInt("msgCount");
        String action = bundle.getString("msgforwar_action");
        // Only an ACTION_SEND launch counts as a share; every other action leaves isShare false
        // and uses the forward paths.
        if (Intent.ACTION_SEND.equals(action)) {
            shareAppName = bundle.getString("shareAppName", "");
            shareAppPageName = bundle.getString("shareAppPageName", "");
            shareTime = bundle.getLong("shareTime", -1);
            // A share without a target app name is treated as a system share: it finishes with a
            // toast and skips the return-to-app dialog and result broadcast.
            if (StringUtil.isBlank(shareAppName)) {
                isSystemShare = true;
            }
            isShare = true;
        }

        // 泛消息
        mMessageForwardUtil = new MessageForwardUtil(null, baseActivity);
        // For this launch the message to forward is built here from separate extras and handed to
        // doExcuteFromCircle instead of being loaded elsewhere.
        boolean isMsgForwardCircle = bundle.getBoolean("isMsgForwardCircle", false);
        if (isMsgForwardCircle) {
            String msgContent = bundle.getString("msg_content");
            String msgType = bundle.getString("msg_type");
            String msg_thumbPath = bundle.getString("msg_thumb_path");
            String msg_original_path = bundle.getString("msg_original_path");
            com.welravio.rcs.business.model.Message message = new com.welravio.rcs.business.model.Message();
            message.setBody(msgContent);
            message.setExtFilePath(msg_original_path);
            message.setExtThumbPath(msg_thumbPath);
            // A missing or non-numeric msg_type is caught here, so the message keeps whatever type
            // the Message constructor gave it.
            try {
                message.setType(Integer.valueOf(msgType));
            } catch (Exception e) {
                e.printStackTrace();
            }

            message.setXml_content(msgContent);
            mMessageForwardUtil.doExcuteFromCircle(message, message.getType());
        }
        contactList = new ArrayList<Conversation>();
        // The search list is taken once here; later searches are read from this same reference by
        // the search-notify handler and msgSearchForward.
        searchList = cache.getCache(ConvCache.CacheType.CT_SEARCH);
        // Starts loading conversations; results come back through onDataLoadFinish and
        // onLoadFinished on this fragment.
        ConvCache.get().initMsgForwardLoader(getLoaderManager(), this);

        Intent intent = this.baseActivity.getIntent();
        /*获取上个类传过来点的联系人 type*/
        mContactSelectorTopItems = (List<ContactSelectorTopItem>) intent.getSerializableExtra("SELECT_ONE_ITEM");
        if (mContactSelectorTopItems == null) {
            mContactSelectorTopItems = new ArrayList<ContactSelectorTopItem>();

            if (intent.getBooleanExtra("SELECT_ONE_CONTACT", false)) {
                mContactSelectorTopItems.add(ContactSelectorTopItem.build("手机通讯录", 3));
            }

            String accountNumber = AccountManager2.getInstance().getAccount(baseActivity);
            ChinasoftInterface chinasoftInterface = ChinasoftInterface.getInstance();
            boolean isErpUser = chinasoftInterface.isEnterpriseUser(baseActivity, accountNumber);
            // Enterprise contacts and local groups are offered only to enterprise accounts; the
            // phone contacts and group entries do not depend on this check.
            if (isErpUser){
                /*企业通讯录*/
                if (intent.getBooleanExtra("SELECT_ONE_ENTERPRISE", false)) {
                    mContactSelectorTopItems.add(ContactSelectorTopItem.build("企业通讯录", 4));
                }

                /*本地联系人分组*/
                if (intent.getBooleanExtra("SELECT_LOCAL_GROUP", false)) {
                    mContactSelectorTopItems.add(ContactSelectorTopItem.build("联系人分组", 2));
                }
            }

            if (intent.getBooleanExtra("SELECT_ONE_GROUP", false)) {
                mContactSelectorTopItems.add(ContactSelectorTopItem.build("选择一个群", 1));
            }
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.asp_contact_msg_selection_fragment, container, false);
        mSearchInputBar = (EditText) view.findViewById(R.id.contact_search_bar);
        mSearchInputBar.setHint("搜索或输入号码");
        mSearchInputBar.addTextChangedListener(this);
        mListView = (ListView) view.findViewById(R.id.recent_contact_list_view);
        mAdapter = new MgForwardSelectionAdapter(baseActivity, contactList);
        addHeaderView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        emptyView = (TextView) view.findViewById(R.id.contact_selection_empty_view);
        mSearchListView = (ContactSelectGlobalSrchListView) view.findViewById(R.id.search_contact_list_view);
        mSearchListView.setOnItemClickListener(mOnItemSearchClickListener);
        mSearchListView.setOnScollListener(this);
        /*获取当前用户是否是企业用户*/
        String accountNumber = AccountManager2.getInstance().getAccount(baseActivity.getApplicationContext());
        ChinasoftInterface chinasoftInterface = ChinasoftInterface.getInstance();
        // The enterprise-user result decides whether mSearchListView includes enterprise results;
        // msgSearchForward reads those results by position after the local ones.
        isEnableSrchErp = chinasoftInterface.isEnterpriseUser(baseActivity.getApplicationContext(), accountNumber);
        mSearchListView.setIsEnableSrchErp(isEnableSrchErp);
        return view;
    }

    @Override
    public void onLoadFinished(Cursor data) {
        if (data == null && emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyDatasetChanged() {

    }

    @Override
    public void onDataLoadFinish() {
        synchronized (lock) {
            ArrayList<String> numbers = cache.getCache(ConvCache.CacheType.CT_ALL);
            dataList.clear();
            dataList.addAll(numbers);
            refreshData();
        }
    }

    /**
     * Builds up to 20 one-to-one or group conversations from dataList in cache order and swaps
     * them into contactList on the handler thread; an empty result shows the empty view instead.
     */
    private void refreshData() {
        Log.e(TAG, "dataList size:" + dataList.size());
        final List<Conversation> tempList = new ArrayList<Conversation>();
        for (String number : dataList) {
            // Stops once 20 conversations were collected: with size 20 the check 20 > 19 breaks
            // before the 21st.
            if (tempList.size() > 19) {
                break;
            }
            // Numbers without a cached Conversation are skipped rather than shown as blank rows.
            Conversation conv = cache.get(number);
            if (conv == null) {
                continue;
            }
            int boxType = conv.getBoxType();
            String address = conv.getAddress();
            Log.e(TAG, "boxType============" + boxType + ",number======" + number + "name: " + conv.getPerson());
            // Only these box types are listed; any other box type is dropped. Type 8 is handled as
            // a group throughout this class.
            switch (boxType) {
                case 1:
                case 8:
                case 512:
                case 513:
                case 1024:
                case 1025:
                    // These two fixed addresses are never offered as forward targets.
                    if (("125200400002".equals(address)) || ("125200400001".equals(address))) {
                        continue;
                    }
                    // An address that NumberUtils reports as a group is kept only with box type 8,
                    // so a group-looking address under another box type is hidden.
                    if (boxType != 8 && NumberUtils.isGroup(address)) {
                        continue;
                    }
                    tempList.add(conv);
                    break;
                default:
                    break;
            }
        }

        if (tempList.size() > 0) {
            // The list swap runs on mHandler because the adapter must be notified on the thread
            // that owns the view; the copy is built first so contactList is touched only there.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (contactList) {
                        contactList.clear();
                        contactList.addAll(tempList);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            // This branch touches emptyView directly, so it expects getContentView to have run.
            emptyView.setVisibility(View.VISIBLE);
        }
        Log.e(TAG, "contactList size:" + contactList.size());
    }

    @Override
    public void onClick(View view) {

        // The tag must hold an Integer; header rows get one in addHeaderView and
        // mOnItemClickListener sets it before calling here.
        int type = (int) view.getTag();

        /*选择一个群*/
        if (type == 1) {
            if (getActivity().getIntent().getBooleanExtra("IS_FORWARD_VCARD", false)){
                YoushuUtil.onEventVersionNew(getActivity(), "set", "000066");
            }
            Intent intent = new Intent(baseActivity, ShowDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fragmentName", GroupMainFragment.class.getName());
            bundle.putInt("form_where", 11);
            bundle.putBoolean("isMsgForward", true);
            bundle.putBoolean("isShare", true);
            bundle.putInt("msgContent", mMsgCount);
            bundle.putString("IS_FORWARD_ADDRESS", mAddress);
            bundle.putBoolean("IS_FORWARD_VCARD", isForwardVcard);
            bundle.putString("emotion_package_id", emotionPackageId);
            bundle.putString("VCARD_STRING", vcardString);
            intent.putExtras(bundle);
            startActivityForResult(intent, MESSAGE_FORWARD_REQUEST_CODE_ONE_GROUP);
        }
        /*选择手机通讯录联系人*/
        else if (type == 3) {
            if (getActivity().getIntent().getBooleanExtra("IS_FORWARD_VCARD", false)){
                YoushuUtil.onEventVersionNew(getActivity(), "set", "000058");
            }
            Intent intent = ContactSelectActivity.createIntentForMessageForward(baseActivity, true, true);
            intent.putExtra("IS_FORWARD_VCARD", isForwardVcard);
            intent.putExtra("VCARD_STRING", vcardString);
            intent.putExtra("MSG_FORWARD_COUNT", mMsgCount);
            intent.putExtra("MSG_FORWARD_FROM", mAddress);
            if (isForwardVcard) {
                intent.putExtra("FROM_WHERE", 1);
            } else {
                intent.putExtra("FROM_WHERE", 11);
            }
            // Copies the contacts already selected into the picker's static receiveContacts list
            // before it opens.
            List<BaseContact> selectContacts = SelectedContactsData.getInstance().getSelectContacts(true);
            BaseContactSelectActivity.receiveContacts.addAll(selectContacts);
            startActivityForResult(intent, MESSAGE_FORWARD_REQUEST_CODE_LOCAL_CONTACTS);
        }

        /*删除搜索框的内容*/
        else if (view.getId() == R.id.contact_search_del_btn) {
            mSearchInputBar.setText("");
        }

        /*选择本地联系人分组*/
        else if (type == 2) {
            Intent intent = new Intent();
            intent.putExtra("IS_FORWARD_VCARD", isForwardVcard);
            intent.putExtra("VCARD_STRING", vcardString);
            intent.putExtra("MSG_FORWARD_COUNT", mMsgCount);
            intent.putExtra("MSG_FORWARD_FROM", mAddress);
            intent.setClass(baseActivity, ContactLocalGroupSelectActivity.class);
            if (isForwardVcard) {
                intent.putExtra("FROM_WHERE", 1);
            } else {
                intent.putExtra("FROM_WHERE", 11);
            }
            startActivityForResult(intent, MESSAGE_FORWARD_REQUEST_CODE_LOCAL_GROUP);
        }

         /*企业通讯录*/
        else if (type == 4) {
            Intent intent = new Intent("com.welravio.rcs.ui.activity.enterprise.EnterPriseContactSelectActivity");
            intent.putExtra("IS_FORWARD_VCARD", isForwardVcard);
            intent.putExtra("VCARD_STRING", vcardString);
            intent.putExtra("MSG_FORWARD_COUNT", mMsgCount);
            intent.putExtra("MSG_FORWARD_FROM", mAddress);
            if (isForwardVcard) {
                intent.putExtra("INTENT_TITLE_STR", "企业通讯录");
                intent.putExtra("INTENT_TITLE_BTN_OK_STR", "分享");
            } else {
                intent.putExtra("INTENT_TITLE_STR", "企业通讯录");
                intent.putExtra("INTENT_TITLE_BTN_OK_STR", "转发");
            }
            // The static employee list is cleared and refilled from the chosen contacts (name and
            // number only) so results from an earlier run don't carry over.
            Map<String, BaseContact> checkedContacts = SelectedContactsData.getInstance().getChoosedContacts();
            EnterPriseContactSelectActivity.CheckedContactIdReceiveEmpList.clear();
            Iterator<BaseContact> iterator = checkedContacts.values().iterator();
            while (iterator.hasNext()) {
                BaseContact obj = iterator.next();
                Employee entpEmp = new Employee();
                entpEmp.setName(obj.getName());
                entpEmp.setRegMobile(obj.getNumber());
                EnterPriseContactSelectActivity.CheckedContactIdReceiveEmpList.add(entpEmp);
            }
            startActivityForResult(intent, MESSAGE_FORWARD_REQUEST_CODE_ENTERPRISE_CONTACTS);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * An empty box restores the recent list and clears old results; any other text schedules
     * MESSAGE_SEARCH 100 ms later, replacing a pending one.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        keyword = s.toString();
        if (s.length() == 0) {
            mListView.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
            if (contactList != null && contactList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Clearing the shared search list keeps msgSearchForward from reading results of an
            // old keyword.
            searchList.clear();
        } else {
            emptyView.setVisibility(View.GONE);
            // Debounce: typing "a" then "ab" within 100 ms removes the first pending message, so
            // only one search for "ab" runs.
            mHandler.removeMessages(MESSAGE_SEARCH);
            mHandler.sendEmptyMessageDelayed(MESSAGE_SEARCH, 100);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        // Routes a tap either to the header handling in onClick or to msgForward with the position
        // shifted past the header.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (getActivity().getIntent().getBooleanExtra("IS_FORWARD_VCARD", false)){
                    YoushuUtil.onEventVersionNew(getActivity(), "set", "000063");
                }
                YoushuUtil.onEventVersionNew(getActivity(), "con", "000233");
                // addHeaderView adds a single header view, so position 0 is the header and
                // position 4 maps to contactList index 3.
                if (position < mListView.getHeaderViewsCount()) {
                    view.setTag(mContactSelectorTopItems.get(position).getType());
                    onClick(view);
                } else {
                    position -= mListView.getHeaderViewsCount();
                    msgForward(position);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (VcardParseException e) {
                e.printStackTrace();
            }
        }
    };
    private AdapterView.OnItemClickListener mOnItemSearchClickListener = new AdapterView.OnItemClickListener() {

        // Taps in the global search list go to msgSearchForward, which splits the position between
        // local and enterprise results.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                msgSearchForward(position);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (VcardParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Results are reported through notifySearchDatasetChanged with the keyword they belong to.
     */
    private void search(String keyword) {
        cache.search(keyword, this);
    }

    /**
     * Picks the action for a recent conversation by its box type: share a card, confirm a share,
     * confirm a forward, or open an editor carrying the emotion package.
     */
    private void msgForward(int position) throws IOException, VcardParseException {
        Conversation conv = contactList.get(position);
        String address = conv.getAddress();
        account_number = conv.getAddress();
        account_name = conv.getPerson();
        int boxType = conv.getBoxType();
        switch (boxType) {
            case 1:
            case 512:
            case 513:
            case 1024:
            case 1025:
                // An emotion package id means the user is sending a package; the conversation
                // editor opens with it instead of forwarding content.
                if (TextUtils.isEmpty(emotionPackageId)) {
                    // Card sharing goes straight out without a confirmation dialog; mode 4 is used
                    // for one-to-one targets here and mode 5 for groups below.
                    if (isForwardVcard){
                        if (TextUtils.isEmpty(vcardString)){
                            MyProfileModel profileModel = MyProfileUtils.readDataFromLocal(getActivity());
                            if (profileModel != null){
                                RawContactModel rawContact = MyProfileUtils.mprofileModelToRawContact(profileModel);
                                VcardContactUtils.getInstance().startShareVcard1(baseActivity, getResources().getString(R.string.share_content), rawContact, address, 4);
                            }
                        }else{
                            RawContactModel rawContact = VcardContactUtils.parseVcardString(vcardString);
                            rawContact.setContactId(rawContactId);
                            VcardContactUtils.getInstance().startShareVcard1(baseActivity, rawContact.getDisplayString(), rawContact, address, 4);
                        }
                    } else if (!isSystemShare && isShare) {
                        createShareDialog(DIALOG_MESSAGE, getString(R.string.sure), getString(R.string.cancel), address, "确认发送给", conv.getPerson(), 638);
                    } else {
                        createDialog(address, conv.getPerson(), 638);
                    }

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("emotion_package_id", emotionPackageId);
                    bundle.putBoolean("isMsgForward", false);
                    bundle.putBoolean("isCreate", false);
                    bundle.putString("address", address);
                    bundle.putBoolean("isFirstConv", false);
                    startMessageFragment("MessageEditorFrament", bundle);
                }
                break;
            // Group conversations follow the same steps with card mode 5, type 607 and
            // GroupChatFragment.
            case 8:
                if (TextUtils.isEmpty(emotionPackageId)) {
                    if (isForwardVcard){
                        if (TextUtils.isEmpty(vcardString)){
                            MyProfileModel profileModel = MyProfileUtils.readDataFromLocal(getActivity());
                            if (profileModel != null){
                                RawContactModel rawContact = MyProfileUtils.mprofileModelToRawContact(profileModel);
                                VcardContactUtils.getInstance().startShareVcard1(getActivity(), getResources().getString(R.string.share_content), rawContact, address, 5);
                            }
                        }else{
                            RawContactModel rawContact = VcardContactUtils.parseVcardString(vcardString);
                            rawContact.setContactId(rawContactId);
                            VcardContactUtils.getInstance().startShareVcard1(baseActivity, rawContact.getDisplayString(), rawContact, address, 5);
                        }
                    } else if (!isSystemShare && isShare) {
                        createShareDialog(DIALOG_MESSAGE, getString(R.string.sure), getString(R.string.cancel), address, "确认发送给", conv.getPerson(), 607);
                    } else {
                        createDialog(address, conv.getPerson(), 607);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("emotion_package_id", emotionPackageId);
                    bundle.putBoolean("isMsgForward", false);
                    bundle.putBoolean("isCreate", false);
                    bundle.putString("address", address);
                    bundle.putBoolean("isFirstConv", false);
                    startMessageFragment("GroupChatFragment", bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens MessageDetailActivity; a non-empty fragmentName is added to the bundle so that
     * activity knows which fragment to show, creating the bundle if needed.
     */
    public void startMessageFragment(String fragmentName, Bundle bundle) {
        Intent intent = new Intent(this.baseActivity, MessageDetailActivity.class);

        if (!com.welravio.rcs.util.StringUtil.isEmpty(fragmentName)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("fragmentName", fragmentName);

        }

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Resolves a search-list tap to an address, box type and name, then chooses the same kinds of
     * action as msgForward for that target.
     */
    private void msgSearchForward(int position) throws IOException, VcardParseException {
        String address;
        int boxType;
        String name;
        int localSrchCount = mSearchListView.getLocalSrchCount();
        // Positions below the local count index searchList; later ones index the enterprise list,
        // e.g. with 3 local results position 5 reads enterprise entry 2.
        if (position < localSrchCount) {
            ConvSearch result = searchList.get(position);
            address = result.address;
            boxType = result.boxType;
            name = result.getPerson();
            account_number = result.address;
        } else {
            // Enterprise results are always treated as one-to-one targets (box type 1) and use the
            // registered mobile number as the address.
            Employee entpEmp = mSearchListView.getErpSrchList().get(position - localSrchCount);
            address = entpEmp.regMobile;
            boxType = 1;
            name = entpEmp.name;
        }
        // This switch has no case for 513; for group results (8) it goes straight to the forward
        // dialog without a share-dialog branch.
        switch (boxType) {
            case 1:
            case 512:
            case 1024:
            case 1025:
                if (TextUtils.isEmpty(emotionPackageId)) {
                    if (isForwardVcard){
                        if (TextUtils.isEmpty(vcardString)){
                            MyProfileModel profileModel = MyProfileUtils.readDataFromLocal(getActivity());
                            if (profileModel != null){
                                RawContactModel rawContact = MyProfileUtils.mprofileModelToRawContact(profileModel);
                                VcardContactUtils.getInstance().startShareVcard1(getActivity(), getResources().getString(R.string.share_content), rawContact, address, 4);
                            }
                        }else{
                            RawContactModel rawContact = VcardContactUtils.parseVcardString(vcardString);
                            rawContact.setContactId(rawContactId);
                            VcardContactUtils.getInstance().startShareVcard1(baseActivity, rawContact.getDisplayString(), rawContact, address, 4);
                        }
                    } else if (isShare) {
                        createShareDialog(DIALOG_MESSAGE, getString(R.string.sure), getString(R.string.cancel), address, "确认发送给", name, 638);
                    } else {
                        createDialog(address, name, 638);
                    }

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("emotion_package_id", emotionPackageId);
                    bundle.putBoolean("isMsgForward", false);
                    bundle.putBoolean("isCreate", false);
                    bundle.putString("address", address);
                    bundle.putBoolean("isFirstConv", false);
                    startMessageFragment("MessageEditorFrament", bundle);
                }
                break;
            case 8:
                if (TextUtils.isEmpty(emotionPackageId)) {
                    if (isForwardVcard){
                        if (TextUtils.isEmpty(vcardString)){
                            MyProfileModel profileModel = MyProfileUtils.readDataFromLocal(getActivity());
                            if (profileModel != null){
                                RawContactModel rawContact = MyProfileUtils.mprofileModelToRawContact(profileModel);
                                VcardContactUtils.getInstance().startShareVcard1(getActivity(), getResources().getString(R.string.share_content), rawContact, address, 5);
                            }
                        }else{
                            RawContactModel rawContact = VcardContactUtils.parseVcardString(vcardString);
                            rawContact.setContactId(rawContactId);
                            VcardContactUtils.getInstance().startShareVcard1(baseActivity, rawContact.getDisplayString(), rawContact, address, 5);
                        }
                    } else {
                        createDialog(address, name, 607);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("emotion_package_id", emotionPackageId);
                    bundle.putBoolean("isMsgForward", false);
                    bundle.putBoolean("isCreate", false);
                    bundle.putString("address", address);
                    bundle.putBoolean("isFirstConv", false);
                    startMessageFragment("GroupChatFragment", bundle);
                }
                break;
            default:
                break;
        }

    }

    /*企业联系人搜索结果选择*/
    private void msgErpSearchForward(String address, int boxType, String name) throws IOException, VcardParseException {

        // Same action choice as msgSearchForward for a given address; here the one-to-one case
        // always uses createDialog, and the group case may use the share dialog with type 638.
        switch (boxType) {
            case 1:
            case 512:
            case 1024:
            case 1025:
                if (TextUtils.isEmpty(emotionPackageId)) {
                    if (isForwardVcard){
                        if (TextUtils.isEmpty(vcardString)){
                            MyProfileModel profileModel = MyProfileUtils.readDataFromLocal(getActivity());
                            if (profileModel != null){
                                RawContactModel rawContact = MyProfileUtils.mprofileModelToRawContact(profileModel);
                                VcardContactUtils.getInstance().startShareVcard1(getActivity(), getResources().getString(R.string.share_content), rawContact, address, 4);
                            }
                        }else{
                            RawContactModel rawContact = VcardContactUtils.parseVcardString(vcardString);
                            rawContact.setContactId(rawContactId);
                            VcardContactUtils.getInstance().startShareVcard1(baseActivity, rawContact.getDisplayString(), rawContact, address, 4);
                        }
                    } else {
                        createDialog(address, name, 638);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("emotion_package_id", emotionPackageId);
                    bundle.putBoolean("isMsgForward", false);
                    bundle.putBoolean("isCreate", false);
                    bundle.putString("address", address);
                    bundle.putBoolean("isFirstConv", false);
                    startMessageFragment("MessageEditorFrament", bundle);
                }
                break;
            case 8:
                if (TextUtils.isEmpty(emotionPackageId)) {
                    if (isForwardVcard){
                        if (TextUtils.isEmpty(vcardString)){
                            MyProfileModel profileModel = MyProfileUtils.readDataFromLocal(getActivity());
                            if (profileModel != null){
                                RawContactModel rawContact = MyProfileUtils.mprofileModelToRawContact(profileModel);
                                VcardContactUtils.getInstance().startShareVcard1(getActivity(), getResources().getString(R.string.share_content), rawContact, address, 5);
                            }
                        }else{
                            RawContactModel rawContact = VcardContactUtils.parseVcardString(vcardString);
                            rawContact.setContactId(rawContactId);
                            VcardContactUtils.getInstance().startShareVcard1(baseActivity, rawContact.getDisplayString(), rawContact, address, 5);
                        }
                    } else if (isShare) {
                        createShareDialog(DIALOG_MESSAGE, getString(R.string.sure), getString(R.string.cancel), address, "确认发送给", name, 638);
                    } else {
                        createDialog(address, name, 638);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("emotion_package_id", emotionPackageId);
                    bundle.putBoolean("isMsgForward", false);
                    bundle.putBoolean("isCreate", false);
                    bundle.putString("address", address);
                    bundle.putBoolean("isFirstConv", false);
                    startMessageFragment("GroupChatFragment", bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 转发消息
     *
     * @param address 目的地址
     */
    private void forward(final String address, final int type) throws IOException, VcardParseException {
    	// In share mode the target is put into the argument bundle and the send is deferred to the
    	// SHARE_MSG handler; type 607 means group and anything else one-to-one.
    	if(isShare){
    		this.share_Type = type;
    		Bundle bundle = getArguments();
    		bundle.putString("number", address);
			Message msg = Message.obtain();
			msg.what = SHARE_MSG;
			msg.arg1 = type;
			msg.obj = bundle;
			mHandler.sendMessage(msg);
    	} else if (TextUtils.isEmpty(emotionPackageId)) {
            if (isForwardVcard){
                if (TextUtils.isEmpty(vcardString)){
                    MyProfileModel profileModel = MyProfileUtils.readDataFromLocal(getActivity());
                    if (profileModel != null){
                        RawContactModel rawContact = MyProfileUtils.mprofileModelToRawContact(profileModel);
                        // Card mode follows the target type: 5 for a group (607), 4 otherwise.
                        if (type == 607) {
                            VcardContactUtils.getInstance().startShareVcard1(getActivity(), getResources().getString(R.string.share_content), rawContact, address, 5);
                        } else {
                            VcardContactUtils.getInstance().startShareVcard1(getActivity(), getResources().getString(R.string.share_content), rawContact, address, 4);
                        }
                    }
                }else{
                    if (type == 607) {
                        RawContactModel rawContact = VcardContactUtils.parseVcardString(vcardString);
                        rawContact.setContactId(rawContactId);
                        VcardContactUtils.getInstance().startShareVcard1(baseActivity, rawContact.getDisplayString(), rawContact, address, 5);
                    } else {
                        RawContactModel rawContact = VcardContactUtils.parseVcardString(vcardString);
                        rawContact.setContactId(rawContactId);
                        VcardContactUtils.getInstance().startShareVcard1(baseActivity, rawContact.getDisplayString(), rawContact, address, 4);
                    }
                }
            }else{
                 // isMsgForwardList selects one-by-one forwarding (doExcuteList) over a single
                 // combined forward (doExcute); the mAddress passed here is the source text
                 // already prepared by the caller.
                 if (type == 607) {//群聊
                     Log.e(TAG, "发送给群");
                     if (isMsgForwardList) {    // 逐条转发
                         mMessageForwardUtil.doExcuteList(address, true, mAddress);
                     }else {
                         mMessageForwardUtil.doExcute(address, true, mAddress);
                     }
                     mHandler.sendEmptyMessage(MESSAGE_FORWARD_FINISH);
                 } else {
                     Log.e(TAG, "发送给联系人或陌生人");
                     // When not logged in, a one-to-one forward is only done if the app is the
                     // default SMS app or the model is supported; otherwise it requests the
                     // default SMS role and sends nothing, so the screen stays open.
                     if (!UILoginLogic.isLogined() && !AndroidUtil.isDefaultSms(getActivity()) && !DefaultSmsModelUtils.isSupportModel(getActivity())) {  // 如果是短信转发，要检测是否有默认短信权限
                         AndroidUtil.applyForDefaultSms(getActivity());
                     } else {

                         // A stored multimedia message id takes priority over the carried message
                         // content.
                         if (mmsId > 0) {
                             mMessageForwardUtil.forwardMms(address, mmsId);
                         } else {
                             if (isMsgForwardList) {    // 逐条转发
                                 mMessageForwardUtil.doExcuteList(address, false, mAddress);
                             }else {
                                 mMessageForwardUtil.doExcute(address, false, mAddress);
                             }
                         }
                         // MESSAGE_FORWARD_FINISH shows the toast and finishes the activity on the
                         // handler thread, which matters when forward runs on the executor.
                         mHandler.sendEmptyMessage(MESSAGE_FORWARD_FINISH);
                     }
				}
			}
		} else {
			// With an emotion package the matching editor opens instead, GroupChatFragment for 607
			// and MessageEditorFrament otherwise.
			if (type == 607) {
				Bundle bundle = new Bundle();
				bundle.putString("emotion_package_id", emotionPackageId);
				bundle.putBoolean("isMsgForward", false);
				bundle.putBoolean("isCreate", false);
				bundle.putString("address", address);
				bundle.putBoolean("isFirstConv", false);
				startMessageFragment("GroupChatFragment", bundle);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("emotion_package_id", emotionPackageId);
				bundle.putBoolean("isMsgForward", false);
				bundle.putBoolean("isCreate", false);
				bundle.putString("address", address);
				bundle.putBoolean("isFirstConv", false);
				startMessageFragment("MessageEditorFrament", bundle);
			}
		}
	}
  
    /**
     * Asks the user to confirm a forward to one target, showing the name (or the address when name
     * is null) and, for one-by-one forwarding, the message count.
     */
    private void createDialog(String address, String name, int type) {
        if (name == null) {
            name = address;
        }

        final HintsDialog currentDialog;
        // For one-by-one forwarding the dialog also shows how many messages (mMsgCount) will be
        // sent.
        if (isMsgForwardList) {
            currentDialog = new HintsDialog(baseActivity, "确认发送给：", name, "[逐条转发]共" + mMsgCount + "条消息");
        }else {
            currentDialog = new HintsDialog(baseActivity, "确认发送给：", name);
        }
        // When the message has a source, the dialog shows a checkbox preset from the stored
        // isShowForward flag; each toggle is saved at once so the next forward starts with the
        // same choice.
        if (!TextUtils.isEmpty(mAddress)) { //有转发来源时提供是否显示转发来源的选项
            final SharedPreferences sp = baseActivity.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
            boolean isShowForward = sp.getBoolean("isShowForward", true);
            currentDialog.setStyle(3);
            currentDialog.getCheckBox().setChecked(isShowForward);
            currentDialog.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    sp.edit().putBoolean("isShowForward", isChecked).apply();
                }
            });
        }
        currentDialog.setButton(new BaseDialog.ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String object) {
                try {
                    // Before forwarding, mAddress becomes the contact name for the source number,
                    // or stays the number, when the checkbox is shown and checked; otherwise it
                    // becomes empty so no source is sent.
                    if (!TextUtils.isEmpty(mAddress)) {
                        CheckBox checkBox = currentDialog.getCheckBox();
                        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked()) {
                            SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(mAddress);
                            mAddress = contact != null ? contact.getName() : mAddress; //显示通讯录姓名，否则显示号码
                            YoushuUtil.onEventVersionNew(getActivity(), "msg", "000453");
                        } else {
                            mAddress = "";   //不显示转发来源
                            YoushuUtil.onEventVersionNew(getActivity(), "msg", "000455");
                        }
                    } else {
                        if(!TextUtils.isEmpty(forWardCome) && forWardCome.equals("负一屏转发")){
                            YoushuUtil.onEventVersionNew(getActivity(), "neg", "000007");
                        } else {
                            YoushuUtil.onEventVersionNew(getActivity(), "msg", "000007");
                        }
                    }
                    // forward uses the already rewritten mAddress, so these steps must stay before
                    // this call.
                    forward(address, type);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (VcardParseException e) {
                    e.printStackTrace();
                }
            }
        }, new BaseDialog.ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String object) {
                // The cancel button sends nothing; it only records which event applies to the
                // checkbox state or entry point.
                if (!TextUtils.isEmpty(mAddress)) {
                    CheckBox checkBox = currentDialog.getCheckBox();
                    if (checkBox != null && checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked()) {
                        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000454");
                    } else {
                        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000456");
                    }
                } else {
                    if(!TextUtils.isEmpty(forWardCome) && forWardCome.equals("负一屏转发")){
                        YoushuUtil.onEventVersionNew(getActivity(), "neg", "000006");
                    } else {
                        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000458");
                    }
                }
            }
        }, R.string.transpond, R.string.cancel);
        // The dialog closes on an outside touch without calling either listener shown here.
        currentDialog.setPositiveBtnColor(getResources().getColor(R.color.common_action_bar_bg));
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        currentDialog.show();
    }

    /**
     * Builds a two-button dialog whose behaviour depends on dialogType: DIALOG_MESSAGE confirms a
     * send, DIALOG_SHARE offers leaving or staying after a share.
     */
    private void createShareDialog(final int dialogType, String positive, String negative, final String address, String message, String name, final int type) {
        if (name == null) {
            name = address;
        }
        final HintsDialog dialog = new HintsDialog(baseActivity, message, name);
        // The negative button only acts for DIALOG_SHARE, where it opens the conversation with the
        // target (group or one-to-one by type) and finishes the current activity.
        dialog.setNegtiveButton(new BaseDialog.ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String object) {
                if (dialogType == DIALOG_SHARE) {
                    if (type == 607) {
                        Bundle bundle = new Bundle();
                        bundle.putString("emotion_package_id", emotionPackageId);
                        bundle.putBoolean("isMsgForward", false);
                        bundle.putBoolean("isCreate", false);
                        bundle.putString("address", address);
                        bundle.putBoolean("isFirstConv", false);
                        startMessageFragment("GroupChatFragment", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("emotion_package_id", emotionPackageId);
                        bundle.putBoolean("isMsgForward", false);
                        bundle.putBoolean("isCreate", false);
                        bundle.putString("address", address);
                        bundle.putBoolean("isFirstConv", false);
                        startMessageFragment("MessageEditorFrament", bundle);
                    }
                    getActivity().finish();
                }
            }
        });
        // For DIALOG_MESSAGE the positive button forwards to the address; for DIALOG_SHARE it
        // finishes every activity and this one.
        dialog.setButton(new BaseDialog.ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String object) {
                if (dialogType == DIALOG_MESSAGE) {
                    try {
                        forward(address, type);
                        YoushuUtil.onEventVersionNew(getActivity(), "set", "000402");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (VcardParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    RcsApplication.finishAllActivities();
                    baseActivity.finish();
                }
            }
        });
        dialog.setpositive(positive);
        dialog.setnegativeName(negative);
        if (dialogType == DIALOG_MESSAGE) {
            dialog.setPositiveBtnColor(getResources().getColor(R.color.common_action_bar_bg));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.show();
    }

    /**
     * Single dispatcher for UI work: search results, list refresh, completion toasts, the share
     * flow and the debounced search all run here on the handler's looper.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Applies search results only if they belong to the current text, e.g. results for
                // "a" arriving after the box reads "ab" are ignored.
                case MESSAGE_FORWARD_SEARCH_NOTIFY: {
                    String keyword = (String) msg.obj;
                    if (keyword.equals(MgForwardFragment.this.keyword)) {
                        mListView.setVisibility(View.GONE);
                        mSearchListView.setVisibility(View.VISIBLE);
                        mSearchListView.setSrchDataSet(searchList);
                    }
                    break;
                }
                case MESSAGE_FORWARD_LIST_NOTIFY:
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // The toast duration passed here is a raw number rather than a Toast constant.
                case MESSAGE_FORWARD_FINISH:
                    /*提示转发成功*/
                    Toast.makeText(baseActivity.getApplicationContext(), "已转发", 100).show();
                    // Result code 1000 is set only for one-by-one forwarding, before the activity
                    // finishes.
                    if (isMsgForwardList) { //逐条转发时返回结果
                        baseActivity.setResult(1000);
                    }
                    baseActivity.finish();
                    break;
                // A system share just toasts and finishes; an app share shows the DIALOG_SHARE
                // dialog, stores shareTime under backShareTime and broadcasts the encoded result.
                case MESSAGE_SHARE_FINISH:
                    if (isSystemShare) {
                        Toast.makeText(baseActivity.getApplicationContext(), "已分享", Toast.LENGTH_SHORT).show();
                        baseActivity.finish();
                    } else {
                        // The positive label combines the back-to-app text with shareAppName; the
                        // target is account_number and the type share_Type, both set when the
                        // target was chosen.
                        createShareDialog(DIALOG_SHARE, getString(R.string.back_other_app) + shareAppName, getString(R.string.stay_in_app), account_number, "分享", "分享成功", share_Type);
                        // 存储返回分享app的时间
                        getActivity().getSharedPreferences("sp_count", Context.MODE_PRIVATE).edit().putLong("backShareTime", shareTime).commit();
                        // 返回三方的分享结果
                        Intent intent = new Intent();
                        // The result goes out as a broadcast on this action, with the status code
                        // and the target number and name as JSON, each encoded by
                        // ShareResultCoder.
                        intent.setAction("chinasofitcs.intent.action.RECEIVE");

                        Map<String, String> keyValue = new HashMap<String, String>();
                        keyValue.put("account_number", account_number);
                        keyValue.put("account_name", account_name);
                        intent.putExtra("status_code", ShareResultCoder.getInstance().encode(SHARE_SUCCESS));
                        intent.putExtra("share_result", ShareResultCoder.getInstance().encode(GsonUtil.getInstance().mapToJson(keyValue)));
                        baseActivity.sendBroadcast(intent);
                    }
                    break;
                case IMAGE_MESSAGE_OVERSIZE:
                    Toast.makeText(baseActivity, "最大只能发送10M的图片", Toast.LENGTH_SHORT).show();
                    break;
                case FILE_MESSAGE_OVERSIZE:
                    Toast.makeText(baseActivity, R.string.max_file_length, Toast.LENGTH_SHORT).show();
                    break;
                // Runs 100 ms after the last edit; the text is read fresh from the box, so the
                // search always uses what is typed now.
                case MESSAGE_SEARCH: {
                    String keyword = mSearchInputBar.getText().toString();
                    mSearchListView.setKeyword(keyword);    //mSearchListView搜索的时候需要的keyword
                    search(keyword);
                    break;
                }
                // Sends the shared payload stored in the argument bundle to number as HTML, plain
                // text, image, video or file, picked by the msg_type MIME type.
                case SHARE_MSG: {//泛消息/分享部分
                	int type = msg.arg1;
                	Bundle bundle = (Bundle) msg.obj;
                	final String number = bundle.getString("number");
                	String title = bundle.getString("shareTitle");
                	String text = bundle.getString("sharedText");
                	String appName = bundle.getString("shareAppName");
                	String appUrl = bundle.getString("shareWebUrl");
                	String appIcon = bundle.getString("shareWebImg");
                	String mimeType = bundle.getString("msg_type");
                	String uri = bundle.getString(Intent.EXTRA_STREAM);
                	if(mimeType.startsWith("text/") && !TextUtils.isEmpty(text)) {//文字分享
                		Log.d(TAG,"分享的为文字时的处理");
                		// text/html is sent as a rich message with title, app name, icon and link;
                		// other text is sent plain. Type -1 is treated like 638 as one-to-one in
                		// both.
                		if ("text/html".equals(mimeType)){
                			switch (type){
                			case 607:// 向群文字消息发送
                				HtmlMessageControl.sendHtml(number, title, text, appName, appIcon, appUrl, true);
                				break;
                			case -1:
                			case 638:// 点对点文字消息发送
                                HtmlMessageControl.sendHtml(number, title, text, appName, appIcon, appUrl, false);
                                break;
                            default:
                                break;
                			}
                		}
                		else {
                    		switch (type){
                    			case 607:// 向群文字消息发送
                    				GroupChatControl.rcsImSessMsgSend(number, text);
                    				break;
                    			case -1:
                    			case 638:// 点对点文字消息发送
                    				MessageSender.send(number, text);
                    				break;
                                default:
                                    break;
                    		}
                		}
                	} else {//图片/视频/文件分享
                		Log.d(TAG,"分享的为图片、视频、文件时的处理");
                		// The stream extra is used as a filesystem path for the size check and the
                		// send.
                		File file = new File(uri);
                		// Files under the app's own data directory are never sent and the share is
                		// not reported as finished, since break skips MESSAGE_SHARE_FINISH.
                		if (isInsideAppDataDir(file)) {
                			Log.w(TAG, "分享的文件位于应用私有目录，不发送");
                			break;
                		}
                		if (mimeType.startsWith("image/")){
                			// An image of 10485760 bytes or more triggers the oversize toast and
                			// stops without sending or finishing.
                			if (file.length() >= MAX_IMAGE_LENGTH){
                        		if (mHandler != null)
                        			mHandler.sendEmptyMessage(IMAGE_MESSAGE_OVERSIZE);
                            	break;
                        	}
                			final MediaItem image = new MediaItem(uri, 0);
                			// On mobile data (connected but not over Wi-Fi) the send waits for the
                			// warning dialog; break skips the finish message and the dialog's
                			// confirm sends and then posts it.
                			if (AndroidUtil.isNetworkConnected(baseActivity) && !AndroidUtil.isNetworkConnectedByWifi(baseActivity)){
                				deleteDialog = new DeleteOprationDialog(baseActivity, "提醒", "你正在使用手机流量，继续发送会消耗较多流量，确定发送？");
                				deleteDialog.show();
                				deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                					@Override
                					public void onClick() {
                						MessageForwardUtil.forwardImage(number, number, image, type);
                						if (mHandler != null)
                							mHandler.sendEmptyMessage(MESSAGE_SHARE_FINISH);
                					}
                				});
                				// 确认后再通知分享完成
                				break;
                			} else {
                				// On Wi-Fi or with no connection reported the image is sent at
                				// once and the code falls through to MESSAGE_SHARE_FINISH below.
                				MessageForwardUtil.forwardImage(number, number, image, type);
                			}
                        } else if (mimeType.startsWith("video/")) {
                        	// Videos and other files share the 500 MB limit and the same
                        	// mobile-data confirmation flow as images.
                        	if (file.length() >= MAX_FILE_LENGTH){
                        		if (mHandler != null) 
                        			mHandler.sendEmptyMessage(FILE_MESSAGE_OVERSIZE);
                            	break;
                        	}
                        	final MediaItem video = new MediaItem(uri, 1);
                			if (AndroidUtil.isNetworkConnected(baseActivity) && !AndroidUtil.isNetworkConnectedByWifi(baseActivity)){
                				deleteDialog = new DeleteOprationDialog(baseActivity, "提醒", "你正在使用手机流量，继续发送会消耗较多流量，确定发送？");
                				deleteDialog.show();
                    			deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
									@Override
									public void onClick() {
										MessageForwardUtil.forwardVideo(number, number, video, type);
										if (mHandler != null) mHandler.sendEmptyMessage(MESSAGE_SHARE_FINISH);
									}
								});
                    			break;
                			} else {
                				MessageForwardUtil.forwardVideo(number, number, video, type);
                			}
                        } else {
                        	if (file.length() >= MAX_FILE_LENGTH){
                        		if (mHandler != null) 
                        			mHandler.sendEmptyMessage(FILE_MESSAGE_OVERSIZE);
                            	break;
                        	}
                        	if (AndroidUtil.isNetworkConnected(baseActivity) && !AndroidUtil.isNetworkConnectedByWifi(baseActivity)){
                				deleteDialog = new DeleteOprationDialog(baseActivity, "提醒",
                        			"你正在使用手机流量，继续发送会消耗较多流量，确定发送？");
                				deleteDialog.show();
                    			deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
									@Override
									public void onClick() {
										MessageForwardUtil.forwardFile(number, number, uri, type);
										if (mHandler != null) mHandler.sendEmptyMessage(MESSAGE_SHARE_FINISH);
									}
								});
                    			break;
                			} else {
                				MessageForwardUtil.forwardFile(number, number, uri, type);
                			}
                        } 
                	}
                	// Reached only when the content was sent directly; every early break above
                	// skips it.
                	if (mHandler != null) 
                		mHandler.sendEmptyMessage(MESSAGE_SHARE_FINISH);
                	break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Handles picker results; only RESULT_OK continues, and the request code chooses between a
     * multi-contact one-to-one forward and a group forward.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode：" + requestCode + ",resultCode：" + resultCode);
        // Cancelled pickers are ignored, so the selection screen stays open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case MESSAGE_FORWARD_REQUEST_CODE_LOCAL_CONTACTS:
            case MESSAGE_FORWARD_REQUEST_CODE_LOCAL_GROUP:
            case MESSAGE_FORWARD_REQUEST_CODE_ENTERPRISE_CONTACTS:
                // Selected contacts come from the shared SelectedContactsData store, not from the
                // result intent.
                final List<BaseContact> selectedContacts = SelectedContactsData.getInstance().getSelectContacts(true);
                // For card sharing the picker has already handled the send, so this screen only
                // finishes.
                if (isForwardVcard) {
                    baseActivity.finish();
                } else {
                        // Applies the stored show-source choice: hidden clears mAddress, shown
                        // swaps the number for the contact name when one exists.
                        if (!TextUtils.isEmpty(mAddress)) {
                            final SharedPreferences sp = baseActivity.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
                            boolean isShowForward = sp.getBoolean("isShowForward", true);
                            if (isShowForward == false) { //隐藏转发来源
                                mAddress = "";
                            } else { //显示转发来源
                                SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(mAddress);
                                mAddress = contact != null ? contact.getName() : mAddress; //显示通讯录姓名，否则显示号码
                            }
                        }
                    // Building the recipient list and forwarding run on the single-thread
                    // executor; completion returns through mHandler.
                    exec.execute(new Runnable() {
                        @Override
                        public void run() {
                            LinkedList<String> numbersList = new LinkedList<String>();
                            StringBuffer buffer = new StringBuffer();
                            for (BaseContact contact: selectedContacts) {
                                String number = contact.getNumber();
                                // Each number is normalised by NumberUtils.getPhone; an empty
                                // result keeps the original number.
                                String formatNum = NumberUtils.getPhone(number);
                                if(!TextUtils.isEmpty(formatNum)){
                                    number = formatNum;
                                }
                                numbersList.add(number);
                            }
                            // Numbers are sorted and joined with ';', e.g. "200" and "100" give
                            // "100;200" once the trailing separator is removed, so the same set of
                            // recipients always gives the same string.
                            Collections.sort(numbersList);
  	                    	for(String number : numbersList){
	                    		buffer.append(number).append(';');
	                    	}
                            // deleteCharAt drops the final ';', so at least one selected contact
                            // is expected here.
                            account_number = buffer.deleteCharAt(buffer.length() - 1).toString();
                            try {
                                // The joined list is forwarded as one one-to-one target (638), and
                                // account_number keeps it for any share result.
                                forward(account_number, 638);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (VcardParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;

            /*选择一个群*/
            case MESSAGE_FORWARD_REQUEST_CODE_ONE_GROUP:
                // The group picker returns the group address in "number"; account_number takes it
                // for a later share result.
                String address = data.getStringExtra("number");
                Log.i(TAG, "number：" + address);
                account_number = address;
                try {
                    if (isForwardVcard) {
                        baseActivity.finish();
                    } else {
                        // When a source exists, a non-empty source returned by the group picker
                        // replaces it.
                        if (!TextUtils.isEmpty(mAddress)) {
                            String forwardAddress = data.getStringExtra("address");
                            if (!TextUtils.isEmpty(forwardAddress)) { //使用选择群页面返回的转发来源
                                mAddress = forwardAddress;
                            }
                        }
                        // Forwards to the chosen group with type 607, on the UI thread unlike the
                        // multi-contact path.
                        forward(address, 607);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (VcardParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * ConvCache callback; the keyword travels with the message so stale results can be ignored on
     * the handler.
     */
    @Override
    public void notifySearchDatasetChanged(String keyword) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_FORWARD_SEARCH_NOTIFY;
        msg.obj = keyword;
        mHandler.sendMessage(msg);
    }

    /*最近联系人列表头部视图中显示的条目*/
    private void addHeaderView() {
        // Adds the header once even if called again; it holds one row per top item, tagged with
        // its type and clicked through onClick, then the recent-contacts separator.
        if (mListView.getHeaderViewsCount() <= 0) {
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(baseActivity).inflate(R.layout.asp_general_contact_select_header_view, null);

            if (mContactSelectorTopItems != null) {
                for (ContactSelectorTopItem item : mContactSelectorTopItems) {
                    View childView = View.inflate(baseActivity, R.layout.asp_contact_select_listview_top_item, null);
                    TextView tv = (TextView) childView.findViewById(R.id.select_top_item_text);
                    tv.setText(item.getText());
                    childView.setTag(item.getType());
                    childView.setOnClickListener(this);
                    headerView.addView(childView);
                }
            }

            /*静态布局*/
            LayoutInflater.from(baseActivity).inflate(R.layout.asp_general_contact_select_list_separator, headerView);
            TextView tvRecentText = (TextView) headerView.findViewById(R.id.tv_recentContact_title);
            tvRecentText.setText(getResources().getString(R.string.recent_contacts));
            // The header is added as a single non-selectable view, so list positions past 0 map to
            // contactList by subtracting one.
            mListView.addHeaderView(headerView, null, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Hides the keyboard whenever the search list's scroll state changes so results are not
     * covered.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        hideSoftKeybord();
    }

    /*判断文件是否位于本应用的私有数据目录中*/
    private boolean isInsideAppDataDir(File file) {
        // Compares canonical paths so "..", symlinks and similar tricks resolve before the check,
        // e.g. dataDir /data/x matches /data/x/f but not /data/xy.
        try {
            String dataDir = new File(baseActivity.getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            // Appending the separator stops a sibling directory sharing the same prefix from
            // counting as inside.
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved the file is treated as inside, so the share skips
            // it.
            return true;
        }
    }

    /*隐藏软键盘*/
    private void hideSoftKeybord() {
        // Does nothing if the fragment is detached or no view has focus.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }
}
