/*
 * This is the middle step of the area picker. It lists the children of the country passed as
 * "father", then either opens the city list for the clicked province or returns that province.
 * Unlike the city and country queries, the list query has no level filter, so it takes every row
 * under the given parent code. A city chosen further down comes back through onActivityResult and
 * is passed on unchanged with RESULT_OK.
 */
package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.AreaPlaceModel;
import com.obvalin.circles.utils.AssetsDatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区interface
 */
public class AreaProvinceActivity extends BaseChooseAreaActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code for the city screen. When that screen returns, only the result code is checked.
     */
    public static final int REQUEST_CODE_CHOOSE_AREA = 0x001;

    public static final int REQUEST_CODE_CHOOSE_PROVINCE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.modify_personal_area_title_province);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        if (mListView != null) {
            mListView.setOnItemClickListener(this);
        }

    }

    private AreaPlaceModel fatherModel;

    private AssetsDatabaseManager mg;

    private SQLiteDatabase db1;

    /**
     * Kept as fields so onDestroy can close what getData and onItemClick left open.
     */
    private Cursor cursor;

    @Override
    public List<AreaPlaceModel> getData() {

        List<AreaPlaceModel> mData = new ArrayList<AreaPlaceModel>();
        // A missing "father" model leaves the list empty and skips the database.
        fatherModel = (AreaPlaceModel) getIntent().getExtras().getSerializable("father");

        if (fatherModel != null) {
            mg = AssetsDatabaseManager.getManager();
            db1 = mg.getDatabase("areaCode.db");
            String fatherCode = String.valueOf(fatherModel.getCode());
            // Every row whose parentid matches the father code is listed, except a row carrying
            // the father's own code.
            String str = "select * from location where parentid like ? and code not like ? ;";
            cursor = db1.rawQuery(str, new String[]{fatherCode, fatherCode});
            while (cursor.moveToNext()) {
                AreaPlaceModel a = new AreaPlaceModel();
                a.setName(cursor.getString(cursor.getColumnIndex("name")));
                a.setCode(cursor.getString(cursor.getColumnIndex("code")));
                a.setParentid(cursor.getString(cursor.getColumnIndex("parentid")));
                a.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                a.setNameEng(cursor.getString(cursor.getColumnIndex("nameEng")));
                mData.add(a);
            }
            cursor.close();
        }
        return mData;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

        final AreaPlaceModel model = mDatas.get(position - 1);

        String code = String.valueOf(model.getCode());
        String citySql = "select count(*)  from location where parentid like  ? and level =3 and code not like ?;";

        // This relies on mg as stored by getData, which sets it only when a father model was
        // present.
        db1 = mg.getDatabase("areaCode.db");
        Cursor cursor1 = db1.rawQuery(citySql, new String[]{code, code});
        // Any level-3 child makes the province a step rather than a result. Example: a province
        // with 12 cities opens AreaCityActivity, while one with 0 is returned at once.
        if (cursor1.moveToFirst() && cursor1.getInt(0) > 0) {
            Intent intent1 = new Intent(this, AreaCityActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("father", model);
            intent1.putExtras(bundle1);
            startActivityForResult(intent1, REQUEST_CODE_CHOOSE_AREA);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("area_result", model);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the city chosen below, so this screen closes right after AreaCityActivity and
        // the country screen receives the same data.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either field may still be null, for example when no father model was given and nothing
        // was clicked, hence the checks.
        if (cursor != null) {
            cursor.close();
        }

        if (db1 != null) {
            db1.close();
        }
    }
}
