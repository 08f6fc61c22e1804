/*
 * Drives the enterprise account's credit and instalment order screens under Robolectric against
 * the test server, checking list paging, status labels, detail contents and the two payment
 * routes. Lists show ten rows a page and load the next page when the scroll view reaches its
 * bottom, so helpers read rows by adapter position and force a layout pass when a holder is not
 * yet bound. Pay dialogs are found among the activity's NiceDialog fragments after idling the main
 * looper. Server state is read back through the app's own NetApi between steps to confirm what a
 * screen did or did not change.
 */
package com.milevex.ldnsm.credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milevex.ldnsm.AppHarness;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.CreditOrderDetailActivity;
import com.milevex.ldnsm.activity.CreditOrderListActivity;
import com.milevex.ldnsm.activity.HomeActivity;
import com.milevex.ldnsm.activity.InstalmentOrderDetailActivity;
import com.milevex.ldnsm.activity.InstalmentOrderListActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.bean.InstalmentOrderDetailbean;
import com.milevex.ldnsm.bean.SelectInstalmentOrderListbean;
import com.milevex.ldnsm.config.NetApi;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.othershe.nicedialog.NiceDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F1-F4: the enterprise's (role 3) credit orders and instalment orders, reached from the "My" tab.
 * Seeded: credit orders 1 (C202611200001, 150.00, to settle) and 2 (settled) and ten older settled
 * ones; the goods order of 2 x 599.00 in 3 instalments with the first two paid.
 */
public class CreditJobsTest extends AppHarness {
    /**
     * Login phone of the role-3 enterprise account used by most tests.
     */
    private static final String ENTERPRISE = "13800000003";

    // F1
    @Test
    public void creditOrderListFromMyTabIsPagedWithStatusLabels() throws Exception {
        // fromMyTab logs in and taps the row; the intent it returns then starts the list screen.
        Intent intent = fromMyTab(R.id.repair_stages_layout, CreditOrderListActivity.class);
        ActivityController<CreditOrderListActivity> screen = Robolectric.buildActivity(CreditOrderListActivity.class, intent).setup();
        CreditOrderListActivity a = screen.get();
        // The first page holds ten rows; with twelve credit orders seeded, two remain for the
        // second page.
        waitFor(() -> count(a) >= 10);
        assertEquals(10, count(a));
        View pending = row(a, R.id.orderSnTv, "订单编号：C202611200001");
        assertEquals("待结算", text(pending, R.id.orserStryTv));
        assertEquals("金额：150.00", text(pending, R.id.orderMoneyTv));
        assertEquals("2026-11-20 12:00:00", text(pending, R.id.timeTv));
        assertEquals("已结算", text(row(a, R.id.orderSnTv, "订单编号：C202610080002"), R.id.orserStryTv));

        // Scrolling to the bottom asks for the next page: 10 + 2 = 12 rows.
        scrollToBottom(a);
        waitFor(() -> count(a) >= 12);
        assertEquals("已结算", text(row(a, R.id.orderSnTv, "订单编号：C202601050012"), R.id.orserStryTv));
        // texts() drops repeats, so equal sizes mean no order number appears twice after the
        // second page is appended.
        assertEquals(count(a), texts(a, R.id.orderSnTv).size());

        row(a, R.id.orderSnTv, "订单编号：C202611200001").performClick();
        Intent detail = nextStarted();
        assertEquals(CreditOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order's id in the "id" extra; order 1 is the one still to
        // settle.
        assertEquals(1, detail.getIntExtra("id", 0));

        // Back from the detail: both pages are loaded again.
        screen.pause().resume();
        waitFor(() -> count(a) >= 12);
        assertEquals("已结算", text(row(a, R.id.orderSnTv, "订单编号：C202601050012"), R.id.orserStryTv));

        // An HTTP error (no body) ends the loading as a failure does.
        breakServer(true);
        // With the server answering errors, only the loading dialog going away is checked.
        CreditOrderListActivity b = start(CreditOrderListActivity.class);
        waitFor(() -> !dialogShown(b));
    }

    // F2
    @Test
    public void creditOrderDetailSettlesByAlipayOrWechat() throws Exception {
        login(ENTERPRISE);
        // detail() builds the intent with id 1, the seeded order still to settle.
        CreditOrderDetailActivity a = start(CreditOrderDetailActivity.class, detail(CreditOrderDetailActivity.class, 1));
        waitFor(() -> "待结算".equals(text(a, R.id.pay_status)));
        assertEquals("订单编号：C202611200001", text(a, R.id.order_snTv));
        assertEquals("名称：李四", text(a, R.id.userName));
        assertEquals("手机号：13800000002", text(a, R.id.userPhone));
        assertEquals("金额：150.00", text(a, R.id.order_priceTv));
        assertEquals("2026-11-20 12:00:00", text(a, R.id.credit_time));
        // The settle row shows while the order is to settle; for the settled order 2 it is gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.settle_layout).getVisibility());

        // Alipay (the default): the stand-in answers unpaid, so the order stays to settle.
        click(a, R.id.settle_layout);
        View dialog = payDialog(a);
        // The dialog repeats the order amount with a yuan sign and a space.
        assertEquals("¥ 150.00", text(dialog, R.id.moneyTv));
        dialog.findViewById(R.id.to_payBt).performClick();
        waitFor(() -> "支付失败".equals(toast()));
        // Pay status 1 means still to settle, read straight from the server after the failed
        // payment.
        assertEquals(1, api().selectCreditOrderDetail(token(), id(1)).execute().body().getData().getPay_status());

        // WeChat without its app installed.
        click(a, R.id.settle_layout);
        dialog = payDialog(a);
        // Tapping the WeChat row switches the method before the pay button is tapped.
        dialog.findViewById(R.id.wx_pay_layout).performClick();
        dialog.findViewById(R.id.to_payBt).performClick();
        waitFor(() -> "您的手机还没有安装微信哦!".equals(toast()));

        // Leaving the screen ends its event subscription.
        ActivityController<CreditOrderDetailActivity> left = Robolectric.buildActivity(CreditOrderDetailActivity.class,
                detail(CreditOrderDetailActivity.class, 1)).setup();
        waitFor(() -> "待结算".equals(text(left.get(), R.id.pay_status)));
        // Running pause, stop and destroy leaves the screen unregistered from the default
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(left.pause().stop().destroy().get()));
    }

