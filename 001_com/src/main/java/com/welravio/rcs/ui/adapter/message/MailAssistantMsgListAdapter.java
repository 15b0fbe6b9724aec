package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinamobile.app.utils.TimeUtil;
import com.ixvono.business.model.MailAssistantConversation;
import com.welravio.base.BoundedCache;
import com.welravio.rcs.R;

/**
 * The 139 mailbox assistant's chats, one row a sender address in the order of the cache the list screen fills:
 * the address, the newest notice, its date and the unread count.
 */
public class MailAssistantMsgListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * The cache is kept, not copied. The rows follow the list screen's changes to it, redrawn at
     * the next notifyDataSetChanged.
     */
    private BoundedCache<String, MailAssistantConversation> mData;

    public MailAssistantMsgListAdapter(Context context, BoundedCache<String, MailAssistantConversation> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    /** Shows these chats. */
    public void setData(BoundedCache<String, MailAssistantConversation> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** The chat shown for this address, or null. */
    public Object getValue(String address) {
        // Looked up by address, not by position. It also gives null while no data is set.
        return mData == null ? null : mData.get(address);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public MailAssistantConversation getItem(int position) {
        // getCount is 0 while mData is null, so the list never asks for a row then.
        return mData.getAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every field below is set on each bind, so no text from an earlier row survives in a
        // recycled view.
        View view = convertView != null ? convertView
                : mInflater.inflate(R.layout.mail_assistant_list_item, parent, false);
        MailAssistantConversation conversation = getItem(position);
        ((TextView) view.findViewById(R.id.mail_assistant_address)).setText(conversation.getAddress());
        ((TextView) view.findViewById(R.id.mail_assistant_content)).setText(conversation.getContent());
        ((TextView) view.findViewById(R.id.mail_assistant_date)).setText(TimeUtil.formatTime(conversation.getDate()));
        TextView unread = (TextView) view.findViewById(R.id.mail_assistant_unread);
        int count = conversation.getUnReadCount();
        unread.setText(String.valueOf(count));
        // A count of zero or less hides the badge instead of showing "0".
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
