/*
 * Banner pager adapter. Each page is a new ImageView that fills the container and shows the
 * banner's ad_img, loaded center-cropped through GlideLoader. The page count is the list size, or
 * zero when the list is null.
 */
package com.obvalin.onlinehall.mvp.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvalin.onlinehall.GlideLoader;
import com.obvalin.onlinehall.http.response.bean.IcmBannersResponse.BannersBean;
import com.jude.rollviewpager.onlinehall.adapter.StaticPagerAdapter;

import java.util.List;

public class HomeViewPagerAdapter extends StaticPagerAdapter {

	private Context mContext;
	private List<BannersBean> mList;

	public HomeViewPagerAdapter(List<BannersBean> bannersBeanList, Context context) {
		this.mContext = context;
		this.mList = bannersBeanList;
	}

	@Override
	public View getView(ViewGroup container, int position) {
		// No view is reused here; every call builds a fresh ImageView for the banner at that
		// position.
		BannersBean bannersBean = mList.get(position);
		ImageView imageView = new ImageView(mContext);
		GlideLoader.intoCenterCropView(bannersBean.ad_img, imageView);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}
}
