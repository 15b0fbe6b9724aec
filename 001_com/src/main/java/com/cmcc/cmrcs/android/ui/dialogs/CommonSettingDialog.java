/*
 * Shows a dialog with an optional title and content and two text actions, a "go to settings"
 * action and a "continue to use" action. Each action forwards its click to its own callback.
 * Neither click closes the dialog, so any dismissal has to happen in the callbacks or through a
 * cancel. The title and content setters change only the text of the views the constructor found.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmic.module_base.R;

public class CommonSettingDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView btGoSetting;
    private LinearLayout llSettingDialog;

    private TextView tvContinueToUse;

    /**
     * While either callback is null, its action does nothing at all, because the click handlers
     * neither dismiss nor cancel.
     */
    private OnClickListener mOnPositiveClickListener, mOnNegativeClickListener;

    /**
     * 回调接口
     */
    public interface OnClickListener {
        void onClick();
    }

    public CommonSettingDialog(Activity activity, String title, String content) {
        super(activity, R.style.dialog_style);

        //自定义 xml 布局
        setContentView(R.layout.dialog_common_setting);
        llSettingDialog = (LinearLayout) findViewById(R.id.ll_setting_dialog);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btGoSetting = (TextView) findViewById(R.id.bt_go_setting);
        tvContinueToUse = (TextView) findViewById(R.id.tv_continue_use);

        //title
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        //中间 content
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }

        //底部确定按钮
        btGoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after the callback runs, unless the callback itself
                // dismisses it.
                if (mOnPositiveClickListener != null) {
                    mOnPositiveClickListener.onClick();
                }
            }
        });

        tvContinueToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNegativeClickListener != null) {
                    mOnNegativeClickListener.onClick();
                }
            }
        });

    }

    // 设置弹窗 title
    public void setTitle(String title) {
        // A String argument picks this overload over Dialog's setTitle(CharSequence), so the text
        // goes into the layout's title view, not the window title. Null or empty text is set as
        // given.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    // 设置弹窗内容 content
    public void setContent(String content) {
        // Sets the text even when it is empty, without changing the view's visibility.
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    // 确定按钮点击事件回调
    public void setOnPositiveClickListener(OnClickListener onPositiveClickListener) {
        mOnPositiveClickListener = onPositiveClickListener;
    }

    // 取消按钮点击事件回调
    public void setOnNegativeClickListener(OnClickListener onNegativeClickListener) {
        mOnNegativeClickListener = onNegativeClickListener;
    }
}
