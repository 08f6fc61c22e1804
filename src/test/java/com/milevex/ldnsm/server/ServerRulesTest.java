/*
 * Checks the server's business rules over HTTP through the app's own NetApi, with no screens
 * involved. Each test registers fresh accounts with register, which sends an SMS code and then
 * registers with it. Calls are then made through ok, which asserts code 200 and returns the body,
 * or through refused, which asserts any other code and returns the message. The tests cover token
 * checks, pre-cart totals and refusals, goods-order and repair-order status steps (including an
 * enterprise's approval of its member's request), and list paging against the first page's limit
 * time. The static counter registered is shared by every register call in the class.
 */
package com.milevex.ldnsm.server;

import com.milevex.ldnsm.AppHarness;
import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.GoodsOrderDetailbean;
import com.milevex.ldnsm.bean.GoodsOrderListbean;
import com.milevex.ldnsm.bean.UserPreCartbean;
import com.milevex.ldnsm.config.NetApi;

import fjyj.mvp.MvpConfig;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The replacement server's rules that the jobs rest on, over HTTP through the app's NetApi. State
 * is changed only on accounts registered here, so the demo accounts stay as seeded.
 */
public class ServerRulesTest extends AppHarness {
    /**
     * Added to each phone number and then incremented, so accounts registered within the same
     * second still get different numbers.
     */
    private static int registered;

    @Test
    public void everyCallButTheOpenOnesNeedsAKnownToken() throws Exception {
        // A null token is refused with code 401, the same code an unknown token gets below.
        assertEquals(401, api().selecUserInfo(null).execute().body().getCode());
        BaseData unknown = api().selectUserCart("no-such-token").execute().body();
        assertEquals(401, unknown.getCode());
        assertEquals("登录已过期，请重新登录", unknown.getMsg());
        // A freshly registered token gets 200 on the same call, which shows that the 401s above
        // come from the token and not from the endpoint.
        assertEquals(200, api().selecUserInfo(register(1, "")).execute().body().getCode());

        // The refusal travels as HTTP 200 with code 401, so HttpModel reads it as token expiry.
        HttpURLConnection c = (HttpURLConnection) new URL(MvpConfig.baseUrl + "selectUserCart").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The connection sets no token header, so the server sees a request with no token at all.
        // Writing the body sends the POST.
        c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        assertTrue(read(c.getInputStream()).contains("\"code\":401"));
    }

    @Test
    public void preCartTotalsAndItsRefusals() throws Exception {
        String t = register(1, "");
        // line takes goods, amount, instalments and submit type. Both rows here use one
        // instalment, so the single instalment's money equals the whole order price.
        UserPreCartbean.DataBean two = preCart(t, line(4, 2, 1, 2), line(5, 3, 1, 2));
        assertEquals("867.70", two.getOrderPrice().toPlainString());
        assertEquals("867.70", two.getInstalmentMoney().toPlainString());
        assertEquals(1, two.getInstalmentAmount());
        assertEquals(2, two.getCartList().size());

        // 1198.00 / 3 = 399.333…, which is answered as 399.33, so each instalment is rounded to
        // two places.
        UserPreCartbean.DataBean stages = preCart(t, line(1, 2, 3, 1));
        assertEquals("1198.00", stages.getOrderPrice().toPlainString());
        assertEquals("399.33", stages.getInstalmentMoney().toPlainString());
        assertEquals(3, stages.getInstalmentAmount());

        // Three carts share this refusal: goods 4 with two instalments, a cart whose two rows ask
        // for 2 and 1 instalments, and goods 1 with five instalments.
        assertEquals("该商品不支持分期", refused(api().addPreCart(t, cart(line(4, 1, 2, 1)))));
        assertEquals("该商品不支持分期", refused(api().addPreCart(t, cart(line(1, 1, 2, 2), line(2, 1, 1, 2)))));
        assertEquals("该商品不支持分期", refused(api().addPreCart(t, cart(line(1, 1, 5, 1)))));
        // The message for goods 6 carries the goods' own name, so it is compared in full.
        assertEquals("旧款雪地胎 195/65R15（已下架）已下架", refused(api().addPreCart(t, cart(line(6, 1, 1, 2)))));
        // cart() with no rows sends an empty cartList.
        assertEquals("请选择商品", refused(api().addPreCart(t, cart())));

        // Adding goods already in the cart adds to its row.
        ok(api().addUserCart(t, map("goodsId", 4, "goodsAmount", 1)));
        // The second add of goods 4 raises the first cart row to 1 + 2 = 3 instead of adding a new
        // row.
        ok(api().addUserCart(t, map("goodsId", 4, "goodsAmount", 2)));
        assertEquals(3, ok(api().selectUserCart(t)).getData().getCartList().get(0).getGoods_amount());
        assertEquals("商品已下架", refused(api().addUserCart(t, map("goodsId", 6, "goodsAmount", 1))));
    }

