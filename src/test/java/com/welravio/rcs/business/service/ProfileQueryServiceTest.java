package com.welravio.rcs.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welravio.rcs.business.model.profile.ProfileModel;
import com.welravio.rcs.business.model.profile.QueryProfileResult;
import com.welravio.rcs.standin.XcapServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The profile server's answers as the profile screens read them: a profile written is read back
 * with the version the write gave, and a refused request says "禁止" (on which the screens fetch a
 * new token and try again).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileQueryServiceTest {

    private final XcapServer server;

    public ProfileQueryServiceTest() throws Exception {
        server = new XcapServer();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("profile.server");
    }

    @Test
    public void aWrittenProfileIsReadWithItsVersionAndARefusedRequestSaysForbidden() throws Exception {
        System.setProperty("profile.server", server.start());
        ProfileQueryService service = ProfileQueryService.getInstance(RuntimeEnvironment.getApplication());
        ProfileModel mine = new ProfileModel();

        assertTrue(service.addProfile("13800000000", "13800000000", mine, "token").isSuccess());
        assertNotNull(mine.geteTag());
        QueryProfileResult read = service.queryProfile("13800000000", "13800000000", "token");
        assertTrue(read.isSuccess());
        assertEquals(mine.geteTag(), read.getProfileModel().geteTag());

        QueryProfileResult refused = service.updateProfile("13900000000", "13800000000", new ProfileModel(), "token");
        assertFalse(refused.isSuccess());
        assertEquals("禁止", refused.getErrorMsg());
    }

    @Test
    public void aProfileWithOnlyAGivenNameKeepsItsName() throws Exception {
        System.setProperty("profile.server", server.start());
        ProfileQueryService service = ProfileQueryService.getInstance(RuntimeEnvironment.getApplication());
        ProfileModel mine = new ProfileModel();
        mine.setGivenName("Lei");

        assertTrue(service.addProfile("13800000000", "13800000000", mine, "token").isSuccess());
        assertEquals("Lei", service.queryProfile("13800000000", "13800000000", "token").getProfileModel().getGivenName());
    }
}
