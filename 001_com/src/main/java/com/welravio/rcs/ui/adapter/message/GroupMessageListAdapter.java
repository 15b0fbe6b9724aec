/*
 * Shows group notifications held in a BoundedCache, reading entries by index through valueAt, in a
 * conversation-style row with an avatar, title, body and time. A static flag on
 * GroupMessageFragment switches every row between normal display and batch-delete display. In
 * batch mode, each row's checkbox and background mirror the notification's own select flag. The
 * setChoose overloads flip one entry or all entries, keep chooseSize as a running count and redraw
 * the list, and setData swaps in a new cache.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.base.BoundedCache;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.GroupNotify;
import com.welravio.rcs.core.widget.view.RcsTipTextView;
import com.welravio.rcs.ui.fragment.message.GroupMessageFragment;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.TimeUtil;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;

public class GroupMessageListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Positions map to entries through valueAt, so row order follows the cache's internal order.
	 */
	private BoundedCache<Long, GroupNotify> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Changed only by the setChoose methods, not recounted from the entries. setData leaves it as
     * it was.
     */
    private int chooseSize;
    public CheckBox mCheckBox;
    /**
     * Obtained once when the class is initialized and shared by every instance of this adapter.
     */
    public static final ConvCache cache = ConvCache.get();
    
    public GroupMessageListAdapter(Context context,
			BoundedCache<Long, GroupNotify> list) {
		mContext = context;
		mList = list;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

    @Override
    public int getCount() {
        // A null or empty cache yields zero rows, so getView is not asked to read from a missing
        // cache.
        if (mList == null || mList.size() == 0) {
            return 0;
        }

        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.valueAt(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    
    /**
     * Replacing the cache redraws at once. The selection count is not recomputed from the new
     * entries.
     */
    public void setData(BoundedCache<Long, GroupNotify> list) {
        mList = list;
        notifyDataSetChanged();
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	GroupMessageListViewHolder holder;
        if (convertView == null) {
            holder = new GroupMessageListViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.conversation_list_item, null);
            holder.containerView = convertView.findViewById(R.id.conversationItemContainer);
            holder.coverView = (ImageView) convertView.findViewById(R.id.contact_item_iv_cover);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.contact_item_iv_contactPic);
            holder.unreadView = (RcsTipTextView) convertView.findViewById(R.id.conversation_unread_text);
            holder.titleView = (TextView) convertView.findViewById(R.id.conversation_title_text);
            holder.typeView = (ImageView) convertView.findViewById(R.id.conversation_type_imageview);
            holder.contentView = (EmojiTextView) convertView.findViewById(R.id.conversation_content_text);
            holder.timeView = (TextView) convertView.findViewById(R.id.conversation_gmt_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.conversation_check_cb);
            holder.moreView = (TextView) convertView.findViewById(R.id.tv_view);
            convertView.setTag(holder);
        } else {
            holder = (GroupMessageListViewHolder) convertView.getTag();
        }
    	
    	// Binding is kept separate, so getView deals only with inflating views and reusing
    	// holders.
    	bindView(position, holder);
    	return convertView;
    }
    
    private void bindView(int position, GroupMessageListViewHolder holder) {
        GroupNotify item = mList.valueAt(position);
        if(null == item){
        	holder.titleView.setText("null");
        }else{
            String alias = item.getAddress();
            item.getType();

            // Rows without an address get a fixed public-platform head image instead of group
            // avatars.
            if (!TextUtils.isEmpty(alias)) {
                RcsMsgUtil.getGroupAvatars(mContext, alias, holder.avatarView);
            } else {
                holder.avatarView.setImageResource(R.drawable.message_msglist_head_publicplatform);
            }
            
            // A name found for the address is used as the title. If the lookup returns empty, the
            // raw address is shown.
            String name_known = GroupChatUtils.getPerson(mContext, alias);

            if (!TextUtils.isEmpty(name_known)) {
                holder.titleView.setText(name_known);
            } else {
                holder.titleView.setText(alias);
            }
            
            // The unread badge is hidden for every row in this list.
            holder.unreadView.setVisibility(View.GONE);

            holder.contentView.setText(item.getBody());

            holder.timeView.setText(TimeUtil.formatTime(item.getDate()));
            // In batch mode both branches set the background, so a recycled row never keeps the
            // tint of a previously selected entry.
            if(GroupMessageFragment.mIsBatchDelete){
            	holder.checkBox.setVisibility(View.VISIBLE);
            	holder.checkBox.setChecked(item.isSelect());
            	if(item.isSelect()){
            		holder.containerView.setBackgroundColor(Color.parseColor("#0d000000"));
            	}else{
            		holder.containerView.setBackgroundResource(R.drawable.list_item_selector);
            	}
            }else{
            	holder.checkBox.setVisibility(View.GONE);
            	holder.containerView.setBackgroundResource(R.drawable.list_item_selector);
            }
        }
    	
    }
    /**
     * Toggles one entry and moves the count by one. Example: with two entries chosen, choosing a
     * third returns 3, and tapping it again returns 2.
     */
    public int setChoose(int position) {
        GroupNotify entity = mList.valueAt(position);
        boolean choose = entity.isSelect();
        if (choose) {
        	entity.setSelect(false);
            chooseSize -= 1;
        } else {
        	entity.setSelect(true);
            chooseSize += 1;
        }
        notifyDataSetChanged();
        return chooseSize;
    }
    
    /**
     * Sets every entry's flag, then makes the count either the cache size or zero. Example: a
     * cache of five entries with all set to true returns 5.
     */
    public int setChoose(boolean all) {
         // Iterates the keys and fetches each value with get, so every entry in the cache is
         // updated.
         for (Long key : mList.keySet()) {
        	 mList.get(key).setSelect(all);
         }
        
        if (all) {
            chooseSize = mList.size();
        } else {
            chooseSize = 0;
        }
        notifyDataSetChanged();
        return chooseSize;
    }
    
    public int getChooseSize() {
        return chooseSize;
    }
    
    private class GroupMessageListViewHolder {
        View containerView;
        ImageView coverView;
        ImageView avatarView;
        RcsTipTextView unreadView;
        TextView titleView;
        ImageView typeView;
        EmojiTextView contentView;
        TextView timeView;
        CheckBox checkBox;
        TextView moreView;
    }
}
