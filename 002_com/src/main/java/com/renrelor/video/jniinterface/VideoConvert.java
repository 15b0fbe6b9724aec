/*
 * Wraps the native library "convert", loaded when the class loads, behind a single shared instance
 * whose constructor calls the native register routine. Its public methods hand their arguments
 * straight to native functions for cropping, playing effect scenes, generating videos, handling
 * audio and making thumbnails, with a few null or empty checks first. The public static update and
 * callback methods pass progress, play status and thumbnail events on to listeners kept in static
 * fields. The generate listener is the exception: it is kept per instance and cleared when
 * generation is cancelled.
 */
package com.renrelor.video.jniinterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

public class VideoConvert {
	
	/**
	 * The status codes run 0 to 4, each one more than the one before, so adding a code in the
	 * middle shifts every later value.
	 */
	public static final int VIDEO_STATUS_READY = 0;
	public static final int VIDEO_STATUS_PLAYING = VIDEO_STATUS_READY+1;
	public static final int VIDEO_STATUS_PAUSE = VIDEO_STATUS_PLAYING+1;
	public static final int VIDEO_STATUS_STOP = VIDEO_STATUS_PAUSE+1;
	public static final int VIDEO_STATUS_DESTROY = VIDEO_STATUS_STOP+1;
	
	public static final String ACTION_NOTIFY_AUDIODATA_CHANGE = "audiodata_change";
	public static final String AUDIO_DATA = "data";
	public static final String AUDIO_SIZE = "size";
	
	public interface VideoGenerateListener {
		public void onVideoGeneratingOver();

		public void onVideoPercentChanged(int percent);
	}
	
	public interface VideoThumbnailsListener {
		public void onVideoRetrieveThumbnail(int index, String path);
	}
	
	public interface VideoStatusListener {
		public void onStatusChanged(int status);
	}
	
	private static final String TAG = "VideoConvert";
	/**
	 * Added to local paths before they go to native code, and removed again from the path that
	 * cropIn returns.
	 */
	private static final String FILE_PREFIX = "file://";
	/**
	 * Put in front of the source file name to name the cropped output.
	 */
	private static final String FILE_CONVERT_PREFIX = "square-";
	private VideoGenerateListener videoGenerateListener;

	/**
	 * Only one listener of each kind is held, shared by all callers, and setting a new one
	 * replaces the old.
	 */
	private static VideoGenerateListener 	videoCutListener = null;
	private static VideoThumbnailsListener 	videoThumbnailsListener = null;
	private static VideoStatusListener 		videoStatusListener = null;

	private VideoConvert(Context c) {
		mcontext = c;
		register();
	}
	
	private static VideoConvert gInstance = null;

	private Context mcontext;

	/**
	 * Only the Context from the first call is kept; later calls get the same instance whatever
	 * Context they pass.
	 */
	public static VideoConvert getInstance(Context c) {
		if (gInstance == null) {
			synchronized (VideoConvert.class) {
				if(gInstance == null)
					gInstance = new VideoConvert(c);
			}
		}

		return gInstance;
	}
	
	public static VideoConvert getInstance() {
		return gInstance;
	}
	
	/**
	 * Only the reference is dropped, so the next getInstance(Context) builds a new instance and
	 * calls register again.
	 */
	public void releaseVideoConvert() {
		gInstance = null;
	}
	
	/**
	 * A null or empty name returns 0 without calling native code.
	 */
	public int getVideoRotationDegree(String videoName) {
		return TextUtils.isEmpty(videoName)?0:retrieve_rotate_information(videoName);
	}
	
