/*
 * Base presenter for the contact-picker screens. It reads the launch Intent into limits and
 * defaults, and seeds the shared SelectedContactsData instance with preselected numbers, label
 * groups and people. Subclasses supply the search setup, titles and the final action through
 * abstract hooks. Clicks come in through onClickItem, which routes entry beans, label groups or
 * contact rows, checks the selection limits, toggles entries in the shared selection and then
 * refreshes the view. Search is kept as a stack of levels in the parallel lists searchKeys and
 * searchTypes; GlobalSearchImpl reads the current type and answers through notifyResult, while the
 * cursor helpers turn group-member rows into sorted lists for subclasses.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.ContactUtils;
import com.cmcc.cmrcs.android.data.group.data.GroupKind;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.osutils.EnterpriseContactNameCompatHelper;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.interfaces.IContactSelect;
import com.galratec.module_contact.interfaces.ISearchParam;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

import rx.Subscription;

/**
 * One object serves as the contract presenter, the search-result listener and the selection and
 * search-parameter provider, so the view, the search engine and the adapters all read and change
 * the same fields.
 */
public abstract class SelectorBasePresenter implements ContactSelectorContract.Presenter, GlobalSearchImpl.OnSearchListener, IContactSelect, ISearchParam {

    private static final String TAG = SelectorBasePresenter.class.getSimpleName();
    /**
     * Built by initSearch in the constructor. It stays null if the subclass returns null or the
     * constructor exits early, yet searchMore, the search-level methods and setPermission
     * dereference it without a check.
     */
    protected GlobalSearchImpl presenterSearchAll;
    protected ContactSelectorContract.ActivityView activityView;
    protected Intent mIntent;
    /**
     * Read from the SOURCE extra, defaulting to 0. isCanSelect and the cursor helpers compare it
     * against fixed codes to choose messages and limits.
     */
    protected int source;
    protected boolean canSelfByWorkBench;//否可以选择自己
    /**
     * Maximum number of picks in multi-select mode. When MAX_CONTACT_COUNT is absent it stays 0,
     * and isCanSelect then refuses every number not already selected.
     */
    protected int limitCount = 0;
    /**
     * Page counter for enterprise results. search resets it to 0 and searchMore increments it
     * before fetching, so the first extra page requested is 1.
     */
    protected int searchPage = 0;//判断当前搜索页
    protected String mGroupId;
    /**
     * Filled only when group_chat_id is non-empty; otherwise it keeps its default of 0.
     */
    protected int mMyLevel;
    protected int groupType;
    protected int mLabelId;
    protected boolean mIsEpGroup = false;
    protected Activity mContext;
    protected String myNum;//筛选自己的时候使用
    protected int mIsFromWorkBranch; // 从办公分部进入的类型
    private boolean hadPc = true;
    protected boolean canAllSelectByWorkBench = false;

    /**
     * Keyword stack, one entry per search level. It can lag searchTypes by one entry right after a
     * new type is pushed, until search fills in the missing key.
     */
    protected List<String> searchKeys = new ArrayList<>();
    /**
     * Search-type stack; its top entry is the type currently set on presenterSearchAll. The
     * constructor pushes the initial type, so it normally holds at least one entry.
     */
    protected List<Integer> searchTypes = new ArrayList<>();
    protected List<PureContact> mPureContacts = new ArrayList<>();
    protected List<GroupMember> mGroupmenbers = new ArrayList<>();

    /**
     * Contacts preselected through add_person_selected_numbers. Its size is added to limitCount
     * when the maximum-selection message is formatted.
     */
    private List<BaseContact> selectedBaseContact = new ArrayList<>();
    private ConvCache cache;
    /**
     * Start of the current 24-hour group-send window in milliseconds, kept in shared preferences
     * under group_mass_limit_time.
     */
    protected long limitMsgTime;
    /**
     * Messages already counted in the current window. isCanSelect adds it to the selection size
     * for the 500 cap.
     */
    protected int limitMsgCount;
    //切换联系人或标签搜索前的搜索类型，-1 表示未缓存
    protected int searchTypeCache = -1;
    //是否多选
    protected boolean mIsMultiSelect;
    //页面权限
    protected boolean hasPermission = false;
    //是否需要显示tag 列表
    protected boolean showTabelList = false;
    //本地搜索键
    protected boolean hasContactSearch = false;
    //全联系人全数据源
    protected ContactList allLabelContactList;
    //标签列表显示状态
    protected boolean isLabelMemberListStatus = false;

    private Subscription mSubscription;

