/*
 * Drives the app's checkout, goods-order list, order detail, review, after-sale and maintenance
 * screens under Robolectric against the test server, logged in as seeded user 2. Each test checks
 * both what the screens show and the order state the server keeps afterwards. Helpers build
 * pre-carts and unpaid orders directly over the NetApi, read orders back, post raw JSON for fields
 * no bean reads, and feed the photo picker from a temporary folder through the picture.dir system
 * property. Screen changes are checked on the intents that nextStarted answers. Several steps
 * depend on earlier ones in the same test: for example, order 13, once confirmed as received,
 * moves from the to-receive tab to the to-review tab.
 */
package com.milevex.ldnsm.store;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.milevex.ldnsm.AppHarness;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.AddresslistActivity;
import com.milevex.ldnsm.activity.AfterSaleActivity;
import com.milevex.ldnsm.activity.AwaitSeverActivity;
import com.milevex.ldnsm.activity.GoodsOrderCommentActivity;
import com.milevex.ldnsm.activity.GoodsOrderListActivity;
import com.milevex.ldnsm.activity.GoodsRefundOrderLisActivity;
import com.milevex.ldnsm.activity.MyOrderInfoActivity;
import com.milevex.ldnsm.activity.RefundOrderDetileActivity;
import com.milevex.ldnsm.activity.SaleSrverActivity;
import com.milevex.ldnsm.activity.UsefulLisActivity;
import com.milevex.ldnsm.activity.VerifyOrderActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.bean.GoodsCommenbean;
import com.milevex.ldnsm.bean.GoodsOrderDetailbean;
import com.milevex.ldnsm.bean.ServiceOrderbean;
import com.milevex.ldnsm.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import fjyj.mvp.MvpConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.milevex.ldnsm.store.StoreJobsTest.allRows;
import static com.milevex.ldnsm.store.StoreJobsTest.confirm;
import static com.milevex.ldnsm.store.StoreJobsTest.tap;
import static com.milevex.ldnsm.store.StoreJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Confirm order, goods orders and their after-sales (G6–G13). User 2 (李四, default address 3)
 * owns the seeded orders 12–21, one per state these jobs start from.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class OrderJobsTest extends AppHarness {

    /**
     * Base64 text that addTwoPhotos decodes and writes as each picture file.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAE0lEQVR4XmN47qaHFTFgCg1mCQAUBlbBxknzogAAAABJRU5ErkJggg==";

    /** A pre-cart of one goods item, as a checkout leaves it. */
    private static void preCart(int goodsId) throws Exception {
        // One row with amount 1, one instalment and submit type 1. The 200 is asserted so the
        // screen that follows starts from this pre-cart.
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map("goods_id", goodsId, "goods_amount", 1, "instalment_amount", 1, "submit_type", 1));
        assertEquals(200, HttpModel.netApi().addPreCart(token(), map("cartList", list)).execute().body().getCode());
    }

    /** A selected tab or chosen rating must stand out on the white screen (contrast 3:1 at least). */
    private static void assertShowsOnWhite(int color) {
        // White's luminance is 1, so the ratio is (1 + 0.05) / (L + 0.05). It reaches 3 only when
        // L ≤ 0.30; for example, L = 0.30 gives 1.05 / 0.35 = 3.0. The failure message is the
        // color in hex.
        assertTrue(Integer.toHexString(color), 1.05 / (Color.luminance(color) + 0.05) >= 3);
    }

    /** An unpaid order of user 2 for one goods item. */
    private static int unpaidOrder(int goodsId) throws Exception {
        preCart(goodsId);
        // The order is created with address 3 and no coupon, and no payment follows, so it stays
        // unpaid.
        return HttpModel.netApi().AliPayChangeOrder(token(), map("addressId", 3, "couponId", 0, "remark", ""))
                .execute().body().getData().getOrder_id();
    }

    private static GoodsOrderDetailbean.DataBean order(int id) throws Exception {
        // The reply code is not checked; only the order data is read.
        return HttpModel.netApi().selectGoodsOrderDetail(token(), map("id", id)).execute().body().getData();
    }

    /** The server's answer to a call no bean of the app reads in full. */
    private static String raw(String method, String json) throws Exception {
        // Built by hand with okhttp, sending the session token as a header and the given JSON as
        // the body, and answering the body as text.
        Request r = new Request.Builder().url(MvpConfig.baseUrl + method).header("token", token())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        return new OkHttpClient().newCall(r).execute().body().string();
    }

    /** Taps the photo grid's add tile with two pictures in the picker's folder. */
    private static void addTwoPhotos(FragmentActivity a) throws Exception {
        // A new temporary folder holding p1.png and p2.png.
        File dir = Files.createTempDirectory("pics").toFile();
        for (int i = 1; i <= 2; i++) {
            Files.write(new File(dir, "p" + i + ".png").toPath(), Base64.getDecoder().decode(PNG));
        }
        GridView grid = a.findViewById(R.id.gridView);
        // The property is set only around the tap and cleared in finally, so later pickers in the
        // same JVM do not see this folder.
        System.setProperty("picture.dir", dir.getPath());
        try {
            // The add tile is the grid's last child.
            int last = grid.getChildCount() - 1;
            grid.performItemClick(grid.getChildAt(last), last, last);
            // Two photos plus the add tile make three children.
            waitFor(() -> grid.getChildCount() == 3);
        } finally {
            System.clearProperty("picture.dir");
        }
    }

    /**
     * Searches only the rows currently laid out. When none matches, it fails with the texts of all
     * rows.
     */
    private static View orderRow(RecyclerView rv, String sn) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The "|" after the number keeps an order number from matching a row whose number only
            // begins with it.
            if (texts(rv.getChildAt(i)).contains("订单编号：" + sn + "|")) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + sn + " in " + texts(rv));
    }

    /** The screen started last and its extras, given as name, value pairs. */
    private static void assertStarted(Class<?> cls, Object... extras) {
        // Takes the next started intent, so each call consumes one start.
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        for (int k = 0; k < extras.length; k += 2) {
            // Extras are compared with equals on boxed values, so an int extra must be given as an
            // Integer, such as "id", 13.
            assertEquals(extras[k + 1], i.getExtras().get((String) extras[k]));
        }
    }

    private static void idle(int ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void g6ConfirmOrderAddressCouponWechatAlipay() throws Exception {
        login("13800000002");
        // Receives coupon 1 for the user without checking the reply.
        HttpModel.netApi().receiveCoupon(token(), map("coupon_id", 1)).execute();
        preCart(2);
        VerifyOrderActivity a = start(VerifyOrderActivity.class);
        // the pre-cart and the default address come in two replies
        waitFor(() -> text(a, R.id.goods_allTv).equals("￥489.00") && !text(a, R.id.nikeName_tv).isEmpty());
        assertEquals("李四    13800000002", text(a, R.id.nikeName_tv));
        assertEquals("湖南省长沙市雨花区劳动东路20号", text(a, R.id.address_tv));
        assertTrue(texts(a.findViewById(R.id.recycler_view)).contains("普利司通 泰然者 215/60R16 轮胎|"));
        assertEquals("应付金额：￥489.00", text(a, R.id.pay_moneyTv));
        // WeChat is the default; without its app the message shows
        click(a, R.id.put_bt);
        waitFor(() -> "您的手机还没有安装微信哦!".equals(toast()));

        // A second pre-cart and screen, this time for the coupon and Alipay path.
        preCart(2);
        VerifyOrderActivity b = start(VerifyOrderActivity.class);
        waitFor(() -> text(b, R.id.goods_allTv).equals("￥489.00"));
        click(b, R.id.discount_layout);
        Intent pick = nextStarted();
        assertEquals(UsefulLisActivity.class.getName(), pick.getComponent().getClassName());
        UsefulLisActivity coupons = start(UsefulLisActivity.class, pick);
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0));
        assertEquals("-20.00", text(b, R.id.discount_tv));
        // 489.00 − 20.00 = 469.00 once the coupon picked on the list screen reaches the confirm
        // screen.
        assertEquals("应付金额：￥469.00", text(b, R.id.pay_moneyTv));
        // The leading and trailing spaces are typed on purpose; the order read below keeps the
        // remark trimmed.
        type(b, R.id.edit_leave, " 工作日送货 ");
        click(b, R.id.ali_pay_layout);
        click(b, R.id.put_bt);
        // A failed Alipay payment still finishes the screen and opens the order detail, leaving
        // the order unpaid at status 1 with the coupon applied.
        waitFor(() -> "支付失败".equals(toast()) && b.isFinishing());
        Intent detail = nextStarted();
        assertEquals(MyOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        GoodsOrderDetailbean.DataBean o = order(detail.getIntExtra("id", 0));
        assertEquals("1 20.00 469.00 工作日送货", o.getOrder_status() + " " + o.getCoupon_price() + " " + o.getOrder_real_price() + " " + o.getRemark());
    }

    @Test
    public void confirmOrderAndVisitNeedAnAddress() throws Exception {
        // A new account made here, so it has no address.
        String phone = "13811112222";
        assertEquals(200, HttpModel.netApi().PostsendSms(map("phone", phone, "type", 1)).execute().body().getCode());
        HttpModel.netApi().Postregister(map("username", phone, "password", "123456", "code", server.lastSms(phone),
                "roleType", 1)).execute();
        login(phone);
        preCart(4);
        VerifyOrderActivity a = start(VerifyOrderActivity.class);
        // With no address, only the "choose an address" layout shows.
        waitFor(() -> a.findViewById(R.id.no_select_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.have_select_layout).getVisibility());
        click(a, R.id.put_bt);
        assertEquals("请选择地址", toast());
        click(a, R.id.no_select_layout);
        // Tapping that layout opens the address list.
        assertStarted(AddresslistActivity.class);

        // The maintenance request for order 19 also needs an address.
        SaleSrverActivity s = start(SaleSrverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaleSrverActivity.class).putExtra("id", 19));
        waitFor(() -> s.findViewById(R.id.no_select_layout).getVisibility() == View.VISIBLE);
        click(s, R.id.put_in);
        assertEquals("请选择地址", toast());
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void g7OrderListTabsAndRowActions() throws Exception {
        login("13800000002");
        // Created first so that the payment tab has a row to act on.
        int unpaid = unpaidOrder(4);
        String unpaidSn = order(unpaid).getOrder_sn();
        // "待收货" from the My tab
        GoodsOrderListActivity a = start(GoodsOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsOrderListActivity.class).putExtra("type", 300));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // the fragment's own first page (all orders) comes before the tab is set, 500 ms on
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Lets the 500 ms delay pass so the to-receive tab's page replaces the first page.
        idle(600);
        // The to-receive tab lists orders 13 and 14 and no to-ship rows.
        waitFor(() -> texts(rv).contains("G202611300013") && texts(rv).contains("G202611290014") && !texts(rv).contains("待发货"));
        View r13 = orderRow(rv, "G202611300013");
        assertTrue(texts(r13), texts(r13).contains("待收货|") && texts(r13).contains("申请售后|确认收货|"));
        View r14 = orderRow(rv, "G202611290014");
        assertTrue(texts(r14).contains("售后中|"));
        // The selected tab's text must meet the contrast check.
        assertShowsOnWhite(((TextView) a.findViewById(R.id.goods_orser)).getCurrentTextColor());
        // On a to-receive row the left button opens after-sale with the order's id, goods name and
        // an image URL built on the base URL. On a row already in after-sale it opens the refund
        // detail instead.
        tap(r13.findViewById(R.id.one_Left_bt));
        assertStarted(AfterSaleActivity.class, "id", 13, "name", "美孚1号 全合成机油 5W-30 4L",
                "img", MvpConfig.baseUrl + "files/g4.png");
        tap(r14.findViewById(R.id.one_Left_bt));
        assertStarted(RefundOrderDetileActivity.class, "orderId", 14);
        tap(r13.findViewById(R.id.Right_bt));
        // Confirming receipt drops order 13 from this tab while 14 stays, and the server moves 13
        // to status 8.
        confirm(a, "确认收货", "确认");
        waitFor(() -> "确认收货成功".equals(toast()) && !texts(rv).contains("G202611300013") && texts(rv).contains("G202611290014"));
        assertEquals(8, order(13).getOrder_status());

        click(a, R.id.payment_tv);
        // The payment tab's marker background is checked for contrast too.
        assertShowsOnWhite(((ColorDrawable) a.findViewById(R.id.payment_w).getBackground()).getColor());
        waitFor(() -> texts(rv).contains(unpaidSn));
        assertFalse(texts(rv).contains("待收货"));
        tap(orderRow(rv, unpaidSn).findViewById(R.id.Right_bt));
        assertStarted(MyOrderInfoActivity.class, "id", unpaid, "mintentType", 100);
        // Cancelling from the row moves the order to status 11 and removes it from the tab.
        tap(orderRow(rv, unpaidSn).findViewById(R.id.Left_bt));
        confirm(a, "确认取消订单", "确认");
        waitFor(() -> "取消成功".equals(toast()) && !texts(rv).contains(unpaidSn));
        assertEquals(11, order(unpaid).getOrder_status());

        click(a, R.id.shipments_tv);
        waitFor(() -> texts(rv).contains("G202612010012|待发货|"));
        tap(orderRow(rv, "G202612010012").findViewById(R.id.Left_bt));
        confirm(a, "确认申请退款", "确认");
        waitFor(() -> "申请成功，等待审核".equals(toast()));
        // The refund request sets refund_status 2 on the first order with status 2.
        assertEquals(2, HttpModel.netApi().selectGoodsOrderList(token(), map("index", 0, "pageSize", 10, "order_status", 2))
                .execute().body().getData().getOrderList().get(0).getRefund_status());

        click(a, R.id.install_tv);
        waitFor(() -> texts(rv).contains("G202611270016|待安装|"));
        tap(orderRow(rv, "G202611270016").findViewById(R.id.Left_bt));
        assertStarted(AwaitSeverActivity.class, "id", 16);

        click(a, R.id.evaluate_tv);
        // Order 13 is listed under review only because it was confirmed as received above.
        waitFor(() -> texts(rv).contains("G202611300013|交易成功|"));
        View r = orderRow(rv, "G202611300013");
        assertTrue(texts(r).contains("申请维护|评价|"));
        tap(r.findViewById(R.id.Left_bt));
        assertStarted(SaleSrverActivity.class, "id", 13);
        tap(r.findViewById(R.id.Right_bt));
        assertStarted(GoodsOrderCommentActivity.class, "id", 13);
        // Tapping the row itself opens the order detail.
        tap(r);
        assertStarted(MyOrderInfoActivity.class, "id", 13);

        // all orders, paged: the ended, refunded and closed ones come on the second page
        click(a, R.id.all_tv);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Scrolling to the bottom asks for the next page, so more than the first 10 rows arrive.
        a.findViewById(R.id.scrollView).scrollTo(0, 1000000);
        waitFor(() -> rv.getAdapter().getItemCount() > 10);
        String all = allRows(rv);
        assertTrue(all, all.contains("G202611240019|已结束|") && all.contains("申请维护|")
                && all.contains("G202611230020|已退款|") && all.contains("G202611220021|已关闭|"));
        // The refunded row has no apply button after its status.
        assertFalse(all.contains("G202611230020|已退款|申请"));
    }

    @Test
    public void g8OrderDetailPayAgainCancelConfirm() throws Exception {
        login("13800000002");
        int id = unpaidOrder(2);
        // "去付款" in the list: the pay dialog opens by itself
        MyOrderInfoActivity a = start(MyOrderInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyOrderInfoActivity.class).putExtra("id", id).putExtra("mintentType", 100));
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("NiceDialog") != null);
        assertEquals("待付款 李四   ¥489.00", text(a, R.id.order_status) + " " + text(a, R.id.order_linkman) + " " + text(a, R.id.order_real_price));
        assertTrue(texts(a.findViewById(R.id.recyclerView)).contains("普利司通 泰然者 215/60R16 轮胎|"));
        View pay = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("NiceDialog")).getView();
        assertEquals("¥ 489.00", ((android.widget.TextView) pay.findViewById(R.id.moneyTv)).getText().toString());
        // The dialog's default payment fails, and the order stays at status 1.
        tap(pay.findViewById(R.id.to_payBt));
        waitFor(() -> "支付失败".equals(toast()));
        assertEquals(1, order(id).getOrder_status());

        // The top button opens the pay dialog again. Choosing WeChat without its app shows the
        // install message.
        click(a, R.id.buttonTop);
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("NiceDialog") != null);
        pay = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("NiceDialog")).getView();
        tap(pay.findViewById(R.id.wx_pay_layout));
        tap(pay.findViewById(R.id.to_payBt));
        waitFor(() -> "您的手机还没有安装微信哦!".equals(toast()));

        // WeChat's result reaches the waiting screen, which reads the order again
        HttpModel.netApi().cancelGoodsOrder(token(), map("id", id)).execute();
        WXPayEntryActivity wx = start(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        // −2 is the SDK's user-cancel code. The screens treat it as a failed payment.
        resp.errCode = -2;
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        waitFor(() -> text(a, R.id.order_status).equals("已关闭"));
        assertEquals("支付失败", toast());
        // A closed order shows no buttons in either place.
        assertEquals("", texts(a.findViewById(R.id.buttonTop)) + texts(a.findViewById(R.id.buttonboum)));

        // cancel from the detail
        int other = unpaidOrder(4);
        MyOrderInfoActivity b = start(MyOrderInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderInfoActivity.class).putExtra("id", other));
        // Opened without mintentType, the detail shows cancel in the bottom button and no pay
        // dialog.
        waitFor(() -> text(b, R.id.buttonboum).equals("取消订单"));
        click(b, R.id.buttonboum);
        confirm(b, "确认取消订单", "确认");
        // Cancelling from the detail closes the screen and moves the order to status 11.
        waitFor(() -> "订单取消成功".equals(toast()) && b.isFinishing());
        assertEquals(11, order(other).getOrder_status());

        // to receive: confirm in place, then it waits for installing
        MyOrderInfoActivity c = start(MyOrderInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderInfoActivity.class).putExtra("id", 15));
        waitFor(() -> text(c, R.id.order_status).equals("待收货"));
        // Order 15 is to be received: the top button confirms and the bottom one applies for
        // after-sale.
        assertEquals("确认收货|申请售后|", texts(c.findViewById(R.id.buttonTop)) + texts(c.findViewById(R.id.buttonboum))
                + texts(c.findViewById(R.id.treeButton)));
        click(c, R.id.buttonTop);
        confirm(c, "确认收货", "确认");
        // Confirming updates this screen in place to "to install". The same top button then opens
        // the waiting-for-service screen for order 15.
        waitFor(() -> text(c, R.id.order_status).equals("待安装"));
        assertEquals("确认收货成功", toast());
        click(c, R.id.buttonTop);
        assertStarted(AwaitSeverActivity.class, "id", 15);

        // leaving the detail ends its event subscription
        ActivityController<MyOrderInfoActivity> left = Robolectric.buildActivity(MyOrderInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyOrderInfoActivity.class).putExtra("id", 15)).setup();
        waitFor(() -> text(left.get(), R.id.order_status).equals("待安装"));
        // After destroy, the activity is no longer registered with the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(left.pause().stop().destroy().get()));
    }

    @Test
    public void g9ReviewWithGradeTextPhotos() throws Exception {
        login("13800000002");
        GoodsOrderCommentActivity a = start(GoodsOrderCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsOrderCommentActivity.class).putExtra("id", 17));
        // The form checks the rating first, then the text, then the photos, with one message each.
        click(a, R.id.put_in);
        assertEquals("请选择评价类型", toast());
        click(a, R.id.centre_tv);
        assertShowsOnWhite(((TextView) a.findViewById(R.id.centre_tv)).getCurrentTextColor());
        // Text made only of spaces counts as empty.
        type(a, R.id.conten_edit, "   ");
        click(a, R.id.put_in);
        assertEquals("请填写评价内容", toast());
        type(a, R.id.conten_edit, "胎噪略大，安装及时");
        click(a, R.id.put_in);
        assertEquals("请选择上传图片", toast());
        addTwoPhotos(a);
        click(a, R.id.put_in);
        waitFor(() -> "发布评价成功".equals(toast()) && a.isFinishing());

        // Publishing the review moves order 17 to status 9.
        assertEquals(9, order(17).getOrder_status());
        GoodsCommenbean.DataBean.CommentListBean c = HttpModel.netApi().selectGoodsCommentList(token(),
                map("id", 1, "index", 0, "pageSize", 10, "limitTime", "")).execute().body().getData().getCommentList().get(0);
        // The newest comment on goods 1 is this one, and the centre choice is stored as grade 2.
        assertEquals("胎噪略大，安装及时 2", c.getContent() + " " + c.getGrade());
        // The image field holds the two uploaded file URLs joined by a comma.
        assertTrue(c.getImage(), c.getImage().matches("http://[^,]+/files/[^,]+,http://[^,]+/files/[^,]+"));
    }

    @Test
    public void g10AfterSaleWithPhotosAndRefusal() throws Exception {
        login("13800000002");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AfterSaleActivity.class)
                .putExtra("id", 18).putExtra("name", "美孚1号 全合成机油 5W-30 4L").putExtra("img", "");
        AfterSaleActivity a = start(AfterSaleActivity.class, i);
        // Waits for the service phone, which arrives in the server's reply.
        waitFor(() -> text(a, R.id.phone_v).equals("400-800-1234"));
        assertEquals("美孚1号 全合成机油 5W-30 4L", text(a, R.id.name_tv));
        type(a, R.id.edit_view, "机油漏了");
        addTwoPhotos(a);
        click(a, R.id.put_in);
        waitFor(() -> "申请成功，等待审核".equals(toast()) && a.isFinishing());
        // Read raw because the refund detail's reason, status and images are checked straight from
        // the JSON text.
        String kept = raw("selectRefundOrderListDetail", "{\"orderId\":18}");
        assertTrue(kept, kept.contains("\"refundReason\":\"机油漏了\"") && kept.contains("\"refundStatus\":2"));
        assertTrue(kept, kept.matches("(?s).*\"refundImage\":\"http://[^\",]+/files/[^\",]+,http://[^\",]+/files/[^\",]+\".*"));

        // a second application while the first waits is refused, and the form stays
        AfterSaleActivity b = start(AfterSaleActivity.class, i);
        click(b, R.id.put_in);
        waitFor(() -> "售后处理中，请勿重复申请".equals(toast()));
        assertFalse(b.isFinishing());

        // without the server, an HTTP error (no body) or no connection, the notice shows and the form stays
        breakServer(true);
        click(b, R.id.put_in);
        waitFor(() -> "网络开小差啦...".equals(toast()));
        // Clearing the toasts makes the next wait see a new notice and not the one shown above.
        ShadowToast.reset();
        breakServer(false);
        click(b, R.id.put_in);
        waitFor(() -> "网络开小差啦...".equals(toast()));
        assertFalse(b.isFinishing());
    }

    @Test
    public void g11MaintenanceVisitRequest() throws Exception {
        login("13800000002");
        SaleSrverActivity a = start(SaleSrverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaleSrverActivity.class).putExtra("id", 19));
        waitFor(() -> text(a, R.id.nikeName_tv).equals("李四    13800000002"));
        assertEquals("湖南省长沙市雨花区劳动东路20号", text(a, R.id.address_tv));
        click(a, R.id.put_in);
        // The time is checked before the remark. Choosing "install as soon as possible" satisfies
        // the time check.
        assertEquals("请选择安装时间", toast());
        click(a, R.id.immediatelyTv);
        assertEquals("已选择尽快安装", toast());
        click(a, R.id.put_in);
        assertEquals("请填写备注", toast());

        click(a, R.id.select_time_layout);
        // Accepts the date dialog and then the time dialog with their defaults, which fills the
        // time as yyyy-MM-dd HH:mm.
        tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        tap(((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        String when = text(a, R.id.time_Tv);
        assertTrue(when, when.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        type(a, R.id.content_edit, "轮胎异响，请上门检查");
        // The remark is 10 characters against a limit of 500.
        assertEquals("10/500", text(a, R.id.num_tv));
        click(a, R.id.put_in);
        waitFor(() -> "提交成功".equals(toast()) && a.isFinishing());
        // Type-3 service orders are the maintenance visits. The new one carries the goods of order
        // 19.
        List<ServiceOrderbean.DataBean.OrderListBean> visits = HttpModel.netApi().selectServiceOrder(token(),
                map("orderType", 3, "index", 0, "pageSize", 10)).execute().body().getData().getOrderList();
        assertTrue(visits.stream().anyMatch(v -> v.getGoodsList().get(0).getGoods_name().startsWith("补胎工具套装")));

        // a closed order is refused with the server's message
        SaleSrverActivity b = start(SaleSrverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaleSrverActivity.class).putExtra("id", 21));
        waitFor(() -> text(b, R.id.nikeName_tv).length() > 0);
        click(b, R.id.immediatelyTv);
        type(b, R.id.content_edit, "检查");
        click(b, R.id.put_in);
        waitFor(() -> "该订单不能申请售后服务".equals(toast()));
        assertFalse(b.isFinishing());
    }

    @Test
    public void g12AfterSaleListAndG13RefundDetail() throws Exception {
        login("13800000002");
        GoodsRefundOrderLisActivity a = start(GoodsRefundOrderLisActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> texts(rv).contains("G202611290014") && texts(rv).contains("G202611230020"));
        String rows = texts(rv);
        // Order 14 awaits review and order 20 is listed as closed.
        assertTrue(rows, rows.contains("订单编号：G202611290014|待审核|") && rows.contains("补胎工具套装（长沙同城）|"));
        assertTrue(rows, rows.contains("订单编号：G202611230020|已关闭|"));
        tap(orderRow(rv, "G202611290014"));
        Intent i = nextStarted();
        // Tapping a row passes the order id under "orderId".
        assertEquals(14, i.getIntExtra("orderId", 0));

        RefundOrderDetileActivity d = start(RefundOrderDetileActivity.class, i);
        waitFor(() -> text(d, R.id.order_sn).equals("订单编号：G202611290014"));
        assertEquals("待审核", text(d, R.id.order_status));
        assertEquals("李四", text(d, R.id.order_linkman));
        assertEquals("湖南省长沙市雨花区劳动东路20号", text(d, R.id.order_address));
        // The price text begins with two spaces, as the screen shows it.
        assertEquals("  ¥89.90", text(d, R.id.order_real_price));
        assertTrue(texts(d.findViewById(R.id.recyclerView)).contains("补胎工具套装（长沙同城）|"));
    }
}
