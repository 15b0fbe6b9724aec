/*
 * Shows a guide image in a window slightly smaller than the screen. When the image is tapped, it
 * launches a target chosen from intent extras and then closes. The image URL is read from the
 * static imageUrl field, not from the intent, so it has to be assigned before this activity is
 * created; when it is empty no image is loaded. If the package and className extras are both
 * present they name an explicit component; otherwise the action extra is used; with neither, a tap
 * only finishes.
 */
package com.chinamobile.precall.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chinamobile.precall.utils.DisplayUtils;

public class PermissionDialogAc extends Activity {
    private String textDesc;
    private String packageName;
    private String className;
    /**
     * Static, so shared by every instance and read once in onCreate.
     */
    public static String imageUrl = "";
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDesc = getIntent().getStringExtra("text");
        packageName = getIntent().getStringExtra("package");
        className = getIntent().getStringExtra("className");
        action = getIntent().getStringExtra("action");
        LinearLayout llayout = new LinearLayout(this);    //动态创建一个线性布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams guideLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView showImage = new ImageView(this);
        showImage.setLayoutParams(guideLayout);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).
                    asBitmap().
                    load(imageUrl).
                    into(showImage);
        }
        showImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The explicit component wins when both are available: with package, className and
                // action all set, only the component is launched and the action is ignored.
                if ((!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) || !TextUtils.isEmpty(action)) {
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
                        ComponentName componentName = new ComponentName(packageName, className);
                        intent.setComponent(componentName);
                        // startActivity throws if nothing matches the component or action; that
                        // case is caught and the tap just finishes.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // nothing handles it; just close
                        }
                        finish();
                    } else {
                        intent.setAction(action);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // nothing handles it; just close
                        }
                        finish();
                    }

                } else {
                    finish();
                }
            }
        });
        // Set after setLayoutParams but before addView, which receives this same params object, so
        // the weight still applies.
        guideLayout.weight = 3;
        llayout.addView(showImage, guideLayout);
        setContentView(llayout, params);

        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // WindowManager.LayoutParams sizes are in pixels, so the window is 40 px narrower and 400
        // px shorter than the values DisplayUtils returns.
        windowParams.width = DisplayUtils.getScreenWidth(this) - 40;
        windowParams.height = DisplayUtils.getScreenHeight(this) - 400;
        // The changed width and height take effect only after setAttributes.
        window.setAttributes(windowParams);
    }

}
