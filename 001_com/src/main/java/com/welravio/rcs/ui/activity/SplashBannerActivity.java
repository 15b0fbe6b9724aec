/*
 * Shows a skip-able countdown screen and then opens MainRCSActivity. The launching intent is
 * retargeted rather than replaced, so its action and extras carry over. The countdown finishing or
 * a tap on the label both start the same intent and finish this screen.
 */
package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;

/**
 * 启动页广告页
 */

public class SplashBannerActivity extends Activity {
    private CountDownTimer countDownTimer;
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RcsApplication.setTransparentStatusBar(this);
        setContentView(R.layout.activity_splash_banner);
        final Intent intent = getIntent();
        intent.setClass(this, MainRCSActivity.class);
        // With 3900 ms and 500 ms ticks, the label shows whole seconds by integer division: 3900
        // gives 3, 1900 gives 1, and onFinish forces 0.
        countDownTimer = new CountDownTimer(3900, 500) {
            // 第一个参数millisInFuture为需要倒计时的总毫秒数,第二个参数countDownInterval为每次减去的毫秒数
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTextView != null) {
                    // 这里可以获得剩余的时间millisuntilFinished
                    //设置显示的内容
                    mTextView.setText(String.format("跳过(%ss)", String.valueOf(millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // 倒数计时完成时被调用触发的方法

                if (!isFinishing()) {
                    onTick(0);
                    startActivity(intent);
                    finish();
                }
            }
        };

        mTextView = (TextView) findViewById(R.id.tv_splash_banner);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countDownTimer.cancel();
                startActivity(intent);
                finish();
            }
        });
        countDownTimer.start();
    }
}
