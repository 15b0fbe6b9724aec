/*
 * Downloads a URL into a file on an AsyncTask, reporting progress, success with the byte count, or
 * failure to a callback on the main thread.
 */
package com.chinamobile.app.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class FileDownLoadTask extends AsyncTask<String, Integer, String> {

	private String themeUri;
	private File file;
	private int id;
	private long total;
	private long time;
	private fileDownLoadCallback callback;
	
	public FileDownLoadTask(String theme_url, File file, int id, fileDownLoadCallback callback) {
		this.themeUri = theme_url;
		this.file = file;
		this.id = id;
		this.callback = callback;
		time = System.currentTimeMillis();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		// Sentinel for failure; a non-200 reply or any swallowed exception leaves it as the
		// result.
		String result = "网络异常";
        try {  
        	HttpResponse response = HttpUtil.doGet(themeUri);
            if (response != null && response.getStatusLine().getStatusCode() == 200) {  
            	HttpEntity entity = response.getEntity();  
                InputStream is = entity.getContent();
                try {
                total = entity.getContentLength();
                // A file whose size equals the reported length is taken as already downloaded and
                // reported as success without rewriting.
                if (file != null  && file.exists() && file.length() == total) {
					return result = ""+total;
				}
                FileOutputStream fos = new FileOutputStream(file);
                try {
                int count = 0;
                byte[] buf = new byte[1024];
                do {
                    int numread = is.read(buf);  
                    if(numread == -1) {
                    	result = "" + count;
                        break;
                    }
                    fos.write(buf, 0, numread);
                    count += numread;  
				// Throttles progress to one report per 1.5 s; time starts in the constructor, so
				// the first report comes 1.5 s after construction.
				if (System.currentTimeMillis() - time > 1500) {
					time = System.currentTimeMillis();
					publishProgress(count);
				}
                } while(true);
                } finally {
                    fos.close();
                }
                } finally {
                    is.close();
                }
            }
        }catch (Exception e){
        	
        }
        return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Any other result is a decimal byte count from doInBackground, so parseInt succeeds.
		if (result.equals("网络异常")) {
			callback.downloadFailed(id);
		} else {
			callback.downloadSuccess(id, Integer.parseInt(result));
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		callback.downloadUpadte(id,values[0],total);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	public interface fileDownLoadCallback {
		void downloadSuccess(int id, int count);
		void downloadFailed(int id);
		void downloadUpadte(int id, int progress, long total);
	}
}
