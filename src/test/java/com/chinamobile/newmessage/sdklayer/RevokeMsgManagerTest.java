package com.chinamobile.newmessage.sdklayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.cmic.sso.stub.OAuthServer;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.activity.MessageDetailActivity;
import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.fragment.MessageEditorFragment;
import com.ixvono.business.logic.BusinessLoginLogic;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Recall a message: a text sent from a chat is stored by the messaging platform (the stand-in OAuthServer),
 * and its recall comes back as the platform's push of a "recalls" notification, which marks the sent text recalled
 * (a text that may be edited again keeps the time of its recall).
 */
@RunWith(RobolectricTestRunner.class)
public class RevokeMsgManagerTest {

    private static final String USER = "13900000001";
    /** as the store keeps a number: with its country code */
    private static final String PEER = "+8613800000009";
    private OAuthServer oauth;

    @Before
    public void setUp() throws Exception {
        LoginFlowTest.startProcess();
        oauth = new OAuthServer(null);
        oauth.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        LoginFlowTest.endProcess(RuntimeEnvironment.getApplication());
        oauth.stop();
    }

    @Test
    public void aSentTextThatIsRecalledIsMarkedRecalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user signed in on this phone: the account and the refresh token that the login left
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        OAuth2.getInstance().saveRefreshToken(oauth.login(USER));
        // the service process logs in by itself
        LoginFlowTest.startService(app);
        IPCUtils.getInstance().bindAidlService();
        await(() -> BusinessLoginLogic.getInstence().getLoginState() == 2);

        Conversation conv = new Conversation();
        conv.setAddress(PEER);
        conv.setBoxType(1);
        MessageProxy.instance.getServiceInterface().openMessageDetailActivity(app,
                MessageProxy.instance.getServiceInterface().getBundleFromConv(app, conv, false), conv);
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).create().start().get();
        ((EditText) chat.findViewById(R.id.et_message)).setText("see you at six");
        chat.findViewById(R.id.btn_send).performClick();
        // the platform took it: the chat's sent text has the message id that it gave
        MessageChatListAdapter messages = (MessageChatListAdapter) ((RecyclerView) chat.findViewById(R.id.rv_message_list)).getAdapter();
        Message[] sent = new Message[1];
        await(() -> (sent[0] = messages.getItem(messages.getItemCount() - 1)) != null && !TextUtils.isEmpty(sent[0].getMsgId()));

        // the chat's recall of it (what its message menu's "withdraw" does)
        for (android.support.v4.app.Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageEditorFragment) {
                ((MessageEditorFragment) f).sendWithdrawnMessage(sent[0]);
            }
        }
        await(() -> "448".equals(stored(sent[0].getMsgId(), "type")));
        assertTrue(stored(sent[0].getMsgId(), Message.COLUMN_NAME_CALL_MSG).startsWith("with_draw_msg_time="));
    }

    /** A column of the stored message. */
    private static String stored(String msgId, String column) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Conversations.Message.CONTENT_URI,
                new String[]{column}, "msg_id=?", new String[]{msgId}, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
