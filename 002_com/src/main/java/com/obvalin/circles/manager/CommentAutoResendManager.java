/*
 * Keeps an in-memory queue of comments with status 2 and resends them one at a time on a daemon
 * Timer, with delays that grow after each failure. init loads status-2 comments from the database
 * through executeDBOperation, and that load then calls beginSend to start the chain.
 * updateBroadcastByBid adds or drops queue entries as broadcasts change, and deleteBroadcastByBid
 * drops every entry of a removed broadcast. sendDelay schedules one task at a time, guarded by
 * isWaiting, and each resend result schedules the next attempt from its callback. onDestory
 * cancels the timer, empties the queue and unregisters the network listener.
 */
package com.obvalin.circles.manager;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.utils.log.LogF;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CommentAutoResendManager extends BroadcastManager {

    private final String TAG = CommentAutoResendManager.class.getSimpleName();
    
    private static CommentAutoResendManager INSTANCE;
    
    private final long minutes = 60 * 1000;
    
    /**
     * Delays in milliseconds, indexed by attempt: 0, 10 s, 1 min, 3 min, 5 min and 10 min. A
     * failed resend moves to the next index modulo the array length, so a failure at index 5 (10
     * min) wraps to index 0 and the next try runs at once.
     */
    private final long[] mSendTimes = {0, 10 * 1000, minutes, minutes * 3, minutes * 5, minutes * 10};
    
    /**
     * Null means sending is stopped. beginSend creates the timer and stopSend cancels and clears
     * it, so sendDelay does nothing until beginSend runs again.
     */
    private Timer mSendTimer;
    
    private CircleContext.INetworkChange listener;
    
    private ReadWriteLock mLock = new ReentrantReadWriteLock();
    
    private ArrayList<Comment> mFailedCommentList = new ArrayList<Comment>();
    
    /**
     * True while a task is scheduled or while sending is stopped. sendDelay returns early while it
     * is set, which keeps one resend in flight at a time.
     */
    private boolean isWaiting = false;
    
    private CommentAutoResendManager() {
        listener = new CircleContext.INetworkChange() {
            
            @Override
            public void notNetwork() {
                if (LogF.DEBUG) {
                    LogF.d(TAG, "notNetwork");
                    stopSend();
                }
            }
            
            @Override
            public void hasNetwork() {
                if (LogF.DEBUG) {
                    LogF.d(TAG, "hasNetwork");
                    beginSend();
                }
            }
        };
    }
    
    final static CommentAutoResendManager getResendManager()
    {
        // The null check sits inside a class-level lock, so concurrent first calls still build a
        // single instance.
        synchronized (AllBroadcastListManager.class)
        {
            if (INSTANCE == null)
            {
                INSTANCE = new CommentAutoResendManager();
            }
        }
        return INSTANCE;
    }
    
    @Override
    public void init() {
        super.init();
        // The load runs through executeDBOperation and calls beginSend itself when the query is
        // done, so sending starts only after the stored queue is filled.
        loadFailedCommentFromDB();
        isWaiting = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mCircleContext.registNetworkListener(listener);
    }
    
    @Override
    public void onDestory() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
        // Cancels the timer so no further scheduled task runs, then empties the queue.
        stopSend();
        mFailedCommentList.clear();
        mCircleContext.unRegistNetworkListener(listener);
    }
    
    private void beginSend() {
        if (mSendTimer == null) {
            // A daemon timer thread, so it does not keep the process alive on its own.
            mSendTimer = new Timer(true);
        }
        // stopSend leaves isWaiting set, and sendDelay(0) would return at once unless it is
        // cleared here.
        isWaiting = false;
        sendDelay(0);
    }
    
    private void stopSend() {
        isWaiting = true;
        if (mSendTimer != null) {
            // A cancelled Timer cannot schedule again, so the reference is dropped and the next
            // beginSend builds a new timer.
            mSendTimer.cancel();
            mSendTimer = null;
        }
    }
    
    private void sendDelay(final int index) {
        if (LogF.DEBUG) {
            LogF.d(TAG, "sendDelay times = " + mSendTimes[index] + ",isWaiting = " + isWaiting);
        }
        
        // While a task is pending, or sending is stopped for lack of network or not yet started,
        // new requests are dropped. The pending task's callback or beginSend resumes the chain.
        if (isWaiting || mSendTimer == null) {
            return;
        }
        
        // With an empty queue nothing is scheduled and isWaiting stays false, so a later sendDelay
        // call, for example from updateBroadcastByBid, can start a new chain.
        if (mFailedCommentList.size() > 0) {
            if (LogF.DEBUG) {
                LogF.d(TAG, "mFailedCommentList size = " + mFailedCommentList.size());
            }
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (LogF.DEBUG) {
                        LogF.d(TAG, "mFailedCommentList size  run = " + mFailedCommentList.size());
                    }
                    if (mFailedCommentList.size() > 0) {
                        // Only the head of the queue is sent. Nothing in this method removes it,
                        // so it stays first until updateBroadcastByBid or deleteBroadcastByBid
                        // takes it out.
                        Comment comment = mFailedCommentList.get(0);
                        resendComment(comment, new BaseManager.LoadDataListener<String>() {
                            @Override
                            public void onFinish(List<String> data, LoadFrom from) {
                                if (LogF.DEBUG) {
                                    LogF.d(TAG, "Timer onFinish");
                                }
                                isWaiting = false;
                                // On success the delay resets to index 0, so the next queued
                                // comment goes out at once.
                                sendDelay(0);
                            }
                            
                            @Override
                            public void onFailed(String msg) {
                                if (LogF.DEBUG) {
                                    LogF.d(TAG, "Timer onFailed!!!");
                                }
                                isWaiting = false;
                                // On failure the delay steps up. For example, a task scheduled at
                                // index 1 (10 s) that fails reschedules at index 2 (1 min).
                                sendDelay((index + 1) % mSendTimes.length);
                            }
                            
                        });
                        
                    } else {
                        // The queue emptied while this task waited. Clearing the flag lets a later
                        // sendDelay schedule again.
                        isWaiting = false;
                    }
                }
            };
            mSendTimer.schedule(task, mSendTimes[index]);
            // Blocks further scheduling until this task's callback, or its empty-queue branch,
            // clears the flag.
            isWaiting = true;
        } else {
            isWaiting = false;
        }
    }
    
    private void loadFailedCommentFromDB() {
        executeDBOperation(new Runnable() {
            @Override
            public void run() {
                try {
                    // Status 2 is the value this queue holds. updateBroadcastByBid uses the same
                    // value to decide which comments to add.
                    List<Comment> comments = mDbHelper.getDao(Comment.class).queryBuilder().where().eq
                            ("status", 2).query();
                    if (LogF.DEBUG) {
                        LogF.d(TAG, "load comments,comments = " + comments);
                    }
                    mLock.readLock().lock();
                    try {
                        if (comments != null && !comments.isEmpty()) {
                            mFailedCommentList.addAll(comments);
                        }
                    } finally {
                        mLock.readLock().unlock();
                        // beginSend is reached after a successful query and also in the
                        // SQLException branch below, so the chain starts even when loading fails.
                        beginSend();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    beginSend();
                }
                
            }
        });
    }
    
    /**
     * Broadcast caching, lookup, adding and per-user loading do nothing here, because this manager
     * tracks only queued comments.
     */
    @Override
    protected void cacheBroadcast(List<Broadcast> list, boolean incremental) {
        
    }

    @Override
    protected Broadcast getBroadcastByBid(long bid) {
        return null;
    }

    @Override
    protected void deleteBroadcastByBid(long bid) {
        // Removes every queued comment whose broadid matches, not just the first one. It uses the
        // iterator so that removal during traversal is allowed.
        Iterator<Comment> iterator = mFailedCommentList.iterator();
        while (iterator.hasNext()) {
            Comment comment = iterator.next();
            if (comment.broadid == bid) {
                iterator.remove();
                if (LogF.DEBUG) {
                    LogF.d(TAG, TAG + " deleteBroadcastByBid ok ");
                }
            }
        }
        
    }

    @Override
    protected synchronized void updateBroadcastByBid(long bid, Broadcast broadcast) {
        // For each comment of the updated broadcast, any status other than 2 drops all queued
        // entries with the same updataid, and status 2 queues the comment once. A newly queued
        // comment calls sendDelay(1): if no task is pending it goes out after 10 s, otherwise the
        // running chain reaches it later.
        ArrayList<Comment> commentlist = broadcast.commentlist;
        for (int i = 0; i < commentlist.size(); i++) {
            LogF.d(TAG, "Comment content = " + commentlist.get(i).content + "---- status = " + commentlist.get(i).status);
            if (commentlist.get(i).status != 2) {
                Iterator<Comment> iterator = mFailedCommentList.iterator();
                while (iterator.hasNext()) {
                    Comment comment = iterator.next();
                    if (comment.updataid == commentlist.get(i).updataid) {
                        iterator.remove();
                        LogF.d(TAG, "mFailedCommentList remove size = " + mFailedCommentList.size());
                    }
                }
                mFailedCommentList.size();
            } else {
                if (!hasComment(commentlist.get(i).updataid, mFailedCommentList)) {
                    mFailedCommentList.add(commentlist.get(i));
                    LogF.d(TAG, "mFailedCommentList add size = " + mFailedCommentList.size());
                    sendDelay(1);
                }
            }
        }
    }

    @Override
    protected void addBroadcast(Broadcast broadcast) {
    }
    
    /**
     * A linear search by updataid, used so that the same comment is not queued twice.
     */
    private boolean hasComment(long updataId ,List<Comment> commentList) {
        boolean isExisted = false;
        for (Comment comment : commentList) {
            if (comment.updataid == updataId) {
                isExisted = true;
                return isExisted;
            }
        }
        return isExisted;
    }

    @Override
    protected List<Broadcast> loadUsersBroadcastByUserId(long userid) {
        return null;
    }
}
