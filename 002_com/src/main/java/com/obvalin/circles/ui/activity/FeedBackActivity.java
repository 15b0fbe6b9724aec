package com.obvalin.circles.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.FeedBackManager;
import com.obvalin.circles.response.StatusResponse;

/**
 * Sends the user's opinion of circles to the server; an empty opinion is not sent.
 */
public class FeedBackActivity extends BaseActivity {

    private EditText mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        finishActivity(findViewById(R.id.feedback_back));
        mContent = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimmed, so text made only of spaces counts as empty. The trimmed text is what gets
        // sent.
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.circles_feedback_empty);
            return;
        }
        showLoadingDialog(R.string.loading_datas);
        mCircleContext.getManager(FeedBackManager.class).sendFeedBack(content, new BaseManager.StatusListener() {
            @Override
            public void onFinish(StatusResponse response, Object object) {
                dismissLoadingDialog();
                showToast(R.string.circles_feedback_sent);
                // The screen closes only on success. On failure the text stays for another try.
                finish();
            }

            @Override
            public void onFailed(int errorCode, String content, Object object) {
                dismissLoadingDialog();
                // Every failure shows the same network message, whatever its code.
                showToast(R.string.network_bad);
            }
        });
    }
}
