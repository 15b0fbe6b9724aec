package com.obnofen.api.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;

import com.obnofen.api.services.geocoder.GeocodeOption;
import com.obnofen.api.services.geocoder.GeocodeResult;
import com.obnofen.api.services.geocoder.GeocodeSearch;
import com.obnofen.api.services.geocoder.OnGeocodeSearchListener;
import com.obnofen.api.services.geocoder.ReverseGeocodeOption;
import com.obnofen.api.services.geocoder.ReverseGeocodeResult;
import com.obnofen.api.services.model.LatLon;
import com.obnofen.api.services.model.SearchStatus;
import com.obnofen.api.services.poisearch.KeywordSearchOption;
import com.obnofen.api.services.poisearch.OnPoiSearchListener;
import com.obnofen.api.services.poisearch.PoiResult;
import com.obnofen.api.services.poisearch.PoiSearch;
import com.obnofen.api.services.poisearch.PoiSearchOption;
import com.obnofen.standin.GisServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Geocoding, reverse geocoding and POI search, as STMapActivity runs them, against a local map server. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {
    private GisServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new GisServer();
        server.addPlace(new GisServer.Place("P1", "西单咖啡馆", "餐饮", "010-1", "北京市", "北京市", "西城区",
                "西单北大街1号", 39.913, 116.374));
        server.addPlace(new GisServer.Place("P2", "王府井书店", "购物", "010-2", "北京市", "北京市", "东城区",
                "王府井大街218号", 39.914, 116.410));
        server.addPlace(new GisServer.Place("P3", "外滩咖啡馆", "餐饮", "021-3", "上海市", "上海市", "黄浦区",
                "中山东一路1号", 31.240, 121.490));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        context = RuntimeEnvironment.getApplication();
        // an installed package is signed; the SDK sends the signature's SHA1 with each request
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("3082")};
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", ref.get());
    }

    private abstract static class GeocodeListener implements OnGeocodeSearchListener {
        @Override public void OnGeocodeSearchStart() { }
        @Override public void OnGeocodeSearched(SearchStatus s, GeocodeResult r, GeocodeOption o) { }
        @Override public void OnReverseGeocodeSearchStart() { }
        @Override public void OnReverseGeocodeSearched(SearchStatus s, ReverseGeocodeResult r, ReverseGeocodeOption o) { }
    }

    @Test
    public void reverseGeocodeListsTheNearestPlacesFirst() throws Exception {
        final AtomicReference<ReverseGeocodeResult> result = new AtomicReference<>();
        final AtomicReference<SearchStatus> status = new AtomicReference<>();
        GeocodeSearch search = GeocodeSearch.newInstance(context);
        search.setOnGeocodeSearchListener(new GeocodeListener() {
            @Override
            public void OnReverseGeocodeSearched(SearchStatus s, ReverseGeocodeResult r, ReverseGeocodeOption o) {
                status.set(s);
                result.set(r);
            }
        });
        search.searchReverseGeocode(new ReverseGeocodeOption().location(new LatLon(39.9141, 116.409))
                .extensions("3").pageNumber("1"));
        waitFor(result);

        assertEquals(0, status.get().getErrorCode());
        assertEquals("北京市东城区王府井大街218号", result.get().regeoCode.formattedAddress);
        assertEquals(3, result.get().regeoCode.pois.size());
        assertEquals("王府井书店", result.get().regeoCode.pois.get(0).name);
        assertEquals("西单咖啡馆", result.get().regeoCode.pois.get(1).name);
        assertEquals(39.914, result.get().regeoCode.pois.get(0).latLon.latitude, 1e-9);
        assertEquals(116.410, result.get().regeoCode.pois.get(0).latLon.longitude, 1e-9);
    }

    @Test
    public void geocodeFindsTheLocationOfAnAddressOrReportsNone() throws Exception {
        final AtomicReference<Object[]> answer = new AtomicReference<>();
        GeocodeSearch search = GeocodeSearch.newInstance(context);
        search.setOnGeocodeSearchListener(new GeocodeListener() {
            @Override
            public void OnGeocodeSearched(SearchStatus s, GeocodeResult r, GeocodeOption o) {
                answer.set(new Object[] {s, r});
            }
        });
        search.searchGeocode(new GeocodeOption().address("王府井大街218号").city("北京市"));
        waitFor(answer);
        GeocodeResult found = (GeocodeResult) answer.get()[1];
        assertEquals(0, ((SearchStatus) answer.get()[0]).getErrorCode());
        assertEquals(39.914, found.geocode.location.latitude, 1e-9);
        assertEquals(116.410, found.geocode.location.longitude, 1e-9);

        answer.set(null);
        search.searchGeocode(new GeocodeOption().address("不存在的路9号"));
        waitFor(answer);
        assertEquals(5400205, ((SearchStatus) answer.get()[0]).getErrorCode());
        assertEquals("地理请求结果为空", ((SearchStatus) answer.get()[0]).getErrorMsg());
        assertNull(((GeocodeResult) answer.get()[1]).geocode);
    }

    @Test
    public void keywordSearchFiltersByCityAndAnEmptyKeywordIsRefused() throws Exception {
        final AtomicReference<Object[]> answer = new AtomicReference<>();
        PoiSearch search = PoiSearch.newInstance(context);
        search.setOnPoiSearchListener(new OnPoiSearchListener() {
            @Override
            public void onPoiSearchStart() {
            }

            @Override
            public void onPoiSearched(SearchStatus status, PoiResult result, PoiSearchOption option) {
                answer.set(new Object[] {status, result});
            }
        });
        search.searchByKeyword(new KeywordSearchOption().keyword("咖啡").city("北京市"));
        waitFor(answer);
        PoiResult result = (PoiResult) answer.get()[1];
        assertEquals(0, ((SearchStatus) answer.get()[0]).getErrorCode());
        assertEquals(1, result.count);
        assertEquals("西单咖啡馆", result.pois.get(0).name);
        assertEquals("西城区", result.pois.get(0).adminName);
        assertEquals(39.913, result.pois.get(0).latLon.latitude, 1e-9);

        answer.set(null);
        search.searchByKeyword(new KeywordSearchOption().keyword(""));
        waitFor(answer);
        assertEquals(2020001, ((SearchStatus) answer.get()[0]).getErrorCode());
        assertEquals("缺少必填参数", ((SearchStatus) answer.get()[0]).getErrorMsg());
        assertNull(((PoiResult) answer.get()[1]).pois);
    }
}
