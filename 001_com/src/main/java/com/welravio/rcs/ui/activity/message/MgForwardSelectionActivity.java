package com.welravio.rcs.ui.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulecontact.ui.IContactSelectActivityUI;

/**
 * The older client's "choose who to send it to" screen for shares, forwarded messages and business
 * cards: it is the running program's contact selection (as its home screen does on a share), opened
 * with the same extras; this screen shows nothing itself.
 */
public class MgForwardSelectionActivity extends Activity {
    private static final String KIND = "forward_kind";
    private static final int KIND_SHARE = 0;
    private static final int KIND_MESSAGE = 1;
    private static final int KIND_VCARD = 2;

    /** Forward one message, whose content the bundle holds. */
    public static Intent createIntentForMsgForward(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MgForwardSelectionActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(KIND, KIND_MESSAGE);
        return intent;
    }

    /** Forward the messages chosen in a conversation (threadId, or none for the caller's own list). */
    public static Intent createIntentForMsgBatchForward(Context context, String threadId, int type,
            boolean isForward, boolean isBatch) {
        Intent intent = new Intent(context, MgForwardSelectionActivity.class);
        intent.putExtra("threadId", threadId);
        intent.putExtra("type", type);
        intent.putExtra("isForwardAction", isForward);
        intent.putExtra("isBatch", isBatch);
        intent.putExtra(KIND, KIND_MESSAGE);
        return intent;
    }

    /** Share a business card (its vCard text). */
    public static Intent createIntentForShareVcard(Context context, String vcard, boolean isForward,
            long rawContactId) {
        Intent intent = new Intent(context, MgForwardSelectionActivity.class);
        intent.putExtra("vcard", vcard);
        intent.putExtra("isForwardAction", isForward);
        intent.putExtra("rawContactId", rawContactId);
        intent.putExtra(KIND, KIND_VCARD);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IContactSelectActivityUI select = ContactProxy.instance.getUiInterface().getContactSelectActivityUI();
        int kind = getIntent().getIntExtra(KIND, KIND_SHARE);
        Intent intent;
        if (kind == KIND_MESSAGE) {
            intent = select.createIntentForMessageForward(this);
        } else if (kind == KIND_VCARD) {
            intent = select.createIntentForShareCard(this);
        } else {
            intent = select.createIntent(this);
            intent.setAction(getIntent().getAction());
            intent.setType(getIntent().getType());
        }
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
