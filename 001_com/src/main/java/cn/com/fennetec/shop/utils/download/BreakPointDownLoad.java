/*
 * Resumable HTTP download manager kept as one shared instance. startDown creates or reuses a
 * DownLoadThread per tag, stores it in tasks and submits it to a three-thread pool; pauseDown,
 * resumeDown and the stop methods act on the same task through its flags. The task's run reads the
 * existing file length, asks the server for the remaining bytes with a Range header, appends them
 * and reports through the single shared listener. Finished or stopped tasks are removed from tasks
 * and downloadPoint, so a later startDown for that tag builds a new task.
 */
package cn.com.fennetec.shop.utils.download;

import android.util.Log;
import android.webkit.URLUtil;

import cn.com.fennetec.shop.utils.MD5Util;
import cn.com.fennetec.shop.utils.Utils;

import com.welravio.rcs.util.LogF;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 断点续传下载
 */
public class BreakPointDownLoad {
	/**
	 * Bytes read from the connection per loop pass, 20 KB.
	 */
	private static final int BUFFER_SIZE = 20*1024;
	private DownLoadListener downLoadListener;
	private static BreakPointDownLoad breakPointDownLoad;
	private static Object lock = new Object();
	private static String TAG = BreakPointDownLoad.class.getSimpleName();
	/**
	 * Last byte count written per tag, updated after each chunk and removed on finish or stop.
	 */
	private static Map<Object, Long> downloadPoint;
	
	
	/**
	 * Live tasks by caller tag; lookups here decide whether startDown reuses a task.
	 */
	private Map<Object, DownLoadThread> tasks;

	public static final int INIT = 0;
	public static final int WAIT = 1;
	public static final int START= 2;
	public static final int DOING = 3;
	public static final int FINISH = 4;
	public static final int FAIL = 5;
	
	private BreakPointDownLoad(){}
	
	/**
	 * Three core and three maximum threads with an unbounded queue, so at most three downloads run
	 * at once and the rest wait in order.
	 */
	private final ThreadPoolExecutor loadImageThreadPoolF = new ThreadPoolExecutor(3, 3,30000,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue());
	
	/**
	 * The first call, under the lock, creates the instance and both maps; every caller must go
	 * through here before using tasks or downloadPoint.
	 */
	public static BreakPointDownLoad getInstence(){
		synchronized (lock) {
			if(breakPointDownLoad == null){
				breakPointDownLoad = new BreakPointDownLoad();
				breakPointDownLoad.tasks = new HashMap<Object, DownLoadThread>();
				downloadPoint = new HashMap<Object, Long>();
			}
		}
		return breakPointDownLoad;
	}

	public Map<Object, DownLoadThread> getTasks() {
		return tasks;
	}
	
	public void setDownLoadListener(DownLoadListener listener){
		this.downLoadListener = listener;
	}
	
	public ThreadPoolExecutor getThreadPool(){
		return loadImageThreadPoolF;
	}
	/**
	 * A tag already known only has its pause and stop flags cleared; it is resubmitted only when
	 * it is neither running nor still in the pool queue, which keeps one tag from downloading
	 * twice.
	 */
	public void startDown(String downloadUrl, String filePath, Object tag, String md5) {
		DownLoadThread thread = tasks.get(tag);
		if(thread == null){
			thread = new DownLoadThread(downloadUrl, filePath, tag, md5);
			tasks.put(tag, thread);
		}else{
			thread.isPause = false;
			thread.isStop = false;
			if(thread.running || loadImageThreadPoolF.getQueue().contains(thread)){
				return;
			}
		}
		if(downLoadListener != null){
			downLoadListener.onLoadingWait(tag);
		} 
		thread.setState(WAIT);
		loadImageThreadPoolF.execute(thread);
		
	}
	
	/**
	 * Sets the stop flag and forgets the tag; the running loop sees the flag after its current
	 * chunk and then deletes the partial file.
	 */
	public void stopDown(Object tag){
		DownLoadThread thread = tasks.get(tag);
		if(thread != null){
			thread.stop();
			tasks.remove(tag);
			downloadPoint.remove(tag);
		}
		
	}
	
	/**
	 * Deletes the target file right away instead of waiting for the running loop to notice the
	 * stop flag.
	 */
	public void stopAndCleanFile(Object tag){
		DownLoadThread thread = tasks.get(tag);
		if(thread != null){
			thread.stop();
			tasks.remove(tag);
			downloadPoint.remove(tag);
			Utils.deleteFile(new File(thread.filePath));
			
		}
	}
	
	/**
	 * The loop leaves after the current chunk and keeps the partial file, which run resumes from
	 * by reading its length.
	 */
	public void pauseDown(Object tag){
		DownLoadThread thread = tasks.get(tag);
		if(thread != null){
			thread.pause();
		}
	}
	
	/**
	 * Only a paused task is resubmitted; tasks that ended in an exception are also paused by run,
	 * so they can be resumed this way.
	 */
	public void resumeDown(Object tag){
		DownLoadThread thread = tasks.get(tag);
		if(thread != null){
			if(thread.isPause()){
				Log.d(TAG, "resumeDown:"+tag);
				thread.setState(WAIT);
				thread.isPause = false;
				thread.isStop = false;
				 loadImageThreadPoolF.execute(thread);
			}
		}
		
	}

	public class DownLoadThread implements Runnable{
		private boolean isPause; // whether download thread is paused 
		private boolean isStop;  // whether download thread is stopped 
		/**
		 * Volatile so startDown on another thread sees whether run is active.
		 */
		private volatile boolean running; // whether run() is executing
		private String downloadUrl; // download url
		private long startPosition;
		private Object tag;
		private String md5;
		private int progress;
		private int state;
		private String filePath; // the saved file path;
		
