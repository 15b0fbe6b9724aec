package com.welravio.rcs.ui.control;

import com.cmcc.cmrcs.android.ui.App;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.business.util.SysMsgUtils;

/**
 * The older client's group-chat commands. The running program's GroupChatControl sends the
 * messages (inherited); the group operations go to the messaging service as the running program
 * sends them (GroupOperationUtils). An invitation or a chairman request declined or taken is marked
 * on its system message (status 2 agreed, 3 refused), which the system message list shows.
 */
public class GroupChatControl extends com.cmcc.cmrcs.android.ui.control.GroupChatControl {
    /** The system message of a chairman transfer request (the system message list's type 16). */
    private static final int TYPE_CHAIRMAN_REQUEST = 16;

    public static void rcsImSessMsgSend(String pcGroupChatId, String pcMsg) {
        // Plain text goes as the inherited send with no third argument.
        rcsImSessMsgSend(pcGroupChatId, pcMsg, null);
    }

    /** Expressions travel as the group's text message, their xml as the body. */
    public static void rcsImSessMsgSendV(String pcGroupChatId, String pcMsgXml) {
        // An expression's xml is sent exactly as plain text would be; only the body differs.
        rcsImSessMsgSend(pcGroupChatId, pcMsgXml, null);
    }

    public static void rcsImSessMsgSendAt(String pcGroupChatId, String pcMsg, String pcPartpList) {
        rcsImSessMsgSendAt(pcGroupChatId, pcMsg, null, pcPartpList);
    }

    public static void rcsImSessMsgSendOA(String pcGroupChatId, String pcMsg) {
        // -1 is passed as the first argument, as rcsImSendLocation also gets -1 below.
        rcsImSessMsgSendOA(-1, pcGroupChatId, pcMsg);
    }

    public static void rcsImSessMsgSendOARecordFile(String pcGroupChatId, String pcMsg, int msgType, String filePath) {
        rcsImSessMsgSendOA(-1, pcGroupChatId, pcMsg);
    }

    public static void rcsImSessMsgSendGeoBoth(String pcGroupChatId, String pcLabel, double latitude, double longitude,
                                               float radius, String address) {
        // The label and the address are passed in the order rcsImSendLocation takes them, not the
        // order received.
        rcsImSendLocation(App.getAppContext(), pcGroupChatId, -1, latitude, longitude, radius, pcLabel, address);
    }

    public static void rcsImSessEstabU(int id, String pcSubject, String pcPartpList) {
        GroupOperationUtils.creatGroupU(id, pcSubject, pcPartpList);
    }

    public static void rcsImSessReJoinG(String groupChatId) {
        GroupOperationUtils.groupSubInfoU(groupChatId);
    }

    public static void rcsImSessAddPartp(String groupChatId, String pcPartpList) {
        GroupOperationUtils.invitedMembersU(groupChatId, pcPartpList);
    }

    public static void rcsImSessEplPartU(String groupChatId, String pcPartpList) {
        GroupOperationUtils.deleteMembersU(groupChatId, pcPartpList);
    }

    public static void rcsImSessLeave(String groupChatId) {
        GroupOperationUtils.exitGroupU(groupChatId);
    }

    public static void rcsImSessDissolve(String groupChatId) {
        GroupOperationUtils.disbandmentGroupU(groupChatId);
    }

    public static void rcsImSessMdfySubject(String groupChatId, String pcSubject) {
        GroupOperationUtils.modifyGroupNameU(groupChatId, pcSubject);
    }

    public static void rcsImSessMdfyDispName(String groupChatId, String pcDispName) {
        GroupOperationUtils.modifyPersonalGroupNickNameU(groupChatId, pcDispName);
    }

    public static void rcsImSessMdfyChairMan(String groupChatId, String pcUri) {
        GroupOperationUtils.transferGroupOwnerU(groupChatId, pcUri);
    }

    public static void acceptInvite(String groupChatId) {
        // Accepting goes to the messaging service with no second argument; the system message
        // isn't marked here.
        GroupOperationUtils.acceptGroupInviteU(groupChatId, null);
    }

    public static void rejectInvite(String groupChatId, long sysMsgId) {
        // Refusing only marks the invitation's system message, found by its id, as refused (3).
        SysMsgUtils.update(App.getAppContext(), sysMsgId, 3);
    }

    public static void rcsImSessAcptMdfyChairMan(String groupChatId) {
        // No message id is given, so the request is found by its group and type 16, then marked
        // agreed (2).
        SysMsgUtils.update(App.getAppContext(), groupChatId, TYPE_CHAIRMAN_REQUEST, 2);
    }

    public static void rcsImSessRjctMdfyChairMan(String groupChatId) {
        // Found the same way as the agreeing call, and marked refused (3).
        SysMsgUtils.update(App.getAppContext(), groupChatId, TYPE_CHAIRMAN_REQUEST, 3);
    }
}
