/*
 * Wires the contact module into a module framework by exposing two anonymous implementations, one
 * of IContactUI and one of IContactServer, held in fields and returned by getUiInterface and
 * getServiceInterface. The UI side sets up contact access, hands out fragments, activity proxies
 * and intents, and works out the Sichuan enterprise state from CloudEnterprisePresenter and
 * ErpRequestUtils. The service side answers contact detail, selection and enterprise-employee
 * queries, reading the local VNetDbUtil cache first and calling ErpRequestUtils when the cache has
 * nothing. When getDisplayContents or getNetEnterpriseMember runs while the device is offline, the
 * enterprise id or colleague number is kept in instance fields and NetConnectReceiver is
 * registered. On the next connectivity broadcast that finds a connection, the receiver retries
 * those requests and then unregisters itself. Results reach callers through listener callbacks,
 * which may fire at once from the cache or later from the network.
 */
package com.galratec.module_contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.cmcc.cmrcs.android.cap.ChinasoftInterface;
import com.cmcc.cmrcs.android.cap.RcsCapHelper;
import com.cmcc.cmrcs.android.data.contact.data.ContactAccessor;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.TopContactUtils;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.view.contactlist.ContactListView;
import com.galratec.module_contact.activitys.ContactSelectorActivity;
import com.galratec.module_contact.activitys.LabelGroupListActivity;
import com.galratec.module_contact.activitys.NewOrEditContactActivity;
import com.galratec.module_contact.activitys.SearchActivity;
import com.galratec.module_contact.activitys.SearchContactActivity;
import com.galratec.module_contact.activitys.proxy.ContactDetailActivityUiProxy;
import com.galratec.module_contact.activitys.proxy.ContactSelectActivityActivityUiProxy;
import com.galratec.module_contact.activitys.proxy.NewContactActivityUiProxy;
import com.galratec.module_contact.adapter.ContactListAdapter;
import com.galratec.module_contact.adapter.PureContactListAdapter;
import com.galratec.module_contact.business.ContactRcsImpl;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseContactSelectActivity;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseHomeListActivity;
import com.galratec.module_contact.enterprise.ui.fragment.SearchContactFragment;
import com.galratec.module_contact.fragments.EnterpriseContainerFragment;
import com.galratec.module_contact.fragments.EnterpriseHomeFragment;
import com.galratec.module_contact.fragments.SiChuanHomeContactFragment;
import com.galratec.module_contact.fragments.SichuanUserEnterpriseHomeFragment;
import com.galratec.module_contact.presenters.contactselector.ContactSelectorUtil;
import com.galratec.module_contact.sichuan.SichuanTeamManagerActivity;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.http.ErpDisplayContentsResult;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.listener.GetGenericsListener;
import com.ixvono.business.listener.GetNewEmployeeListener;
import com.ixvono.business.model.DisplayContentInfo;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.model.EnterpriseCacheModel;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.business.util.VNetDbUtil;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.base.Module;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulecontact.IContactServer;
import com.fendarel.module.proxys.modulecontact.IContactUI;
import com.fendarel.module.proxys.modulecontact.ui.IContactDetailActivityUI;
import com.fendarel.module.proxys.modulecontact.ui.IContactSelectActivityUI;
import com.fendarel.module.proxys.modulecontact.ui.INewContactActivityUI;

import java.util.ArrayList;
import java.util.List;

public class ContactModule extends Module<IContactUI, IContactServer> {
    /**
     * Also used as the module name that getName returns.
     */
    public static final String TAG = "ContactModule";
    /**
     * Static, so one list is shared by every ContactModule instance; getEnterPriseContactSelected
     * hands out this same list object and clearEnterPriseSelected empties it in place, so callers
     * see each other's changes.
     */
    public static ArrayList<Employee> CheckedMutilDataSet = new ArrayList();
    /**
     * Enterprise ids whose display-content request was made while offline; getDisplayContents
     * appends to it, and the receiver retries only when it holds exactly one id, clearing it after
     * a successful retry.
     */
    ArrayList<String> erpIdDisplayContentWithoutNet = new ArrayList<>();
    /**
     * Colleague number of the latest offline getNetEnterpriseMember call; each offline call
     * overwrites it, and the empty string means no retry is pending.
     */
    String colleagueNumWithoutNet = "";
    /**
     * One receiver instance serves both offline paths, so whichever path registered it, a single
     * connectivity event retries both pending values.
     */
    NetConnectReceiver netConnectRecevier = new NetConnectReceiver();

