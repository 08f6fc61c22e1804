/*
 * Stand-in for the AMap SDK (not served by any registry): a marker on the map. Its info window is
 * the view the map's InfoWindowAdapter gives for it, shown inside the MapView.
 */
package com.amap.api.maps.model;

public final class Marker {
    /** Where the marker asks to show or hide its info window (the AMap that owns it). */
    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final String id;
    private final LatLng position;
    private final String title;
    private final int period;
    private final BitmapDescriptor icon;
    private final InfoWindowHost host;

    public Marker(String id, MarkerOptions options, InfoWindowHost host) {
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.period = options.period;
        this.icon = options.icon;
        this.host = host;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** MarkerOptions takes no snippet, so there is none. */
    public String getSnippet() {
        return null;
    }

    public int getPeriod() {
        return period;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }
}
