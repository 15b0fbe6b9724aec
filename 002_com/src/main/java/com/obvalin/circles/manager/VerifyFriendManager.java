/*
 * Keeps an in-memory list of friend verification records, fills it from the server or the local
 * database, and mirrors changes into database tables. A server load runs through
 * LoadHttpResponseHandler. It maps each response group's type to a status and splits the records
 * into a verified section and a pending section, each sorted newest first and led by a title row.
 * It then replaces the cache under the write lock and posts the result to the listener through
 * mHandler. Records with status 4 are also written to the Friend table by changeFriendDB and
 * passed on to NoticeManager. Database work is wrapped in executeDBOperation runnables, and
 * loadFromDB fills the cache only when it is empty, so a server result already in place is kept.
 */
package com.obvalin.circles.manager;

import android.text.TextUtils;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.RequestParams;
import com.obvalin.circles.model.CommenEntityModel4TypeValue;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.UpdateContactsMode;
import com.obvalin.circles.model.VerifyBeanModel;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.VerifyActivityResponse;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

@SuppressWarnings("deprecation")
public class VerifyFriendManager extends BaseManager {

    /**
     * Created lazily by getInstance, which is package-private, so only code in this package
     * obtains the instance.
     */
    private static VerifyFriendManager INSTANCE = null;

    /**
     * Cache in display order: verified entries, then pending entries, each section optionally led
     * by a title row whose userid is -2 or -3. loadFromCache hands out this same list object, so
     * later changes show through it.
     */
    private List<VerifyBeanModel> allVerifyInfoLs = new ArrayList<VerifyBeanModel>();

    /**
     * Only the write lock of this pair is taken anywhere in this class.
     */
    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    private VerifyFriendManager () {

    }

