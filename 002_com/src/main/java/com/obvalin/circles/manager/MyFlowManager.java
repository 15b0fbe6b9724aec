/*
 * Fetches red-packet flow data from a fixed HTTP server and hands it to LoadDataListener
 * callbacks, mostly posted through mHandler so they run on that handler's thread. Responses are
 * parsed with JsonHandler into response beans, and their data lists are passed on. The red-bag
 * list requests check the status field; on 200 they route through insertRedBagData, which replaces
 * the cached RedBagModel table before reporting. The map-based getRedPaper can also serve that
 * cached table and falls back to the server when the table is empty. mLock's write lock serialises
 * the two table-rewriting methods within the single instance returned by getMyFlowManager.
 */
package com.obvalin.circles.manager;

import android.content.Context;
import android.util.Log;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.Flow;
import com.obvalin.circles.model.MyFlowData;
import com.obvalin.circles.model.MyFlowModel;
import com.obvalin.circles.model.PraiseRedPacketModel;
import com.obvalin.circles.model.RedBagData;
import com.obvalin.circles.model.RedBagDetail;
import com.obvalin.circles.model.RedBagModel;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.MyRedPackageSumResponse;
import com.obvalin.circles.response.PraiseRedPacketResponse;
import com.obvalin.circles.response.RedBagDetailResponse;
import com.obvalin.circles.response.RedBagResponse;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

public class MyFlowManager extends BaseManager {
String TAG = "MyFlowManager";
private static MyFlowManager INSTANCE;
/**
 * Write lock held by insertMyFlowData and insertRedBagData across their delete-then-insert
 * sequence, so one table rewrite cannot interleave with another in this instance.
 */
private ReadWriteLock mLock = new ReentrantReadWriteLock();

@Override
public void init() {
	super.init();
}

@Override
public void onDestory() {
	
}
/**
 * Lazily creates the single instance. The null check and the creation happen inside one
 * synchronized block, so concurrent first calls get the same object. The lock is
 * PersonalBroadcastManager's class object, so it is shared with any code that synchronizes on that
 * class.
 */
static final MyFlowManager getMyFlowManager(){
	synchronized(PersonalBroadcastManager.class){
		if(INSTANCE == null){
			INSTANCE = new MyFlowManager();
		}
	}
	return INSTANCE;
}
/**
 * 我的红包流量
 * @param number 登陆手机号
 * @param listener 回调
 */
public void getRedBagDetail(String number,int pageSize,final LoadDataListener<RedBagDetail> listener,LoadFrom from){
		// The number and page size are concatenated straight into the path: number N and pageSize
		// 20 give .../billdetail/N/20.
		String url = "http://203.0.113.1:80/circles/redpaper/billdetail/" + number + "/" + pageSize;
		
		httpClient.get(url, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				Log.e("content", content);
				JsonHandler<RedBagDetailResponse> jsonHandler = new JsonHandler<RedBagDetailResponse>(RedBagDetailResponse.class);
				final RedBagDetailResponse response = jsonHandler.parseToBean(content);
				Log.e("response", response.toString());
				
				// The whole data list is passed on unchanged, and both outcomes are posted through
				// mHandler so the listener runs on that handler's thread.
				final List<RedBagDetail> list = response.data;
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						listener.onFinish(list, LoadFrom.SERVER);
					}
				});
				
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A null body becomes the fixed text "network error", so onFailed always receives
				// a non-null message.
				final String message = content == null ? "network error" : content;
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						listener.onFailed(message);
					}
				});
			}
		});
}

/**
 * 我的红包流量/查看使用状况
 * @param listener
 */
public <T> void  getRedPackageSum(final LoadDataListener<MyFlowModel> listener, LoadFrom from, int flow_bill_id_type){
	String url = "http://203.0.113.1:80/circles/redpaper/generatedredbagflowsum";
	 // Unlike getRedBagDetail, both callbacks here call the listener directly instead of posting
	 // to mHandler, so they run on whatever thread the HTTP handler delivers on.
	 httpClient.get(url, new AsyncHttpResponseHandler(){
		 @Override
		public void onFailure(Throwable error, String content) {
			 error.printStackTrace();
			 if(content == null){
				 content = "networ error";
			 }
			 listener.onFailed(content);
		}
		 @Override
		public void onSuccess(int statusCode, Header[] headers, String content) {
			 JsonHandler<MyRedPackageSumResponse> handler = new JsonHandler<MyRedPackageSumResponse>(MyRedPackageSumResponse.class);
			 MyRedPackageSumResponse response = handler.parseToBean(content);
			 listener.onFinish(response.data, com.obvalin.circles.manager.BaseManager.LoadFrom.DB);
		}
	});
}

/**
 * 获取发红包列表
 * @param listener 
 */
