package com.welravio.rcs.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.api.maps.MapView;
import com.obnofen.api.maps.model.CameraPosition;
import com.obnofen.internal.driver.broadcastReceiver.NetWorkMonitorReceiver;
import com.obnofen.internal.maps.KMap;
import com.obnofen.internal.maps.KMapView;
import com.obnofen.internal.maps.model.KMarker;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Location;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.testing.PhoneStore;
import com.welravio.rcs.testing.Wait;
import com.welravio.rcs.util.FavoriteUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;


/**
 * A kept location opens on the map: the favourites list starts the map screen with the location, which centres
 * the map's camera on it and places its marker there with the address in the marker's info window.
 */
@RunWith(RobolectricTestRunner.class)
public class STMapActivityTest {

    private ActivityController<FavoriteActivity> favorites;
    private ActivityController<STMapActivity> map;

    @After
    public void tearDown() {
        if (map != null) {
            map.pause().stop().destroy();
        }
        if (favorites != null) {
            favorites.pause().stop().destroy();
        }
    }

    @Test
    public void aKeptLocationOpensCentredWithItsMarker() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Message message = new Message();
        message.setAddress("+8613800000272");
        message.setMsgId("map-fav-1");
        message.setType(256);
        message.setBoxType(1);
        message.setDate(1700000000000L);
        message.setBody(Location.format(116.397, 39.909, 0f, "Tiananmen Square", null));
        assertTrue(FavoriteUtils.insert(app, message));

        // the list's first query is the phone's own SMS store
        PhoneStore.Sms.install();
        favorites = Robolectric.buildActivity(FavoriteActivity.class).setup();
        ListView list = favorites.get().findViewById(R.id.lv_save);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent intent = shadowOf(favorites.get()).getNextStartedActivity();
        assertEquals(STMapActivity.class.getName(), intent.getComponent().getClassName());

        map = Robolectric.buildActivity(STMapActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        MapView mapView = map.get().findViewById(R.id.bmapsView);
        CameraPosition camera = mapView.getMap().getCameraPosition();
        assertEquals(39.909, camera.target.latitude, 1e-4);
        assertEquals(116.397, camera.target.longitude, 1e-4);

        KMap kMap = ((KMapView) mapView.getChildAt(0)).getMap();
        assertEquals(1, kMap.getInfoViews().size());
        KMarker marker = kMap.getInfoViews().get(0).marker;
        assertEquals(39.909, marker.getPosition().latitude, 1e-4);
        assertEquals(116.397, marker.getPosition().longitude, 1e-4);
        Point onScreen = kMap.getProjection().toScreenLocation(marker.getPosition());
        assertEquals(mapView.getWidth() / 2, onScreen.x, 1);
        assertEquals(mapView.getHeight() / 2, onScreen.y, 1);
        assertTrue(marker.isInfoWindowShown());
        TextView window = kMap.getInfoViews().get(0).infoView.findViewById(R.id.map_tv);
        assertEquals("Tiananmen Square", window.getText().toString());
    }

    @Test
    public void aNetworkChangeOnAWifiOnlyDeviceReachesTheOpenMap() {
        Application app = RuntimeEnvironment.getApplication();
        // a wifi-only tablet: no mobile network, wifi connected
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(app, STMapActivity.class).setFlags(STMapActivity.MAP_FAVORITE)
                .putExtra("loc", Location.format(116.397, 39.909, 0f, "Tiananmen Square", null));
        map = Robolectric.buildActivity(STMapActivity.class, intent).setup();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(NetWorkMonitorReceiver.NET_TYPE.wifi, NetWorkMonitorReceiver.NetType);
    }
}
