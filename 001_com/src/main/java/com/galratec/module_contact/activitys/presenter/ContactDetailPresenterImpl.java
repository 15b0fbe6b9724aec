/*
 * Presenter for the contact detail screen. From the launching intent it works out whether the
 * person is an enterprise employee, a parsed vCard, a call-log entry or a local contact, then
 * pushes names, numbers, hints and button visibilities into the view. handleIntentData resets
 * state, fills fields from extras, then runs init, which calls suck to set up every control except
 * in the mFrom 7 case. Non-local numbers trigger a remote lookup with a five-second fallback, and
 * both outcomes run suck again on the updated state. Click handlers read the same fields, and
 * asynchronous callbacks test mView because release nulls it.
 */
package com.galratec.module_contact.activitys.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.cmcc.cmrcs.android.cap.CheckOpeningIxvoNoUtil;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.bean.ContactInfoItem;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.dialogs.SendCradDialog;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.ui.model.AndMultiNumberModel;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.MultiCallTipUtils;
import com.cmcc.cmrcs.android.ui.utils.NoDoubleClickUtils;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.ContactDetailActivity;
import com.galratec.module_contact.activitys.NewOrEditContactActivity;
import com.galratec.module_contact.contracts.ContactDetailContracts;
import com.ixvono.business.contact.model.ConpoundContact;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.util.BuryingPointUtils;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.PopWindowFor10GUtil;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.ShortCutHelper;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.constvalue.ContactModuleConst;
import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bound to one view and one context. Many handlers use mView and mContext without a null check, so
 * they are only valid between construction and release.
 */
public class ContactDetailPresenterImpl implements ContactDetailContracts.Presenter {

    /**
     * Bundle key under which goToNewOrEditActivity stores whether the editor opens to create a new
     * contact (true) or to edit the current one (false).
     */
    private static final String IS_NEW_NOT_EDIT = "IS_NEW_NOT_EDIT";
    public static final String TAG = ContactDetailPresenterImpl.class
            .getSimpleName();
    /**
     * Number the screen is about. Within handleIntentData it is written in turn by the plain
     * extra, the DetailContact extra and the per-source handler, and the last writer wins.
     * resetValues sets it to the empty string.
     */
    private String mNumber;
    /**
     * resetValues sets it to -1, meaning no raw ID was given. initSimpleContact replaces a 0 and
     * initInfo replaces a -1 with the cached contact's raw ID, and saveContactDirectly refreshes
     * it after an insert.
     */
    private int mRawId;//联系人的rawID，区分手机联系人和SIM导入的联系人
    private String mName;
    private ArrayList<VoiceCallLog> mCallLogArrayList;
    /**
     * Star state read from the local contact in initStar, where 1 selects the pressed drawable.
     * handleStarClick uses it to choose the toggle direction and flips it only after the provider
     * update succeeds.
     */
    private int mIsStarred;
    /**
     * Organization, title and email shown in the detail list. It is replaced by resetValues,
     * initInfo, the vCard parser and the mFrom 7 stranger branch. It is changed in place by the
     * lookup result and by getContactDetail for employees.
     */
    private DetailContact mDetaiContact;
    /**
     * Source selector from the FROM_WHERE extra, default 0. handleIntentData dispatches on 1, 3, 4
     * and 5, and most init methods branch on it. A value of 6 adds a contacts-provider fallback in
     * initSimpleContact, and 7 takes the reduced layout in init.
     */
    private int mFrom;
    /**
     * Non-null exactly when isLocalContact() is true. It is set from the contact cache, from a
     * provider query when mFrom is 6, or after a successful saveContactDirectly.
     */
    private SimpleContact mSimpleContact;
    /**
     * Runs the five-second lookup timeout. A Handler built without arguments posts to the looper
     * of the thread that created the presenter, and handlePandorasBoxes removes all its callbacks
     * when the answer arrives.
     */
    private final Handler mDelayHandler = new Handler();
    private Context mContext;
    private ContactDetailContracts.View mView;
    /**
     * handleVCard and handleEmployee set it to false. getPandorasBox sets it to true while
     * waiting, and it becomes false again on the result or the timeout. While it is true,
     * handleSaveContactClick ignores taps and, for mFrom 5, initSaveContact and initInvite hide
     * their buttons. resetValues leaves it unchanged.
     */
    private boolean mIsFucking = true;//只做默认初始化，跟进一些异步的动作后改变,防止多次点击某个按钮
    /**
     * Set to true only when the lookup reports type 0 or 5. It sends saving to the editor instead
     * of a direct insert and selects the stranger label in getBuryPointContactType. resetValues
     * does not clear it.
     */
    private boolean mIsStranger;
    /**
     * Employee from the intent when mFrom is 1. When non-null, getContactDetail lists its phones
     * and emails and isLeader checks its group role. handleShareCardClick also creates one from
     * local data when it is null.
     */
    private Employee mEmployee;
    private boolean mIsFromEmterpriseContact;//是否来自企业通讯录，企业详情页同样是中detail这个页面
    /**
     * Exchange-card dialog, kept so mUIObserver can dismiss it when the matching result action
     * arrives.
     */
    private SendCradDialog mSendCradDialog;
    private ArrayList<AndMultiNumberModel> mAndMultiNumberModels;
    /**
     * Request code for the contact picker started by handleShareCardClick. handleOnActivityResult
     * looks only at the result code, not at this value.
     */
    private static final int REQUEST_CODE_SHARE_CARD = 11;
    /**
     * Extra key holding the parcelable list of VoiceCallLog entries that handleCallRecords reads
     * when mFrom is 4.
     */
    public static final String KEY_VOICE_CALL_LOG = "KEY_VOICE_CALL_LOG_KEY";

    /**
     * Receives the two actions registered in the constructor, 32 and 33, and reacts only when the
     * intent's USER_ID equals the current cooickID, so an answer to an earlier exchange request is
     * ignored. Action 32 dismisses the open card dialog and adds mNumber to
     * RcsImServiceBinder.exchangedCardCache. Action 33 dismisses it and shows a failure toast.
     */
    private UIObserver mUIObserver = new UIObserver() {
        @Override
        protected void onReceiveAction(int action, Intent intent) {
            int id = intent.getIntExtra("USER_ID", -1);
            LogF.i(TAG, "onReceiveAction id:" + id + " cooickID:" + cooickID + " action:" + action);
            // cooickID starts at 0 and sendCrad raises it before each request, so a USER_ID of 0,
            // or the -1 default when the extra is missing, never matches. For example, after two
            // sends cooickID is 2 and only id 2 is handled.
            if (id == cooickID && cooickID != 0) {
                if (action == 32) {
                    if (mSendCradDialog != null && mSendCradDialog.isShowing()) {
                        mSendCradDialog.dismiss();
                        RcsImServiceBinder.exchangedCardCache.add(mNumber);
                    }
                } else if (action == 33) {
                    if (mSendCradDialog != null && mSendCradDialog.isShowing()) {
                        mSendCradDialog.dismiss();
                        BaseToast.show(R.string.operation_failed_toast);
                    }
                }
            }
        }
    };
    /**
     * Counter of card-exchange requests. sendCrad increments it and passes it as the request ID,
     * so replies can be matched in mUIObserver.
     */
    private int cooickID;
    private ArrayList<Integer> actions;

    /**
     * Registers mUIObserver with UIObserverManager immediately, so card-exchange replies are
     * delivered for as long as the observer stays registered. The view and context are held until
     * release.
     */
    public ContactDetailPresenterImpl(Context c, ContactDetailContracts.View v) {
        mView = v;
        mContext = c;
        actions = new ArrayList<>();
        actions.add(32);
        actions.add(33);
        UIObserverManager.getInstance().registerObserver(mUIObserver, actions);
    }

    @Override
    public void start() {

    }

    /**
     * Order matters. resetValues runs first and compares the incoming number with the previous
     * mNumber, so call logs survive only a reload of the same number. Then the plain extras, the
     * DetailContact extra and the per-source handler may each overwrite rawId, number and name.
     * init runs even for a null intent, using the reset defaults.
     */
    @Override
    public void handleIntentData(Intent intent) {
        resetValues(intent);
        if (intent != null) {
            mRawId = intent.getIntExtra(ContactModuleConst.CONTACT_RAWID, -1);
            mNumber = intent.getStringExtra(ContactModuleConst.CONTACT_NUMBER);
            mName = intent.getStringExtra(ContactModuleConst.CONTACT_NAME);
            mIsFromEmterpriseContact = intent.getBooleanExtra("is_from_emterprise_contact", false);
            mFrom = intent.getIntExtra(ContactModuleConst.ContactDetailActivityConst.FROM_WHERE, 0);//默认为手机联系人
            handleDetaiContact(intent);

            // Only sources 1, 3, 4 and 5 need extra parsing. Case 5 drops any call logs that
            // resetValues kept, and every other value keeps the state built so far.
            switch (mFrom) {
                case 1:
                    handleEmployee(intent);
                    break;
                case 3:
                    handleVCard(intent);
                    break;

                case 4:
                    handleCallRecords(intent);
                    break;
                case 5:
                    mCallLogArrayList = null;
                    break;
                default:
                    break;
            }
        }

        init();

    }

