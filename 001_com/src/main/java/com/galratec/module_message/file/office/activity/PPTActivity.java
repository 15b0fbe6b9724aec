/*
 * Shows a presentation inside the shared office-document screen and reuses the PDF layout, so that
 * layout must supply both the container and the page label. findViews creates and mounts the view.
 * initData takes the controller, switches it to vertical page flipping, starts loading, keeps a
 * "current/total" label updated on page changes and on load completion, and forwards page clicks
 * to the base handler.
 */
package com.galratec.module_message.file.office.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.module_message.R;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.PresentationController;

public class PPTActivity extends OfficeBaseActivity {

    private TextView mDocInfoText;

    private PresentationController mController;

    @Override
    protected void findViews() {
        mContainer = (ViewGroup) findViewById(R.id.container);
        mDocInfoText = (TextView) findViewById(R.id.pageinfo_text);

        mDocView = DocumentViewFactory.newPresentationView(this);
        View pptView = mDocView.asView();
        mContainer.addView(pptView);
    }

    @Override
    protected void initData() {
        // The cast relies on findViews having created a presentation view.
        mController = (PresentationController) mDocView.getController();
        mController.setVerticallyFlipPage();
        loadDocument(mController);
        mController.setPageChangedListener(new PageViewController.PageChangedListener() {
            @Override
            public void onPageChanged(int index) throws Exception {
                updatePageInfo();
            }
        });

        mController.setPageClickListener(() -> onPageClicked());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pdf;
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
     * Same label rule as the PDF screen: slide 2 of 15 shows "2/15". It needs mController from
     * initData.
     */
    private void updatePageInfo() {
        int page = mController.getCurrentPage();
        int count = mController.getPageCount();
        String pageInfo = page + "/" + count;
        mDocInfoText.setText(pageInfo);
        mDocInfoText.setVisibility(View.VISIBLE);
    }
}
