/*
 * Keeps a per-id cache of single broadcasts fetched from the server, and talks to the server both
 * to get one broadcast's detail and to delete a comment. loadFromServer sends a GET, and its
 * handler parses the reply and stores the first broadcast in cacheMap. It then, on mHandler,
 * notifies CircleContext listeners and the caller. Comment deletion sends a DELETE and, on success
 * or a 207 status, edits the given Broadcast in place before handing it to updateBroadcast. The
 * inherited cache hooks only touch ids that a server load has already put in cacheMap.
 */
package com.obvalin.circles.manager;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.response.BroadcastResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class BroadcastDetailManager extends BroadcastManager {
    
    private static BroadcastDetailManager INSTANCE;
    /**
     * Maps a broadcast id to the last loaded broadcast; after deleteBroadcastByBid the key stays
     * present with a null value.
     */
    private Map<Long, Broadcast> cacheMap = new HashMap<Long, Broadcast>();
    private BroadcastDetailManager() {
        
    }
    /**
     * Lazily creates the one instance under the class lock, so concurrent first calls share a
     * single object; package-private, so only code in this package reaches it.
     */
    static final BroadcastDetailManager getDetailManager() {
        synchronized (BroadcastDetailManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new BroadcastDetailManager();
            }
            return INSTANCE;
        }
    }
    /**
     * Only updateLocalCacheDatasOnly takes this lock, holding the write side while it inserts.
     */
    private ReadWriteLock mLock = new ReentrantReadWriteLock(); 
    
    @Override
    protected Broadcast getBroadcastByBid(long bid) {
        return cacheMap.get(bid);
    }
    @Override
    protected void deleteBroadcastByBid(long bid) {
        // Keeps the key but stores null, so getBroadcastByBid then returns null for it; an id that
        // was never loaded stays absent.
        if (cacheMap.containsKey(bid)) {
            cacheMap.put(bid, null);
        }
    }
    @Override
    protected void updateBroadcastByBid(long bid, Broadcast broadcast) {
        // Replaces only ids already cached; an update for an id not loaded from the server is
        // dropped, so this never adds entries.
        if (cacheMap.containsKey(bid)) {
            cacheMap.put(bid, broadcast);
        }
    }
    @Override
    protected void addBroadcast(Broadcast broadcast) {
        
    }
    /**
     * This manager keeps no per-user lists, so it always returns null.
     */
    @Override
    protected List<Broadcast> loadUsersBroadcastByUserId(long userid) {
        return null;
    }
    
    @Override
    protected void cacheBroadcast(List<Broadcast> datas, boolean isFirstPage) {
    }

    /**
     * Sends the id as the only query parameter; the result arrives later through
     * LoadHttpResponseHandler, which keeps bid so a failure can delete that id.
     */
    public void loadFromServer(String bid, LoadDataListener<Broadcast> listener) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("bid", bid);
        httpClient.get("http://203.0.113.2:80/circles/broadcast", params,
                new LoadHttpResponseHandler(listener, bid));
    }
    
    /**
     * Caches only the first element, keyed by its broadid; an empty list leaves the map unchanged.
     * For example, a reply holding broadcasts with ids 5 and 9 stores only id 5.
     */
    private void updateLocalCacheDatasOnly(List<Broadcast> datas) {
        mLock.writeLock().lock();
        try {
            if (datas.size() > 0) {
                cacheMap.put(datas.get(0).broadid, datas.get(0));
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }
    private class LoadHttpResponseHandler extends AsyncHttpResponseHandler {
        private LoadDataListener<Broadcast> loadDataListener;
        private String bid;

        public LoadHttpResponseHandler(   LoadDataListener<Broadcast> listener,String b){
            this.loadDataListener =listener;
            this.bid=b;
        }
        @Override
        public void onSuccess(int responseCode, Header[] headers, String content) {
            if (LogF.DEBUG) {
                LogF.d("BroadcastManager", content);
            }
            // Any other success code ends here without calling the listener, so the caller hears
            // nothing.
            if (responseCode == 200) {
                JsonHandler<BroadcastResponse> jsonPaser = new JsonHandler<BroadcastResponse>(
                        BroadcastResponse.class);
                BroadcastResponse response = Util4Broadcast.getGsonInstance().fromJson(content, BroadcastResponse.class);
                final List<Broadcast> datas = (modifyAttachment(response.data));
                // The cache update and initBroadcast run on the response callback's thread; only
                // the notifications below are posted to mHandler.
                updateLocalCacheDatasOnly(datas);
                Util4Broadcast.initBroadcast(datas,mContext);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Listeners registered for Broadcast.class get the first item before the
                        // caller's onFinish gets the whole list.
                        if (datas != null && datas.size() > 0) {
                            mCircleContext.notifyUpdate(Broadcast.class,
                                                datas.get(0).broadid,
                                                datas.get(0));
                        }
                        loadDataListener.onFinish(datas,LoadFrom.SERVER);
                    }
                });

            }
        }
        @Override
        public void onFailure(Throwable throwable, String content) {
            // Only HTTP status failures carry a code; a 207 removes the broadcast locally through
            // deleteBroadcast, and then the code reaches onFailed as a string such as "207".
            if (throwable instanceof HttpResponseException) {
                final HttpResponseException exception = (HttpResponseException) throwable;
                if (exception.getStatusCode() == 207) {
                    deleteBroadcast(Long.valueOf(bid));
                }
                if (exception.getStatusCode() == 207) {
                    deleteBroadcast(Long.parseLong(bid));
                }
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        loadDataListener.onFailed(exception.getStatusCode()
                                                                                      + "");
                    }
                });
            }else{
                // Any other failure reports the fixed string "1000".
                mHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        loadDataListener.onFailed("1000");
                    }
                });
            }
        }
        
    }
    /**
     * Identifies the comment by broadcast id and comment id; the handler keeps b and c and changes
     * b in place once the delete goes through.
     */
    public void deleteOneComment(final Broadcast b, final Comment c,LoadDataListener<String> l) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("bid", b.broadid + "");
        params.put("commentid", c.id + "");
        httpClient.delete("http://203.0.113.2:80/circles/comment", 
                                    params,
                                    new LoadHttpResponseHandler4CommentDelete(c,b,l));
    }
    private class LoadHttpResponseHandler4CommentDelete extends AsyncHttpResponseHandler{
        private Comment comment;
        private Broadcast broadcast;
        private LoadDataListener<String> listener;
        public LoadHttpResponseHandler4CommentDelete(Comment c, Broadcast b,LoadDataListener<String> l) {
            this.comment = c;
            this.broadcast = b;
            this.listener = l;
        }
        @Override
        public void onSuccess(int responseCode, Header[] headers,
                String content) {
            // Any success code counts as deleted: the comment leaves commentlist and the count
            // drops by one, e.g. 3 to 2. The item is then re-initialised and passed to
            // updateBroadcast.
            broadcast.commentlist.remove(comment);
            broadcast.comments -= 1;
            Util4Broadcast.initOneBroadcastItem(broadcast,mContext);
            updateBroadcast(broadcast.broadid, broadcast);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // onFinish gets null data; the caller only learns that the delete finished.
                    listener.onFinish(null, LoadFrom.SERVER);
                }
            });
            
        }
        @Override
        public void onFailure(Throwable error, String content) {
            if (error instanceof HttpResponseException) {
                final int statusCode = ((HttpResponseException)error).getStatusCode();
                // A 207 is applied locally just like a success, yet the listener still gets
                // onFailed with "207".
                if (statusCode == 207) {
                    broadcast.commentlist.remove(comment);
                    broadcast.comments -= 1;
                    Util4Broadcast.initOneBroadcastItem(broadcast,mContext);
                    updateBroadcast(broadcast.broadid, broadcast);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(statusCode+"");
                    }
                });
            }else{
                mHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        listener.onFailed("1000");
                    }
                });
            }
        }
        
    };
}
