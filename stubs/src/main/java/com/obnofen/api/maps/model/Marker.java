// Stand-in for the obnofen map SDK's Marker (the SDK's map engine is not in the source): a marker on the map; its
// info window is the view that the map's InfoWindowAdapter gives for it.
package com.obnofen.api.maps.model;

import android.view.View;

public class Marker {
    /** The map's side of a marker: takes it off the map, shows its info window. */
    public interface Host {
        void remove(Marker marker);

        View showInfoWindow(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public void remove() {
        host.remove(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
