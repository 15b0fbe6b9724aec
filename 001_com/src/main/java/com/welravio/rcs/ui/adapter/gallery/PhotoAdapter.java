/*
 * Backs a grid of photos and videos drawn from a MediaSet, with thumbnails loaded through
 * NativeImageLoader. Selection is kept both as a flag on each MediaItem and in the set's selected
 * list. getView tags each image with its path and each selection overlay with its position, so
 * asynchronous decodes and single-select clearing can find cells by tag. Tapping an image selects
 * it: in single-select mode it replaces the earlier choice, otherwise selection is limited to
 * mMaxSize. Tapping the visible overlay deselects. Each of these changes posts message 1 to
 * mHandler, and the idle scroll state drains cache through loadImageFromFile.
 */
package com.welravio.rcs.ui.adapter.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.bitmap.NativeImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhotoAdapter extends BaseAdapter implements AbsListView.OnScrollListener{

	private final Context mContext;
	private MediaSet mMediaSet;
	private final GridView mGridView;
	/**
	 * Square target decode size in pixels, shared by every loadNativeImage call.
	 */
	private final Point mPoint = new Point(0, 0);
	private LayoutInflater mInflater;

	private NativeImageLoader mImageLoader;
	/**
	 * Path-keyed items drained in insertion order by loadImageFromFile and then emptied. A
	 * repeated path keeps a single entry.
	 */
	private LinkedHashMap<String, MediaItem> cache; 

	private boolean isScrolling = false;

	private int mMaxSize;

	private Handler mHandler;

	private boolean mSingleSelect; // 是否单选
	
	/**
	 * Position of the last single-select choice, -1 until one is made. Its overlay is found by
	 * this Integer tag and hidden on the next choice.
	 */
	private int lastSelect = -1;
	
	public PhotoAdapter(Context context, MediaSet mediaSet, GridView gridView, Handler handler, int maxSize, boolean singleSelect) {
		super();
		this.mGridView = gridView;
		mContext = context;
		mMediaSet = mediaSet;
		mSingleSelect = singleSelect;
		mInflater = LayoutInflater.from(mContext);
		mImageLoader = new NativeImageLoader();
		mPoint.set(AndroidUtil.dip2px(mContext, NativeImageLoader.ALBUM_IMAGE_SIZE), 
				AndroidUtil.dip2px(mContext, NativeImageLoader.ALBUM_IMAGE_SIZE));
		cache = new LinkedHashMap<String, MediaItem>();
		mMaxSize = maxSize;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		return mMediaSet.size();
	}

	@Override
	public Object getItem(int position) {
		return mMediaSet.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String absolutePath = mMediaSet.getItems().get(position).getPath();
		PhotoViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gallery_photo_grid_view_item, null);
			holder = new PhotoViewHolder();
			holder.photoImage = (ImageView) convertView.findViewById(R.id.photo_image_view);
			holder.coverPlay = (ImageView) convertView.findViewById(R.id.albumCoverPlay);
			holder.frameLayout = convertView.findViewById(R.id.framelayout_cld);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		// 设置已选中的项
		final PhotoViewHolder viewHolder = holder;
		// The path tag lets asynchronous callbacks find this image again. A recycled view retagged
		// for another path is no longer matched.
		holder.photoImage.setTag(absolutePath);
		// 类型：0 图片，1 视频
		if (mMediaSet.getItems().get(position).getType() == 1) {
			holder.coverPlay.setVisibility(View.VISIBLE);
		} else if(mMediaSet.getItems().get(position).getType() == 0){
			holder.coverPlay.setVisibility(View.INVISIBLE);
		}
		// The overlay's position tag is what lastSelect looks up. The overlay is shown only while
		// the item is selected.
		holder.frameLayout.setTag(position);
		holder.frameLayout.setVisibility(mMediaSet.getItems().get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);
		holder.frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deselecting clears the item's flag, hides its overlay, and asks the set to drop
				// this position from its selection.
				mMediaSet.getItems().get(position).setSelected(false);
				viewHolder.frameLayout.setVisibility(View.INVISIBLE);
				mMediaSet.removeSelected(position);
				
				Message message = Message.obtain();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		});
		holder.photoImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSingleSelect) {
					// Hides the previous choice's overlay if that cell is on screen. Off-screen
					// cells pick up the cleared state on their next bind.
					if (lastSelect != -1) {
						View lastView = mGridView.findViewWithTag(lastSelect);
						if (lastView != null) {
							lastView.setVisibility(View.INVISIBLE);
						}
					}
					lastSelect = position;
					mMediaSet.getItems().get(position).setSelected(true);
					viewHolder.frameLayout.setVisibility(View.VISIBLE);
					ArrayList<MediaItem> items = mMediaSet.getSelectedItems();
					// Walks from the end so that removing each entry leaves the remaining indices
					// valid. Each removed item's flag is cleared before addSelected records the
					// new one.
					for(int i = items.size() - 1; i >= 0;i--) {
						items.get(i).setSelected(false);
						items.remove(i);
					}
					mMediaSet.addSelected(position);
					Message message = Message.obtain();
					message.what = 1;
					mHandler.sendMessage(message);
				} else {
					// Example: mMaxSize 9 with 9 already selected. The toast shows and nothing
					// changes.
					if (mMediaSet.getSelectedItems().size() >= mMaxSize) {
						Toast.makeText(mContext, "你最多只能选择9张", Toast.LENGTH_SHORT).show();
					} else {
						mMediaSet.getItems().get(position).setSelected(true);
						viewHolder.frameLayout.setVisibility(View.VISIBLE);
						if (mSingleSelect) {
							ArrayList<MediaItem> items = mMediaSet.getSelectedItems();
							for(int i = items.size() - 1; i >= 0;i--) {
								items.get(i).setSelected(false);
								items.remove(i);
							}
						}
						mMediaSet.addSelected(position);
						Message message = Message.obtain();
						message.what = 1;
						mHandler.sendMessage(message);
					}
				}
			}
		});
		loadImage(holder.photoImage, absolutePath, mMediaSet.getItems().get(position));
		return convertView;
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 从文件夹加载数据
			loadImageFromFile();
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			isScrolling = true;
		}
	}

	/**
	 * 从缓存中进行读取数据
	 */
	private void loadImageFromFile() {
		// For each queued entry, a memory hit is drawn into the cell found by its path tag and
		// records the MD5-named thumbnail path. A miss starts an asynchronous decode whose
		// callback finds the cell again by path.
		synchronized (cache) {
			for (Map.Entry<String, MediaItem> pair : cache.entrySet()) {
				Bitmap bitmap = mImageLoader.getBitmapFromMemCache(pair.getKey());
				if (bitmap != null) { // 对于滑过的缓存级数据进行图片准备
					ImageView mImageView = (ImageView) mGridView.findViewWithTag(pair.getKey());
					if (mImageView != null) {
						mImageView.setImageBitmap(bitmap);
					}
					//更新设置图片缩略图路径
					File file = new File(FileUtil.getThumbnailDir());
					if (!file.exists()) {
						file.mkdirs();
					}
					String path = pair.getValue().getPath();
					String name = MD5Util.getMD5(path);
					File newfile = new File(file, name);
					String thumbpath = newfile.getAbsolutePath();
					pair.getValue().setThumbPath(thumbpath);
				} else {
					mImageLoader.loadNativeImage(mPoint, new NativeImageLoader.NativeImageCallBack() {
						@Override
						public Bitmap onImageLoader(Bitmap[] bitmap,
								MediaItem[] items, String path) {
							ImageView mImageView = (ImageView) mGridView.findViewWithTag(path);
							if (bitmap[0] != null && mImageView != null) {
								mImageView.setImageBitmap(bitmap[0]);
							}
							return bitmap[0];
						}
					}, pair.getKey(), pair.getKey(), true, pair.getValue());
				}
			}
			cache.clear();
			// Afterwards the queue is empty and the scrolling flag is reset.
			isScrolling = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

    public void loadImage(ImageView photoImage, final String absolutePath, final MediaItem item) {
		// A hit draws the cached bitmap at once and records the MD5-named thumbnail path under the
		// thumbnail directory, creating that directory if needed.
		Bitmap bm = mImageLoader.getBitmapFromMemCache(absolutePath);
		if (bm != null) {
			photoImage.setImageBitmap(bm);
			//更新设置图片缩略图路径
			File file = new File(FileUtil.getThumbnailDir());
			if (!file.exists()) {
				file.mkdirs();
			}
			String path = item.getPath();
			String name = MD5Util.getMD5(path);
			File newfile = new File(file, name);
			String thumbpath = newfile.getAbsolutePath();
			item.setThumbPath(thumbpath);
		} else {
			// The placeholder hides the bitmap a recycled view still holds while the decode runs.
			// The callback then draws only into the view that still carries this path.
			photoImage.setImageResource(R.drawable.friends_sends_pictures_no);
			mImageLoader.loadNativeImage(mPoint, new NativeImageLoader.NativeImageCallBack() {
				@Override
				public Bitmap onImageLoader(Bitmap[] bitmap,
						MediaItem[] items, String path) {
					ImageView mImageView = (ImageView) mGridView.findViewWithTag(path);
					if (bitmap[0] != null && mImageView != null) {
						mImageView.setImageBitmap(bitmap[0]);
					}
					return bitmap[0];
				}
			}, absolutePath, absolutePath, true, item);
		}
    }

	/**
	 * Counts entries in the set's selected list, not items whose flag is set.
	 */
	public int getSelectCount() {
		return mMediaSet.getSelectedItems().size();
	}
	

	/**
	 * Shuts down this adapter's loader. The owner must call it when the grid is torn down.
	 */
	public void destroy() {
		mImageLoader.shutDown();
	}

	/**
	 * Only swaps the reference. The caller must notify the adapter for the grid to refresh.
	 */
	public void setMediaSet(MediaSet mediaSet) {
		mMediaSet = mediaSet;
	}

	/**
	 * Caches the three views looked up at inflation, so binds skip findViewById.
	 */
	private static class PhotoViewHolder {
		public ImageView photoImage;
		public ImageView coverPlay;
		public View frameLayout;
	}

}
