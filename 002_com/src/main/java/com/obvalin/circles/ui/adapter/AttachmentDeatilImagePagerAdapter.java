/*
 * Pages through a list of attachments in a ViewPager, showing type 1 attachments as zoomable
 * bitmaps and type 4 attachments as an image inside a WebView once the file has been downloaded.
 * Each attachment is wrapped with its own ViewHolder and loaded flag. instantiateItem binds that
 * holder to a page view, then processImage or processGif fetch the content asynchronously, and
 * their callbacks write back into the same holder. setPrimaryItem records the visible index, and
 * the load and long-click callbacks compare against it so the listener only hears about the page
 * in view. Destroyed pages stay in the container as a single convert view for the next
 * instantiateItem, and delete renumbers holders so getItemPosition can tell the pager which pages
 * moved or vanished.
 */
package com.obvalin.circles.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.ui.view.RoundProgressBar;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.polites.android.GestureImageView;
import com.polites.android.GestureImageViewListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The ViewHolder objects, not the views, are the page keys handed to the ViewPager and matched
 * back in isViewFromObject.
 */
@SuppressLint("ResourceAsColor")
public class AttachmentDeatilImagePagerAdapter extends PagerAdapter {

    public static final String TAG = "AttachmentDeatilImagePagerAdapter";

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * One wrapper per attachment in list order. A wrapper's index is its pager position, and its
     * holder is the object the pager gets back from instantiateItem.
     */
    private List<AttachmentAdapter> mDataList;

    /**
     * Index of the page the pager last made primary. It starts at 0 and is not adjusted by delete
     * or setAttachmentList.
     */
    private int mCuttentItem;

    /**
     * Page view released by the last destroyItem, still attached to the container, and handed to
     * the next instantiateItem instead of inflating a new one.
     */
    private View mConvertView;

    private ImageLoader mImageLoader;

    /**
     * Full images skip the memory cache but use the disk cache, keep their original size because
     * the scale type is NONE, decode as ARGB_8888 and honour EXIF orientation.
     */
    private DisplayImageOptions mOptions;

    private AttachmentDetailManager mAttachmentManager;

    /**
     * Passed unchanged to every downloadFile call made for GIF pages.
     */
    private int mIdentifier;

    private OnCurrentAttachmentLoadedListener mListener;

