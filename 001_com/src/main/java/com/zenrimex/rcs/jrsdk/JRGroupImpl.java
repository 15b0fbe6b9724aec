/*
 * Wraps the engine's group chat requests behind the JRGroup API and reports their outcomes to
 * registered JRGroupCallback listeners. Most request methods check login state, fill a
 * JRGroupParam, and call MtcEngine. When the engine accepts a request, they store a
 * JROperationCommand in JRGroupCommandsStorage, keyed by an integer operation type and the
 * returned cookie. Engine notifications arrive asynchronously in onNotify, which looks up the
 * stored command by the same type and cookie to recover the caller's item, then reports the
 * result. Leave, dissolve and accept first register a JRGroupCommand under the session identity
 * and rejoin the session; that command's onOk or onFail carries out the real step. Every listener
 * call is posted to the main looper.
 */
package com.zenrimex.rcs.jrsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenrimex.rcs.jrsdk.JRGroupCommandsStorage.JRGroupCommand;
import com.zenrimex.rcs.jrsdk.JRGroupCommandsStorage.JROperationCommand;

import java.util.ArrayList;

/**
 * Receives engine notifications as an MtcNotifyListener, and the constructor registers it for
 * them.
 */
class JRGroupImpl extends JRGroup implements MtcEngine.MtcNotifyListener {

    /**
     * Listeners that every notify helper iterates inside a runnable posted to the main thread.
     * Duplicates are allowed, so a listener added twice receives each event twice.
     */
    private ArrayList<JRGroupCallback> mCallbacks;

    JRGroupImpl() {
        mCallbacks = new ArrayList<JRGroupCallback>();
        // Registering in the constructor means onNotify can be called as soon as the object
        // exists, even before any listener has been added; events that arrive then reach an empty
        // list.
        MtcEngine.getInstance().addCallback(this);
    }

