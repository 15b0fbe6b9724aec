/*
 * Lets the user pick a city. Municipalities appear in a four-column table and the other provinces
 * in a list. Tapping a province loads its cities from CityDao and shows them in a dialog table.
 * The province lists come from ProvinceCodeQuery by type (1 for the municipality table, 0 for the
 * list), and local data is seeded through InitLocalData when either list is empty. A city tap
 * comes back through setCityName, which returns the city and the last tapped province with result
 * code 1002 and closes the screen. When hasPass7Day is true, a worker on App.mExecutor downloads
 * provinces and each province's cities into storage.
 */
package com.zentezo.yellowpage.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.yellowpage.adapter.ProvinceListAdapter;
import com.zentezo.yellowpage.entity.CityEntity;
import com.zentezo.yellowpage.entity.ProvinceEntity;
import com.zentezo.yellowpage.network.YellowPageApi;
import com.zentezo.yellowpage.parser.JsonResponseParser;
import com.zentezo.yellowpage.storage.CityDao;
import com.zentezo.yellowpage.storage.ProvinceCodeQuery;
import com.zentezo.yellowpage.utils.InitLocalData;
import com.zentezo.yellowpage.view.CityTableLayout;
import com.zentezo.yellowpage.view.CityTableLayout.ICityName;
import com.zentezo.yellowpage.view.CustomActionBar;
import com.zentezo.yellowpage.view.ProvinceTableLayout;

import java.util.ArrayList;

public class ChooseCityActivity extends CustomActionBarActivity implements ICityName {

    private LinearLayout layoutMunicipality;
    private ListView provinceListView;
    private TextView provinceTitleView;
    
    ArrayList<ProvinceEntity> provinceList;
    ArrayList<ProvinceEntity> municipalityList;
    ArrayList<ProvinceEntity> pAllList;
    ArrayList<CityEntity> cityList;
    ProvinceEntity provinceEntity;

    ProvinceListAdapter adapter;

    int provinceId;
    /**
     * Sent back by setCityName when no list row was tapped first; provinceId then stays 0.
     */
    String provinceName = "广东省";
    
    String result;
    YellowPageApi httpUtils;
    private CustomActionBar mCustomActionBar;


    /**
     * Only ever false in this class, so initVar does not start the network refresh.
     */
    private boolean hasPass7Day = false; 
    private void initVar() {

        municipalityList = ProvinceCodeQuery.getInstance(this).getProvincesByType(1);
        provinceList = ProvinceCodeQuery.getInstance(this).getProvincesByType(0);
        // Local data is seeded when either list is null or empty, and both lists are then read
        // again so the view is built from the seeded data.
        if (provinceList == null || provinceList.size() <=0 || municipalityList == null || municipalityList.size() <= 0) {
            new InitLocalData(ChooseCityActivity.this).initProvinceAndCitys();
            municipalityList = ProvinceCodeQuery.getInstance(this).getProvincesByType(1);
            provinceList = ProvinceCodeQuery.getInstance(this).getProvincesByType(0);
        }
        if(hasPass7Day) {
            updateProvinceAndCitysFromNet();
        }

    }
    
    /** 初始化ActionBar */
    private void initCustomActionBar() {
        mCustomActionBar = getCustomActionBar();
        mCustomActionBar.setTextTitle("选择城市");// setting title
        mCustomActionBar.setBackListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
    }

