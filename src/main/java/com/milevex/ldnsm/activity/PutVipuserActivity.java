/*
 * Sends the enterprise code the user typed, together with the saved token, to changeBusinessCode,
 * and closes the screen on success. A loading indicator covers the request and is dismissed on
 * every reply and on failure. Server messages are shown for rejected codes, and the screen stays
 * open so the user can retry.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.BusinessCodebean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.XToast;

/**
 * A personal user (role 1) joins an enterprise as its member by typing the enterprise's code.
 * Myfragment reloads the profile on its next resume, so the new role shows there.
 */
public class PutVipuserActivity extends HttpActivity {

    @BindView(R.id.business_code_edit)
    EditText businessCodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_vipuser);
        ButterKnife.bind(this);
        addTitleName("认证为企业会员");
    }

    @OnClick(R.id.put_vip_bt)
    public void onViewClicked() {
        // The input is trimmed, so a code made only of spaces is rejected as empty.
        String code = businessCodeEdit.getText().toString().trim();
        if (code.equals("")) {
            XToast.make("企业邀请码不为空").show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("business_code", code);
        showLoading();
        new HttpModel<>(this);
        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread, so the UI can be touched in them.
        HttpModel.netApi().changeBusinessCode(UserSp.getInstance().getTO_KEN(), map).enqueue(new Callback<BusinessCodebean>() {
            @Override
            public void onResponse(@NonNull Call<BusinessCodebean> call, @NonNull Response<BusinessCodebean> response) {
                dismissLoading();
                // With no body, the screen simply stays open with no message.
                if (response.body() == null) {
                    return;
                }
                // Only code 200 counts as success; any other code shows the server's msg, turned
                // into a string by the concatenation.
                if (response.body().getCode() == 200) {
                    XToast.make("已成为企业会员").show();
                    finish();
                } else {
                    XToast.make("" + response.body().getMsg()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BusinessCodebean> call, @NonNull Throwable t) {
                // A network failure only removes the loading indicator, so the typed code stays in
                // place for another try.
                dismissLoading();
            }
        });
    }
}
