/*
 * Shows a grid of phone-number categories. Each time the fragment resumes, a background task
 * reloads the category names, builds one entry per name with an icon picked by matching the title,
 * and hands the list to the grid's adapter on the UI thread. Until the user first taps a category,
 * each load also refreshes the shared favourite item list. Tapping a cell opens a sub-screen with
 * the category title as an extra. The inner list adapter shows category name strings in rows whose
 * sub-views are cached in a holder.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.UsefulPhoneSubActivity;
import com.chinamobile.rcs.contacts.adapter.UsefulPhoneDetailAdapter;
import com.chinamobile.rcs.contacts.adapter.UsefulTypeAdapter;
import com.chinamobile.rcs.contacts.model.UsefulTypeEntity;
import com.chinamobile.rcs.contacts.utils.IcloudUsefulPhoneUtils;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.List;

public class UserfulPhonesFragment extends ICloudFragment implements AdapterView.OnItemClickListener {

    /**
     * Set from getActivity() in initVar. matchIconFromTitle reads resources through it from the
     * background task, so it must be set before onResume starts that task.
     */
    private Context context;
    private View mView;
    
    private LinearLayout userful_tip;
    /**
     * Static, so the list outlives the fragment and is shared by every instance; each load replaces
     * its contents rather than appending to them.
     */
    public static List<IcloudUsefulPhoneUtils.UsefulPhoneItemInfo> mDataInfos = new ArrayList<IcloudUsefulPhoneUtils.UsefulPhoneItemInfo>();
    ListView listView;
    FavoriteTypeAdapter mAdapter;
    private UsefulPhoneDetailAdapter mResultAdapter;
    private GridView mGridView;
    private UsefulTypeAdapter mTypeAdapter;
    /**
     * Stays true until the first grid tap. While it is true, each resume also reloads mDataInfos;
     * after a tap, only the category names are reloaded.
     */
    private boolean firstFlag = true;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachToRoot is false because the container adds the returned view itself.
        mView = inflater.inflate(R.layout.asp_useful_phone_main_activity, container, false);
        // initVar must run before initView, because the grid is given mTypeAdapter, which initVar
        // creates.
        initVar();
        initView();
        return mView;
    }

    private void initVar() {
        context = getActivity();
        mAdapter = new FavoriteTypeAdapter(context);
        mTypeAdapter = new UsefulTypeAdapter(context);
    }
    
    private void initView() {
        mGridView = (GridView) mView.findViewById(R.id.gridview);
        mGridView.setAdapter(mTypeAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task is created on every resume because an AsyncTask instance can execute only
        // once. The grid is rebuilt from current data each time the fragment returns to the
        // foreground.
        new QueryHandlerTask(context).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View parent, int position, long id) {
        // Grid clicks are the only ones handled; this fragment is registered as a listener only on
        // mGridView.
        if(adapter instanceof GridView){
            String type = mTypeAdapter.getItem(position).getTitle();
            Intent intent = new Intent(getActivity(),UsefulPhoneSubActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("extra_title", type); // 压入数据
            intent.putExtras(mBundle);
            startActivity(intent);
            // Clearing the flag stops later resumes from reloading mDataInfos while this fragment
            // instance lives.
            firstFlag=false;
        }
    }

    public class QueryHandlerTask extends AsyncTask<Void, Void, List<UsefulTypeEntity>> {
        Context mContext;

        public QueryHandlerTask(Context context) {
            mContext = context;
        }

        /**
         * Runs on a worker thread and reads firstFlag there, while onItemClick writes it on the UI
         * thread.
         */
        @Override
        protected List<UsefulTypeEntity> doInBackground(Void... params) {
        	List<UsefulTypeEntity> typeList = new ArrayList<UsefulTypeEntity>();
        	if(firstFlag){
	            List<IcloudUsefulPhoneUtils.UsefulPhoneItemInfo> items = IcloudUsefulPhoneUtils.loadFavoriteItem(mContext);
	            // Clearing and then adding replaces the contents in place, so every holder of the
	            // static list reference sees the new items.
	            mDataInfos.clear();
	            mDataInfos.addAll(items);
        	}
            for(String str : IcloudUsefulPhoneUtils.loadFavoriteType(mContext)){
            	// The id is the title's hashCode, so two categories with the same name get the
            	// same id. For example, "银行" becomes an entry whose icon is the bank drawable.
            	typeList.add(new UsefulTypeEntity(str.hashCode(),  matchIconFromTitle(str), str));
            }
            return typeList;
        }

        @Override
        protected void onPostExecute(List<UsefulTypeEntity> v) {
        	// Runs on the UI thread, where the adapter may change what the grid shows.
        	mTypeAdapter.changeDataSource(v);
        }

    }
    
    /**
     * Tests run in order and the first match wins. Two of them are substring tests. A title
     * containing both 保险 and 客服 gets the insurance icon. "银行客服" is not equal to "银行", so it falls
     * through to the 客服 test and gets the ticketing icon. Any unmatched title gets the government
     * icon.
     */
    private Drawable matchIconFromTitle(String title) {
    	Resources res = context.getResources();
    	if (title.contains("保险")) {
			return res.getDrawable(R.drawable.asp_public_num_investing);
        } else if ("公共热线".equals(title)) {
        	return res.getDrawable(R.drawable.asp_public_num_communication);
        } else if ("快递服务".equals(title)) {
        	return res.getDrawable(R.drawable.asp_public_num_express);
        } else if ("代驾租车".equals(title)) {
        	return res.getDrawable(R.drawable.asp_public_num_driving);
        } else if ("品牌售后".equals(title)) {
        	return res.getDrawable(R.drawable.asp_public_num_brand_service);
        } else if ("美食外卖".equals(title)) {
        	return res.getDrawable(R.drawable.asp_public_num_food);
        } else if ("电商购物".equals(title)) {
        	return res.getDrawable(R.drawable.asp_public_num_store);
        } else if ("银行".equals(title)) {
        	return res.getDrawable(R.drawable.asp_public_num_bank);
        } else if (title.contains("客服")) {
        	return res.getDrawable(R.drawable.asp_public_num_ticketing);
        } else if ("汽车品牌".equals(title)) {
        	return res.getDrawable(R.drawable.asp_public_num_consumer);
        } else if ("酒店".equals(title)) {
        	return res.getDrawable(R.drawable.asp_public_num_hotel);
        } else {
			return res.getDrawable(R.drawable.asp_public_num_government);
		}
	}

    /**
     * Holds the three sub-views found once per inflated row, so a reused row is bound without
     * searching its view tree again.
     */
    static class ViewHolder {
        ImageView icon;
        TextView line1;
        TextView text;
        
    }
    /**
     * Adapter over a list of strings. mDataValid mirrors whether mData is non-null; with no data,
     * getCount is 0 and getItem returns null.
     */
    class FavoriteTypeAdapter extends BaseAdapter {

        protected Context mContext;
        protected List<String> mData;
        protected boolean mDataValid;

        public FavoriteTypeAdapter(Context context) {
            init(context, null);
        }

        void init(Context context, List<String> users) {
            mData = users;
            mDataValid = mData != null ? true : false;
            mContext = context;
        }

        @Override
        public int getCount() {
            if (mDataValid && mData != null) {
                return mData.size();
            } else {
                return 0;
            }
        }

        @Override
        public String getItem(int position) {
            if (mDataValid && mData != null) {
                return mData.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            if (mDataValid && mData != null) {
                return position;
            } else {
                return 0;
            }
        }

        /**
         * Requires valid data and throws IllegalStateException otherwise. A recycled convertView
         * keeps the holder set by findAndCacheViews, so bindView can read it from the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (!mDataValid) {
                throw new IllegalStateException("this should only be called when the cursor is valid");
            }
            if (convertView == null) {
                convertView = newView(mContext, parent);
            }

            bindView(convertView, mContext, getItem(position));
            return convertView;

        }

        public View newView(Context context, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.asp_favorite_type_list, parent, false);
            findAndCacheViews(v);
            return v;
        }

        public void bindView(View view, Context context, String data) {
            ViewHolder vh = (ViewHolder) view.getTag();
            
            IcloudUsefulPhoneUtils.finditemSizeByMapKey(mContext, data);
            vh.text.setText(data);
        }

        public List<?> getDataSource() {
            return mData;
        }

        /**
         * The old list is emptied before it is dropped, so passing back the same list returned by
         * getDataSource leaves the adapter with an empty list.
         */
        public void changeDataSource(List<String> data) {
            if (mData != null) {
                mData.clear();
                mData = null;
            }
            mData = data;
            mDataValid = mData != null ? true : false;
            if (mDataValid) {
                notifyDataSetChanged();
            } else {
                // A null list invalidates the data set, so attached views treat the data as gone
                // rather than merely changed.
                notifyDataSetInvalidated();
            }
        }

        private void findAndCacheViews(View view) {
            ViewHolder vh = new ViewHolder();
            vh.text = (TextView) view.findViewById(R.id.text);
            vh.icon = (ImageView) view.findViewById(R.id.icon);
            vh.line1 = (TextView) view.findViewById(R.id.line1);
            view.setTag(vh);
        }

    }
}
