package com.obvalin.redpaper.ui.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.fendarel.module.proxys.moduleredpager.RedpagerProxy;
import com.ixvono.business.aidl.IBusinessService;
import com.ixvono.business.aidl.IServiceCallMainProcess;
import com.ixvono.business.service.RcsService;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.utils.SdkInitManager4Red;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.standin.RedPaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sending a flow red packet to a person, as a chat opens it through RedpagerProxy: the packet is
 * made at the red-packet server (a local one) and its message goes to the receiver through the
 * messaging service.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity4SendRedPacket4PerTest extends RedPaperTestBase {
    @Test
    public void sendsAFlowPacketAndItsMessageToThePerson() throws Exception {
        Activity4SendRedPacket4Per screen = openSendScreen();
        // the user's balance, as the server keeps it
        assertEquals("My flow: 50 MB", ((TextView) screen.findViewById(R.id.red_packet_my_flow)).getText().toString());
        ((EditText) screen.findViewById(R.id.red_packet_num_edit)).setText("20");
        ((EditText) screen.findViewById(R.id.red_packet_content)).setText("生日快乐");
        View send = screen.findViewById(R.id.red_packet_send_btn);
        assertTrue(send.isEnabled());
        send.performClick();

        // The message the messaging service was asked to send to FRIEND.
        String message = sentTo(FRIEND);
        RedPaperServer.Packet packet = server.packets().get(0);
        assertEquals(ME, packet.sender);
        assertEquals(FRIEND, packet.receiver);
        assertEquals(20, packet.flow);
        assertEquals("生日快乐", packet.words);
        // 50 - 20 MB sent.
        assertEquals(30, server.flowOf(ME));
        // The message body is the packet's rbxml form.
        assertEquals(RedPaperServer.rbxml(packet), message);
        assertTrue(screen.isFinishing());
    }

    /** Past the balance, or past the cap of a packet that the server's sign-in gave, the packet cannot be sent. */
    @Test
    public void refusesMoreFlowThanIsLeftOrThanAPacketMayHold() throws Exception {
        Activity4SendRedPacket4Per screen = openSendScreen();
        EditText amount = screen.findViewById(R.id.red_packet_num_edit);
        TextView tips = screen.findViewById(R.id.tv_error_tips);
        View send = screen.findViewById(R.id.red_packet_send_btn);
        // 80 is over the 50 MB balance.
        amount.setText("80");
        assertFalse(send.isEnabled());
        assertEquals("余额不足", tips.getText().toString());
        // 300 is over both the balance and the 200M cap, and the cap message is the one shown.
        amount.setText("300");
        assertFalse(send.isEnabled());
        assertEquals("总流量不能超过200M", tips.getText().toString());
        // Both refusals happen on the device, and no packet request reaches the server.
        assertFalse(server.requests().contains("generateRedBag"));
        assertTrue(server.packets().isEmpty());
    }

}
