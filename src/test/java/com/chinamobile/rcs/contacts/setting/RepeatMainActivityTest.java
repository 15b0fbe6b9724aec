package com.chinamobile.rcs.contacts.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.welravio.rcs.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Merge duplicates: the duplicates screen finds the contacts that stand twice and opens their merge. */
@RunWith(RobolectricTestRunner.class)
public class RepeatMainActivityTest {

    @Test
    public void twoContactsWithTheSameNameAndNumberAreFoundAsDuplicates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        PhoneContactsProvider.add(context.getContentResolver(), "张三", "13800000001");
        PhoneContactsProvider.add(context.getContentResolver(), "张三", "13800000001");
        PhoneContactsProvider.add(context.getContentResolver(), "李四", "13800000002");
        ContactsCache.getInstance().cacheData();

        RepeatMainActivity screen = Robolectric.buildActivity(RepeatMainActivity.class).setup().get();
        TextView count = screen.findViewById(R.id.repeatnumber);
        for (int i = 0; i < 400 && TextUtils.isEmpty(count.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("1", count.getText().toString());

        screen.findViewById(R.id.repeat_same_layout).performClick();
        assertEquals(RepeatContactsManualActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
