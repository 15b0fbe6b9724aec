/*
 * Serves strings from a fixed in-code array, and drawables and the default bitmap from image files
 * stored on the classpath next to the resource classes. getDrawableResource sets the decode target
 * to the screen's density, picks a file for the drawable id, and decodes it through loadBitmap.
 * loadBitmap opens the file with openStream and closes it after decoding. Most images are declared
 * as 240 dpi so the decoder scales them to the screen, while the paragraph end mark is decoded
 * unscaled.
 */
package com.lanrobex.office.word.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourceCenterImpl extends ResourceCenter {

	/**
	 * The array is indexed directly by the STRING_ value, so position matters. Entry 0 is the
	 * empty text for STRING_UNDEFINE, and reordering entries changes what later ids return.
	 */
	private static final String[] STRING_ARRAY = { "", "是", "否", "确认", "取消", "好的", "错误的图像格式", "书签已插入", "书签已删除", "旋转",
			"请稍等", "缩放", "请稍等", "请保存已恢复的文档", "不支持的操作", "复制", "剪切", "粘贴", "键盘", "输入法", "选择" };

	@Override
	public String getTextResource(Context context, int resourceId) {
		// An id at or past the array length throws ArrayIndexOutOfBoundsException. The context is
		// not used.
		return STRING_ARRAY[resourceId];
	}

	@Override
	public Drawable getDrawableResource(Context context, int resourceId) {
		Drawable drawable = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding scales by inTargetDensity / inDensity. For example, a 30 px wide image declared
		// at 240 dpi becomes 60 px on a 480 dpi screen and 20 px on a 160 dpi screen.
		options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		switch (resourceId) {
		case ResourceCenter.DRAWABLE_CURSOR_INDICATOR:
			options.inDensity = 240;
			drawable = new BitmapDrawable(
					loadBitmap("word_cursor_indicator_hdpi.png", options));
			break;
		case ResourceCenter.DRAWABLE_CURSOR_SELECTION_INDICATOR_START:
			options.inDensity = 240;
			drawable = new BitmapDrawable(
					loadBitmap("word_selection_indicator_start_hdpi.png", options));
			break;
		case ResourceCenter.DRAWABLE_CURSOR_SELECTION_INDICATOR_END:
			options.inDensity = 240;
			drawable = new BitmapDrawable(
					loadBitmap("word_selection_indicator_end_hdpi.png", options));
			break;
		case ResourceCenter.DRAWABLE_PARAGRAPH_END_MARK:
			// With inScaled set to false, the bitmap keeps its pixel size at any density, and
			// inDensity is left unset.
			options.inScaled = false;
			drawable = new BitmapDrawable(
					loadBitmap("word_paragraph_end_mark_nodpi.png", options));
			break;
		case ResourceCenter.DRAWABLE_FORMAT_REVISION_MARK:
			options.inDensity = 240;
			drawable = new BitmapDrawable(
					loadBitmap("word_format_revision_mark_hdpi.png", options));
			break;
		case ResourceCenter.DRAWABLE_DEFAULT_IMAGE:
			options.inDensity = 240;
			// getIdentifier returns 0 when the app has no drawable of this name. Only in that case
			// is the bundled nine-patch decoded with the 240 dpi options.
			int drawableId = context.getResources().getIdentifier("word_default_image",
					"drawable", context.getPackageName());
			if (drawableId == 0) {
				drawable = NinePatchDrawable.createFromResourceStream(
						context.getResources(), null,
						openStream("word_default_image_hdpi.9.png"), null, options);
			} else {
				drawable = context.getResources().getDrawable(drawableId);
			}
			break;
		case ResourceCenter.DRAWABLE_BOTTOM_TOOLBAR_SWITCH:
			options.inDensity = 240;
			StateListDrawable stateDrawable = new StateListDrawable();
			Drawable offNormalDrawable = new BitmapDrawable(
					loadBitmap("word_bottom_toolbar_switch_off_normal_hdpi.png",
							options));
			Drawable offPressedDrawable = new BitmapDrawable(
					loadBitmap("word_bottom_toolbar_switch_off_pressed_hdpi.png",
							options));
			Drawable onNormalDrawable = new BitmapDrawable(
					loadBitmap("word_bottom_toolbar_switch_on_normal_hdpi.png",
							options));
			Drawable onPressedDrawable = new BitmapDrawable(
					loadBitmap("word_bottom_toolbar_switch_on_pressed_hdpi.png",
							options));
			// StateListDrawable shows the first added state set that the view's current state
			// contains, so the order of the addState calls matters.
			stateDrawable.addState(new int[] { android.R.attr.state_pressed },
					offPressedDrawable);
			stateDrawable.addState(new int[] {}, offNormalDrawable);
			stateDrawable.addState(new int[] { android.R.attr.state_pressed,
					android.R.attr.state_checked }, onPressedDrawable);
			stateDrawable.addState(new int[] { android.R.attr.state_checked }, onNormalDrawable);
			drawable = stateDrawable;
			break;
		case ResourceCenter.DRAWABLE_WORD_EXPAND_POINT:
			options.inDensity = 240;
			drawable = new BitmapDrawable(
					loadBitmap("word_expand_point_hdpi.png", options));
			break;
		case ResourceCenter.DRAWABLE_WORD_HIT_POINT_CIRCLE:
			options.inDensity = 240;
			drawable = new BitmapDrawable(
					loadBitmap("word_hit_point_circle_hdpi.png", options));
			break;
		case ResourceCenter.DRAWABLE_WORD_COPYPASTE_ARROWUP:
			options.inDensity = 240;
			drawable = new BitmapDrawable(
					loadBitmap("word_copypaste_popup_arrow_up_hdpi.png", options));
			break;
		case ResourceCenter.DRAWABLE_WORD_PROGRESSBAR_CIRCLE:
			options.inDensity = 240;
			drawable = new BitmapDrawable(
					loadBitmap("word_progressbar_circle_hdpi.png", options));
			break;
		default:
			// Unknown ids, including DRAWABLE_UNDEFINE, fail with Android's missing-resource
			// exception.
			throw new Resources.NotFoundException("Resource not found : " + resourceId);
		}
		return drawable;
	}

	// Load bitmap from a class resource
	private static Bitmap loadBitmap(String fileName, BitmapFactory.Options options)
			throws Resources.NotFoundException {
		Bitmap bitmap = null;
		InputStream inputStream = openStream(fileName);
		// A missing file gives a null stream, which is turned into NotFoundException naming the
		// file. A file that exists but cannot be decoded yields a null bitmap instead.
		if (inputStream == null) {
			throw new Resources.NotFoundException(fileName);
		}
		try {
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				// Ignore
			}
		}
		return bitmap;
	}

	// Open a resource relative to the resource package
	private static InputStream openStream(String fileName) {
		// The relative name resolves against the package of ResourceCenterFactoryImpl, which is
		// this package.
		return ResourceCenterFactoryImpl.class.getResourceAsStream(fileName);
	}

	@Override
	public Bitmap getDefaultBitmapResource(Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		// Decodes the same file as the DRAWABLE_DEFAULT_IMAGE fallback, but as a plain bitmap
		// scaled from 240 dpi. It never checks the app for its own drawable.
		options.inDensity = 240;
		Bitmap b = BitmapFactory.decodeStream(openStream("word_default_image_hdpi.9.png"),
				null, options);
		return b;
	}
}
