/*
 * Static helpers that load asset images as Drawables or Bitmaps, look up resource ids by name
 * through reflection on the package's generated R inner classes, and convert between px and dp
 * using display density. The lookup methods return null or -1 on failure instead of throwing.
 */
package com.brinofen.ipos2.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class Resource {

	// 通过Bitmap返回Asset格式的图片
	public static Drawable buttonImage(Context context, String name) {
		Drawable drawable = null;
		InputStream is;
		try {
			is = context.getResources().getAssets().open(name);
			drawable = new BitmapDrawable(is);
		} catch (final IOException e) {
			// 图片文件不存在
			e.printStackTrace();
		}
		return drawable;
	}

	// 通过Bitmap返回Asset格式的图片
	public static Bitmap buttonImageBitmap(Context context, String name) {
		Bitmap bitmap = null;
		InputStream is = null;
		// The stream is closed in finally whether or not decoding succeeds; the result is null if
		// the asset is missing.
		try {
			is = context.getResources().getAssets().open(name);
			bitmap = new BitmapDrawable(is).getBitmap();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/*
	 * 获取图片根据图片的Asset资产内的路径，制作为Drawable类型返回
	 */
	public static Drawable getImageFromAssets(Context context, String fileName) {
		Drawable d = null;
		try {
			AssetManager am = context.getAssets();
			InputStream is = am.open(fileName);
			// fileName also serves as the Drawable's source name; an IOException is swallowed
			// without a trace, giving null.
			d = Drawable.createFromStream(is, fileName);
		} catch (IOException e) {
		}
		return d;
	}
	
	/**
	 * Yields a NinePatchDrawable only when the decoded bitmap carries nine-patch chunk data, with
	 * an empty padding rect. A plain image or a missing asset yields null, not a plain bitmap.
	 */
	public static Drawable getImageFromAssetsByNinth(Context context, String fileName) {
		Drawable d = null;
		Bitmap bitmap = buttonImageBitmap(context, fileName);
		if (bitmap != null) {
			byte[] bytes = bitmap.getNinePatchChunk();
			if (bytes != null) {
				Rect rect = new Rect();
				d =  new NinePatchDrawable(bitmap, bytes, rect, null);
			}
		}
		return d;
	}

	// 根据名称调用资源文件
	public static int getResourceByName(Class<?> cls, String name) {
		int value = -1;
		if (cls == null)
			return value;

		try {
			// 判断资源Class中存在这个值，直接获取资源并返回
			Field fieldValue = cls.getField("ipos_" + name);
			if (fieldValue != null) {
				value = fieldValue.getInt(null);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getLayoutByName(Context context, String name) {
		int value = -1;
		try {
			// The getXxxByName methods differ only in the R inner class they load; for example,
			// package "a.b" gives "a.b.R$layout". If that class is not found, the result is -1.
			String resCls = context.getPackageName() + ".R$layout";
			value = getResourceByName(Class.forName(resCls), name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getIdByName(Context context, String name) {

		int value = -1;
		try {
			String resCls = context.getPackageName() + ".R$id";
			value = getResourceByName(Class.forName(resCls), name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getDrawableByName(Context context, String name) {

		int value = -1;
		try {
			String resCls = context.getPackageName() + ".R$drawable";
			value = getResourceByName(Class.forName(resCls), name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getStringByName(Context context, String name) {

		int value = -1;
		try {
			String resCls = context.getPackageName() + ".R$string";
			value = getResourceByName(Class.forName(resCls), name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getDimensByName(Context context, String name) {

		int value = -1;
		try {
			String resCls = context.getPackageName() + ".R$dimen";
			value = getResourceByName(Class.forName(resCls), name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getColorByName(Context context, String name) {

		int value = -1;
		try {
			String resCls = context.getPackageName() + ".R$color";
			value = getResourceByName(Class.forName(resCls), name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static int getStyleByName(Context context, String name) {

		int value = -1;
		try {
			String resCls = context.getPackageName() + ".R$style";
			value = getResourceByName(Class.forName(resCls), name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static int getAnimByName(Context context, String name) {

		int value = -1;
		try {
			String resCls = context.getPackageName() + ".R$anim";
			value = getResourceByName(Class.forName(resCls), name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

    /**
     * 获取手机屏幕宽度，不带单位，px
     */
    public static int getScreenWidth (Context ctx) {

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();

        return dm.widthPixels;
    }


    /**
     * 获取手机屏幕宽度，不带单位，dip
     */
    public static int getscreenWidthDp (Context ctx) {

        // For example, 1080 px at density 3.0 gives 360 dp.
        return px2dip(ctx, getScreenWidth(ctx));
    }

    /**
     *
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 11 dp at density 1.5
        // is 16.5 + 0.5 = 17.0, giving 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     *
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 100 px at density 3.0 is 33.33 + 0.5 = 33.83, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }
}
