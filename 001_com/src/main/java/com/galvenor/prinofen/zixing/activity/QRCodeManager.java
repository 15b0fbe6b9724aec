/*
 * Runs a group QR lookup and routes its reply. checkGroupQrResult stores the context, registers
 * one observer for actions 324 and 325, tags the request with a fresh UUID, shows a progress
 * dialog and sends the scanned uri. The observer acts only on a broadcast whose "uuid" extra
 * matches the latest tag. It then unregisters, closes the dialog and hands the bean or the result
 * code to handleScanQrResult, which opens a join page, a group chat or an invalid-code page, or
 * shows a failure toast. All state lives in one lazily created shared instance, so a new lookup
 * replaces the context and tag of the previous one.
 */
package com.galvenor.prinofen.zixing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.newmessage.groupmanage.entity.ScanGroupQRCodeResBean;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.UUID;

public class QRCodeManager {
    private static final String TAG = "QRCodeManager";
    
    /**
     * Tag of the most recent request; replies carrying any other uuid, including late replies to
     * an earlier scan, are ignored.
     */
    private String mUuid;
    /**
     * Context of the latest checkGroupQrResult call, used to start screens, read resources and
     * finish it when it is an Activity.
     */
    private Context mContext;
    private ScanGroupQRCodeResBean mBend;
    private OprationProgressDialog mProgressDialog;
    
    private UIObserver mUIObserver = new UIObserver() {
        @Override
        protected void onReceiveAction(int action, Intent intent) {
            String uuid = intent.getStringExtra("uuid");
            LogF.i(TAG, "onReceiveAction action:" + action + " uuid:" + uuid);
            // Checking the tag first keeps this one shared observer from reacting to other
            // requests, and unregistering at once makes a single matching reply complete the
            // request.
            if (!TextUtils.isEmpty(uuid) && uuid.equals(mUuid)) {
                UIObserverManager.getInstance().unRegisterObserver(mUIObserver, actions);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // 324 brings the result bean under "GROUP_CHAT_ACCPTED", and 325 brings only
                // "Result_Code" (default -1), so handleScanQrResult then gets a null bean.
                if (action == 324) {
                    mBend = (ScanGroupQRCodeResBean) intent.getSerializableExtra("GROUP_CHAT_ACCPTED");
                    handleScanQrResult(mBend, -1);
                } else if (action == 325) {
                    int code = intent.getIntExtra("Result_Code",-1);
                    handleScanQrResult(null, code);
                }
            }
        }
    };
    
    /**
     * Action ids the observer is registered for, filled in the constructor; the observer reads the
     * list only when it runs, so declaring it after the observer causes no problem.
     */
    private ArrayList<Integer> actions = new ArrayList<>();
    
    private static QRCodeManager instance;
    
    /**
     * Creates the instance on the first call with no locking, so every caller shares one instance
     * and its per-request fields.
     */
    public static QRCodeManager getInstance(){
        if(instance==null){
            instance = new QRCodeManager();
        }
        return instance;
    }
    
    private QRCodeManager(){
        actions.add(324);
        actions.add(325);
    }
    
    /**
     * With a bean, identity picks the branch: 2 opens screen 4001 with GroupQrApplyFragment and
     * the bean, 1 opens the group chat when the id maps to a group uri, and any other value toasts
     * a failure. Without a bean, errorCode 408 or 410 opens GroupQrResultFragment with that code,
     * while any other code, including -1, toasts a failure. Each branch that opens a screen
     * finishes the context if it is an Activity.
     */
    private void handleScanQrResult(ScanGroupQRCodeResBean bend, int errorCode) {
        if (null != bend) {
            int identity = bend.getIdentity();
            if (identity == 2) {
                Intent intent = AboutMeProxy.instance.getServiceInterface().getIntentToActivity(mContext, 4001);
                Bundle bundle = new Bundle();
                bundle.putString("fragment", GroupQrApplyFragment.class.getName());
                bundle.putSerializable("result", bend);
                bundle.putString("title", mContext.getResources().getString(R.string.toolbar_title_qr_join_group_chat));
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (null != mContext) {
                    mContext.startActivity(intent);
                    if (mContext instanceof Activity) {
                        ((Activity)mContext).finish();
                    }
                }
            } else if (identity == 1) {
                String groupId = bend.getConversationId();
                String conversationAddress = "";
                // A null or empty group id leaves the address empty, which leads to the failure
                // toast below.
                if (null != groupId && !groupId.equals("")) {
                    conversationAddress = GroupInfoUtils.getInstance().getGroupUriByGroupId(groupId);
                }
                if (conversationAddress.equals("")) {
                    BaseToast.makeText(MyApplication.getApplication(),
                            mContext.getResources().getString(R.string.distinguish_fail), Toast.LENGTH_SHORT).show();
                } else {
                    String groupName = bend.getSubject();
                    // The bundle is built from the group id and subject, and the chat screen is
                    // opened with FLAG_ACTIVITY_NEW_TASK.
                    Bundle bundle = MessageProxy.instance.getServiceInterface().getGroupBundle(mContext, groupId, groupName,
                            null);
                    MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle,
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (null != mContext && mContext instanceof Activity) {
                        ((Activity)mContext).finish();
                    }
                }
            } else {
                BaseToast.makeText(MyApplication.getApplication(),
                        mContext.getResources().getString(R.string.distinguish_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (errorCode == 408 || errorCode == 410) {
                Log.d(TAG,"二维码失效处理");
                Intent intent = AboutMeProxy.instance.getServiceInterface().getIntentToActivity(mContext, 4001);
                Bundle bundle = new Bundle();
                bundle.putString("fragment", GroupQrResultFragment.class.getName());
                bundle.putInt("code", errorCode);
                bundle.putString("title",
                        mContext.getResources().getString(R.string.toolbar_title_qr_join_group_chat_invalid));
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (null != mContext) {
                    mContext.startActivity(intent);
                    if (mContext instanceof Activity) {
                        ((Activity)mContext).finish();
                    }
                }
            } else {
                BaseToast.makeText(MyApplication.getApplication(),
                        mContext.getResources().getString(R.string.distinguish_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    public void checkGroupQrResult(Context context,String uri,String version){
        // With no network, nothing is registered or sent and only a toast shows.
        if (!AndroidUtil.isNetworkConnected(context)) {
            BaseToast.show(context, context.getString(R.string.network_status_error_toast));
        } else {
            this.mContext = context;
            // Removing any earlier registration first means a repeated call does not register the
            // observer on top of the first one.
            UIObserverManager.getInstance().unRegisterObserver(mUIObserver, actions);
            UIObserverManager.getInstance().registerObserver(mUIObserver, actions);
            // A new UUID on each call replaces the tag of any request still pending, so that
            // request's reply is dropped.
            mUuid = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(mUuid)) {
                // The field is overwritten on each call; the observer dismisses whichever dialog
                // is current when the matching reply arrives.
                mProgressDialog = new OprationProgressDialog(context, context.getResources().getString(R.string.is_distinguish));
                mProgressDialog.show();
                GroupOperationUtils.scanGroupQRcode(mUuid, uri);
            }
        }
    }
}
