package com.galratec.module_message.ui.presenter;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.cmcc.cmrcs.android.ui.utils.MessageForwardUtil;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.galratec.module_message.ui.model.BaseMsgModel;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.MessageUtils;

import java.util.ArrayList;

/**
 * The chat screen's actions on the message store and the message service: the chat's messages (the
 * newest page, oldest first), send a text, delete, recall and keep a message.
 */
public class BaseChatPresenterImpl implements BaseChatContract.Presenter {

    public static final String EXTRA_RESULT_DATA = "extra_result_data";
    public static final String EXTRA_HAS_MORE = "extra_has_more";

    private final Activity mActivity;
    private final BaseChatContract.View mView;
    private String mAddress;
    private int mBoxType;

    public BaseChatPresenterImpl(Activity activity, BaseChatContract.View view) {
        mActivity = activity;
        mView = view;
    }

    /** The chat whose messages start() loads. */
    public void setChat(String address, int boxType) {
        mAddress = address;
        mBoxType = boxType;
    }

    @Override
    public void start() {
        // Until setChat has run there is no chat to load, so the view is not updated at all.
        if (mAddress == null) {
            return;
        }
        ArrayList<Message> page = new ArrayList<>();
        boolean hasMore = false;
        Cursor cursor = mActivity.getContentResolver().query(Conversations.Message.CONTENT_URI, null,
                "address=?", new String[]{mAddress}, "date DESC");
        if (cursor != null) {
            try {
                // The cursor runs newest first, and each row goes in at the front, so the page
                // ends up oldest first. The loop stops once the page holds NUM_LOAD_ONE_TIME rows.
                while (cursor.moveToNext() && page.size() < BaseMsgModel.NUM_LOAD_ONE_TIME) {
                    page.add(0, BaseMsgModel.getValueFromCursor(cursor, mBoxType));
                }
                // This counts the chat's rows, not the rows read. For example, 25 rows with a page
                // size of 20 gives true.
                hasMore = cursor.getCount() > page.size();
            } finally {
                cursor.close();
            }
        }
        // If the query gave no cursor, the view still gets an empty page with hasMore false.
        Bundle data = new Bundle();
        data.putSerializable(EXTRA_RESULT_DATA, page);
        data.putBoolean(EXTRA_HAS_MORE, hasMore);
        mView.updateChatListView(BaseMsgModel.LOAD_TYPE_FIRST, 0, data);
    }

    @Override
    public void sendMessage(String address, String text) {
        // The third argument is the text's byte length in the platform's default charset, as a
        // string. For example, "hi" gives "2".
        new MessageForwardUtil(mActivity).sendTextMessage(text, address, String.valueOf(text.getBytes().length));
    }

    @Override
    public void deleteMessage(Message message) {
        MessageUtils.delete(mActivity, message.getId());
        // Reloads the newest page, so the deleted message leaves the list.
        start();
    }

    @Override
    public void sendWithdrawnMessage(Message message) {
        GroupChatControl.rcsImSessWithdrawMsgSend(message.getAddress(), message);
    }

    @Override
    public void addToFavorite(Message message, int chatType, String address) {
        FavoriteUtil.getInstance().addToFavorite(mActivity, message, chatType);
    }
}
