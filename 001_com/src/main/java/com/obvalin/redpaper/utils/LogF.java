/*
 * Sends each log call to Logcat and also writes it as a record to an hourly file on external
 * storage. Each d, w and e call replaces a null message and then queues a file write on a single
 * background worker. That write builds the record line, Base64-encodes it, encrypts it with
 * AESUtils and appends it through writeStringToFile. flush drops writes that have not started yet,
 * and destroy shuts the worker down. AppOnCrash stores an uncaught exception's stack trace in a
 * crash file and then exits the process.
 */
package com.obvalin.redpaper.utils;

import android.os.Environment;
import android.os.Process;
import android.util.Base64;
import android.util.Log;

import com.chinamobile.app.utils.PriorityThreadFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LogF {
	public static boolean DEBUG = true;
	private static final String LEVEL_D = "D";
	private static final String LEVEL_W = "W";
	private static final String LEVEL_E = "E";

	private static final String LOG_DIR = "RCS/log/redPaper/logs";
	private static final String CRASH_DIR = "RCS/log/redPaper/crash";
	/**
	 * With zero core threads, an unbounded queue and at most one worker, writes run one at a time
	 * in the order they were submitted, and the idle worker ends after 5 seconds. Tasks are
	 * rejected only after shutdown, and the handler then cancels them so they never run.
	 */
	private static final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(0, 1, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory("beside", Process.THREAD_PRIORITY_BACKGROUND), new RejectedExecutionHandler() {
		@Override
		public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
			if (r instanceof FutureTask) {
				((FutureTask) r).cancel(true);
			}
		}
	});

	public static int d(String tag, String msg) {
		// The message becomes the text "null", so both the file record and Logcat get a non-null
		// string.
		msg = msg == null ? "null" : msg;
		writeToFile(LEVEL_D, tag, msg, null);
		return Log.d(tag, msg);
	}

	/**
	 * v and i log at DEBUG and are written with level "D".
	 */
	public static int v(String tag, String msg) {
		return d(tag, msg);
	}

	public static int i(String tag, String msg) {
		return d(tag, msg);
	}

	public static int d(String tag, String msg, Throwable tr) {
		msg = msg == null ? "null" : msg;
		writeToFile(LEVEL_D, tag, msg, tr);
		return Log.d(tag, msg, tr);
	}

	public static int w(String tag, String msg) {
		msg = msg == null ? "null" : msg;
		writeToFile(LEVEL_W, tag, msg, null);
		return Log.w(tag, msg);
	}
	public static int w(String tag, String msg, Throwable tr) {
		msg = msg == null ? "null" : msg;
		writeToFile(LEVEL_W, tag, msg, tr);
		return Log.w(tag, msg, tr);
	}

	public static int e(String tag, String msg) {
		msg = msg == null ? "null" : msg;
		writeToFile(LEVEL_E, tag, msg, null);
		return Log.e(tag, msg);
	}

	public static int e(String tag, String msg, Throwable tr) {
		msg = msg == null ? "null" : msg;
		writeToFile(LEVEL_E, tag, msg, tr);
		return Log.e(tag, msg, tr);
	}

	/**
	 * Only queued writes are discarded, so those records are lost. A write that is already running
	 * still finishes.
	 */
	public static void flush() {
		mExecutor.getQueue().clear();
	}

	/**
	 * Queued writes still complete. After this, log calls still reach Logcat, but their file
	 * writes are rejected and cancelled.
	 */
	public static void destroy() {
		if (!mExecutor.isShutdown()) {
			mExecutor.shutdown();
		}
	}

	private static void writeToFile(final String level, final String tag, final String msg, final Throwable tr) {
		FutureTask<Void> logFuture = new FutureTask<Void>(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				// If external storage is not mounted, the record is dropped without any error.
				if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					StringBuffer sb = new StringBuffer();
					// The record reads "LEVEL MM-dd HH:mm:ss.SSS: pid tid tag msg", followed by
					// the stack trace on a new line when tr is given.
					sb.append(level).append(" ").append(new SimpleDateFormat(Format.LOG_MSG_DATE_FORMAT).format(new Date())).append(": ").append(Process.myPid()).append(" ").append(Process.myTid()).append(" ").append(tag).append(" ").append(msg);
					if (tr != null) {
						sb.append(System.getProperties().getProperty("line.separator")).append(Log.getStackTraceString(tr));
					}
					sb.append(System.getProperties().getProperty("line.separator"));
					File dir = new File(Environment.getExternalStorageDirectory(), LOG_DIR);
					// The pattern is yyyyMMdd-HH, so every record in the same hour is appended to
					// one "log-yyyyMMdd-HH.log" file.
					File file = new File(dir, "log-" + new SimpleDateFormat(Format.LOG_FILE_NAME_DATE_FORMAT).format(new Date()) + ".log");
					//log内容进行base64,再AES加密后存入file中
					String strBase64 = new String(Base64.encode(sb.toString().getBytes(), Base64.DEFAULT));
					String aesStr = AESUtils.encrypt("YOUR_LOG_KEY", strBase64);
					// "\r" separates successive encrypted records within the appended file.
					aesStr = aesStr+"\r";
					writeStringToFile(file, aesStr, true);
					sb.setLength(0);
				}
				return null;
			}
		})
		{
		};
		// Returns at once, so callers never wait for disk I/O.
		mExecutor.execute(logFuture);
	}

	/**
	 * Creates missing parent directories and the file, then copies data in 1024-char chunks.
	 * Returns true only if the copied char count equals data.length(), and false if the file could
	 * not be created or an IOException occurs.
	 */
	private static boolean writeStringToFile(File file, String data, boolean append) {
		if (!file.exists()) {
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		if (file.exists()) {
			BufferedReader bins = null;
			BufferedWriter bouts = null;
			StringReader sr = new StringReader(data);
			try {
				int size = 0;
				bins = new BufferedReader(sr);
				bouts = new BufferedWriter(new FileWriter(file, append));
				char[] cbuf = new char[1024];
				int len;
				while ((len = bins.read(cbuf, 0, cbuf.length)) != -1) {
					bouts.write(cbuf, 0, len);
					size += len;
				}
				bouts.flush();
				// The finally block still closes both streams after this return.
				return data.length() == size;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bouts != null) {
						bouts.close();
					}
					if (bins != null) {
						bins.close();
					}
				} catch (IOException ignore) {
					ignore.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Holds SimpleDateFormat patterns. In this file only LOG_MSG_DATE_FORMAT and
	 * LOG_FILE_NAME_DATE_FORMAT are used.
	 */
	public static class Format {
		public static final String TRACE_LOG_FORMAT = "yyyyMMddHHmmss";
		public static final String LOG_MSG_DATE_FORMAT = "MM-dd HH:mm:ss.SSS";
		public static final String LOG_FILE_NAME_DATE_FORMAT = "yyyyMMdd-HH";
		public static final String CRASH_FILE_NAME_DATE_FORMAT = "yyyyMMdd-HHmmss-SSS";
		public static final String REGISTER_DATE_FORMAT = "yyyy/MM/dd";
		public static final String YEAR_MOUTH_DAY_HOUR_MINUTE_SECOND = "yyyy-MM-dd HH:mm:ss";
		public static final String YEAR_MOUTH_DAY_HOUR_MINUTE_SECOND_MILLISECOND = "yyyy-MM-dd HH:mm:ss.SSS";
	}

	public static class AppOnCrash implements CrashHandler.OnCrash {

		@Override
		public void onPreTerminate(Thread t, Throwable e) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File dir = new File(Environment.getExternalStorageDirectory(), CRASH_DIR);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The name uses the hourly pattern and the write below does not append, so a later
				// crash in the same hour replaces the earlier one.
				File file = new File(dir, "crash-YiPaiTong-" + new SimpleDateFormat(Format.LOG_FILE_NAME_DATE_FORMAT).format(new Date()) + ".log");
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				String crash = sw.toString();
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				// The trace is written as plain text, without the Base64 and AES steps used for
				// log records.
				writeStringToFile(file, crash, false);
			}
		}

		@Override
		public void onTerminate(Thread t, Throwable e) {
			// Ends the process immediately with status 0.
			System.exit(0);
		}

	}

}
