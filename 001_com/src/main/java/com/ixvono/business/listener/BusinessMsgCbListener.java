package com.ixvono.business.listener;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.chinamobile.app.utils.Bean4XmlFromApp;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.utils.TimeUtil;
import com.obvalin.redpaper.utils.XmlUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.GroupManagerNetControl;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.ResUtil;
import com.cmcc.cmrcs.android.ui.utils.VcardContactUtils;
import com.cmic.module_base.R;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcImConf;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcImImdn;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.rcs.jrsdk.JRGroupItem;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.ixvono.business.logic.BusinessFileLogic;
import com.ixvono.business.logic.BusinessFileLogicX;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.logic.BusinessGroupChatLogic;
import com.ixvono.business.logic.BusinessGroupOperaLogic;
import com.ixvono.business.logic.BusinessMsgLogic;
import com.ixvono.business.manager.CountDownTimerUtil;
import com.ixvono.business.manager.lmsg.BaseLMsg;
import com.ixvono.business.manager.lmsg.LMsgFactory;
import com.ixvono.business.manager.pmsg.BasePMsg;
import com.ixvono.business.manager.pmsg.PMsgFactory;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.GroupInvite;
import com.ixvono.business.model.GroupNotifyUtils;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.model.OAMessage;
import com.ixvono.business.model.Platform;
import com.ixvono.business.model.ReadedSyncMsg;
import com.ixvono.business.model.SysMsg;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.GroupInviteUtils;
import com.ixvono.business.util.GroupMemberInfoUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.business.util.RcsMessageUtils;
import com.ixvono.business.util.SysMsgUtils;
import com.ixvono.business.util.Type;
import com.ixvono.business.withdrawmsg.WithDrawMsgUtil;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.RedUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.juphoonwrapper.IConfWrapper;
import com.ixvono.core.juphoonwrapper.IFileWrapper;
import com.ixvono.core.juphoonwrapper.IGeolocationWrapper;
import com.ixvono.core.juphoonwrapper.IGroupChatWrapper;
import com.ixvono.core.juphoonwrapper.ILMsgWrapper;
import com.ixvono.core.juphoonwrapper.IPMsgWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.listener.BusinessGeoLocationCbListener;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.RcsUri;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.MainModuleConst;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.umeng.analytics.MobclickAgent;
import com.welravio.rcs.business.listener.BusinessMsgListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sqlcipher.database.SQLiteDatabase;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import rx.functions.Func1;

/**
 * A single instance serves the whole process; the first getInstance(BusinessGlobalLogic) call
 * creates it. Inside this class, the public static fields below are written only by the
 * offline-batch callbacks, isShowNotify and the group-list subscription callbacks.
 */
public class BusinessMsgCbListener extends DeprecatedBusinessMsgCbListener {
    /**
     * 群发短信
     **/
    public static final int GORUPSMSCOOIE = 0x7ffffffe;
    /**
     * 请求交换名片同意书
     **/
    public static final int CARDEXCHANGAGREEMENT = 0x7ffffffd;
    /**
     * Compared only in rcsImCbFileReleased. A match sets isNetworkError, which feeds the log line
     * and does not change how the release is stored.
     */
    public final static int MTC_IM_ERR_NETWORK = 59916;
    /**
     * Counts the messages whose notification isShowNotify suppressed because they arrived offline.
     * rcsImCbOfflineMsgStart resets it to 0 and rcsImCbOfflineMsgStop logs the final total.
     */
    public static int iOffLineMsgCount = 0;
    /**
     * Wall-clock stamp from TimeManager, taken when an offline batch starts and taken again when
     * it stops.
     */
    public static long lOffLineMsgTime = 0;
    /**
     * True from rcsImCbOfflineMsgStart until the last statement of rcsImCbOfflineMsgStop, which
     * runs after every change notification and the action 142 bundle have gone out.
     */
    public static boolean isLoadingOffLineMsg = false;
    public static boolean isLoading = false;
    /**
     * Both rcsImCbConfSubsLstOk and rcsImCbConfSubsLstFailed set this back to true, so a new
     * group-list subscription is allowed after either outcome.
     */
    public static boolean canSubscribeGroupList = true;
    /**
     * Read-sync records handed to the PMsg and LMsg receivers during an offline batch. It is
     * created empty at offline start and drained through updateSyncMsgSeen at offline stop. Until
     * the first offline start it is null, and that null is passed on to the receivers.
     */
    ArrayList<ReadedSyncMsg> syncMsgList;
    /**
     * System Msg map
     **/
    private static HashMap<Integer, SysMsg> sSysMsgMap = new HashMap<Integer, SysMsg>();
    private static HashMap<String, String> tempMap = new HashMap<>();
    private static BusinessMsgCbListener mBusinessMsgCbListener;
    /**
     * Keyed by address, this holds the last queued object per address during one offline batch, so
     * conversation triggers run once per address rather than once per row. It is cleared near the
     * end of each batch.
     */
    protected HashMap<String, Object> cacheTempAddr = new HashMap<>();
    /**
     * Context object
     */
    private Context mContext = RcsService.getService();
    /**
     * Receives every action bundle this class sends to the app. It is fixed by the first
     * getInstance call.
     */
    private BusinessGlobalLogic mGlobalLogic;
    private static final String TAG = "BusinessMsgCbListener";
    /**
     * These SDK wrappers are fetched once in the constructor. The callbacks read message, file,
     * group-session and conference details through them by the integer id the SDK supplies.
     */
    private IPMsgWrapper mPMsgWrapper;
    private ILMsgWrapper mLMsgWrapper;
    private IFileWrapper mFileWrapper;
    private IGroupChatWrapper mGroupChatWrapper;
    private IConfWrapper mConfWrapper;
    private IGeolocationWrapper mGeolocationWrapper;

    /**
     * Private, so instances come only from getInstance. It keeps the wrapper references that
     * SdkWrapperManager returns at creation time.
     */
    private BusinessMsgCbListener(BusinessGlobalLogic globalLogic) {
        mGlobalLogic = globalLogic;
        mPMsgWrapper = SdkWrapperManager.getPMsgWrapper();
        mLMsgWrapper = SdkWrapperManager.getLMsgWrapper();
        mFileWrapper = SdkWrapperManager.getFileWrapper();
        mGroupChatWrapper = SdkWrapperManager.getGroupChatWrapper();
        mConfWrapper = SdkWrapperManager.getConfWrapper();
        mGeolocationWrapper = SdkWrapperManager.getGeolocationWrapper();

    }

    /**
     * Creates the instance on the first call. Later calls return the same instance and ignore
     * their argument, so the BusinessGlobalLogic from the first caller stays in use. Unlike the
     * no-argument overload, this method is not synchronized.
     */
    public static BusinessMsgCbListener getInstance(BusinessGlobalLogic globalLogic) {
        if (mBusinessMsgCbListener == null) {
            mBusinessMsgCbListener = new BusinessMsgCbListener(globalLogic);
        }

        return mBusinessMsgCbListener;
    }

    /**
     * Returns null until the one-argument getInstance has run once.
     */
    public static synchronized BusinessMsgCbListener getInstance() {
        return mBusinessMsgCbListener;
    }

