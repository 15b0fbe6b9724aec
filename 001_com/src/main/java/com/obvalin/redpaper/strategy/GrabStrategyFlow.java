/*
 * Turns a red-packet message from the chat app into a grab dialog for a flow red packet. The three
 * public entry points differ only in the Call_Type they pass to showGrabDialog. showGrabDialog
 * checks the availability flag, debounces taps through the shared UrlParamsUtils.showDialogTime,
 * parses the XML body and the JSON link inside it, shows a loading dialog and starts a request
 * through DataManager. The Volley callbacks close the loading dialog and then, by the server's
 * code, show Dialog4GrabRedPaper with an enriched rbinfo, open Activity4ReceiveResult4Group, or
 * show a toast.
 */
package com.obvalin.redpaper.strategy;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.Bean4GetTokenListHeader;
import com.obvalin.redpaper.bean.Bean4XmlFromApp;
import com.obvalin.redpaper.bean.Bean4XmlOpenLink;
import com.obvalin.redpaper.bean.Response4GetTakenList;
import com.obvalin.redpaper.ui.Activity4ReceiveResult4Group;
import com.obvalin.redpaper.ui.self.Dialog4GrabRedPaper;
import com.obvalin.redpaper.utils.BounceEnter;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.utils.XmlUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONObject;

/**
 * 流量红包拆包
 */
public class GrabStrategyFlow extends GrabStrategy {

    private final String TAG = "RP_SDK_GrabStrategyFlow";

    /**
     * One-to-one chat entry, so no group id is passed on.
     */
    @Override
    public void showGrabDialog4Single(final Activity context,
            final String number, String signInfo, String ctxt) {

        showGrabDialog(context, Call_Type.oneToOne, number, null, signInfo,
                ctxt);
    }

    @Override
    public void showGrabDialog4GroupChat(final Activity context,
            final String number, String groupId, String signInfo, String ctxt) {

        showGrabDialog(context, Call_Type.oneToGroupChat, number, groupId,
                signInfo, ctxt);
    }

    /**
     * Group-send entry, which differs from the group-chat one only in the Call_Type passed on.
     */
    @Override
    public void showGrabDialog4GroupSend(final Activity context,
            final String number, String groupId, String signInfo, String ctxt) {

        showGrabDialog(context, Call_Type.oneToGroupSend, number, groupId,
                signInfo, ctxt);
    }

    /**
     * The caller's signInfo arrives here as extra and its ctxt as openKey, which is the XML text
     * that gets parsed.
     */
    private void showGrabDialog(final Activity context,
            final Call_Type call_type, final String number, String groupId,
            String extra, String openKey) {
        // Only a value of 0 lets the grab go ahead; any other value shows the message from
        // getRedCanNotUseMsg instead.
        if(UrlParamsUtils.getIsRedCanUse()==0){
	        nowTime = System.currentTimeMillis();
	        // Debounce against the static timestamp: with a last show at 10000 ms, a call at 11500
	        // (difference 1500) returns with nothing shown, while one at 12001 goes on. The stamp
	        // is set before parsing, so a call whose parse fails still starts a new 2000 ms
	        // window.
	        if (nowTime - UrlParamsUtils.showDialogTime <= 2000) {
	            return;
	        }
	        UrlParamsUtils.showDialogTime = nowTime;
	        LogF.d(TAG, "showGrabDialog ###  ");
	        try {
	            // Takes the "body" element; an empty result skips everything, so no loading dialog
	            // appears.
	            final List<Object> retList = XmlUtils.parse(openKey,
	                    Bean4XmlFromApp.class, "body");
	            if (retList.size() >= 1) {
	                Bean4XmlFromApp temp = (Bean4XmlFromApp) retList.get(0);
	                LogF.d(TAG, "showGrabDialog temp = " + temp.toString());
	                // The original link holds JSON whose s field later becomes the sign info and
	                // whose e field becomes the identifier.
	                String openLink = temp.getOriginal_link();
	                Gson gson = new Gson();
	                final Bean4XmlOpenLink bean4OpenLink = gson.fromJson(
	                        openLink, Bean4XmlOpenLink.class);
	                // Gson returns null for a null link, and that case skips the request.
	                if (bean4OpenLink != null) {
	                    // 加载loading
	                    showLoadingDialog(context);
	                    getRedBagDetailByStatus(context, call_type, number, groupId,
	                            extra, bean4OpenLink);
	                }
	            }
	
	        } catch (JsonSyntaxException e) {
	            LogF.e(TAG, "showGrabDialog JsonSyntaxException = ", e);
	        }
        }else{
        	UIUtils.showToast(context, context.getClass().getName(), UrlParamsUtils.getRedCanNotUseMsg());
        }
    }

