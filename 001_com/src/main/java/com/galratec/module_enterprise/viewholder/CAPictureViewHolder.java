/*
 * Binds an advert that is a single picture: update takes the image URL from the item's banner
 * config and shows it through loadImage with rounded corners.
 */
package com.galratec.module_enterprise.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;

public class CAPictureViewHolder extends CustomAdvertsAbstractHolder {

    private ImageView mImageView;
    private EnterpriseResponseModel.AdvertItem mAdvertItem;

    public CAPictureViewHolder(Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.custom_adverts_only_picture_item, viewGroup, false));
    }

    @Override
    public void initView(View view) {
        mImageView = (ImageView) view.findViewById(R.id.ca_image);
    }

    @Override
    public void update(EnterpriseResponseModel.AdvertItem item) {
        // With no item or no banner config, nothing is loaded and the image view keeps what it
        // showed before.
        if (item != null && item.bannerConfig != null) {
            mAdvertItem = item;
            String imgUrl = item.bannerConfig.imgUrl;
            loadImage(imgUrl, mImageView);
        }
    }

}
