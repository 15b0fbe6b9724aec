package com.galratec.module_message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.galratec.module_message.R;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A conversation opens in the chat screen, shows the text received and sends one typed in. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    /** as the store keeps a number: with its country code */
    private static final String PEER = "+8613800000009";

    @Test
    public void opensAChatShowsTheReceivedTextAndSendsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signed in, as the last login keeps the account
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13900000001");
        LoginFlowTest.startService(app);
        IPCUtils.getInstance().bindAidlService();
        shadowOf(Looper.getMainLooper()).idle();

        Message received = new Message();
        received.setAddress(PEER);
        received.setBody("hello from Bob");
        received.setBoxType(1);
        received.setType(1);
        received.setDate(1000L);
        MessageUtils.insertMessage(app, received);

        Conversation conv = new Conversation();
        conv.setAddress(PEER);
        conv.setBoxType(1);
        MessageProxy.instance.getServiceInterface().openMessageDetailActivity(app,
                MessageProxy.instance.getServiceInterface().getBundleFromConv(app, conv, false), conv);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class, opened).create().start().get();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.rv_message_list);
        assertEquals(PEER, ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
        assertEquals("hello from Bob", messageText(list, 0));

        ((EditText) chat.findViewById(R.id.et_message)).setText("hi Bob");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("hi Bob", messageText(list, 1));
        // the service stored it as a sent text of this chat
        Cursor c = app.getContentResolver().query(Conversations.Message.CONTENT_URI, new String[]{"type"},
                "address=? AND body=?", new String[]{PEER, "hi Bob"}, null);
        assertNotNull(c);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        c.close();
    }

    private static String messageText(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_message))
                .getText().toString();
    }
}