    /**
     * If the activity, the view or the intent is null, the constructor returns at once. Every
     * field then keeps its default, including a null presenterSearchAll and a null activityView.
     */
    public SelectorBasePresenter(Activity activity, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        if (activity == null || activityView == null || intent == null) {
            return;
        }

        mIsMultiSelect = isMultiSelector;
        mContext = activity;
        this.activityView = activityView;
        this.mIntent = intent;

        source = mIntent.getIntExtra("SOURCE", 0);
        canSelfByWorkBench = mIntent.getBooleanExtra("CANSELF", false);
        canAllSelectByWorkBench = mIntent.getBooleanExtra("canAllSelect", false);
        limitCount = intent.getIntExtra("MAX_CONTACT_COUNT", 0);
        mGroupId = intent.getStringExtra("group_chat_id");
        if (!TextUtils.isEmpty(mGroupId)) {
            // Looked up only for a real group id, so mMyLevel stays 0 outside group flows.
            mMyLevel = GroupUtils.getMyGroupLevel(activity, mGroupId);
        }
        groupType = GroupInfoUtils.getInstance().getGroupType(mGroupId);
        mLabelId = intent.getIntExtra("label_group_id", -1);
        mIsEpGroup = intent.getBooleanExtra("isEpGroup", false);
        myNum = intent.getStringExtra("my_num");
        showTabelList = intent.getBooleanExtra("show_tag_list", false);

        //初始化群发限制相关信息
        cache = ConvCache.getInstance();
        // The window lasts 86,400,000 ms, which is 24*60*60*1000. Example: a stored time 10 hours
        // old keeps the stored count, while one 25 hours old restarts the window at now with a
        // count of 0, and both values are written back.
        limitMsgTime = (long) SharePreferenceUtils.getParam(MyApplication.getAppContext(), "group_mass_limit_time", 0L);
        if (TimeManager.currentTimeMillis() - limitMsgTime < 24 * 60 * 60 * 1000) {
            limitMsgCount = (int) SharePreferenceUtils.getParam(MyApplication.getAppContext(), "group_mass_limit_msg_num", 0);
        } else {
            SharePreferenceUtils.setParam(MyApplication.getAppContext(), "group_mass_limit_time", TimeManager.currentTimeMillis());
            SharePreferenceUtils.setParam(MyApplication.getAppContext(), "group_mass_limit_msg_num", 0);
            limitMsgCount = 0;
        }

        //联系人默认选中的联系人
        ArrayList<String> numbers = intent.getStringArrayListExtra("add_person_selected_numbers");
        // Default numbers become BaseContact entries and are registered as default selections.
        // isCanSelect later refuses them through isDefaultContain, so they cannot be toggled off.
        List<BaseContact> baseContacts = ContactSelectorUtil.changeToBaseContact(numbers);
        if (null != baseContacts) {
            selectedBaseContact.addAll(baseContacts);
        }

        if (null != selectedBaseContact && selectedBaseContact.size() > 0) {
            for (BaseContact baseContact : selectedBaseContact) {
                SelectedContactsData.getInstance().addDefaultSelectedContact(baseContact);
            }
        }

        //标签选中的分组
        ArrayList<Integer> checkGroupId = intent.getIntegerArrayListExtra("KEY_INTENT_LABEL_GROUP_ID_LIST");
        if (null != checkGroupId && checkGroupId.size() > 0) {
            for (Integer id : checkGroupId) {
                // Label group ids from the caller are marked as chosen in the shared selection
                // before any view is built.
                SelectedContactsData.getInstance().addChooseLabelGroup(id);
            }
        }
        //标签选中的人
        ArrayList<BaseContact> checkedPerson = intent.getParcelableArrayListExtra("KEY_INTENT_LABEL_GROUP_PHONE_LIST");
        if (null != checkedPerson && checkedPerson.size() > 0) {
            for (BaseContact baseContact : checkedPerson) {
                // Label-chosen people are added as ordinary selections, not defaults, so the user
                // can still toggle them off.
                SelectedContactsData.getInstance().addSelectedContact(baseContact);
            }
        }

        //设置标题
        setTitle(getSelectTitleResId(), hasMultiTime(), getSureBtnResId());
        presenterSearchAll = initSearch();

        if (presenterSearchAll != null) {
            // Pushes the first search level's type; searchKeys gets its first entry on the first
            // call to search.
            searchTypes.add(presenterSearchAll.getSearchStype());
            presenterSearchAll.setSearchFinishListener(this);
        }

        // Stored for building the enterprise entry bean; see getEnterpriseViewClickBean.
        mIsFromWorkBranch = EnterpriseContactNameCompatHelper.getFromWorkBranchType(mIntent);
    }