    private void initView() {
        layoutMunicipality = (LinearLayout)findViewById(R.id.layout_municipality);
        ProvinceTableLayout tableLayout = new ProvinceTableLayout(ChooseCityActivity.this);
        tableLayout.setTextSize(18);
        tableLayout.setGetCityName(this);
        tableLayout.setTextColor(getResources().getColor(R.color.asp_city_item_text_color));
        tableLayout.setLineColor(getResources().getColor(R.color.asp_city_item_line_color));
        // The second argument is the column count, so each table row holds up to four names.
        TableLayout table = tableLayout.getTableLayout(municipalityList, 4);
        layoutMunicipality.addView(table);
        
        
        ScrollView scrollView = (ScrollView)findViewById(R.id.sv_provinces);
        // Keeps the screen scrolled to the top once the tables and list are added.
        scrollView.smoothScrollTo(0, 0);
        
        
        provinceListView =(ListView)findViewById(R.id.lv_city_list);
        
        adapter = new ProvinceListAdapter(this, provinceList);
        provinceListView.setAdapter(adapter);
        // A ListView inside a ScrollView cannot size itself, so its height is fixed to the full
        // content height. This call reads the adapter, so it must come after setAdapter.
        setListViewHeightBasedOnChildren(provinceListView);
        provinceListView.requestDisallowInterceptTouchEvent(true);
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                // position indexes provinceList directly, which works because the adapter was
                // built on this same list.
                provinceEntity =  provinceList.get(position);
                provinceId = provinceEntity.getProvinceId();
                provinceName = provinceEntity.getName();
                cityList = CityDao.getInstance(App.getAppContext()).getCitiesByProvinceId(provinceEntity.getProvinceId());

                // If the province has no stored cities, only a toast appears and no dialog opens.
                if(cityList == null || cityList.size() <= 0) {
                    Toast.makeText(ChooseCityActivity.this, "正在更新城市信息...", Toast.LENGTH_SHORT).show();
                } else {
                    popupDialog();
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    final void popupDialog() {
        //dialog参数设置
        int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.92);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.asp_yp_popup_city_layout, null);
        LinearLayout itemExpandLayout = (LinearLayout) layout.findViewById(R.id.layout_item_expand);
        provinceTitleView = (TextView) layout.findViewById(R.id.tv_popup_province_title);
        provinceTitleView.setText(provinceEntity.getName());
        
        CityTableLayout tableLayout = new CityTableLayout(ChooseCityActivity.this);
        tableLayout.setTextSize(17);
        tableLayout.setGetCityName(this);
        tableLayout.setTextColor(getResources().getColor(R.color.asp_city_item_text_color));
        tableLayout.setLineColor(getResources().getColor(R.color.asp_city_item_line_color));
        TableLayout table = tableLayout.getTableLayout(cityList, 4);
        AlertDialog dialog = new AlertDialog.Builder(ChooseCityActivity.this).create();
        // The window's gravity, size and content are set after show(), because AlertDialog
        // installs its own content during the first show.
        dialog.show();
        itemExpandLayout.addView(table);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(layout);

    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The lists are refilled in place, so the adapter keeps its reference. Only the list
            // adapter is notified, so the municipality table built in initView is not rebuilt.
            if (msg.what == 1007) {
                provinceList.clear();
                municipalityList.clear();
                provinceList.addAll(ProvinceCodeQuery.getInstance(App.getAppContext()).getProvincesByType(0));
                municipalityList.addAll(ProvinceCodeQuery.getInstance(App.getAppContext()).getProvincesByType(1));
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void updateProvinceAndCitysFromNet(){
        // Runs off the UI thread but writes the result, httpUtils and cityList fields, which are
        // the same ones onItemClick and popupDialog use.
        App.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                
                httpUtils = new YellowPageApi();
                result = httpUtils.getProvinceList();
                JsonResponseParser p = new JsonResponseParser();
                pAllList= p.parseProvinces(result);
                // Provinces are saved only when more than one is parsed.
                if (pAllList != null && pAllList.size() > 1) {
                    ProvinceCodeQuery.getInstance(App.getAppContext()).saveProvinces(pAllList);
                } 
                httpUtils = new YellowPageApi();
                // Sends one city request per parsed province, passing the province id as a string,
                // and saves each non-empty city list.
                for (int i = 0; i < pAllList.size();++i) {
                    result = httpUtils.getCityList(""+pAllList.get(i).getProvinceId());
                    cityList = JsonResponseParser.parseCities(result);
                    if (cityList != null && cityList.size() > 0) {
                        CityDao.getInstance(App.getAppContext()).saveCities(cityList);
                    } 
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.asp_yp_activity_finish_in, R.anim.asp_yp_activity_finish_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.asp_yp_activity_start_in, R.anim.asp_yp_activity_start_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_yp_choose_city_layout);
        initVar();
        initCustomActionBar();

        initView();
    }

    @Override
    public void setCityName(String cityName, int cityId) {
        Intent intent = new Intent();
        intent.putExtra("cityName", cityName);
        intent.putExtra("cityId", cityId);
        intent.putExtra("provinceName", provinceName);
        intent.putExtra("provinceId", provinceId);
        // The caller reads the keys cityName, cityId, provinceName and provinceId from this
        // result.
        this.setResult(1002, intent);
        finish();
    }

    //更新listview高度，适配scrollview
    public void setListViewHeightBasedOnChildren(ListView listView) {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }

        int totalHeight = 0;  
        // measure(0, 0) measures each item with an unspecified size, so each item reports its
        // natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        // For example, three items of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px; with
        // zero items the value is minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
        // listView.getDividerHeight()获取子项间分隔符占用的高度  
        // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);  
    }
}
