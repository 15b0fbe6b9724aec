/*
 * Keeps a user's vest profile and vest switch state in step with the server, and adds area-name
 * lookup and birthday formatting. Public methods build request bodies by serialising entity
 * objects with Gson, Base64-encoding any image file they name. They send them through the
 * inherited httpClient with one of the private response handlers. Those handlers parse the reply,
 * replace or adjust one of two in-memory lists, then post the listener callback to mHandler.
 * Callers read the lists back through the MemCache getters. Area names come from the bundled
 * areaCode.db, queried once for each prefix of a dotted area code.
 */
package com.obvalin.circles.manager;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.AreaPlaceModel;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.ModifyUserAvatarModel;
import com.obvalin.circles.model.ModifyUserInfoEntity;
import com.obvalin.circles.model.ModifyUserVestInfoEntity;
import com.obvalin.circles.model.ModifyVestSwitchStateEntity;
import com.obvalin.circles.model.UserAvartarModel;
import com.obvalin.circles.model.VestModel;
import com.obvalin.circles.response.GenericResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.VestModelResponse;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.AssetsDatabaseManager;
import com.obvalin.circles.utils.DateUtils;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.StringEntity;

/**
 * Singleton reached only through getVestManager. Its broadcast hooks inherited from
 * BroadcastManager store nothing, so its own state is the two cached lists plus the vest table
 * written by insertOrUpdatePageDataToDB.
 */
public class PersonVestManager extends BroadcastManager {

    /**
     * Created lazily on the first getVestManager call and never reset, even by onDestory.
     */
    private static PersonVestManager INSTANCE;

    /**
     * Last vest list the server returned. LoadHttpResponseHandler replaces it whole on success,
     * and only its first element is ever read.
     */
    private List<VestModel> datasOnly4VestModel = new ArrayList<VestModel>();

    /**
     * Last switch state list. A GET replaces it whole, while a PUT only changes the vestswitch of
     * its first element.
     */
    private List<VestModel> datasOnly4SwitcherState = new ArrayList<VestModel>();

    private ReadWriteLock mLock = new ReentrantReadWriteLock();


    private PersonVestManager()
    {

    }

    /**
     * The null check and creation run under the class lock, so two threads calling at once still
     * get one instance. The field is returned outside the lock, and it is never cleared once set.
     */
    static final PersonVestManager getVestManager()
    {
        synchronized (PersonVestManager.class) {
            if(INSTANCE == null)
            {
                INSTANCE = new PersonVestManager();
            }
        }
        return INSTANCE;
    }

    @Override
    public void init()
    {
        super.init();
    }

    /**
     * Closes the database helper and empties both caches. The MemCache getters return null from
     * here until a later load succeeds.
     */
    @Override
    public void onDestory() {
        if (mDbHelper != null){
            mDbHelper.close();
        }
        datasOnly4SwitcherState.clear();
        datasOnly4VestModel.clear();
    }

    /**
     * Returns the first cached vest model, or null when nothing has loaded yet. It also returns
     * null when the server sent an empty list, or a null data list that replaced the cache.
     */
    public VestModel getVestModelFromMemCache()
    {
        if(datasOnly4VestModel != null && datasOnly4VestModel.size() > 0)
        {
            return datasOnly4VestModel.get(0);
        }
        return null;
    }

    /**
     * Same rule as getVestModelFromMemCache, but for the switch state list that
     * LoadHttpResponseHandler4Switcher fills.
     */
    public VestModel getSwitcherStateFromMemCache()
    {
        if(datasOnly4SwitcherState != null && datasOnly4SwitcherState.size() > 0)
        {
            return datasOnly4SwitcherState.get(0);
        }
        return null;
    }

    /**
     * Passing isChangeState false makes the handler replace datasOnly4SwitcherState with the
     * server's list rather than patch it.
     */
    public void loadFromServer4SwitcherState(BaseManager.LoadDataListener<VestModel> listener)
    {
        httpClient.get("http://203.0.113.2:80/circles/person/vest/switch",
                new LoadHttpResponseHandler4Switcher(false, 0, listener));
    }

