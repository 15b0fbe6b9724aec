package com.galratec.module_call.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.galratec.module_call.R;
import com.galratec.module_call.listener.BusinessVideoCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.model.MultiVideoItemEntry;
import com.galratec.module_call.ui.adapter.MultiVideoAdapter;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.business.util.PhoneNumUtilsEx;
import com.ixvono.common.utils.LogF;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * @deprecated 多方视频通话已废弃
 */
@Deprecated
public class MultiVideoActivity extends RxAppCompatActivity implements ZmfVideo.Callback, ZmfAudio.Callback,
        BusinessVideoCbListener.MultiVideoCallback, BusinessCallLogic.OnAddParticipantsObserver {


    private String incomingNumber;
    private LinkedList<MultiVideoItemEntry> mMemberVideoItemEntryList;
    private MultiVideoAdapter mAdapter;
    private AudioManager mAudioManager;
    private Context mContext;
    private String mCallId;
    private String mMissCallTime;

    private int mCurSessId = -1;

    private ArrayList<String> memberNumberList = new ArrayList<>();

    /**
     * 号码 -> 是否RCS用户（"1" 是，"0" 否）
     */
    private HashMap<String, String> rcsMap = new HashMap<>();

    /**
     * RCS探测回调处理，做刷新UI的操作
     *
     * @param rcsNum  执行探测方法的号码
     * @param rcsFlag 1 为 Rcs用户
     *                2 为 非Rcs用户
     *                其他 未探测到，按Rcs用户处理
     */
    private void dealMtcCapResult(String rcsNum, int rcsFlag) {
        LogF.i("MultiVideoActivity", "dealMtcCapResult -> phone : " + rcsNum + ", code : " + rcsFlag);
        // Flag 1 and any undetected result both map to "1"; only flag 2 marks the member as
        // non-RCS with "0".
        String rcsType = "";
        if (rcsFlag == 1) {
            LogF.i("MultiVideoActivity", "dealMtcCapResult Rcs用户:" + rcsNum);
            rcsType = "" + 1;
        } else if (rcsFlag == 2) {
            LogF.i("MultiVideoActivity", "dealMtcCapResult 非rcs用户:" + rcsNum);
            rcsType = "" + 0;
        } else {
            LogF.i("MultiVideoActivity", "dealMtcCapResult 未探测到:" + rcsNum);
            rcsType = "" + 1;
        }
        // The map key is the number normalized with country code, so later lookups must use the
        // same normalized form.
        String finalRcsNum = NumberUtils.getRcsDialablePhoneWithCountryCode(rcsNum);
        rcsMap.put(finalRcsNum, rcsType);
        // Detection results can arrive off the main thread, so the list and adapter are only
        // touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dealRCSResultAndRefresh(rcsNum);
            }
        });

    }

    private void dealRCSResultAndRefresh(String rcsNum) {
        // 判断号码是否已在成员列表中
        LogF.i("MultiVideoActivity", "dealRCSResultAndRefresh() -> rcsNum : " + rcsNum);
        String rcsNumPlus86 = NumberUtils.getformatPhone(rcsNum);
        String rcsType = rcsMap.get(rcsNum);
        // A member counts as already listed if either the raw number or its formatted form is
        // present, which avoids a duplicate row when the two forms differ.
        if (memberNumberList.contains(rcsNum) || memberNumberList.contains(rcsNumPlus86)) {
            for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                MultiVideoItemEntry memberItemEntry = mMemberVideoItemEntryList.get(i);
                if (memberItemEntry.getPhoneNumber().equals(rcsNum)) {
                    if (rcsType.equals("1")) {
                        // An RCS member who has already started video keeps its current state and
                        // the row is not refreshed.
                        if (memberItemEntry.isStartVideo()) {
                            break;
                        } else {
                            memberItemEntry.setCallState(7);
                        }
                    } else if (rcsType.equals("0")) {
                        memberItemEntry.setCallState(8);
                    }
                    LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + i);
                    refreshSpecificPosition(i);
                    LogF.i("MultiVideoActivity", "dealRCSResultAndRefresh, 更新用户状态 : " + memberItemEntry.toString());
                    break;
                }
            }
        } else {//添加到列表
            memberNumberList.add(rcsNum);
            MultiVideoItemEntry memberItemEntry = new MultiVideoItemEntry();
            memberItemEntry.setPhoneNumber(rcsNum);
            int callState = memberItemEntry.getCallState();
            if (rcsType.equals("0")) {
                callState = 8;
            } else if (rcsType.equals("1")) {
                // A new RCS entry only gets state 7 if it has no positive state yet, so a state
                // already set on the entry is kept.
                if (callState <= 0) {
                    callState = 7;
                }
            }
            memberItemEntry.setCallState(callState);
            // New members go to the top of the list, so the adapter is told about an insertion at
            // position 0.
            mMemberVideoItemEntryList.addFirst(memberItemEntry);
            if (mAdapter != null) {
                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : " + 0);
                mAdapter.notifyItemInserted(0);
            }
            LogF.i("MultiVideoActivity", "dealRCSResultAndRefresh, num : " + rcsNum + ", callState : " + callState);
        }
        // Runs after every detection result, because a member marked 7 or 8 no longer counts as an
        // active participant.
        checkAllDisConn();
    }


    private static String createXml(String mPhone) {
        String str = "";
        try {
            // 第一步：创建一个DocumentBuilderFactory的对象
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            // 第二步：创建一个DocumentBuilder的对象
            DocumentBuilder builder = factory.newDocumentBuilder();

            // 第三步：创建一个Document的对象
            Document document = builder.newDocument();
            // Standalone output drops the standalone attribute from the XML declaration.
            document.setXmlStandalone(true);

            // 第四步：创建根节点
            Element CCSCustomerService = document.createElement("CCSCustomerService");
            document.appendChild(CCSCustomerService);

            // 第五步：创建子节点function，并为子节点设置文本内容，再把子节点添加到根节点
            Element function = document.createElement("function");
            function.setTextContent("checkMsisdn");
            CCSCustomerService.appendChild(function);

            // 创建子节点body
            Element body = document.createElement("body");
            CCSCustomerService.appendChild(body);

            // 在body中创建子节点Msisdn
            Element Msisdn = document.createElement("Msisdn");
            Msisdn.setTextContent(mPhone);
            body.appendChild(Msisdn);

            // 第七步：将document转换成String字符串
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // 设置缩进
            transformer.setOutputProperty("indent", "yes");
            DOMSource source = new DOMSource(document);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(bos);
            transformer.transform(source, result);
            // On any exception the method returns an empty string rather than throwing.
            str = bos.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    private static int parseXML(String mFilterRcs, String str) {
        // Returns 0 when no Status element exists, when the text is not a number, or when parsing
        // fails for any other reason.
        int status = 0;
        try {
            StringReader sr = new StringReader(str);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // Entity references are not expanded when the response is parsed.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder;
            builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            // Only the first Status element anywhere under the root is read; any later ones are
            // ignored.
            NodeList nl = doc.getDocumentElement().getElementsByTagName("Status");
            if (nl.getLength() > 0) {
                Element el = (Element) nl.item(0);
                status = Integer.parseInt(el.getTextContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 检测是否只剩主叫（状态为7、8、10的成员不计入）
     */
    private void checkAllDisConn() {
        LogF.i("MultiVideoActivity", "checkAllDisConn()");
        int mSize = 0;
        for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
            MultiVideoItemEntry memberVideoItemEntry = mMemberVideoItemEntryList.get(i);

            // States 7, 8 and 10 are not counted as active participants, so only the remaining
            // members decide whether the call should end.
            if (memberVideoItemEntry.getCallState() == 8
                    || memberVideoItemEntry.getCallState() == 10
                    || memberVideoItemEntry.getCallState() == 7) {
                continue;
            }
            LogF.i("MultiVideoActivity", "checkAllDisConn() -> " + memberVideoItemEntry.toString());
            mSize++;
        }
        LogF.i("MultiVideoActivity", "checkAllDisConn() -> 剩余人数 : " + mSize);
        // A count of exactly 1 means only the caller is left; the close message is sent after 700
        // ms rather than at once.
        if (mSize == 1) {
            mHandler.sendEmptyMessageDelayed(1, 700);
            LogF.d("MultiVideoActivity", "checkAllDisConn() -> 只剩主叫，关闭通话");
        }
    }

    private void showToast(String string) {
        LogF.i("MultiVideoActivity", "showToast() -> msg : " + string);
        // The toast is placed at the bottom, raised by the video_toast_margin dimension, and uses
        // a custom layout in place of the default view.
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.video_toast_margin);
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.layout_toast_view_ll, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_toast);
        tv.setText(string);
        Toast toast = Toast.makeText(mContext, string, Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.setGravity(Gravity.BOTTOM, 0, height);
        toast.show();
    }

    class NetChangeBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogF.i("MultiVideoActivity", "NetChangeBroadcast -> onReceive()");
            if (null != intent) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                // Losing the active network, or having it not connected, ends the call before the
                // toast is shown.
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mNetInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetInfo == null || !mNetInfo.isConnected()) {
                        finishCall();
                        showToast(getString(R.string.net_disconnect));
                        return;
                    }
                }
            }
        }
    }

    private void showFloatApplyDialog() {
        if (CallRecordsUtils.cheakIfNeedShowCallPermissionDialog()) {
            RcsServiceAIDLManager.getInstance().doCallMainCmd(10015, "");
            LogF.i("MultiVideoActivity", "通话权限提示-多方电话-跳转到Dialog-无悬浮窗权限");
        }
    }


    private String getCallTime() {
        MtcString ppcDispName = new MtcString();
        MtcString ppcUri = new MtcString();
        // The conference URI of the current session supplies the user part that is used as the
        // call id.
        MtcConf.Mtc_ConfGetConfUri(mCurSessId, ppcDispName, ppcUri);
        String urid = ppcUri.getValue();
        mCallId = MtcUri.Mtc_UriGetUserPart(urid);
        try {
            String callTime = PhoneNumUtilsEx.getMissCallTime(mCallId);
            LogF.i("MultiVideoActivity", "取出此次多方视频记录中，最新的次数 : " + callTime);
            // On any failure mMissCallTime keeps its earlier value, which may still be null.
            mMissCallTime = "" + Integer.parseInt(callTime + 1);
        } catch (Exception e) {
            LogF.i("MultiVideoActivity", "取出此次多方视频记录中，最新的次数出错 : " + e);
        }
        LogF.i("MultiVideoActivity", "多方视频未接ip-此次多方视频记录中，最新的次数-" + mMissCallTime);
        return mMissCallTime;
    }

    /**
     * 来电监听
     */
    class OnePhoneStateListener extends PhoneStateListener {

        /**
         * These flags make each kind of telephony event end the call only once for the life of
         * this listener.
         */
        private boolean ringTerm = false;

        private boolean hookTerm = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogF.i("MultiVideoActivity", "OnePhoneStateListener -> onCallStateChanged()");
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // 电话挂断后，恢复音频输出
                    if (mAudioManager != null) {
                        if (mAudioManager.isWiredHeadsetOn()) {// 有线耳机
                            mAudioManager.setSpeakerphoneOn(false);

                        } else if (mAudioManager.isBluetoothA2dpOn()) {// 蓝牙传输
                            mAudioManager.setSpeakerphoneOn(false);
                            // SCO is started after 500 ms, and mAudioManager is checked again
                            // because it may have been cleared by then.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mAudioManager != null) {
                                        mAudioManager.setBluetoothScoOn(true);
                                        mAudioManager.startBluetoothSco();
                                    }
                                }
                            }, 500);
                        } else {
                            mAudioManager.setSpeakerphoneOn(true);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: // 接听
                    // The first off-hook event means another call was answered, so the video call
                    // is ended.
                    if (!hookTerm) {
                        hookTerm = true;
                        LogF.d("MultiVideoActivity", "CALL_STATE_OFFHOOK，会话ID-" + mCurSessId);
                        finishCall();
                    }
                    LogF.d("OnePhoneStateListener:", "CALL_STATE_OFFHOOK");
                    break;
                case TelephonyManager.CALL_STATE_RINGING: // 来电
                    ConnectivityManager manager = (ConnectivityManager) mContext
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        // An incoming call while connected over Wi-Fi leaves the video call
                        // running; on any other network the first ring ends it.
                        if (networkInfo.isConnected()
                                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return;
                        }
                    }
                    if (ringTerm) {
                        return;
                    }
                    ringTerm = true;
                    LogF.d("MultiVideoActivity", "CALL_STATE_RINGING，会话ID-" + mCurSessId);
                    finishCall();
                    break;
            }

        }

    }


}
