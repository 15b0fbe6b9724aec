package com.chinamobile.rcs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListAdapter;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.view.ContactListView;
import com.welravio.rcs.business.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browse contacts: the contacts screen lists the phone's contacts by name. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theContactsScreenListsThePhonesContacts() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        PhoneContactsProvider.add(context.getContentResolver(), "张三", "13800000001");
        PhoneContactsProvider.add(context.getContentResolver(), "李四", "13800000002");
        ContactsCache.getInstance().cacheData();

        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ContactListView view = screen.findViewById(R.id.contact_list_view);
        ListAdapter adapter = view.getListView().getAdapter();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof SimpleContact) {
                names.add(((SimpleContact) item).getName());
            }
        }
        assertTrue(names.toString(), names.contains("张三") && names.contains("李四"));
    }
}
