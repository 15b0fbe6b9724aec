/*
 * Hosts a FavoriteListFragment in the conversationlist_content container. initView reuses a
 * FavoriteListFragment the FragmentManager already holds there, such as one restored after
 * recreation, and otherwise adds the one created in initData.
 */
package com.welravio.rcs.ui.activity.message;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.fragment.message.FavoriteListFragment;

public class FavoriteActivity extends BaseActivity{
	
	private FavoriteListFragment mFavoriteListFragment;

	@Override
	public void initData(Bundle savedInstanceState) {
		RcsApplication.initActivity(this);

		if (mFavoriteListFragment == null) {

			mFavoriteListFragment = new FavoriteListFragment();

		}
	}

	@Override
	public void initTitle() {
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_conversation_favorite;
	}

	@Override
	public void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The early return keeps a second fragment from being added on top of the restored one.
        if (fragmentManager.findFragmentById(R.id.conversationlist_content) instanceof FavoriteListFragment) {
            mFavoriteListFragment = (FavoriteListFragment) fragmentManager.findFragmentById(R.id.conversationlist_content);
            return;
        }
        FragmentTransaction trans = fragmentManager.beginTransaction();
		// mFavoriteListFragment must be non-null here, which initData ensures by creating it when
		// it is missing.
		trans.add(R.id.conversationlist_content, mFavoriteListFragment);
		trans.commit();
		
	}

	@Override
	public void registerObserver() {
		
	}

	@Override
	public void onReceiverNotify(int resId, Object objectData, int arg1) {
		
	}
}