    /**
     * The state is sent as a string, so 1 goes out as "1". The handler gets isChangeState true
     * plus the same int, so on success it writes that value into the cached first element instead
     * of reading the reply. If the charset exception is caught, only a stack trace is printed and
     * the listener is never called.
     */
    public void changeSwitcherState(int state, BaseManager.LoadDataListener<VestModel> listener)
    {
        try {
            ModifyVestSwitchStateEntity modifyVestSwitchStateModel = new ModifyVestSwitchStateEntity();
            modifyVestSwitchStateModel.vestswitch = state + "";
            String paramentJson = Util4Broadcast.getGsonInstance().toJson(modifyVestSwitchStateModel);

            StringEntity stringEntity = new StringEntity(paramentJson, "UTF-8");
            httpClient.putJson("http://203.0.113.2:80/circles/person/vest/switch", stringEntity, "application/json",
                    new LoadHttpResponseHandler4Switcher(true, state, listener), null);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    public void loadFromServer(BaseManager.LoadDataListener<VestModel> listener)
    {
        httpClient.get("http://203.0.113.2:80/circles/person/vest",
                new LoadHttpResponseHandler(listener));
    }

    /**
     * When the file does not exist, portraituri stays unset and the PUT is still sent. Any
     * exception, even one not caused by a missing file, reports "file not found" to the listener.
     */
    public void upLoadVestHeaderImage(String filePath,BaseManager.LoadDataListener<VestModel> listener)
    {
        try {
            ModifyUserVestInfoEntity modifyUserVestInfoEntity = new ModifyUserVestInfoEntity();
            File imgFile = new File(filePath);
            if (imgFile.exists()) {
                byte[] imgfile = FileUtils.getByteArrayByFile(imgFile);
                byte[] output = Base64.encode(imgfile, Base64.DEFAULT);
                modifyUserVestInfoEntity.portraituri = new String(output);
            }

            String paramentJson = Util4Broadcast.getGsonInstance().toJson(modifyUserVestInfoEntity);
            StringEntity stringEntity = new StringEntity(paramentJson, "UTF-8");
            httpClient.putJson("http://203.0.113.2:80/circles/person/vest", stringEntity, "application/json",
                    new LoadHttpResponseHandler(listener), null);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed("file not found");
        }
    }

    /**
     * isPost picks POST or PUT for the same body. The image named by model.portraituri, a local
     * file path, is read and encoded only for POST. A failure while reading it is swallowed, and
     * the request still goes out without a portrait.
     */
    public void saveVestMode2Server(boolean isPost, VestModel model, BaseManager.LoadDataListener<VestModel> listener)
    {
        try {
            ModifyUserVestInfoEntity modifyUserVestInfoEntity = new ModifyUserVestInfoEntity();
            modifyUserVestInfoEntity.nickname = model.nickname;
            modifyUserVestInfoEntity.sex = model.sex;
            if(isPost) {
                if (model.portraituri != null) {
                    try {
                        File imgFile = new File(model.portraituri);
                        if (imgFile.exists()) {
                            byte[] imgfile = FileUtils.getByteArrayByFile(imgFile);
                            byte[] output = Base64.encode(imgfile, Base64.DEFAULT);
                            modifyUserVestInfoEntity.portraituri = new String(output);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            modifyUserVestInfoEntity.birthday = model.birthday;
            modifyUserVestInfoEntity.userregion = model.userregion;
            String paramentJson = Util4Broadcast.getGsonInstance().toJson(modifyUserVestInfoEntity);

            StringEntity stringEntity = new StringEntity(paramentJson, "UTF-8");
            if(isPost) {
                httpClient.postJson(mContext,"http://203.0.113.2:80/circles/person/vest", stringEntity, "application/json",
                        new LoadHttpResponseHandler(listener), null);
            }
            else
            {
                httpClient.putJson("http://203.0.113.2:80/circles/person/vest", stringEntity, "application/json",
                        new LoadHttpResponseHandler(listener), null);
            }
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }

    }

    /**
     * sex is turned into a string, and the portrait travels inside a nested ModifyUserAvatarModel
     * only when the file exists. personInfo is handed to the handler so that local broadcasts can
     * be rewritten after the server accepts the change.
     */
    public void savePersonInfo2Server(Friend personInfo, BaseManager.LoadDataListener<String> listener)
    {
        try {
            ModifyUserInfoEntity modifyUserInfoEntity = new ModifyUserInfoEntity();
            modifyUserInfoEntity.setNickname(personInfo.nickname);
            modifyUserInfoEntity.setSex(personInfo.sex + "");
            modifyUserInfoEntity.setMood(personInfo.mood);
            modifyUserInfoEntity.setUserregion(personInfo.userregion);
            modifyUserInfoEntity.setBirthday(personInfo.birthday);

            if(personInfo.portraituri != null) {
                File imgFile = new File(personInfo.portraituri);
                if(imgFile.exists()) {
                    ModifyUserAvatarModel modifyUserAvatarModel = new ModifyUserAvatarModel();
                    byte[] imgfile = FileUtils.getByteArrayByFile(imgFile);
                    byte[] output = Base64.encode(imgfile, Base64.DEFAULT);
                    modifyUserAvatarModel.portraitdata = new String(output);
                    modifyUserInfoEntity.setProtraitinfo(modifyUserAvatarModel);
                }
            }

            String paramentJson = Util4Broadcast.getGsonInstance().toJson(modifyUserInfoEntity);
            StringEntity stringEntity = new StringEntity(paramentJson, "UTF-8");
            httpClient.putJson("http://203.0.113.2:80/circles/person/personinfo", stringEntity, "application/json",
                    new ResposeHandler4EditUserInfo(personInfo, listener), null);

        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply handler for the personal-info PUT. On success it updates the Account data and the
     * user's cached broadcasts, then signals the listener with no data.
     */
    private class ResposeHandler4EditUserInfo
            extends AsyncHttpResponseHandler{

        private LoadDataListener<String> loadDataListener;
        private Friend personInfo;
        public ResposeHandler4EditUserInfo(Friend personInfo, LoadDataListener<String> loadDataListener) {
            this.personInfo = personInfo;
            this.loadDataListener = loadDataListener;
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            super.onSuccess(statusCode, headers, content);

            String portraitUrl = Account.getProtraiturl();
            if(TextUtils.isEmpty(portraitUrl)){
                portraitUrl = "http://203.0.113.2:80/circles/person/portrait/" + Account.getMobileno() + "/999";
                Account.setPortraiturl(portraitUrl);
            }
            if(!TextUtils.isEmpty(content)){
                GenericResponse r = new JsonHandler<GenericResponse>(GenericResponse.class).parseToBean(content);
                // Assumes that any non-empty content parses into a response with a non-null data
                // list.
                if(r.data.size() > 0){
                    portraitUrl = Account.getNewPortraiturl(r.data.get(0) + "");
                }
            }
            // Broadcasts are rewritten only when the nickname is non-empty. Each of the current
            // user's broadcasts gets the new name and portrait URL and is saved through
            // updateBroadcast.
            if(!TextUtils.isEmpty(personInfo.nickname)){
                Account.setUsername(personInfo.nickname);
                List<Broadcast> broadcastList = loadUserBroadcast(Account.getUserId());
                if(broadcastList != null && broadcastList.size() > 0){
                    for(Broadcast b : broadcastList){
                        b.username = personInfo.nickname;
                        b.portraituri = portraitUrl;
                        updateBroadcast(b.broadid, b);
                    }
                }
            }
            // Both callbacks run on mHandler's thread after the Account and broadcast updates
            // above have finished. notifyUpdate tells observers of UserAvartarModel that the
            // avatar changed.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCircleContext.notifyUpdate(UserAvartarModel.class, 1L, null);
                    loadDataListener.onFinish(null, BaseManager.LoadFrom.SERVER);
                }
            });
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataListener.onFailed(null);
                }
            });
        }
    }

    /**
     * Sends an implicit broadcast with this action. Only receivers registered for that exact
     * action string react to it.
     */
    public void sendRefreshBroadcast(Context context){
        Intent intent =new Intent();
        intent.setAction("com.sdk.circles.refresh.user.info");
        context.sendBroadcast(intent);
    }

    @Override
    protected Broadcast getBroadcastByBid(long bid) {
        return null;
    }

    @Override
    protected void deleteBroadcastByBid(long bid) {}

    @Override
    protected void updateBroadcastByBid(long bid, Broadcast broadcast) {}

    /**
     * 缓存到数据库
     */
    protected void insertOrUpdatePageDataToDB(VestModel vestModelList)
    {
        // Deletes every vest row first, outside the transaction below, so the table holds only the
        // new model afterwards. If the delete fails, it is logged and the insert still runs.
        try {
            DeleteBuilder<VestModel, Integer> deleteBuilder = mDbHelper.getVestModelDao().deleteBuilder();
            int count = deleteBuilder.delete();
            if (LogF.DEBUG) LogF.d("BroadcastManager", "delete broadcast,count = " + count);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Auto-commit is turned off and a savepoint is set before create. The commit in finally
        // runs whether or not create succeeded, and because the delete has already run, a failed
        // create leaves the table empty.
        AndroidDatabaseConnection conn = new AndroidDatabaseConnection(mDbHelper.getWritableDatabase(), true);
        Savepoint savePoint = null;
        try {
            Dao<VestModel, Integer> dao = mDbHelper.getVestModelDao();
            dao.setAutoCommit(conn, false);
            savePoint = conn.setSavePoint("point");
            dao.create(vestModelList);
            if (LogF.DEBUG) LogF.d("BroadcastManager", "cache MsgNotifyModel to db  " + vestModelList);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                conn.commit(savePoint);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void cacheBroadcast(List<Broadcast> broadcastList,boolean isRefresh){}

    @Override
    protected void addBroadcast(Broadcast broadcast) {}

    @Override
    protected List<Broadcast> loadUsersBroadcastByUserId(long user_id) {
        return null;
    }

    /**
     * Reply handler shared by the vest GET, PUT and POST requests. Every success overwrites
     * datasOnly4VestModel with the reply's data list.
     */
    private class LoadHttpResponseHandler extends AsyncHttpResponseHandler
    {
        private BaseManager.LoadDataListener<VestModel> loadDataListener;
        public LoadHttpResponseHandler(BaseManager.LoadDataListener<VestModel> loadDataListener)
        {
            this.loadDataListener = loadDataListener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, final String content) {
            if(LogF.DEBUG)
            {
                LogF.d("BroadcastManager", content);
            }

            JsonHandler<VestModelResponse> handler = new JsonHandler<VestModelResponse>(VestModelResponse.class);
            VestModelResponse response = handler.parseToBean(content);
            List<VestModel> vestModelList = response.data;
            datasOnly4VestModel = vestModelList;
            mHandler.post(new Runnable()  // 回到主线程
            {
                @Override
                public void run() {
                    loadDataListener.onFinish(datasOnly4VestModel, BaseManager.LoadFrom.SERVER);   //回调
                }
            });
        }

        @Override
        public void onFailure(Throwable error, final String content) {
            if(error instanceof HttpResponseException)
            {
                final HttpResponseException httpError = (HttpResponseException)error;
                mHandler.post(new Runnable()  // 回到主线程
                {
                    @Override
                    public void run() {
                        loadDataListener.onFailed("" + httpError.getStatusCode());
                    }
                });
            }
            else
            {
                mHandler.post(new Runnable()  // 回到主线程
                {
                    @Override
                    public void run() {
                        loadDataListener.onFailed(1000 + "");
                    }
                });
            }

        }
    }

    /**
     * Reply handler for the switch endpoint. The constructor flags decide whether the reply
     * replaces the cache (GET) or is ignored in favour of the requested state (PUT).
     */
    private class LoadHttpResponseHandler4Switcher extends AsyncHttpResponseHandler
    {
        /**
         * True only when changeSwitcherState created this handler. changeState then holds the
         * value that was sent.
         */
        public boolean isChangeState = false;
        public int changeState = 0;

        private BaseManager.LoadDataListener<VestModel> loadDataListener;
        public LoadHttpResponseHandler4Switcher(boolean isChangeState, int changeState,
                        BaseManager.LoadDataListener<VestModel> loadDataListener)
        {
            this.loadDataListener = loadDataListener;
            this.isChangeState = isChangeState;
            this.changeState = changeState;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, final String content) {
            if(LogF.DEBUG)
            {
                LogF.d("BroadcastManager", content);
            }

            JsonHandler<VestModelResponse> handler = new JsonHandler<VestModelResponse>(VestModelResponse.class);
            VestModelResponse response = handler.parseToBean(content);
            // On a PUT, a cache that is still empty because no GET has run is left untouched. The
            // listener then receives that empty list, or a null one if an earlier GET returned
            // null data.
            if(isChangeState)
            {
                if(datasOnly4SwitcherState != null && datasOnly4SwitcherState.size() > 0)
                {
                    datasOnly4SwitcherState.get(0).vestswitch = changeState;
                }
            }
            else {

                List<VestModel> vestModelList = response.data;
                datasOnly4SwitcherState = vestModelList;
            }

            mHandler.post(new Runnable()  // 回到主线程
            {
                @Override
                public void run() {
                    loadDataListener.onFinish(datasOnly4SwitcherState, BaseManager.LoadFrom.SERVER);   //回调
                }
            });
        }

        @Override
        public void onFailure(Throwable error, final String content) {
            if(error instanceof HttpResponseException)
            {
                final HttpResponseException httpError = (HttpResponseException)error;
                mHandler.post(new Runnable()  // 回到主线程
                {
                    @Override
                    public void run() {
                        loadDataListener.onFailed("" + httpError.getStatusCode());
                    }
                });
            }
            else
            {
                mHandler.post(new Runnable()  // 回到主线程
                {
                    @Override
                    public void run() {
                        loadDataListener.onFailed(1000 + "");
                    }
                });
            }

        }
    }

    /**
     * Splits the code into growing prefixes with dealCode and looks up each one, taking the first
     * row by ascending level. The names are joined with "-", and a name equal to the previous
     * found name is skipped. For example, found names A, A, B give "A-B", and prefixes with no row
     * add nothing.
     */
    public String getAreaNameCNbyCode(Context context, String code) {
        String[] strings = dealCode(code);
        StringBuilder stringBuilder = new StringBuilder();
        String templocation="";
        AssetsDatabaseManager.initManager(context);
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("areaCode.db");
        for (String area : strings) {
            Cursor cursor = db.rawQuery("select * from location  where code  like  ?  order by level asc", new String[]{area});
            if (cursor.moveToFirst()) {
                AreaPlaceModel model = new AreaPlaceModel();
                model.setName(cursor.getString(cursor.getColumnIndex("name")));
                model.setCode(cursor.getString(cursor.getColumnIndex("code")));
                model.setParentid(cursor.getString(cursor.getColumnIndex("parentid")));
                // templocation changes only when a row is found, so the duplicate check compares
                // against the last name actually found.
                if (!templocation.equals(model.getName())) {
                    stringBuilder.append(model.getName()).append("-");
                }
                templocation = model.getName();
            }
        }
        // Strips the trailing "-". A builder of length 0 yields "", and a one-letter name such as
        // "X-" yields "X".
        return stringBuilder.length() > 1 ? stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1) : "";
    }

    /**
     * English variant that reads nameEng and keeps repeated names. Found names A, A, B give
     * "A-A-B".
     */
    public String getAreaNameENbyCode(Context context, String code) {
        String[] strings = dealCode(code);
        StringBuilder stringBuilder = new StringBuilder();
        AssetsDatabaseManager.initManager(context);
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("areaCode.db");
        for (String area : strings) {
            Cursor cursor = db.rawQuery("select * from location  where code  like  ?  order by level asc", new String[]{area});
            if (cursor.moveToFirst()) {
                AreaPlaceModel model = new AreaPlaceModel();
                model.setName(cursor.getString(cursor.getColumnIndex("nameEng")));
                model.setCode(cursor.getString(cursor.getColumnIndex("code")));
                model.setParentid(cursor.getString(cursor.getColumnIndex("parentid")));
                stringBuilder.append(model.getName()).append("-");
            }
        }
        // nothing found: no trailing separator to strip
        if (stringBuilder.length() == 0) {
            return "";
        }
        return stringBuilder.toString().substring(0, stringBuilder.toString().length()-1);
    }

    /**
     * Builds the dotted prefixes of a code. For example, "a.b.c" splits into three parts: the loop
     * yields "a" and "a.b", and the last slot gets the whole string. A code with no dot gives a
     * one-element array holding itself.
     */
    private String[] dealCode(String codestr) {
        String[] codes = codestr.split("\\.");
        String[] str = new String[codes.length];
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0;i<codes.length-1;i++) {
            stringBuffer.append(codes[i]).append(".");
            str[i] = stringBuffer.toString().substring(0, stringBuffer.toString().length()-1);
        }
        str[codes.length-1] = codestr;
        return str;
    }

    /**
     * Parses the compact form through DateUtils and writes it back with dashes. Both patterns use
     * the same field letters, so the digits keep their places: "19900512" comes back as
     * "1990-05-12".
     */
    public String formatBirthday(String birthday) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-mm-dd");
        Date date = DateUtils.parseDate(birthday,"yyyymmdd");
        return formatter.format(date);
    }


}
