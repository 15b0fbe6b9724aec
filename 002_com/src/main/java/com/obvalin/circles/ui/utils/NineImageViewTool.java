/*
 * Lays out and fills a grid of up to nine attachment thumbnails. initNineImage collects, for each
 * grid cell, the included container, its thumbnail view and its type badge into a NineViewHolder.
 * setImage then shows one cell per attachment and hides the rest, sizes every thumbnail through
 * getWidthHeight, sets the badge with setImageType and starts the load with loadImage. The holder
 * must come from initNineImage before setImage runs, since setImage walks the holder's lists. The
 * display options built in the constructor are shared by every load with a non-empty URL.
 */
package com.obvalin.circles.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.ui.view.ScreenTools;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: NineImageViewTool
 *          工具类 处理九宫格图片布局 以及图片加载
 */
public class NineImageViewTool
{

    public static final String              TAG                   = "NineImageViewTool";


    /**
     * Number of cells initNineImage looks up; because setImage loops over the holder's size,
     * attachments after the ninth are never shown.
     */
    private static final int                MAX_IMAGE_COUNT       = 9;

    private Context                         mContext;
    private DisplayImageOptions             mOptions;
    private ImageFetcher                    mImageFetcher;

    public NineImageViewTool(Context mContext,ImageFetcher mImageFetcher)
    {
        this.mContext = mContext;
        this.mImageFetcher = mImageFetcher;

        // Shows the placeholder while loading, caches in memory and on disk, and clears the view
        // before a new load so a reused cell does not briefly show its previous picture; it also
        // scales to exactly the target size, decodes at ARGB_8888 and honours EXIF orientation.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.beside_send_image_default_icon).// 正在加载图片期间显示的默认图片
                cacheInMemory(true). // 是否緩存都內存中
                cacheOnDisk(true). // 是否緩存到sd卡上
                resetViewBeforeLoading(true).
                imageScaleType(ImageScaleType.EXACTLY).
                bitmapConfig(Bitmap.Config.ARGB_8888).
                considerExifParams(true).
                build();

    }

    /**
     * The given view must contain nine included layouts whose ids are named nine_include0 to
     * nine_include8, each holding the thumb and type views; the lists are filled in index order,
     * so position i in all three lists is the same cell.
     */
    public NineViewHolder initNineImage(View view)
    {
        NineViewHolder viewHolder = new NineViewHolder();
        for (int i = 0; i < MAX_IMAGE_COUNT; i++)
        {
            View includeView = new View(mContext);
            ImageView imgView = new ImageView(mContext);
            ImageView imgTypeView = new ImageView(mContext);
            // Ids are resolved by name at run time; a missing name gives 0, findViewById then
            // finds nothing and the nested lookups below fail.
            int resId = mContext.getResources().getIdentifier("nine_include" + i, "id",
                    mContext.getPackageName());
            includeView = view.findViewById(resId);
            imgView = (ImageView) includeView.findViewById(R.id.beside_broadcast_attachment_thumb_id);
            imgTypeView = (ImageView) includeView.findViewById(R.id.beside_broadcast_attachment_type_id);
            viewHolder.include.add(includeView);
            viewHolder.img.add(imgView);
            viewHolder.imgType.add(imgTypeView);
        }
        return viewHolder;
    }

