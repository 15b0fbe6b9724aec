/*
 * Runs contact and message searches through a GlobalSearchImpl and pushes each result set to the
 * view. It also pages further results on "load more" and opens the screen that fits each clicked
 * result. Both constructors build the search engine with an ISearchParam, subscribe to
 * phone-contact changes on the ContactsCache singleton, and attach a listener that forwards
 * finished, employee, department and position results to the view. search() stores the keyword and
 * resets the shared page counter. searchMore() then only acts for that same keyword and advances
 * the counter. release() undoes the cache subscription and should be called once the view is gone.
 */
package com.galratec.module_contact.presenters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.MultiGroupAdapter;
import com.galratec.module_contact.activitys.ContactDetailActivity;
import com.galratec.module_contact.adapter.DepartmentSearchAdapter;
import com.galratec.module_contact.adapter.EmployeeListAdapter;
import com.galratec.module_contact.adapter.PositionListAdapter;
import com.galratec.module_contact.adapter.SearchMultiGroupAdapter;
import com.galratec.module_contact.contracts.SearchContract;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseActivity;
import com.galratec.module_contact.interfaces.ISearchParam;
import com.galratec.module_contact.presenters.contactselector.GlobalSearchImpl;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.ConvSearch;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.OAList;
import com.ixvono.business.model.PlatformInfo;
import com.ixvono.business.model.SearchDepartment;
import com.ixvono.business.util.BuriedPointUtil;
import com.ixvono.common.utils.LogF;
import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果处理类
 * define the search type and handle the search result
 *
 * - handle the search processing
 * - handle click action
 */
public class SearchPresent implements SearchContract.IPresenter, ContactCacheLoader.OnChangePhoneContactListener {
    public static final String TAG = "SearchPresent";
    /**
     * Held for the presenter's lifetime and passed to every search, analytics and navigation call.
     */
    protected Context mContext;
    private SearchContract.IView mView;
    private GlobalSearchImpl presenterSearchAll;
    /**
     * Selects the analytics category: 1 reports under the message search and 2 under the contact
     * search; any other value skips analytics in buryPoint and in the per-item events.
     */
    private int searchFrom;
    private String enterpriseId;
    /**
     * Keyword of the latest search() call; searchMore() ignores requests for any other keyword, so
     * stale load-more callbacks do nothing.
     */
    private String keyword;
    /**
     * Page counter shared by the employee, position and department load-more paths; search()
     * resets it to 0.
     */
    private int searchPage;

    public SearchPresent(Context context, SearchContract.IView iView, int searchStype, int searchFrom, String enterpriseId) {
        this.mContext = context;
        this.mView = iView;
        this.searchFrom = searchFrom;
        this.enterpriseId = enterpriseId;
        // This engine gets an empty current enterprise id, so only the attached enterprise id from
        // the field scopes the search.
        presenterSearchAll = new GlobalSearchImpl(mContext, searchStype, new ISearchParam() {
            @Override
            public String getEnterpriseId() {
                return "";
            }

            @Override
            public boolean isMatchStrangerRule(String input) {
                return NumberUtils.isConformNumber(input, true, true, true, true);
            }

            @Override
            public String getAttachedEnterpriseId() {
                // Reads the field at call time rather than capturing the constructor argument, so
                // it always reflects the presenter's current enterpriseId.
                return SearchPresent.this.enterpriseId;
            }
        });
        // Registers this presenter with the cache singleton; release() must be called to remove
        // it.
        ContactsCache.getInstance().addOnChangePhoneContactListener(this);
        presenterSearchAll.setSearchFinishListener(new GlobalSearchImpl.OnSearchListener() {
            @Override
            public void onFinish(SearchResult result, String keyword) {
                mView.refresh(result, keyword);
            }

            @Override
            public ContactList onSearchCustomResult(String keyword) {
                // No custom contact list is supplied, so the engine uses only its own sources.
                return null;
            }

            @Override
            public void notifyResult(SearchResult result, String keyword, int page) {
                LogF.d(TAG, "notifyResult: " + keyword);
                // A null result is passed on as a null employee list rather than dropped, so the
                // view still receives the keyword and page.
                mView.refreshEmploy(result == null ? null : result.getEmployeeList(), keyword, page);
            }

            @Override
            public void notifyDepartment(List<SearchDepartment> result, String keyword, int page) {
                mView.refreshDepartment(result, keyword, page);
            }
        });
    }


