/*
 * Walks the member-facing screens under Robolectric: the My tab by role, enterprise info and
 * members, binding to and leaving an enterprise, coupons, the collection, message lists,
 * customer-service chat and the brand index. Accounts are either seeded phones logged in through
 * the harness or fresh ones made by register, whose session goes into UserSp so screens started
 * afterwards use it. Each test sets up server state through the app's NetApi, starts screens with
 * the intents earlier screens emitted, and checks what is shown by joining the visible TextView
 * texts of a view tree with "|". Server reads after an action confirm what the screen sent.
 */
package com.milevex.ldnsm.member;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milevex.ldnsm.AppHarness;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.BrandActivity;
import com.milevex.ldnsm.activity.GoodsDetailActivity;
import com.milevex.ldnsm.activity.GoodsOrderListActivity;
import com.milevex.ldnsm.activity.HandoverMsgActivity;
import com.milevex.ldnsm.activity.HomeActivity;
import com.milevex.ldnsm.activity.MsgActivity;
import com.milevex.ldnsm.activity.MyCollectionActivity;
import com.milevex.ldnsm.activity.MyCouponActivity;
import com.milevex.ldnsm.activity.PhotoViewActivity;
import com.milevex.ldnsm.activity.PutVipuserActivity;
import com.milevex.ldnsm.activity.UsefulLisActivity;
import com.milevex.ldnsm.activity.VerifyOrderActivity;
import com.milevex.ldnsm.activity.VipInfoActivity;
import com.milevex.ldnsm.activity.VipSituationActivity;
import com.milevex.ldnsm.activity.VipUserinfoActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.BusinessInfobean;
import com.milevex.ldnsm.bean.Registerbean;
import com.milevex.ldnsm.config.NetApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs M1-M12: membership, coupons, collection, messages, chat, brands and the "My" tab. */
public class MemberJobsTest extends AppHarness {

    /**
     * The same NetApi the screens use through HttpModel.
     */
    private static NetApi api() { return HttpModel.netApi(); }



    /** A new account registered through the app's NetApi (the SMS code read from the server); its session is kept. */
    private static String register(int role, String businessCode) throws Exception {
        // Makes an 11-digit number: "139" plus the microsecond clock mod 100000000, zero-padded to
        // eight digits, e.g. 42 gives 13900000042; a new value per call keeps each registration
        // new.
        String phone = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        // The SMS request comes first so the server holds a code that lastSms can hand to the
        // register call.
        api().PostsendSms(map("phone", phone, "type", 1)).execute();
        Registerbean.DataBean d = api().Postregister(map("username", phone, "password", "123456", "code",
                server.lastSms(phone), "roleType", role, "business_code", businessCode)).execute().body().getData();
        // Saving role, token, id, nickname and avatar from the reply logs the new account in for
        // the screens started next.
        UserSp.getInstance().setUserDate(d.getRoleType(), d.getToken(), d.getUser_id(), d.getNickname(), d.getAvatar_url());
        return phone;
    }

    /** Receives the coupons on the user's account, as the goods detail screen does. */
    private static void receive(int... couponIds) throws Exception {
        for (int id : couponIds) {
            // Each coupon must be accepted with code 200; a failed receive stops the test here.
            assertEquals(200, api().receiveCoupon(token(), map("coupon_id", id)).execute().body().getCode());
        }
    }

    /** The texts of the visible TextViews under v, joined by "|". */
    private static String shown(View v) {
        StringBuilder sb = new StringBuilder();
        collectShown(v, sb);
        return sb.toString();
    }

    private static void collectShown(View v, StringBuilder sb) {
        // An invisible or gone view hides its whole subtree, so its texts are skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // TextView subclasses such as Button and EditText are read too; each text ends with
            // '|', so a row reads like "a|b|".
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectShown(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static int rows(Activity a, int id) {
        // Item count from the adapter, which can exceed the rows laid out.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** Taps the button of the open XDialog. */
    private static void dialogButton(FragmentActivity a, String text) {
        // The confirm dialog is looked up by its "XDialog" tag and must be showing with its view
        // created.
        View root = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("XDialog")).getView();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by containment and ignores case, so the exact-text check below
        // keeps only the button with exactly this text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
                v.performClick();
            }
        }
    }

