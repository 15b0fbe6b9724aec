package com.obvalin.redpaper.ui.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brinofen.ipos2.hb_activity.HBFlashActivity;
import com.brinofen.ipos2.sys.Address;
import com.fendarel.module.proxys.moduleredpager.RedpagerProxy;
import com.ixvono.business.provider.Conversations;
import com.obvalin.redpaper.R;
import com.obvalin.standin.RedPaperServer;
import com.obvalin.standin.WalletServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A cash red packet to a group, as a group chat opens it through RedpagerProxy: the red-packet
 * server makes its wallet order and the wallet (EnterIposs.getPayIntent) is opened to pay it; the
 * wallet's server (a stand-in) answers unpaid, so nothing goes to the group.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity4SendCashRedPacketGroupTest extends RedPaperTestBase {
    private WalletServer wallet;

    @After
    public void stopWallet() {
        if (wallet != null) {
            wallet.stop();
        }
    }

    @Test
    public void anUnpaidPacketIsNotSentToTheGroup() throws Exception {
        wallet = new WalletServer();
        Address.BASE_URL = wallet.baseUrl();
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RedpagerProxy.instance.getServiceInterface().sendGroupRedPacket(chat, "我", "group-1");
        Activity4SendCashRedPacketGroup screen = Robolectric.buildActivity(Activity4SendCashRedPacketGroup.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.red_packet_cash_edit)).setText("5");
        ((EditText) screen.findViewById(R.id.red_packet_num_edit)).setText("2");
        View send = screen.findViewById(R.id.red_packet_send_btn);
        assertTrue("a user can tap it", send.isEnabled());
        send.performClick();
        // the wallet opens once the server's order is back
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        RedPaperServer.Packet packet = server.packets().get(0);
        assertEquals("group-1", packet.groupId);
        assertEquals(5.0, packet.money, 0);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(HBFlashActivity.class.getName(), pay.getComponent().getClassName());
        HBFlashActivity walletScreen = Robolectric.buildActivity(HBFlashActivity.class, pay).setup().get();
        waitUntil(() -> !wallet.codes().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(packet.paid);
        // nothing went out to the group: it has no chat
        try (Cursor chats = screen.getContentResolver().query(Conversations.Conversation.CONTENT_URI, null,
                "address LIKE ?", new String[]{"%group-1"}, null)) {
            assertEquals(0, chats.getCount());
        }
    }
}
