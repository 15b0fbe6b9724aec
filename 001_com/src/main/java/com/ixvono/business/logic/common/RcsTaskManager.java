/*
 * Keeps pending group operations keyed by GroupOperation in insertion order and runs them later.
 * They run either all at once on the calling thread or one at a time on a single-thread executor.
 * Adding under an existing key replaces its runnable but keeps its original position. The static
 * lock guards both singleton creation and the task map.
 */
package com.ixvono.business.logic.common;

import com.chinamobile.app.utils.PausableThreadPoolExecutor;
import com.ixvono.business.logic.BusinessGroupChatLogic;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RcsTaskManager {

    private LinkedHashMap<BusinessGroupChatLogic.GroupOperation, Runnable> tasks = new LinkedHashMap<>();
    private static RcsTaskManager sRcsTaskManager;
    /**
     * One core and one maximum thread with an unbounded queue, so submitted tasks run strictly one
     * after another in submission order; the idle thread ends after two seconds.
     */
    private PausableThreadPoolExecutor excuteThreadPool = new PausableThreadPoolExecutor(1, 1, 2L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private static byte[] lock = new byte[0];

    public static RcsTaskManager getInstance() {
        synchronized (lock) {
            if (sRcsTaskManager == null) {
                sRcsTaskManager = new RcsTaskManager();
            }
        }
        return sRcsTaskManager;
    }

    /**
     * Wraps the callback so that excute runs whenever the stored task is run.
     */
    public void add(final BusinessGroupChatLogic.GroupOperation go, final RcsTask.TaskCallback taskCallback) {

        this.addTask(go, new Runnable() {
            @Override
            public void run() {
                taskCallback.excute();
            }
        });
    }

    public void addTask(BusinessGroupChatLogic.GroupOperation go, Runnable runnable) {
        synchronized (lock) {
            tasks.put(go, runnable);
        }
    }

    public void removeTask(BusinessGroupChatLogic.GroupOperation go) {
        synchronized (lock) {
            tasks.remove(go);
        }

    }

    /**
     * Same effect as removeTask, since removing a missing key from the map already does nothing.
     */
    public void clearTask(BusinessGroupChatLogic.GroupOperation go) {
        synchronized (lock) {
            if (tasks.containsKey(go)) {
                tasks.remove(go);
            }
        }

    }

    public void clearTask() {
        synchronized (lock) {
            tasks.clear();
        }

    }

    public boolean containsKey(BusinessGroupChatLogic.GroupOperation go) {
        return tasks.containsKey(go);
    }

    public Runnable getTask(BusinessGroupChatLogic.GroupOperation go) {
        return tasks.get(go);
    }

    /**
     * Runs every stored task synchronously on the calling thread while holding lock, in insertion
     * order. Each entry is removed only after its task returns, so if one throws, that task and
     * all later ones stay stored.
     */
    public void run() {
        synchronized (lock) {
            Set<Map.Entry<BusinessGroupChatLogic.GroupOperation, Runnable>> entrySet = tasks.entrySet();
            // remove through the iterator so the map can be emptied while iterating
            Iterator<Map.Entry<BusinessGroupChatLogic.GroupOperation, Runnable>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<BusinessGroupChatLogic.GroupOperation, Runnable> entry = iterator.next();
                Runnable runnable = entry.getValue();
                runnable.run();
                iterator.remove();
            }
        }
    }

    /**
     * The entry is removed right after submission, before the executor has run it, so containsKey
     * turns false while the task may still be queued.
     */
    public void run(BusinessGroupChatLogic.GroupOperation action) {

        synchronized (lock) {
            Runnable runnable = tasks.get(action);
            // If no task is stored under action, nothing is passed to the executor.
            if (runnable != null) {
                excuteThreadPool.execute(runnable);
            }
            removeTask(action);
        }
    }

}
