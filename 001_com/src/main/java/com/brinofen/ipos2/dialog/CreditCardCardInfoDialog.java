/*
 * Single-button dialog that shows a content text and an icon passed in at construction, and closes
 * on OK.
 */
package com.brinofen.ipos2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.ipos2.util.Resource;

/**
 * 弹出卡信息显示
 */
public class CreditCardCardInfoDialog extends Dialog {

    private TextView contentTextView;
    private Button okButton;
    private String title;
    private String content;
    private int imageId;
    private ImageView iconImageView;

    /**
     * imageId must be a drawable resource id; findViews applies it to the icon unchanged.
     */
    public CreditCardCardInfoDialog(Context context, String title, String content, int imageId) {
        super(context, Resource.getStyleByName(context, "dialog"));
        this.title = title;
        this.content = content;
        this.imageId = imageId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as the platform requires, to drop the window title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(Resource.getLayoutByName(getContext(), "dialog_credit_card_info"));
        findViews();
    }

    public void findViews() {
        okButton = (Button) this.findViewById(Resource.getIdByName(getContext(), "dialog_message_ok_button"));
        contentTextView = (TextView) this
                .findViewById(Resource.getIdByName(getContext(), "dialog_message_content"));
        iconImageView = (ImageView) this.findViewById(Resource.getIdByName(getContext(), "dialog_content_img"));
        // OK only dismisses; no result is reported to the caller.
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
        contentTextView.setText(content);
        // The icon comes from the id given to the constructor and replaces the layout's default
        // image.
        iconImageView.setImageResource(imageId);
    }
}
