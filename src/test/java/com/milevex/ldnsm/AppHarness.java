package com.milevex.ldnsm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.UserLoginbean;
import com.milevex.ldnsm.server.StubServer;
import com.sun.net.httpserver.HttpServer;

import fjyj.mvp.MvpConfig;
import fjyj.mvp.MvpModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs in Robolectric from its manifest (BaseApp first), against the
 * replacement server (stubs/server) started in this JVM on a free port, so that test runs side by
 * side don't meet on the port of the app's setting R.string.server_url; the app's server address
 * (MvpConfig.baseUrl, which BaseApp sets from that setting) is pointed at it before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static StubServer server;
    /** What stands on the server's port while breakServer is in force (null when it is down). */
    private static HttpServer broken;
    private static int brokenPort;

    @Before
    public void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        MvpConfig.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        // UserSp is a singleton that outlives each test's application: start every test logged out.
        UserSp.getInstance().removeAll();
    }

    /** Screens a test leaves open must not hear the next test's events nor answer in its time. */
    @After
    public void dropLeftovers() throws Exception {
        MvpModel.cancelAll();
        if (brokenPort != 0) {
            if (broken != null) {
                broken.stop(0);
                broken = null;
            }
            server = StubServer.start(brokenPort);
            brokenPort = 0;
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Takes the replacement server away until the test ends (it then comes back freshly seeded):
     * with httpError, every request is answered with HTTP 500 and no body; else connections are
     * refused, as with no network.
     */
    protected static void breakServer(boolean httpError) throws IOException {
        if (brokenPort == 0) {
            brokenPort = server.port();
            server.stop();
        }
        if (broken != null) {
            broken.stop(0);
            broken = null;
        }
        if (httpError) {
            broken = HttpServer.create(new InetSocketAddress("127.0.0.1", brokenPort), 0);
            broken.createContext("/", ex -> {
                ex.sendResponseHeaders(500, -1);
                ex.close();
            });
            broken.start();
        }
    }

    /** Whether the screen still shows a dialog fragment, such as its loading dialog. */
    protected static boolean dialogShown(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Logs in through the app's NetApi and keeps the session as UserLoginActivity does. */
    protected static void login(String phone) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", "123456");
        UserLoginbean.DataBean d = HttpModel.netApi().PostUserLogin(map).execute().body().getData();
        UserSp.getInstance().setUserDate(d.getRoleType(), d.getToken(), d.getUser_id(), d.getNickname(), d.getAvatar_url());
    }

    protected static String token() {
        return UserSp.getInstance().getTO_KEN();
    }

    /** A NetApi map from key, value pairs. */
    protected static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Lets the pending replies arrive without waiting for a condition. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast shown (XToast puts its text in the toast's own view). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        collect(t.getView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
