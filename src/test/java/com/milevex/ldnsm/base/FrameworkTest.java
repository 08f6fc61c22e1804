/*
 * Checks the shared base pieces one at a time with JUnit: HttpModel's handling of replies by code,
 * its cancelling of calls when its owner is destroyed, MvpPresenter passing destroy to registered
 * children, UserSp keeping and clearing a session, and XToast text. Incite records each callback
 * as a string, so a whole sequence is compared against one List.toString() value. FakeCall sends
 * nothing when enqueued, so a test feeds replies to HttpModel itself by calling onResponse.
 */
package com.milevex.ldnsm.base;

import com.milevex.ldnsm.AppHarness;
import com.milevex.ldnsm.bean.HunanNodateBean;

import fjyj.mvp.MvpPresenter;
import fjyj.mvp.base.CallFlag;
import fjyj.mvp.base.Lifecycle;

import okhttp3.Request;
import okio.Timeout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import toast.XToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules every job rests on: HttpModel's reply dispatch, the MVP lifecycle, UserSp, XToast. */
public class FrameworkTest extends AppHarness {

    /** Records what HttpModel hands its incite. */
    static class Incite implements HttpIncite<BaseData> {
        /**
         * Each callback appends one entry, so the list's toString order is the order HttpModel
         * called back.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Lifecycle objects registered with this view; destroy() below is what calls onDestroy on
         * them.
         */
        final List<Lifecycle> children = new ArrayList<>();

        public void register(Lifecycle l) { children.add(l); }
        public void unregister(Lifecycle l) { children.remove(l); }
        /**
         * Plays the view's end of life: each registered child gets onDestroy, in registration
         * order.
         */
        void destroy() {
            for (Lifecycle l : children) {
                l.onDestroy();
            }
        }

        public void endEvent() { events.add("end"); }
        public void onTokenError() { events.add("token"); }
        /**
         * The flag's string is recorded so a test can tell which request succeeded, e.g. "success
         * 7" for doPost(call, "7").
         */
        public void onSuccess(Call<BaseData> c, CallFlag f, BaseData b) { events.add("success " + f.flagString); }
        public void onFailure(Call<BaseData> c, CallFlag f, Throwable t) { events.add("failure"); }
        public void onError(Call<BaseData> c, CallFlag f, String msg) { events.add("error " + msg); }
    }

    /**
     * Never runs a request: enqueue is empty and execute gives null, so replies reach HttpModel
     * only when the test calls onResponse; cancel just sets the flag that isCanceled reports.
     */
    static class FakeCall implements Call<HunanNodateBean> {
        boolean canceled;
        public Response<HunanNodateBean> execute() { return null; }
        public void enqueue(Callback<HunanNodateBean> callback) { }
        public boolean isExecuted() { return true; }
        public void cancel() { canceled = true; }
        public boolean isCanceled() { return canceled; }
        public Call<HunanNodateBean> clone() { return new FakeCall(); }
        public Request request() { return null; }
        public Timeout timeout() { return Timeout.NONE; }
    }

    /**
     * Builds a reply body carrying only a code and a message, the two fields the dispatch is
     * checked on.
     */
    private static HunanNodateBean reply(int code, String msg) {
        HunanNodateBean b = new HunanNodateBean();
        b.setCode(code);
        b.setMsg(msg);
        return b;
    }

    @Test
    public void replyDispatchByCode() {
        Incite incite = new Incite();
        HttpModel<HunanNodateBean> model = new HttpModel<>(incite);
        FakeCall call = new FakeCall();
        // Starts the call with flag "7"; the later success entry carries it.
        model.doPost(call, "7");
        model.onResponse(call, Response.success(reply(200, "")));
        // Codes 401 and 902 each give a token entry, 904 records nothing and 500 gives an error
        // with the server's message, so five replies yield four events.
        model.onResponse(call, Response.success(reply(401, "")));
        model.onResponse(call, Response.success(reply(902, "")));
        model.onResponse(call, Response.success(reply(904, "")));
        model.onResponse(call, Response.success(reply(500, "库存不足")));
        assertEquals("[success 7, token, token, error 库存不足]", incite.events.toString());
        // getData answers the body of the latest reply for this call, here the 500 one.
        assertEquals("库存不足", model.getData(call).getMsg());

        incite.events.clear();
        // A reply without a body only ends the request and shows the network notice; no success,
        // error or token callback fires.
        model.onResponse(call, Response.<HunanNodateBean>success(null));
        assertEquals("[end]", incite.events.toString());
        assertEquals("网络异常，请重试...", toast());
    }

    @Test
    public void destroyCancelsOnlyAutoCancelCallsAndDropsTheView() {
        Incite incite = new Incite();
        HttpModel<HunanNodateBean> model = new HttpModel<>(incite);
        FakeCall auto = new FakeCall();
        FakeCall kept = new FakeCall();
        // One-argument doPost leaves the call to be cancelled on destroy; passing false exempts
        // it.
        model.doPost(auto);
        model.doPost(kept, false);
        // Destroy reaches the model only through the children list, so the cancel below shows the
        // model registered itself with the view.
        incite.destroy();
        assertTrue(auto.isCanceled());
        assertFalse(kept.isCanceled());
        // After destroy the model no longer reports to the view, so even a success reply for the
        // kept call adds no event.
        model.onResponse(kept, Response.success(reply(200, "")));
        assertTrue(incite.events.isEmpty());
    }

    @Test
    public void presenterPassesDestroyToItsChildren() {
        final List<String> seen = new ArrayList<>();
        Incite view = new Incite();
        final MvpPresenter<Incite> presenter = new MvpPresenter<>(view);
        // Only onDestroy is observed; the other lifecycle methods are left empty.
        presenter.register(new Lifecycle() {
            public void onCreate() { }
            public void onStart() { }
            public void onResume() { }
            public void onRestart() { }
            public void onPause() { }
            public void onStop() { }
            public void onDestroy() { seen.add("child destroyed"); }
        });
        // The child is registered with the presenter, not the view, so the entry shows the
        // presenter is among the view's children and forwards onDestroy.
        view.destroy();
        assertEquals("[child destroyed]", seen.toString());
    }

    @Test
    public void userSessionIsKeptAndRemoved() {
        // Argument order is role, token, user id, nickname, avatar, as the getters below confirm.
        UserSp.getInstance().setUserDate(3, "tok", 9, "张三", "http://x/a.png");
        assertEquals("tok", UserSp.getInstance().getTO_KEN());
        assertEquals(9, UserSp.getInstance().getUSER_ID());
        assertEquals(3, UserSp.getInstance().getMY_ROLETYPE());
        assertEquals("张三", UserSp.getInstance().getNICK_NAME());
        // After removeAll the token reads back as an empty string rather than null.
        UserSp.getInstance().removeAll();
        assertEquals("", UserSp.getInstance().getTO_KEN());
    }

    @Test
    public void toastShowsItsText() {
        XToast.make("登录过期...").show();
        assertEquals("登录过期...", toast());
    }
}