    /**
     * Each call is skipped when activityView is null, which happens after destroy or an early
     * constructor return.
     */
    protected void setTitle(int titleResId, boolean hasTime, int btnViewMsg) {
        if (activityView != null) {
            activityView.setTitleText(titleResId);
            activityView.setMultiTime(hasTime);
            activityView.setSueBtnText(btnViewMsg);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void search(String keyword, int small) {
        // A new keyword always restarts enterprise paging from page 0.
        searchPage = 0;
        if (presenterSearchAll != null) {//search key by level
            if (searchTypes.size() > 0) {
                // Equal sizes mean the current level already has a keyword, so it is replaced.
                // Otherwise a type was just pushed without a key, and the keyword fills that
                // level. Example: types [T0], keys [] gives keys ["li"]; after
                // jump2EnterpriseSearch("li") types become [T0, ENT], the sizes differ, and keys
                // become ["li", "li"].
                if (searchKeys.size() == searchTypes.size()) {
                    searchKeys.set(searchKeys.size() - 1, keyword);
                } else {
                    searchKeys.add(keyword);
                }
            }
            if (TextUtils.isEmpty(keyword)) {
                if (activityView != null) {
                    // An empty keyword at a nested level shows an empty result, mode 2, so the
                    // user stays in that level. At the top level, mode 0 with a null result leaves
                    // search.
                    if (searchKeys.size() > 1) {//remove search data source
                        activityView.showSearchView(2, new SearchResult(), keyword, presenterSearchAll.getSearchStype());
                    } else {//remove search
                        activityView.showSearchView(0, null, keyword, presenterSearchAll.getSearchStype());
                    }
                }
            } else {
                // A non-zero small suppresses switching the view into search mode, but the query
                // still runs.
                if (activityView != null && small == 0) {//add search data source
                    activityView.showSearchView(1, null, keyword, presenterSearchAll.getSearchStype());
                }
                presenterSearchAll.searchAsync(keyword, 0, true);
            }
        }
    }

    @Override
    public void searchMore(String keyword) {
        if (keyword.equals(keyword)) {
            // Increments before the call, so pages count from 1 after the first search.
            searchPage++;
            presenterSearchAll.searchEnterprise(keyword, searchPage);
        }
    }

    /**
     * 初始化各页面搜索配置
     *
     * @return 搜索配置
     */
    public abstract GlobalSearchImpl initSearch();

    /**
     * 跳转企业电话簿搜索页面
     *
     * @param keyword 搜索键值
     */
    public abstract void startEnterpriseSelector(String keyword);

    public abstract void startGroupSelector(String keyword);

    /**
     * 联系人页面点击处理
     */
    public abstract void contactClick(Object object, int position);

    /**
     * 确认多选结果
     */
    @Override
    public void multiSelectSure() {
        AndroidUtil.hideSoftInput(mContext, null);
        List<BaseContact> baseContactList = SelectedContactsData.getInstance().getSelectContacts();
        if (baseContactList == null) {
            return;
        }
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            BaseToast.makeText(mContext, mContext.getString(com.galratec.module_contact.R.string.charge_network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> phoneNumberList = new ArrayList<>();
        String participantNames = "";
        //遍历联系人数据
        for (BaseContact baseContact : baseContactList) {
            phoneNumberList.add(baseContact.getNumber());
            participantNames = participantNames + baseContact.getName() + ",";
        }
        //回调接口操作
        sureSelect(baseContactList, participantNames, phoneNumberList);
    }

    public abstract void sureSelect(List<BaseContact> baseContactList, String participantNames, ArrayList<String> phoneNumberList);

    public abstract int getSelectTitleResId();

    public abstract int getSureBtnResId();

    public abstract boolean hasMultiTime();

    @Override
    public int getSoure() {
        return source;
    }

    @Override
    public int getLimitCount() {
        return limitCount;
    }

    @Override
    public boolean isMultiSelect() {
        return mIsMultiSelect;
    }

    @Override
    public int getSearchLevel() {
        // The current depth is the smaller of the two stacks. Example: keys ["li"] and types [T0,
        // ENT] give level 1 until search pushes the second key.
        return Math.min(searchKeys.size(), searchTypes.size());
    }

    @Override
    public void jump2EnterpriseSearch(String in) {
        // Pushes only a type; search then adds the key because the sizes differ.
        presenterSearchAll.setSearchStype(GlobalSearchImpl.SEARCH_ENTERPRISE);
        searchTypes.add(GlobalSearchImpl.SEARCH_ENTERPRISE);
        search(in, 0);
    }

    /**
     * Pushes the type and the key together, so the following search sees equal sizes and
     * overwrites that same key with the same keyword.
     */
    public void localContactSearch(String keyword) {
        presenterSearchAll.setSearchStype(GlobalSearchImpl.SEARCH_CONTACT);
        searchTypes.add(GlobalSearchImpl.SEARCH_CONTACT);
        searchKeys.add(keyword);
        search(keyword, 0);
    }

    public void employeeContactSearch(String keyword) {
        presenterSearchAll.setSearchStype(GlobalSearchImpl.SEARCH_ENTERPRISE);
        searchTypes.add(GlobalSearchImpl.SEARCH_ENTERPRISE);
        searchKeys.add(keyword);
        search(keyword, 0);
    }

    @Override
    public void backSearch() {
        searchKeys.remove(searchKeys.size() - 1);
        searchTypes.remove(searchTypes.size() - 1);
        presenterSearchAll.setSearchStype(searchTypes.get(searchTypes.size() - 1));
        activityView.setSearchKey(searchKeys.get(searchKeys.size() - 1), searchTypes.get(searchTypes.size() - 1));
    }

    @Override
    public void backSearchStatus() {
        // Same pop as backSearch, but leaves the search bar text untouched.
        searchKeys.remove(searchKeys.size() - 1);
        searchTypes.remove(searchTypes.size() - 1);
        presenterSearchAll.setSearchStype(searchTypes.get(searchTypes.size() - 1));
    }

    @Override
    public void resetSearchType() {
        // Undoes the temporary type swap made by handleClickViewClick for the contact and group
        // entries, then clears the cache so a second call does nothing.
        if (searchTypeCache != -1) {
            searchTypes.set(searchTypes.size() - 1, searchTypeCache);
            presenterSearchAll.setSearchStype(searchTypeCache);
            searchTypeCache = -1;
        }
    }

    @Override
    public void onActivityResume() {
        // Re-syncs the list, the search bar and the confirm button with the shared selection; -1
        // is passed as the position, as in onRemoveSelectDepartment.
        SelectedContactsData.getInstance().getSelectContacts();
        if (activityView != null) {
            activityView.updateSearchBar();
            activityView.updateConfirmView(limitCount);
            activityView.updateListSelectState(-1, true);
        }
    }

    @Override
    public void destroy() {
        if (mContext != null) {
            mContext = null;
        }
        if (activityView != null) {
            activityView = null;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public String getEnterpriseId() {
        // Reads the extra on each call and returns null when ENTERPRISE_ID was not supplied.
        return getIntent().getStringExtra("ENTERPRISE_ID");
    }

    protected void selectContact(Object object, int position) {
        // toggle adds the contact when absent and removes it when present; a positive status is
        // treated as selected. toBaseContact returns null for unrecognised row types.
        int status = SelectedContactsData.getInstance().toggle(toBaseContact(object));
        if (activityView != null) {
            activityView.updateListSelectState(position, status > 0);
            activityView.updateSearchBar();
            activityView.updateConfirmView(limitCount);
        }
    }

    @Override
    public boolean isMatchStrangerRule(String number) {
        return matchStrangerRule(number);
    }

    /**
     * 重要接口点击处理
     */
    @Override
    public boolean onClickItem(Object object, int position) {
        boolean isEvent = false;
        if (object != null) {
            if (object instanceof ContactClickBean) {
                ContactClickBean mViewBean = (ContactClickBean) object;
                if (105 == mViewBean.getType()) {
                    contactClick(object, position);
                } else {
                    handleClickViewClick(mViewBean);
                }
                isEvent = true;
            } else if (object instanceof GroupKind) {
                selectLabelGroup((GroupKind) object);
                isEvent = true;
            } else {
                //判断当前选择是否已满
                String phoneNumber = getNumber(object);
                if (isCanSelect(phoneNumber)) {
                    contactClick(object, position);
                    isEvent = true;
                }
            }
        }
        return isEvent;
    }

    /**
     * Unrecognised types give "", which is what isCanSelect then checks.
     */
    private String getNumber(Object object) {
        String number = "";
        if (object instanceof Conversation) {
            number = ((Conversation) object).getAddress();
        } else if (object instanceof PureContact) {
            number = ((PureContact) object).getPhoneNumber();
        } else if (object instanceof Employee) {
            number = ((Employee) object).getRegMobile();
        } else if (object instanceof GroupMember) {
            number = ((GroupMember) object).getAddress();
        } else if (object instanceof SimpleContact) {
            number = ((SimpleContact) object).getNumber();
        } else if (object instanceof BaseContact) {
            number = ((BaseContact) object).getNumber();
        }
        return number;
    }

    /**
     * @param object multi select item data source
     * @return select contact Object
     */
    protected BaseContact toBaseContact(Object object) {
        // Conversation and GroupMember rows get rawId 1, Employee rows use their own id, a
        // PureContact is wrapped in a new SimpleContact, and an existing BaseContact is returned
        // as the same instance.
        BaseContact baseContact = new BaseContact();
        if (object instanceof Conversation) {
            Conversation conversation = (Conversation) object;
            baseContact.setNumber(conversation.getAddress());
            baseContact.setName(conversation.getPerson());
            baseContact.setRawId(1);
        } else if (object instanceof GroupMember) {
            GroupMember groupMember = (GroupMember) object;
            baseContact.setNumber(groupMember.getAddress());
            baseContact.setName(groupMember.getPerson());
            baseContact.setRawId(1);
        } else if (object instanceof PureContact) {
            PureContact pureContact = (PureContact) object;
            baseContact = new SimpleContact(pureContact);
        } else if (object instanceof Employee) {
            Employee employee = (Employee) object;
            baseContact.setNumber(employee.getRegMobile());
            baseContact.setName(employee.getName());
            baseContact.setRawId(employee.getId());
        } else if (object instanceof BaseContact) {
            baseContact = (BaseContact) object;
        } else {
            baseContact = null;
        }
        return baseContact;
    }


    private void selectLabelGroup(GroupKind kind) {
        // The group id is narrowed to int and stored in mLabelId, so later label queries use this
        // group.
        mLabelId = (int) kind.getGroupId();
        //根据标签的数据查成员数
        ContactList memberList = GroupUtils.getGroupMembers(kind, mLabelId);
        int size = memberList.size();
        //添加标签列表
        activityView.addFragment("label_contact");
        // The select-all control gets 0 when the label has members and 8 when it has none, always
        // unchecked.
        if (size > 0) {
            activityView.updateAllSelectView(0, false);
        } else {
            activityView.updateAllSelectView(8, false);
        }
    }

    /**
     * Order matters: canSelect is checked first, then, in multi-select only, the count limit, the
     * group-send cap and the default-selection check. Numbers already selected skip both count
     * checks, so tapping them can still deselect them.
     */
    private boolean isCanSelect(String number) {
        boolean result = true;

        if (!canSelect(number)) {
            BaseToast.makeText(mContext, R.string.number_no_available, Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            //判断当前选择是否已满
            if (mIsMultiSelect) {
                if (!SelectedContactsData.getInstance().isContain(number)) {//当不是包含号码的时候，仅需判断当前选择人数是否已经超过最大值
                    // Example: with limitCount 10 and 10 selected, the 11th new number is refused.
                    // The message shows selectedBaseContact.size() + limitCount, so 3 preselected
                    // contacts display 13.
                    if (SelectedContactsData.getInstance().getSelectedNum() >= limitCount) {
                        String maxCountMsg = "";
                        if (source == 4) {
                            maxCountMsg = mContext.getResources().getString(R.string.groupchat_member_number_system_upper_limit);
                        } else {
                            maxCountMsg = mContext.getResources().getString(R.string.maximum_select_number, selectedBaseContact.size() + limitCount);
                        }
                        BaseToast.makeText(mContext, maxCountMsg, Toast.LENGTH_LONG).show();
                        return false;
                    }
                }

                //群发人数限制
                if (source == 48 && !SelectedContactsData.getInstance().isContain(number)) {//当不是包含号码的时候，仅需判断当前选择人数是否已经超过最大值
                    // Example: 480 messages already sent in the window and 21 selected gives 501,
                    // which is over 500, so the next new number is refused.
                    if (SelectedContactsData.getInstance().getSelectedNum() + limitMsgCount > 500) {
                        String tempGroupMassLimit = mContext.getResources().getString(R.string.group_mass_limit_msg_count);
                        BaseToast.makeText(mContext, tempGroupMassLimit, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

                // Default selections come from the launch intent and cannot be changed, even when
                // the count checks above passed.
                if (SelectedContactsData.getInstance().isDefaultContain(number)) {
                    //已经存在的成员。
                    BaseToast.makeText(mContext, R.string.number_no_available, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return result;
    }

    private boolean handleClickViewClick(ContactClickBean mViewBean) {
        boolean isEvent = false;
        if (mViewBean.getType() == 103) {//群聊
            startGroupSelector("");
            isEvent = true;
        }else if (mViewBean.getType() == 100) {//企业
            startEnterpriseSelector("");
            isEvent = true;
        } else if (mViewBean.getType() == 101) {//联系人
            UmengUtil.buryPoint(mContext, "transmitselector_contacts", "转发选择器-选择联系人", 0);
            // The current top type is saved before it is overwritten with contact-only search;
            // resetSearchType restores it when the user leaves the local list.
            searchTypeCache = searchTypes.get(searchTypes.size() - 1);
            searchTypes.set(searchTypes.size() - 1, GlobalSearchImpl.SEARCH_CONTACT);
            presenterSearchAll.setSearchStype(GlobalSearchImpl.SEARCH_CONTACT);
            activityView.addFragment("local");
            isEvent = true;
        } else if (mViewBean.getType() == 102) {//分组
            HashMap<String, String> map = new HashMap<>();
            map.put("contacts_mod", "选择分组联系人");
            map.put("click_name", "模块选择");
            MobclickAgent.onEvent(mContext, "Contacts_multiselector", map);
            // Same swap as the contact entry, but to SEARCH_GIVEN_DATA for searching inside the
            // label lists.
            searchTypeCache = searchTypes.get(searchTypes.size() - 1);
            searchTypes.set(searchTypes.size() - 1, GlobalSearchImpl.SEARCH_GIVEN_DATA);
            presenterSearchAll.setSearchStype(GlobalSearchImpl.SEARCH_GIVEN_DATA);
            activityView.addFragment("label");
            isEvent = true;
        } else if (mViewBean.getType() == 104) {//全选
            // Consumed here without action.
            isEvent = true;
        } else if (mViewBean.getType() == 106) {
            // Forwarded to the subclass with a fixed position of 0.
            contactClick(mViewBean, 0);
            isEvent = true;
        }
        return isEvent;
    }

    protected ContactClickBean getGroupMassViewData() {
        ContactClickBean mViewBeanGroup = new ContactClickBean();
        mViewBeanGroup.setName(mContext.getString(com.galratec.module_contact.R.string.contact_selector_group_mass_item));
        mViewBeanGroup.setSearch(false);
        // Type 102 makes a click on this row open the label list through handleClickViewClick.
        mViewBeanGroup.setType(102);
        return mViewBeanGroup;
    }

    protected ContactClickBean getEnterpriseViewClickBean(int fromWorkBranchType) {
        ContactClickBean enterpriseBean = new ContactClickBean();
        enterpriseBean.setName(mContext.getString(EnterpriseContactNameCompatHelper.getSelectedStringResByWorkBranchType(fromWorkBranchType)));
        enterpriseBean.setSearch(false);
        // Type 100 makes a click on this row open the enterprise selector with an empty keyword.
        enterpriseBean.setType(100);

        return enterpriseBean;
    }

    @Override
    public void onRemoveSelectDepartment(String passId) {
        //企业
        SelectedContactsData.getInstance().removeSelectedD(passId);
        SelectedContactsData.getInstance().getSelectContacts();
        if (activityView != null) {
            activityView.updateListSelectState(-1, false);
            activityView.updateSearchBar();
            activityView.updateConfirmView(limitCount);
        }
    }

    public void removeItemFromSearchBar(BaseContact baseContact) {
        // Uses toggle, so a contact that is not in the selection would be added rather than
        // removed. Position 0 is passed to the list update.
        int status = SelectedContactsData.getInstance().toggle(baseContact);
        SelectedContactsData.getInstance().getSelectContacts();
        if (activityView != null) {
            activityView.updateListSelectState(0, status > 0);
            activityView.updateSearchBar();
            activityView.updateConfirmView(limitCount);
        }

    }
    @Override
    public void handleOnScrolled(int firstVisibleItem){
        // Pure contacts take priority. Group members supply the index letter only when there are
        // no pure contacts or the row index is past their end.
        if (mPureContacts.size() > 0 && firstVisibleItem < mPureContacts.size()){
            activityView.heighlighIndexLavel(mPureContacts.get(firstVisibleItem).getPhonebookLabel());
        } else if (mGroupmenbers.size() > 0 && firstVisibleItem < mGroupmenbers.size()) {
            activityView.heighlighIndexLavel(mGroupmenbers.get(firstVisibleItem).getLetter());
        }
    }

    @Override
    public boolean canSelectForAdapter(String number) {
        return canSelect(number);
    }

    @Override
    public void notifyResult(SearchResult searchResult, String key, int searchLevel) {
        LogF.d(TAG, "notifyResult: " + key);
        if (activityView != null) {
            // The current engine type is sent along, so the view can tell which kind of search
            // produced the result.
            activityView.refreshEmploy(searchResult, key, searchLevel, presenterSearchAll.getSearchStype());
        }
    }

    protected void setHadPc(boolean hadPc) {
        this.hadPc = hadPc;
    }

    protected void finishActivity() {
        // Requires a live context; after destroy mContext is null and this throws.
        mContext.setResult(Activity.RESULT_OK);
        mContext.finish();
    }

    protected void finishActivity(Intent intent) {
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    /**
     * Returns null for a null cursor, and an empty list for a closed or empty one. Numbers are
     * shortened with getMinMatchNumber, blank names are replaced by a nickname lookup on the raw
     * number, and id and rawId count up from 1 in cursor order before the list is sorted.
     */
    protected ContactList changeCursorToDataInThread(Cursor cursor) {
        ContactList memberList = null;
        int rawId = 1;
        int id = 1;
        if (cursor == null) {
            LogF.d(TAG, "cursor is null");
        } else {
            long begin = TimeManager.currentTimeMillis();
            LogF.d(TAG, "cursor is ok");
            memberList = new ContactList();
            memberList.showPhone = false;
            if (!cursor.isClosed() && cursor.moveToFirst()) {
                do {
                    String person = cursor.getString(cursor.getColumnIndex("person"));
                    String number = cursor.getString(cursor.getColumnIndex("address"));
                    int level = 1;
                    // Getting a missing level column throws, and the catch keeps the default level
                    // of 1.
                    try {
                        level = cursor.getInt(cursor.getColumnIndex("level"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SimpleContact member = new SimpleContact();
                    member.setNumber(PhoneUtils.getMinMatchNumber(number));

                    if (TextUtils.isEmpty(person)) {
                        person = NickNameUtils.getNickName(mContext, number, mGroupId);
                    }
                    member.setName(person);
                    PinYin pinyin = PinYin.buildPinYin(member.getName());
                    member.setPinyin(pinyin);
                    member.setId(id++);
                    member.setRawId(rawId++);
                    member.setGroupLevel(level);
                    member.setContactType(3);
                    // The group type is stamped on members only for source 22.
                    if (source == 22) {
                        member.setGroupType(groupType);
                    }
                    memberList.add(member);
                } while (!cursor.isClosed() && cursor.moveToNext());
            }

            // Sorting runs only when there are two or more members.
            if (memberList.size() > 1) {
                Collections.sort(memberList, new ContactUtils.ContactComparator());
            }
            LogF.d(TAG, "DATA LIST SIZE:" + memberList.size() + ",time:" + (TimeManager.currentTimeMillis() - begin) + ",begin:" + begin);
        }
        return memberList;
    }

    /**
     * The returned list holds every row in cursor order. The caller's canSelectMemberlist is
     * cleared first, then refilled with the members that pass canSelect and are not default
     * selections. A closed or empty cursor leaves both lists empty.
     */
    protected List<GroupMember> cursorToGroupMember(Context mContext, Cursor cursor, String mGroupId, int groupType, List<GroupMember> canSelectMemberlist) {
        List<GroupMember> memberList = new ArrayList<>();
        canSelectMemberlist.clear();
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            do {
                GroupMember mMember = new GroupMember();
                long _id = cursor.getLong(cursor.getColumnIndex("_id"));
                mMember.setId(_id);
                String tempAdress = cursor.getString(cursor.getColumnIndex("address"));
                mMember.setAddress(PhoneUtils.getMinMatchNumber(tempAdress));
                String groupId = cursor.getString(cursor.getColumnIndex("group_id"));
                mMember.setGroupId(groupId);
                String troopname = cursor.getString(cursor.getColumnIndex("person"));
                if (TextUtils.isEmpty(troopname)) {
                    // Here the nickname lookup uses the shortened number, unlike
                    // changeCursorToDataInThread, which passes the raw one.
                    troopname = NickNameUtils.getNickName(mContext, PhoneUtils.getMinMatchNumber(tempAdress), mGroupId);
                }
                mMember.setPerson(troopname);
                if (troopname.length() > 0) {
                    // The index letter is set only when the name yields a pinyin. It is the
                    // phonebook label when that is a single capital A-Z, and "#" otherwise, so
                    // members with no pinyin get no letter.
                    String pinyin = PinyinHelper.getInstance().getFirstPinyins(troopname);
                    if (!"".equals(pinyin)) {
                        mMember.setPinyin(pinyin);
                        String mLabel = PureContactAccessor.getPhonebookLabel(troopname, true);
                        if (mLabel.matches("[A-Z]")) {
                            mMember.setLetter(mLabel);
                        } else {
                            mMember.setLetter("#");
                        }
                    }
                }
                mMember.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                mMember.setBoxType(groupType);
                int level = 1;
                // Same fallback as in changeCursorToDataInThread: the level is 1 when the column
                // cannot be read.
                try {
                    level = cursor.getInt(cursor.getColumnIndex("level"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMember.setMemberLevel(level);
                memberList.add(mMember);
                if (canSelect(mMember.getAddress())) {
                    if (!SelectedContactsData.getInstance().isDefaultContain(mMember.getAddress())) {
                        canSelectMemberlist.add(mMember);
                    }
                }
                LogF.i(TAG, "changeCursorToData phone = " + mMember.getAddress() + " name = " + mMember.getPerson());
            } while (!cursor.isClosed() && cursor.moveToNext());

        } else {
            LogF.e(TAG, "cursor is empty ..");
        }
        return memberList;
    }

    /**
     * Fills both caller-supplied lists from each row, appending without clearing them. The id
     * counters restart at 1 on every call, and a null cursor leaves both lists untouched.
     */
    protected void cursorToGroupMember(Cursor cursor, ContactList memberList, List<GroupMember> mGroupmenbers, int groupType) {
        int rawId = 1;
        int id = 1;
        if (cursor == null) {
            LogF.d(TAG, "cursor is null");
        } else {
            long begin = TimeManager.currentTimeMillis();
            LogF.d(TAG, "cursor is ok");
            memberList.showPhone = false;
            if (!cursor.isClosed() && cursor.moveToFirst()) {
                do {
                    String person = cursor.getString(cursor.getColumnIndex("person"));
                    String number = cursor.getString(cursor.getColumnIndex("address"));
                    int level = 1;
                    try {
                        level = cursor.getInt(cursor.getColumnIndex("level"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SimpleContact member = new SimpleContact();
                    member.setNumber(PhoneUtils.getMinMatchNumber(number));

                    if (TextUtils.isEmpty(person)) {
                        person = NickNameUtils.getNickName(mContext, number, mGroupId);
                    }
                    member.setName(person);
                    PinYin pinyin = PinYin.buildPinYin(member.getName());
                    member.setPinyin(pinyin);
                    member.setId(id++);
                    member.setRawId(rawId++);
                    member.setGroupLevel(level);
                    member.setContactType(3);
                    if (source == 22) {
                        member.setGroupType(groupType);
                    }
                    // The SimpleContact and the GroupMember for a row are added at the same index.
                    // The sort below reorders only memberList, so after sorting the two lists no
                    // longer line up by index.
                    memberList.add(member);
                    GroupMember mMember = new GroupMember();
                    long _id = cursor.getLong(cursor.getColumnIndex("_id"));
                    mMember.setId(_id);
                    String groupId = cursor.getString(cursor.getColumnIndex("group_id"));
                    mMember.setGroupId(groupId);
                    mMember.setAddress(PhoneUtils.getMinMatchNumber(number));
                    // The member reuses the name already resolved above, including the nickname
                    // fallback.
                    String troopname = person;
                    mMember.setPerson(troopname);
                    if (troopname.length() > 0) {
                        String pinyin2 = PinyinHelper.getInstance().getFirstPinyins(troopname);
                        if (!"".equals(pinyin2)) {
                            mMember.setPinyin(pinyin2);
                            String mLabel = PureContactAccessor.getPhonebookLabel(troopname, true);
                            if (mLabel.matches("[A-Z]")) {
                                mMember.setLetter(mLabel);
                            } else {
                                mMember.setLetter("#");
                            }
                        }
                    }
                    mMember.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    mMember.setBoxType(groupType);
                    mMember.setMemberLevel(level);
                    mGroupmenbers.add(mMember);
                } while (!cursor.isClosed() && cursor.moveToNext());
            }
            if (memberList.size() > 1) {
                Collections.sort(memberList, new ContactUtils.ContactComparator());
            }
            LogF.d(TAG, "DATA LIST SIZE:" + memberList.size() + ",time:" + (TimeManager.currentTimeMillis() - begin) + ",begin:" + begin);
        }
    }

    @Override
    public void notifyPosition(SearchResult searchResult, String key, int searchLevel) {
        // Defers to the interface default.
        GlobalSearchImpl.OnSearchListener.super.notifyPosition(searchResult, key, searchLevel);
    }

    @Override
    public void notifyDepartment(List departmentList, String key, int searchLevel) {
        GlobalSearchImpl.OnSearchListener.super.notifyDepartment(departmentList, key, searchLevel);
    }

    @Override
    public void setAllLabelContactList() {
        // Leaves label-member mode and refills the search source from the full label list.
        // allLabelContactList must already be set, because addAll of null throws.
        isLabelMemberListStatus = false;
        if (null == mContactDataForSearchList) {
            mContactDataForSearchList = new ContactList();
        }
        mContactDataForSearchList.clear();
        mContactDataForSearchList.addAll(allLabelContactList);
    }

    /**
     * Data source for searches over label contacts; it is created lazily and refilled by
     * setAllLabelContactList.
     */
    protected ContactList mContactDataForSearchList;

    @Override
    public void setPermission(boolean allow) {
        hasPermission = allow;
        if (!hasPermission) {
            // The search type is a bit mask. Denying permission clears the SEARCH_CONTACT bit, and
            // granting it sets the bit again only when hasContactSearch is true. Either way the
            // type stack is cut to one level holding the new mask, while searchKeys is left as it
            // is.
            presenterSearchAll.setSearchStype(presenterSearchAll.getSearchStype() & (~GlobalSearchImpl.SEARCH_CONTACT));
            searchTypes.clear();
            searchTypes.add(presenterSearchAll.getSearchStype());
        } else if (hasContactSearch) {
            presenterSearchAll.setSearchStype(presenterSearchAll.getSearchStype() | GlobalSearchImpl.SEARCH_CONTACT);
            searchTypes.clear();
            searchTypes.add(presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public void requestPermission() {
        if (activityView != null) {
            activityView.requestContactPermission();
        }
    }

    @Override
    public String getAttachedEnterpriseId() {
        // The search-parameter getters return the ISearchParam defaults unchanged.
        return ISearchParam.super.getAttachedEnterpriseId();
    }

    @Override
    public String getDepartmentId() {
        return ISearchParam.super.getDepartmentId();
    }

    @Override
    public String getGroupId() {
        return ISearchParam.super.getGroupId();
    }
}
