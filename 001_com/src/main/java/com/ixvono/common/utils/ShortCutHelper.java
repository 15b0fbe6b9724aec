/*
 * Pins home-screen shortcuts that open TransitionActivity in its shortcut launch mode, carrying
 * the account, the identifier and the shortcut type as intent extras. Both pinShortCut variants
 * build the same shortcut id from those three values, record an analytics event for the type, and
 * hand the intent to ShortCutUtil. One variant takes a drawable resource as the icon and the other
 * a Bitmap. A confirmation-dialog helper can store a "don't show again" flag in the default
 * SharePreferenceUtils file.
 */
package com.ixvono.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.cmcc.cmrcs.android.ui.activities.TransitionActivity;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmic.module_base.R;
import com.ixvono.business.util.BuriedPointUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortCutHelper {
    /**
     * Written as true into the default SharePreferenceUtils file when the dialog checkbox is
     * ticked; this class never reads it back.
     */
    public static final String SP_KEY_SHORTCUT_DIALOG_DONT_SHOW_AGAIN = "SHORTCUT_DIALOG_DONT_SHOW_AGAIN";
    public static final int SHORT_CUT_TYPE_CONTACT = 0;     //个人
    public static final int SHORT_CUT_TYPE_GROUP = 1;       //群组
    public static final int SHORT_CUT_TYPE_ENTERPRISE = 2;   //工作台应用
    public static final int SHORT_CUT_TYPE_FETIONCALL = 3;   //飞信电话

    public static void pinShortCut(Context context, String sysId, String shortName, int shortCutType,
                                   @DrawableRes int drawableRes, String shortLabel) {
        // Passes a fresh Bundle, so only the three extras set in the private overload reach the
        // intent.
        pinShortCut(context, sysId, shortName, shortCutType, drawableRes, shortLabel, new Bundle());
    }

    private static void pinShortCut(Context context, String sysId, String shortName, int shortCutType,
                                   @DrawableRes int drawableRes, String shortLabel, Bundle bundle) {
        // Any type other than 1, 2 or 3 keeps this label, so unknown types are reported under the
        // contact label.
        String type = "通讯录个人profile";
        if(shortCutType == ShortCutHelper.SHORT_CUT_TYPE_GROUP){
            type = "群聊设置";
        }else if(shortCutType == ShortCutHelper.SHORT_CUT_TYPE_ENTERPRISE){
            type = "工作台应用";
        }else if(shortCutType == ShortCutHelper.SHORT_CUT_TYPE_FETIONCALL){
            type = "飞信电话";
        }
        //友盟统计
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("source", type);
        eventMap.put("click_name", "添加位置");
        MobclickAgent.onEvent(context, "Desktop_shortcut", eventMap);

        //神策统计
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("add_type", type);
            SensorsUtils.buryPoint("desktop_shortcut", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same account, identifier and type always give the same id; for example, "acc", "g1"
        // and 1 give "acc&g1&1".
        String shortCutId = sysId + "&" + shortName + "&" + shortCutType;
        // These puts change the caller's bundle, which is then copied into the intent.
        bundle.putString("loginAccount", sysId);
        bundle.putString("identify", shortName);
        bundle.putInt("shortCutType", shortCutType);
        Intent shortCutIntent = TransitionActivity.getTransitionActivityIntent(context, TransitionActivity.LAUNCH_TYPE.TYPE_SHORT_CUT);
        shortCutIntent.putExtras(bundle);
        ShortCutUtil.pinShortCut(context, shortCutId, shortLabel, drawableRes, shortCutIntent);
    }


    public static void pinShortCut(Context context, String sysId, String shortName, int shortCutType, Bitmap shortIcon, String shortLabel){
        pinShortCut(context,sysId,shortName,shortCutType,shortIcon,shortLabel,new Bundle());
    }
    public static void pinShortCut(Context context, String sysId, String shortName, int shortCutType, Bitmap shortIcon,
                                   String shortLabel, Bundle bundle) {
        // A null context returns before any event is recorded; the drawable variant has no such
        // check.
        if (context == null)
            return;
        // This is a separate if, so type 0 records its label and then falls through the chain
        // below without a match. Types outside 0 to 3 record nothing.
        if(shortCutType == ShortCutHelper.SHORT_CUT_TYPE_CONTACT){
            BuriedPointUtil.buryCreateShortcut("个人profile");
        }
        if(shortCutType == ShortCutHelper.SHORT_CUT_TYPE_GROUP){
            BuriedPointUtil.buryCreateShortcut("群聊");
        }else if(shortCutType == ShortCutHelper.SHORT_CUT_TYPE_ENTERPRISE){
            BuriedPointUtil.buryCreateShortcut("工作台应用");
        }else if(shortCutType == ShortCutHelper.SHORT_CUT_TYPE_FETIONCALL){
            BuriedPointUtil.buryCreateShortcut("飞信电话");
        }
        String shortCutId = sysId + "&" + shortName + "&" + shortCutType;
        Intent shortCutIntent = TransitionActivity.getTransitionActivityIntent(context, TransitionActivity.LAUNCH_TYPE.TYPE_SHORT_CUT);
        // The bundle goes in first, so the explicit extras below replace any keys of the same name
        // from it. This variant also adds isShortCut=true, which the drawable variant does not
        // set.
        shortCutIntent.putExtras(bundle);
        shortCutIntent.putExtra("loginAccount", sysId);
        shortCutIntent.putExtra("identify", shortName);
        shortCutIntent.putExtra("isShortCut", true);
        shortCutIntent.putExtra("shortCutType",shortCutType);
        ShortCutUtil.pinShortCut(context, shortCutId, shortLabel, shortIcon, shortCutIntent);
    }

    public static void showShortCutConfirmDialog(Context context, View.OnClickListener positiveBtnClickListener) {
        CommonDialog dialog = CommonDialogUtil.getDialogBuilderDef(context)
                .setTitle(context.getString(R.string.shortcut_dialog_title))
                .setContentText(context.getString(R.string.shortcut_dialog_content))
                .setAuxiliaryText(context.getString(R.string.dont_show_again))
                .showCbAndSetConfirmCheckStatusListener((checkBox, isChecked) -> {
                    // Only ticking the checkbox writes the flag; unticking it later does not reset
                    // it to false.
                    if (isChecked) {
                        SharePreferenceUtils.setDBParam(context, SP_KEY_SHORTCUT_DIALOG_DONT_SHOW_AGAIN, true);
                    }
                }).setPositiveBtn(context.getString(R.string.i_know), (dialog1, which) -> {
                    // Passes the dialog's positive button view to the listener; a null listener is
                    // ignored.
                    if (positiveBtnClickListener != null)
                        positiveBtnClickListener.onClick(((CommonDialog)dialog1).getPositiveBtn());
                }).build();
        dialog.show();
    }
}
