/*
 * Imports phone-number contacts as friends by posting the numbers as JSON to the server, tagged
 * with the MOBILE add-friend request type. The result is reported through a LoadDataListener, and
 * the response body is not parsed.
 */
package com.obvalin.circles.manager;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.SeekNewFaceHttpParamsModel;
import com.obvalin.circles.utils.Util4Broadcast;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

public class FriendManager extends BaseManager {
    
    private static FriendManager INSTANCE;
    
    private FriendManager()
    {
        
    }
    
    final static FriendManager getConnectionManager()
    {
        synchronized (FriendManager.class)
        {
            if (INSTANCE == null)
            {
                INSTANCE = new FriendManager();
            }
        }
        return INSTANCE;
    }
    
    @Override
    public void init() {
        super.init();
    }
    
    @Override
    public void onDestory() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }
    
    /**
     * Each entry in nums is sent as given in the JSON body. On success onFinish gets null data and
     * LoadFrom.SERVER, and on failure onFailed gets the response content. Both callbacks run
     * directly inside the response handler, not through a Handler. If building the request throws,
     * the exception is printed and the callback is never called.
     */
    public void importFriends(ArrayList<String> nums, final LoadDataListener<String> callback) {
        String url = "http://203.0.113.2:80/circles/person/friends/addTwBuddies";
        
        try {
            Gson gson = Util4Broadcast.getGsonInstance();
            CircleManager.ReqestType_AddFriend type = CircleManager.ReqestType_AddFriend.MOBILE;
            SeekNewFaceHttpParamsModel mSeekNewFaceHttpParamsModel = new SeekNewFaceHttpParamsModel();
            mSeekNewFaceHttpParamsModel.setNums(nums);
            mSeekNewFaceHttpParamsModel.setReqtype(type.getValue());
            
            String json = gson.toJson(mSeekNewFaceHttpParamsModel);
            
            StringEntity stringEntity = new StringEntity(json, "UTF-8");
            
            httpClient.postJson(mContext, url, stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    if (callback != null) {
                        callback.onFinish(null, LoadFrom.SERVER);
                    }
                }
                
                @Override
                public void onFailure(Throwable error, String content) {
                    if (callback != null) {
                        callback.onFailed(content);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
