package com.bellarix.oblenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellarix.oblenix.adapter.PlatformListAdapter;
import com.galvenor.rcspublicaccountapi.standin.PublicAccountServer;
import com.ixvono.business.model.PlatformInfo;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The older client's public accounts. Nothing in the running program opens the list, so it is
 * started by itself; its "add" opens the search, whose rows follow an account and open its detail card.
 * The platform is the stand-in PublicAccountServer at the address setting.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountsListActivityTest {

    private String user;
    private static final String WEATHER = "12520002001@nfas01azx.pa.rcs1.example";
    private PublicAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new PublicAccountServer();
        server.addAccount(WEATHER, "天气预报");
        server.addAccount("12520002002@nfas01azx.pa.rcs1.example", "新闻早报");
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", context, "login_account", "13800000002");
        // the number the program is logged in with (an earlier test's login may still stand)
        user = LoginDaoImpl.getInstance().queryLoginUser(context);
        SharePreferenceUtils.setParam("rcs_sp", "paServiceAddres", "127.0.0.1");
        SharePreferenceUtils.setParam("rcs_sp", "paServicePort", server.port());
        // the platform token the app cached at its last sign-in (valid for 50 minutes)
        SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_login", user);
        SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_token", "token-2");
        SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_token_timestamp", TimeManager.currentTimeMillis());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchFollowsAnAccountThatTheListThenShowsAndItsCardOpens() throws Exception {
        PublicAccountsListActivity list = Robolectric.buildActivity(PublicAccountsListActivity.class).setup().get();
        // no account followed yet: the platform's (empty) answer shows the empty view
        View none = list.findViewById(R.id.noConversationListLayout);
        Wait.until(() -> none.getVisibility() == View.VISIBLE);

        list.findViewById(R.id.imageview_right).performClick();
        Intent toSearch = shadowOf(list).getNextStartedActivity();
        assertEquals(PublicAccountSearchActivity.class.getName(), toSearch.getComponent().getClassName());
        PublicAccountSearchActivity search = Robolectric.buildActivity(PublicAccountSearchActivity.class, toSearch)
                .setup().get();
        EditText query = search.findViewById(R.id.publicaccount_edittext_search1);
        ListView results = search.findViewById(R.id.listview_add_public_platform);
        query.setText("天气");
        query.onEditorAction(3);
        // the one account: a short page drops the loading footer
        Wait.until(() -> results.getFooterViewsCount() == 0 && results.getAdapter().getCount() == 1);
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("天气预报", ((TextView) row.findViewById(R.id.textview_user_name)).getText().toString());

        Button follow = row.findViewById(R.id.button_attention);
        follow.performClick();
        String followed = search.getString(R.string.subscribe_success);
        Wait.until(() -> followed.equals(follow.getText().toString()));
        assertTrue(server.isSubscribed("tel:" + user, WEATHER));

        // the list follows the store: the followed account is its row now
        ListView rows = list.findViewById(R.id.conversationListListView);
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View listed = rows.getAdapter().getView(0, null, rows);
        assertEquals("天气预报", ((TextView) listed.findViewById(R.id.textview_user_name)).getText().toString());
        assertEquals(View.GONE, none.getVisibility());

        // a found account opens its card, fetched from the platform
        results.performItemClick(row, 0, 0);
        Intent toDetail = shadowOf(search).getNextStartedActivity();
        PublicAccountDetailActivity detail = Robolectric.buildActivity(PublicAccountDetailActivity.class, toDetail)
                .setup().get();
        TextView name = detail.findViewById(R.id.textview_user_name);
        Wait.until(() -> "天气预报".equals(name.getText().toString()));
        Button subscribe = detail.findViewById(R.id.button_subscribe);
        assertEquals(detail.getString(R.string.cancel_subscribe), subscribe.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.public_scrollview_detail).getVisibility());
    }

    @Test
    public void anAccountFollowedWithoutANameIsListedAfterTheNamedOnes() throws Exception {
        // the store holds the user's followed accounts; one came from the platform without a name
        String named = "12520002004@nfas01azx.pa.rcs1.example";
        String nameless = "12520002005@nfas01azx.pa.rcs1.example";
        ContentResolver store = RuntimeEnvironment.getApplication().getContentResolver();
        store.insert(Conversations.PublicAccount.CONTENT_URI, followed(named, "CCTV新闻", 2));
        store.insert(Conversations.PublicAccount.CONTENT_URI, followed(nameless, "", 1));
        try {
            PublicAccountsListActivity list = Robolectric.buildActivity(PublicAccountsListActivity.class).setup().get();
            ListView rows = list.findViewById(R.id.conversationListListView);
            Wait.until(() -> rows.getAdapter() != null && position(rows, nameless) >= 0);
            assertTrue(position(rows, named) < position(rows, nameless));
        } finally {
            store.delete(Conversations.PublicAccount.CONTENT_URI, "pa_uuid IN (?, ?)", new String[]{named, nameless});
        }
    }

    private static int position(ListView rows, String paUuid) {
        PlatformListAdapter accounts = (PlatformListAdapter) rows.getAdapter();
        for (int i = 0; i < accounts.getCount(); i++) {
            if (paUuid.equals(accounts.getItem(i).getPa_uuid())) {
                return i;
            }
        }
        return -1;
    }

    /** A followed account's row, as the app stores the platform's subscription list. */
    private static ContentValues followed(String paUuid, String name, long date) {
        PlatformInfo info = new PlatformInfo();
        info.setPa_uuid(paUuid);
        info.setAddress(paUuid);
        info.setName(name);
        info.setSubscribeStatus(1);
        info.setDate(date);
        return BeanUtils.fillContentValuesForInsert(info);
    }

    @Test
    public void aReportIsSentOnlyWithAReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicAccountReportActivity.class)
                .putExtra("pa_uuid", WEATHER).putExtra("isFromWhere", 1); // as the card's menu opens it
        PublicAccountReportActivity report = Robolectric.buildActivity(PublicAccountReportActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView commit = report.findViewById(R.id.tv_choose);
        assertTrue(!commit.isClickable()); // no reason chosen yet
        View done = report.findViewById(R.id.result_msg);
        assertEquals(View.GONE, done.getVisibility());

        ListView reasons = report.findViewById(R.id.listview_reportreason);
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        assertTrue(commit.isClickable());
        commit.performClick();
        Wait.until(() -> done.getVisibility() == View.VISIBLE);
        assertEquals(report.getString(R.string.select_reportreason1), server.complaint(WEATHER));
    }
}
