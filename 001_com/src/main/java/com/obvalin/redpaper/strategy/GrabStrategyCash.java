/*
 * Handles a tap on a cash red packet. After an availability check and a 2000 ms throttle, it
 * parses the message XML, reads the open link's s and e values from its JSON, shows the loading
 * dialog and asks the server for the packet's status. The response code then picks a grab dialog,
 * the cash detail screen or a toast. The three public entry points differ only in the Call_Type
 * they pass, and the shared group-id parameter carries whichever id the caller supplies.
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
import com.obvalin.redpaper.ui.Activity4CashRedPaperDetail;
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
 * 现金红包
 */
public class GrabStrategyCash extends GrabStrategy {
    private final String TAG = "RP_SDK_GrabStrategyCash";

    @Override
    public void showGrabDialog4Single(Activity mContext, String nickName,
                                      String sign, String xmlContent) {
        showGrabDialog(mContext, Call_Type.oneToOne, nickName, null, sign, xmlContent);
    }

    @Override
    public void showGrabDialog4GroupChat(Activity mContext, String nickName,
                                         String groupId, String sign, String xmlContent) {
        showGrabDialog(mContext, Call_Type.oneToGroupChat, nickName, groupId, sign, xmlContent);
    }

    @Override
    public void showGrabDialog4GroupSend(Activity mContext, String nickName,
                                         String enId, String sign, String xmlContent) {
        showGrabDialog(mContext, Call_Type.oneToGroupSend, nickName, enId, sign, xmlContent);
    }

    /**
     * Single path behind all three entry points. It sends a request only when the gate, the
     * throttle, the XML parse and the link parse all succeed; any other outcome ends silently,
     * apart from the gate toast and logged JSON errors.
     */
    private void showGrabDialog(final Activity mContext, final Call_Type callType, final String nickName, final String groupId, final String sign, final String xmlContent) {

        // Any non-zero value blocks grabbing and shows the configured message instead.
        if (UrlParamsUtils.getIsRedCanUse() != 0) {
            UIUtils.showToast(mContext, mContext.getClass().getName(), UrlParamsUtils.getRedCanNotUseMsg());
            return;
        }

        // UrlParamsUtils.showDialogTime is static, so the throttle spans every caller. With a last
        // accepted tap at 10 000 and a new one at 11 500, the 1 500 ms gap is not above 2000 and
        // the tap is dropped; a gap of exactly 2000 is dropped too.
        nowTime = System.currentTimeMillis();
        if (nowTime - UrlParamsUtils.showDialogTime > 2000) {
            // The timestamp is updated before parsing, so a tap whose XML or link fails to parse
            // still starts a new 2000 ms window.
            UrlParamsUtils.showDialogTime = nowTime;
            LogF.d(TAG, "showGrabDialog ###  ");
            try {
                // Only the first object parsed from the "body" element is used; a null or empty
                // list ends the call with nothing shown.
                List<Object> objectList = XmlUtils.parse(xmlContent, Bean4XmlFromApp.class, "body");
                if (objectList != null && objectList.size() >= 1) {
                    Bean4XmlFromApp temp = (Bean4XmlFromApp) objectList.get(0);
                    LogF.d(TAG, "showGrabDialog temp = " + temp.toString());
                    Gson gson = new Gson();
                    // original_link holds a JSON string. If Gson yields null, no loading dialog
                    // appears and no request is sent.
                    Bean4XmlOpenLink bean4OpenLink = gson.fromJson(temp.getOriginal_link(), Bean4XmlOpenLink.class);
                    if (bean4OpenLink != null) {
                        // The loading dialog goes up before the request, and both the response and
                        // the error handlers dismiss it first.
                        showLoadingDialog(mContext);
                        getRedBagDetailByStatusForMoney(mContext, callType, nickName, groupId, sign, bean4OpenLink);
                    }
                }
            } catch (JsonSyntaxException e) {
                LogF.e(TAG, "showGrabDialog JsonSyntaxException = ", e);
            }
        }
    }

