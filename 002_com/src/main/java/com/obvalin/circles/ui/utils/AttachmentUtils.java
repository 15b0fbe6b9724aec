/*
 * Helpers that show a broadcast's attachments: picking and loading thumbnails, sizing a ViewPager
 * or a single image or video view from attachment dimensions, making the praise-name line
 * clickable, and naming new cache image files. AttachmentPagerAdapter builds one page per
 * attachment, with a type badge and a thumbnail from getAttachmentLoadThumUri.
 * AttachmentOnPageChangeListener sizes the pager through setParams when it is built and each time
 * scrolling settles, and keeps the "n/count" indicator in step. Type codes are shared across these
 * methods: 2 is video, 3 is audio, 4 is GIF, and broadcast type 6 gets highlighted praise text.
 */
package com.obvalin.circles.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.PraisesData;
import com.obvalin.circles.ui.activity.AllBroadcastListActivity;
import com.obvalin.circles.ui.activity.BaseActivity;
import com.obvalin.circles.ui.activity.BaseBroadcastDetailActivity;
import com.obvalin.circles.ui.activity.PersonalPageActivity;
import com.obvalin.circles.ui.activity.PraiseListActivity;
import com.obvalin.circles.ui.view.BroadcastMediaPlayerView;
import com.obvalin.circles.ui.view.CustomImageView;
import com.obvalin.circles.ui.view.ScreenTools;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageCache;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttachmentUtils {

    private static final String TAG = "AttarchmentUtils";

    /**
     * 获取到图片的缩略图url，普通图片的缩略图在showurl; 视频图片或音频图片会在mediashowurl;
     * 
     * @param context
     * @param attachment
     * @param broadcast
     * @param thumView
     *            所需要show的thumView对象；adapter中的convertview，或者其子view
     */
    public static void getAttachmentLoadThumUri(Context context, Attachment attachment, Broadcast broadcast,
            ImageView thumView) {
        if (LogF.DEBUG) {
            LogF.d(TAG, "broadcast.state = " + broadcast.state);
            LogF.d(TAG, "broadcast.categroy = " + broadcast.broadtype);
        }
        // A broadcast with state 0 or broadtype 1 uses the attachment's own type, as the badge
        // does; any other uses the broadcast type, so one media broadcast shows every thumbnail
        // as media.
        int tempType = broadcast.state == 0 || broadcast.broadtype == 1 ? attachment.type : broadcast.broadtype;
        // Still image placeholder. The media branch below swaps it for the video placeholder.
        int defaultVault = R.drawable.beside_send_image_default_icon;
        String loadUrl = null;
        // 2:视频，3:音频
        if (tempType == 2 || tempType == 3) {
            loadUrl = attachment.getMediaShowUrl();
            defaultVault = R.drawable.beside_adapter_attachment_video_default_bg;
        } else {
            loadUrl = attachment.getShowUrl();
        }
        if (LogF.DEBUG) {
            LogF.d(TAG, "loadUrl = " + loadUrl);
        }
        // With no URL, an empty string is still passed so the fetcher sets the other placeholder
        // drawable on the view.
        if (!TextUtils.isEmpty(loadUrl)) {
            ImageFetcher.getFetcherInstance(context).loadImage(loadUrl, thumView, defaultVault);
        } else {
            int bg = R.drawable.circle_audiopreview_bg;
            ImageFetcher.getFetcherInstance(context).loadImage("", thumView, bg);
        }
    }

    /**
     * 设置当前viewpager的对象的高度
     * 
     * @param vp
     *            需要更改的高度的viewpager对象
     * @param lstOfImg
     *            图片list对象
     * @param broadcast
     *            broadcast 对象
     * @param position
     *            当前查看某一个viewpager对象的位置
     */
    public static void setParams(ViewPager vp, List<Attachment> lstOfImg, Broadcast broadcast, int position) {
       //  vp为空则不进行高度的赋值
        if (vp != null) {
           //  取出当前viewpager对象的layoutparams
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vp.getLayoutParams();
           //  判断当前的viewpager是否为第一个、第二个、倒数第二个或者最后一个
            boolean isFirst = position == 0 ? true : false;
            // Resizing happens only at positions 0, 1, size-2 and size-1. With four or fewer
            // attachments that is every page. With six, position 3 is skipped and the pager keeps
            // its last height.
            boolean isLast = (position == lstOfImg.size() - 1) ? true : false;
           //  or 如果 list的大小为1 则不需要比较和循环
            boolean isSingleImage = (lstOfImg.size() == 1) ? true : false;
            if (isFirst || isLast || (position == 1) || (position == lstOfImg.size() - 2)) {
               //  从系统对象获取到窗口管理器
                WindowManager wm = (WindowManager) vp.getContext().getSystemService(Context.WINDOW_SERVICE);
               //  获取到系统窗口的宽度
                int screenWidth = wm.getDefaultDisplay().getWidth();
               //  获取到当前viewpager的最大高度和最小的高度
                int MAX_HIGHT = vp.getResources().getDimensionPixelSize(R.dimen.beside_image_max_height);
                int MIN_HIGHT = vp.getResources().getDimensionPixelSize(R.dimen.beside_image_min_height);
                // Stays 0 unless the single-image branch computes it.
                int actualHeight = 0;
               //  设置当前viewpager的最大高度max_hight
                params.height = MAX_HIGHT;
               //  如果是单张图片，则需要对其的长宽进行比较
                if (!isSingleImage) {
                    params.height = MAX_HIGHT;
                } else {
                   //  获取到当前的单张图片的attachment
                    Attachment attachment = lstOfImg.get(position);
                    int height = attachment.height;
                    int width = attachment.width;
                    float scale = (screenWidth * 1.0f) / width;
                    actualHeight = (int) (height * scale);
                    // 2:视频
                    if (broadcast.broadtype == 2) {
                        // A single video always gets the maximum height, whatever its dimensions.
                        params.height = MAX_HIGHT;
                        Log.d(TAG, "ATTACHMENT_VEDIO vp.getWidth() = " + vp.getWidth());
                        Log.d(TAG, "ATTACHMENT_VEDIOparams.height = " + params.height);
                    } else {
                        Log.d(TAG, "height = " + height + ",width = " + width + ",MAX_HIGHT = "
                                + MAX_HIGHT + ",MIN_HIGHT = " + MIN_HIGHT+",screenWidth="+screenWidth+",scale = "+scale+",actualHeight = "+actualHeight);
                        // Clamps into [MIN_HIGHT, MAX_HIGHT]. A value equal to MAX_HIGHT takes
                        // MAX_HIGHT, and anything below MIN_HIGHT is raised to it.
                        params.height = (actualHeight >= MAX_HIGHT) ? MAX_HIGHT : ((actualHeight < MIN_HIGHT) ? MIN_HIGHT : actualHeight);
                        // An attachment with no recorded height gets the minimum, overriding the
                        // clamp above.
                        if (height == 0) {
                            params.height = MIN_HIGHT;
                        }
                    }
                }
               //  重新赋赋值viewpager的高度；
                vp.setLayoutParams(params);
                   //  刷新界面。将改变的高度值 刷新；
                vp.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 判断是否是gif
     * 
     * @param attachment
     * @return
     */
    public static boolean getAttachmentPictureTypeIsGif(Attachment attachment) {
        // Only type 4 counts as GIF. Video (2) and audio (3) are handled separately by the
        // callers.
        return attachment.type == 4;
    }

    /**
     * 为某个textview中的文本分别设置点击事件;如果是主题类型，则高亮显示
     * 
     * @param textView
     * @param context
     * @param from
     *            0:广播列表，1：个人主页，2详情页面
     */
    public static void setEachWordClick(TextView textView, final Context context, final int from) {
        Spannable span = (Spannable) textView.getText();
        String text = textView.getText().toString().trim();

        final String[] countStr = text.split(" 等");
        // 首先获取到各个点赞的用户姓名的末尾点位坐标数组
        Integer[] indexs = AttachmentUtils.getIndices(countStr[0], ',');
        // index代表当前点赞用户的位置
        // index 和 position 相对应
        // 如果点击index为0，则表示为第0个用户。
        final HashMap<Integer, Integer> indexHashMap = new HashMap<Integer, Integer>();
        // 设置从第一个开始赋点击事件
        int start = 1;
        int end = 0;
        // Runs indexs.length + 1 times, one for each name. Example: with countStr[0] = "*Ann,Bob",
        // indexs is [4]. Pass 0 maps start 1 to 0 and spans 1..4 ("Ann"). Pass 1 maps start 5 to 1
        // and spans 5..8 ("Bob"). Offset 0 is left for the icon.
        for (int index = 0; index <= indexs.length; index++) {
            Log.d("AttarchmentManager", "setEachWordClick start = " + start);
            indexHashMap.put(start, index);
            // Every span shares the same indexHashMap, so each click can find any name's start
            // offset in it.
            ClickableSpan clickSpan = AttachmentUtils.getClickableSpan(context, indexHashMap, false, from);
            if (index < indexs.length) {
                end = indexs[index];
            } else {
                end = countStr[0].length();
            }
            span.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skips the comma so the next name starts just after it.
            start = end + 1;
        }
        // 在末尾设置进入赞列表的点击事件
        ClickableSpan clickSpan = AttachmentUtils.getClickableSpan(context, indexHashMap, true, from);
        // Covers from the end of the last name to the end of the text. Clicking there opens the
        // full praise list instead of a profile.
        span.setSpan(clickSpan, end, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置特定的drawble_left
        span.setSpan(new ImageSpan(context, R.drawable.circle_friend_dynamic_praise), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 如果是主题类型，则高亮显示
        int broadCastType = ((Broadcast) textView.getTag()).broadtype;
        if (broadCastType == 6) {
            Spannable themePraise = UIUtils.textColor4Praise(span);
            textView.setText(themePraise);
        } else {
            textView.setText(span);
        }
    }

    /**
     * 点赞的clickspan
     * 
     * @param context
     *            上下文环境
     * @param indexHashMap
     *            起点坐标与用户在点赞人数中的位置的对应关系
     * @param isEnd
     *            是否为最后尾数
     * @param from
     *            0:广播列表，1：个人主页，2详情页面
     * @return
     */
    private static ClickableSpan getClickableSpan(final Context context,
            final HashMap<Integer, Integer> indexHashMap, final boolean isEnd, final int from) {
        // Each span reads the Broadcast from the clicked TextView's tag at click time, so the span
        // holds no broadcast of its own.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TextView tv = (TextView) widget;
                // The selection start is used as the key into indexHashMap, which maps each name
                // span's start offset to that praiser's index. The lookup only succeeds when the
                // two offsets match.
                int start = tv.getSelectionStart(); // 此处的起始坐标和开始的时候设置的一样
                if (tv != null && tv.getTag() != null) {
                    Object tag = tv.getTag();
                    if (tag instanceof Broadcast) {
                        Broadcast broadcast = (Broadcast) tag;
                        ArrayList<PraisesData> list = broadcast.praises;
                        Intent intent = new Intent();
                        // 是否是点击末尾的 （查询详情）
                        if (isEnd) {
                            // The from value picks which event name is reported: 0 for the
                            // broadcast list, 1 for a personal page, 2 for a detail page. Any
                            // other value reports nothing.
                            if (from == 0) {
                                BehaviorUtils.reportWrapper(context, "CIRCLE_BROADCAST_CLICK_LIKE_LIST");
                            } else if (from == 1) {
                                BehaviorUtils.reportWrapper(context, "CIRCLE_PERSONALPAGE_CLICK_LIKE_LIST");
                            } else if (from == 2) {
                                BehaviorUtils
                                        .reportWrapper(context, "CIRCLE_BROADCAST_DETAIL_CLICK_LIKE_LIST");
                            }
                            // 点击点赞的末尾，进入赞列表
                            intent.setClass(context, PraiseListActivity.class);
                            intent.putExtra("extra_broadcast", broadcast);
                            context.startActivity(intent);
                        } else {
                            if (from == 0) {
                                BehaviorUtils.reportWrapper(context, "CIRCLE_BROADCAST_LIKE_CLICK_NAME");
                            } else if (from == 1) {
                                BehaviorUtils.reportWrapper(context, "CIRCLE_PERSONALPAGE_LIKE_CLICK_NAME");
                            } else if (from == 2) {
                                BehaviorUtils.reportWrapper(context, "CIRCLE_BROADCAST_DETAIL_LIKE_CLICK_NAME");
                            }

                            // The index from the map picks the praiser in broadcast.praises. Their
                            // userid is then converted to a long for the profile screen.
                            PraisesData praisesData = list.get(indexHashMap.get(start));
                            long id = Long.valueOf(praisesData.userid);

                            UIUtils.startPersonalPageActivity(context, id, praisesData.portraituri,
                                    praisesData.name);
                        }
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Requires that context is a BaseActivity, because the themed color comes from its
                // mThemeManager. Because super is not called, ClickableSpan's default link color
                // and underline are not applied.
                ds.setColor(((BaseActivity)context).mThemeManager.getThemeColor(context, R.color.circle_broadcast_zan_color));
            }
        };
        return clickableSpan;
    }

    public static void setThemeMessage(Spannable span, TextView textView, Context context, boolean isLike,
            String text, boolean isEachWrod) {

    }

    /**
     * 获取到当前文字中某一个char的位置坐标点
     * 
     * @param str
     * @param c
     * @return
     */
    public static Integer[] getIndices(String str, char c) {
        // Returns every position of c in order. Example: "Ann,Bob,Cy" with ',' gives [3, 7]. A
        // string without c gives an empty array.
        int pos = str.indexOf(c, 0);
        List<Integer> indices = new ArrayList<Integer>();
        while (pos != -1) {
            indices.add(pos);
            pos = str.indexOf(c, pos + 1);
        }
        return indices.toArray(new Integer[0]);
    }

    public void recyleImageViews(ImageView... imageViews) {
        if (imageViews == null || imageViews.length == 0)
            return;
    }

    /**
     * 根据传入的type创建文件
     * 
     * @param context
     * @param type
     *            文件名前缀
     * @return
     */
    public static File createImageFile(Context context, String type) {
        // Missing cache directories are created first.
        File fileDirectory = ImageCache.getExternalCacheDir(context);

        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
        // Only builds the path "<type>_<millis>.jpg"; no file is written to disk. Two calls in the
        // same millisecond with the same type get the same name.
        File file = new File(fileDirectory, type + "_" + System.currentTimeMillis() + ".jpg");
        return file;
    }

    /**
     * broadcast 中的单张图片的处理
     * 
     * @param context
     * @param iv
     * @param attachment
     * @param oneImageOrVideoOnClick
     */
    public static void handlerOneImage(Context context, CustomImageView iv, Attachment attachment,
            View.OnClickListener oneImageOrVideoOnClick) {
        float width = attachment.width;
        float height = attachment.height;
        float MAX_WIDTH = ScreenTools.instance(context).dip2px(180);
        float MAX_HIGHT = ScreenTools.instance(context).dip2px(180);

        // 设置图片最小2/12屏幕宽度;
        float MIN_WIDTH = (UIUtils.SCREENWIDTH * 2) / 12;
        float MIN_HIGHT = (UIUtils.SCREENWIDTH * 2) / 12;

        if (LogF.DEBUG) {
            LogF.d("AttachmentUtils", "width = " + width);
            LogF.d("AttachmentUtils", "height = " + height);
            LogF.d("AttachmentUtils", "MAX_HIGHT = " + MAX_HIGHT);
            LogF.d("AttachmentUtils", "MIN_HIGHT = " + MIN_HIGHT);
        }
        // Videos always get the full square, ignoring their own dimensions.
        if (attachment.type != 2) {
            if (width > height && width > MAX_WIDTH) {
                height = (int) (MAX_WIDTH / width * height);
                width = MAX_WIDTH;
            } else if (height > width && height > MAX_HIGHT) {
                width = (int) (MAX_HIGHT / height * width);
                height = MAX_HIGHT;
            }
            // The aspect-preserving scaling above only acts on the longer side. These clamps can
            // still change either side alone, for example by raising a thin image's short side to
            // MIN_WIDTH.
            width = (width >= MAX_WIDTH) ? MAX_WIDTH : (width <= MIN_WIDTH) ? MIN_WIDTH : width;
            height = (height >= MAX_HIGHT) ? MAX_HIGHT : (height <= MIN_HIGHT) ? MIN_HIGHT : height;
        } else {
            height = MAX_HIGHT;
            width = MAX_WIDTH;
        }
        iv.setAttachMentType(attachment.type);

        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.height = (int) height;
        params.width = (int) width;
        iv.setLayoutParams(params);
        iv.setClickable(true);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        if (attachment.type == 2) {
            iv.setImageUrl(attachment.getMediaShowUrl());
        } else {
            iv.setImageUrl(attachment.getShowUrl());
        }
        // The click listener receives a one-item list and index 0 through the view's tags.
        List<Attachment> tempList = new ArrayList<Attachment>();
        tempList.add(attachment);
        iv.setTag(tempList);
        iv.setTag(R.id.iv_ngrid_layout, 0);
        iv.setOnClickListener(oneImageOrVideoOnClick);
    }

    /**
     * 单个媒体附件的处理
     * @param context
     * @param circleContext
     * @param videoView
     * @param attachment
     * @param click
     */
    public static void handlerOneMedia(Context context, CircleContext circleContext, BroadcastMediaPlayerView videoView, Attachment attachment, BroadcastMediaPlayerView.FullScreenOnClick click) {
        // Both bounds equal the screen width minus 120dp, so the view is at most a square of that
        // size.
        ScreenTools p = ScreenTools.instance(context);
        int screenWidth = p.getScreenWidth() - p.dip2px(120);
        int MAX_WIDTH = screenWidth;
        int MAX_HIGHT = screenWidth;
        int scaleWidth;
        int scaleHeight;
        // Portrait or square sizes scale against height. Example: with a 400x800 attachment and
        // MAX_HIGHT 600, if dip2px(800) is more than 600, height becomes 600 and width 400*600/800
        // = 300.
        if(attachment.width <= attachment.height) {
            scaleWidth = p.dip2px(attachment.width);
            scaleHeight = p.dip2px(attachment.height);
            //以高为基准
            if (scaleHeight > MAX_HIGHT) {
                scaleHeight = MAX_HIGHT;
                // The width is scaled from the attachment's raw width and height, not from the
                // dip-converted values.
                scaleWidth = (attachment.width * MAX_HIGHT) / attachment.height;
            }
        }
        else  {
            scaleWidth = p.dip2px(attachment.width);
            scaleHeight = p.dip2px(attachment.height);
            //以宽为基准
            if (scaleWidth > MAX_WIDTH) {
                scaleWidth = MAX_WIDTH;
                // Same as the portrait case but capped by width. With 800x400 and MAX_WIDTH 600,
                // height becomes 400*600/800 = 300.
                scaleHeight = (attachment.height * scaleWidth) / attachment.width;
            }
        }



        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.height = scaleHeight;
        params.width = scaleWidth;
        videoView.setLayoutParams(params);
        // The player gets the attachment at index 0 and the detail manager, and passes the
        // full-screen click callback on.
        videoView.setMediaAttachment(attachment, 0, circleContext.getManager(AttachmentDetailManager.class), click);
    }

    /**
     * Holds views only during instantiateItem. It is not stored as a view tag.
     */
    static class ViewPagerHolder {
        ImageView attachmentThumb;
        TextView attachmentType;// 是否为视频，音频，gif
    }

    /**
     * 对于viewpager对象的adapter进行封装的内部类
     */
    public static class AttachmentPagerAdapter extends PagerAdapter {
        private Broadcast broadcast;
        private boolean isDetail;
        CircleContext mCircleContext;
        List<Attachment> list;
        AttachmentDetailManager.OpenAttachmentDetailActivity openDetail;
        private Activity activity;//将上下文放入activity对象中

        public AttachmentPagerAdapter(Broadcast broadcast, List<Attachment> list, Context context,
                CircleContext circleContext, boolean isDetail,
                AttachmentDetailManager.OpenAttachmentDetailActivity openDetail) {
            this.broadcast = broadcast;
            this.list = list;
            // The context must be an Activity, because pages are inflated with its LayoutInflater.
            this.activity = (Activity) context;
            this.isDetail = isDetail;
            this.mCircleContext = circleContext;
            this.openDetail = openDetail;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with no parent, so the ViewPager gets the view later through addView.
            View contentView = activity.getLayoutInflater().inflate(R.layout.broadcast_attachment_item, null);
            // Clicking a page opens the detail screen with the whole list, starting at this page's
            // position.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    (mCircleContext.getManager(AttachmentDetailManager.class))
                            .startAttachmentDetailWithAttachment(list, position, openDetail);
                }
            });

            ViewPagerHolder holder = new ViewPagerHolder();
            holder.attachmentThumb = (ImageView) contentView.findViewById(R.id.beside_broadcast_attachment_thumb_id);
            holder.attachmentType = (TextView) contentView.findViewById(R.id.beside_broadcast_attachment_type_id);
            // 加载图片的缩略图
            Attachment attachment = list.get(position);
            // Same type rule as getAttachmentLoadThumUri, so the badge and the thumbnail
            // placeholder agree.
            int tempType = broadcast.state == 0 ? attachment.type : (broadcast.broadtype == 1) ? attachment.type
                    : broadcast.broadtype;
            // 2:视频，3:音频
            if (tempType == 2) {
                holder.attachmentType.setBackgroundResource(R.drawable.beside_broadcast_attachment_type_video_id);
                holder.attachmentType.setVisibility(View.VISIBLE);
            } else if (tempType == 3) {
                holder.attachmentType.setBackgroundResource(R.drawable.beside_broadcast_attachment_audio_icon);
                holder.attachmentType.setVisibility(View.VISIBLE);
            } else if (AttachmentUtils.getAttachmentPictureTypeIsGif(attachment)) {
                holder.attachmentType.setBackgroundResource(R.drawable.beside_icon_gif);
                holder.attachmentType.setVisibility(View.VISIBLE);
            } else {
                holder.attachmentType.setVisibility(View.GONE);
            }
            AttachmentUtils.getAttachmentLoadThumUri(activity, attachment, broadcast, holder.attachmentThumb);
            // 整个viewpager添加
            ((ViewPager) container).addView(contentView, 0);

            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * 对于自定义的viewpager进行封装
     */
    public static class AttachmentOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Updated in onPageSelected and read when scrolling settles to decide which page sets the
         * pager height.
         */
        private int selectedPage = 0;
        private int count;
        private TextView indicator;
        private View viewpagerContainer;
        private ViewPager vp;
        private List<Attachment> attachmentList;
        private Broadcast broadcast;
        private Context context;

        public AttachmentOnPageChangeListener(View viewpagerContainer, TextView indicator, ViewPager vp,
                List<Attachment> attachmentList, Broadcast broadcast, Context context) {
            this.viewpagerContainer = viewpagerContainer;
            this.indicator = indicator;
            // Fixed when built. If the list changes later, the indicator keeps the old total.
            this.count = attachmentList.size();
            this.vp = vp;
            this.attachmentList = attachmentList;
            this.broadcast = broadcast;
            this.context = context;
            // Sizes the pager for page 0 at once, before any scroll has happened.
            AttachmentUtils.setParams(vp, attachmentList, broadcast, 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Work runs only once the pager settles, not on every frame of a swipe.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (context instanceof AllBroadcastListActivity) {
                    BehaviorUtils.reportWrapper(context, "CIRCLE_BROADCAST_SLIDE_PICTURE");
                } else if (context instanceof PersonalPageActivity) {
                    BehaviorUtils.reportWrapper(context, "CIRCLE_PERSONALPAGE_SLIDE_PICTURE");
                } else if (context instanceof BaseBroadcastDetailActivity){
                    BehaviorUtils.reportWrapper(context, "CIRCLE_BROADCAST_DETAIL_SLIDE_PICTURE");
                }
                // A single attachment was already sized in the constructor, so it is not sized
                // again.
                if (!(attachmentList.size() == 1)) {
                    AttachmentUtils.setParams(vp, attachmentList, broadcast, selectedPage);
                }
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (viewpagerContainer != null) {
                // Redraws the container on each scroll step so it keeps up with the moving pages.
                viewpagerContainer.invalidate();
            }
        }

        @Override
        public void onPageSelected(int page) {
            selectedPage = page;
            // A single attachment hides the indicator. Otherwise it shows a 1-based position, such
            // as "2/5" for page 1 of five.
            if (count == 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                indicator.setText((page + 1) + "/" + count);
            }
        }

    }

    /**
     * Shared holder for the attachment pager, share block, continue-read row and menu views of a
     * broadcast row. It has no logic of its own.
     */
    public static class BaseViewHolder {
        public View mAttachmentViewPagerContainer;
        public View mBroadcastShare;

        public ViewPager mAttachmentViewPager;

        public LinearLayout mContinueReadLinearLayout;
        public TextView mAttachmentIndicator;

        public ImageView mShareImg;
        public TextView mShareTitle;
        public TextView mShareContent;
        public ImageButton mBroadcastMenu;
    }
}
