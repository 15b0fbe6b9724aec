/*
 * Declares the data operations a contact module exposes: list and search adapters, starred and
 * selected contacts, selection checks, and enterprise or VNet member lookups. Some lookups return
 * results directly, while others report through GetNewEmployeeListener or GetGenericsListener
 * callbacks. DefaultModule's implementation returns null for every adapter, array and list
 * declared here.
 */
package com.fendarel.module.proxys.modulecontact;

import android.content.Context;

import com.cmcc.cmrcs.android.ui.view.contactlist.ContactListView;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.listener.GetGenericsListener;
import com.ixvono.business.listener.GetNewEmployeeListener;
import com.ixvono.business.model.DisplayContentInfo;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public interface IContactServer {
    /**
     * This adapter getter uses a raw RecyclerBaseAdapter type, while the two PureContact getters
     * below are parameterised.
     */
    RecyclerBaseAdapter getContactListAdapter(ContactListView fragment);

    RecyclerBaseAdapter<PureContact> getPureContactListAdapter();

    RecyclerBaseAdapter<PureContact> getPureSearchContactListAdapter();

    String[] getContactDetailAdapter(Context context, String number);

    int getTopContactNumber();

    ArrayList<BaseContact> getStarredContacts(Context context);

    boolean canSelect(int flag, BaseContact contact);

    void clearAllSelectedContacts();

    ArrayList<Employee> getEnterPriseContactSelected();

    void clearEnterPriseSelected();

    void getDisplayContents(String number, GetGenericsListener<DisplayContentInfo> listener);

    void getNetEnterpriseMember(String namePinyin, GetNewEmployeeListener listener);

    VNetEmplpyee getLocalEnterpriseMember(String enterpriseId);

    void getEnterpriseMemberMerge(String postion, GetNewEmployeeListener listener);

    /**
     * Bulk form of getLocalEnterpriseMember: it takes a list of numbers and returns a list of
     * members.
     */
    List<VNetEmplpyee> getBulkLocalEnterpriseMember(List<String> number);

    void getVnetMember(String enterpriseId, GetNewEmployeeListener listener);

    void getVnetMemberInDepartment(String enterpriseId, String enterAddress, GetNewEmployeeListener listener);

    void getBulkVnetMember(List<String> number, GetNewEmployeeListener.GetEmployeeListListener listener);

    String getCloudEnterpriseMainEnterpriseName(Context appContext);
}
