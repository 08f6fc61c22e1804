/*
 * Drives the start screen and the account screens end to end under Robolectric, against a test
 * server reached through netApi() and the harness's server. It covers launch into HomeActivity and
 * its five tabs, and the session reset on a rejected token. It also covers password login and its
 * refusals, SMS codes with their countdown, and personal, member and enterprise registration.
 * Business certification and the forgotten-password flow complete the set. Each test types into
 * views and taps, then waits for a toast, a label or a started screen. It cross-checks what UserSp
 * kept against what the server returns for that token. Started screens are read as intents and
 * started again by the test, with permission-request intents skipped.
 */
package com.milevex.ldnsm.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milevex.ldnsm.AppHarness;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.AuthenticationActivity;
import com.milevex.ldnsm.activity.AuthenticationActivty;
import com.milevex.ldnsm.activity.ForgetPasswordActivity;
import com.milevex.ldnsm.activity.HomeActivity;
import com.milevex.ldnsm.activity.QQLoginActivity;
import com.milevex.ldnsm.activity.UpdatePhoneActivity;
import com.milevex.ldnsm.activity.UserLoginActivity;
import com.milevex.ldnsm.activity.UserRegisterActivity;
import com.milevex.ldnsm.base.BaseApp;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.BusinessInfobean;
import com.milevex.ldnsm.bean.UserInfobean;
import com.milevex.ldnsm.bean.UserLoginbean;
import com.milevex.ldnsm.fragment.HomeServiceFragment;
import com.milevex.ldnsm.fragment.HomemsgFragment;
import com.milevex.ldnsm.fragment.Myfragment;
import com.milevex.ldnsm.fragment.ShoppingCartFragment;
import com.milevex.ldnsm.fragment.StoreFragment;
import com.milevex.ldnsm.mypresenter.RegisterStatuspresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.milevex.ldnsm.base.HttpModel.netApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs S1-S3 (start, tabs, token expiry) and A1-A8 (account). */
public class StartAndAccountTest extends AppHarness {
    /**
     * Index i here matches index i in s2's fragment and icon arrays, so all three must keep the
     * same tab order.
     */
    private static final int[] TABS = {R.id.home_service_imgBt, R.id.home_my_bt, R.id.home_msgs_bt, R.id.home_store_bt, R.id.home_shopping_bt};
    /**
     * The four tabs with a text label whose colour marks the selected one; the service tab is an
     * image and is left out.
     */
    private static final int[] TEXT_TABS = {R.id.home_store_bt, R.id.home_shopping_bt, R.id.home_msgs_bt, R.id.home_my_bt};

