package com.obvalin.redpaper.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.ipos2.hb_activity.HBFlashActivity;
import com.brinofen.ipos2.sys.Address;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.ui.RPPayingMerchantActivity;
import com.obvalin.redpaper.ui.RPPayingMerchantBenefitActivity;
import com.obvalin.redpaper.ui.self.RedPaperTestBase;
import com.obvalin.redpaper.utils.SdkInitManager4Red;
import com.obvalin.standin.RedPaperServer;
import com.obvalin.standin.WalletServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Paying a merchant whose QR code the scanner read (its MERC_ID and USR_OPR_NO), as the scanner
 * hands it to the red-packet SDK: the merchant's screen, its discount, and the pay order that the
 * wallet opens; the wallet's server (a stand-in) answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerImpStrategyTest extends RedPaperTestBase {
    /**
     * Only one test creates a wallet server, so tearDown checks for null.
     */
    private WalletServer wallet;

    @After
    public void stopWallet() {
        if (wallet != null) {
            wallet.stop();
        }
    }

    /**
     * result stays 0 until a callback runs. 1 marks success, and any other value is the failure's
     * error code.
     */
    private static SdkInitManager4Red.CallBack4InitFinish callback(AtomicInteger result) {
        return new SdkInitManager4Red.CallBack4InitFinish() {
            @Override
            public void onSuccess() {
                result.set(1);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                result.set(errorCode);
            }
        };
    }

    @Test
    public void aMerchantsDiscountedOrderGoesToTheWalletAndStaysUnpaid() throws Exception {
        // With the last argument of 2, an amount of 12.5 becomes 10.50 on the benefit screen.
        RedPaperServer.Merchant shop = server.addMerchant("M0001", "OP01", "楼下便利店", 2);
        wallet = new WalletServer();
        // BASE_URL is static and is set to the wallet server, so the wallet screen talks to it.
        Address.BASE_URL = wallet.baseUrl();
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger result = new AtomicInteger();
        SdkManagerImpStrategy.payingByScanQRCode(scanner, "M0001", "OP01", callback(result));
        waitUntil(() -> result.get() != 0);
        assertEquals(1, result.get());

        RPPayingMerchantActivity pay = Robolectric.buildActivity(RPPayingMerchantActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals("楼下便利店", ((TextView) pay.findViewById(R.id.tv_merchant_name)).getText().toString());
        ((EditText) pay.findViewById(R.id.edt_consum_amount)).setText("12.5");
        pay.findViewById(R.id.btn_next).performClick();
        // Peek leaves the intent in place for getNextStartedActivity below.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);

        RPPayingMerchantBenefitActivity benefit = Robolectric.buildActivity(RPPayingMerchantBenefitActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("10.50", ((TextView) benefit.findViewById(R.id.tv_pay_amount)).getText().toString());
        benefit.findViewById(R.id.btn_ensure_payment).performClick();
        waitUntil(() -> shadowOf(benefit).peekNextStartedActivity() != null);

        Intent toWallet = shadowOf(benefit).getNextStartedActivity();
        assertEquals(HBFlashActivity.class.getName(), toWallet.getComponent().getClassName());
        assertEquals(1, shop.orders.size());
        // The order is recorded at the discounted amount, not the 12.5 typed.
        assertEquals(10.5, shop.orders.get(0), 0);
        Robolectric.buildActivity(HBFlashActivity.class, toWallet).setup();
        // Once the wallet server has handed out a code, no further screen follows, because the
        // order stays unpaid.
        waitUntil(() -> !wallet.codes().isEmpty());
        assertNull(shadowOf(benefit).getNextStartedActivity());
    }

    @Test
    public void anUnknownMerchantOpensNoScreen() throws Exception {
        server.addMerchant("M0001", "OP01", "楼下便利店", 2);
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger result = new AtomicInteger();
        // OP99 does not match the OP01 registered for M0001.
        SdkManagerImpStrategy.payingByScanQRCode(scanner, "M0001", "OP99", callback(result));
        waitUntil(() -> result.get() != 0);
        assertEquals(RedPaperServer.NO_MERCHANT, result.get());
        assertNull(shadowOf(scanner).getNextStartedActivity());
        // The refusal comes after a merchant lookup at the server.
        assertTrue(server.requests().contains("getMercInfo"));
    }
}
