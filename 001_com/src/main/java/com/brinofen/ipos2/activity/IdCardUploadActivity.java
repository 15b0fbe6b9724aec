package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

/**
 * The user's ID card pictures for the real-name check ("isRealName"): the front and the back,
 * each picked from the gallery. The wallet's upload request is not among the sources, so a
 * submit is answered on {@link UploadResultActivity} that the upload can't be made here.
 */
public class IdCardUploadActivity extends BaseActivity {
    /**
     * The request code tells onActivityResult which picture to replace.
     */
    private static final int PICK_FRONT = 1;
    private static final int PICK_BACK = 2;

    private ImageView mFront;
    private ImageView mBack;
    private Button mSubmit;

    @Override
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("上传身份证照片");
        mFront = new ImageView(this);
        mBack = new ImageView(this);
        // Both pictures show the "carddefault" drawable until one is picked.
        mFront.setImageResource(Resource.getDrawableByName(this, "carddefault"));
        mBack.setImageResource(Resource.getDrawableByName(this, "carddefault"));
        mSubmit = new Button(this);
        mSubmit.setText("提交");
        root.addView(title);
        root.addView(mFront);
        root.addView(mBack);
        root.addView(mSubmit);
        setContentView(root);
    }

    @Override
    protected void addAction() {
        mFront.setOnClickListener(pick(PICK_FRONT));
        mBack.setOnClickListener(pick(PICK_BACK));
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit goes to the result screen whether or not pictures were picked, and this
                // screen closes.
                Intent intent = new Intent(IdCardUploadActivity.this, UploadResultActivity.class);
                intent.putExtra("tipContent", "证件照片暂不能在此上传");
                startActivity(intent);
                finish();
            }
        });
    }

    private View.OnClickListener pick(final int requestCode) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any app that offers images can answer this request.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, requestCode);
            }
        };
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the picture as it was. Any request code
        // other than PICK_FRONT sets the back.
        if (resultCode == android.app.Activity.RESULT_OK && data != null) {
            (requestCode == PICK_FRONT ? mFront : mBack).setImageURI(data.getData());
        }
    }
}
