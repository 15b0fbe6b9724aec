/*
 * Binds an advert made of a title and a picture: update sets the title text, clearing it when the
 * title is empty, and loads the banner image through loadImage when the item has a banner config.
 */
package com.galratec.module_enterprise.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;

public class CATitleAndPictureViewHolder extends CustomAdvertsAbstractHolder{

    private TextView mTitle;
    private ImageView mImageView;
    private EnterpriseResponseModel.AdvertItem mAdvertItem;

    public CATitleAndPictureViewHolder(Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.custom_adverts_title_and_picture_item, viewGroup, false));
    }

    @Override
    public void initView(View view) {
        mTitle = (TextView) view.findViewById(R.id.ca_title);
        mImageView = (ImageView) view.findViewById(R.id.ca_image);
    }

    @Override
    public void update(EnterpriseResponseModel.AdvertItem item) {
        // A null item leaves both the title and the image as they were.
        if (item != null) {
            mAdvertItem = item;
            String title = mAdvertItem.titile;
            // An empty title clears the earlier text, so a recycled holder does not show
            // another item's title.
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
            } else {
                mTitle.setText("");
            }
            // Without a banner config, no image request is made for this item.
            if (item.bannerConfig != null) {
                String imgUrl = item.bannerConfig.imgUrl;
                loadImage(imgUrl, mImageView);
            }
        }
    }

}
