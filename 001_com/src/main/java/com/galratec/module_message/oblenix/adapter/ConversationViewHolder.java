/*
 * Holds public references to the child views of one conversation message row. These are the sender
 * and content text, time, sender photo, and send-failed and sending indicators. There are also two
 * rich layouts: a simple one with image, title and time, and a complex one with a main image and
 * text plus eight numbered image-text pairs and containers. It has no logic; whatever inflates the
 * row fills the fields and whatever binds it reads them.
 */
package com.galratec.module_message.oblenix.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ConversationViewHolder {
    public RelativeLayout msgViewLayout;

    public LinearLayout msgContentLayout;
    public LinearLayout rootView;
    public TextView msgSender;

    public FrameLayout fl_complex_main;
    //ll_sample_edition_text_image
    public LinearLayout ll_sample_edition_text_image;
    public ImageView mSeImage;
    public TextView mSeTitle;
    public TextView mSeTime;
    //ll_complex_edition_text_image
    public LinearLayout ll_complex_edition_text_image;
    public ImageView iv_complex_main;
    public TextView tv_complex_main;
    public ImageView iv_complex_1;
    public TextView tv_complex_1;
    public ImageView iv_complex_2;
    public TextView tv_complex_2;
    public ImageView iv_complex_7;
    public TextView tv_complex_7;
    /**
     * The numbered containers are typed as plain View, so only general View calls such as
     * visibility work on them without a cast.
     */
    public View ll_complex_1;
    public View ll_complex_2;
    public View ll_complex_3;
    public View ll_complex_4;
    public View ll_complex_5;
    public View ll_complex_6;
    public View ll_complex_7;
    public View ll_complex_8;
    public ImageView iv_complex_3;
    public TextView tv_complex_3;
    public ImageView iv_complex_4;
    public TextView tv_complex_4;
    public ImageView iv_complex_5;
    public TextView tv_complex_5;
    public ImageView iv_complex_6;
    public TextView tv_complex_6;
    public ImageView iv_complex_8;
    public TextView tv_complex_8;

    // 消息时间视图
    public TextView timeView;
    // 消息内容视图
    public TextView mContent;
    public ImageView sendUserPhoto;
    public View sendFailedView;
    public View sendUserPhotoView;

    public View sendPhotoLayer;
    public View sendingView;
}
