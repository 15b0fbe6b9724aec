package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.PraiseListManager;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.PraisesData;

import java.util.ArrayList;
import java.util.List;

/**
 * Who praised a broadcast (extra_broadcast), from the server; a name opens that person's page.
 */
public class PraiseListActivity extends BaseActivity {

    /**
     * mPraises and mNames stay index-parallel: the name in row n belongs to mPraises.get(n).
     * onFinish clears and refills both in the same order.
     */
    private final List<PraisesData> mPraises = new ArrayList<PraisesData>();
    private final List<String> mNames = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_list);
        finishActivity(findViewById(R.id.praise_list_back));
        ListView list = (ListView) findViewById(R.id.praise_list);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mNames);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PersonalPageActivity.class);
                // position indexes mPraises directly, which works only because mNames, the
                // adapter's list, is filled in the same order.
                intent.putExtra(PersonalPageActivity.EXTRA_USERID, mPraises.get(position).userid);
                startActivity(intent);
            }
        });
        // With no broadcast there is nothing to load, so the screen closes at once.
        Broadcast broadcast = (Broadcast) getIntent().getSerializableExtra("extra_broadcast");
        if (broadcast == null) {
            finish();
            return;
        }
        showLoadingDialog(R.string.loading_datas);
        mCircleContext.getManager(PraiseListManager.class).getPraiseList(broadcast.broadid,
                new BaseManager.LoadDataListener<PraisesData>() {
                    @Override
                    public void onFinish(List<PraisesData> list, BaseManager.LoadFrom from) {
                        dismissLoadingDialog();
                        // Both lists are cleared first, so a second onFinish replaces the rows
                        // instead of appending them. A null list leaves the screen empty.
                        mPraises.clear();
                        mNames.clear();
                        if (list != null) {
                            mPraises.addAll(list);
                            for (PraisesData praise : list) {
                                mNames.add(praise.name);
                            }
                        }
                        // The adapter wraps mNames itself, so it must be told after every change
                        // to that list.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String message) {
                        dismissLoadingDialog();
                        showToast(R.string.network_bad);
                    }
                });
    }
}
