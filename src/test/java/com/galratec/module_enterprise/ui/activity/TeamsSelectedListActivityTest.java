package com.galratec.module_enterprise.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.standin.OaServer;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choosing the workbench's default team: the server's answer reaches the screen. */
@RunWith(RobolectricTestRunner.class)
public class TeamsSelectedListActivityTest {

    private OaServer server;

    @Before
    public void setUp() throws Exception {
        server = new OaServer();
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam(context, "key_get_moa_home_url", server.url("/rcsoa_home_ws"));
        SharePreferenceUtils.setDBParam(context, "key_get_timestamp_url", server.url("/time"));
        SharePreferenceUtils.setDBParam("login_info", context, "login_account", "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTeamTheServerDoesNotSetShowsTheFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the cached workbench titles: one team of the user's
        SharePreferenceUtils.setDBParam(context, "oaTitleNative",
                "{\"resultCode\":200,\"resultData\":[{\"enterpriseId\":\"e1\",\"enterpriseName\":\"Example Co\"}]}");
        TeamsSelectedListActivity activity = Robolectric.buildActivity(TeamsSelectedListActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());

        // the stand-in knows no default-team setting and answers 404
        list.performItemClick(null, 0, 0);

        String failed = context.getString(R.string.p3_default_team_failed);
        // the toast and the list's reload are the last the request posts, in one runnable
        Wait.until(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }
}