public void getRedPaper(int flowBillType,int beginIndex,int pageSize,final LoadDataListener<RedBagModel> listener,LoadFrom from){
	// The last two path segments are a start and an end index: beginIndex 20 with pageSize 10
	// requests .../flowBillType/20/30.
	String url = String.format("http://203.0.113.1:80/circles/redpaper/flowbilllist/%d/%d/%d", flowBillType,beginIndex,beginIndex+pageSize);
	httpClient.get(url, new AsyncHttpResponseHandler(){
		@Override
		public void onFailure(Throwable error, String content) {
			error.printStackTrace();
			if(content == null)
				content = "networ error";
			listener.onFailed(content);
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers, String content) {
			JsonHandler<RedBagResponse> handler = new JsonHandler<RedBagResponse>(RedBagResponse.class);
		    final RedBagResponse response =  handler.parseToBean(content);
		    final List<RedBagData> list = response.data;

            // Only status 200 leads to caching through insertRedBagData, which also notifies the
            // listener. Any other status is reported as its number in text, e.g. "404".
            if(response.status == 200){
        	   insertRedBagData(list,listener);}
            else{
        	   mHandler.post(new Runnable() {
        		   @Override
        		   public void run() {
        			   listener.onFailed(String.valueOf(response.status));
        		   }
        	   });}
              
       
	}
		});
}
/**
 * 获取发红包列表
 * @param listener 
 */
public void getRedPaper(final Context context,final Map map,final LoadDataListener<RedBagModel> listener,final LoadFrom from){
	// The map is serialized up front even on the DB path, where it is only used if the cache is
	// empty and the call recurses to the server.
	String jsondata = new Gson().toJson(map);
	try {
		if(LoadFrom.SERVER == from){
		StringEntity entity = new StringEntity(jsondata,"UTF-8");
		httpClient.postJson(context,"http://203.0.113.1:80/circles/redpaper/flowbilllist", entity, "application/json", new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				error.printStackTrace();
				if(content == null)
					content = "networ error";
				listener.onFailed(content);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				JsonHandler<RedBagResponse> handler = new JsonHandler<RedBagResponse>(RedBagResponse.class);
			    final RedBagResponse response =  handler.parseToBean(content);
				final List<RedBagData> list = response.data;
	            if(response.status == 200){
	        	   insertRedBagData(list,listener);}
	            else{
	        	   mHandler.post(new Runnable() {
	        		   @Override
	        		   public void run() {
	        			   listener.onFailed(String.valueOf(response.status));
	        		   }
	        	   });}
	              
	       
		}
			});
		}else if(LoadFrom.DB == from){
			// Reads every cached RedBagModel row. A null or empty result retries this same method
			// with SERVER, so the listener hears once, from either the cache or the network. The
			// cached list is returned on the calling thread.
			List<RedBagModel> list = mDbHelper.getDao(RedBagModel.class).queryBuilder().query();
			if(null == list || list.size() == 0){
				getRedPaper(context, map, listener, LoadFrom.SERVER);
			}else{
				listener.onFinish(list, LoadFrom.DB);
			}
		}
		
		
	} catch (Exception e) {
		// Exceptions from building the entity or querying the database are only logged, and the
		// listener then gets neither onFinish nor onFailed.
		e.printStackTrace();
		Log.d(TAG, "getRedPaper occour error");
	}
		
}
/**
 * 获取删除时间未到并且消息未失效流量的总和
 * @param listener 
 */
public void getUserFlow(final LoadDataListener<PraiseRedPacketModel> listener,LoadFrom from){
	String path;
		if(LoadFrom.SERVER == from){
		path = "http://203.0.113.1:80/circles/redpaper/valid/sum";
		httpClient.get(path,new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(final Throwable error, final String content) {
				
				error.printStackTrace();
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						
						if(content!=null){
							listener.onFailed(content);
						}else{
							listener.onFailed("network error");
						}
						
					}
				});

				
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				JsonHandler<PraiseRedPacketResponse> handler = new JsonHandler<PraiseRedPacketResponse>(PraiseRedPacketResponse.class);
				PraiseRedPacketResponse response = handler.parseToBean(content);
				final List<PraiseRedPacketModel> list = response.data;
				// A missing or empty data list is reported as failure "500" and stops here.
				if(null == list || list.size() <= 0){
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onFailed(500+"");
							
						}
					});
					return;
				}
				
				// Only the first element's code is checked. With 10000 the whole list is
				// delivered; any other code is passed to onFailed as text.
				if(list.get(0).code == 10000){
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
						listener.onFinish(list, LoadFrom.SERVER);
							
						}
					});
				}else{
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onFailed(list.get(0).code+"");
							
						}
					});
				}
			}
			
		});
		}else if(LoadFrom.DB == from){
			// The DB source returns without calling the listener.
			return;
		}
}
/**
 * 按到期时间统计流量，清空旧数据后写入数据库并回调
 * @param list
 */