    /**
     * Handles a successful PMsg send, with the cookie choosing the path. The group-SMS marker only
     * notifies the app and triggers points. A message with GrpMInd updates the group notify row. A
     * message with PubInd updates its Platform row. Any other message updates its Message row to
     * status 2 and starts the countdown.
     */
    @Override
    public void rcsImCbPMsgSendOk(int dwMsgId) {
        final int contentType = mPMsgWrapper.rcsImPMsgGetContentType(dwMsgId);
        String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
        mPMsgWrapper.rcsImPMsgGetImdnType(dwMsgId);
        String content = mPMsgWrapper.rcsImPMsgGetContent(dwMsgId);
        String textSize = mPMsgWrapper.rcsImPMsgGetFontInfo(dwMsgId);
        LogF.i(TAG, "bingle--rcsImCbPMsgSendOk: dwMsgId=" + dwMsgId + ",content=" + content + "; textSize=" + textSize + "; contentType" + contentType + ";imdnMsgId:" + imdnMsgId);
        Object zCookie = mPMsgWrapper.rcsImPMsgGetCookie(dwMsgId);
        LogF.d(TAG, "rcsImCbPMsgSendOk:  zCookie : " + zCookie);
        // The cookie can arrive boxed as an Integer or a Long. A Long is narrowed to its low 32
        // bits, so 42L gives 42. Null or any other type leaves the value at 0.
        int cookie = 0;
        if (zCookie != null) {
            if (zCookie instanceof Integer) {
                cookie = (int) zCookie;
            } else if (zCookie instanceof Long) {
                long tempCook = (long) zCookie;
                cookie = (int) tempCook;
            }
        }

        // The marker cookie has no row to update. It only sends action 35 to the app and calls the
        // points trigger with the values 210 and true.
        if (cookie == GORUPSMSCOOIE) {
            // 群短信
            LogF.i(TAG, "cookie = " + cookie + " 来自群短信 OK");
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 35);
            mGlobalLogic.sendMsgToApp(bundleApp);
            BonusPointsProxy.instance.getServiceInterface().handleTriggerByMsgType(210, true, null);
        } else {
            // Content type 20 also reports the outcome in an action 32 bundle, with the cookie as
            // USER_ID. Handling then continues with the checks below.
            if (contentType == 20) {
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 32);
                bundleApp.putInt("USER_ID", cookie);
                mGlobalLogic.sendMsgToApp(bundleApp);
            }
            boolean isPlatformMsg = mPMsgWrapper.rcsImPMsgHasPubInd(dwMsgId);
            // GrpMInd is tested before PubInd, so a message that carries both is handled only as a
            // group SMS.
            if (mPMsgWrapper.rcsImPMsgHasGrpMInd(dwMsgId)) {
                GroupNotifyUtils.updateSMS(mContext, cookie, 2);
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 35);
                mGlobalLogic.sendMsgToApp(bundleApp);
            } else if (isPlatformMsg) {
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 42);
                mGlobalLogic.sendMsgToApp(bundleApp);
                // 删除IMDN消息
                BusinessGlobalLogic.removePlatFormMsgId(cookie);
                // 更新sql
                Bundle bun = new Bundle();
                mPMsgWrapper.rcsImPMsgGetPartp(dwMsgId, bun);
                String pa_uuid = bun.getString("PPCURI");
                LogF.i(TAG, "" + contentType);
                Platform mPlatform = new Platform();
                // If the stripped participant URI is empty, the Platform address field stays unset
                // and only the id, IMDN id, read flag and status are supplied to the update.
                String formatPA_UUID = formatPA_UUID(pa_uuid);
                if (!TextUtils.isEmpty(formatPA_UUID)) {
                    mPlatform.setAddress(formatPA_UUID);
                }
                mPlatform.setMsgId(imdnMsgId);
                mPlatform.setRead(true);
                mPlatform.setStatus(2);
                mPlatform.setId(cookie);
                MessageUtils.updatePlatform(mContext, mPlatform);

                // 平台CC消息
                if (cookie > 0) {
                    // The CC message goes out only for a positive cookie. A missing cookie reads
                    // as 0 and skips it.
                    BusinessMsgLogic.getInstence().sendPlatformCCMessage(RcsCliDb.getUserName(), formatPA_UUID, imdnMsgId,
                            content);
                }

            } else {
                // 文本消息或文件消息
                Bundle bundle = new Bundle();
                mPMsgWrapper.rcsImPMsgGetPartp(dwMsgId, bundle);
                String ppcuri = bundle.getString("PPCURI");
                String sendNumber = RcsUri.Rcs_UriGetUserPart(ppcuri);
                LogF.i(TAG, "rcsImCbPMsgSendOk: sendNumber=" + sendNumber + ",RcsCliDb.getUserName()=" + RcsCliDb.getUserName());

                // Removes the cookie from the pending-message registry in BusinessGlobalLogic
                // before the row is updated.
                BusinessGlobalLogic.removeMsgId(cookie);
                Message message = new Message();
                message.setId(cookie);
                message.setRead(true);
                // Keeps at most the first two characters of the font info. A five-character value
                // is cut to its first two; a one-character value stays whole.
                if (!TextUtils.isEmpty(textSize)) {
                    message.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
                }
                // 更新sql
                message.setStatus(2);
                message.setMsgId(imdnMsgId);

                // When delivery reports are requested, the receipt starts at 0, and
                // rcsImCbImdnRecvDeliNtfy later raises it to 1, or rcsImCbImdnRecvDeliForwarded to
                // 2. Otherwise -1 is stored.
                boolean Succ = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
                if (Succ) {
                    message.setMessage_receipt(0);
                } else {
                    message.setMessage_receipt(-1);
                }

                // 撤回消息
                if (contentType == 24) {
                    LogF.i(TAG, "bingle--send withdraw message callback");
                    // The withdraw case stores type 256 with the localized withdraw text by
                    // default. If WithDrawMsgUtil had flagged this IMDN id as a text withdraw, it
                    // stores type 448 with withdraw extra data instead. The lookup also removes
                    // that flag.
                    int type = 256;
                    int isTxtWithDraw = WithDrawMsgUtil.getAndRemoveTxtWithDraw(imdnMsgId);
                    if (isTxtWithDraw == 1) {
                        type = 448;
                        message.setCallMsgExtra(WithDrawMsgUtil.getWithDrawExtraStr(message.getBody()));
                    } else {
                        message.setBody(mContext.getString(R.string.you_withdraw_a_message));
                    }
                    message.setType(type);
                    message.setMsgId(imdnMsgId);
                    LogF.i(TAG, "bingle--message.getMsgId()" + message.getMsgId());
                    MessageUtils.updateMessage(mContext, message);
                } else {
                    LogF.i(TAG, "rcsImCbPMsgSendOk: dwMsgId=" + dwMsgId + ",imdnMsgId=" + imdnMsgId);
                    MessageUtils.updateMessage(mContext, message);
                    // Add bonus point
                    int msgType = MessageUtils.queryMsgType(mContext, message.getId());
                    BonusPointsProxy.instance.getServiceInterface().handleTriggerByMsgType(msgType, false, null);
                    // The countdown starts for every successful send unless the stored
                    // APP_CHAT_MODE is 6. A missing preference reads as -1, so the countdown
                    // starts.
                    final int mode = (int) SharePreferenceUtils.getDBParam(mContext, "APP_CHAT_MODE", -1);
                    if (mode != 6) {
                        CountDownTimerUtil.getInstance().startCountDown(mContext, imdnMsgId, -1, false, textSize, "BusinessMsgCbListener");
                    }
                }
            }
        }
    }

    /**
     * Failure counterpart of rcsImCbPMsgSendOk: rows get status 3 instead of 2, and there is no
     * countdown, no points trigger and no registry removal. Only an Integer cookie is read here,
     * so a Long cookie leaves 0.
     */
    @Override
    public void rcsImCbPMsgSendFailed(int dwMsgId, int dwStatCode) {
        LogF.i(TAG, "rcsImCbPMsgSendFailed: dwMsgId: "
                + dwMsgId + " dwStatCode: " + dwStatCode);
        Object zCookie = mPMsgWrapper.rcsImPMsgGetCookie(dwMsgId);
        LogF.d(TAG, "rcsImCbPMsgSendFailed:  zCookie : " + zCookie);
        int cookie = 0;
        if (zCookie != null) {
            if (zCookie instanceof Integer) {
                cookie = (int) zCookie;
            }
        }

        if (cookie == GORUPSMSCOOIE) {
            // 群短信
            LogF.i(TAG, "cookie = " + zCookie + " 来自群短信");
            Bundle bundleApp = new Bundle();
            // Status 59938, which the log marks as out of quota, sends action 37; every other code
            // sends action 36. The GrpMInd branch below uses the same split.
            if (dwStatCode == 59938) {
                LogF.i(TAG, "rcsImCbPMsgSendFailed: out quota dwStatCode: " + dwStatCode);
                bundleApp.putInt("action", 37);
            } else {
                bundleApp.putInt("action", 36);
            }
            mGlobalLogic.sendMsgToApp(bundleApp);
        } else {
            if (mPMsgWrapper.rcsImPMsgHasGrpMInd(dwMsgId)) {
                // 群短信
                GroupNotifyUtils.updateSMS(mContext, cookie, 3);
                Bundle bundleApp = new Bundle();
                if (dwStatCode == 59938) {
                    LogF.i(TAG, "rcsImCbPMsgSendFailed: out quota dwStatCode: " + dwStatCode);
                    bundleApp.putInt("action", 37);
                } else {
                    bundleApp.putInt("action", 36);
                }
                mGlobalLogic.sendMsgToApp(bundleApp);
            } else {
                String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
                int contentType = mPMsgWrapper.rcsImPMsgGetContentType(dwMsgId);
                LogF.i(TAG, "rcsImCbPMsgSendFailed: imdnMsgId: " + imdnMsgId + " contentType: " + contentType);
                String textSize = mPMsgWrapper.rcsImPMsgGetFontInfo(dwMsgId);

                // Content type 20 reports the failure in an action 33 bundle carrying the cookie
                // as USER_ID.
                if (contentType == 20) {
                    Bundle bundleApp = new Bundle();
                    bundleApp.putInt("action", 33);
                    bundleApp.putInt("USER_ID", cookie);
                    mGlobalLogic.sendMsgToApp(bundleApp);
                }
                boolean isPlatformMsg = mPMsgWrapper.rcsImPMsgHasPubInd(dwMsgId);
                if (isPlatformMsg) {
                    Bundle bundleApp = new Bundle();
                    bundleApp.putInt("action", 43);
                    mGlobalLogic.sendMsgToApp(bundleApp);
                    // 更新sql
                    LogF.i(TAG, "" + contentType);
                    Platform mPlatform = new Platform();
                    Bundle bun = new Bundle();
                    mPMsgWrapper.rcsImPMsgGetPartp(dwMsgId, bun);
                    String pa_uuid = bun.getString("PPCURI");
                    String formatPA_UUID = formatPA_UUID(pa_uuid);
                    if (!TextUtils.isEmpty(formatPA_UUID)) {
                        mPlatform.setAddress(formatPA_UUID);
                    }
                    mPlatform.setId(cookie);
                    mPlatform.setRead(true);
                    mPlatform.setStatus(3);
                    mPlatform.setId(cookie);
                    MessageUtils.updatePlatform(mContext, mPlatform);
                } else {
                    // 点对点消息
                    LogF.i(TAG, "rcsImCbPMsgSendFailed: textSize: "
                            + textSize + " dwStatCode: " + dwStatCode);
                    Message message = new Message();
                    message.setId(cookie);
                    if (!TextUtils.isEmpty(textSize)) {
                        message.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
                    }
                    // 更新sql
                    message.setRead(true);
                    message.setStatus(3);
                    message.setMsgId(imdnMsgId);
                    MessageUtils.updateMessage(mContext, message);
                }

            }
        }
    }

    /**
     * Live entry point. It passes null lists so the receiver writes rows directly instead of
     * queuing them for the offline batch, and it logs how long handling took.
     */
    @Override
    public void rcsImCbPMsgRecvMsg(int dwMsgId) {
        long beginTime = TimeManager.currentTimeMillis();
        rcsImCbPMsgRecvMsg(dwMsgId, null, null);
        LogF.i(TAG, "单聊消息 接收时间：" + (TimeManager.currentTimeMillis() - beginTime));
    }

    /**
     * Returns false for a message that arrived offline and counts the call in iOffLineMsgCount, so
     * calling it twice for one message counts that message twice. Online messages always return
     * true.
     */
    public boolean isShowNotify(boolean offline) {
        boolean isShowSend = true;
        if (offline) {
            LogF.i(TAG, "isShowNotify iOffLineMsgCount:" + iOffLineMsgCount);
            isShowSend = false;
            iOffLineMsgCount++;
        }
        return isShowSend;
    }

    /**
     * Success handler for LMsg sends, using the same cookie rules as the PMsg path. Here content
     * type 17 marks the withdraw case, and there is no type 20 report, no GrpMInd branch and no
     * points trigger.
     */
    @Override
    public void rcsImCbLMsgSendOK(int dwMsgId) {
        String imdnMsgId = mLMsgWrapper.rcsImLMsgGetImdnMsgId(dwMsgId);
        int contentType = mLMsgWrapper.rcsImLMsgGetContentType(dwMsgId);
        mLMsgWrapper.rcsImLMsgGetImdnType(dwMsgId);
        String content = mLMsgWrapper.rcsImLMsgGetContent(dwMsgId);
        LogF.i(TAG, "rcsImCbLMsgSendOK: dwMsgId=" + dwMsgId + ",content"
                + content + " msgID = " + imdnMsgId);
        Object zCookie = mLMsgWrapper.rcsImLMsgGetCookie(dwMsgId);
        LogF.d(TAG, "rcsImCbLMsgSendOK:  zCookie : " + zCookie);
        int cookie = 0;
        if (zCookie != null) {
            if (zCookie instanceof Integer) {
                cookie = (int) zCookie;
            } else if (zCookie instanceof Long) {
                long tempCook = (long) zCookie;
                cookie = (int) tempCook;
            }
        }

        if (cookie == GORUPSMSCOOIE) {
            // 群短信
            LogF.i(TAG, "cookie = " + cookie + " 来自群短信 OK");
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 35);
            mGlobalLogic.sendMsgToApp(bundleApp);
        } else {
            int msgType = mLMsgWrapper.rcsImLMsgGetContentType(dwMsgId);
            boolean isPlatformMsg = mLMsgWrapper.rcsImLMsgHasPubInd(dwMsgId);
            if (isPlatformMsg) {
                // 删除IMDN消息
                BusinessGlobalLogic.removePlatFormMsgId(cookie);
                // 更新sql
                LogF.i(TAG, "" + msgType);
                Bundle bun = new Bundle();
                mLMsgWrapper.rcsImLMsgGetPartp(dwMsgId, bun);
                String pa_uuid = bun.getString("PPCURI");
                Platform mPlatform = new Platform();
                String formatPA_UUID = formatPA_UUID(pa_uuid);
                if (!TextUtils.isEmpty(formatPA_UUID)) {
                    mPlatform.setAddress(formatPA_UUID);
                }
                mPlatform.setMsgId(imdnMsgId);
                mPlatform.setRead(true);
                mPlatform.setStatus(2);
                mPlatform.setId(cookie);
                MessageUtils.updatePlatform(mContext, mPlatform);
                // 平台CC消息
                if (cookie > 0) {
                    BusinessMsgLogic.getInstence().sendPlatformCCMessage(RcsCliDb.getUserName(), formatPA_UUID, imdnMsgId,
                            content);
                }
            } else {
                BusinessGlobalLogic.removeMsgId(cookie);
                Message message = new Message();
                message.setId(cookie);
                message.setRead(true);
                message.setStatus(2);
                message.setMsgId(imdnMsgId);

                boolean Succ = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
                if (Succ) {
                    message.setMessage_receipt(0);
                } else {
                    message.setMessage_receipt(-1);
                }
                String textSize = mLMsgWrapper.rcsImLMsgGetFontInfo(dwMsgId);
                if (!TextUtils.isEmpty(textSize)) {
                    // 更新sql
                    message.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
                }
                // 撤回消息
                if (contentType == 17) {
                    LogF.i(TAG, "bingle--send withdraw Large message callback");
                    message.setBody(mContext.getString(R.string.you_withdraw_a_message));
                    int type = 256;
                    message.setType(type);
                    message.setMsgId(imdnMsgId);
                    LogF.i(TAG, "bingle--message.getMsgId()" + message.getMsgId());
                    MessageUtils.updateMessage(mContext, message);
                } else {
                    LogF.i(TAG, "bingle--rcsImCbLMsgSendOK: dwMsgId=" + dwMsgId + ",imdnMsgId" + imdnMsgId);
                    MessageUtils.updateMessage(mContext, message);

                    final int mode = (int) SharePreferenceUtils.getDBParam(mContext, "APP_CHAT_MODE", -1);
                    if (mode != 6) {
                        CountDownTimerUtil.getInstance().startCountDown(mContext, imdnMsgId, -1, false, textSize, "BusinessMsgCbListener");
                    }
                }
            }
        }
    }

    /**
     * Marks a failed LMsg row status 3 in the Platform or Message table. Transfers with SpamInd
     * are skipped entirely, and this path sends no action bundle to the app.
     */
    @Override
    public void rcsImCbLMsgSendFailed(int dwMsgId, int dwStatCode) {
        LogF.i(TAG, "rcsImCbLMsgSendFailed: dwMsgId: " + dwMsgId + " dwStatCode: " + dwStatCode);
        Object zCookie = mLMsgWrapper.rcsImLMsgGetCookie(dwMsgId);
        LogF.d(TAG, "rcsImCbLMsgSendFailed:  zCookie : " + zCookie);
        int cookie = 0;
        if (zCookie != null) {
            if (zCookie instanceof Integer) {
                cookie = (int) zCookie;
            }
        }


        if (!mLMsgWrapper.rcsImLMsgHasSpamInd(dwMsgId)) {
            String imdnMsgId = mLMsgWrapper.rcsImLMsgGetImdnMsgId(dwMsgId);
            mLMsgWrapper.rcsImLMsgGetImdnType(dwMsgId);
            mLMsgWrapper.rcsImLMsgGetContent(dwMsgId);
            mLMsgWrapper.rcsImLMsgGetContentType(dwMsgId);
            boolean isPlatformMsg = mLMsgWrapper.rcsImLMsgHasPubInd(dwMsgId);
            if (isPlatformMsg) {
                // 更新sql
                Platform mPlatform = new Platform();
                Bundle bun = new Bundle();
                mLMsgWrapper.rcsImLMsgGetPartp(dwMsgId, bun);
                String pa_uuid = bun.getString("PPCURI");
                String formatPA_UUID = formatPA_UUID(pa_uuid);
                if (!TextUtils.isEmpty(formatPA_UUID)) {
                    mPlatform.setAddress(formatPA_UUID);
                }
                mPlatform.setMsgId(imdnMsgId);
                mPlatform.setRead(true);
                mPlatform.setStatus(3);
                mPlatform.setId(cookie);
                MessageUtils.updatePlatform(mContext, mPlatform);
            } else {
                Message message = new Message();
                message.setId(cookie);
                message.setRead(true);
                message.setStatus(3);
                String textSize = mLMsgWrapper.rcsImLMsgGetFontInfo(dwMsgId);
                if (!TextUtils.isEmpty(textSize)) {
                    // 更新sql
                    message.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
                }
                message.setMsgId(imdnMsgId);
                MessageUtils.updateMessage(mContext, message);
            }
        }
    }

    /**
     * Live entry for LMsg receipt. The null lists make the receiver write directly.
     */
    @Override
    public void rcsImCbLMsgRecvMsg(int dwMsgId) {
        rcsImCbLMsgRecvMsg(dwMsgId, null, null);
    }

    /**
     * LMsgFactory picks the receiver for this message id. Both lists are null for live delivery
     * and non-null when called from rcsImCbOfflineMsgLstRecv, and they must be set before
     * handleMsg runs.
     */
    public void rcsImCbLMsgRecvMsg(int dwMsgId, ArrayList<Object> offlineList, ArrayList<ReadedSyncMsg> syncMsgList) {
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: dwMsgId: " + dwMsgId);
        BaseLMsg baseLMsg = LMsgFactory.getLMsgReceiver(mContext, dwMsgId);
        baseLMsg.setOfflineList(offlineList);
        baseLMsg.setSyncMsgList(syncMsgList);
        baseLMsg.handleMsg();
    }

    @Override
    public void rcsImCbImdnRecvDeliFailed(int dwImdnId) {


    }

    /**
     * Final callback for an outgoing file. A CARDEXCHANGAGREEMENT cookie is reported to the app as
     * action 285 with the file name, address and IMDN id. Any other cookie logs an analytics
     * event, marks the Platform, GroupChat or Message row sent with the final byte count, and
     * releases the next queued image for that chat.
     */
    @Override
    public void rcsImCbFileSendOk(int dwTrsfId, int iSentSize, int iTotalSize) {
        Object zCookie = mFileWrapper.rcsImFileGetCookie(dwTrsfId);
        int cookie = 0;
        if (zCookie != null) {
            if (zCookie instanceof Integer) {
                cookie = (int) zCookie;
            } else if (zCookie instanceof Long) {
                long tempCook = (long) zCookie;
                cookie = (int) tempCook;
            }
        }
        LogF.i(TAG, "rcsImCbFileSendOk: dwTrsfId: " + dwTrsfId);
        // Transfers with SpamInd skip everything below, including removal of the transfer id from
        // RcsImServiceBinder.
        if (!mFileWrapper.rcsImFileHasSpamInd(dwTrsfId)) {
            RcsImServiceBinder.removeTransId(dwTrsfId);
            Bundle bundle = new Bundle();
            mFileWrapper.rcsImFileGetPartp(dwTrsfId, bundle);
            String address = bundle.getString("PPCURI");
            address = RcsUri.Rcs_UriGetUserPart(address);

            String fileName = mFileWrapper.rcsImFileGetName(dwTrsfId);
            String fileType = mFileWrapper.rcsImFileGetType(dwTrsfId);
            String fileTransId = mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);
            mFileWrapper.rcsImFileGetSize(dwTrsfId);
            String imdnMsgId = mFileWrapper.rcsImFileGetImdnMsgId(dwTrsfId);
            mFileWrapper.rcsImFileGetDateTime(dwTrsfId);
            int type = Type.getRichMediaType(fileName, false);

            LogF.i(TAG, "rcsImCbFileSendOk: dwTrsfId: " + dwTrsfId + " iSentSize: " + iSentSize + " iTotalSize: " + iTotalSize + " cookie: " + cookie + " imdnMsgId：" + imdnMsgId + " address： " + address + " fileType：" + fileType + "fileName：" + fileName + " type：" + type);
            if (cookie == CARDEXCHANGAGREEMENT) {
                // 发送文件交换名片同意书成功
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 285);
                bundleApp.putString("FILE_NAME", fileName);
                bundleApp.putString("MESSAGE_ADDRESS", address);
                bundleApp.putString("IMDN_MESSAG_ID", imdnMsgId);
                mGlobalLogic.sendMsgToApp(bundleApp);
            } else {
                // The QA_trans_end analytics event records the file category derived from the MIME
                // type, the direction and the outcome. The failure, reject and release callbacks
                // send the same event with their status code.
                HashMap<String, String> map = new HashMap<>();
                String mimeType = mFileWrapper.rcsImFileGetType(dwTrsfId);
                map.put("file_type", BusinessFileLogicX.getBuryPointType(mimeType));
                map.put("trans_type", "发送");
                map.put("result_info", "成功");
                map.put("result_code", "");
                MobclickAgent.onEvent(mContext, "QA_trans_end", map);

                // rcsImFileGetIsFocus marks a group transfer. It selects GroupChat updates instead
                // of Message updates, and the group image queue instead of the one-to-one queue.
                boolean bGroup = false;
                if (mFileWrapper.rcsImFileGetIsFocus(dwTrsfId)) {
                    bGroup = true;
                }
                if (mFileWrapper.rcsImFileHasPubInd(dwTrsfId)) {
                    Platform platform = new Platform();
                    platform.setId(cookie);
                    Bundle bun = new Bundle();
                    mFileWrapper.rcsImFileGetPartp(dwTrsfId, bun);
                    String pa_uuid = bun.getString("PPCURI");
                    String formatPA_UUID = formatPA_UUID(pa_uuid);
                    if (!TextUtils.isEmpty(formatPA_UUID)) {
                        platform.setAddress(formatPA_UUID);
                    }
                    platform.setMsgId(imdnMsgId);
                    platform.setExtDownSize(iSentSize);
                    platform.setStatus(2);
                    BusinessGlobalLogic.removePlatFormMsgId(cookie);
                    MessageUtils.updatePlatform(mContext, platform);
                } else {
                    Message msg = new Message();
                    msg.setId(cookie);
                    msg.setMsgId(imdnMsgId);
                    msg.setExtDownSize(iSentSize);
                    msg.setRead(true);
                    msg.setStatus(2);
                    // Stores the SDK transfer id as the short URL. The reject and release
                    // callbacks use this value to find the row again when they have no usable
                    // cookie.
                    msg.setExtShortUrl(fileTransId);

                    if (bGroup) {
                        BusinessGlobalLogic.removeGroupChatId(cookie);
                        GroupChatUtils.update(mContext, msg);
                        // Group sends call the points trigger with true and the file name; the
                        // one-to-one branch below passes false.
                        BonusPointsProxy.instance.getServiceInterface().handleTriggerByMsgType(type, true, fileName);
                    } else {
                        MessageUtils.isSelf(address);
                        boolean Succ = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
                        if (Succ) {
                            msg.setMessage_receipt(0);
                        } else {
                            msg.setMessage_receipt(-1);
                        }
                        BusinessGlobalLogic.removeMsgId(cookie);
                        MessageUtils.updateMessage(mContext, msg);
                        // Add bonus point
                        BonusPointsProxy.instance.getServiceInterface().handleTriggerByMsgType(type, false, fileName);
                        final int mode = (int) SharePreferenceUtils.getDBParam(mContext, "APP_CHAT_MODE", -1);
                        if (mode != 6) {
                            CountDownTimerUtil.getInstance().startCountDown(mContext, imdnMsgId, -1, false, null, "BusinessMsgCbListener");
                        }
                    }
                    // Only non-platform files advance an image queue; platform transfers end after
                    // their row update.
                    if (bGroup) {
                        BusinessGroupChatLogic.getInstence().sendNextImageFileOfOrderList(cookie);
                        String groupChatId = mFileWrapper.rcsImFileGetGrpChatId(dwTrsfId);
                        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
                        String loginUser = LoginDaoImpl.getInstance().queryLoginUser(mContext);
                        LogF.i(TAG, "----rcsImCbFileSendOk-------group : " + fileName + "  groupChatId = " + groupChatId + "  Thred name = " + Thread.currentThread().getName());
                        // When the group is in local storage, a direct-join request is issued for
                        // the login user with the group's identify. An unknown group skips the
                        // request.
                        if (groupInfo != null) {
                            LogF.i(TAG, " rcsImCbSessMsgSendOk groupChatId = " + groupChatId + " Owner = " + groupInfo.getOwner() + "  loginUser = " + loginUser);
                            // 直接进群
                            GroupManagerNetControl.getInstance().getGroupDirectJoin(loginUser, groupChatId, groupInfo.getIdentify());
                        }
                    } else {
                        LogF.i(TAG, "----rcsImCbFileSendOk-------one : " + fileName);
                        BusinessFileLogic.getInstence().sendNextImageFileOfOrderList(cookie);
                    }
                }
            }
        }
    }

    /**
     * Removes the transfer id first, even for SpamInd transfers. It then reports a
     * CARDEXCHANGAGREEMENT file as action 284, or marks the row failed or paused. Files with
     * PubInd get no row update and no queue advance here.
     */
    @Override
    public void rcsImCbFileSendFailed(int dwTrsfId, int dwStatCode) {
        RcsImServiceBinder.removeTransId(dwTrsfId);
        Object zCookie = mFileWrapper.rcsImFileGetCookie(dwTrsfId);
        int cookie = 0;
        if (zCookie != null) {
            if (zCookie instanceof Integer) {
                cookie = (int) zCookie;
            }
        }

        if (!mFileWrapper.rcsImFileHasSpamInd(dwTrsfId)) {
            Bundle bundle = new Bundle();
            mFileWrapper.rcsImFileGetPartp(dwTrsfId, bundle);
            String address = bundle.getString("PPCURI");
            address = RcsUri.Rcs_UriGetUserPart(address);
            String fileName = mFileWrapper.rcsImFileGetName(dwTrsfId);
            String fileType = mFileWrapper.rcsImFileGetType(dwTrsfId);
            String fileTransId = mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);
            mFileWrapper.rcsImFileGetSize(dwTrsfId);
            int type = Type.getRichMediaType(fileName, false);
            String imdnMsgId = mFileWrapper.rcsImFileGetImdnMsgId(dwTrsfId);
            long timeStamp = mFileWrapper.rcsImFileGetDateTime(dwTrsfId);
            boolean pubInd = mFileWrapper.rcsImFileHasPubInd(dwTrsfId);
            LogF.i(TAG, "rcsImCbFileSendFailed: dwTrsfId: " + dwTrsfId + " dwStatCode: " + dwStatCode + " cookie: " + cookie + "imdnMsgId：" + imdnMsgId + " address：" + address + " fileName： " + fileName + " fileType ：" + fileType + " type：" + type);

            if (cookie == CARDEXCHANGAGREEMENT) {
                // 发送文件交换名片同意书失败
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 284);
                bundleApp.putString("FILE_NAME", fileName);
                mGlobalLogic.sendMsgToApp(bundleApp);
            } else {
                boolean bGroup = false;
                if (mFileWrapper.rcsImFileGetIsFocus(dwTrsfId)) {
                    bGroup = true;
                }
                if (!pubInd) {
                    // 已发送过部分数据时标记为暂停，否则标记为失败
                    Message msg = new Message();
                    msg.setId(cookie);
                    msg.setDate(TimeUtil.currentTimeMillis(timeStamp));
                    msg.setTimestamp(timeStamp);
                    msg.setMsgId(imdnMsgId);

                    msg.setExtShortUrl(fileTransId);
                    if (bGroup) {
                        // The byte count already stored for this transfer id picks the status. Any
                        // count above 0 gives 4, so 10 of 100 units sent becomes status 4, while 0
                        // gives 3.
                        int sendSize = MessageUtils.getDownloadOrSendSize(mContext, Conversations.Group.CONTENT_URI, fileTransId);
                        if (sendSize > 0) {
                            msg.setStatus(4);
                        } else {
                            msg.setStatus(3);
                        }
                        GroupChatUtils.update(mContext, msg);
                    } else {
                        int sendSize = MessageUtils.getDownloadOrSendSize(mContext, Conversations.Message.CONTENT_URI, fileTransId);
                        if (sendSize > 0) {
                            msg.setStatus(4);
                        } else {
                            msg.setStatus(3);
                        }
                        MessageUtils.updateMessage(mContext, msg);
                    }

                    // The queue also advances after a failure, so the next queued image is still
                    // sent.
                    if (bGroup) {
                        LogF.i(TAG, "----rcsImCbFileSendFailed-------group : " + fileName);
                        BusinessGroupChatLogic.getInstence().sendNextImageFileOfOrderList(cookie);
                    } else {
                        LogF.i(TAG, "----rcsImCbFileSendFailed-------one : " + fileName);
                        BusinessFileLogic.getInstence().sendNextImageFileOfOrderList(cookie);
                    }


                    HashMap<String, String> map = new HashMap<>();
                    String mimeType = mFileWrapper.rcsImFileGetType(dwTrsfId);
                    map.put("file_type", BusinessFileLogicX.getBuryPointType(mimeType));
                    map.put("trans_type", "发送");
                    map.put("result_info", "失败");
                    map.put("result_code", "" + dwStatCode);
                    MobclickAgent.onEvent(mContext, "QA_trans_end", map);
                }
            }
        }
    }

    /**
     * Progress callback for outgoing files. Each call registers the SDK handle under the string
     * transfer id again. Platform transfers stop after that; others store the sent byte count on
     * their GroupChat or Message row.
     */
    @Override
    public void rcsImCbFileSending(int dwTrsfId, int iSentSize, int iTotalSize) {
        Object zCookie = mFileWrapper.rcsImFileGetCookie(dwTrsfId);
        int cookie = 0;
        if (zCookie != null) {
            if (zCookie instanceof Integer) {
                cookie = (int) zCookie;
            }
        }

        if (mFileWrapper.rcsImFileHasSpamInd(dwTrsfId)) {
            LogF.i(TAG, "rcsImCbFileSending: SpamInd: " + dwTrsfId);
        } else {
            boolean bGroup = false;
            if (mFileWrapper.rcsImFileGetIsFocus(dwTrsfId)) {
                bGroup = true;
            }
            String strTransId = mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);
            LogF.i(TAG, "rcsImCbFileSending: dwTrsfId: " + dwTrsfId + " iSentSize: " + iSentSize + "/" + iTotalSize + " cookie: " + cookie + " strTransId: " + strTransId);
            RcsImServiceBinder.addTransId(strTransId, dwTrsfId);
            if (mFileWrapper.rcsImFileHasPubInd(dwTrsfId)) {
                LogF.i(TAG, "rcsImCbFileSending: PubInd:" + dwTrsfId);
                return;
            }
            Message message = new Message();
            message.setId(cookie);
            message.setExtDownSize(iSentSize);
            if (bGroup) {
                // Every progress update also removes the cookie from the pending-id registry.
                BusinessGlobalLogic.removeGroupChatId(cookie);
                // 更新sql
                GroupChatUtils.update(mContext, message);

            } else {
                BusinessGlobalLogic.removeMsgId(cookie);
                MessageUtils.updateMessage(mContext, message);
            }
        }
    }

    /**
     * Only logs. The fetch-accepted and resume-accepted callbacks also reach this method.
     */
    @Override
    public void rcsImCbFileAcpted(int dwTrsfId) {
        LogF.i(TAG, "rcsImCbFileAcpted: dwTrsfId: " + dwTrsfId);

    }

    /**
     * Logs a download-failure analytics event, removes the transfer id, and stores a status on the
     * row found by transfer id. Platform rows are updated but do not advance an image queue.
     */
    @Override
    public void rcsImCbFileRejected(int dwTrsfId, int dwState) {
        LogF.i(TAG, "rcsImCbFileRejected: dwTrsfId: " + dwTrsfId + ";dwState:" + dwState);
        Object zCookie = mFileWrapper.rcsImFileGetCookie(dwTrsfId);
        int cookie = 0;
        if (zCookie != null) {
            if (zCookie instanceof Integer) {
                cookie = (int) zCookie;
            }
        }

        String mimeType = mFileWrapper.rcsImFileGetType(dwTrsfId);
        HashMap<String, String> map = new HashMap<>();
        map.put("file_type", BusinessFileLogicX.getBuryPointType(mimeType));
        map.put("trans_type", "下载");
        map.put("result_info", "失败");
        map.put("result_code", "" + dwState);
        MobclickAgent.onEvent(mContext, "QA_trans_end", map);


        RcsImServiceBinder.removeTransId(dwTrsfId);
        Bundle bundle = new Bundle();
        mFileWrapper.rcsImFileGetPartp(dwTrsfId, bundle);
        String address = bundle.getString("PPCURI");
        address = RcsUri.Rcs_UriGetUserPart(address);
        String fileName = mFileWrapper.rcsImFileGetName(dwTrsfId);
        String fileType = mFileWrapper.rcsImFileGetType(dwTrsfId);
        String fileTransId = mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);
        mFileWrapper.rcsImFileGetSize(dwTrsfId);

        // The status is 3 by default and 255 only for state 59943.
        int status = 3;
        if (dwState == 59943) {
            status = 255;
        }

        if (mFileWrapper.rcsImFileHasPubInd(dwTrsfId)) {
            MessageUtils.updatePlatformByShortUrl(mContext, fileTransId, status);
        } else {
            boolean bGroup = mFileWrapper.rcsImFileGetIsFocus(dwTrsfId);
            if (bGroup) {
                GroupChatUtils.updateByShortUrl(mContext, fileTransId, status);
            } else {
                MessageUtils.updateByShortUrl(mContext, fileTransId, status);
            }

            if (bGroup) {
                LogF.i(TAG, "----rcsImCbFileSendRejected-------group : " + fileName);
                BusinessGroupChatLogic.getInstence().sendNextImageFileOfOrderList(cookie);
            } else {
                LogF.i(TAG, "----rcsImCbFileSendRejected-------one : " + fileName);
                BusinessFileLogic.getInstence().sendNextImageFileOfOrderList(cookie);
            }
        }
    }

    /**
     * Handles a released transfer; the fetch-released and resume-released callbacks also reach it.
     * Rows are marked 4 by cookie id, or by transfer id when the cookie is missing or not an
     * Integer. Non-platform releases also send action 174 with the path and transfer id, and they
     * advance the queue.
     */
    @Override
    public void rcsImCbFileReleased(int dwTrsfId, int dwStatCode) {
        Object zCookie = mFileWrapper.rcsImFileGetCookie(dwTrsfId);
        int cookie;
        // A null or non-Integer cookie becomes -1. The branches below then switch to updating by
        // transfer id, and -1 is also what the queue-advance call receives.
        if (zCookie == null) {
            cookie = -1;
            LogF.e(TAG, "rcsImCbFileReleased:  cookie should not be null!!!!!!!!!!!!");
        } else if (zCookie instanceof Integer) {
            cookie = (int) zCookie;
        } else {
            cookie = -1;
        }

        Bundle bundle = new Bundle();
        mFileWrapper.rcsImFileGetPartp(dwTrsfId, bundle);
        String address = RcsUri.Rcs_UriGetUserPart(bundle.getString("PPCURI"));
        String fileType = mFileWrapper.rcsImFileGetType(dwTrsfId);
        String fileTransId = mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);
        boolean bGroup = mFileWrapper.rcsImFileGetIsFocus(dwTrsfId);
        int fileSize = mFileWrapper.rcsImFileGetSize(dwTrsfId);
        // Used only in the log line below.
        boolean isNetworkError = dwStatCode == MTC_IM_ERR_NETWORK;
        String filePath = mFileWrapper.rcsImFileGetPath(dwTrsfId);
        LogF.i(TAG, "rcsImCbFileReleased dwTrsfId: " + dwTrsfId + " dwStatCode: " + dwStatCode + " cookie: " + cookie + " address: " + address + " type: " + fileType + " fileSize: " + fileSize + " fileTransid: " + fileTransId + " bGroup: " + bGroup + " isNetworkError: " + isNetworkError);

        String mimeType = mFileWrapper.rcsImFileGetType(dwTrsfId);
        HashMap<String, String> map = new HashMap<>();
        map.put("file_type", BusinessFileLogicX.getBuryPointType(mimeType));
        map.put("trans_type", "下载/发送");
        map.put("result_info", "失败");
        map.put("result_code", "" + dwStatCode);
        MobclickAgent.onEvent(mContext, "QA_trans_end", map);

        RcsImServiceBinder.removeTransId(dwTrsfId);
        if (mFileWrapper.rcsImFileHasPubInd(dwTrsfId)) {
            LogF.i(TAG, "rcsImCbFileReleased rcsImFileHasPubInd is true ");
            MessageUtils.updatePlatformByShortUrl(mContext, fileTransId, 1, 3);
        } else {
            if (bGroup) {
                if (cookie == -1) {
                    GroupChatUtils.updateByShortUrl(mContext, fileTransId, 4);
                } else {
                    GroupChatUtils.updateMessageStatus(mContext, cookie, 4);
                }
            } else {
                if (cookie == -1) {
                    MessageUtils.updateByShortUrl(mContext, fileTransId, 4);
                } else {
                    MessageUtils.updateMessageStatus(mContext, cookie, 4);
                }
            }

            // 取消文件发送
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 174);
            bundleApp.putString("FILE_TRANSFER_FILE_PATH", filePath);
            bundleApp.putString("FILE_TRANSFER_ID", fileTransId);
            bundleApp.putInt("MSG_STATUS", 4);
            mGlobalLogic.sendMsgToApp(bundleApp);

            if (bGroup) {
                BusinessGroupChatLogic.getInstence().sendNextImageFileOfOrderList(cookie);
            } else {
                BusinessFileLogic.getInstence().sendNextImageFileOfOrderList(cookie);
            }
        }

    }

    @Override
    public void rcsImCbImdnRecvDispNtfy(int dwImdnId) {

    }

    /**
     * Runs the real invitation handler inside RxAsyncHelper.runInSingleFixThread. Nothing starts
     * until subscribe() is called. The null list makes rows go straight to the database.
     */
    @Override
    public void rcsImCbFileRecvIvt(final int dwTrsfId) {
        LogF.i(TAG, "rcsImCbFileRecvIvt dwTrsfId: " + dwTrsfId);
        new RxAsyncHelper<String>("").runInSingleFixThread(new Func1<String, Object>() {
            @Override
            public Object call(String str) {
                long beginTime = TimeManager.currentTimeMillis();
                rcsImCbFileRecvIvt(dwTrsfId, null);
                LogF.i(TAG, "文件 接收时间：" + (TimeManager.currentTimeMillis() - beginTime));
                return null;
            }
        }).subscribe();
    }

    /**
     * Shared by live and offline delivery: a null offlineList marks live delivery. PMsgFactory
     * chooses the receiver that parses and stores the message once both lists are set.
     */
    public void rcsImCbPMsgRecvMsg(int dwMsgId, ArrayList<Object> offlineList, ArrayList<ReadedSyncMsg> syncMsgList) {
        if (offlineList == null) {
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: 收到非离线消息");
        } else {
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: 收到离线消息");
        }
        BasePMsg basePMsg = PMsgFactory.getPMsgReceiver(mContext, dwMsgId);
        basePMsg.setOfflineList(offlineList);
        basePMsg.setSyncMsgList(syncMsgList);
        basePMsg.handleMsg();
    }

    /**
     * Progress for incoming files; the fetch and resume receiving callbacks also reach it. It
     * registers the transfer, stores status 1 and the received bytes on the row whose id is the
     * cookie, and sends action 178 with the received and total sizes.
     */
    @Override
    public void rcsImCbFileRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        LogF.i(TAG, "rcsImCbFileRecving: dwTrsfId: "
                + dwTrsfId + " iRecvSize: " + iRecvSize + " iTotalSize:" + iTotalSize);
        Object zCookie = mFileWrapper.rcsImFileGetCookie(dwTrsfId);
        int cookie = (int) zCookie;
        boolean bGroup = mFileWrapper.rcsImFileGetIsFocus(dwTrsfId);
        String fileTransId = mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);
        String filePath = mFileWrapper.rcsImFileGetPath(dwTrsfId);
        RcsImServiceBinder.addTransId(fileTransId, dwTrsfId);

        Message message = new Message();
        message.setId(cookie);
        message.setStatus(1);
        message.setExtDownSize(iRecvSize);

        if (bGroup) {
            GroupChatUtils.update(mContext, message);
        } else {
            MessageUtils.updateMessage(mContext, message);
        }

        Bundle bundleApp = new Bundle();
        bundleApp.putInt("action", 178);
        bundleApp.putString("FILE_TRANSFER_ID", fileTransId);
        bundleApp.putString("FILE_TRANSFER_FILE_PATH", filePath);
        bundleApp.putInt("FILE_RECV_SIZE", iRecvSize);
        bundleApp.putInt("FILE_TOTAL_SIZE", iTotalSize);
        mGlobalLogic.sendMsgToApp(bundleApp);
    }

    /**
     * Turns an incoming file invitation into a stored message and decides whether to download it
     * now. For accepted types the row is inserted first, and its new row id becomes the cookie for
     * the fetch or accept call, so later progress and completion callbacks update that row. Other
     * files are stored without a download, and the SDK invitation is closed with
     * rcsImFileRejectCancle.
     */
    public void rcsImCbFileRecvIvt(int dwTrsfId, ArrayList<Object> offlineList) {
        LogF.i(TAG, "rcsImCbFileRecvIvt dwTrsfId: " + dwTrsfId + "  offlineList : " + offlineList);

        boolean ccind = mFileWrapper.rcsImFileHasCcInd(dwTrsfId);
        boolean isPlatformMsg = mFileWrapper.rcsImFileHasPubInd(dwTrsfId);
        boolean bGroup = mFileWrapper.rcsImFileGetIsFocus(dwTrsfId);
        boolean offline = mFileWrapper.rcsImFileHasOffInd(dwTrsfId);
        long duration = mFileWrapper.rcsImFileGetDuration(dwTrsfId);
        long timeStamp = mFileWrapper.rcsImFileGetDateTime(dwTrsfId);
        int fileSize = mFileWrapper.rcsImFileGetSize(dwTrsfId);
        String msgId = mFileWrapper.rcsImFileGetImdnMsgId(dwTrsfId);
        String fileType = mFileWrapper.rcsImFileGetType(dwTrsfId);
        String originFileName = mFileWrapper.rcsImFileGetName(dwTrsfId);
        String strTransId = mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);
        String groupid = mFileWrapper.rcsImFileGetGrpChatId(dwTrsfId);
        boolean direct = mFileWrapper.rcsImFileHasDirectInd(dwTrsfId);

        boolean isExistTrsfId = MessageUtils.isExistTransferId(mContext, strTransId, bGroup);

        boolean Succ = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();

        // A transfer id already present in the Message or GroupChat table stops the method before
        // anything is registered, counted or written.
        if (isExistTrsfId) {
            LogF.e(TAG, "rcsImCbFileRecvIvt: existTrsfId!");
            return;
        }

        RcsImServiceBinder.addTransId(strTransId, dwTrsfId);

        // The QA_receive_file analytics event goes out for every new invitation, before it is
        // known whether the file will be accepted.
        String mimeType = mFileWrapper.rcsImFileGetType(dwTrsfId);
        HashMap<String, String> map = new HashMap<>();
        map.put("file_type", BusinessFileLogicX.getBuryPointType(mimeType));
        map.put("trans_type", "下载");
        map.put("trans_position", "ivt");
        map.put("result_code", "");
        MobclickAgent.onEvent(mContext, "QA_receive_file", map);

        // When ccind is set and the MIME type is text/x-vcard, the card content stored in system
        // messages for that address is saved as a contact, and the card state for that address is
        // refreshed.
        if (ccind && "text/x-vcard".equals(fileType)) {
            Bundle bundle = new Bundle();
            mFileWrapper.rcsImFileGetPartp(dwTrsfId, bundle);
            String address = RcsUri.Rcs_UriGetUserPart(bundle.getString("PPCURI"));
            LogF.i(TAG, "rcsImCbFileRecvIvt address: " + address);

            saveContacts(address);

            //更新对方网络名片状态
            SysMsgUtils.upDateCradState(mContext, address);
        }

        // The stored message type is derived from the MIME type and ccind, and every acceptance
        // rule below keys on it.
        int type = BusinessFileLogicX.getMessageTypeByMime(fileType, false, ccind);
        long time = TimeUtil.currentTimeMillis(timeStamp);
        Message msg = new Message();
        // Messages with ccind start read and seen; all others start unread.
        msg.setSeen(ccind);
        msg.setRead(ccind);
        msg.setType(type);
        msg.setExtShortUrl(strTransId);
        msg.setExtFileName(originFileName);
        // Files that are not accepted keep this '/null/'-prefixed path. Accepted files get a
        // created path below.
        msg.setExtFilePath("/null/" + originFileName);
        msg.setExtFileSize(fileSize);
        msg.setExtFileType(fileType);
        msg.setDate(time);
        msg.setTimestamp(time);
        msg.setStatus(2);
        msg.setMsgId(msgId);
        // Duration is stored divided by 1000 with integer truncation, so 65400 becomes "65".
        msg.setExtSizeDescript(String.valueOf(duration / 1000));


        Bundle bundle = new Bundle();
        // Thumbnail bytes come back in the bundle under PPDATASIZE and PPDATAVALUE. The same
        // bundle is reused below for participant lookups, which overwrite PPCURI.
        mFileWrapper.rcsImFileGetThumbData(dwTrsfId, bundle);
        long ppDataSize = bundle.getLong("PPDATASIZE");
        LogF.i(TAG, "rcsImCbFileRecvIvt: ccind: " + ccind + " msgId: " + msgId + " isPlatformMsg: " + isPlatformMsg + " bGroup: " + bGroup + " strTransId: " + strTransId + " ccind: " + ccind
                + " fileSize: " + fileSize + " fileType: " + fileType + " type: " + type + " ppDataSize: " + ppDataSize);

        LogF.i(TAG, "rcsImCbFileRecvIvt: FileName" + originFileName);

        // Thumbnail naming: "dir/photo.jpg" gives the base "photo.jpg" and then "photo" before the
        // last dot. A name without a dot is used whole.
        String thumbBaseName = new File(originFileName).getName();
        int lastIndexOf = thumbBaseName.lastIndexOf(".");
        String thumbFileName;
        if (lastIndexOf < 0) {
            thumbFileName = thumbBaseName;
        } else {
            thumbFileName = thumbBaseName.substring(0, lastIndexOf);
        }

        // With 2048 bytes of thumbnail data, the path becomes thumbnailDir + "photo2048" and the
        // bytes are written there. Without data, the path becomes "photo_0" and nothing is
        // written. Types 33 and 38 instead decode the data as UTF-8 text into the body.
        if (ppDataSize > 0) {
            if (type == 33 || type == 38) {
                byte[] bytes = bundle.getByteArray("PPDATAVALUE");
                String detail = "";
                try {
                    detail = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogF.e(TAG, "e ：" + e.getMessage());
                }
                msg.setBody(detail);
            } else {
                msg.setExtThumbPath(FileUtil.getThumbnailDir() + thumbFileName + ppDataSize);
                FileUtil.writeBytesToFile(msg.getExtThumbPath(), bundle.getByteArray("PPDATAVALUE"));
            }
        } else {
            msg.setExtThumbPath(FileUtil.getThumbnailDir() + thumbFileName + "_0");
        }
        String addressForNotify = null;
        if (bGroup) {
            // Group files take the sender from the orig-id participant and the session identify
            // from the orig participant. The row's address is the group chat id.
            mFileWrapper.rcsImFileGetOrigIdPartp(dwTrsfId, bundle);
            String address = RcsUri.Rcs_UriGetUserPart(bundle.getString("PPCURI"));

            mFileWrapper.rcsImFileGetOrigPartp(dwTrsfId, bundle);
            String sessIdentify = bundle.getString("PPCURI");
            String convId = mFileWrapper.rcsImFileGetConvId(dwTrsfId);
            String contId = mFileWrapper.rcsImFileGetContId(dwTrsfId);

            msg.setAddress(groupid);
            msg.setBoxType(8);
            msg.setIdentify(sessIdentify);
            msg.setSendAddress(address);
            msg.setConversationId(convId);
            msg.setContributionId(contId);
            addressForNotify = groupid;

            LogF.i(TAG, "rcsImCbFileRecvIvt group address:" + address);
        } else {
            mFileWrapper.rcsImFileGetPartp(dwTrsfId, bundle);
            String address = RcsUri.Rcs_UriGetUserPart(bundle.getString("PPCURI"));

            LogF.i(TAG, "rcsImCbFileRecvIvt: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + direct);

            // A file with the direct indicator goes to the "@pc" conversation with box type 256
            // and starts unread, overriding the ccind read flags set above.
            if (direct) {
                msg.setAddress("@pc");
                msg.setSendAddress("@pc");
                msg.setBoxType(256);
                msg.setSeen(false);
                msg.setRead(false);
            } else {
                msg.setBoxType(1);

                // A file without ccind whose sender is this user is declined at the SDK and never
                // stored.
                if (!ccind) {
                    if (MessageUtils.isSelf(address)) {
                        LogF.i(TAG, "rcsImCbFileRecvIvt return");
                        mFileWrapper.rcsImFileRejectCancle(dwTrsfId);
                        return;
                    }
                }

                String addr = NumberUtils.getPhone(address);

                msg.setAddress(addr);
                // Files with ccind are recorded as sent by the login user, with the same receipt
                // rule as outgoing sends. Other files keep the remote sender.
                if (ccind) {
                    msg.setSendAddress(RcsCliDb.getUserName());

                    if (Succ) {
                        msg.setMessage_receipt(0);
                    } else {
                        msg.setMessage_receipt(-1);
                    }
                } else {
                    msg.setSendAddress(address);
                }
                LogF.i(TAG, "rcsImCbFileRecvIvt sendAddress:" + msg.getSendAddress());
            }
            addressForNotify = msg.getAddress();
        }

        // Accept rules by type: 113 always; 118 or 38 only with ccind; 33 and 41 always; 17 and 22
        // only when the lowercased name ends in .gif; 97 and 102 always. Every other type goes to
        // the decline branch.
        boolean accept = false;
        if (type == 113) {
            accept = true;
        } else if (ccind && (type == 118 || type == 38)) {
            accept = true;
        } else if (type == 33 || type == 41) {
            accept = true;
        } else if (type == 17 || type == 22) {
            if (originFileName.toLowerCase().endsWith(".gif"))
                accept = true;
        } else if (type == 97 || type == 102) {
            accept = true;
        }

        LogF.i(TAG, "rcsImCbFileRecvIvt: duration: " + duration + "  accept : " + accept + "  offline:" + offline);
        if (accept) {
            String filePath = FileUtil.createFilePathAndCrateFile(originFileName, type);
            msg.setExtFilePath(filePath);

            // The bundle still holds the last participant lookup. If its user part is this user
            // and the type is 33, the row starts at status 2; otherwise it starts at status 1
            // until the download completes.
            if (MessageUtils.isSelf(RcsUri.Rcs_UriGetUserPart(bundle.getString("PPCURI"))) && type == 33) {
                msg.setStatus(2);
            } else {
                msg.setStatus(1);
            }

            // An accepted offline file takes its date from the timestamp and is fetched through
            // rcsImFileFetchViaMsrp or rcsImFileFetchViaMsrpX instead of accepting the live
            // invitation.
            if (offline) {
                LogF.i(TAG, "set data by Timestamp");
                msg.setDate(msg.getTimestamp());
                Uri databaseUri;
                if (bGroup) {
                    // 判断有没有撤回消息
                    //先判断map里面是否有key 为 msgId 的数据 如果有直接修改内容
                    if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                        // A withdraw already recorded in sRevokeIdMap for this IMDN id turns the
                        // row into a type 256 notice holding the stored text. The map entry is
                        // removed and the method returns, so the file is never fetched. The same
                        // check repeats in each storing branch.
                        msg.setType(256);
                        msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                        RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
                        GroupChatUtils.insert(mContext, msg);
                        return;
                    }
                    databaseUri = GroupChatUtils.insert(mContext, msg);

                } else {
                    // 判断有没有撤回消息
                    //先判断map里面是否有key 为 msgId 的数据 如果有直接修改内容
                    if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                        msg.setType(256);
                        msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                        RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
                        MessageUtils.insertMessage(mContext, msg);
                        return;
                    }
                    databaseUri = MessageUtils.insertMessage(mContext, msg);
                }


                // The new row id is the last segment of the returned URI path, so ".../42" gives
                // 42. A null URI or a non-numeric segment leaves 0.
                int cookieOffline = 0;
                if (databaseUri != null) {
                    try {
                        List<String> args = databaseUri.getPathSegments();
                        if (args.size() > 0) {
                            cookieOffline = Integer.valueOf(args.get(args.size() - 1));
                        }
                    } catch (Exception e) {
                    }
                }

                // A group fetch also passes the subject, the session identify and the group id.
                if (bGroup) {
                    String groupName = mFileWrapper.rcsImFileGetSubject(dwTrsfId);
                    mFileWrapper.rcsImFileFetchViaMsrpX(cookieOffline, groupName, msg.getIdentify(), groupid, strTransId, filePath, fileType);
                } else {
                    mFileWrapper.rcsImFileFetchViaMsrp(cookieOffline, msg.getAddress(), strTransId, filePath, fileType);
                }

            } else {
                Uri databaseUri;
                if (bGroup) {
                    // 判断有没有撤回消息
                    //先判断map里面是否有key 为 msgId 的数据 如果有直接修改内容
                    if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                        msg.setType(256);
                        msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                        RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
                        GroupChatUtils.insert(mContext, msg);
                        return;
                    }
                    databaseUri = GroupChatUtils.insert(mContext, msg);
                } else {
                    // 判断有没有撤回消息
                    //先判断map里面是否有key 为 msgId 的数据 如果有直接修改内容
                    if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                        msg.setType(256);
                        msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                        RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
                        MessageUtils.insertMessage(mContext, msg);
                        return;
                    }
                    databaseUri = MessageUtils.insertMessage(mContext, msg);
                }


                // Same row-id extraction as the offline branch. The id becomes the cookie that
                // rcsImCbFileRecving and rcsImCbFileRecvDone read back later.
                int cookieAuto = 0;
                if (databaseUri != null) {
                    try {
                        List<String> args = databaseUri.getPathSegments();
                        if (args.size() > 0) {
                            cookieAuto = Integer.valueOf(args.get(args.size() - 1));
                        }
                    } catch (Exception e) {
                    }
                }
                mFileWrapper.rcsImFileAcceptAuto(cookieAuto, dwTrsfId, filePath);
            }
            LogF.i(TAG, "rcsImCbFileRecvIvt accept timeStamp: " + timeStamp + ",msg.getTimeStamp:" + msg.getTimestamp());
        } else {
            // A platform file with ccind is stored as a type 22 message with box type 32,
            // addressed by the account id after the sip prefix is cut. It is queued when a list is
            // present and notified unless offline. The method returns before rcsImFileRejectCancle
            // and before the countdown.
            if (isPlatformMsg && ccind) {
                Bundle bun = new Bundle();
                mFileWrapper.rcsImFileGetPartp(dwTrsfId, bun);
                String pa_uuid = bun.getString("PPCURI");
                if (!TextUtils.isEmpty(pa_uuid) && pa_uuid.contains("sip:")) {
                    pa_uuid = pa_uuid.substring("sip:".length());
                }
                msg.setType(22);
                msg.setRead(true);
                msg.setSeen(true);
                msg.setPa_uuid(pa_uuid);
                msg.setAddress(pa_uuid);
                msg.setBoxType(32);
                if (offlineList != null) {
                    offlineList.add(msg);
                } else {
                    MessageUtils.insertPlatFormMessage(mContext, msg);
                }
                LogF.i(TAG, "rcsImCbFileRecvIvt: pa_uuid = " + pa_uuid);
                if (isShowNotify(offline)) {
                    MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, pa_uuid);
                }
                return;
            } else {
                LogF.i(TAG, "rcsImCbFileRecvIvt: offlineList : " + offlineList);
                if (bGroup) {
                    msg.setBoxType(8);
                    //接收需要更新状态
                    if (offline && !ccind) {
                        // Offline group files without ccind get the integer read value 2 in place
                        // of the boolean set earlier.
                        msg.setRead(2);
                    }
                    // Inside an offline batch the row is only queued; rcsImCbOfflineMsgLstRecv
                    // then performs the revoke check when it writes the batch.
                    if (offlineList != null) {
                        offlineList.add(msg);
                    } else {
                        if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                            msg.setType(256);
                            msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                            RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
                        }
                        GroupChatUtils.insert(mContext, msg);

                    }
                } else {
                    msg.setBoxType(1);
                    if (offlineList != null) {
                        offlineList.add(msg);
                    } else {
                        if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                            msg.setType(256);
                            msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                            RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
                        }
                        MessageUtils.insertMessage(mContext, msg);
                    }
                }

                // A silenced file is still stored but raises no notification.
                boolean silence = mFileWrapper.rcsImFileHasSilenceInd(dwTrsfId);
                LogF.i(TAG, "rcsImCbFileRecvIvt: transferId: " + msg.getThreadId() + " silence: " + silence);
                if (isShowNotify(offline) && !silence) {
                    MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, addressForNotify);
                }
            }
            // Every declined non-platform invitation is closed at the SDK after its row has been
            // stored or queued.
            mFileWrapper.rcsImFileRejectCancle(dwTrsfId);

        }

        // Files with ccind in one-to-one chats start the countdown unless APP_CHAT_MODE is 6.
        // Accepted files and declined non-platform files reach this check; withdrawn ones and
        // platform ones return before it.
        if (ccind) {

            if (!bGroup) {
                int mode = (int) SharePreferenceUtils.getDBParam(mContext, "APP_CHAT_MODE", -1);
                LogF.i(TAG, "CountDownTimer mode = " + mode);
                if (mode != 6) {
                    LogF.i(TAG, "CountDownTimer Succ = " + Succ);
                    CountDownTimerUtil.getInstance().startCountDown(mContext, msgId, -1, false, null, "BusinessMsgCbListener");
                }
            }
        }

    }

    /**
     * Reads a received vCard file and sets the message body from it. A card containing AGREE:YES
     * is split at the APPLYVCARD line into the peer's card, which is written back over the file
     * without the marker, and the applied card. When a phone number can be found in the peer's
     * card, the contact is saved, action 301 reports the phone, and two local rows are inserted.
     * I/O errors are logged and leave the body unset.
     */
    private void parseCardMessage(Message msg, String filePath, String fileType, String strTransId) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStreamReader read = new InputStreamReader(new FileInputStream(new File(filePath)), "UTF-8");
            BufferedReader reader = new BufferedReader(read);
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are rejoined with '\r', so every later split and indexOf searches for
                    // '\r' rather than the file's own line endings.
                    sb.append(line + "\r");
                }
                read.close();
                reader.close();
                String result = sb.toString();
                LogF.i(TAG, "rcsImCbFileRecvDone card = " + result + "  fileType = " + fileType);
                if (!TextUtils.isEmpty(result) && result.contains("AGREE:YES")) {
                    // 交换名片流程--APP
                    LogF.i(TAG, "rcsImCbFileRecvDone APP 同意  ");
                    // The split on "APPLYVCARD:" followed by '\r' must produce exactly two parts.
                    // Otherwise both parts stay empty, the body becomes an empty string, and no
                    // contact is saved.
                    String[] strings = result.split("APPLYVCARD:" + '\r');
                    String resultCard = "";
                    String resultSend = "";
                    if (strings != null && strings.length == 2) {
                        LogF.i(TAG, "rcsImCbFileRecvDone  strings size = 2 ");
                        resultCard = strings[0];
                        resultSend = strings[1];
                    }
                    if (!TextUtils.isEmpty(resultCard) && resultCard.contains("AGREE:YES")) {
                        //替换YES--名片存入数据库
                        resultCard = resultCard.replace("AGREE:YES", "");

                        // Overwrites the finished file with the peer's card minus the AGREE:YES
                        // marker, encoded with the platform default charset.
                        FileOutputStream fos = new FileOutputStream(new File(filePath));
                        fos.write(resultCard.getBytes());
                        fos.flush();
                        fos.close();
                    }

                    // Example: "BEGIN:VCARD\rTEL:1\rNOTE:x" splits into "BEGIN:VCARD\rTEL:1\r" and
                    // "x", and the applied card becomes "BEGIN:VCARD\rTEL:1\rEND:VCARD".
                    if (!TextUtils.isEmpty(resultSend) && resultSend.contains("NOTE:")) {
                        String[] resultSends = resultSend.split("NOTE:");
                        //修改为标准版
                        resultSend = resultSends[0] + "END:VCARD";
                    }
                    LogF.i(TAG, "rcsImCbFileRecvDone  resultCard : " + resultCard);
                    msg.setBody(resultCard);
                    // The phone is the text after "VOICE:", or after "CELL:" when VOICE does not
                    // split the card into exactly two parts, up to the next '\r'. For example,
                    // "CELL:12345\r" yields "12345" before the number is reformatted with a
                    // country code.
                    String[] ss = resultCard.split("VOICE:");
                    if (ss == null || ss.length != 2) {
                        LogF.i(TAG, "rcsImCbFileRecvDone  ss size = 2 ");
                        ss = resultCard.split("CELL:");
                    }

                    if (ss != null && ss.length == 2 && !TextUtils.isEmpty(ss[1])) {

                        final String phone = NumberUtils.getDialablePhoneWithCountryCode(ss[1].substring(0, ss[1].indexOf('\r')));
                        LogF.i(TAG, "rcsImCbFileRecvDone phone = " + phone);

                        if (!TextUtils.isEmpty(phone)) {
                            //保存电话名片
                            saveContacts(mContext, resultCard);
                            Bundle bundleApp = new Bundle();
                            bundleApp.putInt("action", 301);
                            bundleApp.putString(MainModuleConst.HomeActivityConst.save_contact_hpone, phone);
                            mGlobalLogic.sendMsgToApp(bundleApp);

                            //显示互换名片的过程
                            long id = MessageUtils.getIdByTransId(mContext, strTransId);
                            long date = TimeManager.currentTimeMillis();
                            long dateApplyCard;
                            long dateHint;
                            // These timestamps order the two inserted rows. With no row for the
                            // transfer (id 0), the applied card is dated 4000 ms before now and
                            // the greeting 500 ms after. With a row dated 10,000, they become
                            // 9,000 and 10,500. A lookup that throws falls back to the 4000 ms
                            // offset.
                            if (id == 0) {
                                dateApplyCard = date - 4000;
                                dateHint = date + 500;
                            } else {
                                Cursor cursor = null;
                                try {
                                    try {
                                        String sql = String.format("%s='%s'", "_id", id);
                                        cursor = mContext.getContentResolver().query(Conversations.Message.CONTENT_URI, new String[]{"date"}, sql, null, null);
                                        if (cursor != null && cursor.moveToFirst()) {
                                            date = cursor.getLong(cursor.getColumnIndex("date"));
                                        }
                                    } finally {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                    dateApplyCard = date - 1000;
                                    dateHint = date + 500;
                                } catch (Exception e) {
                                    dateApplyCard = date - 4000;
                                    dateHint = date + 500;
                                }
                            }

                            //保存对方的名片
                            String mePhone = RcsCliDb.getUserName();
                            LogF.i(TAG, "rcsImCbFileRecvDone mePhone = " + mePhone);
                            LogF.i(TAG, "rcsImCbFileRecvDone  resultSend : " + resultSend);
                            if (!TextUtils.isEmpty(resultSend)) {
                                int id2 = -1;
                                Message message2 = new Message();
                                message2.setBody(resultSend);
                                message2.setType(114);
                                message2.setAddress(NumberUtils.getPhone(phone));
                                message2.setSendAddress(mePhone);
                                message2.setDate(dateApplyCard);
                                message2.setId(id2);
                                message2.setSeen(true);
                                message2.setRead(true);
                                message2.setStatus(2);
                                // The row is inserted with id -1, then updated once more with the
                                // id parsed from the insert URI.
                                id2 = MessageUtils.getIdFromUri(MessageUtils.insertMessage(mContext, message2));
                                message2.setId(id2);
                                MessageUtils.updateMessage(mContext, message2);
                            }

                            //APP 同意显示一句问候语
                            int messageId = -1;
                            Message message = new Message();
                            message.setBody(mContext.getResources().getString(R.string.exchange_calling_card_say_hello));
                            message.setType(0);
                            message.setAddress(NumberUtils.getPhone(phone));
                            message.setSendAddress(mePhone);
                            message.setDate(dateHint);
                            message.setId(messageId);
                            message.setSeen(true);
                            message.setRead(true);
                            message.setStatus(2);
                            messageId = MessageUtils.getIdFromUri(MessageUtils.insertMessage(mContext, message));
                            message.setId(messageId);
                            MessageUtils.updateMessage(mContext, message);
                        }
                    }
                } else if (!TextUtils.isEmpty(fileType) && fileType.equals("text/x-vcard") && !TextUtils.isEmpty(result) && result.contains("NOTE")) {
                    // A vCard without AGREE:YES that contains NOTE is saved straight to contacts,
                    // with the whole text as the body. Any other card is only stored as the body.
                    LogF.i(TAG, "rcsImCbFileRecvDone PC 同意  result =" + result);
                    msg.setBody(result);
                    saveContacts(mContext, result);

                } else {
                    LogF.i(TAG, "rcsImCbFileRecvDone 普通的名片发送  result =" + result);
                    msg.setBody(result);
                }

                LogF.i(TAG, "rcsImCbFileRecvDone card msgBody = " + msg.getBody());
            } catch (IOException e) {
                LogF.e(TAG, "rcsImCbFileRecvDone card e : " + e.getLocalizedMessage());
            }

        } catch (FileNotFoundException e) {
            LogF.e(TAG, "rcsImCbFileRecvDone card:" + "file not found " + e.getLocalizedMessage());
        } catch (UnsupportedEncodingException e) {
            LogF.e(TAG, "rcsImCbFileRecvDone card:" + "UnsupportedEncodingException " + e.getLocalizedMessage());
        }
    }

    /**
     * Removes the transfer id and marks the row status 4 by its IMDN message id, in GroupChat for
     * group transfers and in Message otherwise.
     */
    @Override
    public void rcsImCbFileCanceled(int dwTrsfId, int dwStatCode) {
        LogF.i(TAG, "rcsImCbFileCanceled dwTrsfId: " + dwTrsfId + " dwStatCode: " + dwStatCode);
        Object zCookie = mFileWrapper.rcsImFileGetCookie(dwTrsfId);
        if (zCookie != null) {
            if (zCookie instanceof Integer) {
                int cookieInt = (int) zCookie;
            }
        }

        boolean bGroup = false;
        if (mFileWrapper.rcsImFileGetIsFocus(dwTrsfId)) {
            bGroup = true;
        }

        mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);
        RcsImServiceBinder.removeTransId(dwTrsfId);

        if (bGroup) {
            Bundle bundle = new Bundle();
            mFileWrapper.rcsImFileGetPartp(dwTrsfId, bundle);
        }

        String msgId = mFileWrapper.rcsImFileGetImdnMsgId(dwTrsfId);

        if (bGroup) {
            GroupChatUtils.updateMessageStatus(mContext, msgId, 4);
        } else {
            MessageUtils.updateMessageStatus(mContext, msgId, 4);
        }

        LogF.i(TAG, "rcsImCbFileCanceled dwTrsfId: " + dwTrsfId + " dwStatCode: " + dwStatCode + " msgId: " + msgId);
    }

    /**
     * Fetch releases share the release handling, including the -1 cookie fallback.
     */
    @Override
    public void rcsImCbFFetchReleased(int dwTrsfId, int dwStatCode) {
        rcsImCbFileReleased(dwTrsfId, dwStatCode);
    }

    /**
     * Fetch rejections store status 255 for codes 59943 and 59908 and status 4 otherwise, on the
     * row found by transfer id, then report action 173 with that status. Unlike
     * rcsImCbFileRejected, the default status is 4 and no image queue advances.
     */
    @Override
    public void rcsImCbFFetchRejected(int dwTrsfId, int dwStatCode) {
        LogF.i(TAG, "rcsImCbFFetchRejected:  dwTrsfId: " + dwTrsfId + " dwState:" + dwStatCode);
        String fileTransId = mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);
        boolean bGroup = mFileWrapper.rcsImFileGetIsFocus(dwTrsfId);
        int status = 4;
        if (dwStatCode == 59943
                || dwStatCode == 59908) {
            status = 255;
        }
        if (bGroup) {
            GroupChatUtils.updateByShortUrl(mContext, fileTransId, status);
        } else {
            MessageUtils.updateByShortUrl(mContext, fileTransId, status);
        }

        Bundle bundleApp = new Bundle();
        bundleApp.putInt("action", 173);
        bundleApp.putString("FILE_TRANSFER_ID", fileTransId);
        bundleApp.putInt("MSG_STATUS", status);
        mGlobalLogic.sendMsgToApp(bundleApp);
    }

    @Override
    public void rcsImCbFFetchRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        rcsImCbFileRecving(dwTrsfId, iRecvSize, iTotalSize);
    }

    /**
     * Fetch completion is processed exactly like a live receive completion.
     */
    @Override
    public void rcsImCbFFetchRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        rcsImCbFileRecvDone(dwTrsfId, iRecvSize, iTotalSize);
    }

    @Override
    public void rcsImCbFFetchCanceled(int dwTrsfId) {
    }

    @Override
    public void rcsImCbFFetchAcpted(int dwTrsfId) {
        rcsImCbFileAcpted(dwTrsfId);
    }

    /**
     * Resumed sends reuse the normal progress, success, failure and release handlers, so the same
     * cookie, status and queue rules apply.
     */
    @Override
    public void rcsImCbFResumeSending(int dwTrsfId, int iSentSize, int iTotalSize) {
        rcsImCbFileSending(dwTrsfId, iSentSize, iTotalSize);
    }

    @Override
    public void rcsImCbFResumeSendOk(int dwTrsfId, int iSentSize, int iTotalSize) {
        rcsImCbFileSendOk(dwTrsfId, iSentSize, iTotalSize);
    }

    @Override
    public void rcsImCbFResumeSendLast(int dwTrsfId, int iSentSize, int iTotalSize) {
        LogF.i(TAG, "rcsImCbFResumeSendLast  dwTrsfId: " + dwTrsfId + " iSentSize: " + iSentSize + " iTotalSize:" + iTotalSize);
    }

    @Override
    public void rcsImCbFResumeSendFailed(int dwTrsfId, int dwStatCode) {
        rcsImCbFileSendFailed(dwTrsfId, dwStatCode);
    }

    @Override
    public void rcsImCbFResumeReleased(int dwTrsfId, int dwStatCode) {
        rcsImCbFileReleased(dwTrsfId, dwStatCode);
    }

    /**
     * Applies the same status rule as rcsImCbFFetchRejected, but finds the row by the cookie id
     * instead of the transfer id.
     */
    @Override
    public void rcsImCbFResumeRejected(int dwTrsfId, int dwStatCode) {
        LogF.i(TAG, "rcsImCbFResumeRejected;  dwTrsfId: " + dwTrsfId);
        String fileTransId = mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);
        int databaseId = (int) mFileWrapper.rcsImFileGetCookie(dwTrsfId);
        boolean bGroup = mFileWrapper.rcsImFileGetIsFocus(dwTrsfId);

        Message msg = new Message();
        msg.setId(databaseId);
        int status = 4;
        if (dwStatCode == 59943
                || dwStatCode == 59908) {
            status = 255;
        }
        msg.setStatus(status);

        if (bGroup) {
            GroupChatUtils.update(mContext, msg);
        } else {
            MessageUtils.updateMessage(mContext, msg);
        }

        Bundle bundleApp = new Bundle();
        bundleApp.putInt("action", 173);
        bundleApp.putString("FILE_TRANSFER_ID", fileTransId);
        bundleApp.putInt("MSG_STATUS", status);
        mGlobalLogic.sendMsgToApp(bundleApp);
    }

    @Override
    public void rcsImCbFResumeRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        rcsImCbFileRecving(dwTrsfId, iRecvSize, iTotalSize);
    }

    @Override
    public void rcsImCbFResumeRecvIvtFromSender(int dwTrsfId) {

    }

    @Override
    public void rcsImCbFResumeRecvIvtFromRecver(int dwTrsfId) {

    }

    @Override
    public void rcsImCbFResumeRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        rcsImCbFileRecvDone(dwTrsfId, iRecvSize, iTotalSize);
    }

    @Override
    public void rcsImCbFResumeCanceled(int dwTrsfId) {

    }

    /**
     * Delegates first, so the shared accepted handler logs before this line does.
     */
    @Override
    public void rcsImCbFResumeAcpted(int dwTrsfId) {
        rcsImCbFileAcpted(dwTrsfId);
        LogF.i(TAG, "rcsImCbFResumeAcpted  dwTrsfId: " + dwTrsfId);
    }

    @Override
    public void rcsImCbSessSignalAcpted(int dwSessId) {

    }

    @Override
    public void rcsImCbSessAcpted(int dwSessId) {
    }

    /**
     * Handles a session invitation. Group types 1 and 3 are accepted at once with the user's own
     * group card. Other group types create a SysMsg invitation and store the group with status 1.
     * Non-group sessions with participant type 0 only register the peer's formatted URI against
     * the session id.
     */
    public void rcsImCbSessRecvIvt(int dwSessId, ArrayList<Object> offlinelist) {
        boolean isGroup = mGroupChatWrapper.rcsImSessGetIsFocus(dwSessId);
        LogF.i(TAG, "rcsImCbSessRecvIvt dwSessId: " + dwSessId + "  isGroup : " + isGroup);
        if (isGroup) {
            String groupChatId = mGroupChatWrapper.rcsImSessGetGrpChatId(dwSessId);
            int type = mGroupChatWrapper.rcsImSessGetSessType(dwSessId);
            LogF.i(TAG, "rcsImSessGetSessType: " + type + "   groupChatId : " + groupChatId);
            // Session type 0 registers the group chat id with the session id in RcsImServiceBinder
            // before any other handling.
            if (type == 0) {
                RcsImServiceBinder.addGroupChatId(groupChatId, dwSessId);
            }
            String groupName = mGroupChatWrapper.rcsImSessGetSubject(dwSessId);
            String sessIdentify = mGroupChatWrapper.rcsImSessGetGrpIdent(dwSessId);
            Bundle bundle = new Bundle();
            mGroupChatWrapper.rcsImSessGetOrigIdPartp(dwSessId, bundle);
            String chairMan = RcsUri.Rcs_UriGetUserPart(bundle.getString("PPCURI"));
            String organizerPhone = chairMan;

            LogF.i(TAG, "rcsImCbSessRecvIvt: groupChatId: " + groupChatId
                    + " groupName: " + groupName + "  sessIdentify: " + sessIdentify + " organizerPhone: " + organizerPhone +
                    "  chairMan :" + chairMan + " type ：" + type + " offlinelist: " + offlinelist);

            if (type == 1 || type == 3) {
                String card = getGroupCard(groupChatId);
                // A missing card, or the literal text "null", is sent as an empty card.
                if (card == null || "null".equals(card)) {
                    card = "";
                }
                LogF.i(TAG, "group card " + card);
                GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
                // The group is inserted only when the stored record has no address; a record that
                // has one is left as it is.
                if (TextUtils.isEmpty(groupInfo.getAddress())) {
                    LogF.i(TAG, "group Address null");

                    insertGroup(groupChatId, groupName, sessIdentify, organizerPhone, chairMan, 1, offlinelist, dwSessId);
                }
                int groupVersion = GroupInfoUtils.getInstance().getVersion(groupChatId);
                LogF.i(TAG, "rcsImCbSessRecvIvt  groupVersion =  " + groupVersion + "  groupChatId : " + groupChatId);
                SysMsgUtils.updateIdentify(mContext, sessIdentify, 4, 2);
                // 接受 并推送群名片
                mGroupChatWrapper.rcsImSessSetVersionId(dwSessId, groupVersion);
                mGroupChatWrapper.rcsImSessAccept(dwSessId, card);
            } else {
                SysMsg msg = new SysMsg();
                msg.setAddress(chairMan);
                msg.setGroupId(groupChatId);
                msg.setIdentify(sessIdentify);
                msg.setTitle(groupName);
                String nickname = NickNameUtils.getContactsName(mContext, chairMan);
                LogF.i(TAG, " rcsImCbSessRecvIvt nickname " + nickname);
                msg.setBody(String.format(mContext.getResources().getString(R.string.invite_join_group), nickname));
                long time = TimeUtil.currentTimeMillis(-1);
                msg.setDate(time);
                msg.setTimestamp(time);
                msg.setType(4);
                msg.setSeen(false);

                GroupInfo go = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
                // A group already stored with status 2 gives the invitation status 2; any other
                // case gives status 1. Only status 1 also creates a GroupInvite row, and only on
                // the direct-insert path.
                if (go != null && go.getStatus() == 2) {
                    msg.setStatus(2);
                } else {
                    msg.setStatus(1);
                }
                LogF.i(TAG, "邀请进群 time stamp:" + time + "   isSync :" + BusinessGroupOperaLogic.isSync);

                // While BusinessGroupOperaLogic.isSync is set, invitations are parked in
                // sSysMsgMap by session id instead of being stored. A later invitation for the
                // same session replaces the earlier one.
                if (BusinessGroupOperaLogic.isSync) {
                    sSysMsgMap.put(dwSessId, msg);
                } else {
                    if (offlinelist != null) {
                        offlinelist.add(msg);

                        LogF.i(TAG, "邀请进群 time stamp:" + time + "   offlinelist :" + offlinelist.size());
                    } else {
                        LogF.i(TAG, "邀请进群 time stamp:" + time + "   offlinelist : null");
                        LogF.i(TAG, "================================4");
                        SysMsgUtils.insert(mContext, msg);
                        if (msg.getStatus() == 1) {
                            GroupInvite invite = new GroupInvite();
                            invite.setAddress(msg.getAddress());
                            invite.setGroupId(msg.getGroupId());
                            invite.setIdentify(msg.getIdentify());
                            invite.setTitle(msg.getTitle());
                            invite.setBody(msg.getBody());
                            invite.setDate(msg.getDate());
                            invite.setTimestamp(msg.getTimestamp());
                            invite.setType(msg.getType());
                            invite.setSeen(msg.getSeen());
                            GroupInviteUtils.insert(mContext, invite);
                        }
                    }
                }
                // Whichever of the three paths was taken, the group itself is queued or inserted
                // with status 1.
                insertGroup(groupChatId, groupName, sessIdentify, organizerPhone, chairMan, 1, offlinelist, dwSessId);
            }
        } else {
            // 邀请单聊
            if (mGroupChatWrapper.rcsImSessGetPartpType(dwSessId) == 0) {
                RcsImServiceBinder.addPhoneInvite(RcsUri.Rcs_UriFormatX(
                        RcsMessageUtils.getPhoneBySessId(dwSessId, false), false), dwSessId);
            }
        }
    }

    /**
     * 获取自己的群名片
     */
    private String getGroupCard(String groupId) {
        // Looks up this user by the phone saved under auto_login in the rcs_sp preferences. With
        // no saved phone the card is an empty string; otherwise it is whatever
        // GroupMemberInfoUtils returns.
        String groupCard = "";
        String phone = (String) SharePreferenceUtils.getParam("rcs_sp",
                "auto_login", "");
        if (!TextUtils.isEmpty(phone)) {
            groupCard = GroupMemberInfoUtils.getInstance().getMemberPerson(groupId, phone);
        }
        return groupCard;
    }

    /**
     * Completion for incoming files; fetch and resume completion also reach it. It marks the row
     * found by the cookie status 2 with the final size, parses card types into the body, and sends
     * action 181 with the path and silence flag. It notifies only for types that count as
     * auto-downloaded.
     */
    @Override
    public void rcsImCbFileRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        Object zCookie = mFileWrapper.rcsImFileGetCookie(dwTrsfId);
        String strTransId = mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);

        String msgId = mFileWrapper.rcsImFileGetImdnMsgId(dwTrsfId);
        boolean ccind = mFileWrapper.rcsImFileHasCcInd(dwTrsfId);
        String fileName = mFileWrapper.rcsImFileGetName(dwTrsfId);
        int cookie = 0;
        // A missing or non-Integer cookie logs an error and leaves 0, so the row update below uses
        // id 0.
        if (zCookie != null && zCookie instanceof Integer) {
            cookie = (int) zCookie;
        } else {
            LogF.e(TAG, "rcsImCbFileRecvDone: cookie is not int, " + zCookie);
        }
        boolean bGroup = mFileWrapper.rcsImFileGetIsFocus(dwTrsfId);
        Bundle bundle = new Bundle();
        mFileWrapper.rcsImFileGetPartp(dwTrsfId, bundle);
        String fileType = mFileWrapper.rcsImFileGetType(dwTrsfId);
        int type = BusinessFileLogicX.getMessageTypeByMime(fileType, false, ccind);
        String filePath = mFileWrapper.rcsImFileGetPath(dwTrsfId);
        long timeStamp = mFileWrapper.rcsImFileGetDateTime(dwTrsfId);

        Message msg = new Message();
        msg.setExtFileName(fileName);
        msg.setExtDownSize(iRecvSize);
        msg.setStatus(2);
        msg.setExtShortUrl(strTransId);
        // Types 113 and 118 are read as cards by parseCardMessage from the finished path, which
        // can also insert extra rows and save a contact.
        if (type == 113 || type == 118) {
            parseCardMessage(msg, filePath, fileType, strTransId);
        }
        String addressForNotify = null;
        if (bGroup) {
            mFileWrapper.rcsImFileGetOrigIdPartp(dwTrsfId, bundle);

            msg.setBoxType(8);
            msg.setId(cookie);
            GroupChatUtils.update(mContext, msg);

            addressForNotify = mFileWrapper.rcsImFileGetGrpChatId(dwTrsfId);
        } else {
            mFileWrapper.rcsImFileGetPartp(dwTrsfId, bundle);
            msg.setBoxType(1);
            msg.setId(cookie);
            // 单聊
            MessageUtils.updateMessage(mContext, msg);
            addressForNotify = RcsUri.Rcs_UriGetUserPart(bundle.getString("PPCURI"));
        }

        boolean silence = mFileWrapper.rcsImFileHasSilenceInd(dwTrsfId);

        Bundle bundleApp = new Bundle();
        bundleApp.putString("FILE_TRANSFER_ID", strTransId);
        bundleApp.putInt("action", 181);
        bundleApp.putString("FILE_TRANSFER_FILE_PATH", filePath);
        bundleApp.putBoolean("reciveMsgSilencs", silence);
        bundleApp.putInt("FILE_TOTAL_SIZE", iTotalSize);
        mGlobalLogic.sendMsgToApp(bundleApp);

        // 自动下载的
        boolean isDownloadAuto = false;
        // Notifying types are 113, 33 and 41, 97, and 17 only for names ending in .gif. This .gif
        // test is case-sensitive, so "A.GIF" is accepted by rcsImCbFileRecvIvt but raises no
        // notification here.
        if (type == 113 || type == 33 || type == 41) {
            isDownloadAuto = true;
        } else if (type == 17) {
            if (fileName.endsWith(".gif"))
                isDownloadAuto = true;
        } else if (type == 97) {
            isDownloadAuto = true;
        }
        boolean offline = mFileWrapper.rcsImFileHasOffInd(dwTrsfId);
        if (isShowNotify(offline) && !silence && isDownloadAuto) {
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, addressForNotify);
        }
        LogF.i(TAG, "rcsImCbFileRecvDone: dwTrsfId: " + dwTrsfId + " Size:" + iRecvSize + "/" + iTotalSize + " cookie: " + cookie + " msgId: " + msgId + " ccind: " + ccind + " type: " + fileType + " path: " + filePath
                + " time: " + timeStamp + " silence: " + silence + " offline: " + offline + " bGroup: " + bGroup);

    }

    @Override
    public void rcsImCbImdnRecvBurnNtfy(int dwImdnId) {

    }

    @Override
    public void rcsImCbIShareSending(int dwShareId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void rcsImCbIShareSendLast(int dwShareId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void rcsImCbIShareSendOk(int dwShareId, int iSentSize, int iTotalSize) {

    }

    @Override
    public void rcsImCbIShareSendFailed(int dwShareId, int dwStatCode) {

    }

    @Override
    public void rcsImCbIShareReleased(int dwShareId, int dwStatCode) {

    }

    @Override
    public void rcsImCbIShareCanceled(int dwShareId) {

    }

    @Override
    public void rcsImCbIShareRejected(int dwShareId) {

    }

    /**
     * This callback and the other rcsImCbMs callbacks below forward their session id unchanged to
     * the BusinessMsgListener singleton.
     */
    @Override
    public void rcsImCbMsLoginOk(int dwSessId) {
        BusinessMsgListener.getInstance().onLoginOk(dwSessId);
    }

    @Override
    public void rcsImCbMsLoginFailed(int dwSessId) {
        BusinessMsgListener.getInstance().onLoginFailed(dwSessId);
    }

    @Override
    public void rcsImCbMsCreateOk(int dwSessId) {
        BusinessMsgListener.getInstance().onCreateOk(dwSessId);
    }

    @Override
    public void rcsImCbMsCreateFailed(int dwSessId) {
        BusinessMsgListener.getInstance().onCreateFailed(dwSessId);
    }

    @Override
    public void rcsImCbMsSelectOk(int dwSessId) {
        BusinessMsgListener.getInstance().onSelectOk(dwSessId);
    }

    @Override
    public void rcsImCbMsSelectFailed(int dwSessId) {
        BusinessMsgListener.getInstance().onSelectFailed(dwSessId);
    }

    @Override
    public void rcsImCbMsAppendOk(int dwSessId) {
        BusinessMsgListener.getInstance().onAppendOk(dwSessId);
    }

    @Override
    public void rcsImCbMsAppendFailed(int dwSessId) {
        BusinessMsgListener.getInstance().onAppendFailed(dwSessId);
    }

    @Override
    public void rcsImCbMsListOk(int dwSessId) {
        BusinessMsgListener.getInstance().onListOk(dwSessId);
    }

    @Override
    public void rcsImCbMsListFailed(int dwSessId) {
        BusinessMsgListener.getInstance().onListFailed(dwSessId);
    }

    @Override
    public void rcsImCbMsFetchOk(int dwSessId) {
        BusinessMsgListener.getInstance().onFetchOk(dwSessId);
    }

    @Override
    public void rcsImCbMsFetchFailed(int dwSessId) {
        BusinessMsgListener.getInstance().onFetchFailed(dwSessId);
    }

    @Override
    public void rcsImCbMsCloseOk(int dwSessId) {
        BusinessMsgListener.getInstance().onCloseOk(dwSessId);
    }

    @Override
    public void rcsImCbMsCloseFailed(int dwSessId) {
        BusinessMsgListener.getInstance().onCloseFailed(dwSessId);
    }

    @Override
    public void rcsImCbMsLogoutOk(int dwSessId) {
        BusinessMsgListener.getInstance().onLogoutOk(dwSessId);
    }

    @Override
    public void rcsImCbMsLogoutFailed(int dwSessId) {
        BusinessMsgListener.getInstance().onLogoutFailed(dwSessId);
    }

    @Override
    public void rcsImCbMsObjectReceived(int dwSessId, int dwObjId) {
        BusinessMsgListener.getInstance().onObjectReceived(dwSessId, dwObjId);
    }

    @Override
    public void rcsImCbSessSubjectChged(int dwSessId) {

    }

    /**
     * Handles the last chunk of an outgoing file. It registers the transfer again and stores
     * status 1 with the sent size on the GroupChat or Message row; platform transfers store
     * nothing.
     */
    @Override
    public void rcsImCbFileSendLast(int dwTrsfId, int iSentSize, int iTotalSize) {
        Object zCookie = mFileWrapper.rcsImFileGetCookie(dwTrsfId);
        int cookie = 0;
        if (zCookie != null) {
            if (zCookie instanceof Integer) {
                cookie = (int) zCookie;
            }
        }

        boolean bGroup = false;
        if (mFileWrapper.rcsImFileGetIsFocus(dwTrsfId)) {
            bGroup = true;
        }
        String strTransId = mFileWrapper.rcsImFileGetTrsfId(dwTrsfId);
        LogF.i(TAG, "rcsImCbFileSendLast: dwTrsfId: " + dwTrsfId + " iSentSize: " + iSentSize + " iTotalSize:" + iTotalSize + " cookie: " + cookie + " strTransId: " + strTransId);
        RcsImServiceBinder.addTransId(strTransId, dwTrsfId);

        Bundle bundle = new Bundle();
        mFileWrapper.rcsImFileGetPartp(dwTrsfId, bundle);

        String address = bundle.getString("PPCURI");
        address = RcsUri.Rcs_UriGetUserPart(address);
        boolean isPlatformMsg = mFileWrapper.rcsImFileHasPubInd(dwTrsfId);
        if (!isPlatformMsg) {
            Message message = new Message();
            message.setId(cookie);
            message.setExtDownSize(iSentSize);
            message.setStatus(1);


            if (bGroup) {
                // 更新sql
                GroupChatUtils.update(mContext, message);

            } else {
                MessageUtils.updateMessage(mContext, message);
            }
        }

    }

    /**
     * Compares the server's group-list version with the one saved for the login user. When they
     * are equal, only groups with status 2 whose stored version is 0 or less get their details
     * subscribed. When they differ, every server group is visited and those unknown locally or
     * newer are subscribed, then the new version is saved. Both paths send action 13.
     */
    @Override
    public void rcsImCbConfSubsLstOk() {
        canSubscribeGroupList = true;
        int version = MtcImConf.Mtc_ImConfMGetGrpLstVer();
        // The key is "group_list_version" followed by the login user name, so each account keeps
        // its own version. A missing value reads as 0.
        int dbVersion = (int) SharePreferenceUtils
                .getDBParam(mContext, "group_list_version" + MainProxy.instance.getServiceInterface().getLoginUserName(), 0);
        LogF.i(TAG, "rcsImCbConfSubsLstOk version : " + version + " dbVersion:" + dbVersion);
        HashMap<String, GroupInfo> groupIdList = GroupInfoUtils.getInstance().getGroupListMap(2);
        int size = mConfWrapper.rcsImConfMGetConfGrpSize();
        LogF.i(TAG, "rcsImCbConfSubsLstOk   size =" + size);
        if (dbVersion == version) {// 无更新
            // 订阅没有详情的群
            LogF.i(TAG, "rcsImCbConfSubsLstOk  groupIdListSize =" + groupIdList.size());
            for (String i : groupIdList.keySet()) {
                GroupInfo g = groupIdList.get(i);
                if (g.getStatus() == 2 && g.getVersion() <= 0) {
                    LogF.i(TAG, "rcsImCbConfSubsLstOk i : " + g.getIdentify());
                    mConfWrapper.rcsImConfMSubsConf(g.getIdentify(), false);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("action", 13);
            mGlobalLogic.sendMsgToApp(bundle);
            return;
        } else {
            Map<String, GroupInfo> tempGroupMap = new HashMap<>();

            for (int i = 0; i < size; i++) {

                int groupId = mConfWrapper.rcsImConfMGetConfGrpId(i);
                String convId = mConfWrapper.rcsImConfMGetConfConvId(groupId);
                String sessId = mConfWrapper.rcsImConfMGetConfGrpSessId(groupId);
                String confName = mConfWrapper.rcsImConfMGetConfName(groupId);
                int groupType = MtcImConf.Mtc_ImConfMGetConfGrpType(groupId);
                int groupVersion = MtcImConf.Mtc_ImConfMGetConfGrpVer(groupId);
                LogF.i(TAG, "rcsImCbConfSubsLstOk group confName = " + confName + "  group type = " + groupType + "  convId = " + convId + "  groupVersion = " + groupVersion);

                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setType(groupType);
                groupInfo.setAddress(convId);
                groupInfo.setPerson(confName);
                groupInfo.setIdentify(sessId);
                long time = TimeUtil.currentTimeMillis(-1);
                groupInfo.setDate(time);
                groupInfo.setTimestamp(time);
                groupInfo.setStatus(2);
                if (!groupIdList.containsKey(convId)
                        || (groupIdList.containsKey(convId) && groupIdList.get(convId).getStatus() == 1)) {
                    JRGroupItem jrGroupItem = new JRGroupItem();
                    jrGroupItem.groupChatId = convId;
                    jrGroupItem.sessIdentity = sessId;
                    jrGroupItem.groupType = groupType;
                    jrGroupItem.subject = confName;
                    jrGroupItem.groupState = 1;
                }

                tempGroupMap.put(convId, groupInfo);

                // Example: stored version 3 and server version 5 triggers a subscription, while an
                // equal or lower server version does not. A group unknown locally is always
                // subscribed.
                if (groupIdList.get(convId) == null || groupVersion > groupIdList.get(convId).getVersion()) {
                    mConfWrapper.rcsImConfMSubsConf(sessId, false);
                }
            }

            for (String i : groupIdList.keySet()) {
                if (groupIdList.get(i).getStatus() != 1 && !tempGroupMap.containsKey(i)) {
                    JRGroupItem jrGroupItem = new JRGroupItem();
                    jrGroupItem.groupChatId = i;
                    if (groupIdList.get(i).getType() != 2 && groupIdList.get(i).getType() == 3) {
                    }
                }
            }

            // Saved only after every server group was visited. If the loop throws, the old version
            // stays, and the next list callback repeats the comparison.
            SharePreferenceUtils.setDBParam(mContext,
                    "group_list_version" + MainProxy.instance.getServiceInterface().getLoginUserName(), version);
            Bundle bundle = new Bundle();
            bundle.putInt("action", 13);
            mGlobalLogic.sendMsgToApp(bundle);
        }
    }

    /**
     * With no fresh list, this behaves like the equal-version case: it subscribes details for
     * status-2 groups with no stored version, then reports action 14.
     */
    @Override
    public void rcsImCbConfSubsLstFailed(int dwStatCode) {
        canSubscribeGroupList = true;

        LogF.i(TAG, "rcsImCbConfSubsLstFailed  dwStatCode : " + dwStatCode);
        HashMap<String, GroupInfo> groupIdList = GroupInfoUtils.getInstance().getGroupListMap(2);
        for (String i : groupIdList.keySet()) {
            GroupInfo g = groupIdList.get(i);
            if (g.getStatus() == 2 && g.getVersion() <= 0) {
                LogF.i(TAG, "rcsImCbConfSubsLstOk i : " + g.getIdentify());
                mConfWrapper.rcsImConfMSubsConf(g.getIdentify(), false);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("action", 14);
        mGlobalLogic.sendMsgToApp(bundle);
    }

    /**
     * Reads one group's conference details. When the stored version is not newer than the received
     * one, the members are loaded into a JRGroupItem through GroupChatUtils.assignMemebers.
     */
    @Override
    public void rcsImCbConfSubsInfoOk(int dwConfId) {
        LogF.i(TAG, "rcsImCbConfSubsInfoOk  dwConfId: " + dwConfId);
        int version = mConfWrapper.rcsImConfGetVersion(dwConfId);
        boolean isActive = mConfWrapper.rcsImConfGetActive(dwConfId);
        boolean isLocked = mConfWrapper.rcsImConfGetLocked(dwConfId);
        int maxUserCount = mConfWrapper.rcsImConfGetMaxUsrCnt(dwConfId);
        int userCount = mConfWrapper.rcsImConfGetUsrCnt(dwConfId);
        int groupType = mConfWrapper.rcsImConfGetGroupType(dwConfId);
        String subject = mConfWrapper.rcsImConfGetSubject(dwConfId);
        String sessIdentify = mConfWrapper.rcsImConfGetGrpSessId(dwConfId);
        int partpListId = mConfWrapper.rcsImConfGetPartpLstId(dwConfId);
        String groupId = GroupInfoUtils.getInstance().getGroupIdByUri(sessIdentify);
        String enterpriseId = mConfWrapper.rcsImConfGetEnterpriseId(dwConfId);
        LogF.i(TAG, "rcsImCbConfSubsInfoOk  isActive: " + isActive + " isLocked: " + isLocked + " maxUserCount: "
                + maxUserCount + " userCount: " + userCount + " subject: " + subject + " sessIdentify: " + sessIdentify + " groupType:" + groupType + "  groupId:" + groupId + " version:" + version + " enterpriseId ：" + enterpriseId);
        int lastVersion = GroupInfoUtils.getInstance().getVersion(groupId);
        LogF.i(TAG, "rcsImCbConfSubsInfoOk lastVersion " + lastVersion);
        // Example: a stored version of 4 with a received 4 or 5 loads members; a stored 6 with a
        // received 5 skips them.
        if (lastVersion <= version) {
            JRGroupItem jrGroupItem = new JRGroupItem();
            jrGroupItem.groupChatId = groupId;
            jrGroupItem.sessIdentity = sessIdentify;
            jrGroupItem.subject = subject;
            jrGroupItem.groupVersion = version;
            jrGroupItem.groupType = groupType;
            jrGroupItem.groupState = 1;
            jrGroupItem.enterpriseId = enterpriseId;
            GroupChatUtils.assignMemebers(partpListId, jrGroupItem);
            LogF.i(TAG, "rcsImCbConfSubsInfoOk list size:" + jrGroupItem.members.size());
        }

        // Every outcome ends with rcsImConfMSubsConf called with an empty identify, the same call
        // the failure callback makes.
        SdkWrapperManager.getConfWrapper().rcsImConfMSubsConf("", false);
    }

    @Override
    public void rcsImCbConfSubsInfoFailed(int dwConfId, int dwStatCode) {
        LogF.i(TAG, "rcsImCbConfSubsInfoFailed  dwConfId = " + dwConfId + " dwStatCode = " + dwStatCode);
        String sessId = mConfWrapper.rcsImConfMGetConfGrpSessId(dwConfId);
        String subject = mConfWrapper.rcsImConfGetSubject(dwConfId);
        SdkWrapperManager.getConfWrapper().rcsImConfMSubsConf("", false);
        LogF.i(TAG, "rcsImCbConfSubsInfoFailed  sessId = " + sessId + " subject = " + subject);
    }

    @Override
    public void rcsImCbConfInfoUpdated(int dwConfId) {
        LogF.i(TAG, "rcsImCbConfInfoUpdated  dwConfId = " + dwConfId);
    }

    @Override
    public void rcsImCbSessComposing(int dwSessId, int dwPartpId) {

    }

    @Override
    public void rcsImCbSessReplace(int dwSessId, int dwReSessId) {

    }

    /**
     * Sets message_receipt to 1 on the row with the report's IMDN id, but only while delivery
     * reports are enabled. With reports disabled, rows keep the -1 set by the send callbacks.
     */
    @Override
    public void rcsImCbImdnRecvDeliNtfy(int dwImdnId) {
        LogF.i(TAG, "rcsImCbImdnRecvDeliNtfy: dwImdnId: " + dwImdnId);
        String msgId = MtcImImdn.Mtc_ImdnGetIMsgId(dwImdnId);

        boolean Succ = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
        LogF.i(TAG, "rcsImCbImdnRecvDeliNtfy: msgId: " + msgId + " Succ: " + Succ);
        if (Succ) {
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcImImdn.Mtc_ImdnGetPartp(dwImdnId, ppcName, ppcUri);
            String address = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());

            Message message = new Message();
            message.setMsgId(msgId);
            message.setMessage_receipt(1);
            MessageUtils.updateMessageByMsgId(mContext, message);
        }
    }

    @Override
    public void rcsImCbImdnRecvDeliFailed(int dwImdnId, int dwStatCode) {
        LogF.i(TAG, "rcsImCbImdnRecvDeliFailed: dwImdnId: " + dwImdnId + "   dwStatCode = " + dwStatCode);
    }

    /**
     * Same as the delivery report, except that a forwarded delivery stores receipt 2.
     */
    @Override
    public void rcsImCbImdnRecvDeliForwarded(int dwImdnId) {
        LogF.i(TAG, "rcsImCbImdnRecvDeliForwarded: dwImdnId: " + dwImdnId);
        String msgId = MtcImImdn.Mtc_ImdnGetIMsgId(dwImdnId);
        boolean Succ = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
        LogF.i(TAG, "rcsImCbImdnRecvDeliForwarded: msgId: " + msgId + " Succ: " + Succ);
        if (Succ) {
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcImImdn.Mtc_ImdnGetPartp(dwImdnId, ppcName, ppcUri);
            String address = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());

            Message message = new Message();
            message.setMsgId(msgId);
            message.setMessage_receipt(2);
            MessageUtils.updateMessageByMsgId(mContext, message);
        }
    }

    /**
     * Builds a GroupChat row from a received group message, with the content type setting the
     * stored type. 6 is an activity template, 5 is XML content, 7 is a withdraw that rewrites the
     * original row, 8 and 4 are red-packet XML, and anything else is plain (1, or 2 with ccind).
     * Rows are queued in offlinelist or inserted after the revoke check; withdraws are never
     * queued.
     */
    public void rcsImCbGrpMsgRecvMsg(int dwMsgId, ArrayList<Object> offlinelist) {
        boolean offline = mGroupChatWrapper.rcsImSessMsgHasOffInd(dwMsgId);
        boolean ccind = mGroupChatWrapper.rcsImSessMsgHasCcInd(dwMsgId);
        String textSize = mGroupChatWrapper.rcsImSessMsgGetFontInfo(dwMsgId);
        String body = mGroupChatWrapper.rcsImSessMsgGetContent(dwMsgId);
        Bundle bundle = new Bundle();
        mGroupChatWrapper.rcsImSessMsgGetPartp(dwMsgId, bundle);
        int msgType = mGroupChatWrapper.rcsImSessMsgGetContentType(dwMsgId);
        String address = bundle.getString("PPCURI");
        address = RcsUri.Rcs_UriGetUserPart(address);
        String groupName = GroupInfoUtils.getInstance().getGroupPerson(address);
        String groupChatId = mGroupChatWrapper.rcsImSessGetConvId(dwMsgId);
        String sessIdentify = mGroupChatWrapper.rcsImCmccGrpGetGrpIdent(dwMsgId);
        String convId = mGroupChatWrapper.rcsImSessGetConvId(dwMsgId);
        String contId = mGroupChatWrapper.rcsImSessGetContId(dwMsgId);
        String performImdnMsgId = mGroupChatWrapper.rcsImSessMsgGetImdnMsgId(dwMsgId);
        String chairMan = GroupInfoUtils.getInstance().getChairMan(address);
        String organizerPhone = chairMan;
        Message msg = new Message();
        msg.setAddress(groupChatId);
        msg.setSendAddress(address);
        msg.setBody(body);
        if (!TextUtils.isEmpty(textSize)) {
            msg.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
        }
        msg.setIdentify(sessIdentify);
        msg.setConversationId(convId);
        msg.setContributionId(contId);
        msg.setStatus(2);
        // Offline messages without ccind get offline value 0; live messages and ccind messages get
        // 1.
        if (offline && !ccind) {
            msg.setOffline(0);
        } else {
            msg.setOffline(1);

        }
        msg.setRead(ccind);
        msg.setSeen(ccind);
        msg.setMsgId(performImdnMsgId);
        boolean atMe = mGroupChatWrapper.rcsImSessMsgHasAtInd(dwMsgId);

        long timeStamp = mGroupChatWrapper.rcsImSessMsgGetDateTime(dwMsgId);
        int type;
        // Default type is 2 with ccind and 1 without. The branches below may replace it, and the
        // final setType applies whatever value remains.
        if (ccind) {
            type = 2;
        } else {
            type = 1;
        }
        if (msgType == 6) {
            LogF.i(TAG, "msgType is EN_MTC_CMCCGRP_PMSG_CONT_MSG_COM_TEMP");
            String mediaType = MsgContentBuilder.getActMsgMediaType(body);
            LogF.i(TAG, "mediaType is :" + mediaType);
            if ("text".equals(mediaType)) {
                type = 189;
                OAMessage oaTextMessage = MsgContentBuilder.getOAResult(body);
                OAMessage.ActMsg actMsgText = oaTextMessage.getActMsg();
                String title = actMsgText.getTitle();
                String summaryText = actMsgText.getSummary();
                msg.setTitle(summaryText);
                msg.setBody(title);
                msg.setXml_content(body);
                // Only display mode 1 sets the type and card fields at this point. Other modes
                // keep the title, body and XML, and they still end up as type 189 through the
                // final setType.
                if (oaTextMessage.getDisplayMode() == 1) { // 卡片消息
                    msg.setType(type);
                    String downLink = actMsgText.getThumbLink();
                    msg.setSubOriginUrl(downLink);

                    msg.setStatus(2);
                    msg.setSeen(false);
                    msg.setRead(false);
                } else {
                    LogF.i(TAG, "mediaType is text,but DisplayMode is" + oaTextMessage.getDisplayMode() + ",body is :" + body);
                }
            } else {
                LogF.i(TAG, "没有处理的mediaType :" + mediaType);
            }
        } else if (msgType != 8 && msgType != 4) {
            if (msgType == 5) {
                if (ccind) {
                    type = 178;
                } else {
                    type = 177;
                }
                MsgContent content = getMsgContent(body);
                content.msg2Message(msg);
                msg.setXml_content(body);
            } else if (msgType == 7) {
                String revokeMsgId = mGroupChatWrapper.rcsImSessMsgGetRevokeMsgId(dwMsgId);
                String loginUser = LoginDaoImpl.getInstance().queryLoginUser(mContext);
                String person = null;
                // The withdraw text names "你" when the sender address contains the login user, and
                // the sender's nickname in this group otherwise.
                if (!TextUtils.isEmpty(loginUser) && address.contains(loginUser)) {
                    person = "你";
                } else {
                    person = NickNameUtils.getNickName(mContext, address, groupChatId);
                }
                type = 256;
                LogF.i(TAG, "bingle--person" + person + ";  revokeMsgId:" + revokeMsgId + ",timestamp:" + timeStamp);
                msg.setTimestamp(timeStamp);
                msg.setBody(mContext.getString(R.string.group_tips_withdraw, person));
                msg.setMsgId(revokeMsgId);
                msg.setType(type);
                LogF.i(TAG, "add msg to offlineList: " + msg.toString());

                // The notice replaces the row found by revokeMsgId. A false result inserts the
                // notice instead, dated from the SDK timestamp.
                boolean updateCode = GroupChatUtils.updateMessage(mContext, msg, revokeMsgId);
                if (!updateCode) {
                    // 没有原来数据就插入一条
                    long time = TimeUtil.currentTimeMillis(timeStamp);
                    msg.setDate(time);
                    GroupChatUtils.insert(mContext, msg);
                }
                LogF.i(TAG, "update Withdraw Message success");
            }
        } else {
            // 红包类消息
            type = 161;
            // The service_type of the first parsed body element picks the type: competeCashBag or
            // competeRedBag gives 481, generateRedBag 161, generateCashBag 225, generateCardBag
            // 385. An unknown or missing value keeps 161.
            String msgContent = body;
            List<Object> list = XmlUtils.parse(msgContent, Bean4XmlFromApp.class, "body");
            if (list != null && list.size() >= 1) {
                Bean4XmlFromApp temp = (Bean4XmlFromApp) list.get(0);
                if (temp != null) {
                    String service_type = temp.getService_type();
                    if (!TextUtils.isEmpty(service_type)) {
                        if (service_type.equals("competeCashBag") || service_type.equals("competeRedBag")) {
                            type = 481;
                        } else if (service_type.equals("generateRedBag")) {
                            type = 161;
                        } else if (service_type.equals("generateCashBag")) {
                            type = 225;
                        } else if (service_type.equals("generateCardBag")) {
                            type = 385;
                        }
                    }
                    msg.setTitle(temp.getTitle());
                    msg.setAuthor(temp.getAuthor());
                    msg.setExtThumbPath(temp.getThumb_link());
                    msg.setSubOriginUrl(temp.getOriginal_link());
                    msg.setSubSourceUrl(temp.getSource_link());
                    msg.setSubMainText(temp.getMain_text());
                    msg.setMedia_uuid(temp.getMedia_uuid());
                }
            }
            msg.setXml_content(body);
            // Type 481 rows start read. The receiver's number is the title text between {mobile}
            // and {/mobile}, so "x{mobile}123{/mobile}" gives "123". The body is then chosen by
            // comparing the author, that number and the login user.
            if (type == 481) {
                msg.setSeen(true);
                msg.setRead(true);
                String author = msg.getAuthor();
                String mobile = msg.getTitle().substring(msg.getTitle().indexOf("{mobile}") + "{mobile}".length(),
                        msg.getTitle().lastIndexOf("{/mobile}"));
                String nick_mobile_name = NickNameUtils.getNickName(mContext, mobile, groupChatId);
                if (!TextUtils.isEmpty(author) && !TextUtils.isEmpty(mobile)) {
                    // When the author and receiver match, the body uses you_get_your if that
                    // person is the login user, and get_own_redpacket with the receiver's nickname
                    // otherwise.
                    if (NumberUtils.formatPerson(author).equals(NumberUtils.formatPerson(mobile))) {
                        String name = RcsCliDb.getUserName();
                        if (NumberUtils.formatPerson(name).equals(NumberUtils.formatPerson(author))) {
                            msg.setBody(String.format(ResUtil.getString(mContext, R.string.you_get_your),
                                    RedUtils.redTypeString(msgContent)));
                        } else {
                            msg.setBody(String.format(ResUtil.getString(mContext, R.string.get_own_redpacket),
                                    nick_mobile_name, RedUtils.redTypeString(msgContent)));
                        }
                    } else {
                        // When they differ, the body uses get_your_red_packet if the author is the
                        // login user, and receive with both nicknames otherwise. An empty login
                        // name also falls back to receive.
                        String name = RcsCliDb.getUserName();
                        if (!TextUtils.isEmpty(author) && !TextUtils.isEmpty(name)) {
                            if (NumberUtils.formatPerson(name).equals(NumberUtils.formatPerson(author))) {
                                msg.setBody(String.format(ResUtil.getString(mContext, R.string.get_your_red_packet),
                                        nick_mobile_name, RedUtils.redTypeString(msgContent)));
                            } else {
                                String nick_author_name = NickNameUtils.getNickName(mContext, author, groupChatId);
                                msg.setBody(String.format(ResUtil.getString(mContext, R.string.receive),
                                        nick_mobile_name, nick_author_name, RedUtils.redTypeString(msgContent)));
                            }
                        } else {
                            String nick_author_name = NickNameUtils.getNickName(mContext, author, groupChatId);
                            msg.setBody(String.format(ResUtil.getString(mContext, R.string.receive),
                                    nick_mobile_name, nick_author_name, RedUtils.redTypeString(msgContent)));
                        }
                    }
                }
            } else {
                msg.setBody(msg.getTitle());
            }
        }
        // An @ mention stores the SDK timestamp as the notify date on the row and on the group
        // conversation.
        if (atMe) {
            msg.setNotifyDate(timeStamp);
            ConversationUtils.setNotify(mContext, groupChatId, timeStamp);
        }
        LogF.i(TAG, "rcsImCbSessMsgRecvMsg atMe:" + atMe);
        msg.setType(type);
        // Withdraw rows were already written above, so only other types are dated, given box type
        // 8, and stored or queued here.
        if (msgType != 7) {
            long time = TimeUtil.currentTimeMillis(timeStamp);
            msg.setDate(time);
            msg.setTimestamp(time);
            LogF.i("abcde", "msg time:" + time);
            msg.setBoxType(8);
            if (offlinelist != null) {
                offlinelist.add(msg);
            } else {
                // 判断有没有撤回消息
                if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                    msg.setType(256);
                    msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                    RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
                }
                GroupChatUtils.insert(mContext, msg);
            }
        }
        String mSendAddress = msg.getSendAddress();
        boolean silence = mGroupChatWrapper.rcsImSessMsgHasSilenceInd(dwMsgId);
        // Notification is skipped for offline messages, which are counted instead, and for
        // silenced ones. Both the group id and the sender are passed to the broadcast.
        if (isShowNotify(offline) && !silence) {
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, groupChatId, mSendAddress);
            LogF.i(TAG, "offline.............................." + iOffLineMsgCount);
        }
        LogF.i(TAG, "rcsImCbGrpMsgRecvMsg  dwMsgId=" + dwMsgId + " body: " + body + "; textSize:" + textSize + " SendAddress: " + address + " groupName: "
                + groupName + " groupChatId: " + groupChatId + " sessIdentify: " + sessIdentify + " organizerPhone:" + organizerPhone + " chairMan: "
                + chairMan + " ccind=" + ccind + " ImdnMsgId = " + performImdnMsgId + " msgType=" + msgType + "silence:" + silence + " offline:" + offline);

    }

    /**
     * Creates a GroupInfo for an invitation with type 2 when the enterprise indicator is set, else
     * 3 when the party indicator is set, else 1. It then queues the group in offlinelist or
     * inserts it immediately.
     */
    private void insertGroup(String groupChatId, String groupName, String sessIdentify, String organizerPhone, String chairMan, int status, ArrayList<Object> offlinelist, int dwSessId) {
        GroupInfo group = new GroupInfo();
        group.setAddress(groupChatId);
        group.setPerson(groupName);
        group.setIdentify(sessIdentify);

        group.setCreater(organizerPhone);
        group.setOwner(chairMan);

        long time = TimeUtil.currentTimeMillis(-1);
        group.setDate(time);
        group.setTimestamp(time);
        group.setStatus(status);
        int type = 1;
        if (mGroupChatWrapper.rcsImSessGetEnterPriseGrpInd(dwSessId)) {
            type = 2;
        } else if (mGroupChatWrapper.rcsImSessGetPartyGrpInd(dwSessId)) {
            type = 3;
        }
        group.setType(type);
        LogF.i(TAG, "groupChatId = " + groupChatId + "  groupName = " + groupName + "  sessIdentify = " + sessIdentify + "  chairMan = " + chairMan + "  type =" + type + "  offlinelist = " + offlinelist + "  dwSessId = " + dwSessId);
        LogF.i("abcde", "insertGroup time stamp:" + time);
        LogF.i(TAG, "insertGroup type :" + type + "  群邀请 groupChatId = " + groupChatId);
        if (offlinelist != null) {
            offlinelist.add(group);
        } else {
            GroupInfoUtils.getInstance().insertGroup(group);
        }
    }

    /**
     * Parses the XML body and builds a MsgContent from the first msg_content element under the
     * root. On a parse failure the error is logged and the empty MsgContent created at the start
     * is returned.
     */
    private MsgContent getMsgContent(String content) {
        LogF.i(TAG, "getMsgContent  content: " + content);
        MsgContent mMsgContent = new MsgContent();
        try {
            StringReader sr = new StringReader(content);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Keep the parser from loading DTDs and external entities
            setFeatureQuietly(factory, "http://apache.org/xml/features/disallow-doctype-decl", true);
            setFeatureQuietly(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureQuietly(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            NodeList items = doc.getDocumentElement().getElementsByTagName("msg_content");
            MsgContentBuilder mcBuilder = new MsgContentBuilder();
            mMsgContent = mcBuilder.builder(items.item(0));
        } catch (ParserConfigurationException e) {
            LogF.e(TAG, "rcsImCbImdnSendDispGFailed -- ParserConfigurationException -- eMsg="
                    + e.getMessage());
        } catch (SAXException e) {
            LogF.e(TAG, "rcsImCbImdnSendDispGFailed -- SAXException -- eMsg=" + e.getMessage());
        } catch (IOException e) {
            LogF.e(TAG, "rcsImCbImdnSendDispGFailed -- IOException -- eMsg="
                    + e.getMessage());
        }
        return mMsgContent;
    }

    /**
     * Sets one parser feature, and logs instead of throwing when the parser does not support it,
     * so parsing goes ahead with the features that were accepted.
     */
    private static void setFeatureQuietly(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (Exception e) {
            LogF.e(TAG, "setFeature unsupported: " + feature);
        }
    }

    /**
     * Stores send status 2 on the GroupChat row with this IMDN id; the failure callback below
     * stores 3.
     */
    @Override
    public void rcsImCbImdnSendDispGOk(int dwImdnId) {
        LogF.i(TAG, "rcsImCbImdnSendDispGOk: dwImdnId: " + dwImdnId);

        String msgId = MtcImImdn.Mtc_ImdnGetIMsgId(dwImdnId);
        LogF.i(TAG, "rcsImCbImdnSendDispGOk: msgId: " + msgId);
        Message message = new Message();
        message.setMsgId(msgId);
        message.setExdSendStuaus(2);
        GroupChatUtils.updateMessage(mContext, message, msgId);

    }

    /**
     * Failure counterpart of the callback above: the same row lookup by IMDN id, with send status
     * 3.
     */
    @Override
    public void rcsImCbImdnSendDispGFailed(int dwImdnId, int dwStatCode) {
        LogF.i(TAG, "rcsImCbImdnSendDispGFailed: dwImdnId: " + dwImdnId + " dwStatCode: " + dwStatCode);
        String msgId = MtcImImdn.Mtc_ImdnGetIMsgId(dwImdnId);
        LogF.i(TAG, "rcsImCbImdnSendDispGFailed: msgId: " + msgId);
        Message message = new Message();
        message.setMsgId(msgId);
        message.setExdSendStuaus(3);
        GroupChatUtils.updateMessage(mContext, message, msgId);
    }

    /**
     * Opens an offline batch. It sets the loading flag, resets the suppressed-notification
     * counter, stamps the start time, creates a fresh sync list and sends action 141. A second
     * start before a stop discards any sync records not yet applied.
     */
    @Override
    public void rcsImCbOfflineMsgStart(int iSessId) {
        isLoadingOffLineMsg = true;
        iOffLineMsgCount = 0;
        lOffLineMsgTime = TimeManager.currentTimeMillis();
        syncMsgList = new ArrayList<>();
        LogF.i(BusinessMsgCbListener.TAG + "tigger", "tigger rcsImCbOfflineMsgStart count:" + iOffLineMsgCount + " lOffLineMsgTime:" + lOffLineMsgTime);
        Bundle bundle = new Bundle();
        bundle.putInt("action", 141);
        mGlobalLogic.sendMsgToApp(bundle);
    }

    /**
     * Processes one offline list from the SDK. Each item goes by type to the matching receive
     * handler with msgList, so the handlers queue rows instead of writing them, and each call is
     * wrapped so that a bad item only logs. The queued objects are then written in one encrypted
     * transaction, conversation entries are refreshed once per address, and observers are
     * notified.
     */
    @Override
    public void rcsImCbOfflineMsgLstRecv(final int iMsgLstId) {
        LogF.i(BusinessMsgCbListener.TAG, "tigger rcsImCbOfflineMsgLstRecv: iMsgLstId: " + iMsgLstId);
        long debugTime = SystemClock.uptimeMillis();
        int msgCount = mGroupChatWrapper.rcsImOMsgGetMsgCount(iMsgLstId);
        SQLiteDatabase db = null;
        try {
            boolean isPlatform = false;
            ArrayList<Object> msgList = new ArrayList<>();
            for (int index = 0; index < msgCount; index++) {
                int msgOfflineType = mGroupChatWrapper.rcsImOMsgGetMsgTypeByIndex(iMsgLstId, index);

                LogF.i(BusinessMsgCbListener.TAG, "rcsImCbOfflineMsgLstRecv: msgCount: " + msgCount + " index:" + index + " msgOfflineType:" + msgOfflineType);
                int dwMsgId = mGroupChatWrapper.rcsImOMsgGetMsgIdByIndex(iMsgLstId, index);

                // Item types and their handlers: 5 goes to rcsImCbGrpMsgRecvMsg, 0 to the PMsg
                // receiver, 1 to the LMsg receiver, 3 to the file invitation handler, 2 to
                // BusinessGeoLocationCbListener, and 4 to rcsImCbSessRecvIvt. Other codes are
                // skipped.
                if (msgOfflineType == 5) {
                    try {
                        rcsImCbGrpMsgRecvMsg(dwMsgId, msgList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogF.i(TAG, "off line fail rcsImCbGrpMsgRecvMsg:" + e.getMessage());
                    }

                } else if (msgOfflineType == 0) {
                    try {
                        rcsImCbPMsgRecvMsg(dwMsgId, msgList, syncMsgList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogF.i(TAG, "off line fail rcsImCbPMsgRecvMsg:" + e.getMessage());
                    }
                } else if (msgOfflineType == 1) {
                    try {
                        rcsImCbLMsgRecvMsg(dwMsgId, msgList, syncMsgList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogF.i(TAG, "off line fail rcsImCbLMsgRecvMsg:" + e.getMessage());
                    }
                } else if (msgOfflineType == 3) {
                    try {
                        rcsImCbFileRecvIvt(dwMsgId, msgList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogF.i(TAG, "off line fail rcsImCbFileRecvIvt:" + e.getMessage());
                    }
                } else if (msgOfflineType == 2) {
                    try {
                        // This call and the session invitation below get no msgList, so their
                        // results are not part of the batch transaction.
                        BusinessGeoLocationCbListener.getInstance(mGlobalLogic).rcsGsCbPushGInfoRecvIvt(dwMsgId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogF.i(TAG, "off line fail rcsGsCbPushGInfoRecvIvt:" + e.getMessage());
                    }
                } else if (msgOfflineType == 4) {
                    try {
                        // Session invitations are looked up by session id, not by message id.
                        int dwSessId = mGroupChatWrapper.rcsImOMsgGetSessIdByIndex(iMsgLstId, index);
                        rcsImCbSessRecvIvt(dwSessId, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogF.i(TAG, "off line fail rcsImCbSessRecvIvt:" + e.getMessage());
                    }

                }
            }
            LogF.i(BusinessMsgCbListener.TAG, "tigger rcsImCbOfflineMsgLstRecv: msgList.size(): "
                    + msgList.size());
            if (msgList.size() > 0) {

                // The database is opened only when something was queued, so an empty batch never
                // touches it.
                db = MessageEncryptedDao.getDbHelper(mContext).getEncryptedWritableDb();
                db.beginTransaction();
                for (int i = 0; i < msgList.size(); i++) {
                    Object obj = msgList.get(i);
                    if (obj instanceof Message) {
                        Message message = (Message) obj;
                        // Queued messages use the SDK timestamp as their date and the current time
                        // as their update time.
                        message.setDate(message.getTimestamp());
                        message.setUpdateTime(TimeManager.currentTimeMillis());
                        // A later object with the same address overwrites an earlier one, so one
                        // entry per address remains for the trigger pass.
                        cacheTempAddr.put(((Message) obj).getAddress(), obj);
                        switch (message.getBoxType()) {
                            case 1: {
                                LogF.i(BusinessMsgCbListener.TAG, "rcsImCbOfflineMsgLstRecv: Message: " + message);
                                // 判断有没有撤回消息
                                if (RcsImServiceBinder.sRevokeIdMap.containsKey(message.getMsgId())) {
                                    message.setType(256);
                                    message.setBody(RcsImServiceBinder.sRevokeIdMap.get(message.getMsgId()));
                                    RcsImServiceBinder.sRevokeIdMap.remove(message.getMsgId());
                                }
                                int type = message.getType();
                                // Type 481 messages go through updateNameWhenReceiveBagComplete
                                // instead of a plain insert into Message.
                                if (type == 481) {
                                    MessageUtils.updateNameWhenReceiveBagComplete(mContext, message, message.getXml_content());
                                } else {
                                    db.insert("Message", null, BeanUtils.fillContentValuesForInsert(message));
                                }

                                LogF.i(BusinessMsgCbListener.TAG, "insert id:,body:" + message.getBody() + ",msgId:" + message.getMsgId());
                                break;
                            }
                            case 8: {
                                LogF.i(BusinessMsgCbListener.TAG, "rcsImCbOfflineMsgLstRecv: Group: " + message);
                                // 判断有没有撤回消息
                                if (RcsImServiceBinder.sRevokeIdMap.containsKey(message.getMsgId())) {
                                    message.setType(256);
                                    message.setBody(RcsImServiceBinder.sRevokeIdMap.get(message.getMsgId()));
                                    RcsImServiceBinder.sRevokeIdMap.remove(message.getMsgId());
                                }
                                long id = db.insert("GroupChat", null, BeanUtils.fillContentValuesForInsert(message));
                                LogF.i(BusinessMsgCbListener.TAG, "insert id:" + id + ",body:" + message.getBody() + ",msgId:" + message.getMsgId());
                                break;
                            }
                            case 32: {
                                LogF.i(BusinessMsgCbListener.TAG, "rcsImCbOfflineMsgLstRecv: Platform: " + message);
                                db.insert("Platform", null, BeanUtils.fillContentValuesForInsert(message));
                                break;
                            }
                            default:
                                break;
                        }
                    } else if (obj instanceof GroupInfo) {
                        GroupInfo message = (GroupInfo) obj;
                        db.insert("GroupInfo", null, BeanUtils.fillContentValuesForInsert(message));
                    } else if (obj instanceof SysMsg) {
                        LogF.i(TAG, "================================0");
                        SysMsg message = (SysMsg) obj;
                        // Queued invitations are written with seen value 0.
                        message.setSeen(0);
                        cacheTempAddr.put(message.getAddress(), obj);
                        db.insert("SysMsg", null, BeanUtils.fillContentValuesForInsert(message));
                    } else if (obj instanceof Platform) {
                        Platform message = (Platform) obj;
                        cacheTempAddr.put(message.getAddress(), obj);
                        db.insert("Platform", null, BeanUtils.fillContentValuesForInsert(message));
                    }
                }
                // Marks the batch for commit. endTransaction in the finally block then commits it,
                // or rolls it back if anything threw before this line.
                db.setTransactionSuccessful();
                SQLiteDatabase database = MessageEncryptedDao.getDbHelper(mContext).getEncryptedWritableDb();
                // One trigger runs per cached address. Box types 1 and 8 refresh that address's
                // conversation; platform and SysMsg entries trigger with no address selection, and
                // platform entries also set isPlatform for the extra notify.
                Collection<Object> values = cacheTempAddr.values();
                for (Object obj : values) {
                    if (obj instanceof Message) {
                        Message message = (Message) obj;
                        switch (message.getBoxType()) {
                            case 1:
                                Conversations.getInstance().onTrigger(database, "Message", 1, addressSelection(message.getAddress()));
                                break;
                            case 8:
                                LogF.i(BusinessMsgCbListener.TAG, "rcsImCbOfflineMsgLstRecv: Group: onTrigger: " + message);
                                Conversations.getInstance().onTrigger(database, "GroupChat", 8, addressSelection(message.getAddress()));
                                break;
                            case 32:
                                LogF.i(BusinessMsgCbListener.TAG, "rcsImCbOfflineMsgLstRecv: Platform: onTrigger: " + message);
                                isPlatform = true;
                                Conversations.getInstance().onTrigger(database, "Platform", 32, null);
                                break;
                            default:
                                break;
                        }
                    } else if (obj instanceof SysMsg) {
                        LogF.i(TAG, "================================00");
                        Conversations.getInstance().onTrigger(database, "SysMsg", 16, null);
                    } else if (obj instanceof Platform) {
                        isPlatform = true;
                        Conversations.getInstance().onTrigger(database, "Platform", 32, null);
                    }
                }
                ContentResolver contentResolver = mContext.getContentResolver();
                if (isPlatform) {
                    contentResolver.notifyChange(Conversations.PlatFormConversation.CONTENT_URI, null);
                }
                // Cleared so the next batch starts empty. If an exception escaped earlier in the
                // batch, this line is not reached and the entries stay.
                cacheTempAddr.clear();
                LogF.i(BusinessMsgCbListener.TAG, "发送通知：-------------------666");
                // The general conversation URI is notified once for every SysMsg in the batch.
                for (int i = 0; i < msgList.size(); i++) {
                    Object obj = msgList.get(i);
                    if (obj instanceof SysMsg) {
                        SysMsg msg = (SysMsg) obj;
                        LogF.i(TAG, "================================000");
                        Conversations.getInstance().getContext().getContentResolver().notifyChange(Conversations.Conversation.CONTENT_URI, null);
                    }
                }
            }

            LogF.i(BusinessMsgCbListener.TAG + "tigger", "tigger rcsImCbOfflineMsgLstRecv: setTransactionSuccessful use time:"
                    + (SystemClock.uptimeMillis() - debugTime) + " ms" + " currentTime : " + TimeManager.currentTimeMillis());
        } catch (Exception e) {
            LogF.e(BusinessMsgCbListener.TAG + "tigger", "---offline insert error---" + e.getMessage());
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds a WHERE clause with the address quoted by DatabaseUtils.sqlEscapeString, so O'Neil
     * becomes address='O''Neil', and a null address becomes the literal 'null'.
     */
    private static String addressSelection(String address) {
        return "address=" + DatabaseUtils.sqlEscapeString(String.valueOf(address));
    }

    /**
     * Drops the first four characters whenever the text contains "sip:", so "sip:abc" gives "abc".
     * Null, empty or prefix-free values come back unchanged.
     */
    private String formatPA_UUID(String paUUID) {
        String mResult = paUUID;
        if (!TextUtils.isEmpty(paUUID) && paUUID.contains("sip:")) {
            mResult = mResult.substring("sip:".length());
        }
        return mResult;
    }

    /**
     * Closes the offline batch. It broadcasts "offlinestop", applies and clears the read-sync
     * records, notifies the conversation, message and group observers, sends action 142, and only
     * then clears isLoadingOffLineMsg.
     */
    @Override
    public void rcsImCbOfflineMsgStop(int iSessId, int dwStatCode) {
        MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, "offlinestop");
        // 更新同步信息
        if (syncMsgList != null && syncMsgList.size() > 0) {
            for (int i = 0; i < syncMsgList.size(); i++) {
                updateSyncMsgSeen(syncMsgList.get(i));
            }
            syncMsgList.clear();
        }
        lOffLineMsgTime = TimeManager.currentTimeMillis();
        LogF.i(BusinessMsgCbListener.TAG + "tigger", "tigger rcsImCbOfflineMsgStop count:" + iOffLineMsgCount + " lOffLineMsgTime:" + lOffLineMsgTime);
        ContentResolver contentResolver = mContext.getContentResolver();
        contentResolver.notifyChange(Conversations.Conversation.CONTENT_URI, null);
        contentResolver.notifyChange(Conversations.Message.CONTENT_URI, null);
        contentResolver.notifyChange(Conversations.Group.CONTENT_URI, null);
        Bundle bundle = new Bundle();
        bundle.putInt("action", 142);
        mGlobalLogic.sendMsgToApp(bundle);
        isLoadingOffLineMsg = false;
    }

    /**
     * Applies one read-sync record whose status is "displayed" to the matching conversation. The
     * record type selects the box: SingleChat 1, GroupChat 8 by group id, PublicMsg 32, B2CMsg
     * 16384, 139MailNotify 4096. Group is a summary whose children are applied in turn.
     */
    private void updateSyncMsgSeen(ReadedSyncMsg readedSyncMsg) {
        int mtc_CliGetTimeDiff = MtcCli.Mtc_CliGetTimeDiff();
        String status = readedSyncMsg.getStatus();
        String readedType = readedSyncMsg.getType();
        long datetime = readedSyncMsg.getDatetime();
        String address = readedSyncMsg.getAddress();
        // A record without a type uses its address as the type, so it matches only if that address
        // equals one of the type names below.
        if (TextUtils.isEmpty(readedType)) {
            readedType = address;
        }
        // The record time is shifted by the client time difference in seconds: datetime 1,000,000
        // with a difference of 3 gives 1,003,000.
        long time = datetime + (mtc_CliGetTimeDiff * 1000);

        LogF.i(TAG, "rcsImCbMsgRecvMsg: DisplayNot datetime: " + datetime + ", mtc_CliGetTimeDiff :"
                + mtc_CliGetTimeDiff + ",time:" + time + ",readedType:" + readedType);
        // Records with a status other than "displayed", or with no type at all, are ignored.
        if (TextUtils.isEmpty(status) || !status.equals("displayed")
                || TextUtils.isEmpty(readedType)) {
            return;
        }
        if (readedType.equals("SingleChat")) {
            // 单聊
            if (TextUtils.isEmpty(address)) {
                return;
            }
            // Once "tel:" appears in the address, its first four characters are cut, so "tel:123"
            // gives "123" before phone formatting.
            if (address.contains("tel:")) {
                address = address.substring("tel:".length(), address.length());
            }

            LogF.i(TAG, "rcsImCbMsgRecvMsg: address=" + address);
            ConversationUtils.updateSyncSeen(mContext, 1,
                    NumberUtils.getformatPhone(address), time);

        } else if (readedType.equals("GroupChat")) {
            // 群里面的消息 更新已读

            if (TextUtils.isEmpty(address)) {
                return;
            }
            // 先通过 identity转换成 groupid
            String groupId = GroupInfoUtils.getInstance().getGroupIdByUri(address);
            // Group identities that map to no stored group are ignored.
            if (TextUtils.isEmpty(groupId)) {
                return;
            }

            // Group reads also move the conversation notify marker to the same time.
            ConversationUtils.updateNotify(mContext, groupId, time);
            ConversationUtils.updateSyncSeen(mContext, 8,
                    groupId, time);

        } else if (readedType.equals("PublicMsg")) {
            // 公众账号消息已读
            if (TextUtils.isEmpty(address)) {
                return;
            }
            if (address.contains("sip:")) {
                address = address.substring("sip:".length());
            }
            ConversationUtils.updateSyncSeen(mContext, 32,
                    address, time);
        } else if (readedType.equals("B2CMsg")) {

            if (TextUtils.isEmpty(address)) {
                return;
            }
            ConversationUtils.updateSyncSeen(mContext, 16384,
                    address, time);
        } else if (readedType.equals("139MailNotify")) {
            // 139邮箱已读
            if (!TextUtils.isEmpty(address) && address.contains("@139.com")) {
                // Keeps only the part before the mail domain suffix. Other addresses, including
                // empty ones, pass through unchanged.
                address = address.substring(0, address.indexOf("@139.com"));
            }
            ConversationUtils.updateSyncSeen(mContext, 4096,
                    address, time);
        } else if (readedType.equals("Group")) {
            // 对于Group 是 汇总
            ArrayList<ReadedSyncMsg> list = readedSyncMsg.getList();
            // Children that are untyped or typed Group are skipped. Children without a status
            // inherit the parent's, which is "displayed" at this point.
            for (int i1 = 0; i1 < list.size(); i1++) {
                ReadedSyncMsg syncMsg = list.get(i1);
                String type = syncMsg.getType();
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                if (type.equals("Group")) {
                    continue;
                }
                if (TextUtils.isEmpty(syncMsg.getStatus())) {
                    syncMsg.setStatus(status);
                }
                updateSyncMsgSeen(syncMsg);
            }
        }
    }

    /**
     * Looks up the card content stored in system messages for this address and saves it as a
     * contact in the background. An empty address, or no stored content, does nothing.
     */
    private void saveContacts(String conversationaddress) {
        if (TextUtils.isEmpty(conversationaddress)) {
            LogF.i(TAG, " saveContacts conversationaddress is null " + conversationaddress);
        } else {
            String applyCare = SysMsgUtils.queryMessageContent(mContext, conversationaddress);
            if (!TextUtils.isEmpty(applyCare)) {
                saveContacts(mContext, applyCare);
            }
        }
    }

    /**
     * Parses the vCard text into a DetailContact and inserts it on a new thread, so the callback
     * thread does not wait for contact storage. A failed parse or insert is only logged.
     */
    private void saveContacts(final Context context, final String vcarinfo) {
        if (context != null && !TextUtils.isEmpty(vcarinfo)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DetailContact mDetailContact = VcardContactUtils.getInstance().cardStringToDetailContact(context, vcarinfo);
                    if (mDetailContact == null) {
                        LogF.e(TAG, " saveContacts mDetailContact is null ");
                    } else if (!PureContactAccessor.getInstance().insert(mDetailContact)) {
                        LogF.e(TAG, " saveContacts 保存联系人失败");
                    }
                }
            }).start();
        } else {
            LogF.i(TAG, "saveContacts context is null or vcarinfo = " + vcarinfo);
        }
    }


}
