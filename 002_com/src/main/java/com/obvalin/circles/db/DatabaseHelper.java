/*
 * OrmLite open helper for a database file named after the caller's dbName, at schema version 3.
 * onCreate creates each model table only if it is absent and then releases a static latch.
 * onUpgrade drops the Broadcast table and reruns onCreate. waitForInit lets other threads block
 * until that latch is released, and the DAO getters each cache one DAO per model in this instance.
 * The latch is static, so it is shared by helpers for different database names and stays open once
 * counted down.
 */
package com.obvalin.circles.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.model.ContactModel;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.FriendAndCircleGroup;
import com.obvalin.circles.model.Hidden;
import com.obvalin.circles.model.MsgNotifyModel;
import com.obvalin.circles.model.MyFlowModel;
import com.obvalin.circles.model.PraisesData;
import com.obvalin.circles.model.RecommendFriend;
import com.obvalin.circles.model.RedBagModel;
import com.obvalin.circles.model.ShareCards;
import com.obvalin.circles.model.VerifyBeanModel;
import com.obvalin.circles.model.VestModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.util.concurrent.CountDownLatch;

/**
 * OrmLite 数据库操作帮助类
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Created by the first onCreate or onUpgrade and null before that, in which case waitForInit
     * returns at once; one count-down releases waiters for every helper instance.
     */
    private static CountDownLatch latch = null;
    private String mDatabaseName;
    private String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * 数据库版本
     */
    public static final int DATABASE_VERSION = 3;

    public static final String SHAREPERFERENCE_KEY = "version";

    /**
     * 数据库配置文件
     */
    public static final String SHAREPREFERENCE_FILE = "db";

    public DatabaseHelper(Context context,String dbName) {
        // Both the opened file and the logged name get ".db" appended, e.g. dbName "abc" opens
        // "abc.db".
        super(context, dbName+".db", null, DATABASE_VERSION);
        mDatabaseName = dbName+".db";
    }

    @Override
    public void onCreate(SQLiteDatabase arg0, ConnectionSource source) {
        // Created here too so onCreate works whether the framework calls it or onUpgrade does.
        if(latch == null)
            latch = new CountDownLatch(1);
        // Tables are created through the inherited connectionSource field rather than the source
        // argument; a failure on one table skips every table after it and is only logged.
        try {
            Log.i(TAG, "-->> DatabaseHelper.onCreate dbName=" + mDatabaseName);

            // Model类处理
            TableUtils.createTableIfNotExists(connectionSource, Broadcast.class);
            TableUtils.createTableIfNotExists(connectionSource, Attachment.class);
            TableUtils.createTableIfNotExists(connectionSource, PraisesData.class);
            TableUtils.createTableIfNotExists(connectionSource, ShareCards.class);
            TableUtils.createTableIfNotExists(connectionSource,Comment.class);
            TableUtils.createTableIfNotExists(connectionSource,CircleGroup.class);
            TableUtils.createTableIfNotExists(connectionSource, MsgNotifyModel.class);
            TableUtils.createTableIfNotExists(connectionSource, VestModel.class);
            TableUtils.createTableIfNotExists(connectionSource, Friend.class);
            TableUtils.createTableIfNotExists(connectionSource, FriendAndCircleGroup.class);
            TableUtils.createTableIfNotExists(connectionSource, ContactModel.class);
            TableUtils.createTableIfNotExists(connectionSource, RecommendFriend.class);
            TableUtils.createTableIfNotExists(connectionSource, Hidden.class);
            TableUtils.createTableIfNotExists(connectionSource, MyFlowModel.class);
            TableUtils.createTableIfNotExists(connectionSource, RedBagModel.class);
        } catch (Exception e) {
            Log.i(TAG, "-->> DatabaseHelper.onCreate exception e.message=" + e.getMessage());
        }
        // Runs after the try, so waiters are released even when some tables were not created.
        latch.countDown();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer,
                          int newVer) {
        if(latch == null)
            latch = new CountDownLatch(1);
        try {
            Log.i(TAG, "-->> DatabaseHelper.onUpgrade dbName=" + mDatabaseName);
            // Only the Broadcast table is dropped. onCreate then recreates it and any other
            // tables that do not yet exist, leaving existing tables in place.
            TableUtils.dropTable(connectionSource, Broadcast.class, true);
            // onCreate counts the latch down, releasing waiters after an upgrade; if dropTable
            // throws, onCreate is skipped and this call does not count the latch down.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (Exception e) {
            Log.e(TAG, "Unable to upgrade database from version " + oldVer + " to new " + newVer, e);
        }
    }

    // Model数据处理
    private Dao<Broadcast, Integer> mBroadcastDao;
    private Dao<MsgNotifyModel, Integer> mMsgNotifyDao;
    private Dao<VestModel,Integer> mVestModelDao;
    private Dao<VerifyBeanModel,Integer> mVerifyModelDao;
    private Dao<ContactModel, Integer> mPerContactsDao;
    private Dao<RecommendFriend,Integer> mRecommendFriendDao;

    /**
     * Each getter asks OrmLite once and keeps the DAO in its field; a SQLException from getDao
     * propagates and leaves the field null, so the next call tries again.
     */
    public Dao<Broadcast, Integer> getBroadcastDao() throws java.sql.SQLException {
        if (mBroadcastDao == null) {
            mBroadcastDao = getDao(Broadcast.class);
        }
        return mBroadcastDao;
    }

    public Dao<MsgNotifyModel, Integer> getMsgNotifyDao() throws java.sql.SQLException {
        if (mMsgNotifyDao == null) {
            mMsgNotifyDao = getDao(MsgNotifyModel.class);
        }
        return mMsgNotifyDao;
    }
    public Dao<VestModel,Integer> getVestModelDao() throws java.sql.SQLException{
        if(mVestModelDao == null){
            mVestModelDao = getDao(VestModel.class);
        }
        return mVestModelDao;
    }
    public Dao<VerifyBeanModel,Integer> getVerifyModelDao() throws java.sql.SQLException{
        if(mVerifyModelDao == null){
            mVerifyModelDao = getDao(VerifyBeanModel.class);
        }
        return mVerifyModelDao;
    }
    public Dao<ContactModel, Integer> getPerContactDao() throws java.sql.SQLException {
        if (mPerContactsDao == null) {
            mPerContactsDao = getDao(ContactModel.class);
        }
        return mPerContactsDao;
    }
    public Dao<RecommendFriend,Integer> getRecommendFriendDao() throws java.sql.SQLException{
        if(mRecommendFriendDao==null){
            mRecommendFriendDao = getDao(RecommendFriend.class);
        }
        return mRecommendFriendDao;
    }
    /**
     * Returns only once the latch reaches zero: an interrupt is printed and the wait resumes, and
     * the thread's interrupt status is not restored.
     */
    public void waitForInit() {
        if (latch != null) {
            while (true) {
                try {
                    latch.await();
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
