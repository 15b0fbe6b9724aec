package com.obvalin.circles.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.NoticeManager;
import com.obvalin.circles.model.MsgNotifyModel;
import com.obvalin.circles.ui.adapter.MyAdapter4MessageNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices about one's broadcasts: who commented on them and who praised them.
 */
public class MessageNotifyActivity extends BaseActivity {

    private final List<MsgNotifyModel> mNotices = new ArrayList<MsgNotifyModel>();
    private MyAdapter4MessageNotify mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notify);
        finishActivity(findViewById(R.id.message_notify_back));
        ListView list = (ListView) findViewById(R.id.message_notify_list);
        // The empty view shows while there are no notices, including before the load answers.
        list.setEmptyView(findViewById(R.id.message_notify_empty));
        mAdapter = new MyAdapter4MessageNotify(this, mNotices);
        list.setAdapter(mAdapter);
        mCircleContext.getManager(NoticeManager.class).loadNotices(
                new BaseManager.LoadDataListener<MsgNotifyModel>() {
                    @Override
                    public void onFinish(List<MsgNotifyModel> list, BaseManager.LoadFrom from) {
                        // Replaces rather than appends, so a repeated answer does not duplicate
                        // rows.
                        mNotices.clear();
                        mNotices.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String message) {
                        // On failure the list keeps what it already had.
                        showToast(R.string.network_bad);
                    }
                });
    }
}
