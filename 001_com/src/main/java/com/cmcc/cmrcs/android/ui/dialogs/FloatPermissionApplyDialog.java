/*
 * Shows a centered dialog that asks the user to grant permissions needed for incoming-call
 * display. It offers a button to carry on, a button that opens the system settings page for this
 * app, and a toggle that stops future prompts. The text comes from a configured JSON keyed by
 * manufacturer substring, or from a built-in default if none is found. Either way, displayText
 * splits it into a language variant, an intro sentence and a list of permission items. show and
 * dismiss keep the static isShow flag in step, record the pop-up time, and on dismiss persist the
 * not-ask-again choice.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;

import java.util.Iterator;

import org.json.JSONObject;

public class FloatPermissionApplyDialog extends Dialog {

    private static final String TAG = FloatPermissionApplyDialog.class.getSimpleName();

    /**
     * Shared by all instances; show sets it and dismiss clears it, so it reflects whichever
     * instance was shown or dismissed most recently.
     */
    public static boolean isShow = false;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvPermission;

    private Context mContext;
    /**
     * Starts false in every new instance and is flipped by the not-ask row; it is only read in
     * dismiss.
     */
    private boolean mNotTipsAgain;
    private static FloatPermissionApplyDialog dialog;

    /**
     * Reuses the cached dialog only when called with the same Context object; any other Context
     * replaces the cache with a fresh instance, so the old one's toggle state is not carried over.
     */
    public static synchronized FloatPermissionApplyDialog getInstance(Context context) {
        if (dialog == null || dialog.mContext != context) {
            dialog = new FloatPermissionApplyDialog(context);
        }
        return dialog;
    }

    /**
     * Two language variants joined by "||": the first is used when LocalManageUtil.getSelectStatus
     * returns 1, the second otherwise. Within each variant, "&&" separates the intro sentence from
     * the permission items.
     */
    private static final String DEFAULT_TEXT = "为保证企业来电秀功能正常使用，建议允许和飞信使用以下权限：&&悬浮窗&&锁屏显示通知&&开启VoLTE高清通话"+"||"+
                                               "為保證企業來電秀功能正常使用，建議允許和飛信使用以下權限：&&懸浮窗&&鎖屏顯示通知&&開啟VoLTE高清通話";

    public FloatPermissionApplyDialog(@NonNull Context context) {
        super(context, R.style.dialog_common_style);
        mContext = context;
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_call_permission);

        View imageView = findViewById(R.id.float_not_ask_image);
        // The image itself does not take clicks, so taps on it reach the enclosing row's listener,
        // which does the toggling.
        imageView.setClickable(false);

        LinearLayout llCallPermissionDialog = (LinearLayout) findViewById(R.id.ll_call_permission_dialog);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvPermission = (TextView) findViewById(R.id.tv_permission);

        // Must run after the TextViews are looked up, because displayText writes into them.
        initText();

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        findViewById(R.id.continue_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.set_float_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // Opens the system app-details screen for this package, where permissions can be
                // granted by hand; the dialog stays open.
                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                i.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                mContext.startActivity(i);
            }
        });

        findViewById(R.id.ll_not_ask_float).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip the flag first, then show the icon that matches the new state.
                mNotTipsAgain = !mNotTipsAgain;
                if (mNotTipsAgain) {
                    ((ImageView) findViewById(R.id.float_not_ask_image)).setImageResource(R.drawable.hfx_alerts_ic_confirm);
                } else {
                    ((ImageView) findViewById(R.id.float_not_ask_image)).setImageResource(R.drawable.hfx_alerts_ic_unconfirm);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogF.i(TAG, "【onWindowFocusChanged】 float permission apply dialog has focus: " + hasFocus);
        // Full width and centered gravity are applied on each focus gain while showing, once the
        // window is laid out; the constructor only set horizontal gravity.
        if (hasFocus && isShowing() && getWindow() != null) {
            LogF.i(TAG, "【onWindowFocusChanged】 float permission apply dialog show and resize.");

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void show() {
        super.show();
        isShow = true;
        // Records the time of this pop-up under a fixed key, overwriting any earlier value.
        SharePreferenceUtils.setDBParam(mContext,
                "sp_call_permission_pop_timestamp",
                TimeManager.currentTimeMillis());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShow = false;
        // Only a checked toggle is written; unchecking never clears a previously stored "1".
        if (mNotTipsAgain && mContext != null) {
            SharePreferenceUtils.setDBParam(mContext, "sp_call_permission_not_ask", "1");
        }
    }

    private void initText() {
        // The configured JSON maps keys to texts, and the first key found inside the lower-cased
        // manufacturer wins. For example, "AbcPhone" becomes "abcphone" and matches a key "abc";
        // with overlapping keys, the winner depends on JSONObject iteration order.
        String text = UrlHandler.getUrl(MyApplication.getAppContext(),"key_call_permission_documents");
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject jsonObject = new JSONObject(text);
                String manufacturer = DeviceUtils.getManufacturer().toLowerCase();
                Iterator<String> it = jsonObject.keys();
                boolean isMatch = false;
                while (it.hasNext()) {
                    String key = it.next();
                    if (manufacturer.contains(key)) {
                        isMatch = true;
                        displayText(jsonObject.getString(key));
                        break;
                    }
                }
                if (!isMatch) {
                    displayText(DEFAULT_TEXT);
                }
            } catch (Exception e) {
                LogF.e(TAG, e.getMessage());
                displayText(DEFAULT_TEXT);
            }
        } else {
            displayText(DEFAULT_TEXT);
        }
    }

    private void displayText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = DEFAULT_TEXT;
        }

        // API 28 is Android 9; from there on, an extra call-log permission line is added after the
        // first permission item.
        boolean isHigher9 = Build.VERSION.SDK_INT >= 28;

        try {
            // Picks index 0 when the selection status is 1, else index 1. A text without "||"
            // yields one element, so strs[1] throws and the catch redisplays DEFAULT_TEXT.
            String strs[] = text.split("\\|\\|");
            if(strs.length>0) {
                if (LocalManageUtil.getSelectStatus(mContext)==1)
                    text = strs[0];
                else
                    text = strs[1];
            }

            String[] texts = text.split("\\&\\&");
            if (texts.length > 0) {
                String permissions = "";
                // Example "Intro&&A&&B" on API 28+: texts is [Intro, A, B], content becomes Intro,
                // and permissions becomes "A\n<call-log line>\nB\n". The trailing newline is cut
                // before display.
                for (int i = 0; i < texts.length; i++) {
                    if (i == 0) {
                        mTvContent.setText(texts[i]);
                    } else if (i == 1 && isHigher9) {
                        permissions += texts[i] + "\n";
                        permissions += mContext.getString(R.string.call_read_calllog_permission) + "\n";
                    } else {
                        permissions += texts[i] + "\n";
                    }
                }
                // Empty when the text held only an intro, in which case the permission view keeps
                // its previous text.
                if (!TextUtils.isEmpty(permissions)) {
                    mTvPermission.setText(permissions.substring(0, permissions.length() - 1));
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
            displayText(DEFAULT_TEXT);
        }
    }
}
