/*
 * Shows a preview popup for one material above an anchor view, fills it once the material's file
 * has been downloaded, and closes it on request. showPopView inflates the layout and positions the
 * window. It then starts a download whose callback picks the display path by the file suffix:
 * animated GIF, still bitmap, or an .aem package that is parsed into an image plus an optional
 * sound. The window is kept in a single static field, so dismissGuidePopView, called from
 * PreviewGridView when a touch ends, closes whichever popup was shown last and stops its audio.
 */
package cn.com.fennetec.shop.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.bean.MaterialsBean;
import cn.com.fennetec.shop.logic.BaseLogic;
import cn.com.fennetec.shop.utils.MD5Util;
import cn.com.fennetec.shop.utils.download.DownLoadEmListener;
import cn.com.fennetec.shop.utils.download.DownLoadEngine;
import cn.com.fennetec.shop.utils.em.AudioEmPlayUtil;
import cn.com.fennetec.shop.utils.em.AudioExpressionDataParser;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.NativeGifImageView;

public class PriviewPopupWindow {

    /**
     * Holds only the latest popup; a new call to showPopView replaces the reference without
     * dismissing an earlier window.
     */
    private static PopupWindow popupWindow;

    public static PopupWindow showPopView(MaterialsBean materialsBean, View anchorView, int xOff,
	    int yOff) {

	if (materialsBean == null || materialsBean.getThumb1() == null || anchorView == null) {
	    return null;
	}

	final String emThumb1 = materialsBean.getThumb1();
	// The suffix runs from the last dot to the end, e.g. "x/a.gif" gives ".gif"; it chooses the
	// decoding branch in loadComplete.
	final String suffixName = emThumb1.substring(emThumb1.lastIndexOf("."));

	String content = materialsBean.getContent();
	if (content != null) {
	    // Drops everything up to and including the first ']', e.g. "[smile]Hi" becomes "Hi"; with
	    // no ']', indexOf gives -1, so the whole text is kept.
	    content = content.substring(content.indexOf("]") + 1);
	}
	final String emContent = content;

	View viewLayout = LayoutInflater.from(anchorView.getContext()).inflate(
		R.layout.emshop_expression_pop, null);
	final NativeGifImageView gifImageView = (NativeGifImageView) viewLayout
		.findViewById(R.id.pop_gif_img);
	final ImageView singImg = (ImageView) viewLayout.findViewById(R.id.pop_img);
	final TextView txtContent = (TextView) viewLayout.findViewById(R.id.pop_text);
	final TextView txtName = (TextView) viewLayout.findViewById(R.id.pop_name);
	final ProgressBar progressBar = (ProgressBar) viewLayout.findViewById(R.id.pop_progressbar);

	txtName.setText(emContent);

	// Both image views start hidden, and only the branch that matches the file's type shows one of
	// them.
	gifImageView.setVisibility(View.GONE);
	singImg.setVisibility(View.GONE);

	int width = viewLayout.getContext().getResources()
		.getDimensionPixelSize(R.dimen.emshop_detail_pop_size_w);
	int height = viewLayout.getContext().getResources()
		.getDimensionPixelSize(R.dimen.emshop_detail_pop_size_h);

	// The last argument makes the popup focusable.
	popupWindow = new PopupWindow(viewLayout, width, height, true);

	popupWindow.setBackgroundDrawable(new BitmapDrawable());
	popupWindow.setTouchable(true);
	popupWindow.setOutsideTouchable(true);

	int[] location = new int[2];
	anchorView.getLocationOnScreen(location);
	// x centres the popup over the anchor, e.g. anchor at 100 with width 80 and popup width 200
	// gives 100 + (80 - 200) / 2 = 40; y is the anchor's top minus the anchor's own height, and
	// the popup height does not enter the sum.
	popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
		location[0] + (anchorView.getWidth() - width) / 2, location[1] - anchorView.getHeight());
	final DownLoadEngine downLoadEngine = new DownLoadEngine();
	final BaseLogic baseLogic = new BaseLogic();
	// Downloads go into the shop's cache folder, and parsed .aem parts are written to the same
	// place.
	final String savePath = baseLogic.mEmShopPath + "cache/";
	downLoadEngine.loadFile(savePath, emThumb1, anchorView.getContext(), new DownLoadEmListener() {
	    @Override
	    public void loadFailure(int result) {
		Log.d("PreviewPopup", "loadFailure code=" + result);
		// On failure the progress bar is swapped for the content text view.
		txtContent.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	    }

	    @Override
	    public void loadComplete(String filePath) {
		Log.d("PreviewPopup", "loadComplete filePath=" + filePath);

		// .gif and .fae files are first tried as animations; if GifDrawable cannot read the file,
		// getGifDrawable returns null and the file is decoded as a plain bitmap instead.
		if (".gif".equalsIgnoreCase(suffixName) || ".fae".equalsIgnoreCase(suffixName)) {

		    GifDrawable gifDrawable = getGifDrawable(filePath);
		    Log.d("PreviewPopup", "setGifImageDrawable result=" + gifDrawable);

		    if (gifDrawable != null) {
			gifImageView.setGifImageDrawable(gifDrawable);
			gifImageView.setVisibility(View.VISIBLE);
		    } else {
			// try singImg
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			Log.d("PreviewPopup", "not gif try decodeas bitmap" + bitmap);
			singImg.setImageBitmap(bitmap);
			singImg.setVisibility(View.VISIBLE);
		    }

		    progressBar.setVisibility(View.GONE);
		    txtName.setVisibility(View.VISIBLE);
		}

		if (".png".equalsIgnoreCase(suffixName) || ".fse".equalsIgnoreCase(suffixName)) {
		    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		    singImg.setImageBitmap(bitmap);
		    singImg.setVisibility(View.VISIBLE);
		    progressBar.setVisibility(View.GONE);
		    txtName.setVisibility(View.VISIBLE);
		}

		// Unlike the other suffixes, ".aem" is compared case-sensitively.
		if (".aem".equals(suffixName)) {
		    AudioExpressionDataParser audioEmPlay = new AudioExpressionDataParser(savePath);
		    // The package is unpacked into savePath, with the MD5 of the thumb URL as the base
		    // name of its parts; if unpacking fails, the method returns and the progress bar stays
		    // visible.
		    boolean unzip = audioEmPlay.parserEmAudio(filePath, 0, MD5Util.getMD5String(emThumb1));
		    if (!unzip) {
			return;
		    }

		    String parserfilePath = getGifPath(savePath + MD5Util.getMD5String(emThumb1));
		    // A .fae part is shown as an animation, while a .fse part is decoded as a bitmap and
		    // shown only if decoding succeeds.
		    if (!TextUtils.isEmpty(parserfilePath) && parserfilePath.endsWith(".fae")) {
			GifDrawable gifDrawable = getGifDrawable(parserfilePath);
			if (gifImageView != null && gifDrawable != null) {
			    gifImageView.setVisibility(View.VISIBLE);
			    singImg.setVisibility(View.GONE);
			    gifImageView.setGifImageDrawable(gifDrawable);
			    progressBar.setVisibility(View.GONE);
			    txtName.setVisibility(View.VISIBLE);
			}
		    } else {
			if (!TextUtils.isEmpty(parserfilePath)) {
			    Bitmap bitmap = BitmapFactory.decodeFile(parserfilePath);
			    if (bitmap != null) {
				singImg.setImageBitmap(bitmap);
				gifImageView.setVisibility(View.GONE);
				singImg.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				txtName.setVisibility(View.VISIBLE);
			    }
			}
		    }

		    // The sound part, if the package had one, sits beside the image as <md5>.amr and is
		    // played after the image is set.
		    String amrPath = savePath + MD5Util.getMD5String(emThumb1) + ".amr";
		    File file = new File(amrPath);
		    if (file.exists()) {
			AudioEmPlayUtil.getInstance().playUrl(amrPath);
		    }

		}

	    }
	});
	return popupWindow;
    }

    public static void dismissGuidePopView() {
	// Closing also nulls the field, so a second call does nothing; if the window is already
	// hidden, the reference is kept and audio is not stopped.
	if (popupWindow != null && popupWindow.isShowing()) {
	    popupWindow.dismiss();
	    popupWindow = null;
	    AudioEmPlayUtil.getInstance().stopPlay();
	}
    }

    /**
     * The name is the base path without extension; the .fae file is preferred, then .fse, and null
     * is returned if neither exists.
     */
    private static String getGifPath(String filePath) {
	File parserFile = new File(filePath + ".fae");
	if (parserFile != null && !parserFile.exists()) {
	    parserFile = new File(filePath + ".fse");
	}

	if (parserFile != null && parserFile.exists()) {
	    return parserFile.getAbsolutePath();
	}
	return null;
    }

    /**
     * Any failure to open the file as an animation is logged and turned into null, which callers
     * treat as "not animated".
     */
    private static GifDrawable getGifDrawable(final String filePath) {
	GifDrawable gifDrawable = null;
	try {
	    gifDrawable = new GifDrawable(filePath);
	} catch (Exception ex) {
	    ex.printStackTrace();
	    Log.e("PreviewPopup", ex.toString());
	}
	return gifDrawable;
    }

}
