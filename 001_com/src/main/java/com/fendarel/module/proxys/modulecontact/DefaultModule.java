/*
 * Provides a contact module whose UI and service objects do almost nothing: void methods have
 * empty bodies and most getters return null or false. A few return non-null values:
 * getSearchActivityForContactIntent builds an empty Intent, getTopContactNumber gives 30 and
 * getCloudEnterpriseMainEnterpriseName gives an empty string. getUiInterface and
 * getServiceInterface return the same two field objects on every call to one instance.
 * ContactProxy.getDefaultModule creates a new DefaultModule each time. Callers that may receive
 * this module must handle null Fragments, adapters, Intents and lists.
 */
package com.fendarel.module.proxys.modulecontact;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cmcc.cmrcs.android.ui.view.contactlist.ContactListView;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.listener.GetGenericsListener;
import com.ixvono.business.listener.GetNewEmployeeListener;
import com.ixvono.business.model.DisplayContentInfo;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;
import com.fendarel.module.base.Module;
import com.fendarel.module.proxys.modulecontact.ui.IContactDetailActivityUI;
import com.fendarel.module.proxys.modulecontact.ui.IContactSelectActivityUI;
import com.fendarel.module.proxys.modulecontact.ui.INewContactActivityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Module parameterised with the contact interfaces; it defines only a name, a version and the two
 * implementations below.
 */
