/*
 * Keeps feed items (Broadcast objects) consistent across several page managers, a local ORMLite
 * database and a remote HTTP service. Every instance that runs init registers in the static
 * managerList, and the public add, get, delete, update and loadUserBroadcast methods fan out over
 * that list to the abstract hooks that each subclass implements for its own storage. The database
 * helpers all serialize on one static read-write lock and store each broadcast row plus its
 * attachment, comment, praise and card rows, all linked by broadid. The network methods change the
 * in-memory Broadcast, persist it through updateBroadcast, and post UI notifications to
 * mCircleContext through mHandler. init must run before a manager takes part in any fan-out, and
 * onDestory empties the shared list for every manager at once.
 */
package com.obvalin.circles.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.RequestParams;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.PersonLocalName;
import com.obvalin.circles.model.PraiseRedPacketModel;
import com.obvalin.circles.model.PraisesData;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.model.SendComment;
import com.obvalin.circles.model.ShareCards;
import com.obvalin.circles.model.TranspondModle;
import com.obvalin.circles.response.BlackShieldAttentionResponse;
import com.obvalin.circles.response.CommentResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.PraiseRedPacketResponse;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.StringEntity;

/***
 * 
 * 
 *         动态的管理类，继承了BaseManager，将所有对于动态的操作收缩到该类中，包括获取服务器数据，
 *         数据库的缓存，给每一条动态添加评论，转发动态，删除动态等等
 * 
 */
public abstract class BroadcastManager extends BaseManager {

    public static final String TAG = "BroadcastManager";

    /**
     * Shared by every subclass instance. init appends whatever setManager returns, and the fan-out
     * methods iterate over this list in registration order, so a manager that never ran init is
     * invisible to getBroadcast, deleteBroadcast, updateBroadcast and loadUserBroadcast. There is
     * no duplicate check, so calling init twice on one instance makes every fan-out reach that
     * manager twice.
     */
    private static List<BroadcastManager> managerList = new ArrayList<BroadcastManager>();

    /**
     * Static, so all registered managers lock the same database tables through one lock. Writers
     * take the write lock and loadBroadcastRelationData takes the read lock. Because the lock is
     * reentrant, a thread that already holds the write lock can call another helper that takes the
     * write lock again without blocking itself.
     */
    private static final ReadWriteLock sDBLock = new ReentrantReadWriteLock();

    @Override
    public void init() {
        // The base class is initialised before this manager is published in managerList, so other
        // managers can only reach it once its inherited state is set up.
        super.init();
        // The default setManager returns this. A subclass can override it to register a different
        // instance in the shared list.
        managerList.add(setManager());
    }

    @Override
    public void onDestory() {
        // Empties the static list rather than removing only this instance. Destroying any one
        // manager therefore unregisters all of them, and the fan-out methods do nothing until some
        // manager runs init again.
        managerList.clear();
        httpClient.onDestory();
    }

    /******************************* 管理多页面 ***********************************////////////////
    protected BroadcastManager setManager() {
        // Default registration target used by init. It exists so subclasses can choose which
        // object enters managerList.
        return this;
    }

