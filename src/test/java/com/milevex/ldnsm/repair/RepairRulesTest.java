package com.milevex.ldnsm.repair;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.milevex.ldnsm.AppHarness;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.*;
import com.milevex.ldnsm.base.UserSp;

import org.junit.After;
import org.junit.Test;

import static com.milevex.ldnsm.repair.RepairJobsTest.*;
import static org.junit.Assert.*;

/** The rules and error paths the repair jobs rest on. */
public class RepairRulesTest extends AppHarness {

    @After
    public void clearPictures() {
        System.clearProperty("picture.dir");
    }

    /** Photos that show their delete button (the add cell has none). */
    private static int photos(GridView grid) {
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            n += grid.getChildAt(i).findViewById(R.id.delete_iv).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /** The form checks its fields in order, one message each, takes at most 6 photos, and shows the server's refusal. */
    @Test
    public void tyreRepairFormChecks() throws Exception {
        login("13800000003"); // a repair of this account is under way
        pictures(7);
        TyreRepairActivity t = start(TyreRepairActivity.class);
        waitFor(() -> shows(t, "动平衡"));
        click(t, R.id.put_in_bt);
        assertEquals("请选择时间", toast());
        click(t, R.id.immediatelyTv);
        assertEquals("已选择尽快安装", toast());
        click(t, R.id.put_in_bt);
        assertEquals("请填写故障信息", toast());
        type(t, R.id.describeTv, "爆胎");
        click(t, R.id.put_in_bt);
        assertEquals("请选择上传图片", toast());

        GridView grid = t.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();
        layout(t, 1920);
        assertEquals("6 6", grid.getAdapter().getCount() + " " + photos(grid));
        grid.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        layout(t, 1920);
        assertEquals("6 5", grid.getAdapter().getCount() + " " + photos(grid));

        ViewGroup items = t.findViewById(R.id.recyclerView);
        items.getChildAt(0).findViewById(R.id.repair_subtract_bt).performClick();
        assertEquals("服务费合计：0元", text(t, R.id.totalTv));
        click(t, R.id.put_in_bt);
        assertEquals("请选择维修选项", toast());
        items.getChildAt(0).findViewById(R.id.repair_add_bt).performClick();
        click(t, R.id.put_in_bt);
        waitFor(() -> "您有一笔订单正在进行中".equals(toast()));
        assertFalse(t.isFinishing());
    }

    /** The service-order list loads 10 rows, then the next page when scrolled to the bottom. */
    @Test
    public void serviceOrderListPages() throws Exception {
        String tok = RepairJobsTest.token("13800000004");
        int total;
        while ((total = body(api().selectServiceOrder(tok, map("index", 0, "pageSize", 100, "limitTime", "", "orderType", 2)))
                .getData().getOrderList().size()) < 12) {
            submit(tok);
            endDoing(tok);
        }
        login("13800000004");
        GoodsOrderListActivity a = start(GoodsOrderListActivity.class);
        click(a, R.id.serve_order);
        View f = a.getSupportFragmentManager().findFragmentByTag("serveOrderFragment").getView();
        RecyclerView list = f.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        layout(a, 800);
        f.findViewById(R.id.scrollView).scrollTo(0, 100000);
        int all = total;
        waitFor(() -> list.getAdapter().getItemCount() == all);
    }

    /** Without a session, each button of the map tab opens the login screen, and no shops are asked for. */
    @Test
    public void mapTabNeedsALogin() throws Exception {
        UserSp.getInstance().removeAll();
        HomeActivity home = start(HomeActivity.class);
        settle();
        assertEquals(0, RepairJobsTest.map(home, R.id.my_map).getMarkers().size());
        for (int id : new int[]{R.id.update_bt, R.id.navigation_bt, R.id.phone_serviceBt, R.id.service_bt}) {
            click(home, id);
            started(UserLoginActivity.class);
        }
    }

    /** The status screens follow the order as their polls see it: approved, to the waiting screen; cancelled, closed. */
    @Test
    public void statusScreensFollowTheOrder() throws Exception {
        String tok4 = RepairJobsTest.token("13800000004");
        submit(tok4);
        login("13800000004");
        AuditActivity a = start(AuditActivity.class, new Intent().putExtra("order_status", "1"));
        body(api().applyTireRepairCheck(RepairJobsTest.token("13800000003"), map("orderId", doing(tok4).getOrder_id(), "checkType", 1)));
        later(5);
        assertTrue(a.isFinishing());
        AwaitOrderActivity w = start(AwaitOrderActivity.class, started(AwaitOrderActivity.class));
        waitFor(() -> text(w, R.id.title_name_tv).equals("等待接单"));
        endDoing(tok4);
        later(5);
        assertTrue(w.isFinishing());
    }
}
