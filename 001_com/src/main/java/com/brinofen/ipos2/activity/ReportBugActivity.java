package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.ReportBugsReq;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;

/**
 * Reports a problem with a payment, opened from a screenshot of the wallet ("filePath"): the
 * screenshot, another picture that the user may pick ({@link #RESULT_LOAD_IMAGE}), and the
 * description, sent for the current order.
 */
public class ReportBugActivity extends BaseActivity {
    public static final int RESULT_LOAD_IMAGE = 1001;

    private ImageView mShot;
    private EditText mDesc;
    private Button mPick;
    private Button mSubmit;

    @Override
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("问题反馈");
        mShot = new ImageView(this);
        mDesc = new EditText(this);
        mDesc.setHint("请描述您遇到的问题");
        mPick = new Button(this);
        mPick.setText("添加图片");
        mSubmit = new Button(this);
        mSubmit.setText("提交");
        root.addView(title);
        root.addView(mShot);
        root.addView(mDesc);
        root.addView(mPick);
        root.addView(mSubmit);
        setContentView(root);
    }

    @Override
    protected void addAction() {
        mPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc = mDesc.getText().toString().trim();
                if (StreamsUtils.isStrBlank(desc)) {
                    showToastText("请描述您遇到的问题");
                    return;
                }
                ReportBugsReq req = new ReportBugsReq();
                if (IPOSApplication.STORE_BEAN.orderBean != null) {
                    req.setORDNO(IPOSApplication.STORE_BEAN.orderBean.getMercOrderNo());
                }
                req.setQSTDESC(desc);
                addProcess(req);
            }
        });
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("filePath");
        if (path != null) {
            mShot.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK_CODE && data != null) {
            Uri uri = data.getData();
            mShot.setImageURI(uri);
        }
    }

    private static final int RESULT_OK_CODE = android.app.Activity.RESULT_OK;

    @Override
    public boolean onDone(ResponseBean respBean) {
        if (respBean.isOk()) {
            showToastText("反馈已提交");
            finish();
            return true;
        }
        return super.onDone(respBean);
    }
}
