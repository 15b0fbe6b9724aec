/*
 * Shows a popup advertisement image that can only be closed through its own views: tapping the
 * close icon dismisses it, and tapping the image opens the advertised link in a browser first. The
 * constructor builds everything. It persists a running show count and the ad's id and frequency,
 * then decodes the ad picture from Base64 into the content view. The link is kept only when a
 * bitmap was produced.
 */
package com.galratec.module_message.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.utils.AdConfigRequestUtil;
import com.galratec.module_message.R;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

public class AdvertisementDialog extends Dialog implements View.OnClickListener {
    ImageView ivClose,ivContent;
    String link;

    public AdvertisementDialog(Context context, AdConfigRequestUtil.PopupAd popupAd) {
        super(context, R.style.login_dialog_style);
        setContentView(R.layout.dialog_advertisement);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivContent = (ImageView) findViewById(R.id.ivContent);
        ivClose.setOnClickListener(this);
        ivContent.setOnClickListener(this);

        // The stored counter and last-shown id and frequency are written as soon as the dialog is
        // constructed, before and regardless of whether the image decodes.
        int alreadyShowCount = (int) SharePreferenceUtils.getDBParam(App.getAppContext(),"key_popup_ad_already_show_count",0);
        SharePreferenceUtils.setDBParam(App.getAppContext(),"key_popup_ad_already_show_count",alreadyShowCount + 1);
        SharePreferenceUtils.setDBParam(App.getAppContext(),"key_popup_ad_last_show_id",popupAd.getId());
        SharePreferenceUtils.setDBParam(App.getAppContext(),"key_popup_ad_last_show_type",popupAd.getFrequency());

        Bitmap b = null;

        // Malformed Base64 or undecodable bytes end up here and are only logged, leaving b null so
        // no image or link is set.
        try {
            byte[] decode = Base64.decode(popupAd.getPic(), Base64.DEFAULT);
            b = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            Log.e("解析弹窗图片数据出错");
        }

        if (b != null) {
            ivContent.setImageBitmap(b);
            link = popupAd.getUrl();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close just dismisses; a content tap opens the link with token requests disabled and then
        // dismisses too.
        if (id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.ivContent) {
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(getContext(),new WebConfig.Builder().enableRequestToken(false).build(link));
            dismiss();
        }
    }
}
