/*
 * A form that creates a new address or edits an existing one, chosen by the "id" intent extra. In
 * edit mode the presenter loads the stored address, and updateSelectAddressDetai fills the fields
 * and region values. Otherwise the region and coordinates arrive through the EventBus subscriber
 * Event. Saving first runs isFillout, then sends either an update (with id) or an add. The
 * presenter's success callbacks toast and close the screen. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.MessageEvent;
import com.milevex.ldnsm.bean.SelectAddressDetaibean;
import com.milevex.ldnsm.myinterface.Addresslinterface;
import com.milevex.ldnsm.mypresenter.AddresslPresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.XToast;

public class AddresslActivity extends HttpActivity implements Addresslinterface {

    @BindView(R.id.edit_linkMan)
    EditText editLinkMan;
    @BindView(R.id.edit_linkPhone)
    EditText editLinkPhone;
    @BindView(R.id.add_addressTv)
    TextView addAddressTv;

    @BindView(R.id.edit_address)
    EditText editAddress;

    private AddresslPresenter  addresslPresenter;
    /**
     * An empty value means no region has been chosen or loaded yet, which isFillout treats as
     * missing.
     */
    private String mregeocodeAddress="";
    private int mid;

    /**
     * Boxed and null until Event or updateSelectAddressDetai sets them, which happens together
     * with mregeocodeAddress.
     */
    private Double  mlat;  /**  纬度 **/
    private Double mlng; /**  经度 **/

    private String province;
    private String city;
    private String district;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressl);
        ButterKnife.bind(this);
        // A missing extra yields -1.
        mid = getIntent().getIntExtra("id", -1);
        addresslPresenter =new AddresslPresenter(this);
        // Only a positive id enters edit mode; -1 or 0 opens an empty form for a new address.
        if (mid!=-1&&mid>0){
            addTitleName("编辑地址");
            Map<String,Object>  map =new HashMap<>();
            map.put("id",mid);
            showLoading();
            addresslPresenter.SelectAddressDetail(map);
        }else{
            addTitleName("新增地址");
        }
        // Stays registered until onDestroy, so location events posted while this screen is open
        // update its fields.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode delivers on the UI thread, which lets the handler set the text view
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        province = messageEvent.getProvince();
        city = messageEvent.getCity();
        district = messageEvent.getDistrict();
        mregeocodeAddress=messageEvent.getRegeocodeAddress();
        mlat=messageEvent.getLat();
        mlng=messageEvent.getLng();
        addAddressTv.setText(messageEvent.getRegeocodeAddress());
    }
    @OnClick({R.id.add_address_layout, R.id.conserve_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_address_layout:
                // Opens the location picker with request code 12.
                Intent intent =new Intent(this, LocationActivity.class);
                startActivityForResult(intent,12);
                break;
            case R.id.conserve_bt:
                if (isFillout()){
                    Map<String,Object>  map =new HashMap<>();
                    // Both branches send the same fields, with district under the key "area" and
                    // coordinates as strings from String.valueOf. Only the edit branch adds "id"
                    // and calls the update request.
                    if (mid!=-1&&mid>0){
                        map.put("linkMan",editLinkMan.getText().toString().trim());
                        map.put("linkPhone",editLinkPhone.getText().toString().trim());
                        map.put("province",province);
                        map.put("city",city);
                        map.put("area",district);
                        map.put("address",editAddress.getText().toString().trim());
                        map.put("lat",String.valueOf(mlat));
                        map.put("lng",String.valueOf(mlng));
                        map.put("id",mid);
                        showLoading();
                        addresslPresenter.PostupdateUserAddress(map);

                    }else{
                        map.put("linkMan",editLinkMan.getText().toString().trim());
                        map.put("linkPhone",editLinkPhone.getText().toString().trim());
                        map.put("province",province);
                        map.put("city",city);
                        map.put("area",district);
                        map.put("address",editAddress.getText().toString().trim());
                        map.put("lat",String.valueOf(mlat));
                        map.put("lng",String.valueOf(mlng));
                        showLoading();
                        addresslPresenter.PostaddUserAddress(map);
                    }
                }
                break;
        }
    }

    /**
     * Checks name, phone, region and detail address in that order, toasting only the first problem
     * and returning false. For example, phone "1380013800" has 10 digits, so it shows the format
     * error and returns false without checking the region. The only format rule is a length of
     * exactly 11 characters.
     */
    private boolean isFillout() {
        boolean IsFillOut=false;
        String name=editLinkMan.getText().toString().trim();
        String phone = editLinkPhone.getText().toString().trim();
        String address = editAddress.getText().toString().trim();
        if (name!=null&&!name.equals("")&&name.length()>=1){
            if (phone!=null&&!phone.equals("")&&phone.length()>=1){
                if (phone.length()!=11){
                    XToast.make("手机格式错误").show();
                    return  IsFillOut;
                }
                // A region is required even when the detail address is filled, because region
                // names and coordinates come only from the picker or the loaded record.
                if (mregeocodeAddress==null||mregeocodeAddress.equals("")){
                    XToast.make("请选择地址").show();
                    return  IsFillOut;
                }
                if (address!=null&&!address.equals("")&&address.length()>=1){
                    IsFillOut=true;
                    return  IsFillOut;
                }else{
                    XToast.make("请填写详细地址").show();
                }
            }else{
                XToast.make("请填写手机号码").show();
            }
        }else{
            XToast.make("请填写联系人").show();
        }
        return  IsFillOut;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering to the destroyed activity and no longer holds a
        // reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called by the presenter after a successful add; finish returns to the previous screen.
     */
    @Override
    public void updateaddUserAddress() {

        XToast.make("新增成功").show();
        finish();
    }

    /**
     * Called by the presenter after a successful edit, and closes the screen in the same way.
     */
    @Override
    public void updateupdateUserAddress() {

        XToast.make("编辑成功").show();
        finish();
    }

    @Override
    public void updateSelectAddressDetai(SelectAddressDetaibean.DataBean dataBean) {
        editLinkMan.setText(dataBean.getLink_man());
        editLinkPhone.setText(dataBean.getLink_phone());
        // Builds the region label by joining province, city and area with no separator, for
        // example "广东省"+"深圳市"+"南山区" gives "广东省深圳市南山区". This also makes mregeocodeAddress
        // non-empty, so an unchanged record passes isFillout.
        mregeocodeAddress=dataBean.getProvince()+dataBean.getCity()+dataBean.getArea();
        addAddressTv.setText(mregeocodeAddress);
        editAddress.setText(dataBean.getAddress());
        province=dataBean.getProvince();
        city =dataBean.getCity();
        district=dataBean.getArea();
        // Parses the stored coordinates so that saving without picking a new location resends the
        // original values.
        mlat=Double.valueOf(dataBean.getLat());
        mlng=Double.valueOf(dataBean.getLng());
    }
}
