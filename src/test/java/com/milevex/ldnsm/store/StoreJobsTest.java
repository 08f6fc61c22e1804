/*
 * Robolectric tests that drive the store screens (the store tab, search, the cart, goods detail
 * and all comments) by tapping views and reading back the text they show. The static helpers
 * gather visible text as '|'-ended pieces, tap views and run the main looper, and operate the
 * XDialog confirm box. The tests then assert on those strings and on server state read through
 * HttpModel.netApi() with the logged-in token(). Test g1 sets the amap.* system properties, which
 * the location stub reads, and clears them in a finally block so that later tests get its default
 * Changsha fix.
 */
package com.milevex.ldnsm.store;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.ldnsm.AppHarness;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.GoodsCommenActivity;
import com.milevex.ldnsm.activity.GoodsDetailActivity;
import com.milevex.ldnsm.activity.HomeActivity;
import com.milevex.ldnsm.activity.LocationActivity;
import com.milevex.ldnsm.activity.NameseekActivity;
import com.milevex.ldnsm.activity.VerifyOrderActivity;
import com.milevex.ldnsm.activity.WebH5Activity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.bean.ShoppingCartbean;
import com.milevex.ldnsm.bean.UserPreCartbean;
import com.milevex.ldnsm.fragment.StoreFragment;
import com.milevex.ldnsm.myView.library.FlowTagLayout;
import com.othershe.nicedialog.XDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store tab, search, cart, goods detail and comments (G1–G5). */
@Config(qualifiers = "w360dp-h2400dp")
public class StoreJobsTest extends AppHarness {