    @Test
    public void creditDetailFollowsTheOrderStatusAndShowsRefusals() throws Exception {
        login(ENTERPRISE);
        CreditOrderDetailActivity settled = start(CreditOrderDetailActivity.class, detail(CreditOrderDetailActivity.class, 2));
        waitFor(() -> "已结算".equals(text(settled, R.id.pay_status)));
        // A settled order hides the settle row.
        assertEquals(View.GONE, settled.findViewById(R.id.settle_layout).getVisibility());

        // Opened without an order id (0): the server's refusal is shown.
        start(CreditOrderDetailActivity.class);
        // Started without an id extra, the screen asks for id 0 and the server's message is
        // toasted.
        waitFor(() -> "订单不存在".equals(toast()));

        // A member (role 2) of the same enterprise sees none of its credit orders.
        login("13800000002");
        // page(0) asks for up to 100 rows, so zero means the member sees none of the enterprise's
        // credit orders, not just an empty first page.
        assertEquals(0, api().selectCreditOrderList(token(), page(0)).execute().body().getData().getOrderList().size());
    }

    // F3
    @Test
    public void instalmentOrderListFromMyTabIsPaged() throws Exception {
        login(ENTERPRISE);
        // At least eleven instalment orders guarantee more than one page of ten; each new one
        // comes first in the list.
        while (plans().size() < 11) {
            newInstalmentOrder();
        }
        Intent intent = fromMyTab(R.id.stages_layout, InstalmentOrderListActivity.class);
        InstalmentOrderListActivity a = start(InstalmentOrderListActivity.class, intent);
        waitFor(() -> count(a) >= 10);
        assertEquals(10, count(a));
        // Row 0 is the newest order, one made by newInstalmentOrder: 489.00 in 3 instalments.
        View newest = rowAt(a, 0);
        assertEquals("分3期", text(newest, R.id.instalment_amount_tv));
        assertEquals("金额：¥489.00", text(newest, R.id.instalment_price_tv));

        // Read once, after the orders are made, so the wait below expects every order to be listed
        // after the scroll.
        int all = plans().size();
        scrollToBottom(a);
        waitFor(() -> count(a) >= all);
        // The seeded order is found by its creation time; its 1198.00 is 2 x 599.00.
        View seeded = row(a, R.id.instalment_time_tv, "2026-10-15 10:00:00");
        assertEquals("分3期", text(seeded, R.id.instalment_amount_tv));
        assertEquals("金额：¥1198.00", text(seeded, R.id.instalment_price_tv));
        assertEquals(count(a), texts(a, R.id.instalment_sn_tv).size());

        seeded.performClick();
        Intent detail = nextStarted();
        assertEquals(InstalmentOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The intent carries the plan's id, checked against the server's list.
        assertEquals(seededPlan().getId(), detail.getIntExtra("id", 0));
    }

    // F4
    @Test
    public void instalmentDetailPaysTheNextInstalment() throws Exception {
        login(ENTERPRISE);
        // The seeded plan: 1198.00 in 3 instalments with two of them paid.
        int plan = seededPlan().getId();
        InstalmentOrderDetailActivity a = start(InstalmentOrderDetailActivity.class, detail(InstalmentOrderDetailActivity.class, plan));
        // Only the unpaid instalment is listed, so the money list has one row.
        waitFor(() -> count(a, R.id.moneyList) == 1);
        // With 798.66 already paid, the due row shows 1198.00 - 798.66 = 399.34.
        assertEquals("已还总额：798.66元", text(a, R.id.pay_priceTv));
        View goods = rowAt(a, R.id.goodsList, 0);
        assertEquals("米其林 浩悦4 205/55R16 轮胎", text(goods, R.id.goods_name_tv));
        assertEquals("¥599.00", text(goods, R.id.goods_price_tv));
        assertEquals("x2", text(goods, R.id.goods_amount_tv));
        View due = rowAt(a, R.id.moneyList, 0);
        assertEquals("¥399.34", text(due, R.id.moneyTv));
        assertEquals("2026-12-15", text(due, R.id.timeTv));

        // Tapping the due row opens the pay dialog for that instalment's amount.
        due.performClick();
        View dialog = payDialog(a);
        assertEquals("¥ 399.34", text(dialog, R.id.moneyTv));
        dialog.findViewById(R.id.to_payBt).performClick();
        waitFor(() -> "支付失败".equals(toast()));
        // The failed payment leaves the unpaid list at one instalment.
        assertEquals(1, detailOf(plan).getInstalmentList().size());

        rowAt(a, R.id.moneyList, 0).performClick();
        dialog = payDialog(a);
        dialog.findViewById(R.id.wx_pay_layout).performClick();
        dialog.findViewById(R.id.to_payBt).performClick();
        waitFor(() -> "您的手机还没有安装微信哦!".equals(toast()));

        // No connection: the notice shows and the loading dialog goes.
        breakServer(false);
        // After the connection is broken the row still opens a dialog; the failure appears only on
        // paying.
        rowAt(a, R.id.moneyList, 0).performClick();
        payDialog(a).findViewById(R.id.to_payBt).performClick();
        waitFor(() -> "网络开小差啦...".equals(toast()));
        assertFalse(dialogShown(a));
    }

    @Test
    public void onlyTheFirstUnpaidInstalmentCanBePaid() throws Exception {
        login(ENTERPRISE);
        // A fresh order of 489.00 in 3 instalments with nothing paid.
        int plan = newInstalmentOrder();
        InstalmentOrderDetailActivity a = start(InstalmentOrderDetailActivity.class, detail(InstalmentOrderDetailActivity.class, plan));
        waitFor(() -> count(a, R.id.moneyList) == 2);
        assertEquals("已还总额：0.00元", text(a, R.id.pay_priceTv));
        // 489.00 / 3 = 163.00 per instalment; two such rows are listed.
        assertEquals("¥163.00", text(rowAt(a, R.id.moneyList, 0), R.id.moneyTv));
        assertEquals("¥163.00", text(rowAt(a, R.id.moneyList, 1), R.id.moneyTv));

        // Tapping the second row is refused on the screen itself: a toast and no pay dialog.
        rowAt(a, R.id.moneyList, 1).performClick();
        assertEquals("前面还有分期未还", toast());
        assertTrue(payDialogs(a).isEmpty());

        // The first one of an order whose first payment is still open: the server refuses.
        rowAt(a, R.id.moneyList, 0).performClick();
        // The first row does open a dialog; the refusal then comes from the server because the
        // order's first payment is open.
        payDialog(a).findViewById(R.id.to_payBt).performClick();
        waitFor(() -> "请先支付订单首期".equals(toast()));
    }

    // ---- helpers

    /** Logs in the enterprise, opens the "My" tab and taps the row; answers the intent it started. */
    private static Intent fromMyTab(int rowId, Class<?> expected) throws Exception {
        login(ENTERPRISE);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_my_bt);
        // The tab's rows appear only after the tab is chosen, so the wait needs the view both
        // found and visible.
        waitFor(() -> home.findViewById(rowId) != null && home.findViewById(rowId).getVisibility() == View.VISIBLE);
        click(home, rowId);
        // Started intents are drained in order until one targets the expected class; the others
        // are skipped.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent().getClassName().equals(expected.getName())) {
                return i;
            }
        }
        // Running out of intents means the tap opened nothing of the expected class.
        throw new AssertionError(expected.getSimpleName() + " not started");
    }

    private static Intent detail(Class<?> cls, int id) {
        // Detail screens read the order or plan id from the "id" extra.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", id);
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * The main list of each screen here uses R.id.recyclerView.
     */
    private static int count(Activity a) {
        return count(a, R.id.recyclerView);
    }

    private static int count(Activity a, int id) {
        return list(a, id).getAdapter().getItemCount();
    }

    private static View rowAt(Activity a, int pos) {
        return rowAt(a, R.id.recyclerView, pos);
    }

    private static View rowAt(Activity a, int id, int pos) {
        // Null when no holder is bound at that adapter position yet.
        RecyclerView.ViewHolder h = list(a, id).findViewHolderForAdapterPosition(pos);
        if (h == null) {
            // rows appended after a scroll wait for a layout pass that the paused looper doesn't run
            View d = a.getWindow().getDecorView();
            // Measuring and laying out the decor view at its current size binds the new rows
            // without running the looper.
            d.measure(View.MeasureSpec.makeMeasureSpec(d.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(d.getHeight(), View.MeasureSpec.EXACTLY));
            d.layout(0, 0, d.getWidth(), d.getHeight());
            h = list(a, id).findViewHolderForAdapterPosition(pos);
        }
        return h.itemView;
    }

    /** The row of the main list whose view textId shows the text. */
    private static View row(Activity a, int textId, String text) {
        // Walks every adapter position, not only rows on screen, letting rowAt lay out as needed;
        // no match throws an AssertionError.
        for (int p = 0; p < count(a); p++) {
            View v = rowAt(a, p);
            if (text.equals(text(v, textId))) {
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static List<String> texts(Activity a, int textId) {
        List<String> all = new ArrayList<>();
        for (int p = 0; p < count(a); p++) {
            all.add(text(rowAt(a, p), textId));
        }
        // Passing through a HashSet collapses duplicates and loses order; callers compare only the
        // size.
        return new ArrayList<>(new HashSet<>(all));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void scrollToBottom(Activity a) {
        ScrollBottomScrollView s = a.findViewById(R.id.scrollView);
        // Scrolling to the height of the scroll view's first child reaches its bottom, which asks
        // for the next page; idling the main looper runs what the scroll posted.
        s.scrollTo(0, s.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> payDialogs(AppCompatActivity a) {
        // Idles first so a dialog shown by the last click has its fragment attached and its view
        // created.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A NiceDialog counts only if its view holds the pay button, which keeps other
            // NiceDialogs out.
            if (f instanceof NiceDialog && f.getView() != null && f.getView().findViewById(R.id.to_payBt) != null) {
                views.add(f.getView());
            }
        }
        return views;
    }

    private static View payDialog(AppCompatActivity a) {
        List<View> views = payDialogs(a);
        // Exactly one pay dialog must be open; two would mean an earlier one is still showing.
        assertEquals(1, views.size());
        return views.get(0);
    }

    private static NetApi api() {
        // The app's own API, so server reads here go through the same interface as the screens.
        return HttpModel.netApi();
    }


    private static Map<String, Object> id(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return map;
    }

    private static Map<String, Object> page(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        // 100 a page lets one call with index 0 return every order these tests create.
        map.put("pageSize", 100);
        return map;
    }

    private static List<SelectInstalmentOrderListbean.DataBean.OrderListBean> plans() throws Exception {
        return api().selectInstalmentOrderList(token(), page(0)).execute().body().getData().getOrderList();
    }

    private static SelectInstalmentOrderListbean.DataBean.OrderListBean seededPlan() throws Exception {
        for (SelectInstalmentOrderListbean.DataBean.OrderListBean p : plans()) {
            // The seeded plan is picked by its creation time.
            if ("2026-10-15 10:00:00".equals(p.getCreateTime())) {
                return p;
            }
        }
        throw new AssertionError("seeded instalment order missing");
    }

    private static InstalmentOrderDetailbean.DataBean detailOf(int plan) throws Exception {
        return api().selectInstalmentOrderDetail(token(), id(plan)).execute().body().getData();
    }

    /**
     * Orders goods 2 (489.00) in 3 instalments as "buy now" does (addPreCart, then the Alipay pay
     * call that makes the order); answers the id of its instalment order, which stays unpaid.
     */
    private static int newInstalmentOrder() throws Exception {
        Map<String, Object> line = new HashMap<>();
        line.put("goods_id", 2);
        line.put("goods_amount", 1);
        line.put("instalment_amount", 3);
        // Mirrors one line of the buy-now cart: goods 2, one unit, three instalments.
        line.put("submit_type", 1);
        Map<String, Object> cart = new HashMap<>();
        cart.put("cartList", Arrays.asList(line));
        // The pre-cart must be accepted with code 200 before the pay call can build the order from
        // it.
        assertEquals(200, api().addPreCart(token(), cart).execute().body().getCode());
        Map<String, Object> pay = new HashMap<>();
        pay.put("addressId", 4);
        pay.put("couponId", 0);
        pay.put("remark", "");
        // A non-null order in the pay reply shows the order was made; the payment itself is never
        // completed.
        assertNotNull(api().AliPayChangeOrder(token(), pay).execute().body().getData().getOrder());
        // The newest plan is first in the list, so index 0 is the order just made.
        return plans().get(0).getId();
    }
}