	public String cropIn(String videoName, String savePath, int rotateDegree, int width, int height) {
		if(TextUtils.isEmpty(videoName) || TextUtils.isEmpty(savePath))
			return null;
		
		String inputUri;
		try {
			inputUri = FILE_PREFIX+videoName;
			
			// FILE_PREFIX has no dot, so this checks that videoName has one.
			if(inputUri.contains(".")) {
				String srcLastSeg = videoName.substring(videoName.lastIndexOf('/') + 1);
				String lastSeg = FILE_CONVERT_PREFIX + srcLastSeg;
				String path = savePath;
				// A savePath with a dot is taken as a file and cut back to its directory; one with
				// no dot is used as the directory. A dotted savePath with no '/' makes substring
				// throw, which is caught below and gives null.
				if(savePath.contains(".")) {
					path = savePath.substring(0, savePath.lastIndexOf('/'));
				}
				String outputUri = FILE_PREFIX+path + "/" + lastSeg;
				int res = crop(inputUri, outputUri, rotateDegree, width, height);
				// A negative native result means failure.
				if(res < 0)
					return null;

				return outputUri.substring(FILE_PREFIX.length());
			} else {
				Log.e(TAG, "file name error!");
				return null;
			}
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public void pictureMovieRemoveOldPic() {
		remove_user_images();
	}
	
	public void pictureMovieAddPic(Bitmap bitmap) {
		add_user_image(bitmap);
	}

	public void videoEffectChangeSize(int width, int height) {
		setup_viewport_size(width, height);
	}
	
	public void videoEffectPlayScene(Surface mSurface, String videoName, String audioName, String config, String[] effectNames, String[] effectValues, boolean mute, long targetDuration, int fps, int rotateDegree) {
		play_scene(mSurface, videoName, audioName, config, effectNames, effectValues, mute, targetDuration, fps, rotateDegree);
	}
	
	public void videoGenerateScene(String videoName, String audioName, String config, String savePath, String[] effectNames, String[] effectValues, long targetDuration, int fps, int rotateDegree, VideoGenerateListener listener) {
		// Stored so that updateVideoProcessingPercent reaches this listener while convert runs.
		videoGenerateListener = listener;
		convert(videoName, audioName, config, savePath, effectNames, effectValues, targetDuration, fps, rotateDegree);
		// Checked again because cancelGeneratingScene may have cleared the listener before convert
		// returned.
		if (null != videoGenerateListener) {
			videoGenerateListener.onVideoGeneratingOver();
		}
	}
	
	public void cancelGeneratingScene() {
		// Cleared first so that no percent update or completion callback fires after cancelling.
		videoGenerateListener = null;
		cancel_convert();
	}
	
	public void videoEffectDestroyScene() {
		stop_scene();
	}
	
	public void muteSourceVideo(boolean mute) {
		mute(mute);
	}
	
	/**
	 * The cast truncates toward zero, so 99.9 is reported as 99.
	 */
	public void updateVideoProcessingPercent(float mPercent) {
		if (null != videoGenerateListener)
			videoGenerateListener.onVideoPercentChanged((int) (mPercent));
	}
	
	public static void setVideoCropListener(VideoGenerateListener listener) {
		videoCutListener = listener;
	}
	
	public static void updateVideoCropProcessingPercent(float mPercent) {
		if (null != videoCutListener)
			videoCutListener.onVideoPercentChanged((int) (mPercent));
	}
	
	public static void setVideoStatusListener(VideoStatusListener listener) {
		videoStatusListener = listener;
	}
	
	public static void updateVideoPlayState(int state) {
		if (null != videoStatusListener)
			videoStatusListener.onStatusChanged(state);
	}
	
	public void audioPlay(String mName) {
		// Null or empty becomes "", so native code never gets null.
		if (TextUtils.isEmpty(mName)) mName = "";
		setup_audio_uri(mName);
	}

	public void audioAddSoundTrack(String mName){
		if (TextUtils.isEmpty(mName)) mName = "";
		setup_audio_track_uri(mName);
	}
	
	public void destroyAudioInstance() {
		destroy_audio_player();
	}
	
	public int cutAudioFile(String inputFile, String outputFile, int startTime, int duration) {
		return audio_cut(inputFile, outputFile, startTime, duration);
	}
	
	/**
	 * Thumbnails arrive through getVideoThumbnailsCallback, sent to the listener stored here;
	 * uniformDuration is returned unchanged.
	 */
	public int getVideoThumbnails(String videoName, String savePath, int count, int uniformDuration, VideoThumbnailsListener listener) {
		videoThumbnailsListener = listener;
		generate_jpeg(videoName, savePath, uniformDuration);
		return uniformDuration;
	}
	
	public void getVideoFirstThumbnail(String videoName, String savePath) {
		retrieve_thumb_image(videoName, savePath);
	}
	
	public static void getVideoThumbnailsCallback(int count, String saveName) {
		if (null != videoThumbnailsListener)
			videoThumbnailsListener.onVideoRetrieveThumbnail(count, saveName);
	}
	
	private static native void register();
	private static native void unregister();

	private static native void add_user_image(Object bitmap);
	private static native void remove_user_images();
	
	private static native void setup_viewport_size(int w, int h);
	private static native void play_scene(Surface mSurface, String videoName, String audioName, String config, String[] effectNames, String[] effectValues, boolean mute, long targetDuration, int fps, int rotateDegree);
	private static native void stop_scene();
	
	/**
	 * Natives without static are called on this instance; the static ones need no object.
	 */
	private native void     convert(String videoName, String audioName, String config, String savePath, String[] effectNames, String[] effectValues, long targetDuration, int fps, int rotateDegree);
	private native void     cancel_convert();
	private native int 		crop(String fileName, String saveName, int rotateDegree, int width, int height);
	
	private static native void mute(boolean mute);
	
	private native int retrieve_rotate_information(String fname);
	
	private native int 		audio_cut(String filePath, String saveName, int startTime, int duration);
	private static native void setup_audio_uri(String name);
	private static native void setup_audio_track_uri(String name);
	private native void		destroy_audio_player();
	
	private native void 	retrieve_thumb_image(String filePath, String saveName);
	private native void 	generate_jpeg(String filePath, String savePath, int uniformDuration);
	
	static {
		// A load failure is only logged, so later native calls throw UnsatisfiedLinkError; cropIn
		// catches it, and the other methods let it through.
		try {
			System.loadLibrary("convert");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
