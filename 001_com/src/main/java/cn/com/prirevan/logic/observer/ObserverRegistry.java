package cn.com.prirevan.logic.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The online business screens' registry: each observer registers for action numbers and is told,
 * on the main thread, the outcome of the requests made under them.
 */
public class ObserverRegistry {
    private static final ObserverRegistry INSTANCE = new ObserverRegistry();

    /**
     * Each entry is {action, observer}; one observer may hold several actions.
     */
    private final List<Object[]> entries = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ObserverRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int action, NotificationObserver observer) {
        for (Object[] e : entries) {
            // Compared by identity; the same pair registered twice is kept once, so it is told
            // once.
            if ((Integer) e[0] == action && e[1] == observer) {
                return;
            }
        }
        entries.add(new Object[] {action, observer});
    }

    public void registerObserver(int action, NotificationObserver observer) {
        register(action, observer);
    }

    public void addObserver(int action, NotificationObserver observer) {
        register(action, observer);
    }

    /**
     * Removes the observer from every action it registered for.
     */
    public synchronized void unregister(NotificationObserver observer) {
        // Walks backwards so a removal does not skip the next entry.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i)[1] == observer) {
                entries.remove(i);
            }
        }
    }

    public void unregisterObserver(NotificationObserver observer) {
        unregister(observer);
    }

    public void removeObserver(NotificationObserver observer) {
        unregister(observer);
    }

    /** Tells every observer of the action, on the main thread. */
    public void notify(final int action, final int code, final Object data) {
        // Posted even from the main thread, so observers are told after this call returns, never
        // during it.
        main.post(new Runnable() {
            @Override
            public void run() {
                // Copied under the lock so an observer may register or unregister while being
                // told.
                List<NotificationObserver> observers = new ArrayList<>();
                synchronized (ObserverRegistry.this) {
                    for (Object[] e : entries) {
                        if ((Integer) e[0] == action) {
                            observers.add((NotificationObserver) e[1]);
                        }
                    }
                }
                for (NotificationObserver o : observers) {
                    o.onReceiverNotify(action, code, data);
                }
            }
        });
    }
}
