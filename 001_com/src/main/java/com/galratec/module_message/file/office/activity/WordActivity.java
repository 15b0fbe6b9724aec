/*
 * Shows a Word document inside the shared office-document screen. findViews creates a half-scale
 * UTF-8 view and mounts it in the container, and initData takes the view's controller, forwards
 * page clicks to the base class handler and starts loading. Unlike the PDF and presentation
 * screens it keeps no page label, so no callback here updates the UI.
 */
package com.galratec.module_message.file.office.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.module_message.R;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.WordViewController;

import java.util.HashMap;
import java.util.Map;

public class WordActivity extends OfficeBaseActivity {

    protected static final String TAG = "WordActivity";

    /**
     * Package-private and set only in initData, from the view that findViews created.
     */
    WordViewController mController;

    @Override
    protected int getLayout() {
        return R.layout.activity_word;
    }

    @Override
    protected void findViews() {
        mContainer = (ViewGroup) findViewById(R.id.container);
        // Create a Document View
        Map<String, String> documentViewOptions = new HashMap<String, String>();
        documentViewOptions.put("OP_SCALE", "0.5");
        documentViewOptions.put("OP_ENCODING", "UTF-8");
        mDocView =
                DocumentViewFactory.newWordView(this, documentViewOptions);

        View wordView = mDocView.asView();
        mContainer.addView(wordView);
    }

    @Override
    protected void initData() {
        mController = (WordViewController) mDocView.getController();
        mController.setPageClickListener(()->onPageClicked());
        loadDocument(mController);
        Log.i(TAG, "init end");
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

    }
}
