/*
 * This is the first step of a country, province, city picker backed by the areaCode.db asset
 * database, and it lists the level-1 locations. Clicking one checks whether the country has
 * level-2 children and then level-3 children. It opens AreaProvinceActivity or AreaCityActivity
 * for the first level that has rows, passing the model as "father". With neither, the country
 * itself is returned. Whatever a child screen returns with RESULT_OK is handed straight back to
 * this screen's caller, so one selection closes the whole chain.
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
public class AreaCountryActivity extends BaseChooseAreaActivity implements AdapterView.OnItemClickListener {
    /**
     * These are request codes for the child screens. onActivityResult ignores which one came back
     * and checks only the result code.
     */
    public static final int REQUEST_CITY = 0x385;

    public static final int REQUEST_PROVINCE = 0x384;

    public static final int REQUEST_CODE_CHOOSE_AREA = 1;

    /**
     * Kept in fields so onDestroy can close the last database opened here.
     */
    private AssetsDatabaseManager mg;

    private SQLiteDatabase db1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.modify_personal_area_title_country);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        if (mListView != null) {
            mListView.setOnItemClickListener(this);
        }
    }

    @Override
    public List<AreaPlaceModel> getData() {
        mg = AssetsDatabaseManager.getManager();
        db1 = mg.getDatabase("areaCode.db");
        // Countries are the rows at level 1, and no parent filter applies.
        Cursor cursor = db1.rawQuery("select * from location where level =1;", null);
        List<AreaPlaceModel> mData = new ArrayList<AreaPlaceModel>();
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
        db1.close();
        return mData;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

        // The list position is one above the index in mDatas, so position 1 is the first country.
        final AreaPlaceModel model = mDatas.get(position - 1);
        String code = String.valueOf(model.getCode());
        // count(*) is enough, since only whether children exist matters. Example: a country with
        // 30 level-2 rows goes to the province screen even if it also has level-3 rows.
        String provinceSql = "select count(*)  from location where parentid like  ? and level =2 and code not like ?;";
        mg = AssetsDatabaseManager.getManager();
        db1 = mg.getDatabase("areaCode.db");
        Cursor cursor = db1.rawQuery(provinceSql, new String[]{code, code});
        if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
            Intent intent = new Intent(this, AreaProvinceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("father", model);
            intent.putExtras(bundle);

            startActivityForResult(intent, REQUEST_PROVINCE);
        } else {
            // Level-3 rows are checked only when no level-2 rows exist, for countries whose cities
            // sit directly under them.
            String citySql = "select count(*)  from location where parentid like  ? and level =3 and code not like ?;";
            Cursor cursor1 = db1.rawQuery(citySql, new String[]{code, code});
            if (cursor1.moveToFirst() && cursor1.getInt(0) > 0) {
                Intent intent1 = new Intent(this, AreaCityActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("father", model);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, REQUEST_CITY);
            } else {
                // A country with no children at either level is itself the result.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("area_result", model);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
            cursor1.close();
        }
        cursor.close();
        db1.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child leaves nothing set here, so the user is back on this list and can pick
        // again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (db1 != null) {
            db1.close();
        }
    }

}
