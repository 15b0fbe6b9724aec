/*
 * Lets the user pick a city within a province chosen earlier and returns it to the caller. The
 * province array arrives as the "province" extra. getData keeps the entries of the city_area
 * resource whose third comma-separated field equals that array's first element, and fills mCityMap
 * along the way. onItemClick reads mCityMap and returns a four-element "province" array with
 * RESULT_OK.
 */
package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obvalin.circles.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 市选择的界面
 *
 */
public class CityActivity extends BaseProvinceActivity implements OnItemClickListener {
    /**
     * Maps each shown key (field 1 of a resource entry) to field 0 of the same entry; onItemClick
     * reads it.
     */
    private Map<String, String> mCityMap = new HashMap<String, String>();

    private String[] mProvince;

    private String[] cityDataArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class setup
        // runs.
        mShowProvince = false;
        super.onCreate(savedInstanceState);
        setTitle(R.string.modify_personal_area_title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        if(mListView!=null){
        	mListView.setOnItemClickListener(this);
        }
    }

    @Override
    public List<Map<String, String>> getData() {
    	cityDataArr = getResources().getStringArray(R.array.city_area);
        Intent intent = getIntent();
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        mProvince = intent.getStringArrayExtra("province");
        String area = mProvince[0];
        for (String city : cityDataArr) {
            // For example, "X,Y,Z" with Z equal to mProvince[0] gives a row keyed Y, and mCityMap
            // maps Y to X.
            String [] cityData =  city.split(",");
            if(cityData[2].equals(area)){
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", cityData[1]);
                mCityMap.put(cityData[1], cityData[0]);
                dataList.add(map);
            }
        }
        return dataList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CityActivity.class);
        // The list position is reduced by one, so one row is expected above the data rows.
        String cityKey = mData.get(position -1).get("key");
        String cityName = mCityMap.get(cityKey);
        intent.putExtra("province", new String[] { mProvince[0], mProvince[1], cityName, cityKey });
        setResult(RESULT_OK, intent);
        finish();
    }
}
