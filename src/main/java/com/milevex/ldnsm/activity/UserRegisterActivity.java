/*
 * Drives a phone-number registration screen: it first asks the server to send an SMS verification
 * code, then submits the phone, password, code and profile values held in UserSp. The role type
 * depends on whether a recommendation code was entered. Two presenters make the network calls and
 * report back through getCodesuccess and updateRegister, which this activity implements. A
 * successful code request starts a 60-second countdown that blocks resending until it ends, and
 * onDestroy cancels it. A successful registration stores the returned user data, calls finishAll
 * on ActivityLifecycleManage and opens the login screen.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.Registerbean;
import com.milevex.ldnsm.myinterface.AlterCodeinterface;
import com.milevex.ldnsm.myinterface.RegisterInterface;
import com.milevex.ldnsm.mypresenter.AlterCodepresenter;
import com.milevex.ldnsm.mypresenter.RegisterPresenter;

import fjyj.mvp.ActivityLifecycleManage;

import java.util.HashMap;
import java.util.Map;

import toast.XToast;

public class UserRegisterActivity extends HttpActivity implements AlterCodeinterface, RegisterInterface {
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.codeEdit)
    EditText codeEdit;
    @BindView(R.id.getCodeTv)
    TextView getCodeTv;
    @BindView(R.id.newPassEdit)
    EditText newPassEdit;
    @BindView(R.id.edit_relation_code)
    EditText editRelationCode;
    /**
     * Created once in onCreate and started only from getCodesuccess, so the resend lock begins
     * only after the server has accepted the code request.
     */
    private TimeCounts mTime;
    private AlterCodepresenter alterCodepresenter;
    private RegisterPresenter registerPresenter;
    private String headimgurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        ButterKnife.bind(this);
        addTitleName("注册");
        // The timer runs 60000 ms in total and ticks every 1000 ms; onTick divides the remaining
        // time by 1000 with integer division, so 42500 ms left shows as 42.
        mTime = new TimeCounts(60000, 1000);
        alterCodepresenter = new AlterCodepresenter(this);
        registerPresenter = new RegisterPresenter(this);
    }


    @OnClick({R.id.gotoLoginTv, R.id.getCodeTv, R.id.RegisterBt, R.id.enterprise_user_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gotoLoginTv:
                finish();
                break;
            case R.id.getCodeTv:
                // Only an empty field or one shorter than 11 characters is rejected, and longer
                // input passes. The length is measured before trimming, while the value sent is
                // trimmed.
                if (phoneEdit.getText().toString() == null || "".equals(phoneEdit.getText().toString())) {
                    XToast.makeImg("请填写手机号码").errorImg().show();
                } else {
                    if (phoneEdit.getText().toString().length() < 11) {
                        XToast.makeImg("手机号码错误").errorImg().show();
                    } else {
                        showLoading();
                        Map<String, Object> map = new HashMap<>();
                        map.put("phone", phoneEdit.getText().toString().trim());
                        map.put("type", 1);
                        alterCodepresenter.getCode(map);
                    }
                }
                break;
            case R.id.RegisterBt:
                // checkInput shows its own toast on the first failed rule, so this branch has
                // nothing to report when it returns false.
                if (checkInput()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("username", phoneEdit.getText().toString().trim());
                    map.put("password", newPassEdit.getText().toString().trim());
                    map.put("code", codeEdit.getText().toString().trim());
                    // Avatar, nickname and openid are read from the UserSp singleton as they were
                    // stored earlier, and are sent even if they are empty.
                    map.put("avatarUrl", UserSp.getInstance().getHEAD_PIC_URL());
                    map.put("nickname", UserSp.getInstance().getNICK_NAME());
                    map.put("openid", UserSp.getInstance().getOPEN_ID());

                    String RelationCode = editRelationCode.getText().toString().trim();
                    // business_code is always present in the request: with a code the request
                    // carries roleType 2 and the code, and without one it carries roleType 1 and
                    // an empty string.
                    if (RelationCode != null && !RelationCode.equals("")) {
                        //有推荐码
                        map.put("roleType", 2);
                        map.put("business_code", RelationCode);
                    } else {
                        //没有推荐码
                        map.put("roleType", 1);
                        map.put("business_code", "");
                    }
                    showLoading();
                    registerPresenter.toRegister(map);
                }
                break;
            case R.id.enterprise_user_register:
                // Finishing after starting the enterprise flow keeps this screen out of the back
                // stack.
                startActivity(new Intent(UserRegisterActivity.this, AuthenticationActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Rules are checked in this order: phone not empty, phone at least 11 characters, code not
     * empty, password not empty, password at least 6 characters. The first failure shows its toast
     * and leaves the result false. For example, phone "13800000000", code "1234" and password
     * "12345" pass the first three rules and stop at the length rule. The code is not trimmed, so
     * a code made only of spaces counts as filled.
     */
    private boolean checkInput() {
        boolean isCorrect = false;
        String phone = phoneEdit.getText().toString().trim();
        if (phone != null && !"".equals(phone)) {
            if (phone.length() < 11) {
                XToast.makeImg("手机号码错误").errorImg().show();
            } else {
                String code = codeEdit.getText().toString();
                if (code != null && !"".equals(code)) {
                    String passw = newPassEdit.getText().toString().trim();
                    if (passw != null && !"".equals(passw)) {
                        if (passw.length() < 6) {
                            XToast.makeImg("密码不小于六位数").errorImg().show();
                        } else {
                            isCorrect = true;
                        }
                    } else {
                        XToast.makeImg("密码不能为空").errorImg().show();
                    }
                } else {
                    XToast.makeImg("请填写验证码").errorImg().show();
                }
            }
        } else {
            XToast.makeImg("请填写手机号码").errorImg().show();
        }
        return isCorrect;

    }

    @Override
    public void getCodesuccess() {
        mTime.start();
    }

    @Override
    public void updateRegister(Registerbean.DataBean dataBean) {
        XToast.make("注册成功").show();
        UserSp.getInstance(this).setUserDate(dataBean.getRoleType(), dataBean.getToken(), dataBean.getUser_id(), dataBean.getNickname(), dataBean.getAvatar_url());
        // User data is saved before the other screens are finished, so the login screen started
        // next can read it.
        ActivityLifecycleManage.getInstance().finishAll();
        startActivity(new Intent(UserRegisterActivity.this, UserLoginActivity.class));
    }

    /**
     * An inner class, so its callbacks change getCodeTv on the enclosing activity; onDestroy must
     * cancel it to stop it touching views afterwards.
     */
    class TimeCounts extends CountDownTimer {
        public TimeCounts(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the tap and the original label only when the full 60 seconds have run out.
            getCodeTv.setClickable(true);
            getCodeTv.setText("发送验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The view is set unclickable again on every tick, which keeps it locked for the whole
            // countdown.
            getCodeTv.setClickable(false);
            getCodeTv.setText(millisUntilFinished / 1000 + "s后可重发");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTime != null) {
            mTime.cancel();
        }
    }
}