    /**
     * Variant scoped to a current enterprise, a group and a department; unlike the first
     * constructor, its listener also forwards position results.
     */
    public SearchPresent(Context context, SearchContract.IView iView, int searchStype, int searchFrom, String currentEnterpriseId, String enterpriseId, String groudId, String departmentId) {
        this.mContext = context;
        this.mView = iView;
        this.searchFrom = searchFrom;
        this.enterpriseId = enterpriseId;
        // Each getter returns a value captured from the constructor, except
        // getAttachedEnterpriseId, which reads the field.
        ISearchParam searchParam = new ISearchParam() {
            @Override
            public String getEnterpriseId() {
                return currentEnterpriseId;
            }

            @Override
            public String getAttachedEnterpriseId() {
                return SearchPresent.this.enterpriseId;
            }

            @Override
            public String getDepartmentId() {
                return departmentId;
            }

            @Override
            public String getGroupId() {
                return groudId;
            }

            @Override
            public boolean isMatchStrangerRule(String input) {
                return NumberUtils.isConformNumber(input, true, true, true, true);
            }
        };
        presenterSearchAll = new GlobalSearchImpl(mContext, searchStype, searchParam);

        ContactsCache.getInstance().addOnChangePhoneContactListener(this);
        presenterSearchAll.setSearchFinishListener(new GlobalSearchImpl.OnSearchListener() {
            @Override
            public void onFinish(SearchResult result, String keyword) {
                mView.refresh(result, keyword);
            }

            @Override
            public void notifyPosition(SearchResult result, String keyword, int page) {
                // Like the employee path, a null result reaches the view as a null position list
                // with its keyword and page.
                mView.refreshPosition(result == null ? null : result.getPositionList(), keyword, page);
            }

            @Override
            public void notifyResult(SearchResult result, String keyword, int page) {
                LogF.d(TAG, "notifyResult: " + keyword);
                mView.refreshEmploy(result == null ? null : result.getEmployeeList(), keyword, page);
            }

            @Override
            public void notifyDepartment(List<SearchDepartment> result, String keyword, int page) {
                mView.refreshDepartment(result, keyword, page);
            }

            @Override
            public ContactList onSearchCustomResult(String keyword) {
                return null;
            }

        });
    }

    @Override
    public void setSearchType(int searchStype) {
        // Changes the search type on the existing engine in place, without building a new one.
        presenterSearchAll.setSearchStype(searchStype);
    }

    @Override
    public void clearLastSearchCache() {

    }

    @Override
    public void release() {
        // Pairs with the listener registration done in both constructors.
        ContactsCache.getInstance().removeOnChangePhoneContactListener(this);
    }

