/*
 * Wraps video and picture jobs: merging MP4 files, clipping at key frames and rotating through
 * mp4parser, plus cropping, scene encoding, rotation lookup and thumbnail extraction passed to the
 * VideoConvert singleton. Most public entry points start a new Thread around a Runnable and report
 * through a listener interface, so callbacks arrive on that worker thread, not the caller's.
 * Merging either copies a single input or appends the audio and video tracks of all inputs, while
 * clipping snaps start and end to sync samples before cropping every track. Photo paths are
 * decoded into size-limited, orientation-corrected bitmaps and handed to VideoConvert one at a
 * time. The crop job passes its progress adapter to the static VideoConvert.setVideoCropListener
 * when its Runnable is built and passes null once the crop is done.
 */
package com.renrelor.video.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Mp4TrackImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.googlecode.mp4parser.util.Matrix;
import com.renrelor.video.jniinterface.VideoConvert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 和视频处理有关的工具类
 *
 */
public class VideoUtils {
	
	private final static String TAG = "VideoUtils";
	
	/**
	 * Receives the merge outcome on the worker thread, with the requested output path whether or
	 * not the merge succeeded.
	 */
	public interface MergeMoviesListener{
		public void mergeResult(String outputPath, boolean success);
	}
	
	/**
	 * Returns at once; the Runnable takes its own copy of movieList, so the caller may change or
	 * reuse its list after this call.
	 */
	public static void mergeVideoClips(LinkedList<String> movieList, String outputMovie, MergeMoviesListener listener){
		new Thread(new MergeMoviesRunnable(movieList, outputMovie, listener)).start();;
	}
	
	/**
	 * Blocks the calling thread, then empties the caller's list, so that list no longer holds the
	 * inputs afterwards.
	 */
	public static boolean mergeVideoClipsMainThread(LinkedList<String> movieList, String outputMovie){
		boolean result = mergeMovies(movieList, outputMovie);
		movieList.clear();
		return result;
	}
	/**
	 * rotateResult gets the output path even when rotation failed, because RotateMovieRunnable
	 * does not pass on rotateVideo's boolean.
	 */
	public static interface RotateMoviesListener{
		public void rotateResult(String outputPath);
	}
	
	/**
	 * 在子线程中合并所有的视频文件，并回调合并结果
	 */
	private static class MergeMoviesRunnable implements Runnable {
		
		private LinkedList<String> movies;
		private MergeMoviesListener listener;
		private String  outMovieFile;
		
		MergeMoviesRunnable(LinkedList<String> movies, String outMovieFile, MergeMoviesListener listener){
			this.movies = new LinkedList<String>(movies);
			this.listener = listener;
			this.outMovieFile = outMovieFile;
		}
		
