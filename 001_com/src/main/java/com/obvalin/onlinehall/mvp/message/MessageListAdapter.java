package com.obvalin.onlinehall.mvp.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.http.response.bean.MessageResponse;

import java.util.List;

/**
 * 公告列表：每条显示标题、内容和有效期。
 */
public class MessageListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference; changes to it appear after notifyDataSetChanged.
     */
    private final List<MessageResponse.IcmMessage> mList;

    public MessageListAdapter(Context context, List<MessageResponse.IcmMessage> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and every field below is set again so no text is left
        // over from another message.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.online_hall_item_message, parent, false);
        }
        MessageResponse.IcmMessage message = mList.get(position);
        ((TextView) convertView.findViewById(R.id.message_title)).setText(message.msg_title);
        ((TextView) convertView.findViewById(R.id.message_content)).setText(message.msg_content);
        ((TextView) convertView.findViewById(R.id.message_time)).setText(message.msg_effectivetime + " - "
                + message.msg_expiretime);
        return convertView;
    }
}
