/*
 * Shows the members of one contact label (a contact group) whose id and name are read from shared
 * preferences, and handles the add-member, group message, multi-party call and label-settings
 * actions started from the list's head items. The member data lives in mContactsList. It is
 * replaced from the group store when the phone contact cache changes or when the settings screen
 * reports a removed member, rebuilt from the adapter's member rows before an action, and extended
 * on a background thread after the contact picker returns. Every refresh hands the list to the
 * list view and then calls addRcsCapDataItem with FORM_LABEL_HEAD_FIRST. onResume shows the
 * empty-label prompt only the first time and schedules a one-shot redraw for when the main queue
 * goes idle.
 */
package com.galratec.module_contact.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.cmcc.cmrcs.android.cap.ChinasoftInterface;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.data.contact.util.ContactUtils;
import com.cmcc.cmrcs.android.data.group.data.GroupKind;
import com.cmcc.cmrcs.android.data.group.data.GroupList;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.MultiCallTipUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.view.contactlist.ExpIndexView;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.LabelContactListActivity;
import com.galratec.module_contact.activitys.LabelGroupSettingActivity;
import com.galratec.module_contact.adapter.LabelContactListAdapter;
import com.galratec.module_contact.contracts.ContactListContracts;
import com.galratec.module_contact.views.LabelContactListView;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.dialog.RCSProgressDialog;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;

/**
 * @desc 标签-联系人列表
 */
