/*
 * Runs a QQ sign-in through the Tencent SDK and hands the resulting openid to a registration
 * check. onCreate starts the SDK login with QQLoginListener, and the SDK's result reaches that
 * listener through onActivityResult. The listener parses the token JSON, stores the openid in a
 * field and on the Tencent instance, then requests the user profile with QQUserInfoListener. That
 * listener saves the openid, nickname and avatar URL to UserSp and posts the openid to
 * RegisterStatuspresenter, whose answer arrives in updateRegister to choose the next screen. Each
 * error or cancel callback finishes the activity.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.ThreeLoginDeta;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.QQLoginAccessToken;
import com.milevex.ldnsm.bean.QQLoginUserInfo;
import com.milevex.ldnsm.myinterface.RegisterStatusinterface;
import com.milevex.ldnsm.mypresenter.RegisterStatuspresenter;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import fjyj.mvp.APP;

import java.util.HashMap;
import java.util.Map;

import toast.XToast;

public class QQLoginActivity extends HttpActivity implements RegisterStatusinterface {

    private RegisterStatuspresenter registerStatuspresenter;
    private Tencent mTencent;
    private QQLoginListener qqLoginListener;
    /**
     * Written by QQLoginListener before the profile request starts and read later by
     * QQUserInfoListener, so the two callbacks rely on that order.
     */
    private String openid;
    private ThreeLoginDeta mThreeLoginDeta = new ThreeLoginDeta();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqlogin);
        registerStatuspresenter = new RegisterStatuspresenter(this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", APP.getApp());
        qqLoginListener = new QQLoginListener();
        // Login starts only when there is no valid session; an existing session shows an error
        // toast and closes the activity instead.
        if (!mTencent.isSessionValid()) {
            // Tags the third-party login record with open type "2" before login starts; the openid
            // is added to it once the token arrives.
            mThreeLoginDeta.setOpen_type("2");
            mTencent.login(this, "all", qqLoginListener);
        } else {
            XToast.makeImg("登录出错...").errorImg().show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTencent != null) {
            // Clearing the SDK session here keeps the isSessionValid check in onCreate from
            // rejecting the next launch.
            mTencent.logout(this);
        }
    }

    /**
     * Function:  在调用信任登录的 login 方法之后，SDK 会调用此方法。
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the SDK's login result to the same qqLoginListener instance created in onCreate.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    @Override
    public void updateRegister(int register_status) {
        // 0 opens registration and 1 opens login; any other value opens nothing, yet the activity
        // still finishes below.
        switch (register_status) {
            case 0:
                startActivity(new Intent(QQLoginActivity.this, UserRegisterActivity.class));
                break;
            case 1:
                startActivity(new Intent(QQLoginActivity.this, UserLoginActivity.class));
                break;
        }
        finish();
    }

    /**
     * Function:  获取用户信息
     **/
    class QQUserInfoListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            String UserInfoJson = response.toString();
            Gson gson = new Gson();
            QQLoginUserInfo qqLoginUserInfo = gson.fromJson(UserInfoJson, QQLoginUserInfo.class);
            String nickname = qqLoginUserInfo.getNickname();
            String figureurl_qq_2 = qqLoginUserInfo.getFigureurl_qq();
            // Profile data is saved under the openid captured by the login callback.
            UserSp.getInstance(QQLoginActivity.this).setData(openid, nickname, figureurl_qq_2);
            Map<String, Object> map = new HashMap<>();
            map.put("openid", openid);
            // The presenter's reply comes back through updateRegister.
            registerStatuspresenter.PostupdateRegister(map);
        }


        @Override
        public void onError(UiError uiError) {
            Log.e("QQUserInfoListener", "onError: 获取用户信息时出错" + "\n" + "errorCode:" + uiError.errorCode +
                    "\n" + "errorMessage:" + uiError.errorMessage + "\n" + "errorDetail:" + uiError.errorDetail);
            QQLoginActivity.this.finish();
        }

        @Override
        public void onCancel() {
            Log.e("QQUserInfoListener", "onCancel: 获取用户信息时取消了");
            QQLoginActivity.this.finish();
        }
    }

    /**
     * Function:  QQ 登录回调，正确操作后至此区域， 获取 access token等
     **/

    class QQLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            String accessTokenJson = response.toString();
            Gson gson = new Gson();
            QQLoginAccessToken qqLoginAccessToken = gson.fromJson(accessTokenJson, QQLoginAccessToken.class);
            String access_token = qqLoginAccessToken.getAccess_token();
            // Kept in the field so QQUserInfoListener can use it after the profile request
            // returns.
            openid = qqLoginAccessToken.getOpenid();
            int expires_in = qqLoginAccessToken.getExpires_in();

            mThreeLoginDeta.setOpen_id(openid);//第三方授权id
            // The expiry is passed as a string, so an expires_in of 7776000 becomes "7776000".
            mTencent.setAccessToken(access_token, "" + expires_in);
            mTencent.setOpenId(openid);

            QQToken qqToken = mTencent.getQQToken();
            // Token and openid must already be set on mTencent, since getQQToken carries them into
            // this UserInfo request.
            UserInfo info = new UserInfo(QQLoginActivity.this, qqToken);
            info.getUserInfo(new QQUserInfoListener());
        }


        @Override
        public void onError(UiError uiError) {
            XToast.makeImg("QQ登录出错").show();
            QQLoginActivity.this.finish();
        }

        @Override
        public void onCancel() {
            XToast.makeImg("取消QQ登录").show();
            QQLoginActivity.this.finish();
        }
    }
}
