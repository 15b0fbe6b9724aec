/*
 * Backs a picker grid of media items. Types 0 (photo) and 1 (video) show a thumbnail, and types 2
 * and 3 show a take-picture or take-video tile. Tapping a cell's select icon applies the selection
 * rules against allItems: photos and videos cannot be mixed, at most nine photos can be selected,
 * and choosing a video clears any other selected video. Each selection change is mirrored into the
 * static ImageGalleryGridUI.mSelectMediaItems. The handler gets what=1 after every select tap and
 * what=2 from a take tile, while tapping the selection layout calls preview. Thumbnails load in
 * the background unless the grid is touch-scrolling, in which case items are queued until it goes
 * idle.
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
import com.welravio.rcs.ui.activity.gallery.ImageGalleryGridUI;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.bitmap.NativeImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryGridViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Items shown in the grid; positions index this list.
     */
    private List<MediaItem> currentItems;
    /**
     * Checked when selecting, so the limits and the photo/video rule count selections across all
     * items, including ones not shown.
     */
    private List<MediaItem> allItems;
    /**
     * Receives what=1 after each tap on a select icon and what=2 when a take tile is tapped.
     */
    private Handler handler = null;
    private GridView gridView;
    private LayoutInflater inflater;
    private ImageGalleryGridUI imageGalleryGridUI;

    private NativeImageLoader imageLoader;
    private final Point point = new Point(0, 0);
    /**
     * True from a touch scroll until loadImageFromFile runs; while true, loadImage queues items
     * instead of loading them.
     */
    private boolean isScrolling = false;
    /**
     * Items queued during scrolling; the same item can appear more than once.
     */
    private List<MediaItem> cache;
    private Bitmap default_photo;
    private Bitmap default_video;
    private int maxSize = 0;

    public GalleryGridViewAdapter(ImageGalleryGridUI imageGalleryGridUI, GridView gridView, List<MediaItem> items, List<MediaItem> all_items, Handler handler, int maxSize, boolean selectMoreImage) {
        super();
        this.imageGalleryGridUI = imageGalleryGridUI;
        this.gridView = gridView;
        this.currentItems = items;
        this.allItems = all_items;
        this.handler = handler;
        this.maxSize = maxSize;
        inflater = LayoutInflater.from(imageGalleryGridUI);
        imageLoader = new NativeImageLoader();
        point.set(AndroidUtil.dip2px(imageGalleryGridUI,
                NativeImageLoader.ALBUM_IMAGE_SIZE), AndroidUtil
                .dip2px(imageGalleryGridUI,
                        NativeImageLoader.ALBUM_IMAGE_SIZE));
        default_photo = BitmapFactory.decodeResource(imageGalleryGridUI.getResources(), R.drawable.message_default_photo_img);
        default_video = BitmapFactory.decodeResource(imageGalleryGridUI.getResources(), R.drawable.message_default_video_img);
        cache = new ArrayList<MediaItem>();

    }

    @Override
    public int getCount() {
        return currentItems.size();
    }

    @Override
    public Object getItem(int i) {
        return currentItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        String path = currentItems.get(position).getPath();
        final GalleryGridViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.gallery_image_grid_view_item, null);
            holder = new GalleryGridViewHolder();
            holder.photoImage = (ImageView) view.findViewById(R.id.photo_image_view);
            holder.videoIcon = (ImageView) view.findViewById(R.id.albumCoverPlay);
            holder.selectLayout = view.findViewById(R.id.select_image_rl);
            view.setTag(holder);
        } else {
            holder = (GalleryGridViewHolder) view.getTag();
        }
        // Take tiles get no path tag and no thumbnail (see the load guard below), so load
        // callbacks never target them.
        if (currentItems.get(position).getType() != 2 && currentItems.get(position).getType() != 3) {
            holder.photoImage.setTag(path);
        }
        // Every branch sets take_photo_rl visibility, because recycled cells can switch between
        // thumbnails and take tiles.
        if (currentItems.get(position).getType() == 1) {
            holder.videoIcon.setVisibility(View.VISIBLE);
            view.findViewById(R.id.take_photo_rl).setVisibility(View.INVISIBLE);
        } else if (currentItems.get(position).getType() == 0) {
            holder.videoIcon.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.take_photo_rl).setVisibility(View.INVISIBLE);
        } else if (currentItems.get(position).getType() == 2) {
            TextView tv = (TextView) view.findViewById(R.id.take_photo_tv);
            tv.setText(R.string.gallery_take_picture);

            view.findViewById(R.id.take_photo_rl).setVisibility(View.VISIBLE);
        } else if (currentItems.get(position).getType() == 3) {
            TextView tv = (TextView) view.findViewById(R.id.take_photo_tv);
            tv.setText(R.string.gallery_take_video);
            view.findViewById(R.id.take_photo_rl).setVisibility(View.VISIBLE);
        }
        // The selection layout is tagged with path + "1" so it can be found apart from the image view
        holder.selectLayout.setTag(path + "1");

        // The icon reflects the item's current selection state each time the cell is bound.
        final ImageView selectIV = (ImageView) view.findViewById(R.id.select_image_iv);
        if (currentItems.get(position).isSelected()) {
            selectIV.setImageResource(R.drawable.message_icon_choice);
        } else {
            selectIV.setImageResource(R.drawable.message_icon_choice_no);
        }

        holder.selectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the preview for this position.
                imageGalleryGridUI.preview(position);
            }
        });

        // Set on every cell, but the tile is visible only for types 2 and 3.
        view.findViewById(R.id.take_photo_rl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            }
        });

        selectIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stays true unless one of the rules below refuses the selection.
                boolean flag = true;
                // A tap on a selected item always deselects it, whatever its type.
                if (currentItems.get(position).isSelected()) {
                    currentItems.get(position).setSelected(false);
                    ImageGalleryGridUI.mSelectMediaItems.remove(currentItems.get(position));
                    YoushuUtil.onEventVersionNew(imageGalleryGridUI, "msg", "000135");
                } else if (currentItems.get(position).getType() == 0 || currentItems.get(position).getType() == 1) {
                    if (currentItems.get(position).getType() == 0) {
                        // Counts photos already selected. With 8 selected the loop never passes 8,
                        // so a ninth is allowed; with 9 selected it reaches 9 and the tap is
                        // refused, which caps selection at nine photos.
                        int selectedPhotos = 0;
                        for (MediaItem item : allItems) {
                            if (item.isSelected()) {
                                if (item.getType() == 1) {
                                    flag = false;
                                    Toast.makeText(imageGalleryGridUI, "\u4e0d\u80fd\u540c\u65f6\u9009\u62e9\u7167\u7247\u548c\u89c6\u9891", Toast.LENGTH_SHORT).show();
                                    break;
                                } else if (item.getType() == 0) {
                                    selectedPhotos++;
                                    if (selectedPhotos > 8) {
                                        flag = false;
                                        Toast.makeText(imageGalleryGridUI, "\u6700\u591a\u53ea\u80fd\u9009\u62e99\u5f20\u7167\u7247", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (currentItems.get(position).getType() == 1) {
                        // A video may not join selected photos. Any other selected video is
                        // deselected instead, which keeps at most one video selected.
                        for (int i = 0; i < allItems.size(); i++) {
                            MediaItem item = allItems.get(i);
                            if (item.isSelected()) {
                                if (item.getType() == 0) {
                                    flag = false;
                                    Toast.makeText(imageGalleryGridUI, "\u4e0d\u80fd\u540c\u65f6\u9009\u62e9\u7167\u7247\u548c\u89c6\u9891", Toast.LENGTH_SHORT).show();
                                    break;
                                } else if (item.getType() == 1) {
                                    // This clears the item flag and removes that item from
                                    // mSelectMediaItems.
                                    item.setSelected(false);
                                    ImageGalleryGridUI.mSelectMediaItems.remove(item);
                                    // Finds the other video's cell through its selection-layout
                                    // tag; cells not on screen are updated when they are next
                                    // bound.
                                    View itemView = gridView.findViewWithTag(item.getPath() + "1");
                                    if (itemView != null) {
                                        ImageView iv = (ImageView) itemView.findViewById(R.id.select_image_iv);
                                        iv.setImageResource(R.drawable.message_icon_choice_no);
                                    }
                                }
                            }
                        }
                    }
                    // A refused tap logs the same event as a deselect.
                    if (flag) {
                        currentItems.get(position).setSelected(true);
                        ImageGalleryGridUI.mSelectMediaItems.add(currentItems.get(position));
                        YoushuUtil.onEventVersionNew(imageGalleryGridUI, "msg", "000134");
                    } else {
                        YoushuUtil.onEventVersionNew(imageGalleryGridUI, "msg", "000135");
                    }
                }

                // Redraws from the final state, so a refused tap leaves the icon unselected.
                if (currentItems.get(position).isSelected()) {
                    selectIV.setImageResource(R.drawable.message_icon_choice);
                } else {
                    selectIV.setImageResource(R.drawable.message_icon_choice_no);
                }

                // Sent after every tap, including refused ones, so the handler can refresh on each
                // change.
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        });

        if (currentItems.get(position).getType() != 2 && currentItems.get(position).getType() != 3) {
            loadImage(holder.photoImage, path, currentItems.get(position));
        }

        return view;
    }

    /**
     * On a memory-cache hit (key is the item path), sets the bitmap and records a thumbnail path.
     * That path is the thumbnail directory plus MD5Util.getMD5 of the item path, and the directory
     * is created if absent. On a miss, it shows the default photo or video image by type and
     * either loads now or queues the item while scrolling.
     */
    public void loadImage(final ImageView imageView, final String path, final MediaItem item) {
        NativeImageLoader.NativeImageCallBack callBack = new NativeImageLoader.NativeImageCallBack() {

            @Override
            public Bitmap onImageLoader(Bitmap[] bitmaps, MediaItem[] mediaItems, String str) {
                // Uses only the first bitmap; the view is found by the path tag set in getView.
                final ImageView imageView = (ImageView) gridView.findViewWithTag(str);
                if (bitmaps[0] != null && imageView != null) {
                    imageView.setImageBitmap(bitmaps[0]);
                }
                return bitmaps[0];
            }
        };
        Bitmap bitmap = imageLoader.getBitmapFromMemCache(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            File thumbnailDir = new File(FileUtil.getThumbnailDir());
            if (!thumbnailDir.exists()) {
                thumbnailDir.mkdirs();
            }
            String fileName = MD5Util.getMD5(item.getPath());
            File file = new File(thumbnailDir, fileName);
            // Only the path is recorded here; no file is written in this method.
            item.setThumbPath(file.getAbsolutePath());
        } else {
            if (item.getType() == 0) {
                imageView.setImageBitmap(default_photo);
            } else if (item.getType() == 1) {
                imageView.setImageBitmap(default_video);
            }

            if (!isScrolling) {
                // The path serves both as the cache key and as the string used to find the view by
                // tag.
                imageLoader.loadNativeImage(point, callBack, path, path, true, item);
            } else {
                cache.add(item);
            }
        }
    }

    public void loadImageFromFile() {
        synchronized (cache) {
            // Only the last 15 items queued while scrolling are loaded
            int number = Math.min(15, cache.size());
            // Example: with 20 items queued, indices 5 to 19 load. The first five are dropped by
            // the clear below and load only when getView binds them again.
            for (int index = cache.size() - number; index < cache.size(); index++) {
                imageLoader.loadNativeImage(point, new NativeImageLoader.NativeImageCallBack() {

                    @Override
                    public Bitmap onImageLoader(Bitmap[] bitmaps, MediaItem[] mediaItems, String str) {
                        final ImageView imageView = (ImageView) gridView.findViewWithTag(str);
                        if (bitmaps[0] != null && imageView != null) {
                            imageView.setImageBitmap(bitmaps[0]);
                        }
                        return bitmaps[0];
                    }
                }, cache.get(index).getPath(), cache.get(index).getPath(), true, cache.get(index));
            }
            // Emptied under the lock, then scrolling is reset so later getView calls load
            // directly.
            cache.clear();
            isScrolling = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Same scheme as the album list: idle drains the queue, touch scroll starts queuing, and a
        // fling changes nothing.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadImageFromFile();
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            isScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Shuts down the image loader.
     */
    public void destroy() {
        imageLoader.shutDown();
    }

    /**
     * Caches a cell's child views on the cell's tag so that recycled cells skip repeated lookups.
     */
    private static class GalleryGridViewHolder {
        public ImageView photoImage;
        public ImageView videoIcon;
        public View selectLayout;
    }
}
