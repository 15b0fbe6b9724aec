package com.obvalin.onlinehall.http.datasource;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.request.CreateBusinessBean;
import com.obvalin.onlinehall.http.request.bean.BalanceBean;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.standin.OnlineHallServer;
import com.obvalin.onlinehall.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The online hall's gateway (the stand-in) refuses a token it did not hand out: the hall asks for a new login. */
@RunWith(RobolectricTestRunner.class)
public class OnlineHallDatasourceTest {
    private OnlineHallServer hall;

    @Before
    public void setUp() throws Exception {
        // the token that the sign-in issues now
        hall = new OnlineHallServer(token -> "UAM-NOW".equals(token) ? "13800000000" : null);
        // The account exists and holds a balance, so the refusal can only come from the token.
        hall.addAccount(new OnlineHallServer.Account("13800000000").balance("12.00"));
    }

    @After
    public void tearDown() {
        hall.stop();
    }

    public static class TokenWatcher {
        /**
         * The event may be set on a thread other than the test's.
         */
        final AtomicReference<TokenEvent> event = new AtomicReference<>();

        @Subscribe
        public void onEvent(TokenEvent e) {
            event.set(e);
        }
    }

    @Test
    public void anExpiredTokenAsksForANewLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the token that the hall kept from an earlier sign-in
        SharedPreferencesUtil.savePhoneNumber(context, "13800000000");
        SharedPreferencesUtil.saveToken(context, "UAM-EARLIER");
        BalanceBean bean = new BalanceBean(CreateBusinessBean.createBusinessBean(context));
        bean.setRequestBean();
        final AtomicReference<LoginThreeResponse> balance = new AtomicReference<>();
        TokenWatcher watcher = new TokenWatcher();
        EventHandler.register(watcher);
        try {
            QueryBalanceDatasource.getInstance(context).queryBalance(bean.getRequestBody(),
                    new ISource.LoadDataCallback<LoginThreeResponse>() {
                        @Override
                        public void onResponse(LoginThreeResponse response) {
                            balance.set(response);
                        }

                        @Override
                        public void onFailue(String message) {
                        }
                    });
            // Polls up to about 5 s, idling the main looper so that work posted to it runs.
            for (int i = 0; i < 500 && watcher.event.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(watcher.event.get());
            // A refused token gives no balance response.
            assertNull(balance.get());
        } finally {
            // Unregistering in finally keeps the watcher from catching later tests' events, even
            // after a failed assertion.
            EventHandler.unregister(watcher);
        }
    }
}
