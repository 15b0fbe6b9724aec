/*
 * Shows a bottom-sheet menu of actions on one local file: edit online, forward to a contact, add
 * to or remove from favorites, open in another app, share to WeChat, and upload to cloud disk or
 * email. onCreateView reads the fragment arguments to decide which rows are visible and to work
 * out the chat type and group flags used by analytics. The single listener ol reads the path and
 * message again from the same arguments and dispatches on the id of the clicked view. Callers pass
 * every input through setArguments before the sheet is shown.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.FileOnlineManager;
import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.business.model.Favorite;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class FileMenuDialog extends BottomSheetDialogFragment {
    private static final String TAG = "FileMenuDialog";

    /**
     * Every click handler reads the file path from this key, with an empty string as the default.
     */
    public static final String OPEN_FILE_ARG_PATH = "open_file_arg_path";
    /**
     * Holds a Serializable Message. It decides chatType in onCreateView and is used by the
     * collect, cloud-disk and email actions.
     */
    public static final String OPEN_FILE_ARG_MESSAGE = "open_file_arg_message";
    /**
     * Read only by the collect action and passed to addToFavorite as the box type, defaulting to
     * 0.
     */
    public static final String OPEN_FILE_ARG_CHAT_TYPE = "open_file_arg_chat_type";
    /**
     * Holds a Favorite. The uncollect row deletes something only when this value is present.
     */
    public static final String OPEN_FILE_ARG_UNCOLLECT = "open_file_arg_uncollect";
    /**
     * 打开来源，涉及不同的按钮控制
     */
    public static final String OPEN_FILE_ARG_FROM = "open_fiel_arg_source";
    /**
     * 消息详情打开
     */
    public static final int OPEN_FILE_FROM_MESSAGE_DETAIL_ACTIVITY = 1;

    /**
     * Counted with both file-detail sources under the same analytics label when a file is shared
     * to WeChat.
     */
    public static final int OPEN_FILE_FROM_CHAT_FILE_ACTIVITY = 2;
    /**
     * 不显示[其它应用中打开]
     */
    public static final int OPEN_FILE_FROM_FILE_DETAIL_ACTIVITY = 3;

    public static final int OPEN_FILE_FROM_FILE_DETAIL_ACTIVITY_X = 4;

    /**
     * This source and the next one hide the collect row.
     */
    public static final int OPEN_FILE_FROM_FAVORITE_ACTIVITY = 5;

    public static final int OPEN_FILE_FROM_FAVORITE_FILEDETAIL_ACTIVITY = 6;

    /**
     * Overwritten with the argument path at the start of each click; only the edit-online branch
     * reads it.
     */
    private String mPath = "/sdcard/1/附件6 工会报账材料要求.docx";

    private Context mContext;
    /**
     * Source code read from OPEN_FILE_ARG_FROM. It stays 0 when there are no arguments, which
     * falls into the last analytics label.
     */
    private int type;

    private Bundle mArgs;

    /**
     * Written by the background lookup thread in onCreateView and read by the analytics calls. It
     * stays false for non-group chats and until that lookup finishes.
     */
    private boolean isEPgroup = false;
    private boolean isPartyGroup = false;
    //record where chat type
    private int chatType = 1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the module's BottomSheetDialog style instead of the default dialog the fragment
        // would build.
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached here because the analytics and WeChat calls made later from click handlers use
        // it.
        mContext = getContext();
        View v = inflater.inflate(R.layout.dialog_file_menu, container, false);
        View editOnline = v.findViewById(R.id.edit_online);
        View forward = v.findViewById(R.id.forward);
        View collect = v.findViewById(R.id.collect);
        View other = v.findViewById(R.id.other);
        View unCollect = v.findViewById(R.id.uncollect);
        View shareToWeChat = v.findViewById(R.id.share_to_wechat);
        View save2cloudDisk = v.findViewById(R.id.save2clouddisk);
        View save2Email = v.findViewById(R.id.save2email);
        View cancelTv = v.findViewById(R.id.tv_cancel);
        // One shared listener serves every row and tells them apart by view id.
        editOnline.setOnClickListener(ol);
        forward.setOnClickListener(ol);
        collect.setOnClickListener(ol);
        other.setOnClickListener(ol);
        unCollect.setOnClickListener(ol);
        save2cloudDisk.setOnClickListener(ol);
        shareToWeChat.setOnClickListener(ol);
        cancelTv.setOnClickListener(ol);
        save2Email.setOnClickListener(ol);
        //港澳台登录号码 隐藏：cmcc云盘、cmcc邮箱
        if(NumberUtils.isHKLoginNum(mContext)){
            save2Email.setVisibility(View.GONE);
            save2cloudDisk.setVisibility(View.GONE);
        }

        mArgs = getArguments();
        if(mArgs!=null){
            // The edit-online row is visible only when the message module reports the path as
            // supported; an empty path goes through the same check.
            String filePath = mArgs.getString(OPEN_FILE_ARG_PATH, "");
            if(MessageProxy.instance.getUiInterface().isSupport(filePath)){
                editOnline.setVisibility(View.VISIBLE);
            } else {
                editOnline.setVisibility(View.GONE);
            }
            // Source 3 hides "open in other app" and sources 5 and 6 hide "collect"; every other
            // source keeps all rows.
            type = mArgs.getInt(OPEN_FILE_ARG_FROM, OPEN_FILE_FROM_MESSAGE_DETAIL_ACTIVITY);
            if (type == OPEN_FILE_FROM_FILE_DETAIL_ACTIVITY) {
                other.setVisibility(View.GONE);
            } else if(type == OPEN_FILE_FROM_FAVORITE_ACTIVITY || type == OPEN_FILE_FROM_FAVORITE_FILEDETAIL_ACTIVITY){
                collect.setVisibility(View.GONE);
            }

            // A missing value or one that is not a Message leaves chatType at its initial 1.
            Serializable o = getArguments().getSerializable(OPEN_FILE_ARG_MESSAGE);
            if(o!=null && o instanceof Message){
                int boxType = ((Message) o).getBoxType();
                final String address = ((Message) o).getAddress();

                if (boxType == 8){
                    // 群聊：在后台查询群类型，用于埋点
                    chatType = 1;

                    // The group-type lookup runs off the UI thread. Type 3 sets both flags, type 2
                    // sets only isEPgroup, and any other type leaves both false; for example, type
                    // 2 gives isPartyGroup false and isEPgroup true.
                    new Thread("burypoint_thread"){
                        @Override
                        public void run() {
                            int type = GroupInfoUtils.getInstance().getGroupType(address);
                            isPartyGroup = (type == 3);
                            isEPgroup = (isPartyGroup || (type == 2));
                        }
                    }.start();
                }else if(boxType == 256){
                    chatType = 4;
                }else
                {
                    chatType = 0;
                }
            }
        }
        return v;
    }

    private View.OnClickListener ol = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = getActivity();
            Bundle arguments = mArgs ;
            // mArgs is null when the view was created without arguments, so the arguments are read
            // again here.
            if(arguments == null) {
                arguments = getArguments();
            }
            // An empty string when no path was passed; each branch then works on that empty path.
            final String path = arguments.getString(OPEN_FILE_ARG_PATH, "");
            mPath = path;
            if(v.getId() == R.id.edit_online){
                openWpsWeb(mPath);
            } else if (v.getId() == R.id.forward) {
                UmengUtil.buryPointMessageClick(mContext, chatType, isEPgroup,isPartyGroup,"文件类","文件详情/预览-更多-转发");
                // Hands the file path and message type 66 to the contact picker started through
                // the contact module.
                Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(context, 2, 1);
                Bundle bundle = new Bundle();
                bundle.putInt("MESSAGE_TYPE", 66);
                bundle.putString("MESSAGE_FILE_PATH", path);
                i.putExtras(bundle);
                startActivity(i);
            } else if (v.getId() == R.id.collect) {
                UmengUtil.buryPointMessageClick(mContext, chatType, isEPgroup,isPartyGroup,"文件类","文件详情/预览-更多-收藏");
                // Nothing is saved when no Message argument was passed, and a failed add shows no
                // toast.
                Message msg = (Message) arguments.getSerializable(OPEN_FILE_ARG_MESSAGE);
                int boxtype = arguments.getInt(OPEN_FILE_ARG_CHAT_TYPE, 0);
                boolean succss = false;
                if(msg!=null){
                    succss = FavoriteUtil.getInstance().addToFavorite(context, msg, boxtype);
                    if (succss) {
                        BaseToast.show(context, context.getString(R.string.collect_succ));
                    }
                }
            } else if (v.getId() == R.id.uncollect) {
                Serializable ser = arguments.getSerializable(OPEN_FILE_ARG_UNCOLLECT);
                Favorite msg = null;
                if(ser!=null && ser instanceof Favorite){
                    msg = (Favorite) ser;
                }
                if(msg!=null){
                    // Deletes by the favorite's message id, box type and type, then closes both
                    // the sheet and the host activity. The early return skips the trailing
                    // dismiss.
                    FavoriteUtil.getInstance().deleteByMsgId(context, msg.getMsgId(), msg.getBoxType(), msg.getType());
                    dismiss();
                    getActivity().finish();
                    return;
                }
            } else if (v.getId() == R.id.other) {
                UmengUtil.buryPointMessageClick(mContext, chatType, isEPgroup,isPartyGroup,"文件类","文件详情/预览-更多-其他应用打开");
                FileUtil.openFileViaOs(context, path);
            } else if (v.getId() == R.id.share_to_wechat) {
                shareByWeChatAPI(mContext, path);
            } else if (v.getId() == R.id.save2clouddisk) {
                // Without a Message argument, a Message is built from the file itself with id 0,
                // status 2 and type 66, and the file length is used as both downloaded and total
                // size. For example, a 2048-byte file gives 2048 for both.
                Message msg = (Message) arguments.getSerializable(OPEN_FILE_ARG_MESSAGE);
                if (msg == null) {
                    File file = new File(path);
                    msg = new Message();
                    msg.setExtFilePath(path);
                    msg.setExtThumbPath(path);
                    msg.setId(0L);
                    msg.setExtDownSize(file.length());
                    msg.setExtFileSize(file.length());
                    msg.setStatus(2);
                    msg.setType(66);
                    MessageProxy.instance.getServiceInterface().uploadFileToCloudDisk(getActivity(), msg, chatType);
                } else {
                    MessageProxy.instance.getServiceInterface().uploadFileToCloudDisk(getActivity(), msg, chatType);
                }
            } else if(v.getId() == R.id.save2email){
                // Builds the same Message as the cloud-disk branch when none was passed, then
                // hands it to the email upload.
                Message msg = (Message) arguments.getSerializable(OPEN_FILE_ARG_MESSAGE);
                if (msg == null) {
                    File file = new File(path);
                    msg = new Message();
                    msg.setExtFilePath(path);
                    msg.setExtThumbPath(path);
                    msg.setId(0L);
                    msg.setExtDownSize(file.length());
                    msg.setExtFileSize(file.length());
                    msg.setStatus(2);
                    msg.setType(66);
                    MessageProxy.instance.getServiceInterface().updoadFileTo139Email(getActivity(), msg, chatType);
                } else {
                    MessageProxy.instance.getServiceInterface().updoadFileTo139Email(getActivity(), msg, chatType);
                }
            }
            // Reached by every branch except an uncollect that found a Favorite. The sheet
            // therefore closes after cancel, after collect, and after any failed WeChat check.
            dismiss();
        }
    };

    /**
     * Runs four checks in order: size, app id, WeChat installed, network. The first failure shows
     * a toast and returns without sending; otherwise it records an analytics event labelled by
     * source type and sends the file to a WeChat chat session.
     */
    private void shareByWeChatAPI(Context context, String path) {
        File picFile = new File(path);
        // 10485760 is 10 × 1024 × 1024 bytes, so a 12,000,000-byte file is refused while one of
        // exactly 10485760 bytes passes. A missing file has length 0 and also passes.
        if (picFile.length() > 10485760L) {//最大10M
            BaseToast.show(context, context.getString(R.string.file_size_exceeds_limit));
            return;
        }
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            BaseToast.show(mContext, mContext.getString(R.string.wx_appid_invalid));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        //检测Wechat是否安装
        boolean isWxInstalled = api != null && api.isWXAppInstalled();
        if(!isWxInstalled){
            BaseToast.show(mContext, this.getResources().getString(R.string.group_password_app_no_install));
            return;
        }

        //检测网络
        if (!AndroidUtil.isNetworkConnected(context)) {
            BaseToast.show(R.string.network_disconnect);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Source 1, sources 2 to 4, and anything else (5, 6 or an unset 0) map to three different
        // analytics labels.
        if (type == OPEN_FILE_FROM_MESSAGE_DETAIL_ACTIVITY) {
            //文件消息体的文件详情分享
            map.put("conversation_type", "会话窗口文件消息体-文件详情");
        } else if (type == OPEN_FILE_FROM_CHAT_FILE_ACTIVITY ||
                type == OPEN_FILE_FROM_FILE_DETAIL_ACTIVITY ||
                type == OPEN_FILE_FROM_FILE_DETAIL_ACTIVITY_X) {
            //文件列表的文件详情分享 或者 群聊聊天设置文件快捷入口的文件详情分享
            map.put("conversation_type", "群聊聊天设置文件快捷入口-文件列表-文件详情");
        } else {
            //聊天设置搜索聊天记录的文件入口的文件详情分享
            map.put("conversation_type", "聊天设置搜索聊天记录的文件入口-文件列表-文件详情");
        }
        map.put("button_click", "文件分享至微信");
        MobclickAgent.onEvent(context, "file share to WeChat_new", map);

        // The API is created and registered again, this time with the caller's context instead of
        // mContext.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // 初始化一个WXFileObject对象，填写分享的文件路径
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = path;
        // 用WXFileObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        // The file name serves as both the title and the description of the shared item.
        msg.title = picFile.getName();
        msg.description = picFile.getName();

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the transaction id of the request.
        req.transaction = String.valueOf(TimeManager.currentTimeMillis());
        req.message = msg;
        // WXSceneSession 是分享到会话，WXSceneTimeline 是分享到朋友圈 , WXSceneFavorite是分享到收藏
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    private void shareByIntent(Context context, String path){
        File picFile = new File(path);
        if (picFile.length() > 10485760L) {//最大10M
            BaseToast.show(context, context.getString(R.string.file_size_exceeds_limit));
            return;
        }
        //无网提示
        if (!AndroidUtil.isNetworkConnected(context)) {
            BaseToast.show(R.string.network_disconnect);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        if (type == OPEN_FILE_FROM_MESSAGE_DETAIL_ACTIVITY) {
            //文件消息体的文件详情分享
            map.put("conversation_type", "会话窗口文件消息体-文件详情");
        } else if (type == OPEN_FILE_FROM_CHAT_FILE_ACTIVITY ||
                type == OPEN_FILE_FROM_FILE_DETAIL_ACTIVITY ||
                type == OPEN_FILE_FROM_FILE_DETAIL_ACTIVITY_X) {
            //文件列表的文件详情分享 或者 群聊聊天设置文件快捷入口的文件详情分享
            map.put("conversation_type", "群聊聊天设置文件快捷入口-文件列表-文件详情");
        } else {
            //聊天设置搜索聊天记录的文件入口的文件详情分享
            map.put("conversation_type", "聊天设置搜索聊天记录的文件入口-文件列表-文件详情");
        }
        map.put("button_click", "文件分享至微信");
        MobclickAgent.onEvent(context, "file share to WeChat_new", map);

        Intent intent = new Intent();
        ComponentName cop = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(cop);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");

        final Uri fileUri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            fileUri = FileUtil.getFileUriViaPath(mContext, path);
        }else {
            fileUri = Uri.fromFile(picFile);
        }
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"));
    }

    private void openWpsWeb(String path) {
        // Uses the host activity both to obtain the manager and to open the file.
        FileOnlineManager.getInstance(getActivity()).openOnlineFile(getActivity(), path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the result code before the default handling; no request code is acted on here.
        LogF.i(TAG, "onActivityResult: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
