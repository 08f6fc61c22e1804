/*
 * Collects an after-sales service request for one order. onCreate reads the order id, asks the
 * presenter for the default address and attaches a 500-character counter to the remark box. Clicks
 * open the address list, pick a repair time or choose "as soon as possible". The put_in button
 * validates address, time and remark, then posts them with the user token through HttpModel's
 * addServiceOrder. Returning to the screen reloads the address in onRestart, so a choice made in
 * AddresslistActivity shows up. A 200 code closes the screen, and any other code shows the
 * server's message.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.TimeSelectorDialogUtil;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.SelectDefaultAddressbean;
import com.milevex.ldnsm.bean.SelectRepairListbean;
import com.milevex.ldnsm.myinterface.SelectDefaultAddressinterface;
import com.milevex.ldnsm.mypresenter.SelectDefaultAddressPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.XToast;

public class SaleSrverActivity extends HttpActivity implements SelectDefaultAddressinterface {
    @BindView(R.id.nikeName_tv)
    TextView nikeNameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.have_select_layout)
    LinearLayout haveSelectLayout;
    @BindView(R.id.no_select_layout)
    LinearLayout noSelectLayout;
    @BindView(R.id.time_Tv)
    TextView timeTv;
    @BindView(R.id.immediatelyTv)
    TextView immediatelyTv;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.num_tv)
    TextView numTv;

    private TextWatcher mTextWatcher;
    private int id;
    private SelectDefaultAddressPresenter selectDefaultAddressPresenter;
    /**
     * -1 means no address is available; it is set only by updateSelectDefaultAddress.
     */
    private int maddress_id = -1;
    /**
     * Holds three states: "-1" when nothing is chosen, which blocks submitting; "" for as soon as
     * possible; otherwise the picked time string.
     */
    private String repairTime = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_srver);
        ButterKnife.bind(this);
        addTitleName("售后服务");
        id = getIntent().getIntExtra("id", 0);
        selectDefaultAddressPresenter = new SelectDefaultAddressPresenter(this);
        selectDefaultAddressPresenter.SelectDefaultAddress();
        initEditNum();
        // initEditNum must run first, or a null watcher would be registered here.
        contentEdit.addTextChangedListener(mTextWatcher);
    }

    private void initEditNum() {
        mTextWatcher = new TextWatcher() {
            private CharSequence text;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置 ,超过最大数后记录刪除**/
                editStart = contentEdit.getSelectionStart();
                editEnd = contentEdit.getSelectionEnd();
                // The counter shows the current length, e.g. 12 characters show "12/500".
                numTv.setText(text.length() + "/500");
                // Past 500, it deletes from one character before the selection start to the
                // selection end, e.g. removing a 501st character typed at the end, then writes the
                // text back.
                if (text.length() > 500) {
                    s.delete(editStart - 1, editEnd);
                    contentEdit.setText(s);
                    contentEdit.setSelection(editStart);
                }
            }
        };
    }

    @OnClick({R.id.have_select_layout, R.id.no_select_layout, R.id.select_time_layout, R.id.immediatelyTv, R.id.put_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.have_select_layout:
                startActivity(new Intent(SaleSrverActivity.this, AddresslistActivity.class));
                break;
            case R.id.no_select_layout:
                startActivity(new Intent(SaleSrverActivity.this, AddresslistActivity.class));
                break;
            case R.id.select_time_layout:
                TimeSelectorDialogUtil.TimePicker(SaleSrverActivity.this, new TimeSelectorDialogUtil.SetTimeSelector() {
                    @Override
                    public void Time(String time) {
                        repairTime = time;
                        timeTv.setText(time);
                    }
                });
                break;
            case R.id.immediatelyTv:
                XToast.make("已选择尽快安装").show();
                // The empty string differs from the "-1" unset value, so this choice passes the
                // time check on submit.
                repairTime = "";
                timeTv.setText("");
                break;
            case R.id.put_in:
                Map<String, Object> map = new HashMap<>();
                // Checks run in the order address, time, remark; the first failing check shows a
                // toast and stops the submit.
                if (maddress_id == -1) {
                    XToast.make("请选择地址").show();
                    return;
                }
                if (repairTime.equals("-1")) {
                    XToast.make("请选择安装时间").show();
                    return;
                }
                // The text is trimmed, so a remark of only spaces counts as empty.
                String editStr = contentEdit.getText().toString().trim();
                if (editStr == null || editStr.equals("")) {
                    XToast.make("请填写备注").show();
                    return;
                }
                map.put("orderId", id);
                map.put("addressId", maddress_id);
                map.put("repairTime", repairTime);
                map.put("remark", editStr);
                showLoading();
                postDate(map);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (selectDefaultAddressPresenter != null) {
            selectDefaultAddressPresenter.SelectDefaultAddress();
        }
    }

    @Override
    public void updateSelectDefaultAddress(SelectDefaultAddressbean.DataBean dataBean) {
        // A null result means there is no default address: the empty layout shows and the id is
        // reset so submit is blocked.
        if (dataBean == null) {
            haveSelectLayout.setVisibility(View.GONE);
            noSelectLayout.setVisibility(View.VISIBLE);
            maddress_id = -1;
        } else {
            maddress_id = dataBean.getId();
            haveSelectLayout.setVisibility(View.VISIBLE);
            noSelectLayout.setVisibility(View.GONE);
            nikeNameTv.setText(dataBean.getLink_man() + "    " + dataBean.getLink_phone());
            addressTv.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getArea() + dataBean.getAddress());
        }
    }

    @Override
    public void updateSelectRepairList(List<SelectRepairListbean.DataBean.RepairListBean> list, String car_cost) {

    }

    @Override
    public void updateselectSystemSetting(String Custom_phone) {

    }

    private void postDate(Map<String, Object> map) {
        // An HttpModel is built with this activity before netApi() is used; the instance itself is
        // not kept.
        new HttpModel<>(SaleSrverActivity.this);
        HttpModel.netApi().addServiceOrder(UserSp.getInstance().getTO_KEN(), map).enqueue(new Callback<HunanNodateBean>() {
            @Override
            public void onResponse(Call<HunanNodateBean> call, final Response<HunanNodateBean> response) {
                HunanNodateBean body = response.body();
                // A null body shows nothing; only code 200 counts as success and closes the
                // screen.
                if (body != null) {
                    if (body.getCode() == 200) {
                        XToast.make("提交成功").show();
                        finish();
                    } else {
                        XToast.make("" + body.getMsg()).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<HunanNodateBean> call, Throwable t) {

            }
        });
    }

}
