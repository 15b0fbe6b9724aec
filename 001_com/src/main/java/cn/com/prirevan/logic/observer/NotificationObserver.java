package cn.com.prirevan.logic.observer;

/** A screen that is told the outcome of the online business requests it registered for. */
public interface NotificationObserver {
    /**
     * @param action the request's action number (1001 login, 1011 balance, ...)
     * @param code   1 success, 2 no network, 3 session expired, 0 or -10 other error,
     *               7 unified platform error, 8 capacity platform error
     * @param data   the answer's data (a bean or a list of beans), or null
     */
    void onReceiverNotify(int action, int code, Object data);
}
