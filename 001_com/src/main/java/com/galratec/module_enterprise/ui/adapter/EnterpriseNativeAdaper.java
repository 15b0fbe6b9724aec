package com.galratec.module_enterprise.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app icons of one workbench category: icon (from its URL) and name, in a grid; taps and long
 * taps are reported with the position.
 */
public class EnterpriseNativeAdaper extends RecyclerView.Adapter<EnterpriseNativeAdaper.ViewHolder> {
    /**
     * Base name size, scaled by the app font scale; 12sp at 1.25 gives 15sp. On MOA workbenches it
     * stays at 12sp.
     */
    private static final float NAME_TEXT_SIZE_SP = 12f;

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position);
    }

    private final Context mContext;
    private List<EnterpriseResponseModel.DetailItem> mData;
    private MyItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private boolean mNativeImage;
    private boolean mIsMOA;
    private float mFontScale = 1f;

    public EnterpriseNativeAdaper(Context context, List<EnterpriseResponseModel.DetailItem> data) {
        mContext = context;
        // Null becomes an empty list. getData returns the held list itself, not a copy.
        mData = data == null ? new ArrayList<EnterpriseResponseModel.DetailItem>() : data;
    }

    public List<EnterpriseResponseModel.DetailItem> getData() {
        return mData;
    }

    /**
     * This does not notify; the caller refreshes the adapter.
     */
    public void setData(List<EnterpriseResponseModel.DetailItem> data) {
        mData = data == null ? new ArrayList<EnterpriseResponseModel.DetailItem>() : data;
    }

    /** Icons of the message apps keep their own shape (no crop). */
    public void setNativeImage(boolean nativeImage) {
        mNativeImage = nativeImage;
    }

    /** MOA workbenches keep the name size fixed. */
    public void setIsMOA(boolean isMOA) {
        mIsMOA = isMOA;
    }

    /**
     * Rebinds every row so visible names pick up the new scale.
     */
    public void onAppFontSizeChanged(float fontScale) {
        mFontScale = fontScale;
        notifyDataSetChanged();
    }

    public void setMyItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_app_advert_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EnterpriseResponseModel.DetailItem item = mData.get(position);
        holder.tvName.setText(item.appName);
        holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, mIsMOA ? NAME_TEXT_SIZE_SP : NAME_TEXT_SIZE_SP * mFontScale);
        // Set on every bind in both cases, because a recycled holder keeps whatever scale type the
        // previous item used.
        holder.ivIron.setScaleType(mNativeImage ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        // Loading into the same ImageView replaces the request a recycled holder still had, so an
        // old icon doesn't land on the new item.
        Glide.with(mContext).load(item.appIconUrl).into(holder.ivIron);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Read at tap time; it can be RecyclerView.NO_POSITION (-1) while the list is
                    // changing.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long press is not consumed.
                if (mItemLongClickListener == null) {
                    return false;
                }
                mItemLongClickListener.OnItemLongClick(v, holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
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
