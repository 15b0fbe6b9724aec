/*
 * Drives a horizontal two-way grid of media items, drawing photo, video, camera and album tiles
 * from a caller-supplied list and enforcing the selection rules: at most nine photos, one video,
 * and never both at once. Selection state lives in each item's selected flag plus the static
 * isVideo, and every change is announced by broadcasting the item; camera, album and cell taps go
 * to the caller's Handler as what codes 4, 5 and 6. Thumbnails come from NativeImageLoader's
 * memory cache or an asynchronous load. While the grid scrolls, misses are queued in cache and
 * loaded only when onScrollStateChanged reports state 0, so the adapter must also receive the
 * grid's scroll events.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.core.widget.view.horizontalScrollGridview.TwoWayAbsListView;
import com.welravio.rcs.core.widget.view.horizontalScrollGridview.TwoWayGridView;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.bitmap.NativeImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter implements TwoWayAbsListView.OnScrollListener {

    private Bitmap default_photo;
    private Bitmap default_video;
    /**
     * Static, so the value is shared by every instance: set to 1 when a video is selected, 2 when
     * a photo is selected, and 0 on any deselection; the camera and album tiles refuse taps while
     * it is 1.
     */
    public static int isVideo = 0;
    private ArrayList<MediaItem> mAllMediaItems = new ArrayList<MediaItem>();
    /**
     * Reused buffer rebuilt by getSelectItems on each call, so holding the returned list across
     * calls sees it change.
     */
    private ArrayList<MediaItem> mSelectedItems;
    private Context mContext;
    private LayoutInflater mInflater;
    private TwoWayGridView mGridView;
    private NativeImageLoader imageLoader;

    private Handler mHandler;
    private int maxSize;

    /**
     * Target decode size in pixels for both width and height, filled in by the constructor from
     * ALBUM_IMAGE_SIZE dip.
     */
    private final android.graphics.Point point = new android.graphics.Point(0, 0);

    /**
     * Items whose thumbnail load was put off because the grid was scrolling; drained and cleared
     * by loadImageFromFile.
     */
    private List<MediaItem> cache;
    private boolean isScrolling = false;

    /**
     * 类构造函数 初始化成员变量
     * 
     * @param c
     *            上下文
     * @param list
     *            要显示的图片列表
     * @param gv
     *            显示图片的gridview。因为Adapter要对gridview中的item做操作
     * @param max
     *            最大容量
     * @param remind
     *            处理点击事件消息的handler
     */
    public ImageGridViewAdapter(Context c, ArrayList<MediaItem> list, TwoWayGridView gv, int max,
            Handler remind) {
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
        mAllMediaItems = list;
        mGridView = gv;
        maxSize = max;
        mHandler = remind;
        imageLoader = new NativeImageLoader();
        Resources res = mContext.getResources();
        // The two placeholders are decoded once here and shared by every cell while real
        // thumbnails load.
        default_photo = BitmapFactory.decodeResource(res, R.drawable.message_default_photo_img);
        default_video = BitmapFactory.decodeResource(res, R.drawable.message_default_video_img);
        point.set(AndroidUtil.dip2px(mContext, NativeImageLoader.ALBUM_IMAGE_SIZE),
                AndroidUtil.dip2px(mContext, NativeImageLoader.ALBUM_IMAGE_SIZE));
        cache = new ArrayList<MediaItem>();
    }

    @Override
    public int getCount() {
        // Caps the visible cells at 52 even when the list is longer; getItem and the selection
        // scans still use the full list, so items past 52 are counted but never drawn.
        return mAllMediaItems.size() > 52 ? 52 : mAllMediaItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllMediaItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MediaItem item = mAllMediaItems.get(position);
        final String path = item.getPath();
        final GridItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bottom_image_grid, null);
            holder = new GridItemHolder();
            holder.photoView = (ImageView)convertView.findViewById(R.id.photo_image_view);
            holder.selectLayout = convertView.findViewById(R.id.select_image_rl);
            holder.selectIcon = (ImageView)convertView.findViewById(R.id.select_image_iv);
            holder.takePhotoIcon = (ImageView)convertView.findViewById(R.id.take_photo_iv);
            holder.takePhotoText = (TextView)convertView.findViewById(R.id.take_photo_tv);
            holder.playIcon = (ImageView)convertView.findViewById(R.id.albumCoverPlay);
            holder.durationText = (TextView)convertView.findViewById(R.id.audio_time);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder)convertView.getTag();
        }
        // The photo view is tagged with its path so that async callbacks, which look views up by
        // tag, only update a cell still bound to that path after recycling.
        holder.selectLayout.setTag(position);
        holder.photoView.setTag(path);
        // 0: 图片, 1: 视频, 2: 拍照, 4: 相册
        final int mediaType = item.getType();
        // The check icon is reset on every bind because recycled views keep the previous item's
        // icon.
        if (item.isSelected()) {
            holder.selectIcon.setImageResource(R.drawable.message_icon_choice);
        } else {
            holder.selectIcon.setImageResource(R.drawable.message_icon_choice_no);
        }
        if (mediaType == 1) {
            // Splits milliseconds into whole minutes and rounded seconds: 125400 gives minute 2
            // (floor of 125400/60000) and second 5 (5400/1000 rounded half up), which the branches
            // below pad to "02:05".
            BigDecimal divi = new BigDecimal(item.getDuration());
            BigDecimal div1 = new BigDecimal("60000");
            BigDecimal div2 = new BigDecimal("1000");
            String minute = divi.divide(div1, 0, BigDecimal.ROUND_FLOOR).toString();
            String second = divi.divideAndRemainder(div1)[1].toString();
            second = divi.divideAndRemainder(div1)[1]
                    .divide(div2, 0, BigDecimal.ROUND_HALF_UP).toString();
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.durationText.setVisibility(View.VISIBLE);
            // Each part below 10 gets a leading zero; minutes of 10 or more are printed as is, so
            // 754000 ms becomes "12:34".
            if (Integer.parseInt(minute) == 0) {
                if (Integer.parseInt(second) > 9) {
                    holder.durationText.setText("00:" + second);
                } else {
                    holder.durationText.setText("00:0" + second);
                }
            } else {
                if (Integer.parseInt(minute) > 9) {
                    if (Integer.parseInt(second) > 9) {
                        holder.durationText.setText(minute + ":" + second);
                    } else {
                        holder.durationText.setText(minute + ":0" + second);
                    }
                } else {
                    if (Integer.parseInt(second) > 9) {
                        holder.durationText.setText("0" + minute + ":" + second);
                    } else {
                        holder.durationText.setText("0" + minute + ":0" + second);
                    }
                }
            }

            holder.durationText.setTextColor(Color.WHITE);
            holder.selectIcon.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.take_photo_rl).setVisibility(View.INVISIBLE);

        } else if(mediaType == 0){
            holder.playIcon.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.take_photo_rl).setVisibility(View.INVISIBLE);
        } else if (mediaType == 2) {
            holder.playIcon.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
            holder.photoView.setImageResource(R.drawable.ic_photo_normal);
            holder.selectIcon.setVisibility(View.GONE);
            convertView.findViewById(R.id.take_photo_rl).setVisibility(View.VISIBLE);
            holder.takePhotoIcon.setImageResource(R.drawable.ic_photo_selector);
            holder.takePhotoText.setText(R.string.camera_name);
        } else if (mediaType == 4) {
            holder.playIcon.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
            holder.photoView.setImageResource(R.drawable.ic_photo_normal);
            holder.selectIcon.setVisibility(View.GONE);
            convertView.findViewById(R.id.take_photo_rl).setVisibility(View.VISIBLE);

            holder.takePhotoIcon.setImageResource(R.drawable.album_select_selector);
            holder.takePhotoText.setText(R.string.album_name);

        }
        // Tapping the cell body sends what 6 with the cell position in obj; the handler, not the
        // adapter, decides what to open.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(mContext, "msg", "000144");
                Message message = Message.obtain();
                message.obj = position;
                message.what = 6;
                mHandler.sendMessage(message);

            }
        });

        convertView.findViewById(R.id.take_photo_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album tile sends what 5 and the camera tile what 4, but both are refused
                // while a video is selected; the camera tile is also refused once nine items are
                // already selected.
                if (mediaType == 4) {
                    if (isVideo == 1) {
                        Toast.makeText(mContext, "不能同时选择照片和视频", Toast.LENGTH_SHORT).show();
                    } else {
                        Message message = Message.obtain();
                        message.what = 5;
                        mHandler.sendMessage(message);
                    }

                } else if (mediaType == 2) {
                    if (isVideo == 1) {
                        Toast.makeText(mContext, "不能同时选择照片和视频", Toast.LENGTH_SHORT).show();
                    } else {
                        if (getSelectItems().size() > 8) {
                            Toast.makeText(mContext, "最多只能选择9张照片", Toast.LENGTH_SHORT).show();
                        } else {
                            Message message = Message.obtain();
                            message.what = 4;
                            mHandler.sendMessage(message);
                        }
                    }

                }
            }
        });

        holder.selectIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deselecting always succeeds and resets isVideo to 0, then broadcasts the same
                // action used for selecting, with the item attached.
                if (item.isSelected()) {
                    YoushuUtil.onEventVersionNew(mContext, "msg", "000142");
                    item.setSelected(false);
                    isVideo = 0;
                    LogF.e("lhr", "   select picture " + item.getId() + "  " + item.getPath());
                    Intent intent = new Intent("com.welravio.conversation_ADD_PICTURE");
                    intent.putExtra("media_item", item);
                    mContext.sendBroadcast(intent);
                } else {
                    YoushuUtil.onEventVersionNew(mContext, "msg", "000141");
                    // A photo is refused if any selected item is a video, or if a selected photo
                    // exists while more than eight items are selected: with nine selected the size
                    // is 9 > 8 and the tap fails, with eight it passes and makes nine.
                    if (mediaType == 0) {
                        boolean nothingSelecte = true;
                        for (MediaItem mediaItem : mAllMediaItems) {
                            if (mediaItem.isSelected()) {
                                if (mediaItem.getType() == 1) {
                                    Toast.makeText(mContext, "不能同时选择照片和视频", Toast.LENGTH_SHORT)
                                            .show();
                                    nothingSelecte = false;
                                    break;
                                } else if (mediaItem.getType() == 0) {
                                    if (getSelectItems().size() > 8) {
                                        Toast.makeText(mContext, "最多只能选择9张照片", Toast.LENGTH_SHORT)
                                                .show();
                                        nothingSelecte = false;
                                        break;
                                    }
                                }
                            }
                        }

                        if (nothingSelecte) {
                            item.setSelected(true);
                            isVideo = 2;
                            LogF.e("lhr", "   select picture " + item.getId() + "  "
                                    + item.getPath());
                            Intent intent = new Intent("com.welravio.conversation_ADD_PICTURE");
                            intent.putExtra("media_item", item);
                            mContext.sendBroadcast(intent);
                        }
                    } else if (mediaType == 1) {
                        // A video is refused if another video or any photo is already selected; on
                        // success isVideo becomes 1, which then blocks photo, camera and album
                        // taps.
                        boolean isnothingSelected = true;
                        for (int i = 0; i < mAllMediaItems.size(); i++) {
                            MediaItem mediaItem = mAllMediaItems.get(i);
                            if (mediaItem.isSelected()) {
                                if (mediaItem.getType() == 1) {
                                    Toast.makeText(mContext, "只能选择一个视频", Toast.LENGTH_SHORT).show();
                                    isnothingSelected = false;
                                } else if (mediaItem.getType() == 0) {
                                    Toast.makeText(mContext, "不能同时选择照片和视频", Toast.LENGTH_SHORT)
                                            .show();
                                    isnothingSelected = false;
                                    break;
                                }
                            }
                        }
                        if (isnothingSelected) {
                            item.setSelected(true);
                            isVideo = 1;
                            LogF.e("lhr", "   select picture " + item.getId() + "  "
                                    + item.getPath());
                            Intent intent = new Intent("com.welravio.conversation_ADD_PICTURE");
                            intent.putExtra("media_item", item);
                            mContext.sendBroadcast(intent);
                        }
                    }

                }
                // The icon is redrawn from the item's final state, so a refused selection leaves
                // the unchecked icon in place.
                if (item.isSelected()) {
                    ((ImageView)v).setImageResource(R.drawable.message_icon_choice);
                } else {
                    ((ImageView)v).setImageResource(R.drawable.message_icon_choice_no);
                }
            }
        });

        // Camera tiles keep the static icon set above and skip thumbnail loading.
        if (mediaType != 2 && mediaType != 3) {
            loadImage(holder.photoView, path, item);
        }

        return convertView;
    }

    /**
     * Scans the whole list rather than tracking changes, so the result reflects every selected
     * flag at call time.
     */
    private ArrayList<MediaItem> getSelectItems() {
        if (mSelectedItems == null) {
            mSelectedItems = new ArrayList<MediaItem>();
        }
        mSelectedItems.clear();
        for (MediaItem item : mAllMediaItems) {
            if (item.isSelected()) {
                mSelectedItems.add(item);
            }
        }
        return mSelectedItems;
    }

    /**
     * A memory-cache hit shows the bitmap at once and records on the item a thumbnail path named
     * by the MD5 of its media path inside the thumbnail directory; a miss shows the type's
     * placeholder and either starts an async load or queues the item while scrolling.
     */
    public void loadImage(final ImageView mImageView, final String path, final MediaItem item) {
        try {

            // 利用NativeImageLoader类加载本地图片
            Bitmap bitmap = imageLoader.getBitmapFromMemCache(path);
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
                // The directory is created here if missing, so the recorded path always points
                // into an existing folder; the file itself is not written by this method.
                File dir = new File(FileUtil.getThumbnailDir());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String md5 = MD5Util.getMD5(item.getPath());
                File file = new File(dir, md5);
                item.setThumbnailPath(file.getAbsolutePath());
            } else {
                if (item.getType() == 0) {
                    // Only photo and video types get a placeholder; any other type keeps whatever
                    // image the view already had.
                    mImageView.setImageBitmap(default_photo);
                } else if (item.getType() == 1) {
                    mImageView.setImageBitmap(default_video);
                }
                if (!isScrolling) {
                    imageLoader.loadNativeImage(point, new NativeImageLoader.NativeImageCallBack() {
                        @Override
                        public Bitmap onImageLoader(Bitmap[] bitmap,
                                MediaItem[] mediaItem, String id) {
                            // The callback receives the tag id, passed in as the path, and finds
                            // the cell by that tag; a null result means the cell was recycled or
                            // scrolled away, and the bitmap is then dropped.
                            ImageView imageView = (ImageView)mGridView.findViewWithTag(id);
                            if (bitmap[0] != null && imageView != null) {
                                imageView.setImageBitmap(bitmap[0]);
                            }
                            return bitmap[0];
                        }
                    }, path, path, true, item);
                } else {
                    // Queued instead of loaded so that a fast scroll does not start a decode for
                    // every cell it passes.
                    cache.add(item);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads only the last 15 queued items, the ones requested most recently: with 40 queued the
     * loop runs over indexes 25 to 39, and the earlier 25 are discarded by clear. It then resets
     * isScrolling so later binds load directly.
     */
    public void loadImageFromFile() {
        synchronized (cache) {
            int len = Math.min(15, cache.size());
            // The path is passed twice, as both source and tag id, matching what the callback
            // looks up with findViewWithTag.
            for (int i = cache.size() - len; i < cache.size(); i++) {
                imageLoader.loadNativeImage(point, new NativeImageLoader.NativeImageCallBack() {
                            @Override
                            public Bitmap onImageLoader(Bitmap[] bitmap,
                                    MediaItem[] mediaItem, String id) {
                                ImageView imageView = (ImageView)mGridView.findViewWithTag(id);
                                if (bitmap[0] != null && imageView != null) {
                                    imageView.setImageBitmap(bitmap[0]);
                                }
                                return bitmap[0];
                            }
                        }, cache.get(i).getPath(), cache.get(i).getPath(), true, cache.get(i));
            }
            cache.clear();
            isScrolling = false;
        }
    }

    /**
     * 获取gridview中被选中的图片数目
     */
    public int getSelectNum() {
        // Counts over the full list, including items beyond the 52 cells getCount exposes.
        int num = 0;
        for (MediaItem mediaItem : mAllMediaItems) {
            if (mediaItem.isSelected()) {
                num++;
            }
        }
        return num;

    }

    // 列表项的视图缓存
    private class GridItemHolder {
        public ImageView photoView;
        public View selectLayout;
        public ImageView selectIcon;

        public ImageView takePhotoIcon;
        public TextView takePhotoText;

        public ImageView playIcon;
        public TextView durationText;
    }

    int num = 0;

    @Override
    public void onScrollStateChanged(TwoWayAbsListView view, int scrollState) {
        // State 0 flushes the deferred loads and state 1 marks scrolling; any other state leaves
        // isScrolling as it was.
        if (scrollState == 0) {
            loadImageFromFile();
        } else if (scrollState == 1) {
            isScrolling = true;
        }
    }

    @Override
    public void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

}
