/*
 * Keeps an in-memory list of subscribed public platforms, filled by a support-library
 * CursorLoader. getInstance returns one shared instance. init must be called first, because it
 * stores the application context and creates the list that the loader callbacks use. initLoader
 * then makes the LoaderManager call onCreateLoader, and each finished load replaces the whole list
 * in onLoadFinished.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.ixvono.business.model.PlatformInfo;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * 平台缓存。
 * <p>
 * 1. 记录平台基本信息
 * </p>
 * <p>
 * <b>注意：使用时，要在窗口加载完成后进行本类的init初始化。</b>
 * </p>
 * 
 */
public class PlatformCache implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = "PlatformCache";
    /**
     * The loader id is drawn once, when the class loads, from a Random seeded with the current
     * time, so it is not a fixed value and differs from run to run.
     */
    public static final int ID = new Random(TimeManager.currentTimeMillis()).nextInt();

    private static PlatformCache instance;
    private ArrayList<PlatformInfo> platformList;
    private Context context;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, so later calls
     * return without synchronizing.
     */
    public static PlatformCache getInstance() {
        if (instance == null) {
            synchronized (PlatformCache.class) {
                if (instance == null) {
                    instance = new PlatformCache();
                }
            }
        }

        return instance;
    }

    private PlatformCache() {

    }

    public void init(Context context, LoaderManager loaderManager) {
        // Only the application context is kept, so the singleton holds no reference to the calling
        // window. Calling init again replaces the list with a new empty one.
        this.context = context.getApplicationContext();
        platformList = new ArrayList<PlatformInfo>();

        loaderManager.initLoader(ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only rows with subscribeStatus 1 are loaded, newest date first, and the list keeps that
        // order.
        CursorLoader loader = new CursorLoader(context, Conversations.PlatformInfo.CONTENT_URI, new String[] { "pa_uuid",
                "name", "recommendlevel", "logo",
                "subscribeStatus", "activeStatus", "body",
                "idtype", "date", "accountType", "companyId" },
                " subscribeStatus = 1", null, "date DESC");
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The list is cleared before reading, so each delivered cursor fully replaces the previous
        // contents, and a null cursor leaves the list empty.
        platformList.clear();

        if (cursor != null) {
            LogF.d(TAG, "cursor==" + cursor.getCount());
            while (cursor.moveToNext()) {
                PlatformInfo platform = new PlatformInfo();
                String pa_uuid = cursor.getString(cursor.getColumnIndex("pa_uuid"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int level = cursor.getInt(cursor.getColumnIndex("recommendlevel"));
                String logo = cursor.getString(cursor.getColumnIndex("logo"));
                int subcribestatus = cursor.getInt(cursor.getColumnIndex("subscribeStatus"));
                int activestatus = cursor.getInt(cursor.getColumnIndex("activeStatus"));
                int idtype = cursor.getInt(cursor.getColumnIndex("idtype"));
                String content = cursor.getString(cursor.getColumnIndex("body"));
                int accounttype = cursor.getInt(cursor.getColumnIndex("accounttype"));
                String companyId = cursor.getString(cursor.getColumnIndex("companyId"));

                platform.setPa_uuid(pa_uuid);
                platform.setName(name);
                platform.setRecommendlevel(level);
                platform.setLogo(logo);
                platform.setSubscribeStatus(subcribestatus);
                platform.setActiveStatus(activestatus);
                platform.setIdType(idtype);
                platform.setContent(content);
                // A stored accounttype of 0 is replaced by 6 before it is set on the PlatformInfo.
                if (accounttype == 0){
                    accounttype =6;
                }
                platform.setAccounttype(accounttype);
                platform.setCompanyId(companyId);
                platformList.add(platform);
            }
        }
    }

    /**
     * Nothing is released on reset, so the list keeps the last loaded entries.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

}
