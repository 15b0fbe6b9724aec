/*
 * Drives HTTP group management through the MtcEngine singleton. Each public operation copies its
 * arguments into a JRGroupParam request and sends it. If the engine accepts it at once, the
 * operation stores a JROperationCommand in the shared JRGroupCommandsStorage, keyed by the
 * returned cookie and an operation type code. The constructor registers this object for engine
 * notifies, and onNotify later matches each asynchronous group notify to its stored command
 * through the notify's cookie. Matched results are posted to the main thread and passed to every
 * registered JRHttpGroupCallback, so the values the operations return reflect only the engine's
 * immediate answer, not the final outcome.
 */
package com.zenrimex.rcs.jrsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * http group impl
 */

public class JRHttpGroupImpl extends JRHttpGroup implements MtcEngine.MtcNotifyListener {

    /**
     * Listeners for all posted results. Duplicates are allowed, so a callback added twice is
     * called twice for each result.
     */
    private ArrayList<JRHttpGroupCallback> mCallbacks = new ArrayList<JRHttpGroupCallback>();

    /**
     * Registering with the engine here is what makes onNotify receive the engine's notifies for
     * this instance.
     */
    JRHttpGroupImpl() {
        MtcEngine.getInstance().addCallback(this);
    }

    /**
     * Returns the engine's immediate acceptance only. The command is stored under type 17 with the
     * returned cookie and carries no group item.
     */
    @Override
    public boolean bindNumber(int bindType, String operNumber, String token) {
        JRGroupParam.HttpBind httpBind = new JRGroupParam.HttpBind();
        httpBind.bindType = bindType;
        httpBind.number = operNumber;
        httpBind.token = token;
        JRGroupResult rslt = MtcEngine.getInstance().httpBind(httpBind);
        if (rslt.isSucceed) {
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand = new JRGroupCommandsStorage.JROperationCommand();
            jrOperationCommand.cookie = rslt.cookie;
            jrOperationCommand.type = 17;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return rslt.isSucceed;
    }

    /**
     * Returns the engine's groupChatId even when isSucceed is false, so callers get whatever the
     * result holds in that case.
     */
    @Override
    public String createHttpGroup(JRGroupItem item, String token) {
        JRGroupParam.HttpCreate create = new JRGroupParam.HttpCreate();
        create.bulletin = item.bulletin;
        ArrayList<String> numbers = new ArrayList<String>();
        // Only member numbers are sent. An empty members list sends an empty list, and a null one
        // throws NullPointerException.
        for (JRGroupMember member : item.members) {
            numbers.add(member.number);
        }
        create.members = numbers;
        create.groupName = item.subject;
        create.operNumber = item.operNumebr;
        create.token = token;
        JRGroupResult rslt = MtcEngine.getInstance().httpCreate(create);
        if (rslt.isSucceed) {
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand = new JRGroupCommandsStorage.JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = rslt.cookie;
            // Type 1 is the key that onNotify looks up when a group notify of type 17 arrives with
            // this cookie.
            jrOperationCommand.type = 1;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return rslt.groupChatId;
    }

    /**
     * The group is identified by its sessIdentity. Type 5 is matched by group notify type 18.
     */
    @Override
    public boolean dissolveHttpGroup(JRGroupItem item, String token) {
        JRGroupParam.HttpDissolve dissolve = new JRGroupParam.HttpDissolve();
        dissolve.token = token;
        dissolve.identity = item.sessIdentity;
        dissolve.operNumber = item.operNumebr;
        JRGroupResult rslt = MtcEngine.getInstance().httpDissolve(dissolve);
        if (rslt.isSucceed) {
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand = new JRGroupCommandsStorage.JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = rslt.cookie;
            jrOperationCommand.type = 5;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }

        return rslt.isSucceed;
    }

    /**
     * Sends the item's current groupVersion. The stored type-12 command keeps no item, only the
     * cookie.
     */
    @Override
    public boolean subscribeHttpGroupInfo(JRGroupItem item, String token) {
        JRGroupParam.HttpSubscribeInfo info = new JRGroupParam.HttpSubscribeInfo();
        info.identity = item.sessIdentity;
        info.operNumber = item.operNumebr;
        info.versionId = item.groupVersion;
        info.token = token;
        JRGroupResult rslt = MtcEngine.getInstance().httpSubscribeInfo(info);
        if (rslt.isSucceed) {
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand = new JRGroupCommandsStorage.JROperationCommand();
            jrOperationCommand.cookie = rslt.cookie;
            jrOperationCommand.type = 12;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }

        return rslt.isSucceed;

    }

    /**
     * A group list result has no item to report, so the subscribing number is kept on the command
     * and handed back to callbacks.
     */
    @Override
    public boolean subscribeHttpGroupList(String operationNumber, int groupListVersion, int groupType, String token) {
        JRGroupParam.HttpSubscribeList list = new JRGroupParam.HttpSubscribeList();
        list.operNumber = operationNumber;
        list.versionId = groupListVersion;
        list.groupType = groupType;
        list.token = token;

        JRGroupResult rslt = MtcEngine.getInstance().httpSubscribeGroupList(list);
        if (rslt.isSucceed) {
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand = new JRGroupCommandsStorage.JROperationCommand();
            jrOperationCommand.cookie = rslt.cookie;
            // onNotify's type-22 branch casts this back to String for the callback's
            // operation-number argument.
            jrOperationCommand.cache = operationNumber;
            jrOperationCommand.type = 11;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }

        return rslt.isSucceed;

    }

    /**
     * The new name is only sent, not written into item. The same item object is stored and later
     * returned to callbacks, and type 3 is matched by group notify type 19.
     */
    @Override
    public boolean modifyHttpGroupName(JRGroupItem item, String name, String token) {
        JRGroupParam.HttpModifyGroupName groupName = new JRGroupParam.HttpModifyGroupName();
        groupName.identity = item.sessIdentity;
        groupName.operNumber = item.operNumebr;
        groupName.groupName = name;
        groupName.token = token;

        JRGroupResult rslt = MtcEngine.getInstance().httpModifyGroupName(groupName);
        if (rslt.isSucceed) {
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand = new JRGroupCommandsStorage.JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = rslt.cookie;
            jrOperationCommand.type = 3;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }

        return rslt.isSucceed;
    }

    /**
     * Type 4 is matched by group notify type 20. The nickname is not stored on the item.
     */
    @Override
    public boolean modifyHttpDisplayName(JRGroupItem item, String nickName, String token) {
        JRGroupParam.HttpModifyNickName param = new JRGroupParam.HttpModifyNickName();
        param.identity = item.sessIdentity;
        param.operNumber = item.operNumebr;
        param.nickName = nickName;
        param.token = token;

        JRGroupResult rslt = MtcEngine.getInstance().httpModifyNickName(param);
        if (rslt.isSucceed) {
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand = new JRGroupCommandsStorage.JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = rslt.cookie;
            jrOperationCommand.type = 4;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return rslt.isSucceed;

    }

    /**
     * Type 10 is matched by group notify type 23, which reports the result with operType 10.
     */
    @Override
    public boolean modifyHttpChairman(JRGroupItem item, String number, String token) {
        JRGroupParam.HttpModifyChairman param = new JRGroupParam.HttpModifyChairman();
        param.identity = item.sessIdentity;
        param.operNumber = item.operNumebr;
        param.number = number;
        param.token = token;

        JRGroupResult rslt = MtcEngine.getInstance().httpModifyChairMan(param);
        if (rslt.isSucceed) {
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand = new JRGroupCommandsStorage.JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = rslt.cookie;
            jrOperationCommand.type = 10;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }

        return rslt.isSucceed;
    }

    @Override
    public boolean httpInvite(JRGroupItem item, ArrayList<String> numbers, String token) {
        JRGroupParam.HttpInvite httpInvite = new JRGroupParam.HttpInvite();
        httpInvite.identity = item.sessIdentity;
        httpInvite.operNumber = item.operNumebr;
        httpInvite.token = token;
        // The invite list is built from every number in item.members.
        ArrayList<String> list = new ArrayList<String>();
        for (JRGroupMember number : item.members) {
            list.add(number.number);
        }
        httpInvite.members = list;
        JRGroupResult rslt = MtcEngine.getInstance().httpInviteMember(httpInvite);
        if (rslt.isSucceed) {
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand = new JRGroupCommandsStorage.JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = rslt.cookie;
            // Type 8 is matched by group notify type 24.
            jrOperationCommand.type = 8;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }

        return rslt.isSucceed;

    }

    /**
     * Type 9 is matched by group notify type 25. It is the last case of the switch, so no later
     * lookup follows it.
     */
    @Override
    public boolean httpKick(JRGroupItem item, String number, String token) {
        JRGroupParam.HttpKick httpKick = new JRGroupParam.HttpKick();
        httpKick.identity = item.sessIdentity;
        httpKick.operNumber = item.operNumebr;
        httpKick.token = token;
        httpKick.number = number;
        JRGroupResult rslt = MtcEngine.getInstance().httpKick(httpKick);
        if (rslt.isSucceed) {
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand = new JRGroupCommandsStorage.JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = rslt.cookie;
            jrOperationCommand.type = 9;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }

        return rslt.isSucceed;

    }

    @Override
    public void addCallback(JRHttpGroupCallback callback) {
        mCallbacks.add(callback);
    }

    /**
     * remove(Object) deletes only the first equal entry. A callback that was never added is
     * ignored.
     */
    @Override
    public void removeCallback(JRHttpGroupCallback callback) {
        if (mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * Only engine notifies of type 3 carry group data. The group subtype then selects which stored
     * command type to look up by cookie.
     */
    @Override
    public void onNotify(JRNotify notify) {
        if (notify == null || notify.type != 3) {
            return;
        }
        JRNotify.Group mNotify = notify.group;
        JRGroupItem item = new JRGroupItem();
        int cookie = notify.cookie;
        // Group list results are matched against type-11 commands. If no stored command has this
        // cookie, the notify is dropped and no callback runs.
        if (mNotify.type == 22) {
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand = JRGroupCommandsStorage.getInstance().getOperCommand(11, cookie);
            if (jrOperationCommand == null) {
                return;
            }
            if (mNotify.httpGroupSubListResult.isSucceed) {
                ArrayList<JRGroupItem> arrayList = new ArrayList<JRGroupItem>();
                // Each server entry becomes a new JRGroupItem with groupState 1. Fields not copied
                // here, such as members, keep their defaults.
                for (MtcGroupItem itm : mNotify.httpGroupSubListResult.groupItems) {
                    JRGroupItem groupItem = new JRGroupItem();
                    groupItem.groupState = 1;
                    groupItem.groupVersion = itm.groupVersion;
                    groupItem.subject = itm.groupName;
                    groupItem.groupChatId = itm.groupId;
                    groupItem.sessIdentity = itm.identity;
                    arrayList.add(groupItem);
                }
                notifyHttpSubListResult(true, arrayList, (String) jrOperationCommand.cache, mNotify.httpGroupSubListResult.version);
            } else {
                // On failure, callbacks receive a null list and version 0 but still get the
                // subscribing number.
                notifyHttpSubListResult(false, null, (String) jrOperationCommand.cache, 0);
            }
        } else {
            // cases fall through: each following lookup only fires when a command with the same cookie exists
            switch (mNotify.type) {
                case 23:
                    JRGroupCommandsStorage.JROperationCommand jrChairmOperationCommand = JRGroupCommandsStorage.getInstance().getOperCommand(10, cookie);
                    if (jrChairmOperationCommand == null) {
                        return;
                    } else {
                        notifyHttpOperResult(10, jrChairmOperationCommand.item, mNotify.httpChairManMdfyResult.isSucceed, mNotify.httpChairManMdfyResult.stateCode);
                    }
                case 17:
                    JRGroupCommandsStorage.JROperationCommand jrOperationCommand = JRGroupCommandsStorage.getInstance().getOperCommand(1, cookie);
                    if (jrOperationCommand == null) {
                        return;
                    } else {
                        notifyHttpOperResult(1, jrOperationCommand.item, mNotify.httpCreateResult.isSucceed, mNotify.httpCreateResult.stateCode);

                    }
                case 18:
                    JRGroupCommandsStorage.JROperationCommand jrDissOperationCommand = JRGroupCommandsStorage.getInstance().getOperCommand(5, cookie);
                    if (jrDissOperationCommand == null) {
                        return;
                    } else {
                        notifyHttpOperResult(5, jrDissOperationCommand.item, mNotify.httpDissolveResult.isSucceed, mNotify.httpDissolveResult.stateCode);
                    }
                // Example: group type 19 with cookie 7 finds the type-3 command that
                // modifyHttpGroupName stored under cookie 7. It then reports that command's item
                // with operType 3 and the notify's httpSubjectMdfyResult flag and stateCode.
                case 19:
                    JRGroupCommandsStorage.JROperationCommand jrMdfyJrOperationCommand = JRGroupCommandsStorage.getInstance().getOperCommand(3, cookie);
                    if (jrMdfyJrOperationCommand == null) {
                        return;
                    } else {
                        notifyHttpOperResult(3, jrMdfyJrOperationCommand.item, mNotify.httpSubjectMdfyResult.isSucceed, mNotify.httpSubjectMdfyResult.stateCode);
                    }
                case 20:
                    JRGroupCommandsStorage.JROperationCommand jrMoDisOperationCommand = JRGroupCommandsStorage.getInstance().getOperCommand(4, cookie);
                    if (jrMoDisOperationCommand == null) {
                        return;
                    } else {
                        notifyHttpOperResult(4, jrMoDisOperationCommand.item, mNotify.httpDisplayNameMdfyResult.isSucceed, mNotify.httpDisplayNameMdfyResult.stateCode);

                    }
                case 24:
                    JRGroupCommandsStorage.JROperationCommand jrPartInviteOperationCommand = JRGroupCommandsStorage.getInstance().getOperCommand(8, cookie);
                    if (jrPartInviteOperationCommand == null) {
                        return;
                    } else {
                        notifyHttpOperResult(8, jrPartInviteOperationCommand.item, mNotify.httpPartpAddResult.isSucceed, mNotify.httpPartpAddResult.stateCode);
                    }
                case 25:
                    JRGroupCommandsStorage.JROperationCommand jrPartKickOperationCommand = JRGroupCommandsStorage.getInstance().getOperCommand(9, cookie);
                    if (jrPartKickOperationCommand != null) {
                        notifyHttpOperResult(9, jrPartKickOperationCommand.item, mNotify.httpPartpEplResult.isSucceed, mNotify.httpPartpEplResult.stateCode);
                    }
            }
        }
    }

    /**
     * Posting to the main looper runs every callback on the UI thread whatever thread delivered
     * the notify. A new Handler is created for each call, and the last callback argument is always
     * null.
     */
    private void notifyHttpOperResult(final int operType, final JRGroupItem item, final boolean succeed, final int reason) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("http群操作 operType: %d", operType);
                for (JRHttpGroupCallback callback : mCallbacks) {
                    callback.onGroupOperationResult(operType, succeed, reason, item, null);
                }
            }
        });
    }

    /**
     * Posts to the main thread like notifyHttpOperResult. operNumber is the number cached when the
     * subscription was sent.
     */
    private void notifyHttpSubListResult(final boolean succeed, final ArrayList<JRGroupItem> items, final String operNumber, final int groupVersion) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (JRHttpGroupCallback callback : mCallbacks) {
                    callback.onSubscriberHttpGroupListResultForOperationNumber(operNumber, succeed, items, groupVersion);
                }
            }
        });

    }


}
