/*
 * Holds one process-wide Volley request queue and one ImageLoader. The queue is backed by a disk
 * cache in the CacheUtils directory and an HttpURLConnection stack. The loader has a memory cache
 * sized from the app's memory class. getGloableQueue or initConnect must run before addRequest,
 * the cancel methods and getCachedImageFile, and getGloableLoader before loadImage, since those
 * read the static fields directly. getImageListener turns loader callbacks into ImageView updates.
 */
package core.helper.net;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RequestQueue.RequestFilter;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import core.MailCoreMgr;

import java.io.File;

public class VolleyConnectManager {

	/**
	 * The memory class is in megabytes, so a 64 MB class gives 64 × 1024 × 1024 / 4 = 16,777,216
	 * bytes, a quarter of the heap. It is computed when the class loads, which needs MailCoreMgr's
	 * application to be set by then.
	 */
	private final static int MEM_CACHE_SIZE = (((ActivityManager) MailCoreMgr
			.getInstance().getApplication().getSystemService(
					Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024) / 4;

	private static RequestQueue sRequestQueue;

	private static ImageLoader sImageLoader;

	private static DiskBasedCache mDiskCache;

	public static void initConnect(Context context) {
		getGloableQueue(context);
	}

	public static RequestQueue getGloableQueue(Context context) {
		if (sRequestQueue == null) {
			sRequestQueue = newRequestQueue(context);
		}
		VolleyLog.setTag("Volley[ThinkMail]");
		return sRequestQueue;
	}

	public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
		File cacheDir = CacheUtils.getExternalCacheDir(MailCoreMgr
				.getInstance().getApplication());

		if (stack == null) {
	        stack = new HurlStack();
	    }

	    Network network = new BasicNetwork(stack);

	    // The field is reassigned for each new queue, so getCachedImageFile looks up files in the
	    // cache of the last queue created.
	    mDiskCache = new DiskBasedCache(cacheDir);
	    RequestQueue queue = new RequestQueue(mDiskCache, network);
	    // start launches the dispatcher threads; requests added to a queue that was never started
	    // are never processed.
	    queue.start();

	    return queue;
	}

	public static RequestQueue newRequestQueue(Context context) {
		return newRequestQueue(context, null);
	}

	public static ImageLoader getGloableLoader(Context context) {
		if (sImageLoader == null) {
			sImageLoader = new ImageLoader(getGloableQueue(context),
					new BitmapLruCache(MEM_CACHE_SIZE));
		}
		return sImageLoader;
	}

	/**
	 * The tag is set only when given, and the retry policy replaces any the caller set on the
	 * request.
	 */
	public static Request addRequest(Request<?> request, Object tag) {
		if (tag != null) {
			request.setTag(tag);
		}
		// 10 second timeout, no retries
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
		return sRequestQueue.add(request);
	}

	public static Request addRequest(Request<?> request) {
		return addRequest(request, null);
	}

	public static void cancelAllRequest(RequestFilter filter) {
		sRequestQueue.cancelAll(filter);
	}

	public static void cancelAllRequest(Object tag) {
		sRequestQueue.cancelAll(tag);
	}

	public static File getCachedImageFile(String key) {
		return mDiskCache.getFileForKey(key);
	}

	public static ImageContainer loadImage(String requestUrl,
			ImageListener imageListener) {
		// Zero width and height ask the loader for the image without downscaling.
		return loadImage(requestUrl, imageListener, 0, 0);
	}

	public static ImageContainer loadImage(String requestUrl,
			ImageListener imageListener, int maxWidth, int maxHeight) {
		return sImageLoader.get(requestUrl, imageListener, maxWidth, maxHeight);
	}

	public static ImageListener getImageListener(
			final ImageView view,
			final Drawable defaultImageDrawable,
			final Drawable errorImageDrawable,
			final boolean isVisible
			) {		
		return new ImageListener() {
			
			@Override
			public void onProccessResponse(int progress) {
			}
			
			@Override
			public void onProccessPost(int progress, int total) {
			}
			
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				view.setVisibility(View.VISIBLE);
				// Volley calls this at once with a null bitmap when the image is not cached. This
				// branch then shows the default or hides the view until the real result arrives.
				if (response.getBitmap() != null) {
					// Only a bitmap that arrived later cross-fades over the default, in 100 ms; a
					// cached bitmap delivered at once is set directly.
					if (!isImmediate && defaultImageDrawable != null) {
						TransitionDrawable td = new TransitionDrawable(new Drawable[]{
								defaultImageDrawable,
								new BitmapDrawable(MailCoreMgr.getInstance().getApplication().getResources(), response.getBitmap())
						});
						td.setCrossFadeEnabled(true);
						view.setImageDrawable(td);
						td.startTransition(100);
					} else {
						view.setImageBitmap(response.getBitmap());
					}
				} else if (defaultImageDrawable != null) {
					if (isVisible) {
						view.setVisibility(View.VISIBLE);
						view.setImageDrawable(defaultImageDrawable);
					} else {
						view.setVisibility(View.GONE);
					}	
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
                // When isVisible is false the view is hidden on error; when it is true and no
                // error drawable is given, the view keeps its current image.
                if (isVisible) {
                    view.setVisibility(View.VISIBLE);
                    if (errorImageDrawable != null) {
                    	view.setImageDrawable(errorImageDrawable);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
			}
		};
	}
}
