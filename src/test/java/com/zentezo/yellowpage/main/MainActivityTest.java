package com.zentezo.yellowpage.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.zentezo.yellowpage.pullableview.PullToRefreshLayout;
import com.zentezo.yellowpage.standin.YellowPageServer;
import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.storage.CatalogDao;
import com.zentezo.yellowpage.storage.NumberDao;
import com.zentezo.yellowpage.storage.ServiceDao;
import com.zentezo.yellowpage.utils.CommonConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private YellowPageServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // a first start: no yellow-page numbers stored yet (the DAOs keep one database for the process)
        NumberDao.getInstance(app).insertNumbers(new ArrayList<NumberEntity>());
        server = new YellowPageServer("YOUR_HASH_SALT");
        CommonConstants.URL_Post = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsTheHomeIndexFromTheServer() throws Exception {
        server.addCatalog(new JSONObject().put("catalogId", "10").put("pId", "0").put("name", "Express").put("sort", "1"));
        server.addCatalog(new JSONObject().put("catalogId", "11").put("pId", "0").put("name", "Taxi").put("sort", "2"));
        server.addService(new JSONObject().put("serviceId", "7").put("name", "Weather").put("showType", "1")
                .put("catalogIds", "10").put("link", new JSONObject().put("type", "h5").put("path", "http://127.0.0.1/w")));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PullToRefreshLayout refresh = (PullToRefreshLayout) activity.findViewById(R.id.refresh_root);
        long end = System.currentTimeMillis() + 10000;
        while (refresh.getState() != PullToRefreshLayout.DONE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(PullToRefreshLayout.SUCCEED, refresh.getLastResult());
        assertEquals(2, CatalogDao.getInstance(activity).getCatalogList("0").size());
        assertEquals("Express", CatalogDao.getInstance(activity).getCatalogList("0").get(0).getName());
    }

    @Test
    public void aServiceWithAOneCharacterCatalogIdStillLoadsTheIndex() throws Exception {
        server.addCatalog(new JSONObject().put("catalogId", "7").put("pId", "0").put("name", "Express").put("sort", "1"));
        server.addService(new JSONObject().put("serviceId", "8").put("name", "Weather").put("showType", "1")
                .put("catalogIds", "7").put("link", new JSONObject().put("type", "h5").put("path", "http://127.0.0.1/w")));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PullToRefreshLayout refresh = (PullToRefreshLayout) activity.findViewById(R.id.refresh_root);
        long end = System.currentTimeMillis() + 10000;
        while (refresh.getState() != PullToRefreshLayout.DONE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(PullToRefreshLayout.SUCCEED, refresh.getLastResult());
        assertEquals("8", ServiceDao.getInstance(activity).getServicesByShowType("1").get(0).getId());
    }

    @Test
    public void aSingleCatalogStillFillsTheCatalogTable() throws Exception {
        server.addCatalog(new JSONObject().put("catalogId", "10").put("pId", "0").put("name", "Express").put("sort", "1"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PullToRefreshLayout refresh = (PullToRefreshLayout) activity.findViewById(R.id.refresh_root);
        long end = System.currentTimeMillis() + 10000;
        while (refresh.getState() != PullToRefreshLayout.DONE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, CatalogDao.getInstance(activity).getCatalogList("0").size());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ll_all_svc)).getChildCount());
    }
}
