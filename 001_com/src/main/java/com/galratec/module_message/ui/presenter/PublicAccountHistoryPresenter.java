package com.galratec.module_message.ui.presenter;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.galratec.module_message.ui.constract.PublicAccountChatContract;
import com.galratec.module_message.ui.model.BaseMsgModel;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.MessageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A public account's history: asks its server for the messages before now (PublicAccountUtil stores them
 * as the account's Platform rows), then shows them from the store a page of 20 at a time, older pages on
 * request.
 */
public class PublicAccountHistoryPresenter implements PublicAccountChatContract.Presenter {

    private static final int PAGE = BaseMsgModel.NUM_LOAD_ONE_TIME;

    private final Activity mActivity;
    private final BaseChatContract.View mView;
    private final String mAddress;
    /**
     * Stored rows already handed to the view, which is also the offset of the next older page.
     */
    private int mShown;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any answer but success counts as an error. This handler runs on the main thread, so
            // the view is called on it.
            if (msg.what == PublicAccountUtil.GET_PRE_MESSAGE_SUCCESS) {
                load(BaseMsgModel.LOAD_TYPE_FIRST);
            } else {
                mView.onLoadHistoryRecodesError();
            }
        }
    };

    public PublicAccountHistoryPresenter(Activity activity, BaseChatContract.View view, Bundle bundle) {
        mActivity = activity;
        mView = view;
        mAddress = bundle.getString("address");
    }

    @Override
    public void init() {
        // A new screen starts again from the newest row.
        mShown = 0;
    }

    @Override
    public void start() {
        // the server's clock: local time with the "+8:00" suffix, as the account's detail screen asks it
        String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()) + "+8:00";
        // The answer arrives on mHandler, which then loads the first page from the store.
        PublicAccountUtil.getInstance().getPreMessage(mActivity, mAddress, time, 1, PAGE, 1, mHandler);
    }

    @Override
    public void loadMoreMessages() {
        load(BaseMsgModel.LOAD_TYPE_MORE);
    }

    /** The next page of stored messages, older than those shown; the view gets them oldest first. */
    private void load(int loadType) {
        // A first load, after a fetch or a delete, starts again from the newest row.
        if (loadType == BaseMsgModel.LOAD_TYPE_FIRST) {
            mShown = 0;
        }
        // An address holding "sip" loses its first four characters; for example, "sip:123" is
        // looked up as "123".
        String address = mAddress != null && mAddress.contains("sip") ? mAddress.substring(4) : mAddress;
        ArrayList<com.ixvono.business.model.Message> page = new ArrayList<>();
        Cursor cursor = mActivity.getContentResolver().query(Conversations.Platform.CONTENT_URI, null,
                "address=?", new String[]{address}, "date DESC");
        int total = 0;
        if (cursor != null) {
            try {
                total = cursor.getCount();
                // This is false when mShown is at or past the last row, and the page then stays
                // empty.
                if (cursor.moveToPosition(mShown)) {
                    do {
                        // Newest-first rows added at the front reach the view oldest first.
                        page.add(0, BaseMsgModel.getValueFromCursor(cursor, 32));
                    } while (page.size() < PAGE && cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        // For example, with 45 rows, loads give 20, 20 and then 5 rows, and hasMore turns false on
        // the third.
        mShown += page.size();
        Bundle data = new Bundle();
        // An empty older page goes to the view as null, not as an empty list. A first load always
        // sends a list.
        data.putSerializable(BaseChatPresenterImpl.EXTRA_RESULT_DATA, loadType == BaseMsgModel.LOAD_TYPE_MORE && page.isEmpty() ? null : page);
        data.putBoolean(BaseChatPresenterImpl.EXTRA_HAS_MORE, mShown < total);
        // Tells the view how many rows this load adds.
        data.putInt("extra_add_num", page.size());
        mView.updateChatListView(loadType, 0, data);
    }

    @Override
    public void deleteMessage(com.ixvono.business.model.Message message) {
        MessageUtils.delete(mActivity, message.getId());
        // Reloading from the newest page resets the offset, so older pages loaded before must be
        // asked for again.
        load(BaseMsgModel.LOAD_TYPE_FIRST);
    }

    @Override
    public void addToFavorite(com.ixvono.business.model.Message message, int chatType, String address) {
        FavoriteUtil.getInstance().addToFavorite(mActivity, message, chatType);
    }
}
