package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The people one follows (attention): the list from the server; some can be chosen and no longer
 * followed, and friends picked from the contact list are followed.
 */
public class AttentionListActivity extends BaseSettingRelationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTextTitle(R.string.setting_relation_title_attention);
        setActionBar(R.string.setting_attention);
        showLoadingDialog(R.string.loading_datas);
        mManager.getAttentionList(new BaseManager.LoadDataListener<RelationModel>() {
            @Override
            public void onFinish(List<RelationModel> relationModels, BaseManager.LoadFrom from) {
                dismissLoadingDialog();
                // The server list is appended to mList, which the base class owns. It is filled
                // only here, once per creation.
                mList.addAll(relationModels);
                initAdapter();
            }

            @Override
            public void onFailed(String statusCode) {
                dismissLoadingDialog();
                // Text that is not a number becomes -1 before it is mapped to a message.
                Toast.makeText(mContext, Constant.getStrByStatusCodeCommon4GetDatas(mContext,
                        checkErrorCode(statusCode)), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.relation_delete_btn == v.getId()) {
            // Sends only the entries chosen into mDeleteList. Any other click id is ignored.
            mManager.deleteAttention(mDeleteList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 1000 when the result is OK and carries data. Cancelling the pick
        // changes nothing.
        if (resultCode == RESULT_OK && requestCode == 1000 && data != null) {
            // Earlier picks are dropped, so only this pick is followed.
            mAddSelectList.clear();
            // The key must match the one the contact list puts its selection under. A missing or
            // empty selection sends nothing.
            ArrayList selectFriends = (ArrayList) data.getSerializableExtra("basecontactlistactivity.extra_select_list");
            if (selectFriends != null && selectFriends.size() > 0) {
                mAddSelectList.addAll(mManager.friend2RelationModel(selectFriends));
                mManager.addAttention(mAddSelectList);
            }
        }
    }
}
