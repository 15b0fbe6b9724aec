/*
 * Supplies ListView rows for media albums, each showing the album name, its item count, an
 * optional play icon and a stacked cover built from up to three item thumbnails. getView fills a
 * row and calls loadImage, which shows a composite already in the NativeImageLoader memory cache
 * (keyed by the cover items' paths) or else shows a placeholder and either starts an asynchronous
 * load or, during a touch scroll, queues the album. The adapter makes itself the list's scroll
 * listener, so returning to idle drains that queue through loadImageFromFile. Load callbacks find
 * their target with findViewWithTag, because each cover ImageView is tagged with its album path.
 */
package com.welravio.rcs.ui.adapter.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.bitmap.NativeImageLoader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumCoverAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * How many thumbnails are stacked into one cover, and how many item paths make up one cache
     * key.
     */
    public static final int COVER_NUMBER = 3;
    private final List<MediaSet> mMediaSetList;
    private LayoutInflater mInflater;
    private NativeImageLoader mImageLoader;
    /**
     * Decode size passed to every load: ALBUM_IMAGE_SIZE converted from dp to pixels, used for
     * both width and height.
     */
    private final Point mPoint = new Point(0, 0);
    /**
     * Set when a touch scroll starts and cleared by loadImageFromFile; while it is true, loadImage
     * queues albums instead of loading them.
     */
    private boolean isScrolling = false;
    /**
     * Albums queued while scrolling, mapping album path to cover items. A path queued twice keeps
     * a single entry holding the latest items.
     */
    private LinkedHashMap<String, MediaItem[]> cache;
    private ListView mListView;
    /**
     * 1 shows the play icon and 0 hides it; any other value leaves the visibility a recycled row
     * already had.
     */
    private int mType;
    /**
     * Drawn in place of any null thumbnail after the first when the stacked cover is composed.
     */
    private Bitmap defalut;

    public AlbumCoverAdapter(Context context, List<MediaSet> mediaSets, ListView listView, int type) {
        mMediaSetList = mediaSets;
        mInflater = LayoutInflater.from(context);
        mImageLoader = new NativeImageLoader();
        mPoint.set(AndroidUtil.dip2px(context, NativeImageLoader.ALBUM_IMAGE_SIZE),
                AndroidUtil.dip2px(context, NativeImageLoader.ALBUM_IMAGE_SIZE));
        mListView = listView;
        // Replaces any scroll listener already set on the list.
        mListView.setOnScrollListener(this);
        cache = new LinkedHashMap<String, MediaItem[]>();
        mType = type;
        defalut = BitmapFactory.decodeResource(context.getResources(), R.drawable.gallery_default_bg);
    }

    @Override
    public int getCount() {
        return mMediaSetList.size();
    }

    @Override
    public Object getItem(int i) {
        return mMediaSetList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AlbumCoverViewHolder holder;
        MediaSet mediaSet = mMediaSetList.get(i);
        String path = mediaSet.getPath();
        if (view == null) {
            holder = new AlbumCoverViewHolder();
            view = mInflater.inflate(R.layout.gallery_album_list_view_item, null);
            holder.cover = (ImageView) view.findViewById(R.id.albumCover);
            holder.playIcon = (ImageView) view.findViewById(R.id.albumCoverPlay);
            holder.title = (TextView) view.findViewById(R.id.albumTitle);
            holder.count = (TextView) view.findViewById(R.id.albumNum);
            view.setTag(holder);
        } else {
            holder = (AlbumCoverViewHolder) view.getTag();
            // A recycled row is reset so the previous album's cover is not left on it before
            // loadImage sets the new image.
            holder.cover.setImageResource(R.drawable.pictures_no);
        }
        holder.title.setText(mediaSet.getName());
        holder.count.setText(mediaSet.getCount() + "");
        // This tag is how the load callbacks and loadImageFromFile find the cover view for this
        // album later.
        holder.cover.setTag(path);
        if (mType == 1) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else if (mType == 0) {
            holder.playIcon.setVisibility(View.INVISIBLE);
        }

        loadImage(holder.cover, path, mediaSet.getItems(COVER_NUMBER));
        return view;
    }

    private void loadImage(final ImageView imageView, final String path, final MediaItem[] items) {
        NativeImageLoader.NativeImageCallBack callBack = new NativeImageLoader.NativeImageCallBack() {

            @Override
            public Bitmap onImageLoader(Bitmap[] bitmaps, MediaItem[] mediaItems, String str) {
                // Composes the stack from the loaded thumbnails; nothing is set if composition
                // returns null or no view carries the tag.
                Bitmap bitmap = getAlbumCover(bitmaps, COVER_NUMBER);
                final ImageView imageView = (ImageView) mListView.findViewWithTag(str);
                if (bitmap != null && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                return bitmap;
            }
        };
        // The same key is used for the cache lookup below and for the load, so a finished load can
        // be found on the next getView.
        String key = getKey(items, COVER_NUMBER);
        Bitmap bitmap = mImageLoader.getBitmapFromMemCache(key.toString());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.friends_sends_pictures_no);
            if (!isScrolling) {
                mImageLoader.loadNativeImage(mPoint, callBack, path, key.toString(), true, items);
            } else {
                // Deferred until the list goes idle; see onScrollStateChanged.
                cache.put(path, items);
            }
        }
    }

    /**
     * Composes the cover on a canvas 10 px wider and taller than the first bitmap. That bitmap
     * goes at (10,10); with NUM 3, layer 1 goes at (5,5) and layer 2 at (0,0). Each later layer
     * gets a white line on its right and bottom edges and is drawn on top, so earlier layers show
     * at the lower right. Layers cycle through the array with j % length. Returns null if the
     * array is empty or its first entry is null.
     */
    protected Bitmap getAlbumCover(Bitmap[] bitmaps, final int NUM) {
        Bitmap ret = null;
        if (bitmaps.length > 0 && bitmaps[0] != null) {
            if (bitmaps[0] == null) {
                bitmaps[0] = defalut;
            }

            ret = Bitmap.createBitmap(bitmaps[0].getWidth() + 10,
                    bitmaps[0].getHeight() + 10, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(ret);

            int offx = 10;
            int offy = 10;
            Paint p = new Paint();
            p.setColor(Color.WHITE);
            canvas.drawBitmap(bitmaps[0], offx, offy, null);
            for (int j = 1; j < NUM; j++) {
                offx -= 5;
                offy -= 5;
                Bitmap bm = bitmaps[j % bitmaps.length];
                if (bm == null) {
                    bm = this.defalut;
                }
                canvas.drawLine(bm.getWidth() + offx, offy, bm.getWidth() + offx, bm.getHeight() + offy, p);
                canvas.drawLine(offx, bm.getHeight() + offy, bm.getWidth() + offx, bm.getHeight() + offy, p);
                canvas.drawBitmap(bm, offx, offy, null);
            }
        }
        return ret;
    }

    public void destroy() {
        mImageLoader.shutDown();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle drains the queue and touch scroll starts queuing. A fling changes nothing, so the
        // flag stays as the last touch scroll set it.
        if (scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            loadImageFromFile();
        } else if (scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            isScrolling = true;
        }
    }

    /**
     * Holding the queue's lock, sets covers that are now in the memory cache straight onto their
     * tagged views and starts loads for the rest. It then empties the queue and ends the scrolling
     * state.
     */
    private void loadImageFromFile() {
        synchronized (cache) {
            for (Map.Entry<String, MediaItem[]> entry : cache.entrySet()) {
                String key = getKey(entry.getValue(), COVER_NUMBER);
                Bitmap bitmap = mImageLoader.getBitmapFromMemCache(key);
                if (bitmap != null) {
                    View tagView = mListView.findViewWithTag(entry.getKey());
                    if (tagView != null && tagView instanceof ImageView) {
                        ImageView iv = (ImageView) tagView;
                        iv.setImageBitmap(bitmap);
                    }
                } else {
                    mImageLoader.loadNativeImage(mPoint, new NativeImageLoader.NativeImageCallBack() {

                        @Override
                        public Bitmap onImageLoader(Bitmap[] bitmaps, MediaItem[] mediaItems, String str) {
                            // Literal 3 matches COVER_NUMBER.
                            Bitmap bitmap = getAlbumCover(bitmaps, 3);
                            final ImageView imageView = (ImageView) mListView.findViewWithTag(str);
                            if (bitmap != null && imageView != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                            return bitmap;
                        }
                    }, entry.getKey(), key, true, entry.getValue());
                }
            }
            cache.clear();
            isScrolling = false;
        }
    }

    // Builds the cache key from the paths of the items used for the cover, cycling if there are fewer items
    private String getKey(MediaItem[] items, final int NUMBER) {
        // Example: with items a and b and NUMBER 3, the key is path(a)+path(b)+path(a). An empty
        // array makes j % items.length throw ArithmeticException.
        StringBuffer keyBuffer = new StringBuffer();
        for (int j = 0; j < NUMBER; j++) {
            keyBuffer.append(items[j % items.length].getPath());
        }
        return keyBuffer.toString();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Caches the row's child views on the row's tag so that recycled rows skip findViewById.
     */
    public static class AlbumCoverViewHolder {
        public ImageView cover;
        public ImageView playIcon;
        public TextView title;
        public TextView count;
    }
}
