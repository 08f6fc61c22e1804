/*
 * Shows a riding route on an AMap map from the user's one-time location fix to the nearest repair
 * shop. Two asynchronous sources feed searchRoute: the location client and the shop-list
 * presenter. It waits until both have arrived, then picks the shop with the shortest straight-line
 * distance, shows its name and distance, and starts an asynchronous ride route query.
 * onRideRouteSearched redraws the map with both markers and the route line. The MapView gets the
 * activity's lifecycle calls forwarded, and the location client is stopped and released on
 * destroy.
 */
package com.milevex.ldnsm.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.SelectServicelistBean;
import com.milevex.ldnsm.myinterface.SelectServicelistinterface;
import com.milevex.ldnsm.mypresenter.SelectServicelistPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Route to a repair shop. The map tab starts it with no extras, so the target is the shop nearest
 * to the user's first location fix among those PostSelectServicelist returns.
 */
public class NavigationActivity extends HttpActivity implements AMapLocationListener,
        SelectServicelistinterface, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.nav_map)
    MapView navMap;
    @BindView(R.id.nav_info_tv)
    TextView navInfoTv;
    private AMap aMap;
    private AMapLocationClient mLocationClient;
    private RouteSearch routeSearch;
    private SelectServicelistPresenter selectServicelistPresenter;
    /**
     * The user's position from the first successful fix; it stays null until then, and searchRoute
     * waits on it.
     */
    private LatLng mlatLng;
    /**
     * Stays null until the presenter delivers the list, which searchRoute also waits on.
     */
    private List<SelectServicelistBean.DataBean.ServiceListBean> serviceList;
    /**
     * The chosen shop; once it is set, searchRoute returns early, so the route is searched only
     * once.
     */
    private LatLng shopLatLng;
    private String shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        addTitleName("导航");
        // The MapView needs the activity's lifecycle calls forwarded, starting with this one,
        // before its map is used.
        navMap.onCreate(savedInstanceState);
        aMap = navMap.getMap();
        routeSearch = new RouteSearch(this);
        // The listener is registered before any query is sent, so the ride result reaches
        // onRideRouteSearched.
        routeSearch.setRouteSearchListener(this);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a single fix, so the camera is centred once and the route is not searched again
        // as the user moves.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        // The location and the shop list are requested in parallel; either may finish first, which
        // is why both callbacks call searchRoute.
        mLocationClient.startLocation();
        selectServicelistPresenter = new SelectServicelistPresenter(this);
        selectServicelistPresenter.getPostSelectServicelist();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success; on any other code mlatLng stays null and no route is
        // searched.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mlatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Zooms to level 14 first and then centres on the user, so the fix ends up in the
            // middle at street scale.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(mlatLng));
            searchRoute();
        } else if (aMapLocation != null) {
            Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode());
        }
    }

    @Override
    public void updateSelectServicelist(List<SelectServicelistBean.DataBean.ServiceListBean> serviceListBeanList) {
        serviceList = serviceListBeanList;
        // If the fix already came in, this call runs the search; otherwise the location callback
        // will.
        searchRoute();
    }

    @Override
    public void updateselectSystemSetting(String system) {

    }

    /**
     * Runs once both the fix and the shop list are in, whichever comes last.
     */
    private void searchRoute() {
        if (mlatLng == null || serviceList == null || shopLatLng != null) {
            return;
        }
        // Starts at Float.MAX_VALUE so the first shop always wins; the strict < keeps the earlier
        // shop when two are equally near.
        float nearest = Float.MAX_VALUE;
        for (SelectServicelistBean.DataBean.ServiceListBean bean : serviceList) {
            // Shop coordinates arrive as strings and are parsed to doubles here.
            LatLng latLng = new LatLng(Double.valueOf(bean.getService_lat()), Double.valueOf(bean.getService_lng()));
            // A straight-line distance in metres, not the length of the route that is drawn later.
            float distance = AMapUtils.calculateLineDistance(mlatLng, latLng);
            if (distance < nearest) {
                nearest = distance;
                shopLatLng = latLng;
                shopName = bean.getService_name();
            }
        }
        // The metres are shown as kilometres with two decimals; for example, 1534.6 m becomes
        // "1.53km".
        navInfoTv.setText(shopName + "    " + String.format("%.2f", nearest / 1000) + "km");
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(mlatLng.latitude, mlatLng.longitude),
                new LatLonPoint(shopLatLng.latitude, shopLatLng.longitude));
        routeSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo, 0));
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        // Points from every path and step are joined into one line; a null result leaves it empty,
        // so only the two markers are drawn.
        List<LatLng> points = new ArrayList<>();
        if (rideRouteResult != null) {
            for (RidePath path : rideRouteResult.getPaths()) {
                for (RideStep step : path.getSteps()) {
                    for (LatLonPoint point : step.getPolyline()) {
                        points.add(new LatLng(point.getLatitude(), point.getLongitude()));
                    }
                }
            }
        }
        // Removes earlier markers and lines before the route is drawn.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(mlatLng).draggable(false).icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_marker))));
        aMap.addMarker(new MarkerOptions().position(shopLatLng).title(shopName).draggable(false).icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_horseman)))).showInfoWindow();
        // A 20-pixel line in green at alpha 200 of 255, so the map shows faintly through it.
        aMap.addPolyline(new PolylineOptions().addAll(points).width(20).geodesic(false).color(Color.argb(200, 0, 186, 31)));
    }

    /**
     * Only ride queries are sent, so the other route callbacks have nothing to do.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        navMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        navMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        navMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped before it is destroyed, so it can send no further fixes
        // to this activity.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        navMap.onDestroy();
    }
}
