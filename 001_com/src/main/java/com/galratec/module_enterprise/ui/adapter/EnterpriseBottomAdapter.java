package com.galratec.module_enterprise.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.ui.interfaces.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise modules at the bottom of the workbench (app store, customer service, ...):
 * local icon and name, two to a row; a tap reports the item.
 */
public class EnterpriseBottomAdapter extends RecyclerView.Adapter<EnterpriseBottomAdapter.ViewHolder> {
    /**
     * Base name size, multiplied by the app font scale; for example, 14sp at scale 1.5 gives 21sp.
     */
    private static final float NAME_TEXT_SIZE_SP = 14f;

    public interface OnItemClickListener {
        void onItemClick(View v, Item item, int position);
    }

    private List<Item> mItems = new ArrayList<>();
    private OnItemClickListener mListener;
    private float mFontScale = 1f;

    public void setItems(List<Item> items) {
        // The given list is kept as is, and null becomes an empty list.
        mItems = items == null ? new ArrayList<Item>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Rebinds every row so visible names pick up the new scale.
     */
    public void onAppFontSizeChanged(float fontScale) {
        mFontScale = fontScale;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_app_advert_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Item item = mItems.get(position);
        holder.ivIron.setImageResource(item.icon());
        holder.tvName.setText(item.appName());
        holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NAME_TEXT_SIZE_SP * mFontScale);
        // The listener is read at tap time, so setting it after binding still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at tap time, and can be RecyclerView.NO_POSITION (-1)
                    // while the list is changing.
                    mListener.onItemClick(v, item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIron;
        final TextView tvName;

        ViewHolder(View v) {
            super(v);
            ivIron = (ImageView) v.findViewById(R.id.iv_iron);
            tvName = (TextView) v.findViewById(R.id.tv_name);
        }
    }
}
