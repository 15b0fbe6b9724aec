/*
 * Builds BitmapDescriptor instances from a Bitmap, a View, an asset path, a resource id or a file
 * path. The asset and resource builders decode through the context held by GlobalSettings. When
 * that context is absent, or loading or decoding fails, they return a descriptor whose bitmap is
 * null, and fromFile does the same. fromView instead returns null when it gets no view or no
 * usable drawing cache.
 */
package com.obnofen.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.obnofen.internal.driver.base.GlobalSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDescriptorFactory {
	/**
	 * 默认图标
	 * 
	 * @return
	 */
	static BitmapDescriptor defaultMarker() {
		// The path is relative to the app's assets and is resolved by fromAsset.
		return fromAsset("obnofen/mapres/default_marker.png");
	}

	/**
	 * 根据bitmap对象创建BitmapDescriptor
	 * 
	 * @param bitmap
	 * @return
	 */
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		BitmapDescriptor bitmapDescriptor = new BitmapDescriptor();
		bitmapDescriptor.setBitmap(Bitmap.createBitmap(bitmap));
		return bitmapDescriptor;
	}

	/**
	 * 根据view对象创建BitmapDescriptor
	 * 
	 * @param view
	 * @return BitmapDescriptor
	 */
	public static BitmapDescriptor fromView(View view) {
		BitmapDescriptor bitmapDescriptor = null;
		if (null != view) {
			// Measuring with UNSPECIFIED lets the view take its own preferred size. measure and
			// layout must run before buildDrawingCache, or the view would have no measured size to
			// draw at.
			int specWidth = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int specHeight = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			view.measure(specWidth, specHeight);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.buildDrawingCache();
			Bitmap bitmap = view.getDrawingCache();
			if (null != bitmap && !bitmap.isRecycled()) {
				// The cache bitmap belongs to the view, which may replace or recycle it, so an
				// immutable copy is stored instead.
				Bitmap bmp = bitmap.copy(bitmap.getConfig(), false);
				bitmapDescriptor = new BitmapDescriptor();
				bitmapDescriptor.setBitmap(bmp);
			}
		}
		return bitmapDescriptor;
	}

	/**
	 * 从Asset中得到一个bitmap描述
	 * 
	 * @param name
	 * @return
	 */
	public static BitmapDescriptor fromAsset(String name) {
		BitmapDescriptor bitmapDescriptor = new BitmapDescriptor();
		Context context = GlobalSettings.getInstance().getContext();
		InputStream assetStream = null;
		if (null != context) {
			try {
				// A missing asset raises IOException, which is printed, and the descriptor is
				// returned empty.
				assetStream = context.getAssets().open(name);
				if (null != assetStream) {
					bitmapDescriptor.setBitmap(BitmapFactory.decodeStream(assetStream));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bitmapDescriptor;
	}

	/**
	 * 根据资源id创建BitmapDescriptor
	 * 
	 * @param resourceId
	 *            资源文件id
	 * @return bitmap
	 */
	public static BitmapDescriptor fromResource(int resourceId) {
		BitmapDescriptor bitmapDescriptor = new BitmapDescriptor();
		Context context = GlobalSettings.getInstance().getContext();
		if (null != context) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					resourceId);
			if (null != bitmap) {
				bitmapDescriptor.setBitmap(bitmap);
			}
		}
		return bitmapDescriptor;
	}

	public static BitmapDescriptor fromFile(String filePath) {
		BitmapDescriptor bitmapDescriptor = new BitmapDescriptor();
		File file = new File(filePath);
		// A missing file yields an empty descriptor. The finally block closes the stream whether
		// or not decoding succeeded.
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				if (null != fis) {
					bitmapDescriptor.setBitmap(BitmapFactory.decodeStream(fis));
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (null != fis) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmapDescriptor;
	}

}
