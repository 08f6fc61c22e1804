/*
 * Requests a single high-accuracy AMap fix with address and shows the address. On confirm it posts
 * the province, city, district, address, latitude and longitude of the last good fix through
 * EventBus, then finishes. onLocationChanged is the only writer of mLocation; the relocate button
 * restarts the client, and onDestroy stops and frees it.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import toast.XToast;

/**
 * Locates the user once and, on confirm, posts the place as a MessageEvent (read by
 * AddresslActivity and StoreFragment), then closes.
 */
public class LocationActivity extends HttpActivity implements AMapLocationListener {

    @BindView(R.id.location_address_tv)
    TextView locationAddressTv;
    private AMapLocationClient mLocationClient;
    /**
     * The last good fix; null until one arrives.
     */
    private AMapLocation mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        addTitleName("选择位置");
        // Built on the application context rather than the activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // In single-shot mode each startLocation call yields one callback, which is why the
        // relocate button just calls startLocation again.
        option.setOnceLocation(true);
        // Network timeout in milliseconds, 20 seconds.
        option.setHttpTimeOut(20000);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        // Error code 0 marks a usable fix; a failed retry leaves the earlier fix in mLocation, so
        // confirm can still post it while the text shows the failure.
        if (amapLocation.getErrorCode() == 0) {
            mLocation = amapLocation;
            locationAddressTv.setText(amapLocation.getAddress());
        } else {
            locationAddressTv.setText("定位失败，请重新定位");
            Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode()
                    + ", errInfo:" + amapLocation.getErrorInfo());
        }
    }

    @OnClick({R.id.relocation_tv, R.id.confirm_location_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relocation_tv:
                locationAddressTv.setText("正在定位...");
                mLocationClient.startLocation();
                break;
            case R.id.confirm_location_bt:
                // Keeps the event from being built before the first good fix exists.
                if (mLocation == null) {
                    XToast.make("正在定位，请稍后").show();
                    return;
                }
                EventBus.getDefault().post(new MessageEvent(mLocation.getProvince(), mLocation.getCity(),
                        mLocation.getDistrict(), mLocation.getAddress(),
                        mLocation.getLatitude(), mLocation.getLongitude()));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running request before the client is destroyed.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }
}
