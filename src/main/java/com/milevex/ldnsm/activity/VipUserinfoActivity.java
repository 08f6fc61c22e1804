/*
 * Shows the business the user belongs to and lets them switch to another one by invitation code or
 * leave it. onCreate calls selectBusinessInfo, which fills the name label and the code field and
 * remembers the code in strCode. Confirm compares the typed code with strCode and, only if they
 * differ, asks for confirmation in an XDialog before sending it; on success the info is loaded
 * again. Quit asks for confirmation, calls the sign-out endpoint and closes the screen on success.
 * Every request carries the stored token, and a non-200 reply shows the server message as a toast.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.BusinessCodebean;
import com.milevex.ldnsm.bean.BusinessInfobean;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.othershe.nicedialog.XDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.XToast;

public class VipUserinfoActivity extends HttpActivity {

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.code_edit)
    EditText codeEdit;

    /**
     * Business code from the last successful load; it is null until then, so before the first load
     * any non-empty input counts as a new code.
     */
    private String strCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_userinfo);
        ButterKnife.bind(this);
        addTitleName("企业会员信息");

        selectBusinessInfo();

    }

    public void selectBusinessInfo(){
        // An HttpModel is built with this activity before the static netApi() call, as in each
        // request in this class; the instance is not kept.
        new HttpModel<>(this);
        HttpModel.netApi().selectBusinessInfo(UserSp.getInstance().getTO_KEN()).enqueue(new Callback<BusinessInfobean>() {
            @Override
            public void onResponse(@NonNull Call<BusinessInfobean> call, @NonNull Response<BusinessInfobean> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode()==200){
                    BusinessInfobean.DataBean dataBean=response.body().getData();
                    if (dataBean!=null){
                        nameTv.setText("企业名称："+dataBean.getBusiness_name());
                        // The field is prefilled with the current code, so pressing confirm
                        // without editing it reaches the already-a-member branch.
                        codeEdit.setText(dataBean.getBusiness_code());
                        strCode=dataBean.getBusiness_code();
                    }
                }else {
                    XToast.make(""+response.body().getMsg()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BusinessInfobean> call, @NonNull Throwable t) {

            }
        });
    }

    @OnClick({R.id.cancel, R.id.confirm_tv, R.id.quit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.confirm_tv:
                // The input is trimmed, so input of only whitespace counts as empty, and leading
                // or trailing spaces are ignored when it is compared with strCode.
                String code = codeEdit.getText().toString().trim();
                if (code == null || code.equals("")) {
                    XToast.make("企业邀请码不为空").show();
                }else {
                    // A code that matches the loaded one sends no request; for example, if strCode
                    // is ABC and the user types " ABC ", the trimmed value equals it and only the
                    // toast shows.
                    if (code.equals(strCode)){
                        XToast.make("您已经是该企业会员").show();
                    }else {
                        // The request body is built before the dialog opens and the callback
                        // captures this map, so the code sent is the one read when confirm was
                        // pressed, not any later edit.
                        Map<String, Object> map = new HashMap<>();
                        map.put("business_code", code);
                        // The first button has no handler; only the second one starts the request.
                        new XDialog().setTitle("确认换绑")
                                .setBtn1("取消", null)
                                .setBtn2("确认", new XDialog.OnButtonClick() {
                                    @Override
                                    public void buttonClick(View v) {
                                        new HttpModel<>(VipUserinfoActivity.this);
                                        HttpModel.netApi().changeBusinessCode(UserSp.getInstance().getTO_KEN(),map).enqueue(new Callback<BusinessCodebean>() {
                                            @Override
                                            public void onResponse(@NonNull Call<BusinessCodebean> call, @NonNull Response<BusinessCodebean> response) {
                                                if (response.body() == null) {
                                                    return;
                                                }
                                                if (response.body().getCode()==200){
                                                    XToast.make("已绑定新企业").show();
                                                    // Reloading refreshes the name, the field and
                                                    // strCode, so pressing confirm again with the same
                                                    // code is then caught locally.
                                                    selectBusinessInfo();
                                                }else {
                                                    XToast.make(""+response.body().getMsg()).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(@NonNull Call<BusinessCodebean> call, @NonNull Throwable t) {

                                            }
                                        });
                                    }
                                }).show2bNoMsg(getSupportFragmentManager());
                    }

                }
                break;
            case R.id.quit_tv:
                // Leaving also needs confirmation; nothing is sent if the first button is chosen.
                new XDialog().setTitle("确认退出企业")
                        .setBtn1("取消", null)
                        .setBtn2("确认", new XDialog.OnButtonClick() {
                            @Override
                            public void buttonClick(View v) {
                                new HttpModel<>(VipUserinfoActivity.this);
                                HttpModel.netApi().signOutBusinessMember(UserSp.getInstance().getTO_KEN()).enqueue(new Callback<HunanNodateBean>() {
                                    @Override
                                    public void onResponse(@NonNull Call<HunanNodateBean> call, @NonNull Response<HunanNodateBean> response) {
                                        if (response.body() == null) {
                                            return;
                                        }
                                        if (response.body().getCode()==200){
                                            XToast.make("退出企业成功").show();
                                            // On success the screen is closed rather than
                                            // reloaded.
                                            finish();
                                        }else {
                                            XToast.make(""+response.body().getMsg()).show();
                                        }

                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<HunanNodateBean> call, @NonNull Throwable t) {

                                    }
                                });

                            }
                        }).show2bNoMsg(getSupportFragmentManager());
                break;
        }
    }

}
