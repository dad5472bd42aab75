package in.telvatro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import in.telvatro.common.ApiClient;
import in.telvatro.common.CommonMethods;
import in.telvatro.database.AsqliteDB;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Starts the server stand-in (stubs/server) before any test runs (surefire's listener), on a free
 * loopback port, with the README's command, and points the app at it; plus the steps tests share.
 */
public final class TestServer extends RunListener {

    public static final String CALLER = "1800112233";
    static final AtomicLong numbers = new AtomicLong(System.currentTimeMillis() % 100000000L);

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (System.getProperty("telvatro.baseUrl") != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/Server.java",
                String.valueOf(port), "stubs/server/coupons.csv", CALLER).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String first = out.readLine();
        assertTrue("server stand-in did not start: " + first, first != null && first.contains("listening"));
        Thread echo = new Thread(() -> out.lines().forEach(System.out::println));
        echo.setDaemon(true);
        echo.start();
        System.setProperty("telvatro.baseUrl", "http://127.0.0.1:" + port + "/");
    }

    /** A mobile number no test has used yet. */
    public static String newMobile() {
        return String.valueOf(9000000000L + numbers.incrementAndGet());
    }

    /** Calls the stand-in directly, as test set-up, and returns its answer. */
    public static String get(String endpoint, String... namesAndValues) throws Exception {
        StringBuilder url = new StringBuilder(System.getProperty("telvatro.baseUrl") + endpoint + "?BaseTokenkey=" + CommonMethods.BASE_TOKEN_KEY);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            url.append('&').append(namesAndValues[i]).append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        try (Scanner in = new Scanner(new URL(url.toString()).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Creates an account on the stand-in and stores it on the phone as signing up does; returns its id. */
    public static String signUp(Context context, String name, String mobile) throws Exception {
        String userId = get("viaSignupUser", "CountryCode", "91", "Mobile", mobile, "Name", name, "category", "Painter", "LOGINID", mobile);
        new AsqliteDB(context).RegisterMobile("", userId, mobile, name, 1, "", "", "", 1, "", "", "", "91", "",
                CommonMethods.BASE_TOKEN_KEY, mobile, "", "", "", "Painter", "Kerala", "Kochi");
        return userId;
    }

    /** Runs the main looper until the condition holds: network answers arrive there. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The text that the screen's view shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last, or null. */
    public static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** From now on the app's requests to the endpoint ("" for every one) fail as with no network. */
    public static void failNetwork(String endpoint) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/" + endpoint) || endpoint.isEmpty()) {
                throw new IOException("no network");
            }
            return chain.proceed(chain.request());
        }).build();
        setRetrofit(new Retrofit.Builder().baseUrl(CommonMethods.BASE_URL).client(client).addConverterFactory(ScalarsConverterFactory.create()).build());
    }

    /** The app reaches the server again. */
    public static void restoreNetwork() throws Exception {
        setRetrofit(null);
    }

    private static void setRetrofit(Retrofit retrofit) throws Exception {
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        field.set(null, retrofit);
    }

    /** Waits for the failure message and checks that no wait dialog is left on the screen. */
    public static void assertFailureShown() throws Exception {
        idleUntil(() -> "Transaction failed. Please try again.".equals(shownMessage()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}
