package com.galratec.module_message.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.fragment.MessageEditorFragment;

/**
 * The chat screen: hosts the chat fragment that the opening bundle names ("clzName", given by
 * MessageProxy's getClassName for the kind of chat) and hands it the bundle.
 */
public class MessageDetailActivity extends BaseActivity {

    public static final String KEY_CLASS_NAME = "clzName";

    private Fragment mChatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        findViews();
        init();
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        String clzName = extras == null ? null : extras.getString(KEY_CLASS_NAME);
        // With no bundle or no class name there is nothing to host, so the screen closes.
        if (TextUtils.isEmpty(clzName)) {
            finish();
            return;
        }
        // After re-creation the fragment manager has already restored the fragment; adding another
        // would stack two chats in the container.
        mChatFragment = getSupportFragmentManager().findFragmentById(R.id.fl_chat_container);
        if (mChatFragment == null) {
            try {
                // The named class must be a Fragment with a public no-argument constructor. Any
                // failure, a wrong type included, closes the screen.
                mChatFragment = (Fragment) Class.forName(clzName).newInstance();
            } catch (Exception e) {
                finish();
                return;
            }
            mChatFragment.setArguments(extras);
            // commitNow attaches the fragment before init returns, so changeMode can reach it at
            // once.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_container, mChatFragment).commitNow();
        }
    }

    /** Mode 1: the message list's multi-selection; 0: back to normal. */
    public void changeMode(int mode) {
        // A chat fragment of any other kind ignores the mode change.
        if (mChatFragment instanceof MessageEditorFragment) {
            ((MessageEditorFragment) mChatFragment).changeMode(mode);
        }
    }
}
