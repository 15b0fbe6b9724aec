package com.welravio.rcs.ui.activity;

import static com.galratec.module_contact.fragments.ContactTabTest.await;
import static com.galratec.module_contact.fragments.ContactTabTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.ui.fragment.MainContactFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Global search: the main screen's search bar (contacts tab) opens it; a typed number finds the phone's contact. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {

    @After
    public void forgetTheContacts() {
        ContactsCache.getInstance().clearCache();
    }

    @Test
    public void theSearchBarOpensTheSearchAndATypedNumberFindsTheContact() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        PhoneContactsProvider.install();
        PhoneContactsProvider.add(context.getContentResolver(), "Alice", "13800000001");
        PhoneContactsProvider.add(context.getContentResolver(), "Bob", "13800000002");
        ContactsCache.getInstance().cacheData();

        ActivityController<MainRCSActivity> main = Robolectric.buildActivity(MainRCSActivity.class,
                new Intent(context, MainRCSActivity.class).putExtra(MainRCSActivity.PAGE_SELECTED, 2)).setup();
        ActivityController<GlobalSearchActivity> search = null;
        try {
            for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
                if (tab instanceof MainContactFragment) {
                    tab.getView().findViewById(R.id.action_bar_global_search_rl).performClick();
                }
            }
            Intent opened = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(GlobalSearchActivity.class.getName(), opened.getComponent().getClassName());

            search = Robolectric.buildActivity(GlobalSearchActivity.class, opened).setup();
            ((EditText) search.get().findViewById(R.id.et_search_view)).setText("13800000001");
            ListView results = search.get().findViewById(R.id.global_search_lv);
            await(() -> find(layout(results), "Alice"));
            assertNull(find(results, "Bob"));
        } finally {
            if (search != null) {
                search.pause().stop().destroy();
            }
            main.pause().stop().destroy();
        }
    }

    @Test
    public void aLongKeywordFarIntoAMessageIsShownInItsSnippet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Message received = new Message();
        received.setAddress("13800000009");
        received.setType(1);
        received.setDate(System.currentTimeMillis());
        received.setBody("Hello Bob, please read the quarterly report soon");
        assertNotNull(MessageUtils.insertMessage(context, received));

        ActivityController<GlobalSearchActivity> search = Robolectric.buildActivity(GlobalSearchActivity.class,
                new Intent(context, GlobalSearchActivity.class)).setup();
        try {
            ((EditText) search.get().findViewById(R.id.et_search_view)).setText("the quarterly report");
            ListView results = search.get().findViewById(R.id.global_search_lv);
            await(() -> find(layout(results), "...the quarterly report soon"));
        } finally {
            search.pause().stop().destroy();
        }
    }

    private static ListView layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }
}
