package com.galratec.module_contact.fragments;

import static com.galratec.module_contact.fragments.ContactTabTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.cmcc.cmrcs.android.ui.view.HomeTab;
import com.cmcc.cmrcs.android.ui.view.HomeTabViewPager;
import com.cmic.module_main.ui.activity.HomeActivity;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sichuan users: once the workbench server marks the user as a Sichuan one, the contact tab shows
 * the enterprise drawer instead of the phone contacts, and offers to download again when its contacts
 * can't be had (no address book server here).
 */
@RunWith(RobolectricTestRunner.class)
public class SiChuanContactTabTest {

    @Test
    public void aSichuanUserGetsTheEnterpriseDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneContactsProvider.install();
        ReflectionHelpers.setStaticField(ErpRequestUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(RequestCommon.class, "running", null);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            // as EnterPriseModule.preloadEnterpriseData keeps the workbench server's answer
            SharePreferenceUtils.setDBParam(app, "sichuan_qiye_id_code" + MainProxy.instance.getServiceInterface().getLoginUserName(), "10");
            CloudEnterprisePresenter.setMainEnterprise(app, "E1");
            HomeTabViewPager tabs = controller.get().findViewById(com.galratec.module_main.R.id.home_tag_view_pager);
            tabs.setCurrentTab(HomeTab.BottomTab.TAB_CONTACT);
            Fragment tab = tabs.getFragment(HomeTab.BottomTab.TAB_CONTACT);
            assertTrue(tab instanceof EnterpriseContainerFragment);

            View drawer = await(() -> {
                Fragment sichuan = tab.getChildFragmentManager().findFragmentById(R.id.fragment_contact_sichuan);
                return sichuan != null && sichuan.getView() != null ? sichuan.getView() : null;
            });
            assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.fl_sichuang).getVisibility());
            assertEquals(View.GONE, tab.getView().findViewById(R.id.fl_home).getVisibility());
            await(() -> drawer.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE ? drawer : null);

            // download again
            drawer.findViewById(R.id.tv_click_download).performClick();
            assertEquals(View.GONE, drawer.findViewById(R.id.ll_error).getVisibility());
            await(() -> drawer.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE ? drawer : null);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