    /**
     * When a DetailContact extra is present, it supplies phone ID, number and name, overriding the
     * plain extras. mDetaiContact itself stays the fresh object created by resetValues.
     */
    private void handleDetaiContact(Intent intent) {
        Serializable extra = intent.getSerializableExtra("DetailContact");
        if (extra instanceof DetailContact) {
            DetailContact detailContact = (DetailContact) extra;
            mRawId = detailContact.getPhoneID();
            mNumber = detailContact.getPhoneNumber();
            mName = detailContact.getDisplayName();
        }

    }

    /**
     * Nulls the view and context so callbacks that test mView stop touching the UI, empties the
     * held lists, and resets the static profile entry that every bury-point map reads. A pending
     * timeout runnable still fires but does nothing, because it tests mView first.
     */
    @Override
    public void release() {
        mView = null;
        mContext = null;
        if (mAndMultiNumberModels != null) {
            mAndMultiNumberModels.clear();
        }
        if (mCallLogArrayList != null) {
            mCallLogArrayList.clear();
        }
        PureContactUtil.mProfileBurryPointEntry = "";
    }

    /**
     * Returns the per-contact fields to their defaults: rawId -1, empty number and name, source 0,
     * a new DetailContact, and no employee or local contact. The call-log list is dropped only
     * when the new intent names a different number. Reopening with the same number, or passing a
     * null intent, keeps the list for getCallRecordsDetail.
     */
    private void resetValues(Intent intent) {
        if (intent != null) {
            String number = intent.getStringExtra(ContactModuleConst.CONTACT_NUMBER);
            if (!TextUtils.equals(mNumber, number)) {
                mCallLogArrayList = null;
            }
        }
        mRawId = -1;
        mNumber = "";
        mName = "";
        mFrom = 0;//默认为手机联系人
        mDetaiContact = new DetailContact();
        mEmployee = null;
        mSimpleContact = null;
        mIsStarred = 0;
        mAndMultiNumberModels = null;
    }


    /**
     * initSimpleContact must run first because initInfo, updateName and every visibility rule test
     * mSimpleContact. updateName runs before initToolbarProfileName so the title uses the resolved
     * name, and initToolbarProfileName may start the remote lookup. For mFrom 7, only number,
     * hint, disabled buttons and photo are set here, and the lookup result or its timeout decides
     * the rest.
     */
    private void init() {
        initSimpleContact();

        initInfo();
        updateName();
        initToolbarProfileName();
        if (mFrom != 7) {
            suck();
        } else {
            initPhoneNumber();
            mView.setRecentContactHint(mContext.getString(R.string.he_not_in_your_address_yet));
            mView.setFourButtonsPanelEnable(false);
            initPhoto();
        }
    }

    /**
     * 初始化页面的通用控件
     */
    private void suck() {
        // Recomputes every control from the current state. It is called from init, from the lookup
        // timeout and from handlePandorasBoxes, so each step must give the right result when
        // repeated. The last step passes ContactProxy's isSichuanEnterprise flag to the view.
        initStar();
        initEdit();
        initRecentContactHint();
        initPhoneNumber();
        initPhoto();
        initFourButtonsPanel();
        initShortcut();
        initSaveContact();
        initShareCard();
        initInvite();
        mView.updateSichuanName(ContactProxy.instance.getUiInterface().isSichuanEnterprise());
    }

