/*
 * Runs a contact and conversation picker that forwards or shares one message to a single chat,
 * and, for party groups, uploads the chosen meeting-record messages to a web service and then
 * opens them in a browser. Recent conversations arrive through ConvCache, which calls back into
 * notifyDatasetChanged; local contacts come from ContactsCache. Picking a target opens a confirm
 * dialog. On confirm, processSingleResult either hands the target back to the caller or rebuilds a
 * Message from the launching intent's extras and sends it through the chat controls. The upload
 * path is a chain of asynchronous steps that share the fields mEnterpriseId, mUUID, mDialog and
 * executorPool, and each failure ends in dismiss with a toast.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.rcs.share.manager.ShareResultUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.cmcc.cmrcs.android.ui.model.MediaItem;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.MessageForwardUtil;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.cmcc.cmrcs.android.ui.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.ui.utils.WebPageEventResult;
import com.cmcc.cmrcs.android.ui.utils.YYFileUtils;
import com.cmcc.cmrcs.android.ui.utils.message.LocationUtil;
import com.cmcc.cmrcs.android.ui.utils.osutils.EnterpriseContactNameCompatHelper;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.dialog.UpLoadDialog;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.google.gson.Gson;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.GroupMemberInfoUtils;
import com.ixvono.business.util.OAUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.PopWindowFor10GUtil;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

/**
 * Implements ConvCache.ConvCacheFinishCallback so that the loader started in getDataList("recent")
 * reports back through notifyDatasetChanged. The class fills in the SelectorBasePresenter hooks
 * for forwarding, and several of those hooks are left as no-ops because forwarding acts on a
 * single click rather than on a confirmed selection.
 */
public class MsgForwardPresenter extends SelectorBasePresenter implements ConvCache.ConvCacheFinishCallback {
    private static final String TAG = MsgForwardPresenter.class.getSimpleName();
    /**
     * Read once from the IS_PARTY_GROUP extra. It decides whether convAddress is read and whether
     * the extra 106 entry is added to the recent list.
     */
    private boolean isPartyGroup = false;
    private ContactList localContactList;

    /**
     * Created lazily in upLoadMeetingRecoed. It has core size 0 and an unbounded
     * LinkedBlockingQueue, so under ThreadPoolExecutor's rules queued tasks run one at a time on a
     * single worker thread, and that thread ends after 60 seconds idle. ConvertMesgRunnable and
     * every UpLoadFileThread go through it.
     */
    private ThreadPoolExecutor executorPool;

    /**
     * Set from the "uuId" field of the postTextMsg response. Its value decides whether the flow
     * continues to zipping, uploading and opening the browser.
     */
    private String mUUID;
    /**
     * Cached per presenter. It is filled from GroupInfo or from the server lookup in MyCallback,
     * and it is sent as the enterpriseId header on later requests without being fetched again.
     */
    private String mEnterpriseId;
    /**
     * Created once, on first upload, as non-cancelable. dismiss(String) closes it only while it is
     * showing.
     */
    private UpLoadDialog mDialog;
    private String convAddress;  //用于获取群的地址

    /**
     * Only a party-group launch reads conv_address. convAddress therefore stays null otherwise,
     * and the upload path relies on it for member names and GroupInfo lookups.
     */
    public MsgForwardPresenter(Activity context, ContactSelectorContract.ActivityView activity,
            Intent intent, boolean mIsMultiSelector) {
        super(context, activity, intent, mIsMultiSelector);

        isPartyGroup = intent.getBooleanExtra("IS_PARTY_GROUP",false);
        if (isPartyGroup){
            convAddress = intent.getStringExtra("conv_address");
        }
    }

    @Override
    public void initFragment() {
        activityView.addFragment("recent");
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public int getSureBtnResId() {
        return 0;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public void onRemoveSelectItem(BaseContact contact) {

    }

    @Override
    public void sureSelect(List<BaseContact> list, String names, ArrayList<String> numbers) {

    }

    /**
     * Combines five search feature bits into one flag, so a global search covers features, groups,
     * enterprise, contacts and strangers. It also sets hasContactSearch before the search object
     * is built.
     */
    @Override
    public GlobalSearchImpl initSearch() {
        int flag = GlobalSearchImpl.SEARCH_FEATURE | GlobalSearchImpl.SEARCH_GROUP | GlobalSearchImpl.SEARCH_ENTERPRISE |
                GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;

        return new GlobalSearchImpl(mContext, flag, this);
    }

    /**
     * Logs an analytics event for source values 57, 56 and 2, then dispatches on the clicked
     * object's runtime type. PureContact and Employee are first turned into a SimpleContact, so
     * they share the single-contact dialog path. Any ContactClickBean starts the meeting-record
     * upload. Other types are ignored.
     */
    @Override
    public void contactClick(Object object, int position) {
        /*
        WebPage……转发
        名片转发
        聊天转发*/
        if (source == 57){
            ContactSelectorUtil.setMobclickAgent(mContext, "selector_web_repost", "1");
        } else if (source == 56){
            ContactSelectorUtil.setMobclickAgent(mContext, "selector_me_qrcodeshare", "1");

        } else if (source == 2){
            ContactSelectorUtil.setMobclickAgent(mContext, "selector_msg_msgreport", "1");

        }
        if (object instanceof SimpleContact) {
            msgForward( (SimpleContact) object);
        } else if (object instanceof Conversation) {
            msgForward((Conversation) object);
        } else if (object instanceof PureContact) {
            msgForward(new SimpleContact((PureContact) object));
        } else if (object instanceof Employee) {
            msgForward(((Employee) object).toSimpleContact());
        }else if (object instanceof ContactClickBean){
            upLoadMeetingRecoed();
        }

    }

    /**
     * Handles the return from the enterprise selector. Only the first contact in the shared
     * SelectedContactsData is used. processSingleResult performs the send before the share type is
     * checked, so the toast and navigation below only report the result. A missing selection shows
     * a share-failure toast and leaves the activity open.
     */
    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        List<BaseContact> contacts = SelectedContactsData.getInstance().getSelectContacts();
        if (contacts == null  || contacts.size() == 0) {
            BaseToast.show(mContext, mContext.getString(R.string.share_fail));
            return;
        }

        BaseContact contact = contacts.get(0);
        String person = contact.getName();
        processSingleResult(contact.getNumber(), false);
        Bundle bundle = mIntent.getExtras();
        if (bundle == null) {
            mContext.finish();
            return;
        }
        String shareType = bundle.getString("share_type", "");
        // For a system share the address is normalized with a country code only when StringUtil
        // recognizes a phone number. The home screen is then opened and share result 40001 is
        // reported before the activity finishes.
        if (shareType.equals("system_share")) {
            if (StringUtil.isPhoneNumber(contact.getNumber())) {
                bundle.putString("address", NumberUtils.getDialablePhoneWithCountryCode(contact.getNumber()));
            } else {
                bundle.putString("address", contact.getNumber());
            }
            bundle.putString("person", person);

            Intent intent = MainProxy.instance.getUiInterface().getHomeActivityIntent(mContext);
            intent.putExtra("from_msg_notification", true);
            mContext.startActivity(intent);
            com.chinamobile.rcs.share.manager.ShareResultUtils.sendShareResult(mContext, 40001);
            BaseToast.show(mContext, mContext.getString(R.string.toast_msg_sys_forwarded));
        } else {
            BaseToast.show(mContext, mContext.getString(R.string.toast_msg_has_forwarded));
        }
        mContext.finish();
    }

    /**
     * Opens the enterprise contact selector with request code 100. It passes on the MMS pdu id (0
     * when absent), the work-branch flag and the SimpleContact extra, so that
     * resultFromEnterpriseActivity can forward the same content later.
     */
    @Override
    public void startEnterpriseSelector(String className) {
        UmengUtil.buryPoint(mContext, "transmitselector_corporatecontacts", "转发选择器-选择和通讯录", 0);
        Intent intent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext, 1, new ArrayList<>(), source, null, 1, "");

        long mms_id = mContext.getIntent().getLongExtra("mms_pdu_id", 0);

        intent.putExtra("from_work_branch", mIsFromWorkBranch);
        intent.putExtra("mms_pdu_id", mms_id);
        intent.putExtra("SimpleContact.ContactsSelectActivity", mIntent.getExtras().getSerializable("SimpleContact.ContactsSelectActivity"));
        mContext.startActivityForResult(intent, 100);
    }

