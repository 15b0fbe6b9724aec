/*
 * Shows the members of one past multi-party call as a list the user browses rather than selects
 * from. The call log for the date taken from the intent is read on a worker thread, sorted by
 * phonebook label and shown in a single "local" list. The same list is also the data searched with
 * SEARCH_GIVEN_DATA. Tapping a member opens a contact detail screen. When the intent marks numbers
 * as hidden, most members are shown by number only. The selection hooks, such as sureSelect and
 * the enterprise and group selectors, do nothing.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.model.ContractSelectModel;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecall.ICallServer;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rx.functions.Func1;

public class MultiCallMemberListPresenter extends SelectorBasePresenter{
    static private final String TAG = MultiCallMemberListPresenter.class.getSimpleName();
    private boolean isCaller;
    /**
     * Only a positive value turns hiding on; the default of -1 leaves names visible.
     */
    private int isHide;
    private long date;//通话记录的日期
    ContractSelectModel mContractSelectModel;
    public MultiCallMemberListPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelcttor) {
        super(context, activityView,intent,isMultiSelcttor);
        // Missing extras default to no hiding, not the caller, and the current time.
        isHide = intent.getIntExtra("call_member_is_hide", -1);
        isCaller = intent.getBooleanExtra("call_member_is_caller", false);
        date = intent.getLongExtra("call_member_date", TimeManager.currentTimeMillis());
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
    public int getSelectTitleResId() {
        return R.string.call_member_list_name;
    }

    @Override
    public void sureSelect(List<BaseContact> selectedDatas, String result, ArrayList<String> pureContacts) {

    }

    @Override
    public GlobalSearchImpl initSearch() {
        // Searches only the data this presenter supplies through onSearchCustomResult.
        int searchType = GlobalSearchImpl.SEARCH_GIVEN_DATA;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object data, int number) {
        // Converts the raw row data, then passes the row position on, because the hiding rule
        // depends on it.
        BaseContact contact = toBaseContact(data);
        clickItem(contact, number);
    }

    @Override
    public void initFragment() {
        activityView.addFragment("local");
        activityView.setMultiCallNetBroadcastReceiver();
    }

    @Override
    public boolean matchStrangerRule(String key) {
        // No stranger number can match, so search offers only listed members.
        return false;
    }

    @Override
    public void onRemoveSelectItem(BaseContact contact) {

    }

    @Override
    public void startEnterpriseSelector(String key) {

    }

    @Override
    public void startGroupSelector(String key) {

    }

    @Override
    public void getDataList(String fragmentName) {
        if (TextUtils.equals(fragmentName, "local")) {
            getCallMemberList();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_call_menber;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {

    }

    @Override
    public boolean canSelect(String key) {
        return true;
    }

    @Override
    public boolean isHideStar() {
        // Stars are hidden exactly when number hiding is on.
        return isHide > 0;
    }

    @Override
    public void onClickAllSelect(boolean isSelectAll) {

    }

    @Override
    public void onFinish(SearchResult result, String key) {
        if (activityView != null) {
            activityView.showSearchView(2, result, key, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String key) {
        // Stays null until getCallMemberList finishes loading.
        return mContactDataForSearchList;
    }

    // 号码隐藏时,除未作为主叫时的第一位成员外,只展示号码,不带名称
    public void clickItem(BaseContact callMember, int position) {
        // Members with no number are ignored.
        if (callMember != null && !TextUtils.isEmpty(callMember.getNumber())) {
            String number = callMember.getNumber();
            String name = callMember.getName();
            ContactPandorasBox box = CallProxy.instance.getServiceInterface().getPandonWithCache(callMember.getNumber());
            if (box != null) {
                // Hiding applies to a contact box only if it is of type 5; any other box type
                // shows name and number.
                if (box.getType() == 5 && isHide > 0) {
                    // Example with isHide = 1 and isCaller = false: position 0 opens with name and
                    // number, and position 2 opens with number only. With isCaller = true, every
                    // member opens with number only.
                    if (!isCaller && position <= 0) {
                        showForCallRecords(name, number);
                    } else {
                        showForSimpleContact(number);
                    }
                } else {
                    showForCallRecords(name, number);
                }
            } else {
                // When no box is found, the hiding rule applies whatever the contact is.
                if (isHide > 0) {
                    if (!isCaller && position <= 0) {
                        showForCallRecords(name, number);
                    } else {
                        showForSimpleContact(number);
                    }
                } else {
                    showForCallRecords(name, number);
                }
            }
        }
    }

    private void getCallMemberList() {
        // The fetch and sort run off the main thread; the view is updated afterwards on the main
        // thread.
        new RxAsyncHelper<String>("").runInThread(new Func1<String, List<PureContact>>() {
            @Override
            public List<PureContact> call(String s) {
                ICallServer sevice = CallProxy.instance.getServiceInterface();
                List<PureContact> pureContacts = sevice.getCalllogByDate(date);
                // Sorts the returned list in place, so the index labels built later follow this
                // order.
                Collections.sort(pureContacts, mSortKeyComparator);
                return pureContacts;
            }
        }).runOnMainThread(new Func1<List<PureContact>, Object>() {
            @Override
            public Object call(final List<PureContact> pureContacts) {
                // The search data is set even when no view is attached; the list and adapter are
                // updated only when a view exists.
                mContactDataForSearchList = new ContactList(pureContacts);
                if (activityView != null) {
                    mPureContacts.clear();
                    mPureContacts.addAll(pureContacts);
                    activityView.hideLoadingView();
                    // No click beans are passed, so the list has no leading enterprise entry.
                    activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null, pureContacts, MultiCallMemberListPresenter.this), ContactsCache.getInstance().generateIndexLabel_contactPositon(pureContacts));
                }
                return null;
            }
        }).subscribe();
    }

    private void showForSimpleContact(String number) {
        SimpleContact StrangerContact = new SimpleContact();
        StrangerContact.setNumber(number);

        // Opens the detail screen with a contact that holds only the number, using view type 7.
        ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(mContext, StrangerContact, 7);
    }

    private void showForCallRecords(String name, String number) {
        SimpleContact contact = new SimpleContact();
        contact.setName(name);
        contact.setNumber(number);
        // Opens the detail screen with both name and number, using view type 4.
        ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(mContext, contact, 4);
    }

    // 按字母排序，并且拼音在前，国内汉字在后
    private static Comparator<PureContact> mSortKeyComparator = new Comparator<PureContact>() {
        @Override
        public int compare(PureContact lhs, PureContact rhs) {
            // A null contact or an empty label sorts after every valid one; two invalid entries
            // compare equal.
            boolean lhsIsInvalid = lhs == null || TextUtils.isEmpty(lhs.getPhonebookLabel());
            boolean rhsIsInvalid = rhs == null || TextUtils.isEmpty(rhs.getPhonebookLabel());
            if (lhsIsInvalid && rhsIsInvalid) {
                return 0;
            } else if (lhsIsInvalid) {
                return 1;
            } else if (rhsIsInvalid) {
                return -1;
            }

            boolean isLeftEnglish = isLetter(lhs.getPhonebookLabel());
            boolean isRightEnglish = isLetter(rhs.getPhonebookLabel());
            // A label starting with A to Z sorts before any other label; when both or neither
            // start that way, a Chinese-locale Collator decides. For example, "B" sorts before
            // "#".
            if (!isLeftEnglish || isRightEnglish) {
                if (isLeftEnglish || !isRightEnglish) {
                    return Collator.getInstance(Locale.CHINA).compare(lhs.getPhonebookLabel(), rhs.getPhonebookLabel());
                }
                return 1;
            } else {
                return -1;
            }
        }
    };

    private static boolean isLetter(String text) {
        // An empty text is not a letter; only the first character is checked, and only uppercase A
        // to Z counts.
        if (!TextUtils.isEmpty(text)) {
            char[] cc = text.toCharArray();
            if (cc[0] >= 'A' && cc[0] <= 'Z') {
                return true;
            }
        }
        return false;
    }
}
