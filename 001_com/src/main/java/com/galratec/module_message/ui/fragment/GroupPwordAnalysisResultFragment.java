/*
 * Shows a group found by a group password (name, member count, avatar) and lets the user join it.
 * A click on the join button fetches an RCS auth token, then sends an asynchronous PUT join
 * request to the group server with the password in the URL. The response callback turns HTTP
 * status codes into messages for MyHandler, which shows toasts. On status 200 it instead stores
 * the conversation, group info and the user's own membership locally, then opens the chat and
 * finishes the host activity. initData must run before any click, because the join flow reads
 * groupResult, groupPassword, mHandler and mProgressDialog, which it sets.
 */
package com.galratec.module_message.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.GroupManagerNetControl;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupItem;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.galratec.module_message.utils.MessageActivityHelper;
import com.galvenor.prinofen.zixing.activity.OprationProgressDialog;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.model.GroupQrResult;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupChatSysMsgUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.GroupMemberInfoUtils;
import com.ixvono.business.util.SysMsgUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fragment for the result of a group password lookup; it reads all its input from the host
 * activity's intent extras, not from fragment arguments.
 */
public class GroupPwordAnalysisResultFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = GroupPwordAnalysisResultFragment.class.getSimpleName();
    private ImageView groupHeagImg;
    private TextView groupNmae;
    private TextView groupNumbermemberText;
    private TextView invitationStipText;
    private Button joinGroupBt;
    /**
     * Host activity; its intent supplies the extras read in initData, and it is finished once the
     * join succeeds.
     */
    private Activity mActivity;
    //来自哪里的分享
    static public String COMEFROM = "COMEFROM";
    //群口令
    static public String GPWORD = "GPWORD";
    /**
     * Password from the GPWORD extra; joinGroupChat puts it inside the join URL's selector.
     */
    private String groupPassword;
    /**
     * Text from the "tips" extra, shown in place of the join button when joining is not offered.
     */
    private String tisp;
    /**
     * Together with code, decides whether the join button is offered; only identity 2 with code
     * 200 offers it.
     */
    private int identity;
    /**
     * Member count from the lookup result; 0 hides the "(n)" suffix, and 500 or more is treated as
     * a full group.
     */
    private int iGroupCount;
    private String sGroupId;
    private String sGroupName;
    private MyHandler mHandler;
    private int source;
    private OprationProgressDialog mProgressDialog;
    private GroupQrResult groupResult;
    /**
     * Lookup status from the intent; onResponse declares its own local code for the join response,
     * which hides this field there.
     */
    private int code;
    /**
     * Message.what values posted to mHandler; the last three reuse the HTTP status numbers they
     * report.
     */
    private final int SUCCESS = 1;
    private final int ERROE = 2;                // 加入群聊失败
    private final int ERROE_INVALID = 3;        // 群口令无效
    private final int ERROE_LEAVD = 4;            // 群分享者已离开
    private final int ERROE_DIS = 5;            // 该群已解散
    private final int ERROE_VERSION_OLD = 6;    // 分享群聊版本过低或群未建成
    private final int ERROE_MAX = 7;            // 群人数已达上限
    private final int SYSTEM_ERROR = 8;         // 未知异常
    private final int SYSTEM_ERROR_400 = 400;       // 400  系统异常
    private final int SYSTEM_ERROR_403 = 403;
    private final int SYSTEM_ERROR_404 = 404;


    @Override
    public int getLayoutId() {

        return R.layout.fragment_group_pword_anaresult_layout;
    }

    /**
     * Caches the views that initData and MyHandler later update; the join button is the only view
     * wired to onClick.
     */
    @Override
    public void initViews(View rootView) {
        mActivity = getActivity();
        groupHeagImg = (ImageView) rootView.findViewById(R.id.groupheag_img);
        groupNmae = (TextView) rootView.findViewById(R.id.groupname_text);
        groupNumbermemberText = (TextView) rootView.findViewById(R.id.group_numbermember_text);
        invitationStipText = (TextView) rootView.findViewById(R.id.invitation_stip_text);
        joinGroupBt = (Button) rootView.findViewById(R.id.agree);
        joinGroupBt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Handler() binds to the creating thread's looper, so OkHttp callbacks, which run on its
        // own threads, can pass toast and view work back through it.
        mHandler = new MyHandler();
        mProgressDialog = new OprationProgressDialog(getContext(), getString(R.string.dialog_title_qr_wait));
        Bundle bundle = mActivity.getIntent().getExtras();
        source = bundle.getInt(COMEFROM, 0);
        groupPassword = bundle.getString(GPWORD);
        code = bundle.getInt("code");
        identity = bundle.getInt("identity");
        tisp = bundle.getString("tips");
        // The lookup result must be present; its subject, member count and conversation id drive
        // the display here and the local inserts after joining.
        groupResult = (GroupQrResult) bundle.getSerializable("result");
        sGroupName = groupResult.getSubject();
        iGroupCount = groupResult.getMemberCount();
        sGroupId = groupResult.getConversationId();
        // Example: subject "Team" with 12 members shows "Team(12)"; with a count of 0 it shows
        // just "Team".
        if (iGroupCount != 0) {
            groupNmae.setText(sGroupName + "(" + iGroupCount + ")");
        } else {
            groupNmae.setText(sGroupName);
        }
        // The default group drawable is set first, so it stays visible when there is no
        // conversation id to load a photo for.
        groupHeagImg.setImageResource(R.drawable.cc_chat_group_default);
        if (!TextUtils.isEmpty(sGroupId)) {
            GlidePhotoLoader.getInstance(getContext()).loadGroupPhotoNew(groupHeagImg, null, sGroupId);
        }
        // Join is offered only for code 200 with identity 2; any other pair hides the button and
        // shows the passed-in tip text.
        if (code == 200 && identity == 2) {
            // Example: 500 members shows the member-limit text and hides the button, while 499
            // shows the button.
            if (iGroupCount >= 500) {
                invitationStipText.setText(getResources().getString(R.string.group_chat_member_upoer_limit));
                invitationStipText.setVisibility(View.VISIBLE);
                joinGroupBt.setVisibility(View.GONE);
            } else {
                joinGroupBt.setVisibility(View.VISIBLE);
                invitationStipText.setVisibility(View.GONE);
            }
        } else {
            joinGroupBt.setVisibility(View.GONE);
            invitationStipText.setVisibility(View.VISIBLE);
            invitationStipText.setText(tisp);
        }
    }

    /**
     * Only the join button has this listener, so every click starts the token and join chain.
     */
    @Override
    public void onClick(View v) {
        //allow join ， join groupchat
        getToken();
    }

    // 获取token
    private void getToken() {
        // The progress dialog stays up until the token request fails or enterBack gets a response
        // or a failure.
        mProgressDialog.show();
        AuthWrapper.getInstance(getContext()).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int errorCode) {
                LogF.d(TAG, " getToken  onFail");
                mProgressDialog.dismiss();
                // A token failure shows the same generic join-failed toast as a network failure.
                mHandler.sendEmptyMessage(ERROE);
            }

            // On a single token, the join request is sent with enterBack as its callback.
            @Override
            public void onSuccess(String token) {
                LogF.d(TAG, " getToken  onSuccess");
                // 加入群组回掉token请求
                joinGroupChat(token, groupResult.getGroupUri(), groupPassword, enterBack);
            }

            // This two-token callback only logs and sends no join request.
            @Override
            public void onSuccess(String token1, String token2) {
                LogF.d(TAG, " getToken  onSuccess two");
            }
        });
    }

    // 加入群组回掉token请求
    public void joinGroupChat(String myToken, String groupUri, String groupPassword, okhttp3.Callback back) {
        String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        // The dialable number with country code is used both as refer-by in the body and in the
        // tel: identity header.
        loginUser = NumberUtils.getDialablePhoneWithCountryCode(loginUser);
        // The path holds the group URI, then a selector whose %5b, %22 and %5d are percent-encoded
        // [ " ]. With password 1234 it reads entry[@command="1234"]/command-join-group.
        String url = GroupManagerNetControl.BASE_URL + "/public-group/global" + "/" + groupUri +
                "/index.xml/~~/public-group/list/entry%5b@command=%22" + groupPassword + "%22%5d/command-join-group";
        // XML body naming the joining user as referrer, with option-value 4.
        String body = "<entry>\n" +
                "<refer-by>" + loginUser + "</refer-by>\n" +
                "<option-value>4</option-value>\n" +
                "</entry>\n";
        LogF.i(TAG, "getUserToken url = " + url + " body = " + body);
        MediaType jsontype = MediaType.parse("application/xcap-el+xml; charset=\"utf-8\"");
        RequestBody requestBody = RequestBody.create(jsontype, body);
        Request.Builder mbuilder = new Request.Builder().url(url).put(requestBody);
        // The token goes in the Authorization header in the form UA token="<token>".
        mbuilder.addHeader("Authorization", "UA token=" + "\""+myToken+"\"");
        mbuilder.addHeader("X-3GPP-Intended-Identity", "tel:" + loginUser);
        mbuilder.addHeader("Content-Type", "application/public-group+xml; charset=\"utf-8\"");
        mbuilder.addHeader("ClientType", "APP");
        mbuilder.addHeader("SourceData", "RCS");
        mbuilder.addHeader("Host", "groupserver.example");
        mbuilder.addHeader("Content-Length", "95");
        Request request = mbuilder.build();
        // The client comes from SSLOkHttpClientUtils for this URL; enqueue returns at once, and
        // the result arrives later in back.
        Call call = SSLOkHttpClientUtils.getClientForUrl(url)
                .newCall(request);
        call.enqueue(back);
    }

    /**
     * Callback for the join request: a transport failure shows the generic toast, and any HTTP
     * response is sorted by status code.
     */
    private okhttp3.Callback enterBack = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            LogF.d(TAG, "onFailure");
            mProgressDialog.dismiss();
            mHandler.sendEmptyMessage(ERROE);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The dialog is dismissed before any branch, so it closes whatever status comes back.
            mProgressDialog.dismiss();
            int code = response.code();
            LogF.i(TAG, "response status:" + code);
            Headers headers = response.headers();
            Map<String, List<String>> mapRespone = headers.toMultimap();
            // Logs only the first value of each response header.
            for (String key : mapRespone.keySet()) {
                LogF.d(TAG, "respone:" + (key == null ? "" : (key + ":")) + mapRespone.get(key).get(0));
            }
            // The body is read only for logging; string() consumes it, so it cannot be read again.
            String temp = response.body().string();
            LogF.d(TAG, "respone body:" + temp);
            // 200 runs the local join. 408 means invalid password, 409 sharer left, 410 dissolved,
            // 412 old version and 486 full. 500 and 400 both post SYSTEM_ERROR_400. Any status not
            // listed posts nothing, so no toast appears.
            if (code == 200) {
                createGroup();
            } else if (code == 408) {
                mHandler.sendEmptyMessage(ERROE_INVALID);
                UmengUtil.buryPointGroupPassWordJion(mContext, "口令过期", String.valueOf(code));
            } else if (code == 409) {
                mHandler.sendEmptyMessage(ERROE_LEAVD);
            } else if (code == 410) {
                mHandler.sendEmptyMessage(ERROE_DIS);
                UmengUtil.buryPointGroupPassWordJion(mContext, "该群已解散", String.valueOf(code));
            } else if (code == 412) {
                mHandler.sendEmptyMessage(ERROE_VERSION_OLD);
            } else if (code == 486) {
                mHandler.sendEmptyMessage(ERROE_MAX);
            } else if (code == 500) {
                mHandler.sendEmptyMessage(SYSTEM_ERROR_400);
            } else if (code == 400) {
                mHandler.sendEmptyMessage(SYSTEM_ERROR_400);
            } else if (code == 403) {
                mHandler.sendEmptyMessage(SYSTEM_ERROR_403);
            } else if (code == 404) {
                mHandler.sendEmptyMessage(SYSTEM_ERROR_404);
            }
            // Records exactly one analytics event per response: success for 200, the events
            // already sent above for 408 and 410, and "失败" for every other status.
            if (code == 200) {
                UmengUtil.buryPointGroupPassWordJion(mContext, "进群群聊成功", String.valueOf(code));
            } else if (code != 408 && code != 410) {
                // 口令过期 和该群已解散已发送数据
                UmengUtil.buryPointGroupPassWordJion(mContext, "失败", String.valueOf(code));
            }
        }
    };

    // 创建群聊
    private void createGroup() {
        // 插入口令进群新建群组提示
        GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(groupResult.getConversationId(), "", "", 128, -1L, mContext.getResources().getString(com.cmic.module_base.R.string.you), "");
        // Called after a 200 response, once a join notice has been inserted into the group's
        // conversation. It adds the local conversation row keyed by the group's conversation id,
        // with the subject as its name and the current time.
        final Conversation convGroup = new Conversation(groupResult.getConversationId());
        convGroup.setDate(TimeManager.currentTimeMillis());
        convGroup.setPerson(groupResult.getSubject());
        convGroup.setBoxType(8);
        convGroup.setType(2);
        ConversationUtils.insert(getContext(), convGroup);
        // The "sweepcode" flag goes into the chat bundle built by MessageActivityHelper, which
        // gotoGroupChat passes to the chat screen.
        HashMap<String, Object> mapTemp = new HashMap<>();
        mapTemp.put("sweepcode", true);
        Bundle bundle = MessageActivityHelper.getGroupBundle(mContext, groupResult.getConversationId(), groupResult.getSubject(), mapTemp);
        gotoGroupChat(bundle);
    }

    // 跳转到群聊
    private void gotoGroupChat(Bundle bundle) {
        GroupInfoUtils groupInfoUtils = GroupInfoUtils.getInstance();
        // The stored status is checked before setStatus(2) overwrites it. A status of 1 first adds
        // a system conversation entry for this group.
        GroupInfo groupInfo = groupInfoUtils.getGroupInfoByID(groupResult.getConversationId());
        if (groupInfo.getStatus() == 1) {
            RcsGroupItem item = new RcsGroupItem();
            item.groupChatId = groupResult.getConversationId();
            SysMsgUtils.insertSystemConv(mContext, 2, item);
        }
        // Fills the stored record from the lookup result, marks it status 2 with join way 4 and
        // type 1, and saves it.
        groupInfo.setIdentify(groupResult.getGroupUri());
        groupInfo.setAddress(groupResult.getConversationId());
        groupInfo.setPerson(groupResult.getSubject());
        groupInfo.setMemberCount(groupResult.getMemberCount());
        groupInfo.setStatus(2);
        groupInfo.setJointheway(4);
        groupInfo.setType(1);
        groupInfoUtils.insertGroup(groupInfo);
        // Stores the current user as the single member entry for this group, with type 16 and
        // status 2, via insert-or-update.
        List<GroupMember> sysmbtelList = new ArrayList<>();
        GroupMember mGroupMember = new GroupMember();
        String conversationAdress = MainProxy.instance.getServiceInterface().getLoginUserName();
        // An empty login name is stored as-is, without number formatting.
        if (!TextUtils.isEmpty(conversationAdress)) {
            conversationAdress = NumberUtils.getDialablePhoneWithCountryCode(conversationAdress);
        }
        mGroupMember.setAddress(conversationAdress);
        mGroupMember.setType(16);
        mGroupMember.setStatus(2);
        sysmbtelList.add(mGroupMember);
        GroupMemberInfoUtils.getInstance().bulkInsertOrUpdateGroupMember(groupResult.getConversationId(), sysmbtelList);
        // Opens the chat detail screen, then finishes the host activity so Back does not return to
        // this result screen.
        MessageProxy.instance.getUiInterface().goMessageDetailActivity(mActivity, bundle);
        mActivity.finish();
    }

    /**
     * Turns posted codes into toasts on the handler's thread. ERROE_MAX also shows the group as
     * full ("(500)" plus the limit text) and hides the join button, so the user cannot retry.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERROE:
                    BaseToast.makeText(getContext(), getResources().getString(R.string.group_password_join_fail), Toast.LENGTH_SHORT).show();
                    break;
                case ERROE_INVALID:
                    BaseToast.makeText(getContext(), mContext.getResources().getString(R.string.group_password_info_failure), Toast.LENGTH_SHORT).show();
                    break;
                case ERROE_LEAVD:
                    BaseToast.makeText(getContext(), mContext.getResources().getString(R.string.group_password_sharers_leave), Toast.LENGTH_SHORT).show();
                    break;
                case ERROE_DIS:
                    BaseToast.makeText(getContext(), mContext.getResources().getString(R.string.group_password_group_dissolution), Toast.LENGTH_SHORT).show();
                    break;
                case ERROE_VERSION_OLD:
                    BaseToast.makeText(getContext(), mContext.getResources().getString(R.string.group_password_sharers_leave), Toast.LENGTH_SHORT).show();
                    break;
                case ERROE_MAX:
                    BaseToast.makeText(getContext(), mContext.getResources().getString(R.string.groupchat_member_number_system_upper_limit), Toast.LENGTH_SHORT).show();
                    groupNmae.setText(sGroupName + "(500)");
                    invitationStipText.setText(getResources().getString(R.string.group_chat_member_upoer_limit));
                    invitationStipText.setVisibility(View.VISIBLE);
                    joinGroupBt.setVisibility(View.GONE);
                    break;
                case SYSTEM_ERROR:
                    BaseToast.makeText(getContext(), mContext.getResources().getString(R.string.group_password_join_fail), Toast.LENGTH_SHORT).show();
                    break;
                // 400 (also used for 500), 403, 404 and SYSTEM_ERROR all show the same generic
                // join-failed toast.
                case SYSTEM_ERROR_400:
                    BaseToast.makeText(getContext(), mContext.getResources().getString(R.string.group_password_join_fail), Toast.LENGTH_SHORT).show();
                    break;
                case SYSTEM_ERROR_403:
                    BaseToast.makeText(getContext(), mContext.getResources().getString(R.string.group_password_join_fail), Toast.LENGTH_SHORT).show();
                    break;
                case SYSTEM_ERROR_404:
                    BaseToast.makeText(getContext(), mContext.getResources().getString(R.string.group_password_join_fail), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


}
