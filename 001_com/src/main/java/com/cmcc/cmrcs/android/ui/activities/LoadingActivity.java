package com.cmcc.cmrcs.android.ui.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmic.module_base.R;

/**
 * 第三方页面加载
 */

public class LoadingActivity extends Activity {

    private TextView titleTV;
    private ImageView waitImg, failImg;


    /**
     * Any message triggers the switch, since the message is never read; returning false lets the
     * handler's own default handling run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            waitImg.clearAnimation();
            waitImg.setVisibility(View.GONE);
            failImg.setVisibility(View.VISIBLE);
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStateBarColor(R.color.color_2c2c2c);
        setContentView(R.layout.activity_loading);
        initView();
    }

    private void initView(){
        titleTV = (TextView) findViewById(R.id.title_tv);
        waitImg = (ImageView) findViewById(R.id.img_wait);
        failImg = (ImageView) findViewById(R.id.img_fail);
        findViewById(R.id.return_im_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (getIntent() != null){
            String title = getIntent().getStringExtra("TITLE");
            // A missing extra yields null, which leaves the title empty.
            titleTV.setText(title);
        }

        mAnimation = AnimationUtils.loadAnimation(this,R.anim.asp_rotate_left);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the spin at constant speed, so each repeat shows no easing.
        mAnimation.setInterpolator(lin);
        waitImg.setVisibility(View.VISIBLE);
        waitImg.startAnimation(mAnimation);
        failImg.setVisibility(View.GONE);
        // Five thousand milliseconds from the time the view is set up.
        mHandler.sendEmptyMessageDelayed(0,5000);
    }

    private Animation mAnimation;

    public void setStateBarColor(@ColorRes int color) {
        // Status bar colouring exists only from API 21; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The colour takes effect only when the window draws the bar background and the
            // translucent flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(color));
        }
    }
}