    /**
     * Runs the deferred requests once connectivity returns; it reads and clears the outer fields
     * erpIdDisplayContentWithoutNet and colleagueNumWithoutNet.
     */
    class NetConnectReceiver extends BroadcastReceiver {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an intent with no action is ignored and the receiver stays
            // registered.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Only connectivity broadcasts are handled; a broadcast that still finds no network
            // leaves the receiver registered, so it waits for the next change.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Connection state is read from AndroidUtil with the application context rather
                // than from the broadcast's extras.
                if (AndroidUtil.isNetworkConnected(MyApplication.getAppContext())) {
                    LogF.d("ContactModuleksbk", "网络连接上了 ");
                    // The retry is sent only when the list holds exactly one id; with zero ids or
                    // with two or more ids no display-content request is made here.
                    if (erpIdDisplayContentWithoutNet != null && erpIdDisplayContentWithoutNet.size() == 1) {
                        ErpRequestUtils.getInstance(MyApplication.getAppContext()).getDisplayContents(ContactModule.this.erpIdDisplayContentWithoutNet, new IErpRequest.ErpDisplayContentsResultRequest() {
                            @Override
                            public void onSuccess(ErpDisplayContentsResult erpDisplayContentsResult) {
                                LogF.d("ContactModuleksbk", "断网之后重新获取模板成功: ");
                                // Cleared only on success; after onFail or onHttpFail the id stays
                                // in the list, although the receiver is unregistered below either
                                // way.
                                erpIdDisplayContentWithoutNet.clear();
                            }

                            @Override
                            public void onFail(ErpError erpError) {

                            }

                            @Override
                            public void onHttpFail(int errCode) {
                            }
                        });
                    }
                    // An empty string means no colleague lookup was deferred.
                    if (!TextUtils.isEmpty(colleagueNumWithoutNet)) {
                        ErpRequestUtils.getInstance(MyApplication.getApplication()).getCallingColleagueInfo(colleagueNumWithoutNet, new IErpRequest.CallingColleagueInfoRequest() {
                            @Override
                            public void onSuccess(VNetEmplpyee employee) {
                                LogF.d("ContactModuleksbk", "断网之后重新在线查询企业联系人成功: ");
                                // The pending number is dropped only on success, so a failed retry
                                // keeps it until a later offline call overwrites it.
                                colleagueNumWithoutNet = "";
                                // After a successful lookup the employee's enterprise display
                                // contents are fetched too, through the service interface held by
                                // ContactProxy.instance; that call checks the local cache before
                                // the network.
                                if (employee != null && !TextUtils.isEmpty(employee.getEnterpriseId())) {
                                    IContactServer server = ContactProxy.instance.getServiceInterface();
                                    server.getDisplayContents(employee.getEnterpriseId(), new GetGenericsListener<DisplayContentInfo>() {
                                        @Override
                                        public void onResult(DisplayContentInfo obj) {
                                            LogF.d("ContactModuleksbk", "断网之后重新在线查询企业联系人再查模板成功: ");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(ErpError erpError) {

                            }

                            @Override
                            public void onHttpFail(int errCode) {

                            }
                        });
                    }
                    // Unregistration happens right after both requests are issued, not in their
                    // callbacks, so one connection event triggers at most one retry round whatever
                    // the outcome.
                    MyApplication.getAppContext().unregisterReceiver(netConnectRecevier);
                }
            }
        }
    }

    /**
     * Returns the module name, which is TAG.
     */
    @Override
    public String getName() {
        return TAG;
    }

    /**
     * The module reports version 0.
     */
    @Override
    public int getVersion() {
        return 0;
    }

    /**
     * UI-facing implementation returned by getUiInterface; it holds no state of its own and
     * reaches shared state through static helpers such as CloudEnterprisePresenter and
     * ErpRequestUtils.
     */
    private IContactUI mIContactUI = new IContactUI() {
        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public void initContactUIModule(Application context) {
            // ContactAccessor is initialized with the application before getT9Map is called on it;
            // then a ContactRcsImpl is installed as the ChinasoftInterface instance and the Glide
            // photo loader is created with the same context.
            ContactAccessor.init(context);
            ContactAccessor.getT9Map();
            ContactRcsImpl contactRcsImpl = new ContactRcsImpl();
            ChinasoftInterface.setInstance(contactRcsImpl);
            GlidePhotoLoader.getInstance(context);

        }


        @Override
        public void clearAllResources() {
            // Only RcsCapHelper listeners are released here; other singletons set up in
            // initContactUIModule are left in place.
            RcsCapHelper.getInstance().clearAllListener();
        }

        @Override
        public IContactSelectActivityUI getContactSelectActivityUI() {
            return new ContactSelectActivityActivityUiProxy();
        }

        // Returns null, so callers must check for null before adding this fragment.
        @Override
        public Fragment getMiyouFragment() {
            return null;
        }

        // Each getter below builds a new fragment instance on every call; none is cached.
        @Override
        public Fragment getContactListFragment() {
            return new EnterpriseHomeFragment();
        }

        @Override
        public Fragment getSiChuanContactListFragment() {
            return new SiChuanHomeContactFragment();
        }

        @Override
        public Fragment getSichuanUserEnterpriseFragment() {
            return new SichuanUserEnterpriseHomeFragment();
        }

        @Override
        public Fragment getEnterpriseContainerFragment() {
            return new EnterpriseContainerFragment();
        }

        // Reports through the listener: -1 for a non-Sichuan user or when the cache request fails
        // with code "nocache" or "-50010"; 0 when no main enterprise is stored, on an HTTP failure
        // or on any other error code; 1 when the main-enterprise cache request succeeds. For
        // example, a Sichuan user with a stored id whose request fails with "-50010" gets -1,
        // while one with no stored id gets 0 without any request.
        @Override
        public void isSildeView(Context mContext, GetGenericsListener<Integer> listener) {
            if (!CloudEnterprisePresenter.isSiChuanUser(mContext)) {// 非四川标记
                listener.onResult(-1);
            } else {
                // An empty stored id settles the answer as 0 synchronously, before any network
                // call.
                String mainEnterpriseId = CloudEnterprisePresenter.getMainEnterprise(mContext);
                if (TextUtils.isEmpty(mainEnterpriseId)) {
                    listener.onResult(0);
                } else {
                    ErpRequestUtils.getInstance(mContext).getMainEnterpriseCache(mainEnterpriseId, true, new ErpRequestUtils.ProgressRequestListener() {
                        @Override
                        public void onHttpFail(int errCode) {
                            listener.onResult(0);
                        }

                        @Override
                        public void onSuccess(String t) {
                            listener.onResult(1);
                        }

                        @Override
                        public void onFail(ErpError error) {
                            // Comparing the literals against error.getCode() keeps a null code
                            // from throwing here; such a code falls through to 0.
                            if ("nocache".equals(error.getCode()) || "-50010".equals(error.getCode())) {
                                listener.onResult(-1);
                            } else {
                                listener.onResult(0);
                            }
                        }
                    });
                }
            }
        }

        // Does nothing for non-Sichuan users or when no main enterprise id is stored; otherwise it
        // triggers a cache refresh with a null listener, so the result is not reported to anyone.
        @Override
        public void refreshSiChuanMainEnterprise(Context context) {
            if (CloudEnterprisePresenter.isSiChuanUser(context)) {
                String eid = CloudEnterprisePresenter.getMainEnterprise(context);
                if (!TextUtils.isEmpty(eid)) {
                    //刷新eid赋能信息
                    ErpRequestUtils.getInstance(context).getRelateEnterpriseCache(eid, "", false, null);
                }
            }
        }

        @Override
        public boolean isSiChuanUser(Context context) {
            // Logged on each call so the Sichuan decision can be traced.
            boolean isSiChuanUser = CloudEnterprisePresenter.isSiChuanUser(context);
            LogF.i("ContactModuleksbk",  "isSiChuanUser: " + isSiChuanUser);
            return isSiChuanUser;
        }


        @Override
        public void startSichuanManager(Context context) {
            Intent intent = new Intent(context, SichuanTeamManagerActivity.class);
            context.startActivity(intent);
        }

        // Reconciles the stored main enterprise with the enterprises returned by the network and
        // reports the id to use. Stored empty and exactly one enterprise E1 returned: E1 and its
        // name are saved and E1 is reported. Stored "E2" and E2 absent from the list: id and name
        // are cleared and "" is reported. Stored "E2" and present: "E2" is reported. Stored empty
        // with zero or several enterprises: "" is reported. Any failure reports the stored id
        // unchanged.
        @Override
        public void checkSichuanMainEnterprise(Context context, GetGenericsListener<String> listener) {
            // Read once before the request, so every callback compares against the value stored at
            // call time, not one changed while the request was running.
            final String mainEnterpriseId = CloudEnterprisePresenter.getMainEnterprise(context);
            // Start time used only for the performance log on success.
            long getEnterprisesByNetTime = TimeManager.currentTimeMillis();
            ErpRequestUtils.getInstance(context).getEnterprisesByNet(new ErpReqListener() {
                @Override
                public void onSuccess(ErpResult erpResult) {
                    LogF.d("ContactModuleksbk performance", "getEnterprisesByNet:  : " + ( TimeManager.currentTimeMillis() - getEnterprisesByNetTime));
                    if (TextUtils.isEmpty(mainEnterpriseId)
                            && erpResult.enterprises.size() == 1) {
                        String newId = erpResult.enterprises.get(0).enterpriseId;
                        // Saving both id and name keeps getCloudEnterpriseMainEnterpriseName in
                        // step with the id.
                        CloudEnterprisePresenter.setMainEnterprise(context, newId);
                        CloudEnterprisePresenter.setMainEnterpriseName(context, erpResult.enterprises.get(0).name);
                        listener.onResult(newId);
                    } else if (!TextUtils.isEmpty(mainEnterpriseId)) {
                        boolean isMainEnterprise = false;
                        // Linear search over the returned enterprises; the first match ends it.
                        for (Enterprise enterprise : erpResult.enterprises) {
                            if (mainEnterpriseId.equals(enterprise.enterpriseId)) {
                                isMainEnterprise = true;
                                break;
                            }
                        }
                        if (!isMainEnterprise) {
                            // Id and name are both reset to the empty string, which later reads
                            // treat as "no main enterprise".
                            CloudEnterprisePresenter.setMainEnterprise(context, "");
                            CloudEnterprisePresenter.setMainEnterpriseName(context, "");
                            listener.onResult("");
                        } else {
                            listener.onResult(mainEnterpriseId);
                        }
                    } else {
                        // Reached only when no id is stored and the network did not return exactly
                        // one enterprise, so this reports the empty string.
                        listener.onResult(mainEnterpriseId);
                    }

                }

                @Override
                public void onFail(ErpError error) {
                    // On a failure the stored value is kept and reported unchanged.
                    listener.onResult(mainEnterpriseId);
                }

                @Override
                public void onHttpFail(int errCode) {
                    listener.onResult(mainEnterpriseId);

                }
            });
        }

        @Override
        public INewContactActivityUI getNewContactActivityUI() {
            return new NewContactActivityUiProxy();
        }

        @Override
        public IContactDetailActivityUI getContactDetailActivityUI() {
            return new ContactDetailActivityUiProxy();
        }

        @Override
        public void newSearchActivityForGroupMember(Activity context, String group_name, String group_card, boolean isEPgroup) {
            Bundle bundle = new Bundle();
            bundle.putString("group_name", group_name);
            bundle.putString("group_card", group_card);
            bundle.putBoolean("isEPgroup", isEPgroup);
            SearchContactActivity.newSearchActivityForGroupMember(context, bundle);
        }

        @Override
        public void startSearchActivity(Context context) {
            SearchActivity.start(context);
        }

        @Override
        public void startSearchActivity(Context context, String keyword) {
            SearchActivity.start(context, keyword);
        }

        @Override
        public void startSearchActivityForGroupChat(Context context) {
            SearchActivity.startSearchGroupChat(context);
        }

        @Override
        public void startSearchActivityForContact(Context context) {
            SearchActivity.startSearchContact(context);
        }

        @Override
        public Intent getSearchActivityForContactIntent(Context context) {
            return SearchActivity.getSearchContactIntent(context);
        }

        // With a non-empty number the editor opens in create mode with a DetailContact already
        // carrying that number; with a null or empty number it opens with no extras at all.
        @Override
        public void startNewContactActivity(Context context, String phoneNumber) {
            Intent intent = new Intent(context, NewOrEditContactActivity.class);
            if (!TextUtils.isEmpty(phoneNumber)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_NEW_NOT_EDIT", true);
                DetailContact newContact = new DetailContact();
                newContact.setPhoneNumber(phoneNumber);
                bundle.putSerializable("DetailContact", newContact);
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }

        // A null context makes this a no-op; a null bundle opens the editor with no extras.
        @Override
        public void startNewContactActivity(Context context, Bundle bundle) {
            if (context != null) {
                Intent intent = new Intent(context, NewOrEditContactActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            }

        }

        @Override
        public void startLabelGroupListActivity(Context context, int label_group_list_activity_for_contact_list_activity_key) {
            Intent intent = new Intent(context, LabelGroupListActivity.class);
            intent.putExtra("FROM_WHERE_KEY", label_group_list_activity_for_contact_list_activity_key);
            context.startActivity(intent);
        }

        // Builds but does not start the selector intent; the caller chooses how to launch it. A
        // maxSelectedCount of 0 adds no limit extra and an empty enterpriseId adds no enterprise
        // extra.
        @Override
        public Intent startEnterpriseContactsSelector(Activity aty, int maxSelectedCount, List<String> countryLabel, int source, String enterpriseId, int isSingleButtonNeedSure, String buttonName) {
            Intent intent = new Intent(aty, EnterPriseContactSelectActivity.class);
            if (maxSelectedCount != 0) {
                intent.putExtra("INTENT_MAX_SELECT_COUNT", maxSelectedCount);
            }
            if (!TextUtils.isEmpty(enterpriseId)) {
                intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
            }
            intent.putExtra("SOURCE", source);
            // Default titles and tips come from module string resources, read through the
            // application context.
            intent.putExtra("INTENT_TITLE_STR", aty.getApplicationContext().getString(com.galratec.module_contact.R.string.company_address));
            intent.putExtra("INTENT_TITLE_BTN_OK_STR", aty.getApplicationContext().getString(com.galratec.module_contact.R.string.btn_sure));
            intent.putExtra("INTENT_TIP_STR", aty.getApplicationContext().getString(com.galratec.module_contact.R.string.group_chat_num_limit_upper));
            intent.putExtra("INTENT_TIP_BTN_STR", aty.getApplicationContext().getString(com.galratec.module_contact.R.string.got_it));
            // Putting the same key again replaces the default OK label set above, so a non-empty
            // buttonName wins.
            if (!TextUtils.isEmpty(buttonName)) {
                intent.putExtra("INTENT_TITLE_BTN_OK_STR", buttonName);
            }
            intent.putExtra("intent_employ_checked_list_from_select", true);
            intent.putExtra("intent_single_select_need_sure", isSingleButtonNeedSure);
            // These two values are copied from the calling activity's own intent, defaulting to
            // type 0 and CANSELF true when that intent lacks them.
            int type = aty.getIntent().getIntExtra("bundle_key_type_sure_title", 0);
            boolean show = aty.getIntent().getBooleanExtra("CANSELF", true);
            intent.putExtra("CANSELF", show);
            intent.putExtra("bundle_key_type_sure_title", type);
            return intent;
        }

        @Override
        public void gotoEnterpriseHomeActivityDefault(Context context) {
            Intent intent1 = new Intent(context, EnterPriseHomeListActivity.class);
            context.startActivity(intent1);
        }

        @Override
        public Fragment getSearchContactFragment() {
            return new SearchContactFragment();
        }

        @Override
        public Intent getEnterPriseContactSelectActivity(Context context) {
            return new Intent(context, EnterPriseContactSelectActivity.class);
        }

        @Override
        public Intent createEnterPriseHomeActivity(Context context) {
            Intent intent = new Intent(context, EnterPriseHomeListActivity.class);
            return intent;
        }

        @Override
        public void goToSiChuanSettingPage(Activity activity) {
            SichuanTeamManagerActivity.start(activity);
        }

        // Same check as isSiChuanUser, but made with the application context, so no caller context
        // is needed.
        @Override
        public boolean isSichuanEnterprise() {
            return CloudEnterprisePresenter.isSiChuanUser(MyApplication.getAppContext());
        }

        @Override
        public boolean isSichuanEnterpriseFragment(Fragment fragment) {
            // Any SiChuanHomeContactFragment, including a subclass, counts; every other fragment
            // gives false.
            if (fragment instanceof SiChuanHomeContactFragment) {
                return true;
            }
            return false;
        }

        @Override
        public void canContactListMoreItemMenuOpen(Fragment fragment, boolean canOpen) {
            // Fragments of any other type are ignored silently.
            if (fragment instanceof EnterpriseHomeFragment) {
                ((EnterpriseHomeFragment) fragment).setCanMoreItemMenuOpen(canOpen);
            }
        }
    };
    /**
     * Service-facing implementation returned by getServiceInterface; its offline paths write to
     * the outer fields and register netConnectRecevier, and its selection methods share the static
     * CheckedMutilDataSet.
     */
    private IContactServer mIContactServer = new IContactServer() {
        @Override
        public RecyclerBaseAdapter getContactListAdapter(ContactListView contactListView) {
            return new ContactListAdapter(contactListView);
        }

        @Override
        public RecyclerBaseAdapter<PureContact> getPureContactListAdapter() {
            return new PureContactListAdapter();
        }

        // Search uses the same adapter class as the plain list, as a fresh instance per call.
        @Override
        public RecyclerBaseAdapter<PureContact> getPureSearchContactListAdapter() {
            return new PureContactListAdapter();
        }

        // Returns three strings in fixed slots: company, job title and email, each "" when
        // unknown. Only the first organization and the first email are read; company and title are
        // trimmed, the email value is copied as returned. A cached contact whose first
        // organization has company " Sales Dept " and title "Lead" and who has no email gives
        // {"Sales Dept", "Lead", ""}.
        @Override
        public String[] getContactDetailAdapter(Context mContext, String phoneNumber) {
            String[] mInfo = new String[3];
            // Pre-filling all three slots means a missing contact, organization or email leaves ""
            // rather than null.
            mInfo[0] = mInfo[1] = mInfo[2] = "";
            SimpleContact mCurrentContact = ContactsCache.getInstance().searchContactByNumber(phoneNumber);
            if (mCurrentContact != null) {
                // The cached contact's raw id is narrowed to int for the ContactAccessor lookup.
                RawContact detailContact = ContactAccessor.getInstance().getDetailContact((int) mCurrentContact.getRawId());
                if (detailContact != null) {
                    if (detailContact.getOrganizations() != null) {
                        if (detailContact.getOrganizations().size() > 0) {
                            OrganizationKind company = detailContact.getOrganizations().get(0);
                            if (!TextUtils.isEmpty(company.getCompany())) {
                                mInfo[0] = company.getCompany().trim();
                            }
                            if (!TextUtils.isEmpty(company.getTitle())) {
                                mInfo[1] = company.getTitle().trim();
                            }
                        }
                    }
                    if (detailContact.getEmails() != null) {
                        if (detailContact.getEmails().size() > 0) {
                            EmailKind email = detailContact.getEmails().get(0);
                            mInfo[2] = email.getValue();
                        }
                    }
                }
            }
            return mInfo;
        }

        @Override
        public int getTopContactNumber() {
            return TopContactUtils.maxTopContactNum;
        }

        @Override
        public ArrayList<BaseContact> getStarredContacts(Context context) {
            return TopContactUtils.getKeepedContacts(context);
        }

        // Uses the current selector presenter, or else builds one from an intent carrying only
        // SOURCE; if neither exists the contact is allowed, since a null presenter short-circuits
        // to true.
        @Override
        public boolean canSelect(int source, BaseContact contact) {
            ContactSelectorContract.Presenter presenter = ContactSelectorUtil.getPresenter();
            if (presenter == null) {
                Intent intent = new Intent();
                intent.putExtra("SOURCE", source);
                presenter = ContactSelectorUtil.getPresenter(intent, null, null);
            }
            return presenter == null || presenter.canSelect(contact.getNumber());
        }

        // Delegates to the static clear in ContactSelectorActivity, which holds the selection
        // outside this module.
        @Override
        public void clearAllSelectedContacts() {
            // 外部是全局数据，这里要置空
            ContactSelectorActivity.clearAllSelectedContacts();
        }

        // Returns the shared static list itself, not a copy.
        @Override
        public ArrayList<Employee> getEnterPriseContactSelected() {
            return CheckedMutilDataSet;
        }

        @Override
        public void clearEnterPriseSelected() {
            // Clears both the static employee list and the SelectedContactsData cache so the two
            // selection stores stay in step.
            CheckedMutilDataSet.clear();
            SelectedContactsData.getInstance().clearSelectedDataCache();
        }

        // A cache hit answers synchronously from VNetDbUtil. On a miss the display contents are
        // requested and, on success, the cache is read again, so the listener gets whatever the
        // database then holds, which can still be null; failures report null. A null listener is
        // allowed throughout.
        @Override
        public void getDisplayContents(String enterpriseid, GetGenericsListener<DisplayContentInfo> getInfoListener) {
            DisplayContentInfo displayContentInfo = VNetDbUtil.searchDisplayContentInfo(MyApplication.getAppContext(), enterpriseid);
            if (displayContentInfo != null) {
                if (getInfoListener != null) {
                    getInfoListener.onResult(displayContentInfo);
                }
            } else {
                //不可用 请求接口
                List<String> enterpriseids = new ArrayList<>();
                // The request API takes a list, so the single id is wrapped in a one-element list.
                enterpriseids.add(enterpriseid);
                ErpRequestUtils.getInstance(MyApplication.getAppContext()).getDisplayContents(enterpriseids, new IErpRequest.ErpDisplayContentsResultRequest() {
                    @Override
                    public void onSuccess(ErpDisplayContentsResult erpDisplayContentsResult) {
                        if (getInfoListener != null) {
                            // The success payload is not passed on; the result is re-read from the
                            // cache by enterprise id.
                            getInfoListener.onResult(VNetDbUtil.searchDisplayContentInfo(MyApplication.getAppContext(), enterpriseid));
                        }
                    }

                    @Override
                    public void onFail(ErpError error) {
                        if (getInfoListener != null) {
                            getInfoListener.onResult(null);
                        }
                    }

                    @Override
                    public void onHttpFail(int httpErrorCode) {
                        if (getInfoListener != null) {
                            getInfoListener.onResult(null);
                        }
                    }
                });
                // Checked after the request is sent, so an offline call both gets its own failure
                // callback and queues the id for a retry. Each offline call appends, so two
                // offline calls leave two ids, and the receiver's one-id check then skips the
                // retry.
                if(!AndroidUtil.isNetworkConnected(MyApplication.getAppContext()) && !TextUtils.isEmpty(enterpriseid)) {
                    LogF.d("ContactModuleksbk", "getDisplayContent without net: " + enterpriseid);
                    erpIdDisplayContentWithoutNet.add(enterpriseid);
                    // 注册网络连接监听
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    MyApplication.getAppContext().registerReceiver(netConnectRecevier, intentFilter);
                }
            }

        }

        // Always queries the network; no cache is consulted. The listener gets the employee on
        // success, which may itself be null, and null on either failure.
        @Override
        public void getNetEnterpriseMember(String number, GetNewEmployeeListener getNewEmployeeListener) {
            // The number is converted by NumberUtils.getCallingColleagueNum first so the network
            // lookup and the offline retry use the same form.
            final String numberwithE164 = NumberUtils.getCallingColleagueNum(number);
            ErpRequestUtils.getInstance(MyApplication.getApplication()).getCallingColleagueInfo(numberwithE164, new IErpRequest.CallingColleagueInfoRequest() {
                @Override
                public void onSuccess(VNetEmplpyee employee) {
                    if (getNewEmployeeListener != null) {
                        getNewEmployeeListener.onResult(employee);
                        LogF.d("ContactModuleksbk",  "getEnterpriseMember:  in port");
                    }
                }

                @Override
                public void onFail(ErpError error) {
                    if (getNewEmployeeListener != null) {
                        getNewEmployeeListener.onResult(null);
                    }
                }

                @Override
                public void onHttpFail(int httpErrorCode) {
                    if (getNewEmployeeListener != null) {
                        getNewEmployeeListener.onResult(null);
                    }
                }
            });
            // When offline the converted number is kept for the receiver's retry, replacing any
            // earlier one; that retry does not call this listener again.
            if(!AndroidUtil.isNetworkConnected(MyApplication.getAppContext()) && !TextUtils.isEmpty(numberwithE164)) {
                LogF.d("ContactModuleksbk", "getCallingColleagueInfo without net: " + numberwithE164);
                colleagueNumWithoutNet = numberwithE164;
                // 注册网络连接监听
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                MyApplication.getAppContext().registerReceiver(netConnectRecevier, intentFilter);
            }
        }

        // Cache-only lookup: the TYPE_ENTR cache is searched first and the TYPE_SEARCH cache only
        // when that finds nothing; the result is null when neither has the number, and no network
        // call is made.
        @Override
        public VNetEmplpyee getLocalEnterpriseMember(String number) {
            TimeManager.currentTimeMillis();
            VNetEmplpyee emplpyee = null;
            String callingColleagueNum = NumberUtils.getCallingColleagueNum(number);
            emplpyee = VNetDbUtil.searchEmplpyee(MyApplication.getAppContext(), callingColleagueNum, EnterpriseCacheModel.TYPE_ENTR);
            if (emplpyee != null) {
                LogF.d("ContactModuleksbk", "getLocalEnterpriseMember entr: " + callingColleagueNum + " result : "
                        + emplpyee.toString());
            } else {
                emplpyee = VNetDbUtil.searchEmplpyee(MyApplication.getAppContext(), callingColleagueNum, EnterpriseCacheModel.TYPE_SEARCH);
                LogF.d("ContactModuleksbk", "getLocalEnterpriseMember search: " + callingColleagueNum
                        + " result : " + (emplpyee == null ? "null" : emplpyee.toString()));
            }
            return emplpyee;
        }

        // Converts every number, answers from one local bulk query, and also starts a network
        // lookup per number with no listener, so fresh data only shows up on later calls. For
        // three numbers this is one database query and three requests; the returned list holds
        // only cached hits.
        @Override
        public List<VNetEmplpyee> getBulkLocalEnterpriseMember(List<String> numbers) {
            List<String> callingColleagueNumList = new ArrayList<>();
            for (String number : numbers) {
                callingColleagueNumList.add(NumberUtils.getCallingColleagueNum(number));
            }
            List<VNetEmplpyee> searchRet = VNetDbUtil.searchLocalEmplpyee(MyApplication.getAppContext(), callingColleagueNumList);
            //加载数据
            for (String callingColleagueNum : callingColleagueNumList) {
                // The null listener means results of these requests are not delivered here.
                ErpRequestUtils.getInstance(MyApplication.getApplication()).getCallingColleagueInfo(callingColleagueNum, null);
            }
            LogF.d("ContactModuleksbk", "getBulkLocalEnterpriseMember: " + callingColleagueNumList.size() +
                    "  result : " + searchRet.size());
            return searchRet;
        }

        // Three-tier lookup: TYPE_ENTR cache, then TYPE_SEARCH cache, then the network. Each cache
        // branch also requires a non-null listener, so with a null listener both cache hits fall
        // through and a network request is sent whose callbacks then do nothing.
        @Override
        public void getEnterpriseMemberMerge(String number, GetNewEmployeeListener getNewEmployeeListener) {
            final String callingColleagueNum = NumberUtils.getCallingColleagueNum(number);
            VNetEmplpyee emplpyee = null;
            // The two timestamp logs bracket the first cache query for performance tracing.
            LogF.d("ContactModuleksbk performance",  "getEnterpriseMember: start : " + TimeManager.currentTimeMillis());
            emplpyee = VNetDbUtil.searchEmplpyee(MyApplication.getAppContext(), callingColleagueNum, EnterpriseCacheModel.TYPE_ENTR);
            LogF.d("ContactModuleksbk performance",  "getEnterpriseMember: lixian : " + TimeManager.currentTimeMillis());
            if (emplpyee != null && getNewEmployeeListener != null) {
                LogF.d("ContactModuleksbk", "getEnterpriseMemberMerge: " + callingColleagueNum + " result : " + emplpyee.toString());
                getNewEmployeeListener.onResult(emplpyee);

            } else {
                emplpyee = VNetDbUtil.searchEmplpyee(MyApplication.getAppContext(), callingColleagueNum, EnterpriseCacheModel.TYPE_SEARCH);
                if (emplpyee != null && getNewEmployeeListener != null) {
                    LogF.d("ContactModuleksbk", "getEnterpriseMemberMerge: " + callingColleagueNum + " result : " + emplpyee.toString());
                    getNewEmployeeListener.onResult(emplpyee);
                    LogF.d("ContactModuleksbk",  "getEnterpriseMember:  in searchcache");
                } else {
                    // Unlike getNetEnterpriseMember, this path does not queue the number for an
                    // offline retry.
                    ErpRequestUtils.getInstance(MyApplication.getApplication()).getCallingColleagueInfo(callingColleagueNum, new IErpRequest.CallingColleagueInfoRequest() {
                        @Override
                        public void onSuccess(VNetEmplpyee employee) {
                            if (getNewEmployeeListener != null) {
                                LogF.d("ContactModuleksbk", "getEnterpriseMemberMerge: " + callingColleagueNum + " result : "
                                        + (employee == null ? "null" : employee.toString()));
                                getNewEmployeeListener.onResult(employee);
                            }

                        }

                        @Override
                        public void onFail(ErpError error) {
                            if (getNewEmployeeListener != null) {
                                LogF.d("ContactModuleksbk", "getEnterpriseMemberMerge: " + callingColleagueNum + " result : null " + error.toString());
                                getNewEmployeeListener.onResult(null);
                            }
                        }

                        @Override
                        public void onHttpFail(int httpErrorCode) {
                            if (getNewEmployeeListener != null) {
                                LogF.d("ContactModuleksbk", "getEnterpriseMemberMerge: " + callingColleagueNum + " result : null " + httpErrorCode);
                                getNewEmployeeListener.onResult(null);
                            }
                        }
                    });
                }
            }

        }

        // Cache-only lookup by eid in the TYPE_VNET cache; the listener receives the employee or
        // null and no network call is made.
        @Override
        public void getVnetMember(String eid, GetNewEmployeeListener listener) {
            VNetEmplpyee empres = VNetDbUtil.searchEmplpyee(MyApplication.getAppContext(), eid,
                    EnterpriseCacheModel.TYPE_VNET);
            LogF.d("ContactModuleksbk",  "v网 : " + eid + " getVnetMember: " + ((empres == null) ? "null" : empres.toString()));
            if (listener != null) {
                if (empres == null) {
                    listener.onResult(null);
                } else {
                    listener.onResult(empres);
                }

            }
        }

        // Cache-only lookup of a V-net member within the given eid; the listener receives the
        // match or null.
        @Override
        public void getVnetMemberInDepartment(String eid, String vNet, GetNewEmployeeListener listener) {
            VNetEmplpyee empres = VNetDbUtil.searchEmplpyeeInDepartment(MyApplication.getAppContext(), eid, vNet);
            LogF.d("ContactModuleksbk",  "v网 : " + eid + " getVnetMemberInDepartment:" + vNet + "    " + ((empres == null) ? "null" : empres.toString()));
            if (listener != null) {
                if (empres == null) {
                    listener.onResult(null);
                } else {
                    listener.onResult(empres);
                }

            }
        }

        // Resolves all eids in one local query and reports the list through the listener; no
        // network call is made.
        @Override
        public void getBulkVnetMember(List<String> eids, GetNewEmployeeListener.GetEmployeeListListener listener) {
           List<VNetEmplpyee> empres = VNetDbUtil.searchVNetEmplpyee(MyApplication.getAppContext(), eids);
            LogF.d("ContactModuleksbk", "getBulkVnetMember: " + eids.size() + "  " + empres.size());
            if (listener != null) {
                if (empres == null) {
                    listener.onResult(null);
                } else {
                    listener.onResult(empres);
                }
            }
        }

        @Override
        public String getCloudEnterpriseMainEnterpriseName(Context context) {
            // Returns the name saved by checkSichuanMainEnterprise, which is "" after that method
            // clears it.
            String mainEnterpriseName = CloudEnterprisePresenter.getMainEnterpriseName(context);
            return mainEnterpriseName;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    };

    /**
     * The same instance is returned on every call, so all callers share it.
     */
    @Override
    public IContactUI getUiInterface() {
        return mIContactUI;
    }

    /**
     * Returns the same service instance every time, so its offline queues in this module's fields
     * are shared by all callers.
     */
    @Override
    public IContactServer getServiceInterface() {
        return mIContactServer;
    }


}
