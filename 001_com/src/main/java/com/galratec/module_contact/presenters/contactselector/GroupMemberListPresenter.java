/*
 * Drives a group-member list screen. It loads the members of the current group on a background
 * thread, sorts them, builds index labels and hands adapter rows to the activity view on the main
 * thread. Members come either from a content-provider query when the view asks for "group_member"
 * data, or from a cursor passed to onLoadFinished. Both paths replace the shared mGroupmenbers
 * list and mContactDataForSearchList, which search later returns as its data set. Tapping a member
 * opens a profile, and owners of non-enterprise groups also trigger an authenticated server query
 * that can show a hint view.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.GroupManagerNetControl;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.data.group.GroupMemberUtil;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.model.ContractSelectModel;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import rx.functions.Func1;

/**
 * Most selection hooks of the base contract are empty or return constants here; a click opens a
 * profile page instead of building a selection.
 */
public class GroupMemberListPresenter extends SelectorBasePresenter implements ContractSelectModel.ContractSelectModelLoadFinishCallback{

    private static final String TAG = GroupMemberListPresenter.class.getSimpleName();
    /**
     * Chat id from the launching intent, used to resolve the group URI for the server query and
     * passed to the hint view; member queries use the inherited mGroupId instead.
     */
    private String groupChatID;

