/*
 * Drives the repair and service flows end to end under Robolectric: each test logs an account in,
 * starts a screen, waits for the server's replies and checks views, map overlays, dialogs, toasts
 * and the activities started. The static helpers fall into two groups. One calls the server
 * directly through the app's NetApi, or through raw OkHttp, to set up or read order state without
 * touching the app's session. The other lays out, searches and taps the view tree. Several tests
 * share accounts whose repair orders live on the server, so they end the current order with
 * endDoing before or after their work.
 */
package com.milevex.ldnsm.repair;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.amap.api.maps.*;
import com.amap.api.maps.model.*;
import com.google.gson.*;
import com.milevex.ldnsm.AppHarness;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.*;
import com.milevex.ldnsm.base.*;
import com.milevex.ldnsm.bean.*;
import com.milevex.ldnsm.config.NetApi;

import fjyj.mvp.MvpConfig;
import okhttp3.*;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import retrofit2.Call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The service and repair jobs R1-R13, each through its screens, the app's NetApi and the replacement server. */
@GraphicsMode(GraphicsMode.Mode.LEGACY) // waited() reads the text drawn on the canvas
public class RepairJobsTest extends AppHarness {
    /**
     * The shop name that the navigation, repair and installation screens are expected to show, in
     * R2, R9 and R10.
     */
    static final String SHOP1 = "岳麓快修轮胎店";
    /**
     * Both star rows run from one to five stars, so stars() writes position i of its string for
     * star i+1.
     */
    static final int[] STARS = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
    static final int[] PL_STARS = {R.id.pl_star1, R.id.pl_star2, R.id.pl_star3, R.id.pl_star4, R.id.pl_star5};

    // ---- helpers, also used by RepairRulesTest

    static NetApi api() {
        // Direct server calls go through the same Retrofit interface the screens use, so request
        // shapes match what the app sends.
        return HttpModel.netApi();
    }

    static <T> T body(Call<T> call) throws IOException {
        // execute() runs synchronously on the test thread. Retrofit leaves body() null on a
        // non-2xx reply, so a caller that chains getData() fails at once.
        return call.execute().body();
    }


    /** A token of the account; the app's own session stays as it is. */
    static String token(String phone) throws IOException {
        // Every account used here logs in with the same password, so only the phone number varies
        // between accounts.
        return body(api().PostUserLogin(map("username", phone, "password", "123456"))).getData().getToken();
    }

    static DoingOrderbean.DataBean doing(String tok) throws IOException {
        return body(api().SelectDoingOrderbean(tok)).getData();
    }

    /** Ends the account's current repair order where its user may: cancel while waiting, close once refused. */
    static void endDoing(String tok) throws IOException {
        // The status is read fresh from the server, so this step also sees changes made through
        // other accounts, such as the enterprise's refusal.
        DoingOrderbean.DataBean d = doing(tok);
        int st = d.getOrder_status();
        // Only statuses 1 to 3 and 10 are acted on; anything else is left alone. For example,
        // status 2 (waiting for a shop, as R4 asserts after a submit) is cancelled, status 10
        // (refused, as R7 asserts) is closed, and 0 or 8 pass through untouched.
        if (st >= 1 && st <= 3 || st == 10) {
            body(st == 10 ? api().closeRepairOrder(tok, map("id", d.getOrder_id())) : api().cancelRepairOrder(tok, map("id", d.getOrder_id())));
        }
    }

    /** A new repair request (one puncture, at once) at the default address, as the form sends it. */
    static void submit(String tok) throws IOException {
        // Ending any earlier order first lets one account submit again and again, as R7 does in
        // its loop.
        endDoing(tok);
        // The account must already have a default address; the eleven accounts made in the paging
        // test add one before they submit.
        int address = body(api().PostselectDefaultAddress(tok)).getData().getId();
        // Asserting code 200 here makes a failed setup stop the test at its source rather than at
        // a later screen check. The single item is what R7's list later shows as one tyre repair.
        assertEquals(200, body(api().addRepairOrder(tok, map("address_id", address, "problemDetail", "右前轮扎钉",
                "problemImage", "", "repairTime", "", "repairList", Collections.singletonList(new SelectRepairListpost(1, 1))))).getCode());
    }

