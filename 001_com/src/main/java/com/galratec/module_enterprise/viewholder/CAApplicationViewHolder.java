/*
 * Shows an advert block made of a row of apps. update hides the block when there are no apps;
 * otherwise it shows an optional title with a coloured head image and fills a grid list. A tap on
 * an app is passed from the AdvertAppAdaper callback to the onHolderItemClickListener set on this
 * holder, together with the DetailItem at the tapped position.
 */
package com.galratec.module_enterprise.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.ui.adapter.AdvertAppAdaper;

public class CAApplicationViewHolder extends CustomAdvertsAbstractHolder {

    private RelativeLayout mTitleLayout;
    private ImageView mTitleImage;
    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private EnterpriseResponseModel.AdvertItem mAdvertItem;

    /**
     * The head image colour is picked by the number of apps, not by position: for example, 4 apps
     * give index 4 % 3 = 1.
     */
    private static int[] mHeadColors = new int[]{R.color.advert_title_head_image_0, R.color.advert_title_head_image_1, R.color.advert_title_head_image_2};

    /**
     * Stays null until setOnHolderItemClickListener is called, and taps call it directly, so it
     * has to be set before the list is shown.
     */
    private onHolderItemClickListener mOnItemClickListener = null;

    /**
     * Assigned only after the super constructor has run, so it is still null inside initView.
     */
    private Context mContext;

    public CAApplicationViewHolder(Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.custom_adverts_application_item, viewGroup, false));
        this.mContext = context;
    }

    public void setOnHolderItemClickListener(onHolderItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void initView(View view) {
        mTitleLayout = (RelativeLayout) view.findViewById(R.id.ca_title_layout);
        mTitleImage = (ImageView) view.findViewById(R.id.ca_title_image);
        mTitle = (TextView) view.findViewById(R.id.ca_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.ca_recyclerview);
    }

    @Override
    public void update(EnterpriseResponseModel.AdvertItem item) {
        // With no item or no apps, both the title and the list are hidden and mAdvertItem keeps
        // its earlier value.
        if (item == null || item.appConfigs == null || item.appConfigs.size() <= 0) {
            mTitleLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mAdvertItem = item;
            final int size = item.appConfigs.size();
            mRecyclerView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.titile)) {
                mTitleLayout.setVisibility(View.GONE);
            } else {
                mTitleLayout.setVisibility(View.VISIBLE);
                mTitle.setText(item.titile);
                // The cast needs the background of ca_title_image to be a shape drawable, whose
                // fill colour is then replaced.
                GradientDrawable bgDrawable = (GradientDrawable) mTitleImage.getBackground();
                bgDrawable.setColor(mContext.getResources().getColor(mHeadColors[size % (mHeadColors.length)]));
            }

            // The span count equals the app count, so all apps lie in one row.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, size);
            final AdvertAppAdaper adapter = new AdvertAppAdaper(mContext, item.appConfigs);
            adapter.setMyItemClickListener(new AdvertAppAdaper.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    mOnItemClickListener.onItemClick(adapter.getData().get(position));
                }
            });

            mRecyclerView.setLayoutManager(layoutManager);
            // Margins are set on every bind, so a recycled holder does not keep the margins from
            // an item with a different count.
            setRecyclerViewParams(size);
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Uses the start and end margin dimension for 2 or 3 apps; any other count sets zero margins
     * on both sides.
     */
    private void setRecyclerViewParams(int size) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        int marigin = 0;
        if (size == 2) {
            marigin = (int) mContext.getResources().getDimension(R.dimen.advert_recyclerview_margin_start_end_2);
        } else if (size == 3) {
            marigin = (int) mContext.getResources().getDimension(R.dimen.advert_recyclerview_margin_start_end_3);
        }
        lp.setMargins(marigin, 0, marigin, 0);
        mRecyclerView.setLayoutParams(lp);
    }

    public interface onHolderItemClickListener {
        void onItemClick(EnterpriseResponseModel.DetailItem item);
    }

}
