/*
 * Shows a centred tip dialog over a half-dimmed backdrop, with part of its message coloured and
 * one button. Pressing the button runs the optional OnIkowClick callback, if one is set, and then
 * dismisses the dialog.
 */
package com.cmcc.cmrcs.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;

public class AndPrinofenTipDialog extends Dialog {
    private OnIkowClick mOnIkowClick;
    private TextView andPrinofenTipBt;
    private TextView andPrinofenTipText;
    private ImageView andPrinofenTipImage;

    public AndPrinofenTipDialog(Context context, final OnIkowClick mOnIkowClick) {
        super(context);
        this.mOnIkowClick = mOnIkowClick;
        setContentView(R.layout.dialog_andfetion_tip);
        andPrinofenTipBt = (TextView) findViewById(R.id.andfetion_tip_bt);
        andPrinofenTipText = (TextView) findViewById(R.id.andfetion_tip_text);
        andPrinofenTipImage = (ImageView) findViewById(R.id.andfetion_tip_image);
        String text = MyApplication.getAppContext().getString(R.string.accept_andfetion_tip);
        SpannableStringBuilder ss = new SpannableStringBuilder(text);
        ForegroundColorSpan buleSpan = new ForegroundColorSpan(MyApplication.getAppContext().getResources().getColor(R.color.color_157CF8));
        // The span starts at index 4, so the string resource needs at least four characters; a
        // 10-character text colours indices 4 to 9, the last six characters.
        ss.setSpan(buleSpan, 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        andPrinofenTipText.setText(ss);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;
        // The window background is transparent, so only the layout's own drawables show around the
        // content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The changed alpha and dimAmount take effect only when the params are written back with
        // setAttributes.
        window.setAttributes(params);

        // The 0.5 dimAmount set above darkens the screen behind only while FLAG_DIM_BEHIND is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        andPrinofenTipBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener passed to setOnIkowClick after
                // construction is the one called.
                if (AndPrinofenTipDialog.this.mOnIkowClick != null) {
                    AndPrinofenTipDialog.this.mOnIkowClick.onClick();
                }
                // The dialog is dismissed after the callback, and also when no callback is set.
                dismiss();
            }
        });
    }

    /**
     * Replaces the listener given to the constructor; null leaves the button only dismissing.
     */
    public void setOnIkowClick(OnIkowClick onIkowClick) {
        mOnIkowClick = onIkowClick;
    }

    public interface OnIkowClick
    {
        public void onClick();
    }
}
