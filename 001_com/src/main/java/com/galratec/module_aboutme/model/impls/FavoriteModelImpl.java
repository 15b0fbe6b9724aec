/*
 * Loads saved favorite messages from a content provider through a support-library Loader and turns
 * each cursor row into a Favorite, then hands the whole list to a callback. loadFavorites stores
 * the context and callback and starts the loader under a per-instance id. The LoaderManager then
 * calls onCreateLoader to build a newest-first query, and calls onLoadFinished with the resulting
 * cursor. The list field is never reassigned and is cleared on each load, so every callback
 * receives the same list object.
 */
package com.galratec.module_aboutme.model.impls;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.ui.utils.MulitCursorLoader;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.galratec.module_aboutme.model.FavoriteModel;
import com.ixvono.business.model.Favorite;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FavoriteModelImpl implements FavoriteModel,LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG= FavoriteModelImpl.class.getSimpleName();
    private Context mContext;
    /**
     * The id is drawn once per instance from a Random seeded with the current time, so separate
     * instances almost surely use different ids in a shared LoaderManager; any int, including a
     * negative one, can result.
     */
    private int ID = new Random(TimeManager.currentTimeMillis()).nextInt();
    private FavoriteLoadFinishCallback mFavoriteListLoadFinishCallback;
    /**
     * Set in onCreateLoader and read in onLoadFinished to log how long the query took.
     */
    private long beginTime;
    private List<Favorite> mFavoriteList = new ArrayList<>();

    public FavoriteModelImpl() {
    }
    @Override
    public void loadFavorites(Context context, LoaderManager loaderManager,FavoriteLoadFinishCallback callback) {
        mContext = context;
        mFavoriteListLoadFinishCallback = callback;
        loaderManager.initLoader(ID, null, this);
    }

    @Override
    public void loadMoreFavorites(LoaderManager loaderManager) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        beginTime = TimeManager.currentTimeMillis();
        // These names must match the columns read in onLoadFinished; a column left out here would
        // not be found there by getColumnIndex.
        String []projection=new String[]{"_id", "msg_id",
                "address", "person",
                "body", "date",
                "type", "ext_short_url",
                "ext_url", "ext_title",
                "ext_file_name", "ext_file_path",
                "ext_thumb_path", "ext_size_descript",
                "ext_down_size", "ext_file_size",
                "icon_path", "timestamp",
                "box_type", "status",
                "send_address"
                ,"template_title"
                ,"template_name"
                ,"template_value_text"
                ,"sub_url"
                ,"xml_content"
                , "title"
                , "anim_id"
                , "author"
                , "sub_img_path"
                , "sub_original_link"
                , "sub_source_link"
                , "sub_title"
                , "bubble_type"
                , "text_size"
                ,"pa_uuid"};
        MulitCursorLoader loader = new MulitCursorLoader(mContext, true);
        // One query against the favorites URI with no selection, so all rows come back sorted by
        // date, newest first.
        loader.addData(new MulitCursorLoader.Data(Conversations.Favorite.CONTENT_URI, projection, null, null, "date DESC"));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        LogF.d(TAG, "onLoadFinished time : " + (TimeManager.currentTimeMillis() - beginTime));
        // Cleared before refilling so that a repeated load replaces the list rather than appending
        // to it; a null cursor leaves the list empty, but the callback still fires.
        mFavoriteList.clear();
        if (cursor != null){
            // Rewinds to before the first row, because a cursor delivered again may still sit at
            // its end from an earlier pass.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()){
                Favorite favorite = new Favorite();
                favorite.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                favorite.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                favorite.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                // Read early but set last, because an empty value is replaced by a lookup that
                // needs the box type and address set below.
                String person = cursor.getString(cursor.getColumnIndex("person"));
                favorite.setBody(cursor.getString(cursor.getColumnIndex("body")));
                favorite.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                favorite.setType(cursor.getInt(cursor.getColumnIndex("type")));
                favorite.setExtShortUrl(cursor.getString(cursor.getColumnIndex("ext_short_url")));
                favorite.setExtUrl(cursor.getString(cursor.getColumnIndex("ext_url")));
                favorite.setExtTitle(cursor.getString(cursor.getColumnIndex("ext_title")));
                favorite.setExtFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
                favorite.setExtFilePath(cursor.getString(cursor.getColumnIndex("ext_file_path")));
                favorite.setExtThumbPath(cursor.getString(cursor.getColumnIndex("ext_thumb_path")));
                favorite.setExtSizeDescript(cursor.getString(cursor.getColumnIndex("ext_size_descript")));
                favorite.setExtDownSize(cursor.getLong(cursor.getColumnIndex("ext_down_size")));
                favorite.setExtFileSize(cursor.getLong(cursor.getColumnIndex("ext_file_size")));
                favorite.setIconPath(cursor.getString(cursor.getColumnIndex("icon_path")));
                favorite.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                favorite.setBoxType(cursor.getInt(cursor.getColumnIndex("box_type")));
                favorite.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                favorite.setSendAddress(cursor.getString(cursor.getColumnIndex("send_address")));
                favorite.setTemplate_title(cursor.getString(cursor.getColumnIndex("template_title")));
                favorite.setTemplate_name(cursor.getString(cursor.getColumnIndex("template_name")));
                favorite.setTemplate_value_text(cursor.getString(cursor.getColumnIndex("template_value_text")));
                favorite.setSubUrl(cursor.getString(cursor.getColumnIndex("sub_url")));
                favorite.setXml_content(cursor.getString(cursor.getColumnIndex("xml_content")));
                favorite.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                favorite.setAnimId(cursor.getInt(cursor.getColumnIndex("anim_id")));
                favorite.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                favorite.setSubImgPath(cursor.getString(cursor.getColumnIndex("sub_img_path")));
                favorite.setSubOriginUrl(cursor.getString(cursor.getColumnIndex("sub_original_link")));
                favorite.setSubSourceUrl(cursor.getString(cursor.getColumnIndex("sub_source_link")));
                favorite.setSubTitle(cursor.getString(cursor.getColumnIndex("sub_title")));
                favorite.setPa_uuid(cursor.getString(cursor.getColumnIndex("pa_uuid")));
                favorite.setBubbleType(cursor.getInt(cursor.getColumnIndex("bubble_type")));
                favorite.setTextSize(cursor.getString(cursor.getColumnIndex("text_size")));

                // For example, a row whose person column is null or "" gets whatever NickNameUtils
                // returns for that row's box type and address.
                if (StringUtil.isEmpty(person)){
                    person = NickNameUtils.getPerson(mContext, favorite.getBoxType(), favorite.getAddress());
                }
                favorite.setPerson(person);
                mFavoriteList.add(favorite);
                LogF.e(TAG,"onLoadFinished-->"+favorite.toString());
            }
        }
        // Reached even for a null cursor; loadFavorites must have set the callback first, or this
        // dereference throws NullPointerException.
        mFavoriteListLoadFinishCallback.onLoadFinished(mFavoriteList);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