	private void getRedBagDetailByStatus(final Activity mContext,
			final Call_Type call_type, final String number, final String groupId,
			String extra, final Bean4XmlOpenLink bean4OpenLink) {
Response.Listener<JSONObject> resultListener = new Response.Listener<JSONObject>() {
		    @Override
		    public void onResponse(JSONObject response) {
		        // Dismissing first means every early return below leaves no spinner behind.
		        dismissLoadingDialog();
		        if (response == null) {
		            UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据为空");
		            return;
		        }
		        Response4GetTakenList info;
		        LogF.d(TAG, "getRedBagDetailByStatus4Per onResponse = "
		                + response.toString());
		        try {
		            Gson gson = new Gson();
		            info = gson.fromJson(response.toString(),
		                    Response4GetTakenList.class);
		            int code = info.code;
		            // 40640 is the only code that also sets callType and rbBusinessType: oneToOne
		            // gives "1", group chat "2" and group send "3". The group id is copied only
		            // for the two group types.
		            if (code == 40640) {
		                if (info.resp_msg == null || info.resp_msg.rbinfo == null) {
		                    UIUtils.showToast(mContext, mContext.getClass().getName(),
		                            "服务器返回数据错误");
		                    return;
		                }
		                Bean4GetTokenListHeader rbinfo = info.resp_msg.rbinfo;
		                // The grabbing number and the link's s and e values are added to the
		                // server's header so the dialog has them.
		                rbinfo.grabNickname = number;
		                rbinfo.signinfo = bean4OpenLink.s;
		                rbinfo.enidentifier = bean4OpenLink.e;
		                if (Call_Type.oneToOne == call_type) {
		                    rbinfo.callType = "1";
		                } else if (Call_Type.oneToGroupChat == call_type) {
		                    rbinfo.callType = "2";
		                    rbinfo.groupId = groupId;
		                } else if (Call_Type.oneToGroupSend == call_type) {
		                    rbinfo.callType = "3";
		                    rbinfo.groupId = groupId;
		                }
		                rbinfo.rbBusinessType = 1;
		                // The dialog is shown only when this activity is on top; otherwise the
		                // result is dropped after the loading dialog has closed.
		                if (UIUtils.isApplicationBroughtToTop(mContext, mContext
		                        .getClass().getName())) {
		                    try {
		                        Dialog4GrabRedPaper dialog = new Dialog4GrabRedPaper(
		                                mContext, code, rbinfo);
		                        dialog.showAnim(new BounceEnter()).show();
		                        dialog.setCanceledOnTouchOutside(false);
		                    } catch (Exception e) {
		                        LogF.d(TAG, code + " 抢流量红包弹框报错 Exception = ", e);
		                    }
		                }
		            } else if (code == 40601) {
		                if (info.resp_msg == null || info.resp_msg.rbinfo == null) {
		                    UIUtils.showToast(mContext, mContext.getClass().getName(),
		                            "服务器返回数据错误");
		                    return;
		                }
		                Bean4GetTokenListHeader rbinfo = info.resp_msg.rbinfo;
		                rbinfo.grabNickname = number;
		                rbinfo.signinfo = bean4OpenLink.s;
		                rbinfo.enidentifier = bean4OpenLink.e;
		                if (UIUtils.isApplicationBroughtToTop(mContext, mContext
		                        .getClass().getName())) {
		                    try {
		                        Dialog4GrabRedPaper dialog = new Dialog4GrabRedPaper(
		                                mContext, code, rbinfo);
		                        dialog.showAnim(new BounceEnter()).show();
		                        dialog.setCanceledOnTouchOutside(false);
		                    } catch (Exception e) {
		                        LogF.d(TAG, code + " 抢流量红包弹框报错 Exception = ", e);
		                    }
		                }
		            } else if (code == 40602) {
		                if (info.resp_msg == null || info.resp_msg.rbinfo == null) {
		                    UIUtils.showToast(mContext, mContext.getClass().getName(),
		                            "服务器返回数据错误");
		                    return;
		                }
		                Bean4GetTokenListHeader rbinfo = info.resp_msg.rbinfo;
		                rbinfo.grabNickname = number;
		                rbinfo.signinfo = bean4OpenLink.s;
		                rbinfo.enidentifier = bean4OpenLink.e;
		                if (UIUtils.isApplicationBroughtToTop(mContext, mContext
		                        .getClass().getName())) {
		                    try {
		                        Dialog4GrabRedPaper dialog = new Dialog4GrabRedPaper(
		                                mContext, code, rbinfo);
		                        dialog.showAnim(new BounceEnter()).show();
		                        dialog.setCanceledOnTouchOutside(false);
		                    } catch (Exception e) {
		                        LogF.d(TAG, code + " 抢流量红包弹框报错 Exception = ", e);
		                    }
		                }
		            } else if (code == 40637) {
		                Activity4ReceiveResult4Group.getInstance(
		                        mContext,
		                        bean4OpenLink.e,
		                        bean4OpenLink.s);
		            } else if (code == 40639) {
		                Activity4ReceiveResult4Group.getInstance(mContext, bean4OpenLink.e,
		                        bean4OpenLink.s);
		            }
		            else if (code == 40002
		                    || code == 30007
		                    || code == 40004
		                    || code == 40005
		                    || code == 40007
		                    || code == 40008
		                    || code == 40006
		                    || code == 40014) {
		                LogF.d(TAG, "统一认证相关"+info.toString());
		                if (DataManager.getRetrySize() == 0) {
		                	UIUtils.showToast(mContext, mContext.getClass()
		                              .getName(), info.message);
		                }
		            } else {
		                UIUtils.showToast(mContext, mContext.getClass().getName(),
		                        info.message);
		            }
		        } catch (JsonSyntaxException e) {
		            LogF.e(TAG, "getRedBagDetailByStatus JsonSyntaxException = ", e);
		        }
		    }
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
		    @Override
		    public void onErrorResponse(VolleyError error) {
		        // The retry map is cleared before anything else on a transport error.
		        DataManager.clearRetryMap();
		        LogF.d(TAG, " showGrabDialog onErrorResponse +"
		                + (error == null ? error : error.getMessage()));
		        dismissLoadingDialog();
		        // Keeps the text before the first colon of the error's string form, for example
		        // "com.android.volley.TimeoutError", which maps to the time-out string resource.
		        // The other names are compared as fixed strings, and anything unmatched falls
		        // through to the generic busy toast.
		        String str = error.toString().split(":")[0];
		        if (str.equals("com.android.volley.NoConnectionError")
		                || str.equals("com.android.volley.TimeoutError")) {
		            UIUtils.showToast(mContext, mContext.getClass().getName(),
		                    R.string.time_out_msg);
		        } else if (str.equals("com.android.volley.s")) {
		            UIUtils.showToast(mContext, mContext.getClass().getName(),
		                    "红包加载异常");
		        } else if (str.equals("com.android.volley.j")) {
		            UIUtils.showToast(mContext, mContext.getClass().getName(),
		                    "服务器繁忙!");
		        } else if (str.equals("com.android.volley.r")) {
		            UIUtils.showToast(mContext, mContext.getClass().getName(),
		                    "网络异常，请重试");
		        } else {
		            UIUtils.showToast(mContext, mContext.getClass().getName(),
		                    "服务器繁忙");
		        }
		    }
		};
		// Sends s and e for the lookup; the listeners above handle whatever comes back.
		DataManager.getRedBagDetailByStatus(mContext,
		        bean4OpenLink.s, bean4OpenLink.e, resultListener,
		        errorListener);
	}

}