    @Test
    public void s1_launcherStartsThroughBaseAppIntoHomeOnServiceTab_otherTabsNeedLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The running application is the app's BaseApp, so the manifest's application class is the
        // one started.
        assertSame(app, BaseApp.getApp());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent from the manifest must target HomeActivity.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, launch).setup();
        HomeActivity home = screen.get();
        settle();
        // Labels are joined in the order store, cart, messages, my.
        assertEquals("到店购物车消息我的", text(home, R.id.home_store_bt) + text(home, R.id.home_shopping_bt)
                + text(home, R.id.home_msgs_bt) + text(home, R.id.home_my_bt));
        // Compares the resource id the service tab's image was loaded from, which marks it as
        // selected.
        assertEquals(R.mipmap.ic_homepag_fuwu_yes, icon(home, R.id.home_service_imgBt));
        assertEquals(HomeServiceFragment.class, shown(home));
        assertTrue(home.findViewById(R.id.my_map).isShown());
        // no token: every tab opens the login screen and the service tab stays
        for (int tab : TABS) {
            // With no token, each tap starts login and leaves the service fragment in place.
            click(home, tab);
            assertEquals(UserLoginActivity.class.getName(), nextScreen().getComponent().getClassName());
            assertEquals(HomeServiceFragment.class, shown(home));
        }
        // left, it keeps nothing running: neither its permission check nor the map tab's location
        screen.pause().stop().destroy();
        // Runs every task due within ten seconds. A next-task time of zero afterwards means the
        // main looper has nothing scheduled, so no repeating check or location request survives
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void s2_loggedInEachTabShowsItsFragmentAndIsMarked() throws Exception {
        login("13800000001");
        String token = UserSp.getInstance().getTO_KEN();
        HomeActivity home = start(HomeActivity.class);
        Class<?>[] fragments = {HomeServiceFragment.class, Myfragment.class, HomemsgFragment.class, StoreFragment.class, ShoppingCartFragment.class};
        int[] icons = {R.mipmap.ic_homepag_fuwu_yes, R.mipmap.ic_home_my_yes, R.mipmap.ic_home_msg_yes, R.mipmap.ic_home_store_yes, R.mipmap.ic_home_shoppin_yes};
        // Goes from the last tab to the first. Because the screen opens on the service tab at
        // index 0, each tap is a real switch, and the service tab is reached last.
        for (int i = TABS.length - 1; i >= 0; i--) {
            click(home, TABS[i]);
            assertEquals(fragments[i], shown(home));
            assertEquals(icons[i], icon(home, TABS[i]));
            for (int t : TEXT_TABS) {
                // The selected text tab is 0xFF333333 and the others 0xFFCCCCCC; when the service
                // tab is selected, all four are grey.
                assertEquals(t == TABS[i] ? 0xFF333333 : 0xFFCCCCCC, ((TextView) home.findViewById(t)).getCurrentTextColor());
            }
        }
        // With a token, no tab opens any other screen.
        assertNull(nextScreen());
        // each fragment shows what the server has for this user
        View my = fragment(home, Myfragment.class);
        // The expected label is the server's coupon count followed by "张", read with the same
        // token the screen uses.
        String coupons = netApi().selectMyCoupon(token).execute().body().getData().getCouponList().size() + "张";
        // The fragment loads its data asynchronously, so the test polls instead of reading once.
        waitFor(() -> coupons.equals(((TextView) my.findViewById(R.id.coupon_number_tv)).getText().toString()));
        assertEquals("张三", ((TextView) my.findViewById(R.id.nikeName_tv)).getText().toString());
        int items = netApi().selectUserCart(token).execute().body().getData().getCartList().size();
        RecyclerView cart = fragment(home, ShoppingCartFragment.class).findViewById(R.id.mrecycleView);
        waitFor(() -> cart.getAdapter().getItemCount() == items);
        RecyclerView goods = fragment(home, StoreFragment.class).findViewById(R.id.store_gridview);
        // The store grid is only checked for being non-empty; no exact count is compared.
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        assertEquals("消息", ((TextView) fragment(home, HomemsgFragment.class).findViewById(R.id.title_name_tv)).getText().toString());
    }

    @Test
    public void s3_expiredTokenClearsSessionClosesScreensAndOpensLogin() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        UserRegisterActivity other = start(UserRegisterActivity.class);
        // a session the server no longer knows (e.g. kept across a server restart)
        UserSp.getInstance().setUserDate(1, "stale-token", 1, "张三", "");
        click(home, R.id.home_my_bt);
        waitFor(() -> "".equals(UserSp.getInstance().getTO_KEN()));
        assertEquals("登录过期...", toast());
        // The reset also puts the user id back to -1.
        assertEquals(-1, UserSp.getInstance().getUSER_ID());
        // Every open screen finishes, not only the one whose request was refused.
        assertTrue(home.isFinishing() && other.isFinishing());
        Intent next = nextScreen();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ---- A: account ----

    @Test
    public void a1_passwordLoginKeepsSessionAndOpensHomeLoggedIn() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_my_bt);
        // Starts login from the intent the tap produced, so the flow uses the intent the app
        // built.
        UserLoginActivity login = start(UserLoginActivity.class, nextScreen());
        type(login, R.id.phoneEdit, "13800000001");
        type(login, R.id.codeEdit, "123456");
        click(login, R.id.LoginBt);
        // Polls until the login request answers and HomeActivity is started.
        Intent next = waitScreen();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        UserSp sp = UserSp.getInstance();
        // id, role and nickname are kept from the login response as "1 1 张三".
        assertEquals("1 1 张三", sp.getUSER_ID() + " " + sp.getMY_ROLETYPE() + " " + sp.getNICK_NAME());
        // Both the old home screen and the login screen finish after a successful login.
        assertTrue(home.isFinishing() && login.isFinishing());
        // the server knows the kept token
        assertEquals("13800000001", netApi().selecUserInfo(sp.getTO_KEN()).execute().body().getData().getPhone());
        // A new home screen from the started intent now opens Myfragment, and nothing else starts.
        HomeActivity again = start(HomeActivity.class, next);
        click(again, R.id.home_my_bt);
        assertEquals(Myfragment.class, shown(again));
        assertNull(nextScreen());
    }

    @Test
    public void a1_loginChecksAndServerRefusal() throws Exception {
        UserLoginActivity login = start(UserLoginActivity.class);
        // Rows are phone, password and expected toast: empty phone, short phone and empty password
        // are refused on the screen, and the wrong password is refused by the server.
        String[][] cases = {{"", "123456", "请填写手机号码"}, {"1380000", "123456", "手机号码错误"},
                {"13800000001", "", "密码不能为空"}, {"13800000001", "999999", "账号或密码错误"}};
        toasts(login, R.id.LoginBt, new int[]{R.id.phoneEdit, R.id.codeEdit}, cases);
        // No row keeps a token.
        assertEquals("", UserSp.getInstance().getTO_KEN());
        assertNull(nextScreen());
    }

    @Test
    public void a2_wechatLoginWithoutWechatAppSaysSo() {
        UserLoginActivity login = start(UserLoginActivity.class);
        click(login, R.id.wx_loginBt);
        // No client app is installed on the test device, so the tap only shows this toast.
        assertEquals("您还未安装微信客户端", toast());
        assertNull(nextScreen());
    }

    @Test
    public void a3_qqLoginRefusedAndRegisterStatusByOpenid() throws Exception {
        UserLoginActivity login = start(UserLoginActivity.class);
        click(login, R.id.qq_loginBt);
        // The login attempt fails here, shows the error toast and closes the screen.
        QQLoginActivity qq = start(QQLoginActivity.class, nextScreen());
        settle();
        assertEquals("QQ登录出错", toast());
        assertTrue(qq.isFinishing());
        // the register-status call: a known openid goes to login, a new one to registration
        String[][] cases = {{"QQ-OPENID-0001", UserLoginActivity.class.getName()}, {"QQ-NEW-OPENID", UserRegisterActivity.class.getName()}};
        for (String[] c : cases) {
            // The presenter still posts the openid lookup from the finishing screen; whether the
            // server knows the openid decides which screen starts.
            new RegisterStatuspresenter(qq).PostupdateRegister(map("openid", c[0]));
            assertEquals(c[1], waitScreen().getComponent().getClassName());
        }
    }

    @Test
    public void a4_smsCodeWithCountdownOnRegisterForgotAndChangePhone() throws Exception {
        UserRegisterActivity reg = start(UserRegisterActivity.class);
        // After the request, the button shows the countdown and is disabled.
        requestCode(reg, R.id.phoneEdit, R.id.getCodeTv, "13900000801");
        assertFalse(reg.findViewById(R.id.getCodeTv).isClickable());
        String first = text(reg, R.id.getCodeTv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The first two characters are the starting seconds, so "60s后可重发" becomes "30s后可重发" after
        // 30 seconds, or 59 becomes 29.
        assertEquals((Integer.parseInt(first.substring(0, 2)) - 30) + "s后可重发", text(reg, R.id.getCodeTv));
        // 30 + 31 = 61 seconds passes the full count, so the label resets and the button works
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("发送验证码", text(reg, R.id.getCodeTv));
        assertTrue(reg.findViewById(R.id.getCodeTv).isClickable());

        ForgetPasswordActivity forgot = start(ForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("phone", ""));
        requestCode(forgot, R.id.phoneEdie, R.id.getcodeTv, "13800000004");

        // Changing the phone needs a logged-in session, and the new number must be unregistered.
        login("13800000002");
        UpdatePhoneActivity phone = start(UpdatePhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdatePhoneActivity.class).putExtra("phone", "13800000002"));
        requestCode(phone, R.id.newPhone_edit, R.id.getCod_tv, "13900000802");
    }

    @Test
    public void a4_smsCodeChecksAndServerRefusals() throws Exception {
        UserRegisterActivity reg = start(UserRegisterActivity.class);
        toasts(reg, R.id.getCodeTv, new int[]{R.id.phoneEdit},
                new String[][]{{"", "请填写手机号码"}, {"1390000", "手机号码错误"}, {"13800000001", "该手机号已注册"}});
        assertEquals("获取验证码", text(reg, R.id.getCodeTv));
        ForgetPasswordActivity forgot = start(ForgetPasswordActivity.class);
        toasts(forgot, R.id.getcodeTv, new int[]{R.id.phoneEdie}, new String[][]{{"13900000899", "该手机号未注册"}});
        assertEquals("获取验证码", text(forgot, R.id.getcodeTv));
        // The server kept no code for the refused number, so the refusal comes before any SMS is
        // sent.
        assertNull(server.lastSms("13900000899"));
    }

    @Test
    public void a5_registerPersonalAndMemberAccounts() throws Exception {
        UserLoginActivity login = start(UserLoginActivity.class);
        click(login, R.id.speedRegisterTv);
        // The register intent from the login link is reused for both cases.
        Intent toRegister = nextScreen();
        // Rows are phone, relation code and expected role: no code gives role 1, and an existing
        // enterprise code gives role 2.
        String[][] cases = {{"13900000811", "", "1"}, {"13900000812", "QY1003", "2"}};
        for (String[] c : cases) {
            UserRegisterActivity reg = start(UserRegisterActivity.class, toRegister);
            requestCode(reg, R.id.phoneEdit, R.id.getCodeTv, c[0]);
            // Types the code the server recorded for this phone.
            type(reg, R.id.codeEdit, server.lastSms(c[0]));
            type(reg, R.id.newPassEdit, "654321");
            type(reg, R.id.edit_relation_code, c[1]);
            click(reg, R.id.RegisterBt);
            assertEquals(UserLoginActivity.class.getName(), waitScreen().getComponent().getClassName());
            assertEquals("注册成功", toast());
            assertTrue(reg.isFinishing());
            // the kept session is the new account's, as the server has it
            UserInfobean.DataBean me = netApi().selecUserInfo(UserSp.getInstance().getTO_KEN()).execute().body().getData();
            // The phone and role the server holds, and the role kept locally, must all agree.
            assertEquals(c[0] + " " + c[2] + " " + c[2], me.getPhone() + " " + me.getRoleType() + " " + UserSp.getInstance().getMY_ROLETYPE());
        }
        // After the loop the session belongs to the member account, whose business info is that of
        // the enterprise QY1003.
        BusinessInfobean.DataBean company = netApi().selectBusinessInfo(UserSp.getInstance().getTO_KEN()).execute().body().getData();
        assertEquals("QY1003", company.getBusiness_code());
        assertEquals("长沙湘运物流有限公司", company.getBusiness_name());
        // The first account also logs in with its new password.
        assertTrue(loginToken("13900000811", "654321") != null);
    }

    @Test
    public void a5_registerChecksAndServerRefusals() throws Exception {
        UserRegisterActivity reg = start(UserRegisterActivity.class);
        requestCode(reg, R.id.phoneEdit, R.id.getCodeTv, "13900000821");
        String code = server.lastSms("13900000821");
        // Guarantees a six-digit code that differs from the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // Rows are code, password, relation code and toast; they check in turn an empty code, a
        // short password, a wrong code and an unknown enterprise code.
        String[][] cases = {{"", "654321", "", "请填写验证码"}, {code, "123", "", "密码不小于六位数"},
                {wrong, "654321", "", "验证码错误"}, {code, "654321", "QY9999", "企业编码不存在"}};
        toasts(reg, R.id.RegisterBt, new int[]{R.id.codeEdit, R.id.newPassEdit, R.id.edit_relation_code}, cases);
        assertFalse(reg.isFinishing());
        // None of the refused attempts created the account.
        assertNull(loginToken("13900000821", "654321"));
    }

    @Test
    public void a6_a7_enterpriseRegisterThenBusinessCertificationByUserId() throws Exception {
        UserRegisterActivity reg = start(UserRegisterActivity.class);
        // The enterprise link closes the register screen and starts the enterprise registration
        // screen.
        click(reg, R.id.enterprise_user_register);
        assertTrue(reg.isFinishing());
        AuthenticationActivity auth = start(AuthenticationActivity.class, nextScreen());
        requestCode(auth, R.id.phoneEdit, R.id.getCodeTv, "13900000831");
        type(auth, R.id.codeEdit, server.lastSms("13900000831"));
        type(auth, R.id.newPassEdit, "654321");
        click(auth, R.id.RegisterBt);
        // The button text changing to the next step is the sign that registration succeeded.
        waitFor(() -> "下一步（填写资料）".equals(text(auth, R.id.RegisterBt)));
        assertEquals("注册成功", toast());
        UserSp sp = UserSp.getInstance();
        // Enterprise registration keeps no token, only role 3 and the new user id.
        assertEquals("", sp.getTO_KEN());
        assertEquals(3, sp.getMY_ROLETYPE());
        assertTrue(sp.getUSER_ID() > 4); // the new account's id, which A7 sends
        // A second tap on the same button moves on to certification and closes this screen.
        click(auth, R.id.RegisterBt);
        assertTrue(auth.isFinishing());

        AuthenticationActivty cert = start(AuthenticationActivty.class, nextScreen());
        type(cert, R.id.nameEdit, "星城轮胎有限公司");
        type(cert, R.id.phoneEdit, "0731-12345678");
        pickRegion(cert);
        assertEquals("湖南省长沙市芙蓉区", text(cert, R.id.provinceTv) + text(cert, R.id.city) + text(cert, R.id.areaTv));
        pickLicence(cert);
        type(cert, R.id.detailed_addressEdit, "五一大道1号");
        click(cert, R.id.present_bt);
        // The screen finishes once the submission succeeds.
        waitFor(cert::isFinishing);
        assertEquals("提交成功，等待审核", toast());
        // kept for that userId: the new enterprise logs in and reads its business info
        String token = loginToken("13900000831", "654321");
        BusinessInfobean.DataBean b = netApi().selectBusinessInfo(token).execute().body().getData();
        assertEquals("星城轮胎有限公司|0731-12345678|湖南省|长沙市|芙蓉区|五一大道1号", b.getBusiness_name() + "|"
                + b.getLink_phone() + "|" + b.getProvince() + "|" + b.getCity() + "|" + b.getArea() + "|" + b.getAddress());
        // The licence is kept as the URL of the file uploaded to the local test server.
        assertTrue(b.getBusiness_license().matches("http://127\\.0\\.0\\.1:\\d+/files/\\w+\\.jpg"));
        // After submission the user's business_auth_status is 1.
        assertEquals(1, netApi().selecUserInfo(token).execute().body().getData().getBusiness_auth_status());
    }

    @Test
    public void a7_certificationChecksInOrder() throws Exception {
        login("13800000001");
        AuthenticationActivty cert = start(AuthenticationActivty.class);
        // Each step gives a field id, a value to type after the toast, and the expected toast.
        // Each tap reports the first missing item, so the checks run in this order; a 0 with null
        // marks region or licence.
        Object[][] steps = {{R.id.nameEdit, "某公司", "请输入企业名称"}, {R.id.phoneEdit, "0731-1", "请输入联系电话"},
                {0, null, "请选择省市区"}, {R.id.detailed_addressEdit, "某路1号", "请输入详细地址"}, {0, null, "请上传营业执照"}};
        for (Object[] step : steps) {
            click(cert, R.id.present_bt);
            assertEquals(step[2], toast());
            if (step[1] != null) {
                type(cert, (Integer) step[0], (String) step[1]);
            } else if (step[2].equals("请选择省市区")) {
                pickRegion(cert);
            }
        }
        // Without a licence the screen stays open.
        assertFalse(cert.isFinishing());
    }

    @Test
    public void a8_forgotPasswordThenLoginWithNewPassword() throws Exception {
        String phone = "13900000841";
        // Creates the account directly through the API: it sends a type-1 SMS, then registers with
        // that code and password 111111.
        netApi().PostsendSms(map("phone", phone, "type", 1)).execute();
        netApi().Postregister(map("username", phone, "password", "111111", "code", server.lastSms(phone), "roleType", 1, "business_code", "")).execute();

        UserLoginActivity login = start(UserLoginActivity.class);
        type(login, R.id.phoneEdit, phone);
        click(login, R.id.forgetPassTv);
        ForgetPasswordActivity forgot = start(ForgetPasswordActivity.class, nextScreen());
        // The phone typed on the login screen is carried over into the forgot-password field.
        assertEquals(phone, text(forgot, R.id.phoneEdie));
        requestCode(forgot, R.id.phoneEdie, R.id.getcodeTv, phone);
        type(forgot, R.id.code, server.lastSms(phone));
        type(forgot, R.id.newPassEdit, "222222");
        type(forgot, R.id.newPassEdits, "222222");
        click(forgot, R.id.put_in);
        waitFor(forgot::isFinishing);
        assertEquals("修改成功", toast());

        // The login screen is still open; codeEdit is its password field.
        type(login, R.id.codeEdit, "222222");
        click(login, R.id.LoginBt);
        assertEquals(HomeActivity.class.getName(), waitScreen().getComponent().getClassName());
        assertFalse(UserSp.getInstance().getTO_KEN().isEmpty());
        // The old password no longer logs in.
        assertNull(loginToken(phone, "111111"));
    }

    @Test
    public void a8_forgotPasswordChecksAndWrongCode() throws Exception {
        ForgetPasswordActivity forgot = start(ForgetPasswordActivity.class);
        type(forgot, R.id.phoneEdie, "13800000004");
        // Rows are code, new password, confirmation and toast. "1" is a wrong code, so only the
        // last row passes the screen's checks and is refused by the server.
        String[][] cases = {{"", "222222", "222222", "请填写验证码"}, {"1", "222", "222", "新密码不小于六位数"},
                {"1", "222222", "", "确认新密码不能为空"}, {"1", "222222", "333333", "两个密码输入不一致"},
                {"1", "222222", "222222", "验证码错误"}};
        toasts(forgot, R.id.put_in, new int[]{R.id.code, R.id.newPassEdit, R.id.newPassEdits}, cases);
        assertFalse(forgot.isFinishing());
        // The failed attempts leave the original password working.
        assertTrue(loginToken("13800000004", "123456") != null);
    }

    // ---- helpers ----

    /** Per row: types the fields, taps the button, and waits for the row's last item as the toast. */
    private static void toasts(Activity a, int button, int[] fields, String[][] rows) throws Exception {
        for (String[] row : rows) {
            for (int i = 0; i < fields.length; i++) {
                // All fields are retyped on every row, so an empty entry clears the previous
                // value; each row holds one entry per field plus the toast at index fields.length.
                type(a, fields[i], row[i]);
            }
            click(a, button);
            waitFor(() -> row[fields.length].equals(toast()));
        }
    }

    /** Types the phone, taps the code button, and waits for the countdown and the code the server keeps. */
    private static void requestCode(Activity a, int phoneId, int buttonId, String phone) throws Exception {
        type(a, phoneId, phone);
        click(a, buttonId);
        // The countdown starts at 60; 59 is also accepted in case one tick passes before the
        // check.
        waitFor(() -> text(a, buttonId).matches("(60|59)s后可重发"));
        // The server must have kept a six-digit code for that phone.
        assertTrue(server.lastSms(phone).matches("\\d{6}"));
    }

    /** Opens the region picker and taps the first district of the first city it offers (湖南省). */
    private static void pickRegion(Activity a) {
        click(a, R.id.address_layout);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The district list is taken as the third child of the dialog's view; item 0 is tapped.
        AdapterView<?> areas = (AdapterView<?>) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(2);
        areas.performItemClick(null, 0, 0);
        // Runs the work posted by the item click so that the labels are filled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The licence photo from the album: the NiceDialog's album button, then the picked image. */
    private static void pickLicence(Activity a) throws Exception {
        File png = File.createTempFile("licence", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes the bytes decoded from the Base64 literal (flag 0, the default) as the file
            // to be picked.
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        }
        click(a, R.id.business_img);
        // The photo-choice sheet is found by its fragment tag.
        DialogFragment sheet = (DialogFragment) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("NiceDialog");
        sheet.getView().findViewById(R.id.pop_selectimage_btn_folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The album button starts an ACTION_PICK for result, which is answered with the file's
        // Uri.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, past the permission requests HomeActivity makes. */
    private static Intent nextScreen() {
        Intent i = nextStarted();
        // Permission requests have no component and carry the platform's action; the loop skips as
        // many as are queued.
        while (i != null && i.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            i = nextStarted();
        }
        return i;
    }

    private static Intent waitScreen() throws Exception {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        waitFor(() -> (next[0] = nextScreen()) != null);
        return next[0];
    }

    private static String loginToken(String phone, String password) throws Exception {
        UserLoginbean b = netApi().PostUserLogin(map("username", phone, "password", password)).execute().body();
        // Only code 200 yields a token; any other code gives null, which tests use to show that a
        // password is refused.
        return b.getCode() == 200 ? b.getData().getToken() : null;
    }


    /** The resource id of a tab's icon (the image, or the text's top drawable). */
    private static int icon(HomeActivity home, int id) {
        View v = home.findViewById(id);
        // Index 1 of the compound drawables is the top one; the shadow reports the resource id it
        // was created from.
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : ((TextView) v).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /** The one fragment of the tab container that is added and not hidden. */
    private static Class<?> shown(HomeActivity home) {
        Class<?> shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only fragments in frame_layout count; the assertNull fails if more than one is
            // visible.
            if (f.getId() == R.id.frame_layout && f.isAdded() && !f.isHidden()) {
                assertNull(shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static View fragment(HomeActivity home, Class<?> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                // Returns the view of the first fragment of that class, whether it is shown or
                // hidden.
                return f.getView();
            }
        }
        throw new AssertionError(cls + " not added");
    }
}
