/*
 * A FrameLayout that hosts a GL map surface, an info overlay view and a widget view around one
 * KMap. init creates these views, and they are added to the layout when it is attached. init also
 * records screen size and density in static fields, starts the engine through KMapInitializer if
 * needed, and registers a connectivity receiver whose handler forwards strings to
 * KMap.onMapPropUpdate. The host must forward onCreate, onResume, onPause and onDestroy; onDestroy
 * unregisters the receiver. Package-level overlay and sizing methods delegate to the GL surface.
 */
package com.obnofen.internal.maps;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.obnofen.api.maps.MapException;
import com.obnofen.internal.driver.broadcastReceiver.NetWorkMonitorReceiver;
import com.obnofen.internal.driver.view.MapGLSurfaceView;
import com.obnofen.internal.driver.view.ViewContext;
import com.obnofen.internal.maps.model.KMarker;
import com.obnofen.internal.maps.model.KShapeOverlay;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class KMapView extends FrameLayout{
	
	
	private static final String TAG = "MapView";
	private KMap map;
	private MapGLSurfaceView glSurfaceView;
	private KInfoOverlayView infoOverlayView;
	public KMapWidgetView widgetView;
	private ViewContext viewContext;
	/**
	 * Defaults until a KMapView is constructed; each init overwrites these with the latest display
	 * metrics.
	 */
	private  static int m_device_w=800;
	private  static int m_device_h=480;
	private static float m_dpi_x=320.0f;
	private static float m_dpi_y=320.0f;
	public Context context;	
	NetWorkMonitorReceiver netReceiver = null;
	public static final  int WHAT_SERVICE_NUMBER = 1001;
    /**
     * Message 1001 carries a String in obj that is passed to the map; other what values are
     * ignored.
     */
    public Handler m_handler = new Handler(new Handler.Callback() {
    	
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				case WHAT_SERVICE_NUMBER: {
					String strRet = (String)msg.obj;
					map.onMapPropUpdate(strRet);
				}
				break;
			}
		
			return false;
		}
	});
    
    
	public KMapView(Context context) {
		super(context);
		init(context);
	}

	public KMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public KMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public KMap getMap() {
		
		// Returns null until engine startup succeeds, even though map itself is created in init.
		return KMapInitializer.isIntialized() ? map : null;
	}
	
	/**
	* 该方法设置当前地图的中心点用来做方向旋转、倾斜
	*
	* @param pointF : 
	*/
    public void setMapRotateCenter(PointF pointF){
    	glSurfaceView.setMapRotateCenter(pointF);
    }
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Adding a view that already has a parent throws, so existing children are removed before
		// re-adding on a second attach.
		if (glSurfaceView.getParent() != null) {
			this.removeAllViews();
		}
		this.addView(glSurfaceView);
		this.addView(infoOverlayView);
		this.addView(widgetView);
	}
	
	public static int getDeviceWidth(){
		
		return m_device_w;
		
	}
	
	public static int getDeviceHeight(){
		
		 return m_device_h;
	}
	
	public static float getDPIx(){
		
		return m_dpi_x;
	}
	public static float getDPIy(){
		
		return m_dpi_y;
	}


	/**
	 * 返回手机当前可用的内存，单位是kB
	 * 
	 */
	public long getFreeMemorySize() {
		// Stays 0 when the file can't be read or parsed.
		long freeSize = 0;
		try {
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(
					fileReader, 2048);
			reader.readLine();
			// Only the second line is read. If it lacks the MemFree: label, substring throws and
			// the result is 0. Otherwise all non-digits are stripped, so MemFree: 123456 kB yields
			// 123456.
			String str2 = reader.readLine();
			String tempStr = str2.substring(str2.indexOf("MemFree:"));		//  处理字符串，只保留"MemFree:"后的串

			reader.close();
			freeSize = Integer.parseInt(tempStr.replaceAll("\\D+", ""));
		} catch (IOException e) {
			
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
			
		}
		return freeSize;
	}
	
	

	public final void onCreate(Bundle savedInstanceState) {
		map.onCreate();

	}

	public final void onResume() {
		map.onResume();
		// Overlays removed in onPause are added back here.
		map.AddOverlayInMap();
	}

	public final void onPause() {
		map.onPause();
		map.DelOverlayInMap();
		glSurfaceView.clearOverlayReq();
	}

	public final void onDestroy() {
		
		// The receiver is released and unregistered from the application context it was registered
		// on in init.
		if (context != null && netReceiver != null) {
			netReceiver.Release();
			context.getApplicationContext().unregisterReceiver(netReceiver);
		}
		
		map.onDestroy();
		widgetView.onDestroy();
		glSurfaceView.clearOverlayReq();
		glSurfaceView.onDestroy();
	}

	public final void onSaveInstanceState(Bundle outState) {

	}

	private void init(Context context) {

		Log.i(TAG, "isInit");
		
		this.context = context;
		
		KMapOptions mapOptions = new KMapOptions();
		
		viewContext = new ViewContext(mapOptions);
		map = new KMap(viewContext,this);
		glSurfaceView = new MapGLSurfaceView(context, viewContext,map);
		infoOverlayView = new KInfoOverlayView(context, map, viewContext);
		// Opaque light grey until onMapRefreshFirstTime makes it transparent.
		infoOverlayView.setBackgroundColor(Color.argb(255, 246, 246, 246));
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		
		DisplayMetrics dm = new DisplayMetrics();
	
		wm.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		m_device_w=screenWidth;
		m_device_h=screenHeight;
		
		m_dpi_x=dm.xdpi;
		m_dpi_y=dm.ydpi;

	    // Startup failure is only printed, so the view is still built but getMap returns null; 10
	    // is the timeout in seconds.
	    try {
			if (!KMapInitializer.isIntialized()) {
				KMapInitializer.initialize(context, 10);
			}
		} catch (MapException e) {
			e.printStackTrace();
		}
		
		// Created after the initializer call, unlike the GL and info views.
		widgetView = new KMapWidgetView(context, map);
		
		// Must run before any KMapOptions UI getter or setter, since those dereference the
		// settings.
		mapOptions.setUiSettings(this.map.getUiSettings());
		
		this.map.setMapOperatorView( glSurfaceView) ;
		
		// 添加网络状态监听
		IntentFilter filter = new IntentFilter();
		filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		netReceiver = new NetWorkMonitorReceiver();
		netReceiver.setM_handler( m_handler );
		// Registered on the application context, so onDestroy unregisters it there.
		context.getApplicationContext().registerReceiver(netReceiver, filter);
	}
	
	
	void addShapeOverlay(KShapeOverlay overlay) {
		
		glSurfaceView.addShapOverlay(overlay);
	}
	
	void removeShapeOverlay(KShapeOverlay overlay) {
		
		glSurfaceView.removeShapeOverlay(overlay);
	}
	
	void updateShapeOverlay(KShapeOverlay overlay, int event) {
		
		glSurfaceView.updateShapeOverlay(overlay, event);
	}
	
	void updateShapeOverlayBitmap(KShapeOverlay overlay) {
		
		glSurfaceView.updateShapeOverlayBitmap(overlay);
	}
	
	void removeShapeOverlayBitmap(KShapeOverlay overlay) {
		
		glSurfaceView.removeShapeOverlayBitmap(overlay);
	}
	
	void addInfoOverlay() {	
		// Adds the overlay view only when it is detached, then refreshes it either way.
		if(infoOverlayView!=null && infoOverlayView.getParent()==null)
		{
			this.addView(infoOverlayView);
		}
		infoOverlayView.onRefresh();
	}
	
	public void reFreshInfoOverlay() {
		if(infoOverlayView!=null)
		{
			// Refreshes are skipped while the overlay view is detached.
			if(infoOverlayView.getParent()!=null)
			{
				infoOverlayView.onRefresh();
			}
		}
	}
	
	public void postRefreshInfoOverlay() {
		if(infoOverlayView!=null)
		{
			if(infoOverlayView.getParent()!=null)
			{
				infoOverlayView.onPostRefresh();
			}
		}
	}
	
	public void refreshInfowindow(KMap.InfoView view) {
		if(infoOverlayView!=null)
		{
			if(infoOverlayView.getParent()!=null)
			{
				infoOverlayView.onInfowindowRefresh(view);
			}
		}	
	}
	
	PointF getSize() {
		
		return glSurfaceView.getSize();
	}
	
	int getViewWidth() {
		
		return glSurfaceView.getViewWidth();
	}
	
	int getViewHeight() {
		
		return glSurfaceView.getViewHeight();
	}
	
	void updateWidget() {
		
		widgetView.updateWidget();
	}
	
	void reSortInfoView() {
	
		infoOverlayView.reSort();
	}
	
	public void updateCompass(){
		
		widgetView.updateCompass();
	}
	
	public void showBuildings(boolean bShow){
		
		glSurfaceView.showBuildings(bShow);
	} 
	
	public void showMapText(boolean bShow){
		
		glSurfaceView.showMapText(bShow);
	}
	public void clearTileCache(int type)
	{
		glSurfaceView.clearTileCache(type);
	}
	
	public void setMapTextZIndex(float f){
		
		glSurfaceView.setMapTextZIndex(f);
	}
	
	public void showSkyBackground(boolean bShow){
		
		glSurfaceView.showSkyBackground(bShow);
	}
	
	public void refreshInfowindowSubtitude(KMap.InfoView view, KMarker marker){
		// The GL surface always receives the info window; the overlay view receives the marker
		// only when attached.
		glSurfaceView.setInfowindow(view, marker);
		
		if(infoOverlayView!=null)
		{
			if(infoOverlayView.getParent()!=null)
			{
				infoOverlayView.setInfowindowSubtitude( marker);
			}
		}
	}
	
	public void onMapRefreshFirstTime() {
		infoOverlayView.setBackgroundColor(Color.argb(0, 255, 255, 255));
	}
}
