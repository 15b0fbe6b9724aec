/*
 * Third setup step: lists the user's circle groups, first from the cache and from the server only
 * when the cache returns nothing. If the server also has none, a no-data message replaces the
 * list. The two buttons lead back to step two or on to the broadcast list, and each row's import
 * action opens contact import for that group. A data listener on the shared context rebuilds the
 * adapter's list whenever circle groups are updated, deleted or added. onCreate finds the views
 * before it wires listeners and loads data, and it creates the adapter before registering the
 * listener, because the later steps use those fields.
 */
package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.ui.adapter.MyAdapter4FillUserInfoStep3;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;
import com.obvalin.circles.utils.Constant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FillUserInfoStep3Activity extends BaseActivity implements
        View.OnClickListener, MyAdapter4FillUserInfoStep3.EventHandlerInterface {
    
    private TextView tvIndicator;
    private CustomListView mListView;
    private TextView mPreTextView;
    private TextView mStartTextView;
    private TextView tvNodatas;
    
    private MyAdapter4FillUserInfoStep3 mAdapter;
    /**
     * Cache and server loads append into this list, and onUpdate builds its replacement list from
     * it.
     */
    private List<CircleGroup> mDatas = new ArrayList<CircleGroup>();
    
    private CircleManager circleManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_info_layout_3);
        // Keeps the activity from closing when the user touches outside its window.
        setFinishOnTouchOutside(false);
        circleManager = mCircleContext.getManager(CircleManager.class);
        findViewById();
        setListener();
        initDatas();
        registerCircleChangeListener();//注册圈子广播
    }
    
    
    
    private void findViewById(){
        tvIndicator = (TextView) findViewById(R.id.step3_tv_indicater);
        mListView = (CustomListView) findViewById(R.id.step3_lv_group);
        
        mPreTextView = (TextView) findViewById(R.id.step3_tv_pre);
        mStartTextView = (TextView) findViewById(R.id.step3_tv_start);
        
        tvNodatas = (TextView) findViewById(R.id.tv_no_datas);
    }
    
    private void setListener(){
        mPreTextView.setOnClickListener(this);
        mStartTextView.setOnClickListener(this);
        // Pull-to-refresh is turned off, so only the cache, server and change listener fill the
        // list.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    
    private void initDatas(){
        mAdapter = new MyAdapter4FillUserInfoStep3(mDatas, this);
        mListView.setAdapter(mAdapter);
        mAdapter = new MyAdapter4FillUserInfoStep3(mDatas, this);
        // Gives the adapter this activity as its handler, so a row's import action reaches
        // onClickImportMore.
        mAdapter.setEventHandler(this);
        mListView.setAdapter(mAdapter);
        
        //从缓存中去圈子信息列表
        circleManager.loadFromCache(new BaseManager.LoadDataListener<CircleGroup>() {
            
            @Override
            public void onFinish(List<CircleGroup> list, BaseManager.LoadFrom loadFrom) {
                // A null or empty cache result falls through to the server. A cache failure is
                // ignored: onFailed starts no server request and shows no no-data view.
                if(list != null && list.size() > 0){
                    mDatas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }else {
                    //从服务器上去圈子信息列表并加入数据库
                    loadCircleFromServer();
                }
            }
            
            @Override
            public void onFailed(String errCode) {
            }
        });
        
    }
    
    /**
     * 从服务器上去圈子信息列表 
     */
    private void loadCircleFromServer(){
        circleManager.getCricleGroupFromServer(new BaseManager.LoadDataListener<CircleGroup>() {
            
            @Override
            public void onFinish(List<CircleGroup> list, BaseManager.LoadFrom loadFrom) {
                // An empty server result hides the list and shows the no-data text instead of an
                // empty list.
                if(list != null && list.size() > 0){
                    mDatas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }else {
                    //显示无数据
                    tvNodatas.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onFailed(String errCode) {
                // The error code goes through checkErrorCode and then becomes a toast message; the
                // list is left as it is.
                showToast(Constant.getStrByStatusCodeCommon4GetDatas(FillUserInfoStep3Activity.this, 
                        checkErrorCode(errCode)));
            }
        });
    }
    
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens step two on top of this screen without finishing this activity.
        if(R.id.step3_tv_pre == id){
            Intent intent = new Intent();
            intent.setClass(this, FillUserInfoStep2Activity.class);
            startActivity(intent);
        }else if(R.id.step3_tv_start == id){
            Intent intent = new Intent();
            intent.setClass(this, AllBroadcastListActivity.class);
            // If the broadcast list is already in the task, CLEAR_TOP closes every activity above
            // it, including this setup step.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onClickImportMore(CircleGroup cc) {
        // The numeric circlesid becomes a string by concatenation, e.g. 42 becomes "42", and the
        // open-all-select extra is set to true.
        String group_id =cc.circlesid+"";
        Intent intent = new Intent();
        intent.putExtra("group_id", group_id);
        intent.putExtra("basecontactlistactivity.extra_is_open_all_select",true);
        intent.setClass(this, ImportContactPhoneNumActivity.class);
        startActivity(intent);
        
    }
    
    
    /**
     * 注册圈子信息广播
     */
    private void registerCircleChangeListener() {
        mCircleContext.registDataListener(CircleGroup.class, new CircleContext.DataListener() {

            @Override
            public void onUpdate(long id, BaseModel obj) {
                // The cast relies on the listener being registered for CircleGroup.class.
                CircleGroup updatedCircleGroup = (CircleGroup) obj;
                // 获取当前数据源拷贝
                List<CircleGroup> lcc = new ArrayList<CircleGroup>();
                // The entry with the matching circlesid is swapped out and order is kept: ids
                // [3,5,7] with an update for 5 give [3, updated 5, 7]. An id that is not present
                // leaves the list unchanged.
                for (CircleGroup currentDatas : mDatas) {
                    if (currentDatas.circlesid == updatedCircleGroup.circlesid) {
                        lcc.add(updatedCircleGroup);
                    } else {
                        lcc.add(currentDatas);
                    }
                }
                mAdapter.setMyCircles(lcc);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDelete(long id, BaseModel obj) {
                CircleGroup deletedCircleGroup = (CircleGroup) obj;
                // 获取当前数据源
                List<CircleGroup> lcc = mAdapter.getAdapterDatas4CircleGroup();
                Iterator<CircleGroup> itor = lcc.iterator();
                while (itor.hasNext()) {
                    // Matches on the id argument and stops at the first hit, so only one entry
                    // with that id is removed.
                    if (itor.next().circlesid == id) {
                        itor.remove();
                        break;
                    }
                }
                // 用新列表重新设置数据源
                List<CircleGroup> list = new ArrayList<CircleGroup>();
                list.addAll(lcc);
                mAdapter.getAdapterDatas4CircleGroup().clear();
                mAdapter.setMyCircles(list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAdd(List<? extends BaseModel> obj) {
                // The added list is appended to what the adapter already shows.
                List<CircleGroup> newCircle = (List<CircleGroup>) obj;
                // Copies the adapter's current items, so the new list is built without changing
                // the old one in place.
                List<CircleGroup> lcc = new ArrayList<CircleGroup>(mAdapter.getAdapterDatas4CircleGroup());
                lcc.addAll(newCircle);
                mAdapter.setMyCircles(lcc);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
