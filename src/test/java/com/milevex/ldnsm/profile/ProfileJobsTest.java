/*
 * Robolectric tests drive the app's profile screens (password, phone, profile fields, avatar,
 * settings, about, feedback and addresses) and check the results against the test server through
 * the app's own NetApi. Most tests first register a fresh account with newUser, then type into and
 * click an activity, wait for a toast or for the activity to finish, and read the server back
 * through profile, addresses, detail, feedback or loginCode. When a screen opens another, started
 * takes the fired intent and the test launches it itself; the parent is paused and stopped
 * meanwhile and restarted afterwards so it shows the new values. The dialog helpers idle the main
 * looper and then walk the views of the open DialogFragments. SEQ is shared by every test and
 * gives each new account its own phone number.
 */
package com.milevex.ldnsm.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milevex.ldnsm.AppHarness;
import com.milevex.ldnsm.Download.DownloadService;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.*;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.SelectAddressDetaibean;
import com.milevex.ldnsm.bean.SelectUserAddressbean.DataBean.AddressListBean;
import com.milevex.ldnsm.bean.UserInfobean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P1-P11: profile, settings, about, feedback, addresses. Changes are made on fresh accounts. */
public class ProfileJobsTest extends AppHarness {
    /**
     * Seeded from the clock so separate runs start from different numbers; freshPhone increments
     * it once for each number it makes.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @Test
    public void p1ChangePassword() throws Exception {
        // newUser registers every account with the password "123456", which the old-password field
        // uses below.
        String phone = newUser();
        CorrectPasswordActivity a = start(CorrectPasswordActivity.class);
        type(a, R.id.edit_former_passw, "123456");
        type(a, R.id.edit_new_passw, "654321");
        type(a, R.id.edit_qr_new_passw, "654321");
        click(a, R.id.affirm_bt);
        // The toast is read only once the screen has closed, so it is the toast of the finished
        // request.
        waitFor(a::isFinishing);
        assertEquals("修改成功", toast());
        // The server now accepts only the new password: 200 for it and 400 for the old one.
        assertEquals(200, loginCode(phone, "654321"));
        assertEquals(400, loginCode(phone, "123456"));
    }

    @Test
    public void p2ChangePhoneWithItsCode() throws Exception {
        String phone = newUser();
        // Built through a controller, unlike start, so the test can pause, stop and restart this
        // screen around the child screen.
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity ui = info.get();
        // Waits for the profile to load; the row clicks do nothing before then (see
        // passwordChangeWithoutTheServer).
        waitFor(() -> text(ui, R.id.phone_Tv).equals(phone));
        click(ui, R.id.phone_layout);
        // started takes the intent fired by the row click, and the test then launches that screen
        // itself.
        UpdatePhoneActivity a = start(UpdatePhoneActivity.class, started(UpdatePhoneActivity.class));
        info.pause().stop();
        assertEquals(phone, text(a, R.id.phoneTv));
        String newPhone = freshPhone();
        type(a, R.id.newPhone_edit, newPhone);
        click(a, R.id.getCod_tv);
        // The countdown label appears only after the code request has been accepted.
        waitFor(() -> text(a, R.id.getCod_tv).endsWith("s后可重发"));
        // The code is the one the test server recorded for the last SMS to the new number.
        type(a, R.id.code_edit, server.lastSms(newPhone));
        click(a, R.id.put_in);
        waitFor(a::isFinishing);
        assertEquals("修改成功", toast());
        // Bringing the profile back to the front must show the new number, which the wait below
        // checks.
        info.restart().start().resume();
        waitFor(() -> text(ui, R.id.phone_Tv).equals(newPhone));
        assertEquals(200, loginCode(newPhone, "123456"));
        assertEquals(400, loginCode(phone, "123456"));
    }

    @Test
    public void p3ViewProfile() throws Exception {
        String phone = newUser();
        // Gender 1 is shown as 男, which the expected row below relies on.
        HttpModel.netApi().updateUserInfo(token(), map("realname", "周八", "nickname", "小周", "gender", 1)).execute();
        addAddress(phone, "甲", "岳麓区", "麓山南路1号");
        UserInfoActivity a = start(UserInfoActivity.class);
        waitFor(() -> text(a, R.id.phone_Tv).equals(phone));
        // The address row joins province, city, area and street with no spaces.
        assertEquals("周八 小周 男 湖南省长沙市岳麓区麓山南路1号", text(a, R.id.realname_tv) + " " + text(a, R.id.nickname_tv)
                + " " + text(a, R.id.gender_tv) + " " + text(a, R.id.address_tv));
    }

    @Test
    public void p4EditRealNameAndNickname() throws Exception {
        newUser();
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity ui = info.get();
        waitFor(() -> !text(ui, R.id.phone_Tv).isEmpty());
        // Pair n holds the row to click and the text view that shows its value; rows[n] holds the
        // title the edit screen must show and the value to type.
        int[][] ids = {{R.id.realname_layout, R.id.realname_tv}, {R.id.nickname_layout, R.id.nickname_tv}};
        String[][] rows = {{"修改真实姓名", "周八"}, {"修改昵称", "小周"}};
        for (int n = 0; n < 2; n++) {
            click(ui, ids[n][0]);
            // Both fields are edited with the same activity, which only changes its title.
            UpdateRealnameActivity a = start(UpdateRealnameActivity.class, started(UpdateRealnameActivity.class));
            info.pause().stop();
            assertEquals(rows[n][0], text(a, R.id.title_name_tv));
            // The edit field starts with the value the profile shows.
            assertEquals(text(ui, ids[n][1]), text(a, R.id.name_edit));
            type(a, R.id.name_edit, rows[n][1]);
            click(a, R.id.put_in);
            waitFor(a::isFinishing);
            info.restart().start().resume();
            // Copied into locals because the lambda below cannot capture the changing loop
            // variable n.
            int tv = ids[n][1];
            String name = rows[n][1];
            waitFor(() -> text(ui, tv).equals(name));
        }
        UserInfobean.DataBean d = profile();
        // The new nickname must also be kept in UserSp, not only on the server.
        assertEquals("周八 小周 小周", d.getRealname() + " " + d.getNickname() + " " + UserSp.getInstance().getNICK_NAME());
    }

    @Test
    public void p5EditGender() throws Exception {
        newUser();
        UserInfoActivity a = start(UserInfoActivity.class);
        // A new account starts with gender 未知.
        waitFor(() -> text(a, R.id.gender_tv).equals("未知"));
        click(a, R.id.gender_layout);
        // The gender dialog reuses the image picker's button ids: the folder button chooses 女,
        // stored as 2, and the camera button chooses 男, stored as 1.
        tapInDialog(a, R.id.pop_selectimage_btn_folder);
        waitFor(() -> text(a, R.id.gender_tv).equals("女"));
        assertEquals("修改成功", toast());
        assertEquals(2, profile().getGender());
        click(a, R.id.gender_layout);
        tapInDialog(a, R.id.pop_selectimage_btn_camera);
        waitFor(() -> text(a, R.id.gender_tv).equals("男"));
        assertEquals(1, profile().getGender());
    }

    @Test
    public void p6EditAvatarFromTheAlbum() throws Exception {
        newUser();
        UserInfoActivity a = start(UserInfoActivity.class);
        waitFor(() -> !text(a, R.id.phone_Tv).isEmpty());
        click(a, R.id.heand_layout);
        tapInDialog(a, R.id.pop_selectimage_btn_folder);
        // Choosing the album starts an ACTION_PICK activity for a result.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(a.getCacheDir(), "photo.png");
        // These bytes are not a real PNG; the check below needs only that they come back
        // unchanged.
        Files.write(photo.toPath(), "PNG-photo-bytes".getBytes(StandardCharsets.UTF_8));
        // Hands the picked file's Uri back to the profile screen as the picker's result.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> "修改成功".equals(toast()));
        String url = profile().getAvatar_url();
        // The server stores the upload under /files/ on the loopback address with a .jpg name.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/files/\\w+\\.jpg"));
        // The new URL is also kept in UserSp.
        waitFor(() -> url.equals(UserSp.getInstance().getHEAD_PIC_URL()));
        // Downloading that URL returns exactly the bytes that were uploaded.
        assertEquals("PNG-photo-bytes", get(url));
    }

    @Test
    public void p7SettingsVersionCacheAndLogout() throws Exception {
        // Uses an existing account instead of a fresh one; this test changes nothing of the
        // account until it logs out.
        login("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // The download started by the update dialog needs this permission.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The system binds the service and hands its binder over, as on a device.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        // 2048 bytes in the cache directory should be shown as "2.0KB".
        File cached = new File(app.getCacheDir(), "img.tmp");
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity a = start(SettingActivity.class);
        // The version name shown comes from the installed package, 1.0.0 at this point.
        assertEquals("轮到你上门 V1.0.0", text(a, R.id.versionNameTv));
        waitFor(() -> {
            // Moves the main looper's clock 600 ms ahead on each poll so that delayed work posted
            // to it gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return text(a, R.id.cache_tv).equals("2.0KB");
        });

        click(a, R.id.update_layout); // the server has 1.0.1
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("有最新版本！", shadowOf(update).getMessage().toString());
        // The positive button starts the download of the newer version.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ldnsm-1.0.1.apk");
        // The file is finished only once the text the server serves for that name has been written
        // into it.
        waitFor(() -> apk.exists() && new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).contains("ldnsm-1.0.1.apk</p>"));

        // With the installed version equal to the server's 1.0.1, the check reports that the app
        // is up to date.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.1";
        click(a, R.id.update_layout);
        waitFor(() -> "当前已是最新版本".equals(toast()));
        // versions compare part by part: 1.0.1 is newer than 0.9.10
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.10";
        click(a, R.id.update_layout);
        // Waits for a dialog other than the first one, since that one is still the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != update);
        assertEquals("有最新版本！", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        click(a, R.id.cache_layout);
        AlertDialog clear = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存吗？", shadowOf(clear).getMessage().toString());
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Zero is shown in MB, unlike the KB shown before clearing.
        waitFor(() -> text(a, R.id.cache_tv).equals("0.0MB"));
        assertEquals("清除成功", toast());
        assertFalse(cached.exists());
        click(a, R.id.cache_layout); // nothing left to clear: no dialog
        // Clicking again opened no dialog: the latest dialog is still the clear-cache one.
        assertSame(clear, ShadowDialog.getLatestDialog());

        click(a, R.id.quit_bt);
        // dialogTexts lists the dialog's text views in tree order, and the message comes first.
        assertEquals("是否退出当前账号", dialogTexts(a).get(0));
        tapInDialog(a, "确认");
        // Logging out sets the stored token to the empty string, closes settings and opens
        // HomeActivity.
        assertEquals("", UserSp.getInstance().getTO_KEN());
        assertTrue(a.isFinishing());
        started(HomeActivity.class);
    }

    @Test
    public void p8AboutShowsTheServersText() throws Exception {
        login("13800000001");
        AboutLdnsmActivity a = start(AboutLdnsmActivity.class);
        // The about text comes from the server, so the test waits until its last line has arrived.
        waitFor(() -> text(a, R.id.about_tv).contains("客服热线：400-800-1234"));
        assertTrue(text(a, R.id.about_tv).startsWith("轮到你上门：上门补胎、换胎与汽车用品服务。"));
    }

    @Test
    public void p9FeedbackOfEachType() throws Exception {
        newUser();
        AddFeedBackActivity a = start(AddFeedBackActivity.class);
        click(a, R.id.hand_in); // 功能故障 is chosen at first and may go without text
        waitFor(a::isFinishing);
        assertEquals("添加成功", toast());
        AddFeedBackActivity b = start(AddFeedBackActivity.class);
        click(b, R.id.else_issue_layout);
        type(b, R.id.content_edit, "  希望增加夜间服务  ");
        click(b, R.id.hand_in);
        waitFor(b::isFinishing);
        // Type 1 was sent with empty content; type 2 was sent with its outer spaces trimmed.
        assertEquals("[1:, 2:希望增加夜间服务]", feedback().toString());
    }

    @Test
    public void p10AddressListDeleteAndSetDefault() throws Exception {
        String phone = newUser();
        // The first address added becomes the default, and the second is offered "设为默认".
        addAddress(phone, "甲", "岳麓区", "麓山南路1号");
        addAddress(phone, "乙", "芙蓉区", "五一大道88号");
        AddresslistActivity a = start(AddresslistActivity.class);
        waitFor(() -> rows(a).size() == 2);
        // The link-man view shows the name and the phone separated by four spaces.
        assertEquals("甲    " + phone + " 湖南省长沙市岳麓区麓山南路1号 默认地址", row(a, 0));
        assertEquals("乙    " + phone + " 湖南省长沙市芙蓉区五一大道88号 设为默认", row(a, 1));

        // The new default moves to the top of the list.
        rows(a).get(1).findViewById(R.id.default_tv).performClick();
        waitFor(() -> row(a, 0).startsWith("乙"));
        assertEquals("设置成功", toast());
        assertTrue(row(a, 0).endsWith("默认地址") && row(a, 1).endsWith("设为默认"));

        // After the reorder, row 1 is 甲, which is no longer the default.
        rows(a).get(1).findViewById(R.id.delete_tv).performClick();
        assertEquals("确定删除", dialogTexts(a).get(0));
        tapInDialog(a, "确定");
        waitFor(() -> rows(a).size() == 1);
        assertEquals("删除成功", toast());
        List<AddressListBean> kept = addresses();
        assertEquals(1, kept.size());
        // The kept address is 乙 with is_default 1.
        assertEquals("乙 1", kept.get(0).getLink_man() + " " + kept.get(0).getIs_default());
    }

    @Test
    public void p11AddAddressWithPickedLocationThenEditIt() throws Exception {
        newUser();
        // These system properties give the location screen its picked district, address and
        // latitude.
        String[][] place = {{"amap.district", "天心区"}, {"amap.address", "湖南省长沙市天心区解放西路"}, {"amap.lat", "28.1941"}};
        for (String[] p : place) {
            System.setProperty(p[0], p[1]);
        }
        // The finally block clears the properties again, so that addressFormChecks sees the
        // location screen's default place.
        try {
            ActivityController<AddresslistActivity> list = Robolectric.buildActivity(AddresslistActivity.class).setup();
            AddresslistActivity l = list.get();
            click(l, R.id.statistics_address);
            AddresslActivity a = start(AddresslActivity.class, started(AddresslActivity.class));
            list.pause().stop();
            assertEquals("新增地址", text(a, R.id.title_name_tv));
            type(a, R.id.edit_linkMan, "丙");
            type(a, R.id.edit_linkPhone, "13912345678");
            type(a, R.id.edit_address, "坡子街10号");
            click(a, R.id.add_address_layout);
            // The location screen is started for a result; the test takes that intent and launches
            // the screen itself.
            LocationActivity loc = start(LocationActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
            waitFor(() -> text(loc, R.id.location_address_tv).equals("湖南省长沙市天心区解放西路"));
            click(loc, R.id.confirm_location_bt);
            assertTrue(loc.isFinishing());
            // After confirming, the picked address shows in the form right away.
            assertEquals("湖南省长沙市天心区解放西路", text(a, R.id.add_addressTv));
            click(a, R.id.conserve_bt);
            waitFor(a::isFinishing);
            assertEquals("新增成功", toast());
            int id = addresses().get(0).getId();
            // The server keeps province, city and area as separate fields, although the form
            // showed them as one string.
            assertEquals("丙 13912345678 湖南省 长沙市 天心区 坡子街10号 28.1941 112.9313", detail(id));

            list.restart().start().resume();
            waitFor(() -> rows(l).size() == 1);
            rows(l).get(0).findViewById(R.id.edit_tv).performClick();
            Intent edit = started(AddresslActivity.class);
            // The edit screen is told which address to load by the extra "id".
            assertEquals(id, edit.getIntExtra("id", -1));
            AddresslActivity e = start(AddresslActivity.class, edit);
            assertEquals("编辑地址", text(e, R.id.title_name_tv));
            waitFor(() -> text(e, R.id.edit_linkMan).equals("丙"));
            // The edit form shows province, city and area joined, with the street in its own
            // field.
            assertEquals("湖南省长沙市天心区 坡子街10号", text(e, R.id.add_addressTv) + " " + text(e, R.id.edit_address));
            type(e, R.id.edit_linkMan, "丁");
            click(e, R.id.conserve_bt);
            waitFor(e::isFinishing);
            assertEquals("编辑成功", toast());
            // Editing changes the same record: there is still one address, with the same id.
            assertEquals(1, addresses().size());
            assertEquals("丁 13912345678 湖南省 长沙市 天心区 坡子街10号 28.1941 112.9313", detail(id));
        } finally {
            for (String[] p : place) {
                System.clearProperty(p[0]);
            }
        }
    }

    // ---- rules and error paths ----

    @Test
    public void passwordChecksAndServerRefusal() throws Exception {
        String phone = newUser();
        CorrectPasswordActivity a = start(CorrectPasswordActivity.class);
        // Each row holds the old, new and confirm passwords and the expected toast. The checks go
        // in order: empty old, empty new, blank confirm (spaces count as empty), mismatch, and
        // then the server refusing a wrong old password.
        String[][] cases = {
                {"", "654321", "654321", "请输入旧密码"},
                {"123456", "", "654321", "请输入新密码"},
                {"123456", "654321", "  ", "请确认新密码"},
                {"123456", "654321", "654322", "两次新密码输入不一致"},
                {"111111", "654321", "654321", "原密码错误"},
        };
        for (String[] c : cases) {
            type(a, R.id.edit_former_passw, c[0]);
            type(a, R.id.edit_new_passw, c[1]);
            type(a, R.id.edit_qr_new_passw, c[2]);
            click(a, R.id.affirm_bt);
            // Waits rather than reads once, since the last case's toast comes only after the
            // server's reply.
            waitFor(() -> c[3].equals(toast()));
        }
        assertFalse(a.isFinishing());
        // None of the cases changed the password on the server.
        assertEquals(200, loginCode(phone, "123456"));
    }

    // P1 without the server: no connection is told, an HTTP error (no body) leaves the form; the
    // loading dialog goes each time. P3: the profile's rows open nothing while it is missing.
    @Test
    public void passwordChangeWithoutTheServer() throws Exception {
        newUser();
        CorrectPasswordActivity a = start(CorrectPasswordActivity.class);
        type(a, R.id.edit_former_passw, "123456");
        type(a, R.id.edit_new_passw, "654321");
        type(a, R.id.edit_qr_new_passw, "654321");
        breakServer(false);
        click(a, R.id.affirm_bt);
        waitFor(() -> "网络开小差啦...".equals(toast()));
        // The loading dialog is gone once the failure toast has been shown.
        assertFalse(dialogShown(a));
        breakServer(true);
        click(a, R.id.affirm_bt);
        waitFor(() -> !dialogShown(a));
        // Runs the remaining work, so that a late finish of the screen would show in the next
        // check.
        settle();
        assertFalse(a.isFinishing());

        // The server is still broken here, so the profile cannot load.
        UserInfoActivity info = start(UserInfoActivity.class);
        settle();
        for (int row : new int[]{R.id.realname_layout, R.id.phone_layout, R.id.nickname_layout}) {
            click(info, row);
        }
        // None of the three clicks started a screen.
        assertNull(nextStarted());
    }

    @Test
    public void phoneChecksAndServerRefusals() throws Exception {
        String phone = newUser();
        UpdatePhoneActivity a = start(UpdatePhoneActivity.class);
        String fresh = freshPhone();
        // Each row holds the button to click, the new phone, the code and the expected toast. A
        // 10-digit number is refused by both buttons, the code is needed before submitting, a
        // number that is already registered is refused when asking for a code, and a wrong code is
        // refused on submit.
        Object[][] cases = {
                {R.id.getCod_tv, "", "", "请填写手机号码"},
                {R.id.getCod_tv, "1391234567", "", "手机号码错误"},
                {R.id.put_in, fresh, "", "请填写验证码"},
                {R.id.put_in, "1391234567", "123456", "手机号码错误"},
                {R.id.getCod_tv, "13800000002", "", "该手机号已注册"},
                {R.id.put_in, fresh, "000000x", "验证码错误"},
        };
        for (Object[] c : cases) {
            type(a, R.id.newPhone_edit, (String) c[1]);
            type(a, R.id.code_edit, (String) c[2]);
            click(a, (Integer) c[0]);
            waitFor(() -> c[3].equals(toast()));
        }
        // No code was ever requested for the fresh number: every code request in the table used a
        // different number.
        assertNull(server.lastSms(fresh));
        // The countdown never started.
        assertEquals("获取验证码", text(a, R.id.getCod_tv));
        assertFalse(a.isFinishing());
        // The account keeps its phone on the server.
        assertEquals(phone, profile().getPhone());
    }

    @Test
    public void emptyRequiredTextIsNotSent() throws Exception {
        newUser();
        List<Activity> screens = new ArrayList<>();
        // "100" opens the edit screen for the real name and "200" opens it for the nickname.
        String[][] cases = {{"100", "请填写真是姓名"}, {"200", "请填写昵称"}};
        for (String[] c : cases) {
            UpdateRealnameActivity a = start(UpdateRealnameActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    UpdateRealnameActivity.class).putExtra("name", "旧名").putExtra("type", c[0]));
            type(a, R.id.name_edit, "   ");
            click(a, R.id.put_in);
            // Read at once without waiting: the toast comes from the form check, before any
            // request.
            assertEquals(c[1], toast());
            screens.add(a);
        }
        AddFeedBackActivity f = start(AddFeedBackActivity.class);
        // Choosing the "else" issue type makes the text required, unlike the 功能故障 type chosen at
        // first.
        click(f, R.id.radio_else_issue);
        type(f, R.id.content_edit, "   ");
        click(f, R.id.hand_in);
        assertEquals("请输入您的问题或建议", toast());
        screens.add(f);
        settle();
        for (Activity s : screens) {
            // A reply would have closed the screen, so a screen still open means no request was
            // made.
            assertFalse(s.isFinishing()); // a reply would have closed it
        }
        // No feedback was stored for this user.
        assertTrue(feedback().isEmpty());
    }

    @Test
    public void addressFormChecks() throws Exception {
        newUser();
        AddresslActivity a = start(AddresslActivity.class);
        // Each row is link man, phone, street and the expected toast. Checks go in order: a blank
        // link man, an empty phone, a 10-digit phone, and then no location picked yet.
        String[][] cases = {
                {" ", "13912345678", "坡子街10号", "请填写联系人"},
                {"丙", "", "坡子街10号", "请填写手机号码"},
                {"丙", "1391234567", "坡子街10号", "手机格式错误"},
                {"丙", "13912345678", "坡子街10号", "请选择地址"},
        };
        for (String[] c : cases) {
            type(a, R.id.edit_linkMan, c[0]);
            type(a, R.id.edit_linkPhone, c[1]);
            type(a, R.id.edit_address, c[2]);
            click(a, R.id.conserve_bt);
            assertEquals(c[3], toast());
        }
        click(a, R.id.add_address_layout);
        LocationActivity loc = start(LocationActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        // With no amap properties set, the location screen shows this default place.
        waitFor(() -> text(loc, R.id.location_address_tv).equals("湖南省长沙市岳麓区"));
        click(loc, R.id.confirm_location_bt);
        // With a location picked, an empty street is the only thing still missing.
        type(a, R.id.edit_address, "");
        click(a, R.id.conserve_bt);
        assertEquals("请填写详细地址", toast());
        settle();
        assertFalse(a.isFinishing());
        // No address was saved by any of these attempts.
        assertTrue(addresses().isEmpty());
    }

    // ---- helpers ----

    private static String freshPhone() {
        // "139" followed by eight zero-padded digits; for example SEQ 4521 gives "13900004521",
        // and the modulo keeps it to eight digits.
        return "139" + String.format("%08d", SEQ.incrementAndGet() % 100000000);
    }

    /** Registers a personal account through the app's NetApi and keeps its session. */
    private static String newUser() throws Exception {
        // Asks for an SMS code (type 1) and registers with the code the test server recorded; role
        // 1 with an empty business code is a personal account.
        String phone = freshPhone();
        HttpModel.netApi().PostsendSms(map("phone", phone, "type", 1)).execute();
        assertEquals(200, HttpModel.netApi().Postregister(map("username", phone, "password", "123456",
                "code", server.lastSms(phone), "roleType", 1, "business_code", "")).execute().body().getCode());
        // Logging in keeps the session, so token() is this account's token for the rest of the
        // test.
        login(phone);
        return phone;
    }