		@Override
		public void run() {
			boolean res = mergeMovies(movies, outMovieFile);
			if( listener != null)
				listener.mergeResult(outMovieFile, res);
			movies.clear();
			movies = null;
		}
		
	}
	/**
	 * 合并所有的视频文件，先加入音频轨道再加入视频轨道。只有一个输入文件时直接复制。
	 * @param inputMovieList 输入的视频文件列表
	 * @param outputMovie    输出的文件路径
	 * @return 是否合并成功
	 */
	private static boolean mergeMovies(LinkedList<String> inputMovieList, String outputMovie){
		// ret starts true and only a failed step turns it false; the write stage runs only while
		// it is still true.
		boolean ret = true;
		if(TextUtils.isEmpty(outputMovie) || inputMovieList == null || inputMovieList.size() == 0){
			Log.e(TAG, "mergeMovies, parameter is error!!!");
			ret = false;
		}
		else if(inputMovieList.size() == 1){
			// With exactly one entry the file is copied byte for byte, with no remuxing.
			ret = copyFile(inputMovieList.get(0), outputMovie);
		}else{
			LinkedList<Movie> movieList = new LinkedList<Movie>();
			try {
				for(String inputMovie : inputMovieList){
					// Empty paths are skipped, so a list like ["a.mp4", ""] takes this branch with
					// size 2 but builds a result from a single movie.
					if(!TextUtils.isEmpty(inputMovie)){
						Movie m = MovieCreator.build(inputMovie);
						movieList.add(m);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "mergeMovies, MovieCreator.build ioexception: " + e);
				return false;
			}
			

			List<Track> videoTracks = new LinkedList<Track>();
			List<Track> audioTracks = new LinkedList<Track>();
			for (Movie m : movieList) {
				for (Track t : m.getTracks()) {

					// "soun" and "vide" are the MP4 handler codes for audio and video; tracks with
					// any other handler are left out of the result.
					if (t.getHandler().equals("soun")) {
						audioTracks.add(t);
					}
					if (t.getHandler().equals("vide")) {
						videoTracks.add(t);
					}

				}
			}
			Movie resultMovie = new Movie();
			try {
				// Audio is added first, so the output lists the appended audio track before the
				// appended video track; AppendTrack joins the inputs in list order, so the order
				// of inputMovieList is the playback order.
				if ((audioTracks != null) && (audioTracks.size() > 0)) {
					resultMovie.addTrack(new AppendTrack(audioTracks
							.toArray(new Track[audioTracks.size()])));
				}
				
	
				if ((videoTracks != null) && (videoTracks.size() > 0)) {
					resultMovie.addTrack(new AppendTrack(videoTracks
							.toArray(new Track[videoTracks.size()])));
				}
			} catch (IOException e) {
				e.printStackTrace();
				ret = false;
				Log.e(TAG, "mergeMovies, addTrack ioexception: " + e);
			}catch(Exception e){
				e.printStackTrace();
				Log.e(TAG, "mergeMovies, addTrack exception: " + e);
				ret = false;
			}
			if(ret){
				try {
					DefaultMp4Builder defaultMp4Builder = new DefaultMp4Builder();
					Container out = defaultMp4Builder.build(resultMovie);
					if (out != null) {
						File outputFile = new File(outputMovie);
						
						// "rw" mode does not truncate an existing file, so the channel is cut to
						// the end of the new container after writing.
						FileChannel fc = new RandomAccessFile(outputFile,
								"rw").getChannel();
						out.writeContainer(fc);
						fc.truncate(fc.position());
						fc.close();
					} else {
						Log.e(TAG, "defaultMp4Builder build errorrr!");
						ret = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "mergeMovies, RandomAccessFile exception: " + e);
					ret = false;
				} 
			}
			
			movieList.clear();
		}
		
		return ret;
	}
	
	/**
	 * Copies source to target in fixed-size chunks, replacing any existing target.
	 */
	private static boolean copyFile(String source, String target){
		boolean ret = true;
		InputStream inStream = null;  
		FileOutputStream fs = null;  
		try{
			int bytesum = 0;  
			int byteread = 0; 
			File oldfile = new File(source); 
			// When the source does not exist no stream is opened, nothing is written and ret stays
			// true.
			if (oldfile.exists()) {
			    inStream = new FileInputStream(source);
			    fs = new FileOutputStream(target);  
			    byte[] buffer = new byte[1444];   
			    // read returns -1 at end of stream; each chunk is written only up to the count
			    // actually read.
			    while ( (byteread = inStream.read(buffer)) != -1) {  
			        bytesum += byteread; //字节数 文件大小   
			        fs.write(buffer, 0, byteread);  
			    }  
			    inStream.close();
			    fs.close();
			}
			
		} catch (Exception e) {  
		    e.printStackTrace();  
		    Log.e(TAG, "mergeMovies, copy file exception: " + e);
		    ret = false;
		}
		   
		return ret;
	}
	
	
	/**
	 * 将视频所有轨道设置为旋转90度后写入输出文件
	 * @param inputMovie
	 * @param rotateDegree   目前未使用，总是旋转90度
	 * @param outputMovie
	 */
	private static boolean rotateVideo(String inputMovie, int rotateDegree, String outputMovie){
		boolean ret = false;
		try {
			// With an empty input or output path nothing is done and false is returned.
			if(!TextUtils.isEmpty(inputMovie) && !TextUtils.isEmpty(outputMovie)){
				IsoFile isofile = new IsoFile(inputMovie);
				Movie movie = new Movie();
				// The 90-degree matrix is set in each track header of the parsed file, and that
				// same IsoFile is written out, so the samples are copied unchanged and only the
				// display transform differs.
				List<TrackBox> list = isofile.getMovieBox().getBoxes(TrackBox.class);
				for(TrackBox t : list) {
					t.getTrackHeaderBox().setMatrix(Matrix.ROTATE_90);
					Mp4TrackImpl tra= new Mp4TrackImpl(t);
					
					movie.addTrack(tra);
				}
				File outputFile = new File(outputMovie);
				if (!outputFile.exists()) {
					outputFile.createNewFile();
				}
				FileOutputStream fc = new FileOutputStream(outputFile);
				isofile.writeContainer(fc.getChannel());
				fc.close();
				isofile.close();
				ret = true;
			}
			
		} catch (IOException e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Runs rotateVideo off the caller's thread and notifies the listener once it returns.
	 */
	private static class RotateMovieRunnable implements Runnable {
		
		private String movie;
		private RotateMoviesListener listener;
		private String  outMovieFile;
		int degree;
		
		RotateMovieRunnable(String movie, int degree, String outMovieFile, RotateMoviesListener listener){
			this.movie = movie;
			this.listener = listener;
			this.outMovieFile = outMovieFile;
			this.degree = degree;
		}
		
		@Override
		public void run() {
			rotateVideo(movie, degree, outMovieFile);
			if( listener != null)
				listener.rotateResult(outMovieFile);
		}
		
	}
	
	
	/**
	 * Returns immediately; the rotation and the callback happen on a new thread.
	 */
	public static void rotateVideo(String movie, int degree, String outputMovie,  RotateMoviesListener listener){
		new Thread(new RotateMovieRunnable(movie, degree, outputMovie, listener)).start();;
	}
	
	public static int getVideoRotationDegree(Context context, String videoPath){
		return VideoConvert.getInstance(context).getVideoRotationDegree(videoPath);
	}
	
	/**
	 * onCutPercentProgress is fed from VideoConvert's progress callback, and cutResult receives
	 * the path that cropIn returns.
	 */
	public static interface CutMovieListener{
		public void cutResult(String outputPath);
		public void onCutPercentProgress(int percent);
	}
	/**
	 * 裁减MOVIE,在调用线程中执行。
	 * @param movie          输入的movie
	 * @param outMoviePath   输出的文件路径
	 * @return  裁剪结果的文件路径
	 */
	public static String cutMovieMainThread(Context context, String movie, String outMoviePath){
		// Runs on the calling thread and passes 0 for the output size and both offsets.
		return VideoConvert.getInstance(context).cropIn(movie, outMoviePath, 0, 0, 0);
	}
	/**
	 * 在子线程中裁减MOVIE。
	 * 利用带回调的函数主要是方便生产回调，告诉前端裁剪进度。
	 * @param movie          输入的movie
	 * @param outMoviePath   输出的文件路径
	 * @param outSize        输出视频的边长
	 * @param leftOffset     框选区域的左偏移，用来校正中心点的位置
	 * @param topOffset      框选区域的上偏移，用来校正中心点的位置
	 * @param listener       裁剪视频的回调函数
	 */
	public static void cutMovie(Context context, String movie, String outMoviePath, int outSize, int leftOffset, int topOffset, CutMovieListener listener){
		// The progress adapter is handed to VideoConvert while the Runnable is constructed here,
		// on the caller's thread, before the worker starts.
		new Thread(new CutMovieSquareRunnable(context, movie, outMoviePath, outSize, leftOffset, topOffset, listener)).start();;
	}
	
	/**
	 * cut movie runnable, 主要做了个回调函数，使前台知道裁减的进度
	 */
	static class CutMovieSquareRunnable implements Runnable {
		
		/**
		 * Converts VideoConvert progress into CutMovieListener progress; listener is read when a
		 * callback fires, so the value assigned later in the constructor is the one used.
		 * Completion is reported from run() after cropIn returns, which is why
		 * onVideoGeneratingOver does nothing.
		 */
		private VideoConvert.VideoGenerateListener cropListener = new VideoConvert.VideoGenerateListener() {
			
			@Override
			public void onVideoPercentChanged(int percent) {
				if (listener != null) {
					listener.onCutPercentProgress(percent);
				}
			}
			
			@Override
			public void onVideoGeneratingOver() {
			}
		};
		
		private Context context;
		private String movie;
		private String outMoviePath;
		CutMovieListener listener;
		private int leftOffset;
		private int topOffset;
		private int outSize;
		
		CutMovieSquareRunnable(Context context, String movie, String outMoviePath, int outSize, int leftOffset, int topOffset, CutMovieListener listener) {
			this.context = context;
			this.movie = movie;
			this.listener = listener;
			this.outMoviePath = outMoviePath;
			this.outSize = outSize;
			this.leftOffset = leftOffset;
			this.topOffset = topOffset;
			// The setter is static, so the adapter is given to VideoConvert as a whole rather than
			// to a particular crop call.
			VideoConvert.setVideoCropListener(cropListener);
		}
		
		@Override
		public void run() {
			// outMoviePath is overwritten with cropIn's return value, so cutResult reports that
			// value rather than the requested path.
			outMoviePath = VideoConvert.getInstance(context).cropIn(movie, outMoviePath, outSize, leftOffset, topOffset);
			if (listener != null) {
				listener.cutResult(outMoviePath);
			}
			// Null is passed to the static setter only after the crop and the result callback are
			// finished.
			VideoConvert.setVideoCropListener(null);
		}
		
	}
	
	/**
	 * 设置待处理的素材
	 * @param arrayList 图片路径列表
	 */
	
	public static void setPhotoMovieList(ArrayList<String> arrayList){
		
		// pictureMovieRemoveOldPic is called before anything is added, even when arrayList is null
		// or empty.
		System.gc();
		VideoConvert.getInstance().pictureMovieRemoveOldPic();
		if(arrayList != null && arrayList.size() > 0){
			for(String str: arrayList){
				// Each picture is decoded with its dimensions rounded down to multiples of 8 and
				// EXIF rotation applied, then recycled as soon as pictureMovieAddPic returns, so
				// its pixels are gone after that call.
				Bitmap bitmap = convertToBitmap(str, false);
				if(bitmap != null && !bitmap.isRecycled()){
					int bitmapWidth = bitmap.getWidth();
					int bitmapHeight = bitmap.getHeight();
					VideoConvert.getInstance().pictureMovieAddPic(bitmap);
					bitmap.recycle();
				}					
			}
		}
	}
	
	@SuppressLint("NewApi")
	private static Bitmap convertToBitmap(String path, boolean keepSize) {
		int rotateAngle = readPictureDegree(path);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
		opts.inPreferQualityOverSpeed = true;
		BitmapFactory.decodeFile(path, opts);
		int bitmapWidth = opts.outWidth;
		int bitmapHeight = opts.outHeight;
		if (!keepSize) {
			// Rounds each side down to a multiple of 8, e.g. 1000x750 becomes 1000x744.
			bitmapWidth -= bitmapWidth % 8;
			bitmapHeight -= bitmapHeight % 8;
		}
		opts.inJustDecodeBounds = false;
		// E.g. 4000x3000 gives 7 and 5, so scale 5; anything under 1024 on either side gives 0 or
		// 1, which ends up as 1.
		int wscale = bitmapWidth / 512;
		int hscale = bitmapHeight / 512;
		int scale = Math.min(wscale, hscale);
		if (scale <= 0) {
			scale = 1;
		}
		opts.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap != null) {
			// Only a full-size decode is resized to the rounded dimensions, e.g. 1000x750 scaled
			// to 1000x744; a subsampled decode keeps whatever size it came out at.
			if (scale == 1 && (bitmapWidth != opts.outWidth || bitmapHeight != opts.outHeight)) {
				Bitmap newBitmap = null;
				try {
					newBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth,
							bitmapHeight, false);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				if (newBitmap != null) {
					bitmap.recycle();
					bitmap = newBitmap;
				}
			}
		}
		// Rotation comes after resizing, so 90 or 270 degrees swaps the final width and height; a
		// null bitmap passes through as null.
		bitmap = rotateBitmap(bitmap, rotateAngle);
		
		return bitmap;
	}
	
	/**
	 * Same as the EXIF version but takes a quarter-turn index: 0 to 3 map to 0, 90, 180 and 270
	 * degrees, and any other value means no rotation.
	 */
	private static Bitmap convertToBitmap(String path, boolean keepSize, int rotationDegree) {
		int rotateAngle = 0;
		switch (rotationDegree) {
		case 0:
			rotateAngle = 0;
			break;
		case 1:
			rotateAngle = 90;
			break;
		case 2:
			rotateAngle = 180;
			break;
		case 3:
			rotateAngle = 270;
			break;
		default:
			rotateAngle = 0;
			break;
		}
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
		opts.inPreferQualityOverSpeed = true;
		BitmapFactory.decodeFile(path, opts);
		int bitmapWidth = opts.outWidth;
		int bitmapHeight = opts.outHeight;
		if (!keepSize) {
			bitmapWidth -= bitmapWidth % 8;
			bitmapHeight -= bitmapHeight % 8;
		}
		opts.inJustDecodeBounds = false;
		int wscale = bitmapWidth / 512;
		int hscale = bitmapHeight / 512;
		int scale = Math.min(wscale, hscale);
		if (scale <= 0) {
			scale = 1;
		}
		opts.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap != null) {
			if (scale == 1 && (bitmapWidth != opts.outWidth || bitmapHeight != opts.outHeight)) {
				Bitmap newBitmap = null;
				try {
					newBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth,
							bitmapHeight, false);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				if (newBitmap != null) {
					bitmap.recycle();
					bitmap = newBitmap;
				}
			}
		}
		bitmap = rotateBitmap(bitmap, rotateAngle);
		
		return bitmap;
	}

	/**
	 * 读取照片旋转角度
	 * 
	 * @param path
	 *            照片路径
	 * @return 角度
	 */
	private static int readPictureDegree(String path) {
		int degree = 0;
		try {
			// Orientations other than the three plain rotations, such as normal or mirrored, leave
			// degree at 0, and so does an unreadable file.
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	/**
	 * 旋转Bitmap
	 * 
	 * @param bm
	 * @param orientationDegree
	 * @return
	 */
	private static Bitmap rotateBitmap(Bitmap bm, int orientationDegree) {
		// For 0 degrees or null the same instance comes back, not a copy.
		if (orientationDegree == 0 || bm == null) {
			return bm;
		}
		android.graphics.Matrix m = new android.graphics.Matrix();
		// Rotates about the centre with filtering on; createBitmap fits the rotated bounds, so a
		// 1000x744 input at 90 degrees yields 744x1000.
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
				(float) bm.getHeight() / 2);
		Bitmap newBitmap = null;
		try {
			newBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), m, true);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// The input is recycled only when a new bitmap was created; if createBitmap threw, the
		// original comes back unrecycled, so callers must always use the return value.
		if (newBitmap != null) {
			if (bm != null) {
				bm.recycle();
			}
			bm = newBitmap;
		}
		return bm;
	}
	
	/**
	 * 将图片以PNG格式保存到指定路径，之后回收bitmap
	 * @param outputPicturePath
	 */
	private static void saveBitmapToFile(Bitmap bitmap, String outputPicturePath) {
		// On an empty path or null bitmap it returns without recycling.
		if (TextUtils.isEmpty(outputPicturePath) || bitmap == null) {
			return;
		}
		File file = new File(outputPicturePath);
		if (file == null){
			bitmap.recycle();
			return;
		}
		// Any existing file at the path is deleted before writing.
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream out;
			try {
				out = new FileOutputStream(file);
				// PNG is lossless and Bitmap.compress ignores the quality argument for it, so 60
				// does not affect the output.
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 60, out)) {

					out.flush();

				}
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			// The bitmap is recycled even when writing failed, so the caller must not use it after
			// this call.
			bitmap.recycle();
		}
	}
	
	/**
	 * Sleeps 100 ms on the calling thread before starting the worker, so a caller on the UI thread
	 * is held that long.
	 */
	public static void beginMovieEncoding(final Context context, final String v_path, final String isAddWatermark, final String watermarkUrl, final String materialsDirectory,
			final String xmlUrl, final String[] videoUrls, final String[] imageUrls, final long videoSecDuration,
			final int width, final int height, final VideoConvert.VideoGenerateListener listener) {
		try{
			Thread.sleep(100);
		}catch (InterruptedException e){
			e.printStackTrace();
		}
		
		new Thread(new Runnable() {
            @Override
            public void run() {
            	long length  = videoSecDuration;
            	// The duration is capped at 10 before being multiplied by 600: 25 becomes 6000 and
            	// 4 becomes 2400.
            	if(length > 10){
            		length = 10;
            	}
            	VideoConvert.getInstance(context).videoGenerateScene(v_path, watermarkUrl,
                		materialsDirectory, xmlUrl, videoUrls, imageUrls,
                		length * 600 , width,  height, listener);
            }
		}).start();

	}
	
	/**
	 * Delegates to cancelGeneratingScene; this class keeps no state about the encoding it stops.
	 */
	public static void pauseMovieEncoding(Context context){
		VideoConvert.getInstance(context).cancelGeneratingScene();
	}
	
	/**
	 * RESULT_SUCCESS and RESULT_ERROR are meant for onRetrieveVideoThumbnialsOver; the shown
	 * callers pass only 0.
	 */
	public interface VideoThumbnialsRetrieveListener{
		public static final int RESULT_SUCCESS = 0;
		public static final int RESULT_ERROR   = -1;
		public void onRetrieveVideoFristThumbnial(String thumbnialPath);
		public void onRetrieveVideoThumbnials(int index, String thumbnialPath);
		public void onRetrieveVideoThumbnialsOver(int result);
	}
	
	/**
	 * 在子线程中得到视频的第一桢图片，完成后回调
	 * @param context
	 * @param videoPath
	 * @param thumbDestPath   得到的桢图片放置的路径
	 * @param listener        第一桢处理完成后的回调
	 */
	public static void getVideoFirstThumbnail(final Context context, final String videoPath, final String thumbDestPath, final VideoThumbnialsRetrieveListener listener){
		new Thread(new Runnable() {
            @Override
            public void run() {
            	// The listener gets the requested destination path once the call returns; no
            	// success flag is passed.
            	VideoConvert.getInstance(context).getVideoFirstThumbnail(videoPath, thumbDestPath);
            	if(listener != null)
            		listener.onRetrieveVideoFristThumbnial(thumbDestPath);
            }
		}).start();
	}
	
	/**
	 * 在子线程中得到指定数量的视频桢图片
	 * @param context
	 * @param videoPath
	 * @param thumbDestDir 视频桢图片存放文件夹路径
	 * @param size
	 * @param thumbnailNums
	 * @param listener
	 */
	public static void getVideoThumbnails(final Context context, final String videoPath, final String thumbDestDir, final int size, final int thumbnailNums, final VideoThumbnialsRetrieveListener listener){
		// Returns immediately; extraction and every callback run on the new thread.
		new Thread(new RetrieveVideoThumbnailsRunnable(context,videoPath,thumbDestDir,size,thumbnailNums,listener)).start();;
	}
	
	/**
	 * 异步线程中执行
	 *
	 */
	static class RetrieveVideoThumbnailsRunnable implements Runnable {
		
		/**
		 * Turns each VideoConvert thumbnail into listener calls. With thumbnailNums 5: index 0
		 * fires the first-frame and per-index callbacks, 1 to 3 fire only the per-index one, and 4
		 * fires the per-index one and then the completion callback with 0. If the last index never
		 * arrives, completion is never reported.
		 */
		private VideoConvert.VideoThumbnailsListener thumbnailslistener = new VideoConvert.VideoThumbnailsListener() {
			
			@Override
			public void onVideoRetrieveThumbnail(int index,  String thumbnailPath) {
				Log.d("==================", "retrieve prepare: " + index + ", path: " + thumbnailPath);
				if (retrieveListener != null) {
					//每获取一个数据就发送一个回调
					if(index == 0){
						retrieveListener.onRetrieveVideoFristThumbnial(thumbnailPath);
					}
					retrieveListener.onRetrieveVideoThumbnials(index, thumbnailPath);
					if(index == (thumbnailNums-1))
					    retrieveListener.onRetrieveVideoThumbnialsOver(0);
				}
			}
			
		};
		
		VideoThumbnialsRetrieveListener retrieveListener = null;
		int thumbnailNums;
		private String videoPath;
		private String thumbDestDir;
		private int size;
		private Context context;
		
		RetrieveVideoThumbnailsRunnable(Context context, String videoPath, String thumbDestDir, int size, int thumbnailNums, VideoThumbnialsRetrieveListener retrieveListener) {
			this.context = context;
			this.videoPath = videoPath;
			this.thumbDestDir = thumbDestDir;
			this.size = size;
			this.thumbnailNums = thumbnailNums;
			this.retrieveListener = retrieveListener;
	    }
		
		@Override
		public void run() {
			// thumbnailNums holds the requested count while getVideoThumbnails runs and is then
			// overwritten with its return value, so callbacks compare against whichever value the
			// field holds when they fire.
			thumbnailNums = VideoConvert.getInstance(context).getVideoThumbnails(videoPath, thumbDestDir, size, thumbnailNums, thumbnailslistener);
		}
	}
	
	/**
	 * 按关键帧剪切出视频的一段
	 * @param source 源视频地址
	 * @param dest 保存地址（文件夹）
	 * @param startSec 开始时间（秒）
	 * @param endSec 结束时间（秒）
	 * @return 剪切后生成的视频文件路径，失败时返回null
	 * @throws IOException
	 */
	public static String clipVideo(String source, String dest, double startSec, double endSec) throws IOException {
		// Swaps the bounds in one expression: with start 8 and end 3, the right side evaluates 8 +
		// 3 - 8 after setting end to 8, so start becomes 3.
		if(startSec > endSec)
			startSec = startSec +endSec - (endSec = startSec);
		File destDir = new File(dest);
		if (!destDir.exists()) {
			// mkdir creates only the last directory level, so its parent must already exist.
			destDir.mkdir();
		}
		
		Movie movie = MovieCreator.build(source);
		List<Track> tracks = movie.getTracks();
		// The track list is kept aside and the movie emptied, so only the cropped versions added
		// below end up in the output.
		movie.setTracks(new LinkedList<Track>());


		// 这里对startSec和endSec进行修改,主要是按照关键帧进行修改
		boolean timeCorrected = false;
		// The loop stops at the first track without sync samples; the first track that has them
		// sets both times, and reaching a second such track makes the method return null.
		for (Track track : tracks) {
			if (track.getSyncSamples() == null
					|| track.getSyncSamples().length == 0) {
				break;
			}

			if (timeCorrected) {
				return null;
			}
			startSec = correctTimeToSyncSample(track, startSec, false);
			endSec = correctTimeToSyncSample(track, endSec, true);
			timeCorrected = true;
		}
		
		
		if(timeCorrected){
			for (Track track : tracks) {
	
				long currentSample = 0;
				double currentTime = 0;
				double lastTime = 0;
				long startSample1 = -1;
				long endSample1 = -1;
	
				for (int i = 0; i < track.getSampleDurations().length; i++) {
					long delta = track.getSampleDurations()[i];
	
					// With one-second samples, start 2 and end 5, sample times run 0, 1, 2 and so
					// on; startSample1 ends at 2, endSample1 at 5, and the loop breaks at time 6.
					if (currentTime >= lastTime && currentTime <= startSec) {
						// current sample is still before the new starttime
						startSample1 = currentSample;
					}
					if (currentTime >= lastTime && currentTime <= endSec) {
						// current sample is after the new start time and still before the new endtime
						endSample1 = currentSample;
					} else if (currentTime > endSec){
						// current sample is after the end of the cropped video
						break;
					}
					lastTime = currentTime;
					currentTime += (double) delta
							/ (double) track.getTrackMetaData().getTimescale();
					currentSample++;
				}
				Log.e("info", "add CroppedTrack track=" + track + " startSample1=" + startSample1 + " endSample1=" + endSample1);
				// Every track is cut with the sample range found in its own timing, against times
				// taken from the one track used for correction.
				movie.addTrack(new CroppedTrack(track, startSample1, endSample1));
	
			}
			long start1 = System.currentTimeMillis();
			Container out = new DefaultMp4Builder().build(movie);
			long start2 = System.currentTimeMillis();
			
			
			// %f prints six decimals in the default locale, e.g. output-2.000000-5.000000.mp4 for
			// start 2 and end 5.
			String targetFile = destDir.getAbsolutePath() + File.separator
					+ String.format("output-%f-%f.mp4", startSec, endSec);
			FileOutputStream fos = new FileOutputStream(targetFile);
			FileChannel fc = fos.getChannel();
			out.writeContainer(fc);
	
			fc.close();
			fos.close();
			long start3 = System.currentTimeMillis();
			Log.e(TAG, "Building IsoFile took : " + (start2 - start1) + "ms");
			Log.e(TAG, "Writing IsoFile took : " + (start3 - start2) + "ms");
			// Bytes divided by milliseconds and then by 1000 gives megabytes per second; Math.max
			// keeps a 0 ms write from dividing by zero.
			Log.e(TAG, "Writing IsoFile speed : " + new File(targetFile).length() / Math.max(1, start3 - start2) / 1000 + "MB/s");
			return targetFile;
		}else{
			return null;
		}

	}

	/**
	 * Looks up each sync sample's start time with a binary search, so the track's sync sample
	 * numbers must be sorted ascending. E.g. at 30 samples per second with sync samples 1, 31 and
	 * 61, the times are 0, 1.0 and 2.0.
	 */
	private static double correctTimeToSyncSample(Track track, double cutHere, boolean next) {
		double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
		long currentSample = 0;
		double currentTime = 0;
		for (int i = 0; i < track.getSampleDurations().length; i++) {
			long delta = track.getSampleDurations()[i];

			if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
				// samples always start with 1 but we start with zero therefore +1
				timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
			}
			currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
			currentSample++;

		}
		// Continuing the example, cutHere 1.5 returns 1.0 when snapping back and 2.0 when snapping
		// forward.
		double previous = 0;
		for (double timeOfSyncSample : timeOfSyncSamples) {
			if (timeOfSyncSample > cutHere) {
				if (next) {
					return timeOfSyncSample;
				} else {
					return previous;
				}
			}
			previous = timeOfSyncSample;
		}
		// no sync sample after cutHere: the end time stays as given
		if (next) {
			return cutHere;
		}
		// When snapping back and no sync sample lies after cutHere, the last sync sample time is
		// returned, e.g. 2.0 for cutHere 2.5.
		return timeOfSyncSamples[timeOfSyncSamples.length - 1];
	}
	
}
