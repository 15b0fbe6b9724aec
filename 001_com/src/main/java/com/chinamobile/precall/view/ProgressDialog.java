/*
 * Loading dialog with a spinning icon and a message that can step through a short list of texts.
 * onCreate shows the first entry of the list from setMessages, or the constructor message when no
 * list is set, and starts an endless linear rotation. Each run call moves to the next entry,
 * stopping at index 2 or the last entry, whichever comes first. show, dismiss and cancel catch and
 * print exceptions, and dismiss notifies the listener only when a message list was set.
 */
package com.chinamobile.precall.view;

import android.content.Context;

import com.chinamobile.rcs.contacts.view.BaseDialog;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.precall.R;

//自定义 长运行对话框等待 (显示加载等信息 默认不消失)
public class ProgressDialog extends BaseDialog implements Runnable  {
    private TextView tvMessage;
    private String mMessage;
    private String[] mMessages;
    private onProgressDismissListener mListener;
    /**
     * Index of the entry on screen; it starts at 0 and only run advances it.
     */
    private int currentPos;
    private ImageView img_loading;
    public void setProgressDismissListener(onProgressDismissListener listener) {
        mListener = listener;
    }

    public ProgressDialog(Context context, String message) {
        super(context, R.style.precallDialog);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.precall_progressdialog);
        tvMessage = (TextView) findViewById(R.id.message);
        img_loading = (ImageView) findViewById(R.id.img_loading);
        // setMessages must be called before the dialog is first created for the list to replace
        // mMessage here.
        if (mMessages != null && mMessages.length > 0) {
            tvMessage.setText(mMessages[0]);
        } else {
            tvMessage.setText(mMessage);
        }

        // A pivot at 0.5 of the view's own width and height spins the icon around its center, one
        // full turn per 1200 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 从0到360度旋转
        // 设置持续时间
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        //使用一个线性加速器
        rotateAnimation.setInterpolator(new LinearInterpolator());

        img_loading.startAnimation(rotateAnimation);
        super.onCreate(savedInstanceState);
    }
    /**
     * Valid only after onCreate, since tvMessage is assigned there.
     */
    public void setMessage(String message)
    {
        tvMessage.setText(message);
    }
    public void setMessages(String... messages)
    {
        this.mMessages = messages;
    }

    @Override
    public void run() {
        // Example: with 5 entries, successive runs show [1] and then [2], and later runs change
        // nothing; with 2 entries it shows [1] once; with 1 entry nothing changes.
        if(mMessages != null && mMessages.length>0 && currentPos < 2 && currentPos + 1 < mMessages.length)
        {
            currentPos++;
            mMessage = mMessages[currentPos];
            // Updates the TextView, so run has to execute on the UI thread.
            setMessage(mMessage);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if(img_loading != null) {
                img_loading.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when super.dismiss threw, because this check sits outside the try.
        if(mMessages != null && mMessages.length>0 && mListener != null) {
            mListener.onProgressDismiss();
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
            if(img_loading != null) {
                img_loading.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //对话框关闭监听
    public interface onProgressDismissListener{
        public void onProgressDismiss();
    }

}
