/*
 * Builds a group chat system message from an event code and a text argument, then hands it to
 * GroupChatUtils.insert for storage. A single instance, created on first use, holds the
 * application context that the string templates are looked up in.
 */
package com.ixvono.business.util;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.business.model.Message;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 本类用于生成群聊系统消息并存入数据库
 */
public class GroupChatSysMsgUtils {

    /**
     * The event codes step by 0x10. Each is matched in the switch of insertGroupChatSysMsg, and an
     * unmatched code leaves the message body unset.
     */
    public static final int TYPE_XXX_JOIN = 0x10;
    public static final int TYPE_XXX_LEAVE = 0x20;
    public static final int TYPE_XXX_PASSIVE_LEAVE = 0x30;
    public static final int TYPE_GROUP_DISSOLVE = 0x40;
    public static final int TYPE_XXX_GROUP_OWNER = 0x50;//设置群主
    public static final int TYPE_GROUP_NAME_XXX = 0x60;//更改群名称
    public static final int TYPE_INVITE_XXX_MEMBER = 0x70;//邀请xxx加入群聊
    public static final int TYPE_XXX_JION_G_PASSWOR = 0x80;//XXX已加入群聊
    public static final int TYPE_XXX_JION_CARET_FTF = 0x90;//创建了资源参数
    public static final int TYPE_XXX_JOING_SEE_NEWS = 0xA0;//加入了群聊，想了解群聊详情信息
    /**
     * The application context is taken once in the constructor and reused for every template
     * lookup.
     */
    private Context mContext;
    private String TAG = GroupChatSysMsgUtils.class.getSimpleName();

    private GroupChatSysMsgUtils() {
        mContext = MyApplication.getAppContext();
    }

    /**
     * The holder class is loaded on the first call, so the instance is built at that point, once,
     * by the class initializer.
     */
    public static GroupChatSysMsgUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * insertGroupChatSysMsg:插入一条群聊系统消息
     *
     * @param groupChatId 群聊id
     * @param id          消息id
     * @param uuid        会话id
     * @param messageType 消息类型*
     * @param body        消息内容
     * @param address     号码
     * @param time        消息时间
     */
    public void insertGroupChatSysMsg(String groupChatId, String id, String uuid, int messageType, long time, String body, String address) {
        // Passes a null database through to the full overload.
        insertGroupChatSysMsg(null, groupChatId, id, uuid, messageType, time, body, address);
    }

    public void insertGroupChatSysMsg(SQLiteDatabase db, String groupChatId, String id, String uuid, int messageType, long time, String body, String address) {
        LogF.i(TAG, "insertSystemMsg groupId:" + groupChatId + " msgId:" + id + " uuid:" + uuid +
                " type:" + messageType + " time:" + time + " body:" + body + " address:" + address);

        Message newMessage = new Message();
        // A null or empty id or uuid is stored as an empty string, never as null.
        newMessage.setMsgId(TextUtils.isEmpty(id) ? "" : id);
        newMessage.setMMsgUUid(TextUtils.isEmpty(uuid) ? "" : uuid);

        // 成员号码替换为Group Chat Id
        newMessage.setAddress(groupChatId);

        // A time of zero or below means no time was given: with time 0 or -1 the date is the
        // current time, and any positive time is kept as given.
        if (time <= 0) {
            newMessage.setDate(TimeManager.currentTimeMillis());
        } else {
            newMessage.setDate(time);
        }
        // Every system message gets type 0 and status 2, whatever the event code.
        newMessage.setType(0);
        newMessage.setStatus(2);

        // Most cases format body into a string resource as its single argument. For example, a
        // join event whose body is a member's name puts that name into the group_tips_add text.
        switch (messageType) {
            case TYPE_XXX_JOIN:
                newMessage.setBody(mContext.getString(R.string.group_tips_add, body));
                break;
            case TYPE_XXX_PASSIVE_LEAVE:
                newMessage.setBody(mContext.getString(R.string.passive_leave_group, body));
                break;
            case TYPE_XXX_LEAVE:
                newMessage.setBody(mContext.getString(R.string.group_tips_quit, body));
                break;
            // Dissolution uses a fixed template and ignores body.
            case TYPE_GROUP_DISSOLVE:
                newMessage.setBody(mContext.getString(R.string.group_dismiss));
                break;
            case TYPE_XXX_GROUP_OWNER: //TYPE_XXX_GROUP_OWNER升级为群主
                newMessage.setBody(mContext.getResources().getString(R.string.is_group_master, body));
                break;
            case TYPE_GROUP_NAME_XXX://修改群聊名称为XXX
                newMessage.setBody(mContext.getResources().getString(R.string.group_name_is, body));
                break;
            case TYPE_INVITE_XXX_MEMBER://邀请xxx加入群聊
                newMessage.setBody(mContext.getString(R.string.invite_member_join_group, body));
                break;
            case TYPE_XXX_JION_G_PASSWOR://XXX已加入群聊
                newMessage.setBody(mContext.getResources().getString(R.string.welcome_you_join_group_g_passwor, body));
                break;
            // Here body is used as the complete text, not as a template argument.
            case TYPE_XXX_JION_CARET_FTF://消息内容直接使用body
                newMessage.setBody(body);
                break;
            case TYPE_XXX_JOING_SEE_NEWS://欢迎X加入群聊，可点击查看群聊信息
                newMessage.setBody(mContext.getString(R.string.welcome_X_joingroup_vhmag, body));
                break;
        }

        // The db argument, which may be null, is passed on together with the message.
        GroupChatUtils.insert(mContext, newMessage, db);
    }

    private static class SingletonHolder {
        private static GroupChatSysMsgUtils instance = new GroupChatSysMsgUtils();
    }

}
