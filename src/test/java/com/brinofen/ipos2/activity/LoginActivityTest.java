package com.brinofen.ipos2.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.hb_activity.HBFlashActivity;
import com.brinofen.ipos2.parser.InitRespParser;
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
import org.robolectric.shadows.ShadowDialog;


/**
 * The wallet's account login. The wallet opens its login screen after its session check and
 * registration, which need the wallet server's sign-in (not rebuilt); and it sends the pay password
 * encrypted with that server's public key, which no stand-in can read. So this runs what can run
 * here: the wallet entered from the red-packet SDK, its login screen as the wallet opens it, the
 * login's check reaching the wallet's server (a stand-in that keeps no accounts), and its refusal
 * shown as the screen shows it: an offer to register.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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

    private static boolean showsText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView content = d.findViewById(R.id.ipos_dialog_message_content);
            if (d.isShowing() && content != null && text.contentEquals(content.getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNumberWithoutAWalletAccountIsOfferedRegistration() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Response4HBCashToken token = new Gson().fromJson("{\"resp_msg\":{\"hbToken\":\"T1\",\"hbTokenSign\":\"S1\","
                + "\"reqTime\":\"20261213100000\",\"merchantId\":\"M1\"}}", Response4HBCashToken.class);
        HebaoSDK.startRegister(chat, token, new RPPayCallback("test"));
        assertEquals(HBFlashActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        Intent open = new Intent(chat, LoginActivity.class)
                .putExtra(Global.INTENT_GOTOLOGIN_FROMFLAG, Global.INTENT_GOTOLOGIN_FROMFLASH);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        ((EditText) login.findViewById(R.id.ipos_login_mobile_edit)).setText("13800138000");
        ((EditText) login.findViewById(R.id.ipos_login_payPSW_edit)).setText("258147");
        login.findViewById(R.id.ipos_login_confrim_btn).performClick();

        String offer = login.getString(R.string.ipos_login_gotoreg_tips);
        Wait.until(() -> showsText(offer));
        assertEquals("801202", wallet.codes().get(0));
    }

    @Test
    public void anInitReplyKeepsTheCanRegisterFlagBesideItsReason() {
        InitRespbean init = (InitRespbean) new InitRespParser().parser("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<ROOT><HEAD><RSPCD>000000</RSPCD></HEAD><BODY><CANREG>1</CANREG><REASON>new</REASON></BODY></ROOT>");
        assertEquals("1", init.getCanReg());
        assertEquals("new", init.getReason());
    }
}
