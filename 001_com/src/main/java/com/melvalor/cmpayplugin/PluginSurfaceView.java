/*
 * Wraps a SurfaceView for a native payment plugin. Surface lifecycle callbacks go to native code
 * keyed by the npp handle, and a bitmap read from another installed package's resources is exposed
 * to the native side as raw pixels and sizes. The constructor loads the bitmap and registers the
 * callback; the icon getters only read that bitmap. validNPP and nppLock are shared by the
 * callbacks and invalidateNPP, so once the handle is invalidated no later callback reaches native
 * code.
 */
package com.melvalor.cmpayplugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brinofen.ipos2.util.Resource;

import java.io.InputStream;

public class PluginSurfaceView extends SurfaceView{
	private final int npp;
	private boolean validNPP = true;
	private Object nppLock = new Object();
	SurfaceHolder m_surfaceHolder = null;
	Paint mPaint = null;
	Bitmap m_bmpPlugin = null;
	int[] mIconPixels = null;
	
	static {
		// A load failure is only printed, so the class still initializes, but the native methods
		// below would then fail when called.
		try {
			System.loadLibrary("cmpayplugin");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public PluginSurfaceView(Context context, int npp, int SubPluginID, int SubType) {
		super(context);
		m_surfaceHolder = getHolder();
		m_surfaceHolder.setFormat(PixelFormat.RGBA_8888);
		mPaint = new Paint();
		this.npp = npp;
		try {
			// CONTEXT_IGNORE_SECURITY lets this view read resources of com.brinofen.ipos2. Any
			// exception while loading is swallowed and leaves m_bmpPlugin null, so the icon
			// getters then return null or 0.
			Context otherContext = getContext().createPackageContext("com.brinofen.ipos2", Context.CONTEXT_IGNORE_SECURITY);
			InputStream is = otherContext.getResources().openRawResource(Resource.getDrawableByName(context, "mobilepayplugin"));
			BitmapDrawable bd = new BitmapDrawable(is);
			// Copying to ARGB_8888 fixes the bitmap at 4 bytes per pixel, which getIconRowBytes
			// relies on.
			m_bmpPlugin =bd.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
			getHolder().setFormat(PixelFormat.TRANSPARENT);
		} catch (Exception e) {
		}
		getHolder().setFormat(PixelFormat.RGBA_8888);

        getHolder().addCallback(new SurfaceHolder.Callback() {

               public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
               	// Each callback reads validNPP under nppLock, so native code cannot run at the
               	// same time as invalidateNPP or after it.
               	synchronized (nppLock) {
                		if (validNPP) {
                			nativeSurfaceChanged(npp, format, width, height);
                		}
                	}
               }

               public void surfaceCreated(SurfaceHolder holder) {
               	synchronized (nppLock) {
                		if (validNPP) {
                			nativeSurfaceCreated(npp);
                		}
                	}
               }

               public void surfaceDestroyed(SurfaceHolder holder) {
               	synchronized (nppLock) {
                		if (validNPP) {
                			nativeSurfaceDestroyed(npp);
                		}
                	}
               }

        });
        
        getHolder().setSizeFromLayout();
        setWillNotDraw(false);  
        
        
        int top = getTop();
	}
	
	private native void nativeSurfaceChanged(int npp, int format, int width, int height);
    private native void nativeSurfaceCreated(int npp);
    private native void nativeSurfaceDestroyed(int npp);   
    
    private void invalidateNPP() {
        synchronized (nppLock) {
            validNPP = false;
        }
    }
    
    public int[] getIconPixels() {
    	// The first call fills and channel-swaps the array; later calls return that same cached
    	// array without swapping again, so a caller's changes are seen by every later caller.
    	if (mIconPixels != null) {
    		return mIconPixels;
    	}
    	
        if (m_bmpPlugin == null) {
        	return null;
        }
        int w = m_bmpPlugin.getWidth();
        int h = m_bmpPlugin.getHeight();
        int rowbytes = m_bmpPlugin.getRowBytes();
        int length = h * rowbytes;  
        if (m_bmpPlugin != null) {
        	Log.i("plugin", "m_bmpPlugin.getIconPixels()");
        	mIconPixels = new int[length];
        	Log.i("plugin", "RowBytes:" + m_bmpPlugin.getRowBytes());
        	Log.i("plugin", "height:" + h);
        	Log.i("plugin", "width:" + w);
        	m_bmpPlugin.getPixels(mIconPixels, 0, w, 0, 0, w, h);
        }
        
        // 交换红蓝通道
        for (int i = 0; i < length; i ++) {
        	// Example: 0xFF112233 gives red 0x11 moved to the low byte, blue 0x33 moved up to
        	// 0x330000, and alpha plus green kept as 0xFF002200, for a result of 0xFF332211.
        	int fRed = (mIconPixels[i] >> 16) & 0xff;
        	int fBlue = (mIconPixels[i] << 16) & 0xff0000;
        	int fGreen = mIconPixels[i] & 0xff00ff00;
        	mIconPixels[i] = fRed | fBlue | fGreen;
        }
        
        return mIconPixels;
    }
    
    public int getIconWidth() {
    	int iWidth = 0;
    	if (m_bmpPlugin != null) {
    		Log.i("plugin", "m_bmpPlugin.getWidth(): " + m_bmpPlugin.getWidth());
    		iWidth = m_bmpPlugin.getWidth();
    	}

    	return iWidth;
    }
    
    public int getIconHeight() {
    	int iHeight = 0;
    	if (m_bmpPlugin != null) {
    		Log.i("plugin", "m_bmpPlugin.getHeight(): " + m_bmpPlugin.getHeight());
    		iHeight = m_bmpPlugin.getHeight();
    	}

    	return iHeight;    	
    }
    
    public int getIconRowBytes() {
    	int iRowBytes = 0;
    	if (m_bmpPlugin != null) {
    		Log.i("plugin", "m_bmpPlugin.getRowBytes(): " + m_bmpPlugin.getRowBytes());
    		// Returns width times 4, the packed size of one ARGB_8888 row, rather than the logged
    		// getRowBytes value.
    		iRowBytes = m_bmpPlugin.getWidth() * 4;
    	}
    	
    	return iRowBytes;
    }      
}
