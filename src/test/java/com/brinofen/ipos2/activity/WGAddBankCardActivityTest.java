package com.brinofen.ipos2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.beans.req.RemoveBankCard;
import com.brinofen.ipos2.beans.req.ResetPayPswReq;
import com.brinofen.ipos2.dialog.ExpDateDialog;
import com.brinofen.ipos2.hb_activity.HBFlashActivity;
import com.brinofen.ipos2.sys.Address;
import com.brinofen.ipos2.util.Global;
import com.google.gson.Gson;
import com.obvalin.redpaper.bean.Response4HBCashToken;
import com.obvalin.redpaper.hebao.HebaoSDK;
import com.obvalin.redpaper.hebao.callback.RPPayCallback;
import com.obvalin.standin.WalletServer;
import com.welravio.rcs.R;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The wallet's add-bank-card screen: its "other bank" entry opens the list of banks the user can still bind, which
 * asks the wallet's server for them. The card screen opens after the wallet's session check (the server's
 * sign-in, not rebuilt), so the test enters the wallet from the red-packet SDK to bind a card and opens the card
 * screen as the payment choice opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WGAddBankCardActivityTest {
    private WalletServer wallet;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletServer();
        Address.BASE_URL = wallet.baseUrl();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    @Test
    public void otherBankOpensTheListOfBanksToBind() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Response4HBCashToken token = new Gson().fromJson("{\"resp_msg\":{\"hbToken\":\"T1\",\"hbTokenSign\":\"S1\","
                + "\"reqTime\":\"20261213100000\",\"merchantId\":\"M1\"}}", Response4HBCashToken.class);
        HebaoSDK.startTiedCard(chat, token, new RPPayCallback("test"));
        assertEquals(HBFlashActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        Intent open = new Intent(chat, WGAddBankCardActivity.class)
                .putExtra("fromPage", Global.INTENT_GOTOREG_FROMPAYCHOOSE);
        WGAddBankCardActivity card = Robolectric.buildActivity(WGAddBankCardActivity.class, open).setup().get();
        card.findViewById(R.id.ipos_otherBanck).performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(KJShowAddBankListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(card.isFinishing());

        KJShowAddBankListActivity banks = Robolectric.buildActivity(KJShowAddBankListActivity.class, next).setup().get();
        assertEquals("选择银行卡", ((TextView) banks.findViewById(R.id.ipos_change_payment_title)).getText().toString());
        LinearLayout back = banks.findViewById(R.id.ipos_change_payment_return);
        assertEquals(View.VISIBLE, back.getVisibility());
        Wait.until(() -> wallet.codes().contains("801210"));

        back.performClick();
        assertTrue(banks.isFinishing());
    }

    @Test
    public void aCardRemovalAndAPayPasswordResetCarryInTheirBodyTheCodeTheyAreSentUnder() {
        RemoveBankCard remove = new RemoveBankCard();
        remove.setIS_WG(true);
        ResetPayPswReq reset = new ResetPayPswReq();
        assertTrue(remove.getRequestStr().contains("<TXNCD>801571</TXNCD>"));
        assertTrue(reset.getRequestStr().contains("<TXNCD>" + reset.getRequestKey() + "</TXNCD>"));
    }

    @Test
    public void theExpiryDialogsOkWithoutScrollingGivesTheShownDate() {
        HashMap<String, String> months = new HashMap<String, String>();
        months.put("01", "1月");
        months.put("02", "2月");
        HashMap<String, String> years = new HashMap<String, String>();
        years.put("25", "2025");
        years.put("26", "2026");
        TextView expiry = new TextView(RuntimeEnvironment.getApplication());
        ExpDateDialog dialog = new ExpDateDialog(RuntimeEnvironment.getApplication(), expiry, months, years,
                new ArrayList<String>(Arrays.asList("1月", "2月")), new ArrayList<String>(Arrays.asList("2025", "2026")));
        dialog.show();
        dialog.findViewById(R.id.ipos_dialogExpdt_ok_button).performClick();
        assertEquals("01/25", expiry.getText().toString());
    }
}
