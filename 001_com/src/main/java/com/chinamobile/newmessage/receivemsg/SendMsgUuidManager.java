/*
 * Records which message uuids were sent by which logged-in user, keeping them both in a static
 * in-memory map and in the NewMsgRecvMsgId table of an encrypted database. When the lazily created
 * singleton is first constructed, it copies rows from a legacy unencrypted database into the new
 * one, deletes the legacy file, and then loads all stored pairs into the map. saveSendMsgUuId
 * writes to both stores, while isSelfSend answers from the map alone.
 */
package com.chinamobile.newmessage.receivemsg;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.chinamobile.newmessage.NewMessageDbHelper;
import com.cmcc.cmrcs.android.ui.App;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import greenDao.db.MyEncryptedOpenHelper;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 作用:通过mMessageIDMap维护发送信息的uuid
 * 该类是一个单例
 */
public class SendMsgUuidManager {
    private static final String TAG = "mqttsdk-SendMsgUuidManager";
    private static SendMsgUuidManager mInstance;
    private NewMessageDbHelper dbHelper;
    /**
     * Maps each uuid to the user name that was logged in when it was saved; it is static, so it
     * outlives any instance.
     */
    private static ConcurrentHashMap<String, String> mMessageIDMap = new ConcurrentHashMap<>();

    /**
     * The second null test, made inside the class lock, stops a thread that waited on the lock
     * from building a second instance.
     */
    public static SendMsgUuidManager getInstance() {
        if (mInstance == null) {
            synchronized (SendMsgUuidManager.class) {
                if (mInstance == null) {
                    mInstance = new SendMsgUuidManager();
                }
            }
        }
        return mInstance;
    }

    private SendMsgUuidManager() {
        Context context = App.getAppContext();
        dbHelper = NewMessageDbHelper.getDbHelper(context);

        // Migration runs only when the legacy file exists, and the file is deleted after the
        // attempt even if copying threw.
        String oldDBName = "newmessagedb";
        File oldDbFile = context.getDatabasePath(oldDBName);
        //兼容老数据
        if (oldDbFile.exists()) {
            SQLiteDatabase oldDb = context.openOrCreateDatabase(oldDBName, Context.MODE_PRIVATE, null);
            String[] lColumns = {"MESSAGE_ID", "USER_NAME"};
            Cursor lOldDbCursor = null;
            try {
                lOldDbCursor = oldDb.query("NewMsgRecvMsgId", lColumns, null, null, null, null, null);
                while (lOldDbCursor.moveToNext()) {
                    String lUuid = lOldDbCursor.getString(0);
                    String lUserName = lOldDbCursor.getString(1);
                    dbHelper.insert(lUuid, lUserName);
                }
                oldDb.close();
            } catch (Exception e) {
                LogF.e(TAG, "mirgate error:" + e);
            } finally {
                if (lOldDbCursor != null) {
                    lOldDbCursor.close();
                }
            }
            oldDbFile.delete();
        }

        String[] clomuns = {"uuid", "user_name"};
        net.sqlcipher.Cursor cursor = null;
        try {
            net.sqlcipher.database.SQLiteDatabase db = dbHelper.getWritableDatabase(MyEncryptedOpenHelper.DBPASSWORD);
            cursor = db.query("NewMsgRecvMsgId", clomuns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String lUuid = cursor.getString(cursor.getColumnIndex("uuid"));
                String lUserName = cursor.getString(cursor.getColumnIndex("user_name"));
                mMessageIDMap.put(lUuid, lUserName);
            }
        } catch (Exception e) {
            // On any load error the constructor returns early, leaving the map with whatever rows
            // were read before the error; finally still closes the cursor.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized void saveSendMsgUuId(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            // Both stores record the user who is logged in at save time; a null or empty uuid is
            // ignored.
            mMessageIDMap.put(uuid, MainProxy.instance.getServiceInterface().getLoginUserName());
            dbHelper.insert(uuid, MainProxy.instance.getServiceInterface().getLoginUserName());
        }
    }

    /**
     * True only when the uuid is in the map under the user logged in now; a null user or null uuid
     * gives false.
     */
    public boolean isSelfSend(String uuid) {
        String user = MainProxy.instance.getServiceInterface().getLoginUserName();
        return user != null && uuid != null && user.equals(mMessageIDMap.get(uuid));
    }

    public void doDeleteData(String uuid) {
        // Passes the current login user name to dbHelper.clearData.
        String user = MainProxy.instance.getServiceInterface().getLoginUserName();
        dbHelper.clearData(user);
    }
}
