/*
 * Exercises the app's HTTP layer against the local server that TestApp starts: request signing,
 * the async and sync request helpers, HttpManager callbacks, the API base URL scheme and the
 * response cache. Handlers and callbacks append to the shared got list and prefix anything
 * delivered off the main thread, so one string comparison checks both results and threading. Tests
 * wait through TestApp.waitFor, which idles the main looper until the expected number of entries
 * has arrived. setUp restarts the server before every test, and that restart also sets the system
 * properties the app reads for its server address.
 */
package com.cr.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import com.dorvozo.TestApp;
import com.dorvozo.manager.HttpBasePostResponse;
import com.dorvozo.manager.HttpManager;
import com.dorvozo.manager.HttpRetrofitService;
import com.sun.net.httpserver.HttpServer;
import com.dorvozo.manager.StringHttpResultCallback;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpLibraryTest {

    private String url;
    /**
     * Shared by every callback; tests compare it as a whole, so entry order matters except where
     * the list is sorted first.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        // The token endpoint; other endpoints are derived from it by replacing the path.
        url = "http://127.0.0.1:" + TestApp.server().port() + "/connect/token";
    }

    /** Records what the handler was told (status and body, or "finish"), on the main thread only. */
    private JsonHttpResponseHandler handler() {
        return new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, JSONObject json) {
                // Each entry is the status plus one field of the JSON body, for example "200
                // Bearer" for an accepted token request.
                got.add(main() + status + " " + json.optString("token_type"));
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable e, JSONObject json) {
                got.add(main() + status + " " + json.optString("error"));
            }

            @Override
            public void onFinish() {
                // finish carries no prefix and is recorded whether or not a status came back.
                got.add("finish");
            }
        };
    }

    /**
     * Empty on the main thread so expected strings stay short; delivery on any other thread adds a
     * prefix that breaks the assertion.
     */
    private static String main() {
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "not main: ";
    }

    private static RequestParams login(String password) {
        RequestParams params = new RequestParams();
        params.put("grant_type", "password");
        params.put("username", TestApp.PHONE);
        params.put("password", password);
        return params;
    }

    @Test
    public void signatureIsMd5OfMethodSortedEncodedParamsAndKey() throws Exception {
        // Logging in stores the user whose id appears as uAid=1 in the signed text.
        TestApp.login();
        EncryptRequestParams params = new EncryptRequestParams();
        params.put("data", "{\"a\":\"b c/中\"}");
        // sig and _ts are set here but are absent from the expected text, so signing leaves them
        // out.
        params.put("sig", "old");
        params.put("_ts", 5L);
        // The expected text is the method name joined directly to the parameters, sorted by name
        // and form-encoded (space as +, / as %2F, 中 as %E4%B8%AD), with the key appended last.
        String text = "getIncome_app_version=1.0&_device_type=" + Build.MODEL.replace(" ", "+")
                + "&_os_version=" + Build.VERSION.RELEASE + "&_sdk_version=" + Build.VERSION.SDK_INT
                + "&data=%7B%22a%22%3A%22b+c%2F%E4%B8%AD%22%7D&uAid=1&u_access_id=" + "dorvozo_driver_2017";
        // %032x keeps leading zeros, so the digest is always 32 lowercase hex digits.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        assertEquals(md5, params.getRequestKey("getIncome"));
    }

    @Test
    public void requestUtilsPostAndGetAgainstServer() throws Exception {
        // Two logins with different passwords: one is accepted and one is refused with
        // invalid_grant.
        HttpRequestUtil.requestFromURL(url, login("7c823c1ddd340d38026b9262b73043c4591dd1b0"), handler());
        HttpRequestUtil.requestFromURL(url, login("123456"), handler());
        // Each async request yields a status entry and a finish, so four entries mean both have
        // ended.
        TestApp.waitFor(() -> got.size() == 4);
        // The sync GET needs no wait; here it answers 401 invalid_token.
        HttpRequestUtilSync.getFromURL(url.replace("connect/token", "api/DriversApi/DriverAppData"), handler(), 0);
        // Async answers can arrive in either order, so the list is sorted; "finish" sorts after
        // the digit-led entries.
        Collections.sort(got);
        assertEquals("[200 Bearer, 400 invalid_grant, 401 invalid_token, finish, finish, finish]", got.toString());

        got.clear();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both helpers skip the request: only finish is reported, and a
        // toast says the network is unavailable.
        shadowOf(cm).setActiveNetworkInfo(null);
        HttpRequestUtil.getFromURL(url, handler(), 0);
        // Null params are accepted when the request is skipped anyway.
        HttpRequestUtilSync.requestFromURL(url, null, handler());
        assertEquals("[finish, finish]", got.toString());
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpManagerCallsBackOnMainThread() throws Exception {
        StringHttpResultCallback callback = new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                got.add(main() + e.getMessage());
            }

            @Override
            public void onResponse(HttpBasePostResponse response) {
                // Records only whether a response object arrived, not its contents.
                got.add(main() + (response != null));
            }
        };
        HttpManager http = HttpManager.getInstance();
        http.postAsync(url, "username=13800000000&password=7c823c1ddd340d38026b9262b73043c4591dd1b0", callback);
        TestApp.waitFor(() -> got.size() == 1);
        // An empty JSON body is refused, and the failure message is the server's error body
        // itself.
        http.postAsync(url, "{}", callback);
        TestApp.waitFor(() -> got.size() == 2);
        assertEquals("[true, {\"error\":\"invalid_grant\"}]", got.toString());

        int closed;
        // Binding port 0 and then closing the socket yields a port nothing listens on, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        // The sync call reports the connection failure as null instead of throwing.
        assertNull(http.postSync("http://127.0.0.1:" + closed + "/x", "{}"));
        http.postAsync("http://127.0.0.1:" + closed + "/x", "{}", callback);
        TestApp.waitFor(() -> got.size() == 3);
        // The async failure message names the host; passing it as the assertion message shows it
        // if the check fails.
        assertTrue(got.get(2), got.get(2).contains("127.0.0.1"));

        // a success status with a page that is not JSON is a failure too
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system pick a free port; every exchange answers 200 with an HTML body.
        page.createContext("/", ex -> {
            byte[] body = "<html>维护中</html>".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        page.start();
        http.postAsync("http://127.0.0.1:" + page.getAddress().getPort() + "/x", "{}", callback);
        TestApp.waitFor(() -> got.size() == 4);
        // Stopped only after the answer has arrived, so the request is not cut short.
        page.stop(0);
        // A fixed message replaces the parse error, and it has no prefix, so it was delivered on
        // the main thread.
        assertEquals("读取具体信息出错", got.get(3));
    }

    /** The app's own server is reached over HTTPS; only a setting (the tests' stand-in) says otherwise. */
    @Test
    public void apiServerIsHttpsByDefault() throws Exception {
        HttpRetrofitService service = HttpRetrofitService.getInstance();   // made while the setting says http
        // getRESTfulServeUrl is private, so it is reached through reflection.
        Method url = HttpRetrofitService.class.getDeclaredMethod("getRESTfulServeUrl");
        url.setAccessible(true);
        // clearProperty returns the old value, which finally restores so later tests still reach
        // the local server.
        String scheme = System.clearProperty("dorvozo.api.scheme");
        try {
            String base = (String) url.invoke(service);
            // Passes only if the URL is read from the property at call time rather than fixed at
            // construction.
            assertTrue(base, base.startsWith("https://"));
        } finally {
            System.setProperty("dorvozo.api.scheme", scheme);
        }
    }

    @Test
    public void cacheCountsUtf8BytesAndEvictsOldest() {
        // The size check that follows expects initCache to leave the cache empty.
        HttpCache.initCache();
        HttpCache.put("a", "中文");
        // Size counts UTF-8 bytes: two Chinese characters at three bytes each make 6.
        assertEquals(6, HttpCache.getSize());
        // 1024*1024-5 one-byte characters; together with a's 6 bytes the total would be 1,048,577,
        // one byte over 1 MiB.
        HttpCache.put("b", new String(new char[1024 * 1024 - 5]).replace('\0', 'x'));
        // Adding b evicts the older entry a, leaving exactly b's size.
        assertNull(HttpCache.get("a"));
        assertEquals(1024 * 1024 - 5, HttpCache.getSize());
    }
}