    public AttachmentDeatilImagePagerAdapter(Context context, AttachmentDetailManager attachmentManager, int identifier) {

        mContext = context;
        mAttachmentManager = attachmentManager;
        mIdentifier = identifier;
        inflater = LayoutInflater.from(context);
        mDataList = new ArrayList<AttachmentAdapter>();

        mImageLoader = ImageFetcher.getFetcherInstance(mContext).getImageLoader();
        mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.circle_audiopreview_bg)
                .showImageOnFail(R.drawable.bar_notice_drawable).cacheInMemory(false).cacheOnDisk(true).resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true).build();

    }

    /**
     * Returns null when the primary index is past the end, for example after items were deleted or
     * before any list is set.
     */
    public Attachment getCurrentAttachment() {
        if (mDataList != null && mDataList.size() > mCuttentItem) {
            return mDataList.get(mCuttentItem).att;
        } else {
            return null;
        }

    }

    public Attachment getItemAttachment(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position).att;
        } else {
            return null;
        }

    }

    /**
     * A null or empty list is ignored and the previous items remain; otherwise all items are
     * replaced. notifyDataSetChanged is not called here.
     */
    public void setAttachmentList(List<Attachment> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        mDataList.clear();
        for (Attachment att : list) {
            mDataList.add(new AttachmentAdapter(att));
        }
    }

    /**
     * Removes the item and shifts the stored position of every later holder down by one, so
     * getItemPosition reports the new indexes. The removed holder gets -2, which is
     * PagerAdapter.POSITION_NONE, so the pager destroys its page. Example: deleting index 1 of
     * three bound pages leaves holders at 0 and 1 (was 2). An out-of-range index makes List.remove
     * throw rather than return false.
     */
    public boolean delete(int position) {
        AttachmentAdapter adapter = mDataList.remove(position);
        if (null != adapter) {
            // With the view cleared, destroyItem finds the page by walking up from the gesture
            // view instead.
            adapter.holder.view = null;
            adapter.holder.position = -2;
            for (AttachmentAdapter a : mDataList) {
                if (a.holder.position > position) {
                    a.holder.position -= 1;
                }
            }
            notifyDataSetChanged();

            return true;
        }
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The holder belongs to the attachment, so binding the same position again reuses the same
        // holder object.
        final AttachmentAdapter a = mDataList.get(position);
        final ViewHolder holder = a.holder;
        holder.position = position;

        View view = null;
        // Only one spare page is kept. The reused view is still a child of the container, so it is
        // not added again.
        if (mConvertView == null) {
            view = inflater.inflate(R.layout.item_layout_attachment_detail_image_list, container, false);
            holder.view = view;
            container.addView(view, 0);
        } else {
            view = mConvertView;
            holder.view = view;
            mConvertView = null;
        }
        holder.listenerView = container.findViewById(R.id.attachment_detail_image_view);
        holder.gestureImageView = (GestureImageView) view.findViewById(R.id.attachment_detail_image_list_gesture_imageview);
        holder.webview = (WebView) view.findViewById(R.id.attachment_detail_image_list_gifwebview);
        holder.onclickView = view.findViewById(R.id.attachment_detail_image_view);
        holder.loadProgressbar = (RoundProgressBar) view.findViewById(R.id.attachment_detail_image_list_loading_progressbar);
        holder.coverImageView = (ImageView) view.findViewById(R.id.attachment_detail_image_list_cover_imageview);
        holder.progressbar = (ProgressBar) view.findViewById(R.id.attachment_detail_image_list_progressBar);
        // Hidden until processImage has a bitmap; GIF pages keep it hidden.
        holder.gestureImageView.setVisibility(View.GONE);
        // A tap on the image asks the listener to finish.
        holder.gestureImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        });

        holder.gestureImageView.setGestureImageViewListener(new GestureImageViewListener() {

            @Override
            public void onTouch(float x, float y) {
                considerFling(x, y);
            }

            @Override
            public void onScale(float scale) {

            }

            @Override
            public void onPosition(float x, float y) {
                considerFling(x, y);
            }

            // While the touch x lies strictly between the image's left and right boundaries, the
            // view two levels up is told not to intercept, so the gesture pans the image. Outside
            // those bounds, or while the left boundary is 0, interception is allowed again so the
            // pager can swipe.
            private void considerFling(float x, float y) {
                float leftXx = holder.gestureImageView.getBoundaryLeft();
                float rightXx = holder.gestureImageView.getBoundaryRight();
                if (leftXx != 0 && x < Math.max(leftXx, rightXx) && x > Math.min(leftXx, rightXx)) {
                    if (holder.gestureImageView.getParent() != null && holder.gestureImageView.getParent().getParent() != null) {
                        holder.gestureImageView.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    }

                } else {
                    if (holder.gestureImageView.getParent() != null && holder.gestureImageView.getParent().getParent() != null) {
                        holder.gestureImageView.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }

            @Override
            public void OnLongClick() {
                if (mListener != null) {
                    mListener.onLongClickListener(mCuttentItem);
                }
            }

        });
        Attachment att = mDataList.get(position).att;

        // Type 1 is a static image: a cover thumbnail from getShowUrl is shown with a spinner
        // while the full data URL loads.
        if (att.type == 1) {
            holder.progressbar.setVisibility(View.VISIBLE);
            holder.onclickView.setVisibility(View.GONE);
            holder.webview.setVisibility(View.GONE);
            // The tag lets processImage recognise whether a finished load still belongs to the
            // attachment this view shows.
            holder.gestureImageView.setTag(att.getDataUrl());
            holder.coverImageView.setVisibility(View.VISIBLE);
            ImageFetcher.getFetcherInstance(mContext).loadImage(att.getShowUrl(), holder.coverImageView, 0);
            if (LogF.DEBUG) {
                LogF.d("AttarchmentUtils", "ATTACHMENT_IMG att.getDataUrl() = " + att.getDataUrl());
            }
            processImage(holder, att, container);
        } else if (att.type == 4) {
            holder.gestureImageView.setVisibility(View.GONE);
            holder.webview.setVisibility(View.VISIBLE);
            holder.onclickView.setVisibility(View.VISIBLE);
            holder.onclickView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onFinish();
                    }
                }
            });
            holder.onclickView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (mListener != null) {
                        mListener.onLongClickListener(mCuttentItem);
                    }
                    // Returning true consumes the event, so the click listener does not run after
                    // a long press.
                    return true;
                }
            });

            if (LogF.DEBUG) {
                LogF.d("AttarchmentUtils", "ATTACHMENT_GIF att.getDataUrl() = " + att.getDataUrl());
            }
            processGif(holder, att);
        }

        // The view is tagged with its position; the pager matches pages to holders through
        // isViewFromObject.
        view.setTag(position);
        return holder;

    }

    /**
     * Per-attachment record kept as long as the item is in the list. isLoaded is set only by
     * processImage, so GIF items never report loaded.
     */
    class AttachmentAdapter {
        boolean isLoaded;

        Attachment att;

        ViewHolder holder;

        AttachmentAdapter(Attachment att) {
            this.att = att;
            holder = new ViewHolder();
        }
    }

    /**
     * Views of the page currently bound to this attachment. position is -1 when unbound and -2
     * once the attachment is deleted, matching PagerAdapter.POSITION_UNCHANGED and POSITION_NONE
     * as returned by getItemPosition.
     */
    class ViewHolder {
        WebView webview;

        ImageView coverImageView;

        RoundProgressBar loadProgressbar;

        AttachmentDetailManager.DownloadListener downloadListener;

        GestureImageView gestureImageView;

        View view;

        View onclickView;

        View listenerView;

        ProgressBar progressbar;

        int position = -1;
    }

    private void processGif(final ViewHolder holder, final Attachment attachment) {

        holder.webview.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        holder.webview.getBackground().setAlpha(0);

        holder.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        holder.webview.getSettings().setLoadWithOverviewMode(true);

        mAttachmentManager.downloadFile(attachment.type, attachment.getDataUrl(), attachment.size, new AttachmentDetailManager.DownloadListener() {

            @Override
            public void onLoading(String source, long total, long current) {
                holder.loadProgressbar.setVisibility(View.VISIBLE);
                holder.loadProgressbar.setProgress(current, total);

            }

            @Override
            public void onLoadSuccess(final String source, final File cacheFile) {

                // Posted to the WebView so the page load and visibility changes run on the view's
                // thread, whatever thread the download calls back on.
                holder.webview.post(new Runnable() {

                    @Override
                    public void run() {
                        holder.loadProgressbar.setVisibility(View.GONE);
                        holder.loadProgressbar.setVisibility(View.GONE);
                        String url = "file:///";
                        String data = "<html><center><img src=\"" + cacheFile.getAbsolutePath() + "\"></html>";
                        holder.webview.loadDataWithBaseURL(url, data, "text/html", "utf-8", "");
                    }
                });
                holder.webview.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // -1 rather than an index tells the listener a GIF finished.
                        if (mListener != null && mCuttentItem == holder.position) {

                            mListener.onCurrentAttachmentLoaded(-1);
                        }

                    }

                }, 100);
            }

            @Override
            public void onLoadStart(String source) {
                holder.loadProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFail(String source) {
                holder.loadProgressbar.setVisibility(View.GONE);

            }
        }, mIdentifier);

    }

    /**
     * Loads the full-size bitmap, hides the spinners and cover, and picks a scale mode from the
     * image size and the container size.
     */
    private void processImage(final ViewHolder holder, final Attachment att, final View containView) {
        mImageLoader.loadImage(att.getDataUrl(), null, mOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.loadProgressbar.setVisibility(View.GONE);
                holder.progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                // Drops a result whose URI differs from the gesture view's tag, which means the
                // reused view now shows another attachment. The tag was set in instantiateItem
                // before this load started.
                if (imageUri != null && !holder.gestureImageView.getTag().equals(imageUri)) {
                    return;
                }
                holder.loadProgressbar.setVisibility(View.GONE);
                holder.progressbar.setVisibility(View.GONE);
                holder.coverImageView.setVisibility(View.GONE);
                if (loadedImage == null) {
                    return;
                }

                final Bitmap bitmap;
                // For local URIs the bitmap is decoded again from localAttachmentUri instead of
                // using the loader's result.
                if (FileUtils.islocalImage(imageUri)) {
                    bitmap = BitmapFactory.decodeFile(att.localAttachmentUri);
                } else {
                    bitmap = loadedImage;
                }
                final float imgWidth = bitmap.getWidth();
                final float imgHeight = bitmap.getHeight();

                // Width is the measured width and height the laid-out height of the container
                // passed in from instantiateItem.
                int containViewWidth = containView.getMeasuredWidth();
                int containViewHeight = containView.getHeight();
                holder.gestureImageView.setImageBitmap(bitmap);
                holder.loadProgressbar.setVisibility(View.GONE);
                // holder.position is still the index this page was bound with; after destroyItem
                // it is negative, and the flag is not set.
                if (holder.position >= 0) {
                    mDataList.get(holder.position).isLoaded = true;
                }

                // Only large images with an extreme aspect ratio (more than 3:1) are shown centered without fitting
                if (imgWidth <= containViewWidth && imgHeight <= containViewHeight
                        || ((int) (imgWidth / imgHeight) <= 3 || imgWidth < imgHeight)
                        && ((int) (imgHeight / imgWidth) <= 3 || imgHeight < imgWidth)) {
                    // Taken when the image fits the container, or when neither side is at least 4
                    // times the other. The ratios are truncated to int, so 3.9:1 still counts as
                    // 3. Example: 3000x1500 gives 2 and 0, so CENTER_INSIDE; 4000x1000 in a
                    // 1080x1920 container gives 4, so CENTER.
                    holder.gestureImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.gestureImageView.post(new Runnable() {
                        @Override
                        public void run() {

                            // Small images, with both sides at most a sixth of the screen width
                            // (180 px on a 1080 px screen), open zoomed 4x, with zoom allowed from
                            // 0.3x to 8x.
                            if (imgWidth <= (UIUtils.SCREENWIDTH * 2 / 12) && imgHeight <= UIUtils.SCREENWIDTH * 2 / 12) { // 计算缩放值

                                holder.gestureImageView.setScale(4f);
                                holder.gestureImageView.setMaxScale(8f);
                                holder.gestureImageView.setMinScale(0.3f);
                            }
                            holder.gestureImageView.invalidate();
                            holder.gestureImageView.getParent().requestLayout();

                            if (mListener != null && mCuttentItem == holder.position) {

                                mListener.onCurrentAttachmentLoaded(mCuttentItem);
                            }

                        }

                    });
                } else {
                    // Very long images are shown unscaled at 0.85x, which is also the minimum
                    // zoom.
                    holder.gestureImageView.setScaleType(ImageView.ScaleType.CENTER);
                    holder.gestureImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            holder.gestureImageView.setScale(0.85f);
                            holder.gestureImageView.setMinScale(0.85f);
                            holder.gestureImageView.invalidate();
                            holder.gestureImageView.getParent().requestLayout();
                            if (mListener != null && mCuttentItem == holder.position) {

                                mListener.onCurrentAttachmentLoaded(mCuttentItem);
                            }

                        }
                    });
                }
                holder.gestureImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.progressbar.setVisibility(View.GONE);
                holder.loadProgressbar.setVisibility(View.GONE);

            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.progressbar.setVisibility(View.GONE);
                holder.loadProgressbar.setVisibility(View.VISIBLE);
                holder.loadProgressbar.setProgress(att.size, 0);
            }

        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                holder.loadProgressbar.setVisibility(View.VISIBLE);
                holder.loadProgressbar.setProgress(current);
            }
        });
    }

    /**
     * Reports the flag of the primary page; false when the index is past the end or the item is a
     * GIF.
     */
    public boolean isCurrentAttachmentLoaded() {
        if (mDataList != null && mDataList.size() > mCuttentItem) {
            return mDataList.get(mCuttentItem).isLoaded;
        }
        return false;
    }

    public boolean isAttachmentLoaded(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position).isLoaded;
        }
        return false;
    }

    /**
     * Records which page is visible so the load and long-click callbacks can check against it.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCuttentItem = position;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Leaves the page in the container for reuse, resets the gesture view's image and zoom, and
     * unbinds the holder.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewHolder holder = (ViewHolder) object;
        // Only the latest destroyed view is kept for reuse. If two pages are destroyed before the
        // next instantiateItem, the earlier view is removed from the container.
        View page = holder.view != null ? holder.view : pageViewOf(container, holder.gestureImageView);
        // A different stored page is removed, but the same page destroyed twice is kept.
        if (mConvertView != null && mConvertView != page) {
            container.removeView(mConvertView);
        }
        mConvertView = page;
        holder.gestureImageView.setImageDrawable(null);
        holder.gestureImageView.setVisibility(View.GONE);
        holder.gestureImageView.setStartingScale(0);
        holder.gestureImageView.reset();
        // If the pager later asks getItemPosition for this holder, -1 means POSITION_UNCHANGED.
        holder.position = -1;
        holder.view = null;
    }

    /**
     * Walks up the parents of child until it reaches the direct child of container. Returns null
     * if child is not inside container.
     */
    private View pageViewOf(ViewGroup container, View child) {
        View v = child;
        while (v != null && v.getParent() != container) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the holder's index as shifted by delete, or -2 for a deleted item, telling the
        // pager where each page now belongs.
        return ((ViewHolder) object).position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A holder matches only the view it is bound to, and destroyItem clears that view.
        return view.equals(((ViewHolder) object).view);
    }

    /**
     * No adapter state is saved or restored, so pages are rebuilt from mDataList.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setOnCurrentAttachmentLoadedListener(OnCurrentAttachmentLoadedListener mListener) {
        this.mListener = mListener;
    }

    /**
     * onCurrentAttachmentLoaded gets the primary index for images and -1 for GIFs.
     * onLongClickListener gets the primary index. onFinish fires on a single tap.
     */
    public interface OnCurrentAttachmentLoadedListener {

        void onCurrentAttachmentLoaded(int position);

        void onLongClickListener(int position);

        void onFinish();

    }

}