    @Test
    public void goodsOrderStepsFollowItsStatus() throws Exception {
        String t = register(1, "");
        int address = address(t);
        // Coupon 2 can be received once per account, and the second call is refused.
        ok(api().receiveCoupon(t, map("coupon_id", 2)));
        assertEquals("您已领取过该优惠券", refused(api().receiveCoupon(t, map("coupon_id", 2))));

        // A coupon needs its minimum amount; an order from the cart takes its rows out of it.
        ok(api().addUserCart(t, map("goodsId", 5, "goodsAmount", 1)));
        preCart(t, line(5, 1, 1, 2));
        assertEquals("优惠券不可用", refused(api().WxPayChangeOrder(t, map("addressId", address, "couponId", 2, "remark", ""))));
        ok(api().WxPayChangeOrder(t, map("addressId", address, "couponId", 0, "remark", "")));
        assertEquals(0, ok(api().selectUserCart(t)).getData().getCartList().size());

        // Here the total 599.00 meets the coupon's minimum, so 599.00 − 50.00 = 549.00 is charged,
        // and the held coupon's status becomes 1 while the order uses it.
        preCart(t, line(1, 1, 1, 1));
        int id = ok(api().WxPayChangeOrder(t, map("addressId", address, "couponId", 2, "remark", "上午送"))).getData().getOrder_id();
        GoodsOrderDetailbean.DataBean o = order(t, id);
        assertEquals(1, o.getOrder_status());
        assertEquals("599.00 50.00 549.00", o.getOrder_price() + " " + o.getCoupon_price() + " " + o.getOrder_real_price());
        assertEquals(1, ok(api().selectMyCoupon(t)).getData().getCouponList().get(0).getCoupon_status());
        // An unpaid order (status 1) may be paid again, but the receive, after-sale and comment
        // steps are refused because each checks for its own status.
        ok(api().payOrderAgain(t, map("id", id)));
        assertEquals("订单不是待收货状态", refused(api().confirmGoodsOrder(t, map("id", id))));
        assertEquals("该订单不能申请售后", refused(api().applyRefundGoodsOrder(t, map("id", id))));
        assertEquals("订单不是待评价状态", refused(api().addGoodsOrderComment(t, map("id", id, "grade", 1, "content", "好"))));

        // Cancelling moves the order to status 11 and sets the coupon back to 0. A second cancel
        // is refused.
        ok(api().cancelGoodsOrder(t, map("id", id)));
        assertEquals(11, order(t, id).getOrder_status());
        assertEquals(0, ok(api().selectMyCoupon(t)).getData().getCouponList().get(0).getCoupon_status());
        refused(api().cancelGoodsOrder(t, map("id", id)));
        assertEquals("订单不是待付款状态", refused(api().payOrderAgain(t, map("id", id))));
        assertEquals(1, ok(api().selectGoodsOrderList(t, map("order_status", 11, "index", 0, "pageSize", 10))).getData().getOrderList().size());
        // A different new account gets "order does not exist", so order details are scoped to
        // their owner.
        assertEquals("订单不存在", refused(api().selectGoodsOrderDetail(register(1, ""), map("id", id))));
    }