    /***
     * 增加单条动态数据
     * 
     * @param broadcast
     */
    public void addOneBroadcast(Broadcast broadcast) {

        // Every registered manager, including this one, receives the same Broadcast object through
        // its own addBroadcast hook, so each page can put the item into its own store.
        for (BroadcastManager manager : managerList) {
            manager.addBroadcast(broadcast);
        }

        // A one-item list, because notifyAdd takes a list. It is final so the posted Runnable can
        // capture it.
        final List<Broadcast> data = new ArrayList<Broadcast>();
        // The item is prepared after the managers have already received the same object reference,
        // and before the UI notification is posted.
        Util4Broadcast.initOneBroadcastItem(broadcast, mContext);
        data.add(broadcast);

        // Posting moves the notifyAdd call onto mHandler's thread. Listeners therefore run after
        // this method has returned, not inside it.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mCircleContext.notifyAdd(Broadcast.class, data);
            }
        });
    }

    /***
     * 获取单条动态数据
     * 
     * @param broadid
     */
    public Broadcast getBroadcast(long broadid) {
        // Returns the first non-null match in registration order. The result is null when the list
        // is empty or no manager holds the id, and callers such as resendComment pass that null
        // on.
        Broadcast broadcast = null;
        for (BroadcastManager manager : managerList) {
            broadcast = manager.getBroadcastByBid(broadid);
            if (broadcast != null)
                break;
        }
        return broadcast;
    }

    /***
     * 删除本地单条动态数据
     * 
     * @param broadid
     */
    public void deleteBroadcast(long broadid) {
        // Only local stores are changed, through each manager's hook. No UI notification is posted
        // here, so callers such as deleteBroadcastRequest and deleteFailedBroadcast post
        // notifyDelete themselves.
        for (BroadcastManager manager : managerList) {
            manager.deleteBroadcastByBid(broadid);
        }
    }

 
    /***
     * 更新本地单条动态数据
     * 
     * @param formerBroadcastId
     * @param broadcast
     */
    public void updateBroadcast(long formerBroadcastId, Broadcast broadcast) {
        // formerBroadcastId selects the stored item, and broadcast supplies the new values, which
        // may include a different broadid. Every manager receives the same pair, and no UI
        // notification is posted here.
        for (BroadcastManager manager : managerList) {
            manager.updateBroadcastByBid(formerBroadcastId, broadcast);
        }
    }

    /***
     * 给子类重写
     * 
     * @param broadid
     * @return
     */
    protected abstract Broadcast getBroadcastByBid(long broadid);

    /***
     * 给子类重写
     * 
     * @param broadcast
     */
    protected abstract void addBroadcast(Broadcast broadcast);

    /***
     * 给子类重写 缓存动态数据
     * 
     * @param broadcasts
     * @param needClear
     */
    protected abstract void cacheBroadcast(List<Broadcast> broadcasts, boolean needClear);

    /***
     * 让子类重写 删除本地单条数据
     * 
     * @param broadid
     */
    protected abstract void deleteBroadcastByBid(long broadid);

    /***
     * 给子类重写 更新本地单条数据 让子类实现
     * 
     * @param formerBroadcastId
     * @param broadcast
     */
    protected abstract void updateBroadcastByBid(long formerBroadcastId, Broadcast broadcast);

    /********************************* DB related ************************************/

    /***
     * 从数据库删除动态及其关联数据
     */
    protected void deleteBroadcastFromDB(long broadid) {
        try {
            if (LogF.DEBUG)
                LogF.d(TAG, "begin deleteBroadcastFromDB,bid = " + broadid);
            // The write lock is held across both the row delete and deleteBroadcastRelationData.
            // That helper takes the same write lock again, which works because the lock is
            // reentrant, so readers never see the row gone while its related rows remain.
            sDBLock.writeLock().lock();
            DeleteBuilder<Broadcast, Integer> deleteBuilder = mDbHelper.getBroadcastDao().deleteBuilder();
            // Matches only on broadid, so every cached copy with that id is removed, whatever
            // broadcastBelong value insertBroadcastToDB stamped on it.
            deleteBuilder.where().eq("broadid", broadid);
            int count = deleteBuilder.delete();
            // Related rows are removed under the same id. Comment rows with status 2 are kept by
            // that helper, so they survive the removal of their broadcast.
            deleteBroadcastRelationData(broadid);

            if (LogF.DEBUG)
                LogF.d(TAG, "delete broadcast from db, count  = " + count + ",bid = " + broadid);

        } catch (SQLException e) {
            // SQL errors are only printed and the caller is not told. If the row delete throws,
            // the related-row delete is skipped, and finally still releases the lock.
            e.printStackTrace();
        } finally {
            sDBLock.writeLock().unlock();
        }
    }

    /***
     * 更新本地数据库 同时重建关联表内的数据
     * 
     * @param formerBroadcastId
     * @param broadcast
     */
    protected void updateBroadcastFromDB(long formerBroadcastId, Broadcast broadcast) {
        try {
            if (LogF.DEBUG)
                LogF.d(TAG, "begin updateBroadcastFromDB,bid = " + formerBroadcastId + ",broadcast = " + broadcast);
            // The write lock is held until the finally block, which also covers
            // updateBroadcastRelationData below. That helper re-acquires the same lock, which is
            // allowed because the lock is reentrant.
            sDBLock.writeLock().lock();
            UpdateBuilder<Broadcast, Integer> updateBuilder = mDbHelper.getBroadcastDao().updateBuilder();

            // broadid is itself one of the columns written, while the where clause below still
            // matches formerBroadcastId. A row stored under one id can therefore be re-keyed to
            // the id carried by broadcast, for example a row stored as 100 becomes 42 when
            // broadcast.broadid is 42.
            updateBuilder.updateColumnValue("broadid", broadcast.broadid);
            // 发送中的动态存为发送失败
            updateBuilder.updateColumnValue("state", (broadcast.state == 1 ? 2 : broadcast.state));
            updateBuilder.updateColumnValue("time", broadcast.time);

            // broadcast.comments is the comment count that other methods increment and decrement.
            // The comment objects themselves go to the Comment table through
            // updateBroadcastRelationData.
            updateBuilder.updateColumnValue("comments", broadcast.comments);

            updateBuilder.updateColumnValue("isattention", broadcast.isattention);
            updateBuilder.updateColumnValue("ispraise", broadcast.ispraise);
            updateBuilder.updateColumnValue("isshield", broadcast.isshield);
            updateBuilder.updateColumnValue("isblack", broadcast.isblack);
            updateBuilder.updateColumnValue("praisecount", broadcast.praisecount);
            updateBuilder.updateColumnValue("broadtype", broadcast.broadtype);

            // The identifier column is written only when the list is non-empty. A null or empty
            // list leaves the previously stored JSON text unchanged.
            if (broadcast.identifiers != null && broadcast.identifiers.size() > 0) {
                // The JSON is pretty-printed, so items are separated by commas, newlines and
                // spaces. loadBroadcastRelationData reads it back by splitting on double quotes
                // and keeping pieces longer than five characters. Example: two identifiers abcdefg
                // and hijklmn split into pieces "[\n  ", abcdefg, ",\n  ", hijklmn and "\n]". The
                // punctuation pieces have four or two characters and are dropped, so both
                // identifiers come back.
                Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                String identifier = gson.toJson(broadcast.identifiers);
                updateBuilder.updateColumnValue("identifier", identifier);
            }
            updateBuilder.where().eq("broadid", formerBroadcastId);
            // The count is not checked. If no row matched formerBroadcastId, nothing is updated,
            // but the related rows below are still rebuilt.
            int count = updateBuilder.update();
            // The related rows are deleted and re-inserted under broadcast.broadid, the new id,
            // not formerBroadcastId.
            updateBroadcastRelationData(broadcast);
            if (LogF.DEBUG)
                LogF.d(TAG, "update broadcast from db, b = " + broadcast);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sDBLock.writeLock().unlock();
        }

    }

    /***
     * 批量导入数据 通过事物提交操作
     * 
     * @param broadcastBelong
     * @param broadcasts
     * @param needClear
     */
    protected void insertBroadcastToDB(String broadcastBelong, List<Broadcast> broadcasts, boolean needClear) {
        // This connection wraps the helper's writable database and is the one whose savepoint is
        // committed in the finally block.
        AndroidDatabaseConnection conn = new AndroidDatabaseConnection(mDbHelper.getWritableDatabase(), true);
        Savepoint savePoint = null;
        try {
            // The lock is taken inside the try block, so the finally block unlocks it on every
            // path, including when a Broadcast fails to parse or clone.
            sDBLock.writeLock().lock();
            Dao<Broadcast, Integer> broadDao = mDbHelper.getBroadcastDao();
            // Auto-commit is switched off and a savepoint is set so that the creates in the loop
            // can be committed together in finally. Auto-commit is switched back on there.
            broadDao.setAutoCommit(conn, false);
            savePoint = conn.setSavePoint("point");
            for (Broadcast b : broadcasts) {

                // broadcastBelong must be an integer string. A non-numeric value throws
                // NumberFormatException, which is not caught. The finally block still commits and
                // unlocks, but the exception then propagates and insertBroadcastRelationData is
                // skipped.
                b.broadcastBelong = Integer.parseInt(broadcastBelong);
                // An item in state 1 is stored as a clone with state 2, and the caller's object
                // keeps state 1. This path continues before the identifiers JSON step, so the
                // clone stores whatever identifier text it already carried.
                if (b.state == 1) {
                    new Broadcast();

                    Broadcast newB = (Broadcast) b.clone();
                    newB.state = 2;
                    broadDao.create(newB);
                    if (LogF.DEBUG)
                        LogF.d(TAG, "cache broadcast to db  " + newB);
                    continue;
                }
                // Same serialization as in updateBroadcastFromDB, written into the identifier
                // field before create so the column holds the JSON text.
                if (b.identifiers != null && b.identifiers.size() > 0) {
                    Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                    b.identifier = gson.toJson(b.identifiers);
                }
                // create always inserts a new row; nothing in this method deletes earlier rows for
                // the same broadid.
                broadDao.create(b);
                if (LogF.DEBUG)
                    LogF.d(TAG, "cache broadcast to db  " + b);
            }
        } catch (SQLException e) {
            // A SQL or clone error ends the loop early. The rows created before the error are
            // still committed by the finally block.
            e.printStackTrace();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } finally {
            try {
                // The commit runs in finally, even after an exception, so a partly processed batch
                // is kept rather than rolled back.
                conn.commit(savePoint);
                conn.setAutoCommit(true); // ends the transaction that setAutoCommit(false) began
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // The lock is released before the related rows are written.
            // insertBroadcastRelationData takes the write lock itself, so there is a short window
            // in which readers can see broadcast rows without their related rows.
            sDBLock.writeLock().unlock();
        }
        // Runs for every item, including state-1 items whose stored row is the clone. It uses the
        // original objects' lists and broadids.
        insertBroadcastRelationData(broadcasts);
    }

    /***
     * 获取broadcast的数据
     * 
     * @param broadcasts
     */
    protected void loadBroadcastRelationData(List<Broadcast> broadcasts) {
        // The read lock is taken and released once per broadcast, so writers can run between
        // items. Results are appended to the object's existing lists rather than replacing them,
        // so loading the same object twice duplicates its entries.
        for (Broadcast b : broadcasts) {
            try {
                sDBLock.readLock().lock();
                List<Attachment> attachments = mDbHelper.getDao(Attachment.class).queryBuilder().where()
                        .eq("broadid", b.broadid).query();
                if (attachments != null && !attachments.isEmpty()) {
                    for (Attachment attachment : attachments) {
                        if (LogF.DEBUG)
                            LogF.d(TAG, "load attachment ,att = " + attachment);
                        b.allattachments.add(attachment);
                        // Type 1 and type 4 attachments go to images, type 2 to videos and type 3
                        // to voices. Every attachment also goes to allattachments, and any other
                        // type appears only there.
                        switch (attachment.type) {
                        case 1:
                        case 4:
                            b.images.add(attachment);
                            break;
                        case 2:
                            b.videos.add(attachment);
                            break;
                        case 3:
                            b.voices.add(attachment);
                            break;
                        }
                    }
                }
                // This query also returns status-2 comment rows, which deleteBroadcastRelationData
                // keeps.
                List<Comment> comments = mDbHelper.getDao(Comment.class).queryBuilder().where()
                        .eq("broadid", b.broadid).query();
                if (LogF.DEBUG)
                    LogF.d(TAG, "load comments,comments = " + comments);
                if (comments != null && !comments.isEmpty()) {
                    b.commentlist.addAll(comments);
                }
                List<PraisesData> praisesDatas = mDbHelper.getDao(PraisesData.class).queryBuilder().where()
                        .eq("broadid", b.broadid).query();
                if (LogF.DEBUG)
                    LogF.d(TAG, "load praises,praises = " + praisesDatas);
                if (praisesDatas != null && !praisesDatas.isEmpty()) {
                    b.praises.addAll(praisesDatas);
                }

                List<ShareCards> cards = mDbHelper.getDao(ShareCards.class).queryBuilder().where()
                        .eq("broadid", b.broadid).query();
                if (LogF.DEBUG)
                    LogF.d(TAG, "load cards,cards = " + cards);
                if (cards != null && !cards.isEmpty()) {
                    b.cards.addAll(cards);
                }

                // 从存储的JSON文本中取出红包标识
                if (b.broadtype == 6 && b.identifier != null) {
                    String[] temp=b.identifier.split("\"");
                    for (int i = 0; i < temp.length; i++) {
                        // Keeps only pieces longer than five characters, which drops the JSON
                        // brackets, commas and whitespace between the quotes. An identifier of
                        // five characters or fewer is dropped as well, and one containing an
                        // escaped quote is split at that quote.
                        if(temp[i].length()>5)
                        b.identifiers.add(temp[i]);
                    }
                }

            } catch (SQLException e) {
                // A SQL error skips the remaining lists for this broadcast only. The loop goes on
                // to the next broadcast, and finally releases the read lock.
                e.printStackTrace();
            } finally {
                sDBLock.readLock().unlock();
            }
        }
    }

    /***
     * 插入数据辅助表的数据
     * 
     * @param broadcasts
     */
    protected void insertBroadcastRelationData(List<Broadcast> broadcasts) {
        try {
            sDBLock.writeLock().lock();
            Dao<Attachment, Integer> attachmentDao = mDbHelper.getDao(Attachment.class);
            Dao<Comment, Integer> commentDao = mDbHelper.getDao(Comment.class);
            Dao<PraisesData, Integer> praisesDao = mDbHelper.getDao(PraisesData.class);
            Dao<ShareCards, Integer> cardsDao = mDbHelper.getDao(ShareCards.class);
            for (Broadcast broadcast : broadcasts) {
                // Logs every element, through a separate log call that does not depend on
                // LogF.DEBUG.
                LogF.i("crash","broadcast="+(broadcast==null?"null":broadcast.toString()));
                // Only the first non-empty list among images, videos and voices is stored. For
                // example, a broadcast with two images and one video stores just the two images.
                // When all three lists are empty, the existing attachment rows for the id are left
                // untouched.
                if (broadcast.images.size() > 0) {
                    batchInsertAttachment(broadcast.images, attachmentDao, broadcast.broadid);
                } else if (broadcast.videos.size() > 0) {
                    batchInsertAttachment(broadcast.videos, attachmentDao, broadcast.broadid);
                } else if (broadcast.voices.size() > 0) {
                    batchInsertAttachment(broadcast.voices, attachmentDao, broadcast.broadid);
                }

                // The list replaces the stored comments: every comment row for the broadid is
                // deleted, including status-2 rows, and then each comment is created again. An
                // empty or null list leaves the old rows in place. Each Comment object has its
                // broadid overwritten with the broadcast's id.
                if (broadcast.commentlist != null && broadcast.commentlist.size() > 0) {
                    DeleteBuilder<Comment, Integer> commentDeleteBuilder = commentDao.deleteBuilder();
                    commentDeleteBuilder.where().eq("broadid", broadcast.broadid);
                    commentDeleteBuilder.delete();
                    for (Comment c : broadcast.commentlist) {
                        c.broadid = broadcast.broadid;
                        commentDao.create(c);
                        if (LogF.DEBUG)
                            LogF.d(TAG, "insert comment,c = " + c);
                    }
                }

                // Same replace-all pattern for praises. Rows are created in list order, so a
                // praise that praise() put at index 0 is created first.
                if (broadcast.praises != null && broadcast.praises.size() > 0) {
                    DeleteBuilder<PraisesData, Integer> praisesDeleteBuilder = praisesDao.deleteBuilder();
                    praisesDeleteBuilder.where().eq("broadid", broadcast.broadid);
                    praisesDeleteBuilder.delete();
                    for (int i = 0; i < broadcast.praises.size(); i++) {
                        PraisesData p = broadcast.praises.get(i);
                        p.broadid = broadcast.broadid;
                        praisesDao.create(p);
                        if (LogF.DEBUG)
                            LogF.d(TAG, "insert praises,prais = " + p);
                    }
                }
                
                // Same replace-all pattern for share cards. An empty or null list leaves the
                // stored cards as they are.
                if(broadcast.cards!=null&&broadcast.cards.size()>0){
                    
                    DeleteBuilder<ShareCards, Integer> cardsDeleteBuilder = cardsDao.deleteBuilder();
                    cardsDeleteBuilder.where().eq("broadid", broadcast.broadid);
                    cardsDeleteBuilder.delete();
                    for (ShareCards shareCards : broadcast.cards) {
                        shareCards.broadid = broadcast.broadid;
                        cardsDao.create(shareCards);
                        if (LogF.DEBUG)
                            LogF.d(TAG, "insert cards,c = " + shareCards);
                    }
                }
            }
        } catch (SQLException e) {
            // The first SQL error ends the whole batch. Because no transaction is used here, rows
            // already written for earlier broadcasts stay.
            e.printStackTrace();
        } finally {
            sDBLock.writeLock().unlock();
        }
    }

    /***
     * 批量插入附件
     * 
     * @param attachments
     * @param broadDao
     * @throws SQLException
     */
    private void batchInsertAttachment(List<Attachment> attachments, Dao<Attachment, Integer> broadDao, long broadid)
            throws SQLException {
        // Runs while the caller holds the write lock. Deleting every attachment row for the id
        // first means that repeated calls leave one copy of each attachment rather than
        // accumulating duplicates. A SQL error is thrown to the caller, which ends that caller's
        // batch.
        DeleteBuilder<Attachment, Integer> attachmentDeleteBuilder = broadDao.deleteBuilder();
        attachmentDeleteBuilder.where().eq("broadid", broadid);
        attachmentDeleteBuilder.delete();
        for (Attachment a : attachments) {
            // Mutates the caller's Attachment objects so that their broadid matches the rows being
            // written.
            a.broadid = broadid;
            broadDao.create(a);
            if (LogF.DEBUG)
                LogF.d(TAG, "insert Attachment,att = " + a);
        }
    }

    /***
     * 更新对应表数据
     * 
     * @param broadcasts
     */
    protected void updateBroadcastRelationData(Broadcast... broadcasts) {
        // A null or empty varargs call does nothing.
        if (broadcasts == null || broadcasts.length == 0) {
            return;
        }
        for (Broadcast broadcast : broadcasts) {
            // Delete and insert take the write lock separately. A reader can therefore see the
            // broadcast without related rows between the two steps, unless the caller already
            // holds the write lock, as updateBroadcastFromDB does.
            deleteBroadcastRelationData(broadcast.broadid);
            // Wraps the single item because insertBroadcastRelationData takes a list.
            List<Broadcast> temp = new ArrayList<Broadcast>();
            temp.add(broadcast);
            insertBroadcastRelationData(temp);
        }
    }

    /***
     * 更新之前先删除，后把老数据断开
     * 
     * @param broadcastId
     */
    public void deleteBroadcastRelationData(long broadcastId) {

        // Public, so callers outside the DB helpers can clear the related rows. Each table is
        // cleared in turn under one write lock, and a SQL error stops the remaining tables.
        try {
            sDBLock.writeLock().lock();
            DeleteBuilder<Attachment, ?> deleteBuilder = mDbHelper.getDao(Attachment.class).deleteBuilder();
            deleteBuilder.where().eq("broadid", broadcastId);
            int count = deleteBuilder.delete();
            if (LogF.DEBUG)
                LogF.d(TAG, "delete attachment,count = " + count);

            DeleteBuilder<Comment, ?> commentDeleteBuilder = mDbHelper.getDao(Comment.class).deleteBuilder();
            // Comment rows with status 2 survive this delete. They go only when
            // insertBroadcastRelationData later runs with a non-empty comment list, which clears
            // every comment for the id.
            commentDeleteBuilder.where().eq("broadid", broadcastId).and()
                    .ne("status", 2);
            int commentCount = commentDeleteBuilder.delete();
            if (LogF.DEBUG)
                LogF.d(TAG, "delete comment,count = " + commentCount);

            DeleteBuilder<PraisesData, ?> prisesDeleteBuilder = mDbHelper.getDao(PraisesData.class)
                    .deleteBuilder();
            prisesDeleteBuilder.where().eq("broadid", broadcastId);
            int praisesdCount = prisesDeleteBuilder.delete();
            if (LogF.DEBUG)
                LogF.d(TAG, "delete praise,count = " + praisesdCount);
            
            DeleteBuilder<ShareCards, ?> cardsDeleteBuilder = mDbHelper.getDao(ShareCards.class)
                    .deleteBuilder();
            cardsDeleteBuilder.where().eq("broadid", broadcastId);
            int cardsdCount = cardsDeleteBuilder.delete();
            if (LogF.DEBUG)
                LogF.d(TAG, "delete cards,count = " + cardsdCount);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sDBLock.writeLock().unlock();
        }
    }

    /********************************* httpOperation ****************************************/
    /***
     * 删除动态
     * 
     * @param bid
     * @param deleteResult
     */
    public void deleteBroadcastRequest(final int bid,
            final BaseManager.LoadDataListener<String> deleteResult) {
        String url = "http://203.0.113.2:80/circles/broadcast/delete";
        RequestParams params = new RequestParams();
        // Sent as a form parameter in a POST. deleteBroadcast4Server sends the same id through
        // DELETE instead.
        params.put("id", bid + "");
        httpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                // The local removal from every manager runs on the HTTP callback thread before the
                // UI notification is posted.
                deleteBroadcast(bid);
                mHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        // The notification carries a new Broadcast holding only the id, not the
                        // full item.
                        Broadcast broadCastTemp = new Broadcast();
                        broadCastTemp.broadid = bid;
                        mCircleContext.notifyDelete(Broadcast.class, bid, broadCastTemp);
                        // Success reports null data. deleteResult must not be null, because it is
                        // called without a check on both paths.
                        deleteResult.onFinish(null, LoadFrom.SERVER);
                    }
                });
              
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                mHandler.post(  new Runnable() {
                    @Override
                    public void run() {
                        // The failure reports an empty string, and neither error nor content is
                        // passed on.
                        deleteResult.onFailed("");
                        
                    }
                    
                });
              
            }

        });
    }

    /***
     * 给动态添加评论
     * 
     * @param broadcast
     * @param comment
     * @param listener
     */
    private void sendComment(final Broadcast broadcast, final Comment comment,
            final BaseManager.LoadDataListener<String> listener) {

        // An empty parentusername marks a comment on the broadcast itself rather than a reply. The
        // flag is used only to choose the toast text when a 207 response removes the comment.
        final boolean isBroadcastComment = TextUtils.isEmpty(comment.parentusername);
        SendComment sendComment = new SendComment();
        // msgkey is the user id digits followed by the time digits, for example user 12 and time
        // 1500 give "121500".
        sendComment.msgkey = comment.userid + "" + comment.time;
        sendComment.bid = comment.broadid + "";
        // The comment's own id is sent as parentid, and its parentuid is sent as parentuid.
        sendComment.parentid = comment.id + "";
        sendComment.parentuid = comment.parentuid + "";
        sendComment.content = comment.content;
        Gson gson = Util4Broadcast.getGsonInstance();

        String savedata = gson.toJson(sendComment);
        StringEntity entity = null;
        try {
            entity = new StringEntity(savedata, "UTF-8");
            httpClient.postJson(mContext, "http://203.0.113.2:80/circles/comment", entity, "application/json",
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String content) {
                            // A null broadcast happens when resendComment finds no manager holding
                            // the id. In that case the success and failure handlers do nothing and
                            // the listener is never called.
                            if (broadcast != null) {
                                // The parsed server comment gets the placeholder's updataid and
                                // status 0, so later lookups by updataid still find it.
                                Comment responseComment = getResponseComment(content, comment.updataid, 0);
                                ArrayList<Comment> comments = broadcast.commentlist;

                                for (int i = 0; i < comments.size(); i++) {

                                    // The placeholder is found by updataid, which
                                    // sendCommentAndFalse took from the clock. If nothing matches,
                                    // the server comment is discarded, but the broadcast is still
                                    // saved.
                                    if (comments.get(i).updataid == comment.updataid) {
                                        comments.set(i, responseComment);
                                        break;
                                    }
                                }
                                Util4Broadcast.initOneBroadcastItem(broadcast, mContext);
                                // comment.broadid is the former id, so the stored row and every
                                // manager's copy are replaced with this broadcast. The listener is
                                // then called on the HTTP callback thread, not posted to mHandler.
                                updateBroadcast(comment.broadid, broadcast);
                                if (listener != null) {
                                    listener.onFinish(null, LoadFrom.SERVER);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            LogF.d(TAG, "sendComment ResponseHandler error = " + error);
                            LogF.d(TAG, "sendComment ResponseHandler content = " + content);
                            if (broadcast != null) {
                                ArrayList<Comment> comments = broadcast.commentlist;
                                // Three outcomes. An HTTP 207 removes the placeholder, decrements
                                // the count and shows a toast. Other HTTP statuses and
                                // ConnectException put the outgoing comment object back in its
                                // slot and save. Any other throwable leaves the list and the
                                // database untouched.
                                if (error instanceof HttpResponseException) {
                                    HttpResponseException er = (HttpResponseException) error;
                                    if (LogF.DEBUG)
                                        LogF.d(TAG, "er.getStatusCode() = " + er.getStatusCode());
                                    if (er.getStatusCode() == 207) {
                                        // The count drops by one even if no list entry matches
                                        // updataid.
                                        broadcast.comments--;
                                        for (int i = 0; i < comments.size(); i++) {
                                            if (comments.get(i).updataid == comment.updataid) {
                                                // The removal is followed directly by break, so the
                                                // index shift it causes never affects the loop.
                                                comments.remove(i);
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        int strId = R.string.toast_broadcast_comment_is_delete;
                                                        if (isBroadcastComment) {
                                                            strId = R.string.toast_broadcast_is_delete;
                                                        }
                                                        Toast.makeText(mContext, strId, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                break;
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < comments.size(); i++) {
                                            if (comments.get(i).updataid == comment.updataid) {
                                                // Stores the comment object that was sent, with
                                                // whatever status the caller gave it, in place of
                                                // the list entry with the same updataid.
                                                comments.set(i, comment);
                                                break;
                                            }
                                        }

                                    }
                                    updateBroadcast(comment.broadid, broadcast);
                                } else if (error instanceof ConnectException) {
                                    for (int i = 0; i < comments.size(); i++) {
                                        if (comments.get(i).updataid == comment.updataid) {
                                            comments.set(i, comment);
                                            break;
                                        }
                                    }
                                    updateBroadcast(comment.broadid, broadcast);
                                }

                                // onFailed gets the raw response body, called on the HTTP callback
                                // thread. It is not reached when broadcast is null.
                                if (listener != null)
                                    listener.onFailed(content);
                            }
                        }
                    }, null);

        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }

    }

    /***
     * 为某一条数据重新添加评论
     * 
     * @param comment
     */
    public void resendComment(Comment comment) {
        // May pass null to sendComment when no registered manager holds the broadcast, in which
        // case nothing is updated and no callback fires.
        Broadcast broadcast = getBroadcast(comment.broadid);
        sendComment(broadcast, comment, null);
    }

    public void resendComment(Comment comment, BaseManager.LoadDataListener<String> listener) {
        // Same lookup as the one-argument overload. The listener is called only when the broadcast
        // is found.
        Broadcast broadcast = getBroadcast(comment.broadid);
        sendComment(broadcast, comment, listener);
    }

    /***
     * 为动态添加评论
     * 
     * @param c
     * @param broadcast
     */
    public void sendCommentAndFalse(final Comment c, final Broadcast broadcast) {
        if (LogF.DEBUG)
            LogF.d(TAG, "sendComment = " + c);
        // One clock reading becomes both updataid and time. Two comments created in the same
        // millisecond share an updataid, and the response matching in sendComment then updates the
        // first of them.
        c.updataid = System.currentTimeMillis();
        // The count and the list change before anything is sent. Only a 207 response reverses
        // this.
        broadcast.comments++;

        c.time = c.updataid;
        broadcast.commentlist.add(c);
        new TextView(mContext);
        Util4Broadcast.initOneBroadcastItem(broadcast, mContext);
        // The placeholder is saved to every manager before the request, so it stays stored even if
        // the send fails in a way that leaves the list untouched.
        updateBroadcast(c.broadid, broadcast);
        sendComment(broadcast, c, null);
    }

    /***
     * 获取到服务器返回的数据 并解析
     * 
     * @param content
     * @param updataid
     * @param status
     * @return
     */
    private Comment getResponseComment(String content, long updataid, int status) {
        // Takes the first element of the parsed data list, so the response must contain at least
        // one comment. updataid and status are overwritten with the caller's values.
        JsonHandler<CommentResponse> handler = new JsonHandler<CommentResponse>(CommentResponse.class);
        CommentResponse commentResponse = handler.parseToBean(content);
        Comment comment = commentResponse.data.get(0);
        comment.updataid = updataid;
        comment.status = status;
        return comment;
    }

    /***
     * 为广播添加评论 返回结果作为领取红包接口
     * 
     * @param comment
     * @param broadcast
     * @param listener
     */
    public void sendRedPacketComment(final Comment comment, final Broadcast broadcast,
            final BaseManager.LoadDataListener<PraiseRedPacketModel> listener) {
        // At least two identifiers are required: index 0 goes into the URL path and into
        // enidentifier, and index 1 into signinfo. With fewer, the method returns without calling
        // the listener.
        if (broadcast.identifiers == null || (broadcast.identifiers != null && broadcast.identifiers.size() < 2))
            return;
        String bId = broadcast.broadid + "";
        String encryptId = broadcast.identifiers.get(0);
        String url = "http://203.0.113.2:80/circles/redpaper/" + encryptId + "/" + bId;

        SendComment sendComment = new SendComment();
        sendComment.msgkey = comment.userid + "" + comment.time;
        sendComment.bid = comment.broadid + "";
        sendComment.parentid = comment.id + "";
        sendComment.parentuid = comment.parentuid + "";
        sendComment.enidentifier = broadcast.identifiers.get(0);
        sendComment.signinfo = broadcast.identifiers.get(1);
        // An empty comment is given a fixed text from a string resource. The change is made to the
        // caller's Comment object and stays there.
        if (TextUtils.isEmpty(comment.content)) {
            comment.content = mContext.getString(R.string.red_packet_send_empty);
        }
        sendComment.content = comment.content;
        Gson gson = new Gson();

        String savedata = gson.toJson(sendComment);

        StringEntity entity = null;
        try {
            entity = new StringEntity(savedata, "UTF-8");

            httpClient.postJson(mContext, url, entity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String content) {
                    List<PraiseRedPacketModel> responseData = getPraiseRedPacketList(content);
                    if (responseData != null && responseData.size() > 0) {
                        // Only code 10000 in the first item counts as success. The returned flow
                        // value and a fixed suffix are appended to the content, for example flow 5
                        // appends "5M" and then the suffix.
                        if (responseData.get(0).code == 10000) {
                            comment.content += responseData.get(0).flow + "M\u7ea2\u5305";
                            final List<PraiseRedPacketModel> temp = responseData;
                            // The listener is posted before the comment is added and saved, and
                            // the comment enters the list only on success. sendCommentAndFalse, by
                            // contrast, adds its comment before sending.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(temp, LoadFrom.SERVER);
                                }
                            });
                            broadcast.comments++;
                            comment.status = 0;
                            comment.time = System.currentTimeMillis();
                            broadcast.commentlist.add(comment);
                            Util4Broadcast.initOneBroadcastItem(broadcast, mContext);
                            // broadcast.broadid is used as both the former and the new id, so the
                            // stored row keeps its key.
                            updateBroadcast(broadcast.broadid, broadcast);
                        } else {
                            final List<PraiseRedPacketModel> temp = responseData;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed(temp.get(0).code + "");
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                   
                    // A body of exactly "1024" posts onFailed("1024"). The body is still handed to
                    // getPraiseRedPacketList afterwards.
                    if ("1024".equals(content)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed("1024");
                            }
                        });
                    }
                    // The failure body can still carry a parsed list. A first code of 10000 then
                    // reports onFinish, but the comment is not added locally on this path.
                    List<PraiseRedPacketModel> responseData = getPraiseRedPacketList(content);
                    if (responseData != null && responseData.size() > 0) {
                        if (responseData.get(0).code != 10000) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed(responseData.get(0).code + "");
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(responseData, LoadFrom.SERVER);
                                }
                            });
                        }
                    }

                }
            }, null);

        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Sends comment.flowCount to the broadcast's author through the complimentary endpoint, and on
     * success appends the comment locally, saves the broadcast and then notifies the listener.
     * Failures are reported as the first response code, or as "500" when the body carries no
     * parsed list.
     */
    public void giveFlow(final Comment comment, final Broadcast broadcast,
            final BaseManager.LoadDataListener<String> listener) {

        // Comes from the local Friend table. It is "-1" when the author is not a stored friend or
        // the query fails.
        String mobile = getUserMobile(broadcast.userid);
        StringBuffer url = new StringBuffer();
        // The path segments are flowCount, author id and mobile, for example flowCount 10, author
        // 7 and no stored friend give "complimentary/10/7/-1".
        url.append("http://203.0.113.2:80/circles/redpaper/complimentary/" + comment.flowCount + "/"
                + broadcast.userid).append("/" + mobile);

        SendComment sendComment = new SendComment();
        sendComment.msgkey = comment.userid + "" + comment.time;
        sendComment.bid = comment.broadid + "";
        sendComment.parentid = comment.id + "";
        sendComment.parentuid = comment.parentuid + "";
        // Uses a different fallback resource from sendRedPacketComment.
        if (TextUtils.isEmpty(comment.content)) {
            comment.content = mContext.getString(R.string.red_packet_give_empty);
        }
        sendComment.content = comment.content;
        Gson gson = new Gson();

        String savedata = gson.toJson(sendComment);

        StringEntity entity = null;
        try {
            entity = new StringEntity(savedata, "UTF-8");

            httpClient.postJson(mContext, url.toString(), entity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String content) {
                    List<PraiseRedPacketModel> responseData = getPraiseRedPacketList(content);
                    if (responseData != null && responseData.size() > 0) {
                        if (responseData.get(0).code == 10000) {
                            // The suffix uses the requested flowCount, not a value from the
                            // response.
                            comment.content += comment.flowCount + "M\u7ea2\u5305";
                            broadcast.comments++;
                            comment.status = 0;
                            comment.time = System.currentTimeMillis();
                            broadcast.commentlist.add(comment);
                            Util4Broadcast.initOneBroadcastItem(broadcast, mContext);
                            updateBroadcast(broadcast.broadid, broadcast);
                            // Here the comment is saved before the listener is posted, the reverse
                            // of sendRedPacketComment.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(null, LoadFrom.SERVER);
                                }
                            });
                        } else {
                            final List<PraiseRedPacketModel> temp = responseData;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed(temp.get(0).code + "");
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // A failure body with code 10000 is still reported as onFinish. An empty or
                    // unparsable body, or one without a list, gives onFailed("500").
                    final List<PraiseRedPacketModel> temp = getPraiseRedPacketList(content);
                    if (temp != null && temp.size() > 0) {
                        if (temp.get(0).code != 10000) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed(temp.get(0).code + "");
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(null, LoadFrom.SERVER);
                                }
                            });
                        }
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                              listener.onFailed("500");
                              
                            }
                        });
                    }

                }
            }, null);

        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }

    }

    /*************** Praise ***************/
    /**
     * 点赞
     * 
     * @param broadcast
     */
    public void praise(final Broadcast broadcast) {
        // Everything is applied locally before the request: a PraisesData for the current account
        // goes to index 0, ispraise becomes 1, the count rises by one, and the UI is notified.
        final PraisesData praisesData = new PraisesData();
        praisesData.name = Account.getUsername();
        praisesData.userid = Account.getUserId();
        praisesData.broadid = broadcast.broadid;
        broadcast.ispraise = 1;
        broadcast.praisecount++;

        // Creates the list when a broadcast arrives without one, so the insert at index 0 cannot
        // fail on null.
        if (broadcast.praises == null)
            broadcast.praises = new ArrayList<PraisesData>();

        broadcast.praises.add(0, praisesData);

        Util4Broadcast.initOneBroadcastItem(broadcast, mContext);

        mHandler.post(new Runnable() {

            @Override
            public void run() {

                mCircleContext.notifyUpdate(Broadcast.class, broadcast.broadid, broadcast);
            }
        });

        RequestParams params = new RequestParams();
        // Form parameters. msgkey here is just the current user id, while removePraise appends a
        // timestamp.
        params.put("bid", broadcast.broadid + "");
        params.put("ownerid", broadcast.userid + "");
        params.put("msgkey", Account.getUserId() + "");

        String url = "http://203.0.113.2:80/circles/broadcast/praise?";
        httpClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {

                LogF.d(TAG, "statusCode = " + statusCode);
                // The change is saved to the managers only after success. On failure the in-memory
                // change is neither saved nor reverted.
                updateBroadcast(broadcast.broadid, broadcast);
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }

        });
    }

    /**
     * 取消点赞
     * 
     * @param broadcast
     */
    public void removePraise(final Broadcast broadcast) {
        // Removes the current account's entries from the list. praises must not be null here,
        // unlike in praise, which creates the list when it is missing.
        ArrayList<PraisesData> prases = broadcast.praises;
        for (int i = 0; i < prases.size(); i++) {
            if (prases.get(i).userid == Account.getUserId()) {
                prases.remove(i);
            }
        }
        broadcast.ispraise = 0;
        // The count goes down by one without a check, for example 3 becomes 2 even when no entry
        // matched the account.
        broadcast.praisecount--;

        Util4Broadcast.initOneBroadcastItem(broadcast, mContext);

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mCircleContext.notifyUpdate(Broadcast.class, broadcast.broadid, broadcast);
            }
        });

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("bid", "" + broadcast.broadid);
        // The user id digits followed by the current milliseconds, for example user 12 at 1500
        // gives "121500".
        params.put("msgkey", "" + Account.getUserId() + (new Date().getTime()));
        String url = "http://203.0.113.2:80/circles/broadcast/praise";
        httpClient.delete(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                // As in praise, the change is saved only after success.
                updateBroadcast(broadcast.broadid, broadcast);
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    /*************** Flow ****************/
    /**
     * 点赞领取红包
     * 
     * @param broadcast
     */
    public void praiseRedPacket(final Broadcast broadcast) {
        // Same two-identifier requirement as sendRedPacketComment, although only index 0 is used
        // here. Nothing happens locally before the response.
        if (broadcast.identifiers == null || (broadcast.identifiers != null && broadcast.identifiers.size() < 2))
            return;
        String encryptId = broadcast.identifiers.get(0);
        String url = "http://203.0.113.2:80/circles/redpaper/" + encryptId + "/" + broadcast.broadid;

        SendComment sendComment = new SendComment();
        // The body carries only the author's id as parentuid. All the other SendComment fields
        // keep their default values.
        sendComment.parentuid = broadcast.userid + "";
        Gson gson = new Gson();

        String savedata = gson.toJson(sendComment);

        StringEntity entity = null;
        try {
            // Uses the default-charset constructor. If it throws, entity stays null and the
            // request is still sent.
            entity = new StringEntity(savedata);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpClient.postJson(mContext, url, entity, "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                List<PraiseRedPacketModel> responseData = getPraiseRedPacketList(content);

                if (responseData != null && responseData.size() > 0) {
                    final PraiseRedPacketModel model = responseData.get(0);

                    final PraisesData praisesData = new PraisesData();

                    // A praise entry is added for any parsed response. Only code 10000 adds the
                    // flow to the name, for example username u and flow 5 give "u(+5M)".
                    if (model.code == 10000) {
                        praisesData.name = Account.getUsername() + "(+" + model.flow + "M)";
                    } else {
                        praisesData.name = Account.getUsername();
                    }
                    praisesData.userid = Account.getUserId();
                    praisesData.broadid = broadcast.broadid;
                    broadcast.ispraise = 1;
                    broadcast.praisecount++;

                    if (broadcast.praises == null)
                        broadcast.praises = new ArrayList<PraisesData>();

                    broadcast.praises.add(0, praisesData);

                    // Only the UI is notified. Unlike praise, this path neither calls
                    // initOneBroadcastItem nor saves the broadcast through updateBroadcast.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCircleContext.notifyUpdate(Broadcast.class, broadcast.broadid, broadcast);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Failures only show a toast: code 10000 shows the tip with the flow value, and
                // any other code shows the error text. An empty body shows nothing.
                List<PraiseRedPacketModel> responseData = getPraiseRedPacketList(content);
                if (responseData != null && responseData.size() > 0) {
                    if (responseData.get(0).code != 10000) {
                        showToast(R.string.red_packet_get_error);
                    } else {
                        showToast(mContext.getString(R.string.red_packet_toast_tip, responseData.get(0).flow));
                    }
                }
            }
        });
    }

    private List<PraiseRedPacketModel> getPraiseRedPacketList(String content) {
        // Returns null for a null or empty body. Otherwise it returns the parsed data list, which
        // may be null itself, and every caller checks for both null and empty.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JsonHandler<PraiseRedPacketResponse> handler = new JsonHandler<PraiseRedPacketResponse>(
                PraiseRedPacketResponse.class);
        PraiseRedPacketResponse praiseRedPacketResponse = handler.parseToBean(content);

        return praiseRedPacketResponse.data;

    }

    /**
     * Per-manager hook for loadUserBroadcast. It may return null or an empty list, and
     * loadUserBroadcast skips both.
     */
    protected abstract List<Broadcast> loadUsersBroadcastByUserId(long userId);

    /***
     * 删除动态
     * 
     * @param broadcast
     */
    public void deleteBroadcast4Server(final Broadcast broadcast) {

        // Same endpoint as deleteBroadcastRequest, but the id goes in a DELETE request instead of
        // a POST form.
        LinkedHashMap<String, String> httpParams = new LinkedHashMap<String, String>();
        httpParams.put("id", broadcast.broadid + "");
        String url = "http://203.0.113.2:80/circles/broadcast/delete";
        httpClient.delete(url, httpParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {

                // The UI notification is posted and the local deletion then runs on the callback
                // thread, so listeners may run before or after the managers have dropped the item.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCircleContext.notifyDelete(Broadcast.class, broadcast.broadid, broadcast);
                        Toast.makeText(mContext, R.string.toast_operation_delete_success, Toast.LENGTH_SHORT).show();
                    }
                });
                deleteBroadcast(broadcast.broadid);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Failure only shows a toast. The item stays everywhere.
                showToast(R.string.toast_operation_delete_failed);
            }
        });
    }

    /*************** Shield ***************/
    public void shield(List<Long> uids) {
        try {
            // The request body is the uid list as a JSON array, for example [3,5].
            String savedata = Util4Broadcast.getGsonInstance().toJson(uids);
            Log.i(TAG, "-->> createBroadcast json=" + savedata);
            StringEntity entity = null;
            entity = new StringEntity(savedata, "UTF-8");
            httpClient.postJson(mContext, "http://203.0.113.2:80/circles/person/shield", entity, "application/json",
                    new RelationAsyncHttpResponse4Shield(true, uids), null);

        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }
    }

    public void removeShield(List<Long> uids) {

        try {
            String savedata = Util4Broadcast.getGsonInstance().toJson(uids);
            Log.i(TAG, "-->> createBroadcast json=" + savedata);
            StringEntity entity = null;
            entity = new StringEntity(savedata, "UTF-8");
            // Same body format as shield. isAdd false makes the handler clear the shield flag.
            httpClient.postJson(mContext, "http://203.0.113.2:80/circles/person/shield/delete", entity,
                    "application/json", new RelationAsyncHttpResponse4Shield(false, uids), null);
        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }

    }

    /***
     * 修改好友备注名
     * 
     * @param personalInfo
     * @param handler
     */
    public void changeNickName(final Friend personalInfo, final Handler handler) {
        String url = "http://203.0.113.2:80/circles/person/friends";
        try {
            RequestParams params = new RequestParams();
            // Form fields for a PUT. An empty localname is sent as it is.
            params.put("localname", personalInfo.localname);
            params.put("contcactid", personalInfo.userid + "");
            httpClient.put(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String content) {
                    super.onSuccess(statusCode, headers, content);
                    // Only status 200 proceeds. Any other success status is passed to the caller's
                    // Handler as an empty message whose what is that status.
                    if (statusCode == 200) {
                        // Queued before the UI notification. That task sends 200 to the caller's
                        // Handler itself.
                        updateFriendsInfo(personalInfo, handler);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                PersonLocalName localName = new PersonLocalName();
                                localName.userid = personalInfo.userid;
                                localName.localname = personalInfo.localname;
                                mCircleContext.notifyUpdate(PersonLocalName.class, personalInfo.userid, localName);
                            }
                        });
                        // A second queued task writes localname again and also recomputes sortKey
                        // for every Friend row with this userid.
                        executeDBOperation(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Dao<Friend,Integer> friendDao = mDbHelper
                                            .getDao(Friend.class);
                                    List<Friend> myfriends =friendDao.queryBuilder().where()
                                            .eq("userid", personalInfo.userid).query();
                                    PinyinHelper pin = new PinyinHelper();
                                    String sortKey;
                                    
                                    for (Friend friend : myfriends) {
                                        friend.localname = personalInfo.localname;
                                        // The sort name is localname when set, otherwise nickname.
                                        // With both empty the key becomes "#", and otherwise it is
                                        // the pinyin of the name joined with no separator.
                                        String name = TextUtils.isEmpty(friend.localname)?friend.nickname:friend.localname;
                                        if (TextUtils.isEmpty(name)) {
                                            sortKey = "#";
                                        } else {
                                        	sortKey = pin.getPinyins(name,"");
                                        }
                                        friend.sortKey = sortKey;
                                        friendDao.update(friend);
                                       
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    } else {
                        handler.sendEmptyMessage(statusCode);
                    }

                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // Network failures reach only the base class, so the caller's Handler receives
                    // no message.
                    super.onFailure(error, content);
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.getMessage());
        }

    }

    private void updateFriendsInfo(final Friend personalInfo, final Handler handler) {
        executeDBOperation(new Runnable() {

            @Override
            public void run() {
                try {
                    LogF.d(TAG, personalInfo.localname);
                    Dao<Friend,Integer> friendDao = mDbHelper
                            .getDao(Friend.class);
                    // Every Friend row with this userid gets the new localname, including an empty
                    // one.
                    List<Friend> myfriends =friendDao.queryBuilder().where()
                            .eq("userid", personalInfo.userid).query();
                    for (Friend friend : myfriends) {
                        friend.localname = personalInfo.localname;
                        friendDao.update(friend);
                       
                    }
                    // 改备注名
                    handler.sendEmptyMessage(200);
                    List<Broadcast> broadCast = loadUserBroadcast(personalInfo.userid);
                    for (Broadcast b : broadCast) {
                        // The display name is the new localname when set, otherwise
                        // personalInfo.nickname. Each broadcast of the user in every manager is
                        // then saved under its own id.
                        b.username = TextUtils.isEmpty(personalInfo.localname) ? personalInfo.nickname
                                : personalInfo.localname;
                        updateBroadcast(b.broadid, b);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(201);
                }

            }
        });
    }

    /********************************* Black **************************************/
    /***
     * 添加黑名单
     * 
     * @param uids 添加的用户的id
     */
    public void black(List<Long> uids) {

        try {
            String savedata = Util4Broadcast.getGsonInstance().toJson(uids);
            Log.i(TAG, "-->> createBroadcast json=" + savedata);
            StringEntity entity = null;
            entity = new StringEntity(savedata, "UTF-8");
            // With isAdd true, the handler sets isblack on every broadcast of these users after
            // the server replies.
            httpClient.postJson(mContext, "http://203.0.113.2:80/circles/person/black", entity, "application/json",
                    new RelationAsyncHttpResponse4Black(true, uids), null);

        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }
    }

    public void removeBlack(List<Long> uids) {

        try {
            String savedata = Util4Broadcast.getGsonInstance().toJson(uids);
            Log.i(TAG, "-->> createBroadcast json=" + savedata);
            StringEntity entity = null;
            entity = new StringEntity(savedata, "UTF-8");
            // Same body format as black. isAdd false makes the handler clear isblack.
            httpClient.postJson(mContext, "http://203.0.113.2:80/circles/person/black/delete", entity,
                    "application/json", new RelationAsyncHttpResponse4Black(false, uids), null);

        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }
    }

    /**************************** Attention ******************************************/
    /***
     * 添加关注
     * 
     * @param uids 添加的用户的id
     */
    public void attention(List<Long> uids) {

        try {
            String savedata = Util4Broadcast.getGsonInstance().toJson(uids);
            Log.i(TAG, "-->> createBroadcast json=" + savedata);
            StringEntity entity = null;
            entity = new StringEntity(savedata, "UTF-8");
            // With isAdd true, the handler sets isattention and clears isshield on every broadcast
            // of these users.
            httpClient.postJson(mContext, "http://203.0.113.2:80/circles/person/attention", entity,
                    "application/json", new RelationAsyncHttpResponse4Attention(true, uids), null);

        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }
    }

    public void removeAttention(List<Long> uids) {

        try {
            String savedata = Util4Broadcast.getGsonInstance().toJson(uids);
            Log.i(TAG, "-->> createBroadcast json=" + savedata);
            StringEntity entity = null;
            entity = new StringEntity(savedata, "UTF-8");
            // isAdd false clears isattention and leaves isshield as it was.
            httpClient.postJson(mContext, "http://203.0.113.2:80/circles/person/attention/delete", entity,
                    "application/json", new RelationAsyncHttpResponse4Attention(false, uids), null);

        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }
    }

    /***
     * 将用户id拼接为以逗号分隔的字符串
     * 
     * @param uids
     * @return
     */
    private String makeParamsUid(long[] uids) {
        // Joins with commas and then cuts the trailing comma, for example {3,5} gives "3,5," and
        // then "3,5". An empty array reaches substring(0, -1), which throws
        // StringIndexOutOfBoundsException.
        String result = "";
        for (int i = 0; i < uids.length; i++) {
            result = result + uids[i] + ",";
        }
        return result.substring(0, result.length() - 1);
    }

    /***
     * 将返回结果按成功和失败分组
     * 
     * @param results
     * @return
     */
    private Map<String, List<Long>> dealReturnDatas(List<Map<Long, Boolean>> results) {
        // Splits every entry of every map by its Boolean value, for example [{3:true},{5:false}]
        // gives succ [3] and fail [5]. The order inside one map follows its keySet iteration.
        Map<String, List<Long>> map = new HashMap<String, List<Long>>();
        List<Long> succList = new ArrayList<Long>();
        List<Long> failList = new ArrayList<Long>();
        for (Map<Long, Boolean> result : results) {
            for (Long uid : result.keySet()) {
                if (result.get(uid).booleanValue()) {
                    succList.add(uid);
                } else {
                    failList.add(uid);
                }
            }
        }
        map.put("succ", succList);
        map.put("fail", failList);
        return map;
    }

    /**************************** RelationAsyncHttpResponse ******************************************/

    /*******************************
     * AsyncHttpResponse for shield ******************************************
     */
    class RelationAsyncHttpResponse4Shield extends AsyncHttpResponseHandler {

        /**
         * Chooses between setting and clearing the shield flag.
         */
        private boolean isAdd;
        /**
         * The ids sent in the request. They decide which users' broadcasts change locally.
         */
        private List<Long> uids;

        public RelationAsyncHttpResponse4Shield(boolean isAdd, List<Long> uids) {
            this.isAdd = isAdd;
            this.uids = uids;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {

            // 黑名单和关注接口的返回值
            JsonHandler<BlackShieldAttentionResponse> handler = new JsonHandler<BlackShieldAttentionResponse>(
                    BlackShieldAttentionResponse.class);
            BlackShieldAttentionResponse black = handler.parseToBean(responseBody);
            List<Integer> resultCode = black.data;
            List<Long> failLs = new ArrayList<Long>();
            for (Long uid : uids) {
                // Each uid's broadcasts are gathered from every manager, flagged and saved one by
                // one on the callback thread. Shielding also clears isattention, which mirrors the
                // attention handler clearing isshield.
                for (Broadcast b : loadUserBroadcast(uid)) {
                    b.isshield = isAdd ? 1 : 0;
                    if (b.isshield == 1) {
                        b.isattention = 0;
                    }
                    updateBroadcast(b.broadid, b);
                }
            }
            // The UI is told through the fixed key -1024L: notifyUpdate after adding and
            // notifyDelete after removing.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (isAdd) {
                        if (failLs.size() > 0) {
                            for (Long uid : failLs) {
                                RelationModel record = new RelationModel();
                                record.userid = uid;
                                mCircleContext.notifyUpdate(RelationModel.class, -1024L, record);
                            }
                            return;
                        }
                        mCircleContext.notifyUpdate(RelationModel.class, -1024L, null);
                    } else {
                        if (failLs.size() > 0) {
                            for (Long uid : failLs) {
                                RelationModel record = new RelationModel();
                                record.userid = uid;
                                mCircleContext.notifyDelete(RelationModel.class, -1024L, null);
                            }
                        } else {
                            mCircleContext.notifyDelete(RelationModel.class, -1024L, null);
                        }
                    }

                }
            });

        }

        @Override
        public void onFailure(Throwable error, String content) {
            // An HTTP error turns its status code into text through
            // Constant.getRelationTosatString. Anything else shows a generic failure toast. Local
            // flags are untouched on failure.
            if (error instanceof HttpResponseException) {
                HttpResponseException er = (HttpResponseException) error;
                int code = er.getStatusCode();
                String toastStrs = Constant.getRelationTosatString(mContext, code);
                showToast(toastStrs);
            } else {
                showToast(R.string.toast_setup_failed);
            }
        }

    }

    class RelationAsyncHttpResponse4Black extends AsyncHttpResponseHandler {

        /**
         * Chooses between setting and clearing isblack.
         */
        private boolean isAdd;
        private List<Long> uids;

        public RelationAsyncHttpResponse4Black(boolean isAdd, List<Long> uids) {
            this.isAdd = isAdd;
            this.uids = uids;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {

            // 黑名单和关注接口的返回值
            JsonHandler<BlackShieldAttentionResponse> handler = new JsonHandler<BlackShieldAttentionResponse>(
                    BlackShieldAttentionResponse.class);

            BlackShieldAttentionResponse black = handler.parseToBean(responseBody);
            List<Integer> resultCode = black.data;
            List<Long> failLs = new ArrayList<Long>();
            for (Long uid : uids) {
                for (Broadcast b : loadUserBroadcast(uid)) {
                    // Only isblack changes. isshield and isattention are left as they are, unlike
                    // in the shield and attention handlers.
                    b.isblack = isAdd ? 1 : 0;
                    updateBroadcast(b.broadid, b);
                }
            }
            // Same notification scheme, with the fixed key -1024L, as the shield handler.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (isAdd) {
                        if (failLs.size() > 0) {
                            for (Long uid : failLs) {
                                RelationModel record = new RelationModel();
                                record.userid = uid;
                                mCircleContext.notifyUpdate(RelationModel.class, -1024L, record);
                            }
                            return;
                        }
                        mCircleContext.notifyUpdate(RelationModel.class, -1024L, null);
                    } else {
                        if (failLs.size() > 0) {
                            for (Long uid : failLs) {
                                RelationModel record = new RelationModel();
                                record.userid = uid;
                                mCircleContext.notifyDelete(RelationModel.class, -1024L, null);
                            }
                        } else {
                            mCircleContext.notifyDelete(RelationModel.class, -1024L, null);
                        }
                    }

                }
            });

        }

        @Override
        public void onFailure(Throwable error, String content) {
            // Same error-to-toast mapping as the shield handler. No local state changes on
            // failure.
            if (error instanceof HttpResponseException) {
                HttpResponseException er = (HttpResponseException) error;
                int code = er.getStatusCode();
                String toastStrs = Constant.getRelationTosatString(mContext, code);
                showToast(toastStrs);
            } else {
                showToast(R.string.toast_setup_failed);
            }

        }

    }

    /*******************************
     * AsyncHttpResponse for attention ******************************************
     */
    class RelationAsyncHttpResponse4Attention extends AsyncHttpResponseHandler {

        /**
         * Chooses between setting and clearing isattention.
         */
        private boolean isAdd;
        private List<Long> uids;

        public RelationAsyncHttpResponse4Attention(boolean isAdd, List<Long> uids) {
            this.isAdd = isAdd;
            this.uids = uids;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {

            // 黑名单和关注接口的返回值
            JsonHandler<BlackShieldAttentionResponse> handler = new JsonHandler<BlackShieldAttentionResponse>(
                    BlackShieldAttentionResponse.class);
            BlackShieldAttentionResponse black = handler.parseToBean(responseBody);
            List<Integer> resultCode = black.data;
            List<Long> failLs = new ArrayList<Long>();
            for (Long uid : uids) {
                for (Broadcast b : loadUserBroadcast(uid)) {
                    // Following a user clears isshield, so a broadcast never ends up both attended
                    // and shielded through this handler. Unfollowing leaves isshield unchanged.
                    b.isattention = isAdd ? 1 : 0;
                    if (b.isattention == 1) {
                        b.isshield = 0;
                    }
                    updateBroadcast(b.broadid, b);
                }
            }
            // Same notification scheme, with the fixed key -1024L, as the other relation handlers.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (isAdd) {
                        if (failLs.size() > 0) {
                            for (Long uid : failLs) {
                                RelationModel record = new RelationModel();
                                record.userid = uid;
                                mCircleContext.notifyUpdate(RelationModel.class, -1024L, record);
                            }
                            return;
                        }
                        mCircleContext.notifyUpdate(RelationModel.class, -1024L, null);
                    } else {
                        if (failLs.size() > 0) {
                            for (Long uid : failLs) {
                                RelationModel record = new RelationModel();
                                record.userid = uid;
                                mCircleContext.notifyDelete(RelationModel.class, -1024L, null);
                            }
                        } else {
                            mCircleContext.notifyDelete(RelationModel.class, -1024L, null);
                        }
                    }

                }
            });

        }

        @Override
        public void onFailure(Throwable error, String content) {
            // Same error-to-toast mapping as the other relation handlers.
            if (error instanceof HttpResponseException) {
                HttpResponseException er = (HttpResponseException) error;
                int code = er.getStatusCode();
                String toastStrs = Constant.getRelationTosatString(mContext, code);
                showToast(toastStrs);
            } else {
                showToast(R.string.toast_setup_failed);
            }

        }

    }

    /*********************** Others *******************/
    /**
     * 从所有管理器中收集指定用户的动态
     * 
     * @param userId
     * @return
     */
    public List<Broadcast> loadUserBroadcast(long userId) {
        // Concatenates each manager's results in registration order. If several managers return
        // the same broadcast, it appears once per manager, and callers then update it that many
        // times.
        List<Broadcast> data = new ArrayList<Broadcast>();
        for (BroadcastManager manager : managerList) {
            // 子类可能返回null
            List<Broadcast> bs = manager.loadUsersBroadcastByUserId(userId);
            if (bs != null && bs.size() > 0)
                data.addAll(bs);
        }
        return data;
    }

    /**
     * 转发动态
     * 
     * @param broadcast
     * @param content
     * @param loadDataListener
     */
    public void shareBroadcast(final Broadcast broadcast, String content,
            final BaseManager.LoadDataListener<String> loadDataListener) {
        TranspondModle transpondModle = new TranspondModle();
        transpondModle.bid = broadcast.broadid + "";
        transpondModle.content = content;
        // msgkey is the user id digits followed by the current milliseconds. The body also carries
        // the broadcast id and the share text.
        transpondModle.msgkey = Account.getUserId() + "" + System.currentTimeMillis();

        Gson gson = Util4Broadcast.getGsonInstance();

        String savedata = gson.toJson(transpondModle);

        StringEntity entity = null;
        try {
            entity = new StringEntity(savedata, "UTF-8");
            httpClient.postJson(mContext, "http://203.0.113.2:80/circles/broadcast/transpond", entity,
                    "application/json", new AsyncHttpResponseHandler() {

                        @Override
                        public void onFailure(Throwable error, String content) {

                            if (error instanceof HttpResponseException) {
                                HttpResponseException er = (HttpResponseException) error;
                                int code = er.getStatusCode();

                                // A 207 response also removes the shared broadcast locally and
                                // notifies its deletion. The listener still gets onFailed("207").
                                if (code == 207) {
                                    deleteFailedBroadcast(broadcast.broadid, broadcast);
                                }
                                final int resultCode = code;
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        loadDataListener.onFailed(resultCode + "");

                                    }
                                });

                            } else {
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Errors that are not HTTP responses forward the raw body
                                        // as the failure message.
                                        loadDataListener.onFailed(content);

                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String content) {

                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // Success changes nothing locally; it only reports null data
                                    // to the listener.
                                    loadDataListener.onFinish(null, LoadFrom.SERVER);

                                }
                            });
                        }
                    }, null);
        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }

    }

    /***
     * 删除失败动态
     * 
     * @param broadid
     * @param broadCastTemp
     */
    public void deleteFailedBroadcast(final long broadid, final Broadcast broadCastTemp) {
        // The local removal runs on the caller's thread. Only the UI notification is posted to
        // mHandler.
        deleteBroadcast(broadid);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCircleContext.notifyDelete(Broadcast.class, broadid, broadCastTemp);
            }
        });
    }

    /*************** 修改动态中img，video，voice等的对应标签的值 ***************/
    /**
     * 根据动态类型把附件分配到对应的列表
     * 
     * @param datas
     * @return
     */
    public List<Broadcast> modifyAttachment(List<Broadcast> datas) {
        List<Broadcast> data = new ArrayList<Broadcast>();

        for (Broadcast b : datas) {
            // The attachment list becomes allattachments and one typed list, chosen by broadtype:
            // 1, 4, 6 and 7 give images, 2 gives videos, 3 gives voices, and any other type fills
            // allattachments only. All of them share the same list object. Items without
            // attachments keep the lists they already had.
            if (b.attachment != null && b.attachment.size() > 0) {
                b.allattachments = b.attachment;
                switch (b.broadtype) {
                case 1:
                case 4:
                case 6:
                case 7:
                    b.images = b.attachment;
                    break;
                case 2:
                    b.videos = b.attachment;
                    break;
                case 3:
                    b.voices = b.attachment;
                    break;
                }
            }

            // Every item, with or without attachments, then gets its flags from buddysettingflag.
            // The returned list holds the same objects in the input order.
            b = parseBuddysettingflag(b);
            data.add(b);
        }
        return data;
    }

    /**
     * 根据buddysetting的值设置对应的flag
     * 
     * @param broadcast
     */
    public Broadcast parseBuddysettingflag(Broadcast broadcast) {

        // Flags are only ever set to 1 here, never cleared. For example, 3 sets isattention and
        // isblack, 6 sets isblack and isshield, and any other value leaves all three unchanged.
        switch (broadcast.buddysettingflag) {
        case 1:
            broadcast.isattention = 1; // 关注
            break;
        case 6:
            broadcast.isblack = 1; // 黑名单
            broadcast.isshield = 1; // 屏蔽
            break;
        case 2:
            broadcast.isblack = 1; // 黑名单
            break;
        case 3:
            broadcast.isattention = 1; // 关注
            broadcast.isblack = 1; // 黑名单
            break;
        case 4:
            broadcast.isshield = 1; // 屏蔽
            break;
        }

        return broadcast;
    }

    /**
     * 获取用户的Mobile
     * 
     * @param userid 目标用户ID
     * @return
     */
    private String getUserMobile(long userid) {

        try {
            // Reads the first Friend row with this userid without taking sDBLock. A null mobile on
            // that row is returned as it is, and string concatenation in giveFlow turns it into
            // "null".
            List<Friend> query = mDbHelper.getDao(Friend.class).queryBuilder().where().eq("userid", userid)
                    .query();
            if (query != null && query.size() > 0) {
                return query.get(0).mobile;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return "-1";
    }
}
