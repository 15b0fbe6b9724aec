// Stand-in for the map search servers that com.obnofen.api.services talks to (geocoding, reverse geocoding
// and POI search: a carrier's map service, not rebuilt). A plain local HTTP server over the places it is
// given, answering /gisService/geo, /gisService/regeo and /SearchWebProject/PoiSearch in the shapes that
// GeocodeParserHelper and BasePoiSearchHttpTask read. The SDK names its hosts itself, so a run reaches this
// server through the JVM's HTTP proxy setting: http.proxyHost=127.0.0.1, http.proxyPort=port().
package com.obnofen.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GisServer extends LocalServer {
    private static final int PAGE_SIZE = 10;

    /** One place the server knows: a POI with its administrative address. */
    public static class Place {
        final String id, name, type, tel, province, city, district, address;
        final double lat, lon;

        public Place(String id, String name, String type, String tel, String province, String city,
                     String district, String address, double lat, double lon) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.tel = tel;
            this.province = province;
            this.city = city;
            this.district = district;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }

        String fullAddress() {
            return (province.equals(city) ? city : province + city) + district + address;
        }

        String location() {
            return lon + "," + lat;
        }
    }

    private final List<Place> places = new CopyOnWriteArrayList<>();

    public GisServer() throws IOException {
        server.createContext("/", this::handle);
        start();
    }

    public void addPlace(Place place) {
        places.add(place);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/gisService/geo")) {
                reply = geocode(params);
            } else if (path.endsWith("/gisService/regeo")) {
                reply = reverseGeocode(params);
            } else if (path.endsWith("/SearchWebProject/PoiSearch")) {
                reply = poiSearch(params);
            } else {
                reply(exchange, 404, null, (byte[]) null);
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        reply(exchange, 200, JSON, reply.toString());
    }

    private static JSONObject failure(String code) throws JSONException {
        return new JSONObject().put("status", "0").put("info", code);
    }

    private JSONObject geocode(Map<String, String> params) throws JSONException {
        String address = params.get("address");
        if (address == null || address.isEmpty()) {
            return failure("400101");
        }
        String city = params.get("city");
        for (Place p : places) {
            if (city != null && !city.equals(p.city)) {
                continue;
            }
            String full = p.fullAddress();
            if (full.contains(address) || address.contains(p.address) || address.contains(p.name)) {
                JSONObject geocode = new JSONObject()
                        .put("formatted_address", full)
                        .put("province", p.province)
                        .put("city", p.city)
                        .put("district", p.district)
                        .put("street", p.address)
                        .put("location", p.location());
                return new JSONObject().put("status", "1").put("info", "OK").put("geocode", geocode.toString());
            }
        }
        return failure("400205");
    }

    private JSONObject reverseGeocode(Map<String, String> params) throws JSONException {
        String location = params.get("location");
        if (location == null || location.isEmpty()) {
            return failure("300101");
        }
        final double lon, lat;
        try {
            String[] parts = location.split(",");
            lon = Double.parseDouble(parts[0]);
            lat = Double.parseDouble(parts[1]);
        } catch (RuntimeException e) {
            return failure("300103");
        }
        List<Place> nearby = new ArrayList<>(places);
        nearby.sort(Comparator.comparingDouble(p -> distance(lat, lon, p.lat, p.lon)));
        JSONObject regeocode = new JSONObject().put("poi_count", nearby.size())
                .put("poi_page_count", (nearby.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (!nearby.isEmpty()) {
            Place nearest = nearby.get(0);
            regeocode.put("formatted_address", nearest.fullAddress());
            regeocode.put("addressComponent", new JSONObject().put("province", nearest.province)
                    .put("city", nearest.city).put("district", nearest.district));
        }
        JSONArray pois = new JSONArray();
        for (Place p : page(nearby, params.get("poiPageIndex"), null)) {
            pois.put(new JSONObject().put("id", p.id).put("name", p.name).put("type", p.type).put("tel", p.tel)
                    .put("distance", String.valueOf(Math.round(distance(lat, lon, p.lat, p.lon))))
                    .put("address", p.address).put("location", p.location())
                    .put("poi_province", p.province).put("poi_city", p.city).put("poi_district", p.district));
        }
        regeocode.put("pois", pois);
        return new JSONObject().put("status", "1").put("info", "OK").put("regeocode", regeocode);
    }

    private JSONObject poiSearch(Map<String, String> params) throws JSONException {
        String keywords = params.get("keywords");
        if (keywords == null || keywords.isEmpty()) {
            return new JSONObject().put("info", "ERROR").put("infocode", "20001");
        }
        String city = params.get("city");
        List<Place> found = new ArrayList<>();
        for (Place p : places) {
            if ((city == null || city.equals(p.city)) && (p.name.contains(keywords) || p.address.contains(keywords))) {
                found.add(p);
            }
        }
        JSONArray pois = new JSONArray();
        for (Place p : page(found, params.get("page"), params.get("page_num"))) {
            pois.put(new JSONObject().put("POIID", p.id).put("NAME", p.name).put("TELEPHONE", p.tel)
                    .put("PROVINCE_NAME", p.province).put("CITY_NAME", p.city).put("ADMIN_NAME", p.district)
                    .put("ADDRESS", p.address).put("X", String.valueOf(p.lon)).put("Y", String.valueOf(p.lat)));
        }
        return new JSONObject().put("info", "OK").put("infocode", "0").put("count", found.size()).put("poi", pois);
    }

    /** The page (1-based, default 1) of the given size (default PAGE_SIZE). */
    private static List<Place> page(List<Place> all, String page, String size) {
        int n = size == null ? PAGE_SIZE : Integer.parseInt(size);
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * n;
        return from >= all.size() ? new ArrayList<Place>() : all.subList(from, Math.min(all.size(), from + n));
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
