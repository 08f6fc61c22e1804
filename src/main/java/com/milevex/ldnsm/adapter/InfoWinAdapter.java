/*
 * Supplies AMap with a custom info window for markers that have a non-empty title, showing the
 * title, the snippet and a row of five star icons. The star count comes from the marker's period
 * value, and a new view is inflated on each call. getInfoContents only logs the marker id and
 * returns null.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.milevex.ldnsm.R;

import java.util.ArrayList;
import java.util.List;

public class InfoWinAdapter implements AMap.InfoWindowAdapter {


    private Context context;


    public InfoWinAdapter(Context context) {

        this.context = context;

    }


    @Override

    public View getInfoWindow(Marker marker) {


        View view = null;

        // A null or empty title returns null instead of a view.
        if (marker.getTitle() != null && !marker.getTitle().equals("")) {
            view = LayoutInflater.from(context).inflate(R.layout.view_infowindow, null);

            TextView businessName = view.findViewById(R.id.name);

            TextView businessAddr = view.findViewById(R.id.addr);

            TextView star1 = view.findViewById(R.id.star1);
            TextView star2 = view.findViewById(R.id.star2);
            TextView star3 = view.findViewById(R.id.star3);
            TextView star4 = view.findViewById(R.id.star4);
            TextView star5 = view.findViewById(R.id.star5);

            List<TextView> textViewList = new ArrayList<>();

            textViewList.add(star1);
            textViewList.add(star2);
            textViewList.add(star3);
            textViewList.add(star4);
            textViewList.add(star5);

            // Period minus one stars are lit. Example: period 4 gives starCount 3, so star1 to
            // star3 get the filled icon. Period 1 or below lights none, and the five-item list
            // supports periods up to 6.
            int starCount = marker.getPeriod() - 1;
            if (starCount > 0) {
                for (int i = 0; i < starCount; i++) {
                    textViewList.get(i).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_star_yes, 0, 0, 0);
                }
            }


            // The window text comes straight from the marker's title and snippet.
            businessName.setText(marker.getTitle());


            businessAddr.setText(marker.getSnippet());
        }


        return view;
    }


    @Override

    public View getInfoContents(Marker marker) {
        Log.e("Marker", marker.getId() + "__123");
        return null;
    }
}