    /** All texts shown under v (views not hidden), each followed by '|'. */
    static String texts(View v) {
        // A view that is INVISIBLE or GONE gives "" for its whole subtree. A TextView, which
        // covers buttons and edit boxes, gives its own text. Any other non-group view, such as an
        // image, adds nothing.
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        } else if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are walked depth-first in child order, so a row holding the texts "A"
                // and "B" gives "A|B|".
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }



    /** What every row of the list shows, each bound afresh (also the rows scrolled out of sight). */
    @SuppressWarnings("unchecked")
    static String allRows(RecyclerView rv) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int p = 0; p < ad.getItemCount(); p++) {
            // RecyclerView only attaches the rows that are on screen, so a fresh holder is created
            // and bound for each position. This lets rows that are scrolled out of sight show up
            // in the result too.
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(p));
            ad.bindViewHolder(h, p);
            sb.append(texts(h.itemView));
        }
        return sb.toString();
    }

    /** Taps a view and lets the screen redraw. */
    static void tap(View v) {
        v.performClick();
        // Idling the main looper runs the work the click posted, so toasts, totals and list
        // changes are in place before the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row view at an adapter position. */
    static View row(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // only works for rows currently on screen.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Checks the open XDialog's title and taps one of its two buttons. */
    static void confirm(FragmentActivity a, String title, String button) {
        // The dialog's view has the title texts in its first part and a group of two buttons as
        // child 1; the assertion message shows the dialog's full text.
        ViewGroup d = (ViewGroup) ((XDialog) a.getSupportFragmentManager().findFragmentByTag("XDialog")).getView();
        assertTrue(texts(d), texts(d).startsWith(title + "|"));
        ViewGroup buttons = (ViewGroup) d.getChildAt(1);
        // Picks button 0 when the group's text starts with the wanted label, otherwise button 1.
        // For example, "删除" against "取消|删除|" taps child 1.
        tap(buttons.getChildAt(texts(buttons).startsWith(button + "|") ? 0 : 1));
    }

    /**
     * Taps a bottom-bar button and waits until the fragment with the given tag has created its
     * view, then returns that view.
     */
    static View tab(HomeActivity home, int button, String tag) throws Exception {
        click(home, button);
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
        waitFor(() -> f != null && f.getView() != null);
        return f.getView();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void g1StoreTabRegionPagingRefreshAdsPicker() throws Exception {
        login("13800000002");
        HomeActivity home = start(HomeActivity.class);
        settle();
        View store = tab(home, R.id.home_store_bt, "storeFragment");
        RecyclerView grid = store.findViewById(R.id.store_gridview);
        // the map tab's region (Changsha): its goods and those sold everywhere, 10 a page
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals("湖南省长沙市", text(home, R.id.mcityTv));
        // Scrolling far past the end reaches the bottom, which is expected to load the next page:
        // 10 on the first page plus 1 more gives 11.
        store.findViewById(R.id.mscrollView).scrollTo(0, 100000);
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        String all = allRows(grid);
        assertTrue(all, all.contains("补胎工具套装（长沙同城）|¥89.90|") && all.contains("洗车海绵套装"));
        // Goods that are off sale, or that belong to the Guangzhou region, must not appear while
        // the region is Changsha.
        assertFalse(all.contains("已下架") || all.contains("广州仓"));
        ((StoreFragment) home.getSupportFragmentManager().findFragmentByTag("storeFragment")).onRefresh();
        // After a pull-to-refresh only the first page of 10 is loaded again.
        waitFor(() -> "刷新成功".equals(toast()) && grid.getAdapter().getItemCount() == 10);

        // only the ad with a link opens it
        ViewPager banner = (ViewPager) ((ViewGroup) store.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // Drains any intent that was already started, so the null check below concerns only the
        // tap on the ad without a link.
        nextStarted();
        banner.getChildAt(1).performClick();
        assertNull(nextStarted());
        banner.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebH5Activity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/files/ad1.html"));

        // region picker: the located place becomes the store's region
        click(home, R.id.mcityTv);
        Intent pick = nextStarted();
        // The location stub's fix is read from these properties; clearing them in finally restores
        // its Changsha default even if the picker fails.
        System.setProperty("amap.province", "广东省");
        System.setProperty("amap.city", "广州市");
        try {
            LocationActivity loc = start(LocationActivity.class, pick);
            settle();
            click(loc, R.id.confirm_location_bt);
        } finally {
            System.clearProperty("amap.province");
            System.clearProperty("amap.city");
        }
        // texts(grid) reads only the visible rows, which is enough to see the first Guangzhou item
        // arrive.
        waitFor(() -> texts(grid).contains("铝合金轮毂 17寸（广州仓）|"));
        assertEquals("广东省广州市", text(home, R.id.mcityTv));
        assertFalse(allRows(grid).contains("长沙同城"));
    }

    @Test
    public void g2SearchHotOwnHistoryResults() throws Exception {
        login("13800000001");
        NameseekActivity a = start(NameseekActivity.class, new Intent(RuntimeEnvironment.getApplication(), NameseekActivity.class)
                .putExtra("province", "湖南省").putExtra("city", "长沙市").putExtra("district", "岳麓区"));
        FlowTagLayout hot = a.findViewById(R.id.hot_tag_layout);
        FlowTagLayout own = a.findViewById(R.id.user_tag_layout);
        RecyclerView results = a.findViewById(R.id.seek_recyclerView);
        waitFor(() -> hot.getChildCount() == 4 && own.getChildCount() == 1);
        // Hot tags come first, then the user's own history: "米其林|补胎|机油|轮毂|" followed by "轮胎|".
        assertEquals("米其林|补胎|机油|轮毂|轮胎|", texts(hot) + texts(own));
        tap(own.getChildAt(0));
        waitFor(() -> results.getAdapter().getItemCount() == 3);
        assertTrue(texts(results).contains("普利司通 泰然者 215/60R16 轮胎|¥489.00|"));
        // The search box is emptied before each tag tap, so the next search uses only the tag's
        // word.
        type(a, R.id.seek_edit, "");
        // Hot tag 2 is "机油", which matches a single result.
        tap(hot.getChildAt(2));
        waitFor(() -> results.getAdapter().getItemCount() == 1 && texts(results).contains("美孚1号"));
        type(a, R.id.seek_edit, "");
        // The history now lists 机油 ahead of the earlier 轮胎.
        waitFor(() -> texts(own).equals("机油|轮胎|"));
        click(a, R.id.delete_history_img);
        waitFor(() -> own.getChildCount() == 0);
        assertTrue(HttpModel.netApi().selectUserSearchList(token()).execute().body().getData().getUserSearchList().isEmpty());
        click(a, R.id.seek_tv);
        // A search with an empty box is refused with a toast.
        assertEquals("请输入搜索内容", toast());
    }

    @Test
    public void g3CartSelectTotalsEditDeleteCheckout() throws Exception {
        login("13800000001");
        HomeActivity home = start(HomeActivity.class);
        settle();
        View cart = tab(home, R.id.home_shopping_bt, "shoppingCartFragment");
        RecyclerView rv = cart.findViewById(R.id.mrecycleView);
        TextView total = cart.findViewById(R.id.money_Tv);
        // seeded: tyre 599.00 x1, oil 299.00 x2, an off-sale tyre
        waitFor(() -> rv.getChildCount() == 3);
        // The third row is the off-sale tyre, shown with the "失\n效" label.
        assertTrue(texts(row(rv, 2)).startsWith("失\n效|"));
        tap(row(rv, 0).findViewById(R.id.pitch_onTv));
        tap(row(rv, 1).findViewById(R.id.pitch_onTv));
        // 599.00 × 1 + 299.00 × 2 = 1197.00.
        assertEquals("合计：￥1197.00", total.getText().toString());
        tap(row(rv, 0).findViewById(R.id.pitch_onTv));
        // Unticking the tyre leaves the oil: 299.00 × 2 = 598.00.
        assertEquals("合计：￥598.00", total.getText().toString());
        tap(cart.findViewById(R.id.check_all));
        // Select-all leaves out the off-sale row, so the total is 1197.00 again; a second tap
        // clears it, and the total is shown as "￥0" with no decimals.
        assertEquals("合计：￥1197.00", total.getText().toString());
        tap(cart.findViewById(R.id.check_all));
        assertEquals("合计：￥0", total.getText().toString());

        // edit: + on a selected row moves the total, − stops at 1, 完成 saves the amounts
        tap(cart.findViewById(R.id.title_fun_tv));
        tap(row(rv, 1).findViewById(R.id.pitch_onTv));
        tap(row(rv, 1).findViewById(R.id.add_bt));
        // The oil goes to 3: 299.00 × 3 = 897.00.
        assertEquals("合计：￥897.00", total.getText().toString());
        // The tyre is at amount 1, so decreasing it is refused.
        tap(row(rv, 0).findViewById(R.id.subtract_bt));
        assertEquals("数量不能小于1", toast());
        tap(cart.findViewById(R.id.title_fun_tv));
        waitFor(() -> "编辑成功".equals(toast()));
        assertEquals(3, HttpModel.netApi().selectUserCart(token()).execute().body().getData().getCartList().get(1).getGoods_amount());

        // checkout: nothing chosen, then the tyre
        settle();
        // The assertion shows nothing is ticked once the edit has been saved.
        tap(cart.findViewById(R.id.to_pay));
        assertEquals("请选择商品", toast());
        tap(row(rv, 0).findViewById(R.id.pitch_onTv));
        tap(cart.findViewById(R.id.to_pay));
        waitFor(() -> {
            Intent n = nextStarted();
            return n != null && n.getComponent() != null && n.getComponent().getClassName().equals(VerifyOrderActivity.class.getName());
        });
        // The pre-order holds only the ticked tyre: 599.00.
        assertEquals("599.00", HttpModel.netApi().selectUserPreCart(token()).execute().body().getData().getOrderPrice().toString());

        // delete selected: check all, keep the oil, delete the tyre
        settle();
        // This tap unticks the tyre, so the first delete finds nothing chosen.
        tap(row(rv, 0).findViewById(R.id.pitch_onTv));
        tap(cart.findViewById(R.id.title_fun_tv));
        tap(cart.findViewById(R.id.deleteTv));
        assertEquals("请选择删除商品", toast());
        tap(cart.findViewById(R.id.check_all));
        // Select-all ticks the tyre and the oil; unticking row 1 leaves only the tyre to delete.
        tap(row(rv, 1).findViewById(R.id.pitch_onTv));
        tap(cart.findViewById(R.id.deleteTv));
        confirm(home, "是否删除", "删除");
        // Two rows remain: the oil and the off-sale tyre.
        waitFor(() -> "删除成功".equals(toast()) && rv.getAdapter().getItemCount() == 2);
        settle();
        // after the reload check all selects again; the off-sale row's tick does nothing
        tap(cart.findViewById(R.id.check_all));
        tap(row(rv, 1).findViewById(R.id.pitch_onTv));
        // Row 1 is now the off-sale tyre, whose tick leaves the total at the oil's 299.00 × 3 =
        // 897.00.
        assertEquals("合计：￥897.00", total.getText().toString());

        tap(cart.findViewById(R.id.delete_goods));
        confirm(home, "是否删除失效商品", "删除");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        List<ShoppingCartbean.DataBean.CartListBean> kept = HttpModel.netApi().selectUserCart(token()).execute().body().getData().getCartList();
        assertEquals(1, kept.size());
        // Only the oil, goods 4, survives the removal of the off-sale goods.
        assertEquals(4, kept.get(0).getGoods_id());
    }

    @Test
    public void g4DetailQuantityInstalmentsCouponCollectCartBuyPhone() throws Exception {
        login("13800000004");
        GoodsDetailActivity a = start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", 1));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() >= 4);
        String shown = texts(rv);
        assertTrue(shown, shown.contains("米其林 浩悦4 205/55R16 轮胎|") && shown.contains("599.00|")
                && shown.contains("分2期\n\n¥299.50|分3期\n\n¥199.67|分4期\n\n¥149.75|") && shown.contains("李四|好评|"));
        // The amount starts at 1, so decreasing is refused and increasing gives 2.
        tap(a.findViewById(R.id.subtract_bt));
        assertEquals("不能购买少于1件商品", toast());
        tap(a.findViewById(R.id.add_bt));
        assertEquals("2", text(a, R.id.amount_tv));

        a.findViewById(R.id.activity_hd__layout).performClick();
        // The coupon list opens in the application's latest PopupWindow. populateItems makes the
        // ListView create its rows, so getChildAt(0) finds the first coupon.
        ListView coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        shadowOf(coupons).populateItems();
        assertTrue(texts(coupons), texts(coupons).contains("新人券|消费满200.00元可使用|"));
        coupons.getChildAt(0).findViewById(R.id.get_end).performClick();
        waitFor(() -> "领取成功".equals(toast()));
        assertEquals("新人券", HttpModel.netApi().selectMyCoupon(token()).execute().body().getData().getCouponList().get(0).getCoupon_name());

        click(a, R.id.collection_Tv);
        waitFor(() -> "已收藏".equals(toast()));
        // The collection page is queried with index 0 and page size 10; its first entry is goods
        // 1.
        assertEquals(1, HttpModel.netApi().selectMyCollection(token(), map("index", 0, "pageSize", 10)).execute().body()
                .getData().getCollectionList().get(0).getGoods_id());
        click(a, R.id.collection_Tv);
        waitFor(() -> "已取消".equals(toast()));

        click(a, R.id.add_shopping);
        waitFor(() -> "添加成功".equals(toast()));
        ShoppingCartbean.DataBean.CartListBean line = HttpModel.netApi().selectUserCart(token()).execute().body().getData().getCartList().get(0);
        assertEquals(1, line.getGoods_id());
        // The cart line keeps the amount of 2 chosen above.
        assertEquals(2, line.getGoods_amount());

        click(a, R.id.consult_Tv);
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("XDialog") != null);
        confirm(a, "拨打电话 400-800-1234", "拨打");
        // Tapping 拨打 starts an intent whose data is a tel: URI with the shown number.
        assertEquals("tel:400-800-1234", nextStarted().getDataString());

        // 3 instalments: refused by the cart, bought now
        tap(a.findViewById(R.id.two_qi_tv));
        click(a, R.id.add_shopping);
        assertEquals("分期商品不能加入购物车", toast());
        click(a, R.id.to_buy);
        // Buying finishes the detail screen before the order screen opens.
        waitFor(a::isFinishing);
        assertEquals(VerifyOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserPreCartbean.DataBean pre = HttpModel.netApi().selectUserPreCart(token()).execute().body().getData();
        assertEquals(3, pre.getInstalmentAmount());
        // 2 × 599.00 = 1198.00, and 1198.00 / 3 = 399.333…, stored as 399.33.
        assertEquals("1198.00|399.33", pre.getOrderPrice() + "|" + pre.getInstalmentMoney());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void g5AllCommentsPaged() throws Exception {
        login("13800000004");
        GoodsDetailActivity d = start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", 2));
        RecyclerView sections = d.findViewById(R.id.recycler_view);
        waitFor(() -> sections.getAdapter() != null);
        // The all-comments link sits in a section further down, and findViewById finds it only
        // once that section is laid out.
        sections.scrollToPosition(3);
        waitFor(() -> d.findViewById(R.id.all_comment) != null);
        tap(d.findViewById(R.id.all_comment));
        Intent i = nextStarted();
        // The detail screen passes on its own goods id, 2.
        assertEquals(2, i.getIntExtra("id", -1));
        GoodsCommenActivity a = start(GoodsCommenActivity.class, i);
        RecyclerView rv = a.findViewById(R.id.msg_recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        String first = allRows(rv);
        // The first page of 10 comments holds the 差评 one but not the 耐磨 one, which only arrives as
        // the 11th, on the next page.
        assertTrue(first, first.contains("差评|") && first.contains("有点硬。|") && !first.contains("耐磨"));
        a.findViewById(R.id.scale_scroll_wheel).scrollTo(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertTrue(allRows(rv).contains("2026-07-01 10:00:00|耐磨，跑了一万公里还很新。|"));
    }
}
