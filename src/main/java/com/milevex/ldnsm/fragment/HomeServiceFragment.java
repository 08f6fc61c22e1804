/*
 * Shows a map centred on the user's first location fix, pins service points fetched from the
 * server, and sends the user to the right screen when an order is already in progress.
 * onCreateView binds the views, passes onCreate to the MapView, creates the two presenters, asks
 * DoingOrderPresenter for the current order and then runs initMap, which sets up the map and
 * starts AMap location updates every 2000 ms. The first successful fix in onLocationChanged
 * centres the map, saves province, city and district in UserSp and requests the service list. The
 * presenters report back through updateSelectServicelist, updateselectSystemSetting and
 * updateDoingOrder, and the lifecycle methods pass resume, pause, save and destroy on to the
 * MapView.
 */
package com.milevex.ldnsm.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.CommonUtil;
import com.milevex.ldnsm.Util.Utils;
import com.milevex.ldnsm.activity.AuditActivity;
import com.milevex.ldnsm.activity.AwaitOrderActivity;
import com.milevex.ldnsm.activity.HomeActivity;
import com.milevex.ldnsm.activity.NavigationActivity;
import com.milevex.ldnsm.activity.ServecenterActivity;
import com.milevex.ldnsm.activity.TyreRepairActivity;
import com.milevex.ldnsm.activity.UserLoginActivity;
import com.milevex.ldnsm.adapter.InfoWinAdapter;
import com.milevex.ldnsm.base.HttpFragment;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.DoingOrderbean;
import com.milevex.ldnsm.bean.SelectServicelistBean;
import com.milevex.ldnsm.myinterface.DoingOrderinterface;
import com.milevex.ldnsm.myinterface.SelectServicelistinterface;
import com.milevex.ldnsm.mypresenter.DoingOrderPresenter;
import com.milevex.ldnsm.mypresenter.SelectServicelistPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeServiceFragment extends HttpFragment implements DoingOrderinterface,LocationSource,
        AMapLocationListener, AMap.OnMapTouchListener,AMap.OnMapClickListener,
        AMap.OnMarkerClickListener,
        SelectServicelistinterface     {
    @BindView(R.id.my_map)
    MapView myMapview;
    /**
     * Stays true until the first successful fix; later fixes skip the camera move, the saved
     * region and the service-list request.
     */
    private boolean isFirstLoc = true;
    private AMap aMap;
    /**
     * Handed in by the map through activate() once the location layer is enabled and set back to
     * null by deactivate(); it draws the location dot.
     */
    private OnLocationChangedListener mListener = null;
        //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    private MyLocationStyle myLocationStyle;
    private AMapLocationClient mLocationClient;
    private SelectServicelistPresenter selectServicelistPresenter;
    private DoingOrderPresenter doingOrderPresenter;
    /**
     * Null until the first successful fix; the refresh button re-centres on this value.
     */
    private LatLng mlatLng;
    Unbinder unbinder;
    /**
     * Last marker the user tapped, kept so that a later map touch can close its info window.
     */
    private Marker curShowWindowMarker;
    private Marker oldMarker;
    private InfoWinAdapter adapter;
    /**
     * Set only by the service button. While it is false, a status 0 reply opens no chooser, so the
     * order check made in onCreateView stays silent for that status.
     */
    private boolean isServicebt = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_service_layout, container, false);
        unbinder = ButterKnife.bind(this,view);
        // The MapView needs onCreate with the saved state before initMap calls getMap().
        myMapview.onCreate(savedInstanceState);
        selectServicelistPresenter = new SelectServicelistPresenter(this);
        doingOrderPresenter = new DoingOrderPresenter(this);
        // Runs with isServicebt still false, so at startup only statuses 1 to 6 and 10 raise a
        // dialog.
        doingOrderPresenter.SelectDoingOrderbean();

        initMap();
        return view;
    }

    private void initMap() {
        // The map and its listeners are configured only when aMap is unset, but the info window
        // adapter and the location client below are created on every call.
        if (aMap == null) {
            aMap = myMapview.getMap();
            aMap.setOnMarkerClickListener(this);//添加marker点击监听器
            aMap.setOnMapTouchListener(this);
            UiSettings settings = aMap.getUiSettings();
            aMap.setLocationSource(this);
            settings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            settings.setZoomControlsEnabled(false);// 设置系缩放按钮是否显示
            settings.setLogoBottomMargin(-50);
            settings.setZoomGesturesEnabled(true);// 设置地图是否可用手势缩放
            settings.setScrollGesturesEnabled(true);// 设置地图是否可滑动
            settings.setRotateGesturesEnabled(true);// 设置地图是否可旋转
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            myLocationStyle.strokeColor(ContextCompat.getColor(getContext(), R.color.blue3));
            myLocationStyle.radiusFillColor(ContextCompat.getColor(getContext(), R.color.blue3));
            aMap.setMyLocationStyle(myLocationStyle);
            // Turning on the location layer makes the map call activate(), which stores the
            // listener used to draw the dot.
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            aMap.setOnMapClickListener(this);
        }
        adapter = new InfoWinAdapter(getContext());
        // Info windows of tapped markers are built by InfoWinAdapter; onTouch closes them again.
        aMap.setInfoWindowAdapter(adapter);

        location();
    }

    /**
     * 定位
     */
    private void location() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        //设置定位超时时间
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        myMapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        myMapview.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        myMapview.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(myMapview!=null){
            myMapview.onDestroy();
        }
        // Stopping the client ends the updates that would otherwise keep calling onLocationChanged
        // on a destroyed fragment.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @OnClick({R.id.update_bt, R.id.navigation_bt, R.id.phone_serviceBt, R.id.service_bt})
    public void onViewClicked(View view) {
        // An empty token is treated as logged out: every button then opens the login screen
        // instead of its own action.
        if(UserSp.getInstance().getTO_KEN().equals("")){
            startActivity(new Intent(getContext(),UserLoginActivity.class));
        }else {
            switch (view.getId()) {
                case R.id.update_bt:
                    // clear() removes the old service markers. The style is re-applied, the camera
                    // is zoomed and centred, and the new request refills the markers through
                    // updateSelectServicelist.
                    aMap.clear();
                    aMap.setMyLocationStyle(myLocationStyle);
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    // Before the first fix there is no position to move to.
                    if (mlatLng != null) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mlatLng));// 设置当前地图显示为当前位置
                    }
                    selectServicelistPresenter.getPostSelectServicelist();
                    break;
                case R.id.navigation_bt:
                    getContext().startActivity(new Intent(getContext(), NavigationActivity.class));
                    break;
                case R.id.phone_serviceBt:
                    // The phone number comes back later in updateselectSystemSetting, which starts
                    // the call.
                    selectServicelistPresenter.getselectSystemSetting();
                    break;
                case R.id.service_bt:
                    // Marks this request so that a status 0 reply shows the service chooser in
                    // updateDoingOrder.
                    isServicebt = true;
                    doingOrderPresenter.SelectDoingOrderbean();
                    break;
            }
        }
    }
    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Only stores the listener; the positions come from mLocationClient through
        // onLocationChanged.
        mListener = listener;

    }
    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
    }
    //定位回调
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 is a successful fix; any other code is only logged and changes no
            // state.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                StringBuffer buffer = new StringBuffer();
                // Only the first successful fix sets the zoom to 14, records mlatLng and asks for
                // the service list.
                if (isFirstLoc) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    // 取出经纬度
                    mlatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    // 设置当前地图显示为当前位置
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(mlatLng));
                    // The dot is drawn only while the map has the location source activated.
                    if (mListener != null) {
                        mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    }
                    //保存省市区
                    UserSp.getInstance(getActivity()).setProvince(amapLocation.getProvince());
                    UserSp.getInstance(getActivity()).setMycity(amapLocation.getCity());
                    UserSp.getInstance(getActivity()).setDistrict(amapLocation.getDistrict());
                    buffer.append(amapLocation.getCountry() + amapLocation.getProvince() +
                            amapLocation.getCity() + amapLocation.getProvince()
                            + amapLocation.getDistrict() + amapLocation.getStreet()
                            + amapLocation.getStreetNum());
                    isFirstLoc = false;
                    // The first service-point request is made here, after the map has been centred
                    // on a real position.
                    selectServicelistPresenter.getPostSelectServicelist();
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }
    @Override
    public void onMapClick(LatLng latLng) {
    }
    //标记点击事件
    @Override
    public boolean onMarkerClick(Marker marker) {
        curShowWindowMarker = marker;
        // Returning false leaves the map's own handling of the marker click in place.
        return false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map closes the info window of the last tapped marker if it is still
        // open.
        if (aMap != null && curShowWindowMarker != null && curShowWindowMarker.isInfoWindowShown()) {
            curShowWindowMarker.hideInfoWindow();
        }
    }

    //地图上的维修店集合
    @Override
    public void updateSelectServicelist(List<SelectServicelistBean.DataBean.ServiceListBean> serviceListBeanList) {
        // Adds one marker per entry without removing existing ones; the refresh button clears the
        // map before asking again.
        for (int i = 0; i < serviceListBeanList.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions();
            // Latitude and longitude arrive as strings and are parsed with Double.valueOf, which
            // throws NumberFormatException for text that is not a number. period gets
            // service_evaluate plus one, so an evaluation of 4 gives 5.
            markerOption.position(new LatLng(Double.valueOf(serviceListBeanList.get(i).getService_lat()),
                    Double.valueOf(serviceListBeanList.get(i).getService_lng()))).period(serviceListBeanList.get(i).getService_evaluate()+1);
            markerOption.title(serviceListBeanList.get(i).getService_name());
            markerOption.draggable(false);
            // The marker icon bitmap is decoded again for every entry in the list.
            markerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_map_marker)));
            markerOption.setFlat(false);
            aMap.addMarker(markerOption);
        }
    }
    //返回电话客服
    @Override
    public void updateselectSystemSetting(String custom_phone) {
        // Receives the number from the system-setting request made by the phone service button.
        Utils.callPhone(getContext(),custom_phone,getFragmentManager());
    }
    //判断订单状态,跳转页面
    @Override
    public void updateDoingOrder(DoingOrderbean.DataBean dataBean) {
        // Status 0 opens the service chooser only after the service button was pressed; statuses 1
        // to 6 and 10 show the in-progress dialog; any other status does nothing.
        switch (dataBean.getOrder_status()){
            case 0: //跳转到快修，服务流程
                if(isServicebt){
                    CommonUtil.HomeServiceStyte(getActivity(), new CommonUtil.selectHomeServicestyteinterface() {
                        @Override
                        public void serviceChosen(int Servicestyte) {
                            // Choice 1 opens TyreRepairActivity; choice 2 makes HomeActivity's
                            // static switcher show fragment 3 and then calls ToUiInif; other
                            // values do nothing.
                            switch (Servicestyte){
                                case 1:
                                    startActivity(new Intent(getContext(), TyreRepairActivity.class));
                                    break;
                                case 2:
                                    HomeActivity.fragmentSwitcher.showFragment(3);
                                    HomeActivity.ToUiInif();
                                    break;
                            }
                        }
                    });
                }
                break;
            case 1:
                Doingorder(1);
                break;
            case 2:
                Doingorder(2);
                break;
            case 3:
                Doingorder(3);
                break;
            case 4:
                Doingorder(4);
                break;
            case 5:
                Doingorder(5);
                break;
            case 6:
                Doingorder(6);
                break;
            case 10:
                Doingorder(10);
                break;
        }
    }

    /**
     * Shows a two-button dialog saying an order is in progress. When the dialog's callback runs,
     * the switch below picks the screen from the status passed in.
     */
    private void Doingorder(int type) {
        CommonUtil.haveOrderDialog("取消", "查看", "您有一笔订单正在进行中", getActivity(), new CommonUtil.selectHaveOrder() {
            @Override
            public void dialogOnClickType() {
                // Statuses 1 and 10 open AuditActivity with the status as a string extra, such as
                // "1". Statuses 4, 5 and 6 open ServecenterActivity, and 2 and 3 fall through to
                // the default, which opens AwaitOrderActivity.
                switch (type){
                    case 1:
                        startActivity(new Intent(getContext(), AuditActivity.class).putExtra("order_status",1+""));
                        break;
                    case 4:
                        startActivity(new Intent(getContext(), ServecenterActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getContext(), ServecenterActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(getContext(), ServecenterActivity.class));
                        break;
                    case 10:
                        startActivity(new Intent(getContext(), AuditActivity.class).putExtra("order_status",10+""));
                        break;
                    default:
                        startActivity(new Intent(getContext(), AwaitOrderActivity.class));
                        break;
                }
            }
        });
    }
}
