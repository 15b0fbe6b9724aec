/*
 * Shows a public account's logo, name, account and QR code image, and lets the user save the QR
 * image to a file. init reads qrCode, name, account and logo from the launching intent and loads
 * the logo through ImageLoader. It requests the QR image through a chain whose SimpleTarget
 * callback stores the bitmap in mBitmap and shows it. The save text set up in setTitleBar writes
 * mBitmap under FileUtil.getSaveDir() and asks the media scanner to index the file. The base class
 * runs init before setTitleBar, so name is already read when the title is set.
 */
package com.bellarix.oblenix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.i;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.FileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PublicAccountQRCodeActivity extends PublicAccountBaseActivity {
    private String account;
    private String qrCode;
    private String name;
    /**
     * Set only by the image callback and null until it fires, so a save before then shows the
     * failure toast.
     */
    private Bitmap mBitmap;
    private ImageView qr_code_imageview;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the window flags are in place before
        // any content is attached.
        setStatusBarFeature();
        super.onCreate(savedInstanceState);
        // Makes the base class inflate the frame and call init, setTitleBar and setListener.
        setContentView(R.layout.sdk_activity_public_detail_code);
        // Logo options: a fallback portrait on failure, memory and disk caching, and RGB_565,
        // which uses 2 bytes per pixel against 4 for ARGB_8888, plus rounded corners.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(com.bellarix.oblenix.R.drawable.public_contact_list_user_portrait)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(90))
                .build();//设置图片加入缓存添加
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // qrCode is trimmed below without a null check, so the launching intent has to supply it.
        qrCode = intent.getStringExtra("qrCode");
        name = intent.getStringExtra("name");
        account = intent.getStringExtra("account");
        String logo = intent.getStringExtra("logo");
        ImageView imageview_user_photo = (ImageView) findViewById(R.id.imageview_user_photo);
        qr_code_imageview = (ImageView) findViewById(R.id.qr_code_imageview);
        TextView textview_user_name = (TextView) findViewById(R.id.textview_user_name);
        TextView textview_user_account = (TextView) findViewById(R.id.textview_user_account);
        ImageLoader.getInstance().displayImage(logo, imageview_user_photo, options);

        // The trimmed string goes into the request chain, and the anonymous SimpleTarget receives
        // the result in onResourceReady.
        i.a(this).a(qrCode.trim()).j().a(new SimpleTarget() {
            @Override
            public void onResourceReady(Object o, Transition transition) {
                // The raw result is cast to Bitmap before it is stored.
                showBitmap((Bitmap) o, transition);
            }

            public void showBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                mBitmap = resource;
                // A null resource still overwrites mBitmap, so a later save reports failure.
                if (resource != null) {
                    qr_code_imageview.setImageBitmap(resource);
                }
            }
        });
        textview_user_name.setText(name);
        // Label resource, a full-width colon, then the account; a missing extra shows as the text
        // null.
        textview_user_account.setText(getResources().getString(R.string.activity_public_account) + "：" + account);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void setTitleBar() {
        TextView choose_tv = (TextView) findViewById(R.id.choose_tv);
        choose_tv.setVisibility(View.VISIBLE);
        choose_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBitmap != null) {
                    try {
                        // The file is named after the account plus .jpg, so saving the same
                        // account again overwrites the earlier file.
                        saveBitmapToFile(mBitmap, FileUtil.getSaveDir() + "/" + account + ".jpg");
                    } catch (Exception ex) {
                        // Any exception from saving, including IOException, ends in the same
                        // failure toast.
                        ToastHelper.show(PublicAccountQRCodeActivity.this, "保存失败");
                    }
                } else {
                    ToastHelper.show(PublicAccountQRCodeActivity.this, "保存失败");
                }
            }
        });
        choose_tv.setText(getString(R.string.publicaccout_save));

        // name was read in init, which the base class runs before this hook.
        setTitle(name);
    }

    @Override
    public void onClick(View v) {
    }


    private void saveBitmapToFile(Bitmap bitmap, String filePath) throws IOException {
        // Null input returns quietly, without a toast.
        if (bitmap == null || filePath == null) {
            return;
        }
        BufferedOutputStream bos = null;
        try {
            File file = new File(filePath);
            File path = file.getParentFile();
            // Creates any missing parent directories before the file is opened.
            if (!path.exists()) {
                path.mkdirs();
            }
            file.createNewFile();

            bos = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

            // 扫描文件，使图片显示在相册里面
            Intent aIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast makes the saved file show up in gallery apps.
            aIntent.setData(Uri.fromFile(file));
            sendBroadcast(aIntent);
            
            ToastHelper.show(PublicAccountQRCodeActivity.this, "图片已保存至RCS/AndFetion文件夹");
        } finally {
            if (bos != null) {
                try {
                    // Closing flushes the buffered bytes; a close error is only printed, and the
                    // success toast already shown stays.
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
