/*
 * Loads a page's broadcast list from memory, the local database or the server and reports it to a
 * LoadDataListener, posting database and server results through mHandler. Server responses are
 * parsed in LoadBroadcastResponseHandler, sorted newest-first by broadid and cached. They are also
 * used to sync the account's own name and portrait, then handed to the subclass's
 * swichPageDataToDB. For subclasses, switchBroadcastToDb keeps the stored range contiguous: it
 * replaces stored rows in the fetched id range and uses marker rows flagged isFromDb = 1 to record
 * where fetched data stops, and clearFault removes stale markers. Subclasses supply the in-memory
 * list, the database read and the page writes.
 */
package com.obvalin.circles.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.RequestParams;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.PraisesData;
import com.obvalin.circles.model.UserAvartarModel;
import com.obvalin.circles.response.BroadcastResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public abstract class BaseBroadcastListManager extends BroadcastManager {
    /**
     * Page tag matched against the broadcastBelong column when switchBroadcastToDb deletes the
     * fetched range; it stays null unless a subclass sets it.
     */
    protected String pageTag = null;
    /**
     * Only clearFault takes this lock, and it takes the read side.
     */
    protected ReadWriteLock mLock = new ReentrantReadWriteLock();

    /**
     * Must read the page from the database and call the listener's onFinish;
     * loadBroadcastFromCache then initialises the result and re-posts it to mHandler.
     */
    protected abstract void loadFromDB(final LoadDataListener<Broadcast> loadDataListener);
    
    protected void loadBroadcastFromCache(final LoadDataListener<Broadcast> loadDataListener) {
        if (LogF.DEBUG)
            LogF.d("BroadcastManager", "loadBroadcast," + "loadBroadcastFromCache");
        List<Broadcast> cacheData = getBroadcastList();
        // The in-memory list wins when it has items and is delivered synchronously on the caller's
        // thread; a null or empty list falls back to the database.
        if (cacheData != null && !cacheData.isEmpty()) {
            Util4Broadcast.initBroadcast(cacheData, mContext);
            loadDataListener.onFinish(cacheData, LoadFrom.CACHE);
            if (LogF.DEBUG)
                LogF.d("BroadcastManager", "loadBroadcast," + "loadCacheFinish," + "size = " + cacheData.size());
        } else {
            loadFromDB(new SimpleLoadlistenerImpl<Broadcast>() {
                @Override
                public void onFinish(final List<Broadcast> data, LoadFrom from) {
                    Util4Broadcast.initBroadcast(data, mContext);
                    // Posted to mHandler so the caller receives database results on the handler's
                    // thread, the same as server results.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadDataListener.onFinish(data, LoadFrom.DB);                            
                        }
                    });
                }
            });
        }
    }
    
    /**
     * Treated as a pull-down refresh (isPullDown true); loadNextPageBroadcast below passes false
     * for paging to older items.
     */
    protected void loadBroadcastFromServer(String url, RequestParams requestParams,LoadDataListener<Broadcast> loadDataListener){
        httpClient.get(url, requestParams, new LoadBroadcastResponseHandler(true, loadDataListener));
    }
    
    public void loadNextPageBroadcast(LoadDataListener<Broadcast> loadDataListener, String url, RequestParams requestParams) {
        httpClient.get(url, requestParams, new LoadBroadcastResponseHandler(false, loadDataListener));
    }

    /**
     * Callers in loadBroadcastFromCache and onSuccess treat a null result as no cached data.
     */
    protected abstract List<Broadcast> getBroadcastList();

    protected abstract void insertPageDataToDB(List<Broadcast> data, boolean clear);

    /**
     * Receives a copy of the freshly fetched page, sorted newest-first, along with the pull-down
     * flag.
     */
    protected abstract void swichPageDataToDB(List<Broadcast> data, boolean isPullDown,
            LoadDataListener<Broadcast> listener);

    /**
     * One instance per request; isPullDown decides how cacheBroadcast and swichPageDataToDB treat
     * the page.
     */
    private class LoadBroadcastResponseHandler extends AsyncHttpResponseHandler {
        private LoadDataListener<Broadcast> loadDataListener;
        /**
         * Set when the account's own portrait or username differs from the server's; each request
         * builds a new handler, so the flag covers one response and triggers a UserAvartarModel
         * update notification.
         */
        boolean isRefrash=false;
        //下拉
        private boolean isPullDown;

        public LoadBroadcastResponseHandler(boolean isPullDown, LoadDataListener<Broadcast> loadDataListener) {
            this.isPullDown = isPullDown;
            this.loadDataListener = loadDataListener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            new JsonHandler<BroadcastResponse>(BroadcastResponse.class);
            BroadcastResponse responseObject;
            try {
                // Gson parse errors are runtime exceptions, so a parse failure and an empty body
                // both end as null and go to onFailure, which reports "999" because that throwable
                // is not an HttpResponseException.
                responseObject = Util4Broadcast.getGsonInstance().fromJson(content, BroadcastResponse.class);
            } catch (RuntimeException e) {
                responseObject = null;
            }
            if (responseObject == null) {
                onFailure(new Throwable("empty or malformed response"), content);
                return;
            }
            final List<Broadcast> data = modifyAttachment(responseObject.data);
            if(data != null && !data.isEmpty()){
                // Descending by broadid, so index 0 holds the largest id and the last index the
                // smallest; switchBroadcastToDb relies on that order for its min and max.
                Collections.sort(data, new Comparator<Broadcast>() {
                    @Override
                    public int compare(Broadcast lhs, Broadcast rhs) {
                        return lhs.broadid >= rhs.broadid ? -1 : 1;
                    }
                });
            }
            
            
            // Caching must come before the loop below, which reads getBroadcastList and so must
            // see this page; the second argument is the inverse of isPullDown.
            cacheBroadcast(data, !isPullDown);
            /**
             * 判断是否已修改头像，用户名，
             */
            if(getBroadcastList()!=null){
                // Praise names are overwritten with the local friend name whenever the friend
                // table has a non-empty one.
                for (Broadcast broadcast : getBroadcastList()) {
                    if(broadcast.praises!=null){
                        for (PraisesData praise : broadcast.praises) {
                            String name = getUserName(praise.userid);
                            if(!TextUtils.isEmpty(name)){
                                praise.name=name;
                            }
                        }
                    }
                    
                    // For the user's own broadcasts with state 0, a server portrait or username
                    // that differs from the stored account value replaces it; an empty stored
                    // value is left alone.
                    if(broadcast.state==0&&broadcast.userid==Account.getUserId()){
                        if(!TextUtils.isEmpty(Account.getProtraiturl())&&!TextUtils.isEmpty(broadcast.portraituri)&&!broadcast.portraituri.equals(Account.getProtraiturl()))
                        {
                            isRefrash=true;
                            Account.setPortraiturl(broadcast.portraituri);
                        }
                        if(!TextUtils.isEmpty(Account.getUsername())&&!broadcast.username.equals(Account.getUsername()))
                         {
                            isRefrash=true;
                            Account.setUsername(broadcast.username);
                         }
                    }
                }
            }
            
            
            Util4Broadcast.initBroadcast(data, mContext);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(isRefrash){
                        mCircleContext.notifyUpdate(UserAvartarModel.class, 1L, null);
                    }
                    // Delivers the whole cached list, not just this page.
                    loadDataListener.onFinish(getBroadcastList(), LoadFrom.SERVER);
                }
            });
            List<Broadcast> InternetData=new ArrayList<Broadcast>();
            InternetData.addAll(data);
            swichPageDataToDB(InternetData, isPullDown,loadDataListener);//更新数据库数据
            LogF.e("listCache", "InternetData.size==" + InternetData.size());
        }

        @Override
        public void onFailure(final Throwable error, String content) {
            // Reports the HTTP status code as a string when there is one, otherwise "999", always
            // on mHandler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (error instanceof HttpResponseException) {
                        int statusCode = ((HttpResponseException) error).getStatusCode();
                        loadDataListener.onFailed(String.valueOf(statusCode));
                    } else {
                        loadDataListener.onFailed("999");
                    }
                }
            });
        }
    }
    /**
     * Returns the localname of the first friend row with this userid, or null when there is no
     * row, the column is null or the database is not open.
     */
    public String getUserName(Long userid){
      String username=null;
      SQLiteDatabase db=null;
      db=mDbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery(" select localname from friend where userid=?",
                    new String[] {userid + ""});
            if (cursor.moveToNext()) {
                username = cursor.getString(0);
            }
            cursor.close();
            }
      return username;
    }
    
    /**
     * 根据DB的更改刷新最新界面显示数据
     */
    protected void updateList(List<Broadcast> list, Broadcast original,long lastid) {
      // Replaces the entry whose broadid equals lastid with original; the loop does not break, so
      // with duplicates the last match is replaced. If nothing matches and original belongs to the
      // current user, only a PersonalBroadcastManager prepends it; a null list is ignored.
      if(list == null){
        return;
      }
      Broadcast bc = null;
      int pos = -1;
      for(int i =0; i< list.size();i++){
        bc = list.get(i);
        if(bc.broadid ==lastid){
          pos = i;
        }
      }
      if(pos != -1){
        list.set(pos, original);
        LogF.d("BroadcastManager", "updateBroadcastList," + "update to " + bc+ ",original broadcast = " + original );
      }
      
      if(pos ==-1&&original.userid ==Account.getUserId()){
        if(this instanceof PersonalBroadcastManager)
          list.add(0, original);
      }
    }
    
    /**
     * 
     * @param internetData 抓取到的消息
     */
     protected synchronized void switchBroadcastToDb(String tag,List<Broadcast> internetData, final LoadDataListener<Broadcast> listener, boolean until) {//更新数据库数据
      LogF.d("hdhd", "switchBroadcastToDb data = " + internetData.size());
       if(internetData==null||internetData.isEmpty()){
         return;
       }
       // Expects internetData newest-first, as onSuccess leaves it, so the last element is min and
       // the first is max. Example: fetched ids 120 down to 101 give min 101 and max 120.
       try {
         int resultSize=internetData.size();
         List<Broadcast> cacheData=new ArrayList<Broadcast>();
         cacheData.addAll(this.getBroadcastList());
         int mData_count=cacheData.size();
       //最小值
         Broadcast broadcastmin=internetData.get(resultSize-1);
         Broadcast broadcastmax=internetData.get(0);
         Long min=broadcastmin.broadid;
         Long max=broadcastmax.broadid;
         
         /**
          * 最小broadcastid的消息
          * 1）如果有，则证明是连续的
          * 2）如果没有，就取further 里面的broadcastId取出，如果标识为1，则表示连续,否则补上标记。
          */
         Dao<Broadcast, Integer> broadcastDao = mDbHelper.getBroadcastDao();
         QueryBuilder<Broadcast, Integer> queryBuilder = broadcastDao.queryBuilder();
         // Both lookups run before the range delete below, so they reflect the database as it was:
         // correctList finds a stored row at min, and futherList finds a marker row at min - 1.
         List<Broadcast> correctList=queryBuilder.where().eq("broadid", broadcastmin.broadid).query();
         List<Broadcast> futherList=queryBuilder.where().eq("broadid", broadcastmin.broadid-1).and().eq("isFromDb", 1).query();
         List<Broadcast> remmoveList=new ArrayList<Broadcast>();
         //需要调到数据库中Broadcast的消息
         for(int i=0;i < mData_count;i ++){
           Broadcast broadcast= cacheData.get(i);
           if(broadcast.broadid>=min&&broadcast.broadid<=max){
             remmoveList.add(broadcast);
           }
         }
         cacheData.removeAll(remmoveList);
         DeleteBuilder<Broadcast, Integer> builder = broadcastDao.deleteBuilder();
         // Deletes this page's stored rows within the same inclusive range.
         builder.where().eq("broadcastBelong", pageTag).and().raw("broadid <= " + max)
             .and().raw("broadid >= " + min);
         builder.delete();
         // If min was already stored, or a marker sits right below it, the fetched run joins the
         // stored data and markers above min are cleared. Otherwise updateDataList puts a marker
         // at min - 1 (100 in the example), and clearFault(100) keeps it while removing markers
         // above it.
         if(!correctList.isEmpty()){
           addBroadcastToDB(tag,
                   internetData, true, cacheData, listener, until);
          clearFault(broadcastmin.broadid);
         }else {
           if(!futherList.isEmpty()) {//连续
             addBroadcastToDB(tag,internetData, true, cacheData, listener, until);
             
             clearFault(broadcastmin.broadid);
           }else{
             List<Broadcast> broadcastList=updateDataList(tag,broadcastmin.broadid-1, internetData);
             addBroadcastToDB(tag,broadcastList, true, cacheData, listener, until);
             clearFault(broadcastmin.broadid-1);
           }
         }
       }catch (SQLException e1) {
         // SQL errors from the lookups or the delete are only printed, and the listener is then
         // never reached.
         e1.printStackTrace();
       }
    }

    /**
     * 把抓取到的消息标为非DB，并在lessId处补上一条DB标记
     */
     private List<Broadcast> updateDataList(String tag, Long lessId, List<Broadcast> internetData) {
      // Every fetched item is flagged as not a marker, and a bare Broadcast carrying only lessId
      // and isFromDb = 1 is written as the marker; the same list is returned with its flags
      // changed.
      for(int i=0;i<internetData.size();i ++){
        Broadcast bc=internetData.get(i);
        bc.isFromDb=0;
      }
      Broadcast info=new Broadcast();
      info.broadid=lessId;
      info.isFromDb=1;
      List<Broadcast> list=new ArrayList<Broadcast>(1);
      list.add(info);
          
      insertBroadcastToDB(tag, list, true);
      return internetData;
    }
     /**
      * 去除重复值
      */
     private List<Broadcast> distinctList(List<Broadcast> internetData) {
       // Duplicates are judged by Broadcast's equals and hashCode, and the original order is not
       // kept.
       HashSet<Broadcast> h = new HashSet<Broadcast>(internetData);  
       return new ArrayList<Broadcast>(h);
     }

     /**
      * 清除多余的有问题的数据
      * @param lessId  有效id
      */
     private void clearFault(long lessId) {
      // Removes marker rows above lessId on every page, since no broadcastBelong filter is
      // applied; errors are printed and swallowed, and the lock is released in finally.
      mLock.readLock().lock();
      try {
        Dao<Broadcast, Integer> broadcastDao = mDbHelper.getBroadcastDao();
        DeleteBuilder<Broadcast, Integer> deleteBuilder = broadcastDao.deleteBuilder();
        deleteBuilder.where().eq("isFromDb", 1).and().raw("broadid>" + lessId);
        deleteBuilder.delete();
    } catch (SQLException e1) {
        e1.printStackTrace();
    } finally {
        mLock.readLock().unlock();
    }
    }
     
     
     /**
      * Walks from the end and returns the broadid of the last item whose state is not 1. Example:
      * states [0, 0, 1] give the id at index 1; if every item has state 1 it returns the first
      * item's id, and an empty list gives -1.
      */
     public  long getLastBroadcast(List<Broadcast> list){
         long index = -1;
         for (int i = list.size() - 1; i >= 0; i--) {
           index=list.get(i).broadid;
             if(list.get(i).state==1)
                 continue;
             break;
         }
         return index;
     }
    /**
     * Always writes data through insertBroadcastToDB; only when until is false does it merge data
     * into cacheData, sort it newest-first on mHandler and report it as a database load.
     */
    private synchronized void addBroadcastToDB(String tag, List<Broadcast> data, boolean clear,
            final List<Broadcast> cacheData, final LoadDataListener<Broadcast> listener, boolean until) {
        LogF.e("listCache", "cacheData.size==" + cacheData.size());
        insertBroadcastToDB(tag, data, clear);
        LogF.e("listCache", "data.size==" + data.size());

        if (!until) {
            cacheData.addAll(data);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Collections.sort(cacheData, new Comparator<Broadcast>() {
                        @Override
                        public int compare(Broadcast lhs, Broadcast rhs) {
                            return lhs.broadid >= rhs.broadid ? -1 : 1;
                        }
                    });
                    LogF.e("listCache", "cacheData.size" + cacheData.size());
                    listener.onFinish(cacheData, LoadFrom.DB);
                }
            });

        }
    }
}
