/*
 * Stand-in for the AMap SDK (not served by any registry): the app's source of the user's position.
 * The map activates it when its location layer is turned on and hands it a listener that draws
 * the position.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
