/*
 * Shows the list of messages under a fixed title. onCreate starts the presenter's request, then
 * builds the list view with an adapter over the shared list field. When the response arrives,
 * doSuccess appends its messages to that list and tells the adapter to redraw.
 */
package com.obvalin.onlinehall.mvp.message;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.base.BaseActivity;
import com.obvalin.onlinehall.http.response.bean.MessageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告
 */
public class MessageActivity extends BaseActivity implements MessageContract.View {


    private MessagePresenter presenter;
    private ListView mListView;
    private MessageListAdapter adapter;
    /**
     * The adapter holds this same list object, so adding to the list and then notifying the
     * adapter is how new rows appear.
     */
    public List<MessageResponse.IcmMessage> list = new ArrayList<MessageResponse.IcmMessage>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("专属优惠");
        presenter = new MessagePresenter(this);
        presenter.getMessageList();
        setContentView(R.layout.online_hall_activity_message);
        mListView = (ListView) findViewById(R.id.list_view_message);
        adapter = new MessageListAdapter(this,list);
        mListView.setAdapter(adapter);
    }

    @Override
    public void doSuccess(MessageResponse response) {
        // A null response or an empty message list leaves the rows unchanged. Otherwise the
        // messages are appended rather than replacing earlier ones.
        if (response != null && response.icmMessages != null && response.icmMessages.size() > 0) {
            list.addAll(response.icmMessages);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doFailue(String error) {

    }

    @Override
    public void setPresenter(MessageContract.Presenter presenter) {

    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