    private static int loginCode(String phone, String password) throws Exception {
        // Only the reply code is returned: 200 when the password is right and 400 when it is
        // wrong, as the tests expect.
        return HttpModel.netApi().PostUserLogin(map("username", phone, "password", password)).execute().body().getCode();
    }

    private static UserInfobean.DataBean profile() throws Exception {
        // Reads the profile of the session user through its token.
        return HttpModel.netApi().selecUserInfo(token()).execute().body().getData();
    }

    private static List<AddressListBean> addresses() throws Exception {
        return HttpModel.netApi().PostselectUserAddress(token()).execute().body().getData().getAddressList();
    }

    private static void addAddress(String phone, String man, String area, String detail) throws Exception {
        // Province, city and coordinates are fixed; only the link man, area and street vary.
        assertEquals(200, HttpModel.netApi().addUserAddress(token(), map("linkMan", man, "linkPhone", phone, "province", "湖南省",
                "city", "长沙市", "area", area, "address", detail, "lat", "28.19", "lng", "112.97")).execute().body().getCode());
    }

    /** The address as the server keeps it, read with the call the edit screen uses. */
    private static String detail(int id) throws Exception {
        SelectAddressDetaibean.DataBean d = HttpModel.netApi().selectAddressDetai(token(), map("id", id)).execute().body().getData();
        // The fields are joined with single spaces, in the order the tests' expected strings use.
        return d.getLink_man() + " " + d.getLink_phone() + " " + d.getProvince() + " " + d.getCity() + " "
                + d.getArea() + " " + d.getAddress() + " " + d.getLat() + " " + d.getLng();
    }

