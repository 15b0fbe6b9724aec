/*
 * Shows the user's block list using the shared relation-grid screen. On a fresh start it loads
 * entries through SettingRelationManager.getBlackList; after recreation it rebuilds the list,
 * selection flag and delete list from the JSON the base class saved, skipping the load. The delete
 * button sends the ticked entries to deleteBlack, and friends picked in the contact screen are
 * converted to relation models and passed to addBlack. The base class's data listener updates the
 * grid from manager events.
 */
package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseSettingRelationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTextTitle(R.string.setting_relation_title_block);
        // Creates the delete button, so it must come before initAdapter and selectActionBar below.
        setActionBar(R.string.setting_block);
        showLoadingDialog(R.string.loading_datas);
        if (savedInstanceState != null) {
            LogF.d("BlackListActivity", "oncreate restore  : " + savedInstanceState.toString());
            Gson gson = new Gson();
            String str4Attach = savedInstanceState.getString(STORE_RANGE_FLAG);
            // Restored before initAdapter, so a screen saved mid-selection reopens with taps still
            // toggling entries.
            isSelect = savedInstanceState.getBoolean(STORE_RANGE_FLAG2);
            String str4Delete = savedInstanceState.getString(STORE_RANGE_FLAG3);
            if (!TextUtils.isEmpty(str4Attach)) {
                mList = (ArrayList<RelationModel>) gson.fromJson(str4Attach,
                        new TypeToken<List<RelationModel>>() {
                        }.getType());
            } else {
                // A missing or empty JSON string yields an empty list rather than null, keeping
                // later loops and the adapter working.
                mList = new ArrayList<RelationModel>();
            }

            if (!TextUtils.isEmpty(str4Delete)) {
                mDeleteList = (ArrayList<RelationModel>) gson.fromJson(str4Delete,
                        new TypeToken<List<RelationModel>>() {
                        }.getType());
            } else {
                mDeleteList = new ArrayList<RelationModel>();
            }

            dismissLoadingDialog();
            initAdapter();
            // Only re-enters the selection title and hides the add cell when something was ticked;
            // the inner match is by userid.
            if (mDeleteList.size() > 0) {
                // swap restored entries for the matching instances held by the adapter list
                for (int i = 0; i < mDeleteList.size(); i++) {
                    for (RelationModel model : mList) {
                        if (mDeleteList.get(i).userid == model.userid) {
                            mDeleteList.set(i, model);
                            break;
                        }
                    }
                }
                // Reapplies the count title and delete-button state for the restored ticks.
                selectActionBar();
            }
        } else {
            LogF.d("BlackListActivity", "normal");
            mManager.getBlackList(new BaseManager.LoadDataListener<RelationModel>() {
                @Override
                public void onFinish(List<RelationModel> data, BaseManager.LoadFrom from) {
                    dismissLoadingDialog();
                    if (data != null) {
                        // A null result is treated as an empty list, so the grid still shows, with
                        // just the add cell.
                        mList.addAll(data);
                    }
                    initAdapter();
                }
                
                @Override
                public void onFailed(String statusCode) {
                    dismissLoadingDialog();
                    // The status code string is parsed as an int to pick the user-facing message.
                    String resultPrompt = Constant.getStrByStatusCodeCommon4GetDatas(BlackListActivity.this, Integer.parseInt(statusCode));
                    showToast(resultPrompt);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.relation_delete_btn == id) {
            BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_MORE_BLACK_DELETE");
            // Sends the ticked entries for removal; the grid changes once the manager reports back
            // through the base listener.
            mManager.deleteBlack(mDeleteList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT: {
                    if (data != null) {
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_MORE_BLACK_ADD");
                        // Cleared first so entries picked in an earlier round are not sent again.
                        mAddSelectList.clear();
                        ArrayList<Friend> tmpList = (ArrayList<Friend>) data
                                .getSerializableExtra("basecontactlistactivity.extra_select_list");
                        // An empty selection sends nothing to the manager.
                        if (tmpList.size() > 0) {
                            mAddSelectList.addAll(mManager.friend2RelationModel(tmpList));
                            mManager.addBlack(mAddSelectList);
                        }
                    }
                    break;
                }
            }
        }
    }
}
