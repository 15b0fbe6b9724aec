package com.obvalin.circles.ui.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.obvalin.circles.manager.BaseBroadcastListManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.NoticeManager;
import com.obvalin.circles.manager.PersonalBroadcastManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.ui.utils.CommentViewUtils;
import com.obvalin.circles.ui.view.FriendRefreshView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of a screen that lists broadcasts (a person's page): the pull-to-refresh list, the
 * comment box, and a listener that keeps the list in step with the broadcasts that are deleted,
 * changed or added while it shows. The screen form of BaseBroadcastListFragment.
 */
public abstract class BaseBroadcastListActivity extends BaseChooseImageActivity {

    protected FriendRefreshView mBroadcastList;
    public CommentViewUtils mResponseUtils;
    public NoticeManager noticeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until super.onCreate has set mCircleContext.
        noticeManager = mCircleContext.getManager(NoticeManager.class);
    }

    /** The offset of the next page: the last broadcast of the list that was sent. */
    public long getLastBroadcast(List<Broadcast> list) {
        // The personal manager's rule is used for every subclass, whichever list it shows.
        BaseBroadcastListManager manager = mCircleContext.getManager(PersonalBroadcastManager.class);
        return manager.getLastBroadcast(list);
    }

    /**
     * Left empty: picked pictures are not used on these screens.
     */
    @Override
    public void handleLocalImage(ArrayList<String> originalImgs, ArrayList<String> miniImgs,
            ArrayList<String> microImgs) {
    }

    /**
     * Keeps the given list and adapter in step with CircleContext data events; the list must be
     * the one the adapter shows.
     */
    protected class BroadcastDataListener implements CircleContext.DataListener {
        private final List<Broadcast> mList;
        private final BaseAdapter mAdapter;

        public BroadcastDataListener(BaseAdapter adapter, List<Broadcast> list) {
            mAdapter = adapter;
            mList = list;
        }

        @Override
        public void onDelete(long id, BaseModel oldModel) {
            if (oldModel instanceof Broadcast) {
                // Uses the iterator so removal during the loop is allowed. Every broadcast with
                // the id is removed, not just the first.
                for (Iterator<Broadcast> iterator = mList.iterator(); iterator.hasNext();) {
                    if (iterator.next().broadid == id) {
                        iterator.remove();
                    }
                }
                // Takes the id from the old model rather than from the id argument.
                noticeManager.deleteBroadcastByBid(((Broadcast) oldModel).broadid);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onUpdate(long id, BaseModel newModel) {
            // Negative ids are ignored. Only the first match is replaced, and a broadcast not in
            // the list is not added.
            if (newModel instanceof Broadcast && id >= 0) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).broadid == id) {
                        mList.set(i, (Broadcast) newModel);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        @Override
        public void onAdd(List<? extends BaseModel> newList) {
            for (BaseModel model : newList) {
                if (model instanceof Broadcast) {
                    // Each one goes to the front, so a new list [a, b] ends up as b, a, followed
                    // by the old entries.
                    mList.add(0, (Broadcast) model);
                }
            }
            // The subclass hook runs after insertion but before the refresh ends and the adapter
            // is told.
            BaseBroadcastListActivity.this.onAdd(newList);
            if (mBroadcastList != null) {
                // The list view may be absent. Only the refresh indicator is ended.
                mBroadcastList.handEventComplete();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Hook for subclasses, run once new broadcasts are in the list; empty by default. */
    public void onAdd(List<? extends BaseModel> newList) {
    }
}
