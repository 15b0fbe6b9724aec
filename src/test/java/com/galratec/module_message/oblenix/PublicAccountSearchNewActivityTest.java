package com.galratec.module_message.oblenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galratec.module_message.R;
import com.galvenor.rcspublicaccountapi.standin.PublicAccountServer;
import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Public accounts, search and follow. Nothing in the tree opens PublicAccountSearchNewActivity, so the
 * screen is started by itself; the platform is the stand-in PublicAccountServer at the address setting.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountSearchNewActivityTest {

    private static final String USER = "13800000001";
    private PublicAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new PublicAccountServer();
        server.addAccount("pa-weather", "天气预报");
        server.addAccount("pa-news", "新闻早报");
        Context context = RuntimeEnvironment.getApplication();
        LoginFlowTest.startProcess(); // USER is the user: an earlier test's login is not kept
        SharePreferenceUtils.setDBParam("login_info", context, "login_account", USER);
        SharePreferenceUtils.setParam("rcs_sp", "paServiceAddres", "127.0.0.1");
        SharePreferenceUtils.setParam("rcs_sp", "paServicePort", server.port());
        // the platform token the app cached at its last sign-in (valid for 50 minutes)
        SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_login", USER);
        SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_token", "token-1");
        SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_token_timestamp", TimeManager.currentTimeMillis());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchListsTheFoundAccountAndFollowsIt() throws Exception {
        PublicAccountSearchNewActivity activity = Robolectric.buildActivity(PublicAccountSearchNewActivity.class)
                .setup().get();
        EditText query = activity.findViewById(R.id.edit_query);
        RecyclerView list = activity.findViewById(R.id.single_result_list);

        query.setText("天气");
        query.onEditorAction(3);
        Wait.until(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount()); // the one account and the footer
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("天气预报", ((TextView) row.findViewById(R.id.textview_user_name)).getText().toString());

        Button follow = row.findViewById(R.id.button_subscribe);
        assertEquals(activity.getString(R.string.subscribe), follow.getText().toString());
        follow.performClick();
        String followed = activity.getString(R.string.subscribe_success);
        Wait.until(() -> followed.equals(follow.getText().toString()));
        assertTrue(server.isSubscribed("tel:" + USER, "pa-weather"));
        assertTrue(!follow.isClickable());

        // a keyword no account holds shows the empty view instead of the list
        query.setText("股票");
        query.onEditorAction(3);
        View noResult = activity.findViewById(R.id.layout_nodata_enterprise_activity);
        Wait.until(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
