/*
 * Binds a received image message into a chat-list row and sizes its picture frame. bindImage reads
 * the message's file and thumbnail paths, sizes, thumbnail status and download counters. From
 * these it picks the frame size through calculate and then chooses what the ImageView shows: the
 * full file through Glide, the decoded thumbnail, a loading drawable or a failure drawable. The
 * shared padding value is reapplied on each bind because some branches zero it.
 * bindMultiSelectStatus shows and anchors the selection checkbox, and bindBubble tints the frame's
 * background.
 */
package com.galratec.module_message.ui.adapter.message;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.newmessage.MessageFileUtil;
import com.cmcc.cmrcs.android.glide.GlideApp;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.widget.RecycleViewConstraintLayout;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.ixvono.common.utils.LogF;

import java.io.File;

public class ImageMsgRecvHolder extends BaseViewHolder {

    private static final String TAG = ImageMsgRecvHolder.class.getName();

    /**
     * Container around the image; bindBubble gives it the bubble background, and its padding
     * insets the image so the bubble edge stays visible.
     */
    public FrameLayout frameLayout;
    /**
     * 正常的图片
     */
    public ImageView imageMsg;
    /**
     * Shown only in multi-select mode; its vertical anchor is recomputed on every bind because the
     * avatar's visibility varies per row.
     */
    public CheckBox multiCheckBox;

    public ImageMsgRecvHolder(View view, Activity context, MessageChatListAdapter adapter, BaseChatContract.Presenter presenter) {
        super(view, context, adapter, presenter);
        frameLayout = (FrameLayout) view.findViewById(R.id.imgae_fl);
        imageMsg = (ImageView) view.findViewById(R.id.imageview_msg_image);
        multiCheckBox = (CheckBox) view.findViewById(R.id.multi_check);
        imageMsg.setOnClickListener(new ViewHolder.NoDoubleClickListener());
        imageMsg.setOnLongClickListener(new ViewHolder.OnMsgContentLongClickListener());

        // Computed once per holder; getDimension returns pixels as a float, truncated here, and
        // bindImage reapplies it on each bind.
        padding = (int) mContext.getResources().getDimension(R.dimen.msg_bg_stroke_width);
    }

