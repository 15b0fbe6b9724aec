/*
 * Runs as an Android service that backs up one-to-one chats, group chats, group files, SMS and
 * favorites to a remote message store through ImApi, and restores them into the local content
 * providers. Each run starts from an intent command and a token request, then moves through states
 * posted to a main-thread Handler, while the database and ImApi work runs in order on one
 * background executor. A backup sends one object per round trip: each successful append callback
 * posts BACKUP_CREATE, which picks the next pending item until none remain. A restore receives
 * objects through listener callbacks, dispatches them by object type, and skips message ids
 * already present in key sets loaded before the session begins. When a message pass reports
 * logout, the same flow runs once more in favorite mode, and only the end of that second pass
 * records the completion time.
 */
package com.welravio.rcs.business.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.welravio.rcs.business.listener.BusinessMsgListener;
import com.ixvono.business.model.GroupInfo;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.model.Location;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.call.util.PhoneNumberUtil;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.ixvono.core.juphoonwrapper.IGeolocationWrapper;
import com.welravio.rcs.core.wrapper.ImApi;
import com.welravio.rcs.core.wrapper.SdkWrapperManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FavoriteUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.RcsImDb;
import com.ixvono.core.util.RcsUri;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.welravio.rcs.util.Type;
import com.zenrimex.cmcc.app.lemon.MtcByteArray;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The run-state flags and userPhone are static, so onStartCommand sees them across service
 * instances. Instance state (session id, pending lists, key sets) is touched from the main-thread
 * handler and from the single executor thread. Backup tasks read the pending lists on the executor
 * while the handler only checks their sizes.
 */
public class BackupService extends Service {
    /* 当前运行类型 */
    public static int runType = 0;
    
    /* 备份短信是否开启 */
    public static boolean hasSmsToBackup = false;
    
    /* 备份/恢复是否开启 */
    public static boolean isRunning = false;
    
    /**
     * Chooses between the Favorite and Message tables and between the "msgFavorite" and
     * "msgBackup" session names. It is set true only by the *_LOGIN_MSG handler cases. It is
     * cleared when a new command starts and when a favorite pass reports logout.
     */
    public static boolean isFavoriteMode = false;

    /* IM接口 */
    private ImApi imApi;

    /* 线程池 */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /* IM会话ID */
    private int sessionId = -1;
    
    /**
     * Stays null when initHandler finds no BusinessMsgListener instance. Every post guarded by a
     * "handler!=null" check is then skipped.
     */
    private Handler handler;

    /* IM待备份内容 */
    private ArrayList<Integer> pendingMsgIds = new ArrayList<Integer>();
    /**
     * Row _ids from the Group table whose address belongs to a conversation with box_type bit 8
     * set. Each backupGroup call removes the first entry and sends that group with its messages.
     */
    private ArrayList<Integer> pendingGroupIds = new ArrayList<Integer>();
    /**
     * Row _ids from GroupMessage that match GROUP_FILE_WHERE. Each backupGroupFile call removes
     * the first one and sends it through backupFile as an Ad-Hoc file object.
     */
    private ArrayList<Integer> pendingGroupFileIds = new ArrayList<Integer>();
    
    /* 1对1,短信,群聊恢复时已有的内容 */
    private LinkedHashSet<String> backedUpMsgKeys = new LinkedHashSet<String>();
    /**
     * Keys of the form address-date in which the last three digits of the date are replaced by
     * 000. SMS restored from the vmsg file carry only whole seconds, so this lets them match
     * stored rows. For example, address A with date 123456789 gives the key A-123456000.
     */
    private LinkedHashSet<String> smsKeys = new LinkedHashSet<String>();
    /**
     * Holds the msg_id values already in the Favorite table. The restore code inserts a favorite
     * when its id is missing here and only updates the lock state when it is present.
     */
    private LinkedHashSet<String> favoriteMsgKeys = new LinkedHashSet<String>();
    /**
     * Holds group message msg_ids. restoreGroup and the Ad-Hoc branch of restoreFile both check it
     * before inserting and add the id afterwards, so an id received twice is inserted once.
     */
    private LinkedHashSet<String> groupMsgKeys = new LinkedHashSet<String>();

    /* 登录用户手机号 */
    private static String userPhone = "";

    /**
     * Returning null means clients cannot bind to this service. Work starts only through
     * onStartCommand intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Creates the handler and registers the listener once, before any command arrives.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initHandler();
    }

    /**
     * Reads the command from the "cmd_name" extra. A null intent gives -1, which matches no
     * branch.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int cmd = -1;
        if(intent!=null){
            cmd = intent.getIntExtra("cmd_name", -1);
        }
        LogF.d(TAG,"supportFile=true,supportFavorite:true");
        LogF.w(TAG,"debug:true,onStartCommand:"+cmd);
        // Answers a query command in any state. It broadcasts "switchstate" with the stored backup
        // and restore times (-1 when never set) and the current runType, and starts nothing.
        if(BACKUP_QUERY_TYPE == cmd){
        	SharedPreferences preferences = getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
        	Intent in = new Intent("switchstate");
        	in.putExtra("backup_last_time",preferences.getLong("backup_last_time", -1));
        	in.putExtra("restore_last_time",preferences.getLong("restore_last_time", -1));
        	in.putExtra("runing_type",runType);
        	this.sendBroadcast(in);
            return super.onStartCommand(intent, flags, startId);
        }
        if (!isRunning){
            // runType takes the command even when it matches neither branch below. For example, -1
            // from a null intent is stored while isRunning stays false.
            runType = cmd;
           
            if(BACKUP_TYPE == cmd){
                isFavoriteMode = false;
                isRunning = true;
                // On token success, the user name and token are written into RcsImDb before
                // BACKUP_LOGIN (the literal 1) is posted, so the login that follows uses them. An
                // empty token posts nothing and leaves isRunning true.
                SimInfoManager.getInstance(this).requestToken(new SimInfoManager.TokenCallback() {
                        public void onSuccess(final String token) {
                            if (!TextUtils.isEmpty(token)){
                                userPhone = NumberUtils.formatPhone(getCmccNumber());
                                Log.d(TAG,"login:"+userPhone);
                                // 设置登录账号、密码
                                RcsImDb.RCSImDbSetMsUserName(userPhone);
                                RcsImDb.RCSImDbSetMsUserPwd(token);
                                if(handler!=null)
                                    handler.sendEmptyMessage(1);
                            }else{
                                LogF.e(TAG,"SdkWrapperManager is null!! Auth.onSuccess:tokey="+token);
                            }
                        }
    
                        public void onSuccess(final String phone, final String token) {
                            LogF.eSecureLog(TAG, "Auth.onSuccess" + "("+ phone + "," + token + ")");
                        }
    
                        // Clears isRunning and posts ERROR_ID with arg1 1, so the failure handler
                        // shows the backup failure text.
                        public void onFail(int code) {
                            LogF.e(TAG, "Auth.onFail");
                            isRunning = false;
                            Message message = handler.obtainMessage(ERROR_ID);
                            message.arg1 = 1;
                            message.sendToTarget();
                        }
                    });
                // Arms the ten-minute timeout (600000 ms = 10 × 60 × 1000). Message 255 clears the
                // run flags if it fires.
                if(handler!=null)
                    handler.sendEmptyMessageDelayed(255, 600000L);
            }else if(RESTORE_TYPE == cmd){
                //恢复
                isFavoriteMode = false;
                isRunning = true;
                // Same flow as the backup branch, but on success it posts RESTORE_LOGIN (the
                // literal 2).
                SimInfoManager.getInstance(this).requestToken(new SimInfoManager.TokenCallback() {
                        public void onSuccess(final String token) {
                            if (!TextUtils.isEmpty(token)){
                                userPhone = NumberUtils.formatPhone(getCmccNumber());
                                RcsImDb.RCSImDbSetMsUserName(userPhone);
                                RcsImDb.RCSImDbSetMsUserPwd(token);
                                if(handler!=null)
                                    handler.sendEmptyMessage(2);
                            }else{
                                LogF.e(TAG,"SdkWrapperManager is null!! Auth.onSuccess:tokey="+token);
                            }
                        }
    
                        public void onSuccess(final String phone, final String token) {
                            LogF.eSecureLog(TAG, "Auth.onSuccess" + "("
                                + phone + "," + token + ")");
                        }
    
                        public void onFail(int code) {
                            LogF.e(TAG, "Auth.onFail");
                            isRunning = false;
                            Message message = handler.obtainMessage(ERROR_ID);
                            // arg1 0 marks the failure as a restore failure for the ERROR_ID
                            // handler.
                            message.arg1 = 0;
                            message.sendToTarget();
                                
                        }
                    });
                if(handler!=null)
                    handler.sendEmptyMessageDelayed(255, 600000L);
            }
            
        }else{
            // A command that arrives during a run only adds another timeout message. The earliest
            // pending 255 still fires first, and handling any message removes all pending 255
            // messages.
            LogF.w(TAG, "Service is running:"+runType);
            if(handler!=null)
                handler.sendEmptyMessageDelayed(255, 600000L);
        }
    
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns the stored number from the rcs_sp preferences, or "" when the key is absent. The
     * fallback also serves as the sender for SMS files and for group messages without a
     * send_address.
     */
    private String getCmccNumber(){
    	SharedPreferences preferences = getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
    	if(preferences!=null){
    		return preferences.getString("cmcc_number", "");
    	}else{
    		return "";
    	}
    }
    
