/*
 * Backs a gallery grid whose items include photos (type 0) and videos (type 1), plus take-picture
 * (type 2) and take-video (type 3) cells. getView binds each recycled cell, wires its preview,
 * capture and select clicks, and passes thumbnail work to loadImage. loadImage either draws a
 * bitmap from the NativeImageLoader memory cache or starts an asynchronous decode. While the user
 * drags, cache misses are queued instead, and the idle scroll state flushes them through
 * loadImageFromFile. Selection flags live on the MediaItem objects shared with the activity, and
 * each change is announced through handler message 1.
 */
package com.welravio.rcs.ui.adapter.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.gallery.ImageGalleryGridUI2;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.bitmap.NativeImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryGridViewAdapter2 extends BaseAdapter implements
		AbsListView.OnScrollListener {

	/**
	 * Cap on selected items in multi-select mode, compared with the activity's getSelectNum().
	 */
	private int maxSize;
	private boolean singleSelect; // 是否单选

	/**
	 * Target decode size in pixels. The constructor sets it and every loadNativeImage call reuses
	 * it.
	 */
	private final Point point = new Point(0, 0);
	private List<MediaItem> currentItems; // 当前页面显示的数据集合，即是加了其他项之后的数据集
	/**
	 * Single-select clearing walks this list, then uses indexOf in currentItems to find a cell. An
	 * item that is not in currentItems gives -1, and no cell is found.
	 */
	private List<MediaItem> allItems; // 所有的数据集合
	private LayoutInflater inflater; // 布局填充器

	private GridView gridView;
	private ImageGalleryGridUI2 imageGalleryGridUI;

	/**
	 * Receives message 1 after a selection change and message 2 from a capture cell.
	 */
	private Handler handler;

	/**
	 * Placeholder drawn on photo cells, and default_video on video cells, until a decoded
	 * thumbnail arrives.
	 */
	private Bitmap default_photo;

	private Bitmap default_video;

	/**
	 * Set on touch scroll and cleared after the idle flush. While it is true, loadImage queues
	 * misses instead of decoding them.
	 */
	private boolean isScrolling = false;

	private NativeImageLoader imageLoader;

	private List<MediaItem> cache; // 当快速滑动的时候，将需要处理的图片资源添加至此

	/**
	 * The lists are stored by reference, not copied, so selection flags set here are seen by the
	 * activity that passed them in.
	 */
	public GalleryGridViewAdapter2(ImageGalleryGridUI2 imageGalleryGridUI,
			GridView gridView, List<MediaItem> currentItems,
			List<MediaItem> allItems, Handler handler, int maxSize,
			boolean singleSelect) {
		super();
		this.imageGalleryGridUI = imageGalleryGridUI;
		this.gridView = gridView;
		this.currentItems = currentItems;
		this.allItems = allItems;
		this.handler = handler;
		this.maxSize = maxSize;
		this.singleSelect = singleSelect;
		inflater = LayoutInflater.from(imageGalleryGridUI);
		imageLoader = new NativeImageLoader();

		// Both axes use the same dp value converted to pixels, so thumbnails are requested as
		// squares.
		point.set(AndroidUtil.dip2px(imageGalleryGridUI,
				NativeImageLoader.ALBUM_IMAGE_SIZE), AndroidUtil
				.dip2px(imageGalleryGridUI,
						NativeImageLoader.ALBUM_IMAGE_SIZE));
		// 加载默认封面
		default_photo = BitmapFactory.decodeResource(
				imageGalleryGridUI.getResources(),
				R.drawable.message_default_photo_img);
		default_video = BitmapFactory.decodeResource(
				imageGalleryGridUI.getResources(),
				R.drawable.message_default_video_img);

		if (singleSelect) {
			int index = 0;
			for (MediaItem item : currentItems) {
				if (item.isSelected()) {
					break;
				}
				index++;
			}
		}
		cache = new ArrayList<MediaItem>();
	}

	@Override
	public int getCount() {
		return currentItems.size();
	}

	@Override
	public Object getItem(int position) {
		return currentItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String absolutePath = currentItems.get(position).getPath();
		GalleryViewHolder holder = null;
		// Only fresh inflations build a holder. Recycled views reuse the holder stored in their
		// tag, so the holder fields must match the layout.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.gallery_image_grid_view_item, null);
			holder = new GalleryViewHolder();
			holder.photoImage = (ImageView) convertView
					.findViewById(R.id.photo_image_view);
			holder.coverPlay = (ImageView) convertView
					.findViewById(R.id.albumCoverPlay);
			holder.selectLayout = convertView
					.findViewById(R.id.select_image_rl);
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		// 类型：0 图片，1 视频，2 拍照项，3 录像项
		if (currentItems.get(position).getType() != 2
				&& currentItems.get(position).getType() != 3) {
			// The path tag lets the asynchronous callback find the cell by path. A view recycled
			// and retagged for another item no longer matches, so a late bitmap is not drawn into
			// the wrong cell.
			holder.photoImage.setTag(absolutePath);
		}
		if (currentItems.get(position).getType() == 1) { // 如果是视频类型，则显示视频标签
			holder.coverPlay.setVisibility(View.VISIBLE); // 设置播放封面为显示状态
			convertView.findViewById(R.id.take_photo_rl).setVisibility(View.INVISIBLE);
		} else if (currentItems.get(position).getType() == 0) {
			holder.coverPlay.setVisibility(View.INVISIBLE); // 防止上面设置的状态影响到布局显示，因此需要再次设置为隐藏
			convertView.findViewById(R.id.take_photo_rl).setVisibility(View.INVISIBLE);
		} else if (currentItems.get(position).getType() == 2) {
			TextView takePhotoTv0 = (TextView) convertView.findViewById(R.id.take_photo_tv);
			takePhotoTv0.setText(R.string.gallery_take_picture);
			convertView.findViewById(R.id.take_photo_rl).setVisibility(View.VISIBLE);
		} else if (currentItems.get(position).getType() == 3) {
			TextView takePhotoTv = (TextView) convertView.findViewById(R.id.take_photo_tv);
			takePhotoTv.setText(R.string.gallery_take_video);
			convertView.findViewById(R.id.take_photo_rl).setVisibility(View.VISIBLE);
		}
		// 设置选择按钮的标签
		holder.selectLayout.setTag(position);
		final ImageView itemSelect = (ImageView) convertView
				.findViewById(R.id.select_image_iv);

		// 设置选中状态
		if (currentItems.get(position).isSelected()) {
			itemSelect.setImageResource(R.drawable.message_icon_choice);
		} else {
			itemSelect.setImageResource(R.drawable.message_icon_choice_no);
		}
		// 设置对应图片预览点击事件
		holder.selectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 点击图片预览相应大图
				imageGalleryGridUI.preview(position);
			}
		});
		// 设置拍照按钮点击事件
		convertView.findViewById(R.id.take_photo_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every cell gets this listener, but take_photo_rl is made visible only on capture
				// cells (types 2 and 3).
				Message message = Message.obtain();
				message.what = 2;
				handler.sendMessage(message);
			}
		});
		// 设置选择按钮的点击事件
		itemSelect.setOnClickListener(new View.OnClickListener() { // 点击图片选择按钮时触发
					@Override
					public void onClick(View v) {
						// Single-select: picking a new item clears every selected item in allItems
						// and its visible tick, then marks this one. Tapping the selected item
						// again clears it, so nothing stays selected. Example: index 4 is selected
						// and the user taps 7; the loop clears 4, resets the tick of the cell
						// tagged 4, then marks 7.
						if (singleSelect) {
							if (!currentItems.get(position).isSelected()) {
								// The loop walks allItems, but views are tagged with positions
								// in currentItems, so each item's position there locates its
								// visible cell.
								for (int i = 0; i < allItems.size(); i++) {
									MediaItem item = allItems.get(i);
									if (item.isSelected()) {
										item.setSelected(false);
										View gridItem = gridView
												.findViewWithTag(currentItems.indexOf(item));
										if (gridItem != null) {
											((ImageView) gridItem
													.findViewById(R.id.select_image_iv))
													.setImageResource(R.drawable.message_icon_choice_no);
										}
									}
								}
								currentItems.get(position).setSelected(true);
							} else {
								currentItems.get(position).setSelected(false);
							}
							if (currentItems.get(position).isSelected()) {
								itemSelect.setImageResource(R.drawable.message_icon_choice);
							} else {
								itemSelect.setImageResource(R.drawable.message_icon_choice_no);
							}
							// 发送消息到UI线程去更新按钮上选择张数的显示
							Message message = Message.obtain();
							message.what = 1;
							handler.sendMessage(message);
						} else {
							// 判断是否已经点选了可以选择最大的图片数目
							// 如果图片未被选中，按照之前的选中状态确定选中的图片数目有没有达到最大值
							if (!currentItems.get(position).isSelected()
									&& imageGalleryGridUI.getSelectNum() >= maxSize) {
								Toast.makeText(imageGalleryGridUI, "你最多只能选择9张",
										Toast.LENGTH_SHORT).show();
							} else {
								currentItems.get(position)
										.setSelected(
												!currentItems.get(position)
														.isSelected());
								if (currentItems.get(position).isSelected()) {
									itemSelect.setImageResource(R.drawable.message_icon_choice);
								} else {
									itemSelect.setImageResource(R.drawable.message_icon_choice_no);
								}
								// 发送消息到UI线程去更新按钮上选择张数的显示
								Message message = Message.obtain();
								message.what = 1;
								handler.sendMessage(message);
							}
						}
					}
				});
		// Capture cells have no media to show, so no image load is started for them.
		if (currentItems.get(position).getType() != 2
				&& currentItems.get(position).getType() != 3) {
			loadImage(holder.photoImage, absolutePath, currentItems.get(position));
		}

		return convertView;

	}

	// 加载图片
	public void loadImage(ImageView photoImage, final String absolutePath,
			final MediaItem item) {
		Bitmap bm = imageLoader.getBitmapFromMemCache(absolutePath);
		if (bm != null) { // 如果缓存有对应的图片，则直接加载
			photoImage.setImageBitmap(bm);
			// A memory-cache hit also records the thumbnail path: the file is named by the MD5 of
			// the item's path, inside the thumbnail directory. The directory is created first if
			// it is missing. This code only sets the path on the item.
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
			if (item.getType() == 0) { // 如果是图片，加载对应资源
				photoImage.setImageBitmap(default_photo);
			} else if (item.getType() == 1) { // 如果是视频，加载对应的资源
				photoImage.setImageBitmap(default_video);
			}
			if (!isScrolling) { // 非滚动状态，自动获取当前图片资源，并提交至内存缓存
				// The callback finds the cell again by path tag instead of using photoImage. By
				// the time the decode finishes, that view may show another item.
				imageLoader.loadNativeImage(point, new NativeImageLoader.NativeImageCallBack() {
					@Override
					public Bitmap onImageLoader(Bitmap[] bitmap,
							MediaItem[] items, String path) {
						ImageView mImageView = (ImageView) gridView
								.findViewWithTag(path);
						if (bitmap[0] != null && mImageView != null) {
							mImageView.setImageBitmap(bitmap[0]);
						}
						return bitmap[0];
					}
				}, absolutePath, absolutePath, true, item);
			} else { // 滚动状态就添加至缓存集合，等待滚动停止时再加载
				cache.add(item);
			}
		}
	}

	/**
	 * 从缓存中进行读取数据，读取最后15条数据
	 */
	public void loadImageFromFile() {
		// Flushes at most the 15 newest queued items. With 40 queued, length is 15 and start is
		// 25, so indices 25 to 39 load. With 6 queued, all load. The whole queue is then cleared,
		// so older entries are not loaded here.
		synchronized (cache) {
			int length = Math.min(15, cache.size());
			int start = cache.size() - length;
			for (int i = start; i < cache.size(); i++) {
				imageLoader.loadNativeImage(point, new NativeImageLoader.NativeImageCallBack() {
					@Override
					public Bitmap onImageLoader(Bitmap[] bitmap,
							MediaItem[] items, String path) {
						ImageView mImageView = (ImageView) gridView
								.findViewWithTag(path);
						if (bitmap[0] != null && mImageView != null) {
							mImageView.setImageBitmap(bitmap[0]);
						}
						return bitmap[0];
					}
				}, cache.get(i).getPath(), cache.get(i).getPath(), true,
						cache.get(i));
			}
			cache.clear();
			// Resetting the flag lets later getView calls decode directly again.
			isScrolling = false;
		}
	}

	/**
	 * 滑动监听回调
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle flushes the queue and touch scroll sets the flag. A fling leaves the flag
		// unchanged, so a drag that turns into a fling keeps queueing until idle.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadImageFromFile();
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			isScrolling = true;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Shuts down this adapter's loader. The owner must call it when the grid is torn down.
	 */
	public void destroy() {
		imageLoader.shutDown();
	}

	/**
	 * Caches the three views looked up at inflation. take_photo_rl, take_photo_tv and
	 * select_image_iv are still looked up on every bind.
	 */
	private static class GalleryViewHolder {
		public ImageView photoImage;
		public ImageView coverPlay;
		public View selectLayout;
	}

}