    public GroupMemberListPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        // The base constructor runs first, so mContext and activityView are set before getToken
        // can start network work.
        super(context, activityView, intent, isMultiSelector);
        groupChatID = intent.getStringExtra("group_chat_id");
        // isEpGroup defaults to true and GROUP_OWNER to false, so an intent missing either extra
        // never triggers the server check.
        if (!intent.getBooleanExtra("isEpGroup", true)) {
            //非政企
            boolean isGroupOwner = intent.getBooleanExtra("GROUP_OWNER", false);
            if (isGroupOwner) {
                //群主
                String uri = GroupInfoUtils.getInstance().getGroupUriByGroupId(groupChatID);
                getToken(context, uri);
            }
        }
    }

    @Override
    public int getSureBtnResId() {
        return 0;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    /**
     * Registers the fragment under the same "group_member" tag that getDataList matches before
     * loading members.
     */
    @Override
    public void initFragment() {
        activityView.addFragment("group_member");
    }

    @Override
    public void onRemoveSelectItem(BaseContact contact) {

    }

    @Override
    public int getSelectTitleResId() {
        return R.string.group_member_list_name;
    }

    @Override
    public void sureSelect(List<BaseContact> list, String TAG, ArrayList<String> numbers) {

    }

    @Override
    public GlobalSearchImpl initSearch() {
        // Search runs over data this presenter supplies: onSearchCustomResult hands back
        // mContactDataForSearchList, so results reflect the most recent member load.
        int searchType = GlobalSearchImpl.SEARCH_GIVEN_DATA;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object o, int type) {
        // Converts the row object into a BaseContact, then treats every click as a member tap; the
        // type argument is ignored.
        BaseContact contact = toBaseContact(o);
        clickItem(contact);
    }

    @Override
    public void startEnterpriseSelector(String oneKeyGroupsuggest) {

    }

    @Override
    public void startGroupSelector(String oneKeyGroupname) {

    }

    @Override
    public void onFinish(SearchResult result, String key) {
        // Results go to the view with mode 2 and the current search type; nothing happens once
        // activityView is null.
        if (activityView != null) {
            activityView.showSearchView(2, result, key, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String key) {
        return mContactDataForSearchList;
    }

    @Override
    public void getDataList(String cacheTag) {
        // Only the "group_member" tag starts a load; any other tag is ignored.
        if (TextUtils.equals(cacheTag, "group_member")) {
            Log.e(TAG, "getDataList: -------------------------------------------");
            getGroupMemberList();
        }

    }

    private void getGroupMemberList(){
        // shartLoadData blocks a second request while one is pending; it is cleared in the
        // main-thread step after the adapter is filled.
        if (!shartLoadData) {
            shartLoadData = true;
            activityView.showLoadingView();
            RxAsyncHelper rxAsyncHelper = new RxAsyncHelper("");
            // The background step does all database and sorting work; the chained main-thread step
            // runs after it and is the only part that touches views.
            rxAsyncHelper.runInThread(new Func1() {
                @Override
                public Object call(Object o) {
                    Log.e(TAG, "call: 开始加载群成员数据---------------------");
                    Cursor cursor = null;
                    final String[] projection = new String[] { "_id",
                            "address", "group_id",
                            "person", "status",
                            "type"};

                    // Selection string with mGroupId embedded in single quotes and no selection
                    // arguments.
                    String whereClause = String.format("%s='%s'", "group_id", mGroupId);
                    cursor = mContext.getContentResolver().query(Conversations.GroupMember.CONTENT_URI, projection, whereClause, null, null);

                    List<GroupMember> groupMembers = new ArrayList<>();
                    // A fresh ContactList is created for each load, so the search data holds only
                    // this load's members.
                    mContactDataForSearchList = new  ContactList();
                    // Fills both the search list and groupMembers from the same cursor, using the
                    // inherited groupType.
                    cursorToGroupMember(cursor, mContactDataForSearchList,groupMembers, groupType);

                    List<GroupMember> members = PureIndexBar.sortGroupMembersRunInThread(groupMembers);
                    // The sorted result replaces the shared list only when it is non-null; a null
                    // result leaves the previous members in place.
                    if(members != null) {
                        mGroupmenbers.clear();
                        mGroupmenbers.addAll(members);
                    }
                    // query may return null, so the cursor is closed only when present, and only
                    // after the steps above have read it.
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                }
            }).runOnMainThread(new Func1() {
                @Override
                public Object call(Object o) {
                    Log.e(TAG, "call: 加载群成员数据完成---------------------");
                    // Index labels and adapter rows are both built from the same sorted
                    // mGroupmenbers, so the index bar and the rows come from one list.
                    LinkedHashMap<String, Integer> mapIndex = PureIndexBar.generateGroupMemberIndexLabels(mGroupmenbers);
                    activityView.hideLoadingView();
                    activityView.setAdapterData(ContactSelectorAdapterUtil.getGroupMemberAdatperDatas(mContext, null, mGroupmenbers, GroupMemberListPresenter.this,source), mapIndex);
                    // Clearing the flag here lets the next getDataList call reload.
                    shartLoadData = false;
                    return null;
                }
            }).subscribe();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_group_people;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {

    }

    @Override
    public boolean matchStrangerRule(String number) {
        return false;
    }

    @Override
    public boolean canSelect(String s) {
        return true;
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean isSimpleContactType) {

    }

    @Override
    public void onLoadFinished(final Cursor cursor) {
        Log.e(TAG, "onLoadFinished: -----------------------------");
        //group_member
        activityView.showLoadingView();
        RxAsyncHelper rxAsyncHelper = new RxAsyncHelper("");
        rxAsyncHelper.runInThread(new Func1() {
            @Override
            public Object call(Object o) {
                Log.e(TAG, "call: 开始加载群成员数据---------------------");
                // The same cursor is read twice: once into search data and once into GroupMember
                // objects for mGroupId.
                mContactDataForSearchList = changeCursorToDataInThread(cursor);
                List<GroupMember> groupMembers = GroupMemberUtil.cursorToGroupMember(mContext, cursor, mGroupId, groupType);
                // A null member list leaves mGroupmenbers unchanged, so the view is refreshed with
                // the previous members.
                if(groupMembers != null) {
                    List<GroupMember> members = PureIndexBar.sortGroupMembersRunInThread(groupMembers);
                    if(members != null) {
                        mGroupmenbers.clear();
                        mGroupmenbers.addAll(members);
                    }
                }
                return null;
            }
        }).runOnMainThread(new Func1() {
            @Override
            public Object call(Object o) {
                Log.e(TAG, "call: 加载群成员数据完成---------------------");
                LinkedHashMap<String, Integer> mapIndex = PureIndexBar.generateGroupMemberIndexLabels(mGroupmenbers);
                activityView.hideLoadingView();
                activityView.setAdapterData(ContactSelectorAdapterUtil.getGroupMemberAdatperDatas(mContext, null, mGroupmenbers, GroupMemberListPresenter.this,source), mapIndex);
                shartLoadData = false;
                return null;
            }
        }).subscribe();

    }


    /**
     * Guard flag shared by both loading paths; it is true while a getGroupMemberList load is
     * pending.
     */
    boolean shartLoadData = false;
    private void getMember() {
    }

    ContractSelectModel mContractSelectModel ;

    /**
     * Chooses the profile page for a tapped member. Numbers on both sides pass through
     * PhoneUtils.getMinMatchNumber before they are compared or looked up, so they are in the same
     * form.
     */
    public void clickItem(BaseContact contact) {
        // A member without a number cannot be routed to any page, so the tap is ignored.
        if (contact == null || TextUtils.isEmpty(contact.getNumber())) {
            return;
        }

        MessageModuleConst.BuryPoint.ProfileToMessage = 3;

        String userNumber = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        userNumber = PhoneUtils.getMinMatchNumber(userNumber);

        // The cache lookup happens before the self check, but its result is used only in the
        // non-self branch.
        SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(PhoneUtils.getMinMatchNumber(contact.getNumber()));
        // Example: when the login user's number and the member's number reduce to the same
        // min-match string, the user's own profile opens instead of a contact detail page.
        if (TextUtils.equals(PhoneUtils.getMinMatchNumber(contact.getNumber()), userNumber)) {
            AboutMeProxy.instance.getUiInterface().goToUserProfileActivity(mContext);
        } else {
            // The static entry marker and the event are recorded before either the cached or the
            // uncached detail page opens.
            PureContactUtil.mProfileBurryPointEntry = "群聊-群聊设置-群成员列表-头像";
            PureContactUtil.contactBuryPoint("profile_entry_new", new HashMap<String, String>(){{put("message", "群聊-群聊设置-群成员列表-头像" + "-profile");}});

            // A cached contact opens with mode 0; an uncached member gets a page built from the
            // raw number.
            if (simpleContact != null) {
                ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(mContext, simpleContact, 0);
            } else {
                GroupInfoUtils.getInstance().getGroupInfoByID(mGroupId);

                // The raw number is split to take its region code from element 0, then reduced to
                // a min-match number; an empty result opens nothing.
                String secret = contact.getNumber();
                String regionCode = NumberUtils.splitPhoneAndCountryCode(secret)[0];
                String number = PhoneUtils.getMinMatchNumber(secret);
                if (!TextUtils.isEmpty(number)) {
                    // Enterprise groups open an employee page carrying the member's level from
                    // GroupUtils and the group id; other groups open a stranger contact with mode
                    // 7.
                    if (mIsEpGroup) {
                        Employee employee = new Employee();
                        employee.setRegMobile(number);
                        employee.setAreaCode(regionCode);
                        employee.setName(contact.getName());
                        employee.setAddress(number);
                        int level = GroupUtils.getGroupLevel(mContext, mGroupId, contact.getNumber());
                        employee.setMemberLevel(level);
                        employee.setMemberGroupId(mGroupId);
                        ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForEmployee(mContext, employee);
                    } else {
                        SimpleContact StrangerContact = new SimpleContact();
                        StrangerContact.setNumber(number);
                        StrangerContact.setName(contact.getName());
                        ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(mContext, StrangerContact, 7);
                    }
                }
            }
        }
    }

    /**
     * Requests an auth token asynchronously. Only the token success callback goes on to the server
     * query; failures are only logged, and the uid/iccid callback does nothing.
     */
    private void getToken(Context context,String groupUri){
        AuthWrapper wrapper = AuthWrapper.getInstance(context);
        wrapper.getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token) {
                LogF.d(TAG,"getToken success");
                getNonetryGroup(token,groupUri);
            }

            @Override
            public void onFail(int code) {
                LogF.d(TAG," errorCode = "+code);
            }

            @Override
            public void onSuccess(String uid, String iccid) {

            }
        });
    }

    /**
     * Queries the group server for a list under the group's URI. The request runs on OkHttp's
     * threads, and its only effect is posting the hint view when entries come back.
     */
    private void getNonetryGroup(String token,String groupUri){

        String token1 = token;
        String myNmber = LoginDaoImpl.getInstance().queryLoginUser(mContext);

        String BASE_URL = GroupManagerNetControl.BASE_URL;
        // The group URI is put into the path unchanged, followed by a fixed, already
        // percent-encoded selector on the list's entries.
        String url = BASE_URL + "/public-group/global/" + groupUri + "/index.xml/~~/public-group/list/getNoRcs/entry%5b@type=%222%22%5d";

        LogF.d(TAG,"getNonetryGroup url = "+ url + " loginUser = "+myNmber);

        Request.Builder builder = new Request.Builder().url(url)
                .get();


        // The token goes into a UA-style Authorization header, and the login user's number goes
        // into X-3GPP-Intended-Identity as a tel: URI.
        builder.addHeader("Authorization", "UA token=\"" + token1 + "\"");
        builder.addHeader("X-3GPP-Intended-Identity", "tel:" + myNmber);
        builder.addHeader("ClientType", "APP");
        builder.addHeader("SourceData", "ZIYANG");
        builder.addHeader("Host", "groups.example");
        builder.addHeader("Content-Length", "0");

        Request request = builder.build();


        // SSLOkHttpClientUtils chooses the client for this URL.
        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(url);


        Call call = client.newCall(request);

        // enqueue returns at once and the callbacks run on a background thread, so any UI change
        // below must be posted to the main looper.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogF.e(TAG, "getNonetryGroup" + e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The body is read fully into a string before the status check and is logged
                // together with the code.
                String rset = response.body().string();

                LogF.d(TAG," code = "+code+" rset = "+rset);

                // Only HTTP 200 is parsed; any other code is logged above and then dropped.
                if (code == 200) {

                    try {

                        StringReader sr = new StringReader(rset);
                        InputSource is = new InputSource(sr);
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        // Refuse DOCTYPE declarations where the parser supports it, so no external entities are resolved
                        try {
                            // A parser that does not recognise this feature throws here; the
                            // exception is swallowed and parsing goes on with default settings.
                            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException ignored) {
                        }
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        Document doc = builder.parse(is);
                        Element root = doc.getDocumentElement();
                        // getElementsByTagName searches all descendants of the root, so an entry
                        // at any depth counts. For example, a reply holding a single entry element
                        // shows the hint, and one with none only logs.
                        NodeList nodeList = root.getElementsByTagName("entry");
                        if (nodeList != null && nodeList.getLength() > 0) {

                            if (activityView != null){
                                // This callback runs off the UI thread, so the hint is posted to
                                // the main looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        activityView.showNonProgressiveGroupHintView(groupChatID,groupUri);
                                    }
                                });

                            }

                        } else {
                            LogF.e(TAG, "length = 0");
                        }

                    } catch (Exception e) {
                        // Parse and I/O errors are caught and logged here, so the hint does not
                        // appear.
                        e.printStackTrace();
                        LogF.e(TAG, "Exception:" + e.getMessage());
                    }
                }
            }
        });

    }
}
