/*
 * Builds full-size ImageViews for a paged banner from a list of ADsEntity. Each view loads its
 * entry's banner image through Universal Image Loader with a shared placeholder, and tapping it
 * opens H5Activity with that entry's name and URL. When infinite looping is on and the list is not
 * empty, the count becomes Integer.MAX_VALUE and every page position is wrapped back onto the list
 * by modulo. The cached size must track the list, so updateData resets both before it notifies the
 * pager.
 */
package com.zentezo.yellowpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.trinea.android.view.autoscrollviewpager.d;

import com.zentezo.yellowpage.entity.ADsEntity;
import com.zentezo.yellowpage.main.H5Activity;
import com.zentezo.yellowpage.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AutoImageCyclePagerAdapter extends d {

	Context context;
	List<ADsEntity> infoList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * 数据数量
	 */
	private int size;

	/**
	 * 是否是无限循环
	 */
	private boolean isInfiniteLoop;
	
	
	public AutoImageCyclePagerAdapter(Context context, List<ADsEntity> data) {
		
		this.context = context;
		infoList = data;
		size = data.size();
		isInfiniteLoop = false;
		initImageLoader();
	}
	/**
	 * One placeholder drawable covers loading, failure and an empty URL. Images are scaled to
	 * exactly fill the view and are cached both in memory and on disc.
	 */
	private void initImageLoader(){
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageOnFail(R.drawable.asp_yp_slideview_default_bg);
		b.showImageOnLoading(R.drawable.asp_yp_slideview_default_bg);
		b.showImageForEmptyUri(R.drawable.asp_yp_slideview_default_bg);
		b.imageScaleType(ImageScaleType.EXACTLY);
		b.cacheInMemory(true).cacheOnDisc(true);
		options = b.build();
	}

	/**
	 * Maps a pager position onto the list: with looping on, size 3 and position 7 give 1, while
	 * with looping off the position passes through unchanged.
	 */
	private int getPosition(int position) {
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public int getCount() {
		// 无限循环时返回Integer.MAX_VALUE
		return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : infoList.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (null == view) {
			holder = new ViewHolder();
			holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			view = holder.imageView;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// A second modulo leaves an in-range index unchanged: position 2 with size 3 stays 2 in
		// either mode.
		final int index = getPosition(position) % size;

		 String url = null;
		// A failed lookup is only logged and leaves url null, so the loader shows the empty-URI
		// placeholder.
		try {
			 url = infoList.get(index).getAct_bannerId();
			 infoList.get(index).getAct_id();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageLoader.displayImage(url, holder.imageView,options);

		// The listener captures the wrapped index, so a tap opens the entry this view is drawing.
		// It passes the entry's name as "title", its URL as "url" and urltype 1.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 infoList.get(index).getAct_id();
				 String actURL = infoList.get(index).getAct_URL();
				 String actName = infoList.get(index).getAct_name();
				
				 Intent intent = new Intent(context,H5Activity.class);
				 intent.putExtra("title", actName);
				 intent.putExtra("url", actURL);
				 intent.putExtra("urltype", 1);
				 context.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public AutoImageCyclePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		// Returns this so the setter can be chained after the constructor. It does not call
		// notifyDataSetChanged, so a pager already showing the adapter is not told that the count
		// has changed.
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	/**
	 * Replaces the list and its cached size together before notifying, because getPosition and
	 * getView take the modulo by the stored size.
	 */
	public void updateData(List<ADsEntity> list) {
		infoList = list;
		size = infoList.size();
		this.notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView imageView;
	}
}
