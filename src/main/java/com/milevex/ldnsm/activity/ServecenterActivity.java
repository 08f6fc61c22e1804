/*
 * Tracks a repair order on a map screen and takes the customer through paying for it and rating
 * it. onCreate binds the views, sets up the map and location, then polls the current order at once
 * and again every ten seconds. Each poll result goes to updateDoingOrder, which fills the provider
 * header through OrderStatus and starts a ride-route search; onRideRouteSearched then redraws the
 * map. Paying sends the order id through the chosen channel, and the payment callbacks re-query
 * the order detail so that updateorderStatus can open the rating panel. The fields mOrder_id,
 * mPjOrder_id, the service coordinates and mlatLng are shared between these callbacks.
 */
package com.milevex.ldnsm.activity;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.MyUtils;
import com.milevex.ldnsm.Util.PayResult;
import com.milevex.ldnsm.Util.Utils;
import com.milevex.ldnsm.adapter.ServecenterAdapter;
import com.milevex.ldnsm.base.BaseApp;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.DoingOrderbean;
import com.milevex.ldnsm.bean.Wxpaybean;
import com.milevex.ldnsm.myView.CircleImageView;
import com.milevex.ldnsm.myinterface.DoingOrderinterface;
import com.milevex.ldnsm.myinterface.Mypayinterface;
import com.milevex.ldnsm.myinterface.SelectRepairOrderDetailinterface;
import com.milevex.ldnsm.mypresenter.DoingOrderPresenter;
import com.milevex.ldnsm.mypresenter.MypayPresenter;
import com.milevex.ldnsm.mypresenter.SelectRepairOrderDetailPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.XToast;

/**
 * Implements the presenter callback interfaces that each presenter is built with, plus the map
 * location source, the location listener and the route search listener, so every asynchronous
 * result arrives back on this activity.
 */
