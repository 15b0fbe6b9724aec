/*
 * Downloads a response body to a file, with resume support. checkParameters runs first: it
 * validates the DownloadRequest, picks a temp file and sets mCurrentLength to the resume offset.
 * createRuntimeRequestHeaders then asks only for the remaining bytes with a Range header.
 * handleResponseHeaders resolves a directory target to a full file name and computes mTotalLength.
 * readResponseData writes the body from mCurrentLength on, reports progress and, when the temp dir
 * is used, moves the finished file to its destination. handleException maps interrupts to pause or
 * cancel by task state, and any other failure to an error.
 */
package com.huawei.tep.component.net.http;

import android.text.TextUtils;

import com.huawei.tep.component.task.ITask;
import com.huawei.tep.component.task.TaskException;
import com.huawei.tep.exception.TepParamErrorException;
import com.huawei.tep.utils.FileUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.MD5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Http Download Task
 */
public class HttpDownloadTask extends HttpTransferTask {

	private static final String TAG = "HttpDownloadTask";

	/**
	 * Static, so shared by all instances; getNextCount cycles it through 1 to 10 to tell apart
	 * generated names made in the same millisecond.
	 */
	private static int count;

	private String mFileName;
	private File tmpFile;

	public HttpDownloadTask(IHttpRequest request, IHttpCallback callback) {
		super(request, callback);
	}

	@Override
	protected void checkParameters() throws TepParamErrorException {

		super.checkParameters();

		if (!(mRequest instanceof DownloadRequest)){
			throw new RuntimeException("Unsupported request: " + mRequest.getClass().toString());
		}
		
		DownloadRequest rq = (DownloadRequest) mRequest;

		mFileName = rq.getFileName();
		if (mFileName == null) {

			if (HttpConfig.needWriteLog(6)) {
				Logger.e(TAG, "store path is null!");
			}
			throw new TepParamErrorException("File name is null");
		}

		// For a directory target the final name is only known once the response headers arrive, so
		// no temp file is picked yet and the download starts at byte 0.
		if (new File(mFileName).isDirectory()){
			tmpFile = null;
			mCurrentLength = 0;
		} else {
			tmpFile = getTempFile();
			if (rq.isSupportBreakpoint()) {
				// The offset is the size of the existing partial file. A requested start position
				// replaces it only when it is positive and not past that size: with a 5000-byte
				// temp file, start 3000 resumes at 3000, while start 8000 resumes at 5000.
				mCurrentLength = tmpFile.length();
				long pos = rq.getStartPosition();
				if (pos > 0 && pos <= mCurrentLength){
					mCurrentLength = pos;
				}
			} else {
				// Without breakpoint support, any earlier partial file is deleted so writing
				// starts from zero.
				tmpFile.delete();
				mCurrentLength = 0;
			}
		}
		
		if (rq.getBufferSize() > 0) {
			mBuffSize = rq.getBufferSize();
		}

	}
	
	@Override
	protected List<NameValuePair> createRuntimeRequestHeaders(){
		
		List<NameValuePair> headers = super.createRuntimeRequestHeaders();
		 
		// For breakpoint
		if (mCurrentLength != 0){
			// Sent only for a nonzero offset, for example "bytes=5000-", which asks for everything
			// from byte 5000.
			headers.add(new NameValuePair("Range", "bytes=" + mCurrentLength + "-"));
		}
		 
		return headers;
	}

	@Override
	protected void handleResponseHeaders(final IResponse cr) throws Exception {

		super.handleResponseHeaders(cr);

		String disposition = cr.getHeaderField("Content-Disposition");
		handleStorePath(disposition);

		// Max possible length
		String strLength = cr.getHeaderField("Content-Length");
		// Content-Length counts only the bytes still to come, so the offset is added afterwards.
		// Without it, Content-Range "bytes 5000-9999/10000" gives 10000 - 5000 = 5000, and the
		// addition restores 10000. With neither header, the offset is added to whatever
		// mTotalLength already held.
		if (strLength != null && strLength.length() > 0) {
			mTotalLength = Long.parseLong(strLength.trim());
		} else {
			String contentRangeStr = cr.getHeaderField("Content-Range");
			if (contentRangeStr != null) {
				String[] items = TextUtils.split(contentRangeStr, "/");
				mTotalLength = Long.parseLong(items[1]) - mCurrentLength;
			}
		}
		mTotalLength += mCurrentLength;
	}

