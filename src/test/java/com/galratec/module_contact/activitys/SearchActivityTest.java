package com.galratec.module_contact.activitys;

import static com.galratec.module_contact.fragments.ContactTabTest.await;
import static com.galratec.module_contact.fragments.ContactTabTest.find;
import static com.galratec.module_contact.fragments.ContactTabTest.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.cmcc.cmrcs.android.ui.view.HomeTab;
import com.cmcc.cmrcs.android.ui.view.HomeTabViewPager;
import com.cmic.module_main.ui.activity.HomeActivity;
import com.galratec.module_contact.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The contacts tab's search box opens the search screen, which finds a phone contact by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchFromTheContactTabFindsAPhoneContactAndOpensItsProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PhoneContactsProvider.install();
        PhoneContactsProvider.add(app.getContentResolver(), "Alice", "13800000001");
        PhoneContactsProvider.add(app.getContentResolver(), "Bob", "13800000002");

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityController<SearchActivity> search = null;
        try {
            HomeTabViewPager tabs = home.get().findViewById(com.galratec.module_main.R.id.home_tag_view_pager);
            tabs.setCurrentTab(HomeTab.BottomTab.TAB_CONTACT);
            Fragment tab = tabs.getFragment(HomeTab.BottomTab.TAB_CONTACT);
            View box = await(() -> {
                Fragment contacts = tab.getChildFragmentManager().findFragmentById(R.id.fragment_contact_home);
                View view = contacts == null ? null : contacts.getView();
                RecyclerView rv = view == null ? null : (RecyclerView) view.findViewById(R.id.recyclerView);
                return rv != null && rv.getAdapter() != null && find(layout(rv), "Alice") != null
                        ? rv.findViewById(R.id.et_search) : null;
            });
            box.performClick();
            Intent opened = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());

            search = Robolectric.buildActivity(SearchActivity.class, opened).setup();
            SearchActivity screen = search.get();
            RecyclerView results = screen.findViewById(R.id.recyclerView);
            ((EditText) screen.findViewById(R.id.et_search)).setText("ali");
            View row = await(() -> find(layout(results), "Alice"));
            assertEquals(null, find(results, "Bob"));

            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            Intent profile = shadowOf(screen).getNextStartedActivity();
            assertEquals(ContactDetailActivity.class.getName(), profile.getComponent().getClassName());

            // a keyword that matches nothing says so
            ((EditText) screen.findViewById(R.id.et_search)).setText("zzz");
            await(() -> screen.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE ? results : null);
        } finally {
            if (search != null) {
                search.pause().stop().destroy();
            }
            home.pause().stop().destroy();
        }
    }
}
