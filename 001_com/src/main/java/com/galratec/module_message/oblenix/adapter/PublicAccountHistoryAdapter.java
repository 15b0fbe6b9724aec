/*
 * Message list adapter that keeps its own list of Message items, adding new ones at the end with
 * setData and older ones at the front with setMoreData. When mCanLoadMore is true the count grows
 * by one and position 0 is normally reported as a load-more row of type -100, shifting data rows
 * down by one. Otherwise positions map straight to the list.
 */
package com.galratec.module_message.oblenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.ixvono.business.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天窗口消息列表适配器
 */
public class PublicAccountHistoryAdapter extends MessageChatListAdapter {


    private static final String TAG = "PublicAccountSearchListAdapter";
    private List<Message> mDataList = new ArrayList<>();
    private Activity mActivity;
    private Context mContext;
    /**
     * Starts false, so by default no extra row is added and types come straight from the list.
     */
    private boolean mCanLoadMore;


    public PublicAccountHistoryAdapter(Activity activity, String contactsId, int boxType,
                                       BaseChatContract.Presenter presenter, Fragment attachFragment) {
        super(activity, contactsId, boxType, presenter, attachFragment);
        mActivity = activity;
        mContext = activity;
    }


    /**
     * Appends without notifying; the caller must refresh the view after adding.
     */
    public void setData(List<Message> data) {
        if (data != null) {
            mDataList.addAll(data);
        }
    }

    public void setMoreData(List<Message> data) {
        if (data != null) {
            mDataList.addAll(0, data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        if (!mCanLoadMore) {
            result = mDataList.get(position).getType();
        } else if (position == 0 && mDataList.get(position) != null && mDataList.get(position).getType() != -100) {
            // 首项为加载更多
            result = -100;
        } else if ((position - 1) < 0) {
            // Reached only at position 0 when the first item is null or already of type -100.
            result = 464;
        } else {
            // Example: with load-more on and three messages, the count is 4 and position 2 takes
            // the type of list item 1.
            result = mDataList.get(position - 1).getType();
        }
        return result;
    }

    @Override
    public int getItemCount() {
        if (mCanLoadMore) {
            return mDataList.size() + 1;
        } else {
            return mDataList.size();
        }
    }

    @Override
    public Message getItem(int position) {
        if (position >= 0) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
