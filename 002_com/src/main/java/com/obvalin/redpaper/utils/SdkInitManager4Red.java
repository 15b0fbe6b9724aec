/*
 * Logs in to a red-packet service with a token, then runs two client flows: fetching the user's
 * red-packet info, and opening the grab flow for a red packet received in a chat. A lazily created
 * singleton keeps the context of the last login. Login stores the token, appId and msisdn through
 * UrlParamsUtils and UIUtils, and the info request is only sent once a msisdn and a token are
 * present. The static grab methods parse the message XML and read s and e values from its JSON
 * link. They show a loading dialog while the packet status is requested, then pick a dialog, a
 * result screen or a toast from the response code.
 */
package com.obvalin.redpaper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.Bean4GetTokenListHeader;
import com.obvalin.redpaper.bean.Bean4MyRedBagInfo;
import com.obvalin.redpaper.bean.Bean4XmlFromApp;
import com.obvalin.redpaper.bean.Bean4XmlOpenLink;
import com.obvalin.redpaper.bean.BusiParamsBean;
import com.obvalin.redpaper.bean.Response4GetTakenList;
import com.obvalin.redpaper.bean.Response4LoginToken;
import com.obvalin.redpaper.bean.Response4MyRedBagInfo;
import com.obvalin.redpaper.ui.Activity4ReceiveResult4Group;
import com.obvalin.redpaper.ui.self.Dialog4GrabRedPaper;
import com.obvalin.redpaper.views.LoadingDialog;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitManager4Red {
    private static final String TAG = SdkInitManager4Red.class.getSimpleName();
    /**
     * Replaced by setContext and by innerLogin4SDKOper on every login. getMyRedPaperFlowTips reads
     * it to build its exception message.
     */
    private Context mContext;
    private CallBack4InitFinish mCallBack;

    /**
     * Private so that instances come only from getInstance.
     */
    private SdkInitManager4Red() {
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Internal result hook for innerLogin4SDKOper. refreshTokenOperation forwards each outcome to
     * CallBack4InitFinish and to DataManager's pending-request handling.
     */
    private interface TokenResponseHandler {
        void onSuccess();

        void onFail(int errorCode, String msg);
    }

    public static final String THEME_DEFAULT = "theme_default";
    public static final String THEME_GREEN = "com.bellarix.circles.theme1";

    /**
     * toString gives the exact text sent as params.authorization in the login request; for
     * example, GBA sends "GBA".
     */
    public enum Authorize_WAY {// 认证方式 GBA UA两种
        GBA {
            @Override
            public String toString() {
                return "GBA";
            }
        },
        UA {
            @Override
            public String toString() {
                return "UA";
            }
        };
    }


    /**
     * In a code 40640 response, showGrabDialog turns these into header.callType "1", "2" and "3"
     * in declaration order.
     */
    public enum Call_Type {
        one2one,  //单聊
        one2GroupChat,  //群聊
        one2GroupSend;  //群发
    }

    /**
     * 使用 token 登录，并保存 appId
     *
     * @param token
     * @param appId
     * @param way
     * @param callBack
     */
    public void refreshTokenOperation(final Context context, String token, final String appId, final Authorize_WAY way,
                                      final CallBack4InitFinish callBack) {
        if (LogF.DEBUG) {
            LogF.d(TAG, "refreshTokenOperation");
        }
        // A null or empty token does nothing: no request is sent and neither callback fires.
        if (!TextUtils.isEmpty(token)) {
            //保存appId
            UrlParamsUtils.setAppId(appId);
            // The appId is kept in memory through UrlParamsUtils and also persisted under the key
            // "appid".
            UIUtils.saveInfo(context, "appid", appId);
            this.innerLogin4SDKOper(context, token, way, new TokenResponseHandler() {
                @Override
                public void onSuccess() {
                    LogF.d(TAG, "innerLogin4SDKOper  success ");
                    // The caller is told first, then requests that DataManager held back are
                    // retried. Both flags are then set to true, so the next authentication failure
                    // in innerLogin4SDKOper is again treated as the first one and shows no toast.
                    callBack.onSuccess();
                    //重试之前等待中的网络请求
                    DataManager.retryRequestOperations();
                    UrlParamsUtils.setIsFirstRefToken(true);
                    UrlParamsUtils.setIsFirstLogin(true);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    LogF.d(TAG, "TokenResponseHandler.login4SDK onFail errorCode=" + errorCode + "  msg:" + msg);
                    // After the caller hears of the failure, the requests DataManager is holding
                    // receive failure responses instead of being retried.
                    callBack.onFailure(errorCode, msg);
                    //通知等待中的网络请求失败
                    DataManager.retryFail2Response();
                }
            });
        }
    }

    /**
     * Double-checked lazy creation. Once instance is set, the fast path returns without locking.
     * The second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static final SdkInitManager4Red getInstance() {
        if (null != instance) {
            return instance;
        }
        synchronized (SdkInitManager4Red.class) {
            if (null == instance) {
                instance = new SdkInitManager4Red();
            }
        }
        return instance;
    }

    /**
     * 获取我的流量红包信息
     *
     * @param context
     * @param callBack
     */
    public void getMyRedPaperFlowTips(Context context, final CallBack4MyredPaperBean callBack) {
        // A null context or callback throws instead of reporting failure through the callback.
        if (context == null || callBack == null) {
            throw new RuntimeException(mContext.getString(R.string.login_0));
        }

        // Both msisdn and token must be non-empty, which holds after a successful login. Otherwise
        // failure -1 is reported without touching the network.
        if (!TextUtils.isEmpty(UrlParamsUtils.getMsisdn()) && !TextUtils.isEmpty(UrlParamsUtils.getToken())) {
            getDatasFromNet(context, callBack);
        } else {
            callBack.onFailuer(-1, context.getString(R.string.get_paper_1));
        }
    }

    /**
     * 从网络获取数据
     */
    public void getDatasFromNet(final Context context, final CallBack4MyredPaperBean callback) {
        // The URL is built by genCommonParams from an empty BusiParamsBean plus the shared common
        // parameters. The request goes through the Volley queue, and the callback fires later from
        // one of the listeners.
        RequestQueue mRequestQueue = UIUtils.getRequestQueue(context);
        BusiParamsBean params = new BusiParamsBean();
        String url = UrlParamsUtils.genCommonParams(context, UrlParamsUtils.URL_PATH.getMyRedBagInfo, params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (UrlParamsUtils.isResponseRight(response)) {
                    Gson gson = new Gson();
                    Response4MyRedBagInfo bean = gson.fromJson(response.toString(), Response4MyRedBagInfo.class);
                    // When resp_msg is absent the caller still gets success, with a freshly
                    // constructed Bean4MyRedBagInfo, so callers must cope with default field
                    // values.
                    if (bean.resp_msg != null) {
                        Bean4MyRedBagInfo data = bean.resp_msg;
                        callback.onSuccess(data);
                    } else {
                        callback.onSuccess(new Bean4MyRedBagInfo());
                    }
                } else {
                    // A rejected response passes on the top-level "code" and "message". If either
                    // key is missing, the JSONException leads to failure -3 instead.
                    try {
                        callback.onFailuer(response.getInt("code"), response.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogF.d(TAG, e.getMessage());
                        callback.onFailuer(-3, context.getString(R.string.get_paper_3));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error ");
                // Every Volley transport error becomes failure -4, whatever its type.
                callback.onFailuer(-4, context.getString(R.string.get_paper_4));
            }
        });
        mRequestQueue.add(jsonObjectRequest);
    }

    public void exitRedPaper() {

    }

    /**
     * Receives the result of refreshTokenOperation. Failure codes are -1 for a transport error, -2
     * for a success code without a msisdn, or the server's own code.
     */
    public interface CallBack4InitFinish {
        /**
         * SDK初始化成功的回调
         */
        void onSuccess();

        /**
         * SDK初始化失败的回调
         */
        void onFailure(int what, String msg);
    }

    /**
     * Failure codes are -1 when not logged in, -3 for an unreadable error response, -4 for a
     * transport error, or the server's code.
     */
    public interface CallBack4MyredPaperBean {
        /**
         * 成功的回调
         *
         * @param object
         */
        void onSuccess(Bean4MyRedBagInfo object);

        /**
         * 失败的回调
         */
        void onFailuer(int errorCode, String msg);
    }

    private static SdkInitManager4Red instance = null;

    /**
     * Time of the latest showGrabDialog call that passed the availability check.
     */
    private static long nowTime;
    /**
     * Only one loading dialog is tracked. showLoadingDialog replaces the reference and
     * dismissLoadingDialog clears it.
     */
    private static LoadingDialog mLoadingDialog;

    /**
     * 抢红包（单聊）
     *
     * @param mContext     上下文
     * @param grabNickName 昵称
     * @param soapString   系统传入的soapString
     * @param xmlString    系统传递的body字段
     */
    public static void showGrabDialog4Single(final Activity mContext, String grabNickName, String soapString, String xmlString) {
        // groupId is null here; it is only copied into the header for the two group call types.
        showGrabDialog(mContext, Call_Type.one2one, grabNickName, null, soapString, xmlString);
    }

    /**
     * 抢红包（群聊）
     *
     * @param mContext
     * @param grabNickName 昵称
     * @param groupId      群Id
     * @param soapString   系统传入的soapString
     * @param xmlString    系统传递的body字段
     */
    public static void showGrabDialog4GroupChat(final Activity mContext, String grabNickName, String groupId, String soapString, String xmlString) {
        showGrabDialog(mContext, Call_Type.one2GroupChat, grabNickName, groupId, soapString, xmlString);
    }

    public static void showGrabDialog4GroupSend(final Activity mContext, String grabNickName, String groupId, String soapString, String xmlString) {
        // Same path as group chat, but tagged one2GroupSend, which later becomes callType "3".
        showGrabDialog(mContext, Call_Type.one2GroupSend, grabNickName, groupId, soapString, xmlString);
    }

    private static void showGrabDialog(final Activity mContext, final Call_Type callType, final String grabNickName, final String groupId, final String soapString, final String xmlString) {

        // Any value other than 0 blocks the flow and toasts the message stored at login from
        // nv.um.
        if (UrlParamsUtils.getIsRedCanUse() != 0) {
            UIUtils.showToast(mContext, mContext.getClass().getName(), UrlParamsUtils.getRedCanNotUseMsg());
        } else {
            nowTime = System.currentTimeMillis();

            // 两次弹框间隔不足2秒时忽略
            if (nowTime - UrlParamsUtils.showDialogTime > 2000) {

                // The time is stored before the request is sent, so a repeat tap while loading is
                // also ignored. Example: last shown at 10000 ms, a call at 11500 gives 1500, which
                // is not above 2000, so it is skipped; a call at 12001 passes.
                UrlParamsUtils.showDialogTime = nowTime;
                LogF.d(TAG, "showGrabDialog ###  ");
                //解析xmlString
                List<Object> objects = XmlUtils.parse(xmlString, Bean4XmlFromApp.class, "body");
                System.out.println(objects);
                // When the XML body yields no objects, nothing happens and no loading dialog
                // appears.
                if (objects.size() >= 1) {
                    Bean4XmlFromApp fromApp = (Bean4XmlFromApp) objects.get(0);
                    System.out.println(fromApp);
                    LogF.d(TAG, fromApp.toString());
                    // The original link is JSON whose s and e values are sent to
                    // getRedBagDetailByStatus4Per and later copied into the header as signinfo and
                    // enidentifier.
                    Bean4XmlOpenLink bean4OpenLink = new Gson().fromJson(fromApp.getOriginal_link(), Bean4XmlOpenLink.class);
                    // When Gson yields null, no request is made and nothing is shown.
                    if (bean4OpenLink != null) {
                        //显示spinner
                        showLoadingDialog(mContext);
                        //根据 s,e 请求红包详情
                        DataManager.getRedBagDetailByStatus4Per(mContext, bean4OpenLink.s, bean4OpenLink.e, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                System.out.println(response);

                                // Dismissed before any checks, so the spinner closes on every
                                // path, including a null response.
                                dismissLoadingDialog();
                                LogF.d(TAG, " getRedBagDetailByStatus4Per onResponse  =  " + response);
                                if (null == response) {
                                    UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据为空");
                                    return;
                                }

                                Gson gson = new Gson();
                                Response4GetTakenList bean = gson.fromJson(response.toString(),
                                        Response4GetTakenList.class);
                                // Codes 40640, 40601 and 40602 show the grab dialog, 40637 and
                                // 40639 open the group result screen, the listed authentication
                                // codes are only logged, and anything else toasts bean.message.
                                final int code = bean.code;

                                // This is the only branch that fills callType and groupId in the
                                // header.
                                if (code == 40640) {
                                    if (bean.resp_msg == null || bean.resp_msg.rbinfo == null) {
                                        UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据错误");
                                    } else {
                                        Bean4GetTokenListHeader header = bean.resp_msg.rbinfo;
                                        // The server's header is enriched with the caller's
                                        // nickname and the s and e values before the dialog
                                        // receives it.
                                        header.grabNickname = grabNickName;
                                        header.signinfo = bean4OpenLink.s;
                                        header.enidentifier = bean4OpenLink.e;

                                        if (Call_Type.one2one == callType) {
                                            header.callType = "1";
                                        } else if (Call_Type.one2GroupChat == callType) {
                                            header.callType = "2";
                                            header.groupId = groupId;
                                        } else if (Call_Type.one2GroupSend == callType) {
                                            header.callType = "3";
                                            header.groupId = groupId;
                                        }

                                        // The dialog is shown only when isApplicationBroughtToTop
                                        // accepts this activity's class name; otherwise the
                                        // response is dropped without notice.
                                        if (UIUtils.isApplicationBroughtToTop(mContext, mContext.getClass().getName())) {
                                            // Any exception while building or showing the dialog
                                            // is caught and logged, so the response listener does
                                            // not throw.
                                            try {
                                                Dialog4GrabRedPaper dialog1 = new Dialog4GrabRedPaper(mContext, code, header);
                                                dialog1.showAnim(new BounceEnter()).show();
                                                dialog1.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                LogF.d(TAG, "抢红包弹框报错");
                                            }
                                        }
                                    }
                                }
                                // 显示抢红包弹窗
                                else if (code == 40601) {
                                    if (bean.resp_msg == null || bean.resp_msg.rbinfo == null) {
                                        UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据错误");
                                    } else {
                                        Bean4GetTokenListHeader header = bean.resp_msg.rbinfo;
                                        header.grabNickname = grabNickName;
                                        header.signinfo = bean4OpenLink.s;
                                        header.enidentifier = bean4OpenLink.e;
                                        if (UIUtils.isApplicationBroughtToTop(mContext, mContext.getClass().getName())) {
                                            try {
                                                final Dialog4GrabRedPaper dialog1 = new Dialog4GrabRedPaper(mContext, code, header);
                                                dialog1.showAnim(new BounceEnter()).show();
                                                dialog1.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                LogF.d(TAG, "抢红包弹框报错");
                                            }
                                        }
                                    }
                                }
                                else if (code == 40602) {
                                    if (bean.resp_msg == null || bean.resp_msg.rbinfo == null) {
                                        UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据错误");
                                    } else {
                                        Bean4GetTokenListHeader header = bean.resp_msg.rbinfo;
                                        header.grabNickname = grabNickName;
                                        header.signinfo = bean4OpenLink.s;
                                        header.enidentifier = bean4OpenLink.e;
                                        if (UIUtils.isApplicationBroughtToTop(mContext, mContext.getClass().getName())) {
                                            try {
                                                final Dialog4GrabRedPaper dialog1 = new Dialog4GrabRedPaper(mContext, code, header);
                                                dialog1.showAnim(new BounceEnter()).show();
                                                dialog1.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                LogF.d(TAG, "抢红包弹框报错");
                                            }
                                        }
                                    }
                                }
                                //  显示抢红包结果页面
                                else if (code == 40637) {
                                    // The result screen takes e first and s second.
                                    Activity4ReceiveResult4Group.getInstance(mContext, bean4OpenLink.e, bean4OpenLink.s);
                                }
                                //  显示抢红包结果页面
                                else if (code == 40639) {
                                    Activity4ReceiveResult4Group.getInstance(mContext, bean4OpenLink.e, bean4OpenLink.s);
                                } else if (code == 40002 || code == 30007 || code == 40004 || code == 40005 || code == 40007 || code == 40008 || code == 40006 || code == 40014) {
                                    // The same code set that innerLogin4SDKOper treats as
                                    // authentication failures; here they are only logged, with no
                                    // toast.
                                    LogF.d(TAG, "统一认证相关" + bean.toString());
                                } else {
                                    UIUtils.showToast(mContext, mContext.getClass().getName(), bean.message);
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                LogF.d(TAG, " showGrabDialog onErrorResponse +" + (error == null ? error : error.getMessage()));
                                dismissLoadingDialog();

                                // The error type is taken from the text before the first ':' of
                                // toString. For example, "com.android.volley.NoConnectionError:
                                // ..." gives "com.android.volley.NoConnectionError". Names with no
                                // match fall through to the general busy toast.
                                String errorName = error.toString().split(":")[0];
                                if (errorName.equals("com.android.volley.NoConnectionError")) {
                                    UIUtils.showToast(mContext, mContext.getClass().getName(), "网络异常，请重试");
                                } else if (errorName.equals("com.android.volley.s")) {
                                    UIUtils.showToast(mContext, mContext.getClass().getName(), "流量红包初始化失败");
                                } else if (errorName.equals("com.android.volley.j")) {
                                    UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器繁忙!");
                                } else if (errorName.equals("com.android.volley.r")) {
                                    UIUtils.showToast(mContext, mContext.getClass().getName(), "网络异常，请重试");
                                } else {
                                    UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器繁忙");
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 显示加载动画
     */
    public static void showLoadingDialog(final Activity mContext) {
        // A new dialog is always created, so the isShowing check applies to the fresh instance.
        // Any earlier dialog is replaced in the field, not dismissed, and dismissLoadingDialog
        // then reaches only the latest one.
        mLoadingDialog = new LoadingDialog(mContext);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            // Nothing is shown for a finishing activity, but the field still holds the dialog
            // until dismissLoadingDialog clears it.
            if (!mContext.isFinishing()) {
                mLoadingDialog.show();
            }
        }
    }

    /**
     * 隐藏加载动画
     */
    public static void dismissLoadingDialog() {
        // When nothing is showing, the call only clears the field.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * 使用 token 登录
     *
     * @param token
     */
    private void innerLogin4SDKOper(final Context mContext, String token, Authorize_WAY way, final TokenResponseHandler callback) {
        // The context is stored in the instance field before the null checks run.
        this.mContext = mContext;
        if (callback == null || mContext == null) {
            throw new RuntimeException(mContext.getString(R.string.login_0));
        }
        RequestQueue mRequestQueue = UIUtils.getRequestQueue(mContext);
        BusiParamsBean params = new BusiParamsBean();
        // The token is kept in memory and persisted under "token" before the request is sent, so
        // it stays even if this login fails.
        UrlParamsUtils.setToken(token);
        UIUtils.saveInfo(mContext, "token", token);
        params.token = token;
        // The authorization text comes from Authorize_WAY.toString.
        params.authorization = way.toString();
        String url = UrlParamsUtils.genCommonParams(mContext, UrlParamsUtils.URL_PATH.userLoginByToken, params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogF.d(TAG, response.toString());
                        System.out.println("登录成功 ： ==" + response);
                        Gson gson = new Gson();
                        Response4LoginToken bean = gson.fromJson(response.toString(),
                                Response4LoginToken.class);
                        int errorCode = bean.code;
                        // A 10000 response counts as success only with a resp_msg and a non-empty
                        // msisdn; otherwise onFail gets -2.
                        if (errorCode == 10000) {
                            if (bean.resp_msg == null || TextUtils.isEmpty(bean.resp_msg.msisdn)) {
                                callback.onFail(-2, mContext.getString(R.string.login_2));
                            } else {
                                //设置流量红包是否可用
                                if (bean.resp_msg.nv != null) {
                                    // iud is the value showGrabDialog compares with 0. um is the
                                    // message it toasts when that check blocks.
                                    UrlParamsUtils.setIsRedCanUse(bean.resp_msg.nv.iud);
                                    UrlParamsUtils.setRedCanNotUseMsg(bean.resp_msg.nv.um);
                                }
                                // The msisdn is stored last, just before onSuccess;
                                // getMyRedPaperFlowTips requires it.
                                UrlParamsUtils.setMsisdn(bean.resp_msg.msisdn);
                                UIUtils.saveInfo(mContext, "msisdn", bean.resp_msg.msisdn);
                                callback.onSuccess();
                            }
                        } else if (errorCode == 40002 || errorCode == 30007 || errorCode == 40004 ||
                                errorCode == 40005 || errorCode == 40007 || errorCode == 40008 || errorCode == 40006 || errorCode == 40014) {
                            // On this path the handler is not called, so refreshTokenOperation's
                            // caller gets no callback. Example: with the first-login flag true and
                            // two pending retries, the flag becomes false and nothing is shown;
                            // the next such failure with pending retries toasts the server
                            // message.
                            if (DataManager.getRetrySize() != 0) {
                                //首次登录失败不提示
                                if (UrlParamsUtils.getIsFirstLogin()) {
                                    UrlParamsUtils.setIsFirstLogin(false);
                                } else {
                                    UIUtils.showToast(mContext, mContext.getClass().getName(), bean.message);
                                }
                            }
                        } else {
                            // Any other code goes to onFail with the server's code and message.
                            LogF.d(TAG, "errorCode=" + errorCode);
                            callback.onFail(errorCode, bean.message);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley message is only logged; the callback always gets -1 and the login_1
                // string.
                String err = (error != null) ? error.getMessage() : "";
                LogF.d(TAG, "error =" + err);
                callback.onFail(-1, mContext.getString(R.string.login_1));
            }
        });
        mRequestQueue.add(jsonObjectRequest);
    }
}
