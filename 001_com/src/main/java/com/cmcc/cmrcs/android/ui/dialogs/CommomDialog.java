/*
 * Builds a confirm dialog with an optional title, an optional HTML message and OK/cancel buttons,
 * centered over a half-dimmed window. The constructor loads the layout and hides the title or
 * message when it is empty. It wires each button to dismiss the dialog and then call the positive
 * or negative callback, if one is set. Setters called after construction change the button text
 * and colors or the message text. Other setters hide the cancel button so that only the OK button
 * shows.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmic.module_base.R;

public class CommomDialog extends Dialog {

    /**
     * Takes no arguments, so a listener gets neither the clicked view nor the dialog.
     */
    public interface OnClickListener {
        void onClick();
    }

    private Button mBtnCancel;
    private Button mBtnOk;
    /**
     * Both stay null until their setter is called; a button whose listener is null only dismisses
     * the dialog.
     */
    private OnClickListener mOnPositiveClickListener,
            mOnNegativeClickListener;
    private LinearLayout btnContainer;
    private TextView tvMessage;

    /**
     * @param title   标题
     * @param message 内容
     */
    public CommomDialog(Context context, CharSequence title, CharSequence message) {
        super(context, R.style.dialog_style);

        setContentView(R.layout.dialog_common);

        TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        tvMessage = (TextView) findViewById(R.id.dialog_message);
        if (!TextUtils.isEmpty(message)) {
            // The message goes through String.valueOf and Html.fromHtml, so markup in it is
            // rendered rather than shown as literal text.
            tvMessage.setText(Html.fromHtml(String.valueOf(message)));
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        btnContainer = (LinearLayout) findViewById(R.id.btn_container);

        // A touch outside cancels the dialog without calling either listener, because the
        // listeners are tied only to the button clicks.
        setCanceledOnTouchOutside(true);

        // 这里调整对话框的大小和背景,是窗口背景变暗的关键
        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        // A dim of 0.5 darkens what lies behind by half. It only takes effect because
        // FLAG_DIM_BEHIND is added below.
        params.dimAmount = 0.5f;
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Writing the edited attributes back applies the alpha and dim changes to the window.
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the listener runs with this dialog
                // already dismissed.
                dismiss();
                if (mOnPositiveClickListener != null)
                    mOnPositiveClickListener.onClick();

            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnNegativeClickListener != null)
                    mOnNegativeClickListener.onClick();
            }
        });
    }

    public void setPositiveTextSize(float size) {
        mBtnOk.setTextSize(size);
    }


    /**
     * Unlike setMessageContent, this does not make the message visible again if the constructor
     * hid it for an empty message.
     */
    public void setContentUseHtml(String content) {
        tvMessage.setText(Html.fromHtml(content));
    }

    public void setOnPositiveClickListener(OnClickListener onPositiveClickListener) {
        mOnPositiveClickListener = onPositiveClickListener;
    }

    public void setOnNegativeClickListener(OnClickListener onNegativeClickListener) {
        mOnNegativeClickListener = onNegativeClickListener;
    }

    /**
     * 修改了原布局中按钮容器的对齐方式
     */
    public void setPositiveBtnCenter() {
        // With cancel gone, centering the container puts the lone OK button in the middle.
        btnContainer.setGravity(Gravity.CENTER);
        mBtnCancel.setVisibility(View.GONE);
    }

    // 只显示右侧按钮
    public void setPositiveBtnOnly() {
        mBtnCancel.setVisibility(View.GONE);
        // The cast assumes the OK button sits in a LinearLayout. The right margin of 28 is in raw
        // pixels, so its on-screen size varies with screen density.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBtnOk.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.rightMargin = 28; //原有布局中的叶边距
        mBtnOk.setLayoutParams(lp);
    }

    // 设置中间内容的字体颜色
    public void setMessageColor(int messagrColor) {
        tvMessage.setTextColor(messagrColor);
    }


    // 给中间内容设置值
    public void setMessageContent(String messageContent) {
        // Null or empty text is ignored and leaves the message unchanged. Other text is set as
        // plain text, not HTML, and shows the view again even if the constructor hid it.
        if (!TextUtils.isEmpty(messageContent)) {
            tvMessage.setText(messageContent);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    // 给取消按钮设置字体颜色
    public void setNegativeBtnColor(int negativeBtnColor) {
        mBtnCancel.setTextColor(negativeBtnColor);
    }

    // 给确定按钮设置字体颜色
    public void setPositiveBtnColor(int positiveBtnColor) {
        mBtnOk.setTextColor(positiveBtnColor);
    }

    // 设置确定按钮值
    public void setPositiveName(String positiveName) {
        mBtnOk.setText(positiveName);
    }

    // 设置取消按钮值
    public void setNegativeName(String negativeName) {
        mBtnCancel.setText(negativeName);
    }


    public void hideTitle() {
        // This hides the dialog_title view the constructor fills.
        TextView message = (TextView) findViewById(R.id.dialog_title);
        message.setVisibility(View.GONE);
    }

    /**
     * 设置确定按钮的文案
     */
    public void setmBtnOkCopywriting(String copywriting) {
        // Empty text keeps the current label, whereas setPositiveName sets the text
        // unconditionally.
        if (!TextUtils.isEmpty(copywriting)) {
            mBtnOk.setText(copywriting);
        }
    }

}
