/*
 * Constants for the message database: a file name pattern, an integer version and a list of model
 * classes.
 */
package com.welravio.rcs.util;

import com.welravio.rcs.business.model.BlackListConversation;
import com.welravio.rcs.business.model.BlackListMessage;
import com.welravio.rcs.business.model.CallGroup;
import com.ixvono.business.model.CallGroupMember;
import com.welravio.rcs.business.model.CallMark;
import com.welravio.rcs.business.model.Conv;
import com.welravio.rcs.business.model.ConvFlag;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.model.CsCallLog;
import com.welravio.rcs.business.model.Department;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.business.model.EnrichCallNumberLibrary;
import com.welravio.rcs.business.model.Enterprise;
import com.welravio.rcs.business.model.Favorite;
import com.welravio.rcs.business.model.Group;
import com.ixvono.business.model.GroupInfo;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.model.GroupNotify;
import com.welravio.rcs.business.model.Login;
import com.welravio.rcs.business.model.MailAssistant;
import com.ixvono.business.model.MailAssistantConversation;
import com.welravio.rcs.business.model.MailOA;
import com.welravio.rcs.business.model.MailOAConversation;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.model.MsgReceipt;
import com.welravio.rcs.business.model.MultiCallLog;
import com.ixvono.business.model.Notify;
import com.ixvono.business.model.OAList;
import com.welravio.rcs.business.model.Platform;
import com.welravio.rcs.business.model.PlatformDetailInfo;
import com.welravio.rcs.business.model.PlatformInfo;
import com.welravio.rcs.business.model.PlatformMenu;
import com.ixvono.business.model.PlatformServiceInfo;
import com.welravio.rcs.business.model.PostCallMouldList;
import com.ixvono.business.model.PublcformConversation;
import com.welravio.rcs.business.model.RecentContacts;
import com.welravio.rcs.business.model.SmsMmsReadStatus;
import com.ixvono.business.model.SysMsg;
import com.welravio.rcs.business.model.TempMessage;
import com.welravio.rcs.business.model.Threads;

public class DbUtils {

    /**
     * A format pattern with one %s slot; formatting with "abc" gives "rcs-abc.db".
     */
    public static final String DB_NAME_MESSAGE = "rcs-%s.db";

    public static final int DB_VERSION = 27;

    /**
     * Forty model class literals. Thirty come before the blank line and ten after it, from
     * Enterprise to PlatformServiceInfo. Any code that walks the array sees them in the order
     * declared here.
     */
    public static final Class<?>[] DB_CLS_MESSAGE = {
            Conversation.class,
            Conv.class,
            ConvFlag.class,
            Threads.class,
            Message.class,
            Group.class,
            GroupInfo.class,
            GroupMember.class,
            GroupNotify.class,
            Favorite.class,
            Platform.class,
            PlatformInfo.class,
            PlatformDetailInfo.class,
            PlatformMenu.class,
            Notify.class,
            SysMsg.class,
            PublcformConversation.class,
            MultiCallLog.class,
            CallGroup.class,
            CallGroupMember.class,
            SmsMmsReadStatus.class,
            BlackListMessage.class,
            BlackListConversation.class,
            CallMark.class,
            Login.class,
            MailAssistant.class,
            MailAssistantConversation.class,
            MailOA.class,
            MailOAConversation.class,
            MsgReceipt.class,

            Enterprise.class,
            Department.class,
            Employee.class,
            EnrichCallNumberLibrary.class,
            PostCallMouldList.class,
            OAList.class,
            CsCallLog.class,
            RecentContacts.class,
            TempMessage.class,
            PlatformServiceInfo.class
    };

}
