/*
 * Builds an SMS invitation and opens the device's messaging app addressed to a given number, using
 * the stored context for the Intent, the string resources and the toast. sendInvitation is the
 * entry point, and getMessageBody supplies its text: the share-message resource followed by the
 * invite link resource.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;

public class InvitationUtils {

    Context context;

    public InvitationUtils(Context context) {
        this.context = context;
    }

    /**
     * 短信分享
     *
     * @param phoneNum 短信接收方
     */
    public void sendInvitation(String phoneNum) {
        // A null or empty number opens no composer and shows a long toast instead.
        if (!TextUtils.isEmpty(phoneNum)) {
            String smsBody = getMessageBody();
            // ACTION_SENDTO with an smsto: URI opens an SMS composer with the recipient filled in,
            // and the sms_body extra fills in the text.
            Uri smsToUri = Uri.parse("smsto:" + phoneNum);

            // invitation short message.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", smsBody);

            context.startActivity(sendIntent);

        } else {
            BaseToast.makeText(context, context.getString(R.string.contact_num_empty), Toast.LENGTH_LONG).show();
        }
    }

    private String getMessageBody() {

        String display_name = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(context) + AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(context);
        if (TextUtils.isEmpty(display_name)) {
            display_name = context.getString(R.string.I);
        }

        // 短信内容模板
        return context.getString(R.string.new_share_app_msg_text)
                // 分享连接
                + context.getString(R.string.invite_url);

    }
}