public class ServecenterActivity extends HttpActivity implements SelectRepairOrderDetailinterface, Mypayinterface , LocationSource, AMapLocationListener, DoingOrderinterface, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.heand_circleImage)
    CircleImageView heandCircleImage;
    @BindView(R.id.nemaTv)
    TextView nemaTv;
    @BindView(R.id.costTv)
    TextView costTv;
    @BindView(R.id.star1)
    TextView star1;
    @BindView(R.id.star2)
    TextView star2;
    @BindView(R.id.star3)
    TextView star3;
    @BindView(R.id.star4)
    TextView star4;
    @BindView(R.id.star5)
    TextView star5;
    @BindView(R.id.ali_img)
    ImageView aliImg;
    @BindView(R.id.wx_img)
    ImageView wxImg;
    @BindView(R.id.vip_img)
    ImageView vipImg;

    @BindView(R.id.my_map)
    MapView myMapView;
    @BindView(R.id.all_pay_layout)
    LinearLayout allPayLayout;
    @BindView(R.id.evaluate_layout)
    ConstraintLayout evaluateLayout;

    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.vip_pay_layout)
    LinearLayout vip_pay_layout;
    @BindView(R.id.pl_star1)
    TextView plStar1;
    @BindView(R.id.pl_star2)
    TextView plStar2;
    @BindView(R.id.pl_star3)
    TextView plStar3;
    @BindView(R.id.pl_star4)
    TextView plStar4;
    @BindView(R.id.pl_star5)
    TextView plStar5;

    /**
     * Holds the five rating star views in order. initDate fills it, and showStar reads indexes 0
     * to 4.
     */
    private List<TextView> mTextViewlist = new ArrayList<>();

    /**
     * Filled by OrderStatus from each order poll and empty before that. The coordinate strings are
     * parsed with Double.valueOf when the route is drawn.
     */
    private String service_phone = "";
    private String service_lat = "";
    private String service_lng = "";
    /**
     * Selects the payment channel in toPay: 1 calls toAlipay, 2 calls toWxpay, 3 calls
     * repairOrderOfflinePay. The tap handlers set it.
     */
    private int mPaytype = 1;
    /**
     * Stays 0 until a star is tapped, and accomplishBt sends it as it is.
     */
    private int evaluate_star = 0;

    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener = null;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Makes only the first successful location fix move the camera, so later fixes do not pull the
     * map back while the user drags it.
     */
    private boolean isFirstLoc = true;
    /**
     * Runs the order-polling runnable on the main thread. onDestroy empties it to stop the
     * polling.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by every poll and -1 before the first one. Payment callbacks act only when it is above
     * 0.
     */
    private int mOrder_id = -1;
    /**
     * Copied from mOrder_id only in toPay, so rating and the onRestart refresh target the order
     * that was paid even if a later poll changes mOrder_id.
     */
    private int mPjOrder_id = -1;
    private LatLonPoint mlatLonPoint;
    /**
     * The user's position from the first fix. Route drawing returns early while it is null.
     */
    private LatLng mlatLng;
    private RouteSearch routeSearch;
    /**
     * One options object shared by both markers. Position, icon, draggable and flat are set again
     * before each addMarker call.
     */
    MarkerOptions markerOption = new MarkerOptions();
    private ServecenterAdapter servecenterAdapter;
    private MyLocationStyle myLocationStyle;
    private DoingOrderPresenter doingOrderPresenter;
    private SelectRepairOrderDetailPresenter selectRepairOrderDetailPresenter;
    private MypayPresenter mypayPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servecenter);
        // Binding must come before initaMap and initDate, because both read the bound views.
        ButterKnife.bind(this);
        // The MapView needs its onCreate before initaMap calls getMap.
        myMapView.onCreate(savedInstanceState);
        initaMap();
        initDate();
        doingOrderPresenter = new DoingOrderPresenter(this);
        doingOrderPresenter.SelectDoingOrderbean();

        // Re-posts itself after each run, so with the immediate query above and the 5000 ms first
        // delay, queries go out at 0 s, 5 s, 15 s, 25 s and so on until onDestroy removes it.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                doingOrderPresenter.SelectDoingOrderbean();
                mHandler.postDelayed(this, 10000);
            }
        };
        mHandler.postDelayed(r, 5000);

        mypayPresenter = new MypayPresenter(this);
        selectRepairOrderDetailPresenter = new SelectRepairOrderDetailPresenter(this);

    }

    @OnClick({R.id.backImg, R.id.servePhone_Bt, R.id.to_payBt, R.id.wx_pay_layout, R.id.vip_pay_layout, R.id.ali_pay_layout, R.id.accomplishBt, R.id.closeBt, R.id.pl_star1, R.id.pl_star2, R.id.pl_star3, R.id.pl_star4, R.id.pl_star5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.servePhone_Bt:
                // Before the first order arrives the phone is empty, so the tap does nothing.
                if (service_phone != null && !service_phone.equals("")) {
                    Utils.callPhone(this, service_phone, getSupportFragmentManager());
                }
                break;
            case R.id.accomplishBt:
                // Needs an id copied by toPay. The rating is sent even if no star was tapped, in
                // which case it is 0.
                if (mPjOrder_id >= 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", mPjOrder_id);
                    map.put("evaluate_star", evaluate_star);
                    showLoading();
                    selectRepairOrderDetailPresenter.evaluateRepairOrder(map);
                }
                break;
            case R.id.to_payBt:
                toPay();
                break;
            // Each channel tap stores its code and shows the selected icon on that channel only,
            // with the other two unselected.
            case R.id.wx_pay_layout:
                mPaytype = 2;
                aliImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_no_elect_pay));
                wxImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_elect_pay));
                vipImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_no_elect_pay));
                break;
            case R.id.vip_pay_layout:
                mPaytype = 3;
                aliImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_no_elect_pay));
                wxImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_no_elect_pay));
                vipImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_elect_pay));
                break;
            case R.id.ali_pay_layout:
                mPaytype = 1;
                aliImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_elect_pay));
                wxImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_no_elect_pay));
                vipImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_no_elect_pay));
                break;
            case R.id.closeBt:
                evaluateLayout.setVisibility(View.GONE);
                break;
            // Each star stores the 1-based rating and passes the 0-based index that showStar
            // expects.
            case R.id.pl_star1:
                evaluate_star = 1;
                showStar(0);
                break;
            case R.id.pl_star2:
                evaluate_star = 2;
                showStar(1);
                break;
            case R.id.pl_star3:
                evaluate_star = 3;
                showStar(2);
                break;
            case R.id.pl_star4:
                evaluate_star = 4;
                showStar(3);
                break;
            case R.id.pl_star5:
                evaluate_star = 5;
                showStar(4);
                break;
        }
    }

    /**
     * Lights every star up to and including starIndex and darkens the rest. For example, starIndex
     * 2 lights stars 1 to 3 and darkens 4 and 5. initDate must already have filled the list.
     */
    private void showStar(int starIndex){
        for (int j = 0; j < 5; j++) {
            if(j<=starIndex){
                mTextViewlist.get(j).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bright_star, 0, 0, 0);
            }else {
                mTextViewlist.get(j).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dark_star, 0, 0, 0);
            }
        }
    }


    /**
     * Sends only the order id. The result comes back through updateAlipay, updateWxpay or
     * updaterepairOrderOfflinePay, depending on mPaytype.
     */
    private void toPay(){
        mPjOrder_id = mOrder_id;
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOrder_id);
        showLoading();
        switch (mPaytype) {
            case 1:
                mypayPresenter.toAlipay(map);
                break;
            case 2:
                mypayPresenter.toWxpay(map);
                break;
            case 3:
                mypayPresenter.repairOrderOfflinePay(map);
                break;
        }
    }

    /**
     * The order of these adds fixes the index each star has in showStar.
     */
    private void initDate() {
        mTextViewlist.add(plStar1);
        mTextViewlist.add(plStar2);
        mTextViewlist.add(plStar3);
        mTextViewlist.add(plStar4);
        mTextViewlist.add(plStar5);
    }

    /**
     * The map settings run only while aMap is null, but the adapter and location setup run on each
     * call. Setting this activity as the location source makes the map hand its listener to
     * activate.
     */
    private void initaMap() {
        if (aMap == null) {
            aMap = myMapView.getMap();
            //初始化UI界面
            UiSettings uiSettings = aMap.getUiSettings();
            aMap.setLocationSource(this);// 设置定位监听
            uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            uiSettings.setZoomControlsEnabled(false);//不显示默认的放大缩小控件
            uiSettings.setZoomGesturesEnabled(true);//控制用户手势是否可以缩放地图/
            uiSettings.setLogoBottomMargin(-50);
            uiSettings.setScrollGesturesEnabled(true);//控制用户手势是否可以移动地图/
            uiSettings.setRotateGesturesEnabled(true);//设置地图旋转
            myLocationStyle = new MyLocationStyle();
            // Refreshes the location dot every 2000 ms.
            myLocationStyle.interval(2000);
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_marker));
            myLocationStyle.myLocationIcon(markerIcon);//定位点设置

            myLocationStyle.strokeColor(ContextCompat.getColor(this, R.color.blue3));//设置圆形的边框颜色
            myLocationStyle.radiusFillColor(ContextCompat.getColor(this, R.color.blue3));//设置圆形的填充颜色

            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);

        }
        // The adapter renders the info window that route drawing opens on the provider marker.
        servecenterAdapter = new ServecenterAdapter(this);
        aMap.setInfoWindowAdapter(servecenterAdapter);

        location();
    }

    /**
     * Creates the RouteSearch that OrderStatus needs, so this must run before the first poll
     * result arrives. It then starts continuous high-accuracy location every 2000 ms, with each
     * fix delivered to onLocationChanged.
     */
    private void location() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);//设置返回地址信息
        mLocationOption.setOnceLocation(false);//设置不只定位一次
        mLocationOption.setWifiActiveScan(true);//设置强制刷新WIFI
        mLocationOption.setMockEnable(false);//不允许模拟位置
        mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * The map calls this once my-location is enabled. The stored listener feeds the blue dot in
     * onLocationChanged.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * Only the first fix with error code 0 does any work: it zooms to level 14, stores mlatLng,
     * centres the camera and forwards the fix to the map listener. Later successful fixes change
     * nothing, and failed fixes are logged with their code and message.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                aMapLocation.getAddress();//地址
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码

                // 如果不设置标志位，此时再拖动地图时，它会不断将地图移动到当前的位置
                if (isFirstLoc) {
                    //设置缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    // Route drawing depends on this value, so routes found before the first fix
                    // are dropped.
                    mlatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    mlatLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                    //将地图移动到指定位置
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(mlatLng));
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    isFirstLoc = false;
                }
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Stops location updates, drops the polling runnable and releases the map. Without this, the
     * order query would keep firing after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        myMapView.onDestroy();
    }

    /**
     * The MapView must receive the activity's resume, pause and save-state events to keep its
     * rendering in step.
     */
    @Override
    protected void onResume() {
        super.onResume();
        myMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        myMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        myMapView.onSaveInstanceState(outState);
    }


    /**
     * Runs on every poll. Status 6 shows the payment panel with the real price and the provider.
     * Statuses 4 and 5 show the provider and hide payment. Status 9 tells the user the order was
     * cancelled and closes the screen. Any other status leaves the screen as it is. Statuses 4, 5
     * and 6 start a new route search on every poll, which redraws the map each time.
     */
    @Override
    public void updateDoingOrder(DoingOrderbean.DataBean dataBean) {
        mOrder_id = dataBean.getOrder_id();
        switch (dataBean.getOrder_status()) {
            case 6:
                //待支付
                moneyTv.setText("" + dataBean.getOrder_real_price());
                allPayLayout.setVisibility(View.VISIBLE);
                OrderStatus(dataBean);
                // For role type 1 the member payment option is hidden. Nothing in this class shows
                // it again.
                if (UserSp.getInstance().getMY_ROLETYPE() == 1) {
                    vip_pay_layout.setVisibility(View.GONE);
                }
                break;
            case 4:
                OrderStatus(dataBean);
                allPayLayout.setVisibility(View.GONE);
                break;
            case 5:
                OrderStatus(dataBean);
                allPayLayout.setVisibility(View.GONE);
                break;
            case 9:
                //订单已取消
                allPayLayout.setVisibility(View.GONE);
                XToast.make("订单已被取消").show();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the provider header and stores the provider's phone and coordinates for the call
     * button and route drawing. It then starts an asynchronous ride search from the order's
     * location to the provider's location. The coordinate strings must parse as doubles, or
     * Double.valueOf throws.
     */
    private void OrderStatus(DoingOrderbean.DataBean dataBean) {
        Glide.with(this).load(dataBean.getService_avatar()).into(heandCircleImage);
        nemaTv.setText(dataBean.getService_name());
        costTv.setText("预估维修报价：" + dataBean.getOrder_price() + "元");
        service_phone = dataBean.getService_phone();
        service_lat = dataBean.getService_lat();
        service_lng = dataBean.getService_lng();
        //骑行路线
        LatLonPoint servicePoint = new LatLonPoint(Double.valueOf(service_lat), Double.valueOf(service_lng));
        LatLonPoint orderPoint = new LatLonPoint(Double.valueOf(dataBean.getOrder_lat()), Double.valueOf(dataBean.getOrder_lng()));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(orderPoint, servicePoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        routeSearch.calculateRideRouteAsyn(query);

        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(star1);
        textViewList.add(star2);
        textViewList.add(star3);
        textViewList.add(star4);
        textViewList.add(star5);

        // Lights the first serviceStars star views. It expects 0 to 5, since the list holds five
        // views.
        int serviceStars = dataBean.getService_evaluate();


        // The stars are only set lit here. None are darkened, and a rating above 5 would index
        // past the list.
        if (serviceStars > 0) {
            for (int i = 0; i < serviceStars; i++) {
                textViewList.get(i).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_star_yes, 0, 0, 0);
            }
        }
    }

    /**
     * Rounds through the float's decimal string with half-up rounding, then converts back to
     * float. For example, 1.536f with scale 2 gives "1.536", which becomes 1.54. A negative scale
     * throws.
     */
    public static float round(float v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal bgNum1 = new BigDecimal(Float.toString(v));
        BigDecimal bgNum2 = new BigDecimal("1");
        return bgNum1.divide(bgNum2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Only ride queries are issued in this class, so the bus, drive and walk callbacks are left
     * empty.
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

    /**
     * Joins the polyline points of every step of every returned path into one list in order. It
     * then clears the map and redraws the user marker, the provider marker and the route, and
     * centres on the provider at zoom level 14.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        // A failed search, or one that ends before the first location fix, draws nothing.
        if (errorCode != 1000 || mlatLng == null) {
            return;
        }
        List<RidePath> pathList = rideRouteResult.getPaths();
        List<LatLng> routePoints = new ArrayList<LatLng>();
        //遍历所有Step，将散点坐标加入到坐标串中
        for (RidePath path : pathList) {
            List<RideStep> stepList = path.getSteps();
            for (RideStep step : stepList) {
                List<LatLonPoint> points = step.getPolyline();    //获取骑线坐标点
                for (LatLonPoint llp : points) {
                    routePoints.add(new LatLng(llp.getLatitude(), llp.getLongitude()));
                }
            }
        }
        // Clearing first stops markers and lines from stacking up, since every poll with status 4,
        // 5 or 6 triggers a new search.
        aMap.clear();
        //自身坐标
        markerOption.position(mlatLng);
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_marker)));
        markerOption.setFlat(false);//设置marker平贴地图效果
        aMap.addMarker(markerOption);
        //目标坐标
        float distanceKm = AMapUtils.calculateLineDistance(mlatLng, new LatLng(Double.valueOf(service_lat), Double.valueOf(service_lng))) / 1000;
        markerOption.position(new LatLng(Double.valueOf(service_lat), Double.valueOf(service_lng)));
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.title(round(distanceKm, 2) + "km");
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_horseman)));
        markerOption.setFlat(false);//设置marker平贴地图效果
        // Opens the info window straight away, so the distance title is visible without a tap.
        aMap.addMarker(markerOption).showInfoWindow();//将infowindow显示出来
        //添加线
        aMap.addPolyline(new PolylineOptions().addAll(routePoints).width(40).setUseTexture(true).geodesic(false).setCustomTexture(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.custtexture))).color(Color.argb(200, 0, 186, 31)));
        //设置缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        //将地图移动到指定位置
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(service_lat), Double.valueOf(service_lng))));

    }


    /**
     * Builds the WeChat pay request from the fields the server returned and sends it through the
     * shared API object. Without a supported WeChat install it only shows a toast.
     */
    @Override
    public void updateWxpay(Wxpaybean.DataBean dataBean) {
        if (MyUtils.isWxAppInstalledAndSupported(this)) {
            PayReq payReq = new PayReq();
            payReq.appId = dataBean.getAppId();//应用ID
            payReq.partnerId = dataBean.getPartnerId();//商户号
            payReq.prepayId = dataBean.getPrepayId();//预支付回话ID
            payReq.nonceStr = dataBean.getNonceStr();//随机串
            payReq.sign = dataBean.getSign();//签名
            payReq.packageValue = dataBean.getPackageType();
            payReq.timeStamp = dataBean.getTimeStamp();//时间戳
            BaseApp.getWxApi().sendReq(payReq);
        } else {
            XToast.make("请先安装微信客户端").show();
        }
    }

    /**
     * Ignores a null or empty order string. PayTask.pay blocks until the Alipay flow ends, so it
     * runs on a new thread, and its result string is posted to handler with what set to 1.
     */
    @Override
    public void updateAlipay(final String aliResult) {
        if (aliResult == null || aliResult.equals("")) {
        } else {

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(ServecenterActivity.this);
                    String result = alipay.pay(aliResult, true);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }
    /**
     * Created during field setup on the main thread, so handleMessage runs there and can show
     * toasts. It checks only the parsed status and treats "9000" as success. On success it
     * re-queries the order detail, whose status reaches updateorderStatus.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            if ("9000".equals(resultStatus)) {
                XToast.make("支付成功").show();
                if (mOrder_id > 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", mOrder_id);
                    selectRepairOrderDetailPresenter.SelectRepairOrderDetail(map);
                }
            } else {
                XToast.make("支付失败").show();
            }
        }
    };

    /**
     * Once the offline payment is accepted, it re-queries the order detail so the rating panel can
     * open through updateorderStatus.
     */
    @Override
    public void updaterepairOrderOfflinePay() {
        if (mOrder_id > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", mOrder_id);
            selectRepairOrderDetailPresenter.SelectRepairOrderDetail(map);
        }
    }

    /**
     * When the user comes back to this screen after a payment attempt, it re-checks the paid
     * order. Coming back from an outside payment app leads here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPjOrder_id > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", mPjOrder_id);
            selectRepairOrderDetailPresenter.SelectRepairOrderDetail(map);
        }

    }

    /**
     * Only status 7 changes the screen: it swaps the payment panel for the rating panel.
     */
    @Override
    public void updateorderStatus(int order_status) {
        if (order_status == 7) {
            evaluateLayout.setVisibility(View.VISIBLE);
            allPayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closing here also runs onDestroy, which stops polling and location.
     */
    @Override
    public void updateevaluateRepairOrder() {
        XToast.make("评价成功").show();
        finish();
    }
}
