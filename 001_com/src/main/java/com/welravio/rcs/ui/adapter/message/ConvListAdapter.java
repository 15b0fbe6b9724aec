package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list: one row a chat of a ConvCache list (the list holds the chats' keys, the cache the chats), with
 * the contact's name, the last message, its time and the unread count; in choose mode each row has a check box.
 */
public class ConvListAdapter extends BaseAdapter {
    /**
     * The application context is used, so the adapter holds no activity.
     */
    private final Context mContext = RcsApplication.getApplication();
    private final ConvCache cache = ConvCache.get();
    /**
     * The list holds keys only. Each row looks its chat up in the cache every time it is drawn or
     * counted.
     */
    private List<String> dataList;
    /** The list's size as of the last notify, so the list view sees a new count only when told. */
    private int dataSize = 0;
    private boolean isChooseModel = false;
    public boolean isScrollFling = false;
    private ListView mListView;

    public ConvListAdapter(ConvCache.CacheType type) {
        // The list for the type is kept as given, not copied.
        setDataList(cache.getCache(type));
    }

    @SuppressWarnings("unchecked")
    public void setDataList(List dataList) {
        // A null list becomes an empty one. The elements are used as cache keys.
        this.dataList = dataList != null ? dataList : new ArrayList<String>();
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setScrollFling(boolean scrollFling) {
        isScrollFling = scrollFling;
    }

    public boolean isChooseModel() {
        return isChooseModel;
    }

    public void setChooseModel(boolean chooseModel) {
        isChooseModel = chooseModel;
    }

    /** Toggles the row's choice; returns the number of chosen rows. */
    public int setChoose(int position) {
        // A row with no chat (out of range, or missing from the cache) is left alone and is not
        // counted.
        Conversation conv = getItem(position);
        if (conv != null) {
            conv.setSelect(!conv.isSelect());
        }
        return getChooseSize();
    }

    /** Chooses every row, or none; returns the number of chosen rows. */
    public int setChoose(boolean all) {
        // This runs up to getCount, the size at the last notify, so rows added since are not
        // chosen.
        for (int i = 0; i < getCount(); i++) {
            Conversation conv = getItem(i);
            if (conv != null) {
                conv.setSelect(all);
            }
        }
        return getChooseSize();
    }

    public int getChooseSize() {
        int size = 0;
        for (int i = 0; i < getCount(); i++) {
            Conversation conv = getItem(i);
            if (conv != null && conv.isSelect()) {
                size++;
            }
        }
        return size;
    }

    @Override
    public void notifyDataSetChanged() {
        // The size is taken before the notify so that the list view reads the new count in the
        // pass it triggers.
        dataSize = dataList.size();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // If the list shrank without a notify, this keeps the count within it. For example, 10 at
        // the last notify and 7 now gives 7.
        return Math.min(dataSize, dataList.size());
    }

    @Override
    public Conversation getItem(int position) {
        // Positions out of range give null instead of throwing, and callers skip null rows.
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return cache.get(dataList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.conv_list_item, parent, false);
            holder = new ViewHolder();
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.contact_item_iv_contactPic);
            holder.titleText = (TextView) convertView.findViewById(R.id.conversation_title_text);
            holder.contentText = (TextView) convertView.findViewById(R.id.conversation_content_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.conversation_gmt_text);
            holder.unreadText = (TextView) convertView.findViewById(R.id.conversation_unread_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.conversation_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conv = getItem(position);
        if (conv == null) {
            return convertView;
        }
        // An empty or null name falls back to the address. The name shown is stored on the chat.
        String person = NickNameUtils.getPerson(mContext, conv.getBoxType(), conv.getAddress());
        if (person == null || person.length() == 0) {
            person = conv.getAddress();
        }
        conv.setPerson(person);
        holder.titleText.setText(person);
        // Newlines become spaces, and a null body shows as empty.
        holder.contentText.setText(conv.getBody() == null ? "" : conv.getBody().replace('\n', ' '));
        // A date of zero or less shows no time.
        holder.timeText.setText(conv.getDate() > 0 ? TimeUtil.formatTime(conv.getDate()) : "");
        int unread = conv.getUnReadCount();
        holder.unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts over 99 show as "99+", so 150 gives "99+". The text is set even while it is
        // hidden.
        holder.unreadText.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // The default avatar is set on every bind, so a recycled row never shows another chat's
        // picture.
        holder.avatarImage.setImageResource(R.drawable.message_z_avatar_nomal);
        holder.checkBox.setVisibility(isChooseModel ? View.VISIBLE : View.GONE);
        // The check is set even outside choose mode, so boxes are right as soon as choose mode
        // turns on.
        holder.checkBox.setChecked(conv.isSelect());
        return convertView;
    }

    /**
     * This holds the row's views, found once and kept as the row's tag.
     */
    static class ViewHolder {
        ImageView avatarImage;
        TextView titleText;
        TextView contentText;
        TextView timeText;
        TextView unreadText;
        CheckBox checkBox;
    }
}
