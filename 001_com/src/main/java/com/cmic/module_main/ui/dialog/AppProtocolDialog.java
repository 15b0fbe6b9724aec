/*
 * Builds a non-cancelable agreement dialog whose body text is joined from five string resources,
 * with the service-agreement and privacy-policy parts turned into blue clickable links. Each link
 * logs a click event, looks up its URL by key and opens it in the enterprise browser with no
 * separate browser process and no token request. The agree button calls the optional positive
 * listener and then dismisses; the disagree button calls the optional negative listener and
 * dismisses if still showing. When showCancel is false, an update-notice lead text replaces the
 * opening text and the disagree button is hidden.
 */
package com.cmic.module_main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.galratec.module_main.R;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

/**
 * 应用服务协议和隐私政策
 * */
public final class AppProtocolDialog extends Dialog {

    /**
     * Kept as a field so setNegativeButtonText can relabel the disagree button after construction.
     */
    private TextView mTvNegativeButton;


    public AppProtocolDialog(final @NonNull Context context, final View.OnClickListener positiveButtonListener,
                             final DialogInterface.OnClickListener negativeButtonListener, boolean showCancel) {
        super(context, R.style.dialog_common_style);
        setContentView(R.layout.dialog_app_protocol);
        setCanceledOnTouchOutside(false);
        // Together with the previous line, the dialog can only be closed through its buttons, not
        // by an outside touch or the back key.
        setCancelable(false);


        String str1 = context.getString(R.string.s_protocol_text_left);
        String str2 = context.getString(R.string.s_protocol_text_center);
        String str3 = context.getString(R.string.and_text);
        String str4 = context.getString(R.string.s_privacy_text);
        String str5 = context.getString(R.string.s_protocol_text_right);

        // This must happen before the lengths below are taken, because both span offsets are
        // computed from the final length of str1.
        if (!showCancel) {
            str1 = context.getString(R.string.s_protocol_update_text_left);
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str1);
        stringBuilder.append(str2);
        stringBuilder.append(str3);
        stringBuilder.append(str4);
        stringBuilder.append(str5);


        // Span offsets example: with str1 of length 10 and str2 of length 6, the service link
        // covers indexes 10 to 16 of the combined text.
        int lengh2 = str2.length();
        int length1 = str1.length();
        stringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                UmengUtil.buryPointLoginAppClick("login_popup", "点击《服务协议》");
                String url = UrlHandler.getUrl(context, "key_service_agreement_url");
                WebConfig webConfig = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(url);
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(widget.getContext(), webConfig);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super skips ClickableSpan's default styling, so the
                // link is drawn blue without the default underline.
                ds.setColor(ContextCompat.getColor(context, R.color.blue));
            }
        }, length1, length1 + lengh2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        int lenth3 = str3.length();
        // The privacy link starts after str1, str2 and str3; continuing the example, with str3 of
        // length 1 it begins at index 17.
        int position = length1 + lengh2 + lenth3;
        stringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                String url = UrlHandler.getUrl(context, "key_privacy_agreement_url");
                UmengUtil.buryPointLoginAppClick("login_popup", "点击《隐私政策》");
                WebConfig webConfig = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(url);
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(widget.getContext(), webConfig);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.blue));
            }
        }, position, position + str4.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        MediumTextView tvTitle = findViewById(R.id.mtv_title);
        TextView tvContent = findViewById(R.id.mtv_content);
        MediumTextView tvPositiveButton = findViewById(R.id.tv_positive_btn);
        mTvNegativeButton = findViewById(R.id.tv_negative_btn);

        tvTitle.setMediumText(context.getString(R.string.s_protocol_title));
        // LinkMovementMethod is required for the ClickableSpans to receive taps, and the
        // transparent highlight hides the tap highlight on the links.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        tvContent.setText(stringBuilder);
        tvPositiveButton.setMediumText(context.getString(R.string.agreement_privacy_agree));

        mTvNegativeButton.setText(context.getString(R.string.agreement_privacy_noagree));
        //不显示取消按钮
        if (!showCancel) {
            mTvNegativeButton.setVisibility(View.GONE);
        }

        tvPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveButtonListener != null) {
                    // The listener receives a null view, not the button that was tapped.
                    positiveButtonListener.onClick(null);
                }
                dismiss();
            }
        });

        mTvNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeButtonListener != null) {
                    // -2 is DialogInterface.BUTTON_NEGATIVE, the value a standard dialog passes
                    // for its negative button.
                    negativeButtonListener.onClick(AppProtocolDialog.this, -2);
                }
                // The listener may already have dismissed the dialog, so dismissal is only
                // attempted while it is still showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }


    /**
     * Replaces the default disagree label; this has no visible effect when showCancel was false,
     * because the button is gone.
     */
    public void setNegativeButtonText(String text) {
        if (mTvNegativeButton != null) {
            mTvNegativeButton.setText(text);
        }
    }

}
