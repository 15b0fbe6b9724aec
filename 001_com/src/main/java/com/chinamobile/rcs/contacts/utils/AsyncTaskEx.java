/*
 * Runs doInBackground on MainActivity's shared executor and posts onPreExecute and onPostExecute
 * to one static Handler, bound to the looper of whichever thread first initializes this class.
 */
package com.chinamobile.rcs.contacts.utils;

import android.os.Handler;

import com.chinamobile.rcs.contacts.MainActivity;

public abstract class AsyncTaskEx {
	private static Handler mHandler = new Handler();

	public void execute() {
			MainActivity.mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							onPreExecute();
						}
					});

					// onPreExecute is only posted, so it may still be pending when this starts.
					final Object reuslt = doInBackground();

					mHandler.post(new Runnable() {
						@Override
						public void run() {
							onPostExecute(reuslt);
						}
					});
				}
			});
	}

	protected Object doInBackground() {
		return null;
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Object result) {
	}
}
