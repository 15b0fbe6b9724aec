/*
 * Downloads themeUri into file on a background thread, reporting the bytes written to a callback
 * at most every 1.5 s and then reporting success or failure. The task result is a string, either a
 * byte count or the failure text, and onPostExecute tells them apart by exact comparison.
 */
package com.welravio.rcs.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 下载文件并回报进度
 */
public class FileDownLoadTask extends AsyncTask<String, Integer, String> {

	/**
	 * Caller's tag, passed back unchanged in every callback.
	 */
	private int id;
	private String themeUri;
	private File file;
	private fileDownLoadCallback callback;
	private long time;
	private long total;

	public FileDownLoadTask(String themeUri, File file, int id, fileDownLoadCallback callback) {
		this.themeUri = themeUri;
		this.file = file;
		this.id = id;
		this.callback = callback;
		time = System.currentTimeMillis();
	}

	/**
	 * 执行之前的操作
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 在执行耗时操作时的实现
	 */
	@Override
	protected String doInBackground(String... arg0) {
		String result = "";
		try {
			FileOutputStream fos = null;
			HttpResponse resp = HttpUtil.doGet(themeUri);
			if (resp != null && resp.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = resp.getEntity();
				int count = 0;
				InputStream in = entity.getContent();
				try {
				total = entity.getContentLength();
				// If the file already has exactly the server's content length, nothing is
				// downloaded and that length becomes the result.
				if (file != null && file.exists()) {
					if (file.length() == total) {
						return total + "";
					}
				}
				fos = new FileOutputStream(file);
				byte[] bt = new byte[1024];
				int length = -1;
				while ((length = in.read(bt)) != -1) {
					fos.write(bt, 0, length);
					count += length;
					// time starts at construction, so the first update can come less than 1.5 s
					// into the transfer. The percentage is only logged.
					if (System.currentTimeMillis() - time > 1500) {
						int i = (int) ((float) count / (float) total * 100f);
						LogF.i("imc", "publishProgress:" + i);
						time = System.currentTimeMillis();
						// publishProgress each 1.5 seconds
						publishProgress(count);
					}
				}
				return count + "";
				} finally {
					in.close();
					if (fos != null) {
						fos.close();
					}
				}
			} else {
				result = "网络异常";
			}
		} catch (Exception e) {
			result = "网络异常";
			LogF.e("ThemeDownLoadTask", e.toString());
		}
		return result;
	}

	/**
	 * 结束之后的操作
	 */
	@Override
	protected void onPostExecute(String result) {
		// Any other result is a byte count parsed with Integer.parseInt.
		if (result.equals("网络异常")) {
			callback.downloadFailed(id);
		} else {
			callback.downloadSuccess(id, Integer.parseInt(result));
		}
	}

	/**
	 * 在调用publishProgess时执行该方法
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		callback.downloadUpadte(id, values[0], total);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	public interface fileDownLoadCallback {
		void downloadUpadte(int id, int progress, long total);

		void downloadSuccess(int id, int total);

		void downloadFailed(int id);
	}
}