    /**
     * Same flow as the overload below but sets no click listener or tags; every cell gets the same
     * size because getWidthHeight depends only on the list and the width.
     */
    public void setImage(NineViewHolder viewHolder ,List<Attachment> mAttachments,int width)
    {
        // A null or empty list hides all nine cells.
        if (mAttachments != null && mAttachments.size() > 0)
        {
            for (int i = 0; i < viewHolder.include.size(); i++)
            {
                if (i < mAttachments.size())
                {
                    viewHolder.include.get(i).setVisibility(View.VISIBLE);
                    // The cast requires the thumbnail to sit in a RelativeLayout.
                    RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewHolder.img.get(i).getLayoutParams();
                    float[] wh = getWidthHeight(mAttachments,width);
                    params.width = (int) wh[0];
                    params.height = (int) wh[1];
                    viewHolder.img.get(i).setLayoutParams(params);

                    setImageType(mAttachments.get(i), viewHolder.imgType.get(i));
                    loadImage(mAttachments.get(i), viewHolder.img.get(i));
                } else
                {
                    viewHolder.include.get(i).setVisibility(View.GONE);
                }
            }
        } else
        {
            for (View v : viewHolder.include)
            {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For each shown cell, stores the whole attachment list as the tag of the thumbnail's parent
     * and the cell index as the thumbnail's own tag, so the one listener l can tell which
     * attachment was tapped. Example: three attachments give cells 0 to 2 the tags 0, 1 and 2, and
     * cells 3 to 8 are hidden.
     */
    public void setImage(NineViewHolder viewHolder ,List<Attachment> mAttachments,int width,View.OnClickListener l)
    {
        if (mAttachments != null && mAttachments.size() > 0)
        {
            for (int i = 0; i < viewHolder.include.size(); i++)
            {
                if (i < mAttachments.size())
                {
                    viewHolder.include.get(i).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewHolder.img.get(i).getLayoutParams();
                    float[] wh = getWidthHeight(mAttachments,width);
                    params.width = (int) wh[0];
                    params.height = (int) wh[1];
                    viewHolder.img.get(i).setLayoutParams(params);
                    ((RelativeLayout)viewHolder.img.get(i).getParent()).setTag(mAttachments);
                    viewHolder.img.get(i).setTag(i);
                    viewHolder.img.get(i).setOnClickListener(l);
                    setImageType(mAttachments.get(i), viewHolder.imgType.get(i));
                    loadImage(mAttachments.get(i), viewHolder.img.get(i));
                } else
                {
                    viewHolder.include.get(i).setVisibility(View.GONE);
                }
            }
        } else
        {
            for (View v : viewHolder.include)
            {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @category 获取显示控件的 宽 和 高
     * @param mAttachments
     * @param itemWidth 
     * @return
     */
    private  float[] getWidthHeight(List<Attachment> mAttachments, int itemWidth)
    {
        // Returns {width, height} in pixels: with one attachment the box follows the source size
        // within [MIN_HIGHT, MAX_HIGHT], with more it is a square third of the row.
        float[] wh = new float[2];
        // Callers pass only non-empty lists, so this branch means exactly one attachment; an empty
        // list would fail at get(0).
        if (mAttachments.size() <= 1){
            float width =  mAttachments.get(0).width;
            float height = mAttachments.get(0).height;
            // An image counts as long when its two sides differ by more than 4000 in the units of
            // Attachment.width and height.
            boolean longImage = (Math.abs(width - height)) > 4000 ? true : false;
            wh[0] = width;
            wh[1] = height;
            // The upper bound is 180dp in pixels and the lower bound one sixth of the screen
            // width, e.g. 180 on a 1080 px screen.
            float MAX_HIGHT = (ScreenTools.instance(mContext).dip2px(180));
            float MIN_HIGHT = ((2 * UIUtils.SCREENWIDTH) / 12);
            if (LogF.DEBUG)
            {
                LogF.d(TAG, "width = " + width);
                LogF.d(TAG, "height = " + height);
                LogF.d(TAG, "MAX_HIGHT = " + MAX_HIGHT);
                LogF.d(TAG, "MIN_HIGHT = " + MIN_HIGHT);
            }

            // A type 2 attachment always gets a MAX_HIGHT square, whatever its source size.
            if (mAttachments.get(0).type == 2) // 视频
            {
                /** 置为默认图片 */
                wh[1] = MAX_HIGHT;
                wh[0] = MAX_HIGHT;
            }else{
                // Long images skip scaling and clamping: a wider one gets MIN_HIGHT by MAX_HIGHT,
                // a taller one MAX_HIGHT by MIN_HIGHT.
                if (longImage)
                {
                    /** 长宽差距过大 为长图 */
                    if (width > height) // 横图
                    {
                        wh[0] = MIN_HIGHT;
                        wh[1] = MAX_HIGHT;

                    } else // 竖图
                    {
                        wh[0] = MAX_HIGHT;
                        wh[1] = MIN_HIGHT;
                    }
                }
                else
                {
                    if (width > height) // 横图
                    {
                        // Scales the wider side down to MAX_HIGHT and keeps the aspect ratio; e.g.
                        // 1000 by 500 with MAX_HIGHT 540 gives 540 by 270.
                        if (width > MAX_HIGHT)
                        {
                            wh[0] = MAX_HIGHT;
                            wh[1] = (int) (((MAX_HIGHT) / width) * height);
                        }
    
                    } else // 竖图
                    {
                        // Squares pass neither this test nor the one above, so they keep their
                        // source size until the clamps below.
                        if (height > width)
                        {
                            if (height > MAX_HIGHT)
                            {
                                wh[0] = (int) (((MAX_HIGHT) / height) * width);
                                wh[1] = MAX_HIGHT;
                            }
                        }
                    }
                    // Each side is clamped on its own into [MIN_HIGHT, MAX_HIGHT], so the ratio
                    // can change: a 50 by 40 image becomes a MIN_HIGHT square and a 2000 by 2000
                    // image a MAX_HIGHT square.
                    if (wh[0] >= MAX_HIGHT)
                    {
                        wh[0] = MAX_HIGHT;
                    } else if (wh[0] <= MIN_HIGHT)
                    {
                        wh[0] = MIN_HIGHT;
    
                    }
    
                    if (wh[1] >= MAX_HIGHT)
                    {
                        wh[1] = MAX_HIGHT;
                    } else if (wh[1] <= MIN_HIGHT)
                    {
                        wh[1] = MIN_HIGHT;
                    }
                }
            }
        }else{
            // Several attachments share a square cell: the row width minus two 4dp gaps, divided
            // by three columns. Example: itemWidth 1080 and DENSITY 3 give (1080 - 24) / 3 = 352.
            if(itemWidth != 0){
                /**
                 * 4.0 间距
                 * 4.0 间距
                 * 4.0 间距
                 * 
                 * 间距数量为: 2
                 */
                wh[0] = (itemWidth - (int) (UIUtils.DENSITY * 4) * 2) / 3;
                wh[1] = wh[0];
            }else{
                // Without a row width the screen width is used with six 4dp gaps taken off, e.g.
                // (1080 - 72) / 3 = 336 at density 3.
                wh[0] = (UIUtils.SCREENWIDTH - (int) (UIUtils.DENSITY * 4) * 6) / 3;
                wh[1] = wh[0];
            }

        }
        if (LogF.DEBUG)
        {
            LogF.d(TAG, "wh[0] = " + wh[0]);
            LogF.d(TAG, "wh[1] = " + wh[1]);
        }

        return wh;
    }

    /**
     * @category 设置图片 的类型
     * @param attachment
     * @param imageView
     */
    private void setImageType(Attachment attachment, ImageView imageView)
    {
        // 此处是三类图片 一种是为视频 一种是语音 一种是图片gif
        if (attachment.type == 2) // 视频
        {
            // The type 2 and type 3 badges take precedence; the GIF test runs only for other
            // types.
            imageView.setImageResource(R.drawable.beside_broadcast_attachment_type_video_id);
            imageView.setVisibility(View.VISIBLE);
        }
        else if (attachment.type == 3) // 语音
        {
            imageView.setImageResource(R.drawable.beside_broadcast_attachment_audio_icon);
            imageView.setVisibility(View.VISIBLE);
        } else if (AttachmentUtils.getAttachmentPictureTypeIsGif(attachment))
        {
            imageView.setImageResource(R.drawable.beside_icon_gif);
            imageView.setVisibility(View.VISIBLE);
        } else
        {
            // Plain pictures hide the badge, so a reused cell does not keep the badge of its
            // previous attachment.
            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * Types 2 and 3 load the attachment's media show URL and all others its show URL; an empty URL
     * falls back to the ImageFetcher overload that takes the circle_audiopreview_bg drawable
     * instead of mOptions.
     */
    private void loadImage(Attachment attachment, ImageView imageView)
    {
        String url = "";

        // 此处是三类图片 一种是为视频 一种是语音 一种是图片gif
        if (attachment.type == 2 || attachment.type == 3)
        {
            /** 音频 和 视频 */
            url = attachment.getMediaShowUrl();
            /** 默认图 为 音乐 */
            int defaultId = R.drawable.beside_adapter_attachment_video_default_bg;
        } else
        {
            /** 图片 */
            url = attachment.getShowUrl();
            /** 默认图 为 图片 */
            int defaultId = R.drawable.beside_adapter_attachment_video_default_bg;
        }
        if (!TextUtils.isEmpty(url))
            mImageFetcher.loadImage(url, imageView, mOptions, null);
        else
            mImageFetcher.loadImage("", imageView, R.drawable.circle_audiopreview_bg);
    }

    /**
     * The three lists are parallel, index i in each naming the same grid cell; as an inner class
     * it is created through a NineImageViewTool instance, as initNineImage does.
     */
    public class NineViewHolder
    {
        List<View> include =  new ArrayList<View>();
        List<ImageView> img  = new ArrayList<ImageView>();
        List<ImageView> imgType  = new ArrayList<ImageView>();
         
    }
}
