/*
 * Resets a forgotten password with an SMS code. The get-code button validates the phone and asks
 * AlterCodepresenter for a code of type 2. Only when getCodesuccess is called back does the
 * 60-second TimeCounts start, which disables the button and shows the seconds left. The submit
 * button runs checkInput and, if every field passes, sends phone, new password and code through
 * ForgetPasswordPsesenter, closing the screen when updateSuccess is called back.
 */
package com.milevex.ldnsm.activity;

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
import com.milevex.ldnsm.myinterface.AlterCodeinterface;
import com.milevex.ldnsm.myinterface.ForgetPasswordinterface;
import com.milevex.ldnsm.mypresenter.AlterCodepresenter;
import com.milevex.ldnsm.mypresenter.ForgetPasswordPsesenter;

import java.util.HashMap;
import java.util.Map;

import toast.XToast;

public class ForgetPasswordActivity extends HttpActivity implements AlterCodeinterface, ForgetPasswordinterface {

    @BindView(R.id.phoneEdie)
    EditText phoneEdie;
    @BindView(R.id.getcodeTv)
    TextView getcodeTv;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.newPassEdit)
    EditText newPassEdit;
    @BindView(R.id.newPassEdits)
    EditText newPassEdits;
    private String phone;
    private TimeCounts mTime;
    private AlterCodepresenter alterCodepresenter;
    private ForgetPasswordPsesenter forgetPasswordPsesenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // Optional prefill from the caller. The field stays editable, and both requests read the
        // field rather than this value.
        phone=getIntent().getStringExtra("phone");
        if (phone!=null)
        phoneEdie.setText(phone);
        addTitleName("忘记密码");
        // Runs for 60,000 ms in total with a tick every 1,000 ms. It is started only after the
        // server confirms that a code was sent.
        mTime = new TimeCounts(60000, 1000);
        alterCodepresenter=new AlterCodepresenter(this);
        forgetPasswordPsesenter=new ForgetPasswordPsesenter(this);
    }

    @OnClick({R.id.getcodeTv, R.id.put_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getcodeTv:
                // Here the phone is checked untrimmed, unlike in checkInput, so spaces count
                // toward the 11 characters.
                if (phoneEdie.getText().toString() == null || "".equals(phoneEdie.getText().toString())) {
                    XToast.makeImg("请填写手机号码").errorImg().show();
                    return;
                } else if (phoneEdie.getText().toString().length() < 11) {
                    XToast.makeImg("手机号码错误").errorImg().show();
                    return;
                }
                showLoading();
                Map<String, Object> map=new HashMap<>();
                map.put("phone",phoneEdie.getText().toString());
                map.put("type",2);
                alterCodepresenter.getCode(map);
                break;
            case R.id.put_in:
                if (checkInput()) {
                    Map<String, Object> map1 = new HashMap<>();
                    // The values sent are the raw field texts, while checkInput checked trimmed
                    // copies of the phone and passwords.
                    map1.put("username", phoneEdie.getText().toString());
                    map1.put("password", newPassEdit.getText().toString());
                    map1.put("code", code.getText().toString());
                    showLoading();
                    forgetPasswordPsesenter.postNewPassword(map1);
                }
                break;
        }
    }

    @Override
    public void getCodesuccess() {
        mTime.start();
    }

    /**
     * Checks fields in screen order: phone, code, new password, confirmation, then that both
     * passwords match. The first failure shows its toast and returns false, so only one message
     * appears per tap. Passwords must be at least 6 characters after trimming; the code only has
     * to be non-empty.
     */
    private boolean checkInput() {
        String newCode;
        String passw;
        String confirmPassw;
        boolean valid = false;
        String trimmedPhone = phoneEdie.getText().toString().trim();
        if (trimmedPhone == null || "".equals(trimmedPhone)) {
            XToast.makeImg("请填写手机号码").errorImg().show();
            return valid;
        } else if (trimmedPhone.length() < 11) {
            XToast.makeImg("手机号码错误").errorImg().show();
            return valid;
        }
        newCode = code.getText().toString();
        if (newCode == null || "".equals(newCode)) {
            XToast.makeImg("请填写验证码").errorImg().show();
            return valid;
        }
        passw = newPassEdit.getText().toString().trim();
        if (passw == null || "".equals(passw)) {
            XToast.makeImg("新密码不能为空").errorImg().show();
            return valid;
        }else if (passw.length() < 6) {
            XToast.makeImg("新密码不小于六位数").errorImg().show();
            return valid;
        }
        confirmPassw = newPassEdits.getText().toString().trim();
        if (confirmPassw == null || "".equals(confirmPassw)) {
            XToast.makeImg("确认新密码不能为空").errorImg().show();
            return valid;
        }else if (confirmPassw.length() < 6) {
            XToast.makeImg("确认新密码不小于六位数").errorImg().show();
            return valid;
        }
        if (!confirmPassw.equals(passw)){
            XToast.makeImg("两个密码输入不一致").errorImg().show();
            return valid;
        }
        valid = true;
        return valid;
    }

    @Override
    public void updateSuccess() {
        finish();
    }

    class TimeCounts extends CountDownTimer {
        public TimeCounts(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Re-enables the button and restores its label once the 60 seconds have passed.
         */
        @Override
        public void onFinish() {
            getcodeTv.setClickable(true);
            getcodeTv.setText("发送验证码");
        }

        /**
         * Keeps the button disabled on every tick. The label shows the whole seconds left, so
         * 42,700 ms shows 42s.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            getcodeTv.setClickable(false);
            getcodeTv.setText((millisUntilFinished / 1000) + "s后可重发");
        }
    }

    /**
     * Cancels the countdown so that no tick or finish touches the views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTime!=null){
            mTime.cancel();
        }
    }
}
