/*
 * Shows the about page, fetching the text from the server's system settings with the stored token
 * and rendering it as HTML. The request runs asynchronously, and the text view is only updated
 * when the response carries data.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.SelectSystemSettingbean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutLdnsmActivity extends HttpActivity {

    @BindView(R.id.about_tv)
    TextView aboutTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ldnsm);
        ButterKnife.bind(this);
        addTitleName("关于轮到你上门");
        // The instance is created only for its effect before the static netApi() call and is not
        // stored.
        new HttpModel<>(this);
        // Retrofit delivers the enqueued callbacks on the Android main thread, so setting the text
        // view inside them is allowed.
        HttpModel.netApi().selectSystemSetting(UserSp.getInstance().getTO_KEN()).enqueue(new Callback<SelectSystemSettingbean>() {
            @Override
            public void onResponse(Call<SelectSystemSettingbean> call, Response<SelectSystemSettingbean> response) {
                // A response with no body, such as a non-success HTTP status, leaves the text
                // untouched.
                if (response.body() == null) {
                    return;
                }
                SelectSystemSettingbean.DataBean data = response.body().getData();
                if (data!=null){
                    aboutTv.setText(Html.fromHtml(data.getAbout_content()));
                }
            }

            // Network failures are ignored, and the view keeps whatever text the layout gives it.
            @Override
            public void onFailure(Call<SelectSystemSettingbean> call, Throwable t) {

            }
        });
    }
}