public class DefaultModule extends Module<IContactUI, IContactServer> {
    /**
     * 联系人模块对外提供的UI操作
     */
    private IContactUI mDefaultContactUI = new IContactUI() {
        // Both initContactUIModule and clearAllResources are empty, so their call order does not
        // matter here.
        @Override
        public void initContactUIModule(Application application) {

        }

        @Override
        public void clearAllResources() {

        }

        @Override
        public Fragment getContactListFragment() {
            // Null Fragment; a caller placing it in a container must check for null first.
            return null;
        }

        @Override
        public Fragment getSiChuanContactListFragment() {
            return null;
        }

        @Override
        public Fragment getSichuanUserEnterpriseFragment() {
            return null;
        }

        @Override
        public Fragment getEnterpriseContainerFragment() {
            return null;
        }

        @Override
        public void isSildeView(Context context, GetGenericsListener<Integer> listener) {

        }

        @Override
        public void refreshSiChuanMainEnterprise(Context context) {

        }

        @Override
        public boolean isSiChuanUser(Context context) {
            // Returns false regardless of the context passed.
            return false;
        }

        @Override
        public void startSichuanManager(Context context) {

        }

        @Override
        public void checkSichuanMainEnterprise(Context context, GetGenericsListener<String> listener) {

        }

        @Override
        public IContactSelectActivityUI getContactSelectActivityUI() {
            // The activity-UI helper getters all return null, so dereferencing their results
            // throws NullPointerException.
            return null;
        }

        @Override
        public Fragment getMiyouFragment() {
            return null;
        }

        @Override
        public INewContactActivityUI getNewContactActivityUI() {
            return null;
        }

        @Override
        public IContactDetailActivityUI getContactDetailActivityUI() {
            return null;
        }

        @Override
        public void newSearchActivityForGroupMember(Activity activity, String groupName, String groupCard, boolean isEPGroup) {

        }

        @Override
        public void startSearchActivity(Context context) {

        }

        @Override
        public void startSearchActivity(Context context, String hint) {

        }

        @Override
        public void startSearchActivityForGroupChat(Context context) {

        }

        @Override
        public void startSearchActivityForContact(Context context) {

        }

        @Override
        public Intent getSearchActivityForContactIntent(Context context) {
            // Unlike the other Intent getters here, this returns an empty Intent with no component
            // set, so callers get a non-null object that names no target Activity.
            return new Intent();
        }

        @Override
        public void startNewContactActivity(Context context, String number) {

        }

        @Override
        public void startNewContactActivity(Context context, Bundle bundle) {

        }

        @Override
        public void startLabelGroupListActivity(Context context, int type) {

        }

        @Override
        public Intent startEnterpriseContactsSelector(Activity aty, int maxSelectedCount, List<String> noChangeNumbers, int fromWhere, String enterpriseId, int selectNeedSure, String menu) {
            // Returns null whatever the seven arguments are, so nothing can be launched from this
            // result.
            return null;
        }

        @Override
        public void gotoEnterpriseHomeActivityDefault(Context context) {

        }

        @Override
        public Fragment getSearchContactFragment() {
            return null;
        }

        @Override
        public Intent getEnterPriseContactSelectActivity(Context context) {
            return null;
        }

        @Override
        public Intent createEnterPriseHomeActivity(Context context) {
            return null;
        }

        @Override
        public void goToSiChuanSettingPage(Activity activity) {

        }

        @Override
        public boolean isSichuanEnterprise() {
            return false;
        }

        @Override
        public boolean isSichuanEnterpriseFragment(Fragment fragment) {
            return false;
        }

        // Accepts the flag and discards it; no menu state is kept.
        @Override
        public void canContactListMoreItemMenuOpen(Fragment fragment, boolean canMoreItemMenuOpen) {

        }

        // Delegates to Object.hashCode, leaving the identity-based hash unchanged.
        @Override
        public int hashCode() {
            return super.hashCode();
        }
    };
    /**
     * 联系人需要提供的接口问题
     */
    private IContactServer mDefaultContactServer = new IContactServer() {
        @Override
        public RecyclerBaseAdapter getContactListAdapter(ContactListView contactListView) {
            // Null adapter; a caller must check for null before attaching it to a list view.
            return null;
        }

        @Override
        public RecyclerBaseAdapter getPureContactListAdapter() {
            return null;
        }

        @Override
        public RecyclerBaseAdapter getPureSearchContactListAdapter() {
            return null;
        }

        @Override
        public String[] getContactDetailAdapter(Context c, String number) {
            // Returns a null array rather than an empty one, so reading its length throws
            // NullPointerException.
            return null;
        }

        @Override
        public int getTopContactNumber() {
            // The only positive number the service returns; 30 is fixed and does not depend on any
            // state.
            return 30;
        }

        @Override
        public ArrayList<BaseContact> getStarredContacts(Context context) {
            return null;
        }

        @Override
        public boolean canSelect(int source, BaseContact baseContact) {
            // Rejects every contact for every source value.
            return false;
        }

        @Override
        public void clearAllSelectedContacts() {

        }

        @Override
        public ArrayList<Employee> getEnterPriseContactSelected() {
            return null;
        }

        @Override
        public void clearEnterPriseSelected() {

        }

        // The listener-based lookups never call their listeners, so callers waiting on them
        // receive neither data nor an error.
        @Override
        public void getDisplayContents(String enterpireseId, GetGenericsListener<DisplayContentInfo> listener) {

        }

        @Override
        public void getNetEnterpriseMember(String number, GetNewEmployeeListener listener) {

        }

        @Override
        public VNetEmplpyee getLocalEnterpriseMember(String number) {
            // The synchronous lookup returns null for every number.
            return null;
        }

        @Override
        public void getEnterpriseMemberMerge(String number, GetNewEmployeeListener listener) {

        }

        @Override
        public List<VNetEmplpyee> getBulkLocalEnterpriseMember(List<String> number) {
            return null;
        }

        @Override
        public void getVnetMember(String number, GetNewEmployeeListener listener) {

        }

        @Override
        public void getVnetMemberInDepartment(String number, String department, GetNewEmployeeListener listener) {

        }

        @Override
        public void getBulkVnetMember(List<String> number, GetNewEmployeeListener.GetEmployeeListListener listener) {

        }

        @Override
        public String getCloudEnterpriseMainEnterpriseName(Context appContext) {
            // Returns an empty string rather than null, so string methods called on the result do
            // not throw.
            return "";
        }

        // Same identity-hash delegation as in the UI object.
        @Override
        public int hashCode() {
            return super.hashCode();
        }
    };

    @Override
    public String getName() {
        // Name string for this default module, distinct from the class name returned by
        // ContactProxy.getModuleClassName.
        return "ContactDefaultModule";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public IContactUI getUiInterface() {
        // Returns the field each time, so one DefaultModule always hands back the same IContactUI.
        return mDefaultContactUI;
    }

    @Override
    public IContactServer getServiceInterface() {
        // Returns the field each time, so one DefaultModule always hands back the same
        // IContactServer.
        return mDefaultContactServer;
    }
}
