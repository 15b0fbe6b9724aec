/*
 * Supplies the ad banner pages of an ImageCycleView. Each ad becomes an ImageView that shows its
 * banner image, loaded with the view's shared loader and options. Views removed by destroyItem go
 * into a cache list, and instantiateItem hands them out again, so scrolling reuses image views
 * rather than allocating new ones.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentezo.yellowpage.entity.ADsEntity;

import java.util.ArrayList;

class ImageCycleAdapter extends PagerAdapter {

	ArrayList<ADsEntity> mAdList = new ArrayList<ADsEntity>();
	private Context mContext;
	ImageCycleView.ImageCycleViewListener mImageCycleViewListener;
	private ArrayList<ImageView> mImageViewCacheList;
	final ImageCycleView imageCycleView;

	public ImageCycleAdapter(ImageCycleView imageCycleView,Context context, ArrayList adList,
			ImageCycleView.ImageCycleViewListener imageCycleViewListener) {

		this.imageCycleView = imageCycleView;
		mContext = context;
		mAdList = adList;
		mImageCycleViewListener = imageCycleViewListener;
		mImageViewCacheList = new ArrayList<ImageView>();
	}

	@Override
	public int getCount() {

		return mAdList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageView view = (ImageView) object;
		container.removeView(view);
		mImageViewCacheList.add(view);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		String imageUrl = mAdList.get(position).getAct_bannerId();
		ImageView imageView;
		if (mImageViewCacheList.isEmpty()) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView = mImageViewCacheList.remove(0);
		}
		try{
			// adId ends up holding the id of the last page built, which need not be the page on
			// screen. A failure here is printed and the page is still built.
			this.imageCycleView.adId = mAdList.get(position).getAct_id();
		}catch(Exception e){
			e.printStackTrace();
		}

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is captured per page, so the listener receives the ad and index that
				// this view was built for.
				mImageCycleViewListener.onImageClick(mAdList.get(position), position, v);
			}
		});
		imageView.setTag(imageUrl);
		container.addView(imageView);
		imageCycleView.imageLoader.displayImage(imageUrl, imageView, imageCycleView.options);
		return imageView;
	}

}
