/*
 * Turns a GIF raw resource into a looping AnimationDrawable. The constructor decodes only the
 * first frame with one decoder, adds it with zero delay and frees that decoder. It then reopens
 * the resource and starts a second decoder, which reports progress through parseOk. Each
 * qualifying report posts a message, and the handler pulls the next decoded frame, appends it and
 * restarts looping playback.
 */
package cn.com.prinofen.drawable.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import cn.com.prinofen.gif.common.GifAction;
import cn.com.prinofen.gif.common.GifDecoder;
import cn.com.prinofen.gif.common.GifFrame;

import java.io.InputStream;

public class GifDrawable extends AnimationDrawable implements GifAction{
	private GifDecoder mDecoder;

	/**
	 * Created on the constructing thread's looper, so frames are appended and playback restarted
	 * on that thread. A null frame from next() is ignored and nothing is appended.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			GifFrame gifFrame = mDecoder.next();
			if (gifFrame == null) {
				return;
			}
			Bitmap bitmap = gifFrame.image;
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			addFrame(bitmapDrawable, gifFrame.delay);

			setVisible(true, false);
			setOneShot(false);
			start();
		}

	};

	public GifDrawable(Context context,int resId) {
		// 读取图片
		InputStream is = context.getResources().openRawResource(resId);
		mDecoder = new GifDecoder(is, this);
		
		GifFrame gifFrame = mDecoder.getFirstFrame();
		Bitmap bitmap = gifFrame.image;
		BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
		addFrame(bitmapDrawable, 0);
		freeDecoder(mDecoder);
		
		// 解码动画
		InputStream _is = context.getResources().openRawResource(resId);
		mDecoder = new GifDecoder(_is, this);
		mDecoder.start();

	}
	
	private void freeDecoder(GifDecoder decoder) {
		if (decoder!=null) {
			decoder.free();
		}
	}

	@Override
	public void parseOk(boolean parseStatus, int frameIndex) {
		if (parseStatus) {
			// A frame is appended only for a successful parse whose index is not 1 while the
			// decoder is not in first-frame mode. The index becomes the message's what value,
			// which handleMessage ignores.
			if (frameIndex != 1) {
				if (!mDecoder.isGetFirst()) 
				{
					handler.sendEmptyMessage(frameIndex);
				}
			}
		}
	}
}
