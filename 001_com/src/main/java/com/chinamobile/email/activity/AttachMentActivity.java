/*
 * Shows an attachment-detail screen: initViews inflates the layout, binds the title, action and
 * back views, sets the title text, hides the action icon and makes back call onFinish. The other
 * BaseActivity hooks do nothing.
 */
package com.chinamobile.email.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chinamobile.todoview.activity.BaseActivity;
import com.welravio.rcs.R;

public class AttachMentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_button)
    ImageView ivButton;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    public void initViews() {
        setContentView(com.chinamobile.todoview.R.layout.activity_attach_ment);
        ButterKnife.bind(this);
        tvTitle.setText("附件详情");
        // GONE, unlike INVISIBLE, also frees the icon's space in the title bar.
        ivButton.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
    }

    @Override
    public void initLogic() throws UnsupportedOperationException {

    }

    @Override
    public void reloadActivity() throws UnsupportedOperationException {

    }

    @Override
    public void processResult(Message payload) throws UnsupportedOperationException {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind resolves the @BindView ids against whatever content view is set at this
        // point, so the fields point at the views inflated by initViews.
        ButterKnife.bind(this);
    }
}
