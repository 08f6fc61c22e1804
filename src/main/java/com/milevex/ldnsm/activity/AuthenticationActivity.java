/*
 * Registration screen: the user asks the server for a verification code for a phone number, fills
 * in the code and a password, and submits them together with profile values already stored in
 * UserSp. The two presenters report back through getCodesuccess and updateRegister. A successful
 * code request starts a 60 second countdown that blocks re-sending. A successful registration
 * stores the user data and sets isRegisterBt, which turns the same button into a link to the
 * enterprise form in AuthenticationActivty.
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

import java.util.HashMap;
import java.util.Map;

import toast.XToast;

public class AuthenticationActivity extends HttpActivity implements AlterCodeinterface, RegisterInterface {
    /**
     * Started only in getCodesuccess, so a failed code request leaves the resend label clickable;
     * cancelled in onDestroy.
     */
    private TimeCounts mTime;
    private AlterCodepresenter alterCodepresenter;
    @BindView(R.id.newPassEdit)
    EditText newPassEdit;
    @BindView(R.id.codeEdit)
    EditText codeEdit;
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.getCodeTv)
    TextView getCodeTv;
    @BindView(R.id.RegisterBt)
    TextView RegisterBt;
    private RegisterPresenter registerPresenter;
    /**
     * False until updateRegister runs; it decides whether the register button submits the form or
     * moves on to the next screen.
     */
    private boolean isRegisterBt = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
        addTitleName("注册");
        // 60000 ms total with a tick every 1000 ms, so the label counts down from about 59 seconds
        // before onFinish restores it.
        mTime = new TimeCounts(60000, 1000);
        // Both presenters take this activity as their callback receiver, which is why it
        // implements both interfaces.
        alterCodepresenter = new AlterCodepresenter(this);
        registerPresenter = new RegisterPresenter(this);
    }
    @OnClick({R.id.getCodeTv, R.id.RegisterBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCodeTv:
                if (phoneEdit.getText().toString() != null && !"".equals(phoneEdit.getText().toString())) {
                    // Length is checked on the untrimmed text but the trimmed text is sent; for
                    // example "1380013" (7 characters) shows the error, while 11 or more
                    // characters passes.
                    if (phoneEdit.getText().toString().length() < 11) {
                        XToast.makeImg("手机号码错误").errorImg().show();
                    } else {
                        // The loading indicator goes up before the request and stays until the
                        // presenter or the base class responds.
                        showLoading();
                        Map<String, Object> map = new HashMap<>();
                        map.put("phone", phoneEdit.getText().toString().trim());
                        map.put("type", 1);
                        alterCodepresenter.getCode(map);
                    }
                } else {
                    XToast.makeImg("请填写手机号码").errorImg().show();
                }
                break;
            case R.id.RegisterBt:
                // Once registration has succeeded, a second tap opens the enterprise form and
                // finishes this screen, so the registration is not sent again.
                if(isRegisterBt){
                    startActivity(new Intent(AuthenticationActivity.this, AuthenticationActivty.class));
                    finish();
                }else {
                if (checkInput()) {
                    Map<String, Object> register = new HashMap<>();
                    register.put("username", phoneEdit.getText().toString().trim());
                    register.put("password", newPassEdit.getText().toString().trim());
                    register.put("code", codeEdit.getText().toString().trim());
                    // Avatar, nickname and openid come from values already held in UserSp, not
                    // from this form.
                    register.put("avatarUrl", UserSp.getInstance().getHEAD_PIC_URL());
                    register.put("nickname", UserSp.getInstance().getNICK_NAME());
                    register.put("openid", UserSp.getInstance().getOPEN_ID());
                    register.put("roleType",3);
                    showLoading();
                    // The result arrives asynchronously in updateRegister; nothing after this call
                    // depends on it.
                    registerPresenter.toRegister(register);
                  }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getCodesuccess() {
        mTime.start();//开始倒计时
    }

    @Override
    public void updateRegister(Registerbean.DataBean registerbean) {
        // This uses the context-taking getInstance, unlike the calls in onViewClicked; the second
        // argument is always passed as an empty string.
        UserSp.getInstance(AuthenticationActivity.this).setUserDate(registerbean.getRoleType(), "",
                registerbean.getUser_id(), registerbean.getNickname(), registerbean.getAvatar_url());
        XToast.make("注册成功").show();
        // Only the label and the flag change here; the user stays on this screen until the button
        // is tapped again.
        RegisterBt.setText("下一步（填写资料）");
        isRegisterBt = true ;
    }

    /**
     * Checks fields in order (phone, code, password) and shows a toast for the first one that
     * fails; it returns true only when all pass. The code is not trimmed, so a code made only of
     * spaces passes; a trimmed password such as "12345" fails the six-character minimum, while
     * "123456" passes.
     */
    private boolean checkInput() {
        boolean isPostdata=false;
        String phone = phoneEdit.getText().toString().trim();
        if (phone != null && !"".equals(phone)) {
            if (phone.length() < 11) {
                XToast.makeImg("手机号码错误").errorImg().show();
            } else {
                String code = codeEdit.getText().toString();
                if (code != null && !"".equals(code)) {
                    String newPass = newPassEdit.getText().toString().trim();
                    if (newPass != null && !"".equals(newPass)) {
                        if (newPass.length() < 6) {
                            XToast.makeImg("密码不小于六位数").errorImg().show();
                        } else {
                            isPostdata= true;
                        }
                    } else {
                        XToast.makeImg("密码不能为空").errorImg().show();
                    }
                }else {
                    XToast.makeImg("请填写验证码").errorImg().show();
                }
            }
        } else {
            XToast.makeImg("请填写手机号码").errorImg().show();
        }
        return isPostdata;
    }
    /**
     * 验证码计时器
     */
    class TimeCounts extends CountDownTimer {
        public TimeCounts(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Click is disabled on every tick; for example 45300 ms left shows 45 seconds, because
            // the division is integer.
            getCodeTv.setClickable(false);
            getCodeTv.setText((millisUntilFinished / 1000) + "s后可重发");
        }
        @Override
        public void onFinish() {
            // Re-enabled only when the full countdown ends; cancel in onDestroy skips this.
            getCodeTv.setClickable(true);
            getCodeTv.setText("发送验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to the views of a destroyed activity.
        if (mTime != null) {
            mTime.cancel();
        }
    }

}
