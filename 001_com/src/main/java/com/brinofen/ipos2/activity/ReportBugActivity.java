package com.brinofen.ipos2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.ReportImgAdapter;
import com.brinofen.ipos2.adapter.vo.BugsItemBean;
import com.brinofen.ipos2.beans.req.ReportBugsReq;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports a problem with a payment, opened from a screenshot of the wallet ("filePath"): the
 * pictures (the screenshot, and others that the "add" cell picks, {@link #RESULT_LOAD_IMAGE}; a
 * picture's button removes it) and the description, sent for the current order.
 */
public class ReportBugActivity extends BaseActivity {
    /**
     * The "add" cell's picker reports back under this code.
     */
    public static final int RESULT_LOAD_IMAGE = 1001;
    /**
     * The item type tells the "add" cell from a picture.
     */
    private static final int ADD_CELL = 0;
    private static final int PICTURE = 1;

    private final List<BugsItemBean> mPictures = new ArrayList<BugsItemBean>();
    private ReportImgAdapter mAdapter;
    private RecyclerView mGrid;
    private EditText mDesc;
    private Button mSubmit;

    @Override
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("问题反馈");
        mGrid = new RecyclerView(this);
        mGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDesc = new EditText(this);
        mDesc.setHint("请描述您遇到的问题");
        mSubmit = new Button(this);
        mSubmit.setText("提交");
        root.addView(title);
        root.addView(mGrid);
        root.addView(mDesc);
        root.addView(mSubmit);
        setContentView(root);
    }

    @Override
    protected void addAction() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc = mDesc.getText().toString().trim();
                // Only the description is required, and a blank one stops the submit.
                if (StreamsUtils.isStrBlank(desc)) {
                    showToastText("请描述您遇到的问题");
                    return;
                }
                ReportBugsReq req = new ReportBugsReq();
                // The order number is set only when there is a current order. Otherwise the report
                // goes without it.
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
            // decodeFile gives null for a missing or unreadable file, and addPicture ignores null.
            addPicture(BitmapFactory.decodeFile(path));
        }
        // The "add" cell goes in after the screenshot, so it stays last.
        BugsItemBean add = new BugsItemBean();
        add.setType(ADD_CELL);
        mPictures.add(add);
        mAdapter = new ReportImgAdapter(mPictures, this);
        mGrid.setAdapter(mAdapter);
    }

    private void addPicture(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        BugsItemBean picture = new BugsItemBean();
        picture.setType(PICTURE);
        picture.setBm(bitmap);
        // pictures stand before the "add" cell
        mPictures.add(Math.max(0, mPictures.size() - 1), picture);
    }

    /** Removes the picture at the index (the "add" cell stays). */
    public void removeItem(int index) {
        // The "add" cell can't be removed, and an index past the end is ignored.
        if (index < mPictures.size() && mPictures.get(index).getType() != ADD_CELL) {
            mPictures.remove(index);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // A stream that doesn't decode adds nothing, but the grid is still refreshed.
                addPicture(BitmapFactory.decodeStream(in));
                in.close();
                // addPicture doesn't notify the adapter, so it is done here.
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any failure opening or reading the picture ends here, and no picture is added.
                showToastText("图片读取失败");
            }
        }
    }

    @Override
    public boolean onDone(ResponseBean respBean) {
        // Success closes the screen, and any other answer goes to the base class.
        if (respBean.isOk()) {
            showToastText("反馈已提交");
            finish();
            return true;
        }
        return super.onDone(respBean);
    }
}
