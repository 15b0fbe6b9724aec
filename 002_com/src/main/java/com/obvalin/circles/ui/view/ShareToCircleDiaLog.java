/*
 * Shows a share dialog with a title, a preview of the first image URL in the list and a text
 * field. onCreate builds the views, reads the image's pixel size through a synchronous load, and
 * shows the preview through the ImageFetcher. Send passes the typed text and that width and height
 * to CustomDiaLogClickListener and then dismisses. On dismiss the bitmap loaded for measuring is
 * recycled.
 */
package com.obvalin.circles.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.List;

public class ShareToCircleDiaLog extends Dialog {

    private CustomDiaLogClickListener listener;
    /**
     * Width and height stay 0 when there is no image or it fails to load, and are passed to send
     * in that state.
     */
    private int width;
    private int height;
    private Context context;
    private EditText mText;
    private String msg;
    private String title;
    /**
     * The constructor replaces this list with the caller's, which may be null; onCreate handles
     * null and empty alike.
     */
    private List<String> mList = new ArrayList<String>();
    /**
     * Kept only to measure the image and recycle it on dismiss; the preview itself is drawn by
     * fetcherInstance.loadImage.
     */
    private Bitmap bitmap = null;

    public ShareToCircleDiaLog(Context context, CustomDiaLogClickListener listener, String title, List<String> list) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.mList = list;
    }

    /***
     * 隐藏键盘
     * **/
    protected void hideSoftKeyBoard(View view) {
        // A null view is ignored; the window token tells the input method which window's keyboard
        // to hide.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /***
     * 显示键盘
     * **/
    protected void showSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, even if the user leaves
        // the field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_to_circle_dialog);

        ImageFetcher fetcherInstance = ImageFetcher.getFetcherInstance(context);

        TextView button1 = (TextView) this.findViewById(R.id.send);
        TextView button2 = (TextView) this.findViewById(R.id.cancle);
        mText = (EditText) this.findViewById(R.id.et);
        TextView content = (TextView) this.findViewById(R.id.share_title_tv);
        ImageView mImageView = (ImageView) this.findViewById(R.id.share_iv);

        // With no URLs, the default drawable is shown and width and height remain 0.
        if (mList == null || mList.size() == 0) {
            mImageView.setBackgroundResource(R.drawable.circle_default_share);
            LogF.d("hdhd", "imageUrl is null");
        } else {
            String imageUrl = mList.get(0);
            // loadImageSync blocks the calling thread until the first URL is decoded; only the
            // first URL is used.
            bitmap = fetcherInstance.getImageLoader().loadImageSync(imageUrl);
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                // An aspect ratio beyond 2:1 keeps its proportions inside the view. For example,
                // 1000x400 gives 1000 > 800, so FIT_CENTER is used; 600x400 stretches to fill with
                // FIT_XY.
                if (width > (height * 2) || height > (width * 2)) {
                    mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            LogF.e("hdhd", "ImageUrl=" + imageUrl);
            // Displays the preview separately from the measuring load, with the default drawable
            // as a placeholder.
            fetcherInstance.loadImage(imageUrl, mImageView, R.drawable.circle_default_share);
        }

        LogF.d("hdhd", "image is show");
        content.setText(title);
        mText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSoftKeyBoard();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read at click time, sent with the measured size, and the dialog then
                // closes.
                msg = mText.getText().toString();
                listener.send(msg, width, height);
                dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Recycles only when the dialog is no longer showing; after recycle the bitmap can
                // no longer be drawn.
                if (!ShareToCircleDiaLog.this.isShowing()) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        });
    }

    /***
     * 定义一个回调接口，用来发送EditText文本数据
     * 
     */
    public interface CustomDiaLogClickListener {
        /**
         * @param msg 编辑框中的内容
         * @param width 分享图片的宽
         * @param height 分享图片的高
         */
        void send(String msg, int width, int height);

    }

}
