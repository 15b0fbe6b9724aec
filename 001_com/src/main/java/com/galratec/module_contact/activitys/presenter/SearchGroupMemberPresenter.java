/*
 * Lets a user search the members of one group chat and act on the results. Calling
 * setSearchType(3) loads the member list once on a worker thread through RxAsyncHelper, wrapping
 * each GroupMember in a SearchGroupMemberContact held in mContactList. isInit is set on the main
 * thread afterwards, and handleSearchKeyword ignores input until that happens. Results go into the
 * single shared mContactsListResult and are pushed to the view. Clicks open the user's own
 * profile, a contact detail page, an employee page or a stranger page. A long click by the group
 * owner opens a dialog, and deleteMemberInGroup sends the chosen numbers for removal under the
 * owner's group id.
 */
package com.galratec.module_contact.activitys.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.SearchUtility;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.galratec.module_contact.contracts.SearchContactContracts;
import com.galratec.module_contact.contracts.SearchGroupMemberContact;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.common.utils.Log;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;

import rx.functions.Func1;

public class SearchGroupMemberPresenter implements SearchContactContracts.Presenter {

    private static String TAG = "SearchGroupMemberPresenter";
    private SearchContactContracts.View mView;
    /**
     * Reused for every search: it is cleared and refilled in place, so getSearchResult always
     * hands out this same object.
     */
    private ContactList mContactsListResult;
    private Context mContext;
    /**
     * Becomes true on the main thread only after initGroupMemberData has finished; until then
     * handleSearchKeyword does nothing.
     */
    private boolean isInit = false;
    /**
     * Built on the worker thread by initGroupMemberData and read by handleSearchKeyword once
     * isInit is true.
     */
    private ContactList mContactList;
    /**
     * Stays null until the first type-3 setSearchType call; being non-null afterwards stops the
     * member list from loading a second time.
     */
    RxAsyncHelper mRxAsyncHelper;
    private int mSearchType = 3;
    private String mGroupName;
    private String mGroupCard;
    private boolean isEPGroup = false;
    /**
     * Set by initGroupMemberData to the member whose type is 48. It stays null until loading
     * finishes or if no member has that type. itemLongClick ignores the click while it is null,
     * and deleteMemberInGroup dereferences it without a check.
     */
    GroupMember mGroupOwner;

    /**
     * The context must be an RxAppCompatActivity because setSearchType casts it, and
     * handleSearchKeyword casts the view to Context.
     */
    public SearchGroupMemberPresenter(SearchContactContracts.View view, Context context, String groupName, String groupCard) {
        mView = view;
        mContactsListResult = new ContactList();
        this.mContext = context;
        mGroupName = groupName;
        mGroupCard = groupCard;
    }

    @Override
    public void start() {}

    public void isEPGroup(boolean isEPGroup){
        this.isEPGroup = isEPGroup;
    }

    public boolean getIsEPGroup(){
        return this.isEPGroup;
    }

    @Override
    public void itemClick(Context context, SimpleContact contact) {
        if (contact == null) {
            return;
        }

        if (contact == null) {
            return;
        }

        // The contact must be a SearchGroupMemberContact, as built by initGroupMemberData, or this
        // cast throws.
        SearchGroupMemberContact contactTemp = (SearchGroupMemberContact) contact;
        GroupMember groupMember = contactTemp.getGroupMember();
        String number = groupMember.getAddress();
        // Both the clicked number and the login number are reduced by getMinMatchNumber, so two
        // spellings of the same line compare equal.
        String clickMember = PhoneUtils.getMinMatchNumber(number);
        String loginNum = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        loginNum = PhoneUtils.getMinMatchNumber(loginNum);
        SimpleContact simple_contact = ContactsCache.getInstance().searchContactByNumber(clickMember);
        // Checks run in order: the user's own number opens their profile, a number in the contacts
        // cache opens contact detail, and any other number is treated as a stranger.
        if (TextUtils.equals(clickMember, loginNum)) {
            AboutMeProxy.instance.getUiInterface().goToUserProfileActivity(mContext);
        } else if (simple_contact != null) {
            ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(mContext, contact, 0);
        } else {
            String strangerPhone = clickMember;
            if (!TextUtils.isEmpty(strangerPhone)) {
                // In an enterprise group a temporary Employee is built from the number, so the
                // employee detail page is shown instead of the stranger page.
                if(isEPGroup){
                    Employee employee=new Employee();
                    employee.setRegMobile(strangerPhone);
                    String name = NickNameUtils.getNickName(strangerPhone);
                    // Falls back to the group member's name when no nickname is stored for the
                    // number.
                    if (TextUtils.isEmpty(name)){
                        name = contactTemp.getName();
                    }
                    employee.setName(name);

                    employee.setAddress(strangerPhone);

                    ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForEmployee(mContext, employee);

                }else{
                    MessageProxy.instance.getUiInterface().goGroupStrangerActivity(mContext, strangerPhone, number, groupMember.getPerson(), groupMember.getGroupId(), mGroupName, mGroupCard);
                }
            }
        }
    }

    @Override
    public void itemLongClick(Context context, SimpleContact contact) {
        // Only the group owner may manage other members
        String user = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (mGroupOwner == null) {
            return;
        }
        Log.d("aa","user:"+user+",groupOwner:"+mGroupOwner.getAddress());
        if(PhoneUtils.getMinMatchNumber(mGroupOwner.getAddress()).equals(user)){
            SearchGroupMemberContact contactTemp = (SearchGroupMemberContact) contact;
            GroupMember groupMember = contactTemp.getGroupMember();
            String clickMember = PhoneUtils.getMinMatchNumber(groupMember.getAddress());
            // The owner's own entry gets no dialog, so only other members can be acted on.
            if(!clickMember.equals(user)){
                mView.showDialog(3,"","",contact);
            }
        }
    }

