package com.welravio.rcs.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obnofen.api.services.model.SearchStatus;
import com.obnofen.api.services.poisearch.KeywordSearchOption;
import com.obnofen.api.services.poisearch.OnPoiSearchListener;
import com.obnofen.api.services.poisearch.PoiResult;
import com.obnofen.api.services.poisearch.PoiSearch;
import com.obnofen.api.services.poisearch.PoiSearchOption;
import com.obnofen.api.services.poisearch.model.Poi;
import com.welravio.rcs.R;
import com.welravio.rcs.model.PermissionBean;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.adapter.STMapAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The map screen's place search: places of the city ("cityCode" extra) by a word; the one tapped goes back to
 * the map as the result's "STMapBean".
 */
public class STMapPoiActivity extends BaseActivity implements OnPoiSearchListener {

    /**
     * The adapter is built over this list, so results refill it in place and then notify.
     */
    private final List<PermissionBean> mPlaces = new ArrayList<>();
    private String mCityCode;
    private EditText mKeyword;
    private STMapAdapter mAdapter;
    private PoiSearch mSearch;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra may be missing; the null then goes to the search as the city.
        mCityCode = getIntent().getStringExtra("cityCode");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_stmap_poi;
    }

    @Override
    public void initView() {
        mKeyword = (EditText) findViewById(R.id.stmap_poi_keyword);
        ListView list = (ListView) findViewById(R.id.stmap_poi_list);
        mAdapter = new STMapAdapter(this, mPlaces);
        mAdapter.setChecked(-1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index mPlaces directly, so the list must have no header rows.
                setResult(RESULT_OK, new Intent().putExtra("STMapBean", mPlaces.get(position)));
                finish();
            }
        });
        findViewById(R.id.stmap_poi_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mKeyword.getText().toString().trim());
            }
        });
        mSearch = PoiSearch.newInstance(this);
        mSearch.setOnPoiSearchListener(this);
    }

    private void search(String keyword) {
        // An empty or all-blank keyword does nothing, and the earlier results stay.
        if (!TextUtils.isEmpty(keyword)) {
            mSearch.searchByKeyword(new KeywordSearchOption().keyword(keyword).city(mCityCode));
        }
    }

    @Override
    public void onPoiSearchStart() {
    }

    @Override
    public void onPoiSearched(SearchStatus status, PoiResult result, PoiSearchOption option) {
        // Each result replaces the previous list. A null result or null pois leaves the list
        // empty.
        mPlaces.clear();
        if (result != null && result.pois != null) {
            for (Poi poi : result.pois) {
                // Places without coordinates are dropped, so list positions need not match indexes
                // in result.pois.
                if (poi.latLon != null) {
                    mPlaces.add(new PermissionBean(poi.name, poi.address, poi.latLon.latitude, poi.latLon.longitude));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int what, Object data, int param) {
    }

    @Override
    protected void onDestroy() {
        // Cancels any search still pending before the screen is torn down.
        mSearch.cancel();
        super.onDestroy();
    }
}
