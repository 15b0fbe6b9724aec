/*
 * Renders a mixed list of advert items in a RecyclerView, picking one of four holder classes from
 * each item's type field. getItemViewType reads the type, onCreateViewHolder maps it to a holder,
 * and onBindViewHolder passes the item to the holder's update method. Binding also wires clicks to
 * a single OnItemClickListener. Application rows report the inner DetailItem tapped inside the
 * holder, and every other row reports its whole AdvertItem.
 */
package com.galratec.module_enterprise.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.viewholder.CAApplicationViewHolder;
import com.galratec.module_enterprise.viewholder.CAPictureViewHolder;
import com.galratec.module_enterprise.viewholder.CATitleAndPictureViewHolder;
import com.galratec.module_enterprise.viewholder.CATitleViewHolder;
import com.galratec.module_enterprise.viewholder.CustomAdvertsAbstractHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomAdvertsAdapter extends RecyclerView.Adapter<CustomAdvertsAbstractHolder> {


    /**
     * These values must match the type field of AdvertItem, which getItemViewType returns
     * unchanged.
     */
    public static final int ITEM_VIEW_TYPE_TITLE = 1;
    public static final int ITEM_VIEW_TYPE_PICTURE = 2;
    public static final int ITEM_VIEW_TYPE_TITLE_AND_PICTURE = 3;
    public static final int ITEM_VIEW_TYPE_APPLICATION = 4;
    private static final String TAG = "CustomAdvertsAdapter";
    private Context mContext;
    private List<EnterpriseResponseModel.AdvertItem> mList;
    private OnItemClickListener mOnItemClickListener;

    public CustomAdvertsAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Replaces the list reference without notifying the RecyclerView; a null list makes the
     * adapter report zero items.
     */
    public void setAdvertItemList(List<EnterpriseResponseModel.AdvertItem> list) {
        mList = list;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public CustomAdvertsAbstractHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 根据viewType来判断需要装载哪一个布局。
        CustomAdvertsAbstractHolder holder = null;
        Context context = parent.getContext();
        if (context == null) {
            return null;
        }
        // Any unknown type falls back to a title holder. This includes the default 0 that
        // getItemViewType returns for a null list or an out-of-range position; for example, type 7
        // also builds a CATitleViewHolder.
        switch (viewType) {
            case ITEM_VIEW_TYPE_TITLE:
                holder = new CATitleViewHolder(context, parent);
                break;
            case ITEM_VIEW_TYPE_PICTURE:
                holder = new CAPictureViewHolder(context, parent);
                break;
            case ITEM_VIEW_TYPE_TITLE_AND_PICTURE:
                holder = new CATitleAndPictureViewHolder(context, parent);
                break;
            case ITEM_VIEW_TYPE_APPLICATION:
                holder = new CAApplicationViewHolder(context, parent);
                break;
            default:
                holder = new CATitleViewHolder(context, parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomAdvertsAbstractHolder holder, final int position) {
        // Skips binding for a null list or a position past the end, such as position 5 in a 5-item
        // list.
        if ((mList == null) || (position > getItemCount() - 1)) {
            return;
        }
        final EnterpriseResponseModel.AdvertItem item = mList.get(position);
        holder.update(item);
        // Application holders handle their own inner taps and hand back a DetailItem, so no
        // row-level click listener is set on them.
        if (holder instanceof CAApplicationViewHolder) {
            ((CAApplicationViewHolder) holder).setOnHolderItemClickListener(new CAApplicationViewHolder.onHolderItemClickListener() {
                @Override
                public void onItemClick(EnterpriseResponseModel.DetailItem item) {
                    mOnItemClickListener.OnItemClick(item);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound, while the item is read from
                    // whichever list is current at click time.
                    mOnItemClickListener.OnItemClick(mList.get(position));
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mList == null) {
            return super.getItemViewType(position);
        }
        if (position > getItemCount() - 1) {
            return super.getItemViewType(position);
        }
        EnterpriseResponseModel.AdvertItem item = mList.get(position);
        return item.type;
    }


    public interface OnItemClickListener {
        /**
         * The argument is either a DetailItem or an AdvertItem, depending on the row type, so
         * receivers must check its class.
         */
        void OnItemClick(Object item);
    }
}