public class LabelContactListFragment extends BaseFragment implements ContactListContracts.View, ExpIndexView.OnIndexClickListener,
        LabelContactListView.ContactItemEventListener, View.OnClickListener, LabelContactListAdapter.LabelListHeadItemsClickListener {

    private static final String TAG = "LabelContactListFragment";
    /**
     * Argument passed to addRcsCapDataItem right after each setDataList call in this class.
     */
    public static final int FORM_LABEL_HEAD_FIRST = 10;
    RelativeLayout mToolbar, mLeftBack;
    MediumTextView mToolbarTitle;
    ImageView mLabelSetting;
    LabelContactListView mContactLabelListView;
    ContactListContracts.Presenter mPresenter;
    LabelContactListAdapter mLabelContactListAdapter;
    LabelContactListActivity mLabelContactListActivity;
    ExpIndexView mExpIndexView;
    /**
     * Working list of the label's members. It stays null until setData, the cache listener or a
     * result reload fills it; onResume checks for null, while updateData and the add-member path
     * use it directly.
     */
    private ContactList mContactsList;//联系人列表
    /**
     * Read in initData, and -1 when no id is stored. It is used to find the group kind and as the
     * target group of AddContactsIntoGroupTask.
     */
    private int groupId;//当前标签ID
    private String groupName;//当前标签名字
    private RCSProgressDialog dialog;
    /**
     * Cleared the first time onResume shows the empty-label prompt, so later resumes do not show
     * it again.
     */
    private boolean needShowDialog = true;//是否需要弹出dialog

    public static LabelContactListFragment newInstance() {
        LabelContactListFragment fragment = new LabelContactListFragment();
        return fragment;
    }

    /**
     * Replaces the held list with a new ContactList filled by copyFromContactList; only the log
     * line is skipped for a null argument.
     */
    public void setData(ContactList mList) {
        mContactsList = new ContactList();
        mContactsList.copyFromContactList(mList);
        if (mList != null) {
            LogF.i(TAG, "showContactList mContactsList.size=" + mContactsList.size() + "mList.size = " + mList.size());
        }
    }

    @Override
    public void initData() {
        // Both values come from the LABEL_INFOS_FILE preferences, with defaults of -1 and an empty
        // name when nothing is stored.
        groupId = (Integer) SharePreferenceUtils.getParam(LABEL_INFOS_FILE, App.getAppContext(), LABEL_INFOS_ID, -1);
        groupName = (String) SharePreferenceUtils.getParam(LABEL_INFOS_FILE, App.getAppContext(), LABEL_INFOS_NAME, "");
        // Whenever the phone contact cache changes, the label's members are reloaded from the
        // group store, sorted, and the header items are re-added. The same listener is registered
        // on each initData call, so it is held once, and onDestroy removes it.
        ContactsCache.getInstance().addOnChangePhoneContactListener(mPhoneContactListener);
    }

    private final ContactCacheLoader.OnChangePhoneContactListener mPhoneContactListener = new ContactCacheLoader.OnChangePhoneContactListener() {
        @Override
        public void onChangePhoneContact() {
            LogF.i(TAG, "onChangePhoneContact");
            // Reloads the group list, finds this label by groupId and takes that group's members
            // as the new working list.
            GroupList groupDataList = GroupUtils.getGroupList(mContext, false);
            GroupKind mGroupKind = groupDataList.getById(groupId);
            mContactsList = GroupUtils.getGroupMembers(mGroupKind, groupId);
            mContactsList.sort();
            mContactLabelListView.setDataList(mContactsList);
            mContactLabelListView.addRcsCapDataItem(FORM_LABEL_HEAD_FIRST);
        }
    };

    @Override
    public void initViews(View rootView) {
        // The host must be a LabelContactListActivity, because the cast throws otherwise; it is
        // later used to finish the screen and to open contact details.
        mLabelContactListActivity = (LabelContactListActivity) getActivity();
        mToolbar = (RelativeLayout) rootView.findViewById(R.id.rl_label_toolbar);
        mLeftBack = (RelativeLayout) rootView.findViewById(R.id.rl_label_left_back);
        mToolbarTitle = (MediumTextView) rootView.findViewById(R.id.label_toolbar_title);
        mToolbarTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mLabelSetting = (ImageView) rootView.findViewById(R.id.iv_label_setting);
        mContactLabelListView = (LabelContactListView) rootView.findViewById(R.id.recyclerView_contactList_label);
        mContactLabelListView.setVisibility(View.VISIBLE);
        mExpIndexView = (ExpIndexView) rootView.findViewById(R.id.contact_exp_index_view_label);
        // The adapter belongs to the list view. The fragment only registers itself to receive the
        // head item clicks.
        mLabelContactListAdapter = (LabelContactListAdapter) mContactLabelListView.getAdapter();
        mLabelContactListAdapter.setLabelListHeadItemsClickListener(this);
        mToolbarTitle.setMediumText(groupName);
        mContactLabelListView.setIndexWordHightLight(true);
        mContactLabelListView.setItemEventListener(this);
        mContactLabelListView.setExpIndexView(mExpIndexView);
        mExpIndexView.setOnIndexClickListener(this);
        mLabelSetting.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);
        mLabelSetting.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_label;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_label_setting) {
            Intent mIntent = new Intent(App.getApplication(), LabelGroupSettingActivity.class);
            // With SINGLE_TOP, an existing settings activity at the top of the stack is reused
            // instead of a new one being stacked.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The settings screen reports back through onActivityResult under EDITOR_LABEL.
            startActivityForResult(mIntent, EDITOR_LABEL);
            // Runs right after the settings screen is started, so mContactsList matches the rows
            // the adapter currently shows.
            updateData();
        } else if (view.getId() == R.id.rl_label_left_back) {
            mLabelContactListActivity.finish();
        }
    }

    /**
     * Rebuilds mContactsList from the adapter rows, keeping only rows of item type 0 (members) and
     * dropping head rows. For example, rows [head, head, A, B] leave the list as [A, B].
     * mContactsList must already be non-null.
     */
    private void updateData() {
        List<SimpleContact> tempList = new ArrayList<>();
        List<SimpleContact> list = mLabelContactListAdapter.getData();
        for (SimpleContact member : list) {
            if (member.getItemType() == 0) {//0为成员
                tempList.add(member);
            }
        }
        mContactsList.clear();
        mContactsList.addAllContacts(tempList);
    }

    @Override
    public void addMemberClick() {
        LogF.i(TAG, "addMemberClick ");
        // Collects the minimum-match form of each current member's number, and the picker receives
        // these as already selected.
        ArrayList<String> list = new ArrayList<>();
        List<SimpleContact> groupMembers = mLabelContactListAdapter.getData();
        for (SimpleContact member : groupMembers) {
            if (member.getItemType() == 0) {//0为成员
                list.add(PhoneUtils.getMinMatchNumber(member.getNumber()));
            }
        }
        // A label holds at most 200 members. With 180 members, size is 20 and the picker allows 20
        // more; with 200 or more, the limit dialog is shown instead.
        int size = 200 - list.size();
        if (size > 0) {
            ((BaseActivity) getActivity()).requestPermissions(new BaseActivity.OnPermissionResultListener() {
                @Override
                public void onAllGranted() {
                    super.onAllGranted();
                    // The third argument is the remaining capacity, recomputed from the same list.
                    // The picked contacts come back under LABEL_ADD_MEMBER.
                    Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(App.getApplication(),
                            30,
                            200 - list.size());
                    intent.putStringArrayListExtra("add_person_selected_numbers", list);
                    startActivityForResult(intent, LABEL_ADD_MEMBER);
                }

                @Override
                public void onAnyDenied(String[] permissions) {
                    super.onAnyDenied(permissions);
                }

                @Override
                public void onAlwaysDenied(String[] permissions) {
                    super.onAlwaysDenied(permissions);
                }
            }, R.array.contact_2, new String[]{Manifest.permission.WRITE_CONTACTS});
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                CommonDialogUtil.showDlgDef(getActivity(), "", getString(R.string.label_group_member_limit),
                        getString(R.string.i_know));
            }
        }
    }

    @Override
    public void groupSendClick() {
        LogF.i(TAG, "groupSendClick groupName=" + groupName);
        // Syncs with the adapter first, so the message goes to the members currently on screen.
        updateData();
        // A label whose only member has an empty number gets a toast and no message is sent.
        if (mContactsList.size() == 1 && StringUtils.isEmpty(mContactsList.get(0).getNumber())) {
            BaseToast.makeText(mContext, getString(R.string.null_num), Toast.LENGTH_LONG).show();
            return;
        }
        ChinasoftInterface.getInstance().sendMsgByGroup(App.getAppContext(), groupId, groupName, mContactsList, 1);
    }

    @Override
    public void MultiCallClick() {
        // The callback receives whether there is call duration left. False shows the no-duration
        // tip. True logs an analytics event, syncs the member list and opens the picker.
        // getActivity is checked because the callback can arrive after the fragment has detached.
        MultiCallTipUtils.checkHasDuration(mContext, new Callback<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (getActivity() != null) {
                    if (!aBoolean) {
                        CallRecordsUtils.createNoDurationTipDialog(getActivity());
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("source", "通讯录－标签分组－飞信电话");
                        map.put("click_name", "飞信电话调起选择器");
                        MobclickAgent.onEvent(mContext, "Multipartyphone_click", map);
                        updateData();
                        // The picker is started with 26 and 63 and the label id as an extra,
                        // without waiting for a result.
                        Intent intent = ContactProxy.instance.getUiInterface()
                                .getContactSelectActivityUI()
                                .createIntent(mContext,
                                        26,
                                        63);
                        intent.putExtra("label_group_id", groupId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 沒用了.
     */
    @Override
    @Deprecated
    public void MultiVideoCallClick() {
        updateData();
    }

    @Override
    public void showDialog() {
        showCommonDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogF.i(TAG, "onResume groupName=" + groupName);
        // If the list view field was never set but the root view exists, it is looked up again and
        // its item listener is attached. The rest of the setup in initViews is not repeated here.
        if (mContactLabelListView == null && mView != null) {
            mContactLabelListView = (LabelContactListView) mView.findViewById(R.id.recyclerView_contactList_label);
            mContactLabelListView.setIndexWordHightLight(true);
            mContactLabelListView.setItemEventListener(this);
        }
        // Re-read on every resume so that a rename made in the settings screen shows in the
        // toolbar.
        groupName = (String) SharePreferenceUtils.getParam(LABEL_INFOS_FILE, App.getAppContext(), LABEL_INFOS_NAME, "");
        mToolbarTitle.setMediumText(groupName);
        // The empty-label prompt appears only for a non-null empty list, and only on the first
        // resume.
        if (mContactsList != null && mContactsList.size() == 0 && needShowDialog) {
            needShowDialog = false;
            showCommonDialog();
        }
        // The index bar is hidden for an empty list. A null list falls to the else branch and
        // keeps the bar visible.
        if (mContactsList != null && mContactsList.size() == 0) {
            if (mContactLabelListView != null && mContactLabelListView.getIndexBarView() != null) {
                mContactLabelListView.getIndexBarView().setVisibility(View.GONE);
            }
        } else {
            if (mContactLabelListView != null && mContactLabelListView.getIndexBarView() != null) {
                mContactLabelListView.getIndexBarView().setVisibility(View.VISIBLE);
            }
        }
        // The idle handler runs once when the main message queue idles, because returning false
        // removes it. It redraws from mContactsList.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                showContactList(mContactsList);
                mContactLabelListView.notifyData();
                LogF.i(TAG, "refresh data");
                return false;
            }
        });
    }

    /**
     * 一个标签没有联系人时，提示弹窗
     */
    private void showCommonDialog() {
        // Runs only while the activity exists and is not finishing. The second button of the
        // dialog starts addMemberClick, which has its own 200-member check.
        if (getActivity() != null && !getActivity().isFinishing()) {
            CommonDialogUtil.showDlgDef(getActivity(),
                    null, getString(R.string.this_group_have_no_member),
                    getString(R.string.i_know),
                    getString(R.string.group_add_member),
                    (dialog, which) -> addMemberClick());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogF.i(TAG, "onDestroy");
        // Removes the listener added in initData, so cache changes no longer reach a destroyed
        // fragment's views.
        ContactsCache.getInstance().removeOnChangePhoneContactListener(mPhoneContactListener);
        if (mContactLabelListView != null) {
            mContactLabelListView.release();
        }
    }

    @Override
    public void showContactList(ContactList contactList) {
        // The contactList parameter is ignored. The view always gets mContactsList, which may
        // differ from what a caller passed.
        if (mContactsList != null) {
            LogF.i(TAG, "showContactList mContactsList.size=" + mContactsList.size());
        }
        mContactLabelListView.setDataList(mContactsList);
        mContactLabelListView.addRcsCapDataItem(FORM_LABEL_HEAD_FIRST);
    }

    @Override
    public boolean onContactItemLongClick(SimpleContact contact, int position, boolean isChecked, View view) {
        return false;
    }

    @Override
    public void onContactItemClick(SimpleContact contact, int position, View view) {
        if (contact == null) {
            LogF.i(TAG, "onContactItemClick contact null");
            return;
        }
        // Opens the detail screen from the hosting activity for the clicked contact; a null
        // contact is only logged.
        ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(mLabelContactListActivity, contact, 0);
    }

    @Override
    public void onContactItemSelected(int position, SparseBooleanArray selectedStates) {

    }

    @Override
    public void onContactsMassSelection(SparseBooleanArray selectedStates) {

    }

    @Override
    public void onIndexClick(String word) {
    }

    @Override
    public void updateExpStation(String word) {
    }

    @Override
    public void showOpenContactPermission() {
    }

    /**
     * Extra key in the settings screen's result. Its value decides whether this screen reloads its
     * members or closes.
     */
    public static final String EDITOR_TYPE = "editorType";
    public static final String EDITOR_TYPE_DELETE_LABEL = "deleteLabel";
    public static final String EDITOR_TYPE_REMOVE_MEMBER = "removeMember";
    /**
     * Request codes for the settings screen and the add-member picker, which onActivityResult
     * tells apart.
     */
    public static final int EDITOR_LABEL = 110;
    public static final int LABEL_ADD_MEMBER = 111;
    /**
     * Preference file and keys that hold the current label's id and name, read in initData and
     * onResume.
     */
    public static final String LABEL_INFOS_FILE = "labelInfos";
    public static final String LABEL_INFOS_ID = "labelGroupId";
    public static final String LABEL_INFOS_NAME = "labelGroupName";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogF.i(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Only OK results that carry data are handled, so a cancelled picker or settings screen
        // changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            LogF.i(TAG, "onActivityResult data is null");
            return;
        }
        switch (requestCode) {
            case EDITOR_LABEL://标签设置界面返回
                // A removed member makes the screen reload the members from the group store. A
                // deleted label closes the activity. Any other type does nothing.
                String mType = data.getStringExtra(EDITOR_TYPE);
                if (TextUtils.equals(EDITOR_TYPE_REMOVE_MEMBER, mType)) {
                    GroupList groupDataList = GroupUtils.getGroupList(mContext, false);
                    GroupKind mGroupKind = groupDataList.getById(groupId);
                    mContactsList = GroupUtils.getGroupMembers(mGroupKind, groupId);
                    mContactsList.sort();
                    LogF.i(TAG, "EDITOR_LABEL mContactsList size=" + mContactsList.size());
                    mContactLabelListView.setDataList(mContactsList);
                    mContactLabelListView.addRcsCapDataItem(FORM_LABEL_HEAD_FIRST);
                } else if (TextUtils.equals(EDITOR_TYPE_DELETE_LABEL, mType)) {
                    mLabelContactListActivity.finish();
                }
                break;
            case LABEL_ADD_MEMBER://标签增加成员界面返回
                // Contacts that are not stored locally get saved to the phone's contacts, so
                // without WRITE_CONTACTS the add is refused with a toast.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    BaseToast.makeText(mContext, getString(R.string.save_contact_fail), Toast.LENGTH_LONG).show();
                    return;
                }
                // The progress dialog cannot be cancelled. It is dismissed only in the main-thread
                // step after the background work returns.
                dialog = new RCSProgressDialog(mContext, getString(R.string.label_group_doing_add_member));
                dialog.setCancelable(false);
                dialog.show();
                RxAsyncHelper rxAsyncHelper = new RxAsyncHelper<>("");
                // On a background thread, each picked contact is turned into a member entry, its
                // local raw id is resolved, the member is added to mContactsList, and the
                // collected ids are then handed to AddContactsIntoGroupTask.
                rxAsyncHelper.runInThread(new Func1() {
                    @Override
                    public Object call(Object o) {
                        ArrayList<BaseContact> result = data.getParcelableArrayListExtra("KEY_BASECONTACT_LIST");
                        //收集所有添加到本地的联系人id
                        ArrayList<Integer> resultRwaIds = new ArrayList<>();
                        for (BaseContact contact : result) {
                            if (contact == null) {
                                LogF.i(TAG, "contact == null");
                                continue;
                            }
                            SimpleContact mLabelSimpleContact = ContactUtils.turnToSimpleContact(contact);
                            // Contacts that fail conversion or have an empty number are skipped.
                            // The others get pinyin built from their name and a one-entry address
                            // list holding their number.
                            if (mLabelSimpleContact != null && !TextUtils.equals(mLabelSimpleContact.getNumber(), "")) {
                                String name = mLabelSimpleContact.getName();
                                mLabelSimpleContact.setPinyin(PinYin.buildPinYin(name));
                                List<PhoneKind> kindList = new ArrayList<>();
                                PhoneKind kind = new PhoneKind();
                                kind.setValue(mLabelSimpleContact.getNumber());
                                kindList.add(kind);
                                mLabelSimpleContact.setAddressList(kindList);
                            } else {
                                LogF.i(TAG, "mLabelSimpleContact == null");
                                continue;
                            }
                            String number = contact.getNumber();
                            long id = contact.getRawId();
                            // If the number is not in the cache, the contact is saved locally and
                            // the cache reloads. The contact is then looked up by number in the
                            // hash, or failing that queried from the phone contacts directly, and
                            // the id found becomes the member's id.
                            if (ContactsCache.getInstance().searchContactByNumber(number) == null && mContext != null) {
                                //联系人不在本地，刷新联系人到本地
                                ContactUtils.saveToLocalContact(mContext, contact);
                                ContactsCache.getInstance().startLoading();
                                SimpleContact mSC = ContactsCache.getInstance().searchContactByNumberInHash(number);
                                if (mSC == null) {
                                    PureContact pureContact = PureContactAccessor.getInstance().queryPhoneContact(number);
                                    if (pureContact != null) {
                                        mSC = new SimpleContact(pureContact);
                                    }
                                }
                                if (mSC != null && mContext != null) {
                                    int rid = (int) mSC.getId();
                                    resultRwaIds.add(rid);
                                    mLabelSimpleContact.setId(rid);
                                    // The list is sorted after each added member, so the order
                                    // stays sorted throughout the loop.
                                    mContactsList.add(mLabelSimpleContact);
                                    mContactsList.sort();
                                    LogF.i(TAG, "mContactsList.size" + mContactsList.size() + ",number=" + number + ",rid =" + rid);
                                } else {
                                    LogF.i(TAG, "mSC==null mSC=" + mSC
                                            + ",mContext==null mContext=" + String.valueOf(mContext)
                                            + ",number=" + number);
                                }
                            } else {
                                // For a number already cached, the contact is found through its
                                // raw id, and that id is added to resultRwaIds only once.
                                ContactList mContactList = ContactsCache.getInstance().getContactList();
                                if (mContactList == null) {
                                    LogF.i(TAG, "mContactList==null number=" + number);
                                    continue;
                                }
                                SimpleContact mSC = ContactsCache.getInstance().searchContactByPhoneId((int) id);
                                if (mSC != null && mContext != null) {
                                    int rid = (int) mSC.getId();
                                    if (!resultRwaIds.contains(rid)) {
                                        resultRwaIds.add(rid);
                                    }
                                    mLabelSimpleContact.setId(rid);
                                    mContactsList.add(mLabelSimpleContact);
                                    mContactsList.sort();
                                    LogF.i(TAG, "mContactsList.size" + mContactsList.size() + ",number=" + number + ",rid =" + rid);
                                } else {
                                    LogF.i(TAG, "mSC==null mSC=" + mSC
                                            + ",mContext==null mContext=" + String.valueOf(mContext)
                                            + ",number=" + number);
                                }
                            }
                        }
                        // The group write runs as a separate task. The main-thread step below does
                        // not wait for it, so the list can show members before they are written to
                        // the group.
                        AddContactsIntoGroupTask addContactsIntoGroupTask = new AddContactsIntoGroupTask(App.getAppContext(),
                                resultRwaIds, groupId, mContactLabelListView);
                        addContactsIntoGroupTask.execute();
                        return null;
                    }
                }).runOnMainThread(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // Shows the extended mContactsList, re-adds the head items and closes the
                        // progress dialog.
                        mContactLabelListView.setDataList(mContactsList);
                        mContactLabelListView.addRcsCapDataItem(FORM_LABEL_HEAD_FIRST);
                        dialog.dismiss();
                        return null;
                    }
                }).subscribe();
                break;
            default:
                break;
        }
    }

    public void showDialog(int type, String content) {

    }

    @Override
    public void showShowSimAccessDialog() {
    }

    @Override
    public void showContacts(List<PureContact> pureContacts) {

    }

    @Override
    public void setLayoutLoadingVisibility(int visibility) {

    }

    @Override
    public void showToast(String string) {

    }

    /**
     * 将联系人添加到标签中
     */
    public class AddContactsIntoGroupTask extends AsyncTask {
        /**
         * Writes the collected raw contact ids into the label's group on a background thread; the
         * count it returns is only logged.
         */
        private List<Integer> mRawContactIds;
        private int result = 0;
        int mGroupId;
        private List<Integer> groupIds;
        private LabelContactListView mListView;
        private Context mContext;

        public AddContactsIntoGroupTask(Context context, List<Integer> rawContactIds, int groupId, LabelContactListView listView) {
            mRawContactIds = rawContactIds;
            mListView = listView;
            mGroupId = groupId;
            mContext = context;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            LogF.e(TAG, "AddContactsIntoGroupTask rawContactIds:" + mRawContactIds.size());
            // Adds the number returned by addContactsIntoGroup to result, which starts at 0 and is
            // used only in the log line.
            result += GroupUtils.addContactsIntoGroup(mContext, mGroupId, mRawContactIds);
            LogF.e(TAG, "AddContactsIntoGroupTask result:" + result);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }
}
