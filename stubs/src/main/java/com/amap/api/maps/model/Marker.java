// Stand-in for the AMap (Gaode) map SDK's old v1 API (com.amap.api, not served in this form): a map marker's state.
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean visible = true;
    private String title;
    private String snippet;

    public Marker(LatLng position, BitmapDescriptor icon, String title, String snippet) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