    /**
     * The shortcut entry is shown only for a local contact with a number, outside the employee
     * source (1) and the vCard source (3).
     */
    private void initShortcut() {
        mView.setShortcutVisibility(TextUtils.isEmpty(mNumber) || !isLocalContact()
                || mFrom == 1
                || mFrom == 3 ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes name and number from the first call-log entry, overriding earlier extras. An empty
     * list leaves them unchanged, and mCallLogArrayList holds whatever the extra contained, which
     * may be null.
     */
    private void handleCallRecords(Intent intent) {
        mCallLogArrayList = intent.getParcelableArrayListExtra(KEY_VOICE_CALL_LOG);
        if (mCallLogArrayList != null && mCallLogArrayList.size() > 0) {
            VoiceCallLog voiceCallLog = mCallLogArrayList.get(0);
            mName = voiceCallLog.getName();
            mNumber = voiceCallLog.getNumber();
        }

    }

    /**
     * 根据登录号码判断是不是自己
     */
    private boolean isSelf() {
        // Compares the national part (index 1 of splitPhoneAndCountryCode) of the login name with
        // that of mNumber. As a second test, mNumber may equal the literal prefix "0086" followed
        // by the login's national part. Only initFourButtonsPanel calls this.
        String loginUserName = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.equals(NumberUtils.splitPhoneAndCountryCode(loginUserName)[1], NumberUtils.splitPhoneAndCountryCode(mNumber)[1]) || TextUtils.equals(mNumber, "0086" + NumberUtils.splitPhoneAndCountryCode(loginUserName)[1])) {
            return true;
        }
        return false;
    }

    /**
     * 某些页面上来的人物，其姓名为电话号码，需要更新为其真实姓名
     */
    private void updateName() {
        // For a local contact with a non-empty cached name, replaces mName, which may be a bare
        // number from the caller. Employee and vCard sources are excluded because their names come
        // from their own data.
        if (isLocalContact() && !TextUtils.isEmpty(mSimpleContact.getName())
                && mFrom != 1
                && mFrom != 3) {
            mName = mSimpleContact.getName();
        }

    }

    /**
     * Creates the list lazily so callers never receive null. The same list object is returned, so
     * whatever a caller adds becomes presenter state, and release clears it.
     */
    @Override
    public List<VoiceCallLog> getCallRecordsDetail() {
        if (mCallLogArrayList == null) {
            mCallLogArrayList = new ArrayList<>();
        }
        return mCallLogArrayList;
    }


    /**
     * Only the result code is examined. A code of 2 closes the screen, 1 hands the returned intent
     * to the view, and anything else is ignored. The same rule covers the editor (request 0) and
     * the share picker (request 11).
     */
    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 2) {
            mView.viewFinish();
        } else if (resultCode == 1) {
            mView.newIntent(data);
        }
    }


    /**
     * Builds the rows for the detail list. For an employee, it adds fixed-line and other numbers
     * first, then copies departments (or the enterprise name if departments is empty), positions
     * and emails into mDetaiContact, so the organization rows below come from the employee. Email
     * rows come from mEmployee.emails for employees and from mDetaiContact otherwise. Related
     * contacts are appended last, and saveContactDirectly parses these rows back by title.
     */
    @Override
    public List<ContactInfoItem> getContactDetail() {
        List<ContactInfoItem> list = new ArrayList<>();
        if (mEmployee != null) {
            LogF.i(TAG + "ksbk", "getContactDetail: " + mEmployee.toString());
            addTelephoneItem(list);
            addOtherPhoneItems(list);
            mDetaiContact.setOrganizationCompany(!TextUtils.isEmpty(mEmployee.getDepartments()) ? mEmployee.getDepartments() : mEmployee.getEnterpriseName())
                    .setOrganizationTitle(mEmployee.positions).setEmail(mEmployee.emails);
        }
        if (!TextUtils.isEmpty(mDetaiContact.getOrganizationCompany())) {
            list.add(new ContactInfoItem(mContext.getString(R.string.employer_or_enterprise), mDetaiContact.getOrganizationCompany()));
        }
        if (!TextUtils.isEmpty(mDetaiContact.getOrganizationTitle())) {
            list.add(new ContactInfoItem(mContext.getString(R.string.position), mDetaiContact.getOrganizationTitle()));
        }

        if (mEmployee != null) {

            addEmailsItems(list);
        }
        // 非企业联系人的邮件展示
        if ((mEmployee == null) && !TextUtils.isEmpty(mDetaiContact.getEmail())) {
            addEmialsItems(list, mDetaiContact.getEmail());
        }

        addAssiatant(list);
        return list;
    }

    /**
     * Appends one row per related contact. Each row is titled by the alias, holds the contact ID
     * as its value and is marked type 1, so handleAdapterItemClick can open that employee. The
     * source list fills asynchronously, so these rows appear once updateDetailInfo rebuilds the
     * list.
     */
    private void addAssiatant(List<ContactInfoItem> list) {
        int size = relatedContactList.size();
        for (int i = 0; i < size; i++) {
            list.add(new ContactInfoItem(relatedContactList.get(i).alias, relatedContactList.get(i).id,1));
        }
    }

    /**
     * Splits a comma list. A single non-empty entry gets the plain email label; otherwise each
     * non-empty entry gets the label plus its 1-based position. For example, "a@x,b@x" gives
     * email1 and email2, and ",b@x" gives only email2 because the suffix follows the split
     * position. An empty string yields no row.
     */
    private void addEmialsItems(List<ContactInfoItem> list, String emails) {
        List<String> tempEmails = Arrays.asList(emails.split(","));
        int size = tempEmails.size();
        if (tempEmails.size() == 1 && !TextUtils.isEmpty(tempEmails.get(0))) {
            list.add(new ContactInfoItem(mContext.getString(R.string.email), tempEmails.get(0)));
        } else {
            for (int i = 0; i < size; ++i) {
                String telephone = tempEmails.get(i);
                if (!TextUtils.isEmpty(telephone)) {
                    list.add(new ContactInfoItem(mContext.getString(R.string.email) + (i + 1), telephone));
                }
            }
        }
    }

    /**
     * Same numbering rule as addEmialsItems, but reads mEmployee.emails and adds nothing when it
     * is null.
     */
    private void addEmailsItems(List<ContactInfoItem> list) {
        if (mEmployee != null && mEmployee.emails != null) {
            List<String> tempEmails = Arrays.asList(mEmployee.emails.split(","));
            int size = tempEmails.size();
            if (tempEmails.size() == 1 && !TextUtils.isEmpty(tempEmails.get(0))) {
                list.add(new ContactInfoItem(mContext.getString(R.string.email), tempEmails.get(0)));
            } else {
                for (int i = 0; i < size; ++i) {
                    String telephone = tempEmails.get(i);
                    if (!TextUtils.isEmpty(telephone)) {
                        list.add(new ContactInfoItem(mContext.getString(R.string.email) + (i + 1), telephone));
                    }
                }
            }
        }
    }

    /**
     * Adds fixed-line rows from the comma list in mEmployee.tels with the same rule: one entry
     * keeps the bare label, and several get suffixes 1, 2 and so on by position.
     */
    private void addTelephoneItem(List<ContactInfoItem> list) {
        if (mEmployee != null && mEmployee.tels != null) {
            List<String> tempTels = Arrays.asList(mEmployee.tels.split(","));
            int size = tempTels.size();
            if (tempTels.size() == 1 && !TextUtils.isEmpty(tempTels.get(0))) {
                list.add(new ContactInfoItem(mContext.getString(R.string.fixed_telephone), tempTels.get(0)));
            } else {
                for (int i = 0; i < size; ++i) {
                    String telephone = tempTels.get(i);
                    if (!TextUtils.isEmpty(telephone)) {
                        list.add(new ContactInfoItem(mContext.getString(R.string.fixed_telephone) + (i + 1), telephone));
                    }
                }
            }
        }
    }

    /**
     * Joins otherPhones and groupCornets into one list, so numbering runs across both. For
     * example, otherPhones "111" plus groupCornets "222,333" gives three rows suffixed 1 to 3. A
     * single combined entry gets the unsuffixed title. Needs mEmployee to be non-null, and
     * getContactDetail calls it only then.
     */
    private void addOtherPhoneItems(List<ContactInfoItem> list) {
        String title = mContext.getString(R.string.other_phone_or_short);
        List<String> phones = new ArrayList<>();
        if (!TextUtils.isEmpty(mEmployee.otherPhones)) {
            phones.addAll(Arrays.asList(mEmployee.otherPhones.split(",")));
        }
        if (!TextUtils.isEmpty(mEmployee.groupCornets)) {
            phones.addAll(Arrays.asList(mEmployee.groupCornets.split(",")));
        }
        int size = phones.size();
        if (size == 1) {
            list.add(new ContactInfoItem(title, phones.get(0)));
        } else {
            for (int i = 0; i < size; ++i) {
                String otherPhone = phones.get(i);
                if (!TextUtils.isEmpty(otherPhone)) {
                    list.add(new ContactInfoItem(title + (i + 1), otherPhone));
                }
            }
        }
    }

    @Override
    public void handleProfileNameLongClick(String str) {
        handleLongClickCopy(str);
    }

    @Override
    public void handlePhoneLongClick(String str) {
        handleLongClickCopy(str);
    }


    /**
     * 是本地联系人的条件，不是来自本地联系人的条件
     */
    private boolean isLocalContact() {
        // Any non-null mSimpleContact counts as local, including the provider fallback for mFrom 6
        // and the record built after a direct save.
        return mSimpleContact != null;
    }

    //本地联系人（手机和sim)
    private void initSimpleContact() {
        // Looks up the cache by raw ID and number, and replaces a raw ID of 0 with the cached one.
        // For mFrom 6 with no cache hit, it queries phone contacts by number and wraps the result;
        // if that also finds nothing, mSimpleContact stays null.
        mSimpleContact = ContactsCache.getInstance()
                .searchContactByPhoneIdAndNumber(mRawId, mNumber);
        if (mSimpleContact != null && mRawId == 0) {
            mRawId = (int) mSimpleContact.getRawId();
        }
        if (mFrom == 6 && mSimpleContact == null) {

            PureContact phoneContact = PureContactAccessor.getInstance().queryPhoneContact(mNumber);
            if (phoneContact != null) {
                mSimpleContact = new SimpleContact(phoneContact);
            } else {
                return;
            }


        }
    }

    /**
     * 判断是不是管理员
     */
    private boolean isLeader() {
        // True when GroupUtils.isGroupAdvancedLeader accepts the employee's group ID and member
        // level, or when an mFrom 1 profile has no number. initPhoneNumber, initRecentContactHint,
        // initFourButtonsPanel, initSaveContact and initInvite all restrict the screen in this
        // case.
        return (mEmployee != null && GroupUtils.isGroupAdvancedLeader(mContext, mEmployee.getMemberGroupId(), mEmployee.getMemberLevel())) || (mFrom == 1 && TextUtils.isEmpty(mNumber));
    }


    /**
     * 名片调试，解析名片信息
     */
    private void handleVCard(Intent intent) {
        // Clears mIsFucking so saving works at once, then parses the VCARD_INFO string into
        // mDetaiContact. If the card has a number but no name, the number becomes the display
        // name. A missing or unparsable card leaves the reset defaults.
        mIsFucking = false;
        String vcardInfo = intent.getStringExtra(ContactModuleConst.ContactDetailActivityConst.VCARD_INFO);
        if (!TextUtils.isEmpty(vcardInfo)) {
            DetailContact detailContact = VcardContactUtils.getInstance().cardStringToDetailContact(mContext, vcardInfo);
            if (detailContact != null) {
                if (TextUtils.isEmpty(detailContact.getDisplayName())
                        && !TextUtils.isEmpty(detailContact.getPhoneNumber())) {
                    detailContact.setDisplayName(detailContact.getPhoneNumber());
                }
                mDetaiContact = detailContact;
                mName = mDetaiContact.getDisplayName();
                mNumber = mDetaiContact.getPhoneNumber();
            }
        }
    }

    /**
     * 客户端本地联系人会有数据，明确详情是与联系人的那个号码相关
     */
    private void initInfo() {
        // Runs only while mDetaiContact has phone ID 0. A raw ID still at the reset value -1 is
        // taken from the local contact. The provider's full detail then replaces mDetaiContact,
        // except for the vCard source, which keeps the parsed card.
        if (mDetaiContact.getPhoneID() == 0) {
            if (mRawId == -1 && isLocalContact()) {
                mRawId = (int) mSimpleContact.getRawId();
            }
            if (mSimpleContact != null) {
                DetailContact tempDetail = PureContactAccessor.getInstance()
                        .queryDetailContact((int) mSimpleContact.getId(), (int) mSimpleContact.getRawId());
                if (tempDetail != null) {
                    if (mFrom == 3) return;
                    mDetaiContact = tempDetail;
                }
            }
        }

    }

    /**
     * 来自组织机构页面，则需要显示更为详细的信息
     */
    private void handleEmployee(Intent intent) {
        // Clears mIsFucking and reads the Employee extra. When a registered mobile exists, mNumber
        // becomes area code plus that mobile; otherwise the number from the plain extras stays. It
        // then starts the asynchronous fetch of related contacts.
        mIsFucking = false;
        mEmployee = (Employee) intent.getSerializableExtra(ContactModuleConst.ContactDetailActivityConst.EMPLOYEE);
        if (mEmployee != null) {
            mName = mEmployee.getName();
            if (!TextUtils.isEmpty(mEmployee.regMobile)) {
                mNumber = mEmployee.getAreaCode() + mEmployee.regMobile;
            }
            getRelatedContact(mEmployee.contactId, mEmployee.enterpriseId);
        }
    }

    /**
     * 邀请使用
     */
    private void initInvite() {
        //电话为空隐藏
        if (TextUtils.isEmpty(mNumber) || isLeader()
                || NumberUtils.isHKLoginNum(mContext)
                || (mFrom == 5 && mIsFucking && !isLocalContact()) || (mFrom == 3)) {
            // Any of these hides the invite button without a network check: no number, a leader,
            // isHKLoginNum, a source-5 profile that is not local and still awaits its lookup, or a
            // vCard.
            setInviteVisbility(View.GONE);
            return;
        }
        // Otherwise visibility follows the sign-up check. The cached answer may come first, and
        // the cache-skipping query that follows can overwrite it.
        CheckOpeningIxvoNoUtil.getInstance().checkOpeningIxvoNo(mNumber, this::setInviteVisbility);
        //跳过缓存再次发送一次请求，防止有人在其他地方修改签约状态
        CheckOpeningIxvoNoUtil.getInstance().checkOpeningIxvoNoSkipCache(mNumber, this::setInviteVisbility);

    }

    /**
     * Callback for both sign-up checks. Only the value 2 shows the button, any other result hides
     * it, and nothing happens once release has nulled the view.
     */
    private void setInviteVisbility(int visbility) {
        if (mView != null) {
            if (visbility == 2) {
                mView.setInviteVisiblity(View.VISIBLE);
            } else {
                mView.setInviteVisiblity(View.GONE);
            }
        }
    }

    /**
     * 分享名片
     */
    private void initShareCard() {
        // Sharing needs a local contact with a number and is never offered for vCards.
        mView.setShareCardVisiblity(isLocalContact() && !TextUtils.isEmpty(mNumber) && mFrom != 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * 保存联系人入口
     */
    private void initSaveContact() {
        // && binds tighter than ||, so the save entry is hidden for local contacts, for leaders,
        // and for a source-5 profile still awaiting its lookup. Every other case shows it,
        // including strangers and vCards.
        mView.setSaveVisbility(isLocalContact() || isLeader() || mFrom == 5 && mIsFucking  ? View.GONE : View.VISIBLE);
    }

    /**
     * 非sim的本地联系人可以编辑
     */
    private void initEdit() {
        // Editing is offered only for local contacts outside the SIM account type that were not
        // reached from the employee or vCard sources.
        mView.setEditVisibility(isSimContact() || !isLocalContact() || mFrom == 1 || mFrom == 3 ? View.GONE : View.VISIBLE);

    }


    /**
     * 点击继续使用，返回界面
     */
    @Override
    public void handleBackClick() {
        // From API 21 (Lollipop) the view finishes after its transition; older versions just
        // finish.
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.LOLLIPOP) {
            mView.viewFinishAfterTransition();
        } else {
            mView.viewFinish();
        }
    }


    // 号码为空、管理员或本人时禁用四个按钮
    private void initFourButtonsPanel() {
        // Besides this rule, the mFrom 7 path in init and the mFrom 7 stranger branch of
        // handlePandorasBoxes disable the panel directly.
        mView.setFourButtonsPanelEnable(TextUtils.isEmpty(mNumber) || isLeader() || isSelf() ? false : true);
    }

    /**
     * A SIM contact is recognized by the account type string ACCOUNT_SIM_CONTACT on the cached
     * contact. Such contacts cannot be edited or starred.
     */
    private boolean isSimContact() {
        return isLocalContact() && TextUtils.equals(mSimpleContact.getAccountType(), "ACCOUNT_SIM_CONTACT");
    }


    /**
     * Employee numbers are shown without their country part. mFrom 7 shows the masked form from
     * hideNumber, so 13800001234 becomes 138********.
     */
    private void initPhoneNumber() {
        //管理员和没有号码的人不显示号码
        if (isLeader() || TextUtils.isEmpty(mNumber)) {
            mView.setPhoneNumber("");
        } else {
            String tempNumber = mNumber;
            if (mFrom == 1) {
                tempNumber = NumberUtils.splitPhoneAndCountryCode(mNumber)[1];
            }
            if (mFrom == 7) {
                tempNumber = hideNumber(tempNumber);
            }
            mView.setPhoneNumber(tempNumber);
        }
    }

    /**
     * The view resolves the avatar from name and number. This is called both from suck and from
     * the mFrom 7 branch of init.
     */
    private void initPhoto() {
        mView.setPhoto(mName, mNumber);
    }

    /**
     * Picks one hint in priority order: SIM contact, leader, missing number, then the greeting.
     * For a SIM contact, the generic SIM hint is replaced when the slot is 1 or 2.
     */
    private void initRecentContactHint() {
        if (isSimContact()) {

            mView.setRecentContactHint(mContext.getString(R.string.from_sim_contact));

            int simSlotNum = mSimpleContact.getSimSlot();
            if (simSlotNum == 1) {
                mView.setRecentContactHint(mContext.getString(R.string.from_sim1_contact));
            } else if (simSlotNum == 2) {
                mView.setRecentContactHint(mContext.getString(R.string.from_sim2_contact));
            }
        } else if (isLeader()) {

            mView.setRecentContactHint(mContext.getString(R.string.no_access_check_number_temperary));
        } else if (TextUtils.isEmpty(mNumber)) {

            mView.setRecentContactHint(mContext.getString(R.string.no_number_temporary));
        }
        //手机联系人或者拟稿人
        else {

            mView.setRecentContactHint(mContext.getString(R.string.say_hello));
        }
    }

    /**
     * The star is shown only for local non-SIM contacts from sources other than 1 and 3, with the
     * pressed drawable when the cached value is 1. mIsStarred is refreshed here so handleStarClick
     * toggles from the current state.
     */
    private void initStar() {
        if (isLocalNotSimContact() && mFrom != 1 && mFrom != 3) {
            mIsStarred = mSimpleContact.getStarred();
            if (mIsStarred == 1) {
                mView.setStarVisibilityAndDrawable(View.VISIBLE, R.drawable.hfx_contact_ic_profile_star_press);
            } else {
                mView.setStarVisibilityAndDrawable(View.VISIBLE, R.drawable.hfx_contact_ic_profile_star_nor_info);
            }
        } else {
            mView.setStarVisibilityAndDrawable(View.GONE, R.drawable.hfx_contact_ic_profile_star_nor_info);
        }
    }

    private boolean isLocalNotSimContact() {
        return isLocalContact() && !TextUtils.equals(mSimpleContact.getAccountType(), "ACCOUNT_SIM_CONTACT");
    }

    //默认设置标题，然后尝试查询该号码
    private void initToolbarProfileName() {
        // The title falls back to the unnamed label only when both name and number are empty. With
        // a number but no name, the title stays empty until the lookup or the timeout sets it.
        // getPandorasBox is then started.
        String title = mName;
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(mNumber)) {
            title = mContext.getString(R.string.unname);
        }
        mView.setTitleBarProfileName(title);
        getPandorasBox();
    }

    /**
     * Queries the remote profile for non-local, non-employee profiles and always for sources 4 and
     * 7, but never for vCards. It sets mIsFucking, shows the loading layer and posts a five-second
     * runnable that falls back to stranger handling: stranger title, a not-logged-in toast and
     * another suck. handlePandorasBoxes cancels that runnable when the answer arrives. Only the
     * national part of mNumber is sent.
     */
    private void getPandorasBox() {
        //非名片调试时，陌生人、交换名片、通话记录联系人查询号码信息
        if (mFrom != 3 && ((!isLocalContact() && mFrom != 1) || mFrom == 7 || mFrom == 4)) {
            mIsFucking = true;

            mView.setLayoutLoadingVisibility(View.VISIBLE);
            mDelayHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mIsFucking = false;//查询超时，按陌生人处理
                    if (mView != null) {
                        mView.setLayoutLoadingVisibility(View.GONE);
                        mView.setTitleBarProfileName(mContext.getString(R.string.stranger_detail));
                        mView.showToast(R.string.unlogin);
                        suck();
                    }
                }
            }, 5000L);
            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(this::handlePandorasBoxes,
                    Collections.singletonList(NumberUtils.splitPhoneAndCountryCode(mNumber)[1]), null);
        }

    }

    /**
     * Uses the first box of the result. Types 0 and 5 mark a stranger: the title becomes the
     * stranger label and mName is cleared, unless mFrom is 7 or 3 and a name exists. Then mFrom 7
     * gets a locked-down view with a masked number and an emptied detail, and mFrom 5 runs suck
     * again. Any other type runs suck, then copies non-empty name, company, title and email from
     * the box and refreshes the list.
     */
    private void handlePandorasBoxes(List<ContactPandorasBox> pandorasBoxes) {
        mIsFucking = false;
        mDelayHandler.removeCallbacksAndMessages(null);
        ContactPandorasBox contactPandorasBox = pandorasBoxes.get(0);
        if (mView != null) {
            mView.setLayoutLoadingVisibility(View.GONE);
            if (contactPandorasBox.getType() == 0 || contactPandorasBox.getType() == 5) {
                mIsStranger = true;
                if (TextUtils.isEmpty(mName) || (mFrom != 7 && mFrom != 3)) {
                    mView.setTitleBarProfileName(mContext.getString(R.string.stranger_detail));
                    mName = "";
                }
                if (mFrom == 7) {
                    mView.setExchangeCardVisibility(View.VISIBLE);
                    mView.setFourButtonsPanelEnable(false);
                    mView.setRecentContactHint(mContext.getString(R.string.he_not_in_your_address_yet));
                    mView.setPhoneNumber(hideNumber(mNumber));
                    mView.setSaveVisbility(View.GONE);
                    mView.setInviteVisiblity(View.GONE);
                    mView.setShareCardVisiblity(View.GONE);
                    mView.setEditVisibility(View.GONE);
                    mDetaiContact = new DetailContact();
                    mView.updateDetailInfo();
                } else if (mFrom == 5) {
                    suck();
                }
            } else {
                suck();
                if (!TextUtils.isEmpty(contactPandorasBox.getName())) {
                    mName = contactPandorasBox.getName();
                    mView.setTitleBarProfileName(mName);
                }
                mView.setPhoneNumber(mNumber);
                if (!TextUtils.isEmpty(contactPandorasBox.getCompany())) {
                    mDetaiContact.setOrganizationCompany(contactPandorasBox.getCompany());
                    mView.updateDetailInfo();
                }
                if (!TextUtils.isEmpty(contactPandorasBox.getTitle())) {
                    mDetaiContact.setOrganizationTitle(contactPandorasBox.getTitle());
                    mView.updateDetailInfo();
                }
                if (!TextUtils.isEmpty(contactPandorasBox.getEmail())) {
                    mDetaiContact.setEmail(contactPandorasBox.getEmail());
                    mView.updateDetailInfo();
                }
            }
        }
    }

    /**
     * Keeps the first three characters and replaces each remaining one with an asterisk, so the
     * length is preserved. Numbers of three characters or fewer, and empty or null input, come
     * back unchanged.
     */
    private String hideNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            if (number.length() > 3) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, length = number.length(); i < length; ++i) {
                    if (i < 3) {
                        sb.append(number.charAt(i));
                    } else {
                        sb.append("*");
                    }
                }
                number = sb.toString();
            }
        }
        return number;
    }

    /**
     * After both contact permissions are granted, it rechecks WRITE_CONTACTS, then asks the
     * provider to star the contact when mIsStarred is 0 and to unstar it otherwise. mIsStarred,
     * the drawable and the logged event change only on success; on failure the toast names the
     * direction that failed.
     */
    @Override
    public void handleStarClick() {
        /**
         * 设置星标
         */
        ((BaseActivity) mContext).requestPermissions(new BaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
                super.onAllGranted();
                if (!checkNoWriteContactPermission() && mSimpleContact != null) {
                    if (PureContactAccessor.getInstance().updateStarred((int) mSimpleContact.getId(), mIsStarred == 0)) {
                        if (mIsStarred == 0) {
                            //加星
                            PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
                                {
                                    put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                                    put(getBuryPointContactType(), "星标开");
                                }
                            });
                            mIsStarred = 1;
                            mView.setStarVisibilityAndDrawable(View.VISIBLE, R.drawable.hfx_contact_ic_profile_star_press);
                            mView.showToast(R.string.add_star_lable);
                        } else {
                            //取消星标
                            PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
                                {
                                    put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                                    put(getBuryPointContactType(), "星标关");
                                }
                            });
                            mIsStarred = 0;
                            mView.setStarVisibilityAndDrawable(View.VISIBLE, R.drawable.hfx_contact_ic_profile_star_nor_info);
                            mView.showToast(R.string.cancel_star_lable);
                        }
                    } else {
                        if (mIsStarred == 0) {
                            mView.showToast(R.string.star_fail);
                        } else {
                            mView.showToast(R.string.unstar_fail);
                        }
                    }
                }
            }

            @Override
            public void onAnyDenied(String permission[]) {
                super.onAnyDenied(permission);
            }

            @Override
            public void onAlwaysDenied(String permission[]) {
                super.onAlwaysDenied(permission);
            }
        }, R.array.contact_4, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});
    }

    /**
     * Returns true when WRITE_CONTACTS is not granted (checkSelfPermission returns 0 for granted),
     * showing a toast that matches the intended star direction so the caller aborts.
     */
    private boolean checkNoWriteContactPermission() {
        boolean b = false;
        if (ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_CONTACTS") != 0) {
            if (mIsStarred == 0) {
                mView.showToast(R.string.starr_fail_please_check_contact_permission);
            } else {
                mView.showToast(R.string.unstarr_fail_please_check_contact_permission);
            }
            b = true;
        }
        return b;
    }

    /**
     * Once contact permissions are granted, it logs the edit event and opens the editor in edit
     * mode with the current fields. The editor's result comes back through handleOnActivityResult.
     */
    @Override
    public void handleEditClick() {
        ((BaseActivity) mContext).requestPermissions(new BaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
                super.onAllGranted();
                PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {

                    {
                        put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                        put(getBuryPointContactType(), "编辑");
                    }
                });
                UmengUtil.buryPoint(mContext, "contacts_profile_edit", "profile编辑", 0);
                goToNewOrEditActivity(false);
            }

            @Override
            public void onAnyDenied(String permission[]) {
                super.onAnyDenied(permission);
            }

            @Override
            public void onAlwaysDenied(String permission[]) {
                super.onAlwaysDenied(permission);
            }
        }, R.array.contact_4, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});

    }

    /**
     * 保存联系人
     */
    @Override
    public void handleSaveContactClick() {
        //陌生人第一次获取数据的时候
        if (!mIsFucking) {
            ((BaseActivity) mContext).requestPermissions(new BaseActivity.OnPermissionResultListener() {
                // The whole handler does nothing while mIsFucking is true, so a tap during the
                // remote lookup is dropped. The work runs only after both contact permissions are
                // granted.
                @Override
                public void onAllGranted() {
                    super.onAllGranted();
                    PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {

                        {
                            put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                            put(getBuryPointContactType(), "保存至通讯录");
                        }
                    });
                    // There are three save paths. A vCard requests the permissions again, inserts
                    // the parsed mDetaiContact directly and hides the save entry on success. An
                    // employee or known non-stranger goes through saveContactDirectly. A stranger
                    // is logged with a ref that depends on whether call logs are loaded, then
                    // opened in the editor as a new contact.
                    if (mFrom == 3) {
                        ((BaseActivity) mContext).requestPermissions(new BaseActivity.OnPermissionResultListener() {
                            @Override
                            public void onAllGranted() {
                                super.onAllGranted();
                                boolean isSuccess = PureContactAccessor.getInstance().insert(mDetaiContact);
                                if (isSuccess) {
                                    mView.showToast(R.string.save_successfully);
                                    mView.setSaveVisbility(View.GONE);
                                } else {
                                    mView.showToast(R.string.save_fail_please_try_later);
                                }
                            }

                            @Override
                            public void onAnyDenied(String permission[]) {
                                super.onAnyDenied(permission);
                            }
                        }, R.array.contact_4, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});
                    } else if (mFrom == 1 || !mIsStranger) {
                        saveContactDirectly();
                    } else {
                        //陌生人
                        HashMap<String, String> map = new HashMap<>();
                        if (mCallLogArrayList != null && mCallLogArrayList.size() != 0) {
                            map.put("ref", "通话记录profile");
                        } else {
                            map.put("ref", "联系人profile");
                        }
                        map.put("click_name", "保存位置");
                        MobclickAgent.onEvent(mContext, "Stranger_saved", map);
                        goToNewOrEditActivity(true);
                    }
                }

                @Override
                public void onAnyDenied(String permission[]) {
                    super.onAnyDenied(permission);
                }

                @Override
                public void onAlwaysDenied(String permission[]) {
                    super.onAlwaysDenied(permission);
                }
            }, R.array.contact_4, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});
        }
    }

    /**
     * 直接保存联系人
     */
    private void saveContactDirectly() {
        // Rebuilds the contact from getContactDetail rows by title prefix, so the labels used by
        // the add methods and the prefixes tested here must stay the same strings. Each fixed-line
        // or other-number row becomes an extra number after mNumber. On success, a SimpleContact
        // is built from the insert's contact ID and the first phone ID matching mNumber, which
        // makes isLocalContact true. Star, shortcut and edit are shown only when the screen was
        // not opened from the enterprise directory.
        mView.showToast(R.string.saving_contact_to_address);
        List<ContactInfoItem> contactDetail = getContactDetail();
        ConpoundContact conpoundContact = new ConpoundContact();
        conpoundContact.setDisplayName(mName).addNumber(mNumber);
        for (ContactInfoItem contact : contactDetail) {
            String title = contact.title;
            if (title.startsWith(mContext.getString(R.string.fixed_telephone)) || title.startsWith(mContext.getString(R.string.other_phone_or_short))) {
                conpoundContact.addNumber(contact.value);
            } else if (title.startsWith(mContext.getString(R.string.email))) {
                conpoundContact.addEmail(contact.value);
            } else if (title.startsWith(mContext.getString(R.string.employer_or_enterprise))) {
                conpoundContact.setOrganizationCompany(contact.value);
            } else if (title.startsWith(mContext.getString(R.string.position))) {
                conpoundContact.setOrganizationTitle(contact.value);
            }
        }
        boolean isSuccess = PureContactAccessor.getInstance().insert(conpoundContact);
        if (isSuccess) {
            mView.showToast(R.string.save_successfully);
            mSimpleContact = new SimpleContact();
            mSimpleContact.setName(mName);
            mSimpleContact.setNumber(mNumber);
            mSimpleContact.setId(conpoundContact.getRawContactID());
            mRawId = PureContactAccessor.getInstance().getFirstPhoneID(conpoundContact.getRawContactID(), mNumber);
            mSimpleContact.setRawId(mRawId);//刷新rawID,最终取到的应该是第一个匹配值
            mView.setSaveVisbility(View.GONE);
            mView.setShareCardVisiblity(View.VISIBLE);
            if (!mIsFromEmterpriseContact) {
                mView.setStarVisibilityAndDrawable(View.VISIBLE, R.drawable.hfx_contact_ic_profile_star_nor_info);//前面判断了是否来自企业通讯录，若来自则一直为编辑、加星状态为Gone，否则会显示
                mView.setShortcutVisibility(View.VISIBLE);
                mView.setEditVisibility(View.VISIBLE);
                mView.updateSichuanName(ContactProxy.instance.getUiInterface().isSichuanEnterprise());
            }
        } else {
            mView.showToast(R.string.save_fail_please_try_later);
        }
    }

    /**
     * Opens the editor with request code 0, passing the create-or-edit flag and a DetailContact
     * snapshot from newDetailContact.
     */
    private void goToNewOrEditActivity(boolean isNewNotEdit) {
        Intent intent = new Intent(mContext, NewOrEditContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_NEW_NOT_EDIT, isNewNotEdit);
        bundle.putSerializable("DetailContact", newDetailContact());
        intent.putExtras(bundle);
        mView.viewStartActivityForResult(intent, 0);
    }

    /**
     * Copies the current fields into a fresh DetailContact. The raw contact ID comes from the
     * local contact's ID when one exists, the phone ID from mRawId, and organization, title and
     * email from mDetaiContact.
     */
    private DetailContact newDetailContact() {
        DetailContact detailContact = new DetailContact();
        if (mSimpleContact != null) {
            detailContact.setRawContactID((int) mSimpleContact.getId());
        }
        detailContact.setPhoneID(mRawId).setDisplayName(mName)
                .setPhoneNumber(mNumber)
                .setOrganizationCompany(mDetaiContact.getOrganizationCompany())
                .setOrganizationTitle(mDetaiContact.getOrganizationTitle())
                .setEmail(mDetaiContact.getEmail());
        return detailContact;
    }

    /**
     * Ignores rapid repeat taps, then passes the avatar's screen position (location[0],
     * location[1]), its size and the number to the head-photo screen. location must hold at least
     * two entries.
     */
    @Override
    public void handlePhotoClick(int[] location, int iconWidth, int iconHeight) {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            Intent intent = new Intent();
            intent.putExtra("locationX", location[0]);
            intent.putExtra("locationY", location[1]);
            intent.putExtra("width", iconWidth);
            intent.putExtra("height", iconHeight);
            intent.putExtra("number", mNumber);
            intent.putExtra("type", "contact");
            AboutMeProxy.instance.getUiInterface().goToHeadPhotoActivity(mContext, intent);
        }
    }

    /**
     * Logs analytics events chosen by mFrom and by the static ProfileToMessage value; only 1, 4, 5
     * and 6 send a Umeng event. The chat name falls back to the number when mName is empty or
     * equals the stranger label. An existing conversation, found by the stored form of the number,
     * is reused with the name updated. Otherwise a new message bundle is built, using the
     * country-code dialable number for employees and passing mRawId.
     */
    @Override
    public void handleNormalMessageClick() {
        PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
            {
                put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                put(PureContactUtil.mProfileBurryPointEntryType, PureContactUtil.mProfileBurryPointEntry);
                put(getBuryPointContactType(), "发消息");
            }
        });
        if (mFrom == 4) {
            BuryingPointUtils.messageEntrybPuryingPoint(mContext, "通话记录联系人profile");
        } else {
            BuryingPointUtils.messageEntrybPuryingPoint(mContext, "profile消息");

        }

        if (mFrom == 0) {
            SensorsUtils.buryEnterMessagePoint("单聊", "通讯录页", "选择本地联系人");
        } else if (mFrom == 1) {
            SensorsUtils.buryEnterMessagePoint("单聊", "通讯录页", "选择团队联系人");
        }

        if (MessageModuleConst.BuryPoint.ProfileToMessage == 1) {
            UmengUtil.buryPointIntoMessage(mContext, "单聊", "消息", "消息-全局搜索-profile", "msg_p2p");
        } else if (MessageModuleConst.BuryPoint.ProfileToMessage == 2 ||
                MessageModuleConst.BuryPoint.ProfileToMessage == 3) {
        } else if (MessageModuleConst.BuryPoint.ProfileToMessage == 4) {
            UmengUtil.buryPointIntoMessage(mContext, "单聊", "联系", "联系-手机联系人-profile", "contact_p2p");
        } else if (MessageModuleConst.BuryPoint.ProfileToMessage == 5) {
            UmengUtil.buryPointIntoMessage(mContext, "单聊", "联系", "联系-团队联系人-profile", "contact_p2p");
        } else if (MessageModuleConst.BuryPoint.ProfileToMessage == 6) {
            UmengUtil.buryPointIntoMessage(mContext, "单聊", "联系", "联系-搜索-profile", "contact_p2p");
        } else if (MessageModuleConst.BuryPoint.ProfileToMessage == 7) {

        } else if (MessageModuleConst.BuryPoint.ProfileToMessage == 8) {

        }
        String name = mName;
        if (TextUtils.equals(name, mContext.getString(R.string.stranger_detail)) || TextUtils.isEmpty(name)) {
            name = mNumber;
        }
        Bundle bundle;
        Conversation conversationByAddress = ConvCache.getInstance().getConversationByAddress(NumberUtils.getNumForStore(mNumber));
        if (conversationByAddress != null) {
            conversationByAddress.setPerson(name);
            bundle = MessageProxy.instance.getServiceInterface().getBundleFromConv(mContext, conversationByAddress, false);

        } else {
            String phone = mNumber;
            if (mFrom == 1) {
                phone = NumberUtils.getDialablePhoneWithCountryCode(mNumber);
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("rawId", mRawId);
            bundle = MessageProxy.instance.getServiceInterface().getMessageEditBundle(mContext, phone, name, map);

        }
        bundle.putBoolean("isFromSingle", true);
        MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
    }

    /**
     * Logs the tap and places a circuit-switched call to mNumber. Source 4 also logs a call-log
     * event.
     */
    @Override
    public void handleNormalCallClick() {
        //接打电话
        PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
            {
                put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                put(getBuryPointContactType(), "普通电话");
            }
        });
        if (mFrom == 4) {
            CallProxy.instance.getServiceInterface().buryPointUmengCsCall("通话页", mNumber, "通话记录-通话记录profile-普通电话");
        }
        String num = mNumber;
        if (mNumber.startsWith("12583")) {
            num = mNumber.substring(6);
        }
        CallRecordsUtils.startCsCallBuryPoint(mContext.getString(R.string.contact_module), "个人profile普通电话",num);
        CallRecordsUtils.normalCall((Activity) mContext, num);
    }

    /**
     * Logs the tap and lets the view show its call-type chooser.
     */
    @Override
    public void handleVoiceVideoCallClick() {
        PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
            {
                put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                put(getBuryPointContactType(), "音视频通话");
            }
        });

        mView.showCallTypeChooseDialog();

    }

    /**
     * When PopWindowFor10GUtil says a prompt is needed, the view shows it with type 0;
     * handleVideoCallClick passes 2 instead. Otherwise a voice call starts to the country-code
     * dialable number with the video flag false.
     */
    @Override
    public void handleVoiceCallClick() {
        UmengUtil.buryPoint(mContext, "contacts_profile_voice", "语音通话", 0);
        CallRecordsUtils.startCallSensorsBuryPoint(mContext.getString(R.string.net_voice_call),
                mContext.getString(R.string.contact_module), "个人profile语音通话",1);
        if (PopWindowFor10GUtil.isNeedPop()) {
            mView.show10GPopWindow(mNumber, mName, 0);
        } else {
            CallRecordsUtils.voiceCall((Activity) mContext, NumberUtils.getDialablePhoneWithCountryCode(mNumber), false, mName);
        }
    }

    /**
     * Same as handleVoiceCallClick, but with prompt type 2 and the video flag true.
     */
    @Override
    public void handleVideoCallClick() {
        CallRecordsUtils.startCallSensorsBuryPoint(mContext.getString(R.string.net_video_call),
                mContext.getString(R.string.contact_module), "个人profile视频通话", 1);
        UmengUtil.buryPoint(mContext, "contacts_profile_video", "视频通话", 0);
        if (PopWindowFor10GUtil.isNeedPop()) {
            mView.show10GPopWindow(mNumber, mName, 2);
        } else {
            CallRecordsUtils.voiceCall((Activity) mContext, NumberUtils.getDialablePhoneWithCountryCode(mNumber), true, mName);
        }

    }

    /**
     * Opens the system SMS composer with ACTION_SENDTO and an smsto: URI for the given extra
     * number, not mNumber.
     */
    @Override
    public void handleNormalSMSClick(final String otherPhone) {
        PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
            {
                put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                put(getBuryPointContactType(), "其他号码-普通短信");
            }
        });

        Intent mIntent = new Intent(Intent.ACTION_SENDTO);
        mIntent.setData(Uri.parse("smsto:" + otherPhone));
        mContext.startActivity(mIntent);
    }

    /**
     * Dials an extra number from the detail list directly, while the no-argument
     * handleNormalCallClick dials mNumber.
     */
    @Override
    public void handleNormalCallClick(final String number) {
        PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
            {
                put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                put(getBuryPointContactType(), "其他号码-普通电话");
            }
        });
        CallRecordsUtils.normalCall((Activity) mContext, number);
    }

    /**
     * Shows the exchange dialog and keeps it in mSendCradDialog. When the user sends, cooickID is
     * raised and used as the request ID, the user's own raw contact gets the login number as its
     * only phone, and the request goes out. mUIObserver matches the reply and closes this dialog.
     */
    @Override
    public void handleExchangeCardClick() {
        PureContactUtil.contactBuryPoint("contact_page_new", new HashMap<String, String>() {
            {
                put("contact_change_card", "交换名片");
            }
        });
        mSendCradDialog = VcardContactUtils.exchangeCradApply(mContext, mNumber, "", new VcardContactUtils.SendCradListen() {

            @Override
            public void sendCrad(Context context, Map<String, Boolean> mapcheck, String strAddres, String mStrNoteKind) {
                cooickID++;
                String loginUser = LoginDaoImpl.getInstance().queryLoginUser(mContext);
                loginUser = NumberUtils
                        .getDialablePhoneWithCountryCode(loginUser);
                RawContact personalRawContact = AboutMeProxy.instance.getServiceInterface().getPersonalRawContact(mContext);
                List<PhoneKind> listphones = new ArrayList<>();
                PhoneKind phone = new PhoneKind();
                phone.setNumber(loginUser);
                listphones.add(phone);
                personalRawContact.setPhones(listphones);
                VcardContactUtils.getInstance().applyBusinessCardExchange(mContext, cooickID, mapcheck, personalRawContact, strAddres, mStrNoteKind);
            }
        });
    }

    /**
     * After logging, checks MultiCallTipUtils.checkHasDuration asynchronously, and the callback
     * returns at once if the activity is finishing or destroyed. A false result shows the
     * no-duration dialog. Otherwise the first multi-party call shows an intro dialog, then an
     * update dialog may show, and the call is placed through handlePrinofenCallUpdateDialClick
     * only when neither applies.
     */
    @Override
    public void handleAndPrinofenCallClick() {
        PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
            {
                put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                put(getBuryPointContactType(), "飞信电话");
            }
        });
        //多方通话，统计点击行为
        HashMap<String, String> map = new HashMap<>();
        map.put("ref", "联系人profile-和飞信");
        map.put("person", "2");
        map.put("click_name", "呼出位置");
        MobclickAgent.onEvent(mContext, "Multipartyphone_click", map);

        MultiCallTipUtils.checkHasDuration(mContext, new Callback<Boolean>() {
            @Override
            public void call(Boolean b) {
                Activity activity = (Activity) mContext;
                if (activity == null || activity.isFinishing() || activity.isDestroyed())
                    return;

                if (!b) {
                    CallRecordsUtils.createNoDurationTipDialog(activity);
                } else {
                    if (MultiCallTipUtils.getFirstMultiCall(mContext)) {
                        mView.showHefeixinCallTipDialog();
                    } else {
                        if (MultiCallTipUtils.isShowPrinofenCallUpdateDialog()) {
                            mView.showPrinofenCallUpdateDialog();
                        } else {
                            handlePrinofenCallUpdateDialClick();
                        }
                    }
                }
            }
        });
    }

    /**
     * 有消息正文的弹窗，点击开始 不再显示提示
     */
    @Override
    public void handleHefeixinCallTipSureClick() {

        // Records that the first multi-party call happened, so the intro dialog does not show
        // again. It then validates mNumber with checkCallPhone and starts a multi-party call whose
        // only participant is mNumber.
        UmengUtil.buryPointStartPrinofenCall(mContext.getString(R.string.contact_module),"个人profile飞信电话", "1");
        MultiCallTipUtils.setFirstMultiCall(mContext);

        ArrayList<String> nums = new ArrayList<>();
        nums.add(mNumber);
        if (checkCallPhone(mNumber)) {
            CallRecordsUtils.multipartyCall((Activity) mContext, mNumber, nums);
        }
    }

    /**
     * 升级个人版本提示 点击开始  不再显示提示
     */
    @Override
    public void handlePrinofenCallUpdateDialClick() {

        // Same dial step, without marking the first call. It is reached from the update dialog or
        // directly from handleAndPrinofenCallClick.
        UmengUtil.buryPointStartPrinofenCall(mContext.getString(R.string.contact_module),"个人profile飞信电话", "1");
        ArrayList<String> nums = new ArrayList<>();
        nums.add(mNumber);
        if (checkCallPhone(mNumber)) {
            CallRecordsUtils.multipartyCall((Activity) mContext, mNumber, nums);
        }
    }

    @Override
    public void handleAdapterLongClick(ContactInfoItem info) {
        handleLongClickCopy(info.value);
    }

    /**
     * 三处地方有拷贝实现
     */
    private void handleLongClickCopy(String str) {
        // Copies the text as plain clip data under the label "simple text". The copied toast is
        // shown even when no clipboard service is returned.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", str);
        if (cmb != null && clip != null) {
            cmb.setPrimaryClip(clip);
        }
        mView.showToast(com.cmic.module_base.R.string.copyed);
    }

    @Override
    public void handleAdapterItemClick(ContactInfoItem info) {
        // A type-1 row whose contact ID is already in relatedEmployees opens another detail screen
        // as an employee (FROM_WHERE 1), taking the current enterprise name when one exists. Until
        // that employee's detail request returns, the row falls through to the title checks:
        // fixed-line rows dial directly and other-number rows open the action dialog.
        if (info.type == 1 && relatedEmployees.containsKey(info.value)) {
            Employee employee = relatedEmployees.get(info.value);
            if (mEmployee!=null&&!TextUtils.isEmpty(mEmployee.getEnterpriseName())) {
                employee.enterpriseName = mEmployee.getEnterpriseName();
            }
            Intent intent = new Intent(mContext, ContactDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ContactModuleConst.ContactDetailActivityConst.EMPLOYEE, employee);
            bundle.putString(ContactModuleConst.CONTACT_NUMBER, employee.regMobile);
            bundle.putBoolean("is_from_emterprise_contact", true);
            bundle.putInt(ContactModuleConst.ContactDetailActivityConst.FROM_WHERE, 1);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            String title = info.title;
            if (!TextUtils.isEmpty(title)) {
                if (title.startsWith(mContext.getString(R.string.fixed_telephone))) {
                    CallRecordsUtils.normalCall((Activity) mContext, info.value);
                } else if (title.startsWith(mContext.getString(R.string.other_phone))) {
                    PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
                        {
                            put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                            put(getBuryPointContactType(), "其他号码");
                        }
                    });
                    mView.showOtherPhoneActionTypeDialog(info.value, title);
                }
            }
        }
    }


    @Override
    public void handleShareCardClick() {
        PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {

            {
                put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                put(getBuryPointContactType(), "分享名片");
            }
        });
        // Without an employee, it builds one from the local fields with a one-entry email list and
        // keeps it in mEmployee, so later getContactDetail and isLeader calls take the employee
        // branches. The employee goes to the contact picker, whose result returns through
        // handleOnActivityResult with request code 11.
        if (mEmployee == null) {
            mEmployee = new Employee();
            mEmployee.regMobile = mNumber;
            mEmployee.name = mName;
            mEmployee.departments = mDetaiContact.getOrganizationCompany();
            mEmployee.positions = mDetaiContact.getOrganizationTitle();
            ArrayList<String> list = new ArrayList<>();
            list.add(mDetaiContact.getEmail());
            mEmployee.email = list;
        }
        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 23, 1);
        intent.putExtra("SimpleContact.ContactsSelectActivity", mEmployee);
        intent.putExtra("KEY_GROUP_MEMBER_NUMBER", true);
        mView.viewStartActivityForResult(intent, REQUEST_CODE_SHARE_CARD);

    }

    @Override
    public void handleAddShortCutClick() {
        PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
            {
                put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                put(getBuryPointContactType(), "添加至桌面快捷方式");
            }
        });

        // Unless the stored don't-show-again preference is true, it asks for confirmation first;
        // either way addShortCut does the work.
        if (!(Boolean) SharePreferenceUtils.getDBParam(mContext, "SHORTCUT_DIALOG_DONT_SHOW_AGAIN", false)) {
            ShortCutHelper.showShortCutConfirmDialog(mContext, v -> {
                addShortCut();
            });
        } else {
            addShortCut();
        }
    }

    /**
     * 下载联系人图像，在子线程创建快捷方式并添加到主屏幕
     * {@link ShortCutHelper#pinShortCut}
     */
    private void addShortCut() {
        // Loads the avatar on a new thread. In the loader's callback, a bitmap larger than 120
        // pixels on both sides is scaled by 120/width on both axes, so 240x360 becomes 120x180. It
        // then pins a shortcut labeled with the name, or with the number when the name is empty,
        // carrying mRawId as the rawId extra. A null or small bitmap is passed on as it is.
        Thread thread = new Thread(() ->
                GlidePhotoLoader.getInstance(mContext).loadProfilePhotoOnlyCallback(mContext, mNumber, bmp -> {
                    Bundle extra = new Bundle();
                    extra.putInt("rawId", mRawId);

                    if (bmp != null && (bmp.getWidth() > 120 && bmp.getHeight() > 120)) {
                        float ratio = 120f / bmp.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.setScale(ratio, ratio);
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    }

                    ShortCutHelper.pinShortCut(mContext, MainProxy.instance.getServiceInterface().getLoginUserName(), mNumber, 0, bmp,
                            TextUtils.isEmpty(mName) ? mNumber : mName, extra);
                }));
        thread.start();
    }

    /**
     * 邀请使用
     */
    @Override
    public void handleInviteClick() {
        PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
            {
                put("profile_entry", PureContactUtil.mProfileBurryPointEntry);
                put(getBuryPointContactType(), "邀请使用");
            }
        });
        PureContactUtil.getInstance().showInviteDialog((Activity) mContext, mName, mNumber, 1);
    }

    /**
     * Checks in order and stops at the first failure with a toast: empty number, the
     * NumberUtils.isConformNumber format check, network connectivity, and equality with the stored
     * login user. Returns true only when all of them pass.
     */
    private boolean checkCallPhone(String dialPhone) {
        boolean canCall = false;
        if (StringUtil.isEmpty(dialPhone)) {
            mView.showToast(R.string.num_empty);
        } else if (!NumberUtils.isConformNumber(dialPhone, true, true,
                true, true)) {
            mView.showToast(R.string.num_wrong);
        } else if (!AndroidUtil.isNetworkConnected(mContext)) {
            mView.showToast(R.string.network_disconnect);
        } else {
            String loginNumber = LoginDaoImpl.getInstance().queryLoginUser(mContext);
            if (!TextUtils.isEmpty(loginNumber) && loginNumber.equals(dialPhone)) {
                mView.showToast(R.string.call_self);
            } else {
                canCall = true;
            }
        }
        return canCall;
    }

    //埋点使用的联系人类型
    private String getBuryPointContactType() {
        // Priority order is source 1, stranger, vCard, source 7, then local contact. Any other
        // case also reports contact_team, because that is the starting value.
        String contactBuryPointContactType = "contact_team";
        if (mFrom == 1) {
            contactBuryPointContactType = "contact_team";
        } else if (mIsStranger) {
            contactBuryPointContactType = "contact_stranger";
        } else if (mFrom == 3) {
            contactBuryPointContactType = "contact__view_card";
        } else if (mFrom == 7) {
            contactBuryPointContactType = "contact_change_card";
        } else if (isLocalContact()) {
            contactBuryPointContactType = "contact_phone";
        }
        return contactBuryPointContactType;
    }

    /**
     * Related contacts from the enterprise lookup, appended by getRelatedContact and read by
     * addAssiatant. relatedEmployees maps each related contact ID to its full Employee once that
     * contact's own request returns.
     */
    private List<RelatedContact> relatedContactList = new ArrayList<>();
    private HashMap<String,Employee> relatedEmployees = new HashMap<>();

    /**
     * Does nothing when either ID is empty. Otherwise it searches the contact within the
     * enterprise and reads result.item[0].relatedContacts. For each entry it starts a detail
     * request, then records ID, name and alias, and after the loop the view rebuilds the list. A
     * parse error, including a missing key, is logged and keeps the entries already added.
     */
    private void getRelatedContact(String contactId, String enterpriseId) {
        if (!TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(enterpriseId)) {
            LogF.d(TAG, "getRelatedContact: " + "contactId:" + contactId + "enterId:" + enterpriseId);

            ErpRequestUtils.getInstance(MyApplication.getAppContext()).searchMultiByContactId(contactId, enterpriseId, new ErpRequestUtils.ICallback() {

                @Override
                public void onSuccess(String result) {
                    LogF.d(TAG, "onSuccess: " + result);
                    try {
                        JSONArray relatedContacts = new JSONObject(result).getJSONObject("result").getJSONArray("item").getJSONObject(0).getJSONArray("relatedContacts");
                        int length = relatedContacts.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject item = relatedContacts.getJSONObject(i);
                            RelatedContact relatedContact = new RelatedContact();
                            relatedContact.id = item.getString("contactId");
                            getRelatedContactDetail(relatedContact.id,enterpriseId);
                            relatedContact.name = item.getString("contactName");
                            relatedContact.alias = item.getString("alias");
                            if (relatedContactList != null) {
                                relatedContactList.add(relatedContact);
                            }
                        }
                        if (mView != null) {
                            mView.updateDetailInfo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogF.d(TAG, "Exception: " + e.toString());
                    }
                }

                @Override
                public void onFailed(String result) {
                    LogF.d(TAG, "onFailed: " + result);
                }
            });
        }
    }

    /**
     * Uses the same search call for one related contact and turns item[0] into an Employee keyed
     * by contactId. Every field passes through filterNull, and a missing key drops the whole
     * entry.
     */
    private void getRelatedContactDetail(String contactId, String enterpriseId) {
        if (!TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(enterpriseId)) {
            LogF.d(TAG, "getRelatedContactDetail: " + "contactId:" + contactId + "enterId:" + enterpriseId);

            ErpRequestUtils.getInstance(MyApplication.getAppContext()).searchMultiByContactId(contactId, enterpriseId, new ErpRequestUtils.ICallback() {

                @Override
                public void onSuccess(String result) {
                    LogF.d(TAG, "onSuccess: " + result);
                    try {
                        JSONObject item = new JSONObject(result).getJSONObject("result").getJSONArray("item").getJSONObject(0);
                        Employee employee = new Employee();

                        employee.contactId = filterNull(item.getString("contactId"));
                        employee.enterpriseId = filterNull(item.getString("enterpriseId"));
                        employee.departmentName = filterNull(item.getString("departmentName"));
                        employee.name = filterNull(item.getString("name"));
                        employee.regMobile = filterNull(item.getString("mobile"));
                        employee.emails = filterNull(item.getString("email"));
                        employee.tels = filterNull(item.getString("tel"));
                        employee.otherPhones = filterNull(item.getString("otherPhone"));
                        employee.positions = filterNull(item.getString("position"));
                        employee.areaCode = filterNull(item.getString("areaCode"));
                        if (relatedEmployees != null) {
                            relatedEmployees.put(employee.contactId,employee);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogF.d(TAG, "Exception: " + e.toString());
                    }
                }

                @Override
                public void onFailed(String result) {
                    LogF.d(TAG, "onFailed: " + result);
                }
            });
        }
    }
    /**
     * org.json's getString returns the text "null" for a JSON null, so this maps that exact string
     * to empty; other values pass through unchanged.
     */
    private String filterNull(String string){
        return TextUtils.equals(string,"null")?"":string;
    }

    //关联联系人
    class RelatedContact {
        /**
         * id holds the related contactId and also serves as the row value and the relatedEmployees
         * key. alias becomes the row title, and name holds contactName.
         */
        String id;
        String name;
        String alias;
    }
}
