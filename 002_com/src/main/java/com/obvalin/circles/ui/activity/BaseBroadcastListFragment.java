/*
 * Base fragment for broadcast lists shown inside AllBroadcastListActivity. onCreate takes the host
 * activity, the shared CircleContext and its NoticeManager, and builds an end-of-data footer
 * image. Subclasses are expected to assign mBroadcastList and mBroadcastAdapter. The inner
 * listener keeps a caller-supplied list and adapter in step with delete, update and add events,
 * and calls the onAdd and updateNotice hooks that subclasses may override. Because onDelete uses
 * noticeManager, events must not arrive before onCreate has run.
 */
package com.obvalin.circles.ui.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.NoticeManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.MsgNotifyCountModel;
import com.obvalin.circles.ui.adapter.BaseNewBroadcastListAdapter;
import com.obvalin.circles.ui.utils.CommentViewUtils;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.FriendRefreshView;
import com.obvalin.circles.utils.log.LogF;

import java.util.Iterator;
import java.util.List;

public class BaseBroadcastListFragment extends Fragment {

	protected FriendRefreshView mBroadcastList;
	protected BaseNewBroadcastListAdapter mBroadcastAdapter;
	protected long mGroupId;
	protected CircleContext mCircleContext;
	protected ImageView mFooterView;
	protected AllBroadcastListActivity mActivity;
	private static final String TAG = BaseBroadcastListFragment.class.getSimpleName();
	public CommentViewUtils mResponseUtils;
	public NoticeManager noticeManager;
	protected CustomListView mTuijianFriendList;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be AllBroadcastListActivity; any other host throws
		// ClassCastException here.
		mActivity = (AllBroadcastListActivity) getActivity();
		mCircleContext = CircleContext.getCircleContext();
		mFooterView = new ImageView(mActivity);
		mFooterView.setImageResource(R.drawable.circle_broadcast_data_over_bg);
		noticeManager = mCircleContext.getManager(NoticeManager.class);
	}

	protected void releaseToRefershListView(CustomListView listView) {
		listView.simulateDropListView();
	}

	public FriendRefreshView getBroadcastList() {
		return mBroadcastList;
	}

	public BaseNewBroadcastListAdapter getBraodcastListAdapter() {
		return mBroadcastAdapter;
	}

	/**
	 * The adapter is assigned by subclasses, so this is a no-op until one exists.
	 */
	public void refreshListAdapter() {
		if (mBroadcastAdapter != null) {
			mBroadcastAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Scrolls to the top, then fakes a pull-down so the list reloads as if the user had dragged
	 * it; mBroadcastList must already be set.
	 */
	public void refreshListData(){
		mBroadcastList.getListView().smoothScrollToPosition(0);
		mBroadcastList.simulateDropListView();
	}

	public CommentViewUtils getResponseView() {
		return mResponseUtils;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Mirrors model events into the given list, which should be the list backing the given adapter
	 * so the notify calls show the change.
	 */
	protected class BroadcastDataListener implements CircleContext.DataListener {
		private List<Broadcast> mList;
		private BaseAdapter mBroadcastAdapter;

		public BroadcastDataListener(BaseAdapter adapter, List<Broadcast> list) {
			super();
			mBroadcastAdapter = adapter;
			mList = list;
		}

		@Override
		public void onDelete(long id, BaseModel oldModel) {
			if (oldModel instanceof Broadcast) {
				// Removes every entry with the id, not just the first; the iterator avoids a
				// ConcurrentModificationException while removing.
				for (Iterator<Broadcast> iterator = mList.iterator(); iterator
						.hasNext();) {
					Broadcast item = iterator.next();
					if (item.broadid == id) {
						iterator.remove();
					}
				}

				Broadcast broadcast = (Broadcast) oldModel;
				if(broadcast != null){
					noticeManager.deleteBroadcastByBid(broadcast.broadid);
				}

				mBroadcastAdapter.notifyDataSetChanged();
				mList.size();
			}
		}

		@Override
		public void onUpdate(long id, BaseModel newModel) {
			if (newModel instanceof Broadcast) {
				Broadcast broadcast = (Broadcast) newModel;
				if (id >= 0) {
					// The loop does not break, so the last match wins: ids [5, 7, 5] with id 5
					// replace index 2. Negative ids are ignored.
					int index = -1;
					for (int i = 0; i < mList.size(); i++) {
						Broadcast item = mList.get(i);
						if (item.broadid == id) {
							index = i;
						}
					}
					if (index != -1) {
						mList.set(index, broadcast);
						LogF.d("hdhd", "BaseBroadcastListFragment notify updata");
						mBroadcastAdapter.notifyDataSetChanged();
					}
				} 
			}else if(newModel instanceof MsgNotifyCountModel){
				MsgNotifyCountModel model = (MsgNotifyCountModel)newModel;
				// A non-negative favecomment count is passed to the updateNotice hook.
				if(model != null && model.favecomment >= 0){
					updateNotice(model.favecomment);
				}
			}
		}

		@Override
		public void onAdd(List<? extends BaseModel> newList) {
			if (mGroupId != -2L) {// group id -2 takes no new broadcasts here
				// Inserting each item at index 0 reverses the batch: adding [a, b] gives [b, a,
				// ...]. Every element must be a Broadcast or the cast throws.
				for (int i = 0; i < newList.size(); i++) {
					mList.add(0, (Broadcast) newList.get(i));
				}
				BaseBroadcastListFragment.this.onAdd(newList);//新增广播消息后的后续操作，通知数据
				mBroadcastList.handEventComplete();
				mBroadcastAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Hooks with empty defaults for subclasses.
	 */
	public void onAdd(List<? extends BaseModel> newList) {}
	public void updateNotice(int count){}
	
}
