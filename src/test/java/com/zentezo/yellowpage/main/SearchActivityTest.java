package com.zentezo.yellowpage.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.entity.PhonesEntity;
import com.zentezo.yellowpage.storage.NumberDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static NumberEntity number(String name, String phone, String catalogId) {
        NumberEntity n = new NumberEntity();
        n.setName(name);
        n.setCatalogIds(new String[]{catalogId});
        PhonesEntity p = new PhonesEntity();
        p.setPhone(phone);
        ArrayList<PhonesEntity> phones = new ArrayList<PhonesEntity>();
        phones.add(p);
        n.setPhones(phones);
        return n;
    }

    @Test
    public void findsNumbersByName() {
        ArrayList<NumberEntity> numbers = new ArrayList<NumberEntity>();
        numbers.add(number("Express Post", "11183", "10"));
        numbers.add(number("City Taxi", "96106", "11"));
        NumberDao.getInstance(RuntimeEnvironment.getApplication()).insertNumbers(numbers);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("Taxi");

        ListView results = (ListView) activity.findViewById(R.id.lv_search_result);
        // "Taxi" matches part of "City Taxi" only, not "Express Post".
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("City Taxi", ((NumberEntity) results.getAdapter().getItem(0)).getName());
        // The phone must be stored with its number: reading catalog 11 back gives 96106.
        assertEquals("96106", NumberDao.getInstance(activity).getByCatalogId("11").get(0).getPhones().get(0).getPhone());

        ((EditText) activity.findViewById(R.id.et_search)).setText("Bakery");
        // A term that matches nothing must empty the list and show the empty notice.
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_search_empty).getVisibility());
    }
}