    @Override
    public ContactList getSearchResult() {
        return mContactsListResult;
    }

    /**
     * 输入框 搜索
     *
     * @param activity
     * @param keyword
     */
    @Override
    public void handleSearchKeyword(Activity activity, CharSequence keyword) {

        if (isInit) {
            // When loading has run but left no list, isInit is cleared and setSearchType is called
            // again with the current type.
            if (mContactList == null) {
                isInit = false;
                setSearchType(mSearchType);
            } else {
                // An empty keyword clears the results and shows the empty list rather than every
                // member.
                if (TextUtils.isEmpty(keyword)) {
                    mContactsListResult.clear();
                    mView.showSearchResult(mContactsListResult, keyword.toString());
                } else {

                    mContactsListResult.clear();
                    //添加群成员
                    mContactsListResult.addAll(SearchUtility.searchContactAdvanced((Context) mView,
                            keyword.toString(), mContactList, true));
                    mView.showSearchResult(mContactsListResult, keyword.toString());
                }
            }
        }
    }

    @Override
    public void setSearchType(int type) {
        mSearchType = type;
        // Only type 3 starts a load; any other type just records the value.
        if (type == 3) {
            if (mRxAsyncHelper == null) {
                mRxAsyncHelper = new RxAsyncHelper("");
                // Binds the chain to the activity's lifecycle through rxlifecycle, so it is tied
                // to that screen.
                mRxAsyncHelper.bindToLifeStyle((RxAppCompatActivity) mContext);

                mRxAsyncHelper.runInThread(new Func1() {
                    @Override
                    public Object call(Object param) {
                        initGroupMemberData();
                        return null;
                    }
                }).runOnMainThread(new Func1() {
                    // Runs after the worker step, so isInit turns true only once mContactList is
                    // complete.
                    @Override
                    public Object call(Object param) {
                        isInit = true;
                        return null;
                    }
                }).subscribe();
            }
        }
    }

    @Override
    public void release() {

    }

    @Override
    public boolean deleteMemberInGroup(Intent data) {
        if (data == null) {
            return false;
        }

        StringBuilder sb = new StringBuilder();
        // Reads the selected contacts from the "KEY_BASECONTACT_LIST" extra.
        ArrayList<BaseContact> baseContactList = (ArrayList<BaseContact>) data.getSerializableExtra("KEY_BASECONTACT_LIST");

        for (BaseContact baseContact : baseContactList){
            String number = baseContact.getNumber();
            // A missing or empty number adds an empty segment: numbers "a", "" and "b" build
            // "a;;b;".
            number = TextUtils.isEmpty(number) ? "" : number;
            sb.append(number+";");
        }
        // Drops the trailing separator, so "a;;b;" becomes "a;;b". An empty list leaves an empty
        // string.
        if(sb.length() >= 1){
            sb.deleteCharAt(sb.length()-1);
        }

        String pcUri = sb.toString().trim();

        Log.d(TAG, "addMemberToGroup pcUri = " + pcUri+",GroupId:"+mGroupOwner.getGroupId());
        // Returns true as soon as the request is handed to GroupOperationUtils; any failure from
        // that call is not reported here.
        GroupOperationUtils.deleteMembersU(mGroupOwner.getGroupId(), pcUri);
        return true;
    }

    private void initGroupMemberData() {
        mContactList = new ContactList();
        ArrayList<GroupMember> listGroupMember;
        // A null member list from the message service is treated as an empty group.
        if (MessageProxy.instance.getServiceInterface().getListGroupMember() == null) {
            listGroupMember = new ArrayList<>();
        } else {
            listGroupMember = MessageProxy.instance.getServiceInterface().getListGroupMember();
        }

        ArrayList<SimpleContact> tempList = new ArrayList<>();
        for (int i = 0; i < listGroupMember.size(); i++) {
            GroupMember groupMember = listGroupMember.get(i);
            // If several members have type 48, the last one in the list becomes mGroupOwner.
            if(groupMember.getType() == 48){
                mGroupOwner = groupMember;
            }
            String phone = groupMember.getAddress();
            String childName = groupMember.getPerson();

            SearchGroupMemberContact searchGroupMemberContact = new SearchGroupMemberContact();
            searchGroupMemberContact.setGroupMember(groupMember);

            // A member found in the contacts cache copies that contact's data; otherwise number,
            // pinyin, raw id and one address entry are filled by hand.
            SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumberInHash(phone);

            if (simpleContact != null) {
                searchGroupMemberContact.fill(simpleContact);

            } else {
                searchGroupMemberContact.setCapable(true);
                searchGroupMemberContact.setNumber(phone);
                searchGroupMemberContact.setPinyin(PinYin.buildPinYin(childName));

                // The negated index gives uncached members distinct raw ids: the member at index 2
                // gets -2, and index 0 gets 0.
                searchGroupMemberContact.setRawId(-i);//避免重复
                PhoneKind kind = new PhoneKind();
                kind.setNumber(phone);
                searchGroupMemberContact.getAddressList().add(kind);
            }


            // Runs after fill, so the displayed name is always the one from the group member.
            searchGroupMemberContact.setName(childName);//用groupmember的人名代替详情里取到的人名
            searchGroupMemberContact.setId(groupMember.getId());
            Log.d("aa", "searchGroupMemberContact:"+childName+",id:"+groupMember.getId());
            tempList.add(searchGroupMemberContact);
        }

        mContactList.addAllContacts(tempList);
        Log.d("aa", "mContactList size:"+mContactList.size()+","+listGroupMember.size());
    }

}