    @Test
    public void repairStepsFollowItsStatus() throws Exception {
        String person = register(1, "");
        int place = address(person);
        // A personal account's repair goes straight to status 2, and while it is under way a
        // second request is refused.
        ok(api().addRepairOrder(person, repair(place)));
        assertEquals(2, ok(api().SelectDoingOrderbean(person)).getData().getOrder_status());
        assertEquals("您有一笔订单正在进行中", refused(api().addRepairOrder(person, repair(place))));
        int id = ok(api().SelectDoingOrderbean(person)).getData().getOrder_id();
        assertEquals("订单不是待评价状态", refused(api().evaluateRepairOrder(person, map("id", id, "evaluate_star", 5))));
        assertEquals("个人用户请选择在线支付", refused(api().repairOrderOfflinePay(person, map("id", id))));
        // After cancelling, the doing order reads status 0, and cancelling again is refused.
        ok(api().cancelRepairOrder(person, map("id", id)));
        assertEquals(0, ok(api().SelectDoingOrderbean(person)).getData().getOrder_status());
        assertEquals("师傅已出发，不能取消", refused(api().cancelRepairOrder(person, map("id", id))));

        // A member's request waits for its own enterprise's approval.
        String boss = register(3, "");
        // Role 3 is the enterprise. Its business code, read back from the server, joins the role-2
        // member to it.
        String member = register(2, ok(api().selectBusinessInfo(boss)).getData().getBusiness_code());
        int home = address(member);
        ok(api().addRepairOrder(member, repair(home)));
        int asked = ok(api().SelectDoingOrderbean(member)).getData().getOrder_id();
        // The member's request waits at status 1, unlike the personal account's 2.
        assertEquals(1, ok(api().SelectDoingOrderbean(member)).getData().getOrder_status());
        assertEquals("仅企业账号可以审批", refused(api().applyTireRepair(member, map("index", 0, "pageSize", 10))));
        // The seeded enterprise account cannot see the member's order, so approval is limited to
        // the member's own enterprise.
        login("13800000003");
        assertEquals("订单不存在", refused(api().applyTireRepairCheck(
                UserSp.getInstance().getTO_KEN(), map("orderId", asked, "checkType", 1))));
        assertEquals(asked, ok(api().applyTireRepair(boss, map("index", 0, "pageSize", 10))).getData().getRepairList().get(0).getOrderId());
        // checkType 2 moves the request to status 10. Any later check on the same request is
        // refused as already handled.
        ok(api().applyTireRepairCheck(boss, map("orderId", asked, "checkType", 2)));
        assertEquals(10, ok(api().SelectDoingOrderbean(member)).getData().getOrder_status());
        assertEquals("该申请已处理", refused(api().applyTireRepairCheck(boss, map("orderId", asked, "checkType", 1))));
        // Once the refused order is closed, the member may ask again, and checkType 1 then moves
        // the new request to status 2.
        ok(api().closeRepairOrder(member, map("id", asked)));
        ok(api().addRepairOrder(member, repair(home)));
        ok(api().applyTireRepairCheck(boss, map("orderId", ok(api().SelectDoingOrderbean(member)).getData().getOrder_id(), "checkType", 1)));
        assertEquals(2, ok(api().SelectDoingOrderbean(member)).getData().getOrder_status());
    }

    @Test
    public void pagesAreRowOffsetsBelowTheFirstPagesTime() throws Exception {
        String t = register(1, "");
        int address = address(t);
        List<Integer> made = new ArrayList<>();
        // Three orders for the new account, whose ids are kept in order of creation.
        for (int n = 0; n < 3; n++) {
            preCart(t, line(5, 1, 1, 1));
            made.add(ok(api().WxPayChangeOrder(t, map("addressId", address, "couponId", 0, "remark", ""))).getData().getOrder_id());
        }
        // Index 0 with no limit time answers the newest two orders and a limit time that later
        // pages are given.
        GoodsOrderListbean.DataBean first = orders(t, 0, "");
        assertEquals(Arrays.asList(made.get(2), made.get(1)), ids(first));
        String limit = first.getLimitTime();

        // An order made after the first page stays out of the later pages, which keep their rows.
        waitFor(() -> Db.now().compareTo(limit) > 0);
        preCart(t, line(5, 1, 1, 1));
        int newest = ok(api().WxPayChangeOrder(t, map("addressId", address, "couponId", 0, "remark", ""))).getData().getOrder_id();
        // index is a row offset, not a page number: offset 2 with page size 2 starts at the
        // third-newest order, made[0]. The limit is answered back unchanged, and offset 4 is past
        // the end.
        assertEquals(Arrays.asList(made.get(0)), ids(orders(t, 2, limit)));
        assertEquals(limit, orders(t, 2, limit).getLimitTime());
        assertTrue(ids(orders(t, 4, limit)).isEmpty());
        // A fresh first page without a limit shows the newest order ahead of the others.
        assertEquals(Arrays.asList(newest, made.get(2)), ids(orders(t, 0, "")));
    }