    /** The server's reply data, for fields that no bean of the app reads. */
    static JsonObject raw(String tok, String method, Map<String, Object> m) throws IOException {
        // The request is built by hand with the app's base URL and token header, so reply fields
        // that no bean maps can still be read.
        Request req = new Request.Builder().url(MvpConfig.baseUrl + method).header("token", tok)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(m))).build();
        // Only the reply's "data" object is returned; R4 and R12 read problemDetail, problemImage,
        // repairTime and evaluate_star from it.
        return JsonParser.parseString(new OkHttpClient().newCall(req).execute().body().string()).getAsJsonObject().getAsJsonObject("data");
    }

    static void layout(Activity a, int height) {
        // The width of 1080 is fixed and exact. Laying the decor view out by hand gives views real
        // sizes, and it makes a RecyclerView create its rows, which find() and draw() need.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    /** The shown TextView with this text, or null. */
    static TextView find(View v, String s) {
        // The match is on the whole text, so callers pass labels with their prefixes, such as the
        // phone-number line in R7.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) {
            return (TextView) v;
        }
        // The search is depth-first, in child order, and the first match wins. Children that are
        // not VISIBLE are skipped with their whole subtree, while the root itself is checked
        // whatever its visibility.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            TextView t = c.getVisibility() == View.VISIBLE ? find(c, s) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    static boolean shows(Activity a, String... texts) {
        // Layout runs before each search so rows bound since the last check are present. All texts
        // must be found; an empty list of texts gives true.
        layout(a, 1920);
        for (String s : texts) {
            if (find(a.getWindow().getDecorView(), s) == null) {
                return false;
            }
        }
        return true;
    }

    /** Taps the text's nearest clickable view: its button or its list row. */
    static void tap(Activity a, String s) {
        // The text is the assertion message, so a failure names the missing text.
        assertTrue(s, shows(a, s));
        View v = find(a.getWindow().getDecorView(), s);
        // A row's TextView is usually not clickable itself, so the click climbs to the row or
        // button that holds the listener.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling the main looper runs whatever the click posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started of this class, passing over the others (the permission request). */
    static Intent started(Class<?> cls) {
        // Intents of other classes, and intents with no component such as the dial action, are
        // passed over. The loop ends when nextStarted() returns null, and that fails the test.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    static boolean visible(Activity a, int id) {
        // INVISIBLE and GONE both count as not visible.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The stars: '*' where the view shows the lit drawable. */
    static String stars(View root, int lit, int... ids) {
        // The lit drawable is told apart by the resource it was created from. An ImageView gives
        // its own drawable; a TextView gives its left compound drawable. A missing drawable counts
        // as unlit, so four lit stars read "****-".
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            View v = root.findViewById(id);
            Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : ((TextView) v).getCompoundDrawables()[0];
            sb.append(d != null && shadowOf(d).getCreatedFromResId() == lit ? '*' : '-');
        }
        return sb.toString();
    }

    static String stars(Activity a, int lit, int... ids) {
        return stars(a.getWindow().getDecorView(), lit, ids);
    }

    /** Presses the positive button of the latest dialog. */
    static void ok() {
        // A dialog must already be showing. Idling afterwards runs the work the button posts, such
        // as a cancel request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on (its polls). */
    static void later(int seconds) throws Exception {
        // idleFor advances the main-looper clock, which runs delayed tasks such as the screens'
        // status polls. settle() follows so the replies to those polls land before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    static AMap map(Activity a, int id) {
        return ((MapView) a.findViewById(id)).getMap();
    }

    /** The time waited that the CircleView draws. */
    static String waited(Activity a) {
        // Legacy graphics mode records draw calls on the canvas. The bitmap only gives the canvas
        // a target, and the text comes from the first recorded text event, not from pixels.
        layout(a, 1920);
        Canvas c = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        a.findViewById(R.id.view).draw(c);
        return ((ShadowLegacyCanvas) Shadow.extract(c)).getDrawnTextEvent(0).text;
    }

    /** Taps "拨打" in the phone dialog (Utils.callPhone): its title and the number dialled. */
    static String dial(FragmentActivity a) throws Exception {
        // Both checks are needed: the fragment is found by its tag before its view has been
        // created.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("XDialog") != null
                && a.getSupportFragmentManager().findFragmentByTag("XDialog").getView() != null);
        View v = a.getSupportFragmentManager().findFragmentByTag("XDialog").getView();
        // The dialog's title is the first child of its root layout.
        String title = ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString();
        find(v, "拨打").performClick();
        // Only dial intents add to the result, each adding its data URI after a space, so the
        // result reads as the title followed by a tel: URI.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            title += Intent.ACTION_DIAL.equals(i.getAction()) ? " " + i.getData() : "";
        }
        return title;
    }

    /** n picture files in the folder the PictureSelector stand-in picks from. */
    static void pictures(int n) throws IOException {
        // The files hold plain text with a .png name, named p1 to pn. A fresh temp folder for each
        // call keeps earlier pictures out.
        File dir = Files.createTempDirectory("pics").toFile();
        for (int i = 1; i <= n; i++) {
            Files.write(new File(dir, "p" + i + ".png").toPath(), ("photo " + i).getBytes());
        }
        System.setProperty("picture.dir", dir.getPath());
    }

    // ---- the jobs
    /** The picked-photos folder is this class's own setting; the other tests get the stand-in's default. */
    @After
    public void clearPictures() {
        // System properties last for the whole JVM, so without this one test's folder would carry
        // into the next.
        System.clearProperty("picture.dir");
    }


    /** R1: the location kept as the region, shops as markers with their info window, refresh, customer phone. */
    @Test
    public void mapTabShowsShopsAroundTheLocation() throws Exception {
        // This account has no order in progress, so the map tab stays on the map instead of
        // routing elsewhere.
        login("13800000001");
        HomeActivity home = start(HomeActivity.class);
        AMap map = map(home, R.id.my_map);
        // The markers appear only after the location and the shop reply have both arrived, hence
        // the wait.
        waitFor(() -> map.getMarkers().size() == 3);
        UserSp sp = UserSp.getInstance();
        // The region comes from geocoding the location and is kept in UserSp for the other
        // screens.
        assertEquals("湖南省长沙市岳麓区", sp.getProvince() + sp.getMycity() + sp.getDistrict());
        assertEquals("28.2358 14.0", map.getCameraTarget().latitude + " " + map.getZoom());
        // Markers are checked by the index at which they were added; index 1 is a shop.
        Marker m = map.getMarkers().get(1);
        assertEquals("芙蓉汽车服务中心 28.2", m.getTitle() + " " + m.getPosition().latitude);
        map.performMarkerClick(m);
        assertEquals("芙蓉汽车服务中心", ((TextView) map.getInfoWindowView().findViewById(R.id.name)).getText().toString());
        assertEquals("****-", stars(map.getInfoWindowView(), R.mipmap.ic_star_yes, STARS));
        // A touch on the map closes the open info window, so none is left afterwards.
        home.findViewById(R.id.my_map).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNull(map.getInfoWindowView());

        // The camera is moved away so the refresh has to recentre it. The check below then shows
        // that the camera is back and that the marker count is still 3, not 6, so a refresh
        // replaces the markers rather than adding more.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(0, 0)));
        click(home, R.id.update_bt);
        waitFor(() -> map.getMarkers().size() == 3);
        settle();
        assertEquals("3 28.2358", map.getMarkers().size() + " " + map.getCameraTarget().latitude);

        click(home, R.id.phone_serviceBt);
        assertEquals("拨打电话 400-800-1234 tel:400-800-1234", dial(home));
    }

    /** R1: the current repair order opens its screen; none opens the chooser: tyre repair or the store. */
    @Test
    public void mapTabRoutesByTheCurrentOrder() throws Exception {
        // This account already has a repair order in progress on the server, so the screen asks
        // first and, once confirmed, opens the repair centre.
        login("13800000003");
        start(HomeActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您有一笔订单正在进行中", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ok();
        started(ServecenterActivity.class);

        // A fresh request for another account has status 1, under review, and the screen passes
        // that status on as a string extra.
        String tok4 = token("13800000004");
        submit(tok4);
        login("13800000004");
        // Resetting the dialogs keeps the wait below from seeing the dialog of the previous
        // screen.
        ShadowAlertDialog.reset();
        start(HomeActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ok();
        assertEquals("1", started(AuditActivity.class).getStringExtra("order_status"));
        endDoing(tok4);

        login("13800000001");
        HomeActivity h = start(HomeActivity.class);
        // The chooser is opened twice. Item 0 opens tyre repair, and item 1 switches the home
        // screen to the store tab, which is checked at the end.
        for (int item = 0; item < 2; item++) {
            ShadowAlertDialog.reset();
            click(h, R.id.service_bt);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("补胎 换胎", String.join(" ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        started(TyreRepairActivity.class);
        settle();
        assertTrue(h.getSupportFragmentManager().findFragmentByTag("storeFragment").isVisible());
    }

    /** R2: the navigation button routes from the location to the nearest shop. */
    @Test
    public void navigationRoutesToTheNearestShop() throws Exception {
        login("13800000001");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.navigation_bt);
        // The screen is started with the intent the home screen sent, so its extras reach it.
        NavigationActivity nav = start(NavigationActivity.class, started(NavigationActivity.class));
        AMap map = map(nav, R.id.nav_map);
        waitFor(() -> map.getPolylines().size() == 1);
        // The distance is printed with two decimals after one or more spaces, and the message
        // shows the real text when it does not match.
        assertTrue(text(nav, R.id.nav_info_tv), text(nav, R.id.nav_info_tv).matches(SHOP1 + " +5\\.\\d\\dkm"));
        assertEquals(2, map.getMarkers().size());
        assertTrue(map.getMarkers().get(1).getTitle().equals(SHOP1) && map.getMarkers().get(1).isInfoWindowShown());
        // The route runs from the location, the point where R1's camera centres, to the shop.
        assertEquals("[lat/lng: (28.2358,112.9313), lat/lng: (28.185,112.93)]", map.getPolylines().get(0).getPoints().toString());
    }

    /** R3: the service orders of the order list, by type, each row opening its screen. */
    @Test
    public void serviceOrderListOpensEachOrder() throws Exception {
        String tok = token("13800000001");
        submit(tok);
        // Keys are type*100 + id: goods order 2 is 102, repair order 3 is 203 and after-sale order
        // 5 is 305. Each value is the order-number line a row shows.
        Map<Integer, String> sn = new HashMap<>();
        for (int type = 1; type <= 3; type++) {
            // A page size of 50 fits every order of the account on one page.
            body(api().selectServiceOrder(tok, map("index", 0, "pageSize", 50, "limitTime", "", "orderType", type))).getData()
                    .getOrderList().forEach(o -> sn.put(o.getOrder_type() * 100 + o.getOrder_id(), "订单编号：" + o.getOrder_sn()));
        }
        login("13800000001");
        GoodsOrderListActivity a = start(GoodsOrderListActivity.class);
        click(a, R.id.serve_order);
        waitFor(() -> shows(a, "已关闭", "进行中", "湖南省长沙市岳麓区麓山南路1号", sn.get(203)));
        // The repair order just submitted is found by its id from the server.
        tap(a, sn.get(200 + doing(tok).getOrder_id()));
        started(AwaitOrderActivity.class);
        tap(a, sn.get(203));
        // A finished repair order opens the evaluation screen with its id.
        assertEquals(3, started(BtEvaluatedActivity.class).getIntExtra("orderId", 0));
        // The submitted order is ended so later tests start without it.
        endDoing(tok);

        click(a, R.id.trade_tv);
        waitFor(() -> shows(a, "换胎服务", "米其林 浩悦4 205/55R16 轮胎", "x4", "已完成"));
        // A finished goods order opens the finish screen titled as a service ending, with type 1.
        tap(a, sn.get(102));
        Intent i = started(ServiceFinishActivity.class);
        assertEquals("2 1 服务结束", i.getIntExtra("orderId", 0) + " " + i.getIntExtra("orderType", 0) + " " + i.getStringExtra("title"));

        click(a, R.id.sale_tv);
        waitFor(() -> shows(a, "售后服务", "待支付"));
        // An unpaid after-sale order opens the payment screen; a finished one opens the finish
        // screen with type 3.
        tap(a, sn.get(304));
        assertEquals(4, started(ServiceOrderPayActivity.class).getIntExtra("id", 0));
        tap(a, sn.get(305));
        i = started(ServiceFinishActivity.class);
        assertEquals("5 3 售后服务", i.getIntExtra("orderId", 0) + " " + i.getIntExtra("orderType", 0) + " " + i.getStringExtra("title"));
    }

    /** R4: the tyre-repair form: default address, items with +/−, time, description, photos, submit, the waiting screen. */
    @Test
    public void tyreRepairRequestIsSubmitted() throws Exception {
        String tok = token("13800000001");
        // Any current order is ended first, so the form can submit.
        endDoing(tok);
        login("13800000001");
        pictures(2);
        TyreRepairActivity t = start(TyreRepairActivity.class);
        // the items and the default address come in two replies
        waitFor(() -> shows(t, "补胎", "¥30.00", "动平衡", "¥40.00") && !text(t, R.id.nikeName_tv).isEmpty());
        assertEquals("张三    13800000001", text(t, R.id.nikeName_tv));
        assertEquals("湖南省长沙市岳麓区麓山南路1号", text(t, R.id.address_tv));
        assertEquals("出车起步价：30.00元", text(t, R.id.startingTv));
        ViewGroup list = t.findViewById(R.id.recyclerView);
        // The presses are: row 0 add twice, row 3 add once, row 0 subtract once. That leaves one
        // tyre repair at 30 and one balancing at 40 (row 3, as R5 lists the items), so the service
        // fee is 70.
        for (int[] press : new int[][]{{0, R.id.repair_add_bt}, {0, R.id.repair_add_bt}, {3, R.id.repair_add_bt}, {0, R.id.repair_subtract_bt}}) {
            list.getChildAt(press[0]).findViewById(press[1]).performClick();
            // Each press is followed by a layout, so the rebound rows exist before the next press
            // finds its button.
            layout(t, 1920);
        }
        assertEquals("服务费合计：70.00元", text(t, R.id.totalTv));

        click(t, R.id.select_time_layout);
        // The time field opens two dialogs in turn, and both are confirmed.
        ok();
        ok();
        String time = text(t, R.id.time_Tv);
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        type(t, R.id.describeTv, "左后轮扎钉漏气");
        GridView grid = t.findViewById(R.id.gridView);
        // Tapping the first grid cell runs the picture picker on the folder set up above.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();
        assertEquals(3, grid.getAdapter().getCount());

        click(t, R.id.put_in_bt);
        // A successful submit closes the form and opens the waiting screen.
        waitFor(t::isFinishing);
        AwaitOrderActivity w = start(AwaitOrderActivity.class, started(AwaitOrderActivity.class));
        waitFor(() -> text(w, R.id.title_name_tv).equals("等待接单"));
        DoingOrderbean.DataBean d = doing(tok);
        // The price is the starting fee of 30 plus the service fee of 70, which gives 100.00.
        // Status 2 means the request skipped review.
        assertEquals("2 100.00", d.getOrder_status() + " " + d.getOrder_price());
        JsonObject o = raw(tok, "selectRepairOrderDetail", map("id", d.getOrder_id()));
        assertEquals("左后轮扎钉漏气 " + time, o.get("problemDetail").getAsString() + " " + o.get("repairTime").getAsString());
        // Both pictures are uploaded and stored as server file URLs, joined by commas.
        assertTrue(o.get("problemImage").getAsString().matches("(" + MvpConfig.baseUrl + "files/\\w+\\.png,?){2}"));
        endDoing(tok);
    }

    /** R5: the pricing rules, from the form's link. */
    @Test
    public void pricingRulesListEachItem() throws Exception {
        login("13800000001");
        TyreRepairActivity t = start(TyreRepairActivity.class);
        click(t, R.id.regulationTv);
        // The rules screen is started with the intent the form sent.
        RegulationActivity r = start(RegulationActivity.class, started(RegulationActivity.class));
        waitFor(() -> shows(r, "补胎", "30.00元", "换胎工时", "50.00元", "充气", "10.00元", "动平衡", "40.00元"));
    }

    /** R6: a member's request under review; the poll shows the enterprise's refusal; closed and filled in again. */
    @Test
    public void applicationStatusAndResubmit() throws Exception {
        String tok4 = token("13800000004");
        submit(tok4);
        login("13800000004");
        // Status "1" is the under-review state that a fresh member request has.
        AuditActivity a = start(AuditActivity.class, new Intent().putExtra("order_status", "1"));
        settle();
        assertEquals("您已成功提交补胎服务申请，请勿重复申请", text(a, R.id.contentTv));
        assertFalse(visible(a, R.id.put_in));

        // The enterprise account refuses with check type 2; R8 approves with check type 1.
        body(api().applyTireRepairCheck(token("13800000003"), map("orderId", doing(tok4).getOrder_id(), "checkType", 2)));
        // Five seconds on the app clock let the screen's poll fetch the refused status.
        later(5);
        assertEquals("您的补胎服务申请失败，请重新提交", text(a, R.id.contentTv));
        assertTrue(visible(a, R.id.put_in));
        // Resubmitting first closes the refused order, which brings the status back to 0, and then
        // opens the form.
        click(a, R.id.put_in);
        waitFor(a::isFinishing);
        started(TyreRepairActivity.class);
        assertEquals(0, doing(tok4).getOrder_status());
    }

    /** R7: the enterprise approves one member request and refuses another; the list reloads each time. */
    @Test
    public void enterpriseApprovesAndRefusesRequests() throws Exception {
        String tok4 = token("13800000004");
        // Each pass submits a fresh request, so the second decision acts on a new order, not on
        // the approved one.
        for (String button : new String[]{"同意", "拒绝"}) {
            submit(tok4);
            login("13800000003");
            ApplyTireRepairActivity a = start(ApplyTireRepairActivity.class);
            waitFor(() -> shows(a, "用户手机号：13800000004", "故障描述：右前轮扎钉", "维修选项：补胎×1"));
            tap(a, button);
            waitFor(() -> !shows(a, "用户手机号：13800000004"));
            // An approved request moves on to 2, waiting for a shop; a refused one becomes 10.
            assertEquals(button.equals("同意") ? 2 : 10, doing(tok4).getOrder_status());
        }
        endDoing(tok4);
    }

    /** R7 past one page: after a decision the list reloads every page loaded so far. */
    @Test
    public void approvalListReloadKeepsEveryLoadedPage() throws Exception {
        // Eleven new requests are made, one more than the ten rows the list loads at first, so a
        // second page exists.
        for (int i = 0; i < 11; i++) {
            // The number is built from the clock, so each run registers accounts that did not
            // exist before.
            String phone = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
            body(api().PostsendSms(map("phone", phone, "type", 1)));
            // Registration needs the code the server just sent by SMS, which the test server
            // exposes.
            String tok = body(api().Postregister(map("username", phone, "password", "123456", "code", server.lastSms(phone),
                    "roleType", 2, "business_code", "QY1003"))).getData().getToken();
            // submit() needs a default address, so each new account adds one first.
            body(api().addUserAddress(tok, map("linkMan", "甲", "linkPhone", phone, "province", "湖南省", "city", "长沙市",
                    "area", "岳麓区", "address", "麓山南路1号", "lat", "28.19", "lng", "112.97")));
            submit(tok);
        }
        login("13800000003");
        ApplyTireRepairActivity a = start(ApplyTireRepairActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        layout(a, 1920);
        ScrollView scroll = a.findViewById(R.id.scrollView);
        // Scrolling to the bottom of the content loads the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        int shown = list.getAdapter().getItemCount();
        tap(a, "同意");
        // Approving one request must leave every loaded row but that one. A reload of the first
        // page alone would leave 10.
        waitFor(() -> list.getAdapter().getItemCount() == shown - 1);
    }

    /** R8: waiting for approval, then (the poll) for a shop, the time waited running, and cancel. */
    @Test
    public void waitingScreenPollsAndCancels() throws Exception {
        String tok4 = token("13800000004");
        submit(tok4);
        login("13800000004");
        AwaitOrderActivity w = start(AwaitOrderActivity.class);
        waitFor(() -> text(w, R.id.title_name_tv).equals("等待审核"));
        // The time waited is drawn as minutes and seconds, two digits each, and it must change as
        // the clock runs.
        String first = waited(w);
        assertTrue(first, first.matches("\\d\\d分\\d\\d秒"));
        waitFor(() -> !waited(w).equals(first));

        // Once the enterprise approves, the next poll moves the screen from waiting for review to
        // waiting for a shop.
        body(api().applyTireRepairCheck(token("13800000003"), map("orderId", doing(tok4).getOrder_id(), "checkType", 1)));
        later(5);
        assertEquals("等待接单", text(w, R.id.title_name_tv));
        click(w, R.id.haveBtn);
        assertEquals("确认取消订单", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ok();
        waitFor(w::isFinishing);
        assertEquals("已取消", toast());
        assertEquals(0, doing(tok4).getOrder_status());
    }

    /** R6, R8 on an HTTP error (no body): closing a refused request and cancelling a waiting one leave each screen as it is. */
    @Test
    public void closeAndCancelOnAnHttpError() throws Exception {
        String tok4 = token("13800000004");
        submit(tok4);
        // The refusal gives this account a status-10 order to close, while the second account's
        // fresh request waits for a shop.
        body(api().applyTireRepairCheck(token("13800000003"), map("orderId", doing(tok4).getOrder_id(), "checkType", 2)));
        submit(token("13800000001"));
        login("13800000004");
        AuditActivity a = start(AuditActivity.class, new Intent().putExtra("order_status", "10"));
        waitFor(() -> visible(a, R.id.put_in));
        // Logging in as the second account switches the app's session while the first screen stays
        // open.
        login("13800000001");
        AwaitOrderActivity w = start(AwaitOrderActivity.class);
        waitFor(() -> text(w, R.id.title_name_tv).equals("等待接单"));
        settle();
        // With the server answering errors, neither the close nor the cancel may finish its screen
        // or open a dialog.
        breakServer(true);
        click(a, R.id.put_in);
        settle();
        click(w, R.id.haveBtn);
        ok();
        settle();
        assertFalse(a.isFinishing() || w.isFinishing());
        assertFalse(dialogShown(a) || dialogShown(w));
    }

    /** R9: the priced repair: shop, route, Alipay and WeChat (stand-ins: unpaid, no app), offline pay, rating. */
    @Test
    public void repairInProgressIsPaidAndRated() throws Exception {
        // This account's order is priced and assigned to a shop, so the repair centre shows the
        // shop, the route and the payment choices.
        login("13800000002");
        ServecenterActivity s = start(ServecenterActivity.class);
        AMap map = map(s, R.id.my_map);
        waitFor(() -> map.getPolylines().size() == 1);
        assertEquals(SHOP1, text(s, R.id.nemaTv));
        assertEquals("预估维修报价：100.00元 120.00", text(s, R.id.costTv) + " " + text(s, R.id.moneyTv));
        assertEquals("*****", stars(s, R.mipmap.ic_star_yes, STARS));
        assertTrue(visible(s, R.id.all_pay_layout) && visible(s, R.id.vip_pay_layout));
        assertEquals("[lat/lng: (28.125,113.012), lat/lng: (28.185,112.93)]", map.getPolylines().get(0).getPoints().toString());
        Marker shop = map.getMarkers().get(1);
        // The shop marker's title is the distance in km, and its open info window shows the same
        // text.
        assertTrue(shop.getTitle(), shop.getTitle().matches("\\d+\\.\\d+km") && shop.isInfoWindowShown());
        assertTrue(find(map.getInfoWindowView(), shop.getTitle()) != null);

        // The first payment is attempted with the choice preselected; the two tries after it pick
        // the other two layouts.
        click(s, R.id.to_payBt);
        waitFor(() -> "支付失败".equals(toast()));
        click(s, R.id.wx_pay_layout);
        click(s, R.id.to_payBt);
        waitFor(() -> "请先安装微信客户端".equals(toast()));
        click(s, R.id.vip_pay_layout);
        click(s, R.id.to_payBt);
        // The offline choice goes straight to the rating, and the payment choices are hidden.
        waitFor(() -> visible(s, R.id.evaluate_layout));
        assertFalse(visible(s, R.id.all_pay_layout));

        click(s, R.id.accomplishBt);
        // Finishing without a star is refused with a toast, and the order stays open.
        waitFor(() -> "请选择评价星级".equals(toast()));
        click(s, R.id.pl_star4);
        assertEquals("****-", stars(s, R.mipmap.ic_bright_star, PL_STARS));
        click(s, R.id.accomplishBt);
        waitFor(s::isFinishing);
        assertEquals("评价成功", toast());
        // The rated order reads status 8 on the server.
        assertEquals(8, body(api().selectRepairOrderDetail(token("13800000002"), map("id", 4))).getData().getOrder_status());
    }

    /** R10: a goods order waiting for its installation, then one with its shop's fitter and phone. */
    @Test
    public void goodsOrderWaitsForInstallation() throws Exception {
        login("13800000001");
        // Order 5 has no fitter yet, so the time waited runs and the fitter block stays hidden.
        AwaitSeverActivity w = start(AwaitSeverActivity.class, new Intent().putExtra("id", 5));
        settle();
        assertEquals("等待服务", text(w, R.id.title_name_tv));
        assertTrue(visible(w, R.id.view) && !visible(w, R.id.shifu_layout));
        // At least two digits of minutes are allowed, since this order may have waited an hour or
        // more.
        assertTrue(waited(w).matches("\\d{2,}分\\d\\d秒"));

        // Order 6 has a fitter, so the fitter's shop, its stars and its phone replace the time
        // waited.
        AwaitSeverActivity f = start(AwaitSeverActivity.class, new Intent().putExtra("id", 6));
        waitFor(() -> visible(f, R.id.shifu_layout));
        assertEquals(SHOP1, text(f, R.id.nemaTv));
        assertEquals("*****", stars(f, R.mipmap.ic_star_yes, STARS));
        assertFalse(visible(f, R.id.view));
        click(f, R.id.servePhone_Bt);
        assertEquals("拨打电话 13900000001 tel:13900000001", dial(f));
    }

    /** R11: finished service orders: one rated here, one rated before. */
    @Test
    public void finishedServiceOrderIsRated() throws Exception {
        login("13800000001");
        ServiceFinishActivity f = start(ServiceFinishActivity.class,
                new Intent().putExtra("orderId", 2).putExtra("orderType", 1).putExtra("title", "服务结束"));
        waitFor(() -> shows(f, "联系人：张三", "手机号：13800000001", "地址：湖南省长沙市岳麓区麓山南路1号", "维修人员：" + SHOP1, "米其林 浩悦4 205/55R16 轮胎"));
        assertEquals("服务结束", text(f, R.id.title_name_tv));
        assertTrue(visible(f, R.id.this_service_tv));
        // Tapping a star sends the rating at once, with no submit button, and the prompt then
        // hides.
        click(f, R.id.pl_star3);
        waitFor(() -> !visible(f, R.id.this_service_tv));
        assertEquals("评价成功", toast());
        assertEquals("***--", stars(f, R.mipmap.ic_bright_star, PL_STARS));
        assertEquals(3, body(api().selectServiceOrderDetail(token("13800000001"), map("orderId", 2, "orderType", 1))).getData().getEvaluate_star());

        // Order 3 was rated before, so its stars show at once and there is nothing to rate.
        ServiceFinishActivity g = start(ServiceFinishActivity.class,
                new Intent().putExtra("orderId", 3).putExtra("orderType", 1).putExtra("title", "服务结束"));
        waitFor(() -> shows(g, "维修人员：芙蓉汽车服务中心"));
        assertEquals("****-", stars(g, R.mipmap.ic_bright_star, PL_STARS));
    }

    /** R12: an evaluated repair order, and one rated here (a star is needed first). */
    @Test
    public void evaluatedRepairOrder() throws Exception {
        login("13800000001");
        // Order 1 is already rated, so the rating block is hidden.
        BtEvaluatedActivity done = start(BtEvaluatedActivity.class, new Intent().putExtra("orderId", 1));
        waitFor(() -> text(done, R.id.bt_status_tv).equals("已完成，感谢您的评价"));
        assertFalse(visible(done, R.id.bt_evaluate_layout));

        BtEvaluatedActivity b = start(BtEvaluatedActivity.class, new Intent().putExtra("orderId", 3));
        waitFor(() -> text(b, R.id.bt_status_tv).equals("服务已完成，待评价"));
        // Submitting without a star gives a toast and sends nothing.
        click(b, R.id.bt_evaluate_bt);
        assertEquals("请选择评分", toast());
        click(b, R.id.bt_star5);
        click(b, R.id.bt_evaluate_bt);
        waitFor(() -> text(b, R.id.bt_status_tv).equals("已完成，感谢您的评价"));
        assertFalse(visible(b, R.id.bt_evaluate_layout));
        // The new rating of 5 is read back from the server's raw reply.
        assertEquals(5, raw(token("13800000001"), "selectRepairOrderDetail", map("id", 3)).get("evaluate_star").getAsInt());
    }

    /** R13: paying an after-sale service order (stand-ins: Alipay unpaid, no WeChat app); it stays to pay. */
    @Test
    public void afterSaleServiceOrderPayment() throws Exception {
        login("13800000001");
        ServiceOrderPayActivity p = start(ServiceOrderPayActivity.class, new Intent().putExtra("id", 4));
        // The amount shown is the order's price. Offline payment is not offered for after-sale
        // orders.
        waitFor(() -> text(p, R.id.moneyTv).equals("80.00"));
        assertFalse(visible(p, R.id.vip_pay_layout));
        click(p, R.id.to_payBt);
        waitFor(() -> "支付失败".equals(toast()));
        click(p, R.id.wx_pay_layout);
        click(p, R.id.to_payBt);
        waitFor(() -> "您的手机还没有安装微信哦!".equals(toast()));
        // After the failed tries the after-sale order stays at status 6 on the server, still to be
        // paid.
        assertEquals(6, body(api().selectServiceOrderDetail(token("13800000001"), map("orderId", 4, "orderType", 3))).getData().getOrder_status());
    }
}
