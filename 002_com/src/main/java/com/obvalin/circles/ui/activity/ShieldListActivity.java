/*
 * Lists the users on the shield list and lets the user remove or add entries, on top of the base
 * relation-setting screen. On a fresh start it loads the list through mManager and builds the
 * adapter when the reply arrives. After recreation it rebuilds mList, isSelect and mDeleteList
 * from the saved state instead of loading again. The delete button sends the selected entries to
 * deleteShield, and friends picked on the screen started with request code 1000 are converted and
 * passed to addShield.
 */
package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ShieldListActivity extends BaseSettingRelationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTextTitle(R.string.setting_relation_title_shield);
        setActionBar(R.string.setting_shield);
        // The loading dialog is dismissed on every path below: after a restore, on a server reply,
        // or on failure.
        showLoadingDialog(R.string.loading_datas);
        if (null != savedInstanceState) {
            LogF.d("ShieldListActivity", "oncreate restore  : " + savedInstanceState.toString());
            Gson gson = Util4Broadcast.getGsonInstance();
            // These keys hold the shown list as JSON, the selection-mode flag, and the
            // pending-delete list as JSON; a missing or empty string gives an empty list.
            String ret1 = savedInstanceState.getString("STORE_RANGE_FLAG");
            isSelect = savedInstanceState.getBoolean("STORE_RANGE_FLAG2");
            String ret2 = savedInstanceState.getString("STORE_RANGE_FLAG3");

            if (!TextUtils.isEmpty(ret1)) {
                // The TypeToken carries the generic element type so Gson builds each entry as a
                // RelationModel.
                mList = (ArrayList<RelationModel>) gson.fromJson(ret1, new TypeToken<List<RelationModel>>() {
                }.getType());
            } else {
                mList = new ArrayList<RelationModel>();
            }

            if (!TextUtils.isEmpty(ret2)) {
                mDeleteList = (ArrayList<RelationModel>) gson.fromJson(ret2, new TypeToken<List<RelationModel>>() {
                }.getType());
            } else {
                mDeleteList = new ArrayList<RelationModel>();
            }
            dismissLoadingDialog();
            initAdapter();

            // Gson builds separate objects for the two lists, so each delete entry is replaced by
            // the mList object with the same userid; the selection then refers to the same
            // instances the adapter shows. An entry with no match keeps its deserialized copy.
            if (mDeleteList.size() > 0) {
                for (int i = 0; i < mDeleteList.size(); i++) {
                    for (RelationModel model : mList) {
                        if (mDeleteList.get(i).userid == model.userid) {
                            mDeleteList.set(i, model);
                            break;
                        }
                    }
                }

                // The selection-mode action bar comes back only when something was selected.
                selectActionBar();
            }

        } else {
            LogF.d("ShieldListActivity", "normal");
            mManager.getShieldList(new BaseManager.LoadDataListener<RelationModel>() {

                @Override
                public void onFinish(List<RelationModel> relationModels, BaseManager.LoadFrom from) {
                    dismissLoadingDialog();
                    // Replies are appended to the existing mList rather than replacing it.
                    for (int i = 0; i < relationModels.size(); i++) {
                        mList.add(relationModels.get(i));
                    }
                    initAdapter();
                }

                @Override
                public void onFailed(String statusCode) {
                    dismissLoadingDialog();
                    String prefix = Constant.getStrByStatusCodeCommon4GetDatas(mContext, Integer.parseInt(statusCode));
                    Toast.makeText(mContext, prefix, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.relation_delete_btn == id) {
            // The event is reported before the delete call, and the whole current mDeleteList is
            // passed.
            BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_MORE_SHIELD_DELETE");
            mManager.deleteShield(mDeleteList);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Only RESULT_OK replies reach here, and 1000 is the one request code handled.
            case 1000:

                if (null != data) {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_MORE_SHIELD_ADD");
                    // Cleared first so only this pick is sent to addShield, not entries left from
                    // an earlier one.
                    mAddSelectList.clear();
                    ArrayList selectFriends = (ArrayList) data
                            .getSerializableExtra("basecontactlistactivity.extra_select_list");
                    // An empty selection adds nothing.
                    if (selectFriends.size() > 0) {
                        mAddSelectList.addAll(mManager.friend2RelationModel(selectFriends));
                        mManager.addShield(mAddSelectList);
                    }
                }
                break;
            default:
                break;
            }
        }
    }
}