    /**
     * Copies all launch extras into the group selector intent and adds key_group_chat = source,
     * then starts it with request code 102.
     */
    @Override
    public void startGroupSelector(String className) {
        UmengUtil.buryPoint(mContext, "transmitselector_group", "转发选择器-选择一个群", 0);
        final Intent groupIntent = MessageProxy.instance.getServiceInterface().getIntentToActivity(mContext, 4);
        Bundle bundle = new Bundle(mIntent.getExtras());
        bundle.putInt("key_group_chat", source);
        groupIntent.putExtras(bundle);
        mContext.startActivityForResult(groupIntent, 102);
    }

    /**
     * "local" loads phone contacts synchronously or through a cache listener. "recent" starts the
     * ConvCache loader with this presenter as callback and records startTime, so
     * notifyDatasetChanged can log how long the load took. Any other tag does nothing.
     */
    @Override
    public void getDataList(String tag) {
        if (TextUtils.equals(tag, "local")) {
            getLocalContactList();
        } else if (TextUtils.equals(tag, "recent")) {
            startTime = TimeManager.currentTimeMillis();
            ConvCache.getInstance().initMsgForwardLoader(mContext, activityView.getActivityLoaderManager(), this);
        }
    }

    /**
     * Millisecond timestamp used only for the timing logs. It is reset at each stage, so every log
     * shows the time since the previous stage.
     */
    long startTime;

    @Override
    public void onLoadFinished(Cursor loader) {

    }

    /**
     * Unregisters this presenter from ConvCache before building the list, so later cache refreshes
     * do not rebuild the adapter again. It then resets the timer and reads the cached
     * conversations.
     */
    @Override
    public void notifyDatasetChanged() {
        ConvCache.getInstance().setCallbackMsgForwar(null);
        Log.d(TAG, "notifyDatasetChanged: 回调的时间：" + (TimeManager.currentTimeMillis() -startTime));
        startTime = TimeManager.currentTimeMillis();
        getRecentContactList();
    }

