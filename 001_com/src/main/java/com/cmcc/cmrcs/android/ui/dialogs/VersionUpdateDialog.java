/*
 * Builds a centered, dimmed dialog that shows an update title, a scrollable message and confirm
 * and cancel buttons. The constructor inflates the layout and sizes the message box once its text
 * has been laid out. It also sets the window attributes and wires both buttons to dismiss the
 * dialog and then call an optional listener. Callers can later change the message (as HTML), the
 * button labels, the listeners and which parts are shown. Listeners are read only at click time,
 * so they can be set at any point before a click.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.cmic.module_base.R;

/**
 * 版本更新使用的
 */
public class VersionUpdateDialog extends Dialog {
    private EditText tvMessage;
    private TextView mTvCancel;
    private TextView mTvOk;
    private LinearLayout llBottomContainer;

    private CommomDialog.OnClickListener mOnPositiveClickListener;
    private CommomDialog.OnClickListener mOnNegativeClickListener;
    /**
     * Guards the one-time sizing in the layout listener. It becomes true only once the text
     * reports at least one line, so the sizing runs again on each layout pass until then.
     */
    boolean hasInit = false;

    public VersionUpdateDialog(Context context, CharSequence title, CharSequence message) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_version_update);

        MediumTextView tvVersion = findViewById(R.id.dialog_version);
        ScrollView mSvUpdateMsg = findViewById(R.id.sv_dialog_message);
        tvVersion.setMediumText(title);
        tvMessage = findViewById(R.id.dialog_message);
        if (!TextUtils.isEmpty(message)) {
            // The listener is registered before setText so that it sees the first layout that
            // contains the text. It is never removed, but once hasInit is true it does nothing.
            ViewTreeObserver treeObserver = tvMessage.getViewTreeObserver();//获取一个树形的序列  内容改变后使用
            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!hasInit) {
                        final int lineCount = tvMessage.getLineCount();
                        ViewGroup.LayoutParams layoutParams = tvMessage.getLayoutParams();
                        // For more than 10 lines the height is fixed at 9.5 lines plus top and
                        // bottom padding, so a half line shows at the cut. Example: if 20.9dp
                        // gives 42 px and 20dp gives 40 px, then (int)(42 * 9.5) + 40 * 2 = 399 +
                        // 80 = 479 px.
                        if (lineCount > 10) {
                            final int singleLineHeigh = AndroidUtil.dip2px(context, 20.9f);
                            int padding = AndroidUtil.dip2px(context, 20);
                            final int maxHeigh = (int) (singleLineHeigh * 9.5f) + padding * 2;
                            layoutParams.height = maxHeigh;
                            tvMessage.setLayoutParams(layoutParams);
                            tvMessage.setMaxHeight(maxHeigh);
                        } else {
                            // With 10 or fewer lines the layout height is left alone and only
                            // capped at 245dp.
                            tvMessage.setMaxHeight(AndroidUtil.dip2px(context, 245));
                        }
                        // A count of 0 means the text has not been laid out yet, so hasInit stays
                        // false and the next layout pass tries again.
                        if (lineCount > 0) {//lineCount == 0:隐藏  ==1：单行的
                            hasInit = true;
                        }
                    }
                }
            });
            tvMessage.setText(message);
        } else {
            // With a null or empty message the whole scroll container is hidden and no sizing
            // listener is added.
            mSvUpdateMsg.setVisibility(View.GONE);
        }
        mTvOk = findViewById(R.id.tv_ok);
        mTvCancel = findViewById(R.id.tv_cancel);
        llBottomContainer = findViewById(R.id.ll_update_bottom);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;       //这句设置透明度
        wl.dimAmount = 0.5f;   //这句设置灰度
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //-2 自适应 内容
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback can open other
                // UI freely.
                VersionUpdateDialog.this.dismiss();
                if (mOnPositiveClickListener != null){
                    mOnPositiveClickListener.onClick();
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionUpdateDialog.this.dismiss();
                if (mOnNegativeClickListener != null){
                    mOnNegativeClickListener.onClick();
                }
            }
        });
    }

    /**
     * Only replaces the text. Re-sizing happens only if the constructor registered the listener
     * and hasInit is still false.
     */
    public void setContentUseHtml(String message){
        tvMessage.setText(Html.fromHtml(message));
    }

    public void setOnPositiveClickListener(CommomDialog.OnClickListener listener) {
        this.mOnPositiveClickListener = listener;
    }

    public void setOnNegativeClickListener(CommomDialog.OnClickListener listener) {
        this.mOnNegativeClickListener = listener;
    }

    /**
     * Hides the confirm button and centers what is left in the bottom bar, so only the cancel
     * button stays visible.
     */
    public void setPositiveBtnCenter() {
        llBottomContainer.setGravity(Gravity.CENTER);
        mTvOk.setVisibility(View.GONE);
    }

    public void setPositiveName(String name){
        mTvOk.setText(name);
    }

    public void setNegativeName(String name){
        mTvCancel.setText(name);
    }

    public void hideTitle(){
        // Looks up textview_message, not the dialog_version view that the constructor fills with
        // the title, and hides it.
        TextView title = findViewById(R.id.textview_message);
        title.setVisibility(View.GONE);
    }

    public interface OnClickListener {
        void onClick();
    }

}
