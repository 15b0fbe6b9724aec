/*
 * Shows a list of messages as a grid of image and video thumbnails broken up by date header rows.
 * setData or deleteItem change the backing list and trigger a full refresh; getItemViewType maps
 * each message's numeric type to a view type, onCreateViewHolder inflates a matching holder, and
 * onBindViewHolder hands the message to that holder and wires the click callbacks. When the
 * adapter is attached to a RecyclerView whose layout manager is a GridLayoutManager, header rows
 * stretch across every column while thumbnails take one cell each.
 */
package com.galratec.module_message.file.media.recording;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.utils.YYScreenInfoUtils;
import com.galratec.module_message.R;
import com.ixvono.business.model.Message;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.List;

public class MediaMessageRecordingAdapter extends RecyclerView.Adapter<RecordingViewHolder> {
    private static final String TAG = "GalleryAdapter";
    private static final int TYPE_DATE_FIRST = -2;
    private static final int TYPE_DATE = -1;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    /**
     * Owned by the adapter; setData copies the caller's elements into it, so later changes to the
     * caller's list are not shown until setData is called again.
     */
    private List<Message> mList = new ArrayList<>();

    private ItemClickListener mItemClickListener;
    private ItemLongClickListener mItemLongClickListener;

    public void setData(List<Message> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to m, as List.remove does, then redraws everything; if m is
     * not present the list is unchanged but the refresh still happens.
     */
    public void deleteItem(Message m){
        mList.remove(m);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Any message type other than the listed image and video codes, including -1, falls
        // through to a date header, so an unknown type becomes a full-width header row.
        switch (mList.get(position).getType()) {
            case -1:
                type = TYPE_DATE;
                break;
            case 17:
            case 18:
            case 22:
                type = TYPE_IMAGE;
                break;
            case 49:
            case 50:
            case 54:
                type = TYPE_VIDEO;
                break;
            default:
                type = TYPE_DATE;
        }
        return type;
    }

    @NonNull
    @Override
    public RecordingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecordingViewHolder holder;
        View view;
        if (viewType == TYPE_IMAGE){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_file_img, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            //  同一行页面间距15
            float space = 15F;
            // Row height is a quarter of the screen width minus 15 dp; for example a 1080 px wide
            // screen at density 3 gives 1080 - 45 = 1035, so height = 1035 / 4 = 258 px after
            // integer division.
            int width = YYScreenInfoUtils.getRealWidth(parent.getContext()) -
                    (int)AndroidUtil.dip2px(parent.getContext(),space);
            int height = width / 4;
            // The dp value is only written to the log; the layout uses the pixel height.
            int dp_height = AndroidUtil.px2dip(parent.getContext(),height);
            LogF.d(TAG,"height = "+height);
            LogF.d(TAG,"dp_height = "+dp_height);
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            holder = new ImageRecordingHolder(view);
        } else if (viewType == TYPE_VIDEO){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_file_video, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            float space = 15F;
            int width = YYScreenInfoUtils.getRealWidth(parent.getContext()) -
                    (int)AndroidUtil.dip2px(parent.getContext(),space);
            int height = width / 4;
            int dp_height = AndroidUtil.px2dip(parent.getContext(),height);
            LogF.d(TAG,"height = " + height);
            LogF.d(TAG,"dp_height = "+dp_height);
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            holder = new VideoRecordingHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_file_header_for_picture, parent, false);
            holder = new DateHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordingViewHolder holder, int position) {
        Message m = mList.get(position);
        holder.bindView(m);
        // The listener fields are read when the click happens, so listeners set after binding
        // still take effect.
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null)
                mItemClickListener.onItemClicked(m);
        });
        // Returns true even with no listener set, so a long press is always consumed and never
        // also fires the normal click.
        holder.itemView.setOnLongClickListener(view -> {
            if (mItemLongClickListener != null)
                mItemLongClickListener.onItemLongClicked(m,holder.itemView);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager){
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // Header rows take the full span count so each date starts a new row; with 4
                    // columns a header uses 4 cells and each thumbnail 1. This only applies when
                    // the layout manager is set before the adapter is attached.
                    return getItemViewType(i) == TYPE_DATE ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener listener){
        mItemClickListener = listener;
    }

    public  void setOnItemLongClickListener(ItemLongClickListener listener){
        mItemLongClickListener = listener;
    }

    interface ItemClickListener{
        void onItemClicked(Message message);
    }

    interface ItemLongClickListener {
        void onItemLongClicked(Message message, View itemView);
    }

}
