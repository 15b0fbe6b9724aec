/*
 * Shows a grid of media attachments to send: an add cell, image thumbnails, and audio and video
 * entries that carry a type icon. Thumbnails are decoded through loadBitmapImage and kept in a
 * cache keyed by path. For video, setProgress stores the encoding parameters and resets two
 * adapter-wide flags, and the first video cell bound afterwards starts encoding through
 * VideoUtils. A VideoMergeListener then drives that cell's progress bar until it marks completion
 * on the UI thread and calls the registered VideoBackListener.
 */
package com.obvalin.circles.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.SendPreviewImgEntity;
import com.obvalin.circles.ui.view.RoundProgressBar;
import com.obvalin.circles.ui.view.SquareImageView;
import com.obvalin.circles.utils.BitmapUtils;
import com.renrelor.video.jniinterface.VideoConvert;
import com.renrelor.video.utils.VideoUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 多媒体 自定义适配器
 */
public class SendPreviewPictureAdapter extends BaseAdapter
{
	private String TAG = SendPreviewPictureAdapter.class.getSimpleName();
	
    private List<SendPreviewImgEntity> mDataSource;
    private Activity mActivity;
    /**
     * Path-to-bitmap cache filled by loadBitmapImage; a cached null does not count as a hit.
     */
    private HashMap<String, Bitmap> mImageCache = new HashMap<String, Bitmap>();
	String videoPath, filename, videoEffectMaterialDir, videoEffectXMLTemplate;
    String[] videos;
    int duration, width, height;
    /**
     * Shared by the whole adapter, not kept per row: it is true while an encoding runs, so later
     * binds do not start another one.
     */
    boolean isProgressing = false;
    /**
     * Set once the encoding has finished; together with isProgressing it stops a video row from
     * starting a second encoding until setProgress resets both flags.
     */
    boolean isFinish = false;

    public SendPreviewPictureAdapter(Activity activity, List<SendPreviewImgEntity> dataSource)
    {
        mActivity = activity;
        mDataSource = dataSource;
    }

