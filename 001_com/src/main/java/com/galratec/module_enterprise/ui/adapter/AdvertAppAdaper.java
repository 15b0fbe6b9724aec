/*
 * Shows a list of app entries in a RecyclerView, each row with a name and an icon loaded through
 * Glide. The adapter builds one ViewHolder per row from custom_app_advert_item. Each holder
 * subscribes to throttled clicks on its row view and reports the adapter position to the
 * MyItemClickListener it was given at creation. The side margins of every row depend on the total
 * item count.
 */
package com.galratec.module_enterprise.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AdvertAppAdaper extends RecyclerView.Adapter<AdvertAppAdaper.ViewHolder> {

    private static final String TAG = "AdvertAppAdaper";
    private List<EnterpriseResponseModel.DetailItem> mData;
    private MyItemClickListener mItemClickListener;
    private Context mContext;

    public AdvertAppAdaper(Context context, List<EnterpriseResponseModel.DetailItem> data) {
        mContext = context;
        this.mData = data;
    }

    /**
     * Read only in onCreateViewHolder, so holders created before this call keep the listener they
     * were built with, which may be null.
     */
    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    /**
     * Only swaps the list reference; no change notification is sent from here.
     */
    public void setData(List<EnterpriseResponseModel.DetailItem> data) {
        this.mData = data;
    }

    public List<EnterpriseResponseModel.DetailItem> getData() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.
                custom_app_advert_item, parent, false);

        return new ViewHolder(v, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (mData != null) {

            // Runs on every bind because a recycled row may still carry margins set for an earlier
            // list size.
            setAppLayoutParams(mData.size(), holder.applayout);

            EnterpriseResponseModel.DetailItem item = mData.get(position);

            holder.tvName.setText(item.appName);
            Glide.with(mContext).load(item.appIconUrl).into(holder.ivIron);

        }
    }

    /**
     * Rows get the advert_app_item_margin_start_end dimension as left and right margin only when
     * the list holds 2 or 3 items. Any other size, including 1 or 4, resets both margins to 0. For
     * example, with 3 items every row gets the dimension on both sides, while with 4 items each
     * row has no side margin.
     */
    private void setAppLayoutParams(int size, RelativeLayout appLayout) {
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) appLayout.getLayoutParams();
        int dimen = 0;
        if (size == 2 || size == 3)
            dimen = (int) (mContext.getResources().getDimension(R.dimen.advert_app_item_margin_start_end));
        margin.setMargins(dimen, 0, dimen, 0);
        appLayout.setLayoutParams(margin);
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    //自定义条目点击事件的监听器
    public interface MyItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout applayout;
        ImageView ivIron;
        TextView tvName;
        private MyItemClickListener mListener;

        public ViewHolder(View v, MyItemClickListener myItemClickListener) {
            super(v);
            applayout = (RelativeLayout) v.findViewById(R.id.app_layout);
            ivIron = (ImageView) v.findViewById(R.id.iv_iron);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            this.mListener = myItemClickListener;

            // throttleFirst lets the first click through and drops further clicks for the next 600
            // ms, so a quick double tap fires once. The view argument is always null, so listeners
            // must rely on the position alone.
            RxView.clicks(v).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if (mListener != null) {
                        mListener.onItemClick(null, getPosition());
                    }
                }
            });

        }

    }
}
