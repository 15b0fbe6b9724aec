package com.ixvono.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePreferenceUtilsTest {

    @Test
    public void valuesGoThroughTheSharedStoreAndKeepTheirType() {
        Context c = RuntimeEnvironment.getApplication();
        // With nothing stored yet, the default comes back, and a boolean default gives a boolean.
        assertEquals(false, SharePreferenceUtils.getDBParam(c, "contact_back_login", false));

        SharePreferenceUtils.setDBParam(c, "contact_back_login", true);
        SharePreferenceUtils.setDBParam(c, "contact_back_tokenexpiretime", "2030-01-01 00:00:00");
        // The same key in another preferences file is stored separately and leaves the default
        // file's value unchanged.
        SharePreferenceUtils.setDBParam("other_file", c, "contact_back_login", false);

        assertEquals(true, SharePreferenceUtils.getDBParam(c, "contact_back_login", false));
        assertEquals("2030-01-01 00:00:00", SharePreferenceUtils.getDBParam(c, "contact_back_tokenexpiretime", null));
        assertEquals(false, SharePreferenceUtils.getDBParam("other_file", c, "contact_back_login", true));

        // A stored value can be overwritten with false, and false then wins over a true default.
        SharePreferenceUtils.setDBParam(c, "contact_back_login", false);
        assertEquals(false, SharePreferenceUtils.getDBParam(c, "contact_back_login", true));
    }
}
