package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welravio.rcs.business.model.Conversation;

import java.util.List;

/**
 * The forward screen's recent chats, one row a chat: its name, and its number under it when the chat
 * has a name.
 */
public class MgForwardSelectionAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list is kept as given, not copied, so changes to it show on the next
     * notifyDataSetChanged.
     */
    private final List<Conversation> mConversations;

    public MgForwardSelectionAdapter(Context context, List<Conversation> conversations) {
        mContext = context;
        mConversations = conversations;
    }

    @Override
    public int getCount() {
        return mConversations.size();
    }

    @Override
    public Object getItem(int position) {
        return mConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Conversation conv = mConversations.get(position);
        // Recent chats never ask for the number and mark no words. The number line shows only for
        // a named chat whose name differs from its number.
        return MgForwardSelectionSearchAdapter.bindRow(mContext, convertView, parent, conv.getPerson(),
                conv.getAddress(), false, null);
    }
}
