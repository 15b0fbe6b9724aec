/*
 * Process-wide singleton registry mapping string ids to overlays, option objects to removal
 * callbacks, and ids to tile providers, all held in plain HashMaps with no locking here. It also
 * builds a DPI-scaled default marker bitmap on first request, shares it, and recycles it once the
 * last overlay leaves the id map. A running top z-index lets callers place new overlays above
 * existing ones. Static helpers hand out ids and find a tile disk-cache directory, which is
 * resolved once per process.
 */
package com.obnofen.internal.maps.model;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.obnofen.api.maps.model.BitmapDescriptor;
import com.obnofen.api.maps.model.BitmapDescriptorFactory;
import com.obnofen.api.maps.model.TileProvider;
import com.obnofen.internal.driver.base.GlobalSettings;
import com.obnofen.internal.driver.base.Tools;
import com.obnofen.internal.maps.KMapInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 覆盖物管理类。
 * 
 *         将对应的显示元素存入HashMap
 */
public class KOverlayManager {
	
	 /** ID分配 */
    private static final AtomicInteger overlayIdAssigner = new AtomicInteger();
    
    /**
     * This counter is separate from KOverlay.assignedId; both start at 1, so ids from the two can
     * coincide.
     */
    public static int assignId() {
        return overlayIdAssigner.incrementAndGet();
    }
    
	/** 单例对象。 */
	private static final KOverlayManager INSTANCE = new KOverlayManager();

	/**
	 * @return 单例对象。
	 */
	public static KOverlayManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 清空显示数据。
	 */
    public void clear() {
        // Empties only the id-to-overlay map; removal callbacks, tile providers and the default
        // bitmap are left as they are.
        m_mapOverlay.clear();
    }
    
    /**
     * Cached result of getDefaultTileDiskCachePath; because it is public and static, setting it
     * before the first call skips the directory search.
     */
    public static String strTileDistCachePath = null;

	/**
	 * 添加覆盖物。
	 * 
	 * @param id
	 *            id
	 * @param overlay
	 *            KOverlay图层对象
     * @param kMarker 
     *             kMarker-option对象
     * @param listener 
     *             覆盖事件监听对象
	 */
    // Add a MarkerOptions object to the map while listening to overlay events
    public void addOverlay(String id, KOverlay overlay, Object kMarker, OnOverlayListener listener) {
        // Makes two independent entries, the overlay under its id and the callback under the
        // options object; removeOverlay(String) and removeOverlay(Object) each clear only one of
        // them.
        m_mapOverlay.put(id, overlay);
        m_mapOverlayListener.put(kMarker, listener);
    }
    
    /**
     * 通过id搜索Overlay对象。
     * 
     * @param id
     *            【必填】id值
     * @return Overlay对象
     */
    public KOverlay findOverlay(String id) {
        return m_mapOverlay.get(id);
    }
    
    
    /**
     * 定义列表事件监听接口。
     * 
     */
    public interface OnOverlayListener {
        void onRemove(Object kObj);
    }
    
    /** 覆盖物侦听器HashMap。 */
    private HashMap<Object, OnOverlayListener> m_mapOverlayListener = new HashMap<Object, OnOverlayListener>();
    
    /** 覆盖物对象HashMap。 */
	
	private HashMap<String, KOverlay> m_mapOverlay = new HashMap<String, KOverlay>();
    
    /** 瓦片提供者 */
	private HashMap<String, TileProvider> m_mapTileProvider = new HashMap<String, TileProvider>();

	/**
	 * 删除覆盖物，全部删除后释放默认图标。
	 */
	public void removeOverlay(String id) {
		// When this removal leaves the map empty, the shared default bitmap is recycled and
		// nulled, so the next getDefaultMarkerIcon rebuilds it.
		m_mapOverlay.remove(id);
		if (m_mapOverlay.size() <= 0) {
			if(null != defaultMarker) {
				defaultMarker.recycle();
				defaultMarker = null;
			}
		}
	}
	    
    // default Marker
	public Bitmap defaultMarker = null;
	
	/**
	 * Scales the asset relative to 320 dpi: at 480 dpi the scale is 1.5, so a 40x60 image becomes
	 * 60x90, and at 160 dpi it is halved. The scaled bitmap is cached and each call passes that
	 * same bitmap to fromBitmap.
	 */
	BitmapDescriptor getDefaultMarkerIcon () {
		if(null == defaultMarker) {
			Bitmap bm = BitmapDescriptorFactory.fromAsset("obnofen/mapres/default_marker.png").getBitmap();

			float scale = KMapInitializer.getInstance().getDPI() / 320.0f;
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			defaultMarker = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		}
		return BitmapDescriptorFactory.fromBitmap(defaultMarker);
	}
    /**
     * Runs the callback registered for this key with the key itself, then drops the entry; a
     * missing callback only skips the call.
     */
    public void removeOverlay(Object key) {
        if ( key != null ) {
            OnOverlayListener listener = m_mapOverlayListener.get(key);
            if ( listener != null ) {
            	listener.onRemove(key);
            }
            
            m_mapOverlayListener.remove(key);
        }
    }
    
