/*
 * Keeps two in-memory queues of pending group work in one shared instance: callbacks waiting for a
 * session rejoin, keyed by session identity, and operation records found by type and cookie.
 * Callers queue callbacks with addCommand, and dealRejoinResult later fires every callback queued
 * for that identity and then drops them. Operation records are added, looked up and removed
 * independently of the callback map.
 */
package com.zenrimex.rcs.jrsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class JRGroupCommandsStorage {
    private static JRGroupCommandsStorage sInstance;
    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static JRGroupCommandsStorage getInstance() {
        if (sInstance == null)
            sInstance = new JRGroupCommandsStorage();
        return sInstance;
    }

    /**
     * Callback run once when a rejoin for its session identity finishes: onOk on success, onFail
     * otherwise.
     */
    public interface JRGroupCommand {
        void onOk(int sessId, boolean needDo);

        void onFail();
    }

    public static class JROperationCommand {
        public int type;
        public int cookie;
        public Object cache;
        public JRGroupItem item;
        public JRGroupHttpItem httpItem;
    }

    /**
     * Session identity to callbacks queued for it, kept in the order they were added.
     */
    private Map<String, List<JRGroupCommand>> mMapCommands;
    private ArrayList<JROperationCommand> mOperations;

    JRGroupCommandsStorage() {
        mMapCommands = new HashMap<>();
        mOperations = new ArrayList<>();
    }

    /**
     * The list is created on first use. Adding the same command twice queues it twice, so it fires
     * twice.
     */
    public void addCommand(String sessIdentity, JRGroupCommand command) {
        if (!mMapCommands.containsKey(sessIdentity))
            mMapCommands.put(sessIdentity, new ArrayList<JRGroupCommand>());
        
        mMapCommands.get(sessIdentity).add(command);
    }

    /**
     * Each queued command receives onOk(sessId, needDo) when succ is true, otherwise onFail. The
     * whole list is then removed, so a second result for the same identity does nothing. An
     * unknown identity is ignored.
     */
    public void dealRejoinResult(String sessIdentity, int sessId, boolean succ, boolean needDo) {
        if (mMapCommands.containsKey(sessIdentity)) {
            for (JRGroupCommand command : mMapCommands.get(sessIdentity)) {
                if (succ) {
                    command.onOk(sessId, needDo);
                } else {
                    command.onFail();
                }
            }
            mMapCommands.remove(sessIdentity);
        }
    }

    /**
     * Null commands are dropped, so lookups never meet a null entry.
     */
    public void addOperCommand(JROperationCommand command) {
        if (command != null) {
            mOperations.add(command);
        }
    }

    /**
     * Returns the first record matching both type and cookie, or null if none matches.
     */
    public JROperationCommand getOperCommand(int type, int cookie) {
        JROperationCommand command = null;
        for (JROperationCommand oper : mOperations) {
            if (oper.type == type && oper.cookie == cookie) {
                command = oper;
                JRLog.printf("OperCommand exists");
                break;
            }
        }
        return command;
    }

    /**
     * The loop keeps overwriting index, so only the last match is removed. For example, with
     * matches at positions 1 and 4, position 4 goes and position 1 stays.
     */
    public void removeOperCommand(int type, int cookie) {
        int index = -1;
        for (int i=0; i<mOperations.size(); i++) {
            if (mOperations.get(i).type == type && mOperations.get(i).cookie == cookie) {
                index = i;
            }
        }
        if (index != -1) {
            mOperations.remove(index);
        }
    }
}
