/*
 * Spreadsheet viewer screen built on the shared document viewer base. findViews creates the sheet
 * view with a 0.5 image scale and UTF-8 text encoding, places it in the container and sets up a
 * horizontal row of sheet tabs; initData takes the workbook controller and starts loading. When
 * loading finishes the sheet names fill the tabs, and tapping a tab switches the controller to
 * that sheet index.
 */
package com.galratec.module_message.file.office.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.module_message.R;
import com.galratec.module_message.file.office.ExcelSheetAdapter;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.WorkBookViewController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExcelActivity extends OfficeBaseActivity {

    private RecyclerView mSheetRecyclerView;
    private ExcelSheetAdapter mSheetAdapter;

    private WorkBookViewController mController;

    @Override
    protected void findViews() {
        mContainer = findViewById(R.id.container);
        mSheetRecyclerView = findViewById(R.id.sheet_list);
        Map<String, String> options = new HashMap<String, String>();
        options.put("OP_SCALE", "0.5");     // 图片压缩，减少内存占用
        options.put("OP_ENCODING", "UTF-8");    // 指定txt文本的编码
        mDocView = DocumentViewFactory.newSpreadsheetView(this, options);
        View view = mDocView.asView();
        mContainer.addView(view);
        mSheetAdapter = new ExcelSheetAdapter();
        mSheetRecyclerView.setAdapter(mSheetAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSheetRecyclerView.setLayoutManager(linearLayoutManager);
        // mController is assigned in initData, which the base onCreate runs right after findViews,
        // and tabs only appear once the document has loaded, so it is set before any tab can be
        // tapped.
        mSheetAdapter.setItemClickListener(pos -> mController.changeSheet(pos));
    }

    @Override
    protected void initData() {
        // The cast relies on findViews having created mDocView with newSpreadsheetView, so
        // findViews must run first.
        mController = (WorkBookViewController) mDocView.getController();
        // Page taps go to the base class, which shows or toggles the title bar by orientation.
        mController.setPageClickListener(() -> onPageClicked());
        mController.setPageChangedListener(new PageViewController.PageChangedListener() {
            @Override
            public void onPageChanged(int i) throws Exception {
            }
        });
        // Checks for a password and starts the load; results come back through the LoadListener
        // callbacks below.
        loadDocument(mController);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_excel;
    }

    @Override
    public void onProgressChanged(int progress) {
        Log.i("vamprie", "onProgressChanged " + progress);
    }

    @Override
    public void onWrongPassword() {

    }

    @Override
    public void onError(String message, Throwable throwable) {
        //加载失败
        Log.i("vamprie", "onError " + message);
    }

    @Override
    public void onDocumentLoaded() {
        //加载成功
        Log.i("vamprie", "onDocumentLoaded ");
        // Tab positions follow the order of these names, and that position is what changeSheet
        // receives.
        List<String> sheetNames = mController.getSheetsName();
        mSheetAdapter.setData(sheetNames);
    }
}
