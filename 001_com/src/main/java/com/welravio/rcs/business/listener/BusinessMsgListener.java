package com.welravio.rcs.business.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The engine's message-store events (the sessions of a backup or a restore) for the older client: the
 * running program's listener of the engine ({@link com.ixvono.business.listener.BusinessMsgCbListener})
 * hands them on here, and each registered callback is told.
 */
public class BusinessMsgListener {

    /** A message-store session's events. */
    public interface MsgCallback {
        void onLoginOk(int session);

        void onLoginFailed(int session);

        void onLogoutOk(int session);

        void onLogoutFailed(int session);

        void onCreateOk(int session);

        void onCreateFailed(int session);

        void onSelectOk(int session);

        void onSelectFailed(int session);

        void onAppendOk(int session);

        void onAppendFailed(int session);

        void onListOk(int session);

        void onListFailed(int session);

        void onFetchOk(int session);

        void onFetchFailed(int session);

        void onCloseOk(int session);

        void onCloseFailed(int session);

        void onObjectReceived(int session, int object);
    }

    /**
     * Made when the class loads, so getInstance never returns null.
     */
    private static final BusinessMsgListener INSTANCE = new BusinessMsgListener();

    /**
     * Copy-on-write, so a callback may be registered while an event is being told. The loop sees
     * the list as it was when the event began, so a callback added then misses that event.
     */
    private final List<MsgCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public static BusinessMsgListener getInstance() {
        return INSTANCE;
    }

    /**
     * A callback already in the list (by equals) is not added again, so it is told each event
     * once.
     */
    public void register(MsgCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Callbacks are told in registration order on the caller's thread. One that throws stops the
     * later ones, and the exception reaches the caller.
     */
    private void tell(Consumer<MsgCallback> event) {
        for (MsgCallback callback : mCallbacks) {
            event.accept(callback);
        }
    }

    /**
     * Each of these hands one engine event to every registered callback, with the same arguments.
     */
    public void onLoginOk(int session) {
        tell(c -> c.onLoginOk(session));
    }

    public void onLoginFailed(int session) {
        tell(c -> c.onLoginFailed(session));
    }

    public void onLogoutOk(int session) {
        tell(c -> c.onLogoutOk(session));
    }

    public void onLogoutFailed(int session) {
        tell(c -> c.onLogoutFailed(session));
    }

    public void onCreateOk(int session) {
        tell(c -> c.onCreateOk(session));
    }

    public void onCreateFailed(int session) {
        tell(c -> c.onCreateFailed(session));
    }

    public void onSelectOk(int session) {
        tell(c -> c.onSelectOk(session));
    }

    public void onSelectFailed(int session) {
        tell(c -> c.onSelectFailed(session));
    }

    public void onAppendOk(int session) {
        tell(c -> c.onAppendOk(session));
    }

    public void onAppendFailed(int session) {
        tell(c -> c.onAppendFailed(session));
    }

    public void onListOk(int session) {
        tell(c -> c.onListOk(session));
    }

    public void onListFailed(int session) {
        tell(c -> c.onListFailed(session));
    }

    public void onFetchOk(int session) {
        tell(c -> c.onFetchOk(session));
    }

    public void onFetchFailed(int session) {
        tell(c -> c.onFetchFailed(session));
    }

    public void onCloseOk(int session) {
        tell(c -> c.onCloseOk(session));
    }

    public void onCloseFailed(int session) {
        tell(c -> c.onCloseFailed(session));
    }

    public void onObjectReceived(int session, int object) {
        tell(c -> c.onObjectReceived(session, object));
    }
}
