/*
 * Adds a save-image entry to a WebView's long-press context menu and writes the pressed image to
 * the root of external storage. The host activity must call onCreate to register the WebView and
 * forward its onCreateContextMenu here, and only image hits get the entry. The entry's listener
 * reads the image address from the hit-test result. An address URLUtil accepts is fetched as a
 * bitmap with Glide and written through Utils.saveBitmapToFile, while a data:image URI is decoded
 * from Base64 and written directly. File work runs on a worker thread via RxAsyncHelper, and the
 * success or failure toast is shown on the main thread.
 */
package com.galratec.module_enterprise.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.glide.GlideApp;
import com.cmcc.cmrcs.android.glide.MyGlideUrl;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.core.util.TimeManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.functions.Func1;

/**
 * 一个webview长按保存图片的处理类。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LongPressSaveHtmlPictureHandler
{
    /**
     * The WebView whose hit-test result decides whether the menu entry is added; its context is
     * also handed to the listener.
     */
    private WebView mWebView;


    public LongPressSaveHtmlPictureHandler(WebView webView)
    {
        mWebView = webView;
    }


    /**
     * 和Activity的onCreate对应的方法
     */
    public void onCreate(Bundle savedInstanceState, Activity activity)
    {
        // Without this registration a long press on the WebView opens no context menu, so
        // onCreateContextMenu is never reached.
        activity.registerForContextMenu(mWebView);
    }




    /**
     * 和Activity的onCreateContextMenu对应的方法
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        // The hit-test result describes the element under the last touch, so it is read when the
        // menu opens and passed to the listener; the click then saves the image that was pressed.
        final WebView.HitTestResult webViewHitTestResult = mWebView.getHitTestResult();

        // IMAGE_TYPE is a plain image and SRC_IMAGE_ANCHOR_TYPE is an image inside a link; any
        // other hit, such as text or a plain link, adds no entry.
        if (webViewHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                || webViewHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            // Item id 1 belongs to this menu only; the attached listener, not the activity,
            // performs the save.
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.s_save_imge)
                    .setOnMenuItemClickListener(new OnInternalMenuItemClickListener(webViewHitTestResult, mWebView.getContext()));

            return;
        }
    }


    /**
     * True only for a non-null string with the prefix "data:image/", e.g.
     * "data:image/png;base64,..."; other data URIs get the failure toast.
     */
    private static boolean isBase64ImageUri(String imageUri) {
        return imageUri != null && imageUri.startsWith("data:image/");
    }


    /**
     * Static, so it keeps no reference to the handler, and it stores the application context so
     * the pending load and write do not hold the activity.
     */
    private static class OnInternalMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
        private WebView.HitTestResult webViewHitTestResult;
        private Context mContext;

        OnInternalMenuItemClickListener(WebView.HitTestResult webViewHitTestResult, Context context) {
            this.webViewHitTestResult = webViewHitTestResult;
            this.mContext = context.getApplicationContext();
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // For image hits the extra holds the image source, either an address or an inline data
            // URI.
            final String downloadImageUrl = this.webViewHitTestResult.getExtra();

            // URLUtil.isValidUrl accepts schemes such as http, https, file and content but not
            // data:, so inline images fall through to the next branch.
            if (URLUtil.isValidUrl(downloadImageUrl)) {
                // Glide downloads and decodes the image and delivers the bitmap to
                // onResourceReady, after which the file write is moved to a worker thread.
                GlideApp.with(mContext).asBitmap().load(new MyGlideUrl(downloadImageUrl)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        new RxAsyncHelper<Bitmap>(resource)
                                .runInThread(new Func1<Bitmap, Boolean>() {
                                    @Override
                                    public Boolean call(Bitmap bitmap) {
                                        boolean result = false;

                                        if (bitmap != null) {
                                            try {
                                                // The file is named with the current TimeManager
                                                // millis plus ".jpg" in the storage root, so 1234
                                                // gives "<root>/1234.jpg"; saveBitmapToFile also
                                                // returns normally when it lacks the storage
                                                // permission.
                                                Utils.saveBitmapToFile(mContext, bitmap, Environment.getExternalStorageDirectory().getAbsolutePath()
                                                        + "/"
                                                        + String.valueOf(TimeManager.currentTimeMillis())
                                                        + ".jpg");
                                                result = true;
                                            }
                                            catch (Exception e) {}
                                        }

                                        // The result is false only for a null bitmap or when
                                        // saveBitmapToFile throws.
                                        return result;
                                    }
                                })
                                .runOnMainThread(new Func1<Boolean, Void>() {
                                    @Override
                                    public Void call(Boolean aBoolean) {
                                        // The application context is used so the toast does not
                                        // depend on the activity still being shown.
                                        BaseToast.makeText(MyApplication.getApplication(),
                                                aBoolean ? R.string.s_save_img_success : R.string.s_save_img_failed,
                                                Toast.LENGTH_LONG).show();

                                        return null;
                                    }
                                })
                                .subscribe();
                    }


                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The base call keeps SimpleTarget's default handling before the failure
                        // is reported.
                        super.onLoadFailed(errorDrawable);
                        BaseToast.makeText(MyApplication.getApplication(),
                                R.string.s_save_img_failed,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
            else if (isBase64ImageUri(downloadImageUrl)) {
                saveImageForDataImageUri(downloadImageUrl);
            }
            else {
                // Reached for a null extra, or for a string that is neither an accepted URL nor a
                // data:image URI.
                BaseToast.makeText(MyApplication.getApplication(),
                        R.string.s_save_img_failed,
                        Toast.LENGTH_LONG).show();
            }

            // Returning false leaves the click unconsumed, so the normal context-item dispatch
            // still runs.
            return false;
        }


        private void saveImageForDataImageUri(String imgUrl) {
            new RxAsyncHelper<String>(imgUrl)
                    .runInThread(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            boolean result = false;

                            String imageSuffix = "";
                            byte[] imgByte = null;
                            // Parses the captured imgUrl; the s argument carries the same string.
                            String tmpUrl = imgUrl;
                            if (tmpUrl.startsWith("data:")) {
                                tmpUrl = tmpUrl.replace("data:", "");
                                if (tmpUrl.startsWith("image/")) {
                                    // For "data:image/png;base64,AAAA", the "data:" prefix is
                                    // stripped, the split gives ["image/png", "base64,AAAA"], the
                                    // suffix becomes "png", and the text after the comma is
                                    // decoded.
                                    String[] splits = tmpUrl.split(";");
                                    imageSuffix = splits[0].replace("image/","");
                                    if (splits[1].startsWith("base64,")) {
                                        // Only base64 payloads are decoded; any other encoding
                                        // leaves imgByte null.
                                        imgByte = Base64.decode(splits[1].split(",")[1].getBytes(), Base64.DEFAULT);
                                    }
                                }
                            }

                            // Returning false here still sends the failure toast through
                            // runOnMainThread.
                            if (imgByte == null) {
                                return false;
                            }


                            // 直接写到外部存储根目录下，以时间戳命名
                            String url = String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + String.valueOf(TimeManager.currentTimeMillis()) + "." + imageSuffix);
                            BufferedOutputStream fos = null;
                            try {
                                File file = new File(url);
                                File base = Environment.getExternalStorageDirectory().getCanonicalFile();
                                // Canonicalising both sides resolves ".." segments, so a suffix
                                // containing path separators that would move the file out of the
                                // storage root makes the save fail.
                                if (!base.equals(file.getCanonicalFile().getParentFile())) {
                                    return false;
                                }
                                File dir = file.getParentFile();
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                file.createNewFile();
                                fos = new BufferedOutputStream(new FileOutputStream(file));
                                fos.write(imgByte);
                                fos.flush();

                                // 通知媒体库扫描新文件
                                Intent intent_scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                // Broadcasting the file URI lets the media scanner index the new
                                // image so galleries show it.
                                Uri uri = Uri.fromFile(file);
                                intent_scan.setData(uri);
                                mContext.sendBroadcast(intent_scan);

                                result = true;
                            }
                            catch (Exception e) {
                                result = false;
                            }
                            finally {
                                // The stream is closed however the try exits; fos is still null
                                // when the failure happened before it was opened.
                                if (fos != null) {
                                    try {
                                        fos.flush();
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            return result;
                        }
                    })
                    .runOnMainThread(new Func1<Boolean, Object>() {
                        @Override
                        public Object call(Boolean aBoolean) {
                            // Maps the worker's boolean to the success or failure string, just as
                            // the bitmap path does.
                            BaseToast.makeText(MyApplication.getApplication(),
                                    aBoolean ? R.string.s_save_img_success : R.string.s_save_img_failed,
                                    Toast.LENGTH_LONG).show();
                            return null;
                        }
                    })
                    .subscribe();
        }
    }
}