    /**
     * The class-level lock makes the null check and the creation one step, so concurrent first
     * calls share one instance.
     */
    static final VerifyFriendManager getInstance() {
        synchronized (VerifyFriendManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new VerifyFriendManager();
            }
        }
        return INSTANCE;
    }
    
    /**
     * Removes only status-4 entries; a null id removes all of them, otherwise only those whose
     * userid equals id. Entries with other statuses stay even when their userid matches, and any
     * exception is printed and ends the loop.
     */
    public void deleteVerifyInfo(Long id){
    	 try{
    		 Iterator<VerifyBeanModel> iterator = allVerifyInfoLs.iterator();
    		 while (iterator.hasNext()) {
    			VerifyBeanModel model = iterator.next();
    			if (model.statu == 4) {
        		   if(id == null){
        			   iterator.remove();
        		   }else{
        			   if (model.userid.equals(id)) {
        				   iterator.remove();
    		        	}
        		   }
    			}
    		 }
    	 }catch(Exception e){
    		 e.printStackTrace();
    	 }
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * Delivers the current cache on the caller's thread, tagged LoadFrom.CACHE, with no copy and
     * no lock.
     */
    public void loadFromCache(LoadDataListener<VerifyBeanModel> loadDataListener) {
        if (LogF.DEBUG) {
            LogF.d(TAG, "loadMessageNotifyModel,loadMessageNotifyModelFromCache");
        }
        if (LogF.DEBUG) {
            LogF.d(TAG, "loadMessageNotifyModel,loadCacheFinish,size = " + allVerifyInfoLs.size());
        }
        loadDataListener.onFinish(allVerifyInfoLs, LoadFrom.CACHE);
    }

    public void loadFromServer(LoadDataListener<VerifyBeanModel> loadDataListener) {
        RequestParams jObject = new RequestParams();
        // Asks for notice types 2, 4 and 3 in one request; getStatusValue turns type 2 into status
        // 1, type 3 into status 4, and any other type, such as 4, into pending status 5.
        jObject.put("type", "2;4;3");
        // isPullDown is false, and the handler replaces the whole cache with the response.
        httpClient.get("http://203.0.113.10:80/circles/notice/relatedmeall", jObject, new LoadHttpResponseHandler(false, loadDataListener));
    }

    @Deprecated
	public void loadNextPageMessageNotifyModel(LoadDataListener<VerifyBeanModel> loadDataListener,
			RequestParams params) {
		// Sends caller-supplied params by POST to the same endpoint; the response still replaces
		// the cache rather than appending to it.
		httpClient.post("http://203.0.113.10:80/circles/notice/relatedmeall", params, new LoadHttpResponseHandler(false,
                loadDataListener));
	}

    private class LoadHttpResponseHandler extends AsyncHttpResponseHandler {
        private LoadDataListener<VerifyBeanModel> loadDataListener;

        private boolean isPullDown;

        public LoadHttpResponseHandler(boolean isPullDown,
                LoadDataListener<VerifyBeanModel> loadMessageNotifyModelListener) {
            super();
            this.isPullDown = isPullDown;
            this.loadDataListener = loadMessageNotifyModelListener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            if (LogF.DEBUG) {
                LogF.d(TAG, responseBody);
            }
            JsonHandler<VerifyActivityResponse> jsonHandler = new JsonHandler<VerifyActivityResponse>(VerifyActivityResponse.class);
            VerifyActivityResponse response = jsonHandler.parseToBean(responseBody);
            final List<VerifyBeanModel> data = new ArrayList<VerifyBeanModel>();
            final List<VerifyBeanModel> yanzhengList = new ArrayList<VerifyBeanModel>();
            final List<VerifyBeanModel> daiYanzhengList = new ArrayList<VerifyBeanModel>();
            final List<UpdateContactsMode> tongyiPart = new ArrayList<UpdateContactsMode>();
            if (response.data != null && response.data.size() > 0) {
                Gson gson = Util4Broadcast.getGsonInstance();
                for (CommenEntityModel4TypeValue model : response.data) {
                    int status = 0;
                    // The status is decided once per group and applied to every value inside it.
                    status = getStatusValue(model);
                    for (String jsonString : model.values) {
                        // Each value is a separate JSON string, parsed with the shared Gson
                        // instance.
                        VerifyBeanModel contacts = gson.fromJson(jsonString,VerifyBeanModel.class);
                        contacts.statu = status;
                        // Status 5 goes to the pending list; statuses 1 and 4 go to the verified
                        // list.
                        if(status == 5){
                        	daiYanzhengList.add(contacts);
                        }else{
                        	yanzhengList.add(contacts);
                        	if(status == 4){
                        		// 数据保存到通讯录数据库
                        		UpdateContactsMode mode = new UpdateContactsMode();
                        		mode.status = 1;
                        		mode.nickname = contacts.nickname;
                        		mode.localname = contacts.localname;
                        		mode.portrait = contacts.portrait;
                        		mode.userid = contacts.userid.intValue();
                        		mode.mobile = contacts.mobile;
                        		tongyiPart.add(mode);
                        	}
                        }
                    }
                }
            }
            if(tongyiPart.size() > 0) {
            	// Accepted contacts are handed to changeFriendDB before the lists are sorted and
            	// published.
            	changeFriendDB(tongyiPart);
            }
            // Comparing rhs to lhs gives descending eventtime, so the newest record comes first.
            Collections.sort(yanzhengList, new Comparator<VerifyBeanModel>() {
				@Override
				public int compare(VerifyBeanModel lhs, VerifyBeanModel rhs) {
					return Long.valueOf(rhs.eventtime).compareTo(Long.valueOf(lhs.eventtime));
				}
			});
            Collections.sort(daiYanzhengList, new Comparator<VerifyBeanModel>() {
				@Override
				public int compare(VerifyBeanModel lhs, VerifyBeanModel rhs) {
					return Long.valueOf(rhs.eventtime).compareTo(Long.valueOf(lhs.eventtime));
				}
			});
            // Title rows are added only to non-empty sections and only after sorting, so each
            // stays at index 0 of its section.
            if(yanzhengList.size() > 0){
            	VerifyBeanModel title_1= new VerifyBeanModel();
            	title_1.userid = -2;
            	title_1.statu = VerifyBeanModel.statu_type.statu4Yanzheng_Title.getValue();
            	yanzhengList.add(0, title_1);
            }
            if(daiYanzhengList.size() > 0){
            	VerifyBeanModel title_2 = new VerifyBeanModel();
            	title_2.userid = -3;
            	title_2.statu = VerifyBeanModel.statu_type.statu4DaiYanzheng_Title.getValue();
            	daiYanzhengList.add(0, title_2);
            }
            data.addAll(yanzhengList);
            data.addAll(daiYanzhengList);
            // The cache is cleared and refilled under the write lock, while data stays a separate
            // list that goes to the listener.
            mLock.writeLock().lock();
            try {
                allVerifyInfoLs.clear();
                allVerifyInfoLs.addAll(data);
            } finally {
                mLock.writeLock().unlock();
            }
            // The listener callback and the contact notification both run through mHandler, in
            // that order.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    loadDataListener.onFinish(data, LoadFrom.SERVER);
                    if(tongyiPart.size() > 0) {
                    	// Other components learn of the new friends only after the listener has
                    	// received the list.
                    	mCircleContext.notifyAdd(UpdateContactsMode.class, tongyiPart);
                    }
                }
            });
        }
        
        /**
         * Maps type 2 to 1, type 3 to 4 and any other type to 5; for example, type 7 gives 5.
         */
        private int getStatusValue(CommenEntityModel4TypeValue model) {
			int status;
			if (model.type == 2) {// 已验证-单向添加
				status = 1;
			} else if (model.type == 3) {// 已验证-双向添加
				status = 4;
			} else {// 待验证
				status = 5;
			}
			return status;
		}

        @Override
        public void onFailure(Throwable error, String responseBody) {
            // HTTP status errors report their numeric code as a string; every other failure
            // reports "1000".
            if (error instanceof HttpResponseException) {
                final int code = ((HttpResponseException) error).getStatusCode();
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        loadDataListener.onFailed(code + "");
                    }
                });
            } else {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        loadDataListener.onFailed(1000 + "");
                    }
                });
            }
        }
    }
    /**
     * For each accepted contact, updates the Friend rows with the same userid or creates a new
     * row, then passes a mobile-to-nickname map to NoticeManager.
     */
    private void changeFriendDB(final List<UpdateContactsMode> fList){
    	final Map<String,String> map4Contacts = new HashMap<String, String>(); 
		executeDBOperation(new Runnable() {

			@Override
			public void run() {
				try {
					Dao<Friend, Integer> friendsDao = mDbHelper.getDao(Friend.class);
					for (UpdateContactsMode contacts : fList) {
						List<Friend> contactsList = friendsDao.queryBuilder().where().eq("userid", contacts.userid).query();
						// localname is preferred for the sort key; with localname empty and
						// nickname present, the nickname is used, and "#" is used when both are
						// empty.
						String keyWord = TextUtils.isEmpty(contacts.localname) ? contacts.nickname : contacts.localname;
						String sortKey = "#";
						if (!TextUtils.isEmpty(keyWord)) {
							sortKey = PinyinHelper.getInstance().getPinyins(keyWord,"");
						}
						// An existing row gets only nickname, status and sortKey rewritten, so its
						// mobile and portrait are kept; only new rows take mobile and portrait
						// from the contact.
						if (contactsList != null && contactsList.size() > 0) {
							UpdateBuilder<Friend, Integer> updateBuilder = friendsDao.updateBuilder();
							updateBuilder.where().eq("userid", contacts.userid);
							updateBuilder.updateColumnValue("nickname", contacts.nickname);
							updateBuilder.updateColumnValue("status", 1);
							updateBuilder.updateColumnValue("sortKey", sortKey);
							updateBuilder.update();
						} else {
							Friend friend = new Friend();
							friend.userid = contacts.userid;
							friend.mobile = contacts.mobile;
							friend.nickname = contacts.nickname;
							friend.portraituri = contacts.portrait;
							friend.status = 1;
							friend.sortKey = sortKey;
							friendsDao.create(friend);
						}
						// Contacts sharing a mobile leave only the last nickname in the map.
						map4Contacts.put(contacts.mobile, contacts.nickname);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// This call sits outside the try, so NoticeManager still receives the entries
				// collected before a SQLException.
				mCircleContext.getManager(NoticeManager.class).addPersonToLocalContacts(map4Contacts);
			}
		});
    }
    /**
     * Reads every stored verify record and fills the cache only when it is empty; otherwise the
     * listener is not called at all. On SQLException the listener gets null.
     */
    protected void loadFromDB(final LoadDataListener<VerifyBeanModel> loadDataListener) {
        executeDBOperation(new Runnable() {

            @Override
            public void run() {
                try {
                    List<VerifyBeanModel> broadcastBeans = mDbHelper.getVerifyModelDao()
                            .queryBuilder().query();
                    if (LogF.DEBUG) {
                        LogF.d(TAG, "get allbroadcast from db,size = "
                                + (broadcastBeans == null ? 0 : broadcastBeans.size()));
                    }
                    mLock.writeLock().lock();
                    try {
                        if (allVerifyInfoLs == null || allVerifyInfoLs.isEmpty()) {
                            allVerifyInfoLs.addAll(broadcastBeans);
                            // The listener is called while the write lock is held, from inside the
                            // runnable rather than through mHandler.
                            loadDataListener.onFinish(broadcastBeans, LoadFrom.DB);
                            if (LogF.DEBUG) {
                                LogF.d(TAG, "update cache broadcast from db success");
                            }
                        }
                    } finally {
                        mLock.writeLock().unlock();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    loadDataListener.onFinish(null, LoadFrom.DB);
                }
            }
        });

    }

    /**
     * Rebuilds the cache from the given lists; when isPullDown is false, cached status-4 entries
     * are kept after the new verified ones. The caller's yanzhengList is modified in place.
     */
    private void updateLocalCacheDatasOnly(List<VerifyBeanModel> yanzhengList,List<VerifyBeanModel> daiYanZhengList,boolean isPullDown) {
        mLock.writeLock().lock();
        try {
            if (!isPullDown) {
            	List<VerifyBeanModel> temp = new ArrayList<VerifyBeanModel>();
            	for(VerifyBeanModel model : allVerifyInfoLs){
            		if(model.statu == 4){
            			temp.add(model);
            		}
        		}
        		allVerifyInfoLs.clear();
        		// Example: no new verified entries, two kept status-4 entries and one pending
        		// entry give title -2, kept1, kept2, pending.
        		if(yanzhengList.size() == 0 && temp.size() > 0){
        			VerifyBeanModel title = new VerifyBeanModel();
                	title.userid = -2;
                	title.statu = VerifyBeanModel.statu_type.statu4Yanzheng_Title.getValue();
        			yanzhengList.add(title);
        		}
                yanzhengList.addAll(temp);
                allVerifyInfoLs.addAll(yanzhengList);
                allVerifyInfoLs.addAll(daiYanZhengList);
            } else {
                allVerifyInfoLs.clear();
                allVerifyInfoLs.addAll(yanzhengList);
                allVerifyInfoLs.addAll(daiYanZhengList);
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * On pull-down the verify table is emptied first, outside the transaction; each bean is then
     * upserted by userid inside one transaction.
     */
    protected void insertOrUpdatePageDataToDB(final List<VerifyBeanModel> beans,
            final boolean isPullDown) {
        if (isPullDown) {
            try {
                // A delete builder with no where clause removes every row.
                int deleteCounts = mDbHelper.getVerifyModelDao().deleteBuilder().delete();
                if (LogF.DEBUG) {
                    LogF.d(TAG, "delete broadcast,count = " + deleteCounts);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        AndroidDatabaseConnection conn = new AndroidDatabaseConnection(mDbHelper
                .getWritableDatabase(), true);
        Savepoint savePoint = null;
        try {
            Dao<VerifyBeanModel, Integer> dao = mDbHelper.getVerifyModelDao();
            // Autocommit is switched off so the whole loop is committed once, in the finally
            // block.
            dao.setAutoCommit(conn, false);
            savePoint = conn.setSavePoint("point");
            for (VerifyBeanModel mesageModel : beans) {
                // 检验是否存在，存在即更新，否则插入
                UpdateBuilder<VerifyBeanModel, Integer> updateBuilder = mDbHelper
                        .getVerifyModelDao().updateBuilder();
                // The probe update sets statu to 1 on the rows with this userid, and its row count
                // decides the path: zero inserts the bean, otherwise dao.update writes the whole
                // bean.
                updateBuilder.where().eq("userid", mesageModel.userid);
                updateBuilder.updateColumnValue("statu", 1);
                int count = updateBuilder.update();
                if (count < 1) {
                    dao.create(mesageModel);
                } else {
                    dao.update(mesageModel);
                }
                if (LogF.DEBUG) {
                    LogF.d(TAG, "cache VerifyBeanModel to db  " + mesageModel);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                // The commit runs in finally, so rows written before a SQLException are committed
                // as well.
                conn.commit(savePoint);
                conn.setAutoCommit(true); // ends the transaction that setAutoCommit(false) began
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every cached entry whose userid matches any given bean, with null matching null,
     * then queues the database delete while still holding the lock.
     */
    public void deleteVerifyMode4LocalOperation(List<VerifyBeanModel> list) {
        LogF.d(TAG, "deleteBroadcastByBid from personal page");
        mLock.writeLock().lock();
        try {
            for (VerifyBeanModel bean : list) {
                Iterator<VerifyBeanModel> iterator = allVerifyInfoLs.iterator();
                while (iterator.hasNext()) {
                    VerifyBeanModel verifyBean = iterator.next();
                    if (verifyBean.userid == null ? bean.userid == null : verifyBean.userid.equals(bean.userid)) {
                        iterator.remove();
                        LogF.d(TAG, "delete deleteVerifyModeById = " + verifyBean);
                    }
                }
            }
            deleteDatas4LocalDB(list);
        } finally {
            mLock.writeLock().unlock();
        }
    }
    
    /**
     * Deletes the rows for each userid, then reloads the cache from the whole table, so the cache
     * ends up in table order.
     */
    private void deleteDatas4LocalDB(final List<VerifyBeanModel> list){

        executeDBOperation(new Runnable() {
            @Override
            public void run() {
            		mLock.writeLock().lock();
            	  try {
            		  Dao<VerifyBeanModel, Integer> verifyModelDao = mDbHelper.getVerifyModelDao();
            		  for (VerifyBeanModel bean : list) {
        				  List<VerifyBeanModel> models = verifyModelDao.queryForEq("userid", bean.userid);
        				  verifyModelDao.delete(models);
            		  }
            		  allVerifyInfoLs.clear();
            		  allVerifyInfoLs.addAll(verifyModelDao.queryForAll());
            	  } catch (SQLException e) {
            		  e.printStackTrace();
            	  } finally {
            		  mLock.writeLock().unlock();
            	  }
            }

        });
    
    }

    // 将这些好友对应的验证记录（数据库与缓存）状态置为 3
    public void updateDataStatus4LocalDB(final List<Friend> updateLs){
    	 executeDBOperation(new Runnable() {
             @Override
             public void run() {
            	  mLock.writeLock().lock();
           	      try {
           	      // The database rows are updated before the cache; a SQLException skips the cache
           	      // loop and leaves the cache unchanged.
           	      Dao<VerifyBeanModel, Integer> verifyModelDao = mDbHelper.getVerifyModelDao();
           	      for (Friend friend : updateLs) {
							List<VerifyBeanModel> list = verifyModelDao.queryForEq("userid", friend.userid);
							for (VerifyBeanModel verifyBean : list) {
								verifyBean.statu = 3;
								verifyModelDao.update(verifyBean);
							}
						}
           	      for (Friend friend : updateLs) {
						for (VerifyBeanModel verifyBean : allVerifyInfoLs) {
							if (verifyBean.userid.intValue() == friend.userid) {
								verifyBean.statu = 3;
							}
						}
					}
           	      } catch (SQLException e) {
           		    e.printStackTrace();
           	      } finally {
           		    mLock.writeLock().unlock();
           	      }
             }
         });
    }

    @Override
    public void onDestory() {

        if (mDbHelper != null) {
            mDbHelper.close();
        }

        if (allVerifyInfoLs != null) {
            allVerifyInfoLs.clear();
        }

    }

	/**
	 * Adds accepted entries to the verified section. If a pending title is found after index 0,
	 * they go just before it. With no pending title and a verified title first, they go at the
	 * end. Otherwise they go at the front behind a new verified title, and an empty cache gets a
	 * title followed by the entries.
	 */
	public void setBothAgreeEntitys(List<VerifyBeanModel> bothAgreeLst) {
		int pos = -1;
		if (allVerifyInfoLs != null && allVerifyInfoLs.size() > 0) {
			for (int k = 0; k < allVerifyInfoLs.size(); k++) {
				if (allVerifyInfoLs.get(k).statu == VerifyBeanModel.statu_type.statu4DaiYanzheng_Title
						.getValue()) {
					pos = k;
					break;
				}
			}
			// A pending title at index 0 means there is no verified section, so the else branch
			// runs: a cache of title -3 and p1 becomes title -2, the new entries, title -3, p1.
			if (pos > 0) {
				allVerifyInfoLs.addAll(pos, bothAgreeLst);
			} else if (pos < 0 && allVerifyInfoLs.get(0).statu == VerifyBeanModel.statu_type.statu4Yanzheng_Title
					.getValue()) {
				allVerifyInfoLs.addAll(bothAgreeLst);
			} else {
				VerifyBeanModel title = new VerifyBeanModel();
				title.userid = -2;
				title.statu = VerifyBeanModel.statu_type.statu4Yanzheng_Title.getValue();
				// The title row is inserted into the caller's list itself.
				bothAgreeLst.add(0, title);
				allVerifyInfoLs.addAll(0, bothAgreeLst);
			}
		}else{
			VerifyBeanModel title = new VerifyBeanModel();
		    title.userid = -2;
		    title.statu = VerifyBeanModel.statu_type.statu4Yanzheng_Title.getValue();
			allVerifyInfoLs.add(title);
			allVerifyInfoLs.addAll(bothAgreeLst);
		}
	}
}
