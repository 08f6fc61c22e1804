/*
 * Signs the user in with a phone number and password, or hands off to WeChat or QQ login, and
 * links to registration and password recovery. A password login is validated by checkInput and
 * sent through UserLoginPresenter. The answer arrives in updateLogin, which stores the session in
 * UserSp and closes the activities tracked by ActivityLifecycleManage. It then registers for Umeng
 * push with an alias derived from the token and opens HomeActivity. The WeChat button itself only
 * sends an SDK authorization request.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.Utils;
import com.milevex.ldnsm.base.BaseApp;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.UserLoginbean;
import com.milevex.ldnsm.myinterface.UserLogininterface;
import com.milevex.ldnsm.mypresenter.UserLoginPresenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import fjyj.mvp.ActivityLifecycleManage;

import java.util.HashMap;
import java.util.Map;

import toast.XToast;

/**
 * 登录
 */
public class UserLoginActivity extends HttpActivity implements UserLogininterface {

    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.codeEdit)
    EditText codeEdit;

    private UserLoginPresenter userLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        ButterKnife.bind(this);
        addTitleName("登录");
        userLoginPresenter = new UserLoginPresenter(this);
    }

    @OnClick({R.id.wx_loginBt, R.id.qq_loginBt, R.id.LoginBt, R.id.speedRegisterTv, R.id.forgetPassTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_loginBt:
                // Without the WeChat client installed, a toast is shown and no request is sent.
                if (!BaseApp.getWxApi().isWXAppInstalled()) {
                    XToast.makeImg("您还未安装微信客户端").show();
                    return;
                }

                SendAuth.Req req = new SendAuth.Req();
                // The snsapi_userinfo scope requests access to the user's profile. The state value
                // is returned with the authorization response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                BaseApp.getWxApi().sendReq(req);
                break;
            case R.id.qq_loginBt:
                startActivity(new Intent(this, QQLoginActivity.class));
                break;
            case R.id.LoginBt:
                if (checkInput()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("username", phoneEdit.getText().toString().trim());
                    // The second field's text is sent under the "password" key, trimmed like the
                    // username.
                    map.put("password", codeEdit.getText().toString().trim());
                    showLoading();
                    userLoginPresenter.toLogin(map);
                }
                break;
            case R.id.speedRegisterTv:
                startActivity(new Intent(this, UserRegisterActivity.class));
                break;

            case R.id.forgetPassTv:
                // The typed number, which may be empty, is passed on so the recovery screen can
                // pre-fill it.
                String phone = phoneEdit.getText().toString().trim();
                startActivity(new Intent(this, ForgetPasswordActivity.class).putExtra("phone", phone));
                break;
        }
    }

    /**
     * Returns false at the first failed rule and shows that rule's toast. The trimmed phone must
     * be non-empty and at least 11 characters, and the trimmed password must be non-empty. For
     * example, "1380000" has 7 characters, fails the length check and shows the number error.
     */
    private boolean checkInput() {
        String phone=phoneEdit.getText().toString().trim();
        if(phone==null||"".equals(phone)){
            XToast.makeImg("请填写手机号码").errorImg().show();
            return false;
        }
        if(phone.length()<11){
            XToast.makeImg("手机号码错误").errorImg().show();
            return false;
        }
        String passw=codeEdit.getText().toString().trim();
        if(passw==null||"".equals(passw)){
            XToast.makeImg("密码不能为空").errorImg().show();
            return false;
        }
        return true;
    }

    @Override
    public void updateLogin(UserLoginbean.DataBean dataBean) {
        UserSp userSp = UserSp.getInstance(this);
        userSp.setUserDate(dataBean.getRoleType(), dataBean.getToken(), dataBean.getUser_id(), dataBean.getNickname(), dataBean.getAvatar_url());
        // Closes the tracked activities before HomeActivity starts, so going back from Home does
        // not return to earlier screens.
        ActivityLifecycleManage.getInstance().finishAll();
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The alias is set only when a stored token is non-empty. It is the MD5 of that
                // token, with the alias type given as the fixed string.
                if (!UserSp.getInstance().getTO_KEN().equals("")) {
                    mPushAgent.setAlias(Utils.StrToMD5(UserSp.getInstance().getTO_KEN()), "LUNTAI", new UTrack.ICallBack(){
                        @Override
                        public void onMessage(boolean isSucess, String message) {

                        }
                    });
                }
            }
            @Override
            public void onFailure(String s, String s1) {

            }

        });
        // Started at once, without waiting for push registration, whose result arrives later in
        // the callback above.
        startActivity(new Intent(this, HomeActivity.class));

    }
}
