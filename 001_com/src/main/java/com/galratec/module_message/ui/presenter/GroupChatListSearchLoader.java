/*
 * Searches the local group list by group name and hands the matches to whichever view created it.
 * A caller sets the filter type and query, then calls startLoader, which restarts loader 0 so
 * onCreateLoader builds a fresh query from the current fields. onLoadFinished turns the rows into
 * GroupInfo objects and passes the list to the fragment if one was given, otherwise to the
 * contract view with the query text.
 */
package com.galratec.module_message.ui.presenter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.cmcc.cmrcs.android.data.GlobalSearch;
import com.galratec.module_message.ui.constract.GroupChatListContract;
import com.galratec.module_message.ui.fragment.GroupChatListSearchFragment;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;

public class GroupChatListSearchLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Filter choices for setType; any other value adds no type condition, which then leaves the
     * where clause empty.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_ENTERPRISE = 2;
    public static final int TYPE_NORMAL = 3;


    private String TAG = "GroupChatListSearchLoader";
    private Context mContext;
    private GroupChatListContract.IView mSearchView;
    private GroupChatListSearchFragment mView;
    private LoaderManager loaderManager;
    private int type=TYPE_ALL;
    private String  query ;

    public GroupChatListSearchLoader(Context context, GroupChatListContract.IView iView, LoaderManager loaderManager) {
        this.mContext = context;
        this.mSearchView = iView;
        this.loaderManager = loaderManager;
    }

    /**
     * Takes its LoaderManager from the fragment, so mSearchView stays null and results go to the
     * fragment.
     */
    public GroupChatListSearchLoader(Context context, GroupChatListSearchFragment iView) {
        this.mContext = context;
        this.mView = iView;
        this.loaderManager = mView.getLoaderManager();
    }

    public void setType(int type){
        this.type=type;
    }

    /**
     * Must be called before startLoader, since onCreateLoader reads the stored string when it
     * builds the LIKE pattern.
     */
    public void setQuery(CharSequence query){
        this.query=query.toString();
    }

    public void startLoader(){
        if(loaderManager != null){
            // Restarting instead of initializing drops the previous loader, so a changed query or
            // type takes effect each time.
            loaderManager.restartLoader(0, null, this);
        }
        else{
            LogF.d(TAG, "startLoader loaderManager is null ");
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        String[] args1;
        String where = "";
        if(type == TYPE_ALL){
            where = "status=? AND person like ? escape ?";
        }else if(type == TYPE_NORMAL){
            // Normal groups are rows with type 1, while the enterprise filter takes types 2 and 3.
            String A = "type = " + String.valueOf(1);
            where = "status=? AND "
                    +  A + " AND person like ? escape ?";
        }else if(type == TYPE_ENTERPRISE){
            String A = "(type = 2 or type = 3)";
            where = "status=? AND "
                    +  A + " AND person like ? escape ?";
        }
        // Binds status 2, a contains-pattern and "/" as LIKE escape character; for query "ab" the
        // pattern is "%ab%", with wildcard characters in the query escaped by sqliteEscape.
        args1 = new String[]{"2", "%"+ GlobalSearch.sqliteEscape(query)+"%", "/"};

        // The subquery column d is the date of the matching conversation, so the sort lists groups
        // with the most recent chat first and then by name.
        String[] PROJECTION = new String[]{"identify", "address", "owner", "person",
                "date", "type", "member_count",
                "(select date from Conversation where address=GroupInfo.address) as d"};
        return new CursorLoader(mContext,Conversations.GroupInfo.CONTENT_URI,PROJECTION,where,args1,
                "d desc,person asc");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {

        ArrayList<GroupInfo> groupSearchList = new ArrayList<GroupInfo>();
        if(data!= null){
            int t = data.getCount();
            for(int i=0; i< t; i++){
                // Stops early if the cursor runs out before getCount rows are read.
                if(data.moveToNext()){
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setIdentify(data.getString(data.getColumnIndex("identify")));
                    groupInfo.setAddress(data.getString(data.getColumnIndex("address")));
                    groupInfo.setPerson(data.getString(data.getColumnIndex("person")));
                    groupInfo.setMemberCount(data.getInt(data.getColumnIndex("member_count")));
                    groupInfo.setType(data.getInt(data.getColumnIndex("type")));
                    groupSearchList.add(groupInfo);
                }else{
                    break;
                }
            }
        }

        // The fragment takes precedence; each constructor sets only one of the two views.
        if (mView != null)
            mView.upDateGroupList(groupSearchList);
        else if (mSearchView != null){
            mSearchView.showSearchResult(groupSearchList, this.query);
        }else{
            LogF.d(TAG, "onLoadFinished mView is null ");
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }
}