    private static HomeActivity homeTab(int tabId) throws Exception {
        HomeActivity home = start(HomeActivity.class);
        click(home, tabId);
        settle();
        return home;
    }

    /** The next screen started, past HomeActivity's permission requests. */
    private static Intent nextScreen() {
        Intent i = nextStarted();
        // Intents without a component, such as the permission requests, are skipped; null means no
        // screen was started.
        while (i != null && i.getComponent() == null) {
            i = nextStarted();
        }
        return i;
    }

    private static Intent assertStarted(Class<?> cls) {
        Intent i = nextScreen();
        // Fails when no screen or a different one was started; the intent is returned so the test
        // can start that screen with it.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    // M10 "My" tab for a personal user: nickname, avatar, coupon count, the role-1 rows and their screens.
    @Test
    public void myTabOfPersonalUser() throws Exception {
        // A role-1 account; its nickname is a fixed prefix plus the last four digits of the phone.
        String phone = register(1, "");
        receive(1, 2);
        HomeActivity home = homeTab(R.id.home_my_bt);
        // Two received coupons give a count of 2 on the tab; the wait covers the async load.
        waitFor(() -> text(home, R.id.coupon_number_tv).equals("2张"));
        assertEquals("用户" + phone.substring(7), text(home, R.id.nikeName_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vip_layout).getVisibility());
        assertEquals("认证为企业会员", text(home, R.id.vip_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.enterprise_user_layout).getVisibility());
        // Role 1 sees the enterprise-user row but neither repair row.
        assertEquals(View.GONE, home.findViewById(R.id.apply_repair_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.repair_stages_layout).getVisibility());
        click(home, R.id.vip_layout);
        assertStarted(PutVipuserActivity.class);
        click(home, R.id.coupon_layout);
        assertStarted(MyCouponActivity.class);
        click(home, R.id.collect_layout);
        assertStarted(MyCollectionActivity.class);
        click(home, R.id.await_shTv);
        // The awaiting-orders entry opens the goods order list with type 300.
        assertEquals(300, assertStarted(GoodsOrderListActivity.class).getIntExtra("type", 0));
    }

    // M10 rules: the vip row shows for roles 2 and 3 by the layout's default (J20) and opens their
    // screens; role 3 gets the repair and instalment rows; a pending certification blocks role 1.
    @Test
    public void myTabRowsByRoleAndPendingCertification() throws Exception {
        login("13800000002");
        HomeActivity home = homeTab(R.id.home_my_bt);
        waitFor(() -> text(home, R.id.vip_tv).equals("查看企业信息"));
        // Also waits for the avatar, so later checks run on a fully loaded tab.
        waitFor(() -> ((ImageView) home.findViewById(R.id.headImgV)).getDrawable() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.vip_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.enterprise_user_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.apply_repair_layout).getVisibility());
        click(home, R.id.vip_layout);
        assertStarted(VipUserinfoActivity.class);

        // The seeded role-3 owner gets the apply-repair, instalment and repair-instalment rows and
        // loses the enterprise-user row.
        login("13800000003");
        HomeActivity home3 = homeTab(R.id.home_my_bt);
        waitFor(() -> text(home3, R.id.vip_tv).equals("企业信息"));
        assertEquals(View.VISIBLE, home3.findViewById(R.id.vip_layout).getVisibility());
        assertEquals(View.GONE, home3.findViewById(R.id.enterprise_user_layout).getVisibility());
        assertEquals(View.VISIBLE, home3.findViewById(R.id.apply_repair_layout).getVisibility());
        assertEquals(View.VISIBLE, home3.findViewById(R.id.stages_layout).getVisibility());
        assertEquals(View.VISIBLE, home3.findViewById(R.id.repair_stages_layout).getVisibility());
        click(home3, R.id.vip_layout);
        assertStarted(VipInfoActivity.class);

        register(1, "");
        // Submitting business info for a fresh role-1 account leaves its certification pending, so
        // the vip row still shows the role-1 text.
        api().PostupdateBusinessInfo(token(), map("userId", UserSp.getInstance().getUSER_ID(), "businessName", "测试公司",
                "businessLicense", "http://x/l.png")).execute();
        HomeActivity home1 = homeTab(R.id.home_my_bt);
        waitFor(() -> text(home1, R.id.vip_tv).equals("认证为企业会员"));
        click(home1, R.id.vip_layout);
        assertEquals("您已提交认证，等待审核", toast());
        click(home1, R.id.enterprise_user_layout);
        assertEquals("您已提交认证，等待审核", toast());
        // Neither tap started a screen; both stopped at the toast.
        assertNull(nextScreen());
    }

