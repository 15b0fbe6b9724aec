/*
 * Signs the app in to a red-packet service with a token, stores the values the server returns in
 * UrlParamsUtils' static settings, and offers entry points that rely on those settings: a balance
 * query, the grab-packet dialog, and launchers for the packet screens. refreshTokenOperation is
 * the public way into sign-in; it calls innerLogin4SDKOper, which posts to
 * UrlPath.userLoginByToken on a Volley queue and answers through the private TokenResponseHandler,
 * whose result is passed on to a CallBack4InitFinish. getMyRedPaperFlowTips only reaches the
 * network once an msisdn and a token are stored, and the msisdn is stored only by a successful
 * sign-in. showGrabDialog acts only while the can-use flag stored at sign-in is 0, and it ignores
 * calls that come within two seconds of the last accepted one. The singleton holds the latest
 * Context, while the loading dialog and the timing value are static and shared by every caller.
 */
package com.obvalin.redpaper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.Bean4GetTokenListHeader;
import com.obvalin.redpaper.bean.Bean4MyAvailableFlow;
import com.obvalin.redpaper.bean.Bean4XmlFromApp;
import com.obvalin.redpaper.bean.Bean4XmlOpenLink;
import com.obvalin.redpaper.bean.BusiParamsBean;
import com.obvalin.redpaper.bean.Response4GetTakenList;
import com.obvalin.redpaper.bean.Response4LoginToken;
import com.obvalin.redpaper.bean.Response4MyAvailableFlow;
import com.obvalin.redpaper.network.RPJsonObjectRequest;
import com.obvalin.redpaper.network.RPResponseCode;
import com.obvalin.redpaper.network.UrlPath;
import com.obvalin.redpaper.ui.Activity4MainArea;
import com.obvalin.redpaper.ui.Activity4ReceiveResult4Group;
import com.obvalin.redpaper.ui.self.Activity4SendCashRedPacketGroup;
import com.obvalin.redpaper.ui.self.Activity4SendRedPacket4Per;
import com.obvalin.redpaper.ui.self.Dialog4GrabRedPaper;
import com.obvalin.redpaper.views.LoadingDialog;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitManager4Red {
    /**
     * Holds the clock reading of the latest showGrabDialog call that passed the can-use check. It
     * is written before the interval test, so calls that are throttled also update it.
     */
    private static long nowTime;
    /**
     * Set by setContext and overwritten on every sign-in call. The argument-check exceptions take
     * their message text from it.
     */
    private Context mContext;
    public static final String THEME_DEFAULT = "theme_default";
    public static final String THEME_GREEN = "com.bellarix.circles.theme1";
    private static final String TAG = SdkInitManager4Red.class.getSimpleName();
    private static SdkInitManager4Red instance;
    /**
     * Only the most recently created loading dialog is held here, so dismissLoadingDialog closes
     * that one.
     */
    private static LoadingDialog mLoadingDialog;

    /**
     * Chooses the callType text that showGrabDialog writes on the header for code 40640: one2one
     * gives "1", one2GroupChat gives "2", one2GroupSend gives "3". groupId is copied only for the
     * two group kinds.
     */
    public static enum Call_Type {
        one2one, one2GroupChat, one2GroupSend
    }

    /**
     * SDK登录凭证类型
     */
    public static enum Authorize_WAY {
        /**
         * 通用引导认证
         */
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
        }
    }

    /**
     * Private, so the only instance is the one created by getInstance.
     */
    private SdkInitManager4Red() {
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Created lazily. The unlocked check returns quickly once the instance exists, and the check
     * repeated inside the lock stops two threads that race past the first test from each creating
     * an instance.
     */
    public static final SdkInitManager4Red getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (SdkInitManager4Red.class) {
                if (instance == null) {
                    instance = new SdkInitManager4Red();
                }
            }
            return instance;
        }
    }

    /**
     * 删除过期本地日志 5天
     */
    private void deleteExpiredLog(File fileSource) {
        // listFiles gives null when the directory is missing or unreadable, and in that case
        // nothing is done.
        File[] files = fileSource.listFiles();
        if (files != null) {
            for (File file : files) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                try {
                    // The text after the first dash is parsed as yyyyMMdd.
                    // DateFormat.parse(String) reads from the start of the text and ignores what
                    // follows, so a suffix such as an extension after the eight digits still
                    // parses. A name without a dash throws ArrayIndexOutOfBoundsException, which
                    // the general catch logs, and the file is kept.
                    if (file.getName().split("-")[1] != null) {
                        Date d = formatter.parse(file.getName().split("-")[1]);
                        long timeNw = new Date().getTime();
                        long time = d.getTime();
                        // Age in whole days, truncated by integer division and counted from local
                        // midnight of the parsed day. A file 6 days and 3 hours old gives 147 / 24
                        // = 6 and is deleted; at 5 days and 23 hours the result is 5, which is not
                        // above 5, so the file stays.
                        long l = (timeNw - time) / (1000 * 60 * 60 * 24);
                        if (l > 5) {
                            file.delete();
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    LogF.d("deleteExpiredLog", e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogF.d("deleteExpiredLog", e.getMessage());
                }

            }
        }
    }

    /**
     * Builds external-storage-root/RCS/log/redPaper/logs/ with a trailing separator. The
     * successful sign-in branch passes it to deleteExpiredLog.
     */
    private String getGlobalpath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "RCS" + File.separator
                + "log" + File.separator + "redPaper" + File.separator + "logs" + File.separator;
    }


    /**
     * 登录入口 token有效性检查
     */
    private void innerLogin4SDKOper(final Context context, final String token, Authorize_WAY way,
                                    final TokenResponseHandler responseHandler) {

        // The context is stored on the singleton before the null check below.
        mContext = context;
        // The view stays local and is never shown. It only serves as the target for the skin image
        // loads further down.
        final ImageView iv = new ImageView(context);
        // Bad arguments throw here instead of being reported through the handler.
        if (responseHandler == null || context == null) {
            throw new RuntimeException(mContext.getString(R.string.login_0));
        }

        RequestQueue requestQueue = UIUtils.getRequestQueue(context);
        BusiParamsBean body = new BusiParamsBean();
        // The token is stored before the request is sent, so it stays set even when sign-in fails.
        // getMyRedPaperFlowTips checks it together with the msisdn.
        UrlParamsUtils.setToken(token);
        body.token = token;
        body.authorization = way.toString();

        // genCommonParams builds the request body from the path and the body bean. The URL is
        // requestUrl joined to the same path with a slash.
        String genCommonParams = UrlParamsUtils.genCommonParams(context, UrlPath.userLoginByToken, null, body);
        JsonObjectRequest jsObjRequest = new RPJsonObjectRequest(Request.Method.POST,
                UrlParamsUtils.requestUrl + "/" + UrlPath.userLoginByToken, genCommonParams, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                LogF.d(TAG, "innerLogin4SDKOper success, response : " + response.toString());
                Gson gson = new Gson();
                Response4LoginToken bean = gson.fromJson(response.toString(), Response4LoginToken.class);

                // 10000 is the success code. Even so, a missing resp_msg or an empty msisdn
                // reports -2 and stores nothing except the token stored earlier.
                if (bean.code == 10000) {
                    if (bean.resp_msg == null || TextUtils.isEmpty(bean.resp_msg.msisdn)) {
                        // 登录失败。
                        responseHandler.onFail(-2, context.getString(R.string.login_2));
                        return;
                    }

                    // These settings are written only when nv is present. Without nv,
                    // UrlParamsUtils keeps whatever values an earlier sign-in left.
                    if (bean.resp_msg.nv != null) {
                        // redcanUse成员为0的时候 允许所有抢红包的相关操作

                        // 是否能进行关于红包的操作
                        UrlParamsUtils.setIsRedCanUse(bean.resp_msg.nv.iud);
                        // 不能操作的提示语
                        UrlParamsUtils.setRedCanNotUseMsg(bean.resp_msg.nv.um);

                        // Unlike the fields around it, ret is written only when it is non-null, so
                        // a null ret keeps the previous message.
                        if (bean.resp_msg.nv.ret != null) {
                            UrlParamsUtils.setAskRechargeAgainMsg(bean.resp_msg.nv.ret);
                        }
                        // the limits of a packet that the send screens check, as SdkManagerImpStrategy's sign-in keeps them
                        UrlParamsUtils.setGmn(bean.resp_msg.nv.gmn);
                        UrlParamsUtils.setGms1(bean.resp_msg.nv.gms1);
                        UrlParamsUtils.setGms2(bean.resp_msg.nv.gms2);
                        UrlParamsUtils.setGmchn(bean.resp_msg.nv.gmchn);
                        UrlParamsUtils.setGmchs1(bean.resp_msg.nv.gmchs1);
                        UrlParamsUtils.setGmchs2(bean.resp_msg.nv.gmchs2);

                        // 红包皮肤图片的集合
                        if (bean.resp_msg.nv.reslist != null) {

                            // Every skin URL is handed to the image loader with the same unseen
                            // view, and each call takes over that view from the one before. The
                            // list itself is stored first, whether it is empty or not.
                            UrlParamsUtils.setmSkins(bean.resp_msg.nv.reslist);
                            int isz = bean.resp_msg.nv.reslist.size();

                            LogF.d(TAG, "innerLogin4SDKOper bean.resp_msg.reslist, size : " + isz);
                            if (isz > 0) {
                                for (int i = 0; i < isz; i++) {
                                    MyImageLoaderUtils.getImageLoader(context).displayImage(
                                            bean.resp_msg.nv.reslist.get(i).u, iv);
                                }
                            }
                        }
                    }

                    // Storing the msisdn is what later lets getMyRedPaperFlowTips go ahead.
                    UrlParamsUtils.setMsisdn(bean.resp_msg.msisdn);
                    // gears is checked separately because this point is reached even when nv is
                    // null.
                    if (bean.resp_msg.nv != null && bean.resp_msg.nv.gears != null) {
                        UrlParamsUtils.setStall(bean.resp_msg.nv.gears);
                    }

                    // The caller hears of success before old log files are cleaned up. Both run on
                    // the thread that delivers Volley responses.
                    responseHandler.onSuccess(); // 登录成功
                    deleteExpiredLog(new File(getGlobalpath()));

                } else if (bean.code == 40002
                        || bean.code == 30007
                        || bean.code == 40004
                        || bean.code == 40005
                        || bean.code == 40007
                        || bean.code == 40008
                        || bean.code == 40006
                        || bean.code == 40014) {
                    // For these codes neither onSuccess nor onFail is called, so the
                    // CallBack4InitFinish gets no answer. When DataManager holds queued retries,
                    // the first such reply while IsFirstLogin is true only clears that flag. A
                    // later one sets IsFirstRefToken and shows the server message. With no queued
                    // retries, nothing is done.
                    if (DataManager.getRetrySize() != 0) {
                        if(UrlParamsUtils.getIsFirstLogin()){
                            UrlParamsUtils.setIsFirstLogin(false);
                        }else{
                            UrlParamsUtils.setIsFirstRefToken(true);
                            UIUtils.showToast(context, context.getClass().getName(), bean.message);
                        }
                    }

                } else {
                    // 登录失败。
                    DataManager.clearRetryMap();
                    // Any other code drops the queued retries, and the server's code and message
                    // are passed on as the failure.
                    LogF.d(TAG, "errorCode=" + bean.code);
                    responseHandler.onFail(bean.code, bean.message);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error class name is the text before the first colon of
                // VolleyError.toString(). Timeout and no-connection errors only add a log line,
                // and every transport error ends in -1 with the same message.
                String err = volleyError.toString().split(":")[0];
                String error = "";
                if (err.equals("com.android.volley.TimeoutError") || err.equals("com.android.volley.NoConnectionError")) {
                    LogF.d(TAG, "err =" + err);
                }
                DataManager.clearRetryMap();
                if (volleyError != null) {
                    error = volleyError.getMessage();
                }
                LogF.d(TAG, "error =" + error);
                // 登录失败。
                responseHandler.onFail(-1, context.getString(R.string.login_1));
            }
        });
        // The request runs asynchronously, so this method returns before either listener runs.
        requestQueue.add(jsObjRequest);
    }

    /**
     * Entry point for signing in or refreshing the token. bNumber is stored as the app id before
     * the request goes out.
     */
    public void refreshTokenOperation(final Context context, String mTokenValue, String bNumber,
                                      Authorize_WAY way, final CallBack4InitFinish callBack) {
        if (LogF.DEBUG) {
            LogF.d(TAG, "refreshTokenOperation token = " + mTokenValue);
        }
        // A null or empty token does nothing, and the callback is never called.
        if (!TextUtils.isEmpty(mTokenValue)) {
            UrlParamsUtils.setAppId(bNumber);
            innerLogin4SDKOper(context, mTokenValue, way, new TokenResponseHandler() {
                @Override
                public void onSuccess() {
                    LogF.d(TAG, "innerLogin4SDKOper  success ");
                    // On success the caller is told first, then the requests queued in DataManager
                    // are replayed, then both flags are set back to true. That reset makes the
                    // next reply with one of the 400xx-style codes in innerLogin4SDKOper take the
                    // first-login branch again.
                    callBack.onSuccess();// 虽然刷新Token成功了 但是回调给应用层的却是初始化成功
                    DataManager.retryRequestOperations();
                    UrlParamsUtils.setIsFirstRefToken(true);
                    UrlParamsUtils.setIsFirstLogin(true);

                }

                @Override
                public void onFail(int errorCode, String msg) {
                    LogF.d(TAG, "TokenResponseHandler.login4SDK onFail errorCode=" + errorCode + "  msg:" + msg);
                    // On failure the caller is told, then the queued retries are discarded, so
                    // they are not replayed by a later success.
                    callBack.onFailure(errorCode, msg);
                    DataManager.clearRetryMap();

                }
            });

        }
    }

    /**
     * 获取可用红包余额
     */
    public void getMyRedPaperFlowTips(final Context context, final CallBack4MyredPaperBean callBack) {
        // Null arguments throw. The message comes from the singleton's stored context, not from
        // the argument.
        if (context == null || callBack == null) {
            throw new RuntimeException(mContext.getString(R.string.login_0));
        }

        // Needs the msisdn, which only a successful sign-in sets, and the token, which every
        // sign-in attempt sets. Without them the result is -1 and no request is made.
        if (!TextUtils.isEmpty(UrlParamsUtils.getMsisdn()) && !TextUtils.isEmpty(UrlParamsUtils.getToken())) {
            getDatasFromNet(context, callBack);
        } else {
            callBack.onFailuer(-1, context.getString(R.string.get_paper_1));
        }

    }

    /**
     * Public, so a caller can reach it without the sign-in check above. The request body is an
     * empty bean filled in by the common parameters.
     */
    public void getDatasFromNet(final Context context, final CallBack4MyredPaperBean callBack) {
        RequestQueue requestQueue = UIUtils.getRequestQueue(context);

        BusiParamsBean body = new BusiParamsBean();
        String genCommonParams = UrlParamsUtils.genCommonParams(context, UrlPath.getMyRedBagInfo, null, body);
        JsonObjectRequest jsObjRequest = new RPJsonObjectRequest(Request.Method.POST,
                UrlParamsUtils.requestUrl + "/" + UrlPath.getMyRedBagInfo, genCommonParams, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Response4MyAvailableFlow bean;
                // When resp_msg is missing, a new empty bean is passed instead, so onSuccess never
                // receives null.
                if (RPResponseCode.isResponseRight(response)) {
                    Gson g = new Gson();
                    bean = g.fromJson(response.toString(), Response4MyAvailableFlow.class);
                    if (bean.resp_msg != null) {
                        Bean4MyAvailableFlow dto = bean.resp_msg;
                        callBack.onSuccess(dto);
                    } else {
                        // 返回的数据为空
                        Bean4MyAvailableFlow bean4MyAvailableFlow = new Bean4MyAvailableFlow();
                        callBack.onSuccess(bean4MyAvailableFlow);

                    }
                } else {

                    try {
                        // Server error code and message are passed through as they are. If either
                        // is missing or of the wrong type, the result is -3.
                        callBack.onFailuer(response.getInt("code"), response.getString("message"));
                    } catch (JSONException e) {
                        // 解析出来错误
                        e.printStackTrace();
                        LogF.d(TAG, e.getMessage());
                        callBack.onFailuer(-3, context.getString(R.string.get_paper_3));
                    }
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("error ");
                // Every transport error gives -4 with a fixed message.
                callBack.onFailuer(-4, context.getString(R.string.get_paper_4));

            }

        });
        requestQueue.add(jsObjRequest);
    }


    /**
     * 退出红包
     */
    public void exitRedPaper() {

    }

    /**
     * 登录回调
     */
    private interface TokenResponseHandler {
        /**
         * 成功
         */
        public void onSuccess();

        /**
         * 失败
         */
        public void onFail(int errorCode, String message);
    }

    /**
     * SDK初始化完成回调
     */
    public interface CallBack4InitFinish {
        /**
         * 成功
         */
        public void onSuccess();

        /**
         * 失败
         *
         * @param errorCode 错误代码
         * @param message 错误描述
         */
        public void onFailure(int errorCode, String message);
    }

    /**
     * Failure codes are -1 for no sign-in, -3 for an unreadable error reply, -4 for a transport
     * error, or the server's own code.
     */
    public interface CallBack4MyredPaperBean {

        public void onSuccess(Bean4MyAvailableFlow b);

        public void onFailuer(int errorCode, String errorMsg);
    }

    /**
     * 显示单聊抢红包弹框
     *
     * @param activity 界面上下文
     * @param fromId 单聊发送者
     * @param grabXml OpenLink
     */
    public static void showGrabDialog4Single(Activity activity, String fromId, String call_str, String grabXml) {
        // One-to-one chats have no group, so groupId is passed as null.
        showGrabDialog(activity, Call_Type.one2one, fromId, null, call_str, grabXml);
    }

    /**
     * 显示群聊抢红包弹框
     *
     * @param activity 界面上下文
     * @param fromId 群聊发送者
     * @param groupId 群ID
     * @param callId call_str
     * @param grabXml OpenLink
     */
    public static void showGrabDialog4GroupChat(Activity activity, String fromId, String groupId, String callId,
                                                String grabXml) {
        // Group chat: the header gets callType "2" and the groupId when the server replies 40640.
        showGrabDialog(activity, Call_Type.one2GroupChat, fromId, groupId, callId, grabXml);
    }

    /**
     * 显示点对多
     *
     * @param activity 界面上下文
     * @param fromId 发送者
     * @param groupId 点对多群Id
     * @param callId call_str
     */
    public static void showGrabDialog4GroupSend(Activity activity, String fromId, String groupId, String callId,
                                                String grabXml) {
        // Group send: the header gets callType "3" and the groupId when the server replies 40640.
        showGrabDialog(activity, Call_Type.one2GroupSend, fromId, groupId, callId, grabXml);
    }

    /**
     * 抢红包弹框显示
     *
     * @param callType 聊天类型
     * @param fromId 发送者
     * @param groupId 点对多的groupId
     * @param callId call_str
     * @param grabXml OpenLink
     */
    private static void showGrabDialog(final Activity mContext, final Call_Type callType, final String fromId,
                                       final String groupId, final String callId, final String grabXml) {
        // A nonzero can-use flag, stored from nv.iud at sign-in, shows the stored refusal message
        // and stops here.
        if (UrlParamsUtils.getIsRedCanUse() != 0) {
            UIUtils.showToast(mContext, mContext.getClass().getName(), UrlParamsUtils.getRedCanNotUseMsg());
        } else {
            // 判断抢红包弹框之间的间隔
            nowTime = System.currentTimeMillis();
            // A call within 2000 ms of the last accepted one is dropped silently. showDialogTime
            // moves only when a call passes. With a call accepted at t, one at t+1500 is dropped
            // (1500 <= 2000), and one at t+2100 passes.
            if (nowTime - UrlParamsUtils.showDialogTime <= 2000) {
                return;
            }

            UrlParamsUtils.showDialogTime = nowTime;
            LogF.d(TAG, "showGrabDialog ###  ");


            // 解析Xml实体为Bean4XmlFromApp
            List<Object> itemList = XmlUtils.parse(grabXml, Bean4XmlFromApp.class, "body");
            Bean4XmlFromApp bean4redxml = null;
            System.out.println(itemList);
            if (itemList.size() >= 1) {
                bean4redxml = (Bean4XmlFromApp) itemList.get(0);
                System.out.println(bean4redxml);
                LogF.d(TAG, bean4redxml.toString());

                Gson g = new Gson();
                // The original_link field holds JSON. Its s and e values go to the server and are
                // later set on the header as signinfo and enidentifier. A null result shows
                // nothing.
                final Bean4XmlOpenLink bean4OpenLink = g.fromJson(bean4redxml.getOriginal_link(), Bean4XmlOpenLink.class);
                if (bean4OpenLink != null) {
                    // Both listeners below dismiss this dialog before doing anything else.
                    showLoadingDialog(mContext);
                    DataManager.getRedBagDetailByStatus(mContext, bean4OpenLink.s, bean4OpenLink.e,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    System.out.println(jsonObject);
                                    dismissLoadingDialog();
                                    LogF.d(TAG, " getRedBagDetailByStatus4Per onResponse  =  " + jsonObject);

                                    if (jsonObject == null) {
                                        UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据为空");
                                    } else {
                                        Gson g = new Gson();
                                        Response4GetTakenList bean = g.fromJson(jsonObject.toString(),
                                                Response4GetTakenList.class);
                                        int mCode = bean.code;
                                        // 40640 fills the header with the sender, s, e and the
                                        // call type. The dialog opens only if UIUtils reports this
                                        // activity's class as on top; otherwise the reply is
                                        // dropped without a message.
                                        if (mCode == 40640) {
                                            if (bean.resp_msg != null && bean.resp_msg.rbinfo != null) {
                                                Bean4GetTokenListHeader headerInfo = bean.resp_msg.rbinfo;
                                                headerInfo.grabNickname = fromId;
                                                headerInfo.signinfo = bean4OpenLink.s;
                                                headerInfo.enidentifier = bean4OpenLink.e;
                                                if (Call_Type.one2one == callType) {
                                                    headerInfo.callType = "1";// 单聊
                                                } else if (Call_Type.one2GroupChat == callType) {
                                                    headerInfo.callType = "2";// 点对多 群聊
                                                    headerInfo.groupId = groupId;
                                                } else if (Call_Type.one2GroupSend == callType) {
                                                    headerInfo.callType = "3";// 点对多 群发
                                                    headerInfo.groupId = groupId;
                                                }
                                                if (UIUtils
                                                        .isApplicationBroughtToTop(mContext, mContext.getClass().getName())) {
                                                    try {
                                                        Dialog4GrabRedPaper redPaperDialog = new Dialog4GrabRedPaper(
                                                                mContext, mCode, headerInfo);

                                                        // The animation is set before show, and
                                                        // touch-outside cancelling is turned off after show.
                                                        // Any exception while building or showing the dialog
                                                        // is only logged.
                                                        redPaperDialog.showAnim(new BounceEnter()).show();
                                                        redPaperDialog.setCanceledOnTouchOutside(false);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        LogF.d(TAG, "抢红包弹框报错");
                                                    }
                                                }
                                            } else {
                                                // 数据为空或异常
                                                UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据错误");
                                            }

                                        } else if (mCode == 40601) {
                                            // 40601 and 40602 build the same header as 40640 but
                                            // leave callType and groupId unset. The code itself is
                                            // passed to the dialog.
                                            if (bean.resp_msg != null && bean.resp_msg.rbinfo != null) {
                                                Bean4GetTokenListHeader headerInfo = bean.resp_msg.rbinfo;
                                                headerInfo.grabNickname = fromId;
                                                headerInfo.signinfo = bean4OpenLink.s;
                                                headerInfo.enidentifier = bean4OpenLink.e;
                                                if (UIUtils.isApplicationBroughtToTop(mContext,
                                                        mContext.getClass().getName())) {
                                                    try {
                                                        Dialog4GrabRedPaper redPaperDialog = new Dialog4GrabRedPaper(
                                                                mContext, mCode, headerInfo);
                                                        redPaperDialog.showAnim(new BounceEnter()).show();
                                                        redPaperDialog.setCanceledOnTouchOutside(false);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        LogF.d(TAG, "抢红包弹框报错");
                                                    }
                                                }
                                            } else {
                                                // 数据为空或异常
                                                UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据错误");
                                            }
                                        } else if (mCode == 40602) {
                                            if (bean.resp_msg != null && bean.resp_msg.rbinfo != null) {
                                                Bean4GetTokenListHeader headerInfo = bean.resp_msg.rbinfo;
                                                headerInfo.grabNickname = fromId;
                                                headerInfo.signinfo = bean4OpenLink.s;
                                                headerInfo.enidentifier = bean4OpenLink.e;
                                                if (UIUtils.isApplicationBroughtToTop(mContext,
                                                        mContext.getClass().getName())) {
                                                    try {
                                                        Dialog4GrabRedPaper redPaperDialog = new Dialog4GrabRedPaper(
                                                                mContext, mCode, headerInfo);
                                                        redPaperDialog.showAnim(new BounceEnter()).show();
                                                        redPaperDialog.setCanceledOnTouchOutside(false);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        LogF.d(TAG, "抢红包弹框报错");
                                                    }
                                                }
                                            } else {
                                                // 数据为空或异常
                                                UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器返回数据错误");
                                            }
                                        } else if (mCode == 40637) {
                                            // 40637 and 40639 open the group result screen with e
                                            // and s directly, with no dialog and no on-top check.
                                            Activity4ReceiveResult4Group.getInstance(mContext, bean4OpenLink.e,
                                                    bean4OpenLink.s);
                                        } else if (mCode == 40639) {
                                            Activity4ReceiveResult4Group.getInstance(mContext, bean4OpenLink.e,
                                                    bean4OpenLink.s);
                                        } else if (mCode == 40002
                                                || mCode == 30007
                                                || mCode == 40004
                                                || mCode == 40005
                                                || mCode == 40007
                                                || mCode == 40008
                                                || mCode == 40006
                                                || mCode == 40014) {
                                            // For these sign-in related codes, a toast appears
                                            // only when DataManager holds no queued retries.
                                            // Unlike the sign-in error path, the queue is not
                                            // cleared here.
                                            LogF.d(TAG, "统一认证相关" + bean.toString());
                                            if (DataManager.getRetrySize() == 0) {
                                                UIUtils.showToast(mContext, mContext.getClass().getName(), bean.message);
                                            }

                                        } else {
                                            // Any other code shows the server message as it
                                            // stands.
                                            UIUtils.showToast(mContext, mContext.getClass().getName(), bean.message);
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Queued retries are discarded and the loading dialog is closed before
                            // the toast is chosen.
                            DataManager.clearRetryMap();
                            LogF.d(TAG, " showGrabDialog onErrorResponse +"
                                    + (volleyError == null ? volleyError : volleyError.getMessage()));
                            dismissLoadingDialog();
                            // The class name before the first colon picks the toast. Names are
                            // compared exactly as written, and any name not listed gets the
                            // generic busy message.
                            String err = volleyError.toString().split(":")[0];
                            if (err.equals("com.android.volley.NoConnectionError")||err.equals("com.android.volley.TimeoutError")) {
                                UIUtils.showToast(mContext, mContext.getClass().getName(), R.string.time_out_msg);
                            } else if (err.equals("com.android.volley.s")) {
                                UIUtils.showToast(mContext, mContext.getClass().getName(), "红包加载异常");
                            } else if (err.equals("com.android.volley.j")) {
                                UIUtils.showToast(mContext, mContext.getClass().getName(), "服务器繁忙!");
                            } else if (err.equals("com.android.volley.r")) {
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

    /**
     * 打开钱包首页（现金与流量红包入口）
     *
     * @param activity 界面上下文
     * @param userName 当前登录用户的名字
     */
    public static void startRedPacket(Activity activity, String userName) {
        // The main area screen reads the user name under the Current_login_UserName key.
        Intent intent = new Intent(activity, Activity4MainArea.class);
        intent.putExtra("Current_login_UserName", userName);
        activity.startActivity(intent);
    }

    /**
     * 给个人发红包
     *
     * @param activity 界面上下文
     * @param userName 发送者名字
     * @param receiverMsisdn 接收者号码
     */
    public static void sendPerRedPacket(Activity activity, String userName, String receiverMsisdn) {
        // The screen's static getInstance does the launching.
        Activity4SendRedPacket4Per.getInstance(activity, userName, receiverMsisdn);
    }

    /**
     * 给群发红包
     *
     * @param activity 界面上下文
     * @param userName 发送者名字
     * @param groupId 群ID
     */
    public static void sendGroupRedPacket(Activity activity, String userName, String groupId) {
        // The screen's static getInstance does the launching.
        Activity4SendCashRedPacketGroup.getInstance(activity, userName, groupId);
    }

    /**
     * 绘制loading dialog
     */
    public static void showLoadingDialog(Activity mContext) {
        // Each call replaces the shared reference with a new dialog.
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

            // No window is opened for an activity that is already finishing. The reference is
            // still kept, so a later dismiss call clears it.
            if (!mContext.isFinishing()) {
                mLoadingDialog.show();
            }
        }
    }

    /**
     * 关闭loading dialog
     */
    public static void dismissLoadingDialog() {
        // Safe to call when nothing is showing. The reference is reset to null either way, so
        // repeated calls have no effect.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }
}
