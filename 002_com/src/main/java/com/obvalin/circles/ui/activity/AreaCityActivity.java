/*
 * Lists the level-3 locations under the parent area passed in the "father" extra and returns the
 * picked one to the caller. This is the last step of the country, province, city chain. A click
 * never opens another screen; it sets RESULT_OK with the model under "area_result" and finishes.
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
public class AreaCityActivity extends BaseChooseAreaActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so the flag already holds false while the base
        // class's onCreate runs.
        mShowChild = false;
        super.onCreate(savedInstanceState);
        setTitle(R.string.modify_personal_area_title_city);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        if (mListView != null) {
            mListView.setOnItemClickListener(this);
        }
    }

    private AreaPlaceModel fatherModel;

    @Override
    public List<AreaPlaceModel> getData() {
        List<AreaPlaceModel> mData = new ArrayList<AreaPlaceModel>();
        fatherModel = (AreaPlaceModel) getIntent().getExtras().getSerializable("father");
        // Without a "father" model the method returns an empty list and opens no database.
        if (fatherModel != null) {

            AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
            SQLiteDatabase db1 = mg.getDatabase("areaCode.db");

            String fatherCode = String.valueOf(fatherModel.getCode());
            // A like with no wildcard matches the parent code itself. The second condition drops
            // any row whose own code equals the parent code, so a parent listed as its own child
            // is skipped.
            Cursor cursor1 = db1.rawQuery(
                    "select * from location where parentid like ? and level =3 and  code not like ? ;"
                    , new String[]{fatherCode, fatherCode});
            while (cursor1.moveToNext()) {
                AreaPlaceModel a = new AreaPlaceModel();
                a.setName(cursor1.getString(cursor1.getColumnIndex("name")));// 中文
                a.setCode(cursor1.getString(cursor1.getColumnIndex("code")));
                a.setParentid(cursor1.getString(cursor1.getColumnIndex("parentid")));
                a.setLevel(cursor1.getInt(cursor1.getColumnIndex("level")));
                a.setNameEng(cursor1.getString(cursor1.getColumnIndex("nameEng")));// 英文
                mData.add(a);
            }
            cursor1.close();
            db1.close();
        }
        return mData;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

        // mDatas is indexed one below the list position, so position 1 picks the first loaded
        // city.
        final AreaPlaceModel model = mDatas.get(position - 1);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("area_result", model);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

    }
}
