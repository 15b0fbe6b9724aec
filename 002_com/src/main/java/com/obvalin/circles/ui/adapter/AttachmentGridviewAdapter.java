/*
 * Shows a broadcast's attachments as a grid of thumbnails. The constructor works out one cell size
 * used by every cell: a lone attachment is sized from its own width and height, while several
 * attachments share a third of the screen width minus spacing. getView inflates cells at that
 * size, sets a video, audio or GIF badge, and passes the thumbnail to loadImage. loadImage fetches
 * it through ImageFetcher with the display options built in the constructor. Both methods pick the
 * effective type from the broadcast's state and broadtype.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.ui.utils.AttachmentUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AttachmentGridviewAdapter extends BaseAdapter {

    public static final String TAG = "AttachmentGridviewAdapter";
    private Context mContext;
    /**
     * Replaced by the constructor argument, so the adapter holds the caller's list itself.
     */
    private List<Attachment> mList = new ArrayList<Attachment>();
	private Broadcast mBroadcast;
	
	/**
	 * Computed once in the constructor and applied to every inflated cell and its thumbnail.
	 */
	private float mImageWidth;
	private float mImageHeight;
	
    private ImageFetcher mImageFetcher;
    private DisplayImageOptions mOptions;

    public AttachmentGridviewAdapter(Context context, Broadcast broadcast, List<Attachment> attachments) {
        this.mContext = context;
        mBroadcast = broadcast; 
        this.mList = attachments;
        mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
        // resetViewBeforeLoading clears a recycled thumbnail before the new image arrives. EXACTLY
        // scaling and the EXIF setting control how the bitmap is decoded to fit the cell.
        mOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.beside_send_image_default_icon)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .resetViewBeforeLoading(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .considerExifParams(true)
        .build();
        
        // With SCREENWIDTH 1080, the bounds below are 720 and 180.
        if(mList.size() <=1){
    		// Images whose sides differ by more than 4000 are shown as a fixed long strip
    		boolean isLongGraph = false;
    		float width = attachments.get(0).width;
    		float height = attachments.get(0).height;
    		float diff = Math.abs(width - height);
    		if(diff > 4000){
    			isLongGraph = true;
    		}
    		mImageWidth = width;
    		mImageHeight= height;
    		float MAX_HIGHT = UIUtils.SCREENWIDTH * 2 / 3;
    		float MIN_HIGHT = UIUtils.SCREENWIDTH * 2 / 12;
    		if (LogF.DEBUG) {
    		    LogF.d(TAG, "width = " + width);
                LogF.d(TAG, "height = " + height);
                LogF.d(TAG, "MAX_HIGHT = " + MAX_HIGHT);
                LogF.d(TAG, "MIN_HIGHT = " + MIN_HIGHT);
                LogF.d(TAG, "mBroadcast content = " + mBroadcast.content);
            }
    		// Type 2, which getView badges as video, always gets a MAX_HIGHT square.
    		if(attachments.get(0).type == 2){
    			mImageWidth = MAX_HIGHT;
    			mImageHeight = MAX_HIGHT;
    		}else if (isLongGraph) {
    			
		        // A strip that is wider than tall gets the wide width and the short height; a
		        // taller strip gets the reverse.
		        if(width > height){
		        	mImageWidth = MAX_HIGHT;
		        	mImageHeight = MIN_HIGHT;
		        }else{
		        	mImageWidth = MIN_HIGHT;
		        	mImageHeight = MAX_HIGHT;
		        }
			}else{
				// The longer side is scaled down to MAX_HIGHT, keeping the aspect ratio. For
				// example, 1600x1200 becomes 720 by 720/1600*1200 = 540. A square larger than
				// MAX_HIGHT matches neither branch and is capped by the clamps below.
				if(width > height && width > MAX_HIGHT){
					mImageWidth = MAX_HIGHT;
					mImageHeight = (int)(MAX_HIGHT/width*height);
			    }else if(height > width && height > MAX_HIGHT){
			    	mImageWidth = (int)(MAX_HIGHT/height*width);
					mImageHeight = MAX_HIGHT;
			    }
			    // Each side is clamped on its own, so the ratio can change. For example, 3000x300
			    // scales to 720x72, and the height is then raised to 180. A 100x100 image becomes
			    // 180x180.
			    if (mImageWidth >= MAX_HIGHT) {
			    	mImageWidth = MAX_HIGHT;
				} else if (mImageWidth <= MIN_HIGHT) {
					mImageWidth = MIN_HIGHT;
				}
			    if (mImageHeight >= MAX_HIGHT) {
			    	mImageHeight = MAX_HIGHT;
				} else if (mImageHeight <= MIN_HIGHT) {
					mImageHeight = MIN_HIGHT;
				} 
			}
    	}else{
    		// The spacing (9*DENSITY truncated to int) is taken six times. With width 1080 and
    		// density 3, that is (1080 - 27*6) / 3 = 306.
    		mImageHeight = (UIUtils.SCREENWIDTH - (int) (9 * UIUtils.DENSITY) * 6) / 3;
    		mImageWidth = (UIUtils.SCREENWIDTH - (int) (9 * UIUtils.DENSITY) * 6) / 3;
    	}
        if (LogF.DEBUG) {
            LogF.d(TAG, "----------------------mImageHeight = " + mImageHeight);
            LogF.d(TAG, "----------------------mImageWidth = " + mImageWidth);
        }
    }
    
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Attachment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ViewHolder viewHolder = null;
        if (convertView == null) {
        	convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.broadcast_attachment_item, null);
        	viewHolder = new ViewHolder();
        	// Size is set only at inflation because every cell shares it and recycled views keep
        	// it. AbsListView.LayoutParams is the type a grid parent expects.
        	convertView.setLayoutParams(new AbsListView.LayoutParams((int)mImageWidth,(int)mImageHeight));
            viewHolder.attachmentThumb = (ImageView) convertView.findViewById(R.id.beside_broadcast_attachment_thumb_id);
            ViewGroup.LayoutParams layoutParams = viewHolder.attachmentThumb.getLayoutParams();
            layoutParams.height = (int) mImageHeight;
            layoutParams.width = (int) mImageWidth;
            viewHolder.attachmentThumb.setLayoutParams(layoutParams);
            viewHolder.attachmentType = (ImageView) convertView.findViewById(R.id.beside_broadcast_attachment_type_id);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Attachment attachment = getItem(position);
        // Badge and image are bound only when position equals the number of children the parent
        // already holds. For any other call the view is returned as it stands.
        if(position == parent.getChildCount()){
        	int type = attachment.type;
        	// State 0 or broadtype 1 keeps the attachment's own type; otherwise the broadcast's
        	// broadtype overrides it.
        	if(mBroadcast.state == 0 || mBroadcast.broadtype == 1){
    			type = attachment.type;
			}else{
				type = mBroadcast.broadtype;
			}
        	if (type == 2) {
                viewHolder.attachmentType.setImageResource(R.drawable.beside_broadcast_attachment_type_video_id);
                viewHolder.attachmentType.setVisibility(View.VISIBLE);
            } else if (type == 3) {
                viewHolder.attachmentType.setImageResource(R.drawable.beside_broadcast_attachment_audio_icon);
                viewHolder.attachmentType.setVisibility(View.VISIBLE);
            } else if (AttachmentUtils.getAttachmentPictureTypeIsGif(attachment)) {
                viewHolder.attachmentType.setImageResource(R.drawable.beside_icon_gif);
                viewHolder.attachmentType.setVisibility(View.VISIBLE);
            } else {
                // Hiding the badge clears one left on a recycled view by an earlier binding.
                viewHolder.attachmentType.setVisibility(View.GONE);
            }
            loadImage(attachment, viewHolder.attachmentThumb);
        }
        return convertView;
    }

    /**
     * Stored as the view's tag so recycled cells skip findViewById.
     */
    static class ViewHolder {
        ImageView attachmentThumb;
        ImageView attachmentType;
    }
    

	/**
	 * Types 2 and 3 use the media show URL, and any other type uses the plain show URL. A null or
	 * empty URL makes the fetcher load an empty string with the audio preview background drawable
	 * instead of the shared options.
	 */
	private void loadImage(Attachment attachment, ImageView imageView) {
    	
    	int type = attachment.type;
    	// As in getView, state 0 or broadtype 1 keeps the attachment's type when choosing the URL.
    	if(mBroadcast.state == 0 || mBroadcast.broadtype == 1){
			type = attachment.type;
		}else{
			type = mBroadcast.broadtype;
		}
        String url = null;
        if (type != 2 && type != 3) {
        	url = attachment.getShowUrl();
        } else {
            url = attachment.getMediaShowUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            mImageFetcher.loadImage(url, imageView, mOptions,null);
        } else {
            mImageFetcher.loadImage("", imageView, R.drawable.circle_audiopreview_bg);
        }
    }
}
