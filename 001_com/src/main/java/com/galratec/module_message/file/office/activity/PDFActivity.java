/*
 * Shows a PDF inside the shared office-document screen. findViews builds the document view and
 * mounts it in the container. initData then takes the view's controller, forwards page clicks to
 * the base class handler, starts loading, and keeps a "current/total" label in step with page
 * changes and load completion. mController is only assigned in initData, so updatePageInfo depends
 * on that call having run first.
 */
package com.galratec.module_message.file.office.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.module_message.R;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.PDFController;
import com.lanrobex.sdk.PageViewController;

import java.util.HashMap;
import java.util.Map;

public class PDFActivity extends OfficeBaseActivity {

    private TextView mDocInfoText;
    private PDFController mController;

    @Override
    protected void findViews() {
        mContainer = (ViewGroup) findViewById(R.id.container);
        mDocInfoText = (TextView) findViewById(R.id.pageinfo_text);

        // 初始化Pdf View。init pdf view;
        Map<String, String> documentViewOptions = new HashMap<String, String>();
        // Options are passed as strings: the view is built at half scale with UTF-8 text decoding.
        documentViewOptions.put("OP_SCALE", "0.5");
        documentViewOptions.put("OP_ENCODING", "UTF-8");

        mDocView = DocumentViewFactory.newPDFView(this, documentViewOptions);
        View pdfView = mDocView.asView();
        mContainer.addView(pdfView);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initData() {
        // The cast relies on findViews having created a PDF view in mDocView.
        mController = (PDFController) mDocView.getController();
        mController.setPageClickListener(() -> onPageClicked());
        loadDocument(mController);

        mController.setPageChangedListener(new PageViewController.PageChangedListener() {
            @Override
            public void onPageChanged(int index) throws Exception {
                updatePageInfo();
            }
        });
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onWrongPassword() {

    }

    @Override
    public void onError(String error, Throwable t) {

    }

    @Override
    public void onDocumentLoaded() {
        updatePageInfo();
    }

    /**
     * Builds the label as page + "/" + count, so page 3 of a 10-page file shows "3/10", and makes
     * the label visible on every call.
     */
    private void updatePageInfo() {
        int page = mController.getCurrentPage();
        int count = mController.getPageCount();
        String pageInfo = page + "/" + count;
        mDocInfoText.setText(pageInfo);
        mDocInfoText.setVisibility(View.VISIBLE);
    }
}