    /**
     * 执行搜索，关键字为空时清空结果
     *
     * @param keyword
     */
    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        // Resetting here makes the next searchMore() start from page 1 for employees and
        // departments, and from page 2 for positions.
        searchPage = 0;
        if (TextUtils.isEmpty(keyword)) {
            // An empty or null keyword clears the view with a fresh empty SearchResult and starts
            // no query.
            mView.refresh(new SearchResult(), keyword);
        } else {
            // Fresh searches always request page 0 asynchronously; results come back through the
            // listener set in the constructor.
            presenterSearchAll.searchAsync(keyword, 0, false);
        }
    }

    /**
     * 加载更多
     *
     * @param keyword
     * @param searchMultiGroupAdapter
     */
    @Override
    public void searchMore(String keyword, SearchMultiGroupAdapter searchMultiGroupAdapter) {
        // The keyword must be non-null, because equals is called on it directly.
        if (keyword.equals(this.keyword)) {
            RecyclerView.Adapter adapter;
            MultiGroupAdapter.MultiData viewData=null;
            List<MultiGroupAdapter.MultiData> dates = searchMultiGroupAdapter.getDataList();
            // The scan runs from the last group down to index 0; the last group whose adapter has
            // items picks which kind of page to load next.
            for (int i = dates.size() - 1; i >= 0; i--) {
                // Every group's param must be a RecyclerView.Adapter; any other type fails this
                // cast.
                adapter = (RecyclerView.Adapter) dates.get(i).getParam();
                int count = adapter.getItemCount();
                if (count > 0) {
                    viewData= dates.get(i);
                    break;
                }
            }
            // If every group is empty, viewData stays null and there is nothing to load more of.
            if (viewData == null) {
                return;
            }
            // Only the three adapter types below trigger paging; a last non-empty group of any
            // other type leaves searchPage unchanged.
            if (viewData.getParam() instanceof EmployeeListAdapter) {
                // The page advances before any query, so after a search the first load-more asks
                // for page 1.
                searchPage++;
                String mainEnterprise = CloudEnterprisePresenter.getMainEnterprise(mContext);
                // For a user with a main enterprise under CloudEnterprisePresenter and a non-empty
                // enterpriseId, employees are read from the local enterprise cache instead of the
                // engine.
                if (CloudEnterprisePresenter.isSiChuanUser(mContext) && !TextUtils.isEmpty(mainEnterprise)) {
                    if (!TextUtils.isEmpty(enterpriseId)) {
                        // The offset is the page times 50 with a limit of 50; for example, page 1
                        // reads entries 50 to 99, and page 2 reads 100 to 149.
                        List<Employee> mEmployees = CloudEnterprisePresenter.searchEnterpriseCacheEmployee(mContext, enterpriseId, keyword, searchPage * 50, 50);
                        // The result goes to the view synchronously, and the return skips the
                        // engine search below.
                        mView.refreshEmploy(mEmployees, keyword, searchPage);
                        return;
                    }
                }
                presenterSearchAll.searchEnterprise(keyword, searchPage);
            }else if(viewData.getParam() instanceof PositionListAdapter){
                // Positions skip page 1: starting from 0, the first load-more raises the counter
                // to 2. Later calls step by one: 3, then 4.
                if (searchPage == 0)
                    searchPage++;
                searchPage++;
                presenterSearchAll.searchPosition(keyword,searchPage);
            }else if(viewData.getParam() instanceof  DepartmentSearchAdapter){

            	// Departments page like employees; the first load-more after a search requests
            	// page 1.
            	searchPage++;
            	presenterSearchAll.searchDepartment(keyword,searchPage);
            }

        }

    }

    /**
     * 点击处理逻辑
     *
     * @param object
     */
    @Override
    public void itemClick(Object object, String keyword) {
        // Each branch below matches one result model type; objects of any other type are ignored.
        if (object == null)
            return;
        if (object instanceof ConvSearch) {// 打开消息记录
            buryPoint("聊天记录");
            ConvSearch convSearch = (ConvSearch) object;
            // A hit count above 1 opens the message search list for the conversation, and
            // otherwise the message detail opens directly.
            int count = convSearch.count;
            String address;
            // For a boxType of exactly 8, the raw address is kept; for any other value, it is
            // first normalised with NumberUtils.getNumForStore.
            if (convSearch.boxType != 8) {
                address = NumberUtils.getNumForStore(convSearch.address);
            } else {
                address = convSearch.address;
            }

            String person = convSearch.getPerson();
            // When the result has no person name, one is looked up from the box type and the
            // normalised address.
            if (TextUtils.isEmpty(person)) {
                person = NickNameUtils.getPerson(mContext, convSearch.boxType, address);
            }
            if (count > 1) {// 多条
                MessageProxy.instance.getUiInterface().goMessageSearchActivity(mContext, convSearch.boxType, address, keyword, count, person, searchFrom);
            } else {
                // If no boxType bit tested below is set, this empty Bundle is what
                // goMessageDetailActivity receives.
                Bundle bundle = new Bundle();
                long date = convSearch.date;
                // Bits are tested in order 1, 8, 0x400 and 0x100, so a value with several of them
                // set takes the first matching branch.
                if ((convSearch.boxType & 1) > 0) {// 单聊
                    // Within this branch, the exact address "@pc" gets a PC bundle instead of a
                    // message-edit bundle.
                    if (address.equals("@pc")) {// 来自电脑
                        if (searchFrom == 1)
                            UmengUtil.buryPointIntoMessage(mContext, "我的电脑", "消息", "消息-全局搜索", "msg_mycomputer");
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("loadtime",date);
                        map.put("search_keywords",keyword);
                        // Each bundle request passes the message date as "loadtime" and the
                        // keyword as "search_keywords".
                        bundle = MessageProxy.instance.getServiceInterface().getPCBundle(mContext, address, person, map);
                    } else {
                        if (searchFrom == 1)
                            UmengUtil.buryPointIntoMessage(mContext, "单聊", "消息", "消息-全局搜索-聊天记录", "msg_p2p");
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("loadtime",date);
                        map.put("search_keywords",keyword);
                        bundle = MessageProxy.instance.getServiceInterface().getMessageEditBundle(mContext, address, person, map);
                        // The thread id is added only to message-edit bundles, here and in the
                        // 0x400 branch.
                        bundle.putLong("thread_id",convSearch.thread_id);
                    }

                } else if ((convSearch.boxType & 8) > 0) {// 群组
                    // Group type 2 or 3 picks a specific analytics label, and every other group
                    // type falls to the general one.
                    if (searchFrom == 1) {
                        if (((ConvSearch) object).groupType == 2) {// 企业群聊
                            UmengUtil.buryPointIntoMessage(mContext, "企业群聊", "消息", "消息-全局搜索", "msg_group");
                        } else if (((ConvSearch) object).groupType == 3) {// 党群聊
                            UmengUtil.buryPointIntoMessage(mContext, "党群聊", "消息", "消息-全局搜索", "msg_group");
                        } else {// 普通群聊
                            UmengUtil.buryPointIntoMessage(mContext, "普通群聊", "消息", "消息-全局搜索", "msg_group");
                        }
                    } else if (searchFrom == 2) {

                    }
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("loadtime",date);
                    map.put("search_keywords",keyword);
                    bundle = MessageProxy.instance.getServiceInterface().getGroupBundle(mContext, address, person, map);
                } else if ((convSearch.boxType & 0x400) > 0) {
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("loadtime",date);
                    map.put("search_keywords",keyword);
                    bundle = MessageProxy.instance.getServiceInterface().getMessageEditBundle(mContext, address, person,map);
                    bundle.putLong("thread_id",convSearch.thread_id);
                } else if ((convSearch.boxType & 0x100) > 0) {// 来自电脑
                    if (searchFrom == 1)
                        UmengUtil.buryPointIntoMessage(mContext, "我的电脑", "消息", "消息-全局搜索", "msg_mycomputer");
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("loadtime",date);
                    map.put("search_keywords",keyword);
                    bundle = MessageProxy.instance.getServiceInterface().getPCBundle(mContext, address, person,map);
                }
                // Every single-hit conversation ends here, whichever bundle was chosen above.
                MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
            }
        } else if (object instanceof SimpleContact) {// 手机联系人
            // The static ProfileToMessage flag is set to 1 or 6 before the detail screen opens;
            // other searchFrom values leave it unchanged.
            if (searchFrom == 1) {
                MessageModuleConst.BuryPoint.ProfileToMessage = 1;
            }else if (searchFrom == 2) {
                MessageModuleConst.BuryPoint.ProfileToMessage = 6;
            }
            buryPoint("手机联系人");
            SimpleContact contact = (SimpleContact) object;
            Bundle bundle = new Bundle();
            bundle.putString("address",contact.getNumber());
            bundle.putString("person",contact.getName());
            // The detail screen is opened from the contact object itself.
            ContactDetailActivity.show(mContext, contact, 0);
        } else if (object instanceof GroupInfo) {
            buryPoint("群聊");
            GroupInfo groupInfo = (GroupInfo) object;
            HashMap<String,Object> map = new HashMap<>();
            // The group type travels into the bundle request under "grouptype"; below, it only
            // selects the analytics label.
            map.put("grouptype",groupInfo.getType());
            Bundle bundle = MessageProxy.instance.getServiceInterface().getGroupBundle(mContext, groupInfo.getAddress(), groupInfo.getPerson(),map);
            if (groupInfo.getType() == 2) {// 企业群聊
                if (searchFrom == 1) {
                    UmengUtil.buryPointIntoMessage(mContext, "企业群聊", "消息", "消息-全局搜索", "msg_group");
                } else if (searchFrom == 2) {
                }
            } else if (groupInfo.getType() == 3) {// 党群
                if (searchFrom == 1) {
                    UmengUtil.buryPointIntoMessage(mContext, "党群聊", "消息", "消息-全局搜索", "msg_group");
                } else if (searchFrom == 2) {
                }
            } else {
                if (searchFrom == 1) {// 普通群聊
                    UmengUtil.buryPointIntoMessage(mContext, "普通群聊", "消息", "消息-全局搜索", "msg_group");
                } else if (searchFrom == 2) {
                }
            }
            MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
        } else if (object instanceof PlatformInfo) {// 公众号
            buryPoint("公众号");
            if (searchFrom == 1)
                UmengUtil.buryPointIntoMessage(mContext, "公众号（订阅/服务号、企业号）", "消息", "消息-全局搜索",
                        "msg_subscrition");
            else if (searchFrom == 2) {
            }
            PlatformInfo platformInfo = (PlatformInfo) object;
            // Builds a public-account bundle from the account uuid and name; the Intent uses an
            // action string, not an explicit class.
            Bundle data = MessageProxy.instance.getServiceInterface().getPublicAccountBundle(mContext, platformInfo.getPa_uuid(), platformInfo.getName(), "", null);
            Intent intent = new Intent("andPrinofen.intent.action.MESSAGEDETAIL");
            intent.putExtras(data);
            mContext.startActivity(intent);
        } else if (object instanceof OAList) {// oa
            buryPoint("功能");
            OAList oal = (OAList) object;
            // Only types 256, 4096, 16384, 32768 and 65536 open a screen; any other type records
            // only the analytics event above.
            int type = oal.getType();
            if (type == 256) {
                if (searchFrom == 1)
                    UmengUtil.buryPointIntoMessage(mContext, "我的电脑", "消息", "消息-全局搜索", "msg_mycomputer");
                else if (searchFrom == 2) {
                }
                Bundle bundle = MessageProxy.instance.getServiceInterface().getPCBundle(mContext, oal.getAddress(), oal.getPerson(), null);
                MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
            } else if (type == 4096) {// 139邮箱
                if (searchFrom == 1)
                    UmengUtil.buryPointIntoMessage(mContext, "139邮箱助手", "消息", "消息-全局搜索", "msg_139");
                MessageProxy.instance.getUiInterface().goMailMsgListActivity(mContext);
            } else if (type == 32768 || type == 16384) {
                // The list screen gets from = 1 unless searchFrom is 2.
                int from = 1;
                if (searchFrom == 1) {
                    UmengUtil.buryPointIntoMessage(mContext, "行业消息", "消息", "消息-全局搜索", "msg_tools");
                } else if (searchFrom == 2) {
                    from = 2;
                }

                MessageProxy.instance.getUiInterface().goMailOAMsgListActivity(mContext, oal.getAddress(), oal.getType(), from);

            } else if (type == 65536) {
                if (searchFrom == 1) {
                    UmengUtil.buryPointIntoMessage(mContext, "行业消息", "消息", "消息-全局搜索", "msg_tools");
                } else if (searchFrom == 2) {
                }
                // This intent carries the type under both "box_type" and "boxtype".
                final Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(mContext, 7);
                intent.putExtra("address", oal.getAddress());
                intent.putExtra("send_address", oal.getSendAddress());
                intent.putExtra("box_type", oal.getType());
                intent.putExtra("boxtype", oal.getType());
                mContext.startActivity(intent);
            }
        } else if (object instanceof Employee) {// 团队联系人
            buryPoint("团队联系人");
            if (searchFrom == 1) {
                MessageModuleConst.BuryPoint.ProfileToMessage = 1;
            }else if (searchFrom == 2) {
                MessageModuleConst.BuryPoint.ProfileToMessage = 6;
            }
            // Employees open the shared contact detail UI through ContactProxy, after the same
            // ProfileToMessage setup as phone contacts.
            ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForEmployee(mContext, (Employee) object, 1, true);
        } else if (object instanceof SearchDepartment) {// 部门

        	buryPoint("部门");
        	SearchDepartment department = (SearchDepartment) object;
            // The id path and name path are split on "@" into parallel arrays; for example, "a@b"
            // and "Head@Sales" give ["a","b"] and ["Head","Sales"].
            Intent intent = EnterPriseActivity.start(mContext,department.getEnterpriseId(), department.getEnterpriseName(),
                    department.getDepartmentIdPath().split("@"), department.getDepartmentNamePath().split("@"));
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onChangePhoneContact() {

    }

    /**
     * Gives subclasses access to the view without exposing the field.
     */
    protected SearchContract.IView getView() {
        return mView;
    }


    /**
     * Records the clicked result category under a message or contact key, chosen by searchFrom;
     * other values record nothing.
     */
    private void buryPoint(String type) {
        if (searchFrom == 1) {
            BuriedPointUtil.burySearch("result_type_message", type);
        } else if (searchFrom == 2) {
            BuriedPointUtil.burySearch("result_type_contact", type);
        }
    }
}