    /**
     * Returns true when the handler already exists or has just been built. Returns false when
     * BusinessMsgListener.getInstance gives null; then the handler and imApi stay null.
     */
    private boolean initHandler() {
        LogF.w(TAG, "initHandler");
        if (handler == null) {
            BusinessMsgListener businessMsgListener = BusinessMsgListener.getInstance();
            if (businessMsgListener != null) {
                businessMsgListener.register(listener);
                // The no-argument Handler binds to the looper of the thread that calls onCreate,
                // which is the main thread for a service. So every state change below, including
                // the toasts, runs there.
                handler = new Handler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        // Every handled message cancels all pending timeouts. Steps that keep a
                        // run going post a fresh 255, so the timeout fires only when ten minutes
                        // pass without a re-arm.
                        removeMessages(255);
                        switch (msg.what) {
                        case BACKUP_LOGIN:
                            // The start toast appears only for the message pass. The favorite pass
                            // that follows runs without it.
                            if(!isFavoriteMode){
                                Toast.makeText(getApplicationContext(), "开始备份", Toast.LENGTH_SHORT).show();
                            }
                            LogF.w(TAG, "initBackup:favoriteModel="+isFavoriteMode);
                            prepareBackup();
                            break;
                        case RESTORE_LOGIN:
                            if(!isFavoriteMode){
                                Toast.makeText(getApplicationContext(), "开始恢复", Toast.LENGTH_SHORT).show();
                            }
                            LogF.w(TAG, "initRestore:isFavoriteModel="+isFavoriteMode);
                            prepareRestore();
                            break;
                        // Picks the next item in a fixed order: the SMS file, then chat messages,
                        // then groups, then group files, then the end. Each branch queues one
                        // item, and onAppendOk posts the next BACKUP_CREATE. For example, with
                        // SMS, 2 messages and 1 group file, the first BACKUP_CREATE comes from
                        // onCreateOk and handles SMS. Later ones handle message, message, file,
                        // and the fifth calls finishBackup.
                        case BACKUP_CREATE:
                            if (hasSmsToBackup) {
                    			backupSms();
                    		} else if (pendingMsgIds.size() > 0) {
                            	LogF.w(TAG, "backupMessage: size="+pendingMsgIds.size());
                            	backupMessage();
                            } else if (pendingGroupIds.size() > 0) {
                            	LogF.w(TAG, "backupGroup: size="+pendingGroupIds.size());
                            	backupGroup();
                            } else if (pendingGroupFileIds.size() > 0) {
                            	LogF.w(TAG, "backupGroupFile: size="+pendingGroupFileIds.size());
                            	backupGroupFile();
                            } else {
                                finishBackup();
                                // In favorite mode this is the end of the whole backup run. It
                                // saves backup_last_time and broadcasts runing_type 0. After a
                                // message pass, the run continues when the session reports logout.
                                if(isFavoriteMode){
                                	LogF.w(TAG, "backupEnd");
                                    Toast.makeText(getApplicationContext(), "已备份", Toast.LENGTH_SHORT).show();
                                    SharedPreferences preferences = getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
                                    preferences.edit().putLong("backup_last_time", System.currentTimeMillis()).commit();
                                    Intent intent = new Intent("switchstate");
                                    intent.putExtra("backup_last_time",System.currentTimeMillis());
                                    intent.putExtra("restore_last_time",preferences.getLong("restore_last_time", -1));
                                    intent.putExtra("runing_type",0);
                                    sendBroadcast(intent);
                                }else{
                                	LogF.w(TAG, "backupMsgEnd");
                                }
                            }
                            break;
                        case RESTORE_CREATE:
                            // finishRestore queues onto the same executor, so every restore task
                            // queued before this message finishes before the restore end call.
                            finishRestore();
                            if(isFavoriteMode){
                            	LogF.w(TAG, "restoreEnd");
                                Toast.makeText(getApplicationContext(), "已恢复", Toast.LENGTH_SHORT).show();
                                SharedPreferences preferences = getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
                                preferences.edit().putLong("restore_last_time", System.currentTimeMillis()).commit();
                                Intent intent = new Intent("switchstate");
                                intent.putExtra("restore_last_time",System.currentTimeMillis());
                                intent.putExtra("backup_last_time",preferences.getLong("backup_last_time", -1));
                                intent.putExtra("runing_type",0);
                                sendBroadcast(intent);
                            }else{
                            	LogF.w(TAG, "restoreMsgEnd");
                            }
                            break;
                        // Ends the run for any failure. It clears the flags, broadcasts the stored
                        // times with runing_type 0, and shows the backup or restore failure text
                        // according to arg1.
                        case ERROR_ID:
                            runType = 0;
                            isRunning = false;
                            boolean isBackup = (msg.arg1)>0;
                            LogF.w(TAG, "onFail: isBackup="+isBackup);
                        	SharedPreferences preferences = getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
                        	Intent intent = new Intent("switchstate");
                        	intent.putExtra("backup_last_time",preferences.getLong("backup_last_time", -1));
                        	intent.putExtra("restore_last_time",preferences.getLong("restore_last_time", -1));
                        	intent.putExtra("runing_type",0);
                        	BackupService.this.sendBroadcast(intent);
                            Toast.makeText(getApplicationContext(), isBackup? "备份失败":"恢复失败", Toast.LENGTH_SHORT).show();
                            break;
                        // Ends the run with the text carried in msg.obj. This covers the "nothing
                        // to back up" and "back up first" cases.
                        case TOAST_ID:
                            runType = 0;
                            isRunning = false;
                            String msgBody = (String)msg.obj;
                            LogF.w(TAG, "toast:"+msgBody);
                            Toast.makeText(getApplicationContext(), msgBody, Toast.LENGTH_SHORT).show();
                            break;
                        case BACKUP_LOGIN_MSG:
                            // Starts the favorite pass after a message-pass logout. On token
                            // success it reuses userPhone and sets isFavoriteMode before posting
                            // BACKUP_LOGIN, so prepareBackup reads the Favorite table. A token
                            // failure here only logs.
                            SimInfoManager.getInstance(BackupService.this).requestToken(new SimInfoManager.TokenCallback() {
                                public void onSuccess(final String token) {
                                    if (!TextUtils.isEmpty(token)){
                                        // 设置登录账号、密码
                                        RcsImDb.RCSImDbSetMsUserName(userPhone);
                                        RcsImDb.RCSImDbSetMsUserPwd(token);
                                        isFavoriteMode = true;
                                        handler.sendEmptyMessage(1);
                                    }else{
                                        LogF.e(TAG,"SdkWrapperManager is null!! Auth.onSuccess:tokey="+token);
                                    }
                                }

                                public void onSuccess(final String phone, final String token) {
                                    LogF.eSecureLog(TAG, "Auth.onSuccess" + "("+ phone + "," + token + ")");
                                }

                                public void onFail(int code) {
                                    LogF.e(TAG, "Auth.onFail");
                                }
                            });
                            handler.sendEmptyMessageDelayed(255, 600000L);
                            break;
                        case RESTORE_LOGIN_MSG:
                            // Restore counterpart of the case above. It sets favorite mode and
                            // then posts RESTORE_LOGIN.
                            SimInfoManager.getInstance(BackupService.this).requestToken(new SimInfoManager.TokenCallback() {
                                public void onSuccess(final String token) {
                                    if (!TextUtils.isEmpty(token)){
                                        RcsImDb.RCSImDbSetMsUserName(userPhone);
                                        RcsImDb.RCSImDbSetMsUserPwd(token);
                                        isFavoriteMode = true;
                                        handler.sendEmptyMessage(2);
                                    }else{
                                        LogF.e(TAG,"SdkWrapperManager is null!! Auth.onSuccess:tokey="+token);
                                    }
                                }

                                public void onSuccess(final String phone, final String token) {
                                    LogF.eSecureLog(TAG, "Auth.onSuccess" + "("
                                        + phone + "," + token + ")");
                                }

                                public void onFail(int code) {
                                    LogF.e(TAG, "Auth.onFail");
                                }
                            });
                            handler.sendEmptyMessageDelayed(255, 600000L);
                            break;
                        case 255:
                            // Logs which run timed out and clears runType and isRunning. It ends
                            // no ImApi session and sends no broadcast.
                            String log = runType == BACKUP_TYPE?"备份超时":(runType == RESTORE_TYPE?"恢复超时":"未知错误");
                            runType = 0;
                            isRunning = false;
                            LogF.w(TAG, "timeout:"+log);
                            break;
                        }
                    }
                };
                imApi = SdkWrapperManager.getImApi();

                return true;
            } else {
                LogF.e(TAG, "BusinessMsgCbListener is not register");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Drops the handler and imApi and marks the service idle. The static runType is left as it
        // was.
        LogF.w(TAG, "onDestroy");
        handler = null;
        imApi = null;
        isRunning = false;
        sessionId = -1;
        super.onDestroy();
    }