    /**
     * Sends the open link's s and e values through DataManager and turns the returned code into
     * UI.
     */
    private void getRedBagDetailByStatusForMoney(final Activity mContext, final Call_Type callType, final String nickName, final String groupId, final String sign, final Bean4XmlOpenLink bean4OpenLink) {

        DataManager.getRedBagDetailByStatusForMoney(mContext, bean4OpenLink.s, bean4OpenLink.e, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissing comes before every early return, so the spinner is closed even when
                // the body is null.
                dismissLoadingDialog();
                if (response == null) {
                    UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据为空");
                    return;
                }
                LogF.d(TAG, "getRedBagDetailByStatusForMoney onResponse = " + response.toString());
                try {
                    Gson gson = new Gson();
                    Response4GetTakenList tempResponse4List = gson.fromJson(response.toString(), Response4GetTakenList.class);

                    int errCode = tempResponse4List.code;

                    // Codes 40640, 40601 and 40602 all open Dialog4GrabRedPaper with the server
                    // header plus local fields. Only 40640 also sets callType, groupId and
                    // rbBusinessType.
                    if (errCode == 40640) {
                        // A missing resp_msg or rbinfo shows a data-error toast and stops, because
                        // the dialog needs the header.
                        if (tempResponse4List.resp_msg == null || tempResponse4List.resp_msg.rbinfo == null) {
                            UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据错误");
                            return;
                        }
                        Bean4GetTokenListHeader bean4Header = tempResponse4List.resp_msg.rbinfo;
                        // The server header gets the local nickname and the open link's s and e
                        // values before it is passed to the dialog.
                        bean4Header.grabNickname = nickName;
                        bean4Header.signinfo = bean4OpenLink.s;
                        bean4Header.enidentifier = bean4OpenLink.e;

                        // callType is stored as a string: oneToOne becomes "1", oneToGroupChat "2"
                        // and oneToGroupSend "3". For the two group cases groupId takes the id
                        // passed in, which is enId for group-send.
                        if (Call_Type.oneToOne == callType) {
                            bean4Header.callType = "1";
                        } else if (Call_Type.oneToGroupChat == callType) {
                            bean4Header.callType = "2";
                            bean4Header.groupId = groupId;
                        } else if (Call_Type.oneToGroupSend == callType) {
                            bean4Header.callType = "3";
                            bean4Header.groupId = groupId;
                        }
                        LogF.e(TAG, "bean4Header.callType = " + bean4Header.callType);
                        // Set to 2 only in this branch; the 40601 and 40602 branches leave it
                        // untouched.
                        bean4Header.rbBusinessType = 2;
                        // The dialog is shown only when the given activity is reported on top;
                        // otherwise the response is dropped without feedback.
                        if (UIUtils.isApplicationBroughtToTop(mContext, mContext.getClass().getName())) {
                            try {
                                // Any exception from building or showing the dialog is logged and
                                // not rethrown, so the handler returns normally.
                                Dialog4GrabRedPaper newInstance = new Dialog4GrabRedPaper(mContext, errCode, bean4Header);
                                //设置动画
                                newInstance.showAnim(new BounceEnter()).show();
                                // Called after show, the setting still applies to the visible
                                // dialog.
                                newInstance.setCanceledOnTouchOutside(false);
                            } catch (Exception e) {
                                LogF.d(TAG, errCode + " 抢现金红包弹框报错 Exception = " ,e);
                            }
                        }
                    } else if (errCode == 40601) {

                        // Same header guard as the 40640 branch.
                        if (tempResponse4List.resp_msg == null || tempResponse4List.resp_msg.rbinfo == null) {
                            UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据错误");
                            return;
                        }
                        Bean4GetTokenListHeader bean4Header = tempResponse4List.resp_msg.rbinfo;// 红包header

                        bean4Header.grabNickname = nickName;
                        bean4Header.signinfo = bean4OpenLink.s;
                        bean4Header.enidentifier = bean4OpenLink.e;

                        // Same foreground check as the 40640 branch.
                        if (UIUtils.isApplicationBroughtToTop(mContext, mContext.getClass().getName())) {
                            try {
                                Dialog4GrabRedPaper newInstance = new Dialog4GrabRedPaper(mContext, errCode, bean4Header);
                                //设置动画
                                newInstance.showAnim(new BounceEnter()).show();
                                newInstance.setCanceledOnTouchOutside(false);
                            } catch (Exception e) {
                                LogF.d(TAG, errCode + " 抢现金红包弹框报错 Exception = ", e);
                            }
                        }
                    } else if (errCode == 40602) {

                        if (tempResponse4List.resp_msg == null || tempResponse4List.resp_msg.rbinfo == null) {
                            UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据错误");
                            return;
                        }
                        Bean4GetTokenListHeader bean4Header = tempResponse4List.resp_msg.rbinfo;// 红包header

                        // Same header fields as the other dialog branches, without callType or
                        // groupId.
                        bean4Header.grabNickname = nickName;
                        bean4Header.signinfo = bean4OpenLink.s;
                        bean4Header.enidentifier = bean4OpenLink.e;

                        if (UIUtils.isApplicationBroughtToTop(mContext, mContext.getClass().getName())) {
                            try {
                                Dialog4GrabRedPaper newInstance = new Dialog4GrabRedPaper(mContext, errCode, bean4Header);
                                //设置动画
                                newInstance.showAnim(new BounceEnter()).show();
                                newInstance.setCanceledOnTouchOutside(false);
                            } catch (Exception e) {
                                LogF.d(TAG, errCode + " 抢现金红包弹框报错 Exception = ", e);
                            }
                        }
                    } else if (errCode == 40637) {
                        // Codes 40637 and 40639 skip the dialog and open the cash detail screen.
                        // The arguments are passed as e, then s.
                        Activity4CashRedPaperDetail.getInstance(mContext, bean4OpenLink.e, bean4OpenLink.s);
                    } else if (errCode == 40639) {
                        Activity4CashRedPaperDetail.getInstance(mContext, bean4OpenLink.e, bean4OpenLink.s);
                    } else if (errCode == 40002 || errCode == 30007 || errCode == 40004 || errCode == 40005
                            || errCode == 40007 || errCode == 40008 || errCode == 40006 || errCode == 40014) {// 统一认证
                        // For these codes the server message is shown only when DataManager's
                        // retry size is 0; otherwise the response is just logged.
                        LogF.d(TAG, "统一认证相关" + tempResponse4List.toString());
                        if (DataManager.getRetrySize() == 0) {
                            UIUtils.showToast(mContext, mContext.getClass().getName(), tempResponse4List.message);
                        }
                    } else {
                        // Any other code shows the server's message field as a toast.
                        UIUtils.showToast(mContext, mContext.getClass().getName(), tempResponse4List.message);
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed body is only logged; the loading dialog is already dismissed at
                    // this point.
                    LogF.e(TAG, "getRedBagDetailByStatusForMoney JsonSyntaxException = ", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The retry map is cleared on every network error, before the spinner is closed.
                DataManager.clearRetryMap();
                // The log line allows for a null error.
                LogF.d(TAG, " showGrabDialog onErrorResponse +" + (error == null ? error : error.getMessage()));
                dismissLoadingDialog();
                // The text before the first colon of error.toString() is used as the class name.
                // For example, "com.android.volley.TimeoutError: msg" gives
                // "com.android.volley.TimeoutError".
                String type = error.toString().split(":")[0];
                // Connection and timeout errors share R.string.time_out_msg. Three other class
                // names get fixed messages, and any other name falls back to the generic busy
                // toast.
                if (type.equals("com.android.volley.NoConnectionError") || type.equals("com.android.volley.TimeoutError")) {
                    UIUtils.showToast(mContext, mContext.getClass().getName(), R.string.time_out_msg);
                } else if (type.equals("com.android.volley.s")) {
                    UIUtils.showToast(mContext, mContext.getClass().getName(), "红包加载异常");
                } else if (type.equals("com.android.volley.j")) {
                    UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器繁忙!");
                } else if (type.equals("com.android.volley.r")) {
                    UIUtils.showToast(mContext, mContext.getClass().getName(), "网络异常，请重试");
                } else {
                    UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器繁忙");
                }
            }
        });
    }
}