    @Override
    public int getCount()
    {
        // A null or empty source gives zero rows.
        return (mDataSource != null && !mDataSource.isEmpty()) ? mDataSource.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {

        // Returns null for a null or empty source, or for a position at or past the end.
        return ((mDataSource != null && !mDataSource.isEmpty()) && (position < mDataSource.size()))
                ? mDataSource.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public Bitmap loadBitmapImage(String imagePath)
    {
        Bitmap bmp = null;

        // A path mapped to null is decoded again, and the new result is stored over it.
        if (mImageCache.containsKey(imagePath))
        {
            bmp = mImageCache.get(imagePath);
            if (null != bmp)
            {
                return bmp;
            }
        }

        bmp = BitmapUtils.getImageDataByUri(mActivity, imagePath);
        mImageCache.put(imagePath, bmp);

        return bmp;
    }

    public interface VideoBackListener
	{

		void back();

	}

	VideoBackListener mVideoBack;
	/**
	 * Stores what beginMovieEncoding needs and clears both flags, so the next bind of a video row
	 * starts a fresh encoding.
	 */
	public void setProgress(String videoPath, String filename, String videoEffectMaterialDir,
			String videoEffectXMLTemplate, String[] videos, int duration, int width, int height)
	{
		this.videoPath = videoPath;
		this.filename = filename;
		this.videoEffectMaterialDir = videoEffectMaterialDir;
		this.videoEffectXMLTemplate = videoEffectXMLTemplate;
		this.videos = videos;
		this.duration = duration;
		this.width = width;
		this.height = height;
		this.isProgressing = false;
		isFinish = false;
	}

	/**
	 * Must be set before an encoding finishes, because onVideoGeneratingOver calls back() without
	 * a null check.
	 */
	public void setProgressBackListener(VideoBackListener mVideoBack)
	{
		this.mVideoBack = mVideoBack;
	}
	
	public void setProrgessing(boolean flag)
	{
        isProgressing = flag;
    }
    
    public boolean getProrgessing()
    {
        return isProgressing;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mActivity.getLayoutInflater().inflate(
                    R.layout.circles_item_preview_picture_layout, null);

            viewHolder.imgThumb = (SquareImageView) convertView
                    .findViewById(R.id.imageview_item_preview_id);

            viewHolder.imgIcon = (ImageView) convertView
                    .findViewById(R.id.imageview_item_media_icon_id);

            viewHolder.loadProgress = (RoundProgressBar) convertView
                    .findViewById(R.id.video_loading_progressbar);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SendPreviewImgEntity imgEntity = (SendPreviewImgEntity) getItem(position);
        // The add cell shows only its drawable. Other cells use their thumbnail, or the audio
        // background when no thumbnail path is set.
        if (imgEntity.type == SendPreviewImgEntity.ImageType.Add)
        {
            viewHolder.imgThumb.setImageResource(R.drawable.add_friend_selector);
        }
        else
        {
            if (TextUtils.isEmpty(imgEntity.thumbPath))
            {
                viewHolder.imgThumb.setImageResource(R.drawable.circle_audiopreview_bg);
            }
            else
            {
                viewHolder.imgThumb.setImageBitmap(loadBitmapImage(imgEntity.thumbPath));
            }
        }

        // 1: 图片, 2: 视频, 3: 音频
        if (imgEntity.category == 1)
        {
            viewHolder.imgIcon.setVisibility(View.GONE);
        }
        else if (imgEntity.category == 3)
        {
            viewHolder.imgIcon.setImageResource(R.drawable.circle_broadcast_attachment_type_audio_id);
            viewHolder.imgIcon.setVisibility(View.VISIBLE);
        }
        else if (imgEntity.category == 2)
        {
        	// The do-while(false) lets each state break out early; in all three cases the video
        	// icon drawable is set afterwards.
        	do {

				// 如果 正在 合流
				if (isProgressing)
				{
					viewHolder.imgIcon.setVisibility(View.GONE);
					break;
				}

				//已经合流完毕
				if (isFinish)
				{
					viewHolder.imgIcon.setVisibility(View.VISIBLE);
					break;
				}

				// The flags are set before encoding starts, so any later bind of a video row takes
				// the isProgressing branch until completion.
				isProgressing = true;
				isFinish = false;
				viewHolder.imgIcon.setVisibility(View.GONE);
				viewHolder.loadProgress.setVisibility(View.VISIBLE);
				// Progress and completion update the views of the holder bound at this moment.
				VideoConvert.VideoGenerateListener listener = new VideoMergeListener(viewHolder);
				VideoUtils.beginMovieEncoding(
						mActivity, videoPath, null, filename, 
						videoEffectMaterialDir, videoEffectXMLTemplate, 
						videos, null, duration, width, height, listener);
			} while (false);            
            
            viewHolder.imgIcon.setImageResource(R.drawable.circle_broadcast_attachment_type_video_id);
        }

        return convertView;
    }

    class ViewHolder
    {
        SquareImageView imgThumb;
        ImageView imgIcon;
        RoundProgressBar loadProgress;
    }
    private class VideoMergeListener implements
    VideoConvert.VideoGenerateListener
    {
    	ViewHolder holder;
    	public VideoMergeListener(ViewHolder holder)
		{
    		this.holder = holder;
		}
		@Override
		public void onVideoPercentChanged(int percent)
		{
			holder.loadProgress.setProgress(percent);
		}

		@Override
		public void onVideoGeneratingOver()
		{
			// Completion flips both flags, notifies the listener, then shows the video icon and
			// hides the progress bar, all on the UI thread.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SendPreviewPictureAdapter.this.isFinish = true;
					SendPreviewPictureAdapter.this.isProgressing = false;
					mVideoBack.back();
					holder.imgIcon.setVisibility(View.VISIBLE);
					holder.loadProgress.setVisibility(View.GONE);
				}
			});
		}
    	
    }
}
