/*
 * Changes the user's password with the token held in UserSp. The confirm button first runs
 * isEditlaw, which reads and trims the three fields into oldPwdstr, newPwd and confirmPwd. Only if
 * that check passes does it send oldPwd and newPwd through changePwd. A code of 200 shows a
 * success message and closes the screen, any other code shows the server's msg, and a network
 * failure shows a generic message.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import toast.XToast;

public class CorrectPasswordActivity extends HttpActivity {

    /**
     * These three are set by isEditlaw and read by the request, so isEditlaw must run before the
     * map is built.
     */
    private String oldPwdstr;
    private String newPwd;
    private String confirmPwd;
    @BindView(R.id.edit_former_passw)
    EditText editFormerPassw;
    @BindView(R.id.edit_new_passw)
    EditText editNewPassw;
    @BindView(R.id.edit_qr_new_passw)
    EditText editQrNewPassw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_password);
        ButterKnife.bind(this);
        addTitleName("修改密码");


    }

    @OnClick(R.id.affirm_bt)
    public void onViewClicked() {
        if (isEditlaw()) {
            //提交到后台
            showLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("oldPwd", oldPwdstr);
            map.put("newPwd", newPwd);
            new HttpModel<>(this).netApi().changePwd(UserSp.getInstance().getTO_KEN(), map).enqueue(new retrofit2.Callback<HunanNodateBean>() {
                @Override
                public void onResponse(Call<HunanNodateBean> call, Response<HunanNodateBean> response) {
                    dismissLoading();
                    // A reply without a body only hides the loading indicator and shows no
                    // message.
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getCode() == 200) {
                        XToast.make("修改成功").show();
                        finish();
                    } else {
                        // The "" + prefix turns a null msg into the text "null" instead of
                        // throwing.
                        XToast.make("" + response.body().getMsg()).show();
                    }
                }

                @Override
                public void onFailure(Call<HunanNodateBean> call, Throwable t) {
                    dismissLoading();
                    XToast.make("网络开小差啦...").show();
                }
            });
        }
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: empty old password,
     * empty new password, empty confirmation, then mismatch. Because of trimming, a field holding
     * only spaces counts as empty.
     */
    private boolean isEditlaw() {
        oldPwdstr = editFormerPassw.getText().toString().trim();
        if (oldPwdstr.equals("") || oldPwdstr == null) {
            XToast.make("请输入旧密码").show();
            return false;
        }
        newPwd = editNewPassw.getText().toString().trim();
        if (newPwd.equals("") || newPwd == null) {
            XToast.make("请输入新密码").show();
            return false;
        }

        confirmPwd = editQrNewPassw.getText().toString().trim();
        if (confirmPwd.equals("") || confirmPwd == null) {
            XToast.make("请确认新密码").show();
            return false;
        }
        // Both values are trimmed before this comparison, so "abc" and " abc " count as equal.
        // Only newPwd is sent; confirmPwd serves only this check.
        if (!newPwd.equals(confirmPwd)) {
            XToast.make("两次新密码输入不一致").show();
            return false;
        }

        return true;
    }
}
