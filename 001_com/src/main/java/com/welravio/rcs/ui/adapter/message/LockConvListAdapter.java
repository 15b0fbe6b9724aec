package com.welravio.rcs.ui.adapter.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.core.widget.view.RcsTipTextView;
import com.welravio.rcs.util.LockConvCache;
import com.welravio.rcs.util.TimeUtil;

/** The lock screen's chats (LockConvCache): who, the last message, its time and the unread count. */
public class LockConvListAdapter extends BaseAdapter {
    /** While the list flings, the lock list holds its redraws. */
    public boolean isScrollFling;

    /** The cache's rows of this kind (the lock screen keeps one). */
    public LockConvListAdapter(LockConvCache.CacheType type) {
    }

    public void setScrollFling(boolean scrollFling) {
        isScrollFling = scrollFling;
    }

    @Override
    public int getCount() {
        // Every call reads the shared cache, so the count and rows are always the cache as it is
        // now. notifyDataSetChanged is still needed to redraw.
        return LockConvCache.get().size();
    }

    @Override
    public Conversation getItem(int position) {
        return LockConvCache.get().getAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no view to reuse. When getItem gives null,
            // binding is skipped and a reused row keeps its old texts.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_list_item, parent, false);
        }
        Conversation conv = getItem(position);
        if (conv != null) {
            // A chat with no stored name shows its address instead.
            String name = conv.getPerson();
            ((TextView) convertView.findViewById(R.id.conversation_title_text))
                    .setText(TextUtils.isEmpty(name) ? conv.getAddress() : name);
            ((TextView) convertView.findViewById(R.id.conversation_content_text)).setText(conv.getBody());
            ((TextView) convertView.findViewById(R.id.conversation_gmt_text))
                    .setText(TimeUtil.formatTime(conv.getDate(), "HH:mm"));
            ((RcsTipTextView) convertView.findViewById(R.id.conversation_unread_text))
                    .setRcsText(String.valueOf(conv.getUnReadCount()));
        }
        return convertView;
    }
}
