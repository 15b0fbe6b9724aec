package com.zentezo.yellowpage.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.entity.PhonesEntity;
import com.zentezo.yellowpage.entity.ServiceEntity;
import com.zentezo.yellowpage.storage.NumberDao;
import com.zentezo.yellowpage.storage.ServiceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NumSvcPageActivityTest {

    @Test
    public void listsTheServicesAndNumbersOfACatalog() {
        ArrayList<NumberEntity> numbers = new ArrayList<NumberEntity>();
        // Each entry is name, phone and catalogId. Only Post is in catalog 10; Taxi is in 11 and
        // must not appear on this page.
        for (String[] n : new String[][]{{"Post", "11183", "10"}, {"Taxi", "96106", "11"}}) {
            NumberEntity number = new NumberEntity();
            number.setName(n[0]);
            number.setCatalogIds(new String[]{n[2]});
            PhonesEntity phone = new PhonesEntity();
            phone.setPhone(n[1]);
            ArrayList<PhonesEntity> phones = new ArrayList<PhonesEntity>();
            phones.add(phone);
            number.setPhones(phones);
            numbers.add(number);
        }
        NumberDao.getInstance(RuntimeEnvironment.getApplication()).insertNumbers(numbers);
        ServiceEntity service = new ServiceEntity();
        service.setId("7");
        service.setName("Parcels");
        // The service also sits in catalog 10, so the page has exactly one service and one number
        // to show.
        service.setCatalogIds(new String[]{"10"});
        ArrayList<ServiceEntity> services = new ArrayList<ServiceEntity>();
        services.add(service);
        ServiceDao.getInstance(RuntimeEnvironment.getApplication()).saveServices(services);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumSvcPageActivity.class)
                .putExtra("title", "Express").putExtra("catalogId", "10");
        NumSvcPageActivity activity = Robolectric.buildActivity(NumSvcPageActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_num_svc);
        // One service and one number give four rows. The service is at position 1 and the number
        // at 3, so the list holds two rows besides them.
        assertEquals(4, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row, so the texts read are this
        // position's own.
        View serviceRow = list.getAdapter().getView(1, null, list);
        assertEquals("Parcels", ((TextView) serviceRow.findViewById(R.id.tv_name)).getText().toString());
        View numberRow = list.getAdapter().getView(3, null, list);
        assertEquals("Post", ((TextView) numberRow.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("11183", ((TextView) numberRow.findViewById(R.id.tv_phone)).getText().toString());
    }
}
