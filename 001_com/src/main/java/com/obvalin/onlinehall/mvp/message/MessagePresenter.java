/*
 * Fetches the message list for the view. Each call to getMessageList builds a new request from the
 * current business data. The data source's response or error goes straight to the view, with no
 * filtering or storage on the way.
 */
package com.obvalin.onlinehall.mvp.message;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.http.datasource.QueryMenusDatasource;
import com.obvalin.onlinehall.http.request.CreateBusinessBean;
import com.obvalin.onlinehall.http.request.bean.MessageBean;
import com.obvalin.onlinehall.http.response.bean.MessageResponse;

public class MessagePresenter implements MessageContract.Presenter{

    private Context context;
    private MessageContract.View view;
    private QueryMenusDatasource datasource;


    /**
     * The view has to supply its context at construction, since the data source instance is looked
     * up from it.
     */
    public MessagePresenter(MessageContract.View view) {
        this.view = view;
        context = view.getActivityContext();
        datasource = QueryMenusDatasource.getInstance(context);
    }

    @Override
    public void start() {

    }



    @Override
    public void getMessageList() {
        MessageBean bean = new MessageBean(CreateBusinessBean.createBusinessBean(context),"10","");
        bean.setRequestBean();
        datasource. queryMessages(bean.getRequestBody(), new ISource.LoadDataCallback<MessageResponse>() {
            @Override
            public void onResponse(MessageResponse response) {
                view.doSuccess(response);
            }


            @Override
            public void onFailue(String error) {
                view.doFailue(error);
            }

        });
    }

}
