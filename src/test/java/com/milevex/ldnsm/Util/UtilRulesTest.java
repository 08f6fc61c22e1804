/*
 * Checks rules of the app's Util helpers. It covers MD5 hex output, splitting the payment-result
 * string into status, memo and result, and permission requests answered through the platform's
 * permission screen. It also checks cache size reporting and clearing across the internal and
 * external cache directories, and file upload returning a URL or a timeout message. The permission
 * test plays the system screen itself: it reads the request intent the activity started and feeds
 * back a result intent. The upload test waits on the callback through waitFor and resets the
 * cached upload client by reflection.
 */
package com.milevex.ldnsm.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.milevex.ldnsm.AppHarness;
import com.milevex.ldnsm.Util.xpermission.xutils.XPermissions;

import fjyj.mvp.MvpConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the app's own Util classes that the jobs rest on. */
public class UtilRulesTest extends AppHarness {
    /**
     * The extra under which the permission request intent carries the asked names, and under which
     * the answer intent returns them.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    @Test
    public void md5IsTheLowerHexOfTheUtf8Bytes() {
        // The expected digests are lowercase 32-character hex; the empty-string and Chinese-text
        // cases pin the byte encoding of the input.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Utils.StrToMD5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Utils.StrToMD5(""));
        assertEquals("0295ed719e22f9d87ca22986539417ca", Utils.StrToMD5("中文轮胎"));
    }

    @Test
    public void payResultReadsEachPartOfTheAlipayString() {
        // Each part is a key followed by a brace-wrapped value, and the result value itself holds
        // nested braces. The parser must therefore keep everything up to the part's closing brace,
        // not stop at the first "}".
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={{\"alipay_trade_app_pay_response\":"
                + "{\"code\":\"10000\"},\"sign_type\":\"RSA2\"}}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("", paid.getMemo());
        assertEquals("{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"},\"sign_type\":\"RSA2\"}", paid.getResult());

        // Parts may come in any order, and an empty brace pair yields "" rather than null.
        PayResult cancelled = new PayResult("resultStatus={6001};result={};memo={用户中途取消}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());
        assertEquals("用户中途取消", cancelled.getMemo());

        // Without a resultStatus key, the status stays null; a value under another key is not
        // taken.
        assertNull(new PayResult("memo={9000}").getResultStatus());
    }

    @Test
    public void permissionsAnswerZeroOnlyWhenAllAreGranted() {
        // XPermissions is bound to this activity before any request is built.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XPermissions.init(activity);
        List<String> answers = new ArrayList<>();
        // CAMERA is already granted, so request 7 answers at once with 0 and starts no permission
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ask(7, answers, Manifest.permission.CAMERA);
        assertEquals("[7:0]", answers.toString());

        // Asked through the system: a refusal of any of them answers non-zero.
        ask(8, answers, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        // Only the two ungranted permissions reach the screen, because CAMERA is filtered out. One
        // of them is then granted and one denied, so request 8 answers with something other than
        // 0.
        answer(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE},
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // The grant fed back for request 8 is not added to the shadow application's granted set,
        // so location goes through the screen again; this time everything is granted.
        ask(9, answers, Manifest.permission.ACCESS_FINE_LOCATION);
        answer(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PackageManager.PERMISSION_GRANTED);
        // Three answers for three requests shows that each request calls its listener exactly
        // once.
        assertEquals(3, answers.size());
        assertTrue(answers.get(1).startsWith("8:"));
        assertNotEquals("8:0", answers.get(1));
        assertEquals("9:0", answers.get(2));
    }

    private static void ask(int code, List<String> answers, String... permissions) {
        // Each callback is recorded as "first:second" argument; the assertions read these as
        // request code and result code.
        XPermissions.requestPermissions().setRequestCode(code).setShouldShow(false).setPermissions(permissions)
                .setOnXPermissionsListener((type, resCode) -> answers.add(type + ":" + resCode)).builder();
    }

    /** Answers the system's permission screen, as the platform does (only the permissions not yet granted are asked). */
    private static void answer(FragmentActivity activity, String[] asked, int... results) {
        // Takes the next activity started for result, which must be the permission screen, and
        // checks that it asked exactly these names in this order.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(asked, request.getStringArrayExtra(NAMES));
        // The results array pairs with the asked names index by index.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void cacheSizeCountsBothCachesAndClearEmptiesThem() throws Exception {
        // A mounted external storage state is needed so that getExternalCacheDir gives a usable
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        // Removes leftovers from earlier tests so that sizes start from zero.
        Utils.clearAllCache();
        write(new File(context.getCacheDir(), "small"), 100);
        // 100 bytes is expected to show as "0.0MB".
        assertEquals("0.0MB", Utils.getCacheSize());
        File nested = new File(context.getCacheDir(), "glide/disk");
        assertTrue(nested.mkdirs());
        // The file two folders deep checks that counting recurses: 100 + 1436 + 512 = 2048 bytes,
        // shown as "2.0KB".
        write(new File(nested, "a"), 1436);
        write(new File(context.getExternalCacheDir(), "b"), 512);
        assertEquals("2.0KB", Utils.getCacheSize());
        // 3 × 1024 × 1024 = 3,145,728 bytes, plus the earlier 2,048, gives 3,147,776 bytes,
        // expected as "3.0MB" with one decimal.
        write(new File(context.getExternalCacheDir(), "c"), 3 * 1024 * 1024);
        assertEquals("3.0MB", Utils.getCacheSize());

        Utils.clearAllCache();
        assertEquals("0.0MB", Utils.getCacheSize());
        // Clearing empties the cache directory but keeps the directory itself.
        assertTrue(context.getCacheDir().isDirectory());
        assertEquals(0, context.getCacheDir().list().length);
    }

