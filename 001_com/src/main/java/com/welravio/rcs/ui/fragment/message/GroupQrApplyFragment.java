/*
 * Shows a group-chat invitation taken from a scanned QR code and joins the group when the user
 * accepts. initData takes the GroupQrResult from the intent, and initView shows its subject and
 * member count. Tapping enter requests a token from SimInfoManager, then posts a join request
 * through GroupQrUtil with the OkHttp callback enterBack. An HTTP 200 reply stores the group and
 * conversation locally, asks GroupChatControl to rejoin, opens the group chat and closes this
 * screen. Known error statuses become toasts by way of mHandler, and the progress dialog is
 * dismissed on token failure and when the HTTP call completes.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Conversation;
import com.ixvono.business.model.GroupInfo;
import com.welravio.rcs.business.model.GroupMember;
import com.ixvono.business.model.GroupQrResult;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.GroupQrUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.TimeUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupQrApplyFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = "GroupQrApplyFragment";
    private View mRootView;
    private ActionBar mActionBar;
    private TextView mActionBarTitle;
    private OprationProgressDialog mProgressDialog;

    private TextView textGroupName;
    private TextView textGroupCount;
    private Button buttonEnter;

    private GroupQrResult groupResult;
    private int iGroupCount;
    private String sGroupName;
    private String sGroupId;
    private String sAddress;

    @Override
    public void initData() {
        // The "result" extra must hold a GroupQrResult; it is used here without a null check.
        groupResult = (GroupQrResult) baseActivity.getInfoByIntent().getExtras().getSerializable("result");
        LogF.d(TAG, " initData  sResult:" + groupResult.getSubject());
        sGroupName = groupResult.getSubject();
        iGroupCount = groupResult.getMemberCount();
    }

    public void initActionBar(LayoutInflater mInflater) {
        View view = mInflater.inflate(R.layout.action_bar_group_edit,
                (FrameLayout) mRootView
                        .findViewById(R.id.fl_title_bar), true);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
        mActionBarTitle.setText("群聊邀请");
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Views are built once and reused on later calls.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.group_qr_apply, null);
            initActionBar(inflater);
            initView();
        }
        // Detached from any earlier parent so the caller can attach it again.
        ViewGroup commentViewGroupParent = (ViewGroup) mRootView.getParent();
        if (commentViewGroupParent != null) {
            commentViewGroupParent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {
        // The dialog is created here, so getToken relies on initView having run, which the enter
        // button's existence already ensures.
        mProgressDialog = new OprationProgressDialog(baseActivity, "请稍后...");
        textGroupName = (TextView) mRootView.findViewById(R.id.group_qr_apply_name);
        textGroupCount = (TextView) mRootView.findViewById(R.id.group_qr_apply_count);
        buttonEnter = (Button) mRootView.findViewById(R.id.group_qr_apply_enter);
        buttonEnter.setOnClickListener(this);
        textGroupName.setText(sGroupName);
        // The count is the one recorded in the QR result, not a live value.
        textGroupCount.setText("共" + iGroupCount + "人");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            AndroidUtil.onTitleBackPressed(baseActivity);
        }else if (v.getId() == R.id.group_qr_apply_enter){
            getToken();
        }
    }

    /**
     * Message codes for mHandler; each error code maps to one toast below.
     */
    private final int SUCCESS = 1;
    private final int ERROE = 2;
    private final int ERROE_INVALID = 3;
    private final int ERROE_LEAVD = 4;
    private final int ERROE_DIS = 5;
    private final int ERROE_VERSION_OLD = 6;
    private final int ERROE_MAX = 7;
    /**
     * Built with the no-arg constructor, this Handler uses the Looper of the thread that creates
     * the fragment. Background callbacks send codes here so the toasts are shown on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // Success needs no toast; createGroup handles navigation.
                    break;
                case ERROE:
                    ToastHelper.makeText(baseActivity, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                case ERROE_INVALID:
                    ToastHelper.makeText(baseActivity, "二维码信息失效", Toast.LENGTH_SHORT).show();
                    break;
                case ERROE_LEAVD:
                    ToastHelper.makeText(baseActivity, "二维码分享者已离开群", Toast.LENGTH_SHORT).show();
                    break;
                case ERROE_DIS:
                    ToastHelper.makeText(baseActivity, "群已解散", Toast.LENGTH_SHORT).show();
                    break;
                case ERROE_VERSION_OLD:
                    ToastHelper.makeText(baseActivity, "客户端版本不是最新版本", Toast.LENGTH_SHORT).show();
                    break;
                case ERROE_MAX:
                    ToastHelper.makeText(baseActivity, "群成员已达上限", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void getToken() {
        mProgressDialog.show();
        SimInfoManager.getInstance(baseActivity).requestToken(new SimInfoManager.TokenCallback() {

            @Override
            public void onFail(int failReason) {
                LogF.d(TAG, " getToken  onFail");
                mProgressDialog.dismiss();
                mHandler.sendEmptyMessage(ERROE);
            }

            @Override
            public void onSuccess(String token) {
                LogF.d(TAG, " getToken  onSuccess");
                // The dialog stays up during the HTTP request and is dismissed in enterBack.
                appleyGroup(token);
            }

            @Override
            public void onSuccess(String currentToken, String expirationToken) {
                // This two-token variant only logs and starts no join request.
                LogF.d(TAG, " getToken  onSuccess two");
            }
        });
    }

    private void appleyGroup(String token) {
        MyProfileModel model = MyProfileUtils.readDataFromLocal(baseActivity);
        String name = "";
        if(model != null){
            // The applicant name joins family and given name with no separator; it stays empty
            // when no local profile exists.
            name = model.getFamilyName() + model.getGivenName();
        }
        String url = groupResult.getGroupUri();
        String mOriginatorUri = groupResult.getReferBy();
        String mFingerPrint = groupResult.getUuid();
        // Sends the group URI, the inviter taken from getReferBy, the token, the QR uuid as
        // fingerprint, an empty string and the applicant name.
        GroupQrUtil.applyEnterGroup(baseActivity, url,mOriginatorUri,token,mFingerPrint,"",name,enterBack);
    }
    private com.squareup.okhttp.Callback enterBack = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            LogF.d(TAG, "onFailure");
            mProgressDialog.dismiss();
            mHandler.sendEmptyMessage(ERROE);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            mProgressDialog.dismiss();
            int status = response.code();
            LogF.d(TAG, "response status:" + status);
            Map<String, List<String>> map = response.headers().toMultimap();
            for (String key : map.keySet()) {
                String s= key == null ? "" : key + ":";
                // Logs only the first value of each header; a null key is logged without a "key:"
                // prefix.
                LogF.d(TAG, "respone:" + s + map.get(key).get(0));
            }
            // string() reads the whole body and closes it.
            String s=response.body().string();
            LogF.d(TAG, "respone body:" + s);
            // Status mapping: 200 joins; 408, 409, 410, 412 and 486 become the matching error
            // codes, for example 410 becomes ERROE_DIS. Any other status shows nothing, after the
            // dialog has already been dismissed.
            if (200 == status) {
                createGroup();
            }else if (408 == status){
                mHandler.sendEmptyMessage(ERROE_INVALID);
            }else if (409 == status){
                mHandler.sendEmptyMessage(ERROE_LEAVD);
            }else if (410 == status){
                mHandler.sendEmptyMessage(ERROE_DIS);
            }else if (412 == status){
                mHandler.sendEmptyMessage(ERROE_VERSION_OLD);
            }else if (486 == status){
                mHandler.sendEmptyMessage(ERROE_MAX);
            }
        }
    };
    /**
     * Writes the local group record and conversation, both keyed by the QR result's conversation
     * id, before asking the server to rejoin. The subject and id are then passed on to the chat
     * screen.
     */
    private void createGroup(){
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setAddress(groupResult.getConversationId());
        groupInfo.setPerson(groupResult.getSubject());
        groupInfo.setIdentify(groupResult.getGroupUri());
        groupInfo.setDate(TimeUtil.currentTimeMillis(-1L));
        groupInfo.setStatus(2);
        groupInfo.setMemberCount(groupResult.getMemberCount());
        GroupChatUtils.insert(baseActivity, groupInfo);
        Conversation conversation = new Conversation(groupResult.getConversationId());
        conversation.setDate(System.currentTimeMillis());
        conversation.setBoxType(8);
        conversation.setType(2);
        ConversationUtils.insert(baseActivity, conversation);
        // Runs after both local inserts.
        GroupChatControl.rcsImSessReJoinG(groupResult.getConversationId());
        Bundle bundle = new Bundle();
        bundle.putString("GROPU_CHAT_SUBJECT", groupResult.getSubject());
        bundle.putString("GROUP_CHAT_ID", groupResult.getConversationId());
        gotoGroupChat(bundle);
    }
    private void gotoGroupChat(Bundle bundle) {
        List<GroupMember> gms=new ArrayList<>();
        GroupMember gm=new GroupMember();
        String address= UILoginLogic.getLoginUserName();
        // A login name without the "+86" prefix gets it prepended, one that already starts with it
        // is kept, and an empty name stays empty.
        if(!TextUtils.isEmpty(address)&&!address.startsWith("+86")){
            address= "+86"+address;
        }
        gm.setAddress(address);
        gm.setLevel(16);
        gm.setStatus(2);
        gms.add(gm);
        // Records the current user as the one member for this group id.
        GroupChatUtils.update(baseActivity,groupResult.getConversationId(),gms);
        Intent intent = new Intent(baseActivity, MessageDetailActivity.class);
        // The host activity receives the GroupChatFragment class name under fragmentName,
        // alongside the subject and id set in createGroup.
        bundle.putString("fragmentName", GroupChatFragment.class.getName());
        bundle.putInt("ACTIVITY_ANIMATION_TYPE", 0);
        intent.putExtras(bundle);
        baseActivity.startActivity(intent);
        // Finishing here removes the invitation screen from the back stack, so Back from the chat
        // does not return to it.
        baseActivity.finish();
        baseActivity.overridePendingTransition(R.anim.asp_activity_start_up_in,R.anim.asp_activity_start_down_out);
    }
}