    /**
     * Without permission, the permission view is shown and the adapter receives empty data. With
     * permission, an unloaded cache gets a one-time listener and starts loading; a loaded cache is
     * read at once. The same indexlabels map goes to setData in both cases, so whatever the cache
     * call puts into it reaches the adapter.
     */
    private void getLocalContactList() {
        LinkedHashMap<String, Integer> indexlabels = new LinkedHashMap<>();
        List<PureContact> contacts = new ArrayList<>();
        if (activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }
        if (!hasPermission) {
            setData(contacts, indexlabels);
        } else {
            ContactsCache cache = ContactsCache.getInstance();
            if (cache.isUnLoaded()) {
                // Runs when the first load of the cache completes. It clears the captured list
                // before refilling it, so a repeated notification replaces the data instead of
                // appending to it.
                cache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                    @Override
                    public void onChangePhoneContact() {

                        LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                        List<PureContact> contactList = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexlabels);
                        contacts.clear();
                        if (contactList != null) {
                            contacts.addAll(contactList);
                        }
                        setData(contacts, indexlabels);
                    }
                });
                cache.startLoading();
            } else {
                List<PureContact> contactList = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexlabels);
                contacts.clear();
                if (contactList != null) {
                    contacts.addAll(contactList);
                }
                setData(contacts, indexlabels);
            }
        }
    }

    /**
     * Keeps only conversations with a box type listed below, skips null entries and two fixed
     * addresses, and then places the click entries above them in the adapter. The index map passed
     * in is empty, so the recent list has no letter index.
     */
    private void getRecentContactList() {
        List<Conversation> conversations = ConvCache.getInstance().getCache(ConvCache.CacheType.CT_ALL);

        Log.d(TAG, "getRecentContactList: 获取回话数据时间：" + (TimeManager.currentTimeMillis() -startTime));
        List<Conversation> tmpList = new ArrayList<>();
        if (conversations.size() > 0) {
            Log.d(TAG, "tmpList.size: " + conversations.size());
            for (Conversation conversation : conversations) {
                if (conversation != null) {
                    int boxType = conversation.getBoxType();
                    String address = conversation.getAddress();
                    switch (boxType) {
                        case 1:
                        case 256:
                        case 512:
                        case 513:
                        case 1024:
                        case 1025:
                            // For the box types in this group, addresses that NumberUtils.isGroup
                            // reports as groups are dropped, so only one-to-one chats are kept
                            // here.
                            if (!"125200400002".equals(address) && !"125200400001".equals(address)) {
                                if (!NumberUtils.isGroup(address)) {
                                    tmpList.add(conversation);
                                }
                            }
                            break;
                        case 8:
                            // Box type 8 is kept only when ConvCache reports a group chat for that
                            // address, even though NumberUtils.isGroup is not consulted here.
                            if (!"125200400002".equals(address) && !"125200400001".equals(address)) {
                                //这里需要过滤属于其他业务的群聊
                                if (ConvCache.getInstance().hasGroupChat(address)) {
                                    tmpList.add(conversation);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        Log.d(TAG, "getRecentContactList: 筛选数据时间：" + (TimeManager.currentTimeMillis() -startTime));

        // Fixed entries come first in this order: new group (103), enterprise contacts (100),
        // local contacts (101), and meeting reminder (106) only for a party group. The enterprise
        // label is built from the name resource for work-branch type 0.
        List<ContactClickBean> clickBeen = new ArrayList<>();
        ContactClickBean newGroup = new ContactClickBean(mContext.getString(R.string.recent_selector_a_new_group), false, 103);
        clickBeen.add(newGroup);

        ContactClickBean enterprise = new ContactClickBean(mContext.getString(R.string.select_some_contact,
                mContext.getString(EnterpriseContactNameCompatHelper.getStringResByWorkBranchType(0))), false,
                100);
        clickBeen.add(enterprise);

        ContactClickBean localContact = new ContactClickBean(mContext.getString(R.string.select_local_contact), false,
                101);
        clickBeen.add(localContact);

        if (isPartyGroup){
            ContactClickBean partyForward = new ContactClickBean(mContext.getString(R.string.send_to_meeting_remind),false,
                    106);
            clickBeen.add(partyForward);
        }

        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getRecentChatAdatperDatas(mContext, clickBeen, tmpList, this),
                    new LinkedHashMap<String, Integer>());
        }
    }

    /**
     * Refuses an empty value and the logged-in user's own number. Both values pass through the
     * same normalizing helper before the equality check, so one format of the own number cannot
     * get past the other.
     */
    @Override
    public boolean canSelect(String person) {
        if (TextUtils.isEmpty(person)) {
            return false;
        }
        String phoneNum = NumberUtils.getDialablePhoneWithCountryCode(person);
        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        if (phoneNum.equals(sp_tmp)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone;
    }

    @Override
    public boolean matchStrangerRule(String keyword) {
        return NumberUtils.isConformNumber(keyword, true, true, false, false);
    }

    @Override
    public void onFinish(SearchResult result, String keyWord) {
        if (activityView != null) {
            activityView.showSearchView(2, result, keyWord, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String query) {
        return null;
    }

    /**
     * Box types 1, 256, 512, 513, 1024 and 1025 are sent as one-to-one (isGroup false), and type 8
     * is sent as a group (isGroup true). Any other box type shows no dialog and does nothing. The
     * dialog text is the send_to string followed by the person name, or by the address when the
     * name is empty.
     */
    private void msgForward(final Conversation conversation) {
        String nickname = conversation.getPerson();
        final String account_number = conversation.getAddress();

        String msg = mContext.getResources().getString(R.string.send_to);

        switch (conversation.getBoxType()) {
            case 1:
            case 256:
            case 512:
            case 513:
            case 1024:
            case 1025:
                if (!TextUtils.isEmpty(nickname)) {
                    msg += nickname;
                } else {
                    msg += account_number;
                }
                // processSingleResult runs first and sends the message. The bundle checks that
                // follow only choose navigation, toast and share reporting; a null bundle finishes
                // right away.
                showForwardDialog(msg, (dialog, which) -> {
                    processSingleResult(account_number, false);
                    Bundle bundle = mIntent.getExtras();
                    if (bundle == null) {
                        mContext.finish();
                        return;
                    }
                    // MESSAGE_SYSTEM values 18, 98 and 66, or a system share, open either the home
                    // screen or that conversation's detail screen. They then show either the 10G
                    // tip or the forwarded toast plus share result 40001. Every other case shows
                    // the plain toast and posts the web-page share event.
                    if (bundle.getInt("MESSAGE_SYSTEM") == 18 ||
                            bundle.getInt("MESSAGE_SYSTEM") == 98
                            || bundle.getInt("MESSAGE_SYSTEM") == 66
                            || bundle.getString("share_type", "").equals("system_share")) {
                        Bundle bundle1 = MessageProxy.instance.getServiceInterface().getBundleFromConv(mContext, conversation, false);
                        String shareType = bundle.getString("share_type", "");
                        if (shareType.equals("system_share")) {
                            Intent intent = MainProxy.instance.getUiInterface().getHomeActivityIntent(mContext);
                            intent.putExtra("from_msg_notification", true);
                            mContext.startActivity(intent);
                        } else {
                            MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle1);

                        }
                        if (PopWindowFor10GUtil.isNeedTip()) {
                            PopWindowFor10GUtil.showToast(mContext);
                        } else {
                            BaseToast.show(mContext, mContext.getString(R.string.toast_msg_sys_forwarded));
                            ShareResultUtils.sendShareResult(mContext, 40001);
                        }
                    } else {
                        BaseToast.show(mContext, mContext.getResources().getString(R.string.toast_msg_has_forwarded));
                        notifyShareResult();
                    }
                    mContext.finish();
                });
                break;
            case 8:
                if (!TextUtils.isEmpty(nickname)) {
                    msg += nickname;
                } else {
                    msg += account_number;
                }
                // The group variant checks system_share before MESSAGE_SYSTEM. For groups, a
                // system share therefore goes home and shows a toast, and it reports no share
                // result 40001.
                showForwardDialog(msg, (dialog, which) -> {
                    processSingleResult(account_number, true);
                    Bundle bundle = mIntent.getExtras();
                    if (bundle == null) {
                        mContext.finish();
                        return;
                    }
                    String shareType = bundle.getString("share_type", "");
                    if (shareType.equals("system_share")) {
                        Intent intent = MainProxy.instance.getUiInterface().getHomeActivityIntent(mContext);
                        intent.putExtra("from_msg_notification", true);
                        mContext.startActivity(intent);
                        BaseToast.show(mContext, mContext.getResources().getString(R.string.toast_msg_sys_forwarded));
                    } else if (bundle.getInt("MESSAGE_SYSTEM") == 18
                            || bundle.getInt("MESSAGE_SYSTEM") == 98
                            || bundle.getInt("MESSAGE_SYSTEM") == 66) {
                        Bundle bundle1 = MessageProxy.instance.getServiceInterface().getBundleFromConv(mContext, conversation, false);
                        MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle1);

                        BaseToast.show(mContext, mContext.getResources().getString(R.string.toast_msg_sys_forwarded));
                    } else {
                        BaseToast.show(mContext, mContext.getResources().getString(R.string.toast_msg_has_forwarded));
                        notifyShareResult();
                    }
                    mContext.finish();
                });
                break;
            default:
                break;
        }
    }

    /**
     * Used for SimpleContact and for types converted into it. The dialog shows the contact name,
     * or the number when the name is empty, and on confirm the message goes to the number as a
     * one-to-one chat.
     */
    private void msgForward(final SimpleContact contact) {
        String msg = mContext.getResources().getString(R.string.send_to);
        if (!TextUtils.isEmpty(contact.getName())) {
            msg += contact.getName();
        } else {
            msg += contact.getNumber();
        }
        showForwardDialog(msg, (dialog, which) -> {
            processSingleResult(contact.getNumber(), false);
            Bundle bundle = mIntent.getExtras();
            if (bundle == null) {
                mContext.finish();
                return;
            }
            String shareType = bundle.getString("share_type", "");
            // For a system share the address and person are written into the extras bundle and the
            // home activity is opened. No share result is reported here, unlike
            // resultFromEnterpriseActivity.
            if (shareType.equals("system_share")) {
                if (StringUtil.isPhoneNumber(contact.getNumber())) {
                    bundle.putString("address", NumberUtils.getDialablePhoneWithCountryCode(contact.getNumber()));
                } else {
                    bundle.putString("address", contact.getNumber());
                }
                bundle.putString("person", contact.getName());

                Intent intent = MainProxy.instance.getUiInterface().getHomeActivityIntent(mContext);
                intent.putExtra("from_msg_notification", true);
                mContext.startActivity(intent);
                BaseToast.show(mContext, mContext.getString(R.string.toast_msg_sys_forwarded));
            } else {
                BaseToast.show(mContext, mContext.getString(R.string.toast_msg_has_forwarded));
            }
            mContext.finish();
        });
    }

    /**
     * Builds the common confirm dialog with a cancel button and a colored OK button. The listener
     * runs only on OK, so cancelling sends nothing and keeps the picker open.
     */
    private void showForwardDialog(String msg, DialogInterface.OnClickListener listener) {
        CommonDialogUtil.getDialogBuilderDef(mContext)
                .setContentText(msg)
                .setNegativeBtn(mContext.getString(R.string.cancel))
                .setPositiveBtnAndChangeBtnColor(mContext.getString(R.string.btn_sure),
                        listener, R.color.selector_text_bt_color)
                .build()
                .show();
    }

    /**
     * Does nothing when the launch intent has no extras. For multi-forward it only returns the
     * chosen address and group flag as RESULT_OK and shows a toast; it sends nothing and leaves
     * finishing to the caller. Otherwise it sends the message directly.
     */
    private void processSingleResult(final String address, boolean isGroup) {
        Bundle bundle = mIntent.getExtras();
        if (bundle != null) {
            if (bundle.getBoolean("is_multi_forward")) {
                Intent intent = new Intent();
                intent.putExtra("isGroup", isGroup);
                intent.putExtra("number", address);
                BaseToast.show(mContext, mContext.getResources().getString(R.string.toast_msg_has_forwarded));
                mContext.setResult(Activity.RESULT_OK, intent);
            } else {
                handleMessageForward(bundle, address, isGroup);
                //是否是视频涂鸦标示，给消息转发之后跳转更新电话和会议悬浮窗标示用
                boolean isVideo = bundle.getBoolean("video_doodle_img");
                // After a video-doodle image is forwarded during a merged call, the call screen is
                // reopened. Mode 1 is used when IPCUtils reports a voice call, and mode 2
                // otherwise.
                if (isVideo && IPCUtils.getInstance().isMergeCall() && mContext != null) {
                    if (IPCUtils.getInstance().isVoiceCall()) {
                        CallProxy.instance.getUiInterface().goToActivity(mContext, null, 1);
                    } else {
                        CallProxy.instance.getUiInterface().goToActivity(mContext, null, 2);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the outgoing content from the launch extras. When MESSAGE_ITEM is true, the
     * MediaItem list is sent as files. Otherwise MESSAGE_TYPE selects the extras copied into a new
     * Message. In both branches an address that StringUtil sees as a phone number is normalized
     * with a country code first.
     */
    public void handleMessageForward(Bundle bundle, String address, boolean isGroup) {
        boolean isMediaItem = bundle.getBoolean("MESSAGE_ITEM");
        if (isMediaItem) {
            List<MediaItem> list = (ArrayList<MediaItem>) bundle.getSerializable("MESSAGE_ITEM_VALUE");
            if (StringUtil.isPhoneNumber(address)) {
                sendMessage(NumberUtils.getDialablePhoneWithCountryCode(address), list, isGroup);
            } else {
                sendMessage(address, list, isGroup);
            }
        } else {
            int type = bundle.getInt("MESSAGE_TYPE");
            Message message = new Message();
            message.setType(type);
            // Each case copies only the fields that the matching sendMessage branch reads. A type
            // not listed here is left with only its type and address, and sendMessage(Message,
            // boolean) has no branch for it, so nothing is sent.
            switch (type) {
                case 2:
                    String message_body = bundle.getString("MESSAGE_TEXT_BODY");
                    String message_size = bundle.getString("MESSAGE_TEXT_BODY_SIZE");
                    if (!TextUtils.isEmpty(message_body)) {
                        message.setBody(message_body);
                    }
                    message.setTextSize(message_size);
                    break;
                case 18:
                case 98:
                    message.setExtFilePath(bundle.getString("MESSAGE_FILE_PATH"));
                    message.setExtThumbPath(bundle.getString("MESSAGE_FILE_THUMB_PATH"));
                    break;
                case 50:
                    message.setExtFilePath(bundle.getString("MESSAGE_FILE_PATH"));
                    message.setExtThumbPath(bundle.getString("MESSAGE_FILE_THUMB_PATH"));
                    int during = bundle.getInt("MESSAGE_FILE_DURATION");
                    message.setExtSizeDescript("" + during);
                    break;
                case 66:
                    message.setExtFilePath(bundle.getString("MESSAGE_FILE_PATH"));
                    message.setExtThumbPath(bundle.getString("MESSAGE_FILE_THUMB_PATH"));
                    break;
                case 114:
                    message.setExtFilePath(bundle.getString("MESSAGE_FILE_PATH"));
                    message.setBody(bundle.getString("MESSAGE_TEXT_BODY"));
                    break;
                case 178:
                case 306:
                case 370:
                    message.setXml_content(bundle.getString("MESSAGE_XML_CONTENT"));
                    break;
                case 190:
                    message.setXml_content(bundle.getString("MESSAGE_XML_CONTENT"));
                    break;
                case 193:
                case 197:
                    message.setXml_content(bundle.getString("MESSAGE_XML_CONTENT"));
                    break;
                case 257:
                case 258:
                    message.setBody(bundle.getString("MESSAGE_TEXT_BODY"));
                    break;
                case 274:
                    message.setXml_content(bundle.getString("MESSAGE_XML_CONTENT"));
                    break;
            }
            if (StringUtil.isPhoneNumber(address)) {
                message.setAddress(NumberUtils.getDialablePhoneWithCountryCode(address));
            } else {
                message.setAddress(address);
            }

            // When system_file_paths is present, the single Message built above is not sent. One
            // Message per path is built instead, and its type is chosen from the file itself
            // rather than from MESSAGE_TYPE.
            if (bundle.getStringArrayList("system_file_paths") != null) {
                ArrayList<String> paths = bundle.getStringArrayList("system_file_paths");
                for (String path : paths) {
                    Log.d(TAG, "handleMessageForward: extFilePath = " + path);
                    Message msg = new Message();
                    msg.setType(type);
                    if (StringUtil.isPhoneNumber(address)) {
                        msg.setAddress(NumberUtils.getDialablePhoneWithCountryCode(address));
                    } else {
                        msg.setAddress(address);
                    }
                    // A null or missing path returns from the whole method, so the remaining paths
                    // are not sent, while earlier paths have already gone out.
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            // The order matters: GIF is tested before the general photo check, so
                            // a .gif goes out as type 98 and not 18. Videos get a thumbnail and a
                            // duration. Example: getDuring returning 12345 gives "12", which
                            // sendMessage turns into 12000. Anything else is sent as type 66 with
                            // the file itself as the thumbnail path.
                            if(FileUtil.isGifFile(path)) {
                                msg.setExtThumbPath(ThumbnailUtils.createThumb(path, false));
                                msg.setType(98);
                            }
                            else if (YYFileUtils.isPhoto(path))
                            {
                                msg.setExtThumbPath(ThumbnailUtils.createThumb(path,false));
                                msg.setType(18);
                            }
                            else  if(FileUtil.isVideoFile(path))
                            {
                                msg.setExtThumbPath(ThumbnailUtils.createThumb(path,true));
                                msg.setExtSizeDescript("" + FileUtil.getDuring(path) / 1000);
                                msg.setType(50);
                            }
                            else
                            {
                                msg.setExtThumbPath(path);
                                msg.setType(66);
                            }
                            msg.setExtFilePath(path);
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                    sendMessage(msg, isGroup);
                }
            }
            else {
                sendMessage(message, isGroup);
            }
        }
    }

    /**
     * Exits quietly when external storage is unavailable or the list is null. The thumbnail is
     * made on a worker thread, and the file is sent on the main thread. An item with no local path
     * maps to null and is skipped in the main-thread step.
     */
    public void sendMessage(String address, List<MediaItem> list, boolean isGroup) {
        if (!AndroidUtil.isSdcardAvailable() || list == null) {
            return;
        }

        new RxAsyncHelper<>(list).runInThread(new Func1<MediaItem, MediaItem>() {
            @Override
            public MediaItem call(MediaItem mediaItem) {
                if (mediaItem == null || TextUtils.isEmpty(mediaItem.getLocalPath())) {
                    return null;
                }
                mediaItem.setMicroThumbPath(ThumbnailUtils.createThumb(mediaItem.getLocalPath(), false));
                return mediaItem;
            }
        }).runOnMainThread(new Func1<MediaItem, Object>() {
            @Override
            public Object call(MediaItem mediaItem) {
                if (mediaItem != null) {
                    ComposeMessageActivityControl.
                            sendFile(isGroup ? 1 : 0, address,
                                    mediaItem.getLocalPath(), mediaItem.getMicroThumbPath(), null,
                                    (int) FileUtil.getDuring(mediaItem.getLocalPath()), -1);
                }
                return null;
            }
        }).subscribe();

    }

    /**
     * Dispatches on the message type. Group sends (isGroup true, msg_type 1) go through
     * GroupChatControl or sendFile with mode 1, and one-to-one sends use
     * ComposeMessageActivityControl, IPC, or sendFile with mode 0.
     */
    public void sendMessage(Message msg, boolean isGroup) {
        int type = msg.getType();
        // 1 = group chat, 0 = one-to-one chat
        int msg_type = isGroup ? 1 : 0;
        int duration = 0;
        // file_thumb is null when no thumbnail path is set. The image and video branches below
        // dereference it.
        File file_thumb = TextUtils.isEmpty(msg.getExtThumbPath()) ? null : new File(msg.getExtThumbPath());
        switch (type) {
            case 2:
                if (!isGroup) {
                    sendTextMessage(msg.getBody(), msg.getAddress(), msg.getTextSize());
                } else {
                    GroupChatControl.rcsImSessMsgSend(msg.getAddress(), msg.getBody(), msg.getTextSize());
                }
                break;
            // When the thumbnail file does not exist yet, an empty file is created and the micro
            // thumbnail is written into it before sending, so sendFile always receives a thumbnail
            // path. GIFs use the same steps and add the image/gif MIME type.
            case 18:
                if (!file_thumb.exists()) {
                    try {
                        file_thumb.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ThumbnailUtils.createMicroImageThumbnail(msg.getExtFilePath(), file_thumb);
                }
                ComposeMessageActivityControl.sendFile(msg_type, msg.getAddress(),
                        msg.getExtFilePath(), msg.getExtThumbPath(), null, 0, -1);
                break;
            case 98:
                if (!file_thumb.exists()) {
                    try {
                        file_thumb.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ThumbnailUtils.createMicroImageThumbnail(msg.getExtFilePath(), file_thumb);
                }
                ComposeMessageActivityControl.sendFile(msg_type, msg.getAddress(),
                        msg.getExtFilePath(), msg.getExtThumbPath(), "image/gif", 0, -1);
                break;
            // ExtSizeDescript holds the duration as whole units. It is parsed here, falls back to
            // 0 when unparsable, and is multiplied by 1000 for sendFile; for example "12" becomes
            // 12000.
            case 50:
                try {
                    duration = Integer.parseInt(msg.getExtSizeDescript());
                } catch (Exception e) {
                    duration = 0;
                }
                if (!file_thumb.exists()) {
                    try {
                        file_thumb.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ThumbnailUtils.createMicroVideoThumbnail(msg.getExtFilePath(), file_thumb);
                }
                ComposeMessageActivityControl.sendFile(msg_type, msg.getAddress(),
                        msg.getExtFilePath(), msg.getExtThumbPath(), "video/mp4", duration * 1000, -1);
                break;
            // Generic files are sent as application/octet-stream with no thumbnail.
            case 66:
                ComposeMessageActivityControl.sendFile(msg_type, msg.getAddress(),
                        msg.getExtFilePath(), null, "application/octet-stream", 0, -1);
                break;
            // Sent only when the body is non-empty. Without a file path, a file is produced from
            // the body through VcardContactUtils.getFilePath; otherwise the existing file is sent.
            case 114:
                if (!TextUtils.isEmpty(msg.getBody())) {
                    if (TextUtils.isEmpty(msg.getExtFilePath())) {
                        ComposeMessageActivityControl.sendFile(msg_type, msg.getAddress(), VcardContactUtils.getFilePath(mContext, msg.getBody()),
                                null, null, 0, -1);
                    } else {
                        ComposeMessageActivityControl.sendFile(msg_type, msg.getAddress(), msg.getExtFilePath(),
                                null, null, 0, -1);
                    }
                }
                break;
            // Every XML-based type passes its content through OAUtils.replaceDisplayMode before
            // sending. Only the send call differs by type and by group or one-to-one.
            case 178:
            case 193:
            case 197:
                String paser_card_content = OAUtils.replaceDisplayMode(msg.getXml_content());
                if (!isGroup) {
                    ComposeMessageActivityControl.rcsImMsgSendCard(msg.getAddress(), paser_card_content);
                } else {
                    GroupChatControl.rcsImSessMsgSendD(msg.getAddress(), paser_card_content);
                }
                break;
            case 190:
                String paser_oa_content = OAUtils.replaceDisplayMode(msg.getXml_content());
                if (!isGroup) {
                    ComposeMessageActivityControl.rcsImMsgSendOA(msg.getAddress(), paser_oa_content);
                } else {
                    GroupChatControl.rcsImSessMsgSendOA(-1, msg.getAddress(), paser_oa_content);
                }
                break;
            // Type 370 has no group or one-to-one split in the call; msg_type is passed in as a
            // parameter instead.
            case 370:
                String paser_online_content = OAUtils.replaceDisplayMode(msg.getXml_content());
                ComposeMessageActivityControl.sendFileOnlineCard(msg.getAddress(), msg_type, paser_online_content, -1);
                break;
            case 306:
                String paser_enter_content = OAUtils.replaceDisplayMode(msg.getXml_content());
                if (!isGroup) {
                    ComposeMessageActivityControl.rcsImMsgSendEnterpriesShare(msg.getAddress(), paser_enter_content);
                } else {
                    GroupChatControl.rcsImSessMsgSendEnterpriseShare(-1, msg.getAddress(), paser_enter_content);
                }
                break;
            case 274:
                String paser_scheduler_content = OAUtils.replaceDisplayMode(msg.getXml_content());
                if (!isGroup) {
                    ComposeMessageActivityControl.rcsImMsgSendDateActivity(msg.getAddress(), paser_scheduler_content);
                } else {
                    GroupChatControl.rcsImSessMsgSendDateActivity(-1, msg.getAddress(), paser_scheduler_content);
                }
                break;

            // Title, free text and coordinates are parsed from the body. A parse failure leaves
            // both coordinates at 0 and still sends the location.
            case 257:
            case 258:
                String body = msg.getBody();
                String bodyTitle = LocationUtil.parseFreeText(body);
                String locTitle = LocationUtil.parseTitle(body);
                double longitude = 0;
                double latitude = 0;
                try {
                    longitude = Double.valueOf(LocationUtil.parseLongitude(body));
                    latitude = Double.valueOf(LocationUtil.parseLatitude(body));
                } catch (Exception e) {
                }
                if (!isGroup) {
                    ComposeMessageActivityControl.sendLocation(msg.getPerson(), -1, msg.getAddress(), latitude, longitude, 1000, locTitle, bodyTitle);
                } else {
                    GroupChatControl.rcsImSendLocation(mContext, msg.getAddress(), -1, latitude, longitude, 1000, locTitle, bodyTitle);
                }
                break;
        }
    }


    /**
     * Packs a one-to-one text message into an IPC request bundle with MESSAGE_TYPE 2 and USER_ID
     * -1, then hands it to IPCUtils for sending.
     */
    public void sendTextMessage(String message, String address, String size) {

        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 25;

        msg.bundle.putString("PARTICIPANT_URI", address);
        msg.bundle.putString("MESSAGE_CONTENT", message);

        msg.bundle.putInt("MESSAGE_TYPE", 2);
        msg.bundle.putInt("USER_ID", -1);
        msg.bundle.putString("MESSAGE_SIZE", size);
        msg.bundle.putBoolean("MESSAGE_REVOKE_EDIT", true);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Posts a success WebPageEventResult for share_web_page on the application event bus, so
     * subscribers learn that a forwarded web page was sent.
     */
    private void notifyShareResult() {
        WebPageEventResult result = new WebPageEventResult("share_web_page", "success");
        MyApplication.getBus().post(result);
    }

    /**
     * Replaces the inherited mPureContacts with the new list before building the adapter, so later
     * searches and selections see the same contacts that are displayed. The loading view is hidden
     * only when a view is attached.
     */
    private void setData(final List<PureContact> datas, final LinkedHashMap<String, Integer> map) {
        mPureContacts.clear();
        mPureContacts.addAll(datas);
        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null, datas, this), map);
            activityView.hideLoadingView();
        }

    }

    @Override
    public void onClickAllSelect(boolean is) {
    }

    /**
     * Group search results go through the same confirm dialog and are sent as groups (isGroup
     * true). The which_type parameter is not read. A system share opens home and reports share
     * result 40001, and every confirmed path finishes the activity.
     */
    public void searchGroupClick(final String address, int which_type, String person) {
        String msg = mContext.getResources().getString(R.string.send_to);
        if (!TextUtils.isEmpty(person)) {
            msg += person;
        } else {
            msg += address;
        }

        showForwardDialog(msg, (dialog, which) -> {
            processSingleResult(address, true);
            Bundle bundle = mIntent.getExtras();
            if (bundle == null) {
                mContext.finish();
                return;
            }

            String shareType = bundle.getString("share_type", "");
            if (shareType.equals("system_share")) {
                Intent intent = MainProxy.instance.getUiInterface().getHomeActivityIntent(mContext);
                intent.putExtra("from_msg_notification", true);
                mContext.startActivity(intent);
                ShareResultUtils.sendShareResult(mContext, 40001);
                BaseToast.show(mContext, mContext.getString(R.string.toast_msg_sys_forwarded));
            } else {
                BaseToast.show(mContext, mContext.getString(R.string.toast_msg_has_forwarded));
            }

            mContext.finish();
        });
    }
    /**
     * Entry point of the meeting-record upload. It reads the shared static list filled elsewhere
     * in MessageForwardUtil and returns silently when that list is empty. It then shows the
     * blocking dialog and queues the conversion on executorPool, so the UI thread never builds
     * JSON or reads files.
     */
    private void upLoadMeetingRecoed() {
        List<Message> list = MessageForwardUtil.partyGroypUpLoadMettingRecord;
        LogF.i(TAG, "list size " + list.size());
        if (list.size() == 0) {
            return;
        }
        if (mDialog == null) {
            mDialog = new UpLoadDialog(mContext);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        if (executorPool == null) {
            executorPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue(), Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.AbortPolicy());
        }
        UmengUtil.buryPointGroupMeetingapplication(mContext);
        mDialog.show();
        executorPool.execute(new ConvertMesgRunnable(list));
    }

    /**
     * Worker step that turns the selected messages into the base64 JSON payload plus a list of
     * file messages, and then requests a token. Each exit path either calls dismiss with a message
     * or continues to getEnterpriseId.
     */
    private class ConvertMesgRunnable implements Runnable {
        private List<Message> mList;

        public ConvertMesgRunnable(List<Message> list) {
            mList = list;
        }

        @Override
        public void run() {
            // Sorts the shared list in place by date ascending, so startTime is the first
            // message's date and msgList in the payload is in chronological order.
            Collections.sort(mList, new MessageOrder());
            // Clears every file in the zip staging directory before this run, so zips left from an
            // earlier upload are not picked up again.
            File dir = new File(FileUtil.RCS_MESSAGE_TEXT_DIR);
            if (dir.isDirectory()) {
                File[] listFiles = dir.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    listFiles[i].delete();
                }
            }
            long startTime = 0;
            long endTime = 0;
            long fileSize = 0;
            // The limit is 10 × 1024 × 1000 = 10,240,000 bytes. It applies both to each single
            // file and to the running total of the files that are kept.
            long fileSizeMaxValueM = 10 * 1024 * 1000;
            String base64 = "";
            ArrayList<Message> fileMsgList = new ArrayList<>();
            try {
                JSONArray transfArray = new JSONArray();
                JSONArray fileArray = new JSONArray();
                JSONObject bodyObject = new JSONObject();
                String selfAddress = MainProxy.instance.getServiceInterface().getLoginUserName();
                selfAddress = NumberUtils.getDialablePhoneWithCountryCode(selfAddress);
                // startTime begins at the first message's date and drops only when a later date is
                // smaller and non-zero. endTime keeps the largest date seen, starting from 0.
                for (int i = 0; i < mList.size(); i++) {
                    Message msg = mList.get(i);
                    long date = msg.getDate();
                    if (i == 0) {
                        startTime = date;
                    }
                    if (startTime != 0 && date < startTime) {
                        startTime = date;
                    }
                    if (date > endTime) {
                        endTime = date;
                    }
                    int type = msg.getType();
                    LogF.i(TAG, "ConvertMesgRunnable type " + type + " body:" + msg.getBody());
                    // Types 1, 2 and 147456 become text entries with msgType "1". The sender name
                    // comes from the group member info for convAddress, and falls back to the
                    // sender's address when empty.
                    if (type == 1 || type == 2 ||
                            type == 147456) {// 创建文本消息数据
                        String person = GroupMemberInfoUtils.getInstance().
                                getMemberPerson(convAddress, msg.getSendAddress());
                        JSONObject transfObject = new JSONObject();
                        transfObject.put("sendTime", msg.getDate());
                        transfObject.put("sendMobile", msg.getSendAddress());
                        if (TextUtils.isEmpty(person)) {
                            person = msg.getSendAddress();
                        }
                        transfObject.put("sendName", person);
                        transfObject.put("msgType", "1");//文本消息
                        transfObject.put("msgContent", msg.getBody());
                        transfArray.put(transfObject);
                    } else if (type == 17 || type == 18
                            || type == 22) {
                        // The three file groups follow the same rule. A file larger than the limit
                        // stops the whole upload with a toast. Only fully downloaded files
                        // (downloaded size at least the file size) are counted and kept. Example:
                        // two complete 6,000,000-byte files reach a total of 12,000,000 on the
                        // second one, which is over 10,240,000, so the upload aborts.
                        if (msg.getExtFileSize() > fileSizeMaxValueM) {
                            dismiss("转发文件小不能超过10M，请重新选择转发内容");
                            return;
                        }
                        if (msg.getExtDownSize() >= msg.getExtFileSize()) {
                            fileSize+=msg.getExtDownSize();
                            if (fileSize >fileSizeMaxValueM){
                                dismiss("转发文件小不能超过10M，请重新选择转发内容");
                                return;
                            }
                            fileMsgList.add(msg);
                        }
                    } else if (type == 49 || type == 50
                            || type == 54) {
                        if (msg.getExtFileSize() > fileSizeMaxValueM) {
                            dismiss("转发文件小不能超过10M，请重新选择转发内容");
                            return;
                        }
                        if (msg.getExtDownSize() >= msg.getExtFileSize()) {
                            fileSize+=msg.getExtDownSize();
                            if (fileSize >fileSizeMaxValueM){
                                dismiss("转发文件小不能超过10M，请重新选择转发内容");
                                return;
                            }
                            fileMsgList.add(msg);
                        }
                    } else if (type == 65 || type == 66
                            || type == 72) {
                        if (msg.getExtFileSize() > fileSizeMaxValueM) {
                            dismiss("转发文件小不能超过10M，请重新选择转发内容");
                            return;
                        }
                        if (msg.getExtDownSize() >= msg.getExtFileSize()) {
                            fileSize+=msg.getExtDownSize();
                            if (fileSize >fileSizeMaxValueM){
                                dismiss("转发文件小不能超过10M，请重新选择转发内容");
                                return;
                            }
                            fileMsgList.add(msg);
                        }
                    }
                }

                // File metadata is added only when a file is kept. Without files, an empty text
                // list means nothing can be uploaded, so the dialog closes with a toast.
                if (fileMsgList.size() > 0) {
                    getFileList(fileMsgList, fileArray);
                } else {
                    if (transfArray.length() == 0) {
                        dismiss("包含不可转发给应用消息类型，请重新选择");
                        return;
                    }
                }

                // Creator mobile and name are both set to the normalized login number.
                bodyObject.put("creatorMobile", selfAddress);
                bodyObject.put("creatorName", selfAddress);
                bodyObject.put("startTime", startTime);
                bodyObject.put("endTime", endTime);
                bodyObject.put("msgList", transfArray);
                bodyObject.put("fileList", fileArray);

                LogF.i(TAG, "ConvertMesgRunnable josn : " + bodyObject.toString());
                // The JSON text is base64 encoded with Base64.DEFAULT, which inserts line breaks,
                // and the result becomes the "content" value in postTextMsg. A failure while
                // building is only logged, and the token request still runs with whatever base64
                // holds.
                base64 = Base64.encodeToString(bodyObject.toString().getBytes(), Base64.DEFAULT);
            } catch (Exception e) {
                LogF.i(TAG, "ConvertMesgRunnable Exception e : " + e.getMessage());
            }
            final String finalBase = base64;
            LogF.i(TAG, "creatJson base64 : " + base64);
            // Only the single-argument onSuccess continues the flow. The two-argument variant is
            // only logged, and a failure closes the dialog with a retry toast.
            AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                @Override
                public void onSuccess(String token) {
                    LogF.d(TAG, " ConvertMesgRunnable  onSuccess");
                    getEnterpriseId(token, finalBase,fileMsgList);
                }

                @Override
                public void onSuccess(String token, String mUuid) {
                    LogF.d(TAG, " ConvertMesgRunnable  onSuccess arg0 " + token + " arg1 " + mUuid);
                }

                @Override
                public void onFail(int arg0) {
                    LogF.d(TAG, " ConvertMesgRunnable  onFail arg0 " + arg0);
                    dismiss("上传失败，请稍后重试");
                }
            });
        }
    }

    /**
     * Orders messages by date ascending with Long.compare, and equal dates compare as 0.
     */
    public class MessageOrder implements Comparator<Message> {
        @Override
        public int compare(Message msg1, Message msg2) {
            return Long.compare(msg1.getDate(), msg2.getDate());
        }
    }


    /**
     * Adds one fileList entry per kept message, with its name, size, type code and MD5 of the full
     * content. Missing files are skipped. A JSON or IO exception ends the loop at that point and
     * leaves the entries added so far.
     */
    private void getFileList(List<Message> chooseMsg, JSONArray fileArray) {
        FileInputStream fis = null;
        try {
            byte[] dataByt = new byte[4096];
            for (int i = 0; i < chooseMsg.size(); i++) {
                com.ixvono.business.model.Message msg = chooseMsg.get(i);
                String extFilePath = msg.getExtFilePath();
                String extFileName = msg.getExtFileName();
                File file = new File(extFilePath);
                if (!file.exists()) {
                    LogF.e(TAG, "文件不存在 filePath ：" + extFilePath);
                    continue;
                }
                // The whole file is read into memory to compute the hash, and the stream is closed
                // before the next file is opened.
                fis = new FileInputStream(file);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                int length = 0;
                while ((length = fis.read(dataByt)) != -1) {
                    os.write(dataByt, 0, length);
                }
                if (fis != null) {
                    fis.close();
                }
                byte[] bytes = os.toByteArray();
                String fileMd5 = getFileMD5(bytes);
                LogF.d(TAG, "fileContentMD5 : " + fileMd5);
                int type = msg.getType();
                LogF.d(TAG, "fileContentMD5 type : " + type);
                // Type codes: "1" for 17/18/22 and "5" for 49/50/54. For 65/66/72 the code comes
                // from the file extension.
                if (type == 17 ||
                        type == 18
                        || type == 22) {
                    JSONObject fileObject = new JSONObject();
                    fileObject.put("fileName", extFileName);
                    fileObject.put("fileSize", msg.getExtFileSize());
                    fileObject.put("fileType", "1");
                    fileObject.put("fileHash", fileMd5);
                    fileArray.put(fileObject);
                } else if (type == 49 ||
                        type == 50
                        || type == 54) {
                    JSONObject fileObject = new JSONObject();
                    fileObject.put("fileName", extFileName);
                    fileObject.put("fileSize", msg.getExtFileSize());
                    fileObject.put("fileType", "5");
                    fileObject.put("fileHash", fileMd5);
                    fileArray.put(fileObject);
                } else if (type == 65 ||
                        type == 66
                        || type == 72) {
                    JSONObject fileObject = new JSONObject();
                    fileObject.put("fileName", extFileName);
                    fileObject.put("fileSize", msg.getExtFileSize());
                    // The match is case-sensitive and by suffix only. For example "plan.xls" gives
                    // "4", "deck.ppt" gives "2", and "notes.doc" falls through to "6" because it
                    // does not end with ".docx".
                    if (extFileName.endsWith(".ppt")) {
                        fileObject.put("fileType", "2");
                    } else if (extFileName.endsWith(".docx")) {
                        fileObject.put("fileType", "3");
                    } else if (extFileName.endsWith(".xlsx") || extFileName.endsWith(".xls")) {
                        fileObject.put("fileType", "4");
                    } else {
                        fileObject.put("fileType", "6");
                    }
                    fileObject.put("fileHash", fileMd5);
                    fileArray.put(fileObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogF.e(TAG, "JSON 解析异常");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogF.e(TAG, "文件没有找到");
        } catch (IOException e) {
            e.printStackTrace();
            LogF.e(TAG, "IO 异常");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the MD5 digest as lowercase hex through BigInteger, which drops leading zero digits,
     * so the text can be shorter than 32 characters. Returns null if the digest cannot be
     * computed.
     */
    private String getFileMD5(byte[] b) {
        String rtn = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(b, 0, b.length);
            byte messageDigest[] = md5.digest();
            BigInteger bi = new BigInteger(1, messageDigest);
            rtn = bi.toString(16);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }

    /**
     * Uses the cached mEnterpriseId first and then the one stored in GroupInfo. When both are
     * empty, it asks the server and continues in MyCallback, so postTextMsg always runs with a
     * known enterprise id. An empty group identify ends the upload with a retry toast.
     */
    private void getEnterpriseId(String token, String josn,ArrayList<com.ixvono.business.model.Message> list) {
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(convAddress);
        if (TextUtils.isEmpty(mEnterpriseId)) {
            mEnterpriseId = groupInfo.getEnterpriseId();
            if (TextUtils.isEmpty(mEnterpriseId)) {
                LogF.i(TAG, "postTextMsg 企业ID为空");
                String id = groupInfo.getIdentify();
                if (TextUtils.isEmpty(id)) {
                    dismiss("上传失败，请稍后重试");
                    return;
                }
                // derive the group id from the group's identify and ask the server for its enterprise id
                id = id.replace("sip:1252000199", "");
                // Example: an identify of the fixed prefix followed by "42@x" becomes "42@x", then
                // "42", and the request body is {"groupId":42}. The id is inserted unquoted.
                String groupId = id.split("@")[0];
                String requestJosn = "{\"groupId\":" + groupId + "}";
                EnterPriseProxy.instance.getServiceInterface().getEnterpriseIdByGoupId(requestJosn, new MyCallback(token, josn,list));
                return;
            }
        }
        postTextMsg(token, josn,list);
    }

    /**
     * Receives the enterprise-id lookup response. It carries the token, the payload and the file
     * list, so the flow can resume in postTextMsg once the id is known.
     */
    private class MyCallback implements Callback {
        private String token;
        private String josnBase64;
        private ArrayList<com.ixvono.business.model.Message> fileMsgList;

        public MyCallback(String token, String josn,ArrayList<com.ixvono.business.model.Message> list) {
            this.token = token;
            this.josnBase64 = josn;
            fileMsgList = list;
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            LogF.e(TAG, " onFailure e = " + e.getMessage());
            // Failure runs on an OkHttp thread. dismiss posts to the main looper itself, and this
            // handler adds one more post.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss("上传失败，请稍后重试");
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            SmapResponse smapResponse = null;
            try {
                ResponseBody reBody = response.body();
                if (reBody != null) {
                    String result = reBody.string();
                    LogF.i(TAG, "onResponse: " + result);
                    smapResponse = new Gson().fromJson(result, SmapResponse.class);
                }
            } catch (Exception e1) {
                LogF.e(TAG, "onFailure: " + e1);
            }

            // The id is accepted only for resultCode "200" (case-insensitive) with non-empty
            // resultData. It is then cached in the field and written into the stored group info,
            // so later uploads skip this lookup. Any other outcome ends with the retry toast.
            if (smapResponse != null) {
                if ("200".equalsIgnoreCase(smapResponse.resultCode)) {
                    String resultData = smapResponse.resultData;
                    if (!TextUtils.isEmpty(resultData)) {

                        LogF.i(TAG, "onResponse: requestLog success resultData = " + resultData + " convAddress = " + convAddress);
                        mEnterpriseId = resultData;
                        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(convAddress);
                        groupInfo.setAddress(convAddress);
                        groupInfo.setEnterpriseId(mEnterpriseId);
                        GroupChatUtils.update(mContext, groupInfo);
                        postTextMsg(token, josnBase64,fileMsgList);
                        return;
                    }
                }
                dismiss("上传失败，请稍后重试");
            } else {
                dismiss("上传失败，请稍后重试");
            }

        }

        /**
         * Gson target for the lookup response. The field names must match the JSON keys
         * resultCode, resultMsg and resultData.
         */
        private class SmapResponse {
            public String resultCode;
            public String resultMsg;
            public String resultData;

            @Override
            public String toString() {
                return "SmapResponse{" +
                        "resultCode='" + resultCode + '\'' +
                        ", resultMsg='" + resultMsg + '\'' +
                        ", resultData='" + resultData + '\'' +
                        '}';
            }
        }
    }

    /**
     * Posts the base64 payload, wrapped as {"content": ...}, to the configured send URL. The
     * response's result.uuId selects the next step: no uuid ends with a toast, no file messages
     * goes straight to the browser, and otherwise the files are zipped and uploaded.
     */
    private void postTextMsg(String token, String content,ArrayList<com.ixvono.business.model.Message> fileMsgList) {
        String url = UrlHandler.getUrl(MyApplication.getAppContext(), "key_meeting_record_send_group_msg_url");
        JSONObject josnObject = new JSONObject();
        try {
            josnObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
            LogF.i(TAG, "postTextMsg JSONException e :" + e.getMessage());
        }
        LogF.d(TAG, "postTextMsg url = " + url);


        String josn = josnObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=\"utf-8\""), josn);
        Request.Builder requestBuilder = new Request.Builder().url(url).post(body);
        // All three headers are required by the upload endpoints, and they are set the same way in
        // upDataMsgFileZip. The enterpriseId value is the field resolved in getEnterpriseId.
        requestBuilder.addHeader("token-value", token);
        requestBuilder.addHeader("enterpriseId",
                mEnterpriseId);
        requestBuilder.addHeader("clientType", "android");
        Request request = requestBuilder.build();
        Call call = SSLOkHttpClientUtils.getClientForUrl(url).newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG, "postTextMsg onFailure e " + e.getMessage());
                dismiss("上传失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();
                String string = response.body().string();
                LogF.i(TAG, "postTextMsg onResponse code : " + code + " body : " + string);
                // A body without "result" throws JSONException. The exception is logged and mUUID
                // keeps its previous value.
                try {
                    JSONObject josnObject = new JSONObject(string);
                    JSONObject resultJson = josnObject.getJSONObject("result");
                    if (resultJson != null) {
                        mUUID = resultJson.getString("uuId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogF.e(TAG, "postTextMsg JSONException e " + e.getMessage());
                }
                LogF.d(TAG, "postTextMsg uuId " + mUUID);
                if (TextUtils.isEmpty(mUUID)) {
                    dismiss("上传失败，请稍后重试");
                } else {
                    if (fileMsgList == null || fileMsgList.size() == 0) {
                        LogF.d(TAG, " postTextMsg 结束 ，没有选择文件消息");
                        openApplication(mUUID, mEnterpriseId);
                    } else {
                        zipFileMesg(mUUID, fileMsgList);
                    }
                }

            }
        });
    }

    /**
     * Writes each existing file into its own zip and queues one UpLoadFileThread per zip.
     * openApplication then runs right away, without waiting for the uploads. Files that are
     * missing or fail to zip are skipped.
     */
    private void zipFileMesg(String uuid, ArrayList<com.ixvono.business.model.Message> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            com.ixvono.business.model.Message msg = dataList.get(i);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // Each file's timestamp is shifted by i seconds, so names built in the same second
            // still differ in their yyyyMMddHHmmss prefix.
            Date date = new Date(TimeManager.currentTimeMillis() + i * 1000);
            String format = dateFormat.format(date);
            String extFileName = msg.getExtFileName();
            String path = msg.getExtFilePath();
            LogF.d(TAG, "upDataMsgFileZip fileName : " + extFileName + "\n" + "filePath : " + path);
            File file = new File(path);
            if (!file.exists()) {
                LogF.e(TAG, "文件不存在 path " + msg.getExtFilePath());
                continue;
            }
            // Dots are removed from the original name and the uuid plus ".zip" is appended.
            // Example: "report.docx" with uuid "u1" gives <timestamp>reportdocx.u1.zip in the
            // staging directory, while the entry inside the zip keeps the name "report.docx".
            String replace = extFileName.replace(".", "");
            String filePath = FileUtil.RCS_MESSAGE_TEXT_DIR + format + replace + "."
                    + uuid +
                    ".zip";
            LogF.e(TAG, "压缩文件 name : " + filePath);
            try (ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(filePath))) {
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    ZipEntry zipEntry = new ZipEntry(extFileName);
                    outZip.putNextEntry(zipEntry);
                    byte[] b = new byte[1024 * 4];
                    int readlenght;
                    while ((readlenght = fileInputStream.read(b)) != -1) {
                        outZip.write(b, 0, readlenght);
                    }
                    outZip.closeEntry();
                    outZip.finish();
                }

            } catch (IOException e) {
                e.printStackTrace();
                LogF.e(TAG, "压缩文件失败  upDataMsgFileZip e " + e.getMessage());
                continue;
            }
            File zipFile = new File(filePath);
            if (zipFile.exists()) {
                // Uploads go through the same single-worker executorPool, so they run one after
                // another.
                executorPool.execute(new UpLoadFileThread(zipFile, mEnterpriseId, uuid));
            }
        }
        openApplication(uuid, mEnterpriseId);

    }


    /**
     * Gets a fresh token for each zip before uploading. A token failure is only logged, so that
     * file is not uploaded and the user is not told.
     */
    private class UpLoadFileThread implements Runnable {
        private File mFile;
        private String mEnterpriseId;
        private String mUuID;

        public UpLoadFileThread(File file, String enterpriseId, String uuid) {
            this.mFile = file;
            this.mEnterpriseId = enterpriseId;
            this.mUuID = uuid;
        }

        @Override
        public void run() {
            AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                @Override
                public void onSuccess(String token) {
                    LogF.d(TAG, " upDataMsgFileZip  onSuccess");
                    upDataMsgFileZip(mFile, token, mEnterpriseId, mUuID);
                }

                @Override
                public void onSuccess(String token, String mUuid) {
                    LogF.d(TAG, " upDataMsgFileZip  onSuccess arg0 " + token + " arg1 " + mUuid);
                }

                @Override
                public void onFail(int arg0) {
                    LogF.e(TAG, " upDataMsgFileZip  onFail arg0 " + arg0);
                }
            });
        }
    }

    /**
     * Sends the zip as the "file" part of a multipart form. The uuid is added to the configured
     * URL as type=2&uuId=..., so the configured URL must already end where query parameters can
     * follow. When reading the file fails or yields no bytes, the body is built from the File
     * instead. The response is only logged.
     */
    private void upDataMsgFileZip(final File file, final String token, String enterpriseId, final String uuid) {
        String url = UrlHandler.getUrl(MyApplication.getAppContext(), "key_meeting_record_upload_group_file_url");
        url += "type=2&uuId=" + uuid;
        byte[] bytes = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[1024 * 4];
            int readlenght;
            while ((readlenght = fis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readlenght);
            }
            bytes = outputStream.toByteArray();
            outputStream.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        RequestBody body = null;
        if (bytes != null && bytes.length > 0) {
            LogF.i(TAG, "upDataMsgFileZip byte length:" + bytes.length);
            body = RequestBody.create(MediaType.parse("Content-Type: multipart/form-data"), bytes);
        } else {
            body = RequestBody.create(MediaType.parse("Content-Type: multipart/form-data"), file);
        }

        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body)
                .build();
        Request.Builder requestBuilder = new Request.Builder().url(url).post(requestBody);
        requestBuilder.addHeader("token-value", token);
        requestBuilder.addHeader("enterpriseId",
                enterpriseId);
        requestBuilder.addHeader("clientType", "android");
        Request request = requestBuilder.build();
        Call call = SSLOkHttpClientUtils.getClientForUrl(url).newCall(request);
        LogF.i(TAG, "upDataMsgFileZip url " + url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.e(TAG, "upDataMsgFileZip onFailure e " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String string = response.body().string();
                LogF.i(TAG, "upDataMsgFileZip onResponse code : " + code + " body : " + string);
            }
        });
    }


    /**
     * Gets a token, builds the browser URL from it, and opens it. The dialog is closed and the
     * activity finished with the upload result. A token failure only closes the dialog, with no
     * toast.
     */
    private void openApplication(final String uuid, String enterpriseId) {

        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token) {
                String aspire_meeting_url = UrlHandler.getUrl(MyApplication.getAppContext(), "key_meeting_record_aspire_meeting_msg_url");
                // Token, uuid, source "messageGroup" and enterpriseId all travel in the query
                // string. For this reason the WebConfig below is built with token requesting
                // turned off.
                String url = aspire_meeting_url + "token=" +  token
                        + "&uuid=" + uuid + "&from=messageGroup&enterpriseId=" + enterpriseId;
                LogF.d(TAG, " openApplication  onSuccess");

                WebConfig config = new WebConfig.Builder()
                        .enterpriseId(enterpriseId)
                        .enableRequestToken(false)
                        .build(url);

                // The dialog is closed before the browser opens. finish then returns RESULT_OK
                // with isUpLoadMeetingRecord, so the caller can tell an upload from a forward.
                dismiss();
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext,config);
                finish();
            }

            @Override
            public void onSuccess(String token, String mUuid) {
                LogF.d(TAG, " openApplication  onSuccess arg0 " + token + " arg1 " + mUuid);
            }

            @Override
            public void onFail(int arg0) {
                dismiss();
                LogF.d(TAG, " openApplication  onFail arg0 " + arg0);
            }
        });

    }


    /**
     * Closes the upload dialog without a toast.
     */
    public void dismiss() {
        dismiss(null);

    }

    /**
     * Safe to call from any thread, because the work is posted to the main looper. It does nothing
     * when the dialog was never created or is already hidden. A non-empty message is shown as a
     * short toast after the dialog closes.
     */
    private void dismiss(final String mess) {
        if (mDialog != null && mDialog.isShowing()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                    if (!TextUtils.isEmpty(mess)) {
                        BaseToast.makeText(mContext, mess, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Returns RESULT_OK with isUpLoadMeetingRecord set to true and closes the picker. It does
     * nothing when there is no context.
     */
    private void finish() {
        if (mContext != null) {
            Intent intent = new Intent();
            intent.putExtra("isUpLoadMeetingRecord", true);
            mContext.setResult(Activity.RESULT_OK, intent);
            mContext.finish();
        }
    }


}
