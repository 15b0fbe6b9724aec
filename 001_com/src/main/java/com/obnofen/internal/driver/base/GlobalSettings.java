/*
 * Keeps one process-wide holder, created eagerly, for the context, the screen metrics, a message
 * handler and a shared worker pool. init fills all of them and must run first. Until it does, the
 * getters return null or zero, and getScreenOrientation fails on the missing context. The handler
 * forwards refresh requests to MapGestureManager.s_handler, and network start or stop requests
 * that carry a KHttpData to KMapInitializer.
 */
package com.obnofen.internal.driver.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.obnofen.internal.driver.gesture.MapGestureManager;
import com.obnofen.internal.mapcore.KHttpData;
import com.obnofen.internal.maps.KMapInitializer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlobalSettings
{
	/**
	 * These are the message codes mainThreadHandler acts on; any other code is ignored.
	 */
	public static final int MESSAGE_REFRESH = 30001;
	public static final int MESSAGE_NETWORK = 30002;
	public static final int MESSAGE_NETWORK_CLOSE = 30003;
	private static final String TAG = "GlobalSettings";
	private Context context;
	private Context applicationContext;
	private Handler mainThreadHandler;
	private ExecutorService threadPool;

	private float density;

	private float densityDpi;
	private int screenWidth;
	private int screenHeight;

	private static final GlobalSettings INSTANCE = new GlobalSettings();

	public static GlobalSettings getInstance()
	{
		return INSTANCE;
	}

	public void init(Context context)
	{

		// A null context leaves every field as it was.
		if (context == null)
		{

			return;
		}

		this.context = context;

		this.applicationContext = context.getApplicationContext();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.density = dm.density;
		// Averages the horizontal and vertical pixel densities; for example, an xdpi of 400 and a
		// ydpi of 420 give 410.
		this.densityDpi = (dm.xdpi + dm.ydpi) / 2;
		// The no-argument Handler binds to the Looper of the thread that calls init. init must
		// therefore run on a thread with a Looper, normally the main thread, or the constructor
		// throws.
		this.mainThreadHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
					case MESSAGE_REFRESH:{
						if (MapGestureManager.s_handler != null)
							MapGestureManager.s_handler.sendEmptyMessage(3003);
						break;
					}
					case MESSAGE_NETWORK:{

						// The instanceof test also rejects a null obj, so such messages are
						// dropped.
						if( msg.obj != null && msg.obj instanceof KHttpData) {
							KHttpData httpData = (KHttpData) msg.obj;

							Log.i("download", "type=" + httpData.m_data_type + "GlobalSettings .MESSAGE_NETWORK=" + httpData.m_str_url);
							KMapInitializer.getInstance().post((KHttpData) msg.obj);
						}
						break;
					}
					case MESSAGE_NETWORK_CLOSE:{
						if( msg.obj != null && msg.obj instanceof KHttpData){
							KHttpData httpData = (KHttpData)msg.obj;
							Log.e("download", "GlobalSettings mainThreadHandler.MESSAGE_NETWORK_CLOSE="+httpData.m_str_url);
							KMapInitializer.getInstance().stop((KHttpData)msg.obj);
						}
						break;
					}
				}
			};
		};
		// Each init call creates a new pool of 20 threads and replaces the stored reference.
		this.threadPool = Executors.newFixedThreadPool(20);

		// The pixel size is captured once, during init, and is not updated when the screen
		// rotates.
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * <p>
	 * Description: <br>
	 * 获取当前屏幕方向
	 * </p>
	 *
	 * @return 屏幕方向，横屏返回2，其他情况返回1
	 */
	public int getScreenOrientation()
	{
		// Any orientation other than landscape, including undefined, yields 1.
		int result = 1;// 默认竖屏

		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		// 横屏
		{
			result = 2;
		}
		else if ((context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT))
		// 竖屏
		{
			result = 1;
		}

		return result;

	}

	public Handler getMainThreadHandler()
	{
		return mainThreadHandler;
	}

	public ExecutorService getWorkThreadPool()
	{
		return this.threadPool;
	}

	public Context getContext()
	{
		if (this.context == null){
			return null;
		}
		return context;
	}

	public Context getApplicationContext()
	{
		return this.applicationContext;
	}

	public float getDensity()
	{
		return density;
	}

	public float getDensityDpi()
	{
		return densityDpi;
	}

	public int getScreenWidth()
	{
		return screenWidth;
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}

}
