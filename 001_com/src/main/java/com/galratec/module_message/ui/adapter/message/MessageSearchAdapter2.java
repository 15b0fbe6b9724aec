/*
 * Feeds a RecyclerView of message search results, each row bound by MessageSearchViewHolder with
 * the chat type and the current keyword. setData replaces the whole list and refreshes it. When
 * the list would be empty it inserts one message carrying a sentinel type, which getItemViewType
 * maps to view type 1, so onCreateViewHolder inflates the empty layout instead. Taps on result
 * rows reach the registered onItemClickListener with the row position, read back from the view tag
 * set during binding.
 */
package com.galratec.module_message.ui.adapter.message;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.module_message.R;
import com.galratec.module_message.ui.view.MessageSearchViewHolder;
import com.ixvono.business.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageSearchAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private int mChatType;
    private String mKeyword;
    /**
     * setData copies the caller's items into this list with addAll, so later changes to the passed
     * list do not show here until setData is called again.
     */
    private List<Message> mDataList=new ArrayList<>();

    private onItemClickListener mOnItemClickListener;
    /**
     * One listener is shared by all rows; it relies on onBindViewHolder having stored the position
     * as an Integer tag, and does nothing when no listener is registered.
     */
    private View.OnClickListener itemClickListener = v -> {
        int position = (int) v.getTag();
        if(mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(v, position);
    };

    public MessageSearchAdapter2(int chatType) {
        this.mChatType = chatType;

        // Stays empty until setData supplies the search keyword.
        mKeyword = "";
    }

    public void setData(List<Message> dataList, String keyword) {
        mKeyword = keyword;
        mDataList.clear();
        mDataList.addAll(dataList);
        // An empty result shows a single placeholder row
        if(mDataList.size()==0) {
            Message message = new Message();
            // This sentinel must match the check in getItemViewType; any message with this type is
            // drawn as the empty row.
            message.setType(-31415926);
            mDataList.add(message);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Message item = mDataList.get(position);
        if(item.getType()==-31415926){
            return 1;
        }else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout;
        RecyclerView.ViewHolder holder;
        // The inflater is created once from the first parent's context and reused for later rows.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        if(viewType == 0) {
            layout = mInflater.inflate(R.layout.item_message_search, parent, false);
            holder = new MessageSearchViewHolder(layout);
        } else {
            layout = mInflater.inflate(R.layout.item_message_search_empty, parent, false);
            holder = new EmptyViewHolder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Empty rows are not bound and get no click listener, so taps on them never reach
        // onItemClick.
        if(holder instanceof MessageSearchViewHolder) {
            MessageSearchViewHolder viewHolder = (MessageSearchViewHolder) holder;
            viewHolder.setData(mDataList.get(position), mChatType, mKeyword);
            // The tag is rewritten on every bind, so a recycled view reports the position it is
            // showing now.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public Message getItem(int position) {
        // An out-of-range position, such as -1 or size(), returns a fresh Message instead of
        // throwing.
        return position>=0 && position < mDataList.size()? mDataList.get(position): new Message();
    }

    public void setOnItemClickListener(onItemClickListener l) {
        mOnItemClickListener = l;
    }
    public  class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }
}
