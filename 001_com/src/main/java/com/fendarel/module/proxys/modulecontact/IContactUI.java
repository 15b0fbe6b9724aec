/*
 * Declares the screens and checks a contact module exposes: contact list and enterprise Fragments,
 * search and new-contact launchers, enterprise selectors, and queries named after SiChuan. Helper
 * objects for the contact select, new contact and contact detail activities come from the three
 * getters that return interfaces from the ui subpackage. Some methods return an Intent or Fragment
 * for the caller to use, while others take a Context or Activity and return nothing. DefaultModule
 * returns null from most of these getters.
 */
package com.fendarel.module.proxys.modulecontact;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvono.business.listener.GetGenericsListener;
import com.fendarel.module.proxys.modulecontact.ui.IContactDetailActivityUI;
import com.fendarel.module.proxys.modulecontact.ui.IContactSelectActivityUI;
import com.fendarel.module.proxys.modulecontact.ui.INewContactActivityUI;

import java.util.List;

public interface IContactUI {
    /**
     * Takes the Application rather than an Activity context.
     */
    void initContactUIModule(Application context);

    void clearAllResources();

    Fragment getContactListFragment();

    Fragment getSiChuanContactListFragment();

    Fragment getSichuanUserEnterpriseFragment();

    Fragment getEnterpriseContainerFragment();

    void isSildeView(Context context, GetGenericsListener<Integer> listener);

    void refreshSiChuanMainEnterprise(Context context);

    boolean isSiChuanUser(Context context);

    void startSichuanManager(Context context);

    void checkSichuanMainEnterprise(Context context, GetGenericsListener<String> listener);

    IContactSelectActivityUI getContactSelectActivityUI();

    Fragment getMiyouFragment();

    INewContactActivityUI getNewContactActivityUI();

    IContactDetailActivityUI getContactDetailActivityUI();

    void newSearchActivityForGroupMember(Activity conversationActivity, String number, String address, boolean isVideo);

    void startSearchActivity(Context context);

    /**
     * Overload of startSearchActivity with an extra String argument.
     */
    void startSearchActivity(Context context, String address);

    void startSearchActivityForGroupChat(Context context);

    void startSearchActivityForContact(Context context);

    Intent getSearchActivityForContactIntent(Context context);

    /**
     * The two startNewContactActivity overloads take either a String or a Bundle as their second
     * argument.
     */
    void startNewContactActivity(Context context, String dmSession);

    void startNewContactActivity(Context context, Bundle dmSession);

    void startLabelGroupListActivity(Context context, int status);

    /**
     * Returns an Intent despite its start prefix; DefaultModule returns null, so callers must
     * check for null before launching it.
     */
    Intent startEnterpriseContactsSelector(Activity activity, int requestCode, List<String> enterpriseId, int siChuanEnterpriseSelectActivity, String enterprisesSelectModuleMessage, int isSession, String tag);

    void gotoEnterpriseHomeActivityDefault(Context context);

    Fragment getSearchContactFragment();

    Intent getEnterPriseContactSelectActivity(Context context);

    Intent createEnterPriseHomeActivity(Context context);

    void goToSiChuanSettingPage(Activity activity);

    boolean isSichuanEnterprise();

    boolean isSichuanEnterpriseFragment(Fragment fragment);

    void canContactListMoreItemMenuOpen(Fragment fragment, boolean canOpen);
}
