package com.brinofen.ipos2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.sys.BaseActivity;

/**
 * The answer to an upload of the user's papers: the text that the screen before gives
 * ("tipContent"), and a button that closes it.
 */
public class UploadResultActivity extends BaseActivity {
    private TextView mTip;
    private Button mDone;

    @Override
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTip = new TextView(this);
        mDone = new Button(this);
        mDone.setText("完成");
        root.addView(mTip);
        root.addView(mDone);
        setContentView(root);
    }

    @Override
    protected void addAction() {
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the screen. No result is set.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // With no "tipContent" extra the text is null and the view shows nothing.
        mTip.setText(getIntent().getStringExtra("tipContent"));
    }
}