    /**
     * Package-private, so code outside the package reaches the manager through getInstance.
     */
    KOverlayManager() {
		
	}
    
    /**
     * 最上层图层的level值。
     */
    private float m_topZIndex = 0;
    
    /**
     * 生成最上层图层level值。
     * 
     * @return level值
     */
    public float generateTopZIndex() {
        // Returns 0.1 above the recorded top without storing it, e.g. 0 gives 0.1; the top only
        // moves when updateTopIndex is called.
        return m_topZIndex + 0.1f;
    }
    
	/**
     * 更新最上层图层的level值。
     * 
     * @param zIndex 图层level值
     */
    public void updateTopIndex(float zIndex) {
        // Compares raw float bit patterns as signed ints, which matches numeric order for
        // non-negative values, e.g. 0.3 replaces 0.1; negative values have negative patterns and
        // never replace a non-negative top. The stored value only increases.
        if (Float.floatToIntBits(zIndex) > Float.floatToIntBits(m_topZIndex)) {
            m_topZIndex = zIndex;
        }
    }
    
    /**
     * 添加瓦片提供者
     * @param o
     */
    public void addTileProvider(KTileOverlay o) {
    	// Keyed by the tile overlay's id, so a second overlay with the same id replaces the
    	// earlier provider.
    	m_mapTileProvider.put(o.getId(), o.m_Options.getTileProvider());
    }
    
    /**
     * 获取瓦片提供者。
     * 
     * @param id 瓦片提供者id。
     * @return 瓦片提供者对象。
     */
    public TileProvider getTileProvider(String id) {
        return m_mapTileProvider.get(id);
    }
    
    /**
     * 删除瓦片提供者。
     * 
     * @param id 瓦片提供者id。
     */
    public void removeTileProvider(String id) {
        m_mapTileProvider.remove(id);
    }
	
    /**
     * 获取瓦片图缓存路径。
     * 
     * @return 路径。
     */
    public static String getDefaultTileDiskCachePath() {
    	// Runs the search only while no path is cached; later calls return the cached path
    	// unchanged.
    	if(null == strTileDistCachePath) {

	    	String strSubDir;
	    	try {
		    	// The subdirectory is "/" plus the package name plus "/tilecache", falling back to
		    	// "/obnofen/tilecache" if the package lookup fails.
		    	strSubDir  = "/"
		    			+ GlobalSettings.getInstance().getContext().getPackageManager().getPackageInfo(
				    			GlobalSettings.getInstance().getContext().getPackageName(),
				    			PackageManager.GET_SIGNATURES).packageName
				    			+ "/tilecache";
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				strSubDir = "/obnofen/tilecache";
			}
	        Tools tools = new Tools(GlobalSettings.getInstance().getApplicationContext());
	        ArrayList<String> arrMounts = tools.getMountPoints();
	        boolean bFlag = false;
	
	        if (null != arrMounts && arrMounts.size() > 0) {
	        	// Takes the first mount point where the subdirectory already exists or can be
	        	// created, and stops there.
	        	for(String p: arrMounts) {
	            	String dir = p + strSubDir;
	            	File f = new File(dir);
	            	if(f.exists()) {
	            		strTileDistCachePath = dir;
	            		bFlag = true;
	            		break;
	            	} else {
	            		bFlag = (f.mkdirs() ? true : false);
	            		if(bFlag) {
	                		strTileDistCachePath = dir;
	                		break;	            			
	            		}
	            	}
	        	}
	        }
	
	        // With no usable mount point, the app cache directory is used, or the external storage
	        // directory plus the subdirectory when external storage is mounted; it is created if
	        // absent, and the mkdirs result is not checked.
	        if (!bFlag) {
	            // 当无法创建指定路径目录时，则使用内置缓存路径
	            strTileDistCachePath = GlobalSettings.getInstance().getContext().getCacheDir().getAbsolutePath();
	            String state = Environment.getExternalStorageState();
	            if (state.equals(Environment.MEDIA_MOUNTED)) {
	                strTileDistCachePath = Environment.getExternalStorageDirectory() + strSubDir;      
	            }
	            
	            File f = new File(strTileDistCachePath);
	            if(!f.exists()) {
					f.mkdirs();
				}
	        }
    	}

        return strTileDistCachePath;
    }
}
