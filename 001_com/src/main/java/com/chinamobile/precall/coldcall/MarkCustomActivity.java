/*
 * Free-text marking page for one number, opened through createIntent when the custom option is
 * picked on MarkSpecialActivity. Submit first reports the blacklist checkbox through the local
 * broadcast, then uploads the typed text and closes the page once the upload succeeds. Cancel
 * closes the page without reporting, so a waiting ColdCallMarkManager listener gets no answer from
 * this page.
 */
package com.chinamobile.precall.coldcall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chinamobile.precall.R;
import com.chinamobile.precall.common.OnCallShowListener;

/**
 * 陌生电话自定义标记页面
 */

public class MarkCustomActivity extends MarkActivity implements View.OnClickListener {
    private EditText mMarkEdt;
    private CheckBox mBlackListCb;
    private TextView mTitleTv;
    private String mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.precall_mark_custom_activity);
        // Only the phone extra is read here; when present, the number replaces the title text.
        mPhoneNum = getIntent().getStringExtra(ColdCallConstant.ITEM_PHONE_NUM);

        mTitleTv = (TextView) findViewById(R.id.precall_mark_custom_title);
        if (!TextUtils.isEmpty(mPhoneNum)) {
            mTitleTv.setText(mPhoneNum);
        }

        mMarkEdt = (EditText) findViewById(R.id.precall_mark_custom_edit);
        mBlackListCb = (CheckBox) findViewById(R.id.precall_mark_custom_black_list_cb);

        findViewById(R.id.precall_mark_custom_submit_btn).setOnClickListener(this);
        findViewById(R.id.precall_mark_custom_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The blacklist state is broadcast before the upload check, so it is sent even when the
        // text or number is empty and nothing is uploaded.
        if (R.id.precall_mark_custom_submit_btn == id) {
            checkBlackList();
            mark();
        } else if (R.id.precall_mark_custom_cancel_btn == id) {
            finish();
        }
    }

    /**
     * 保存黑名单选中状态
     */
    private void checkBlackList() {
        checkBlackList(mBlackListCb.isChecked());
    }

    /**
     * 标记号码
     */
    private void mark() {
        String content = mMarkEdt.getText().toString();
        // An empty number or empty text skips the upload, and the page stays open.
        if (!TextUtils.isEmpty(mPhoneNum) && !TextUtils.isEmpty(content)) {
            uploadMark(mPhoneNum, content, new OnCallShowListener() {
                @Override
                public void onSuccess(String s) {
                    // onFail does nothing, so after a failed upload the page stays open.
                    finish();
                }

                @Override
                public void onFail(String s) {

                }
            });
        }
    }

    public static Intent createIntent(Context context, String num) {
        return createIntent(context, num, "");
    }

    /**
     * NEW_TASK allows starting the page from a non-Activity context; the title is stored under
     * ITEM_MARK_TITLE.
     */
    public static Intent createIntent(Context context, String num, String title) {
        Intent customIntent = new Intent(context, MarkCustomActivity.class);
        customIntent.putExtra(ColdCallConstant.ITEM_PHONE_NUM, num);
        customIntent.putExtra(ColdCallConstant.ITEM_MARK_TITLE, title);
        customIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return customIntent;
    }
}
