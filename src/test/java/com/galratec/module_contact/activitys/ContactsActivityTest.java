package com.galratec.module_contact.activitys;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.cmcc.cmrcs.android.data.contact.util.PureSearchContactsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The phone contacts screen searches its contacts as the user types. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    @Test
    public void aSearchStillRunningWhenTheScreenClosesEndsQuietly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);

        ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        ContactsActivity screen = controller.get();

        Thread search;
        // the search reads the contacts only once the user has typed and closed the screen
        synchronized (ReflectionHelpers.<Object>getStaticField(PureSearchContactsUtil.class, "mCacheLock")) {
            ((EditText) screen.findViewById(com.cmic.module_base.R.id.et_search)).setText("ali");
            search = ReflectionHelpers.getField(PureSearchContactsUtil.getInstance(), "mSearchThread");
            screen.finish();
            controller.pause().stop().destroy();
        }
        search.join(10000);
        assertFalse(search.isAlive());
        // its result arrives after the screen has gone
        shadowOf(Looper.getMainLooper()).idle();
    }
}
