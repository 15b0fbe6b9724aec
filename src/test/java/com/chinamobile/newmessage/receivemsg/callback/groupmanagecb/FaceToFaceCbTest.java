package com.chinamobile.newmessage.receivemsg.callback.groupmanagecb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.service.RcsService;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A member joining and leaving a face-to-face group is reported to the app by its number. */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceCbTest {

    private static List<String> reported(BaseCallback cb, String body) {
        ReceiveMsgPageInfo.MessageBean bean = new ReceiveMsgPageInfo.MessageBean();
        bean.content = new HashMap<>();
        bean.content.put("body", body);
        cb.consumeCallback(bean);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getStringArrayListExtra("MEMBERS_PHON");
    }

    @Test
    public void aNamedMemberLeavesWithTheNumberItJoinedWith() {
        Robolectric.buildService(RcsService.class).create();
        String name = Base64.encodeToString("Ann".getBytes(), Base64.NO_WRAP);
        String body = "{\"commandId\":\"c1\",\"conversationId\":\"g1\",\"mobileNo\":\"+8613800000009\",\"displayName\":\"" + name + "\"}";
        assertEquals(reported(new JoinFaceToFaceCb(), body), reported(new LeaveFaceToFaceCb(), body));
    }
}