    @Override
    public void bindMultiSelectStatus(boolean isMultiSelect, boolean isChecked) {
        ((RecycleViewConstraintLayout) itemView).setMode(isMultiSelect);
        // Anchors the checkbox to the image frame when the avatar is invisible, otherwise to the
        // avatar, so it lines up with whichever is visible.
        if(isMultiSelect) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) multiCheckBox.getLayoutParams();
            if(sIvHead.getVisibility() == View.INVISIBLE){
                params.topToTop = R.id.imgae_fl;
                params.bottomToBottom = R.id.imgae_fl;
            } else {
                params.topToTop = R.id.svd_head;
                params.bottomToBottom = R.id.svd_head;
            }
            multiCheckBox.setLayoutParams(params);
            multiCheckBox.setVisibility(View.VISIBLE);
            multiCheckBox.setChecked(isChecked);
        } else {
            multiCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Reads everything from mMessage, so it must run after the holder's message is set. Sizing
     * happens first, then the content branch keyed on thumbnail status.
     */
    public void bindImage() {
        String extFilePath = mMessage.getExtFilePath();
        String extThumbPath = mMessage.getExtThumbPath();
        int extFileWidth = mMessage.getExtFileWidth();
        int extFileHeight = mMessage.getExtFileHeight();
        int extThumbWidth = mMessage.getExtThumbWidth();
        int extThumbHeight = mMessage.getExtThumbHeight();

        // Missing thumbnail sizes fall back to 140x93 dp, roughly 3:2, so calculate never receives
        // zero from this source.
        if (extThumbWidth <= 0) {
            extThumbWidth = AndroidUtil.dip2px(mContext, 140f);
        }
        if (extThumbHeight <= 0) {
            extThumbHeight = AndroidUtil.dip2px(mContext, 93f);
        }

        // With an empty file path nothing is changed, and the view keeps what it showed before.
        if (!TextUtils.isEmpty(extFilePath)) {
            File f = new File(extFilePath);
            int messageExtThumbStatus = mMessage.getExtThumbStatus();
            mMessage.getStatus();
            long messageSize = mMessage.getExtFileSize();
            // GIF detection is by extension only, case-insensitive, so a GIF saved under another
            // extension is handled as a still image.
            boolean isGif = extFilePath.toLowerCase().endsWith(".gif");
            // Counts as received only if the file exists and both its length and the recorded
            // download size reach the expected size; when the expected size is 0, any existing
            // file passes.
            boolean isImageRecvDone = f.exists() && f.length() >= messageSize
                    && mMessage.getExtDownSize() >= messageSize;
            Bitmap bmp = null;
            android.view.ViewGroup.LayoutParams layoutParams = imageMsg
                    .getLayoutParams();

            // When stored dimensions are missing, they are read from the file; if that yields no
            // positive size, the image is treated as not received and the thumbnail paths are used
            // instead.
            if (isImageRecvDone && (extFileWidth <= 0 || extFileHeight <= 0)) {
                BitmapFactory.Options options = MessageFileUtil
                        .decodePicSize(extFilePath);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    extFileWidth = options.outWidth;
                    extFileHeight = options.outHeight;
                } else {
                    isImageRecvDone = false;
                }

            }

            // Only status 2 decodes a thumbnail bitmap; decodeFile returns null on failure, so bmp
            // may still be null here.
            if (messageExtThumbStatus == 2) {
                // 缩略图接收完成
                bmp = BitmapFactory.decodeFile(extThumbPath);
            }
            LogF.d(TAG, "onBindImage, " + isImageRecvDone + ", thumbStatus="
                    + messageExtThumbStatus + "/" + mMessage.getStatus() + ", thumbSize="
                    + extThumbWidth + "x" + extThumbHeight + ", thumb=" + bmp + ", size="
                    + mMessage.getExtDownSize() + "/" + messageSize + "," + mMessage.getId());

            // The full image's size is used only for received GIFs or files under 512000 bytes,
            // the same condition under which the full file is loaded below. Otherwise the frame
            // follows the thumbnail bitmap, then the declared thumbnail size when status is 1,
            // then a fixed 3:2 box.
            if (isImageRecvDone && (isGif || messageSize < 512000)) {
                calculate(layoutParams, extFileWidth, extFileHeight);
            } else {
                if (bmp != null) {//展示缩略图
                    calculate(layoutParams, bmp.getWidth(), bmp.getHeight());
                } else if (messageExtThumbStatus == 1) {
                    calculate(layoutParams, extThumbWidth, extThumbHeight);
                } else {
                    layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.image_message_max_size);
                    // If the max-size dimension resolves to 300 px, the height becomes 300 * 2 / 3
                    // = 200 px.
                    layoutParams.height = layoutParams.width * 2 / 3;
                }
            }
            LogF.i(TAG, "onBindImage, " + layoutParams.width + "x" + layoutParams.height);
            // Reset on every bind because the status-1 loading branches zero the padding, and a
            // recycled holder would otherwise keep that.
            frameLayout.setPadding(padding, padding, padding, padding);

            // Status 2 falls back to the thumbnail when the full file is not shown. Status 1 shows
            // the loading drawable on white. Statuses 255 and 4 show the failure drawable, and any
            // other value shows the loading drawable without zeroing padding.
            if (messageExtThumbStatus == 2) {
                if (isImageRecvDone) {
                    if (isGif) {
                        imageMsg.setScaleType(ImageView.ScaleType.FIT_XY);
                        RequestOptions options = new RequestOptions().placeholder(
                                new BitmapDrawable(mContext.getResources(), bmp)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        // Loading with the application context ties the Glide request to the
                        // application's lifecycle rather than the activity's.
                        // DiskCacheStrategy.RESOURCE caches the decoded result, and the thumbnail
                        // drawable stays visible until the load completes.
                        GlideApp.with(App.getAppContext()).load(extFilePath).apply(options).into(imageMsg);
                    } else if (messageSize < 512000) {
                        imageMsg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        RequestOptions options = new RequestOptions().placeholder(
                                new BitmapDrawable(mContext.getResources(), bmp)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        GlideApp.with(App.getAppContext()).load(extFilePath).apply(options).into(imageMsg);
                    } else {
                        if (bmp != null) {
                            imageMsg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageMsg.setImageBitmap(bmp);
                        } else {
                            // No thumbnail bitmap: grey background with the failure drawable
                            // centred at its own size.
                            imageMsg.setScaleType(ImageView.ScaleType.CENTER);
                            imageMsg.setBackgroundColor(mContext.getResources().getColor(R.color.color_e5e5e5));
                            imageMsg.setImageResource(R.drawable.chat_image_loading_fail);
                        }
                    }
                } else {
                    if (bmp != null) {
                        imageMsg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageMsg.setImageBitmap(bmp);
                    } else {
                        imageMsg.setScaleType(ImageView.ScaleType.CENTER);
                        imageMsg.setBackgroundColor(mContext.getResources().getColor(R.color.color_e5e5e5));
                        imageMsg.setImageResource(R.drawable.chat_image_loading_fail);
                    }
                }
            } else if (messageExtThumbStatus == 1) {
                if (isImageRecvDone) {
                    if (isGif) {
                        imageMsg.setScaleType(ImageView.ScaleType.FIT_XY);
                        RequestOptions options = new RequestOptions().placeholder(
                                new BitmapDrawable(mContext.getResources(), bmp)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        GlideApp.with(App.getAppContext()).load(extFilePath).apply(options).into(imageMsg);
                    } else if (messageSize < 512000) {
                        imageMsg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        RequestOptions options = new RequestOptions().placeholder(
                                new BitmapDrawable(mContext.getResources(), bmp)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        GlideApp.with(App.getAppContext()).load(extFilePath).apply(options).into(imageMsg);
                    } else {
                        // Large received file while the thumbnail is still at status 1: the
                        // loading drawable is shown, not the full image.
                        imageMsg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        GlideApp.with(mContext).load(R.drawable.media_chat_thumb_loading).into(imageMsg);
                        imageMsg.setBackgroundColor(Color.WHITE);
                        // Zero padding here lets the white loading background fill the bubble edge
                        // to edge.
                        frameLayout.setPadding(0, 0, 0, 0);
                    }
                } else {
                    imageMsg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    GlideApp.with(mContext).load(R.drawable.media_chat_thumb_loading).into(imageMsg);
                    imageMsg.setBackgroundColor(Color.WHITE);
                    frameLayout.setPadding(0, 0, 0, 0);
                }
            } else if (messageExtThumbStatus == 255) {
                if (isImageRecvDone) {
                    if (isGif) {
                        imageMsg.setScaleType(ImageView.ScaleType.FIT_XY);
                        RequestOptions options = new RequestOptions().placeholder(
                                new BitmapDrawable(mContext.getResources(), bmp)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        GlideApp.with(App.getAppContext()).load(extFilePath).apply(options).into(imageMsg);
                    } else if (messageSize < 512000) {
                        imageMsg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        RequestOptions options = new RequestOptions().placeholder(
                                new BitmapDrawable(mContext.getResources(), bmp)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        GlideApp.with(App.getAppContext()).load(extFilePath).apply(options).into(imageMsg);
                    } else {
                        imageMsg.setScaleType(ImageView.ScaleType.CENTER);
                        imageMsg.setBackgroundColor(mContext.getResources().getColor(R.color.color_e5e5e5));
                        imageMsg.setImageResource(R.drawable.chat_image_loading_fail);
                    }
                } else {
                    imageMsg.setScaleType(ImageView.ScaleType.CENTER);
                    imageMsg.setBackgroundColor(mContext.getResources().getColor(R.color.color_e5e5e5));
                    imageMsg.setImageResource(R.drawable.chat_image_loading_fail);
                }
            } else if (messageExtThumbStatus == 4) {
                imageMsg.setScaleType(ImageView.ScaleType.CENTER);
                imageMsg.setBackgroundResource(R.color.color_e5e5e5);
                imageMsg.setImageResource(R.drawable.chat_image_loading_fail);
            } else {
                // 加载中.
                imageMsg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageMsg.setImageResource(R.drawable.media_chat_thumb_loading);
                imageMsg.setBackgroundColor(Color.WHITE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               // A per-message transition name lets a shared-element transition match this exact
               // image; setTransitionName exists only from Lollipop on.
               imageMsg.setTransitionName("msg_" + mMessage.getId());
            }
        }
    }

    /**
     * Bubble inset in pixels, set in the constructor and applied in bindImage.
     */
    private int padding;

    /**
     * Selects the GIF sizing rules in calculate; nothing shown here assigns it, so it keeps its
     * default value false.
     */
    private boolean isGifMode;
    /**
     * Writes the frame size into layoutParams from a source width and height, which must both be
     * positive: the integer divisions below throw on a zero divisor. All callers in bindImage pass
     * positive values.
     */
    private void calculate(android.view.ViewGroup.LayoutParams layoutParams, int width, int height) {
        int realWidth = 0, realHeight = 0;
        if(isGifMode) {
            float limit = 5f;
            int LOW = AndroidUtil.dip2px(mContext, 30);
            int HIGH = AndroidUtil.dip2px(mContext, 150);
            // Images narrower than 5:1 use three size bands; wider ones always scale their long
            // side to HIGH. The GIF results are already in pixels and are not converted again.
            if((float) width / height < limit) {
                // size thresholds are compared against the raw pixel size
                if(width <= 30 || height <= 30) {
                    if(width > height) {
                        // Example: 20x10 gives width 20 * LOW / 10 = 2 * LOW and height LOW,
                        // keeping the aspect ratio while enlarging the short side.
                        realWidth = (int) (width * LOW * 1.0f / height);
                        realHeight = LOW;
                    } else {
                        realWidth = LOW;
                        realHeight = (int) (height * LOW * 1.0f / width);
                    }
                } else if(width <= 150 && height <= 150) {
                    realWidth = width;
                    realHeight = height;
                } else {
                    if(width > height) {
                        realWidth = HIGH;
                        realHeight = (int) (height * HIGH * 1.0f / width);
                    } else {
                        realWidth = (int) (width * HIGH * 1.0f / height);
                        realHeight = HIGH;
                    }
                }
            } else {
                if(width > height) {
                    realWidth = HIGH;
                    realHeight = (int) (height * HIGH * 1.0f / width);
                } else {
                    realWidth = (int) (width * HIGH * 1.0f / height);
                    realHeight = HIGH;
                }
            }
        } else {
            // Non-GIF sizes are computed in dp with the long side fixed at 140, then converted to
            // pixels at the end.
            if(width >= height) {
                // Ratios of 3 or more are clamped to a fixed 140x52 dp strip, so a 900x200 image
                // becomes 140x52 rather than 140x31.
                if((float) width / height >= 3) {
                    realWidth = 140;
                    realHeight = 52;
                } else {
                    realWidth = 140;
                    // Integer arithmetic: 800x600 gives 140 * 600 / 800 = 105 dp high.
                    realHeight = 140 * height / width;
                }
            } else {
                if((float) height / width >= 3) {
                    // Tall images are clamped symmetrically to 57x140 dp.
                    realWidth = 57;
                    realHeight = 140;
                } else {
                    realHeight = 140;
                    realWidth = 140 * width / height;
                }
            }
            // Conversion happens after the whole-dp calculation, so rounding occurs once in dp and
            // once in pixel conversion.
            realWidth = AndroidUtil.dip2px(mContext, realWidth);
            realHeight = AndroidUtil.dip2px(mContext, realHeight);
        }
        // Mutates the ImageView's existing params object; the view's later layout pass picks up
        // the new size.
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;
    }

    @Override
    public void bindBubble() {
        FrameLayout frameLayout = this.frameLayout;
        frameLayout.setBackgroundResource(R.drawable.msgbg_send_image_common);
        // mutate() gives this view its own drawable state, so setting the colour does not recolour
        // other views that load the same bubble resource.
        GradientDrawable mGrand = (GradientDrawable) frameLayout.getBackground().mutate();
        mGrand.setColor(mContext.getResources().getColor(R.color.chat_receive_bkg));

    }
}
