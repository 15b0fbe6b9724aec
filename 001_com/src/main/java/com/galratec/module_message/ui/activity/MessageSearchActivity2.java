package com.galratec.module_message.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.fragment.message.MessageSearchFragment;

/**
 * The search in one chat's messages: the program holds it as MessageSearchFragment in the fragment
 * host, which this opens on the chat's address. The chat type and the two flags that the caller passes
 * are not read: that screen finds the chat's kind from its address and searches by the words typed.
 */
public final class MessageSearchActivity2 {

    private MessageSearchActivity2() {
    }

    public static void start(Context context, String address, int chatType, boolean option1,
            boolean option2) {
        // No FLAG_ACTIVITY_NEW_TASK is added, unlike MsgBoxListActivity.start, so the context
        // should be an Activity.
        Intent intent = new Intent(context, ShowDetailActivity.class);
        intent.putExtra("fragmentName", MessageSearchFragment.class.getName());
        intent.putExtra("address", address);
        context.startActivity(intent);
    }
}