    /**
     * before backup create session，get backup data
     */
    private void prepareBackup() {

        // Runs on the executor. It rebuilds every pending list, creates a session only when
        // something is pending, and otherwise ends the pass at once.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Context context = getApplication();
                ContentResolver resolver = context.getContentResolver();
                // Queries the Favorite table in favorite mode and the Message table otherwise.
                // Column 1 holds the type, and rows for which Type.isBurned is true are left out.
                Cursor cursor = resolver
                        .query(isFavoriteMode?Conversations.Favorite.CONTENT_URI:Conversations.Message.CONTENT_URI,
                                new String[] { "_id","type"},
                                BACKUP_WHERE, null, null);

                // 取出会话表中需要备份的会话
                if (cursor != null) {
                    try {
                        pendingMsgIds.clear();
                        // Moving to -1 makes the first moveToNext land on row 0. The loop stops at
                        // the row count or when moveToNext fails, whichever comes first.
                        cursor.moveToPosition(-1);
                        for (int i = 0, cursorCount = cursor.getCount(); i < cursorCount
                                && cursor.moveToNext(); i++) {
                        	if(!Type.isBurned(cursor.getInt(1))){
                        		pendingMsgIds.add(cursor.getInt(0));
                        	}
                        }
                    } finally {
                        cursor.close();
                        LogF.d(TAG,"message.where="+ BACKUP_WHERE);
                    }
                }

                // 查出备份的群组信息
                if(!isFavoriteMode){
                    // 取出群组会话id
                    HashSet<String> groupIdSet = new HashSet<String>();
                    // Group conversations are rows whose box_type has bit 8 set. For example,
                    // box_type 9 (8|1) qualifies and 4 does not. Their addresses select the Group
                    // table rows that become pendingGroupIds.
                    cursor = resolver.query(Conversations.Conversation.CONTENT_URI,
                            new String[] { "address" }, "box_type&8>0", null, null);
                    if (cursor != null) {
                        try {
                            cursor.moveToPosition(-1);
                            for (int i = 0, cursorCount = cursor.getCount(); i < cursorCount
                                    && cursor.moveToNext(); i++) {
                                groupIdSet.add(cursor.getString(0));
                            }
                        } finally {
                            cursor.close();
                        }
                    }

                    // 取出群组表中对应的记录
                    cursor = resolver.query(Conversations.Group.CONTENT_URI,
                            new String[] { "_id", "address" }, null, null,
                            null);
                    if(cursor != null) {
                        try {
                            pendingGroupIds.clear();
                            cursor.moveToPosition(-1);
                            for (int i = 0, cursorCount = cursor.getCount(); i < cursorCount
                                    && cursor.moveToNext(); i++) {
                                if (groupIdSet.contains(cursor.getString(1)))
                                    pendingGroupIds.add(cursor.getInt(0));
                            }
                        } finally {
                            cursor.close();
                            groupIdSet.clear();
                        }
                    }
                }

                // Cleared first so a favorite pass, which skips the SMS query, never sends SMS. It
                // becomes true only when the count is above zero and isSmsNotifyEnabled returns
                // true.
                hasSmsToBackup = false;
                if(!isFavoriteMode){
                    cursor = resolver.query(Conversations.Sms.CONTENT_URI,
                            new String[] { "count(*)" }, SMS_WHERE, null, null);
                    if (cursor != null) {
                        try {
                            cursor.moveToPosition(-1);
                            for (int i = 0, cursorCount = cursor.getCount(); i < cursorCount
                                    && cursor.moveToNext(); i++) {
                                if (cursor.getInt(0) > 0){
                                	if (isSmsNotifyEnabled() ) {
                                		hasSmsToBackup = true;
                                		
                                    }else {
                                    	hasSmsToBackup = false;
                                    }
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    //群文件
                    cursor = resolver
                            .query(Conversations.GroupMessage.CONTENT_URI,
                                    new String[] { "_id" },
                                    GROUP_FILE_WHERE, null, null);

                    // 查出会话表中需要备份的群消息
                    if (cursor != null) {
                        // Every delivered group message matching GROUP_FILE_WHERE becomes a
                        // pending group file. The types backupGroup embeds as group children are
                        // outside that filter.
                        try {
                            pendingGroupFileIds.clear();
                            cursor.moveToPosition(-1);
                            for (int i = 0, cursorCount = cursor.getCount(); i < cursorCount
                                    && cursor.moveToNext(); i++) {
                                pendingGroupFileIds.add(cursor.getInt(0));
                            }
                        } finally {
                            cursor.close();
                            LogF.d(TAG, "group.file.where="+GROUP_FILE_WHERE);
                        }
                    }
                }
                
                // 组装session处理
                if (hasSmsToBackup || pendingMsgIds.size() > 0 || pendingGroupIds.size() > 0 || pendingGroupFileIds.size() > 0) {
                	LogF.w(TAG,"will backup:sms:"+hasSmsToBackup+",msg.size="+pendingMsgIds.size()+",group.size="
                            +pendingGroupIds.size()+",groupFile.size="+pendingGroupFileIds.size());
                    // A -1 result reports a backup failure. Otherwise the listener's onCreateOk
                    // posts BACKUP_CREATE, which starts the send loop.
                    sessionId = imApi.rcsImMsCreate();
                    
                    if (sessionId != -1) {
                    	// The broadcast carries the current runType, so listeners see that a
                    	// backup is running.
                    	SharedPreferences preferences = getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
                    	Intent intent = new Intent("switchstate");
                    	intent.putExtra("backup_last_time",preferences.getLong("backup_last_time", -1));
                    	intent.putExtra("restore_last_time",preferences.getLong("restore_last_time", -1));
                    	intent.putExtra("runing_type",runType);
                    	sendBroadcast(intent);

                        String fsPath = FileUtil.getTempDir();
                        // The cache directory is set before the backup begins. The session name
                        // must match the one prepareRestore passes later, "msgFavorite" or
                        // "msgBackup".
                        SdkWrapperManager.getImDbApi().rcsImDbSetMsCacheDir(fsPath);//设置备份文件存储路径
                        imApi.rcsImMsBackupBegin(sessionId,
                        		isFavoriteMode ? "msgFavorite":"msgBackup");
                        handler.sendEmptyMessageDelayed(255, 600000L);
                    } else {
                        notifyFailure(true, " ImMsCreate.sessionId="+sessionId);
                    }
                }else {
                    // With nothing pending, a favorite pass goes straight to BACKUP_CREATE. With
                    // all lists empty, that runs finishBackup and the end-of-run bookkeeping. A
                    // message pass ends with a toast, and no favorite pass follows because no
                    // session was created.
                    if(isFavoriteMode){
                        // send create backup session msg
                        handler.sendEmptyMessage(BACKUP_CREATE);
                    }else{
                        Message message = handler.obtainMessage(TOAST_ID);
                        message.obj = "您没有需要备份的消息";
                        handler.sendMessage(message);
                    }
                }
            }
        };
        executor.execute(runnable);
    }
    
    private String saveTempFile(String content,String fileName){
    	// Writes content in the platform default charset to RCS/temp/fileName under external
    	// storage, creating the folders first. It returns the absolute path, or null when opening
    	// or writing fails.
    	String path = Environment.getExternalStorageDirectory() +"/RCS/temp";
        File root = new File(path);
        root.mkdirs();
        File file = new File(root, fileName);
        FileOutputStream mSaveMessageFos;
        String fileObjPath = null;
        try {
            mSaveMessageFos = new FileOutputStream(file);
            mSaveMessageFos.write(content.getBytes());
            mSaveMessageFos.close();
            fileObjPath =  file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            LogF.e(TAG, Log.getStackTraceString(e));
        } catch (IOException e) {
            LogF.e(TAG, Log.getStackTraceString(e));
        }
    	return fileObjPath;
    }
    
    
    private String readFileContent(String path){
    	// Reads the whole file into memory in 1024-byte chunks. ByteArrayOutputStream.toString
    	// decodes with the platform default charset. It returns null when the file is missing or
    	// unreadable.
    	try {
	    	FileInputStream inputStream = new FileInputStream(new File(path));
	    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    	byte[] buffer = new byte[1024];
	    	int size;
	    	while((size = inputStream.read(buffer))!=-1){
	    		outputStream.write(buffer,0,size);
	    	}
	    	inputStream.close();
	    	outputStream.close();
	    	return outputStream.toString();
    	} catch (FileNotFoundException e) {
            LogF.e(TAG, Log.getStackTraceString(e));
        } catch (IOException e) {
            LogF.e(TAG, Log.getStackTraceString(e));
        }
    	return null;
    }
    
    /**
     * Builds one file object and appends it to the session. The parent object (type 3) carries
     * addressing, the timestamp in seconds and the participant list. A child object (type 4)
     * carries the transfer id, name, upload path, ext JSON and child timestamp. restoreFile reads
     * the same keys back.
     */
    private void backupFile(String displayName,String from,String to,String conversationId,String contributionId,String msgId,Map<String,String> parts,String body,
    		int type,long timestamp,String fileName,String filePath,String transId, final String notifyType,final String extJson, long favoriteTime,String thumbPath,long size) {
    	
    	String contentType = "text/plain";
    	String bkType = "base64";
    	String icsi = "example@example.com";
    	String fileObjPath = filePath;
    	String description = "file transfer description";
    	
        // Chooses a special payload by type bits. For example, 257 (0x101) has bit 0x100 set and
        // becomes a location. 113 (0x71) is above 112 with bits in 0x70 and becomes a card. 50
        // (0x32) fails both tests and uploads filePath unchanged.
        if ((type & 0x100) > 0){
        	// 位置消息
        	Location location = new Location(body);
        	IGeolocationWrapper geoapi = SdkWrapperManager.getGeoApi();
            // The location is turned into XML by the geo API and written to a uniquely named temp
            // file. bkType "binary" is the marker restoreFile uses to rebuild a location body.
            String location2xml = geoapi.rcsGsGInfoSaveData(0,3,location.freeText, location.latitude,
                    location.longitude,location.radius,to,location.title);
            fileName = "geo-" + UUID.randomUUID().toString() + ".xml";
            fileObjPath = saveTempFile(location2xml,fileName);
            bkType = "binary";
        }else if(type > 112 && (type & 0x70) > 0){
        	// 名片消息
        	fileName = "card-" + UUID.randomUUID().toString() + ".cvf";
        	fileObjPath = saveTempFile(body,fileName);
        	bkType = "base64";
        }
        
        // An empty msgId is only logged; the backup continues. A null msgId is written as the text
        // "null".
        if(TextUtils.isEmpty(msgId)){
        	LogF.e(TAG,"!! backupFile Fail:msgId is null,from="+from+",to="+to+",fileName="+fileName+",type="+type);
        }
    	int msgObj = imApi.rcsImMsObjCreate(3);
    	imApi.rcsImMsObjAddStr(msgObj, 0, from == null? "null" : from);
    	imApi.rcsImMsObjAddStr(msgObj, 1, to == null? "null" : to);
    	imApi.rcsImMsObjAddStr(msgObj, 10, conversationId == null? "null" : conversationId);
    	imApi.rcsImMsObjAddStr(msgObj, 11, contributionId == null? "null" : contributionId);
    	imApi.rcsImMsObjAddStr(msgObj, 13, msgId == null? "null" : msgId);
    	imApi.rcsImMsObjAddStr(msgObj, 2, displayName == null? "null" : displayName);
    	imApi.rcsImMsObjAddStr(msgObj, 5, contentType);
    	imApi.rcsImMsObjAddStr(msgObj, 14, notifyType);
    	// Key 3 holds whole seconds. For example, 123456789000 ms becomes 123456789.
    	imApi.rcsImMsObjAddInt(msgObj, 3, (int)(timestamp / 1000));
    	int partLstId = -1;
    	// When parts is given, a participant list is built with each map value as display name and
    	// the key turned into a URI by PhoneNumberUtil.toUri. Its id goes under key 9 on the
    	// parent and key 21 on the child. partLstId stays -1 when parts is null.
    	if(parts!=null){
    	    partLstId = MtcPartp.Mtc_PartpLstCreate(2);
    	    // If the list cannot be created, the item is abandoned before any append and a backup
    	    // failure is reported.
    	    if (partLstId == -1) {
                notifyFailure(true, "rcsImMsObjCreate.dwPartpLstId="+partLstId);
                return;
            }
    	    for(String key : parts.keySet()){
    	        MtcPartp.Mtc_PartpLstAddPartp(partLstId,parts.get(key),PhoneNumberUtil.toUri(key));
            }
    	    imApi.rcsImMsObjAddInt(msgObj, 9, partLstId);
    	}

    	int childId = imApi.rcsImMsObjCreate(4);
    	imApi.rcsImMsObjAddStr(childId,15,transId);
    	imApi.rcsImMsObjAddStr(childId,16,description);
    	imApi.rcsImMsObjAddStr(childId,17,fileName);
    	imApi.rcsImMsObjAddStr(childId,19,"application/octet-stream");
    	JSONObject object = null;
    	try {
    		// extJson may be "render", null or a JSON string. Whenever parsing throws, object
    		// stays null and a fresh empty object is used instead.
    		object = new JSONObject(extJson);
    	} catch (Exception e1) {
    		e1.printStackTrace();
    	}
    	if(object == null){
    		object = new JSONObject();
    	}
    	// 原文件不存在时改用缩略图，并把原文件信息记入json
    	boolean exists = false;
    	String uploadPath = fileObjPath;
    	try {
    		// Types 65 and 66 are recorded as disp_type. restoreFile then forces this type instead
    		// of the one it derives from the file.
    		if(type == 65 || type == 66 ){
    			object.put("use_disp_type", true);
    			object.put("disp_type", type);
    		}
    		// There are three outcomes. If the original exists, it is uploaded with no extra keys.
    		// If it is missing but the thumbnail exists, the thumbnail is uploaded, with
    		// use_thumb_path, the original path and the size. If both are missing, only the size
    		// and path are recorded and key 18 is null. A null path throws at the File constructor
    		// and jumps to the catch with exists false.
    		exists = new File(fileObjPath).exists();
			if(!exists&&thumbPath!=null){
				exists = new File(thumbPath).exists();
				if(exists){
					object.put("use_thumb_path", true);
					object.put("ext_file_path", fileObjPath);
					object.put("ext_file_size", size);
					uploadPath = thumbPath;
				}
			}
			if(!exists){
				object.put("ext_file_size", size);
				object.put("ext_file_path", uploadPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	String extJsonStr = object.toString();
    	if(exists){
    		imApi.rcsImMsObjAddStr(childId, 18, uploadPath);
    	}else{
    		imApi.rcsImMsObjAddStr(childId, 18, null);
    	}
    	imApi.rcsImMsObjAddStr(childId,20,extJsonStr);
    	imApi.rcsImMsObjAddStr(childId,12,icsi);
    	imApi.rcsImMsObjAddStr(childId,6,bkType);
    	// Child key 4 holds the favorite row's time in favorite mode and the message date in ms
    	// otherwise. restoreFile reads it before falling back to parent key 3.
    	if(isFavoriteMode){
    	    imApi.rcsImMsObjAddInt(childId,4,favoriteTime);
    	}else{
            imApi.rcsImMsObjAddInt(childId,4,timestamp);
        }
    	imApi.rcsImMsObjAddStr(childId, 13, msgId == null? "null" : msgId);
        imApi.rcsImMsObjAddInt(childId,21, partLstId);
    	
    	imApi.rcsImMsObjAddChild(msgObj, childId);
        // Exactly one append per call. The next item is sent only after onAppendOk posts
        // BACKUP_CREATE again, and the timeout is re-armed meanwhile.
        imApi.rcsImMsBackupAppend(sessionId, msgObj);
        handler.sendEmptyMessageDelayed(255, 600000L);

        LogF.w(TAG,"backupFile:"+fileName);
        LogF.w(TAG,String.format("backupFile.msgId=%s [from=%s,to=%s,subject=%s,timestamp=%s,ftType=%s,bkType=%s,fileName=%s,filePath=%s,transId=%s,convId=%s,contId=%s]",
        			msgId,from,to,displayName,timestamp,notifyType,bkType,fileName,uploadPath,transId,conversationId,contributionId));
    	
    	
    }
    
    /**
     * Formats in the default locale and time zone with second precision, so milliseconds are lost.
     * For example, 123456789 ms is written without its 789 ms, and parseTimestamp reads it back as
     * 123456000.
     */
    private String formatTimestamp(long timestamp){
    	Date date = new Date(timestamp);
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
	    return sdf.format(date);
    }
    
    private long parseTimestamp(String timeStr){
    	// Replacing "/" with "-" gives the yyyy-MM-dd HH:mm:ss form that Timestamp.valueOf
    	// accepts, read in the local time zone. A malformed value throws IllegalArgumentException,
    	// which the catch-all in restoreSms turns into the end of the whole file.
    	Timestamp ts = Timestamp.valueOf(timeStr.replace("/", "-"));
    	return ts.getTime();
    }
    
    private void backupSms() {
        // Writes every SMS row matching SMS_WHERE into one vmsg text file and appends it as a
        // single object. Setting the recipient to "custom uri" is what routes it to restoreSms on
        // restore.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String[] PROJECTION = new String[] {
                        "address", "type","read","locked","date","body"
                    };
                Cursor cursor = getContentResolver().query(Conversations.Sms.CONTENT_URI,
                    PROJECTION, SMS_WHERE, null, null);
                String smsFile = FileUtil.getTempDir() + "/sms.vmsg";

                if (cursor != null) {
                    try {
                        // The stored number becomes the sender of the SMS object, with "" when it
                        // is null.
                        String cmal = getCmccNumber();
                        FileOutputStream ofs = new FileOutputStream(smsFile);
                        // OutputStreamWriter without a charset uses the platform default.
                        // restoreSms reads the file back with FileReader, which uses the same
                        // default.
                        OutputStreamWriter oss = new OutputStreamWriter(ofs);
                        BufferedWriter bo = new BufferedWriter(oss);
                        cursor.move(-1);
                        int count = cursor.getCount();
                        LogF.w(TAG, "backuping sms:count="+count);
                        for (int i=0;i<count&cursor.moveToNext();i++){
                        	// Builds one record per row. Type 1 becomes INBOX and any other value
                        	// OUTBOX. read and locked equal to 1 become READ and LOCKED. The date
                        	// goes through formatTimestamp. The body is written raw, so its
                        	// newlines continue onto the following lines.
                        	String vsms = String.format(
                        			"BEGIN:VMSG\n" 
                        			+ "VERSION:1.1\n" 
                        			+ "BEGIN:VCARD\n" 
                        			+ "TEL:%s\n" 
                        			+ "END:VCARD\n" 
                        			+ "BEGIN:VBODY\n" 
                        			+ "X-BOX:%s\n" 
                        			+ "X-READ:%s\n" 
                        			+ "X-SIMID:0\n" 
                        			+ "X-LOCKED:%s\n" 
                        			+ "X-TYPE:SMS\n" 
                        			+ "Date:%s\n" 
                        			+ "Subject;ENCODING=QUOTED-PRINTABLE;CHARSET=UTF-8:%s\n" 
                        			+ "END:VBODY\n" 
                        			+ "END:VMSG\n",
                        			cursor.getString(0),
                        			cursor.getInt(1) == 1?"INBOX":"OUTBOX",
                    				cursor.getInt(2) == 1?"READ":"UNREAD",
                    				cursor.getInt(3) == 1?"LOCKED":"UNLOCKED",
                    				formatTimestamp(cursor.getLong(4)),
                    				cursor.getString(5)
                        		);
                        	bo.write(vsms);
                        }
                        // The writers are closed before the append so the file is complete when
                        // ImApi reads its path.
                        bo.close();
                        ofs.close();
                        LogF.w(TAG,"create sms.file:"+smsFile);
                        // Object type 3 like a file, marked "1-1". The child carries only the
                        // encoding, the name "sms.vmsg", the MIME type and the path under key 18,
                        // which restoreSms reads.
                        int msgObj = imApi.rcsImMsObjCreate(3);
                    	imApi.rcsImMsObjAddStr(msgObj, 0, cmal == null? "" : cmal);
                    	imApi.rcsImMsObjAddStr(msgObj, 1, "custom uri" );
                    	imApi.rcsImMsObjAddStr(msgObj, 14, "1-1" );
                        
                    	int childId = imApi.rcsImMsObjCreate(4);
                    	imApi.rcsImMsObjAddStr(childId,6,"base64");
                    	imApi.rcsImMsObjAddStr(childId,17,"sms.vmsg");
                    	imApi.rcsImMsObjAddStr(childId,19,"application/octet-stream");
                    	imApi.rcsImMsObjAddStr(childId, 18, smsFile);
                    	
                    	imApi.rcsImMsObjAddChild(msgObj, childId);
                        imApi.rcsImMsBackupAppend(sessionId, msgObj);
                        handler.sendEmptyMessageDelayed(255, 600000L);
                        LogF.w(TAG, "backup sms end:count="+count);
                    }catch (FileNotFoundException e) {
                        LogF.e(TAG, Log.getStackTraceString(e));
                    } catch (IOException e) {
                        LogF.e(TAG, Log.getStackTraceString(e));
                    } finally {
                        cursor.close();
                    }
                }
            }
        };

        // Cleared on the main thread before the task is queued, so a BACKUP_CREATE arriving before
        // the task runs does not choose SMS again.
        hasSmsToBackup = false;
        executor.execute(runnable);
    }
    
    private void backupMessage() {
        // Sends the first pending chat message. Inline types become a type 0 object; file-like
        // types go through backupFile.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(pendingMsgIds.size() > 0){
                    // Removing the id before the query means an id whose row has vanished is still
                    // consumed and not retried.
                    final int msgId = pendingMsgIds.remove(0);
                    LogF.w(TAG, "backupMessage:id="+msgId);
                    Cursor cursor = getContentResolver()
                            .query(isFavoriteMode?Conversations.Favorite.CONTENT_URI:Conversations.Message.CONTENT_URI,
                                    new String[] { "conversation_id",
                                            "contribution_id",
                                            "msg_id", "address",
                                            "send_address", "body", 
                                            "type", "date","ext_short_url",
                                            "ext_file_name", "ext_file_path","ext_size_descript","timestamp","ext_thumb_path","ext_file_size"},
                                            "_id=" + msgId, null, null);
                    if(cursor != null){
                        try{
                            if(cursor.moveToFirst()){
                                final String conversationId = cursor.getString(0);
                                final String contributionId = cursor.getString(1);
                                final String msgId2 = cursor.getString(2);
                                final String address = cursor.getString(3);
                                String sendAddress = cursor.getString(4);
                                final String body = cursor.getString(5);
                                final int type = cursor.getInt(6);
                                final long timestamp = cursor.getLong(7);
                                final String transId = cursor.getString(8);
                                final String fileName = cursor.getString(9);//file msg
                                final String filePath = cursor.getString(10);//file msg
                                final String ext_size_descript = cursor.getString(11);//file msg
                                // Column 12 is the row's "timestamp" column. It is used as the
                                // child time in favorite mode.
                                final long favoriteTime = cursor.getLong(12);
                                final String thumbPath = cursor.getString(13);
                                final long size = cursor.getLong(14);
                                // The ext JSON carries only ext_size_descript. JSONObject.put with
                                // a null value removes the key, giving "{}". "render" remains only
                                // if building the JSON throws.
                                String json = "render";
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("ext_size_descript", ext_size_descript);
                                    json = object.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                final String extJson = json;
                                // A missing send_address falls back to the conversation address.
                                if(sendAddress == null){
                                    sendAddress = address;
                                }
                                // Types 6 and above, except 97, 98, 69 and 70, go as files. For
                                // example, 17 takes the file path, while 97 and 3 are sent inline.
                                if(type >= 6 && type != 97 && type != 98 && type != 69 && type != 70){//file and geolocation
                                	Map<String,String> parts = null;
                                    // A group address is split on ";" and each number maps to
                                    // itself. For example, "a;b" gives 2 parts and "1-many", and a
                                    // single address gives "1-1". restoreFile rebuilds the address
                                    // by joining the participants with ";".
                                    if(NumberUtils.isGroup(address)){
                                        String[] numbers = address.split(";");
                            			parts = new LinkedHashMap<String, String>();
                            			for(String number:numbers){
                            				parts.put(number, number);
                            			}
                    				}else{
                    				    parts = new LinkedHashMap<String, String>();
                    				    parts.put(address, address);
                                    }
                            		boolean isSingle = (parts.size() > 1)?false:true;
                            		backupFile(null, sendAddress, address,conversationId,contributionId,msgId2,
                                            parts,body, type, timestamp, fileName, filePath, transId,
                                            isSingle ? "1-1" : "1-many",extJson,favoriteTime,thumbPath,size);
                                }else{
                                    int msgObj = imApi.rcsImMsObjCreate(0);
                                    if (msgObj != -1) {
                                        imApi.rcsImMsObjAddStr(msgObj, 10,
                                                conversationId == null ? "" : conversationId);
                                        imApi.rcsImMsObjAddStr(msgObj, 11,
                                                contributionId == null ? "" : contributionId);
                                        imApi.rcsImMsObjAddStr(msgObj, 13,
                                                msgId2 == null ? "" : msgId2);
                                        imApi.rcsImMsObjAddStr(msgObj, 0,
                                                sendAddress == null ? "" : sendAddress);
                                        imApi.rcsImMsObjAddStr(msgObj, 1,
                                                address == null ? "" : address);
                                        imApi.rcsImMsObjAddInt(msgObj, 3,
                                                (int)(timestamp / 1000));
                                        // Key 4 holds favoriteTime in favorite mode and the date
                                        // in ms otherwise. restoreMessage reads key 4 first and
                                        // falls back to key 3 in seconds.
                                        if(isFavoriteMode){
                                            imApi.rcsImMsObjAddInt(msgObj, 4,
                                                    favoriteTime);
                                        }else{
                                            imApi.rcsImMsObjAddInt(msgObj, 4,
                                                    timestamp);
                                        }

                                        // The MIME type maps back in restoreMessage. text/plain
                                        // becomes 1 or 2, vemoticon 97 or 98, and cloudfile 69 or
                                        // 70.
                                        if (type < 6) {
                                            imApi.rcsImMsObjAddStr(msgObj, 5,
                                                    "text/plain");
                                        } else if (type == 97 || type == 98) {
                                            imApi.rcsImMsObjAddStr(msgObj, 5,
                                                    "application/vemoticon+xml");
                                        } else {
                                            imApi.rcsImMsObjAddStr(msgObj, 5,
                                                    "application/cloudfile+xml");
                                        }
                                        imApi.rcsImMsObjAddData(msgObj, 7, 
                                                body == null? new byte[0] : body.getBytes());

                                        //backup
                                        imApi.rcsImMsBackupAppend(sessionId, msgObj);
                                        handler.sendEmptyMessageDelayed(255, 600000L);
                                        LogF.d(TAG, String.format("backupMessage:from=%s,to=%s,msgId=%s,type=%s,date=%s,convId=%s,contId=%s",
                                                sendAddress,address,msgId2,type,timestamp/1000,conversationId,contributionId));
                                    } else {
                                        // The item is abandoned without an append, and the
                                        // ERROR_ID handler ends the run.
                                        notifyFailure(true, "rcsImMsObjCreate.objId=" + msgObj);
                                        return;
                                    }
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    LogF.w(TAG, "backup Message end:"+msgId);
                } else {
                    LogF.e(TAG, "backup Message size=0");
                }
            }
        };

        executor.execute(runnable);
    }

    /**
     * backup group
     */
    private void backupGroup() {
        // Sends the first pending group as a type 1 object. It carries the member list under key
        // 9, the group fields, and one type 2 child for each delivered text-like group message.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pendingGroupIds.size() > 0) {
                    final ContentResolver resolver = getContentResolver();

                    final int groupId = pendingGroupIds.remove(0);
                    Cursor cursor = resolver
                            .query(Conversations.Group.CONTENT_URI, new String[] {
                                    "address", "contribution_id",
                                    "person", "identify", "date"},
                                    "_id=" + groupId, null, null);

                    // 查找群名称
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int objId = -1;
                                int childId = -1;

                                String address = cursor.getString(0);
                                String person = cursor.getString(2);
                                objId = imApi.rcsImMsObjCreate(1);
                                if (objId != -1) {
                                    LogF.w(TAG, "backupGroup:"+person);
                                    String contributionId = cursor.getString(1);
                                    String identify = cursor.getString(3);
                                    long date = cursor.getLong(4);

                                    // Members are selected by group_id equal to the group address.
                                    Cursor cursorNumber = resolver
                                            .query(Conversations.Participant.CONTENT_URI,
                                                    new String[] { "address","person" }, 
                                                    "group_id=?", new String[] { String.valueOf(address) }, null);
                                    if (cursorNumber != null) {
                                        try {
                                        	// The member list uses the person column as display
                                        	// name and the address turned into a URI. If list
                                        	// creation fails, the group is abandoned before any
                                        	// append.
                                        	int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
                                            if (dwPartpLstId != -1) {
                                                for (int i = 0, totalSize = cursorNumber.getCount(); i < totalSize && cursorNumber.moveToNext(); i++) {
                                                    String memberAddress = cursorNumber.getString(0);
                                                    MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId,cursorNumber.getString(1),PhoneNumberUtil.toUri(memberAddress));
                                                }
                                                imApi.rcsImMsObjAddInt(objId, 
                                                        9,
                                                        dwPartpLstId);
                                            } else {
                                                notifyFailure(true, "rcsImMsObjCreate.dwPartpLstId=" + dwPartpLstId);
                                                return;
                                            }
                                        } finally {
                                            cursorNumber.close();
                                        }
                                    }

                                    // The keys written here (0 identify, 8 "Ad-Hoc", 2 person, 10
                                    // address, 11 contribution id, 3 date in seconds) are the ones
                                    // restoreGroup reads back.
                                    imApi.rcsImMsObjAddStr(objId, 
                                    		0,
                                            identify==null?"":identify);
                                    imApi.rcsImMsObjAddStr(objId,
                                    		8,"Ad-Hoc");
                                    imApi.rcsImMsObjAddStr(objId,
                                    		2, person==null?"":person);
                                    imApi.rcsImMsObjAddStr(objId, 
                                    		10,
                                            address==null?"":address);
                                    imApi.rcsImMsObjAddStr(objId, 
                                    		11,
                                            contributionId==null?"":contributionId);
                                    imApi.rcsImMsObjAddInt(objId,
                                    		3,
                                            (int)(date/1000));
                                    
                                    // 群消息
                                    String where = "address=? AND status=2 AND (type<=2 OR (type>=69 AND type<=102))";
                                    // Selects delivered messages of type at most 2 or from 69 to
                                    // 102. GROUP_FILE_WHERE takes 11 to 68 and above 102, so group
                                    // files are sent separately and types 3 to 10 match neither.
                                    Cursor groupMsgCursor = resolver.query(Conversations.GroupMessage.CONTENT_URI, 
                                            new String[] { "send_address", "body",
                                                    "msg_id", "date","type"},
                                            where, new String[] { String.valueOf(address) }, null);
                                    LogF.d(TAG, "backupGroup.where="+where);

                                    if (groupMsgCursor != null) {
                                        try {
                                            for (int i = 0, numberSize = groupMsgCursor.getCount(); i < numberSize
                                                    && groupMsgCursor.moveToNext(); i++) {
                                                String fromAddress = groupMsgCursor
                                                        .getString(0);
                                                // An empty sender is treated as the user's own
                                                // message and gets the stored own number.
                                                if(TextUtils.isEmpty(fromAddress)){
                                                    fromAddress = getCmccNumber();
                                                }
                                                String body = groupMsgCursor.getString(1);
                                                String msgId = groupMsgCursor.getString(2);
                                                long timestamp = groupMsgCursor.getLong(3);

                                                // If one child cannot be created, the whole group is
                                                // abandoned without an append.
                                                childId = imApi.rcsImMsObjCreate(2);
                                                if (childId == -1) {
                                                    notifyFailure(true, "rcsImMsObjCreate.dwChildId=" + childId);
                                                    return;
                                                }

                                                imApi.rcsImMsObjAddStr(childId,
                                                    		13, msgId==null?"":msgId);
                                                imApi.rcsImMsObjAddStr(childId,
                                                		0,
                                                        fromAddress==null?"":fromAddress);
                                                imApi.rcsImMsObjAddStr(childId,
                                                		1,
                                                        identify==null?"":identify);
                                                int type = groupMsgCursor.getInt(4);
                                                if(type<6){
	                                                imApi.rcsImMsObjAddStr(childId,
	                                                		5,
	                                                		"text/plain");
                                                }else if(type == 97||type == 98){
                                                    imApi.rcsImMsObjAddStr(childId,
                                                            5,
                                                            "application/vemoticon+xml");
                                                }else{
                                                    imApi.rcsImMsObjAddStr(childId,
                                                            5,
                                                            "application/cloudfile+xml");
                                                }
                                                // Child key 4 holds the date in ms. restoreGroup
                                                // multiplies by 1000 only below Integer.MAX_VALUE,
                                                // so a value such as 123456789000 is kept as it is.
                                                imApi.rcsImMsObjAddInt(childId,
                                                		4, 
                                                		timestamp);
                                                imApi.rcsImMsObjAddData(childId, 
                                                		7,
                                                		body==null ? new byte[0] : body.getBytes());

                                                // 添加child
                                                imApi.rcsImMsObjAddChild(objId, childId);
                                                LogF.d(TAG, String.format("backupGroup from=%s,groupName=%s,identify=%s,msgId=%s,type=%s,body=%s,date=%s",
                                                        fromAddress,person,identify,msgId,type,body,timestamp));
                                            }
                                        } finally {
                                            groupMsgCursor.close();
                                        }
                                    }

                                    // One append carries the group and all its messages.
                                    imApi.rcsImMsBackupAppend(sessionId, objId);
                                } else {
                                    notifyFailure(true, "rcsImMsObjCreate.objId=" + objId);
                                    return;
                                }
                            }
                        } finally {
                            cursor.close();
                            // The finally block also runs after each early return above, so the
                            // cursor is closed and the timeout re-armed even when the group is
                            // abandoned.
                            handler.sendEmptyMessageDelayed(255, 600000L);
                            LogF.w(TAG, "backup Group end:"+groupId);
                        }
                    }
                } else {
                    LogF.e(TAG, "!!backup Group.size=:"+pendingGroupIds.size());
                }
            }
        };

        executor.execute(runnable);
    }

    private void backupGroupFile() {
        // Sends the first pending group file through backupFile. It first gathers the group's
        // members and the group row that provides the display name and recipient.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pendingGroupFileIds.size() > 0){
                    final ContentResolver resolver = getContentResolver();
                    final int groupId = pendingGroupFileIds.remove(0);
                    LogF.w(TAG, "backup GroupFile :"+groupId);
                    Cursor cursor = resolver.query(Conversations.GroupMessage.CONTENT_URI,
                                    new String[] { "conversation_id","contribution_id",
                                            "msg_id", "address", "send_address", "type","date",
                                            "ext_short_url", "ext_file_name", "ext_file_path","body",
                                            "ext_size_descript","ext_thumb_path","ext_file_size"}, "_id=" + groupId, null, null);
                    if(cursor != null){
                        try{
                            if(cursor.moveToFirst()){
                                final String conversationId = cursor.getString(0);
                                final String contributionId = cursor.getString(1);
                                final String msgId = cursor.getString(2);
                                final String address = cursor.getString(3);
                                final String sendAddress = cursor.getString(4);
                                final int type = cursor.getInt(5);
                                final long timestamp = cursor.getLong(6);
                                final String transId = cursor.getString(7);
                                final String fileName = cursor.getString(8);
                                final String filePath = cursor.getString(9);
                                final String ext_size_descript = cursor.getString(11);//file msg
                                final String thumbPath = cursor.getString(12);
                                final long size = cursor.getLong(13);
                                
                                
                                String json = "render";
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("ext_size_descript", ext_size_descript);
                                    json = object.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                final String extJson = json;
                        		String body = cursor.getString(10);
                        		
                        		
                        		// groupFile
                            	Map<String, String> parts = null;
                        		// Maps member address to display name. HashMap does not keep the
                        		// participant order.
                        		Cursor cursorNumber = resolver.query(Conversations.Participant.CONTENT_URI,
                                        new String[] { "address", "person"}, 
                                        "group_id=?", new String[] { String.valueOf(address) }, null);
                                if (cursorNumber != null) {
                                    try {
                                    	int count = cursorNumber.getCount();
                                    	parts = new HashMap<String, String>(count);
                                        for (int i = 0;i < count&& cursorNumber.moveToNext(); i++) {
                                            parts.put(cursorNumber.getString(0),cursorNumber.getString(1));
                                        }
                                    } finally {
                                        cursorNumber.close();
                                    }
                                }
                        		String person = null;
                        		String identify = null;
                        		// The group row is looked up by address. When no row matches,
                        		// nothing is appended for this id.
                        		Cursor cursorFrom = resolver.query(Conversations.Group.CONTENT_URI,
	                                    new String[] { "person","identify"}, "address=?", new String[] { String.valueOf(address) }, null);
	                            if(cursorFrom!=null){
	                            	try {
	                            		if(cursorFrom.moveToFirst()){
	                            			person = cursorFrom.getString(0);
	                            			identify = cursorFrom.getString(1);
	                            			// Passes the group person as displayName, the group
	                            			// identify as recipient, and the group address as both
	                            			// conversation and contribution id. The type is
	                            			// "Ad-Hoc" and the message date serves as
	                            			// favoriteTime. restoreFile treats "Ad-Hoc" as a group
	                            			// message keyed by that conversation id.
	                            			backupFile(person, sendAddress, identify, address,address, msgId, parts, body, type, timestamp, fileName, filePath, transId,"Ad-Hoc",extJson,timestamp,thumbPath,size);
	                						}
									} finally {
										cursorFrom.close();
									}
	                            }
                            }
                        }finally{
                            cursor.close();
                            LogF.w(TAG, "backup GroupFile end:"+groupId);
                        }
                    }
                } else {
                    LogF.e(TAG, "!!backup GroupFile.size=:"+pendingGroupFileIds.size());
                }
            }
        };

        executor.execute(runnable);
    }

    /**
     * Backup complete
     */
    private void finishBackup() {
        // Queued after any earlier backup task. After a message pass the flags stay set so the run
        // continues into the favorite pass when the session reports logout.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                imApi.rcsImMsBackupEnd(sessionId);
                if(isFavoriteMode){
                	sessionId = -1;
                	isRunning = false;
                	runType = 0;
                }
            }
        };
        executor.execute(runnable);
    }

    /**
     * Restore
     */
    private void prepareRestore() {
        // Creates the session, loads the dedup key sets for the current mode, and begins a restore
        // under the session name that backup used.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sessionId = imApi.rcsImMsCreate();
                // When rcsImMsCreate returns -1, nothing further is queued or reported.
                if (sessionId != -1) {
                    if(isFavoriteMode){
                        // A favorite pass reloads only favoriteMsgKeys. The other sets keep what
                        // the earlier message-pass restore in this service loaded.
                        favoriteMsgKeys.clear();
                        // 取出收藏表中已有的消息
                        Context context = getApplication();
                        ContentResolver resolver = context.getContentResolver();
                        Cursor cursor = resolver
                                .query(Conversations.Favorite.CONTENT_URI,
                                        new String[] { "msg_id" },
                                        BACKUP_WHERE, null, null);
                        if (cursor != null) {
                            while(cursor.moveToNext()){
                            	favoriteMsgKeys.add(cursor.getString(0));
                            }
                            cursor.close();
                        }
                    }else{
	                    // A message pass reloads the chat, SMS and group key sets, so restored
	                    // rows already on the device are skipped.
	                    backedUpMsgKeys.clear();
	                    // 取出会话表中已有的消息
	                    Context context = getApplication();
	                    ContentResolver resolver = context.getContentResolver();
	                    Cursor cursor = resolver
	                            .query(Conversations.Message.CONTENT_URI,
	                                    new String[] { "msg_id" },
	                                    BACKUP_WHERE, null, null);
	                    if (cursor != null) {
	                        while(cursor.moveToNext()){
	                        	backedUpMsgKeys.add(cursor.getString(0));
	                        }
	                        cursor.close();
	                    }
	                    
	                    smsKeys.clear();
	                    String[] PROJECTION = new String[] { "address", "date"};
	                    cursor = getContentResolver().query(Conversations.Sms.CONTENT_URI,
	                        PROJECTION, SMS_WHERE, null, null);
	                    if (cursor != null) {
	                        while(cursor.moveToNext()){
	                        	// Only dates longer than three characters make a key. For example,
	                        	// "123456789" gives "123456" plus "000", which matches the
	                        	// second-precision date that restoreSms parses back.
	                        	String date = cursor.getString(1);
	                        	if(date!=null&&date.length()>3)
	                        	smsKeys.add(cursor.getString(0)+"-"+date.substring(0,date.length()-3)+"000");
	                        }
	                        cursor.close();
	                    }
	                    
	                    groupMsgKeys.clear();
	                    // 取出群聊会话表中已有的消息
	                    cursor = resolver.query(Conversations.GroupMessage.CONTENT_URI,
                                        new String[] { "msg_id" },
                                        BACKUP_WHERE, null, null);
                        if (cursor != null) {
                            while(cursor.moveToNext()){
                                groupMsgKeys.add(cursor.getString(0));
                            }
                            cursor.close();
                        }
                    }
	                
	                String bakType = "msgBackup";
	                if(isFavoriteMode){
	                	bakType = "msgFavorite";
	                }else{
	                	SharedPreferences preferences = getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
	                	Intent intent = new Intent("switchstate");
	                	intent.putExtra("backup_last_time",preferences.getLong("backup_last_time", -1));
	                	intent.putExtra("restore_last_time",preferences.getLong("restore_last_time", -1));
	                	intent.putExtra("runing_type",runType);
	                	sendBroadcast(intent);
	                }
	                // The cache directory is set before the restore begins, as in backup. The
	                // objects then arrive through onObjectReceived.
	                String fsPath = FileUtil.getTempDir();
	                SdkWrapperManager.getImDbApi().rcsImDbSetMsCacheDir(fsPath);//设置备份文件存储路径
	                // start restore session
	                imApi.rcsImMsRestoreBegin(sessionId, bakType);
	                
	                handler.sendEmptyMessageDelayed(255, 600000L);
	            }
            }
        };

        executor.execute(runnable);
    }
    
    /**
     * Runs on the calling thread rather than the executor. It parses the vmsg file named by child
     * key 18 line by line. A record is inserted at END:VMSG when its address-date key is new and
     * AndroidUtil.isDefaultSms returns true.
     */
    private void restoreSms(int sessionId,int objId){
    	LogF.w(TAG, "restoreSms sessId="+sessionId+" objId="+objId);
    	int childId = imApi.rcsImMsObjEnumChild(objId, 0);
        String sms = imApi.rcsImMsObjGetStr(childId, 18);
        try {
			FileReader fs = new FileReader(sms);
			BufferedReader bs = new BufferedReader(fs);
			String line;
			ContentValues values = new ContentValues();
			while((line = bs.readLine())!=null){
				// Clearing at BEGIN:VMSG keeps the fields of one record from leaking into the
				// next.
				if(line.startsWith("BEGIN:VMSG")){
					values.clear();
				}else if(line.startsWith("END:VMSG")){
					// The date is stored as a long, so the key reads like "A-123456000", the same
					// form prepareRestore builds from stored rows.
					String saveId = values.get("address")+"-"+values.get("date");
					if(!smsKeys.contains(saveId)&&AndroidUtil.isDefaultSms(this)){
						getContentResolver().insert(Conversations.Sms.CONTENT_URI, values);
						smsKeys.add(saveId);
					}
				}else if(line.startsWith("TEL:")){
					values.put("address", line.split(":")[1]);
				}else if(line.startsWith("Date:")){
					// Splits at the first colon only, because the time itself contains colons.
					values.put("date", parseTimestamp(line.split(":", 2)[1]));
				}else if(line.startsWith("Subject;")){
					// Rejoins the body with "\n" up to the next line starting with "END". A
					// multi-line body written by backupSms is restored with its line breaks.
					StringBuffer stringBuffer = new StringBuffer();
					stringBuffer.append(line.split(":", 2)[1]);
					String tmp = bs.readLine();
					while(tmp!=null&&!tmp.startsWith("END")){
						stringBuffer.append("\n"+tmp);
						tmp = bs.readLine();
					}
					values.put("body", stringBuffer.toString());
					
				}else if(line.startsWith("X-READ")){
					values.put("read", 1);
				}else if(line.startsWith("X-LOCKED")){
					if("LOCKED".equals(line.split(":")[1])){
						values.put("locked", 1);
					}else{
						values.put("locked", 0);
					}
				}else if(line.startsWith("X-BOX")){
					// INBOX maps back to type 1 and anything else to 2, the two values SMS_WHERE
					// selects.
					if("INBOX".equals(line.split(":")[1])){
						values.put("type", 1);
					}else{
						values.put("type", 2);
					}
				}
			}
			bs.close();
			fs.close();
			LogF.w(TAG, "restore sms end");
		} catch (Exception e) {
			LogF.e(TAG, Log.getStackTraceString(e));
		}

    }

    /**
     * restore single chat
     * 
     * @param sessionId
     *            session id
     * @param objId
     *            object(session) id
     */
    private void restoreMessage(final int sessionId, final int objId) {
        // Restores one inline chat message (object type 0). It inserts into the Message table, or
        // in favorite mode into the Favorite table, using the key sets to avoid duplicates.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogF.w(TAG, "restoreMessage sessId="+sessionId+" objId="+objId);
                String conversationId = imApi.rcsImMsObjGetStr(objId, 10);
                String contributionId = imApi.rcsImMsObjGetStr(objId, 11);
                String msgId = imApi.rcsImMsObjGetStr(objId, 13);
                String address = imApi.rcsImMsObjGetStr(objId, 0);
                String toAddress = imApi.rcsImMsObjGetStr(objId, 1);
                // Child key 4 wins; a value below 1 falls back to key 3 in seconds. Values below
                // Integer.MAX_VALUE are treated as seconds. For example, 123456789 from key 3
                // becomes 123456789000. A key 4 value of 123456789000 is kept as it is.
                long timestamp = imApi.rcsImMsObjGetInt(objId, 4);
                if(timestamp<1){
                    timestamp = imApi.rcsImMsObjGetInt(objId, 3);
                }
                String contentType = imApi.rcsImMsObjGetStr(objId, 5);
                
                if(timestamp < Integer.MAX_VALUE){
                    timestamp = timestamp * 1000;
                }
                
                MtcByteArray mtcBody = new MtcByteArray();
                imApi.rcsImMsObjGetData(objId, 7, mtcBody);
                String body = null;
                try {
                    body = new String(mtcBody.getValue(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogF.e(TAG, Log.getStackTraceString(e));
                }

                conversationId = conversationId==null?"":conversationId;
                contributionId = contributionId==null?"":contributionId;

                msgId = msgId==null?"":msgId;
                address = address==null?"":NumberUtils.getPhone(address);
                toAddress = toAddress==null?"":toAddress;
                body = body==null?"":body;
                
                long id = -1;
                // Reuses the _id of a row with the same msg_id and address. id stays -1 when none
                // exists or either value is empty.
                if(!TextUtils.isEmpty(msgId)&&!TextUtils.isEmpty(toAddress)){//已经存在则取其id
                    Cursor cursorCheck = getContentResolver().query(Conversations.Message.CONTENT_URI, 
                            new String[] {"_id"}, "msg_id=? AND address=?", new String[] { msgId, toAddress },null);
                    if(cursorCheck!=null){
                        try{
                            id = cursorCheck.moveToFirst()?cursorCheck.getLong(0):-1;
                        }finally{
                            cursorCheck.close();
                        }
                    }
                }
                
                com.welravio.rcs.business.model.Message message = new com.welravio.rcs.business.model.Message();
                message.setId(id);
                message.setConversationId(conversationId);
                message.setContributionId(contributionId);
                message.setMsgId(msgId);
                message.setBody(body);
                message.setBoxType(1);
                message.setDate(timestamp);
                message.setSendAddress(address);
                message.setAddress(toAddress);
                // Any sender other than the formatted userPhone counts as received. The MIME type
                // then picks 97/98, 69/70 or 1/2.
                boolean isReceive = !address.equals(NumberUtils.formatPerson(userPhone))?true:false;
                if ("application/vemoticon+xml".equals(contentType)) {
                    message.setType(isReceive ? 97 : 98);
                } else if ("application/cloudfile+xml".equals(contentType)) {
                    message.setType(isReceive ? 69 : 70);
                }else{
                    message.setType(isReceive ? 1 : 2);
                }
                message.setStatus(2);
                message.setRead(true);
                //restore one message to single chat
                if (isFavoriteMode) {
                	Log.d(TAG, "msgSet:"+backedUpMsgKeys);
                	Log.d(TAG, "groupSet:"+groupMsgKeys);
                	Log.d(TAG, "smsSet:"+smsKeys);
                	// Chooses the favorite box type by where the msgId was seen: 1 for chat
                	// messages, 8 for group messages, 1025 for the SMS set, and 1 otherwise.
                	if(backedUpMsgKeys.contains(msgId)){
                		message.setBoxType(1);
                	}else{
                		if(groupMsgKeys.contains(msgId)){
                			message.setBoxType(8);
                		}else{
	                		if(smsKeys.contains(msgId))
	                			message.setBoxType(1025);
	                		else
	                			message.setBoxType(1);
                		}
                	}
                	// A new favorite takes its date from key 3 multiplied by 1000, and the raw key
                	// 4 value is passed as the original timestamp. A favorite already present only
                	// has its lock updated.
                	if(!favoriteMsgKeys.contains(msgId)){
                        long date = imApi.rcsImMsObjGetInt(objId, 3);
                        long originalTimestamp = imApi.rcsImMsObjGetInt(objId, 4);
                        date  = date*1000L;
                        message.setDate(date);
                        FavoriteUtils.insert(getApplicationContext(), message,originalTimestamp);
                        favoriteMsgKeys.add(msgId);
                    }else{
                    	FavoriteUtils.updateLock(getApplicationContext().getContentResolver(), message.getBoxType(), msgId, true, message.getType());
                    }
                }else{
                    // Inserts once per msgId; the id is added to the set so a repeat object is
                    // skipped.
                    if(!backedUpMsgKeys.contains(msgId)){
                        MessageUtils.insertMessage(getApplicationContext(), message);
                        backedUpMsgKeys.add(msgId);
                    }
                }
                LogF.w(TAG, "restore Message end:"+message);
            }
        };

        executor.execute(runnable);
    }

    /**
     * restore group chat
     * 
     * @param sessionId
     *            session id
     * @param objId
     *            object(session) id
     */
    private void restoreGroup(final int sessionId, final int objId) {
        // Restores a group object (type 1). It writes the group row and its members, then inserts
        // each child message whose msgId is new.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogF.w(TAG, "restoreGroup sessId="+sessionId+" objId="+objId);
                int dwPartpLstId = -1;
                String identify = imApi.rcsImMsObjGetStr(objId, 0);
                String person = imApi.rcsImMsObjGetStr(objId, 2);
                String address = imApi.rcsImMsObjGetStr(objId, 10);
                String contributionId = imApi.rcsImMsObjGetStr(objId, 11);
                long timestamp = imApi.rcsImMsObjGetInt(objId, 3);
                
                if(timestamp < Integer.MAX_VALUE){
                    timestamp = timestamp * 1000;
                }

                identify = identify==null?"":identify;
                person = person==null?"":person;
                address = address==null?"":address;
                contributionId = contributionId==null?"":contributionId;
                // An empty address restores nothing and only logs.
                if (!TextUtils.isEmpty(address)) {
                    ContentResolver resolver = getContentResolver();
                    // An existing group with this address gives its _id, so GroupChatUtils.insert
                    // receives the current id. Otherwise it gets -1.
                    long id = -1;
                    //首先查询是否已经存在改群组，并获取id
                    Cursor groupCursor = resolver.query(Conversations.Group.CONTENT_URI, new String[] {"_id"},
                            "address=?", new String[] { address }, null);
                    if(groupCursor != null){
                        try {
                            id = groupCursor.moveToFirst()?groupCursor.getInt(0):-1;
                        } finally {
                            groupCursor.close();
                        }
                    }
                    
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setId((int)id);
                    groupInfo.setAddress(address);
                    groupInfo.setPerson(person);
                    groupInfo.setIdentify(identify);
                    groupInfo.setConversationId(address);
                    groupInfo.setContributionId(contributionId);
                    groupInfo.setDate(timestamp);

                    // The group address doubles as the conversation id, matching how
                    // backupGroupFile sends group files.
                    GroupChatUtils.insert(getApplicationContext(), groupInfo);

                    // Every member read from the list under key 9 gets level 16 and status 2. The
                    // phone is the user part of the member URI.
                    dwPartpLstId = (int)imApi.rcsImMsObjGetInt(objId, 9);
                    int size = MtcPartp.Mtc_PartpLstGetSize(dwPartpLstId);
                    ArrayList<GroupMember> members = new ArrayList<GroupMember>(size);
                    for(int i = 0;i<size;i++){
                        MtcString displayNameString = new MtcString();
                        MtcString uriString = new MtcString();
                        MtcPartp.Mtc_PartpLstGetPartp(dwPartpLstId, i,displayNameString,uriString,new MtcNumber());
                        String person2 = displayNameString.getValue();
                        String phone = RcsUri.Rcs_UriGetUserPart(uriString.getValue());
                        GroupMember groupMember = new GroupMember();
                        groupMember.setGroupId(address);
                        groupMember.setAddress(phone);
                        groupMember.setPerson(person2);
                        groupMember.setLevel(16);
                        groupMember.setStatus(2);
                        members.add(groupMember);
                    }
                    GroupChatUtils.update(getApplicationContext(),address,members);
                    
                    //恢复群消息
                    int childSize = imApi.rcsImMsObjGetChildCount(objId);
                    // Each child is a group message. Its date goes through the same
                    // seconds-or-milliseconds scaling as the parent.
                    for (int j = 0; j < childSize; j++) {
                        int dwChildId = imApi.rcsImMsObjEnumChild(objId, j);
                        String contentType = imApi.rcsImMsObjGetStr(dwChildId, 5);
                        LogF.w(TAG, "dwChildId:" + dwChildId+">>>>>>>>>>>>>>restoreGroup>>>>>>>>>>>>>contentType:"+contentType);
                        if (dwChildId == -1) {
                            notifyFailure(false, "rcsImMsObjCreate.dwChildId=" + dwChildId);
                            return;
                        }
                        String msgId = imApi.rcsImMsObjGetStr(dwChildId, 13);
                        String from = imApi.rcsImMsObjGetStr(dwChildId, 0);
                        long date = imApi.rcsImMsObjGetInt(dwChildId, 4);
                        if(date < Integer.MAX_VALUE){
                            date = date * 1000;
                        }
                        
                        MtcByteArray mtcBody = new MtcByteArray();
                        imApi.rcsImMsObjGetData(dwChildId, 7, mtcBody);
                        String body = null;
                        try {
                            body = new String(mtcBody.getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            LogF.e(TAG, Log.getStackTraceString(e));
                        }

                        msgId = msgId==null?"":msgId;
                        from = from==null?"":NumberUtils.getPhone(from);
                        body = body==null?"":body;
                        // Children without a msgId are skipped, because the msgId is the dedup
                        // key.
                        if(TextUtils.isEmpty(msgId)){
                        	LogF.e(TAG,"!restoreGroup err: msgId="+msgId+",sAddr="+from+",body="+body+",date="+date);
                        	continue;
                        }
                        
                        long groupMsgId = -1;
                        Cursor cursorGroupCheck = resolver.query(
                                Conversations.GroupMessage.CONTENT_URI, new String[] { "_id" },
                                "msg_id=?", new String[] { msgId },
                                null);
                        if(cursorGroupCheck != null) {
                            try {
                            	groupMsgId = cursorGroupCheck.moveToFirst()?cursorGroupCheck.getInt(0):-1;
                            } finally {
                                cursorGroupCheck.close();
                            }
                        }
                        com.welravio.rcs.business.model.Message groupMessage = new com.welravio.rcs.business.model.Message();
                        groupMessage.setId(groupMsgId);
                        groupMessage.setAddress(address);
                        groupMessage.setSendAddress(from);
                        groupMessage.setBody(body);
                        groupMessage.setMsgId(msgId);
                        groupMessage.setDate(date);
                        // Messages from the formatted userPhone become sent types (2, 98, 70) and
                        // all others received types (1, 97, 69).
                        boolean isReceive = !NumberUtils.formatPerson(userPhone).equals(from)?true:false;
                        groupMessage.setType(isReceive?1:2);
                        groupMessage.setStatus(2);
                        groupMessage.setRead(true);
                        if ("application/vemoticon+xml".equals(contentType)) {
                            groupMessage.setType(isReceive ? 97 : 98);
                        } else if ("application/cloudfile+xml".equals(contentType)) {
                            groupMessage.setType(isReceive ? 69 : 70);
                        } else{
                            groupMessage.setType(isReceive ? 1 : 2);
                        }
                        
                        // Inserts only msgIds not yet in groupMsgKeys, then records the id.
                        if(!groupMsgKeys.contains(msgId)){
    	                    GroupChatUtils.insert(getApplicationContext(), groupMessage);
    	                    groupMsgKeys.add(msgId);
    	                    LogF.w(TAG, "restore group :"+groupMessage);
                        }
                    }
                    
                    
                    
                    LogF.w(TAG, "restore group end objId="+objId);
                } else {
                    LogF.e(TAG, "restoreGroup objId="+objId+"address="+address);
                }
            }
        };

        executor.execute(runnable);
    }

    /**
     * restore file message
     * 
     * @param sessionId
     *            session id
     * @param objId
     *            object(session) id
     */
    private void restoreFile(final int sessionId, final int objId) {
        // Restores a file object (type 3 other than the SMS file). It rebuilds the message from
        // the parent and first child, applies the ext JSON flags, and prepares a thumbnail. It
        // then inserts into GroupMessage for "Ad-Hoc" objects and into the Message or Favorite
        // table otherwise.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String from = NumberUtils.getPhone(imApi.rcsImMsObjGetStr(objId, 0));
                String to = NumberUtils.getPhone(imApi.rcsImMsObjGetStr(objId, 1));
                String conversationId = imApi.rcsImMsObjGetStr(objId, 10);
                String contributionId = imApi.rcsImMsObjGetStr(objId, 11);
                String subject = imApi.rcsImMsObjGetStr(objId, 2);
                String notifyType = imApi.rcsImMsObjGetStr(objId, 14);
                
                int dwChildId = imApi.rcsImMsObjEnumChild(objId, 0);
                String msgId = imApi.rcsImMsObjGetStr(dwChildId, 13);
                // Same key 4 then key 3 fallback and seconds scaling as restoreMessage, read from
                // the first child.
                long timestamp = imApi.rcsImMsObjGetInt(dwChildId, 4);
                if(timestamp<1){
                    timestamp = imApi.rcsImMsObjGetInt(objId, 3);
                }
                String encodeType = imApi.rcsImMsObjGetStr(dwChildId, 6);

                String transId = imApi.rcsImMsObjGetStr(dwChildId,15);
                String fileName = imApi.rcsImMsObjGetStr(dwChildId,17);
                String filePath = imApi.rcsImMsObjGetStr(dwChildId,18);
                
                String contentType = imApi.rcsImMsObjGetStr(dwChildId, 5);
                String extJson = imApi.rcsImMsObjGetStr(dwChildId,20);
                
                if(timestamp < Integer.MAX_VALUE){
                	timestamp = timestamp * 1000;
                }
                
                LogF.w(TAG,String.format("restoreFile.msgId=%s [contentType=%s,from=%s,to=%s,subject=%s,timestamp=%s,ftType=%s,bkType=%s,fileName=%s,filePath=%s,transId=%s,convId=%s,contId=%s]",
            			msgId,contentType,from,to,subject,timestamp,notifyType,encodeType,fileName,filePath,transId,conversationId,contributionId));
                
                String body = "";
                int flag = 0;
                // "binary" marks a location. The XML file is loaded by the geo API and formatted
                // into the body. flag 256 later gives type 257 for received or 258 for sent.
                if("binary".equals(encodeType)){
                	// 位置消息
                	IGeolocationWrapper geoapi = SdkWrapperManager.getGeoApi();
                    String location2xml = readFileContent(filePath);
                    int geoinfo = geoapi.rcsGsGInfoLoadData(0, "", location2xml);
                    geoapi.rcsGsGInfoGetLatitude(geoinfo);
                    body = Location.format(geoapi.rcsGsGInfoGetLongitude(geoinfo),geoapi.rcsGsGInfoGetLatitude(geoinfo),
                    		geoapi.rcsGsGInfoGetRadius(geoinfo),geoapi.rcsGsGInfoGetLabel(geoinfo),geoapi.rcsGsGInfoGetFreeText(geoinfo));
                    flag = 256;
                }
                
                // The participant list under key 9 supplies the member addresses. The non-group
                // branch joins them into the ";" address that backupMessage split.
                int partLstId = (int)imApi.rcsImMsObjGetInt(objId, 9);
                int size = MtcPartp.Mtc_PartpLstGetSize(partLstId);
                ArrayList<GroupMember> members = new ArrayList<GroupMember>(size);
                for(int i = 0;i<size;i++){
                    MtcString displayNameString = new MtcString();
                    MtcString uriString = new MtcString();
                    MtcPartp.Mtc_PartpLstGetPartp(partLstId, i,displayNameString,uriString,new MtcNumber());
                    String partp_person = displayNameString.getValue();
                    String phone = RcsUri.Rcs_UriGetUserPart(uriString.getValue());
                    GroupMember groupMember = new GroupMember();
                    groupMember.setGroupId(conversationId);
                    groupMember.setAddress(phone);
                    groupMember.setPerson(partp_person);
                    groupMember.setLevel(16);
                    groupMember.setStatus(2);
                    members.add(groupMember);
                    
                }
                
                com.welravio.rcs.business.model.Message message = new com.welravio.rcs.business.model.Message();
                message.setSendAddress(from);
                message.setBody(body);
                message.setDate(timestamp);
                message.setConversationId(conversationId);
                message.setContributionId(contributionId);
                message.setMsgId(msgId);
                message.setExtShortUrl(transId);
                message.setExtFileName(fileName);
                message.setStatus(2);
                message.setRead(true);
                // Starts the size and downloaded size from the local file. File.length returns 0
                // for a missing file.
                if(filePath!=null){
                	try {
						File file = new File(filePath);
						if(file!=null){
							message.setExtFileSize(file.length());
						}
	                	message.setExtDownSize(file.length());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
                }
                boolean isThumb = false;
                String ext_size_descript = null;
                String tempFilePath = null;
                long extFileSize = -1;
                boolean useDispType = false;
                int dispType = 0;
                // Each key is read in its own try, so a missing key leaves its default and does
                // not stop the others.
                if(extJson!=null){
                	try {
						JSONObject object = new JSONObject(extJson);
						try {
							ext_size_descript = object.getString("ext_size_descript");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							isThumb = object.getBoolean("use_thumb_path");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							tempFilePath = object.getString("ext_file_path");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							extFileSize = object.getLong("ext_file_size");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							useDispType = object.getBoolean("use_disp_type");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(useDispType){
							try {
								dispType = object.getInt("disp_type");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
                // With use_thumb_path, the uploaded file is a thumbnail. It becomes the thumb path
                // with downloaded size 0, and ext_file_path below restores the original file path.
                if(isThumb){
                	message.setExtThumbPath(filePath);
                	message.setExtDownSize(0);
                }else{
                	message.setExtFilePath(filePath);
                }
                if(extFileSize!=-1){
                	message.setExtFileSize(extFileSize);
                }
                if(tempFilePath!=null&&tempFilePath.length()>0)
                	message.setExtFilePath(tempFilePath);
                if(ext_size_descript!=null)
                	message.setExtSizeDescript(ext_size_descript);
                // "Ad-Hoc" objects are group files keyed by conversation id. All other file
                // objects are one-to-one or multi-party chat files.
                long groupMsgId = -1;
                //如果是群成员底下的消息
                if("Ad-Hoc".equals(notifyType)){
                    // Reuses the _id of a group message with the same msg_id and group address.
                    if(!TextUtils.isEmpty(msgId)&&!TextUtils.isEmpty(conversationId)){
	                    Cursor cursorGroupCheck = getContentResolver().query(
	                            Conversations.GroupMessage.CONTENT_URI, new String[] { "_id" },
	                            "msg_id=? AND address=?", new String[] { msgId, conversationId },
	                            null);
	                    if(cursorGroupCheck!=null){
	                        try {
	                        	groupMsgId = cursorGroupCheck.moveToFirst()?cursorGroupCheck.getLong(0):-1;
	                        } finally {
	                           cursorGroupCheck.close();
	                        }
	                    }
                    }
                    message.setId(groupMsgId);
                    message.setAddress(conversationId);
                    boolean isRecive = !from.equals(NumberUtils.formatPerson(userPhone))?true:false;
                    int type;
                    // A location becomes 257 or 258. Otherwise Type.getRichMediaType decides, and
                    // for 113 or 114 the body is read from the saved card file.
                    if(flag==256){
                    	type = isRecive ? flag|1 : flag|2;
                    }else{
                        type = Type.getRichMediaType(filePath,isRecive);
                        if(type==113 || type==114){
                        	message.setBody(readFileContent(filePath));
                        }
                		// A restored thumbnail is moved into the thumbnail folder under
                		// MD5(filePath)+"micro", the same name createThumbnail would give. A full
                		// file gets a new thumbnail instead.
                		if (isThumb) {
                			File file = new File(filePath);
                			File folder = new File(FileUtil.getThumbnailDir());
                			if (!folder.exists()) {
                				folder.mkdirs();
                			}
                			if (file.exists()) {
                				String suffix = MD5Util.getMD5(filePath) + "micro";
                				File thumbFile = new File(folder, suffix);
                				file.renameTo(thumbFile);
                				message.setExtThumbPath(thumbFile.getAbsolutePath());
                			}
                		} else {
                			message.setExtThumbPath(createThumbnail(filePath, type, message));
                		}
                    }
                    LogF.w(TAG,">>>>>>>>>>>>>>self>>>>>>>>>>>>>"+userPhone+" from:"+from+" isRecv:"+isRecive+" type:"+type);
                    message.setType(type);
                    
                    // disp_type, set by backupFile for types 65 and 66, overrides the type derived
                    // from the file.
                    if(useDispType){
                    	message.setType(dispType);
                    }
                    // Inserts only new msgIds into the group table and records them.
                    if(!groupMsgKeys.contains(msgId)){
	                    Uri uri = GroupChatUtils.insert(getApplicationContext(), message);
	                    groupMsgKeys.add(msgId);
	                    LogF.w(TAG, "group inseart message uri idd="+MessageUtils.getIdFromUri(uri));
                    }                        
                }else{
                    // Joins the member phones with a leading ";" and then drops the first
                    // character. For example, members a and b give ";a;b" and then "a;b".
                    StringBuffer stringBuffer = new StringBuffer();
                    for(GroupMember groupMember:members){
                    	stringBuffer.append(";").append(NumberUtils.getPhone(groupMember.getAddress()));
                    }
                    members.clear();
                    String address = stringBuffer.deleteCharAt(0).toString();
                    if(!TextUtils.isEmpty(msgId)&&!TextUtils.isEmpty(address)){
                        Cursor cursorCheck = getContentResolver().query(Conversations.Message.CONTENT_URI, 
                                new String[] {"_id"}, "msg_id=? AND address=?", new String[] { msgId, address },null);
                        if(cursorCheck!=null){
                            try{
                                if(cursorCheck.moveToFirst())
                                    groupMsgId = cursorCheck.getLong(0);
                            }finally{
                                cursorCheck.close();
                            }
                        }
                    }
                    message.setId(groupMsgId);
                    message.setBoxType(1);
                    message.setAddress(address);
                    boolean isRecive = !from.equals(NumberUtils.formatPerson(userPhone))?true:false;
                    int type;
                    if(flag==256){
                    	type = isRecive ? flag|1 : flag|2;
                    }else{
                        type = Type.getRichMediaType(filePath,isRecive);
                        if(type==113 || type==114){
                        	message.setBody(readFileContent(filePath));
                        }
                        if (isThumb) {
                        	File file = new File(filePath);
                			File folder = new File(FileUtil.getThumbnailDir());
                			if (!folder.exists()) {
                				folder.mkdirs();
                			}
                			if (file.exists()) {
                				String suffix = MD5Util.getMD5(filePath) + "micro";
                				File thumbFile = new File(folder, suffix);
                				file.renameTo(thumbFile);
                				message.setExtThumbPath(thumbFile.getAbsolutePath());
                			}
                        } else {
                        	message.setExtThumbPath(createThumbnail(filePath, type, message));
                        }
                    }
                    message.setType(type);
                    if(useDispType){
                    	message.setType(dispType);
                    }
                    // Same favorite box-type choice as restoreMessage. Here the favorite date
                    // comes from parent key 3 and the original timestamp from child key 4.
                    if(isFavoriteMode){
                        if(backedUpMsgKeys.contains(msgId)){
                            message.setBoxType(1);
                        }else{
                            if(groupMsgKeys.contains(msgId)){
                                message.setBoxType(8);
                            }else{
                            	if(smsKeys.contains(msgId))
                            		message.setBoxType(1025);
                            	else
                            		message.setBoxType(1);
                            }
                        }
                        
                        if(!favoriteMsgKeys.contains(msgId)){
                            long date = imApi.rcsImMsObjGetInt(objId, 3);
                            long originalTimestamp = imApi.rcsImMsObjGetInt(dwChildId, 4);
                            date  = date*1000L;
                            message.setDate(date);
                            FavoriteUtils.insert(getApplicationContext(), message,originalTimestamp);
                            favoriteMsgKeys.add(msgId);
                        }else{
                        	FavoriteUtils.updateLock(getApplicationContext().getContentResolver(), message.getBoxType(), msgId, true, message.getType());
                        }
                    }else{
	                    // Outside favorite mode, inserts into the Message table once per msgId.
	                    if(!backedUpMsgKeys.contains(msgId)){
	                        Uri uri = MessageUtils.insertMessage(getApplicationContext(), message);
	                        backedUpMsgKeys.add(msgId);
	                        LogF.w(TAG, "restoreFile 1v1 inseart msg uri idd="+MessageUtils.getIdFromUri(uri));
	                    }
                    }
                }
                LogF.w(TAG, "1v1 restoreFileEnd objId=" + objId+",type="+message.getType());
            }
        };
        executor.execute(runnable);
    }
    
    /**
     * Creates a micro thumbnail named MD5(filePath)+"micro" in the thumbnail folder. Types 49 and
     * 50 are treated as video and also store the duration as the size description when it is
     * positive. Types 17 and 18 are treated as images. Any other type creates nothing and returns
     * "".
     */
    private String createThumbnail(String filePath, int type, com.welravio.rcs.business.model.Message message) {
    	String thumbPath = "";
    	File root = new File(FileUtil.getThumbnailDir());
        if (!root.exists()) {
            root.mkdirs();
        }
        String suffix = MD5Util.getMD5(filePath) + "micro";
        File thumbFile = new File(root, suffix);
        switch (type) {
        case 49:
        case 50:
        	// 视频
        	long duration2 = FileUtil.getDuring(filePath);
            if(duration2>0){
                message.setExtSizeDescript(String.valueOf(duration2));
            }
            ThumbnailUtils.createMicroVideoThumbnail(filePath, thumbFile);
            LogF.w(TAG, "video saveThumb:"+thumbFile.getAbsolutePath());
            thumbPath = thumbFile.getAbsolutePath();
            break;
        case 17:
        case 18:
        	// 图片
            ThumbnailUtils.createMicroImageThumbnail(filePath, thumbFile, true);
            LogF.w(TAG, " image saveThumb:"+thumbFile.getAbsolutePath());
            thumbPath = thumbFile.getAbsolutePath();
            break;
        }
        return thumbPath;
    }

    /**
     * Restore complete
     */
    private void finishRestore() {
        // Runs after every restore task queued before it. After a message pass the flags stay set,
        // so the favorite pass can follow the logout.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                imApi.rcsImMsRestoreEnd(sessionId);
                if(isFavoriteMode){
                	sessionId = -1;
                	isRunning = false;
                	runType = 0;
                }
            }
        };

        executor.execute(runnable);
    }

    /**
     * Does nothing when the handler is null, as after onDestroy; isRunning is then left unchanged.
     * Otherwise arg1 1 means backup and 0 means restore.
     */
    private void notifyFailure(boolean isBackup, String reason) {
        if (handler != null) {
            LogF.w(TAG, (isBackup?"Backup":"Restore")+" onFail: "+reason);
            isRunning = false;
            Message message = handler.obtainMessage(ERROR_ID);
            message.arg1 = isBackup?1:0;
            message.sendToTarget();
        }
    }

    /**
     * Reads the cb_show_smsmms_notify switch, which defaults to true when unset. prepareBackup
     * includes SMS only when this returns true.
     */
    public boolean isSmsNotifyEnabled() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("switchstate", MODE_MULTI_PROCESS);
        boolean enabled = pref.getBoolean("cb_show_smsmms_notify", true);
        return enabled;
    }

    /**
     * ImApi business listener callback
     */
    private BusinessMsgListener.MsgCallback listener = new BusinessMsgListener.MsgCallback() {

        // Login success only logs; the next step comes from the create callback.
        @Override
        public void onLoginOk(int session) {
            LogF.w(TAG, "rcsImCbMsLoginOk");
        }

        // The failure is reported as a backup when runType is BACKUP_TYPE and as a restore
        // otherwise.
        @Override
        public void onLoginFailed(int session) {
            LogF.w(TAG, "rcsImCbMsLoginFailed");
            notifyFailure(runType == BACKUP_TYPE, "login fail");
        }

        // Deletes the session object, then chains the passes. After a message pass it posts
        // BACKUP_LOGIN_MSG or RESTORE_LOGIN_MSG by runType. After a favorite pass it only clears
        // isFavoriteMode.
        @Override
        public void onLogoutOk(int session) {
            if (imApi != null)
                imApi.rcsImMsDelete(session);
            LogF.w(TAG, "rcsImCbMsLogoutOk:isFavoriteModel="+isFavoriteMode+",runType="+runType);
            if(isFavoriteMode){
                isFavoriteMode = false;
            }else{
                if(handler!=null)
                    handler.sendEmptyMessage(runType == BACKUP_TYPE?BACKUP_LOGIN_MSG:RESTORE_LOGIN_MSG);
            }
        }

        @Override
        public void onLogoutFailed(int session) {
            LogF.w(TAG, "rcsImCbMsLogoutFailed");
            notifyFailure(runType==BACKUP_TYPE, "logout fail");
        }

        // Posts the BACKUP_CREATE that starts the backup send loop.
        @Override
        public void onCreateOk(int session) {
            LogF.w(TAG, "rcsImCbMsCreateOk");
            if (handler != null)
                handler.sendEmptyMessage(BACKUP_CREATE);
        }

        @Override
        public void onCreateFailed(int session) {
            LogF.w(TAG, "rcsImCbMsCreateFailed");
            notifyFailure(true, "create faile");
        }

        @Override
        public void onSelectOk(int session) {
            LogF.w(TAG, "rcsImCbMsSelectOk");
        }

        // Without a stored backup, a favorite pass goes straight to the restore end. A message
        // pass ends with the "back up first" toast.
        @Override
        public void onSelectFailed(int session) {
            LogF.w(TAG, "rcsImCbMsSelectFailed");
            if(isFavoriteMode){
            	handler.sendEmptyMessage(RESTORE_CREATE);
            }else{
                Message message = handler.obtainMessage(TOAST_ID);
                message.obj = "请先备份";
                handler.sendMessage(message);
            }
        }

        // Drives the backup loop: each accepted object triggers the choice of the next one.
        @Override
        public void onAppendOk(int session) {
            LogF.w(TAG, "rcsImCbMsAppendOk");
            if (handler != null)
                handler.sendEmptyMessage(BACKUP_CREATE);
        }

        @Override
        public void onAppendFailed(int session) {
            LogF.w(TAG, "rcsImCbMsAppendFailed");
            notifyFailure(true, "ms append fail");
        }

        @Override
        public void onListOk(int session) {
            LogF.w(TAG, "rcsImCbMsListOk");
        }

        // A list failure is ignored in a favorite pass and reported as a restore failure
        // otherwise.
        @Override
        public void onListFailed(int session) {
            LogF.w(TAG, "rcsImCbMsListFailed");
            if(!isFavoriteMode)
            notifyFailure(false, "ms list fail");
        }

        // Posts RESTORE_CREATE, or calls finishRestore directly when the handler has been dropped.
        @Override
        public void onFetchOk(int session) {
            LogF.w(TAG, "rcsImCbMsFetchOk");
            if(handler != null){
                handler.sendEmptyMessage(RESTORE_CREATE);
            }else{
                finishRestore();
            }
        }

        // When rcsImMsGetEmptyRestoreInd reports an empty restore, the run continues. Any other
        // fetch failure ends it.
        @Override
        public void onFetchFailed(int session) {
            LogF.w(TAG, "rcsImCbMsFetchFailed");
            if(imApi.rcsImMsGetEmptyRestoreInd(session)){
                LogF.w(TAG, "rcsImCbMsFetchFailed continue");
            }else{
                notifyFailure(false, "FetchFailed");
            }
        }

        @Override
        public void onCloseOk(int session) {
            LogF.w(TAG, "rcsImCbMsCloseOk");
        }

        @Override
        public void onCloseFailed(int session) {
            LogF.w(TAG, "rcsImCbMsCloseFailed");
            notifyFailure(false, "ms close fail");
        }

        // Dispatches received objects. Type 0 goes to restoreMessage, 1 to restoreGroup, and 3 to
        // restoreSms or restoreFile. Types 2 and 4 are created only as children in this code, and
        // any other type is ignored.
        @Override
        public void onObjectReceived(int session, int object) {
            int type = imApi.rcsImMsObjGetType(object);
            LogF.w(TAG, "rcsImCbMsObjectReceived : " + session + " : " + object + " : " + type);

            switch (type) {
            case 0:
                restoreMessage(session, object);
                break;
            case 1:
                restoreGroup(session, object);
                break;
            case 3:
            	// 短信备份文件的接收方为"custom uri"
            	String to = imApi.rcsImMsObjGetStr(object, 1);
            	// backupSms is the only code here that sets the recipient to "custom uri", so this
            	// test separates the SMS file from other file objects.
            	if(TextUtils.equals(to, "custom uri")){
            		restoreSms(session,object);
            	}else{
            		restoreFile(session, object);
            	}
                break;
            }
        }

    };

    /**
     * Handler message codes. The token callbacks post 1 and 2 as literals, and the timeout uses
     * 255 directly.
     */
    private static final int BACKUP_LOGIN = 0x01;
    private static final int RESTORE_LOGIN = 0x02;
    private static final int BACKUP_CREATE = 0x03;
    private static final int RESTORE_CREATE = 0x04;
    private static final int ERROR_ID = 0x05;
    private static final int TOAST_ID = 0x06;
    private static final int BACKUP_LOGIN_MSG = 0x07;
    private static final int RESTORE_LOGIN_MSG = 0x08;

    /**
     * Run types sent in "cmd_name" and kept in runType. They share values with the login message
     * codes but are never posted to the handler.
     */
    private static final int BACKUP_TYPE = 0x01;
    private static final int RESTORE_TYPE = 0x02;
    private static final int BACKUP_QUERY_TYPE = 0x03;

    private static final String TAG = "BackupService";

    /**
     * Selects delivered rows (status=2) of type 1, 2 or above 10, minus the listed types, and not
     * in box_type 32. "box_type != 32" is not true for a null box_type in SQL, so the "is null"
     * clause keeps those rows.
     */
    private static final String BACKUP_WHERE = "status=2 AND (type==1 OR type==2 OR (type>10 AND type != 162 AND type != 161 AND type != 226 AND type != 225 AND type != 210 AND type != 322 AND type != 321 AND type != 177 AND type != 178 AND type != 181 AND type != 182 AND type != 189 AND type != 190)) AND (box_type is null OR box_type != 32)";
    /**
     * Selects delivered group rows of type 11 to 68 or above 102, minus the listed types. For
     * example, 50 matches and 80 does not, since 80 falls in the range backupGroup embeds.
     */
    private static final String GROUP_FILE_WHERE = "status=2 AND ((type>10 AND type<69) OR (type>102 AND type != 162 AND type != 161 AND type != 226 AND type != 225 AND type != 210 AND type != 322 AND type != 321 AND type != 177 AND type != 178))";
    /**
     * Selects SMS of type 1 or 2, the same two values restoreSms writes back.
     */
    private static final String SMS_WHERE = "type=1 or type=2";
}
