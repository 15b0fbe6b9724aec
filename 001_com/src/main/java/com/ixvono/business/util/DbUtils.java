/*
 * Holds constants for the message database: file name patterns for the new, old and encrypted
 * databases, a schema version, a flag key, and the model classes listed with their table notes.
 */
package com.ixvono.business.util;

import com.ixvono.business.model.BlackListConversation;
import com.ixvono.business.model.BlackListMessage;
import com.ixvono.business.model.CallGroup;
import com.ixvono.business.model.CallGroupMember;
import com.ixvono.business.model.CallMark;
import com.ixvono.business.model.Conv;
import com.ixvono.business.model.ConvFlag;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.EnrichCallNumberLibrary;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.model.Favorite;
import com.ixvono.business.model.Group;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.model.GroupNotify;
import com.ixvono.business.model.Login;
import com.ixvono.business.model.MailAssistant;
import com.ixvono.business.model.MailAssistantConversation;
import com.ixvono.business.model.MailOA;
import com.ixvono.business.model.MailOAConversation;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.MsgReceipt;
import com.ixvono.business.model.Notify;
import com.ixvono.business.model.OAList;
import com.ixvono.business.model.Platform;
import com.ixvono.business.model.PlatformDetailInfo;
import com.ixvono.business.model.PlatformInfo;
import com.ixvono.business.model.PlatformMenu;
import com.ixvono.business.model.PlatformServiceInfo;
import com.ixvono.business.model.PublcformConversation;
import com.ixvono.business.model.SmsMmsReadStatus;
import com.ixvono.business.model.SysMsg;
import com.ixvono.business.model.TempMessage;
import com.ixvono.business.model.Threads;
import com.ixvono.business.model.VoiceCallLog;

/**
 * the db utils
 */

public class DbUtils {

    // message db
    public static final String DB_NAME_MESSAGE = "andHe-%s.db"; // 存放在新目录的db
    /**
     * Each name pattern holds one %s placeholder, so it must be passed through String.format with
     * one argument before it names a file. Two different arguments give two separate file names
     * from the same pattern.
     */
    public static final String DB_OLD_NAME_MESSAGE = "rcs-%s.db";  // 存放在老目录的db
    /**
     * The encrypted pattern differs from the plain one only by its prefix and keeps the .db
     * suffix, so plain and encrypted files formatted with the same value get distinct names.
     */
    public static final String DB_NAME_MESSAGE_ENCRYPTED = "andHeEncrypted-%s.db"; // 存放在新目录的db，加密后的数据库名
    /**
     * Unlike the other patterns, this one has no .db suffix, so formatting it gives a bare name.
     */
    public static final String DB_NAME_COPY = "andHe-%s";
    /**
     * A literal int that is not derived from the class list below, so adding or removing entries
     * there does not change it.
     */
    public static final int DB_VERSION = 6;
    /**
     * The key's text is identical to the constant's own name, so anything stored under it is found
     * by that literal string.
     */
    public static final String DB_IS_ENCRYPTED_KEY = "DB_IS_ENCRYPTED_KEY";



    /**
     * The classes follow the order of their notes: conversation tables first, then messages,
     * groups, favourites, platforms, notifications, call groups, blocked items, call marks, login,
     * mail, receipts, enterprise, department and employee data, voice call logs, OA lists, and
     * finally the draft table.
     */
    public static final Class<?>[] DB_CLS_MESSAGE = new Class<?>[]{
            Conversation.class,      //conv表
            Conv.class,              //convId-base表
            ConvFlag.class,          //conversation的辅助表
            Threads.class,           //threads表
            Message.class,           //消息表
            Group.class,             //群聊基本信息表
            GroupInfo.class,         // 群聊详细信息表
            GroupMember.class,       // 群聊成员表
            GroupNotify.class,       // 群聊系统消息
            Favorite.class,          //我的收藏
            Platform.class,          //公众平台订阅平台信息
            PlatformInfo.class,      //公众平台详细信息
            PlatformDetailInfo.class,
            PlatformMenu.class,
            PlatformServiceInfo.class,
            Notify.class,            //通知
            SysMsg.class,            //通知的辅助表
            PublcformConversation.class,  //公众平台号码
            CallGroup.class,              /*通话分组表*/
            CallGroupMember.class,        /*通话分组成员表*/
            SmsMmsReadStatus.class,       //短信的辅助表
            BlackListMessage.class,       //屏蔽的消息表
            BlackListConversation.class,  //屏蔽的会话表
            CallMark.class,               //通话标注表
            Login.class,                  //账号信息表
            MailAssistant.class,
            MailAssistantConversation.class,
            MsgReceipt.class,              //消息回执
            Enterprise.class,              //企业信息表
            Department.class,              //部门信息表
            Employee.class,                //员工信息表
            EnrichCallNumberLibrary.class, //10086 信息表
            VoiceCallLog.class,            //语音短信通话记录表
            MailOA.class,
            MailOAConversation.class,
            OAList.class,                  //待办列表
            TempMessage.class              //聊天框草稿表
    };

}
