/*
 * Shows the signed-in business's company record. onCreate sends a Retrofit request with the stored
 * token, and its callback fills the text views and loads the license image with Glide. The license
 * URL is kept in imgUrl, so tapping the image opens PhotoViewActivity with that URL and a
 * shared-element transition. The title action opens VipSituationActivity.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.BusinessInfobean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.XToast;

public class VipInfoActivity extends HttpActivity {
    @BindView(R.id.title_fun_tv)
    TextView titleFunTv;
    @BindView(R.id.business_code)
    TextView businessCode;
    @BindView(R.id.business_name)
    TextView businessName;
    @BindView(R.id.link_phone)
    TextView linkPhone;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.business_license_img)
    ImageView businessLicenseImg;
    /**
     * Set only by a successful response; the image click reads it, so before the reply arrives it
     * is still null.
     */
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_info);
        ButterKnife.bind(this);
        addTitleName("        企业信息");
        titleFunTv.setText("会员情况");
        selectBusinessInfo();
    }

    /**
     * enqueue runs the call asynchronously, and on Android Retrofit delivers callbacks on the main
     * thread, so views can be set directly.
     */
    public void selectBusinessInfo() {
        HttpModel httpModel = new HttpModel(this);
        httpModel.netApi().selectBusinessInfo(UserSp.getInstance().getTO_KEN()).enqueue(new Callback<BusinessInfobean>() {
            @Override
            public void onResponse(Call<BusinessInfobean> call, Response<BusinessInfobean> response) {
                // Only code 200 fills the fields. Otherwise the server message is shown; a null
                // message prints as "null". An HTTP error, without a body, or a reply after the
                // screen is gone, where the image loader would throw, changes nothing.
                if (response.body() == null || isDestroyed()) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    BusinessInfobean.DataBean mdata = response.body().getData();
                    // A code of 200 with no data leaves every view as it was.
                    if (mdata != null) {
                        businessCode.setText(mdata.getBusiness_code());
                        businessName.setText(mdata.getBusiness_name());
                        linkPhone.setText(mdata.getLink_phone());
                        // Province, city and area are joined with single spaces onto one line.
                        city.setText(mdata.getProvince() + " " + mdata.getCity() + " " + mdata.getArea());
                        address.setText(mdata.getAddress());
                        // The URL is saved before loading the image, so a tap can open the same
                        // picture that is shown.
                        imgUrl = mdata.getBusiness_license();
                        Glide.with(VipInfoActivity.this).load(mdata.getBusiness_license()).into(businessLicenseImg);
                    }
                } else {
                    XToast.make("" + response.body().getMsg()).show();
                }

            }

            @Override
            public void onFailure(Call<BusinessInfobean> call, Throwable t) {

            }
        });
    }

    @OnClick({R.id.title_fun_tv, R.id.business_license_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_fun_tv:
                startActivity(new Intent(VipInfoActivity.this, VipSituationActivity.class));
                break;
            case R.id.business_license_img:
                Intent intent = new Intent(this, PhotoViewActivity.class);
                List<String> photoUrl = new ArrayList<>();
                // The array always has exactly one element, the saved license URL, which is null
                // before a successful response.
                photoUrl.add(imgUrl);
                String photoarray[] = new String[photoUrl.size()];
                intent.putExtra("photoarray", photoUrl.toArray(photoarray));
                // The transition name "photoarray" ties businessLicenseImg to the matching shared
                // element in the photo viewer for the scene animation.
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(VipInfoActivity.this, businessLicenseImg, "photoarray").toBundle());
                break;
            default:
                break;
        }
    }
}
