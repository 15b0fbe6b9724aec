/*
 * Shows one row per local image album, with each album's name, first image and image count taken
 * from a name-to-paths map. The constructor stores the map and fills three parallel lists in the
 * map's iteration order. getView then reads those lists by row position. destory empties the
 * lists, the map and the fetcher's memory cache.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 本地 图片 文件夹 Adapter
 *
 */

public class SelectAlbumImageAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * Replaced by the constructor argument, so rows follow the caller's map in its LinkedHashMap
	 * insertion order.
	 */
	private LinkedHashMap<String, ArrayList<String>> mAlbums = new LinkedHashMap<String, ArrayList<String>>(); // 文件夹 mAlbums
	// 文件夹 的 NAME
	private ArrayList<String> mAlbumsName = new ArrayList<String>();
	// 文件夹 的 第一张图片 的 路径
	private ArrayList<String> mAlbumsFirstImage = new ArrayList<String>();
	// 文件夹 的 图片 的 数量
	private ArrayList<String> mAlbumsImageSize = new ArrayList<String>();
	/**
	 * When true, the album titled with select_local_image_title holds one camera entry, and that
	 * entry is left out of the album's displayed count.
	 */
	private boolean mShowCamera = false;
	private ImageFetcher mFetcher;

	public SelectAlbumImageAdapter(Context context
			, LinkedHashMap<String, ArrayList<String>> mAlbums, boolean showCamera)
	{
		mContext = context;
		this.mAlbums = mAlbums;
		mShowCamera = showCamera;
		mFetcher = ImageFetcher.getFetcherInstance(mContext);
		// Runs last because it reads mContext and mShowCamera, which are both set just above.
		initPhotos();
	}

	/**
	 * 初始化 需要的 Photos数据
	 */
	private void initPhotos()
	{
		// Names and counts gain one element per album, but the first-image list gains one only for
		// an album with at least one path.
		for (Map.Entry<String, ArrayList<String>> entry : mAlbums.entrySet())
		{
			String name = entry.getKey().toString();
			ArrayList<String> items = entry.getValue();
			mAlbumsName.add(name);
			if (items.size() > 0)
			{
				mAlbumsFirstImage.add(items.get(0));
			}

			// Example: with the camera shown, a local-images album of 11 entries displays a count
			// of 10.
			if (name.equals(mContext.getString(R.string.select_local_image_title)) && mShowCamera)
			{
				mAlbumsImageSize.add(String.valueOf(items.size() - 1));
			}
			else
			{
				mAlbumsImageSize.add(String.valueOf(items.size()));
			}
		}
	}

	@Override
	public int getCount()
	{
		return this.mAlbums.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mAlbums.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_select_local_album_item,
					null);
			holder = new ViewHolder();
			holder.albumImage = (ImageView) convertView.findViewById(R.id.select_local_album_image);
			holder.albumName = (TextView) convertView.findViewById(R.id.select_local_album_name);
			holder.albumImageNum = (TextView) convertView
					.findViewById(R.id.select_local_album_image_num);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// This literal marks the camera placeholder instead of a file path, so that row gets a
		// fixed drawable and is never loaded as a file.
		if (mAlbumsFirstImage.get(position).equals("circles_image_name_for_camera"))
		{
			holder.albumImage.setImageResource(R.drawable.publish_photo_camera);
		}
		else
		{
			// The raw path is wrapped into a file-scheme URI for the image loader, which shows the
			// default album drawable until the image arrives.
			String uri = ImageDownloader.Scheme.FILE.wrap(mAlbumsFirstImage.get(position));
			if (!TextUtils.isEmpty(uri))
			{
				mFetcher.loadImage(
						uri,
						holder.albumImage,
						R.drawable.select_local_album_default,
						null);
			}
		}
		holder.albumName.setText(mAlbumsName.get(position));
		holder.albumImageNum.setText(mContext.getString(R.string.select_local_album_imgs_num,
				mAlbumsImageSize.get(position)));
		return convertView;
	}

	/**
	 * Clears the same map object the caller passed in, not a copy, and also drops the fetcher's
	 * in-memory image cache.
	 */
	public void destory()
	{
		mAlbums.clear();
		mAlbumsName.clear();
		mAlbumsFirstImage.clear();
		mAlbumsImageSize.clear();
		if (mFetcher != null) {
			mFetcher.getImageLoader().clearMemoryCache();
		}
	}
	static class ViewHolder
	{
		ImageView albumImage;
		TextView albumName;
		TextView albumImageNum;
	}
}
