/*
 * Shows a grid of local images with a selection mark, backed by the path-to-selected map held in
 * an ImageSingleton. updateImages copies that map's entries into a list in its iteration order and
 * refreshes the grid. getView loads each path through the ImageFetcher and, on a selected cell,
 * shows a check icon and a pale filter. The local-file loader hooks are installed on and removed
 * from that same fetcher.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.utils.ImageSingleton;
import com.obvalin.circles.ui.view.SquareImageView;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SelectImageGridViewAdapter extends BaseAdapter
{
	/**
	 * Stays empty until updateImages is called, so the grid shows nothing before that.
	 */
	private ArrayList<Map.Entry<String, Boolean>> mDatas = new ArrayList<Map.Entry<String, Boolean>>();
	private Context mContext;
	private ImageSingleton mImageSingleton;
	private ImageFetcher mFetcher;
	private BitmapFactory.Options mBitOptions;
	private DisplayImageOptions mOptions;

	public SelectImageGridViewAdapter(Context context, ImageSingleton imageSingleton)
	{
		mContext = context;
		// A null argument falls back to ImageSingleton.getInstance().
		mImageSingleton = (imageSingleton == null ? ImageSingleton.getInstance()
				: imageSingleton);
		mFetcher = ImageFetcher.getFetcherInstance(mContext);
		mBitOptions = new BitmapFactory.Options();
		mBitOptions.inJustDecodeBounds = true;
		// Thumbnail options start from the fetcher's defaults and cache in memory and on disk.
		// Images are scaled exactly to the view, with the default image shown while loading, on
		// failure or for an empty URI. A recycled view is cleared before loading, and EXIF
		// orientation is applied.
		mOptions = new DisplayImageOptions.Builder()
			.cloneFrom(mFetcher.getDefaultOptions())
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageForEmptyUri(R.drawable.select_local_image_default)
			.showImageOnFail(R.drawable.select_local_image_default)
			.showImageOnLoading(R.drawable.select_local_image_default)
			.resetViewBeforeLoading(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.considerExifParams(true)
			.build();
	}

	/**
	 * 更新数据 集合
	 */
	public void updateImages()
	{
		// Rebuilt from scratch on each call, so removed images drop out and the order follows the
		// singleton map's current iteration.
		mDatas.clear();
		Set<Map.Entry<String, Boolean>> entrys = mImageSingleton.getAllImages().entrySet();
		Iterator<Map.Entry<String, Boolean>> iterator = entrys.iterator();
		while (iterator.hasNext())
		{
			mDatas.add(iterator.next());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return this.mDatas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_select_local_image_item,
					null);
			holder.img = (SquareImageView) convertView.findViewById(R.id.item_select_local_image_photo);
			holder.selectImg = (ImageView) convertView.findViewById(R.id.item_select_local_image_select);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, so a recycled view carries the entry of its new position.
		holder.img.setTag(mDatas.get(position));
		Map.Entry<String, Boolean> entry = mDatas.get(position);
		String filePath = entry.getKey().toString();
		String uri = ImageDownloader.Scheme.FILE.wrap(filePath);
		if (!TextUtils.isEmpty(uri))
		{
			// 如果是 CAMERA
			if (filePath.equals("circles_image_name_for_camera"))
			{
				holder.img.setImageResource(R.drawable.publish_photo_camera);
			}
			// 否则显示 其它 图片
			else
			{
				mFetcher.loadImage(
						uri,
						holder.img,
						mOptions,
						null);
			}
		}
		// 是否 被 选择
		if (entry.getValue())
		{
			holder.selectImg.setVisibility(View.VISIBLE);
			// White at alpha 0x50 lightens a selected thumbnail; an unselected cell clears the
			// filter because its view may be recycled from a selected one.
			holder.img.setColorFilter(Color.parseColor("#50ffffff"));
		}
		else
		{
			holder.selectImg.setVisibility(View.INVISIBLE);
			holder.img.clearColorFilter();
		}
		return convertView;
	}

	/**
	 * Drops the entries and the fetcher's in-memory image cache.
	 */
	public void destory()
	{
		mDatas.clear();
		if (mFetcher != null) {
			mFetcher.getImageLoader().clearMemoryCache();
		}
	}
	class ViewHolder
	{
		SquareImageView img;
		ImageView selectImg;
	}
	/**
	 * Installs a loader on the fetcher that passes paths through unchanged;
	 * clearLocalFileImageLoader removes it again.
	 */
	public void setLocalFileImageLoader(){
		if (mFetcher != null) {
			mFetcher.setLocalFileImageLoader(new LocalFileImageLoader());
		}
	}
	public void clearLocalFileImageLoader(){
		if (mFetcher != null) {
			mFetcher.clearLocalFileImageLoader();
		}
	}
	class LocalFileImageLoader implements ImageFetcher.LocalFileImageLoader{

		@Override
		public String compressBeforeLoade(String originPath, Object key) {
			// Returns the original path, so no compressed copy is made before loading.
			return originPath;
		}

		public String generate(String path) {
			// Derives the key from the path's String.hashCode, so equal paths give equal keys,
			// while different paths can still collide.
			return String.valueOf(path.hashCode());
		}
		
	}
}
