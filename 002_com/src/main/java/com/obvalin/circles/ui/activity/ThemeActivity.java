/*
 * Builds the theme picker: a fixed default button plus buttons for skins, each of which saves a
 * theme name and broadcasts the change. The default button uses the name theme_default.
 * change4uninstall adds a button for the skin package the theme manager reports, and
 * change4install adds one per package from getAllSkin, labelled from that package's own app_name
 * string. All buttons share mDefaultBackground, so it must be loaded before either helper runs.
 */
package com.obvalin.circles.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.List;

/********************
 * 换肤页面：选择默认皮肤或皮肤包，保存后广播通知换肤
 */
public class ThemeActivity extends BaseActivity {
    private LinearLayout mBtnLayout;

    Drawable mDefaultBackground;
    private List<PackageInfo> mPackageInfos = new ArrayList<PackageInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        Button btn0 = (Button) this.findViewById(R.id.theme_default_btn);

        // The same drawable is reused as the background of every button built below.
        mDefaultBackground = mThemeManager.getResourcesDrawable(R.drawable.a_verify_background);
        btn0.setBackground(mDefaultBackground);// 默认皮肤
        btn0.setTextSize(18);

        btn0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTheme("theme_default");
            }
        });
        mBtnLayout = (LinearLayout) this.findViewById(R.id.theme_LL);

        // Runs after mBtnLayout is found, since it adds its button there.
        change4uninstall();// 手机内置皮肤包
    }

    //手机内置皮肤包
    private void change4uninstall() {
        Button btn = new Button(this);
        btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn.setBackground(mDefaultBackground);
        btn.setTextSize(18);

        // Both the label and the package name saved on click come from the theme manager.
        btn.setText(mThemeManager.getAppName());
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTheme(mThemeManager.getPackageName());
            }
        });

        mBtnLayout.addView(btn);
    }

    // 下载的皮肤包
    private void change4install() {
        mPackageInfos = mThemeManager.getAllSkin();
        for (int i = 0; i < mPackageInfos.size(); i++) {
            // Held in a final local so each button's listener captures its own package name.
            final String packageName = mPackageInfos.get(i).packageName;
            LogF.d("ThemeManager", "packageName = " + packageName);
            try {
                // A package context lets the button read the skin's own resources; if the package
                // is not found, only that one is skipped and the loop goes on.
                Context c = this.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                Button btn = new Button(this);
                btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                btn.setBackground(mDefaultBackground);
                btn.setTextSize(18);

                // getResourcesID turns the local R.string.app_name id into an id for c, and
                // c.getText reads the label from the skin package.
                btn.setText(c.getText(mThemeManager.getResourcesID(c, R.string.app_name)));
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        changeTheme(packageName);
                    }
                });

                mBtnLayout.addView(btn);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存所选皮肤并广播换肤
     *
     * @param themePackageName 皮肤的packageName
     */
    private void changeTheme(String themePackageName) {
        // The name is stored before the broadcast goes out, so it is already saved when any
        // receiver runs.
        mThemeManager.saveThemeName(themePackageName);
        Intent i = new Intent();
        i.setAction("filter_theme_action");
        this.sendBroadcast(i);
    }
}
