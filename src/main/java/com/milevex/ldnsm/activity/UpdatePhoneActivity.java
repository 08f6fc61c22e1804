/*
 * Lets the user replace the account's phone number. The current number arrives in the "phone"
 * intent extra and is only displayed. The new number is checked locally, a verification code is
 * requested through AlterCodepresenter, and the new number plus the code are submitted through
 * UpdatePhonePresenter. The presenters answer through getCodesuccess and updateChangePhone, the
 * two interfaces this activity implements. A successful code request starts the 60-second
 * TimeCounts countdown, which keeps the resend label unclickable until it finishes. onDestroy
 * cancels the countdown.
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
import com.milevex.ldnsm.myinterface.UpdatePhoneinterface;
import com.milevex.ldnsm.mypresenter.AlterCodepresenter;
import com.milevex.ldnsm.mypresenter.UpdatePhonePresenter;

import java.util.HashMap;
import java.util.Map;

import toast.XToast;

/**
 * 更换手机号
 */
public class UpdatePhoneActivity extends HttpActivity implements AlterCodeinterface, UpdatePhoneinterface {


    @BindView(R.id.newPhone_edit)
    EditText newPhoneEdit;

    @BindView(R.id.code_edit)
    EditText codeEdit;

    @BindView(R.id.getCod_tv)
    TextView getCodTv;
    private AlterCodepresenter alterCodepresenter;
    /**
     * Single countdown instance: getCodesuccess starts it and onDestroy cancels it.
     */
    private TimeCounts mTime;
    private UpdatePhonePresenter updatePhonePresenter;
    private String mphone;

    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
        addTitleName("修改手机号码");
        // 60000 ms in total with a 1000 ms interval gives about one onTick per second, so the
        // label counts down from near 60 seconds before onFinish restores it.
        mTime= new TimeCounts(60000, 1000);//构造CountDownTimer对象
        alterCodepresenter=new AlterCodepresenter(this);
        updatePhonePresenter=new UpdatePhonePresenter(this);


        // Display only; neither request uses mphone. Both requests send the number typed into
        // newPhoneEdit.
        mphone=getIntent().getStringExtra("phone");
        if(mphone!=null) {
            phoneTv.setText(mphone);
        }
    }

    @OnClick({R.id.getCod_tv, R.id.put_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCod_tv:
                // The new number must be non-empty and at least 11 characters long. The length is
                // measured before trimming, but the value sent is trimmed.
                if(newPhoneEdit.getText().toString()==null||"".equals(newPhoneEdit.getText().toString())){
                    XToast.makeImg("请填写手机号码").errorImg().show();
                    break;
                }
                if(newPhoneEdit.getText().toString().length()<11){
                    XToast.makeImg("手机号码错误").errorImg().show();
                    break;
                }
                // The countdown is not started here; it starts only in getCodesuccess, so a failed
                // request leaves the label clickable.
                showLoading();
            Map<String,Object> map=new HashMap<>();
            map.put("phone",newPhoneEdit.getText().toString().trim());
            map.put("type",3);
            alterCodepresenter.getCode(map);
                break;
            case R.id.put_in:
                if(newPhoneEdit.getText().toString()==null||"".equals(newPhoneEdit.getText().toString())){
                    XToast.makeImg("请填写手机号码").errorImg().show();
                    break;
                }
                if(newPhoneEdit.getText().toString().length()<11){
                    XToast.makeImg("手机号码错误").errorImg().show();
                    break;
                }
                // Unlike the phone number, the code is only checked for emptiness and is sent
                // untrimmed.
                if(codeEdit.getText().toString()==null||"".equals(codeEdit.getText().toString())){
                    XToast.makeImg("请填写验证码").errorImg().show();
                    break;
                }
                Map<String ,Object> map1=new HashMap<>();
                 map1.put("phone",newPhoneEdit.getText().toString().trim());
                 map1.put("code",codeEdit.getText().toString());
                 showLoading();
                 updatePhonePresenter.ChangePhone(map1);
                break;
        }
    }

    /**
     * AlterCodepresenter calls this after the code request succeeds, which is the only place the
     * countdown begins.
     */
    @Override
    public void getCodesuccess() {
        mTime.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        mTime.cancel();
    }

    /**
     * Reached after ChangePhone succeeds. Finishing returns to UserInfoActivity, whose onResume
     * reloads the profile and so shows the new number.
     */
    @Override
    public void updateChangePhone() {
        XToast.make("修改成功").show();
        finish();
    }

    /**
     * Non-static inner class, so its callbacks can reach getCodTv directly.
     */
    class TimeCounts extends CountDownTimer {
        public TimeCounts(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodTv.setClickable(true);
            getCodTv.setText("发送验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodTv.setClickable(false);
            // Integer division truncates, so 45999 ms left shows 45 and the final partial second
            // shows 0 or 1.
            getCodTv.setText(millisUntilFinished / 1000 + "s后可重发");
        }
    }
}
