/*
 * Gives AMap a custom info window for a marker: a view showing the marker's title, or null when
 * the title is null or empty. The context is used only to inflate the layout.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.milevex.ldnsm.R;

public class ServecenterAdapter implements AMap.InfoWindowAdapter {

    private Context context;

    public ServecenterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = null;
        if (marker.getTitle() != null && !marker.getTitle().equals("")) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.view_servecenter_infowindow, null);
            TextView name = view.findViewById(R.id.name);
            name.setText(marker.getTitle());
        }

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null for every marker, so no separate contents view is supplied.
        return null;
    }
}
