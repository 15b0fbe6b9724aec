/*
 * Abstract activity that lists areas from the subclass's getData in a CustomListView with
 * pull-to-refresh disabled. The assets database manager is initialized before getData is called,
 * and the data is loaded once in onCreate. The inner adapter inflates either a province or a city
 * row layout, depending on mShowChild, and shows the Chinese or the English name according to the
 * locale.
 */
package com.obvalin.circles.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.AreaPlaceModel;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;
import com.obvalin.circles.utils.AssetsDatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份展示界面
 */
public abstract class BaseChooseAreaActivity extends BaseActivity {

    /**
     * Read only when a row is first inflated, so changing it after rows exist leaves recycled rows
     * in the old layout.
     */
    protected boolean mShowChild = true;

    protected CustomListView mListView;

    public List<AreaPlaceModel> mDatas = new ArrayList<AreaPlaceModel>();

    private MyAdapter myAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_list);
        mListView = (CustomListView) findViewById(R.id.province_list);
        AssetsDatabaseManager.initManager(getApplication());
        // The adapter is given mDatas itself, so later changes to mDatas show after
        // notifyDataSetChanged.
        mDatas.addAll(getData());
        myAdapter = new MyAdapter(this, mDatas);
        mListView.setAdapter(myAdapter);
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);

    }


    /**
     * 获取地区数据
     */
    public abstract List<AreaPlaceModel> getData();

    class MyAdapter extends BaseAdapter {
        private List<AreaPlaceModel> datas;

        private Context context;

        public MyAdapter(Context context, List<AreaPlaceModel> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids are stable only while the list order is.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final AreaPlaceModel model = datas.get(position);
            ViewHolder viewHolder;
            // Standard holder reuse: a new row is inflated only when no recycled view is offered.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                if (mShowChild) {
                    convertView = View.inflate(context, R.layout.item_province, null);
                } else {
                    convertView = View.inflate(context, R.layout.item_city, null);
                }
                viewHolder.name = (TextView) convertView.findViewById(R.id.setting_item_id);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Any locale country containing "CN" shows getName; for example zh_CN uses getName,
            // and en_US falls to getNameEng.
            if(getResources().getConfiguration().locale.getCountry().contains("CN")){
                viewHolder.name.setText(model.getName());
            }else{
                viewHolder.name.setText(model.getNameEng());
            }
            return convertView;
        }

    }

    static class ViewHolder {
        TextView name;
    }

}