    /** The session user's feedback as the server kept it, "type:content" (no NetApi call reads it back). */
    private static List<String> feedback() {
        List<String> out = new ArrayList<>();
        // server.rows returns the whole feedback table as JSON text, so only the rows of the
        // session's user id are kept.
        for (JsonElement e : JsonParser.parseString(server.rows("feedback")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsInt() == UserSp.getInstance().getUSER_ID()) {
                out.add(o.get("type").getAsInt() + ":" + o.get("content").getAsString());
            }
        }
        return out;
    }

    private static String get(String url) throws Exception {
        // A plain client with no session or headers; the uploaded file is fetched by its URL
        // alone.
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string();
    }

    /** The next activity of this class that was started (other starts before it are passed over). */
    private static Intent started(Class<?> cls) {
        // Each intent passed over is taken out of the queue, so a later call cannot find it.
        // Intents with no component are skipped, and running out of intents fails the test.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /** The rows of the address list, laid out. */
    private static List<View> rows(AddresslistActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The width is exactly 1080 and the height at most 1920; only the children the layout
        // manager lays out in that box are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Laying the list out makes it create the views for the adapter's current data.
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private static String row(AddresslistActivity a, int n) {
        View r = rows(a).get(n);
        // Link man, address and default label, joined with single spaces.
        return ((TextView) r.findViewById(R.id.link_man_tv)).getText() + " " + ((TextView) r.findViewById(R.id.address_detail_tv)).getText()
                + " " + ((TextView) r.findViewById(R.id.default_tv)).getText();
    }

    /** The views of the dialogs (NiceDialog, XDialog) open on the screen. */
    private static List<View> dialogViews(FragmentActivity a) {
        // Idling first lets a dialog that was just asked for actually show.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only dialog fragments with a view and a dialog that is showing count.
            if (f instanceof DialogFragment && f.getView() != null && ((DialogFragment) f).getDialog().isShowing()) {
                collect(f.getView(), views);
            }
        }
        return views;
    }

    private static void collect(View v, List<View> out) {
        // Depth-first, with each parent listed before its children, so texts come in the order of
        // the layout tree.
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<String> dialogTexts(FragmentActivity a) {
        List<String> texts = new ArrayList<>();
        for (View v : dialogViews(a)) {
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** Taps the view of this id (Integer) or the button of this text (String) in the open dialog. */
    private static void tapInDialog(FragmentActivity a, Object which) {
        for (View v : dialogViews(a)) {
            // An Integer is compared with the view id and a String with the text; since && binds
            // tighter than ||, the text is only read for text views. The first match is clicked,
            // and idling then runs the work the click posted.
            if (which.equals(v.getId()) || v instanceof TextView && which.equals(((TextView) v).getText().toString())) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("not in the dialog: " + which);
    }
}