    @Override
    public String create(final JRGroupItem item) {
        if (!isLogined()) {
            return "";
        }

        if (item == null) {
            JRLog.printf("入参有误");
            return "";
        }

        if (item.members == null) {
            JRLog.printf("群成员为空");
            return "";
        }

        // Only an empty subject is rejected here, so item.subject must not be null.
        if (item.subject.isEmpty()) {
            JRLog.printf("群名称为空");
            return "";
        }

        JRGroupParam.Create param = new JRGroupParam.Create();
        param.groupName = item.subject;
        // Only the member numbers are sent; display names and other member fields stay local. An
        // empty members list passes, because only a null list is rejected.
        ArrayList<String> aList = new ArrayList<String>();
        for (JRGroupMember jrGroupMember : item.members) {
            aList.add(jrGroupMember.number);
        }
        param.members = aList;
        JRGroupResult result = MtcEngine.getInstance().create(param);
        // A command is stored only when the engine accepts the request. If it does not, nothing is
        // stored and whatever groupChatId the result holds is still returned.
        if (result.isSucceed) {
            JROperationCommand jrOperationCommand = new JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = result.cookie;
            // Type 1 is the key that onNotify uses for create results. For example, if the engine
            // returns cookie 42, the entry (1, 42) is what a later accept notification carrying
            // cookie 42 resolves to.
            jrOperationCommand.type = 1;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return result.groupChatId;
    }

    @Override
    public boolean leave(final JRGroupItem item) {
        if (!isLogined()) {
            return false;
        }

        // Deferred step that runs once the rejoin succeeds. An engine refusal is reported with
        // reason 1. An accepted request stores type 2, which is matched by group notification type
        // 9.
        JRGroupCommand command = new JRGroupCommand() {
            @Override
            public void onOk(int sessId, boolean isAlert) {

                JRGroupParam.Leave param = new JRGroupParam.Leave();
                param.identity = item.sessIdentity;
                JRGroupResult result = MtcEngine.getInstance().leave(param);
                if (!result.isSucceed) {
                    notifyGroupUpdateResult(2, false,
                            1, item, null);
                } else {
                    JROperationCommand jrOperationCommand = new JROperationCommand();
                    jrOperationCommand.item = item;
                    jrOperationCommand.cookie = result.cookie;
                    jrOperationCommand.type = 2;
                    JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
                }
            }

            @Override
            public void onFail() {
                // A failed rejoin is reported as operation 2 with reason 2, which distinguishes it
                // from reason 1, a refusal after a successful rejoin.
                notifyGroupUpdateResult(2, false,
                        2, item, null);
            }
        };

        // The command must be registered before rejoinGroup runs, because rejoinGroup calls
        // dealRejoinResult synchronously when the session is already active. A command added
        // afterwards would find that result already handled.
        JRGroupCommandsStorage.getInstance().addCommand(item.sessIdentity, command);
        // An empty Rejoin param; rejoinGroup fills every field from the item.
        JRGroupParam.Rejoin param = new JRGroupParam.Rejoin();
        return rejoinGroup(param, item);
    }

    @Override
    public boolean modifyGroupName(final JRGroupItem item, final String subjectName) {
        if (!isLogined()) {
            return false;
        }
        JRGroupParam.ModifyGroupName param = new JRGroupParam.ModifyGroupName();
        param.groupName = subjectName;
        param.identity = item.sessIdentity;
        param.groupChatId = item.groupChatId;
        JRGroupResult result = MtcEngine.getInstance().modifyGroupName(param);
        if (result.isSucceed) {
            JROperationCommand jrOperationCommand = new JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = result.cookie;
            jrOperationCommand.type = 3;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return result.isSucceed;
    }

    @Override
    public boolean modifyNickName(final JRGroupItem item, final String nickName) {
        if (!isLogined()) {
            return false;
        }
        JRGroupParam.ModifyNickName param = new JRGroupParam.ModifyNickName();
        param.displayName = nickName;
        param.identity = item.sessIdentity;
        param.groupChatId = item.groupChatId;
        JRGroupResult result = MtcEngine.getInstance().modifyNickName(param);
        if (result.isSucceed) {
            JROperationCommand jrOperationCommand = new JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = result.cookie;
            jrOperationCommand.type = 4;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return result.isSucceed;
    }

    @Override
    public boolean dissolve(final JRGroupItem item) {
        if (!isLogined()) {
            return false;
        }
        if (item == null) {
            return false;
        }
        JRGroupCommand command = new JRGroupCommand() {
            @Override
            public void onOk(int sessId, boolean isAlert) {

                JRGroupParam.Dissolve param = new JRGroupParam.Dissolve();
                param.identity = item.sessIdentity;
                JRGroupResult result = MtcEngine.getInstance().dissolve(param);
                if (!result.isSucceed) {
                    notifyGroupUpdateResult(5, false,
                            1, item, null);
                } else {
                    JROperationCommand jrOperationCommand = new JROperationCommand();
                    jrOperationCommand.item = item;
                    jrOperationCommand.cookie = result.cookie;
                    jrOperationCommand.type = 5;
                    JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
                }
            }

            @Override
            public void onFail() {
                notifyGroupUpdateResult(5, false,
                        2, item, null);
            }
        };
        // Registered before the rejoin for the same reason as in leave: an already active session
        // completes synchronously inside rejoinGroup.
        JRGroupCommandsStorage.getInstance().addCommand(item.sessIdentity, command);
        JRGroupParam.Rejoin param = new JRGroupParam.Rejoin();
        return rejoinGroup(param, item);
    }

    @Override
    public boolean rejectInvite(final JRGroupItem item) {
        // The session must already be cached in MtcStorage under item.sessIdentity, because its
        // fields are read without a null check.
        MtcStorage.MtcSessionItem sessItem = MtcStorage.getInstance().getSession(item.sessIdentity);
        JRGroupParam.Reject param = new JRGroupParam.Reject();
        param.sessionId = sessItem.sessId;
        param.identity = sessItem.sessIdentity;
        MtcEngine.getInstance().rejectInvite(param);

        // The success and removal events are only queued here. The cache entry is removed after
        // queuing, and the queued runnables use the item itself, not the cache.
        notifyGroupUpdateResult(6, true,
                0, item, null);
        notifyGroupRemove(item);
        // 清理缓存
        MtcStorage.getInstance().removeSession(item.sessIdentity);
        return true;
    }

    @Override
    public boolean acceptInvite(final JRGroupItem item) {
        if (!isLogined()) {
            return false;
        }
        // When the engine accepts the request, the stored type 7 is matched by an accept
        // notification whose session type is neither CREATE nor REJOIN, or by an invalid-session
        // notification with session type ACCEPT.
        JRGroupCommand command = new JRGroupCommand() {
            @Override
            public void onOk(int sessId, boolean isAlert) {
                // isAlert is true when the rejoin found the session already active (see
                // rejoinGroup): the invite acceptance is then sent. A rejoin that completed through
                // its accept notification passes false, and acceptance is reported as successful
                // without sending anything.
                if (isAlert) {
                    JRGroupParam.Accept param = new JRGroupParam.Accept();
                    param.identity = item.sessIdentity;
                    JRGroupResult result = MtcEngine.getInstance().acceptInvite(param);
                    if (!result.isSucceed) {
                        notifyGroupUpdateResult(7, false,
                                1, item, null);
                    } else {
                        JROperationCommand jrOperationCommand = new JROperationCommand();
                        jrOperationCommand.item = item;
                        jrOperationCommand.cookie = result.cookie;
                        jrOperationCommand.type = 7;
                        JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
                    }
                } else {
                    // Reason 0 together with success, matching the value every immediate success
                    // report in this class uses.
                    notifyGroupUpdateResult(7, true,
                            0, item, null);
                }
            }

            @Override
            public void onFail() {
                notifyGroupUpdateResult(7, false,
                        2, item, null);
            }
        };
        JRGroupCommandsStorage.getInstance().addCommand(item.sessIdentity, command);
        JRGroupParam.Rejoin param = new JRGroupParam.Rejoin();
        return rejoinGroup(param, item);
    }

    @Override
    public boolean invite(final JRGroupItem item, final ArrayList<String> numbers) {
        if (!isLogined()) {
            return false;
        }
        JRGroupParam.Invite param = new JRGroupParam.Invite();
        param.identity = item.sessIdentity;
        param.numbers = numbers;
        param.groupChatId = item.groupChatId;
        JRGroupResult result = MtcEngine.getInstance().invite(param);
        if (result.isSucceed) {
            JROperationCommand jrOperationCommand = new JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = result.cookie;
            jrOperationCommand.type = 8;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return result.isSucceed;
    }

    @Override
    public boolean kick(final JRGroupItem item, final ArrayList<String> numbers) {
        if (!isLogined()) {
            return false;
        }
        JRGroupParam.Kick param = new JRGroupParam.Kick();
        param.identity = item.sessIdentity;
        param.numbers = numbers;
        param.groupChatId = item.groupChatId;
        JRGroupResult result = MtcEngine.getInstance().kick(param);
        if (result.isSucceed) {
            JROperationCommand jrOperationCommand = new JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = result.cookie;
            jrOperationCommand.type = 9;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return result.isSucceed;
    }

    @Override
    public boolean modifyChairman(final JRGroupItem item, final String number) {
        if (!isLogined()) {
            return false;
        }
        JRGroupParam.ModifyChairman param = new JRGroupParam.ModifyChairman();
        param.identity = item.sessIdentity;
        param.number = number;
        param.groupChatId = item.groupChatId;
        JRGroupResult result = MtcEngine.getInstance().modifyChairman(param);
        if (result.isSucceed) {
            JROperationCommand jrOperationCommand = new JROperationCommand();
            jrOperationCommand.item = item;
            jrOperationCommand.cookie = result.cookie;
            jrOperationCommand.type = 10;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return result.isSucceed;
    }

    @Override
    public boolean subscribeGroupList(final int groupListVersion) {
        JRGroupResult result = MtcEngine.getInstance().subscribeGroupList(groupListVersion);
        return result.isSucceed;
    }

    @Override
    public boolean subscribeGroupInfo(final String sessionIdentity) {
        JRGroupParam.SubscribeInfo param = new JRGroupParam.SubscribeInfo();
        param.identity = sessionIdentity;
        JRGroupResult result = MtcEngine.getInstance().subscribeGroupInfo(param);
        return result.isSucceed;

    }

    @Override
    public boolean joinIconWall(final JRGroupHttpItem item, final String token) {
        JRLog.printf("加入照片墙 cmd: %d, longitude: %f, latitude: %f", item.command,
                item.longitude, item.latitude);
        if (!isLogined()) {
            return false;
        }
        // An empty token is only logged; the request is still sent with it.
        if (TextUtils.isEmpty(token)) {
            JRLog.printf("token为空");
        }
        JRGroupParam.JoinIconWall param = new JRGroupParam.JoinIconWall();
        param.cmd = item.command;
        param.longitude = item.longitude;
        param.latitude = item.latitude;
        param.sourceData = item.sourceData;
        param.token = token;
        JRGroupResult result = MtcEngine.getInstance().joinIconWall(param);
        if (result.isSucceed) {
            JRLog.printf("HttpJoinIconWall %d", result.cookie);
            JROperationCommand jrOperationCommand = new JROperationCommand();
            jrOperationCommand.httpItem = item;
            jrOperationCommand.cookie = result.cookie;
            // Type 14 is matched by group notification type 14. On success that notification
            // writes the member list and commandId onto this same httpItem, and quitIconWall later
            // sends that commandId.
            jrOperationCommand.type = 14;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return result.isSucceed;
    }

    @Override
    public boolean quitIconWall(final JRGroupHttpItem item, final String token) {
        JRLog.printf("退出照片墙 cmd: %d, longitude: %f, latitude: %f, commandId: %s", item.command,
                item.longitude, item.latitude, item.commandId);
        if (!isLogined()) {
            return false;
        }
        if (TextUtils.isEmpty(token)) {
            JRLog.printf("token为空");
        }
        JRGroupParam.QuitIconWall param = new JRGroupParam.QuitIconWall();
        param.cmd = item.command;
        param.cmdId = item.commandId;
        param.longitude = item.longitude;
        param.latitude = item.latitude;
        param.sourceData = item.sourceData;
        param.token = token;
        JRGroupResult result = MtcEngine.getInstance().quitIconWall(param);
        if (result.isSucceed) {
            JRLog.printf("HttpQuitWall %d", result.cookie);
            JROperationCommand jrOperationCommand = new JROperationCommand();
            jrOperationCommand.httpItem = item;
            jrOperationCommand.cookie = result.cookie;
            jrOperationCommand.type = 15;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return result.isSucceed;
    }

    @Override
    public boolean joinGroup(final JRGroupHttpItem item, final String token) {
        JRLog.printf("加入群聊 cmd: %d, longitude: %f, latitude: %f, commandId: %s", item.command,
                item.longitude, item.latitude, item.commandId);
        if (!isLogined()) {
            return false;
        }
        if (TextUtils.isEmpty(token)) {
            JRLog.printf("token为空");
        }
        JRGroupParam.JoinGroup param = new JRGroupParam.JoinGroup();
        param.cmd = item.command;
        param.cmdId = item.commandId;
        param.longitude = item.longitude;
        param.latitude = item.latitude;
        param.sourceData = item.sourceData;
        param.token = token;
        JRGroupResult result = MtcEngine.getInstance().joinGroup(param);
        if (result.isSucceed) {
            JRLog.printf("HttpJoinGroup %d", result.cookie);
            JROperationCommand jrOperationCommand = new JROperationCommand();
            jrOperationCommand.httpItem = item;
            jrOperationCommand.cookie = result.cookie;
            jrOperationCommand.type = 16;
            JRGroupCommandsStorage.getInstance().addOperCommand(jrOperationCommand);
        }
        return result.isSucceed;
    }

    @Override
    public void addCallback(JRGroupCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(JRGroupCallback callback) {
        // ArrayList.remove drops only the first occurrence, so a listener added twice stays
        // registered once.
        if (mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

    @Override
    public void onNotify(JRNotify notify) {
        if (notify == null) {
            return;
        }
        // 只处理群通知
        if (notify.type != 3) {
            return;

        }

        JRNotify.Group group = notify.group;
        // A fresh item is filled directly by the invalid-session, invitation and info branches.
        // The other branches take their item from a stored command instead.
        JRGroupItem item = new JRGroupItem();
        // Type 2 is an accepted session. Its session type decides whether it finishes a create, a
        // rejoin (handed to dealRejoinResult with isAlert false), or an invite acceptance.
        if (group.type == 2) {

            if (group.accept.sessType == JRGroupDefine.SessType.CREATE) {
                // 创建都成功
                JRGroupCommandsStorage.JROperationCommand jrOperationCommand =
                        JRGroupCommandsStorage.getInstance().getOperCommand(
                                1, group.accept.cookie);
                if (jrOperationCommand != null) {
                    // The stored command's item, which create recorded, is filled from the accept
                    // notification before the result is reported.
                    item = jrOperationCommand.item;
                    item.sessIdentity = group.accept.sessidentity;
                    item.groupChatId = group.accept.groupChatId;
                    item.subject = group.accept.groupSubject;
                    item.groupVersion = group.accept.groupVersion;
                    // 自己是群主
                    item.chairMan = JRClient.getInstance().getCurrentNumber();
                    item.createTime = group.accept.timeStamp;
                    // isPartp takes precedence: when both flags are set the type is 3, when only
                    // isPrise is set it is 2, and otherwise it is 1.
                    if (group.accept.isPartp) {
                        item.groupType = 3;
                    } else if (group.accept.isPrise) {
                        item.groupType = 2;
                    } else {
                        item.groupType = 1;
                    }
                    item.groupState = 1;
                    // 创建结果通知
                    notifyGroupUpdateResult(1, true,
                            0, item, null);

                    // A second item is built from the same fields, without members, so the
                    // onGroupAdd listeners receive a different object from the one in the
                    // operation result.
                    JRGroupItem jrGroupItem = new JRGroupItem();
                    jrGroupItem.sessIdentity = group.accept.sessidentity;
                    jrGroupItem.groupChatId = group.accept.groupChatId;
                    jrGroupItem.subject = group.accept.groupSubject;
                    jrGroupItem.groupVersion = group.accept.groupVersion;
                    // 自己是群主
                    jrGroupItem.chairMan = JRClient.getInstance().getCurrentNumber();
                    jrGroupItem.createTime = group.accept.timeStamp;
                    if (group.accept.isPartp) {
                        jrGroupItem.groupType = 3;
                    } else if (group.accept.isPrise) {
                        jrGroupItem.groupType = 2;
                    } else {
                        jrGroupItem.groupType = 1;
                    }
                    jrGroupItem.groupState = 1;
                    // 群增加
                    notifyGroupAdd(jrGroupItem);
                }
            } else if (group.accept.sessType == JRGroupDefine.SessType.REJOIN) {
                // 重连都成功
                JRGroupCommandsStorage.getInstance().dealRejoinResult(group.accept.sessidentity,
                        group.accept.sessId, true, false);
            } else {
                // 接受邀请成功
                JRGroupCommandsStorage.JROperationCommand jrOperationCommand =
                        JRGroupCommandsStorage.getInstance().getOperCommand(
                                7, group.accept.cookie);
                // A missing entry means the accept did not come from an acceptInvite request that
                // the engine accepted, so nothing is reported.
                if (jrOperationCommand != null) {
                    notifyGroupUpdateResult(7, true,
                            0, jrOperationCommand.item, null);
                }

            }

        } else if (group.type == 3) {

            // 操作失败、群无效，版本号过低，出错，解散，踢出、自己退出
            // 群为无效
            item.sessIdentity = group.sessInvalid.sessidentity;
            // Type 3 is an invalid session. Removal depends only on the state code, while the
            // result reporting below depends on the update and session types.
            item.groupChatId = group.sessInvalid.groupChatId;
            // Maps the state code to a group state. For example, code 59918 gives 2, which
            // triggers onGroupRemove, while a code not listed in the mapping gives 1 and no
            // removal.
            item.groupState = transGroupStateFromMtcStatCode(group.sessInvalid.stateCode);
            JRLog.printf("group state " + item.groupState);
            // 不有效(群不存在) | 退出| 解散| 版本过低
            if (item.groupState > 1) {
                // 群删除 更新
                notifyGroupRemove(item);
            }

            // These two cases skip result reporting, but the removal above has already been posted
            // for them.
            if (group.sessInvalid.sessUpdateType == JRGroupDefine.SessUpdateType.CANCEL ||
                    (group.sessInvalid.sessUpdateType == JRGroupDefine.SessUpdateType.RELEASE
                            && group.sessInvalid.stateCode == 0xea00)) {
                // 操作取消，忽略

            } else {
                // Only ACCEPT and CREATE sessions report a failed operation. Other session types
                // produce at most the removal.
                if (group.sessInvalid.sessType == JRGroupDefine.SessType.ACCEPT) {
                    JRGroupCommandsStorage.JROperationCommand jrOperationCommand =
                            JRGroupCommandsStorage.getInstance().getOperCommand(
                                    7,
                                    group.sessInvalid.cookie);
                    if (jrOperationCommand != null) {
                        notifyGroupUpdateResult(7, false,
                                group.sessInvalid.stateCode, jrOperationCommand.item, null);
                    }
                } else if (group.sessInvalid.sessType == JRGroupDefine.SessType.CREATE) {
                    JRGroupCommandsStorage.JROperationCommand jrOperationCommand =
                            JRGroupCommandsStorage.getInstance().getOperCommand(
                                    1, group.sessInvalid.cookie);
                    if (jrOperationCommand != null) {
                        // The only call that passes a non-null extra param, namely the
                        // notification's cookie.
                        notifyGroupUpdateResult(1, false,
                                group.sessInvalid.stateCode, jrOperationCommand.item, notify.cookie);
                    }
                }

            }
        } else if (group.type == 4) {
            // 拉人
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand =
                    JRGroupCommandsStorage.getInstance().getOperCommand(
                            8, group.partpAddResult.cookie);
            // Type 4 is the result of an invite. The entry is removed after its result is posted,
            // so a repeated notification with the same cookie is ignored.
            if (jrOperationCommand != null) {
                notifyGroupUpdateResult(8,
                        group.partpAddResult.isSucceed, group.partpAddResult.stateCode,
                        jrOperationCommand.item, null);
                JRGroupCommandsStorage.getInstance().removeOperCommand(
                        8, group.partpAddResult.cookie);
            }

        } else if (group.type == 5) {
            // 踢人
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand =
                    JRGroupCommandsStorage.getInstance().getOperCommand(
                            9, group.partpEplResult.cookie);
            // Type 5 is the result of a kick, handled the same way as an invite: report the
            // result, then remove the entry.
            if (jrOperationCommand != null) {
                notifyGroupUpdateResult(9,
                        group.partpEplResult.isSucceed, group.partpEplResult.stateCode,
                        jrOperationCommand.item, null);
                JRGroupCommandsStorage.getInstance().removeOperCommand(
                        9, group.partpEplResult.cookie);
            }
        } else if (group.type == 6) {
            // 群名称修改
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand =
                    JRGroupCommandsStorage.getInstance().getOperCommand(
                            3,
                            group.subjectMdfyResult.cookie);
            // Type 6 is the result of a rename, reported as operation 3, after which the entry is
            // removed.
            if (jrOperationCommand != null) {
                notifyGroupUpdateResult(3,
                        group.subjectMdfyResult.isSucceed, group.subjectMdfyResult.stateCode,
                        jrOperationCommand.item, null);
                JRGroupCommandsStorage.getInstance().removeOperCommand(
                        3, group.subjectMdfyResult.cookie);
            }
        } else if (group.type == 7) {
            // 群主修改
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand =
                    JRGroupCommandsStorage.getInstance().getOperCommand(
                            10,
                            group.chairManMdfyResult.cookie);
            // Type 7 is the result of a chairman change. Unlike the neighbouring branches, this
            // one does not remove the entry.
            if (jrOperationCommand != null) {
                notifyGroupUpdateResult(10,
                        group.chairManMdfyResult.isSucceed, group.chairManMdfyResult.stateCode,
                        jrOperationCommand.item, null);
            }
        } else if (group.type == 8) {
            // 昵称修改结果
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand =
                    JRGroupCommandsStorage.getInstance().getOperCommand(
                            4,
                            group.displayNameMdfyResult.cookie);
            // Type 8 is the result of a nickname change, reported as operation 4, after which the
            // entry is removed.
            if (jrOperationCommand != null) {
                notifyGroupUpdateResult(4,
                        group.displayNameMdfyResult.isSucceed,
                        group.displayNameMdfyResult.stateCode, jrOperationCommand.item, null);
                JRGroupCommandsStorage.getInstance().removeOperCommand(
                        4,
                        group.displayNameMdfyResult.cookie);
            }
        } else if (group.type == 9) {
            // 退出结果
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand =
                    JRGroupCommandsStorage.getInstance().getOperCommand(
                            2,
                            group.leaveResult.cookie);
            if (jrOperationCommand != null) {
                // groupState is set to 2 before the result is posted, even when the leave failed.
                // Listeners see that value because the runnable reads the same object.
                jrOperationCommand.item.groupState = 2;
                notifyGroupUpdateResult(2,
                        group.leaveResult.isSucceed, group.leaveResult.stateCode,
                        jrOperationCommand.item, null);

                // The group is removed only when the leave succeeded. The command entry is dropped
                // either way.
                if (group.leaveResult.isSucceed) {
                    notifyGroupRemove(jrOperationCommand.item);
                }

                JRGroupCommandsStorage.getInstance().removeOperCommand(
                        2,
                        group.leaveResult.cookie);
            }
        } else if (group.type == 10) {
            // 解散结果
            JRGroupCommandsStorage.JROperationCommand jrOperationCommand =
                    JRGroupCommandsStorage.getInstance().getOperCommand(
                            5,
                            group.dissolveResult.cookie);
            if (jrOperationCommand != null) {
                // Type 10 is a dissolve result. It sets groupState 4, reports the result, and
                // removes the group only on success.
                jrOperationCommand.item.groupState = 4;
                notifyGroupUpdateResult(5,
                        group.dissolveResult.isSucceed, group.dissolveResult.stateCode,
                        jrOperationCommand.item, null);

                if (group.dissolveResult.isSucceed) {
                    notifyGroupRemove(jrOperationCommand.item);
                }

                JRGroupCommandsStorage.getInstance().removeOperCommand(
                        5,
                        group.dissolveResult.cookie);
            }
        } else if (group.type == 1) {
            // 邀请入群, 加入群状态
            item.sessIdentity = group.recvInvite.sessidentity;
            // Type 1 is a received invitation. The group is added with groupState 0, and the
            // inviter is recorded as inviteMember for a later acceptInvite or rejectInvite.
            item.groupChatId = group.recvInvite.groupChatId;
            item.subject = group.recvInvite.groupSubject;
            item.groupVersion = group.recvInvite.groupVersion;
            item.groupState = 0;
            item.groupType = group.recvInvite.groupType;
            JRGroupMember jrGroupMember = new JRGroupMember();
            jrGroupMember.number = group.recvInvite.peerNumber;
            jrGroupMember.displayName = group.recvInvite.peerName;
            item.inviteMember = jrGroupMember;
            notifyGroupAdd(item);
        } else if (group.type == 13) {
            // 群成员更新
            MtcGroupItem mtcItem = group.partpUpdate.groupItem;
            // Type 13 is a member update. bFullNtfy is passed through, so listeners can tell a
            // full member list from a partial one.
            item.groupState = 1;
            item.groupVersion = mtcItem.groupVersion;
            item.subject = mtcItem.groupName;
            item.groupChatId = mtcItem.groupId;
            item.sessIdentity = mtcItem.identity;
            item.chairMan = mtcItem.chairmanNumber;
            item.groupType = mtcItem.groupType;
            item.members = trans2JRGroupMemberList(group.partpUpdate.memberList);
            notifyGroupUpdate(item, group.partpUpdate.bFullNtfy);
        } else if (group.type == 12) {
            // 群详情订阅结果
            if (!group.subInfoResult.isSucceed) {
                // A failed details subscription is only logged; no listener is notified.
                JRLog.printf("群详情订阅失败 %d", group.subInfoResult.stateCode);
            } else {
                // Unlike the member update, this branch does not copy groupType, and it always
                // reports the update as full.
                MtcGroupItem mtcItem = group.subInfoResult.groupItem;
                item.groupState = 1;
                item.groupVersion = mtcItem.groupVersion;
                item.subject = mtcItem.groupName;
                item.groupChatId = mtcItem.groupId;
                item.sessIdentity = mtcItem.identity;
                item.chairMan = mtcItem.chairmanNumber;
                item.members = trans2JRGroupMemberList(group.subInfoResult.memberList);
                notifyGroupUpdate(item, true);
            }
        } else if (group.type == 11) {
            // 群列表订阅结果
            ArrayList<JRGroupItem> jrItems = new ArrayList<JRGroupItem>();
            // On success, only the basic fields of each group are copied and no members are
            // included.
            if (group.subListResult.isSucceed) {
                for (MtcGroupItem mtcItem : group.subListResult.groupItems) {
                    JRGroupItem jrItem = new JRGroupItem();
                    jrItem.groupState = 1;
                    jrItem.groupVersion = mtcItem.groupVersion;
                    jrItem.subject = mtcItem.groupName;
                    jrItem.groupChatId = mtcItem.groupId;
                    jrItem.sessIdentity = mtcItem.identity;
                    jrItems.add(jrItem);
                }
                notifyGroupSubListResult(true, jrItems, group.subListResult.groupListVersion);
            } else {
                // A failed subscription reports an empty list and version 0.
                notifyGroupSubListResult(false, jrItems, 0);
            }
        } else if (group.type == 14) {
            // HTTP加入照片墙结果
            JROperationCommand jrOperationCommand = JRGroupCommandsStorage.getInstance()
                    .getOperCommand(14,
                            (Integer)group.joinIconWallResult.cookie);
            // HTTP results cast the cookie to Integer before the lookup, so the key matches the
            // int cookie stored by joinIconWall.
            if (jrOperationCommand != null) {
                if (group.joinIconWallResult.isSucceed) {
                    jrOperationCommand.httpItem.members  =
                            trans2JRGroupMemberList(group.joinIconWallResult.memberList);
                    // The stored commandId is what quitIconWall later sends as cmdId.
                    jrOperationCommand.httpItem.commandId = group.joinIconWallResult.commandId;
                    notifyGroupJoinIconWallResult(true, jrOperationCommand.httpItem,
                            group.joinIconWallResult.stateCode);
                } else {
                    notifyGroupJoinIconWallResult(false,jrOperationCommand.httpItem,
                            group.joinIconWallResult.stateCode);
                }
            }
        } else if (group.type == 15) {
            // 退出照片墙结果
            JROperationCommand jrOperationCommand = JRGroupCommandsStorage.getInstance()
                    .getOperCommand(15,
                            (Integer)group.quitIconWallResult.cookie);
            if (jrOperationCommand != null) {
                // The quit result's success flag and state code are passed through unchanged for
                // operation 15.
                notifyGroupQuitIconWallResult(group.quitIconWallResult.isSucceed,
                        jrOperationCommand.httpItem, group.quitIconWallResult.stateCode);
            }
        } else if (group.type == 16) {
            // 加入群聊结果
            JROperationCommand jrOperationCommand = JRGroupCommandsStorage.getInstance()
                    .getOperCommand(16,
                            (Integer)group.joinGroupResult.cookie);
            if (jrOperationCommand != null) {
                // Only a successful join copies the session details onto the httpItem; a failure
                // reports the item unchanged.
                if (group.joinGroupResult.isSucceed) {
                    jrOperationCommand.httpItem.sessidentity = group.joinGroupResult.sessIdentity;
                    jrOperationCommand.httpItem.groupName = group.joinGroupResult.subject;
                    jrOperationCommand.httpItem.groupChatId = group.joinGroupResult.groupChatId;
                    notifyGroupJoinHttpGroupResult(true, jrOperationCommand.httpItem,
                            group.joinGroupResult.stateCode);
                } else {
                    notifyGroupJoinHttpGroupResult(false,
                            jrOperationCommand.httpItem,
                            group.joinGroupResult.stateCode);
                }
            }
        }
    }

    private boolean isLogined() {
        boolean islogined = false;
        // Only client state 3 counts as logged in. Any other state is logged and makes every
        // caller return early.
        if (JRClient.getInstance().getState() == 3) {
            islogined = true;
        } else {
            JRLog.printf("当前无登录的账号");
        }
        return islogined;
    }

    private boolean rejoinGroup(JRGroupParam.Rejoin param, JRGroupItem item) {
        // Every rejoin field comes from the item, so an item without a session identity or version
        // sends those values as they are.
        param.identity = item.sessIdentity;
        param.groupName = item.subject;
        param.groupId = item.groupChatId;
        param.groupVersion = item.groupVersion;
        param.groupType = item.groupType;
        JRGroupResult result = MtcEngine.getInstance().rejoinGroup(param);
        if (result.isSucceed) {
            // 会话已激活时直接按重连成功处理
            if (result.state == MtcStorage.STATE_ACTIVE) {
                // This passes the cookie as the session id and isAlert as true. acceptInvite's
                // onOk then sends the acceptance itself. A session that is not yet active instead
                // waits for a REJOIN accept notification, which passes isAlert as false.
                JRGroupCommandsStorage.getInstance().dealRejoinResult(param.identity,
                        result.cookie, true, true);
            }
        }
        // A false return means the command was registered but no rejoin is under way, so its onOk
        // and onFail are not triggered from here.
        return result.isSucceed;
    }

    private void notifyGroupRemove(final JRGroupItem item) {
        // Each notification creates a Handler on the main looper and posts to it. Listeners
        // therefore run on the main thread after the caller returns, in posting order.
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("群离开 sessIdentity:%s", item.sessIdentity);
                for (JRGroupCallback callback : mCallbacks) {
                    callback.onGroupRemove(item);
                }
            }
        });
    }

    /**
     * Reason values used in this class: 0 for an immediate success, 1 when the engine refuses the
     * step that follows a rejoin, 2 when the rejoin fails, or an engine state code taken from a
     * notification.
     */
    private void notifyGroupUpdateResult(final int updateType, final boolean succeed,
                                         final int reason, final JRGroupItem item,
                                         final Object param) {
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("群操作 类型:%d 结果:%b", updateType, succeed);
                for (JRGroupCallback callback : mCallbacks) {
                    // The item is captured by reference, so changes made to it before the runnable
                    // runs are visible to listeners.
                    callback.onGroupOperationResult(updateType, succeed, reason, item, param);
                }
            }
        });
    }

    private void notifyGroupAdd(final JRGroupItem item) {
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("群添加 sessIdentity:%s", item.sessIdentity);
                for (JRGroupCallback callback : mCallbacks) {
                    callback.onGroupAdd(item);
                }
            }
        });
    }

    /**
     * isfully is true for info subscription results and follows bFullNtfy for member updates.
     */
    private void notifyGroupUpdate(final JRGroupItem item, final boolean isfully) {
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("群更新 sessIdentity:%s", item.sessIdentity);
                for (JRGroupCallback callback : mCallbacks) {
                    callback.onGroupUpdate(item, isfully);
                }
            }
        });
    }

    private void notifyGroupSubListResult(final boolean succeed,
                                          final ArrayList<JRGroupItem> jrItems,
                                          final int groupListVersion) {
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("群列表订阅结果 结果:%b，群列表版本号:%d", succeed, groupListVersion);
                for (JRGroupCallback callback : mCallbacks) {
                    callback.onGroupListSubResult(succeed, jrItems, groupListVersion);
                }
            }
        });
    }

    /**
     * Reports operation type 14, the same key that joinIconWall stores, to
     * onGroupHttpOperationlResult.
     */
    private void notifyGroupJoinIconWallResult(final boolean succeed, final JRGroupHttpItem item,
                                               final int stateCode) {
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("加入照片墙 结果:%b", succeed);
                for (JRGroupCallback callback : mCallbacks) {
                    callback.onGroupHttpOperationlResult(14, succeed, stateCode, item);
                }
            }
        });
    }

    /**
     * Reports operation type 15, matching the key that quitIconWall stores.
     */
    private void notifyGroupQuitIconWallResult(final boolean succeed, final JRGroupHttpItem item,
                                               final int stateCode) {
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("退出照片墙 结果:%b", succeed);
                for (JRGroupCallback callback : mCallbacks) {
                    callback.onGroupHttpOperationlResult(15, succeed, stateCode, item);
                }
            }
        });
    }

    /**
     * Reports operation type 16, matching the key that joinGroup stores.
     */
    private void notifyGroupJoinHttpGroupResult(final boolean succeed, final JRGroupHttpItem item,
                                                final int stateCode) {
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("http加群 结果:%b", succeed);
                for (JRGroupCallback callback : mCallbacks) {
                    callback.onGroupHttpOperationlResult(16,
                            succeed, stateCode, item);
                }
            }
        });
    }

    /**
     * Codes are mapped to states 3, 2 or 4 by the listed cases. Any other code, including 0, maps
     * to 1, which onNotify treats as a group that is still present.
     */
    private int transGroupStateFromMtcStatCode(int code) {
        int jrGroupState;

        switch (code) {
            case 59917:
                jrGroupState = 3;
                break;
            case 59918:
            case 59930:
                jrGroupState = 2;
                break;
            case 59944:
            case 59945:
                jrGroupState = 4;
                break;
            default:
                jrGroupState = 1;
                break;
        }
        return jrGroupState;
    }

    /**
     * Copies each member field by field, with the engine's status field becoming the member's
     * state. The input list must not be null; an empty list yields an empty result.
     */
    private ArrayList<JRGroupMember> trans2JRGroupMemberList(
            ArrayList<MtcGroupMember> mtcMembers) {
        ArrayList<JRGroupMember> members = new ArrayList<JRGroupMember>();

        for (MtcGroupMember mtcMember : mtcMembers) {
            JRGroupMember member = new JRGroupMember();
            member.displayName = mtcMember.displayName;
            member.number = mtcMember.number;
            member.sessIdentity = mtcMember.sessIdentity;
            member.groupChatId = mtcMember.groupChatId;
            member.state = mtcMember.status;
            member.role = mtcMember.role;
            member.level = mtcMember.level;
            member.reason = mtcMember.reason;
            members.add(member);
        }
        return members;
    }

    /**
     * Engine participant states 1 and 2 map to 0, and every other value maps to 1.
     */
    private int transFromMtcPartpState(int mtcState) {
        int state;
        switch (mtcState) {
            case 1:
            case 2:
                state = 0;
                break;
            default:
                state = 1;
                break;
        }
        return state;
    }
}