	@Override
	protected void readResponseData(InputStream is, IResponse cr)
			throws Exception {

		if (tmpFile == null) {
			// For a directory target the temp file is chosen only here, after handleStorePath has
			// set mFileName, because the temp name is derived from it.
			tmpFile = getTempFile();
		}

		if (HttpConfig.needWriteLog(4)) {
			Logger.i(TAG, "Download " + mFileName + " to "
					+ tmpFile.getAbsolutePath() + " ...");
		}

		RandomAccessFile raFile = null;
		byte[] b = new byte[mBuffSize];
		int len = 0;
		long lastReportTime = 0;

		try {
			//Save the temp file
			raFile = new RandomAccessFile(tmpFile, "rws");
			raFile.seek(mCurrentLength);
			while ((len = is.read(b)) != -1) {
				// Bytes written before any exception stay in the temp file, and its length becomes
				// the resume offset next time.
				checkInterrput();
				raFile.write(b, 0, len);
				mCurrentLength += len;
				long now = System.currentTimeMillis();
				// Progress is reported on the first chunk and then at most once per mReportTime
				// ms; the call after the loop always reports the final counts.
				if (lastReportTime == 0 || (now-lastReportTime) > mReportTime ){
					mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
					lastReportTime = now;
				}
				if (mSleepTime > 0){
					Thread.sleep(mSleepTime);
				}
			}
			mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
		} finally {
			FileUtil.closeStream(raFile);
		}
		
		// copy file
		if (((DownloadRequest) mRequest).isUsingTempDir()) {

			String fileDir = FileUtil.getFilePath(mFileName);
			FileUtil.createDir(fileDir);
			File dest = new File(mFileName);
			// Rename is tried first. If it fails, the file is copied and the temp file deleted; an
			// IOException is thrown only when the copy also fails.
			if (!tmpFile.renameTo(dest)) {
				if (FileUtil.copyFile(tmpFile, dest)) {
					tmpFile.delete();
				} else {
					throw new IOException("Failed to rename ["
							+ tmpFile.getAbsolutePath() + "] to [" + mFileName
							+ "]");
				}
			}
		}

	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String path) {
		this.mFileName = path;
	}

	/**
	 * If the file name is a directory, appends the file name taken from the
	 * Content-Disposition header and updates the request with it.
	 * 
	 * @param disposition
	 * @throws TaskException
	 */
	protected void handleStorePath(final String disposition)
			throws TaskException {

		// Only a directory target is rewritten. "/sdcard/dl" plus "a.zip" becomes
		// "/sdcard/dl/a.zip", and the request is updated so its getFileName returns the resolved
		// path.
		if (new File(mFileName).isDirectory()) {
			String dir = mFileName;
			if (!dir.endsWith("/")){
				dir = dir + "/";
			}
			String fileName = getFileNameFromResult(disposition);
			if (HttpConfig.needWriteLog(3)) {
				Logger.d(TAG, "FileName from result: " + fileName);
			}
			this.mFileName = dir + fileName;
			((DownloadRequest) mRequest).setFileName(this.mFileName);
		}
		
	}

	/**
	 * Extracts the file name from a Content-Disposition value, or generates
	 * one from the current time.
	 * 
	 * @param disposition
	 * @return file name
	 */
	protected final String getFileNameFromResult(String disposition) {

		String strFileName = null;
		if (HttpConfig.needWriteLog(3)) {
			Logger.d(TAG, "Content-Disposition : " + disposition);
		}
		if (disposition != null) {
			int index = disposition.indexOf("filename=");
			if (index != -1) {
				// Everything after "filename=" is taken, with quotes removed, and reduced to its
				// last path component: filename="../x/report.pdf" yields "report.pdf".
				strFileName = disposition.substring(index + 9).trim()
						.replace("\"", "");
				// Keep only the last path component
				int sep = Math.max(strFileName.lastIndexOf('/'),
						strFileName.lastIndexOf('\\'));
				if (sep != -1) {
					strFileName = strFileName.substring(sep + 1);
				}
				// Empty, "." and ".." names are dropped, so the result never points at the target
				// directory itself or its parent.
				if (strFileName.length() == 0 || ".".equals(strFileName)
						|| "..".equals(strFileName)) {
					strFileName = null;
				}
			}
		}
		// The file name may be null in disposition
		if (strFileName == null) {
			// The fallback name is the local time as yyyyMMdd_HHmmss_SSS_ followed by a counter
			// from 1 to 10.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyyMMdd_HHmmss_SSS_", Locale.getDefault());
			strFileName = sdf.format(System.currentTimeMillis())
					+ getNextCount();
		}
		return strFileName;
	}

	@Override
	protected void handleException(Throwable e) {
		if (e instanceof InterruptedException){
			// An interrupt while the task is in PAUSE reports onPause, and in any other state it
			// counts as a cancel. Other errors set ERROR before onError, so the callback already
			// sees the new state.
			if (getState() == ITask.State.PAUSE){
				mCallback.onPause(mRequest);
			} else {
				mCallback.onCancel(mRequest);
			}
		} else {
			setState(ITask.State.ERROR);				
			mCallback.onError(mRequest, e);    	
		}
	}

	private synchronized int getNextCount() {
		// The counter wraps from 10 back to 1; 3 becomes 4.
		count = ((count % 10) + 1);
		return count;
	}

	private File getTempFile() {
		File out;
		if (((DownloadRequest) mRequest).isUsingTempDir()) {
			// Using temp dir
			String tmpDir = HttpConfig.getTempDir();
			FileUtil.createDir(tmpDir);
			// The temp name is the MD5 of the URL plus the target path, so repeating the same
			// download finds the same partial file and can resume it; without the temp dir, the
			// target file itself receives the partial data.
			String tmpFileName = tmpDir + "/"
					+ MD5.getMD5String(mRequest.getRequestUrl() + mFileName);
			out = new File(tmpFileName);
		} else {
			String saveDir = FileUtil.getFilePath(mFileName);
			FileUtil.createDir(saveDir);
			out = new File(mFileName);
		}
		return out;
	}
}