    @Test
    public void uploadAnswersTheFileUrlOrRequestTimeout() throws Exception {
        // The upload is made with a logged-in session.
        login("13800000001");
        File photo = File.createTempFile("tyre", ".jpg");
        byte[] bytes = new byte[3000];
        Arrays.fill(bytes, (byte) 7);
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        String url = upload(photo);
        // The returned URL lies under the base URL's files/ path and keeps the .jpg extension.
        assertTrue(url, url.startsWith(MvpConfig.baseUrl + "files/") && url.endsWith(".jpg"));
        try (InputStream in = new URL(url).openStream()) {
            byte[] back = new byte[4000];
            int n = 0;
            // Reads until end of stream. The 4000-byte buffer exceeds the 3000 bytes sent, so any
            // surplus in the body shows up in the comparison.
            for (int r; (r = in.read(back, n, back.length - n)) > 0; ) {
                n += r;
            }
            assertArrayEquals(bytes, Arrays.copyOf(back, n));
        }

        // The upload client is built once from MvpConfig.baseUrl: rebuilt here for a closed port.
        String saved = MvpConfig.baseUrl;
        // uploadApi is a static field, so set(null, null) clears it, and the next upload builds a
        // client from the current baseUrl.
        Field client = RetrofitUtil.class.getDeclaredField("uploadApi");
        client.setAccessible(true);
        int closed;
        // Port 0 binds a free port; closing the socket leaves a port with no listener, so
        // connections to it fail.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        try {
            MvpConfig.baseUrl = "http://127.0.0.1:" + closed + "/";
            client.set(null, null);
            // A failed connection reaches the callback as the timeout message "请求超时", not as an
            // exception.
            assertEquals("请求超时", upload(photo));
        } finally {
            // Restores the base URL and clears the client again, so later uploads rebuild against
            // the real test server.
            MvpConfig.baseUrl = saved;
            client.set(null, null);
        }
    }

    private static String upload(File file) throws Exception {
        // The one-element array lets the callback lambda hand back the URL; the result stays null
        // until the callback runs.
        String[] url = new String[1];
        RetrofitUtil.postAddFileup(file, u -> url[0] = u);
        waitFor(() -> url[0] != null);
        return url[0];
    }

    private static void write(File f, int size) throws Exception {
        try (OutputStream out = new FileOutputStream(f)) {
            // Creates or overwrites the file with the given number of zero bytes.
            out.write(new byte[size]);
        }
    }
}
