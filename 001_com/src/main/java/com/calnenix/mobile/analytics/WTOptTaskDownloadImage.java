/*
 * Downloads one image in the background. doInBackground reports null straight away when
 * optimization is disabled; otherwise main opens a proxy-free connection to imageURL, decodes the
 * stream into a Bitmap and passes it to completionBlock. The callback runs on the background
 * thread and receives null on an IO error.
 */
package com.calnenix.mobile.analytics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

class WTOptTaskDownloadImage extends AsyncTask<Void, Void, Void> {
	protected URL imageURL;

	protected ICompletionCallback completionBlock;

	/**
	 * The default completeBlock does nothing, so callers supply behaviour by overriding it and
	 * carry their own data in userParams.
	 */
	protected class ICompletionCallback {
		protected Object userParams;

		protected ICompletionCallback(Object userParams) {
			this.userParams = userParams;
		}

		protected void completeBlock(Bitmap image) {
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (!WTOptimizeManager.isEnabled())
		{
			if (completionBlock != null)
				completionBlock.completeBlock(null);

			return null;
		}

		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		main();
		return null;
	}

	protected void main() {
		try {
			HttpURLConnection conn= (HttpURLConnection)imageURL.openConnection(Proxy.NO_PROXY);
			conn.setDoInput(true);
			conn.connect();

			InputStream is = conn.getInputStream();
			Bitmap image = BitmapFactory.decodeStream(is);

			if (completionBlock != null)
				completionBlock.completeBlock(image);

		} catch (IOException e) {
			WTCoreLog.e("WTOptTaskDownloadImage url:" + imageURL.toString() + ", exception:" + e.getMessage());
			if (completionBlock != null)
				completionBlock.completeBlock(null);

			return;
		}
	}
}
