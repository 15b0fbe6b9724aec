/*
 * Drives a contact picker that opens on a recent-conversation list and can switch to local
 * contacts, label groups, the members of one label, or an enterprise picker, all sharing the
 * SelectedContactsData singleton as the record of what is picked. The view asks for a list through
 * getDataList with a fragment tag, which routes to a loader that builds adapter rows and pushes
 * them back through activityView. Clicks, removals and the select-all toggle update the singleton,
 * and inside a label also keep mSelectedNumbers in step with allCanSelectDatas to drive the
 * select-all box. sureSelect appends default-chosen contacts, packs the list into a bundle and
 * finishes the activity with RESULT_OK.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.BigFileIPCUtil;
import com.cmcc.cmrcs.android.data.group.data.GroupList;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.osutils.EnterpriseContactNameCompatHelper;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class SuperMeetingPersenter extends SelectorBasePresenter {
    private static final String TAG = SuperMeetingPersenter.class.getSimpleName();
    private ContactList localContactList;
    /**
     * Members of the open label that may be picked: not default-chosen and passing canSelect.
     * Rebuilt by initSelectDatas each time a label's member list loads.
     */
    private List<PureContact> allCanSelectDatas = new ArrayList<>();
    /**
     * Numbers picked among allCanSelectDatas; when the two lists have the same size, every
     * selectable member is picked and the select-all box is shown checked.
     */
    private List<String> mSelectedNumbers = new ArrayList<>();

    public SuperMeetingPersenter(Activity activity, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isComposeMessage) {
        super(activity, activityView, intent, isComposeMessage);

    }

    @Override
    public void initFragment() {
        // Only the recent list is added at start; the local, label and label-member lists are
        // reached through the other tags handled by getDataList.
        if (activityView != null) {
            activityView.addFragment("recent");
        }
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public int getSureBtnResId() {
        return R.string.sure;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public GlobalSearchImpl initSearch() {
        // The flags are OR-ed, so one search covers enterprise, contact and stranger results;
        // hasContactSearch is set before the search object is built.
        int searchType = GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    /**
     * Shared conversation cache read by getRecentContactList to build the recent list.
     */
    private ConvCache cache = ConvCache.getInstance();

    @Override
    public void contactClick(Object contactData, int pos) {
        BaseContact contact = toBaseContact(contactData);
        // toggle's result is treated as selected when positive and as removed otherwise; that sign
        // drives the row check mark and the label bookkeeping below.
        int selectState = SelectedContactsData.getInstance().toggle(contact);
        if (activityView != null) {
            activityView.updateListSelectState(pos, (selectState > 0 ? true : false));
            activityView.updateSearchBar();
            activityView.updateConfirmView(limitCount);
        }

        // Bookkeeping runs only inside a label's member list. Selecting the last missing member,
        // e.g. the 5th of 5 selectable, checks select-all; any deselection unchecks it.
        if (isLabelMemberListStatus) {
            if (selectState > 0) {
                mSelectedNumbers.add(contact.getNumber());
                if (mSelectedNumbers.size() == allCanSelectDatas.size()) {
                    activityView.updateAllSelectView(0, true);
                }
            } else {
                mSelectedNumbers.remove(contact.getNumber());
                activityView.updateAllSelectView(0, false);
            }
        }
    }

    @Override
    public void startEnterpriseSelector(String keyWord) {
        // The enterprise id comes from the launching intent and is passed, together with
        // limitCount, source and the confirm button text, to the enterprise selector, which is
        // started for request code 100.
        String enterpriseId = mIntent.getStringExtra("ENTERPRISE_ID");
        Intent intent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext,limitCount,new ArrayList<>(),source,enterpriseId,0,mContext.getString(getSureBtnResId()));
        long mmsPduId = mIntent.getLongExtra("mms_pdu_id", 0);
        intent.putExtra("from_work_branch", mIsFromWorkBranch);
        intent.putExtra("mms_pdu_id", mmsPduId);
        // key_word is attached only for a non-empty argument, and the value attached is the view's
        // current search key rather than the argument itself.
        if (!TextUtils.isEmpty(keyWord)) {
            intent.putExtra("key_word", activityView.getSearchKey());
        }
        mContext.startActivityForResult(intent, 100);
    }

    @Override
    public void startGroupSelector(String input) {

    }

    @Override
    public boolean matchStrangerRule(String input) {
        // Stranger matching rests wholly on NumberUtils.isConformNumber with all four flags passed
        // as true.
        return NumberUtils.isConformNumber(input, true, true, true, true);
    }

    @Override
    public void onRemoveSelectItem(BaseContact contact) {
        // Since the selection has already changed, only the search bar needs updating here; inside
        // a label, removing any member also drops its number and unchecks select-all.
        removeItemFromSearchBar(contact);  //SelectedContactsData 中已经改变
        if (isLabelMemberListStatus) {
            mSelectedNumbers.remove(contact.getNumber());
            activityView.updateAllSelectView(0, false);
        }

    }

    //确定所有选择的联系人
    @Override
    public void sureSelect(List<BaseContact> contact, String names, ArrayList<String> phones) {
        if (contact != null) {

            // Default-chosen contacts are appended so the caller receives them together with the
            // new picks.
            Collection<BaseContact> defaultValuesRangers = SelectedContactsData.getInstance().getDefaultchoosedContacts();

            // The cast requires the caller to pass an ArrayList, and addAll below grows that same
            // list object.
            ArrayList<BaseContact> listDatas = (ArrayList<BaseContact>) contact;
            if(defaultValuesRangers != null){
                listDatas.addAll(defaultValuesRangers);
            }
            //返回数据
            Intent intent = new Intent();
            try {
                // The contacts travel in a bundle under "big_file_list"; if building it throws
                // IOException, only a log line is written and the result is still set, without
                // that extra.
                intent.putExtra("big_file_list", BigFileIPCUtil.createBundle(listDatas));
            } catch (IOException e) {

                LogF.d(TAG, "sureSelect: "+e.toString());
            }
            mContext.setResult(Activity.RESULT_OK, intent);
            mContext.finish();
        }
    }

    @Override
    public void onFinish(SearchResult searchResult, String keyword) {
        if(activityView != null) {
            activityView.showSearchView(2, searchResult, keyword, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String key_word) {
        // The keyword is not used; the list returned is whatever the last label loader stored,
        // either all label contacts or those of one label.
        return mContactDataForSearchList;
    }

    @Override
    public void getDataList(String fragmentTag) {
        // Each tag maps to one loader; any other tag does nothing.
        if (TextUtils.equals(fragmentTag, "recent")) {
            getRecentContactList();
        } else if (TextUtils.equals(fragmentTag, "local")) {
            getLocalContactList();
        } else if (TextUtils.equals(fragmentTag, "label")) {
            getLabelGroupList();
        } else if (TextUtils.equals(fragmentTag, "label_contact")) {
            getLabelGroupContactList();
        }
    }

    //本地联系人列表
    private void getLocalContactList() {
        // Both holders are final so the listener below can use them; the same map goes to
        // getSelectContactsWithLabelPosition and then to setData as the index.
        final LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        final List<PureContact> pureContacts = new ArrayList<>();

        if(activityView != null) {
            activityView.showPermissionView(hasPermission ? false : true);
        }

        // Without permission an empty list is still pushed, so the view gets data and hides its
        // loading view.
        if (!hasPermission) {
            setData(pureContacts, indexLavel);
        } else {
            final ContactsCache contactsCache = ContactsCache.getInstance();
            if (contactsCache.isUnLoaded()) {
                // When the cache is not loaded yet, the listener is registered before startLoading
                // so the first-load notification cannot be missed, and the list is filled in that
                // callback.
                contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                        List<PureContact> pureContact  = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                        pureContacts.clear();
                        if (pureContact != null) {
                            pureContacts.addAll(pureContact);
                        }
                        setData(pureContacts, indexLavel);
                    }
                });
                contactsCache.startLoading();
            } else {
                List<PureContact> pureContact  = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                pureContacts.clear();
                if (pureContact != null) {
                    pureContacts.addAll(pureContact);
                }
                setData(pureContacts, indexLavel);
            }
        }
    }

    //最近联系人，群组，企业
    private void getRecentContactList() {

        List<Conversation> contactList = new ArrayList<>();

        // Cached conversations are filtered: only the listed box types are kept, and two fixed
        // addresses plus any group address are left out.
        List<Conversation> tmpList = cache.getCache(ConvCache.CacheType.CT_ALL);

        if (tmpList.size() > 0) {
            LogF.d(TAG, "tmpList.size: " + tmpList.size());
            for (Conversation conversation : tmpList) {
                if (null == conversation) {
                    continue;
                }
                int boxType = conversation.getBoxType();
                String address = conversation.getAddress();

                switch (boxType) {
                    case 1:
                    case 512:
                    case 513:
                    case 1024:
                    case 1025:
                        if (!"125200400002".equals(address) && !"125200400001".equals(address) && !NumberUtils.isGroup(address)) {
                            contactList.add(conversation);
                        }
                        break;
                    default:
                        break;
                }
            }
            LogF.d(TAG, "contactList.size: " + contactList.size());
        }
        List<ContactClickBean> topData = new ArrayList<>();

        // Top rows come first: an enterprise entry tagged 100 whose text depends on the work
        // branch type read from the intent, an optional label group entry, then a local contacts
        // entry tagged 101.
        ContactClickBean enterData = new ContactClickBean(mContext.getString(R.string.select_some_contact, mContext.getString(EnterpriseContactNameCompatHelper.getNewStringResByWorkBranchType(EnterpriseContactNameCompatHelper.getFromWorkBranchType(getIntent())))), false, 100);
        topData.add(enterData);

        ContactClickBean localData = new ContactClickBean(mContext.getString(R.string.select_local_contact), false, 101);
        if (showTabelList) {
            topData.add(getGroupMassViewData());
        }
        topData.add(localData);

        if(activityView != null) {
            // Recent rows carry no alphabetical index, so an empty map is passed.
            activityView.setAdapterData(ContactSelectorAdapterUtil.getRecentChatAdatperDatas(mContext, topData, contactList, this), new LinkedHashMap<String, Integer>());
        }
    }


    private void getLabelGroupList() {
        if(activityView != null) {
            activityView.showPermissionView(hasPermission ? false : true);
        }

        // The search type is read here only for the log line.
        int searchType = presenterSearchAll.getSearchStype();
        Log.e(TAG, "getLabelGroupContactList: stype=" + searchType);

        GroupList groupList = GroupUtils.getGroupList(mContext, false);

        // When labels exist, allLabelContactList and the search list are rebuilt from all label
        // contacts; otherwise both keep their earlier values while the adapter still receives the
        // group list as returned.
        if (groupList != null && groupList.size() > 0) {

            allLabelContactList = new ContactList();
            ContactList allContacts = GroupUtils.getAllGroupContacts(mContext, groupList);//新建的所有标签联系人
            if (allContacts != null) {
                allLabelContactList.addAll(allContacts);
            }

            mContactDataForSearchList = new ContactList();
            mContactDataForSearchList.addAll(allLabelContactList);
        }
        if(activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLabelAdatperDatas(mContext, null, groupList), new LinkedHashMap<String, Integer>());
        }

    }

    private void getLabelGroupContactList() {
        // 界面变为标签内部的成员列表界面
        isLabelMemberListStatus = true;
        presenterSearchAll.getSearchStype();

        // The search list is narrowed to this label's contacts, so later searches through
        // onSearchCustomResult see only them.
        mContactDataForSearchList = GroupUtils.getContactsByLabelId(mContext, mLabelId);
        List<PureContact> contactList = GroupUtils.getPureContactsByLabelId(mContext, mLabelId);
        if (activityView != null && contactList != null) {
            mPureContacts.clear();
            mPureContacts.addAll(contactList);
            // Must run after mPureContacts is refilled, because initSelectDatas walks that list.
            initSelectDatas();
            activityView.hideLoadingView();
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null, contactList, this),
                    ContactsCache.getInstance().generateIndexLabel_contactPositon(contactList));
        }
        // An empty label hides the select-all box (8); otherwise it is checked only if every
        // selectable member is already picked, e.g. 3 of 3, and unchecked for 2 of 3.
        if (contactList == null || contactList.size() == 0) {
            activityView.updateAllSelectView(8, false);  // label 联系人为0则全选按钮隐藏
        } else if (allCanSelectDatas.size() == mSelectedNumbers.size()) {

            activityView.updateAllSelectView(0, true);
        } else {
            activityView.updateAllSelectView(0, false);
        }
    }

    /**
     * init select datas
     */
    private void initSelectDatas() {
        // Both lists are cleared so a label is rebuilt from the singleton's current selection each
        // time it opens.
        allCanSelectDatas.clear();
        mSelectedNumbers.clear();

        List<BaseContact> list = SelectedContactsData.getInstance().getSelectContacts();
        for (PureContact localContact : mPureContacts) {
            // Default-chosen numbers are skipped, so they neither count toward select-all nor get
            // added or removed in bulk.
            if (SelectedContactsData.getInstance().isDefaultContain(localContact.getPhoneNumber())) continue;
            if (canSelect(localContact.getPhoneNumber())) {
                allCanSelectDatas.add(localContact);
                for (BaseContact contact : list) {
                    // A picked contact matches when its number equals PhoneUtils.getMinMatchNumber
                    // of the local number; the picked contact's own number is recorded and the
                    // inner loop stops at the first match.
                    if (TextUtils.equals(contact.getNumber(), PhoneUtils.getMinMatchNumber(localContact.getPhoneNumber()))) {
                        mSelectedNumbers.add(contact.getNumber());
                        break;
                    }
                }

            }
        }
    }

    @Override
    public boolean canSelect(String number) {

        // A null or empty number is never selectable. Unless canSelfByWorkBench is set, the number
        // and the logged-in user name are both turned into dialable form with country code and
        // compared, so the user cannot pick themselves.
        if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            if (!canSelfByWorkBench) {
                String phoneNumber = NumberUtils.getDialablePhoneWithCountryCode(number);

                String sp_tmp = MainProxy.instance.getServiceInterface().getLoginUserName();
                String userName = NumberUtils.getDialablePhoneWithCountryCode(sp_tmp);

                if (phoneNumber.equals(userName)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isHideStar() {
        return false;
    }


    @Override
    public void onClickAllSelect(boolean checked) {
        if (checked) {  //全选
            //全选按钮位置， 全选所有联系人数据，
            if (allCanSelectDatas.size() - mSelectedNumbers.size() > limitCount - SelectedContactsData.getInstance().getSelectedNum()) {
                String message = mContext.getResources().getString(
                        com.cmic.module_base.R.string.maximum_select_number, SelectedContactsData.getInstance().getDefaultchoosedContacts().size() + limitCount);
                BaseToast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                for (PureContact data : allCanSelectDatas) {
                    if (SelectedContactsData.getInstance().getSelectedNum() >= limitCount) {
                        break;
                    }
                    BaseContact contact = toBaseContact(data);
                    // This branch checks the singleton with isContain, while the other branch
                    // checks mSelectedNumbers before adding.
                    if (!SelectedContactsData.getInstance().isContain(data.getPhoneNumber())) {
                        SelectedContactsData.getInstance().addSelectedContact(contact);
                        mSelectedNumbers.add(contact.getNumber());
                    }
                }
            } else {
                // Everything fits, so each member not yet in mSelectedNumbers is added to both
                // records and select-all is checked.
                for (PureContact data : allCanSelectDatas) {
                    BaseContact contact = toBaseContact(data);
                    if (!mSelectedNumbers.contains(contact.getNumber())) {
                        mSelectedNumbers.add(contact.getNumber());
                        SelectedContactsData.getInstance().addSelectedContact(toBaseContact(data));
                    }
                }
                if (activityView != null) {
                    activityView.updateAllSelectView(0, true);
                }

            }

            // Both branches then refresh the rows, search bar and confirm count against
            // limitCount.
            if (activityView != null) {
                activityView.updateListSelectState(0, true);
                activityView.updateSearchBar();
                activityView.updateConfirmView(limitCount);
            }

        } else { //非全选
            // Only numbers picked inside this label are removed, so contacts picked elsewhere stay
            // selected.
            for (String number : mSelectedNumbers) {
                SelectedContactsData.getInstance().removeSelectedContact(number);
            }
            mSelectedNumbers.clear();
            SelectedContactsData.getInstance().getSelectContacts();
            if (activityView != null) {
                activityView.updateListSelectState(0, false);
                activityView.updateSearchBar();
                activityView.updateConfirmView(limitCount);
                activityView.updateAllSelectView(0, false);
            }
        }
    }

    /**
     * Replaces mPureContacts with the given list, then pushes local contact rows with the index
     * map and hides the loading view; used by the local contact loader.
     */
    private void setData(List<PureContact> labelContactList, LinkedHashMap<String, Integer> indexLavel) {
        mPureContacts.clear();
        mPureContacts.addAll(labelContactList);
        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null, labelContactList, this), indexLavel);
            activityView.hideLoadingView();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone_num;
    }
    /**
     * 返回从企业通讯录选择联系人结果
     */
    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // The returned intent is not read; finishing the selection is handed to multiSelectSure.
        multiSelectSure();
    }
}