    // M1 enterprise info of role 3 and its licence photo; M2 its member list with the count.
    @Test
    public void enterpriseInfoLicenceAndMembers() throws Exception {
        login("13800000003");
        VipInfoActivity info = start(VipInfoActivity.class);
        // Waits on the enterprise code to know the info has loaded before the other fields are
        // checked.
        waitFor(() -> text(info, R.id.business_code).equals("QY1003"));
        assertEquals("长沙湘运物流有限公司", text(info, R.id.business_name));
        assertEquals("湖南省 长沙市 岳麓区", text(info, R.id.city));
        assertEquals("麓谷大道100号", text(info, R.id.address));
        waitFor(() -> ((ImageView) info.findViewById(R.id.business_license_img)).getDrawable() != null);
        click(info, R.id.business_license_img);
        Intent photo = assertStarted(PhotoViewActivity.class);
        // The licence goes to the viewer as a one-item array of image URLs.
        String[] urls = photo.getStringArrayExtra("photoarray");
        assertEquals(1, urls.length);
        assertTrue(urls[0], urls[0].endsWith("/files/license.png"));
        PhotoViewActivity viewer = start(PhotoViewActivity.class, photo);
        // The index text is position over count, 1/1 for a single image.
        assertEquals("1/1", text(viewer, R.id.photo_index_tv));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.photo_pager)).getAdapter().getCount());

        click(info, R.id.title_fun_tv);
        VipSituationActivity members = start(VipSituationActivity.class, assertStarted(VipSituationActivity.class));
        // Expected count and rows come from the server, so the test holds however many members
        // earlier tests added.
        BusinessInfobean.DataBean kept = api().selectBusinessInfo(token()).execute().body().getData();
        waitFor(() -> text(members, R.id.memberAmount).equals("会员总数: " + kept.getMemberAmount() + "人"));
        waitFor(() -> rows(members, R.id.recyclerView) == kept.getMemberList().size());
        String list = shown(members.findViewById(R.id.recyclerView));
        // Each member row shows the name followed by the join time.
        assertTrue(list, list.contains("李四|2026-02-01 10:00:00|") && list.contains("赵六|2026-03-01 10:00:00|"));
    }

    // M3 a member rebinds to another enterprise's code, then quits it; the server keeps each.
    @Test
    public void memberRebindsThenQuits() throws Exception {
        // A new role-2 account bound to enterprise QY1003.
        register(2, "QY1003");
        VipUserinfoActivity a = start(VipUserinfoActivity.class);
        waitFor(() -> text(a, R.id.name_tv).equals("企业名称：长沙湘运物流有限公司"));
        assertEquals("QY1003", text(a, R.id.code_edit));
        // Changing the code and confirming asks in an XDialog before anything is sent.
        type(a, R.id.code_edit, "QY1005");
        click(a, R.id.confirm_tv);
        dialogButton(a, "确认");
        waitFor(() -> text(a, R.id.name_tv).equals("企业名称：株洲车联汽车服务有限公司"));
        assertEquals("已绑定新企业", toast());
        // The server now holds the new code for this account.
        assertEquals("QY1005", api().selectBusinessInfo(token()).execute().body().getData().getBusiness_code());

        click(a, R.id.quit_tv);
        dialogButton(a, "确认");
        // Quitting closes the screen, and the account is role 1 again.
        waitFor(a::isFinishing);
        assertEquals("退出企业成功", toast());
        assertEquals(1, api().selecUserInfo(token()).execute().body().getData().getRoleType());
    }

    // M1-M3 when the server answers with an HTTP error (no body): each screen stays as it was.
    @Test
    public void enterpriseScreensOnServerErrors() throws Exception {
        login("13800000002");
        // From here every request gets an HTTP error without a body.
        breakServer(true);
        start(VipInfoActivity.class);
        start(VipSituationActivity.class);
        VipUserinfoActivity a = start(VipUserinfoActivity.class);
        // The three screens load once; the edits and confirmations that follow must leave the last
        // screen open.
        settle();
        type(a, R.id.code_edit, "QY1005");
        click(a, R.id.confirm_tv);
        dialogButton(a, "确认");
        settle();
        click(a, R.id.quit_tv);
        dialogButton(a, "确认");
        settle();
        assertFalse(a.isFinishing());
    }

    // M4 a personal user joins an enterprise from the My tab's vip row; back on the tab the new role shows.
    @Test
    public void personalUserJoinsEnterprise() throws Exception {
        register(1, "");
        // A controller is kept so the home screen can be paused and resumed around the join.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get(), R.id.home_my_bt);
        waitFor(() -> text(home.get(), R.id.vip_tv).equals("认证为企业会员"));
        click(home.get(), R.id.vip_layout);
        Intent put = assertStarted(PutVipuserActivity.class);
        // Pausing home while the join screen is in front lets the resume below reload the tab, as
        // returning to it would.
        home.pause();
        PutVipuserActivity p = start(PutVipuserActivity.class, put);
        type(p, R.id.business_code_edit, "QY1005");
        click(p, R.id.put_vip_bt);
        waitFor(p::isFinishing);
        assertEquals("已成为企业会员", toast());
        assertEquals("QY1005", api().selectBusinessInfo(token()).execute().body().getData().getBusiness_code());
        home.resume();
        // After resume the tab shows the role-2 text and hides the enterprise-user row.
        waitFor(() -> text(home.get(), R.id.vip_tv).equals("查看企业信息"));
        assertEquals(View.GONE, home.get().findViewById(R.id.enterprise_user_layout).getVisibility());
    }

    // M3/M4 rules: an empty code is refused on the screen, the current code sends nothing, an
    // unknown code shows the server's refusal and the screen stays.
    @Test
    public void businessCodeChecks() throws Exception {
        login("13800000002");
        VipUserinfoActivity a = start(VipUserinfoActivity.class);
        waitFor(() -> text(a, R.id.code_edit).equals("QY1003"));
        // Confirming the code already held is refused on the screen, with no dialog opened.
        click(a, R.id.confirm_tv);
        assertEquals("您已经是该企业会员", toast());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("XDialog"));
        // A code of only spaces counts as empty.
        type(a, R.id.code_edit, "  ");
        click(a, R.id.confirm_tv);
        assertEquals("企业邀请码不为空", toast());
        type(a, R.id.code_edit, "QY9999");
        click(a, R.id.confirm_tv);
        // An unknown code passes the screen's checks and the confirm dialog; the refusal comes
        // from the server.
        dialogButton(a, "确认");
        waitFor(() -> "企业编码不存在".equals(toast()));

        register(1, "");
        PutVipuserActivity p = start(PutVipuserActivity.class);
        // The join screen checks for an empty code before sending anything.
        click(p, R.id.put_vip_bt);
        assertEquals("企业邀请码不为空", toast());
        type(p, R.id.business_code_edit, "QY9999");
        click(p, R.id.put_vip_bt);
        waitFor(() -> "企业编码不存在".equals(toast()));
        assertFalse(p.isFinishing());
        // The refused join leaves the account at role 1.
        assertEquals(1, api().selecUserInfo(token()).execute().body().getData().getRoleType());
    }

    // M5 my coupons, each with its amount, name and rule.
    @Test
    public void myCouponsListed() throws Exception {
        register(1, "");
        receive(1, 2);
        MyCouponActivity a = start(MyCouponActivity.class);
        waitFor(() -> rows(a, R.id.recyclerView) == 2);
        settle();
        String list = shown(a.findViewById(R.id.recyclerView));
        // Each row shows amount, name, threshold rule and validity range; only the first coupon's
        // range is checked.
        assertTrue(list, list.contains("20.00|新人券|消费满200.00元可使用|2026-01-01-2030-12-31|"));
        assertTrue(list, list.contains("50.00|满500减50|消费满500.00元可使用|"));
    }

    // M11 choosing a coupon for the order on the confirm screen, then "不使用优惠券".
    @Test
    public void chooseCouponForOrder() throws Exception {
        register(1, "");
        receive(1, 2);
        List<Map<String, Object>> cart = new ArrayList<>();
        // One unit of goods 1 in a single instalment, the pre-cart the confirm screen reads.
        cart.add(map("goods_id", 1, "goods_amount", 1, "instalment_amount", 1, "submit_type", 1));
        assertEquals(200, api().addPreCart(token(), map("cartList", cart)).execute().body().getCode());
        VerifyOrderActivity order = start(VerifyOrderActivity.class);
        // 599.00 with no coupon chosen.
        waitFor(() -> text(order, R.id.pay_moneyTv).equals("应付金额：￥599.00"));

        click(order, R.id.discount_layout);
        UsefulLisActivity choose = start(UsefulLisActivity.class, assertStarted(UsefulLisActivity.class));
        waitFor(() -> rows(choose, R.id.recycler_view) == 2);
        settle();
        RecyclerView rv = choose.findViewById(R.id.recycler_view);
        // Both coupons qualify for 599.00 (thresholds 200 and 500); row order is not relied on, so
        // the 50-off one is picked by its text.
        int at = shown(rv.getChildAt(0)).contains("满500减50") ? 0 : 1;
        rv.getChildAt(at).performClick();
        settle();
        assertTrue(choose.isFinishing());
        // 599.00 - 50.00 = 549.00.
        assertEquals("-50.00", text(order, R.id.discount_tv));
        assertEquals("应付金额：￥549.00", text(order, R.id.pay_moneyTv));

        click(order, R.id.discount_layout);
        UsefulLisActivity none = start(UsefulLisActivity.class, assertStarted(UsefulLisActivity.class));
        // The title action chooses no coupon: the discount clears and the amount returns to
        // 599.00.
        click(none, R.id.title_fun_tv);
        settle();
        assertTrue(none.isFinishing());
        assertEquals("", text(order, R.id.discount_tv));
        assertEquals("应付金额：￥599.00", text(order, R.id.pay_moneyTv));
    }

    // M6 goods collected on the detail screen are listed in my collection; a row opens the goods.
    @Test
    public void collectedGoodsListed() throws Exception {
        register(1, "");
        // Goods 1 and 4 are collected through the detail screen's button, one toast each.
        for (int id : new int[]{1, 4}) {
            GoodsDetailActivity g = start(GoodsDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", id));
            settle();
            click(g, R.id.collection_Tv);
            waitFor(() -> "已收藏".equals(toast()));
        }
        MyCollectionActivity a = start(MyCollectionActivity.class);
        waitFor(() -> rows(a, R.id.recyclerView) == 2);
        settle();
        String list = shown(a.findViewById(R.id.recyclerView));
        assertTrue(list, list.contains("美孚1号 全合成机油 5W-30 4L|¥299.00|") && list.contains("¥599.00|"));
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The first row opens goods 4, the one collected last.
        assertEquals(4, assertStarted(GoodsDetailActivity.class).getIntExtra("id", 0));
    }

    // M7 system messages from the message tab.
    @Test
    public void systemMessagesListed() throws Exception {
        login("13800000001");
        HomeActivity home = homeTab(R.id.home_msgs_bt);
        click(home, R.id.system_layout);
        MsgActivity a = start(MsgActivity.class, assertStarted(MsgActivity.class));
        waitFor(() -> rows(a, R.id.msg_recyclerView) == 3);
        settle();
        String list = shown(a.findViewById(R.id.msg_recyclerView));
        assertTrue(list, list.contains("系统升级通知|2026-12-06 10:00:00|12月20日凌晨2点至4点系统维护。|"));
        assertTrue(list, list.contains("上门服务范围扩大|"));
    }

    // M8 trade messages from the message tab: ten a page, the next page on scrolling to the bottom.
    @Test
    public void tradeMessagesPageOnScroll() throws Exception {
        login("13800000002");
        // The full count is fetched with a 100-row page so the rows expected after one scroll can
        // be capped at min(total, 20).
        int total = api().selectTradeList(token(), map("page", 0, "pageSize", 100)).execute().body().getData().getMessageList().size();
        HomeActivity home = homeTab(R.id.home_msgs_bt);
        click(home, R.id.hand_over_layout);
        HandoverMsgActivity a = start(HandoverMsgActivity.class, assertStarted(HandoverMsgActivity.class));
        // Ten messages plus one more adapter row.
        waitFor(() -> rows(a, R.id.msg_recyclerView) == 10 + 1);
        ScrollView scroll = a.findViewById(R.id.scale_scroll_wheel);
        settle();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // One scroll loads a second page of up to ten, e.g. 14 messages give 14 + 1 = 15 rows.
        waitFor(() -> rows(a, R.id.msg_recyclerView) == Math.min(total, 20) + 1);
    }

    // M9 chat with customer service from the message tab and from the goods detail screen.
    @Test
    public void chatWithCustomerService() throws Exception {
        login("13800000001");
        HomeActivity home = homeTab(R.id.home_msgs_bt);
        // Starts a chat with no target first, so the target read below comes from this tap.
        RongIM.getInstance().startPrivateChat(null, null, null);
        click(home, R.id.msg_layout);
        waitFor(() -> "kefu01".equals(RongIM.getInstance().getChatTargetId()));
        assertEquals("在线客服", RongIM.getInstance().getChatTitle());
        // The service account's user info is set under the same id, named as the chat title.
        assertEquals("在线客服", RongIM.getInstance().getUserInfo("kefu01").getName());

        // With an unusable token the chat request is refused and the login-expired toast shows.
        UserSp.getInstance().setTO_KEN("expired");
        click(home, R.id.msg_layout);
        waitFor(() -> "登录已过期，请重新登录".equals(toast()));

        // Logging in again restores a good token before the goods detail route.
        login("13800000001");
        RongIM.getInstance().startPrivateChat(null, null, null);
        GoodsDetailActivity g = start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", 1));
        click(g, R.id.service_Tv);
        waitFor(() -> "kefu01".equals(RongIM.getInstance().getChatTargetId()));

        // an HTTP error (no body) changes nothing
        breakServer(true);
        // After the error reply no user info is set for kefu02.
        click(g, R.id.service_Tv);
        assertNull(RongIM.getInstance().getUserInfo("kefu02"));
        settle();
    }

    // M12 car brands sorted by initial with one header per letter; the side index jumps to a letter.
    @Test
    public void brandListWithSideIndex() throws Exception {
        login("13800000001");
        BrandActivity a = start(BrandActivity.class);
        ListView list = a.findViewById(R.id.listView);
        // Ten rows, each letter's header shown inside its first brand row.
        waitFor(() -> list.getAdapter().getCount() == 10);
        // A row starting a letter shows the letter then the brand; later rows of that letter show
        // the brand alone.
        assertEquals("A|奥迪|", shown(list.getAdapter().getView(0, null, list)));
        assertEquals("B|宝马|", shown(list.getAdapter().getView(1, null, list)));
        assertEquals("奔驰|", shown(list.getAdapter().getView(2, null, list)));
        View side = a.findViewById(R.id.side_bar); // letter D is the 4th of 27
        // The side bar divides its height into 27 equal slots; touching at 3.5 slot heights lands
        // in the middle of the fourth, away from its edges.
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, side.getHeight() * 3.5f / 27, 0));
        // With the seeded brands, D's first row is list position 5.
        assertEquals(5, list.getSelectedItemPosition());
    }
}
