package com.zentezo.yellowpage.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.yellowpage.entity.CityEntity;
import com.zentezo.yellowpage.entity.ProvinceEntity;
import com.zentezo.yellowpage.storage.CityDao;
import com.zentezo.yellowpage.storage.ProvinceCodeQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

    private static ProvinceEntity province(int id, String name, int municipality) {
        ProvinceEntity p = new ProvinceEntity();
        p.setProvinceId(id);
        p.setName(name);
        p.setMunicipality(municipality);
        return p;
    }

    private static CityEntity city(int id, String name, int provinceId) {
        CityEntity c = new CityEntity();
        c.setCityId(id);
        c.setName(name);
        c.setProvinceId(provinceId);
        return c;
    }

    /** Finds the first view under root whose text is text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void choosesACityOfAProvince() {
        ArrayList<ProvinceEntity> provinces = new ArrayList<ProvinceEntity>();
        // the municipalities fill whole rows of four, as the real list does
        provinces.add(province(1, "Beijing", 1));
        provinces.add(province(2, "Tianjin", 1));
        provinces.add(province(9, "Shanghai", 1));
        provinces.add(province(22, "Chongqing", 1));
        provinces.add(province(19, "Guangdong", 0));
        provinces.add(province(20, "Hunan", 0));
        ProvinceCodeQuery.getInstance(RuntimeEnvironment.getApplication()).saveProvinces(provinces);
        // saving again updates the rows instead of adding new ones
        ProvinceCodeQuery.getInstance(RuntimeEnvironment.getApplication()).saveProvinces(provinces);
        ArrayList<CityEntity> cities = new ArrayList<CityEntity>();
        cities.add(city(200, "Guangzhou", 19));
        cities.add(city(201, "Shenzhen", 19));
        cities.add(city(300, "Changsha", 20));
        CityDao.getInstance(RuntimeEnvironment.getApplication()).saveCities(cities);

        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        ListView provinceList = (ListView) activity.findViewById(R.id.lv_city_list);
        assertEquals(2, provinceList.getAdapter().getCount());

        shadowOf(provinceList).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View shenzhen = withText(dialog.getWindow().getDecorView(), "Shenzhen");
        assertTrue(shenzhen != null);
        ((View) shenzhen.getParent()).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1002, shadowOf(activity).getResultCode());
        assertEquals("Shenzhen", result.getStringExtra("cityName"));
        assertEquals(201, result.getIntExtra("cityId", 0));
        assertEquals("Guangdong", result.getStringExtra("provinceName"));
    }

    @Test
    public void fewerMunicipalitiesThanARowStillOpen() {
        ArrayList<ProvinceEntity> provinces = new ArrayList<ProvinceEntity>();
        // two municipalities, half a row of four
        provinces.add(province(1, "Beijing", 1));
        provinces.add(province(2, "Tianjin", 1));
        provinces.add(province(9, "Shanghai", 0));
        provinces.add(province(22, "Chongqing", 0));
        ProvinceCodeQuery.getInstance(RuntimeEnvironment.getApplication()).saveProvinces(provinces);

        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        View municipalities = activity.findViewById(R.id.layout_municipality);
        assertTrue(withText(municipalities, "Tianjin").isShown());
    }
}