		private long fileSize; // file size;
		private long downloadSize; // the size has download;
		
		
		public DownLoadThread(String downloadUrl, String filePath, Object tag, String md5) {
			this.downloadUrl = downloadUrl;
			this.filePath = filePath;
			this.tag = tag;
			this.md5 = md5;
		}

		public void setState(int state){
			this.state = state;
		}
		
		public int getState(){
			return state;
		}
		
		public void stop(){
			this.isStop = true;
		}
		
		public boolean isStop(){
			return this.isStop;
		}
		
		public void pause(){
			isPause = true;
		}
		
		public void continueDownload(){
			isPause = false;
		}
		
		public boolean isPause(){
			return isPause;
		}
		
		@Override
		public void run() {
			RandomAccessFile accessFile = null;
			BufferedInputStream bis = null;
			HttpURLConnection connection = null;
			LogF.d(TAG, "filePath="+filePath);
			// A task stopped while still queued ends here without any callbacks.
			if(isStop){
				return;
			}
			running = true;
			this.setState(START);
			if(downLoadListener != null){
				downLoadListener.onLoadingStarted(tag, filePath);
			}
			
			try {
				if(downloadUrl == null || filePath == null || !(URLUtil.isHttpUrl(downloadUrl) || URLUtil.isHttpsUrl(downloadUrl))){
					if(downLoadListener != null){
						downLoadListener.onLoadingFailed(tag, filePath);
					}
					return;
				}
				
				File file = new File(filePath);
				if(!file.exists()){
					file.createNewFile();
				}
								
				// When the caller gave an MD5 and the existing file already matches it, completion
				// is reported without any network request.
				if(md5 != null && md5.equalsIgnoreCase(MD5Util.getFileMD5String(file))){
					if(downLoadListener != null){
						downLoadListener.onLoadingComplete(tag, filePath, startPosition);
					}
					return;
				}
				
				// Resume point: the bytes already on disk, e.g. 1000 when an earlier run wrote
				// 1000 bytes.
				startPosition = file.length();
				
				URL url = new URL(downloadUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setUseCaches(false);
				connection.setRequestProperty("content-type", "text/xml");
				// Asks only for the bytes from startPosition onward, so the reported content
				// length is the remaining part.
				connection.setRequestProperty("RANGE", "bytes=" + startPosition + "-"); 
				connection.setRequestMethod("GET");
				connection.setConnectTimeout(15*1000);
			    connection.setReadTimeout(15*1000);
				connection.connect();
				long size = connection.getContentLength();
				this.setState(DOING);
				// getContentLength gives -1 when the server does not send a length, and without it
				// progress and completion cannot be judged, so the task fails.
				if(size == -1){
					if(downLoadListener != null){
						downLoadListener.onLoadingFailed(tag, filePath);
					}
					return;
				}
				
				// Total expected size, e.g. 4000 remaining plus 1000 on disk gives 5000, with
				// downloadSize starting at 1000.
				fileSize = size + startPosition;
				downloadSize = startPosition;
				byte[] buff = new byte[BUFFER_SIZE];
				
				bis = new BufferedInputStream(connection.getInputStream());
				accessFile = new RandomAccessFile(file, "rw");
				accessFile.seek(startPosition);
				int b = -1;
				// The pause and stop flags are checked before each read, so a request takes effect
				// within one chunk.
				while(!isPause && !isStop && (b =  bis.read(buff, 0, BUFFER_SIZE)) != -1){
					if(fileSize == downloadSize){
						break;
					}
					downloadSize+=b;
					accessFile.write(buff, 0, b);
					
					downloadPoint.put(tag, downloadSize);
					// Integer percent of the total, e.g. 2500 of 5000 gives 50; the listener is
					// called only when this number changes.
					int p = (int) (downloadSize * 100 / fileSize);
					if(downLoadListener != null && progress != p){
						progress = p;
						downLoadListener.onLoadingProgressChanged(tag, progress);
					}
				}
				
				// Completion needs the byte count to match the expected total exactly; a paused
				// loop ends with a smaller count and reports nothing.
				if(fileSize == downloadSize){
					this.setState(FINISH);
					if(downLoadListener != null){
						downLoadListener.onLoadingComplete(tag, filePath,downloadSize);
					}
					
					tasks.remove(tag);
					downloadPoint.remove(tag);
				}else{
					// Failure is reported here only when more bytes arrived than expected and the
					// task was not stopped.
					if(downLoadListener != null && fileSize < downloadSize && !isStop){
						downLoadListener.onLoadingFailed(tag, filePath);
					}
					
					// A stopped task leaves no partial file behind, so a new start begins from
					// zero.
					if(isStop){
						Utils.deleteFile(file);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "download failed:", e);
				// Marking the task paused lets resumeDown submit it again after a network or file
				// error.
				this.pause();
				if(downLoadListener != null){
					downLoadListener.onLoadingFailed(tag, filePath);
				}
			}finally{
				try {
					if(bis != null){
						bis.close();
					}
					
					if(accessFile != null){
						accessFile.close();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				
				if(connection != null){
					connection.disconnect();
				}
				// Cleared last, after the streams are closed, so startDown and resumeDown see the
				// task as idle only once run has released everything.
				running = false;

			}
		}
	}
	
	/**
	 * Callbacks are invoked on the pool thread running the task, except onLoadingWait, which runs
	 * on the thread calling startDown.
	 */
	public interface DownLoadListener {
		void onLoadingStarted(Object tag, String filePath);
		void onLoadingFailed(Object tag, String filePath);
		void onLoadingComplete(Object tag, String filePath, long downloadSize);
		void onLoadingProgressChanged(Object tag, int progress);
		void onLoadingWait(Object tag);
	}
}