private void insertMyFlowData(List<MyFlowData> list,LoadDataListener<MyFlowModel> listener){
	// Builds one MyFlowModel from the first MyFlowData. Flows are bucketed by dif, and the first
	// non-empty bucket in the order day, week, month decides the label and amount, with the
	// remainder bucket as fallback.
	MyFlowModel model=new MyFlowModel();
	Dao<MyFlowModel, Long> dao = null;
	try{
		if(LogF.DEBUG)
			LogF.d(TAG, "pre insertmyflow,delete oraigen data first");
		// The lock is taken before the existing rows are read and deleted and is held until the
		// new row is created; finally releases it.
		mLock.writeLock().lock(); 
		dao = mDbHelper.getDao(MyFlowModel.class);
		List<MyFlowModel> mylist = dao.queryBuilder().query();
		if(mylist.size() > 0){
		DeleteBuilder<MyFlowModel, Long> db = dao.deleteBuilder();
		db.delete();
		}
		
		final MyFlowData  myflowData = list.get(0);
		
		  int day = 0;
		  int week = 0;
		  int month = 0;
		  int other = 0;
		  // Today and each expires value are both read as yyyyMMdd integers and subtracted, so dif
		  // is a numeric difference of those integers rather than a count of days.
		  String currenday = new SimpleDateFormat("yyyyMMdd").format(new Date());
		  for(Flow f :myflowData.detail.flows){
			  int dif = 0;
			  dif = Integer.parseInt(currenday)-Integer.parseInt(f.expires);
				  Log.d(TAG, String.format("currend date =%s,dif=%d", currenday,dif));
			  // Bucket ranges on dif: 2 to 7 goes to week, 8 to 31 goes to month, and the
			  // remaining values (1 or less, over 31) go to other. For example, dif 5 adds to week
			  // and dif 20 adds to month.
			  if (dif<=0 && dif>7) {
				  day +=f.flow;
				
			}else if (dif<=7 && dif>1) {
				
				week +=f.flow;
			}else if (dif<=31 && dif>7) {

				month +=f.flow;
			}else {

				other +=f.flow;
			}
			  
		  }
		  
			
			// Example: day 0, week 0 and month 300 give the label 一月内 with flow 300. The totals of
			// the other buckets are not stored.
			if(day>0){
				model.expires = "一天内";
				model.flow = day;
			}else if(week>0){
				model.expires="一周内";
				model.flow=week;
				
			}else if (month>0) {
				model.expires="一月内";
				model.flow=month;
			}else {
				model.expires="一月后";
				model.flow=other;
			}
			
			
			model.number = myflowData.sum.number;
			
			final List<MyFlowModel> list1 = new ArrayList<MyFlowModel>();
		    list1.add(model);
			// The row is persisted before the posted callback runs, so a later database read sees
			// it.
			dao.create(model);
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					listener.onFinish(list1, LoadFrom.SERVER);
				}
			});
			
		
	}catch (Exception e) {
		// Any failure, including the exception from get(0) on an empty list, is reported through
		// onFailed directly on the current thread rather than through mHandler.
		Log.d(TAG, e.getMessage());
		listener.onFailed(e.getMessage());
	} finally{
		mLock.writeLock().unlock();
	}
}
/**
 * Replaces the cached RedBagModel table with the flowBill entries of the first RedBagData and
 * posts the same entries to the listener. An empty input list throws at get(0) and ends in
 * onFailed.
 */
private void insertRedBagData(List<RedBagData> list,LoadDataListener<RedBagModel> listener){
	Dao<RedBagModel, Long> dao = null;
	try{
		if(LogF.DEBUG)
			LogF.d(TAG, "pre insertmyflow,delete oraigen data first");
		mLock.writeLock().lock(); 
		dao = mDbHelper.getDao(RedBagModel.class);
		List<RedBagModel> mylist = dao.queryBuilder().query();
		//如果查到数据就先清空表
		if(mylist.size() > 0){
		DeleteBuilder<RedBagModel, Long> db = dao.deleteBuilder();
		db.delete();
		    }
		final RedBagData redBagData = list.get(0);
		final List<RedBagModel> resultList = new ArrayList<RedBagModel>();
		// Each entry is both collected for the callback and written to the table, so the delivered
		// list matches what was stored.
		for(RedBagModel model:redBagData.flowBill){
			resultList.add(model);
			dao.create(model);
		}
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				listener.onFinish(resultList, LoadFrom.SERVER);
			}
		});
	}catch (Exception e) {
		Log.d(TAG, e.getMessage());
		listener.onFailed(e.getMessage());
	}finally{
		mLock.writeLock().unlock();
	}
}
}
