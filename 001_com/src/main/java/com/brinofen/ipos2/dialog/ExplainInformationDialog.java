/*
 * Explanation dialog with a title, a text and a single button that only closes it; both texts come
 * from the constructor and findViews, called from onCreate, sets them on the views.
 */
package com.brinofen.ipos2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

/**
 * 说明信息
 */
public class ExplainInformationDialog extends Dialog {
    private TextView titleTview, contentTview;
    private Button dismissBtn;
    private String titleText, contentText;
    View.OnClickListener onOkBtnClickListener;

    /**
     * Reacts only to the dismiss button; clicks from any other view do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (v == dismissBtn) {
                dismiss();
            }
        }
    };

    /**
     * Leaves both texts null, so the title and content views are given null text.
     */
    public ExplainInformationDialog(Context context) {
        super(context, Resource.getStyleByName(context, "dialog"));
    }

    public ExplainInformationDialog(Context context,String titleText,String contentText) {
        super(context, Resource.getStyleByName(context, "dialog"));
        this.titleText = titleText;
        this.contentText = contentText;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because the platform refuses window features once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(Resource.getResourceByName(BaseActivity.mLayoutClass,
                "dialog_explain"));
        findViews();
    }

    public void findViews() {
        // Ids are looked up by name through the context, while the layout is resolved from
        // BaseActivity.mLayoutClass; the names must match ids in that layout, or the views are
        // null and the calls below throw.
        dismissBtn = (Button) this.findViewById(Resource.getIdByName(getContext(),
                "dialog_explain_dismissBtn"));
        contentTview = (TextView) this
                .findViewById(Resource.getIdByName(getContext(), "dialog_explain_content"));
        titleTview = (TextView) this
                .findViewById(Resource.getIdByName(getContext(), "dialog_explain_titleText"));

        dismissBtn.setOnClickListener(onClickListener);
        titleTview.setText(titleText);
        contentTview.setText(contentText);
    }
}
