/*
 * Singleton that fetches the black, shield and attention relation lists from the server and hands
 * them to a LoadDataListener on mHandler's thread. Selected RelationModel lists are reduced to
 * user ids and passed to removeBlack, black and the related calls. Friend and Hidden rows are read
 * from the local database through executeDBOperation, and both are converted into RelationModel
 * for display. The Broadcast hooks required by BroadcastManager do nothing here.
 */
package com.obvalin.circles.manager;

import android.os.Handler;
import android.os.Message;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.RequestParams;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.Hidden;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.RelationResponse;
import com.obvalin.circles.utils.log.LogF;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class SettingRelationManager extends BroadcastManager {

	private static SettingRelationManager INSTANCE;

	private ReadWriteLock mLock = new ReentrantReadWriteLock();

	/**
	 * Creates the instance lazily under the class lock, so concurrent first calls share one
	 * object; it is package-private, so only code in this package can obtain it.
	 */
	static final SettingRelationManager getSettingRelationManager() {
		synchronized (SettingRelationManager.class) {
			if (INSTANCE == null) {
				INSTANCE = new SettingRelationManager();
			}
		}
		return INSTANCE;
	}

	public void getBlackList(final LoadDataListener<RelationModel> listener) {
		getRelationList("http://203.0.113.2:80/circles/person/black/list", listener);
	}

	public void getShieldList(LoadDataListener<RelationModel> listener) {
		getRelationList("http://203.0.113.2:80/circles/person/shield/list", listener);
	}
	
	public void getAttentionList(LoadDataListener<RelationModel> listener) {
		getRelationList("http://203.0.113.2:80/circles/person/attention", listener);
	}

	/**
	 * The three list getters differ only in URL and share this request, JSON parsing into
	 * RelationResponse, and callback delivery.
	 */
	private void getRelationList(String url, final LoadDataListener<RelationModel> listener) {
		RequestParams param = new RequestParams();
		httpClient.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				RelationResponse response = new JsonHandler<RelationResponse>(RelationResponse.class).parseToBean(responseString);
				final List<RelationModel> data = response.data;
				// Posting to mHandler makes onFinish run on that handler's thread rather than on
				// the HTTP callback thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onFinish(data, LoadFrom.SERVER);
					}
				});

			}

			@Override
			public void onFailure(Throwable error, String content) {
				// An HTTP status error reaches the listener as its code in text, so a 404 becomes
				// "404"; any other failure is reported as "1000".
				if (error instanceof HttpResponseException) {
					final HttpResponseException exception = (HttpResponseException) error;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailed("" + exception.getStatusCode());
						}
					});

				} else {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailed("1000");
						}
					});
				}

			}
		});
	}

	public void deleteBlack(ArrayList<RelationModel> list) {
		List<Long> ids = makeDeleteData(list);
		removeBlack(ids);
	}

	public void deleteShield(ArrayList<RelationModel> list) {
		List<Long> ids = makeDeleteData(list);
		removeShield(ids);
	}

	public void deleteAttention(ArrayList<RelationModel> list) {
		List<Long> ids = makeDeleteData(list);
		removeAttention(ids);
	}

	/**
	 * Keeps the order and any duplicates of the input; an empty list yields an empty id list. The
	 * add methods below reuse it as well.
	 */
	private List<Long> makeDeleteData(ArrayList<RelationModel> list) {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < list.size(); i++) {
			ids.add(list.get(i).userid);
		}
		return ids;
	}

	public void addAttention(ArrayList<RelationModel> list) {
		attention(makeDeleteData(list));
	}

	public void addBlack(ArrayList<RelationModel> list) {
		black(makeDeleteData(list));
	}

	public void addShield(ArrayList<RelationModel> list) {
		shield(makeDeleteData(list));
	}

	public ArrayList<RelationModel> friend2RelationModel(ArrayList<Friend> list) {
		ArrayList<RelationModel> relations = new ArrayList<RelationModel>();
		for (Friend friend : list) {
			RelationModel model = new RelationModel();
			model.userid = friend.userid;
			model.nickname = friend.nickname;
			model.portraituri = friend.portraituri;
			relations.add(model);
		}
		return relations;
	}
	
	/**
	 * Unlike the one-argument overload, this also copies localname and stamps every model with the
	 * same isSelect flag.
	 */
	public ArrayList<RelationModel> friend2RelationModel(ArrayList<Friend> list, boolean isSelect) {
		ArrayList<RelationModel> relations = new ArrayList<RelationModel>();
		for (Friend friend : list) {
			RelationModel model = new RelationModel();
			model.userid = friend.userid;
			model.nickname = friend.nickname;
			model.localName = friend.localname;
			model.portraituri = friend.portraituri;
			model.isSelect = isSelect;
			relations.add(model);
		}
		return relations;
	}

	/**
	 * get userinfolist from local db
	 */
	public void getUserInfoListFromDb(final List<Long> userid, final Handler handler) {
		// The query runs on the database executor, and its result arrives on the looper of the
		// caller's handler, not on mHandler.
		executeDBOperation(new Runnable() {
			@Override
			public void run() {
				List<Friend> userInfoList = null;
				try {
					// Matches every Friend row whose userid column is in the given list; the list
					// travels to the handler as message.obj.
					userInfoList = mDbHelper.getDao(Friend.class).queryBuilder().where().in("userid", userid).query();
					mLock.writeLock().lock();
					try {
						Message message = handler.obtainMessage();
						message.obj = userInfoList;
						handler.sendMessage(message);
					} finally {
						mLock.writeLock().unlock();
					}
				} catch (SQLException e) {
					e.printStackTrace();
					// On a query failure the handler receives an empty message with what set to
					// 400 instead of a list.
					handler.sendEmptyMessage(400);
				}
			}
		});
	}

	public void getHiddenListFromDB(final LoadDataListener<Hidden> listener) {
		if (LogF.DEBUG)
			LogF.d("BroadcastManager", "get HiddenList from db");
		executeDBOperation(new Runnable() {

			@Override
			public void run() {
				// The write lock spans the query and the post, and the finally block releases it
				// on both the success and failure paths.
				mLock.writeLock().lock();
				try {
					final List<Hidden> datas = mDbHelper.getDao(Hidden.class).queryForAll();
					if (LogF.DEBUG)
						LogF.d("BroadcastManager", "get friends from db success total counts = " + (datas != null ? datas.size() : 0));
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// LoadFrom.DB tells the listener the data came from the local store,
							// unlike the SERVER source used by getRelationList.
							listener.onFinish(datas, LoadFrom.DB);
						}
					});
				} catch (SQLException e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailed("");
						}
					});
				} finally {
					mLock.writeLock().unlock();
				}

			}
		});
	}

	/**
	 * Copies only userid, nickname and portraituri, so localName and isSelect keep their defaults.
	 */
	public ArrayList<RelationModel> friend2HiddenModel(ArrayList<Hidden> list) {
		ArrayList<RelationModel> relations = new ArrayList<RelationModel>();
		for (Hidden friend : list) {
			RelationModel model = new RelationModel();
			model.userid = friend.userid;
			model.nickname = friend.nickname;
			model.portraituri = friend.portraituri;
			relations.add(model);
		}
		return relations;
	}
	

	/**
	 * The Broadcast hooks required by the base class are no-ops or return null, because this
	 * manager keeps no broadcast data.
	 */
	@Override
	protected void addBroadcast(Broadcast broadcast) {

	}

	@Override
	protected void cacheBroadcast(List<Broadcast> broadcasts, boolean isLoadMore) {

	}

	@Override
	protected Broadcast getBroadcastByBid(long bid) {
		return null;
	}
	
	@Override
	protected void updateBroadcastByBid(long bid, Broadcast broadcast) {

	}

	@Override
	protected void deleteBroadcastByBid(long bid) {

	}

	@Override
	protected List<Broadcast> loadUsersBroadcastByUserId(long id) {
		return null;
	}

	@Override
	public void onDestory() {
		// The helper is closed only when one exists, so the call is harmless when no database was
		// opened.
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}

}
