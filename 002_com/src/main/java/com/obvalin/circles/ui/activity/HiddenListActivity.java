/*
 * Shows the list of hidden relations and lets the user delete entries from it. On a fresh start it
 * loads the hidden entries from the database through the manager and converts them into the
 * inherited mList. After recreation it rebuilds mList, mDeleteList and the selection flag from
 * Gson JSON in the saved Bundle instead. The delete button sends the selected user ids to
 * CircleManager, then removes those entries from the list on screen.
 */
package com.obvalin.circles.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.model.Hidden;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HiddenListActivity extends BaseSettingRelationActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        isHiddenActivity = true;
        setTextTitle(R.string.setting_relation_title_hidden);
        setActionBar(R.string.broadcast_menu_hidden);
        showLoadingDialog(R.string.loading_datas);
        // A non-null Bundle means the activity is being recreated. Both lists come back from JSON
        // under STORE_RANGE_FLAG and STORE_RANGE_FLAG3, and the selection mode comes back from
        // STORE_RANGE_FLAG2.
        if (savedInstanceState != null)
        {
            LogF.d("HiddenListActivity", "oncreate restore  : " + savedInstanceState.toString());
            Gson gson = Util4Broadcast.getGsonInstance();
            String mStore1 = savedInstanceState.getString("STORE_RANGE_FLAG");
            isSelect = savedInstanceState.getBoolean("STORE_RANGE_FLAG2");
            String mStore2 = savedInstanceState.getString("STORE_RANGE_FLAG3");
            // A missing or empty JSON string gives an empty list, so the size checks and loops
            // below never see null.
            if (!TextUtils.isEmpty(mStore1))
                mList = gson.fromJson(mStore1, new TypeToken<List<RelationModel>>()
            {
            }.getType());
            else
                mList = new ArrayList<RelationModel>();
            if (!TextUtils.isEmpty(mStore2))
                mDeleteList = gson.fromJson(mStore2, new TypeToken<List<RelationModel>>()
            {
            }.getType());
            else
                mDeleteList = new ArrayList<RelationModel>();
            dismissLoadingDialog();
            initAdapter();
            // Gson builds separate objects for each list. This loop swaps each delete entry for
            // the mList instance with the same userid, so removeAll in onClick can match it.
            // Entries with no match keep their deserialized copy.
            if (mDeleteList.size() > 0)
            {
                for (int i = 0; i < mDeleteList.size(); i++)
                {
                    for (RelationModel model : mList)
                    {
                        if (mDeleteList.get(i).userid == model.userid)
                        {
                            mDeleteList.set(i, model);
                            break;
                        }
                    }
                }
                // Some entries were still selected, so the selection action bar is shown again.
                selectActionBar();
            }
        }
        else
        {
            LogF.d("HiddenListActivity", "normal");
            // The load is asynchronous, and both callbacks dismiss the loading dialog opened
            // above.
            mManager.getHiddenListFromDB(new BaseManager.LoadDataListener<Hidden>()
            {
                @Override
                public void onFinish(List<Hidden> data, BaseManager.LoadFrom from)
                {
                    // Null or empty data leaves mList as it is, but the adapter is still set up,
                    // so an empty list is displayed.
                    if (data != null && data.size() > 0)
                    {
                        ArrayList<Hidden> tempList = new ArrayList<Hidden>();
                        tempList.addAll(data);
                        mList.addAll(mManager.friend2HiddenModel(tempList));
                    }
                    dismissLoadingDialog();
                    initAdapter();
                }

                @Override
                public void onFailed(String errorCode)
                {
                    dismissLoadingDialog();
                    // On failure initAdapter is never called, so the list stays without an
                    // adapter.
                    Toast.makeText(mContext, R.string.toast_networkbad, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // The server delete is requested, and the local list is updated straight away without
        // waiting for a result.
        if (R.id.relation_delete_btn == id)
        {
            BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_MORE_HIDE_DELETE");
            CircleManager circleManager = mCircleContext.getManager(CircleManager.class);
            List<Long> idlist = new ArrayList<Long>();
            for (RelationModel model : mDeleteList)
            {
                idlist.add(Long.valueOf(model.userid));
            }
            circleManager.deleteFriendHidden(idlist);
            mList.removeAll(mDeleteList);
            mAdapter.notifyDataSetChanged();
            cancleSelectActionBar();
        }
    }
}
