/*
 * Builds the XML body of an ActiveMessage card for a date activity from a JSON description. The
 * title comes from a string resource filled with either the current user's name or the author's,
 * depending on signed. JSON values are HTML-escaped into a fixed template, and the result is null
 * if the JSON cannot be read.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.module_base.R;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DateActivityUtil {
    /**
     * 约会活动的xml
     * @param jsonStr 活动内容
     * @return  xml的文本
     */
    public static String createDateActivityXML(Context context , String jsonStr){
        // Stays null when jsonStr is not a JSON object or any key read below is missing or of the
        // wrong type, because these getters throw JSONException.
        String xml = null;
        try {
            StringBuffer sb;
            JSONObject jsonObject = new JSONObject(jsonStr);
            String xxTitle = jsonObject.getString("doitTitle");
            String cardUrl = jsonObject.getString("url");
            jsonObject.getString("doitSummary");
            String doitType = jsonObject.getString("doitType");
            String authorName = jsonObject.getString("authorName");
            int signed = jsonObject.getInt("signed");
            // Only signed == 1 uses the current user's name; any other number uses authorName.
            boolean isSign = signed == 1;
            //标题
            String title;
            if (isSign) {
                // Family and given names are joined without a separator; the stored login account
                // is the fallback when the result is empty.
                String userName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(context) +
                        AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(context);
                if (null == userName || "".equals(userName)) {
                    userName = (String) SharePreferenceUtils.getDBParam("login_info", context, "login_account", "");
                }
                // The invite_date_activity resource must accept one format argument, the chosen
                // name.
                title = context.getResources().getString(R.string.invite_date_activity, userName);
            } else {
                title = context.getResources().getString(R.string.invite_date_activity, authorName);
            }
            sb = new StringBuffer();
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><commontemplate xmlns=\"urn:ietf:params:xml:ns:templateInfo\" " +
                    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:cp=\"urn:ietf:params:xml:ns:capacity\"><extensionType>ActiveMessage</extensionType><extensionVer>V1.0</extensionVer><extensionInfo>" +
                    "<Forwardable>0</Forwardable><AccessNo>12560040000000202</AccessNo><DisplayMode>1</DisplayMode><ActMsg>" +
                    "<Version>V1.0</Version>");
            // values are escaped so that they cannot break the XML structure
            sb.append("<Title>");
            sb.append(TextUtils.htmlEncode(title));
            sb.append("</Title>");
            sb.append("<ThumbLink>");
            // The card url goes into ThumbLink, doitTitle into Summary and doitType into
            // MeetYouType.
            sb.append(TextUtils.htmlEncode(cardUrl));
            sb.append("</ThumbLink>");
            sb.append("<Summary>");
            sb.append(TextUtils.htmlEncode(xxTitle));
            sb.append("</Summary>");
            sb.append("<Timestamp>2017-07-15 10:20:41</Timestamp>");
            sb.append("<MediaType>text</MediaType>");
            sb.append("<MeetYouType>");
            sb.append(TextUtils.htmlEncode(doitType));
            sb.append("</MeetYouType></ActMsg>" +
                    "</extensionInfo></commontemplate>");
            xml = sb.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return xml;

    }

}