    // ---- helpers

    private static NetApi api() {
        // Uses the app's HttpModel so the calls go through the same Retrofit setup as the app.
        return HttpModel.netApi();
    }

    /**
     * Runs the call synchronously and fails with the server's own message when the code is not
     * 200.
     */
    private static <T extends BaseData> T ok(Call<T> call) throws Exception {
        T body = call.execute().body();
        assertEquals(body.getMsg(), 200, body.getCode());
        return body;
    }

    /**
     * Asserts only that the code is not 200, and returns the message for the caller to compare.
     */
    private static String refused(Call<? extends BaseData> call) throws Exception {
        BaseData body = call.execute().body();
        assertNotEquals(200, body.getCode());
        return body.getMsg();
    }


    /**
     * One pre-cart row, keyed by the field names the server reads.
     */
    private static Map<String, Object> line(int goods, int amount, int instalments, int submitType) {
        return map("goods_id", goods, "goods_amount", amount, "instalment_amount", instalments, "submit_type", submitType);
    }

    private static Map<String, Object> cart(Object... lines) {
        return map("cartList", Arrays.asList(lines));
    }

    /**
     * Submits the rows, then reads the pre-cart back so the caller sees the totals the server
     * worked out.
     */
    private static UserPreCartbean.DataBean preCart(String t, Object... lines) throws Exception {
        ok(api().addPreCart(t, cart(lines)));
        return ok(api().selectUserPreCart(t)).getData();
    }

    private static GoodsOrderDetailbean.DataBean order(String t, int id) throws Exception {
        return ok(api().selectGoodsOrderDetail(t, map("id", id))).getData();
    }

    private static GoodsOrderListbean.DataBean orders(String t, int index, String limitTime) throws Exception {
        // Page size 2 and status 0 are fixed so the offsets in the paging test land on known rows.
        return ok(api().selectGoodsOrderList(t, map("order_status", 0, "index", index, "pageSize", 2, "limitTime", limitTime))).getData();
    }

    private static List<Integer> ids(GoodsOrderListbean.DataBean page) {
        List<Integer> ids = new ArrayList<>();
        for (GoodsOrderListbean.DataBean.OrderListBean o : page.getOrderList()) {
            ids.add(o.getOrder_id());
        }
        return ids;
    }

    private static Map<String, Object> repair(int address) {
        // One repair item (id 1, amount 1), with an empty image and an empty time.
        return map("address_id", address, "problemDetail", "左前胎扎钉", "problemImage", "", "repairTime", "",
                "repairList", Arrays.asList(map("id", 1, "amount", 1)));
    }

    /** A new account of the role (2: member of the business code), registered with its SMS code; answers its token. */
    private static String register(int role, String businessCode) throws Exception {
        // Seconds × 100 + counter, modulo 10^8, padded to 8 digits after "139". If that sum ends
        // in 12345678, the phone is 13912345678. Up to 100 accounts a second stay distinct.
        String phone = String.format("139%08d", (System.currentTimeMillis() / 1000 * 100 + registered++) % 100000000L);
        // The SMS is sent first so that server.lastSms has a code for the registration.
        ok(api().PostsendSms(map("phone", phone, "type", 1)));
        return ok(api().Postregister(map("username", phone, "password", "123456", "code", server.lastSms(phone),
                "roleType", role, "business_code", businessCode, "nickname", "", "avatarUrl", "", "openid", ""))).getData().getToken();
    }

    /** Adds an address for the account; answers its id. */
    private static int address(String t) throws Exception {
        ok(api().addUserAddress(t, map("linkMan", "周七", "linkPhone", "13900000000", "province", "湖南省", "city", "长沙市",
                "area", "岳麓区", "address", "桐梓坡路1号", "lat", "28.20", "lng", "112.90")));
        // Takes the first address in the list. For a new account that is the one just added.
        return ok(api().PostselectUserAddress(t)).getData().getAddressList().get(0).getId();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read answers −1 (or 0), then decodes all bytes as UTF-8 at once so multibyte
        // characters split across buffers stay whole.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
